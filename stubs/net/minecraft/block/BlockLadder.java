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

public class BlockLadder extends Block {
    public static final PropertyDirection field_176382_a = BlockHorizontal.field_185512_D;
    protected static final AxisAlignedBB field_185687_b = new AxisAlignedBB(0.0D, 0.0D, 0.0D, 0.1875D, 1.0D, 1.0D);
    protected static final AxisAlignedBB field_185688_c = new AxisAlignedBB(0.8125D, 0.0D, 0.0D, 1.0D, 1.0D, 1.0D);
    protected static final AxisAlignedBB field_185689_d = new AxisAlignedBB(0.0D, 0.0D, 0.0D, 1.0D, 1.0D, 0.1875D);
    protected static final AxisAlignedBB field_185690_e = new AxisAlignedBB(0.0D, 0.0D, 0.8125D, 1.0D, 1.0D, 1.0D);

    public BlockLadder() {
        super(Material.field_151594_q);
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(field_176382_a, EnumFacing.NORTH));
    }

    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
        switch (state.func_177229_b(field_176382_a)) {
            case NORTH: return field_185690_e;
            case SOUTH: return field_185689_d;
            case WEST: return field_185688_c;
            default: return field_185687_b;
        }
    }
    public boolean func_149662_c(IBlockState state) { return false; }
    public boolean func_149686_d(IBlockState state) { return false; }
    /**
     * Only the face shape is checked; vanilla also refuses blocks that can provide power and the
     * blocks it excepts for attachment, such as shulker boxes.
     */
    private boolean canAttachTo(World world, BlockPos pos, EnumFacing facing) {
        return world.func_180495_p(pos).func_193401_d(world, pos, facing) == BlockFaceShape.SOLID;
    }
    public boolean func_176198_a(World world, BlockPos pos, EnumFacing side) {
        return side.func_176740_k().func_176722_c() && canAttachTo(world, pos.func_177972_a(side.func_176734_d()), side);
    }
    public boolean func_176196_c(World world, BlockPos pos) {
        for (EnumFacing f : new EnumFacing[]{EnumFacing.NORTH, EnumFacing.SOUTH, EnumFacing.WEST, EnumFacing.EAST})
            if (canAttachTo(world, pos.func_177972_a(f.func_176734_d()), f)) return true;
        return false;
    }
    public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer) {
        if (facing.func_176740_k().func_176722_c() && canAttachTo(world, pos.func_177972_a(facing.func_176734_d()), facing)) return func_176223_P().func_177226_a(field_176382_a, facing);
        // The fallback walls are tried in the order north, south, west, east; vanilla goes through
        // the horizontal plane as north, east, south, west. With walls on both the south and east
        // sides, this picks south where vanilla picks east.
        for (EnumFacing f : new EnumFacing[]{EnumFacing.NORTH, EnumFacing.SOUTH, EnumFacing.WEST, EnumFacing.EAST})
            if (canAttachTo(world, pos.func_177972_a(f.func_176734_d()), f)) return func_176223_P().func_177226_a(field_176382_a, f);
        return func_176223_P();
    }
    public void func_189540_a(IBlockState state, World world, BlockPos pos, Block block, BlockPos fromPos) {
        EnumFacing f = state.func_177229_b(field_176382_a);
        if (!canAttachTo(world, pos.func_177972_a(f.func_176734_d()), f)) {
            func_176226_b(world, pos, state, 0);
            world.func_175698_g(pos);
        }
    }
    public BlockRenderLayer func_180664_k() { return BlockRenderLayer.CUTOUT; }
    public IBlockState func_176203_a(int meta) {
        EnumFacing f = EnumFacing.func_82600_a(meta);
        if (f.func_176740_k() == EnumFacing.Axis.Y) f = EnumFacing.NORTH;
        return func_176223_P().func_177226_a(field_176382_a, f);
    }
    public int func_176201_c(IBlockState state) { return state.func_177229_b(field_176382_a).func_176745_a(); }
    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_176382_a); }
    public boolean isLadder(IBlockState state, IBlockAccess world, BlockPos pos, EntityLivingBase entity) { return true; }
    public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) { return BlockFaceShape.UNDEFINED; }
}
