// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IStringSerializable;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

import java.util.Random;

/**
 * Unlike Minecraft, this stub does not implement IGrowable, so bone meal cannot grow it into a
 * double plant.
 */
public class BlockTallGrass extends BlockBush {
    public static final PropertyEnum<BlockTallGrass.EnumType> field_176497_a = PropertyEnum.func_177709_a("type", BlockTallGrass.EnumType.class);
    protected static final AxisAlignedBB field_185522_a = new AxisAlignedBB(0.1D, 0.0D, 0.1D, 0.9D, 0.8D, 0.9D);

    public BlockTallGrass() {
        super(Material.field_151582_l);
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(field_176497_a, EnumType.DEAD_BUSH));
    }

    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) { return field_185522_a; }
    public boolean func_180671_f(World world, BlockPos pos, IBlockState state) { return super.func_180671_f(world, pos, state); }
    public boolean func_176200_f(IBlockAccess world, BlockPos pos) { return true; }
    // vanilla: seeds come from Forge's grass seed list (ForgeHooks.getGrassSeed): wheat seeds, 1 in 8
    public Item func_180660_a(IBlockState state, Random rand, int fortune) { return rand.nextInt(8) == 0 ? Items.field_151014_N : Items.field_190931_a; }
    public int func_149679_a(int fortune, Random random) { return 1 + random.nextInt(fortune * 2 + 1); }
    public void func_149666_a(CreativeTabs tab, NonNullList<ItemStack> items) {
        for (int i = 1; i < 3; i++) items.add(new ItemStack(this, 1, i));
    }
    public IBlockState func_176203_a(int meta) { return func_176223_P().func_177226_a(field_176497_a, EnumType.func_177045_a(meta)); }
    public int func_176201_c(IBlockState state) { return state.func_177229_b(field_176497_a).func_177044_a(); }
    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_176497_a); }
    /**
     * Minecraft's class also declares IShearable and has onSheared return the plant of the same
     * type; this stub has neither, only this check.
     */
    public boolean isShearable(ItemStack item, IBlockAccess world, BlockPos pos) { return true; }

    public enum EnumType implements IStringSerializable {
        DEAD_BUSH(0, "dead_bush"), GRASS(1, "tall_grass"), FERN(2, "fern");

        private static final EnumType[] META_LOOKUP = new EnumType[values().length];
        private final int meta;
        private final String name;

        EnumType(int meta, String name) { this.meta = meta; this.name = name; }
        public int func_177044_a() { return meta; }
        public String toString() { return name; }
        public static EnumType func_177045_a(int meta) {
            if (meta < 0 || meta >= META_LOOKUP.length) meta = 0;
            return META_LOOKUP[meta];
        }
        public String func_176610_l() { return name; }

        static { for (EnumType t : values()) META_LOOKUP[t.func_177044_a()] = t; }
    }
}
