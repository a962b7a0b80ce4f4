/*
 * Covers the mod's mounts. An egg hatches a tamed drake owned by the player; it then takes armour
 * and a saddle by interaction, shows them in its inventory screen, and can be ridden. A boar
 * refuses wrong food and is fed carrots until tamed. Three armour recipes are checked through the
 * crafting manager. Interaction messages are read from standard output, which is captured around
 * each call.
 */
package com.elrenor.mount;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.elrenor.ModBoot;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** Mounts: the drake hatched from its egg, saddled, armoured and ridden; wild boars tamed with food. */
class MountTest {

    /**
     * Puts the stack in the main hand, sends System.out into a buffer for one interaction and
     * returns what was printed. The finally block restores the old stream even if the interaction
     * throws, so later output is not swallowed.
     */
    static String interact(EntityMount m, EntityPlayerMP p, ItemStack held) {
        p.func_184611_a(EnumHand.MAIN_HAND, held);
        PrintStream old = System.out;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        System.setOut(new PrintStream(b, true, StandardCharsets.UTF_8));
        try { m.func_184645_a(p, EnumHand.MAIN_HAND); } finally { System.setOut(old); }
        return b.toString(StandardCharsets.UTF_8);
    }

    @Test
    void hatchSaddleArmourAndRideTheDrake() {
        EntityPlayerMP p = ModBoot.server().player;
        World w = p.field_70170_p;
        // A 7 by 7 stone pad at y 120 centred on 30, 30, with the player standing three blocks
        // east of its centre, gives the egg a surface to hatch on.
        BlockPos base = new BlockPos(30, 120, 30);
        for (int i = -3; i <= 3; i++)
            for (int j = -3; j <= 3; j++) w.func_175656_a(base.func_177982_a(i, 0, j), Blocks.field_150348_b.func_176223_P());
        p.func_70107_b(33.5, 121, 30.5);
        p.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(MountReg.EGG));
        assertEquals(EnumActionResult.SUCCESS, p.func_184614_ca().func_179546_a(p, w, base, EnumHand.MAIN_HAND, EnumFacing.UP, 0.5F, 1F, 0.5F));
        assertTrue(p.func_184614_ca().func_190926_b(), "the egg is spent");
        List<Mounts.Drake> found = w.func_72872_a(Mounts.Drake.class, new AxisAlignedBB(base).func_186662_g(6));
        assertEquals(1, found.size());
        Mounts.Drake d = found.get(0);
        assertTrue(d.func_110248_bS());
        assertEquals(p.func_110124_au(), d.func_184780_dh());

        // no saddle: the drake can't be ridden
        assertTrue(interact(d, p, ItemStack.field_190927_a).contains("need_saddle"));
        assertFalse(p.func_184218_aH());
        // a diamond is not mount armour; the diamond mount armour adds 11 armour
        double bare = d.func_110148_a(SharedMonsterAttributes.field_188791_g).func_111126_e();
        interact(d, p, new ItemStack(Items.field_151045_i));
        assertTrue(d.armorStack().func_190926_b());
        interact(d, p, new ItemStack(MountReg.DIAMOND));
        assertSame(MountReg.DIAMOND, d.armorStack().func_77973_b());
        assertEquals(bare + 11, d.func_110148_a(SharedMonsterAttributes.field_188791_g).func_111126_e(), 1e-9);
        assertTrue(d.armored());
        interact(d, p, new ItemStack(Items.field_151141_av));
        assertTrue(d.func_110257_ck());
        assertTrue(p.func_184614_ca().func_190926_b(), "the saddle goes on the drake");
        p.func_70095_a(true); // sneaking, a click opens the drake's inventory
        interact(d, p, ItemStack.field_190927_a);
        p.func_70095_a(false);
        assertTrue(p.field_71070_bA instanceof net.minecraft.inventory.ContainerHorseInventory);
        assertSame(Items.field_151141_av, p.field_71070_bA.func_75139_a(0).func_75211_c().func_77973_b());
        // In this screen slot 0 holds the saddle and slot 1 the armour. The first click lifts the
        // armour onto the cursor, removing the +11; the second puts it back.
        p.field_71070_bA.func_184996_a(1, 0, net.minecraft.inventory.ClickType.PICKUP, p); // the armour taken out in the screen
        assertFalse(d.armored());
        assertEquals(bare, d.func_110148_a(SharedMonsterAttributes.field_188791_g).func_111126_e(), 1e-9);
        p.field_71070_bA.func_184996_a(1, 0, net.minecraft.inventory.ClickType.PICKUP, p); // and put back
        assertTrue(d.armored());
        // The screen is closed before the last empty-handed click, which, with the saddle on and
        // sneaking off, now mounts the player.
        p.func_71053_j();
        interact(d, p, ItemStack.field_190927_a);
        assertSame(d, p.func_184187_bx(), "the player rides the drake");
    }

    @Test
    void wildBoarsAreTamedOnlyWithTheirFood() {
        EntityPlayerMP p = ModBoot.server().player;
        World w = p.field_70170_p;
        Mounts.Boar b = new Mounts.Boar(w);
        b.func_70107_b(p.field_70165_t + 2, p.field_70163_u, p.field_70161_v);
        w.func_72838_d(b);
        // Wheat is refused: the wild-boar message is printed and all 5 stay in hand.
        String said = interact(b, p, new ItemStack(Items.field_151015_O, 5));
        assertTrue(said.contains("msg.elrenor.mount.wild.boar"), said);
        assertEquals(5, p.func_184614_ca().func_190916_E());
        assertFalse(b.func_110248_bS());
        p.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(Items.field_151172_bF, 64));
        int fed = 0;
        // Feeding is capped at 64 clicks. The remaining carrots are checked against the number of
        // clicks, so each feed, taming or not, must cost exactly one carrot.
        while (!b.func_110248_bS() && fed < 64) { b.func_184645_a(p, EnumHand.MAIN_HAND); fed++; }
        assertTrue(b.func_110248_bS(), "a boar takes carrots until tamed");
        assertEquals(64 - fed, p.func_184614_ca().func_190916_E());
        assertEquals(p.func_110124_au(), b.func_184780_dh());
    }

    /**
     * Fills a 3 by 3 grid row by row from the nine entries, with null leaving a slot empty, and
     * returns the recipe result; indices 0 to 8 are always read, so callers must pass nine
     * entries.
     */
    static ItemStack craft(EntityPlayerMP p, Object... grid) {
        net.minecraft.inventory.InventoryCrafting inv = new net.minecraft.inventory.InventoryCrafting(p.field_71069_bz, 3, 3);
        for (int i = 0; i < 9; i++) if (grid[i] != null) inv.func_70299_a(i, new ItemStack((net.minecraft.item.Item) grid[i]));
        return net.minecraft.item.crafting.CraftingManager.func_82787_a(inv, p.field_70170_p);
    }

    @Test
    void mountArmourIsCraftedFromItsMetalLeatherAndWool() {
        EntityPlayerMP p = ModBoot.server().player;
        // The armour pattern puts metal in every cell but the top middle, leather in the centre
        // and wool in the bottom middle.
        net.minecraft.item.Item w = net.minecraft.item.Item.func_150898_a(Blocks.field_150325_L), L = Items.field_151116_aA;
        net.minecraft.item.Item i = Items.field_151042_j, g = Items.field_151043_k, d = Items.field_151045_i;
        assertSame(MountReg.IRON, craft(p, i, null, i, i, L, i, i, w, i).func_77973_b());
        assertSame(MountReg.GOLD, craft(p, g, null, g, g, L, g, g, w, g).func_77973_b());
        assertSame(MountReg.DIAMOND, craft(p, d, null, d, d, L, d, d, w, d).func_77973_b());
        // Leaving out the wool, or putting one gold among the iron, must both give an empty
        // result.
        assertTrue(craft(p, i, null, i, i, L, i, i, null, i).func_190926_b(), "no wool, no armour");
        assertTrue(craft(p, i, null, g, i, L, i, i, w, i).func_190926_b(), "metals are not mixed");
    }
}
