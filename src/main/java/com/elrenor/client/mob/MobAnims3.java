package com.elrenor.client.mob;

import com.elrenor.client.model.MTModel;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.math.MathHelper;

/** One distinct keyframe choreography per species. All use part poses (angles in radians). */
final class MobAnims3 {
    private MobAnims3() {}
    static final float PI = (float) Math.PI;

    private static float rad(float d) { return d * PI / 180f; }
    private static void look(MTModel m, String p, float yaw, float pitch, float k) {
        m.p(p).ay = rad(yaw) * k; m.p(p).ax = rad(pitch) * k;
    }
    private static float hit(EntityLivingBase e, float pt) { return MathHelper.func_76126_a(e.func_70678_g(pt) * PI); }

    // —————— helpers ——————
    private static void walk2(MTModel m, String r, String l, float ls, float la, float amp) {
        float w = MathHelper.func_76134_b(ls * 0.6662f) * amp * la;
        m.p(r).ax = w; m.p(l).ax = -w;
    }

    static final MTModel.Animator MAGE = (m, e, ls, la, age, yaw, pitch, pt) -> {
        float bob = MathHelper.func_76126_a(age * 0.08f) * 1.0f;
        m.p("body").ty = bob; m.p("robe").ty = bob;
        m.p("robe").ay = MathHelper.func_76126_a(age * 0.05f) * 0.12f;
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
            m.p("seg" + i).tx = MathHelper.func_76126_a(age * 0.15f - i * 0.55f) * (1.6f + (13 - i) * 0.1f);
            m.p("seg" + i).ty = MathHelper.func_76134_b(age * 0.11f - i * 0.45f) * 1.4f;
        }
        m.p("head").tx = MathHelper.func_76126_a(age * 0.15f - 14 * 0.55f) * 1.4f;
        m.p("head").ty = MathHelper.func_76134_b(age * 0.11f - 14 * 0.45f) * 1.4f;
        m.p("head").ay = MathHelper.func_76126_a(age * 0.15f - 13 * 0.55f) * 0.2f;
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
        m.p("body").ay = MathHelper.func_76126_a(ls * 0.3331f) * 0.05f * la;
        look(m, "head", yaw, pitch, 0.8f);
        m.p("halo").az = age * 0.04f;
    };

    static final MTModel.Animator SPRITE = (m, e, ls, la, age, yaw, pitch, pt) -> {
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
        float wing = e.field_70122_E ? -0.75f + MathHelper.func_76126_a(age * 0.05f) * 0.05f
                : -0.1f + MathHelper.func_76126_a(age * 0.45f) * 0.7f;
        m.p("wing_l").az = wing; m.p("wing_r").az = -wing;
        m.p("tail").ay = MathHelper.func_76126_a(age * 0.2f) * 0.3f;
        look(m, "head", yaw, pitch, 0.7f);
        m.p("head").ax += -hit(e, pt) * 0.6f;
    };

    static final MTModel.Animator ARCHMAGE = (m, e, ls, la, age, yaw, pitch, pt) -> {
        float bob = MathHelper.func_76126_a(age * 0.06f) * 1.4f;
        m.p("body").ty = bob; m.p("robe").ty = bob;
        m.p("robe").ay = MathHelper.func_76126_a(age * 0.04f) * 0.1f;
        m.p("staff_r").ty = bob + MathHelper.func_76126_a(age * 0.09f) * 2f;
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
            m.p("leg" + i).ty = -Math.max(0f, MathHelper.func_76126_a(ls * 1.2f + (i % 2) * PI + ph * 0)) * 1.2f * la;
        }
        float h = hit(e, pt);
        m.p("cap").ty = MathHelper.func_76126_a(age * 0.1f) * 0.4f;
        m.p("cap").ty += h * 1.5f;
        m.p("cap").ax = MathHelper.func_76126_a(ls * 0.6f) * 0.08f * la - h * 0.3f;
        m.p("cap").az = MathHelper.func_76134_b(age * 0.07f) * 0.05f;
        m.p("body").ay = rad(yaw) * 0.3f;
        m.p("spores").ay = age * 0.04f; m.p("spores").ty = MathHelper.func_76126_a(age * 0.05f) * 1.5f;
    };

    static final MTModel.Animator SALAMANDER = (m, e, ls, la, age, yaw, pitch, pt) -> {
        float s = MathHelper.func_76126_a(ls * 0.9f) * 0.25f * la + MathHelper.func_76126_a(age * 0.08f) * 0.04f;
        m.p("body").ay = s; m.p("hip").ay = -s * 0.8f; m.p("tail").ay = -s * 1.6f + MathHelper.func_76126_a(age * 0.12f) * 0.15f;
        float w = MathHelper.func_76134_b(ls * 0.9f) * 0.6f * la;
        m.p("leg_fr").ay = w; m.p("leg_bl").ay = w; m.p("leg_fl").ay = w; m.p("leg_br").ay = w;
        float h = hit(e, pt);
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
            float ph = (i % 4) * PI * 0.5f + (i / 4) * PI;
            m.p("leg" + i).ay = MathHelper.func_76134_b(ls * 1.3f + ph) * 0.35f * la;
            m.p("leg" + i).az = Math.abs(MathHelper.func_76126_a(ls * 1.3f + ph)) * 0.25f * la * (i < 4 ? -1 : 1);
        }
        float h = hit(e, pt);
        m.p("tail").ax = MathHelper.func_76126_a(age * 0.08f) * 0.08f + h * 0.5f;
        m.p("tail").az = MathHelper.func_76126_a(age * 0.05f) * 0.06f;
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
        m.p("body").ty = -flap * 0.8f;
        m.p("body").ax = MathHelper.func_76131_a((float) -e.field_70181_x * 1.5f, -0.6f, 0.6f);
        m.p("head").ax = -hit(e, pt) * 0.6f;
        m.p("drops").ty = (age * 0.3f) % 4;
        m.p("drops").hidden = e.field_70181_x > 0.1;
    };

    static final MTModel.Animator MATRIARCH = (m, e, ls, la, age, yaw, pitch, pt) -> {
        float h = hit(e, pt);
        m.p("body").az = MathHelper.func_76126_a(age * 0.04f) * 0.04f;
        m.p("body").ax = MathHelper.func_76126_a(ls * 0.5f) * 0.05f * la + h * 0.15f;
        m.p("cap").ay = age * 0.01f; m.p("cap").ty = MathHelper.func_76126_a(age * 0.06f) * 0.5f;
        m.p("arm_r").ax = -h * 1.2f + MathHelper.func_76126_a(age * 0.06f) * 0.15f;
        m.p("arm_l").ax = -h * 1.2f + MathHelper.func_76126_a(age * 0.06f + PI) * 0.15f;
        m.p("arm_r").az = MathHelper.func_76134_b(age * 0.05f) * 0.1f; m.p("arm_l").az = -MathHelper.func_76134_b(age * 0.05f) * 0.1f;
        m.p("roots").sy = 1f + MathHelper.func_76126_a(age * 0.08f) * 0.05f;
        m.p("spores").ay = age * 0.02f; m.p("spores").ty = MathHelper.func_76126_a(age * 0.04f) * 2f;
    };

    static final MTModel.Animator AVATAR = (m, e, ls, la, age, yaw, pitch, pt) -> {
        float bob = MathHelper.func_76126_a(age * 0.07f) * 1.2f;
        m.p("body").ty = bob; m.p("flames").ty = bob; m.p("flames").ay = age * 0.05f;
        m.p("flames").sy = 1f + MathHelper.func_76126_a(age * 0.5f) * 0.12f;
        m.p("halo").az = age * 0.04f; m.p("halo2").az = -age * 0.06f;
        float h = hit(e, pt);
        m.p("arm_r").az = MathHelper.func_76126_a(age * 0.08f) * 0.12f;
        m.p("arm_l").az = -MathHelper.func_76126_a(age * 0.08f) * 0.12f;
        m.p("arm_r").ax = -h * 0.8f; m.p("arm_l").ax = -h * 0.8f;
        m.p("motes").ay = age * 0.03f; m.p("motes").ty = bob;
        look(m, "head", yaw, pitch, 0.7f);
    };
}
