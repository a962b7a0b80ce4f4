// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.renderer;

public class OpenGlHelper {
    public static int field_77478_a = 33984; // defaultTexUnit
    public static int field_77476_b = 33985; // lightmapTexUnit
    public static float lastBrightnessX, lastBrightnessY;

    // setLightmapTextureCoords: the coordinates are kept, nothing is drawn.
    public static void func_77475_a(int target, float x, float y) {
        if (target == field_77476_b) { lastBrightnessX = x; lastBrightnessY = y; }
    }
}
