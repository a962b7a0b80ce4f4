// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.block;

import net.minecraft.block.material.MapColor;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.EnumDyeColor;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

public class BlockColored extends Block {
    public static final PropertyEnum<EnumDyeColor> field_176581_a = PropertyEnum.func_177709_a("color", EnumDyeColor.class);

    /**
     * Minecraft's constructor also sets the building-blocks creative tab; this stub sets none,
     * though every color is still listed for whatever tab asks.
     */
    public BlockColored(Material material) {
        super(material);
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(field_176581_a, EnumDyeColor.WHITE));
    }

    public int func_180651_a(IBlockState state) { return state.func_177229_b(field_176581_a).func_176765_a(); }
    public void func_149666_a(CreativeTabs tab, NonNullList<ItemStack> items) {
        for (EnumDyeColor c : EnumDyeColor.values()) items.add(new ItemStack(this, 1, c.func_176765_a()));
    }
    public MapColor func_180659_g(IBlockState state, IBlockAccess world, BlockPos pos) { return MapColor.func_193558_a(state.func_177229_b(field_176581_a)); }
    public IBlockState func_176203_a(int meta) { return func_176223_P().func_177226_a(field_176581_a, EnumDyeColor.func_176764_b(meta)); }
    public int func_176201_c(IBlockState state) { return state.func_177229_b(field_176581_a).func_176765_a(); }
    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_176581_a); }
}
