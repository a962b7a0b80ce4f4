// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

public abstract class EntityFireball extends Entity {
    public EntityLivingBase field_70235_a;             // shootingEntity
    private int ticksInAir;
    public double field_70232_b, field_70233_c, field_70230_d; // accelerationX/Y/Z

    public EntityFireball(World worldIn) {
        super(worldIn);
        func_70105_a(1.0F, 1.0F);
    }

    @Override protected void func_70088_a() {}

    public EntityFireball(World worldIn, double x, double y, double z, double accelX, double accelY, double accelZ) {
        this(worldIn);
        func_70012_b(x, y, z, field_70177_z, field_70125_A);
        func_70107_b(x, y, z);
        setAcceleration(accelX, accelY, accelZ);
    }

    public EntityFireball(World worldIn, EntityLivingBase shooter, double accelX, double accelY, double accelZ) {
        this(worldIn);
        this.field_70235_a = shooter;
        func_70012_b(shooter.field_70165_t, shooter.field_70163_u, shooter.field_70161_v, shooter.field_70177_z, shooter.field_70125_A);
        func_70107_b(field_70165_t, field_70163_u, field_70161_v);
        field_70159_w = 0.0D; field_70181_x = 0.0D; field_70179_y = 0.0D;
        accelX += field_70146_Z.nextGaussian() * 0.4D;
        accelY += field_70146_Z.nextGaussian() * 0.4D;
        accelZ += field_70146_Z.nextGaussian() * 0.4D;
        setAcceleration(accelX, accelY, accelZ);
    }

    private void setAcceleration(double ax, double ay, double az) {
        double d = (double) MathHelper.func_76133_a(ax * ax + ay * ay + az * az);
        // A zero vector leaves the acceleration at zero here, whereas Minecraft divides by the
        // zero length and gets NaN.
        if (d == 0.0D) d = 1.0D;
        field_70232_b = ax / d * 0.1D;
        field_70233_c = ay / d * 0.1D;
        field_70230_d = az / d * 0.1D;
    }

    @Override
    public boolean func_70112_a(double distance) {
        double d = (func_174813_aQ().field_72336_d - func_174813_aQ().field_72340_a) * 4.0D * 64.0D;
        return distance < d * d;
    }

    @Override
    public void func_70071_h_() {
        // Minecraft also removes the fireball when its block position is not loaded; this stub
        // checks only for a dead shooter.
        if (!field_70170_p.field_72995_K && field_70235_a != null && field_70235_a.field_70128_L) {
            func_70106_y();
            return;
        }
        super.func_70071_h_();
        if (func_184564_k()) func_70015_d(1);
        ++ticksInAir;
        RayTraceResult r = ProjectileHelper.func_188802_a(this, true, ticksInAir >= 25, field_70235_a);
        if (r != null) func_70227_a(r);
        if (field_70128_L) return;
        field_70165_t += field_70159_w;
        field_70163_u += field_70181_x;
        field_70161_v += field_70179_y;
        ProjectileHelper.func_188803_a(this, 0.2F);
        float f = func_70090_H() ? 0.8F : func_82341_c();
        field_70159_w += field_70232_b;
        field_70181_x += field_70233_c;
        field_70179_y += field_70230_d;
        field_70159_w *= (double) f;
        field_70181_x *= (double) f;
        field_70179_y *= (double) f;
        func_70107_b(field_70165_t, field_70163_u, field_70161_v);
    }

    protected boolean func_184564_k() { return true; }                  // isFireballFiery
    protected float func_82341_c() { return 0.95F; }                    // getMotionFactor
    protected abstract void func_70227_a(RayTraceResult result);        // onImpact

    @Override
    public void func_70014_b(NBTTagCompound compound) {
        // Minecraft saves acceleration as a three-entry "power" list, with motion under
        // "direction" and a "life" count; these per-axis keys do not match that, and motion is not
        // saved here at all.
        compound.func_74780_a("accelX", field_70232_b);
        compound.func_74780_a("accelY", field_70233_c);
        compound.func_74780_a("accelZ", field_70230_d);
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        field_70232_b = compound.func_74769_h("accelX");
        field_70233_c = compound.func_74769_h("accelY");
        field_70230_d = compound.func_74769_h("accelZ");
    }

    @Override public boolean func_70067_L() { return true; }
    @Override public float func_70111_Y() { return 1.0F; }

    /** Hitting a fireball sends it back along the attacker's look. */
    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (func_180431_b(source)) return false;
        func_70018_K();
        Entity e = source.func_76346_g();
        if (e != null) {
            Vec3d look = e.func_70040_Z();
            field_70159_w = look.field_72450_a;
            field_70181_x = look.field_72448_b;
            field_70179_y = look.field_72449_c;
            field_70232_b = field_70159_w * 0.1D;
            field_70233_c = field_70181_x * 0.1D;
            field_70230_d = field_70179_y * 0.1D;
            if (e instanceof EntityLivingBase) field_70235_a = (EntityLivingBase) e;
            return true;
        }
        return false;
    }
}
