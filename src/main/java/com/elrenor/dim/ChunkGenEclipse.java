/*
 * Generates the two eclipse biomes as solid ground over the bed state at y 0, then decorates them.
 * shape chooses per column, by biome, between hilly fungal ground cut by chasms and lower dunes
 * that dip into blood pools, using four seeded noise fields. decorate places mushrooms or dead
 * trees, flora, spires, rare structures and ores, all drawn from one per-chunk rng in a fixed
 * order. Ores can only replace abyss_stone, which fills every column beneath its surface layers.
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

/**
 * The Eclipse Abyss: the Primal Abyss is fungal ground split by deep chasms;
 * the Eclipse Lands are dunes of obsidian and silver sand around pools of
 * blood, with crystal spires, ziggurats and the Avatar's arena.
 */
public class ChunkGenEclipse extends ChunkGenDim {

    /**
     * Seed offsets 41 to 44 keep the four layers distinct yet reproducible for a given world seed.
     */
    private final Noise hillNoise = new Noise(seed + 41L);
    private final Noise chasmNoise = new Noise(seed + 42L);
    private final Noise poolNoise = new Noise(seed + 43L);
    private final Noise sandNoise = new Noise(seed + 44L);

    public ChunkGenEclipse(World world, BiomeProviderDim biomeProvider) {
        super(world, biomeProvider);
    }

    @Override
    protected void shape(int chunkX, int chunkZ, ChunkPrimer primer) {
        IBlockState bed = Blocks.field_150357_h.func_176223_P();
        IBlockState stone = WB("abyss_stone");
        for (int lx = 0; lx < 16; lx++) {
            for (int lz = 0; lz < 16; lz++) {
                int wx = chunkX * 16 + lx, wz = chunkZ * 16 + lz;
                boolean abyss = biomes.pick(wx, wz) == Dims.PRIMAL_ABYSS;
                primer.func_177855_a(lx, 0, lz, bed);
                int height;
                boolean pool = false;
                if (abyss) {
                    height = 62 + (int) (hillNoise.fbm(wx / 60.0, wz / 60.0, 4) * 10);
                    double ch = chasmNoise.fbm(wx / 50.0, wz / 50.0, 3);
                    // Chasms cut in steeply where the fbm tops 0.3: ch = 0.4 lowers the ground by
                    // 30 blocks, for example from 62 to 32, while ch = 0.6 would lower it by 90,
                    // so the floor clamps at 8.
                    if (ch > 0.3) height = Math.max(8, height - (int) ((ch - 0.3) * 300)); // the chasms
                } else {
                    height = 66 + (int) (hillNoise.fbm(wx / 80.0, wz / 80.0, 4) * 12);
                    double pl = poolNoise.fbm(wx / 35.0, wz / 35.0, 3);
                    if (pl > 0.3) {
                        // For a pool, pl = 0.5 caps height at 62 - 4 = 58, and the column loop
                        // fills 59..62 with blood. Near the 0.3 edge the surface stays at 62 with
                        // no blood layer, even though pool is true.
                        height = Math.min(height, 62 - (int) ((pl - 0.3) * 20));
                        pool = true;
                    }
                }
                // Silver marks only the very top block of the dunes; the two layers below it stay
                // obsidian sand.
                boolean silver = sandNoise.fbm(wx / 24.0, wz / 24.0, 2) > 0.1;
                // The loop runs up to the surface, or up to 62 over a pool, so only pool columns
                // ever reach y > height.
                for (int y = 1; y <= Math.max(height, pool ? 62 : 0); y++) {
                    IBlockState s;
                    if (y > height) s = WB("blood_pool");
                    else if (abyss) s = y == height ? WB("fungal_turf") : stone;
                    else if (y > height - 3) s = silver && y == height ? WB("silver_sand") : WB("obsidian_sand");
                    else s = stone;
                    primer.func_177855_a(lx, y, lz, s);
                }
            }
        }
    }

    @Override
    protected void decorate(Biome biome, BlockPos origin, Random rng) {
        boolean abyss = biome == Dims.PRIMAL_ABYSS;
        IBlockState stone = WB("abyss_stone");
        if (abyss) {
            // The bound is redrawn on each check: i = 0 always passes and i = 1 passes when the
            // new draw is 1. That gives one or two mushrooms and uses one rng draw per check.
            for (int i = 0; i < 1 + rng.nextInt(2); i++) { // giant mushrooms
                BlockPos p = world.func_175672_r(origin.func_177982_a(8 + rng.nextInt(16), 0, 8 + rng.nextInt(16)));
                // The cap state is drawn per mushroom, while the fourth argument is always the
                // glow cap.
                new TreeGen(TreeGen.Shape.MUSHROOM, WB("mushroom_stem"),
                        WB(rng.nextBoolean() ? "mushroom_cap_glow" : "mushroom_cap_violet"), WB("mushroom_cap_glow"), 5, 9)
                        .func_180709_b(world, rng, p);
            }
            String[] flora = {"glowshroom", "abyss_spore", "tiny_shroom", "spore_lantern"};
            for (int i = 0; i < 8; i++) {
                BlockPos p = world.func_175672_r(origin.func_177982_a(8 + rng.nextInt(16), 0, 8 + rng.nextInt(16)));
                IBlockState f = WB(flora[rng.nextInt(flora.length)]);
                // Unlike the celestial ground helper there is no height filter here; only the
                // func_176196_c test can skip a spot.
                if (f.func_177230_c().func_176196_c(world, p)) set(p, f);
            }
            if (rng.nextInt(70) == 0)
                DimStructures.matriarchArena(this, world, rng, world.func_175672_r(origin.func_177982_a(16, 0, 16)));
        } else {
            if (rng.nextInt(3) == 0) {
                new TreeGen(TreeGen.Shape.DEAD, WB("charred_log"), WB("charred_log"), null, 3, 6)
                        .func_180709_b(world, rng, world.func_175672_r(origin.func_177982_a(8 + rng.nextInt(16), 0, 8 + rng.nextInt(16))));
            }
            String[] flora = {"nightshade", "ash_fern", "blood_rose"};
            for (int i = 0; i < 5; i++) {
                BlockPos p = world.func_175672_r(origin.func_177982_a(8 + rng.nextInt(16), 0, 8 + rng.nextInt(16)));
                IBlockState f = WB(flora[rng.nextInt(flora.length)]);
                if (f.func_177230_c().func_176196_c(world, p)) set(p, f);
            }
            // Obsidian spire crowned with an eclipse crystal
            if (rng.nextInt(6) == 0) {
                // Spires sit at offsets 12..19 and stand 3 to 6 blocks tall, with the crystal
                // placed at p + h on top.
                BlockPos p = world.func_175672_r(origin.func_177982_a(12 + rng.nextInt(8), 0, 12 + rng.nextInt(8)));
                int h = 3 + rng.nextInt(4);
                for (int y = 0; y < h; y++) set(p.func_177981_b(y), Blocks.field_150343_Z.func_176223_P());
                set(p.func_177981_b(h), WB("eclipse_crystal"));
            }
            BlockPos c = world.func_175672_r(origin.func_177982_a(16, 0, 16));
            // The rolls are chained: the arena is tried only when the ziggurat roll fails and the
            // palace only when both fail, so the palace chance is 59/60 × 69/70 × 1/90.
            if (rng.nextInt(60) == 0) DimStructures.ziggurat(this, world, rng, c);
            else if (rng.nextInt(70) == 0) DimStructures.avatarArena(this, world, rng, c);
            else if (rng.nextInt(90) == 0) DimStructures.bloodPalace(this, world, rng, c);
        }
        // Dimension ores: onyx, opal and black diamond.
        ore(ModBlocks.ORES.get(OreDef.ONYX).func_176223_P(), 6, 4, 5, 60, origin, rng, stone);
        // Deeper ores get smaller and fewer veins: onyx 4 veins of 6 up to y 60, opal 3 of 4 up to
        // 50, black diamond 2 of 3 up to 30.
        ore(ModBlocks.ORES.get(OreDef.OPAL).func_176223_P(), 4, 3, 5, 50, origin, rng, stone);
        ore(ModBlocks.ORES.get(OreDef.BLACK_DIAMOND).func_176223_P(), 3, 2, 5, 30, origin, rng, stone);
    }
}
