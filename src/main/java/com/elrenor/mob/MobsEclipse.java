/*
 * Defines five regular hostile mobs and two bosses, plus two shared helpers: sporeCloud spawns an
 * area-effect cloud owned by a mob, and fireball launches a small fireball aimed at a target.
 * FungalCrawler and both bosses count integer cooldown fields down in their per-update override
 * while a target exists, then reset them; the bosses reset them to shorter values once their
 * phase2 flag is set. Melee mobs add effects or healing only after the base attack reports a hit.
 * Each boss rejects potion effects that its own attacks apply, and also rejects damage whose
 * func_76346_g is one of its summoned minion types.
 */
package com.elrenor.mob;

import com.elrenor.magic.ItemSpellScroll;
import com.elrenor.registry.ModItems;
import com.elrenor.relic.Relics;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityAreaEffectCloud;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IRangedAttackMob;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntitySmallFireball;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.init.MobEffects;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.BossInfo;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

/** Eclipse mobs: spores, hellfire, shadow cults. */
public final class MobsEclipse {

    /**
     * Private so the class only serves as a holder for the static helpers and nested mob classes.
     */
    private MobsEclipse() {}

    /**
     * The cloud is placed at the given coordinates rather than at the owner, so a boss can drop it
     * on its target; owner is still used for the world reference and the owner link, and fx may be
     * empty, giving a cloud with no effects.
     */
    static void sporeCloud(EntityLivingBase owner, double x, double y, double z,
                           float radius, int dur, PotionEffect... fx) {
        EntityAreaEffectCloud c = new EntityAreaEffectCloud(owner.field_70170_p, x, y, z);
        c.func_184481_a(owner);
        c.func_184483_a(radius);
        c.func_184486_b(dur);
        c.func_184485_d(10);
        // The value passed is -radius/dur*0.5; for the crawler's 3.0 and 100 that is -0.015, so
        // across the whole duration the cloud gives up half its starting radius.
        c.func_184487_c(-radius / dur * 0.5F);
        for (PotionEffect p : fx) c.func_184496_a(p);
        c.func_184482_a(0x80FFE8);
        owner.field_70170_p.func_72838_d(c);
    }

    /**
     * y is a height offset above from's field_70163_u; it is used both for the aim and for the
     * spawn height, so the aim vector starts from the point the fireball is placed at.
     */
    static void fireball(EntityLivingBase from, EntityLivingBase t, double spread, double y) {
        double dx = t.field_70165_t - from.field_70165_t;
        // Aims at the vertical middle of the target: the bottom of its bounding box plus half of
        // field_70131_O, minus the launch height.
        double dy = t.func_174813_aQ().field_72338_b + t.field_70131_O / 2.0F - (from.field_70163_u + y);
        double dz = t.field_70161_v - from.field_70161_v;
        // Gaussian spread is added to the horizontal components only, so a volley fans out
        // sideways while keeping the same vertical aim; spread 0 gives a straight shot.
        EntitySmallFireball f = new EntitySmallFireball(from.field_70170_p, from,
                dx + from.func_70681_au().nextGaussian() * spread, dy,
                dz + from.func_70681_au().nextGaussian() * spread);
        f.field_70163_u = from.field_70163_u + y;
        from.field_70170_p.func_72838_d(f);
    }

    // ---------------- FungalCrawler ----------------
    public static class FungalCrawler extends EntityMob {

        /**
         * Starts at 60 so the first cloud comes sooner than later ones, which wait 120.
         */
        private int sporeCd = 60;

        public FungalCrawler(World w) {
            super(w);
            func_70105_a(1.2F, 1.3F);
            this.field_70728_aV = 8;
        }

        @Override
        protected void func_184651_r() {
            MobsOW.hostileAI(this, 1.0);
        }

        @Override
        protected void func_110147_ax() {
            super.func_110147_ax();
            MobsOW.attrs(this, 26, 2, 0.20, 4);
        }

        @Override
        protected void func_70619_bc() {
            super.func_70619_bc();
            EntityLivingBase t = this.func_70638_az();
            // The null check short-circuits, so the counter only drops while there is a target; it
            // keeps dropping below zero while the target is far away, so the cloud fires on the
            // first update the value from func_70068_e falls under 25.
            if (t != null && --sporeCd <= 0 && this.func_70068_e(t) < 25) {
                sporeCd = 120;
                MobsEclipse.sporeCloud(this, this.field_70165_t, this.field_70163_u, this.field_70161_v, 3.0F, 100,
                        new PotionEffect(MobEffects.field_76436_u, 80, 0),
                        new PotionEffect(MobEffects.field_76431_k, 120, 0));
                this.func_184185_a(SoundEvents.field_187884_fr, 1.0F, 0.6F);
            }
        }

        @Override
        public void func_70645_a(DamageSource cause) {
            super.func_70645_a(cause);
            // Death cloud is only spawned when field_72995_K is false; it is larger and longer
            // than the live cloud (3.5 and 120 versus 3.0 and 100) but carries only field_76436_u.
            if (!field_70170_p.field_72995_K) {
                MobsEclipse.sporeCloud(this, this.field_70165_t, this.field_70163_u, this.field_70161_v, 3.5F, 120,
                        new PotionEffect(MobEffects.field_76436_u, 100, 0));
            }
        }

        @Override
        public boolean func_70687_e(PotionEffect p) {
            // Returns false for the same two effects the crawler's own cloud carries; any other
            // effect is left to the superclass.
            return p.func_188419_a() != MobEffects.field_76436_u
                && p.func_188419_a() != MobEffects.field_76431_k && super.func_70687_e(p);
        }

        @Override
        protected boolean func_70814_o() {
            return MobsCelestial.dimLight(this) || super.func_70814_o();
        }

        @Override
        protected void func_70628_a(boolean byPlayer, int looting) {
            // Picks one of two blocks with equal odds; the count is 1 + nextInt(2 + looting), so
            // looting 0 gives 1 or 2 and looting 2 gives 1 to 4.
            this.func_70099_a(new ItemStack(field_70146_Z.nextBoolean() ? Blocks.field_150338_P : Blocks.field_150337_Q,
                    1 + field_70146_Z.nextInt(2 + looting)), 0.5F);
            // Chance is (looting + 1) in 3: looting 0 gives 1 in 3, looting 1 gives 2 in 3, and
            // looting 2 or more always drops.
            if (field_70146_Z.nextInt(3) <= looting) {
                this.func_70099_a(new ItemStack(ModItems.ESSENCE, 1, 12), 0.5F);
            }
        }
    }

    // ---------------- GlowSalamander ----------------
    public static class GlowSalamander extends EntityMob {

        public GlowSalamander(World w) {
            super(w);
            func_70105_a(0.9F, 0.5F);
            this.field_70728_aV = 6;
        }

        @Override
        protected void func_184651_r() {
            MobsOW.hostileAI(this, 1.3);
        }

        @Override
        protected void func_110147_ax() {
            super.func_110147_ax();
            MobsOW.attrs(this, 18, 2, 0.34, 3);
        }

        @Override
        public boolean func_70652_k(Entity e) {
            // The base attack runs first, and the effect is only added when it reports a hit and
            // the target is a living entity.
            boolean hit = super.func_70652_k(e);
            if (hit && e instanceof EntityLivingBase) {
                ((EntityLivingBase) e).func_70690_d(new PotionEffect(MobEffects.field_76436_u, 80, 0));
            }
            return hit;
        }

        @Override
        public boolean func_96092_aw() {
            return false;
        }

        @Override
        protected boolean func_70814_o() {
            return MobsCelestial.dimLight(this) || super.func_70814_o();
        }

        @Override
        protected void func_70628_a(boolean byPlayer, int looting) {
            // This count has no +1, so it can be 0: with looting 0 it is 0 or 1.
            this.func_70099_a(new ItemStack(Items.field_151123_aH, field_70146_Z.nextInt(2 + looting)), 0.3F);
            this.func_70099_a(new ItemStack(Items.field_151114_aO, 1 + field_70146_Z.nextInt(2 + looting)), 0.3F);
        }
    }

    // ---------------- EclipseCultist ----------------
    public static class EclipseCultist extends EntityMob implements IRangedAttackMob {

        public EclipseCultist(World w) {
            super(w);
            func_70105_a(0.7F, 2.3F);
            this.field_70178_ae = true;
            this.field_70728_aV = 12;
        }

        @Override
        protected void func_184651_r() {
            MobsEnd.rangedAI(this, 55, 16.0F);
        }

        @Override
        protected void func_110147_ax() {
            super.func_110147_ax();
            MobsOW.attrs(this, 30, 3, 0.26, 5);
        }

        @Override
        public void func_82196_d(EntityLivingBase t, float d) {
            // Three independent fireball calls, each with its own Gaussian spread of 0.6, launched
            // from 2.0 above the cultist's field_70163_u.
            for (int i = 0; i < 3; i++) {
                MobsEclipse.fireball(this, t, 0.6, 2.0);
            }
            this.func_184185_a(SoundEvents.field_187606_E, 1.0F, 0.6F);
        }

        @Override
        public void func_184724_a(boolean b) {}

        @Override
        public void func_70636_d() {
            super.func_70636_d();
            // Runs only when field_72995_K is true, and then on about one call in three; the flame
            // appears at 2.3 above field_70163_u, within 0.15 either way horizontally.
            if (field_70170_p.field_72995_K && field_70146_Z.nextInt(3) == 0) {
                field_70170_p.func_175688_a(EnumParticleTypes.FLAME,
                        this.field_70165_t + (field_70146_Z.nextDouble() - 0.5) * 0.3, this.field_70163_u + 2.3,
                        this.field_70161_v + (field_70146_Z.nextDouble() - 0.5) * 0.3, 0, 0.02, 0);
            }
        }

        @Override
        protected boolean func_70814_o() {
            return MobsCelestial.dimLight(this) || super.func_70814_o();
        }

        @Override
        protected void func_70628_a(boolean byPlayer, int looting) {
            this.func_70099_a(new ItemStack(Items.field_151065_br, field_70146_Z.nextInt(2 + looting)), 0.5F);
            if (field_70146_Z.nextInt(3) <= looting) {
                this.func_70099_a(new ItemStack(ModItems.ESSENCE, 1, 24), 0.5F);
            }
            // Chance is (looting + 1) in 25: looting 0 gives 1 in 25, looting 3 gives 4 in 25; the
            // scroll's metadata comes from ItemSpellScroll.randomMeta.
            if (field_70146_Z.nextInt(25) <= looting) {
                this.func_70099_a(new ItemStack(ModItems.SCROLL, 1, ItemSpellScroll.randomMeta(field_70146_Z)), 0.5F);
            }
        }
    }

    // ---------------- ObsidianScorpion ----------------
    public static class ObsidianScorpion extends EntityMob {

        public ObsidianScorpion(World w) {
            super(w);
            func_70105_a(1.4F, 1.1F);
            this.field_70728_aV = 14;
        }

        @Override
        protected void func_184651_r() {
            MobsOW.hostileAI(this, 1.1);
        }

        @Override
        protected void func_110147_ax() {
            super.func_110147_ax();
            // attrs runs first, then field_111266_c is set to 0.5, overriding whatever value attrs
            // left for that attribute; swapping these lines would lose the 0.5.
            MobsOW.attrs(this, 40, 10, 0.26, 6);
            this.func_110148_a(SharedMonsterAttributes.field_111266_c).func_111128_a(0.5);
        }

        @Override
        public boolean func_70652_k(Entity e) {
            boolean hit = super.func_70652_k(e);
            if (hit && e instanceof EntityLivingBase) {
                // One hit in three applies field_82731_v for 80; the other two apply field_76436_u
                // for 100, so the duration follows the chosen effect.
                Potion p = field_70146_Z.nextInt(3) == 0
                        ? MobEffects.field_82731_v : MobEffects.field_76436_u;
                ((EntityLivingBase) e).func_70690_d(
                        new PotionEffect(p, p == MobEffects.field_82731_v ? 80 : 100, 0));
            }
            return hit;
        }

        @Override
        protected boolean func_70814_o() {
            return MobsCelestial.dimLight(this) || super.func_70814_o();
        }

        @Override
        protected void func_70628_a(boolean byPlayer, int looting) {
            this.func_70099_a(new ItemStack(Blocks.field_150343_Z, field_70146_Z.nextInt(2 + looting)), 0.3F);
            this.func_70099_a(new ItemStack(Items.field_151128_bU, 1 + field_70146_Z.nextInt(2 + looting)), 0.3F);
            // Chance is (looting + 1) in 4, so looting 3 or more always drops the essence.
            if (field_70146_Z.nextInt(4) <= looting) {
                this.func_70099_a(new ItemStack(ModItems.ESSENCE, 1, 15), 0.3F);
            }
        }
    }

    // ---------------- BloodBat ----------------
    /** Diving drain-bat: swoops low and siphons health back to itself. */
    public static class BloodBat extends EntityGlider {

        public BloodBat(World w) {
            super(w);
            func_70105_a(0.9F, 0.9F);
            this.field_70728_aV = 5;
        }

        @Override
        protected void func_110147_ax() {
            super.func_110147_ax();
            MobsOW.attrs(this, 16, 0, 0.30, 4);
        }

        @Override
        protected double circleRadius() {
            // Varies by field from func_145782_y so bats do not all share one value: for a
            // non-negative value it lands in 4 to 7, and 10 gives 4 + 2 = 6.
            return 4 + this.func_145782_y() % 4;
        }

        @Override
        protected double circleHeight() {
            return 3.0;
        }

        @Override
        protected int diveInterval() {
            // Same idea as the radius: 40 plus the value mod 30, so 10 gives 50, and non-negative
            // values give 40 to 69.
            return 40 + this.func_145782_y() % 30;
        }

        @Override
        public boolean func_70652_k(Entity e) {
            // Health is read before the base attack so the drop it causes can be measured; 0 is
            // stored for non-living targets but never used, because the heal branch also requires
            // a living target.
            float before = e instanceof EntityLivingBase ? ((EntityLivingBase) e).func_110143_aJ() : 0;
            boolean hit = super.func_70652_k(e);
            if (hit && e instanceof EntityLivingBase) {
                // Heals by the health actually taken, never less than 1: a target going from 20 to
                // 14 heals the bat by 6, and one that only loses 0.5 still heals it by 1.
                this.func_70691_i(Math.max(1.0F, before - ((EntityLivingBase) e).func_110143_aJ()));
                ((WorldServer) field_70170_p).func_175739_a(
                        EnumParticleTypes.DAMAGE_INDICATOR, e.field_70165_t, e.field_70163_u + 1.0, e.field_70161_v, 6,
                        0.3, 0.3, 0.3, 0.1);
            }
            return hit;
        }

        @Override
        protected SoundEvent func_184639_G() {
            return SoundEvents.field_187740_w;
        }

        @Override
        protected SoundEvent func_184601_bQ(DamageSource s) {
            return SoundEvents.field_187743_y;
        }

        @Override
        protected SoundEvent func_184615_bR() {
            return SoundEvents.field_187742_x;
        }

        @Override
        protected boolean func_70814_o() {
            return MobsCelestial.dimLight(this) || super.func_70814_o();
        }

        @Override
        protected void func_70628_a(boolean byPlayer, int looting) {
            this.func_70099_a(new ItemStack(Items.field_151116_aA, field_70146_Z.nextInt(2 + looting)), 0.3F);
            // Both counts here lack a +1, so either drop can be 0; the second ranges up to 2 +
            // looting.
            this.func_70099_a(new ItemStack(Items.field_151137_ax, field_70146_Z.nextInt(3 + looting)), 0.3F);
        }
    }

    // ================== BOSSES ==================

    // ---------------- MycelialMatriarch ----------------
    public static class MycelialMatriarch extends DimBoss {

        /**
         * Three independent countdowns, each decremented once per update while a target exists;
         * the starting values stagger the first spore carpet, slam and summon.
         */
        private int sporeCd = 80, slamCd = 100, summonCd = 160;

        public MycelialMatriarch(World w) {
            super(w, "mycelial_matriarch", BossInfo.Color.GREEN);
            func_70105_a(2.4F, 3.1F);
        }

        @Override
        protected void func_184651_r() {
            MobsOW.hostileAI(this, 1.0);
        }

        @Override
        protected void func_110147_ax() {
            super.func_110147_ax();
            bossAttrs(750, 12, 0.18, 12);
        }

        @Override
        protected SoundEvent phaseSound() {
            return SoundEvents.field_187514_aD;
        }

        @Override
        protected EnumParticleTypes phaseParticle() {
            return EnumParticleTypes.VILLAGER_HAPPY;
        }

        @Override
        protected void onPhase2() {
            this.func_70690_d(new PotionEffect(MobEffects.field_76428_l, 12000, 1));
            // Sets the base of field_111263_d to 0.24, higher than the 0.18 passed to bossAttrs,
            // together with a long field_76428_l effect at amplifier 1.
            this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.24);
        }

        @Override
        protected void func_70619_bc() {
            super.func_70619_bc();
            EntityLivingBase t = this.func_70638_az();
            // Returning with no target freezes all three cooldowns, so they resume from where they
            // stopped when a new target appears.
            if (t == null) return;

            // toxic spore carpet
            if (--sporeCd <= 0) {
                // The carpet is centred on the target, not the boss, with radius 3.5 for 160;
                // phase2 shortens the wait from 120 to 80.
                sporeCd = phase2 ? 80 : 120;
                MobsEclipse.sporeCloud(this, t.field_70165_t, t.field_70163_u, t.field_70161_v, 3.5F, 160,
                        new PotionEffect(MobEffects.field_76436_u, 100, 1),
                        new PotionEffect(MobEffects.field_76437_t, 160, 0));
                this.func_184185_a(SoundEvents.field_187512_aB, 1.5F, 1.4F);
            }

            // root slam
            if (--slamCd <= 0 && this.func_70068_e(t) < 64) {
                slamCd = phase2 ? 70 : 100;
                for (EntityLivingBase e : field_70170_p.func_72872_a(EntityLivingBase.class,
                        this.func_174813_aQ().func_72314_b(6, 2, 6))) {
                    // Every living entity in the box grown by 6, 2, 6 is hit, except the boss
                    // itself and FungalCrawler minions; each takes 10 damage and gets 0.9 added to
                    // field_70181_x.
                    if (e != this && !(e instanceof FungalCrawler)) {
                        e.func_70097_a(DamageSource.func_76358_a(this), 10);
                        e.field_70181_x += 0.9;
                        e.field_70133_I = true;
                    }
                }
                ((WorldServer) field_70170_p).func_175739_a(
                        EnumParticleTypes.BLOCK_DUST, field_70165_t, field_70163_u + 0.2, field_70161_v,
                        120, 3.0, 0.2, 3.0, 0.2,
                        Block.func_176210_f(Blocks.field_150391_bh.func_176223_P()));
                this.func_184185_a(SoundEvents.field_187929_hc, 2.0F, 0.5F);
            }

            if (--summonCd <= 0) {
                summonCd = phase2 ? 220 : 320;
                // Summons FungalCrawler, 4 in phase2 and 3 otherwise, passing 6 and the current
                // target to summon.
                summon(FungalCrawler.class, FungalCrawler::new, phase2 ? 4 : 3, 6, t);
            }
        }

        @Override
        public void func_70636_d() {
            super.func_70636_d();
            // Only runs when field_72995_K is true: two particles per call within 2.5 either way
            // horizontally and 2 to 4 above field_70163_u.
            if (field_70170_p.field_72995_K) {
                for (int i = 0; i < 2; i++) {
                    field_70170_p.func_175688_a(EnumParticleTypes.SPELL_MOB_AMBIENT,
                            field_70165_t + (field_70146_Z.nextDouble() - 0.5) * 5,
                            field_70163_u + 2 + field_70146_Z.nextDouble() * 2,
                            field_70161_v + (field_70146_Z.nextDouble() - 0.5) * 5, 0.5, 1.0, 0.9);
                }
            }
        }

        @Override
        public boolean func_70687_e(PotionEffect p) {
            // Rejects the two effects its spore carpet applies, field_76436_u and field_76437_t.
            return p.func_188419_a() != MobEffects.field_76436_u
                    && p.func_188419_a() != MobEffects.field_76437_t && super.func_70687_e(p);
        }

        @Override
        public boolean func_70097_a(DamageSource src, float amount) {
            // Any damage whose func_76346_g is a FungalCrawler is refused by returning false, so
            // its own minions cannot hurt it.
            if (src.func_76346_g() instanceof FungalCrawler) return false;
            return super.func_70097_a(src, amount);
        }

        @Override
        protected Item relic() {
            return Relics.get(Relics.Kind.MOTHER_SPORE);
        }

        @Override
        protected void loot(int looting) {
            // Besides BossLoot.drop, it always adds 8 of the block and 4 to 7 of the item, since
            // nextInt(4) gives 0 to 3.
            BossLoot.drop(this, 4, new int[]{14, 17}, 3, looting);
            this.func_70099_a(new ItemStack(Blocks.field_150391_bh, 8), 1.0F);
            this.func_70099_a(new ItemStack(Items.field_151166_bC, 4 + field_70146_Z.nextInt(4)), 1.0F);
        }
    }

    // ---------------- BlackSunAvatar ----------------
    public static class BlackSunAvatar extends DimBoss implements IRangedAttackMob {

        /**
         * Four countdowns; novaCd only ticks while phase2 holds, so the first nova comes 160
         * counted updates after phase 2 begins.
         */
        private int rainCd = 80, ringCd = 140, novaCd = 160, summonCd = 200;

        public BlackSunAvatar(World w) {
            super(w, "black_sun_avatar", BossInfo.Color.RED);
            func_70105_a(1.4F, 3.3F);
            this.field_70178_ae = true;
        }

        @Override
        protected void func_184651_r() {
            MobsEnd.rangedAI(this, 40, 24.0F);
        }

        @Override
        protected void func_110147_ax() {
            super.func_110147_ax();
            bossAttrs(750, 12, 0.26, 11);
        }

        @Override
        protected double hover() {
            return 3.0;
        }

        @Override
        protected SoundEvent phaseSound() {
            return SoundEvents.field_187855_gD;
        }

        @Override
        protected EnumParticleTypes phaseParticle() {
            return EnumParticleTypes.SMOKE_LARGE;
        }

        @Override
        public void func_82196_d(EntityLivingBase t, float d) {
            // Volley of 3 shots, or 5 in phase2, each with spread 0.8 and launched 2.6 above
            // field_70163_u.
            for (int i = 0; i < (phase2 ? 5 : 3); i++) {
                MobsEclipse.fireball(this, t, 0.8, 2.6);
            }
            this.func_184185_a(SoundEvents.field_187606_E, 1.5F, 0.5F);
        }

        @Override
        public void func_184724_a(boolean b) {}

        @Override
        protected void func_70619_bc() {
            super.func_70619_bc();
            EntityLivingBase t = this.func_70638_az();
            if (t == null) return;

            // fiery rain
            if (--rainCd <= 0) {
                rainCd = phase2 ? 60 : 90;
                // Six fireballs, ten in phase2, scattered around the target with a Gaussian spread
                // of 3 and placed 12 to 16 above its field_70163_u.
                for (int i = 0; i < (phase2 ? 10 : 6); i++) {
                    double x = t.field_70165_t + field_70146_Z.nextGaussian() * 3;
                    double z = t.field_70161_v + field_70146_Z.nextGaussian() * 3;
                    EntitySmallFireball f =
                            new EntitySmallFireball(
                                    field_70170_p, this, 0, -1, 0);
                    f.func_70107_b(x, t.field_70163_u + 12 + field_70146_Z.nextDouble() * 4, z);
                    // The constructor's direction of 0, -1, 0 is replaced here: field_70232_b and
                    // field_70230_d become 0 and field_70233_c becomes -0.12.
                    f.field_70232_b = 0;
                    f.field_70230_d = 0;
                    f.field_70233_c = -0.12;
                    field_70170_p.func_72838_d(f);
                }
                this.func_184185_a(SoundEvents.field_187557_bK, 2.0F, 0.5F);
            }

            // fire ring
            if (--ringCd <= 0) {
                ringCd = phase2 ? 100 : 140;
                for (EntityLivingBase e : field_70170_p.func_72872_a(EntityLivingBase.class,
                        this.func_174813_aQ().func_72314_b(6, 3, 6))) {
                    // Hits every living entity in the box grown by 6, 3, 6 except the avatar and
                    // EclipseCultist minions: func_70015_d(5), then 7 damage from a modified
                    // source.
                    if (e != this && !(e instanceof EclipseCultist)) {
                        e.func_70015_d(5);
                        e.func_70097_a(DamageSource.func_76358_a(this).func_76361_j(), 7);
                    }
                }
                // Draws five rings, radius 2 to 6, each with r * 8 evenly spaced flames: radius 2
                // has 16 points 22.5 degrees apart, and all five rings give 160 particles.
                for (int r = 2; r <= 6; r++) {
                    for (int i = 0; i < r * 8; i++) {
                        double a = i * Math.PI * 2 / (r * 8);
                        ((WorldServer) field_70170_p).func_175739_a(EnumParticleTypes.FLAME,
                                field_70165_t + Math.cos(a) * r, field_70163_u + 0.3, field_70161_v + Math.sin(a) * r,
                                1, 0, 0.1, 0, 0.02);
                    }
                }
                this.func_184185_a(SoundEvents.field_187616_bj, 2.0F, 0.5F);
            }

            // umbral nova (phase 2)
            if (phase2 && --novaCd <= 0) {
                novaCd = 160;
                // Only players are affected, in the box grown by 9: each gets field_82731_v for
                // 120 at amplifier 1 and 6 damage.
                for (EntityPlayer p : field_70170_p.func_72872_a(EntityPlayer.class,
                        this.func_174813_aQ().func_186662_g(9))) {
                    p.func_70690_d(new PotionEffect(MobEffects.field_82731_v, 120, 1));
                    p.func_70097_a(DamageSource.func_76354_b(this, this), 6);
                }
                ((WorldServer) field_70170_p).func_175739_a(EnumParticleTypes.SMOKE_LARGE,
                        field_70165_t, field_70163_u + 2, field_70161_v, 200, 4.0, 2.0, 4.0, 0.05);
                this.func_184185_a(SoundEvents.field_187853_gC, 2.0F, 0.4F);
            }

            if (--summonCd <= 0) {
                summonCd = phase2 ? 260 : 360;
                // Always summons 2 cultists with 4 passed to summon; phase2 only shortens the wait
                // from 360 to 260.
                summon(EclipseCultist.class, EclipseCultist::new, 2, 4, t);
            }
        }

        @Override
        public void func_70636_d() {
            super.func_70636_d();
            if (field_70170_p.field_72995_K) {
                for (int i = 0; i < 3; i++) {
                    // Client only, when field_72995_K is true: three particles per call, the first
                    // a flame and the other two smoke, within 0.6 either way horizontally.
                    field_70170_p.func_175688_a(i == 0 ? EnumParticleTypes.FLAME : EnumParticleTypes.SMOKE_NORMAL,
                            field_70165_t + (field_70146_Z.nextDouble() - 0.5) * 1.2,
                            field_70163_u + field_70146_Z.nextDouble() * 1.2,
                            field_70161_v + (field_70146_Z.nextDouble() - 0.5) * 1.2, 0, 0.04, 0);
                }
            }
        }

        @Override
        public boolean func_70097_a(DamageSource src, float amount) {
            // Refuses damage whose func_76346_g is the avatar itself or any cultist; the fireballs
            // it spawns pass this entity to their constructor.
            if (src.func_76346_g() == this || src.func_76346_g() instanceof EclipseCultist) return false;
            return super.func_70097_a(src, amount);
        }

        @Override
        public boolean func_70687_e(PotionEffect p) {
            // Rejects field_82731_v, the effect its nova applies to players.
            return p.func_188419_a() != MobEffects.field_82731_v && super.func_70687_e(p);
        }

        @Override
        protected Item relic() {
            return Relics.get(Relics.Kind.BLACK_SUN_SHARD);
        }

        @Override
        protected void loot(int looting) {
            // Besides BossLoot.drop, it always adds one of the first item and 4 to 7 of the
            // second.
            BossLoot.drop(this, 4, new int[]{2, 26}, 3, looting);
            this.func_70099_a(new ItemStack(Items.field_151156_bN), 1.0F);
            this.func_70099_a(new ItemStack(Items.field_151072_bj, 4 + field_70146_Z.nextInt(4)), 1.0F);
        }
    }
}
