/*
 * Drives the End citadel through its whole course on one shared server, so the OrderAnnotation
 * ordering matters: order 0 runs while the player is still in dimension 0, order 1 travels to the
 * End and opens the gate, order 2 relies on that open gate, and order 4 asserts dimension 1.
 * Messages to the player are checked by capturing System.out around a call and searching the text
 * for message keys. Block clicks go through use, which calls the target block's activation method
 * directly. Chunks are loaded with view so the generators place the plaza, halls and keep before
 * they are inspected.
 */
package com.elrenor.citadel;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.elrenor.ModBoot;
import com.elrenor.relic.Relics;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.Launcher;

/** The citadel in the End: the command takes the player there, the eight relics on the plaza pedestals open the gate. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CitadelTest {

    /**
     * Swaps System.out for an autoflushing UTF-8 stream over a byte buffer and runs r. The old
     * stream is restored in finally, so it comes back even if r throws. The captured bytes are
     * returned decoded as UTF-8.
     */
    static String out(Runnable r) {
        PrintStream old = System.out;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        System.setOut(new PrintStream(b, true, StandardCharsets.UTF_8));
        try { r.run(); } finally { System.setOut(old); }
        return b.toString(StandardCharsets.UTF_8);
    }

    /**
     * A null held keeps the current main-hand item, while ItemStack.field_190927_a puts an empty
     * stack there. The block at pos is then activated as if clicked on its top face at hit point
     * 0.5, 1, 0.5, and only what it prints is returned.
     */
    static String use(World w, EntityPlayerMP p, BlockPos pos, ItemStack held) {
        if (held != null) p.func_184611_a(EnumHand.MAIN_HAND, held);
        return out(() -> w.func_180495_p(pos).func_177230_c().func_180639_a(w, pos, w.func_180495_p(pos), p, EnumHand.MAIN_HAND, EnumFacing.UP, 0.5F, 1F, 0.5F));
    }

    /** Loads the chunks around a spot as the host does around a player (view distance); the generators run on them. */
    static void view(World w, BlockPos at, int r) {
        // Block coordinates become chunk coordinates through a right shift by 4, and then a square
        // of (2r+1)² chunks is loaded; for at.x = 100 and r = 3, chunk x runs from 3 to 9, 49
        // chunks in all.
        for (int x = -r; x <= r; x++)
            for (int z = -r; z <= r; z++) w.func_72863_F().func_186025_d((at.func_177958_n() >> 4) + x, (at.func_177952_p() >> 4) + z);
    }

    @Test @Order(1)
    void goToCitadelAndOpenTheGateWithTheEightRelics() {
        Launcher l = ModBoot.server();
        // The reply must name the nearest citadel, and the player lands at the origin's z plus
        // 105.5, where CitadelGen.nearest gives the origin from the End seed and point (1500, 0).
        String said = ModBoot.command("mtcidadela ir");
        assertTrue(said.contains("Nearest citadel"), said);
        EntityPlayerMP p = l.player;
        World end = l.server.func_71218_a(1);
        BlockPos o = CitadelGen.nearest(end.func_72905_C(), 1500, 0);
        assertEquals(1, p.field_71093_bK);
        assertSame(end, p.field_70170_p);
        assertEquals(o.func_177952_p() + 105.5D, p.field_70161_v, 1e-6);

        // Loads a 7 by 7 chunk square centred 62 blocks from the origin in z, which covers the
        // plaza read below.
        view(end, o.func_177982_a(0, 0, 62), 3);
        // the plaza is generated with its pedestals and the gate seal
        BlockPos gate = o.func_177982_a(0, 2, CitadelPlan.GATE_BOX[2]);
        assertSame(CitadelReg.SEAL_GATE, end.func_180495_p(gate).func_177230_c());
        assertTrue(CitadelData.get(end).has(o));
        // the ward: a survival player inside a sealed citadel is put back outside the gate
        p.field_71135_a.func_147364_a(o.func_177958_n() + 0.5, o.func_177956_o() + 1, o.func_177952_p() + 40.5, 0F, 0F);
        String warded = out(() -> { for (int t = 0; t < 6; t++) l.tick(); });
        assertTrue(warded.contains("ward_gate"), warded);
        assertEquals(o.func_177952_p() + CitadelPlan.GATE_OUT[2] + 0.5, p.field_70161_v, 1e-6);
        // Each of the eight pedestals wants one relic kind, stored as an index into Relics.Kind.
        for (int i = 0; i < 8; i++) {
            BlockPos at = o.func_177982_a(CitadelPlan.PEDESTALS[i][0], 1, CitadelPlan.PEDESTALS[i][1]);
            TileRelicPedestal t = (TileRelicPedestal) end.func_175625_s(at);
            assertEquals(o.func_177986_g(), t.origin);
            Relics.Kind want = Relics.Kind.values()[t.kind];
            // a relic of another kind is refused with a message naming the wanted one
            Relics.Kind other = Relics.Kind.values()[(t.kind + 1) % 8];
            String msg = use(end, p, at, new ItemStack(Relics.get(other)));
            assertFalse(t.filled());
            assertTrue(msg.contains("pedestal_wants"), msg);
            assertFalse(CitadelData.get(end).state(o).gate);
            // A stack of two correct relics fills the pedestal and leaves one in hand, so exactly
            // one is taken.
            use(end, p, at, new ItemStack(Relics.get(want), 2));
            assertTrue(t.filled());
            assertEquals(1, p.func_184614_ca().func_190916_E());
        }
        // Only after the eighth pedestal is filled does the gate flag turn true and the seal
        // position clear.
        assertTrue(CitadelData.get(end).state(o).gate);
        assertTrue(end.func_175623_d(gate), "gate seal removed");
    }

    @Test @Order(2)
    void guardiansFallTheKeepOpensAndTheSigilsWakeGhanork() {
        Launcher l = ModBoot.server();
        // Runs the command again so the player is back in the End; the citadel state from order 1,
        // including its open gate, is still in place.
        ModBoot.command("mtcidadela ir");
        EntityPlayerMP p = l.player;
        World end = p.field_70170_p;
        BlockPos o = CitadelGen.nearest(end.func_72905_C(), 1500, 0);
        // Loads a 9 by 9 chunk square around the origin so the keep and the four halls exist.
        view(end, o, 4);
        BlockPos keepDoor = o.func_177982_a(0, 2, CitadelPlan.KEEP_BOX[2]);
        assertSame(CitadelReg.SEAL_KEEP, end.func_180495_p(keepDoor).func_177230_c());
        // past the open gate the ward still guards the sealed keep
        p.field_71135_a.func_147364_a(o.func_177958_n() + 0.5, o.func_177956_o() + 1, o.func_177952_p() + 5.5, 0F, 0F);
        String warded = out(() -> { for (int t = 0; t < 6; t++) l.tick(); });
        assertTrue(warded.contains("ward_keep"), warded);
        assertEquals(o.func_177952_p() + CitadelPlan.KEEP_OUT[2] + 0.5, p.field_70161_v, 1e-6);
        // the keep altar waits for the sigils: without them it refuses
        BlockPos keepAltar = o.func_177982_a(0, 1, -6);
        // With an empty hand the keep altar refuses with altar_sigils while the sigils are still
        // missing.
        assertTrue(use(end, p, keepAltar, ItemStack.field_190927_a).contains("altar_sigils"));
        for (int i = 0; i < 4; i++) {
            BlockPos altar = o.func_177982_a(CitadelPlan.HALLS[i][0], 1, CitadelPlan.HALLS[i][1]);
            TileCitadelAltar a = (TileCitadelAltar) end.func_175625_s(altar);
            assertTrue(a.armed);
            // Standing 3.5 blocks east of an armed altar wakes its guardian; the loop ticks at
            // most 20 times and stops as soon as the altar disarms.
            p.field_71135_a.func_147364_a(altar.func_177958_n() + 3.5, altar.func_177956_o(), altar.func_177952_p() + 0.5, 0F, 0F);
            for (int t = 0; t < 20 && a.armed; t++) l.tick();
            assertFalse(a.armed, "the guardian wakes when the player nears");
            CitadelGuardian g = end.func_72872_a(CitadelGuardian.class, new net.minecraft.util.math.AxisAlignedBB(altar).func_186662_g(8)).get(0);
            // The guardian found within 8 blocks of its altar carries the hall's index and the
            // citadel origin.
            assertEquals(i, g.index);
            assertEquals(o, g.origin);
            // Before each blow, field_70172_ad on the guardian is set to zero; up to ten blows of
            // 100000 are dealt, stopping once health reaches zero or below.
            for (int hit = 0; hit < 10 && g.func_110143_aJ() > 0; hit++) {
                g.field_70172_ad = 0;
                g.func_70097_a(net.minecraft.util.DamageSource.func_76365_a(p), 100000F);
            }
            assertTrue(g.func_110143_aJ() <= 0);
            // i changes in the loop, so the lambda needs this copy; the sigil's metadata must
            // equal the hall index.
            int sig = i;
            net.minecraft.entity.item.EntityItem drop = end.func_72872_a(net.minecraft.entity.item.EntityItem.class, g.func_174813_aQ().func_186662_g(6)).stream()
                    .filter(e -> e.func_92059_d().func_77973_b() == CitadelReg.SIGIL && e.func_92059_d().func_77960_j() == sig).findFirst().orElse(null);
            assertNotNull(drop, "the guardian drops its sigil");
            // These two calls hand the drop to the player, and the item entity must be dead
            // afterwards.
            drop.func_174868_q();
            drop.func_70100_b_(p); // picked up
            assertTrue(drop.field_70128_L);
        }
        // Once all four sigils are collected the keep flag is true and the keep seal is cleared.
        assertTrue(CitadelData.get(end).state(o).keep());
        assertTrue(end.func_175623_d(keepDoor), "keep seal removed");
        // Passing null keeps whatever is now in hand; the printed reply serves as the failure
        // message if there is not exactly one Ghanork.
        String said = use(end, p, keepAltar, null);
        assertEquals(1, end.func_72872_a(EntityGhanork.class, new net.minecraft.util.math.AxisAlignedBB(keepAltar).func_186662_g(8)).size(), said);
        // No inventory slot may still hold a sigil item, so the summon took all four.
        for (int i = 0; i < p.field_71071_by.func_70302_i_(); i++)
            assertNotSame(CitadelReg.SIGIL, p.field_71071_by.func_70301_a(i).func_77973_b(), "the four sigils are spent");

        // Ghanork's first fall: a drake egg for sure, one win, and the citadel's bosses ascend
        EntityGhanork gh = end.func_72872_a(EntityGhanork.class, new net.minecraft.util.math.AxisAlignedBB(keepAltar).func_186662_g(8)).get(0);
        assertEquals(o, gh.origin);
        // Unlike the guardian loop, the server ticks after every blow, for at most 400 rounds,
        // until Ghanork is marked dead.
        for (int t = 0; t < 400 && !gh.field_70128_L; t++) {
            gh.field_70172_ad = 0;
            gh.func_70097_a(net.minecraft.util.DamageSource.func_76365_a(p), 100000F);
            l.tick();
        }
        assertTrue(gh.field_70128_L, "Ghanork falls");
        CitadelData.State st = CitadelData.get(end).state(o);
        // The first kill records one win and ascension 1 in the citadel state.
        assertEquals(1, st.wins);
        assertEquals(1, st.ascension);
        assertTrue(end.func_72872_a(net.minecraft.entity.item.EntityItem.class, gh.func_174813_aQ().func_186662_g(8)).stream()
                .anyMatch(e -> e.func_92059_d().func_77973_b() == com.elrenor.mount.MountReg.EGG), "drake egg");
        // a slain hall guardian is called again with a nether star, and comes back ascended
        BlockPos hall = o.func_177982_a(CitadelPlan.HALLS[0][0], 1, CitadelPlan.HALLS[0][1]);
        // The first item offered at hall 0's altar is refused with altar_star; the second is
        // accepted and spent, leaving the hand empty.
        assertTrue(use(end, p, hall, new ItemStack(net.minecraft.init.Items.field_151045_i)).contains("altar_star"));
        use(end, p, hall, new ItemStack(net.minecraft.init.Items.field_151156_bN));
        assertTrue(p.func_184614_ca().func_190926_b(), "the star is spent");
        CitadelGuardian again = end.func_72872_a(CitadelGuardian.class, new net.minecraft.util.math.AxisAlignedBB(hall).func_186662_g(8)).get(0);
        // The re-called guardian has ascension 1, and a second offering while it stands is refused
        // with altar_busy.
        assertEquals(1, again.ascension);
        assertTrue(use(end, p, hall, new ItemStack(net.minecraft.init.Items.field_151156_bN)).contains("altar_busy"));
    }

    @Test @Order(3)
    void theTriForgeLendsASigilsElementToASword() {
        Launcher l = ModBoot.server();
        EntityPlayerMP p = l.player;
        World w = p.field_70170_p;
        // Places a tri-forge two blocks east of the player, in whatever world the earlier tests
        // left it, and opens it with an empty hand; the open container is then the player's
        // current one.
        BlockPos at = new BlockPos(p).func_177982_a(2, 0, 0);
        w.func_175656_a(at, CitadelReg.TRI_FORGE.func_176223_P());
        use(w, p, at, ItemStack.field_190927_a);
        ContainerTriForge c = (ContainerTriForge) p.field_71070_bA;
        // Inventory slots 1 to 3 receive the sword, two sigils of metadata 0 and two fragments;
        // quick-moving container slots 31 to 33 sends each one into the forge slot the asserts
        // read.
        p.field_71071_by.func_70299_a(1, new ItemStack(net.minecraft.init.Items.field_151040_l));
        p.field_71071_by.func_70299_a(2, new ItemStack(CitadelReg.SIGIL, 2, 0));
        p.field_71071_by.func_70299_a(3, new ItemStack(CitadelReg.FRAGMENT, 2));
        for (int slot = 31; slot <= 33; slot++) c.func_184996_a(slot, 0, net.minecraft.inventory.ClickType.QUICK_MOVE, p);
        ItemStack sword = c.func_75139_a(ContainerTriForge.ITEM).func_75211_c();
        assertSame(net.minecraft.init.Items.field_151040_l, sword.func_77973_b());
        assertEquals(2, c.func_75139_a(ContainerTriForge.SIGIL).func_75211_c().func_190916_E());
        assertEquals(2, c.func_75139_a(ContainerTriForge.FRAG).func_75211_c().func_190916_E());

        // the forge button (the enchant-item packet) does nothing without the experience
        p.field_71068_ca = 4;
        assertEquals("triforge.elrenor.need_xp", c.problem());
        assertFalse(c.func_75140_a(p, 0));
        assertEquals(-1, TriElement.element(sword));
        // At 20 levels forging succeeds: the element is 0, as is the sigil's metadata, the sword
        // reaches level 1, five levels are spent (20 to 15), and one sigil and one fragment are
        // used.
        p.field_71068_ca = 20;
        assertTrue(c.func_75140_a(p, 0));
        assertEquals(0, TriElement.element(sword));
        assertEquals(1, TriElement.level(sword));
        assertEquals(15, p.field_71068_ca);
        assertEquals(1, c.func_75139_a(ContainerTriForge.SIGIL).func_75211_c().func_190916_E());
        assertEquals(1, c.func_75139_a(ContainerTriForge.FRAG).func_75211_c().func_190916_E());
        // level 2 costs two fragments
        assertEquals("triforge.elrenor.need_frags", c.problem());
        // closing the screen gives the slots back
        p.func_71053_j();
        // The forged sword must come back into the inventory still at level 1.
        boolean back = false;
        for (int i = 0; i < p.field_71071_by.func_70302_i_(); i++) {
            ItemStack s = p.field_71071_by.func_70301_a(i);
            back |= s.func_77973_b() == net.minecraft.init.Items.field_151040_l && TriElement.level(s) == 1;
        }
        assertTrue(back);
    }

    @Test @Order(0)
    void theCompassOnlyFindsACitadelFromTheEnd() {
        // Ordered first, so it runs while the player is still in dimension 0; there the compass
        // prints compass_end and writes no tag on the held stack.
        EntityPlayerMP p = ModBoot.server().player;
        assertEquals(0, p.field_71093_bK);
        p.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(CitadelReg.COMPASS));
        String said = out(() -> CitadelReg.COMPASS.func_77659_a(p.field_70170_p, p, EnumHand.MAIN_HAND));
        assertTrue(said.contains("compass_end"), said);
        assertFalse(p.func_184614_ca().func_77942_o());
    }

    @Test @Order(4)
    void inTheEndTheCompassTellsTheWayToTheNearestCitadel() {
        // Ordered last, after the player was left in the End; the compass writes the x and z of
        // the citadel nearest the player's current position as CX and CZ on the held stack.
        EntityPlayerMP p = ModBoot.server().player;
        assertEquals(1, p.field_71093_bK);
        BlockPos o = CitadelGen.nearest(p.field_70170_p.func_72905_C(), (int) p.field_70165_t, (int) p.field_70161_v);
        p.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(CitadelReg.COMPASS));
        String said = out(() -> CitadelReg.COMPASS.func_77659_a(p.field_70170_p, p, EnumHand.MAIN_HAND));
        assertTrue(said.contains("msg.elrenor.citadel.compass") && !said.contains("compass_end"), said);
        assertEquals(o.func_177958_n(), p.func_184614_ca().func_77978_p().func_74762_e("CX"));
        assertEquals(o.func_177952_p(), p.func_184614_ca().func_77978_p().func_74762_e("CZ"));
    }
}
