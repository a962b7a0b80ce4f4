/*
 * Defines four world providers that share the abstract base's fixed settings: respawning off, not
 * a surface world, no valid spawn coordinate, sky tinting on and an unscaled movement factor. When
 * a provider is set up, each subclass enables sky light and installs a BiomeProviderDim built from
 * the world seed, two biomes and a number of its own. The chunk generator for that subclass is
 * then built from the same world and that biome provider. Time never changes their sky, because
 * the celestial angle, fog color and sky color are all constants. Clouds sit far below the world,
 * and sky drawing is handed to a matching DimSky handler. Eclipse and Frozen also replace the
 * light table.
 */
package com.elrenor.dim;

import com.elrenor.client.dim.DimSky;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.DimensionType;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.client.IRenderHandler;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Shared provider support. No dimension allows respawning, none is a surface
 * world, and every one uses a fixed sky angle, custom sky colors and hidden
 * clouds.
 */
public abstract class WorldProviderDim extends WorldProvider {

    @Override public boolean func_76567_e() { return false; } // no respawning here
    @Override public boolean func_76569_d() { return false; } // not a surface world
    @Override public boolean func_76568_b(int x, int z) { return false; } // no coordinate is a valid spawn

    /** The sky is tinted by the provider's sky color. */
    @Override
    @SideOnly(Side.CLIENT)
    public boolean func_76561_g() { return true; }

    @Override
    public double getMovementFactor() { return 1.0D; } // no Nether scaling

    // -- Celestial --------------------------------------------------------
    public static class Celestial extends WorldProviderDim {
        /**
         * Runs when the provider is set up, before the chunk generator is requested. func_186060_c
         * casts field_76578_c to BiomeProviderDim, so this assignment must stay here and keep that
         * type.
         */
        @Override
        protected void func_76572_b() {
            this.field_191067_f = true;
            // The biome provider receives the world seed, the two biomes this dimension mixes and
            // this dimension's own number. The other providers pass 230, 220 and 200.
            this.field_76578_c = new BiomeProviderDim(this.field_76579_a.func_72905_C(),
                    Dims.CELESTIAL_ARCANE, Dims.CELESTIAL_GOLD, 260.0);
        }

        @Override
        public IChunkGenerator func_186060_c() {
            // A new generator is built on each call, sharing this provider's world and biome
            // provider.
            return new ChunkGenCelestial(this.field_76579_a, (BiomeProviderDim) this.field_76578_c);
        }

        @Override
        public DimensionType func_186058_p() { return Dims.CELESTIAL_TYPE; }

        /**
         * Both time and partialTick are ignored, so the sun never moves and every frame uses the
         * angle 0.04.
         */
        @Override
        public float func_76563_a(long time, float partialTick) { return 0.04F; } // permanent day

        @SideOnly(Side.CLIENT)
        @Override
        public Vec3d func_76562_b(float angle, float partialTicks) {
            // Fog color, returned unchanged for every angle and tick, so fog never shifts with the
            // time of day.
            return new Vec3d(0.72D, 0.58D, 0.86D);
        }

        @SideOnly(Side.CLIENT)
        @Override
        public Vec3d getSkyColor(Entity cameraEntity, float partialTicks) {
            // Fixed sky color that does not depend on where the camera entity is.
            return new Vec3d(0.45D, 0.30D, 0.75D);
        }

        @SideOnly(Side.CLIENT)
        @Override
        public IRenderHandler getSkyRenderer() { return DimSky.CELESTIAL; }

        @Override
        public float func_76571_f() { return -100.0F; } // clouds out of sight
    }

    // -- Eclipse ----------------------------------------------------------
    public static class Eclipse extends WorldProviderDim {
        @Override
        protected void func_76572_b() {
            this.field_191067_f = true;
            // Same setup as Celestial, with this dimension's own biome pair and number.
            this.field_76578_c = new BiomeProviderDim(this.field_76579_a.func_72905_C(),
                    Dims.PRIMAL_ABYSS, Dims.ECLIPSE_LANDS, 230.0);
        }

        /** Light table with a raised minimum brightness. */
        @Override
        protected void func_76556_a() {
            // Fills all 16 light levels with the curve scaled into 0.08 to 1.0. Level 0 gives f=1
            // and 0/4*0.92+0.08=0.08, level 7 gives f≈0.533 and about 0.245, and level 15 gives
            // f=0 and 1*0.92+0.08=1.0. The 0.08 floor keeps unlit spaces faintly visible.
            for (int i = 0; i <= 15; ++i) {
                float f = 1.0F - (float) i / 15.0F;
                this.field_76573_f[i] = (1.0F - f) / (f * 3.0F + 1.0F) * 0.92F + 0.08F;
            }
        }

        @Override
        public IChunkGenerator func_186060_c() {
            // The cast holds because func_76572_b stored a BiomeProviderDim.
            return new ChunkGenEclipse(this.field_76579_a, (BiomeProviderDim) this.field_76578_c);
        }

        @Override
        public DimensionType func_186058_p() { return Dims.ECLIPSE_TYPE; }

        @Override
        public float func_76563_a(long time, float partialTick) { return 0.36F; } // fixed night sky

        @SideOnly(Side.CLIENT)
        @Override
        public Vec3d func_76562_b(float angle, float partialTicks) {
            return new Vec3d(0.22D, 0.04D, 0.06D);
        }

        @SideOnly(Side.CLIENT)
        @Override
        public Vec3d getSkyColor(Entity cameraEntity, float partialTicks) {
            return new Vec3d(0.18D, 0.02D, 0.05D);
        }

        @SideOnly(Side.CLIENT)
        @Override
        public IRenderHandler getSkyRenderer() { return DimSky.ECLIPSE; }

        @Override
        public float func_76571_f() { return -100.0F; } // clouds out of sight
    }

    // -- Frozen -----------------------------------------------------------
    public static class Frozen extends WorldProviderDim {
        @Override
        protected void func_76572_b() {
            this.field_191067_f = true;
            // Same setup as Celestial, with this dimension's own biome pair and number.
            this.field_76578_c = new BiomeProviderDim(this.field_76579_a.func_72905_C(),
                    Dims.MOON_FIELDS, Dims.MOON_LAKE, 220.0);
        }

        @Override
        public IChunkGenerator func_186060_c() {
            return new ChunkGenFrozen(this.field_76579_a, (BiomeProviderDim) this.field_76578_c);
        }

        @Override
        public DimensionType func_186058_p() { return Dims.FROZEN_TYPE; }

        @Override
        public float func_76563_a(long time, float partialTick) { return 0.5F; } // eternal night

        /** Light table with a raised minimum brightness. */
        @Override
        protected void func_76556_a() {
            for (int i = 0; i <= 15; ++i) {
                float f = 1.0F - (float) i / 15.0F;
                // Same curve with a 0.2 floor: level 0 maps to 0.2, level 7 to about 0.34 and
                // level 15 to 1.0, so darkness is milder than in Eclipse.
                this.field_76573_f[i] = (1.0F - f) / (f * 3.0F + 1.0F) * 0.8F + 0.2F;
            }
        }

        @SideOnly(Side.CLIENT)
        @Override
        public Vec3d func_76562_b(float angle, float partialTicks) {
            return new Vec3d(0.42D, 0.52D, 0.72D);
        }

        @SideOnly(Side.CLIENT)
        @Override
        public Vec3d getSkyColor(Entity cameraEntity, float partialTicks) {
            return new Vec3d(0.12D, 0.18D, 0.38D);
        }

        @SideOnly(Side.CLIENT)
        @Override
        public IRenderHandler getSkyRenderer() { return DimSky.FROZEN; }

        @Override
        public float func_76571_f() { return -100.0F; } // clouds out of sight
    }

    // -- Starfall ---------------------------------------------------------
    public static class Starfall extends WorldProviderDim {
        @Override
        protected void func_76572_b() {
            this.field_191067_f = true;
            // Same setup as Celestial, with this dimension's own biome pair and number.
            this.field_76578_c = new BiomeProviderDim(this.field_76579_a.func_72905_C(),
                    Dims.STARFALL_WASTES, Dims.SCARLET_MARSH, 200.0);
        }

        @Override
        public IChunkGenerator func_186060_c() {
            return new ChunkGenStarfall(this.field_76579_a, (BiomeProviderDim) this.field_76578_c);
        }

        @Override
        public DimensionType func_186058_p() { return Dims.STARFALL_TYPE; }

        @Override
        public float func_76563_a(long time, float partialTick) { return 0.28F; } // perpetual dusk

        @SideOnly(Side.CLIENT)
        @Override
        public Vec3d func_76562_b(float angle, float partialTicks) {
            return new Vec3d(0.62D, 0.26D, 0.14D);
        }

        @SideOnly(Side.CLIENT)
        @Override
        public Vec3d getSkyColor(Entity cameraEntity, float partialTicks) {
            return new Vec3d(0.55D, 0.18D, 0.10D);
        }

        @SideOnly(Side.CLIENT)
        @Override
        public IRenderHandler getSkyRenderer() { return DimSky.STARFALL; }

        @Override
        public float func_76571_f() { return -100.0F; } // clouds out of sight
    }
}
