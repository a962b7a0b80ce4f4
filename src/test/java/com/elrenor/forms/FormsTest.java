/*
 * Tests forms through their altars: rite fires the altar block's activation as a main-hand click
 * on its top face, and MessageSeal packets drive the form key (false) and the second action
 * (true). The @BeforeEach method resets the shared fields to a fresh server and player so each
 * test starts past join invulnerability with no persisted data, an empty inventory, 20 health and
 * 20 levels. Outcomes are read back through Forms.get, state, extra and cooldownLeft.
 */
package com.elrenor.forms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrenor.ElreNor;
import com.elrenor.ModBoot;
import com.elrenor.lair.LairReg;
import com.elrenor.seal.MessageSeal;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.init.MobEffects;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.Launcher;

/** Forms: the rite at a form altar grants the form, the form key uses it, the elixir cures it. */
class FormsTest {

    private Launcher l;
    private EntityPlayerMP p;
    private WorldServer w;

    @BeforeEach
    void freshPlayer() {
        l = ModBoot.server();
        p = l.player;
        w = l.server.func_71218_a(0);
        for (int i = 0; i < 61; i++) l.tick(); // past the join invulnerability
        // Removing the whole persisted tag leaves no state from an earlier test.
        p.getEntityData().func_82580_o(EntityPlayer.PERSISTED_NBT_TAG);
        p.field_71071_by.func_174888_l();
        p.func_70674_bp();
        p.func_70606_j(20f);
        p.field_71068_ca = 20;
        p.field_70172_ad = 0; // no hurt cooldown left over from the other test
    }

    /**
     * Places the altar 2 blocks along +x from the player's block, replacing what stood there, and
     * returns its position.
     */
    private BlockPos altar(BlockFormAltar block) {
        BlockPos pos = new BlockPos(p.field_70165_t, p.field_70163_u, p.field_70161_v).func_177982_a(2, 0, 0);
        w.func_175656_a(pos, block.func_176223_P());
        return pos;
    }

    /**
     * The hit point (0.5, 1, 0.5) is the middle of the top face.
     */
    private void rite(BlockPos pos) {
        w.func_180495_p(pos).func_177230_c().func_180639_a(w, pos, w.func_180495_p(pos), p, EnumHand.MAIN_HAND,
                EnumFacing.UP, 0.5f, 1f, 0.5f);
    }

    @Test
    void bloodAltarMakesAVampireWhoTurnsToMistAndTheElixirCures() {
        BlockPos pos = altar(LairReg.BLOOD_ALTAR);
        w.func_72877_b(18000); // night
        p.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(LairReg.DRACULA_HEART));
        rite(pos);
        // The rite costs 15 levels (20 to 5) and 10 health (20 to 10), takes the relic from the
        // hand and starts the vampire at 50 blood.
        assertSame(Form.VAMPIRE, Forms.get(p));
        assertEquals(50, Forms.extra(p), "starts with half its blood");
        assertEquals(5, p.field_71068_ca);
        assertEquals(10f, p.func_110143_aJ(), 1e-4);
        assertTrue(p.func_184614_ca().func_190926_b(), "the relic is offered up");

        // The form key (client → server) turns the vampire to mist.
        ElreNor.NETWORK.sendToServer(new MessageSeal(false));
        // Mist halves the blood, 50 to 25, and grants flight; MIST_TICKS plus 2 ticks later the
        // state is back to 0 and the cooldown runs.
        assertEquals(Vampire.MIST, Forms.state(p));
        assertEquals(25, Forms.extra(p));
        assertTrue(p.field_71075_bZ.field_75101_c, "mist flies");
        for (int i = 0; i < Vampire.MIST_TICKS + 2; i++) l.tick();
        assertEquals(0, Forms.state(p));
        assertTrue(Forms.cooldownLeft(p) > 0);
        assertNotNull(p.func_70660_b(MobEffects.field_76439_r), "a vampire sees at night");

        // Drinking the purification elixir cures the form.
        p.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(LairReg.ELIXIR));
        // Using the elixir then running 41 ticks is enough for the cure to finish and leave an
        // empty bottle.
        LairReg.ELIXIR.func_77659_a(w, p, EnumHand.MAIN_HAND);
        for (int i = 0; i < 41; i++) l.tick();
        assertSame(Form.NONE, Forms.get(p));
        assertTrue(p.field_71071_by.func_70431_c(new ItemStack(Items.field_151069_bo)), "an empty bottle is left");
    }

    @Test
    void theRiteRefusesWrongOfferingsDaylightPovertyAndASecondForm() {
        // Refusals in order: a relic for another altar, daytime, 14 levels (one short of 15), and
        // 10 health, which the rite's 10 damage would take.
        BlockPos pos = altar(LairReg.MOON_ALTAR);
        w.func_72877_b(18000);
        p.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(LairReg.DRACULA_HEART)); // not this altar's relic
        rite(pos);
        assertSame(Form.NONE, Forms.get(p));

        p.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(LairReg.ALPHA_FANG));
        w.func_72877_b(6000); // day
        rite(pos);
        assertSame(Form.NONE, Forms.get(p));
        w.func_72877_b(18000);
        p.field_71068_ca = 14;
        rite(pos);
        assertSame(Form.NONE, Forms.get(p));
        p.field_71068_ca = 15;
        p.func_70606_j(10f); // the rite's 10 damage would kill
        rite(pos);
        assertSame(Form.NONE, Forms.get(p));
        // The refused rite charged nothing: levels still 15 and one fang left.
        assertEquals(15, p.field_71068_ca);
        assertEquals(1, p.func_184614_ca().func_190916_E());

        p.func_70606_j(20f);
        rite(pos);
        assertSame(Form.WEREWOLF, Forms.get(p));
        p.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(LairReg.ALPHA_FANG));
        p.field_71068_ca = 15;
        p.func_70606_j(20f);
        // A full-cost rite at another altar is refused while a form is held.
        rite(altar(LairReg.BLOOD_ALTAR));
        assertSame(Form.WEREWOLF, Forms.get(p), "one form at a time");

        // Turning to the wolf needs fury; the werewolf starts with 50 and the turn costs 30.
        ElreNor.NETWORK.sendToServer(new MessageSeal(false));
        assertEquals(Werewolf.WOLF, Forms.state(p));
        // Fury 50 minus the turn cost of 30 leaves 20.
        assertEquals(50 - Werewolf.TURN_COST, Forms.extra(p));
        ElreNor.NETWORK.sendToServer(new MessageSeal(false)); // back to human
        assertEquals(0, Forms.state(p));
        ElreNor.NETWORK.sendToServer(new MessageSeal(false)); // still on cooldown
        assertEquals(0, Forms.state(p));
    }

    @Test
    void theBeastAltarBindsTheSealsBeastWhoseModesAndBlastSpendEnergy() {
        // The rite here works by day.
        BlockPos pos = altar(LairReg.BEAST_ALTAR);
        w.func_72877_b(6000); // any time will do
        // the blast's explosion charges energy from any creature it hurts: nothing stands in its way here
        for (EntityLiving e : w.func_72872_a(EntityLiving.class, p.func_174813_aQ().func_186662_g(40))) e.func_70106_y();
        // One tick so the removed entities leave the world before the rite.
        l.tick();
        p.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(LairReg.BEAST_SEALS[3]));
        rite(pos);
        assertSame(Form.BEAST, Forms.get(p));
        // The fourth seal binds GELVORN.
        assertSame(BeastKind.GELVORN, Beast.kind(p));
        float hp = p.func_110138_aP();

        ElreNor.NETWORK.sendToServer(new MessageSeal(true)); // the blast needs a mode first
        // Without a mode the blast spends nothing.
        assertEquals(50, Forms.extra(p));
        ElreNor.NETWORK.sendToServer(new MessageSeal(false));
        assertEquals(Beast.CLOAK, Forms.state(p));
        // The cloak mode adds 4 max health, taken away again on return to rest.
        assertEquals(hp + 4, p.func_110138_aP(), 1e-4);
        ElreNor.NETWORK.sendToServer(new MessageSeal(true));
        // A blast spends BLAST_COST and raises mastery to 5.
        assertEquals(50 - Beast.BLAST_COST, Forms.extra(p));
        assertEquals(5, Beast.mastery(p));
        ElreNor.NETWORK.sendToServer(new MessageSeal(true)); // on cooldown
        assertEquals(50 - Beast.BLAST_COST, Forms.extra(p));
        ElreNor.NETWORK.sendToServer(new MessageSeal(false)); // Aurora is not mastered yet: back to rest
        assertEquals(0, Forms.state(p));
        assertEquals(hp, p.func_110138_aP(), 1e-4);
    }
}
