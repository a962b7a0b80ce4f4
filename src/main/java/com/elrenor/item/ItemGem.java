/*
 * Implements a single gem item whose metadata picks a Gem through Gem.byMeta. The creative list
 * contains one stack per Gem, using its ordinal as metadata, and the display name is just the
 * translated name of that gem's material.
 */
package com.elrenor.item;

import com.elrenor.ElreNor;
import com.elrenor.smeltery.Gem;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.translation.I18n;

public class ItemGem extends Item {

    public ItemGem() {
        setRegistryName(new ResourceLocation("elrenor", "gem"));
        func_77655_b("elrenor.gem");
        func_77627_a(true);
        func_77656_e(0);
        func_77637_a(ElreNor.TAB_MATERIALS);
    }

    public static Gem gem(ItemStack stack) {
        return Gem.byMeta(stack.func_77960_j());
    }

    @Override
    public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> items) {
        if (!func_194125_a(tab)) return;
        for (Gem gem : Gem.values())
            items.add(new ItemStack(this, 1, gem.ordinal()));
    }

    @Override
    public String func_77653_i(ItemStack stack) {
        return I18n.func_74838_a(gem(stack).material.translationKey()).trim();
    }
}
