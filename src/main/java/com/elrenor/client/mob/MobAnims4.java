package com.elrenor.client.mob;

import com.elrenor.client.model.MTModel;
import com.elrenor.mob.MobsWild;

import net.minecraft.util.math.MathHelper;

/**
 * One animation factory keyed by mob id: standard poses (leg swing, arm guard,
 * appendage sweep, wing flight) plus a per-id flair.
 */
public final class MobAnims4 {
    private MobAnims4() {}

    public static MTModel.Animator of(String id) {
        // id groups
        final boolean bipedStaff = id.equals("mummy");                 // arms forward present pose
        final boolean flyer = id.equals("harpy");
        return (m, e, ls, la, a, yaw, pitch, partial) -> {
            float swing = MathHelper.func_76134_b(ls * 0.6662f) * 1.2f * la;
            float hit = MathHelper.func_76126_a(MathHelper.func_76129_c(e.func_70678_g(partial)) * 3.1415927f);
            m.p("head").ay = yaw * 0.0174533f;
            m.p("head").ax = pitch * 0.0174533f;
            m.p("leg_l").ax = -swing; m.p("leg_r").ax = swing;
            // arms: idle swing / staff-present, always + punch on hit
            if (bipedStaff) {
                m.p("arm_l").ax = m.p("arm_r").ax = -1.45f + MathHelper.func_76134_b(a * 0.09f) * 0.05f;
            } else {
                m.p("arm_l").ax = swing * 0.8f; m.p("arm_r").ax = -swing * 0.8f;
            }
            m.p("arm_r").ax -= hit * 1.6f;
            m.p("arm_r").az = MathHelper.func_76134_b(a * 0.09f) * 0.05f + 0.05f;
            m.p("arm_l").az = -MathHelper.func_76134_b(a * 0.09f) * 0.05f - 0.05f;
            // 4/8-legged walk (alternating)
            for (int i = 0; i < 8; i++) {
                float sgn = (i % 2 == 0 ? 1f : -1f) * (((i / 2) % 2) == 0 ? 1f : -1f);
                if (i < 4 && !id.equals("crystal_spider") && !id.equals("dune_scorpion") && !id.equals("giant_crab")) {
                    m.p("leg" + i).ax = (i == 0 || i == 3) ? swing : -swing; // quadruped gait
                } else {
                    m.p("leg" + i).ay = sgn * MathHelper.func_76134_b(ls * 1.2f) * 0.45f * la;
                    m.p("leg" + i).az = sgn * Math.abs(MathHelper.func_76126_a(ls * 1.2f)) * 0.3f * la;
                }
            }
            // claw snap
            float snap = MathHelper.func_76126_a(a * 0.15f) * 0.12f;
            m.p("claw_l").ay = snap - hit * 0.6f; m.p("claw_r").ay = -snap + hit * 0.6f;
            // tail / abdomen whip
            if (id.equals("dune_scorpion")) m.p("tail").ax = MathHelper.func_76126_a(a * 0.08f) * 0.08f + hit * 0.9f;
            else m.p("tail").ay = MathHelper.func_76126_a(a * 0.15f) * 0.35f;
            // flight
            if (flyer) {
                float f = MathHelper.func_76126_a(a * 0.45f) * 0.6f;
                m.p("wing_l").az = -f; m.p("wing_r").az = f;
                m.p("body").ty = -MathHelper.func_76126_a(a * 0.1f) * 0.8f;
                m.p("leg_l").ax = m.p("leg_r").ax = 0.5f;
            }
            // sporebloat swell
            if (e instanceof MobsWild.SporeBomber) {
                float sw = ((MobsWild.SporeBomber) e).swell(partial);
                float k = 1f + sw * 0.35f + (sw > 0 ? MathHelper.func_76126_a(a * 2f) * 0.04f : 0);
                m.p("head").sx = m.p("head").sz = k; m.p("head").sy = 1f + sw * 0.2f;
            }
            // cloaks/capes
            m.p("cape").ax = 0.08f + la * 0.6f + MathHelper.func_76126_a(a * 0.07f) * 0.04f;
            // ——— per-id flair ———
            if (id.equals("star_titan")) {
                m.p("arm_l").ax -= hit * 1.6f;
                m.p("horse_head").ax = MathHelper.func_76126_a(ls * 0.6662f) * 0.15f * la;
            }
            if (id.equals("full_moon_queen")) {
                m.p("orbit").ay = a * 0.035f;
            }
            if (id.equals("full_moon_queen")) {
                // slow graceful float: no walk
                m.p("body").ty = -MathHelper.func_76126_a(a * 0.08f) * 0.6f;
                m.p("leg_l").ax = m.p("leg_r").ax = 0f;
                m.p("arm_r").ax = -0.35f - hit * 1.2f;
            }
            if (id.equals("spectral_wolf")) {
                m.p("body").sy = 1f + MathHelper.func_76126_a(a * 0.10f) * 0.02f;
            }
        };
    }
}
