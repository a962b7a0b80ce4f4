// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package mezz.jei.api.gui;

import net.minecraft.client.Minecraft;

public interface IDrawable {
    int getWidth();
    int getHeight();
    default void draw(Minecraft minecraft) { draw(minecraft, 0, 0); }
    void draw(Minecraft minecraft, int xOffset, int yOffset);
}
