// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;
import java.io.IOException;
import net.minecraft.client.resources.IResource;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

// Reads the image (its size and pixels are kept); nothing is uploaded.
public class SimpleTexture extends AbstractTexture {
    protected final ResourceLocation field_110568_b;   // textureLocation
    public int width, height;
    public int[] pixels;

    public SimpleTexture(ResourceLocation textureResourceLocation) { this.field_110568_b = textureResourceLocation; }

    public void func_110551_a(IResourceManager resourceManager) throws IOException {
        func_147631_c();
        try (IResource res = resourceManager.func_110536_a(field_110568_b)) {
            BufferedImage img = TextureUtil.func_177053_a(res.func_110527_b());
            width = img.getWidth(); height = img.getHeight();
            pixels = img.getRGB(0, 0, width, height, null, 0, width);
        }
    }
}
