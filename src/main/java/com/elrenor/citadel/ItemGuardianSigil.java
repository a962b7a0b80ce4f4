/*
 * Multi-variant item whose metadata 0..3 selects a guardian. That index picks its translation key,
 * tooltip colour and guardian name from the TriElement and CitadelData tables. The creative tab
 * lists one stack per index, and index() clamps any other metadata so those table lookups stay
 * within four entries.
 */
package com.elrenor.citadel;

import com.elrenor.ElreNor;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** A guardian's sigil, dropped by the guardian of that index (meta 0 forger · 1 sentinel · 2 matron · 3 echo).
 *  All four awaken Ghanork at the keep altar; one lends its element at the Tri-Forge. */
public class ItemGuardianSigil extends Item
{
    public ItemGuardianSigil()
    {
        setRegistryName("elrenor", "guardian_sigil");
        func_77655_b("elrenor.guardian_sigil");
        func_77637_a(ElreNor.TAB_MAGIC);
        func_77627_a(true);
    }

    /**
     * Clamps metadata into 0..3: meta 7 reads as 3, and a negative value reads as 0.
     */
    static int index(ItemStack s) { return Math.max(0, Math.min(3, s.func_77960_j())); }

    @Override
    public String func_77667_c(ItemStack stack) { return "item.elrenor.guardian_sigil." + TriElement.NAMES[index(stack)]; }

    @Override
    public EnumRarity func_77613_e(ItemStack stack) { return EnumRarity.EPIC; }

    @Override
    public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> items)
    {
        if (!func_194125_a(tab)) return;
        for (int i = 0; i < 4; i++) items.add(new ItemStack(this, 1, i));
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tip, ITooltipFlag flag)
    {
        int i = index(stack);
        tip.add(TriElement.COLORS[i] + I18n.func_74838_a("entity.elrenor." + CitadelData.GUARDIAN_IDS[i] + ".name"));
        // Wraps the translated description at 200 pixels of the client font and adds each wrapped
        // line in gray beneath the coloured guardian name.
        for (String line : Minecraft.func_71410_x().field_71466_p
                .func_78271_c(I18n.func_74838_a("tip.elrenor.guardian_sigil"), 200))
            tip.add(TextFormatting.GRAY + line);
    }
}
