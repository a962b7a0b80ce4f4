/*
 * Defines an essence item whose stack metadata selects its variant; the display name is built from
 * the focus group and the roman-numeral tier that ItemFocus derives from that metadata, the
 * tooltip is a fixed usage line, and the creative tab lists metadata values 0 through 29.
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
 * Focus essence; the metadata encodes a focus group and tier.
 */
public class ItemEssence extends Item {

    public ItemEssence() {
        setRegistryName(new ResourceLocation("elrenor", "essence"));
        func_77655_b("elrenor.essence");
        func_77637_a(ElreNor.TAB_MAGIC);
        // Marks the item as having subtypes, so stacks with different metadata stay distinct
        // variants instead of sharing one damage-based item.
        func_77627_a(true);
    }

    @Override
    public String func_77653_i(ItemStack stack) {
        // Both the group name and the tier numeral come from this one metadata value, so the name
        // changes whenever the metadata does.
        int m = stack.func_77960_j();
        return I18n.func_74837_a("item.elrenor.essence.name",
                I18n.func_74838_a(ItemFocus.group(m).nameKey()), ItemFocus.roman(ItemFocus.tier(m)));
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
        tooltip.add(TextFormatting.DARK_GRAY + I18n.func_74838_a("tooltip.elrenor.essence_use"));
    }

    @Override
    public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> items) {
        if (!func_194125_a(tab)) return;
        // Adds one single-item stack per metadata value from 0 to 29, thirty entries in all, each
        // named through the same ItemFocus lookups.
        for (int m = 0; m < 30; m++) items.add(new ItemStack(this, 1, m));
    }
}
