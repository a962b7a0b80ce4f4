/*
 * Draws the light-school spell visuals. Each entry point takes a spell key and returns false for
 * keys it does not draw; otherwise it builds particles through P and beams through B, with colours
 * from A. The shared pieces flash, motes and halo are reused by cast, impact, once, aura, area and
 * finale. Timing comes from the age the caller passes: one-time parts run at age 1, repeating
 * parts use age modulo a period, and fade factors come from age and the field's life. Only the
 * light_5 strike schedules work of its own, through a VfxManager ticker.
 */
package com.elrenor.client.vfx;

import com.elrenor.magic.EntitySpellField;
import com.elrenor.magic.SpellDef;

import net.minecraft.entity.Entity;

/**
 * Light (light_*) spell visuals: cast, projectiles, impacts, one-shots, auras and the sanctuary field.
 */
final class VfxLight {
    /**
     * Holds only static helpers, and the private constructor keeps it from being instantiated.
     */
    private VfxLight() {}

    /**
     * Tile indices passed to tile(); other tiles in the methods below are written as plain
     * numbers.
     */
    static final int HALO = 230, CROSS2 = 231, SWORD = 232, SUNBURST = 233, RAYS = 235, GODRAY = 211;
    /**
     * RGB values; every colour below pairs one of them with an alpha through A, for example A(SUN,
     * 0) with alpha 0.
     */
    static final int WHITE = 0xFFFFFF, PALE = 0xFFF6D0, SUN = 0xFFE890, AMBER = 0xFFB030;

    /* === shorthands over VfxScripts / VfxManager === */

    private static Vfx P(double x, double y, double z) {
        // Each shorthand forwards unchanged to VfxScripts, VfxScripts.R or VfxManager.INSTANCE;
        // rnd and ri draw from the same VfxScripts.R the scripts use.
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

    /* === library === */

    /** White flash, a spinning cross of light and a spray of sparks. */
    static void flash(double x, double y, double z, float s) {
        // Every size and the spark count scale with s: at s = 1.6 the burst receives (int) (14 *
        // 1.6) = 22 and a spread of 0.288.
        P(x, y, z).tile(40).size(1.6f * s, 0.3f).col(A(WHITE, 1f), A(SUN, 0)).life(6);
        P(x, y, z).tile(CROSS2).size(0.5f * s, 2.2f * s).col(A(PALE, 1f), A(SUN, 0)).life(10).spin((float) (rnd() * 6), 0.05f);
        VfxScripts.burst(x, y, z, (int) (14 * s), 0.18f * s, 2, 0.2f, A(WHITE, 1f), A(SUN, 0), 14, 0f);
    }

    /** Motes of light drifting up from a disc of radius {@code rad}. */
    static void motes(double x, double y, double z, double rad, int n, int life) {
        for (int i = 0; i < n; i++) {
            // Polar placement: the angle a covers a full turn and the distance d reaches up to
            // rad, both from rnd(), so each mote starts on the disc at height y.
            double a = rnd() * Math.PI * 2, d = rnd() * rad;
            // Every third mote (i = 0, 3, 6, ...) uses tile 3 and the rest tile 2; life is life /
            // 2 + ri(life), so with life 30 each mote gets 15 plus ri(30).
            P(x + cos(a) * d, y, z + sin(a) * d).tile(i % 3 == 0 ? 3 : 2).size(f(0.15f, 0.3f), 0.05f)
                    .col(A(WHITE, 1f), A(SUN, 0)).life(life / 2 + ri(life)).vel(0, f(0.04f, 0.1f), 0).drag(0.97f);
        }
    }

    /** Halo floating over a head. */
    static void halo(double x, double y, double z, float s, float a) {
        // Both particles keep the same alpha at start and end, and the glow behind uses 0.4 of a;
        // aura passes its fade factor g as a.
        P(x, y, z).tile(HALO).flat().size(0.8f * s).col(A(SUN, a), A(SUN, a)).life(2);
        P(x, y, z).tile(0).size(0.9f * s).col(A(PALE, a * 0.4f), A(PALE, a * 0.4f)).life(2);
    }

    /* === caster effects, scaled by the spell index === */
    static void cast(Entity pl, double x, double y, double z, double yaw, SpellDef s) {
        // t, the spell's index, grows every part: the circle's second size term is 2.6 + 0.3t, the
        // halo's is 0.9 + 0.05t, and sz, used for the wings, is 0.7 + 0.12t, so t = 4 gives sz =
        // 1.18.
        int t = s.index;
        float sz = 0.7f + t * 0.12f;
        double bx = x + sin(yaw) * 0.7, bz = z - cos(yaw) * 0.7; // behind the caster
        // runic circle of light at the feet and a halo over the head
        P(x, y + 0.05, z).tile(101).flat().size(0.4f, 2.6f + t * 0.3f).col(A(SUN, 0.9f), A(AMBER, 0)).life(22).spin(0, 0.12f).fadeIn(0.1f);
        P(x, y + 2.3, z).tile(HALO).flat().size(0.3f, 0.9f + t * 0.05f).col(A(WHITE, 1f), A(SUN, 0)).life(20);
        // motes spiralling up around the caster
        for (int i = 0; i < 8 + t * 2; i++) {
            double a = i * Math.PI * 2 / (8 + t * 2);
            P(x, y + 0.2, z).tile(i % 3 == 0 ? 3 : 2).size(0.22f, 0.05f).col(A(WHITE, 1f), A(SUN, 0))
                    .life(20 + ri(8)).orbit(x, z, a, 0.9, 0.2, -0.01, 0.08).delay(i % 5);
        }
        // Parts are added as t rises. Wings appear from t = 1, placed at bx, bz with size argument
        // 1.3 + 0.22t, and their sixth argument switches from 3 to 4 at t = 4. A shaft and a burst
        // are added from t = 4.
        if (t >= 1) VfxShapes.wings(bx, y + 1.5, bz, yaw, 1.3 + t * 0.22, t >= 4 ? 4 : 3, WHITE, WHITE, SUN, 16, 16, 0.55f * sz, 14 + t, 0, false);
        if (t >= 4) { // a shaft of light onto the caster
            P(x, y + 5, z).tile(GODRAY).upright().size(1.2f, 10).col(A(PALE, 0.6f), A(SUN, 0)).life(24).fadeIn(0.2f);
            VfxScripts.burst(x, y + 1.6, z, 20 + t * 4, 0.25f, 16, 0.35f, A(WHITE, 1f), A(SUN, 0), 30, 0.004f);
        }
        // From t = 6 a spinning sunburst hangs at the same point as the wings, 2.6 above the feet.
        if (t >= 6) P(bx, y + 2.6, bz).tile(SUNBURST).size(1.6f, 2.6f).col(A(WHITE, 0.9f), A(SUN, 0)).life(26).spin(0, 0.03f);
    }

    /* === light_1 radiant orb / light_6 piercing lance === */
    static boolean core(String k, double x, double y, double z, double dx, double dy, double dz, float sz, int age) {
        // Returns false for any key but light_1 and light_6; age drives the spin arguments of the
        // rotating layers.
        switch (k) {
            case "light_1":
                P(x, y, z).tile(0).size(1.1f * sz).col(A(SUN, 0.8f), A(SUN, 0.8f)).life(2);
                // The two inner layers get spin arguments that grow with age at 0.3 and -0.2 per
                // step, with opposite signs.
                P(x, y, z).tile(3).size(0.7f * sz).col(A(WHITE, 1f), A(WHITE, 1f)).life(2).spin(age * 0.3f, 0);
                P(x, y, z).tile(CROSS2).size(0.9f * sz).col(A(PALE, 0.8f), A(PALE, 0.8f)).life(2).spin(-age * 0.2f, 0);
                return true;
            case "light_6": // a lance of light: white core ray inside a golden sheath
                // Both beams run from the point 2.4 times (dx, dy, dz) behind the position up to
                // it, so the lance length follows that vector's magnitude. The thin white beam
                // (0.14 sz) lies inside the wider translucent one (0.45 sz).
                B(x - dx * 2.4, y - dy * 2.4, z - dz * 2.4, x, y, z).width(0.14f * sz).col(A(WHITE, 1f)).life(2);
                B(x - dx * 2.4, y - dy * 2.4, z - dz * 2.4, x, y, z).width(0.45f * sz).col(A(SUN, 0.4f)).life(2);
                P(x, y, z).tile(0).size(1.4f * sz).col(A(PALE, 0.7f), A(PALE, 0.7f)).life(2);
                P(x, y, z).tile(RAYS).size(1.1f * sz).col(A(WHITE, 0.9f), A(WHITE, 0.9f)).life(2).spin(age * 0.25f, 0);
                return true;
        }
        return false;
    }

    /**
     * Uses the same key contract as core; i is the trail step index, and the modulo tests thin out
     * the emitters.
     */
    static boolean trail(String k, double x, double y, double z, double dx, double dy, double dz, float sz, int age, int i) {
        switch (k) {
            case "light_1":
                // Only even steps spawn a spark, with a small sideways jitter from r() and a fixed
                // upward 0.01.
                if (i % 2 == 0) P(x, y, z).tile(2).size(0.2f, 0).col(A(WHITE, 1f), A(SUN, 0)).life(12).vel(r() * 0.02, 0.01, r() * 0.02);
                return true;
            case "light_6": // rings of light left along the lance's path
                // Rings built with plane(dx, dy, dz) come every third step and sparks every second
                // step: i = 6 gets both, i = 3 only a ring and i = 2 only a spark.
                if (i % 3 == 0) P(x, y, z).tile(4).plane(dx, dy, dz).size(0.2f, 0.9f * sz).col(A(PALE, 0.8f), A(SUN, 0)).life(8);
                if (i % 2 == 0) P(x + r() * 0.3, y + r() * 0.3, z + r() * 0.3).tile(3).size(0.18f, 0).col(A(WHITE, 1f), A(AMBER, 0)).life(16).vel(0, 0.01, 0);
                return true;
        }
        return false;
    }

    static boolean impact(String k, double x, double y, double z, float rad) {
        switch (k) {
            case "light_1":
                flash(x, y, z, 1f);
                return true;
            case "light_6":
                // The lance hit adds a 1.6-scale flash, a spinning ray star, a shock and a 0.5
                // shake over 6, where light_1 has only the plain flash.
                flash(x, y, z, 1.6f);
                P(x, y, z).tile(RAYS).size(0.8f, 3.2f).col(A(PALE, 1f), A(SUN, 0)).life(12).spin((float) (rnd() * 6), 0.04f);
                VfxScripts.shock(x, y - 0.3, z, 0.3f, 2.2f, SUN, 10);
                shake(x, y, z, 0.5f, 6);
                return true;
        }
        return false;
    }

    /* === one-shots: light_2 radiant flash, light_5 judgment === */
    static boolean once(String k, EntitySpellField fl, double x, double y, double z, float rad, float yaw, double fx, double fz, int age) {
        // Returns false for keys other than light_2 and light_5. For those two keys it returns
        // true on every call but draws only on the call with age 1.
        if (!k.equals("light_2") && !k.equals("light_5")) return false;
        if (age != 1) return true;
        if (k.equals("light_2")) { // blinding burst of light around the caster
            P(x, y + 1, z).tile(40).size(rad * 2f, rad * 4.5f).col(A(WHITE, 1f), A(SUN, 0)).life(8);
            P(x, y + 1, z).tile(SUNBURST).size(1f, rad * 3.6f).col(A(PALE, 0.9f), A(AMBER, 0)).life(12).spin((float) (rnd() * 6), 0.05f);
            for (int i = 0; i < 12; i++) {
                // Steps of i * π / 6 are 30 degrees, so the 12 beams close a full circle. Each
                // reaches 1.6 rad outward with a vertical jitter of r() * 0.6.
                double a = i * Math.PI / 6;
                B(x, y + 1, z, x + cos(a) * rad * 1.6, y + 1 + r() * 0.6, z + sin(a) * rad * 1.6).width(0.12f).col(A(WHITE, 0.9f)).life(7);
            }
            VfxScripts.shock(x, y, z, 0.4f, rad * 2.4f, SUN, 14);
            motes(x, y + 0.2, z, rad, 24, 30);
            shake(x, y, z, 0.6f, 8);
            return true;
        }
        // light_5: a sword of light falls from the sky, then a pillar and shockwaves
        final double R = Math.max(2, fl.def().radius);
        VfxScripts.circle(x, y, z, (float) R * 2.4f, SUN, 30, 0.05f, true);
        run(new VfxManager.Ticker() {
            @Override
            public boolean tick(int a) {
                // For a = 0..9 the sword descends: hy = y + 1.5 + (10 - a) * 1.2 gives y + 13.5 at
                // a = 0 and y + 2.7 at a = 9. It is redrawn each frame at hy + 1.5 with life 2.
                if (a < 10) {
                    double hy = y + 1.5 + (10 - a) * 1.2;
                    P(x, hy + 1.5, z).tile(SWORD).size(2.6f).col(A(WHITE, 1f), A(WHITE, 1f)).life(2);
                    P(x, hy + 1.5, z).tile(0).size(3.2f).col(A(SUN, 0.4f), A(SUN, 0.4f)).life(2);
                    P(x + r() * 0.4, hy + 3, z + r() * 0.4).tile(2).size(0.25f, 0).col(A(PALE, 1f), A(SUN, 0)).life(10).vel(0, 0.2, 0);
                }
                // At a = 10 the strike lands with three beams from 18 above, of widths 0.9, 0.65
                // and 0.4, only the last one white. It also adds three shocks sized R * 2, R * 3
                // and R * 4, with last arguments 14, 20 and 26.
                if (a == 10) {
                    for (int i = 0; i < 3; i++)
                        B(x + r() * 0.4, y + 18, z + r() * 0.4, x, y, z).width(0.9f - i * 0.25f).col(A(i == 2 ? WHITE : SUN, 1f)).life(20);
                    P(x, y + 4, z).tile(GODRAY).upright().size(3, 12).col(A(PALE, 0.7f), A(SUN, 0)).life(20);
                    P(x, y + 2.4, z).tile(CROSS2).size(1, 8).col(A(WHITE, 1f), A(SUN, 0)).life(16);
                    for (int i = 0; i < 3; i++) VfxScripts.shock(x, y, z, 0.5f, (float) R * (2f + i), PALE, 14 + i * 6);
                    motes(x, y + 0.3, z, R, 40, 40);
                    shake(x, y, z, 2.2f, 16);
                }
                // Returns true through a = 9 and false from a = 10, the same call that draws the
                // strike.
                return a < 10;
            }
        });
        return true;
    }

    /* === auras following the owner: light_3 mending light, light_7 blessing, light_8 ascension === */
    static boolean aura(String k, EntitySpellField fl, double x, double y, double z, int age) {
        // Only light_3, light_7 and light_8 pass this check, so the switch's default branch is
        // light_8.
        if (!k.equals("light_3") && !k.equals("light_7") && !k.equals("light_8")) return false;
        Entity o = fl.ownerEntity();
        // With an owner present, x, y and z are replaced by values read from the owner entity on
        // each call; without one, the passed position is kept.
        if (o != null) { x = o.field_70165_t; y = o.field_70163_u; z = o.field_70161_v; }
        // g ramps in over the first 8 ages and out over the last 10 of fl.life: with life 100, age
        // 4 gives 0.5, age 50 gives 1 and age 95 gives 0.5.
        float g = Math.min(Math.min(1f, age / 8f), Math.min(1f, (fl.life - age) / 10f));
        switch (k) {
            case "light_3": { // a column of light, a halo and feathers of light falling
                // The column, its wider sheath and the shock are spawned once at age 1; the halo,
                // feathers and motes repeat on later calls, scaled by g.
                if (age == 1) {
                    B(x, y + 8, z, x, y, z).width(0.6f).col(A(WHITE, 0.8f)).life(14);
                    B(x, y + 8, z, x, y, z).width(1.2f).col(A(SUN, 0.4f)).life(16);
                    VfxScripts.shock(x, y, z, 0.3f, 2.6f, SUN, 12);
                }
                halo(x, y + 2.3, z, 1f, g);
                // Feathers come every third age and orbiting motes every fourth; both start at
                // alpha g.
                if (age % 3 == 0) P(x + r() * 1.6, y + 2.6, z + r() * 1.6).tile(16).size(0.25f).col(A(WHITE, g), A(SUN, 0)).life(40)
                        .vel(r() * 0.01, -0.025, r() * 0.01).spin((float) (rnd() * 6), 0.04f);
                if (age % 4 == 0) P(x, y + 0.2, z).tile(3).size(0.2f, 0.05f).col(A(PALE, g), A(SUN, 0)).life(24)
                        .orbit(x, z, rnd() * 6.28, 0.8, 0.1, -0.01, 0.09);
                return true;
            }
            case "light_7": { // blessing: a runic ward at the feet, rising rings and glyphs
                double R = Math.max(2, fl.def().radius);
                // The opening flash and a shock sized 2R come at age 1 only; R is floored at 2 as
                // in light_5.
                if (age == 1) { flash(x, y + 1, z, 1.2f); VfxScripts.shock(x, y, z, 0.4f, (float) R * 2, SUN, 16); }
                // The ward is redrawn each call with life 2 and size 2.4g, so it grows and shrinks
                // with g; its spin argument advances 0.04 per age.
                P(x, y + 0.06, z).tile(101).flat().size(2.4f * g).col(A(SUN, 0.5f), A(SUN, 0.5f)).life(2).spin(age * 0.04f, 0);
                // age % 10 == 1 emits rings at ages 1, 11, 21 and so on, including the first call;
                // glyph sparks rise every fifth age.
                if (age % 10 == 1) P(x, y + 0.1, z).tile(HALO).flat().size(1.9f, 1.3f).col(A(PALE, 0.9f * g), A(SUN, 0)).life(18).vel(0, 0.1, 0);
                if (age % 5 == 0) P(x + r() * 1.4, y + 0.3, z + r() * 1.4).tile(20).size(0.3f, 0.15f).col(A(WHITE, g), A(SUN, 0)).life(22).vel(0, 0.07, 0);
                return true;
            }
            default: { // light_8: wings of light, a halo and drifting feathers
                // Yaw comes from an owner field converted from degrees to radians, and is 0
                // without an owner.
                double yaw = o != null ? Math.toRadians(o.field_70177_z) : 0;
                if (age == 1) {
                    P(x, y + 5, z).tile(GODRAY).upright().size(1.4f, 10).col(A(PALE, 0.6f), A(SUN, 0)).life(24).fadeIn(0.2f);
                    flash(x, y + 1.2, z, 1.4f);
                }
                // Wings are redrawn at ages 1, 4, 7 and so on, offset 0.3 in the same sin / -cos
                // direction cast uses for bx, bz, with size scaled by g.
                if (age % 3 == 1) VfxShapes.wings(x + sin(yaw) * 0.3, y + 1.4, z - cos(yaw) * 0.3, yaw, 1.5, 3,
                        WHITE, PALE, SUN, 16, 16, 0.5f * g, 4, 0, false);
                halo(x, y + 2.3, z, 1.1f, g);
                if (age % 6 == 0) P(x + r() * 1.2, y + 1.8, z + r() * 1.2).tile(16).size(0.3f, 0.15f).col(A(WHITE, g), A(SUN, 0))
                        .life(40).vel(r() * 0.02, -0.03, r() * 0.02).spin(0, 0.08f);
                return true;
            }
        }
    }

    /* === light_4: the sanctuary field === */
    static boolean area(String k, EntitySpellField fl, double x, double y, double z, float rad, int age) {
        if (!k.equals("light_4")) return false;
        // g fades over the first and last 10 ages of fl.life: with life 60, both age 5 and age 55
        // give 0.5.
        float g = Math.min(Math.min(1f, age / 10f), Math.min(1f, (fl.life - age) / 10f));
        if (age == 1) {
            // The rim circle receives fl.life in the slot where once passes 30.
            VfxScripts.circle(x, y, z, rad * 2.2f, SUN, fl.life, 0.02f, true);
            VfxScripts.shock(x, y, z, 0.5f, rad * 2f, PALE, 14);
        }
        // shafts of light along the rim, motes rising inside, a pulse every second
        if (age % 3 == 0) {
            // Every third age, one vertical shaft 4 high rises from a random point on the rim at
            // radius rad.
            double a = rnd() * Math.PI * 2;
            B(x + cos(a) * rad, y, z + sin(a) * rad, x + cos(a) * rad, y + 4, z + sin(a) * rad).width(0.18f).col(A(SUN, 0.8f * g)).life(12);
        }
        // Two motes per call, each with life 15 plus ri(30).
        motes(x, y + 0.1, z, rad, 2, 30);
        if (age % 20 == 0) P(x, y + 0.08, z).tile(36).flat().size(0.5f, rad * 2f).col(A(PALE, 0.7f * g), A(SUN, 0)).life(16);
        return true;
    }

    static boolean finale(String k, EntitySpellField fl, double x, double y, double z, float rad) {
        // Handles the same single key as area and takes no age, so it draws everything on each
        // call, including 40 motes placed 0.4 below the centre.
        if (!k.equals("light_4")) return false;
        P(x, y + 1, z).tile(40).size(rad, rad * 3f).col(A(WHITE, 0.9f), A(SUN, 0)).life(8);
        VfxScripts.shock(x, y - 0.4, z, 0.5f, rad * 2.4f, SUN, 14);
        motes(x, y - 0.4, z, rad, 40, 40);
        return true;
    }
}
