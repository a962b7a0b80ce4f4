/*
 * Necromancy particle effects drawn on the client, built from short-lived sprites through the P/B
 * helpers and from multi-tick animations handed to VfxManager as Tickers. cast plays the casting
 * flourish and adds more pieces at higher spell tiers. core, trail and impact draw a held
 * projectile's body, wake and hit for their keys. once plays the one-shot openings of the placed
 * fields on age 1, area keeps the two lingering rot fields alive each call, and finale ends them.
 * Every dispatcher returns false for keys it does not draw. Shared pieces such as soulBurst,
 * drain, hand and grave are reused across these entry points.
 */
package com.elrenor.client.vfx;

import com.elrenor.magic.EntitySpellField;
import com.elrenor.magic.SpellDef;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;

/**
 * Necromancy effects: souls gathering and bursting, bone spears breaking the ground,
 * coffins and grasping hands rising from the earth, a scythe sweep, and a rotting
 * field that lingers where it is cast.
 */
final class VfxNecro {

    /**
     * Sprite slots passed to tile(); casts also use bare slot numbers that have no constant here.
     */
    static final int HSKULL = 326;      // the death's head
    static final int HAND   = 327;      // a grasping skeletal hand
    static final int GRAVE  = 328;      // coffin / tombstone
    static final int RIBS   = 329;      // curved ribs / rib-cage
    static final int REAPER = 330;      // ghoul maw / reaper mouth ring
    static final int BSPEAR = 331;      // bone spear
    static final int CRACK  = 217;      // burst crack radiating
    static final int BONE   = 311;      // tumbling scrap / bone shard
    static final int MIASMA = 309;      // green-grey thick smoke
    static final int BUG    = 302;      // crawling bug / insect
    static final int WISP   = 239;      // ghost wisp
    static final int SMOKE_W = 243;     // grave dust
    static final int SIGIL  = 246;      // magic sigil
    static final int SCYTHE = 242;      // crescent arc
    static final int POOL   = 238;      // splashing pool

    /**
     * Packed 0xRRGGBB colours; A pairs one with an alpha fraction for the start and end colours
     * given to col().
     */
    static final int SOUL   = 0x6AFFA0;
    static final int SOULL  = 0xC8FFE0;
    static final int SOULD  = 0x1A6A3A;
    static final int BONEC  = 0xEDE6D0;
    static final int ROT    = 0x9AC040;
    static final int VOIDK  = 0x08140C;
    static final int GRAVEC = 0x7A7A80;

    /**
     * Static helpers only; never instantiated.
     */
    private VfxNecro() {}

    /**
     * Short forwards to VfxScripts so the effect code reads compactly; rnd and ri below draw
     * straight from its shared random VfxScripts.R.
     */
    private static Vfx P(double x, double y, double z) { return VfxScripts.P(x, y, z); }
    private static VfxBeam B(double x0, double y0, double z0, double x1, double y1, double z1) { return VfxScripts.B(x0, y0, z0, x1, y1, z1); }
    private static int A(int rgb, float a) { return VfxScripts.A(rgb, a); }
    private static double r() { return VfxScripts.r(); }
    private static float f(float lo, float hi) { return VfxScripts.f(lo, hi); }
    private static double rnd() { return VfxScripts.R.nextDouble(); }
    private static int ri(int n) { return VfxScripts.R.nextInt(n); }
    private static double cos(double a) { return Math.cos(a); }
    private static double sin(double a) { return Math.sin(a); }

    /**
     * The tickers in this class are written to return false from their last frame and true until
     * then.
     */
    private static void run(VfxManager.Ticker t) { VfxManager.INSTANCE.run(t); }
    private static void shake(double x, double y, double z, float p, int t) {
        VfxManager.INSTANCE.shake(x, y, z, p, t);
    }

    /**
     * Target point for streaks that fly home, lifted 1.2 above the feet. Returns null when no
     * player is found or the lookup throws, and drain then draws nothing.
     */
    static double[] caster(double x, double y, double z) {
        // A recorded caster position takes priority over the world lookup and gets the same 1.2
        // lift.
        if (VfxFlourish.REC_CASTER != null) return new double[] {
            VfxFlourish.REC_CASTER[0], VfxFlourish.REC_CASTER[1] + 1.2, VfxFlourish.REC_CASTER[2] };
        // Looks up a player near the point with a range of 32.0; any Throwable, such as a missing
        // world, becomes null rather than an error.
        try {
            EntityPlayer p = Minecraft.func_71410_x().field_71441_e
                .func_184137_a(x, y, z, 32.0, false);
            if (p == null) return null;
            return new double[] { p.field_70165_t, p.field_70163_u + 1.2, p.field_70161_v };
        } catch (Throwable t) { return null; }
    }

    /** A gathering soul: bright pale core, long tail. */
    static void soul(double x, double y, double z, float p, int life, double vx, double vy, double vz) {
        // Two sprites share one velocity so they travel together: the bright wisp fades from pale
        // to clear soul green, while a wider, dimmer glow fades toward the dark shade.
        P(x, y, z).tile(WISP).size(p, p * 0.6f)
            .col(A(SOULL, 1f), A(SOUL, 0f)).life(life).vel(vx, vy, vz);
        // The glow is 1.6 times the core's start size at under half opacity, giving the soft halo
        // around the core.
        P(x, y, z).tile(0).size(p * 1.6f, p * 0.6f)
            .col(A(SOUL, .45f), A(SOULD, 0f)).life(life).vel(vx, vy, vz);
    }

    /** Grave flame: a soul that has burst alight. */
    static void soulfire(double x, double y, double z, float p, int life, double vy) {
        // A tiny random sideways drift keeps a row of flames from rising in lockstep; vy alone
        // sets the climb.
        P(x, y, z).tile(5).size(p, p * 0.2f)              // 5: ground flame carried up
            .col(A(SOUL, .95f), A(SOULD, 0f)).life(life)
            .vel(r() * 0.01, vy, r() * 0.01);
    }

    // ----- shared gathering & bursting -----

    /** A burst of souls breaking outward from a point. */
    static void soulBurst(double x, double y, double z, float push) {
        // the detonation itself
        P(x, y, z).tile(40).size(1.4f * push, 3.6f * push)
            .col(A(SOULL, 1f), A(SOUL, 0f)).life(7);
        // A flat ring laid 0.3 below the centre, growing to 4.0*push, so the burst marks the
        // ground under it.
        P(x, y - 0.3, z).tile(36).flat().size(0.4f, 4.0f * push)
            .col(A(SOUL, .85f), A(SOULD, 0f)).life(10);
        // The dark cloud outlives the flash (24 ticks against 7) and drifts up, so the burst
        // leaves a lingering smudge.
        P(x, y, z).tile(34).normal().size(1.0f * push, 2.6f * push)
            .col(A(VOIDK, .6f), A(VOIDK, 0f)).life(24).vel(0, 0.02, 0);
        // the released souls, scattering outward
        for (int i = 0; i < (int)(8 * push); i++) {
            // Loop counts truncate: push 0.7 gives (int)5.6 = 5 souls and (int)4.2 = 4 flames,
            // while push 1.8 gives 14 and 10. A push below 0.125 releases no souls. The angle is
            // uniform around the full circle, and the outward speed scales with push.
            double an = rnd() * Math.PI * 2, sp = f(0.05f, 0.15f) * push;
            // ri(10) yields 0 to 9, so each soul lives 26 to 35 ticks. The horizontal velocity
            // points along the angle and rises by its own random amount.
            soul(x, y, z, f(0.35f, 0.55f), 26 + ri(10),
                cos(an) * sp, f(0.04f, 0.12f), sin(an) * sp);
        }
        // grave flames thrown from the rupture
        for (int i = 0; i < (int)(6 * push); i++)
            soulfire(x + r() * push, y - 0.2 + r() * 0.4, z + r() * push,
                f(0.6f, 1.0f) * push, 14 + ri(6), 0.06);
    }

    /** Spectral streaks rip from a point and fly in to the caster. */
    static void drain(double x, double y, double z, int n, int delay) {
        // Without a caster point there is nowhere to fly to, so the whole drain is skipped.
        double[] c = caster(x, y, z);
        if (c == null) return;
        // Each streak starts one tick after the last: delay 4 with n 6 launches them on ticks 4
        // through 9, so they arrive as a stream rather than a clump.
        for (int i = 0; i < n; i++)
            P(x + r() * 0.6, y + r() * 0.6, z + r() * 0.6).tile(0)
                .size(0.35f, 0.15f).col(A(SOULL, 1f), A(SOUL, .5f)).life(30)
                .delay(delay + i).attract(c[0], c[1], c[2], 0.08f);
    }

    // ----- bone & ground forms -----

    /** A skeletal hand breaking the earth: pokes up, holds, sinks back again. */
    static void hand(double x, double y, double z, float h, int delay, int hold) {
        // The tilt is drawn once, outside the ticker, so the palm and its glow keep the same lean
        // on every frame.
        float rot = (float)(r() * 0.5);
        run(new VfxManager.Ticker() {
            @Override public boolean tick(int a) {
                // Before the delay the ticker idles but stays alive by returning true.
                if (a < delay) return true;
                int t = a - delay;
                // g is the raised fraction: 0.25, 0.5, 0.75 and 1 on t 0 to 3, then 1 for hold
                // ticks, then falling 0.2 per tick. With hold 6, it holds through t 9, drops from
                // t 11 and is 0 at t 15, the last frame. The sprite centre y + h/2 - h(1-g) puts
                // its base on the ground at g 1 and sinks it fully below at g 0. Both layers live
                // 2 ticks, so redrawing each tick tracks g.
                float g = t < 4 ? (t + 1) / 4f
                    : t < 4 + hold ? 1f : Math.max(0f, 1f - (t - 4 - hold) / 5f);
                // bone palm
                P(x, y + h * .5f - h * (1 - g), z).tile(HAND).upright()
                    .size(h * .9f, h).col(A(BONEC, 1f), A(BONEC, 1f)).life(2)
                    .normal().spin(rot, 0f);
                // a faint glow around it
                P(x, y + h * .5f - h * (1 - g), z).tile(HAND).upright()
                    .size(h, h * 1.05f).col(A(SOUL, .35f), A(SOUL, .35f)).life(2)
                    .spin(rot, 0f);
                // Only the first frame cracks the ground and throws five falling clods. The crack
                // lives 30+hold ticks so it outlasts the hand.
                if (t == 0) {
                    P(x, y + 0.06, z).tile(CRACK).flat().size(0.4f, h * 1.2f)
                        .col(A(0x2A221C, .9f), A(0x2A221C, 0f)).life(30 + hold).normal();
                    for (int i = 0; i < 5; i++)
                        P(x, y + 0.2, z).tile(11).normal().size(0.18f, 0.12f)
                            .col(A(0x6A5A4A, 1f), A(0x3A2A22, .8f)).life(18)
                            .vel(r() * 0.12, f(0.15f, 0.3f), r() * 0.12).grav(0.04f);
                }
                // Returns false at t = 9+hold; the sink reaches g 0 there when hold is 6, but for
                // a larger hold the hand is still partly up.
                return t < 9 + hold;
            }});
    }

    /** A coffin rising out of the earth, holding, then sinking back. */
    static void grave(double x, double y, double z, float h, int hold, float rot) {
        // Unlike hand there is no delay, so a counts from the coffin's first frame.
        run(new VfxManager.Ticker() {
            @Override public boolean tick(int a) {
                // The coffin rises over 6 ticks, holds, then sinks over 8. With hold 14 it is
                // fully up from a 5 to 19, and g reaches exactly 0 at a 28, the final frame.
                float g = a < 6 ? (a + 1) / 6f
                    : a < 6 + hold ? 1f : Math.max(0f, 1f - (a - 6 - hold) / 8f);
                // Same ground-anchored centre formula as hand; the 2-tick life makes each redraw
                // follow g.
                P(x, y + h * .5f - h * (1 - g), z).tile(GRAVE).upright()
                    .size(h * .8f, h).col(A(GRAVEC, 1f), A(GRAVEC, 1f)).life(2)
                    .normal().spin(rot, 0f);
                // Dust puffs every third tick, and only while the coffin is more than half out of
                // the ground.
                if (a % 3 == 0 && g > .5f)
                    P(x + r() * .5, y + 0.2, z + r() * .5).tile(SMOKE_W).normal()
                        .size(0.6f, 1.2f).col(A(SOULD, .5f), A(VOIDK, 0f)).life(22)
                        .vel(0, 0.02, 0);
                return a < 14 + hold;
            }});
    }

    /** A bone spike jutting from the ground, leaning along a heading: two crossed planes. */
    static void boneSpike(double x, double y, double z, float h, int life, double lx, double lz) {
        // The 1e-4 stops a divide by zero when the heading is (0,0); the heading then becomes a
        // horizontal lean of length 0.25, so (3,4) gives about (0.15, 0.2).
        double ll = Math.sqrt(lx * lx + lz * lz) + 1e-4;
        lx = lx / ll * 0.25; lz = lz / ll * 0.25;
        // Both planes share the long axis (lx*h, h, lz*h) and differ only in the first axis, one
        // along x and one along z, so they cross. The centre is raised h/2 and shifted by the lean
        // so the base stays at the given point.
        P(x + lx * h, y + h * .5, z + lz * h).tile(BSPEAR)
            .axes(0.45, 0, 0, lx * h, h, lz * h).size(1f)
            .col(A(BONEC, 1f), A(BONEC, .6f)).life(life).normal();
        P(x + lx * h, y + h * .5, z + lz * h).tile(BSPEAR)
            .axes(0, 0, 0.45, lx * h, h, lz * h).size(1f)
            .col(A(BONEC, 1f), A(BONEC, .6f)).life(life).normal();
    }

    // ================================================================
    //                      CASTS
    // ================================================================

    static void cast(Entity pl, double x, double y, double z, double yaw, SpellDef s) {
        // The spell's index acts as its tier; the blocks below switch on at 2, 4 and 6, and the
        // wisp count is 6 plus the tier.
        int t = s.index;
        // Yaw 0 gives forward (0, 1), along +z. bx, bz is 0.9 behind the caster, where the coffins
        // and reaper stand.
        double fx = -sin(yaw), fz = cos(yaw);
        double bx = x - fx * 0.9, bz = z - fz * 0.9;

        // the field stirs and a pale light climbs out of it
        P(x, y + 0.05, z).tile(POOL).flat().normal().size(1.0f, 2.8f)
            .col(A(SOULD, .7f), A(VOIDK, 0f)).life(30);
        // A quick flat ring, 12 ticks, laid over the longer-lived 30-tick pool.
        P(x, y + 0.06, z).tile(36).flat().size(0.4f, 2.6f)
            .col(A(SOUL, .7f), A(SOULD, 0f)).life(12);

        // a halo of wisps circling in, more with each tier
        for (int i = 0; i < 6 + t; i++)
            P(x, y + 0.2, z).tile(i % 3 == 0 ? WISP : 0)
                .size(i % 3 == 0 ? 0.4f : 0.25f, 0.15f)
                .col(A(SOULL, 1f), A(SOUL, 0f)).life(26)
                .orbit(x, z, i * 1.1, 1.0, 0.22, 0.01, 0.09)
                .delay(i % 5);

        // grave dust churning; from tier 2 the dead stir at the feet
        for (int i = 0; i < 6; i++)
            P(x + r() * 1.4, y + 0.3, z + r() * 1.4).tile(SMOKE_W).normal()
                .size(0.7f, 1.4f).col(A(SOULD, .5f), A(VOIDK, 0f))
                .life(24).vel(0, 0.02, 0);
        // Three hands 120 degrees apart on a radius of 1.3, rotated 0.5 rad off the facing. They
        // start on ticks 0, 2 and 4 and each holds 6 ticks.
        if (t >= 2) for (int i = 0; i < 3; i++) {
            double an = yaw + i * Math.PI * 2 / 3 + 0.5;
            hand(x + cos(an) * 1.3, y, z + sin(an) * 1.3, 0.9f, i * 2, 6);
        }

        // Tier 4: coffins lifting under the strike
        if (t >= 4) for (int i = 0; i < 2; i++) {
            // (-fz, fx) is perpendicular to forward, so the two coffins flank the point behind the
            // caster at 1.4 either side. At yaw 0 they sit at bx -1.4 and bx +1.4.
            double sx = -fz * (i == 0 ? 1.4 : -1.4);
            double sz = fx * (i == 0 ? 1.4 : -1.4);
            grave(bx + sx, y, bz + sz, 1.3f, 14, 0f);
        }

        // Tier 6: a dark reaper shape rising behind, ghost-edged
        if (t >= 6) {
            // The reaper stands a further 0.6 behind and 2.6 up. A dark layer and a faint
            // soul-green layer share one spot, both fading in over the first quarter of life.
            P(bx - fx * .6, y + 2.6, bz - fz * .6).tile(REAPER)
                .size(1.0f, 4.2f).col(A(0x2A3A30, .95f), A(0x2A3A30, 0f))
                .life(30).normal().fadeIn(0.25f);
            P(bx - fx * .6, y + 2.6, bz - fz * .6).tile(REAPER)
                .size(1.0f, 4.5f).col(A(SOUL, .35f), A(SOUL, 0f))
                .life(30).fadeIn(0.25f);
        }
    }

    // ================================================================
    //                    HELD SPELLS: cores, trails, bursts
    // ================================================================

    static boolean core(String k, double x, double y, double z,
            double dx, double dy, double dz, float s, int age) {
        // Each sprite lives 2 ticks, so the body persists only while this is called for the key on
        // every frame.
        switch (k) {
            case "necro_8":   // the death's head with souls circling it
                P(x, y, z).tile(HSKULL).size(1.9f)
                    .col(A(0xD8F0E0, 1f), A(0xD8F0E0, 1f)).life(2).normal();
                P(x, y, z).tile(HSKULL).size(2.1f)
                    .col(A(SOUL, .5f), A(SOUL, .5f)).life(2);
                P(x, y, z).tile(0).size(3.0f)
                    .col(A(SOUL, .3f), A(SOULD, .3f)).life(2);
                for (int i = 0; i < 3; i++) {
                    // The angle advances 0.5 per age, and the three souls sit 2.1 rad apart. The
                    // vertical bob uses 0.7 of the angle, so each loop tilts and drifts rather
                    // than circling flat.
                    double an = age * 0.5 + i * 2.1;
                    P(x + cos(an) * 1.1, y + sin(an * .7) * .4, z + sin(an) * 1.1)
                        .tile(0).size(0.4f).col(A(SOULL, 1f), A(SOULL, 1f)).life(2);
                }
                // Flames are dropped 0.4 behind along the travel direction so they trail the
                // skull.
                soulfire(x - dx * .4 + r() * .4, y + 0.3, z - dz * .4 + r() * .4,
                    1.0f, 8, 0.08);
                return true;

            case "necro_3":   // crossed bone spears along the heading
                // (-dz, dx) is the horizontal perpendicular to the travel direction. The 1e-4
                // prevents a divide by zero when dx and dz are both 0, and in that case the first
                // spear's spread axis collapses to zero.
                double px = -dz, pz = dx, pl = Math.sqrt(px * px + pz * pz) + 1e-4;
                px /= pl; pz /= pl;
                // Both spears run 2.6 along the heading. One spreads sideways and the other
                // straight up, giving a crossed silhouette from any angle.
                P(x, y, z).tile(BSPEAR)
                    .axes(px * 1.6, 0, pz * 1.6, dx * 2.6, dy * 2.6, dz * 2.6)
                    .size(1f).col(A(BONEC, 1f), A(BONEC, 1f)).life(2).normal();
                P(x, y, z).tile(BSPEAR)
                    .axes(0, 1.6, 0, dx * 2.6, dy * 2.6, dz * 2.6)
                    .size(1f).col(A(BONEC, 1f), A(BONEC, 1f)).life(2).normal();
                P(x, y, z).tile(0).size(0.9f).col(A(SOUL, .3f), A(SOUL, .3f)).life(2);
                return true;

            case "necro_1":   // the pull itself made visible
                // The wisp rocks by up to 0.3 rad following sin(age*0.6).
                P(x, y, z).tile(WISP).size(1.8f)
                    .col(A(SOULL, 1f), A(SOULL, 1f)).life(2)
                    .spin((float)(Math.sin(age * 0.6) * 0.3), 0f);
                P(x, y, z).tile(0).size(2.8f)
                    .col(A(SOUL, .45f), A(SOUL, .45f)).life(2);
                return true;
        }
        return false;
    }

    static boolean trail(String k, double x, double y, double z,
            double dx, double dy, double dz, float s, int age, int i) {
        // Branches thin their emission by i: i % 2 == 0 emits on every other i and i % 3 == 0 on
        // every third, while age gates timing across calls.
        switch (k) {
            case "necro_1":   // smoke with a few rising sparks
                if (i % 2 == 0)
                    P(x, y, z).tile(SMOKE_W).normal().size(0.5f, 0.2f)
                        .col(A(SOUL, .6f), A(SOULD, 0f)).life(14);
                // Sparks come only from i 0 and only on every third age, so at most one spark
                // appears per three ages.
                if (i == 0 && age % 3 == 0)
                    P(x, y, z).tile(0).size(0.2f, 0f)
                        .col(A(SOULL, 1f), A(SOUL, 0f)).life(16)
                        .vel(r() * 0.03, 0.02, r() * 0.03);
                return true;
            case "necro_3":   // bone dust in its wake
                // Dust falls slowly (-0.01) behind the spears rather than rising like the other
                // trails.
                if (i % 3 == 0)
                    P(x, y, z).tile(1).size(0.12f, 0f)
                        .col(A(BONEC, .9f), A(0xA89878, 0f)).life(14)
                        .vel(r() * 0.02, -0.01, r() * 0.02);
                return true;

            case "necro_8":   // dissolves to flame and mist behind it
                // Flames and dark smoke use different strides, so they emit on different i.
                if (i % 2 == 0)
                    soulfire(x, y, z, 0.9f, 12, 0.04);
                if (i % 3 == 0)
                    P(x, y, z).tile(SMOKE_W).normal().size(0.9f, 0.4f)
                        .col(A(VOIDK, .6f), A(VOIDK, 0f)).life(18);
                return true;
        }
        return false;
    }

    static boolean impact(String k, double x, double y, double z, float s) {
        switch (k) {
            case "necro_1":   // everything gathered is given back as one soul
                // A small burst (push 0.7 gives 5 souls and 4 flames) raised 0.6 off the ground.
                soulBurst(x, y + .6, z, 0.7f);
                // Six streaks return to the caster starting on tick 4, after the burst has
                // flashed.
                drain(x, y + .8, z, 6, 4);
                return true;

            case "necro_3":   // the thing breaks apart, then decays
                // A bone-coloured flash fading to clear soul green, only 5 ticks long.
                P(x, y + .6, z).tile(40).size(0.8f, 2.0f)
                    .col(A(BONEC, .9f), A(SOUL, 0f)).life(5);
                for (int i = 0; i < 6; i++)
                    P(x, y + .6, z).tile(i % 2 == 0 ? BONE : 7).normal()
                        .size(f(0.3f, 0.5f), 0.2f).col(A(BONEC, 1f), A(0xA89878, .8f))
                        .life(24).vel(r() * 0.2, f(0.15f, 0.35f), r() * 0.2)
                        .grav(0.04f).spin((float)(rnd() * 6), 0.3f);
                // Four slow-rising pale puffs follow the shards as the decay.
                for (int i = 0; i < 4; i++)
                    P(x + r() * .5, y + .4, z + r() * .5).tile(6).size(0.5f, 1.2f)
                        .col(A(0xC8C0A8, .4f), A(0xC8C0A8, 0f)).life(18).vel(0, 0.02, 0);
                return true;

            case "necro_8":   // a great burst, a scythe sweep, and souls drained to the caster
                // push 1.8 yields 14 souls and 10 flames, the largest burst here.
                soulBurst(x, y + .8, z, 1.8f);
                P(x, y + 1.0, z).tile(HSKULL).size(1.5f, 6.0f)
                    .col(A(SOUL, .9f), A(SOULD, 0f)).life(12);
                P(x, y + 1.2, z).tile(SCYTHE).size(3.5f, 4.5f)
                    .col(A(SOULL, 1f), A(SOUL, 0f)).life(8).spin(-0.8f, -0.25f);
                // Two flat rings, the second larger (8.0), living 3 ticks longer and starting 2
                // ticks later, so they read as an expanding double wave.
                for (int i = 0; i < 2; i++)
                    P(x, y + 0.08, z).tile(36).flat().size(0.5f, 6.0f + i * 2)
                        .col(A(SOUL, .9f), A(SOULD, 0f)).life(13 + i * 3).delay(i * 2);
                // The dark pool lives 60 ticks, long after the burst has cleared.
                P(x, y + 0.05, z).tile(POOL).flat().normal().size(1.0f, 4.0f)
                    .col(A(SOULD, .8f), A(VOIDK, 0f)).life(60);
                // Twelve streaks launch on ticks 6 through 17.
                drain(x, y + 1.0, z, 12, 6);
                // A short screen shake of strength 1.2 for 10 ticks, centred on the hit.
                shake(x, y, z, 1.2f, 10);
                return true;
        }
        return false;
    }

    /**
     * Claims exactly four keys and returns false for any other. For those four, every age except 1
     * returns true without drawing, so the opening plays once even if this is called each tick.
     */
    static boolean once(String k, EntitySpellField f, double x, double y, double z,
            float s, float yaw, double fx, double fz, int age) {
        if (!k.equals("necro_2") && !k.equals("necro_4")
            && !k.equals("necro_6") && !k.equals("necro_7")) return false;
        if (age != 1) return true;
        // Only necro_7 reads the definition, for its radius.
        SpellDef sp = f.def();

        switch (k) {
            case "necro_2":   // a field opens, and what is in it begins to reach
                // a sigil takes the ground, the field drinks beneath it
                P(x, y + 0.06, z).tile(SIGIL).flat().size(3.6f, 3.6f)
                    .col(A(SOUL, .85f), A(SOULD, 0f)).life(40).spin(0f, 0.04f).fadeIn(0.15f);
                // The dark pool outlives the sigil (50 ticks against 40), so the ground stays
                // stained after the sigil fades.
                P(x, y + 0.05, z).tile(POOL).flat().normal().size(1.0f, 4.0f)
                    .col(A(VOIDK, .8f), A(VOIDK, 0f)).life(50);
                // barrows break the earth at the two edges and dead hands follow
                for (int i = 0; i < 2; i++) {
                    // Barrows stand 1.1 to either side on x.
                    double gx = x + (i == 0 ? -1.1 : 1.1), gz = z;
                    grave(gx, y, gz, 2.3f, 22, 0f);
                    // Each hand rises 0.9 in front of its barrow on ticks 8 and 10, holding 8
                    // ticks while the barrow holds 22.
                    hand(gx + 0.1, y, gz + 0.9, 1.5f, 8 + i * 2, 8);
                    // souls drift down from above into the hand
                    for (int j = 0; j < 6; j++)
                        P(gx + r() * 3.0, y + 6 + rnd() * 2, gz + r() * 3.0).tile(WISP)
                            .size(0.5f, 0.3f).col(A(SOULL, 1f), A(SOUL, .6f)).life(20)
                            .delay(j * 2).attract(gx, y + 0.5, gz + 0.8, 0.08f);
                }
                // Waits 18 ticks, then bursts where the hands rose, near the +0.8 z offset, and
                // stops on that same tick.
                run(new VfxManager.Ticker() { @Override public boolean tick(int a) {
                    if (a == 18) for (int i = 0; i < 2; i++)
                        soulBurst(x + (i == 0 ? -1.1 : 1.1), y + .6, z + .8, 0.8f);
                    return a < 18;
                }});
                return true;

            case "necro_4":   // a ribcage rises with a skull above it, then locks
                // The crack gets a random rotation so repeated casts do not look stamped.
                P(x, y + 0.06, z).tile(CRACK).flat().size(1.0f, 5.0f)
                    .col(A(SOUL, .85f), A(SOULD, 0f)).life(50).spin((float)(rnd() * 6), 0f);
                P(x, y + 0.05, z).tile(POOL).flat().normal().size(1.0f, 5.0f)
                    .col(A(VOIDK, .85f), A(VOIDK, 0f)).life(60);
                run(new VfxManager.Ticker() { @Override public boolean tick(int a) {
                    if (a < 14) {
                        // g climbs 0.1 per tick to 1 at a 9 and stays there through a 13. The rib
                        // centre rises from y-1.6 to y+0.6 while the skull climbs from y+1.1 to
                        // y+3.3 and grows with g.
                        float g = Math.min(1f, (a + 1) / 10f);
                        // the ribcage rising with the skull above it
                        P(x, y - 1.6 + 2.2 * g, z).tile(RIBS).upright().size(2.6f, 3.2f)
                            .col(A(BONEC, 1f), A(BONEC, 1f)).life(2).normal();
                        P(x, y + 1.1 + 2.2 * g, z).tile(HSKULL).size(2.4f * g)
                            .col(A(0xD8F0E0, 1f), A(0xD8F0E0, 1f)).life(2).normal();
                        P(x, y + 1.1 + 2.2 * g, z).tile(0).size(3.5f * g)
                            .col(A(SOUL, .35f), A(SOUL, .35f)).life(2);
                        for (int i = 0; i < 2; i++)
                            soulfire(x + r() * 1.4, y + 0.3, z + r() * 1.4, f(0.8f, 1.3f), 12, 0.1);
                    }
                    // Tick 14 is also the ticker's last (a < 14 is false), so the lock flash is
                    // drawn once.
                    if (a == 14) {
                        // it locks: a column of pale fire through the centre
                        P(x, y + 3.3, z).tile(HSKULL).size(2.4f, 5.0f)
                            .col(A(SOULL, 1f), A(SOUL, 0f)).life(10);
                        P(x, y + 1.5, z).tile(RIBS).upright().size(3.2f, 3.4f)
                            .col(A(BONEC, 1f), A(BONEC, 0f)).life(18).normal();
                        // Three rings stacked 0.6 apart up the ribcage, each larger, longer-lived
                        // and later than the one below.
                        for (int i = 0; i < 3; i++)
                            P(x, y + 1.5 + i * 0.6, z).tile(36).size(0.5f, 5.0f + i * 2)
                                .col(A(SOUL, .8f), A(SOULD, 0f)).life(10 + i * 3).delay(i * 2);
                        P(x, y + 0.08, z).tile(36).flat().size(0.5f, 9.0f)
                            .col(A(SOUL, .9f), A(SOULD, 0f)).life(14);
                        // Centred at y+2.0, inside the ribcage; push 1.4 gives 11 souls and 8
                        // flames.
                        soulBurst(x, y + 2.0, z, 1.4f);
                        // The strongest shake of the openings so far, 1.6 for 12 ticks.
                        shake(x, y, z, 1.6f, 12);
                    }
                    return a < 14;
                }});
                return true;

            case "necro_6": {   // barrows around, the reaper above, the scythe swings
                double R = 2.8;
                for (int i = 0; i < 4; i++) {
                    // Four barrows at quarter turns, offset 0.4 rad, on a radius of 2.8, each
                    // leaning by an*0.2 and holding 34 ticks. Each hand sits at 60 percent of that
                    // radius (1.68) and starts on ticks 14, 16, 18 and 20.
                    double an = i * Math.PI / 2 + 0.4;
                    grave(x + cos(an) * 2.8, y, z + sin(an) * 2.8, 2.3f, 34, (float)(an * 0.2));
                    hand(x + cos(an) * 2.8 * 0.6, y, z + sin(an) * 2.8 * 0.6, 1.1f, 14 + i * 2, 10);
                }
                // a sigil and a dark pool take the ground
                P(x, y + 0.06, z).tile(SIGIL).flat().size(7.0f, 7.0f)
                    .col(A(SOUL, .8f), A(SOULD, 0f)).life(60).spin(0f, -0.03f).fadeIn(0.1f);
                P(x, y + 0.05, z).tile(POOL).flat().normal().size(1.0f, 7.0f)
                    .col(A(VOIDK, .85f), A(VOIDK, 0f)).life(70);
                run(new VfxManager.Ticker() { @Override public boolean tick(int a) {
                    double ry = y + 6.5;
                    // Two envelopes multiply: a fade-in over the first 6 ticks and a fade-out over
                    // the last 8 before 44. g is 0 at a 0, 1 from a 6 to 36, 0.5 at a 40 and 0 at
                    // a 44.
                    float g = Math.min(1f, a / 6f) * Math.min(1f, (44 - a) / 8f);
                    // the reaper maw, high over the field
                    P(x, ry, z).tile(REAPER).size(6.0f * g)
                        .col(A(0x203028, .95f), A(0x203028, .95f)).life(2).normal();
                    P(x, ry, z).tile(REAPER).size(6.4f * g)
                        .col(A(SOUL, .35f), A(SOUL, .35f)).life(2);
                    // The scythe shows on ticks 10 to 21, and sp runs 0 to 11/12 across them,
                    // nearly one full turn. The wider second arc trails 0.4 rad behind the first.
                    if (a >= 10 && a < 22) {
                        // the great arcs of both revolutions, offset so they read as a scythe
                        float sp = (a - 10) / 12f;
                        P(x, ry - 1.0, z).tile(SCYTHE).size(5.0f * g)
                            .col(A(SOULL, 1f), A(SOUL, .6f)).life(2)
                            .spin((float)(sp * Math.PI * 2 - 1.0), 0f);
                        P(x, ry - 1.0, z).tile(24).size(7.0f * g)
                            .col(A(SOUL, .5f), A(SOUL, 0f)).life(4)
                            .spin((float)(sp * Math.PI * 2 - 1.4), 0f);
                    }
                    // A soul falls on every even tick from 8 to 32. Its target uses the barrow
                    // angle formula with a random quarter, so each one lands on an actual barrow.
                    if (a % 2 == 0 && a > 6 && a < 34) {
                        // a soul falls toward one of the four barrows
                        double an = ri(4) * Math.PI / 2 + 0.4;
                        P(x + r(), ry - 1.0, z + r()).tile(WISP).size(0.6f, 0.35f)
                            .col(A(SOULL, 1f), A(SOUL, .6f)).life(16)
                            .attract(x + cos(an) * 2.8, y + 0.6, z + sin(an) * 2.8, 0.1f);
                    }
                    // Dark smoke sinks at -0.03 from below the maw every third tick.
                    if (a % 3 == 0)
                        P(x + r() * 3.0, ry - 2.5, z + r() * 3.0).tile(SMOKE_W).normal()
                            .size(1.2f, 2.4f).col(A(VOIDK, .6f), A(VOIDK, 0f))
                            .life(24).vel(0, -0.03, 0);
                    // The harvest bursts land at the four barrow spots with push 1.0 (8 souls, 6
                    // flames), while the barrows from the 34-tick hold are still standing.
                    if (a == 34) {
                        // the souls harvested: four bursts as the reaper fades
                        for (int i = 0; i < 4; i++) {
                            double an = i * Math.PI / 2 + 0.4;
                            soulBurst(x + cos(an) * 2.8, y + .7, z + sin(an) * 2.8, 1.0f);
                        }
                        P(x, y + 0.08, z).tile(36).flat().size(0.5f, 10.0f)
                            .col(A(SOUL, .9f), A(SOULD, 0f)).life(16);
                        shake(x, y, z, 1.8f, 14);
                    }
                    return a < 44;
                }});
                return true;
            }

            case "necro_7": {   // rings of bone thorns rising from the ground
                // The spell's radius, floored at 2.5, sets the size of the crack and the rings.
                double R = Math.max(2.5, sp.radius);
                P(x, y + 0.05, z).tile(CRACK).flat().size(1.0f, (float)R * 2.2f)
                    .col(A(0x2A221C, .95f), A(0x2A221C, 0f)).life(60).normal();
                P(x, y + 0.06, z).tile(36).flat().size(0.5f, (float)R * 2.4f)
                    .col(A(SOUL, .7f), A(SOULD, 0f)).life(10);
                run(new VfxManager.Ticker() { @Override public boolean tick(int a) {
                    // rings of bone rising from the ground
                    for (int ring = 0; ring < 3; ring++) if (a == 2 + ring * 3) {
                        // Rings fire on ticks 2, 5 and 8 at 0.3R, 0.65R and 1.0R with 5, 8 and 11
                        // pieces. With R 2.5 the radii are 0.75, 1.625 and 2.5.
                        double rr = R * (0.3 + ring * 0.35);
                        int n = 5 + ring * 3;
                        for (int i = 0; i < n; i++) {
                            // Each ring is rotated a further 0.4 rad so the pieces of neighbouring
                            // rings do not line up.
                            double an = i * Math.PI * 2 / n + ring * 0.4;
                            double px = x + cos(an) * rr, pz = z + sin(an) * rr;
                            // Ribcages fall where i % 3 == 2, giving 1, 2 and 3 in the three
                            // rings. The spikes lean outward along (cos an, sin an) from 0.2 below
                            // ground.
                            if (i % 3 == 2)   // one in three is a ribcage
                                P(px, y + .9, pz).tile(RIBS).upright().size(1.4f, 1.8f)
                                    .col(A(BONEC, 1f), A(BONEC, 0f)).life(22)
                                    .normal().spin((float)an, 0f);
                            else
                                boneSpike(px, y - 0.2, pz, f(1.8f, 2.6f), 20,
                                    cos(an), sin(an));
                            // dust and clods thrown up where each breaks through
                            P(px, y + 0.3, pz).tile(6).size(0.6f, 1.4f)
                                .col(A(0xB8B098, .45f), A(0xB8B098, 0f)).life(20)
                                .vel(0, 0.03, 0);
                            // Two clods per piece, thrown up and pulled back down by grav.
                            for (int j = 0; j < 2; j++)
                                P(px, y + 0.3, pz).tile(11).normal().size(0.2f, 0.12f)
                                    .col(A(0x6A5A4A, 1f), A(0x3A2A22, .8f)).life(18)
                                    .vel(r() * 0.12, f(0.2f, 0.35f), r() * 0.12).grav(0.04f);
                        }
                        // hands reach up with the middle ring
                        if (ring == 1) for (int i = 0; i < 4; i++) {
                            // Four hands at half the radius, on diagonals offset 0.8 rad, all
                            // rising on tick 5 with the middle ring.
                            double an = i * Math.PI / 2 + 0.8;
                            hand(x + cos(an) * R * .5, y, z + sin(an) * R * .5, 1.2f, 0, 8);
                        }
                        // The shake strengthens with each ring: 0.9, 1.2, then 1.5.
                        shake(x, y, z, 0.9f + ring * 0.3f, 6);
                    }
                    // The skull flashes on tick 2 together with the first ring.
                    if (a == 2) P(x, y + 1.5, z).tile(HSKULL).size(1.5f, 4.0f)
                        .col(A(SOULL, .9f), A(SOUL, 0f)).life(14);
                    // The last frame is tick 9, one after the outer ring on tick 8.
                    return a < 9;
                }});
                return true;
            }
        }
        return false;
    }

    /**
     * Draws the lingering field for necro_5 and its larger form necro_9. The four keys owned by
     * once return true without drawing here, and any other key returns false.
     */
    static boolean area(String k, EntitySpellField f, double x, double y, double z, float rad, int age) {
        if (!k.equals("necro_5") && !k.equals("necro_9"))
            return k.equals("necro_2") || k.equals("necro_4") || k.equals("necro_6") || k.equals("necro_7");
        boolean big = k.equals("necro_9");
        // The radius is floored at 2.0.
        double R = Math.max(2.0, f.def().radius);
        // g fades in over the first 10 ages and out over the last 12 of f.life. With life 100, age
        // 5 and age 94 both give 0.5.
        float g = Math.min(Math.min(1f, age / 10f), Math.min(1f, (f.life - age) / 12f));

        // The pool is laid once and given the field's whole life.
        if (age == 1) {
            // the field itself
            P(x, y + .05, z).tile(POOL).flat().normal().size(1.0f, (float)R * 2.2f)
                .col(A(0x2A3A10, .85f), A(0x2A3A10, 0f)).life(f.life);
            P(x, y + .06, z).tile(36).flat().size(0.5f, (float)R * 2.4f)
                .col(A(ROT, .7f), A(SOULD, 0f)).life(12);
        }

        // a green-grey pall rising off it
        for (int i = 0; i < (big ? 3 : 2); i++) {
            // sqrt of a uniform draw spreads puffs evenly over the disc instead of crowding the
            // centre.
            double an = rnd() * Math.PI * 2, rr = Math.sqrt(rnd()) * R;
            P(x + cos(an) * rr, y + 0.4 + rnd() * (big ? 2.2 : 1.4), z + sin(an) * rr)
                .tile(MIASMA).normal().size(f(1.6f, 2.4f) * g, f(2.4f, 3.4f) * g)
                .col(A(i == 0 ? ROT : 0x6A9A30, .65f), A(0x2A3A10, 0f))
                .life(30).vel(r() * 0.02, 0.01, r() * 0.02).spin((float)(rnd() * 6), 0.01f);
        }
        // insects circling through it
        if (age % 2 == 0) {
            // Each insect starts at a random angle on its own random orbit, up to radius R.
            double an = rnd() * Math.PI * 2;
            P(x, y + 0.6 + rnd() * 1.6, z).tile(BUG).normal().size(0.32f * g)
                .col(A(0x1A1A10, 1f), A(0x1A1A10, .6f)).life(24)
                .orbit(x, z, an, f(0.6f, (float)R), f(0.15f, 0.35f), 0, f(-0.02f, 0.02f));
        }
        // Ground specks spread out to about 1.6R, wider than the field itself.
        if (age % 3 == 0)   // grave dust at the boots
            P(x + r() * R * 1.6, y + 0.15, z + r() * R * 1.6).tile(18)
                .size(0.25f, 0.05f).col(A(ROT, .9f), A(0x5A8A30, 0f)).life(14).vel(0, 0.03, 0);
        // a skull surfaces every so often
        if (age % (big ? 14 : 22) == 7)
            P(x + r() * R, y + 1.0 + rnd() * 1.4, z + r() * R).tile(HSKULL)
                .size(0.4f * g, 1.4f * g).col(A(0xC8E0A0, .75f), A(ROT, 0f))
                .life(26).fadeIn(0.45f).vel(0, 0.015, 0);

        // A skull surfaces when age modulo 14 (big) or 22 equals 7, so at ages 7, 21, 35 or 7, 29,
        // 51. Only necro_9 adds the high pall, the dripping rot and the rising souls.
        if (big) {
            // a dark pall hanging high above the field
            P(x + r() * R * 1.4, y + 4.5 + r() * 0.4, z + r() * R * 1.4)
                .tile(34).normal()
                .size(f(1.8f, 2.6f) * g, 3.0f * g).col(A(0x1E2A14, .7f), A(0x10180A, 0f)).life(30);
            // rot dripping down out of it, and souls rising from the field
            if (age % 2 == 0)
                P(x + r() * R * 1.6, y + 4.2, z + r() * R * 1.6).tile(10)
                    .size(0.14f, 0.1f).col(A(ROT, 1f), A(0x5A8A30, .6f))
                    .life(22).vel(0, -0.2, 0);
            // Souls rise straight up on every fourth age.
            if (age % 4 == 0) soul(x + r() * R, y + 0.6, z + r() * R, 0.4f, 30, 0, 0.04, 0);
        }
        return true;
    }

    /**
     * Ends only the two lingering fields and returns false for any other key.
     */
    static boolean finale(String k, EntitySpellField f, double x, double y, double z, float rad) {
        if (!k.equals("necro_5") && !k.equals("necro_9")) return false;
        double R = Math.max(2.0, f.def().radius);
        // the field goes out in a last ring and a puff of miasma
        P(x, y + .08, z).tile(36).flat().size(0.5f, (float)R * 2.4f)
            .col(A(ROT, .8f), A(SOULD, 0f)).life(12);
        // Eight puffs scattered within R, brighter and faster-rising than the field's own pall.
        for (int i = 0; i < 8; i++)
            P(x + r() * R, y + .8, z + r() * R).tile(MIASMA).normal()
                .size(1.5f, 3.0f).col(A(ROT, .4f), A(0x2A3A10, 0f))
                .life(24).vel(r() * 0.05, 0.05, r() * 0.05);
        return true;
    }
}
