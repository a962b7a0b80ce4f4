// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.block;

import net.minecraft.block.material.MapColor;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IStringSerializable;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import java.util.Random;

public abstract class BlockPurpurSlab extends BlockSlab {
    public static final PropertyEnum<BlockPurpurSlab.Variant> field_185678_d = PropertyEnum.func_177709_a("variant", BlockPurpurSlab.Variant.class);

    public BlockPurpurSlab() {
        super(Material.field_151576_e, MapColor.field_151675_r);
        IBlockState s = field_176227_L.func_177621_b();
        if (!func_176552_j()) s = s.func_177226_a(field_176554_a, BlockSlab.EnumBlockHalf.BOTTOM);
        func_180632_j(s.func_177226_a(field_185678_d, Variant.DEFAULT));
    }

    public Item func_180660_a(IBlockState state, Random rand, int fortune) { return Item.func_150898_a(Blocks.field_185771_cX); }
    public ItemStack func_185473_a(World world, BlockPos pos, IBlockState state) { return new ItemStack(Blocks.field_185771_cX); }
    public IBlockState func_176203_a(int meta) {
        IBlockState s = func_176223_P().func_177226_a(field_185678_d, Variant.DEFAULT);
        if (!func_176552_j()) s = s.func_177226_a(field_176554_a, (meta & 8) == 0 ? BlockSlab.EnumBlockHalf.BOTTOM : BlockSlab.EnumBlockHalf.TOP);
        return s;
    }
    public int func_176201_c(IBlockState state) {
        return !func_176552_j() && state.func_177229_b(field_176554_a) == BlockSlab.EnumBlockHalf.TOP ? 8 : 0;
    }
    protected BlockStateContainer func_180661_e() {
        return func_176552_j() ? new BlockStateContainer(this, field_185678_d) : new BlockStateContainer(this, field_176554_a, field_185678_d);
    }
    public String func_150002_b(int meta) { return super.func_149739_a(); }
    public IProperty<?> func_176551_l() { return field_185678_d; }
    public Comparable<?> func_185674_a(ItemStack stack) { return Variant.DEFAULT; }

    public static class Double extends BlockPurpurSlab {
        public boolean func_176552_j() { return true; }
    }
    public static class Half extends BlockPurpurSlab {
        public boolean func_176552_j() { return false; }
    }

    public enum Variant implements IStringSerializable {
        DEFAULT;
        public String func_176610_l() { return "default"; }
    }
}
