/*
 * Registers the guide book item and its crafting recipes through Forge registry events, and gives
 * each player one plain book on their first login. Recipe output and login gift both use the
 * single shared BOOK instance. The base book (meta 0) comes from one recipe. Each other variant
 * takes the same first ingredient plus the key from a table indexed by metadata. The login handler
 * keeps a flag in the player's persisted tag so the gift happens once.
 */
package com.elrenor.guide;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.oredict.ShapelessOreRecipe;

@Mod.EventBusSubscriber(modid = "elrenor")
public final class Guide {
private Guide() {}

    public static final ItemGuideBook BOOK = new ItemGuideBook();

    @SubscribeEvent
    public static void items(RegistryEvent.Register<Item> e) {
        e.getRegistry().register(BOOK);
    }

    @SubscribeEvent
    public static void recipes(RegistryEvent.Register<IRecipe> e) {
        e.getRegistry().register(new ShapelessOreRecipe(new ResourceLocation("elrenor", "guide"),
                new ItemStack(BOOK), Items.field_151122_aG, "ingotIron").setRegistryName("elrenor", "guide_book"));

        // Indexed by variant metadata, mixing item entries and ore-dictionary names. Slot 0 is
        // null because meta 0 has its own recipe above and the loop starts at 1. The array must
        // hold at least ItemGuideBook.BOOKS entries.
        Object[] keys = {null,
                Items.field_151133_ar, "gemLapis",
                Items.field_151103_aS, Items.field_151008_G};
        // For example, i = 2 builds a meta-2 book from the shared first ingredient plus
        // "gemLapis", registered as guide_book_2.
        for (int i = 1; i < ItemGuideBook.BOOKS; i++)
            e.getRegistry().register(new ShapelessOreRecipe(new ResourceLocation("elrenor", "guide"),
                    new ItemStack(BOOK, 1, i), Items.field_151122_aG, keys[i]).setRegistryName("elrenor", "guide_book_" + i));
    }

    @SubscribeEvent
    public static void login(PlayerEvent.PlayerLoggedInEvent e) {
        final EntityPlayer player = e.player;
        final NBTTagCompound data = player.getEntityData();
        final NBTTagCompound persisted = data.func_74775_l("PlayerPersisted");
        // Once the flag is set the handler returns here, so later logins give nothing.
        if (persisted.func_74767_n("MTGuideGiven")) return;
        persisted.func_74757_a("MTGuideGiven", true);
        // The compound is stored back under the same key, so a newly created compound and its flag
        // are kept.
        data.func_74782_a("PlayerPersisted", persisted);
        // If the inventory has no room, the book is dropped at the player instead.
        if (!player.field_71071_by.func_70441_a(new ItemStack(BOOK)))
            player.func_71019_a(new ItemStack(BOOK), false);
    }
}
