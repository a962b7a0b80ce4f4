/*
 * Covers familiars from crafting the tome onward: MessageFamiliar packets sent through
 * ElreNor.NETWORK summon, dismiss and trigger the ability, and their effects are asserted right
 * after sending. Familiars holds the per-player record (selected kind, level, xp, evolution) and
 * hands out the active entity, which the tests check for following, healing, evolution limits and
 * combat xp. Tests that need a clean start clear the inventory, dismiss the familiar or remove the
 * MTFamiliar tag, and end with a forced dismiss.
 */
package com.elrenor.familiar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrenor.ElreNor;
import com.elrenor.ModBoot;

import org.junit.jupiter.api.Test;

import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.Launcher;

/** Familiars: with the tome carried, the recall key summons the familiar, which follows and uses its ability. */
class FamiliarTest {

    /**
     * Runs the server n ticks in a row.
     */
    private static void ticks(Launcher l, int n) {
        for (int i = 0; i < n; i++) l.tick();
    }

    @Test
    void tomeRecallSummonsASparkThatFollowsAndHeals() {
        Launcher l = ModBoot.server();
        EntityPlayerMP p = l.player;
        WorldServer w = l.server.func_71218_a(0);
        // The tome is crafted: gold nugget, leather, book, feather.
        InventoryCrafting grid = new InventoryCrafting(p.field_71069_bz, 3, 3);
        grid.func_70299_a(1, new ItemStack(Items.field_151074_bl));
        grid.func_70299_a(3, new ItemStack(Items.field_151116_aA));
        grid.func_70299_a(4, new ItemStack(Items.field_151122_aG));
        grid.func_70299_a(5, new ItemStack(Items.field_151116_aA));
        grid.func_70299_a(7, new ItemStack(Items.field_151008_G));
        // The matcher must turn this grid into the tome item.
        ItemStack tome = CraftingManager.func_82787_a(grid, w);
        assertSame(Familiars.TOME, tome.func_77973_b());
        p.field_71071_by.func_70441_a(tome);

        // With the tome carried, RECALL summons a SPARK owned by the player and already in the
        // world's entity list.
        ElreNor.NETWORK.sendToServer(new MessageFamiliar(MessageFamiliar.RECALL, 0));
        EntityFamiliar f = Familiars.active(p);
        assertNotNull(f);
        assertSame(FamiliarKind.SPARK, f.kind());
        assertSame(p, f.func_70902_q());
        assertTrue(w.field_72996_f.contains(f));

        // The player walks off; the familiar keeps up.
        BlockPos away = w.func_175672_r(new BlockPos(p.field_70165_t + 12, 0, p.field_70161_v));
        p.func_70634_a(away.func_177958_n() + 0.5, away.func_177956_o(), away.func_177952_p() + 0.5);
        // Squared distance before the walk-off; after 60 ticks it must be smaller.
        double before = f.func_70068_e(p);
        ticks(l, 60);
        assertTrue(f.func_70089_S());
        assertTrue(f.func_70068_e(p) < before, "follows its owner: " + f.func_70068_e(p) + " vs " + before);

        // Ability: Spark heals its owner and gives regeneration, then cools down.
        p.func_70606_j(10f);
        ElreNor.NETWORK.sendToServer(new MessageFamiliar(MessageFamiliar.ABILITY, 0));
        assertTrue(p.func_110143_aJ() >= 16f);
        assertNotNull(p.func_70660_b(MobEffects.field_76428_l));
        assertTrue(f.abilityCooldown() > 0);

        // Recall again dismisses it.
        ElreNor.NETWORK.sendToServer(new MessageFamiliar(MessageFamiliar.RECALL, 0));
        assertNull(Familiars.active(p));
        assertFalse(f.func_70089_S());
    }

    @Test
    void lockedKindsTomeRuleAndEvolutionCosts() {
        Launcher l = ModBoot.server();
        EntityPlayerMP p = l.player;
        // Starts with an empty inventory so no tome is carried.
        p.field_71071_by.func_174888_l();

        assertFalse(Familiars.summon(p), "no tome, no familiar");
        Familiars.select(p, FamiliarKind.DRAGONLING.ordinal()); // its boss is not beaten yet
        // The locked kind is refused, so the selection stays at 0.
        assertEquals(0, Familiars.selected(p));

        p.field_71071_by.func_70441_a(new ItemStack(Familiars.TOME));
        assertTrue(Familiars.summon(p));
        EntityFamiliar f = Familiars.active(p);
        float hp = f.func_110138_aP();

        // Evolving needs level 10 and a crystal.
        Familiars.command(p, MessageFamiliar.EVOLVE_B, 0);
        assertEquals(1, Familiars.evo(p, FamiliarKind.SPARK));
        Familiars.addXp(p, f, 10_000);
        assertEquals(FamiliarKind.MAX_LEVEL, Familiars.level(p, FamiliarKind.SPARK));
        Familiars.command(p, MessageFamiliar.EVOLVE_B, 0);
        assertEquals(1, Familiars.evo(p, FamiliarKind.SPARK));
        p.field_71071_by.func_70441_a(new ItemStack(Evolution.CRYSTAL));
        Familiars.command(p, MessageFamiliar.EVOLVE_B, 0); // guardian path
        assertEquals(2, Evolution.stage(Familiars.evo(p, FamiliarKind.SPARK)));
        assertTrue(Evolution.guardian(Familiars.evo(p, FamiliarKind.SPARK), 2));
        assertTrue(f.func_110138_aP() > hp);
        assertEquals(0.1f, Evolution.ownerGuard(f.evo()), 1e-6);

        // Losing the tome sends the familiar away on the next check.
        p.field_71071_by.func_174888_l();
        // 41 ticks are enough to reach the next tome check.
        ticks(l, 41);
        assertNull(Familiars.active(p));
        // Forced dismiss so no familiar carries into other tests.
        Familiars.dismiss(p, true);
    }

    @Test
    void theFamiliarFightsWhatHurtsItsOwnerAndLearnsFromTheKill() {
        Launcher l = ModBoot.server();
        EntityPlayerMP p = l.player;
        WorldServer w = l.server.func_71218_a(0);
        ticks(l, 61); // past the join invulnerability
        Familiars.dismiss(p, true);
        // Without the old record the xp starts from zero, which the final assertion depends on.
        p.getEntityData().func_74775_l(EntityPlayer.PERSISTED_NBT_TAG).func_82580_o("MTFamiliar"); // a fresh record
        // A walled stone pen high above the terrain.
        BlockPos c = new BlockPos(p.field_70165_t, 120, p.field_70161_v);
        // A 13 by 13 stone floor one block below c, walls two blocks high where |x| or |z| is 6,
        // and air up to three blocks above c, keep the zombie and familiar together.
        for (int x = -6; x <= 6; x++) for (int z = -6; z <= 6; z++) {
            w.func_175656_a(c.func_177982_a(x, -1, z), Blocks.field_150348_b.func_176223_P());
            boolean wall = Math.abs(x) == 6 || Math.abs(z) == 6;
            for (int y = 0; y < 4; y++)
                w.func_175656_a(c.func_177982_a(x, y, z), (wall && y < 2 ? Blocks.field_150348_b : Blocks.field_150350_a).func_176223_P());
        }
        p.func_70634_a(c.func_177958_n() + 0.5, c.func_177956_o(), c.func_177952_p() + 0.5);
        p.field_71071_by.func_70441_a(new ItemStack(Familiars.TOME));
        assertTrue(Familiars.summon(p));
        EntityFamiliar f = Familiars.active(p);

        w.func_72877_b(18000); // night: the zombie must not burn
        EntityZombie z = new EntityZombie(w);
        z.func_70012_b(p.field_70165_t + 3, p.field_70163_u, p.field_70161_v, 0, 0);
        w.func_72838_d(z);
        // The hit names the zombie as the one hurting the owner, which is what the familiar
        // answers.
        p.func_70097_a(DamageSource.func_76358_a(z), 1f); // the zombie strikes first
        // Up to 600 ticks; health is topped up to 20 each tick so the player outlives the fight.
        for (int i = 0; i < 600 && z.func_70089_S(); i++) {
            p.func_70606_j(20f);
            ticks(l, 1);
        }
        assertFalse(z.func_70089_S(), "the familiar killed the zombie");
        // The xp is the integer half of the zombie's max health: 20 gives 10.
        assertEquals((int) (z.func_110138_aP() / 2f), Familiars.xp(p, FamiliarKind.SPARK), "half the zombie's max health");
        Familiars.dismiss(p, true);
    }
}
