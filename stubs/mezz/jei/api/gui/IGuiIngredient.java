// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package mezz.jei.api.gui;

import java.util.List;
import javax.annotation.Nullable;

public interface IGuiIngredient<T> {
    @Nullable T getDisplayedIngredient();
    List<T> getAllIngredients();
    boolean isInput();
}
