/*
 * Defines a boss whose combat is split into six numbered actions, each lasting the number of
 * stages given in DUR for its index. choose() picks the next action from the target's distance,
 * and act() is called with the running action and its current stage, firing each effect on a fixed
 * stage number. The charge is the only action reported as moving. BOLTS writes the shared marks
 * array on one stage and reads it on a later one. The per-tick update draws client-side sparks
 * and, server-side, adds a periodic discharge while enraged.
 */
package com.elrenor.lair;

import com.elrenor.citadel.Fx;
import com.elrenor.registry.ModSounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.effect.EntityLightningBolt;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.init.MobEffects;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.BossInfo;
import net.minecraft.world.World;

/** The Galvanic Creature boss. */
public class EntityCreature extends LairBoss {
    /**
     * Action ids double as indexes into DUR, so a new action needs both a fresh id here and a
     * matching duration entry.
     */
    public static final int SLAM = 1, SWING = 2, CHARGE = 3, BOLTS = 4, ARC = 5, ROAR = 6;
    /**
     * Index 0 is a placeholder because ids start at 1; for example, BOLTS (4) lasts 46 stages and
     * ROAR (6) lasts 40.
     */
    static final int[] DUR = {0, 34, 24, 50, 46, 30, 40};

    public EntityCreature(World world) {
        super(world, "galvanic_creature", BossInfo.Color.GREEN);
        func_70105_a(1.1f, 2.8f);
        field_70728_aV = 1000;
        field_70138_W = 1.5f;
    }

    @Override protected void func_110147_ax() {
        super.func_110147_ax();
        bossAttrs(1100, 16, 0.26, 16);
    }

    @Override protected int[] durations() { return DUR; }

    @Override protected boolean moving(int action) { return action == CHARGE; }

    @Override protected SoundEvent phaseSound() { return ModSounds.CREATURE_ROAR; }

    @Override protected EnumParticleTypes phaseParticle() { return EnumParticleTypes.FIREWORKS_SPARK; }

    @Override protected void onPhase2() {
        super.onPhase2();
        start(ROAR);
    }

    /**
     * Multipliers stack before the parent sees the amount: a 10-point hit for which func_76347_k
     * is true, landing during ROAR, becomes 10 * 2.0 * 0.25 = 5.
     */
    @Override
    public boolean func_70097_a(DamageSource src, float amount) {
        if (src == DamageSource.field_180137_b) return false;                              // immune to lightning
        if (src.func_76347_k()) amount *= 2.0f;
        if (attack() == ROAR) amount *= 0.25f;                                             // takes a quarter of the damage while roaring
        return super.func_70097_a(src, amount);
    }

    @Override
    protected void choose(EntityLivingBase t, double d) {
        // Distance bands: over 12 picks a ranged opener, over 5 up to 12 picks a mixed list, and
        // under 4 picks melee. From 4 to 5 inclusive nothing is started, so the boss keeps closing
        // in. A repeated entry such as SWING holds two of the four slots in its list.
        if (d > 12) start(pick(CHARGE, BOLTS));
        else if (d > 5) start(enraged() ? pick(CHARGE, BOLTS, ARC, ARC) : pick(CHARGE, BOLTS, ARC));
        else if (d < 4) start(enraged() ? pick(SLAM, SWING, ARC, BOLTS) : pick(SLAM, SWING, SWING, ARC));
    }

    /**
     * amp 0 applies only the 50-tick effect at level 0; any positive amp raises that effect and
     * also adds an 80-tick level-0 second effect.
     */
    private void zap(EntityLivingBase e, int amp) {
        e.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 50, amp));
        if (amp > 0) e.func_70690_d(new PotionEffect(MobEffects.field_76419_f, 80, 0));
    }

    /**
     * Four strike points for BOLTS, each {x, groundY, z}; filled at stage 6 and consumed at stage
     * 30, with slots staying null until the first cast.
     */
    private final double[][] marks = new double[4][];

    @Override
    protected void act(int a, int stage, EntityLivingBase t) {
        switch (a) {
            case SLAM:
                if (stage == 4) func_184185_a(ModSounds.CREATURE_ROAR, 1.2f, 1.3f);
                if (stage == 18) {
                    // The impact point is two blocks ahead, so the explosion, area hit and visual
                    // all centre there, not on the boss.
                    Vec3d p = ahead(2.0);
                    field_70170_p.func_72885_a(this, p.field_72450_a, p.field_72448_b, p.field_72449_c, 2.0f, false, false);
                    for (EntityLivingBase e : Fx.aoe(this, p.field_72450_a, p.field_72448_b, p.field_72449_c, 4.5, dmg(20), false)) {
                        e.field_70181_x += 0.7;
                        zap(e, 1);
                    }
                    Fx.vfx(this, "creature_slam", p.field_72450_a, p.field_72448_b, p.field_72449_c, 0f);
                    func_184185_a(ModSounds.CREATURE_SLAM, 2.5f, 0.9f);
                }
                break;
            case SWING:
                if (stage == 10) {
                    func_184185_a(ModSounds.CREATURE_SLAM, 1.6f, 1.4f);
                    Fx.vfx(this, "creature_swing", field_70165_t, field_70163_u + 1.4, field_70161_v, field_70177_z);
                    // The box search is only a coarse filter; the loop below narrows hits to a
                    // frontal arc within 4.5 horizontal blocks.
                    for (EntityLivingBase e : field_70170_p.func_175647_a(EntityLivingBase.class, func_174813_aQ().func_72314_b(4.5, 2, 4.5), x -> x != this && x.func_70089_S())) {
                        Vec3d d = new Vec3d(e.field_70165_t - field_70165_t, 0, e.field_70161_v - field_70161_v);
                        Vec3d fwd = ahead(1).func_178786_a(field_70165_t, field_70163_u, field_70161_v);
                        // Both vectors are normalised, so the dot product is the cosine of the
                        // angle; below -0.1 means more than about 96 degrees off the facing, so
                        // targets slightly behind the shoulder are still hit.
                        if (d.func_72433_c() > 4.5 || d.func_72432_b().func_72430_b(fwd.func_72432_b()) < -0.1) continue;
                        e.func_70097_a(DamageSource.func_76358_a(this), dmg(16));
                        e.func_70653_a(this, 2.2f, field_70165_t - e.field_70165_t, field_70161_v - e.field_70161_v);
                        e.field_70181_x += 0.4;
                    }
                }
                break;
            case CHARGE:
                if (stage == 2) func_184185_a(ModSounds.CREATURE_ROAR, 1.8f, 1.0f);
                if (t == null) break;
                // Stages 10 through 35 drive the rush; stages before 10 are wind-up, and the sound
                // at stage 2 plays even with no target.
                if (stage >= 10 && stage < 36) {
                    // Yaw is locked toward the target only once, at stage 10, so the charge runs
                    // in a straight line and can be sidestepped.
                    if (stage == 10) field_70177_z = field_70759_as = field_70761_aq = yawTo(t);
                    // Motion is rebuilt each stage from the current facing: 0.52 per tick, or 0.62
                    // when enraged.
                    Vec3d dir = ahead(1).func_178786_a(field_70165_t, field_70163_u, field_70161_v).func_72432_b().func_186678_a(enraged() ? 0.62 : 0.52);
                    field_70159_w = dir.field_72450_a;
                    field_70179_y = dir.field_72449_c;
                    if (stage % 4 == 0) Fx.vfx(this, "creature_dust", field_70165_t, field_70163_u, field_70161_v, 0f);
                    for (EntityLivingBase e : Fx.aoe(this, field_70165_t, field_70163_u, field_70161_v, 1.8, 0, false)) {
                        // Entities with a positive field_70172_ad are skipped, so one victim is
                        // not re-hit on every stage of contact.
                        if (e.field_70172_ad > 0) continue;
                        e.func_70097_a(DamageSource.func_76358_a(this), dmg(18));
                        e.func_70653_a(this, 2f, field_70165_t - e.field_70165_t, field_70161_v - e.field_70161_v);
                        e.field_70181_x += 0.5;
                        zap(e, 0);
                    }
                    // Hitting a wall after stage 14 ends the charge early and slows the boss
                    // itself with a level-3 effect for 60 ticks. The stage guard lets the first
                    // stages of the rush start against terrain without self-stunning.
                    if (field_70123_F && stage > 14) {
                        func_184185_a(ModSounds.CREATURE_SLAM, 2.0f, 0.7f);
                        func_70690_d(new PotionEffect(MobEffects.field_76421_d, 60, 3, false, false));
                        finish();
                    }
                }
                break;
            case BOLTS:
                if (stage == 6 && t != null) {
                    func_184185_a(ModSounds.CREATURE_ARC, 2.0f, 0.6f);
                    for (int i = 0; i < marks.length; i++) {
                        // Mark 0 lands exactly on the target. The other three are scattered with a
                        // Gaussian spread of 3 blocks per axis, so most fall within a few blocks.
                        double x = t.field_70165_t + (i == 0 ? 0 : field_70146_Z.nextGaussian() * 3);
                        double z = t.field_70161_v + (i == 0 ? 0 : field_70146_Z.nextGaussian() * 3);
                        marks[i] = new double[]{x, ground(x, t.field_70163_u, z), z};
                        Fx.vfx(this, "creature_mark", x, marks[i][1], z, 0f);
                    }
                }
                // The 24-stage gap between marking and striking is the window to leave the marks;
                // the target's position is not re-read here.
                if (stage == 30) {
                    for (double[] m : marks) {
                        if (m == null) continue;
                        field_70170_p.func_72942_c(new EntityLightningBolt(field_70170_p, m[0], m[1], m[2], true));
                        field_70170_p.func_184148_a(null, m[0], m[1], m[2], SoundEvents.field_187754_de, SoundCategory.WEATHER, 2.0f, 1.0f);
                        // The three damaging strikes come from Fx.aoe and zap; the lightning bolt
                        // constructed with true is passed as an effect-only bolt.
                        for (EntityLivingBase e : Fx.aoe(this, m[0], m[1], m[2], 2.2, dmg(15), true)) zap(e, 1);
                        Fx.vfx(this, "creature_bolt", m[0], m[1], m[2], 0f);
                    }
                }
                break;
            case ARC:
                if (stage == 8) func_184185_a(ModSounds.CREATURE_ARC, 2.0f, 1.0f);
                if (stage == 14) {
                    EntityLivingBase cur = this;
                    List<EntityLivingBase> hit = new ArrayList<>();
                    // The chain has up to 4 links, or 6 when enraged, and each link starts its
                    // search from the previous victim.
                    for (int link = 0; link < (enraged() ? 6 : 4); link++) {
                        EntityLivingBase next = null;
                        // best starts at 100, compared against squared distances, so only entities
                        // within 10 blocks of cur can become the next link.
                        double best = 100;
                        for (EntityLivingBase e : field_70170_p.func_175647_a(EntityLivingBase.class, cur.func_174813_aQ().func_186662_g(10),
                                x -> x != this && x.func_70089_S() && !(x instanceof LairBoss))) {
                            if (hit.contains(e)) continue;
                            double dd = e.func_70068_e(cur);
                            if (dd < best) {
                                best = dd;
                                next = e;
                            }
                        }
                        // The chain stops at the first link with no candidate, so a lone target
                        // takes a single jump.
                        if (next == null) break;
                        Fx.vfx(this, "creature_arc", cur.field_70165_t, cur.field_70163_u + cur.field_70131_O * 0.7, cur.field_70161_v, next.field_70165_t, next.field_70163_u + next.field_70131_O * 0.6, next.field_70161_v, 0f);
                        // Each link deals dmg(10) through a damage source further modified by
                        // func_82726_p.
                        next.func_70097_a(DamageSource.func_76358_a(this).func_82726_p(), dmg(10));
                        zap(next, 0);
                        hit.add(next);
                        cur = next;
                    }
                }
                break;
            case ROAR:
                if (stage == 4) {
                    func_184185_a(ModSounds.CREATURE_ROAR, 3.0f, 0.8f);
                    Fx.vfx(this, "creature_roar", field_70165_t, field_70163_u, field_70161_v, 0f);
                    field_70170_p.func_72942_c(new EntityLightningBolt(field_70170_p, field_70165_t, field_70163_u, field_70161_v, true));
                    // Creative and spectator players are skipped; every other player within 16
                    // blocks is knocked away and shown the phase message.
                    for (EntityPlayer pl : field_70170_p.func_72872_a(EntityPlayer.class, func_174813_aQ().func_186662_g(16))) {
                        if (pl.func_184812_l_() || pl.func_175149_v()) continue;
                        pl.func_70653_a(this, 2f, field_70165_t - pl.field_70165_t, field_70161_v - pl.field_70161_v);
                        pl.func_146105_b(new TextComponentTranslation("msg.elrenor.creature.phase2").func_150255_a(new Style().func_150238_a(TextFormatting.GREEN).func_150227_a(true)), true);
                    }
                    // Heals 4% of max health; at 1100 max health that restores 44.
                    func_70691_i(func_110138_aP() * 0.04f);
                    // A duration of 999999 ticks makes the level-0 effect last for the rest of the
                    // fight in practice; particles are hidden.
                    func_70690_d(new PotionEffect(MobEffects.field_76424_c, 999999, 0, false, false));
                }
                break;
        }
    }

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        // The client only draws particles and returns, so damage and sounds below run server-side
        // only.
        if (field_70170_p.field_72995_K) {
            // sparks around the upper body
            if (field_70146_Z.nextInt(enraged() ? 2 : 6) == 0)
                field_70170_p.func_175688_a(EnumParticleTypes.FIREWORKS_SPARK, field_70165_t + field_70146_Z.nextGaussian() * 0.5, field_70163_u + 1.5 + field_70146_Z.nextGaussian() * 0.6,
                        field_70161_v + field_70146_Z.nextGaussian() * 0.5, 0, 0, 0);
            return;
        }
        // The field_70173_aa % 20 check makes the pulse fire once per 20 ticks, hitting everything
        // within 3.2 blocks for dmg(3).
        if (enraged() && field_70173_aa % 20 == 0) {
            // while enraged, the body discharges at nearby entities every second
            for (EntityLivingBase e : Fx.aoe(this, field_70165_t, field_70163_u, field_70161_v, 3.2, dmg(3), true)) {
                zap(e, 0);
                Fx.vfx(this, "creature_arc", field_70165_t, field_70163_u + 1.8, field_70161_v, e.field_70165_t, e.field_70163_u + 1.0, e.field_70161_v, 1f);
            }
        }
        // While func_70027_ad holds, an extra hurt sound plays every 30 ticks at a higher pitch.
        if (func_70027_ad() && field_70173_aa % 30 == 0) func_184185_a(ModSounds.CREATURE_HURT, 1.5f, 1.4f);
    }

    @Override protected SoundEvent func_184601_bQ(DamageSource s) { return ModSounds.CREATURE_HURT; }

    @Override protected SoundEvent func_184615_bR() { return ModSounds.CREATURE_DEATH; }

    @Override
    protected void func_180429_a(BlockPos pos, Block block) {
        // Each step plays at a pitch between 0.8 and 1.0 so repeated footsteps vary.
        func_184185_a(ModSounds.CREATURE_STEP, 1.2f, 0.8f + field_70146_Z.nextFloat() * 0.2f);
    }

    @Override protected float func_70599_aP() { return 2.0f; }

    @Override protected Item relic() { return LairReg.GALVANIC_HEART; }

    @Override
    protected void loot(int looting) {
        // nextInt(3 + looting) gives 4 to 6 items with no looting and 4 to 9 at looting 3; the
        // other stacks ignore looting.
        func_70099_a(new ItemStack(Items.field_151045_i, 4 + field_70146_Z.nextInt(3 + looting)), 1);
        func_70099_a(new ItemStack(Items.field_151042_j, 12 + field_70146_Z.nextInt(8)), 1);
        func_70099_a(new ItemStack(Items.field_151137_ax, 16 + field_70146_Z.nextInt(16)), 1);
        func_70099_a(new ItemStack(Items.field_151156_bN), 1);
        func_70099_a(new ItemStack(LairReg.ELIXIR), 1);
    }
}
