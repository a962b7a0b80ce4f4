/*
 * Holds one effect particle: its current and previous position, velocity, lifetime, size and
 * colour endpoints, render mode, and optional orbit or attraction motion. Each setter returns the
 * same instance, so a spawn site can chain its configuration after construction. tick advances one
 * step and returns false once the particle should be removed. It copies the current position into
 * px/py/pz before moving, so the previous and current positions always differ by exactly one step.
 */
package com.elrenor.client.vfx;

/**
 * A single effect particle: position/velocity state plus a size range (s0->s1) and a colour range
 * (c0->c1) over its lifetime, configured through chainable setters.
 */
public class Vfx {

    // ========= particle kinds =========
    public static final int GLOW = 0, DOT = 1, SPARK = 2, STAR = 3, RING = 4, FLAME = 5,
            SMOKE = 6, SHARD = 7, LEAF = 8, FLAKE = 9, DROP = 10, ROCK = 11, RUNE = 12,
            FEATHER = 16, PETAL = 17, BUBBLE = 18, SWIRL = 19, CROSS = 20, EYE = 21, HEART = 22, STREAK = 23, CRESCENT = 24, HEX = 25, CLAW = 26, SKULL = 27,
            TONGUE = 32, FIREBALL = 33, SMOKE_BIG = 34, EMBER = 35, SHOCK = 36, SCORCH = 37, FIRE_FEATHER = 38,
            LAVA_CRACK = 39, FLARE = 40, WING = 41, PHOENIX = 42, WATER_BLOB = 43, SPLASH = 44, FOAM = 45,
            RIPPLE = 46, BUBBLE_BIG = 47, CAUSTIC = 48, WAVE = 49, SWIRL_BIG = 50, DROPLET = 51, SERPENT = 52,
            ARC = 60, PLASMA = 61, BOLT_FORK = 62, HAMMER = 63,
            ICE_SHARD = 53, ICE_CRYSTAL = 54, SNOWFLAKE = 55, FROST = 56, ICE_BLOCK = 57, SNOW_PUFF = 58,
            GLINT = 59, CIRCLE_A = 100, CIRCLE_B = 101;

    // ========= modes =========
    public static final int FACE = 0, STRETCH = 1, FLAT = 2, PLANE = 3, UPRIGHT = 4, AXES = 5;

    // ========= particle state =========
    double x, y, z, px, py, pz, vx, vy, vz;
    float grav, drag = 1f;
    int age, life = 20;
    float s0 = 0.3f, s1 = 0.3f;
    /**
     * The end colour defaults to the same white with zero alpha, so an unconfigured particle goes
     * from opaque to fully transparent.
     */
    int c0 = 0xFFFFFFFF, c1 = 0x00FFFFFF;             // ARGB
    int tile = 0; float rot, spin;
    int mode = FACE; boolean add = true; float stretch = 3f;
    double nx, ny = 1, nz; boolean orbit; double ocx, ocz, oang, orad, ow, odr, ovy;
    boolean attract; double ax, ay, az; float ak;
    float fadeIn = 0f; int delay;                       // delay = ticks held before starting
    double qax,qay,qaz,qbx,qby,qbz;                   // basis for AXES mode

    /**
     * The previous position starts equal to the current one, so the first frame shows no jump.
     */
    Vfx(double x, double y, double z) { this.px = this.x = x; this.py = this.y = y; this.pz = this.z = z; }

    // ========= fluent setters =========
    public Vfx vel(double a, double b, double c) { vx = a; vy = b; vz = c; return this; }
    /**
     * Clamped to at least 1. tick increments age before comparing, so life 20 gives 19 moving
     * ticks and removal on the 20th call, and life 1 removes the particle on its first active
     * tick.
     */
    public Vfx life(int l) { this.life = Math.max(1, l); return this; }         // age model: dies at age>=life
    /** Size goes from s0 to s1 over the particle's life. */
    public Vfx size(float s0, float s1) { this.s0 = s0; this.s1 = s1; return this; }
    public Vfx size(float s) { this.s1 = this.s0 = s; return this; }
    /** Per-particle colour gradient c0->c1 over life. */
    public Vfx col(int c0, int c1) { this.c0 = c0; this.c1 = c1; return this; }
    /**
     * Keeps the given ARGB value as the start and clears the alpha byte for the end, so 0xFFFF8000
     * fades to 0x00FF8000.
     */
    public Vfx col(int rgb) { this.c0 = rgb; this.c1 = rgb & 0xFFFFFF; return this; }
    public Vfx tile(int cellIdx) { this.tile = cellIdx; return this; }
    public Vfx normal() { this.add = false; return this; }          // non-additive blend
    public Vfx grav(float g) { this.grav = g; return this; }
    public Vfx drag(float d) { this.drag = d; return this; }        // <1 decel, >1 accel
    public Vfx spin(float rot, float spin) { this.rot = rot; this.spin = spin; return this; }
    public Vfx stretch(float s) { this.mode = STRETCH; this.stretch = s; return this; }
    public Vfx flat() { this.mode = FLAT; return this; }
    public Vfx upright() { this.mode = UPRIGHT; return this; }
    public Vfx plane(double nx, double ny, double nz) { this.mode = PLANE; this.nx = nx; this.ny = ny; this.nz = nz; return this; }   // quad lies in the plane with normal n
    public Vfx axes(double ax,double ay,double az, double bx,double by,double bz) { this.mode = AXES; this.qax=ax; this.qay=ay; this.qaz=az; qbx=bx; qby=by; qbz=bz; return this; }  // quad spanned by the two given axes
    public Vfx fadeIn(float f) { this.fadeIn = f; return this; }
    public Vfx delay(int d) { this.delay = d; return this; }         // hold for d ticks before starting

    // ========= motion =========
    public Vfx orbit(double cx, double cz, double ang, double rad, double w, double dr, double vy) {
        orbit = true; ocx = cx; ocz = cz; oang = ang; orad = rad; ow = w; odr = dr; ovy = vy;
        // Places the particle on the circle at once and sets the previous position to match, so
        // the first frame draws no streak from the spawn point.
        x = px = cx + Math.cos(ang) * rad; z = pz = cz + Math.sin(ang) * rad; return this;
    }
    public Vfx attract(double ax, double ay, double az, float k) { attract = true; this.ax = ax; this.ay = ay; this.az = az; ak = k; return this; }

    boolean tick() {
        // Returns before age or the previous position change, so delayed ticks do not count
        // against life.
        if (delay > 0) { delay--; return true; }    // position frozen until it starts
        px = x; py = y; pz = z;
        if (++age >= life) return false;
        // Orbit motion ignores velocity, gravity and drag, and it returns before rot += spin, so
        // spin has no effect on orbiting particles. The radius floor of 0.02 stops a negative odr
        // from flipping the circle inside out.
        if (orbit) { oang += ow; orad = Math.max(0.02, orad + odr); y += ovy;
            x = ocx + Math.cos(oang) * orad; z = ocz + Math.sin(oang) * orad; return true; }
        else {
            // The 1e-4 term keeps the division finite when the particle sits exactly on the
            // target.
            if (attract) { double dx = ax - x, dy = ay - y, dz = az - z, d = Math.sqrt(dx*dx+dy*dy+dz*dz) + 1e-4;
                // The particle is removed within 0.3 blocks of the target. Otherwise k is added
                // each tick along the unit direction toward it.
                if (d < 0.3) return false; vx += dx / d * ak; vy += dy / d * ak; vz += dz / d * ak; }
            // Gravity is applied before drag, so drag also scales the gravity just added.
            vy -= grav; vx *= drag; vy *= drag; vz *= drag;
            x += vx; y += vy; z += vz;
        }
        rot += spin;
        return true;
    }

}
