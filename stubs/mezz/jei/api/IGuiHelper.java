// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package mezz.jei.api;

import mezz.jei.api.gui.IDrawable;
import mezz.jei.api.gui.IDrawableStatic;
import net.minecraft.util.ResourceLocation;

public interface IGuiHelper {
    IDrawableStatic createBlankDrawable(int width, int height);
    IDrawableStatic createDrawable(ResourceLocation resourceLocation, int u, int v, int width, int height);
    <V> IDrawable createDrawableIngredient(V ingredient);
}
