// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

import javax.annotation.Nullable;

public class BlockTorch extends Block {
    public static final PropertyDirection field_176596_a = PropertyDirection.func_177712_a("facing", f -> f != EnumFacing.DOWN);
    protected static final AxisAlignedBB field_185738_a = new AxisAlignedBB(0.4D, 0.0D, 0.4D, 0.6D, 0.6D, 0.6D);

    public BlockTorch() {
        super(Material.field_151594_q);
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(field_176596_a, EnumFacing.UP));
        func_149675_a(true);
    }

    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
        switch (state.func_177229_b(field_176596_a)) {
            case EAST: return new AxisAlignedBB(0.0D, 0.2D, 0.35D, 0.3D, 0.8D, 0.65D);
            case WEST: return new AxisAlignedBB(0.7D, 0.2D, 0.35D, 1.0D, 0.8D, 0.65D);
            case SOUTH: return new AxisAlignedBB(0.35D, 0.2D, 0.0D, 0.65D, 0.8D, 0.3D);
            case NORTH: return new AxisAlignedBB(0.35D, 0.2D, 0.7D, 0.65D, 0.8D, 1.0D);
            default: return field_185738_a;
        }
    }
    @Nullable public AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess world, BlockPos pos) { return field_185506_k; }
    public boolean func_149662_c(IBlockState state) { return false; }
    public boolean func_149686_d(IBlockState state) { return false; }

    private boolean canPlaceAt(World world, BlockPos pos, EnumFacing facing) {
        BlockPos back = pos.func_177972_a(facing.func_176734_d());
        IBlockState s = world.func_180495_p(back);
        BlockFaceShape shape = s.func_193401_d(world, back, facing);
        // Minecraft asks the block below through Forge's canPlaceTorchOnTop, which blocks may
        // override, and on the sides it refuses blocks on its piston-attach exception list; this
        // stub checks neither.
        if (facing == EnumFacing.UP) return shape == BlockFaceShape.SOLID || s.func_177230_c() instanceof BlockFence || s.func_177230_c() instanceof BlockWall || s.func_177230_c() == net.minecraft.init.Blocks.field_150359_w;
        return facing != EnumFacing.DOWN && shape == BlockFaceShape.SOLID;
    }
    public boolean func_176196_c(World world, BlockPos pos) {
        for (EnumFacing f : field_176596_a.func_177700_c()) if (canPlaceAt(world, pos, f)) return true;
        return false;
    }
    public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer) {
        if (canPlaceAt(world, pos, facing)) return func_176223_P().func_177226_a(field_176596_a, facing);
        // Minecraft tries the sides in the order north, east, south, west, so where both east and
        // south fit it picks east, and this stub picks south.
        for (EnumFacing f : new EnumFacing[]{EnumFacing.NORTH, EnumFacing.SOUTH, EnumFacing.WEST, EnumFacing.EAST})
            if (canPlaceAt(world, pos, f)) return func_176223_P().func_177226_a(field_176596_a, f);
        return func_176223_P();
    }
    public void func_189540_a(IBlockState state, World world, BlockPos pos, Block block, BlockPos fromPos) {
        if (!canPlaceAt(world, pos, state.func_177229_b(field_176596_a))) {
            func_176226_b(world, pos, state, 0);
            world.func_175698_g(pos);
        }
    }
    public BlockRenderLayer func_180664_k() { return BlockRenderLayer.CUTOUT; }
    public IBlockState func_176203_a(int meta) {
        EnumFacing f;
        switch (meta) {
            case 1: f = EnumFacing.EAST; break;
            case 2: f = EnumFacing.WEST; break;
            case 3: f = EnumFacing.SOUTH; break;
            case 4: f = EnumFacing.NORTH; break;
            default: f = EnumFacing.UP;
        }
        return func_176223_P().func_177226_a(field_176596_a, f);
    }
    public int func_176201_c(IBlockState state) {
        switch (state.func_177229_b(field_176596_a)) {
            case EAST: return 1;
            case WEST: return 2;
            case SOUTH: return 3;
            case NORTH: return 4;
            default: return 5;
        }
    }
    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_176596_a); }
    public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) { return BlockFaceShape.UNDEFINED; }
}
