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
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.ChunkPrimer;

/**
 * The Nether, simplified: bedrock floor and roof, netherrack with a wavy cavern between a floor and a ceiling
 * height field, pillars, a lava sea up to y 31, soul sand and gravel shores, glowstone under the roof.
 */
public class ChunkGeneratorHell implements IChunkGenerator {
    private final World world;
    private final Random rand;
    private final NoiseGeneratorPerlin floorNoise, ceilNoise, pillarNoise, shoreNoise;

    /**
     * The generateStructures flag is ignored, and no nether fortress is ever built, unlike
     * vanilla.
     */
    public ChunkGeneratorHell(World world, boolean generateStructures, long seed) {
        this.world = world;
        this.rand = new Random(seed);
        this.floorNoise = new NoiseGeneratorPerlin(rand, 4);
        this.ceilNoise = new NoiseGeneratorPerlin(rand, 4);
        this.pillarNoise = new NoiseGeneratorPerlin(rand, 2);
        this.shoreNoise = new NoiseGeneratorPerlin(rand, 3);
        world.func_181544_b(63);
    }

    @Override
    public Chunk func_185932_a(int x, int z) {
        rand.setSeed((long) x * 341873128712L + (long) z * 132897987541L);
        ChunkPrimer primer = new ChunkPrimer();
        IBlockState rack = Blocks.field_150424_aL.func_176223_P(), lava = Blocks.field_150353_l.func_176223_P();
        IBlockState bedrock = Blocks.field_150357_h.func_176223_P(), soul = Blocks.field_150425_aM.func_176223_P();
        for (int i = 0; i < 16; ++i) {
            for (int j = 0; j < 16; ++j) {
                double wx = (x * 16 + i), wz = (z * 16 + j);
                int floor = (int) (34 + floorNoise.normalized(wx / 12.0D, wz / 12.0D) * 18.0D);
                int ceil = (int) (96 + ceilNoise.normalized(wx / 10.0D, wz / 10.0D) * 20.0D);
                boolean pillar = pillarNoise.normalized(wx / 9.0D, wz / 9.0D) > 0.55D;
                boolean shore = shoreNoise.normalized(wx / 8.0D, wz / 8.0D) > 0.25D;
                for (int y = 0; y < 128; ++y) {
                    IBlockState s;
                    if (y <= rand.nextInt(5) || y >= 127 - rand.nextInt(5)) s = bedrock;
                    else if (y < floor || y > ceil || pillar) s = rack;
                    else if (y <= 31) s = lava;
                    else s = null;
                    if (s == rack && shore && y >= floor - 3 && y < floor && floor >= 30 && floor <= 36) s = soul;
                    if (s != null) primer.func_177855_a(i, y, j, s);
                }
            }
        }
        Chunk chunk = new Chunk(world, primer, x, z);
        java.util.Arrays.fill(chunk.func_76605_m(), (byte) Biome.func_185362_a(Biomes.field_76778_j));
        chunk.func_76603_b();
        return chunk;
    }

    @Override
    public void func_185931_b(int x, int z) {
        BlockPos pos = new BlockPos(x * 16, 0, z * 16);
        rand.setSeed((long) x * 341873128712L + (long) z * 132897987541L + world.func_72905_C());
        int clusters = rand.nextInt(rand.nextInt(10) + 1);
        for (int c = 0; c < clusters; ++c) {
            BlockPos p = pos.func_177982_a(rand.nextInt(16) + 8, rand.nextInt(120) + 4, rand.nextInt(16) + 8);
            if (!world.func_175623_d(p) || world.func_180495_p(p.func_177984_a()).func_177230_c() != Blocks.field_150424_aL) continue;
            world.func_180501_a(p, Blocks.field_150426_aN.func_176223_P(), 2);
            for (int i = 0; i < 300; ++i) {
                BlockPos q = p.func_177982_a(rand.nextInt(8) - rand.nextInt(8), -rand.nextInt(8), rand.nextInt(8) - rand.nextInt(8));
                if (world.func_175623_d(q) && world.func_180495_p(q.func_177984_a()).func_177230_c() == Blocks.field_150426_aN) {
                    world.func_180501_a(q, Blocks.field_150426_aN.func_176223_P(), 2);
                }
            }
        }
        world.func_180494_b(pos.func_177982_a(16, 0, 16)).func_180624_a(world, rand, pos);
    }

    @Override public boolean func_185933_a(Chunk chunk, int x, int z) { return false; }

    /**
     * This always gives the biome's list, while vanilla returns the fortress spawn list for
     * monsters inside a fortress.
     */
    @Override
    public List<Biome.SpawnListEntry> func_177458_a(EnumCreatureType type, BlockPos pos) {
        return world.func_180494_b(pos).func_76747_a(type);
    }

    /**
     * This is always null in this stub, while vanilla can locate the nearest fortress.
     */
    @Override @Nullable
    public BlockPos func_180513_a(World w, String name, BlockPos pos, boolean findUnexplored) { return null; }

    /**
     * This is empty here, while vanilla recreates fortress pieces.
     */
    @Override public void func_180514_a(Chunk chunk, int x, int z) { }

    /**
     * This is always false in this stub, while vanilla checks whether the position is inside a
     * fortress.
     */
    @Override public boolean func_193414_a(World w, String name, BlockPos pos) { return false; }
}
