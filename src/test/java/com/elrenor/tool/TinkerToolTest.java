/*
 * Drives modular tools in the hands of the shared server player: mining speed, harvest level and
 * area mining, attack damage, wear and breaking, right-click abilities and cooldowns, dual
 * wielding and combos, two-handed stowing, bows and crossbows, and mining traits. The helpers
 * write material stats into a fresh stack, equip it and tick so its attributes apply, lay a stone
 * floor and face the player north at a block, and spawn or strike a zombie. The world, player and
 * inventory persist between tests, so each test works at its own coordinates and several clear the
 * inventory first.
 */
package com.elrenor.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.elrenor.ModBoot;
import com.elrenor.item.ItemTinkerTool;
import com.elrenor.material.MaterialDef;
import com.elrenor.material.Materials;
import com.elrenor.registry.ModItems;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.Launcher;

/** Modular tools in a player's hands: mining (speed, harvest level, area), hitting, wear and breaking, weapon abilities. */
class TinkerToolTest {

    /**
     * One launcher and its world 0 serve every test; nothing resets them between tests, so no test
     * may rely on another having run first.
     */
    private static final Launcher L = ModBoot.server();
    private static final WorldServer W = L.server.func_71218_a(0);

    /**
     * Writes the materials into a fresh stack of the type's item; the tests read the resulting
     * numbers back with ToolStats.from for the same type.
     */
    private static ItemStack tool(ToolType type, MaterialDef... materials) {
        ItemStack stack = new ItemStack(ModItems.tool(type));
        ToolStats.write(stack, materials);
        return stack;
    }

    private static ItemStack hold(ItemStack stack) {
        L.player.func_184611_a(EnumHand.MAIN_HAND, stack);
        L.tick(); // the held item's attributes apply on the player's tick
        // Returns whatever the main hand holds after the tick; the tests read wear and stats from
        // this returned stack.
        return L.player.func_184614_ca();
    }

    /** The player stands on a stone floor south of {@code pos}, looking north at it. */
    private static void standBefore(BlockPos pos) {
        // A 5x5 stone floor one block below pos keeps the player standing while pos itself is
        // mined. For pos (600,121,600) the player ends at (600.5, 121, 601.5), centred on the
        // block south of pos, and yaw 180 faces north.
        for (int dx = -2; dx <= 2; dx++)
            for (int dz = -2; dz <= 2; dz++)
                W.func_175656_a(pos.func_177982_a(dx, -1, dz), Blocks.field_150348_b.func_176223_P());
        L.player.func_70080_a(pos.func_177958_n() + 0.5, pos.func_177956_o(), pos.func_177952_p() + 1.5, 180F, 0F);
        // Head yaw and the on-ground flag are set too, so the server sees a player standing and
        // looking straight at pos.
        L.player.field_70759_as = 180F;
        L.player.field_70122_E = true;
    }

    private static List<EntityItem> drops(BlockPos pos) {
        // Grows the block's box by 1.5 on every side, a cube from pos-1.5 to pos+2.5, wide enough
        // for items that pop out of the mined block.
        return W.func_72872_a(EntityItem.class, new AxisAlignedBB(pos).func_186662_g(1.5));
    }

    /**
     * Stone must mine at exactly the computed miningSpeed and drop cobblestone for one point of
     * wear; the later hit adds two more, for 3.
     */
    @Test
    void aStonePickaxeMinesStoneAndHitsAZombie() {
        BlockPos pos = new BlockPos(600, 121, 600);
        W.func_175656_a(pos, Blocks.field_150348_b.func_176223_P());
        ItemStack pick = hold(tool(ToolType.PICKAXE, Materials.STONE, Materials.WOOD));
        standBefore(pos);
        ToolStats stats = ToolStats.from(pick, ToolType.PICKAXE);

        assertEquals(stats.miningSpeed, L.player.func_184813_a(Blocks.field_150348_b.func_176223_P()), 1e-4);
        assertTrue(L.player.field_71134_c.func_180237_b(pos));
        assertTrue(W.func_175623_d(pos));
        assertTrue(drops(pos).stream().anyMatch(e -> e.func_92059_d().func_77973_b() == Item.func_150898_a(Blocks.field_150347_e)));
        assertEquals(1, pick.func_77952_i());

        EntityZombie zombie = zombieAhead();
        // 1.0 is the player's base attack damage, so the held tool adds exactly its attackDamage
        // stat.
        assertEquals(1.0 + stats.attackDamage,
                L.player.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e(), 1e-4);
        for (int i = 0; i < 40; i++) L.tick(); // attack cooldown
        float before = zombie.func_110143_aJ();
        L.player.func_71059_n(zombie);
        assertTrue(zombie.func_110143_aJ() < before);
        assertEquals(1 + 2, pick.func_77952_i(), "a tool hitting wears twice");
    }

    /**
     * A stone pickaxe can't harvest obsidian while a diamond one can; the diamond one is then
     * pushed past its maximum damage to test the broken state.
     */
    @Test
    void harvestLevelAndABrokenTool() {
        BlockPos pos = new BlockPos(610, 121, 600);
        W.func_175656_a(pos, Blocks.field_150343_Z.func_176223_P());
        standBefore(pos);
        ItemStack stone = hold(tool(ToolType.PICKAXE, Materials.STONE, Materials.WOOD));
        assertFalse(Blocks.field_150343_Z.canHarvestBlock(W, pos, L.player), "stone can't harvest obsidian");
        ItemStack diamond = hold(tool(ToolType.PICKAXE, Materials.DIAMOND, Materials.WOOD));
        assertTrue(Blocks.field_150343_Z.canHarvestBlock(W, pos, L.player));

        // worn down to nothing: it stays in hand, broken — no mining speed, no harvest, no attack bonus
        diamond.func_77964_b(diamond.func_77958_k() + 50);
        // Setting max+50 reads back as max, so damage is held at the maximum instead of passing
        // it.
        assertEquals(diamond.func_77958_k(), diamond.func_77952_i());
        ((ItemTinkerTool) diamond.func_77973_b()).damageTool(diamond, 5, L.player, true);
        assertSame(diamond, L.player.func_184614_ca());
        assertFalse(diamond.func_190926_b());
        assertTrue(ItemTinkerTool.isBroken(diamond));
        // The tick lets the broken state reach the held-item attributes; afterwards dig speed is
        // 1.0, harvest fails and attack damage is back to the base 1.0.
        L.tick();
        assertEquals(1.0F, diamond.func_77973_b().func_150893_a(diamond, Blocks.field_150348_b.func_176223_P()), 1e-6);
        assertFalse(Blocks.field_150343_Z.canHarvestBlock(W, pos, L.player));
        assertEquals(1.0, L.player.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e(), 1e-4);
    }

    @Test
    void aHammerMinesTheNineBlocksOfTheFaceItHits() {
        BlockPos pos = new BlockPos(620, 122, 600);
        // A 3x3 stone wall in the x-y plane around pos, plus one stone two blocks east that the
        // hammer must leave.
        for (int dx = -1; dx <= 1; dx++)
            for (int dy = -1; dy <= 1; dy++)
                W.func_175656_a(pos.func_177982_a(dx, dy, 0), Blocks.field_150348_b.func_176223_P());
        W.func_175656_a(pos.func_177982_a(2, 0, 0), Blocks.field_150348_b.func_176223_P()); // outside the 3x3
        ItemStack hammer = hold(tool(ToolType.HAMMER, Materials.IRON, Materials.WOOD, Materials.WOOD));
        // Feet at y - 1.62 + 0.5 put the eyes, 1.62 above the feet, level with the centre of pos,
        // 2.5 blocks south; the struck face is the south one, so the area spreads in x and y. For
        // pos y 122 the feet are at 120.88.
        L.player.func_70080_a(pos.func_177958_n() + 0.5, pos.func_177956_o() - 1.62 + 0.5, pos.func_177952_p() + 2.5, 180F, 0F);
        L.player.field_70759_as = 180F; // the head turns with the look, as the client reports it
        assertTrue(L.player.field_71134_c.func_180237_b(pos));
        for (int dx = -1; dx <= 1; dx++)
            for (int dy = -1; dy <= 1; dy++)
                assertTrue(W.func_175623_d(pos.func_177982_a(dx, dy, 0)), "mined " + dx + "," + dy);
        assertFalse(W.func_175623_d(pos.func_177982_a(2, 0, 0)));
        // Nine points of wear: one for each mined block of the 3x3.
        assertEquals(9, hammer.func_77952_i());
    }

    /**
     * A longsword right-click with a zombie 1.5 blocks east hurts it and starts the item's
     * cooldown; a second click during the cooldown only passes.
     */
    @Test
    void aWeaponAbilityFiresThenWaitsForItsCooldown() {
        BlockPos at = new BlockPos(630, 121, 600);
        standBefore(at);
        ItemStack sword = hold(tool(ToolType.LONGSWORD, Materials.IRON, Materials.WOOD, Materials.WOOD));
        EntityZombie zombie = new EntityZombie(W);
        zombie.func_70080_a(L.player.field_70165_t + 1.5, L.player.field_70163_u, L.player.field_70161_v, 0F, 0F);
        W.func_72838_d(zombie);
        float before = zombie.func_110143_aJ();
        ActionResult<ItemStack> r = sword.func_77973_b().func_77659_a(W, L.player, EnumHand.MAIN_HAND);
        assertEquals(EnumActionResult.SUCCESS, r.func_188397_a());
        assertTrue(zombie.func_110143_aJ() < before, "the spin hits what is around");
        assertTrue(L.player.func_184811_cZ().func_185141_a(sword.func_77973_b()));
        assertEquals(EnumActionResult.PASS, sword.func_77973_b().func_77659_a(W, L.player, EnumHand.MAIN_HAND).func_188397_a());
        // the off hand doesn't fire it, and a war hammer with nothing to strike fails without a cooldown
        ItemStack hammer = tool(ToolType.WAR_HAMMER, Materials.IRON, Materials.WOOD, Materials.WOOD);
        L.player.func_184611_a(EnumHand.OFF_HAND, hammer);
        assertEquals(EnumActionResult.PASS, hammer.func_77973_b().func_77659_a(W, L.player, EnumHand.OFF_HAND).func_188397_a());
        // Removing the zombie first means only the sky-facing look decides the main-hand FAIL.
        zombie.func_70106_y();
        L.player.func_184611_a(EnumHand.OFF_HAND, ItemStack.field_190927_a);
        hold(hammer);
        L.player.field_70125_A = -90F; // looking at the sky
        assertEquals(EnumActionResult.FAIL, hammer.func_77973_b().func_77659_a(W, L.player, EnumHand.MAIN_HAND).func_188397_a());
        assertFalse(L.player.func_184811_cZ().func_185141_a(hammer.func_77973_b()));
    }

    /**
     * Spawns a zombie 1.5 blocks north of the player, within reach and in the direction
     * standBefore faces.
     */
    private static EntityZombie zombieAhead() {
        EntityZombie z = new EntityZombie(W);
        z.func_70080_a(L.player.field_70165_t, L.player.field_70163_u, L.player.field_70161_v - 1.5, 0F, 0F);
        z.func_94061_f(true); // a target that doesn't hit back: its blows would knock the player off the floor
        W.func_72838_d(z);
        return z;
    }

    /**
     * Returns the health lost to one attack after 25 ticks of charge, so single and dual strikes
     * are compared at equal strength.
     */
    private static float strike(EntityZombie z) {
        for (int i = 0; i < 25; i++) L.tick(); // full attack strength
        z.field_70172_ad = 0;
        float before = z.func_110143_aJ();
        L.player.func_71059_n(z);
        return before - z.func_110143_aJ();
    }

    @Test
    void dualWieldAddsTheOffHandFillsTheMeterAndFiresACombo() {
        BlockPos at = new BlockPos(640, 121, 600);
        L.player.field_71071_by.func_174888_l();
        hold(tool(ToolType.DAGGER, Materials.IRON, Materials.WOOD, Materials.WOOD));
        standBefore(at);
        EntityZombie first = zombieAhead();
        float single = strike(first);
        first.func_70106_y();
        ItemStack off = tool(ToolType.DAGGER, Materials.IRON, Materials.WOOD, Materials.WOOD);
        L.player.func_184611_a(EnumHand.OFF_HAND, off);
        // Dual wielding counts only once the off-hand also holds a dagger.
        assertTrue(DualWield.isDual(L.player));
        EntityZombie z = zombieAhead();
        float dual = strike(z);
        assertTrue(dual > single, dual + " > " + single);
        // A single dual strike fills the meter to 12.
        assertEquals(12, DualWield.charge(L.player));
        assertTrue(off.func_77952_i() > 0, "the off-hand blade wears too");

        // a full meter: a main-hand right click is taken over by the combo (two daggers dance)
        z.func_70691_i(100F);
        // Healing before each strike keeps the zombie alive for however many strikes the meter
        // needs to reach DualWield.MAX.
        while (DualWield.charge(L.player) < DualWield.MAX) { z.func_70691_i(100F); strike(z); }
        z.func_70691_i(100F);
        z.func_70080_a(L.player.field_70165_t, L.player.field_70163_u, L.player.field_70161_v - 1.5, 0F, 0F); // knocked back: it comes again
        float before = z.func_110143_aJ();
        net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickItem click =
                new net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickItem(L.player, EnumHand.MAIN_HAND);
        // Forge's post returns true when a handler cancelled the event: the combo takes the click
        // instead of the item's own use, then empties the meter.
        assertTrue(net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(click));
        assertSame(DualWield.Combo.DANCE, DualWield.combo(L.player));
        assertEquals(0, DualWield.charge(L.player));
        assertTrue(z.func_110143_aJ() < before);

        // a two-handed weapon in the main hand pushes the off-hand item into the inventory
        L.player.func_184611_a(EnumHand.MAIN_HAND, tool(ToolType.COLOSSAL, Materials.IRON, Materials.WOOD, Materials.WOOD));
        // This tick applies the two-handed lock: the off-hand dagger moves into the inventory and
        // dual wielding ends.
        L.tick();
        assertTrue(L.player.func_184592_cb().func_190926_b());
        assertTrue(L.player.field_71071_by.func_70431_c(off));
        assertFalse(DualWield.isDual(L.player));
    }

    /**
     * Ten arrows in the off-hand beside a colossal weapon must all reach the main inventory after
     * one tick; they are summed over every stack, so a split still counts.
     */
    @Test
    void aTwoHandedWeaponStowsAPartialOffHandStackWhole() {
        L.player.field_71071_by.func_174888_l();
        hold(tool(ToolType.COLOSSAL, Materials.IRON, Materials.WOOD, Materials.WOOD));
        L.player.func_184611_a(EnumHand.OFF_HAND, new ItemStack(net.minecraft.init.Items.field_151032_g, 10));
        L.tick(); // the two-handed lock empties the off-hand
        assertTrue(L.player.func_184592_cb().func_190926_b());
        int arrows = 0;
        for (ItemStack s : L.player.field_71071_by.field_70462_a)
            if (s.func_77973_b() == net.minecraft.init.Items.field_151032_g) arrows += s.func_190916_E();
        assertEquals(10, arrows, "the ten arrows went into the inventory, none lost");
        // Clearing afterwards keeps these arrows out of later tests.
        L.player.field_71071_by.func_174888_l();
    }

    /**
     * With no arrows the bow fails; with two in slot 9 the bow looses one and the crossbow loads
     * the other, each use costing one point of wear.
     */
    @Test
    void aBowDrawsAndLoosesAnArrowAndACrossbowLoadsThenFires() {
        BlockPos at = new BlockPos(650, 121, 600);
        L.player.field_71071_by.func_174888_l();
        L.player.func_184611_a(EnumHand.OFF_HAND, ItemStack.field_190927_a);
        ItemStack bow = hold(tool(ToolType.BOW, Materials.WOOD, Materials.WOOD, Materials.STRING));
        standBefore(at);
        // no arrows: the bow won't draw
        assertEquals(EnumActionResult.FAIL, bow.func_77973_b().func_77659_a(W, L.player, EnumHand.MAIN_HAND).func_188397_a());
        // Slot 9 is the first main-inventory slot after the nine hotbar slots.
        L.player.field_71071_by.func_70299_a(9, new ItemStack(net.minecraft.init.Items.field_151032_g, 2));
        assertEquals(EnumActionResult.SUCCESS, bow.func_77973_b().func_77659_a(W, L.player, EnumHand.MAIN_HAND).func_188397_a());
        assertTrue(L.player.func_184587_cr());
        int draw = com.elrenor.item.ItemTinkerRanged.drawTicks(ToolType.BOW, ToolStats.from(bow, ToolType.BOW));
        // Two ticks past drawTicks make sure the draw is full before release.
        for (int i = 0; i < draw + 2; i++) L.tick();
        // Counted before release, so arrows already lying within 30 blocks of at don't upset the
        // plus-one check.
        int arrowsBefore = W.func_72872_a(net.minecraft.entity.projectile.EntityArrow.class, new AxisAlignedBB(at).func_186662_g(30)).size();
        L.player.func_184597_cx(); // released
        List<net.minecraft.entity.projectile.EntityArrow> arrows =
                W.func_72872_a(net.minecraft.entity.projectile.EntityArrow.class, new AxisAlignedBB(at).func_186662_g(30));
        assertEquals(arrowsBefore + 1, arrows.size());
        assertTrue(arrows.stream().anyMatch(a -> a.func_70241_g()), "a full draw is critical");
        assertEquals(1, L.player.field_71071_by.func_70301_a(9).func_190916_E());
        assertEquals(1, bow.func_77952_i());

        ItemStack xbow = hold(tool(ToolType.CROSSBOW, Materials.WOOD, Materials.WOOD, Materials.STRING));
        standBefore(at);
        xbow.func_77973_b().func_77659_a(W, L.player, EnumHand.MAIN_HAND);
        int xdraw = com.elrenor.item.ItemTinkerRanged.drawTicks(ToolType.CROSSBOW, ToolStats.from(xbow, ToolType.CROSSBOW));
        // Held past its draw the crossbow loads itself and ends the use, taking the last arrow;
        // the next use fires it.
        for (int i = 0; i < xdraw + 2; i++) L.tick();
        assertTrue(com.elrenor.item.ItemTinkerRanged.isLoaded(xbow));
        assertFalse(L.player.func_184587_cr());
        assertTrue(L.player.field_71071_by.func_70301_a(9).func_190926_b(), "the last arrow is loaded");
        assertEquals(EnumActionResult.SUCCESS, xbow.func_77973_b().func_77659_a(W, L.player, EnumHand.MAIN_HAND).func_188397_a());
        assertFalse(com.elrenor.item.ItemTinkerRanged.isLoaded(xbow));
        assertEquals(1, xbow.func_77952_i());
    }

    @Test
    void aGreatbowLoosesAtFullSpeedWithItsArrowsInTheOffHand() {
        // 40 blocks from the bow test's spot, so the 3-block search around at finds only this
        // shot.
        BlockPos at = new BlockPos(650, 121, 640);
        L.player.field_71071_by.func_174888_l();
        ItemStack bow = hold(tool(ToolType.GREATBOW, Materials.WOOD, Materials.WOOD, Materials.STRING));
        L.player.func_184611_a(EnumHand.OFF_HAND, new ItemStack(net.minecraft.init.Items.field_151032_g, 5));
        standBefore(at);
        bow.func_77973_b().func_77659_a(W, L.player, EnumHand.MAIN_HAND);
        for (int i = 0; i < com.elrenor.item.ItemTinkerRanged.drawTicks(ToolType.GREATBOW, ToolStats.from(bow, ToolType.GREATBOW)) + 2; i++) L.tick();
        L.player.func_184597_cx();
        net.minecraft.entity.projectile.EntityArrow arrow =
                W.func_72872_a(com.elrenor.entity.EntityPiercingArrow.class, new AxisAlignedBB(at).func_186662_g(3)).get(0);
        // The magnitude of the arrow's velocity vector, compared against the type's base
        // arrowSpeed.
        double speed = Math.sqrt(arrow.field_70159_w * arrow.field_70159_w + arrow.field_70181_x * arrow.field_70181_x
                + arrow.field_70179_y * arrow.field_70179_y);
        assertTrue(speed > ToolType.GREATBOW.arrowSpeed, "the off-hand holds its own ammo, so the shot is not slowed: " + speed);
        // The shot took its arrow from the off-hand stack, 5 down to 4.
        assertEquals(4, L.player.func_184592_cb().func_190916_E());
        L.player.field_71071_by.func_174888_l();
    }

    /**
     * A coal head smelts iron ore into an ingot, an ender head sends cobblestone to the inventory
     * instead of the ground, and a forge heart mends a carried tool over time.
     */
    @Test
    void miningTraitsSmeltTheDropsOrPocketThem() {
        BlockPos pos = new BlockPos(660, 121, 600);
        L.player.field_71071_by.func_174888_l();
        hold(tool(ToolType.PICKAXE, Materials.COAL, Materials.WOOD)); // autosmelt
        standBefore(pos);
        W.func_175656_a(pos, Blocks.field_150366_p.func_176223_P());
        assertTrue(L.player.field_71134_c.func_180237_b(pos));
        assertTrue(drops(pos).stream().anyMatch(e -> e.func_92059_d().func_77973_b() == net.minecraft.init.Items.field_151042_j),
                "iron ore comes out as an ingot");

        // Five blocks off, so the drop boxes around pos and next don't overlap and the ingot can't
        // skew the second check.
        BlockPos next = pos.func_177965_g(5);
        hold(tool(ToolType.PICKAXE, Materials.ENDER, Materials.WOOD)); // drops go straight to the inventory
        standBefore(next);
        W.func_175656_a(next, Blocks.field_150348_b.func_176223_P());
        assertTrue(L.player.field_71134_c.func_180237_b(next));
        assertTrue(L.player.field_71071_by.func_70431_c(new ItemStack(Blocks.field_150347_e)));
        assertTrue(drops(next).stream().noneMatch(e -> e.func_92059_d().func_77973_b() == Item.func_150898_a(Blocks.field_150347_e)));

        // autoforge mends a tool carried in the inventory, a point every 40 ticks
        ItemStack forged = tool(ToolType.PICKAXE, Materials.FORGE_HEART, Materials.WOOD);
        // Damage 10 in slot 20, not in a hand: 80 ticks at one point per 40 mend 2, leaving 8.
        forged.func_77964_b(10);
        L.player.field_71071_by.func_70299_a(20, forged);
        for (int i = 0; i < 80; i++) L.tick();
        assertEquals(8, L.player.field_71071_by.func_70301_a(20).func_77952_i());
    }
}
