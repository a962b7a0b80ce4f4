package com.elrenor.smeltery;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.elrenor.ModBoot;
import com.elrenor.inventory.ContainerSmeltery;
import com.elrenor.item.ItemCast;
import com.elrenor.item.ItemToolPart;
import com.elrenor.material.Materials;
import com.elrenor.registry.ModBlocks;
import com.elrenor.registry.ModItems;
import com.elrenor.tile.TileCasting;
import com.elrenor.tile.TileSmeltery;
import com.elrenor.tile.TileSmelteryTank;
import com.elrenor.tool.PartType;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.inventory.ClickType;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.CapabilityFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fml.Launcher;

/** The smeltery: build it, fuel it with a lava bucket, melt an ore through its GUI, pour through a faucet onto a cast. */
class SmelteryTest {

    /**
     * One server and world for every test in this class; each test builds at its own x so the
     * structures don't touch.
     */
    private static final Launcher L = ModBoot.server();
    private static final WorldServer W = L.server.func_71218_a(0);

    /** A 1x1x1 smeltery: interior at {@code in}, controller north (facing away), tank east, drain west, bricks south and below. */
    private static TileSmeltery build(BlockPos in) {
        return build(in, 1);
    }

    /** A w x 1 x 1 smeltery along x from {@code in}: tank at the east end, drain at the west end. */
    private static TileSmeltery build(BlockPos in, int w) {
        // For each interior column: floor below, wall south, and a brick under the north wall.
        for (int i = 0; i < w; i++) {
            BlockPos p = in.func_177965_g(i);
            W.func_175656_a(p.func_177977_b(), ModBlocks.SMELTERY_BRICKS.func_176223_P());
            W.func_175656_a(p.func_177968_d(), ModBlocks.SMELTERY_BRICKS.func_176223_P());
            W.func_175656_a(p.func_177978_c().func_177977_b(), ModBlocks.SMELTERY_BRICKS.func_176223_P());
            // Column 0's north block is left empty; the controller is placed there.
            if (i > 0) W.func_175656_a(p.func_177978_c(), ModBlocks.SMELTERY_BRICKS.func_176223_P());
        }
        // The tank sits just past the last column, in.east(w); the drain is west of column 0.
        W.func_175656_a(in.func_177965_g(w), ModBlocks.SMELTERY_TANK.func_176223_P());
        W.func_175656_a(in.func_177976_e(), ModBlocks.SMELTERY_DRAIN.func_176223_P());
        // the player stands north of the wall and places the controller: it faces him
        L.player.func_70080_a(in.func_177958_n() + 0.5, in.func_177956_o(), in.func_177952_p() - 3.5, 0F, 0F);
        L.player.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(ModBlocks.SMELTERY_CONTROLLER_ITEM));
        // The controller is placed on top of the block below in.north(), so it lands at
        // in.north().
        ModBlocks.SMELTERY_CONTROLLER_ITEM.func_180614_a(L.player, W, in.func_177978_c().func_177977_b(),
                EnumHand.MAIN_HAND, EnumFacing.UP, 0.5F, 1F, 0.5F);
        TileSmeltery t = (TileSmeltery) W.func_175625_s(in.func_177978_c());
        // The structure is checked explicitly so the tile is valid without waiting a tick.
        t.checkStructure();
        return t;
    }

    /**
     * Puts 4000 of lava straight into the tank, skipping the bucket path.
     */
    private static void fuel(BlockPos tank) {
        ((TileSmelteryTank) W.func_175625_s(tank)).tank.fill(new FluidStack(FluidRegistry.LAVA, 4000), true);
    }

    /**
     * Amount of the first fluid matching the metal; 0 when the smeltery holds none of it.
     */
    private static int amount(TileSmeltery t, Molten m) {
        for (FluidStack f : t.fluids) if (f.getFluid() == m.fluid) return f.amount;
        return 0;
    }

    /**
     * Replaces the main hand, then right-clicks the block; returns whether the block handled the
     * click.
     */
    private static boolean activate(BlockPos pos, ItemStack held) {
        L.player.func_184611_a(EnumHand.MAIN_HAND, held);
        IBlockState st = W.func_180495_p(pos);
        return st.func_177230_c().func_180639_a(W, pos, st, L.player, EnumHand.MAIN_HAND, EnumFacing.UP, 0.5F, 0.5F, 0.5F);
    }

    private static void ticks(int n) {
        for (int i = 0; i < n; i++) L.tick();
    }

    @Test
    void oreMeltsIntoMoltenIronThatIsPouredIntoASwordBlade() {
        BlockPos in = new BlockPos(300, 120, 300);
        TileSmeltery smeltery = build(in);
        assertNotNull(smeltery);
        assertSame(ModBlocks.SMELTERY_CONTROLLER, W.func_180495_p(in.func_177978_c()).func_177230_c());

        // fuel: a lava bucket into the tank
        assertTrue(activate(in.func_177974_f(), new ItemStack(Items.field_151129_at)));
        assertSame(Items.field_151133_ar, L.player.func_184586_b(EnumHand.MAIN_HAND).func_77973_b());
        // One bucket adds 1000 to the tank, and the player gets the empty bucket back.
        assertEquals(1000, ((TileSmelteryTank) W.func_175625_s(in.func_177974_f())).tank.getFluidAmount());

        // open the controller's GUI and shift-click an iron ore into the melting slot
        activate(in.func_177978_c(), ItemStack.field_190927_a);
        assertTrue(smeltery.valid);
        assertTrue(L.player.field_71070_bA instanceof ContainerSmeltery);
        ContainerSmeltery c = (ContainerSmeltery) L.player.field_71070_bA;
        L.player.field_71071_by.func_70299_a(9, new ItemStack(Blocks.field_150366_p));
        // Container slot 24 must be the player's inventory slot 9, where the ore was put; changing
        // the slot layout breaks this.
        int invSlot = 24; // first slot of the main inventory row
        c.func_184996_a(invSlot, 0, ClickType.QUICK_MOVE, L.player);
        assertSame(Item(Blocks.field_150366_p), smeltery.items.getStackInSlot(0).func_77973_b());

        // One ore melts into 288 (asserted below); meltTime(288) plus a 5-tick margin.
        ticks(SmelteryRecipes.meltTime(288) + 5);
        assertTrue(smeltery.items.getStackInSlot(0).func_190926_b());
        assertEquals(1, smeltery.fluids.size());
        assertSame(Molten.IRON.fluid, smeltery.fluids.get(0).getFluid());
        assertEquals(288, smeltery.fluids.get(0).amount);
        assertTrue(((TileSmelteryTank) W.func_175625_s(in.func_177974_f())).tank.getFluidAmount() < 1000, "lava burnt");

        // a faucet on the drain, a casting table below it holding a sword blade cast
        BlockPos faucet = in.func_177985_f(2);
        BlockPos table = faucet.func_177977_b();
        W.func_175656_a(table, ModBlocks.CASTING_TABLE.func_176223_P());
        W.func_175656_a(faucet, ModBlocks.FAUCET.func_176223_P().func_177226_a(com.elrenor.block.smeltery.BlockFaucet.FACING, EnumFacing.WEST));
        ItemStack cast = ItemCast.of(PartType.SWORD_BLADE);
        assertTrue(activate(table, cast));
        assertTrue(activate(faucet, ItemStack.field_190927_a));
        // 200 ticks to pour all 288 and let it set.
        ticks(200);

        TileCasting casting = (TileCasting) W.func_175625_s(table);
        // Copied so the expected stack stays the same after the blade is taken.
        ItemStack out = casting.inventory.getStackInSlot(TileCasting.OUTPUT).func_77946_l();
        assertTrue(out.func_77973_b() instanceof ItemToolPart, out.toString());
        assertSame(PartType.SWORD_BLADE, ((ItemToolPart) out.func_77973_b()).getType());
        assertSame(Materials.IRON, ((ItemToolPart) out.func_77973_b()).getMaterial(out));
        assertTrue(smeltery.fluids.isEmpty());
        assertFalse(casting.inventory.getStackInSlot(TileCasting.BASE).func_190926_b(), "the cast stays");

        // the player takes the blade off the table
        L.player.field_71071_by.func_174888_l();
        activate(table, ItemStack.field_190927_a);
        assertTrue(casting.inventory.getStackInSlot(TileCasting.OUTPUT).func_190926_b());
        assertTrue(L.player.field_71071_by.func_70431_c(out));
    }

    @Test
    void copperAndTinMeltIntoBronzeButOnlyWithFuel() {
        BlockPos in = new BlockPos(340, 120, 300);
        TileSmeltery t = build(in, 2);
        assertTrue(t.valid);
        // A 2-wide smeltery gives 2 slots and twice CAPACITY_PER_BLOCK.
        assertEquals(2, t.slots);
        assertEquals(2 * TileSmeltery.CAPACITY_PER_BLOCK, t.capacity);
        ItemStack copper = new ItemStack(ModItems.INGOT, 1, Metal.COPPER.ordinal());
        ItemStack tin = new ItemStack(ModItems.INGOT, 1, Metal.TIN.ordinal());
        assertTrue(t.items.insertItem(0, copper, false).func_190926_b());
        assertTrue(t.items.insertItem(1, tin, false).func_190926_b());

        // no lava in the tank: nothing heats
        ticks(100);
        // Without lava there is no progress at all, and the copper stays in its slot.
        assertEquals(0, t.progress[0]);
        assertFalse(t.items.getStackInSlot(0).func_190926_b());

        fuel(in.func_177965_g(2));
        // Each slot holds one ingot, 144, so meltTime(144) plus a 10-tick margin.
        ticks(SmelteryRecipes.meltTime(144) + 10);
        assertTrue(t.items.getStackInSlot(0).func_190926_b());
        // 144 copper + 144 tin: three rounds of 48 copper + 16 tin -> 64 bronze each, one per tick
        assertEquals(0, amount(t, Molten.byMetal(Metal.COPPER)));
        assertEquals(96, amount(t, Molten.byMetal(Metal.TIN)));
        assertEquals(192, amount(t, Molten.byMetal(Metal.BRONZE)));

        // the GUI's button puts the bronze at the bottom: the drain pours it first
        assertSame(Molten.byMetal(Metal.TIN).fluid, t.fluids.get(0).getFluid());
        activate(in.func_177978_c(), ItemStack.field_190927_a);
        ContainerSmeltery c = (ContainerSmeltery) L.player.field_71070_bA;
        // With tin first, bronze was second in the list; button 101 is the press that moves it to
        // the bottom.
        assertTrue(c.func_75140_a(L.player, 100 + 1));
        IFluidHandler drain = W.func_175625_s(in.func_177976_e()).getCapability(CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY, EnumFacing.WEST);
        // Drains with simulate, so nothing leaves; only the fluid type is checked.
        assertSame(Molten.byMetal(Metal.BRONZE).fluid, drain.drain(10, false).getFluid());
    }

    @Test
    void anOpenWallOrAWrongItemKeepsTheSmelteryFromWorking() {
        BlockPos in = new BlockPos(380, 120, 300);
        TileSmeltery t = build(in);
        assertTrue(t.valid);
        // a wooden handle is no cast metal: it doesn't melt, and the slot refuses it
        ItemStack handle = new ItemStack(ModItems.part(PartType.HANDLE), 1, Materials.WOOD.meta);
        assertFalse(SmelteryRecipes.canMelt(handle));
        // insertItem returns what it could not take, so a non-empty result means the slot refused
        // the handle.
        assertFalse(t.items.insertItem(0, handle, false).func_190926_b());
        // an iron blade melts back into its two ingots
        assertEquals(288, SmelteryRecipes.total(SmelteryRecipes.melt(
                new ItemStack(ModItems.part(PartType.SWORD_BLADE), 1, Materials.IRON.meta))));

        // Validity only changes when checkStructure runs, so it is called right after breaking the
        // wall.
        W.func_175698_g(in.func_177968_d()); // break the south wall
        t.checkStructure();
        assertFalse(t.valid);
        // An invalid smeltery has no slots and accepts neither items nor fluid.
        assertEquals(0, t.slots);
        assertFalse(t.items.insertItem(0, new ItemStack(Items.field_151042_j), false).func_190926_b());
        assertEquals(0, t.getFluidHandler().fill(new FluidStack(Molten.IRON.fluid, 144), true));
    }

    @Test
    void castingRules() {
        BlockPos table = new BlockPos(420, 120, 300);
        W.func_175656_a(table, ModBlocks.CASTING_TABLE.func_176223_P());
        TileCasting c = (TileCasting) W.func_175625_s(table);
        IFluidHandler h = c.getCapability(CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY, EnumFacing.UP);
        // an empty table takes no metal
        assertEquals(0, h.fill(new FluidStack(Molten.IRON.fluid, 144), false));
        // iron can't make a bowstring
        assertTrue(activate(table, ItemCast.of(PartType.BOWSTRING)));
        // Even with a cast in place, iron and a bowstring have no recipe, so the table takes
        // nothing.
        assertEquals(0, h.fill(new FluidStack(Molten.IRON.fluid, 144), false));
        // An empty-hand click gives the cast back to the player.
        activate(table, ItemStack.field_190927_a); // take the cast back
        // gold poured over an iron blade makes the blade's cast and eats the blade
        assertTrue(activate(table, new ItemStack(ModItems.part(PartType.SWORD_BLADE), 1, Materials.IRON.meta)));
        // fill returns what it accepted: 288 of the 1000 offered, the same as the blade melts
        // into.
        assertEquals(288, h.fill(new FluidStack(Molten.GOLD.fluid, 1000), true));
        ticks(60);
        ItemStack out = c.inventory.getStackInSlot(TileCasting.OUTPUT);
        assertSame(ModItems.CAST, out.func_77973_b());
        assertSame(PartType.SWORD_BLADE, ItemCast.getPart(out));
        // The blade itself is used up.
        assertTrue(c.inventory.getStackInSlot(TileCasting.BASE).func_190926_b());

        // a basin turns a block's worth of iron into an iron block
        BlockPos basin = table.func_177965_g(2);
        W.func_175656_a(basin, ModBlocks.CASTING_BASIN.func_176223_P());
        TileCasting b = (TileCasting) W.func_175625_s(basin);
        // Iron with no cast makes nothing on a table; only the basin handles it.
        assertNull(SmelteryRecipes.table(Molten.IRON, ItemStack.field_190927_a));
        IFluidHandler bh = b.getCapability(CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY, EnumFacing.UP);
        // The basin takes exactly Molten.BLOCK of the 2000 offered.
        assertEquals(Molten.BLOCK, bh.fill(new FluidStack(Molten.IRON.fluid, 2000), true));
        ticks(100);
        assertSame(Item(Blocks.field_150339_S), b.inventory.getStackInSlot(TileCasting.OUTPUT).func_77973_b());
    }

    @Test
    void smelteryBlocksAreMadeFromGroutBricks() {
        // grout: sand, gravel and clay; in a furnace it turns into a seared brick
        net.minecraft.inventory.InventoryCrafting grid = new net.minecraft.inventory.InventoryCrafting(L.player.field_71069_bz, 3, 3);
        grid.func_70299_a(0, new ItemStack(Blocks.field_150354_m));
        grid.func_70299_a(1, new ItemStack(Blocks.field_150351_n));
        grid.func_70299_a(2, new ItemStack(Items.field_151119_aD));
        ItemStack grout = net.minecraft.item.crafting.CraftingManager.func_82787_a(grid, W);
        assertSame(ModItems.GROUT, grout.func_77973_b());
        // One grout recipe yields 2.
        assertEquals(2, grout.func_190916_E());
        ItemStack brick = net.minecraft.item.crafting.FurnaceRecipes.func_77602_a().func_151395_a(grout);
        assertSame(ModItems.SMELTERY_BRICK, brick.func_77973_b());

        // eight bricks around a furnace make the controller; without the furnace nothing
        for (int i = 0; i < 9; i++) grid.func_70299_a(i, new ItemStack(ModItems.SMELTERY_BRICK));
        grid.func_70299_a(4, new ItemStack(Blocks.field_150460_al));
        assertSame(Item(ModBlocks.SMELTERY_CONTROLLER),
                net.minecraft.item.crafting.CraftingManager.func_82787_a(grid, W).func_77973_b());
        // Without the furnace in the centre, the eight bricks alone craft nothing.
        grid.func_70299_a(4, ItemStack.field_190927_a);
        assertTrue(net.minecraft.item.crafting.CraftingManager.func_82787_a(grid, W).func_190926_b());
    }

    /**
     * Turns a block into its item for the assertSame checks.
     */
    private static net.minecraft.item.Item Item(Block b) {
        return net.minecraft.item.Item.func_150898_a(b);
    }
}
