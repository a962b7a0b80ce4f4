/*
 * A tall ranged mob with 30 health that hovers and climbs toward targets above it. Every 45 ticks,
 * within 18 blocks, it throws a spread of three ice shards. Its target tasks first strike back at
 * attackers, then seek the nearest player. Each IceShard deals 4 damage, applies slowness II for
 * 60 ticks to living targets, and is removed on its first impact.
 */
package com.elrenor.mob;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IRangedAttackMob;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIAttackRanged;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWanderAvoidWater;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntitySnowball;
import net.minecraft.init.MobEffects;
import net.minecraft.init.SoundEvents;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

/** Flying frost mob: rises toward its target and throws slowing ice shards. */
public class EntityFrostWraith extends EntityMob implements IRangedAttackMob {

    public EntityFrostWraith(World w) {
        super(w);
        func_70105_a(0.9F, 2.6F);
        // It grants 12 experience.
        this.field_70728_aV = 12;
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(30.0D);
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.25D);
        // It notices targets up to 32 blocks away.
        func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(32.0D);
    }

    @Override
    protected void func_184651_r() {
        this.field_70714_bg.func_75776_a(1, new EntityAISwimming(this));
        // It fires every 45 ticks at up to 18 blocks.
        this.field_70714_bg.func_75776_a(2, new EntityAIAttackRanged(this, 1.0D, 45, 18.0F));
        this.field_70714_bg.func_75776_a(5, new EntityAIWanderAvoidWater(this, 0.8D));
        this.field_70714_bg.func_75776_a(6, new EntityAIWatchClosest(this, EntityPlayer.class, 12.0F));
        this.field_70714_bg.func_75776_a(7, new EntityAILookIdle(this));
        this.field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, false));
        this.field_70715_bh.func_75776_a(2, new EntityAINearestAttackableTarget<>(this, EntityPlayer.class, true));
    }

    @Override
    public void func_180430_e(float distance, float damageMultiplier) {
        // Wraiths never take fall damage.
    }

    @Override
    public void func_70636_d() {
        // Slow falls and rise when the target is above.
        if (!field_70122_E && field_70181_x < 0.0D) field_70181_x *= 0.6D;
        EntityLivingBase t = func_70638_az();
        // Runs only on the server when the target's eyes are more than one block above the
        // wraith's. Vertical speed eases 30% of the way toward 0.3 each tick: 0 becomes 0.09, then
        // 0.153.
        if (!field_70170_p.field_72995_K && t != null && t.field_70163_u + t.func_70047_e() > field_70163_u + func_70047_e() + 1.0D) {
            field_70181_x += (0.3D - field_70181_x) * 0.3D;
            field_70160_al = true;
        }
        // Runs the parent movement after these changes, so it uses the adjusted vertical speed.
        super.func_70636_d();
        // Client particles drift slightly downward.
        if (field_70170_p.field_72995_K && field_70146_Z.nextInt(3) == 0) {
            field_70170_p.func_175688_a(net.minecraft.util.EnumParticleTypes.SNOW_SHOVEL,
                    field_70165_t + (field_70146_Z.nextDouble() - 0.5) * field_70130_N, field_70163_u + field_70146_Z.nextDouble() * field_70131_O,
                    field_70161_v + (field_70146_Z.nextDouble() - 0.5) * field_70130_N, 0.0, -0.02, 0.0);
        }
    }

    @Override
    public void func_82196_d(EntityLivingBase t, float dist) {
        func_184609_a(EnumHand.MAIN_HAND);
        // Throws three shards at -0.18, 0 and 0.18 radians, about 10 degrees apart.
        for (int i = -1; i <= 1; i++) {
            IceShard s = new IceShard(field_70170_p, this);
            double dx = t.field_70165_t - field_70165_t;
            // Aims 1.1 blocks below the target's eyes, measured from the shard's raised spawn
            // height.
            double dy = t.field_70163_u + t.func_70047_e() - 1.1 - s.field_70163_u;
            double dz = t.field_70161_v - field_70161_v;
            double a = i * 0.18;
            double c = Math.cos(a);
            double sn = Math.sin(a);
            // The horizontal aim is turned by the spread angle. The vertical aim adds 12% of the
            // horizontal distance to allow for the drop: 10 blocks away adds 1.2. Shards fly at
            // speed 1.4 with an inaccuracy of 2.0.
            s.func_70186_c(dx * c - dz * sn, dy + Math.sqrt(dx * dx + dz * dz) * 0.12, dx * sn + dz * c, 1.4F, 2.0F);
            field_70170_p.func_72838_d(s);
        }
        func_184185_a(SoundEvents.field_187805_fE, 1.0F, 0.6F);
    }

    @Override
    public void func_184724_a(boolean swinging) {
    }

    /** Thrown ice shard that damages and slows what it hits. */
    public static class IceShard extends EntitySnowball {

        /**
         * Takes only a world, which constructing the entity from its class requires.
         */
        @SuppressWarnings("unused")
        public IceShard(World w) {
            super(w);
        }

        public IceShard(World w, EntityLivingBase thrower) {
            super(w, thrower);
            // Starts the shard 1.8 blocks above the thrower's feet, the height the aim in the
            // attack is worked out from.
            this.field_70163_u = thrower.field_70163_u + 1.8;
        }

        @Override
        protected void func_70184_a(RayTraceResult r) {
            // Impacts are handled only on the server.
            if (field_70170_p.field_72995_K) return;
            // Hits on the thrower are ignored. The damage counts the shard as the direct source
            // and the thrower as the one responsible.
            if (r.field_72308_g != null && r.field_72308_g != func_85052_h()) {
                r.field_72308_g.func_70097_a(DamageSource.func_76356_a(this, func_85052_h()), 4.0F);
                if (r.field_72308_g instanceof EntityLivingBase) {
                    ((EntityLivingBase) r.field_72308_g).func_70690_d(new PotionEffect(MobEffects.field_76421_d, 60, 1));
                }
            }
            ((WorldServer) field_70170_p).func_175739_a(net.minecraft.util.EnumParticleTypes.SNOW_SHOVEL,
                    field_70165_t, field_70163_u, field_70161_v, 10, 0.2, 0.2, 0.2, 0.05);
            // The shard is removed after any impact, whether on a block or an entity.
            func_70106_y();
        }
    }
}
