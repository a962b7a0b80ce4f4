// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.math.MathHelper;

public class EntityAILeapAtTarget extends EntityAIBase {
    private final EntityLiving leaper;
    private EntityLivingBase target;
    private final float leapMotionY;

    public EntityAILeapAtTarget(EntityLiving leapingEntity, float leapMotionYIn) {
        this.leaper = leapingEntity;
        this.leapMotionY = leapMotionYIn;
        func_75248_a(5);
    }

    public boolean func_75250_a() {
        target = leaper.func_70638_az();
        if (target == null) return false;
        double d = leaper.func_70068_e(target);
        if (d >= 4.0D && d <= 16.0D) return leaper.field_70122_E && leaper.func_70681_au().nextInt(5) == 0;
        return false;
    }

    public boolean func_75253_b() { return !leaper.field_70122_E; }

    public void func_75249_e() {
        double dx = target.field_70165_t - leaper.field_70165_t, dz = target.field_70161_v - leaper.field_70161_v;
        float f = MathHelper.func_76133_a(dx * dx + dz * dz);
        if ((double) f >= 1.0E-4D) {
            leaper.field_70159_w += dx / (double) f * 0.5D * 0.800000011920929D + leaper.field_70159_w * 0.20000000298023224D;
            leaper.field_70179_y += dz / (double) f * 0.5D * 0.800000011920929D + leaper.field_70179_y * 0.20000000298023224D;
        }
        leaper.field_70181_x = (double) leapMotionY;
    }
}
