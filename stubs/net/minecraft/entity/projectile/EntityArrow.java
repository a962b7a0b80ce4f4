// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.projectile;

import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IProjectile;
import net.minecraft.entity.monster.EntityEnderman;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

public abstract class EntityArrow extends Entity implements IProjectile {
    private BlockPos inTile;
    protected boolean field_70254_i;                   // inGround
    protected int field_184552_b;                      // timeInGround
    public EntityArrow.PickupStatus field_70251_a = EntityArrow.PickupStatus.DISALLOWED;
    public int field_70249_b;                          // arrowShake
    public Entity field_70250_c;                       // shootingEntity
    private int ticksInGround;
    private int ticksInAir;
    private double damage = 2.0D;
    private int knockbackStrength;
    private boolean critical;

    public EntityArrow(World worldIn) {
        super(worldIn);
        func_70105_a(0.5F, 0.5F);
    }

    public EntityArrow(World worldIn, double x, double y, double z) {
        this(worldIn);
        func_70107_b(x, y, z);
    }

    public EntityArrow(World worldIn, EntityLivingBase shooter) {
        this(worldIn, shooter.field_70165_t, shooter.field_70163_u + (double) shooter.func_70047_e() - 0.10000000149011612D, shooter.field_70161_v);
        this.field_70250_c = shooter;
        if (shooter instanceof EntityPlayer) this.field_70251_a = EntityArrow.PickupStatus.ALLOWED;
    }

    /**
     * Registers no data parameters. The real class keeps the critical flag in a synced data
     * parameter, so here it lives only in a field and never reaches clients.
     */
    @Override protected void func_70088_a() {}

    public void func_184547_a(Entity shooter, float pitch, float yaw, float pitchOffset, float velocity, float inaccuracy) { // shoot
        float f = -MathHelper.func_76126_a(yaw * 0.017453292F) * MathHelper.func_76134_b(pitch * 0.017453292F);
        float f1 = -MathHelper.func_76126_a(pitch * 0.017453292F);
        float f2 = MathHelper.func_76134_b(yaw * 0.017453292F) * MathHelper.func_76134_b(pitch * 0.017453292F);
        func_70186_c((double) f, (double) f1, (double) f2, velocity, inaccuracy);
        field_70159_w += shooter.field_70159_w;
        field_70179_y += shooter.field_70179_y;
        if (!shooter.field_70122_E) field_70181_x += shooter.field_70181_x;
    }

    public void func_70186_c(double x, double y, double z, float velocity, float inaccuracy) {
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
        super.func_70071_h_();
        if (field_70249_b > 0) --field_70249_b;
        if (field_70254_i) {
            // Only nearby collision boxes are checked. The real class also needs the block at the
            // stored position to have changed before the arrow falls again, and it does not fly
            // until the next tick.
            if (inTile != null && field_70170_p.func_184144_a(this, func_174813_aQ().func_186662_g(0.05D)).isEmpty()) {
                field_70254_i = false; // the block is gone: fall again
                field_70159_w *= (double) (field_70146_Z.nextFloat() * 0.2F);
                field_70181_x *= (double) (field_70146_Z.nextFloat() * 0.2F);
                field_70179_y *= (double) (field_70146_Z.nextFloat() * 0.2F);
                ticksInGround = 0;
                ticksInAir = 0;
            } else {
                ++ticksInGround;
                if (ticksInGround >= 1200) func_70106_y();
                ++field_184552_b;
                return;
            }
        }
        field_184552_b = 0;
        ++ticksInAir;
        RayTraceResult r = ProjectileHelper.func_188802_a(this, true, ticksInAir < 5, field_70250_c);
        if (r != null && r.field_72308_g instanceof EntityPlayer && field_70250_c instanceof EntityPlayer && !((EntityPlayer) field_70250_c).func_96122_a((EntityPlayer) r.field_72308_g)) r = null;
        // No Forge projectile impact event is fired before the hit, so nothing can cancel it as in
        // the real Forge class.
        if (r != null) func_184549_a(r);
        if (field_70128_L || field_70254_i) return;
        field_70165_t += field_70159_w;
        field_70163_u += field_70181_x;
        field_70161_v += field_70179_y;
        ProjectileHelper.func_188803_a(this, 0.2F);
        float f = func_70090_H() ? 0.6F : 0.99F;
        if (func_70026_G()) func_70066_B();
        field_70159_w *= (double) f;
        field_70181_x *= (double) f;
        field_70179_y *= (double) f;
        if (!func_189652_ae()) field_70181_x -= 0.05000000074505806D;
        func_70107_b(field_70165_t, field_70163_u, field_70161_v);
    }

    protected void func_184549_a(RayTraceResult raytraceResultIn) {     // onHit
        Entity entity = raytraceResultIn.field_72308_g;
        if (entity != null) {
            float speed = MathHelper.func_76133_a(field_70159_w * field_70159_w + field_70181_x * field_70181_x + field_70179_y * field_70179_y);
            int i = MathHelper.func_76143_f((double) speed * damage);
            if (critical) i += field_70146_Z.nextInt(i / 2 + 2);
            DamageSource source = DamageSource.func_76353_a(this, field_70250_c == null ? this : field_70250_c);
            if (func_70027_ad() && !(entity instanceof EntityEnderman)) entity.func_70015_d(5);
            if (entity.func_70097_a(source, (float) i)) {
                // The real class also raises the struck entity's stuck-arrow count on the server
                // here.
                if (entity instanceof EntityLivingBase) {
                    EntityLivingBase living = (EntityLivingBase) entity;
                    if (knockbackStrength > 0) {
                        float h = MathHelper.func_76133_a(field_70159_w * field_70159_w + field_70179_y * field_70179_y);
                        if (h > 0.0F) living.func_70024_g(field_70159_w * (double) knockbackStrength * 0.6000000238418579D / (double) h, 0.1D, field_70179_y * (double) knockbackStrength * 0.6000000238418579D / (double) h);
                    }
                    if (field_70250_c instanceof EntityLivingBase) {
                        EnchantmentHelper.func_151384_a(living, field_70250_c);
                        EnchantmentHelper.func_151385_b((EntityLivingBase) field_70250_c, living);
                    }
                    func_184548_a(living);
                }
                if (!(entity instanceof EntityEnderman)) func_70106_y();
            } else {
                field_70159_w *= -0.10000000149011612D;
                field_70181_x *= -0.10000000149011612D;
                field_70179_y *= -0.10000000149011612D;
                field_70177_z += 180.0F;
                field_70126_B += 180.0F;
                ticksInAir = 0;
                if (!field_70170_p.field_72995_K && field_70159_w * field_70159_w + field_70181_x * field_70181_x + field_70179_y * field_70179_y < 0.0010000000474974513D) {
                    if (field_70251_a == EntityArrow.PickupStatus.ALLOWED) func_70099_a(func_184550_j(), 0.1F);
                    func_70106_y();
                }
            }
        } else {
            inTile = raytraceResultIn.func_178782_a();
            field_70159_w = raytraceResultIn.field_72307_f.field_72450_a - field_70165_t;
            field_70181_x = raytraceResultIn.field_72307_f.field_72448_b - field_70163_u;
            field_70179_y = raytraceResultIn.field_72307_f.field_72449_c - field_70161_v;
            float f = MathHelper.func_76133_a(field_70159_w * field_70159_w + field_70181_x * field_70181_x + field_70179_y * field_70179_y);
            if (f > 0.0F) {
                field_70165_t -= field_70159_w / (double) f * 0.05000000074505806D;
                field_70163_u -= field_70181_x / (double) f * 0.05000000074505806D;
                field_70161_v -= field_70179_y / (double) f * 0.05000000074505806D;
            }
            field_70165_t += field_70159_w; field_70163_u += field_70181_x; field_70161_v += field_70179_y;
            func_70107_b(field_70165_t, field_70163_u, field_70161_v);
            field_70159_w = 0.0D; field_70181_x = 0.0D; field_70179_y = 0.0D;
            field_70254_i = true;
            field_70249_b = 7;
            // When the block is not air, the real class also calls the struck block's
            // entity-collision hook.
            func_70243_d(false);
        }
    }

    protected void func_184548_a(EntityLivingBase living) {}             // arrowHit

    /** Picked up by a player touching it once it lies in the ground. */
    @Override
    public void func_70100_b_(EntityPlayer entityIn) {
        if (!field_70170_p.field_72995_K && field_70254_i && field_70249_b <= 0) {
            boolean flag = field_70251_a == EntityArrow.PickupStatus.ALLOWED || field_70251_a == EntityArrow.PickupStatus.CREATIVE_ONLY && entityIn.field_71075_bZ.field_75098_d;
            if (field_70251_a == EntityArrow.PickupStatus.ALLOWED && !entityIn.field_71071_by.func_70441_a(func_184550_j())) flag = false;
            if (flag) {
                entityIn.func_71001_a(this, 1);
                func_70106_y();
            }
        }
    }

    protected abstract ItemStack func_184550_j();                        // getArrowStack

    @Override protected boolean func_70041_e_() { return false; }

    public void func_70239_b(double damageIn) { damage = damageIn; }
    public double func_70242_d() { return damage; }
    public void func_70240_a(int knockbackStrengthIn) { knockbackStrength = knockbackStrengthIn; }
    @Override public boolean func_70075_an() { return false; }
    @Override public float func_70047_e() { return 0.0F; }
    public void func_70243_d(boolean critical) { this.critical = critical; }
    public boolean func_70241_g() { return critical; }

    /** Damage from the shooter's distance factor and difficulty (bow enchantments are not read here). */
    public void func_190547_a(EntityLivingBase shooter, float distanceFactor) {
        func_70239_b((double) (distanceFactor * 2.0F) + field_70146_Z.nextGaussian() * 0.25D + (double) ((float) field_70170_p.func_175659_aa().func_151525_a() * 0.11F));
        // The real class sets the arrow on fire only when the shooter has Flame, not when the
        // shooter is burning.
        if (shooter.func_70027_ad()) func_70015_d(100);
    }

    @Override
    public void func_70014_b(NBTTagCompound compound) {
        // The real class also saves the stuck block's id and data under inTile and inData; neither
        // is written or read here.
        if (inTile != null) {
            compound.func_74768_a("xTile", inTile.func_177958_n());
            compound.func_74768_a("yTile", inTile.func_177956_o());
            compound.func_74768_a("zTile", inTile.func_177952_p());
        }
        compound.func_74777_a("life", (short) ticksInGround);
        compound.func_74774_a("shake", (byte) field_70249_b);
        compound.func_74774_a("inGround", (byte) (field_70254_i ? 1 : 0));
        compound.func_74774_a("pickup", (byte) field_70251_a.ordinal());
        compound.func_74780_a("damage", damage);
        compound.func_74757_a("crit", critical);
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        if (compound.func_74764_b("xTile")) inTile = new BlockPos(compound.func_74762_e("xTile"), compound.func_74762_e("yTile"), compound.func_74762_e("zTile"));
        ticksInGround = compound.func_74765_d("life");
        field_70249_b = compound.func_74771_c("shake") & 255;
        field_70254_i = compound.func_74771_c("inGround") == 1;
        if (compound.func_150297_b("damage", 99)) damage = compound.func_74769_h("damage");
        if (compound.func_150297_b("pickup", 99)) field_70251_a = EntityArrow.PickupStatus.func_188795_a(compound.func_74771_c("pickup"));
        critical = compound.func_74767_n("crit");
    }

    public static enum PickupStatus {
        DISALLOWED, ALLOWED, CREATIVE_ONLY;

        public static EntityArrow.PickupStatus func_188795_a(int ordinal) {
            if (ordinal < 0 || ordinal > values().length) ordinal = 0;
            return values()[ordinal];
        }
    }
}
