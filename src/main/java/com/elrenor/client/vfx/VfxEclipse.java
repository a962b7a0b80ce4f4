/*
 * Spawns the particle, beam and screen-shake effects for the eclipse spell family, keyed by
 * strings "eclipse_1" to "eclipse_9". The entry points cast, core, trail, impact, once, area and
 * finale each return true when they handle the key and false otherwise. Each builds its effects
 * from the shared primitives bflame, embers, bburst and lingering. Multi-tick sequences are handed
 * to VfxManager as Ticker objects whose tick(a) keeps returning true until its own tick limit. The
 * short static helpers forward to VfxScripts and VfxManager.INSTANCE.
 */
package com.elrenor.client.vfx;

import com.elrenor.magic.EntitySpellField;
import com.elrenor.magic.SpellDef;

import net.minecraft.entity.Entity;

/** Black-flame effects for the eclipse spells. */
final class VfxEclipse {
    /**
     * Has only static members, so no instances are created.
     */
    private VfxEclipse() {}

    private static Vfx P(double x, double y, double z) { return VfxScripts.P(x, y, z); }
    private static VfxBeam B(double x0, double y0, double z0, double x1, double y1, double z1) { return VfxScripts.B(x0, y0, z0, x1, y1, z1); }
    private static int A(int rgb, float a) { return VfxScripts.A(rgb, a); }
    private static double r() { return VfxScripts.r(); }
    /**
     * Doubles r(), which widens the random spread wherever it is used in place of r().
     */
    private static double r2() { return VfxScripts.r() * 2; }
    private static float f(float a, float b) { return VfxScripts.f(a, b); }
    private static double rnd() { return VfxScripts.R.nextDouble(); }
    private static int ri(int n) { return VfxScripts.R.nextInt(n); }
    private static double cos(double a) { return Math.cos(a); }
    private static double sin(double a) { return Math.sin(a); }
    /**
     * Registers a Ticker with the shared manager; every timed sequence in this class goes through
     * here.
     */
    private static void run(VfxManager.Ticker t) { VfxManager.INSTANCE.run(t); }
    private static void shake(double x, double y, double z, float p, int t) { VfxManager.INSTANCE.shake(x, y, z, p, t); }

    /**
     * Tile indices passed to tile(); MOON, SMOKE_W and HALO sit outside the 318 to 322 block used
     * by the other named tiles.
     */
    static final int BFLAME = 318, CORONA = 319, CHAIN = 320, SERPENT = 321, ARROW = 322, MOON = 241,
            SMOKE_W = 243, HALO = 230;
    /**
     * Packed RGB values; every use goes through A together with a separate alpha.
     */
    static final int RIM = 0xFF7A30, EMBERE = 0xFFC060, CRIM = 0xD02848, DARK = 0x0A0608, VOIDP = 0x2A0A20, PALEM = 0xD8D0E8;

    // ======== base fire primitives ========
    static void bflame(double x, double y, double z, float size, int life, double vy) {
        // One spin value is shared by both layers so they turn together; each vel call draws its
        // own r() values, so the two layers drift slightly apart.
        float rot = (float) (r() * 0.3);
        P(x, y, z).tile(BFLAME).normal().size(size * 1.3f, size * 0.7f).col(A(RIM, 1f), A(CRIM, 0.3f))
                .life(life).vel(r() * 0.01, vy, r() * 0.01).spin(rot, 0);
        // Second layer is a slightly larger, fainter copy (start alpha 0.3, fading to 0) laid over
        // the first.
        P(x, y, z).tile(BFLAME).size(size * 1.4f, size * 0.75f).col(A(RIM, 0.3f), A(CRIM, 0f)).life(life)
                .vel(r() * 0.01, vy, r() * 0.01).spin(rot, 0);
    }

    static void embers(double x, double y, double z, int n, double R, float spd) {
        for (int i = 0; i < n; i++) {
            // Vertical scatter is half the horizontal R, so embers start in a flattened cloud;
            // upward speed is a random value from 0.03 to 0.09, and drag 0.96 slows them.
            P(x + r() * R, y + r() * R * 0.5, z + r() * R).tile(35).size(0.26f, 0.04f)
                    .col(A(EMBERE, 1f), A(RIM, 0f)).life(20 + ri(14))
                    .vel(r() * spd, f(0.03f, 0.09f), r() * spd).drag(0.96f);
        }
    }

    /** shared black-fire burst. */
    static void bburst(double x, double y, double z, float big) {
        // Layers a dark flash, a bright core and a flat ground ring; big scales their sizes, but
        // the ring's first size argument stays at 0.4.
        P(x, y, z).tile(0).normal().size(2f * big, 4.5f * big).col(A(DARK, 0.8f), A(DARK, 0f)).life(12);
        P(x, y, z).tile(40).size(1.5f * big, 3f * big).col(A(RIM, 0.8f), A(CRIM, 0f)).life(6);
        P(x, y - 0.3, z).tile(36).flat().size(0.4f, 4f * big).col(A(RIM, 0.8f), A(CRIM, 0f)).life(10);
        // Flame and ember counts truncate 8*big and 14*big, so big 0.7 gives 5 flames and 9
        // embers, and big below 0.125 gives no flames.
        for (int i = 0; i < (int) (8 * big); i++) {
            // Radius rnd()*big is not area-weighted, so flames gather toward the centre.
            double an = rnd() * Math.PI * 2, rr = rnd() * big;
            bflame(x + cos(an) * rr, y - 0.3 + rnd() * 0.4, z + sin(an) * rr, f(0.8f, 1.4f) * big, 16 + ri(8), 0.05);
        }
        embers(x, y, z, (int) (14 * big), 0.5 * big, 0.08f);
    }

    /**
     * Keeps burning flames on a disc of radius R for about ticks ticks, perTick flames per tick.
     */
    static void lingering(double x, final double y, final double z, final double R, int ticks, final int perTick) {
        run(new VfxManager.Ticker() { public boolean tick(int a) {
            for (int i = 0; i < perTick; i++) {
                // Taking sqrt of the random value spreads points evenly over the disc area: rnd
                // 0.25 gives 0.5*R, not 0.25*R.
                double an = rnd() * Math.PI * 2, rr = Math.sqrt(rnd()) * R;
                bflame(x + cos(an) * rr, y + 0.35, z + sin(an) * rr, f(0.6f, 1.1f), 14, 0.04);
            }
            // Adds one ember every third tick.
            if (a % 3 == 0) embers(x, y + 0.5, z, 1, R, 0.02f);
            return a < ticks;
        }});
    }

    // ======== cast ========
    static void cast(Entity pl, double x, double y, double z, final double yaw, SpellDef s) {
        // Uses the spell index as its tier, and higher tiers add layers: 2 adds a ground ring, 4
        // adds orbiting flames and 6 adds a corona high overhead.
        int t = s.index;
        // rune circle on ground
        P(x, y + 0.05, z).tile(37).flat().normal().size(1f, 2.6f).col(A(DARK, 0.8f), A(DARK, 0f)).life(30);
        // Ring of 8+t evenly spaced flames at radius 1.1; t=2 gives 10 flames 36 degrees apart.
        for (int i = 0; i < 8 + t; i++) {
            double an = i * Math.PI * 2 / (8 + t);
            bflame(x + cos(an) * 1.1, y + 0.4, z + sin(an) * 1.1, f(0.7f, 1.0f), 16 + ri(6), 0.04);
        }
        embers(x, y + 0.6, z, 6, 1.0, 0.03f);
        if (t >= 2) P(x, y + 0.06, z).tile(36).flat().size(0.5f, 3f).col(A(RIM, 0.8f), A(CRIM, 0f)).life(12);
        if (t >= 4) for (int i = 0; i < 12; i++) {
            // Angles step by 0.6 rad, and delay(i) staggers the start of each of the 12 flames by
            // one more tick.
            double an = i * 0.6;
            P(x, y + 0.3, z).tile(BFLAME).normal().size(0.6f, 0.2f).col(A(RIM, 1f), A(CRIM, 0f)).life(22)
                    .orbit(x, z, an, 1.1, 0.25, 0, 0.1).delay(i);
        }
        if (t >= 6) {
            // Two corona layers counter-spin (0.01 and -0.015) seven blocks above the caster.
            P(x, y + 7, z).tile(CORONA).normal().size(1f, 4.2f).col(A(RIM, 1f), A(CRIM, 0.6f)).life(44).fadeIn(0.2f).spin(0, 0.01f);
            P(x, y + 7, z).tile(CORONA).size(1f, 4.4f).col(A(EMBERE, 0.5f), A(RIM, 0f)).life(44).fadeIn(0.2f).spin(0, -0.015f);
        }
    }

    /**
     * Draws the projectile head for one tick. Each particle has life 2, so it has to be called
     * every tick while the projectile lives to stay visible.
     */
    static boolean core(String k, double x, double y, double z, double dx, double dy, double dz,
                        float sz, final int age) {
        switch (k) {
            case "eclipse_1": {
                // Spin swings with sin(age*0.8), so the flame wobbles back and forth instead of
                // turning steadily.
                P(x, y, z).tile(BFLAME).normal().size(1.4f).col(A(RIM, 1f), A(RIM, 1f)).life(2).spin((float) (sin(age * 0.8) * 0.3), 0);
                P(x, y, z).tile(0).size(1.6f).col(A(RIM, 0.35f), A(RIM, 0.35f)).life(2);
                return true;
            }
            case "eclipse_3": {
                // (-dz, dx) is horizontal and perpendicular to the flight direction: flying along
                // +x (dx=1, dz=0) gives (0, 1). The 1e-4 keeps the division finite when the flight
                // is vertical, and the perpendicular then collapses to zero.
                double px = -dz, pz = dx, pl = Math.sqrt(px * px + pz * pz) + 1e-4;
                px /= pl; pz /= pl;
                // Two dark arrow sprites on crossed axes (sideways and vertical) keep the arrow
                // visible from any side; a slightly larger translucent copy draws the glow.
                P(x, y, z).tile(ARROW).axes(px * 0.35, 0, pz * 0.35, dx * 1.2, dy * 1.2, dz * 1.2)
                        .size(2f).col(A(0x302020, 1f), A(0x302020, 1f)).life(2).normal();
                P(x, y, z).tile(ARROW).axes(0, 0.35, 0, dx * 1.2, dy * 1.2, dz * 1.2)
                        .size(2f).col(A(0x302020, 1f), A(0x302020, 1f)).life(2).normal();
                P(x, y, z).tile(ARROW).axes(px * 0.45, 0, pz * 0.45, dx * 1.25, dy * 1.25, dz * 1.25)
                        .size(2.1f).col(A(RIM, 0.55f), A(RIM, 0.55f)).life(2);
                return true;
            }
            case "eclipse_6": { // 火龙
                double px = -dz, pz = dx, pl = Math.sqrt(px * px + pz * pz) + 1e-4;
                px /= pl; pz /= pl;
                // Sideways offset of up to 0.4 swings with sin(age*0.5), so the serpent snakes
                // across its path.
                double wob = sin(age * 0.5) * 0.4;
                P(x + px * wob, y, z + pz * wob).tile(SERPENT)
                        .axes(px * 0.9, 0, pz * 0.9, dx * 1.2, dy * 1.2 + 0.3, dz * 1.2)
                        .size(1.8f).col(A(0x1A1012, 1f), A(0x1A1012, 1f)).life(2).normal();
                P(x + px * wob, y, z + pz * wob).tile(SERPENT)
                        .axes(px * 1.0, 0, pz * 1.0, dx * 1.3, dy * 1.3 + 0.3, dz * 1.3)
                        .size(1.9f).col(A(RIM, 0.45f), A(RIM, 0.45f)).life(2);
                // Two small flames per tick near the wobbling head.
                for (int i = 0; i < 2; i++) bflame(x + px * wob + r() * 0.6, y + 0.3, z + pz * wob + r() * 0.6, 1.2f, 5, 0.05);
                return true;
            }
            case "eclipse_8": {
                // Spin grows with age (0.4 per tick), so the chain sprite keeps turning.
                P(x, y, z).tile(CHAIN).size(1.7f).col(A(0x302830, 1f), A(0x302830, 1f)).life(2).normal().spin(age * 0.4f, 0);
                P(x, y, z).tile(0).size(1.4f).col(A(RIM, 0.5f), A(RIM, 0.5f)).life(2);
                return true;
            }
        }
        return false;
    }

    /**
     * i is the index of the sample point along the current tick's path; many branches act only on
     * even i or only on i==0 to limit how many particles are spawned.
     */
    static boolean trail(String k, double x, double y, double z, double dx, double dy, double dz,
                         float sz, final int age, int i) {
        switch (k) {
            case "eclipse_1":
                if (i % 2 == 0) bflame(x, y, z, 0.6f, 10, 0.04);
                if (i == 0) embers(x, y, z, 1, 0.2, 0.02f);
                return true;
            case "eclipse_3":
                if (i % 2 == 0) P(x, y, z).tile(35).size(0.16f, 0f).col(A(EMBERE, 1f), A(RIM, 0f)).life(12).vel(0, 0.02, 0);
                return true;
            case "eclipse_6": {
                double px = -dz, pz = dx, pl = Math.sqrt(px * px + pz * pz) + 1e-4;
                // Phase age - i*0.5 lags behind the head, so samples further back sit where the
                // wobble was earlier. The head uses sin(age*0.5) on a normalised perpendicular;
                // here dividing by pl does the same normalising, so the offset also peaks at 0.4.
                double wob = sin((age - i * 0.5) * 0.5) * 0.4 / pl;
                if (i % 2 == 0) P(x + px * wob, y, z + pz * wob).tile(BFLAME).normal().size(1.4f, 0.5f)
                        .col(A(RIM, 1f), A(CRIM, 0f)).life(22).vel(0, 0.02, 0);
                return true;
            }
            case "eclipse_8":
                // Once per tick, two beams (dark outer, bright inner) run from three
                // direction-lengths behind the point to the point itself.
                if (i == 0) {
                    B(x - dx * 3, y - dy * 3, z - dz * 3, x, y, z).width(0.32f).col(A(0x201418, 0.95f)).life(30).normal();
                    B(x - dx * 3, y - dy * 3, z - dz * 3, x, y, z).width(0.12f).col(A(RIM, 0.8f)).life(30);
                }
                return true;
        }
        return false;
    }

    static boolean impact(String k, final double x, final double y, final double z, float rad) {
        switch (k) {
            case "eclipse_1":
                // Small burst plus a 0.8-radius fire patch that lasts 30 ticks.
                bburst(x, y + 0.5, z, 0.9f);
                lingering(x, y, z, 0.8, 30, 1);
                return true;
            case "eclipse_3":
                bburst(x, y + 0.6, z, 0.7f);
                return true;
            case "eclipse_6":
                bburst(x, y + 0.5, z, 1.8f);
                run(new VfxManager.Ticker() { public boolean tick(int a) {
                    // Flames rise as a column: the height offset rnd()*a*0.25 reaches up to 4
                    // blocks by the last tick (a=16).
                    for (int i = 0; i < 4; i++) bflame(x + r() * 1.2, y + 0.4 + rnd() * a * 0.25, z + r() * 1.2, f(1.2f, 2.0f), 16, 0.12);
                    return a < 16;
                }});
                lingering(x, y, z, 2.0, 50, 2);
                shake(x, y, z, 1.2f, 10);
                return true;
            case "eclipse_8": {
                bburst(x, y + 0.8, z, 0.6f);
                // Random start angle up to 6 rad, so each shattered chain lands at a different
                // rotation.
                P(x, y + 0.8, z).tile(CHAIN).size(1.4f, 0.6f).col(A(0x302830, 1f), A(0x302830, 0f)).life(30).normal().spin((float) (rnd() * 6), 0.1f);
                return true;
            }
        }
        return false;
    }

    // ======== AoE ========
    static boolean once(String k, EntitySpellField f, double x, double y, double z, float rad, final float yaw,
                        final double fx, double fz, int age) {
        final SpellDef s = f.def();
        // Keys other than these three are left to other handlers.
        if (!k.equals("eclipse_2") && !k.equals("eclipse_7") && !k.equals("eclipse_9")) return false;
        // Returns true on every other age so the key stays claimed, but the effects are built only
        // on age 1; the tickers then carry the sequence.
        if (age != 1) return true;
        switch (k) {
            case "eclipse_2": { // staggered flame pillars
                // Radius is at least 2 whatever the spell defines.
                final double R = Math.max(2f, s.radius);
                P(x, y + 0.05, z).tile(37).flat().normal().size(1f, (float) R * 2.4f).col(A(DARK, 0.9f), A(DARK, 0f)).life(60);
                P(x, y + 0.06, z).tile(39).flat().size(1f, (float) R * 2.2f).col(A(RIM, 0.9f), A(CRIM, 0f)).life(30).spin((float) (rnd() * 6), 0);
                final double[] px = new double[7], pz = new double[7];
                for (int i = 0; i < 7; i++) {
                    // Points 0 to 5 sit every 60 degrees at 0.6*R; point 6 has radius 0, so its
                    // angle does not matter and it sits at the centre.
                    double an = i * Math.PI * 2 / 6, rr = i == 6 ? 0 : R * 0.6;
                    px[i] = x + cos(an) * rr; pz[i] = z + sin(an) * rr;
                }
                run(new VfxManager.Ticker() { public boolean tick(int a) {
                    if (a < 5) return true;
                    for (int i = 0; i < 7; i++) {
                        // The centre erupts at tick 5 and ring pillar i at 5+i, so they go off one
                        // after another around the ring; each burns for 13 ticks (st to st+12),
                        // and the last ends at tick 22.
                        int st = 5 + (i == 6 ? 0 : i);
                        if (a < st || a > st + 12) continue;
                        // Height climbs over three ticks: a=st gives one third, st+2 gives full
                        // height (4.5 at the centre, 3 on the ring).
                        float h = (i == 6 ? 4.5f : 3f) * Math.min(1f, (a - st + 1) / 3f);
                        for (int j = 0; j < 3; j++) bflame(px[i] + r() * 0.3, y + 0.3 + rnd() * h, pz[i] + r() * 0.3, f(0.8f, 1.3f), 8, 0.15);
                        if (a == st) {
                            embers(px[i], y + 0.5, pz[i], 5, 0.4, 0.06f);
                            P(px[i], y + 0.07, pz[i]).tile(36).flat().size(0.3f, 2f).col(A(RIM, 0.8f), A(CRIM, 0f)).life(8);
                        }
                    }
                    if (a == 5) shake(x, y, z, 1f, 8);
                    // Runs a few ticks past tick 22, when the last pillar stops.
                    return a < 24;
                }});
                return true;
            }
            case "eclipse_7": { // descending corona, then burst
                final double R = Math.max(3f, s.radius);
                run(new VfxManager.Ticker() { public boolean tick(int a) {
                    if (a < 18) {
                        // The corona descends 0.45 per tick: a=0 puts it at y+10.6 and a=17 at
                        // y+2.95, just above where the burst fires on tick 18.
                        double hy = y + 2.5 + (18 - a) * 0.45;
                        // Grows to full size over the first five ticks (a=0 gives 0.2).
                        float g = Math.min(1f, (a + 1) / 5f);
                        P(x, hy, z).tile(CORONA).normal().size(5f * g).col(A(RIM, 1f), A(RIM, 1f)).life(2).spin(a * 0.03f, 0);
                        P(x, hy, z).tile(CORONA).size(5.4f * g).col(A(EMBERE, 0.55f), A(EMBERE, 0.55f)).life(2).spin(-a * 0.04f, 0);
                        P(x, hy, z).tile(0).normal().size(9f * g).col(A(DARK, 0.35f), A(DARK, 0.35f)).life(2);
                        if (a % 2 == 0) for (int i = 0; i < 3; i++) {
                            double an = rnd() * Math.PI * 2;
                            // Flames start on a vertical circle of radius 2.4 around the corona
                            // and fly outward along their angle.
                            P(x + cos(an) * 2.4, hy + sin(an) * 2.4, z).tile(BFLAME).normal().size(0.9f, 0.3f)
                                    .col(A(RIM, 1f), A(CRIM, 0f)).life(12).vel(cos(an) * 0.06, sin(an) * 0.06, r() * 0.04);
                        }
                        if (a % 4 == 0) bflame(x + r2() * R * 0.6, y + 0.3, z + r2() * R * 0.6, 1f, 14, 0.06);
                    }
                    // Impact on tick 18: large burst, three staggered expanding ground rings, a
                    // fire field of 0.8*R for 60 ticks and a strong shake; returning a < 19 ends
                    // the ticker right after.
                    if (a == 18) {
                        bburst(x, y + 1.5, z, 2.6f);
                        for (int i = 0; i < 3; i++) P(x, y + 0.07, z).tile(36).flat().size(0.5f, (float) R * 2.6f + i * 3)
                                .col(A(i == 1 ? EMBERE : RIM, 0.9f), A(CRIM, 0f)).life(14 + i * 3).delay(i * 2);
                        P(x, y + 2.0, z).tile(CORONA).size(5f, 16f).col(A(RIM, 0.9f), A(CRIM, 0f)).life(14);
                        lingering(x, y, z, R * 0.8, 60, 3);
                        shake(x, y, z, 2.4f, 18);
                    }
                    return a < 19;
                }});
                return true;
            }
            case "eclipse_9": { // 月蚀
                final double R = Math.max(5f, s.radius);
                run(new VfxManager.Ticker() { public boolean tick(int a) {
                    double cy = y + 8.0;
                    // Fade envelope: ramps up over the first 6 ticks and down over the last 12, so
                    // a=54 gives 0.5 and a=60 gives 0.
                    float g = Math.min(1f, a / 6f) * Math.min(1f, (60 - a) / 12f);
                    // cross goes from 0 to 1 over 24 ticks; the bright disc fades as the moon
                    // slides from x-3 to the centre and is no longer drawn once cross reaches 1.
                    float cross = Math.min(1f, a / 24f); // moon crossing the sun
                    if (cross < 1f) {
                        P(x, cy, z).tile(40).size(5.5f * g)
                                .col(A(0xFFE8B0, 1f - cross), A(0xFFE8B0, 1f - cross)).life(2);
                    }
                    P(x - 3.0 + 3.0f * cross, cy, z).tile(MOON).size(5f * g)
                            .col(A(0x100810, 1f), A(0x100810, 1f)).life(2).normal();
                    if (a >= 24) {
                        // From tick 24 the corona, the dark column and the ground rune grow in
                        // over 6 ticks, scaled by the overall fade g.
                        float c = Math.min(1f, (a - 24) / 6f) * g;
                        P(x, cy, z).tile(CORONA).normal().size(6.5f * c).col(A(RIM, 1f), A(RIM, 1f)).life(2).spin(a * 0.02f, 0);
                        P(x, cy, z).tile(CORONA).size(7.5f * c).col(A(EMBERE, 0.6f), A(EMBERE, 0.6f)).life(2).spin(-a * 0.03f, 0);
                        P(x, y + 2.0, z).tile(0).normal().upright().size((float) R * 2.6f * c, 7f)
                                .col(A(DARK, 0.45f), A(DARK, 0.45f)).life(2);
                        P(x, y + 0.05, z).tile(37).flat().normal().size((float) R * 2.2f * c)
                                .col(A(DARK, 0.85f), A(DARK, 0.85f)).life(2);
                    }
                    // Tick 30 fires the shock: rings, a flash at the eclipse and a shake.
                    if (a == 30) {
                        for (int i = 0; i < 2; i++) P(x, y + 0.08, z).tile(36).flat().size(0.5f, (float) R * 2.6f + i * 3)
                                .col(A(RIM, 0.9f), A(CRIM, 0f)).life(16 + i * 4).delay(i * 3);
                        P(x, cy, z).tile(40).size(4f, 14f).col(A(RIM, 0.8f), A(CRIM, 0f)).life(12);
                        shake(x, y, z, 2.6f, 20);
                    }
                    if (a > 30 && a < 56) {
                        // From tick 31 to 55 a flame ring spreads out from the centre: a=43 gives
                        // radius R/2, and a=55 gives about 0.96*R.
                        double rr = R * (a - 30) / 26.0;
                        for (int i = 0; i < 6; i++) {
                            double an = rnd() * Math.PI * 2;
                            bflame(x + cos(an) * rr, y + 0.4, z + sin(an) * rr, f(1f, 1.6f), 14, 0.08);
                        }
                        if (a % 3 == 0) embers(x, y + 1, z, 3, R * 0.8, 0.03f);
                    }
                    return a < 60;
                }});
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true without drawing for eclipse_2, 7 and 9, keeping them claimed here while once
     * does their work.
     */
    static boolean area(String k, EntitySpellField f, double x, double y, double z, float rad, int age) {
        if (!k.equals("eclipse_4") && !k.equals("eclipse_5")) {
            return k.equals("eclipse_2") || k.equals("eclipse_7") || k.equals("eclipse_9");
        }
        Entity o = f.ownerEntity();
        // Overwrites the given x, y, z with three fields of the owner entity, so the effect
        // follows the owner whenever one exists.
        if (o != null) { x = o.field_70165_t; y = o.field_70163_u; z = o.field_70161_v; }
        // Fades in over 8 ticks and out over the field's last 10: life 100 at age 95 gives 0.5.
        float g = Math.min(Math.min(1f, age / 8f), Math.min(1f, (f.life - age) / 10f));
        double R = Math.max(1.5, f.def().radius);
        if (k.equals("eclipse_4")) {
            // The first age adds a burst; the rest of the branch runs every call with thinned,
            // fade-scaled flames, orbiting sparks, smoke and embers.
            if (age == 1) bburst(x, y + 1.0, z, 0.8f);
            for (int i = 0; i < 2; i++) {
                double an = rnd() * Math.PI * 2;
                bflame(x + cos(an) * 0.45, y + 0.2 + rnd() * 1.5, z + sin(an) * 0.45, f(0.6f, 0.9f) * g, 10, 0.07);
            }
            if (age % 3 == 0) {
                double an = rnd() * Math.PI * 2;
                // Orbiting spark starts on the 0.8*R circle and is given the same centre and
                // radius to orbit.
                P(x + cos(an) * R * 0.8, y + 0.4, z + sin(an) * R * 0.8).tile(BFLAME).normal().size(0.7f * g, 0.2f)
                        .col(A(RIM, 1f), A(CRIM, 0f)).life(18).orbit(x, z, an, R * 0.8, 0.15, 0, 0.05);
            }
            if (age % 4 == 0) P(x + r() * 0.6, y + 0.8 + rnd(), z + r() * 0.6).tile(SMOKE_W).normal().size(0.6f, 1.2f)
                    .col(A(DARK, 0.6f * g), A(DARK, 0f)).life(20).vel(0, 0.05, 0);
            if (age % 5 == 0) embers(x, y + 1, z, 1, 0.8, 0.02f);
            return true;
        }
        // eclipse_5
        for (int i = 0; i < 6; i++) {
            // b is an elevation below 1.4 rad, so flames land on a dome shell of radius R: cos(b)
            // sets the horizontal reach and sin(b)*R the height, stopping short of the very top.
            double an = rnd() * Math.PI * 2, b = rnd() * 1.4;
            double px = x + cos(an) * R * cos(b), py = y + sin(b) * R, pz = z + sin(an) * R * cos(b);
            bflame(px, py, pz, f(0.7f, 1.1f) * g, 10, 0.03);
        }
        // A halo on the ground and a dark sphere at half height mark the dome; both are redrawn
        // each call with life 2.
        P(x, y + 0.06, z).tile(HALO).flat().size((float) R * 2.1f * g).col(A(RIM, 0.4f), A(RIM, 0.4f)).life(2).spin(age * 0.05f, 0);
        P(x, y + R * 0.5, z).tile(0).normal().size((float) R * 2.2f * g).col(A(DARK, 0.25f), A(DARK, 0.25f)).life(2);
        if (age % 3 == 0) embers(x, y + 1, z, 2, R, 0.03f);
        return true;
    }

    static boolean finale(String k, EntitySpellField f, double x, double y, double z, float rad) {
        // Only the two owner-bound fields get a closing burst, larger for eclipse_5 (1.6) than for
        // eclipse_4 (0.9).
        if (!k.equals("eclipse_4") && !k.equals("eclipse_5")) return false;
        Entity o = f.ownerEntity();
        // Same owner lookup as area, so the burst appears where the owner is.
        if (o != null) { x = o.field_70165_t; y = o.field_70163_u; z = o.field_70161_v; }
        bburst(x, y + 1.0, z, k.equals("eclipse_5") ? 1.6f : 0.9f);
        return true;
    }
}
