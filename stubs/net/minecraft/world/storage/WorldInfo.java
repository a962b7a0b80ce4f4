// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world.storage;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.GameRules;
import net.minecraft.world.WorldType;

/** The save's settings and clocks: seed, spawn, time, weather, difficulty, game rules. */
public class WorldInfo {
    private long seed;
    private WorldType terrainType = WorldType.field_77137_b;
    private String generatorOptions = "";
    private int spawnX, spawnY = 64, spawnZ;
    private long totalTime, worldTime;
    private String levelName;
    private int cleanWeatherTime, rainTime, thunderTime;
    private boolean raining, thundering, hardcore, initialized;
    private boolean mapFeaturesEnabled = true;
    private EnumDifficulty difficulty = EnumDifficulty.NORMAL;
    private final GameRules gameRules = new GameRules();

    protected WorldInfo() {
    }

    /**
     * Minecraft's WorldInfo is built from world settings or a saved tag; this stub takes the seed
     * and level name directly and keeps every other field at its default.
     */
    public WorldInfo(long seed, String levelName) {
        this.seed = seed;
        this.levelName = levelName;
    }

    public WorldInfo(long seed, String levelName, WorldType type, boolean mapFeatures) {
        this(seed, levelName);
        this.terrainType = type;
        this.mapFeaturesEnabled = mapFeatures;
    }

    public long func_76063_b() { return seed; } // getSeed
    public int func_76079_c() { return spawnX; }
    public int func_76075_d() { return spawnY; }
    public int func_76074_e() { return spawnZ; }
    public long func_82573_f() { return totalTime; } // getWorldTotalTime
    public long func_76073_f() { return worldTime; } // getWorldTime
    public void func_82572_b(long time) { totalTime = time; }
    public void func_76068_b(long time) { worldTime = time; }
    public void func_176143_a(BlockPos pos) { spawnX = pos.func_177958_n(); spawnY = pos.func_177956_o(); spawnZ = pos.func_177952_p(); }
    public String func_76065_j() { return levelName; } // getWorldName
    public void func_76062_a(String name) { levelName = name; }
    public int func_176133_A() { return cleanWeatherTime; }
    public void func_176142_i(int t) { cleanWeatherTime = t; }
    public boolean func_76061_m() { return thundering; } // isThundering
    public void func_76069_a(boolean b) { thundering = b; }
    public int func_76071_n() { return thunderTime; }
    public void func_76090_f(int t) { thunderTime = t; }
    public boolean func_76059_o() { return raining; } // isRaining
    public void func_76084_b(boolean b) { raining = b; }
    public int func_76083_p() { return rainTime; }
    public void func_76080_g(int t) { rainTime = t; }
    public boolean func_76089_r() { return mapFeaturesEnabled; } // isMapFeaturesEnabled
    public boolean func_76093_s() { return hardcore; } // isHardcoreModeEnabled
    public WorldType func_76067_t() { return terrainType; } // getTerrainType
    public void func_76085_a(WorldType type) { terrainType = type; }
    public String func_82571_y() { return generatorOptions; }
    public boolean func_76070_v() { return initialized; } // isInitialized
    public void func_76091_d(boolean b) { initialized = b; }
    public GameRules func_82574_x() { return gameRules; } // getGameRulesInstance
    public EnumDifficulty func_176130_y() { return difficulty; } // getDifficulty
    public void func_176144_a(EnumDifficulty d) { difficulty = d; }
}
