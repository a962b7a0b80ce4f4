// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.block;

import com.google.common.base.Predicate;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IStringSerializable;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

import java.util.ArrayList;
import java.util.List;

public abstract class BlockFlower extends BlockBush {
    protected PropertyEnum<BlockFlower.EnumFlowerType> field_176496_a;

    protected BlockFlower() {
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(func_176494_l(), func_176495_j() == EnumFlowerColor.RED ? EnumFlowerType.POPPY : EnumFlowerType.DANDELION));
    }

    /**
     * Returns BlockBush's box unchanged; vanilla shifts a flower's box by the per-position XZ
     * offset of the state, so flowers here are not randomly offset.
     */
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) { return super.func_185496_a(state, source, pos); }
    public int func_180651_a(IBlockState state) { return state.func_177229_b(func_176494_l()).func_176968_b(); }
    public void func_149666_a(CreativeTabs tab, NonNullList<ItemStack> items) {
        for (EnumFlowerType t : EnumFlowerType.func_176966_a(func_176495_j())) items.add(new ItemStack(this, 1, t.func_176968_b()));
    }
    public IBlockState func_176203_a(int meta) { return func_176223_P().func_177226_a(func_176494_l(), EnumFlowerType.func_176967_a(func_176495_j(), meta)); }
    public abstract BlockFlower.EnumFlowerColor func_176495_j();

    public IProperty<BlockFlower.EnumFlowerType> func_176494_l() {
        if (field_176496_a == null) {
            final EnumFlowerColor color = func_176495_j();
            field_176496_a = PropertyEnum.func_177708_a("type", EnumFlowerType.class, t -> t.func_176964_a() == color);
        }
        return field_176496_a;
    }

    public int func_176201_c(IBlockState state) { return state.func_177229_b(func_176494_l()).func_176968_b(); }
    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, func_176494_l()); }

    public enum EnumFlowerColor {
        YELLOW, RED;
        public Predicate<BlockFlower.EnumFlowerType> func_176963_a() { return t -> t.func_176964_a() == this; }
    }

    public enum EnumFlowerType implements IStringSerializable {
        DANDELION(EnumFlowerColor.YELLOW, 0, "dandelion"),
        POPPY(EnumFlowerColor.RED, 0, "poppy"),
        BLUE_ORCHID(EnumFlowerColor.RED, 1, "blue_orchid", "blueOrchid"),
        ALLIUM(EnumFlowerColor.RED, 2, "allium"),
        HOUSTONIA(EnumFlowerColor.RED, 3, "houstonia"),
        RED_TULIP(EnumFlowerColor.RED, 4, "red_tulip", "tulipRed"),
        ORANGE_TULIP(EnumFlowerColor.RED, 5, "orange_tulip", "tulipOrange"),
        WHITE_TULIP(EnumFlowerColor.RED, 6, "white_tulip", "tulipWhite"),
        PINK_TULIP(EnumFlowerColor.RED, 7, "pink_tulip", "tulipPink"),
        OXEYE_DAISY(EnumFlowerColor.RED, 8, "oxeye_daisy", "oxeyeDaisy");

        private final EnumFlowerColor blockType;
        private final int meta;
        private final String name;
        private final String unlocalizedName;

        EnumFlowerType(EnumFlowerColor color, int meta, String name) { this(color, meta, name, name); }
        EnumFlowerType(EnumFlowerColor color, int meta, String name, String unlocalizedName) {
            this.blockType = color;
            this.meta = meta;
            this.name = name;
            this.unlocalizedName = unlocalizedName;
        }

        public EnumFlowerColor func_176964_a() { return blockType; }
        public int func_176968_b() { return meta; }
        public static EnumFlowerType func_176967_a(EnumFlowerColor color, int meta) {
            for (EnumFlowerType t : values()) if (t.blockType == color && t.meta == meta) return t;
            return func_176966_a(color)[0];
        }
        public static EnumFlowerType[] func_176966_a(EnumFlowerColor color) {
            List<EnumFlowerType> l = new ArrayList<>();
            for (EnumFlowerType t : values()) if (t.blockType == color) l.add(t);
            return l.toArray(new EnumFlowerType[0]);
        }
        public String toString() { return name; }
        public String func_176610_l() { return name; }
        public String func_176963_d() { return unlocalizedName; }
    }
}
