// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.gui;

import net.minecraft.util.ResourceLocation;

// Drawing primitives: nothing renders; the text helpers still measure through the FontRenderer.
public class Gui {
    public static final ResourceLocation field_110325_a = new ResourceLocation("textures/gui/options_background.png");   // OPTIONS_BACKGROUND
    public static final ResourceLocation field_146270_b = new ResourceLocation("textures/gui/container/stats_icons.png"); // STAT_ICONS
    public static final ResourceLocation field_110324_m = new ResourceLocation("textures/gui/icons.png");                 // ICONS
    protected float field_73735_i;   // zLevel

    protected void func_73730_a(int startX, int endX, int y, int color) {}   // drawHorizontalLine
    protected void func_73728_b(int x, int startY, int endY, int color) {}   // drawVerticalLine
    /**
     * Does nothing in this stub, so a filled rectangle leaves no trace; in Minecraft it puts the
     * corners in order and fills the area with the colour, alpha included.
     */
    public static void func_73734_a(int left, int top, int right, int bottom, int color) {}   // drawRect
    protected void func_73733_a(int left, int top, int right, int bottom, int startColor, int endColor) {}   // drawGradientRect

    public void func_73732_a(FontRenderer fontRendererIn, String text, int x, int y, int color) {   // drawCenteredString
        fontRendererIn.func_175063_a(text, (float) (x - fontRendererIn.func_78256_a(text) / 2), (float) y, color);
    }

    public void func_73731_b(FontRenderer fontRendererIn, String text, int x, int y, int color) {   // drawString
        fontRendererIn.func_175063_a(text, (float) x, (float) y, color);
    }

    public void func_73729_b(int x, int y, int textureX, int textureY, int width, int height) {}   // drawTexturedModalRect
    public void func_175174_a(float xCoord, float yCoord, int minU, int minV, int maxU, int maxV) {}
    public void func_175175_a(int xCoord, int yCoord, net.minecraft.client.renderer.texture.TextureAtlasSprite textureSprite, int widthIn, int heightIn) {}
    public static void func_146110_a(int x, int y, float u, float v, int width, int height, float textureWidth, float textureHeight) {}   // drawModalRectWithCustomSizedTexture
    public static void func_152125_a(int x, int y, float u, float v, int uWidth, int vHeight, int width, int height, float tileWidth, float tileHeight) {}   // drawScaledCustomSizeModalRect
}
