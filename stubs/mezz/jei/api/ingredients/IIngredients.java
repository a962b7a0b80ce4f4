// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package mezz.jei.api.ingredients;

import java.util.List;
import mezz.jei.api.recipe.IIngredientType;

public interface IIngredients {
    <T> void setInput(IIngredientType<T> ingredientType, T input);
    <T> void setInputs(IIngredientType<T> ingredientType, List<T> input);
    <T> void setInputLists(IIngredientType<T> ingredientType, List<List<T>> inputs);
    <T> void setOutput(IIngredientType<T> ingredientType, T output);
    <T> void setOutputs(IIngredientType<T> ingredientType, List<T> outputs);
    <T> void setOutputLists(IIngredientType<T> ingredientType, List<List<T>> outputs);
    <T> List<List<T>> getInputs(IIngredientType<T> ingredientType);
    <T> List<List<T>> getOutputs(IIngredientType<T> ingredientType);
}
