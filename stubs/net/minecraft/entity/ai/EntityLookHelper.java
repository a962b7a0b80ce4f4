// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.ai;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.EntityLiving;
import net.minecraft.util.math.MathHelper;

/** Turns the head (and the pitch) toward a look target each tick. */
public class EntityLookHelper {
    private final EntityLiving entity;
    private float deltaLookYaw, deltaLookPitch;
    private boolean isLooking;
    private double posX, posY, posZ;

    public EntityLookHelper(EntityLiving entitylivingIn) { this.entity = entitylivingIn; }

    public void func_75651_a(Entity entityIn, float deltaYaw, float deltaPitch) {          // setLookPositionWithEntity
        posX = entityIn.field_70165_t;
        posY = entityIn instanceof EntityLivingBase ? entityIn.field_70163_u + (double) entityIn.func_70047_e()
                : (entityIn.func_174813_aQ().field_72338_b + entityIn.func_174813_aQ().field_72337_e) / 2.0D;
        posZ = entityIn.field_70161_v;
        deltaLookYaw = deltaYaw;
        deltaLookPitch = deltaPitch;
        isLooking = true;
    }

    public void func_75650_a(double x, double y, double z, float deltaYaw, float deltaPitch) { // setLookPosition
        posX = x; posY = y; posZ = z;
        deltaLookYaw = deltaYaw;
        deltaLookPitch = deltaPitch;
        isLooking = true;
    }

    public void func_75649_a() {                                                            // onUpdateLook
        entity.field_70125_A = 0.0F;
        if (isLooking) {
            isLooking = false;
            double dx = posX - entity.field_70165_t, dy = posY - (entity.field_70163_u + (double) entity.func_70047_e()), dz = posZ - entity.field_70161_v;
            double h = (double) MathHelper.func_76133_a(dx * dx + dz * dz);
            float yaw = (float) (MathHelper.func_181159_b(dz, dx) * (180D / Math.PI)) - 90.0F;
            float pitch = (float) (-(MathHelper.func_181159_b(dy, h) * (180D / Math.PI)));
            entity.field_70125_A = updateRotation(entity.field_70125_A, pitch, deltaLookPitch);
            entity.field_70759_as = updateRotation(entity.field_70759_as, yaw, deltaLookYaw);
        } else {
            entity.field_70759_as = updateRotation(entity.field_70759_as, entity.field_70761_aq, 10.0F);
        }
        // In this stub the head is held within 75 degrees of the body every tick, whereas
        // Minecraft applies this clamp only while the mob's navigator has a path.
        float f = MathHelper.func_76142_g(entity.field_70759_as - entity.field_70761_aq);
        if (f < -75.0F) entity.field_70759_as = entity.field_70761_aq - 75.0F;
        if (f > 75.0F) entity.field_70759_as = entity.field_70761_aq + 75.0F;
    }

    private float updateRotation(float angle, float target, float maxIncrease) {
        float f = MathHelper.func_76142_g(target - angle);
        if (f > maxIncrease) f = maxIncrease;
        if (f < -maxIncrease) f = -maxIncrease;
        return angle + f;
    }

    public boolean func_180424_b() { return isLooking; }
    public double func_180423_e() { return posX; }
    public double func_180422_f() { return posY; }
    public double func_180421_g() { return posZ; }
}
