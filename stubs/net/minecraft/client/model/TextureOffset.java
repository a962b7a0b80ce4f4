// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.model;

public class TextureOffset {
    public final int field_78783_a, field_78782_b;   // textureOffsetX, textureOffsetY

    public TextureOffset(int textureOffsetXIn, int textureOffsetYIn) { field_78783_a = textureOffsetXIn; field_78782_b = textureOffsetYIn; }
}
