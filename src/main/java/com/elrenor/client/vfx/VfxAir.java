/*
 * Draws the particle and beam visuals for the wind spells. The entries that take a key string
 * (core, trail, impact, once, aura, area, finale) each return false for keys they do not handle
 * and true for their own. cast has no key check and instead layers extra effects as the spell's
 * index rises. Most pieces are built from the shared ring, feathers, cloud, gust and tornado
 * helpers. Particles with life 2 only persist because callers redraw them every tick, and
 * multi-tick sequences are handed to VfxManager as Ticker callbacks that get a tick count and
 * return whether to keep going.
 */
package com.elrenor.client.vfx;

import com.elrenor.magic.EntitySpellField;
import com.elrenor.magic.SpellDef;

import net.minecraft.entity.Entity;

/**
 * Wind (air_*) spell visuals: cast, projectile, impact, one-shot and field effects.
 */
final class VfxAir {
    private VfxAir() {}

    /**
     * Tile indices passed to tile(...). The literal tile numbers used further down (0, 23, 24, 36)
     * are used as they stand.
     */
    static final int RIBBON = 223, BLADE = 224, CLOUD = 225, FEATHER2 = 226, SWIRL_AIR = 227, GUST = 228, FUNNEL = 229, GODRAY = 211,
            LEAF2 = 206, DUST = 218, RUBBLE = 219;
    /**
     * Base RGB colours. They are always combined with an alpha through A(rgb, a) before being
     * passed to col(...).
     */
    static final int WINDW = 0xEAFBF4, MINT = 0xB8F0D8, TEAL = 0x7AD8C0, SKY = 0xA8D8FF, CLOUDW = 0xF4F8FF, STORMG = 0x8A96A8;
    private static final int WHITE_SKY = 0xFFFFFF;

    /* === shorthands over VfxScripts / VfxManager === */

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

    private static double r2() {
        // Doubles the shared r() value, which widens random offsets and angle spreads.
        return VfxScripts.r() * 2.0;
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

    static void ring(double x, double y, double z, float rad, float rot, int col, float a) {
        // Two overlapping flat ribbons make one ring. The second is drawn slightly smaller,
        // rotated 3.1 further, and tinted WINDW at 60% of the given alpha. With life 2, a ring
        // only stays visible if it is redrawn each tick, as tornado and aura do.
        P(x, y, z).tile(RIBBON).flat().size(rad * 2.2f).col(A(col, a), A(col, a)).life(2).spin(rot, 0);
        P(x, y, z).tile(RIBBON).flat().size(rad * 2.0f).col(A(WINDW, a * 0.6f), A(WINDW, a * 0.6f)).life(2).spin(rot + 3.1f, 0);
    }

    static void feathers(double x, double y, double z, int n, float speed, int life) {
        // Each feather flies off at its own random heading on the horizontal plane. Its lifetime
        // is built from life/2 plus ri(life), so lifetimes vary around the given value.
        for (int i = 0; i < n; i++) {
            double a = rnd() * Math.PI * 2;
            P(x, y, z).tile(FEATHER2).size(f(0.3f, 0.5f), 0.2f).col(A(CLOUDW, 1f), A(MINT, 0))
                    .life(life / 2 + ri(life)).vel(cos(a) * speed, f(0.04f, 0.15f), sin(a) * speed)
                    .grav(0.004f).drag(0.95f).spin((float) (rnd() * 6), (float) (r() * 0.2));
        }
    }

    static void cloud(double x, double y, double z, float size, int life, int delay) {
        // A single soft cloud puff. delay staggers puffs that are spawned in the same call, and
        // fadeIn keeps the puff from popping in.
        P(x, y, z).tile(CLOUD).size(size * 0.6f, size).col(A(CLOUDW, 0.85f), A(CLOUDW, 0)).life(life)
                .vel(r() * 0.02, 0.01, r() * 0.02).delay(delay).fadeIn(0.15f);
    }

    static void gust(double x, double y, double z, double fx, double fz, int n, float speed, double spread, int life) {
        for (int i = 0; i < n; i++) {
            // The base heading is the direction of (fx, fz), offset by r2()*spread. Callers pass
            // fx=1, fz=0 with spread=PI to get a burst in all directions instead of a directed
            // cone.
            double an = Math.atan2(fz, fx) + r2() * spread;
            double sp = speed * f(0.8f, 1.2f);
            double dx = Math.cos(an), dz = Math.sin(an);
            // Every third particle (i % 3 == 0) is a larger unstretched GUST tile. The others are
            // tile 23 stretched 3x along their velocity, which reads as streaks.
            P(x + r() * 0.6, y + r() * 0.8, z + r() * 0.6)
                    .tile(i % 3 == 0 ? GUST : 23)
                    .size(i % 3 == 0 ? f(0.8f, 1.2f) : 0.6f, 0.4f)
                    .col(A(WINDW, 0.85f), A(MINT, 0)).life(life)
                    .vel(dx * sp, r() * 0.03, dz * sp).drag(0.96f)
                    .stretch(i % 3 == 0 ? 1f : 3f);
        }
    }

    /** Procedural tornado: stacked swaying rings that widen with height, over a funnel underlayer. */
    static void tornado(double x, double y, double z, float H, float W, int age, float g, boolean debris) {
        // The ring count scales with height and has a floor of 5, so rings-1 below is never zero.
        // For example, H=4.8 gives (int)6.72 = 6 rings, H=3.2 gives 5, and H=12 gives 16.
        int rings = Math.max(5, (int) (H * 1.4));
        for (int i = 0; i < rings; i++) {
            // t runs from 0 at the base to 1 at the top.
            double t = (double) i / (rings - 1);
            // Radius grows as t^1.3, and g scales both width and height for the fade. For example,
            // with W=1.7 and g=1 the base ring is 0.3 wide and the top ring is 2.0.
            float rad = (float) (0.3 + W * Math.pow(t, 1.3)) * g;
            // The sway amplitude is multiplied by t, so the base stays fixed while upper rings
            // wobble up to 0.3 blocks. Sine drives x and cosine drives z, at slightly different
            // rates, so the top traces a loop.
            double sway = Math.sin(age * 0.1 + t * 3) * 0.3 * t;
            ring(x + sway, y + 0.2 + t * H * g, z + Math.cos(age * 0.08 + t * 3) * 0.3 * t,
                    rad, age * (0.5f - (float) t * 0.2f) + i, i % 2 == 0 ? MINT : SKY, 0.8f);
        }
        // funnel underlayer
        P(x, y + H * 0.5 * g, z).tile(FUNNEL).upright().size(W * 2.4f * g, H * g)
                .col(A(STORMG, 0.5f), A(STORMG, 0.5f)).life(2).normal();
        // A second funnel sits just inside the STORMG one, with a light WINDW tint over the dark
        // layer.
        P(x, y + H * 0.5 * g, z).tile(FUNNEL).upright().size(W * 2.3f * g, H * g)
                .col(A(WINDW, 0.35f), A(WINDW, 0.35f)).life(2);
        if (debris) {
            // rubble + leaves orbiting the skirt
            for (int i = 0; i < 2; i++) {
                double an = rnd() * Math.PI * 2;
                double rr = 0.6 + rnd() * W;
                // Two debris pieces per call, one leaf and one piece of rubble. They start at a
                // random angle 0.6 to 0.6+W out from the centre and are handed to orbit(...)
                // around (x, z).
                P(x + Math.cos(an) * rr, y + 0.2, z + Math.sin(an) * rr)
                        .tile(i == 0 ? LEAF2 : RUBBLE).normal().size(f(0.25f, 0.45f))
                        .col(A(i == 0 ? 0x6ED84A : 0x8A7E70, 1f), A(0x6A6050, 1f)).life(30)
                        .orbit(x, z, an, rr * 0.5, 0.3, 0.04, H / 30.0).spin((float) (rnd() * 6), 0.3f);
            }
        }
        // Dust is emitted only on every third age, which thins out a per-tick effect.
        if (age % 3 == 0) P(x + r2() * W, y + 0.3, z + r2() * W).tile(DUST).normal()
                .size(1f, 2f).col(A(0xB8A880, 0.5f), A(0xB8A880, 0)).life(20)
                .orbit(x, z, rnd() * 6.28, W * 0.8, 0.25, 0.0, 0.03);
    }

    /* === caster effects, scaled by the spell index === */
    static void cast(Entity pl, double x, double y, double z, double yaw, SpellDef s) {
        // The tiers below are cumulative on s.index. Index 2 and up adds feathers and clouds, 4
        // and up adds a following tornado, and 6 and up adds the overhead cloud ring and light
        // pillar.
        int t = s.index;
        // concentric floor rings
        P(x, y + 0.05, z).tile(SWIRL_AIR).flat().size(1f, 3f + t * 0.3f)
                .col(A(MINT, 0.9f), A(TEAL, 0)).life(18).spin(0, 0.3f);
        for (int i = 0; i < 6; i++) {
            // Six ribbons stacked 0.35 apart, each one delayed a tick more than the one below, so
            // the swirl climbs upward.
            P(x, y + 0.3 + i * 0.35, z).tile(RIBBON).flat().size(1.6f + i * 0.1f, 0.4f)
                    .col(A(MINT, 0.8f), A(TEAL, 0)).life(14).spin(i, 0.45f).delay(i);
        }
        if (t >= 2) { // feathers pluck out of the wind
            feathers(x, y + 1.2, z, 8 + t, 0.08f, 40);
            for (int i = 0; i < 3; i++) cloud(x + r2() * 1.5, y + 0.3, z + r2() * 1.5, 1.4f, 30, i * 3);
        }
        if (t >= 4) {
            // The cast point is copied into final locals so the anonymous Ticker can use it later.
            final double fx = x, fz = z, fy = y;
            run(new VfxManager.Ticker() {
                @Override
                public boolean tick(int ticks) {
                    // An envelope that ramps up over 6 ticks and down over the last 8, capped at
                    // 1. For example, ticks=3 gives min(0.5, 3.6) = 0.5, ticks=20 gives 1, and
                    // ticks=28 gives min(4.67, 0.5) = 0.5.
                    float g = Math.min(1, Math.min(ticks / 6f, (32 - ticks) / 8f));
                    // The tornado follows pl's current field_70165_t/field_70163_u/field_70161_v
                    // each tick, and falls back to the cast point when pl is null.
                    tornado(pl != null ? pl.field_70165_t : fx, pl != null ? pl.field_70163_u : fy, pl != null ? pl.field_70161_v : fz,
                            3.2f, 1.1f, ticks, g, false);
                    // Returns false from tick 32 on, the same tick at which the envelope reaches
                    // zero.
                    return ticks < 32;
                }
            });
        }
        if (t >= 6) {
            // a ring of clouds overhead
            for (int i = 0; i < 12; i++) {
                // Twelve clouds spaced 30 degrees apart on a circle of radius 3.5, placed 8 blocks
                // above the caster.
                double an = i * Math.PI / 6;
                cloud(x + Math.cos(an) * 3.5, y + 8, z + Math.sin(an) * 3.5, 3.2f, 46, i);
            }
            P(x, y + 4.5, z).tile(GODRAY).upright().size(1f, 10f).col(A(0xF4FFF8, 0.7f), A(SKY, 0)).life(40).fadeIn(0.2f);
            P(x, y + 0.05, z).tile(36).flat().size(0.5f, 7f).col(A(WINDW, 0.9f), A(MINT, 0)).life(16).delay(4);
        }
    }

    /* === air_7 projectile === */
    static boolean core(String k, double x, double y, double z, double dx, double dy, double dz, float sz, int age) {
        if (!k.equals("air_7")) return false;
        // the white blade, tilted by wind
        double l = Math.sqrt(dx * dx + dz * dz) + 1e-4;
        // (sx, sz2) is the horizontal unit vector perpendicular to the flight direction.
        double sx = -dz / l, sz2 = dx / l;
        double tilt = Math.sin(age * 0.6) * 0.25;
        // The side axis is rotated up out of the horizontal plane by tilt, which oscillates within
        // ±0.25 rad. Because (sx, sz2) is unit length, the result stays close to unit length.
        double bx = sx * Math.cos(tilt), by = Math.sin(tilt), bz = sz2 * Math.cos(tilt);
        P(x, y, z).tile(BLADE).axes(dx, dy, dz, bx, by, bz).size(1.8f)
                .col(A(WINDW, 1f), A(WINDW, 1f)).life(2);
        // teal trailing arc behind
        P(x - dx * 0.3, y, z - dz * 0.3).tile(BLADE).axes(dx, dy, dz, bx, by, bz).size(2.2f)
                .col(A(TEAL, 0.5f), A(TEAL, 0.5f)).life(2);
        return true;
    }

    static boolean trail(String k, double x, double y, double z, double dx, double dy, double dz, float sz, int age, int i) {
        if (!k.equals("air_7")) return false;
        // Only even trail indices spawn a streak. The method still returns true for odd indices so
        // that air_7 stays claimed.
        if (i % 2 == 0) P(x, y, z).tile(23).stretch(3f).size(0.5f, 0.1f)
                .col(A(MINT, 0.8f), A(TEAL, 0)).life(6).vel(dx * 0.1, 0, dz * 0.1);
        return true;
    }

    static boolean impact(String k, double x, double y, double z, float rad) {
        if (!k.equals("air_7")) return false;
        for (int i = 0; i < 3; i++) { // blade x-slash
            double an = rnd() * Math.PI;
            // Three slashes on planes at random angles, each one tick later than the last, form
            // the cross-slash. The r()*0.5 term tilts each plane off vertical.
            P(x, y + 0.8, z).tile(24).plane(Math.cos(an), r() * 0.5, Math.sin(an))
                    .size(1.6f, 2.4f).col(A(WINDW, 1f), A(MINT, 0)).life(8).delay(i)
                    .spin((float) (rnd() * 6), 0);
        }
        gust(x, y + 0.6, z, 1, 0, 8, 0.25f, Math.PI, 10);
        feathers(x, y + 0.6, z, 4, 0.1f, 24);
        return true;
    }

    /* === one-shot library: air_1 / air_2 / air_6 / air_8 === */
    static boolean once(String k, EntitySpellField f, double x, double y, double z, float rad, float yaw, double fx, double fz, int age) {
        // f.def() is called before the key check, so f must be non-null even when the key belongs
        // to another handler.
        SpellDef s = f.def();
        if (!k.equals("air_1") && !k.equals("air_2") && !k.equals("air_6") && !k.equals("air_8")) return false;
        // The key is claimed on every age, but the one-shot visuals fire only on age 1.
        if (age != 1) return true;
        // The origin is pulled back along the facing (fx, fz) by half the radius, capped at 2.5,
        // and lowered 1. For example, radius 3 gives back=1.5, and radius 8 gives back=2.5.
        double back = Math.min(2.5, s.radius / 2.0F), ox = x - fx * back, oz = z - fz * back, oy = y - 1;
        switch (k) {
            case "air_1":
                gust(ox + fx * 0.8, oy + 1.3, oz + fz * 0.8, fx, fz, 40, 0.6f, 0.45, 14);
                // Four ribbons facing along the push direction, spaced 1.1 apart from 1.2 ahead.
                // Each is one size larger and two ticks later than the last, so the blast reads as
                // travelling forward.
                for (int i = 0; i < 4; i++) P(ox + fx * (1.2 + i * 1.1), oy + 1.3, oz + fz * (1.2 + i * 1.1))
                        .tile(RIBBON).plane(fx, 0, fz).size(1f, 3f + i).col(A(WINDW, 0.85f), A(MINT, 0)).life(8).spin(i, 0.5f).delay(i * 2);
                for (int i = 0; i < 6; i++)
                    P(ox + fx * 0.8, oy + 1.2, oz + fz * 0.8).tile(LEAF2).normal().size(0.35f, 0.2f)
                            .col(A(0x6ED84A, 1f), A(0x2E8A2A, 0)).life(20).vel(fx * 0.45 + r() * 0.15, 0.05, fz * 0.45 + r() * 0.15)
                            .drag(0.95f).spin((float) (rnd() * 6), 0.4f);
                P(ox + fx * 1.2, oy + 1.3, oz + fz * 1.2).tile(RIBBON).plane(fx, 0, fz).size(1f, 3.5f).col(A(WINDW, 0.9f), A(MINT, 0)).life(8).spin(0, 0.5f);
                return true;

            case "air_2":
                P(x, y + 0.05, z).tile(SWIRL_AIR).flat().size(1f, 5.5f).col(A(WINDW, 0.95f), A(MINT, 0)).life(16).spin(0, 0.5f);
                // Twenty streaks start 0.6 rad apart around the centre, covering about 1.9 turns,
                // so the vortex ring is filled unevenly.
                for (int i = 0; i < 20; i++) P(x, y + 0.2, z).tile(23).size(0.6f, 0.1f).col(A(WINDW, 0.9f), A(MINT, 0))
                        .life(14).orbit(x, z, i * 0.6, 0.9, 0.4, 0.02, 0.25).stretch(3f);
                P(x, y + 0.06, z).tile(36).flat().size(0.4f, 4f).col(A(MINT, 0.9f), A(TEAL, 0)).life(10);
                // stacked ribbons narrowing upward
                for (int i = 0; i < 8; i++) P(x, y + 0.3 + i * 0.5, z).tile(RIBBON).flat()
                        .size(1.4f - i * 0.08f, 0.3f).col(A(WINDW, 0.85f), A(MINT, 0)).life(10).spin(i * 0.7f, 0.6f).delay(i / 2);
                for (int i = 0; i < 3; i++) cloud(x + r2(), y + 0.2, z + r2(), 1.6f, 24, i);
                feathers(x, y + 0.5, z, 8, 0.12f, 30);
                return true;

            case "air_6": { // radial inflow, then an outward pulse
                // The inflow radius has a floor of 4, so small-radius definitions still draw a
                // readable vortex.
                final double R = Math.max(4.0F, s.radius);
                final double fxx = x, fyy = y, fzz = z;
                run(new VfxManager.Ticker() {
                    @Override
                    public boolean tick(int ticks) {
                        if (ticks < 16) {
                            // inflow: streaks pulled toward the centre
                            for (int i = 0; i < 8; i++) {
                                double an = rnd() * Math.PI * 2, rr = R * f(0.8f, 1.3f), h = rnd() * 3;
                                P(fxx + cos(an) * rr, fyy + h, fzz + sin(an) * rr).tile(23).stretch(4f)
                                        .size(0.6f, 0.1f).col(A(WINDW, 0.9f), A(MINT, 0)).life(14)
                                        .attract(fxx, fyy + 1.2, fzz, 0.06f);
                            }
                            // The shrink factor runs from 1 at tick 0 to 1/16 at tick 15, so the
                            // ring and swirl collapse toward the centre while the dark core grows.
                            float k2 = 1f - ticks / 16f;
                            P(fxx, fyy + 1.2, fzz).tile(36).size((float) R * 2.4f * k2).col(A(MINT, 0.6f), A(MINT, 0.6f)).life(2);
                            P(fxx, fyy + 0.06, fzz).tile(SWIRL_AIR).flat().size((float) R * 2.2f * k2).col(A(TEAL, 0.7f), A(TEAL, 0.7f)).life(2).spin(-ticks * 0.3f, 0);
                            // growing dark core
                            P(fxx, fyy + 1.2, fzz).tile(0).size(2f + ticks * 0.15f).col(A(0x203040, 0.6f), A(0x203040, 0.6f)).life(2).normal();
                            // A light shake every fourth inflow tick builds up to the strong shake
                            // at the pulse.
                            if (ticks % 4 == 0) shake(fxx, fyy, fzz, 0.3f, 3);
                        }
                        // Ticks 0 to 15 are the inflow and tick 16 is the single release. The two
                        // branches never run on the same tick.
                        if (ticks == 16) { // outward pulse
                            shake(fxx, fyy, fzz, 1.8f, 12);
                            // expanding shockwave rings
                            for (int i = 0; i < 3; i++) P(fxx, fyy + 1.2, fzz).tile(36).size(0.5f, (float) R * 2.6f + i * 2)
                                    .col(A(WINDW, 0.9f), A(MINT, 0)).life(12 + i * 3).delay(i * 2);
                            P(fxx, fyy + 0.06, fzz).tile(36).flat().size(0.5f, (float) R * 3f).col(A(WINDW, 0.9f), A(MINT, 0)).life(14);
                            gust(fxx, fyy + 1.0, fzz, 1, 0, 40, 0.5f, Math.PI, 14);
                            for (int i = 0; i < 8; i++) cloud(fxx + r2() * 2, fyy + 0.6 + rnd() * 2, fzz + r2() * 2, 2.4f, 30, i);
                            feathers(fxx, fyy + 1.2, fzz, 14, 0.25f, 34);
                        }
                        // Still returns true at tick 16 so the pulse tick runs. Tick 17 returns
                        // false without drawing anything.
                        return ticks < 17;
                    }
                });
                return true;
            }

            case "air_8": { // advancing crescent slash along the dash line + sky slash
                // The radius and facing are copied into final locals so the Ticker can use them.
                final double R = s.radius, ffx = fx, ffz = fz;
                shake(ox, oy, oz, 1.8f, 20);
                run(new VfxManager.Ticker() {
                    @Override
                    public boolean tick(int ticks) {
                        int seq = ticks;
                        if (seq < 12) {
                            // crescent moving outward, growing with distance
                            double d = 1.5 + (R - 1.5) * seq / 11.0;
                            // perpendicular for the crescent
                            double sx = -ffz, sz = ffx;
                            // The crescent grows with distance. For example, d=1.5 gives size
                            // 4.125.
                            float size = (float) (3.0 + d * 0.75);
                            double cx = ox + ffx * d, cz = oz + ffz * d;
                            P(cx, oy + 1.4, cz).tile(BLADE).axes(ffx, 0, ffz, sx, 0.15, sz)
                                    .size(size).col(A(WINDW, 1f), A(WINDW, 1f)).life(2);
                            P(cx - ffx * 0.5, oy + 1.4, cz - ffz * 0.5).tile(BLADE).axes(ffx, 0, ffz, sx, 0.15, sz)
                                    .size(size * 1.25f).col(A(TEAL, 0.5f), A(TEAL, 0.5f)).life(2);
                            for (int i = 0; i < 6; i++) {
                                // The six streaks are scattered along the crescent's width and
                                // pushed forward with the slash.
                                double side = r2() * size * 0.5;
                                P(cx + sx * side, oy + 0.5 + rnd() * 2, cz + sz * side)
                                        .tile(23).stretch(4f).size(0.7f, 0.1f).col(A(WINDW, 0.9f), A(MINT, 0))
                                        .life(8).vel(ffx * 0.6, 0, ffz * 0.6);
                            }
                            // ground dust arc
                            P(cx, oy + 0.06, cz).tile(GUST).flat().size(size * 0.8f).col(A(MINT, 0.6f), A(MINT, 0))
                                    .life(20).spin((float) Math.atan2(ffz, ffx), 0);
                        }
                        // The sky slash fires once, part way through the crescent. It runs along
                        // the dash line from 6 behind the origin to R+8 ahead, 14 blocks up.
                        if (seq == 4) {
                            // sky slash: beams across the sky with clouds parting to both sides
                            double x0 = ox - ffx * 6, z0 = oz - ffz * 6, x1 = ox + ffx * (R + 8), z1 = oz + ffz * (R + 8);
                            B(x0, oy + 14, z0, x1, oy + 14, z1).width(0.5f).col(A(WHITE_SKY, 1f)).life(36);
                            B(x0, oy + 14, z0, x1, oy + 14, z1).width(2f).col(A(SKY, 0.45f)).life(40);
                            for (int i = 0; i < 16; i++) {
                                // Sixteen evenly spaced sample points along the slash, from t=0 to
                                // t=1 inclusive.
                                double t = i / 15.0;
                                double px = x0 + (x1 - x0) * t, pz = z0 + (z1 - z0) * t;
                                // perpendicular drift from each
                                double sx = -ffz, sz = ffx;
                                // sd takes only the values -1 and +1, so each point gets one cloud
                                // on each side, 1.5 off the line and drifting away from it.
                                for (int sd = -1; sd <= 1; sd += 2) {
                                    P(px + sx * sd * 1.5, oy + 14, pz + sz * sd * 1.5).tile(CLOUD).size(3f, 3.4f)
                                            .col(A(CLOUDW, 0.8f), A(CLOUDW, 0)).life(40)
                                            .vel(sx * sd * 0.06, 0, sz * sd * 0.06).fadeIn(0.1f);
                                }
                                // A light pillar every third point (i = 0, 3, ..., 15), which
                                // makes six.
                                if (i % 3 == 0) P(px, oy + 7, pz).tile(GODRAY).upright().size(1.4f, 14f).col(A(0xF4FFF8, 0.4f), A(SKY, 0)).life(30).fadeIn(0.2f);
                            }
                        }
                        // Returns false from seq 12 on, once the crescent has reached R at seq 11.
                        return seq < 12;
                    }
                });
                return true;
            }
            default: return false;
        }
    }

    /* === area fields === */

    /** air_4: wind rings following the owner. */
    static boolean aura(String k, EntitySpellField f, double x, double y, double z, int age) {
        if (!k.equals("air_4")) return false;
        Entity o = f.ownerEntity();
        // When the owner is known, the rings follow its live
        // field_70165_t/field_70163_u/field_70161_v instead of the field's own position.
        if (o != null) { x = o.field_70165_t; y = o.field_70163_u; z = o.field_70161_v; }
        // g is the smaller of a 10-tick fade-in and a 10-tick fade-out against f.life. For
        // example, age 5 gives 0.5, and when 3 ticks remain it gives 0.3.
        float fade = Math.min(1f, age / 10f), gone = Math.min(1f, (f.life - age) / 10f), g = Math.min(fade, gone);
        if (age == 1) {
            for (int i = 0; i < 8; i++) P(x, y + 0.2 + i * 0.4, z).tile(RIBBON).flat()
                    .size(1.6f, 0.4f).col(A(WINDW, 0.9f), A(MINT, 0)).life(12).spin(i, 0.6f).delay(i / 2);
            feathers(x, y + 1, z, 10, 0.12f, 40);
            for (int i = 0; i < 3; i++) cloud(x + r2(), y + 0.1, z + r2(), 1.8f, 30, i);
        }
        // two counter-rotating rings, the upper one bobbing
        ring(x, y + 0.9 + Math.sin(age * 0.1) * 0.2, z, 0.85f * g, age * 0.35f, MINT, 0.45f);
        ring(x, y + 0.15, z, 0.7f * g, -age * 0.4f, SKY, 0.35f);
        // drifting feathers
        if (age % 6 == 0) P(x + r2() * 0.6, y + 1.8, z + r2() * 0.6).tile(FEATHER2).size(0.3f, 0.15f)
                .col(A(CLOUDW, g), A(MINT, 0)).life(40).vel(r() * 0.02, -0.03, r() * 0.02).spin(0, 0.08f);
        // Ground cloud puffs appear every ninth age, while feathers appear every sixth.
        if (age % 9 == 0) cloud(x + r() * 0.6, y - 0.1, z + r() * 0.6, 1.2f, 20, 0);
        return true;
    }

    /** air_3 / air_5: the tornado field; air_5 is larger and adds storm clouds. */
    static boolean area(String k, EntitySpellField f, double x, double y, double z, float rad, int age) {
        if (!k.equals("air_3") && !k.equals("air_5")) return false;
        boolean big = k.equals("air_5");
        // The same fade-in/fade-out envelope as aura, which scales the tornado and the ground
        // swirl.
        float fade = Math.min(1f, age / 10f), gone = Math.min(1f, (f.life - age) / 10f), g = Math.min(fade, gone);
        // The radius has a floor of 3, so rad 2 still draws a 3-block field.
        double R = Math.max(3, rad);
        if (age == 1) {
            // On age 1 the base swirl is given the field's whole life, so it lasts as long as the
            // field without being redrawn.
            P(x, y + 0.05, z).tile(SWIRL_AIR).flat().size(1f, (float) R * 2.4f)
                    .col(A(MINT, 0.9f), A(TEAL, 0.3f)).life(f.life).spin(0, -0.15f);
            shake(x, y, z, big ? 1f : 0.5f, 10);
        }
        // ground swirl spans the full radius, tornado body inside
        P(x, y + 0.06, z).tile(SWIRL_AIR).flat().size((float) R * 2.2f * g).col(A(TEAL, 0.5f), A(TEAL, 0.5f)).life(2).spin(-age * 0.3f, 0);
        // big selects the tornado's size, 12 high by 3.4 wide versus 4.8 by 1.7. Debris is always
        // on here.
        tornado(x, y, z, big ? 12f : 4.8f, big ? 3.4f : 1.7f, age, g, true);
        // leaves and streaks spiralling in from the edge
        for (int i = 0; i < (big ? 4 : 2); i++) {
            double an = rnd() * Math.PI * 2, rr = R * f(0.7f, 1.1f);
            P(x + Math.cos(an) * rr, y + 0.3 + rnd(), z + Math.sin(an) * rr)
                    .tile(i % 2 == 0 ? LEAF2 : 23).size(0.4f, 0.2f).col(A(i % 2 == 0 ? 0x6ED84A : WINDW, 0.9f), A(MINT, 0))
                    .life(16).orbit(x, z, an, rr, 0.18, -rr / 18.0, 0.04);
        }
        if (big) { // storm clouds overhead
            for (int i = 0; i < 3; i++) {
                // Storm clouds have life 2 and are emitted three per tick at jittered spots, with
                // size scaled by g, so the canopy fades in and out with the field.
                P(x + r2() * 5, y + 12.5 + r(), z + r2() * 5).tile(CLOUD).normal().size(f(4, 6) * g)
                        .col(A(STORMG, 0.75f), A(STORMG, 0.75f)).life(2).spin(0, 0);
            }
            if (age % 5 == 0) shake(x, y, z, 0.3f, 4);
        }
        return true;
    }

    /**
     * Handles the same keys as area, as a one-call burst for when the field ends. big raises the
     * gust count, cloud count, cloud height and feather count.
     */
    static boolean finale(String k, EntitySpellField f, double x, double y, double z, float rad) {
        if (!k.equals("air_3") && !k.equals("air_5")) return false;
        boolean big = k.equals("air_5");
        // fx=1, fz=0 with spread PI gives an outward blast in all directions instead of a directed
        // one.
        gust(x, y + 1, z, 1, 0, big ? 40 : 20, big ? 0.5f : 0.35f, Math.PI, 14);
        for (int i = 0; i < (big ? 10 : 4); i++) cloud(x + r2() * 2, y + 0.5 + rnd() * (big ? 6 : 2), z + r2() * 2,
                big ? 3f : 2f, 30, i);
        feathers(x, y + 2, z, big ? 16 : 8, 0.2f, 36);
        return true;
    }
}
