/*
 * Tests lairs end to end on a booted server, through chat commands and block clicks. The castle
 * test runs the locate-and-go command and checks the reported spot against Lair.CASTLE.nearest and
 * LairData. It then wakes Dracula at the coffin and kills him. The second test lets chunk
 * generation register a cave and waits for the world tick to build it. It also checks the cave's
 * ring of pillars, rejects an unknown kind and brings the player back from the dungeon dimension
 * to a house.
 */
package com.elrenor.lair;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.elrenor.ModBoot;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.Launcher;

/** Lairs: /mtcovil finds the nearest lair, "ir" builds it and takes the player there; its shrine wakes the boss. */
class LairTest {

    @Test
    void covilIrBuildsTheCastleAndTheCoffinWakesDracula() {
        Launcher l = ModBoot.server();
        EntityPlayerMP p = l.player;
        WorldServer ow = l.server.func_71218_a(0);
        String out = ModBoot.command("mtcovil castle ir");
        // The command answers in text, and the regex pulls out x and z, allowing a leading minus.
        Matcher m = Pattern.compile("Nearest Castle at (-?\\d+), (-?\\d+)").matcher(out);
        assertTrue(m.find(), out);
        int x = Integer.parseInt(m.group(1)), z = Integer.parseInt(m.group(2));
        // The reported spot must equal the lair nearest to 0, 0, compared with y set to 0.
        assertEquals(Lair.CASTLE.nearest(ow, 0, 0), new BlockPos(x, 0, z));
        // height is -1 for a lair not yet built, so a positive value means the castle stands.
        int y = LairData.get(ow).height(Lair.CASTLE, new BlockPos(x, 0, z));
        assertTrue(y > 0, "built");
        // The player arrives half a block into the lair's x and 27.5 blocks along z from its
        // origin.
        assertEquals(x + 0.5, p.field_70165_t, 1e-6);
        assertEquals(z + 27.5, p.field_70161_v, 1e-6);
        // COFFIN holds x, y, z offsets from the lair origin, with y counted from the built height.
        BlockPos coffin = new BlockPos(x + CastlePlan.COFFIN[0], y + CastlePlan.COFFIN[1], z + CastlePlan.COFFIN[2]);
        assertSame(LairReg.COFFIN, ow.func_180495_p(coffin).func_177230_c());
        // Its tower chest fills from the castle's loot table when opened.
        net.minecraft.tileentity.TileEntityChest chest = (net.minecraft.tileentity.TileEntityChest) ow.func_175625_s(new BlockPos(x + 19, y + 10, z - 18));
        chest.func_184281_d(p);
        assertTrue(!chest.func_191420_l(), "the castle chest holds its loot");

        // Dracula wakes only at night, and only one at a time.
        ow.func_72877_b(6000);
        LairReg.COFFIN.func_180639_a(ow, coffin, ow.func_180495_p(coffin), p, EnumHand.MAIN_HAND, EnumFacing.UP, 0, 0, 0);
        AxisAlignedBB box = new AxisAlignedBB(coffin).func_186662_g(64);
        assertEquals(0, ow.func_72872_a(EntityDracula.class, box).size());
        ow.func_72877_b(14000);
        LairReg.COFFIN.func_180639_a(ow, coffin, ow.func_180495_p(coffin), p, EnumHand.MAIN_HAND, EnumFacing.UP, 0, 0, 0);
        LairReg.COFFIN.func_180639_a(ow, coffin, ow.func_180495_p(coffin), p, EnumHand.MAIN_HAND, EnumFacing.UP, 0, 0, 0);
        assertEquals(1, ow.func_72872_a(EntityDracula.class, box).size());
        EntityDracula dracula = ow.func_72872_a(EntityDracula.class, box).get(0);
        // The spawned Dracula keeps the coffin as its home.
        assertEquals(coffin, dracula.home);

        // Slain by the player, he leaves his heart (the vampire relic) and the purification elixir.
        l.tick();
        // A damage source tied to the player makes the kill his, and 1e6 damage ends the fight in
        // one hit.
        dracula.func_70097_a(net.minecraft.util.DamageSource.func_76365_a(p), 1e6f);
        java.util.Set<net.minecraft.item.Item> drops = new java.util.HashSet<>();
        for (net.minecraft.entity.item.EntityItem it : ow.func_72872_a(net.minecraft.entity.item.EntityItem.class, dracula.func_174813_aQ().func_186662_g(4)))
            drops.add(it.func_92059_d().func_77973_b());
        // The set of item types among the drops within 4 blocks must hold both the heart and the
        // elixir.
        assertTrue(drops.contains(LairReg.DRACULA_HEART) && drops.contains(LairReg.ELIXIR), drops.toString());
        assertTrue(com.elrenor.progress.Progress.defeated(p, 16));
    }

    @Test
    void generatedLairIsBuiltOnceFromTheWorldTickBadKindIsUsageIrFromAnotherDimension() {
        Launcher l = ModBoot.server();
        WorldServer ow = l.server.func_71218_a(0);
        // The cave nearest to 3000, 3000 lies far from the spawn area, so its chunks are generated
        // here for the first time.
        BlockPos o = Lair.CAVE.nearest(ow, 3000, 3000);
        // Generating the terrain there registers the lair; the world tick builds it later.
        for (int dx = -1; dx <= 1; dx++)
            for (int dz = -1; dz <= 1; dz++) ow.func_72964_e((o.func_177958_n() >> 4) + dx, (o.func_177952_p() >> 4) + dz);
        assertTrue(LairData.get(ow).known(Lair.CAVE, o));
        // A lair that is registered but not built reads as height -1.
        assertEquals(-1, LairData.get(ow).height(Lair.CAVE, o));
        // 21 ticks are enough for the deferred build of the pending cave.
        for (int i = 0; i < 21; i++) l.tick();
        int y = LairData.get(ow).height(Lair.CAVE, o);
        assertTrue(y > 0, "the tick built the pending cave");
        BlockPos stone = new BlockPos(o.func_177958_n() + CavePlan.STONE_POS[0], y + CavePlan.STONE_POS[1], o.func_177952_p() + CavePlan.STONE_POS[2]);
        assertSame(LairReg.HOWLING_STONE, ow.func_180495_p(stone).func_177230_c());
        // round it the ring of 8 pillars, chiselled stone bricks and mossy cobblestone in turn, untouched by the entrance tunnel
        for (int k = 0; k < 8; k++) {
            // Pillar k sits at k times 45 degrees, 3.6 blocks out, rounded. k 0 gives (4, 0), k 1
            // gives (3, 3) because 2.55 rounds up, and k 2 gives (0, 4).
            BlockPos pillar = stone.func_177982_a((int) Math.round(Math.cos(k * Math.PI / 4) * 3.6), 0, (int) Math.round(Math.sin(k * Math.PI / 4) * 3.6));
            assertEquals(k % 2 == 0 ? net.minecraft.init.Blocks.field_150417_aV.func_176203_a(3) : net.minecraft.init.Blocks.field_150341_Y.func_176223_P(),
                    ow.func_180495_p(pillar), "pillar " + k);
        }
        // Placing the same cave again returns its origin at the already-built height.
        assertEquals(new BlockPos(o.func_177958_n(), y, o.func_177952_p()), LairGen.place(ow, Lair.CAVE, o));

        String out = ModBoot.command("mtcovil dragon");
        // An unknown kind gives the usage text and no search result.
        assertTrue(out.contains("usage") && !out.contains("Nearest"), out);

        // From another dimension, "ir" brings the player back to the overworld, at the house's entrance.
        EntityPlayerMP p = l.player;
        // Sends the player into the dungeon dimension first, so the go command starts outside the
        // overworld.
        ModBoot.command("mtmasmorra andar 1");
        assertEquals(com.elrenor.dungeon.Dungeon.id(), p.field_71093_bK);
        ModBoot.command("mtcovil house ir");
        BlockPos h = Lair.HOUSE.nearest(ow, 0, 0);
        assertEquals(0, p.field_71093_bK);
        assertSame(ow, p.field_70170_p);
        // He lands 24.5 blocks along z from the house origin, one block above its built height.
        assertEquals(h.func_177952_p() + 24.5, p.field_70161_v, 1e-6);
        assertEquals(LairData.get(ow).height(Lair.HOUSE, h) + 1, p.field_70163_u, 1e-6);
    }
}
