/*
 * Packs a spell focus's group and tier into one metadata value, meta = group index * 3 + tier - 1,
 * and unpacks it to build the stack's localized name and tooltip. The static helpers group, tier
 * and meta convert between the two forms, and the creative listing fills in every combination.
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
 * A Spell Focus. 10 groups x 3 tiers = 30 metadata variants; the tier sets the
 * strength bonus.
 */
public class ItemFocus extends Item {

    public ItemFocus() {
        setRegistryName(new ResourceLocation("elrenor", "focus"));
        func_77655_b("elrenor.focus");
        func_77637_a(ElreNor.TAB_MAGIC);
        func_77627_a(true);
        func_77625_d(16);
    }

    /**
     * Clamps meta / 3 to 0..9, so out-of-range metadata maps to the first or last group instead of
     * failing, e.g. meta 31 gives 10, clamped to 9.
     */
    public static SpellGroup group(int meta) { return SpellGroup.ELEMENTS[Math.max(0, Math.min(9, meta / 3))]; }
    /**
     * Gives tiers 1..3 for non-negative meta, e.g. meta 7 gives 7 % 3 + 1 = 2.
     */
    public static int tier(int meta) { return meta % 3 + 1; }
    /**
     * Inverse of group and tier, with the tier clamped to 1..3, e.g. group index 2 and tier 5 give
     * 2 * 3 + 3 - 1 = 8.
     */
    public static int meta(SpellGroup group, int tier) { return group.localIndex() * 3 + Math.max(1, Math.min(3, tier)) - 1; }

    /**
     * Any tier of 3 or more shows "III", and anything below 2, including 0, shows "I".
     */
    public static String roman(int tier) { return tier >= 3 ? "III" : tier == 2 ? "II" : "I"; }

    @Override
    public String func_77653_i(ItemStack stack) {
        int meta = stack.func_77960_j();
        return I18n.func_74837_a("item.elrenor.focus.name",
                I18n.func_74838_a(group(meta).nameKey()), roman(tier(meta)));
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
        int tier = tier(stack.func_77960_j());
        // The first argument maps tiers 1, 2 and 3 to 2, 4 and 5. The second turns the catalyst
        // power multiplier into a percentage bonus, e.g. a power of 1.25 shows 25.
        tooltip.add(TextFormatting.GRAY + I18n.func_74837_a("tooltip.elrenor.focus_tier",
                tier == 1 ? 2 : tier == 2 ? 4 : 5,
                Math.round((ItemCatalyst.tierPower(tier) - 1.0F) * 100.0F)));
        tooltip.add(TextFormatting.DARK_GRAY + I18n.func_74838_a("tooltip.elrenor.focus_use"));
    }

    @Override
    public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> items) {
        if (!func_194125_a(tab)) return;
        // Lists metas 0..29, which is 10 groups times 3 tiers.
        for (int i = 0; i < 30; i++) items.add(new ItemStack(this, 1, i));
    }
}
