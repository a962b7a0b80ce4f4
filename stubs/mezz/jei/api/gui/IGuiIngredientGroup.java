// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package mezz.jei.api.gui;

import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import mezz.jei.api.ingredients.IIngredients;

public interface IGuiIngredientGroup<T> {
    void set(IIngredients ingredients);
    void set(int slotIndex, @Nullable List<T> ingredients);
    void set(int slotIndex, @Nullable T ingredient);
    void init(int slotIndex, boolean input, int xPosition, int yPosition);
    Map<Integer, ? extends IGuiIngredient<T>> getGuiIngredients();
}
