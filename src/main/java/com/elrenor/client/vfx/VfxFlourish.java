/*
 * Anchors a spell's visual flourish at its caster and hands it to a per-element effect class,
 * alongside private builders that stack particles (P), beams (B) and composite VfxShapes around
 * that anchor. cast asks caster for a live player near the spell field, then falls back to the
 * static REC_CASTER array, then to the field's own position and yaw. Because each coordinate and
 * the yaw test the same two conditions in the same order, all four values come from one source.
 * The builders take a yaw-derived forward vector, a point 0.7 behind the caster and the tier
 * index, which unlocks extra layers at fixed thresholds. Setting REC_CASTER turns off the
 * live-player lookup entirely.
 */
package com.elrenor.client.vfx;

import com.elrenor.magic.EntitySpellField;
import com.elrenor.magic.SpellDef;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;

/**
 * Per-element spell flourishes around the caster, growing with the spell's tier.
 * Caster-relative points use the live player or, when set, the recorded caster position.
 */
final class VfxFlourish {
    /**
     * Holds only static members, so the private constructor keeps it from being instantiated.
     */
    private VfxFlourish() {}

    /**
     * 24-bit RGB values that are combined with an alpha through VfxShapes.A before use.
     */
    private static final int WHITE = 0xFFFFFF, BLACK = 0x000000, GOLD = 0xFFD050;

    /** Recorded caster position and yaw: {x, y, z, yaw}; null when none is recorded. */
    static double[] REC_CASTER;

    /**
     * Returns null on purpose while REC_CASTER is set, so cast uses the recorded values instead.
     * It also returns null when there is no client instance or no loaded world. The 3.5 radius is
     * measured from the spell field, so a caster farther away than that falls back to the field
     * position.
     */
    static EntityPlayer caster(EntitySpellField f) {
        // Nearest player within 3.5 blocks of the field, unless a recorded caster position is set.
        if (VfxFlourish.REC_CASTER == null && Minecraft.func_71410_x() != null && Minecraft.func_71410_x().field_71441_e != null)
            return Minecraft.func_71410_x().field_71441_e.func_184137_a(f.field_70165_t, f.field_70163_u, f.field_70161_v, 3.5, false);
        return null;
    }

    /** Dispatches the flourish for the spell's element group. */
    static void cast(EntitySpellField spell, SpellDef def, int[] c) {
        // cs may be null here. The yaw on the next line is in degrees, and Math.toRadians converts
        // it before the trigonometry below.
        EntityPlayer cs = caster(spell);
        // Caster position and look: the live player, else the recorded caster, else the spell field itself.
        double look = Math.toRadians(cs != null ? cs.field_70761_aq : (VfxFlourish.REC_CASTER != null ? VfxFlourish.REC_CASTER[3] : spell.yaw));
        double cx = cs != null ? cs.field_70165_t : (VfxFlourish.REC_CASTER != null ? VfxFlourish.REC_CASTER[0] : spell.field_70165_t);
        // Only the spell-field fallback lowers y, by 1.2; the live player's y and the recorded y
        // are used as they are.
        double cy = cs != null ? cs.field_70163_u : (VfxFlourish.REC_CASTER != null ? VfxFlourish.REC_CASTER[1] : spell.field_70163_u - 1.2);
        double cz = cs != null ? cs.field_70161_v : (VfxFlourish.REC_CASTER != null ? VfxFlourish.REC_CASTER[2] : spell.field_70161_v);
        // With look = 0 the forward vector is (0, 1), or +z; with look = 90 degrees it is (-1, 0),
        // or -x.
        double fx = -VfxShapes.sin(look), fz = VfxShapes.cos(look); // forward
        // With look = 0 this gives bz = cz - 0.7, which is the anchor for wings, suns and moons.
        double bx = cx - fx * 0.7, bz = cz - fz * 0.7; // behind the caster
        int n = def.index; // tier
        // Tier 0 gives 0.7, tier 5 gives 0.7 + 0.6 = 1.3.
        float sz = 0.7f + n * 0.12f; // size scale grows with tier

        // Each element class receives the possibly-null player plus the resolved position and
        // radian yaw, so it can draw without a player. A group with no case here draws nothing.
        switch (def.group) { case FIRE: VfxFire.cast(cs, cx, cy, cz, look, def); break; case WATER: VfxWater.cast(cs, cx, cy, cz, look, def); break; case ICE: VfxIce.cast(cs, cx, cy, cz, look, def); break;
            case LIGHTNING: VfxBolt.cast(cs, cx, cy, cz, look, def); break; case NATURE: VfxNature.cast(cs, cx, cy, cz, look, def); break; case EARTH: VfxEarth.cast(cs, cx, cy, cz, look, def); break;
            case AIR: VfxAir.cast(cs, cx, cy, cz, look, def); break; case LIGHT: VfxLight.cast(cs, cx, cy, cz, look, def); break; case GOLDEN: VfxGolden.cast(cs, cx, cy, cz, look, def); break;
            case SHADOW: VfxShadow.cast(cs, cx, cy, cz, look, def); break; case ARCANE: VfxArcane.cast(cs, cx, cy, cz, look, def); break; case ASTRAL: VfxAstral.cast(cs, cx, cy, cz, look, def); break;
            case BLOOD: VfxBlood.cast(cs, cx, cy, cz, look, def); break; case PRIMAL: VfxPrimal.cast(cs, cx, cy, cz, look, def); break; case ECLIPSE: VfxEclipse.cast(cs, cx, cy, cz, look, def); break;
            case NECRO: VfxNecro.cast(cs, cx, cy, cz, look, def); break;
        }
    }

    /** A focused spiral of small looping tiles climbing around the caster. */
    private static void spiral(double cx, double cy, double cz, int count, int strip, float sz, int c0, int c1, double radius, boolean soft) {
        // Start angles are evenly spaced, for example 36 degrees apart when count is 10. delay(i %
        // 6) releases the tiles in six staggered waves.
        for (int i = 0; i < count; i++) {
            // Colour fades from c0 at full alpha to c1 at zero alpha. Lifetime is 22 ticks plus a
            // random ri(8) term, so the tiles do not vanish together.
            Vfx p = VfxShapes.P(cx, cy + 0.1, cz).tile(strip).size(sz, sz * 0.3f).col(VfxShapes.A(c0, 1f), VfxShapes.A(c1, 0f))
                    .life(22 + VfxShapes.ri(8)).orbit(cx, cz, i * Math.PI * 2.0 / count, radius, 0.22, 0.01, 0.1).delay(i % 6).spin((float) VfxShapes.rnd() * 6f, 0.1f);
            // Soft ribbons are requested by the water, shadow, blood and eclipse builders.
            if (soft) p.normal();
        }
    }

    /** FIRE: ember spiral, a flame gout, wings, then meteors and a phoenix at higher tiers. */
    private static void fire(double cx, double cy, double cz, double bx, double bz, double look, double fx, double fz, int n, float sz, int[] c) {
        // The count grows 3 per tier, so tier 0 gives 10 embers and tier 4 gives 22.
        spiral(cx, cy, cz, 10 + n * 3, 5, 0.5f, c[0], c[2], 0.8, false); // ember spiral
        VfxShapes.P(cx, cy + 0.05, cz).tile(4).flat().size(0.4f, 2.4f * sz).col(VfxShapes.A(c[1], 0.9f), VfxShapes.A(c[2], 0f)).life(14); // flame gout
        // Span grows 0.25 per tier, and the sixth argument rises from 3 to 4 at tier 4.
        if (n >= 1) VfxShapes.wings(bx, cy + 1.45, bz, look, 1.2 + n * 0.25, n >= 4 ? 4 : 3, c[0], c[1], c[2], 5, 16, 0.55f * sz, 12 + n, 0, false);
        // Meteor count is min(5, n - 1): tier 3 gives 2 and tier 6 and above give 5.
        if (n >= 3) for (int j = 0; j < Math.min(5, n - 1); j++) {
            // k spreads the meteors sideways at -6, -3, 0, 3 and 6 along the axis (-fz, fx). Each
            // starts 10 blocks behind the point behind the caster and ends 16 blocks further
            // forward, dropping from cy + 14 + j to cy + 4 + j.
            double k = (j - 2) * 3, sx0 = bx - fz * k - fx * 10, sz0 = bz + fx * k - fz * 10; // meteors
            VfxShapes.meteor(sx0, cy + 14 + j, sz0, sx0 + fx * 16, cy + 4 + j, sz0 + fz * 16, 14, 1f + n * 0.1f, c[0], c[1], c[2], j * 3);
        }
        // Scale starts at 1.3 at tier 5 and adds 0.2 for each tier above that.
        if (n >= 5) VfxShapes.phoenix(bx, cy + 2.6, bz, look, 1.3f + (n - 5) * 0.2f, c[0], c[1], c[2], 4);
    }

    /** WATER: layered rings + spiraling droplet ribbon + a rising sea serpent. */
    private static void water(double cx, double cy, double cz, double bx, double bz, double look, double fx, double fz, int n, float sz, int[] c) {
        // Three ground rings of size 1.6, 2.6 and 3.6 times sz, living 12, 16 and 20 ticks and
        // starting at delays 0, 2 and 4.
        for (int k = 0; k < 3; k++) VfxShapes.P(cx, cy + 0.05, cz).tile(4).flat().size(0.4f, (1.6f + k) * sz).col(VfxShapes.A(c[0], 0.8f), VfxShapes.A(c[1], 0f)).life(12 + k * 4).delay(k * 2);
        spiral(cx, cy, cz, 12 + n * 3, 10, 0.28f, c[0], c[1], 0.9, true); // droplet ribbon
        // Helix steps 0.35 rad and 0.07 up per point. At tier 2 its 42 points climb 2.87 blocks in
        // about 2.3 turns. Every fourth point uses tile 18 and every sixth is white.
        if (n >= 2) for (int j = 0; j < 30 + n * 6; j++) { double a = j * 0.35, r = 1.1, h = j * 0.07; VfxShapes.P(cx + VfxShapes.cos(a) * r, cy + h, cz + VfxShapes.sin(a) * r).tile(j % 4 == 0 ? 18 : 10).size(0.45f, 0.2f).col(VfxShapes.A(j % 6 == 0 ? WHITE : c[1], 0.95f), VfxShapes.A(c[2], 0f)).normal().life(14).delay(j / 3); }
        // Placed a further 1.5 behind the behind-point, so 2.2 blocks behind the caster.
        if (n >= 4) VfxShapes.serpent(bx - fx * 1.5, cy, bz - fz * 1.5, fx, fz, 3.0 + n * 0.4, 3.0 + n * 0.3, c[1], c[0], 0xFFE060, 2, true); // rising sea serpent
    }

    /** ICE: crescent blade glints + a radial ward + rising shards. */
    private static void ice(double cx, double cy, double cz, double bx, double bz, double look, int n, float sz, int[] c) {
        // 8 + 2n blades on a circle of radius 0.9 times sz. Each blade's tilt varies by up to 0.4
        // around -1.5708 according to its angle.
        for (int j = 0; j < 8 + n * 2; j++) { double a = j * Math.PI * 2 / (8 + n * 2), r = 0.9; VfxShapes.P(cx + VfxShapes.cos(a) * r * sz, cy + 0.35, cz + VfxShapes.sin(a) * r * sz).tile(7).upright().spin(-1.5708f + (float) (VfxShapes.cos(a) * 0.4), 0f).size(0.15f, 0.6f + n * 0.08f).col(VfxShapes.A(WHITE, 0.95f), VfxShapes.A(c[1], 0f)).life(18).delay(j % 4); }
        spiral(cx, cy, cz, 8 + n * 2, 9, 0.3f, WHITE, c[1], 0.7, false); // icy spiral
        // A crown of seven shards on a 0.35 radius at head height, 2.2 up.
        if (n >= 2) for (int j = 0; j < 7; j++) { double a = j * Math.PI * 2 / 7; VfxShapes.P(cx + VfxShapes.cos(a) * 0.35, cy + 2.2, cz + VfxShapes.sin(a) * 0.35).tile(7).upright().spin(-1.5708f, 0f).size(0.1f, 0.5f).col(VfxShapes.A(WHITE, 1f), VfxShapes.A(c[1], 0f)).life(20).delay(2); }
        if (n >= 4) VfxShapes.wings(bx, cy + 1.45, bz, look, 1.4 + n * 0.2, 3, WHITE, c[0], c[1], 7, 7, 0.5f * sz, 14, 0, false); // ice veil
        // Even indices are small white tile-9 flakes and odd indices are wide faint tile-6 veils,
        // all orbiting at random start angles.
        if (n >= 6) for (int j = 0; j < 40; j++) VfxShapes.P(cx, cy + VfxShapes.rnd() * 3, cz).tile(j % 2 == 0 ? 9 : 6).size(j % 2 == 0 ? 0.3f : 1f, 1.5f).col(VfxShapes.A(j % 2 == 0 ? WHITE : 0xE8F6FF, j % 2 == 0 ? 1f : 0.35f), VfxShapes.A(c[1], 0f)).life(30).orbit(cx, cz, VfxShapes.rnd() * 6.28, 1.5 + VfxShapes.rnd() * 2, 0.15, 0, 0.02); // flurry
    }

    /** LIGHTNING: forked bolts + sky filament + target lash. */
    private static void lightning(double cx, double cy, double cz, double bx, double bz, double look, int n, float sz, int[] c) {
        // 3 + n bolts run from chest height to random nearby ground points, alternating white and
        // c[1]. Each lasts only 5 ticks.
        for (int j = 0; j < 3 + n; j++) VfxShapes.B(cx, cy + 1.2, cz, cx + VfxShapes.r() * 3, cy + VfxShapes.rnd() * 0.3, cz + VfxShapes.r() * 3).width(0.04f).jag(0.3f, 5).col(VfxShapes.A(j % 2 == 0 ? WHITE : c[1], 1f)).life(5);
        // The cloud loop makes 14 + 2n puffs at height 5. The single filament after it sits
        // outside the loop, so it is drawn once per cast.
        if (n >= 2) { for (int j = 0; j < 14 + n * 2; j++) VfxShapes.P(cx + VfxShapes.r() * 3, cy + 5 + VfxShapes.r() * 0.6, cz + VfxShapes.r() * 3).tile(6).size(1.6f, 2.4f).col(VfxShapes.A(0x404858, 0.85f), VfxShapes.A(0x303840, 0f)).normal().life(26).fadeIn(0.2f); VfxShapes.B(cx + VfxShapes.r(), cy + 5, cz + VfxShapes.r(), cx, cy + 1.4, cz).width(0.12f).jag(0.4f, 8).col(VfxShapes.A(WHITE, 1f)).life(6); }
        // s = -1 and +1 mirror the arcs. (wx, wz) = (-cos look, -sin look) is perpendicular to the
        // forward vector, whose dot product with it is zero. The third arc on each side dips by
        // 1.2.
        if (n >= 4) for (int s = -1; s <= 1; s += 2) { double wx = -VfxShapes.cos(look), wz = -VfxShapes.sin(look); for (int k = 0; k < 3; k++) VfxShapes.B(bx, cy + 1.5, bz, bx + wx * s * (2.0 + k * 0.6) - VfxShapes.sin(look) * -0.3, cy + 1.9 + k * 0.5 - (k == 2 ? 1.2 : 0), bz + wz * s * (2.0 + k * 0.6)).width(0.07f).jag(0.35f, 6).col(VfxShapes.A(k == 0 ? WHITE : c[1], 1f)).life(10); }
        // At tier 6 and above, a wide bolt falls from 18 above, with a shock ring and camera shake
        // at the caster.
        if (n >= 6) { VfxShapes.B(cx + 2, cy + 18, cz + 1, cx, cy, cz).width(0.5f).jag(0.8f, 14).col(VfxShapes.A(0xC8D8FF, 1f)).life(8); VfxScripts.shock(cx, cy, cz, 0.3f, 5, c[1], 12); VfxManager.INSTANCE.shake(cx, cy, cz, 1.2f, 8); }
    }

    /**
     * The vine count is 3 + n / 2 with integer division, so tiers 0 and 1 give 3 vines and tiers 2
     * and 3 give 4. Each vine has 12 points twisting 2.5 rad up to 2.2 high, and every fourth
     * point is a leaf. The flower ring at tier 2 places 10 blooms 36 degrees apart.
     */
    private static void nature(double cx, double cy, double cz, double bx, double bz, int n, float sz, int[] c) {
        // Vines spiraling up from the ground around the caster.
        for (int k = 0; k < 3 + n / 2; k++) { double a = k * Math.PI * 2 / (3 + n / 2); for (int j = 0; j < 12; j++) { double t = j / 11.0, r = 0.8, ang = a + t * 2.5; VfxShapes.P(cx + VfxShapes.cos(ang) * r, cy + t * 2.2, cz + VfxShapes.sin(ang) * r).tile(j % 4 == 3 ? 8 : 1).size(j % 4 == 3 ? 0.3f : 0.2f).col(VfxShapes.A(j % 4 == 3 ? c[1] : 0x3A6A20, 1f), VfxShapes.A(c[2], 0f)).normal().life(18).delay(j / 2).fadeIn(0.2f); } }
        // A ring of flowers on the ground.
        if (n >= 2) for (int j = 0; j < 10; j++) { double ang = j * Math.PI / 5.0; VfxShapes.P(cx + VfxShapes.cos(ang) * 1.4 * sz, cy + 0.05, cz + VfxShapes.sin(ang) * 1.4 * sz).tile(17).flat().size(0.1f, 0.6f).col(VfxShapes.A(j % 2 == 0 ? 0xFF9AD0 : 0xFFF080, 1f), VfxShapes.A(c[1], 0f)).life(30).delay(j / 2).spin((float) ang, 0.02f); }
        // Tree height grows 0.3 per tier from a base of 3.5.
        if (n >= 5) VfxShapes.tree(bx, cy, bz, 3.5f + n * 0.3f, 0x5A3A1A, c[1], 0xE8FF80, 30);
    }

    private static void earth(double cx, double cy, double cz, double bx, double bz, double look, int n, float sz, int[] c) {
        // 6 + 2n rubble chunks start at random angles. Their size is VfxShapes.f(0.25f, 0.45f)
        // scaled by sz, and their colours alternate between c[1] and c[2].
        for (int j = 0; j < 6 + n * 2; j++) { double a = VfxShapes.rnd() * Math.PI * 2; VfxShapes.P(cx, cy + 0.2, cz).tile(11).size(VfxShapes.f(0.25f, 0.45f) * sz).col(VfxShapes.A(j % 2 == 0 ? c[1] : c[2], 1f)).normal().life(24).orbit(cx, cz, a, 1.0 + VfxShapes.rnd() * 0.5, 0.15, 0, 0.06).spin(0f, 0.2f); }
        VfxScripts.shock(cx, cy, cz, 0.3f, 2.0f * sz, c[0], 12);
        // With a = look + pi, the point (cx - sin a, cz + cos a) lies behind the caster, 2.2 away.
        // For tier 2 the angle offsets are -0.5, 0, 0.5 and 1.0 rad. Each pillar stacks 3 + n / 2
        // segments 0.5 apart, each 0.04 smaller, and delay k + j makes them rise in sequence.
        if (n >= 2) for (int k = 0; k < 3 + n / 2; k++) { double a = look + Math.PI + (k - (2 + n / 4) / 2.0) * 0.5, px = cx - VfxShapes.sin(a) * 2.2, pz = cz + VfxShapes.cos(a) * 2.2; for (int j = 0; j < 3 + n / 2; j++) VfxShapes.P(px, cy + j * 0.5, pz).tile(11).size(0.6f - j * 0.04f).col(VfxShapes.A(c[j % 2 == 0 ? 1 : 2], 1f)).normal().life(24 - j).delay(k + j).fadeIn(0.1f); }
        // Shake strength is 1.5 + 0.2n, which is 2.5 at tier 5.
        if (n >= 5) VfxManager.INSTANCE.shake(cx, cy, cz, 1.5f + n * 0.2f, 10);
    }

    private static void air(double cx, double cy, double cz, double bx, double bz, double look, int n, float sz, int[] c) {
        // 14 + 3n white-to-c[1] tiles on a radius of 1.0.
        spiral(cx, cy, cz, 14 + n * 3, 23, 0.45f, WHITE, c[1], 1.0, false);
        if (n >= 2) VfxShapes.wings(bx, cy + 1.45, bz, look, 1.3 + n * 0.2, 3, WHITE, c[0], c[1], 16, 16, 0.5f * sz, 12, 0, false);
        // The orbit radius widens with height as 0.4 + 0.35h, so a tile at h = 5 circles at 2.15,
        // which gives a funnel shape.
        if (n >= 5) for (int j = 0; j < 30; j++) { double h = VfxShapes.rnd() * 5; VfxShapes.P(cx, cy + h, cz).tile(j % 3 == 0 ? 19 : 23).size(0.7f, 0.3f).col(VfxShapes.A(WHITE, 0.7f), VfxShapes.A(c[1], 0f)).life(16).orbit(cx, cz, VfxShapes.rnd() * 6.28, 0.4 + h * 0.35, 0.4, 0, 0.04); } // tornado
    }

    /**
     * gold switches the halo and wing colours to GOLD and adds a mini sun. Otherwise the colours
     * come from c.
     */
    private static void light(double cx, double cy, double cz, double bx, double bz, double look, int n, float sz, int[] c, boolean gold) {
        VfxShapes.P(cx, cy + 2.3, cz).tile(4).flat().size(0.3f, 0.9f).col(VfxShapes.A(gold ? GOLD : c[1], 1f), VfxShapes.A(c[1], 0f)).life(20);
        spiral(cx, cy, cz, 10 + n * 2, gold ? 2 : 3, 0.3f, WHITE, c[1], 0.8, false);
        if (gold) VfxShapes.sun(bx, cy + 2.6, bz, 1.4f + n * 0.15f, 0xFFF4C0, GOLD, false, 18, 0); // mini sun
        if (n >= 1) VfxShapes.wings(bx, cy + 1.5, bz, look, 1.3 + n * 0.22, n >= 4 ? 4 : 3, gold ? GOLD : WHITE, WHITE, gold ? 0xFFE890 : c[1], 16, 16, 0.55f * sz, 14 + n, 0, false);
        // At tier 4 and above, a vertical beam drops from 14 above, 0.08 wider per tier, together
        // with a burst of 20 + 4n sparks at chest height.
        if (n >= 4) { VfxShapes.B(cx, cy + 14, cz, cx, cy, cz).width(0.8f + n * 0.08f).col(VfxShapes.A(gold ? GOLD : c[0], 0.6f)).life(14); VfxScripts.burst(cx, cy + 1.6, cz, 20 + n * 4, 0.25f, 16, 0.35f, VfxShapes.A(WHITE, 1f), VfxShapes.A(c[1], 0f), 30, 0.004f); }
    }

    private static void shadow(double cx, double cy, double cz, double bx, double bz, double look, int n, float sz, int[] c) {
        // Alpha 0.8 fading to 0 on colour 0 gives a dark ground ring 3.0 times sz across.
        VfxShapes.P(cx, cy + 0.04, cz).tile(0).flat().size(0.4f, 3.0f * sz).col(VfxShapes.A(0, 0.8f), VfxShapes.A(0, 0f)).normal().life(20); // dread ring
        // 4 + n upright spikes at radius 1.0 plus up to rnd() * 1.2. They drift up 0.04 per tick
        // with random start delays.
        for (int j = 0; j < 4 + n; j++) { double a = VfxShapes.rnd() * Math.PI * 2, r = 1.0 + VfxShapes.rnd() * 1.2; VfxShapes.P(cx + VfxShapes.cos(a) * r, cy + 0.5, cz + VfxShapes.sin(a) * r).tile(26).upright().spin(-1.5708f, 0f).size(0.3f, 1.2f).col(VfxShapes.A(0x1A0828, 1f), VfxShapes.A(0, 0f)).normal().life(16).vel(0, 0.04, 0).delay(VfxShapes.ri(5)); }
        // Fades from c[2] to colour 0.
        spiral(cx, cy, cz, 8 + n * 2, 6, 0.7f, c[2], 0, 0.8, true);
        // 3 + n / 2 specks scattered around the point behind the caster at 1.5 and more above the
        // ground.
        if (n >= 2) for (int j = 0; j < 3 + n / 2; j++) VfxShapes.P(bx + VfxShapes.r() * 3, cy + 1.5 + VfxShapes.rnd() * 1.5, bz + VfxShapes.r() * 3).tile(21).size(0.1f, 0.5f).col(VfxShapes.A(c[0], 1f), VfxShapes.A(c[1], 0f)).life(18).delay(VfxShapes.ri(8));
        if (n >= 4) VfxShapes.moon(bx, cy + 3.8, bz, 2.0f + n * 0.2f, 0xE0B0FF, c[1], true, 22, 0.02, 0);
    }

    private static void arcane(double cx, double cy, double cz, double bx, double bz, double look, double fx, double fz, int n, float sz, int[] c) {
        // There are 2 + n / 3 stacked rings, 0.8 apart, each holding 8 runes 45 degrees apart.
        // Even rings orbit at 0.15 and odd rings at -0.15, so neighbouring rings counter-rotate.
        // The tile cycles through 12 to 15.
        for (int k = 0; k < 2 + n / 3; k++) for (int j = 0; j < 8; j++) { double a = j * Math.PI / 4; VfxShapes.P(cx, cy + 0.3 + k * 0.8, cz).tile(12 + ((j + k) % 4)).size(0.3f).col(VfxShapes.A(c[0], 1f), VfxShapes.A(c[1], 0f)).life(22).orbit(cx, cz, a, 1.0 + k * 0.2, k % 2 == 0 ? 0.15 : -0.15, 0, 0).delay(k * 2); }
        // The sigil planes face along the forward vector and step back 0.5 per index. Their size
        // grows 0.6 per index, and even and odd sigils alternate tile, colour and spin direction.
        if (n >= 2) for (int k = 0; k < 2 + n / 3; k++) VfxShapes.P(bx - fx * k * 0.5, cy + 1.6, bz - fz * k * 0.5).tile(k % 2 == 0 ? 101 : 100).plane(fx, 0, fz).size(0.3f, (2.2f + k * 0.6f) * sz).col(VfxShapes.A(c[k % 2 == 0 ? 1 : 0], 0.85f), VfxShapes.A(c[1], 0f)).life(18).delay(k * 2).spin(0f, k % 2 == 0 ? 0.15f : -0.15f);
        if (n >= 5) VfxShapes.P(bx, cy + 3.4, bz).tile(21).size(0.3f, 2.6f).col(VfxShapes.A(c[0], 1f), VfxShapes.A(c[1], 0f)).life(20);
    }

    private static void astral(double cx, double cy, double cz, double bx, double bz, double look, double fx, double fz, int n, float sz, int[] c) {
        // Constellation: stars linked by thin beams above and behind the caster.
        double sx = -VfxShapes.cos(look), sz2 = -VfxShapes.sin(look);
        // Each pair is {sideways offset along (sx, sz2), height above cy}.
        double[][] pts = {{-1.6,3.0},{-0.7,3.6},{0.3,3.2},{1.2,3.8},{1.9,2.9},{0.6,2.4}};
        // Every star after the first is linked to the previous one by a beam, giving a chain of 5
        // segments across 6 stars.
        for (int j = 0; j < pts.length; j++) { double px = bx + sx * pts[j][0], py = cy + pts[j][1], pz = bz + sz2 * pts[j][0]; VfxShapes.P(px, py, pz).tile(3).size(0.1f, 0.45f).col(VfxShapes.A(WHITE, 1f), VfxShapes.A(c[1], 0f)).life(24).delay(j).spin(0f, 0.1f); if (j > 0) VfxShapes.B(bx + sx * pts[j-1][0], cy + pts[j-1][1], bz + sz2 * pts[j-1][0], px, py, pz).width(0.03f).col(VfxShapes.A(c[0], 0.7f)).life(20); }
        spiral(cx, cy, cz, 10 + n * 2, 3, 0.25f, WHITE, c[1], 0.8, false); // dust ring
        // Drawn only for tiers 2 to 4; from tier 5 the large moon replaces it.
        if (n >= 2 && n < 5) VfxShapes.P(bx, cy + 3.0, bz).tile(24).size(0.5f, 2.2f + n * 0.3f).col(VfxShapes.A(0xE8F0FF, 1f), VfxShapes.A(c[1], 0f)).life(22); // star burst
        if (n >= 5) VfxShapes.moon(bx, cy + 9, bz, 2.6f + (n - 5) * 0.3f, 0xE8F0FF, c[1], false, 26, -0.18, 0); // large moon
    }

    private static void blood(double cx, double cy, double cz, double bx, double bz, double look, int n, float sz, int[] c) {
        spiral(cx, cy, cz, 10 + n * 3, 10, 0.28f, c[1], c[2], 0.85, true); // hemo ribbon
        // A flat spinning ring, 2.6 times sz, under the caster.
        VfxShapes.P(cx, cy + 0.05, cz).tile(100).flat().size(0.3f, 2.6f * sz).col(VfxShapes.A(c[1], 0.9f), VfxShapes.A(c[2], 0f)).life(18).spin(0f, 0.08f);
        if (n >= 2) VfxShapes.moon(bx, cy + 3.6, bz, 1.6f + n * 0.2f, 0xFF4050, c[1], false, 20, 0.01, 0); // blood moon
        // The last argument is true here, as it is for eclipse, while the fire, ice, air and light
        // wings pass false.
        if (n >= 4) VfxShapes.wings(bx, cy + 1.5, bz, look, 1.4 + n * 0.2, 3, 0x8A0010, 0x5A0010, 0x2A0008, 0, 26, 0.6f * sz, 14, 0, true); // bat wings
    }

    private static void primal(double cx, double cy, double cz, double bx, double bz, double look, int n, float sz, int[] c) {
        spiral(cx, cy, cz, 8 + n * 2, 8, 0.3f, c[0], c[2], 0.8, false);
        VfxShapes.P(bx, cy + 2.6, bz).tile(27).size(0.4f, 1.6f + n * 0.25f).col(VfxShapes.A(c[0], 0.9f), VfxShapes.A(c[1], 0f)).life(18); // spirit beast burst
        // The angles look - 0.7, look and look + 0.7 lead along the forward vector, so the three
        // marks sit 1.2 in front of the caster, 2 ticks apart.
        if (n >= 2) for (int k = 0; k < 3; k++) { double a = look + (k - 1) * 0.7; VfxShapes.P(cx - VfxShapes.sin(a) * 1.2, cy + 1.4, cz + VfxShapes.cos(a) * 1.2).tile(26).size(0.3f, 1.2f).col(VfxShapes.A(c[0], 1f), VfxShapes.A(c[2], 0f)).life(10).delay(k * 2); }
        // Three shock rings of size 3, 4 and 5, living 10, 14 and 18 ticks.
        if (n >= 5) for (int k = 0; k < 3; k++) VfxScripts.shock(cx, cy, cz, 0.3f, 3 + k, c[1], 10 + k * 4);
    }

    private static void eclipse(double cx, double cy, double cz, double bx, double bz, double look, int n, float sz, int[] c) {
        // A soft spiral fading between two fixed dark colours rather than the element palette c.
        spiral(cx, cy, cz, 10 + n * 2, 5, 0.5f, 0x000000, 0x200030, 0.8, true);
        VfxShapes.sun(bx, cy + 3.2, bz, 1.4f + n * 0.18f, 0x000000, 0xFF4060, true, 20, 0); // black sun
        if (n >= 3) VfxShapes.wings(bx, cy + 1.5, bz, look, 1.4 + n * 0.2, 3, 0xFF4060, 0x000000, 0x000000, 5, 5, 0.6f * sz, 14, 0, true);
    }

    private static void necro(double cx, double cy, double cz, double bx, double bz, double look, int n, float sz, int[] c) {
        // 5 + n motes start 1.3 rad apart on a 1.1 radius, and every third mote uses tile 27.
        for (int j = 0; j < 5 + n; j++) VfxShapes.P(cx, cy + 0.3, cz).tile(j % 3 == 0 ? 27 : 0).size(0.35f, 0.15f).col(VfxShapes.A(c[0], 1f), VfxShapes.A(c[1], 0f)).life(26).orbit(cx, cz, j * 1.3, 1.1, 0.18, 0.01, 0.08).delay(j % 5); // soul motes
        // 3 + n / 2 upright wraiths at random angles on a 1.4 radius.
        for (int j = 0; j < 3 + n / 2; j++) { double a = VfxShapes.rnd() * Math.PI * 2; VfxShapes.P(cx + VfxShapes.cos(a) * 1.4, cy + 0.4, cz + VfxShapes.sin(a) * 1.4).tile(26).upright().spin(-1.5708f, 0f).size(0.2f, 1.0f).col(VfxShapes.A(0xE8E0C8, 1f), VfxShapes.A(0xA89878, 0f)).normal().life(14).delay(VfxShapes.ri(5)); } // wraiths
        // From tier 3, a burst appears 3.0 above the behind-point, with 16 dark clouds rising 0.02
        // per tick around it.
        if (n >= 3) { VfxShapes.P(bx, cy + 3.0, bz).tile(27).size(0.4f, 1.6f + n * 0.15f).col(VfxShapes.A(c[0], 0.9f), VfxShapes.A(c[1], 0f)).life(20); for (int j = 0; j < 16; j++) VfxShapes.P(bx + VfxShapes.r() * 1.2, cy + 1 + VfxShapes.rnd() * 2, bz + VfxShapes.r() * 1.2).tile(6).size(0.9f, 1.6f).col(VfxShapes.A(0x123A1E, 0.8f), VfxShapes.A(0, 0f)).normal().life(22).vel(0, 0.02, 0); // risen dead
                  // The spear sits 1.2 from the behind-point along a direction turned 1.2 rad from
                  // forward.
                  VfxShapes.P(bx - VfxShapes.sin(look + 1.2) * 1.2, cy + 3.4, bz + VfxShapes.cos(look + 1.2) * 1.2).tile(24).size(0.4f, 2.0f).col(VfxShapes.A(c[0], 0.9f), VfxShapes.A(c[1], 0f)).life(16).spin(2.2f, 0f); } // bone spear
    }
}
