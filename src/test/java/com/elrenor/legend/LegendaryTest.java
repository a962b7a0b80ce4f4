/*
 * Checks legendary weapons on a booted server. The craft helper lays runes, a boss soul and a
 * relic in a fixed 3x3 pattern and returns whatever the crafting manager matches. The target
 * helper spawns a creeper 1.5 blocks east of the player. One test crafts a weapon and swings it at
 * that creeper, one shows that a soul with the wrong relic crafts nothing, and one uses a weapon's
 * right-click art twice to check durability and cooldown. Tests that fill the main hand empty it
 * again before they end.
 */
package com.elrenor.legend;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrenor.ModBoot;
import com.elrenor.mob.ItemEldenRelic;
import com.elrenor.relic.Relics;

import org.junit.jupiter.api.Test;

import net.minecraft.entity.monster.EntityCreeper;
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.Launcher;

/** Legendary weapons: crafted from runes, a boss soul and a relic; their hits and their right-click art. */
class LegendaryTest {

    /** RSR / RXR on a 3x3 grid, as laid on a crafting table. */
    private static ItemStack craft(Launcher l, ItemStack soul, Relics.Kind relic) {
        InventoryCrafting grid = new InventoryCrafting(l.player.field_71069_bz, 3, 3);
        ItemStack rune = ItemEldenRelic.rune(1);
        // Six entries fill slots 0 to 5 row by row: rune, soul, rune on top, then rune, relic,
        // rune in the middle row; slots 6 to 8 stay empty.
        ItemStack[] layout = {rune, soul, rune, rune, new ItemStack(Relics.get(relic)), rune};
        for (int i = 0; i < layout.length; i++) grid.func_70299_a(i, layout[i].func_77946_l());
        // Returns the matched result, or an empty stack when nothing matches, which the recipe
        // test asserts on.
        return CraftingManager.func_82787_a(grid, l.player.field_70170_p);
    }

    private static EntityCreeper target(Launcher l) {
        WorldServer w = l.server.func_71218_a(0);
        EntityCreeper z = new EntityCreeper(w);
        // Puts the creeper 1.5 blocks along x at the player's height, close enough for the melee
        // swing below.
        z.func_70107_b(l.player.field_70165_t + 1.5, l.player.field_70163_u, l.player.field_70161_v);
        w.func_72838_d(z);
        return z;
    }

    @Test
    void scarletFangIsCraftedAndPoisonsWhatItHits() {
        Launcher l = ModBoot.server();
        ItemStack fang = craft(l, ItemEldenRelic.soul(2), Relics.Kind.MOTHER_SPORE);
        // Soul 2 with the mother spore relic must give the scarlet fang; the stack's text becomes
        // the failure message.
        assertTrue(fang.func_77973_b() == Legendary.ITEMS.get(Legendary.Kind.SCARLET_FANG), fang.toString());

        l.player.func_184611_a(EnumHand.MAIN_HAND, fang);
        for (int i = 0; i < 20; i++) l.tick(); // drawn and ready to swing
        EntityCreeper z = target(l);
        float hp = z.func_110143_aJ();
        l.player.func_71059_n(z);
        assertTrue(z.func_110143_aJ() < hp);
        // One hit must both lower health and apply poison.
        assertNotNull(z.func_70660_b(MobEffects.field_76436_u), "poisoned");
        // The weapon counts its hits in the stack's tag under "Hits"; after this single swing the
        // count reads 1.
        assertEquals(1, l.player.func_184614_ca().func_77978_p().func_74762_e("Hits"));
        // Removes the creeper and empties the hand so the player is left with nothing held.
        z.func_70106_y();
        l.player.func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
    }

    @Test
    void recipesNeedTheirOwnSoulAndRelic() {
        Launcher l = ModBoot.server();
        // Soul 2 with the magma heart crafts nothing, yet soul 1 with the same relic gives the
        // starfall ruin, so each recipe is keyed on both its soul and its relic.
        assertTrue(craft(l, ItemEldenRelic.soul(2), Relics.Kind.MAGMA_HEART).func_190926_b(), "wrong relic");
        assertTrue(craft(l, ItemEldenRelic.soul(1), Relics.Kind.MAGMA_HEART).func_77973_b()
                == Legendary.ITEMS.get(Legendary.Kind.STARFALL_RUIN));
        // the dungeon legendaries have no recipe
        for (Legendary.Kind k : Legendary.dungeonKinds()) assertEquals(-1, k.soul);
    }

    @Test
    void rightClickArtCostsDurabilityAndGoesOnCooldown() {
        Launcher l = ModBoot.server();
        ItemStack spear = new ItemStack(Legendary.ITEMS.get(Legendary.Kind.THUNDER_SPEAR));
        l.player.func_184611_a(EnumHand.MAIN_HAND, spear);
        assertEquals(EnumActionResult.SUCCESS,
                spear.func_77973_b().func_77659_a(l.player.field_70170_p, l.player, EnumHand.MAIN_HAND).func_188397_a());
        // The art adds 4 damage to a fresh spear, which starts at 0.
        assertEquals(4, spear.func_77952_i());
        // The cooldown is tracked on the item itself, not only on this stack.
        assertTrue(l.player.func_184811_cZ().func_185141_a(spear.func_77973_b()));
        // A second use while cooling down passes and spends nothing, so damage stays at 4.
        assertEquals(EnumActionResult.PASS,
                spear.func_77973_b().func_77659_a(l.player.field_70170_p, l.player, EnumHand.MAIN_HAND).func_188397_a());
        assertEquals(4, spear.func_77952_i(), "no art while cooling down");
        l.player.func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
    }
}
