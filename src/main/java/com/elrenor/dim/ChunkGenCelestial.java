/*
 * Generates floating islands and cloud layers for the two celestial biomes, then decorates them.
 * shape writes blocks column by column from three seeded noise fields and picks the filler from
 * the biome provider. decorate places trees, flora, crystals, rare structures and ores, choosing
 * every surface spot through ground, which rejects anything not above y 60. All decoration draws
 * come from one rng in a fixed order, so reordering the calls changes every chunk for the same
 * seed.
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
 * The Celestial Realm: floating islands over the void, with cloud banks
 * drifting below them. Arcane islands carry twisted trees, mana crystals and
 * the Archmage's ruins; golden islands carry blossom trees, temples and the
 * Seraph's dais.
 */
public class ChunkGenCelestial extends ChunkGenDim {

    /**
     * Offsets 11, 12 and 13 give each layer its own permutation while staying fixed for a given
     * world seed.
     */
    private final Noise islandNoise = new Noise(seed + 11L);
    private final Noise hillNoise = new Noise(seed + 12L);
    private final Noise cloudNoise = new Noise(seed + 13L);

    public ChunkGenCelestial(World world, BiomeProviderDim biomeProvider) {
        super(world, biomeProvider);
    }

    @Override
    protected void shape(int chunkX, int chunkZ, ChunkPrimer primer) {
        IBlockState rock = WB("sky_stone");
        IBlockState grass = WB("celestial_grass");
        IBlockState cloud = WB("cloud");
        for (int lx = 0; lx < 16; lx++) {
            for (int lz = 0; lz < 16; lz++) {
                int wx = chunkX * 16 + lx, wz = chunkZ * 16 + lz;
                boolean arcane = biomes.pick(wx, wz) == Dims.CELESTIAL_ARCANE;
                // Islands exist where the 4-octave fbm, kept roughly within -1..1, exceeds 0.15; d
                // is the margin above that threshold.
                double d = islandNoise.fbm(wx / 90.0, wz / 90.0, 4) - 0.15;
                if (d > 0) {
                    // flat-topped island with a deep, tapering underside
                    int top = 70 + (int) (d * 30 + hillNoise.fbm(wx / 30.0, wz / 30.0, 3) * 6);
                    // Example: d = 0.3 with a hill fbm of 0.5 gives top 70 + (int) 12 = 82 and
                    // bottom min(79, 70 - 27) = 43. The min keeps at least four layers even at an
                    // island's edge, where d * 90 is near 0.
                    int bottom = Math.min(top - 3, 70 - (int) (d * 90));
                    IBlockState filler = arcane ? WB("arcane_rock") : WB("sky_marble");
                    for (int y = bottom; y <= top; y++) {
                        // The top layer is grass and the three below it are filler; everything
                        // deeper is sky stone, the only block the ores later replace.
                        primer.func_177855_a(lx, y, lz, y == top ? grass : y > top - 4 ? filler : rock);
                    }
                }
                // cloud banks below the islands
                double c = cloudNoise.fbm(wx / 40.0, wz / 40.0, 3);
                if (c > 0.3) {
                    // Clouds form where the fbm tops 0.3, so cy starts at 43 or above. Each bank
                    // is two blocks thick and written only into air, so island blocks stay intact.
                    int cy = 40 + (int) (c * 10);
                    for (int y = cy; y <= cy + 1; y++) {
                        if (primer.func_177856_a(lx, y, lz).func_177230_c() == Blocks.field_150350_a) {
                            primer.func_177855_a(lx, y, lz, cloud);
                        }
                    }
                }
            }
        }
    }

    /** Island surface at a random spot of the chunk, or null over the void and clouds. */
    private BlockPos ground(BlockPos origin, Random rng, int margin) {
        // Offsets are 8 + margin + nextInt(16 - 2 * margin): margin 0 gives 8..23 and margin 4
        // gives 12..19. margin must stay below 8, or nextInt gets a non-positive bound and throws.
        BlockPos p = world.func_175672_r(origin.func_177982_a(8 + margin + rng.nextInt(16 - margin * 2), 0,
                8 + margin + rng.nextInt(16 - margin * 2)));
        return p.func_177956_o() > 60 ? p : null; // clouds lie below 50
    }

    @Override
    protected void decorate(Biome biome, BlockPos origin, Random rng) {
        boolean arcane = biome == Dims.CELESTIAL_ARCANE;
        IBlockState rock = WB("sky_stone");
        TreeGen tree = arcane
                ? new TreeGen(TreeGen.Shape.TWISTED, WB("arcane_log"), WB("arcane_leaves"), null, 5, 9)
                : new TreeGen(TreeGen.Shape.BLOSSOM, WB("golden_log"), WB("golden_leaves"), null, 4, 7);
        // Every tree, flora and crystal try may hit void, where ground returns null and the try is
        // skipped. Flora and crystals must also pass the block's func_176196_c check.
        for (int i = 0; i < 2; i++) {
            BlockPos p = ground(origin, rng, 0);
            if (p != null) tree.func_180709_b(world, rng, p);
        }
        String[] flora = arcane ? new String[] {"mana_bloom", "starpetal", "glowshroom"}
                : new String[] {"sun_daisy", "light_lily", "goldenrod"};
        for (int i = 0; i < 8; i++) {
            BlockPos p = ground(origin, rng, 0);
            IBlockState f = WB(flora[rng.nextInt(flora.length)]);
            if (p != null && f.func_177230_c().func_176196_c(world, p)) set(p, f);
        }
        // Crystal outcrops: mana crystals on arcane islands, citrine on golden ones
        if (rng.nextInt(4) == 0) {
            BlockPos p = ground(origin, rng, 0);
            IBlockState cr = WB(arcane ? "mana_crystal" : "citrine_cluster");
            if (p != null && cr.func_177230_c().func_176196_c(world, p)) set(p, cr);
        }
        BlockPos c = ground(origin, rng, 4);
        if (c != null) {
            if (arcane) {
                // The arena is rolled only when the ruin roll fails, so its chance is 39/40 ×
                // 1/70; golden islands chain the temple and dais the same way.
                if (rng.nextInt(40) == 0) DimStructures.arcaneRuin(this, world, rng, c);
                else if (rng.nextInt(70) == 0) DimStructures.archmageArena(this, world, rng, c);
            } else {
                if (rng.nextInt(50) == 0) DimStructures.celestialTemple(this, world, rng, c);
                else if (rng.nextInt(70) == 0) DimStructures.seraphArena(this, world, rng, c);
            }
        }
        // Dimension ores: celestite, astralite and orichalcum.
        ore(ModBlocks.ORES.get(OreDef.CELESTITE).func_176223_P(), 5, 4, 30, 90, origin, rng, rock);
        // Veins replace only sky stone, so the grass and filler layers never hold ore.
        ore(ModBlocks.ORES.get(OreDef.ASTRALITE).func_176223_P(), 4, 3, 30, 90, origin, rng, rock);
        ore(ModBlocks.ORES.get(OreDef.ORICHALCUM).func_176223_P(), 4, 2, 30, 70, origin, rng, rock);
    }
}
