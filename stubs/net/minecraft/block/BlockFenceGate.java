// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

import javax.annotation.Nullable;

public class BlockFenceGate extends BlockHorizontal {
    public static final PropertyBool field_176466_a = PropertyBool.func_177716_a("open");
    public static final PropertyBool field_176465_b = PropertyBool.func_177716_a("powered");
    public static final PropertyBool field_176467_M = PropertyBool.func_177716_a("in_wall");
    protected static final AxisAlignedBB field_185541_d = new AxisAlignedBB(0.0D, 0.0D, 0.375D, 1.0D, 1.0D, 0.625D);
    protected static final AxisAlignedBB field_185542_e = new AxisAlignedBB(0.375D, 0.0D, 0.0D, 0.625D, 1.0D, 1.0D);
    protected static final AxisAlignedBB field_185544_B = new AxisAlignedBB(0.0D, 0.0D, 0.375D, 1.0D, 1.5D, 0.625D);
    protected static final AxisAlignedBB field_185545_C = new AxisAlignedBB(0.375D, 0.0D, 0.0D, 0.625D, 1.5D, 1.0D);

    public BlockFenceGate(BlockPlanks.EnumType type) {
        super(Material.field_151575_d, type.func_181070_c());
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(field_176466_a, false).func_177226_a(field_176465_b, false).func_177226_a(field_176467_M, false));
    }

    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
        // The in_wall property is not consulted here, unlike vanilla, which gives a lower box when
        // the gate sits between walls.
        return state.func_177229_b(field_185512_D).func_176740_k() == EnumFacing.Axis.X ? field_185542_e : field_185541_d;
    }
    public IBlockState func_176221_a(IBlockState state, IBlockAccess world, BlockPos pos) {
        EnumFacing.Axis axis = state.func_177229_b(field_185512_D).func_176740_k();
        boolean wall = axis == EnumFacing.Axis.Z && (world.func_180495_p(pos.func_177976_e()).func_177230_c() instanceof BlockWall || world.func_180495_p(pos.func_177974_f()).func_177230_c() instanceof BlockWall)
                || axis == EnumFacing.Axis.X && (world.func_180495_p(pos.func_177978_c()).func_177230_c() instanceof BlockWall || world.func_180495_p(pos.func_177968_d()).func_177230_c() instanceof BlockWall);
        return state.func_177226_a(field_176467_M, wall);
    }
    public boolean func_176196_c(World world, BlockPos pos) { return world.func_180495_p(pos.func_177977_b()).func_185904_a().func_76220_a() && super.func_176196_c(world, pos); }
    @Nullable public AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess world, BlockPos pos) {
        if (state.func_177229_b(field_176466_a)) return field_185506_k;
        return state.func_177229_b(field_185512_D).func_176740_k() == EnumFacing.Axis.Z ? field_185544_B : field_185545_C;
    }
    public boolean func_149662_c(IBlockState state) { return false; }
    public boolean func_149686_d(IBlockState state) { return false; }
    public boolean func_176205_b(IBlockAccess world, BlockPos pos) { return world.func_180495_p(pos).func_177229_b(field_176466_a); }
    /**
     * Open and powered always start false here, and no neighbour-change handling exists, whereas
     * vanilla sets both from whether the position is powered and opens or closes the gate as that
     * power changes.
     */
    public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer) {
        return func_176223_P().func_177226_a(field_185512_D, placer.func_174811_aO()).func_177226_a(field_176466_a, false).func_177226_a(field_176465_b, false).func_177226_a(field_176467_M, false);
    }
    /**
     * No open or close sound event is played here, unlike vanilla.
     */
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        if (state.func_177229_b(field_176466_a)) {
            state = state.func_177226_a(field_176466_a, false);
        } else {
            EnumFacing f = player.func_174811_aO();
            if (state.func_177229_b(field_185512_D) == f.func_176734_d()) state = state.func_177226_a(field_185512_D, f);
            state = state.func_177226_a(field_176466_a, true);
        }
        world.func_180501_a(pos, state, 10);
        return true;
    }
    public IBlockState func_176203_a(int meta) {
        return func_176223_P().func_177226_a(field_185512_D, EnumFacing.func_176731_b(meta)).func_177226_a(field_176466_a, (meta & 4) != 0).func_177226_a(field_176465_b, (meta & 8) != 0);
    }
    public int func_176201_c(IBlockState state) {
        int i = state.func_177229_b(field_185512_D).func_176736_b();
        if (state.func_177229_b(field_176465_b)) i |= 8;
        if (state.func_177229_b(field_176466_a)) i |= 4;
        return i;
    }
    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_185512_D, field_176466_a, field_176465_b, field_176467_M); }
    public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) {
        if (face != EnumFacing.UP && face != EnumFacing.DOWN)
            return state.func_177229_b(field_185512_D).func_176740_k() == face.func_176746_e().func_176740_k() ? BlockFaceShape.MIDDLE_POLE : BlockFaceShape.UNDEFINED;
        return BlockFaceShape.UNDEFINED;
    }
}
