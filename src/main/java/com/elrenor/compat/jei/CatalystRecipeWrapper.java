/*
 * Adapts one RecipeCatalyst for display as a fixed 3×3 shaped craft: the inputs are the example
 * grid RecipeCatalyst builds for the recipe's CatalystType, and the output is one stack of the
 * item ModItems.CATALYSTS holds for that same type, with the recipe's registry name passed
 * through.
 */
package com.elrenor.compat.jei;

import com.elrenor.magic.CatalystType;
import com.elrenor.magic.RecipeCatalyst;
import com.elrenor.registry.ModItems;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mezz.jei.api.ingredients.IIngredients;
import mezz.jei.api.ingredients.VanillaTypes;
import mezz.jei.api.recipe.wrapper.IShapedCraftingRecipeWrapper;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

/** Shows the catalyst craft in JEI. */
public class CatalystRecipeWrapper implements IShapedCraftingRecipeWrapper {

    private final RecipeCatalyst recipe;

    public CatalystRecipeWrapper(RecipeCatalyst recipe) {
        this.recipe = recipe;
    }

    private static List<ItemStack> toList(ItemStack... stacks) {
        return new ArrayList<>(Arrays.asList(stacks));
    }

    @Override
    public void getIngredients(IIngredients ing) {
        CatalystType t = recipe.type();
        // Only the outer list is copied here; the inner per-slot lists from exampleGrid are handed
        // on as they are.
        List<List<ItemStack>> in = new ArrayList<>(RecipeCatalyst.exampleGrid(t));
        ing.setInputLists(VanillaTypes.ITEM, in);
        ing.setOutput(VanillaTypes.ITEM, new ItemStack(ModItems.CATALYSTS.get(t)));
    }

    @Override
    public int getWidth() {
        // Width and height are fixed at 3 for every catalyst recipe and do not depend on the grid
        // contents.
        return 3;
    }

    @Override
    public int getHeight() {
        return 3;
    }

    @Override
    public ResourceLocation getRegistryName() {
        return recipe.getRegistryName();
    }
}
