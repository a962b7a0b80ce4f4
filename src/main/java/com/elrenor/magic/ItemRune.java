/*
 * Uses metadata to pick a rune, so one item covers every rune, with metas from BLANK up meaning an
 * uninscribed rune. The name and the tooltip both split on BLANK: lower metas look up a Rune
 * through Rune.byMeta for their text keys, and higher metas use the fixed blank keys.
 */
package com.elrenor.magic;

import com.elrenor.ElreNor;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Runes: one item, one metadata per rune, with a blank variant at BLANK.
 */
public class ItemRune extends Item {

    public static final int BLANK = 30;

    public ItemRune() {
        setRegistryName(new ResourceLocation("elrenor", "rune"));
        func_77655_b("elrenor.rune");
        func_77637_a(ElreNor.TAB_MAGIC);
        func_77627_a(true);
        func_77625_d(16);
    }

    @Override
    public String func_77653_i(ItemStack stack) {
        // Every meta of 30 or more counts as blank, so Rune.byMeta is only ever asked about metas
        // below 30.
        if (stack.func_77960_j() >= BLANK) return I18n.func_74838_a("item.elrenor.rune_blank.name");
        return I18n.func_74837_a("item.elrenor.rune.name",
                I18n.func_74838_a(Rune.byMeta(stack.func_77960_j()).nameKey()));
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
        // Uses the same cutoff as the name, so a stack's name and tooltip always agree on whether
        // it is blank.
        if (stack.func_77960_j() < BLANK) {
            tooltip.add(TextFormatting.GRAY
                    + I18n.func_74838_a(Rune.byMeta(stack.func_77960_j()).descKey()));
            tooltip.add(TextFormatting.DARK_GRAY
                    + I18n.func_74838_a("tooltip.elrenor.rune_use"));
        } else {
            tooltip.add(TextFormatting.DARK_GRAY
                    + I18n.func_74838_a("tooltip.elrenor.rune_blank"));
        }
    }

    @Override
    public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> items) {
        if (!func_194125_a(tab)) return;
        // The bound is inclusive, so this lists 31 stacks, metas 0..29 as runes and 30 as the
        // blank.
        for (int i = 0; i <= BLANK; i++) items.add(new ItemStack(this, 1, i));
    }
}
