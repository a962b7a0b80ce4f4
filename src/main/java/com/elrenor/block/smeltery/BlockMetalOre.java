/*
 * Single ore block whose TYPE property picks one of four metals. Each state receives its own
 * pickaxe harvest level in the constructor. TYPE's ordinal is used as the meta, as the second
 * state-to-number method, and as the damage of the creative-tab stacks, so the enum order fixes
 * what saved numbers mean. Out-of-range meta is clamped when read.
 */
package com.elrenor.block.smeltery;

import com.elrenor.ElreNor;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.IStringSerializable;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class BlockMetalOre extends Block {
    public static final PropertyEnum<Type> TYPE = PropertyEnum.func_177709_a("type", Type.class);

    public BlockMetalOre() {
        super(Material.field_151576_e);
        setRegistryName(new ResourceLocation("elrenor", "ore"));
        func_149663_c("elrenor.ore");
        func_149711_c(3f);
        func_149752_b(5f);
        func_149672_a(SoundType.field_185851_d);
        func_149647_a(ElreNor.TAB_MATERIALS);
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(TYPE, Type.COPPER));
        // Each state gets its own harvest level; for example, COBALT needs 3, SILVER 2, and COPPER
        // and TIN 1.
        for (Type type : Type.values()) {
            setHarvestLevel("pickaxe", type.harvestLevel, func_176223_P().func_177226_a(TYPE, type));
        }
    }

    @SideOnly(Side.CLIENT)
    public BlockRenderLayer func_180664_k() { return BlockRenderLayer.CUTOUT_MIPPED; }

    @Override
    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, TYPE); }

    @Override
    public IBlockState func_176203_a(int meta) {
        // byMeta clamps the value, so meta 7 reads as COBALT and a negative meta reads as COPPER.
        return func_176223_P().func_177226_a(TYPE, Type.byMeta(meta));
    }

    /**
     * The ordinal is written, so reordering or inserting constants in Type changes the meaning of
     * stored meta.
     */
    @Override
    public int func_176201_c(IBlockState state) { return state.func_177229_b(TYPE).ordinal(); }

    /**
     * Returns the meta, matching the damage values used in the tab list.
     */
    @Override
    public int func_180651_a(IBlockState state) { return func_176201_c(state); }

    @Override
    public void func_149666_a(CreativeTabs tab, NonNullList<ItemStack> items) {
        // Adds one stack per Type in declaration order, with damage equal to the ordinal.
        for (Type type : Type.values()) {
            items.add(new ItemStack(this, 1, type.ordinal()));
        }
    }

    public enum Type implements IStringSerializable {
        /**
         * Declaration order is the meta order: COPPER 0, TIN 1, SILVER 2, COBALT 3.
         */
        COPPER("copper", 1), TIN("tin", 1), SILVER("silver", 2), COBALT("cobalt", 3);
        public final String id;
        public final int harvestLevel;

        Type(String id, int harvestLevel) {
            this.id = id;
            this.harvestLevel = harvestLevel;
        }

        /**
         * Returns id as the string form required by IStringSerializable.
         */
        @Override
        public String func_176610_l() { return id; }

        // clamps out-of-range meta to the nearest valid type
        public static Type byMeta(int meta) { return values()[Math.max(0, Math.min(values().length - 1, meta))]; }
    }
}
