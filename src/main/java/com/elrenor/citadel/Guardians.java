/*
 * Holds four citadel guardian bosses (Forger, Sentinel, Matron, Echo), each a nested
 * CitadelGuardian subclass, plus two shared static helpers: a common loot drop and a damaging line
 * beam. Every boss supplies a duration table indexed by attack id, a choose method that picks an
 * attack from the target distance d and hands it to start, and an act method that fires effects at
 * chosen values of the counter k for the running attack a. Attack ids run 1 to 4 in each boss, so
 * slot 0 of each duration table is unused. Sentinel and Matron also override moving, and Sentinel
 * reduces frontal damage during its GUARD attack. Echo can spawn short-lived clones, tracked by a
 * server field mirrored into a synced data parameter and saved to NBT.
 */
package com.elrenor.citadel;

import com.elrenor.mob.DimBoss;
import com.elrenor.registry.ModSounds;
import com.elrenor.unique.UniqueTasks;

import java.util.List;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityAreaEffectCloud;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.monster.EntityCaveSpider;
import net.minecraft.entity.projectile.EntitySmallFireball;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.init.MobEffects;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.potion.PotionEffect;
import net.minecraft.potion.PotionType;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.BossInfo;
import net.minecraft.world.World;

/** The citadel guardian bosses and their shared helpers. */
public final class Guardians {
    /**
     * Private constructor: Guardians only groups the nested bosses and static helpers and cannot
     * be instantiated outside this file.
     */
    private Guardians() {}

    /**
     * Drops the three item stacks all four guardians share; only the first count scales with
     * looting. Counts are 2 + nextInt(2 + looting), 4 + nextInt(4) and 6 + nextInt(6), so with
     * looting 0 the first stack holds 2–3 items and with looting 3 it holds 2–6; the others hold
     * 4–7 and 6–11.
     */
    static void baseLoot(DimBoss b, int looting) {
        b.func_70099_a(new ItemStack(Items.field_151045_i, 2 + b.func_70681_au().nextInt(2 + looting)), 1f);
        b.func_70099_a(new ItemStack(Items.field_151079_bi, 4 + b.func_70681_au().nextInt(4)), 1f);
        b.func_70099_a(new ItemStack(Items.field_151062_by, 6 + b.func_70681_au().nextInt(6)), 1f);
    }

    /** A hitscan line from-to (particles) dealing damage to entities near the ray. */
    static List<EntityLivingBase> beam(DimBoss b, Vec3d from, Vec3d to, EnumParticleTypes p, float dmg, double width) {
        // d is the from-to vector, len its length and u its unit direction; len bounds both the
        // particle trail and the projection clamp below.
        Vec3d d = to.func_178788_d(from);
        double len = d.func_72433_c();
        Vec3d u = d.func_72432_b();
        // One particle every 0.5 blocks along the line; a zero-length beam draws none.
        for (double s = 0; s < len; s += 0.5) {
            Fx.fx(b.field_70170_p, p, from.field_72450_a + u.field_72450_a * s, from.field_72448_b + u.field_72448_b * s, from.field_72449_c + u.field_72449_c * s, 1, 0.05, 0.05, 0.05, 0);
        }
        // Coarse pass: living entities inside the box spanned by the two endpoints and grown by
        // width, excluding the caster, dead entities and any DimBoss, so guardian beams skip other
        // guardians.
        List<EntityLivingBase> l = b.field_70170_p.func_175647_a(EntityLivingBase.class,
                new AxisAlignedBB(from.field_72450_a, from.field_72448_b, from.field_72449_c, to.field_72450_a, to.field_72448_b, to.field_72449_c).func_186662_g(width),
                e -> e != b && e.func_70089_S() && !(e instanceof DimBoss));
        // Fine pass: keeps only entities whose mid-height point lies within width plus half the
        // entity's own width of the segment, since the box around a diagonal beam is much larger
        // than the beam itself.
        l.removeIf(e -> {
            Vec3d c = new Vec3d(e.field_70165_t, e.field_70163_u + e.field_70131_O / 2f, e.field_70161_v).func_178788_d(from);
            // Projecting onto u and clamping to [0, len] gives the nearest point on the segment
            // rather than on the infinite line. Example: from (0,0,0) to (10,0,0), entity
            // mid-point (4,1,2): t = 4, the offset (0,1,2) has length about 2.24, which exceeds
            // 0.6 + 0.3 for width 0.6 and a 0.6-wide entity, so that entity is removed.
            double t = Math.max(0, Math.min(len, c.func_72430_b(u)));
            return c.func_178788_d(u.func_186678_a(t)).func_72433_c() > width + e.field_70130_N / 2f;
        });
        // Every surviving entity takes the same dmg, with b passed as both entity arguments of the
        // damage source; the list is returned so callers can add their own effects to the hits.
        for (EntityLivingBase e : l) e.func_70097_a(DamageSource.func_76354_b(b, b), dmg);
        return l;
    }

    // ---------- THE FORGER ---------------------------------------------------
    public static class Forger extends CitadelGuardian {
        /**
         * The public constructor fixes the id; the protected overload lets subclasses pass another
         * id.
         */
        public Forger(World w) { this(w, "citadel_forger"); }

        protected Forger(World w, String id) { super(w, id, BossInfo.Color.RED, 0); func_70105_a(1.5f, 2.5f); field_70178_ae = true; }

        @Override protected void func_110147_ax() { super.func_110147_ax(); bossAttrs(560, 18, 0.25, 14); }

        public static final int ANVIL = 1, SLAG = 2, BELLOWS = 3, STOMP = 4;

        /**
         * Lengths per attack indexed by the attack constants; act's k windows fit inside them,
         * e.g. BELLOWS acts up to k 34 of its 40.
         */
        static final int[] DUR = { 0, 30, 26, 40, 18 };

        @Override protected int[] dur() { return DUR; }

        @Override
        protected void choose(EntityLivingBase t, double d) {
            // Distance tiers: under 3 always STOMP; 3 to 5.5 ANVIL, or in phase2 BELLOWS one time
            // in three; 5.5 to 16 SLAG with ANVIL one time in three; at 16 or more no attack is
            // started.
            if (d < 3) { start(STOMP); }
            else if (d < 5.5) { start(phase2 && field_70146_Z.nextInt(3) == 0 ? BELLOWS : ANVIL); }
            else if (d < 16) { start(field_70146_Z.nextInt(3) == 0 ? ANVIL : SLAG); }
        }

        @Override
        protected void act(int a, int k, EntityLivingBase t) {
            switch (a) {
                case ANVIL:
                    // ANVIL winds up with a sound at k 2, slams a 3.5-radius area 2 blocks ahead
                    // at k 15, then sends a line of pillars outward.
                    if (k == 2) func_184185_a(SoundEvents.field_187692_g, 1.5f, 0.5f);
                    if (k == 15) { Vec3d p = ahead(2.0); func_184185_a(ModSounds.GUARDIAN_ANVIL, 2.5f, 1f);
                        for (EntityLivingBase e : Fx.aoe(this, p.field_72450_a, field_70163_u, p.field_72449_c, 3.5, dmg(16), false)) { e.func_70015_d(4); }
                        Fx.vfx(this, "cit_anvil", p.field_72450_a, field_70163_u, p.field_72449_c, 0); }
                    // Pillars at k 17, 20, 23, 26 and 29; integer division (k - 17) / 3 gives 0 to
                    // 4, so they land 3.5, 5.7, 7.9, 10.1 and 12.3 blocks ahead, each a 1.6-radius
                    // hit.
                    if (k >= 17 && k <= 29 && (k - 17) % 3 == 0) { Vec3d p = ahead(3.5 + (k - 17) / 3 * 2.2);
                        Fx.vfx(this, "cit_pillar", p.field_72450_a, field_70163_u, p.field_72449_c, 0);
                        for (EntityLivingBase e : Fx.aoe(this, p.field_72450_a, field_70163_u, p.field_72449_c, 1.6, dmg(9), true)) { e.func_70015_d(5); }
                        func_184185_a(SoundEvents.field_187616_bj, 1.2f, 0.7f); }
                    break;
                case SLAG:
                    if (t != null && (k == 10 || k == 15 || k == 20)) {
                        // Each of the three shots at k 10, 15 and 20 aims from 1.6 blocks up
                        // toward the target's mid-height, with Gaussian jitter of 0.6 on the
                        // horizontal axes only.
                        EntitySmallFireball f = new EntitySmallFireball(field_70170_p, this,
                                t.field_70165_t - field_70165_t + field_70146_Z.nextGaussian() * 0.6, t.field_70163_u + t.field_70131_O / 2 - (field_70163_u + 1.6), t.field_70161_v - field_70161_v + field_70146_Z.nextGaussian() * 0.6);
                        // The fireball's y is overwritten after construction so it starts at the
                        // same 1.6 height the aim vector was computed from.
                        f.field_70163_u = field_70163_u + 1.6; field_70170_p.func_72838_d(f);
                        func_184185_a(SoundEvents.field_187606_E, 1.4f, 0.6f);
                    }
                    break;
                case BELLOWS:
                    if (k == 6) func_184185_a(SoundEvents.field_187594_A, 2f, 0.5f);
                    // Breath pulses on even k from 10 to 34, 13 pulses in all; the extra visual
                    // plays on every other pulse (k 10, 14, ... 34).
                    if (k >= 10 && k <= 34 && k % 2 == 0) {
                        if (k % 4 == 2) Fx.vfx(this, "cit_bellows", field_70165_t, field_70163_u, field_70161_v, 0);
                        // Flame particles at 1 to 6 blocks ahead, dropping 0.12 per block and
                        // spreading wider with distance so they form a cone.
                        for (int s = 1; s <= 6; s++) { Vec3d p = ahead(s);
                            Fx.fx(field_70170_p, EnumParticleTypes.FLAME, p.field_72450_a, field_70163_u + 1.4 - s * 0.12, p.field_72449_c, 3, s * 0.15, 0.2, s * 0.15, 0.02); }
                        for (EntityLivingBase e : field_70170_p.func_175647_a(EntityLivingBase.class, func_174813_aQ().func_72314_b(6.5, 2, 6.5),
                                x -> x != this && !(x instanceof DimBoss) && x.func_70089_S())) {
                            Vec3d to = new Vec3d(e.field_70165_t - field_70165_t, 0, e.field_70161_v - field_70161_v);
                            // Horizontal cone test: skips anyone more than 6.5 blocks away or
                            // whose direction has a dot product under 0.7 with the facing, so only
                            // targets within about 45 degrees of straight ahead are hit; the box
                            // query above only narrows the candidates.
                            if (to.func_72433_c() > 6.5 || to.func_72432_b().func_72430_b(ahead(1).func_178786_a(field_70165_t, field_70163_u, field_70161_v).func_72432_b()) < 0.7) continue;
                            // Each pulse deals dmg(3) on its own, so a target standing in the cone
                            // for all 13 pulses is hit 13 times.
                            e.func_70097_a(DamageSource.func_76358_a(this).func_76361_j(), dmg(3)); e.func_70015_d(6);
                        }
                    }
                    break;
                case STOMP:
                    if (k == 9) { func_184185_a(SoundEvents.field_187596_cD, 2f, 0.6f);
                        // Knockback takes this minus the target as its direction arguments, and
                        // 0.4 of extra upward velocity is added to each hit target.
                        for (EntityLivingBase e : Fx.aoe(this, field_70165_t, field_70163_u, field_70161_v, 3.8, dmg(12), false)) { e.func_70653_a(this, 1.8f, field_70165_t - e.field_70165_t, field_70161_v - e.field_70161_v); e.field_70181_x += 0.4; }
                        Fx.vfx(this, "cit_land", field_70165_t, field_70163_u, field_70161_v, 0); }
                    break;
            }
        }

        @Override protected SoundEvent phaseSound() { return SoundEvents.field_187600_C; }
        @Override protected EnumParticleTypes phaseParticle() { return EnumParticleTypes.LAVA; }
        /**
         * The Forger drops two more stacks on top of baseLoot, the first holding 6–9 items.
         */
        @Override protected void loot(int looting) { baseLoot(this, looting); func_70099_a(new ItemStack(Items.field_151072_bj, 6 + field_70146_Z.nextInt(4)), 1f);
            func_70099_a(new ItemStack(Blocks.field_150339_S, 2), 1f); }
    }

    // ---------- THE SENTINEL -------------------------------------------------
    public static class Sentinel extends CitadelGuardian {
        public Sentinel(World w) { this(w, "citadel_sentinel"); }

        protected Sentinel(World w, String id) { super(w, id, BossInfo.Color.BLUE, 1); func_70105_a(0.9f, 2.7f); }

        @Override protected void func_110147_ax() { super.func_110147_ax(); bossAttrs(500, 20, 0.3, 13); }

        public static final int THRUST = 1, NOVA = 2, GUARD = 3, SHARDS = 4;

        /**
         * GUARD lasts 60, the longest attack here, and that whole span is when the damage override
         * below cuts frontal hits.
         */
        static final int[] DUR = { 0, 24, 30, 60, 30 };

        @Override protected int[] dur() { return DUR; }

        /**
         * Reports movement only during THRUST while tick() is between 9 and 16, the span around
         * the lunge that act starts at k 9.
         */
        @Override protected boolean moving(int a) { return a == THRUST && tick() >= 9 && tick() <= 16; }

        @Override
        protected void choose(EntityLivingBase t, double d) {
            // Under 3.5 a coin flip picks NOVA, otherwise GUARD unless GUARD was the last attack,
            // so this branch never repeats GUARD. From 3.5 to 10 THRUST two times in three, SHARDS
            // otherwise; 10 to 18 SHARDS; 18 or more nothing.
            if (d < 3.5) { start(field_70146_Z.nextBoolean() ? NOVA : (lastAtk == GUARD ? NOVA : GUARD)); }
            else if (d < 10) { start(field_70146_Z.nextInt(3) == 0 ? SHARDS : THRUST); }
            else if (d < 18) start(SHARDS);
        }

        @Override
        public boolean func_70097_a(DamageSource s, float amount) {
            // Guard stance: strongly resist hits from the front arc.
            if (attack() == GUARD && s.func_76346_g() != null && !s.func_76363_c()) {
                // Direction uses the entity from func_76346_g flattened to the horizontal plane; a
                // dot product above 0.2 with the facing means the attacker is within about 78
                // degrees of straight ahead. Sources without that entity, or with func_76363_c
                // true, skip the reduction.
                Vec3d to = new Vec3d(s.func_76346_g().field_70165_t - field_70165_t, 0, s.func_76346_g().field_70161_v - field_70161_v).func_72432_b();
                if (to.func_72430_b(ahead(1).func_178786_a(field_70165_t, field_70163_u, field_70161_v).func_72432_b()) > 0.2) {
                    // Frontal hits keep 15% of their amount, e.g. 20 becomes 3, before the normal
                    // damage handling below runs.
                    amount *= 0.15f; func_184185_a(SoundEvents.field_187767_eL, 1.5f, 0.6f);
                    // The effect and push go to the entity from func_76364_f, which can differ
                    // from the one used for direction, and only when it is living.
                    if (s.func_76364_f() instanceof EntityLivingBase) {
                        EntityLivingBase a = (EntityLivingBase) s.func_76364_f();
                        a.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 60, 2));
                        a.func_70653_a(this, 0.8f, field_70165_t - a.field_70165_t, field_70161_v - a.field_70161_v);
                    }
                }
            }
            return super.func_70097_a(s, amount);
        }

        @Override
        protected void act(int a, int k, EntityLivingBase t) {
            switch (a) {
                case THRUST:
                    // Lunge: horizontal velocity of 1.3 along the facing, derived from ahead(1)
                    // minus the Sentinel's own position and normalised.
                    if (k == 9) { Vec3d f = ahead(1).func_178786_a(field_70165_t, field_70163_u, field_70161_v).func_72432_b(); field_70159_w = f.field_72450_a * 1.3; field_70179_y = f.field_72449_c * 1.3; func_184185_a(SoundEvents.field_187727_dV, 1.5f, 0.6f); }
                    // The sphere 2.2 ahead is tested again on each of k 10 to 15 while the lunge
                    // carries the Sentinel forward.
                    if (k >= 10 && k <= 15) { Vec3d p = ahead(2.2);
                        for (EntityLivingBase e : Fx.aoe(this, p.field_72450_a, field_70163_u, p.field_72449_c, 1.6, dmg(17), false)) { Fx.element(e, 1, 1); e.func_70653_a(this, 1.4f, field_70165_t - e.field_70165_t, field_70161_v - e.field_70161_v); }
                        Fx.fx(field_70170_p, EnumParticleTypes.SNOW_SHOVEL, p.field_72450_a, field_70163_u + 1.2, p.field_72449_c, 6, 0.3, 0.2, 0.3, 0.02); }
                    break;
                case NOVA:
                    if (k == 4) func_184185_a(SoundEvents.field_187567_bP, 2f, 0.4f);
                    // NOVA charges from the sound at k 4 to the burst at k 18, a 6-radius hit
                    // centred on the Sentinel.
                    if (k == 18) { func_184185_a(ModSounds.GUARDIAN_FROST_NOVA, 2.5f, 1f);
                        for (EntityLivingBase e : Fx.aoe(this, field_70165_t, field_70163_u, field_70161_v, 6, dmg(12), true)) Fx.element(e, 1, 2);
                        Fx.vfx(this, "cit_nova", field_70165_t, field_70163_u, field_70161_v, 1);
                        Fx.fx(field_70170_p, EnumParticleTypes.FIREWORKS_SPARK, field_70165_t, field_70163_u + 1, field_70161_v, 60, 3, 0.5, 3, 0.05); }
                    break;
                case GUARD:
                    // GUARD deals no damage itself; it only shows particles on every 6th k while
                    // the damage override does the work.
                    if (k % 6 == 0) Fx.fx(field_70170_p, EnumParticleTypes.SNOW_SHOVEL, ahead(0.9).field_72450_a, field_70163_u + 1.4, ahead(0.9).field_72449_c, 4, 0.4, 0.8, 0.4, 0);
                    break;
                case SHARDS:
                    if (t != null && (k == 12 || k == 17 || k == 22)) {
                        Vec3d from = new Vec3d(field_70165_t, field_70163_u + 2.1, field_70161_v);
                        Vec3d to = new Vec3d(t.field_70165_t, t.field_70163_u + t.field_70131_O / 2f, t.field_70161_v);
                        // Extends the shot 2 blocks past the target along the aim line, capped at
                        // 20 in total: a target 8 away gives a 10-block beam, one 25 away a
                        // 20-block beam that stops short of it.
                        to = from.func_178787_e(to.func_178788_d(from).func_72432_b().func_186678_a(Math.min(20, to.func_72438_d(from) + 2)));
                        // beam hits everything within 0.6 of the segment for dmg(8), and each hit
                        // then gets the element effect.
                        for (EntityLivingBase e : beam(this, from, to, EnumParticleTypes.SNOW_SHOVEL, dmg(8), 0.6)) Fx.element(e, 1, 0);
                        Fx.vfx(this, "cit_shard", from.field_72450_a, from.field_72448_b, from.field_72449_c, to.field_72450_a, to.field_72448_b, to.field_72449_c, 1);
                        func_184185_a(ModSounds.GHANORK_SWING, 1.5f, 1.6f); }
                    break;
            }
        }

        @Override protected SoundEvent phaseSound() { return SoundEvents.field_187561_bM; }
        @Override protected EnumParticleTypes phaseParticle() { return EnumParticleTypes.SNOW_SHOVEL; }
        @Override protected void loot(int looting) { baseLoot(this, looting); func_70099_a(new ItemStack(Blocks.field_150403_cj, 16), 1f);
            func_70099_a(new ItemStack(Items.field_179563_cD, 8), 1f); }
    }

    // ---------- THE MATRON ---------------------------------------------------
    public static class Matron extends CitadelGuardian {
        public Matron(World w) { this(w, "citadel_matron"); }

        protected Matron(World w, String id) { super(w, id, BossInfo.Color.GREEN, 2); func_70105_a(1.8f, 1.8f); }

        @Override protected void func_110147_ax() { super.func_110147_ax(); bossAttrs(470, 14, 0.33, 12); }

        public static final int SPIT = 1, WEB = 2, BROOD = 3, POUNCE = 4;

        static final int[] DUR = { 0, 20, 26, 30, 32 };

        @Override protected int[] dur() { return DUR; }

        /**
         * Counts as moving from tick 8 of POUNCE onward, when act launches the leap.
         */
        @Override protected boolean moving(int a) { return a == POUNCE && tick() >= 8; }

        @Override
        protected void choose(EntityLivingBase t, double d) {
            // Counts every cave spider within 16 blocks of the Matron's box, whether or not she
            // summoned it.
            int near = field_70170_p.func_72872_a(EntityCaveSpider.class, func_174813_aQ().func_186662_g(16)).size();
            // BROOD comes first: with fewer than 3 spiders nearby, a 1-in-4 roll, and BROOD not
            // the last attack, it starts at any distance; otherwise distance decides.
            if (near < 3 && field_70146_Z.nextInt(4) == 0 && lastAtk != BROOD) { start(BROOD); return; }
            // Under 4 WEB or POUNCE evenly; 4 to 12 POUNCE, SPIT or WEB one time in three each; 12
            // to 18 SPIT; 18 or more nothing.
            if (d < 4) start(field_70146_Z.nextBoolean() ? WEB : POUNCE);
            else if (d < 12) start(field_70146_Z.nextInt(3) == 0 ? POUNCE : (field_70146_Z.nextBoolean() ? SPIT : WEB));
            else if (d < 18) start(SPIT);
        }

        @Override
        protected void act(int a, int k, EntityLivingBase t) {
            switch (a) {
                case SPIT:
                    // SPIT fires once at k 10: a beam to the target's mid-height, not extended
                    // past it, then a lingering cloud at the target's feet.
                    if (k == 10 && t != null) {
                        Vec3d from = new Vec3d(field_70165_t, field_70163_u + 1.5, field_70161_v);
                        Vec3d to = new Vec3d(t.field_70165_t, t.field_70163_u + t.field_70131_O / 2f, t.field_70161_v);
                        for (EntityLivingBase e : beam(this, from, to, EnumParticleTypes.SLIME, dmg(8), 0.7)) Fx.element(e, 2, 1);
                        Fx.vfx(this, "cit_spit", from.field_72450_a, from.field_72448_b, from.field_72449_c, to.field_72450_a, to.field_72448_b, to.field_72449_c, 2);
                        EntityAreaEffectCloud c = new EntityAreaEffectCloud(field_70170_p, t.field_70165_t, t.field_70163_u, t.field_70161_v);
                        // Cloud settings: owner this, radius 2.2, duration 100, a one-effect
                        // potion type at amplifier 1, and the given colour.
                        c.func_184481_a(this); c.func_184483_a(2.2f); c.func_184486_b(100);
                        c.func_184484_a(new PotionType(new PotionEffect[] { new PotionEffect(MobEffects.field_76436_u, 60, 1) })); c.func_184482_a(0x7ADA3A);
                        field_70170_p.func_72838_d(c);
                        func_184185_a(ModSounds.GUARDIAN_SPIT, 2f, 1f); }
                    break;
                case WEB:
                    if (k == 14 && t != null) { func_184185_a(ModSounds.GUARDIAN_WEB, 2f, 1f); Fx.vfx(this, "cit_web", t.field_70165_t, t.field_70163_u, t.field_70161_v, 2);
                        World w = field_70170_p;
                        // WEB covers a 3 by 3 footprint two blocks tall around the target's block,
                        // 18 positions in all.
                        BlockPos c = new BlockPos(t);
                        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) for (int dy = 0; dy <= 1; dy++) {
                            BlockPos p = c.func_177982_a(dx, dy, dz);
                            // The centre column (dx = dz = 0) is always tried, the others two
                            // times in three; only positions passing the air check are filled, so
                            // existing blocks are left alone.
                            if ((dx == 0 && dz == 0 || field_70146_Z.nextInt(3) > 0) && w.func_175623_d(p)) {
                                w.func_175656_a(p, Blocks.field_150321_G.func_176223_P());
                                // Each placed block schedules its own removal after 80; the task
                                // re-reads the state and removes the block only if it is still
                                // that type, so anything that replaced it in the meantime stays.
                                UniqueTasks.later(w, 80, () -> { IBlockState s = w.func_180495_p(p);
                                    if (s.func_177230_c() == Blocks.field_150321_G) w.func_175698_g(p); });
                            }
                        }
                    }
                    break;
                case BROOD:
                    if (k == 16) { func_184185_a(SoundEvents.field_187819_fL, 2f, 0.4f);
                        // Summons 3 cave spiders, 4 in phase2; the 6 and t are passed straight to
                        // summon.
                        summon(EntityCaveSpider.class, EntityCaveSpider::new, phase2 ? 4 : 3, 6, t);
                        Fx.vfx(this, "cit_land", field_70165_t, field_70163_u, field_70161_v, 2); }
                    break;
                case POUNCE:
                    // Leaps toward the target's horizontal position. l is floored at 1 so a target
                    // straight below cannot cause division by zero; speed is min(1.6, 0.14 * l),
                    // so a target 10 away gives 1.4 and one 15 away is capped at 1.6.
                    if (k == 8 && t != null) { double dx = t.field_70165_t - field_70165_t, dz = t.field_70161_v - field_70161_v;
                        double l = Math.max(1, Math.sqrt(dx * dx + dz * dz));
                        field_70159_w = dx / l * Math.min(1.6, l * 0.14); field_70179_y = dz / l * Math.min(1.6, l * 0.14);
                        field_70181_x = 0.65; field_70160_al = true; func_184185_a(SoundEvents.field_187823_fN, 2f, 0.5f); }
                    // hold() is called on each step from k 13 to 21 while the Matron is still
                    // airborne.
                    if (k > 12 && k < 22 && !field_70122_E) hold();
                    // The landing hit at k 22 fires whether or not she has touched the ground.
                    if (k == 22) { for (EntityLivingBase e : Fx.aoe(this, field_70165_t, field_70163_u, field_70161_v, 3.2, dmg(14), false)) Fx.element(e, 2, 1);
                        Fx.vfx(this, "cit_land", field_70165_t, field_70163_u, field_70161_v, 2); }
                    break;
            }
        }

        @Override protected SoundEvent phaseSound() { return SoundEvents.field_187819_fL; }
        @Override protected EnumParticleTypes phaseParticle() { return EnumParticleTypes.SLIME; }
        @Override protected void loot(int looting) { baseLoot(this, looting); func_70099_a(new ItemStack(Items.field_151070_bp, 8), 1f);
            func_70099_a(new ItemStack(Items.field_151007_F, 16), 1f); }
    }

    // ---------- THE ECHO -----------------------------------------------------
    // Blinks about the arena. Summons brittle clones that fight alongside him
    // and vanish on their own; clones do not count toward the kill.
    public static class Echo extends CitadelGuardian {
        public Echo(World w) { this(w, "citadel_echo"); }

        protected Echo(World w, String id) { super(w, id, BossInfo.Color.PURPLE, 3); func_70105_a(0.9f, 2.4f); }

        @Override protected void func_110147_ax() { super.func_110147_ax(); bossAttrs(460, 12, 0.32, 13); }

        public static final int BLINK = 1, ORBS = 2, CLONES = 3, SWEEP = 4;

        /**
         * The clone state below is what sets a clone's lifetime, lower damage, saving and its
         * exclusion from counts().
         */
        static final int[] DUR = { 0, 24, 36, 30, 20 };
        /**
         * Server-side clone flag, written by makeClone and by loading.
         */
        private boolean clone;
        /**
         * Synced copy of the clone flag so clients can answer isClone; it is registered with
         * default false in func_70088_a.
         */
        private static final DataParameter<Boolean> CLONE_SYNC =
                EntityDataManager.func_187226_a(Echo.class, DataSerializers.field_187198_h);
        @Override protected void func_70088_a() { super.func_70088_a(); field_70180_af.func_187214_a(CLONE_SYNC, false); }
        /**
         * Steps left before a clone removes itself; a real Echo keeps -1, and its countdown never
         * runs because clone is false.
         */
        private int life = -1;

        /**
         * Builds a clone: sets both flags, a lifetime of 300, hides the bar via
         * func_186758_d(false), and sets 30 as both the attribute base and the current health. The
         * caller still has to position and spawn it.
         */
        static Echo makeClone(World w) {
            Echo e = new Echo(w); e.clone = true;
            e.field_70180_af.func_187227_b(CLONE_SYNC, true); e.life = 300; e.bar.func_186758_d(false);
            e.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(30);
            e.func_70606_j(30); return e;
        }

        /**
         * Clients read the synced parameter because an entity created on the client starts with
         * the plain field false.
         */
        public boolean isClone() { return field_70170_p.field_72995_K ? field_70180_af.func_187225_a(CLONE_SYNC) : clone; }

        @Override protected boolean counts() { return !clone; }

        @Override protected int[] dur() { return DUR; }

        @Override
        public void func_70636_d() {
            super.func_70636_d();
            // Server only: a clone decrements life on each call and at 0 or below bursts particles
            // and removes itself, after 300 calls for a fresh clone or 20 after loading.
            if (!field_70170_p.field_72995_K && clone && --life <= 0) {
                Fx.fx(field_70170_p, EnumParticleTypes.PORTAL, field_70165_t, field_70163_u + 1, field_70161_v, 30, 0.4, 0.8, 0.4, 0.5);
                func_70106_y();
            }
            // Client only: every Echo, clone or not, emits a portal particle on about half of the
            // calls.
            if (field_70170_p.field_72995_K && field_70146_Z.nextInt(2) == 0)
                field_70170_p.func_175688_a(EnumParticleTypes.PORTAL,
                        field_70165_t + (field_70146_Z.nextDouble() - 0.5), field_70163_u + field_70146_Z.nextDouble() * 2, field_70161_v + (field_70146_Z.nextDouble() - 0.5), 0, 0, 0);
        }

        /**
         * Empty override, so the inherited handling for these two floats never runs for Echo or
         * its clones.
         */
        @Override public void func_180430_e(float d, float m) {}

        @Override
        protected void choose(EntityLivingBase t, double d) {
            // Only the real Echo in phase2, on a 1-in-4 roll and not straight after CLONES, starts
            // CLONES, so clones never make clones.
            if (!clone && phase2 && field_70146_Z.nextInt(4) == 0 && lastAtk != CLONES) { start(CLONES); return; }
            // Under 3 SWEEP or BLINK evenly; 3 to 16 BLINK, with ORBS one time in three; 16 or
            // more nothing.
            if (d < 3) start(field_70146_Z.nextBoolean() ? SWEEP : BLINK);
            else if (d < 16) start(field_70146_Z.nextInt(3) == 0 ? ORBS : BLINK);
        }

        @Override
        protected void act(int a, int k, EntityLivingBase t) {
            switch (a) {
                case BLINK:
                    if (k == 6 && t != null) { double ox = field_70165_t, oy = field_70163_u, oz = field_70161_v;
                        // Destination is 1.8 blocks from the target opposite its yaw facing, since
                        // the game's facing vector is (-sin yaw, cos yaw): yaw 0 gives (tx, tz -
                        // 1.8), right behind it.
                        double ty = Math.toRadians(t.field_70177_z); double x = t.field_70165_t + Math.sin(ty) * 1.8, z = t.field_70161_v - Math.cos(ty) * 1.8;
                        // Teleports only if the feet and head blocks there both pass the air
                        // check; otherwise the Echo stays put but still turns, plays the sound and
                        // draws the blink effect from the old position to the current one.
                        if (field_70170_p.func_175623_d(new BlockPos(x, t.field_70163_u, z)) && field_70170_p.func_175623_d(new BlockPos(x, t.field_70163_u + 1, z)))
                            func_70634_a(x, t.field_70163_u, z);
                        // Body, head and yaw are set together so the ahead() strikes at k 12 and
                        // 16 face the target.
                        field_70759_as = field_70761_aq = field_70177_z = yawTo(t);
                        func_184185_a(ModSounds.GUARDIAN_BLINK, 2f, 1f);
                        Fx.vfx(this, "cit_blink", ox, oy, oz, field_70165_t, field_70163_u, field_70161_v, 3); }
                    // Two slashes at k 12 and 16, 1.6 ahead with radius 2.3; clones deal dmg(4)
                    // instead of dmg(12).
                    if (k == 12 || k == 16) { Vec3d p = ahead(1.6);
                        for (EntityLivingBase e : Fx.aoe(this, p.field_72450_a, field_70163_u, p.field_72449_c, 2.3, dmg(clone ? 4 : 12), false)) e.func_70690_d(new PotionEffect(MobEffects.field_82731_v, 60, 1));
                        Fx.vfx(this, "cit_slash", field_70165_t, field_70163_u, field_70161_v, 3);
                        func_184185_a(SoundEvents.field_187730_dW, 1.5f, 0.5f); }
                    break;
                case ORBS:
                    if (t != null && (k == 10 || k == 16 || k == 22)) {
                        // The target's position is copied now, so each blast lands where the
                        // target stood when marked, not where it has moved 12 later.
                        double x = t.field_70165_t, y = t.field_70163_u, z = t.field_70161_v;
                        World w = field_70170_p; EntityLivingBase me = this;
                        Fx.vfx(this, "cit_mark", x, y, z, 3);
                        func_184185_a(SoundEvents.field_187528_aR, 1.5f, 0.5f);
                        // The delayed blast is dropped if the Echo is dead when it runs, so marks
                        // from a dead clone do nothing; clone and dmg are also read at that time.
                        UniqueTasks.later(w, 12, () -> { if (!me.func_70089_S()) return;
                            Fx.vfx(me, "cit_boom", x, y, z, 3);
                            w.func_184148_a(null, x, y, z, SoundEvents.field_187523_aM, SoundCategory.HOSTILE, 1.2f, 1.2f);
                            for (EntityLivingBase e : Fx.aoe(me, x, y, z, 2.4, dmg(clone ? 4 : 12), true))
                                e.func_70690_d(new PotionEffect(MobEffects.field_188424_y, 25, 1));
                        });
                    }
                    break;
                case CLONES:
                    // Two clones at k 15, each given this Echo's altar and placed with a Gaussian
                    // spread of 2.5 around it.
                    if (k == 15) { for (int i = 0; i < 2; i++) { Echo c = makeClone(field_70170_p); c.altar = altar;
                            c.func_70012_b(field_70165_t + field_70146_Z.nextGaussian() * 2.5, field_70163_u, field_70161_v + field_70146_Z.nextGaussian() * 2.5, field_70177_z, 0);
                            // If func_184144_a reports anything at the random spot, the clone is
                            // moved onto the Echo's own position instead.
                            if (!field_70170_p.func_184144_a(c, c.func_174813_aQ()).isEmpty()) c.func_70107_b(field_70165_t, field_70163_u, field_70161_v);
                            c.func_70624_b(t); field_70170_p.func_72838_d(c);
                            Fx.fx(field_70170_p, EnumParticleTypes.PORTAL, c.field_70165_t, c.field_70163_u + 1, c.field_70161_v, 40, 0.4, 0.8, 0.4, 0.5); }
                        func_184185_a(SoundEvents.field_193788_dg, 2f, 0.6f); }
                    break;
                case SWEEP:
                    if (k == 9) { for (EntityLivingBase e : Fx.aoe(this, field_70165_t, field_70163_u, field_70161_v, 3.4, dmg(clone ? 4 : 12), false))
                        e.func_70653_a(this, 1f, field_70165_t - e.field_70165_t, field_70161_v - e.field_70161_v);
                        Fx.vfx(this, "cit_slash", field_70165_t, field_70163_u, field_70161_v, 3);
                        func_184185_a(SoundEvents.field_187730_dW, 1.5f, 0.4f); }
                    break;
            }
        }

        @Override protected SoundEvent phaseSound() { return SoundEvents.field_187532_aV; }
        @Override protected EnumParticleTypes phaseParticle() { return EnumParticleTypes.PORTAL; }
        @Override protected void loot(int looting) { baseLoot(this, looting); func_70099_a(new ItemStack(Items.field_151061_bv, 6), 1f);
            func_70099_a(new ItemStack(Items.field_185162_cT, 12), 1f); }

        /**
         * Only the clone flag is saved; life is not.
         */
        @Override public void func_70014_b(NBTTagCompound c) { super.func_70014_b(c); c.func_74757_a("Clone", clone); }

        @Override
        public void func_70037_a(NBTTagCompound c) { super.func_70037_a(c); clone = c.func_74767_n("Clone"); field_70180_af.func_187227_b(CLONE_SYNC, clone);
            if (clone) { life = 20; bar.func_186758_d(false); } }
    }
}
