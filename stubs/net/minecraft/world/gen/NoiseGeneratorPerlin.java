// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world.gen;

import java.util.Random;

/** Octaves of simplex noise (vanilla's NoiseGeneratorPerlin). */
public class NoiseGeneratorPerlin {
    private final NoiseGeneratorSimplex[] levels;
    private final int octaves;

    public NoiseGeneratorPerlin(Random r, int octaves) {
        this.octaves = octaves;
        this.levels = new NoiseGeneratorSimplex[octaves];
        for (int i = 0; i < octaves; ++i) levels[i] = new NoiseGeneratorSimplex(r);
    }

    /** getValue */
    public double func_151601_a(double x, double z) {
        double sum = 0.0D, scale = 1.0D;
        for (int i = 0; i < octaves; ++i) {
            sum += levels[i].func_151605_a(x * scale, z * scale) / scale;
            scale /= 2.0D;
        }
        return sum;
    }

    /** The value scaled to about -1..1 (the octaves' amplitudes add up to 2^octaves - 1). */
    public double normalized(double x, double z) {
        return func_151601_a(x, z) / ((1 << octaves) - 1);
    }
}
