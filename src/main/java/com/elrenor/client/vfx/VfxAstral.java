/*
 * Builds star-themed spell visuals by chaining builder calls on the effects returned by P and B.
 * The per-key routines core, trail, impact and once each return true when they recognise the key
 * and false otherwise. cast adds more layers as the spell's index reaches 2, 4 and 6. once reacts
 * only to four keys, and for three of them it hands a VfxManager.Ticker to run at age 1; each
 * ticker's tick returns false once its counter passes a fixed limit. stardust and glintBurst are
 * shared helpers used by the other routines.
 */
package com.elrenor.client.vfx;

import com.elrenor.magic.EntitySpellField;
import com.elrenor.magic.SpellDef;

import net.minecraft.entity.Entity;

/**
 * 星芒主题特效：施放、光弹、拖尾、命中与命格。
 */
final class VfxAstral {
    static final int STAR5 = 254, NEBULA = 255, GALAXY = 256, CONSTEL = 257,
            SWORD = 232, MOON = 241, HALO = 230, BLADE = 224, SIGIL = 246;
    // 调色板
    static final int GLINT = 0x6AB8FF, ICEB = 0xC8E8FF, INDIGO = 0x4A3AC0,
            VIOLET = 0x9A7AFF, GOLDS = 0xFFE8A0, WHITE = 0xFFFFFF;

    private VfxAstral() {
    }

    private static Vfx P(double x, double y, double z) {
        return VfxScripts.P(x, y, z);
    }

    private static VfxBeam B(double x0, double y0, double z0, double x1, double y1, double z1) {
        return VfxScripts.B(x0, y0, z0, x1, y1, z1);
    }

    private static int A(int rgb, float a) {
        return VfxScripts.A(rgb, a);
    }

    private static double r() {
        return VfxScripts.r();
    }

    /**
     * Doubles VfxScripts.r() so cast, nebula and burst placements scatter over twice the spread of
     * r().
     */
    private static double r2() {
        return VfxScripts.r() * 2D;
    }

    private static float f(float a, float b) {
        return VfxScripts.f(a, b);
    }

    private static double rnd() {
        return VfxScripts.R.nextDouble();
    }

    private static int ri(int n) {
        return VfxScripts.R.nextInt(n);
    }

    private static double cos(double a) {
        return Math.cos(a);
    }

    private static double sin(double a) {
        return Math.sin(a);
    }

    private static void run(VfxManager.Ticker t) {
        VfxManager.INSTANCE.run(t);
    }

    private static void shake(double x, double y, double z, float p, int t) {
        VfxManager.INSTANCE.shake(x, y, z, p, t);
    }

    /**
     * 星尘 — 星粒向四周散开后减速漂移
     */
    static void stardust(double x, double y, double z, int n, double R, float speed, int life) {
        // Every third grain (i = 0, 3, 6…) uses the STAR5 tile at a random larger size, and every
        // fourth is tinted GOLDS. Life is life/2 + ri(life), so life 24 gives 12 to 35. The
        // horizontal heading a is uniform around the circle, the vertical speed is scaled by 0.6,
        // and drag 0.93 makes the grains slow into a drift.
        for (int i = 0; i < n; i++) {
            double a = rnd() * Math.PI * 2;
            double b = r() * 2;
            P(x + r() * R, y + r() * R, z + r() * R)
                    .tile(i % 3 == 0 ? STAR5 : 1)
                    .size(i % 3 == 0 ? f(0.2f, 0.35f) : 0.15f, 0f)
                    .col(A(i % 4 == 0 ? GOLDS : ICEB, 1f), A(GLINT, 0f))
                    .life(life / 2 + ri(life))
                    .vel(cos(a) * speed, b * speed * 0.6, sin(a) * speed)
                    .drag(0.93f)
                    .spin((float) (rnd() * 6), 0.10f);
        }
    }

    // 命中星闪，big 为整体缩放
    static void glintBurst(double x, double y, double z, float big) {
        // big scales the flash sizes, the grain count and the grain speed together: big 0.8 gives
        // (int) 14.4 = 14 grains at speed 0.16, and big 2.4 gives 43 grains at speed 0.48.
        P(x, y, z).tile(40).size(2.4f * big, 4.0f * big).col(A(WHITE, 1f), A(GLINT, 0f)).life(7);
        P(x, y, z).tile(STAR5).size(0.5f, 3.2f * big).col(A(ICEB, 1f), A(GLINT, 0f)).life(10).spin((float) (rnd() * 6), 0.15f);
        P(x, y, z).tile(36).size(0.4f, 4.0f * big).col(A(GLINT, 0.9f), A(INDIGO, 0f)).life(10);
        stardust(x, y, z, (int) (18 * big), 0.3, 0.20f * big, 24);
    }

    /**
     * 施放 — 地面法阵与环绕星粒，阶位越高叠加层数越多
     */
    static void cast(Entity pl, double x, double y, double z, double yaw, SpellDef s) {
        // t is the spell index. It widens the sigil's end size to 2.8 + 0.3t and adds three
        // orbiting grains per step: t = 4 gives 24 grains. delay(i / 3) uses integer division, so
        // the grains start in batches of three (0,0,0,1,1,1,…).
        int t = s.index;
        // 法阵展开 + 环绕星粒
        P(x, y + 0.05, z).tile(SIGIL).flat().size(1f, 2.8f + t * 0.3f).col(A(GLINT, 0.95f), A(INDIGO, 0f)).life(22).spin(0f, 0.12f);
        for (int i = 0; i < 12 + t * 3; i++) {
            P(x, y + 0.2, z).tile(i % 3 == 0 ? STAR5 : 1)
                    .size(i % 3 == 0 ? 0.3f : 0.15f, 0.05f).col(A(i % 4 == 0 ? GOLDS : ICEB, 1f), A(GLINT, 0f))
                    .life(22 + ri(8)).orbit(x, z, i * 0.7, 0.8, 0.2, 0.01, 0.09).delay(i / 3);
        }
        // 阶位 ≥ 2：周围浮现星座
        if (t >= 2) {
            // Three constellations sit at a random bearing two blocks out, each 4 delay units
            // after the previous one.
            for (int i = 0; i < 3; i++) {
                double an = rnd() * Math.PI * 2;
                P(x + cos(an) * 2, y + f(1.5f, 3), z + sin(an) * 2)
                        .tile(CONSTEL).size(0.5f, 2f).col(A(ICEB, 0.9f), A(GLINT, 0f))
                        .life(34).fadeIn(0.2f).spin((float) (rnd() * 6), 0f).delay(i * 4);
            }
        }
        // The thresholds are cumulative, so index 4 also gets the constellation layer and index 6
        // gets every layer.
        if (t >= 4) {
            for (int i = 0; i < 3; i++) {
                P(x + r2() * 2, y + 5 + r(), z + r2() * 2)
                        .tile(NEBULA).size(3f, 5f).col(A(i == 1 ? VIOLET : GLINT, 0.6f), A(INDIGO, 0f))
                        .life(40).fadeIn(0.2f).spin((float) (rnd() * 6), 0.01f);
            }
            // Eight falling stars start five blocks up and fall at 0.35 per unit of life; their
            // delays run 4, 7, …, 25.
            for (int i = 0; i < 8; i++) {
                P(x + r2() * 2.5, y + 5, z + r2() * 2.5)
                        .tile(STAR5).size(0.3f, 0.1f).col(A(GOLDS, 1f), A(ICEB, 0f))
                        .life(14).vel(0, -0.35, 0).delay(4 + i * 3);
            }
        }
        if (t >= 6) {
            P(x, y + 8, z).tile(GALAXY).flat().size(1f, 10f)
                    .col(A(VIOLET, 0.9f), A(GLINT, 0f)).life(46).spin(0f, 0.04f).fadeIn(0.2f);
        }
    }

    /**
     * 光弹本体，每帧绘制
     */
    static boolean core(String k, double x, double y, double z, double dx, double dy, double dz, float sz, int age) {
        // Every effect here has life 2, so the body lasts only briefly and must be issued again on
        // each call; spin uses age so the sprite appears to rotate over successive calls. Keys not
        // listed fall through to return false.
        switch (k) {
            case "astral_1": {
                P(x, y, z).tile(53).size(1.1f).col(A(GLINT, 1f), A(GLINT, 1f)).life(2).spin(age * 0.5f, 0f);
                P(x, y, z).tile(0).size(1.5f).col(A(GLINT, 0.6f), A(GLINT, 0.6f)).life(2);
                return true;
            }
            case "astral_2": {
                P(x, y, z).tile(40).size(2.2f).col(A(WHITE, 1f), A(WHITE, 1f)).life(2).spin(age * 0.2f, 0f);
                P(x, y, z).tile(0).size(3.4f).col(A(GLINT, 0.7f), A(GLINT, 0.7f)).life(2);
                // The two beams stretch back 4 and 3 multiples of (dx, dy, dz), so their length
                // follows the magnitude of the direction vector.
                B(x - dx * 4, y - dy * 4, z - dz * 4, x, y, z).width(0.7f).col(A(GLINT, 0.45f)).life(3);
                B(x - dx * 3, y - dy * 3, z - dz * 3, x, y, z).width(0.22f).col(A(ICEB, 0.9f)).life(3);
                return true;
            }
            case "astral_3": {
                // (-dz, dx) is the horizontal perpendicular of the heading, normalised. The 1e-4
                // keeps the division finite when the heading is straight up or down. For example,
                // dx = 3 and dz = 4 give (-4, 3) / 5.0001.
                double px = -dz, pz = dx, pl = Math.sqrt(px * px + pz * pz) + 1e-4;
                px /= pl;
                pz /= pl;
                P(x, y, z).tile(SWORD).axes(px, 0, pz, -dx, -dy, -dz).size(1.8f).col(A(ICEB, 0.95f), A(ICEB, 0.95f)).life(2);
                P(x, y, z).tile(SWORD).axes(px, 0, pz, -dx, -dy, -dz).size(2.1f).col(A(GLINT, 0.5f), A(GLINT, 0.5f)).life(2);
                // The third sword takes the vertical axis instead of the horizontal perpendicular,
                // so it crosses the first two.
                P(x, y, z).tile(SWORD).axes(0, 1, 0, -dx, -dy, -dz).size(1.8f).col(A(ICEB, 0.95f), A(ICEB, 0.95f)).life(2);
                P(x, y, z).tile(0).size(1.2f).col(A(GLINT, 0.4f), A(GLINT, 0.4f)).life(2);
                return true;
            }
            case "astral_5": {
                P(x, y, z).tile(STAR5).size(1.2f).col(A(GOLDS, 1f), A(GOLDS, 1f)).life(2).spin(age * 0.3f, 0f);
                P(x, y, z).tile(0).size(2f).col(A(GLINT, 0.5f), A(GLINT, 0.5f)).life(2);
                return true;
            }
            case "astral_6": {
                P(x, y, z).tile(MOON).size(3.6f).col(A(0x9AB8E8, 1f), A(0x9AB8E8, 1f)).life(2).normal().spin(age * 0.05f, 0f);
                P(x, y, z).tile(HALO).size(4.6f).col(A(GLINT, 0.8f), A(GLINT, 0.8f)).life(2);
                P(x, y, z).tile(0).size(7f).col(A(INDIGO, 0.4f), A(INDIGO, 0.4f)).life(2);
                return true;
            }
            case "astral_8": {
                P(x, y, z).tile(STAR5).size(1.2f).col(A(WHITE, 1f), A(WHITE, 1f)).life(2).spin(age * 0.25f, 0f);
                P(x, y, z).tile(0).size(2.2f).col(A(GLINT, 0.6f), A(GLINT, 0.6f)).life(2);
                return true;
            }
        }
        return false;
    }

    /**
     * 拖尾
     */
    static boolean trail(String k, double x, double y, double z, double dx, double dy, double dz, float sz, int age, int i) {
        // i is the caller's trail index. The i % 2 test emits on even indices only, halving the
        // density. astral_8 draws its beams only at i == 0, and each lasts 40.
        switch (k) {
            case "astral_1":
            case "astral_3": {
                if (i % 2 == 0)
                    P(x, y, z).tile(1).size(0.15f, 0f).col(A(ICEB, 1f), A(GLINT, 0f)).life(14);
                return true;
            }
            case "astral_2":
            case "astral_5": {
                if (i % 2 == 0) stardust(x, y, z, 1, 0.3, 0.02f, 20);
                return true;
            }
            case "astral_6": {
                if (i % 2 == 0)
                    P(x + r() * 2, y + r() * 2, z + r() * 2)
                            .tile(55).size(0.3f, 0.1f).col(A(ICEB, 1f), A(GLINT, 0f))
                            .life(24).vel(0, -0.02, 0).spin(0f, 0.10f);
                return true;
            }
            case "astral_8": {
                if (i == 0) {
                    B(x - dx * 3, y - dy * 3, z - dz * 3, x, y, z).width(0.05f).col(A(ICEB, 0.9f)).life(40);
                    B(x - dx * 3, y - dy * 3, z - dz * 3, x, y, z).width(0.18f).col(A(GLINT, 0.35f)).life(40);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 命中
     */
    static boolean impact(String k, double x, double y, double z, float rad) {
        switch (k) {
            case "astral_1":
            case "astral_3": {
                // glintBurst is raised 0.6 above the hit point. Scale 0.8 gives 14 grains, and
                // scale 1.6 below gives 28.
                glintBurst(x, y + 0.6, z, 0.8f);
                return true;
            }
            case "astral_2": {
                glintBurst(x, y + 0.6, z, 1.6f);
                P(x, y + 0.06, z).tile(36).flat().size(0.4f, 5f).col(A(GLINT, 0.9f), A(INDIGO, 0f)).life(12);
                shake(x, y, z, 0.8f, 8);
                return true;
            }
            case "astral_5": {
                glintBurst(x, y + 0.4, z, 0.9f);
                return true;
            }
            // The strongest hit combines a 2.4 burst (43 grains), a moon sprite, two staggered
            // ground rings and a long-lived ground tile lasting 60, then shakes at 1.4 for 12.
            case "astral_6": {
                glintBurst(x, y + 1, z, 2.4f);
                P(x, y + 1, z).tile(MOON).size(3.6f, 7f).col(A(0x9AB8E8, 0.8f), A(GLINT, 0f)).life(12).normal();
                for (int i = 0; i < 2; i++)
                    P(x, y + 0.06, z).tile(36).flat().size(0.5f, 8f + i * 2).col(A(ICEB, 0.9f), A(GLINT, 0f)).life(14 + i * 3).delay(i * 2);
                P(x, y + 0.05, z).tile(56).flat().size(1f, 7f).col(A(ICEB, 0.8f), A(GLINT, 0f)).life(60);
                shake(x, y, z, 1.4f, 12);
                return true;
            }
            case "astral_8": {
                P(x, y + 0.8, z).tile(STAR5).size(0.5f, 2f).col(A(WHITE, 1f), A(GLINT, 0f)).life(40).spin(0f, 0.05f);
                stardust(x, y + 0.8, z, 8, 0.3, 0.10f, 20);
                return true;
            }
        }
        return false;
    }

    /**
     * 命格 — 只在 age == 1 时启动，后续帧由 Ticker 驱动
     */
    static boolean once(String k, EntitySpellField f, double x, double y, double z, float rad, float yaw, double fx, double fz, int age) {
        // Only astral_4, astral_5, astral_7 and astral_9 are claimed. For those keys any age other
        // than 1 returns true without drawing, so the effects start exactly once.
        SpellDef s = f.def();
        if (!(k.equals("astral_4") || k.equals("astral_5") || k.equals("astral_7") || k.equals("astral_9")))
            return false;
        if (age != 1) return true;
        {
            // back pulls the origin behind the caster against the facing (fx, fz) and is capped at
            // 2.5. Radius 3 gives 1.5, and radius 8 gives 2.5. oy sits one block below y.
            double back = Math.min(2.5, s.radius / 2.0f);
            double ox = x - fx * back, oz = z - fz * back, oy = y - 1;
            double ffx = fx, ffz = fz;
            switch (k) {
                case "astral_4": {
                    double R = s.radius;
                    run(new VfxManager.Ticker() {
                        public boolean tick(int a) {
                            // The sweep angle moves from base - 1.2 to base + 1.2 radians over a =
                            // 0..8, and min clamps it afterwards. For example, a = 4 gives base,
                            // which is straight along the facing.
                            double base = Math.atan2(ffz, ffx);
                            double an = base - 1.2 + 2.4 * Math.min(1.0, a / 8.0);
                            double cx = cos(an), cz = sin(an);
                            // 横扫星弧
                            double hx = ox + cx * R * 0.5, hz = oz + cz * R * 0.5;
                            if (a <= 8) {
                                P(hx, oy + 1.3, hz).tile(SWORD).axes(-cz, 0, cx, -cx, 0, -cz).size((float) R * 1.1f).col(A(ICEB, 0.95f), A(ICEB, 0.95f)).life(2);
                                P(hx, oy + 1.3, hz).tile(SWORD).axes(-cz, 0, cx, -cx, 0, -cz).size((float) R * 1.25f).col(A(GLINT, 0.5f), A(GLINT, 0.5f)).life(2);
                                // 身后星屑拖尾
                                for (int i = 0; i < 4; i++) {
                                    // Four grains lag behind the blade at 0.1-radian steps, each
                                    // at a random distance of 30% to 100% of R.
                                    double b = an - i * 0.1, dd = R * (0.3 + rnd() * 0.7);
                                    P(ox + cos(b) * dd, oy + 1.3, oz + sin(b) * dd).tile(1).size(0.2f, 0f).col(A(ICEB, 1f), A(GLINT, 0f)).life(14);
                                }
                                if (a % 3 == 0)
                                    P(ox + cx * R * 0.85, oy + 1.3, oz + cz * R * 0.85).tile(24).plane(cx, 0, cz).size(1.6f, 2.6f).col(A(GLINT, 0.5f), A(INDIGO, 0f)).life(7);
                            }
                            // On the final sweep tick a burst of 20 grains fills the area 0.7 R
                            // ahead; returning a < 9 makes tick report false from a = 9.
                            if (a == 8)
                                stardust(ox + ffx * R * 0.7, oy + 1.3, oz + ffz * R * 0.7, 20, R * 0.5, 0.15f, 24);
                            return a < 9;
                        }
                    });
                    return true;
                }
                case "astral_9": {
                    double R = s.radius;
                    run(new VfxManager.Ticker() {
                        public boolean tick(int a) {
                            // The blade travels forward from distance 1 at a = 0 to distance R at
                            // a = 8: R = 5 and a = 4 give d = 3. Its size grows as 2.5 + 0.7d, so
                            // it is 4.6 at that point.
                            double d = 1 + (R - 1) * a / 8.0;
                            // (sx, sz) is the horizontal perpendicular of the facing; the 0.1
                            // vertical component tilts the blade's second axis slightly.
                            double sx = -ffz, sz = ffx;
                            float size = (float) (2.5 + d * 0.7);
                            double cx = ox + ffx * d, cz = oz + ffz * d;
                            P(cx, oy + 1.3, cz).tile(BLADE).axes(ffx, 0, ffz, sx, 0.1, sz).size(size).col(A(ICEB, 1f), A(ICEB, 1f)).life(2);
                            // A larger violet copy trails 0.4 behind the main blade along the
                            // facing.
                            P(cx - ffx * 0.4, oy + 1.3, cz - ffz * 0.4).tile(BLADE).axes(ffx, 0, ffz, sx, 0.1, sz).size(size * 1.25f).col(A(VIOLET, 0.55f), A(VIOLET, 0.55f)).life(2);
                            stardust(cx, oy + 1.3, cz, 4, size * 0.5, 0.05f, 20);
                            return a < 8;
                        }
                    });
                    return true;
                }
                case "astral_7": {
                    // The radius is at least 5, so small fields still draw a wide gathering ring.
                    double R = Math.max(5.0f, s.radius);
                    run(new VfxManager.Ticker() {
                        public boolean tick(int a) {
                            if (a < 12) {
                                // While a < 12, six stars per tick appear on a ring of radius R
                                // and are attracted toward the centre, and the core flash grows as
                                // 1 + 0.15a (2.65 at a = 11).
                                for (int i = 0; i < 6; i++) {// 星粒向中心汇聚
                                    double an = rnd() * Math.PI * 2, b = r() * 2;
                                    P(x + cos(an) * R, y + 1.5 + b * 2, z + sin(an) * R).tile(STAR5).size(0.3f, 0.1f).col(A(ICEB, 1f), A(GLINT, 0f)).life(12).attract(x, y + 1.5, z, 0.09f);
                                }
                                P(x, y + 1.5, z).tile(40).size(1 + a * 0.15f).col(A(WHITE, 1f), A(WHITE, 1f)).life(2).spin(a * 0.3f, 0f);
                            }
                            // At a = 12 the gathered energy bursts: rings scaled by R, ten
                            // nebulae, 50 grains and a shake at 2.4 for 18. Returning a < 13 makes
                            // tick report false from a = 13.
                            if (a == 12) {// 汇聚完成后爆发
                                P(x, y + 1.5, z).tile(40).size(6f, 16f).col(A(WHITE, 1f), A(GLINT, 0f)).life(12);
                                for (int i = 0; i < 3; i++)
                                    P(x, y + 1.5, z).tile(36).size(0.5f, (float) R * 2.6f + i * 3).col(A(i == 1 ? VIOLET : GLINT, 0.9f), A(INDIGO, 0f)).life(14 + i * 3).delay(i * 2);
                                P(x, y + 0.06, z).tile(36).flat().size(0.5f, (float) R * 3f).col(A(ICEB, 0.9f), A(GLINT, 0f)).life(16);
                                for (int i = 0; i < 10; i++)
                                    P(x + r2() * 3, y + 1.5 + r2() * 2, z + r2() * 3).tile(NEBULA).size(2f, 6f).col(A(i % 2 == 0 ? VIOLET : GLINT, 0.6f), A(INDIGO, 0f)).life(40).vel(r() * 0.15, r() * 0.08, r() * 0.15).spin((float) (rnd() * 6), 0.02f);
                                stardust(x, y + 1.5, z, 50, 0.5, 0.50f, 34);
                                shake(x, y, z, 2.4f, 18);
                            }
                            return a < 13;
                        }
                    });
                    return true;
                }
                case "astral_5": {
                    // astral_5 needs no ticker: at age 1 it places four nebulae and a galaxy disc
                    // eight blocks above the point.
                    for (int i = 0; i < 4; i++)
                        P(x + r2() * 2, y + 8, z + r2() * 2).tile(NEBULA).size(3f, 6f).col(A(i % 2 == 0 ? VIOLET : GLINT, 0.6f), A(INDIGO, 0f)).life(40).fadeIn(0.15f);
                    P(x, y + 8, z).tile(GALAXY).flat().size(1f, 7f).col(A(ICEB, 0.8f), A(GLINT, 0f)).life(40).spin(0f, 0.05f).fadeIn(0.15f);
                    return true;
                }
            }
        }
        return false;
    }
}
