// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.BiomeProvider;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.gen.ChunkGeneratorFlat;
import net.minecraft.world.gen.ChunkGeneratorOverworld;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.client.IRenderHandler;

/** A dimension's rules: biomes, chunk generator, sky, time and spawn (vanilla with the Forge additions). */
public abstract class WorldProvider {
    public static final float[] field_111203_a = {1.0F, 0.75F, 0.5F, 0.25F, 0.0F, 0.25F, 0.5F, 0.75F}; // MOON_PHASE_FACTORS
    protected World field_76579_a; // world
    private WorldType field_76577_b; // terrainType
    private String field_82913_c; // generatorSettings
    protected BiomeProvider field_76578_c; // biomeProvider
    protected boolean field_76575_d; // doesWaterVaporize
    protected boolean field_76576_e; // nether
    protected boolean field_191067_f; // hasSkyLight
    protected final float[] field_76573_f = new float[16]; // lightBrightnessTable
    private int dimensionId;
    private IRenderHandler skyRenderer, cloudRenderer, weatherRenderer;

    /** registerWorld: binds the world, then init() and the light table. */
    public final void func_76558_a(World world) {
        this.field_76579_a = world;
        this.field_76577_b = world.func_72912_H().func_76067_t();
        this.field_82913_c = world.func_72912_H().func_82571_y();
        this.func_76572_b();
        this.func_76556_a();
    }

    /** generateLightBrightnessTable */
    protected void func_76556_a() {
        for (int i = 0; i <= 15; ++i) {
            float f1 = 1.0F - (float) i / 15.0F;
            this.field_76573_f[i] = (1.0F - f1) / (f1 * 3.0F + 1.0F);
        }
    }

    /** init */
    protected void func_76572_b() {
        this.field_191067_f = true;
        // Always a plain BiomeProvider, unlike Forge, which asks the terrain type for one (a flat
        // world gets a single-biome provider).
        this.field_76578_c = new BiomeProvider(field_76579_a.func_72912_H());
    }

    /** createChunkGenerator */
    public IChunkGenerator func_186060_c() {
        // The debug world type is not handled, and the flat generator gets neither the generator
        // settings nor the map-features flag that vanilla passes.
        if (field_76577_b == WorldType.field_77138_c) return new ChunkGeneratorFlat(field_76579_a, field_76579_a.func_72905_C());
        return new ChunkGeneratorOverworld(field_76579_a, field_76579_a.func_72905_C(), field_76579_a.func_72912_H().func_76089_r(), field_82913_c);
    }

    /** canCoordinateBeSpawn: the ground there is grass. */
    public boolean func_76568_b(int x, int z) {
        BlockPos pos = new BlockPos(x, 0, z);
        if (field_76579_a.func_180494_b(pos).ignorePlayerSpawnSuitability()) return true;
        BlockPos top = field_76579_a.func_175672_r(pos);
        return field_76579_a.func_180495_p(top.func_177977_b()).func_177230_c() == Blocks.field_150349_c;
    }

    /** calculateCelestialAngle */
    public float func_76563_a(long worldTime, float partialTicks) {
        int i = (int) (worldTime % 24000L);
        float f = ((float) i + partialTicks) / 24000.0F - 0.25F;
        if (f < 0.0F) ++f;
        if (f > 1.0F) --f;
        float f1 = 1.0F - (float) ((Math.cos((double) f * Math.PI) + 1.0D) / 2.0D);
        f = f + (f1 - f) / 3.0F;
        return f;
    }

    public int func_76559_b(long worldTime) { // getMoonPhase
        return (int) (worldTime / 24000L % 8L + 8L) % 8;
    }

    public boolean func_76569_d() { return true; } // isSurfaceWorld

    /** getFogColor */
    public Vec3d func_76562_b(float celestialAngle, float partialTicks) {
        float f = MathHelper.func_76131_a(MathHelper.func_76134_b(celestialAngle * ((float) Math.PI * 2F)) * 2.0F + 0.5F, 0.0F, 1.0F);
        float r = 0.7529412F * (f * 0.94F + 0.06F);
        float g = 0.84705883F * (f * 0.94F + 0.06F);
        float b = 1.0F * (f * 0.91F + 0.09F);
        return new Vec3d(r, g, b);
    }

    public boolean func_76567_e() { return true; } // canRespawnHere

    public float func_76571_f() { return 128.0F; } // getCloudHeight

    public boolean func_76561_g() { return true; } // isSkyColored

    @Nullable
    public BlockPos func_177496_h() { return null; } // getSpawnCoordinate

    public int func_76557_i() { // getAverageGroundLevel
        return field_76577_b == WorldType.field_77138_c ? 4 : field_76579_a.func_181545_F() + 1;
    }

    public BiomeProvider func_177499_m() { return field_76578_c; } // getBiomeProvider

    public boolean func_177500_n() { return field_76575_d; } // doesWaterVaporize

    public boolean func_191066_m() { return field_191067_f; } // hasSkyLight

    public boolean func_177495_o() { return field_76576_e; } // isNether

    public float[] func_177497_p() { return field_76573_f; } // getLightBrightnessTable

    public abstract DimensionType func_186058_p(); // getDimensionType

    /** onWorldSave / onWorldUpdateEntities */
    public void func_186057_q() { }

    public void func_186059_r() { }

    // ---------------------------------------------------------------- Forge additions

    public void setDimension(int dim) { this.dimensionId = dim; }

    public int getDimension() { return dimensionId; }

    public String getSaveFolder() { return dimensionId == 0 ? null : "DIM" + dimensionId; }

    public double getMovementFactor() { return 1.0D; }

    @Nullable
    public IRenderHandler getSkyRenderer() { return skyRenderer; }

    public void setSkyRenderer(IRenderHandler renderer) { skyRenderer = renderer; }

    @Nullable
    public IRenderHandler getCloudRenderer() { return cloudRenderer; }

    public void setCloudRenderer(IRenderHandler renderer) { cloudRenderer = renderer; }

    @Nullable
    public IRenderHandler getWeatherRenderer() { return weatherRenderer; }

    public void setWeatherRenderer(IRenderHandler renderer) { weatherRenderer = renderer; }

    /** getSkyColor: the biome's sky colour dimmed by the time of day. */
    public Vec3d getSkyColor(Entity cameraEntity, float partialTicks) {
        // Only the time of day dims the colour here, unlike Forge, which also darkens the sky for
        // rain and thunder and brightens it during a lightning flash.
        float f = field_76579_a.func_72826_c(partialTicks);
        float f1 = MathHelper.func_76131_a(MathHelper.func_76134_b(f * ((float) Math.PI * 2F)) * 2.0F + 0.5F, 0.0F, 1.0F);
        BlockPos pos = new BlockPos(cameraEntity.field_70165_t, cameraEntity.field_70163_u, cameraEntity.field_70161_v);
        int color = field_76579_a.func_180494_b(pos).func_76731_a(field_76579_a.func_180494_b(pos).func_180626_a(pos));
        return new Vec3d((color >> 16 & 255) / 255.0F * f1, (color >> 8 & 255) / 255.0F * f1, (color & 255) / 255.0F * f1);
    }

    public Biome getBiomeForCoords(BlockPos pos) { return field_76579_a.getBiomeForCoordsBody(pos); }

    public boolean isDaytime() { return field_76579_a.func_175657_ab() < 4; }

    /**
     * Taken from the stepped skylight subtraction, unlike Forge, which works it out smoothly from
     * the celestial angle and then scales it down for rain and thunder.
     */
    public float getSunBrightnessFactor(float partialTicks) { return 1.0F - field_76579_a.func_72967_a(partialTicks) / 11.0F; }

    public float getCurrentMoonPhaseFactor() { return field_111203_a[func_76559_b(getWorldTime())]; }

    public void setWorldTime(long time) { field_76579_a.func_72912_H().func_76068_b(time); }

    public long getWorldTime() { return field_76579_a.func_72912_H().func_76073_f(); }

    public long getSeed() { return field_76579_a.func_72912_H().func_76063_b(); }

    public BlockPos getSpawnPoint() {
        net.minecraft.world.storage.WorldInfo info = field_76579_a.func_72912_H();
        return new BlockPos(info.func_76079_c(), info.func_76075_d(), info.func_76074_e());
    }

    public void setSpawnPoint(BlockPos pos) { field_76579_a.func_72912_H().func_176143_a(pos); }

    @Nullable
    public BlockPos getRandomizedSpawnPoint() { return field_76579_a.func_175672_r(getSpawnPoint()); }

    public int getAverageGroundLevel() { return func_76557_i(); }

    public int getRespawnDimension(EntityPlayerMP player) { return 0; }

    public boolean canDoLightning(Chunk chunk) { return true; }

    public boolean canDoRainSnowIce(Chunk chunk) { return true; }

    public boolean canMineBlock(net.minecraft.entity.player.EntityPlayer player, BlockPos pos) { return true; }

    public boolean isBlockHighHumidity(BlockPos pos) { return field_76579_a.func_180494_b(pos).func_76736_e(); }

    public int getHeight() { return 256; }

    public int getActualHeight() { return field_191067_f ? 256 : 128; }

    public double getHorizon() { return field_76577_b == WorldType.field_77138_c ? 0.0D : 63.0D; }

    public void onPlayerAdded(EntityPlayerMP player) { }

    public void onPlayerRemoved(EntityPlayerMP player) { }

    public void resetRainAndThunder() {
        field_76579_a.func_72912_H().func_76080_g(0);
        field_76579_a.func_72912_H().func_76084_b(false);
        field_76579_a.func_72912_H().func_76090_f(0);
        field_76579_a.func_72912_H().func_76069_a(false);
    }
}
