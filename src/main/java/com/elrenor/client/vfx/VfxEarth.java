/*
 * Builds the particle effects for earth spells: the cast burst, projectile cores and trails,
 * impacts, one-time field effects, an aura and a ground mark under some fields. Each entry point
 * except cast switches on a spell key string and returns false for keys it doesn't handle, so the
 * caller can try other handlers. cast instead scales its layers by the spell's index. Every effect
 * is built from a few shared recipes (dust, rocks, crack, quakeRing, pillar) that chain builder
 * calls on particles from VfxScripts.P. Timed sequences are anonymous VfxManager tickers whose
 * tick(a) branches on a, and shapes re-emitted each tick with life 2 can change size or position
 * from one tick to the next.
 */
package com.elrenor.client.vfx;

import com.elrenor.magic.EntitySpellField;
import com.elrenor.magic.SpellDef;

import net.minecraft.entity.Entity;

/** Earth spell effects: fissures, columns, falling rubble, quakes. */
final class VfxEarth {
    // Tile indices in the particle atlas.
    static final int BOULDER = 214;  // big stone mass
    static final int PILLAR = 215;   // tall earth column
    static final int FIST = 216;     // heavy boulder / fist
    static final int CRACK2 = 217;   // ground crack
    static final int DUST = 218;     // dirt cloud puffs
    static final int RUBBLE = 219;   // gravel debris
    static final int RIFT = 220;     // fissure strip
    static final int MOUNTAIN = 221; // large mountain
    static final int PLATE = 222;    // stone slab
    /**
     * Colours are 24-bit RGB with no alpha byte. Every use below passes them through A together
     * with a separate float alpha.
     */
    static final int STONE = 0xAEA294, DARKS = 0x5E544A, SAND = 0xD0B890, DUSTC = 0xB8A07C;
    static final int MAGMA = 0xFF8A30, AMBER = 0xF0C060;

    /**
     * All members are static, so the class is never instantiated.
     */
    private VfxEarth() {}

    // --- shorthands for the shared script helpers ----------------

    private static Vfx P(double x, double y, double z) { return VfxScripts.P(x, y, z); }
    private static int A(int rgb, float a) { return VfxScripts.A(rgb, a); }
    private static double r() { return VfxScripts.r(); }
    /**
     * This is twice whatever r returns, and is used to spread positions further than r alone.
     */
    private static double r2() { return VfxScripts.r() * 2; }
    private static float f(float a, float b) { return VfxScripts.f(a, b); }
    private static double rnd() { return VfxScripts.R.nextDouble(); }
    private static int ri(int n) { return VfxScripts.R.nextInt(n); }
    private static double cos(double a) { return Math.cos(a); }
    private static double sin(double a) { return Math.sin(a); }
    private static void run(VfxManager.Ticker t) { VfxManager.INSTANCE.run(t); }
    private static void shake(double x, double y, double z, float p, int t) { VfxManager.INSTANCE.shake(x, y, z, p, t); }

    // --- recurring terrain recipes -------------------------------

    static void dust(double x, double y, double z, float size, int life, int delay) {
        // For size 2 the two size arguments come to 1 and 3.2. Drift is a small sideways r-scaled
        // velocity plus a fixed .025 upward, and the caller's delay is passed on so that several
        // puffs can be staggered in one loop.
        P(x, y, z).tile(DUST).normal().size(size * 0.5f, size * 1.6f).col(A(DUSTC, .7f), A(SAND, 0))
                .life(life).vel(r() * .05, .025, r() * .05).spin((float) (rnd() * 6), .015f)
                .delay(delay).fadeIn(.1f);
    }

    /**
     * Throws n chunks at random headings. A larger up value trades horizontal for vertical speed:
     * with up 1 and speed .2, the horizontal speed is .1 and the vertical speed is .28. Every
     * third chunk (i % 3 == 0) uses RUBBLE instead of BOULDER, and the start colour alternates
     * between STONE and DARKS by parity.
     */
    static void rocks(double x, double y, double z, int n, float speed, float size) {
        for (int i = 0; i < n; i++) {
            double a = rnd() * Math.PI * 2, up = f(.4f, 1.0f);
            P(x, y, z).tile(i % 3 == 0 ? RUBBLE : BOULDER).normal().size(size * f(.5f, 1.1f))
                    .col(A(i % 2 == 0 ? STONE : DARKS, 1), A(DARKS, 1))
                    .life(20 + ri(14)).vel(cos(a) * speed * (1 - up * .5), up * speed * 1.4,
                    sin(a) * speed * (1 - up * .5)).grav(0.045f).spin((float) (rnd() * 6), (float) (r() * .5));
        }
    }

    /**
     * Lays a dark flat decal at y+.03. A glow value of 0 turns off the coloured second layer, so
     * colour 0 can never be used as a glow.
     */
    static void crack(double x, double y, double z, float size, int life, int glow) {
        P(x, y + .03, z).tile(CRACK2).flat().normal().size(size * .3f, size)
                .col(A(0x1C1610, .9f), A(0x1C1610, .6f)).life(life).spin((float) (rnd() * 6), 0);
        // The glow layer sits .01 higher so it draws over the dark decal. Its life is two thirds
        // of the decal's under integer division, so a life of 60 gives 40.
        if (glow != 0) P(x, y + .04, z).tile(CRACK2).flat().size(size * .3f, size)
                .col(A(glow, .7f), A(glow, 0)).life(life * 2 / 3).spin((float) (rnd() * 6), 0);
    }

    static void quakeRing(double x, double y, double z, double R, int ticks, int delay) {
        // Returns true while it waits out the delay without emitting anything.
        run(new VfxManager.Ticker() { public boolean tick(int a) {
            int t = a - delay; if (t < 0) return true;
            // The radius grows linearly with t and the particle count grows with it, with a floor
            // of 6. For R 12 and ticks 14, t 0 gives d ≈ .86 and n 6, while t 13 gives d 12 and n
            // 36. The last emitting tick, t == ticks, reaches R*(ticks+1)/ticks, slightly past R.
            double d = R * (t + 1) / ticks; int n = Math.max(6, (int) (d * 3));
            for (int i = 0; i < n; i++) {
                // Each slot's angle is jittered by up to .3 rad so that successive rings don't
                // line up.
                double an = i * Math.PI * 2 / n + rnd() * .3, px = x + cos(an) * d, pz = z + sin(an) * d;
                // About half the slots get dust and about 30% get a rubble chip, decided
                // independently.
                if (rnd() < .5) P(px, y + .3, pz).tile(DUST).normal().size(.6f, 1.6f)
                        .col(A(DUSTC, .6f), A(SAND, 0)).life(16).vel(cos(an) * .04, .03, sin(an) * .04);
                if (rnd() < .3) P(px, y + .1, pz).tile(RUBBLE).normal().size(f(.2f, .35f))
                        .col(A(STONE, 1), A(DARKS, 1)).life(10).vel(0, f(.12f, .2f), 0).grav(.04f);
            }
            // Tile 36 lies flat at the centre, sized to twice the current d. With life 2 and a new
            // one each tick, it keeps pace with the ring.
            P(x, y + .06, z).tile(36).flat().size((float) d * 2).col(A(SAND, .5f), A(SAND, .5f)).life(2).normal();
            return t < ticks; }});
    }

    static void pillar(double x, double y, double z, float h, float w, int life, int delay) {
        // Phase 0 is a narrow, short-lived column (width h*.15, life 4). Phase 1 starts 3 ticks
        // later at full width with life max(3, life-4). For life 30, that gives 4 ticks at delay
        // and then 26 ticks at delay+3.
        for (int ph = 0; ph < 2; ph++) {
            int lf = ph == 0 ? 4 : Math.max(3, life - 4);
            int dl = delay + ph * 3;
            float s0 = ph == 0 ? h * .15f : h;
            P(x, y + h * .5, z).tile(PILLAR).upright().size(s0, h)
                    .col(A(STONE, 1), A(ph == 0 ? STONE : DARKS, ph == 0 ? 1 : .5f)).life(lf).normal()
                    .delay(dl);
        }
        // The w argument is used only here, to scale the base dust.
        dust(x, y + .3, z, w * 1.6f, 26, delay);
        P(x, y + .2, z).tile(RUBBLE).normal().size(.4f).col(A(STONE, 1), A(DARKS, 1)).life(14)
                .vel(r() * .1, .25, r() * .1).grav(.04f).delay(delay);
    }

    // ============ CAST ============
    static void cast(Entity pl, double x, double y, double z, double yaw, final SpellDef s) {
        // The spell index t grows the crack, ring and rubble count. The pillar ring, the orbiting
        // boulders and the twin fists are added cumulatively at t ≥ 2, 4 and 6.
        int t = s.index;
        // yaw is used in radians. Forward is (-sin, cos) and right is (-fz, fx), so yaw 0 gives
        // forward (0, 1) and right (-1, 0).
        double fx = -sin(yaw), fz = cos(yaw), rx = -fz, rz = fx;
        // ground rupture
        crack(x, y, z, 2.2f + t * .3f, 30, AMBER);
        quakeRing(x, y, z, 2.0 + t * .3, 8, 0);
        // The count is 10+2t. The delay i/3 uses integer division, so chips are released three per
        // tick: i 0 to 2 at delay 0, i 3 to 5 at delay 1, and so on.
        for (int i = 0; i < 10 + t * 2; i++)
            P(x, y + .2, z).tile(RUBBLE).normal().size(f(.2f, .35f)).col(A(STONE, 1), A(DARKS, 1))
                    .life(22 + ri(6)).orbit(x, z, i * .8, .9, .18, .01, .06).spin((float) (rnd() * 6), .2f)
                    .delay(i / 3);
        // Six pillars sit 1.7 out at 60° steps, rotated by .3 rad. Each is delayed by its index,
        // so they rise one per tick.
        if (t >= 2) for (int i = 0; i < 6; i++) {
            double an = i * Math.PI / 3 + .3;
            pillar(x + cos(an) * 1.7, y, z + sin(an) * 1.7, f(1.2f, 1.8f) + t * .1f, .6f, 30, i);
        }
        if (t >= 4) run(new VfxManager.Ticker() { public boolean tick(int a) {
            // The boulders follow the caster's coordinate fields on every tick, or stay at the
            // cast point when pl is null.
            double cx = pl != null ? pl.field_70165_t : x, cy = pl != null ? pl.field_70163_u : y,
                    cz = pl != null ? pl.field_70161_v : z;
            // The envelope rises over the first 8 ticks and falls over the last 8 before 34. For
            // example, a 4 and a 30 both give .5, a 8 through 26 give 1, and a 34 gives 0.
            float k = Math.min(1, Math.min(a / 8f, (34 - a) / 8f));
            for (int i = 0; i < 5; i++) {
                double an = a * .06 + i * Math.PI * 2 / 5;
                // As k drops, each boulder both shrinks and sinks by up to 1, so it rises into
                // place and drops out again. The five boulders are 72° apart and the ring turns
                // .06 rad per tick.
                P(cx + cos(an) * 1.6, cy + 1.2 + sin(a * .15 + i) * .3 + (1 - k) * -1, cz + sin(an) * 1.6)
                        .tile(BOULDER).size(.7f * k).col(A(STONE, 1), A(STONE, 1)).life(2)
                        .normal().spin(a * .05f + i, 0);
                // Each tick, the boulders whose index matches a mod 4 drop a grain. Because 4 % 4
                // == 0, boulders 0 and 4 both emit when a % 4 == 0, while a single boulder emits
                // at each other residue.
                if (a % 4 == i % 4) P(cx + cos(an) * 1.6, cy + 1.0, cz + sin(an) * 1.6)
                        .tile(1).size(.15f, 0).col(A(SAND, .8f), A(SAND, 0)).life(12).vel(0, -.05, 0);
            }
            return a < 34; }});
        if (t >= 6) for (int side = -1; side <= 1; side += 2) {
            // Each fist stands 2.2 behind the cast point along forward and 1.8 to the side given
            // by side (-1 or +1). The final locals let the ticker capture them.
            final double hx = x - fx * 2.2 + rx * side * 1.8, hz = z - fz * 2.2 + rz * side * 1.8;
            run(new VfxManager.Ticker() { public boolean tick(int a) {
                // The height ramps up over 8 ticks and falls from a 32 on. For example, a 4 and a
                // 36 both give h = 4.5 * .5 = 2.25.
                float k = Math.min(1, a / 8f), out = Math.min(1, (40 - a) / 8f), h = 4.5f * k * out;
                // The ground crack and the burst of rocks fire only on the first tick.
                if (a == 0) { crack(hx, y, hz, 3.0f, 50, AMBER); rocks(hx, y + .3, hz, 8, .2f, .4f); }
                P(hx, y + h * .5, hz).tile(FIST).upright().size(h).col(A(STONE, 1), A(STONE, 1)).life(2).normal();
                // A copy 4% larger in translucent amber, drawn over the stone fist, gives it a
                // rim.
                P(hx, y + h * .5, hz).tile(FIST).upright().size(h * 1.04f).col(A(AMBER, .2f), A(AMBER, .2f)).life(2);
                if (a % 3 == 0) dust(hx + r(), y + .3, hz + r(), 1.4f, 24, 0);
                return a < 40; }});
        }
    }

    // ============ CORE ============
    static boolean core(String k, double x, double y, double z, double dx, double dy, double dz, float sz, int age) {
        // Called repeatedly with a growing age. Each call redraws the body with life 2, and age
        // drives the spin.
        switch (k) {
            case "earth_1": P(x, y, z).tile(BOULDER).size(1.3f * sz).col(A(STONE, 1), A(STONE, 1)).life(2).normal()
                    .spin(age * .35f, 0);
                // A wider amber layer on tile 0 at alpha .2, scaled by sz like the boulder.
                P(x, y, z).tile(0).size(1.8f * sz).col(A(AMBER, .2f), A(AMBER, .2f)).life(2); return true;
            case "earth_5":
                // spinning boulder with a smaller satellite chunk
                P(x, y, z).tile(BOULDER).size(2.6f * sz).col(A(STONE, 1), A(STONE, 1)).life(2).normal()
                        .spin(age * .3f, 0);
                // The satellite sits at a fixed offset, is not scaled by sz, and spins opposite to
                // the main boulder.
                P(x + .4, y + .3, z).tile(RUBBLE).size(.9f).col(A(DARKS, 1), A(DARKS, 1)).life(2).normal()
                        .spin(-age * .3f, 0); return true;
            case "earth_8": {
                // huge, slowly turning mountain shedding rubble
                P(x, y, z).tile(MOUNTAIN).size(13f).col(A(STONE, 1), A(STONE, 1)).life(2).normal()
                        .spin((float) Math.PI + age * .02f, 0);
                P(x, y, z).tile(0).size(18f).col(A(MAGMA, .15f), A(MAGMA, .15f)).life(2);
                // Each call drops three rubble chips below the mountain with a downward velocity
                // of .3.
                for (int i = 0; i < 3; i++)
                    P(x + r2() * 3, y - 2 + r() * 2, z + r2() * 3)
                            .tile(RUBBLE).normal().size(f(.4f, .7f)).col(A(STONE, 1), A(DARKS, 1))
                            .life(20).vel(0, -.3, 0).spin((float) (rnd() * 6), .2f);
                // Dust is added only on even ages.
                if (age % 2 == 0) dust(x + r2() * 3, y + 1, z + r2() * 3, 3.0f, 26, 0); return true; }
            default: return false;
        }
    }

    // ============ TRAIL ============
    static boolean trail(String k, double x, double y, double z, double dx, double dy, double dz, float sz,
                         int age, int i) {
        switch (k) {
            case "earth_1":
                // Even i values add a dust puff. Rubble is independent of i, with about a 30%
                // chance per call.
                if (i % 2 == 0) P(x, y, z).tile(DUST).normal().size(.4f, 1).col(A(DUSTC, .5f), A(SAND, 0)).life(14);
                if (rnd() < .3) P(x, y, z).tile(RUBBLE).normal().size(.2f).col(A(STONE, 1), A(DARKS, 1)).life(14)
                        .vel(r() * .05, 0, r() * .05).grav(.03f);
                return true;
            case "earth_5":
                if (i % 2 == 0) dust(x, y + .5, z, 1.4f, 20, 0); return true;
            case "earth_8":
                // The puffs are raised 3 and spread over a wide area to match the mountain core's
                // size.
                if (i % 2 == 0) dust(x + r2() * 3, y + 3, z + r2() * 3, 4.0f, 30, 0); return true;
            default: return false;
        }
    }

    // ============ IMPACT ============
    static boolean impact(String k, double x, double y, double z, float rad) {
        switch (k) {
            case "earth_1":
                // earth_1 throws more and bigger rocks than earth_5 but shakes a little less (.5
                // against .6).
                rocks(x, y + .4, z, 14, .24f, .7f);
                // Three puffs with delays 0, 1 and 2 so the cloud builds up over successive ticks.
                for (int i = 0; i < 3; i++) dust(x + r(), y + .4, z + r(), 1.8f, 30, i);
                crack(x, y, z, 2.0f, 60, 0);
                shake(x, y, z, .5f, 6); return true;
            case "earth_5":
                rocks(x, y + .4, z, 8, .22f, .5f);
                dust(x, y + .5, z, 2.6f, 34, 0); crack(x, y, z, 2.4f, 60, 0);
                shake(x, y, z, .6f, 6); return true;
            case "earth_8": {
                // big crack, ring of pillars and rising dust
                shake(x, y, z, 3.0f, 30);
                crack(x, y, z, 16f, 160, MAGMA);
                quakeRing(x, y, z, 12, 14, 0);
                rocks(x, y + 1, z, 30, .45f, .9f);
                for (int i = 0; i < 14; i++) {
                    // Fourteen steps of π/7 cover the full circle at radius 5.5, and each pillar's
                    // delay is between 4 and 8.
                    double an = i * Math.PI / 7;
                    pillar(x + cos(an) * 5.5, y, z + sin(an) * 5.5, f(3.5f, 5.5f), 1.3f, 60, 4 + ri(5));
                }
                run(new VfxManager.Ticker() { public boolean tick(int a) {
                    // The guard and the return both stop at 16, so the tick at a 16 emits nothing.
                    // Four puffs per tick climb .3 per tick, reaching y+5 at a 15.
                    if (a < 16) for (int i = 0; i < 4; i++) {
                        double an = rnd() * Math.PI * 2, rr = rnd() * 4;
                        dust(x + cos(an) * rr, y + .5 + a * .3, z + sin(an) * rr, f(3.5f, 5.0f), 60, 0);
                    }
                    return a < 16; }}); return true; }
            default: return false;
        }
    }

    // ============ ONCE ============
    static boolean once(String k, final EntitySpellField f, double x, double y, double z, float rad,
                        float yaw, double fx, double fz, int age) {
        // The spell definition is read once here, for the radius used by earth_4, earth_6 and
        // earth_7.
        final SpellDef s = f.def();
        // earth_5 and earth_8 run center only at age 1 but return true at every age, so the key
        // still counts as handled.
        if (k.equals("earth_5") || k.equals("earth_8")) { if (age == 1) center(k, x, y, z); return true; }
        if (!k.equals("earth_2") && !k.equals("earth_4") && !k.equals("earth_6") && !k.equals("earth_7"))
            return false;
        // The remaining keys fire their whole effect at age 1. Later ages return true without
        // drawing, and the tickers carry the timed parts.
        if (age != 1) return true;
        switch (k) {
            case "earth_2": { // line of pillars across the field
                // The field's yaw is in degrees. Seven pillars at i = -3..3, spaced .8 apart, span
                // 4.8 along (rx, rz), and a delay of |i| makes the centre pillar rise first.
                double ya = Math.toRadians(f.yaw), rx = -cos(ya), rz = -sin(ya);
                shake(x, y, z, .8f, 10);
                for (int i = -3; i <= 3; i++) {
                    pillar(x + rx * i * .8, y, z + rz * i * .8, f(2.6f, 3.2f), .9f, 24, Math.abs(i));
                    crack(x + rx * i * .8, y, z + rz * i * .8, 1.6f, 120, 0);
                } return true; }
            case "earth_4": { // quake
                // The radius has a floor of 5, so 3 becomes 5 and 8 stays 8.
                final double R = Math.max(5, s.radius);
                shake(x, y, z, 2, 30);
                crack(x, y, z, (float) R * 2, 120, AMBER);
                // Three rings of 10 ticks each start at 0, 6 and 12, so they overlap.
                for (int i = 0; i < 3; i++) quakeRing(x, y, z, R, 10, i * 6);
                for (int i = 0; i < 10; i++) {
                    // Ten pillars cover the circle in π/5 steps at 45% to 95% of R. Their delays
                    // run from 4 to 13, so they rise in turn around it.
                    double an = i * Math.PI / 5 + r() * .3, rr = R * (.45 + rnd() * .5);
                    pillar(x + cos(an) * rr, y, z + sin(an) * rr, f(2.2f, 3.4f), 1.0f, 34, 4 + i);
                }
                run(new VfxManager.Ticker() { public boolean tick(int a) {
                    if (a % 3 == 0) rocks(x + r2() * R, y + .2, z + r2() * R, 2, .15f, .4f);
                    return a < 26; }});
                return true; }
            case "earth_6": { // rumbling build-up, then a fist bursts from the ground
                // Ticks 0 to 7 are rumble only. From tick 8 the fist is drawn through tick 33, the
                // burst fires at tick 8 and debris falls at tick 33.
                final double R = Math.max(2.5, s.radius);
                run(new VfxManager.Ticker() { public boolean tick(int a) {
                    // Tick 0 draws the crack and a spinning tile 101 mark sized to the radius.
                    if (a == 0) { crack(x, y, z, (float) R * 2.2f, 70, AMBER);
                        P(x, y + .06, z).tile(101).flat().size(.5f, (float) R * 2.4f)
                                .col(A(AMBER, .8f), A(AMBER, .2f)).life(12).spin(0, .12f); }
                    // During the rumble, rocks fire on even ticks and a small shake on every third
                    // tick.
                    if (a < 8) { if (a % 2 == 0) rocks(x + r2() * R * .6, y + .1, z + r2() * R * .6, 2, .08f, .3f);
                        if (a % 3 == 0) shake(x, y, z, .4f, 3); }
                    if (a >= 8 && a < 34) { float t = Math.min(1, (a - 8) / 4f), out = Math.min(1, (34 - a) / 8f);
                        // stone fist with an amber rim, sinking back as it fades
                        float h = 9.5f * t; double py = y + h * .5 - (1 - out) * 3;
                        P(x, py, z).tile(FIST).upright().size(h).col(A(STONE, out), A(STONE, out)).life(2).normal();
                        P(x, py, z).tile(FIST).upright().size(h * 1.03f).col(A(AMBER, .2f * out), A(AMBER, .2f * out)).life(2); }
                    if (a == 8) { shake(x, y, z, 2.2f, 14);
                        rocks(x, y + .5, z, 20, .35f, .6f);
                        // The ring reaches twice the field radius, beyond the crack.
                        quakeRing(x, y, z, R * 2, 8, 0);
                        for (int i = 0; i < 6; i++) dust(x + r2() * R, y + .5, z + r2() * R, 3.0f, 40, i); }
                    if (a == 33) { rocks(x, y + 3, z, 16, .2f, .6f);
                        for (int i = 0; i < 4; i++) dust(x + r(), y + 2 + i, z + r(), 2.6f, 36, i); }
                    return a < 34; }});
                return true; }
            case "earth_7": { // ground fracture running forward
                // The start point is pulled back along forward by half the radius, capped at 2.5,
                // and dropped 1 below y. Radius 3 gives a pull-back of 1.5 and radius 8 gives 2.5.
                final double back = Math.min(2.5, s.radius / 2);
                final double ox = x - fx * back, oz = z - fz * back, oy = y - 1.0;
                // Captured copies for the ticker. fx and fz come from the caller, not from yaw.
                final double R = s.radius, ffx = fx, ffz = fz;
                shake(ox, oy, oz, 1.8f, 24);
                run(new VfxManager.Ticker() { public boolean tick(int a) {
                    int steps = 14;
                    if (a < steps) {
                        // Ticks 0 to 13 each draw one segment of length R/14, centred between d0
                        // and d1. For R 7, tick 0 covers 0 to .5 with its centre at .25.
                        double d0 = R * a / steps, d1 = R * (a + 1) / steps;
                        double cx = ox + ffx * (d0 + d1) / 2, cz = oz + ffz * (d0 + d1) / 2;
                        // Both strips are turned to the forward heading, so the rift runs along
                        // the field's direction.
                        double ang = Math.atan2(ffz, ffx);
                        // The spawn tick plus life is 110 for every dark segment and 80 for every
                        // magma segment.
                        P(cx, oy + .04, cz).tile(RIFT).flat().normal()
                                .size((float) (d1 - d0) * 2.4f).col(A(0x140E0A, .95f), A(0x140E0A, .7f)).life(110 - a)
                                .spin((float) ang, 0);
                        P(cx, oy + .05, cz).tile(RIFT).flat()
                                .size((float) (d1 - d0) * 2.2f).col(A(MAGMA, .85f), A(MAGMA, 0)).life(80 - a)
                                .spin((float) ang, 0);
                        for (int sd = -1; sd <= 1; sd += 2) {
                            // (-ffz, ffx) is perpendicular to forward. Each axis draws its own 1.1
                            // to 1.7 offset, so pillars stray slightly off the exact
                            // perpendicular.
                            double px = cx - ffz * sd * (1.1 + rnd() * .6), pz = cz + ffx * sd * (1.1 + rnd() * .6);
                            // Pillar height scales from .6 at tick 0 to about 1.16 at tick 13, so
                            // the walls get taller as the rift advances.
                            pillar(px, oy, pz, f(1.8f, 3.2f) * (float) (0.6 + 0.6 * a / steps), .9f, 40, 0);
                        }
                        rocks(cx, oy + .3, cz, 2, .2f, .45f);
                        P(cx, oy + .6, cz).tile(0).size(2.5f).col(A(MAGMA, .5f), A(MAGMA, 0)).life(20);
                    }
                    return a < steps;
                }});
                return true; }
            default: return false;
        }
    }

    // ============ AURA ============
    static boolean aura(String k, final EntitySpellField f, double x, double y, double z, int age) {
        if (!k.equals("earth_3")) return false;
        // stone plates circling the owner
        final Entity o = f.ownerEntity(); if (o != null) { x = o.field_70165_t; y = o.field_70163_u; z = o.field_70161_v; }
        // g ramps in over the first 10 ages and out over the last 10 of f.life. For life 100, age
        // 95 gives .5.
        float end = Math.min(1, (f.life - age) / 10f), grow = Math.min(1, age / 10f), g = Math.min(end, grow);
        // At age 1, fourteen plates start 2.2 out and are pulled in toward the owner's centre,
        // with delays of i/2 (0 to 6).
        if (age == 1) { crack(x, y, z, 3.0f, 60, AMBER);
            for (int i = 0; i < 14; i++) {
                double an = i * Math.PI * 2 / 14;
                P(x + cos(an) * 2.2, y + .2, z + sin(an) * 2.2)
                        .tile(PLATE).normal().size(.5f).col(A(STONE, 1), A(STONE, 1))
                        .life(10).attract(x, y + 1, z, .06f).spin((float) (rnd() * 6), .3f).delay(i / 2);
            }
            dust(x, y + .3, z, 2.4f, 30, 0);
        }
        for (int i = 0; i < 6; i++) {
            // Six plates sit 60° apart at radius .75 and turn .05 rad per age. i % 3 sets three
            // heights (.5, .95 and 1.4), so each height holds two opposite plates.
            double an = age * .05 + i * Math.PI / 3, px = x + cos(an) * .75, py = y + .5 + (i % 3) * .45, pz = z + sin(an) * .75;
            P(px, py, pz).tile(PLATE).size(.6f * g).col(A(STONE, 1), A(STONE, 1)).life(2).normal().spin((float) an, 0);
            P(px, py, pz).tile(PLATE).size(.62f * g).col(A(AMBER, .18f), A(AMBER, .18f)).life(2).spin((float) an, 0);
        }
        // Dust every 6 ages and the tile 36 mark every 10 ages, both faded by g.
        if (age % 6 == 0) P(x + r2() * .5, y + .1, z + r2() * .5).tile(DUST).normal().size(.5f, 1.2f)
                .col(A(DUSTC, .5f * g), A(SAND, 0)).life(20).vel(0, .01, 0);
        if (age % 10 == 0) P(x, y + .05, z).tile(36).flat().size(.3f, 2).col(A(SAND, .5f * g), A(SAND, 0)).life(10);
        return true;
    }

    // ============ CENTER ============
    static void center(String k, double x, double y, double z) {
        // earth_5 drops dust from 10 to 13 above the ground, with delays 0 to 14 in steps of 2,
        // and returns before the ticker below is registered.
        if (k.equals("earth_5")) { shake(x, y, z, .8f, 30);
            for (int i = 0; i < 8; i++) dust(x + r2() * 3, y + 10 + rnd() * 3, z + r2() * 3, f(3, 4), 40, i * 2);
            crack(x, y, z, 5, 90, 0); return; }
        run(new VfxManager.Ticker() { public boolean tick(int a) {
            // k is .1 at a 0 and reaches 1 at a 9, so the flat mark grows from size 1.4 to 14
            // while its alpha rises to .55.
            float k = Math.min(1, (a + 1) / 10f);
            P(x, y + .05, z).tile(0).flat().normal().size(14 * k).col(A(0, .55f * k), A(0, .55f * k)).life(2);
            if (a == 0) P(x, y + .06, z).tile(101).flat().size(1, 14).col(A(MAGMA, .8f), A(MAGMA, .2f)).life(12).spin(0, .1f);
            // The shake grows by .05 per tick and fires every third tick. For example, a 9 gives
            // .75.
            if (a % 3 == 0) shake(x, y, z, .3f + a * .05f, 3);
            return a < 10; }});
    }
}
