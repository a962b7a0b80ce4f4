// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IStringSerializable;
import net.minecraft.util.NonNullList;

public class BlockQuartz extends Block {
    public static final PropertyEnum<BlockQuartz.EnumType> field_176335_a = PropertyEnum.func_177709_a("variant", BlockQuartz.EnumType.class);

    public BlockQuartz() {
        super(Material.field_151576_e);
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(field_176335_a, EnumType.DEFAULT));
    }

    /**
     * Minecraft drops the vertical pillar item for the two sideways pillar variants, but this stub
     * returns each variant's own meta, so breaking one of them gives meta 3 or 4.
     */
    public int func_180651_a(IBlockState state) { return state.func_177229_b(field_176335_a).func_176857_a(); }
    public void func_149666_a(CreativeTabs tab, NonNullList<ItemStack> items) {
        // Lists all five variants in the creative tab, where Minecraft lists only the first three.
        for (EnumType t : EnumType.values()) items.add(new ItemStack(this, 1, t.func_176857_a()));
    }
    public IBlockState func_176203_a(int meta) { return func_176223_P().func_177226_a(field_176335_a, EnumType.func_176853_a(meta)); }
    public int func_176201_c(IBlockState state) { return state.func_177229_b(field_176335_a).func_176857_a(); }
    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_176335_a); }

    public enum EnumType implements IStringSerializable {
        DEFAULT(0, "default", "default"),
        CHISELED(1, "chiseled", "chiseled"),
        LINES_Y(2, "lines_y", "lines"),
        LINES_X(3, "lines_x", "lines"),
        LINES_Z(4, "lines_z", "lines");

        private static final EnumType[] META_LOOKUP = new EnumType[values().length];
        private final int meta;
        private final String name;
        private final String unlocalizedName;

        EnumType(int meta, String name, String unlocalizedName) {
            this.meta = meta;
            this.name = name;
            this.unlocalizedName = unlocalizedName;
        }

        public int func_176857_a() { return meta; }
        public String toString() { return name; }
        public static EnumType func_176853_a(int meta) {
            if (meta < 0 || meta >= META_LOOKUP.length) meta = 0;
            return META_LOOKUP[meta];
        }
        public String func_176610_l() { return name; }
        public String func_176854_d() { return unlocalizedName; }

        static { for (EnumType t : values()) META_LOOKUP[t.meta] = t; }
    }
}
