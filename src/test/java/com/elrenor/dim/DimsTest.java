package com.elrenor.dim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.elrenor.ModBoot;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.fml.Launcher;

/** The mod dimensions: a key builds a portal, stepping in travels there and back; a boss altar wakes its boss. */
class DimsTest {

    /**
     * Returns the block one below the height reported for column x,z, which the tests treat as the
     * ground block to click or build on.
     */
    static BlockPos ground(World w, int x, int z) {
        return w.func_175672_r(new BlockPos(x, 0, z)).func_177977_b();
    }

    @Test
    void frozenKeyBuildsAPortalThatLeadsThereAndBack() {
        Launcher l = ModBoot.server();
        EntityPlayerMP p = l.player;
        WorldServer ow = l.server.func_71218_a(0);
        BlockPos clicked = ground(ow, 40, 40);
        // The player stands one block above the clicked block and four blocks south of it (z 44.5
        // against 40). The last assertion later measures the return point from this same spot.
        p.func_70107_b(40.5, clicked.func_177956_o() + 1, 44.5);
        p.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(Dims.FROZEN_KEY, 2));

        // The key is used on the top face of the ground block while the player holds a stack of
        // two.
        assertEquals(EnumActionResult.SUCCESS, p.func_184586_b(EnumHand.MAIN_HAND).func_179546_a(p, ow, clicked,
                EnumHand.MAIN_HAND, EnumFacing.UP, 0.5f, 1f, 0.5f));
        // The portal appears two blocks above the clicked block, with the frame block directly
        // beneath it.
        BlockPos portal = clicked.func_177981_b(2);
        assertSame(Dims.FROZEN_PORTAL, ow.func_180495_p(portal).func_177230_c());
        assertSame(Blocks.field_150403_cj, ow.func_180495_p(portal.func_177977_b()).func_177230_c());
        // Building the portal used up one of the two keys.
        assertEquals(1, p.func_184586_b(EnumHand.MAIN_HAND).func_190916_E());

        // Stepping into the portal: the player lands in the Frozen dimension beside a portal there.
        p.field_71088_bW = 0;
        // The cooldown was zeroed just before, so this single call moves the player into the
        // Frozen dimension.
        Dims.FROZEN_PORTAL.func_180634_a(ow, portal, ow.func_180495_p(portal), p);
        assertEquals(Dims.FROZEN_ID, p.field_71093_bK);
        WorldServer frozen = DimensionManager.getWorld(Dims.FROZEN_ID);
        assertNotNull(frozen);
        assertSame(frozen, p.field_70170_p);
        boolean near = false;
        // The search box runs -3..+3 blocks horizontally and -3..+4 vertically around the arrival
        // point, 7 by 8 by 7 positions.
        for (BlockPos q : BlockPos.func_177980_a(p.func_180425_c().func_177982_a(-3, -3, -3), p.func_180425_c().func_177982_a(3, 4, 3)))
            near |= frozen.func_180495_p(q).func_177230_c() == Dims.FROZEN_PORTAL;
        assertTrue(near, "a frozen portal next to the arrival " + p.func_180425_c());

        // The cooldown holds the player; once it runs out, the portal leads home near the spot they left.
        BlockPos back = p.func_180425_c();
        BlockPos there = null;
        // The last portal block found in the box is kept. A null there would make the next call
        // fail.
        for (BlockPos q : BlockPos.func_177980_a(back.func_177982_a(-3, -3, -3), back.func_177982_a(3, 4, 3)))
            if (frozen.func_180495_p(q).func_177230_c() == Dims.FROZEN_PORTAL) there = q.func_185334_h();
        // The arrival left a cooldown on the player, so this first call must leave them in the
        // Frozen dimension.
        Dims.FROZEN_PORTAL.func_180634_a(frozen, there, frozen.func_180495_p(there), p);
        assertEquals(Dims.FROZEN_ID, p.field_71093_bK);
        p.field_71088_bW = 0;
        // With the cooldown cleared, the same call now sends the player back to dimension 0.
        Dims.FROZEN_PORTAL.func_180634_a(frozen, there, frozen.func_180495_p(there), p);
        assertEquals(0, p.field_71093_bK);
        // A squared distance under 16 means the player is back within 4 blocks of the spot they
        // stood on before leaving.
        assertTrue(p.func_70092_e(40.5, clicked.func_177956_o() + 1, 44.5) < 4 * 4, "home near the entry: " + p.func_180425_c());
    }

    @Test
    void keyRefusesOtherDimensionsAndBlockedSpace() {
        Launcher l = ModBoot.server();
        EntityPlayerMP p = l.player;
        WorldServer ow = l.server.func_71218_a(0);
        BlockPos clicked = ground(ow, -60, 30);
        // Stone three blocks above the clicked block fills the space the portal would need, so the
        // first use must fail.
        ow.func_175656_a(clicked.func_177981_b(3), Blocks.field_150348_b.func_176223_P());
        p.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(Dims.STARFALL_KEY));
        assertEquals(EnumActionResult.FAIL, Dims.STARFALL_KEY.func_180614_a(p, ow, clicked, EnumHand.MAIN_HAND, EnumFacing.UP, 0, 0, 0));
        // Only the top face builds a portal; clicking the north side of the same block passes
        // without acting.
        assertEquals(EnumActionResult.PASS, Dims.STARFALL_KEY.func_180614_a(p, ow, clicked, EnumHand.MAIN_HAND, EnumFacing.NORTH, 0, 0, 0));
        DimensionManager.initDimension(Dims.CELESTIAL_ID);
        WorldServer cel = DimensionManager.getWorld(Dims.CELESTIAL_ID);
        // Inside the Celestial dimension the key is refused outright.
        assertEquals(EnumActionResult.FAIL, Dims.STARFALL_KEY.func_180614_a(p, cel, new BlockPos(0, 80, 0), EnumHand.MAIN_HAND, EnumFacing.UP, 0, 0, 0));
        // None of the refusals used up the key; the single key is still there.
        assertEquals(1, p.func_184586_b(EnumHand.MAIN_HAND).func_190916_E());
    }

    @Test
    void activeAltarWakesItsBossOnceWhenASurvivalPlayerIsNear() {
        Launcher l = ModBoot.server();
        EntityPlayerMP p = l.player;
        WorldServer ow = l.server.func_71218_a(0);
        // Set to Normal rather than Peaceful so a hostile boss is not removed as soon as it
        // appears.
        ow.func_72912_H().func_176144_a(EnumDifficulty.NORMAL);
        BlockPos altar = ground(ow, 200, 200).func_177984_a();
        // The second altar block is placed with BOSS set to 1.
        ow.func_175656_a(altar, Dims.BOSS_ALTAR2.func_176223_P().func_177226_a(BlockBossAltar.BOSS, 1));
        // The player stands three blocks east of the altar, well within the detection box the
        // later counts use.
        p.func_70107_b(203.5, altar.func_177956_o(), 200.5);
        p.field_71075_bZ.field_75098_d = true; // a creative player does not wake it
        // The player is in creative for these 40 ticks, so the altar must stay active with no
        // boss.
        for (int i = 0; i < 40; i++) l.tick();
        assertTrue(ow.func_180495_p(altar).func_177229_b(BlockBossAltar.ACTIVE));
        // Resistance V: the boss cannot kill the player, who the later tests still need alive and in the world.
        p.func_70690_d(new net.minecraft.potion.PotionEffect(net.minecraft.init.MobEffects.field_76429_m, 100, 4));
        p.field_71075_bZ.field_75098_d = false;
        // Once the player is back in survival, 40 ticks are enough for the altar to wake its boss
        // and deactivate.
        for (int i = 0; i < 40; i++) l.tick();
        AxisAlignedBB box = new AxisAlignedBB(altar).func_186662_g(10);
        assertEquals(1, ow.func_72872_a(com.elrenor.mob.MobsElden.Starscourge.class, box).size());
        assertFalse(ow.func_180495_p(altar).func_177229_b(BlockBossAltar.ACTIVE));
        // Forty more ticks must not add a second Starscourge, which shows the altar wakes its boss
        // only once.
        for (int i = 0; i < 40; i++) l.tick();
        assertEquals(1, ow.func_72872_a(EntityLiving.class, box).stream()
                .filter(e -> e instanceof com.elrenor.mob.MobsElden.Starscourge).count());
        // Removes the boss so that later tests run without it.
        ow.func_72872_a(com.elrenor.mob.MobsElden.Starscourge.class, box).forEach(e -> e.func_70106_y());
    }

    @Test
    void firstLichKillBuildsTheCelestialGateAndItsCompassLightsIt() {
        Launcher l = ModBoot.server();
        EntityPlayerMP p = l.player;
        WorldServer ow = l.server.func_71218_a(0);
        // The player is put on the surface at the world origin column.
        p.func_70107_b(0.5, ow.func_175672_r(BlockPos.field_177992_a).func_177956_o(), 0.5);
        // Clearing the inventory ensures that any gate compass found afterwards came from the
        // kill.
        p.field_71071_by.func_174888_l();
        com.elrenor.mob.EntityLich lich = new com.elrenor.mob.EntityLich(ow);
        lich.func_70107_b(p.field_70165_t + 3, p.field_70163_u, p.field_70161_v);
        ow.func_72838_d(lich);
        l.tick();
        // A hit of 100000 credited to the player is enough to kill the lich outright, so Progress
        // records boss 0.
        lich.func_70097_a(net.minecraft.util.DamageSource.func_76365_a(p), 100000f);
        assertTrue(com.elrenor.progress.Progress.defeated(p, 0));

        // The gate now stands in the overworld and the player holds a compass to it.
        ItemStack compass = ItemStack.field_190927_a;
        // Scans every slot and keeps the last gate compass. If none is found, the empty stack
        // fails the metadata check that follows.
        for (int i = 0; i < p.field_71071_by.func_70302_i_(); i++)
            if (p.field_71071_by.func_70301_a(i).func_77973_b() instanceof ItemGateCompass) compass = p.field_71071_by.func_70301_a(i);
        assertEquals(PortalProgress.CELESTIAL, compass.func_77960_j());
        BlockPos gate = PortalProgress.gate(ow, PortalProgress.CELESTIAL);
        // The compass stores the gate position in its GX, GY and GZ tags; before lighting, that
        // position is still air.
        assertEquals(new BlockPos(compass.func_77978_p().func_74762_e("GX"), compass.func_77978_p().func_74762_e("GY"),
                compass.func_77978_p().func_74762_e("GZ")), gate);
        assertSame(Blocks.field_150350_a, ow.func_180495_p(gate).func_177230_c());

        // Far away the compass only points; at the gate it lights the portal.
        p.func_184611_a(EnumHand.MAIN_HAND, compass);
        // At the origin the player is far from the gate, so this use only points and the gate
        // stays air.
        compass.func_77957_a(ow, p, EnumHand.MAIN_HAND);
        assertSame(Blocks.field_150350_a, ow.func_180495_p(gate).func_177230_c());
        // Three blocks south of the gate, the same use lights the portal and marks the Celestial
        // gate active.
        p.func_70107_b(gate.func_177958_n() + 0.5, gate.func_177956_o(), gate.func_177952_p() + 3.5);
        compass.func_77957_a(ow, p, EnumHand.MAIN_HAND);
        assertSame(Dims.CELESTIAL_PORTAL, ow.func_180495_p(gate).func_177230_c());
        assertTrue(PortalProgress.active(ow, PortalProgress.CELESTIAL));

        p.field_71088_bW = 0;
        Dims.CELESTIAL_PORTAL.func_180634_a(ow, gate, ow.func_180495_p(gate), p);
        assertEquals(Dims.CELESTIAL_ID, p.field_71093_bK);
        // Falling out of the Celestial islands sends the player home.
        p.func_70107_b(p.field_70165_t, -30, p.field_70161_v);
        l.tick();
        assertEquals(0, p.field_71093_bK);
    }

    @Test
    void moonFieldsGrowFrostPinesAndFlowersOnTheirSnow() {
        ModBoot.server();
        DimensionManager.initDimension(Dims.FROZEN_ID);
        WorldServer w = DimensionManager.getWorld(Dims.FROZEN_ID);
        // The biome at (-32, 64, -96) must be Moon Fields before the scan is meaningful.
        assertSame(Dims.MOON_FIELDS, w.func_180494_b(new BlockPos(-32, 64, -96)));
        int logs = 0, flowers = 0;
        // The scanned box covers x from -64 to -1, z from -128 to -65 and y from 55 to 140. It
        // counts frost logs and blocks whose material matches the plant check.
        for (BlockPos q : BlockPos.func_177980_a(new BlockPos(-64, 55, -128), new BlockPos(-1, 140, -65))) {
            net.minecraft.block.state.IBlockState b = w.func_180495_p(q);
            if (b.func_177230_c() == com.elrenor.world.block.WorldBlocks.get("frost_log")) logs++;
            if (b.func_185904_a() == net.minecraft.block.material.Material.field_151585_k) flowers++;
        }
        assertTrue(logs > 0 && flowers > 0, logs + " pine logs, " + flowers + " flowers");
    }

    @Test
    void eachModDimensionLoadsWithItsOwnGeneratorAndBiomes() {
        ModBoot.server();
        // The ids and providers arrays are parallel. Index 4 is the dungeon, which is checked only
        // for its provider and respawn rule.
        int[] ids = { Dims.CELESTIAL_ID, Dims.ECLIPSE_ID, Dims.FROZEN_ID, Dims.STARFALL_ID, com.elrenor.dungeon.Dungeon.id() };
        Class<?>[] providers = { WorldProviderDim.Celestial.class, WorldProviderDim.Eclipse.class, WorldProviderDim.Frozen.class,
                WorldProviderDim.Starfall.class, com.elrenor.dungeon.WorldProviderDungeon.class };
        for (int i = 0; i < ids.length; i++) {
            DimensionManager.initDimension(ids[i]);
            WorldServer w = DimensionManager.getWorld(ids[i]);
            assertSame(providers[i], w.field_73011_w.getClass());
            assertFalse(w.field_73011_w.func_76567_e(), "no respawning in " + ids[i]);
            int top = 0;
            // The loop values 0..56 are multiplied by 8, so the sampled columns run from 0 to 448
            // in steps of 64, an 8 by 8 grid; x = 56 gives column 448.
            for (int x = 0; x < 64; x += 8)
                for (int z = 0; z < 64; z += 8) top = Math.max(top, w.func_175672_r(new BlockPos(x * 8, 0, z * 8)).func_177956_o());
            // Only the four Dims dimensions must have terrain above y = 40 and a BiomeMT from the
            // "elrenor" namespace at the origin.
            if (i < 4) {
                assertTrue(top > 40, "terrain in " + ids[i] + ": " + top);
                net.minecraft.world.biome.Biome b = w.func_180494_b(new BlockPos(0, 64, 0));
                assertTrue(b instanceof com.elrenor.world.biome.BiomeMT && "elrenor".equals(b.getRegistryName().func_110624_b()), String.valueOf(b));
            }
        }
    }
}
