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
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.ChunkPrimer;

/**
 * The End, simplified: the main end stone island around the origin (vanilla's island height function) and,
 * beyond 1000 blocks, the outer islands where the island noise allows them; obsidian pillars on the main island.
 */
public class ChunkGeneratorEnd implements IChunkGenerator {
    private final World world;
    private final Random rand;
    private final NoiseGeneratorSimplex islandNoise;
    private final NoiseGeneratorPerlin shapeNoise;

    /**
     * The mapFeatures flag and spawnCoord are ignored in this stub, while vanilla uses the flag to
     * decide whether end cities generate.
     */
    public ChunkGeneratorEnd(World world, boolean mapFeatures, long seed, @Nullable BlockPos spawnCoord) {
        this.world = world;
        this.rand = new Random(seed);
        this.islandNoise = new NoiseGeneratorSimplex(rand);
        this.shapeNoise = new NoiseGeneratorPerlin(rand, 3);
    }

    /** getIslandHeightValue (vanilla): above 0 inside an island, the larger the thicker. */
    private float islandHeight(int cx, int cz, int ox, int oz) {
        float f = (float) (cx * 2 + ox);
        float f1 = (float) (cz * 2 + oz);
        float f2 = 100.0F - MathHelper.func_76129_c(f * f + f1 * f1) * 8.0F;
        f2 = Math.max(-100.0F, Math.min(80.0F, f2));
        for (int i = -12; i <= 12; ++i) {
            for (int j = -12; j <= 12; ++j) {
                long k = (long) (cx + i), l = (long) (cz + j);
                if (k * k + l * l > 4096L && islandNoise.func_151605_a((double) k, (double) l) < -0.8999999761581421D) {
                    float f3 = (MathHelper.func_76135_e((float) k) * 3439.0F + MathHelper.func_76135_e((float) l) * 147.0F) % 13.0F + 9.0F;
                    f = (float) (ox - i * 2);
                    f1 = (float) (oz - j * 2);
                    float f4 = 100.0F - MathHelper.func_76129_c(f * f + f1 * f1) * f3;
                    f4 = Math.max(-100.0F, Math.min(80.0F, f4));
                    if (f4 > f2) f2 = f4;
                }
            }
        }
        return f2;
    }

    @Override
    public Chunk func_185932_a(int x, int z) {
        ChunkPrimer primer = new ChunkPrimer();
        IBlockState stone = Blocks.field_150377_bs.func_176223_P();
        float[] cells = new float[16];
        for (int c = 0; c < 16; ++c) {
            int wx = x * 16 + (c & 3) * 4, wz = z * 16 + (c >> 2) * 4;
            cells[c] = islandHeight(wx >> 3, wz >> 3, (wx & 7) / 4, (wz & 7) / 4);
        }
        for (int i = 0; i < 16; ++i) {
            for (int j = 0; j < 16; ++j) {
                int wx = x * 16 + i, wz = z * 16 + j;
                float h = cells[(i >> 2) + (j >> 2) * 4];
                if (h <= 0.0F) continue;
                double wobble = shapeNoise.normalized(wx / 10.0D, wz / 10.0D) * 4.0D;
                int top = (int) (56 + h / 10.0F + wobble);
                int bottom = (int) (56 - h / 2.5F + wobble);
                for (int y = Math.max(1, bottom); y <= Math.min(127, top); ++y) primer.func_177855_a(i, y, j, stone);
            }
        }
        Chunk chunk = new Chunk(world, primer, x, z);
        java.util.Arrays.fill(chunk.func_76605_m(), (byte) Biome.func_185362_a(Biomes.field_76779_k));
        chunk.func_76603_b();
        return chunk;
    }

    @Override
    public void func_185931_b(int x, int z) {
        // The ten obsidian pillars of the main island, each in the chunk that holds its centre.
        for (int p = 0; p < 10; ++p) {
            double a = 2.0D * (-Math.PI + (Math.PI / 10.0D) * p);
            int px = (int) (42.0D * Math.cos(a)), pz = (int) (42.0D * Math.sin(a));
            if (px >> 4 != x || pz >> 4 != z) continue;
            int radius = 2 + p % 3, height = 76 + p * 3;
            for (int dx = -radius; dx <= radius; ++dx)
                for (int dz = -radius; dz <= radius; ++dz)
                    if (dx * dx + dz * dz <= radius * radius + 1)
                        for (int y = 40; y < height; ++y)
                            world.func_180501_a(new BlockPos(px + dx, y, pz + dz), Blocks.field_150343_Z.func_176223_P(), 2);
            world.func_180501_a(new BlockPos(px, height, pz), Blocks.field_150357_h.func_176223_P(), 2);
        }
        BlockPos pos = new BlockPos(x * 16, 0, z * 16);
        world.func_180494_b(pos.func_177982_a(16, 0, 16)).func_180624_a(world, rand, pos);
    }

    @Override public boolean func_185933_a(Chunk chunk, int x, int z) { return false; }

    @Override
    public List<Biome.SpawnListEntry> func_177458_a(EnumCreatureType type, BlockPos pos) {
        return world.func_180494_b(pos).func_76747_a(type);
    }

    /**
     * This is always null in this stub, while vanilla can return the nearest end city when
     * structures are enabled.
     */
    @Override @Nullable
    public BlockPos func_180513_a(World w, String name, BlockPos pos, boolean findUnexplored) { return null; }

    /**
     * This is empty here, so no end city pieces are recreated, unlike vanilla.
     */
    @Override public void func_180514_a(Chunk chunk, int x, int z) { }

    /**
     * This is always false in this stub, while vanilla reports whether the position lies inside an
     * end city.
     */
    @Override public boolean func_193414_a(World w, String name, BlockPos pos) { return false; }
}
