// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world.biome;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockTallGrass;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.gen.feature.WorldGenAbstractTree;
import net.minecraft.world.gen.feature.WorldGenBigMushroom;
import net.minecraft.world.gen.feature.WorldGenMinable;

/** Decorates a chunk of a biome: ores, trees, flowers, grass, dead bushes, mushrooms, reeds, cacti and clay (as vanilla's counts). */
public class BiomeDecorator {
    public boolean field_185425_a; // decorating
    public BlockPos field_180294_c; // chunkPos
    public int field_76833_y; // waterlilyPerChunk
    public int field_76832_z; // treesPerChunk
    public float field_189870_A = 0.1F; // extraTreeChance
    public int field_76802_A = 2; // flowersPerChunk
    public int field_76803_B = 1; // grassPerChunk
    public int field_76804_C; // deadBushPerChunk
    public int field_76798_D; // mushroomsPerChunk
    public int field_76799_E; // reedsPerChunk
    public int field_76800_F; // cactiPerChunk
    public int field_76801_G = 1; // gravelPatchesPerChunk
    public int field_76805_H = 3; // sandPatchesPerChunk
    public int field_76806_I = 1; // clayPerChunk
    public int field_76807_J; // bigMushroomsPerChunk
    public boolean field_76808_K = true; // generateFalls

    /** decorate */
    public void func_180292_a(World world, Random random, Biome biome, BlockPos pos) {
        if (field_185425_a) throw new RuntimeException("Already decorating");
        field_180294_c = pos;
        field_185425_a = true;
        try {
            func_150513_a(biome, world, random);
        } finally {
            field_185425_a = false;
        }
    }

    private BlockPos top(World world, Random r) {
        return world.func_175645_m(field_180294_c.func_177982_a(r.nextInt(16) + 8, 0, r.nextInt(16) + 8));
    }

    /** genDecorations */
    protected void func_150513_a(Biome biome, World world, Random random) {
        // Ore veins come first, with fixed counts and no Forge ore or decoration events, unlike
        // vanilla, which takes the counts from the world's generator settings and posts those
        // events.
        func_76797_b(world, random);
        // Sand patches, gravel patches, water lilies and water or lava springs are never placed in
        // this stub, unlike vanilla, so the fields that count them have no effect here.
        for (int i = 0; i < field_76806_I; ++i) {
            BlockPos p = world.func_175672_r(field_180294_c.func_177982_a(random.nextInt(16) + 8, 0, random.nextInt(16) + 8));
            if (world.func_180495_p(p).func_185904_a() == Material.field_151586_h) disc(world, random, p, Blocks.field_150435_aG.func_176223_P(), 2);
        }
        int trees = field_76832_z;
        if (random.nextFloat() < field_189870_A) ++trees;
        for (int i = 0; i < trees; ++i) {
            WorldGenAbstractTree tree = biome.func_150567_a(random);
            tree.func_175904_e();
            BlockPos p = top(world, random);
            if (tree.func_180709_b(world, random, p)) tree.func_180711_a(world, random, p);
        }
        for (int i = 0; i < field_76807_J; ++i) {
            new WorldGenBigMushroom().func_180709_b(world, random, top(world, random));
        }
        for (int i = 0; i < field_76802_A; ++i) {
            IBlockState flower = random.nextInt(3) > 0 ? Blocks.field_150327_N.func_176223_P() : Blocks.field_150328_O.func_176223_P();
            scatter(world, random, top(world, random), flower, 64);
        }
        for (int i = 0; i < field_76803_B; ++i) {
            IBlockState grass = Blocks.field_150329_H.func_176223_P().func_177226_a(BlockTallGrass.field_176497_a,
                    random.nextInt(4) == 0 ? BlockTallGrass.EnumType.FERN : BlockTallGrass.EnumType.GRASS);
            scatter(world, random, top(world, random), grass, 128);
        }
        for (int i = 0; i < field_76804_C; ++i) {
            scatter(world, random, top(world, random), Blocks.field_150330_I.func_176223_P(), 4);
        }
        for (int i = 0; i < field_76798_D; ++i) {
            IBlockState m = random.nextBoolean() ? Blocks.field_150338_P.func_176223_P() : Blocks.field_150337_Q.func_176223_P();
            if (random.nextInt(4) == 0) scatter(world, random, top(world, random), m, 8);
        }
        for (int i = 0; i < field_76799_E; ++i) {
            BlockPos p = top(world, random);
            if (nearWater(world, p.func_177977_b())) stack(world, p, Blocks.field_150436_aH.func_176223_P(), 1 + random.nextInt(3));
        }
        for (int i = 0; i < field_76800_F; ++i) {
            BlockPos p = top(world, random);
            if (world.func_180495_p(p.func_177977_b()).func_177230_c() == Blocks.field_150354_m) {
                stack(world, p, Blocks.field_150434_aF.func_176223_P(), 1 + random.nextInt(3));
            }
        }
    }

    /** generateOres: vanilla's veins of dirt, gravel, coal, iron, gold, and diamond in stone. */
    protected void func_76797_b(World world, Random random) {
        // Only these six vein kinds are made. Vanilla also makes granite, diorite, andesite,
        // redstone and lapis veins.
        ore(world, random, 10, new WorldGenMinable(Blocks.field_150346_d.func_176223_P(), 33), 0, 256);
        ore(world, random, 8, new WorldGenMinable(Blocks.field_150351_n.func_176223_P(), 33), 0, 256);
        ore(world, random, 20, new WorldGenMinable(Blocks.field_150365_q.func_176223_P(), 17), 0, 128);
        ore(world, random, 20, new WorldGenMinable(Blocks.field_150366_p.func_176223_P(), 9), 0, 64);
        ore(world, random, 2, new WorldGenMinable(Blocks.field_150352_o.func_176223_P(), 9), 0, 32);
        ore(world, random, 1, new WorldGenMinable(Blocks.field_150482_ag.func_176223_P(), 8), 0, 16);
    }

    /** genStandardOre1 */
    protected void ore(World world, Random random, int count, WorldGenMinable gen, int minY, int maxY) {
        // Equal or reversed bounds make nextInt throw here, unlike vanilla, which swaps or widens
        // them first.
        for (int i = 0; i < count; ++i) {
            gen.func_180709_b(world, random, field_180294_c.func_177982_a(random.nextInt(16), random.nextInt(maxY - minY) + minY, random.nextInt(16)));
        }
    }

    /** Plants on grass, dirt or sand around a spot, as vanilla's flower/grass generators do. */
    private static void scatter(World world, Random r, BlockPos center, IBlockState plant, int tries) {
        for (int i = 0; i < tries; ++i) {
            BlockPos p = center.func_177982_a(r.nextInt(8) - r.nextInt(8), r.nextInt(4) - r.nextInt(4), r.nextInt(8) - r.nextInt(8));
            if (p.func_177956_o() <= 0 || p.func_177956_o() >= 255 || !world.func_175623_d(p)) continue;
            Block below = world.func_180495_p(p.func_177977_b()).func_177230_c();
            boolean soil = below == Blocks.field_150349_c || below == Blocks.field_150346_d
                    || (plant.func_177230_c() == Blocks.field_150330_I && (below == Blocks.field_150354_m || below == Blocks.field_150405_ch))
                    || (plant.func_177230_c() == Blocks.field_150338_P || plant.func_177230_c() == Blocks.field_150337_Q)
                    && below == Blocks.field_150391_bh;
            if (soil) world.func_180501_a(p, plant, 2);
        }
    }

    private static void stack(World world, BlockPos p, IBlockState state, int height) {
        for (int i = 0; i < height && world.func_175623_d(p.func_177981_b(i)); ++i) world.func_180501_a(p.func_177981_b(i), state, 2);
    }

    private static boolean nearWater(World world, BlockPos p) {
        Block b = world.func_180495_p(p).func_177230_c();
        if (b != Blocks.field_150349_c && b != Blocks.field_150346_d && b != Blocks.field_150354_m) return false;
        for (net.minecraft.util.EnumFacing f : net.minecraft.util.EnumFacing.Plane.HORIZONTAL) {
            if (world.func_180495_p(p.func_177972_a(f)).func_185904_a() == Material.field_151586_h) return true;
        }
        return false;
    }

    /** A flat disc of a block replacing dirt/grass around p (clay and sand patches). */
    private static void disc(World world, Random r, BlockPos p, IBlockState state, int radius) {
        int rad = r.nextInt(radius) + 1;
        for (int x = -rad; x <= rad; x++) {
            for (int z = -rad; z <= rad; z++) {
                if (x * x + z * z > rad * rad) continue;
                for (int y = -1; y <= 1; y++) {
                    BlockPos q = p.func_177982_a(x, y - 1, z);
                    Block b = world.func_180495_p(q).func_177230_c();
                    if (b == Blocks.field_150346_d || b == Blocks.field_150349_c) world.func_180501_a(q, state, 2);
                }
            }
        }
    }
}
