/*
 * Checks that gear grows from use and that bosses and relics are recorded, by driving the booted
 * server's own player and world. Hits taken or blocked feed experience into the item stack, and
 * `GearLevel` turns it into levels and spendable points. A `MessageGearChoice` sent over the
 * network spends a point, and the server applies it on a later tick, which changes the player's
 * attributes. `Progress` keeps slain bosses and a bitmask of held relics. Every test gets its
 * launcher from `ModBoot.server()` and uses that player, so each one clears the slots it filled
 * before it ends.
 */
package com.elrenor.progress;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import com.elrenor.ElreNor;
import com.elrenor.ModBoot;
import com.elrenor.armor.ArmorStats;
import com.elrenor.armor.ArmorType;
import com.elrenor.gear.Gear;
import com.elrenor.gear.GearStats;
import com.elrenor.gear.GearType;
import com.elrenor.material.Materials;
import com.elrenor.network.MessageGearChoice;
import com.elrenor.registry.ModItems;
import com.elrenor.relic.Relics;
import com.elrenor.tool.ToolStats;
import com.elrenor.tool.ToolType;
import com.mojang.authlib.GameProfile;

import org.junit.jupiter.api.Test;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.monster.EntityElderGuardian;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.server.management.PlayerInteractionManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.Launcher;

/** Progress: worn gear levels up from the hits it takes and spends points on bonuses; bosses slain and relics held are recorded. */
class ProgressTest {

    /**
     * Advances the server `n` times; zero or a negative `n` does nothing.
     */
    private static void ticks(Launcher l, int n) {
        for (int i = 0; i < n; i++) l.tick();
    }

    @Test
    void wornArmourLevelsUpAndTheChosenBonusRaisesItsArmour() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        ItemStack chest = new ItemStack(ModItems.armor(ArmorType.CHESTPLATE));
        ArmorStats.write(chest, Materials.IRON, Materials.IRON, Materials.byId("leather"));
        l.player.func_184201_a(EntityEquipmentSlot.CHEST, chest);
        ticks(l, 60); // past the join invulnerability
        EntityZombie z = new EntityZombie(w);
        z.func_70107_b(l.player.field_70165_t + 1, l.player.field_70163_u, l.player.field_70161_v);
        w.func_72838_d(z);
        // Stops as soon as the worn chestplate reaches level 1, or after 12 tries. Each round
        // refills health and waits 11 ticks so the next 12-point blow is not swallowed by the last
        // one's hurt window.
        for (int i = 0; i < 12 && GearLevel.level(l.player.func_184582_a(EntityEquipmentSlot.CHEST)) == 0; i++) {
            l.player.func_70606_j(l.player.func_110138_aP());
            ticks(l, 11);
            l.player.func_70097_a(DamageSource.func_76358_a(z), 12f);
        }
        z.func_70106_y();
        l.player.func_70606_j(l.player.func_110138_aP());
        // Reads the stack back from the slot, because the assertions are about the stack the
        // player is actually wearing.
        ItemStack worn = l.player.func_184582_a(EntityEquipmentSlot.CHEST);
        // One level gives exactly one point.
        assertEquals(1, GearLevel.level(worn));
        assertEquals(1, GearLevel.points(worn));

        double before = l.player.func_110148_a(SharedMonsterAttributes.field_188791_g).func_111126_e();
        // A shield-only bonus sent for the chest slot must be turned away and leave the point
        // unspent.
        ElreNor.NETWORK.sendToServer(new MessageGearChoice(EntityEquipmentSlot.CHEST, GearLevel.Bonus.THORNS));
        l.tick();
        assertEquals(0, GearLevel.bonus(worn, GearLevel.Bonus.THORNS), "a shield bonus doesn't go on armour");
        ElreNor.NETWORK.sendToServer(new MessageGearChoice(EntityEquipmentSlot.CHEST, GearLevel.Bonus.DEFENSE));
        ticks(l, 2);
        assertEquals(1, GearLevel.bonus(worn, GearLevel.Bonus.DEFENSE));
        assertEquals(0, GearLevel.points(worn));
        // Defense adds its `per` value flat to the armour attribute, whereas speed multiplies.
        assertEquals(before + GearLevel.Bonus.DEFENSE.per,
                l.player.func_110148_a(SharedMonsterAttributes.field_188791_g).func_111126_e(), 1e-4);
        // With zero points `choose` returns false, so a second pick is refused.
        assertFalse(GearLevel.choose(worn, GearLevel.Bonus.DEFENSE), "no points left");
        // Empties the chest slot so the shared player is unarmoured for the next test.
        l.player.func_184201_a(EntityEquipmentSlot.CHEST, ItemStack.field_190927_a);
    }

    @Test
    void aSpeedPointRaisesTheHeldWeaponsAttackSpeed() {
        Launcher l = ModBoot.server();
        ItemStack sword = new ItemStack(ModItems.tool(ToolType.SWORD));
        ToolStats.write(sword, Materials.IRON, Materials.WOOD, Materials.WOOD);
        // `need(0)` is the experience from level 0 to level 1, so exactly this much yields one
        // level and one point.
        GearLevel.addXp(l.player, sword, GearLevel.need(0)); // one level: one point
        l.player.func_184611_a(EnumHand.MAIN_HAND, sword);
        // One tick lets the held sword's modifiers apply before the baseline speed is read.
        l.tick();
        double before = l.player.func_110148_a(SharedMonsterAttributes.field_188790_f).func_111126_e();
        ElreNor.NETWORK.sendToServer(new MessageGearChoice(EntityEquipmentSlot.MAINHAND, GearLevel.Bonus.SPEED));
        ticks(l, 2);
        // Speed scales the attack speed by `(1 + per)` rather than adding to it.
        assertEquals(before * (1 + GearLevel.Bonus.SPEED.per),
                l.player.func_110148_a(SharedMonsterAttributes.field_188790_f).func_111126_e(), 1e-4);
        l.player.func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
    }

    @Test
    void twoThornsShieldsBlockingEachOtherReflectOnce() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        // A second player two blocks south, so each has someone in front of his raised shield.
        EntityPlayerMP rival = new EntityPlayerMP(l.server, w, new GameProfile(UUID.randomUUID(), "Rival"), new PlayerInteractionManager(w));
        rival.func_70107_b(l.player.field_70165_t, l.player.field_70163_u, l.player.field_70161_v + 2);
        w.func_72838_d(rival);
        ItemStack[] shields = new ItemStack[2];
        EntityPlayerMP[] both = { l.player, rival };
        for (int i = 0; i < 2; i++) {
            shields[i] = GearStats.sample(new ItemStack(Gear.item(GearType.HEATER)), GearType.HEATER);
            GearLevel.addXp(both[i], shields[i], GearLevel.need(0)); // one level: one point, spent on thorns
            assertTrue(GearLevel.choose(shields[i], GearLevel.Bonus.THORNS));
            both[i].func_184611_a(EnumHand.OFF_HAND, shields[i]);
            // Starts using the off hand, which raises the shield.
            both[i].func_184598_c(EnumHand.OFF_HAND);
        }
        ticks(l, 60); // past the join invulnerability, both shields raised
        assertTrue(l.player.func_184585_cz() && rival.func_184585_cz());
        // The rival's shield blocks the 4-point blow, and its thorns hit the player. The player's
        // shield then blocks that reflection and must not send thorns back again.
        rival.func_70097_a(DamageSource.func_76365_a(l.player), 4f); // overflowed the stack before
        assertEquals(4, GearLevel.xp(shields[1]), "the rival's shield blocked the blow once");
        assertEquals(1, GearLevel.xp(shields[0]), "the player's shield met the reflected thorns once, and sent none back");
        // Lowers and removes both shields, then takes the rival out of the world.
        for (EntityPlayerMP p : both) { p.func_184602_cy(); p.func_184611_a(EnumHand.OFF_HAND, ItemStack.field_190927_a); }
        w.func_72900_e(rival);
    }

    @Test
    void bossesSlainAndRelicsHeldAreRecorded() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        l.tick(); // the world has started (at total time 0 every mob counts as inside a bard dodge window)
        assertFalse(Progress.defeated(l.player, 10));
        EntityElderGuardian boss = new EntityElderGuardian(w);
        boss.func_70107_b(l.player.field_70165_t + 3, l.player.field_70163_u, l.player.field_70161_v);
        w.func_72838_d(boss);
        // Damage this large kills the guardian in one hit credited to the player.
        boss.func_70097_a(DamageSource.func_76365_a(l.player), 10000f);
        // Recording is per number, not a threshold: 10 is set while 9 stays unset.
        assertTrue(Progress.defeated(l.player, 10));
        assertFalse(Progress.defeated(l.player, 9));

        l.player.field_71071_by.func_70441_a(new ItemStack(Relics.get(Relics.Kind.HERALD_EYE)));
        // Gives the relic scan time to run.
        ticks(l, 40);
        // Each relic kind sets the bit at its ordinal; for example, ordinal 2 gives 4.
        assertEquals(1 << Relics.Kind.HERALD_EYE.ordinal(), Progress.relics(l.player));
    }
}
