// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyInteger;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.common.EnumPlantType;
import net.minecraftforge.common.IPlantable;

import java.util.Random;

public class BlockCactus extends Block implements IPlantable {
    public static final PropertyInteger field_176587_a = PropertyInteger.func_177719_a("age", 0, 15);
    protected static final AxisAlignedBB field_185593_b = new AxisAlignedBB(0.0625D, 0.0D, 0.0625D, 0.9375D, 0.9375D, 0.9375D);
    protected static final AxisAlignedBB field_185594_c = new AxisAlignedBB(0.0625D, 0.0D, 0.0625D, 0.9375D, 1.0D, 0.9375D);

    public BlockCactus() {
        super(Material.field_151570_A);
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(field_176587_a, 0));
        func_149675_a(true);
    }

    public void func_180650_b(World world, BlockPos pos, IBlockState state, Random rand) {
        BlockPos up = pos.func_177984_a();
        // Unlike vanilla, growth runs with no loaded-area check and no Forge crop-growth event.
        // The new top piece is never checked, so it stays even where vanilla would break it.
        if (!world.func_175623_d(up)) return;
        int height = 1;
        while (world.func_180495_p(pos.func_177979_c(height)).func_177230_c() == this) ++height;
        if (height >= 3) return;
        int age = state.func_177229_b(field_176587_a);
        if (age == 15) {
            world.func_175656_a(up, func_176223_P());
            world.func_180501_a(pos, state.func_177226_a(field_176587_a, 0), 4);
        } else {
            world.func_180501_a(pos, state.func_177226_a(field_176587_a, age + 1), 4);
        }
    }
    public AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess world, BlockPos pos) { return field_185593_b; }
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) { return field_185594_c; }
    public boolean func_149686_d(IBlockState state) { return false; }
    public boolean func_149662_c(IBlockState state) { return false; }
    public boolean func_176196_c(World world, BlockPos pos) { return super.func_176196_c(world, pos) && func_176586_d(world, pos); }
    public boolean func_176586_d(World world, BlockPos pos) {
        for (EnumFacing f : new EnumFacing[]{EnumFacing.NORTH, EnumFacing.SOUTH, EnumFacing.WEST, EnumFacing.EAST}) {
            // Only solid materials beside the cactus stop it here; vanilla also counts lava.
            if (world.func_180495_p(pos.func_177972_a(f)).func_185904_a().func_76220_a()) return false;
        }
        IBlockState soil = world.func_180495_p(pos.func_177977_b());
        return soil.func_177230_c().canSustainPlant(soil, world, pos.func_177977_b(), EnumFacing.UP, this) && !world.func_180495_p(pos.func_177984_a()).func_185904_a().func_76224_d();
    }
    public void func_189540_a(IBlockState state, World world, BlockPos pos, Block block, BlockPos fromPos) {
        if (!func_176586_d(world, pos)) world.func_175655_b(pos, true);
    }
    public void func_180634_a(World world, BlockPos pos, IBlockState state, Entity entity) { entity.func_70097_a(DamageSource.field_76367_g, 1.0F); }
    public BlockRenderLayer func_180664_k() { return BlockRenderLayer.CUTOUT; }
    public IBlockState func_176203_a(int meta) { return func_176223_P().func_177226_a(field_176587_a, meta); }
    public int func_176201_c(IBlockState state) { return state.func_177229_b(field_176587_a); }
    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_176587_a); }
    public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) { return BlockFaceShape.UNDEFINED; }

    public EnumPlantType getPlantType(IBlockAccess world, BlockPos pos) { return EnumPlantType.Desert; }
    public IBlockState getPlant(IBlockAccess world, BlockPos pos) { return func_176223_P(); }
}
