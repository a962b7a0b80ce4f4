/*
 * Draws fluids with their still or flowing sprite tinted by the fluid colour, either as a flat GUI
 * gauge or as a cuboid in world space. drawGui binds the atlas itself, tiles 16-pixel pieces
 * upward from the bottom edge and resets the tint afterwards. cuboid sets no GL state, so in-world
 * callers go begin, then one or more cuboid calls, then end. cuboid fills a single vertex batch
 * with top, bottom and four sides, and tiledFace and tiledSide cut each face at whole-block
 * boundaries so the sprite repeats per block instead of stretching.
 */
package com.elrenor.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** 流体画法：用流体方块纹理 + 染色画立方体/液面。 */
@SideOnly(Side.CLIENT)
public final class FluidRender {

    private FluidRender() {}

    /**
     * Looks the sprite up in the texture map by the string form of the fluid's still texture
     * location for this stack.
     */
    public static TextureAtlasSprite still(final FluidStack f) {
        return Minecraft.func_71410_x().func_147117_R()
                .func_110572_b(f.getFluid().getStill(f).toString());
    }

    /**
     * Same lookup as still, using the fluid's flowing texture location.
     */
    public static TextureAtlasSprite flowing(final FluidStack f) {
        return Minecraft.func_71410_x().func_147117_R()
                .func_110572_b(f.getFluid().getFlowing(f).toString());
    }

    /** GUI 2D 贴图平铺绘制，从底部向上填充。 */
    public static void drawGui(final FluidStack f, final int x, final int y, final int w,
                               final int h, final float z) {
        // A null stack or a zero or negative size draws nothing.
        if (f == null || w <= 0 || h <= 0) return;
        final TextureAtlasSprite s = still(f);
        final int color = f.getFluid().getColor(f);
        Minecraft.func_71410_x().func_110434_K().func_110577_a(TextureMap.field_110575_b);
        GlStateManager.func_179147_l();
        // Unpacks the red, green and blue bytes of the packed colour into 0–1 floats, so 0xFF8000
        // gives 1.0, about 0.502 and 0.0; the colour's alpha byte is ignored and alpha is forced
        // to 1.
        GlStateManager.func_179131_c((color >> 16 & 255) / 255F, (color >> 8 & 255) / 255F,
                (color & 255) / 255F, 1F);
        final Tessellator tess = Tessellator.func_178181_a();
        final BufferBuilder buf = tess.func_178180_c();
        buf.func_181668_a(7, DefaultVertexFormats.field_181707_g);
        // Rows are laid from the bottom: with h = 40 the rows get heights 16, 16 and 8, so only
        // the top row is partial.
        for (int dy = 0; dy < h; dy += 16) {
            final int ph = Math.min(16, h - dy);
            for (int dx = 0; dx < w; dx += 16) {
                final int pw = Math.min(16, w - dx);
                final double x0 = x + dx, x1 = x + dx + pw;
                // Screen y grows downward, so each row's bottom edge is y + h - dy and its top is
                // ph above it.
                final double yb = y + h - dy, yt = yb - ph;
                // Horizontal crop takes pw of the sprite's 16 units; vertical crop starts at 16 -
                // ph, so a short top row shows the lower part of the texture and lines up with the
                // full rows under it.
                final double u0 = s.func_94209_e(), u1 = s.func_94214_a(pw);
                final double v0 = s.func_94207_b(16 - ph), v1 = s.func_94210_h();
                // Each tile emits four vertices: bottom-left, bottom-right, top-right, top-left.
                buf.func_181662_b(x0, yb, z).func_187315_a(u0, v1).func_181675_d();
                buf.func_181662_b(x1, yb, z).func_187315_a(u1, v1).func_181675_d();
                buf.func_181662_b(x1, yt, z).func_187315_a(u1, v0).func_181675_d();
                buf.func_181662_b(x0, yt, z).func_187315_a(u0, v0).func_181675_d();
            }
        }
        // All tiles are drawn in one batch.
        tess.func_78381_a();
        // Resets the tint to white so GUI drawing after this is not coloured by the fluid.
        GlStateManager.func_179131_c(1F, 1F, 1F, 1F);
    }

    /** 世界内流体渲染前的 GL 状态：绑定方块图集、关光照与剔除、开混合、满亮度。 */
    public static void begin() {
        Minecraft.func_71410_x().func_110434_K().func_110577_a(TextureMap.field_110575_b);
        RenderHelper.func_74518_a();
        GlStateManager.func_179147_l();
        GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA,
                GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        GlStateManager.func_179129_p();
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240F, 240F);
    }

    /**
     * Closes a begin() section; the lightmap coordinates begin set are not touched here.
     */
    public static void end() {
        GlStateManager.func_179089_o();
        GlStateManager.func_179084_k();
        RenderHelper.func_74519_b();
    }

    /** 在本地坐标画一个长方体；{@code flowingSides}=侧面用流动纹理平铺 */
    public static void cuboid(final FluidStack f, final double x0, final double y0, final double z0,
                              final double x1, final double y1, final double z1,
                              final boolean flowingSides, final float alpha) {
        // Only height is checked; an empty x or z span draws nothing anyway because the tiling
        // loops never start.
        if (f == null || y1 <= y0) return;
        final TextureAtlasSprite top = still(f);
        // With flowingSides false the sides reuse the still sprite of the top.
        final TextureAtlasSprite side = flowingSides ? flowing(f) : top;
        final int color = f.getFluid().getColor(f);
        // alpha is scaled to 0–255 and truncated, so 0.5 becomes 127; values outside 0..1 are not
        // clamped.
        final int r = color >> 16 & 255, g = color >> 8 & 255, b = color & 255, a = (int) (alpha * 255F);
        final Tessellator tess = Tessellator.func_178181_a();
        final BufferBuilder vb = tess.func_178180_c();
        // Every vertex written by the tiling helpers carries position, texture coordinates and
        // colour, so this vertex format has to match that call chain.
        vb.func_181668_a(7, DefaultVertexFormats.field_181709_i);
        // 顶/底面：纹理本身就是平铺的，方块够大就横向重复
        tiledFace(vb, top, r, g, b, a, x0, z0, x1, z1, y1, Face.UP);
        // The bottom face uses the same sprite and vertex order as the top, only at height y0.
        tiledFace(vb, top, r, g, b, a, x0, z0, x1, z1, y0, Face.DOWN);
        // 四个侧面：按方块格平铺（1 格内平铺，避免拉伸）
        tiledSide(vb, side, r, g, b, a, x0, x1, y0, y1, z0, true, false);  // 北 (z-)
        tiledSide(vb, side, r, g, b, a, x0, x1, y0, y1, z1, true, true);   // 南
        tiledSide(vb, side, r, g, b, a, z0, z1, y0, y1, x0, false, false); // 西
        tiledSide(vb, side, r, g, b, a, z0, z1, y0, y1, x1, false, true);  // 东
        // All six faces go out in a single draw.
        tess.func_78381_a();
    }

    private enum Face {UP, DOWN}

    /** 平铺顶/底面 */
    private static void tiledFace(final BufferBuilder vb, final TextureAtlasSprite s, final int r, final int g, final int b, final int a,
                                  final double ax, final double az, final double bx, final double bz,
                                  final double y, final Face f) {
        // Each step jumps to the next whole number, so every quad stays within one block cell;
        // with ax = 0.25 and bx = 2.5 the spans are 0.25–1, 1–2 and 2–2.5, and the 1e-4 margin
        // stops a near-zero sliver at the end.
        for (double tx = ax; tx < bx - 1e-4; tx = Math.floor(tx) + 1) {
            final double tx1 = Math.min(bx, Math.floor(tx) + 1);
            for (double tz = az; tz < bz - 1e-4; tz = Math.floor(tz) + 1) {
                final double tz1 = Math.min(bz, Math.floor(tz) + 1);
                // Texture offsets come from the position inside the cell on the 16-unit sprite
                // scale: the span 0.25–1 maps to 4..16.
                final double u0 = s.func_94214_a((tx - Math.floor(tx)) * 16);
                final double u1 = s.func_94214_a((tx1 - Math.floor(tx)) * 16);
                final double v0 = s.func_94207_b((tz - Math.floor(tz)) * 16);
                final double v1 = s.func_94207_b((tz1 - Math.floor(tz)) * 16);
                // Four vertices per cell share the face height y and the same colour.
                vb.func_181662_b(tx, y, tz).func_187315_a(u0, v0).func_181669_b(r, g, b, a).func_181675_d();
                vb.func_181662_b(tx, y, tz1).func_187315_a(u0, v1).func_181669_b(r, g, b, a).func_181675_d();
                vb.func_181662_b(tx1, y, tz1).func_187315_a(u1, v1).func_181669_b(r, g, b, a).func_181675_d();
                vb.func_181662_b(tx1, y, tz).func_187315_a(u1, v0).func_181669_b(r, g, b, a).func_181675_d();
            }
        }
    }

    /** 平铺侧面：alongX=true 沿 x 变（固定 z=fixed），否则沿 z 变（固定 x=fixed）；{@code far}=远端(+x/+z) */
    private static void tiledSide(final BufferBuilder vb, final TextureAtlasSprite s, final int r, final int g, final int b, final int a,
                                  final double ha, final double hb, final double y0, final double y1,
                                  final double fixed, final boolean alongX, final boolean far) {
        // Splits the horizontal run and the height at whole-block boundaries, as tiledFace does.
        for (double h = ha; h < hb - 1e-4; h = Math.floor(h) + 1) {
            final double h1 = Math.min(hb, Math.floor(h) + 1);
            for (double y = y0; y < y1 - 1e-4; y = Math.floor(y) + 1) {
                final double y1b = Math.min(y1, Math.floor(y) + 1);
                final double u0 = s.func_94214_a((h - Math.floor(h)) * 16);
                final double u1 = s.func_94214_a((h1 - Math.floor(h)) * 16);
                // Vertical texture coordinates are flipped so a higher world y samples a smaller
                // offset; for a slab from 0 to 0.5, v0 = (1 - 0.5) * 16 = 8 and v1 = 16, so the
                // slab shows the lower half of the sprite.
                final double v0 = s.func_94207_b((1 - (y1b - Math.floor(y))) * 16); // 顶部
                final double v1 = s.func_94207_b((1 - (y - Math.floor(y))) * 16);   // 底部
                // alongX picks whether the run h is laid on x with z fixed or on z with x fixed.
                if (alongX) {
                    vb.func_181662_b(h, y, fixed).func_187315_a(u0, v1).func_181669_b(r, g, b, a).func_181675_d();
                    vb.func_181662_b(h, y1b, fixed).func_187315_a(u0, v0).func_181669_b(r, g, b, a).func_181675_d();
                    vb.func_181662_b(h1, y1b, fixed).func_187315_a(u1, v0).func_181669_b(r, g, b, a).func_181675_d();
                    vb.func_181662_b(h1, y, fixed).func_187315_a(u1, v1).func_181669_b(r, g, b, a).func_181675_d();
                } else {
                    vb.func_181662_b(fixed, y, h).func_187315_a(u0, v1).func_181669_b(r, g, b, a).func_181675_d();
                    vb.func_181662_b(fixed, y1b, h).func_187315_a(u0, v0).func_181669_b(r, g, b, a).func_181675_d();
                    vb.func_181662_b(fixed, y1b, h1).func_187315_a(u1, v0).func_181669_b(r, g, b, a).func_181675_d();
                    vb.func_181662_b(fixed, y, h1).func_187315_a(u1, v1).func_181669_b(r, g, b, a).func_181675_d();
                }
            }
        }
    }
}
