// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.block;

import net.minecraft.block.material.MapColor;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.item.Item;
import net.minecraft.util.IStringSerializable;

import java.util.Random;

/**
 * Unlike Minecraft, which colours the stem and inside variants differently on maps and makes
 * pick-block give the small mushroom, this stub overrides neither, so every variant falls back to
 * the inherited map colour and pick result.
 */
public class BlockHugeMushroom extends Block {
    public static final PropertyEnum<BlockHugeMushroom.EnumType> field_176380_a = PropertyEnum.func_177709_a("variant", BlockHugeMushroom.EnumType.class);
    private final Block field_176379_b;

    public BlockHugeMushroom(Material material, MapColor color, Block smallBlock) {
        super(material, color);
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(field_176380_a, EnumType.ALL_OUTSIDE));
        this.field_176379_b = smallBlock;
    }

    public int func_149745_a(Random random) { return Math.max(0, random.nextInt(10) - 7); }
    public Item func_180660_a(IBlockState state, Random rand, int fortune) { return Item.func_150898_a(field_176379_b); }
    public IBlockState func_176203_a(int meta) { return func_176223_P().func_177226_a(field_176380_a, EnumType.func_176895_a(meta)); }
    public int func_176201_c(IBlockState state) { return state.func_177229_b(field_176380_a).func_176896_a(); }
    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_176380_a); }

    public enum EnumType implements IStringSerializable {
        NORTH_WEST(1, "north_west"), NORTH(2, "north"), NORTH_EAST(3, "north_east"), WEST(4, "west"), CENTER(5, "center"), EAST(6, "east"),
        SOUTH_WEST(7, "south_west"), SOUTH(8, "south"), SOUTH_EAST(9, "south_east"), STEM(10, "stem"), ALL_INSIDE(0, "all_inside"),
        ALL_OUTSIDE(14, "all_outside"), ALL_STEM(15, "all_stem");

        private final int meta;
        private final String name;

        EnumType(int meta, String name) { this.meta = meta; this.name = name; }
        public int func_176896_a() { return meta; }
        public String toString() { return name; }
        public static EnumType func_176895_a(int meta) {
            for (EnumType t : values()) if (t.meta == meta) return t;
            return ALL_INSIDE;
        }
        public String func_176610_l() { return name; }
    }
}
