package com.elrenor.dim;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.BiomeProvider;

/**
 * Two-biome provider for a challenge dimension. Fractal noise sampled at the given scale splits
 * the world into regions of the two biomes.
 */
public class BiomeProviderDim extends BiomeProvider {
    private final Noise noise;
    private final Biome biomeA, biomeB;
    private final double scale;

    public BiomeProviderDim(long seed, Biome a, Biome b, double scale) {
        // Derived from the world seed but never equal to it, so this noise differs from anything
        // seeded with the raw value.
        this.noise = new Noise(seed ^ 0x5DEECE66DL);
        this.biomeA = a;
        this.biomeB = b;
        this.scale = scale;
    }

    /** Biome A where the noise is positive, otherwise biome B. */
    public Biome pick(int x, int z) {
        // Larger scale stretches the regions. A sample of exactly 0 maps to biome B.
        return noise.fbm(x / scale, z / scale, 3) > 0 ? biomeA : biomeB;
    }

    /** Not a single fixed biome. */
    @Override public boolean func_190944_c() { return false; }

    @Override public Biome func_180631_a(BlockPos pos) { return pick(pos.func_177958_n(), pos.func_177952_p()); }

    @Override public Biome func_180300_a(BlockPos pos, Biome def) { return pick(pos.func_177958_n(), pos.func_177952_p()); }

    /**
     * Generation grid: each cell spans 4 blocks, so cell coordinates are multiplied by 4. The
     * passed array is reused only when it holds w * h entries.
     */
    @Override public Biome[] func_76937_a(Biome[] out, int x, int z, int w, int h) {
        if (out == null || out.length < w * h) out = new Biome[w * h];
        for (int cz = 0; cz < h; cz++)
            for (int cx = 0; cx < w; cx++)
                out[cz * w + cx] = pick((x + cx) * 4, (z + cz) * 4);
        return out;
    }

    @Override public Biome[] func_76933_b(@Nullable Biome[] out, int x, int z, int w, int h) { return func_76931_a(out, x, z, w, h, true); }

    /**
     * Block-resolution lookup; the cache flag has no effect here.
     */
    @Override public Biome[] func_76931_a(@Nullable Biome[] out, int x, int z, int w, int h, boolean cache) {
        if (out == null || out.length < w * h) out = new Biome[w * h];
        for (int cz = 0; cz < h; cz++)
            for (int cx = 0; cx < w; cx++)
                out[cz * w + cx] = pick(x + cx, z + cz);
        return out;
    }

    @Override public boolean func_76940_a(int x, int z, int r, List<Biome> allowed) { return allowed.contains(pick(x, z)); }

    /**
     * Always returns null; this provider never locates a position.
     */
    @Nullable @Override public BlockPos func_180630_a(int x, int z, int r, List<Biome> allowed, Random rand) { return null; }

    /** Both of the dimension's biomes are valid spawn biomes. */
    @Override public List<Biome> func_76932_a() { return Arrays.asList(biomeA, biomeB); }
}
