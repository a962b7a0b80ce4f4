// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.renderer;

import java.nio.FloatBuffer;

// GL state calls are no-ops here: nothing renders.
public class GlStateManager {
    public static void func_179084_k() {}                              // disableBlend
    public static void func_179147_l() {}                              // enableBlend
    public static void func_179089_o() {}                              // enableCull
    public static void func_179129_p() {}                              // disableCull
    public static void func_179090_x() {}                              // disableTexture2D
    public static void func_179098_w() {}                              // enableTexture2D
    public static void func_179091_B() {}                              // enableRescaleNormal
    public static void func_179101_C() {}                              // disableRescaleNormal
    public static void func_179092_a(int func, float ref) {}           // alphaFunc
    /**
     * Unlike vanilla, which forwards these to GL and caches flags and colour so that repeated
     * calls are skipped, nothing is recorded here, so an unbalanced push or pop goes unnoticed.
     */
    public static void func_179094_E() {}                              // pushMatrix
    public static void func_179121_F() {}                              // popMatrix
    public static void func_179097_i() {}                              // disableDepth
    public static void func_179126_j() {}                              // enableDepth
    public static void func_179102_b(float density) {}                 // setFogDensity
    public static void func_179103_j(int mode) {}                      // shadeModel
    public static void func_179106_n() {}                              // disableFog
    public static void func_179127_m() {}                              // enableFog
    public static void func_179109_b(float x, float y, float z) {}     // translate
    public static void func_179137_b(double x, double y, double z) {}  // translate
    public static void func_179110_a(FloatBuffer matrix) {}            // multMatrix
    public static void func_179112_b(int src, int dst) {}              // blendFunc
    public static void func_179114_b(float angle, float x, float y, float z) {} // rotate
    public static void func_179118_c() {}                              // disableAlpha
    public static void func_179141_d() {}                              // enableAlpha
    public static void func_179131_c(float r, float g, float b, float a) {} // color
    public static void func_179132_a(boolean flag) {}                  // depthMask
    public static void func_179139_a(double x, double y, double z) {}  // scale
    public static void func_179152_a(float x, float y, float z) {}     // scale
    public static void func_179140_f() {}                              // disableLighting
    public static void func_179145_e() {}                              // enableLighting
    public static void func_179153_c(float end) {}                     // setFogEnd
    public static void func_187441_d(float width) {}                   // glLineWidth
    /**
     * Vanilla passes each factor's GL constant to the blend function; here both arguments are
     * ignored.
     */
    public static void func_187401_a(SourceFactor src, DestFactor dst) {} // blendFunc
    public static void func_187428_a(SourceFactor src, DestFactor dst, SourceFactor srcA, DestFactor dstA) {} // tryBlendFuncSeparate

    public enum SourceFactor {
        CONSTANT_ALPHA(32771), CONSTANT_COLOR(32769), DST_ALPHA(772), DST_COLOR(774), ONE(1), ONE_MINUS_CONSTANT_ALPHA(32772),
        ONE_MINUS_CONSTANT_COLOR(32770), ONE_MINUS_DST_ALPHA(773), ONE_MINUS_DST_COLOR(775), ONE_MINUS_SRC_ALPHA(771),
        ONE_MINUS_SRC_COLOR(769), SRC_ALPHA(770), SRC_ALPHA_SATURATE(776), SRC_COLOR(768), ZERO(0);
        public final int field_187395_p;
        SourceFactor(int factor) { this.field_187395_p = factor; }
    }

    public enum DestFactor {
        CONSTANT_ALPHA(32771), CONSTANT_COLOR(32769), DST_ALPHA(772), DST_COLOR(774), ONE(1), ONE_MINUS_CONSTANT_ALPHA(32772),
        ONE_MINUS_CONSTANT_COLOR(32770), ONE_MINUS_DST_ALPHA(773), ONE_MINUS_DST_COLOR(775), ONE_MINUS_SRC_ALPHA(771),
        ONE_MINUS_SRC_COLOR(769), SRC_ALPHA(770), SRC_COLOR(768), ZERO(0);
        public final int field_187345_o;
        DestFactor(int factor) { this.field_187345_o = factor; }
    }
}
