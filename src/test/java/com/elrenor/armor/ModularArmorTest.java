/*
 * Drives the Assembly Station container as clicks would: helpers place and activate a table, pick
 * a mode, put stacks into slots 0 to 2 and lift the result from slot 3. The built pieces are
 * checked through ArmorStats and then equipped on the shared server player to test the armour
 * attribute, wear from hits, traits and set effects. Tests that equip pieces or spawn zombies
 * remove them again at the end.
 */
package com.elrenor.armor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrenor.ModBoot;
import com.elrenor.inventory.ContainerAssemblyTable;
import com.elrenor.item.ItemModularArmor;
import com.elrenor.material.Materials;
import com.elrenor.registry.ModBlocks;
import com.elrenor.registry.ModItems;
import com.elrenor.tool.PartType;

import org.junit.jupiter.api.Test;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.inventory.ClickType;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.Launcher;

/** Modular armour: built at the Assembly Station, worn, its stats become attributes, its traits act in combat. */
class ModularArmorTest {

    /**
     * The part type picks the item and the material's meta picks the variant.
     */
    private static ItemStack part(PartType type, String material) {
        return new ItemStack(ModItems.part(type), 1, Materials.byId(material).meta);
    }

    /** Opens an Assembly Station placed in the world, as a right click does. */
    private static ContainerAssemblyTable openTable(Launcher l, BlockPos pos) {
        // The block is set and then activated directly; the container is then read from the
        // player, so activation must open it.
        WorldServer w = l.server.func_71218_a(0);
        w.func_175656_a(pos, ModBlocks.ASSEMBLY_TABLE.func_176223_P());
        ModBlocks.ASSEMBLY_TABLE.func_180639_a(w, pos, w.func_180495_p(pos), l.player, EnumHand.MAIN_HAND,
                EnumFacing.UP, 0.5f, 0.5f, 0.5f);
        return (ContainerAssemblyTable) l.player.field_71070_bA;
    }

    /**
     * The stack goes onto the cursor, and a left pickup click on the slot drops it there.
     */
    private static void put(Container c, EntityPlayerMP p, int slot, ItemStack stack) {
        p.field_71071_by.func_70437_b(stack);
        c.func_184996_a(slot, 0, ClickType.PICKUP, p);
        c.func_75142_b(); // the server's click handler syncs the container after each click
    }

    /**
     * A pickup click lifts the slot's stack onto the cursor; the cursor is read and then emptied
     * so the next put starts with nothing held.
     */
    private static ItemStack take(Container c, EntityPlayerMP p, int slot) {
        c.func_184996_a(slot, 0, ClickType.PICKUP, p);
        c.func_75142_b();
        ItemStack out = p.field_71071_by.func_70445_o();
        p.field_71071_by.func_70437_b(ItemStack.field_190927_a);
        return out;
    }

    /**
     * Builds one piece from core, plates and lining in that order, then closes the container so
     * the next openTable starts afresh.
     */
    private static ItemStack build(Launcher l, BlockPos pos, ArmorType type, String core, String plates, String lining) {
        ContainerAssemblyTable c = openTable(l, pos);
        // The id ARMOR_START plus the type's ordinal selects the piece, and slot 0 then takes that
        // type's first part.
        c.func_75140_a(l.player, ContainerAssemblyTable.ARMOR_START + type.ordinal());
        put(c, l.player, 0, part(type.parts[0], core));
        put(c, l.player, 1, part(PartType.ARMOR_PLATES, plates));
        put(c, l.player, 2, part(PartType.ARMOR_LINING, lining));
        ItemStack out = take(c, l.player, 3);
        l.player.func_71053_j();
        return out;
    }

    @Test
    void chestplateIsAssembledWornAndGivesItsArmour() {
        Launcher l = ModBoot.server();
        // Two blocks along x from the player; the other tests use -2 x, +3 z and -3 z so their
        // tables stand in separate spots.
        BlockPos pos = l.player.func_180425_c().func_177982_a(2, 0, 0);
        ContainerAssemblyTable c = openTable(l, pos);
        c.func_75140_a(l.player, ContainerAssemblyTable.ARMOR_START + ArmorType.CHESTPLATE.ordinal());
        put(c, l.player, 0, part(PartType.CHEST_CORE, "iron"));
        put(c, l.player, 1, part(PartType.ARMOR_PLATES, "iron"));
        put(c, l.player, 2, part(PartType.ARMOR_LINING, "leather"));
        ItemStack chest = take(c, l.player, 3);
        assertTrue(chest.func_77973_b() == ModItems.armor(ArmorType.CHESTPLATE), chest.toString());
        // Slot 0 is empty once the result is taken, so assembling used up the core part.
        assertTrue(c.func_75139_a(0).func_75211_c().func_190926_b(), "the parts are used up");

        ArmorStats s = ArmorStats.from(chest, ArmorType.CHESTPLATE);
        assertEquals("iron", s.materials[0].id);
        assertEquals("leather", s.materials[2].id);
        // The stack's maximum damage equals the durability in its stats.
        assertEquals(s.durability, chest.func_77958_k());

        l.player.func_184201_a(EntityEquipmentSlot.CHEST, chest);
        // The armour attribute is read after one tick and must equal the stats' armour within
        // 1e-4.
        l.tick();
        double armour = l.player.func_110148_a(SharedMonsterAttributes.field_188791_g).func_111126_e();
        assertEquals(s.armor, armour, 1e-4);

        // a zombie's hit wears the worn piece
        WorldServer w = l.server.func_71218_a(0);
        EntityZombie z = new EntityZombie(w);
        z.func_70107_b(l.player.field_70165_t + 1, l.player.field_70163_u, l.player.field_70161_v);
        w.func_72838_d(z);
        for (int i = 0; i < 60; i++) l.tick(); // past the join invulnerability
        // A hit of 6 from the zombie must leave the worn chestplate with damage above 0.
        l.player.func_70097_a(DamageSource.func_76358_a(z), 6f);
        assertTrue(l.player.func_184582_a(EntityEquipmentSlot.CHEST).func_77952_i() > 0, "worn by the hit");
        // The zombie and the chestplate are removed so later tests on the same player start
        // without them.
        z.func_70106_y();
        l.player.func_184201_a(EntityEquipmentSlot.CHEST, ItemStack.field_190927_a);
    }

    @Test
    void repairModeMendsWithTheCoreMaterialAndKeepsModifierRules() {
        Launcher l = ModBoot.server();
        BlockPos pos = l.player.func_180425_c().func_177982_a(-2, 0, 0);
        ItemStack chest = build(l, pos, ArmorType.CHESTPLATE, "iron", "iron", "leather");
        // Damage 40 before the repair; a copy goes into slot 0, so chest itself keeps its damage.
        chest.func_77964_b(40);
        ContainerAssemblyTable c = openTable(l, pos);
        c.func_75140_a(l.player, ContainerAssemblyTable.REPAIR);
        put(c, l.player, 0, chest.func_77946_l());
        // 64 ingots is more than the repair uses, so the check is only that some were spent.
        put(c, l.player, 2, new ItemStack(Items.field_151042_j, 64));
        ItemStack mended = take(c, l.player, 3);
        assertEquals(0, mended.func_77952_i());
        assertTrue(c.func_75139_a(2).func_75211_c().func_190916_E() < 64, "ingots spent");
        // The leftover ingots are lifted out to free slot 2 for the next item.
        take(c, l.player, 2);

        // iron block: protection; then another protection type and a helmet-only modifier don't go on
        put(c, l.player, 0, mended);
        put(c, l.player, 2, new ItemStack(net.minecraft.init.Blocks.field_150339_S));
        ItemStack prot = take(c, l.player, 3);
        // One iron block gives protection level 1.
        assertEquals(1, ArmorStats.from(prot, ArmorType.CHESTPLATE).level(ArmorModifier.PROTECTION));
        put(c, l.player, 0, prot);
        put(c, l.player, 2, new ItemStack(Items.field_151032_g));
        // An empty result slot means the combination is refused; the item stays in slot 2 and is
        // taken out next.
        assertTrue(c.getResultStack().func_190926_b(), "projectile protection beside protection");
        take(c, l.player, 2);
        put(c, l.player, 2, new ItemStack(net.minecraft.init.Blocks.field_150360_v));
        assertTrue(c.getResultStack().func_190926_b(), "respiration on a chestplate");
        l.player.func_71053_j();
    }

    @Test
    void traitsActOnAttackersAndBrokenPiecesCountForNothing() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        ItemStack boots = build(l, l.player.func_180425_c().func_177982_a(0, 0, 3), ArmorType.BOOTS,
                "cactus", "cactus", "cactus");
        assertTrue(ArmorStats.from(boots, ArmorType.BOOTS).has(ArmorTrait.SPIKY));
        l.player.func_184201_a(EntityEquipmentSlot.FEET, boots);
        // The same 60 ticks past the join invulnerability as the chestplate test, so the hit below
        // lands.
        for (int i = 0; i < 60; i++) l.tick();
        EntityZombie z = new EntityZombie(w);
        z.func_70107_b(l.player.field_70165_t + 1, l.player.field_70163_u, l.player.field_70161_v);
        w.func_72838_d(z);
        float hp = z.func_110143_aJ();
        // A hit of 4 from the zombie; SPIKY must lower the zombie's health.
        l.player.func_70097_a(DamageSource.func_76358_a(z), 4f);
        assertTrue(z.func_110143_aJ() < hp, "spiky pricks the attacker");

        ItemStack broken = l.player.func_184582_a(EntityEquipmentSlot.FEET);
        // Damage set to its maximum makes the piece broken.
        broken.func_77964_b(broken.func_77958_k());
        assertTrue(ItemModularArmor.isBroken(broken));
        // A broken piece adds no trait: the levels are either null or SPIKY's level is 0.
        assertTrue(ArmorTraitEvents.levels(l.player) == null
                || ArmorTraitEvents.levels(l.player)[ArmorTrait.SPIKY.ordinal()] == 0);
        assertTrue(broken.func_77973_b().getAttributeModifiers(EntityEquipmentSlot.FEET, broken).isEmpty());
        // A copy with damage 0 does give modifiers, so the empty list above comes from breakage
        // alone.
        ItemStack whole = broken.func_77946_l();
        whole.func_77964_b(0);
        assertFalse(whole.func_77973_b().getAttributeModifiers(EntityEquipmentSlot.FEET, whole).isEmpty());
        z.func_70106_y();
        l.player.func_184201_a(EntityEquipmentSlot.FEET, ItemStack.field_190927_a);
    }

    @Test
    void setTraitsNeedTwoPiecesToWake() {
        Launcher l = ModBoot.server();
        BlockPos pos = l.player.func_180425_c().func_177982_a(0, 0, -3);
        // The helmet is all glowstone, while the boots have glowstone only as the core; together
        // they count as two pieces of the set.
        ItemStack helmet = build(l, pos, ArmorType.HELMET, "glowstone", "glowstone", "glowstone");
        ItemStack boots = build(l, pos, ArmorType.BOOTS, "glowstone", "iron", "leather");
        assertTrue(ArmorStats.from(helmet, ArmorType.HELMET).has(ArmorTrait.PHOSPHOR));
        // Night vision is removed first, so the later check sees only what the set gives.
        l.player.func_184589_d(net.minecraft.init.MobEffects.field_76439_r);
        l.player.func_184201_a(EntityEquipmentSlot.HEAD, helmet);
        // 20 ticks after each change give the set check time to run before the effect is read.
        for (int i = 0; i < 20; i++) l.tick();
        assertTrue(l.player.func_70660_b(net.minecraft.init.MobEffects.field_76439_r) == null, "one piece: asleep");
        l.player.func_184201_a(EntityEquipmentSlot.FEET, boots);
        for (int i = 0; i < 20; i++) l.tick();
        assertTrue(l.player.func_70660_b(net.minecraft.init.MobEffects.field_76439_r) != null, "two pieces: night vision");
        l.player.func_184201_a(EntityEquipmentSlot.HEAD, ItemStack.field_190927_a);
        l.player.func_184201_a(EntityEquipmentSlot.FEET, ItemStack.field_190927_a);
    }
}
