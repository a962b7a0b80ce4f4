/*
 * Forms the shared base for work-table screens that turn input slots plus a chosen option into a
 * single result. A subclass adds its input slots and then calls finishSlots, which appends the
 * output slot and the player inventory and computes the first result. The result is recomputed
 * from computeOutput on every change pass, on a button click and when the client receives a new
 * selection. Taking from the output calls consumeInputs and recomputes the result. The selected
 * option is sent to clients as window property 0.
 */
package com.elrenor.inventory;

import com.elrenor.tile.TileWorkTable;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IContainerListener;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryCraftResult;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public abstract class ContainerWorkTable extends Container {

    public static final int WIDTH = 200, HEIGHT = 184;
    public static final int INV_X = 20, INV_Y = 102;

    protected final TileWorkTable table;

    /** computed output */
    protected final InventoryCraftResult result = new InventoryCraftResult();

    /** selected mold/option; set by client button id, synced back as property */
    protected int selected;

    /**
     * These are slot indices recorded by finishSlots; the input slots are 0..outputSlot-1, and the
     * player slots run from playerStart to the end.
     */
    private int outputSlot, playerStart;

    protected ContainerWorkTable(TileWorkTable table) {
        this.table = table;
    }

    /** called by subclasses after their input slots are added */
    protected void finishSlots(InventoryPlayer playerInv, int outputX, int outputY) {
        // The output index equals the number of input slots already added, which is why
        // finishSlots must follow the subclass's input slots.
        outputSlot = field_75151_b.size();
        func_75146_a(new SlotOutput(result, 0, outputX, outputY));

        playerStart = field_75151_b.size();
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                func_75146_a(new Slot(playerInv, col + row * 9 + 9, INV_X + col * 18, INV_Y + row * 18));
        for (int col = 0; col < 9; col++)
            func_75146_a(new Slot(playerInv, col, INV_X + col * 18, INV_Y + 58));

        updateOutput();
    }

    public ItemStack getResultStack() {
        return result.func_70301_a(0);
    }

    public int getSelected() {
        return selected;
    }

    public TileWorkTable getTable() {
        return table;
    }

    /** how many option buttons the GUI should offer */
    public abstract int optionCount();

    /** recompute output from inputs and the selected option; must be idempotent */
    protected abstract ItemStack computeOutput();

    /** shrink inputs by one crafting action */
    protected abstract void consumeInputs();

    public void updateOutput() {
        result.func_70299_a(0, computeOutput());
    }

    /** button id = selected option */
    @Override
    public boolean func_75140_a(EntityPlayer playerIn, int id) {
        // Any id from 0 to optionCount()-1 becomes the selection; for example, with 3 options, id
        // 3 returns false and changes nothing.
        if (id >= 0 && id < optionCount()) {
            selected = id;
            updateOutput();
            return true;
        }
        return false;
    }

    /**
     * Starts at -1 so the first change pass always sends the selection.
     */
    private int sentSelected = -1;

    @Override
    public void func_75142_b() {
        // The output is recomputed before the superclass syncs the slots, so a changed result
        // reaches clients in the same pass.
        updateOutput();
        super.func_75142_b();
        if (sentSelected != selected) {
            sentSelected = selected;
            for (IContainerListener l : field_75149_d) l.func_71112_a(this, 0, selected);
        }
    }

    @Override
    public void func_75132_a(IContainerListener listener) {
        super.func_75132_a(listener);
        // Only the new listener gets the current selection; the others are served by the change
        // check above.
        listener.func_71112_a(this, 0, selected);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_75137_b(int id, int data) {
        // Ignores values out of range and an unchanged selection, so no needless recompute
        // happens.
        if (id == 0 && data >= 0 && data < optionCount() && data != selected) {
            selected = data;
            updateOutput();
        }
    }

    @Override
    public boolean func_75145_c(EntityPlayer playerIn) {
        return table.isUsableByPlayer(playerIn);
    }

    // shift-click: output -> player, player -> input slots, input -> player
    @Override
    public ItemStack func_82846_b(EntityPlayer playerIn, int index) {
        Slot slot = field_75151_b.get(index);
        if (slot == null || !slot.func_75216_d()) return ItemStack.field_190927_a;
        ItemStack stack = slot.func_75211_c();
        ItemStack copy = stack.func_77946_l();
        int playerEnd = field_75151_b.size();

        if (index == outputSlot) {
            // The output goes into the player slots, filling from the end, and onSlotChange
            // receives both the merged-down stack and the original copy.
            if (!func_75135_a(stack, playerStart, playerEnd, true)) return ItemStack.field_190927_a;
            slot.func_75220_a(stack, copy);
        } else if (index >= playerStart) {
            // The end index is exclusive, so player items can reach only the input slots and never
            // the output.
            if (!func_75135_a(stack, 0, outputSlot, false)) return ItemStack.field_190927_a;
        } else {
            if (!func_75135_a(stack, playerStart, playerEnd, false)) return ItemStack.field_190927_a;
        }
        if (stack.func_190926_b()) slot.func_75215_d(ItemStack.field_190927_a);
        else slot.func_75218_e();
        // If nothing moved, an empty stack is returned; otherwise onTake runs for the source slot,
        // which for the output consumes the inputs.
        if (stack.func_190916_E() == copy.func_190916_E()) return ItemStack.field_190927_a;
        slot.func_190901_a(playerIn, stack);
        return copy;
    }

    private class SlotOutput extends Slot {
        SlotOutput(IInventory inventory, int index, int x, int y) {
            super(inventory, index, x, y);
        }

        @Override
        public boolean func_75214_a(ItemStack stack) {
            // Players can only take from the output, never place items into it.
            return false;
        }

        @Override
        public ItemStack func_190901_a(EntityPlayer thePlayer, ItemStack stack) {
            // The inputs shrink before the result is recomputed, so the new output reflects what
            // is left.
            consumeInputs();
            updateOutput();
            return super.func_190901_a(thePlayer, stack);
        }
    }
}
