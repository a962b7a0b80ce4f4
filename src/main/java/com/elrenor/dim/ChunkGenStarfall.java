/*
 * Generates a dimension with two kinds of terrain: Dims.SCARLET_MARSH columns form low, flat
 * ground with liquid filled up to 61, while all other columns get rolling hills cut by craters.
 * shape builds each chunk column and asks crater for depth on non-marsh columns, and decorate adds
 * dead trees, flora, outcrops, rare arenas and ores around an origin using the same marsh test.
 * Each noise field and the crater hash is keyed from seed, so the ground depends on the seed and
 * the position.
 */
package com.elrenor.dim;

import com.elrenor.registry.ModBlocks;
import com.elrenor.smeltery.OreDef;
import com.elrenor.world.biome.TreeGen;

import java.util.Random;

import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.ChunkPrimer;

public class ChunkGenStarfall extends ChunkGenDim {

    private final Noise hillNoise = new Noise(seed + 31L);
    private final Noise craterNoise = new Noise(seed + 32L);
    private final Noise ashNoise = new Noise(seed + 33L);

    public ChunkGenStarfall(World world, BiomeProviderDim biomeProvider) {
        super(world, biomeProvider);
    }

    /** Crater depth to carve at this column; rims give negative values that raise the ground. */
    private double crater(int wx, int wz) {
        // The world is split into 48-block cells; floorDiv puts negative coordinates in the right
        // cell, so wx -1 gives cell -1 rather than 0.
        int cx0 = Math.floorDiv(wx, 48), cz0 = Math.floorDiv(wz, 48);
        double best = 0;
        // Checking the 3x3 block of cells around this one lets a crater centered near a cell edge
        // reach columns in the next cell, because the radius is at most 17.
        for (int dx = -1; dx <= 1; dx++)
            for (int dz = -1; dz <= 1; dz++) {
                // The seed mixes the cell coordinates with the world seed, so every column that
                // checks a given cell gets the same center and radius.
                long s = (cx0 + dx) * 734287L ^ (cz0 + dz) * 912931L ^ seed;
                Random r = new Random(s);
                if (r.nextInt(3) == 0) continue; // only some cells hold craters
                double ccx = (cx0 + dx) * 48 + r.nextInt(48), ccz = (cz0 + dz) * 48 + r.nextInt(48);
                // Radius runs from 6 to 17, and d is the distance from the center as a fraction of
                // the radius.
                double rad = 6 + r.nextInt(12);
                double d = Math.sqrt((wx - ccx) * (wx - ccx) + (wz - ccz) * (wz - ccz)) / rad;
                // Inside the radius the depth is a dome: with rad 10, the center gives 6 and d 0.5
                // gives 4.5; between 1 and 1.35 the rim subtracts, so d 1.1 takes away 0.75.
                if (d < 1.0) best = Math.max(best, (1.0 - d * d) * rad * 0.6);
                else if (d < 1.35) best = Math.min(best, best - (1.35 - d) * 3);
            }
        // This stays 0 when no crater or rim reaches the column.
        return best;
    }

    @Override
    protected void shape(int chunkX, int chunkZ, ChunkPrimer primer) {
        IBlockState bed = Blocks.field_150357_h.func_176223_P();
        IBlockState stone = WB("canyon_stone_red");
        for (int lx = 0; lx < 16; lx++) {
            for (int lz = 0; lz < 16; lz++) {
                int wx = chunkX * 16 + lx, wz = chunkZ * 16 + lz;
                boolean marsh = biomes.pick(wx, wz) == Dims.SCARLET_MARSH;
                primer.func_177855_a(lx, 0, lz, bed);
                int height;
                if (marsh) {
                    // Marsh ground stays near 61, moved by up to three blocks of noise.
                    height = 61 + (int) (hillNoise.fbm(wx / 40.0, wz / 40.0, 3) * 3);
                } else {
                    height = 66 + (int) (hillNoise.fbm(wx / 70.0, wz / 70.0, 4) * 10);
                }
                double cr = marsh ? 0 : crater(wx, wz);
                // The cast truncates toward zero, so a rim value of -0.75 changes nothing and only
                // rims of -1 or lower raise the ground.
                height -= (int) cr;
                boolean ash = ashNoise.fbm(wx / 20.0, wz / 20.0, 2) > 0.25;
                // Marsh columns fill to at least 61, so any gap above their surface becomes
                // blood_pool; other columns stop at their own height, so crater pits stay dry.
                for (int y = 1; y <= Math.max(height, marsh ? 61 : 0); y++) {
                    IBlockState s;
                    if (y > height) s = WB("blood_pool");
                    else if (marsh) {
                        // The marsh surface is rot_mud where ash is set and rot_moss elsewhere,
                        // with two layers of rot_mud beneath it.
                        s = y == height ? (ash ? WB("rot_mud") : WB("rot_moss"))
                                : (y > height - 3 ? WB("rot_mud") : stone);
                    } else if (cr > 1.5 && y > height - 2) {
                        // crater floor glows
                        s = y == height ? WB("magma_rock") : WB("basalt");
                    } else s = y == height ? (ash ? WB("ash") : stone) : stone;
                    primer.func_177855_a(lx, y, lz, s);
                }
            }
        }
    }

    @Override
    protected void decorate(Biome biome, BlockPos origin, Random rng) {
        boolean marsh = biome == Dims.SCARLET_MARSH;
        IBlockState stone = WB("canyon_stone_red");
        if (marsh) {
            TreeGen dead = new TreeGen(TreeGen.Shape.DEAD, WB("dead_log"), WB("dead_log"), null, 4, 8);
            // There is a one in two chance of a single dead tree.
            if (rng.nextInt(2) == 0) {
                BlockPos p = world.func_175672_r(origin.func_177982_a(8 + rng.nextInt(16), 0, 8 + rng.nextInt(16)));
                dead.func_180709_b(world, rng, p);
            }
            String[] flora = {"rot_bloom", "rot_reed", "fire_tulip", "heartbloom"};
            for (int i = 0; i < 10; i++) {
                BlockPos p = world.func_175672_r(origin.func_177982_a(8 + rng.nextInt(16), 0, 8 + rng.nextInt(16)));
                IBlockState f = WB(flora[rng.nextInt(flora.length)]);
                if (f.func_177230_c().func_176196_c(world, p)) set(p, f);
            }
            if (rng.nextInt(70) == 0)
                DimStructures.rotArena(this, world, rng, world.func_175672_r(origin.func_177982_a(16, 0, 16)));
        } else {
            // There is a one in three chance of a charred tree.
            if (rng.nextInt(3) == 0) {
                new TreeGen(TreeGen.Shape.DEAD, WB("charred_log"), WB("charred_log"), null, 3, 6)
                        .func_180709_b(world, rng, world.func_175672_r(origin.func_177982_a(8 + rng.nextInt(16), 0, 8 + rng.nextInt(16))));
            }
            for (int i = 0; i < 4; i++) {
                BlockPos p = world.func_175672_r(origin.func_177982_a(8 + rng.nextInt(16), 0, 8 + rng.nextInt(16)));
                IBlockState f = WB(rng.nextBoolean() ? "dry_bush" : "cinder_bloom");
                if (f.func_177230_c().func_176196_c(world, p)) set(p, f);
            }
            // Occasional obsidian outcrop crowned with a ruby cluster
            if (rng.nextInt(8) == 0) {
                // The outcrop is centered 12 to 19 blocks from the origin.
                BlockPos p = world.func_175672_r(origin.func_177982_a(12 + rng.nextInt(8), 0, 12 + rng.nextInt(8)));
                for (int dx = -1; dx <= 1; dx++)
                    for (int dy = 0; dy <= 1; dy++)
                        for (int dz = -1; dz <= 1; dz++) {
                            // Each of the 18 spots in the 3x2x3 block is skipped one time in four,
                            // including the top center, so an outcrop can lack its ruby crown.
                            if (rng.nextInt(4) == 0) continue;
                            set(p.func_177982_a(dx, dy, dz), dy == 1 && dx == 0 && dz == 0
                                    ? WB("ruby_cluster") : Blocks.field_150343_Z.func_176223_P());
                        }
            }
            // Star arenas appear only outside the marsh, while the marsh branch uses rotArena,
            // each at one in 70.
            if (rng.nextInt(70) == 0)
                DimStructures.starArena(this, world, rng, world.func_175672_r(origin.func_177982_a(16, 0, 16)));
        }
        // Dimension ores: ruby, adamantite and sanguinite.
        ore(ModBlocks.ORES.get(OreDef.RUBY).func_176223_P(), 6, 4, 5, 60, origin, rng, stone);
        // All three ore calls pass canyon_stone_red as stone, the same state shape uses below the
        // surface.
        ore(ModBlocks.ORES.get(OreDef.ADAMANTITE).func_176223_P(), 4, 2, 5, 40, origin, rng, stone);
        ore(ModBlocks.ORES.get(OreDef.SANGUINITE).func_176223_P(), 5, 3, 5, 60, origin, rng, stone);
    }
}
