// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.block;

import net.minecraft.block.material.MapColor;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

import javax.annotation.Nullable;
import java.util.Random;

/** Pressed while an entity stands on it; the redstone output is kept as the plate's power value. */
public abstract class BlockBasePressurePlate extends Block {
    protected static final AxisAlignedBB field_185509_a = new AxisAlignedBB(0.0625D, 0.0D, 0.0625D, 0.9375D, 0.03125D, 0.9375D);
    protected static final AxisAlignedBB field_185510_b = new AxisAlignedBB(0.0625D, 0.0D, 0.0625D, 0.9375D, 0.0625D, 0.9375D);
    protected static final AxisAlignedBB field_185511_c = new AxisAlignedBB(0.125D, 0.0D, 0.125D, 0.875D, 0.25D, 0.875D);

    protected BlockBasePressurePlate(Material material) { this(material, material.func_151565_r()); }
    protected BlockBasePressurePlate(Material material, MapColor color) {
        super(material, color);
        func_149675_a(true);
    }

    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) { return func_176576_e(state) > 0 ? field_185509_a : field_185510_b; }
    public int func_149738_a(World world) { return 20; }
    @Nullable public AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess world, BlockPos pos) { return field_185506_k; }
    public boolean func_149662_c(IBlockState state) { return false; }
    public boolean func_149686_d(IBlockState state) { return false; }
    public boolean func_176205_b(IBlockAccess world, BlockPos pos) { return true; }
    public boolean func_181623_g() { return true; }
    /**
     * Only a block with a solid top counts as support here, while Minecraft 1.12.2 also lets a
     * pressure plate sit on a fence.
     */
    public boolean func_176196_c(World world, BlockPos pos) { return world.func_180495_p(pos.func_177977_b()).func_185896_q(); }

    public void func_180650_b(World world, BlockPos pos, IBlockState state, Random rand) {
        if (world.field_72995_K) return;
        int power = func_176576_e(state);
        if (power > 0) func_180666_a(world, pos, state, power);
    }
    public void func_180634_a(World world, BlockPos pos, IBlockState state, Entity entity) {
        if (!world.field_72995_K && func_176576_e(state) == 0) func_180666_a(world, pos, state, 0);
    }
    protected void func_180666_a(World world, BlockPos pos, IBlockState state, int oldPower) {
        int power = func_180669_e(world, pos);
        // When the power changes, this stub only stores the new state. Minecraft also notifies the
        // neighbouring blocks so that redstone updates, and it plays the click-on or click-off
        // sound. None of that happens here.
        if (oldPower != power) {
            state = func_176575_a(state, power);
            world.func_180501_a(pos, state, 2);
        }
        if (power > 0) world.func_175684_a(new BlockPos(pos), this, func_149738_a(world));
    }
    protected AxisAlignedBB func_185507_a() { return field_185511_c; }

    public int func_180656_a(IBlockState state, IBlockAccess world, BlockPos pos, EnumFacing side) { return func_176576_e(state); }
    public int func_176211_b(IBlockState state, IBlockAccess world, BlockPos pos, EnumFacing side) { return side == EnumFacing.UP ? func_176576_e(state) : 0; }
    public boolean func_149744_f(IBlockState state) { return true; }
    public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) { return BlockFaceShape.UNDEFINED; }

    protected abstract int func_180669_e(World world, BlockPos pos);
    protected abstract int func_176576_e(IBlockState state);
    protected abstract IBlockState func_176575_a(IBlockState state, int strength);
}
