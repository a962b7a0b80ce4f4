// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world.biome;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.init.Biomes;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.gen.NoiseGeneratorPerlin;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.common.BiomeManager;

/**
 * The overworld's biome layout. Instead of vanilla's layer stack: jittered cells of about 300 blocks, each
 * an ocean (continent noise) or a land biome drawn by weight from Forge's BiomeManager list of the cell's
 * climate (temperature noise); rivers run along the cell borders.
 */
public class BiomeProvider {
    private static final int CELL = 288;
    private final long seed;
    private final NoiseGeneratorPerlin continent, temperature, warp;
    /** Forge: the biomes a player may first spawn in (BiomeManager.addSpawnBiome adds to it). */
    public static List<Biome> allowedBiomes = new ArrayList<>(Arrays.asList(Biomes.field_76767_f, Biomes.field_76772_c, Biomes.field_76768_g,
            Biomes.field_76784_u, Biomes.field_76785_t, Biomes.field_76782_w, Biomes.field_76792_x));
    private final List<Biome> field_76943_g; // biomesToSpawnIn

    protected BiomeProvider() {
        // A full seed-0 layout is built here, whereas vanilla's no-argument constructor sets up no
        // generation layers at all.
        this(0L);
    }

    public BiomeProvider(WorldInfo info) {
        this(info.func_76063_b());
    }

    private BiomeProvider(long seed) {
        this.seed = seed;
        Random r = new Random(seed);
        this.continent = new NoiseGeneratorPerlin(r, 4);
        this.temperature = new NoiseGeneratorPerlin(r, 3);
        this.warp = new NoiseGeneratorPerlin(r, 2);
        this.field_76943_g = new ArrayList<>(allowedBiomes);
    }

    private long hash(long cx, long cz, long salt) {
        long h = seed ^ salt;
        h ^= cx * 341873128712L + cz * 132897987541L;
        h ^= h >>> 33;
        h *= 0xff51afd7ed558ccdL;
        h ^= h >>> 33;
        h *= 0xc4ceb9fe1a85ec53L;
        return h ^ h >>> 33;
    }

    private Biome landBiome(long cx, long cz, double centerX, double centerZ) {
        double t = temperature.normalized(centerX / 600.0D, centerZ / 600.0D) * 1.6D;
        BiomeManager.BiomeType type = t > 0.55D ? BiomeManager.BiomeType.DESERT : t > 0.0D ? BiomeManager.BiomeType.WARM
                : t > -0.6D ? BiomeManager.BiomeType.COOL : BiomeManager.BiomeType.ICY;
        List<BiomeManager.BiomeEntry> entries = BiomeManager.getBiomes(type);
        if (entries == null || entries.isEmpty()) return Biomes.field_76772_c;
        int total = 0;
        for (BiomeManager.BiomeEntry e : entries) total += Math.max(0, e.itemWeight);
        if (total <= 0) return entries.get(0).biome;
        int pick = (int) Math.floorMod(hash(cx, cz, 0x5EEDL), (long) total);
        for (BiomeManager.BiomeEntry e : entries) {
            pick -= Math.max(0, e.itemWeight);
            if (pick < 0) return e.biome;
        }
        return entries.get(0).biome;
    }

    /** The biome of one block column. */
    protected Biome biomeAt(int x, int z) {
        double wx = x + warp.normalized(x / 48.0D, z / 48.0D) * 24.0D;
        double wz = z + warp.normalized(z / 48.0D + 100.0D, x / 48.0D) * 24.0D;
        long gx = Math.floorDiv((long) Math.floor(wx), CELL), gz = Math.floorDiv((long) Math.floor(wz), CELL);
        double best = Double.MAX_VALUE, second = Double.MAX_VALUE;
        long bx = 0, bz = 0;
        double bcx = 0, bcz = 0;
        for (long cx = gx - 1; cx <= gx + 1; cx++) {
            for (long cz = gz - 1; cz <= gz + 1; cz++) {
                long h = hash(cx, cz, 0x1234L);
                double px = cx * CELL + (h & 0xFFFF) / 65536.0D * CELL;
                double pz = cz * CELL + (h >>> 16 & 0xFFFF) / 65536.0D * CELL;
                double d = Math.sqrt((px - wx) * (px - wx) + (pz - wz) * (pz - wz));
                if (d < best) {
                    second = best;
                    best = d;
                    bx = cx;
                    bz = cz;
                    bcx = px;
                    bcz = pz;
                } else if (d < second) {
                    second = d;
                }
            }
        }
        double c = continent.normalized(bcx / 200.0D, bcz / 200.0D) * 1.6D;
        boolean cold = temperature.normalized(bcx / 600.0D, bcz / 600.0D) * 1.6D < -0.6D;
        if (c < -0.55D) return Biomes.field_150575_M;
        if (c < -0.3D) return cold ? Biomes.field_76776_l : Biomes.field_76771_b;
        if (second - best < 5.0D && (hash(bx, bz, 0xBEEFL) & 3) != 0) return cold ? Biomes.field_76777_m : Biomes.field_76781_i;
        return landBiome(bx, bz, bcx, bcz);
    }

    public List<Biome> func_76932_a() { return field_76943_g; } // getBiomesToSpawnIn

    public Biome func_180631_a(BlockPos pos) { return func_180300_a(pos, null); } // getBiome

    public Biome func_180300_a(BlockPos pos, @Nullable Biome defaultBiome) { // getBiome(pos, default)
        Biome b = biomeAt(pos.func_177958_n(), pos.func_177952_p());
        return b == null ? defaultBiome : b;
    }

    public float func_76939_a(float temperature, int height) { return temperature; } // getTemperatureAtHeight

    /** getBiomesForGeneration: a quarter-resolution grid (each entry stands for 4x4 columns). */
    public Biome[] func_76937_a(@Nullable Biome[] biomes, int x, int z, int width, int height) {
        if (biomes == null || biomes.length < width * height) biomes = new Biome[width * height];
        for (int j = 0; j < height; j++)
            for (int i = 0; i < width; i++)
                biomes[j * width + i] = biomeAt((x + i) * 4 + 2, (z + j) * 4 + 2);
        return biomes;
    }

    public Biome[] func_76933_b(@Nullable Biome[] oldBiomeList, int x, int z, int width, int depth) { // getBiomes
        return func_76931_a(oldBiomeList, x, z, width, depth, true);
    }

    public Biome[] func_76931_a(@Nullable Biome[] biomes, int x, int z, int width, int length, boolean cacheFlag) {
        // The cache flag is ignored and every column is computed anew, whereas vanilla may copy
        // aligned 16x16 areas from its biome cache.
        if (biomes == null || biomes.length < width * length) biomes = new Biome[width * length];
        for (int j = 0; j < length; j++)
            for (int i = 0; i < width; i++)
                biomes[j * width + i] = biomeAt(x + i, z + j);
        return biomes;
    }

    /** areBiomesViable: every column in the radius has an allowed biome (sampled every 4 blocks). */
    public boolean func_76940_a(int x, int z, int radius, List<Biome> allowed) {
        for (int i = x - radius; i <= x + radius; i += 4)
            for (int j = z - radius; j <= z + radius; j += 4)
                if (!allowed.contains(biomeAt(i, j))) return false;
        return true;
    }

    /** findBiomePosition: a random column of an allowed biome in the range, or null. */
    @Nullable
    public BlockPos func_180630_a(int x, int z, int range, List<Biome> biomes, Random random) {
        BlockPos found = null;
        int count = 0;
        for (int i = x - range; i <= x + range; i += 4) {
            for (int j = z - range; j <= z + range; j += 4) {
                if (biomes.contains(biomeAt(i, j)) && (found == null || random.nextInt(count + 1) == 0)) {
                    found = new BlockPos(i, 0, j);
                    ++count;
                }
            }
        }
        return found;
    }

    /**
     * The stub keeps no biome cache, so there is nothing to clear, unlike vanilla, which prunes
     * its cache here.
     */
    public void func_76938_b() { } // cleanupCache

    public boolean func_190944_c() { return false; } // isFixedBiome

    public Biome func_190943_d() { return Biomes.field_76772_c; } // getFixedBiome
}
