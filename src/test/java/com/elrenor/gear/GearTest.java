/*
 * Builds gear at an Assembly Station the way a player would, through the container's click calls,
 * puts it on with a right-click and checks its effects on health, incoming damage, slot rules,
 * class ability and blocking. The build helper places and opens the table, picks the gear with a
 * button id, drops parts from the cursor into input slots 0 to 2, and takes slot 3's result onto
 * the cursor before clearing it and closing. Accessories.of exposes the worn slots: two for rings,
 * 2 for the amulet, 3 for the belt, and CLASS_SLOT. Tests clear what they put on so later tests
 * start bare.
 */
package com.elrenor.gear;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrenor.ElreNor;
import com.elrenor.ModBoot;
import com.elrenor.classes.Classes;
import com.elrenor.classes.MessageClassAction;
import com.elrenor.crafts.Jewelry;
import com.elrenor.inventory.ContainerAssemblyTable;
import com.elrenor.material.Materials;
import com.elrenor.registry.ModBlocks;
import com.elrenor.registry.ModItems;
import com.elrenor.smeltery.Gem;

import org.junit.jupiter.api.Test;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.projectile.EntityTippedArrow;
import net.minecraft.util.DamageSource;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.ClickType;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.Launcher;
import net.minecraftforge.items.IItemHandlerModifiable;

/** Accessories and class gear: built at the Assembly Station, worn by right click, their traits and abilities act. */
class GearTest {

    /**
     * The stack goes onto the cursor first, so the left click on the slot drops it in.
     */
    private static void put(Container c, EntityPlayerMP p, int slot, ItemStack stack) {
        p.field_71071_by.func_70437_b(stack);
        c.func_184996_a(slot, 0, ClickType.PICKUP, p);
        c.func_75142_b(); // the server's click handler syncs the container after each click
    }

    /** Builds a gear piece at an Assembly Station placed in the world, from parts of the given materials. */
    private static ItemStack build(Launcher l, BlockPos pos, GearType type, String... mats) {
        WorldServer w = l.server.func_71218_a(0);
        w.func_175656_a(pos, ModBlocks.ASSEMBLY_TABLE.func_176223_P());
        ModBlocks.ASSEMBLY_TABLE.func_180639_a(w, pos, w.func_180495_p(pos), l.player, EnumHand.MAIN_HAND,
                EnumFacing.UP, 0.5f, 0.5f, 0.5f);
        ContainerAssemblyTable c = (ContainerAssemblyTable) l.player.field_71070_bA;
        // Button id GEAR_START plus the type's ordinal picks which gear the table makes.
        c.func_75140_a(l.player, ContainerAssemblyTable.GEAR_START + type.ordinal());
        for (int i = 0; i < 3; i++) {
            // A null part skips that slot and its mats entry, which may then be null.
            if (type.parts[i] != null) {
                put(c, l.player, i, new ItemStack(ModItems.part(type.parts[i]), 1, Materials.byId(mats[i]).meta));
            }
        }
        // Clicking output slot 3 with an empty cursor picks the result up, so it is read from the
        // cursor; the cursor is then emptied so closing the screen doesn't drop it.
        c.func_184996_a(3, 0, ClickType.PICKUP, l.player);
        ItemStack out = l.player.field_71071_by.func_70445_o();
        l.player.field_71071_by.func_70437_b(ItemStack.field_190927_a);
        l.player.func_71053_j();
        return out;
    }

    /**
     * Puts the stack in the main hand, uses it, and returns only the result type.
     */
    private static EnumActionResult rightClick(Launcher l, ItemStack stack) {
        l.player.func_184611_a(EnumHand.MAIN_HAND, stack);
        return stack.func_77973_b().func_77659_a(l.player.field_70170_p, l.player, EnumHand.MAIN_HAND).func_188397_a();
    }

    private static void ticks(Launcher l, int n) {
        for (int i = 0; i < n; i++) l.tick();
    }

    @Test
    void rubyRingIsBuiltWornAndRaisesMaxHealth() {
        Launcher l = ModBoot.server();
        ItemStack ring = build(l, l.player.func_180425_c().func_177982_a(2, 0, 0), GearType.RING, "ruby", "iron", null);
        assertTrue(ring.func_77973_b() == Gear.item(GearType.RING), ring.toString());
        double before = l.player.func_110138_aP();

        assertEquals(EnumActionResult.SUCCESS, rightClick(l, ring));
        IItemHandlerModifiable inv = Accessories.of(l.player);
        assertNotNull(inv);
        assertTrue(l.player.func_184614_ca().func_190926_b(), "the ring left the hand");
        assertTrue(inv.getStackInSlot(0).func_77973_b() == Gear.item(GearType.RING));

        ticks(l, 20);
        // 20 ticks let the worn ring's bonus apply.
        assertEquals(before + 2.0, l.player.func_110138_aP(), 1e-6); // ruby heart: +2 health per level

        // Emptying the slot removes the bonus within 20 ticks.
        inv.setStackInSlot(0, ItemStack.field_190927_a);
        ticks(l, 20);
        assertEquals(before, l.player.func_110138_aP(), 1e-6);
    }

    @Test
    void anAmethystJewelSoftensAnArrowHit() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        IItemHandlerModifiable inv = Accessories.of(l.player);
        ItemStack jewel = GearStats.sample(new ItemStack(Gear.item(GearType.RING)), GearType.RING);
        // The gem's ordinal stored under Jewelry.KEY makes the ring an amethyst jewel.
        jewel.func_77978_p().func_74768_a(Jewelry.KEY, Gem.AMETHYST.ordinal());
        inv.setStackInSlot(0, jewel);
        ticks(l, 60); // past the join invulnerability
        l.player.func_70606_j(l.player.func_110138_aP());
        float hp = l.player.func_110143_aJ();
        l.player.func_70097_a(DamageSource.func_76353_a(new EntityTippedArrow(w), null), 10f);
        // 10 × 0.88 = 8.8 lost: from 20 health, 11.2 remains.
        assertEquals(hp - 10f * 0.88f, l.player.func_110143_aJ(), 1e-3, "one amethyst takes 12% off an arrow");
        inv.setStackInSlot(0, ItemStack.field_190927_a);
        ticks(l, 20);
    }

    @Test
    void slotsFitTheirTypesOnly() {
        Launcher l = ModBoot.server();
        IItemHandlerModifiable inv = Accessories.of(l.player);
        // All slots are cleared first so the ring count starts at zero.
        for (int i = 0; i < inv.getSlots(); i++) inv.setStackInSlot(i, ItemStack.field_190927_a);
        ItemStack ring = GearStats.sample(new ItemStack(Gear.item(GearType.RING)), GearType.RING);
        assertEquals(EnumActionResult.SUCCESS, rightClick(l, ring.func_77946_l()));
        assertEquals(EnumActionResult.SUCCESS, rightClick(l, ring.func_77946_l()));
        assertEquals(EnumActionResult.FAIL, rightClick(l, ring.func_77946_l()), "two ring slots only");
        // a belt doesn't go into the amulet slot, nor a ring into the class slot
        assertFalse(inv.insertItem(2, GearStats.sample(new ItemStack(Gear.item(GearType.BELT)), GearType.BELT), true)
                .func_190926_b());
        assertFalse(inv.insertItem(Accessories.CLASS_SLOT, ring.func_77946_l(), true).func_190926_b());
        for (int i = 0; i < inv.getSlots(); i++) inv.setStackInSlot(i, ItemStack.field_190927_a);
        l.player.func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);

        // shift-clicked from the inventory screen, a belt lands in the belt slot
        assertTrue(l.player.field_71069_bz instanceof com.elrenor.inventory.ContainerPlayerMT);
        l.player.field_71071_by.func_70299_a(9, GearStats.sample(new ItemStack(Gear.item(GearType.BELT)), GearType.BELT));
        // Container slot 9 holds inventory slot 9; the shift-click moves the belt to accessory
        // slot 3 and empties the inventory slot.
        l.player.field_71069_bz.func_184996_a(9, 0, net.minecraft.inventory.ClickType.QUICK_MOVE, l.player);
        assertTrue(inv.getStackInSlot(3).func_77973_b() == Gear.item(GearType.BELT));
        assertTrue(l.player.field_71071_by.func_70301_a(9).func_190926_b());
        inv.setStackInSlot(3, ItemStack.field_190927_a);
    }

    @Test
    void warBannerAbilityEmpowersItsClassAndGoesOnCooldown() {
        Launcher l = ModBoot.server();
        ItemStack banner = build(l, l.player.func_180425_c().func_177982_a(-2, 0, 0), GearType.WAR_BANNER,
                "iron", "wood", "gold");
        assertEquals(EnumActionResult.SUCCESS, rightClick(l, banner));
        // The right-click puts the banner where ItemClassGear.held finds it.
        assertTrue(ItemClassGear.held(l.player).func_77973_b() == Gear.item(GearType.WAR_BANNER));

        ElreNor.NETWORK.sendToServer(new MessageClassAction(0, Classes.Clazz.WARRIOR.ordinal()));
        ticks(l, 1);
        assertEquals(Classes.Clazz.WARRIOR, Classes.clazz(l.player));

        // Strength is removed before each use so any found afterwards comes from the ability.
        l.player.func_184589_d(MobEffects.field_76420_g);
        ElreNor.NETWORK.sendToServer(new MessageClassAction(2, 0));
        ticks(l, 1);
        assertNotNull(l.player.func_70660_b(MobEffects.field_76420_g));
        // Amplifier 1 is level II; the item then has a cooldown.
        assertEquals(1, l.player.func_70660_b(MobEffects.field_76420_g).func_76458_c(), "strength II for its class");
        assertTrue(l.player.func_184811_cZ().func_185141_a(Gear.item(GearType.WAR_BANNER)));

        l.player.func_184589_d(MobEffects.field_76420_g);
        ElreNor.NETWORK.sendToServer(new MessageClassAction(2, 0));
        ticks(l, 1);
        net.minecraft.potion.PotionEffect e = l.player.func_70660_b(MobEffects.field_76420_g);
        // On the second use only the banner's aura may remain, at amplifier 0.
        assertTrue(e == null || e.func_76458_c() == 0, "cooling down: no war cry (the banner's own aura is strength I)");
    }

    @Test
    void raisedShieldBlocksAndABucklerParriesEarly() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        ItemStack buckler = build(l, l.player.func_180425_c().func_177982_a(0, 0, -3), GearType.BUCKLER,
                "wood", "iron", "iron");
        assertTrue(buckler.func_77973_b() == Gear.item(GearType.BUCKLER), buckler.toString());
        ticks(l, 60); // past the join invulnerability
        l.player.func_70606_j(l.player.func_110138_aP());
        // With yaw 0 the player faces +z, so the zombie 1.5 blocks along +z stands in front.
        l.player.field_70177_z = 0f; // facing +z
        l.player.field_70759_as = 0f;
        EntityZombie z = new EntityZombie(w);
        z.func_70107_b(l.player.field_70165_t, l.player.field_70163_u, l.player.field_70161_v + 1.5);
        w.func_72838_d(z);

        assertEquals(EnumActionResult.SUCCESS, rightClick(l, buckler));
        assertTrue(l.player.func_184587_cr(), "raised");
        // 4 ticks raised keeps the hit inside the parry window: no damage and the attacker slowed.
        ticks(l, 4);
        float hp = l.player.func_110143_aJ();
        l.player.func_70097_a(DamageSource.func_76358_a(z), 6f);
        assertEquals(hp, l.player.func_110143_aJ(), 1e-6, "parried");
        assertNotNull(z.func_70660_b(MobEffects.field_76421_d), "the parried attacker is slowed");

        // past the parry window the raised shield still blocks a frontal blow, and wears
        ticks(l, 20);
        z.func_184589_d(MobEffects.field_76421_d);
        l.player.func_70097_a(DamageSource.func_76358_a(z), 6f);
        assertEquals(hp, l.player.func_110143_aJ(), 1e-6, "blocked");
        assertTrue(z.func_70660_b(MobEffects.field_76421_d) == null, "no parry");
        assertTrue(l.player.func_184607_cu().func_77952_i() > 0, "the shield took the blow");
        // Lowers the shield, removes the zombie and empties the hand for later tests.
        l.player.func_184602_cy();
        z.func_70106_y();
        l.player.func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
    }
}
