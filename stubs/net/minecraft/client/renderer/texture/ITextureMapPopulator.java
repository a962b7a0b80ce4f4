// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.renderer.texture;

public interface ITextureMapPopulator {
    void func_177059_a(TextureMap textureMapIn);   // registerSprites
}
