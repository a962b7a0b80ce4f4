/*
 * Spawns the client-side particles and beams for the blood spell ids, built from tiles of the
 * shared sheet and the VfxScripts helpers. Each entry point (cast, core, trail, impact, once,
 * aura, area, finale) returns false when the id is not one it draws and true when it has handled
 * it. The atoms splat, spray, spikes and heartbeat build pools, droplets, spike rings and pulses
 * that the entry points combine. Animations that span several ticks are anonymous
 * VfxManager.Ticker objects passed to VfxManager.INSTANCE.run; each tick method returns a < bound,
 * where a is its tick count. Lasting shapes are built from life(2) particles spawned again on
 * every tick, so their size and fade are recomputed each time.
 */
package com.elrenor.client.vfx;

import com.elrenor.magic.EntitySpellField;
import com.elrenor.magic.SpellDef;

import net.minecraft.entity.Entity;

/**
 * BLOOD school effects. Tiles come from the shared sheet; motion and choreography are defined per spell below.
 */
final class VfxBlood {
    /**
     * Holds only static helpers and constants, so it is never instantiated.
     */
    private VfxBlood() {
    }

    // Tile and colour aliases
    static final int DROP = 258, SPLAT = 259, SPIKE = 260, EYE = 261, VEINS = 262,
            BSIGIL = 263;
    /**
     * Tile indexes on the shared sheet, passed to tile().
     */
    static final int MOON = 241, BLADE = 224, CLOUD = 225, WISP = 239, SCYTHE = 242;
    /**
     * Packed 0xRRGGBB colours, paired with an alpha by A() before they go to col().
     */
    static final int BLOODD = 0x5a0010, CRIMSON = 0xc8142e, BRIGHT = 0xff3a48, PINKR = 0xff8a90, BONE = 0xf2e2d2,
            BLACKR = 0x1e0408;

    // shorthands
    private static Vfx P(double x, double y, double z) {
        return VfxScripts.P(x, y, z);
    }

    /**
     * Creates a beam between two points through VfxScripts.
     */
    private static VfxBeam B(double x0, double y0, double z0, double x1, double y1, double z1) {
        return VfxScripts.B(x0, y0, z0, x1, y1, z1);
    }

    private static int A(int rgb, float a) {
        return VfxScripts.A(rgb, a);
    }

    private static double r() {
        return VfxScripts.r();
    }

    private static double r2() {
        // Twice VfxScripts.r(), used to scatter beam ends more widely.
        return VfxScripts.r() * 2;
    }

    private static float f(float a, float b) {
        return VfxScripts.f(a, b);
    }

    private static double rnd() {
        // rnd() and ri() draw from the shared generator VfxScripts.R, so every effect here uses
        // the same random sequence.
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
        // Hands a multi-tick animation to the singleton manager, which calls its tick method from
        // then on.
        VfxManager.INSTANCE.run(t);
    }

    private static void shake(double x, double y, double z, float a, int t) {
        VfxManager.INSTANCE.shake(x, y, z, a, t);
    }

    // ============ shared atoms ============
    /** Flat blood pool on the ground (reused by many variants). */
    static void splat(double x, double y, double z, float s, int life) {
        // The lower, longer-lived pool gets a random height offset between 0.03 and 0.04, so
        // overlapping pools sit at slightly different heights. The crimson sheen above it at 0.045
        // lives half as long with integer division: life 60 gives 30.
        P(x, y + 0.03 + rnd() * 0.01, z).tile(SPLAT).flat().normal().size(s * 0.4f, s)
                .col(A(BLOODD, .95f), A(BLOODD, .8f)).life(life).spin((float) (rnd() * 6), 0);
        P(x, y + 0.045, z).tile(SPLAT).flat().size(s * .4f, s).col(A(CRIMSON, .35f), A(CRIMSON, 0)).life(life / 2)
                .spin((float) (rnd() * 6), 0);
    }

    /** Droplets with gravity - arterial spray. */
    static void spray(double x, double y, double z, int n, float spd, double dx, double dz, float up) {
        // A count of n or less than 1 spawns nothing.
        for (int i = 0; i < n; i++) {
            double a = rnd() * Math.PI * 2;
            // Picks a random direction in the horizontal plane and scales each component by its
            // own factor between 0.3 and 1 of spd. It then adds the drift (dx, dz), so a nonzero
            // drift biases the whole spray one way.
            double vx = cos(a) * spd * f(.3f, 1f) + dx, vz = sin(a) * spd * f(.3f, 1f) + dz;
            // Every third droplet (i = 0, 3, 6 and so on) starts crimson and the rest start dark.
            P(x + r() * .3, y + r() * .3, z + r() * .3).tile(DROP).stretch(1.6f).normal().size(f(.18f, .3f), .12f)
                    .col(A(i % 3 == 0 ? CRIMSON : BLOODD, 1), A(BLOODD, .8f)).life(18 + ri(10)).vel(vx, up * f(.4f, 1f),
                    vz).grav(.035f);
            // Even indexes add a smaller bright drop with the same horizontal velocity and its own
            // vertical factor, so n = 3 yields 5 particles.
            if (i % 2 == 0) {
                P(x, y, z).tile(DROP).stretch(1.6f).size(.14f, .05f).col(A(BRIGHT, .8f), A(CRIMSON, 0)).life(14)
                        .vel(vx, up * f(.4f, 1f), vz).grav(.035f);
            }
        }
    }

    // ---- SPIKES: ring of spikes thrusting up from the ground, optionally with a taller center spike
    static void spikes(double x, double y, double z, int n, double R, float h, int hold, boolean center) {
        // Positions, heights and lean angles are rolled once here and captured by the ticker, so
        // the spikes stay in place across all the ticks that redraw them.
        final double[] px = new double[n], pz = new double[n], hh = new double[n], tilt = new double[n];
        for (int i = 0; i < n; i++) {
            // Spreads the spikes evenly around the circle and adds a small random angular jitter.
            double an = i * Math.PI * 2 / n + r() * .3;
            double rr = R * f(.7f, 1f);
            px[i] = x + cos(an) * rr;
            pz[i] = z + sin(an) * rr;
            hh[i] = h * f(.6f, 1f);
            tilt[i] = an;
        }
        run(new VfxManager.Ticker() {
            public boolean tick(int a) {
                // Growth factor: ticks 0 to 2 give 1/3, 2/3 and 1. The spikes then stay full for
                // hold ticks and shrink over 6 more. With hold 10, tick 13 still gives 1, tick 18
                // gives 1/6 and tick 19 gives 0.
                float g = a < 3 ? (a + 1) / 3f : a < 3 + hold ? 1f : Math.max(0, 1 - (a - 3 - hold) / 6f);
                // When center is true, one extra pass with index n draws the central spike at (x,
                // z), 1.6 times h tall.
                for (int i = 0; i < n + (center ? 1 : 0); i++) {
                    double sx = i < n ? px[i] : x, sz = i < n ? pz[i] : z;
                    double H = (i < n ? hh[i] : h * 1.6) * g;
                    // Ring spikes lean outward by 0.35 along their own angle; the central spike
                    // has no lean.
                    double out = i < n ? .35 : 0;
                    // The leaning up axis (ox, 1, oz) is divided by its length bl, and the spike
                    // is centred half its height along that axis. Each spike is two crossed quads
                    // with perpendicular horizontal axes (w and w turned 90 degrees) plus a
                    // slightly larger highlight quad. For the centre spike w is fixed at (1, 0)
                    // because there is no lean direction.
                    double ox = i < n ? cos(tilt[i]) * out : 0, oz = i < n ? sin(tilt[i]) * out : 0;
                    // length of the leaning axis (outward lean + up)
                    double bl = Math.sqrt(ox * ox + 1 + oz * oz);
                    // cross axis = horizontal perpendicular to the lean direction
                    double wx = i < n ? -sin(tilt[i]) : 1, wz = i < n ? cos(tilt[i]) : 0;
                    // center spike stands upright
                    double cy = y + H * .5 / bl;
                    // crimson core blade
                    P(sx + ox * H * .5, cy, sz + oz * H * .5).tile(SPIKE).axes(wx * .8, 0, wz * .8, ox / bl, 1 / bl,
                            oz / bl).size((float) H * .5f).col(A(CRIMSON, 1), A(CRIMSON, 1)).life(2).normal();
                    // dark outer shell
                    P(sx + ox * H * .5, cy, sz + oz * H * .5).tile(SPIKE).axes(-wz * .8, 0, wx * .8, ox / bl, 1 / bl,
                            oz / bl).size((float) H * .5f).col(A(BLOODD, 1), A(BLOODD, 1)).life(2).normal();
                    // bright edge highlight
                    P(sx + ox * H * .5, cy, sz + oz * H * .5).tile(SPIKE).axes(wx * .8, 0, wz * .8, ox / bl, 1 / bl,
                            oz / bl).size((float) H * .52f).col(A(BRIGHT, .35f), A(BRIGHT, .35f)).life(2);
                    // impact splash as it breaks ground
                    if (a == 0) {
                        // Only on the first tick, each spike, including the centre one, leaves a
                        // pool and a small upward spray where it breaks the ground.
                        splat(sx, y, sz, 1.4f, 60);
                        spray(sx, y + .3, sz, 3, .08f, 0, 0, .3f);
                    }
                }
                // With hold h, the ticks run from 0 through 9 + h, which covers the 3-tick rise,
                // the hold and the 6-tick fade.
                return a < 9 + hold;
            }
        });
    }

    // ---- HEARTBEAT: expanding ring + core flash
    static void heartbeat(double x, double y, double z, float big) {
        // Two short one-shot particles; big scales both sizes of the flash and the second size of
        // the ring.
        P(x, y, z).tile(0).size(1.6f * big, 3.2f * big).col(A(BRIGHT, .55f), A(CRIMSON, 0)).life(8);
        P(x, y, z).tile(36).size(.4f, 3 * big).col(A(CRIMSON, .7f), A(BLOODD, 0)).life(9);
    }

    // ---- CAST: blood sigil bloom under caster, droplets, (tier2+) veins,
    // (tier4+) orbiting drops + heartbeat, (tier6+) moon
    static void cast(Entity pl, double x, double y, double z, double yaw, SpellDef s) {
        // The spell's index acts as its tier. The thresholds below add up, so tier 6 also gets the
        // veins and the orbiting drops. At tier 4 the sigil size is 2.6 + 4 * 0.3 = 3.8 and the
        // body spray has 10 drops.
        int t = s.index;
        // ground sigil
        P(x, y + .05, z).tile(BSIGIL).flat().size(1f, 2.6f + t * 0.3f).col(A(CRIMSON, .95f), A(BLOODD, 0)).life(24)
                .spin(0, .1f).fadeIn(.1f);
        P(x, y + .04, z).tile(SPLAT).flat().normal().size(.5f, 2.2f + t * .2f)
                .col(A(BLOODD, .9f), A(BLOODD, 0)).life(30).spin((float) (rnd() * 6), 0);
        // droplets around body
        spray(x, y + 1.2, z, 6 + t, .07f, 0, 0, .2f);
        if (t >= 2) { // veins around the caster
            for (int i = 0; i < 4; i++) {
                // Four veins a quarter turn apart, offset by 0.4 rad, at radius 1.6. delay(i)
                // starts them one after another.
                double an = i * Math.PI / 2 + .4;
                P(x + cos(an) * 1.6, y + .9, z + sin(an) * 1.6).tile(VEINS).axes(-sin(an) * .9, 0, cos(an) * .9, 0, 1,
                        0).size(1f).col(A(CRIMSON, .9f), A(BLOODD, 0)).life(26).fadeIn(.2f).delay(i);
            }
        }
        if (t >= 4) { // orbiting drops + heartbeat
            // Fourteen drops start at random angles and heights around the caster and get an orbit
            // about (x, z) with a delay of up to 5.
            for (int i = 0; i < 14; i++) {
                double an = rnd() * Math.PI * 2;
                P(x + cos(an) * f(1, 2.2f), y + f(.5f, 2.5f), z + sin(an) * f(1, 2.2f)).tile(DROP).normal().size(.25f,
                        .2f).col(A(CRIMSON, 1), A(BLOODD, 0)).life(30).vel(0, .015, 0).orbit(x, z, an, 1.8, .06, 0,
                        .01).delay(ri(6));
            }
            // The heartbeat is centred at chest height, 1.2 above the given y.
            heartbeat(x, y + 1.2, z, 1f);
        }
        if (t >= 6) { // blood moon overhead
            // The moon and its glow hang 7 above the caster and last 44 ticks.
            P(x, y + 7, z).tile(MOON).size(1f, 4.5f).col(A(0xb01024, 1), A(0x600010, .6f)).life(44).normal()
                    .fadeIn(.15f);
            P(x, y + 7, z).tile(0).size(4f, 8f).col(A(CRIMSON, .4f), A(CRIMSON, 0)).life(44).fadeIn(.15f);
        }
    }

    // ============ TRAVELING PROJECTILES ============
    // ---- blood_8: spike projectile
    /** Per-tick core of the travelling projectile; returns false for other spells. */
    static boolean core(String id, double x, double y, double z, double dx, double dy, double dz, float s, int age) {
        // Only blood_8 has a travelling projectile here; any other id is left for other handlers.
        if (!id.equals("blood_8")) {
            return false;
        }
        // lateral axis = up x dir
        double px = -dz, pz = dx, pl = Math.sqrt(px * px + pz * pz) + 1e-4;
        px /= pl;
        pz /= pl;
        // crossed spike quads aligned with the travel direction
        P(x, y, z).tile(SPIKE).axes(px * .4, 0, pz * .4, dx, dy, dz).size(3.2f).col(A(CRIMSON, 1), A(CRIMSON, 1))
                .life(2).normal();
        P(x, y, z).tile(SPIKE).axes(0, 0.4, 0, dx, dy, dz).size(3.2f).col(A(BLOODD, 1), A(BLOODD, 1)).life(2)
                .normal();
        // bright edge glow
        P(x, y, z).tile(SPIKE).axes(px * .5, 0, pz * .5, dx, dy, dz).size(3.4f).col(A(BRIGHT, .45f), A(BRIGHT, .45f))
                .life(2);
        // tip glow orb
        P(x + dx * 1.5, y + dy * 1.5, z + dz * 1.5).tile(0).size(1.4f).col(A(BRIGHT, .6f), A(BRIGHT, .6f))
                .life(2);
        return true;
    }

    /** Travel trail: falling drops + faint crimson glow. */
    static boolean trail(String id, double x, double y, double z, double dx, double dy, double dz, float s, int age,
                         int age2) {
        if (!id.equals("blood_8")) {
            return false;
        }
        // Drops fall only on even values of age2, which halves the trail density.
        if (age2 % 2 == 0) {
            P(x, y, z).tile(DROP).stretch(1.6f).normal().size(.2f, .1f).col(A(CRIMSON, 1), A(BLOODD, .8f)).life(18)
                    .vel(r() * .03, .02, r() * .03).grav(.03f);
            P(x, y, z).tile(0).size(.6f, .1f).col(A(CRIMSON, .4f), A(CRIMSON, 0)).life(8);
        }
        return true;
    }

    /** Travel impact. */
    static boolean impact(String id, double x, double y, double z, float rad) {
        if (!id.equals("blood_8")) {
            return false;
        }
        // The impact stacks a pink flash, a 14-drop spray, a ring of 6 spikes with a centre spike
        // (radius 0.9, height 2.4, hold 10) and a camera shake.
        P(x, y + 0.8, z).tile(40).size(1.6f, 3f).col(A(PINKR, 1), A(CRIMSON, 0)).life(6);
        spray(x, y + .8, z, 14, .15f, 0, 0, .35f);
        spikes(x, y, z, 6, .9, 2.4f, 10, true);
        shake(x, y, z, .7f, 6);
        return true;
    }

    // ============ INSTANT / FIELD ============
    // ---- one-shot effects for blood_1, blood_2, blood_5 and blood_6
    static boolean once(String id, EntitySpellField fld, double x, double y, double z, float rad, float yaw, double dx,
                        double dz, int age) {
        // fld is dereferenced before the id check, so callers must pass a field even for ids this
        // method rejects.
        SpellDef s = fld.def();
        if (!id.equals("blood_1") && !id.equals("blood_2") && !id.equals("blood_5") && !id.equals("blood_6")) {
            return false;
        }
        // These effects fire once, at age 1; later ages return true so the id still counts as
        // handled.
        if (age != 1) {
            return true;
        }
        // origin pulled back against the facing direction
        double back = Math.min(2.5, s.radius / 2f);
        double ox = x - dx * back, oz = z - dz * back, oy = y - 1;
        double fx = dx, fz = dz;

        switch (id) {
            case "blood_1": { // sweeping crimson crescent
                double R = s.radius;
                run(new VfxManager.Ticker() {
                    public boolean tick(int a) {
                        // base is the facing angle. an swings from base + 1.1 at tick 0 to base -
                        // 1.1 at tick 5 and stays there, so the blade sweeps 2.2 rad across the
                        // front.
                        double base = Math.atan2(fz, fx);
                        double an = base + 1.1 - 2.2 * Math.min(1, a / 5.0);
                        double cx = Math.cos(an), cz = Math.sin(an);
                        // (tx, tz) is the tangent of the sweep circle and orients the blade quad
                        // along the direction of motion.
                        double tx = -cz, tz = cx;
                        // The blade's centre follows a circle at 0.6 R around the pulled-back
                        // origin.
                        double hx = ox + cx * R * .6, hz = oz + cz * R * .6;
                        if (a <= 5) {
                            // crimson crescent + bright glow layer
                            P(hx, oy + 1.3, hz).tile(BLADE).axes(-tx, -.25, -tz, cx * 1, 0.1, cz * 1)
                                    .size((float) R * .75f).col(A(CRIMSON, 1), A(CRIMSON, 1)).life(2).normal();
                            P(hx, oy + 1.3, hz).tile(BLADE).axes(-tx, -.25, -tz, cx * 1, 0.1, cz * 1)
                                    .size((float) R * .82f).col(A(BRIGHT, .35f), A(BRIGHT, .35f)).life(2);
                            // trailing dark gore behind
                            P(hx, oy + 1.3, hz).tile(BLADE).axes(-tx, -.25, -tz, cx * 1, 0.1, cz * 1)
                                    .size((float) R * .7f).col(A(BLOODD, .6f), A(BLOODD, 0)).life(6).normal();
                            // Each blade tick also flings three drops outward along the current
                            // swing angle.
                            spray(hx, oy + 1.3, hz, 3, .05f, cx * .18, cz * .18, .15f);
                        }
                        // When the sweep ends, four pools land near the facing direction, each
                        // between half and all of R from the origin.
                        if (a == 5) { // stains where the sweep lands
                            for (int i = 0; i < 4; i++) {
                                double b = base + r() * 1.6, d = R * f(.5f, 1f);
                                splat(ox + Math.cos(b) * d, oy, oz + Math.sin(b) * d, f(.8f, 1.4f), 60);
                            }
                        }
                        // Ticks 0 to 6 run; tick 6 draws nothing and ends the animation.
                        return a < 6;
                    }
                });
                return true;
            }
            case "blood_2": { // sigil, swelling ground glow, then a spike eruption
                // The radius has a floor of 1.5, so small spells still get a visible sigil and
                // spike ring.
                double R = Math.max(1.5, s.radius);
                P(x, y + .05, z).tile(BSIGIL).flat().size(1f, (float) R * 2.4f).col(A(CRIMSON, .95f), A(BLOODD, 0))
                        .life(22).spin(0, .15f).fadeIn(.3f);
                run(new VfxManager.Ticker() {
                    public boolean tick(int a) {
                        if (a < 5) { // swelling ground glow
                            // The glow grows by 0.3 R each tick: 0.5 R at tick 0 up to 1.7 R at
                            // tick 4.
                            P(x, y + .06, z).tile(0).flat().size((float) R * (.5f + a * .3f))
                                    .col(A(CRIMSON, .5f), A(CRIMSON, .5f)).life(2);
                        }
                        if (a == 5) {
                            // At tick 5 the eruption starts its own spike ticker (8 spikes at 0.8
                            // R, height 3.6, hold 12). That ticker keeps running after this one
                            // stops at tick 6.
                            spikes(x, y, z, 8, R * .8, 3.6f, 12, true);
                            spray(x, y + .5, z, 20, .12f, 0, 0, .5f);
                            // flat ring flash on the ground
                            P(x, y + .06, z).tile(36).flat().size(.5f, (float) R * 3f)
                                    .col(A(BRIGHT, .9f), A(BLOODD, 0)).life(10);
                            shake(x, y, z, 1f, 8);
                        }
                        return a < 6;
                    }
                });
                return true;
            }
            case "blood_5": { // wall of blood surging outward along an arc
                double R = s.radius, x0 = ox, z0 = oz, y0 = oy;
                // This angle uses the opposite convention from blood_1: with it, (-sin(an),
                // cos(an)) gives back the normalized facing (fx, fz) at an = baseYaw.
                double baseYaw = Math.atan2(-fx, fz);
                int ticks = 10;
                run(new VfxManager.Ticker() {
                    public boolean tick(int a) {
                        // The wall travels out from distance 1 at tick 0 to R at tick 10; with R =
                        // 6, tick 5 puts it at 3.5. Its height H shrinks from 2.6 to 1.56 over the
                        // same ticks.
                        double d = 1 + (R - 1) * a / ticks;
                        double arc = 1.2;
                        int segs = 8;
                        double H = 2.6 * (1 - 0.4 * a / ticks);
                        // Nine points (segs + 1) span a 1.2 rad arc centred on the facing
                        // direction.
                        for (int i = 0; i <= segs; i++) {
                            double an = baseYaw - arc / 2 + arc * i / segs;
                            // bell shape: tallest center
                            double edge = Math.min(i, segs - i) / (segs * .25);
                            double hh = H * (0.45 + Math.min(1, edge) * 0.55);
                            double dfx = -sin(an), dfz = cos(an);
                            double px = x0 + dfx * d, pz = z0 + dfz * d;
                            // 3 stacked blobs per segment, crimson on top
                            for (int h = 0; h < 3; h++) {
                                // Each blob sits at the middle of its third of the segment height
                                // and is shifted 0.3 per level back toward the origin. The top
                                // level (h = 2) starts crimson.
                                double hy = y0 + hh * (h + 0.5) / 3.0;
                                P(px - dfx * 0.3 * h, hy, pz - dfz * 0.3 * h).tile(43).normal()
                                        .size((float) (hh * .80 + .6))
                                        .col(A(h == 2 ? CRIMSON : BLOODD, .92f), A(BLOODD, .92f)).life(2)
                                        .spin((float) (rnd() * 6), 0);
                            }
                            // faint bright highlight so it reads wet
                            P(px, y0 + hh * 0.6, pz).tile(43).size((float) (hh * .7 + .4))
                                    .col(A(BRIGHT, .2f), A(BRIGHT, .2f)).life(2).spin((float) (rnd() * 6), 0);
                            if (i % 2 == 0) { // upright band on every other segment
                                double sw = hh * 1.15;
                                P(px - dfx * sw * .2, y0 + sw * 0.5, pz - dfz * sw * .2).tile(49).axes(dfx, 0,
                                        dfz, 0, 1, 0).size((float) sw).col(A(CRIMSON, .85f), A(CRIMSON, .85f)).life(2)
                                        .normal();
                            }
                            // occasional drop from the crest
                            if (rnd() < .3) {
                                spray(px, y0 + hh, pz, 1, .04f, dfx * .12, dfz * .12, .25f);
                            }
                            // On every third tick each segment has an even chance of leaving a
                            // pool 0.6 behind the front.
                            if (a % 3 == 0 && rnd() < .5) {
                                splat(px - dfx * 0.6, y0, pz - dfz * 0.6, f(1f, 1.8f), 70);
                            }
                        }
                        // The last tick sprays 7 bursts along the arc at the full radius R.
                        if (a == ticks) { // final burst along the arc
                            for (int i = 0; i <= 6; i++) {
                                double an = baseYaw - arc / 2 + arc * i / 6.0;
                                spray(x0 - sin(an) * R, y0 + 1.5, z0 + cos(an) * R, 5, .1f, -sin(an) * .1,
                                        cos(an) * .1, .4f);
                            }
                        }
                        // The final tick, a = ticks, still draws the wall before it returns false.
                        return a < ticks;
                    }
                });
                return true;
            }
            case "blood_6": { // blood eye opens overhead and strikes the ground with beams
                // The radius has a floor of 4 so the eye and the strike area stay large.
                double R = Math.max(4, s.radius);
                run(new VfxManager.Ticker() {
                    public boolean tick(int a) {
                        double ey = y + 6.5;
                        // Fades in over 8 ticks and out over the last 8 of the 40: tick 4 gives
                        // 0.5, tick 20 gives 1, tick 36 gives 0.5 and tick 40 gives 0.
                        float g = Math.min(1, a / 8f) * Math.min(1, (40 - a) / 8f); // 0.4s in, 0.4s fade
                        float open = Math.min(1, a / 10f); // opening animation
                        // dark backdrop behind the eye
                        double sx0 = cos(a * .15) * .15, sz0 = 0; // slow menacing sway
                        P(x, ey, z).tile(0).size((float) R * 1.6f * g).col(A(BLACKR, .8f), A(BLACKR, .8f)).life(2)
                                .normal();
                        // sclera
                        P(x, ey, z).tile(EYE).size((float) R * 1.1f * g * open)
                                .col(A(0xb01422, 1), A(0xb01422, 1)).life(2).normal();
                        // crimson overlay
                        P(x, ey, z).tile(EYE).size((float) R * 1.12f * g * open)
                                .col(A(CRIMSON, .25f), A(CRIMSON, .25f)).life(2);
                        // The pupil shifts along x by up to 0.15 with cos(a * 0.15), while the eye
                        // tiles behind it stay centred.
                        P(x + sx0, ey, z + sz0).tile(0).size(1.2f * g * open).col(A(0xffe0a0, .8f), A(0xffe0a0, .8f))
                                .life(2); // pupil
                        // pulsing ring, restarting every 10 ticks
                        for (int i = 0; i < 2; i++) {
                            // The ring size adds 0.2 per tick and drops back every 10 ticks; tick
                            // 19 adds 1.8.
                            P(x, ey, z).tile(36).size((float) R * 1.4f * g + (a % 10) * 0.2f)
                                    .col(A(CRIMSON, .25f), A(CRIMSON, .25f)).life(2);
                        }
                        // Strikes fall on ticks 12, 15 and so on up to 33, eight in all.
                        if (a >= 10 && a < 34 && a % 3 == 0) { // beam strikes
                            double an = rnd() * Math.PI * 2;
                            // The square root of rnd() spreads the targets evenly over the disc's
                            // area instead of bunching them at the centre.
                            double rr = Math.sqrt(rnd()) * R;
                            double gx = x + cos(an) * rr, gz = z + sin(an) * rr;
                            // A wide crimson beam and a thin pink core share the same path from
                            // just below the eye down to the ground target.
                            B(x, ey - 0.5, z, gx, y + 0.1, gz).width(.35f).col(A(CRIMSON, .7f)).life(5);
                            B(x, ey - 0.5, z, gx, y + 0.1, gz).width(.1f).col(A(PINKR, 1)).life(5);
                            splat(gx, y, gz, 1.2f, 50);
                            spray(gx, y + .2, gz, 3, .06f, 0, 0, .3f);
                        }
                        // At tick 12, together with the first strike, the ground ring flashes,
                        // eight veins spread 45 degrees apart and the camera shakes hard.
                        if (a == 12) {
                            // ground ring and spreading veins
                            P(x, y + 0.06, z).tile(36).flat().size(.5f, (float) R * 3f)
                                    .col(A(BRIGHT, .9f), A(BLOODD, 0)).life(16);
                            for (int i = 0; i < 8; i++) {
                                double an = i * Math.PI / 4;
                                P(x + cos(an) * R * .45, y + 0.05, z + sin(an) * R * .45).tile(VEINS)
                                        .axes(-sin(an) * R * .3, 0, cos(an) * R * .3, cos(an) * R * .45, 0,
                                                sin(an) * R * .45)
                                        .size(1f).col(A(CRIMSON, .9f), A(BLOODD, 0)).life(40).fadeIn(.1f);
                            }
                            shake(x, y, z, 1.6f, 14);
                        }
                        return a < 40;
                    }
                });
                return true;
            }
        }
        return false;
    }

    // ---- FIELDS ----
    static boolean aura(String id, EntitySpellField fld, double x, double y, double z, int age) {
        if (!id.equals("blood_3") && !id.equals("blood_7")) {
            return false;
        }
        // When the owner entity is present, its position fields replace the given coordinates, so
        // the aura follows the caster as they move.
        Entity o = fld.ownerEntity();
        if (o != null) {
            x = o.field_70165_t;
            y = o.field_70163_u;
            z = o.field_70161_v;
        }
        // The fade takes the smaller of an 8-tick ramp in and a 10-tick ramp down to fld.life.
        // With life 100, age 95 gives 0.5.
        float g = Math.min(Math.min(1, age / 8f), Math.min(1, (fld.life - age) / 10f)); // fade in/out
        if (id.equals("blood_3")) {
            if (age == 1) {
                // ground circle confirms; blood funnels into the caster
                P(x, y + .05, z).tile(BSIGIL).flat().size(1f, 3.4f).col(A(CRIMSON, 1), A(BLOODD, 0)).life(30)
                        .spin(0, .12f);
                // Sixteen drops start on a ring of radius 2.5 at random heights and are pulled
                // toward the caster's chest.
                for (int i = 0; i < 16; i++) { double an = rnd() * Math.PI * 2;
                    P(x + cos(an) * 2.5, y + f(.2f, 2f), z + sin(an) * 2.5).tile(DROP).normal().size(.3f, .15f)
                            .col(A(CRIMSON, 1), A(BLOODD, .6f)).life(14).attract(x, y + 1.1, z, .06f);
                }
            }
            // For the first 30 ticks, three veins circle the caster 120 degrees apart, growing to
            // full size over 6 ticks and fading with g.
            if (age < 30) { // veins fixed around the caster
                for (int i = 0; i < 3; i++) {
                    double an = i * Math.PI * 2 / 3 + .5;
                    P(x + cos(an) * .75, y + 1.0, z + sin(an) * .75).tile(VEINS).axes(-sin(an) * .8, 0, cos(an) * .8,
                            0, 1.2, 0).size(1f * Math.min(1, age / 6f)).col(A(BRIGHT, .9f * g), A(BRIGHT, .9f * g))
                            .life(2);
                }
            }
            if (age % 16 == 1) {
                // Beats on ages 1, 17, 33 and so on; the first beat is 0.5 larger.
                heartbeat(x, y + 1.1, z, .9f + (age < 2 ? .5f : 0));
            }
            if (age % 3 == 0) { // orbiting sparks
                double an = rnd() * Math.PI * 2;
                P(x + cos(an) * .9, y + .3 + rnd() * 1.6, z + sin(an) * .9).tile(1).size(.18f, .05f)
                        .col(A(BRIGHT, g), A(CRIMSON, 0)).life(16).orbit(x, z, an, .9, .12, 0, .03);
            }
            if (age % 8 == 0) { // falling drip
                P(x + r() * .5, y + 1 + rnd() * .6, z + r() * .5).tile(DROP).stretch(1.6f).normal().size(.2f, .1f)
                        .col(A(CRIMSON, 1), A(BLOODD, .8f)).life(16).grav(.03f);
            }
            return true;
        }
        // ---- blood_7: moon overhead, ground sigil, falling sparks
        double R = Math.max(4, fld.def().radius);
        // moon
        P(x, y + 4.5, z).tile(MOON).size(3.2f * g).col(A(0xa8101e, 1), A(0xa8101e, 1)).life(2).normal()
                .spin(age * .01f, 0);
        P(x, y + 4.5, z).tile(0).size(6 * g).col(A(CRIMSON, .45f), A(CRIMSON, .45f)).life(2);
        // ground sigil
        P(x, y + 0.05, z).tile(BSIGIL).flat().size((float) R * 2.1f * g).col(A(CRIMSON, .4f), A(CRIMSON, .4f))
                .life(2).spin(age * .01f, 0);
        // wisps drawn toward the caster + falling sparks
        if (age % 4 == 0) {
            // Wisps spawn between 50% and 100% of R out and drift toward the caster.
            double an = rnd() * Math.PI * 2, rr = R * f(.5f, 1f);
            P(x + cos(an) * rr, y + 1, z + sin(an) * rr).tile(WISP).size(.6f, .3f).col(A(BRIGHT, 1), A(CRIMSON, .4f))
                    .life(22).attract(x, y + 1.2, z, .05f);
        }
        if (age % 2 == 0) {
            double an = rnd() * Math.PI * 2, rr = rnd() * 1.6;
            // Sparks fall from 4 above, within 1.6 of the centre.
            P(x + cos(an) * rr, y + 4, z + sin(an) * rr).tile(1).size(.18f, .05f).col(A(PINKR, 1), A(CRIMSON, 0))
                    .life(30).vel(0, -.12, 0);
        }
        if (age % 20 == 1) {
            heartbeat(x, y + 1.1, z, 1f);
        }
        return true;
    }

    static boolean area(String id, EntitySpellField fld, double x, double y, double z, float rad, int age) {
        if (id.equals("blood_7")) {
            // blood_7 is drawn by aura(), so it looks the same whether it arrives here or there.
            return aura(id, fld, x, y, z, age);
        } else if (id.equals("blood_3")) {
            // Claims blood_3 without drawing anything, so aura() alone renders it.
            return true; // drawn by aura()
        }
        if (!id.equals("blood_4") && !id.equals("blood_9")) {
            return false;
        }
        // The radius has a floor of 3. g ramps in over 10 ticks and down over the last 10 of
        // fld.life.
        double R = Math.max(3, fld.def().radius);
        float g = Math.min(Math.min(1, age / 10f), Math.min(1, (fld.life - age) / 10f));
        final boolean shallow = id.equals("blood_4");
        if (age == 1) { // large stain under the whole area
            // The stain's size is 2 R and it outlives the field by 20 ticks.
            splat(x, y, z, (float) R * 2f, fld.life + 20);
        }
        // This branch ends with its own return, so the circling blades and beam strikes below are
        // only drawn for blood_9.
        if (shallow) { // ---- blood_4: low dark mist over a pool
            if (age % 2 == 0) { // dark mist
                double an = rnd() * Math.PI * 2, rr = Math.sqrt(rnd()) * R;
                P(x + cos(an) * rr, y + .4 + rnd() * 1.2, z + sin(an) * rr).tile(34).normal().size(1.5f, 3.2f)
                        .col(A(0x7a0a18, .55f * g), A(BLOODD, 0)).life(40).vel(r() * .02, .008, r() * .02)
                        .spin((float) (rnd() * 6), .01f).fadeIn(.3f);
                P(x + cos(an) * rr, y + 0.8, z + sin(an) * rr).tile(0).size(1.4f, 2.6f)
                        .col(A(CRIMSON, .18f * g), A(CRIMSON, 0)).life(30);
            }
            if (age % 3 == 0) { // falling drops
                double an = rnd() * Math.PI * 2, rr = Math.sqrt(rnd()) * R;
                P(x + cos(an) * rr, y + 2.5, z + sin(an) * rr).tile(DROP).stretch(1.6f).normal().size(.2f, .1f)
                        .col(A(CRIMSON, 1), A(BLOODD, .8f)).life(20).vel(0, -.05, 0).grav(.02f);
            }
            if (age % 5 == 0) { // rising blood bubbles
                double an = rnd() * Math.PI * 2, rr = Math.sqrt(rnd()) * R;
                P(x + cos(an) * rr, y + .1, z + sin(an) * rr).tile(47).size(.3f, .5f).col(A(CRIMSON, .9f), A(BLOODD, 0))
                        .life(12).vel(0, .02, 0);
            }
            return true;
        } else { // ---- blood_9: dark cloud + blood rain + pooling
            for (int i = 0; i < 2; i++) { // cloud puffs aloft
                // i takes 0 and 1, so puffs spawn on ages that leave remainder 0 or 1 when divided
                // by 3 and skip remainder 2.
                if (age % 3 == i) {
                    double an = rnd() * Math.PI * 2, rr = Math.sqrt(rnd()) * R;
                    P(x + cos(an) * rr, y + 7 + rnd(), z + sin(an) * rr).tile(CLOUD).normal().size(4f, 6f)
                            .col(A(0x4a0812, .85f * g), A(BLOODD, 0)).life(36).vel(r() * .02, 0, r() * .02).fadeIn(.3f)
                            .spin((float) (rnd() * 6), .005f);
                }
            }
            for (int i = 0; i < 3; i++) { // heavy droplets
                // Three fast raindrops every tick, spread evenly over the disc, fall from 6.5
                // above.
                double an = rnd() * Math.PI * 2, rr = Math.sqrt(rnd()) * R;
                P(x + cos(an) * rr, y + 6.5, z + sin(an) * rr).tile(DROP).stretch(3f).normal().size(.2f).col(A(CRIMSON, g),
                        A(BLOODD, g)).life(14).vel(0, -.5, 0);
            }
            if (age % 6 == 0) {
                double an = rnd() * Math.PI * 2, rr = Math.sqrt(rnd()) * R;
                splat(x + cos(an) * rr, y, z + sin(an) * rr, f(.6f, 1.2f), 40);
            }
        }
        // crimson blades circling the area
        for (int i = 0; i < 3; i++) {
            // Three blades 120 degrees apart, 0.65 R out, turn 0.14 rad per tick around the
            // centre.
            double an = age * .14 + i * Math.PI * 2 / 3, rr = R * .65;
            double px = x + cos(an) * rr, pz = z + sin(an) * rr;
            P(px, y + 1.3, pz).tile(BLADE).axes(-sin(an) * 2, 0, cos(an) * 2, cos(an) * 2, .5, sin(an) * 2).size(1 *
                    g).col(A(CRIMSON, 1), A(CRIMSON, 1)).life(2).normal();
            P(px, y + 1.3, pz).tile(BLADE).axes(-sin(an) * 2.2, 0, cos(an) * 2.2, cos(an) * 2.2, .5, sin(an) * 2.2)
                    .size(1f * g).col(A(BRIGHT, .4f), A(BRIGHT, .4f)).life(2);
            if (age % 2 == 0) {
                P(px, y + 1.3, pz).tile(1).size(.2f, 0).col(A(PINKR, 1), A(CRIMSON, 0)).life(10);
            }
        }
        // A beam strikes on ages 1, 26, 51 and so on. It starts 7 up at a random offset scaled by
        // R and lands closer in, with offsets scaled by 0.7 R.
        if (age % 25 == 1) { // occasional beam strike
            B(x + r2() * R, y + 7, z + r2() * R, x + r2() * R * .7, y, z + r2() * R * .7).width(.25f)
                    .col(A(BRIGHT, .8f)).life(4);
        }
        return true;
    }

    static boolean finale(String id, EntitySpellField fld, double x, double y, double z, float rad) {
        // Only the pooled areas, blood_4 and blood_9, get a closing burst: a 16-drop spray and a
        // crimson flash at height 1.
        if (!id.equals("blood_4") && !id.equals("blood_9")) {
            return false;
        }
        spray(x, y + 1.0, z, 16, .15f, 0, 0, .4f);
        P(x, y + 1, z).tile(0).size(2f, 5f).col(A(CRIMSON, .6f), A(CRIMSON, 0)).life(10);
        return true;
    }
}
