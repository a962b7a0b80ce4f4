/*
 * Defines one armor material and four armor items built from it, registers all four through the
 * item registry event, and counts how many of them a player wears. The static fields initialise
 * top to bottom, so MATERIAL exists before piece() builds each item, and ALL holds the finished
 * items for both registration and counting.
 */
package com.elrenor.citadel;

import com.elrenor.ElreNor;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.util.EnumHelper;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/** The citadel guardians' armor set, found in the citadel's treasure chests. */
@Mod.EventBusSubscriber(modid = "elrenor")
public final class GuardianArmor {

    private GuardianArmor() {}

    /**
     * Must stay above the item fields: piece() reads MATERIAL while they initialise, and moving it
     * lower would hand them a null material.
     */
    public static final ItemArmor.ArmorMaterial MATERIAL = EnumHelper.addArmorMaterial(
            "ELRENOR_GUARDIAN", "elrenor:guardian", 40, new int[] {4, 7, 9, 4}, 18, SoundEvents.field_187725_r, 3.0F);

    public static final Item HEAD = piece(EntityEquipmentSlot.HEAD, "guardian_helmet");
    public static final Item CHEST = piece(EntityEquipmentSlot.CHEST, "guardian_chestplate");
    public static final Item LEGS = piece(EntityEquipmentSlot.LEGS, "guardian_leggings");
    public static final Item FEET = piece(EntityEquipmentSlot.FEET, "guardian_boots");
    public static final Item[] ALL = {HEAD, CHEST, LEGS, FEET};

    private static Item piece(EntityEquipmentSlot slot, String id) {
        Item i = new ItemArmor(MATERIAL, 0, slot);
        i.setRegistryName("elrenor", id);
        i.func_77655_b("elrenor." + id);
        i.func_77637_a(ElreNor.TAB_ARMOR);
        return i;
    }

    /** Guardian pieces the player is wearing (0..4). */
    public static int count(EntityPlayer p) {
        // Adds one for every stack from func_184193_aE() whose item is any of the four pieces;
        // since they are distinct items, a stack matches at most one of them.
        int n = 0;
        for (ItemStack s : p.func_184193_aE())
            for (Item a : ALL) if (s.func_77973_b() == a) n++;
        return n;
    }

    @SubscribeEvent
    public static void items(RegistryEvent.Register<Item> e) {
        e.getRegistry().registerAll(ALL);
    }
}
