package com.elrenor.inventory;

import com.elrenor.gear.Accessories;
import com.elrenor.gear.ItemAccessory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.ContainerPlayer;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.SlotItemHandler;

/**
 * Stock player inventory (2x2 crafting, armor, offhand) extended with five
 * trinket slots.
 */
public class ContainerPlayerMT extends ContainerPlayer {

    // index of the first trinket slot, right after the vanilla slots
    public static final int ACC_FIRST = 46;
    /**
     * The five trinket slots sit in a two-column grid, with the fifth alone in the left column.
     */
    public static final int[] ACC_X = {77, 95, 77, 95, 77};
    public static final int[] ACC_Y = {8, 8, 26, 26, 44};

    public ContainerPlayerMT(InventoryPlayer inv, boolean localWorld, EntityPlayer player) {
        super(inv, localWorld, player);
        // shift the crafting grid right to clear the trinket slots
        for (int i = 1; i <= 4; i++) {
            // Slots 1 to 4 are the 2x2 crafting grid. Each moves one slot width (18) right, off
            // the trinket columns.
            field_75151_b.get(i).field_75223_e += 18;
        }
        IItemHandler handler = Accessories.of(player);
        // A fresh handler stands in when the player has none, so the five slots always exist and
        // ACC_FIRST + 5 stays a valid bound.
        if (handler == null) handler = new Accessories.Inv();
        for (int i = 0; i < 5; i++) {
            func_75146_a(new SlotItemHandler(handler, i, ACC_X[i], ACC_Y[i]));
        }
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer player, int index) {
        // trinket slots shift into the main inventory and hotbar
        if (index >= ACC_FIRST) {
            Slot slot = field_75151_b.get(index);
            if (slot != null && slot.func_75216_d()) {
                ItemStack s = slot.func_75211_c();
                ItemStack copy = s.func_77946_l();
                // The range 9 to 45 covers the main inventory and hotbar. Returning empty tells
                // the caller nothing moved.
                if (!func_75135_a(s, 9, 45, false)) return ItemStack.field_190927_a;
                if (s.func_190926_b()) {
                    slot.func_75215_d(ItemStack.field_190927_a);
                } else {
                    slot.func_75218_e();
                }
                // Returns the stack as it was before the move, as vanilla shift-click handling
                // expects.
                return copy;
            }
            return ItemStack.field_190927_a;
        }
        // bag/hotbar items shift into the trinket slots if they are
        // trinkets, falling through to vanilla handling otherwise
        if (index >= 9 && index < 45) {
            Slot slot = field_75151_b.get(index);
            if (slot != null && slot.func_75216_d()
                    && slot.func_75211_c().func_77973_b()
                    instanceof ItemAccessory) {
                ItemStack s = slot.func_75211_c();
                ItemStack copy = s.func_77946_l();
                // The end index is exclusive, covering the five trinket slots. If none has room,
                // handling falls through to vanilla below.
                if (func_75135_a(s, ACC_FIRST, ACC_FIRST + 5, false)) {
                    if (s.func_190926_b()) {
                        slot.func_75215_d(ItemStack.field_190927_a);
                    } else {
                        slot.func_75218_e();
                    }
                    return copy;
                }
            }
        }
        return super.func_82846_b(player, index);
    }
}
