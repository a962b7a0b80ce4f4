// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.MobEffects;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

/** Homes in on its target at a steady speed; a hit deals 4 damage and levitation. */
public class EntityShulkerBullet extends Entity {
    private EntityLivingBase owner;
    private Entity target;

    public EntityShulkerBullet(World worldIn) {
        super(worldIn);
        func_70105_a(0.3125F, 0.3125F);
        this.field_70145_X = true;
    }

    public EntityShulkerBullet(World worldIn, EntityLivingBase ownerIn, Entity targetIn, EnumFacing.Axis axis) {
        this(worldIn);
        this.owner = ownerIn;
        this.target = targetIn;
        func_70012_b(ownerIn.field_70165_t, ownerIn.field_70163_u + (double) ownerIn.field_70131_O * 0.5D, ownerIn.field_70161_v, field_70177_z, field_70125_A);
        if (axis == EnumFacing.Axis.Y) field_70181_x = 0.15D;
        else if (axis == EnumFacing.Axis.X) field_70159_w = 0.15D;
        else field_70179_y = 0.15D;
    }

    @Override protected void func_70088_a() {}
    @Override public net.minecraft.util.SoundCategory func_184176_by() { return net.minecraft.util.SoundCategory.HOSTILE; }

    @Override
    public void func_70071_h_() {
        // Minecraft also removes the bullet on Peaceful difficulty.
        super.func_70071_h_();
        if (field_70170_p.field_72995_K) return;
        if (target == null || !target.func_70089_S() || target instanceof net.minecraft.entity.player.EntityPlayer && ((net.minecraft.entity.player.EntityPlayer) target).func_175149_v()) {
            if (!func_189652_ae()) field_70181_x -= 0.04D;
        } else {
            // Minecraft moves the bullet in grid-aligned steps along a changing axis; this stub
            // eases the motion straight toward the target's middle at 0.15 per tick.
            double dx = target.field_70165_t - field_70165_t, dy = target.field_70163_u + (double) target.field_70131_O * 0.5D - field_70163_u, dz = target.field_70161_v - field_70161_v;
            double d = Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (d > 0.0D) {
                field_70159_w += (dx / d * 0.15D - field_70159_w) * 0.2D;
                field_70181_x += (dy / d * 0.15D - field_70181_x) * 0.2D;
                field_70179_y += (dz / d * 0.15D - field_70179_y) * 0.2D;
            }
        }
        RayTraceResult r = ProjectileHelper.func_188802_a(this, true, false, owner);
        if (r != null) {
            func_184567_a(r);
            return;
        }
        func_70107_b(field_70165_t + field_70159_w, field_70163_u + field_70181_x, field_70161_v + field_70179_y);
        ProjectileHelper.func_188803_a(this, 0.5F);
    }

    protected void func_184567_a(RayTraceResult result) {                // bulletHit
        if (result.field_72308_g != null) {
            boolean flag = result.field_72308_g.func_70097_a(DamageSource.func_188403_a(this, owner).func_76349_b(), 4.0F);
            if (flag) {
                if (owner != null) func_174815_a(owner, result.field_72308_g);
                if (result.field_72308_g instanceof EntityLivingBase) ((EntityLivingBase) result.field_72308_g).func_70690_d(new PotionEffect(MobEffects.field_188424_y, 200));
            }
        }
        func_70106_y();
    }

    @Override public boolean func_70067_L() { return true; }

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (!field_70170_p.field_72995_K) func_70106_y();
        return true;
    }

    /**
     * Minecraft saves owner, target and movement state; this stub saves nothing, so a reloaded
     * bullet has no target and falls.
     */
    @Override protected void func_70014_b(NBTTagCompound compound) {}
    @Override protected void func_70037_a(NBTTagCompound compound) {}
}
