// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.items.wrapper;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.items.ItemHandlerHelper;

import javax.annotation.Nonnull;

/** An IItemHandler over an IInventory, as Forge's. */
public class InvWrapper implements IItemHandlerModifiable {
    private final IInventory inv;

    /**
     * Unlike Forge's InvWrapper, this stub does not override equals or hashCode. Two wrappers over
     * the same inventory therefore compare by identity, where Forge's compare equal and hash like
     * the wrapped inventory.
     */
    public InvWrapper(IInventory inv) { this.inv = inv; }

    public IInventory getInv() { return inv; }
    @Override public int getSlots() { return inv.func_70302_i_(); }
    @Override @Nonnull public ItemStack getStackInSlot(int slot) { return inv.func_70301_a(slot); }

    @Override @Nonnull public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate) {
        if (stack.func_190926_b()) return ItemStack.field_190927_a;
        ItemStack inSlot = inv.func_70301_a(slot);
        if (!inSlot.func_190926_b()) {
            if (inSlot.func_190916_E() >= Math.min(inSlot.func_77976_d(), getSlotLimit(slot))) return stack;
            if (!ItemHandlerHelper.canItemStacksStack(stack, inSlot) || !inv.func_94041_b(slot, stack)) return stack;
            int m = Math.min(stack.func_77976_d(), getSlotLimit(slot)) - inSlot.func_190916_E();
            if (stack.func_190916_E() <= m) {
                if (!simulate) {
                    ItemStack copy = stack.func_77946_l();
                    copy.func_190917_f(inSlot.func_190916_E());
                    inv.func_70299_a(slot, copy);
                    inv.func_70296_d();
                }
                return ItemStack.field_190927_a;
            }
            stack = stack.func_77946_l();
            if (!simulate) {
                ItemStack copy = stack.func_77979_a(m);
                copy.func_190917_f(inSlot.func_190916_E());
                inv.func_70299_a(slot, copy);
                inv.func_70296_d();
            } else {
                stack.func_190918_g(m);
            }
            return stack;
        }
        if (!inv.func_94041_b(slot, stack)) return stack;
        int m = Math.min(stack.func_77976_d(), getSlotLimit(slot));
        if (m < stack.func_190916_E()) {
            stack = stack.func_77946_l();
            if (!simulate) {
                inv.func_70299_a(slot, stack.func_77979_a(m));
                inv.func_70296_d();
            } else {
                stack.func_190918_g(m);
            }
            return stack;
        }
        if (!simulate) {
            inv.func_70299_a(slot, stack);
            inv.func_70296_d();
        }
        return ItemStack.field_190927_a;
    }

    @Override @Nonnull public ItemStack extractItem(int slot, int amount, boolean simulate) {
        if (amount == 0) return ItemStack.field_190927_a;
        ItemStack inSlot = inv.func_70301_a(slot);
        if (inSlot.func_190926_b()) return ItemStack.field_190927_a;
        if (simulate) {
            if (inSlot.func_190916_E() < amount) return inSlot.func_77946_l();
            ItemStack copy = inSlot.func_77946_l();
            copy.func_190920_e(amount);
            return copy;
        }
        int m = Math.min(inSlot.func_190916_E(), amount);
        ItemStack decr = inv.func_70298_a(slot, m);
        inv.func_70296_d();
        return decr;
    }

    @Override public void setStackInSlot(int slot, @Nonnull ItemStack stack) { inv.func_70299_a(slot, stack); }
    @Override public int getSlotLimit(int slot) { return inv.func_70297_j_(); }
    @Override public boolean isItemValid(int slot, @Nonnull ItemStack stack) { return inv.func_94041_b(slot, stack); }
}
