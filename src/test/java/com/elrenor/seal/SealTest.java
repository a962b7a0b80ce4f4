package com.elrenor.seal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrenor.ElreNor;
import com.elrenor.ModBoot;
import com.elrenor.forms.Form;
import com.elrenor.forms.Forms;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.Launcher;

/** Profane seal: the rite at the altar marks the player; the key burns the seal through its stages into the chosen form. */
class SealTest {

    /**
     * Reset before every test by freshPlayer: the player's saved state, inventory and effects are
     * wiped rather than assumed fresh.
     */
    private Launcher l;
    private EntityPlayerMP p;
    private WorldServer w;
    private BlockPos altar;

    @BeforeEach
    void freshPlayer() {
        l = ModBoot.server();
        p = l.player;
        w = l.server.func_71218_a(0);
        ticks(61); // past the join invulnerability
        // Removing the persisted tag drops the seal's saved state, so each test starts unmarked.
        p.getEntityData().func_82580_o(EntityPlayer.PERSISTED_NBT_TAG);
        p.field_71071_by.func_174888_l();
        p.func_70674_bp();
        p.func_71024_bL().func_75114_a(17); // hungry enough not to heal on its own
        // The altar goes two blocks east of the player, within reach of the right clicks below.
        altar = new BlockPos(p.field_70165_t, p.field_70163_u, p.field_70161_v).func_177982_a(2, 0, 0);
        w.func_175656_a(altar, ProfaneSeal.ALTAR.func_176223_P());
        // The rite only works at night; the second test shows 6000 refusing it.
        w.func_72877_b(18000); // night
    }

    private void ticks(int n) {
        for (int i = 0; i < n; i++) l.tick();
    }

    /** One attempt at the rite, paid in full; it fails about one time in five. */
    private void rite() {
        p.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(ProfaneSeal.CHALICE));
        // The full price is set up each time; the asserts show the rite takes all 10 levels and 10
        // health.
        p.field_71068_ca = 10;
        p.func_70606_j(20f);
        p.field_70172_ad = 0;
        ProfaneSeal.ALTAR.func_180639_a(w, altar, w.func_180495_p(altar), p, EnumHand.MAIN_HAND, EnumFacing.UP, 0.5f, 1f, 0.5f);
    }

    @Test
    void theRiteMarksThePlayerAndTheSealBurnsIntoTheShade() {
        // The chalice is crafted: a gold cup around a ghast tear on obsidian.
        InventoryCrafting grid = new InventoryCrafting(p.field_71069_bz, 3, 3);
        for (int i : new int[] { 0, 2, 4, 6, 8 }) grid.func_70299_a(i, new ItemStack(Items.field_151043_k));
        grid.func_70299_a(1, new ItemStack(Items.field_151073_bk));
        grid.func_70299_a(7, new ItemStack(Blocks.field_150343_Z));
        assertSame(ProfaneSeal.CHALICE, CraftingManager.func_82787_a(grid, w).func_77973_b());

        // Up to 30 attempts: with about one failure in five, all 30 failing is about (1/5)^30.
        for (int i = 0; i < 30 && !ProfaneSeal.has(p); i++) {
            rite();
            assertEquals(0, p.field_71068_ca);
            assertEquals(10f, p.func_110143_aJ(), 1e-4);
            assertTrue(p.func_184614_ca().func_190926_b(), "the chalice is spent");
        }
        assertTrue(ProfaneSeal.has(p));
        assertSame(Form.SEAL, Forms.get(p));
        p.func_70674_bp(); // a failed rite's Wither II would wear the player down to the seal's own end

        // The form is chosen before burning, since stage 3 will not start without one.
        ElreNor.NETWORK.sendToServer(MessageSeal.choose(SealForm.SHADE.ordinal()));
        assertSame(SealForm.SHADE, ProfaneSeal.form(p));

        // Full health before the burn, so the health the seal costs shows in the check below.
        p.func_70606_j(20f);
        ElreNor.NETWORK.sendToServer(new MessageSeal(false));
        assertEquals(1, ProfaneSeal.stage(p));
        // A press is only accepted once STAGE2_AFTER ticks have passed; earlier presses do not
        // advance.
        ticks(ProfaneSeal.STAGE2_AFTER);
        ElreNor.NETWORK.sendToServer(new MessageSeal(false));
        assertEquals(2, ProfaneSeal.stage(p));
        assertTrue(p.func_110143_aJ() < 20f, "the seal is paid in health");
        p.func_70606_j(20f);
        ticks(ProfaneSeal.STAGE3_AFTER);
        ElreNor.NETWORK.sendToServer(new MessageSeal(false));
        assertEquals(3, ProfaneSeal.stage(p));
        ticks(21);
        assertNotNull(p.func_70660_b(MobEffects.field_76441_p), "the shade is invisible");

        // Stage 3 hits carry the form's bonus.
        EntityVillager z = new EntityVillager(w);
        z.func_70012_b(p.field_70165_t + 1, p.field_70163_u, p.field_70161_v, 0, 0);
        w.func_72838_d(z);
        float hp = z.func_110143_aJ();
        z.func_70097_a(DamageSource.func_76365_a(p), 4f);
        assertEquals(4f * (1f + SealForm.SHADE.damage), hp - z.func_110143_aJ(), 1e-3f);

        // Pressing again ends the burn in exhaustion and a doubled cooldown.
        ElreNor.NETWORK.sendToServer(new MessageSeal(false));
        assertEquals(0, ProfaneSeal.stage(p));
        assertNull(p.func_70660_b(MobEffects.field_76441_p));
        assertNotNull(p.func_70660_b(MobEffects.field_76437_t));
        assertTrue(ProfaneSeal.cooldownLeft(p) > ProfaneSeal.COOLDOWN);
        // A press during the cooldown must not restart the seal.
        ElreNor.NETWORK.sendToServer(new MessageSeal(false));
        assertEquals(0, ProfaneSeal.stage(p));
    }

    @Test
    void theRiteNeedsNightAndPaymentAndTheMarkCanBeGivenBack() {
        ElreNor.NETWORK.sendToServer(new MessageSeal(false)); // no mark: the key does nothing
        assertEquals(0, ProfaneSeal.stage(p));

        // 6000 is day: the rite is refused and the chalice kept.
        w.func_72877_b(6000);
        rite();
        assertFalse(ProfaneSeal.has(p));
        assertEquals(1, p.func_184614_ca().func_190916_E(), "by day the chalice is kept");
        w.func_72877_b(18000);
        // One level short of the 10 the rite costs: it is refused and the levels are untouched.
        p.field_71068_ca = 9;
        ProfaneSeal.ALTAR.func_180639_a(w, altar, w.func_180495_p(altar), p, EnumHand.MAIN_HAND, EnumFacing.UP, 0.5f, 1f, 0.5f);
        assertEquals(9, p.field_71068_ca);

        for (int i = 0; i < 30 && !ProfaneSeal.has(p); i++) rite();
        assertTrue(ProfaneSeal.has(p));

        // A burn can't be hurried, and stage 3 asks for a form first.
        p.func_70606_j(20f);
        // Two presses in a row: the second is refused because no time passed.
        ProfaneSeal.press(p, false);
        ProfaneSeal.press(p, false);
        assertEquals(1, ProfaneSeal.stage(p));
        ProfaneSeal.press(p, true); // sneak-press ends it; stage 1 leaves no cooldown
        assertEquals(0, ProfaneSeal.stage(p));
        assertEquals(0, ProfaneSeal.cooldownLeft(p));

        // Sneaking at the altar with a chalice gives the mark back.
        p.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(ProfaneSeal.CHALICE));
        // Sneaking is switched off again right after, so later presses are not sneak-presses.
        p.func_70095_a(true);
        ProfaneSeal.ALTAR.func_180639_a(w, altar, w.func_180495_p(altar), p, EnumHand.MAIN_HAND, EnumFacing.UP, 0.5f, 1f, 0.5f);
        p.func_70095_a(false);
        assertFalse(ProfaneSeal.has(p));
        // Giving the mark back also resets the form to NONE.
        assertSame(Form.NONE, Forms.get(p));
    }
}
