// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.item.crafting;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.world.World;

public interface IRecipe extends net.minecraftforge.registries.IForgeRegistryEntry<IRecipe> {
    boolean func_77569_a(InventoryCrafting inv, World world);
    ItemStack func_77572_b(InventoryCrafting inv);
    boolean func_194133_a(int width, int height);
    ItemStack func_77571_b();

    /** Container items stay in the grid (Forge's defaultRecipeGetRemainingItems). */
    default NonNullList<ItemStack> func_179532_b(InventoryCrafting inv) {
        NonNullList<ItemStack> ret = NonNullList.func_191197_a(inv.func_70302_i_(), ItemStack.field_190927_a);
        for (int i = 0; i < ret.size(); i++) {
            ItemStack s = inv.func_70301_a(i);
            // Skips Forge's removal of a container item damaged past its maximum.
            ret.set(i, s.func_77973_b().getContainerItem(s));
        }
        return ret;
    }
    default NonNullList<Ingredient> func_192400_c() { return NonNullList.func_191196_a(); }
    default boolean func_192399_d() { return false; }
    default String func_193358_e() { return ""; }
}
