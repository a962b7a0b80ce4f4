// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.block;

import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public class BlockNewLeaf extends BlockLeaves {
    public static final PropertyEnum<BlockPlanks.EnumType> field_176240_P = PropertyEnum.func_177708_a("variant", BlockPlanks.EnumType.class, t -> t.func_176839_a() >= 4);

    public BlockNewLeaf() {
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(field_176240_P, BlockPlanks.EnumType.ACACIA).func_177226_a(field_176236_b, true).func_177226_a(field_176237_a, true));
    }

    public void func_149666_a(CreativeTabs tab, NonNullList<ItemStack> items) {
        for (BlockPlanks.EnumType t : field_176240_P.func_177700_c()) items.add(new ItemStack(this, 1, t.func_176839_a() - 4));
    }
    protected ItemStack func_180643_i(IBlockState state) { return new ItemStack(Item.func_150898_a(this), 1, state.func_177229_b(field_176240_P).func_176839_a() - 4); }
    public IBlockState func_176203_a(int meta) {
        return func_176223_P().func_177226_a(field_176240_P, func_176233_b(meta)).func_177226_a(field_176237_a, (meta & 4) == 0).func_177226_a(field_176236_b, (meta & 8) > 0);
    }
    public int func_176201_c(IBlockState state) {
        int i = state.func_177229_b(field_176240_P).func_176839_a() - 4;
        if (!state.func_177229_b(field_176237_a)) i |= 4;
        if (state.func_177229_b(field_176236_b)) i |= 8;
        return i;
    }
    public BlockPlanks.EnumType func_176233_b(int meta) { return BlockPlanks.EnumType.func_176837_a((meta & 3) + 4); }
    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_176240_P, field_176236_b, field_176237_a); }
    /**
     * Gives the variant's meta minus 4 (acacia 0, dark oak 1); vanilla gives the full wood meta
     * (acacia 4, dark oak 5), which is the damage of the dropped sapling.
     */
    public int func_180651_a(IBlockState state) { return state.func_177229_b(field_176240_P).func_176839_a() - 4; }
}
