/*
 * Starts world events by typing the mtevento command on a booted test server, then runs the server
 * tick by tick and reads the per-world EventData record (type, wave, wave size, center) to follow
 * each event. The blood moon case checks the spawning mobs and the end at dawn, the draw case
 * forces a certain nightly draw through the static MTConfig.events settings, the meteor case mines
 * a fallen rock for quest progress, and the raid cases clear waves until a chest and a quest flag
 * appear. Tests that move the clock or change config put the clock back to 1000 and, in a finally
 * block, restore the saved settings, since all of this state outlives a single test.
 */
package com.elrenor.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.elrenor.MTConfig;
import com.elrenor.ModBoot;
import com.elrenor.mob.MobsWild;
import com.elrenor.quest.Quests;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.MobEffects;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.Launcher;

/** World events through the typed command mtevento: blood moon, meteor shower, raid; the nightly draw. */
class WorldEventsTest {

    /**
     * Runs the server n ticks one after another; an n of zero or less runs none.
     */
    static void ticks(Launcher l, int n) {
        for (int i = 0; i < n; i++) l.tick();
    }

    @Test
    void bloodMoonFromTheCommandStrengthensHostilesAndEndsAtDawn() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        EntityPlayerMP p = l.player;
        // 14000 lies past the 13500 nightfall the draw test relies on, so the command starts the
        // blood moon during the night.
        w.func_72877_b(14000);
        String out = ModBoot.command("mtevento lua");
        assertEquals(EventData.BLOOD, EventData.get(w).type);
        // A reply still holding the raw key prefix would mean the announcement went out
        // untranslated.
        assertFalse(out.contains("event.elrenor"), "the announcement is translated: " + out);

        EntityZombie z = new EntityZombie(w);
        z.func_70012_b(p.field_70165_t + 3, p.field_70163_u, p.field_70161_v, 0, 0);
        w.func_72838_d(z);
        // The amount 0.5 under WorldEvents.BLOOD_HP is the "half again" of the message: on a max
        // health of 20 that adds 10, for 30.
        assertEquals(0.5, z.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111127_a(WorldEvents.BLOOD_HP).func_111164_d(),
                1e-9, "hostiles come with half again their health");
        // Current health must equal the raised maximum, so the zombie is healed up to its new cap
        // rather than left at its old health.
        assertEquals(z.func_110138_aP(), z.func_110143_aJ(), 1e-3);
        // The same effect the gear test calls strength.
        assertTrue(z.func_70644_a(MobEffects.field_76420_g));

        // Jumping to 23500 and running one tick lets the event's own tick see the night is over
        // and reset the type to NONE.
        w.func_72877_b(23500);
        l.tick();
        assertEquals(EventData.NONE, EventData.get(w).type, "the blood moon ends with the night");
    }

    @Test
    void commandRejectsUnknownEventsAndTheNightlyDrawRunsOncePerNight() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        // Both a bare command and an unknown name return 0 and leave no event running.
        assertEquals(0, l.command("mtevento"), "no event named: the usage");
        assertEquals(0, l.command("mtevento festa"), "no such event: the usage");
        assertEquals(EventData.NONE, EventData.get(w).type);

        // The settings are saved because they are static and shared by every test in the JVM; the
        // finally block restores them even when an assertion fails.
        double chance = MTConfig.events.bloodMoonChance;
        int first = MTConfig.events.firstDay;
        try {
            MTConfig.events.bloodMoonChance = 1.0;
            MTConfig.events.firstDay = 0;
            // 24000 × 5 + 13500 = 133500, nightfall of day 5; with firstDay 0 that day qualifies
            // and a chance of 1.0 makes the draw certain.
            w.func_72877_b(24000L * 5 + 13500);
            l.tick();
            assertEquals(EventData.BLOOD, EventData.get(w).type, "a sure blood moon starts at nightfall");
            // After stopping, five more ticks in the same night must not start it again, so the
            // draw is marked done for the night rather than re-run whenever the type is NONE.
            ModBoot.command("mtevento parar");
            assertEquals(EventData.NONE, EventData.get(w).type);
            ticks(l, 5);
            assertEquals(EventData.NONE, EventData.get(w).type, "no second draw the same night");
        } finally {
            MTConfig.events.bloodMoonChance = chance;
            MTConfig.events.firstDay = first;
            w.func_72877_b(1000);
        }
    }

    @Test
    void meteorShowerDropsMeteorRockAndMiningItFeedsTheStargazerQuest() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        EntityPlayerMP p = l.player;
        // 24000 × 9 + 14000 = 230000, the night of day 9.
        w.func_72877_b(24000L * 9 + 14000);
        ModBoot.command("mtevento meteoros");
        assertEquals(EventData.METEOR, EventData.get(w).type);
        BlockPos rock = null;
        // Up to 40 polls of 50 ticks each: the meteor has 2000 ticks to land before the assertion
        // fails.
        for (int i = 0; i < 40 && rock == null; i++) {
            ticks(l, 50);
            rock = findMeteor(w, new BlockPos(p));
        }
        assertNotNull(rock, "a meteor fell near the player");
        // The player stands on the rock so the block-breaking call on p.field_71134_c acts within
        // reach; the rock must then be gone and counted once under "Meteors".
        p.func_70107_b(rock.func_177958_n() + 0.5, rock.func_177956_o() + 1, rock.func_177952_p() + 0.5);
        p.field_71134_c.func_180237_b(rock);
        assertFalse(w.func_180495_p(rock).func_177230_c() == WorldEvents.METEOR);
        assertEquals(1, Quests.data(p).func_74762_e("Meteors"));
        ModBoot.command("mtevento parar");
        w.func_72877_b(1000);
    }

    /**
     * Scans a 105 by 105 square of columns (−52 to 52 on x and z) around c, and in each column
     * checks 8 blocks from 5 below to 2 above the surface height returned by the world; the first
     * METEOR found, lowest x then lowest z, is returned, or null if none.
     */
    static BlockPos findMeteor(WorldServer w, BlockPos c) {
        for (int x = -52; x <= 52; x++)
            for (int z = -52; z <= 52; z++) {
                BlockPos top = w.func_175672_r(c.func_177982_a(x, 0, z));
                for (int y = -5; y <= 2; y++)
                    if (w.func_180495_p(top.func_177981_b(y)).func_177230_c() == WorldEvents.METEOR) return top.func_177981_b(y);
            }
        return null;
    }

    @Test
    void raidWavesEndInARewardChestAndTheDefenderMark() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        EntityPlayerMP p = l.player;
        ModBoot.command("mtevento invasao");
        EventData d = EventData.get(w);
        assertEquals(EventData.RAID, d.type);
        // The raid is searched in a box around d.center grown 96 blocks each way horizontally and
        // 64 vertically.
        AxisAlignedBB area = new AxisAlignedBB(d.center).func_72314_b(96, 64, 96);
        // Each of the four waves must report its own number and exactly d.waveSize live raiders;
        // killing them all and running 20 ticks moves to the next wave, and after the fourth the
        // raid ends.
        for (int wave = 1; wave <= 4; wave++) {
            assertEquals(wave, d.wave);
            List<MobsWild.Bandit> raiders = w.func_175647_a(MobsWild.Bandit.class, area,
                    b -> b.func_70089_S() && b.getEntityData().func_74767_n("MTRaid"));
            assertEquals(d.waveSize, raiders.size());
            for (MobsWild.Bandit b : raiders) b.func_70097_a(DamageSource.field_76380_i, 1000F);
            ticks(l, 20);
        }
        assertEquals(EventData.NONE, d.type, "the raid is won");
        assertTrue(Quests.data(p).func_74767_n("RaidWon"));
        // The chest is looked for from 2 below to 1 above the surface at the raid center, stopping
        // at the first chest.
        BlockPos c = w.func_175672_r(d.center);
        TileEntity te = null;
        for (int y = -2; y <= 1 && !(te instanceof TileEntityChest); y++) te = w.func_175625_s(c.func_177981_b(y));
        assertTrue(te instanceof TileEntityChest, "a reward chest stands at the village");
        TileEntityChest chest = (TileEntityChest) te;
        boolean loot = false;
        // The flag turns true as soon as any slot holds a stack.
        for (int i = 0; i < chest.func_70302_i_(); i++) loot |= !chest.func_70301_a(i).func_190926_b();
        assertTrue(loot, "the chest holds the raid's loot");
        assertTrue(w.func_180495_p(chest.func_174877_v()).func_177230_c() == Blocks.field_150486_ae);
    }

    @Test
    void aRaiderThatStraysFarFromTheVillageStillHoldsTheWave() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        ModBoot.command("mtevento invasao");
        EventData d = EventData.get(w);
        List<MobsWild.Bandit> raiders = w.func_175647_a(MobsWild.Bandit.class,
                new AxisAlignedBB(d.center).func_72314_b(96, 64, 96), b -> b.func_70089_S() && b.getEntityData().func_74767_n("MTRaid"));
        // One raider is taken out of the list and moved 110.5 blocks along x, past the 96-block
        // box used here; the others die.
        MobsWild.Bandit stray = raiders.remove(0);
        stray.func_70107_b(d.center.func_177958_n() + 110.5, stray.field_70163_u, d.center.func_177952_p() + 0.5);
        for (MobsWild.Bandit b : raiders) b.func_70097_a(DamageSource.field_76380_i, 1000F);
        ticks(l, 20);
        // The wave stays at 1, so the raid tracks its raiders by some means other than this
        // 96-block box.
        assertEquals(1, d.wave, "the stray raider, 110 blocks out, still counts");
        assertEquals(EventData.RAID, d.type);
        // Removes the stray and stops the raid so no event carries over.
        stray.func_70106_y();
        ModBoot.command("mtevento parar");
    }
}
