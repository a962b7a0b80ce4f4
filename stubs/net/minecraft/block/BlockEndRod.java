// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.block;

import net.minecraft.block.material.Material;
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

public class BlockEndRod extends BlockDirectional {
    protected static final AxisAlignedBB field_185630_a = new AxisAlignedBB(0.375D, 0.0D, 0.375D, 0.625D, 1.0D, 0.625D);
    protected static final AxisAlignedBB field_185631_b = new AxisAlignedBB(0.375D, 0.375D, 0.0D, 0.625D, 0.625D, 1.0D);
    protected static final AxisAlignedBB field_185632_c = new AxisAlignedBB(0.0D, 0.375D, 0.375D, 1.0D, 0.625D, 0.625D);

    /**
     * Minecraft's end rod also sets the decorations creative tab and overrides rotation, mirroring
     * and display particles; this stub does none of these.
     */
    public BlockEndRod() {
        super(Material.field_151594_q);
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(field_176387_N, EnumFacing.UP));
    }

    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
        switch (state.func_177229_b(field_176387_N).func_176740_k()) {
            case X: return field_185632_c;
            case Z: return field_185631_b;
            default: return field_185630_a;
        }
    }
    public boolean func_149662_c(IBlockState state) { return false; }
    public boolean func_149686_d(IBlockState state) { return false; }
    public boolean func_176196_c(World world, BlockPos pos) { return true; }
    public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer) {
        IBlockState other = world.func_180495_p(pos.func_177972_a(facing.func_176734_d()));
        if (other.func_177230_c() == this && other.func_177229_b(field_176387_N) == facing) return func_176223_P().func_177226_a(field_176387_N, facing.func_176734_d());
        return func_176223_P().func_177226_a(field_176387_N, facing);
    }
    public IBlockState func_176203_a(int meta) { return func_176223_P().func_177226_a(field_176387_N, EnumFacing.func_82600_a(meta)); }
    public int func_176201_c(IBlockState state) { return state.func_177229_b(field_176387_N).func_176745_a(); }
    public BlockRenderLayer func_180664_k() { return BlockRenderLayer.CUTOUT; }
    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_176387_N); }
    public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) { return BlockFaceShape.UNDEFINED; }
}
