// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.util.math;

import java.util.Random;
import java.util.UUID;

public class MathHelper {
    private static final float[] SIN_TABLE = new float[65536];

    static {
        for (int i = 0; i < 65536; ++i) SIN_TABLE[i] = (float) Math.sin(i * Math.PI * 2.0D / 65536.0D);
    }

    public static float func_76126_a(float v) { return SIN_TABLE[(int) (v * 10430.378F) & 65535]; }            // sin
    public static float func_76134_b(float v) { return SIN_TABLE[(int) (v * 10430.378F + 16384.0F) & 65535]; }  // cos
    public static float func_76129_c(float v) { return (float) Math.sqrt(v); }    // sqrt
    public static float func_76133_a(double v) { return (float) Math.sqrt(v); }   // sqrt
    public static int func_76141_d(float v) { int i = (int) v; return v < i ? i - 1 : i; }    // floor
    public static int func_76128_c(double v) { int i = (int) v; return v < i ? i - 1 : i; }   // floor
    public static long func_154353_e(double v) { long i = (long) v; return v < i ? i - 1L : i; }   // lfloor
    public static int func_76123_f(float v) { int i = (int) v; return v > i ? i + 1 : i; }    // ceil
    public static int func_76143_f(double v) { int i = (int) v; return v > i ? i + 1 : i; }   // ceil
    public static float func_76135_e(float v) { return v >= 0.0F ? v : -v; }   // abs
    public static int func_76130_a(int v) { return v >= 0 ? v : -v; }          // abs
    public static int func_76125_a(int v, int min, int max) { return v < min ? min : (v > max ? max : v); }           // clamp
    public static float func_76131_a(float v, float min, float max) { return v < min ? min : (v > max ? max : v); }   // clamp
    public static double func_151237_a(double v, double min, double max) { return v < min ? min : (v > max ? max : v); }   // clamp
    public static double func_151238_b(double lo, double hi, double t) { return t < 0.0D ? lo : (t > 1.0D ? hi : lo + (hi - lo) * t); }   // clampedLerp
    public static double func_76132_a(double a, double b) { return Math.max(Math.abs(a), Math.abs(b)); }   // absMax
    public static int func_76136_a(Random r, int min, int max) { return min >= max ? min : r.nextInt(max - min + 1) + min; }   // getInt
    public static float func_151240_a(Random r, float min, float max) { return min >= max ? min : r.nextFloat() * (max - min) + min; }   // nextFloat
    public static double func_82716_a(Random r, double min, double max) { return min >= max ? min : r.nextDouble() * (max - min) + min; }   // nextDouble
    public static double func_76127_a(long[] values) { long s = 0; for (long l : values) s += l; return (double) s / values.length; }   // average
    public static double func_181160_c(double v, double min, double max) { return (v - min) / (max - min); }   // pct

    public static float func_76142_g(float v) {   // wrapDegrees
        v = v % 360.0F;
        if (v >= 180.0F) v -= 360.0F;
        if (v < -180.0F) v += 360.0F;
        return v;
    }

    public static double func_76138_g(double v) {   // wrapDegrees
        v = v % 360.0D;
        if (v >= 180.0D) v -= 360.0D;
        if (v < -180.0D) v += 360.0D;
        return v;
    }

    public static int func_188209_b(int v) {   // wrapDegrees
        int i = v % 360;
        if (i >= 180) i -= 360;
        if (i < -180) i += 360;
        return i;
    }

    /**
     * Vanilla computes atan2 from lookup tables and an approximate inverse square root, so its
     * results can differ slightly from this stub, which returns Math.atan2 exactly.
     */
    public static double func_181159_b(double y, double x) { return Math.atan2(y, x); }   // atan2
    public static float func_181161_i(float v) { return (float) (1.0D / Math.sqrt(v)); }   // fastInvSqrt
    /**
     * Vanilla approximates this with a bit-level estimate refined by one Newton step. This stub
     * returns the exact 1 / sqrt(v).
     */
    public static double func_181161_i(double v) { return 1.0D / Math.sqrt(v); }

    public static int func_180181_b(int r, int g, int b) { return (r << 8 | g) << 8 | b; }   // rgb
    public static int func_151236_b(int v) { return isPow2(v) ? v : Integer.highestOneBit(v - 1) << 1; }   // smallestEncompassingPowerOfTwo
    private static boolean isPow2(int v) { return v != 0 && (v & v - 1) == 0; }

    public static UUID func_180182_a(Random r) {   // getRandomUUID
        long hi = r.nextLong() & -61441L | 16384L;
        long lo = r.nextLong() & 4611686018427387903L | Long.MIN_VALUE;
        return new UUID(hi, lo);
    }

    public static int func_154354_b(int v, int m) {   // roundUp
        if (m == 0) return 0;
        if (v == 0) return m;
        if (v < 0) m *= -1;
        int i = v % m;
        return i == 0 ? v : v + m - i;
    }
}
