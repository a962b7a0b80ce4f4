// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.init.Biomes;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.BiomeProvider;
import net.minecraft.world.gen.structure.MapGenVillage;

/** Forge's overworld biome lists by climate (the biome layout draws from them), village and spawn biomes. */
public class BiomeManager {
    private static final Map<BiomeType, List<BiomeEntry>> biomes = new EnumMap<>(BiomeType.class);

    static {
        for (BiomeType t : BiomeType.values()) biomes.put(t, new ArrayList<>());
        add(BiomeType.DESERT, Biomes.field_76769_d, 30);
        add(BiomeType.DESERT, Biomes.field_150588_X, 20);
        add(BiomeType.DESERT, Biomes.field_76772_c, 10);
        add(BiomeType.WARM, Biomes.field_76767_f, 10);
        add(BiomeType.WARM, Biomes.field_150585_R, 10);
        add(BiomeType.WARM, Biomes.field_76770_e, 10);
        add(BiomeType.WARM, Biomes.field_76772_c, 10);
        add(BiomeType.WARM, Biomes.field_150583_P, 10);
        add(BiomeType.WARM, Biomes.field_76780_h, 10);
        add(BiomeType.COOL, Biomes.field_76767_f, 10);
        add(BiomeType.COOL, Biomes.field_76770_e, 10);
        add(BiomeType.COOL, Biomes.field_76768_g, 10);
        add(BiomeType.COOL, Biomes.field_76772_c, 10);
        add(BiomeType.ICY, Biomes.field_76774_n, 30);
        add(BiomeType.ICY, Biomes.field_150584_S, 10);
    }

    private static void add(BiomeType type, Biome biome, int weight) {
        biomes.get(type).add(new BiomeEntry(biome, weight));
    }

    public static void addVillageBiome(Biome biome, boolean canSpawn) {
        if (!MapGenVillage.field_75055_e.contains(biome)) {
            List<Biome> list = new ArrayList<>(MapGenVillage.field_75055_e);
            list.add(biome);
            MapGenVillage.field_75055_e = list;
        }
    }

    public static void removeVillageBiome(Biome biome) {
        if (MapGenVillage.field_75055_e.contains(biome)) {
            List<Biome> list = new ArrayList<>(MapGenVillage.field_75055_e);
            list.remove(biome);
            MapGenVillage.field_75055_e = list;
        }
    }

    public static void addSpawnBiome(Biome biome) {
        if (!BiomeProvider.allowedBiomes.contains(biome)) BiomeProvider.allowedBiomes.add(biome);
    }

    public static void removeSpawnBiome(Biome biome) {
        BiomeProvider.allowedBiomes.remove(biome);
    }

    public static void addBiome(BiomeType type, BiomeEntry entry) {
        biomes.get(type).add(entry);
    }

    public static void removeBiome(BiomeType type, BiomeEntry entry) {
        biomes.get(type).remove(entry);
    }

    /**
     * Gives a read-only view that follows later addBiome and removeBiome calls, whereas Forge
     * returns an ImmutableList copy taken at call time.
     */
    public static List<BiomeEntry> getBiomes(BiomeType type) {
        return Collections.unmodifiableList(biomes.get(type));
    }

    public enum BiomeType { DESERT, WARM, COOL, ICY }

    public static class BiomeEntry {
        public final Biome biome;
        public int itemWeight;

        public BiomeEntry(Biome biome, int weight) {
            this.biome = biome;
            this.itemWeight = weight;
        }
    }
}
