/*
 * Exercises instrument songs on the shared test server's player. Each test builds a gear
 * instrument, puts it in the main hand and right-clicks it, then advances the server a counted
 * number of ticks before checking potion effects, breath and cooldowns. The before-each hook
 * refills breath because the same player carries over between tests. Songs are chosen either with
 * ItemInstrument.cycle or with MessageBardSong packets, and both change what song(stack) later
 * reads from that same stack.
 */
package com.elrenor.bard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrenor.ElreNor;
import com.elrenor.ModBoot;
import com.elrenor.gear.Gear;
import com.elrenor.gear.GearStats;
import com.elrenor.gear.GearType;
import com.elrenor.material.MaterialDef;
import com.elrenor.material.Materials;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.passive.EntityWolf;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.MobEffects;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.Launcher;

/** Bard songs: an instrument held and played with right-click pulses its song; the song key cycles it. */
class BardTest {

    /**
     * Builds a fresh lute on each call, with gear stats written from wood, iron and gold in that
     * order; a new stack starts on Vigor, as the first test asserts.
     */
    private static ItemStack lute() {
        ItemStack s = new ItemStack(Gear.item(GearType.LUTE));
        GearStats.write(s, new MaterialDef[] { Materials.WOOD, Materials.IRON, Materials.GOLD });
        return s;
    }

    /**
     * Runs before every test because the server and its player are shared: func_184602_cy is
     * called on the player and breath is set to MAX_BREATH, so each cost can be checked as an
     * exact difference from full.
     */
    @BeforeEach
    void rested() {
        EntityPlayerMP p = ModBoot.server().player;
        p.func_184602_cy();
        Bard.setBreath(p, Bard.MAX_BREATH);
    }

    /**
     * Advances the server n ticks in a row; a zero or negative n does nothing.
     */
    private static void ticks(Launcher l, int n) {
        for (int i = 0; i < n; i++) l.tick();
    }

    @Test
    void playingTheLuteGivesVigourAndSpendsBreath() {
        Launcher l = ModBoot.server();
        EntityPlayerMP p = l.player;
        WorldServer w = l.server.func_71218_a(0);
        ItemStack lute = lute();
        p.func_184611_a(EnumHand.MAIN_HAND, lute);
        assertSame(Song.VIGOR, ((ItemInstrument) lute.func_77973_b()).song(lute));

        // The click must report SUCCESS and leave the player in the playing state checked on the
        // next line, the same state later seen to end.
        assertEquals(EnumActionResult.SUCCESS, lute.func_77973_b().func_77659_a(w, p, EnumHand.MAIN_HAND).func_188397_a());
        assertTrue(p.func_184587_cr());
        ticks(l, 12); // the first looping pulse comes after half a second
        assertNotNull(p.func_70660_b(MobEffects.field_76428_l), "Vigor gives regeneration");
        // Exactly one Vigor cost is gone after 12 ticks, so one pulse fired in that span, not two.
        assertEquals(Bard.MAX_BREATH - Song.VIGOR.cost, Bard.breath(p));
        p.func_184597_cx();

        // The song key (client → server) cycles the held instrument's song.
        ElreNor.NETWORK.sendToServer(new MessageBardSong(1));
        // The packet acts on the stack in the main hand, so the same lute object shows the change:
        // +1 moves Vigor to Traveler.
        assertSame(Song.TRAVELER, ((ItemInstrument) lute.func_77973_b()).song(lute));
        ElreNor.NETWORK.sendToServer(new MessageBardSong(-1));
        // Two steps back from Traveler: the first returns to Vigor, the second passes the start of
        // the list and wraps to Mending Echo.
        ElreNor.NETWORK.sendToServer(new MessageBardSong(-1));
        assertSame(Song.MENDING_ECHO, ((ItemInstrument) lute.func_77973_b()).song(lute), "wraps to the extra block");
    }

    @Test
    void breathAndCooldownGateThePerformance() {
        Launcher l = ModBoot.server();
        EntityPlayerMP p = l.player;
        WorldServer w = l.server.func_71218_a(0);
        ItemStack lute = lute();
        // Three steps forward from Vigor on a fresh lute.
        ItemInstrument.cycle(lute, 3); // Serenade: one-shot, 20 s rest
        p.func_184611_a(EnumHand.MAIN_HAND, lute);

        // One breath short of the cost: the click must FAIL and the player must not enter the
        // playing state.
        Bard.setBreath(p, Song.SERENADE.cost - 1);
        assertEquals(EnumActionResult.FAIL, lute.func_77973_b().func_77659_a(w, p, EnumHand.MAIN_HAND).func_188397_a());
        assertFalse(p.func_184587_cr());

        Bard.setBreath(p, Bard.MAX_BREATH);
        lute.func_77973_b().func_77659_a(w, p, EnumHand.MAIN_HAND);
        ticks(l, 22); // fires once after a second, then stops
        assertFalse(p.func_184587_cr());
        // The single firing charged one Serenade cost, and the cooldown then makes a second click
        // FAIL even with breath left.
        assertEquals(Bard.MAX_BREATH - Song.SERENADE.cost, Bard.breath(p));
        assertTrue(Bard.cooldownLeft(p, Song.SERENADE) > 0);
        assertEquals(EnumActionResult.FAIL, lute.func_77973_b().func_77659_a(w, p, EnumHand.MAIN_HAND).func_188397_a());

        // Breath comes back while resting, not right after playing.
        int b = Bard.breath(p);
        // Breath stays the same for 16 ticks after the song has ended and has risen within 40
        // more, so regeneration begins somewhere in that gap.
        ticks(l, 16);
        assertEquals(b, Bard.breath(p));
        ticks(l, 40);
        assertTrue(Bard.breath(p) > b);
    }

    @Test
    void theHeavyBeatStrikesFoesAndSparesAllies() {
        Launcher l = ModBoot.server();
        EntityPlayerMP p = l.player;
        WorldServer w = l.server.func_71218_a(0);
        ItemStack drum = new ItemStack(Gear.item(GearType.WAR_DRUM));
        GearStats.write(drum, new MaterialDef[] { Materials.WOOD, Materials.IRON, Materials.GOLD });
        // One step from the drum's first song selects Heavy Beat.
        ItemInstrument.cycle(drum, 1);
        assertSame(Song.HEAVY_BEAT, ((ItemInstrument) drum.func_77973_b()).song(drum));
        p.func_184611_a(EnumHand.MAIN_HAND, drum);

        // Three mobs stand 3 blocks from the bard: a zombie east, a wolf tamed by the bard west
        // and a villager south, so all are equally in range and only their relation to the bard
        // differs.
        EntityZombie foe = new EntityZombie(w);
        foe.func_70012_b(p.field_70165_t + 3, p.field_70163_u, p.field_70161_v, 0, 0);
        w.func_72838_d(foe);
        EntityWolf pet = new EntityWolf(w);
        pet.func_70012_b(p.field_70165_t - 3, p.field_70163_u, p.field_70161_v, 0, 0);
        pet.func_193101_c(p); // tamed by the bard
        w.func_72838_d(pet);
        EntityVillager bystander = new EntityVillager(w);
        bystander.func_70012_b(p.field_70165_t, p.field_70163_u, p.field_70161_v + 3, 0, 0);
        w.func_72838_d(bystander);

        drum.func_77973_b().func_77659_a(w, p, EnumHand.MAIN_HAND);
        // After one pulse, only the zombie carries the effect; the wolf, the villager and the bard
        // do not.
        ticks(l, 12);
        p.func_184597_cx();
        assertNotNull(foe.func_70660_b(MobEffects.field_76421_d), "a hostile mob is slowed");
        assertNull(pet.func_70660_b(MobEffects.field_76421_d), "the bard's own wolf is an ally");
        assertNull(bystander.func_70660_b(MobEffects.field_76421_d), "a peaceful villager is neither");
        assertNull(p.func_70660_b(MobEffects.field_76421_d));
    }
}
