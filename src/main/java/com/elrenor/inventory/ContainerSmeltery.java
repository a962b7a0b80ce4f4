/*
 * Runs the smeltery screen: 24 melting slots laid out in a 6-wide grid, followed by the 36 player
 * inventory slots. On the server, each change pass turns the tile's state into 28 small integers,
 * sends only those that changed to every listener, and remembers what was sent. The client unpacks
 * them into the public progress, slot-count, fuel and heating fields. The client's slot count
 * decides which melting slots accept items, and button ids of 100 and up reorder the melting
 * slots.
 */
package com.elrenor.inventory;

import com.elrenor.smeltery.SmelteryRecipes;
import com.elrenor.tile.TileSmeltery;

import java.util.Arrays;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IContainerListener;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.minecraftforge.items.SlotItemHandler;

public class ContainerSmeltery extends Container {

    public static final int WIDTH = 200, HEIGHT = 200;
    public static final int INV_X = 20, INV_Y = 118;

    public final TileSmeltery tile;

    /**
     * Six slots per row, 22 px apart, with rows 20 px apart; for example, slot 7 sits at x = 14 +
     * 1*22 = 36, y = 16 + 1*20 = 36.
     */
    public static int slotX(int i) { return 14 + (i % 6) * 22; }
    public static int slotY(int i) { return 16 + (i / 6) * 20; }

    /** load progress 0-1000, client copy synced from tile */
    public final int[] progress = new int[24];
    public int slots, fuelAmount, fuelCapacity;
    public boolean heating;

    public ContainerSmeltery(InventoryPlayer playerInv, TileSmeltery tile) {
        this.tile = tile;

        for (int i = 0; i < 24; i++) {
            // The melting slots take container indices 0..23, so the player slots start at 24,
            // which the shift-click code relies on.
            func_75146_a(new SlotMelting(this, i, slotX(i), slotY(i)));
        }

        // The 27 main inventory slots use player indices 9..35, and the hotbar below uses 0..8.
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                func_75146_a(new Slot(playerInv, col + row * 9 + 9, INV_X + col * 18, INV_Y + row * 18));
        for (int col = 0; col < 9; col++)
            func_75146_a(new Slot(playerInv, col, INV_X + col * 18, INV_Y + 58));

        // This already works here because field initializers, including lastSent below, run before
        // the constructor body.
        Arrays.fill(lastSent, -1);
    }

    /** [0..23]=progress, [24]=slots, [25]=fuel(x10), [26]=cap(x10), [27]=heating */
    private final int[] lastSent = new int[28];

    /**
     * Packs the tile state into the 28 entries described on lastSent; for example, progress 150 of
     * required 600 gives 150*1000/600 = 250, and a required value of 0 or less gives 0 instead of
     * dividing.
     */
    private int[] currentValues() {
        int[] v = new int[28];
        for (int i = 0; i < 24; i++)
            v[i] = tile.required[i] <= 0 ? 0 : Math.min(1000, tile.progress[i] * 1000 / tile.required[i]);
        v[24] = tile.slots;
        // Fuel is sent in tens and capped at 32000; for example, 45000 is sent as 4500, and 12345
        // is sent as 1234 and read back as 12340.
        v[25] = Math.min(32000, tile.fuelAmount / 10);
        v[26] = Math.min(32000, tile.fuelCapacity / 10);
        v[27] = tile.fuelTicks > 0 ? 1 : 0;
        return v;
    }

    @Override
    public void func_75142_b() {
        // The superclass syncs the slot contents first, and then only the integer properties that
        // differ from the last sent values are pushed.
        super.func_75142_b();
        int[] v = currentValues();
        for (int i = 0; i < v.length; i++) {
            if (v[i] != lastSent[i]) {
                for (IContainerListener l : field_75149_d) l.func_71112_a(this, i, v[i]);
                lastSent[i] = v[i];
            }
        }
    }

    @Override
    public void func_75132_a(IContainerListener listener) {
        super.func_75132_a(listener);
        // This also makes the next pass resend to the listeners that were already attached, since
        // the same entries look changed for all of them.
        Arrays.fill(lastSent, -1); // new (or re-)receiver: push full state
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_75137_b(int id, int data) {
        // Reverses the packing done in currentValues; the fuel values are multiplied back by 10,
        // so their last digit is always 0 on the client.
        if (id < 24) progress[id] = data;
        else if (id == 24) slots = data;
        else if (id == 25) fuelAmount = data * 10;
        else if (id == 26) fuelCapacity = data * 10;
        else if (id == 27) heating = data != 0;
    }

    // button id 100+i: move melting slot i to the bottom
    @Override
    public boolean func_75140_a(EntityPlayer player, int id) {
        // Accepts ids 100..123; for example, id 105 moves melting slot 5, and any other id is
        // rejected.
        if (id >= 100 && id - 100 < progress.length) {
            tile.moveToBottom(id - 100);
            return true;
        }
        return false;
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        // The screen stays open only while the tile is still valid and the player is within 8
        // blocks of the block centre; 64 is 8 squared.
        return !tile.func_145837_r()
            && player.func_174818_b(tile.func_174877_v().func_177963_a(0.5, 0.5, 0.5)) <= 64.0;
    }

    // shift-click: melting slots -> player, player -> melting slots (meltable items only)
    @Override
    public ItemStack func_82846_b(EntityPlayer player, int index) {
        Slot slot = field_75151_b.get(index);
        if (slot == null || !slot.func_75216_d()) return ItemStack.field_190927_a;
        ItemStack stack = slot.func_75211_c();
        ItemStack copy = stack.func_77946_l();
        int melting = 24;

        if (index < melting) {
            // Melting slots go into the player slots, filling from the last index backwards.
            if (!func_75135_a(stack, melting, field_75151_b.size(), true))
                return ItemStack.field_190927_a;
        } else if (SmelteryRecipes.canMelt(stack) && func_75135_a(stack, 0, melting, false)) {
        } else {
            // A stack moves into the melting slots only if it can be melted and at least part of
            // it merged.
            return ItemStack.field_190927_a;
        }
        if (stack.func_190926_b()) slot.func_75215_d(ItemStack.field_190927_a);
        else slot.func_75218_e();
        return copy;
    }

    private static class SlotMelting extends SlotItemHandler {
        private final ContainerSmeltery container;
        private final int index;

        SlotMelting(ContainerSmeltery container, int index, int x, int y) {
            super(container.tile.items, index, x, y);
            this.container = container;
            this.index = index;
        }

        private boolean unlocked() {
            // On the client the synced slot count decides, and on the server the tile's own count
            // does, so only the first slots-many melting slots are open.
            return index < (container.tile.func_145831_w().field_72995_K ? container.slots : container.tile.slots);
        }

        @Override
        public boolean func_75214_a(ItemStack stack) {
            return unlocked() && SmelteryRecipes.canMelt(stack);
        }

        @Override
        public int func_75219_a() { return 1; }

        @Override
        public int func_178170_b(ItemStack stack) { return 1; }
    }
}
