/*
 * Implements a metal item that can be registered under several names, with metadata selecting a
 * Metal through Metal.byMeta. The creative list has one stack per Metal, and the display name
 * inserts the translated material name into this item's own name format.
 */
package com.elrenor.item;

import com.elrenor.ElreNor;
import com.elrenor.smeltery.Metal;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.translation.I18n;

/** meta = Metal ordinal */
public class ItemMetal extends Item {

    public ItemMetal(String name) {
        setRegistryName(new ResourceLocation("elrenor", name));
        func_77655_b("elrenor." + name);
        func_77627_a(true);
        func_77656_e(0);
        func_77637_a(ElreNor.TAB_MATERIALS);
    }

    public static Metal metal(ItemStack stack) {
        return Metal.byMeta(stack.func_77960_j());
    }

    @Override
    public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> items) {
        if (!func_194125_a(tab)) return;
        for (Metal metal : Metal.values())
            items.add(new ItemStack(this, 1, metal.ordinal()));
    }

    @Override
    public String func_77653_i(ItemStack stack) {
        String material = I18n.func_74838_a(metal(stack).material.translationKey());
        // The format key is built from this item's own translation key, so each registered name
        // gets its own wording around the same material name.
        return I18n.func_74837_a(func_77658_a() + ".name", material).trim();
    }
}
