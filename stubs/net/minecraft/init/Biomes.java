// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.init;

import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.Biome.BiomeProperties;
import net.minecraft.world.biome.BiomeVanilla;
import net.minecraft.world.biome.BiomeVanilla.Kind;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

/** The vanilla biomes, created and registered (minecraft:<name>, with their vanilla ids) when this class loads. */
public class Biomes {
    /**
     * Vanilla's Biomes creates no biomes: it fetches each by name from the registry that
     * Biome.registerBiomes fills during bootstrap, and throws if accessed before bootstrap; this
     * stub builds and registers every biome here when the class loads.
     */
    public static final Biome field_76771_b = reg(0, "ocean", new BiomeVanilla(Kind.OCEAN, new BiomeProperties("Ocean").func_185398_c(-1.0F).func_185400_d(0.1F)));
    public static final Biome field_76772_c = reg(1, "plains", new BiomeVanilla(Kind.PLAINS, new BiomeProperties("Plains").func_185398_c(0.125F).func_185400_d(0.05F).func_185410_a(0.8F).func_185395_b(0.4F)));
    public static final Biome field_76769_d = reg(2, "desert", new BiomeVanilla(Kind.DESERT, new BiomeProperties("Desert").func_185398_c(0.125F).func_185400_d(0.05F).func_185410_a(2.0F).func_185395_b(0.0F).func_185396_a()));
    public static final Biome field_76770_e = reg(3, "extreme_hills", new BiomeVanilla(Kind.HILLS, new BiomeProperties("Extreme Hills").func_185398_c(1.0F).func_185400_d(0.5F).func_185410_a(0.2F).func_185395_b(0.3F)));
    public static final Biome field_76767_f = reg(4, "forest", new BiomeVanilla(Kind.FOREST, new BiomeProperties("Forest").func_185410_a(0.7F).func_185395_b(0.8F)));
    public static final Biome field_76768_g = reg(5, "taiga", new BiomeVanilla(Kind.TAIGA, new BiomeProperties("Taiga").func_185398_c(0.2F).func_185400_d(0.2F).func_185410_a(0.25F).func_185395_b(0.8F)));
    public static final Biome field_76780_h = reg(6, "swampland", new BiomeVanilla(Kind.SWAMP, new BiomeProperties("Swampland").func_185398_c(-0.2F).func_185400_d(0.1F).func_185410_a(0.8F).func_185395_b(0.9F).func_185402_a(14745518)));
    public static final Biome field_76781_i = reg(7, "river", new BiomeVanilla(Kind.RIVER, new BiomeProperties("River").func_185398_c(-0.5F).func_185400_d(0.0F)));
    public static final Biome field_76778_j = reg(8, "hell", new BiomeVanilla(Kind.HELL, new BiomeProperties("Hell").func_185410_a(2.0F).func_185395_b(0.0F).func_185396_a()));
    public static final Biome field_76779_k = reg(9, "sky", new BiomeVanilla(Kind.END, new BiomeProperties("The End").func_185396_a()));
    public static final Biome field_76776_l = reg(10, "frozen_ocean", new BiomeVanilla(Kind.OCEAN, new BiomeProperties("FrozenOcean").func_185398_c(-1.0F).func_185400_d(0.1F).func_185410_a(0.0F).func_185395_b(0.5F).func_185411_b()));
    public static final Biome field_76777_m = reg(11, "frozen_river", new BiomeVanilla(Kind.RIVER, new BiomeProperties("FrozenRiver").func_185398_c(-0.5F).func_185400_d(0.0F).func_185410_a(0.0F).func_185395_b(0.5F).func_185411_b()));
    public static final Biome field_76774_n = reg(12, "ice_flats", new BiomeVanilla(Kind.SNOW, new BiomeProperties("Ice Plains").func_185398_c(0.125F).func_185400_d(0.05F).func_185410_a(0.0F).func_185395_b(0.5F).func_185411_b()));
    public static final Biome field_76775_o = reg(13, "ice_mountains", new BiomeVanilla(Kind.SNOW, new BiomeProperties("Ice Mountains").func_185398_c(0.45F).func_185400_d(0.3F).func_185410_a(0.0F).func_185395_b(0.5F).func_185411_b()));
    public static final Biome field_76789_p = reg(14, "mushroom_island", new BiomeVanilla(Kind.MUSHROOM, new BiomeProperties("MushroomIsland").func_185398_c(0.2F).func_185400_d(0.3F).func_185410_a(0.9F).func_185395_b(1.0F)));
    public static final Biome field_76788_q = reg(15, "mushroom_island_shore", new BiomeVanilla(Kind.MUSHROOM, new BiomeProperties("MushroomIslandShore").func_185398_c(0.0F).func_185400_d(0.025F).func_185410_a(0.9F).func_185395_b(1.0F)));
    public static final Biome field_76787_r = reg(16, "beaches", new BiomeVanilla(Kind.BEACH, new BiomeProperties("Beach").func_185398_c(0.0F).func_185400_d(0.025F).func_185410_a(0.8F).func_185395_b(0.4F)));
    public static final Biome field_76786_s = reg(17, "desert_hills", new BiomeVanilla(Kind.DESERT, new BiomeProperties("DesertHills").func_185398_c(0.45F).func_185400_d(0.3F).func_185410_a(2.0F).func_185395_b(0.0F).func_185396_a()));
    public static final Biome field_76785_t = reg(18, "forest_hills", new BiomeVanilla(Kind.FOREST, new BiomeProperties("ForestHills").func_185398_c(0.45F).func_185400_d(0.3F).func_185410_a(0.7F).func_185395_b(0.8F)));
    public static final Biome field_76784_u = reg(19, "taiga_hills", new BiomeVanilla(Kind.TAIGA, new BiomeProperties("TaigaHills").func_185410_a(0.25F).func_185395_b(0.8F).func_185398_c(0.45F).func_185400_d(0.3F)));
    public static final Biome field_76783_v = reg(20, "smaller_extreme_hills", new BiomeVanilla(Kind.HILLS, true, new BiomeProperties("Extreme Hills Edge").func_185398_c(0.8F).func_185400_d(0.3F).func_185410_a(0.2F).func_185395_b(0.3F)));
    public static final Biome field_76782_w = reg(21, "jungle", new BiomeVanilla(Kind.JUNGLE, new BiomeProperties("Jungle").func_185410_a(0.95F).func_185395_b(0.9F)));
    public static final Biome field_76792_x = reg(22, "jungle_hills", new BiomeVanilla(Kind.JUNGLE, new BiomeProperties("JungleHills").func_185398_c(0.45F).func_185400_d(0.3F).func_185410_a(0.95F).func_185395_b(0.9F)));
    public static final Biome field_150574_L = reg(23, "jungle_edge", new BiomeVanilla(Kind.JUNGLE, true, new BiomeProperties("JungleEdge").func_185410_a(0.95F).func_185395_b(0.8F)));
    public static final Biome field_150575_M = reg(24, "deep_ocean", new BiomeVanilla(Kind.OCEAN, new BiomeProperties("Deep Ocean").func_185398_c(-1.8F).func_185400_d(0.1F)));
    public static final Biome field_150576_N = reg(25, "stone_beach", new BiomeVanilla(Kind.STONE_BEACH, new BiomeProperties("Stone Beach").func_185398_c(0.1F).func_185400_d(0.8F).func_185410_a(0.2F).func_185395_b(0.3F)));
    public static final Biome field_150577_O = reg(26, "cold_beach", new BiomeVanilla(Kind.BEACH, new BiomeProperties("Cold Beach").func_185398_c(0.0F).func_185400_d(0.025F).func_185410_a(0.05F).func_185395_b(0.3F).func_185411_b()));
    public static final Biome field_150583_P = reg(27, "birch_forest", new BiomeVanilla(Kind.BIRCH_FOREST, new BiomeProperties("Birch Forest").func_185410_a(0.6F).func_185395_b(0.6F)));
    public static final Biome field_150582_Q = reg(28, "birch_forest_hills", new BiomeVanilla(Kind.BIRCH_FOREST, new BiomeProperties("Birch Forest Hills").func_185398_c(0.45F).func_185400_d(0.3F).func_185410_a(0.6F).func_185395_b(0.6F)));
    public static final Biome field_150585_R = reg(29, "roofed_forest", new BiomeVanilla(Kind.ROOFED_FOREST, new BiomeProperties("Roofed Forest").func_185410_a(0.7F).func_185395_b(0.8F)));
    public static final Biome field_150584_S = reg(30, "taiga_cold", new BiomeVanilla(Kind.TAIGA, new BiomeProperties("Cold Taiga").func_185398_c(0.2F).func_185400_d(0.2F).func_185410_a(-0.5F).func_185395_b(0.4F).func_185411_b()));
    public static final Biome field_150579_T = reg(31, "taiga_cold_hills", new BiomeVanilla(Kind.TAIGA, new BiomeProperties("Cold Taiga Hills").func_185398_c(0.45F).func_185400_d(0.3F).func_185410_a(-0.5F).func_185395_b(0.4F).func_185411_b()));
    public static final Biome field_150578_U = reg(32, "redwood_taiga", new BiomeVanilla(Kind.TAIGA, true, new BiomeProperties("Mega Taiga").func_185410_a(0.3F).func_185395_b(0.8F).func_185398_c(0.2F).func_185400_d(0.2F)));
    public static final Biome field_150581_V = reg(33, "redwood_taiga_hills", new BiomeVanilla(Kind.TAIGA, true, new BiomeProperties("Mega Taiga Hills").func_185398_c(0.45F).func_185400_d(0.3F).func_185410_a(0.3F).func_185395_b(0.8F)));
    public static final Biome field_150580_W = reg(34, "extreme_hills_with_trees", new BiomeVanilla(Kind.HILLS, true, new BiomeProperties("Extreme Hills+").func_185398_c(1.0F).func_185400_d(0.5F).func_185410_a(0.2F).func_185395_b(0.3F)));
    public static final Biome field_150588_X = reg(35, "savanna", new BiomeVanilla(Kind.SAVANNA, new BiomeProperties("Savanna").func_185398_c(0.125F).func_185400_d(0.05F).func_185410_a(1.2F).func_185395_b(0.0F).func_185396_a()));
    public static final Biome field_150587_Y = reg(36, "savanna_rock", new BiomeVanilla(Kind.SAVANNA, new BiomeProperties("Savanna Plateau").func_185398_c(1.5F).func_185400_d(0.025F).func_185410_a(1.0F).func_185395_b(0.0F).func_185396_a()));
    public static final Biome field_150589_Z = reg(37, "mesa", new BiomeVanilla(Kind.MESA, new BiomeProperties("Mesa").func_185410_a(2.0F).func_185395_b(0.0F).func_185396_a()));
    public static final Biome field_150607_aa = reg(38, "mesa_rock", new BiomeVanilla(Kind.MESA, new BiomeProperties("Mesa Plateau F").func_185398_c(1.5F).func_185400_d(0.025F).func_185410_a(2.0F).func_185395_b(0.0F).func_185396_a()));
    public static final Biome field_150608_ab = reg(39, "mesa_clear_rock", new BiomeVanilla(Kind.MESA, new BiomeProperties("Mesa Plateau").func_185398_c(1.5F).func_185400_d(0.025F).func_185410_a(2.0F).func_185395_b(0.0F).func_185396_a()));
    public static final Biome field_185440_P = reg(127, "void", new BiomeVanilla(Kind.VOID, new BiomeProperties("The Void").func_185396_a()));
    /**
     * Vanilla 1.12.2 also registers more mutated biomes after this one (ids 130 upward, such as
     * mutated_desert) and holds fields for them in Biomes; this stub ends with mutated_plains.
     */
    public static final Biome field_185441_Q = reg(129, "mutated_plains", new BiomeVanilla(Kind.PLAINS, new BiomeProperties("Sunflower Plains").func_185399_a("plains").func_185398_c(0.125F).func_185400_d(0.05F).func_185410_a(0.8F).func_185395_b(0.4F)));

    @SuppressWarnings("unchecked")
    private static Biome reg(int id, String name, Biome biome) {
        biome.setRegistryName("minecraft", name);
        ((ForgeRegistry<Biome>) ForgeRegistries.BIOMES).add(id, biome);
        return biome;
    }
}
