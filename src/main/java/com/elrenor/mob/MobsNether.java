/*
 * Defines four nether mob types and one boss as nested entity classes. Each calls func_70105_a and
 * sets field_70728_aV in its constructor, sets attribute values in func_110147_ax, and adds
 * behaviour by overriding methods such as func_70652_k, func_70097_a, func_70636_d or
 * func_70619_bc. Some task lists and attribute values come from the MobsOW.hostileAI and
 * MobsOW.attrs helpers. InfernalBehemoth keeps cooldown counters, a charge direction and a phase
 * flag across func_70619_bc calls, and mirrors its health ratio into a BossInfoServer bar whose
 * viewers are added and removed through func_184178_b and func_184203_c.
 */
package com.elrenor.mob;

import com.elrenor.MTConfig;
import com.elrenor.relic.Relics;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IRangedAttackMob;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIAttackMelee;
import net.minecraft.entity.ai.EntityAIAttackRanged;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWanderAvoidWater;
import net.minecraft.entity.monster.EntityBlaze;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.projectile.EntitySmallFireball;
import net.minecraft.init.Items;
import net.minecraft.init.MobEffects;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.BossInfo;
import net.minecraft.world.BossInfoServer;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

/** Nether mobs and the Infernal Behemoth boss. */
public final class MobsNether {

    /**
     * The class only holds nested entity types, so the private constructor keeps it from being
     * instantiated.
     */
    private MobsNether() {}

    // ---- Infernal Imp: small blaze ---------------------------------------------------

    public static class InfernalImp extends EntityBlaze {
        public InfernalImp(World w) {
            super(w);
            func_70105_a(0.7F, 1.3F);
            field_70728_aV = 8;
        }

        @Override
        protected void func_110147_ax() {
            super.func_110147_ax();
            // super.func_110147_ax() runs first so the attributes it registers exist before
            // func_110148_a looks them up here; the base values are 14 for field_111267_a and 0.30
            // for field_111263_d.
            func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(14.0);
            func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.30);
        }

        @Override
        public boolean func_70027_ad() {
            // Always false for this type, whatever EntityBlaze returns.
            return false;
        }
    }

    // ---- Ash Wyrm: nether drake striker ----------------------------------------------

    public static class AshWyrm extends EntityMob implements IRangedAttackMob {
        public AshWyrm(World w) {
            super(w);
            func_70105_a(1.3F, 2.0F);
            field_70178_ae = true;
            field_70728_aV = 12;
        }

        protected void func_184651_r() {
            field_70714_bg.func_75776_a(1, new EntityAISwimming(this));
            // EntityAIAttackRanged works through the IRangedAttackMob interface this class
            // implements, with speed 1.0, an attack interval of 40 and a range of 16; its priority
            // of 2 outranks wandering at 5 and idle looking at 7.
            field_70714_bg.func_75776_a(2, new EntityAIAttackRanged(this, 1.0, 40, 16.0F));
            field_70714_bg.func_75776_a(5, new EntityAIWanderAvoidWater(this, 0.7));
            field_70714_bg.func_75776_a(7, new EntityAILookIdle(this));
            // Retaliation against whoever hurt it comes first; the search for the nearest player
            // is second.
            field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, false));
            field_70715_bh.func_75776_a(2, new EntityAINearestAttackableTarget<>(this, EntityPlayer.class, true));
        }

        @Override
        protected void func_110147_ax() {
            super.func_110147_ax();
            // By MobsOW.attrs' parameter order this sets health 40, armor 6, speed 0.17 and damage
            // 7.
            MobsOW.attrs(this, 40.0, 6.0, 0.17, 7.0);
            func_110148_a(SharedMonsterAttributes.field_111266_c).func_111128_a(0.8);
        }

        public void func_82196_d(EntityLivingBase target, float distanceFactor) {
            // The swing comes before the distance test, so it plays for both the bite and the
            // volley.
            func_184609_a(EnumHand.MAIN_HAND);
            // Bites when close, otherwise spits two fireballs.
            if (func_70032_d(target) < 3.2) {
                func_70652_k(target);
                // The return stops a close-range bite from also firing fireballs.
                return;
            }
            for (int i = 0; i < 2; i++) {
                // x and z get Gaussian jitter with deviation 0.6, and y gets none. dy aims from a
                // launch height 1.8 above the wyrm at a point 0.5 above the target, so for a
                // target on the same level dy = 0.5 - 1.8 = -1.3.
                double dx = target.field_70165_t - field_70165_t + field_70146_Z.nextGaussian() * 0.6;
                double dy = target.field_70163_u + 0.5 - (field_70163_u + 1.8);
                double dz = target.field_70161_v - field_70161_v + field_70146_Z.nextGaussian() * 0.6;
                EntitySmallFireball ball = new EntitySmallFireball(field_70170_p, this, dx, dy, dz);
                // Only y is moved, to the same 1.8 height used for dy, so aim and launch point
                // agree vertically.
                ball.field_70163_u = field_70163_u + 1.8;
                field_70170_p.func_72838_d(ball);
            }
            // One sound per volley, not one per fireball.
            func_184185_a(SoundEvents.field_187606_E, 1.0F, 0.6F);
        }

        /**
         * The body is empty, so the flag passed in is ignored.
         */
        public void func_184724_a(boolean swinging) {
        }

        @Override
        public void func_70636_d() {
            super.func_70636_d();
            // Runs only when field_72995_K is true, on about half the ticks. Smoke is scattered
            // across the body's field_70130_N width and field_70131_O height and drifts upward at
            // 0.03.
            if (field_70170_p.field_72995_K && field_70146_Z.nextInt(2) == 0) {
                field_70170_p.func_175688_a(EnumParticleTypes.SMOKE_NORMAL,
                        field_70165_t + (field_70146_Z.nextDouble() - 0.5) * field_70130_N,
                        field_70163_u + field_70146_Z.nextDouble() * field_70131_O,
                        field_70161_v + (field_70146_Z.nextDouble() - 0.5) * field_70130_N, 0.0, 0.03, 0.0);
            }
        }
    }

    // ---- Charred Knight: ashen duelist, fire-immune ----------------------------------

    public static class CharredKnight extends EntityMob {
        public CharredKnight(World w) {
            super(w);
            func_70105_a(0.8F, 2.1F);
            field_70178_ae = true;
            field_70728_aV = 15;
        }

        protected void func_184651_r() {
            // Uses the shared melee task set at speed 1.0.
            MobsOW.hostileAI(this, 1.0);
        }

        @Override
        protected void func_110147_ax() {
            super.func_110147_ax();
            // Armor 14 is the highest among the non-boss mobs here; health 40, speed 0.24, damage
            // 8.
            MobsOW.attrs(this, 40.0, 14.0, 0.24, 8.0);
        }

        @Override
        public boolean func_70652_k(Entity entity) {
            // func_70015_d(5) is applied only when the inherited attack reports a hit, and that
            // same result is returned to the caller.
            boolean hit = super.func_70652_k(entity);
            if (hit) {
                entity.func_70015_d(5);
            }
            return hit;
        }

        @Override
        public boolean func_70097_a(DamageSource source, float amount) {
            Entity attacker = source.func_76364_f();
            // The frontal block applies only when func_76364_f gives an entity and func_76363_c is
            // false; any other source passes through at full amount.
            if (attacker != null && !source.func_76363_c()) {
                // Blocks frontal hits: damage is reduced when facing the attacker.
                Vec3d look = func_70676_i(1.0F);
                // The direction to the attacker is flattened to x and z and normalised. Its dot
                // product with the look vector's x and z is above 0.4 when, with a level look, the
                // attacker stands within about 66 degrees of straight ahead. In that case 10
                // incoming damage becomes 3.5.
                Vec3d toward = new Vec3d(attacker.field_70165_t - field_70165_t, 0.0,
                        attacker.field_70161_v - field_70161_v).func_72432_b();
                if (look.field_72450_a * toward.field_72450_a + look.field_72449_c * toward.field_72449_c > 0.4) {
                    amount *= 0.35F;
                    // Pitch is randomised between 0.8 and 1.1.
                    func_184185_a(SoundEvents.field_187767_eL, 1.0F, 0.8F + field_70146_Z.nextFloat() * 0.3F);
                }
            }
            // src returns the same DamageSource, so only amount can differ from the incoming call.
            return super.func_70097_a(src(source), amount);
        }

        private static DamageSource src(DamageSource source) {
            return source;
        }
    }

    // ---- Lava Jelly: slow melee heavy ------------------------------------------------

    public static class LavaJelly extends EntityBlaze {
        public LavaJelly(World w) {
            super(w);
            func_70105_a(1.2F, 1.5F);
            field_70728_aV = 8;
        }

        protected void func_184651_r() {
            // super is not called here, so only these melee, wander and look tasks are registered.
            // No swimming task is added, unlike in MobsOW.hostileAI.
            field_70714_bg.func_75776_a(4, new EntityAIAttackMelee(this, 1.0, true));
            field_70714_bg.func_75776_a(7, new EntityAIWanderAvoidWater(this, 0.6, 0.0F));
            field_70714_bg.func_75776_a(8, new EntityAILookIdle(this));
            field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, false));
            field_70715_bh.func_75776_a(2, new EntityAINearestAttackableTarget<>(this, EntityPlayer.class, true));
        }

        @Override
        protected void func_110147_ax() {
            super.func_110147_ax();
            // Health 20, field_111264_e 5 and field_111263_d 0.20, set after the superclass has
            // registered them.
            func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(20.0);
            func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(5.0);
            func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.20);
        }

        @Override
        public boolean func_70652_k(Entity entity) {
            boolean hit = super.func_70652_k(entity);
            if (hit) {
                // As with CharredKnight, this applies only on a reported hit, here with
                // func_70015_d(6).
                entity.func_70015_d(6);
            }
            return hit;
        }

        @Override
        public boolean func_70027_ad() {
            return false;
        }

        @Override
        public void func_70636_d() {
            super.func_70636_d();
            // About one tick in three, a drip particle appears 0.2 above the base, with no motion.
            if (field_70170_p.field_72995_K && field_70146_Z.nextInt(3) == 0) {
                field_70170_p.func_175688_a(EnumParticleTypes.DRIP_LAVA,
                        field_70165_t + (field_70146_Z.nextDouble() - 0.5) * field_70130_N, field_70163_u + 0.2,
                        field_70161_v + (field_70146_Z.nextDouble() - 0.5) * field_70130_N, 0.0, 0.0, 0.0);
            }
        }
    }

    // ---- Infernal Behemoth: nether boss ----------------------------------------------
    // 500 HP (scaled by config), charge and fire breath; phase 2 below half health
    // adds a stomp AoE, Speed I and faster attacks.

    public static class InfernalBehemoth extends EntityMob {

        /**
         * Each func_70619_bc call refreshes the bar's percent, and players are added to or removed
         * from it by the two overrides further down.
         */
        private final BossInfoServer bar = new BossInfoServer(
                new TextComponentTranslation("entity.elrenor.infernal_behemoth.name"),
                BossInfo.Color.YELLOW, BossInfo.Overlay.NOTCHED_10);
        /**
         * These cooldowns are decremented inside func_70619_bc, and only on calls that have a
         * target. chargeCd is also skipped while a charge runs, and stompCd only counts in phase
         * 2, so the first stomp needs 100 phase-2 ticks.
         */
        private int chargeCd = 120;
        private int breathCd = 80;
        private int stompCd = 100;
        /**
         * charging holds the ticks left in the current charge, with 0 meaning idle. cdx and cdz
         * hold the unit horizontal direction fixed when the charge began.
         */
        private int charging;
        private double cdx;
        private double cdz;
        /**
         * Set once when health drops below half, and never cleared.
         */
        private boolean phase2;

        public InfernalBehemoth(World w) {
            super(w);
            func_70105_a(3.0F, 3.6F);
            field_70178_ae = true;
            field_70728_aV = 350;
            field_70138_W = 1.5F;
        }

        protected void func_184651_r() {
            MobsOW.hostileAI(this, 1.0);
        }

        @Override
        protected void func_110147_ax() {
            super.func_110147_ax();
            // Health scales with config, so a bossHealth of 1.5 gives 750. Armor 12, speed 0.28,
            // damage 12.
            MobsOW.attrs(this, 500.0 * MTConfig.mobs.bossHealth, 12.0, 0.28, 12.0);
            func_110148_a(SharedMonsterAttributes.field_111266_c).func_111128_a(1.0);
            func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(48.0);
        }

        @Override
        protected void func_70619_bc() {
            super.func_70619_bc();
            // This sets the bar to the current fraction of maximum health, for example 250 of 500
            // gives 0.5.
            bar.func_186735_a(func_110143_aJ() / func_110138_aP());
            if (!phase2 && func_110143_aJ() < func_110138_aP() * 0.5F) {
                phase2 = true;
                func_184185_a(SoundEvents.field_187525_aO, 2.0F, 0.5F);
                func_70690_d(new PotionEffect(MobEffects.field_76424_c, Integer.MAX_VALUE, 0, false, false));
            }
            EntityLivingBase target = func_70638_az();
            if (target == null) {
                // Without a target nothing counts down, so cooldowns hold their values between
                // fights.
                return;
            }
            double dist = func_70032_d(target);
            // The cast to WorldServer is what gives access to func_175739_a for the particle
            // bursts below.
            WorldServer server = (WorldServer) field_70170_p;
            // While charging, velocity is forced to 1.2 times the stored direction and
            // func_75499_g is called on every tick. Every other living entity in the box grown by
            // 0.6 takes 16 in phase 2 or 12 otherwise, a 2.5 push and a lift of 0.5. Contact
            // zeroes charging, but the loop still hits everything else caught in the box that
            // tick.
            if (charging > 0) {
                charging--;
                field_70159_w = cdx * 1.2;
                field_70179_y = cdz * 1.2;
                func_70661_as().func_75499_g();
                for (EntityLivingBase entity : field_70170_p.func_72872_a(EntityLivingBase.class,
                        func_174813_aQ().func_186662_g(0.6))) {
                    if (entity == this) {
                        continue;
                    }
                    entity.func_70097_a(DamageSource.func_76358_a(this), phase2 ? 16.0F : 12.0F);
                    entity.func_70653_a(this, 2.5F, field_70165_t - entity.field_70165_t,
                            field_70161_v - entity.field_70161_v);
                    entity.field_70181_x += 0.5;
                    charging = 0;
                }
                server.func_175739_a(EnumParticleTypes.FLAME, field_70165_t, field_70163_u + 0.3, field_70161_v,
                        6, 1.0, 0.1, 1.0, 0.02);
            } else if (--chargeCd <= 0 && dist > 6.0 && dist < 24.0) {
                // The next charge waits 90 ticks in phase 2 or 140 otherwise, and the charge
                // itself lasts 25 ticks.
                chargeCd = phase2 ? 90 : 140;
                charging = 25;
                double dx = target.field_70165_t - field_70165_t;
                double dz = target.field_70161_v - field_70161_v;
                double len = Math.sqrt(dx * dx + dz * dz);
                // For a target 8 east and 6 south, len is 10, giving cdx 0.8 and cdz 0.6, so the
                // charge moves 0.96 and 0.72 per tick.
                cdx = dx / len;
                cdz = dz / len;
                // atan2 gives the heading in degrees, minus 90, and both rotation fields get it. A
                // target straight along +z gives 90 - 90 = 0.
                field_70177_z = field_70761_aq = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
                func_184185_a(SoundEvents.field_190031_ew, 2.0F, 0.5F);
            }
            // breathCd is decremented on every tick with a target, including during a charge.
            // Breath also needs the target closer than 12 and passing func_70685_l.
            if (--breathCd <= 0 && dist < 12.0 && func_70685_l(target)) {
                breathCd = phase2 ? 60 : 100;
                Vec3d look = func_70040_Z();
                // The nine balls rotate the look's horizontal part by (i - 4) * 0.12 radians, a
                // fan from -0.48 to +0.48 (about 27.5 degrees each side), with i = 4 pointing
                // straight ahead.
                for (int i = 0; i < 9; i++) {
                    double spread = (i - 4) * 0.12;
                    double dx = look.field_72450_a * Math.cos(spread) - look.field_72449_c * Math.sin(spread);
                    double dz = look.field_72450_a * Math.sin(spread) + look.field_72449_c * Math.cos(spread);
                    // The vertical part is the height gap minus 1.5, divided by the distance, with
                    // max preventing division by less than 1. For a level target 8 away this is
                    // -1.5 / 8 = -0.1875.
                    EntitySmallFireball ball = new EntitySmallFireball(field_70170_p, this,
                            dx, (target.field_70163_u - field_70163_u - 1.5) / Math.max(1.0, dist), dz);
                    // Each ball starts 2.2 up and 2 blocks forward along the look's x and z.
                    ball.field_70163_u = field_70163_u + 2.2;
                    ball.field_70165_t = field_70165_t + look.field_72450_a * 2.0;
                    ball.field_70161_v = field_70161_v + look.field_72449_c * 2.0;
                    field_70170_p.func_72838_d(ball);
                }
                func_184185_a(SoundEvents.field_187606_E, 2.0F, 0.4F);
            }
            // Because the && short-circuits, stompCd only decrements in phase 2. After the first
            // stomp it resets to 80, and it fires only with the target closer than 7.
            if (phase2 && --stompCd <= 0 && dist < 7.0) {
                stompCd = 80;
                // The box is grown 7 horizontally and 2 vertically. Everyone in it except the boss
                // takes 10, is lifted by 0.8 and gets func_70015_d(4).
                for (EntityLivingBase entity : field_70170_p.func_72872_a(EntityLivingBase.class,
                        func_174813_aQ().func_72314_b(7.0, 2.0, 7.0))) {
                    if (entity == this) {
                        continue;
                    }
                    entity.func_70097_a(DamageSource.func_76358_a(this), 10.0F);
                    entity.field_70181_x += 0.8;
                    entity.func_70015_d(4);
                }
                server.func_175739_a(EnumParticleTypes.EXPLOSION_LARGE, field_70165_t, field_70163_u + 0.5,
                        field_70161_v, 8, 3.0, 0.3, 3.0, 0.0);
                server.func_175739_a(EnumParticleTypes.LAVA, field_70165_t, field_70163_u + 0.5, field_70161_v,
                        40, 3.0, 0.3, 3.0, 0.0);
                func_184185_a(SoundEvents.field_187539_bB, 2.0F, 0.5F);
            }
        }

        @Override
        public void func_70636_d() {
            // Unlike the other mobs, the behemoth adds a flame on every tick when field_72995_K is
            // true, 3.4 up within a 2-wide square.
            super.func_70636_d();
            if (field_70170_p.field_72995_K) {
                field_70170_p.func_175688_a(EnumParticleTypes.FLAME,
                        field_70165_t + (field_70146_Z.nextDouble() - 0.5) * 2.0, field_70163_u + 3.4,
                        field_70161_v + (field_70146_Z.nextDouble() - 0.5) * 2.0, 0.0, 0.05, 0.0);
            }
        }

        // ---- boss plumbing: bar, boss flag, no despawn, no fall damage ----

        public void func_180430_e(float distance, float multiplier) {}

        @Override
        public void func_184178_b(EntityPlayerMP player) {
            super.func_184178_b(player);
            // This pairs with func_184203_c below, so the bar's viewer list follows these two
            // callbacks.
            bar.func_186760_a(player);
        }

        @Override
        public void func_184203_c(EntityPlayerMP player) {
            super.func_184203_c(player);
            bar.func_186761_b(player);
        }

        @Override
        public boolean func_184222_aU() {
            return false;
        }

        protected boolean func_70692_ba() {
            return false;
        }

        protected ResourceLocation func_184647_J() {
            return null; // fixed drops below
        }

        protected void func_70628_a(boolean byPlayer, int looting) {
            // Only BossLoot.drop receives looting. The relic, 6 to 11 of field_151072_bj (6 +
            // nextInt(6)) and one field_151156_bN are fixed.
            BossLoot.drop(this, 2, new int[] {2, 17}, 2, looting);
            func_70099_a(new ItemStack(Relics.get(Relics.Kind.BEHEMOTH_HORN)), 1.0F);
            func_70099_a(new ItemStack(Items.field_151072_bj, 6 + field_70146_Z.nextInt(6)), 1.0F);
            func_70099_a(new ItemStack(Items.field_151156_bN), 1.0F);
        }
    }
}
