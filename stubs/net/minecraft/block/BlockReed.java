// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyInteger;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.common.EnumPlantType;
import net.minecraftforge.common.IPlantable;

import javax.annotation.Nullable;
import java.util.Random;

public class BlockReed extends Block implements IPlantable {
    public static final PropertyInteger field_176355_a = PropertyInteger.func_177719_a("age", 0, 15);
    protected static final AxisAlignedBB field_185701_b = new AxisAlignedBB(0.125D, 0.0D, 0.125D, 0.875D, 1.0D, 0.875D);

    public BlockReed() {
        super(Material.field_151585_k);
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(field_176355_a, 0));
        func_149675_a(true);
    }

    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) { return field_185701_b; }
    /**
     * Unlike Minecraft with Forge, this growth tick fires no crop-growth events, so nothing can
     * cancel or observe a growth step.
     */
    public void func_180650_b(World world, BlockPos pos, IBlockState state, Random rand) {
        if (world.func_180495_p(pos.func_177977_b()).func_177230_c() != this && !func_176353_e(world, pos, state)) return;
        if (!world.func_175623_d(pos.func_177984_a())) return;
        int height = 1;
        while (world.func_180495_p(pos.func_177979_c(height)).func_177230_c() == this) ++height;
        if (height >= 3) return;
        int age = state.func_177229_b(field_176355_a);
        if (age == 15) {
            world.func_175656_a(pos.func_177984_a(), func_176223_P());
            world.func_180501_a(pos, state.func_177226_a(field_176355_a, 0), 4);
        } else {
            world.func_180501_a(pos, state.func_177226_a(field_176355_a, age + 1), 4);
        }
    }
    public boolean func_176196_c(World world, BlockPos pos) {
        IBlockState soil = world.func_180495_p(pos.func_177977_b());
        return soil.func_177230_c().canSustainPlant(soil, world, pos.func_177977_b(), EnumFacing.UP, this);
    }
    public void func_189540_a(IBlockState state, World world, BlockPos pos, Block block, BlockPos fromPos) { func_176353_e(world, pos, state); }
    protected final boolean func_176353_e(World world, BlockPos pos, IBlockState state) {
        if (func_176196_c(world, pos)) return true;
        func_176226_b(world, pos, state, 0);
        world.func_175698_g(pos);
        return false;
    }
    @Nullable public AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess world, BlockPos pos) { return field_185506_k; }
    public Item func_180660_a(IBlockState state, Random rand, int fortune) { return Items.field_151120_aE; }
    public boolean func_149662_c(IBlockState state) { return false; }
    public boolean func_149686_d(IBlockState state) { return false; }
    public ItemStack func_185473_a(World world, BlockPos pos, IBlockState state) { return new ItemStack(Items.field_151120_aE); }
    public BlockRenderLayer func_180664_k() { return BlockRenderLayer.CUTOUT; }
    public IBlockState func_176203_a(int meta) { return func_176223_P().func_177226_a(field_176355_a, meta); }
    public int func_176201_c(IBlockState state) { return state.func_177229_b(field_176355_a); }
    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_176355_a); }
    public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) { return BlockFaceShape.UNDEFINED; }

    public EnumPlantType getPlantType(IBlockAccess world, BlockPos pos) { return EnumPlantType.Beach; }
    public IBlockState getPlant(IBlockAccess world, BlockPos pos) { return func_176223_P(); }
}
