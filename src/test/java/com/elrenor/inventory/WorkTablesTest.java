/*
 * Drives the two work tables through their containers as a player would. open sets a table block
 * at a far-off position, puts the player beside it, right-clicks it and returns the container now
 * open. shiftIn quick-moves a stack from player inventory slot 9 into the table, a button id picks
 * a part or tool type by its ordinal, and take picks up the output slot. The part table turns
 * material into parts and rejects too little material or material that must be cast. The assembly
 * table builds tools, repairs them with head material and adds modifiers up to their cap.
 */
package com.elrenor.inventory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.elrenor.ModBoot;
import com.elrenor.item.ItemTinkerTool;
import com.elrenor.item.ItemToolPart;
import com.elrenor.material.Materials;
import com.elrenor.registry.ModBlocks;
import com.elrenor.registry.ModItems;
import com.elrenor.tile.TileWorkTable;
import com.elrenor.tool.Modifier;
import com.elrenor.tool.PartType;
import com.elrenor.tool.ToolStats;
import com.elrenor.tool.ToolType;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.inventory.ClickType;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.Launcher;

/** The part table makes tool parts from a material; the assembly table joins parts into a tool, repairs and modifies it. */
class WorkTablesTest {

    /**
     * One server and overworld serve every test in the class. Each test opens its table at its own
     * x (500, 503, 510, 520), so tables never overlap.
     */
    private static final Launcher L = ModBoot.server();
    private static final WorldServer W = L.server.func_71218_a(0);

    /** Places the table next to the player and right-clicks it: its container opens. */
    private static ContainerWorkTable open(Block block, BlockPos pos) {
        W.func_175656_a(pos, block.func_176223_P());
        // The player stands half a block in on x, level with the table and two and a half blocks
        // along z. The assertion below fails unless the click opens the screen from there.
        L.player.func_70080_a(pos.func_177958_n() + 0.5, pos.func_177956_o(), pos.func_177952_p() + 2.5, 0F, 0F);
        IBlockState st = W.func_180495_p(pos);
        assertTrue(block.func_180639_a(W, pos, st, L.player, EnumHand.MAIN_HAND, EnumFacing.UP, 0.5F, 1F, 0.5F));
        // This cast succeeds only if the activation opened one of the work-table containers.
        return (ContainerWorkTable) L.player.field_71070_bA;
    }

    /** Index in the container of the player's main-inventory slot 9. */
    private static int firstInv(ContainerWorkTable c) {
        // The player's 36 slots come last in the container, so size minus 36 is where they start,
        // which the doc above names inventory slot 9.
        return c.field_75151_b.size() - 36;
    }

    private static void shiftIn(ContainerWorkTable c, ItemStack stack) {
        L.player.field_71071_by.func_70299_a(9, stack);
        // Quick-moving that slot sends the whole stack into the table's input.
        c.func_184996_a(firstInv(c), 0, ClickType.QUICK_MOVE, L.player);
    }

    private static ItemStack take(ContainerWorkTable c) {
        L.player.field_71071_by.func_70437_b(ItemStack.field_190927_a);
        // firstInv minus 1 is the container slot just before the player's slots, the table's
        // output. It is clicked right after the carried stack is set empty, so the result is
        // picked up whole.
        c.func_184996_a(firstInv(c) - 1, 0, ClickType.PICKUP, L.player);
        ItemStack held = L.player.field_71071_by.func_70445_o();
        // Clearing again afterwards keeps the taken item out of the carried stack for the next
        // click.
        L.player.field_71071_by.func_70437_b(ItemStack.field_190927_a);
        return held;
    }

    private static ItemStack part(PartType type, int meta) {
        // Parts carry their material in metadata, and callers pass Materials meta values.
        return new ItemStack(ModItems.part(type), 1, meta);
    }

    @Test
    void partsFromThePartTableAssembleIntoAPickaxe() {
        // Starts from an empty player inventory so that slot 9 holds only what shiftIn puts there.
        L.player.field_71071_by.func_174888_l();
        ContainerWorkTable parts = open(ModBlocks.PART_TABLE, new BlockPos(500, 120, 500));
        assertTrue(parts instanceof ContainerPartTable);
        shiftIn(parts, new ItemStack(Blocks.field_150347_e, 4));
        // The button id is the part type's ordinal, and true means the table accepted it.
        assertTrue(parts.func_75140_a(L.player, PartType.PICK_HEAD.ordinal()));
        ItemStack head = take(parts);
        assertSame(ModItems.part(PartType.PICK_HEAD), head.func_77973_b());
        assertSame(Materials.STONE, ((ItemToolPart) head.func_77973_b()).getMaterial(head));
        // Four cobblestone went in and one remains, so a pick head costs three.
        assertEquals(1, parts.getTable().inventory.getStackInSlot(0).func_190916_E(), "three cobblestone spent");

        // Takes out up to 64 from the input slot so the wood sits there alone.
        parts.getTable().inventory.extractItem(0, 64, false);
        shiftIn(parts, new ItemStack(Blocks.field_150344_f, 1));
        parts.func_75140_a(L.player, PartType.HANDLE.ordinal());
        ItemStack handle = take(parts);
        assertSame(Materials.WOOD, ((ItemToolPart) handle.func_77973_b()).getMaterial(handle));

        // Closes the part table's screen before the assembly table opens its own.
        L.player.func_71053_j();
        ContainerWorkTable asm = open(ModBlocks.ASSEMBLY_TABLE, new BlockPos(503, 120, 500));
        assertTrue(asm instanceof ContainerAssemblyTable);
        shiftIn(asm, head);
        shiftIn(asm, handle);
        assertTrue(asm.func_75140_a(L.player, ToolType.PICKAXE.ordinal()));
        ItemStack pick = take(asm);
        assertSame(ModItems.tool(ToolType.PICKAXE), pick.func_77973_b());
        ToolStats stats = ((ItemTinkerTool) pick.func_77973_b()).stats(pick);
        assertSame(Materials.STONE, stats.materials[0]);
        assertSame(Materials.WOOD, stats.materials[1]);
        // Durability is 131 scaled by 1.1 and rounded, so 144.1 gives 144.
        assertEquals(Math.round(131 * 1.1f), pick.func_77958_k());
        // Building the tool spends the first three table slots, leaving each one empty.
        for (int i = 0; i < 3; i++) assertTrue(asm.getTable().inventory.getStackInSlot(i).func_190926_b());
    }

    @Test
    void partTableRefusesCastMetalsAndShortStacks() {
        ContainerPartTable c = (ContainerPartTable) open(ModBlocks.PART_TABLE, new BlockPos(510, 120, 500));
        TileWorkTable t = c.getTable();
        // The type is chosen first, so each later change of the input only needs updateOutput to
        // recompute the result.
        c.func_75140_a(L.player, PartType.PICK_HEAD.ordinal());
        t.inventory.setStackInSlot(0, new ItemStack(Blocks.field_150347_e, 2)); // needs 3
        c.updateOutput();
        assertTrue(c.getResultStack().func_190926_b());
        t.inventory.setStackInSlot(0, new ItemStack(Items.field_151042_j, 8)); // iron is cast in the smeltery
        c.updateOutput();
        assertTrue(c.getResultStack().func_190926_b());
        t.inventory.setStackInSlot(0, new ItemStack(Blocks.field_150344_f, 8));
        // Choosing a type also recomputes the output, so no updateOutput call follows here.
        c.func_75140_a(L.player, PartType.BOWSTRING.ordinal()); // wood makes no bowstring
        assertTrue(c.getResultStack().func_190926_b());
        // optionCount is one past the last valid button id, and the table rejects it.
        assertFalse(c.func_75140_a(L.player, c.optionCount()));

        // shift-clicking the output crafts while material lasts
        L.player.field_71071_by.func_174888_l();
        t.inventory.setStackInSlot(0, new ItemStack(Blocks.field_150344_f, 3));
        c.func_75140_a(L.player, PartType.HANDLE.ordinal());
        // Quick-moving the output repeats the craft while input lasts: 3 wood at one each make 3
        // handles and leave the slot empty.
        c.func_184996_a(firstInv(c) - 1, 0, ClickType.QUICK_MOVE, L.player);
        assertTrue(t.inventory.getStackInSlot(0).func_190926_b());
        assertTrue(c.getResultStack().func_190926_b());
        int handles = 0;
        // Handles are counted over every player slot, since quick-move may spread them across
        // several.
        for (int i = 0; i < L.player.field_71071_by.func_70302_i_(); i++) {
            ItemStack st = L.player.field_71071_by.func_70301_a(i);
            if (st.func_77973_b() == ModItems.part(PartType.HANDLE)) handles += st.func_190916_E();
        }
        assertEquals(3, handles);
    }

    @Test
    void assemblyTableRepairsWithTheHeadMaterialAndAppliesModifiers() {
        ContainerAssemblyTable c = (ContainerAssemblyTable) open(ModBlocks.ASSEMBLY_TABLE, new BlockPos(520, 120, 500));
        TileWorkTable t = c.getTable();
        // a blade in the head slot is the wrong part for a pickaxe
        t.inventory.setStackInSlot(0, part(PartType.SWORD_BLADE, Materials.STONE.meta));
        t.inventory.setStackInSlot(1, part(PartType.HANDLE, Materials.WOOD.meta));
        // The part check happens on selection: slot 0 must hold the part the pickaxe needs as its
        // head.
        c.func_75140_a(L.player, ToolType.PICKAXE.ordinal());
        assertTrue(c.getResultStack().func_190926_b());

        ItemStack pick = new ItemStack(ModItems.tool(ToolType.PICKAXE));
        ToolStats.write(pick, Materials.STONE, Materials.WOOD);
        int max = pick.func_77958_k();
        // The tool takes 100 damage before it goes in slot 0, with 5 cobblestone as repair
        // material in slot 2 and slot 1 empty.
        pick.func_77964_b(100);
        t.inventory.setStackInSlot(0, pick);
        t.inventory.setStackInSlot(1, ItemStack.field_190927_a);
        t.inventory.setStackInSlot(2, new ItemStack(Blocks.field_150347_e, 5));
        c.func_75140_a(L.player, ContainerAssemblyTable.REPAIR);
        ItemStack fixed = c.getResultStack();
        // Each repair item restores a third of max durability, rounded up. With max 144 one item
        // restores 48, and 100 damage takes 3 items. 100 - 144 clamps to 0, so the tool comes out
        // whole and 2 cobblestone remain.
        int perItem = (int) Math.ceil(max / 3.0);
        int used = (int) Math.ceil(100.0 / perItem);
        assertEquals(Math.max(0, 100 - used * perItem), fixed.func_77952_i());
        assertFalse(fixed.func_190926_b());
        // Taking the output is what spends the 3 items and empties slot 0.
        take(c);
        assertEquals(5 - used, t.inventory.getStackInSlot(2).func_190916_E());
        assertTrue(t.inventory.getStackInSlot(0).func_190926_b());

        // an undamaged tool and a redstone block: haste, up to the modifier's cap
        ItemStack fresh = new ItemStack(ModItems.tool(ToolType.PICKAXE));
        ToolStats.write(fresh, Materials.STONE, Materials.WOOD);
        float speed = ToolStats.from(fresh, ToolType.PICKAXE).miningSpeed;
        // Applying HASTE maxLevel times puts the tool at the cap, so the redstone block has
        // nothing left to add.
        for (int i = 0; i < Modifier.HASTE.maxLevel; i++) ToolStats.apply(fresh, Modifier.HASTE);
        t.inventory.setStackInSlot(0, fresh);
        t.inventory.setStackInSlot(2, new ItemStack(Blocks.field_150451_bX));
        c.updateOutput();
        assertTrue(c.getResultStack().func_190926_b(), "haste is at its cap");
        // A new tool with no haste gets level 1 from the same block.
        ItemStack once = new ItemStack(ModItems.tool(ToolType.PICKAXE));
        ToolStats.write(once, Materials.STONE, Materials.WOOD);
        t.inventory.setStackInSlot(0, once);
        c.updateOutput();
        ItemStack hasted = c.getResultStack();
        assertEquals(1, ToolStats.from(hasted, ToolType.PICKAXE).level(Modifier.HASTE));
        // One haste level multiplies mining speed by 1.25, checked to within 1e-4.
        assertEquals(speed * 1.25f, ToolStats.from(hasted, ToolType.PICKAXE).miningSpeed, 1e-4);
    }

}
