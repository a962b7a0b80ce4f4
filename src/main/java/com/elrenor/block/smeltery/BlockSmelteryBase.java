/*
 * Plain structural smeltery block, tagged with ISmelteryBlock, that registers under the given name
 * with shared hardness, resistance, sound, pickaxe level 0 and tab.
 */
package com.elrenor.block.smeltery;

import com.elrenor.ElreNor;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.util.ResourceLocation;

public class BlockSmelteryBase extends Block implements ISmelteryBlock {
    public BlockSmelteryBase(String name) {
        // The single-argument form defaults the material to field_151576_e.
        this(name, Material.field_151576_e);
    }

    public BlockSmelteryBase(String name, Material material) {
        super(material);
        setRegistryName(new ResourceLocation("elrenor", name));
        func_149663_c("elrenor." + name);
        func_149711_c(3f);
        func_149752_b(20f);
        func_149672_a(SoundType.field_185851_d);
        setHarvestLevel("pickaxe", 0);
        func_149647_a(ElreNor.TAB_BLOCKS);
    }
}
