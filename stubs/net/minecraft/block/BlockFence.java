// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.block;

import net.minecraft.block.material.MapColor;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

import javax.annotation.Nullable;
import java.util.List;

/**
 * No right-click handling is defined here, whereas a vanilla fence ties a player's leashed mobs to
 * itself when clicked.
 */
public class BlockFence extends Block {
    public static final PropertyBool field_176526_a = PropertyBool.func_177716_a("north");
    public static final PropertyBool field_176525_b = PropertyBool.func_177716_a("east");
    public static final PropertyBool field_176527_M = PropertyBool.func_177716_a("south");
    public static final PropertyBool field_176528_N = PropertyBool.func_177716_a("west");
    protected static final AxisAlignedBB field_185671_f = new AxisAlignedBB(0.375D, 0.0D, 0.375D, 0.625D, 1.5D, 0.625D);
    public static final AxisAlignedBB field_185668_C = new AxisAlignedBB(0.375D, 0.0D, 0.625D, 0.625D, 1.5D, 1.0D);
    public static final AxisAlignedBB field_185669_D = new AxisAlignedBB(0.0D, 0.0D, 0.375D, 0.375D, 1.5D, 0.625D);
    public static final AxisAlignedBB field_185670_E = new AxisAlignedBB(0.375D, 0.0D, 0.0D, 0.625D, 1.5D, 0.375D);
    public static final AxisAlignedBB field_185672_F = new AxisAlignedBB(0.625D, 0.0D, 0.375D, 1.0D, 1.5D, 0.625D);

    public BlockFence(Material material, MapColor color) {
        super(material, color);
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(field_176526_a, false).func_177226_a(field_176525_b, false).func_177226_a(field_176527_M, false).func_177226_a(field_176528_N, false));
    }

    public void func_185477_a(IBlockState state, World world, BlockPos pos, AxisAlignedBB entityBox, List<AxisAlignedBB> boxes, @Nullable Entity entity, boolean actualState) {
        if (!actualState) state = state.func_185899_b(world, pos);
        func_185492_a(pos, entityBox, boxes, field_185671_f);
        if (state.func_177229_b(field_176526_a)) func_185492_a(pos, entityBox, boxes, field_185670_E);
        if (state.func_177229_b(field_176525_b)) func_185492_a(pos, entityBox, boxes, field_185672_F);
        if (state.func_177229_b(field_176527_M)) func_185492_a(pos, entityBox, boxes, field_185668_C);
        if (state.func_177229_b(field_176528_N)) func_185492_a(pos, entityBox, boxes, field_185669_D);
    }
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
        state = func_176221_a(state, source, pos);
        double x1 = state.func_177229_b(field_176528_N) ? 0 : 0.375, x2 = state.func_177229_b(field_176525_b) ? 1 : 0.625;
        double z1 = state.func_177229_b(field_176526_a) ? 0 : 0.375, z2 = state.func_177229_b(field_176527_M) ? 1 : 0.625;
        return new AxisAlignedBB(x1, 0, z1, x2, 1, z2);
    }
    public boolean func_149662_c(IBlockState state) { return false; }
    public boolean func_149686_d(IBlockState state) { return false; }
    public boolean func_176205_b(IBlockAccess world, BlockPos pos) { return false; }

    public boolean func_176524_e(IBlockAccess world, BlockPos pos, EnumFacing facing) {
        IBlockState s = world.func_180495_p(pos);
        BlockFaceShape shape = s.func_193401_d(world, pos, facing);
        Block b = s.func_177230_c();
        boolean fence = shape == BlockFaceShape.MIDDLE_POLE && (s.func_185904_a() == field_149764_J || b instanceof BlockFenceGate);
        return !func_194142_e(b) && shape == BlockFaceShape.SOLID || fence;
    }
    /**
     * Only leaves and one other block are excluded here, so fences attach to solid faces that
     * vanilla refuses, such as glass, ice, glowstone, shulker boxes, trapdoors, melons and
     * pumpkins.
     */
    protected static boolean func_194142_e(Block block) { return block instanceof BlockLeaves || block == net.minecraft.init.Blocks.field_150462_ai; }

    public IBlockState func_176221_a(IBlockState state, IBlockAccess world, BlockPos pos) {
        return state.func_177226_a(field_176526_a, func_176524_e(world, pos.func_177978_c(), EnumFacing.SOUTH))
                .func_177226_a(field_176525_b, func_176524_e(world, pos.func_177974_f(), EnumFacing.WEST))
                .func_177226_a(field_176527_M, func_176524_e(world, pos.func_177968_d(), EnumFacing.NORTH))
                .func_177226_a(field_176528_N, func_176524_e(world, pos.func_177976_e(), EnumFacing.EAST));
    }
    public int func_176201_c(IBlockState state) { return 0; }
    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_176526_a, field_176525_b, field_176528_N, field_176527_M); }
    public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) {
        return face != EnumFacing.UP && face != EnumFacing.DOWN ? BlockFaceShape.MIDDLE_POLE : BlockFaceShape.CENTER;
    }
}
