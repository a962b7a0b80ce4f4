package com.elrenor.client.mob;

import com.elrenor.client.model.MTModel;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.EntityBlaze;
import net.minecraft.util.math.MathHelper;

/** Per-mob limb/effect animation functions, batch 2. */
final class MobAnims2 {
    private MobAnims2() {}

    static final float PI = (float) Math.PI;
    private static float rad(float d) { return d * PI / 180F; }
    private static void look(MTModel m, String head, float yaw, float pitch, float f) {
        m.p(head).ay = rad(yaw) * f;
        m.p(head).ax = rad(pitch) * f;
    }
    private static float hit(EntityLivingBase e, float pt) {
        return MathHelper.func_76126_a(e.func_70678_g(pt) * PI);
    }
    /** Six-legged gait: pairs phase-shifted, sides in opposite phase. */
    private static void sixLegs(MTModel m, float ls, float la, float spd) {
        for (int i = 0; i < 6; i++) {
            int pair = i / 2;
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
        m.p("fist_l").ty = bob + MathHelper.func_76126_a(age * 0.1F + PI) * 1.5F;
        m.p("fist_r").tz = -swing * 9.0F - MathHelper.func_76134_b(ls * 0.6F) * 2.0F * la;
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
        m.p("leg_bl").ax = s;
        m.p("leg_fl").ax = -s;
        m.p("leg_br").ax = -s;
        m.p("tail").ay = MathHelper.func_76126_a(age * 0.3F) * 0.25F;
        look(m, "head", yaw, pitch, 0.6F);
        m.p("head").ax += MathHelper.func_76126_a(ls * 0.6662F) * 0.06F * la; // head bob
        m.p("petals").ay = age * 0.03F;
    };

    /** Heavy six-legged beetle. */
    static final MTModel.Animator BEETLE = (m, e, ls, la, age, yaw, pitch, pt) -> {
        sixLegs(m, ls, la, 1.4F);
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
        m.p("leg_r").ty = m.p("leg_l").ty = m.p("body").ty;
        boolean blazing = e instanceof EntityBlaze
                        && ((EntityBlaze) e).func_70027_ad();
        m.p("arm_r").ax = blazing ? -1.2F
                        : -hit(e, pt) * 1.4F + MathHelper.func_76126_a(age * 0.08F) * 0.1F;
        m.p("tail").ay = MathHelper.func_76126_a(age * 0.2F) * 0.4F;
        look(m, "head", yaw, pitch, 0.8F);
    };

    /** Serpent chain undulates, head lunges. */
    static final MTModel.Animator WYRM = (m, e, ls, la, age, yaw, pitch, pt) -> {
        for (int i = 0; i < 9; i++) {
            m.p("seg" + i).tx = MathHelper.func_76126_a(age * 0.12F + i * 0.7F) * (0.4F + i * 0.15F);
            m.p("seg" + i).ty = MathHelper.func_76134_b(age * 0.1F + i * 0.5F) * 0.4F;
        }
        float strike = hit(e, pt);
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
        m.p("body").sx = m.p("body").sz = 1F + pulse * 0.06F;
        m.p("body").sy = 1F - pulse * 0.05F;
        for (int i = 0; i < 10; i++) {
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
        m.p("body").ty = Math.abs(MathHelper.func_76126_a(ls * 0.5F)) * 1.2F * la;
        float bellow = hit(e, pt); // dips the head on attack
        look(m, "head", yaw, pitch, 0.4F);
        m.p("head").ax += bellow * 0.5F + (la > 0.8F ? 0.25F : 0F);
        m.p("tail").ay = MathHelper.func_76126_a(age * 0.15F) * 0.35F;
    };

    /** Single tracking, blinking eye; tentacles writhe. */
    static final MTModel.Animator WATCHER = (m, e, ls, la, age, yaw, pitch, pt) -> {
        m.p("body").ty = MathHelper.func_76126_a(age * 0.07F) * 1.5F; // hover bob
        m.p("eye").ay = rad(yaw) * 0.6F;
        m.p("eye").ax = rad(pitch) * 0.6F;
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
            m.p("arm" + i).ax = -swing * (i < 2 ? 1.0F : 0.6F);
        }
        m.p("halo").az = age * 0.03F;
        m.p("orbs").ay = age * 0.04F;
        m.p("orbs").ty = bob;
        look(m, "head", yaw, pitch, 0.7F);
    };
}
