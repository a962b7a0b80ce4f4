// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world;

import net.minecraft.init.Biomes;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.biome.BiomeProviderSingle;
import net.minecraft.world.gen.ChunkGeneratorEnd;
import net.minecraft.world.gen.IChunkGenerator;

public class WorldProviderEnd extends WorldProvider {
    @Override
    protected void func_76572_b() {
        // Vanilla's init also builds the dragon fight manager from the saved End data when the
        // world is a WorldServer; this stub sets only the single-biome provider.
        this.field_76578_c = new BiomeProviderSingle(Biomes.field_76779_k);
    }

    @Override
    public IChunkGenerator func_186060_c() {
        return new ChunkGeneratorEnd(field_76579_a, field_76579_a.func_72912_H().func_76089_r(), field_76579_a.func_72905_C(), func_177496_h());
    }

    @Override public float func_76563_a(long worldTime, float partialTicks) { return 0.0F; }

    @Override
    public Vec3d func_76562_b(float celestialAngle, float partialTicks) {
        float f = MathHelper.func_76131_a(MathHelper.func_76134_b(celestialAngle * ((float) Math.PI * 2F)) * 2.0F + 0.5F, 0.0F, 1.0F);
        return new Vec3d(0.627451F * (f * 0.0F + 0.15F), 0.5019608F * (f * 0.0F + 0.15F), 0.627451F * (f * 0.0F + 0.15F));
    }

    @Override public boolean func_76561_g() { return false; }
    @Override public boolean func_76567_e() { return false; }
    @Override public boolean func_76569_d() { return false; }
    @Override public float func_76571_f() { return 8.0F; }

    @Override
    public boolean func_76568_b(int x, int z) {
        return field_76579_a.func_180495_p(field_76579_a.func_175672_r(new BlockPos(x, 0, z)).func_177977_b()).func_185904_a().func_76230_c();
    }

    @Override public BlockPos func_177496_h() { return new BlockPos(100, 50, 0); }
    @Override public int func_76557_i() { return 50; }
    @Override public DimensionType func_186058_p() { return DimensionType.THE_END; }
}
