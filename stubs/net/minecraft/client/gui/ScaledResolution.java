// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.util.math.MathHelper;

// The GUI scale computed from the display size and the guiScale option, as vanilla does.
public class ScaledResolution {
    private final double scaledWidthD, scaledHeightD;
    private int scaledWidth, scaledHeight, scaleFactor;

    public ScaledResolution(Minecraft minecraftClient) {
        this.scaledWidth = minecraftClient.field_71440_d;
        this.scaledHeight = minecraftClient.field_71443_c;
        this.scaleFactor = 1;
        boolean unicode = minecraftClient.func_152349_b();
        int i = minecraftClient.field_71474_y.field_74335_Z;
        if (i == 0) i = 1000;
        while (scaleFactor < i && scaledWidth / (scaleFactor + 1) >= 320 && scaledHeight / (scaleFactor + 1) >= 240) ++scaleFactor;
        if (unicode && scaleFactor % 2 != 0 && scaleFactor != 1) --scaleFactor;
        this.scaledWidthD = (double) scaledWidth / (double) scaleFactor;
        this.scaledHeightD = (double) scaledHeight / (double) scaleFactor;
        this.scaledWidth = MathHelper.func_76143_f(scaledWidthD);
        this.scaledHeight = MathHelper.func_76143_f(scaledHeightD);
    }

    public int func_78326_a() { return scaledWidth; }       // getScaledWidth
    public int func_78328_b() { return scaledHeight; }      // getScaledHeight
    public double func_78327_c() { return scaledWidthD; }   // getScaledWidth_double
    public double func_78324_d() { return scaledHeightD; }  // getScaledHeight_double
    public int func_78325_e() { return scaleFactor; }       // getScaleFactor
}
