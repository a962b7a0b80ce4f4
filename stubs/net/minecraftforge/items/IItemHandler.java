// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.items;

import net.minecraft.item.ItemStack;

import javax.annotation.Nonnull;

public interface IItemHandler {
    int getSlots();
    @Nonnull ItemStack getStackInSlot(int slot);
    @Nonnull ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate);
    @Nonnull ItemStack extractItem(int slot, int amount, boolean simulate);
    int getSlotLimit(int slot);
    default boolean isItemValid(int slot, @Nonnull ItemStack stack) { return true; }
}
