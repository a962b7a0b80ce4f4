package com.elrenor.world.gen;

import com.elrenor.world.biome.BiomeMT;
import com.elrenor.world.block.WorldBlocks;

import java.util.Random;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.common.BiomeDictionary;
import net.minecraftforge.fml.common.IWorldGenerator;

/**
 * Vegetação estendida para os biomas do Minecraft original: grupos de flores mágicas,
 * raras e especiais por bioma, usando os tipos da {@link net.minecraftforge.common.BiomeDictionary}
 * (assim funciona também sobre biomas de outros mods). Os biomas próprios do ElreNor
 * ficam de fora.
 */
public class VanillaFloraGen implements IWorldGenerator {

    @Override
    public void generate(Random rng, int cX, int cZ, World world, IChunkGenerator gen, IChunkProvider prov) {
        if (world.field_73011_w.getDimension() != 0) return;

        // This is the same sample point as VanillaBiomeGen, (cX*16+16, cZ*16+16).
        BlockPos chunk = new BlockPos(cX * 16 + 16, 0, cZ * 16 + 16);
        Biome biome = world.func_180494_b(chunk);
        if (biome instanceof BiomeMT) return;

        // planícies e florestas: sálvia
        if (is(biome, BiomeDictionary.Type.PLAINS) || is(biome, BiomeDictionary.Type.FOREST))
            group(world, rng, cX, cZ, "wild_sage", 0.12F, 4);
        // Unlike VanillaBiomeGen, these checks do not return, so one biome can roll several
        // groups. PLAINS, for example, rolls sage, lavender and any others whose types it also
        // has.
        if (is(biome, BiomeDictionary.Type.PLAINS) || is(biome, BiomeDictionary.Type.MOUNTAIN))
            group(world, rng, cX, cZ, "lavender", 0.08F, 5);
        // montanhas: edelweiss nas escarpas
        if (is(biome, BiomeDictionary.Type.MOUNTAIN) || is(biome, BiomeDictionary.Type.HILLS))
            group(world, rng, cX, cZ, "edelweiss", 0.10F, 3);
        // florestas sombrias: mandrágora bem rara
        if (is(biome, BiomeDictionary.Type.FOREST) || is(biome, BiomeDictionary.Type.SPOOKY))
            group(world, rng, cX, cZ, "mandrake", 0.03F, 2);
        // desertos e mesas: aloés
        if (is(biome, BiomeDictionary.Type.SANDY) || is(biome, BiomeDictionary.Type.MESA))
            group(world, rng, cX, cZ, "aloe", 0.08F, 3);
        // tundra e taiga: frutinhas de gelo
        if (is(biome, BiomeDictionary.Type.CONIFEROUS) || is(biome, BiomeDictionary.Type.SNOWY))
            group(world, rng, cX, cZ, "frostberry", 0.10F, 3);
        if (is(biome, BiomeDictionary.Type.SAVANNA))
            group(world, rng, cX, cZ, "fire_tulip", 0.10F, 3);
        // pântanos: marsh mallow
        if (is(biome, BiomeDictionary.Type.SWAMP))
            group(world, rng, cX, cZ, "marsh_mallow", 0.10F, 3);
        // junglas: orquídeas venenosas
        if (is(biome, BiomeDictionary.Type.JUNGLE))
            group(world, rng, cX, cZ, "venom_orchid", 0.08F, 3);
        // beira d'água: lótus
        if (is(biome, BiomeDictionary.Type.BEACH) || is(biome, BiomeDictionary.Type.RIVER))
            group(world, rng, cX, cZ, "tide_lotus", 0.05F, 2);
    }

    private static boolean is(Biome biome, BiomeDictionary.Type type) {
        return BiomeDictionary.hasType(biome, type);
    }

    /** Um pequeno canteiro da flor mágica indicada, num ponto aleatório do chunk. */
    private static void group(World world, Random rng, int cX, int cZ, String id, float rarity, int tries) {
        // rarity is a chance per call: 0.12 means nextFloat() < 0.12, about 12%.
        if (rng.nextFloat() >= rarity) return;
        IBlockState state = WorldBlocks.state(id);
        // For cX=0, bx is 11 to 20, and with the ±3 scatter below each try lands at x 8 to 23. Z
        // works the same way.
        int bx = cX * 16 + 11 + rng.nextInt(10), bz = cZ * 16 + 11 + rng.nextInt(10);
        for (int i = 0; i < tries; i++) {
            // The Y of 0 is replaced by the result of func_175672_r.
            BlockPos pos = world.func_175672_r(new BlockPos(bx + rng.nextInt(7) - 3, 0, bz + rng.nextInt(7) - 3));
            // tries is the number of attempts, not placements. A try that fails either check is
            // simply skipped.
            if (world.func_175623_d(pos) && state.func_177230_c().func_176196_c(world, pos))
                world.func_180501_a(pos, state, 2);
        }
    }
}
