/*
 * Defines four boss entities that extend DimBoss, plus the static helpers they share. fx sends a
 * particle burst only on a WorldServer, ring places such particles around a circle, aoe damages
 * living entities near a point and returns what it found, and bleed records a duration in entity
 * NBT. Each boss's func_70619_bc override runs super first and then advances any pending delayed
 * strike. It then returns when there is no target, and otherwise counts its cooldowns down.
 * Delayed strikes keep their aim point or a flag in fields so a later call can resolve them, and
 * second-phase moves check the inherited phase2 flag.
 */
package com.elrenor.mob;

import com.elrenor.tool.TraitEvents;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IRangedAttackMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.init.MobEffects;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.BossInfo;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

/**
 * Dimension bosses. Each has a signature area attack and gains a new move in
 * its second phase. Also holds the shared particle, area-damage and bleed
 * helpers.
 */
public final class MobsElden {

    /**
     * Holds only static helpers and nested classes; the private constructor stops the outer class
     * from being instantiated.
     */
    private MobsElden() {
    }

    /**
     * Passes n, the three s-values and sp unchanged to the WorldServer call, so callers may invoke
     * it from any world without checking first.
     */
    static void fx(World w, EnumParticleTypes t, double x, double y, double z, int n, double sx, double sy, double sz,
            double sp) {
        // The particle call exists only on WorldServer; any other World skips the burst silently.
        if (w instanceof WorldServer)
            ((WorldServer) w).func_175739_a(t, x, y, z, n, sx, sy, sz, sp, new int[0]);
    }

    /** ring of particles — telegraphs a ground attack */
    static void ring(World w, EnumParticleTypes t, double x, double y, double z, double r) {
        // Scales the particle count with the radius, truncating: r=3 gives 24 points and r=5 gives
        // 40, while a radius below 0.125 gives 0 and draws nothing.
        int n = (int) (r * 8);
        for (int i = 0; i < n; i++) {
            // Spacing the angle by 2π/n spreads the points evenly over one full turn; each point
            // is a single particle lifted 0.1 above y.
            double a = i * Math.PI * 2 / n;
            fx(w, t, x + Math.cos(a) * r, y + 0.1, z + Math.sin(a) * r, 1, 0, 0, 0, 0);
        }
    }

    /**
     * damages living entities within radius r, except the boss and other
     * dimension bosses. magic=true uses indirect magic damage, otherwise mob
     * damage. Returns every entity found in the surrounding box.
     */
    static List<EntityLivingBase> aoe(EntityLivingBase boss, double x, double y, double z, double r, float dmg,
            boolean magic) {
        // The box reaches r each way horizontally and runs from 2 below y to 3 above it. The
        // filter drops the boss itself, anything for which func_70089_S is false, and every
        // DimBoss, so one boss's area attack never hits another.
        List<EntityLivingBase> l = boss.field_70170_p.func_175647_a(EntityLivingBase.class,
                new AxisAlignedBB(x - r, y - 2, z - r, x + r, y + 3, z + r),
                e -> e != boss && e.func_70089_S() && !(e instanceof DimBoss));
        for (EntityLivingBase e : l) {
            // The box is square, so this check trims it to a circle. It passes the entity's own
            // height as y, so only horizontal distance counts. For example, with r=3 the limit is
            // 9: an entity offset by (2,2) scores 8 and is hit, while one offset by (3,1) scores
            // 10 and is skipped.
            if (e.func_70092_e(x, e.field_70163_u, z) > r * r)
                continue;
            e.func_70097_a(magic ? DamageSource.func_76354_b(boss, boss) : DamageSource.func_76358_a(boss), dmg);
        }
        return l;
    }

    /** bleed stored in entity NBT; keeps the longer of the current and new duration */
    static void bleed(EntityLivingBase t, int ticks) {
        // Every caller writes the same "elrenorBleed" key in the entity's own data compound.
        NBTTagCompound d = t.getEntityData();
        // Taking the max means a shorter new bleed never cuts an existing one: with 150 stored,
        // bleed(t,100) leaves 150, and with 100 stored, bleed(t,120) raises it to 120.
        d.func_74768_a("elrenorBleed", Math.max(d.func_74762_e("elrenorBleed"), ticks));
    }

    /* ==================== Blood Lord ==================== */
    public static class BloodLord extends DimBoss {
        /**
         * flameCd counts calls until the next bloodflame cast. nihilCd counts down to the next
         * phase-two nihil, and nihilT counts down the active nihil window.
         */
        private int flameCd = 100, nihilCd = 60, nihilT = -1;
        /**
         * These hold the target's coordinates captured at cast time, so the eruption lands where
         * the target stood, not where it is later; calls written fx(...) still resolve to the
         * static method.
         */
        private double fx, fy, fz;
        /**
         * The value -1 means no flame is pending, and the cast check below requires a negative
         * value.
         */
        private int flameT = -1;

        public BloodLord(World w) {
            super(w, "blood_lord", BossInfo.Color.RED);
            func_70105_a(1.6F, 4.6F);
            this.field_70178_ae = true;
        }

        @Override
        protected void func_184651_r() {
            MobsOW.hostileAI(this, 1.0);
        }

        @Override
        protected void func_110147_ax() {
            super.func_110147_ax();
            bossAttrs(880, 14, 0.27, 14);
        }

        @Override
        protected SoundEvent phaseSound() {
            return SoundEvents.field_187925_gy;
        }

        @Override
        protected EnumParticleTypes phaseParticle() {
            return EnumParticleTypes.REDSTONE;
        }

        @Override
        public boolean func_70652_k(Entity e) {
            // The extra effects apply only when super reports the hit landed: a 100 bleed (a
            // longer existing one is kept) and func_70015_d(3).
            boolean ok = super.func_70652_k(e);
            if (ok && e instanceof EntityLivingBase) {
                bleed((EntityLivingBase) e, 100);
                e.func_70015_d(3);
            }
            return ok;
        }

        @Override
        protected void func_70619_bc() {
            // Super runs first so the base boss logic has its turn before the delayed strikes and
            // cooldowns below.
            super.func_70619_bc();
            EntityLivingBase t = func_70638_az();
            // Pre-decrementing from 30 gives 29 down to 0, and a ring is drawn whenever the result
            // is a multiple of 5: at 25, 20, 15, 10, 5 and 0. That makes six rings, the last on
            // the eruption call itself.
            if (this.flameT > 0 && --this.flameT % 5 == 0) {
                ring(this.field_70170_p, EnumParticleTypes.FLAME, this.fx, this.fy, this.fz, 3);
                if (this.flameT == 0) { // bloodflame erupts
                    fx(this.field_70170_p, EnumParticleTypes.FLAME, this.fx, this.fy + 1, this.fz, 120, 2, 1.5, 2, 0.05);
                    fx(this.field_70170_p, EnumParticleTypes.REDSTONE, this.fx, this.fy + 1, this.fz, 120, 2, 1.5, 2, 0);
                    // The eruption has radius 3 and deals 12 magic damage; every returned entity
                    // also gets func_70015_d(5) and a 120 bleed.
                    for (EntityLivingBase e : aoe(this, this.fx, this.fy, this.fz, 3, 12, true)) {
                        e.func_70015_d(5);
                        bleed(e, 120);
                    }
                    this.field_70170_p.func_184148_a(null, this.fx, this.fy, this.fz, SoundEvents.field_187616_bj,
                            SoundCategory.HOSTILE, 2, 0.6F);
                    // Resetting to -1 rather than leaving 0 is what lets the cast check re-arm. A
                    // stored 0 fails both the flameT > 0 countdown test and the flameT < 0 cast
                    // test, so no flame would ever be cast again.
                    this.flameT = -1;
                }
            }
            // This block sits before the target check, so a nihil already started keeps pulsing
            // even after the target is lost.
            if (this.nihilT > 0) {
                this.nihilT--;
                // With nihilT set to 75, the decrement yields 74 down to 0, and pulses fire at 50,
                // 25 and 0. That is three pulses, after which nihilT stays 0 and the block goes
                // idle.
                if (this.nihilT % 25 == 0) { // hemorrhage
                    // The boss calls func_70691_i(10) once for each player that passes the filter,
                    // so with three eligible players a single pulse calls it three times.
                    for (EntityPlayer p : this.field_70170_p.func_72872_a(EntityPlayer.class,
                            this.func_174813_aQ().func_186662_g(12))) {
                        if (!p.func_184812_l_() && !p.func_175149_v()) {
                            p.func_70097_a(TraitEvents.BLEED, 5);
                            this.func_70691_i(10);
                            fx(this.field_70170_p, EnumParticleTypes.REDSTONE, p.field_70165_t, p.field_70163_u + 1,
                                    p.field_70161_v, 30, 0.3, 0.6, 0.3, 0);
                        }
                    }
                    // The sound plays on every pulse, even when no player was in range.
                    this.func_184185_a(SoundEvents.field_187851_gB, 2, 0.5F);
                }
            }
            // The delayed strikes above resolve without a target; the cooldowns below only advance
            // while one exists.
            if (t == null)
                return;
            // flameCd keeps decrementing while a flame is pending. Once it reaches 0 it stays at
            // or below 0, and the next cast happens on the first call after flameT returns to -1.
            // The 120-call cooldown (80 in phase two) starts counting at the cast, so it includes
            // the 30-call windup.
            if (--this.flameCd <= 0 && this.flameT < 0) {
                this.flameCd = this.phase2 ? 80 : 120;
                this.flameT = 30;
                this.fx = t.field_70165_t;
                this.fy = t.field_70163_u;
                this.fz = t.field_70161_v;
                this.func_184185_a(SoundEvents.field_191247_bq, 2, 0.5F);
            }
            // Because the condition short-circuits, nihilCd only counts down once phase2 is set;
            // the first nihil comes 60 calls later, then one every 500.
            if (this.phase2 && --this.nihilCd <= 0) {
                this.nihilCd = 500;
                this.nihilT = 75;
                for (EntityPlayer p : this.field_70170_p.func_72872_a(EntityPlayer.class,
                        this.func_174813_aQ().func_186662_g(12))) {
                    // Both effects last 80 at amplifiers 5 and 2 and go to every player in the
                    // grown box, with no mode check.
                    p.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 80, 5));
                    p.func_70690_d(new PotionEffect(MobEffects.field_76419_f, 80, 2));
                }
                fx(this.field_70170_p, EnumParticleTypes.SPELL_WITCH, this.field_70165_t, this.field_70163_u + 2,
                        this.field_70161_v, 200, 6, 2, 6, 0.3);
                this.func_184185_a(SoundEvents.field_187855_gD, 2, 0.6F);
            }
        }

        @Override
        public void func_70636_d() {
            super.func_70636_d();
            // Particles appear only when field_72995_K is true and on about half of calls. They
            // sit within ±0.8 of the boss horizontally and up to 0.6 above its base.
            if (this.field_70170_p.field_72995_K && this.field_70146_Z.nextInt(2) == 0)
                this.field_70170_p.func_175688_a(EnumParticleTypes.FLAME,
                        this.field_70165_t + (this.field_70146_Z.nextDouble() - 0.5) * 1.6,
                        this.field_70163_u + this.field_70146_Z.nextDouble() * 0.6,
                        this.field_70161_v + (this.field_70146_Z.nextDouble() - 0.5) * 1.6, 0, 0.02, 0, new int[0]);
        }

        @Override
        protected Item relic() {
            return ItemEldenRelic.INSTANCE;
        }

        @Override
        protected void func_70628_a(boolean byPlayer, int looting) {
            // The shared loot runs before the soul drop, so both the player-kill path and any
            // direct loot() caller get the same base items.
            this.loot(looting);
            this.func_70099_a(ItemEldenRelic.soul(3), 1);
        }

        @Override
        protected void loot(int looting) {
            BossLoot.drop(this, 3, new int[] { 2, 26 }, 4, looting);
            // Since nextInt(3) returns 0 to 2, the rune argument is 3, 4 or 5.
            this.func_70099_a(ItemEldenRelic.rune(3 + this.field_70146_Z.nextInt(3)), 1);
            this.func_70099_a(new ItemStack(Items.field_151156_bN), 1);
        }
    }

    /* ==================== Blade of Miquella ==================== */
    public static class BladeOfMiquella extends DimBoss {
        /**
         * danceCd gates the dance, dashes holds how many dashes remain, dashT counts calls until
         * the next dash, and bloomCd gates the phase-two bloom.
         */
        private int danceCd = 120, dashes, dashT, bloomCd = 60;

        public BladeOfMiquella(World w) {
            super(w, "scarlet_valkyrie", BossInfo.Color.RED);
            func_70105_a(0.9F, 2.6F);
        }

        @Override
        protected void func_184651_r() {
            MobsOW.hostileAI(this, 1.3);
        }

        @Override
        protected void func_110147_ax() {
            super.func_110147_ax();
            bossAttrs(780, 12, 0.34, 12);
        }

        @Override
        protected SoundEvent phaseSound() {
            return SoundEvents.field_187525_aO;
        }

        @Override
        protected EnumParticleTypes phaseParticle() {
            return EnumParticleTypes.SPELL_MOB;
        }

        /** rot: poison + wither */
        static void rot(EntityLivingBase e, int lvl) {
            e.func_70690_d(new PotionEffect(MobEffects.field_76436_u, 120, lvl));
            e.func_70690_d(new PotionEffect(MobEffects.field_82731_v, 80, lvl));
        }

        @Override
        public boolean func_70652_k(Entity e) {
            boolean ok = super.func_70652_k(e);
            if (ok && e instanceof EntityLivingBase) {
                // In phase two the hit raises rot to level 1, and the heal rises from 8 to 12.
                rot((EntityLivingBase) e, this.phase2 ? 1 : 0);
                this.func_70691_i(this.phase2 ? 12 : 8);
                fx(this.field_70170_p, EnumParticleTypes.HEART, this.field_70165_t, this.field_70163_u + 2.5,
                        this.field_70161_v, 2, 0.3, 0.2, 0.3, 0);
            }
            return ok;
        }

        @Override
        protected void func_70619_bc() {
            super.func_70619_bc();
            EntityLivingBase t = func_70638_az();
            // Every move here needs a target, so a dance stops mid-way when the target is lost and
            // resumes with its remaining dashes once one returns.
            if (t == null)
                return;
            // The first dash comes 10 calls after the dance starts and each later one 8 calls
            // apart, giving three dashes over 26 calls.
            if (this.dashes > 0 && --this.dashT <= 0) { // dance of the blade: repeated dashes
                this.dashes--;
                this.dashT = 8;
                double dx = t.field_70165_t - this.field_70165_t, dz = t.field_70161_v - this.field_70161_v;
                // The horizontal length is floored at 0.5 so a target directly above or below
                // never divides by zero. For example, an offset of (6,8) gives l=10 and a velocity
                // of (0.9, 1.2), whose magnitude is exactly 1.5. A target at (0.3,0.4) hits the
                // floor, giving l=0.5 and the same (0.9, 1.2).
                double l = Math.max(0.5, MathHelper.func_76133_a(dx * dx + dz * dz));
                this.field_70159_w = dx / l * 1.5;
                this.field_70179_y = dz / l * 1.5;
                this.field_70181_x = 0.3;
                this.field_70133_I = true;
                fx(this.field_70170_p, EnumParticleTypes.SWEEP_ATTACK, this.field_70165_t, this.field_70163_u + 1,
                        this.field_70161_v, 4, 1, 0.3, 1, 0);
                // The hit zone is centred 1.5 ahead along the dash direction with radius 2.5. It
                // deals 7 non-magic damage and level-0 rot to everything returned.
                for (EntityLivingBase e : aoe(this, this.field_70165_t + dx / l * 1.5, this.field_70163_u,
                        this.field_70161_v + dz / l * 1.5, 2.5, 7, false))
                    rot(e, 0);
                this.func_184185_a(SoundEvents.field_187730_dW, 2, 1.3F);
            }
            // danceCd keeps counting down while the func_70068_e(t) < 100 test fails, so once it
            // has expired the dance starts on the first call the test passes. Its 200-call
            // cooldown (140 in phase two) is longer than the 26-call dance, so a dance never
            // re-arms while dashes remain.
            if (--this.danceCd <= 0 && this.func_70068_e(t) < 100) {
                this.danceCd = this.phase2 ? 140 : 200;
                this.dashes = 3;
                this.dashT = 10;
                // The opening leap only sets upward velocity; the dashes that follow supply the
                // horizontal movement.
                this.field_70181_x = 0.9;
                this.field_70133_I = true;
                this.func_184185_a(SoundEvents.field_187524_aN, 2, 1.6F);
            }
            // The first bloom comes 60 calls into phase two, then every 320. It has radius 7,
            // deals 10 magic damage and applies level-2 rot.
            if (this.phase2 && --this.bloomCd <= 0) { // bloom: AoE rot around the boss
                this.bloomCd = 320;
                fx(this.field_70170_p, EnumParticleTypes.REDSTONE, this.field_70165_t, this.field_70163_u + 0.5,
                        this.field_70161_v, 400, 5, 0.6, 5, 0);
                fx(this.field_70170_p, EnumParticleTypes.SPELL_MOB, this.field_70165_t, this.field_70163_u + 0.5,
                        this.field_70161_v, 200, 5, 0.6, 5, 1.0);
                for (EntityLivingBase e : aoe(this, this.field_70165_t, this.field_70163_u, this.field_70161_v, 7, 10,
                        true))
                    rot(e, 2);
                this.func_184185_a(SoundEvents.field_187539_bB, 2, 0.5F);
            }
        }

        @Override
        public void func_70636_d() {
            super.func_70636_d();
            // Particles fall within ±0.5 horizontally and up to 2.4 above the base, with the extra
            // arguments 0.9, 0.1, 0.1 passed in place of motion values.
            if (this.field_70170_p.field_72995_K && this.field_70146_Z.nextInt(2) == 0)
                this.field_70170_p.func_175688_a(EnumParticleTypes.REDSTONE,
                        this.field_70165_t + (this.field_70146_Z.nextDouble() - 0.5),
                        this.field_70163_u + this.field_70146_Z.nextDouble() * 2.4,
                        this.field_70161_v + (this.field_70146_Z.nextDouble() - 0.5), 0.9, 0.1, 0.1, new int[0]);
        }

        @Override
        public boolean func_70687_e(PotionEffect p) { // immune to its own rot (poison/wither)
            // Any other effect falls through to super, so other immunities are still decided by
            // the base class.
            return p.func_188419_a() != MobEffects.field_76436_u && p.func_188419_a() != MobEffects.field_82731_v
                    && super.func_70687_e(p);
        }

        @Override
        protected Item relic() {
            return ItemEldenRelic.INSTANCE;
        }

        @Override
        protected void func_70628_a(boolean byPlayer, int looting) {
            this.loot(looting);
            this.func_70099_a(ItemEldenRelic.soul(2), 1);
        }

        @Override
        protected void loot(int looting) {
            BossLoot.drop(this, 3, new int[] { 14, 20 }, 4, looting);
            this.func_70099_a(ItemEldenRelic.rune(3 + this.field_70146_Z.nextInt(3)), 1);
            // Adds a stack of 2 with metadata 1 after the rune.
            this.func_70099_a(new ItemStack(Items.field_151153_ao, 2, 1), 1);
        }
    }

    /* ==================== Full-Moon Queen ==================== */
    public static class FullMoonQueen extends DimBoss implements net.minecraft.entity.IRangedAttackMob {
        /**
         * moonCd and summonCd are cooldowns; moonT is the moonfall countdown, with -1 meaning none
         * is pending.
         */
        private int moonCd = 160, summonCd = 200, moonT = -1;
        /**
         * These hold the target's coordinates at cast time, where the moon later lands.
         */
        private double mx, my, mz;

        public FullMoonQueen(World w) {
            super(w, "full_moon_queen", BossInfo.Color.BLUE);
            func_70105_a(1.4F, 4.0F);
        }

        @Override
        protected void func_184651_r() {
            MobsEnd.rangedAI(this, 30, 26);
        }

        @Override
        protected void func_110147_ax() {
            super.func_110147_ax();
            bossAttrs(700, 10, 0.26, 9);
        }

        @Override
        protected double hover() {
            return 3.0;
        }

        @Override
        protected SoundEvent phaseSound() {
            return SoundEvents.field_193790_di;
        }

        @Override
        protected EnumParticleTypes phaseParticle() {
            return EnumParticleTypes.END_ROD;
        }

        @Override // beam attack with a spark burst at the target
        public void func_82196_d(EntityLivingBase t, float d) {
            // Returns with no particles or damage when func_70685_l(t) is false.
            if (!this.func_70685_l(t))
                return;
            // n sets both the strength and the spark count: damage 6.5 with 36 sparks, or 8.5 with
            // 60 in phase two.
            int n = this.phase2 ? 5 : 3;
            net.minecraft.util.math.Vec3d a = new net.minecraft.util.math.Vec3d(this.field_70165_t,
                    this.field_70163_u + 2.4, this.field_70161_v);
            net.minecraft.util.math.Vec3d b = new net.minecraft.util.math.Vec3d(t.field_70165_t,
                    t.field_70163_u + t.field_70131_O / 2, t.field_70161_v);
            // The 20 points sit at fractions 0, 0.05, …, 0.95 of the way from 2.4 above the boss
            // to the target's mid-height, so the beam starts at the boss and stops one step short
            // of the target.
            for (int i = 0; i < 20; i++) {
                net.minecraft.util.math.Vec3d p = a.func_178787_e(b.func_178788_d(a).func_186678_a(i / 20.0));
                fx(this.field_70170_p, EnumParticleTypes.END_ROD, p.field_72450_a, p.field_72448_b, p.field_72449_c, 1,
                        0.05, 0.05, 0.05, 0);
            }
            fx(this.field_70170_p, EnumParticleTypes.FIREWORKS_SPARK, b.field_72450_a, b.field_72448_b,
                    b.field_72449_c, 12 * n, 0.4, 0.4, 0.4, 0.1);
            t.func_70097_a(DamageSource.func_76354_b(this, this), 3.5F + n);
            this.func_184185_a(SoundEvents.field_193784_dd, 1.5F, 1.6F);
        }

        @Override
        public void func_184724_a(boolean arm) {
        }

        @Override
        protected void func_70619_bc() {
            super.func_70619_bc();
            EntityLivingBase t = func_70638_az();
            // Unlike the Blood Lord's flame, a ring is drawn on every call of the countdown: with
            // moonT set to 30, that makes 30 rings of 40 particles each, since the radius is 5.
            if (this.moonT > 0) {
                this.moonT--;
                ring(this.field_70170_p, EnumParticleTypes.END_ROD, this.mx, this.my, this.mz, 5);
                if (this.moonT == 0) { // the moon descends
                    fx(this.field_70170_p, EnumParticleTypes.SNOW_SHOVEL, this.mx, this.my + 1, this.mz, 200, 3, 1, 3,
                            0.1);
                    fx(this.field_70170_p, EnumParticleTypes.EXPLOSION_LARGE, this.mx, this.my + 1, this.mz, 6, 2, 0.5,
                            2, 0);
                    // The moonfall has radius 5 and deals 14 magic damage (18 in phase two); each
                    // returned entity is also slowed for 100 at amplifier 3.
                    for (EntityLivingBase e : aoe(this, this.mx, this.my, this.mz, 5, this.phase2 ? 18 : 14, true))
                        e.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 100, 3)); // moonlight slow
                    this.field_70170_p.func_184148_a(null, this.mx, this.my, this.mz, SoundEvents.field_187539_bB,
                            SoundCategory.HOSTILE, 2, 1.5F);
                    // Reset to -1 so the cast check, which requires a negative moonT, can start
                    // the next moon.
                    this.moonT = -1;
                }
            }
            if (t == null)
                return;
            // The first moon comes 160 calls after a target is acquired, then every 240 (160 in
            // phase two); a cast never overlaps a pending moon.
            if (--this.moonCd <= 0 && this.moonT < 0) {
                this.moonCd = this.phase2 ? 160 : 240;
                this.moonT = 30;
                this.mx = t.field_70165_t;
                this.my = t.field_70163_u;
                this.mz = t.field_70161_v;
                this.func_184185_a(SoundEvents.field_191247_bq, 2.5F, 0.6F);
            }
            // summonCd only counts while phase2 is set: the first wolves come after 200 calls,
            // then every 400.
            if (this.phase2 && --this.summonCd <= 0) {
                this.summonCd = 400;
                summon(MobsWild.SpectralWolf.class, MobsWild.SpectralWolf::new, 3, 4, t); // spectral wolves
                this.func_184185_a(SoundEvents.field_189111_gN, 2, 0.8F);
            }
        }

        @Override
        public void func_70636_d() {
            super.func_70636_d();
            // Particles fall within ±1 horizontally and up to 3.0 above the base.
            if (this.field_70170_p.field_72995_K && this.field_70146_Z.nextInt(2) == 0)
                this.field_70170_p.func_175688_a(EnumParticleTypes.END_ROD,
                        this.field_70165_t + (this.field_70146_Z.nextDouble() - 0.5) * 2,
                        this.field_70163_u + this.field_70146_Z.nextDouble() * 3.0,
                        this.field_70161_v + (this.field_70146_Z.nextDouble() - 0.5) * 2, 0, 0.01, 0, new int[0]);
        }

        @Override // her summoned wolves can't hurt her
        public boolean func_70097_a(DamageSource src, float amount) {
            // Returning false skips super entirely, so damage from these sources never reaches the
            // base handling.
            if (src.func_76346_g() instanceof MobsWild.SpectralWolf)
                return false;
            return super.func_70097_a(src, amount);
        }

        @Override
        protected Item relic() {
            return ItemEldenRelic.INSTANCE;
        }

        @Override
        protected void func_70628_a(boolean byPlayer, int looting) {
            this.loot(looting);
            this.func_70099_a(ItemEldenRelic.soul(0), 1);
        }

        @Override
        protected void loot(int looting) {
            BossLoot.drop(this, 4, new int[] { 8, 29 }, 3, looting);
            this.func_70099_a(ItemEldenRelic.rune(2 + this.field_70146_Z.nextInt(3)), 1);
            // The stack size is 3, 4 or 5.
            this.func_70099_a(new ItemStack(Items.field_151045_i, 3 + this.field_70146_Z.nextInt(3)), 1);
        }
    }

    /* ========== Starscourge ========== */
    public static class Starscourge extends DimBoss {
        /**
         * pullCd gates the pull; meteorCd gates the phase-two leap.
         */
        private int pullCd = 140, meteorCd = 120;
        /**
         * Set when the leap starts and cleared on the first later call where field_70122_E holds;
         * the impact and the heavier particle stream depend on it.
         */
        private boolean falling;

        public Starscourge(World w) {
            super(w, "star_titan", BossInfo.Color.RED);
            func_70105_a(2.6F, 5.0F);
            this.field_70138_W = 2.0F;
        }

        @Override
        protected void func_184651_r() {
            MobsOW.hostileAI(this, 1.1);
        }

        @Override
        protected void func_110147_ax() {
            super.func_110147_ax();
            bossAttrs(950, 16, 0.28, 16);
        }

        @Override
        protected SoundEvent phaseSound() {
            return SoundEvents.field_187855_gD;
        }

        @Override
        protected EnumParticleTypes phaseParticle() {
            return EnumParticleTypes.LAVA;
        }

        @Override
        public boolean func_70652_k(Entity e) {
            boolean ok = super.func_70652_k(e);
            if (ok && e instanceof EntityLivingBase) {
                fx(this.field_70170_p, EnumParticleTypes.SWEEP_ATTACK, e.field_70165_t, e.field_70163_u + 1,
                        e.field_70161_v, 2, 0.3, 0.2, 0.3, 0);
                ((EntityLivingBase) e).func_70653_a(this, 1.4F, this.field_70165_t - e.field_70165_t,
                        this.field_70161_v - e.field_70161_v);
            }
            return ok;
        }

        @Override
        protected void func_70619_bc() {
            super.func_70619_bc();
            EntityLivingBase t = func_70638_az();
            // This check sits before the target check, so a leap still ends in an impact if the
            // target is lost mid-air.
            if (this.falling && this.field_70122_E) {
                this.falling = false; // meteor impact
                fx(this.field_70170_p, EnumParticleTypes.EXPLOSION_HUGE, this.field_70165_t, this.field_70163_u,
                        this.field_70161_v, 3, 2, 0.3, 2, 0);
                fx(this.field_70170_p, EnumParticleTypes.FLAME, this.field_70165_t, this.field_70163_u + 0.2,
                        this.field_70161_v, 150, 4, 0.2, 4, 0.15);
                // The impact has radius 7 and deals 20 non-magic damage. Each returned entity also
                // gets func_70015_d(4) and 0.8 added to its upward velocity.
                for (EntityLivingBase e : aoe(this, this.field_70165_t, this.field_70163_u, this.field_70161_v, 7, 20,
                        false)) {
                    e.func_70015_d(4);
                    e.field_70181_x += 0.8;
                    e.field_70133_I = true;
                }
                this.field_70170_p.func_184148_a(null, this.field_70165_t, this.field_70163_u, this.field_70161_v,
                        SoundEvents.field_187539_bB, SoundCategory.HOSTILE, 3, 0.6F);
            }
            if (t == null)
                return;
            // The first pull comes after 140 calls, then every 180 (120 in phase two).
            if (--this.pullCd <= 0) { // pull nearby players in and slow them
                this.pullCd = this.phase2 ? 120 : 180;
                // The 16-grown box is searched without trimming it to a circle, so players in its
                // corners are pulled too.
                for (EntityPlayer p : this.field_70170_p.func_72872_a(EntityPlayer.class,
                        this.func_174813_aQ().func_186662_g(16))) {
                    if (p.func_184812_l_() || p.func_175149_v())
                        continue;
                    double dx = this.field_70165_t - p.field_70165_t, dz = this.field_70161_v - p.field_70161_v;
                    // Flooring the length at 1 keeps the pull from growing for players very close
                    // to the centre. For example, an offset of (12,5) gives l=13 and adds about
                    // (1.48, 0.62), a 1.6 pull; at an offset of (0.5,0) the floor applies and only
                    // 0.8 is added.
                    double l = Math.max(1, MathHelper.func_76133_a(dx * dx + dz * dz));
                    p.field_70159_w += dx / l * 1.6;
                    p.field_70179_y += dz / l * 1.6;
                    p.field_70181_x += 0.35;
                    p.field_70133_I = true;
                    p.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 60, 2));
                }
                fx(this.field_70170_p, EnumParticleTypes.PORTAL, this.field_70165_t, this.field_70163_u + 1.5,
                        this.field_70161_v, 200, 6, 2, 6, 1.5);
                this.func_184185_a(SoundEvents.field_187534_aX, 3, 0.4F);
            }
            // meteorCd only counts down in phase two, and once expired it waits until
            // field_70122_E is true, so a leap never starts from mid-air.
            if (this.phase2 && --this.meteorCd <= 0 && this.field_70122_E) { // meteor strike (leap + fall)
                this.meteorCd = 260;
                double dx = t.field_70165_t - this.field_70165_t, dz = t.field_70161_v - this.field_70161_v;
                // Horizontal speed scales with the distance to the target: 10 blocks away gives
                // 0.8, before the 1.9 upward launch.
                this.field_70159_w = dx * 0.08;
                this.field_70179_y = dz * 0.08;
                this.field_70181_x = 1.9;
                this.field_70160_al = true;
                this.falling = true;
                fx(this.field_70170_p, EnumParticleTypes.FLAME, this.field_70165_t, this.field_70163_u,
                        this.field_70161_v, 60, 1, 0.2, 1, 0.2);
                this.func_184185_a(SoundEvents.field_187525_aO, 3, 0.6F);
            }
        }

        @Override
        public void func_70636_d() {
            super.func_70636_d();
            // While falling, a flame particle is drawn on every call; otherwise a lava drip
            // appears on about one call in three.
            if (this.field_70170_p.field_72995_K && (this.falling || this.field_70146_Z.nextInt(3) == 0))
                this.field_70170_p.func_175688_a(this.falling ? EnumParticleTypes.FLAME : EnumParticleTypes.DRIP_LAVA,
                        this.field_70165_t + (this.field_70146_Z.nextDouble() - 0.5) * 2,
                        this.field_70163_u + this.field_70146_Z.nextDouble() * 3.4,
                        this.field_70161_v + (this.field_70146_Z.nextDouble() - 0.5) * 2, 0, 0, 0, new int[0]);
        }

        @Override
        protected Item relic() {
            return ItemEldenRelic.INSTANCE;
        }

        @Override
        protected void func_70628_a(boolean byPlayer, int looting) {
            this.loot(looting);
            this.func_70099_a(ItemEldenRelic.soul(1), 1);
        }

        @Override
        protected void loot(int looting) {
            BossLoot.drop(this, 3, new int[] { 2, 17 }, 4, looting);
            // Since nextInt(3) returns 0 to 2, the rune argument is 3, 4 or 5.
            this.func_70099_a(ItemEldenRelic.rune(3 + this.field_70146_Z.nextInt(3)), 1);
            this.func_70099_a(new ItemStack(Items.field_151156_bN), 1);
        }
    }
}
