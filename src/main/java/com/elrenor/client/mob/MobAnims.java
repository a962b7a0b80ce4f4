package com.elrenor.client.mob;

import com.elrenor.client.model.MTModel;

import net.minecraft.entity.monster.AbstractSkeleton;
import net.minecraft.entity.monster.EntityIronGolem;
import net.minecraft.entity.monster.EntitySlime;
import net.minecraft.util.math.MathHelper;

/** Per-mob limb/effect animation functions. */
final class MobAnims {
    private MobAnims() {}

    static final float PI = (float) Math.PI;
    private static float rad(float d) { return d * PI / 180F; }
    private static void look(MTModel m, String head, float yaw, float pitch, float f) {
        m.p(head).ay = rad(yaw) * f;
        m.p(head).ax = rad(pitch) * f;
    }

    /** Long-legged ember brute (biped). */
    static final MTModel.Animator EMBER = (m, e, ls, la, age, yaw, pitch, pt) -> {
        float s = MathHelper.func_76134_b(ls * 0.55F) * 1.1F * la;
        m.p("leg_r").ax = s;
        m.p("leg_l").ax = -s;
        m.p("body").az = MathHelper.func_76134_b(ls * 0.55F) * 0.06F * la;
        m.p("body").ty = Math.abs(MathHelper.func_76126_a(ls * 0.55F)) * 0.8F * la;
        float swing = e.func_70678_g(pt);
        float a = MathHelper.func_76126_a(swing * PI);
        m.p("arm_r").ax = -s * 0.4F - a * 1.6F
                        + MathHelper.func_76126_a(age * 0.07F) * 0.04F; // idle claw flex
        m.p("arm_l").ax = s * 0.4F - a * 1.6F
                        + MathHelper.func_76126_a(age * 0.07F + 1F) * 0.04F;
        look(m, "head", yaw, pitch, 0.6F);
    };

    /** Wraith: floating shroud; no legs, hands rise/claw. */
    static final MTModel.Animator WRAITH = (m, e, ls, la, age, yaw, pitch, pt) -> {
        m.p("body").ty = MathHelper.func_76126_a(age * 0.08F) * 1.6F;
        m.p("cloak").ay = age * 0.02F;
        m.p("cloak").az = MathHelper.func_76126_a(age * 0.07F) * 0.08F;
        float swing = MathHelper.func_76126_a(e.func_70678_g(pt) * PI);
        for (String h : new String[] { "hand_r", "hand_l" }) {
            float ph = h.equals("hand_r") ? 0F : PI;
            m.p(h).ty = m.p("body").ty
                        + MathHelper.func_76126_a(age * 0.11F + ph) * 2.0F;
            m.p(h).ay = age * 0.06F;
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
            float ph = pair * PI * 0.66F + (i % 2) * PI;
            m.p("leg" + i).ay = MathHelper.func_76134_b(ls * 1.3F + ph) * 0.45F * la;
            float side = (i % 2 == 0) ? -1F : 1F;
            m.p("leg" + i).az = Math.abs(MathHelper.func_76126_a(ls * 0.65F + ph))
                            * 0.35F * la * side;
        }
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
            sc = s.field_70812_c + (s.field_70811_b - s.field_70812_c) * pt;
        }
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
        m.p("core").sx = m.p("core").sy = m.p("core").sz = pulse;
        m.p("sparks").ay = -age * 0.15F;
    };

    /** Robed sorcerer, orbiting sigil orbs. */
    static final MTModel.Animator LICH = (m, e, ls, la, age, yaw, pitch, pt) -> {
        m.p("body").ty = MathHelper.func_76126_a(age * 0.08F) * 0.8F; // hover
        m.p("robe").ty = m.p("body").ty;
        m.p("robe").az = MathHelper.func_76126_a(age * 0.06F) * 0.04F;
        boolean cast = e instanceof AbstractSkeleton
                        && ((AbstractSkeleton) e).func_184725_db();
        float swing = MathHelper.func_76126_a(e.func_70678_g(pt) * PI);
        m.p("arm_r").ax = cast ? -1.1F + MathHelper.func_76126_a(age * 0.3F) * 0.12F // cast
                        : -swing * 1.2F + MathHelper.func_76126_a(age * 0.05F) * 0.05F;
        m.p("arm_l").ax = cast ? -0.9F + MathHelper.func_76134_b(age * 0.3F) * 0.12F
                        : MathHelper.func_76126_a(age * 0.05F + 1F) * 0.05F;
        m.p("orbit").ay = age * 0.035F;
        m.p("orbit").ty = MathHelper.func_76126_a(age * 0.05F) * 1.2F;
        look(m, "head", yaw, pitch, 0.8F);
    };

    /** Iron golem heavyweight. */
    static final MTModel.Animator COLOSSUS = (m, e, ls, la, age, yaw, pitch, pt) -> {
        float tri = tri(ls, 13.0F);
        m.p("leg_r").ax = -1.2F * tri * la;
        m.p("leg_l").ax = 1.2F * tri * la;
        m.p("body").az = tri(ls, 13.0F) * 0.04F * la;
        // arms: swing-back idle, slam forward while attacking
        float atk = 0F;
        int ticks = (e instanceof EntityIronGolem)
                        ? ((EntityIronGolem) e).func_70854_o() : 0;
        if (ticks > 0) {
            atk = -2.0F + 1.5F * tri(ticks - pt, 10.0F); // raise -> slam
            m.p("arm_r").ax = atk;
            m.p("arm_l").ax = atk;
        } else {
            float c = tri(ls, 13.0F);
            m.p("arm_r").ax = (-0.2F + 1.5F * c) * la * 0.6F;
            m.p("arm_l").ax = (-0.2F - 1.5F * c) * la * 0.6F;
        }
        look(m, "head", yaw, pitch, 0.5F);
    };

    private static float tri(float a, float period) {
        float x = Math.abs((a % period) - period * 0.5F);
        return (x - period * 0.25F) / (period * 0.25F);
    }
}
