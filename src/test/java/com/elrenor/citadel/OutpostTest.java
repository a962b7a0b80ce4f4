/*
 * Finds a Nether outpost by repeating the region draw in the test, then loads the chunks around
 * it. It checks the altar and the chest's loot, then moves the player to the Nether and beside the
 * altar to wake the guardian. The altar is found by scanning the Nether's loaded tile entities,
 * and the chest is expected five blocks north of it. After the kill, the drops around the altar
 * must hold a fragment and no sigil.
 */
package com.elrenor.citadel;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

import com.elrenor.ModBoot;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.World;
import net.minecraftforge.fml.Launcher;

/** A Nether outpost: generated with its altar and loot chest; its guardian wakes near the altar and drops fragments. */
class OutpostTest {

    @Test
    void aNetherOutpostHoldsLootAndAGuardian() {
        Launcher l = ModBoot.server();
        EntityPlayerMP p = l.player;
        World nether = l.server.func_71218_a(-1);
        // the chunk of region (rx, 0) chosen for an outpost, as the generator draws it (first region that has one)
        int cx = 0, cz = 0;
        // Each region rx is seeded with the world seed plus rx times 341873128712 plus 4441 and
        // draws chunk x, chunk z and then a float, in that order. The first region whose float is
        // at most 0.6 is taken. For rx = 0 the chunk lies between 2 and 17 on both axes; for rx =
        // 1 the x range moves up by OutpostGen.REGION. The loop ends only when a region passes.
        for (int rx = 0; ; rx++) {
            Random reg = new Random(nether.func_72905_C() + rx * 341873128712L + 4441L);
            cx = rx * OutpostGen.REGION + 2 + reg.nextInt(16);
            cz = 2 + reg.nextInt(16);
            if (reg.nextFloat() <= 0.6f) break;
        }
        // Loads the 4 by 4 chunks from cx-1 to cx+2 and from cz-1 to cz+2.
        for (int x = -1; x <= 2; x++)
            for (int z = -1; z <= 2; z++) nether.func_72863_F().func_186025_d(cx + x, cz + z);
        TileCitadelAltar altar = null;
        // Keeps the last altar tile entity whose chunk x is at most one past cx.
        for (TileEntity te : nether.field_147482_g)
            if (te instanceof TileCitadelAltar && (te.func_174877_v().func_177958_n() >> 4) - cx <= 1) altar = (TileCitadelAltar) te;
        assertNotNull(altar, "outpost altar generated");
        // Outpost altars use boss index 5.
        assertEquals(5, altar.boss);
        TileEntity chest = nether.func_175625_s(altar.func_174877_v().func_177982_a(0, 0, -5));
        assertTrue(chest instanceof TileEntityChest);
        ((TileEntityChest) chest).func_184281_d(p);
        boolean loot = false;
        for (int i = 0; i < ((TileEntityChest) chest).func_70302_i_(); i++) loot |= !((TileEntityChest) chest).func_70301_a(i).func_190926_b();
        assertTrue(loot, "the outpost chest has its loot table");

        // Moves the player to the Nether with a callback that does nothing, then places them 2.5
        // blocks east of the altar so it disarms within 20 ticks.
        p.changeDimension(-1, (w, e, yaw) -> {});
        p.field_71135_a.func_147364_a(altar.func_174877_v().func_177958_n() + 2.5, altar.func_174877_v().func_177956_o(), altar.func_174877_v().func_177952_p() + 0.5, 0F, 0F);
        for (int t = 0; t < 20 && altar.armed; t++) l.tick();
        assertFalse(altar.armed);
        List<Outposts.Forger> f = nether.func_72872_a(Outposts.Forger.class, new AxisAlignedBB(altar.func_174877_v()).func_186662_g(8));
        assertEquals(1, f.size());
        // The same kill loop as for the citadel guardians: up to ten blows of 100000, with
        // field_70172_ad set to zero before each.
        for (int hit = 0; hit < 10 && f.get(0).func_110143_aJ() > 0; hit++) {
            f.get(0).field_70172_ad = 0;
            f.get(0).func_70097_a(DamageSource.func_76365_a(p), 100000F);
        }
        assertTrue(f.get(0).func_110143_aJ() <= 0);
        boolean frag = false, sigil = false;
        // Scans the items within 8 blocks of the altar for the two drop kinds.
        for (EntityItem e : nether.func_72872_a(EntityItem.class, new AxisAlignedBB(altar.func_174877_v()).func_186662_g(8))) {
            ItemStack s = e.func_92059_d();
            frag |= s.func_77973_b() == CitadelReg.FRAGMENT;
            sigil |= s.func_77973_b() == CitadelReg.SIGIL;
        }
        assertTrue(frag, "an outpost guardian drops a tri-fragment");
        assertFalse(sigil, "but no guardian sigil");
    }
}
