// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;

/** Flyers take no fall damage and move freely in all three axes. */
public abstract class EntityFlying extends EntityLiving {
    public EntityFlying(World worldIn) { super(worldIn); }

    @Override public void func_180430_e(float distance, float damageMultiplier) {}
    @Override protected void func_184231_a(double y, boolean onGroundIn, IBlockState state, BlockPos pos) {}
    @Override public boolean func_70617_f_() { return false; }

    @Override
    public void func_191986_a(float strafe, float vertical, float forward) {
        // Lava slows motion by 0.8 here, as water does, where Minecraft uses 0.5 in lava. On
        // ground the slipperiness is fixed at 0.6 rather than read from the block below.
        if (func_70090_H() || func_180799_ab()) {
            func_191958_b(strafe, vertical, forward, 0.02F);
            func_70091_d(MoverType.SELF, field_70159_w, field_70181_x, field_70179_y);
            field_70159_w *= 0.800000011920929D;
            field_70181_x *= 0.800000011920929D;
            field_70179_y *= 0.800000011920929D;
        } else {
            float f = 0.91F;
            if (field_70122_E) f = 0.6F * 0.91F;
            float f1 = 0.16277136F / (f * f * f);
            func_191958_b(strafe, vertical, forward, field_70122_E ? 0.1F * f1 : 0.02F);
            func_70091_d(MoverType.SELF, field_70159_w, field_70181_x, field_70179_y);
            field_70159_w *= (double) f;
            field_70181_x *= (double) f;
            field_70179_y *= (double) f;
        }
        field_184618_aE = field_70721_aZ;
        double dx = field_70165_t - field_70169_q, dz = field_70161_v - field_70166_s;
        float g = Math.min(1.0F, MathHelper.func_76133_a(dx * dx + dz * dz) * 4.0F);
        field_70721_aZ += (g - field_70721_aZ) * 0.4F;
        field_184619_aG += field_70721_aZ;
    }
}
