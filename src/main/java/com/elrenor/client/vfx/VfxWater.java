/*
 * Builds the water-element visuals by queuing sprites through the P(...) builder chain and beams
 * through VfxScripts.B. Multi-tick scenes go to VfxManager.INSTANCE as Ticker objects whose
 * tick(a) emits short-lived sprites for that tick and returns a stop/continue flag. Small reusable
 * beats (ripple, droplets, mist, splash, geyser, wave) are called by larger ones, so changing one
 * changes every spell that uses it. The keyed entry points core, trail, impact, once, aura, area
 * and finale each switch on a spell key. They return true when this class drew that key and false
 * otherwise, so a caller can try other handlers. cast runs on its own and adds layers by spell
 * tier.
 */
package com.elrenor.client.vfx;

import com.elrenor.magic.EntitySpellField;
import com.elrenor.magic.SpellDef;

import net.minecraft.entity.Entity;

/**
 * Water element visuals built on the VfxScripts and VfxManager primitives:
 * cast flourish, projectile core/trail, impacts, one-shot field scenes, aura and area effects.
 */
final class VfxWater {

    /**
     * Palette values are plain 24-bit numbers with no alpha byte; every use passes one through A
     * together with an alpha, and layered sprites usually fade from a lighter entry to a darker
     * one.
     */
    static final int WHITE = 0xEAF8FF, LIGHT = 0x9ADCFF, MID = 0x3A9CFF, DEEP = 0x1A4AA0, ABYSS = 0x0A2050;
    /** Highlight used for foam and droplet readability. */
    static final int FOAMC = 0xF4FCFF;

    /**
     * Only static members are used, so the class is never instantiated.
     */
    private VfxWater() { }

    // -- private aliases delegating to VfxScripts

    // -- pose / color / rng / vector utils
    private static Vfx P(double x, double y, double z) { return VfxScripts.P(x, y, z); }
    private static int A(int rgb, float a) { return VfxScripts.A(rgb, a); }
    private static double r() { return VfxScripts.r(); }
    /**
     * Doubles whatever r() returns, to widen scatter offsets around a centre (coil sparkles, cloud
     * puffs, aura drips, area mist).
     */
    private static double r2() { return VfxScripts.r() * 2; }
    private static float f(float a, float b) { return VfxScripts.f(a, b); }
    /**
     * rnd and ri both draw from the one VfxScripts.R object, so every effect in this class shares
     * that source.
     */
    private static double rnd() { return VfxScripts.R.nextDouble(); }
    private static int ri(int n) { return VfxScripts.R.nextInt(n); }
    private static double cos(double a) { return Math.cos(a); }
    private static double sin(double a) { return Math.sin(a); }

    // -- reusable scene motion (canonical in VfxManager / VfxScripts)
    private static void run(VfxManager.Ticker t) { VfxManager.INSTANCE.run(t); }
    private static void shake(double x, double y, double z, float p, int t) { VfxManager.INSTANCE.shake(x, y, z, p, t); }
    /** Expanding flat ground ring. */
    static void ripple(double x, double y, double z, float r0, float r1, int life, int delay) {
        // The ring radii are doubled before size(), e.g. r0 0.3 and r1 1.6 give 0.6 to 3.2, and
        // the colour goes from LIGHT at alpha 0.9 to MID at alpha 0 as it grows.
        P(x, y + 0.05, z).tile(46).flat().size(r0 * 2, r1 * 2).col(A(LIGHT, 0.9f), A(MID, 0f)).life(life).delay(delay);
    }
    /** Flung water droplets with gravity that fall back. */
    static void droplets(double x, double y, double z, int n, float speed, int life) {
        for (int i = 0; i < n; i++) {
            // up splits the launch speed: horizontal is scaled by 1 - up*0.4 and vertical by
            // up*1.3, so up 1.0 gives 0.6*speed sideways and 1.3*speed upward, while up 0.35 gives
            // 0.86 and 0.455.
            double a = rnd() * Math.PI * 2, up = f(0.35f, 1.0f);
            // Life is life/2 plus ri(life), so for life 26 each droplet gets 13 plus a random
            // extra.
            P(x, y, z).tile(51).stretch(2.5f).size(f(0.18f, 0.32f), 0.08f).col(A(WHITE, 1f), A(LIGHT, 0f))
                .life(life / 2 + ri(life)).vel(cos(a) * speed * (1 - up * 0.4), up * speed * 1.3, sin(a) * speed * (1 - up * 0.4))
                .grav(0.03f).drag(0.98f);
        }
    }
    /** Small soft drifting vapor puff. */
    static void mist(double x, double y, double z, float size, int life, int delay) {
        // The sprite starts with a slow random sideways drift and a constant 0.02 upward step, and
        // it fades in via fadeIn(0.2f).
        P(x, y, z).tile(34).size(size * 0.6f, size * 1.6f).col(A(LIGHT, 0.35f), A(WHITE, 0f))
            .life(life).vel(r() * 0.03, 0.02, r() * 0.03).spin((float) (rnd() * 6), 0.01f).delay(delay).fadeIn(0.2f);
    }

    // -- composite beats (reused across effects)
    /** Water surface impact: upright splash lobes, droplets, foam, two ripples and mist. */
    static void splash(double x, double y, double z, float size) {
        // The two upright lobes differ in height, palette and life (12 against 10 ticks); only the
        // inner one uses normal().
        P(x, y + size * 0.45, z).tile(44).upright().size(size * 0.5f, size * 1.4f).col(A(LIGHT, 0.9f), A(MID, 0f)).life(12);
        P(x, y + size * 0.4, z).tile(44).upright().size(size * 0.4f, size * 1.1f).col(A(MID, 0.7f), A(DEEP, 0f)).life(10).normal();
        // Droplet count and speed grow with size: size 2.0 gives 34 droplets at speed 0.30, and
        // size 1.2 gives 26 at 0.252.
        droplets(x, y + 0.3, z, (int) (14 + size * 10), 0.18f + size * 0.06f, 26);
        P(x, y + 0.3, z).tile(45).flat().size(size * 0.6f, size * 1.8f).col(A(FOAMC, 0.6f), A(WHITE, 0f)).life(22)
            .spin((float) (rnd() * 6), 0.02f);
        // The second ripple starts 4 ticks later and reaches only about two thirds of this one's
        // radius, so the rings read as two separate pulses.
        ripple(x, y, z, 0.3f, size * 1.6f, 18, 0);
        ripple(x, y, z, 0.2f, size * 1.1f, 16, 4);
        mist(x, y + 0.6, z, size * 1.6f, 30, 2);
    }
    /** Vertical water column sized to {@code width}/{@code height}, with a foaming crown and falling droplets. */
    static void geyser(double x, double y, double z, float height, float width, int life) {
        // The base splash is 1.3 times the column width, and shake strength grows with height,
        // e.g. height 7 gives 1.5 for 10 ticks.
        splash(x, y, z, width * 1.3f);
        shake(x, y, z, 0.8f + height * 0.1f, 10);
        run(new VfxManager.Ticker() { public boolean tick(int a) {
            // Height envelope: ticks 0–3 ramp in (a=0 gives 0.25, a=3 gives 1), and the last 6
            // ticks ramp out, e.g. life 24 and a=21 gives 0.5, then a=24 gives 0.
            float k = a < 4 ? (a + 1) / 4f : a > life - 6 ? Math.max(0, (life - a) / 6f) : 1f;
            double h = height * k;
            // solid pillar: mid body + light casing
            for (int i = 0; i < 6; i++) {
                // Each body sprite lives only 2 ticks, so six samples at random heights inside the
                // current height h are emitted every tick to keep the column filled.
                double hy = rnd() * h;
                P(x + r() * width * 0.5, y + hy, z + r() * width * 0.5)
                    .tile(43).size(width * f(0.9f, 1.3f)).col(A(MID, 0.55f), A(MID, 0.55f)).life(2).spin((float) (rnd() * 6), 0f).normal();
                P(x + r() * width * 0.4, y + hy, z + r() * width * 0.4)
                    .tile(43).size(width * f(0.6f, 0.9f)).col(A(LIGHT, 0.5f), A(LIGHT, 0.5f)).life(2).spin((float) (rnd() * 6), 0f);
            }
            // The casing is centred at half height and sized to h*1.1 + 0.5, so it shrinks with
            // the envelope rather than staying full height.
            P(x, y + h * 0.5, z).tile(0).upright().size(width * 1.4f, (float) h * 1.1f + 0.5f).col(A(LIGHT, 0.3f), A(LIGHT, 0.3f)).life(2);
            // crown foam + flung droplets
            P(x + r() * width, y + h, z + r() * width).tile(45).size(width * f(0.5f, 0.8f)).col(A(FOAMC, 0.6f), A(WHITE, 0f)).life(8).spin((float) (rnd() * 6), 0.1f);
            for (int i = 0; i < 3; i++) {
                double an = rnd() * Math.PI * 2;
                P(x, y + h, z).tile(51).stretch(2.5f).size(0.25f, 0.1f).col(A(WHITE, 1f), A(LIGHT, 0f)).life(24).vel(cos(an) * f(0.08f, 0.2f), f(0.1f, 0.25f), sin(an) * f(0.08f, 0.2f)).grav(0.035f);
            }
            // A ground ripple every fourth tick (a = 0, 4, 8, …) keeps the base pulsing for as
            // long as the column stands.
            if (a % 4 == 0) ripple(x, y, z, 0.3f, width * 2.4f, 14, 0);
            // The ticker ends once a reaches life, which is also when the envelope above reaches
            // zero.
            return a < life;
        }});
    }
    /** Travelling water wave: an arc of crest mounds sweeping outward from the origin. {@code arc} is the angular width of the wave line in radians, {@code startDist} is the initial distance from the origin. Height ramps in and out; the ends break into splashes when the sweep finishes. */
    static void wave(double x0, double y0, double z0, double yaw, double range, double height, double arc, int ticks, double startDist) {
        run(new VfxManager.Ticker() { public boolean tick(int a) {
            // Sweep progress runs from 0 to 1 over ticks, and d moves linearly from startDist to
            // range.
            double t = Math.min(1, (double) a / ticks);
            double d = startDist + (range - startDist) * t;
            // Height factor ramps over the first 20% and falls over the last 15%, e.g. t=0.1 gives
            // 0.5 and t=0.925 gives 0.5.
            double hk = t < 0.2 ? t / 0.2 : (t > 0.85 ? Math.max(0, (1 - t) / 0.15) : 1);
            // The wave never drops below 35% of height: hk 0 gives 0.35*height, including on the
            // final tick.
            double H = height * (0.35 + 0.65 * hk);
            // Crest count follows the arc length at distance d with about 0.75 spacing, with a
            // minimum of 5, e.g. arc 100° (1.745 rad) at d=6 gives 13 segments.
            int segs = Math.max(5, (int) (arc * d / 0.75));
            for (int i = 0; i <= segs; i++) {
                double an = yaw - arc / 2 + arc * i / segs;
                // edge measures how far a segment is from the nearer end in quarter-arcs; the
                // height factor is 0.45 at the ends and reaches 1 once edge ≥ 1, so with 13
                // segments i=0 gets 0.45 and i=4 gets 1.
                double edge = Math.min(i, segs - i) / (segs * 0.25);
                double hh = H * Math.min(1.0, 0.45 + edge * 0.55);
                // Each segment's outward direction comes from its own angle, so crests spread
                // along a circular arc around (x0, z0) rather than a straight line.
                double fx = -sin(an), fz = cos(an);
                double px = x0 + fx * d, pz = z0 + fz * d;
                // crest mound: stacked layers stepping back behind the front
                for (int h = 0; h < 3; h++) {
                    // Three layers stack at 1/6, 3/6 and 5/6 of the crest height, each set 0.3
                    // further back so the mound leans forward; only the top layer uses MID.
                    double hy = y0 + hh * (h + 0.5) / 3.0;
                    P(px - fx * 0.30 * h, hy, pz - fz * 0.30 * h)
                        .tile(43).normal().size((float) (hh * 0.80 + 0.60)).col(A(h == 2 ? MID : DEEP, 0.88f), A(DEEP, 0.88f)).life(2).spin((float) (rnd() * 6), 0f);
                }
                P(px, y0 + hh * 0.60, pz).tile(43).size((float) (hh * 0.70 + 0.40)).col(A(LIGHT, 0.22f), A(LIGHT, 0.22f)).life(2).spin((float) (rnd() * 6), 0f);
                // Wave faces are drawn on every other segment only, with axes set to the outward
                // direction and vertical so they face along the sweep.
                if (i % 2 == 0) { // oriented wave face: mid layer + lighter overlay
                    double s = hh * 1.15;
                    P(px - fx * s * 0.20, y0 + s * 0.5, pz - fz * s * 0.20).tile(49).axes(fx, 0, fz, 0, 1, 0).size((float) s).col(A(MID, 0.8f), A(MID, 0.8f)).life(2).normal();
                    P(px - fx * s * 0.20, y0 + s * 0.5, pz - fz * s * 0.20).tile(49).axes(fx, 0, fz, 0, 1, 0).size((float) s).col(A(LIGHT, 0.35f), A(LIGHT, 0.35f)).life(2);
                }
                // crest foam + droplets flung from the top
                P(px + fx * 0.25, y0 + hh + 0.05, pz + fz * 0.25).tile(45).size((float) (0.45 + hh * 0.16)).col(A(FOAMC, 0.75f), A(FOAMC, 0.75f)).life(2).spin((float) (rnd() * 6), 0f);
                // About 35% of crests per tick fling a droplet that moves outward with the wave
                // before gravity pulls it down.
                if (rnd() < 0.35) P(px, y0 + hh, pz).tile(51).stretch(2.5f).size(0.22f, 0.08f).col(A(WHITE, 1f), A(LIGHT, 0f)).life(18).vel(fx * 0.12 + r() * 0.06, f(0.12f, 0.25f), fz * 0.12 + r() * 0.06).grav(0.03f);
                // Foam left behind is sampled on every third tick at a 50% chance, and it lives 30
                // ticks so it outlasts the front.
                if (a % 3 == 0 && rnd() < 0.5) { // foam left on the ground behind the wave
                    P(px - fx * 0.6, y0 + 0.08, pz - fz * 0.6).tile(45).flat().size(0.8f, 1.6f).col(A(FOAMC, 0.6f), A(WHITE, 0f)).life(30).spin((float) (rnd() * 6), 0f);
                }
            }
            // On the last tick, seven splashes land across the full arc at the final range, and
            // the ticker stops, so a never goes past ticks.
            if (a == ticks) { // breaking ends
                for (int i = 0; i <= 6; i++) { double an = yaw - arc / 2 + arc * i / 6.0; splash(x0 - sin(an) * range, y0, z0 + cos(an) * range, (float) height * 0.8f); }
                shake(x0, y0, z0, (float) height * 0.4f, 10); return false;
            }
            return true;
        }});
    }

    // -- field elements
    /** Coiled water serpent spiralling upward around the followed entity (or the fixed point), with a head sprite on the lead segment. */
    static void serpentCoil(Entity follow, double x0, double y0, double z0, int life, double rad) {
        run(new VfxManager.Ticker() { public boolean tick(int a) {
            // When an entity is given, its position fields are re-read every tick, so the coil
            // moves with it; otherwise the fixed point is used.
            double x = follow != null ? follow.field_70165_t : x0, y = follow != null ? follow.field_70163_u : y0, z = follow != null ? follow.field_70161_v : z0;
            // Fade uses 6 ticks on both ends; at a=0 the factor is 0, so the first segment starts
            // at size 0.
            float k = Math.min(1f, Math.min(a / 6f, (life - a) / 6f));
            for (int i = 0; i < 16; i++) {
                // Segment i lags the head by 0.8 ticks, so segments appear one by one and the loop
                // stops at the first one not yet born; all 16 exist from tick 12.
                double s = a - i * 0.8; if (s < 0) break;
                // The angle advances 0.32 rad and the height 0.08 per unit of s, giving a rising
                // spiral whose radius shrinks 1.2% per segment.
                double an = s * 0.32, h = 0.2 + s * 0.08, rr = rad * (1 - i * 0.012);
                float sz = (1f - i * 0.04f) * k;
                P(x + cos(an) * rr, y + h, z + sin(an) * rr).tile(43).size(sz).col(A(MID, 0.6f), A(MID, 0.6f)).life(2).normal().spin((float) (rnd() * 6), 0f);
                P(x + cos(an) * rr, y + h + 0.05, z + sin(an) * rr).tile(43).size(sz * 0.7f).col(A(LIGHT, 0.6f), A(LIGHT, 0.6f)).life(2);
                // Only the lead segment gets a head sprite; its axes follow the horizontal tangent
                // (-sin, cos) of the spiral, tilted slightly upward.
                if (i == 0) {
                    double tx = -sin(an), tz = cos(an);
                    P(x + cos(an) * rr, y + h + 0.2, z + sin(an) * rr).tile(52).axes(tx, 0.25, tz, 0, 1, 0).size(1.4f * k).col(A(LIGHT, 0.95f), A(LIGHT, 0.95f)).life(2);
                }
            }
            // Sparkles drift upward on even ticks, scattered over the coil radius and up to about
            // 2 units high.
            if (a % 2 == 0) P(x + r2() * rad, y + 0.2 + rnd() * 2, z + r2() * rad).tile(47).size(0.2f, 0.1f).col(A(WHITE, 0.9f), A(LIGHT, 0f)).life(20).vel(r() * 0.02, 0.04, r() * 0.02);
            return a < life;
        }});
    }

    /** Raining cloud parked over the followed entity (or the fixed point). */
    static void rainCloud(Entity follow, double x0, double y0, double z0, int life) {
        run(new VfxManager.Ticker() { public boolean tick(int a) {
            double x = follow != null ? follow.field_70165_t : x0, y = follow != null ? follow.field_70163_u : y0, z = follow != null ? follow.field_70161_v : z0;
            // Fade-in takes 6 ticks and fade-out 8, so the cloud thins slightly more slowly than
            // it forms.
            float k = Math.min(1f, Math.min(a / 6f, (life - a) / 8f));
            for (int i = 0; i < 3; i++) {
                // The cloud puffs sit 3.4 units above the anchor and are spread by r2()*1.6 on
                // each axis.
                P(x + r2() * 1.6, y + 3.4 + r() * 0.4, z + r2() * 1.6).tile(34).normal().size(f(1.4f, 2.0f) * k).col(A(0x5A6A84, 0.7f), A(0x5A6A84, 0.7f)).life(2).spin((float) (rnd() * 6), 0f);
            }
            for (int i = 0; i < 4; i++) {
                // The rain streaks start just under the cloud, fall at a fixed -0.35 per tick and
                // carry the cloud fade in their alpha.
                P(x + r2() * 1.6, y + 3.1, z + r2() * 1.6).tile(51).stretch(4f).size(0.12f, 0.1f).col(A(LIGHT, 0.9f * k), A(LIGHT, 0f)).life(10).vel(0, -0.35, 0);
            }
            return a < life;
        }});
    }

    /** A sea creature rearing up from the water and sinking back over {@code life} ticks. {@code scale} sizes the body. */
    static void leviathanRise(double x, double y, double z, double yaw, float scale, int life) {
        run(new VfxManager.Ticker() { public boolean tick(int a) {
            // (fx, fz) is the facing from yaw and (rx, rz) is perpendicular to it; the body is
            // laid out along (rx, rz).
            double fx = -sin(yaw), fz = cos(yaw), rx = -fz, rz = fx;
            double t = (double) a / life;
            // Rise follows a half sine compressed by 1.2: it peaks at 5*scale near t≈0.42, is back
            // to 0 at t≈0.83 and stays 0 for the remaining ticks.
            double up = Math.sin(Math.PI * Math.min(1, t * 1.2)) * scale * 5.0;
            // The splash and the spinning ground swirl are emitted once, on tick 0; the swirl is
            // given the whole life.
            if (a == 0) {
                splash(x, y, z, 2.0f * scale);
                P(x, y + 0.06, z).tile(50).flat().size(scale * 4f).col(A(MID, 0.8f), A(DEEP, 0f)).life(life).spin(0, 0.15f);
            }
            int segs = 10;
            for (int i = 0; i < segs; i++) {
                double s = i / (double) (segs - 1);
                // Along the body, s runs from 0 to 1 and sets both the sideways offset (up to
                // 1.2*scale) and the height fraction, so the body slants from the water up to the
                // head.
                double px = x + rx * s * 1.2 * scale, py = y + up * s, pz = z + rz * s * 1.2 * scale;
                double ribReach = 0.4 * scale;
                P(px, py, pz).tile(43).size((2.4f - (float) s * 0.6f) * scale).col(A(DEEP, 0.85f), A(DEEP, 0.85f)).life(2).normal().spin((float) (rnd() * 6), 0f);
                P(px, py + 0.1, pz).tile(43).size((1.7f - (float) s * 0.4f) * scale).col(A(LIGHT, 0.4f), A(LIGHT, 0.4f)).life(2);
                if (i % 2 == 0) P(px - rx * ribReach, py + 0.5 * scale, pz - rz * ribReach).tile(44).size(0.7f * scale).col(A(LIGHT, 0.8f), A(LIGHT, 0.8f)).life(2);
            }
            // The head sits just beyond the last segment (1.5*scale sideways) at full rise plus
            // 0.3*scale, and the bright eye is offset further along (rx, rz).
            double hx = x + rx * 1.5 * scale, hy = y + up + 0.3 * scale, hz = z + rz * 1.5 * scale;
            P(hx, hy, hz).tile(52).size(4.2f * scale).col(A(MID, 0.95f), A(MID, 0.95f)).life(2).normal();
            P(hx, hy, hz).tile(52).size(4.2f * scale).col(A(LIGHT, 0.5f), A(LIGHT, 0.5f)).life(2);
            P(hx + rx * 0.6 * scale, hy + 0.2 * scale, hz + rz * 0.6 * scale).tile(35).size(0.5f * scale).col(A(0xC0FFFF, 1f), A(0xC0FFFF, 1f)).life(2);
            if (a % 2 == 0) P(x + r() * scale, y + rnd() * up, z + r() * scale).tile(51).stretch(3f).size(0.25f, 0.1f).col(A(WHITE, 1f), A(LIGHT, 0f)).life(16).vel(r() * 0.05, -0.05, r() * 0.05).grav(0.03f);
            return a < life;
        }});
    }

    /** Cast flourish; higher spell tiers add the serpent coil, rain cloud and leviathan. */
    static void cast(Entity pl, double x, double y, double z, double yaw, SpellDef s) {
        // The spell index is the tier: it widens the ground ripple and disc, adds orbiters and
        // enables extra layers at 2, 4 and 6.
        int t = s.index;
        double fx = -sin(yaw), fz = cos(yaw);
        ripple(x, y, z, 0.3f, 2f + t * 0.3f, 16, 0);
        P(x, y + 0.06, z).tile(48).flat().size(1.0f, 2.6f + t * 0.3f).col(A(LIGHT, 0.7f), A(MID, 0f)).life(24).spin(0, 0.03f);
        // 16 + 4*t orbiters are staggered by integer division i/3, so three launch per tick of
        // delay; t=3 gives 28 orbiters over delays 0–9.
        for (int i = 0; i < 16 + t * 4; i++) {
            P(x, y + 0.1, z).tile(i % 3 == 0 ? 47 : 43).size(f(0.25f, 0.45f), 0.1f).col(A(LIGHT, 0.9f), A(MID, 0f)).life(20 + ri(8))
                .orbit(x, z, i * 0.7, 0.8, 0.22, 0.01, 0.09).delay(i / 3);
        }
        // Tier thresholds add up: tier 6 or higher gets the coil, the cloud and the leviathan
        // together.
        if (t >= 2) serpentCoil(pl, x, y, z, 26 + t * 2, 1.1);
        if (t >= 4) rainCloud(pl, x, y, z, 36);
        // The leviathan rises 3 units opposite the facing, and its scale grows 0.15 per tier above
        // 6, e.g. tier 8 gives 1.3.
        if (t >= 6) leviathanRise(x - fx * 3.0, y, z - fz * 3.0, yaw, 1.0f + (t - 6) * 0.15f, 36);
    }

    /**
     * The projectile head is drawn each call for the given key; for these keys the sprites have
     * life 2 (the spear grains 6), and any other key returns false so the caller can fall back.
     */
    static boolean core(String k, int[] c, double x, double y, double z, double dx, double dy, double dz, float sz, int age) {
        switch (k) {
            case "water_1": {
                // thin bright needle: two beams behind the tip plus a stretched spark
                VfxScripts.B(x - dx * 3.2, y - dy * 3.2, z - dz * 3.2, x, y, z).width(0.16f).col(A(LIGHT, 0.85f)).life(5);
                // Both beams run from 3.2 direction steps behind to the tip; this one is thinner,
                // white and one tick shorter-lived than the first.
                VfxScripts.B(x - dx * 3.2, y - dy * 3.2, z - dz * 3.2, x, y, z).width(0.06f).col(A(WHITE, 1f)).life(4);
                P(x, y, z).tile(51).stretch(3f).size(0.7f).col(A(WHITE, 1f), A(WHITE, 1f)).life(2).vel(dx * 0.3, dy * 0.3, dz * 0.3);
                P(x, y, z).tile(0).size(1.2f).col(A(LIGHT, 0.7f), A(LIGHT, 0.7f)).life(2); // tip glow
                return true;
            }
            case "water_2": {
                // wobbling water orb with counter-rotating layers
                float wob = 1f + 0.08f * (float) sin(age * 0.9);
                // wob scales width up and height down by the same factor, so the core squashes
                // while its width times height stays (1.5*sz)².
                P(x, y, z).tile(47).size(1.5f * sz * wob, 1.5f * sz / wob).col(A(WHITE, 0.95f), A(WHITE, 0.95f)).life(2);          // core
                P(x, y, z).tile(43).size(1.0f * sz).col(A(MID, 0.55f), A(MID, 0.55f)).life(2).spin(age * 0.3f, 0);                 // body
                P(x, y, z).tile(48).size(1.1f * sz).col(A(LIGHT, 0.6f), A(LIGHT, 0.6f)).life(2).spin(-age * 0.2f, 0);             // outer shell
                for (int i = 0; i < 3; i++) {                                                                                          // orbiting droplets
                    // Three droplets are phased 2.1 rad apart (about a third of a turn); the
                    // vertical term uses a 1.3 times faster angle, so the orbit is not a flat
                    // circle.
                    double a = age * 0.5 + i * 2.1;
                    P(x + cos(a) * 0.9 * sz, y + sin(a * 1.3) * 0.5 * sz, z + sin(a) * 0.9 * sz)
                        .tile(47).size(0.25f).col(A(WHITE, 0.9f), A(WHITE, 0.9f)).life(2);
                }
                return true;
            }
            case "water_6": {
                // spear: sheath along the direction of travel, barbed tip, glow and orbiting grains
                double l = Math.sqrt(dx * dx + dy * dy + dz * dz) + 1e-4;
                // The 1e-4 added to the length keeps the divisions finite for a zero direction;
                // the unit vector then sets the spear axis.
                double ux = dx / l, uy = dy / l, uz = dz / l;
                // The side vector is the horizontal perpendicular (-uz, ux); for straight-up
                // travel both parts are near zero and the barbs collapse onto the axis.
                double px = -uz, pz = ux, pl = Math.sqrt(px * px + pz * pz) + 1e-4; px /= pl; pz /= pl;
                for (int i = 0; i < 9; i++) {                                                                                          // sheath
                    // Nine sheath sprites step back 0.35 each, shrinking 0.02 per step from 0.6.
                    double s = -i * 0.35;
                    P(x + ux * s, y + uy * s, z + uz * s).tile(43).size(0.6f - i * 0.02f).col(A(LIGHT, 0.95f), A(LIGHT, 0.95f)).life(2);
                }
                for (int p = -1; p <= 1; p++)                                                                                          // tip barbs
                    for (int i = 0; i < 4; i++) {
                        // Rows p = -1, 0, 1 run forward from 0.25 in 0.4 steps, with side offset
                        // p*(0.7 - 0.08*i), cut to 40% at i=0: p=1 gives 0.28, 0.62, 0.54, 0.46;
                        // the centre row stays on the axis; i=3 is the stretched tip.
                        double s = 0.25 + i * 0.4, side = p * (0.7 - (p != 0 ? i * 0.08 : 0)) * (i == 0 ? 0.4 : 1.0);
                        P(x + ux * s + px * side, y + uy * s, z + uz * s + pz * side)
                            .tile(i == 3 ? 51 : 43).size(i == 3 ? 0.7f : 0.5f).col(A(WHITE, 1f), A(WHITE, 1f)).life(2);
                    }
                P(x + ux * 0.2 + px * 0.0, y, z + uz * 0.2).tile(0).size(2.6f).col(A(MID, 0.6f), A(MID, 0.6f)).life(2);
                for (int i = 0; i < 4; i++) {                                                                                          // orbiting grains
                    // Grains are a quarter turn apart and step 0.6 back each, circling in the
                    // plane spanned by the side vector and vertical.
                    double a = age * 0.9 + i * Math.PI / 2, s = -i * 0.6;
                    double ox = px * cos(a) * 0.7, oy = sin(a) * 0.7, oz = pz * cos(a) * 0.7;
                    P(x + ux * s + ox, y + uy * s + oy, z + uz * s + oz).tile(43).size(0.35f).col(A(LIGHT, 0.9f), A(MID, 0f)).life(6);
                }
                return true;
            }
            default: return false;
        }
    }

    /**
     * Trail sprites for the same keys; i is used only to thin emission, e.g. water_2 on even i and
     * water_6 mist on every third i.
     */
    static boolean trail(String k, int[] c, double x, double y, double z, double dx, double dy, double dz, float sz, int age, int i) {
        switch (k) {
            case "water_1":
                // The main streak drifts slightly downward, and 30% of calls add a heavier droplet
                // that rises and then falls under gravity.
                P(x, y, z).tile(51).stretch(3f).size(0.35f, 0.1f).col(A(LIGHT, 0.9f), A(MID, 0f)).life(6).vel(r() * 0.02, -0.01, r() * 0.02);
                if (rnd() < 0.3) P(x, y, z).tile(51).stretch(2f).size(0.15f, 0.05f).col(A(WHITE, 1f), A(LIGHT, 0f)).life(18).vel(r() * 0.06, 0.02, r() * 0.06).grav(0.025f);
                return true;
            case "water_2":
                if (i % 2 == 0) P(x + r() * 0.5, y + r() * 0.5, z + r() * 0.5)               // sparse rising flecks
                    .tile(47).size(f(0.12f, 0.3f), 0.05f).col(A(WHITE, 0.9f), A(LIGHT, 0f)).life(22 + ri(10)).vel(r() * 0.02, 0.025, r() * 0.02);
                return true;
            case "water_6":
                P(x + r() * 0.3, y + r() * 0.3, z + r() * 0.3).tile(43).size(0.6f, 0.1f).col(A(LIGHT, 0.7f), A(MID, 0f)).life(10).spin((float) (rnd() * 6), 0.1f);
                if (i % 2 == 0) P(x, y, z).tile(47).size(0.2f, 0.05f).col(A(WHITE, 0.9f), A(LIGHT, 0f)).life(24).vel(r() * 0.03, 0.03, r() * 0.03);
                if (i % 3 == 0) mist(x, y, z, 1.2f, 18, 0);
                return true;
            default: return false;
        }
    }

    /**
     * Impact for the same keys; rad is not read, so each key's impact has a fixed size.
     */
    static boolean impact(String k, int[] c, double x, double y, double z, float rad) {
        switch (k) {
            case "water_1":
                splash(x, y, z, 2.0f);
                return true;
            case "water_2": { // burst, then a suspended water orb that rises slowly and drops after 40 ticks
                P(x, y + 0.8, z).tile(4).size(0.5f, 3.0f).col(A(WHITE, 0.9f), A(LIGHT, 0f)).life(8); // flash
                droplets(x, y + 0.8, z, 22, 0.22f, 22);
                mist(x, y + 0.8, z, 2.0f, 24, 0);
                // Orb scene: the size factor reaches full at tick 5 and the orb climbs 0.012 per
                // tick, so at tick 40 it is at y+1.48 and the final splash lands at y+0.48.
                run(new VfxManager.Ticker() { public boolean tick(int a) {
                    float k = Math.min(1f, a / 5f);                                   // forming
                    float wob = 1f + 0.07f * (float) sin(a * 0.7);                   // wobble
                    double h = y + 1.0 + a * 0.012;                                   // slowly rising
                    P(x, h, z).tile(47).size(3.3f * k * wob, 3.3f * k / wob).col(A(WHITE, 1f), A(WHITE, 1f)).life(2);  // core
                    P(x, h, z).tile(0).size(3.6f * k).col(A(MID, 0.3f), A(MID, 0.3f)).life(2);                         // glow
                    P(x, h, z).tile(43).size(2.6f * k).col(A(MID, 0.35f), A(MID, 0.35f)).life(2).spin(a * 0.1f, 0);    // body
                    P(x, h, z).tile(48).size(2.4f * k).col(A(LIGHT, 0.35f), A(LIGHT, 0.35f)).life(2).spin(a * 0.05f, 0); // outer shell
                    // Droplets rise from one unit below the orb on even ticks, feeding it
                    // visually.
                    if (a % 2 == 0) P(x + r() * 1.6, h - 1.0, z + r() * 1.6)             // rising droplets
                        .tile(47).size(0.2f, 0.1f).col(A(WHITE, 0.9f), A(LIGHT, 0f)).life(16).vel(0, 0.08, 0);
                    // The ticker stops at tick 40 with a splash under the orb, so the orb sprites
                    // (life 2) vanish right after.
                    if (a == 40) { splash(x, h - 1.0, z, 1.6f); return false; }         // final drop
                    return true;
                }});
                return true; }
            case "water_6": // tall geyser with staggered ripples
                // A 7-high, 1.6-wide geyser for 24 ticks; the ripples below reach 5, 7 and 9,
                // starting at delays 0, 5 and 10.
                geyser(x, y, z, 7.0f, 1.6f, 24);
                for (int i = 0; i < 3; i++) ripple(x, y, z, 0.5f, 5.0f + i * 2, 20, i * 5);
                shake(x, y, z, 1.6f, 14);
                return true;
            default: return false;
        }
    }

    /**
     * Field-spawned one-shots: each case acts only when age is 1 (water_7 hands off to its own
     * ticker) but returns true at every age to keep claiming its key.
     */
    static boolean once(String k, int[] c, EntitySpellField f, double x, double y, double z, float rad, float yaw, double fx, double fz, int age) {
        SpellDef s = f.def();
        // The origin is pulled back by half the spell radius, capped at 2.5: radius 4 gives 2,
        // radius 10 gives 2.5; it is also lowered by one unit.
        double back = Math.min(2.5, s.radius / 2.0f);
        double ox = x - fx * back, oz = z - fz * back;    // origin pulled back against the facing
        double oy = y - 1.0;
        switch (k) {
            case "water_3": { // splash and a single forward wave
                if (age == 1) {
                    splash(ox + fx * 1.2, oy, oz + fz * 1.2, 1.2f);
                    // Wave from 1.0 out to s.radius, 100° wide and 2.2 high, over 14 ticks.
                    wave(ox, oy, oz, yaw, s.radius, 2.2, Math.toRadians(100), 14, 1.0);
                }
                return true;
            }
            case "water_5": { // geyser behind the origin and a large, wider forward wave
                if (age == 1) {
                    geyser(ox - fx * 0.5, oy, oz - fz * 0.5, 4.0f, 2.0f, 14);
                    wave(ox, oy, oz, yaw, s.radius, 4.5, Math.toRadians(120), 22, 1.5);
                    shake(ox, oy, oz, 1.2f, 20);
                }
                return true;
            }
            case "water_7": { // whirlpool seed, then an arcing tidal body crashing down at the far end
                if (age != 1) return true;
                double R = s.radius, yw = yaw, fxx = fx, fzz = fz;
                run(new VfxManager.Ticker() { public boolean tick(int a) {
                    // The whirlpool seed sits 3 units ahead of the pulled-back origin, and the
                    // tidal arc spans from there to the full radius.
                    double px0 = ox + fxx * 3.0, pz0 = oz + fzz * 3.0;
                    if (a == 0) {
                        P(px0, oy + 0.06, pz0).tile(50).flat().size(1.0f, 6.0f).col(A(MID, 0.9f), A(DEEP, 0.3f)).life(50).spin(0, 0.18f);
                        P(px0, oy + 0.05, pz0).tile(50).flat().normal().size(1.0f, 5.0f).col(A(ABYSS, 0.8f), A(ABYSS, 0.0f)).life(50).spin(0, -0.12f);
                        ripple(px0, oy, pz0, 0.5f, 6.0f, 20, 0);
                        shake(px0, oy, pz0, 0.8f, 30);
                    }
                    // During the first 6 ticks, bursts of 4 droplets leave the whirlpool before
                    // the arc starts.
                    if (a < 6) droplets(px0, oy + 0.2, pz0, 4, 0.25f, 20);
                    // head advances along the arc from tick 6 to tick 28
                    double head = Math.max(0, Math.min(1, (a - 6) / 22.0));
                    // From tick 6 to 28, head moves 0 to 1 (a=17 gives 0.5); 44 segments trail it
                    // at 0.016 steps, so the body covers at most 0.704 of the arc.
                    if (a >= 6) {
                        // body segments trailing behind the head
                        for (int i = 0; i < 44; i++) {
                            double sk = head - i * 0.016; if (sk < 0) break;
                            double bx = px0 + fxx * (R - 3.0) * sk, bz = pz0 + fzz * (R - 3.0) * sk;
                            // Arc height is a half sine peaking at 7.5 at mid-arc and back at
                            // ground level at both ends.
                            double by = oy + 7.5 * Math.sin(Math.PI * sk);   // arc height
                            float w = 3.2f - i * 0.045f;
                            P(bx, by, bz).tile(43).normal().size(w).col(A(DEEP, 0.8f), A(DEEP, 0.8f)).life(2).spin((float) (rnd() * 6), 0f); // dark body
                            P(bx, by + 0.15, bz).tile(43).size(w * 0.75f).col(A(LIGHT, 0.45f), A(LIGHT, 0.45f)).life(2).spin((float) (rnd() * 6), 0f); // light layer
                            if (i % 3 == 1) P(bx, by + w * 0.55, bz).tile(44).size(w * 0.6f).col(A(LIGHT, 0.85f), A(LIGHT, 0.85f)).life(2); // crest
                            if (rnd() < 0.2) P(bx, by, bz).tile(51).stretch(3f).size(0.25f, 0.1f).col(A(WHITE, 1f), A(LIGHT, 0f)).life(20)
                                .vel(r() * 0.08, 0, r() * 0.08).grav(0.03f);                          // falling droplets
                        }
                        if (head < 1) {                                       // head sprite oriented along the arc
                            double hx = px0 + fxx * (R - 3.0) * head;
                            double hz = pz0 + fzz * (R - 3.0) * head;
                            double hy = oy + 7.5 * Math.sin(Math.PI * head) + 0.4;
                            // The tangent is the derivative of the arc position in head: (R-3)
                            // along the facing horizontally and 7.5π·cos(π·head) vertically, then
                            // normalised.
                            double tx = fxx * (R - 3.0), ty = Math.PI * 7.5 * Math.cos(Math.PI * head), tz = fzz * (R - 3.0); // forward tangent of the arc
                            double tl = Math.sqrt(tx * tx + ty * ty + tz * tz); tx /= tl; ty /= tl; tz /= tl;
                            // This up vector is perpendicular to the tangent when (fxx, fzz) has
                            // unit length, because the horizontal part is scaled by -ty and the
                            // vertical part is √(1 - ty²).
                            double bx = -ty * fxx, by = Math.sqrt(Math.max(0, 1 - ty * ty)), bz = -ty * fzz; // up vector perpendicular to the tangent
                            P(hx, hy, hz).tile(52).axes(tx, ty, tz, bx, by, bz).size(5.2f).col(A(MID, 0.95f), A(MID, 0.95f)).life(2).normal();
                            P(hx, hy, hz).tile(52).axes(tx, ty, tz, bx, by, bz).size(5.2f).col(A(LIGHT, 0.5f), A(LIGHT, 0.5f)).life(2);
                            P(hx + tx * 1.2 + bx * 0.6, hy + by * 0.6, hz + tz * 1.2 + bz * 0.6)
                                .tile(35).size(0.9f).col(A(0xC0FFFF, 1f), A(0xC0FFFF, 1f)).life(2); // eye, ahead of the head
                        }
                    }
                    // Tick 28 is when head reaches 1, so the landing point ox + f*R matches the
                    // end of the arc; the geyser, both waves and the shake all spawn there.
                    if (a == 28) {                              // landing at full range
                        double ix = ox + fxx * R, iz = oz + fzz * R;
                        geyser(ix, oy, iz, 6.0f, 2.4f, 16);
                        wave(ix, oy, iz, yw, 6.0, 3.5, Math.toRadians(160), 14, 0.5);  // outward wave
                        // The backward wave turns yaw by π and is shorter (range 4, 12 ticks) than
                        // the forward one.
                        wave(ix, oy, iz, yw + Math.PI, 4.0, 2.5, Math.toRadians(160), 12, 0.5); // shorter backward wave
                        shake(ix, oy, iz, 2.4f, 20);
                    }
                    // The ticker runs to tick 44, so the body keeps drawing for 16 ticks after
                    // landing with head clamped at 1 and the head sprite hidden.
                    return a < 44;
                }});
                return true;
            }
            default: return false;
        }
    }

    static boolean aura(String k, int[] c, EntitySpellField f, double x, double y, double z, int age) {
        if (!k.equals("water_4")) return false;
        // When the owner exists, its position replaces the given point every call, so the aura
        // follows it.
        Entity o = f.ownerEntity(); if (o != null) { x = o.field_70165_t; y = o.field_70163_u; z = o.field_70161_v; }
        if (age == 1) {                                              // opening splash with a ring of small spouts
            splash(x, y, z, 1.6f);
            // Eight spouts 45° apart at radius 1.6; spout i starts i ticks late, making a rotating
            // burst.
            for (int i = 0; i < 8; i++) {
                double a = i * Math.PI / 4;
                geyserSmall(x + cos(a) * 1.6, y, z + sin(a) * 1.6, i);
            }
        }
        // Fade over the last 10 ticks of the field life: life 100 at age 95 gives 0.5.
        float k2 = Math.min(1f, (f.life - age) / 10.0f);
        // Ripples at ages 1, 11, 21, …, so the first one coincides with the opening splash.
        if (age % 10 == 1) ripple(x, y, z, 0.3f, 2.6f, 20, 0);
        P(x, y + 0.06, z).tile(48).flat().size(3.4f).col(A(LIGHT, 0.4f * k2), A(LIGHT, 0.4f * k2)).life(2).spin(age * 0.02f, 0); // ground disc
        for (int i = 0; i < 2; i++) P(x, y + 0.1, z).tile(i == 0 ? 43 : 47).size(0.3f, 0.1f).col(A(LIGHT, 0.9f * k2), A(MID, 0f)).life(24).orbit(x, z, age * 0.4 + i * Math.PI, 0.9, 0.2, -0.01, 0.08); // orbiting motes
        if (age % 3 == 0) P(x + r2() * 0.6, y + 2.6, z + r2() * 0.6).tile(51).stretch(3f).size(0.2f, 0.1f).col(A(WHITE, 0.9f * k2), A(LIGHT, 0f)).life(16).vel(0, -0.15, 0);
        if (age % 4 == 0) P(x + r() * 1.2, y + 0.4 + rnd(), z + r() * 1.2).tile(3).size(0.3f, 0f).col(A(0xC8FFF0, 1f), A(LIGHT, 0f)).life(20).vel(0, 0.04, 0);
        return true;
    }

    /** Small spout of rising droplets, started {@code d} ticks late. */
    private static void geyserSmall(double x, double y, double z, int d) {
        // The six droplets use delays d through d+5, so with the aura's d of 0–7 the ring of
        // spouts spans ticks 0–12.
        for (int i = 0; i < 6; i++) {
            P(x, y + 0.1, z).tile(43).size(0.5f, 0.2f).col(A(LIGHT, 0.9f), A(MID, 0f)).life(18)
                .vel(r() * 0.03, f(0.14f, 0.24f), r() * 0.03).grav(0.012f).delay(d + i);
        }
    }

    static boolean area(String k, int[] c, EntitySpellField f, double x, double y, double z, float rad, int age) {
        if (!k.equals("water_8")) return false;
        // A radius of at least 3 keeps the vortex readable even for small fields.
        double R = Math.max(3f, rad);
        float grow = Math.min(1f, age / 12f);
        float end = Math.min(1f, (f.life - age) / 10f);
        // g is the smaller of a 12-tick grow and a 10-tick end fade: age 6 with life 100 gives
        // 0.5, and every layer below scales by it.
        float g = Math.min(grow, end);
        // counter-rotating ground layers
        P(x, y + 0.05, z).tile(50).flat().normal().size((float) R * 2.3f * g).col(A(ABYSS, 0.8f), A(ABYSS, 0.8f)).life(2).spin(-age * 0.12f, 0);
        P(x, y + 0.07, z).tile(50).flat().size((float) R * 2.1f * g).col(A(MID, 0.7f), A(MID, 0.7f)).life(2).spin(-age * 0.16f, 0);
        P(x, y + 0.08, z).tile(48).flat().size((float) R * 2.0f * g).col(A(LIGHT, 0.45f), A(LIGHT, 0.45f)).life(2).spin(age * 0.05f, 0);
        // churning water along the rim
        for (int i = 0; i < 10; i++) {
            double an = rnd() * Math.PI * 2, rr = R * (0.75 + rnd() * 0.25);
            P(x + cos(an) * rr, y + 0.2 + rnd() * 1.4 * g, z + sin(an) * rr).tile(43).size(f(0.9f, 1.4f) * g)
                .col(A(i < 4 ? LIGHT : MID, 0.6f), A(MID, 0f)).life(10).orbit(x, z, an, rr, -0.16, -0.04, 0).normal();
        }
        // rotating wall lobes at three heights
        for (int i = 0; i < 12; i++) {
            // Twelve lobes 30° apart turn at -0.2 rad per tick; i%3 picks one of three tiers at
            // radius R*0.55, 0.67 or 0.79 and height 0, 0.9 or 1.8 (times g).
            double an = age * -0.2 + i * Math.PI / 6, hh = (i % 3) * 0.9 * g, rr = R * (0.55 + 0.12 * (i % 3));
            P(x + cos(an) * rr, y + 0.4 + hh, z + sin(an) * rr).tile(43).normal().size((1.5f + (i % 3) * 0.3f) * g)
                .col(A(i % 2 == 0 ? MID : DEEP, 0.75f), A(DEEP, 0.75f)).life(2).spin((float) (rnd() * 6), 0f);
            P(x + cos(an) * rr, y + 0.5 + hh, z + sin(an) * rr).tile(43).size((1.1f + (i % 3) * 0.2f) * g)
                .col(A(LIGHT, 0.3f), A(LIGHT, 0.3f)).life(2);
        }
        for (int i = 0; i < 4; i++) {                                                           // foam at the edge
            double an = rnd() * Math.PI * 2;
            P(x + cos(an) * R, y + 0.25, z + sin(an) * R).tile(45).size(f(0.8f, 1.3f) * g)
                .col(A(FOAMC, 0.85f), A(WHITE, 0f)).life(12).orbit(x, z, an, R, -0.12, -0.05, 0);
        }
        for (int i = 0; i < 5; i++) {                                                           // motes spiralling inward
            double an = rnd() * Math.PI * 2, rr = rnd() * R * 0.8;
            P(x + cos(an) * rr, y + 0.3, z + sin(an) * rr).tile(i % 2 == 0 ? 47 : 51).size(0.3f, 0.1f)
                .col(A(WHITE, 0.9f), A(LIGHT, 0f)).life(16).orbit(x, z, an, rr, -0.25, -rr / 16.0, -0.01);
        }
        P(x, y + 0.2, z).tile(0).flat().size((float) R * 0.8f * g).col(A(ABYSS, 0.9f), A(ABYSS, 0.9f)).life(2).normal(); // dark center
        // This ripple runs from R down to 0.4, so every 8 ticks a ring contracts toward the
        // centre.
        if (age % 8 == 0) ripple(x, y, z, (float) R, 0.4f, 16, 0);
        if (age % 3 == 0) mist(x + r2() * R, y + 0.8, z + r2() * R, 2.0f, 26, 0);
        return true;
    }

    static boolean finale(String k, int[] c, EntitySpellField f, double x, double y, double z, float rad) {
        if (!k.equals("water_8")) return false;
        // The field ends with a single 9-high, 2.2-wide geyser for 22 ticks at the field position;
        // rad is not used.
        geyser(x, y, z, 9.0f, 2.2f, 22);
        return true;
    }
}
