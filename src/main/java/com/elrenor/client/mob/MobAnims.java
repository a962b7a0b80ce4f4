/*
 * Holds one pose function per mob species, each an MTModel.Animator that reads limb swing (ls),
 * limb amount (la), age, head yaw and pitch in degrees and the partial tick, and writes rotations
 * (ax/ay/az, radians), offsets (tx/ty/tz), scales and a hidden flag onto named parts fetched with
 * m.p. Shared helpers convert degrees, aim the head, build a triangle wave, read the attack swing
 * and drive six-leg or two-leg gaits. of(id) builds one generic animator whose branches are picked
 * by id strings. Most steps assign a value outright; every += or -= follows an assignment to the
 * same part field earlier in the same call, so reordering those lines changes the pose.
 */
package com.elrenor.client.mob;

import com.elrenor.client.model.MTModel;
import com.elrenor.mob.MobsWild;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.AbstractSkeleton;
import net.minecraft.entity.monster.EntityBlaze;
import net.minecraft.entity.monster.EntityIronGolem;
import net.minecraft.entity.monster.EntitySlime;
import net.minecraft.util.math.MathHelper;

/** Per-mob limb/effect animation functions. */
final class MobAnims {
    private MobAnims() {}

    static final float PI = (float) Math.PI;
    /**
     * Degrees to radians; for example 90 becomes PI/2, about 1.571.
     */
    private static float rad(float d) { return d * PI / 180F; }
    /**
     * Scales both head angles by f so the head follows only part of the look; for example yaw 40
     * with f 0.5 gives ay of about 0.349.
     */
    private static void look(MTModel m, String head, float yaw, float pitch, float f) {
        m.p(head).ay = rad(yaw) * f;
        m.p(head).ax = rad(pitch) * f;
    }

    /** Long-legged ember brute (biped). */
    static final MTModel.Animator EMBER = (m, e, ls, la, age, yaw, pitch, pt) -> {
        // s drives both legs in opposite signs, and each arm takes -0.4 or +0.4 of s, so each arm
        // swings against the leg on its own side.
        float s = MathHelper.func_76134_b(ls * 0.55F) * 1.1F * la;
        m.p("leg_r").ax = s;
        m.p("leg_l").ax = -s;
        m.p("body").az = MathHelper.func_76134_b(ls * 0.55F) * 0.06F * la;
        // Taking the absolute value gives two upward bounces per stride cycle, always at or above
        // zero.
        m.p("body").ty = Math.abs(MathHelper.func_76126_a(ls * 0.55F)) * 0.8F * la;
        float swing = e.func_70678_g(pt);
        // a climbs from 0 and returns as the swing value goes from 0 to 1, lifting both arms
        // together by up to 1.6 radians.
        float a = MathHelper.func_76126_a(swing * PI);
        m.p("arm_r").ax = -s * 0.4F - a * 1.6F
                        + MathHelper.func_76126_a(age * 0.07F) * 0.04F; // idle claw flex
        m.p("arm_l").ax = s * 0.4F - a * 1.6F
                        + MathHelper.func_76126_a(age * 0.07F + 1F) * 0.04F;
        look(m, "head", yaw, pitch, 0.6F);
    };

    /** Wraith: floating shroud; no legs, hands rise/claw. */
    static final MTModel.Animator WRAITH = (m, e, ls, la, age, yaw, pitch, pt) -> {
        // body.ty is written first because the hands and shards below add to it and must read this
        // frame's value.
        m.p("body").ty = MathHelper.func_76126_a(age * 0.08F) * 1.6F;
        m.p("cloak").ay = age * 0.02F;
        m.p("cloak").az = MathHelper.func_76126_a(age * 0.07F) * 0.08F;
        float swing = MathHelper.func_76126_a(e.func_70678_g(pt) * PI);
        for (String h : new String[] { "hand_r", "hand_l" }) {
            // Phases 0 and PI make the two hands bob in opposite directions.
            float ph = h.equals("hand_r") ? 0F : PI;
            m.p(h).ty = m.p("body").ty
                        + MathHelper.func_76126_a(age * 0.11F + ph) * 2.0F;
            m.p(h).ay = age * 0.06F;
            // Both hands reach the same distance, up to 6 units, when the swing peaks.
            m.p(h).tz = -swing * 6.0F; // reach forward to attack
        }
        m.p("shards").ay = age * 0.05F;
        m.p("shards").ty = m.p("body").ty;
        look(m, "head", yaw, pitch, 0.8F);
    };

    /** Six-legged predator with snapping mandibles. */
    static final MTModel.Animator STALKER = (m, e, ls, la, age, yaw, pitch, pt) -> {
        for (int i = 0; i < 6; i++) {
            int pair = i / 2;
            // Phase per leg: pairs step 0.66·PI apart and the second leg of a pair adds PI, so
            // legs 0 to 5 start at 0, PI, 0.66PI, 1.66PI, 1.32PI and 2.32PI.
            float ph = pair * PI * 0.66F + (i % 2) * PI;
            m.p("leg" + i).ay = MathHelper.func_76134_b(ls * 1.3F + ph) * 0.45F * la;
            // Even legs bend outward with -1 and odd legs with +1, and the absolute value keeps
            // each leg on its own side.
            float side = (i % 2 == 0) ? -1F : 1F;
            m.p("leg" + i).az = Math.abs(MathHelper.func_76126_a(ls * 0.65F + ph))
                            * 0.35F * la * side;
        }
        // A constant 0.12 keeps the mandibles slightly open, the age term breathes around it and
        // the attack term adds up to 0.5.
        float mand = 0.12F + 0.12F * MathHelper.func_76126_a(age * 0.25F)
                        + MathHelper.func_76126_a(e.func_70678_g(pt) * PI) * 0.5F; // snap
        m.p("mand_r").ay = -mand;
        m.p("mand_l").ay = mand;
        m.p("tail").ax = MathHelper.func_76126_a(age * 0.1F) * 0.12F;
        look(m, "head", yaw, pitch, 0.5F);
    };

    /** Low squishy slime-based horror. */
    static final MTModel.Animator BOG = (m, e, ls, la, age, yaw, pitch, pt) -> {
        // body squish to the slime's wobble
        float sc = 0F;
        if (e instanceof EntitySlime) {
            EntitySlime s = (EntitySlime) e;
            // Interpolates between field_70812_c and field_70811_b by the partial tick, so
            // non-slime entities keep sc at 0.
            sc = s.field_70812_c + (s.field_70811_b - s.field_70812_c) * pt;
        }
        // With sc 0 all scales are 1; with sc 1 squash is 1/1.5, so x and z shrink to about 0.667
        // while y grows to 1.5. sc of -2 would make the denominator zero.
        float squash = 1F / (sc / 2F + 1F);
        m.p("body").sx = squash;
        m.p("body").sz = squash;
        m.p("body").sy = 1F / squash;
        // waving tentacles
        m.p("tent_r").az = MathHelper.func_76126_a(age * 0.15F) * 0.35F;
        m.p("tent_l").az = -MathHelper.func_76126_a(age * 0.15F + 1F) * 0.35F;
        m.p("caps").ay = MathHelper.func_76126_a(age * 0.05F) * 0.1F;
    };

    /** Levitating body + three rings + pulsing core. */
    static final MTModel.Animator WISP = (m, e, ls, la, age, yaw, pitch, pt) -> {
        m.p("body").ty = MathHelper.func_76126_a(age * 0.1F) * 1.2F;
        m.p("ring_a").ay = age * 0.09F;
        m.p("ring_b").az = age * 0.12F;
        m.p("ring_c").ax = age * 0.07F;
        m.p("core").ay = age * 0.2F;
        float pulse = 1F + MathHelper.func_76126_a(age * 0.4F) * 0.08F;
        // The core is scaled uniformly, from 0.92 to 1.08 times its size.
        m.p("core").sx = m.p("core").sy = m.p("core").sz = pulse;
        m.p("sparks").ay = -age * 0.15F;
    };

    /** Robed sorcerer, orbiting sigil orbs. */
    static final MTModel.Animator LICH = (m, e, ls, la, age, yaw, pitch, pt) -> {
        m.p("body").ty = MathHelper.func_76126_a(age * 0.08F) * 0.8F; // hover
        m.p("robe").ty = m.p("body").ty;
        m.p("robe").az = MathHelper.func_76126_a(age * 0.06F) * 0.04F;
        // Casting is only possible for AbstractSkeleton subclasses, and only when func_184725_db
        // returns true; any other entity falls back to the swing branch.
        boolean cast = e instanceof AbstractSkeleton
                        && ((AbstractSkeleton) e).func_184725_db();
        float swing = MathHelper.func_76126_a(e.func_70678_g(pt) * PI);
        m.p("arm_r").ax = cast ? -1.1F + MathHelper.func_76126_a(age * 0.3F) * 0.12F // cast
                        : -swing * 1.2F + MathHelper.func_76126_a(age * 0.05F) * 0.05F;
        // In the cast pose the left arm uses the other MathHelper wave than the right, so the two
        // arms shimmer out of step.
        m.p("arm_l").ax = cast ? -0.9F + MathHelper.func_76134_b(age * 0.3F) * 0.12F
                        : MathHelper.func_76126_a(age * 0.05F + 1F) * 0.05F;
        m.p("orbit").ay = age * 0.035F;
        m.p("orbit").ty = MathHelper.func_76126_a(age * 0.05F) * 1.2F;
        look(m, "head", yaw, pitch, 0.8F);
    };

    /** Iron golem heavyweight. */
    static final MTModel.Animator COLOSSUS = (m, e, ls, la, age, yaw, pitch, pt) -> {
        // Both legs use this one triangle value in opposite signs; body.az recomputes the same
        // value.
        float tri = tri(ls, 13.0F);
        m.p("leg_r").ax = -1.2F * tri * la;
        m.p("leg_l").ax = 1.2F * tri * la;
        m.p("body").az = tri(ls, 13.0F) * 0.04F * la;
        // arms: swing-back idle, slam forward while attacking
        float atk = 0F;
        int ticks = (e instanceof EntityIronGolem)
                        ? ((EntityIronGolem) e).func_70854_o() : 0;
        // A positive counter from func_70854_o replaces the idle arm swing with the slam pose; any
        // entity that is not an EntityIronGolem reads 0 and always idles.
        if (ticks > 0) {
            // With ticks 5 and pt 0, tri gives -1 and the arms reach -3.5; with ticks 10, tri
            // gives 1 and the arms sit at -0.5.
            atk = -2.0F + 1.5F * tri(ticks - pt, 10.0F); // raise -> slam
            m.p("arm_r").ax = atk;
            m.p("arm_l").ax = atk;
        } else {
            float c = tri(ls, 13.0F);
            m.p("arm_r").ax = (-0.2F + 1.5F * c) * la * 0.6F;
            // The -1.5 on the left arm mirrors the right, so at full la and c 1 the arms reach
            // 0.78 and -1.02.
            m.p("arm_l").ax = (-0.2F - 1.5F * c) * la * 0.6F;
        }
        look(m, "head", yaw, pitch, 0.5F);
    };

    private static float tri(float a, float period) {
        // Triangle wave from 1 down to -1 and back over one period: for period 13, a = 0 gives 1,
        // a = 3.25 gives 0 and a = 6.5 gives -1. Java's % keeps the sign of a, so a negative a can
        // go past 1; -3.25 gives 2.
        float x = Math.abs((a % period) - period * 0.5F);
        return (x - period * 0.25F) / (period * 0.25F);
    }

    private static float hit(EntityLivingBase e, float pt) {
        // Rises from 0 to a peak and back to 0 as func_70678_g runs from 0 to 1, giving every
        // animator one shared attack curve.
        return MathHelper.func_76126_a(e.func_70678_g(pt) * PI);
    }
    /** Six-legged gait: pairs phase-shifted, sides in opposite phase. */
    private static void sixLegs(MTModel m, float ls, float la, float spd) {
        for (int i = 0; i < 6; i++) {
            int pair = i / 2;
            // Same phase layout as STALKER; the sideways angle below runs at half of spd.
            float ph = pair * PI * 0.66F + (i % 2) * PI;
            m.p("leg" + i).ay = MathHelper.func_76134_b(ls * spd + ph) * 0.4F * la;
            int side = (i % 2 == 0) ? -1 : 1;
            m.p("leg" + i).az = Math.abs(MathHelper.func_76126_a(ls * spd * 0.5F + ph))
                            * 0.3F * la * side;
        }
    }

    /** Stone brute, punching fists, orbiting stones. */
    static final MTModel.Animator GUARDIAN = (m, e, ls, la, age, yaw, pitch, pt) -> {
        float bob = MathHelper.func_76126_a(age * 0.07F) * 0.8F;
        m.p("body").ty = bob;
        m.p("body").ay = MathHelper.func_76126_a(ls * 0.4F) * 0.08F * la;
        float swing = hit(e, pt);
        m.p("fist_r").ty = bob + MathHelper.func_76126_a(age * 0.1F) * 1.5F;
        // The PI offset makes the two fists bob in opposite directions.
        m.p("fist_l").ty = bob + MathHelper.func_76126_a(age * 0.1F + PI) * 1.5F;
        m.p("fist_r").tz = -swing * 9.0F - MathHelper.func_76134_b(ls * 0.6F) * 2.0F * la;
        // The attack pushes both fists forward by up to 9 units, while the walk term moves them in
        // opposite directions.
        m.p("fist_l").tz = -swing * 9.0F + MathHelper.func_76134_b(ls * 0.6F) * 2.0F * la;
        m.p("fist_r").ax = -swing * 0.8F;
        m.p("fist_l").ax = -swing * 0.8F;
        m.p("stones").ay = age * 0.04F;
        m.p("stones").ty = bob;
        look(m, "head", yaw, pitch, 0.7F);
    };

    /** Quadruped stag with a turning petal crown. */
    static final MTModel.Animator STAG = (m, e, ls, la, age, yaw, pitch, pt) -> {
        float s = MathHelper.func_76134_b(ls * 0.6662F) * 1.2F * la;
        m.p("leg_fr").ax = s;
        // Diagonal pairs move together, front right with back left and front left with back right.
        m.p("leg_bl").ax = s;
        m.p("leg_fl").ax = -s;
        m.p("leg_br").ax = -s;
        m.p("tail").ay = MathHelper.func_76126_a(age * 0.3F) * 0.25F;
        look(m, "head", yaw, pitch, 0.6F);
        // This has to follow look(), which assigns head.ax; placed before it, the bob would be
        // overwritten.
        m.p("head").ax += MathHelper.func_76126_a(ls * 0.6662F) * 0.06F * la; // head bob
        m.p("petals").ay = age * 0.03F;
    };

    /** Heavy six-legged beetle. */
    static final MTModel.Animator BEETLE = (m, e, ls, la, age, yaw, pitch, pt) -> {
        sixLegs(m, ls, la, 1.4F);
        // Head yaw tracks only 0.3 of the look, while pitch is driven by the attack and a small
        // idle nod rather than by the look pitch.
        m.p("head").ax = -hit(e, pt) * 0.5F + MathHelper.func_76126_a(age * 0.1F) * 0.03F;
        m.p("head").ay = rad(yaw) * 0.3F;
    };

    /** Small winged fiend with a tail. */
    static final MTModel.Animator IMP = (m, e, ls, la, age, yaw, pitch, pt) -> {
        float flap = MathHelper.func_76126_a(age * 0.6F) * 0.6F; // flaps even at idle
        m.p("wing_r").ay = flap;
        m.p("wing_l").ay = -flap;
        m.p("body").ty = MathHelper.func_76126_a(age * 0.15F) * 1.0F;
        m.p("leg_r").ax = MathHelper.func_76126_a(age * 0.1F) * 0.2F;
        m.p("leg_l").ax = -MathHelper.func_76126_a(age * 0.1F) * 0.2F;
        // Both legs take the body's offset so they hang from it as it bobs.
        m.p("leg_r").ty = m.p("leg_l").ty = m.p("body").ty;
        boolean blazing = e instanceof EntityBlaze
                        && ((EntityBlaze) e).func_70027_ad();
        // An EntityBlaze for which func_70027_ad is true holds the right arm at -1.2 instead of
        // swinging.
        m.p("arm_r").ax = blazing ? -1.2F
                        : -hit(e, pt) * 1.4F + MathHelper.func_76126_a(age * 0.08F) * 0.1F;
        m.p("tail").ay = MathHelper.func_76126_a(age * 0.2F) * 0.4F;
        look(m, "head", yaw, pitch, 0.8F);
    };

    /** Serpent chain undulates, head lunges. */
    static final MTModel.Animator WYRM = (m, e, ls, la, age, yaw, pitch, pt) -> {
        for (int i = 0; i < 9; i++) {
            // The nine segments seg0 to seg8 sway 0.7 radians of phase apart, so the wave passes
            // along the chain, and the sway widens from 0.4 at seg0 to 1.6 at seg8.
            m.p("seg" + i).tx = MathHelper.func_76126_a(age * 0.12F + i * 0.7F) * (0.4F + i * 0.15F);
            m.p("seg" + i).ty = MathHelper.func_76134_b(age * 0.1F + i * 0.5F) * 0.4F;
        }
        float strike = hit(e, pt);
        // The head uses the phase of index 9, one step past the last segment, so it carries the
        // chain's wave on.
        m.p("head").tx = MathHelper.func_76126_a(age * 0.12F + 9 * 0.7F) * 1.7F;
        m.p("head").tz = -strike * 4.0F; // lunges forward on attack
        m.p("head").ax = strike * 0.4F;
        m.p("head").ay = rad(yaw) * 0.5F;
    };

    /** Armored knight, sword arm arcs. */
    static final MTModel.Animator KNIGHT = (m, e, ls, la, age, yaw, pitch, pt) -> {
        float s = MathHelper.func_76134_b(ls * 0.6662F) * 1.0F * la;
        m.p("leg_r").ax = s;
        m.p("leg_l").ax = -s;
        float swing = hit(e, pt);
        // The attack swings the sword arm by up to 1.8 radians, and the walk term adds a small
        // swing with the stride.
        m.p("sword_arm").ax = -swing * 1.8F
                        + MathHelper.func_76134_b(ls * 0.6662F) * 0.3F * la;
        m.p("sword_arm").az = swing * 0.4F;
        m.p("shield").ay = -0.15F + MathHelper.func_76126_a(age * 0.05F) * 0.03F;
        look(m, "head", yaw, pitch, 0.8F);
    };

    /** Pulsing dome; tentacle rim always writhing. */
    static final MTModel.Animator JELLY = (m, e, ls, la, age, yaw, pitch, pt) -> {
        float pulse = MathHelper.func_76126_a(age * 0.15F);
        m.p("body").ty = MathHelper.func_76126_a(age * 0.06F) * 2.0F; // hang in air
        // When the body widens in x and z it flattens in y; at pulse 1 that is 1.06 against 0.95.
        m.p("body").sx = m.p("body").sz = 1F + pulse * 0.06F;
        m.p("body").sy = 1F - pulse * 0.05F;
        for (int i = 0; i < 10; i++) {
            // Each of the tentacles t0 to t9 gets its own phase from its index, so neighbours
            // never move in step.
            m.p("t" + i).ax = MathHelper.func_76126_a(age * 0.12F + i) * 0.2F;
            m.p("t" + i).az = MathHelper.func_76134_b(age * 0.1F + i * 1.3F) * 0.2F;
        }
        for (int i = 0; i < 4; i++)
            m.p("a" + i).ax = MathHelper.func_76126_a(age * 0.09F + i * 2F) * 0.25F;
    };

    /** Heavy quadruped; head lowers at full run and dips on attack. */
    static final MTModel.Animator BEHEMOTH = (m, e, ls, la, age, yaw, pitch, pt) -> {
        float s = MathHelper.func_76134_b(ls * 0.5F) * 0.9F * la; // slow heavy gait
        m.p("leg_fr").ax = s;
        m.p("leg_bl").ax = s;
        m.p("leg_fl").ax = -s;
        m.p("leg_br").ax = -s;
        // The absolute value bounces the body up twice per stride.
        m.p("body").ty = Math.abs(MathHelper.func_76126_a(ls * 0.5F)) * 1.2F * la;
        float bellow = hit(e, pt); // dips the head on attack
        look(m, "head", yaw, pitch, 0.4F);
        // Added after look(); above la 0.8 a fixed 0.25 radian dip is added, and the attack adds
        // up to 0.5 more.
        m.p("head").ax += bellow * 0.5F + (la > 0.8F ? 0.25F : 0F);
        m.p("tail").ay = MathHelper.func_76126_a(age * 0.15F) * 0.35F;
    };

    /** Single tracking, blinking eye; tentacles writhe. */
    static final MTModel.Animator WATCHER = (m, e, ls, la, age, yaw, pitch, pt) -> {
        m.p("body").ty = MathHelper.func_76126_a(age * 0.07F) * 1.5F; // hover bob
        m.p("eye").ay = rad(yaw) * 0.6F;
        m.p("eye").ax = rad(pitch) * 0.6F;
        // For the first 6 ticks of every 90 the argument runs from 0 to PI, so the lids close and
        // reopen once; for example age 93 gives 3/6 of PI, the fully closed point. At all other
        // times blink is 0.
        float blink = (age % 90F < 6F) ? MathHelper.func_76126_a(age % 90F / 6F * PI) : 0F;
        m.p("lid_top").ax = blink * 0.5F;
        m.p("lid_bot").ax = -blink * 0.4F;
        for (int i = 0; i < 7; i++) {
            m.p("t" + i).ax = MathHelper.func_76126_a(age * 0.1F + i) * 0.25F;
            m.p("t" + i).az = MathHelper.func_76134_b(age * 0.08F + i * 1.7F) * 0.25F;
        }
        m.p("motes").ay = age * 0.05F;
    };

    /** Humanoid with a spinning halo and orbiting stars. */
    static final MTModel.Animator WALKER = (m, e, ls, la, age, yaw, pitch, pt) -> {
        float s = MathHelper.func_76134_b(ls * 0.5F) * 0.8F * la;
        m.p("leg_r").ax = s;
        m.p("leg_l").ax = -s;
        float swing = hit(e, pt);
        // Arms swing against the legs with 0.7 of the stride, and both rise together on attack.
        m.p("arm_r").ax = -s * 0.7F - swing * 1.4F;
        m.p("arm_l").ax = s * 0.7F - swing * 1.4F;
        m.p("halo").az = age * 0.05F;
        m.p("stars").ay = age * 0.03F;
        look(m, "head", yaw, pitch, 0.8F);
    };

    /** Low six-legged crab with snapping pincers. */
    static final MTModel.Animator CRAB = (m, e, ls, la, age, yaw, pitch, pt) -> {
        sixLegs(m, ls, la, 1.6F);
        float snap = hit(e, pt); // pincer snap
        // Each claw has a base opening of ±0.2, widened on attack by up to 0.6 and jittered
        // slightly.
        m.p("claw_r").ay = -0.2F - snap * 0.6F + MathHelper.func_76126_a(age * 0.1F) * 0.05F;
        m.p("claw_l").ay = 0.2F + snap * 0.6F - MathHelper.func_76126_a(age * 0.1F) * 0.05F;
        m.p("claw_r").ax = m.p("claw_l").ax = -snap * 0.4F;
        m.p("eyes").ax = MathHelper.func_76126_a(age * 0.07F) * 0.1F;
    };

    /** Flat ray; wings undulate constantly, tail steers. */
    static final MTModel.Animator MANTA = (m, e, ls, la, age, yaw, pitch, pt) -> {
        float flap = MathHelper.func_76126_a(age * 0.18F) * 0.35F; // always beating
        m.p("wing_r").az = -flap;
        m.p("wing_l").az = flap;
        m.p("tail").ay = MathHelper.func_76126_a(age * 0.15F) * 0.3F;
        m.p("tail").ax = MathHelper.func_76134_b(age * 0.12F) * 0.1F;
        // bank with vertical velocity
        m.p("body").ax = MathHelper.func_76131_a(-(float) e.field_70181_x * 1.5F, -0.6F, 0.6F);
    };

    /** Four-armed robed mage with a halo and orbiting orbs. */
    static final MTModel.Animator HERALD = (m, e, ls, la, age, yaw, pitch, pt) -> {
        float bob = MathHelper.func_76126_a(age * 0.06F) * 1.2F;
        m.p("body").ty = bob;
        m.p("robe").ty = bob;
        m.p("robe").ay = MathHelper.func_76126_a(age * 0.04F) * 0.1F;
        float swing = hit(e, pt);
        for (int i = 0; i < 4; i++) {
            m.p("arm" + i).az = MathHelper.func_76126_a(age * 0.07F + i) * 0.15F;
            // Arms 0 and 1 swing the full attack, arms 2 and 3 only 0.6 of it.
            m.p("arm" + i).ax = -swing * (i < 2 ? 1.0F : 0.6F);
        }
        m.p("halo").az = age * 0.03F;
        m.p("orbs").ay = age * 0.04F;
        m.p("orbs").ty = bob;
        look(m, "head", yaw, pitch, 0.7F);
    };

    // —————— one distinct keyframe choreography per species; all use part poses (angles in radians) ——————
    // —————— helpers ——————
    private static void walk2(MTModel m, String r, String l, float ls, float la, float amp) {
        // Only SENTINEL calls this; it writes opposite pitches to the two named legs.
        float w = MathHelper.func_76134_b(ls * 0.6662f) * amp * la;
        m.p(r).ax = w; m.p(l).ax = -w;
    }

    static final MTModel.Animator MAGE = (m, e, ls, la, age, yaw, pitch, pt) -> {
        float bob = MathHelper.func_76126_a(age * 0.08f) * 1.0f;
        m.p("body").ty = bob; m.p("robe").ty = bob;
        m.p("robe").ay = MathHelper.func_76126_a(age * 0.05f) * 0.12f;
        // The robe tilts by up to 0.25 radians as the limb amount grows.
        m.p("robe").ax = la * 0.25f;
        m.p("arm_r").az = MathHelper.func_76126_a(age * 0.1f) * 0.15f;
        m.p("arm_l").az = MathHelper.func_76126_a(age * 0.1f + PI) * 0.15f;
        m.p("arm_r").ax = MathHelper.func_76134_b(age * 0.07f) * 0.1f;
        m.p("tomes").ay = age * 0.05f; m.p("tomes").ty = bob * 0.5f;
        look(m, "head", yaw, pitch, 0.7f);
    };

    static final MTModel.Animator SERPENT = (m, e, ls, la, age, yaw, pitch, pt) -> {
        // sinusoidal undulation traveling down the body
        for (int i = 0; i < 14; i++) {
            // The phase falls by 0.55 per index, so as age grows the wave moves toward higher
            // indices; the amplitude shrinks from 2.9 at seg0 to 1.6 at seg13.
            m.p("seg" + i).tx = MathHelper.func_76126_a(age * 0.15f - i * 0.55f) * (1.6f + (13 - i) * 0.1f);
            m.p("seg" + i).ty = MathHelper.func_76134_b(age * 0.11f - i * 0.45f) * 1.4f;
        }
        // The head continues the chain with the phases of index 14, and its yaw follows the phase
        // of index 13.
        m.p("head").tx = MathHelper.func_76126_a(age * 0.15f - 14 * 0.55f) * 1.4f;
        m.p("head").ty = MathHelper.func_76134_b(age * 0.11f - 14 * 0.45f) * 1.4f;
        m.p("head").ay = MathHelper.func_76126_a(age * 0.15f - 13 * 0.55f) * 0.2f;
        // A field_70181_x below -0.15 opens the jaw to 0.5 radians instead of 0.05; the attack
        // adds up to 0.4 on top.
        boolean dive = e.field_70181_x < -0.15;
        m.p("jaw").ax = (dive ? 0.5f : 0.05f) + hit(e, pt) * 0.4f;
        m.p("clouds").ay = age * 0.01f;
    };

    static final MTModel.Animator SENTINEL = (m, e, ls, la, age, yaw, pitch, pt) -> {
        walk2(m, "leg_r", "leg_l", ls, la, 0.9f);
        float h = hit(e, pt);
        m.p("arm_l").ax = -h * 1.3f + MathHelper.func_76134_b(ls * 0.6662f) * 0.2f * la;
        m.p("arm_l").tz = -h * 4.0f;
        m.p("arm_r").ax = -0.1f - MathHelper.func_76134_b(ls * 0.6662f) * 0.15f * la;
        m.p("arm_r").ay = 0.15f;
        // 0.3331 is half of the stride factor 0.6662, so the body twists once for every two leg
        // cycles.
        m.p("body").ay = MathHelper.func_76126_a(ls * 0.3331f) * 0.05f * la;
        look(m, "head", yaw, pitch, 0.8f);
        m.p("halo").az = age * 0.04f;
    };

    static final MTModel.Animator SPRITE = (m, e, ls, la, age, yaw, pitch, pt) -> {
        // Flaps at age·1.4, much faster than the 0.2 body bob.
        float flap = MathHelper.func_76126_a(age * 1.4f) * 0.6f;
        m.p("wing_r").ay = flap; m.p("wing_l").ay = -flap;
        float bob = MathHelper.func_76126_a(age * 0.2f) * 1.2f;
        m.p("body").ty = bob; m.p("body").ax = la * 0.4f;
        m.p("body").ay = rad(yaw) * 0.5f;
        m.p("trail").ay = age * 0.12f; m.p("trail").ty = bob * 0.5f;
    };

    static final MTModel.Animator GRIFFIN = (m, e, ls, la, age, yaw, pitch, pt) -> {
        float w = MathHelper.func_76134_b(ls * 0.6662f) * 1.1f * la;
        m.p("leg_fr").ax = w; m.p("leg_bl").ax = w;
        m.p("leg_fl").ax = -w; m.p("leg_br").ax = -w;
        // When field_70122_E is true, the wings sit folded near -0.75 with a small wobble; when
        // false, they beat around -0.1 by up to 0.7.
        float wing = e.field_70122_E ? -0.75f + MathHelper.func_76126_a(age * 0.05f) * 0.05f
                : -0.1f + MathHelper.func_76126_a(age * 0.45f) * 0.7f;
        m.p("wing_l").az = wing; m.p("wing_r").az = -wing;
        m.p("tail").ay = MathHelper.func_76126_a(age * 0.2f) * 0.3f;
        look(m, "head", yaw, pitch, 0.7f);
        // Subtracted after look() so the head pecks down by up to 0.6 on attack.
        m.p("head").ax += -hit(e, pt) * 0.6f;
    };

    static final MTModel.Animator ARCHMAGE = (m, e, ls, la, age, yaw, pitch, pt) -> {
        float bob = MathHelper.func_76126_a(age * 0.06f) * 1.4f;
        m.p("body").ty = bob; m.p("robe").ty = bob;
        m.p("robe").ay = MathHelper.func_76126_a(age * 0.04f) * 0.1f;
        m.p("staff_r").ty = bob + MathHelper.func_76126_a(age * 0.09f) * 2f;
        // The PI offset keeps the two staffs bobbing opposite each other around the body.
        m.p("staff_l").ty = bob + MathHelper.func_76126_a(age * 0.09f + PI) * 2f;
        m.p("staff_r").az = MathHelper.func_76126_a(age * 0.05f) * 0.08f;
        m.p("staff_l").az = -MathHelper.func_76126_a(age * 0.05f) * 0.08f;
        m.p("circle").ay = age * 0.03f; m.p("circle2").ay = -age * 0.05f;
        m.p("tomes").ay = age * 0.025f; m.p("tomes").ty = bob;
        look(m, "head", yaw, pitch, 0.6f);
    };

    static final MTModel.Animator SERAPH = (m, e, ls, la, age, yaw, pitch, pt) -> {
        float bob = MathHelper.func_76126_a(age * 0.07f) * 1.5f;
        m.p("body").ty = bob; m.p("robe").ty = bob; m.p("robe").ax = la * 0.3f;
        for (int i = 0; i < 3; i++) {
            // Each wing pair lags the one before by 0.7 radians, so the flap ripples from pair 0
            // to pair 2.
            float f = MathHelper.func_76126_a(age * 0.16f - i * 0.7f) * 0.22f;
            m.p("wing_l" + i).az = -f; m.p("wing_r" + i).az = f;
            m.p("wing_l" + i).ay = MathHelper.func_76134_b(age * 0.16f - i * 0.7f) * 0.1f;
            m.p("wing_r" + i).ay = -MathHelper.func_76134_b(age * 0.16f - i * 0.7f) * 0.1f;
        }
        m.p("disc").az = age * 0.02f;
        m.p("arm_r").ax = MathHelper.func_76126_a(age * 0.05f) * 0.1f;
        m.p("arm_l").ax = -MathHelper.func_76126_a(age * 0.05f) * 0.1f;
        m.p("motes").ay = -age * 0.03f; m.p("motes").ty = bob;
        look(m, "head", yaw, pitch, 0.7f);
    };

    static final MTModel.Animator CRAWLER = (m, e, ls, la, age, yaw, pitch, pt) -> {
        for (int i = 0; i < 6; i++) {
            float ph = i * PI / 3f;
            m.p("leg" + i).ay = MathHelper.func_76134_b(ls * 1.2f + (i % 2) * PI) * 0.35f * la;
            // Only the positive half of the wave is kept, so a leg lifts during half its cycle and
            // rests at 0 otherwise; even and odd legs are PI apart.
            m.p("leg" + i).ty = -Math.max(0f, MathHelper.func_76126_a(ls * 1.2f + (i % 2) * PI + ph * 0)) * 1.2f * la;
        }
        float h = hit(e, pt);
        m.p("cap").ty = MathHelper.func_76126_a(age * 0.1f) * 0.4f;
        // Added after the idle bob, so an attack raises the cap by up to 1.5 units.
        m.p("cap").ty += h * 1.5f;
        m.p("cap").ax = MathHelper.func_76126_a(ls * 0.6f) * 0.08f * la - h * 0.3f;
        m.p("cap").az = MathHelper.func_76134_b(age * 0.07f) * 0.05f;
        m.p("body").ay = rad(yaw) * 0.3f;
        m.p("spores").ay = age * 0.04f; m.p("spores").ty = MathHelper.func_76126_a(age * 0.05f) * 1.5f;
    };

    static final MTModel.Animator SALAMANDER = (m, e, ls, la, age, yaw, pitch, pt) -> {
        float s = MathHelper.func_76126_a(ls * 0.9f) * 0.25f * la + MathHelper.func_76126_a(age * 0.08f) * 0.04f;
        // Hip and tail turn against the body with 0.8 and 1.6 of its swing, curving the spine.
        m.p("body").ay = s; m.p("hip").ay = -s * 0.8f; m.p("tail").ay = -s * 1.6f + MathHelper.func_76126_a(age * 0.12f) * 0.15f;
        float w = MathHelper.func_76134_b(ls * 0.9f) * 0.6f * la;
        m.p("leg_fr").ay = w; m.p("leg_bl").ay = w; m.p("leg_fl").ay = w; m.p("leg_br").ay = w;
        float h = hit(e, pt);
        // The head takes half the look yaw minus 0.6 of the body swing, so it swings against the
        // body's sway.
        m.p("head").ay = rad(yaw) * 0.5f - s * 0.6f; m.p("head").ax = -h * 0.5f;
        float g = MathHelper.func_76126_a(age * 0.3f) * 0.2f; m.p("gill_r").az = g; m.p("gill_l").az = -g;
    };

    static final MTModel.Animator CULTIST = (m, e, ls, la, age, yaw, pitch, pt) -> {
        float bob = MathHelper.func_76126_a(age * 0.09f) * 0.5f;
        m.p("robe").ay = MathHelper.func_76126_a(ls * 0.6f) * 0.08f * la; m.p("robe").ax = la * 0.15f;
        m.p("arm_r").az = MathHelper.func_76126_a(age * 0.1f) * 0.1f; m.p("arm_l").az = -MathHelper.func_76126_a(age * 0.1f) * 0.1f;
        m.p("body").ty = bob * 0.3f;
        m.p("orb").ty = bob * 2f; m.p("orb").az = age * 0.1f;
        float sc = 1f + MathHelper.func_76126_a(age * 0.25f) * 0.12f;
        m.p("orb").sx = sc; m.p("orb").sy = sc; m.p("orb").sz = sc;
        look(m, "head", yaw, pitch, 0.7f);
    };

    static final MTModel.Animator SCORPION = (m, e, ls, la, age, yaw, pitch, pt) -> {
        for (int i = 0; i < 8; i++) {
            // Phases step PI/2 along each side's four legs, and the second side starts PI later;
            // legs 0 to 3 bend with -1 and legs 4 to 7 with +1.
            float ph = (i % 4) * PI * 0.5f + (i / 4) * PI;
            m.p("leg" + i).ay = MathHelper.func_76134_b(ls * 1.3f + ph) * 0.35f * la;
            m.p("leg" + i).az = Math.abs(MathHelper.func_76126_a(ls * 1.3f + ph)) * 0.25f * la * (i < 4 ? -1 : 1);
        }
        float h = hit(e, pt);
        m.p("tail").ax = MathHelper.func_76126_a(age * 0.08f) * 0.08f + h * 0.5f;
        m.p("tail").az = MathHelper.func_76126_a(age * 0.05f) * 0.06f;
        // The pincers stay between 0 and 0.3 radians open.
        float pinch = MathHelper.func_76126_a(age * 0.2f) * 0.15f + 0.15f;
        m.p("pincer_r").ay = pinch; m.p("pincer_l").ay = -pinch;
        m.p("claw_r").ay = -h * 0.4f + MathHelper.func_76126_a(ls * 0.6f) * 0.1f * la;
        m.p("claw_l").ay = h * 0.4f - MathHelper.func_76126_a(ls * 0.6f) * 0.1f * la;
        m.p("body").ay = rad(yaw) * 0.2f;
    };

    static final MTModel.Animator BAT = (m, e, ls, la, age, yaw, pitch, pt) -> {
        float flap = MathHelper.func_76126_a(age * 0.7f) * 0.8f;
        m.p("wing_r").az = flap; m.p("wing_l").az = -flap;
        m.p("wing_r").ay = MathHelper.func_76134_b(age * 0.7f) * 0.2f;
        m.p("wing_l").ay = -MathHelper.func_76134_b(age * 0.7f) * 0.2f;
        // The body drops by 0.8 of the wing angle.
        m.p("body").ty = -flap * 0.8f;
        m.p("body").ax = MathHelper.func_76131_a((float) -e.field_70181_x * 1.5f, -0.6f, 0.6f);
        m.p("head").ax = -hit(e, pt) * 0.6f;
        // The drops move from 0 up toward 4 and then start again, one run every 13.3 ticks of age.
        m.p("drops").ty = (age * 0.3f) % 4;
        // Hidden whenever field_70181_x is above 0.1.
        m.p("drops").hidden = e.field_70181_x > 0.1;
    };

    static final MTModel.Animator MATRIARCH = (m, e, ls, la, age, yaw, pitch, pt) -> {
        float h = hit(e, pt);
        m.p("body").az = MathHelper.func_76126_a(age * 0.04f) * 0.04f;
        // The attack tips the body forward by up to 0.15 radians on top of a small walk sway.
        m.p("body").ax = MathHelper.func_76126_a(ls * 0.5f) * 0.05f * la + h * 0.15f;
        m.p("cap").ay = age * 0.01f; m.p("cap").ty = MathHelper.func_76126_a(age * 0.06f) * 0.5f;
        m.p("arm_r").ax = -h * 1.2f + MathHelper.func_76126_a(age * 0.06f) * 0.15f;
        m.p("arm_l").ax = -h * 1.2f + MathHelper.func_76126_a(age * 0.06f + PI) * 0.15f;
        m.p("arm_r").az = MathHelper.func_76134_b(age * 0.05f) * 0.1f; m.p("arm_l").az = -MathHelper.func_76134_b(age * 0.05f) * 0.1f;
        // The roots stretch only in y, by up to 5 percent either way.
        m.p("roots").sy = 1f + MathHelper.func_76126_a(age * 0.08f) * 0.05f;
        m.p("spores").ay = age * 0.02f; m.p("spores").ty = MathHelper.func_76126_a(age * 0.04f) * 2f;
    };

    static final MTModel.Animator AVATAR = (m, e, ls, la, age, yaw, pitch, pt) -> {
        float bob = MathHelper.func_76126_a(age * 0.07f) * 1.2f;
        m.p("body").ty = bob; m.p("flames").ty = bob; m.p("flames").ay = age * 0.05f;
        // The flames flicker in height by up to 12 percent.
        m.p("flames").sy = 1f + MathHelper.func_76126_a(age * 0.5f) * 0.12f;
        m.p("halo").az = age * 0.04f; m.p("halo2").az = -age * 0.06f;
        float h = hit(e, pt);
        m.p("arm_r").az = MathHelper.func_76126_a(age * 0.08f) * 0.12f;
        m.p("arm_l").az = -MathHelper.func_76126_a(age * 0.08f) * 0.12f;
        // Both arms rise together on attack, by up to 0.8 radians.
        m.p("arm_r").ax = -h * 0.8f; m.p("arm_l").ax = -h * 0.8f;
        m.p("motes").ay = age * 0.03f; m.p("motes").ty = bob;
        look(m, "head", yaw, pitch, 0.7f);
    };

    /**
     * One animation factory keyed by mob id: standard poses (leg swing, arm guard,
     * appendage sweep, wing flight) plus a per-id flair.
     */
    public static MTModel.Animator of(String id) {
        // id groups
        final boolean bipedStaff = id.equals("mummy");                 // arms forward present pose
        // Both flags are fixed when the animator is built, while every other id test runs again on
        // each call.
        final boolean flyer = id.equals("harpy");
        return (m, e, ls, la, a, yaw, pitch, partial) -> {
            float swing = MathHelper.func_76134_b(ls * 0.6662f) * 1.2f * la;
            // Unlike hit(), the attack curve here passes func_70678_g through
            // MathHelper.func_76129_c before the wave is taken.
            float hit = MathHelper.func_76126_a(MathHelper.func_76129_c(e.func_70678_g(partial)) * 3.1415927f);
            // 0.0174533 converts degrees to radians, so the head follows the full look, unlike the
            // partial look() above.
            m.p("head").ay = yaw * 0.0174533f;
            m.p("head").ax = pitch * 0.0174533f;
            m.p("leg_l").ax = -swing; m.p("leg_r").ax = swing;
            // arms: idle swing / staff-present, always + punch on hit
            if (bipedStaff) {
                m.p("arm_l").ax = m.p("arm_r").ax = -1.45f + MathHelper.func_76134_b(a * 0.09f) * 0.05f;
            } else {
                m.p("arm_l").ax = swing * 0.8f; m.p("arm_r").ax = -swing * 0.8f;
            }
            // Subtracted after both arm poses, so the right arm punches the same way in either
            // branch.
            m.p("arm_r").ax -= hit * 1.6f;
            m.p("arm_r").az = MathHelper.func_76134_b(a * 0.09f) * 0.05f + 0.05f;
            m.p("arm_l").az = -MathHelper.func_76134_b(a * 0.09f) * 0.05f - 0.05f;
            // 4/8-legged walk (alternating)
            for (int i = 0; i < 8; i++) {
                // The sign pattern for legs 0 to 7 is +, -, -, +, +, -, -, +.
                float sgn = (i % 2 == 0 ? 1f : -1f) * (((i / 2) % 2) == 0 ? 1f : -1f);
                // Except for the three listed ids, legs 0 to 3 walk as a quadruped with legs 0 and
                // 3 against legs 1 and 2; legs 4 to 7, and every leg of those three ids, sweep
                // sideways with the sign pattern.
                if (i < 4 && !id.equals("crystal_spider") && !id.equals("dune_scorpion") && !id.equals("giant_crab")) {
                    m.p("leg" + i).ax = (i == 0 || i == 3) ? swing : -swing; // quadruped gait
                } else {
                    m.p("leg" + i).ay = sgn * MathHelper.func_76134_b(ls * 1.2f) * 0.45f * la;
                    m.p("leg" + i).az = sgn * Math.abs(MathHelper.func_76126_a(ls * 1.2f)) * 0.3f * la;
                }
            }
            // claw snap
            float snap = MathHelper.func_76126_a(a * 0.15f) * 0.12f;
            // The claws snap in opposite directions, and the attack closes each by up to 0.6.
            m.p("claw_l").ay = snap - hit * 0.6f; m.p("claw_r").ay = -snap + hit * 0.6f;
            // tail / abdomen whip
            if (id.equals("dune_scorpion")) m.p("tail").ax = MathHelper.func_76126_a(a * 0.08f) * 0.08f + hit * 0.9f;
            else m.p("tail").ay = MathHelper.func_76126_a(a * 0.15f) * 0.35f;
            // flight
            if (flyer) {
                float f = MathHelper.func_76126_a(a * 0.45f) * 0.6f;
                m.p("wing_l").az = -f; m.p("wing_r").az = f;
                m.p("body").ty = -MathHelper.func_76126_a(a * 0.1f) * 0.8f;
                // Overrides the leg swing set above, so flyers hang their legs at a fixed 0.5.
                m.p("leg_l").ax = m.p("leg_r").ax = 0.5f;
            }
            // sporebloat swell
            if (e instanceof MobsWild.SporeBomber) {
                // swell(partial) of 0 leaves the head at scale 1; at 1 it is 1.35 wide, shaking by
                // 0.04, and 1.2 tall.
                float sw = ((MobsWild.SporeBomber) e).swell(partial);
                float k = 1f + sw * 0.35f + (sw > 0 ? MathHelper.func_76126_a(a * 2f) * 0.04f : 0);
                m.p("head").sx = m.p("head").sz = k; m.p("head").sy = 1f + sw * 0.2f;
            }
            // cloaks/capes
            m.p("cape").ax = 0.08f + la * 0.6f + MathHelper.func_76126_a(a * 0.07f) * 0.04f;
            // ——— per-id flair ———
            if (id.equals("star_titan")) {
                // For this id the left arm punches along with the right one.
                m.p("arm_l").ax -= hit * 1.6f;
                m.p("horse_head").ax = MathHelper.func_76126_a(ls * 0.6662f) * 0.15f * la;
            }
            if (id.equals("full_moon_queen")) {
                m.p("orbit").ay = a * 0.035f;
            }
            // Comes after the shared steps, so it replaces the walk on both legs and the right arm
            // pitch set earlier with a float pose and a slower punch.
            if (id.equals("full_moon_queen")) {
                // slow graceful float: no walk
                m.p("body").ty = -MathHelper.func_76126_a(a * 0.08f) * 0.6f;
                m.p("leg_l").ax = m.p("leg_r").ax = 0f;
                m.p("arm_r").ax = -0.35f - hit * 1.2f;
            }
            if (id.equals("spectral_wolf")) {
                // Only the body height breathes, by up to 2 percent.
                m.p("body").sy = 1f + MathHelper.func_76126_a(a * 0.10f) * 0.02f;
            }
        };
    }
}
