/*
 * Builds the client-side particle effects for the ice spell family. Shared helpers (frost,
 * crystal, shards, snowPuff, shatter, crystalBurst, wing) spawn Vfx particles through VfxScripts.P
 * and configure each one by chaining setters. The entry points cast, core, trail, impact, once,
 * aura, area and finale choose an effect from the spell and layer those helpers. The boolean entry
 * points return false for keys they do not handle. Effects that span several frames hand a
 * VfxManager.Ticker to VfxManager.INSTANCE, which calls it with a rising age until it returns
 * false. All randomness comes from the shared VfxScripts.R and VfxScripts.r.
 */
package com.elrenor.client.vfx;

import com.elrenor.magic.EntitySpellField;
import com.elrenor.magic.SpellDef;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

/**
 * 寒霜系（ice 1~8）特效脚本。
 */
final class VfxIce {
    /**
     * 24-bit RGB base colours. Every use pairs one with an alpha fraction through A, so this
     * palette holds no alpha.
     */
    static final int WHITE = 0xF4FCFF;
    static final int PALE = 0xC8F0FF;
    static final int ICE = 0x8ADCFF;
    static final int BLUE = 0x3A8AD0;
    static final int DEEPI = 0x1A4A90;
    static final int SNOWC = 0xEEF6FF;
    private VfxIce() {}

    /**
     * Short local wrappers that forward to VfxScripts and VfxManager.INSTANCE. They keep the dense
     * spawn chains below readable and share that class's random source.
     */
    private static Vfx P(double x, double y, double z) { return VfxScripts.P(x, y, z); }
    private static int A(int rgb, float a) { return VfxScripts.A(rgb, a); }
    private static double r() { return VfxScripts.r(); }
    /**
     * Twice r(), used wherever a wider positional scatter is wanted.
     */
    private static double r2() { return VfxScripts.r() * 2; }
    private static float f(float a, float b) { return VfxScripts.f(a, b); }
    private static double rnd() { return VfxScripts.R.nextDouble(); }
    private static int ri(int n) { return VfxScripts.R.nextInt(n); }
    private static double cos(double a) { return Math.cos(a); }
    private static double sin(double a) { return Math.sin(a); }
    private static void run(VfxManager.Ticker t) { VfxManager.INSTANCE.run(t); }
    private static void shake(double x, double y, double z, float p, int t) { VfxManager.INSTANCE.shake(x, y, z, p, t); }

    /** 霜地：地面霜纹 + 寒气层 */
    static void frost(double x, double y, double z, float size, int life, int delay) {
        // Frost pattern layer. It sits 0.04 above y, 0.01 higher than the haze layer below it. It
        // starts at a random rotation so repeated frost patches do not line up.
        P(x, y + 0.04, z).tile(56).flat().size(size * 0.2f, size)
                .col(A(PALE, 0.95f), A(ICE, 0.00f)).life(life).spin((float) (rnd() * 6), 0).delay(delay).fadeIn(0.03f);
        // Cold haze layer that lasts two thirds of life under integer division, so life 70 gives
        // 46 ticks.
        P(x, y + 0.03, z).tile(0).flat().size(size * 0.3f, size * 1.1f)
                .col(A(ICE, 0.30f), A(ICE, 0.00f)).life(life * 2 / 3).delay(delay);
    }

    /** 冰棱挺立（tile 54 交叉面 + 尖端闪点） */
    static void crystal(double x, double y, double z, double ox, double oz, float h, int life, int delay) {
        // Horizontal distance from the reference centre ox,oz. The 1e-4 keeps the division below
        // finite when the crystal stands on the centre.
        double dx = x - ox, dz = z - oz, l = Math.sqrt(dx * dx + dz * dz) + 1e-4;
        // Unit vector perpendicular to the radial direction. A crystal at (1,0) relative to the
        // centre gets tangent (0,1), so its main face turns broadside to the centre.
        double tx = -dz / l, tz = dx / l; // 切线方向决定面朝向
        // Close to the centre the radial direction means nothing, so the face falls back to the x
        // axis.
        if (l < 0.05) { tx = 1; tz = 0; }
        // 两阶段：先窄后宽；每阶段主面 + 高光面 + 相交面
        for (int ph = 0; ph < 2; ph++) {
            // Phase 0 is a sliver 15% of h wide that lasts 5 ticks. Phase 1 starts 4 ticks later
            // at full width and lives life-4 ticks, but never fewer than 4. For h 2 and life 30,
            // that is width 0.3 for ticks 0-4, then width 2 from tick 4 for 26 ticks, with one
            // tick of overlap.
            float s0 = ph == 0 ? h * 0.15f : h, s1 = h;
            int lf = ph == 0 ? 5 : Math.max(4, life - 4), dl = delay + ph * 4;
            // 主面
            P(x, y + h * 0.5, z).tile(54).axes(tx, 0, tz, 0, 1, 0).size(s0, s1)
                    .col(A(0x5AB8F0, 0.9f), A(0x5AB8F0, ph == 0 ? 0.9f : 0.35f)).life(lf).normal().delay(dl);
            // 结构高光面（更亮更白）
            P(x, y + h * 0.5, z).tile(54).axes(tx, 0, tz, 0, 1, 0).size(s0, s1)
                    .col(A(PALE, 0.28f), A(ICE, ph == 0 ? 0.28f : 0.08f)).life(lf).delay(dl);
            // 相交面
            P(x, y + h * 0.5, z).tile(54).axes(tz, 0, -tx, 0, 1, 0).size(s0 * 0.85f, s1 * 0.85f)
                    .col(A(ICE, 0.22f), A(ICE, ph == 0 ? 0.22f : 0.06f)).life(lf).delay(dl);
        }
        // 尖端闪点
        P(x, y + h * 0.7, z).tile(59).size(0.6f, 0).col(A(WHITE, 1), A(PALE, 0)).life(10).delay(delay + 4 + ri(6));
    }

    /** 自由飞散冰晶碎片（带重力与阻力），一半为深蓝实片 */
    static void shards(double x, double y, double z, int n, float speed, int life) {
        // Each shard gets a random heading a and an upward share up. The horizontal speed is
        // scaled by 1-up*0.5, so up 1 gives half horizontal speed and 1.2 times speed upward.
        for (int i = 0; i < n; i++) {
            double a = rnd() * Math.PI * 2, up = f(0.2f, 1f);
            Vfx v = P(x, y, z).tile(53).size(f(0.25f, 0.6f), 0.15f)
                    .col(A(i % 3 == 0 ? WHITE : PALE, 1), A(ICE, 0)).life(life / 2 + ri(life))
                    .vel(cos(a) * speed * (1 - up * 0.5), up * speed * 1.2, sin(a) * speed * (1 - up * 0.5))
                    .grav(0.03f).drag(0.97f).spin((float) (rnd() * 6), (float) (r() * 0.6));
            // Even-index shards apply a second col and normal() after the first setup. Indices
            // divisible by 6 start white in the line above but end up in the ice-to-blue colours.
            if (i % 2 == 0) v.normal().col(A(ICE, 0.9f), A(BLUE, 0)); // 一半换深蓝实片：更有体积
        }
    }

    /** 雪雾团（tile 58，缓慢上飘） */
    static void snowPuff(double x, double y, double z, float size, int life, int delay) {
        // Rises 0.015 per tick with a small random horizontal drift. The 0.15 fade-in stops the
        // puff from popping in.
        P(x, y, z).tile(58).size(size * 0.6f, size * 1.5f).col(A(SNOWC, 0.32f), A(PALE, 0)).life(life)
                .vel(r() * 0.04, 0.015, r() * 0.04).spin((float) (rnd() * 6), 0.02f).delay(delay).fadeIn(0.15f);
    }

    /** 命中/爆破：冲击闪 + 碎裂 + 冰晶群 + 雪 + 霜地 */
    static void shatter(double x, double y, double z, float size) {
        // Everything scales with size. For size 1.4 the shard count is (int)(12+14)=26 and the
        // shard speed is 0.18+0.084=0.264.
        P(x, y + 0.5, z).tile(59).size(size * 1.6f, size * 2.6f).col(A(WHITE, 1), A(PALE, 0)).life(7);
        P(x, y + 0.5, z).tile(0).size(size * 2f, size * 2.6f).col(A(ICE, 0.6f), A(BLUE, 0)).life(9);
        shards(x, y + 0.5, z, (int) (12 + size * 10), 0.18f + size * 0.06f, 26);
        // Three snow puffs with delays 0, 2 and 4, so the cloud builds over a few ticks instead of
        // all at once.
        for (int i = 0; i < 3; i++) snowPuff(x + r() * size, y + 0.5, z + r() * size, size * 1.4f, 30, i * 2);
        frost(x, y, z, size * 2.6f, 70, 0);
        // 地面放射纹
        P(x, y + 0.06, z).tile(36).flat().size(0.4f, size * 3).col(A(PALE, 0.9f), A(ICE, 0)).life(12);
        // Ten small flakes drift slowly downward at -0.01 per tick around the blast.
        for (int i = 0; i < 10; i++) {
            P(x + r() * size * 2, y + 0.2 + rnd() * size, z + r() * size * 2).tile(55).size(f(0.15f, 0.3f), 0.05f)
                    .col(A(WHITE, 1), A(PALE, 0)).life(30).vel(r() * 0.03, -0.01, r() * 0.03).spin((float) (rnd() * 6), 0.06f);
        }
    }

    /** 群片同步生长（每圈延迟形成由中心向外的生长波） */
    static void crystalBurst(double x, double y, double z, double R, int rings, float h, int life) {
        // Ring k sits at radius R*k/rings and holds at least 5 crystals, or (int)(rr*2.2) if that
        // is more. For R 3.2 and 2 rings, ring 1 at 1.6 gets 5 and ring 2 at 3.2 gets (int)7.04=7.
        for (int k = 1; k <= rings; k++) {
            double rr = R * k / rings;
            int n = Math.max(5, (int) (rr * 2.2));
            for (int i = 0; i < n; i++) {
                // Even spacing plus a per-ring offset of k*0.4 and a small jitter, so crystals on
                // neighbouring rings do not line up radially.
                double an = i * Math.PI * 2 / n + k * 0.4 + r() * 0.3;
                // Inner rings grow taller: the factor 1.2-0.5k/rings gives 0.95 and 0.7 for two
                // rings. The delay k*3 and life life-k*3 always sum to life, so every ring
                // finishes on the same tick while outer rings start later.
                crystal(x + cos(an) * rr, y, z + sin(an) * rr, x, z, h * (1.2f - 0.5f * k / rings) * f(0.8f, 1.15f), life - k * 3, k * 3);
            }
        }
    }

    // ======================== 冰翼 ========================

    /** 单片冰翼：三层叠加的 tile 41 翼面 + 随机闪点 + 飘落雪粒 */
    static void wing(double x, double y, double z, double yaw, int side, double span, double flap, double sweep, float alpha) {
        // Horizontal forward vector for the yaw angle. The side vector below flips with side,
        // which is -1 or +1.
        double fx = -sin(yaw), fz = cos(yaw);       // 水平前向
        double rx = -fz * side, rz = fx * side;     // 水平横向（按 side 取左右）
        // Sweep rotates the span direction from straight sideways toward the rear by sweep
        // radians.
        double dx = rx * cos(sweep) - fx * sin(sweep), dz = rz * cos(sweep) - fz * sin(sweep);
        // Flap raises the span axis a by flap radians. Axis b stays perpendicular to it, so the
        // two form the wing quad's plane.
        double ax = dx * cos(flap),    ay = Math.sin(flap),    az = dz * cos(flap);   // 张开轴
        double bx = -dx * sin(flap),   by = Math.cos(flap),    bz = -dz * sin(flap);  // 扇面轴（上翘）
        double h = span / 2;
        // Wing root sits 0.18 out to the side and 0.25 behind the anchor. The quad is centred half
        // a span along a so its inner edge starts at the root.
        double ox = x + rx * 0.18 - fx * 0.25, oz = z + rz * 0.18 - fz * 0.25;
        double cx = ox + ax * h, cy = y + ay * h, cz = oz + az * h;
        float s = (float) span;
        // Three stacked layers live only 2 ticks. wingsTicker redraws them every tick, so the wing
        // follows the pose of the current frame.
        P(cx, cy, cz).tile(41).axes(ax, ay, az, bx, by, bz).size(s)
                .col(A(ICE, 0.7f * alpha), A(ICE, 0.7f * alpha)).life(2).normal();      // 实色厚体
        P(cx, cy, cz).tile(41).axes(ax, ay, az, bx, by, bz).size(s * 1.05f)
                .col(A(PALE, 0.55f * alpha), A(PALE, 0.55f * alpha)).life(2);         // 镀色外壳
        P(cx - ax * 0.06, cy + 0.04, cz - az * 0.06).tile(41).axes(ax, ay, az, bx, by, bz).size(s * 0.86f)
                .col(A(WHITE, 0.35f * alpha), A(WHITE, 0.35f * alpha)).life(2);         // 高光内胆
        // 翼面随机闪点 + 偶尔飘落雪粒
        if (rnd() < 0.5 * alpha) {
            double t = rnd(), dn = -rnd() * 0.3;
            P(ox + ax * span * t + bx * span * dn, y + ay * span * t + by * span * dn, oz + az * span * t + bz * span * dn)
                    .tile(59).size(0.4f, 0).col(A(WHITE, 1), A(PALE, 0)).life(8);
        }
        if (rnd() < 0.3 * alpha) {
            // Flakes drop only from the outer 70% of the span, starting 0.3 span lengths below the
            // wing line.
            double t = 0.3 + rnd() * 0.7;
            P(ox + ax * span * t, y + ay * span * t - span * 0.3, oz + az * span * t).tile(55)
                    .size(0.25f, 0.05f).col(A(WHITE, 1), A(PALE, 0)).life(30)
                    .vel(r() * 0.02, -0.03, r() * 0.02).spin((float) (rnd() * 6), 0.08f);
        }
    }

    /** 冰翼展翼：跟随施法者，展开–扇动–收拢 */
    static void wingsTicker(Entity follow, double x0, double y0, double z0, double yaw0, double span, int life) {
        final double x = x0, y = y0, z = z0, yaw = yaw0;
        run(new VfxManager.Ticker() {
            public boolean tick(int age) {
                // Tracks the entity's current position each tick when one is given. A null follow
                // keeps the fixed cast point.
                double X = follow != null ? follow.field_70165_t : x, Y = follow != null ? follow.field_70163_u : y, Z = follow != null ? follow.field_70161_v : z;
                // Only an EntityLivingBase supplies a body yaw, which is in degrees and converted
                // to radians. Any other entity, or null, uses yaw0.
                double yw = follow instanceof EntityLivingBase ? Math.toRadians(((EntityLivingBase) follow).field_70761_aq) : yaw;
                // Envelope k ramps from 0 to 1 over the first 8 ticks and back over the last 8. e
                // is its smoothstep. With life 34, age 4 and age 30 both give k 0.5 and e 0.5. If
                // life is under 16, e never reaches 1.
                double k = Math.max(0, Math.min(Math.min(1, age / 8.0), Math.min(1, (life - age) / 8.0)));
                double e = k * k * (3 - 2 * k);
                for (int s = -1; s <= 1; s += 2)
                    wing(X, Y + 1.35, Z, yw, s, span * (0.25 + 0.75 * e), 0.12 + 0.25 * sin(age * 0.3) * e, 0.95 - 0.6 * e, (float) Math.max(0.2, e));
                // The ticker still draws once at age == life, when k is 0, and then stops.
                return age < life;
            }
        });
    }

    // ======================== 施法 ========================

    static void cast(net.minecraft.entity.Entity pl, double x, double y, double z, double yaw, SpellDef s) {
        // The spell index t is the tier, and it scales the effect. At t 6 the frost is 4.7 wide,
        // 40 gathering motes spawn, and the wing span is 2.7.
        int t = s.index;
        double fx = -sin(yaw), fz = cos(yaw);
        frost(x, y, z, 2.6f + t * 0.35f, 40, 0);
        // 寒气聚拢
        for (int i = 0; i < 16 + t * 4; i++) {
            // Every third mote is a sparkle tile. The delay i/3 releases three motes per tick.
            P(x, y + 0.1, z).tile(i % 3 == 0 ? 59 : 55).size(f(0.25f, 0.4f), 0.05f)
                    .col(A(WHITE, 1), A(PALE, 0)).life(22 + ri(8))
                    .orbit(x, z, i * 0.7, 0.8, 0.2, 0.012, 0.08).spin((float) (rnd() * 6), 0.1f).delay(i / 3);
        }
        // Tier 2 and up adds eight crystals 45° apart at radius 1.3, each one tick later than the
        // last.
        if (t >= 2) for (int i = 0; i < 8; i++) {
            double a = i * Math.PI / 4;
            crystal(x + cos(a) * 1.3, y, z + sin(a) * 1.3, x, z, f(0.8f, 1.3f) + t * 0.08f, 30, i);
        }
        // Tier 4 and up adds wings. The caster may be null, and wingsTicker then keeps them at
        // x,y,z.
        if (t >= 4) wingsTicker(pl, x, y, z, yaw, 1.8 + t * 0.15, 34);
        if (t >= 6) {
            // 身后立起一片高冰棱
            crystal(x - fx * 2.2, y, z - fz * 2.2, x, z, 5.5f, 40, 4);
            for (int i = 0; i < 30; i++) {
                P(x + r2() * 4, y + 3.0 + rnd() * 2, z + r2() * 4).tile(55).size(f(0.2f, 0.35f), 0.05f)
                        .col(A(WHITE, 1), A(PALE, 0)).life(40).vel(0.06, -0.08, 0.02).spin((float) (rnd() * 6), 0.1f).delay(ri(14));
            }
        }
    }

    // ======================== 弹体与场域 ========================

    static boolean core(String k, int[] c, double x, double y, double z, double dx, double dy, double dz, float sz, int age) {
        // Called for each projectile frame. Every part lives 2 ticks, so the body vanishes unless
        // this runs again on the next frame. Unknown keys return false.
        switch (k) {
            case "ice_1": // 冰刺核：实心冰棱 + 白色高光 + 蓝色光晕
                // Velocity is 0.3 of the projectile motion, so the short-lived parts smear
                // slightly along the flight path.
                P(x, y, z).tile(53).stretch(2.6f).size(1).col(A(ICE, 1), A(ICE, 1)).life(2).normal().vel(dx * 0.3, dy * 0.3, dz * 0.3);
                P(x, y, z).tile(53).stretch(2.6f).size(0.8f).col(A(WHITE, 0.7f), A(WHITE, 0.7f)).life(2).vel(dx * 0.3, dy * 0.3, dz * 0.3);
                P(x, y, z).tile(0).size(1.6f).col(A(BLUE, 0.6f), A(BLUE, 0.6f)).life(2);
                return true;
            case "ice_3": // 寒弹：白色核心 + 寒雾壳 + 公转冰片
                P(x, y, z).tile(55).size(1.3f).col(A(WHITE, 1), A(WHITE, 1)).life(2).spin(age * 0.3f, 0);
                P(x, y, z).tile(0).size(2.2f).col(A(ICE, 0.5f), A(ICE, 0.5f)).life(2);
                for (int i = 0; i < 5; i++) { // 公转冰片环
                    // Five shards spaced 72° orbit at radius 0.8 in the x-y plane, advancing 0.4
                    // rad per tick.
                    double a = age * 0.4 + i * Math.PI * 2 / 5;
                    P(x + cos(a) * 0.8, y + sin(a) * 0.8, z).tile(53).size(0.45f).col(A(PALE, 1), A(PALE, 1)).life(2).spin((float) a, 0);
                }
                return true;
            case "ice_6": // 冲剑：拉长的冰剑 + 剑气壳 + 蓝色光晕 + 侧旋雪粒
                P(x, y, z).tile(53).stretch(5f).size(1.1f).col(A(WHITE, 1), A(WHITE, 1)).life(2).vel(dx * 0.3, dy * 0.3, dz * 0.3);
                P(x, y, z).tile(53).stretch(5f).size(1.5f).col(A(ICE, 0.6f), A(ICE, 0.6f)).life(2).vel(dx * 0.3, dy * 0.3, dz * 0.3);
                P(x, y, z).tile(0).size(2.8f).col(A(BLUE, 0.45f), A(BLUE, 0.45f)).life(2);
                // Unit horizontal perpendicular to the motion. The 1e-4 keeps it finite for purely
                // vertical motion.
                double l = Math.sqrt(dx * dx + dz * dz) + 1e-4, px = -dz / l, pz = dx / l;
                for (int i = 0; i < 3; i++) {
                    double a = age * 0.8 + i * 2.1;
                    // Three flakes spiral at radius 0.7 around the flight line, 2.1 rad apart,
                    // placed half a motion step behind the blade.
                    P(x + px * cos(a) * 0.7 - dx * 0.5, y + sin(a) * 0.7, z + pz * cos(a) * 0.7 - dz * 0.5).tile(55).size(0.3f, 0.05f).col(A(WHITE, 1), A(PALE, 0))
                            .life(10).spin((float) a, 0.1f);
                }
                return true;
            case "ice_7": // 霰弹：大光晕 + 双层旋转主体 + 飞旋冰片群 + 中心闪光
                P(x, y, z).tile(0).size(7f).col(A(ICE, 0.45f), A(ICE, 0.45f)).life(2);
                // Body sizes scale with sz/1.7, so sz 1.7 gives exactly 2.6 and 2.7.
                P(x, y, z).tile(57).size(2.6f * sz / 1.7f).col(A(ICE, 0.9f), A(ICE, 0.9f)).life(2).normal().spin(age * 0.15f, 0);
                P(x, y, z).tile(57).size(2.7f * sz / 1.7f).col(A(PALE, 0.55f), A(PALE, 0.55f)).life(2).spin(age * 0.15f, 0); // 双层
                for (int i = 0; i < 6; i++) { // 冰片飞旋
                    double a = age * 0.25 + i * Math.PI / 3;
                    // Six shards 60° apart circle at radius 1.4, with a slower z wobble of up to
                    // 0.5.
                    P(x + cos(a) * 1.4, y + sin(a) * 1.4, z + sin(a * 0.7) * 0.5).tile(53).size(1f)
                            .col(A(WHITE, 0.9f), A(WHITE, 0.9f)).life(2).spin((float) a, 0);
                }
                P(x, y, z).tile(59).size(3.5f).col(A(WHITE, 0.8f), A(WHITE, 0.8f)).life(2).spin(age * 0.1f, 0);
                return true;
            default: return false;
        }
    }

    /**
     * i is the trail sample index. The modulo tests thin out spawns, so i%2 draws on every other
     * sample.
     */
    static boolean trail(String k, int[] c, double x, double y, double z, double dx, double dy, double dz, float sz, int age, int i) {
        switch (k) {
            case "ice_1": // 尾迹
                if (i % 2 == 0) P(x, y, z).tile(59).size(0.3f, 0).col(A(WHITE, 1), A(PALE, 0)).life(8);
                if (rnd() < 0.4) P(x, y, z).tile(55).size(0.15f, 0.05f).col(A(WHITE, 1), A(PALE, 0)).life(20)
                        .vel(r() * 0.03, -0.01, r() * 0.03).spin(0, 0.1f);
                return true;
            case "ice_3": // 飘落雪粒
                if (i % 2 == 0) P(x + r() * 0.4, y + r() * 0.4, z + r() * 0.4).tile(55).size(0.25f, 0.05f)
                        .col(A(WHITE, 1), A(PALE, 0)).life(22).vel(0, -0.02, 0).spin(0, 0.1f);
                return true;
            case "ice_6": // 剑尾寒雾 + 间隔在下方留下冰棱与霜纹
                if (i % 3 == 0) P(x + r() * 0.3, y + r() * 0.3, z + r() * 0.3).tile(58).size(0.9f, 0.3f)
                        .col(A(PALE, 0.5f), A(ICE, 0)).life(14);
                if (i % 5 == 0) {
                    // Every fifth sample places a crystal 1.4 below. Its reference centre sits 3
                    // units to the side of the path, so the radial direction is perpendicular to
                    // the motion and the main face lines up with the flight direction.
                    crystal(x + r() * 0.6, y - 1.4, z + r() * 0.6, x - dz * 3, z + dx * 3, f(0.9f, 1.5f), 40, 2); // 拖尾冰刺
                    frost(x, y - 1.4, z, 1.6f, 50, 2); // 霜纹痕
                }
                return true;
            case "ice_7": // 霰弹雪雾 + 偶尔冰片跳离
                P(x + r() * 1.2, y + r() * 1.2, z + r() * 1.2).tile(58).size(1.8f, 0.6f)
                        .col(A(SNOWC, 0.6f), A(PALE, 0)).life(18).spin((float) (rnd() * 6), 0.05f);
                if (i % 2 == 0) P(x, y, z).tile(53).size(0.4f, 0.1f).col(A(WHITE, 1), A(ICE, 0))
                        .life(20).vel(r() * 0.1, 0.05, r() * 0.1).spin((float) (rnd() * 6), 0.3f);
                return true;
            default: return false;
        }
    }

    static boolean impact(String k, int[] c, double x, double y, double z, float rad) {
        switch (k) {
            // Shatter plus four small crystals with delays 0 to 3 around the hit point.
            case "ice_1": shatter(x, y, z, 1.4f); for (int i = 0; i < 4; i++) crystal(x + r2() * 0.7, y, z + r2() * 0.7, x, z, f(0.7f, 1.1f), 30, i); return true;
            case "ice_3": {
                frost(x, y, z, 4.0f, 70, 0);
                // Eight crystals 45° apart at radius 1.1 live 56 ticks, the same tick on which the
                // shell below breaks.
                for (int i = 0; i < 8; i++) { double an = i * Math.PI / 4; crystal(x + cos(an) * 1.1, y, z + sin(an) * 1.1, x, z, f(2.2f, 2.8f), 56, i / 2); }
                // 冰壳：展开护壳 + 闪点与雪雾，第 56 帧碎裂
                run(new VfxManager.Ticker() {
                    public boolean tick(int a) {
                        // The shell grows to full size over the first 4 ticks; at a=2, kk is 0.5.
                        float kk = Math.min(1, a / 4.0f);
                        P(x, y + 1.1, z).tile(57).size(2.4f * kk, 2.6f * kk).col(A(0x5AB8F0, 0.7f), A(0x5AB8F0, 0.7f)).life(2).normal();
                        P(x, y + 1.1, z).tile(57).size(2.5f * kk, 2.7f * kk).col(A(PALE, 0.22f), A(PALE, 0.22f)).life(2);
                        if (a % 3 == 0) P(x + r() * 2, y + rnd() * 2.4, z + r() * 2).tile(59).size(0.5f, 0).col(A(WHITE, 1), A(PALE, 0)).life(10);
                        if (a % 5 == 0) snowPuff(x + r2(), y + 0.3, z + r2(), 1.2f, 24, 0); // 壳外雪雾翻滚
                        // On tick 56 the shell bursts into a shatter and the ticker ends by
                        // returning false.
                        if (a == 56) { shatter(x, y + 0.6, z, 1.8f); return false; }
                        return true;
                    }
                });
                return true;
            }
            // Shatter, a two-ring crystal burst of radius 3.2, and a camera shake.
            case "ice_6": shatter(x, y, z, 1.8f); crystalBurst(x, y, z, 3.2, 2, 2.2f, 50); shake(x, y, z, 1.0f, 10); return true;
            case "ice_7": { // 霰弹：闪光 + 震屏 + 碎裂 + 大片霜地与冰棱群 + 暴风雪
                P(x, y + 1.0, z).tile(40).size(6f, 10f).col(A(WHITE, 0.9f), A(PALE, 0)).life(8);
                shake(x, y, z, 2.4f, 18);
                shatter(x, y, z, 2.6f);
                frost(x, y, z, 16f, 120, 0);
                // Three rings at radius 6 hold 5, 8 and 13 crystals: (int)4.4, (int)8.8 and
                // (int)13.2, with 4.4 raised to the minimum of 5.
                crystalBurst(x, y, z, 6.0, 3, 3.4f, 70);
                for (int i = 0; i < 3; i++) { // 地面放射纹，逐层扩散
                    P(x, y + 0.06, z).tile(36).flat().size(0.5f, 12f + i * 3).col(A(PALE, 0.9f), A(ICE, 0)).life(14 + i * 3).delay(i * 3);
                }
                // 升腾的暴风雪
                run(new VfxManager.Ticker() {
                    public boolean tick(int a) {
                        // Puffs spawn on even ticks and climb 0.45 per tick up to 4.5 above the
                        // base. From tick 9 on, two more puffs appear on a radius-2 circle.
                        if (a % 2 == 0) { double h = Math.min(a, 10) * 0.45; snowPuff(x + r2(), y + 0.8 + h, z + r2(), f(2.4f, 3.4f), 46, 0);
                            if (a > 8) for (int i = 0; i < 2; i++) { double an = rnd() * Math.PI * 2; snowPuff(x + cos(an) * 2, y + 0.8 + h, z + sin(an) * 2, f(2.6f, 3.6f), 40, 0); } }
                        // The ticker stops at tick 22.
                        return a < 22;
                    }
                });
                return true;
            }
            default: return false;
        }
    }

    static boolean once(String k, int[] c, EntitySpellField f, double x, double y, double z, float rad, float yaw, double fx, double fz, int age) {
        // def() is called before the key is checked, so f must not be null even for keys this
        // method does not handle.
        SpellDef s = f.def();
        switch (k) {
            case "ice_2": { // 冰浪：沿 yaw 向前推进的冰雪浪潮 + 沿途霜地 + 末端冰棱弧
                // Later ages still return true so the key counts as handled, but only age 1 starts
                // the ticker.
                if (age != 1) return true; // 只在生成帧启动
                // The wave origin is moved back along the facing by half the radius, capped at
                // 2.5. Radius 8 gives 2.5 and radius 3 gives 1.5.
                double back = Math.min(2.5, s.radius / 2f);
                double ox = x - fx * back, oz = z - fz * back, oy = y - 1;
                double R = s.radius; double yw = yaw;
                run(new VfxManager.Ticker() {
                    public boolean tick(int a) {
                        for (int i = 0; i < 10; i++) { // 浪潮前沿，飞快推进
                            // Front particles fan out by up to r()*1.2 rad around the yaw. The
                            // index mod 4 picks the look: 0 is snow fog, 1 is a pale tile 23, and
                            // 2 or 3 is a white flake.
                            double an = yw + r() * 1.2; double sp = f(0.45f, 0.7f);
                            double dfx = -sin(an), dfz = cos(an);
                            P(ox + dfx * 0.8, oy + 1.4 + r() * 0.3, oz + dfz * 0.8).tile(i % 4 == 0 ? 58 : (i % 4 == 1 ? 23 : 55))
                                    .size(i % 4 == 0 ? 0.7f : (i % 4 == 1 ? 0.6f : 0.35f), i % 4 == 0 ? 2f : 0.25f)
                                    .col(A(i % 4 == 0 ? SNOWC : (i % 4 == 1 ? PALE : WHITE), i % 4 == 0 ? 0.3f : 1), A(ICE, 0)).life((int) (R / sp))
                                    .vel(dfx * sp, -0.03, dfz * sp).drag(0.97f).spin((float) (rnd() * 6), 0.15f);
                        }
                        if (a % 2 == 0) {
                            // The frost distance catches up with the front, (a+1)*R/10, and
                            // reaches R at tick 9.
                            double d = Math.min(R, (a + 1) * R / 10);
                            for (int i = 0; i < 2; i++) { // 沿途霜地跟上推进前沿
                                double an = yw + r() * 1.1;
                                frost(ox - sin(an) * d, oy, oz + cos(an) * d, f(1.6f, 2.4f), 60, 0);
                            }
                        }
                        // On tick 10, seven crystals span yaw±0.55 rad in steps of 1.1/6 at 0.85R,
                        // facing the origin.
                        if (a == 10) for (int i = 0; i < 7; i++) { // 弧顶冰棱林立
                            double an = yw - 0.55 + i * 1.1 / 6; crystal(ox - sin(an) * R * 0.85, oy, oz + cos(an) * R * 0.85, ox, oz, f(1.1f, 1.7f), 40, i);
                        }
                        return a < 12;
                    }
                });
                return true;
            }
            case "ice_8": { // 永恒之冬：汇聚 → 霜印扩展 → 冰棱群生 → 终爆
                // Later ages return true. Every stage of the sequence runs from this single
                // ticker.
                if (age != 1) return true; // 阶段序列由本 Ticker 自排
                // Radius is at least 6, even for small fields.
                double R = Math.max(6f, s.radius);
                run(new VfxManager.Ticker() {
                    public boolean tick(int a) {
                        // ① 第 0 帧：中心光柱 + 四周冰粒向中心汇聚
                        if (a == 0) { P(x, y + 1, z).tile(0).size(4f, 18f).col(A(ICE, 0.6f), A(BLUE, 0)).life(30);
                            for (int i = 0; i < 40; i++) { double tx = x + r2() * R, tz = z + r2() * R;
                                P(tx, y + 0.5 + rnd() * 4, tz).tile(55).size(0.35f, 0.1f).col(A(WHITE, 1), A(PALE, 0)).life(18).attract(x, y + 1, z, 0.04f).spin((float) (rnd() * 6), 0.2f); } }
                        // ② 前 16 帧：霜印自内向外扩展 + 雪雾外溢
                        if (a < 16) { double d = R * (a + 1) / 16;
                            P(x, y + 0.04, z).tile(56).flat().size((float) d * 2.2f).col(A(PALE, 0.9f), A(PALE, 0.9f)).life(2).spin(0.6f, 0);
                            for (int i = 0; i < 6; i++) { double an = rnd() * Math.PI * 2;
                                P(x + cos(an) * d, y + 0.2, z + sin(an) * d).tile(58).size(1f, 2f).col(A(SNOWC, 0.6f), A(PALE, 0)).life(20).vel(cos(an) * 0.05, 0.02, sin(an) * 0.05); }
                        }
                        // ③ 第 16 帧：整片霜地
                        if (a == 16) { frost(x, y, z, (float) R * 2.3f, 140, 0); }
                        // ④ 第 4 帧起冰棱群生长（四圈），前 20 帧持续轻震
                        if (a == 4) { crystalBurst(x, y, z, R, 4, 4.5f, 42); }
                        // A light shake on ticks 0, 4, 8, 12 and 16.
                        if (a % 4 == 0 && a < 20) shake(x, y, z, 0.6f, 4);
                        // ⑤ 第 30 帧：闪光 + 重震 + 十二处碎冰与雪团 + 地面放射纹
                        if (a == 30) { P(x, y + 2, z).tile(40).size(8f, 16f).col(A(WHITE, 0.9f), A(PALE, 0)).life(10);
                            shake(x, y, z, 2.6f, 18);
                            // Twelve bursts 30° apart, each at a random distance between 0.3R and
                            // R.
                            for (int k2 = 0; k2 < 12; k2++) { double an = k2 * Math.PI / 6, rr = R * (0.3 + rnd() * 0.7);
                                shards(x + cos(an) * rr, y + 1.5, z + sin(an) * rr, 8, 0.3f, 30);
                                snowPuff(x + cos(an) * rr, y + 1, z + sin(an) * rr, 3f, 40, ri(4)); }
                            P(x, y + 0.06, z).tile(36).flat().size(1f, (float) R * 2.8f).col(A(WHITE, 0.95f), A(ICE, 0)).life(14);
                        }
                        // The ticker stops at tick 32, two ticks after the final burst.
                        return a < 32;
                    }
                });
                return true;
            }
            default: return false;
        }
    }

    static boolean aura(String k, int[] c, EntitySpellField f, double x, double y, double z, int age) {
        if (!k.equals("ice_4")) return false;
        // The aura follows the owner when there is one. Otherwise it stays at the field position.
        Entity o = f.ownerEntity(); if (o != null) { x = o.field_70165_t; y = o.field_70163_u; z = o.field_70161_v; }
        // end falls from 1 over the last 10 ticks of the field's life, and grow rises over the
        // first 14. With life 100 and age 7, g is min(1, 0.5), which is 0.5.
        float end = Math.min(1, (f.life - age) / 10f);
        float grow = Math.min(1, age / 14f); // 开场渐显
        float g = Math.min(end, grow);
        // The opening frost, eight crystals and 24 circling shards spawn only on age 1.
        if (age == 1) { frost(x, y, z, 3.4f, 60, 0); for (int i = 0; i < 8; i++) { double an = i * Math.PI / 4; crystal(x + cos(an) * 0.9, y, z + sin(an) * 0.9, x, z, f(1.4f, 2.0f), 18, i / 2); }
            for (int i = 0; i < 24; i++) P(x, y + 0.1, z).tile(53).size(0.4f, 0.15f).col(A(PALE, 1), A(ICE, 0)).life(20).orbit(x, z, i * 0.8, 0.8, 0.3, -0.01, 0.1).delay(i / 3); } // 冰片盘旋
        // 六片冰屏环绕施法者
        for (int i = 0; i < 6; i++) {
            // Six screens 60° apart orbit at radius 0.95, turning 0.12 rad per tick. Each bobs
            // ±0.25 with its own phase i.
            double an = age * 0.12 + i * Math.PI / 3, px = x + cos(an) * 0.95, py = y + 1 + sin(age * 0.1 + i) * 0.25, pz = z + sin(an) * 0.95;
            P(px, py, pz).tile(53).size(0.55f * g).col(A(ICE, 0.85f), A(ICE, 0.85f)).life(2).normal().spin((float) an, 0);
            P(px, py, pz).tile(53).size(0.58f * g).col(A(PALE, 0.5f), A(PALE, 0.5f)).life(2).spin((float) an, 0); // 双层感
        }
        P(x, y + 1, z).tile(0).size(2.4f * g, 3f * g).col(A(ICE, 0.15f), A(ICE, 0.15f)).life(2); // 周身寒光
        P(x, y + 0.04, z).tile(56).flat().size(2.4f * g).col(A(PALE, 0.5f), A(PALE, 0.5f)).life(2).spin(0.3f, 0); // 脚下霜印
        if (age % 3 == 0) P(x + r2() * 0.6, y + 0.4 + rnd() * 1.6, z + r2() * 0.6).tile(59).size(0.35f, 0).col(A(WHITE, g), A(PALE, 0)).life(8); // 高光内闪
        if (age % 4 == 0) P(x + r2() * 0.8, y + 2.2, z + r2() * 0.8).tile(55).size(0.2f, 0.05f).col(A(WHITE, 0.9f * g), A(PALE, 0)).life(30).vel(0, -0.04, 0).spin(0, 0.08f); // 飘落雪粒
        return true;
    }

    static boolean area(String k, int[] c, EntitySpellField f, double x, double y, double z, float rad, int age) {
        if (!k.equals("ice_5")) return false;
        // Radius is at least 3. g fades the field in over 12 ticks and out over the last 10.
        double R = Math.max(3f, rad);
        float g = Math.min(Math.min(1, age / 12f), Math.min(1, (f.life - age) / 10f));
        // The ground frost is spawned once and lasts f.life+30, so it outlasts the field.
        if (age == 1) frost(x, y, z, (float) R * 2.4f, f.life + 30, 0);
        // 上空云层
        for (int i = 0; i < 4; i++) P(x + r2() * R, y + 5.5 + r() * 0.8, z + r2() * R).tile(58)
                    .normal().size(f(3f, 4.2f) * g).col(A(0x9AAAC4, 0.75f), A(0x9AAAC4, 0.75f)).life(2).spin((float) (rnd() * 6), 0);
        P(x, y + 5.5, z).tile(0).size((float) R * 2.6f * g, 3f).col(A(ICE, 0.2f), A(ICE, 0.2f)).life(2);               // 云底寒光
        // Snow spawns 2 blocks toward -x, against the +x drift of its slanted velocity
        // (0.16,-0.22,0.03).
        for (int i = 0; i < 22; i++) P(x + r2() * R - 2, y + 5.2, z + r2() * R).tile(i % 3 == 0 ? 23 : 55)                   // 斜落的雪与冰粒
                    .size(i % 3 == 0 ? 0.5f : f(0.22f, 0.42f), 0.15f).col(A(WHITE, g), A(PALE, 0)).life(24)
                    .vel(0.16, -0.22, 0.03).spin((float) (rnd() * 6), 0.2f);
        for (int i = 0; i < 3; i++) {
            double an = rnd() * Math.PI * 2, rr = rnd() * R;
            P(x + cos(an) * rr, y + 0.4 + rnd() * 1.6, z + sin(an) * rr).tile(58) // 领域内盘旋雪雾
                    .size(f(1.2f, 1.8f) * g, 2.4f).col(A(SNOWC, 0.22f), A(PALE, 0)).life(20)
                    .orbit(x, z, an, rr, 0.12, 0.01, 0.02);
            P(x + cos(an) * rr, y + 0.6 + rnd() * 1.5, z + sin(an) * rr).tile(23)             // 盘旋冰粒
                    .size(0.8f, 0.3f).col(A(PALE, 0.8f), A(ICE, 0)).life(10).orbit(x, z, an, rr, 0.2, 0, 0.01);
        }
        P(x, y + 0.05, z).tile(56).flat().size((float) R * 2.3f * g).col(A(PALE, 0.55f), A(PALE, 0.55f)).life(2).spin(0.2f, 0);   // 雪地整片覆盖
        // 自上而下坠落的冰棱，12 帧后落地碎裂
        if (age % 6 == 0) {
            // ix and iz are fixed here so the delayed ticker below hits the same spot the icicle
            // falls to.
            double ix = x + r2() * R * 0.8, iz = z + r2() * R * 0.8;
            // Falling at 0.42 per tick for 12 ticks covers 5.04, about the 5.0 starting height.
            P(ix, y + 5.0, iz).tile(53).size(0.9f).col(A(PALE, 1), A(ICE, 1)).life(12).vel(0, -0.42, 0);  // 垂直坠落
            // On tick 12 the icicle breaks into shards and frost at ground level, and the ticker
            // ends.
            run(new VfxManager.Ticker() { public boolean tick(int a) { if (a == 12) { shards(ix, y + 0.2, iz, 8, 0.15f, 18); frost(ix, y, iz, 1.6f, 40, 0); return false; } return true; } });
        }
        // Every 8 ticks a crystal is added, its height scaled by the fade g.
        if (age % 8 == 0) crystal(x + r2() * R * 0.8, y, z + r2() * R * 0.8, x, z, f(1.0f, 1.8f) * g, 40, 0); // 冰棱添柱
        return true;
    }

    static boolean finale(String k, int[] c, EntitySpellField f, double x, double y, double z, float rad) {
        if (!k.equals("ice_5")) return false;
        // Closing burst for the ice_5 field: two crystal rings at its radius (minimum 3) and a
        // shatter of size 2.
        crystalBurst(x, y, z, Math.max(3f, rad), 2, 2.4f, 40);
        shatter(x, y, z, 2f);
        return true;
    }
}
