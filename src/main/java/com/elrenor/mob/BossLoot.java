/*
 * Drops a boss's rolled items at its position. It drops the given number of random scrolls, plus
 * one more with any looting. It drops one stack of each listed essence meta and the given number
 * of runes with a random meta from 0 to 29.
 */
package com.elrenor.mob;

import com.elrenor.magic.ItemSpellScroll;
import com.elrenor.registry.ModItems;

import net.minecraft.entity.EntityLiving;
import net.minecraft.item.ItemStack;

/** Shared boss loot rolls: spell scrolls, essences and runes. */
final class BossLoot {

    private BossLoot() {}

    static void drop(EntityLiving e, int scrolls, int[] essenceMetas, int runes, int looting) {
        for (int i = 0; i < scrolls + (looting > 0 ? 1 : 0); i++) {
            e.func_70099_a(new ItemStack(ModItems.SCROLL, 1,
                    ItemSpellScroll.randomMeta(e.func_70681_au())), 1.0F);
        }
        for (int m : essenceMetas) {
            // The stack size is 1 to 2 + looting: with no looting it is 1 or 2, and with looting 2
            // it is 1 to 4.
            e.func_70099_a(new ItemStack(ModItems.ESSENCE, 1 + e.func_70681_au().nextInt(2 + looting), m), 1.0F);
        }
        for (int i = 0; i < runes; i++) {
            e.func_70099_a(new ItemStack(ModItems.RUNE, 1, e.func_70681_au().nextInt(30)), 1.0F);
        }
    }
}
