// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package mezz.jei.api.gui;

import mezz.jei.api.recipe.IIngredientType;
import mezz.jei.api.recipe.IRecipeCategory;

public interface IRecipeLayout {
    IGuiItemStackGroup getItemStacks();
    IGuiFluidStackGroup getFluidStacks();
    <T> IGuiIngredientGroup<T> getIngredientsGroup(IIngredientType<T> ingredientType);
    IRecipeCategory<?> getRecipeCategory();
    void setShapeless();
}
