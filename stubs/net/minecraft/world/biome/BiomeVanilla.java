// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world.biome;

import java.util.Random;

import net.minecraft.block.BlockDirt;
import net.minecraft.block.BlockNewLeaf;
import net.minecraft.block.BlockNewLog;
import net.minecraft.block.BlockLeaves;
import net.minecraft.block.BlockOldLeaf;
import net.minecraft.block.BlockOldLog;
import net.minecraft.block.BlockPlanks;
import net.minecraft.block.BlockSand;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.init.Blocks;
import net.minecraft.world.gen.feature.WorldGenAbstractTree;
import net.minecraft.world.gen.feature.WorldGenBirchTree;
import net.minecraft.world.gen.feature.WorldGenTrees;

/** The vanilla biomes of this stand-in: one class configured by kind (surface, trees, decoration, spawns). */
public class BiomeVanilla extends Biome {
    public enum Kind { OCEAN, PLAINS, DESERT, HILLS, FOREST, BIRCH_FOREST, ROOFED_FOREST, TAIGA, SWAMP, RIVER, HELL, END, SNOW,
        MUSHROOM, BEACH, STONE_BEACH, JUNGLE, SAVANNA, MESA, VOID }

    public final Kind kind;
    private final boolean extraTrees;

    public BiomeVanilla(Kind kind, BiomeProperties properties) {
        this(kind, false, properties);
    }

    public BiomeVanilla(Kind kind, boolean extraTrees, BiomeProperties properties) {
        super(properties);
        this.kind = kind;
        this.extraTrees = extraTrees;
        BiomeDecorator d = this.field_76760_I;
        switch (kind) {
            case PLAINS: d.field_76832_z = -999; d.field_76802_A = 4; d.field_76803_B = 10; break;
            case DESERT:
            case BEACH:
                field_76752_A = Blocks.field_150354_m.func_176223_P();
                field_76753_B = Blocks.field_150354_m.func_176223_P();
                d.field_76832_z = -999;
                if (kind == Kind.DESERT) { d.field_76804_C = 2; d.field_76799_E = 50; d.field_76800_F = 10; }
                field_76762_K.clear();
                break;
            case HILLS: d.field_76832_z = extraTrees ? 3 : 0; break;
            case FOREST: case BIRCH_FOREST: case ROOFED_FOREST: d.field_76832_z = kind == Kind.ROOFED_FOREST ? 30 : 10; d.field_76803_B = 2; break;
            case TAIGA: d.field_76832_z = 10; d.field_76803_B = 1; d.field_76798_D = 1; break;
            case SWAMP: d.field_76832_z = 2; d.field_76802_A = 1; d.field_76804_C = 1; d.field_76798_D = 8; d.field_76799_E = 10; d.field_76806_I = 1; d.field_76833_y = 4; break;
            case RIVER: case OCEAN: d.field_76832_z = -999; field_76762_K.clear(); break;
            case HELL:
                field_76761_J.clear(); field_76762_K.clear(); field_76755_L.clear(); field_82914_M.clear();
                field_76761_J.add(new SpawnListEntry(net.minecraft.entity.monster.EntityGhast.class, 50, 4, 4));
                field_76761_J.add(new SpawnListEntry(net.minecraft.entity.monster.EntityPigZombie.class, 100, 4, 4));
                field_76761_J.add(new SpawnListEntry(net.minecraft.entity.monster.EntityMagmaCube.class, 2, 4, 4));
                field_76761_J.add(new SpawnListEntry(net.minecraft.entity.monster.EntityEnderman.class, 1, 4, 4));
                d.field_76832_z = -999;
                break;
            case END:
                field_76761_J.clear(); field_76762_K.clear(); field_76755_L.clear(); field_82914_M.clear();
                field_76752_A = Blocks.field_150346_d.func_176223_P();
                field_76753_B = Blocks.field_150346_d.func_176223_P();
                field_76761_J.add(new SpawnListEntry(net.minecraft.entity.monster.EntityEnderman.class, 10, 4, 4));
                d.field_76832_z = -999;
                break;
            case SNOW: d.field_76832_z = extraTrees ? -999 : 0; field_76762_K.clear(); break;
            case MUSHROOM:
                field_76752_A = Blocks.field_150391_bh.func_176223_P();
                // After the lists are cleared, no mooshrooms are added, unlike vanilla's mushroom
                // island.
                d.field_76832_z = -100; d.field_76802_A = -100; d.field_76803_B = -100; d.field_76798_D = 1; d.field_76807_J = 1;
                field_76761_J.clear(); field_76762_K.clear(); field_76755_L.clear();
                break;
            case STONE_BEACH:
                field_76752_A = Blocks.field_150348_b.func_176223_P();
                field_76753_B = Blocks.field_150348_b.func_176223_P();
                d.field_76832_z = -999; d.field_76804_C = 0; d.field_76799_E = 0; d.field_76800_F = 0;
                break;
            case JUNGLE: d.field_76832_z = extraTrees ? 2 : 50; d.field_76803_B = 25; d.field_76802_A = 4; break;
            case SAVANNA: d.field_76832_z = 1; d.field_76802_A = 4; d.field_76803_B = 20; break;
            case MESA:
                // Only red sand on hardened clay is set. There are none of vanilla mesa's banded
                // terracotta layers.
                field_76752_A = Blocks.field_150354_m.func_176223_P().func_177226_a(BlockSand.field_176504_a, BlockSand.EnumType.RED_SAND);
                field_76753_B = Blocks.field_150405_ch.func_176223_P();
                d.field_76832_z = -999; d.field_76804_C = 20; d.field_76799_E = 3; d.field_76800_F = 5; d.field_76802_A = 0;
                field_76762_K.clear();
                break;
            case VOID:
                field_76761_J.clear(); field_76762_K.clear(); field_76755_L.clear(); field_82914_M.clear();
                field_76752_A = Blocks.field_150350_a.func_176223_P();
                field_76753_B = Blocks.field_150350_a.func_176223_P();
                d.field_76832_z = -999;
                break;
            default:
                break;
        }
        if (kind == Kind.FOREST || kind == Kind.TAIGA) {
            field_76762_K.add(new SpawnListEntry(net.minecraft.entity.passive.EntityWolf.class, 5, 4, 4));
        }
        if (kind == Kind.JUNGLE) {
            field_76762_K.add(new SpawnListEntry(net.minecraft.entity.passive.EntityParrot.class, 40, 1, 2));
            field_76761_J.add(new SpawnListEntry(net.minecraft.entity.passive.EntityOcelot.class, 2, 1, 1));
        }
        if (kind == Kind.SNOW) {
            field_76762_K.add(new SpawnListEntry(net.minecraft.entity.monster.EntityPolarBear.class, 1, 1, 2));
            for (SpawnListEntry e : func_76747_a(EnumCreatureType.MONSTER)) {
                if (e.field_76300_b == net.minecraft.entity.monster.EntitySkeleton.class) e.field_76292_a = 20;
            }
            field_76761_J.add(new SpawnListEntry(net.minecraft.entity.monster.EntityStray.class, 80, 4, 4));
        }
        if (kind == Kind.DESERT) {
            field_76761_J.add(new SpawnListEntry(net.minecraft.entity.monster.EntityHusk.class, 80, 4, 4));
        }
    }

    private static IBlockState log(BlockPlanks.EnumType type) {
        return type.ordinal() < 4
                ? Blocks.field_150364_r.func_176223_P().func_177226_a(BlockOldLog.field_176301_b, type)
                : Blocks.field_150363_s.func_176223_P().func_177226_a(BlockNewLog.field_176300_b, type);
    }

    private static IBlockState leaves(BlockPlanks.EnumType type) {
        return type.ordinal() < 4
                ? Blocks.field_150362_t.func_176223_P().func_177226_a(BlockOldLeaf.field_176239_P, type).func_177226_a(BlockLeaves.field_176236_b, false)
                : Blocks.field_150361_u.func_176223_P().func_177226_a(BlockNewLeaf.field_176240_P, type).func_177226_a(BlockLeaves.field_176236_b, false);
    }

    private static WorldGenTrees tree(BlockPlanks.EnumType type, int minHeight) {
        return new WorldGenTrees(false, minHeight, log(type), leaves(type), false);
    }

    @Override
    public WorldGenAbstractTree func_150567_a(Random rand) {
        // Apart from the birch and the generic super choices, these are plain WorldGenTrees with
        // the biome's wood and no vines. There are no acacia, canopy, swamp, spruce or mega-jungle
        // shapes and no bushes or cocoa, unlike vanilla's biomes.
        switch (kind) {
            case BIRCH_FOREST: return new WorldGenBirchTree(false, extraTrees);
            case FOREST: return rand.nextInt(5) == 0 ? new WorldGenBirchTree(false, false) : super.func_150567_a(rand);
            case ROOFED_FOREST: return rand.nextInt(3) > 0 ? tree(BlockPlanks.EnumType.DARK_OAK, 4) : super.func_150567_a(rand);
            case TAIGA: case SNOW: return tree(BlockPlanks.EnumType.SPRUCE, 3);
            case JUNGLE: return rand.nextInt(10) == 0 ? field_76758_O : tree(BlockPlanks.EnumType.JUNGLE, 4 + rand.nextInt(7));
            case SAVANNA: return rand.nextInt(5) > 0 ? tree(BlockPlanks.EnumType.ACACIA, 2) : field_76757_N;
            case SWAMP: return tree(BlockPlanks.EnumType.OAK, 1);
            default: return super.func_150567_a(rand);
        }
    }

    @Override
    public void func_180622_a(net.minecraft.world.World world, Random rand, net.minecraft.world.chunk.ChunkPrimer primer, int x, int z, double noiseVal) {
        // Only podzol above 1.75 is used, whereas vanilla's mega taiga puts coarse dirt above 1.75
        // and podzol above -0.95.
        if (kind == Kind.TAIGA && extraTrees && noiseVal > 1.75D) {
            IBlockState old = field_76752_A;
            field_76752_A = Blocks.field_150346_d.func_176223_P().func_177226_a(BlockDirt.field_176386_a, BlockDirt.DirtType.PODZOL);
            super.func_180622_a(world, rand, primer, x, z, noiseVal);
            field_76752_A = old;
            return;
        }
        if (kind == Kind.VOID || kind == Kind.HELL || kind == Kind.END) return; // those generators shape their own blocks
        super.func_180622_a(world, rand, primer, x, z, noiseVal);
    }

    @Override
    public TempCategory func_150561_m() {
        return kind == Kind.OCEAN ? TempCategory.OCEAN : super.func_150561_m();
    }

    @Override
    public boolean ignorePlayerSpawnSuitability() {
        return kind == Kind.VOID;
    }
}
