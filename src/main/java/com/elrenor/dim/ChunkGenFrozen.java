/*
 * Builds the ground and decoration for a cold dimension that has two kinds of terrain: columns
 * whose picked biome is Dims.MOON_LAKE become shallow basins, and all other columns become hills
 * with added mountain height. shape fills every column of a chunk from layer 0 upward using four
 * noise fields, and decorate later adds pines, flora, spires, a rare arena and ores around an
 * origin. Both methods use the same MOON_LAKE test, so lake ground and lake decoration stay in the
 * same places.
 */
package com.elrenor.dim;

import com.elrenor.registry.ModBlocks;
import com.elrenor.smeltery.OreDef;
import com.elrenor.world.biome.TreeGen;

import java.util.Random;

import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.ChunkPrimer;

public class ChunkGenFrozen extends ChunkGenDim {

    /**
     * Each noise field adds a different constant to the seed, so the four patterns differ from
     * each other while still depending on the shared seed.
     */
    private final Noise hillNoise = new Noise(seed + 21L);
    private final Noise lakeNoise = new Noise(seed + 22L);
    private final Noise spotNoise = new Noise(seed + 23L);
    private final Noise mountainNoise = new Noise(seed + 24L);

    public ChunkGenFrozen(World world, BiomeProviderDim biomeProvider) {
        super(world, biomeProvider);
    }

    @Override
    protected void shape(int chunkX, int chunkZ, ChunkPrimer primer) {
        IBlockState stone = Blocks.field_150348_b.func_176223_P();
        IBlockState bed = Blocks.field_150357_h.func_176223_P();
        IBlockState snow = Blocks.field_150433_aE.func_176223_P();
        IBlockState ice = Blocks.field_150403_cj.func_176223_P();
        IBlockState water = Blocks.field_150432_aD.func_176223_P();
        for (int lx = 0; lx < 16; lx++) {
            for (int lz = 0; lz < 16; lz++) {
                int wx = chunkX * 16 + lx, wz = chunkZ * 16 + lz;
                boolean lake = biomes.pick(wx, wz) == Dims.MOON_LAKE;
                primer.func_177855_a(lx, 0, lz, bed);
                double hills = hillNoise.fbm(wx / 80.0, wz / 80.0, 4);
                // Only the part of the mountain noise above 0.25 counts, scaled by 90; for
                // example, an fbm value of 0.35 adds 9 blocks, and any value at or below 0.25 adds
                // nothing.
                double mount = Math.max(0, mountainNoise.fbm(wx / 160.0, wz / 160.0, 3) - 0.25) * 90;
                int height;
                if (lake) {
                    // Lake floors sit around 58, moved by up to six blocks of noise, so most of
                    // them fall below the waterTop of 62 and get filled with liquid.
                    height = 58 + (int) (lakeNoise.fbm(wx / 30.0, wz / 30.0, 3) * 6);
                } else {
                    // For example, hills 0.5 and mount 9 give 66 + (int)(7 + 9) = 82.
                    height = 66 + (int) (hills * 14 + mount);
                }
                int waterTop = 62;
                // The loop runs to the higher of the surface and waterTop, so any column lower
                // than 62 is filled with liquid up to that level.
                for (int y = 1; y <= Math.max(height, waterTop); y++) {
                    IBlockState s;
                    // Above the surface only liquid is placed, and the state named water goes only
                    // at exactly waterTop; the surface is ice in lakes or above 92, otherwise
                    // snow, the three layers beneath it use the same ice or snow choice, and
                    // everything deeper is stone.
                    if (y > height) s = y == waterTop ? water : Blocks.field_150355_j.func_176223_P();
                    else if (y == height) s = lake ? ice : (height > 92 ? ice : snow);
                    else if (y > height - 4) s = lake ? Blocks.field_150403_cj.func_176223_P()
                            : Blocks.field_150433_aE.func_176223_P();
                    else s = stone;
                    primer.func_177855_a(lx, y, lz, s);
                }
                // Frost glades: patches of ice over lake basins
                double sp = spotNoise.fbm(wx / 6.0, wz / 6.0, 2);
                // Lakes with spot noise above 0.45 get ice written from waterTop upward; for
                // example, sp 0.55 gives top 62 + 4 = 66, so five ice layers.
                if (lake && sp > 0.45) {
                    int top = waterTop + (int) ((sp - 0.45) * 40);
                    for (int y = waterTop; y <= top; y++) primer.func_177855_a(lx, y, lz, ice);
                }
            }
        }
    }

    @Override
    protected void decorate(Biome biome, BlockPos origin, Random rng) {
        // This uses the same biome test as shape, so lake decoration matches lake-shaped ground.
        boolean lake = biome == Dims.MOON_LAKE;
        IBlockState stone = Blocks.field_150348_b.func_176223_P();
        if (!lake) {
            TreeGen pine = new TreeGen(TreeGen.Shape.PINE, WB("frost_log"), WB("frost_leaves"), null, 7, 13);
            for (int i = 0; i < 2 + rng.nextInt(3); i++) {
                // The offsets range from 8 to 23 on each horizontal axis from the origin.
                BlockPos p = world.func_175672_r(origin.func_177982_a(8 + rng.nextInt(16), 0, 8 + rng.nextInt(16)));
                pine.func_180709_b(world, rng, p);
            }
            String[] flora = {"snow_bell", "moonpetal", "frost_flower", "frost_mint", "frostberry"};
            for (int i = 0; i < 6; i++) {
                BlockPos p = world.func_175672_r(origin.func_177982_a(8 + rng.nextInt(16), 0, 8 + rng.nextInt(16)));
                IBlockState f = WB(flora[rng.nextInt(flora.length)]);
                // Each pick is placed only if its own block check at p passes, and failed tries
                // are not repeated, so fewer than six plants may appear.
                if (f.func_177230_c().func_176196_c(world, p)) set(p, f);
            }
            // Occasional crystal ice spire topped with a celestite cluster
            if (rng.nextInt(5) == 0) {
                // The narrower 12 to 19 offsets keep the spire and its side blocks nearer the
                // middle of the area.
                BlockPos p = world.func_175672_r(origin.func_177982_a(12 + rng.nextInt(8), 0, 12 + rng.nextInt(8)));
                // Spire heights run from 6 to 14, and the cluster sits one block above the top.
                int h = 6 + rng.nextInt(9);
                for (int y = 0; y < h; y++) {
                    set(p.func_177981_b(y), WB("crystal_ice"));
                    // Only the lower half gets four side blocks; for h 8 that means y 0 to 3.
                    if (y < h / 2)
                        for (int r = 0; r < 4; r++)
                            set(p.func_177981_b(y).func_177972_a(EnumFacing.func_176731_b(r)), WB("crystal_ice"));
                }
                set(p.func_177981_b(h), WB("celestite_cluster"));
            }
            // One area in 70 gets a moon arena, and only outside lakes.
            if (rng.nextInt(70) == 0)
                DimStructures.moonArena(this, world, rng, world.func_175672_r(origin.func_177982_a(16, 0, 16)));
        } else {
            // Lakeside celestite shards
            for (int i = 0; i < 3; i++) {
                BlockPos p = world.func_175672_r(origin.func_177982_a(8 + rng.nextInt(16), 0, 8 + rng.nextInt(16)));
                // Shards are placed only where the cluster's own block check passes at p.
                if (WB("celestite_cluster").func_177230_c().func_176196_c(world, p)) set(p, WB("celestite_cluster"));
            }
        }
        // Dimension ores: sapphire, mithril and amethyst.
        ore(ModBlocks.ORES.get(OreDef.SAPPHIRE).func_176223_P(), 6, 4, 5, 60, origin, rng, stone);
        // These ore calls run after either biome branch, so lakes get the same ores as other
        // areas.
        ore(ModBlocks.ORES.get(OreDef.MITHRIL).func_176223_P(), 5, 3, 5, 50, origin, rng, stone);
        ore(ModBlocks.ORES.get(OreDef.AMETHYST).func_176223_P(), 6, 3, 5, 60, origin, rng, stone);
    }
}
