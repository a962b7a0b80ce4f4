// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.block;

import net.minecraft.block.material.MapColor;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

public class BlockNewLog extends BlockLog {
    public static final PropertyEnum<BlockPlanks.EnumType> field_176300_b = PropertyEnum.func_177708_a("variant", BlockPlanks.EnumType.class, t -> t.func_176839_a() >= 4);

    public BlockNewLog() {
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(field_176300_b, BlockPlanks.EnumType.ACACIA).func_177226_a(field_176299_a, BlockLog.EnumAxis.Y));
    }

    public MapColor func_180659_g(IBlockState state, IBlockAccess world, BlockPos pos) {
        BlockPlanks.EnumType t = state.func_177229_b(field_176300_b);
        if (state.func_177229_b(field_176299_a) == BlockLog.EnumAxis.Y) return t.func_181070_c();
        return t == BlockPlanks.EnumType.ACACIA ? MapColor.field_151670_w : BlockPlanks.EnumType.DARK_OAK.func_181070_c();
    }
    public void func_149666_a(CreativeTabs tab, NonNullList<ItemStack> items) {
        items.add(new ItemStack(this, 1, 0));
        items.add(new ItemStack(this, 1, 1));
    }
    public IBlockState func_176203_a(int meta) {
        IBlockState s = func_176223_P().func_177226_a(field_176300_b, BlockPlanks.EnumType.func_176837_a((meta & 3) + 4));
        switch (meta & 12) {
            case 0: return s.func_177226_a(field_176299_a, BlockLog.EnumAxis.Y);
            case 4: return s.func_177226_a(field_176299_a, BlockLog.EnumAxis.X);
            case 8: return s.func_177226_a(field_176299_a, BlockLog.EnumAxis.Z);
            default: return s.func_177226_a(field_176299_a, BlockLog.EnumAxis.NONE);
        }
    }
    public int func_176201_c(IBlockState state) {
        int i = state.func_177229_b(field_176300_b).func_176839_a() - 4;
        switch (state.func_177229_b(field_176299_a)) {
            case X: return i | 4;
            case Z: return i | 8;
            case NONE: return i | 12;
            default: return i;
        }
    }
    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_176300_b, field_176299_a); }
    protected ItemStack func_180643_i(IBlockState state) { return new ItemStack(net.minecraft.item.Item.func_150898_a(this), 1, state.func_177229_b(field_176300_b).func_176839_a() - 4); }
    public int func_180651_a(IBlockState state) { return state.func_177229_b(field_176300_b).func_176839_a() - 4; }
}
