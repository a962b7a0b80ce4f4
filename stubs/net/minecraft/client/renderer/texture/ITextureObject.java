// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import net.minecraft.client.resources.IResourceManager;

public interface ITextureObject {
    void func_174936_b(boolean blur, boolean mipmap);   // setBlurMipmap
    void func_174935_a();                                // restoreLastBlurMipmap
    void func_110551_a(IResourceManager resourceManager) throws IOException;   // loadTexture
    int func_110552_b();                                 // getGlTextureId
}
