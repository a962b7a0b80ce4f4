/*
 * Drives the player class system on a booted server and reads the results back from the "MTClass"
 * compound in the persisted player tag. The first test sends class and perk actions as network
 * messages. The second calls Classes.action directly. Action 0 chooses a class by ordinal and
 * action 1 buys a rank in a perk slot. "X" holds the XP and "P" the unspent points. Before each
 * test, freshPlayer clears the persisted tag, the experience level and the main hand, so XP,
 * points and ranks start at zero.
 */
package com.elrenor.classes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrenor.ElreNor;
import com.elrenor.ModBoot;
import com.elrenor.bard.Bard;
import com.elrenor.bard.Song;
import com.elrenor.gear.Gear;
import com.elrenor.gear.GearStats;
import com.elrenor.gear.GearType;
import com.elrenor.material.MaterialDef;
import com.elrenor.material.Materials;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumHand;
import net.minecraftforge.fml.Launcher;

/** Classes: the class GUI's actions (choose, perk rank) reach the server; playing the class earns its XP. */
class ClassesTest {

    /**
     * Rebound before each test from ModBoot.server(); both tests use it to reach the player and to
     * tick.
     */
    private Launcher l;
    private EntityPlayerMP p;

    @BeforeEach
    void freshPlayer() {
        l = ModBoot.server();
        p = l.player;
        // Dropping the whole persisted compound also drops "MTClass", so no class, XP, points or
        // ranks remain from an earlier test.
        p.getEntityData().func_82580_o(EntityPlayer.PERSISTED_NBT_TAG);
        // Zero experience levels, so a class switch cannot be paid for until the second test
        // grants five.
        p.field_71068_ca = 0;
        p.func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
        // Called last, after the tag and the hand were reset, so ClassAffinity is told about the
        // player in its cleared state.
        ClassAffinity.dirty(p);
    }

    /**
     * Both lookups read from the persisted compound, which freshPlayer removed, so the XP and
     * point reads reflect only what the current test wrote.
     */
    private NBTTagCompound classTag() {
        return p.getEntityData().func_74775_l(EntityPlayer.PERSISTED_NBT_TAG).func_74775_l("MTClass");
    }

    @Test
    void choosingBardThenSingingEarnsXpAndBuysPerks() {
        // There is no tick between the send and the assert, so the choice must already be applied
        // when sendToServer returns.
        ElreNor.NETWORK.sendToServer(new MessageClassAction(0, Classes.Clazz.BARD.ordinal()));
        assertSame(Classes.Clazz.BARD, Classes.clazz(p));

        // An iron-bodied lute gives the bard song power through affinity.
        ItemStack lute = new ItemStack(Gear.item(GearType.LUTE));
        // The written material array is iron, iron, gold; with that lute held, songPower must rise
        // above 1.
        GearStats.write(lute, new MaterialDef[] { Materials.IRON, Materials.IRON, Materials.GOLD });
        p.func_184611_a(EnumHand.MAIN_HAND, lute);
        assertTrue(Classes.songPower(p) > 1f);

        // Breath is filled so that the song's cost can be paid; the 12 ticks let the song run
        // before the next call ends the use.
        Bard.setBreath(p, Bard.MAX_BREATH);
        lute.func_77973_b().func_77659_a(p.field_70170_p, p, EnumHand.MAIN_HAND);
        for (int i = 0; i < 12; i++) l.tick();
        p.func_184597_cx();
        // The XP equals the breath cost of one VIGOR song, one XP per point of breath spent.
        assertEquals(Song.VIGOR.cost, classTag().func_74762_e("X"), "breath spent is bard XP");

        // Exactly need(0) XP moves the level from 0 to 1, which grants the single point checked
        // next.
        Classes.addXp(p, Classes.Clazz.BARD, Classes.need(0));
        assertEquals(1, Classes.level(p));
        assertEquals(1, classTag().func_74762_e("P"));
        ElreNor.NETWORK.sendToServer(new MessageClassAction(1, Classes.Perk.LUNGS.slot()));
        assertEquals(1, Classes.rank(p, Classes.Perk.LUNGS));
        assertEquals(0, classTag().func_74762_e("P"));
        // One LUNGS rank multiplies breath use by 1 - per; for example, a per of 0.1 would give
        // 0.9.
        assertEquals(1f - Classes.Perk.LUNGS.per, Classes.breathMult(p), 1e-5);
    }

    @Test
    void perkTiersXpOwnershipAndTheSwitchingFee() {
        Classes.action(p, 0, Classes.Clazz.BARD.ordinal());
        // BARD is the chosen class, so 10,000 MAGE XP is dropped and the level stays 0.
        Classes.addXp(p, Classes.Clazz.MAGE, 10_000);
        assertEquals(0, Classes.level(p), "XP of another class is not kept");

        // The sum need(0) + need(1) + need(2) + need(3) raises the level from 0 to 4, one point
        // per level, so P becomes 4.
        Classes.addXp(p, Classes.Clazz.BARD, Classes.need(0) + Classes.need(1) + Classes.need(2) + Classes.need(3));
        assertEquals(4, classTag().func_74762_e("P"));
        Classes.action(p, 1, Classes.Perk.TEMPO.slot()); // tier 2 needs 3 points spent first
        assertEquals(0, Classes.rank(p, Classes.Perk.TEMPO));
        // The three LUNGS ranks spend 3 of the 4 points, which opens tier 2. The fourth attempt is
        // refused at the RANKS cap without taking the last point, which then buys TEMPO.
        for (int i = 0; i < 3; i++) Classes.action(p, 1, Classes.Perk.LUNGS.slot());
        Classes.action(p, 1, Classes.Perk.LUNGS.slot()); // capped at three ranks
        assertEquals(Classes.RANKS, Classes.rank(p, Classes.Perk.LUNGS));
        Classes.action(p, 1, Classes.Perk.TEMPO.slot());
        assertEquals(1, Classes.rank(p, Classes.Perk.TEMPO));

        // Switching costs five levels and refunds the spent points.
        Classes.action(p, 0, Classes.Clazz.WARRIOR.ordinal());
        // With zero levels the five-level fee cannot be paid, so the switch is refused.
        assertSame(Classes.Clazz.BARD, Classes.clazz(p));
        p.field_71068_ca = 5;
        // The fee takes all five levels. The switch refunds the 4 spent points and clears every
        // rank.
        Classes.action(p, 0, Classes.Clazz.WARRIOR.ordinal());
        assertSame(Classes.Clazz.WARRIOR, Classes.clazz(p));
        assertEquals(0, p.field_71068_ca);
        assertEquals(4, classTag().func_74762_e("P"));
        assertEquals(0, Classes.rank(p, Classes.Perk.LUNGS));
        // The level is back to 0 here, so this request would also fail on the fee even if 7 named
        // a class; the assert covers either refusal.
        Classes.action(p, 0, 7);
        assertSame(Classes.Clazz.WARRIOR, Classes.clazz(p));
    }
}
