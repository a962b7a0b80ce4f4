/*
 * Walks a title from locked to unlocked to chosen. The mirror item must be used first, and then
 * choices travel as MessageCosmeticChoose messages, each followed by a tick so the server applies
 * them. Cosmetics.unlocked returns a bitmask in which title index 1 is checked as bit value 2.
 * Index 0 is the value a slot keeps when a pick is refused.
 */
package com.elrenor.cosmetic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrenor.ElreNor;
import com.elrenor.ModBoot;
import com.elrenor.home.HomeReg;
import com.elrenor.registry.ModBlocks;
import com.elrenor.registry.ModItems;
import com.elrenor.tool.ToolType;

import org.junit.jupiter.api.Test;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraftforge.fml.Launcher;

/** Cosmetics: titles, auras and trails picked in the Wardrobe, each unlocked by its quest. */
class CosmeticsTest {

    @Test
    void titleUnlocksWithItsQuestAndPrefixesTheName() {
        Launcher l = ModBoot.server();
        ItemStack mirror = new ItemStack(HomeReg.MIRROR);
        l.player.func_184611_a(EnumHand.MAIN_HAND, mirror);
        // The mirror's use must report SUCCESS before any choice is sent.
        assertEquals(EnumActionResult.SUCCESS,
                mirror.func_77973_b().func_77659_a(l.player.field_70170_p, l.player, EnumHand.MAIN_HAND).func_188397_a());

        // "artisan" needs the first_tool quest: refused before it is done
        ElreNor.NETWORK.sendToServer(new MessageCosmeticChoose(Cosmetics.TITLE, 1));
        l.tick();
        // The quest is not yet done, so the title slot stays at 0.
        assertEquals(0, Cosmetics.chosen(l.player)[Cosmetics.TITLE]);

        // A part table and a tool in the inventory are what satisfy the first_tool quest.
        l.player.field_71071_by.func_70441_a(new ItemStack(Item.func_150898_a(ModBlocks.PART_TABLE)));
        l.player.field_71071_by.func_70441_a(new ItemStack(ModItems.tool(ToolType.values()[0])));
        // 80 ticks span two 40-tick quest checks, so at least one check sees the new items.
        for (int i = 0; i < 80; i++) l.tick(); // the quest check runs every 40 ticks
        assertTrue((Cosmetics.unlocked(l.player, Cosmetics.TITLE) & 2) != 0, "artisan unlocked");

        ElreNor.NETWORK.sendToServer(new MessageCosmeticChoose(Cosmetics.TITLE, 1));
        l.tick();
        assertEquals(1, Cosmetics.chosen(l.player)[Cosmetics.TITLE]);
        // The chosen title puts a "§e[" prefix before the name while the name itself still ends
        // the string.
        assertTrue(l.player.getDisplayNameString().startsWith("§e["), l.player.getDisplayNameString());
        assertTrue(l.player.getDisplayNameString().endsWith("Player"), l.player.getDisplayNameString());

        // out of range and still-locked picks are ignored
        ElreNor.NETWORK.sendToServer(new MessageCosmeticChoose(Cosmetics.AURA, 99));
        // One pick is out of range (99) and the other is the last aura, still locked; after one
        // tick the aura slot must still be 0.
        ElreNor.NETWORK.sendToServer(new MessageCosmeticChoose(Cosmetics.AURA, Cosmetics.AURAS.length - 1));
        l.tick();
        assertEquals(0, Cosmetics.chosen(l.player)[Cosmetics.AURA]);
        l.player.func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
    }
}
