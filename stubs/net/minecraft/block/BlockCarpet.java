// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.block;

import net.minecraft.block.material.MapColor;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.EnumDyeColor;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockCarpet extends Block {
    public static final PropertyEnum<EnumDyeColor> field_176330_a = PropertyEnum.func_177709_a("color", EnumDyeColor.class);
    protected static final AxisAlignedBB field_185758_a = new AxisAlignedBB(0.0D, 0.0D, 0.0D, 1.0D, 0.0625D, 1.0D);

    /**
     * Minecraft's carpet constructor also sets the decorations creative tab; this stub sets none.
     */
    public BlockCarpet() {
        super(Material.field_151593_r);
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(field_176330_a, EnumDyeColor.WHITE));
        func_149675_a(true);
    }

    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) { return field_185758_a; }
    public MapColor func_180659_g(IBlockState state, IBlockAccess world, BlockPos pos) { return MapColor.func_193558_a(state.func_177229_b(field_176330_a)); }
    public boolean func_149662_c(IBlockState state) { return false; }
    public boolean func_149686_d(IBlockState state) { return false; }
    public boolean func_176196_c(World world, BlockPos pos) { return super.func_176196_c(world, pos) && !world.func_175623_d(pos.func_177977_b()); }
    public void func_189540_a(IBlockState state, World world, BlockPos pos, Block block, BlockPos fromPos) {
        if (!func_176196_c(world, pos) && world.func_175623_d(pos.func_177977_b())) {
            func_176226_b(world, pos, state, 0);
            world.func_175698_g(pos);
        }
    }
    public int func_180651_a(IBlockState state) { return state.func_177229_b(field_176330_a).func_176765_a(); }
    public void func_149666_a(CreativeTabs tab, NonNullList<ItemStack> items) {
        for (EnumDyeColor c : EnumDyeColor.values()) items.add(new ItemStack(this, 1, c.func_176765_a()));
    }
    public IBlockState func_176203_a(int meta) { return func_176223_P().func_177226_a(field_176330_a, EnumDyeColor.func_176764_b(meta)); }
    public int func_176201_c(IBlockState state) { return state.func_177229_b(field_176330_a).func_176765_a(); }
    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_176330_a); }
    public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) { return face == EnumFacing.DOWN ? BlockFaceShape.SOLID : BlockFaceShape.UNDEFINED; }
}
