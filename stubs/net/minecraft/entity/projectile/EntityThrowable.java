// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IProjectile;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

public abstract class EntityThrowable extends Entity implements IProjectile {
    protected boolean field_174854_a;                  // inGround
    public int field_70191_b;                          // throwableShake
    protected EntityLivingBase field_70192_c;          // thrower
    private String throwerName;
    private int ticksInGround;
    private int ticksInAir;
    public Entity field_184539_c;                      // ignoreEntity
    private int ignoreTime;

    public EntityThrowable(World worldIn) {
        super(worldIn);
        func_70105_a(0.25F, 0.25F);
    }

    public EntityThrowable(World worldIn, double x, double y, double z) {
        this(worldIn);
        func_70107_b(x, y, z);
    }

    public EntityThrowable(World worldIn, EntityLivingBase throwerIn) {
        this(worldIn, throwerIn.field_70165_t, throwerIn.field_70163_u + (double) throwerIn.func_70047_e() - 0.10000000149011612D, throwerIn.field_70161_v);
        this.field_70192_c = throwerIn;
    }

    @Override protected void func_70088_a() {}

    @Override
    public boolean func_70112_a(double distance) {
        double d = func_174813_aQ().field_72336_d - func_174813_aQ().field_72340_a;
        d = d * 4.0D * 64.0D;
        return distance < d * d;
    }

    public void func_184538_a(Entity entityThrower, float rotationPitchIn, float rotationYawIn, float pitchOffset, float velocity, float inaccuracy) { // shoot
        float f = -MathHelper.func_76126_a(rotationYawIn * 0.017453292F) * MathHelper.func_76134_b(rotationPitchIn * 0.017453292F);
        float f1 = -MathHelper.func_76126_a((rotationPitchIn + pitchOffset) * 0.017453292F);
        float f2 = MathHelper.func_76134_b(rotationYawIn * 0.017453292F) * MathHelper.func_76134_b(rotationPitchIn * 0.017453292F);
        func_70186_c((double) f, (double) f1, (double) f2, velocity, inaccuracy);
        field_70159_w += entityThrower.field_70159_w;
        field_70179_y += entityThrower.field_70179_y;
        if (!entityThrower.field_70122_E) field_70181_x += entityThrower.field_70181_x;
    }

    public void func_70186_c(double x, double y, double z, float velocity, float inaccuracy) { // shoot
        float f = MathHelper.func_76133_a(x * x + y * y + z * z);
        x /= (double) f; y /= (double) f; z /= (double) f;
        x += field_70146_Z.nextGaussian() * 0.007499999832361937D * (double) inaccuracy;
        y += field_70146_Z.nextGaussian() * 0.007499999832361937D * (double) inaccuracy;
        z += field_70146_Z.nextGaussian() * 0.007499999832361937D * (double) inaccuracy;
        x *= (double) velocity; y *= (double) velocity; z *= (double) velocity;
        field_70159_w = x; field_70181_x = y; field_70179_y = z;
        float h = MathHelper.func_76133_a(x * x + z * z);
        field_70177_z = (float) (MathHelper.func_181159_b(x, z) * (180D / Math.PI));
        field_70125_A = (float) (MathHelper.func_181159_b(y, (double) h) * (180D / Math.PI));
        field_70126_B = field_70177_z;
        field_70127_C = field_70125_A;
        ticksInGround = 0;
    }

    @Override
    public void func_70071_h_() {
        field_70142_S = field_70165_t; field_70137_T = field_70163_u; field_70136_U = field_70161_v;
        super.func_70071_h_();
        if (field_70191_b > 0) --field_70191_b;
        if (field_174854_a) {
            if (++ticksInGround == 1200) func_70106_y();
            return;
        }
        ++ticksInAir;
        // Minecraft ignores whatever entity it first touches in its first two ticks and drops it
        // two ticks after contact ends; this stub ignores the thrower through its fourth tick in
        // air and clears it on the eighth.
        if (field_70192_c != null && ticksInAir < 5) field_184539_c = field_70192_c;
        else if (ignoreTime++ > 2) field_184539_c = null;
        RayTraceResult r = ProjectileHelper.func_188802_a(this, true, field_184539_c != null, field_184539_c);
        if (r != null) func_70184_a(r);
        if (field_70128_L) return;
        field_70165_t += field_70159_w;
        field_70163_u += field_70181_x;
        field_70161_v += field_70179_y;
        ProjectileHelper.func_188803_a(this, 0.2F);
        float f = func_70090_H() ? 0.8F : 0.99F;
        field_70159_w *= (double) f;
        field_70181_x *= (double) f;
        field_70179_y *= (double) f;
        if (!func_189652_ae()) field_70181_x -= (double) func_70185_h();
        func_70107_b(field_70165_t, field_70163_u, field_70161_v);
    }

    protected float func_70185_h() { return 0.03F; }                   // getGravityVelocity

    protected abstract void func_70184_a(RayTraceResult result);       // onImpact

    @Override
    public void func_70014_b(NBTTagCompound compound) {
        // Minecraft also saves xTile, yTile, zTile and inTile here; this stub keeps no block
        // position.
        compound.func_74774_a("shake", (byte) field_70191_b);
        compound.func_74774_a("inGround", (byte) (field_174854_a ? 1 : 0));
        if ((throwerName == null || throwerName.isEmpty()) && field_70192_c instanceof net.minecraft.entity.player.EntityPlayer) throwerName = field_70192_c.func_70005_c_();
        compound.func_74778_a("ownerName", throwerName == null ? "" : throwerName);
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        field_70191_b = compound.func_74771_c("shake") & 255;
        field_174854_a = compound.func_74771_c("inGround") == 1;
        field_70192_c = null;
        throwerName = compound.func_74779_i("ownerName");
        if (throwerName != null && throwerName.isEmpty()) throwerName = null;
        field_70192_c = func_85052_h();
    }

    @Nullable
    public EntityLivingBase func_85052_h() {                             // getThrower
        // Minecraft, when no player has that name, also tries the name as a UUID on a server
        // world; this stub looks up players by name only.
        if (field_70192_c == null && throwerName != null && !throwerName.isEmpty()) field_70192_c = field_70170_p.func_72924_a(throwerName);
        return field_70192_c;
    }
}
