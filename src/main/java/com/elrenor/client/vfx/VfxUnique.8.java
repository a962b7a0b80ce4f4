package com.elrenor.client.vfx;

/**
 * Per-boss signature effects: hit flashes and ticked multi-stage sequences built from particles
 * and beams.
 */
public final class VfxUnique {

    /** True when {@code a} is a multiple of 4. */
    private static boolean i(int a) { return (a % 4) == 0; }

    // ---------------- Herald (lunge + rift cut) ----------------
    /** A blade streak across the lunge + a star point; with riftCut, a rift opens along the cut,
     *  then flashes and throws crossing beams at the target. */
    static void heraldHit(double x, double y, double z, double tx, double ty, double tz,
                          boolean riftCut) {
        double ldx = tx - x, ldz = tz - z, ll = Math.sqrt(ldx * ldx + ldz * ldz) + 1e-4;
        double nx = ldx / ll, nz = ldz / ll, px = -nz * 0.9, pz = nx * 0.9;
        // The cut arc — a perpendicular blade streak opening into a star point.
        double arc = r() * 0.8;
        B(tx - px, ty + arc, tz - pz, tx + px, ty - arc, tz + pz)
                .width(0.18f).col(A(0x8A3CFF, 0.85f)).life(5);
        B(tx - px, ty + arc, tz - pz, tx + px, ty - arc, tz + pz)
                .width(0.05f).col(A(0xFFFFFF, 1f)).life(4);
        for (int i = 0; i < 5; i++) P(tx, ty, tz).tile(1).size(0.15f, 0f)
                .col(A(0xE0B8FF, 1f), A(0x8A3CFF, 0f)).life(12)
                .vel(r() * 0.15, r() * 0.15, r() * 0.15);

        if (!riftCut) return;
        final double rcx = tx, rcy = ty, rcz = tz;

        // Rift ripple along the lunge line, then a flash + crossing beams at the target.
        run(new VfxManager.Ticker() {
            @Override public boolean tick(int i) {
                if (i < 8) VfxUnique.rift(rcx, rcy, rcz, nx, nz, 2.2f * Math.min(1f, (i + 1) / 3f), 2, 1f);
                if (i == 8) {
                    P(rcx, rcy, rcz).tile(40).size(1f, 3f).col(A(0xFFFFFF, 1f), A(0x8A3CFF, 0f)).life(6);
                    for (int k = 0; k < 3; k++) {
                        double an = rnd() * Math.PI, rr = 1.2;
                        B(rcx - nz * Math.cos(an) * rr, rcy - Math.sin(an) * rr, rcz + nx * Math.cos(an) * rr,
                          rcx + nz * Math.cos(an) * rr, rcy + Math.sin(an) * rr, rcz - nx * Math.cos(an) * rr)
                                .width(0.12f).col(A(0xE0B8FF, 1f)).life(5);
                    }
                    shake(rcx, rcy, rcz, 0.6f, 4);
                }
                return i < 8;
            }
        });
    }

    // ---------------- Behemoth (charge + hit) ----------------
    /** Charge: a flaring wind-up rushing forward with an ember trail and a ground scar, then a
     *  heavy blast, shockwave rings and sparks where the charge ends. */
    static void behemothCharge(double x, double y, double z, double yaw) {
        final double fx = -Math.sin(yaw), fz = Math.cos(yaw);      // forward
        final double rx = -fz, rz = fx;                            // side
        run(new VfxManager.Ticker() {
            @Override public boolean tick(int i) {
                double d = Math.min(8.0, i * 1.6);                 // rushing forward
                double bx = x + fx * d, bz = z + fz * d;
                if (i <= 5) {   // windup: a flare + an ember trail whipping out to the sides
                    P(bx + fx * 1.2, y + 1.3, bz + fz * 1.2).tile(303).size(2.6f)
                            .col(A(0xFFB060, 0.95f), A(0xFFB060, 0.95f)).life(2);
                    P(bx + fx * 1.2, y + 1.3, bz + fz * 1.2).tile(0).size(3.4f)
                            .col(A(0xFF3A10, 0.45f), A(0xFF3A10, 0.45f)).life(2);
                    P(bx, y + 1f, bz).tile(0).upright().size(1.2f, 2.2f)
                            .col(A(0xFF3A10, 0.4f), A(0xFF3A10, 0f)).life(12);
                    for (int k = 0; k < 6; k++) {
                        double side = ((k % 2 == 0) ? 1 : -1) * f(0.4f, 1.0f);
                        P(bx + rx * side * 0.6, y + 0.4 + rnd() * 1.4, bz + rz * side * 0.6)
                                .tile(5).size(f(0.7f, 1.1f), 0.2f).col(A(0xFFB060, 0.95f), A(0xFF3A10, 0f))
                                .life(14).vel(rx * side * 0.12 - fx * 0.1, 0.06, rz * side * 0.12 - fz * 0.1);
                    }
                    P(bx, y + 0.2, bz).tile(34).normal().size(0.8f, 2.2f)
                            .col(A(0x4A3A30, 0.5f), A(0x2A1A14, 0f)).life(26)
                            .vel(r() * 0.05, 0.05, r() * 0.05);                 // dust kicked behind
                }
                if (i < 60 && i % 2 == 0) {
                    // embers curling up along the charge path
                    for (int k = 0; k < 3; k++) {
                        double t = rnd() * Math.min(8.0, i * 1.6);
                        P(x + fx * t + rx * r() * 1.2, y + 0.3, z + fz * t + rz * r() * 1.2)
                                .tile(5).size(f(0.8f, 1.3f), 0.2f)
                                .col(A(k == 0 ? 0xFFB060 : 0xFF7A20, 0.9f), A(0xFF3A10, 0f))
                                .life(14).vel(0, f(0.08f, 0.16f), 0);
                    }
                }
                if (i == 1) {
                    // the long ground scar carved along the path
                    for (int k = 0; k <= 8; k++) {
                        P(x + fx * k, y + 0.04, z + fz * k).tile(37).flat().normal().size(2f)
                                .col(A(0x1A0E08, 0.85f), A(0x1A0E08, 0f)).life(80)
                                .spin((float) (rnd() * 6.0), 0f).delay(k / 2);
                    }
                }
                // the slam blooms where the charge ends
                if (i == 6) {
                    double ex = x + fx * 8, ez = z + fz * 8;
                    P(ex, y + 1f, ez).tile(40).size(3f, 7f).col(A(0xFFB060, 1f), A(0xFF3A10, 0f)).life(7);
                    P(ex, y + 1.6, ez).tile(303).size(2.6f, 5f).col(A(0xFFB060, 0.9f), A(0xFF3A10, 0f)).life(10);
                    for (int k = 0; k < 2; k++) {
                        P(ex, y + 0.08, ez).tile(36).flat().size(0.5f, 7f + k * 2)
                                .col(A(0xFFB060, 0.9f), A(0xFF3A10, 0f)).life(12 + k * 3).delay(k * 2);
                    }
                    for (int k = 0; k < 20; k++) {
                        double an = rnd() * Math.PI * 2, sp = f(0.1f, 0.3f);
                        P(ex, y + 0.6, ez).tile(k % 3 == 0 ? 33 : 5).size(f(0.7f, 1.2f), 0.2f)
                                .col(A(0xFFB060, 0.95f), A(0xFF3A10, 0f)).life(16)
                                .vel(Math.cos(an) * sp, f(0.05f, 0.25f), Math.sin(an) * sp).drag(0.92f);
                    }
                    for (int k = 0; k < 12; k++) {
                        P(ex, y + 0.6, ez).tile(35).size(0.22f, 0.04f).col(A(0xFFB060, 1f), A(0xFF3A10, 0f)).life(24)
                                .vel(r() * 0.4, f(0.1f, 0.35f), r() * 0.4).grav(0.02f);
                    }
                    shake(ex, y, ez, 2f, 14);
                }
                return i < 60;
            }
        });
    }

    /** A hit along the attack direction — a slash plane, a flash and a spray of sparks. */
    static void behemothHit(double x, double y, double z, double tx, double ty, double tz) {
        double ldx = tx - x, ldz = tz - z, ll = Math.sqrt(ldx * ldx + ldz * ldz) + 1e-4;
        double nx = ldx / ll, nz = ldz / ll;
        P(tx, ty, tz).tile(24).plane(nx, 0, nz).size(1.2f, 2.2f)
                .col(A(0xFFB060, 0.95f), A(0xFF3A10, 0f)).life(6).spin((float) (0.8 + r()), 0f);
        P(tx, ty, tz).tile(40).size(0.8f, 1.8f).col(A(0xFFB060, 0.8f), A(0xFF3A10, 0f)).life(5);
        for (int k = 0; k < 6; k++) {
            P(tx, ty, tz).tile(k % 2 == 0 ? 5 : 35).size(0.4f, 0.05f).col(A(0xFFB060, 1f), A(0xFF3A10, 0f)).life(14)
                    .vel(nx * f(0.15f, 0.3f) + r() * 0.1, f(0.02f, 0.15f), nz * f(0.15f, 0.3f) + r() * 0.1).drag(0.9f);
        }
    }

    // ---------------- Colossus (lava, geysers, hammer slam) ----------------

    /** A lobbed lava blob: a tumbling molten core plus a soft glow halo, both falling under gravity. */
    static void lavaBlob(double x, double y, double z, double vx, double vy, double vz, float size) {
        P(x, y, z).tile(43).normal().size(size, size * 0.6f).col(A(0xC82A08, 1f), A(0x3A2A22, 0.9f))
                .life(26).vel(vx, vy, vz).grav(0.04f).spin((float) (rnd() * 6), 0.2f);          // molten core
        P(x, y, z).tile(0).size(size * 1.3f, size * 0.5f).col(A(0xFF5A10, 0.7f), A(0xFF5A10, 0f))
                .life(22).vel(vx, vy, vz).grav(0.04f);                                          // glow halo
    }

    /** Magma geyser pillar at (x,z): a glow pool, steam and lava blobs, then a column that rises
     *  towards `h` and shrinks away. */
    static void geyser(double x, double y, double z, float h, int delay) {
        run(new VfxManager.Ticker() {
            @Override public boolean tick(int i) {
                // timeline: rises over 3 ticks, then shrinks until tick 10
                if (i == 0) {
                    P(x, y + 0.05, z).tile(39).flat().size(1.6f, 2.4f).col(A(0xFFD060, 1f), A(0xFF5A10, 0f)).life(40)
                            .spin((float) (rnd() * 6), 0f);                                     // glow pool
                    P(x, y + 0.2, z).tile(34).normal().size(1.0f, 2.6f).col(A(0x4A3A30, 0.7f), A(0x2A2220, 0f))
                            .life(30).vel(r() * 0.04, 0.05, r() * 0.04);                         // steam
                    for (int j = 0; j < 4; j++) lavaBlob(x, y + 0.3, z, r() * 0.25, f(0.35f, 0.6f), r() * 0.25, f(0.35f, 0.55f));
                }
                if (i < 10) {
                    float u = i < 3 ? (i + 1) / 3f : 1f - (i - 3) / 8f;
                    for (int j = 0; j < 5; j++) {       // roiling column
                        double hy = y + rnd() * h * u;
                        P(x + r() * 0.5, hy, z + r() * 0.5).tile(j == 0 ? 33 : 5).size(f(1.3f, 1.9f), 0.4f)
                                .col(A(j == 0 ? 0xFFD060 : 0xFF5A10, 0.95f), A(0xC82A08, 0f)).life(10)
                                .vel(r() * 0.05, 0.2, r() * 0.05);
                    }
                    P(x, y + h * 0.5 * u, z).tile(0).upright().size(1.4f, h * u * 1.1f)
                            .col(A(0xFF5A10, 0.45f), A(0xFF5A10, 0.45f)).life(2);
                    P(x, y + 0.3 + rnd() * h * u, z).tile(35).size(0.2f, 0.05f).col(A(0xFFD060, 1f), A(0xFF5A10, 0f))
                            .life(24).vel(r() * 0.2, f(0.1f, 0.3f), r() * 0.2).grav(0.01f);    // lava flecks
                }
                return i < 10;
            }
        });
    }

    /** Colossus hammer slam: the hammer glow descends ahead of the caster, then the blow lands — a
     *  molten flash, a scorch and cracks, flung stone shards and dust, an expanding ring of embers,
     *  a ring of geysers erupting outward, and embers lingering over the area. */
    static void colossusHammer(double x, double y, double z, double yaw) {
        final double R = 5.5;                       // shockwave reach in blocks
        final double fx = -Math.sin(yaw), fz = Math.cos(yaw);
        final double hx = x + fx * 1.4, hz = z + fz * 1.4;   // where the hammer lands (ahead of the mob)
        run(new VfxManager.Ticker() {
            @Override public boolean tick(int i) {
                if (i < 5) {        // the hammer glow dropping towards the ground
                    double hy = y + 1.6 + (5 - i) * (5 - i) * 0.3;
                    float gs = Math.min(1f, (i + 1) / 2f);
                    P(hx, hy + 1.4, hz).tile(63).size(4.2f * gs).col(A(0x4A2418, 1f), A(0x4A2418, 1f)).life(2).normal();
                    P(hx, hy + 1.4, hz).tile(63).size(4.6f * gs).col(A(0xFF5A10, 0.3f), A(0xFF5A10, 0.3f)).life(2);
                    P(hx, hy + 2.6, hz).tile(35).size(0.3f, 0.05f).col(A(0xFFD060, 1f), A(0xFF5A10, 0f)).life(10)
                            .vel(r() * 0.1, 0.25, r() * 0.1);
                }
                if (i == 5) {       // =========== IMPACT ===========
                    // molten hammerflash
                    P(hx, y + 1f, hz).tile(40).size(3f, 7f).col(A(0xFFD060, 1f), A(0xFF5A10, 0f)).life(7);
                    // ground scorch + a ring of glowing patches
                    P(hx, y + 0.05, hz).tile(37).flat().normal().size(2f, 12.1f)
                            .col(A(0x1A0E08, 0.9f), A(0x1A0E08, 0f)).life(80);
                    for (int j = 0; j < 6; j++) {
                        double ra = yaw + j * Math.PI / 3 + r() * 0.4;
                        P(hx + Math.cos(ra) * R * 0.45, y + 0.06, hz + Math.sin(ra) * R * 0.45).tile(217).flat().size((float) (R * 0.75))
                                .col(A(0xFF5A10, 0.85f), A(0xC82A08, 0f)).life(60).spin((float) ra, 0f).fadeIn(0.05f);
                    }
                    // cracks + fissure rings outward from the impact
                    P(hx, y + 0.07, hz).tile(39).flat().size(1f, 8.8f).col(A(0xFF5A10, 0.9f), A(0xC82A08, 0f)).life(50)
                            .spin((float) (rnd() * 6), 0f);
                    for (int j = 0; j < 3; j++) P(hx, y + 0.1, hz).tile(36).flat().size(0.5f, 13.200001f + j * 2)
                            .col(j == 0 ? A(0xFFD060, 0.9f) : A(0xFF5A10, 0.9f), A(0xC82A08, 0f)).life(12 + j * 4).delay(j * 2);
                    // stone shards flung by the blow
                    for (int j = 0; j < 16; j++) {
                        double an = rnd() * Math.PI * 2, sp = f(0.15f, 0.35f);
                        P(hx, y + 0.4, hz).tile(j % 2 == 0 ? 219 : 214).normal().size(f(0.3f, 0.6f), 0.25f)
                                .col(A(0x5A4A40, 1f), A(0x3A2A22, 0.8f)).life(28)
                                .vel(Math.cos(an) * sp, f(0.3f, 0.55f), Math.sin(an) * sp).grav(0.045f).spin(0, 0.3f);
                    }
                    // dust curl off the impact
                    for (int j = 0; j < 8; j++) P(hx + r() * 2, y + 0.4, hz + r() * 2).tile(34).normal().size(1.2f, 3.4f)
                            .col(A(0x4A3A30, 0.65f), A(0x2A2220, 0f)).life(40).vel(r() * 0.08, 0.06, r() * 0.08)
                            .spin((float) (rnd() * 6), 0.01f);
                    shake(x, y, z, 2.4f, 16);
                }
                // the shockwave ring running outward
                if (i > 5 && i < 14) {
                    double rr = R * (i - 5) / 8.0;
                    for (int j = 0; j < 10; j++) {
                        double ra = rnd() * Math.PI * 2;
                        P(hx + Math.cos(ra) * rr, y + 0.3, hz + Math.sin(ra) * rr).tile(5).size(f(0.7f, 1.1f), 0.2f)
                                .col(A(0xFFD060, 0.9f), A(0xC82A08, 0f)).life(12).vel(0, 0.08, 0);
                    }
                }
                // geysers erupting one by one in a ring around the impact
                if (i >= 7 && i < 19 && (i - 7) % 2 == 0) {
                    int gi = (i - 7) / 2;                              // 0..5
                    double ra = yaw + gi * Math.PI / 3 + 0.5;          // offset from the glow ring
                    double gr = R * 0.7;
                    geyser(hx + Math.cos(ra) * gr, y, hz + Math.sin(ra) * gr, f(4.5f, 6f), 0);
                    shake(x, y, z, 0.6f, 4);
                }
                // lingering embers drifting up off the scorched disc
                if (i > 14 && i < 50 && i % 3 == 0) {
                    double ra = rnd() * Math.PI * 2, rr = rnd() * R;
                    P(hx + Math.cos(ra) * rr, y + 0.2, hz + Math.sin(ra) * rr).tile(35).size(0.2f, 0.05f)
                            .col(A(0xFFD060, 1f), A(0xFF5A10, 0f)).life(24).vel(r() * 0.03, 0.08, r() * 0.03);
                }
                return i < 50;
            }
        });
    }

    /** Quake strike at the target: the normal hit, plus a glowing crack on the ground below, a ring
     *  of rising ember columns and lava blobs thrown outward. */
    static void colossusQuake(double x, double y, double z, double tx, double ty, double tz) {
        colossusHit(x, y, z, tx, ty, tz);
        double gy = ty - 1;
        // ground crack + fissure ring
        P(tx, gy + 0.06, tz).tile(39).flat().size(1, 5).col(A(0xFF5A10, 0.95f), A(0xC82A08, 0f)).life(40)
                .spin((float) (rnd() * 6), 0f);
        P(tx, gy + 0.08, tz).tile(36).flat().size(0.4f, 5.5f).col(A(0xFFD060, 0.9f), A(0xC82A08, 0f)).life(12);
        for (int j = 0; j < 6; j++) {
            double ra = j * Math.PI / 3 + r();
            for (int ss = 0; ss < 3; ss++) P(tx + Math.cos(ra) * 1.6, gy + 0.3 + ss * 0.5, tz + Math.sin(ra) * 1.6)
                    .tile(5).size(f(0.8f, 1.2f), 0.2f).col(A(0xFFD060, 0.95f), A(0xC82A08, 0f)).life(12).vel(0, 0.15, 0).delay(ss);
            lavaBlob(tx + Math.cos(ra) * 1.2, gy + 0.3, tz + Math.sin(ra) * 1.2, Math.cos(ra) * 0.1, f(0.3f, 0.45f), Math.sin(ra) * 0.1, 0.35f);
        }
        shake(tx, ty, tz, 1.0f, 8);
    }

    /** Hit on the target: a molten flash, rising embers, a spray of sparks and a glow patch below. */
    static void colossusHit(double x, double y, double z, double tx, double ty, double tz) {
        P(tx, ty, tz).tile(40).size(1.4f, 3f).col(A(0xFFD060, 0.9f), A(0xFF5A10, 0f)).life(5);
        for (int j = 0; j < 3; j++) P(tx + r() * 0.5, ty - 0.4 + rnd() * 0.6, tz + r() * 0.5).tile(5)
                .size(0.7f, 0.2f).col(A(0xFFD060, 0.9f), A(0xC82A08, 0f)).life(14).vel(0, 0.08, 0);
        for (int k = 0; k < 8; k++) P(tx, ty, tz).tile(35).size(0.2f, 0.05f).col(A(0xFFD060, 1f), A(0xFF5A10, 0f)).life(18)
                .vel(r() * 0.3, f(0.05f, 0.25f), r() * 0.3).grav(0.02f);
        P(tx, ty - 1, tz).tile(39).flat().size(1, 1.6f).col(A(0xFFD060, 0.9f), A(0xFF5A10, 0f)).life(30)
                .spin((float) (rnd() * 6), 0f);
    }
}
