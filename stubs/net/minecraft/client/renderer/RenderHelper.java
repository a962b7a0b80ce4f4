// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.renderer;

// Lighting setup is GL state: no-ops here.
public class RenderHelper {
    public static void func_74518_a() {} // disableStandardItemLighting
    public static void func_74519_b() {} // enableStandardItemLighting
    public static void func_74520_c() {} // enableGUIStandardItemLighting
}
