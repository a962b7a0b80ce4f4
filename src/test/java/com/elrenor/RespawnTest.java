package com.elrenor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrenor.classes.Classes;
import com.elrenor.classes.MessageClassAction;
import com.elrenor.gear.Accessories;
import com.elrenor.gear.Gear;
import com.elrenor.gear.GearStats;
import com.elrenor.gear.GearType;

import org.junit.jupiter.api.Test;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.Launcher;

/** A dead player respawns as a new entity that keeps what the mod carries over death (persisted tag, Clone handlers). */
class RespawnTest {

    @Test
    void deadPlayerRespawnsWithClassAndKeptAccessory() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        ElreNor.NETWORK.sendToServer(new MessageClassAction(0, 0)); // the class GUI: choose the first class
        // One tick lets the server handle the class message before the class is read.
        l.tick();
        Classes.Clazz clazz = Classes.clazz(l.player);
        assertTrue(clazz != null, "class chosen");
        // This is a global setting, and it stays on for the rest of this JVM.
        MTConfig.gear.keepAccessoriesOnDeath = true; // the accessories' Clone handler then carries them over
        ItemStack amulet = GearStats.sample(new ItemStack(Gear.item(GearType.AMULET)), GearType.AMULET);
        l.player.func_184611_a(EnumHand.MAIN_HAND, amulet);
        // Using the amulet from the hand moves it into accessory slot 2.
        amulet.func_77973_b().func_77659_a(w, l.player, EnumHand.MAIN_HAND);
        assertSame(Gear.item(GearType.AMULET), Accessories.of(l.player).getStackInSlot(2).func_77973_b());

        for (int i = 0; i < 60; i++) l.tick(); // past the join invulnerability
        EntityPlayerMP old = l.player;
        // The damage is far above any normal maximum health, so the hit must kill.
        old.func_70097_a(DamageSource.field_76380_i, 1000f);
        assertTrue(old.func_110143_aJ() <= 0, "dead");
        // The loop stops as soon as the launcher has a new player, after at most 25 ticks.
        // Otherwise the next assertion fails.
        for (int i = 0; i < 25 && l.player == old; i++) l.tick(); // the respawn button after the death animation

        EntityPlayerMP p = l.player;
        assertNotSame(old, p, "respawned as a new player");
        // A respawned player starts at full health.
        assertEquals(p.func_110138_aP(), p.func_110143_aJ());
        assertEquals(clazz, Classes.clazz(p), "class kept (persisted tag)");
        assertSame(Gear.item(GearType.AMULET), Accessories.of(p).getStackInSlot(2).func_77973_b(), "amulet kept (Clone)");
        assertSame(p, p.field_71135_a.field_147369_b, "the connection now serves the new player");
        // entities are equal by id, and the new player takes the old one's id: look for the objects themselves
        assertFalse(w.field_72996_f.stream().anyMatch(e -> e == old) || w.field_73010_i.stream().anyMatch(e -> e == old), "old entity gone from the world");
        assertTrue(w.field_73010_i.stream().anyMatch(e -> e == p), "new player in the world");
        // Exactly one player is listed, and it is the new one, so the dead player was not left on
        // the list.
        assertSame(p, l.server.func_184103_al().func_181057_v().get(0));
        assertEquals(1, l.server.func_184103_al().func_72394_k());
    }
}
