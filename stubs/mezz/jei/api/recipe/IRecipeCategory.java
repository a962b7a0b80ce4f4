// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package mezz.jei.api.recipe;

import java.util.Collections;
import java.util.List;
import javax.annotation.Nullable;
import mezz.jei.api.gui.IDrawable;
import mezz.jei.api.gui.IRecipeLayout;
import mezz.jei.api.ingredients.IIngredients;
import net.minecraft.client.Minecraft;

public interface IRecipeCategory<T extends IRecipeWrapper> {
    String getUid();
    String getTitle();
    String getModName();
    IDrawable getBackground();
    @Nullable default IDrawable getIcon() { return null; }
    default void drawExtras(Minecraft minecraft) {}
    void setRecipe(IRecipeLayout recipeLayout, T recipeWrapper, IIngredients ingredients);
    default List<String> getTooltipStrings(int mouseX, int mouseY) { return Collections.emptyList(); }
}
