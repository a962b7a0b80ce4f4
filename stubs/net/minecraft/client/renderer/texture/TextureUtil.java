// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public class TextureUtil {
    public static final int[] field_110999_b = new int[256];   // missing texture data: 16x16 magenta/black checkers
    public static final DynamicTexture field_111001_a;         // missingTexture

    static {
        for (int i = 0; i < 256; i++) field_110999_b[i] = ((i / 16 < 8) ^ (i % 16 < 8)) ? 0xFFF800F8 : 0xFF000000;
        field_111001_a = new DynamicTexture(16, 16);
        System.arraycopy(field_110999_b, 0, field_111001_a.func_110565_c(), 0, 256);
    }

    public static BufferedImage func_177053_a(InputStream imageStream) throws IOException {   // readBufferedImage
        if (imageStream == null) throw new IOException("no image stream");
        try {
            BufferedImage img = ImageIO.read(imageStream);
            if (img == null) throw new IOException("unreadable image");
            return img;
        } finally {
            imageStream.close();
        }
    }
}
