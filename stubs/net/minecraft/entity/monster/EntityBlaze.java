// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWanderAvoidWater;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntitySmallFireball;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;

public class EntityBlaze extends EntityMob {
    public EntityBlaze(World worldIn) {
        super(worldIn);
        func_70105_a(0.6F, 1.8F);
        this.field_70178_ae = true;
        this.field_70728_aV = 10;
    }

    @Override
    protected void func_184651_r() {
        field_70714_bg.func_75776_a(1, new EntityAISwimming(this));
        field_70714_bg.func_75776_a(7, new EntityAIWanderAvoidWater(this, 1.0D));
        field_70714_bg.func_75776_a(8, new EntityAIWatchClosest(this, EntityPlayer.class, 8.0F));
        field_70714_bg.func_75776_a(8, new EntityAILookIdle(this));
        field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, false));
        field_70715_bh.func_75776_a(2, new EntityAINearestAttackableTarget<>(this, EntityPlayer.class, true));
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(6.0D);
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.23000000417232513D);
        func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(48.0D);
    }

    private int attackStep, attackTime;

    /** Hovers, and shoots three small fireballs in a burst at a target it can see within 48 blocks. */
    @Override
    public void func_70636_d() {
        if (!field_70122_E && field_70181_x < 0.0D) field_70181_x *= 0.6D;
        super.func_70636_d();
    }

    /**
     * Unlike vanilla 1.12.2, water does no harm to this blaze, and it climbs whenever the target's
     * eyes are more than a fixed 0.5 above its own, a margin vanilla re-rolls at random every 100
     * ticks.
     */
    @Override
    protected void func_70619_bc() {
        EntityLivingBase t = func_70638_az();
        if (t != null && t.field_70163_u + (double) t.func_70047_e() > field_70163_u + (double) func_70047_e() + 0.5D) {
            field_70181_x += (0.30000001192092896D - field_70181_x) * 0.30000001192092896D;
            field_70160_al = true;
        }
        if (t != null && t.func_70089_S()) {
            --attackTime;
            double d = func_70068_e(t);
            if (d < 4.0D) {
                if (attackTime <= 0) {
                    attackTime = 20;
                    func_70652_k(t);
                }
            } else if (d < 48.0D * 48.0D && func_70685_l(t)) {
                double dx = t.field_70165_t - field_70165_t;
                double dy = t.func_174813_aQ().field_72338_b + (double) (t.field_70131_O / 2.0F) - (field_70163_u + (double) (field_70131_O / 2.0F));
                double dz = t.field_70161_v - field_70161_v;
                if (attackTime <= 0) {
                    ++attackStep;
                    if (attackStep == 1) attackTime = 60;
                    else if (attackStep <= 4) attackTime = 6;
                    else { attackTime = 100; attackStep = 0; }
                    if (attackStep > 1) {
                        float f = MathHelper.func_76129_c(MathHelper.func_76133_a(d)) * 0.5F;
                        EntitySmallFireball ball = new EntitySmallFireball(field_70170_p, this, dx + field_70146_Z.nextGaussian() * (double) f, dy, dz + field_70146_Z.nextGaussian() * (double) f);
                        ball.field_70163_u = field_70163_u + (double) (field_70131_O / 2.0F) + 0.5D;
                        field_70170_p.func_72838_d(ball);
                    }
                }
                func_70671_ap().func_75651_a(t, 10.0F, 10.0F);
            }
        }
        super.func_70619_bc();
    }

    @Override public void func_180430_e(float distance, float damageMultiplier) {}
    @Override public boolean func_70027_ad() { return true; }
    @Override protected boolean func_70814_o() { return true; }
}
