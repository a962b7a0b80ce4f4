/*
 * Defines the chalice item that the altar checks for in the player's hand and uses up in its rite;
 * the item has no action of its own, only its registration setup, a RARE rarity and a two-line
 * tooltip.
 */
package com.elrenor.seal;

import com.elrenor.ElreNor;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Profane Chalice: functionless by itself, used and consumed by the rite at the
 * {@link BlockProfaneAltar}.
 */
public class ItemProfaneChalice extends Item {

    /**
     * The registry name and translation key both sit under the "elrenor" namespace, and the item
     * is placed in the mod's magic creative tab.
     */
    public ItemProfaneChalice() {
        setRegistryName(new ResourceLocation("elrenor", "profane_chalice"));
        func_77655_b("elrenor.profane_chalice");
        func_77637_a(ElreNor.TAB_MAGIC);
        func_77625_d(1);
    }

    @Override
    public EnumRarity func_77613_e(ItemStack stack) { return EnumRarity.RARE; }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tip, ITooltipFlag flag) {
        // Both lines are translated on the client, tinted dark purple and dark gray.
        tip.add(TextFormatting.DARK_PURPLE + I18n.func_74838_a("tooltip.elrenor.profane_chalice"));
        tip.add(TextFormatting.DARK_GRAY + I18n.func_74838_a("tooltip.elrenor.profane_chalice2"));
    }
}
