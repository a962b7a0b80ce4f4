/*
 * Checks that an amulet put on by right-click leaves the accessory handler and lies as a dropped
 * item after the player dies. Accessories.of returns the player's handler, where the amulet sits
 * in slot 2. The test gets its own JVM because the player stays dead afterwards.
 */
package com.elrenor.gear;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrenor.ModBoot;

import org.junit.jupiter.api.Test;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.Launcher;
import net.minecraftforge.items.IItemHandlerModifiable;

/** Worn accessories fall with the player's other drops at death (its own JVM: the player stays dead). */
class AccessoryDeathTest {

    @Test
    void wornAmuletDropsAtDeath() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        // GearStats.sample gives the amulet its stats; using it from the main hand moves it into
        // slot 2.
        ItemStack amulet = GearStats.sample(new ItemStack(Gear.item(GearType.AMULET)), GearType.AMULET);
        l.player.func_184611_a(EnumHand.MAIN_HAND, amulet);
        amulet.func_77973_b().func_77659_a(w, l.player, EnumHand.MAIN_HAND);
        IItemHandlerModifiable inv = Accessories.of(l.player);
        assertTrue(inv.getStackInSlot(2).func_77973_b() == Gear.item(GearType.AMULET));

        // 60 ticks pass first so the 1000 damage isn't absorbed.
        for (int i = 0; i < 60; i++) l.tick(); // past the join invulnerability
        l.player.func_70097_a(DamageSource.field_76380_i, 1000f);
        assertTrue(l.player.func_110143_aJ() <= 0, "dead");
        assertTrue(inv.getStackInSlot(2).func_190926_b(), "the slot is emptied");
        boolean dropped = false;
        // Any item entity within 4 blocks of the player's box that is the amulet counts.
        for (EntityItem e : w.func_72872_a(EntityItem.class, l.player.func_174813_aQ().func_186662_g(4))) {
            dropped |= e.func_92059_d().func_77973_b() == Gear.item(GearType.AMULET);
        }
        assertTrue(dropped, "lies on the ground");
    }
}
