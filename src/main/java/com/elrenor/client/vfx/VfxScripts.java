/*
 * Turns spell entity ticks into particle and beam effects. boltTick draws a projectile's trail
 * samples and head each tick. fieldTick routes a spell field to one of: its cast circle, an impact
 * burst, per-tick area visuals with a last-tick finale, or one-shot and follow effects. Each phase
 * first offers the spell key to a chain of per-group helper classes, then to VfxAdvanced2 and
 * VfxAdvanced, and stops at the first that returns true; only unclaimed keys reach the local
 * switch or generic fallback. Colours come from PAL by group ordinal, all sprites are built
 * through VfxManager.INSTANCE, and shared state is the one RANDOM generator plus the static
 * PENDING queue.
 */
package com.elrenor.client.vfx;

import com.elrenor.magic.EntitySpellBolt;
import com.elrenor.magic.EntitySpellField;
import com.elrenor.magic.MagicFx;
import com.elrenor.magic.SpellDef;
import com.elrenor.magic.SpellGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.Vec3d;

/** Client-side spell visuals built from VFX primitives; spell logic reaches it through MagicFx. */
public final class VfxScripts implements MagicFx {

    /**
     * Sole instance, since the constructor is private; every override and every explode or
     * explodeLater call from the effect code runs on this object.
     */
    public static final VfxScripts INSTANCE = new VfxScripts();
    /**
     * One generator shared by every effect method and aliased as R below. Each jitter, randRange
     * and random tile pick draws from it, so adding or reordering a random call shifts the values
     * every later particle receives.
     */
    static final Random RANDOM = new Random();

    /**
     * Private so INSTANCE stays the only object of this class.
     */
    private VfxScripts() {}

    // Palettes: {light, core, dark}.
    static final int[][] PAL = new int[SpellGroup.values().length][];
    static { pal(SpellGroup.FIRE, 0xFFF2B0, 0xFF7A18, 0xC0300C);
             // Each pal call stores a fresh three-element array in its group's slot. A group
             // listed twice would keep the later palette, and the grey fallback loop below only
             // fills slots still left null.
             pal(SpellGroup.WATER, 0xE8F8FF, 0x3A9CFF, 0x1A4AA0);
             pal(SpellGroup.ICE, 0xFFFFFF, 0x9AE6FF, 0x3A8AD0);
             pal(SpellGroup.LIGHTNING, 0xFFFFFF, 0xFFE860, 0x80B0FF);
             pal(SpellGroup.NATURE, 0xE8FFB0, 0x5CD050, 0x2A7A28);
             pal(SpellGroup.EARTH, 0xE0C8A0, 0xA07848, 0x5A4028);
             pal(SpellGroup.AIR, 0xFFFFFF, 0xC8F4E8, 0x8AD0C0);
             pal(SpellGroup.LIGHT, 0xFFFFFF, 0xFFE890, 0xFFB030);
             pal(SpellGroup.SHADOW, 0xD8A0FF, 0x8A3CE0, 0x1A0828);
             pal(SpellGroup.ARCANE, 0xFFD8FF, 0xD060FF, 0x6A20A0);
             pal(SpellGroup.ASTRAL, 0xFFFFFF, 0x7AC8FF, 0x2A50C0);
             pal(SpellGroup.BLOOD, 0xFF8090, 0xD01830, 0x400610);
             pal(SpellGroup.PRIMAL, 0xE8DCB8, 0x8AAA38, 0xD84828);
             pal(SpellGroup.GOLDEN, 0xFFFFFF, 0xFFD050, 0xC08010);
             pal(SpellGroup.ECLIPSE, 0xE0A0FF, 0x8A28C0, 0x000000);
             pal(SpellGroup.NECRO, 0xD8FFE0, 0x6AD890, 0x123A1E);
             // any group without its own palette falls back to grey
             for (int i = 0; i < PAL.length; i++)
                 if (PAL[i] == null) PAL[i] = new int[]{0xFFFFFF, 0xC0C0C0, 0x404040}; }
    /**
     * Indexes by ordinal, and PAL is sized from SpellGroup.values(), so a group added to the enum
     * gets a slot automatically; that slot holds the grey fallback until a pal call is added for
     * it.
     */
    private static void pal(SpellGroup g, int a, int b, int c) { PAL[g.ordinal()] = new int[]{a, b, c}; }

    // ---- tiny helpers ----
    static Vfx spawn(double x, double y, double z) { return VfxManager.INSTANCE.spawn(x, y, z); }
    /**
     * Returns the manager's beam so callers can chain width, jag, col and life onto it.
     */
    static VfxBeam beam(double ax, double ay, double az, double bx, double by, double bz) {
        return VfxManager.INSTANCE.beam(ax, ay, az, bx, by, bz);
    }
    /**
     * Packs an opacity in 0..1 into the top byte over a 24-bit colour; the alpha is clamped first
     * and the product truncated. argb(0xFF7A18, 0.95f) gives 0.95*255 = 242.25, so 242 = 0xF2 and
     * the result is 0xF2FF7A18. Alpha 0.5 gives 127 (0x7F), 1.5 clamps to 255 and -0.2 to 0. Bits
     * above the low 24 of rgb are masked away, and the int is negative whenever the alpha byte is
     * 128 or more.
     */
    static int argb(int rgb, float a) {
        int al = (int) (Math.max(0, Math.min(1, a)) * 255);
        return (al << 24) | (rgb & 0xFFFFFF);
    }

    /**
     * True on even ages. Java's % keeps the sign, so a negative odd age gives -1 and still reads
     * false, while a negative even age gives 0 and reads true.
     */
    static boolean isEvenTick(int age) { return (age % 2) == 0; }
    /**
     * Uniform in [-0.5, 0.5), so jitter()*k stays within ±k/2; the frequent jitter()*rad*2
     * therefore scatters over ±rad.
     */
    static double jitter() { return RANDOM.nextDouble() - 0.5; }
    /**
     * Linear interpolation with a uniform float in [0, 1), giving [a, b); with a greater than b it
     * still works and counts down from a.
     */
    static float randRange(float a, float b) { return a + RANDOM.nextFloat() * (b - a); }
    // the short names the effect groups call
    static final Random R = RANDOM;
    /**
     * P, B, A, r and f forward unchanged to spawn, beam, argb, jitter and randRange, and R is the
     * very same object as RANDOM. Either spelling therefore gives identical results and consumes
     * the same random sequence.
     */
    static Vfx P(double x, double y, double z) { return spawn(x, y, z); }
    static VfxBeam B(double ax, double ay, double az, double bx, double by, double bz) { return beam(ax, ay, az, bx, by, bz); }
    static int A(int rgb, float a) { return argb(rgb, a); }
    static double r() { return jitter(); }
    static float f(float a, float b) { return randRange(a, b); }
    /**
     * Thin wrappers over Math so the effect code can write cos and sin unqualified.
     */
    static double cos(double s) { return Math.cos(s); }
    static double sin(double s) { return Math.sin(s); }
    /** Quick outward burst in random directions over a sphere. */
    static void burst(double x, double y, double z, int count, float spd, int tile, float size,
                      int col, int deadCol, int life, float grav) {
        // Spawns exactly count particles at one point with no delay; size, colours, tile and
        // gravity are the same for all of them, and only direction, speed, life and spin are
        // randomised per particle.
        for (int i = 0; i < count; i++) {
            double ang = RANDOM.nextDouble() * Math.PI * 2;
            // acos(2u-1) with u uniform makes cos(el) uniform in [-1, 1], which spreads directions
            // evenly over the sphere instead of bunching them at the poles. el is measured from
            // straight up, so cos(el) feeds the y velocity and sin(el) scales the horizontal pair.
            double el = Math.acos(2 * RANDOM.nextDouble() - 1);
            // Speed between 40% and 100% of spd; the life passed on is likewise scaled by 0.6..1.2
            // and truncated, so life 14 yields 8 to 16 ticks.
            float sp = spd * randRange(0.4f, 1.0f);
            // The second size argument is 30% of the first, drag is fixed at 0.9, and spin starts
            // at a random angle under 6 radians with a rate within ±0.15.
            spawn(x, y, z).vel(Math.sin(el) * Math.cos(ang) * sp, Math.cos(el) * sp,
                            Math.sin(el) * Math.sin(ang) * sp)
                    .tile(tile).size(size, size * 0.3f).col(col, deadCol)
                    .life((int) (life * randRange(0.6f, 1.2f))).grav(grav).drag(0.9f)
                    .spin(RANDOM.nextFloat() * 6f, (float) jitter() * 0.3f);
        }
    }
    /** Expanding ground ring (shockwave-style). */
    static void shock(double x, double y, double z, float r0, float r1, int col, int life) {
        // Three flat layers at 0.05, 0.04 and 0.03 above y, so they never share a height: the
        // coloured ring, a half-white ring one delay step later living life + 3, and a soft tile 0
        // disc lasting half as long but at least 4 ticks.
        spawn(x, y + 0.05, z).tile(4).flat().size(r0 * 2, r1 * 2)
                .col(argb(col, 0.95f), argb(col, 0f)).life(life);
        spawn(x, y + 0.04, z).tile(4).flat().size(r0 * 1.6f, r1 * 1.7f)
                .col(argb(0xFFFFFF, 0.5f), argb(col, 0f)).life(life + 3).delay(1);
        spawn(x, y + 0.03, z).tile(0).flat().size(r0 * 2, r1 * 1.4f)
                .col(argb(col, 0.35f), argb(col, 0f)).life(Math.max(4, life / 2));
        // flying debris sparks
        int n = Math.min(40, 10 + (int) (r1 * 4));
        // Spark count is 10 plus four per unit of outer radius, capped at 40: r1 = 1.2 gives 14,
        // r1 = 2.2 gives 18, and any r1 of 7.5 or more gives 40. Speed is the ring's growth spread
        // over its life, times 0.95: r0 0.2, r1 1.2 and life 8 give 1.0 / 8 * 0.95 ≈ 0.119. max(1,
        // life) keeps a zero life from dividing by zero.
        float sp = (r1 - r0) / Math.max(1, life) * 0.95f;
        for (int i = 0; i < n; i++) {
            // Sparks are spaced evenly at 2π/n with up to 0.2 rad of random lag and start on the
            // inner radius r0, 0.15 above y; every third spark uses tile 2, the rest tile 1.
            double ang = i * Math.PI * 2 / n + RANDOM.nextDouble() * 0.2;
            spawn(x + cos(ang) * r0, y + 0.15, z + sin(ang) * r0)
                    .tile(i % 3 == 0 ? 2 : 1).size(0.18f, 0.02f).col(argb(col, 1f), argb(col, 0f))
                    .vel(cos(ang) * sp, randRange(0, 0.04f), sin(ang) * sp).life(life).drag(0.97f);
        }
    }

    /** Travelling wave: a curved arc of stacked planes sweeping forward from the origin,
     *  with height bands, tapered flanks, spray and a ground rake. Each line is delayed by
     *  its depth so the wave pushes outward instead of appearing in one frame. */
    static void wave(double sx, double sy, double sz, double fx, double fz,
                     float length, float half, float height,
                     int light, int main, int dark, boolean blood) {
        // Twelve depth lines; the far-edge splash and ground ring after the loop take their delays
        // from this count.
        int lines = 12;                                       // depth along the travel
        // Width samples grow with the swept area but never fall below 12, which also keeps cols -
        // 1 nonzero in the u division. length 10 and half 0.75 give 27; length 6 and half 0.6 give
        // 12.96, truncated to 12; length 8 and half 0.75 give 21.
        int cols = Math.max(12, (int) (length * half * 3.6f)); // width across
        // Forward speed handed to vel for every sprite on a line: the spacing between neighbouring
        // lines, length / 11. For length 10 that is about 0.91.
        double travel = length / (lines - 1);                  // how much terrain each line covers
        // Heading of (fx, fz) in the XZ plane. Offsets below use cos for x and sin for z, so the
        // centre column (u = 0) points exactly along (fx, fz) even if that vector is not unit
        // length.
        double yaw = Math.atan2(fz, fx);
        for (int k = 0; k < lines; k++) {
            // f runs from 0 to 1 across the lines, and d places line k between 0.8 and 0.8 +
            // length from the start point.
            float f = k / (float) (lines - 1);
            double d = 0.8 + length * f;                       // forward distance of this line
            // bell-ish height: peaks in the middle, falls off toward the leading front
            float h = height * (float) Math.pow(Math.sin(Math.PI * Math.min(1.0, f * 1.15)), 0.6) + 0.25f;
            for (int i = 0; i < cols; i++) {
                // u maps column 0 to -1 and the last column to +1, and ang spreads the columns
                // over ±half radians about the heading, so half is an angular half-width rather
                // than a distance.
                double u = (i / (double) (cols - 1)) * 2 - 1;  // -1..1 across the width
                double ang = yaw + u * half;
                double cx = cos(ang), cz = sin(ang);
                // lower at the flanks, with a wavy top line
                float sideTaper = (float) (1 - Math.pow(Math.abs(u), 3.0) * 0.6);
                // The sine of u*9 + k ripples the crest across the width and shifts phase with
                // each line; the factor spans 0.7 to 1.0 because the sine adds ±0.15 to 0.85.
                float hh = h * sideTaper * (0.85f + 0.15f * (float) Math.sin(u * 9 + k));
                // Base point of this column on line k: d units out from the start along the
                // column's own angle.
                double px = sx + cx * d, pz = sz + cz * d;
                // stack a few planes up to the wave height (leaning forward slightly)
                int bands = Math.max(3, (int) (hh * 2.2f));
                for (int b = 0; b < bands; b++) {
                    // t is 0 for the ground band and 1 for the top one; the max(1, ...) guard
                    // never matters here, because bands is at least 3.
                    float t = b / (float) Math.max(1, bands - 1);
                    double lean = t * t * 0.45 * hh;          // wave tilts toward the front
                    // Band b sits t*hh up and leans forward by t²·0.45·hh, so the top overhangs by
                    // 0.45·hh while low bands barely move. Bands above 70% height take the light
                    // colour, tiles alternate 0 and 10, and blood waves are more opaque (0.85
                    // versus 0.7).
                    spawn(px + cx * lean, sy + t * hh, pz + cz * lean)
                            .tile(b % 2 == 0 ? 0 : 10)
                            .size(0.95f + 0.30f * (1 - t), 0.45f)
                            .col(argb(t > 0.7f ? light : main, blood ? 0.85f : 0.7f),
                                 argb(dark, 0.30f)).normal().life(3)
                            .delay(k).vel(cx * travel, 0, cz * travel);
                }
                // one big soft surface plane so the wave reads at distance
                if (i % 2 == 0)
                    spawn(px, sy + hh * 0.45, pz).tile(0)
                            .size(hh * 0.9f, hh * 0.6f).col(argb(main, 0.35f), argb(main, 0f))
                            .life(3).delay(k).vel(cx * travel, 0, cz * travel);
                // spray leaping off the crest
                spawn(px + cx * 0.45 * hh, sy + hh + 0.1, pz + cz * 0.45 * hh)
                        .tile(6).size(0.55f, 0.9f).col(argb(blood ? light : 0xFFFFFF, 0.85f), argb(light, 0f))
                        .life(4).delay(k).vel(cx * travel * 1.1, -0.06, cz * travel * 1.1)
                        .spin(RANDOM.nextFloat() * 6f, 0.2f);
                // a little droplet lob upward
                if (RANDOM.nextInt(3) == 0)
                    spawn(px, sy + hh, pz).tile(10).stretch(2f).size(0.22f, 0.08f)
                            .col(argb(light, 1f), argb(main, 0f)).normal().life(14 + RANDOM.nextInt(8))
                            .delay(k).vel(cx * randRange(0.15f, 0.3f), randRange(0.12f, 0.28f), cz * randRange(0.15f, 0.3f))
                            .grav(0.04f);
                // ground streaks just behind the wave
                if (k % 2 == 0 && i % 2 == 0)
                    spawn(px - cx * 0.4, sy + 0.03, pz - cz * 0.4).tile(6).flat()
                            .size(0.9f, 1.4f).col(argb(blood ? main : 0xFFFFFF, 0.45f), argb(light, 0f))
                            .life(26).delay(k).spin(RANDOM.nextFloat() * 6f, 0.02f);
            }
        }
        // splash along the far edge once the wave arrives
        double dist = 0.8 + length;
        // Far-edge splash: three particles per column at the full reach 0.8 + length, with
        // delay(lines) = 12, one step after the last line's delay of 11. Every third is a larger
        // tile 6 flake, the rest tile 10 drops thrown upward 0.1..0.35 with gravity.
        for (int i = 0; i < cols * 3; i++) {
            // Random angle within ±half of the heading, so the splash covers the same arc as the
            // wave.
            double ang = yaw + (RANDOM.nextDouble() * 2 - 1) * half;
            spawn(sx + cos(ang) * dist, sy + 0.4, sz + sin(ang) * dist)
                    .tile(i % 3 == 0 ? 6 : 10).size(i % 3 == 0 ? 0.8f : 0.25f, 0.1f)
                    .col(argb(i % 3 == 0 ? (blood ? light : 0xFFFFFF) : light, 0.9f), argb(main, 0f))
                    .life(18 + RANDOM.nextInt(10))
                    .delay(lines).vel(cos(ang) * randRange(0.05f, 0.2f) + jitter() * 0.1, randRange(0.1f, 0.35f),
                            sin(ang) * randRange(0.05f, 0.2f) + jitter() * 0.1).grav(0.035f).normal();
        }
        // bright ground ring under the wave's track
        spawn(sx + cos(yaw) * dist * 0.5, sy + 0.05, sz + sin(yaw) * dist * 0.5).tile(4).flat()
                .size(1.0f, length * 1.6f).col(argb(light, 0.7f), argb(main, 0f))
                .life(18).delay(lines - 4);
    }

    /** Flat ground circle; returns it so callers can chain more settings. */
    static Vfx circle(double x, double y, double z, float size, int col, int life,
                      float spin, boolean runic) {
        // runic picks tile 101 over 100. The sprite sits 0.04 above y, starts at 90% opacity of
        // col, takes a random start angle with the given spin rate, and fades in over 0.15.
        // Because the Vfx is returned, callers can add more settings, as light_5 does with a
        // downward vel.
        return spawn(x, y + 0.04, z).tile(runic ? 101 : 100).flat().size(size)
                .col(argb(col, 0.9f), argb(col, 0f)).life(life)
                .spin(RANDOM.nextFloat() * 6f, spin).fadeIn(0.15f);
    }
    /** Soft glow core. */
    static void glow(double x, double y, double z, float size, int col, float a, int life) {
        // The second size argument is 70% of the first, and the second colour is col at zero
        // alpha; a passes through argb, so it is clamped to 0..1.
        spawn(x, y, z).tile(0).size(size, size * 0.7f).col(argb(col, a), argb(col, 0f)).life(life);
    }


    // ====================================================================
    // BOLT
    // ====================================================================
    @Override public void boltTick(EntitySpellBolt b) {
        // Runs once per bolt tick. It samples the segment between the two position triplets read
        // below, draws a trail at each sample, then draws the head at the newer position and, for
        // most groups, a stretched capsule behind it.
        SpellDef def = b.def();
        int[] p = PAL[def.group.ordinal()];
        // The field_70169_q/field_70167_r/field_70166_s triplet is used as the segment start and
        // field_70165_t/field_70163_u/field_70161_v as its end; the direction and the head
        // position both depend on that order.
        double px = b.field_70169_q, py = b.field_70167_r, pz = b.field_70166_s;
        double nx = b.field_70165_t, ny = b.field_70163_u, nz = b.field_70161_v;
        double dx = nx - px, dy = ny - py, dz = nz - pz;
        // Adding 1e-4 keeps the divisions by len finite when the bolt did not move; the unit
        // direction then collapses to about zero and steps is 1.
        double len = Math.sqrt(dx * dx + dy * dy + dz * dz) + 1e-4;
        // One trail sample per quarter block, and at least one: len 1.0 gives 4 samples at t = 0,
        // 0.25, 0.5 and 0.75, while len 0.6 gives 2. t never reaches 1, so the end point is
        // covered only by core.
        int steps = Math.max(1, (int) (len / 0.25));
        float sz = def.size;
        String spellKey = def.key();
        for (int i = 0; i < steps; i++) {
            double t = (double) i / steps;
            double x = px + dx * t, y = py + dy * t, z = pz + dz * t;
            // Passes the unit direction, field_70173_aa as age, and the sample index i; trail uses
            // i == 0 for pieces meant to appear once per tick, such as beams.
            trail(spellKey, def, p, x, y, z, dx / len, dy / len, dz / len, sz, b.field_70173_aa, i);
        }
        // Drawn after all trail samples, at the end position, with the same unit direction and
        // age.
        core(spellKey, def, p, nx, ny, nz, dx / len, dy / len, dz / len, sz, b.field_70173_aa);
        // stretched capsule behind the projectile, except for the dark groups
        if (def.group != SpellGroup.SHADOW && def.group != SpellGroup.ECLIPSE) {
            // Centred half this tick's displacement back from the end, stretched by 6. Its
            // velocity is the raw, unnormalised displacement times 0.02, so faster bolts get a
            // faster capsule.
            spawn(nx - dx * 0.5, ny - dy * 0.5, nz - dz * 0.5).tile(23).stretch(6f).size(0.5f * sz, 0.1f)
                    .col(argb(p[1], 0.55f), argb(p[2], 0f)).life(5).vel(dx * 0.02, dy * 0.02, dz * 0.02);
        }
    }

    // ====================================================================
    // FIELD — dispatch by phase
    // ====================================================================
    @Override public void fieldTick(EntitySpellField f) {
        // The flags are tested in a fixed order (circle, impact, active, then the rest), and the
        // first two return, so a field with both circle and impact set only ever shows the cast
        // circle.
        SpellDef def = f.def();
        int[] p = PAL[def.group.ordinal()];
        String spellKey = def.key();

        if (f.circle) {
            // Cast visuals fire once, on age 1; later ticks of a circle field draw nothing here.
            if (f.age == 1) {
                int[] cp = p;
                // Lightning replaces the group palette with colours from VfxBolt keyed by
                // def.index, using the core value for the dark slot as well; the same array goes
                // to castCircle and to the flourish.
                if (def.group == SpellGroup.LIGHTNING) cp = new int[]{VfxBolt.light(def.index), VfxBolt.col(def.index), VfxBolt.col(def.index)};
                castCircle(f, def, cp);
                VfxFlourish.cast(f, def, cp);     // hand flourish
            }
            return;
        }
        if (f.impact) {
            // Draws only on age 1, 0.3 above the field, with the radius floored at 0.8 so that a
            // zero-radius hit still gets a visible burst.
            if (f.age == 1) impact(spellKey, def, p, f.field_70165_t, f.field_70163_u + 0.3, f.field_70161_v, Math.max(0.8f, f.radius));
            return;
        }
        if (f.active) {
            // Active fields draw every tick; on the tick where age equals life - 1, that tick gets
            // both the area output and the finale.
            area(spellKey, def, p, f);
            if (f.age == f.life - 1) finale(spellKey, def, p, f);
        } else {
            // Inactive fields draw on age 1 only, but follow fields run once on every tick, which
            // is how their auras keep animating.
            if (f.age == 1 || f.follow) once(spellKey, def, p, f);
        }
    }

    // ====================================================================
    // CAST CIRCLE — rune rings facing the caster's look direction
    // ====================================================================
    private void castCircle(EntitySpellField f, SpellDef def, int[] p) {
        // 0.0174533 is π/180, turning the stored degrees into radians. The look vector is (-sin
        // yaw·cos pitch, -sin pitch, cos yaw·cos pitch): yaw 0 and pitch 0 give (0, 0, 1), yaw 90
        // gives (-1, 0, 0), and pitch 90 gives (0, -1, 0).
        float yr = f.yaw * 0.0174533f, pr = f.pitch * 0.0174533f;
        double fx = -sin(yr) * cos(pr), fy = -sin(pr), fz = cos(yr) * cos(pr);
        // Spells with index 3 or more get the larger runic ring (tile 101 at 2.6× radius rather
        // than tile 100 at 2.0×) and 14 glyph motes instead of 8.
        boolean big = def.index >= 3;
        // rune ring facing the caster
        spawn(f.field_70165_t, f.field_70163_u, f.field_70161_v).tile(big ? 101 : 100)
                .plane(fx, fy, fz).size(0.3f, f.radius * (big ? 2.6f : 2.0f))
                .col(argb(p[1], 1f), argb(p[1], 0f)).life(14).spin(0, 0.25f);
        // A second, smaller ring in the light colour, spinning the other way (-0.4 against 0.25)
        // and living 12 ticks instead of 14.
        spawn(f.field_70165_t, f.field_70163_u, f.field_70161_v).tile(100)
                .plane(fx, fy, fz).size(0.2f, f.radius * 1.2f)
                .col(argb(p[0], 0.9f), argb(p[0], 0f)).life(12).spin(0, -0.4f);
        // glyph motes flying outward
        for (int i = 0; i < (big ? 14 : 8); i++) {
            // Motes are evenly spaced around a circle with 0.08 outward terms, minus 0.02 of the
            // look vector's x and z, so they drift slightly back against the facing; tiles cycle
            // 12 to 15.
            double ang = i * Math.PI * 2 / (big ? 14 : 8);
            spawn(f.field_70165_t, f.field_70163_u, f.field_70161_v)
                    .tile(12 + (i % 4)).size(0.18f, 0.05f).col(argb(p[0], 1f), argb(p[1], 0f)).life(16)
                    .vel(cos(ang) * 0.08 - fx * 0.02, sin(ang) * 0.08, sin(ang) * 0.08 - fz * 0.02);
        }
    }

    // ====================================================================
    // BOLT — core (per spell, else generic orb)
    // ====================================================================
    private void core(String key, SpellDef def, int[] p, double x, double y, double z,
                      double dx, double dy, double dz, float sz, int age) {
        // Each group helper returns true when it has drawn this key, and the first true ends the
        // method. Only the fire, water and ice helpers receive the palette, lightning receives
        // def.index instead, and the rest get neither.
        if (def.group == SpellGroup.FIRE && VfxFire.core(key, p, x, y, z, dx, dy, dz, sz, age)) return;
        if (def.group == SpellGroup.WATER && VfxWater.core(key, p, x, y, z, dx, dy, dz, sz, age)) return;
        if (def.group == SpellGroup.ICE && VfxIce.core(key, p, x, y, z, dx, dy, dz, sz, age)) return;
        if (def.group == SpellGroup.LIGHTNING && VfxBolt.core(key, def.index, x, y, z, dx, dy, dz, sz, age)) return;
        if (def.group == SpellGroup.NATURE && VfxNature.core(key, x, y, z, dx, dy, dz, sz, age)) return;
        if (def.group == SpellGroup.AIR && VfxAir.core(key, x, y, z, dx, dy, dz, sz, age)) return;
        if (def.group == SpellGroup.LIGHT && VfxLight.core(key, x, y, z, dx, dy, dz, sz, age)) return;
        if (def.group == SpellGroup.SHADOW && VfxShadow.core(key, x, y, z, dx, dy, dz, sz, age)) return;
        if (def.group == SpellGroup.ARCANE && VfxArcane.core(key, x, y, z, dx, dy, dz, sz, age)) return;
        if (def.group == SpellGroup.BLOOD && VfxBlood.core(key, x, y, z, dx, dy, dz, sz, age)) return;
        if (def.group == SpellGroup.PRIMAL && VfxPrimal.core(key, x, y, z, dx, dy, dz, sz, age)) return;
        if (def.group == SpellGroup.ECLIPSE && VfxEclipse.core(key, x, y, z, dx, dy, dz, sz, age)) return;
        if (def.group == SpellGroup.GOLDEN && VfxGolden.core(key, x, y, z, dx, dy, dz, sz, age)) return;
        if (def.group == SpellGroup.ASTRAL && VfxAstral.core(key, x, y, z, dx, dy, dz, sz, age)) return;
        if (def.group == SpellGroup.EARTH && VfxEarth.core(key, x, y, z, dx, dy, dz, sz, age)) return;
        if (def.group == SpellGroup.NECRO && VfxNecro.core(key, x, y, z, dx, dy, dz, sz, age)) return;
        // Asked for every group once the group helper has declined. VfxAdvanced2 is asked before
        // VfxAdvanced, so if both handle a key the former wins.
        if (VfxAdvanced2.core(key, def, p, x, y, z, dx, dy, dz, sz, age)) return;
        if (VfxAdvanced.core(key, def, p, x, y, z, dx, dy, dz, sz, age)) return;
        // Shadow and eclipse bolts get the darker variant of the generic orb in the default case.
        boolean dark = def.group == SpellGroup.SHADOW || def.group == SpellGroup.ECLIPSE;
        // Reached only when no helper claimed the key, so a case here never runs for a key that an
        // earlier helper already returns true for.
        switch (key) {
            case "fire_2": // orbiting flame tongues + glow core
                for (int i = 0; i < 3; i++) {
                    // Three tongues 2.1 rad apart (about a third of a turn) advance 0.6 rad per
                    // age. x and y share the angle while z uses a + 1, so the loop is tilted
                    // rather than flat.
                    double a = age * 0.6 + i * 2.1;
                    spawn(x + cos(a) * 0.35 * sz, y + sin(a) * 0.35 * sz, z + sin(a + 1) * 0.3 * sz)
                            .tile(5).size(0.45f * sz, 0.1f).col(argb(p[1], 1f), argb(p[2], 0f)).life(5).vel(0, 0.05, 0);
                }
                glow(x, y, z, 1.4f * sz, p[1], 0.8f, 2); glow(x, y, z, 0.6f * sz, p[0], 1f, 2); break;
            case "fire_4": case "earth_5": case "earth_1": // spinning rock (meteor/boulder)
                // Rock colour depends on the group: fire gets the darker 0x5A3020 plus a glow,
                // while the two earth keys get the lighter 0xA08060 and no glow.
                spawn(x, y, z).tile(11).size(0.55f * sz).col(argb(def.group == SpellGroup.FIRE ? 0x5A3020 : 0xA08060, 1f))
                        .normal().life(2).spin(age * 0.4f, 0.4f);
                if (def.group == SpellGroup.FIRE) glow(x, y, z, 1.6f * sz, p[1], 0.8f, 2);
                break;
            case "water_2": // pulsing water sphere
                // The size pulses between 0.78 and 1.02 times sz as age advances half a radian per
                // tick.
                spawn(x, y, z).tile(18).size((float) (0.9 + 0.12 * Math.sin(age * 0.5)) * sz).col(argb(p[0], 0.9f)).life(2);
                glow(x, y, z, 1.2f * sz, p[1], 0.4f, 2); break;
            case "astral_3": // prism orb + comet tail
                // Each part has life 2 and is spawned anew every tick, so the head follows the
                // bolt; the two stretched sprites drift along the direction at 0.01.
                spawn(x, y, z).tile(7).stretch(3.5f).size(0.9f * sz).col(argb(0xFFFFFF, 1f)).life(2).vel(dx * 0.01, dy * 0.01, dz * 0.01);
                spawn(x, y, z).tile(23).stretch(4f).size(1.2f * sz).col(argb(p[1], 0.8f)).life(2).vel(dx * 0.01, dy * 0.01, dz * 0.01);
                spawn(x - dx * 0.35, y - dy * 0.35, z - dz * 0.35).tile(20).size(0.35f * sz).col(argb(p[0], 1f)).life(2);
                glow(x, y, z, 1.1f * sz, p[1], 0.7f, 2);
                spawn(x - dx * 0.6, y - dy * 0.6, z - dz * 0.6).tile(7).stretch(3f).size(0.8f * sz, 0.4f * sz)
                        .col(argb(p[1], 0.45f), argb(p[2], 0f)).life(5).vel(dx * 0.012, dy * 0.012, dz * 0.012);
                // On even ages a tile 3 mote appears within ±0.15 of the head and lives 10 ticks,
                // leaving a sparse trail.
                if (age % 2 == 0) spawn(x + jitter() * 0.3, y + jitter() * 0.3, z + jitter() * 0.3).tile(3).size(0.2f, 0f).col(argb(p[0], 1f), argb(p[1], 0f)).life(10);
                break;
            case "ice_1": case "ice_3": case "nature_1": case "primal_1": case "shadow_1": case "eclipse_3": // elongated blade-like shard
                // Uses the dark palette colour p[2] for the shard body, under a glow in the core
                // colour.
                spawn(x, y, z).tile(7).stretch(3f).size(0.6f * sz).col(argb(p[2], 1f)).normal().life(2).vel(dx * 0.01, dy * 0.01, dz * 0.01);
                glow(x, y, z, 1.0f * sz, p[1], 0.7f, 2); break;
            case "eclipse_1": case "eclipse_6": // darkness flames around a glow
                // Two black flame sprites within ±0.15·sz of the head, rising at 0.06 and fading
                // to a deep purple.
                for (int i = 0; i < 2; i++) spawn(x + jitter() * 0.3 * sz, y + jitter() * 0.3 * sz, z + jitter() * 0.3 * sz).tile(5).size(0.7f * sz, 0.2f).col(argb(0x000000, 0.95f), argb(0x200030, 0f)).normal().life(5).vel(0, 0.06, 0);
                glow(x, y, z, 1.6f * sz, p[1], 0.7f, 2); break;
            case "astral_6": // crescent core + halo + orbiting motes
                // (-dz, dx) is the flight direction turned 90° in the horizontal plane. The darker
                // second disc is offset that way by 0.35·sz, cutting a crescent out of the pale
                // first disc, and the three motes sit on the opposite side.
                double pdx = -dz, pdz = dx;   // perpendicular
                spawn(x, y, z).tile(1).size(2.2f * sz).col(argb(0xE8F0FF, 1f)).normal().life(2);
                spawn(x + pdx * 0.35 * sz, y + 0.05, z + pdz * 0.35 * sz).tile(1).size(1.9f * sz).col(argb(0x2A3458, 0.85f)).normal().life(2);
                for (int i = 0; i < 3; i++) { double a2 = i * 2.1 + 0.4;
                    spawn(x - pdx * 0.3 * sz + cos(a2) * 0.25 * sz, y + sin(a2) * 0.3 * sz, z - pdz * 0.3 * sz + sin(a2) * 0.25 * sz)
                        .tile(1).size(0.35f * sz).col(argb(0xA8B4D0, 0.9f)).normal().life(2); }
                glow(x, y, z, 3.6f * sz, p[1], 0.55f, 2); glow(x, y, z, 5.5f * sz, 0x8090FF, 0.25f, 2);
                // Two tile 4 rings: one on the plane perpendicular to the flight direction, one on
                // a tilted sideways plane; they counter-rotate with age at 0.1 and -0.07.
                spawn(x, y, z).tile(4).plane(dx, dy, dz).size(2.8f * sz).col(argb(p[0], 0.6f)).life(2).spin(age * 0.1f, 0);
                spawn(x, y, z).tile(4).plane(-dz, 0.3, dx).size(3.4f * sz).col(argb(p[1], 0.4f)).life(2).spin(-age * 0.07f, 0);
                // Two motes on opposite sides (i·π) circle at 1.6·sz, a quarter radian per age,
                // bobbing vertically at half that rate; each also drops a longer-lived tile 3
                // spark.
                for (int i = 0; i < 2; i++) { double ang = age * 0.25 + i * Math.PI;
                    spawn(x + cos(ang) * 1.6 * sz, y + sin(ang * 0.5) * 0.5, z + sin(ang) * 1.6 * sz).tile(1).size(0.35f).col(argb(0xD8E4FF, 1f)).life(2);
                    spawn(x + cos(ang) * 1.6 * sz, y + sin(ang * 0.5) * 0.5, z + sin(ang) * 1.6 * sz).tile(3).size(0.3f, 0f).col(argb(p[0], 1f), argb(p[1], 0f)).life(14); }
                // A haze sprite 0.8 behind the head, scattered by ±0.5·sz, alternating tile 9 and
                // tile 6 on even and odd ages and sinking slowly.
                spawn(x - dx * 0.8 + jitter() * sz, y + jitter() * sz, z - dz * 0.8 + jitter() * sz).tile(isEvenTick(age)?9:6).size(0.4f, 1.2f).col(argb(0xE8F4FF, 0.6f), argb(p[1], 0f)).life(24).vel(jitter() * 0.01, -0.01, jitter() * 0.01); break;
            case "arcane_1": case "arcane_5": case "astral_5": // compact glow with a circling rune
                glow(x, y, z, 0.9f * sz, p[1], 0.9f, 2); glow(x, y, z, 0.4f * sz, p[0], 1f, 2);
                // The rune circles in the x-y plane at radius 0.4, advancing 0.8 rad per age, and
                // cycles tiles 12 to 15.
                double sa = age * 0.8; spawn(x + cos(sa) * 0.4, y + sin(sa) * 0.4, z).tile(12 + age % 4).size(0.2f).col(argb(p[0], 1f), argb(p[1], 0f)).life(3);
                break;
            default: // generic orb
                // Dark groups get a slightly bigger (1.1) but dimmer (0.6) outer glow plus a small
                // p[2] sprite at the centre; other groups get a brighter 0.9 glow.
                glow(x, y, z, (dark ? 1.1f : 1.0f) * sz, p[1], dark ? 0.6f : 0.9f, 2);
                glow(x, y, z, 0.45f * sz, dark ? p[0] : p[0], 1f, 2);
                if (dark) spawn(x, y, z).tile(1).size(0.35f * sz).col(argb(p[2], 1f)).normal().life(2);
        }
    }

    // ====================================================================
    // BOLT — trail (per spell, else per-group streak)
    // ====================================================================
    private void trail(String key, SpellDef def, int[] p, double x, double y, double z,
                       double dx, double dy, double dz, float sz, int age, int i) {
        // Same claim chain as core, with the sample index i passed along; the first helper
        // returning true ends this sample only, and the next sample asks again.
        if (def.group == SpellGroup.FIRE && VfxFire.trail(key, p, x, y, z, dx, dy, dz, sz, age, i)) return;
        if (def.group == SpellGroup.WATER && VfxWater.trail(key, p, x, y, z, dx, dy, dz, sz, age, i)) return;
        if (def.group == SpellGroup.ICE && VfxIce.trail(key, p, x, y, z, dx, dy, dz, sz, age, i)) return;
        if (def.group == SpellGroup.LIGHTNING && VfxBolt.trail(key, def.index, x, y, z, dx, dy, dz, sz, age, i)) return;
        if (def.group == SpellGroup.NATURE && VfxNature.trail(key, x, y, z, dx, dy, dz, sz, age, i)) return;
        if (def.group == SpellGroup.AIR && VfxAir.trail(key, x, y, z, dx, dy, dz, sz, age, i)) return;
        if (def.group == SpellGroup.LIGHT && VfxLight.trail(key, x, y, z, dx, dy, dz, sz, age, i)) return;
        if (def.group == SpellGroup.SHADOW && VfxShadow.trail(key, x, y, z, dx, dy, dz, sz, age, i)) return;
        if (def.group == SpellGroup.ARCANE && VfxArcane.trail(key, x, y, z, dx, dy, dz, sz, age, i)) return;
        if (def.group == SpellGroup.BLOOD && VfxBlood.trail(key, x, y, z, dx, dy, dz, sz, age, i)) return;
        if (def.group == SpellGroup.PRIMAL && VfxPrimal.trail(key, x, y, z, dx, dy, dz, sz, age, i)) return;
        if (def.group == SpellGroup.ECLIPSE && VfxEclipse.trail(key, x, y, z, dx, dy, dz, sz, age, i)) return;
        if (def.group == SpellGroup.GOLDEN && VfxGolden.trail(key, x, y, z, dx, dy, dz, sz, age, i)) return;
        if (def.group == SpellGroup.ASTRAL && VfxAstral.trail(key, x, y, z, dx, dy, dz, sz, age, i)) return;
        if (def.group == SpellGroup.EARTH && VfxEarth.trail(key, x, y, z, dx, dy, dz, sz, age, i)) return;
        if (def.group == SpellGroup.NECRO && VfxNecro.trail(key, x, y, z, dx, dy, dz, sz, age, i)) return;
        // VfxAdvanced2 and then VfxAdvanced get a chance for every group before the per-group
        // fallback.
        if (VfxAdvanced2.trail(key, def, p, x, y, z, dx, dy, dz, sz, age, i)) return;
        if (VfxAdvanced.trail(key, def, p, x, y, z, dx, dy, dz, sz, age, i)) return;
        // Fallback streak by group; groups with no case here, NECRO among them, draw nothing on
        // this path.
        switch (def.group) {
            case FIRE:
                if (key.equals("fire_1")) { // white-hot spark streak
                    // fire_1 leaves one white-hot spark per sample with light gravity; other fire
                    // keys get a jittered ember and, one time in three, a dark smoke puff.
                    spawn(x, y, z).tile(2).size(0.18f,0.02f).col(argb(p[0],1f), argb(p[2],0f)).life(10).vel(jitter()*0.05, 0.02, jitter()*0.05).grav(0.012f);
                } else { // generic ember tail
                    spawn(x + jitter() * 0.2 * sz, y + jitter() * 0.2 * sz, z + jitter() * 0.2 * sz)
                        .tile(5).size(0.55f * sz, 0.10f).col(argb(p[1], 0.95f), argb(p[2], 0f)).life(8 + RANDOM.nextInt(5))
                        .vel(jitter() * 0.03, 0.04, jitter() * 0.03);
                    // nextInt(3) == 0 gives a one-in-three chance per sample.
                    if (RANDOM.nextInt(3) == 0)
                        spawn(x, y, z).tile(6).size(0.4f * sz, 1.0f * sz).col(argb(0x302420, 0.5f), argb(0x302420, 0f))
                            .normal().life(25).vel(jitter() * 0.02, 0.03, jitter() * 0.02);
                } break;
            case WATER:
                if (key.equals("water_1")) { // spray plume streak
                    // Plume drops take 15% of the unit direction plus jitter and fall back with
                    // gravity 0.03; other water keys release a slow bubble instead.
                    spawn(x, y, z).tile(10).stretch(2f).size(0.22f).col(argb(p[0],0.9f),argb(p[1],0f)).life(14).vel(dx*0.15+jitter()*0.06, 0.05, dz*0.15+jitter()*0.06).grav(0.03f);
                } else { // rising bubbles
                    spawn(x, y, z).tile(18).size(0.2f,0.05f).col(argb(p[0],0.8f),argb(p[1],0f)).life(20).vel(jitter()*0.02, 0.03, jitter()*0.02);
                } break;
            case ICE:
                // Every third sample (i % 3 == 0) uses tile 9 and the rest tile 2; each sample
                // also adds a faint mist sprite at its exact point.
                spawn(x+jitter()*0.2, y+jitter()*0.2, z+jitter()*0.2).tile(i%3==0?9:2).size(0.18f,0.02f).col(argb(p[0],1f),argb(p[1],0f)).life(16).vel(jitter()*0.01,-0.01,jitter()*0.01).spin(0,0.1f);
                spawn(x, y, z).tile(6).size(0.3f, 0.7f).col(argb(0xE0F4FF, 0.25f), argb(0xE0F4FF, 0f)).life(18); break;
            case LIGHTNING:
                // Only on the first sample of each tick (i == 0). The beam reaches 1.2 units back
                // along the direction, with up to ±0.25 jitter per axis at the far end.
                if (i==0 && age%1==0) beam(x,y,z, x-dx*1.2+jitter()*0.5, y-dy*1.2+jitter()*0.5, z-dz*1.2+jitter()*0.5).width(0.05f).jag(0.18f,4).col(argb(p[0],1f)).life(3);
                // A core-coloured spark thrown in a random direction with each component up to
                // ±0.06.
                spawn(x,y,z).tile(2).size(0.22f,0f).col(argb(p[1],1f),argb(p[2],0f)).life(6).vel(jitter()*0.12, jitter()*0.12, jitter()*0.12);
                break;
            case NATURE:
                // About half the samples emit a leaf; one in four of those uses tile 17 and,
                // independently, one in four is pink 0xFF9AD0.
                if (RANDOM.nextInt(2) == 0) spawn(x, y, z)
                        .tile(RANDOM.nextInt(4) == 0 ? 17 : 8).size(0.20f).col(argb(RANDOM.nextInt(4)==0?0xFF9AD0:p[1],1f), argb(p[2],0f)).life(30)
                        .vel(jitter() * 0.03, 0.0, jitter() * 0.03).grav(0.004f)
                        .spin(RANDOM.nextFloat() * 6f, (float) jitter() * 0.2f);
                break;
            case EARTH:
                // A large light dust sprite per sample; one time in three a small tile 11 rock is
                // also thrown out with gravity.
                spawn(x, y, z).tile(6).size(0.4f * sz, 1.1f * sz).col(argb(p[0], 0.45f), argb(p[0], 0f))
                        .normal().life(22).vel(jitter() * 0.02, 0.01, jitter() * 0.02);
                if (RANDOM.nextInt(3) == 0)
                    spawn(x, y, z).tile(11).size(0.14f).col(argb(p[1], 1f)).normal()
                            .life(25).vel(jitter() * 0.06, 0.04, jitter() * 0.06).grav(0.02f).spin(0, 0.3f);
                break;
            case AIR:
                // A single stretched streak per sample, moving along the flight direction at 5% of
                // the unit vector.
                spawn(x, y, z).tile(23).stretch(3).size(0.3f).col(argb(p[0],0.6f),argb(p[1],0f)).life(8).vel(dx*0.05,dy*0.05,dz*0.05); break;
            case LIGHT: case GOLDEN:
                // golden_1 adds a jagged beam 1.5 back along the path once per tick (i == 0).
                if (key.equals("golden_1") && i==0) beam(x,y,z, x-dx*1.5,y-dy*1.5,z-dz*1.5).width(0.08f).jag(0.2f,4).col(argb(p[1],1f)).life(4);
                spawn(x, y, z).tile(23).stretch(4f).size(0.35f*sz).col(argb(p[0],0.9f),argb(p[1],0f)).life(6).vel(dx*0.02,dy*0.02,dz*0.02);
                if (RANDOM.nextInt(2) == 0) spawn(x+jitter()*0.3,y+jitter()*0.3,z+jitter()*0.3).tile(2).size(0.2f,0f).col(argb(p[0],1f),argb(p[2],0f)).life(14).vel(0,0.01,0); break;
            case SHADOW:
                // A dark p[2] smoke sprite per sample; about half the samples also add a faint
                // core glow.
                spawn(x + jitter() * 0.2, y + jitter() * 0.2, z + jitter() * 0.2).tile(6).size(0.4f * sz, 0.9f * sz)
                        .col(argb(p[2], 0.7f), argb(p[2], 0f)).normal().life(18).vel(jitter() * 0.02, 0.01, jitter() * 0.02);
                if (RANDOM.nextInt(2) == 0) spawn(x, y, z).tile(0).size(0.3f, 0f)
                        .col(argb(p[1], 0.7f), argb(p[1], 0f)).life(10);
                break;
            case ARCANE: case ASTRAL:
                // Motes only on even samples: arcane picks a random rune tile from 12 to 15, while
                // astral uses tile 3.
                if (i % 2 == 0) spawn(x + jitter() * 0.2, y + jitter() * 0.2, z + jitter() * 0.2)
                        .tile(def.group == SpellGroup.ARCANE ? 12 + RANDOM.nextInt(4) : 3).size(0.18f, 0.02f)
                        .col(argb(p[0], 1f), argb(p[1], 0f)).life(18)
                        .vel(jitter() * 0.01, 0.005, jitter() * 0.01).spin(0, 0.05f);
                spawn(x, y, z).tile(0).size(0.35f * sz, 0.05f).col(argb(p[1], 0.7f), argb(p[2], 0f)).life(10); break;
            case BLOOD:
                // One drop per sample with gravity 0.02.
                spawn(x, y, z).tile(10).size(0.16f).col(argb(p[1], 1f), argb(p[2], 0f)).normal()
                        .life(18).vel(jitter() * 0.04, 0.02, jitter() * 0.04).grav(0.02f); break;
            case PRIMAL:
                spawn(x, y, z).tile(6).size(0.3f, 0.6f).col(argb(p[2], 0.4f), argb(p[2], 0f)).life(14); break;
            case ECLIPSE:
                if (key.equals("eclipse_6")) { // weaving dark flame + glow
                    // eclipse_6 weaves: w swings ±0.35 with age and sample index and offsets the
                    // flame along (-dz, dx), the horizontal perpendicular, plus 0.4w upward, so
                    // consecutive samples trace a wave.
                    double w=Math.sin(age*0.5+i*0.4)*0.35; spawn(x-dz*w, y+w*0.4, z+dx*w).tile(5).size(0.8f*sz,0.2f).col(argb(0x000000,0.95f),argb(0x200030,0f)).normal().life(14).vel(0,0.015,0);
                    spawn(x-dz*w, y+w*0.4, z+dx*w).tile(0).size(1.1f*sz,0.3f).col(argb(p[1],0.5f),argb(p[1],0f)).life(12);
                } else {
                // Other eclipse keys get a black flame rising at 0.04 and, one time in three, a
                // red spark.
                spawn(x + jitter() * 0.2, y + jitter() * 0.2, z + jitter() * 0.2).tile(5).size(0.45f * sz, 0.1f)
                        .col(argb(0x000000, 0.9f), argb(0x1A0628, 0f)).normal().life(10).vel(0, 0.04, 0);
                if (RANDOM.nextInt(3) == 0) spawn(x, y, z).tile(2).size(0.14f, 0f)
                        .col(argb(0xFF4060, 1f), argb(p[1], 0f)).life(12).vel(jitter() * 0.04, 0.03, jitter() * 0.04); }
                break;
            default: break;
        }
    }

    // ====================================================================
    // EXPLODE — shared burst used by impacts and finales
    // ====================================================================
    void explode(SpellDef def, int[] p, double x, double y, double z, float rad, int tier) {
        // tier scales the whole burst: pw = 1 + 0.3·tier (1.3 at tier 1, 2.5 at tier 5) multiplies
        // the glow, body and ring sizes, and the particle counts grow linearly with tier.
        SpellGroup g = def.group;
        boolean dark = g == SpellGroup.SHADOW || g == SpellGroup.ECLIPSE;
        float pw = 1f + tier * 0.3f;
        // Ground height assumed for the rings, scorch, smoke and embers, 0.35 below the burst
        // centre.
        double gy = y - 0.35;
        // searing core flash
        glow(x, y, z, rad * 2.6f * pw, dark ? p[1] : 0xFFFFFF, 1f, 3);
        // The flash above is core-coloured for dark groups and white otherwise; this second glow
        // in the light colour lasts 6 ticks against the flash's 3.
        glow(x, y, z, rad * 2.0f * pw, p[0], 1f, 6);
        // billowing body
        for (int i = 0; i < 5 + tier * 3; i++)
            spawn(x + jitter() * rad * 0.6, y + jitter() * rad * 0.5, z + jitter() * rad * 0.6).tile(0)
                    .size(rad * randRange(0.6f, 1.1f), rad * randRange(1.4f, 2.2f) * pw).col(argb(p[1], 0.85f), argb(p[2], 0f))
                    .life(9 + RANDOM.nextInt(8)).vel(jitter() * 0.05, 0.02, jitter() * 0.05);
        // Shadow and eclipse add 6 + 2·tier black smoke columns on top of the coloured body.
        if (dark)
            for (int i = 0; i < 6 + tier * 2; i++)
                spawn(x + jitter() * rad, y + jitter() * rad * 0.5, z + jitter() * rad).tile(6).size(rad * 0.8f, rad * 2.0f * pw)
                        .col(argb(0x000000, 0.9f), argb(0x100018, 0f)).normal().life(16 + RANDOM.nextInt(10))
                        .vel(jitter() * 0.06, 0.03, jitter() * 0.06);
        // ground rings
        shock(x, gy, z, 0.3f, rad * 2.2f * pw, p[0], 10);
        // A second ring 3·rad·pw wide, delayed 3, follows the shockwave; tier 3 and above add a
        // third ring, 4·rad·pw wide and delayed 6.
        spawn(x, gy + 0.06, z).tile(4).flat().size(0.3f, rad * 3.0f * pw).col(argb(p[1], 0.8f), argb(p[1], 0f)).life(14)
                .delay(3);
        if (tier >= 3)
            spawn(x, gy + 0.07, z).tile(4).flat().size(0.3f, rad * 4.0f * pw).col(argb(p[0], 0.7f), argb(p[1], 0f)).life(16)
                    .delay(6);
        // An unflattened tile 4 ring at the burst centre height, unlike the flat ground rings.
        spawn(x, y, z).tile(4).size(0.4f, rad * 2.6f * pw).col(argb(p[0], 0.7f), argb(p[1], 0f)).life(8);
        // element-themed debris
        int n = 14 + tier * 8;
        // n = 14 + 8·tier debris pieces, for example 38 at tier 3.
        for (int i = 0; i < n; i++) {
            double ang = RANDOM.nextDouble() * Math.PI * 2;
            // up, in 0.1..0.9, splits speed between rise and spread: horizontal speed is scaled by
            // 1 - up/2, so up = 0.9 keeps 55% sideways. Speed is 0.15..0.45 times 0.8 + 0.2·rad, a
            // factor of exactly 1 at rad 1.
            double up = randRange(0.1f, 0.9f);
            float sp = randRange(0.15f, 0.45f) * (0.8f + rad * 0.2f);
            // Motion, a life of 14..27 and drag are set first; the switch then sets the look per
            // group, and the NATURE, EARTH/PRIMAL and LIGHT cases override life afterwards.
            Vfx v = spawn(x, y, z).vel(cos(ang) * sp * (1 - up * 0.5), up * sp, sin(ang) * sp * (1 - up * 0.5))
                    .life(14 + RANDOM.nextInt(14)).drag(0.92f);
            // Groups without a case here (ARCANE and NECRO among the palette groups) reach default
            // and get rune tiles 12 to 15.
            switch (g) {
                case FIRE: case GOLDEN:
                    v.tile(i % 3 == 0 ? 5 : 2).stretch(3f).size(0.28f, 0.05f).col(argb(p[0], 1f), argb(p[2], 0f)).grav(0.012f);
                    break;
                case WATER: case BLOOD:
                    v.tile(10).stretch(2f).size(0.25f, 0.12f).col(argb(p[0], 1f), argb(p[1], 0f)).grav(0.03f).normal();
                    break;
                case ICE: case ASTRAL:
                    // Even debris uses shard tile 7; odd debris uses tile 9 for ice and tile 3 for
                    // astral.
                    v.tile(i % 2 == 0 ? 7 : g == SpellGroup.ICE ? 9 : 3).stretch(2f).size(0.3f, 0.1f)
                            .col(argb(p[0], 1f), argb(p[1], 0f)).grav(0.015f);
                    break;
                case LIGHTNING:
                    v.tile(2).stretch(4f).size(0.25f, 0.02f).col(argb(p[0], 1f), argb(p[1], 0f)).grav(0.02f);
                    break;
                case NATURE:
                    v.tile(RANDOM.nextInt(3) == 0 ? 17 : 8).size(0.25f, 0.15f)
                            .col(argb(RANDOM.nextInt(3) == 0 ? 0xFF9AD0 : p[1], 1f), argb(p[2], 0f)).grav(0.006f)
                            .spin(0, 0.25f).life(40);
                    break;
                case EARTH: case PRIMAL:
                    v.tile(11).size(randRange(0.15f, 0.35f)).col(argb(g == SpellGroup.EARTH ? p[1] : p[0], 1f)).normal()
                            .grav(0.035f).spin(0, 0.35f).life(30);
                    break;
                case AIR:
                    v.tile(23).stretch(4f).size(0.35f, 0.1f).col(argb(p[0], 0.8f), argb(p[1], 0f));
                    break;
                case LIGHT:
                    v.tile(i % 2 == 0 ? 3 : 16).size(0.3f, 0.1f).col(argb(p[0], 1f), argb(p[1], 0f)).grav(0.003f).life(30);
                    break;
                case SHADOW: case ECLIPSE:
                    // Even indices are black flames with normal() and odd ones are red sparks;
                    // both share the same small negative gravity value.
                    v.tile(i % 2 == 0 ? 5 : 2).size(0.4f, 0.1f)
                            .col(argb(i % 2 == 0 ? 0x000000 : 0xFF4060, 1f), argb(p[1], 0f)).grav(-0.004f);
                    if (i % 2 == 0) v.normal();
                    break;
                default:
                    v.tile(12 + i % 4).size(0.28f, 0.08f).col(argb(p[0], 1f), argb(p[1], 0f)).spin(0, 0.15f);
                    break;
            }
        }
        // smoke: dark for fire/earth/primal, pale steam for ice/water, none otherwise
        int smoke = g == SpellGroup.FIRE || g == SpellGroup.EARTH || g == SpellGroup.PRIMAL ? 0x2A2018
                : g == SpellGroup.ICE || g == SpellGroup.WATER ? 0xE8F4FF : -1;
        // -1 means no smoke, and it cannot equal either 24-bit smoke colour. Fire, earth and
        // primal get dense 0x2A2018 smoke with normal(), while ice and water get a pale puff at
        // 35%. The test against 0x2A2018 below picks between these styles, so changing that
        // constant means changing it in both places.
        if (smoke != -1)
            for (int i = 0; i < 4 + tier * 3; i++) {
                // 4 + 3·tier puffs start between the ground and half a radius up, delayed 2, and
                // live 35 to 59 ticks.
                Vfx v = spawn(x + jitter() * rad, gy + RANDOM.nextDouble() * rad * 0.5, z + jitter() * rad).tile(6)
                        .size(rad * 0.8f, rad * 2.2f).life(35 + RANDOM.nextInt(25))
                        .vel(jitter() * 0.03, randRange(0.01f, 0.05f), jitter() * 0.03).delay(2);
                if (smoke == 0x2A2018) v.col(argb(smoke, 0.7f), argb(smoke, 0f)).normal();
                else v.col(argb(smoke, 0.35f), argb(smoke, 0f));
            }
        // ground scorch decal
        if (g == SpellGroup.FIRE || g == SpellGroup.EARTH || g == SpellGroup.ECLIPSE
                || g == SpellGroup.LIGHTNING || g == SpellGroup.SHADOW)
            spawn(x, gy + 0.02, z).tile(0).flat().size(rad * 2.4f * pw)
                .col(argb(0x0A0806, 0.75f), argb(0x0A0806, 0f)).normal().life(80 + tier * 20)
                .spin(RANDOM.nextFloat() * 6f, 0);
        // lingering embers rising from the ground
        int linger = g == SpellGroup.FIRE ? 0xFFB040 : g == SpellGroup.ECLIPSE ? 0xFF4060 : p[0];
        // Ember colour was picked just above: fire uses 0xFFB040, eclipse 0xFF4060, and every
        // other group its light colour. 6 + 4·tier embers spread within ±0.75·rad and rise after a
        // delay of 3 to 8.
        for (int i = 0; i < 6 + tier * 4; i++)
            spawn(x + jitter() * rad * 1.5, gy + RANDOM.nextDouble() * 0.5, z + jitter() * rad * 1.5)
                    .tile(i % 2 == 0 ? 2 : 1).size(0.14f, 0f).col(argb(linger, 1f), argb(p[1], 0f))
                    .life(30 + RANDOM.nextInt(30)).vel(jitter() * 0.01, randRange(0.02f, 0.06f), jitter() * 0.01)
                    .delay(3 + RANDOM.nextInt(6));
        // Sky beams appear only for non-dark bursts at tier 3 or above, reaching 4 + tier and 3 +
        // tier above y.
        if (tier >= 3 && !dark) {  // sky rays for high tiers
            beam(x, gy, z, x, y + 4 + tier, z).width(rad * 0.25f).col(argb(p[0], 0.9f)).life(10);
            beam(x, gy, z, x, y + 3 + tier, z).width(rad * 0.5f).col(argb(p[1], 0.6f)).life(12);
        }
        // Tier 3 and above also leave a runic ground circle 3·rad·pw wide for 35 ticks.
        if (tier >= 3) circle(x, gy, z, rad * 3.0f * pw, p[1], 35, 0.04f, true);
        // Shake strength is 0.4 + 0.5·tier + 0.3·rad over 6 + 2·tier ticks: tier 3 at rad 1 gives
        // 2.2 over 12.
        VfxManager.INSTANCE.shake(x, y, z, 0.4f + tier * 0.5f + rad * 0.3f, 6 + tier * 2);
    }


    // ====================================================================
    // IMPACT — shared hit frame (per spell dispatch; falls back to explode)
    // ====================================================================
    private void impact(String key, SpellDef def, int[] p, double x, double y, double z, float rad) {
        // tier is the spell's index; the group helpers and both VfxAdvanced classes get first
        // claim, exactly as in core.
        int tier = def.index;
        if (def.group == SpellGroup.FIRE && VfxFire.impact(key, p, x, y, z, rad)) return;
        if (def.group == SpellGroup.WATER && VfxWater.impact(key, p, x, y, z, rad)) return;
        if (def.group == SpellGroup.ICE && VfxIce.impact(key, p, x, y, z, rad)) return;
        if (def.group == SpellGroup.LIGHTNING && VfxBolt.impact(key, def.index, x, y, z, rad)) return;
        if (def.group == SpellGroup.NATURE && VfxNature.impact(key, x, y, z, rad)) return;
        if (def.group == SpellGroup.AIR && VfxAir.impact(key, x, y, z, rad)) return;
        if (def.group == SpellGroup.LIGHT && VfxLight.impact(key, x, y, z, rad)) return;
        if (def.group == SpellGroup.SHADOW && VfxShadow.impact(key, x, y, z, rad)) return;
        if (def.group == SpellGroup.ARCANE && VfxArcane.impact(key, x, y, z, rad)) return;
        if (def.group == SpellGroup.BLOOD && VfxBlood.impact(key, x, y, z, rad)) return;
        if (def.group == SpellGroup.PRIMAL && VfxPrimal.impact(key, x, y, z, rad)) return;
        if (def.group == SpellGroup.ECLIPSE && VfxEclipse.impact(key, x, y, z, rad)) return;
        if (def.group == SpellGroup.GOLDEN && VfxGolden.impact(key, x, y, z, rad)) return;
        if (def.group == SpellGroup.ASTRAL && VfxAstral.impact(key, x, y, z, rad)) return;
        if (def.group == SpellGroup.EARTH && VfxEarth.impact(key, x, y, z, rad)) return;
        if (def.group == SpellGroup.NECRO && VfxNecro.impact(key, x, y, z, rad)) return;
        if (VfxAdvanced2.impact(key, def, p, x, y, z, rad)) return;
        if (VfxAdvanced.impact(key, def, p, x, y, z, rad)) return;
        // lightning_5 and golden_6 land here whenever no helper claimed them, since this check
        // comes before the switch; explode then follows with a fixed rad of 1.4.
        if (key.equals("lightning_5")||key.equals("golden_6")) { // vertical bolt strike from 12 blocks up
            // The strike starts 12 above, shifted up to ±1 horizontally, and ends 0.3 below the
            // hit point; golden uses its core colour, lightning a fixed pale blue.
            boolean gold=key.startsWith("golden"); double tx=x+ jitter()*2, tz=z+ jitter()*2;
            beam(tx,y+12,tz, x,y-0.3,z).width(0.35f).jag(0.7f,14).col(argb(gold?p[1]:0xC8D8FF,1f)).life(9);
            beam(tx,y+12,tz, x,y-0.3,z).width(0.12f).jag(0.7f,14).col(argb(0xFFFFFF,1f)).life(7);
            // Three thin side forks reaching up to ±2 horizontally and ±0.75 vertically from the
            // hit.
            for (int i=0;i<3;i++) beam(x,y,z, x+jitter()*4,y+jitter()*1.5,z+jitter()*4).width(0.05f).jag(0.3f,5).col(argb(gold?p[0]:p[1],1f)).life(6);
            explode(def,p,x,y,z,1.4f,tier); return;
        }

        switch (key) {
            case "fire_1": // spark burst + small ring
                // 18 tile 2 sparks at speed up to 0.2, a glow, and a ring growing from 0.2 to 1.2
                // just below the hit.
                burst(x, y, z, 18, .20f, 2, .2f, argb(p[0],1f), argb(p[2],0f), 14, .015f);
                glow(x, y, z, 1.4f, p[1], 1f, 5); shock(x, y - .3, z, 0.2f, 1.2f, p[1], 8); break;
            case "ice_3": // spike ring + frozen floor
                // Twelve spikes around the hit, 0.7 to 1.0 out and 0.2 to 1.4 up; -1.5708 is -π/2,
                // with up to ±0.25 rad of random tilt.
                for (int i = 0; i < 12; i++) {
                    double a = i * Math.PI * 2 / 12 + jitter() * 0.3, d = 0.7 + RANDOM.nextDouble() * 0.3;
                    spawn(x + cos(a) * d, y + 0.2 + RANDOM.nextDouble() * 1.2, z + sin(a) * d)
                            .tile(7).spin(-1.5708f + (float) jitter() * 0.5f, 0).upright()
                            .size(0.9f, 0.8f).col(argb(p[0], 0.95f), argb(p[1], 0f)).life(80).fadeIn(0.05f);
                }
                circle(x, y - 0.3, z, 2.4f, p[1], 80, 0.01f, false);                // frozen ground
                explode(def, p, x, y, z, 0.8f, 1); break;
            case "shadow_3": // collapse + wisps drawn to the nearest player
                explode(def, p, x, y, z, 0.8f, 1);
                // Searches for a player around the hit, with 40.0 as the range argument; when the
                // lookup returns null no wisps are drawn. The player's position is read once, so
                // the wisps head for where that player stood at impact.
                EntityPlayer player = Minecraft.func_71410_x().field_71441_e.func_184137_a(x, y, z, 40.0, false);
                if (player != null) for (int i = 0; i < 12; i++)
                    spawn(x + jitter(), y + jitter(), z + jitter()).tile(0).size(0.4f, 0.2f)
                            .col(argb(0xFF3050, 1f), argb(0xFF3050, 0.4f)).life(60).vel(jitter() * 0.2, 0.15, jitter() * 0.2)
                            .attract(player.field_70165_t, player.field_70163_u + 1, player.field_70161_v, 0.03f).drag(0.92f);
                break;
            // Explodes at tier 4 whatever def.index is, then adds rock chunks whose two colours
            // are the same and eight tall smoke columns rising at 0.06.
            case "fire_4": explode(def, p, x, y, z, rad, 4);   // heavy blast with rock debris and smoke
                burst(x,y,z,14,.4f,11,.3f,argb(0x4A3020,1f),argb(0x4A3020,1f),30,.035f);
                for (int i = 0; i < 8; i++) spawn(x + jitter(), y, z + jitter()).tile(6).size(1.2f, 3f)
                        .col(argb(0x201810, 0.8f), argb(0x201810, 0f)).normal().life(70).vel(jitter() * 0.02, 0.06, jitter() * 0.02); break;
            case "astral_6": // white flash, shells, rays and falling light
                // A tier 5 explode comes first, and everything after it layers on top.
                explode(def, p, x, y, z, rad, 5);
                // one large flash sprite
                spawn(x, y, z).tile(24).size(1f, rad * 5f)
                        .col(argb(0xFFFFFF, 1f), argb(p[1], 0f)).life(12);
                // expanding ground shells at rising delay
                for (int layer=0; layer<3; layer++) spawn(x, y - 0.3, z).tile(4).flat()
                        .size(0.5f, rad * (3.5f + layer * 1.5f))
                        .col(argb(layer==0?0xFFFFFF:p[0], 0.85f), argb(p[1], 0f)).life(16+layer*4).delay(layer*3);
                // shard streaks flung outward in a ring
                for (int i = 0; i < 24; i++) {
                    // i·π/12 steps 15°, so the 24 shards cover the full circle, each leaving
                    // horizontally at 0.4.
                    double a = i * Math.PI / 12;
                    spawn(x, y, z).tile(7).stretch(2.5f).size(0.5f, 0.1f)
                            .col(argb(0xE8F6FF, 1f), argb(p[1], 0f)).life(20)
                            .vel(Math.cos(a)*0.4, randRange(0.05f,0.25f), Math.sin(a)*0.4).drag(0.9f).grav(0.01f);
                }
                // 50 tile 9 particles with lives around 60 and gravity 0.004.
                burst(x, y, z, 50, 0.18f, 9, 0.3f, argb(0xFFFFFF, 1f), argb(p[1], 0f), 60, 0.004f);
                // falling light motes across the field
                for (int i = 0; i < 30; i++) spawn(x + jitter()*rad*3, y + 4 + RANDOM.nextDouble()*3, z + jitter()*rad*3)
                        .tile(3).size(0.25f, 0f).col(argb(p[0], 1f), argb(p[1], 0f)).life(50)
                        .vel(0, -0.06, 0).delay(RANDOM.nextInt(20));
                // hanging mist that drifts through the end of the burst
                for (int i = 0; i < 10; i++) spawn(x + jitter()*rad*2, y - 0.3, z + jitter()*rad*2)
                        .tile(6).size(1.5f, 3.5f).col(argb(0xD8E8FF, 0.35f), argb(p[1], 0f)).life(60)
                        .vel(jitter() * 0.02, 0.01, jitter() * 0.02).delay(4);
                VfxManager.INSTANCE.shake(x, y, z, 2.5f, 16); break;
            case "eclipse_6": // blast + rising dark flames
                // A tier 5 explode plus 30 black flames rising at 0.1 to 0.25, spread over delays
                // of 0 to 9.
                explode(def, p, x, y, z, rad, 5);
                for (int i = 0; i < 30; i++) spawn(x + jitter() * rad, y, z + jitter() * rad)
                        .tile(5).size(1f, 0.3f).col(argb(0x000000, 0.95f), argb(0x200030, 0f)).normal()
                        .life(25).vel(jitter() * 0.03, randRange(0.1f, 0.25f), jitter() * 0.03)
                        .delay(RANDOM.nextInt(10)); break;
            // Field spells (def.radius > 0) explode at a tier of at least 2 and others at most 1:
            // index 4 with radius 0 becomes tier 1, index 1 with radius 3 becomes tier 2.
            default: explode(def, p, x, y, z, rad, def.radius > 0 ? Math.max(tier, 2) : Math.min(tier, 1));
        }
    }



    // ====================================================================
    // FINALE — fires on AREA fields' last tick
    // ====================================================================
    private void finale(String key, SpellDef def, int[] p, EntitySpellField f) {
        // The centre is raised 0.5 above the field. This group chain has no lightning, golden,
        // astral or earth entries, so those groups go straight to VfxAdvanced2 and VfxAdvanced.
        double x = f.field_70165_t, y = f.field_70163_u + 0.5, z = f.field_70161_v;
        float rad = f.radius;
        if (def.group == SpellGroup.FIRE && VfxFire.finale(key, p, f, x, y, z, rad)) return;
        if (def.group == SpellGroup.WATER && VfxWater.finale(key, p, f, x, y, z, rad)) return;
        if (def.group == SpellGroup.ICE && VfxIce.finale(key, p, f, x, y, z, rad)) return;
        if (def.group == SpellGroup.NATURE && VfxNature.finale(key, f, x, y, z, rad)) return;
        if (def.group == SpellGroup.AIR && VfxAir.finale(key, f, x, y, z, rad)) return;
        if (def.group == SpellGroup.LIGHT && VfxLight.finale(key, f, x, y, z, rad)) return;
        if (def.group == SpellGroup.SHADOW && VfxShadow.finale(key, f, x, y, z, rad)) return;
        if (def.group == SpellGroup.ARCANE && VfxArcane.finale(key, f, x, y, z, rad)) return;
        if (def.group == SpellGroup.BLOOD && VfxBlood.finale(key, f, x, y, z, rad)) return;
        if (def.group == SpellGroup.PRIMAL && VfxPrimal.finale(key, f, x, y, z, rad)) return;
        if (def.group == SpellGroup.ECLIPSE && VfxEclipse.finale(key, f, x, y, z, rad)) return;
        if (def.group == SpellGroup.NECRO && VfxNecro.finale(key, f, x, y, z, rad)) return;
        if (VfxAdvanced2.finale(key, def, p, f, x, y, z, rad)) return;
        if (VfxAdvanced.finale(key, def, p, f, x, y, z, rad)) return;
        switch (key) {
            case "shadow_5": // implosion, then delayed detonation
                for (int i = 0; i < 60; i++) {
                    // 60 motes on a sphere of radius 1.5·rad, squashed to 0.6 vertically, each
                    // attracted toward the point 1 above y at 0.06.
                    double a = RANDOM.nextDouble() * Math.PI * 2, e = RANDOM.nextDouble() * Math.PI, d = rad * 1.5;
                    spawn(x + sin(e) * cos(a) * d, y + 1 + cos(e) * d * 0.6, z + sin(e) * sin(a) * d)
                            .tile(0).size(0.35f, 0.1f).col(argb(p[0], 1f), argb(p[1], 0.5f)).life(20)
                            .attract(x, y + 1, z, 0.06f);
                }
                // The detonation is queued 14 counts ahead at tier 5 and 0.8·rad.
                explodeLater(def, p, x, y + 1, z, rad * 0.8f, 5, 14); break;
            case "air_3": case "air_5": // lateral wind blast
                for (int i = 0; i < 50; i++) {
                    double a = RANDOM.nextDouble() * Math.PI * 2;
                    // Streak heights reach 6 for air_5 and 2 for air_3; all leave horizontally at
                    // 0.6 in random directions.
                    spawn(x, y + RANDOM.nextDouble() * (key.equals("air_5") ? 6 : 2), z)
                            .tile(23).stretch(4).size(0.5f, 0.1f).col(argb(p[0], 0.8f), argb(p[1], 0f))
                            .life(16).vel(cos(a) * 0.6, 0.05, sin(a) * 0.6).drag(0.9f);
                }
                VfxManager.INSTANCE.shake(x, y, z, 1.2f, 8); break;
            case "fire_5": // flames driven up + final explosion
                // A tier 5 blast at 0.8·rad, then 60 flames from random points within the radius,
                // 0.5 below, shot up at 0.25 to 0.5 with delays of 0 to 7.
                explode(def, p, x, y, z, rad * 0.8f, 5);
                for (int i = 0; i < 60; i++) {
                    double a = RANDOM.nextDouble() * Math.PI * 2, d = RANDOM.nextDouble() * rad;
                    spawn(x + cos(a) * d, y - 0.5, z + sin(a) * d)
                            .tile(5).size(1.2f, 0.3f).col(argb(p[0], 1f), argb(p[2], 0f))
                            .life(20).vel(0, randRange(0.25f, 0.5f), 0).drag(0.9f).delay(RANDOM.nextInt(8));
                } break;
            case "ice_5":
                explode(def, p, x, y, z, rad * 0.7f, 4); break;
            case "lightning_4": // forked arcs fanning out
                // Ten jagged arcs run from 1 above the centre to points within ±1.25·rad
                // horizontally and ±1 vertically, before a tier 3 blast at 0.6·rad.
                for (int i = 0; i < 10; i++) beam(x, y + 1, z, x + jitter() * rad * 2.5, y + jitter() * 2, z + jitter() * rad * 2.5)
                        .width(0.07f).jag(0.4f, 7).col(argb(p[1], 1f)).life(8);
                explode(def, p, x, y, z, rad * 0.6f, 3); break;
            case "light_4": case "nature_4": // motes rising from the whole field
                // Even particles use tile 2; odd ones use tile 8 for nature_4 and tile 16 for
                // light_4.
                for (int i = 0; i < 40; i++) spawn(x + jitter() * rad * 2, y - 0.4, z + jitter() * rad * 2)
                        .tile(i % 2 == 0 ? 2 : (key.equals("nature_4")?8:16)).size(0.3f, 0.05f).col(argb(p[0], 1f), argb(p[1], 0f))
                        .life(40).vel(0, randRange(0.08f, 0.2f), 0).drag(0.95f); break;
            case "eclipse_4": case "eclipse_5": case "nature_5": case "fire_3":
                // The radius is 0.7·rad capped at 2.5: rad 3 gives 2.1 and rad 5 gives 2.5.
                explode(def, p, x, y, z, Math.min(2.5f, rad * 0.7f), 3); break;
            default:
                // Any other key ends with 20 sparks and no gravity.
                burst(x, y, z, 20, 0.15f, 2, 0.2f, argb(p[0], 1f), argb(p[1], 0f), 20, 0);
        }
    }

    /** Marks the spot and queues an explosion that fires after the given number of ticks. */
    void explodeLater(SpellDef def, int[] p, double x, double y, double z, float rad, int tier, int delay) {
        // The black marker lives exactly delay ticks, matching the wait before the queued
        // explosion.
        spawn(x, y, z).tile(1).size(rad * 0.6f, 0.05f).col(argb(0x000000,1f), argb(0x000000,1f))
                .normal().life(delay);
        // queue the real explosion
        PENDING.add(new Object[]{def, p, x, y, z, rad, tier, delay});
    }
    /**
     * Static list of pending blasts. Each Object[] holds def, palette, x, y, z, rad, tier and the
     * remaining count, in that order. The primitives are autoboxed to Double, Float and Integer,
     * and the casts in tickPending depend on exactly those boxed types.
     */
    private static final List<Object[]> PENDING = new ArrayList<>();
    /** Counts down queued explosions and fires those that are due. */
    public void tickPending() {
        // Decrements each entry's stored count in place and fires the entries that reach zero or
        // below: a delay of 14 fires on the 14th call, and a delay of 1 or less on the first. The
        // count is in calls to this method, not in time.
        Iterator<Object[]> it = PENDING.iterator();
        while (it.hasNext()) {
            Object[] e = it.next();
            int delay = (int) e[7] - 1; e[7] = delay;
            // Removal goes through the iterator, which is the only way to remove during iteration
            // over an ArrayList. explode must not queue into PENDING from here, because a direct
            // add would make the next it.next() throw ConcurrentModificationException.
            if (delay <= 0) { it.remove();
                explode((SpellDef) e[0], (int[]) e[1], (double) e[2], (double) e[3], (double) e[4], (float) e[5], (int) e[6]); }
        }
    }

    // ====================================================================
    // ONCE — one-shot spells and follow auras
    // ====================================================================
    private void once(String key, SpellDef def, int[] p, EntitySpellField f) {
        // rad is half of drawSize(). The facing (fx, fz) uses yaw only, so it is horizontal, with
        // the same -sin/cos convention as castCircle.
        double x = f.field_70165_t, y = f.field_70163_u, z = f.field_70161_v;
        float rad = f.drawSize() / 2f;
        float yr = f.yaw * 0.0174533f;
        double fx = -sin(yr), fz = cos(yr);
        int age = f.age;

        // Follow fields never reach the switch below: after the aura helpers and both VfxAdvanced
        // classes they fall through to the local aura. This aura chain has no lightning, eclipse,
        // astral or necro entries.
        if (f.follow) {
            if (def.group == SpellGroup.FIRE && VfxFire.aura(key, p, f, x, y, z, age)) return;
            if (def.group == SpellGroup.WATER && VfxWater.aura(key, p, f, x, y, z, age)) return;
            if (def.group == SpellGroup.ICE && VfxIce.aura(key, p, f, x, y, z, age)) return;
            if (def.group == SpellGroup.NATURE && VfxNature.aura(key, f, x, y, z, age)) return;
            if (def.group == SpellGroup.AIR && VfxAir.aura(key, f, x, y, z, age)) return;
            if (def.group == SpellGroup.LIGHT && VfxLight.aura(key, f, x, y, z, age)) return;
            if (def.group == SpellGroup.SHADOW && VfxShadow.aura(key, f, x, y, z, age)) return;
            if (def.group == SpellGroup.ARCANE && VfxArcane.aura(key, f, x, y, z, age)) return;
            if (def.group == SpellGroup.BLOOD && VfxBlood.aura(key, f, x, y, z, age)) return;
            if (def.group == SpellGroup.PRIMAL && VfxPrimal.aura(key, f, x, y, z, age)) return;
            if (def.group == SpellGroup.GOLDEN && VfxGolden.aura(key, f, x, y, z, age)) return;
            if (def.group == SpellGroup.EARTH && VfxEarth.aura(key, f, x, y, z, age)) return;
            if (VfxAdvanced2.aura(key, def, p, f, x, y, z, age)) return;
            if (VfxAdvanced.aura(key, def, p, f, x, y, z, age)) return;
            aura(key, def, p, x, y, z, age);
            return;
        }
        // The one-shot chain covers all sixteen palette groups before the two VfxAdvanced classes.
        if (def.group == SpellGroup.FIRE && VfxFire.once(key, p, f, x, y, z, rad, yr, fx, fz, age)) return;
        if (def.group == SpellGroup.WATER && VfxWater.once(key, p, f, x, y, z, rad, yr, fx, fz, age)) return;
        if (def.group == SpellGroup.ICE && VfxIce.once(key, p, f, x, y, z, rad, yr, fx, fz, age)) return;
        if (def.group == SpellGroup.LIGHTNING && VfxBolt.once(key, def.index, f, x, y, z, rad, yr, fx, fz, age)) return;
        if (def.group == SpellGroup.NATURE && VfxNature.once(key, f, x, y, z, rad, yr, fx, fz, age)) return;
        if (def.group == SpellGroup.AIR && VfxAir.once(key, f, x, y, z, rad, yr, fx, fz, age)) return;
        if (def.group == SpellGroup.LIGHT && VfxLight.once(key, f, x, y, z, rad, yr, fx, fz, age)) return;
        if (def.group == SpellGroup.SHADOW && VfxShadow.once(key, f, x, y, z, rad, yr, fx, fz, age)) return;
        if (def.group == SpellGroup.ARCANE && VfxArcane.once(key, f, x, y, z, rad, yr, fx, fz, age)) return;
        if (def.group == SpellGroup.BLOOD && VfxBlood.once(key, f, x, y, z, rad, yr, fx, fz, age)) return;
        if (def.group == SpellGroup.PRIMAL && VfxPrimal.once(key, f, x, y, z, rad, yr, fx, fz, age)) return;
        if (def.group == SpellGroup.ECLIPSE && VfxEclipse.once(key, f, x, y, z, rad, yr, fx, fz, age)) return;
        if (def.group == SpellGroup.GOLDEN && VfxGolden.once(key, f, x, y, z, rad, yr, fx, fz, age)) return;
        if (def.group == SpellGroup.ASTRAL && VfxAstral.once(key, f, x, y, z, rad, yr, fx, fz, age)) return;
        if (def.group == SpellGroup.EARTH && VfxEarth.once(key, f, x, y, z, rad, yr, fx, fz, age)) return;
        if (def.group == SpellGroup.NECRO && VfxNecro.once(key, f, x, y, z, rad, yr, fx, fz, age)) return;
        if (VfxAdvanced2.once(key, def, p, f, x, y, z, rad, yr, fx, fz, age)) return;
        if (VfxAdvanced.once(key, def, p, f, x, y, z, rad, yr, fx, fz, age)) return;
        switch (key) {
            case "water_3": case "water_5": case "blood_5": { // travelling wave from behind the caster
                // water_5 and blood_5 are the big variants; range is 6 for water_3, 10 for water_5
                // and 8 for blood_5.
                boolean big = !key.equals("water_3");
                boolean blood = key.equals("blood_5");
                float range = big ? (blood ? 8f : 10f) : 6f;
                // The wave starts 1.2 behind the field along the facing and 0.6 below it, with a
                // half-width of 0.6 or 0.75 rad (about 34° or 43°) and a height of 1.5 or 2.6.
                wave(x - fx * 1.2, y - 0.6, z - fz * 1.2, fx, fz, range, big ? 0.75f : 0.6f, big ? 2.6f : 1.5f,
                        p[0], p[1], p[2], blood);
                // Blood adds a drop burst; every variant gets a ring and a shake, stronger and
                // longer for the big ones (1.6 over 18 against 0.6 over 8).
                if (blood) burst(x, y, z, 30, 0.3f, 10, 0.25f, argb(p[1], 1f), argb(p[2], 0f), 22, 0.03f);
                shock(x, y - 0.6, z, 0.5f, 2.2f, p[0], 12);
                VfxManager.INSTANCE.shake(x, y, z, big ? 1.6f : 0.6f, big ? 18 : 8);
                break;
            }
            case "ice_2": case "primal_4": case "golden_5": case "air_1": {  // cone blast from just in front of the caster
                // Tile per key is 9 for ice_2, 6 for primal_4, 5 for golden_5 and 23 for air_1;
                // golden_5 emits 90 particles, the others 60.
                int cone = key.equals("ice_2") ? 9 : key.equals("primal_4") ? 6 : key.equals("golden_5") ? 5 : 23;
                int n = key.equals("golden_5") ? 90 : 60;
                // The emission point is 1.6 from the field on the side opposite (fx, fz).
                double ax = x - fx * 1.6, az = z - fz * 1.6;
                for (int i = 0; i < n; i++) {
                    // spread mostly lateral/vertical, thrust forward
                    double spread = jitter() * 0.9, up = jitter() * 0.5, sp = randRange(0.3f, 0.6f);
                    // (-fz, fx) is the facing turned 90°, so each velocity is forward plus a
                    // sideways share within ±0.45. At spread 0.45 the particle leaves about 24°
                    // off the facing, at speed sp·√(1 + spread²).
                    double vx = (fx - fz * spread) * sp, vz = (fz + fx * spread) * sp;
                    Vfx vfx = spawn(ax, y + 0.6 + jitter() * 0.3, az)
                            .tile(cone).vel(vx, up * sp, vz).life(14 + RANDOM.nextInt(8)).drag(0.93f);
                    if (key.equals("golden_5")) vfx.size(0.5f, 1.4f).col(argb(p[0],1f), argb(0xC03008,0f));
                    else if (key.equals("primal_4")) vfx.size(0.5f, 1.6f).col(argb(p[2],0.75f), argb(0x401010,0f)).normal();
                    else if (key.equals("ice_2")) vfx.size(0.25f, 0.4f).col(argb(p[0],1f), argb(p[1],0f)).spin(0, 0.2f);
                    else vfx.stretch(3f).size(0.4f).col(argb(p[0],0.7f), argb(p[1],0f));
                }
                // muzzle flash + forward ring planes
                spawn(ax + fx*0.8, y+0.6, az + fz*0.8).tile(0).size(1.3f, 0.2f)
                        .col(argb(p[0], 0.9f), argb(p[1], 0f)).life(6);
                // Three plane rings facing along (fx, fz), at 1, 2 and 3 units ahead of the
                // emission point; they widen 1.6, 2.6 and 3.6, are delayed 0, 2 and 4, and all
                // move forward at 0.35.
                for (int i = 0; i < 3; i++) spawn(ax + fx*(1+i), y+0.6, az + fz*(1+i))
                    .tile(4).plane(fx, 0, fz).size(0.4f, 1.6f+i).col(argb(p[0],0.6f), argb(p[1],0f)).life(9).delay(i*2).vel(fx*0.35,0,fz*0.35);
                if (key.equals("air_1")) for (int i=0;i<5;i++)      // swirling gusts
                    spawn(x + jitter(), y+0.6+jitter(), z + jitter()).tile(19).size(0.6f,1.2f).col(argb(p[0],0.7f),argb(p[1],0f)).life(14).vel(fx*0.3,0,fz*0.3).spin(0,0.3f);
                break;
            }
            case "astral_4": { // sweeping arc of light from above the caster
                // The arc pivots 0.4 back and 1.6 up from the field.
                double ax = x - fx*0.4, az = z - fz*0.4, ay = y + 1.6;
                int steps = 9;
                for (int st = 0; st < steps; st++) {
                    // Over 9 steps, sweep turns from -1.3 to +1.3 rad about the yaw while drop
                    // tilts the direction from 1.1 rad up to 0.2 rad down, so the arc swings from
                    // high on one side to low on the other; step st is delayed st.
                    double t = (double) st / (steps - 1);
                    double sweep = -1.3 + 2.6 * t;
                    double drop = 1.1 - 1.3 * t;
                    double dirX = -sin(yr + sweep) * cos(drop), dirY = sin(drop), dirZ = cos(yr + sweep) * cos(drop);
                    for (int j = 0; j < 14; j++) {
                        // Fourteen points per step, from 0.6 out to 0.6 + 13·0.34 = 5.02; only the
                        // last (j = 13) uses tile 7, and every fourth point adds a streak.
                        double len = 0.6 + j * 0.34;
                        double bx = ax + dirX * len, by = ay + dirY * len, bz = az + dirZ * len;
                        spawn(bx, by, bz).tile(j > 12 ? 7 : 0).size(j > 12 ? 0.9f : 0.75f, 0.3f)
                                .col(argb(j % 3 == 0 ? 0xFFFFFF : p[1], 0.9f), argb(p[2], 0f)).life(3).delay(st);
                        if (j % 4 == 0)
                            spawn(bx, by, bz).tile(23).stretch(2f).size(0.6f, 0.1f).col(argb(p[0], 0.5f), argb(p[1], 0f))
                                    .life(7).delay(st).vel(dirX * 0.05, dirY * 0.05, dirZ * 0.05);
                    }
                    // bright grip near the caster and a wide flare at the tip
                    spawn(ax + dirX * 0.6, ay + dirY * 0.6, az + dirZ * 0.6).tile(20).size(0.9f).col(argb(p[0], 1f)).life(3).delay(st);
                    // The flare sits 3.4 out on a plane whose normal is the swept horizontal
                    // direction, and its spin angle is the sweep value.
                    spawn(ax + dirX * 3.4, ay + dirY * 3.4, az + dirZ * 3.4).tile(24).plane(-sin(yr + sweep), 0, cos(yr + sweep))
                            .size(2.6f, 3.2f).col(argb(p[1], 0.7f), argb(p[2], 0f)).life(10).delay(st).spin((float) sweep, 0);
                }
                // A ground ring 2.5 ahead, delayed steps - 2 = 7 so it lands with the end of the
                // swing, followed by 30 motes 3 out in a forward arc with delays of 7 to 10.
                spawn(ax + fx * 2.5, y + 0.1, az + fz * 2.5).tile(4).flat().size(0.5f, 7f)
                        .col(argb(p[0], 0.9f), argb(p[1], 0f)).life(14).delay(steps - 2);
                for (int j = 0; j < 30; j++) {
                    double a = yr + jitter() * 2.6;
                    spawn(ax - sin(a) * 3, y + 0.5 + RANDOM.nextDouble(), az + cos(a) * 3).tile(3).size(0.3f, 0f)
                            .col(argb(p[0], 1f), argb(p[1], 0f)).life(24).vel(-sin(a) * 0.08, 0.06, cos(a) * 0.08)
                            .delay(steps - 2 + RANDOM.nextInt(4));
                }
                VfxManager.INSTANCE.shake(x, y, z, 1.5f, 10);
                break;
            }
            case "blood_1": case "primal_2": { // scissor slash
                // primal_2 uses slash tile 26 and the light colour; blood_1 uses tile 24 and the
                // core colour.
                int slash = key.equals("primal_2") ? 26 : 24, col = key.equals("blood_1") ? p[1] : p[0];
                for (int i = 0; i < 8; i++) {
                    // t = i/13 - 0.5 runs from -0.5 to about 0.04 over the eight sprites, so a
                    // spans roughly yaw - 1.1 to yaw + 0.08. Each sprite sits 1.6 out along its
                    // own angle from a point 0.6 back. life 8 + i/2 gives 8, 8, 9, 9, 10, 10, 11,
                    // 11.
                    double t = i / 13.0 - 0.5, a = yr + t * 2.2;
                    double sxx = x - fx * 0.6 + (-sin(a)) * 1.6, szz = z - fz * 0.6 + cos(a) * 1.6;
                    spawn(sxx, y + 0.7 + t * 0.6, szz).tile(slash).plane(-sin(a), 0, cos(a))
                            .size(1.4f, 2f).col(argb(col, 1f), argb(col, 0f)).life(8 + i / 2).spin((float) t, 0);
                }
                if (key.equals("blood_1")) burst(x,y+0.7,z,20,0.2f,10,0.18f,argb(p[1],1f),argb(p[2],0f),20,0.03f);
                break; }
            case "nature_2": case "primal_5": { // ring of twisting vine columns
                for (int j = 0; j < 7; j++) {
                    // Seven columns evenly spaced on a circle of 0.6·rad.
                    double a = j * Math.PI * 2 / 7, rr = rad * 0.6;
                    double bx = x + cos(a) * rr, bz = z + sin(a) * rr;
                    for (int i = 0; i < 12; i++) {
                        // Twelve segments climb to 2 high, twisting around the column base at
                        // radius 0.25 and shrinking to 40% size at the top; leaves appear at i =
                        // 2, 6 and 10.
                        double t = i / 11.0;
                        spawn(bx + sin(t * 6 + j) * 0.25, y + t * 2, bz + cos(t * 6 + j) * 0.25).tile(1)
                                .size(0.35f * (float) (1 - t * 0.6)).col(argb(0x5A3A1A, 1f), argb(0x3A2410, 0f))
                                .normal().life(40 + i * 2).fadeIn(0.1f);
                        if (i % 4 == 2)
                            spawn(bx, y + t * 2, bz).tile(8).size(0.25f)
                                    .col(argb(key.equals("primal_5") ? p[2] : p[1], 1f), argb(p[2], 0f)).life(40)
                                    .spin(RANDOM.nextFloat() * 6f, 0);
                    }
                }
                // primal_5 uses the dark colour for its leaves and ground circle, nature_2 the
                // core colour.
                circle(x, y, z, rad * 2.2f, key.equals("primal_5") ? p[2] : p[1], 50, 0.01f, false);
                break; }
            case "earth_4": // rings of rock erupting outward
                for (int ring = 0; ring < 4; ring++) {
                    // Four rings at 0.3, 0.55, 0.8 and 1.05 times rad, with 24 points each, every
                    // point launching a rock and a dust sprite; later rings rise faster (0.2 +
                    // 0.03·ring) and live longer.
                    float rr = rad * (0.3f + ring * 0.25f);
                    for (int i = 0; i < 24; i++) {
                        double a = i * Math.PI * 2 / 24;
                        spawn(x + cos(a) * rr, y, z + sin(a) * rr).tile(11).size(0.3f).col(argb(p[1], 1f)).normal()
                                .life(25 + ring * 4).vel(cos(a) * 0.05, 0.2 + ring * 0.03, sin(a) * 0.05).grav(0.035f)
                                .spin(0, 0.3f);
                        spawn(x + cos(a) * rr, y, z + sin(a) * rr).tile(6).size(0.8f, 2f)
                                .col(argb(p[0], 0.6f), argb(p[0], 0f)).normal().life(30)
                                .vel(cos(a) * 0.03, 0.03, sin(a) * 0.03);
                    }
                    // Each ring gets its own shockwave, from 0.8 to 1.4 of that ring's radius.
                    shock(x, y, z, rr * 0.8f, rr * 1.4f, p[0], 14 + ring * 4);
                }
                VfxManager.INSTANCE.shake(x, y, z, 3f, 25);
                break;
            case "light_2": // radiant flash with light spokes
                // Sixteen spokes 22.5° apart, reaching 1.5·rad from 1 above the centre, with their
                // ends jittered vertically by ±0.5.
                glow(x, y + 1, z, rad * 4f, p[0], 1f, 8);
                for (int i = 0; i < 16; i++) {
                    double a = i * Math.PI / 8;
                    beam(x, y + 1, z, x + cos(a) * rad * 1.5, y + 1 + jitter(), z + sin(a) * rad * 1.5).width(0.15f)
                            .col(argb(p[0], 0.9f)).life(8);
                }
                shock(x, y, z, 0.5f, rad * 2.2f, p[1], 14);
                burst(x, y + 1, z, 30, 0.25f, 2, 0.3f, argb(p[0], 1f), argb(p[2], 0f), 18, 0f);
                break;
            case "light_5": // sky pillar
                // Four beams from 18 above, narrowing from 0.9 by 0.18 each; the last is white.
                for (int i = 0; i < 4; i++)
                    beam(x + jitter() * 0.4, y + 18, z + jitter() * 0.4, x, y, z)
                            .width(0.9f - i * 0.18f).col(argb(i == 3 ? 0xFFFFFF : p[1], 1f)).life(22);
                // The circle returned by circle() starts 6 up and gets a downward velocity of 0.2.
                circle(x, y + 6, z, rad * 2.4f, p[2], 30, .05f, true).vel(0,-0.2,0);
                circle(x, y, z, rad * 3f, p[1], 50, -.02f, true);
                for (int i = 0; i < 3; i++) shock(x, y, z, 0.5f, rad * (2f + i), p[0], 14 + i * 6);
                burst(x, y + 0.5, z, 40, 0.3f, 16, 0.35f, argb(0xFFFFFF,1f), argb(p[1],0f), 50, 0.004f);
                // The blast is queued 6 counts ahead at tier 5 and full rad, 0.5 above the field.
                explodeLater(def, p, x, y + 0.5, z, rad, 5, 6); break; // delayed blast after the pillar
            case "arcane_3": {  // delayed rune burst
                // A runic circle, a glow 1 up, and 24 runes flung outward at 0.35 in 15° steps,
                // followed by a tier 3 explode at 0.7·rad in the same call.
                circle(x, y, z, rad * 2f, p[1], 25, 0.08f, true);
                glow(x, y + 1, z, rad * 3f, p[0], 1f, 6);
                for (int i = 0; i < 24; i++) { double a = i * Math.PI * 2 / 24;
                    spawn(x, y + 1, z).tile(12 + i % 4).size(0.35f, 0.1f).col(argb(p[0],1f), argb(p[1],0f))
                            .life(20).vel(cos(a) * 0.35, jitter() * 0.1, sin(a) * 0.35).drag(0.9f); }
                explode(def, p, x, y + 1, z, rad * 0.7f, 3); break; }
            case "arcane_4": {  // orbital rings rising
                // Eight runic discs start on a half-radius circle, 45° apart, and move outward at
                // 0.15 while rising 0.06.
                for (int i = 0; i < 8; i++) { double a = i * Math.PI / 4;
                    spawn(x + cos(a) * rad * .5, y + 0.1, z + sin(a) * rad * .5)
                            .tile(100).flat().size(rad * 0.9f).col(argb(p[0],0.9f), argb(p[1],0f))
                            .life(18).vel(cos(a) * 0.15, 0.06, sin(a) * 0.15).spin((float) a, 0.15f); }
                glow(x, y + 1, z, rad * 2.5f, 0xFFFFFF, 1f, 5); break; }
            case "blood_2": case "eclipse_2": { // spikes erupt at random points in the field
                // Eclipse spikes are black, with rising dark flames and a glow; blood spikes take
                // the core colour and end in a small drop burst at the tip.
                boolean ecl = key.startsWith("eclipse");
                for (int i = 0; i < 9; i++) {
                    double a = RANDOM.nextDouble() * Math.PI * 2, d = RANDOM.nextDouble() * rad;
                    // A random spot within the radius and a height of 1.2 to 2.4; the sprite is
                    // centred at h/2 so the spike's base rests on y.
                    double fxx = x + cos(a) * d, fzz = z + sin(a) * d; float h = randRange(1.2f, 2.4f);
                    spawn(fxx, y + h / 2, fzz).tile(7).upright().spin(-1.5708f, 0)
                            .size(0.6f, h).col(ecl ? argb(0,1f) : argb(p[1],1f), ecl ? argb(0x200030,0f) : argb(p[2],0f))
                            .life(30).fadeIn(0.1f).normal();
                    if (ecl) {
                        for (int j=0;j<4;j++) spawn(fxx, y+j*0.4, fzz).tile(5).size(0.5f,0.1f)
                                .col(argb(0,0.9f),argb(0x200030,0f)).normal().life(14).vel(0,0.06,0);
                        spawn(fxx, y + h / 2, fzz).tile(0).size(1.2f, 0.4f).col(argb(p[1], 0.6f), argb(p[1], 0f)).life(20);
                    }
                    else burst(fxx, y + h, fzz, 4, 0.12f, 10, 0.15f, argb(p[1],1f), argb(p[2],0f), 18, 0.03f);
                }
                circle(x, y, z, rad * 2.2f, p[1], 35, 0.02f, false); break; }
            case "blood_6": { // tall pillar + flame fan + ring
                // Fixed gold colours, not the palette, for the pillar and the 50-flame fan;
                // explode then uses the palette at 0.6·rad and tier 5.
                spawn(x, y + 2.2, z).tile(21).size(0.5f, 3.5f).col(argb(0xFFD020, 1f), argb(0xFFD020, 0f)).life(20);
                for (int i = 0; i < 50; i++) { double a = RANDOM.nextDouble() * Math.PI * 2; float sp = randRange(0.1f, 0.4f);
                    spawn(x, y + 0.5, z).tile(5).size(0.6f, 0.2f).col(argb(0xFFE060, 1f), argb(0xB06000, 0f)).life(20)
                            .vel(cos(a) * sp, randRange(0.05f, 0.2f), sin(a) * sp).drag(0.9f); }
                shock(x, y, z, 0.5f, rad * 2.4f, 0xFFD020, 16);
                explode(def, p, x, y + 0.5, z, rad * 0.6f, 5); break; }
            case "primal_6": { // pillar + forward rings + shockwaves
                // Four shockwaves with radii growing from 1.2 to 3.0 times rad, and four forward
                // plane rings 1 to 4 ahead, delayed 0, 2, 4 and 6.
                spawn(x, y + 2, z).tile(27).size(0.6f, 3.5f).col(argb(p[0], 1f), argb(p[0], 0f)).life(18);
                for (int i = 0; i < 4; i++) {
                    shock(x, y, z, 0.3f, rad * (1.2f + i * 0.6f), p[1], 10 + i * 4);
                    spawn(x + fx * (1 + i), y + 1.2, z + fz * (1 + i)).tile(4).plane(fx, 0, fz)
                            .size(0.8f, 2.5f + i * 1.2f).col(argb(p[0], 0.8f), argb(p[1], 0f)).life(10).delay(i * 2)
                            .vel(fx * 0.25, 0, fz * 0.25);
                }
                burst(x, y + 0.3, z, 30, 0.35f, 6, 0.6f, argb(p[0], 0.6f), argb(p[0], 0f), 18, 0f);
                VfxManager.INSTANCE.shake(x, y, z, 2.5f, 16);
                break; }
            case "nature_3": case "water_4": case "light_3": case "golden_2":
                // These keys reuse aura as a one-off at age 1, so only the aura opening and the
                // aura branches that match age 1 fire.
                aura(key, def, p, x, y, z, age); break;
            case "lightning_3": { // arcs to the nearest player, else straight ahead
                // Looks for a player within the 16.0 range argument; if none is returned the arcs
                // go 8 ahead along the facing, at y + 1.
                EntityPlayer player = Minecraft.func_71410_x().field_71441_e.func_184137_a(x, y, z, 16.0, false);
                double tx = player != null ? player.field_70165_t : x + fx * 8;
                double ty = player != null ? player.field_70163_u + 1 : y + 1;
                double tz = player != null ? player.field_70161_v : z + fz * 8;
                // Three beams narrowing through 0.12, 0.09 and 0.06; the thinnest is white.
                for (int i = 0; i < 3; i++)
                    beam(x, y + 1, z, tx, ty, tz).width(0.12f - i * 0.03f).jag(0.35f, 10)
                            .col(argb(i == 2 ? 0xFFFFFF : p[1], 1f)).life(10);
                burst(x, y + 1, z, 20, 0.25f, 2, 0.25f, argb(p[0], 1f), argb(p[1], 0f), 12, 0f);
                break; }
            case "shadow_2": // dark smoke burst
                // The 30 smoke puffs get a negative gravity value, while the 12 core glows get
                // none.
                burst(x, y + 1, z, 30, 0.12f, 6, 0.9f, argb(p[2], 0.85f), argb(p[2], 0f), 30, -0.004f);
                burst(x, y + 1, z, 12, 0.2f, 0, 0.4f, argb(p[1], 0.8f), argb(p[1], 0f), 16, 0f);
                break;
            case "air_2": // updraft ring
                // Thirty streaks on a 0.6 circle shoot up at 0.35 with a slight outward lean.
                for (int i = 0; i < 30; i++) {
                    double a = i * Math.PI * 2 / 30;
                    spawn(x + cos(a) * 0.6, y + 0.1, z + sin(a) * 0.6).tile(23).stretch(4f).size(0.4f)
                            .col(argb(p[0], 0.9f), argb(p[1], 0f)).life(14).vel(cos(a) * 0.15, 0.35, sin(a) * 0.15)
                            .drag(0.9f);
                }
                shock(x, y, z, 0.4f, 3f, p[1], 12);
                break;
            case "lightning_5": case "golden_6": { // gathering clouds overhead
                boolean gold = key.startsWith("golden");
                // Twenty-six clouds 10 up, within ±1.2·rad; gold uses warm colours and also gets a
                // runic circle 9 up. The strike itself comes from impact, and area returns early
                // for these keys.
                for (int i = 0; i < 26; i++)
                    spawn(x + jitter() * rad * 2.4, y + 10 + jitter() * 1.5, z + jitter() * rad * 2.4).tile(6).size(2.5f, 4f)
                            .col(argb(gold ? 0xFFF0C0 : 0x404858, 0.8f), argb(gold ? 0xFFE080 : 0x303840, 0f)).normal()
                            .life(50 + RANDOM.nextInt(20)).fadeIn(0.2f);
                if (gold) circle(x, y + 9, z, rad * 2.6f, p[1], 50, 0.03f, true);
                VfxManager.INSTANCE.shake(x, y, z, 1.5f, 20);
                break; }
            case "fire_4": case "earth_5": case "arcane_5": case "astral_5": // sky circle overhead
                // A circle 11 up with a 40-tick glow; these keys also have their own bolt head
                // cases in core.
                circle(x, y + 11, z, rad * 2.8f, p[1], 60, .04f, true);
                glow(x, y + 11, z, rad * 3f, p[1], 0.5f, 40); break;
            default:
                // Any other one-shot key explodes 0.6 above the field at tier def.index, with a
                // radius of at least 0.8.
                explode(def, p, x, y + 0.6, z, Math.max(0.8f, rad * 0.8f), def.index);
        }
    }

    // ====================================================================
    // AURA — persistent effects following the caster
    // ====================================================================
    private void aura(String key, SpellDef def, int[] p, double x, double y, double z, int age) {
        // c0 marks the first call, and t = 0.15·age drives the rotating angles. The branches key
        // off age modulo a period, so age % 20 == 1 fires at ages 1, 21 and 41.
        boolean c0 = age == 1;
        double t = age * 0.15;
        // universal opening: ground ring, rising sparks and an upright glow
        if (c0) {
            spawn(x, y + 0.05, z).tile(4).flat().size(0.4f, 3.2f).col(argb(p[0],0.9f),argb(p[1],0f)).life(14);
            // Sixteen sparks π/8 apart on a 0.9 circle, rising at 0.12 to 0.2.
            for (int i = 0; i < 16; i++) { double a = i * Math.PI / 8;
                spawn(x + cos(a) * 0.9, y + 0.1, z + sin(a) * 0.9).tile(2).size(0.22f, 0f)
                        .col(argb(p[0], 1f), argb(p[1], 0f)).life(18).vel(cos(a) * 0.02, randRange(0.12f, 0.2f), sin(a) * 0.02); }
            spawn(x, y + 1, z).tile(0).upright().size(1.4f, 2.6f).col(argb(p[1],0.6f), argb(p[1],0f)).life(10);
        }
        switch (key) {
            case "ice_4": // cold haze + orbiting shards
                // Opening: eight shards 45° apart on a 1.0 orbit, alternating between heights 0.4
                // and 1.4 through i % 2, plus a 30-particle frost burst.
                if (c0) { for (int i = 0; i < 8; i++) spawn(x, y + 0.4 + i % 2 * 1.0, z).tile(7).upright().spin(-1.5708f, 0).size(0.2f, 0.8f).col(argb(p[0],1f), argb(p[1],0.3f)).life(40).orbit(x, z, i * Math.PI / 4, 1.0, 0.1, 0, 0).fadeIn(0.2f); burst(x, y + 1, z, 30, 0.2f, 9, 0.3f, argb(0xFFFFFF,1f), argb(p[1],0f), 30, 0.003f); }
                // A rune ring every 20 ticks from age 1; every third age also adds an orbiting
                // flake and a haze sprite.
                if (age % 20 == 1) spawn(x, y + 0.04, z).tile(100).flat().size(2.6f).col(argb(p[1],0.6f), argb(p[1],0f)).life(22).spin((float) t, 0.02f);
                if (age % 3 == 0) { double a = RANDOM.nextDouble()*6.28; spawn(x+Math.cos(a)*0.6, y+0.3+RANDOM.nextDouble()*1.6, z+Math.sin(a)*0.6)
                        .tile(9).size(0.18f).col(argb(0xFFFFFF,1f), argb(p[1],0f)).life(30).orbit(x,z,a,0.7,0.06,0.01,-0.01).spin(0,0.2f);
                    spawn(x+jitter()*1.4, y+0.1, z+jitter()*1.4).tile(6).size(0.8f,1.6f).col(argb(0xE8F6FF,0.3f), argb(p[1],0f)).life(30).vel(0,0.01,0); }
                break;
            case "earth_3": // orbiting boulders pulled in
                // Opening: 18 boulders 3 out, attracted toward 1 above the centre, with a ring and
                // a shake. After that, an orbiting rock every 4 ticks and a falling pebble every
                // 5.
                if (c0) { for (int i = 0; i < 18; i++) { double a = RANDOM.nextDouble()*Math.PI*2; spawn(x+Math.cos(a)*3, y+RANDOM.nextDouble()*2, z+Math.sin(a)*3).tile(11).size(0.35f,0.2f).col(argb(p[1],1f)).normal().life(25).attract(x, y+1, z, 0.03f).spin(0,0.3f); } shock(x,y,z,0.3f,2.6f,p[0],14); VfxManager.INSTANCE.shake(x,y,z,1f,8); }
                if (age % 4 == 0) spawn(x, y + 0.3 + RANDOM.nextDouble()*1.5, z).tile(11).size(0.28f).col(argb(RANDOM.nextBoolean()?p[1]:p[0],1f)).normal().life(26).orbit(x,z,RANDOM.nextDouble()*6.28,0.75,0.08,0,0).spin(0,0.15f);
                if (age % 5 == 0) spawn(x+jitter()*0.8, y+1.6, z+jitter()*0.8).tile(1).size(0.1f).col(argb(p[0],1f)).normal().life(18).grav(0.01f);
                break;
            case "air_4": // circling wind streaks + drifting feathers
                // Two streaks on opposite sides of a 0.9 circle at angle 2t, bobbing between
                // heights 0.4 and 1.8, since (sin + 1)·0.7 spans 0 to 1.4.
                if (age % 2 == 0) for (int i=0;i<2;i++){ double a=t*2+i*Math.PI; spawn(x+Math.cos(a)*0.9, y+0.4+(Math.sin(t+i)+1)*0.7, z+Math.sin(a)*0.9).tile(23).stretch(3).size(0.5f,0.1f).col(argb(0xFFFFFF,0.7f),argb(p[1],0f)).life(8).vel(-Math.sin(a)*0.15,0,Math.cos(a)*0.15); }
                if (age%3==0){ spawn(x+jitter()*1.5, y+RANDOM.nextDouble()*2, z+jitter()*1.5).tile(16).size(0.3f).col(argb(0xFFFFFF,1f),argb(p[1],0f)).life(30).vel(jitter()*0.02,-0.01,jitter()*0.02).spin(RANDOM.nextFloat()*6,0.05f);
                    spawn(x, y-0.1, z).tile(19).flat().size(1.2f,2.2f).col(argb(p[0],0.5f),argb(p[1],0f)).life(10).spin(RANDOM.nextFloat()*6,0.3f); }
                break;
            case "shadow_4": // swirling dark smoke + sparks
                // Two orbiting smoke sprites every tick, a tile 21 flicker at ages 3, 17, 31 (age
                // % 14 == 3), sparks on even ages, and a dark ground disc at ages 1, 11, 21.
                for (int i=0;i<2;i++) spawn(x,y+RANDOM.nextDouble()*2,z).tile(6).size(0.8f,1.4f).col(argb(p[2],0.8f),argb(p[2],0f)).normal().life(22).orbit(x,z,RANDOM.nextDouble()*6.28,0.6,0.15,0.01,0.015);
                if (age%14==3){ double a=RANDOM.nextDouble()*6.28; spawn(x+Math.cos(a)*1.2,y+1+RANDOM.nextDouble(),z+Math.sin(a)*1.2).tile(21).size(0.1f,0.5f).col(argb(p[0],1f),argb(p[1],0f)).life(16); }
                if (age%2==0) spawn(x+jitter()*1.2,y+RANDOM.nextDouble()*2,z+jitter()*1.2).tile(2).size(0.15f,0f).col(argb(p[0],1f),argb(p[1],0f)).life(16).vel(0,0.02,0);
                if (age%10==1) spawn(x,y+0.04,z).tile(0).flat().size(2.4f).col(argb(0x000000,0.6f),argb(0x000000,0f)).normal().life(12);
                break;
            case "arcane_2": // rune shell + circling runes
                // A shell of runes on a 1.4 sphere 1 up: 50 at the start and 14 every 16 ticks.
                // The same acos trick as burst spreads them evenly, and each rune's plane normal
                // is its own outward direction.
                if (c0||age%16==0) for (int i=0;i<(c0?50:14);i++){ double a=RANDOM.nextDouble()*Math.PI*2, e=Math.acos(2*RANDOM.nextDouble()-1);
                    double px=Math.sin(e)*Math.cos(a), py=Math.cos(e), pz=Math.sin(e)*Math.sin(a);
                    spawn(x+px*1.4, y+1+py*1.4, z+pz*1.4).tile(25).plane(px,py,pz).size(0.1f,0.6f).col(argb(p[1],c0?0.9f:0.5f),argb(p[1],0f)).life(c0?30:18).fadeIn(0.2f); }
                if (age%2==0){ double a=t*1.5; for (int i=0;i<3;i++){ double aa=a+i*Math.PI*2/3;
                    // Three runes 120° apart circle at 1.1, cycling tiles every two ages.
                    spawn(x+Math.cos(aa)*1.1, y+0.2, z+Math.sin(aa)*1.1).tile(12+(age/2+i)%4).size(0.25f).col(argb(p[0],1f),argb(p[1],0f)).life(4); } }
                break;
            case "blood_3": // blood drawn inward + pulsing heart
                if (c0){ for (int i=0;i<16;i++){ double a=RANDOM.nextDouble()*Math.PI*2;
                        // Sixteen drops start 2 out and are drawn toward the centre, with a runic
                        // circle.
                        spawn(x+Math.cos(a)*2, y+RANDOM.nextDouble()*2, z+Math.sin(a)*2).tile(i%3==0?22:10).size(0.35f,0.15f).col(argb(p[1],1f),argb(p[2],0.5f)).life(30).attract(x,y+1,z,0.02f); }
                    circle(x,y,z,3f,p[1],30,0.04f,true); }
                // Two pulses per 20 ticks, at ages 0 and 5 mod 20, giving a double beat.
                if (age%20==0||age%20==5){ spawn(x,y+1,z).tile(22).size(0.5f,1.3f).col(argb(p[1],0.8f),argb(p[2],0f)).life(8);
                    spawn(x,y+0.05,z).tile(4).flat().size(0.5f,2.4f).col(argb(p[1],0.7f),argb(p[2],0f)).life(8); }
                if (age%2==0) spawn(x,y+1,z).tile(10).size(0.16f).col(argb(p[1],1f)).normal().life(20).orbit(x,z,RANDOM.nextDouble()*6.28,0.8,0.12,0,(RANDOM.nextDouble()-0.5)*0.04);
                break;
            case "golden_3": case "golden_4": { // rising rings + halo + light shafts
                // A ring rises every 4 ticks from age 1; the halo 2.25 up has life 2 and is
                // respawned on every call.
                if (age%4==1) spawn(x,y+0.1,z).tile(4).flat().size(1.8f,1.2f).col(argb(p[1],0.9f),argb(p[1],0f)).life(16).vel(0,0.12,0);
                spawn(x,y+2.25,z).tile(4).flat().size(0.7f).col(argb(p[0],0.9f),argb(p[1],0f)).life(2);
                if (c0 && key.equals("golden_3")){ spawn(x,y+2.6,z).tile(20).size(0.3f,1.2f).col(argb(p[0],1f),argb(p[1],0f)).life(24); }
                // Every 6 ticks a vertical shaft 2.4 tall at a random point 0.7 out.
                if (age%6==0){ double a=RANDOM.nextDouble()*6.28; beam(x+Math.cos(a)*0.7,y,z+Math.sin(a)*0.7, x+Math.cos(a)*0.7,y+2.4,z+Math.sin(a)*0.7).width(0.06f).col(argb(p[0],0.7f)).life(8); }
                if (key.equals("golden_4") && age%3==0) spawn(x,y+1.2,z).tile(2).size(0.2f,0f).col(argb(0xFFFFFF,1f),argb(p[1],0f)).life(12).orbit(x,z,t*2,0.6,0.3,0,0);
                break; }
            case "nature_3": case "golden_2": // petal ring + spiralling leaves
                // Opening: ten petals on a 1.3 circle, alternating pink and yellow and each
                // delayed by its index; golden_2's circle is runic and nature_3's plain.
                if (c0){ for (int i=0;i<10;i++){ double a=i*Math.PI/5; spawn(x+Math.cos(a)*1.3,y+0.05,z+Math.sin(a)*1.3).tile(17).flat().size(0.1f,0.5f).col(argb(i%2==0?0xFF9AD0:0xFFF080,1f),argb(p[1],0f)).life(40).spin(RANDOM.nextFloat()*6,0.03f).delay(i); }
                    circle(x,y,z,2.4f,p[1],30,0.05f,key.equals("golden_2")); }
                if (age%2==0) spawn(x,y,z).tile(RANDOM.nextBoolean()?8:17).size(0.25f,0.1f).col(argb(RANDOM.nextInt(3)==0?0xFF9AD0:p[0],1f),argb(p[1],0f)).life(26).orbit(x,z,RANDOM.nextDouble()*6.28,0.85,0.12,-0.01,0.09);
                if (age%5==0) spawn(x+jitter()*0.8,y+0.2,z+jitter()*0.8).tile(0).size(0.3f).col(argb(0xC8FF90,0.9f),argb(p[1],0f)).life(30).vel(0,0.05,0);
                break;
            case "water_4": { // orbiting droplets + rising bubbles
                // On even ages, two droplets opposite each other on a 0.9 circle plus one rising
                // bubble; a ground ring every 15 ticks.
                if (age%2==0){ for (int i=0;i<2;i++){ double a=t*2.5+i*Math.PI; spawn(x+Math.cos(a)*0.9, y+0.8+Math.sin(t*2)*0.4, z+Math.sin(a)*0.9).tile(10).size(0.25f).col(argb(p[0],1f),argb(p[1],0f)).normal().life(5); }
                    spawn(x+jitter()*0.8, y+RANDOM.nextDouble()*2, z+jitter()*0.8).tile(18).size(0.2f).col(argb(p[0],0.9f),argb(p[1],0f)).life(20).vel(0,0.04,0); }
                if (age%15==1) spawn(x,y+0.04,z).tile(4).flat().size(0.6f,2.6f).col(argb(p[1],0.8f),argb(p[1],0f)).life(14);
                break; }
            case "light_3": // halo + light column + falling motes
                // A halo respawned each call; the opening adds two beams from 8 up, and every
                // third age adds a falling tile 16 mote and an orbiting tile 20 one.
                spawn(x,y+2.3,z).tile(4).flat().size(0.8f).col(argb(p[1],1f),argb(p[1],0f)).life(2);
                if (c0){ beam(x,y+8,z, x,y,z).width(0.6f).col(argb(p[0],0.8f)).life(14); beam(x,y+8,z, x,y,z).width(1.2f).col(argb(p[1],0.4f)).life(16); }
                if (age%3==0){ spawn(x+jitter()*1.6,y+2.6,z+jitter()*1.6).tile(16).size(0.25f).col(argb(0xFFFFFF,1f),argb(p[1],0f)).life(40).vel(jitter()*0.01,-0.025,jitter()*0.01).spin(RANDOM.nextFloat()*6,0.04f); spawn(x,y,z).tile(20).size(0.2f,0.05f).col(argb(p[0],1f),argb(p[1],0f)).life(24).orbit(x,z,RANDOM.nextDouble()*6.28,0.8,0.1,-0.01,0.09); }
                break;
            default: // generic persistent: spiral dust
                // Keys with no case here get a plain circle at the start and an orbiting dust mote
                // on even ages.
                if (c0) circle(x, y, z, 2.4f, p[1], 28, .06f, false);
                if (age%2==0) spawn(x,y,z).tile(2).size(0.25f,0.1f).col(argb(p[0],1f),argb(p[1],0f)).life(24).orbit(x,z,RANDOM.nextDouble()*6.28,0.8,0.12,-0.01,0.09);
        }
    }

    // ====================================================================
    // AREA — active fields, every tick
    // ====================================================================
    private void area(String key, SpellDef def, int[] p, EntitySpellField f) {
        // Runs on every tick of an active field, using the field's own radius and age.
        double x = f.field_70165_t, y = f.field_70163_u, z = f.field_70161_v;
        float rad = f.radius;
        // The age-1 ground ring below excludes fifteen of the sixteen palette groups, so among
        // them only EARTH gets it, and it lives as long as the field. Its spin comes from the
        // key's hash, and any odd hash, including a negative one whose % gives -1, turns it the
        // other way.
        int age = f.age;
        // ground ring for groups without their own area visuals
        if (age == 1 && !f.follow && def.group != SpellGroup.FIRE && def.group != SpellGroup.WATER && def.group != SpellGroup.ICE && def.group != SpellGroup.LIGHTNING && def.group != SpellGroup.NATURE && def.group != SpellGroup.AIR && def.group != SpellGroup.LIGHT && def.group != SpellGroup.SHADOW && def.group != SpellGroup.ARCANE && def.group != SpellGroup.ASTRAL && def.group != SpellGroup.BLOOD && def.group != SpellGroup.PRIMAL && def.group != SpellGroup.GOLDEN && def.group != SpellGroup.ECLIPSE && def.group != SpellGroup.NECRO)
            circle(x, y, z, rad * 2.1f, p[1], f.life, key.hashCode() % 2 == 0 ? 0.02f : -0.02f, def.index >= 3);

        // Same helper-first order as the other phases; this chain has no astral or earth entry, so
        // those keys go straight to the VfxAdvanced classes.
        if (def.group == SpellGroup.FIRE && VfxFire.area(key, p, f, x, y, z, rad, age)) return;
        if (def.group == SpellGroup.WATER && VfxWater.area(key, p, f, x, y, z, rad, age)) return;
        if (def.group == SpellGroup.ICE && VfxIce.area(key, p, f, x, y, z, rad, age)) return;
        if (def.group == SpellGroup.LIGHTNING && VfxBolt.area(key, def.index, f, x, y, z, rad, age)) return;
        if (def.group == SpellGroup.NATURE && VfxNature.area(key, f, x, y, z, rad, age)) return;
        if (def.group == SpellGroup.AIR && VfxAir.area(key, f, x, y, z, rad, age)) return;
        if (def.group == SpellGroup.LIGHT && VfxLight.area(key, f, x, y, z, rad, age)) return;
        if (def.group == SpellGroup.SHADOW && VfxShadow.area(key, f, x, y, z, rad, age)) return;
        if (def.group == SpellGroup.ARCANE && VfxArcane.area(key, f, x, y, z, rad, age)) return;
        if (def.group == SpellGroup.BLOOD && VfxBlood.area(key, f, x, y, z, rad, age)) return;
        if (def.group == SpellGroup.PRIMAL && VfxPrimal.area(key, f, x, y, z, rad, age)) return;
        if (def.group == SpellGroup.ECLIPSE && VfxEclipse.area(key, f, x, y, z, rad, age)) return;
        if (def.group == SpellGroup.GOLDEN && VfxGolden.area(key, f, x, y, z, rad, age)) return;
        if (def.group == SpellGroup.NECRO && VfxNecro.area(key, f, x, y, z, rad, age)) return;
        if (VfxAdvanced2.area(key, def, p, f, x, y, z, rad, age)) return;
        if (VfxAdvanced.area(key, def, p, f, x, y, z, rad, age)) return;
        switch (key) {
            case "fire_3": { // wall of fire across the caster's facing, rising over the first ticks
                // (cos yr, sin yr) is perpendicular to the facing used in once, so the wall runs
                // across the caster's view; n = (-sin, cos) is the facing itself and sets the
                // wall's thickness.
                float yr = f.yaw * 0.0174533f;
                double sx = cos(yr), sz = sin(yr);
                double nx = -sz, nz = sx;
                // rise climbs linearly to 1 over the first 10 ticks: age 5 gives 0.5 and h = 1.4,
                // and from age 10 on h = 2.8. It scales both the height and the upward speeds.
                float rise = Math.min(1f, age / 10f);
                float h = 2.8f * rise;
                // On age 1, 21 floor patches at 0.5 spacing span ±5 along the wall; delay |i|
                // makes them spread from the centre outward over ten ticks, and they live as long
                // as the field.
                if (age == 1) for (int i = -10; i <= 10; i++) {
                    double t = i * 0.5;
                    spawn(x + sx * t, y + 0.03, z + sz * t).tile(0).flat().size(1.4f, 1f)
                            .col(argb(p[1], 0.9f), argb(p[2], 0f)).life(f.life).delay(Math.abs(i));
                    spawn(x + sx * t, y + 0.1, z + sz * t).tile(2).size(0.3f, 0f)
                            .col(argb(p[0], 1f), argb(p[1], 0f)).life(12).vel(jitter() * 0.05, 0.15, jitter() * 0.05)
                            .delay(Math.abs(i));
                }
                for (int i = 0; i < 14; i++) {
                    // t = jitter·5.2 places flames within ±2.6 of the centre, side puts them
                    // within ±0.25 across, and flames above 60% of h use the light colour.
                    double t = jitter() * 5.2, side = jitter() * 0.5, hh = RANDOM.nextDouble() * h;
                    spawn(x + sx * t + nx * side, y + hh * 0.3, z + sz * t + nz * side).tile(5)
                            .size(randRange(0.8f, 1.3f), 0.2f).col(argb(hh > h * 0.6 ? p[0] : p[1], 1f), argb(p[2], 0f))
                            .life(10 + RANDOM.nextInt(8)).vel(jitter() * 0.02, randRange(0.12f, 0.22f) * rise, jitter() * 0.02)
                            .spin(RANDOM.nextFloat() * 6f, (float) jitter() * 0.2f);
                }
                for (int i = 0; i < 3; i++) {
                    double t = jitter() * 5.2;
                    // Three bright stretched jets per tick, rising at 0.28·rise.
                    spawn(x + sx * t, y + 0.4, z + sz * t).tile(5).stretch(3f).size(1.1f, 0.3f)
                            .col(argb(0xFFF4C0, 1f), argb(p[2], 0f)).life(10).vel(jitter() * 0.03, 0.28 * rise, jitter() * 0.03);
                }
                if (age % 2 == 0) {
                    double t = jitter() * 5;
                    spawn(x + sx * t, y + h * 0.5, z + sz * t).tile(0).upright().size(2.2f, 1.4f)
                            .col(argb(p[1], 0.45f), argb(p[2], 0f)).life(8);
                }
                // One ember per tick at the wall top; smoke every third tick just above it, and a
                // 12-flame burst every 11 ticks.
                spawn(x + sx * jitter() * 5, y + h, z + sz * jitter() * 5).tile(2).size(0.16f, 0f)
                        .col(argb(0xFFD080, 1f), argb(p[2], 0f)).life(30).vel(jitter() * 0.04, randRange(0.06f, 0.14f), jitter() * 0.04);
                if (age % 3 == 0)
                    spawn(x + sx * jitter() * 5, y + h + 0.5, z + sz * jitter() * 5).tile(6).size(1.2f, 3f)
                            .col(argb(0x2A2018, 0.45f), argb(0x2A2018, 0f)).normal().life(45)
                            .vel(jitter() * 0.02, 0.06, jitter() * 0.02);
                if (age % 11 == 0) {
                    double t = jitter() * 5;
                    burst(x + sx * t, y + 1, z + sz * t, 12, 0.18f, 5, 0.7f, argb(p[0], 1f), argb(p[2], 0f), 14, -0.004f);
                }
                break; }
            case "fire_5": { // firestorm: scorch rays, flame vortex, eruptions and falling fire
                // Age 1: nine rays of six scorch patches each, twisting 0.08 rad per step and
                // reaching out in rad/6 steps, delayed 2 per step so they crawl outward; then a
                // ring and a shake.
                if (age == 1) {
                    for (int i = 0; i < 9; i++) {
                        double a = i * Math.PI * 2 / 9 + RANDOM.nextDouble() * 0.3;
                        for (int j = 1; j <= 6; j++) {
                            double rr = rad * j / 6.0;
                            spawn(x + cos(a + j * 0.08) * rr, y + 0.03, z + sin(a + j * 0.08) * rr).tile(0).flat()
                                    .size(0.9f, 0.7f).col(argb(p[1], 0.9f), argb(p[2], 0.2f)).life(f.life).delay(j * 2);
                        }
                    }
                    shock(x, y, z, 0.5f, rad * 2.4f, p[1], 18);
                    VfxManager.INSTANCE.shake(x, y, z, 2f, 15);
                }
                for (int i = 0; i < 5; i++) {
                    // The vortex gets five flames per tick at heights 0 to 6. The orbit radius 0.3
                    // + 0.25·height widens from 0.3 at the base to 1.8 at the top, and flames
                    // above 4 take the light colour.
                    double hh = RANDOM.nextDouble() * 6;
                    spawn(x, y + hh, z).tile(5).size(randRange(0.8f, 1.4f), 0.2f)
                            .col(argb(hh > 4 ? p[0] : p[1], 1f), argb(p[2], 0f)).life(18)
                            .orbit(x, z, RANDOM.nextDouble() * 6.28, 0.3 + hh * 0.25, 0.32, 0.01, 0.12);
                }
                for (int i = 0; i < 6; i++) {
                    // Six jets evenly spaced on 0.9·rad; the whole set rotates 0.07 rad per tick.
                    double a = age * 0.07 + i * Math.PI / 3;
                    spawn(x + cos(a) * rad * 0.9, y, z + sin(a) * rad * 0.9).tile(5).stretch(2.5f).size(1.2f, 0.3f)
                            .col(argb(p[1], 1f), argb(p[2], 0f)).life(14).vel(0, 0.24, 0);
                }
                if (age % 2 == 0) {
                    double a = RANDOM.nextDouble() * Math.PI * 2;
                    spawn(x + cos(a) * rad, y + 0.2, z + sin(a) * rad).tile(0).upright().size(1.8f, 2.6f)
                            .col(argb(p[1], 0.5f), argb(p[2], 0f)).life(10).vel(0, 0.1, 0);
                }
                if (age % 7 == 0) { // ground eruption
                    // A random spot within the radius throws 16 pieces, every third a falling rock
                    // with gravity, plus a small ring.
                    double a = RANDOM.nextDouble() * Math.PI * 2, rr = RANDOM.nextDouble() * rad;
                    double ex = x + cos(a) * rr, ez = z + sin(a) * rr;
                    for (int j = 0; j < 16; j++)
                        spawn(ex + jitter() * 0.4, y, ez + jitter() * 0.4).tile(j % 3 == 0 ? 11 : 5)
                                .size(j % 3 == 0 ? 0.25f : 1.1f, 0.3f)
                                .col(argb(j % 3 == 0 ? 0x301810 : p[0], 1f), argb(p[2], 0f)).life(20)
                                .vel(jitter() * 0.08, randRange(0.3f, 0.5f), jitter() * 0.08).grav(j % 3 == 0 ? 0.03f : 0f)
                                .drag(0.93f);
                    shock(ex, y, ez, 0.2f, 1.8f, p[1], 10);
                }
                if (age % 13 == 5) { // diagonal falling fireball
                    double a = RANDOM.nextDouble() * Math.PI * 2, rr = RANDOM.nextDouble() * rad;
                    double ex = x + cos(a) * rr, ez = z + sin(a) * rr;
                    for (int j = 0; j < 8; j++) {
                        // Fires at ages 5, 18, 31 (age % 13 == 5). Eight points run from 3 across
                        // and 9 up down to the target, delayed one per point so the ball appears
                        // to fall; the burst and ring below have no delay.
                        double t = j / 7.0;
                        spawn(ex + 3 - t * 3, y + 9 - t * 9, ez).tile(0).size(1f, 0.3f)
                                .col(argb(p[0], 1f), argb(p[2], 0f)).life(4).delay(j);
                        spawn(ex + 3 - t * 3, y + 9 - t * 9, ez).tile(5).size(0.9f, 0.2f)
                                .col(argb(p[1], 1f), argb(p[2], 0f)).life(10).delay(j).vel(0, 0.04, 0);
                    }
                    burst(ex, y + 0.3, ez, 16, 0.25f, 5, 0.6f, argb(p[0], 1f), argb(p[2], 0f), 14, 0.01f);
                    shock(ex, y, ez, 0.3f, 2.2f, p[0], 12);
                }
                // One spark per tick, scattered within ±rad and orbiting the centre.
                spawn(x + jitter() * rad * 2, y + RANDOM.nextDouble() * 3, z + jitter() * rad * 2).tile(2).size(0.18f, 0f)
                        .col(argb(p[0], 1f), argb(p[1], 0f)).life(30)
                        .orbit(x, z, RANDOM.nextDouble() * 6.28, RANDOM.nextDouble() * rad, 0.06, 0, 0.05);
                break; }
            case "ice_5": // swirling snow and frost
                // Six per tick, alternating snowflake tile 9 and mist tile 6, at heights up to 3.5
                // and orbiting at 0.3 to 1.0 of the radius.
                for (int i = 0; i < 6; i++)
                    spawn(x, y + RANDOM.nextDouble() * 3.5, z).tile(i % 2 == 0 ? 9 : 6).size(i % 2 == 0 ? 0.25f : 0.8f, 0.3f)
                            .col(i % 2 == 0 ? argb(0xFFFFFF, 1f) : argb(0xE8F6FF, 0.35f), argb(p[1], 0f)).life(40)
                            .orbit(x, z, RANDOM.nextDouble() * 6.28, rad * (0.3 + RANDOM.nextDouble() * 0.7), 0.12, -0.01, -0.03)
                            .spin(0, 0.2f);
                break;
            case "lightning_4": { // arcs jumping along the rim
                if (age % 2 == 0) {
                    // On even ages, an arc between two rim points 0.5 to 1.4 rad apart, at heights
                    // of 0 to 2.
                    double a0 = RANDOM.nextDouble() * Math.PI * 2, a1 = a0 + randRange(0.5f, 1.4f);
                    double h0 = RANDOM.nextDouble() * 2, h1 = RANDOM.nextDouble() * 2;
                    beam(x + cos(a0) * rad, y + h0, z + sin(a0) * rad, x + cos(a1) * rad, y + h1, z + sin(a1) * rad)
                            .width(0.05f).jag(0.3f, 6).col(argb(p[1], 1f)).life(4);
                }
                spawn(x + jitter() * rad * 2, y + RANDOM.nextDouble() * 2, z + jitter() * rad * 2).tile(2).size(0.2f, 0f)
                        .col(argb(p[0], 1f), argb(p[2], 0f)).life(6);
                break; }
            case "nature_4": // pollen drift + falling leaves
                if (age % 2 == 0) {
                    // On even ages, pollen drifting within ±rad and a leaf falling from 4 up.
                    spawn(x + jitter() * rad * 2, y + 0.3 + RANDOM.nextDouble() * 2, z + jitter() * rad * 2).tile(0).size(0.25f)
                            .col(argb(0xE8FF80, 1f), argb(0xE8FF80, 0f)).life(40).vel(jitter() * 0.03, jitter() * 0.02, jitter() * 0.03);
                    spawn(x + jitter() * rad * 2, y + 4, z + jitter() * rad * 2).tile(RANDOM.nextBoolean() ? 8 : 17).size(0.25f)
                            .col(argb(RANDOM.nextBoolean() ? p[1] : 0xFF9AD0, 1f), argb(p[2], 0f)).life(60)
                            .vel(jitter() * 0.02, -0.05, jitter() * 0.02).spin(0, 0.1f);
                }
                break;
            case "nature_5": case "primal_3": case "blood_4":
                if (key.equals("primal_3")) { // dark motes circling
                    // primal_3: three dark motes per tick with a random orbit radius and rate.
                    for (int i = 0; i < 3; i++)
                        spawn(x, y + 0.5 + RANDOM.nextDouble() * 1.5, z).tile(1).size(0.12f).col(argb(0x1A2008, 1f)).normal()
                                .life(15).orbit(x, z, RANDOM.nextDouble() * 6.28, rad * RANDOM.nextDouble(), randRange(-0.3f, 0.3f), 0,
                                        jitter() * 0.05);
                } else if (key.equals("blood_4")) { // blood mist + dripping drops
                    // blood_4: one mist cloud and one dripping drop per tick.
                    spawn(x + jitter() * rad * 2, y + RANDOM.nextDouble() * 1.5, z + jitter() * rad * 2).tile(6).size(1.2f, 2.2f)
                            .col(argb(p[1], 0.45f), argb(p[2], 0f)).normal().life(40).vel(jitter() * 0.02, 0.005, jitter() * 0.02);
                    spawn(x + jitter() * rad * 2, y + 2, z + jitter() * rad * 2).tile(10).size(0.15f).col(argb(p[1], 1f))
                            .normal().life(20).grav(0.02f);
                } else { // vine coils rising + circling leaves
                    // The remaining key, nature_5: every third tick a ten-segment coil climbing to
                    // 2.5 at 0.7·rad, plus a circling leaf on every tick.
                    if (age % 3 == 0) {
                        double a = RANDOM.nextDouble() * Math.PI * 2;
                        for (int i = 0; i < 10; i++) {
                            double t = i / 9.0;
                            spawn(x + cos(a) * rad * 0.7 + sin(t * 4) * 0.3, y + t * 2.5,
                                    z + sin(a) * rad * 0.7 + cos(t * 4) * 0.3).tile(1).size(0.3f)
                                    .col(argb(0x3A6A20, 1f), argb(0x2A4A18, 0f)).normal().life(14 + i).fadeIn(0.2f);
                        }
                    }
                    spawn(x, y + RANDOM.nextDouble() * 3, z).tile(8).size(0.25f).col(argb(p[1], 1f), argb(p[2], 0f)).life(30)
                            .orbit(x, z, RANDOM.nextDouble() * 6.28, rad * 0.8, 0.1, 0, 0.02);
                }
                break;
            case "air_3": case "air_5": { // vortex; air_5 is a tall tornado with debris
                boolean tornado = key.equals("air_5");
                for (int i = 0; i < (tornado ? 8 : 4); i++) {
                    // The tornado samples heights up to 7 with an orbit radius of 0.4 + 0.35·h, so
                    // the funnel widens from 0.4 to about 2.85. air_3 keeps heights up to 2.5 and
                    // radii between 0.2 and 1.0 of rad.
                    double h = RANDOM.nextDouble() * (tornado ? 7 : 2.5);
                    double rr = tornado ? (0.4 + h * 0.35) : rad * (0.2 + RANDOM.nextDouble() * 0.8);
                    spawn(x, y + h, z).tile(i % 3 == 0 ? 19 : 23).size(tornado ? 0.9f : 0.6f, 0.4f)
                            .col(argb(p[0], 0.75f), argb(p[1], 0f)).life(20)
                            .orbit(x, z, RANDOM.nextDouble() * 6.28, rr, 0.35, tornado ? 0.0 : -0.02, 0.02);
                }
                // Tornado debris on even ages, orbiting 1 to 3 out.
                if (tornado && age % 2 == 0)
                    spawn(x, y + RANDOM.nextDouble() * 4, z).tile(RANDOM.nextBoolean() ? 11 : 8).size(0.2f)
                            .col(argb(0x8A7058, 1f)).normal().life(30)
                            .orbit(x, z, RANDOM.nextDouble() * 6.28, 1 + RANDOM.nextDouble() * 2, 0.3, 0, 0.05);
                break; }
            case "light_4": { // light shafts along the rim + rising motes
                // Every third tick a 4-tall shaft from a random rim point, plus one rising mote
                // per tick.
                if (age%3==0){ double a=RANDOM.nextDouble()*Math.PI*2; beam(x+Math.cos(a)*rad, y, z+Math.sin(a)*rad, x+Math.cos(a)*rad, y+4, z+Math.sin(a)*rad).width(0.18f).col(argb(p[1],0.8f)).life(12); }
                spawn(x+jitter()*rad*2, y, z+jitter()*rad*2).tile(2).size(0.2f,0f).col(argb(p[0],1f),argb(p[1],0f)).life(30).vel(0,0.06,0); break; }
            case "shadow_5": // black core with motes spiralling inward
                // The core and glow have life 2 and are respawned each tick, while the six motes
                // start on the full radius.
                spawn(x,y+1.5,z).tile(1).size(2f).col(argb(0x000000,1f)).normal().life(2);
                glow(x,y+1.5,z,3.2f,p[1],0.7f,2);
                for (int i=0;i<6;i++) spawn(x,y+1.5+jitter()*0.3,z).tile(i%2==0?0:23).size(0.3f,0.05f).col(argb(p[0],1f),argb(p[1],0f)).life(30).orbit(x,z,RANDOM.nextDouble()*6.28,rad,0.2,-rad/30.0,0);
                if (age%3==0) beam(x,y+1.5,z, x+jitter()*rad*2,y+1.5+jitter()*2,z+jitter()*rad*2).width(0.05f).jag(0.3f,6).col(argb(p[1],1f)).life(4);
                break;
            // No per-tick visuals for these keys; they are drawn by once and impact.
            case "lightning_5": case "golden_6": return; // drawn as strikes on impact
            case "eclipse_4": case "eclipse_5": { // dark flames on a ring (eclipse_5: on a dome)
                boolean dome = key.equals("eclipse_5");
                for (int i = 0; i < (dome ? 5 : 3); i++) {
                    double a = RANDOM.nextDouble() * Math.PI * 2;
                    // For eclipse_5, b is an elevation in 0..π/2, so (cos a·cos b, sin b, sin
                    // a·cos b)·rad lands on a hemisphere; eclipse_4 keeps b = 0 and picks a height
                    // of 0 to 1.8 on the rim instead.
                    double b = dome ? RANDOM.nextDouble() * 1.5708 : 0.0;
                    double px = x + cos(a) * rad * cos(b);
                    double py = y + (dome ? sin(b) * rad : RANDOM.nextDouble() * 1.8);
                    double pz = z + sin(a) * rad * cos(b);
                    spawn(px, py, pz).tile(5).size(0.7f, 0.2f).col(argb(0x000000, 0.95f), argb(0x200030, 0f)).normal().life(14)
                            .vel(0, 0.06, 0);
                    spawn(px, py, pz).tile(0).size(0.9f, 0.2f).col(argb(p[1], 0.5f), argb(p[1], 0f)).life(10);
                }
                // A red spark on about one tick in three.
                if (RANDOM.nextInt(3) == 0)
                    spawn(x + jitter() * rad * 2, y + RANDOM.nextDouble() * 2, z + jitter() * rad * 2).tile(2).size(0.15f, 0f)
                            .col(argb(0xFF4060, 1f), argb(p[1], 0f)).life(16).vel(0, 0.04, 0);
                break; }
            default: { // catch-all drifting motes
                // Any other active key: one rising mote per tick within ±rad, 0 to 1.5 up.
                spawn(x+jitter()*rad*2, y+RANDOM.nextDouble()*1.5, z+jitter()*rad*2).tile(2).size(0.2f,0f).col(argb(p[0],1f),argb(p[1],0f)).life(20).vel(0,0.04,0);
            }
        }
    }

    // ====================================================================
    // ---- staff tip glow ----
    public void staffTip(SpellGroup g, double x, double y, double z, boolean casting, Vec3d look, int age) {
        // Colour comes from PAL by group. The pulsing glow is respawned on every call, its size
        // swinging between 0.37 and 0.47 with sin(0.3·age).
        int[] p = PAL[g.ordinal()];
        spawn(x,y,z).tile(0).size(0.42f+0.05f*(float)Math.sin(age*0.3),0.3f)
                .col(argb(p[1],0.55f),argb(p[1],0f)).life(2);
        if (age % 3 == 0) {
            // Every third age a mote in the group's tile; shadow, earth and eclipse add normal(),
            // and water and earth light gravity.
            int tile = tipTile(g);
            Vfx v = spawn(x+jitter()*0.15,y+jitter()*0.15,z+jitter()*0.15).tile(tile)
                    .size(0.16f,0.04f).col(argb(p[0],1f),argb(p[1],0f)).life(14+RANDOM.nextInt(10))
                    .vel(jitter()*0.01, 0.012+RANDOM.nextDouble()*0.015, jitter()*0.01)
                    .spin(RANDOM.nextFloat()*6f,(float) jitter()*0.2f);
            if (g==SpellGroup.SHADOW||g==SpellGroup.EARTH||g==SpellGroup.ECLIPSE) v.normal();
            if (g==SpellGroup.WATER||g==SpellGroup.EARTH) v.grav(0.004f);
        }
        // orbiting sparkles
        if (age % 9 == 0) spawn(x,y,z).orbit(x,z,RANDOM.nextDouble()*6.28,0.22,0.25,0,0.004).tile(1).size(0.08f).col(argb(p[0],1f),argb(p[0],0f)).life(16);
        // While casting, each call adds a flash, a ring on the plane facing look, and 14 sparks;
        // even sparks use tile 2 and odd ones the group tile.
        if (casting) {
            spawn(x,y,z).tile(0).size(0.3f,1.6f).col(argb(0xFFFFFF,0.9f),argb(p[1],0f)).life(6);
            spawn(x,y,z).tile(4).plane(look.field_72450_a,look.field_72448_b,look.field_72449_c)
                    .size(0.2f,1.4f).col(argb(p[0],0.9f),argb(p[1],0f)).life(8);
            int tile = tipTile(g);
            for (int i=0;i<14;i++){
                double a=RANDOM.nextDouble()*Math.PI*2, el=Math.acos(2*RANDOM.nextDouble()-1);
                float sp=randRange(0.05f,0.14f);
                // Spherical directions from the same acos trick as burst, at speed 0.05 to 0.14,
                // plus 0.08 of look, so most sparks lean toward the look direction.
                Vfx v = spawn(x,y,z).vel(Math.sin(el)*Math.cos(a)*sp + look.field_72450_a*0.08,
                                Math.cos(el)*sp + look.field_72448_b*0.08, Math.sin(el)*Math.sin(a)*sp + look.field_72449_c*0.08)
                        .tile(i%2==0?2:tile).size(0.18f,0.02f).col(argb(p[0],1f),argb(p[1],0f))
                        .life(10+RANDOM.nextInt(8)).drag(0.9f);
                if (g==SpellGroup.SHADOW||g==SpellGroup.ECLIPSE) v.normal();
            }
        }
    }
    private static int tipTile(SpellGroup g) {
        // Groups with no case here, ARCANE and NECRO among the palette groups, get a random rune
        // tile from 12 to 15 on each call, which also draws a RANDOM value that the fixed cases do
        // not.
        switch (g) {
            case FIRE: case GOLDEN: return 5;
            case WATER: return 18; case ICE: return 9; case LIGHTNING: return 2;
            case NATURE: case PRIMAL: return 8; case EARTH: return 11;
            case AIR: return 19; case LIGHT: case ASTRAL: return 3;
            case SHADOW: case ECLIPSE: return 6; case BLOOD: return 10;
            default: return 12 + RANDOM.nextInt(4);
        }
    }
}
