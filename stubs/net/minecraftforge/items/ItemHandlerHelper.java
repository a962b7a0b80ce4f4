// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.items;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class ItemHandlerHelper {
    @Nonnull public static ItemStack insertItem(IItemHandler dest, @Nonnull ItemStack stack, boolean simulate) {
        if (dest == null || stack.func_190926_b()) return stack;
        for (int i = 0; i < dest.getSlots(); i++) {
            stack = dest.insertItem(i, stack, simulate);
            if (stack.func_190926_b()) return ItemStack.field_190927_a;
        }
        return stack;
    }

    public static boolean canItemStacksStack(@Nonnull ItemStack a, @Nonnull ItemStack b) {
        if (a.func_190926_b() || !a.func_77969_a(b) || a.func_77942_o() != b.func_77942_o()) return false;
        return (!a.func_77942_o() || a.func_77978_p().equals(b.func_77978_p())) && a.areCapsCompatible(b);
    }
    public static boolean canItemStacksStackRelaxed(@Nonnull ItemStack a, @Nonnull ItemStack b) {
        if (a.func_190926_b() || b.func_190926_b() || a.func_77973_b() != b.func_77973_b()) return false;
        if (!a.func_77985_e()) return false;
        if (a.func_77981_g() && a.func_77960_j() != b.func_77960_j()) return false;
        if (a.func_77942_o() != b.func_77942_o()) return false;
        return (!a.func_77942_o() || a.func_77978_p().equals(b.func_77978_p())) && a.areCapsCompatible(b);
    }

    @Nonnull public static ItemStack copyStackWithSize(@Nonnull ItemStack stack, int size) {
        if (size == 0) return ItemStack.field_190927_a;
        ItemStack copy = stack.func_77946_l();
        copy.func_190920_e(size);
        return copy;
    }

    @Nonnull public static ItemStack insertItemStacked(IItemHandler inventory, @Nonnull ItemStack stack, boolean simulate) {
        if (inventory == null || stack.func_190926_b()) return stack;
        if (!stack.func_77985_e()) return insertItem(inventory, stack, simulate);
        int sizeInventory = inventory.getSlots();
        for (int i = 0; i < sizeInventory; i++) {
            ItemStack slot = inventory.getStackInSlot(i);
            if (canItemStacksStackRelaxed(slot, stack)) {
                stack = inventory.insertItem(i, stack, simulate);
                if (stack.func_190926_b()) break;
            }
        }
        if (!stack.func_190926_b()) {
            for (int i = 0; i < sizeInventory; i++) {
                if (inventory.getStackInSlot(i).func_190926_b()) {
                    stack = inventory.insertItem(i, stack, simulate);
                    if (stack.func_190926_b()) break;
                }
            }
        }
        return stack;
    }

    /** Puts the stack into the player's inventory; what doesn't fit is dropped at the player, as Forge. */
    public static void giveItemToPlayer(EntityPlayer player, @Nonnull ItemStack stack) { giveItemToPlayer(player, stack, -1); }
    public static void giveItemToPlayer(EntityPlayer player, @Nonnull ItemStack stack, int preferredSlot) {
        if (stack.func_190926_b()) return;
        World world = player.field_70170_p;
        ItemStack remainder = stack;
        if (preferredSlot >= 0 && preferredSlot < player.field_71071_by.func_70302_i_()) {
            ItemStack inSlot = player.field_71071_by.func_70301_a(preferredSlot);
            // The preferred slot takes the stack only when it is empty. Forge inserts into that
            // slot, merging with a matching stack already there.
            if (inSlot.func_190926_b()) {
                player.field_71071_by.func_70299_a(preferredSlot, remainder);
                remainder = ItemStack.field_190927_a;
            }
        }
        // No pickup sound is played in this stub, unlike Forge, which plays one whenever any part
        // of the stack was taken in.
        if (!remainder.func_190926_b() && player.field_71071_by.func_70441_a(remainder)) remainder = ItemStack.field_190927_a;
        if (!remainder.func_190926_b() && !world.field_72995_K) {
            EntityItem item = new EntityItem(world, player.field_70165_t, player.field_70163_u + 0.5, player.field_70161_v, remainder);
            item.func_174867_a(40);
            item.field_70159_w = 0;
            item.field_70179_y = 0;
            world.func_72838_d(item);
        }
    }

    public static int calcRedstoneFromInventory(@Nullable IItemHandler inv) {
        if (inv == null) return 0;
        int filled = 0;
        float f = 0.0F;
        for (int j = 0; j < inv.getSlots(); ++j) {
            ItemStack s = inv.getStackInSlot(j);
            if (!s.func_190926_b()) {
                f += (float) s.func_190916_E() / (float) Math.min(inv.getSlotLimit(j), s.func_77976_d());
                ++filled;
            }
        }
        f = f / (float) inv.getSlots();
        return (int) Math.floor(f * 14.0F) + (filled > 0 ? 1 : 0);
    }
}
