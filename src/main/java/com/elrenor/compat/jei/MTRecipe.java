package com.elrenor.compat.jei;

import java.util.List;

import mezz.jei.api.ingredients.IIngredients;
import mezz.jei.api.ingredients.VanillaTypes;
import mezz.jei.api.recipe.IRecipeWrapper;

import net.minecraft.item.ItemStack;

/** A table recipe for JEI: one list of alternatives per input slot, and the results. */
public class MTRecipe implements IRecipeWrapper {

    final List<List<ItemStack>> inputs;
    final List<List<ItemStack>> outputs;

    MTRecipe(List<List<ItemStack>> inputs, List<List<ItemStack>> outputs) {
        this.inputs = inputs;
        this.outputs = outputs;
    }

    @Override
    public void getIngredients(IIngredients ing) {
        ing.setInputLists(VanillaTypes.ITEM, inputs);
        ing.setOutputLists(VanillaTypes.ITEM, outputs);
    }
}
