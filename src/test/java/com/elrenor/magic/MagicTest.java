/*
 * Exercises the mod's magic on a booted server. The arena helper rebuilds a stone floor around
 * CENTER and resets the player's position, inventory, cursor, open screen and persisted magic
 * data; it also removes every other entity, so each test starts from the same state. open, put and
 * take drive the arcane containers the way clicks would. said captures what the server player
 * prints, so tests can look for message keys. The tests build and socket catalysts, cast and
 * regenerate mana, select spells through network messages, inscribe tomes and scrolls, melt
 * essence and cast foci, craft in the grid, roll loot, and check movement and damage-over-time
 * spells.
 */
package com.elrenor.magic;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import com.elrenor.ElreNor;
import com.elrenor.ModBoot;
import com.elrenor.inventory.ContainerArcane;
import com.elrenor.network.MessageSelectSpell;
import com.elrenor.network.MessageTableOption;
import com.elrenor.registry.ModBlocks;
import com.elrenor.registry.ModItems;
import com.elrenor.smeltery.SmelteryRecipes;
import com.elrenor.tile.TileCasting;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.inventory.ClickType;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.CapabilityFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fml.Launcher;

import net.minecraft.entity.boss.EntityWither;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.storage.loot.LootContext;
import net.minecraft.world.storage.loot.LootTable;
import com.elrenor.material.Materials;

import org.junit.jupiter.api.Test;

/** Magic: catalysts built at the arcane table, foci, casting and mana, spell selection, scrolls and tomes, the rune altar, essence fluids. */
class MagicTest {

    /**
     * The arena floor lies one block below this point, with targets placed a few blocks to the
     * south of it.
     */
    static final BlockPos CENTER = new BlockPos(300, 120, 300);

    /** An open stone floor high in the air, the player standing on it facing south, fresh magic state, empty hands. */
    static EntityPlayerMP arena(Launcher l) {
        WorldServer w = l.server.func_71218_a(0);
        // Layer y -1 is stone and layers 0 to 4 are air, giving a 13 by 15 floor (x -6..6, z
        // -6..8) with five blocks of headroom. This also wipes anything earlier tests built there;
        // z reaches two further south, where targets stand.
        for (int x = -6; x <= 6; x++)
            for (int z = -6; z <= 8; z++)
                for (int y = -1; y <= 4; y++)
                    w.func_175656_a(CENTER.func_177982_a(x, y, z), (y < 0 ? Blocks.field_150348_b : Blocks.field_150350_a).func_176223_P());
        EntityPlayerMP p = l.player;
        // Centres the player on the block with yaw 0 and pitch 0, so casts fly level towards +z.
        p.func_70080_a(CENTER.func_177958_n() + 0.5, CENTER.func_177956_o(), CENTER.func_177952_p() + 0.5, 0F, 0F);
        // Empties the inventory and then the cursor stack, so later reads of slot 0 and the cursor
        // see only what the test put there.
        p.field_71071_by.func_174888_l();
        p.field_71071_by.func_70437_b(ItemStack.field_190927_a);
        p.func_71053_j();
        // Removing the "ElreNorMagic" tag resets mana and experience; the tests then read a full
        // 100 mana.
        p.getEntityData().func_74775_l(EntityPlayer.PERSISTED_NBT_TAG).func_82580_o("ElreNorMagic");
        // Leaves only the player, so the bolt and item counts below see only entities the test
        // created.
        for (Entity e : w.field_72996_f) if (e != p) e.func_70106_y();
        // One tick lets the removals take effect before the test continues.
        l.tick();
        return p;
    }

    /** Opens the block's screen the way a right click does and returns the server container. */
    static ContainerArcane open(WorldServer w, EntityPlayerMP p, Block block, BlockPos pos) {
        // The block is placed first so the right-click acts on a real block at pos. The cast needs
        // the opened container to be a ContainerArcane.
        w.func_175656_a(pos, block.func_176223_P());
        block.func_180639_a(w, pos, w.func_180495_p(pos), p, EnumHand.MAIN_HAND, EnumFacing.UP, 0.5F, 0.5F, 0.5F);
        return (ContainerArcane) p.field_71070_bA;
    }

    /** Drops the stack from the cursor into the slot. */
    static void put(EntityPlayerMP p, ContainerArcane c, int slot, ItemStack s) {
        // Sets the cursor, then a left PICKUP click (button 0) drops the whole cursor stack into
        // the slot.
        p.field_71071_by.func_70437_b(s);
        c.func_184996_a(slot, 0, ClickType.PICKUP, p);
    }

    /** Picks the slot's stack up onto the cursor and returns it. */
    static ItemStack take(EntityPlayerMP p, ContainerArcane c, int slot) {
        // The click lifts the slot's stack onto the cursor; the cursor is then emptied so the next
        // put starts clean.
        c.func_184996_a(slot, 0, ClickType.PICKUP, p);
        ItemStack s = p.field_71071_by.func_70445_o();
        p.field_71071_by.func_70437_b(ItemStack.field_190927_a);
        return s;
    }

    /** What the player was told (status lines are printed by the server player). */
    static String said(Runnable r) {
        // Redirects System.out to a buffer only for the run and restores it in finally, so a
        // failure inside r still leaves standard output working.
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try { r.run(); } finally { System.setOut(old); }
        return out.toString(StandardCharsets.UTF_8);
    }

    static long bolts(WorldServer w) {
        // Counts only spell bolts not yet marked dead, so bolts that have already hit are not
        // counted.
        return w.field_72996_f.stream().filter(e -> e instanceof EntitySpellBolt && !e.field_70128_L).count();
    }

    static ItemStack staff(CatalystType t, SpellGroup focus) {
        ItemStack s = new ItemStack(ModItems.CATALYSTS.get(t));
        // A null focus leaves the catalyst bare; otherwise a tier-1 focus of that group is set by
        // its ordinal.
        if (focus != null) ItemCatalyst.setFocus(s, focus.ordinal(), 1);
        return s;
    }

    @Test
    void wandBuiltAtTheArcaneTableCastsAFireBoltThatBurnsAZombie() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        EntityPlayerMP p = arena(l);

        // Build a wand from stick, gold and emerald, then socket a fire focus.
        ContainerArcane c = open(w, p, ModBlocks.MAGIC_TABLE, CENTER.func_177982_a(-4, 0, 0));
        c.func_75140_a(p, 0);
        put(p, c, 0, new ItemStack(Items.field_151055_y));
        put(p, c, 1, new ItemStack(Items.field_151043_k));
        put(p, c, 2, new ItemStack(Items.field_151166_bC));
        // Taking the output uses up the stick, gold and emerald, as the next check on parts slot 0
        // confirms.
        ItemStack wand = take(p, c, ContainerArcane.OUT);
        assertTrue(wand.func_77973_b() instanceof ItemCatalyst, wand.toString());
        assertTrue(c.parts.func_70301_a(0).func_190926_b(), "the parts are used up");
        put(p, c, ContainerArcane.CAT, wand);
        // With the wand in CAT, a tier-1 fire focus placed in FOCUS is recorded on the wand, which
        // is read back after taking CAT.
        put(p, c, ContainerArcane.FOCUS, new ItemStack(ModItems.FOCUS, 1, ItemFocus.meta(SpellGroup.FIRE, 1)));
        wand = take(p, c, ContainerArcane.CAT);
        assertEquals(SpellGroup.FIRE.ordinal(), ItemCatalyst.focusGroup(wand));
        p.func_71053_j();

        EntityZombie z = new EntityZombie(w);
        // Five blocks south of the player, in the direction it faces, so the level bolt flies into
        // the zombie.
        z.func_70107_b(p.field_70165_t, p.field_70163_u, p.field_70161_v + 5);
        w.func_72838_d(z);
        float hp = z.func_110143_aJ();
        p.func_184611_a(EnumHand.MAIN_HAND, wand);
        wand.func_77973_b().func_77659_a(w, p, EnumHand.MAIN_HAND);
        // Mana starts at 100. The fire bolt costs 6 × 0.9 = 5.4 with this wand, leaving 94.6.
        assertEquals(100F - 6F * 0.9F, MagicData.mana(p), 1e-3F, "fire bolt: 6 mana at the wand's 0.9 cost");
        // Each cast grants 3 experience in the spell's group.
        assertEquals(3, MagicData.xp(p)[SpellGroup.FIRE.localIndex()]);
        // Six ticks give the bolt time to cover the five blocks.
        for (int i = 0; i < 6; i++) l.tick();
        assertTrue(z.func_110143_aJ() < hp, "the bolt hit the zombie");
        assertTrue(z.func_70027_ad(), "and set it on fire");
    }

    @Test
    void castingNeedsAFocusAndManaAndTheFocusTierAndLevelLimitTheSpells() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        EntityPlayerMP p = arena(l);

        ItemStack bare = staff(CatalystType.STAFF_CLAW, null);
        p.func_184611_a(EnumHand.MAIN_HAND, bare);
        // Without a focus the cast only prints no_focus and spends nothing.
        assertTrue(said(() -> bare.func_77973_b().func_77659_a(w, p, EnumHand.MAIN_HAND)).contains("msg.elrenor.no_focus"));
        assertEquals(100F, MagicData.mana(p));

        ItemStack fire = staff(CatalystType.STAFF_CLAW, SpellGroup.FIRE);
        p.func_184611_a(EnumHand.MAIN_HAND, fire);
        MagicData.setMana(p, 3F);
        // Three mana is too little for the first fire spell: the cast prints no_mana, keeps the 3
        // and launches no bolt.
        assertTrue(said(() -> fire.func_77973_b().func_77659_a(w, p, EnumHand.MAIN_HAND)).contains("msg.elrenor.no_mana"));
        assertEquals(3F, MagicData.mana(p));
        assertEquals(0, bolts(w));

        // Mana comes back 3 a second.
        for (int i = 0; i < 20; i++) l.tick();
        // Twenty ticks make one second, so 3 + 3 = 6.
        assertEquals(6F, MagicData.mana(p), 1e-3F);

        // A tier-1 focus gives the first spell at level 1, two from level 2, never more than two.
        ItemCatalyst item = (ItemCatalyst) fire.func_77973_b();
        assertEquals(1, item.available(p, fire).size());
        // 60 fire experience opens a second spell. Adding 5000 more still gives two, because the
        // tier-1 focus caps it; only the tier-3 focus opens all eight.
        MagicData.addXp(p, SpellGroup.FIRE, 60);
        assertEquals(2, item.available(p, fire).size());
        MagicData.addXp(p, SpellGroup.FIRE, 5000);
        assertEquals(2, item.available(p, fire).size());
        ItemCatalyst.setFocus(fire, SpellGroup.FIRE.ordinal(), 3);
        assertEquals(8, item.available(p, fire).size(), "tier III opens all eight");

        // The select-spell key: the client's message moves the selection and names the spell.
        String told = said(() -> ElreNor.NETWORK.sendToServer(new MessageSelectSpell(1)));
        // A step of +1 from selection 0 gives 1, whose spell key is fire_2.
        assertEquals(1, ItemCatalyst.selected(fire));
        assertTrue(told.contains("spell.elrenor.fire_2"), told);
        assertEquals("fire_2", item.current(p, fire).key());
        // From 1 a step of -2 gives -1, which wraps to 7 among the eight open spells.
        said(() -> ElreNor.NETWORK.sendToServer(new MessageSelectSpell(-2)));
        assertEquals(7, ItemCatalyst.selected(fire), "the selection wraps around");
    }

    @Test
    void aScrollIsLearnedAndInscribedIntoATomeWhichCastsOnRelease() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        EntityPlayerMP p = arena(l);

        ItemStack tome = new ItemStack(ModItems.CATALYSTS.get(CatalystType.TOME_ARCANE));
        // Two scrolls of meta 0, which maps to the first astral spell.
        ItemStack scroll = new ItemStack(ModItems.SCROLL, 2, 0);
        SpellDef astral1 = ItemSpellScroll.spell(0);
        assertEquals(SpellGroup.ASTRAL, astral1.group);
        p.func_184611_a(EnumHand.MAIN_HAND, scroll);
        p.func_184611_a(EnumHand.OFF_HAND, tome);
        // With the tome in the off hand, reading the scroll both teaches the spell and writes it
        // into the tome's memory, which ends up holding just its id.
        assertTrue(said(() -> ModItems.SCROLL.func_77659_a(w, p, EnumHand.MAIN_HAND)).contains("msg.elrenor.inscribed"));
        assertTrue(MagicData.knows(p, astral1));
        assertArrayEquals(new int[]{astral1.id}, ItemCatalyst.memory(tome));
        assertEquals(1, scroll.func_190916_E(), "a scroll teaching a new spell is spent");

        // Known already: nothing spent.
        p.func_184611_a(EnumHand.OFF_HAND, ItemStack.field_190927_a);
        // With the tome gone and the spell known, the scroll stays at 1.
        assertTrue(said(() -> ModItems.SCROLL.func_77659_a(w, p, EnumHand.MAIN_HAND)).contains("msg.elrenor.already_known"));
        assertEquals(1, scroll.func_190916_E());

        // A necromancy scroll never stays one.
        ItemStack necro = new ItemStack(ModItems.SCROLL, 1, 5 * 6);
        assertTrue(ItemSpellScroll.isNecro(necro.func_77960_j()));
        necro.func_77973_b().func_77663_a(necro, w, p, 0, false);
        assertFalse(ItemSpellScroll.isNecro(necro.func_77960_j()));

        // The tome charges while held and casts its spell on release, at full charge after 30 ticks.
        p.func_184611_a(EnumHand.MAIN_HAND, tome);
        // Right-clicking starts holding the tome rather than casting at once.
        tome.func_77973_b().func_77659_a(w, p, EnumHand.MAIN_HAND);
        assertTrue(p.func_184587_cr(), "the tome is being held");
        // Releasing with 72000 - 30 ticks left counts as 30 ticks held, a full charge. The cast
        // takes 5 mana (100 to 95) and launches exactly one bolt.
        tome.func_77973_b().func_77615_a(tome, w, p, 72000 - 30);
        assertEquals(95F, MagicData.mana(p), 1e-3F);
        assertEquals(1, bolts(w));
    }

    @Test
    void runeAltarSocketsRunesAndTheTableAddsSocketsForAPrice() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        EntityPlayerMP p = arena(l);

        ContainerArcane altar = open(w, p, ModBlocks.RUNE_ALTAR, CENTER.func_177982_a(-4, 0, 2));
        assertTrue(altar.altar);
        ItemStack staff = staff(CatalystType.STAFF_CLAW, SpellGroup.FIRE);
        ItemCatalyst item = (ItemCatalyst) staff.func_77973_b();
        SpellDef bolt = Spells.of(SpellGroup.FIRE).get(0);
        // The bare staff's multiplier for the fire bolt is the base the runes multiply.
        float plain = item.powerMult(staff, bolt);
        put(p, altar, ContainerArcane.CAT, staff);
        put(p, altar, ContainerArcane.RUNE0, new ItemStack(ModItems.RUNE, 1, Rune.POWER.ordinal()));
        put(p, altar, ContainerArcane.RUNE1, new ItemStack(ModItems.RUNE, 1, Rune.FLAME.ordinal()));
        ItemStack socketed = altar.catalyst();
        assertArrayEquals(new int[]{Rune.POWER.ordinal(), Rune.FLAME.ordinal()}, Rune.of(socketed));
        // Rune bonuses multiply: power ×1.2 and flame ×1.25 on a fire spell give plain × 1.5.
        assertEquals(plain * 1.2F * 1.25F, item.powerMult(socketed, bolt), 1e-4F, "power rune and a flame rune on a fire spell");
        // The rune slot's item check refuses blank runes.
        assertFalse(altar.func_75139_a(ContainerArcane.RUNE1).func_75214_a(new ItemStack(ModItems.RUNE, 1, ItemRune.BLANK)), "blank runes don't socket");

        // Taking a rune out gives it back and clears it on the catalyst.
        ItemStack back = take(p, altar, ContainerArcane.RUNE0);
        assertEquals(Rune.POWER.ordinal(), back.func_77960_j());
        assertArrayEquals(new int[]{Rune.FLAME.ordinal()}, Rune.of(altar.catalyst()));

        // At the arcane table a second focus socket costs an arcane socket item; only one can be added.
        ItemStack runed = take(p, altar, ContainerArcane.CAT);
        ContainerArcane table = open(w, p, ModBlocks.MAGIC_TABLE, CENTER.func_177982_a(-4, 0, -2));
        put(p, table, ContainerArcane.CAT, runed);
        // With no arcane socket item in the inventory, the socket button refuses with need_socket.
        assertTrue(said(() -> table.func_75140_a(p, ContainerArcane.SOCKET_BTN)).contains("msg.elrenor.need_socket"));
        // Added to the emptied inventory, the socket item lands in slot 0, which the spent check
        // reads.
        p.field_71071_by.func_70441_a(new ItemStack(ItemArcaneUpgrade.ITEM, 1, ItemArcaneUpgrade.SOCKET));
        assertTrue(table.func_75140_a(p, ContainerArcane.SOCKET_BTN));
        assertEquals(1, ItemCatalyst.sockets(table.catalyst()));
        assertEquals(0, p.field_71071_by.func_70301_a(0).func_190916_E(), "the socket item is spent");
        // The page button is refused for a staff.
        assertFalse(table.func_75140_a(p, ContainerArcane.PAGE_BTN), "pages are for tomes");
        // A second socket press reports upgrade_max, so at most one extra socket can be added.
        assertTrue(said(() -> table.func_75140_a(p, ContainerArcane.SOCKET_BTN)).contains("msg.elrenor.upgrade_max"));
        // The new socket takes a tier-2 ice focus in FOCUS2, read back through focusGroup index 1,
        // and its first spell joins the available list.
        put(p, table, ContainerArcane.FOCUS2, new ItemStack(ModItems.FOCUS, 1, ItemFocus.meta(SpellGroup.ICE, 2)));
        ItemStack two = table.catalyst();
        assertEquals(SpellGroup.ICE.ordinal(), ItemCatalyst.focusGroup(two, 1));
        assertTrue(item.available(p, two).contains(Spells.of(SpellGroup.ICE).get(0)), "the second focus adds its spells");
    }

    @Test
    void theTableInscribesKnownSpellsIntoATomeUpToItsMemory() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        EntityPlayerMP p = arena(l);

        ContainerArcane c = open(w, p, ModBlocks.MAGIC_TABLE, CENTER.func_177982_a(-4, 0, 4));
        put(p, c, ContainerArcane.CAT, new ItemStack(ModItems.CATALYSTS.get(CatalystType.TOME_SEALED)));
        List<SpellDef> blood = Spells.of(SpellGroup.BLOOD);
        // The window id ties each table-option message to this open container; SPELL_BTN plus n
        // picks blood spell n.
        Runnable first = () -> ElreNor.NETWORK.sendToServer(new MessageTableOption(c.field_75152_c, ContainerArcane.SPELL_BTN));
        // Before any blood spell is learned, the button reports spell_unknown.
        assertTrue(said(first).contains("msg.elrenor.spell_unknown"));
        for (SpellDef s : blood) MagicData.learn(p, s);
        // Buttons SPELL_BTN + 0..2 inscribe the first three blood spells.
        for (int i = 0; i < 3; i++) ElreNor.NETWORK.sendToServer(new MessageTableOption(c.field_75152_c, ContainerArcane.SPELL_BTN + i));
        assertEquals(3, ItemCatalyst.memory(c.catalyst()).length);
        // A fourth press fails with memory_full.
        assertTrue(said(() -> ElreNor.NETWORK.sendToServer(new MessageTableOption(c.field_75152_c, ContainerArcane.SPELL_BTN + 3)))
                .contains("msg.elrenor.memory_full"), "the sealed tome holds three");

        // A page adds a memory slot; it costs an arcane page.
        p.field_71071_by.func_70441_a(new ItemStack(ItemArcaneUpgrade.ITEM, 1, ItemArcaneUpgrade.PAGE));
        // The page item is spent to add one memory slot, so the fourth spell now fits after the
        // first three.
        ElreNor.NETWORK.sendToServer(new MessageTableOption(c.field_75152_c, ContainerArcane.PAGE_BTN));
        assertEquals(1, ItemCatalyst.pages(c.catalyst()));
        ElreNor.NETWORK.sendToServer(new MessageTableOption(c.field_75152_c, ContainerArcane.SPELL_BTN + 3));
        assertArrayEquals(new int[]{blood.get(0).id, blood.get(1).id, blood.get(2).id, blood.get(3).id}, ItemCatalyst.memory(c.catalyst()));

        // Pressing an inscribed spell again forgets it.
        first.run();
        assertArrayEquals(new int[]{blood.get(1).id, blood.get(2).id, blood.get(3).id}, ItemCatalyst.memory(c.catalyst()));

        // Breaking the table drops the tome lying on it.
        BlockPos at = CENTER.func_177982_a(-4, 0, 4);
        // Removing the table block drops the tome lying on it as an item entity that still holds
        // its three spells.
        w.func_175698_g(at);
        assertTrue(w.field_72996_f.stream().anyMatch(e -> e instanceof EntityItem && !e.field_70128_L
                && ItemCatalyst.memory(((EntityItem) e).func_92059_d()).length == 3), "the inscribed tome drops");
    }

    @Test
    void arcaneItemsMeltIntoEssenceThatCastsAFocusOnTheTable() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        arena(l);

        List<FluidStack> molten = SmelteryRecipes.melt(new ItemStack(Items.field_151065_br));
        // This item melts into exactly one fluid: 144 units of fire essence.
        assertEquals(1, molten.size());
        assertEquals(SpellGroup.FIRE, MagicFluids.elementOf(molten.get(0).getFluid()));
        assertEquals(144, molten.get(0).amount);
        assertTrue(SmelteryRecipes.melt(new ItemStack(Items.field_151100_aR, 1, 1)).isEmpty(), "of the dyes only ink and lapis melt");

        BlockPos pos = CENTER.func_177982_a(3, 0, 0);
        w.func_175656_a(pos, ModBlocks.CASTING_TABLE.func_176223_P());
        TileCasting table = (TileCasting) w.func_175625_s(pos);
        IFluidHandler in = table.getCapability(CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY, EnumFacing.UP);
        // Without a cast in BASE the table accepts no fluid.
        assertEquals(0, in.fill(molten.get(0).copy(), true), "no cast on the table, nothing to fill");
        table.inventory.setStackInSlot(TileCasting.BASE, new ItemStack(ModItems.FOCUS_CAST));
        // Four fills of 144 each, 576 in all, are each accepted whole.
        for (int i = 0; i < 4; i++) assertEquals(144, in.fill(molten.get(0).copy(), true));
        // Sixty ticks are enough to solidify; the output is a tier-1 fire focus and the focus cast
        // stays in BASE.
        for (int i = 0; i < 60; i++) l.tick();
        ItemStack out = table.inventory.getStackInSlot(TileCasting.OUTPUT);
        assertNotNull(out);
        assertEquals(ModItems.FOCUS, out.func_77973_b());
        assertEquals(ItemFocus.meta(SpellGroup.FIRE, 1), out.func_77960_j());
        assertEquals(ModItems.FOCUS_CAST, table.inventory.getStackInSlot(TileCasting.BASE).func_77973_b(), "the focus cast is kept");
    }

    /** Lays the rows out on a 3x3 crafting grid (a letter per slot, '.' empty) and returns what it crafts. */
    static ItemStack craft(WorldServer w, String[] rows, Object... key) {
        // A container that always reports itself usable is enough for the grid to exist without an
        // open screen.
        InventoryCrafting grid = new InventoryCrafting(new Container() {
            @Override public boolean func_75145_c(EntityPlayer p) { return true; }
        }, 3, 3);
        for (int y = 0; y < 3; y++)
            for (int x = 0; x < 3; x++) {
                // Each cell's letter is looked up in key, read as Character and ItemStack pairs;
                // letters with no entry, such as '.', leave the cell empty. Cells are numbered row
                // by row, so row 1, column 2 is slot 5.
                char ch = rows[y].charAt(x);
                for (int k = 0; k < key.length; k += 2)
                    if (((Character) key[k]) == ch) grid.func_70299_a(x + y * 3, ((ItemStack) key[k + 1]).func_77946_l());
            }
        return CraftingManager.func_82787_a(grid, w);
    }

    @Test
    void catalystsRunesAndFociCraftInTheGrid() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        ItemStack stick = new ItemStack(Items.field_151055_y), gold = new ItemStack(Items.field_151043_k),
                iron = new ItemStack(Items.field_151042_j), emerald = new ItemStack(Items.field_151166_bC);

        // Staff shape: key item F, crown C and gem G along the top, a second crown at the right of
        // row 2, and sticks down the diagonal. "Mats" records wood, gold and emerald in that
        // order.
        ItemStack staff = craft(w, new String[]{"FCG", ".SC", "S.."}, 'F', new ItemStack(Items.field_151145_ak), 'C', gold, 'G', emerald, 'S', stick);
        assertEquals(ModItems.CATALYSTS.get(CatalystType.STAFF_CLAW), staff.func_77973_b());
        assertArrayEquals(new int[]{Materials.byId("wood").meta, Materials.byId("gold").meta, Materials.byId("emerald").meta},
                staff.func_77978_p().func_74759_k("Mats"));
        // A second crown of a different metal breaks the match.
        assertTrue(craft(w, new String[]{"FCG", ".SI", "S.."}, 'F', new ItemStack(Items.field_151145_ak), 'C', gold, 'I', iron, 'G', emerald, 'S', stick).func_190926_b(),
                "the two crowns must match");
        // A different key item in the top-left corner gives the moon staff.
        assertTrue(craft(w, new String[]{"ECG", ".SC", "S.."}, 'E', new ItemStack(Items.field_151079_bi), 'C', gold, 'G', emerald, 'S', stick)
                .func_77973_b() == ModItems.CATALYSTS.get(CatalystType.STAFF_MOON), "the key picks the staff");

        ItemStack tome = craft(w, new String[]{".G.", "LBL", ".K."}, 'G', emerald, 'L', new ItemStack(Items.field_151116_aA),
                'B', new ItemStack(Items.field_151122_aG), 'K', new ItemStack(Items.field_151100_aR, 1, 4));
        assertEquals(ModItems.CATALYSTS.get(CatalystType.TOME_ARCANE), tome.func_77973_b());
        assertTrue(craft(w, new String[]{".G.", "LBL", ".K."}, 'G', emerald, 'L', new ItemStack(Items.field_151116_aA),
                'B', new ItemStack(Items.field_151122_aG), 'K', new ItemStack(Items.field_151100_aR, 1, 1)).func_190926_b(), "red dye is no lapis");

        // Four stone around dye meta 4 make four blank runes.
        ItemStack blank = craft(w, new String[]{".S.", "SLS", ".S."}, 'S', new ItemStack(Blocks.field_150348_b), 'L', new ItemStack(Items.field_151100_aR, 1, 4));
        assertEquals(ModItems.RUNE, blank.func_77973_b());
        assertEquals(ItemRune.BLANK, blank.func_77960_j());
        assertEquals(4, blank.func_190916_E());
        // A blank rune next to this item turns into the power rune.
        ItemStack power = craft(w, new String[]{"RP.", "...", "..."}, 'R', new ItemStack(ModItems.RUNE, 1, ItemRune.BLANK), 'P', new ItemStack(Items.field_151065_br));
        assertEquals(Rune.POWER.ordinal(), power.func_77960_j());

        ItemStack e2 = new ItemStack(ModItems.ESSENCE, 1, ItemFocus.meta(SpellGroup.ICE, 2));
        // A tier-1 ice focus, two tier-2 ice essences and a gold ingot upgrade the focus to tier
        // 2.
        ItemStack f2 = craft(w, new String[]{"FEE", "I..", "..."}, 'F', new ItemStack(ModItems.FOCUS, 1, ItemFocus.meta(SpellGroup.ICE, 1)), 'E', e2, 'I', gold);
        assertEquals(ModItems.FOCUS, f2.func_77973_b());
        assertEquals(ItemFocus.meta(SpellGroup.ICE, 2), f2.func_77960_j());
    }

    @Test
    void bossesDropScrollsAndDungeonChestsHoldMagicLoot() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        EntityPlayerMP p = arena(l);

        EntityWither wither = new EntityWither(w);
        wither.func_70107_b(p.field_70165_t + 3, p.field_70163_u, p.field_70161_v);
        w.func_72838_d(wither);
        // 10000 damage kills the wither within this call, so its drops are already in the world
        // when counted.
        wither.func_70097_a(DamageSource.field_76380_i, 10000F);
        // Exactly two scroll items must drop, and neither may be a necromancy scroll.
        long scrolls = w.field_72996_f.stream().filter(e -> e instanceof EntityItem
                && ((EntityItem) e).func_92059_d().func_77973_b() == ModItems.SCROLL).count();
        assertEquals(2, scrolls, "a wither drops two spell scrolls");
        for (Entity e : w.field_72996_f)
            if (e instanceof EntityItem && ((EntityItem) e).func_92059_d().func_77973_b() == ModItems.SCROLL)
                assertFalse(ItemSpellScroll.isNecro(((EntityItem) e).func_92059_d().func_77960_j()));

        // Seed 7 makes the 40 loot rolls repeatable.
        java.util.Random r = new java.util.Random(7);
        LootContext ctx = new LootContext.Builder(w).func_186471_a();
        LootTable library = w.func_184146_ak().func_186521_a(new ResourceLocation("minecraft:chests/stronghold_library"));
        LootTable smith = w.func_184146_ak().func_186521_a(new ResourceLocation("minecraft:chests/village_blacksmith"));
        int magic = 0;
        // Forty rolls of each table: the library must give more than 20 scrolls, essences or runes
        // in total, and the blacksmith none of the scrolls or runes.
        for (int i = 0; i < 40; i++) {
            for (ItemStack s : library.func_186462_a(r, ctx))
                if (s.func_77973_b() == ModItems.SCROLL || s.func_77973_b() == ModItems.ESSENCE || s.func_77973_b() == ModItems.RUNE) magic++;
            for (ItemStack s : smith.func_186462_a(r, ctx))
                assertFalse(s.func_77973_b() == ModItems.SCROLL || s.func_77973_b() == ModItems.RUNE, "no magic in the blacksmith's chest");
        }
        assertTrue(magic > 20, "the library is rich in scrolls: " + magic);
    }

    /** Selects the group's spell by its index and casts it with a tier-III focus. */
    static void castSpell(WorldServer w, EntityPlayerMP p, SpellGroup g, int index) {
        ItemStack staff = new ItemStack(ModItems.CATALYSTS.get(CatalystType.STAFF_CLAW));
        ItemCatalyst.setFocus(staff, g.ordinal(), 3);
        // Writes the selection straight into the "Sel" tag instead of going through the
        // select-spell message.
        staff.func_77978_p().func_74768_a("Sel", index);
        p.func_184611_a(EnumHand.MAIN_HAND, staff);
        staff.func_77973_b().func_77659_a(w, p, EnumHand.MAIN_HAND);
    }

    @Test
    void shadowStepMovesGlideBreaksTheFallAndBlackFlameBurnsOn() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        EntityPlayerMP p = arena(l);
        // 5000 experience in each group opens every spell the tier-3 focus allows.
        MagicData.addXp(p, SpellGroup.SHADOW, 5000);
        MagicData.addXp(p, SpellGroup.AIR, 5000);

        double z0 = p.field_70161_v;
        castSpell(w, p, SpellGroup.SHADOW, 1);
        // Shadow spell 1 moves the player 16 blocks along +z, to within half a block.
        assertEquals(16, p.field_70161_v - z0, 0.5, "shadow step: 16 blocks ahead through open air");

        castSpell(w, p, SpellGroup.AIR, 3);
        // Air spell 3 stores an "MTGlide" end time in the player's data, later than the current
        // world time.
        assertTrue(p.getEntityData().func_74763_f("MTGlide") > w.func_82737_E());
        p.func_70080_a(CENTER.func_177958_n() + 0.5, CENTER.func_177956_o() + 20, CENTER.func_177952_p() + 0.5, 0F, 0F);
        // Lifted 20 blocks and falling at -1, one tick clamps the vertical speed to exactly -0.16.
        p.field_70181_x = -1;
        l.tick();
        assertEquals(-0.16, p.field_70181_x, 1e-6, "gliding caps the fall speed");
        float hp = p.func_110143_aJ();
        // A 20-block fall deals no damage while gliding.
        p.func_180430_e(20F, 1F);
        assertEquals(hp, p.func_110143_aJ(), "no fall damage while gliding");

        // An eclipse tome's first spell leaves black flame that burns 2 a second.
        p.func_70080_a(CENTER.func_177958_n() + 0.5, CENTER.func_177956_o(), CENTER.func_177952_p() + 0.5, 0F, 0F);
        EntityVillager z = new EntityVillager(w);   // no armour, no burning in daylight
        z.func_70107_b(p.field_70165_t, p.field_70163_u, p.field_70161_v + 4);
        w.func_72838_d(z);
        ItemStack tome = new ItemStack(ModItems.CATALYSTS.get(CatalystType.TOME_ECLIPSE));
        // The eclipse tome gets paper, obsidian and onyx as its materials before casting.
        ItemCatalyst.setMats(tome, Materials.PAPER, Materials.byId("obsidian"), Materials.byId("onyx"));
        p.func_184611_a(EnumHand.MAIN_HAND, tome);
        // A player-capabilities flag is set only around the cast and reset in finally, so it
        // cannot carry over to later tests.
        p.field_71075_bZ.field_75098_d = true;
        try {
            ((ItemCatalyst) tome.func_77973_b()).tryCast(p, tome, 1F);
        } finally {
            p.field_71075_bZ.field_75098_d = false;
        }
        for (int i = 0; i < 4; i++) l.tick();
        // Within four ticks the bolt reaches the villager four blocks ahead and sets an
        // "MTBlackFlame" end time in its data.
        assertTrue(z.getEntityData().func_74763_f("MTBlackFlame") > w.func_82737_E(), "the bolt left black flame");
        float after = z.func_110143_aJ();
        for (int i = 0; i < 40; i++) l.tick();
        // Forty ticks are two seconds at 2 damage a second, so health drops by exactly 4.
        assertEquals(after - 4F, z.func_110143_aJ(), 1e-3F, "two seconds of black flame");
    }
}
