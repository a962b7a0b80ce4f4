/*
 * Tests the spinel merchant end to end on a server obtained from ModBoot.server(), working in
 * dimension 0 with the launcher's player. A helper forces the arrival chance to 1.0 and ticks
 * until a merchant is found in the world. One test then drives the trade container through slot
 * clicks. Another round-trips the offer list through an NBT tag. A third checks which interactions
 * are refused and how the despawn delay treats named and unnamed merchants.
 */
package com.elrenor.merchant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.elrenor.MTConfig;
import com.elrenor.ModBoot;
import com.elrenor.registry.ModItems;
import com.elrenor.smeltery.Gem;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.inventory.ClickType;
import net.minecraft.inventory.ContainerMerchant;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumHand;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.village.MerchantRecipeList;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.Launcher;

/** The spinel merchant: wanders in near a player, trades spinel through the trade screen, leaves when its time is up. */
class SpinelMerchantTest {

    /**
     * Raises the configured arrival chance to 1.0 and ticks up to 1201 times (i runs 0 through
     * 1200), returning the first merchant the filtered lookup finds. The finally block puts the
     * previous chance back even when an exception escapes, so later tests see the configured
     * value. If nothing turns up in those ticks, it fails with an AssertionError.
     */
    static EntitySpinelMerchant arrive(Launcher l, WorldServer w) {
        double chance = MTConfig.world.spinelMerchantChance;
        MTConfig.world.spinelMerchantChance = 1.0;
        try {
            for (int i = 0; i <= 1200; i++) {
                l.tick();
                List<EntitySpinelMerchant> m = w.func_175644_a(EntitySpinelMerchant.class, x -> x.func_70089_S());
                if (!m.isEmpty()) return m.get(0);
            }
        } finally {
            MTConfig.world.spinelMerchantChance = chance;
        }
        throw new AssertionError("no merchant came");
    }

    @Test
    void merchantArrivesAndTradesEmeraldsForSpinelThroughTheTradeScreen() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        EntityPlayerMP p = l.player;
        EntitySpinelMerchant m = arrive(l, w);
        // The result is compared against 15 * 15 = 225, so the value is a squared distance and the
        // merchant must appear at least 15 blocks from the player.
        assertTrue(m.func_70068_e(p) >= 15 * 15, "it comes from some way off");

        // The player is first placed one block beside the merchant, so the interaction happens at
        // close range.
        p.func_70107_b(m.field_70165_t + 1, m.field_70163_u, m.field_70161_v);
        p.func_190775_a(m, EnumHand.MAIN_HAND);
        assertSame(p, m.func_70931_l_());
        assertTrue(p.field_71070_bA instanceof ContainerMerchant, "the trade screen is open");
        ContainerMerchant c = (ContainerMerchant) p.field_71070_bA;

        // The price is read from the first buy stack of the first offer rather than hard-coded, so
        // the payment arithmetic below holds whatever the offer asks.
        MerchantRecipe first = m.func_70934_b(p).get(0);
        int price = first.func_77394_a().func_190916_E();
        // Ten emeralds go into inventory slot 0, which the first click reaches as container slot
        // 30.
        p.field_71071_by.func_70299_a(0, new ItemStack(Items.field_151166_bC, 10));
        c.func_184996_a(30, 0, ClickType.PICKUP, p);  // hotbar slot 0 onto the cursor
        c.func_184996_a(0, 0, ClickType.PICKUP, p);   // into the first payment slot
        ItemStack result = c.func_75139_a(2).func_75211_c();
        assertSame(ModItems.GEM, result.func_77973_b());
        assertEquals(Gem.SPINEL.ordinal(), result.func_77960_j());
        // A quick move on the result slot (2) can repeat the trade, so the spinel count and the
        // offer's use count must rise together.
        c.func_184996_a(2, 0, ClickType.QUICK_MOVE, p); // take the spinel
        int spinel = 0;
        for (ItemStack s : p.field_71071_by.field_70462_a)
            if (s.func_77973_b() == ModItems.GEM && s.func_77960_j() == Gem.SPINEL.ordinal()) spinel += s.func_190916_E();
        assertTrue(spinel >= 1, "the player holds spinel");
        // Worked example: at a price of 3 with 3 spinel bought, the offer shows 3 uses and 10 - 3
        // * 3 = 1 emerald stays in payment slot 0.
        assertEquals(spinel, first.func_180321_e(), "the trade was used once per spinel (shift-click trades while the payment lasts)");
        assertEquals(10 - price * spinel, c.func_75139_a(0).func_75211_c().func_190916_E(), "the emeralds paid for it");

        // Closing the player's container must clear the merchant's customer, which is checked
        // next.
        p.func_71053_j();
        assertNull(m.func_70931_l_(), "closing the screen lets the merchant go");
    }

    @Test
    void offersKeepTheirShapeAndSurviveSaving() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        // The merchant is built directly and never added to the world, yet it still produces
        // offers when asked for the player's list.
        EntitySpinelMerchant m = new EntitySpinelMerchant(w);
        MerchantRecipeList offers = m.func_70934_b(l.player);
        // Between 2 and 8 offers: index 0 is bought with emeralds, index 1 with the mod's gem, and
        // every offer must sell a non-empty stack.
        assertTrue(offers.size() >= 2 && offers.size() <= 8, "two fixed trades and up to six more");
        assertSame(Items.field_151166_bC, offers.get(0).func_77394_a().func_77973_b());
        assertSame(ModItems.GEM, offers.get(1).func_77394_a().func_77973_b());
        for (MerchantRecipe r : offers) assertFalse(r.func_77397_d().func_190926_b());

        // Saved into a fresh tag and loaded into a second merchant; the sold stacks are then
        // compared by index, so loading must keep both the number and the order of offers.
        NBTTagCompound tag = new NBTTagCompound();
        m.func_70014_b(tag);
        EntitySpinelMerchant back = new EntitySpinelMerchant(w);
        back.func_70037_a(tag);
        MerchantRecipeList again = back.func_70934_b(l.player);
        assertEquals(offers.size(), again.size());
        for (int i = 0; i < offers.size(); i++)
            assertTrue(ItemStack.func_77989_b(offers.get(i).func_77397_d(), again.get(i).func_77397_d()));
    }

    @Test
    void sneakingOrNamingDoesNotTradeAndOnlyUnnamedMerchantsLeave() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        EntityPlayerMP p = l.player;
        // Two merchants stand three blocks on either side of the player; only one of them is named
        // below, so the shared despawn delay contrasts named with unnamed.
        EntitySpinelMerchant stays = new EntitySpinelMerchant(w);
        EntitySpinelMerchant goes = new EntitySpinelMerchant(w);
        stays.func_70012_b(p.field_70165_t + 3, p.field_70163_u, p.field_70161_v, 0, 0);
        goes.func_70012_b(p.field_70165_t - 3, p.field_70163_u, p.field_70161_v, 0, 0);
        w.func_72838_d(stays);
        w.func_72838_d(goes);

        // Sneaking is turned on only for the first interaction and reset at once, so it cannot
        // affect the name-tag step.
        p.func_70095_a(true);
        stays.func_184645_a(p, EnumHand.MAIN_HAND);
        p.func_70095_a(false);
        assertNull(stays.func_70931_l_(), "a sneaking player doesn't trade");
        // A name tag given the display name Bob; using it on the merchant is expected to name it
        // rather than open trading.
        ItemStack tag = new ItemStack(Items.field_151057_cb);
        tag.func_151001_c("Bob");
        p.func_184611_a(EnumHand.MAIN_HAND, tag);
        stays.func_184645_a(p, EnumHand.MAIN_HAND);
        assertNull(stays.func_70931_l_(), "a name tag names instead of trading");
        assertTrue(stays.func_145818_k_());

        // Both merchants get a delay of 3 and the server runs 5 ticks, past that delay, so the
        // unnamed one must be gone while the named one is still there.
        stays.setDespawnDelay(3);
        goes.setDespawnDelay(3);
        for (int i = 0; i < 5; i++) l.tick();
        assertFalse(goes.func_70089_S(), "its time is up");
        assertTrue(stays.func_70089_S(), "a named merchant stays");
        // The named merchant is removed by hand because it does not leave by itself.
        stays.func_70106_y();
    }
}
