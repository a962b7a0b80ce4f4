/*
 * Places ore veins into each chunk as Forge calls generate: first a fixed set of BlockMetalOre
 * variants for dimensions 0 and -1, then every OreDef whose dimension matches, filtered by the
 * chunk's biome. Both paths end in spawn, which picks a random column inside the chunk and a
 * random height within an inclusive range for each vein, then hands that position to
 * WorldGenMinable. The block a vein may replace depends on the dimension: WorldGenMinable's
 * default target in 0, the NETHERRACK matcher in -1 and END_STONE in 1. All randomness comes from
 * the supplied Random, so the order of calls decides which values each ore receives.
 */
package com.elrenor.smeltery;

import com.google.common.base.Predicate;
import com.elrenor.block.smeltery.BlockMetalOre;
import com.elrenor.registry.ModBlocks;

import java.util.Random;

import net.minecraft.block.state.IBlockState;
import net.minecraft.block.state.pattern.BlockMatcher;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraft.world.gen.feature.WorldGenMinable;
import net.minecraftforge.common.BiomeDictionary;
import net.minecraftforge.fml.common.IWorldGenerator;

/** Gera minérios na Overworld, no Nether e no End. */
public class OreGenerator implements IWorldGenerator {

    private static final Predicate<IBlockState> NETHERRACK =
            BlockMatcher.func_177642_a(Blocks.field_150424_aL);
    private static final Predicate<IBlockState> END_STONE =
            BlockMatcher.func_177642_a(Blocks.field_150377_bs);

    @Override
    public void generate(Random rand, int chunkX, int chunkZ, World world,
                         IChunkGenerator generator, IChunkProvider provider) {
        int dim = world.field_73011_w.getDimension();
        if (dim == 0) {
            spawn(world, rand, chunkX, chunkZ, ore(BlockMetalOre.Type.COPPER),  8, 8, 30, 70, null);
            spawn(world, rand, chunkX, chunkZ, ore(BlockMetalOre.Type.TIN),     7, 6, 15, 55, null);
            spawn(world, rand, chunkX, chunkZ, ore(BlockMetalOre.Type.SILVER),  6, 3, 5, 30, null);
        } else if (dim == -1) {
            spawn(world, rand, chunkX, chunkZ, ore(BlockMetalOre.Type.COBALT),  5, 4, 10, 118, NETHERRACK);
        }

        // Minérios expandidos
        if (dim != 0 && dim != -1 && dim != 1) return;

        // One biome sample per chunk, 16 blocks past the chunk origin on X and Z at height 64;
        // every OreDef in this chunk is tested against it.
        Biome biome = world.func_180494_b(new BlockPos(chunkX * 16 + 16, 64, chunkZ * 16 + 16));

        for (OreDef def : OreDef.values()) {
            if (def.dimension != dim) continue;
            if (!biomeOk(def, biome)) continue;

            // 7f gives seven veins with no roll; 0.5f gives zero plus one if nextFloat is below
            // 0.5. The float is only drawn when a fraction exists, so whole averages leave the
            // Random sequence untouched.
            int veins = (int) def.veins;
            float frac = def.veins - veins;
            if (frac > 0 && rand.nextFloat() < frac) veins++;

            Predicate<IBlockState> target = dim == -1 ? NETHERRACK
                    : dim == 1 ? END_STONE
                      : null;

            // ModBlocks.ORES needs an entry for every OreDef that reaches this point.
            spawn(world, rand, chunkX, chunkZ, ModBlocks.ORES.get(def).func_176223_P(),
                    def.size, veins, def.minY, def.maxY, target);
        }
    }

    private static boolean biomeOk(OreDef def, Biome biome) {
        // No listed biomes means the ore is allowed everywhere.
        if (def.biomes.length == 0) return true;
        for (String name : def.biomes) {
            BiomeDictionary.Type type = BiomeDictionary.Type.getType(name);
            if (BiomeDictionary.hasType(biome, type)) return true;
        }
        return false;
    }

    private static IBlockState ore(BlockMetalOre.Type type) {
        return ModBlocks.ORE.func_176223_P().func_177226_a(BlockMetalOre.TYPE, type);
    }

    private static void spawn(World world, Random rand, int chunkX, int chunkZ, IBlockState state,
                              int size, int veins, int minY, int maxY, Predicate<IBlockState> target) {
        WorldGenMinable gen = target == null
                ? new WorldGenMinable(state, size)
                : new WorldGenMinable(state, size, target);
        for (int i = 0; i < veins; i++) {
            int x = chunkX * 16 + rand.nextInt(16);
            // Inclusive range: 20..60 calls nextInt(41) and yields 20 to 60. max(1, ...) keeps the
            // bound positive when maxY is below minY, placing every vein at minY.
            int y = minY + rand.nextInt(Math.max(1, maxY - minY + 1));
            int z = chunkZ * 16 + rand.nextInt(16);
            gen.func_180709_b(world, rand, new BlockPos(x, y, z));
        }
    }
}
