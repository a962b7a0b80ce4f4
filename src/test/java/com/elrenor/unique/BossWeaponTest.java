/*
 * Checks the boss-weapon flow on a booted server. Killing an elder guardian gives the player one
 * of each of its weapon's three drops, and the assembly table turns exactly those three, in any
 * slot order, into the weapon while spending them. The tests also check that a wrong drop forges
 * nothing and that a boss without a weapon adds no drop beyond the named ones. They cover two
 * passives as well: the fury bonus and the scythe's soul cap. The helpers count drops by metadata,
 * place and open a table, and click a stack into a slot.
 */
package com.elrenor.unique;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrenor.ModBoot;
import com.elrenor.inventory.ContainerAssemblyTable;
import com.elrenor.registry.ModBlocks;

import org.junit.jupiter.api.Test;

import net.minecraft.entity.monster.EntityElderGuardian;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.ClickType;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.Launcher;

/** Unique boss weapons: a slain boss hands its three materials to the players near it; the Assembly Station forges them. */
class BossWeaponTest {

    /**
     * Sums the sizes of every main inventory stack of the drop item with that metadata, so split
     * stacks are counted together.
     */
    private static int count(EntityPlayerMP p, int meta) {
        int n = 0;
        for (ItemStack s : p.field_71071_by.field_70462_a) {
            if (s.func_77973_b() == Unique.DROP && s.func_77960_j() == meta) n += s.func_190916_E();
        }
        return n;
    }

    /**
     * Places the table at pos and activates it as the player, then reads back the container the
     * player has open and casts it to the table's type.
     */
    private static ContainerAssemblyTable open(Launcher l, BlockPos pos) {
        WorldServer w = l.server.func_71218_a(0);
        w.func_175656_a(pos, ModBlocks.ASSEMBLY_TABLE.func_176223_P());
        ModBlocks.ASSEMBLY_TABLE.func_180639_a(w, pos, w.func_180495_p(pos), l.player, EnumHand.MAIN_HAND,
                EnumFacing.UP, 0.5f, 0.5f, 0.5f);
        return (ContainerAssemblyTable) l.player.field_71070_bA;
    }

    /**
     * Puts the stack on the cursor, left-clicks it into the slot (button 0, PICKUP), then calls
     * func_75142_b before any result is read.
     */
    private static void put(ContainerAssemblyTable c, EntityPlayerMP p, int slot, ItemStack stack) {
        p.field_71071_by.func_70437_b(stack);
        c.func_184996_a(slot, 0, ClickType.PICKUP, p);
        c.func_75142_b();
    }

    @Test
    void slainElderGuardianYieldsItsDropsWhichForgeTheTrident() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        l.tick(); // the world has started (at total time 0 every mob counts as inside a bard dodge window)
        EntityElderGuardian boss = new EntityElderGuardian(w);
        boss.func_70107_b(l.player.field_70165_t + 3, l.player.field_70163_u, l.player.field_70161_v);
        w.func_72838_d(boss);
        // 10000 damage credited to the player kills the boss in one hit, so its drops go to that
        // player.
        boss.func_70097_a(DamageSource.func_76365_a(l.player), 10000f);
        assertTrue(boss.func_110143_aJ() <= 0);
        // The trident's three drop metadata values; each must appear exactly once in the
        // inventory.
        int[] drops = BossWeapon.GUARDIAN_TRIDENT.drops();
        for (int meta : drops) assertEquals(1, count(l.player, meta), "drop " + meta);

        ContainerAssemblyTable c = open(l, l.player.func_180425_c().func_177982_a(2, 0, 2));
        // Selects the trident; the id sent is BOSS_START plus the weapon's ordinal.
        c.func_75140_a(l.player, ContainerAssemblyTable.BOSS_START + BossWeapon.GUARDIAN_TRIDENT.ordinal());
        // The drops go in as 2, 0, 1 to show that slot order does not matter.
        put(c, l.player, 0, Unique.drop(drops[2]));
        put(c, l.player, 1, Unique.drop(drops[0]));
        assertTrue(c.getResultStack().func_190926_b(), "all three drops are needed");
        put(c, l.player, 2, Unique.drop(drops[1]));
        assertTrue(c.getResultStack().func_77973_b() == Unique.weapon(BossWeapon.GUARDIAN_TRIDENT), "any order");
        // Clicking slot 3, the result, puts the weapon on the cursor and uses up the inputs.
        c.func_184996_a(3, 0, ClickType.PICKUP, l.player);
        assertTrue(l.player.field_71071_by.func_70445_o().func_77973_b() == Unique.weapon(BossWeapon.GUARDIAN_TRIDENT));
        assertTrue(c.func_75139_a(0).func_75211_c().func_190926_b(), "drops spent");
        // Clears the cursor and closes the screen before the table is reopened for the next case.
        l.player.field_71071_by.func_70437_b(ItemStack.field_190927_a);
        l.player.func_71053_j();

        // a wrong boss's drop doesn't forge it
        c = open(l, l.player.func_180425_c().func_177982_a(2, 0, 2));
        c.func_75140_a(l.player, ContainerAssemblyTable.BOSS_START + BossWeapon.GUARDIAN_TRIDENT.ordinal());
        put(c, l.player, 0, Unique.drop(drops[0]));
        put(c, l.player, 1, Unique.drop(drops[1]));
        // Metadata 0 takes the third slot in place of drops[2].
        put(c, l.player, 2, Unique.drop(0));
        assertTrue(c.getResultStack().func_190926_b());
        l.player.func_71053_j();

        // a boss without a weapon (the Blood Lord) gives no drop past the weapons' materials
        com.elrenor.mob.MobsElden.BloodLord lord = new com.elrenor.mob.MobsElden.BloodLord(w);
        lord.func_70107_b(l.player.field_70165_t + 3, l.player.field_70163_u, l.player.field_70161_v);
        w.func_72838_d(lord);
        lord.func_70097_a(DamageSource.func_76365_a(l.player), 100000f);
        assertTrue(lord.func_110143_aJ() <= 0);
        for (ItemStack s : l.player.field_71071_by.field_70462_a)
            assertFalse(s.func_77973_b() == Unique.DROP && s.func_77960_j() >= ItemBossDrop.NAMES.length, "drop " + s.func_77960_j());
    }

    @Test
    void passivesFollowTheirRules() {
        Launcher l = ModBoot.server();
        // behemoth fury: nothing at full health, half again at 30% or less
        l.player.func_70606_j(l.player.func_110138_aP());
        assertEquals(0f, Unique.furyBonus(l.player), 1e-6);
        l.player.func_70606_j(l.player.func_110138_aP() * 0.3f);
        assertEquals(0.5f, Unique.furyBonus(l.player), 1e-6);
        // Restores full health so the fury state does not carry into the scythe check.
        l.player.func_70606_j(l.player.func_110138_aP());

        // the lich scythe stores a soul per kill, never more than five
        l.tick(); // the world has started (at total time 0 every mob counts as inside a bard dodge window)
        // Seven kills against the cap: the soul count must stop at MAX_SOULS.
        ItemStack scythe = ItemBossWeapon.make(BossWeapon.LICH_SCYTHE);
        l.player.func_184611_a(EnumHand.MAIN_HAND, scythe);
        WorldServer w = l.server.func_71218_a(0);
        for (int i = 0; i < 7; i++) {
            net.minecraft.entity.monster.EntityZombie z = new net.minecraft.entity.monster.EntityZombie(w);
            z.func_70107_b(l.player.field_70165_t + 2, l.player.field_70163_u, l.player.field_70161_v);
            w.func_72838_d(z);
            z.func_70097_a(DamageSource.func_76365_a(l.player), 1000f);
        }
        assertEquals(ItemBossWeapon.MAX_SOULS, ItemBossWeapon.souls(l.player.func_184614_ca()));
        l.player.func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
    }
}
