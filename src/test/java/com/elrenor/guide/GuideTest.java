/*
 * Checks the guide feature on a booted server. A joining player holds exactly one guide book, and
 * logging out and back in keeps that count at one. Volumes come from recipes matched through a
 * throwaway 3x3 grid: the result's metadata picks the volume and its translation key, and a wrong
 * key, a second key or a missing book gives an empty stack.
 */
package com.elrenor.guide;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.elrenor.ModBoot;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.Launcher;

/** The guide: a new player gets the guide book once; the other volumes are crafted from a book and their key item. */
class GuideTest {

    static int books(EntityPlayerMP p) {
        int n = 0;
        // Adds up stack sizes over every slot holding the guide item, so one stack of two counts
        // as 2, not as one slot.
        for (ItemStack s : p.field_71071_by.field_70462_a) if (s.func_77973_b() == Guide.BOOK) n += s.func_190916_E();
        return n;
    }

    static ItemStack craft(WorldServer w, ItemStack... in) {
        // The grid only needs some container behind it; an interaction check that answers true is
        // enough to match recipes with no screen open.
        InventoryCrafting grid = new InventoryCrafting(new Container() {
            @Override public boolean func_75145_c(EntityPlayer p) { return true; }
        }, 3, 3);
        // Ingredients fill grid slots in order from index 0, so two inputs sit side by side in the
        // top row.
        for (int i = 0; i < in.length; i++) grid.func_70299_a(i, in[i]);
        return CraftingManager.func_82787_a(grid, w);
    }

    @Test
    void newPlayerGetsTheGuideOnceAndVolumesAreCraftedFromTheirKeyItem() {
        Launcher l = ModBoot.server();
        EntityPlayerMP p = l.player;
        assertEquals(1, books(p), "the joining player got the guide");
        // Removes the same player from the server's player list and adds him back, which stages
        // the second login.
        l.server.func_184103_al().func_72367_e(p);
        l.server.func_184103_al().func_72377_c(p);
        assertEquals(1, books(p), "not a second one on the next login");

        WorldServer w = l.server.func_71218_a(0);
        ItemStack lapis = craft(w, new ItemStack(Items.field_151122_aG), new ItemStack(Items.field_151100_aR, 1, 4));
        assertSame(Guide.BOOK, lapis.func_77973_b());
        assertEquals(2, lapis.func_77960_j(), "book + lapis: volume 2");
        // The translation key ends in the metadata, so volume 2 maps to guide_book_2.
        assertEquals("item.elrenor.guide_book_2", Guide.BOOK.func_77667_c(lapis));
        // Other key items give other volumes, here metadata 0 and 4.
        assertEquals(0, craft(w, new ItemStack(Items.field_151122_aG), new ItemStack(Items.field_151042_j)).func_77960_j());
        assertEquals(4, craft(w, new ItemStack(Items.field_151122_aG), new ItemStack(Items.field_151008_G)).func_77960_j());
    }

    @Test
    void volumesNeedExactlyTheBookAndOneKey() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        // Each case expects the empty stack: a dye with metadata 1 instead of 4, a third
        // ingredient beside the key, or a key with no book.
        assertTrue(craft(w, new ItemStack(Items.field_151122_aG), new ItemStack(Items.field_151100_aR, 1, 1)).func_190926_b(),
                "red dye is no key");
        assertTrue(craft(w, new ItemStack(Items.field_151122_aG), new ItemStack(Items.field_151008_G),
                new ItemStack(Items.field_151103_aS)).func_190926_b(), "two keys make nothing");
        assertTrue(craft(w, new ItemStack(Items.field_151008_G)).func_190926_b(), "no book, no volume");
    }
}
