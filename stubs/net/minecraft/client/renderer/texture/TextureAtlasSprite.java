// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.util.ResourceLocation;

// A sprite keeps its name, size, frames (pixels read from its PNG) and its place/UVs in the atlas.
public class TextureAtlasSprite {
    private final String iconName;
    protected List<int[][]> field_110976_a = new ArrayList<>();   // framesTextureData
    protected int field_110975_c, field_110974_d;                 // originX, originY
    protected int field_130223_c, field_130224_d;                 // width, height
    private float minU, maxU, minV, maxV;
    protected int field_110973_g;                                 // frameCounter
    protected int field_110983_h;                                 // tickCounter

    protected TextureAtlasSprite(String spriteName) { this.iconName = spriteName; }

    public static TextureAtlasSprite func_176604_a(ResourceLocation spriteResourceLocation) {   // makeAtlasSprite
        return new TextureAtlasSprite(spriteResourceLocation.toString());
    }

    public void func_110971_a(int inX, int inY, int originInX, int originInY, boolean rotatedIn) {   // initSprite
        field_110975_c = originInX; field_110974_d = originInY;
        minU = (float) originInX / inX; maxU = (float) (originInX + field_130223_c) / inX;
        minV = (float) originInY / inY; maxV = (float) (originInY + field_130224_d) / inY;
    }

    // loadSprite: the PNG's width is the frame size; a taller image holds animation frames stacked vertically.
    public void loadSpriteFrames(BufferedImage image) {
        int w = image.getWidth(), h = image.getHeight();
        int frameH = (h > w && h % w == 0) ? w : h;
        field_130223_c = w; field_130224_d = frameH;
        field_110976_a.clear();
        for (int y = 0; y + frameH <= h; y += frameH) {
            int[] px = image.getRGB(0, y, w, frameH, null, 0, w);
            field_110976_a.add(new int[][] {px});
        }
    }

    public void loadMissing(int[] pixels16) {   // the missing-texture sprite
        field_130223_c = 16; field_130224_d = 16;
        field_110976_a.clear();
        field_110976_a.add(new int[][] {pixels16.clone()});
    }

    // updateAnimation: steps one frame per tick (no .mcmeta timing here)
    public void func_94219_l() {
        if (field_110976_a.size() > 1) { field_110973_g = (field_110973_g + 1) % field_110976_a.size(); }
        ++field_110983_h;
    }

    public int func_130010_a() { return field_110975_c; }   // getOriginX
    public int func_110967_i() { return field_110974_d; }   // getOriginY
    public int func_94211_a() { return field_130223_c; }    // getIconWidth
    public int func_94216_b() { return field_130224_d; }    // getIconHeight
    public void func_110966_b(int w) { field_130223_c = w; }   // setIconWidth
    public void func_110969_c(int h) { field_130224_d = h; }   // setIconHeight
    public float func_94209_e() { return minU; }
    public float func_94212_f() { return maxU; }
    public float func_94214_a(double u) { return minU + (maxU - minU) * (float) u / 16.0F; }   // getInterpolatedU
    public float func_188537_a(float u) { return (u - minU) / (maxU - minU) * 16.0F; }        // getUnInterpolatedU
    public float func_94206_g() { return minV; }
    public float func_94210_h() { return maxV; }
    public float func_94207_b(double v) { return minV + (maxV - minV) * (float) v / 16.0F; }   // getInterpolatedV
    public float func_188536_b(float v) { return (v - minV) / (maxV - minV) * 16.0F; }        // getUnInterpolatedV
    public String func_94215_i() { return iconName; }       // getIconName
    public int func_110970_k() { return field_110976_a.size(); }   // getFrameCount
    public int[][] func_147965_a(int index) { return field_110976_a.get(index); }   // getFrameTextureData
    public void func_110968_a(List<int[][]> newFramesTextureData) { field_110976_a = newFramesTextureData; }   // setFramesTextureData
    public boolean func_130098_m() { return field_110976_a.size() > 1; }   // hasAnimationMetadata
    public void func_130103_l() { field_110976_a.clear(); }                // clearFramesTextureData

    @Override
    public String toString() {
        return "TextureAtlasSprite{name='" + iconName + "', frameCount=" + field_110976_a.size() + ", x=" + field_110975_c + ", y=" + field_110974_d
                + ", height=" + field_130224_d + ", width=" + field_130223_c + ", u0=" + minU + ", u1=" + maxU + ", v0=" + minV + ", v1=" + maxV + '}';
    }
}
