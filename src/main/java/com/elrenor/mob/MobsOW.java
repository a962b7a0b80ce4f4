/*
 * Provides two helpers used by mob classes in this package and three overworld entities. hostileAI
 * fills an EntityMob's task lists with swimming, melee, wander, watch and look tasks plus
 * retaliation and nearest-player targeting. attrs sets four attribute base values. ArcaneGuardian
 * and AmberBeetle use both helpers and add an extra func_70653_a push on hits, and AmberBeetle
 * also runs a timed hop toward its target. SpiritStag is an EntityAnimal with its own panic-first
 * tasks, no offspring, a spawn check on the block below and flower drops.
 */
package com.elrenor.mob;

import com.elrenor.world.block.WorldBlocks;

import javax.annotation.Nullable;

import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIAttackMelee;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAIPanic;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWanderAvoidWater;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.passive.EntityAnimal;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;

/** Overworld mobs: two hostiles and one passive, plus shared AI and attribute helpers. */
public final class MobsOW {

    private MobsOW() {}

    /**
     * Lower numbers take precedence: swimming 1, melee 2, wander 5, watch 6, look 7, and among
     * targets retaliation 1 before the nearest player 2. speed only feeds EntityAIAttackMelee,
     * while wander is fixed at 0.8.
     */
    static void hostileAI(EntityMob mob, double speed) {
        mob.field_70714_bg.func_75776_a(1, new EntityAISwimming(mob));
        mob.field_70714_bg.func_75776_a(2, new EntityAIAttackMelee(mob, speed, false));
        mob.field_70714_bg.func_75776_a(5, new EntityAIWanderAvoidWater(mob, 0.8));
        mob.field_70714_bg.func_75776_a(6, new EntityAIWatchClosest(mob, EntityPlayer.class, 10.0F));
        mob.field_70714_bg.func_75776_a(7, new EntityAILookIdle(mob));
        mob.field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(mob, false));
        mob.field_70715_bh.func_75776_a(2, new EntityAINearestAttackableTarget<>(mob, EntityPlayer.class, true));
    }

    /**
     * Call after super.func_110147_ax so the attributes exist. Only field_111264_e is
     * null-checked, so an entity without that attribute skips the damage value instead of
     * throwing.
     */
    static void attrs(EntityLivingBase mob, double health, double armor, double speed, double damage) {
        mob.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(health);
        mob.func_110148_a(SharedMonsterAttributes.field_188791_g).func_111128_a(armor);
        mob.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(speed);
        if (mob.func_110148_a(SharedMonsterAttributes.field_111264_e) != null) {
            mob.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(damage);
        }
    }

    // ---- Arcane Guardian: stone caster golem -----------------------------------------

    public static class ArcaneGuardian extends EntityMob {
        public ArcaneGuardian(World w) {
            super(w);
            func_70105_a(1.2F, 2.4F);
            field_70728_aV = 15;
        }

        protected void func_184651_r() {
            // Uses the shared task set at speed 1.0.
            hostileAI(this, 1.0);
        }

        @Override
        protected void func_110147_ax() {
            super.func_110147_ax();
            // Health 40, armor 8, speed 0.23, damage 7, then field_111266_c 0.6.
            attrs(this, 40.0, 8.0, 0.23, 7.0);
            func_110148_a(SharedMonsterAttributes.field_111266_c).func_111128_a(0.6);
        }

        @Override
        public boolean func_70652_k(Entity entity) {
            // On a hit against a living entity, adds a 1.4 push directed by the offset between the
            // two and a 25-tick field_188424_y effect at amplifier 0. Non-living targets get
            // neither.
            boolean hit = super.func_70652_k(entity);
            if (hit && entity instanceof EntityLivingBase) {
                ((EntityLivingBase) entity).func_70653_a(this, 1.4F, field_70165_t - entity.field_70165_t,
                        field_70161_v - entity.field_70161_v);
                ((EntityLivingBase) entity).func_70690_d(
                        new PotionEffect(MobEffects.field_188424_y, 25, 0));
            }
            return hit;
        }

        public void func_180430_e(float distance, float multiplier) {
            // No fall damage.
        }

        @Override
        public void func_70636_d() {
            super.func_70636_d();
            // About one tick in three, when field_72995_K is true, a witch particle appears
            // somewhere within the body's width and height.
            if (field_70170_p.field_72995_K && field_70146_Z.nextInt(3) == 0) {
                field_70170_p.func_175688_a(EnumParticleTypes.SPELL_WITCH,
                        field_70165_t + (field_70146_Z.nextDouble() - 0.5) * field_70130_N,
                        field_70163_u + field_70146_Z.nextDouble() * field_70131_O,
                        field_70161_v + (field_70146_Z.nextDouble() - 0.5) * field_70130_N, 0.0, 0.0, 0.0);
            }
        }
    }

    // ---- Spirit Stag: passive, does not breed ----------------------------------------

    public static class SpiritStag extends EntityAnimal {
        public SpiritStag(World w) {
            super(w);
            func_70105_a(0.9F, 1.6F);
        }

        protected void func_184651_r() {
            // Panic at priority 1 with speed 1.9 outranks wandering. No breeding or tempt task is
            // registered.
            field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
            field_70714_bg.func_75776_a(1, new EntityAIPanic(this, 1.9));
            field_70714_bg.func_75776_a(5, new EntityAIWanderAvoidWater(this, 1.0));
            field_70714_bg.func_75776_a(6, new EntityAIWatchClosest(this, EntityPlayer.class, 6.0F));
            field_70714_bg.func_75776_a(7, new EntityAILookIdle(this));
        }

        @Override
        protected void func_110147_ax() {
            super.func_110147_ax();
            // Health 20 and speed 0.28, set after the superclass registers them.
            func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(20.0);
            func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.28);
        }

        @Nullable
        public EntityAgeable func_90011_a(EntityAgeable mate) {
            return null;
        }

        public boolean func_70877_b(ItemStack stack) {
            return false;
        }

        // Spawns only on grass in bright light.
        public boolean func_70601_bi() {
            // The position floors x, z and the bottom of the bounding box. The block below must be
            // Material.field_151577_b, and func_175699_k at the feet must exceed 8, so 9 passes
            // and 8 fails.
            BlockPos pos = new BlockPos(MathHelper.func_76128_c(field_70165_t),
                    MathHelper.func_76128_c(func_174813_aQ().field_72338_b), MathHelper.func_76128_c(field_70161_v));
            return field_70170_p.func_180495_p(pos.func_177977_b()).func_185904_a() == Material.field_151577_b
                    && field_70170_p.func_175699_k(pos) > 8;
        }

        protected void func_70628_a(boolean byPlayer, int looting) {
            // 1 + nextInt(2 + looting) gives 1 or 2 flowers without looting, and 1 to 4 with
            // looting 2. Moonpetal then has a separate one-in-three chance.
            func_70099_a(new ItemStack(WorldBlocks.get("spirit_flower"),
                    1 + field_70146_Z.nextInt(2 + looting)), 0.5F);
            if (field_70146_Z.nextInt(3) == 0) {
                func_70099_a(new ItemStack(WorldBlocks.get("moonpetal")), 0.5F);
            }
        }

        @Override
        public void func_70636_d() {
            super.func_70636_d();
            // About one tick in six, an END_ROD particle appears 2.0 up, drifting upward.
            if (field_70170_p.field_72995_K && field_70146_Z.nextInt(6) == 0) {
                field_70170_p.func_175688_a(EnumParticleTypes.END_ROD,
                        field_70165_t + (field_70146_Z.nextDouble() - 0.5) * 0.6, field_70163_u + 2.0,
                        field_70161_v + (field_70146_Z.nextDouble() - 0.5) * 0.6, 0.0, 0.02, 0.0);
            }
        }
    }

    // ---- Amber Beetle: charging ground dweller ---------------------------------------

    public static class AmberBeetle extends EntityMob {
        /**
         * Initial delay before the first hop can happen.
         */
        private int chargeCd = 60;

        public AmberBeetle(World w) {
            super(w);
            func_70105_a(1.2F, 0.9F);
            field_70728_aV = 10;
        }

        protected void func_184651_r() {
            // Shared tasks, with melee speed 1.1 instead of 1.0.
            hostileAI(this, 1.1);
        }

        @Override
        protected void func_110147_ax() {
            super.func_110147_ax();
            // Health 30, armor 10, speed 0.26, damage 5.
            attrs(this, 30.0, 10.0, 0.26, 5.0);
        }

        @Override
        protected void func_70619_bc() {
            super.func_70619_bc();
            EntityLivingBase target = func_70638_az();
            // Shell charge: a quick hop at the target when the gap opens.
            if (target != null && --chargeCd <= 0 && field_70122_E) {
                double dist = func_70032_d(target);
                if (dist > 3.0 && dist < 10.0) {
                    chargeCd = 90;
                    double dx = target.field_70165_t - field_70165_t;
                    double dz = target.field_70161_v - field_70161_v;
                    double len = Math.sqrt(dx * dx + dz * dz);
                    // The direction is horizontal unit length times 1.1, plus a lift of 0.25. For
                    // a target 6 east and 8 north, len is 10, so the x and z motion are 0.66 and
                    // -0.88.
                    field_70159_w = dx / len * 1.1;
                    field_70179_y = dz / len * 1.1;
                    field_70181_x = 0.25;
                    func_184609_a(EnumHand.MAIN_HAND);
                }
            }
        }

        @Override
        public boolean func_70652_k(Entity entity) {
            boolean hit = super.func_70652_k(entity);
            // Adds a 1.2 push only on a reported hit against a living entity.
            if (hit && entity instanceof EntityLivingBase) {
                ((EntityLivingBase) entity).func_70653_a(this, 1.2F, field_70165_t - entity.field_70165_t,
                        field_70161_v - entity.field_70161_v);
            }
            return hit;
        }

        protected void func_70628_a(boolean byPlayer, int looting) {
            // Resin only sometimes; looting raises the chance.
            if (field_70146_Z.nextInt(3) <= looting) {
                func_70099_a(new ItemStack(WorldBlocks.get("amber_resin")), 0.3F);
            }
        }
    }
}
