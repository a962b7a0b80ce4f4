/*
 * Makes a catalyst that always offers the whole Astral spell list, takes no inscriptions, and also
 * works as a main-hand melee weapon. The spell list and the memory slot count both come from
 * Spells.of(SpellGroup.ASTRAL), so the slot count always matches the number of spells offered. Its
 * name, rarity and tooltip lines are fixed and do not depend on stack data.
 */
package com.elrenor.magic;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.elrenor.ElreNor;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * The Lunar Scepter — a catalyst that holds every spell of the Astral school,
 * while still being a sword in its own right.
 */
public class ItemLunarScepter extends ItemCatalyst {

    public ItemLunarScepter() {
        super(CatalystType.LUNAR_SCEPTER);
        func_77664_n();
        func_77637_a(ElreNor.TAB);
    }

    /**
     * Ignores both the player and the stack, so every holder gets the same Astral list whatever
     * they have learned.
     */
    @Override
    public List<SpellDef> available(EntityPlayer player, ItemStack stack) {
        return Spells.of(SpellGroup.ASTRAL);
    }

    /**
     * Recomputed on each call, so it follows any change to the Astral list.
     */
    @Override
    public int memorySlots() { return Spells.of(SpellGroup.ASTRAL).size(); }

    /**
     * Always refusing means a scroll used with this scepter in the other hand takes the scroll's
     * plain learn path instead of the inscribed one.
     */
    @Override
    public boolean inscribe(ItemStack stack, SpellDef spell) { return false; }

    @Override
    public EnumRarity func_77613_e(ItemStack stack) { return EnumRarity.EPIC; }

    // Main-hand melee stats: 8 attack damage, -2.6 attack speed.
    @SuppressWarnings("deprecation")
    @Override
    public Multimap<String, AttributeModifier> getAttributeModifiers(EntityEquipmentSlot slot, ItemStack stack) {
        // A new map is built on each call. Slots other than the main hand get it empty, so the
        // scepter gives no bonus there.
        Multimap<String, AttributeModifier> mods = HashMultimap.create();
        if (slot == EntityEquipmentSlot.MAINHAND) {
            // Operation 0 adds the amount straight onto the attribute's base value.
            mods.put(SharedMonsterAttributes.field_111264_e.func_111108_a(),
                    new AttributeModifier(field_111210_e, "Weapon modifier", 8.0D, 0));
            mods.put(SharedMonsterAttributes.field_188790_f.func_111108_a(),
                    new AttributeModifier(field_185050_h, "Weapon modifier", -2.6D, 0));
        }
        return mods;
    }

    @Override
    public String func_77653_i(ItemStack stack) {
        // The trim removes any leading or trailing whitespace from the translated name.
        return I18n.func_74838_a(func_77658_a() + ".name").trim();
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tip, ITooltipFlag flag) {
        // The empty string makes the first formatting code a string, so both codes are joined in
        // front of the lore text.
        tip.add(TextFormatting.GOLD + "" + TextFormatting.ITALIC + I18n.func_74838_a("item.elrenor.lunar_scepter.lore"));
        tip.add(TextFormatting.LIGHT_PURPLE + I18n.func_74838_a(SpellGroup.ASTRAL.nameKey()));
        tip.add(TextFormatting.AQUA + I18n.func_74838_a("tooltip.elrenor.lunar_scepter.all"));
        tip.add(TextFormatting.YELLOW + I18n.func_74838_a("tooltip.elrenor.lunar_scepter.stats"));
        tip.add(TextFormatting.DARK_GRAY + I18n.func_74838_a("tooltip.elrenor.tome_use"));
        tip.add(TextFormatting.DARK_GRAY + I18n.func_74838_a("tooltip.elrenor.key_r"));
    }

    @Override
    public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> items) {
        // Adds a single default stack, because the scepter has no metadata variants.
        if (func_194125_a(tab)) items.add(new ItemStack(this));
    }
}
