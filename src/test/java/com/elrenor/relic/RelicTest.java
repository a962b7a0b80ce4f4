package com.elrenor.relic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrenor.ModBoot;

import org.junit.jupiter.api.Test;

import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.init.MobEffects;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.Launcher;

/** Relics: a right click fires the active ability, then a cooldown; held in the off hand, the passive runs. */
class RelicTest {

    /**
     * Replaces whatever the main hand holds, then uses the relic directly and returns only the
     * action result.
     */
    private static EnumActionResult use(Launcher l, ItemStack relic) {
        l.player.func_184611_a(EnumHand.MAIN_HAND, relic);
        return relic.func_77973_b().func_77659_a(l.player.field_70170_p, l.player, EnumHand.MAIN_HAND).func_188397_a();
    }

    @Test
    void magmaHeartBurnsNearbyMobsThenCoolsDown() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        l.tick(); // the world has started (at total time 0 every mob counts as inside a bard dodge window)
        EntityZombie z = new EntityZombie(w);
        z.func_70107_b(l.player.field_70165_t + 2, l.player.field_70163_u, l.player.field_70161_v);
        z.func_94061_f(true); // a target that doesn't hit back: over the cooldown its blows could kill the player
        w.func_72838_d(z);
        float hp = z.func_110143_aJ();
        ItemStack heart = new ItemStack(Relics.get(Relics.Kind.MAGMA_HEART));

        assertEquals(EnumActionResult.SUCCESS, use(l, heart));
        assertTrue(z.func_70027_ad(), "set on fire");
        assertTrue(z.func_110143_aJ() < hp, "burnt");
        // The cooldown is tracked per item, so any stack of this relic is blocked, not just this
        // one.
        assertTrue(l.player.func_184811_cZ().func_185141_a(heart.func_77973_b()));
        assertEquals(EnumActionResult.FAIL, use(l, heart), "cooling down");
        // Exactly the cooldown's tick count must be enough; the relic is ready at the boundary.
        for (int i = 0; i < Relics.Kind.MAGMA_HEART.cooldown; i++) l.tick();
        assertEquals(EnumActionResult.SUCCESS, use(l, heart), "ready again after its cooldown");
        // The zombie and the relic are removed so neither is left for later tests.
        z.func_70106_y();
        l.player.func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
    }

    @Test
    void offHandPassivesApply() {
        Launcher l = ModBoot.server();
        l.player.func_184611_a(EnumHand.OFF_HAND, new ItemStack(Relics.get(Relics.Kind.MAGMA_HEART)));
        for (int i = 0; i < 80; i++) l.tick(); // also past the join invulnerability
        assertNotNull(l.player.func_70660_b(MobEffects.field_76426_n), "fire resistance from the off hand");

        // Replacing the magma heart means only the feather's effect is in play for the fall.
        l.player.func_184611_a(EnumHand.OFF_HAND, new ItemStack(Relics.get(Relics.Kind.SERAPH_FEATHER)));
        float hp = l.player.func_110143_aJ();
        l.player.func_180430_e(20f, 1f); // a long fall
        assertEquals(hp, l.player.func_110143_aJ(), 1e-6, "the feather cancels fall damage");
        l.player.func_184611_a(EnumHand.OFF_HAND, ItemStack.field_190927_a);
        // The unprotected fall is compared with the health before the first fall, which the
        // feather kept unchanged.
        l.player.func_180430_e(20f, 1f);
        assertTrue(l.player.func_110143_aJ() < hp, "without it the fall hurts");
        l.player.func_184611_a(EnumHand.OFF_HAND, ItemStack.field_190927_a);
    }
}
