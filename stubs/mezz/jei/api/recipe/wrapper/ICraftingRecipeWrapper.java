// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package mezz.jei.api.recipe.wrapper;

import javax.annotation.Nullable;
import mezz.jei.api.recipe.IRecipeWrapper;
import net.minecraft.util.ResourceLocation;

public interface ICraftingRecipeWrapper extends IRecipeWrapper {
    @Nullable default ResourceLocation getRegistryName() { return null; }
}
