// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.util.NonNullList;

/** The crafting result slot: taking the result consumes the grid (and leaves container items), as vanilla. */
public class SlotCrafting extends Slot {
    private final InventoryCrafting field_75239_a;
    private final EntityPlayer field_75238_b;
    private int field_75237_g;

    public SlotCrafting(EntityPlayer player, InventoryCrafting craftingInventory, IInventory inventory, int slotIndex, int xPosition, int yPosition) {
        super(inventory, slotIndex, xPosition, yPosition);
        this.field_75238_b = player;
        this.field_75239_a = craftingInventory;
    }

    public boolean func_75214_a(ItemStack stack) { return false; }
    public ItemStack func_75209_a(int amount) {
        if (func_75216_d()) field_75237_g += Math.min(amount, func_75211_c().func_190916_E());
        return super.func_75209_a(amount);
    }
    protected void func_75210_a(ItemStack stack, int amount) {
        field_75237_g += amount;
        func_75208_c(stack);
    }
    protected void func_190900_b(int amount) { field_75237_g += amount; }
    protected void func_75208_c(ItemStack stack) {
        // Vanilla also fires Forge's player crafting event here. After resetting the count, it
        // unlocks the result inventory's used non-dynamic recipe for the player and clears that
        // recipe. This stub does only the onCrafting call and the reset.
        if (field_75237_g > 0) stack.func_77980_a(field_75238_b.field_70170_p, field_75238_b, field_75237_g);
        field_75237_g = 0;
    }

    public ItemStack func_190901_a(EntityPlayer player, ItemStack stack) {
        func_75208_c(stack);
        NonNullList<ItemStack> remaining = CraftingManager.func_180303_b(field_75239_a, player.field_70170_p);
        for (int i = 0; i < remaining.size(); ++i) {
            ItemStack inGrid = field_75239_a.func_70301_a(i);
            ItemStack rest = remaining.get(i);
            if (!inGrid.func_190926_b()) {
                field_75239_a.func_70298_a(i, 1);
                inGrid = field_75239_a.func_70301_a(i);
            }
            if (!rest.func_190926_b()) {
                if (inGrid.func_190926_b()) field_75239_a.func_70299_a(i, rest);
                else if (ItemStack.func_179545_c(inGrid, rest) && ItemStack.func_77970_a(inGrid, rest)) {
                    rest.func_190917_f(inGrid.func_190916_E());
                    field_75239_a.func_70299_a(i, rest);
                } else if (!field_75238_b.field_71071_by.func_70441_a(rest)) {
                    field_75238_b.func_71019_a(rest, false);
                }
            }
        }
        return stack;
    }
}
