/*
 * Adds extra features to chunks of biomes that are not the mod's own, and can reshape the terrain
 * of vanilla biomes. generate runs once per populated chunk: it exits unless the vanilla overhaul
 * option is on, then picks features by dimension. In the Overworld it checks Forge biome
 * dictionary tags in a fixed order, and the first matching tag decides everything. relief rewrites
 * height fields on the shared vanilla Biome instances through reflection, so it has to run before
 * the chunks it should affect are generated.
 */
package com.elrenor.world.gen;

import com.elrenor.MTConfig;
import com.elrenor.ElreNor;
import com.elrenor.world.biome.BiomeMT;
import com.elrenor.world.block.WorldBlocks;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Random;

import net.minecraft.block.BlockColored;
import net.minecraft.block.BlockFlower;
import net.minecraft.block.BlockPlanks;
import net.minecraft.block.BlockStone;
import net.minecraft.block.BlockTallGrass;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Biomes;
import net.minecraft.init.Blocks;
import net.minecraft.item.EnumDyeColor;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraft.world.gen.feature.WorldGenBigTree;
import net.minecraft.world.gen.feature.WorldGenBirchTree;
import net.minecraft.world.gen.feature.WorldGenMegaPineTree;
import net.minecraftforge.common.BiomeDictionary;
import net.minecraftforge.fml.common.IWorldGenerator;

/**
 * Características únicas para os biomas do Minecraft original — junglas com cascatas e
 * ruínas, savana com cupinzeiros, montanhas com cachoeiras, pântanos com raízes gigantes,
 * planícies com arbustos, ilhotas no oceano, colunas e fungos no Nether e jardins no
 * End. Tudo baseado nos tipos da {@link BiomeDictionary}, então funciona também sobre
 * outros mods de biomas.
 */
public class VanillaBiomeGen implements IWorldGenerator {

    @Override
    public void generate(Random rng, int cX, int cZ, World world, IChunkGenerator gen, IChunkProvider prov) {
        // The config check comes first, so turning the option off skips every dimension, including
        // the Nether and End branches.
        if (!MTConfig.world.vanillaOverhaul) return;
        int dim = world.field_73011_w.getDimension();
        // The Nether (-1) and End (1) branches return early, so no biome lookups happen there.
        if (dim == -1) {
            if (rng.nextInt(3) == 0) Features.netherColumns(world, rng, cX, cZ);
            if (rng.nextInt(5) == 0) Features.netherFungus(world, rng, cX, cZ);
            return;
        }
        if (dim == 1) {
            // cX and cZ are chunk coordinates, and the long casts keep the squared distance from
            // overflowing int. The bound excludes chunks within a radius of 64 chunks: cX=64, cZ=0
            // gives exactly 4096 and is skipped, while cX=65 qualifies. On top of that, only one
            // in four chunks past the bound gets a garden.
            if (cX * (long) cX + cZ * (long) cZ > 4096 && rng.nextInt(4) == 0) Features.endGarden(world, rng, cX, cZ);
            return;
        }
        // Any other dimension, including modded ones, gets nothing.
        if (dim != 0) return;

        BlockPos chunk = new BlockPos(cX * 16, 0, cZ * 16);
        // The biome is read 16 blocks past the chunk origin on both X and Z, not at the origin
        // itself.
        Biome biome = world.func_180494_b(chunk.func_177982_a(16, 0, 16));
        // A chunk whose sampled biome is one of the mod's own gets no vanilla features at all.
        if (biome instanceof BiomeMT) return; // biomas próprios ficam de fora

        // These shared states are built on every call and passed to several branches below.
        IBlockState mossy = Blocks.field_150341_Y.func_176223_P();
        IBlockState cobble = Blocks.field_150347_e.func_176223_P();
        IBlockState andesite = Blocks.field_150348_b.func_176223_P().func_177226_a(BlockStone.field_176247_a, BlockStone.EnumType.ANDESITE);

        // Every branch ends in return, so a biome with several tags only gets the first match in
        // this chain. For example, a biome tagged both SNOWY and CONIFEROUS gets only the snowy
        // features. Reordering the checks changes which features such biomes receive.
        if (is(biome, BiomeDictionary.Type.OCEAN)) {
            // Two specific ocean-tagged biomes are excluded from reefs and islets. The branch
            // still returns, so they get nothing.
            if (biome != Biomes.field_150575_M && biome != Biomes.field_76776_l) {
                // Each rng.nextInt(n) == 0 is a 1-in-n roll. All rolls draw from the same
                // per-chunk Random, so adding or reordering a roll shifts every later outcome for
                // the same seed.
                if (rng.nextInt(3) == 0) Features.reef(world, rng, chunk);
                if (rng.nextInt(40) == 0) Features.islet(world, rng, chunk, Blocks.field_150354_m.func_176223_P(), null, true);
            }
            return;
        }
        if (is(biome, BiomeDictionary.Type.BEACH)) {
            // surface(..., 4) picks the tree's base position. The palm roll and the reef roll are
            // independent, so a beach chunk can get both.
            if (rng.nextInt(10) == 0) Features.palm(world, rng, Features.surface(world, chunk, rng, 4));
            if (rng.nextInt(4) == 0) Features.reef(world, rng, chunk); // praia → recifes rasos
            return;
        }
        if (is(biome, BiomeDictionary.Type.RIVER)) {
            if (rng.nextInt(3) == 0) Features.flowerPatch(world, rng, chunk, Blocks.field_150436_aH.func_176223_P(), 6);
            if (rng.nextInt(4) == 0) Features.boulder(world, rng, chunk, andesite, cobble); // rio → seixos
            return;
        }
        if (is(biome, BiomeDictionary.Type.MUSHROOM)) {
            // The boolean drawn here is passed straight to hugeMushroom, and it consumes a random
            // value even when the outer roll succeeds.
            if (rng.nextInt(2) == 0) Features.hugeMushroom(world, rng, chunk, rng.nextBoolean());
            if (rng.nextInt(2) == 0) Features.flowerPatch(world, rng, chunk, WorldBlocks.state("tiny_shroom"), 6);
            return;
        }
        if (is(biome, BiomeDictionary.Type.SWAMP)) {
            if (rng.nextInt(3) == 0) Features.giantRoots(world, rng, chunk, Features.log(BlockPlanks.EnumType.OAK));
            if (rng.nextInt(2) == 0) Features.flowerPatch(world, rng, chunk, Features.flower(BlockFlower.EnumFlowerType.BLUE_ORCHID), 6);
            if (rng.nextInt(3) == 0) Features.flowerPatch(world, rng, chunk, Blocks.field_150436_aH.func_176223_P(), 5); // canas
            if (rng.nextInt(4) == 0) Features.fallenLog(world, rng, chunk, Features.log(BlockPlanks.EnumType.OAK));
            return;
        }
        if (is(biome, BiomeDictionary.Type.JUNGLE)) {
            if (rng.nextInt(3) == 0) Features.waterfall(world, rng, chunk);
            if (rng.nextInt(2) == 0) Features.flowerPatch(world, rng, chunk, WorldBlocks.state("jungle_bloom"), 5);
            if (rng.nextInt(25) == 0) Features.ruin(world, rng, chunk);
            if (rng.nextInt(4) == 0) Features.boulder(world, rng, chunk, mossy, cobble); // junglas → pedras musgosas
            return;
        }
        if (is(biome, BiomeDictionary.Type.MESA)) {
            // An arch appears in about 1 in 14 mesa chunks.
            if (rng.nextInt(14) == 0)
                Features.arch(world, rng, chunk, Blocks.field_150405_ch.func_176223_P(),
                        Blocks.field_150406_ce.func_176223_P().func_177226_a(BlockColored.field_176581_a, EnumDyeColor.ORANGE));
            if (rng.nextInt(2) == 0) Features.flowerPatch(world, rng, chunk, Blocks.field_150330_I.func_176223_P(), 4);
            if (rng.nextInt(3) == 0) Features.flowerPatch(world, rng, chunk, WorldBlocks.state("dry_bush"), 3);
            return;
        }
        if (is(biome, BiomeDictionary.Type.SAVANNA)) {
            if (rng.nextInt(3) == 0) Features.termiteMound(world, rng, chunk);
            if (rng.nextInt(2) == 0) Features.flowerPatch(world, rng, chunk, WorldBlocks.state("fire_tulip"), 4); // savana → fogo
            if (rng.nextInt(6) == 0) Features.boulder(world, rng, chunk, cobble, Blocks.field_150348_b.func_176223_P());
            return;
        }
        if (is(biome, BiomeDictionary.Type.SANDY)) {
            // At 1 in 55, the oasis is the rarest Overworld feature in this method apart from the
            // islet.
            if (rng.nextInt(55) == 0) Features.oasis(world, rng, chunk);
            if (rng.nextInt(12) == 0) Features.arch(world, rng, chunk, Blocks.field_150322_A.func_176223_P(), Blocks.field_189880_di.func_176223_P());
            if (rng.nextInt(3) == 0) Features.flowerPatch(world, rng, chunk, Blocks.field_150330_I.func_176223_P(), 3);
            return;
        }
        if (is(biome, BiomeDictionary.Type.SNOWY)) {
            if (rng.nextInt(5) == 0) Features.frozenPond(world, rng, chunk);
            if (rng.nextInt(4) == 0) Features.iceSpike(world, rng, chunk, Blocks.field_150403_cj.func_176223_P()); // pináculos de gelo
            if (rng.nextInt(5) == 0) Features.flowerPatch(world, rng, chunk, WorldBlocks.state("snow_bell"), 4);
            return;
        }
        if (is(biome, BiomeDictionary.Type.MOUNTAIN)) {
            if (rng.nextInt(3) == 0) Features.boulder(world, rng, chunk, andesite, mossy); // montanhas → andesito e pedra musgosa
            if (rng.nextInt(4) == 0) Features.waterfall(world, rng, chunk);
            if (rng.nextInt(4) == 0) Features.flowerPatch(world, rng, chunk, WorldBlocks.state("edelweiss"), 4);
            return;
        }
        if (is(biome, BiomeDictionary.Type.CONIFEROUS)) {
            if (rng.nextInt(3) == 0) Features.boulder(world, rng, chunk, mossy, cobble);
            // The mega pine tree is placed at a surface point chosen by Features.surface. The
            // nextBoolean is drawn before that point is chosen.
            if (rng.nextInt(14) == 0) new WorldGenMegaPineTree(false, rng.nextBoolean()).func_180709_b(world, rng, Features.surface(world, chunk, rng, 6));
            if (rng.nextInt(3) == 0) Features.flowerPatch(world, rng, chunk, WorldBlocks.state("frostberry"), 5);
            if (rng.nextInt(3) == 0) Features.fallenLog(world, rng, chunk, Features.log(BlockPlanks.EnumType.SPRUCE));
            return;
        }
        if (is(biome, BiomeDictionary.Type.FOREST)) {
            // Birch forests are recognized only by their registry path containing "birch". A
            // forest whose registry name is null, or whose path lacks that word, takes the else
            // branch.
            boolean birch = biome.getRegistryName() != null && biome.getRegistryName().func_110623_a().contains("birch");
            if (birch) {
                if (rng.nextInt(3) == 0) new WorldGenBirchTree(false, true).func_180709_b(world, rng, Features.surface(world, chunk, rng, 4));
                if (rng.nextInt(2) == 0) Features.flowerPatch(world, rng, chunk, Features.flower(BlockFlower.EnumFlowerType.OXEYE_DAISY), 6);
                if (rng.nextInt(3) == 0) Features.flowerPatch(world, rng, chunk, Features.flower(BlockFlower.EnumFlowerType.WHITE_TULIP), 5);
                if (rng.nextInt(4) == 0) Features.fallenLog(world, rng, chunk, Features.log(BlockPlanks.EnumType.BIRCH));
            } else {
                if (rng.nextInt(4) == 0) new WorldGenBigTree(false).func_180709_b(world, rng, Features.surface(world, chunk, rng, 6));
                // Each fallen log independently flips between oak and dark oak.
                if (rng.nextInt(3) == 0) Features.fallenLog(world, rng, chunk, Features.log(rng.nextBoolean() ? BlockPlanks.EnumType.OAK : BlockPlanks.EnumType.DARK_OAK));
                // A coin flip chooses which of the two plant blocks makes up the whole patch.
                if (rng.nextInt(2) == 0) Features.flowerPatch(world, rng, chunk, (rng.nextBoolean() ? Blocks.field_150338_P : Blocks.field_150337_Q).func_176223_P(), 4);
                if (rng.nextInt(3) == 0) Features.flowerPatch(world, rng, chunk, Blocks.field_150329_H.func_176223_P().func_177226_a(BlockTallGrass.field_176497_a, BlockTallGrass.EnumType.FERN), 6);
                if (rng.nextInt(5) == 0) Features.boulder(world, rng, chunk, mossy, cobble);
            }
            return;
        }
        if (is(biome, BiomeDictionary.Type.PLAINS)) {
            // With seven entries, wild[rng.nextInt(7)] gives each flower type a 1-in-7 chance. One
            // type fills the whole patch.
            BlockFlower.EnumFlowerType[] wild = {
                    BlockFlower.EnumFlowerType.POPPY, BlockFlower.EnumFlowerType.DANDELION,
                    BlockFlower.EnumFlowerType.ORANGE_TULIP, BlockFlower.EnumFlowerType.PINK_TULIP,
                    BlockFlower.EnumFlowerType.ALLIUM, BlockFlower.EnumFlowerType.HOUSTONIA,
                    BlockFlower.EnumFlowerType.OXEYE_DAISY};
            if (rng.nextInt(2) == 0)
                Features.flowerPatch(world, rng, chunk, Features.flower(wild[rng.nextInt(wild.length)]), 8);
            // PLAINS is the last check, so the branch needs no return, and a biome with none of
            // the tested tags gets nothing.
            if (rng.nextInt(3) == 0) // planícies → arbustos
                Features.bush(world, rng, chunk, Features.log(BlockPlanks.EnumType.OAK), Features.leaf(BlockPlanks.EnumType.OAK));
            if (rng.nextInt(6) == 0) Features.boulder(world, rng, chunk, mossy, cobble);
        }
    }

    /**
     * Thin wrapper so each tag check in generate reads as a single call.
     */
    private static boolean is(Biome biome, BiomeDictionary.Type type) {
        return BiomeDictionary.hasType(biome, type);
    }

    /**
     * Realça o relevo dos biomas do Minecraft: montanhas mais altas e mais variação de altura
     * em vários biomas. Acha os campos privados de altura base e de variação por reflexão,
     * comparando com os valores públicos do bioma de montanhas — se não achar os dois, a
     * opção simplesmente não faz nada.
     */
    public static void relief() {
        // relief does nothing unless its own config option is on. That option is separate from the
        // one that gates generate.
        if (!MTConfig.world.vanillaRelief) return;
        try {
            Field baseF = null;
            Field varF = null;
            // calibra os campos pelo bioma das montanhas (valores públicos conhecidos)
            Biome probe = Biomes.field_76770_e;
            // Static fields are skipped because getFloat(probe) reads per-instance values.
            // setAccessible is needed because the fields are private.
            for (Field f : Biome.class.getDeclaredFields()) {
                if (f.getType() != float.class || Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                float v = f.getFloat(probe);
                // A field is identified by its value equalling the public getter's result on the
                // mountain biome. Because of the else-if, a field that has already matched the
                // base height is never also taken as the variation field.
                if (baseF == null && v == probe.func_185355_j()) baseF = f;
                else if (varF == null && v == probe.func_185360_m()) varF = f;
            }
            // If either field is missing, the method returns before any biome is changed.
            if (baseF == null || varF == null) return;

            // These writes change the singleton Biome objects themselves, so they affect every
            // world that generates terrain with them afterwards.
            setH(varF, Biomes.field_76772_c, 0.11F);
            setH(varF, Biomes.field_76767_f, 0.30F);
            setH(varF, Biomes.field_150583_P, 0.28F);
            setH(varF, Biomes.field_76768_g, 0.32F);
            setH(varF, Biomes.field_76782_w, 0.38F);
            setH(varF, Biomes.field_150588_X, 0.12F);
            setH(varF, Biomes.field_76769_d, 0.11F);
            setH(varF, Biomes.field_76774_n, 0.10F);
            // The mountain biome is changed only now, after calibration. That order matters,
            // because the loop above read this same biome's values as the reference.
            setH(baseF, Biomes.field_76770_e, 1.20F); // montanhas mais altas
            setH(varF, Biomes.field_76770_e, 0.65F);
            setH(baseF, Biomes.field_150580_W, 1.15F);
            setH(varF, Biomes.field_150580_W, 0.60F);
        } catch (Exception ex) {
            ElreNor.LOG.warn("Não deu para mudar o relevo dos biomas do jogo: " + ex);
        }
    }

    /**
     * Sets one float field on one biome. It declares the reflective exception so that relief's
     * single catch handles every write.
     */
    private static void setH(Field f, Biome b, float v) throws IllegalAccessException {
        f.setFloat(b, v);
    }
}
