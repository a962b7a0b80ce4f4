// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.renderer.texture;

public interface ITickableTextureObject extends ITextureObject, ITickable {
}
