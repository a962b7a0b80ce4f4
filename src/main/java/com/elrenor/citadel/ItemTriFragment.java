/*
 * Defines an epic-rarity item registered as elrenor:tri_fragment in the magic creative tab, whose
 * client-only tooltip is one translated string shown as gray lines.
 */
package com.elrenor.citadel;

import com.elrenor.ElreNor;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ItemTriFragment extends Item
{
    public ItemTriFragment()
    {
        setRegistryName("elrenor", "tri_fragment");
        func_77655_b("elrenor.tri_fragment");
        func_77637_a(ElreNor.TAB_MAGIC);
    }

    @Override
    public EnumRarity func_77613_e(ItemStack stack) { return EnumRarity.EPIC; }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tip, ITooltipFlag flag)
    {
        // The client font renderer splits the translated text into lines no wider than 200 pixels,
        // and each piece is added as its own tooltip entry with a gray prefix, because the tooltip
        // list holds one entry per rendered line.
        for (String line : Minecraft.func_71410_x().field_71466_p
                .func_78271_c(I18n.func_74838_a("tip.elrenor.tri_fragment"), 200))
            tip.add(TextFormatting.GRAY + line);
    }
}
