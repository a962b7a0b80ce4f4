// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world;

import net.minecraft.init.Biomes;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.biome.BiomeProviderSingle;
import net.minecraft.world.gen.ChunkGeneratorHell;
import net.minecraft.world.gen.IChunkGenerator;

public class WorldProviderHell extends WorldProvider {
    @Override
    protected void func_76572_b() {
        this.field_76578_c = new BiomeProviderSingle(Biomes.field_76778_j);
        this.field_76575_d = true;
        this.field_76576_e = true;
    }

    @Override
    public Vec3d func_76562_b(float celestialAngle, float partialTicks) {
        return new Vec3d(0.2D, 0.03D, 0.03D);
    }

    @Override
    protected void func_76556_a() {
        for (int i = 0; i <= 15; ++i) {
            float f1 = 1.0F - (float) i / 15.0F;
            this.field_76573_f[i] = (1.0F - f1) / (f1 * 3.0F + 1.0F) * 0.9F + 0.1F;
        }
    }

    @Override
    public IChunkGenerator func_186060_c() {
        return new ChunkGeneratorHell(field_76579_a, field_76579_a.func_72912_H().func_76089_r(), field_76579_a.func_72905_C());
    }

    @Override public boolean func_76569_d() { return false; }
    /**
     * Vanilla's nether returns true here, so fog shows at every x and z, but this stub always
     * returns false.
     */
    @Override public boolean func_76568_b(int x, int z) { return false; }
    @Override public float func_76563_a(long worldTime, float partialTicks) { return 0.5F; }
    @Override public boolean func_76567_e() { return false; }
    @Override public DimensionType func_186058_p() { return DimensionType.NETHER; }
    @Override public double getMovementFactor() { return 8.0D; }
}
