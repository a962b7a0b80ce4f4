package com.elrenor.dim;

import java.util.Random;

/**
 * Seeded 2D gradient noise. {@link #fbm} sums octaves of it and keeps the
 * result roughly within -1..1.
 */
public class Noise {
    private final int[] perm = new int[512];

    public Noise(long seed) {
        int[] p = new int[256];
        for (int i = 0; i < 256; i++) p[i] = i;
        Random r = new Random(seed);
        for (int i = 255; i > 0; i--) { // shuffle the lattice
            int j = r.nextInt(i + 1);
            int t = p[i];
            p[i] = p[j];
            p[j] = t;
        }
        for (int i = 0; i < 512; i++) perm[i] = p[i & 255];
    }

    private static double fade(double t) { return t * t * t * (t * (t * 6 - 15) + 10); }

    private static double lerp(double t, double a, double b) { return a + t * (b - a); }

    /** Dot product of one of eight unit-ish gradients with (x, z). */
    private static double grad(int h, double x, double z) {
        switch (h & 7) {
            case 0: return x + z;
            case 1: return x - z;
            case 2: return -x + z;
            case 3: return -x - z;
            case 4: return x;
            case 5: return -x;
            case 6: return z;
            default: return -z;
        }
    }

    /** Single octave, about -1..1. */
    private double noise(double x, double z) {
        int xi = (int) Math.floor(x), zi = (int) Math.floor(z);
        double xf = x - xi, zf = z - zi;
        int X = xi & 255, Z = zi & 255;
        double u = fade(xf), v = fade(zf);
        int aa = perm[perm[X] + Z], ab = perm[perm[X] + Z + 1];
        int ba = perm[perm[X + 1] + Z], bb = perm[perm[X + 1] + Z + 1];
        double a = lerp(u, grad(aa, xf, zf), grad(ba, xf - 1, zf));
        double b = lerp(u, grad(ab, xf, zf - 1), grad(bb, xf - 1, zf - 1));
        return lerp(v, a, b);
    }

    /** Fractal sum of {@code octaves} octaves, each twice the frequency and half the weight. */
    public double fbm(double x, double z, int octaves) {
        double sum = 0, amp = 1, norm = 0, f = 1;
        for (int i = 0; i < octaves; i++) {
            sum += noise(x * f, z * f) * amp;
            norm += amp;
            amp *= 0.5;
            f *= 2;
        }
        return sum / norm;
    }
}
