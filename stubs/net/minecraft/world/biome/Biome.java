// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world.biome;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;
import net.minecraft.world.chunk.ChunkPrimer;
import net.minecraft.world.gen.NoiseGeneratorPerlin;
import net.minecraft.world.gen.feature.WorldGenAbstractTree;
import net.minecraft.world.gen.feature.WorldGenBigTree;
import net.minecraft.world.gen.feature.WorldGenTrees;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistryEntry;

/** A biome: its climate, surface blocks, decorator, trees and spawn lists (vanilla, with the Forge hooks). */
public abstract class Biome extends IForgeRegistryEntry.Impl<Biome> {
    protected static final NoiseGeneratorPerlin field_150605_ac = new NoiseGeneratorPerlin(new Random(1234L), 1); // TEMPERATURE_NOISE
    protected static final NoiseGeneratorPerlin field_180281_af = new NoiseGeneratorPerlin(new Random(2345L), 1); // GRASS_COLOR_NOISE
    protected static final WorldGenTrees field_76757_N = new WorldGenTrees(false); // TREE_FEATURE
    protected static final WorldGenBigTree field_76758_O = new WorldGenBigTree(false); // BIG_TREE_FEATURE

    private final String field_76791_y; // biomeName
    private final float field_76748_D; // baseHeight
    private final float field_76749_E; // heightVariation
    private final float field_76750_F; // temperature
    private final float field_76751_G; // rainfall
    private final int field_76759_H; // waterColor
    private final boolean field_76766_R; // enableSnow
    private final boolean field_76765_S; // enableRain
    @Nullable
    private final String field_185364_H; // baseBiomeRegName
    public IBlockState field_76752_A = Blocks.field_150349_c.func_176223_P(); // topBlock
    public IBlockState field_76753_B = Blocks.field_150346_d.func_176223_P(); // fillerBlock
    public BiomeDecorator field_76760_I; // decorator
    protected List<SpawnListEntry> field_76761_J = new ArrayList<>(); // spawnableMonsterList
    protected List<SpawnListEntry> field_76762_K = new ArrayList<>(); // spawnableCreatureList
    protected List<SpawnListEntry> field_76755_L = new ArrayList<>(); // spawnableWaterCreatureList
    protected List<SpawnListEntry> field_82914_M = new ArrayList<>(); // spawnableCaveCreatureList

    protected Biome(BiomeProperties properties) {
        this.field_76791_y = properties.biomeName;
        this.field_76748_D = properties.baseHeight;
        this.field_76749_E = properties.heightVariation;
        this.field_76750_F = properties.temperature;
        this.field_76751_G = properties.rainfall;
        this.field_76759_H = properties.waterColor;
        this.field_76766_R = properties.enableSnow;
        this.field_76765_S = properties.enableRain;
        this.field_185364_H = properties.baseBiomeRegName;
        this.field_76760_I = this.func_76729_a();
        // Vanilla's default spawns (the host animals of this stand-in are not modelled, the mobs are).
        this.field_76761_J.add(new SpawnListEntry(net.minecraft.entity.monster.EntitySpider.class, 100, 4, 4));
        // Vanilla's monster list also has zombie villagers (weight 5, groups of 1) after the
        // zombie; this stub leaves them out.
        this.field_76761_J.add(new SpawnListEntry(net.minecraft.entity.monster.EntityZombie.class, 95, 4, 4));
        this.field_76761_J.add(new SpawnListEntry(net.minecraft.entity.monster.EntitySkeleton.class, 100, 4, 4));
        this.field_76761_J.add(new SpawnListEntry(net.minecraft.entity.monster.EntityCreeper.class, 100, 4, 4));
        this.field_76761_J.add(new SpawnListEntry(net.minecraft.entity.monster.EntitySlime.class, 100, 4, 4));
        this.field_76761_J.add(new SpawnListEntry(net.minecraft.entity.monster.EntityEnderman.class, 10, 1, 4));
        this.field_76761_J.add(new SpawnListEntry(net.minecraft.entity.monster.EntityWitch.class, 5, 1, 1));
        this.field_76755_L.add(new SpawnListEntry(net.minecraft.entity.passive.EntitySquid.class, 10, 4, 4));
        this.field_82914_M.add(new SpawnListEntry(net.minecraft.entity.passive.EntityBat.class, 10, 8, 8));
    }

    // ---------------------------------------------------------------- registry ids

    @SuppressWarnings("unchecked")
    private static ForgeRegistry<Biome> registry() {
        return (ForgeRegistry<Biome>) ForgeRegistries.BIOMES;
    }

    /** getIdForBiome: the biome's id in the biome registry, -1 when it is not registered. */
    public static int func_185362_a(Biome biome) {
        return registry().getID(biome);
    }

    @Nullable
    public static Biome func_150568_d(int id) { // getBiome
        return func_180276_a(id, null);
    }

    @Nullable
    public static Biome func_180276_a(int id, @Nullable Biome fallback) {
        Biome b = id < 0 ? null : registry().getValue(id);
        return b == null ? fallback : b;
    }

    // ---------------------------------------------------------------- decoration and terrain

    /** createBiomeDecorator */
    public BiomeDecorator func_76729_a() {
        return getModdedBiomeDecorator(new BiomeDecorator());
    }

    /**
     * Forge posts a BiomeEvent.CreateDecorator on the terrain-generation bus so handlers can swap
     * the decorator; this stub returns the one passed in.
     */
    public BiomeDecorator getModdedBiomeDecorator(BiomeDecorator original) {
        return original;
    }

    /** getRandomTreeFeature */
    public WorldGenAbstractTree func_150567_a(Random rand) {
        return rand.nextInt(10) == 0 ? field_76758_O : field_76757_N;
    }

    /** decorate */
    public void func_180624_a(World world, Random rand, BlockPos pos) {
        this.field_76760_I.func_180292_a(world, rand, this, pos);
    }

    /** genTerrainBlocks */
    public void func_180622_a(World world, Random rand, ChunkPrimer primer, int x, int z, double noiseVal) {
        this.func_180628_b(world, rand, primer, x, z, noiseVal);
    }

    /** generateBiomeTerrain: bedrock floor, then top and filler blocks over the stone, sand/gravel near the sea. */
    public final void func_180628_b(World world, Random rand, ChunkPrimer primer, int x, int z, double noiseVal) {
        int sea = world.func_181545_F();
        IBlockState top = this.field_76752_A;
        IBlockState filler = this.field_76753_B;
        int depth = -1;
        int thickness = (int) (noiseVal / 3.0D + 3.0D + rand.nextDouble() * 0.25D);
        int lx = x & 15, lz = z & 15;
        IBlockState air = Blocks.field_150350_a.func_176223_P();
        IBlockState stone = Blocks.field_150348_b.func_176223_P();
        for (int y = 255; y >= 0; --y) {
            if (y <= rand.nextInt(5)) {
                primer.func_177855_a(lz, y, lx, Blocks.field_150357_h.func_176223_P());
                continue;
            }
            IBlockState here = primer.func_177856_a(lz, y, lx);
            if (here.func_185904_a() == Material.field_151579_a) {
                depth = -1;
            } else if (here.func_177230_c() == Blocks.field_150348_b) {
                if (depth == -1) {
                    if (thickness <= 0) {
                        top = air;
                        filler = stone;
                    } else if (y >= sea - 4 && y <= sea + 1) {
                        top = this.field_76752_A;
                        filler = this.field_76753_B;
                    }
                    if (y < sea && (top == null || top.func_185904_a() == Material.field_151579_a)) {
                        top = func_180626_a(new BlockPos(x, y, z)) < 0.15F ? Blocks.field_150432_aD.func_176223_P()
                                : Blocks.field_150355_j.func_176223_P();
                    }
                    depth = thickness;
                    if (y >= sea - 1) {
                        primer.func_177855_a(lz, y, lx, top);
                    } else if (y < sea - 7 - thickness) {
                        top = air;
                        filler = stone;
                        primer.func_177855_a(lz, y, lx, Blocks.field_150351_n.func_176223_P());
                    } else {
                        primer.func_177855_a(lz, y, lx, filler);
                    }
                } else if (depth > 0) {
                    --depth;
                    primer.func_177855_a(lz, y, lx, filler);
                    if (depth == 0 && filler.func_177230_c() == Blocks.field_150354_m && thickness > 1) {
                        depth = rand.nextInt(4) + Math.max(0, y - 63);
                        // Vanilla lays red sandstone when the filler is red sand; this stub always
                        // lays plain sandstone under a sand layer.
                        filler = Blocks.field_150322_A.func_176223_P();
                    }
                }
            }
        }
    }

    // ---------------------------------------------------------------- climate and colours

    public final float func_180626_a(BlockPos pos) { // getTemperature
        if (pos.func_177956_o() > 64) {
            float f = (float) (field_150605_ac.func_151601_a((double) ((float) pos.func_177958_n() / 8.0F),
                    (double) ((float) pos.func_177952_p() / 8.0F)) * 4.0D);
            return this.func_185353_n() - (f + (float) pos.func_177956_o() - 64.0F) * 0.05F / 30.0F;
        }
        return this.func_185353_n();
    }

    public int func_76731_a(float currentTemperature) { // getSkyColorByTemp
        float t = MathHelper.func_76131_a(currentTemperature / 3.0F, -1.0F, 1.0F);
        return java.awt.Color.HSBtoRGB(0.62222224F - t * 0.05F, 0.5F + t * 0.1F, 1.0F) & 0xFFFFFF;
    }

    public int func_180627_b(BlockPos pos) { // getGrassColorAtPos
        double t = Math.max(0.0D, Math.min(1.0D, func_180626_a(pos)));
        double r = Math.max(0.0D, Math.min(1.0D, func_76727_i()));
        return getModdedBiomeGrassColor(colorizer(t, r, 0x7FB238));
    }

    public int func_180625_c(BlockPos pos) { // getFoliageColorAtPos
        double t = Math.max(0.0D, Math.min(1.0D, func_180626_a(pos)));
        double r = Math.max(0.0D, Math.min(1.0D, func_76727_i()));
        return getModdedBiomeFoliageColor(colorizer(t, r, 0x48B518));
    }

    /** The colour map lookup, approximated: the base colour shaded by temperature and humidity. */
    private static int colorizer(double temperature, double humidity, int base) {
        humidity = humidity * temperature;
        double f = 0.6D + 0.4D * temperature;
        int r = (int) ((base >> 16 & 255) * (f + (1.0D - humidity) * 0.2D));
        int g = (int) ((base >> 8 & 255) * f);
        int b = (int) ((base & 255) * (0.6D + 0.4D * humidity));
        return Math.min(255, r) << 16 | Math.min(255, g) << 8 | Math.min(255, b);
    }

    /**
     * Forge posts a BiomeEvent for the grass colour, and likewise for the foliage and water
     * colours below, letting handlers replace it; this stub returns the value unchanged.
     */
    public int getModdedBiomeGrassColor(int original) { return original; }

    public int getModdedBiomeFoliageColor(int original) { return original; }

    public int getWaterColorMultiplier() { return field_76759_H; }

    public boolean ignorePlayerSpawnSuitability() { return false; }

    public List<SpawnListEntry> func_76747_a(EnumCreatureType type) { // getSpawnableList
        switch (type) {
            case MONSTER: return field_76761_J;
            case CREATURE: return field_76762_K;
            case WATER_CREATURE: return field_76755_L;
            case AMBIENT: return field_82914_M;
            // Forge keeps one list per other creature type and returns that same list each time,
            // so entries added to it stay; here each call gets a new empty list and anything added
            // to it is lost.
            default: return new ArrayList<>();
        }
    }

    public boolean func_76746_c() { return func_150559_j(); } // getEnableSnow

    public boolean func_76738_d() { return !func_76746_c() && field_76765_S; } // canRain

    public boolean func_76736_e() { return func_76727_i() > 0.85F; } // isHighHumidity

    public float func_76741_f() { return 0.1F; } // getSpawningChance

    public boolean func_150559_j() { return field_76766_R; } // isSnowyBiome

    public boolean func_185363_b() { return field_185364_H != null; } // isMutation

    public TempCategory func_150561_m() { // getTempCategory
        if (func_185353_n() < 0.2D) return TempCategory.COLD;
        return func_185353_n() < 1.0D ? TempCategory.MEDIUM : TempCategory.WARM;
    }

    public Class<? extends Biome> func_150562_l() { return this.getClass(); } // getBiomeClass

    public final float func_185355_j() { return field_76748_D; } // getBaseHeight

    public final float func_76727_i() { return field_76751_G; } // getRainfall

    public final String func_185359_l() { return field_76791_y; } // getBiomeName

    public final float func_185360_m() { return field_76749_E; } // getHeightVariation

    public final float func_185353_n() { return field_76750_F; } // getDefaultTemperature

    public final int func_185361_o() { return field_76759_H; } // getWaterColor

    public enum TempCategory { OCEAN, COLD, MEDIUM, WARM }

    public static class BiomeProperties {
        private final String biomeName;
        private float baseHeight = 0.1F;
        private float heightVariation = 0.2F;
        private float temperature = 0.5F;
        private float rainfall = 0.5F;
        private int waterColor = 16777215;
        private boolean enableSnow;
        private boolean enableRain = true;
        @Nullable
        private String baseBiomeRegName;

        public BiomeProperties(String name) {
            this.biomeName = name;
        }

        public BiomeProperties func_185410_a(float t) { // setTemperature
            if (t > 0.1F && t < 0.2F) throw new IllegalArgumentException("Please avoid temperatures in the range 0.1 - 0.2 because of snow");
            this.temperature = t;
            return this;
        }

        public BiomeProperties func_185395_b(float r) { this.rainfall = r; return this; } // setRainfall

        public BiomeProperties func_185398_c(float h) { this.baseHeight = h; return this; } // setBaseHeight

        public BiomeProperties func_185400_d(float v) { this.heightVariation = v; return this; } // setHeightVariation

        public BiomeProperties func_185396_a() { this.enableRain = false; return this; } // setRainDisabled

        public BiomeProperties func_185411_b() { this.enableSnow = true; return this; } // setSnowEnabled

        public BiomeProperties func_185402_a(int c) { this.waterColor = c; return this; } // setWaterColor

        public BiomeProperties func_185399_a(String base) { this.baseBiomeRegName = base; return this; } // setBaseBiome
    }

    /** One spawnable kind of mob with its weight and group size. */
    public static class SpawnListEntry {
        public int field_76292_a; // itemWeight
        public Class<? extends EntityLiving> field_76300_b; // entityClass
        public int field_76301_c; // minGroupCount
        public int field_76299_d; // maxGroupCount

        public SpawnListEntry(Class<? extends EntityLiving> entityClass, int weight, int groupCountMin, int groupCountMax) {
            this.field_76292_a = weight;
            this.field_76300_b = entityClass;
            this.field_76301_c = groupCountMin;
            this.field_76299_d = groupCountMax;
        }

        /** Forge: a new entity of the class (constructor taking a World). */
        public EntityLiving newInstance(World world) throws Exception {
            return field_76300_b.getConstructor(World.class).newInstance(world);
        }

        @Override
        public String toString() {
            return field_76300_b.getSimpleName() + "*(" + field_76301_c + "-" + field_76299_d + "):" + field_76292_a;
        }
    }
}
