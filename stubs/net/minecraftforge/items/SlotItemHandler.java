// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.items;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.ItemStack;

import javax.annotation.Nonnull;

/** A container slot over an IItemHandler slot. */
public class SlotItemHandler extends net.minecraft.inventory.Slot {
    private static final IInventory emptyInventory = new InventoryBasic("[Null]", true, 0);
    private final IItemHandler itemHandler;
    private final int index;

    public SlotItemHandler(IItemHandler itemHandler, int index, int xPosition, int yPosition) {
        super(emptyInventory, index, xPosition, yPosition);
        this.itemHandler = itemHandler;
        this.index = index;
    }

    @Override public boolean func_75214_a(@Nonnull ItemStack stack) {
        if (stack.func_190926_b() || !itemHandler.isItemValid(index, stack)) return false;
        IItemHandler handler = getItemHandler();
        ItemStack remainder;
        if (handler instanceof IItemHandlerModifiable) {
            IItemHandlerModifiable mod = (IItemHandlerModifiable) handler;
            ItemStack current = mod.getStackInSlot(index);
            mod.setStackInSlot(index, ItemStack.field_190927_a);
            remainder = mod.insertItem(index, stack, true);
            mod.setStackInSlot(index, current);
        } else {
            remainder = handler.insertItem(index, stack, true);
        }
        return remainder.func_190916_E() < stack.func_190916_E();
    }

    @Override @Nonnull public ItemStack func_75211_c() { return getItemHandler().getStackInSlot(index); }
    @Override public void func_75215_d(@Nonnull ItemStack stack) {
        ((IItemHandlerModifiable) getItemHandler()).setStackInSlot(index, stack);
        func_75218_e();
    }
    @Override public void func_75220_a(@Nonnull ItemStack oldStackIn, @Nonnull ItemStack newStackIn) {}
    @Override public int func_75219_a() { return itemHandler.getSlotLimit(index); }
    @Override public int func_178170_b(@Nonnull ItemStack stack) {
        ItemStack maxAdd = stack.func_77946_l();
        int maxInput = stack.func_77976_d();
        maxAdd.func_190920_e(maxInput);
        IItemHandler handler = getItemHandler();
        ItemStack currentStack = handler.getStackInSlot(index);
        if (handler instanceof IItemHandlerModifiable) {
            IItemHandlerModifiable mod = (IItemHandlerModifiable) handler;
            mod.setStackInSlot(index, ItemStack.field_190927_a);
            ItemStack remainder = mod.insertItem(index, maxAdd, true);
            mod.setStackInSlot(index, currentStack);
            return maxInput - remainder.func_190916_E();
        }
        ItemStack remainder = handler.insertItem(index, maxAdd, true);
        int current = currentStack.func_190916_E();
        int added = maxInput - remainder.func_190916_E();
        return current + added;
    }
    @Override public boolean func_82869_a(EntityPlayer player) { return !getItemHandler().extractItem(index, 1, true).func_190926_b(); }
    @Override @Nonnull public ItemStack func_75209_a(int amount) { return getItemHandler().extractItem(index, amount, false); }
    public IItemHandler getItemHandler() { return itemHandler; }
    @Override public boolean isSameInventory(net.minecraft.inventory.Slot other) { return other instanceof SlotItemHandler && ((SlotItemHandler) other).getItemHandler() == itemHandler; }
}
