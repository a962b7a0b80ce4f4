// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.item.crafting;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

import javax.annotation.Nullable;

/** Looks recipes up in ForgeRegistries.RECIPES (the vanilla JSON recipes are not loaded here). */
public class CraftingManager {
    /**
     * Always returns true and does nothing, where vanilla builds and registers its recipe set at
     * this point and returns whether that succeeded.
     */
    public static boolean func_193377_a() { return true; }

    @Nullable public static IRecipe func_192413_b(InventoryCrafting craftMatrix, World world) {
        for (IRecipe r : ForgeRegistries.RECIPES) if (r.func_77569_a(craftMatrix, world)) return r;
        return null;
    }
    public static ItemStack func_82787_a(InventoryCrafting craftMatrix, World world) {
        IRecipe r = func_192413_b(craftMatrix, world);
        return r == null ? ItemStack.field_190927_a : r.func_77572_b(craftMatrix);
    }
    public static NonNullList<ItemStack> func_180303_b(InventoryCrafting craftMatrix, World world) {
        IRecipe r = func_192413_b(craftMatrix, world);
        if (r != null) return r.func_179532_b(craftMatrix);
        NonNullList<ItemStack> list = NonNullList.func_191197_a(craftMatrix.func_70302_i_(), ItemStack.field_190927_a);
        for (int i = 0; i < list.size(); ++i) list.set(i, craftMatrix.func_70301_a(i));
        return list;
    }
    @Nullable public static IRecipe func_193373_a(ResourceLocation name) { return ForgeRegistries.RECIPES.getValue(name); }
    public static int func_193375_a(IRecipe recipe) { return ((net.minecraftforge.registries.ForgeRegistry<IRecipe>) ForgeRegistries.RECIPES).getID(recipe); }
    @Nullable public static IRecipe func_193374_a(int id) { return ((net.minecraftforge.registries.ForgeRegistry<IRecipe>) ForgeRegistries.RECIPES).getValue(id); }
}
