/*
 * Defines five hostile End mobs that share two static helpers: rangedAI installs one fixed task
 * and target setup for the two hovering shooters, and blink does a randomized teleport that the
 * Astral Walker and the Void Herald call on cooldowns or when struck. Each mob sizes itself in its
 * constructor and sets its stats through MobsOW.attrs, then adds behaviour through overridden
 * hooks. The Void Herald counts down per-tick timers for fireballs, blinks and summons. It
 * switches once into a faster second phase when the ratio of func_110143_aJ to func_110138_aP
 * drops below one half, and it mirrors that ratio onto a BossInfoServer bar.
 */
package com.elrenor.mob;

import com.elrenor.MTConfig;
import com.elrenor.relic.Relics;

import net.minecraft.entity.Entity;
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
import net.minecraft.entity.monster.EntityEndermite;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.projectile.EntityDragonFireball;
import net.minecraft.entity.projectile.EntityShulkerBullet;
import net.minecraft.init.Items;
import net.minecraft.init.MobEffects;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSourceIndirect;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.BossInfo;
import net.minecraft.world.BossInfoServer;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

/** End mobs: Void Watcher, Astral Walker, Crystal Crab, Void Manta and the Void Herald boss. */
public final class MobsEnd {
    /**
     * The private constructor keeps outside code from creating instances; the class only groups
     * static helpers and nested mob types.
     */
    private MobsEnd() {}

    /**
     * Lower numbers run first: swimming, then the ranged attack, then wandering, watching and idle
     * looking. Targeting prefers whoever hurt the mob over the nearest player. The cast to
     * IRangedAttackMob throws ClassCastException for a mob without that interface; both callers
     * here implement it. The interval and range values go straight to EntityAIAttackRanged, for
     * example 60 and 20 for the Void Watcher.
     */
    static void rangedAI(EntityMob m, int interval, float range) {
        m.field_70714_bg.func_75776_a(1, new EntityAISwimming(m));
        m.field_70714_bg.func_75776_a(2, new EntityAIAttackRanged((IRangedAttackMob) m, 1.0D, interval, range));
        m.field_70714_bg.func_75776_a(5, new EntityAIWanderAvoidWater(m, 0.8D));
        m.field_70714_bg.func_75776_a(6, new EntityAIWatchClosest(m, EntityPlayer.class, 12.0F));
        m.field_70714_bg.func_75776_a(7, new EntityAILookIdle(m));
        m.field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(m, false, new Class[0]));
        m.field_70715_bh.func_75776_a(2, new EntityAINearestAttackableTarget(m, EntityPlayer.class, true));
    }

    /** Tries up to 16 random spots around the target (or itself) to teleport to; true if one worked. */
    static boolean blink(EntityLivingBase e, EntityLivingBase around, double r) {
        // After 16 failed attempts it returns false and leaves the entity where it was.
        for (int i = 0; i < 16; i++) {
            double a = e.func_70681_au().nextDouble() * Math.PI * 2;
            // The distance is scaled to between 60% and 100% of r, so with r = 8 a spot lies 4.8
            // to 8 blocks out, which keeps it from landing on the centre itself.
            double rr = r * (0.6 + e.func_70681_au().nextDouble() * 0.4);
            // With no target, both the centre and the height come from the entity itself.
            double x = (around != null ? around.field_70165_t : e.field_70165_t) + Math.cos(a) * rr;
            double z = (around != null ? around.field_70161_v : e.field_70161_v) + Math.sin(a) * rr;
            // The origin is saved first because a successful func_184595_k moves the entity, and
            // the effects belong where it left.
            double ox = e.field_70165_t, oy = e.field_70163_u, oz = e.field_70161_v;
            // On success the particles and sound play at the saved origin and the method returns
            // at once, so each call makes at most one teleport.
            if (e.func_184595_k(x, around != null ? around.field_70163_u : e.field_70163_u, z)) {
                ((WorldServer) e.field_70170_p).func_175739_a(EnumParticleTypes.PORTAL, ox, oy + 1, oz, 40, 0.4D, 1.0D, 0.4D, 0.4D);
                e.field_70170_p.func_184148_a(null, ox, oy, oz, SoundEvents.field_187534_aX, e.func_184176_by(),
                        1.0F, 1.0F);
                return true;
            }
        }
        return false;
    }

    // ==========================================================
    // Void Watcher: hovering shulker-like eye, drifting.
    // ==========================================================
    public static class VoidWatcher extends EntityHoverMob implements IRangedAttackMob {
        public VoidWatcher(World w) {
            super(w);
            func_70105_a(1.2F, 1.6F);
            this.field_70728_aV = 12;
        }

        @Override
        protected void func_184651_r() {
            // The Watcher attacks every 60 ticks from up to 20 blocks away.
            MobsEnd.rangedAI(this, 60, 20.0F);
        }

        @Override
        protected void func_110147_ax() {
            super.func_110147_ax();
            MobsOW.attrs(this, 24.0D, 4.0D, 0.22D, 4.0D);
        }

        @Override
        protected double hoverAbove() {
            // At 2.5 this is lower than the Void Herald's 3.0.
            return 2.5;
        }

        @Override
        public void func_82196_d(EntityLivingBase t, float d) {
            // Each ranged attack spawns one EntityShulkerBullet aimed at t along the Y axis; the
            // distance argument d is not used.
            this.field_70170_p.func_72838_d(new EntityShulkerBullet(this.field_70170_p, this, t, EnumFacing.Axis.Y));
            func_184185_a(SoundEvents.field_187789_eW, 1.0F, 0.8F);
        }

        /**
         * The body is empty, so the flag b has no effect on this mob.
         */
        @Override
        public void func_184724_a(boolean b) {
        }
    }

    // ==========================================================
    // Astral Walker: tall, blinks around its target, dodges projectiles, brief blind.
    // ==========================================================
    public static class AstralWalker extends EntityMob {
        /**
         * This countdown decrements once per func_70619_bc call while a target exists; it starts
         * at 80 so the first blink comes sooner than later ones.
         */
        private int blinkCd = 80;

        public AstralWalker(World w) {
            super(w);
            func_70105_a(0.7F, 3.1F);
            this.field_70138_W = 1.0F;
            this.field_70728_aV = 15;
        }

        @Override
        protected void func_184651_r() {
            MobsOW.hostileAI(this, 1.2D);
        }

        @Override
        protected void func_110147_ax() {
            super.func_110147_ax();
            MobsOW.attrs(this, 40.0D, 4.0D, 0.3D, 7.0D);
        }

        @Override
        protected void func_70619_bc() {
            super.func_70619_bc();
            EntityLivingBase t = func_70638_az();
            // Because the decrement sits behind the null check, the timer pauses with no target.
            // After a blink it resets to 100 to 159 ticks, whether or not blink found a spot.
            if (t != null && --blinkCd <= 0) {
                blinkCd = 100 + this.field_70146_Z.nextInt(60);
                MobsEnd.blink(this, t, 3.0D);
            }
        }

        @Override
        public boolean func_70097_a(DamageSource src, float amount) {
            // Any indirect source is cancelled outright and the walker blinks within 6 blocks of
            // its target, or of itself if it has none. Returning false reports that no damage was
            // taken.
            if (src instanceof EntityDamageSourceIndirect && !this.field_70170_p.field_72995_K) {
                MobsEnd.blink(this, this.func_70638_az(), 6.0D); // teleports from projectiles
                return false;
            }
            return super.func_70097_a(src, amount);
        }

        @Override
        public boolean func_70652_k(Entity e) {
            // Blindness for 40 ticks is applied only when the base melee hit succeeded and the
            // struck entity is living.
            boolean hit = super.func_70652_k(e);
            if (hit && e instanceof EntityLivingBase) {
                ((EntityLivingBase) e).func_70690_d(new PotionEffect(MobEffects.field_76440_q, 40, 0)); // blindness
            }
            return hit;
        }
    }

    // ==========================================================
    // Crystal Crab: heavy, spiky, slow — reflects melee contact damage.
    // ==========================================================
    public static class CrystalCrab extends EntityMob {
        public CrystalCrab(World w) {
            super(w);
            func_70105_a(1.5F, 1.1F);
            this.field_70728_aV = 10;
        }

        @Override
        protected void func_184651_r() {
            MobsOW.hostileAI(this, 1.0D);
        }

        @Override
        protected void func_110147_ax() {
            super.func_110147_ax();
            MobsOW.attrs(this, 28.0D, 14.0D, 0.2D, 6.0D);
            // This is set after attrs, so the 0.7 value stands.
            func_110148_a(SharedMonsterAttributes.field_111266_c).func_111128_a(0.7D); // knockback resistance
        }

        @Override
        public boolean func_70097_a(DamageSource src, float amount) {
            // Hitting it back hurts: melee attackers take a little reflected damage.
            Entity a = src.func_76364_f();
            // Reflection needs func_76364_f and func_76346_g to be the same living entity, which a
            // hit through a separate projectile entity does not satisfy. It deals a flat 2
            // regardless of amount, and the crab still takes its own damage below.
            if (a instanceof EntityLivingBase && a == src.func_76346_g() && !this.field_70170_p.field_72995_K) {
                a.func_70097_a(DamageSource.func_92087_a(this), 2.0F);
            }
            return super.func_70097_a(src, amount);
        }

        @Override
        protected void func_70628_a(boolean byPlayer, int looting) {
            // The first drop count is 1 + nextInt(2 + looting). With looting 0 that is 1 or 2;
            // with looting 3 it is 1 to 5.
            func_70099_a(new ItemStack(Items.field_185161_cS, 1 + this.field_70146_Z.nextInt(2 + looting)), 0.3F);
            // nextInt(4) gives 0 to 3, so this drop happens with chance (looting + 1) / 4: 25% at
            // looting 0 and every time at looting 3 or more.
            if (this.field_70146_Z.nextInt(4) <= looting)
                func_70099_a(new ItemStack(Items.field_151079_bi), 0.3F);
        }
    }

    // ==========================================================
    // Void Manta: swooping void ray that gives weakness on bite.
    // ==========================================================
    public static class VoidManta extends EntityGlider {
        public VoidManta(World w) {
            super(w);
            func_70105_a(2.4F, 0.7F);
            this.field_70728_aV = 10;
        }

        @Override
        protected void func_110147_ax() {
            super.func_110147_ax();
            MobsOW.attrs(this, 20.0D, 2.0D, 0.3D, 6.0D);
        }

        @Override
        public boolean func_70652_k(Entity e) {
            // Weakness lasts 80 ticks and is applied only on a successful hit against a living
            // entity.
            boolean hit = super.func_70652_k(e);
            if (hit && e instanceof EntityLivingBase) {
                ((EntityLivingBase) e).func_70690_d(new PotionEffect(MobEffects.field_76437_t, 80, 0)); // weakness
            }
            return hit;
        }
    }

    // ==========================================================
    // Void Herald: the dimension boss.
    // ==========================================================
    public static class VoidHerald extends EntityHoverMob implements IRangedAttackMob {
        /**
         * The bar is refreshed on every func_70619_bc call, and players are added and removed
         * through the two overrides near the end.
         */
        private final BossInfoServer bar = new BossInfoServer(new TextComponentTranslation(
                "entity.elrenor.void_herald.name"), BossInfo.Color.PURPLE, BossInfo.Overlay.NOTCHED_10);
        private int breathCd = 100; // dragon-breath fireball
        /**
         * All three timers count down only while a target exists. Their different start values
         * stagger the first fireball, blink and summon.
         */
        private int blinkCd = 140;
        private int summonCd = 200;
        /**
         * The flag is set once and never cleared. It shortens every cooldown, doubles the bullet
         * volley and changes what is summoned.
         */
        private boolean phase2;

        public VoidHerald(World w) {
            super(w);
            func_70105_a(1.4F, 4.0F);
            this.field_70728_aV = 400;
        }

        @Override
        protected void func_184651_r() {
            MobsEnd.rangedAI(this, 50, 28.0F);
        }

        @Override
        protected void func_110147_ax() {
            super.func_110147_ax();
            // The first stat is 550 times MTConfig.mobs.bossHealth, for example 1100 at a
            // multiplier of 2.
            MobsOW.attrs(this, 550.0D * MTConfig.mobs.bossHealth, 12.0D, 0.25D, 10.0D);
            func_110148_a(SharedMonsterAttributes.field_111266_c).func_111128_a(1.0D);
            // These two overrides come after attrs, so 1.0 knockback resistance and 48 on the
            // second attribute are what stay.
            func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(48.0D);
        }

        @Override
        protected double hoverAbove() {
            return 3.0;
        }

        @Override
        public void func_82196_d(EntityLivingBase t, float d) {
            // A volley has 2 bullets, or 4 in phase 2. Axes cycle by i % 3 over the three
            // EnumFacing.Axis values, so the fourth bullet reuses the first axis.
            int n = this.phase2 ? 4 : 2;
            EnumFacing.Axis[] ax = EnumFacing.Axis.values();
            for (int i = 0; i < n; i++)
                this.field_70170_p
                        .func_72838_d(new EntityShulkerBullet(this.field_70170_p, this, t, ax[i % 3]));
            func_184185_a(SoundEvents.field_187789_eW, 1.5F, 0.6F);
        }

        @Override
        public void func_184724_a(boolean b) {
        }

        @Override
        protected void func_70619_bc() {
            super.func_70619_bc();
            // The bar is updated before the target check, so it keeps tracking even while the boss
            // has no target.
            this.bar.func_186735_a(func_110143_aJ() / func_110138_aP());
            // This one-way switch fires when the ratio drops below 0.5. The phase2 guard makes the
            // sound and particles play only once.
            if (!this.phase2 && func_110143_aJ() < func_110138_aP() * 0.5F) {
                this.phase2 = true;
                func_184185_a(SoundEvents.field_187525_aO, 2.0F, 1.2F);
                ((WorldServer) this.field_70170_p).func_175739_a(EnumParticleTypes.DRAGON_BREATH, this.field_70165_t,
                        this.field_70163_u + 2, this.field_70161_v, 150, 2.0D, 2.0D, 2.0D, 0.05D);
            }

            // With no target the method returns here, so none of the three timers moves.
            EntityLivingBase t = func_70638_az();
            if (t == null)
                return;

            // The decrement happens before the sight check. While t is hidden, the counter keeps
            // falling below zero, so a fireball fires on the first tick t is visible again.
            if (--this.breathCd <= 0 && func_70685_l(t)) {
                this.breathCd = this.phase2 ? 70 : 110;
                double dx = t.field_70165_t - this.field_70165_t;
                // The aim is taken from 3 blocks above the boss, matching the spawn height set
                // below.
                double dy = t.field_70163_u - (this.field_70163_u + 3);
                double dz = t.field_70161_v - this.field_70161_v;
                EntityDragonFireball f = new EntityDragonFireball(this.field_70170_p, this, dx, dy, dz);
                // The fireball's height is forced to 3 blocks above the boss after construction so
                // it starts from the same point the aim was taken from.
                f.field_70163_u = this.field_70163_u + 3;
                this.field_70170_p.func_72838_d(f);
                func_184185_a(SoundEvents.field_187527_aQ, 2.0F, 0.8F);
            }

            if (--this.blinkCd <= 0) {
                // A radius of 8 lands 4.8 to 8 blocks from t. The cooldown resets even if no spot
                // was found.
                this.blinkCd = this.phase2 ? 90 : 150;
                MobsEnd.blink(this, t, 8.0D);
            }

            if (--this.summonCd <= 0) {
                this.summonCd = this.phase2 ? 220 : 320;
                // Only Void Watchers inside the bounding box grown by 20 blocks are counted, so
                // summoned Endermites never count toward the cap of 4.
                int near = this.field_70170_p.func_72872_a(VoidWatcher.class, func_174813_aQ().func_186662_g(20.0D))
                        .size();
                // At most two mobs spawn per summon, and none once 4 are near; with 3 near only
                // one spawns. In phase 1 both are Void Watchers, and in phase 2 the second one is
                // an Endermite.
                for (int i = 0; i < 2 && near < 4; i++, near++) {
                    Object o = (i == 0 || !this.phase2 ? new VoidWatcher(this.field_70170_p)
                            : new EntityEndermite(this.field_70170_p)); // phase2 adds swarmers
                    ((EntityMob) o).func_70012_b(this.field_70165_t + this.field_70146_Z.nextGaussian() * 3.0,
                            this.field_70163_u + 1.0, this.field_70161_v + this.field_70146_Z.nextGaussian() * 3.0,
                            0, 0);
                    ((EntityMob) o).func_70624_b(t);
                    // Each summoned mob gets the boss's current target before it is spawned, so it
                    // starts out hunting that entity.
                    this.field_70170_p.func_72838_d((Entity) o);
                }
                // The sound plays even when the cap stopped every spawn.
                func_184185_a(SoundEvents.field_191248_br, 1.5F, 0.7F);
            }
        }

        @Override
        public void func_70636_d() {
            super.func_70636_d();
            // Two portal particles are emitted per call, only when field_72995_K is true, inside a
            // box 2 blocks wide and 4 tall around the boss.
            if (this.field_70170_p.field_72995_K)
                for (int i = 0; i < 2; i++)
                    this.field_70170_p.func_175688_a(EnumParticleTypes.PORTAL,
                            this.field_70165_t + (this.field_70146_Z.nextDouble() - 0.5D) * 2.0D,
                            this.field_70163_u + this.field_70146_Z.nextDouble() * 4.0D,
                            this.field_70161_v + (this.field_70146_Z.nextDouble() - 0.5D) * 2.0D, 0.0D, 0.0D, 0.0D);
        }

        @Override
        public boolean func_70097_a(DamageSource src, float amount) {
            // The boss ignores one fixed DamageSource constant and any damage whose source entity
            // is itself, such as its own fireballs and bullets.
            if (src == DamageSource.field_188407_q || src.func_76346_g() == this)
                return false;
            return super.func_70097_a(src, amount);
        }

        @Override
        public void func_184178_b(EntityPlayerMP p) {
            super.func_184178_b(p);
            // This pairs with func_184203_c, so the bar shows only to players passed here and not
            // yet passed there.
            this.bar.func_186760_a(p);
        }

        @Override
        public void func_184203_c(EntityPlayerMP p) {
            super.func_184203_c(p);
            this.bar.func_186761_b(p);
        }

        @Override
        public boolean func_184222_aU() {
            return false;
        }

        @Override
        protected boolean func_70692_ba() {
            return false;
        }

        @Override
        protected ResourceLocation func_184647_J() {
            // It returns null instead of a ResourceLocation; every drop is listed in func_70628_a.
            return null;
        }

        @Override
        protected void func_70628_a(boolean byPlayer, int looting) {
            // After the shared BossLoot.drop, the fixed drops are the herald relic, 2 or 3 of one
            // item, 3 of another and one of a last item. Looting changes none of these.
            BossLoot.drop(this, 3, new int[] { 29, 26 }, 3, looting);
            func_70099_a(new ItemStack(Relics.get(Relics.Kind.HERALD_EYE)), 1.0F);
            func_70099_a(new ItemStack(Items.field_190930_cZ, 2 + this.field_70146_Z.nextInt(2)), 1.0F);
            func_70099_a(new ItemStack(Items.field_185157_bK, 3), 1.0F);
            func_70099_a(new ItemStack(Items.field_151156_bN), 1.0F);
        }
    }
}
