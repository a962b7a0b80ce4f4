/*
 * Lays out a JEI category for a table recipe: input slots in a row, a drawn arrow, then one output
 * slot. The constructor's slot count sets the background width, the arrow position and the output
 * position for every recipe in the category.
 */
package com.elrenor.compat.jei;

import mezz.jei.api.IGuiHelper;
import mezz.jei.api.gui.IDrawable;
import mezz.jei.api.gui.IGuiItemStackGroup;
import mezz.jei.api.gui.IRecipeLayout;
import mezz.jei.api.ingredients.IIngredients;
import mezz.jei.api.recipe.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.I18n;
import net.minecraft.item.ItemStack;

/** JEI category for a table: input slots, an arrow, then the result slot. */
public class MTCategory implements IRecipeCategory<MTRecipe> {

    private final String uid;
    private final int inputs;
    private final IDrawable background;
    private final IDrawable icon;

    MTCategory(IGuiHelper gui, String uid, int inputs, ItemStack icon) {
        this.uid = uid;
        this.inputs = inputs;
        // Width is inputs * 20 + 64 and height is 30. With 3 inputs the background is 124 wide.
        this.background = gui.createBlankDrawable(inputs * 20 + 64, 30);
        this.icon = gui.createDrawableIngredient(icon);
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getTitle() {
        return I18n.func_135052_a("jei." + uid);
    }

    @Override
    public String getModName() {
        return "Overload";
    }

    @Override
    public IDrawable getBackground() {
        return background;
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public void drawExtras(Minecraft mc) {
        // The arrow starts 8 pixels after the input row. The shaft is 18 columns wide and 3 pixels
        // tall, so with 3 inputs it covers x 68 to 86.
        int x = inputs * 20 + 8, y = 11;
        // simple gray arrow: a shaft and a head
        for (int i = 0; i < 18; i++) net.minecraft.client.gui.Gui.func_73734_a(x + i, y + 3, x + i + 1, y + 6, 0xFF8B8B8B);
        // The head columns shrink by one pixel at each edge. Column 0 spans y-1 to y+10, 11
        // pixels, and column 4 spans y+3 to y+6, matching the shaft's 3 pixels.
        for (int i = 0; i < 5; i++) {
            net.minecraft.client.gui.Gui.func_73734_a(x + 17 + i, y + i - 1, x + 18 + i, y + 10 - i, 0xFF8B8B8B);
        }
    }

    @Override
    public void setRecipe(IRecipeLayout layout, MTRecipe recipe, IIngredients ingredients) {
        IGuiItemStackGroup g = layout.getItemStacks();
        for (int i = 0; i < recipe.inputs.size(); i++) {
            // Input slots are spaced 20 pixels apart starting at x 2 (2, 22, 42) and use indices 0
            // to size-1.
            g.init(i, true, i * 20 + 2, 6);
        }
        // The output index follows the last input. Its x comes from the category's slot count, not
        // the recipe's, so recipes with fewer inputs still put their output in the same place.
        g.init(recipe.inputs.size(), false, inputs * 20 + 40, 6);
        g.set(ingredients);
    }

}
