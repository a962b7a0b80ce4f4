// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyInteger;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

import javax.annotation.Nullable;
import java.util.Random;

public class BlockChorusFlower extends Block {
    public static final PropertyInteger field_185607_a = PropertyInteger.func_177719_a("age", 0, 5);
    private static final EnumFacing[] HORIZONTALS = {EnumFacing.SOUTH, EnumFacing.WEST, EnumFacing.NORTH, EnumFacing.EAST};

    public BlockChorusFlower() {
        super(Material.field_151585_k, net.minecraft.block.material.MapColor.field_151678_z);
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(field_185607_a, 0));
        // Random ticking is on, but this class has no growth step, so the flower never grows or
        // branches as it does in vanilla.
        func_149675_a(true);
    }

    public Item func_180660_a(IBlockState state, Random rand, int fortune) { return Items.field_190931_a; }
    public boolean func_149686_d(IBlockState state) { return false; }
    public boolean func_149662_c(IBlockState state) { return false; }
    public boolean func_176196_c(World world, BlockPos pos) {
        Block below = world.func_180495_p(pos.func_177977_b()).func_177230_c();
        // Only chorus plant or end stone below is accepted; vanilla also allows air below when
        // exactly one side touches a chorus plant and the other sides are air.
        return super.func_176196_c(world, pos) && (below == Blocks.field_185765_cR || below == Blocks.field_150377_bs);
    }
    public BlockRenderLayer func_180664_k() { return BlockRenderLayer.CUTOUT; }
    public IBlockState func_176203_a(int meta) { return func_176223_P().func_177226_a(field_185607_a, meta); }
    public int func_176201_c(IBlockState state) { return state.func_177229_b(field_185607_a); }
    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_185607_a); }
    public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) { return BlockFaceShape.UNDEFINED; }

    /** Grows a whole chorus plant at pos, as vanilla's generatePlant (end-island generation). */
    public static void func_185603_a(World world, BlockPos pos, Random rand, int maxHorizontalDistance) {
        world.func_180501_a(pos, Blocks.field_185765_cR.func_176223_P(), 2);
        growTreeRecursive(world, pos, rand, pos, maxHorizontalDistance, 0);
    }

    private static void growTreeRecursive(World world, BlockPos base, Random rand, BlockPos origin, int maxDist, int depth) {
        int height = rand.nextInt(4) + 1;
        if (depth == 0) ++height;
        for (int j = 0; j < height; ++j) {
            BlockPos p = base.func_177981_b(j + 1);
            if (!areAllNeighborsEmpty(world, p, null)) return;
            world.func_180501_a(p, Blocks.field_185765_cR.func_176223_P(), 2);
        }
        boolean branched = false;
        if (depth < 4) {
            int branches = rand.nextInt(4);
            if (depth == 0) ++branches;
            for (int k = 0; k < branches; ++k) {
                // Vanilla picks from north, east, south and west in that order, so the same Random
                // gives different branch directions than this array does.
                EnumFacing f = HORIZONTALS[rand.nextInt(HORIZONTALS.length)];
                BlockPos p = base.func_177981_b(height).func_177972_a(f);
                if (Math.abs(p.func_177958_n() - origin.func_177958_n()) < maxDist && Math.abs(p.func_177952_p() - origin.func_177952_p()) < maxDist
                        && world.func_175623_d(p) && world.func_175623_d(p.func_177977_b()) && areAllNeighborsEmpty(world, p, f.func_176734_d())) {
                    branched = true;
                    world.func_180501_a(p, Blocks.field_185765_cR.func_176223_P(), 2);
                    growTreeRecursive(world, p, rand, origin, maxDist, depth + 1);
                }
            }
        }
        if (!branched) world.func_180501_a(base.func_177981_b(height), Blocks.field_185766_cS.func_176223_P().func_177226_a(field_185607_a, 5), 2);
    }

    private static boolean areAllNeighborsEmpty(World world, BlockPos pos, @Nullable EnumFacing excluding) {
        for (EnumFacing f : HORIZONTALS) if (f != excluding && !world.func_175623_d(pos.func_177972_a(f))) return false;
        return true;
    }
}
