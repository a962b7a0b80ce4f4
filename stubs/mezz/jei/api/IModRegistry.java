// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package mezz.jei.api;

import java.util.Collection;
import mezz.jei.api.recipe.IIngredientType;
import mezz.jei.api.recipe.IRecipeWrapperFactory;

public interface IModRegistry {
    IJeiHelpers getJeiHelpers();
    void addRecipes(Collection<?> recipes, String recipeCategoryUid);
    <T> void handleRecipes(Class<T> recipeClass, IRecipeWrapperFactory<T> factory, String recipeCategoryUid);
    void addRecipeCatalyst(Object catalystIngredient, String... recipeCategoryUids);
    <T> void addIngredientInfo(T ingredient, IIngredientType<T> ingredientType, String... descriptionKeys);
}
