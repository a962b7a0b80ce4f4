// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world.gen;

import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.init.Biomes;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldEntitySpawner;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.ChunkPrimer;
import net.minecraft.world.gen.feature.WorldGenLakes;
import net.minecraft.world.gen.structure.MapGenBase;
import net.minecraft.world.gen.structure.MapGenVillage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.terraingen.InitMapGenEvent;

/**
 * The overworld: a height field from the biomes' base height and variation (smoothed over neighbouring
 * biomes) and noise, stone below and water up to the sea level, each biome's surface blocks, villages,
 * lakes, the biome decoration and the first creatures. No caves or other vanilla structures.
 */
public class ChunkGeneratorOverworld implements IChunkGenerator {
    private final World world;
    private final Random rand;
    private final boolean mapFeaturesEnabled;
    private final NoiseGeneratorPerlin heightNoise, detailNoise, surfaceNoise;
    private MapGenVillage villageGenerator = new MapGenVillage();
    private final float[] biomeWeights = new float[25];

    /**
     * The generatorOptions string is ignored, so the custom world settings that vanilla parses
     * from it have no effect.
     */
    public ChunkGeneratorOverworld(World world, long seed, boolean mapFeaturesEnabled, @Nullable String generatorOptions) {
        this.world = world;
        this.mapFeaturesEnabled = mapFeaturesEnabled;
        this.rand = new Random(seed);
        this.heightNoise = new NoiseGeneratorPerlin(rand, 4);
        this.detailNoise = new NoiseGeneratorPerlin(rand, 3);
        this.surfaceNoise = new NoiseGeneratorPerlin(rand, 4);
        for (int i = -2; i <= 2; ++i)
            for (int j = -2; j <= 2; ++j)
                biomeWeights[i + 2 + (j + 2) * 5] = 10.0F / (float) Math.sqrt((float) (i * i + j * j) + 0.2F);
        InitMapGenEvent event = new InitMapGenEvent(InitMapGenEvent.EventType.VILLAGE, villageGenerator);
        MinecraftForge.TERRAIN_GEN_BUS.post(event);
        MapGenBase gen = event.getNewGen();
        if (gen instanceof MapGenVillage) villageGenerator = (MapGenVillage) gen;
    }

    /** The terrain height of every 4x4 cell corner of the chunk (5x5), from the smoothed biome heights and noise. */
    private double[] cornerHeights(int chunkX, int chunkZ) {
        Biome[] grid = world.func_72959_q().func_76937_a(null, chunkX * 4 - 2, chunkZ * 4 - 2, 9, 9);
        double[] heights = new double[25];
        for (int cx = 0; cx < 5; ++cx) {
            for (int cz = 0; cz < 5; ++cz) {
                float base = 0, var = 0, total = 0;
                Biome center = grid[(cx + 2) + (cz + 2) * 9];
                for (int i = -2; i <= 2; ++i) {
                    for (int j = -2; j <= 2; ++j) {
                        Biome b = grid[(cx + 2 + i) + (cz + 2 + j) * 9];
                        float w = biomeWeights[i + 2 + (j + 2) * 5] / (b.func_185355_j() + 2.0F);
                        if (b.func_185355_j() > center.func_185355_j()) w /= 2.0F;
                        base += b.func_185355_j() * w;
                        var += b.func_185360_m() * w;
                        total += w;
                    }
                }
                base /= total;
                var /= total;
                double x = (chunkX * 16 + cx * 4) / 40.0D, z = (chunkZ * 16 + cz * 4) / 40.0D;
                double n = heightNoise.normalized(x, z) * 1.5D;
                double d = detailNoise.normalized(x * 2.0D, z * 2.0D) * 1.5D;
                heights[cx + cz * 5] = 64.0D + base * 17.0D + var * (n * 40.0D + d * 8.0D) + d * 1.5D;
            }
        }
        return heights;
    }

    /** setBlocksInChunk */
    public void func_185976_a(int x, int z, ChunkPrimer primer) {
        double[] h = cornerHeights(x, z);
        IBlockState stone = Blocks.field_150348_b.func_176223_P();
        IBlockState water = Blocks.field_150355_j.func_176223_P();
        int sea = world.func_181545_F();
        for (int lx = 0; lx < 16; ++lx) {
            for (int lz = 0; lz < 16; ++lz) {
                int cx = lx >> 2, cz = lz >> 2;
                double fx = (lx & 3) / 4.0D, fz = (lz & 3) / 4.0D;
                double a = h[cx + cz * 5], b = h[cx + 1 + cz * 5], c = h[cx + (cz + 1) * 5], d = h[cx + 1 + (cz + 1) * 5];
                int height = (int) Math.round(a + (b - a) * fx + (c - a) * fz + (a - b - c + d) * fx * fz);
                height = Math.max(2, Math.min(250, height));
                for (int y = 0; y < 256; ++y) {
                    if (y < height) primer.func_177855_a(lx, y, lz, stone);
                    else if (y < sea) primer.func_177855_a(lx, y, lz, water);
                }
            }
        }
    }

    /** replaceBiomeBlocks: each column's biome puts its surface on the stone. */
    public void func_185977_a(int x, int z, ChunkPrimer primer, Biome[] biomes) {
        for (int i = 0; i < 16; ++i) {
            for (int j = 0; j < 16; ++j) {
                double noise = surfaceNoise.func_151601_a((x * 16 + i) * 0.0625D, (z * 16 + j) * 0.0625D);
                biomes[j + i * 16].func_180622_a(world, rand, primer, x * 16 + i, z * 16 + j, noise);
            }
        }
    }

    @Override
    public Chunk func_185932_a(int x, int z) {
        rand.setSeed((long) x * 341873128712L + (long) z * 132897987541L);
        ChunkPrimer primer = new ChunkPrimer();
        func_185976_a(x, z, primer);
        Biome[] biomes = world.func_72959_q().func_76933_b(null, x * 16, z * 16, 16, 16);
        func_185977_a(x, z, primer, biomes);
        if (mapFeaturesEnabled) villageGenerator.func_186125_a(world, x, z, primer);
        Chunk chunk = new Chunk(world, primer, x, z);
        byte[] ids = chunk.func_76605_m();
        for (int i = 0; i < ids.length; ++i) ids[i] = (byte) Biome.func_185362_a(biomes[i]);
        chunk.func_76603_b();
        return chunk;
    }

    @Override
    public void func_185931_b(int x, int z) {
        int i = x * 16, j = z * 16;
        BlockPos pos = new BlockPos(i, 0, j);
        Biome biome = world.func_180494_b(pos.func_177982_a(16, 0, 16));
        rand.setSeed(world.func_72905_C());
        long k = rand.nextLong() / 2L * 2L + 1L, l = rand.nextLong() / 2L * 2L + 1L;
        rand.setSeed((long) x * k + (long) z * l ^ world.func_72905_C());
        boolean village = false;
        if (mapFeaturesEnabled) village = villageGenerator.generateStructure(world, rand, x, z);
        if (biome != Biomes.field_76769_d && biome != Biomes.field_76786_s && !village && rand.nextInt(4) == 0) {
            new WorldGenLakes(Blocks.field_150355_j).func_180709_b(world, rand, pos.func_177982_a(rand.nextInt(16) + 8, rand.nextInt(256), rand.nextInt(16) + 8));
        }
        if (!village && rand.nextInt(8) == 0) {
            int y = rand.nextInt(rand.nextInt(248) + 8);
            if (y < world.func_181545_F() || rand.nextInt(10) == 0) {
                new WorldGenLakes(Blocks.field_150353_l).func_180709_b(world, rand, pos.func_177982_a(rand.nextInt(16) + 8, y, rand.nextInt(16) + 8));
            }
        }
        // Vanilla places dungeons before biome decoration, but this stub places none.
        biome.func_180624_a(world, rand, new BlockPos(i, 0, j));
        WorldEntitySpawner.func_77191_a(world, biome, i + 8, j + 8, 16, 16, rand);
        BlockPos origin = pos.func_177982_a(8, 0, 8);
        // Vanilla also lays snow where it can snow, while this stub only turns top water to ice
        // under a low temperature.
        for (int dx = 0; dx < 16; ++dx) {
            for (int dz = 0; dz < 16; ++dz) {
                BlockPos top = world.func_175725_q(origin.func_177982_a(dx, 0, dz)).func_177977_b();
                if (world.func_180495_p(top).func_177230_c() == Blocks.field_150355_j && world.func_180494_b(top).func_180626_a(top) < 0.15F) {
                    world.func_180501_a(top, Blocks.field_150432_aD.func_176223_P(), 2);
                }
            }
        }
    }

    /**
     * This is always false here, while vanilla can generate ocean monuments in this step and then
     * returns true.
     */
    @Override
    public boolean func_185933_a(Chunk chunk, int x, int z) { return false; }

    /**
     * This always gives the biome's list, while vanilla returns the witch hut or monument spawn
     * lists inside those structures.
     */
    @Override
    public List<Biome.SpawnListEntry> func_177458_a(EnumCreatureType type, BlockPos pos) {
        return world.func_180494_b(pos).func_76747_a(type);
    }

    @Override
    @Nullable
    public BlockPos func_180513_a(World w, String name, BlockPos pos, boolean findUnexplored) {
        // Only "Village" is found here, while vanilla can also locate strongholds, mansions,
        // monuments, mineshafts and temples.
        return mapFeaturesEnabled && "Village".equals(name) ? villageGenerator.func_180706_b(w, pos, findUnexplored) : null;
    }

    @Override
    public void func_180514_a(Chunk chunk, int x, int z) {
        // Only villages are recreated here, while vanilla also recreates its other structures.
        if (mapFeaturesEnabled) villageGenerator.func_186125_a(world, x, z, null);
    }

    @Override
    public boolean func_193414_a(World w, String name, BlockPos pos) {
        // Only villages are checked here, while vanilla also checks its other structures.
        return mapFeaturesEnabled && "Village".equals(name) && villageGenerator.func_175795_b(pos);
    }
}
