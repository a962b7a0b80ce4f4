// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world.biome;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.util.math.BlockPos;

/** One biome everywhere. */
public class BiomeProviderSingle extends BiomeProvider {
    private final Biome biome;

    public BiomeProviderSingle(Biome biome) {
        this.biome = biome;
    }

    @Override protected Biome biomeAt(int x, int z) { return biome; }

    @Override public Biome func_180631_a(BlockPos pos) { return biome; }

    @Override public Biome func_180300_a(BlockPos pos, @Nullable Biome defaultBiome) { return biome; }

    @Override
    public Biome[] func_76937_a(@Nullable Biome[] biomes, int x, int z, int width, int height) {
        if (biomes == null || biomes.length < width * height) biomes = new Biome[width * height];
        Arrays.fill(biomes, 0, width * height, biome);
        return biomes;
    }

    @Override
    public Biome[] func_76933_b(@Nullable Biome[] oldBiomeList, int x, int z, int width, int depth) {
        return func_76931_a(oldBiomeList, x, z, width, depth, true);
    }

    @Override
    public Biome[] func_76931_a(@Nullable Biome[] biomes, int x, int z, int width, int length, boolean cacheFlag) {
        if (biomes == null || biomes.length < width * length) biomes = new Biome[width * length];
        Arrays.fill(biomes, 0, width * length, biome);
        return biomes;
    }

    @Override
    public boolean func_76940_a(int x, int z, int radius, List<Biome> allowed) { return allowed.contains(biome); }

    @Override
    @Nullable
    public BlockPos func_180630_a(int x, int z, int range, List<Biome> biomes, Random random) {
        return biomes.contains(biome) ? new BlockPos(x - range + random.nextInt(range * 2 + 1), 0, z - range + random.nextInt(range * 2 + 1)) : null;
    }

    @Override public boolean func_190944_c() { return true; }

    @Override public Biome func_190943_d() { return biome; }

    /**
     * Gives a list holding only the one biome; the real single-biome provider does not override
     * this, so it returns the base provider's list of spawn biomes instead.
     */
    @Override public List<Biome> func_76932_a() { return Arrays.asList(biome); }
}
