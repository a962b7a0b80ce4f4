// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;
import net.minecraft.client.resources.IResourceManager;

// Keeps its pixel array; "uploading" only counts the updates.
public class DynamicTexture extends AbstractTexture {
    private final int[] dynamicTextureData;
    private final int width, height;
    public int uploads;

    public DynamicTexture(BufferedImage image) {
        this(image.getWidth(), image.getHeight());
        image.getRGB(0, 0, image.getWidth(), image.getHeight(), dynamicTextureData, 0, image.getWidth());
        func_110564_a();
    }

    /**
     * Vanilla also allocates a GL texture of this size.
     */
    public DynamicTexture(int textureWidth, int textureHeight) {
        this.width = textureWidth; this.height = textureHeight;
        this.dynamicTextureData = new int[textureWidth * textureHeight];
    }

    public void func_110551_a(IResourceManager resourceManager) {}

    public void func_110564_a() { ++uploads; }              // updateDynamicTexture
    public int[] func_110565_c() { return dynamicTextureData; }   // getTextureData
    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
