/*
 * Checks the quest flow for the shared booted player and for extra players spawned into the world.
 * The journal given on joining moves a quest from state 1 (open) to 2 (done) when its goal is met;
 * it also opens the child quest and grants the matching advancement. A `MessageQuestClaim` then
 * moves the quest to 3 and pays out items and experience. Further tests cover rewards that only
 * partly fit the inventory, hunting counts that ignore kills not made by the player, and dimension
 * flags written during player ticks.
 */
package com.elrenor.quest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.elrenor.ElreNor;
import com.elrenor.ModBoot;
import com.elrenor.registry.ModBlocks;
import com.mojang.authlib.GameProfile;

import net.minecraft.advancements.Advancement;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.passive.EntityBat;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.management.PlayerInteractionManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.Launcher;

/** Quests: the journal a new player gets completes reached quests; claiming hands out the rewards once. */
class QuestsTest {

    /**
     * Sums stack sizes across the main inventory list only, so armour and off-hand slots are never
     * counted.
     */
    static int count(EntityPlayerMP p, Item item) {
        int n = 0;
        for (ItemStack s : p.field_71071_by.field_70462_a) if (s.func_77973_b() == item) n += s.func_190916_E();
        return n;
    }

    @Test
    void journalCompletesAReachedQuestAndClaimPaysItsRewardsOnce() {
        Launcher l = ModBoot.server();
        EntityPlayerMP p = l.player;
        // A state of 0 means locked, 1 open, 2 done and 3 claimed.
        assertEquals(1, count(p, ItemJournal.INSTANCE), "a new player got the quest journal on joining");
        Quest first = Quests.ALL.get("first_table");
        assertEquals(1, Quests.state(p, first));
        assertEquals(0, Quests.state(p, Quests.ALL.get("first_tool")), "the child quest waits for its parent");

        // claiming before completion does nothing
        ElreNor.NETWORK.sendToServer(new MessageQuestClaim("first_table"));
        // An open quest pays nothing when claimed.
        assertEquals(0, count(p, Items.field_151042_j));

        // Holding a part table meets the first quest's goal; the journal's use then checks and
        // completes it.
        p.field_71071_by.func_70441_a(new ItemStack(ModBlocks.PART_TABLE));
        ItemStack journal = new ItemStack(ItemJournal.INSTANCE);
        p.func_184611_a(EnumHand.MAIN_HAND, journal);
        ItemJournal.INSTANCE.func_77659_a(p.field_70170_p, p, EnumHand.MAIN_HAND);
        assertEquals(2, Quests.state(p, first), "the journal completed the reached quest");
        assertEquals(1, Quests.state(p, Quests.ALL.get("first_tool")), "its child is now open");
        // Each quest's advancement sits under `elrenor:quests/<id>`.
        Advancement adv = l.server.func_191949_aK().func_192778_a(new ResourceLocation("elrenor", "quests/first_table"));
        assertNotNull(adv, "the quest's advancement exists");
        assertTrue(p.func_192039_O().func_192747_a(adv).func_192105_a(), "completion granted the advancement");

        int xp = p.field_71067_cb;
        // Two claims back to back: the second finds state 3 and pays nothing, so the totals below
        // count a single payout.
        ElreNor.NETWORK.sendToServer(new MessageQuestClaim("first_table"));
        ElreNor.NETWORK.sendToServer(new MessageQuestClaim("first_table"));
        assertEquals(3, Quests.state(p, first));
        assertEquals(6, count(p, Items.field_151042_j), "the iron reward, once");
        assertEquals(8, count(p, Items.field_151007_F));
        // Experience rises by exactly the quest's `xp`.
        assertEquals(xp + first.xp, p.field_71067_cb);
    }

    @Test
    void aRewardThatOnlyPartlyFitsIsSplitBetweenInventoryAndGroundNotDuplicated() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        // A fresh player 20 blocks away, so the main player's items and drops stay out of the
        // count.
        EntityPlayerMP p = new EntityPlayerMP(l.server, w, new GameProfile(UUID.randomUUID(), "Heir"), new PlayerInteractionManager(w));
        p.func_70107_b(l.player.field_70165_t + 20, l.player.field_70163_u, l.player.field_70161_v);
        w.func_72838_d(p);
        Quest q = Quests.ALL.get("first_tool"); // 4 emeralds and 8 bread
        // Marks the quest done directly in its data under `"D_" + id`, which allows a claim.
        Quests.data(p).func_74757_a("D_" + q.id, true);
        for (int i = 0; i < p.field_71071_by.field_70462_a.size(); i++)
            p.field_71071_by.field_70462_a.set(i, new ItemStack(Items.field_151025_P, i == 0 ? 61 : 64)); // room for 3 bread
        Quests.claim(p, q.id);
        int dropped = 0;
        // Collects dropped bread within 4 blocks around the player's bounding box.
        for (EntityItem e : w.func_72872_a(EntityItem.class, p.func_174813_aQ().func_186662_g(4)))
            if (e.func_92059_d().func_77973_b() == Items.field_151025_P) dropped += e.func_92059_d().func_190916_E();
        assertEquals(36 * 64, count(p, Items.field_151025_P), "three bread went in");
        // Of 8 bread, 3 fit and 5 fall. Emerald drops are not counted here.
        assertEquals(5, dropped, "the other five were dropped, no more");
        w.func_72900_e(p);
    }

    @Test
    void huntingCountsOnlyHostileKillsByThePlayerAndTicksRecordDimensions() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        EntityPlayerMP p = l.player;
        Quest hunter = Quests.ALL.get("hunter");
        l.tick(); // past total time 0, where every entity reads as inside a bard's dodge window
        EntityZombie z = new EntityZombie(w);
        z.func_70012_b(p.field_70165_t + 2, p.field_70163_u, p.field_70161_v, 0, 0);
        w.func_72838_d(z);
        // The zombie dies by the player's hand and counts. The bat is passive, and the second
        // zombie dies to damage not tied to the player, so neither counts.
        z.func_70097_a(DamageSource.func_76365_a(p), 100F);
        EntityBat pig = new EntityBat(w);
        pig.func_70012_b(p.field_70165_t - 2, p.field_70163_u, p.field_70161_v, 0, 0);
        w.func_72838_d(pig);
        pig.func_70097_a(DamageSource.func_76365_a(p), 100F);
        EntityZombie z2 = new EntityZombie(w);
        z2.func_70012_b(p.field_70165_t, p.field_70163_u, p.field_70161_v + 2, 0, 0);
        w.func_72838_d(z2);
        z2.func_70097_a(DamageSource.field_76380_i, 100F);
        assertEquals(1, Quests.progress(p, hunter), "only the zombie the player killed counts");

        assertTrue(!Quests.data(p).func_74767_n("Dim0"));
        // Forty ticks give the player's periodic tick time to record the dimension.
        for (int i = 0; i < 40; i++) l.tick();
        assertTrue(Quests.data(p).func_74767_n("Dim0"), "the player's tick recorded the overworld as visited");
    }
}
