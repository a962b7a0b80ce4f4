/*
 * Builds a lone altar in the player's current world instead of a generated citadel, checks that
 * the player coming near wakes a Forger that targets the player, then watches the player over many
 * ticks for repeated damage.
 */
package com.elrenor.citadel;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.elrenor.ModBoot;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.Launcher;

/** An armed altar wakes its guardian when a survival player comes near, and the guardian's blows land again and again. */
class GuardianFightTest {

    @Test
    void theForgerWakesAndKeepsHittingThePlayer() {
        Launcher l = ModBoot.server();
        EntityPlayerMP p = l.player;
        World w = p.field_70170_p;
        BlockPos altar = new BlockPos(-60, 100, 60);
        // Lays a 21 by 21 floor one block below the altar's level, centred on it.
        for (int i = -10; i <= 10; i++)
            for (int j = -10; j <= 10; j++) w.func_175656_a(altar.func_177982_a(i, -1, j), Blocks.field_150343_Z.func_176223_P());
        w.func_175656_a(altar, CitadelReg.ALTAR.func_176223_P());
        TileCitadelAltar a = (TileCitadelAltar) w.func_175625_s(altar);
        // A freshly placed altar is armed with boss index 0, the Forger looked up below.
        assertTrue(a.armed);
        assertEquals(0, a.boss);
        // Places the player 4.5 blocks east at yaw 90; the altar must disarm within 20 ticks.
        p.field_71135_a.func_147364_a(altar.func_177958_n() + 4.5, altar.func_177956_o(), altar.func_177952_p() + 0.5, 90F, 0F);
        for (int t = 0; t < 20 && a.armed; t++) l.tick();
        List<Guardians.Forger> f = w.func_72872_a(Guardians.Forger.class, new AxisAlignedBB(altar).func_186662_g(8));
        assertEquals(1, f.size());
        assertSame(p, f.get(0).func_70638_az());
        int hits = 0;
        // Before each tick func_110149_m is set to 1000 and health to maximum, so a value below
        // 1000 afterwards counts as one hit; at most one hit counts per tick, and the loop stops
        // at two hits or after 600 ticks.
        for (int t = 0; t < 600 && hits < 2; t++) {
            p.func_110149_m(1000F);
            p.func_70606_j(p.func_110138_aP());
            l.tick();
            if (p.func_110139_bj() < 1000F) hits++;
        }
        assertEquals(2, hits, "the guardian hurts the player more than once");
    }
}
