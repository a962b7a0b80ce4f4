/*
 * Client-side particle scripts for the spells keyed primal_1 to primal_9, plus a cast effect that
 * grows with the spell's index. Each keyed entry point (core, trail, impact, once, aura, area,
 * finale) checks the key string first and returns false for keys it does not handle, true
 * otherwise. Particles are built through the P builder chain from VfxScripts. Multi-step sequences
 * in once and area are handed to VfxManager.INSTANCE as Ticker objects whose tick receives a step
 * count, and once starts them only at age 1. Sprites that must animate use life 2 and are emitted
 * again on every step or age with new size and position.
 */
package com.elrenor.client.vfx;

import com.elrenor.magic.EntitySpellField;
import com.elrenor.magic.SpellDef;

import net.minecraft.entity.Entity;

/** 原始系法术特效：兽爪、毒瘴、虫群、兽魂。 */
final class VfxPrimal {

    /**
     * Tile indices passed to tile(). 300 to 311 belong to this family, while ROOT_T, DUST and POOL
     * reuse lower indices shared with other effect classes.
     */
    static final int CLAW = 300, FANG = 301, BUG = 302, SKULL = 303, BEAST = 304, PAW = 305,
            MARK = 306, JAW = 307, WOLF = 308, MIASMA = 309, REEDS = 310, BONE=311,
            ROOT_T = 202, DUST = 218, POOL = 238;
    /**
     * Colour values in 0xRRGGBB form, always passed as the first argument to A together with an
     * alpha.
     */
    static final int AMBER = 0xFFB040, SPIRIT = 0xFFC870, FERAL = 0xE0601E, MOSS = 0x6A8A2A,
            TOXIC = 0xA8D838, PUTRID = 0x6A7A28, BONEC = 0xEEE2C8, EARTHB = 0x6A4422, SWAMP = 0x24381C;

    /**
     * Static-only holder; it is never instantiated.
     */
    private VfxPrimal() {}

    /**
     * Short wrappers that forward to VfxScripts, so the long builder chains below stay readable.
     */
    private static Vfx P(double x, double y, double z) { return VfxScripts.P(x, y, z); }
    private static com.elrenor.client.vfx.VfxBeam B(double ax, double ay, double az, double bx, double by, double bz) { return VfxScripts.B(ax, ay, az, bx, by, bz); }
    private static int A(int rgb, float a) { return VfxScripts.A(rgb, a); }
    private static double r() { return VfxScripts.r(); }
    /**
     * Twice VfxScripts.r(); area uses it for wider scatter offsets scaled by R.
     */
    private static double r2() { return VfxScripts.r() * 2; }
    private static float f(float a, float b) { return VfxScripts.f(a, b); }
    /**
     * rnd and ri draw directly from VfxScripts.R, sharing its random sequence with the other
     * script classes.
     */
    private static double rnd() { return VfxScripts.R.nextDouble(); }
    private static int ri(int n) { return VfxScripts.R.nextInt(n); }
    private static double cos(double a) { return Math.cos(a); }
    private static double sin(double a) { return Math.sin(a); }

    /**
     * run and shake forward to the single VfxManager.INSTANCE, so every sequence and screen shake
     * here goes through one manager.
     */
    private static void run(VfxManager.Ticker t) { VfxManager.INSTANCE.run(t); }
    private static void shake(double x, double y, double z, float i, int t) { VfxManager.INSTANCE.shake(x, y, z, i, t); }

    /**
     * Emits n tile-34 puffs at a random angle and at a distance rnd()*R from the centre, 0.2 above
     * y. Each puff moves outward along its own angle at spd with a small upward drift. Because the
     * radius is linear in rnd(), puffs cluster toward the centre, unlike the sqrt spread used for
     * the swamp bubbles in area.
     */
    static void dust(double x, double y, double z, int n, double R, float spd) {
        for (int i = 0; i < n; i++) {
            double an = rnd() * Math.PI * 2, rr = rnd() * R;
            P(x + cos(an) * rr, y + 0.2, z + sin(an) * rr).tile(34).normal()
                    .size(f(0.6f, 1.0f), f(1.8f, 2.6f)).col(A(0x8A6A44, 0.6f), A(0x6A5034, 0))
                    .life(24 + ri(10)).vel(cos(an) * spd, f(0.02f, 0.06f), sin(an) * spd).drag(0.9f).spin((float) (rnd() * 6), 0.02f);
        }
    }

    /**
     * All n bugs start at the centre column with only a small height jitter. Each orbits at its
     * own radius of 0.4R to R and angular speed of 0.2 to 0.35. Even indices get a positive speed
     * and odd indices a negative one, so the swarm circles both ways at once.
     */
    static void flies(double x, double y, double z, int n, double R, int life) {
        for (int i = 0; i < n; i++) {
            double an = rnd() * Math.PI * 2;
            P(x, y + r() * 0.8, z).tile(BUG).normal().size(0.3f).col(A(0x202018, 1), A(0x202018, 0.8f))
                    .life(life).orbit(x, z, an, R * f(0.4f, 1.0f), f(0.2f, 0.35f) * (i % 2 == 0 ? 1 : -1), 0, r() * 0.03).spin((float) an, 0.3f);
        }
    }

    /**
     * Two layered particles with the same drift and drag: a miasma tile growing from 0.5 to 1.4
     * times size, and a faint toxic tile-0 layer.
     */
    static void miasma(double x, double y, double z, float size, int life, double vx, double vz) {
        P(x, y, z).tile(MIASMA).normal().size(size * 0.5f, size * 1.4f).col(A(0x5A7020, 0.75f), A(0x343C14, 0))
                .life(life).vel(vx, 0.01, vz).drag(0.95f).spin((float) (rnd() * 6), 0.02f).fadeIn(0.15f);
        // The toxic layer lives two thirds as long, using integer division: life 30 gives 20, and
        // life 31 also gives 20.
        P(x, y, z).tile(0).size(size * 0.5f, size * 1.2f).col(A(TOXIC, 0.06f), A(TOXIC, 0)).life(life * 2 / 3).vel(vx, 0.01, vz).drag(0.95f);
    }

    /** 双层叠绘的图块：外层赤色光晕，内层金色本体。 */
    static Vfx spirit(double x, double y, double z, int tile, float size, int life) {
        // The outer halo is 8% larger and fades fully to transparent. Only the inner particle is
        // returned, so a caller's further calls, such as fadeIn at the cast or vel in aura, apply
        // to the inner copy alone.
        P(x, y, z).tile(tile).size(size * 1.08f).col(A(FERAL, 0.45f), A(FERAL, 0)).life(life);
        return P(x, y, z).tile(tile).size(size).col(A(SPIRIT, 0.9f), A(AMBER, 0)).life(life);
    }

    /**
     * Effects stack by tier t = s.index: every tier gets the mark, paws and dust, t >= 2 adds
     * orbiting teeth, t >= 4 adds claws, and t >= 6 adds the sky spirit. The mark's final size is
     * 2.6 + 0.3t, so t = 0 gives 2.6 and t = 6 gives 4.4.
     */
    static void cast(Entity pl, double x, double y, double z, double yaw, SpellDef s) {
        int t = s.index;
        // 脚下印记随档位变大，周围六枚爪印
        P(x, y + 0.05, z).tile(MARK).flat().size(1f, 2.6f + t * 0.3f).col(A(AMBER, 0.95f), A(FERAL, 0)).life(24).spin(0, -0.10f).fadeIn(0.10f);
        for (int i = 0; i < 6; i++) {
            // Steps of PI/3 place the six paws 60 degrees apart, turned by yaw. Their delays of
            // i*2 run from 0 to 10, so the paws appear one after another around the circle.
            double an = i * Math.PI / 3 + yaw;
            P(x + cos(an) * 1.6, y + 0.06, z + sin(an) * 1.6).tile(PAW).flat().size(0.6f).col(A(AMBER, 0.9f), A(FERAL, 0))
                    .life(26).spin((float) (an + Math.PI / 2), 0).delay(i * 2).fadeIn(0.2f);
        }
        dust(x, y, z, 4, 1.2, 0.04f);
        if (t >= 2) { // 牙骨环绕
            for (int i = 0; i < 8; i++) {
                // Teeth alternate between FANG and BONE tiles. The starting orbit angle is i*0.8
                // rad and the delay is i, so the eight pieces spread out and appear in turn.
                P(x, y + 1.0, z).tile(i % 2 == 0 ? FANG : BONE).size(0.4f, 0.3f).col(A(BONEC, 1), A(BONEC, 0)).life(24)
                        .orbit(x, z, i * 0.8, 1.2, 0.18, 0.01, 0.02).spin(0, 0.2f).delay(i);
            }
        }
        if (t >= 4) { // 三道爪击
            for (int i = 0; i < 3; i++) {
                // Offsets of 2.1 rad space the three claws roughly a third of a turn apart. Their
                // delays are 4, 8 and 12, and their spins are -0.8, 0 and 0.8.
                double an = yaw + i * 2.1;
                P(x + cos(an) * 1.6, y + 1.6, z + sin(an) * 1.6).tile(CLAW).size(0.4f, 1.8f)
                        .col(A(SPIRIT, 0.9f), A(FERAL, 0)).life(10).spin((float) (i * 0.8 - 0.8), 0).delay(4 + i * 4);
            }
            // Delay 8 matches the middle claw's delay.
            P(x, y + 1.2, z).tile(36).size(0.5f, 3.5f).col(A(AMBER, 0.5f), A(FERAL, 0)).life(10).delay(8);
        }
        if (t >= 6) {
            spirit(x, y + 7.0, z, SKULL, 4.5f, 44).fadeIn(0.2f); // 高空巨大兽魂虚影
            P(x, y + 7.0, z).tile(0).size(4, 7).col(A(FERAL, 0.35f), A(FERAL, 0)).life(44).fadeIn(0.2f);
        }
    }

    /**
     * Emitted every call with life 2, so the projectile body is redrawn continuously. The tile
     * flips between fang and bone on age parity, and the spin angle advances by 0.6 per age. The
     * direction and size arguments are not read.
     */
    static boolean core(String k, double x, double y, double z, double dx, double dy, double dz, float sz, int age) {
        if (!k.equals("primal_1")) return false;
        P(x, y, z).tile(age % 2 == 0 ? FANG : BONE).normal().size(1.4f).col(A(BONEC, 1), A(BONEC, 1)).life(2).spin(age * 0.6f, 0.0f);
        P(x, y, z).tile(0).size(2f).col(A(AMBER, 0.45f), A(AMBER, 0.45f)).life(2);
        return true;
    }

    /**
     * Only even trail indices emit a spark; odd ones still return true, so primal_1 counts as
     * handled either way.
     */
    static boolean trail(String k, double x, double y, double z, double dx, double dy, double dz, float sz, int age, int i) {
        if (!k.equals("primal_1")) return false;
        if (i % 2 == 0) P(x, y, z).tile(1).size(0.16f, 0).col(A(AMBER, 1), A(FERAL, 0)).life(12);
        return true;
    }

    /**
     * Four tooth or bone pieces are thrown up with random sideways speed. grav pulls them back
     * down over their 16-step life.
     */
    static boolean impact(String k, double x, double y, double z, float rad) {
        if (!k.equals("primal_1")) return false;
        P(x, y + 0.3, z).tile(40).size(1f, 2f).col(A(SPIRIT, 0.9f), A(FERAL, 0)).life(5);
        dust(x, y, z, 3, 0.4, 0.06f);
        for (int i = 0; i < 4; i++) {
            P(x, y + 0.3, z).tile(i % 2 == 0 ? FANG : BONE).normal().size(0.3f, 0.2f).col(A(BONEC, 1), A(BONEC, 0.6f))
                    .life(16).vel(r() * 0.2, f(0.15f, 0.3f), r() * 0.2).grav(0.035f).spin(0, 0.4f);
        }
        return true;
    }

    /**
     * Handles primal_2, primal_4, primal_5, primal_6 and primal_7 as one-shot sequences.
     */
    static boolean once(String k, EntitySpellField f, double x, double y, double z, float rad, float yaw, double fx, double fz, int age) {
        final SpellDef s = f.def();
        if (!(k.equals("primal_2") || k.equals("primal_4") || k.equals("primal_5") || k.equals("primal_6") || k.equals("primal_7"))) return false;
        // Later ages still return true so the key stays claimed, but nothing more is emitted; each
        // sequence is launched only once, at age 1.
        if (age != 1) return true;
        // 起点沿朝向后退半个半径，最多2.5格
        double back = Math.min(2.5, s.radius / 2f), ox = x - fx * back, oz = z - fz * back, oy = y - 1;
        // (sx, sz) = (-fz, fx) is the facing turned 90 degrees in the horizontal plane, used as
        // the sideways axis by the cases below.
        final double ffx = fx, ffz = fz, sx = -ffz, sz = ffx;
        switch (k) {
            case "primal_2": { // 两道交叉爪击，随后地面留下爪痕
                final double R = s.radius;
                run(new VfxManager.Ticker() { public boolean tick(int step) {
                    // Claw c runs from step 4c to 4c + 6, so claw 0 covers steps 0 to 6 and claw 1
                    // covers steps 4 to 10, overlapping on steps 4 to 6.
                    for (int c = 0; c < 2; c++) {
                        int st = c * 4;
                        if (step >= st && step <= st + 6) {
                            double d = R * 0.6, cx = ox + ffx * d, cz = oz + ffz * d;
                            // Growth ramps over two steps: (step - st + 1)/2 gives 0.5 on the
                            // first step and is clamped to 1 afterwards, lengthening the u axis.
                            float g = Math.min(1f, (step - st + 1) / 2f);
                            // This rotates the sideways/up pair by tilt. u leans up along the
                            // side, and w is the matching perpendicular direction, so claw 0 (+0.7
                            // rad) and claw 1 (-0.7 rad) cross each other.
                            double tilt = c == 0 ? 0.7 : -0.7, ux = sx * cos(tilt), uy = sin(tilt), uz = sz * cos(tilt),
                                    wx = sx * -sin(tilt), wy = cos(tilt), wz = sz * -sin(tilt);
                            P(cx, oy + 1.4, cz).tile(CLAW).axes(wx * R * 0.35, wy * R * 0.35, wz * R * 0.35,
                                    ux * R * 0.45 * g, uy * R * 0.45 * g, uz * R * 0.45 * g).size(1).col(A(SPIRIT, 1), A(FERAL, 0)).life(6);
                            // A second, slightly larger feral-coloured copy with one extra step of
                            // life forms the glow behind the core slash.
                            P(cx, oy + 1.4, cz).tile(CLAW).axes(wx * R * 0.4, wy * R * 0.4, wz * R * 0.4, ux * R * 0.5 * g, uy * R * 0.5 * g, uz * R * 0.5 * g)
                                    .size(1).col(A(FERAL, 0.5f), A(FERAL, 0)).life(7);
                            if (step == st) { // 爪击起始：迸出火花并震屏
                                for (int i = 0; i < 8; i++) {
                                    P(cx + r() * R * 0.4, oy + 1.4 + r() * R * 0.4, cz + r() * R * 0.4)
                                            .tile(2).stretch(2).size(0.25f, 0.05f).col(A(SPIRIT, 1), A(FERAL, 0)).life(10)
                                            .vel(ffx * 0.3 + r() * 0.1, r() * 0.15, ffz * 0.3 + r() * 0.1);
                                }
                                shake(cx, oy, cz, 0.5f, 4);
                            }
                        }
                    }
                    // At step 8, three ground scars appear 0.5 apart sideways, R*0.7 ahead, and
                    // rotated by atan2 of the facing so they line up with it.
                    if (step == 8) {
                        for (int i = 0; i < 3; i++) // 地面三道爪痕
                            P(ox + ffx * R * 0.7 + sx * (i - 1) * 0.5, oy + 0.06, oz + ffz * R * 0.7 + sz * (i - 1) * 0.5)
                                    .tile(CLAW).flat().size(1.6f).col(A(0x3A2410, 0.8f), A(0x3A2410, 0)).life(60)
                                    .normal().spin((float) Math.atan2(ffz, ffx), 0);
                    }
                    // Nothing is emitted after step 10, which is where this returns false.
                    return step < 11;
                }});
                return true;
            }
            case "primal_4": { // 向前喷吐毒瘴，引出蝇群，沿途留下毒痕
                final double R = s.radius;
                run(new VfxManager.Ticker() { public boolean tick(int step) {
                    if (step < 10) {
                        for (int i = 0; i < 4; i++) { // 毒瘴向前并略向两侧散开
                            // sp sets the forward speed; sd in r()*1.3 adds a sideways share, so
                            // the cloud fans out while moving ahead.
                            double sp = f(0.2f, 0.45f), sd = r() * 1.3;
                            // Puff size grows by 0.15 per step, so later puffs are larger.
                            miasma(ox + ffx * 0.8, oy + 1.4 + r() * 0.3, oz + ffz * 0.8,
                                    f(1.2f, 2f) + step * 0.15f, 30 + ri(10), (ffx + sx * sd) * sp, (ffz + sz * sd) * sp);
                        }
                    }
                    if (step == 4) flies(ox + ffx * R * 0.6, oy + 1.2, oz + ffz * R * 0.6, 14, R * 0.4, 40);
                    if (step % 2 == 0 && step < 10) { // 沿途毒痕
                        // d = R*step/10 steps the stain out along the path: steps 0, 2, 4, 6 and 8
                        // give 0, 0.2R, 0.4R, 0.6R and 0.8R. The sideways scatter widens with d.
                        double d = R * step / 10.0;
                        P(ox + ffx * d + sx * r() * d * 0.6, oy + 0.05, oz + ffz * d + sz * r() * d * 0.6)
                                .tile(POOL).flat().normal().size(0.5f, 1.4f).col(A(0x3A4418, 0.6f), A(0x3A4418, 0)).life(50);
                    }
                    return step < 10;
                }});
                return true;
            }
            case "primal_5": { // 五处根须破土，顶端兽颚咬合，毒气飘向施法者
                // Centred on the field at (x, z), not on the pulled-back origin. The radius is at
                // least 2.
                final double R = Math.max(2.0f, s.radius);
                final double[] c = VfxShadow.caster(x, y, z);
                P(x, y + 0.05, z).tile(MARK).flat().size(1f, (float) R * 2.4f).col(A(MOSS, 0.9f), A(SWAMP, 0)).life(30).spin(0, 0.10f);
                run(new VfxManager.Ticker() { public boolean tick(int step) {
                    for (int i = 0; i < 5; i++) {
                        // Index 0 has rr = 0 and stands in the centre as the tallest root. The
                        // other four sit on a ring at R*0.6, at angles i*72 degrees plus 0.3 rad.
                        double an = i * Math.PI * 2 / 5 + 0.3, rr = i == 0 ? 0 : R * 0.6;
                        double px = x + cos(an) * rr, pz = z + sin(an) * rr;
                        // Rises over 4 steps and sinks over the last 6: step 2 gives 0.5, step 20
                        // gives min(1, 4/6) = 0.67, and step 24 gives 0.
                        float g = Math.min(1f, step / 4f) * Math.min(1f, (24 - step) / 6f); // 先升起，末尾收回
                        float h = (i == 0 ? 2.6f : 1.8f) * g;
                        if (h <= 0) continue;
                        P(px, y + h * 0.5, pz).tile(ROOT_T).upright().size(h).col(A(0x5A3A1E, 1), A(0x5A3A1E, 1)).life(2).normal();
                        // |sin(step*0.5 + i)| swings between 0 and 1. It scales the jaw between
                        // 0.7 and 1.0 of its size and the glow alpha up to 0.3. The +i phase keeps
                        // the five jaws out of step with each other.
                        float bite = (float) Math.abs(Math.sin(step * 0.5 + i));
                        P(px, y + h + 0.2, pz).tile(JAW).size(h * 0.55f * (0.7f + 0.3f * bite)).col(A(0x7A5A2A, 1), A(0x7A5A2A, 1)).life(2).normal().spin(step * 0.1f, 0);
                        P(px, y + h + 0.2, pz).tile(0).size(h * 0.4f).col(A(TOXIC, 0.3f * bite), A(TOXIC, 0.3f * bite)).life(2);
                        if (step == 0) dust(px, y, pz, 2, 0.3, 0.05f);
                    }
                    // Fires on steps 8, 10 and so on up to 20, releasing seven motes in total.
                    if (step >= 8 && step < 22 && step % 2 == 0) { // 毒气被施法者吸引，找不到施法者时向上飘
                        double an = rnd() * Math.PI * 2;
                        Vfx v = P(x + cos(an) * R * 0.6, y + 1.5, z + sin(an) * R * 0.6)
                                .tile(8).size(0.35f, 0.2f).col(A(TOXIC, 1), A(MOSS, 0.4f)).life(26).spin(0, 0.2f);
                        if (c != null) v.attract(c[0], c[1], c[2], 0.06f); else v.vel(0, 0.08, 0);
                    }
                    return step < 24;
                }});
                return true;
            }
            case "primal_6": { // 巨大兽魂咆哮，周期性冲击光环，爪印向外散开
                // Centred on the field with a radius of at least 4.
                final double R = Math.max(4.0f, s.radius);
                run(new VfxManager.Ticker() { public boolean tick(int step) {
                    // Fades in over 4 steps and out over the last 8: step 26 gives (30-26)/8 =
                    // 0.5.
                    float g = Math.min(1f, step / 4f) * Math.min(1f, (30 - step) / 8f);
                    // No bob before the roar at step 6; after that the head bobs by up to 0.06
                    // each step.
                    float roar = step < 6 ? 0 : (float) (0.06 * Math.sin(step * 1.6));
                    // Size grows by 0.25 per step until step 6, from 4 to 5.5, then is multiplied
                    // by g.
                    spirit(x, y + 4.2 + roar, z, SKULL, (4f + Math.min(step, 6) * 0.25f) * g, 2);
                    P(x, y + 4.2, z).tile(0).size(6f * g).col(A(FERAL, 0.3f), A(FERAL, 0.3f)).life(2);
                    // Rings on steps 6, 9, 12, 15, 18 and 21, six pairs in total, each pair one in
                    // the air and one on the ground.
                    if (step >= 6 && step < 24 && step % 3 == 0) {
                        P(x, y + 3.6, z).tile(36).size(1f, (float) R * 2.6f).col(A(SPIRIT, 0.45f), A(FERAL, 0)).life(14);
                        P(x, y + 0.08, z).tile(36).flat().size(1f, (float) R * 2.6f).col(A(AMBER, 0.6f), A(FERAL, 0)).life(14);
                    }
                    if (step == 6) {
                        dust(x, y, z, 16, R * 0.8, 0.25f);
                        for (int i = 0; i < 10; i++) {
                            // Ten paws 36 degrees apart start at radius 2 and slide outward,
                            // slowed by drag 0.92.
                            double an = i * Math.PI / 5;
                            P(x + cos(an) * 2, y + 0.06, z + sin(an) * 2).tile(PAW).flat().size(0.8f)
                                    .col(A(AMBER, 0.9f), A(FERAL, 0)).life(30).spin((float) (an + Math.PI / 2), 0).vel(cos(an) * 0.15, 0, sin(an) * 0.15).drag(0.92f);
                        }
                        shake(x, y, z, 2f, 20);
                    }
                    return step < 30;
                }});
                return true;
            }
            case "primal_7": { // 七只兽影沿施法方向奔袭
                final double R = s.radius;
                final double[] lane = new double[7], start = new double[7];
                // Lanes are computed once so each beast keeps its own track: (i-3)*1.4 gives -4.2
                // to 4.2 plus jitter. Starts are negative distances of up to 5, which delay each
                // beast's entry.
                for (int i = 0; i < 7; i++) { lane[i] = (i - 3) * 1.4 + r() * 0.4; start[i] = -rnd() * 5; }
                run(new VfxManager.Ticker() { public boolean tick(int step) {
                    for (int i = 0; i < 7; i++) {
                        // 每只按各自的起步延迟前进，越远两侧散得越开
                        double d = start[i] + step * (R + 4) / 16.0;
                        if (d < 0 || d > R + 1) continue;
                        // spread = 0.4 + 0.8*d/R widens from 0.4 at the origin to 1.2 at distance
                        // R.
                        double spread = 0.4 + d / R * 0.8, px = ox + ffx * d + sx * lane[i] * spread, pz = oz + ffz * d + sz * lane[i] * spread;
                        double bob = Math.abs(Math.sin(step * 0.9 + i)) * 0.25;
                        P(px, oy + 1.1 + bob, pz).tile(BEAST).upright().size(2.3f).col(A(SPIRIT, 0.6f), A(SPIRIT, 0.6f)).life(2);
                        // 身后赤色残影
                        P(px - ffx * 0.2, oy + 1.1 + bob, pz - ffz * 0.2).tile(BEAST).upright().size(2.6f).col(A(FERAL, 0.22f), A(FERAL, 0.22f)).life(2);
                        if (step % 2 == 0) {
                            P(px - ffx * 0.6, oy + 0.3, pz - ffz * 0.6).tile(34).normal().size(0.8f, 1.8f)
                                    .col(A(0x8A6A44, 0.5f), A(0x6A5034, 0)).life(20).vel(r() * 0.04, 0.03, r() * 0.04).spin((float) (rnd() * 6), 0.02f);
                            // 沿途留下爪印
                            P(px, oy + 0.06, pz).tile(PAW).flat().size(0.5f).col(A(AMBER, 0.8f), A(FERAL, 0))
                                    .life(30).spin((float) Math.atan2(ffz, ffx) + (float) (Math.PI / 2), 0);
                        }
                    }
                    // Steps 0, 4, 8 and so on shake at the origin, not at the beasts.
                    if (step % 4 == 0) shake(ox, oy, oz, 0.6f, 4);
                    return step < 22;
                }});
                return true;
            }
            default: return false;
        }
    }

    static boolean aura(String k, EntitySpellField f, double x, double y, double z, int age) {
        if (!k.equals("primal_8")) return false;
        // When an owner entity exists, its three coordinate fields replace x, y, z, so the aura
        // follows it.
        net.minecraft.entity.Entity o = f.ownerEntity();
        if (o != null) { x = o.field_70165_t; y = o.field_70163_u; z = o.field_70161_v; }
        // The smaller of a fade-in over 8 ages and a fade-out over the last 10 ages of f.life. At
        // f.life - 5 this gives 0.5.
        float g = Math.min(Math.min(1f, age / 8f), Math.min(1f, (f.life - age) / 10f));
        if (age == 1) {
            // Descends with vel(0, -0.16, 0) and appears from above. The ring and floor mark below
            // wait 10 steps for it.
            spirit(x, y + 3.4, z, SKULL, 2.2f, 14).vel(0, -0.16, 0).fadeIn(0.2f); // 兽魂自天而降
            P(x, y + 1.0, z).tile(36).size(0.5f, 3.5f).col(A(SPIRIT, 0.9f), A(FERAL, 0)).life(10).delay(10);
            P(x, y + 0.05, z).tile(MARK).flat().size(1f, 3.2f).col(A(AMBER, 1f), A(FERAL, 0)).life(30).spin(0, -0.12f).delay(10);
        }
        if (age > 8) {
            for (int i = 0; i < 2; i++) { // 身周上升的光点
                double an = rnd() * Math.PI * 2;
                P(x + cos(an) * 0.4, y + 0.2 + rnd() * 1.6, z + sin(an) * 0.4)
                        .tile(5).size(0.35f, 0.1f).col(A(SPIRIT, 0.8f * g), A(FERAL, 0)).life(12).vel(0, 0.06, 0);
            }
        }
        for (int i = 0; i < 3; i++) { // 三道爪影环绕
            // Advances by 0.08 rad per age, with the three claws 120 degrees apart. Their axes
            // point along the circle's tangent and straight up, so each claw faces along its path.
            double an = age * 0.08 + i * Math.PI * 2 / 3;
            P(x + cos(an) * 1.1, y + 1.1, z + sin(an) * 1.1).tile(CLAW)
                    .axes(-sin(an) * 0.35, 0, cos(an) * 0.35, 0, 0.5, 0).size(1f * g).col(A(AMBER, 0.75f), A(AMBER, 0.75f)).life(2);
        }
        if (age % 10 == 0) { // 脚下爪印
            double an = rnd() * Math.PI * 2;
            P(x + cos(an) * 0.8, y + 0.06, z + sin(an) * 0.8).tile(PAW).flat().size(0.5f)
                    .col(A(AMBER, 0.9f * g), A(FERAL, 0)).life(30).spin((float) an, 0);
        }
        // 身周赤色光晕
        P(x, y + 1.0, z).tile(0).size(2.6f * g).col(A(FERAL, 0.12f), A(FERAL, 0.12f)).life(2);
        return true;
    }

    // 持续区域：primal_3 虫群毒瘴，primal_9 沼泽
    static boolean area(String k, EntitySpellField f, double x, double y, double z, float rad, int age) {
        // Claimed here so this key returns true without drawing anything.
        if (k.equals("primal_8")) return true; // primal_8 的效果在 aura 中绘制
        if (!k.equals("primal_3") && !k.equals("primal_9")) return false;
        // At least 2.5, so small fields still get a readable area.
        final double R = Math.max(2.5, f.def().radius);
        // Fades in over 10 ages and out over the last 10 ages of f.life; the area sizes and puff
        // sizes below scale with it.
        float g = Math.min(Math.min(1f, age / 10f), Math.min(1f, (f.life - age) / 10f));
        if (k.equals("primal_3")) { // 蝇群环绕，毒瘴弥漫，虫子向中心聚拢
            // The 40 flies are spawned once, with life f.life, so the swarm lasts as long as the
            // field.
            if (age == 1) flies(x, y + 1.2, z, 40, R, f.life);
            if (age % 3 == 0) miasma(x + r2() * R * 0.6, y + 0.8 + rnd(), z + r2() * R * 0.6, f(1.4f, 2.2f) * g, 30, 0, 0);
            if (age % 2 == 0) {
                double an = rnd() * Math.PI * 2;
                // Bugs spawn on the rim at radius R, between heights 0.5 and 2.5, and are drawn
                // toward the centre at y+1.
                P(x + cos(an) * R, y + 0.5 + rnd() * 2, z + sin(an) * R).tile(BUG).normal().size(0.32f)
                        .col(A(0x2A2A14, 1), A(0x2A2A14, 0)).life(16).attract(x, y + 1, z, 0.05f).spin((float) an, 0.4f);
            }
            // Emitted each age with life 2 so its size tracks g: 2R*g across.
            P(x, y + 0.05, z).tile(POOL).flat().normal().size((float) R * 2f * g).col(A(0x2E3814, 0.5f), A(0x2E3814, 0.5f)).life(2);
            return true;
        }
        if (age == 1) {
            // 首刻铺出沼泽、苔面、芦苇与蝇群，持续到区域结束
            P(x, y + 0.03, z).tile(POOL).flat().normal().size(1, (float) R * 2.3f)
                    .col(A(SWAMP, 0.95f), A(SWAMP, 0.9f)).life(f.life + 10).fadeIn(0.05f);
            P(x, y + 0.04, z).tile(48).flat().size((float) R * 2f)
                    .col(A(MOSS, 0.35f), A(MOSS, 0)).life(f.life + 10).spin(0, 0.003f);
            // Twelve reeds at radius 0.5R to R, so the inner half of the pool stays clear.
            for (int i = 0; i < 12; i++) {
                double an = rnd() * Math.PI * 2;
                double rr = R * f(0.5f, 1f);
                P(x + cos(an) * rr, y + 0.7, z + sin(an) * rr).tile(REEDS).upright()
                        .size(f(1.2f, 1.8f)).col(A(0x5A7A2A, 1), A(0x5A7A2A, 1)).life(f.life).normal().fadeIn(0.05f);
            }
            flies(x, y + 1.3, z, 24, R * 0.7, f.life);
        }
        if (age % 3 == 0) { // 泥泡冒起
            // sqrt(rnd())*R spreads the bubbles evenly over the disc's area, rather than bunching
            // them at the centre.
            double an = rnd() * Math.PI * 2, rr = Math.sqrt(rnd()) * R;
            P(x + cos(an) * rr, y + 0.1, z + sin(an) * rr).tile(47).size(0.3f, 0.6f)
                    .col(A(TOXIC, 0.9f), A(MOSS, 0)).life(14).vel(0, 0.02, 0);
        }
        if (age % 4 == 0) miasma(x + r2() * R * 0.8, y + 0.5, z + r2() * R * 0.8, f(1.6f, 2.6f) * g, 40, 0, 0);
        // Starts at ages 5, 35, 65 and so on. Step 8 gives 1.6*sin(PI/2) = 1.6, and step 16 gives
        // sin(PI) = 0, which the h > 0.05 check skips.
        if (age % 30 == 5) { // 根须升起再落下：高度=1.6*sin(min(pi, step*pi/16))
            // Chosen once per sequence, so each root stays in one place while it rises and sinks.
            double px = x + r2() * R * 0.7, pz = z + r2() * R * 0.7;
            run(new VfxManager.Ticker() { public boolean tick(int step) {
                float h = 1.6f * (float) Math.sin(Math.min(Math.PI, step * Math.PI / 16));
                if (h > 0.05) P(px, y + h * 0.5, pz).tile(ROOT_T).upright().size(h).col(A(0x4A3218, 1), A(0x4A3218, 1)).life(2).normal();
                return step < 16;
            }});
        }
        return true;
    }

    static boolean finale(String k, EntitySpellField f, double x, double y, double z, float rad) {
        if (!k.equals("primal_3") && !k.equals("primal_9")) return false;
        // One large puff with no drift when a primal_3 or primal_9 field ends.
        miasma(x, y + 1, z, 3f, 30, 0, 0); // 散尽
        return true;
    }
}
