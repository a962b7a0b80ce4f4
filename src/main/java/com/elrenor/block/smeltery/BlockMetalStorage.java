/*
 * Storage block whose METAL property accepts only the Metal constants for which isLegacyBlock is
 * true, enforced by the predicate given to the property. Meta is the Metal ordinal, and a meta
 * that maps to an excluded metal reads back as COPPER. The creative list shows only accepted
 * metals, and every state counts as a beacon base.
 */
package com.elrenor.block.smeltery;

import com.google.common.base.Predicate;
import com.elrenor.ElreNor;
import com.elrenor.smeltery.Metal;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

public class BlockMetalStorage extends Block {
    public static final PropertyEnum<Metal> METAL = PropertyEnum.func_177708_a("metal", Metal.class, new Predicate<Metal>() { public boolean apply(Metal metal) { return metal != null && metal.isLegacyBlock(); }});

    public BlockMetalStorage() {
        super(Material.field_151573_f);
        setRegistryName(new ResourceLocation("elrenor", "metal_block"));
        func_149663_c("elrenor.metal_block");
        func_149711_c(5f);
        func_149752_b(10f);
        func_149672_a(SoundType.field_185852_e);
        setHarvestLevel("pickaxe", 1);
        func_149647_a(ElreNor.TAB_MATERIALS);
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(METAL, Metal.COPPER));
    }

    @Override
    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, METAL); }

    @Override
    public IBlockState func_176203_a(int meta) {
        // Metal.byMeta decides how a number maps to a constant. The result is then checked with
        // the same test as the property, because METAL accepts only metals that pass it.
        Metal metal = Metal.byMeta(meta);
        return func_176223_P().func_177226_a(METAL, metal.isLegacyBlock() ? metal : Metal.COPPER);
    }

    /**
     * This uses the ordinal within the full Metal enum, so stored meta values can skip numbers
     * where excluded metals sit.
     */
    @Override
    public int func_176201_c(IBlockState state) { return state.func_177229_b(METAL).ordinal(); }

    @Override
    public int func_180651_a(IBlockState state) { return func_176201_c(state); }

    @Override
    public void func_149666_a(CreativeTabs tab, NonNullList<ItemStack> items) {
        for (Metal metal : Metal.values()) {
            // Damage equals the Metal ordinal, matching the meta used for states.
            if (metal.isLegacyBlock()) items.add(new ItemStack(this, 1, metal.ordinal()));
        }
    }

    @Override
    public boolean isBeaconBase(IBlockAccess world, BlockPos pos, BlockPos beacon) { return true; }
}
