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
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockDirt extends Block {
    public static final PropertyEnum<BlockDirt.DirtType> field_176386_a = PropertyEnum.func_177709_a("variant", BlockDirt.DirtType.class);

    public BlockDirt() {
        super(Material.field_151578_c);
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(field_176386_a, DirtType.DIRT));
    }

    /**
     * Podzol keeps its own meta here, whereas vanilla drops it as plain dirt.
     */
    public int func_180651_a(IBlockState state) { return state.func_177229_b(field_176386_a).func_176857_a(); }
    public void func_149666_a(CreativeTabs tab, NonNullList<ItemStack> items) {
        for (DirtType t : DirtType.values()) items.add(new ItemStack(this, 1, t.func_176857_a()));
    }
    public IBlockState func_176203_a(int meta) { return func_176223_P().func_177226_a(field_176386_a, DirtType.func_176853_a(meta)); }
    public int func_176201_c(IBlockState state) { return state.func_177229_b(field_176386_a).func_176857_a(); }
    /**
     * Only the variant is stored; vanilla also has a snowy property, set from the block above.
     */
    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_176386_a); }
    public ItemStack func_185473_a(World world, BlockPos pos, IBlockState state) {
        return new ItemStack(this, 1, state.func_177229_b(field_176386_a).func_176857_a());
    }

    public enum DirtType implements IStringSerializable {
        DIRT(0, "dirt", "default"),
        COARSE_DIRT(1, "coarse_dirt", "coarse"),
        PODZOL(2, "podzol", "podzol");

        private static final DirtType[] META_LOOKUP = new DirtType[values().length];
        private final int meta;
        private final String name;
        private final String unlocalizedName;

        DirtType(int meta, String name, String unlocalizedName) {
            this.meta = meta;
            this.name = name;
            this.unlocalizedName = unlocalizedName;
        }

        public int func_176857_a() { return meta; }
        public String toString() { return name; }
        public static DirtType func_176853_a(int meta) {
            if (meta < 0 || meta >= META_LOOKUP.length) meta = 0;
            return META_LOOKUP[meta];
        }
        public String func_176610_l() { return name; }
        public String func_176854_d() { return unlocalizedName; }

        static { for (DirtType t : values()) META_LOOKUP[t.meta] = t; }
    }
}
