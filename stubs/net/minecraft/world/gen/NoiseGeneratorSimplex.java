// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world.gen;

import java.util.Random;

/** 2D simplex noise with a permutation table from the given random (as vanilla). */
public class NoiseGeneratorSimplex {
    private static final int[][] GRAD = {{1, 1, 0}, {-1, 1, 0}, {1, -1, 0}, {-1, -1, 0}, {1, 0, 1}, {-1, 0, 1}, {1, 0, -1},
        {-1, 0, -1}, {0, 1, 1}, {0, -1, 1}, {0, 1, -1}, {0, -1, -1}};
    private static final double F2 = 0.5D * (Math.sqrt(3.0D) - 1.0D);
    private static final double G2 = (3.0D - Math.sqrt(3.0D)) / 6.0D;
    private final int[] p = new int[512];
    public double field_151612_a, field_151610_b, field_151611_c; // xo, yo, zo

    public NoiseGeneratorSimplex() {
        this(new Random());
    }

    public NoiseGeneratorSimplex(Random r) {
        field_151612_a = r.nextDouble() * 256.0D;
        field_151610_b = r.nextDouble() * 256.0D;
        field_151611_c = r.nextDouble() * 256.0D;
        for (int i = 0; i < 256; p[i] = i++) ;
        for (int l = 0; l < 256; ++l) {
            int j = r.nextInt(256 - l) + l;
            int k = p[l];
            p[l] = p[j];
            p[j] = k;
            p[l + 256] = p[l];
        }
    }

    private static int fastFloor(double v) { return v > 0.0D ? (int) v : (int) v - 1; }

    private static double dot(int[] g, double x, double y) { return g[0] * x + g[1] * y; }

    /** getValue */
    public double func_151605_a(double x, double y) {
        double s = (x + y) * F2;
        int i = fastFloor(x + s), j = fastFloor(y + s);
        double t = (i + j) * G2;
        double x0 = x - (i - t), y0 = y - (j - t);
        int i1 = x0 > y0 ? 1 : 0, j1 = x0 > y0 ? 0 : 1;
        double x1 = x0 - i1 + G2, y1 = y0 - j1 + G2;
        double x2 = x0 - 1.0D + 2.0D * G2, y2 = y0 - 1.0D + 2.0D * G2;
        int ii = i & 255, jj = j & 255;
        int g0 = p[ii + p[jj]] % 12, g1 = p[ii + i1 + p[jj + j1]] % 12, g2 = p[ii + 1 + p[jj + 1]] % 12;
        double n0 = 0, n1 = 0, n2 = 0;
        double t0 = 0.5D - x0 * x0 - y0 * y0;
        if (t0 >= 0) { t0 *= t0; n0 = t0 * t0 * dot(GRAD[g0], x0, y0); }
        double t1 = 0.5D - x1 * x1 - y1 * y1;
        if (t1 >= 0) { t1 *= t1; n1 = t1 * t1 * dot(GRAD[g1], x1, y1); }
        double t2 = 0.5D - x2 * x2 - y2 * y2;
        if (t2 >= 0) { t2 *= t2; n2 = t2 * t2 * dot(GRAD[g2], x2, y2); }
        return 70.0D * (n0 + n1 + n2);
    }
}
