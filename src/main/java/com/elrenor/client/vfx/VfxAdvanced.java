/*
 * Builds the visual effects for a set of higher-tier spells, picked by the spell id string. There
 * are six entry points: a moving spell point (core and trail), a hit (impact), a one-time cast
 * (once), an effect held around the caster (aura), a ground area (area) and an area's closing
 * effect (finale). Each entry point switches on the id, emits particles (P), beams (B) and shared
 * effects, and returns true if it has a case for that id or false otherwise. All real work is
 * forwarded to VfxScripts and VfxManager through the thin private wrappers at the top. The class
 * keeps no state apart from a few fixed colors. Callers of core, aura and area pass an increasing
 * age, which drives rotation phases and modulo gates.
 */
package com.elrenor.client.vfx;

import com.elrenor.magic.EntitySpellField;
import com.elrenor.magic.SpellDef;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

/**
 * Everything here is static and the private constructor stops instantiation, so callers reach the
 * dispatchers through the class name and nothing is kept between calls.
 */
final class VfxAdvanced {

    private VfxAdvanced() {
    }

    /**
     * Fixed colors packed as 0xRRGGBB and passed as the rgb argument of A along with an alpha.
     * Unlike the per-spell palette c, these stay the same whatever palette a spell supplies.
     */
    private static final int BONE = 0xE8E0C8;
    private static final int BLACK = 0x000000;
    private static final int GOLD = 0xFFD050;
    private static final int CRIMSON = 0x8A0010;

    /**
     * The one-line wrappers from here down forward their arguments unchanged to VfxScripts or
     * VfxManager, so the case bodies can be written as short chains. Changing a wrapper changes
     * every spell that calls it.
     */
    private static Vfx P(double x, double y, double z) {
        return VfxScripts.P(x, y, z);
    }

    private static VfxBeam B(double x1, double y1, double z1, double x2, double y2, double z2) {
        return VfxScripts.B(x1, y1, z1, x2, y2, z2);
    }

    private static int A(int rgb, float a) {
        return VfxScripts.A(rgb, a);
    }

    private static double r() {
        return VfxScripts.r();
    }

    private static float f(float a, float b) {
        return VfxScripts.f(a, b);
    }

    private static double cos(double a) {
        return Math.cos(a);
    }

    private static double sin(double a) {
        return Math.sin(a);
    }

    /**
     * Both rand overloads draw from the shared VfxScripts.R, so the effects here use the same
     * generator as any other code that reads that field.
     */
    private static double rand() {
        return VfxScripts.R.nextDouble();
    }

    private static int rand(int bound) {
        return VfxScripts.R.nextInt(bound);
    }

    private static void glow(double x, double y, double z, float size, int col, float a, int life) {
        VfxScripts.glow(x, y, z, size, col, a, life);
    }

    private static void shock(double x, double y, double z, float r0, float r1, int col, int life) {
        VfxScripts.shock(x, y, z, r0, r1, col, life);
    }

    /**
     * ring is the only wrapper whose name differs from its target, VfxScripts.circle. Its last
     * flag is passed through as add, and its return value is ignored by every caller in this
     * class.
     */
    private static Vfx ring(double x, double y, double z, float size, int col, int life, float spin, boolean add) {
        return VfxScripts.circle(x, y, z, size, col, life, spin, add);
    }

    private static void burst(double x, double y, double z, int count, float speed, int tile, float scale, int c0, int c1,
                               int life, float grav) {
        VfxScripts.burst(x, y, z, count, speed, tile, scale, c0, c1, life, grav);
    }

    /**
     * blast and toll both take the spell definition and palette. toll adds a delay and goes to
     * explodeLater, which the once cases use to line an explosion up with staged pieces (delay 70
     * in ice_8, 26 in eclipse_7, 18 in arcane_8).
     */
    private static void blast(SpellDef s, int[] cols, double x, double y, double z, float radius, int fire) {
        VfxScripts.INSTANCE.explode(s, cols, x, y, z, radius, fire);
    }

    private static void toll(SpellDef s, int[] cols, double x, double y, double z, float radius, int fire, int delay) {
        VfxScripts.INSTANCE.explodeLater(s, cols, x, y, z, radius, fire, delay);
    }

    /**
     * Forwards a world position, a strength and a life to the shared VfxManager.INSTANCE, so every
     * screen shake here goes through that single instance.
     */
    private static void shake(double x, double y, double z, float amount, int life) {
        VfxManager.INSTANCE.shake(x, y, z, amount, life);
    }

    // Body yaw of the caster in radians, falling back to the field's own yaw.
    private static float ownerYaw(EntitySpellField f) {
        // All three sources are multiplied by 0.0174533, so each one is read as degrees: a value
        // of 90 becomes about 1.5708. f.yaw is used only when ownerEntity() returns null.
        Entity o = f.ownerEntity();
        return o instanceof EntityLivingBase
                ? ((EntityLivingBase) o).field_70761_aq * 0.0174533F
                : o != null ? o.field_70177_z * 0.0174533F : f.yaw * 0.0174533F;
    }

    /**
     * The strike runs from 16 units above the point down to 0.3 below it, with its top shifted
     * sideways by r() * 1.5 on x and z. The first beam is the edge at full width. The second is a
     * core at 35% of that width with a life 2 shorter, drawn over the same path.
     */
    private static void bolt(double x, double y, double z, int core, int edge, float width, int life) {
        double ox = x + r() * 1.5, oz = z + r() * 1.5;
        B(ox, y + 16, oz, x, y - 0.3, z).width(width).jag(0.6f, 14).col(A(edge, 1)).life(life);
        B(ox, y + 16, oz, x, y - 0.3, z).width(width * 0.35f).jag(0.6f, 14).col(A(core, 1)).life(life - 2);
        // Four branches start 40% of the way from the top toward a jittered point, at height y +
        // 9, and end within r() * 5 of the strike. They are a quarter of the width and have a life
        // 3 shorter than the edge.
        for (int s = 0; s < 4; s++) {
            double tx = x + r() * 2, tz = z + r() * 2;
            B(ox + (tx - ox) * 0.4, y + 9, oz + (tz - oz) * 0.4, x + r() * 5, y + rand() * 2, z + r() * 5)
                    .width(width * 0.25f).jag(0.4f, 6).col(A(edge, 0.9f)).life(life - 3);
        }
    }

    /**
     * Draws the head of a moving spell point at (x, y, z) with direction (dx, dy, dz), sized by
     * pw, using age to phase spins and orbits. Most pieces get life(2) and are emitted again on
     * every call, so the head is rebuilt where the point now is. Cases read c[0] to c[2], so c
     * needs at least three entries. A spell without a case emits nothing and gets false.
     */
    static boolean core(String spell, SpellDef s, int[] c, double x, double y, double z,
                        double dx, double dy, double dz, float pw, int age) {
        switch (spell) {
            case "fire_6": {
                // Every size in this case is scaled by sc, which is 0.55 of pw. For example, pw 2
                // gives sc 1.1, so the outer glow has size 3.4 * 1.1 = 3.74.
                float sc = pw * 0.55f;
                P(x, y, z).tile(11).size(1.3f * sc).col(A(0x3A2018, 1)).normal().life(2).spin(age * 0.3f, 0);
                P(x + r() * 0.2, y + r() * 0.2, z + r() * 0.2).tile(11).size(1f * sc).col(A(0xFF7A18, 0.9f)).life(2).spin(-age * 0.2f, 0);
                glow(x, y, z, 3.4f * sc, c[1], 0.9f, 2);
                glow(x, y, z, 1.6f * sc, c[0], 1f, 2);
                // Six embers are 1.05 apart, about a sixth of a turn, and rotate by 0.7 per age
                // step. Each moves against the direction at 8% of it, plus 0.03 upward, so it
                // streams behind and rises. a % 2 alternates their start color between c[0] and
                // c[1].
                for (int a = 0; a < 6; a++) {
                    double ang = age * 0.7 + a * 1.05, rad = 0.8 * sc;
                    P(x + cos(ang) * rad, y + sin(ang) * rad, z + sin(ang + 1) * rad)
                            .tile(5).size(1.1f * sc, 0.2f).col(A(c[a % 2], 1), A(c[2], 0)).life(6)
                            .vel(-dx * 0.08, -dy * 0.08 + 0.03, -dz * 0.08);
                }
                return true;
            }
            case "ice_6": {
                // The bright stretched piece and its c[1] copy 0.4 behind both drift forward at 1%
                // of the direction, which keeps them close to the point during their short life.
                P(x, y, z).tile(7).stretch(7).size(1.6f * pw).col(A(0xFFFFFF, 1)).life(2).vel(dx * 0.01, dy * 0.01, dz * 0.01);
                P(x - dx * 0.4, y - dy * 0.4, z - dz * 0.4).tile(7).stretch(6).size(1.2f * pw).col(A(c[1], 0.9f)).life(2).vel(dx * 0.01, dy * 0.01, dz * 0.01);
                glow(x, y, z, 1.8f * pw, c[1], 0.7f, 2);
                // Two disks face along the direction through plane(dx, dy, dz), placed 0.5 and 1.1
                // behind the point. The + k in the spin puts the second disk one unit out of phase
                // with the first.
                for (int k = 0; k < 2; k++) {
                    double off = 0.5 + k * 0.6;
                    P(x - dx * off, y - dy * off, z - dz * off).tile(4).plane(dx, dy, dz).size(0.9f * pw)
                            .col(A(c[0], 0.8f)).life(2).spin(age * 0.4f + k, 0);
                }
                return true;
            }
            case "ice_7": {
                // A lighter version of ice_6's head: one stretched piece and a dimmer glow, with
                // no trailing disks.
                P(x, y, z).tile(7).stretch(4).size(0.9f * pw).col(A(0xFFFFFF, 1)).life(2).vel(dx * 0.01, dy * 0.01, dz * 0.01);
                glow(x, y, z, 1f * pw, c[1], 0.5f, 2);
                return true;
            }
            case "lightning_6": {
                P(x, y, z).tile(7).stretch(8).size(1.4f * pw).col(A(0xFFFFFF, 1)).life(2).vel(dx * 0.01, dy * 0.01, dz * 0.01);
                glow(x, y, z, 2.2f * pw, c[1], 0.9f, 2);
                // The two side beams are PI apart in phase. The offset (-dz cos ph, sin ph, dx cos
                // ph) * 0.5 is perpendicular to the horizontal part of the direction. Each beam
                // runs back two direction-lengths and its far end spreads to 1.5 times the offset,
                // so the pair twists around the path as ph grows by 1.3 per age step.
                for (int side = 0; side < 2; side++) {
                    double ph = age * 1.3 + side * Math.PI, w = 0.5;
                    double ox = -dz * cos(ph) * w, oy = sin(ph) * w, oz = dx * cos(ph) * w;
                    B(x + ox, y + oy, z + oz, x - dx * 2 + ox * 1.5, y - dy * 2 + oy * 1.5, z - dz * 2 + oz * 1.5)
                            .width(0.06f).jag(0.25f, 5).col(A(c[side == 0 ? 1 : 2], 1)).life(2);
                }
                return true;
            }
            case "lightning_7": {
                glow(x, y, z, 1.6f * pw, c[1], 1f, 2);
                glow(x, y, z, 0.7f * pw, 0xFFFFFF, 1f, 2);
                // Three short jagged beams point in directions from r() on every call. The first
                // (k == 0) takes 0xFFFFFF and the other two take c[1].
                for (int k = 0; k < 3; k++) {
                    B(x, y, z, x + r() * 1.8, y + r() * 1.8, z + r() * 1.8)
                            .width(0.04f).jag(0.25f, 4).col(A(k == 0 ? 0xFFFFFF : c[1], 1)).life(2);
                }
                return true;
            }
            case "earth_8": {
                // Two rocks spin in opposite directions at slightly different rates. The second is
                // offset by 0.15 and 0.1 and is smaller, so the pair shows as a lumpy mass.
                P(x, y, z).tile(11).size(0.95f * pw).col(A(c[1], 1)).normal().life(2).spin(age * 0.35f, 0);
                P(x + 0.15, y + 0.1, z).tile(11).size(0.6f * pw).col(A(c[2], 1)).normal().life(2).spin(-age * 0.3f, 0);
                return true;
            }
            case "air_7": {
                // Both flat pieces spin at 0.9 per age step. The second is larger, dimmer and 0.4
                // ahead in phase, so the two never line up.
                P(x, y, z).tile(24).flat().size(1.6f * pw).col(A(0xFFFFFF, 0.95f)).life(2).spin(age * 0.9f, 0);
                P(x, y, z).tile(24).flat().size(2.1f * pw).col(A(c[1], 0.6f)).life(2).spin(age * 0.9f + 0.4f, 0);
                return true;
            }
            case "light_6": {
                glow(x, y, z, 2.6f * pw, c[2], 0.8f, 2);
                glow(x, y, z, 1.4f * pw, 0xFFFFFF, 1f, 2);
                // Eight sparks sit PI/4 apart on a circle of radius 0.4 in the x-y plane only,
                // since z stays fixed whatever the direction is. They are pushed outward at 0.05
                // and the circle turns by 0.25 per age step.
                for (int a = 0; a < 8; a++) {
                    double ang = age * 0.25 + a * Math.PI / 4, r = 0.4;
                    P(x + cos(ang) * r, y + sin(ang) * r, z)
                            .tile(23).stretch(3).size(0.6f * pw).col(A(c[1], 0.9f)).life(2)
                            .vel(cos(ang) * 0.05, sin(ang) * 0.05, 0);
                }
                // Two beams run six direction-lengths behind the point. The wide one is c[1] at
                // 0.55 alpha, and a narrow 0xFFFFFF one with one less life is laid over it.
                B(x, y, z, x - dx * 6, y - dy * 6, z - dz * 6).width(0.35f * pw).col(A(c[1], 0.55f)).life(5);
                B(x, y, z, x - dx * 6, y - dy * 6, z - dz * 6).width(0.12f * pw).col(A(0xFFFFFF, 0.9f)).life(4);
                return true;
            }
            case "light_8": {
                P(x, y, z).tile(7).stretch(6).size(1.7f * pw).col(A(0xFFFFFF, 1)).life(2).vel(dx * 0.01, dy * 0.01, dz * 0.01);
                // The second piece sits 1.2 direction-lengths behind the stretched head.
                P(x - dx * 1.2, y - dy * 1.2, z - dz * 1.2).tile(20).size(1f * pw).col(A(c[1], 1)).life(2);
                glow(x, y, z, 2.4f * pw, c[1], 0.7f, 2);
                return true;
            }
            case "arcane_6": {
                glow(x, y, z, 1.3f * pw, c[1], 1f, 2);
                P(x, y, z).tile(3).size(0.7f * pw).col(A(0xFFFFFF, 1)).life(2).spin(age * 0.5f, 0);
                // Three motes are 2.094 apart (a third of a turn) at radius 0.45. Their tile
                // cycles through 12 to 15 via (age + a) % 4, so each mote changes tile on every
                // call and neighbours never share one.
                for (int a = 0; a < 3; a++) {
                    double ang = age * 0.9 + a * 2.094, r = 0.45;
                    P(x + cos(ang) * r, y + sin(ang) * r, z + sin(ang) * 0.2)
                            .tile(12 + (age + a) % 4).size(0.25f).col(A(c[0], 1), A(c[1], 0)).life(3);
                }
                return true;
            }
            case "astral_8": {
                // The streak starts 0.6 behind the point and lives 6 instead of 2, so it outlasts
                // the rest of the head and leaves a short tail.
                P(x, y, z).tile(3).size(1.1f * pw).col(A(0xFFFFFF, 1)).life(2).spin(age * 0.4f, 0);
                glow(x, y, z, 2.2f * pw, c[1], 0.9f, 2);
                P(x - dx * 0.6, y - dy * 0.6, z - dz * 0.6).tile(23).stretch(7).size(1.2f * pw)
                        .col(A(c[1], 0.7f), A(c[2], 0)).life(6).vel(dx * 0.02, dy * 0.02, dz * 0.02);
                return true;
            }
            case "blood_8": {
                // Two stretched pieces share one spot: a larger c[1] one and a smaller c[0] one
                // drawn over it.
                P(x, y, z).tile(7).stretch(6).size(1.3f * pw).col(A(c[1], 1)).normal().life(2).vel(dx * 0.01, dy * 0.01, dz * 0.01);
                P(x, y, z).tile(7).stretch(6).size(0.7f * pw).col(A(c[0], 0.9f)).life(2).vel(dx * 0.01, dy * 0.01, dz * 0.01);
                glow(x, y, z, 1.6f * pw, c[1], 0.7f, 2);
                return true;
            }
            case "golden_7": {
                // Layers from front to back: a stretched head, a GOLD piece 0.9 behind, and a
                // spinning disk 0.4 behind that faces along the direction.
                P(x, y, z).tile(7).stretch(7).size(1.5f * pw).col(A(0xFFFFFF, 1)).life(2).vel(dx * 0.01, dy * 0.01, dz * 0.01);
                P(x - dx * 0.9, y - dy * 0.9, z - dz * 0.9).tile(20).size(0.8f * pw).col(A(GOLD, 1)).life(2);
                P(x - dx * 0.4, y - dy * 0.4, z - dz * 0.4).tile(4).plane(dx, dy, dz).size(1.3f * pw)
                        .col(A(c[1], 0.8f)).life(2).spin(age * 0.3f, 0);
                glow(x, y, z, 2.2f * pw, c[1], 0.8f, 2);
                return true;
            }
            case "eclipse_8": {
                // A BLACK disk at the centre with a tinted spinning ring around it. The ring faces
                // the direction through plane(dx, dy, dz).
                P(x, y, z).tile(1).size(0.9f * pw).col(A(BLACK, 1)).normal().life(2);
                glow(x, y, z, 1.8f * pw, c[1], 0.7f, 2);
                P(x, y, z).tile(4).plane(dx, dy, dz).size(1.4f * pw).col(A(0xFF3050, 0.8f)).life(2).spin(age * 0.5f, 0);
                return true;
            }
            case "necro_8": {
                P(x, y, z).tile(27).size(1.3f * pw).col(A(c[0], 1)).life(2);
                glow(x, y, z, 2.6f * pw, c[1], 0.8f, 2);
                // Two orbiters are PI apart at radius pw. Their height bobs by sin(ang * 0.7) *
                // 0.5, at a different rate from the circle, so the path does not stay flat.
                for (int k = 0; k < 2; k++) {
                    double ang = age * 0.5 + k * Math.PI, r = 1.0 * pw;
                    P(x + cos(ang) * r, y + sin(ang * 0.7) * 0.5, z + sin(ang) * r)
                            .tile(0).size(0.4f, 0.1f).col(A(c[0], 1), A(c[1], 0)).life(10);
                }
                // One wisp per call drifts upward at 0.05 and lives 8, so the head leaves a rising
                // trace.
                P(x + r() * 0.5, y + r() * 0.5, z + r() * 0.5)
                        .tile(5).size(0.8f * pw, 0.2f).col(A(c[1], 0.9f), A(c[2], 0)).life(8).vel(0, 0.05, 0);
                return true;
            }
        }
        // Reached only when no case matched, so the call has emitted nothing.
        return false;
    }

    /**
     * Emits the trail at one sample point on the path, where i is the sample's index. Several
     * cases use i to alternate tiles or to limit extra work to some samples. Unlike core, these
     * pieces live 7 to 40 and drift, so they stay behind after the point moves on. Returns false
     * for a spell without a trail case.
     */
    static boolean trail(String spell, SpellDef s, int[] c, double x, double y, double z,
                         double dx, double dy, double dz, float pw, int age, int i) {
        switch (spell) {
            case "fire_6": {
                // Each sample gets a flame puff whose life is 12 plus rand(6). Smoke with life 40
                // is added only when rand(2) is 0, and a falling spark only when rand(3) is 0, so
                // the denser parts thin out.
                P(x + r() * 0.8, y + r() * 0.8, z + r() * 0.8)
                        .tile(5).size(1.6f, 0.3f).col(A(c[1], 1), A(c[2], 0))
                        .life(12 + rand(6)).vel(r() * 0.04, 0.05, r() * 0.04);
                if (rand(2) == 0) {
                    P(x, y, z).tile(6).size(1.2f, 3.2f).col(A(0x201810, 0.7f), A(0x201810, 0))
                            .normal().life(40).vel(r() * 0.02, 0.04, r() * 0.02);
                }
                if (rand(3) == 0) {
                    P(x, y, z).tile(2).size(0.25f, 0).col(A(c[0], 1), A(c[2], 0))
                            .life(20).vel(r() * 0.2, r() * 0.2, r() * 0.2).grav(0.01f);
                }
                return true;
            }
            case "ice_6": {
                // Flakes alternate between tile 9 and tile 2 by the parity of i. A faint haze of
                // life 24 is also left at each sample.
                P(x + r() * 0.3, y + r() * 0.3, z + r() * 0.3)
                        .tile(i % 2 == 0 ? 9 : 2).size(0.22f, 0.02f).col(A(0xFFFFFF, 1), A(c[1], 0))
                        .life(20).vel(r() * 0.02, -0.01, r() * 0.02).spin(0f, 0.15f);
                P(x, y, z).tile(6).size(0.50f, 1.2f).col(A(0xE8F6FF, 0.35f), A(c[1], 0)).life(24);
                return true;
            }
            case "ice_7": {
                P(x, y, z).tile(9).size(0.20f, 0.05f).col(A(0xFFFFFF, 1), A(c[1], 0))
                        .life(14).vel(r() * 0.03, 0.01, r() * 0.03).spin(0f, 0.2f);
                return true;
            }
            // lightning_6 and lightning_7 share this trail. Each sample throws one spark. Only the
            // first sample (i == 0) adds a short jagged beam reaching 1.6 direction-lengths back,
            // so each call adds one beam however many samples there are.
            case "lightning_6":
            case "lightning_7": {
                P(x, y, z).tile(2).size(0.25f, 0).col(A(0xFFFFFF, 1), A(c[2], 0))
                        .life(7).vel(r() * 0.15, r() * 0.15, r() * 0.15);
                if (i == 0) {
                    B(x, y, z, x - dx * 1.6 + r() * 0.4, y - dy * 1.6 + r() * 0.4, z - dz * 1.6 + r() * 0.4)
                            .width(0.07f).jag(0.2f, 4).col(A(c[1], 1)).life(3);
                }
                return true;
            }
            case "earth_8": {
                // Dust on every sample. A pebble with gravity 0.03 and spin is added only when
                // rand(3) is 0.
                P(x, y, z).tile(6).size(0.6f, 1.6f).col(A(c[0], 0.55f), A(c[0], 0))
                        .normal().life(26).vel(r() * 0.02, 0.01, r() * 0.02);
                if (rand(3) == 0) {
                    P(x, y, z).tile(11).size(0.18f).col(A(c[2], 1))
                            .normal().life(25).vel(r() * 0.08, 0.04, r() * 0.08).grav(0.03f).spin(0f, 0.3f);
                }
                return true;
            }
            case "air_7": {
                // Streaks move forward at 6% of the direction, so they briefly travel with the
                // point.
                P(x, y, z).tile(23).stretch(4).size(0.45f).col(A(0xFFFFFF, 0.8f), A(c[1], 0))
                        .life(7).vel(dx * 0.06, dy * 0.06, dz * 0.06);
                return true;
            }
            // Three spells share this trail. Every third sample (i % 3 == 0) uses tile 16 instead
            // of 2, and the first spin argument is 1 or 0 depending on whether rand() is above
            // 0.5.
            case "light_6":
            case "light_8":
            case "golden_7": {
                P(x, y, z).tile(i % 3 == 0 ? 16 : 2).size(0.28f, 0.04f).col(A(0xFFFFFF, 1), A(c[1], 0))
                        .life(18).vel(r() * 0.03, 0.01, r() * 0.03).spin(rand() > 0.5 ? 1f : 0f, 0.05f);
                return true;
            }
            case "arcane_6": {
                // Only even samples add a rune, with tile 12 + rand(4). Every sample adds the c[1]
                // glow.
                if (i % 2 == 0) {
                    P(x + r() * 0.2, y + r() * 0.2, z + r() * 0.2)
                            .tile(12 + rand(4)).size(0.2f, 0.02f).col(A(c[0], 1), A(c[1], 0))
                            .life(16).spin(0f, 0.1f);
                }
                P(x, y, z).tile(0).size(0.5f, 0.05f).col(A(c[1], 0.7f), A(c[2], 0)).life(10);
                return true;
            }
            case "astral_8": {
                // Sparkles alternate tiles 3 and 1 by the parity of i and sink slowly at -0.005,
                // so they hang along the path for their life of 26.
                P(x + r() * 0.3, y + r() * 0.3, z + r() * 0.3)
                        .tile(i % 2 == 0 ? 3 : 1).size(0.25f, 0.02f).col(A(0xFFFFFF, 1), A(c[1], 0))
                        .life(26).vel(r() * 0.01, -0.005, r() * 0.01);
                return true;
            }
            case "blood_8": {
                // A droplet with gravity 0.025, plus a faint haze of life 18 at the same spot.
                P(x, y, z).tile(10).size(0.2f).col(A(c[1], 1), A(c[2], 0))
                        .normal().life(24).vel(r() * 0.04, 0.02, r() * 0.04).grav(0.025f);
                P(x, y, z).tile(6).size(0.4f, 1f).col(A(c[1], 0.35f), A(c[2], 0)).life(18);
                return true;
            }
            case "eclipse_8": {
                // Only even samples add a shard. Its facing changes every two steps of age + i:
                // remainders 0 and 1 use (dx, dy + 0.5, dz) and remainders 2 and 3 use (-dz, 0.3,
                // dx). For example, age 5 with i 2 gives 7 % 4 = 3, which selects the second
                // plane.
                if (i % 2 == 0) {
                    Vfx v = P(x, y, z).tile(4).size(0.45f, 0.35f).col(A(0x2A2030, 1), A(BLACK, 0))
                            .normal().life(14);
                    if ((age + i) % 4 < 2) v.plane(dx, dy + 0.5, dz);
                    else v.plane(-dz, 0.3, dx);
                }
                // Embers are added only when rand(3) is 0, so not every sample has one.
                if (rand(3) == 0) {
                    P(x, y, z).tile(2).size(0.18f, 0).col(A(0xFF3050, 1), A(c[1], 0))
                            .life(12).vel(r() * 0.05, 0.03, r() * 0.05);
                }
                return true;
            }
            case "necro_8": {
                // One drifting mist piece per sample, jittered by r() * 0.4 on each axis.
                P(x + r() * 0.4, y + r() * 0.4, z + r() * 0.4)
                        .tile(6).size(0.6f, 1.4f).col(A(c[1], 0.5f), A(c[2], 0))
                        .life(22).vel(r() * 0.02, 0.02, r() * 0.02);
                return true;
            }
        }
        return false;
    }

    /**
     * Emits the hit effect at (x, y, z) with power pw. There is no age, so staged parts rely on
     * their own delay values to unfold after this call. Most cases finish with blast, which passes
     * the spell definition, the palette, a radius and a last integer to
     * VfxScripts.INSTANCE.explode. Returns false when no case matches.
     */
    static boolean impact(String spell, SpellDef s, int[] c, double x, double y, double z, float pw) {
        switch (spell) {
            case "fire_6": {
                // Math.max keeps the blast radius at no less than 2.2: pw 1.5 gives 2.2, while pw
                // 3 gives 3.
                blast(s, c, x, y, z, Math.max(pw, 2.2f), 5);
                // Twelve scorch rays are PI/6 apart, each with five marks 0.6 apart, reaching 3
                // units out, 0.28 below the point. The angle grows by 0.06 per mark, so each ray
                // curls. delay(t) gives farther marks a later start.
                for (int a = 0; a < 12; a++) {
                    double ang = a * Math.PI / 6;
                    for (int t = 1; t <= 5; t++)
                        P(x + cos(ang + t * 0.06) * t * 0.6, y - 0.28, z + sin(ang + t * 0.06) * t * 0.6)
                                .tile(0).flat().size(0.9f, 0.6f).col(A(c[1], 0.9f), A(c[2], 0.1f))
                                .life(60).delay(t);
                }
                burst(x, y, z, 26, 0.55f, 11, 0.35f, A(0x3A2018, 1), A(0x3A2018, 1), 40, 0.04f);
                // Thirty rising flames alternate c[0] and c[1] by i. Each has its own
                // delay(rand(5)), so they do not all start together.
                for (int i = 0; i < 30; i++) {
                    P(x + r() * 1.2, y, z + r() * 1.2)
                            .tile(5).size(1.6f, 0.4f).col(A(i % 2 == 0 ? c[0] : c[1], 1), A(c[2], 0))
                            .life(18 + rand(10)).vel(r() * 0.05, f(0.3f, 0.6f), r() * 0.05).drag(0.9f).delay(rand(5));
                }
                // Fourteen smoke columns all start at delay 4 and live 80, outlasting the flames.
                for (int i = 0; i < 14; i++)
                    P(x + r() * 2, y, z + r() * 2).tile(6).size(1.6f, 4f)
                            .col(A(0x201810, 0.85f), A(0x201810, 0)).normal()
                            .life(80).vel(r() * 0.03, f(0.04f, 0.09f), r() * 0.03).delay(4);
                shake(x, y, z, 4f, 24);
                return true;
            }
            case "ice_6": {
                blast(s, c, x, y, z, 1.2f, 3);
                // Twenty-eight shards fly out at a random horizontal angle with speed 0.45. Their
                // upward speed comes from f(0, 0.6), and they slow with drag 0.9 and gravity 0.02.
                for (int i = 0; i < 28; i++) {
                    double ang = rand() * Math.PI * 2, rise = f(0f, 0.6f);
                    P(x, y, z).tile(7).stretch(3).size(0.5f, 0.1f).col(A(0xFFFFFF, 1), A(c[1], 0))
                            .life(22).vel(cos(ang) * 0.45, rise, sin(ang) * 0.45).drag(0.9f).grav(0.02f);
                }
                // Nine upright spikes are spaced a ninth of a turn apart, each angle jittered by
                // r() * 0.3, at radius 0.6 + rand() * 0.8. The spin of -1.5708, a quarter turn,
                // plus a jitter of r() * 0.8 stands them at slightly different leans.
                for (int k = 0; k < 9; k++) {
                    double ang = k * Math.PI * 2 / 9 + r() * 0.3, rad = 0.6 + rand() * 0.8;
                    P(x + cos(ang) * rad, y + 0.1 + rand() * 0.6, z + sin(ang) * rad)
                            .tile(7).upright().spin(-1.5708f + (float) r() * 0.8f, 0f)
                            .size(0.2f, f(0.8f, 1.4f)).col(A(c[0], 0.95f), A(c[1], 0)).life(60).fadeIn(0.05f);
                }
                shock(x, y - 0.3, z, 0.3f, 4f, c[0], 14);
                return true;
            }
            case "ice_7": {
                // A small burst and a short shock only, without the blast used by ice_6.
                burst(x, y, z, 10, 0.20f, 7, 0.25f, A(0xFFFFFF, 1), A(c[1], 0), 14, 0.02f);
                shock(x, y - 0.3, z, 0.2f, 1.4f, c[1], 8);
                return true;
            }
            case "lightning_6": {
                // Ten jagged beams are PI/5 apart and reach 4 units out, with heights jittered by
                // r() * 2. Their colors alternate between 0xFFFFFF and c[1].
                for (int i = 0; i < 10; i++) {
                    double ang = i * Math.PI / 5;
                    B(x, y, z, x + cos(ang) * 4, y + r() * 2, z + sin(ang) * 4)
                            .width(0.08f).jag(0.4f, 7).col(A(i % 2 == 0 ? 0xFFFFFF : c[1], 1)).life(8);
                }
                glow(x, y, z, 6f, 0xFFFFFF, 1f, 4);
                blast(s, c, x, y, z, 1.6f, 4);
                return true;
            }
            case "lightning_7": {
                // Five beams point in r()-based directions, with a smaller blast than lightning_6.
                for (int i = 0; i < 5; i++) {
                    B(x, y, z, x + r() * 4, y + r() * 2, z + r() * 4)
                            .width(0.05f).jag(0.35f, 6).col(A(c[1], 1)).life(6);
                }
                blast(s, c, x, y, z, 0.9f, 2);
                return true;
            }
            case "lightning_8": {
                // bolt draws the strike from 16 units above. The blast and the shock then follow
                // at the same point.
                bolt(x, y, z, 0xFFFFFF, 0xB0C8FF, 0.6f, 10);
                blast(s, c, x, y, z, 2f, 5);
                shock(x, y - 0.3, z, 0.4f, 5f, 0xC8D8FF, 14);
                return true;
            }
            case "earth_8": {
                // Rock burst, six dust columns, a ground shock and a light shake of 1.2 for 8.
                burst(x, y, z, 18, 0.4f, 11, 0.3f, A(c[1], 1), A(c[2], 1), 30, 0.04f);
                for (int i = 0; i < 6; i++)
                    P(x + r(), y, z + r()).tile(6).size(1.2f, 3f)
                            .col(A(c[0], 0.7f), A(c[0], 0)).normal().life(40).vel(r() * 0.04, 0.05, r() * 0.04);
                shock(x, y - 0.3, z, 0.3f, 2.6f, c[0], 12);
                shake(x, y, z, 1.2f, 8);
                return true;
            }
            case "air_7": {
                // Twenty streaks fly outward at speed 0.5 in random directions with drag 0.88.
                // They are joined by one swirl piece given a random start spin.
                for (int i = 0; i < 20; i++) {
                    double ang = rand() * Math.PI * 2;
                    P(x, y, z).tile(23).stretch(4).size(0.5f, 0.1f).col(A(0xFFFFFF, 0.9f), A(c[1], 0))
                            .life(10).vel(cos(ang) * 0.5, r() * 0.3, sin(ang) * 0.5).drag(0.88f);
                }
                // The swirl's start spin is rand() * 6, so its starting angle differs between
                // hits.
                P(x, y, z).tile(24).size(0.6f, 2.6f).col(A(0xFFFFFF, 1), A(c[1], 0))
                        .life(8).spin((float) rand() * 6, 0.4f);
                return true;
            }
            case "light_6": {
                // Twelve beams are PI/6 apart and reach 3.5 units out. Their end height sin(ang *
                // 2) * 0.8 rises and falls twice around the circle.
                for (int i = 0; i < 12; i++) {
                    double ang = i * Math.PI / 6;
                    B(x, y, z, x + cos(ang) * 3.5, y + sin(ang * 2) * 0.8, z + sin(ang) * 3.5)
                            .width(0.18f).col(A(c[1], 0.9f)).life(10);
                }
                burst(x, y, z, 30, 0.25f, 16, 0.35f, A(0xFFFFFF, 1), A(c[1], 0), 40, 0.004f);
                blast(s, c, x, y, z, 1.5f, 4);
                return true;
            }
            case "light_8": {
                // Three beams come down from 16 units above, narrowing from 0.9 to 0.62 to 0.34.
                // The last and thinnest takes 0xFFFFFF while the others take c[1], so a bright
                // core sits inside the wider beams.
                for (int i = 0; i < 3; i++)
                    B(x + r() * 0.3, y + 16, z + r() * 0.3, x, y - 0.3, z)
                            .width(0.9f - i * 0.28f).col(A(i == 2 ? 0xFFFFFF : c[1], 1)).life(14);
                // Four lines along the axes, each with six marks 0.45 apart reaching 2.7, appear
                // outward one step at a time through delay(t).
                for (int k = 0; k < 4; k++) {
                    double ang = k * Math.PI / 2;
                    for (int t = 1; t <= 6; t++)
                        P(x + cos(ang) * t * 0.45, y - 0.28, z + sin(ang) * t * 0.45)
                                .tile(0).flat().size(0.8f, 0.5f).col(A(c[0], 0.9f), A(c[1], 0))
                                .life(30).delay(t);
                }
                blast(s, c, x, y, z, 1.8f, 5);
                return true;
            }
            case "arcane_6": {
                // A rune burst with no gravity, one glow piece and a small blast.
                burst(x, y, z, 14, 0.20f, 12, 0.25f, A(c[0], 1), A(c[1], 0), 18, 0f);
                P(x, y, z).tile(25).size(0.4f, 2.2f).col(A(c[1], 0.9f), A(c[1], 0)).life(10);
                blast(s, c, x, y, z, 0.9f, 2);
                return true;
            }
            case "astral_8": {
                // A sparkle burst and a small blast.
                burst(x, y, z, 20, 0.3f, 3, 0.3f, A(0xFFFFFF, 1), A(c[1], 0), 26, 0.01f);
                blast(s, c, x, y, z, 1.1f, 3);
                return true;
            }
            case "blood_8": {
                // Eight spikes are PI/4 apart with 0.4 jitter, at radius 0.5 to 1.3. Each height h
                // comes from f(1, 2.2) and its centre sits at y - 0.3 + h/2, so every spike's base
                // rests 0.3 below the point whatever its height.
                for (int i = 0; i < 8; i++) {
                    double ang = i * Math.PI / 4 + r() * 0.4, rad = 0.5 + rand() * 0.8;
                    float h = f(1f, 2.2f);
                    P(x + cos(ang) * rad, y - 0.3 + h / 2, z + sin(ang) * rad)
                            .tile(7).upright().spin(-1.5708f + (float) r() * 0.7f, 0f)
                            .size(0.5f, h).col(A(c[1], 1), A(c[2], 0)).normal().life(30).fadeIn(0.1f);
                }
                burst(x, y, z, 40, 0.35f, 10, 0.25f, A(c[1], 1), A(c[2], 0), 26, 0.035f);
                blast(s, c, x, y, z, 1.2f, 3);
                return true;
            }
            case "golden_7": {
                // Four horizontal beams of length 3 run along the axes, plus one vertical beam
                // from 0.3 below up to 7 above.
                for (int k = 0; k < 4; k++) {
                    double ang = k * Math.PI / 2;
                    B(x, y, z, x + cos(ang) * 3, y, z + sin(ang) * 3).width(0.3f).col(A(c[1], 1)).life(10);
                }
                B(x, y - 0.3, z, x, y + 7, z).width(0.45f).col(A(0xFFFFFF, 0.9f)).life(10);
                burst(x, y, z, 24, 0.25f, 16, 0.35f, A(0xFFFFFF, 1), A(c[1], 0), 40, 0.004f);
                blast(s, c, x, y, z, 1.4f, 4);
                return true;
            }
            case "golden_9": {
                // A bolt with a GOLD edge, then four lines along the axes of seven marks 0.5 apart
                // reaching 3.5, each appearing in turn through delay(t).
                bolt(x, y, z, 0xFFFFFF, GOLD, 0.65f, 11);
                for (int k = 0; k < 4; k++) {
                    double ang = k * Math.PI / 2;
                    for (int t = 1; t <= 7; t++)
                        P(x + cos(ang) * t * 0.5, y - 0.28, z + sin(ang) * t * 0.5)
                                .tile(0).flat().size(0.9f, 0.5f).col(A(GOLD, 0.9f), A(c[2], 0))
                                .life(30).delay(t);
                }
                blast(s, c, x, y, z, 2f, 5);
                return true;
            }
            case "eclipse_8": {
                // Sixteen dark shards are thrown at random angles with gravity and spin, followed
                // by a small blast.
                for (int i = 0; i < 16; i++) {
                    double ang = rand() * Math.PI * 2;
                    P(x, y, z).tile(4).size(0.4f, 0.3f).col(A(0x2A2030, 1), A(BLACK, 0))
                            .normal().life(20).vel(cos(ang) * 0.3, f(0.05f, 0.3f), sin(ang) * 0.3).grav(0.02f).spin(0, 0.3f);
                }
                blast(s, c, x, y, z, 1f, 3);
                return true;
            }
            case "necro_8": {
                // Ten pieces are PI/5 apart, moving out at 0.25 with drag 0.92, alongside a shock
                // that reaches 4.5.
                for (int i = 0; i < 10; i++) {
                    double ang = i * Math.PI / 5;
                    P(x, y, z).tile(27).size(0.6f, 0.2f).col(A(c[0], 1), A(c[1], 0))
                            .life(24).vel(cos(ang) * 0.25, f(0.05f, 0.2f), sin(ang) * 0.25).drag(0.92f);
                }
                shock(x, y - 0.3, z, 0.3f, 4.5f, c[1], 16);
                blast(s, c, x, y, z, 1.6f, 4);
                return true;
            }
        }
        // No impact case matched, so nothing was emitted.
        return false;
    }

    /**
     * Plays a cast effect once at (x, y, z) with power pw. (nx, nz) is a horizontal direction used
     * by the directional cases: the water_6 wave, air_8, the shadow_7 and arcane_7 planes, the
     * primal_7 lanes and astral_9. yaw, in radians, is added to angles in shadow_8 and astral_9.
     * Big cases stagger their pieces with delay(...), so one call plays a whole sequence. Several
     * cases put a ring or cloud 9 to 13 units above the point.
     */
    static boolean once(String spell, SpellDef s, int[] c, EntitySpellField f,
                        double x, double y, double z, float pw, float yaw, double nx, double nz, int time) {
        switch (spell) {
            case "fire_6": {
                // A ring and glow at 13 units up, with 40 embers orbiting there. Their start
                // delays are up to 19 from rand(20), so the embers appear gradually. A ground ring
                // turns the opposite way at -0.03.
                ring(x, y + 13, z, pw * 3.4f, c[1], 50, 0.06f, true);
                glow(x, y + 13, z, pw * 4f, c[2], 0.6f, 40);
                for (int i = 0; i < 40; i++) {
                    double ang = rand() * Math.PI * 2, rad = pw * (0.4 + rand());
                    P(x, y + 13, z).tile(5).size(1.4f, 0.3f).col(A(c[1], 1), A(c[2], 0))
                            .life(30).orbit(x, z, ang, rad, 0.12, -0.02, -0.01).delay(rand(20));
                }
                ring(x, y, z, pw * 2.6f, c[2], 40, -0.03f, false);
                return true;
            }
            case "fire_7": {
                // Eight scorch rays are PI/4 apart with 0.3 jitter. Each has five segments 0.5
                // apart, and the angle grows by 0.1 per segment so the rays curl. Farther segments
                // start later through delay(seg).
                for (int ray = 0; ray < 8; ray++) {
                    double ang = ray * Math.PI / 4 + r() * 0.3;
                    for (int seg = 1; seg <= 5; seg++)
                        P(x + cos(ang + seg * 0.1) * seg * 0.5, y + 0.03, z + sin(ang + seg * 0.1) * seg * 0.5)
                                .tile(0).flat().size(0.8f, 0.6f).col(A(c[1], 0.9f), A(c[2], 0)).life(50).delay(seg);
                }
                ring(x, y, z, pw * 2.4f, c[1], 45, 0.05f, true);
                // A column of 160 orbiting flames. t = rand() * 10 sets the height t * 0.15 (up to
                // 1.5) and a size factor 1.2 - t/14, which shrinks from 1.2 at the base to about
                // 0.49 near the top. Flames above t 6 take c[0]. Every fourth uses tile 0, and
                // start delays run from 6 to 19.
                for (int i = 0; i < 160; i++) {
                    double t = rand() * 10;
                    P(x, y + t * 0.15, z).tile(i % 4 == 0 ? 0 : 5)
                            .size(f(1f, 1.8f) * (1.2f - (float) t / 14), 0.3f)
                            .col(A(t > 6 ? c[0] : c[1], 1), A(c[2], 0))
                            .life(14 + rand(10)).delay(6 + rand(14))
                            .orbit(x, z, rand() * 6.28, 0.4 + rand() * pw * 0.35, 0.3, 0.005, f(0.35f, 0.65f));
                }
                // Three shocks reach pw * 2, pw * 3 and pw * 4 with lives 12, 16 and 20,
                // alternating c[0] and c[1].
                for (int k = 0; k < 3; k++) shock(x, y, z, 0.3f, pw * (2f + k), c[k % 2], 12 + k * 4);
                // A burst at 9 units up. Sparks then fall from 8 to 11 units up after a delay of
                // 16 or more, and smoke rises from 6 units up after a delay of 14.
                burst(x, y + 9, z, 40, 0.35f, 5, 0.9f, A(c[0], 1), A(c[2], 0), 22, 0.01f);
                for (int k = 0; k < 30; k++)
                    P(x + r() * pw * 2, y + 8 + rand() * 3, z + r() * pw * 2)
                            .tile(2).size(0.25f, 0).col(A(0xFFD080, 1), A(c[2], 0))
                            .life(50).vel(r() * 0.02, -0.05, r() * 0.02).delay(16 + rand(20));
                for (int i = 0; i < 10; i++) {
                    P(x + r() * 2, y + 6 + rand() * 3, z + r() * 2)
                            .tile(6).size(2f, 5f).col(A(0x2A2018, 0.6f), A(0x2A2018, 0))
                            .normal().life(70).vel(r() * 0.03, 0.05, r() * 0.03).delay(14);
                }
                shake(x, y, z, 2.5f, 20);
                return true;
            }
            case "water_6": {
                // The wave starts 1.4 behind the point along (nx, nz) and runs in that direction.
                // The 30 splashes are thrown along it at 0.2 plus r() * 0.1 jitter, with gravity
                // 0.04.
                VfxScripts.wave(x - nx * 1.4, y - 0.6, z - nz * 1.4, nx, nz, 12, 0.85f, 4.4f,
                        c[0], c[1], c[2], false);
                for (int i = 0; i < 30; i++)
                    P(x + r() * 2, y - 0.5, z + r() * 2)
                            .tile(10).stretch(2).size(0.3f, 0.1f).col(A(c[0], 1), A(c[1], 0))
                            .normal().life(26).vel(nx * 0.2 + r() * 0.1, f(0.3f, 0.6f), nz * 0.2 + r() * 0.1)
                            .grav(0.04f);
                shock(x, y - 0.6, z, 0.5f, 3.5f, c[0], 14);
                shake(x, y, z, 2.6f, 26);
                return true;
            }
            case "ice_7": {
                // Thirty cloud pieces orbit at 12 units up with radius pw * (0.5 + rand()). Below
                // them, 160 flakes within pw * 3 of the centre all share the velocity (0.06,
                // -0.28, 0.03), so the snow falls at a slant. Their delays run up to 44.
                for (int i = 0; i < 30; i++) {
                    double ang = rand() * Math.PI * 2;
                    P(x, y + 12 + r(), z).tile(6).size(2.6f, 4f).col(A(0xD8E4F0, 0.85f), A(0xA8B8C8, 0))
                            .normal().life(60).fadeIn(0.2f)
                            .orbit(x, z, ang, pw * (0.5 + rand()), 0.03, 0, 0);
                }
                for (int i = 0; i < 160; i++)
                    P(x + r() * pw * 3, y + 11, z + r() * pw * 3)
                            .tile(i % 3 == 0 ? 7 : 9).size(0.22f, 0.1f).col(A(0xFFFFFF, 1), A(c[1], 0))
                            .life(40).vel(0.06, -0.28, 0.03).delay(rand(45)).spin(0f, 0.2f);
                ring(x, y, z, pw * 2.8f, c[1], 55, 0.02f, true);
                return true;
            }
            case "ice_8": {
                // Eighteen spikes sit 2 * PI / 18, about 0.349 rad, apart at radius 0.85 pw. Each
                // height h comes from f(2.4, 3.6) and is centred at y + h/2, so the base is on y.
                // The lean alternates by +0.35 and -0.35, and delay(i % 6) cycles 0 to 5, so they
                // rise in groups of six.
                int n = 18;
                for (int i = 0; i < n; i++) {
                    double ang = i * Math.PI * 2 / n, rad = pw * 0.85;
                    float h = f(2.4f, 3.6f);
                    P(x + cos(ang) * rad, y + h / 2, z + sin(ang) * rad)
                            .tile(7).upright().spin(-1.5708f + (float) (0.35 * (i % 2 == 0 ? 1 : -1)), 0f)
                            .size(0.2f, h).col(A(0xFFFFFF, 0.95f), A(c[1], 0.2f)).life(70).fadeIn(0.08f)
                            .delay(i % 6);
                    // Each spike gets four frost pieces. Level t steps inward by 20% of the radius
                    // (1, 0.8, 0.6, 0.4 times rad) and up by 0.9. Each faces outward and more
                    // steeply at higher levels (0.4 + t * 0.25), with delays 6, 9, 12 and 15.
                    for (int t = 0; t < 4; t++)
                        P(x + cos(ang) * rad * (1 - t * 0.2), y + 0.4 + t * 0.9, z + sin(ang) * rad * (1 - t * 0.2))
                                .tile(25).plane(cos(ang), 0.4 + t * 0.25, sin(ang))
                                .size(0.2f, 1.4f).col(A(c[1], 0.45f), A(c[1], 0.1f))
                                .life(66).fadeIn(0.15f).delay(6 + t * 3);
                }
                P(x, y + 0.04, z).tile(0).flat().size(pw * 2.4f).col(A(0xE8F8FF, 0.6f), A(c[1], 0)).life(80);
                ring(x, y, z, pw * 2.2f, c[1], 80, 0.01f, true);
                for (int i = 0; i < 30; i++)
                    P(x + r() * pw * 2, y + rand() * 2, z + r() * pw * 2)
                            .tile(6).size(1f, 2f).col(A(0xE8F6FF, 0.4f), A(c[1], 0))
                            .life(60).vel(r() * 0.01, 0.01, r() * 0.01).delay(rand(20));
                // toll fires after a delay of 70 at 1.5 units up with radius 0.7 pw. The ground
                // pieces above live 80, so they are still present when it goes off.
                toll(s, c, x, y + 1.5, z, pw * 0.7f, 4, 70);
                return true;
            }
            case "lightning_8": {
                // Forty dark cloud pieces orbit at about 11 units up, within pw * (0.4 + rand())
                // of the centre.
                for (int i = 0; i < 40; i++)
                    P(x, y + 11 + r() * 1.5, z).tile(6).size(3f, 4.5f)
                            .col(A(0x303848, 0.9f), A(0x202830, 0)).normal()
                            .life(70).fadeIn(0.2f).orbit(x, z, rand() * 6.28, pw * (0.4 + rand()), 0.04, 0, 0);
                // Eight arcs inside the cloud each join two angles 0.6 to 1.6 rad apart, from
                // radius pw at height 11 to radius 0.6 pw at height 11.5. They live 4, so they
                // flicker.
                for (int i = 0; i < 8; i++) {
                    double a0 = rand() * Math.PI * 2, a1 = a0 + f(0.6f, 1.6f);
                    B(x + cos(a0) * pw, y + 11, z + sin(a0) * pw,
                            x + cos(a1) * pw * 0.6, y + 11.5, z + sin(a1) * pw * 0.6)
                            .width(0.1f).jag(0.5f, 6).col(A(0xC8D8FF, 1)).life(4);
                }
                // 140 raindrops within pw * 3 fall straight down at 0.45 from 10 units up, with
                // delays up to 49.
                for (int i = 0; i < 140; i++)
                    P(x + r() * pw * 3, y + 10, z + r() * pw * 3)
                            .tile(10).stretch(4).size(0.15f).col(A(0xA8C8FF, 0.8f), A(0x6080C0, 0))
                            .life(30).vel(0, -0.45, 0).delay(rand(50));
                shake(x, y, z, 1.6f, 30);
                return true;
            }
            case "nature_6": {
                // Ten rays are PI/5 apart, each with five segments. The radius seg * pw / 5
                // reaches pw at segment 5. The height h = 0.6 + 0.35 seg grows from 0.95 to 2.35
                // and is centred at y + h/2 - 0.1. Delays of seg * 2 make the growth move outward,
                // and even segments take c[2].
                for (int i = 0; i < 10; i++) {
                    double ang = i * Math.PI / 5;
                    for (int seg = 1; seg <= 5; seg++) {
                        double rad = seg * pw / 5.0, h = 0.6f + seg * 0.35f;
                        P(x + cos(ang) * rad, y + h / 2 - 0.1, z + sin(ang) * rad)
                                .tile(7).upright().spin(-1.5708f + (float) (cos(ang) * 0.4), 0f)
                                .size(0.3f, (float) h).col(A(seg % 2 == 0 ? c[2] : 0x3A2A10, 1), A(c[2], 0))
                                .normal().life(40).fadeIn(0.1f).delay(seg * 2);
                        // Odd segments also throw one piece from their top at y + h, with the same
                        // delay as the segment.
                        if (seg % 2 == 1)
                            P(x + cos(ang) * rad, y + h, z + sin(ang) * rad)
                                    .tile(8).size(0.3f, 0.1f).col(A(c[1], 1), A(c[2], 0))
                                    .life(30).vel(r() * 0.08, 0.1, r() * 0.08).grav(0.01f).delay(seg * 2);
                    }
                }
                // Forty motes rise over a square of half-width pw * 2, starting after delays of 6
                // to 15.
                for (int i = 0; i < 40; i++)
                    P(x + r() * pw * 2, y + 0.3, z + r() * pw * 2)
                            .tile(0).size(0.5f, 1.2f).col(A(0x9AFF40, 0.6f), A(c[2], 0))
                            .life(40).vel(r() * 0.01, 0.03, r() * 0.01).delay(6 + rand(10));
                ring(x, y, z, pw * 2.4f, c[2], 50, 0.03f, true);
                shake(x, y, z, 1.2f, 10);
                return true;
            }
            case "earth_6": {
                // Eight cracks are PI/4 apart with jitter, each with ten segments reaching pw. The
                // wobble sin(seg * 1.3 + r0) * 0.3 shifts each point along (-sin ang, cos ang),
                // sideways to the ray, so cracks zigzag, and r0 gives every crack its own pattern.
                // For example, segment 1 of crack 0 shifts by sin(1.3) * 0.3, about 0.29.
                for (int r0 = 0; r0 < 8; r0++) {
                    double ang = r0 * Math.PI / 4 + r() * 0.3;
                    for (int seg = 1; seg <= 10; seg++) {
                        double dist = seg * pw / 10.0, wob = Math.sin(seg * 1.3 + r0) * 0.3;
                        double rx = x + cos(ang) * dist - sin(ang) * wob;
                        double rz = z + sin(ang) * dist + cos(ang) * wob;
                        P(rx, y + 0.03, rz).tile(0).flat().size(0.7f, 0.5f)
                                .col(A(0x1A1008, 0.95f), A(0x1A1008, 0)).normal().life(90).delay(seg);
                        // At segments 3, 6 and 9, four rocks stack 0.45 apart. Each is 0.08
                        // smaller with a life 4 shorter than the one below, and appears one step
                        // after it through delay(seg + k).
                        if (seg % 3 == 0)
                            for (int k = 0; k < 4; k++)
                                P(rx, y + k * 0.45, rz).tile(11).size(0.55f - k * 0.08f)
                                        .col(A(k % 2 == 0 ? c[1] : c[2], 1))
                                        .normal().life(50 - k * 4).delay(seg + k).fadeIn(0.1f);
                        // Even segments add dust with the segment's delay, so the dust follows the
                        // crack outward.
                        if (seg % 2 == 0)
                            P(rx, y + 0.2, rz).tile(6).size(0.9f, 2.4f).col(A(c[0], 0.6f), A(c[0], 0))
                                    .normal().life(36).vel(r() * 0.03, 0.05, r() * 0.03).delay(seg);
                    }
                }
                // Four shocks start at radii 0.5, 1.5, 2.5 and 3.5 and reach pw * 0.6, 1.0, 1.4
                // and 1.8, with lives 16, 21, 26 and 31.
                for (int k = 0; k < 4; k++) shock(x, y, z, 0.5f + k, pw * (0.6f + k * 0.4f), c[0], 16 + k * 5);
                burst(x, y + 0.5, z, 40, 0.45f, 11, 0.3f, A(c[1], 1), A(c[2], 1), 40, 0.04f);
                shake(x, y, z, 5f, 40);
                return true;
            }
            case "earth_8": case "astral_8": {
                // earth_8 and astral_8 share one layout, and a picks the astral values. Compared
                // with earth, astral has a faster ring spin (0.08 vs 0.03), small tile-3 pieces
                // instead of large tile-6 ones, and an orbit speed of 0.12 vs 0.05 with an extra
                // -0.03 argument. Its glow takes c[2] instead of c[1].
                boolean a = spell.equals("astral_8");
                ring(x, y + 12, z, pw * 3.2f, c[1], 60, a ? 0.08f : 0.03f, true);
                for (int i = 0; i < 50; i++)
                    P(x, y + 12, z).tile(a ? 3 : 6).size(a ? 0.3f : 1.4f, a ? 0.05f : 2.5f)
                            .col(A(a ? 0xFFFFFF : c[0], a ? 1 : 0.6f), A(c[1], 0))
                            .life(50).orbit(x, z, rand() * 6.28, pw * (0.2 + rand() * 1.4), a ? 0.12 : 0.05, a ? -0.03 : 0, 0)
                            .delay(rand(10));
                glow(x, y + 12, z, pw * 4f, c[a ? 2 : 1], 0.5f, 50);
                return true;
            }
            case "air_8": {
                // Four pieces step ahead along (nx, nz), 0.8 apart, facing that way. Each is 0.6
                // taller and one delay step later than the last. Four more trail behind 0.9 apart,
                // with alpha falling from 0.5 to 0.2 while their life grows by 3 each.
                for (int i = 0; i < 4; i++) {
                    P(x + nx * i * 0.8, y + 1, z + nz * i * 0.8).tile(4).plane(nx, 0, nz)
                            .size(0.6f, 2.4f + i * 0.6f).col(A(0xFFFFFF, 0.8f), A(c[1], 0)).life(10).delay(i);
                    P(x - nx * i * 0.9, y + 1, z - nz * i * 0.9).tile(0).upright().size(0.9f, 2f)
                            .col(A(c[1], 0.5f - i * 0.1f), A(c[1], 0)).life(10 + i * 3);
                }
                // Fifty streaks spread sideways by up to r() * 2.4 along (-nz, nx), which is
                // perpendicular to the direction, and up to 2 units high. All of them move at 0.9
                // along (nx, nz).
                for (int i = 0; i < 50; i++) {
                    double side = r() * 2.4, up = rand() * 2;
                    P(x - nz * side, y + up, z + nx * side).tile(23).stretch(5).size(0.5f, 0.1f)
                            .col(A(0xFFFFFF, 0.8f), A(c[1], 0)).life(10).vel(nx * 0.9, 0, nz * 0.9).delay(rand(4));
                }
                shock(x, y, z, 0.3f, 3f, c[0], 10);
                return true;
            }
            case "shadow_7": case "arcane_7": {
                // shadow_7 and arcane_7 share one layout, and ar picks the arcane values. Arcane
                // uses tile 100, c[1] and faster spin, and skips the BLACK plane. In the loop,
                // arcane places runes on a circle of radius 1.4 that are pulled toward y + 1,
                // while shadow sends smoke outward at 0.08.
                boolean ar = spell.equals("arcane_7");
                P(x, y + 1, z).tile(ar ? 100 : 4).plane(nx, 0, nz).size(0.3f, 2.6f)
                        .col(A(ar ? c[1] : c[0], 0.95f), A(c[1], 0)).life(16).spin(0f, ar ? 0.3f : 0.1f);
                if (!ar)
                    P(x, y + 1, z).tile(0).plane(nx, 0, nz).size(2.2f, 1f).col(A(BLACK, 0.9f), A(BLACK, 0)).normal().life(14);
                P(x, y + 1, z).tile(0).upright().size(0.9f, 2.2f)
                        .col(A(ar ? c[1] : 0x100818, 0.8f), A(c[2], 0)).normal().life(20);
                for (int i = 0; i < 30; i++) {
                    double ang = rand() * Math.PI * 2, hgt = rand() * 2;
                    if (ar)
                        P(x + cos(ang) * 1.4, y + hgt, z + sin(ang) * 1.4)
                                .tile(i % 2 == 0 ? 25 : 12 + rand(4)).size(0.3f, 0.05f)
                                .col(A(c[0], 1), A(c[1], 0)).life(16)
                                .attract(x, y + 1, z, 0.03f);
                    else
                        P(x, y + hgt, z).tile(6).size(0.8f, 1.6f).col(A(c[2], 0.9f), A(BLACK, 0))
                                .normal().life(30).vel(cos(ang) * 0.08, 0.02, sin(ang) * 0.08);
                }
                burst(x, y + 1, z, 16, 0.25f, 2, 0.25f, A(c[0], 1), A(c[1], 0), 16, 0f);
                return true;
            }
            case "shadow_8": {
                // Twelve panels are PI/6 apart at radius 2.6, starting from yaw. Each faces
                // outward along (-sin a, 0, cos a) and is spun by a. delay(i / 2) uses integer
                // division and gives 0, 0, 1, 1 up to 5, 5, so panels appear in pairs.
                for (int i = 0; i < 12; i++) {
                    double a = yaw + i * Math.PI / 6;
                    P(x - Math.sin(a) * 2.6, y + 1, z + Math.cos(a) * 2.6)
                            .tile(24).plane(-Math.sin(a), 0, Math.cos(a)).size(2.4f, 3.2f)
                            .col(A(c[0], 0.85f), A(c[2], 0)).life(8).delay(i / 2)
                            .spin((float) a, 0f);
                }
                // func_184137_a is called on the world with arguments 6 and false and yields an
                // EntityPlayer or null. The 22 motes below are drawn toward that player's
                // field_70165_t, field_70163_u + 1 and field_70161_v. When the result is null they
                // are drawn toward (x, y + 1, z) instead.
                EntityPlayer cam = Minecraft.func_71410_x().field_71441_e
                        .func_184137_a(x, y, z, 6, false);
                for (int i = 0; i < 22; i++) {
                    double ang = rand() * Math.PI * 2, rad = pw * (0.5 + rand() * 0.5);
                    P(x + cos(ang) * rad, y + 0.6 + rand(), z + sin(ang) * rad)
                            .tile(i % 3 == 0 ? 27 : 0).size(0.45f, 0.2f).col(A(c[0], 1), A(0xFF3050, 0.5f))
                            .life(50).delay(6 + rand(8)).vel(r() * 0.1, 0.1, r() * 0.1)
                            .drag(0.92f).attract(cam != null ? cam.field_70165_t : x,
                                    (cam != null ? cam.field_70163_u : y) + 1,
                                    cam != null ? cam.field_70161_v : z, 0.03f);
                }
                // A dark floor patch of size pw * 2.4, a shock reaching pw * 2.2, and a blast
                // raised 0.8 above the point.
                P(x, y + 0.04, z).tile(0).flat().size(pw * 2.4f).col(A(BLACK, 0.7f), A(BLACK, 0)).normal().life(30);
                shock(x, y, z, 0.4f, pw * 2.2f, c[1], 16);
                blast(s, c, x, y + 0.8, z, 1.4f, 3);
                return true;
            }
            case "arcane_8": case "astral_7": {
                // Three rings sit at heights 0, 1.2 and 2.4 with radii pw * 2.6, 2.0 and 1.4,
                // colored c[1], c[0] and c[1]. Their spin of 0.12 alternates direction by layer.
                boolean ast = spell.equals("astral_7");
                for (int lay = 0; lay < 3; lay++)
                    ring(x, y + lay * 1.2, z, pw * (2.6f - lay * 0.6f),
                            c[lay == 1 ? 0 : 1], 26, (lay % 2 == 0 ? 1 : -1) * 0.12f, true);
                // Seventy points lie on an ellipsoid around y + 1.2, with p the angle from
                // vertical and ang the angle around it. The radius is pw * 1.6 across and 0.7 of
                // that vertically. Each point is pulled toward the centre at 0.05 over its life of
                // 24.
                for (int i = 0; i < 70; i++) {
                    double ang = rand() * Math.PI * 2, p = rand() * Math.PI, rad = pw * 1.6;
                    P(x + Math.sin(p) * cos(ang) * rad, y + 1.2 + Math.cos(p) * rad * 0.7, z + Math.sin(p) * Math.sin(ang) * rad)
                            .tile(ast ? 3 : 12 + rand(4)).size(0.3f, 0.1f).col(A(c[0], 1), A(c[1], 0.5f))
                            .life(24).attract(x, y + 1.2, z, 0.05f);
                }
                P(x, y + 1.2, z).tile(0).size(0.2f, 3.2f).col(A(0xFFFFFF, 1), A(c[1], 0.8f)).life(18);
                // Everything after the gather is set to start at 18: toll's delay, the 16 rays'
                // delay, and the three flat pieces at 18, 21 and 24, so the release comes as one
                // event.
                toll(s, c, x, y + 1.2, z, pw * 0.75f, 5, 18);
                for (int i = 0; i < 16; i++) {
                    double ang = i * Math.PI / 8;
                    // Sixteen rays are PI/8 apart, moving out at 0.9 with r() * 0.3 vertical
                    // jitter.
                    P(x, y + 1.2, z).tile(23).stretch(8).size(1.2f, 0.2f).col(A(0xFFFFFF, 1), A(c[1], 0))
                            .life(14).vel(cos(ang) * 0.9, r() * 0.3, sin(ang) * 0.9).delay(18);
                }
                for (int k = 0; k < 3; k++)
                    P(x, y + 0.1, z).tile(4).flat().size(0.5f, pw * (3.5f + k * 1.5f))
                            .col(A(k == 0 ? 0xFFFFFF : c[1], 0.9f), A(c[1], 0)).life(16 + k * 4).delay(18 + k * 3);
                // Only astral_7 adds this 60-piece sparkle burst. arcane_8 ends with the shake
                // alone.
                if (ast) burst(x, y + 1.2, z, 60, 0.5f, 3, 0.35f, A(0xFFFFFF, 1), A(c[1], 0), 40, 0.005f);
                shake(x, y, z, 4f, 26);
                return true;
            }
            case "astral_9": {
                // Two sweeping arcs of beams around the caster, one per direction.
                for (int side = 0; side < 2; side++) {
                    // Each side sweeps through 9 steps, with t going from 0 to 1. Side 0 moves a
                    // from -1.4 to 1.4 around yaw and side 1 moves it back from 1.4 to -1.4, while
                    // pitch falls from 1.1 to -0.3, so each arc swings from high to low. At k = 4,
                    // t is 0.5, which gives a = 0 and pitch 0.4.
                    int steps = 9;
                    for (int k = 0; k < steps; k++) {
                        double t = k / (double) (steps - 1);
                        double a = side == 0 ? (-1.4 + t * 2.8) : (1.4 - t * 2.8);
                        double pitch = 1.1 - t * 1.4;
                        // A unit direction from yaw + a and pitch. These local dx, dy and dz exist
                        // only inside this case.
                        double dx = -Math.sin(yaw + a) * Math.cos(pitch), dy = Math.sin(pitch), dz = Math.cos(yaw + a) * Math.cos(pitch);
                        // Sixteen points 0.38 apart cover distances from 0.6 to 6.3 along the
                        // direction, starting 0.4 behind the caster along (nx, nz) at 1.4 units
                        // up. The last point (j = 15) uses tile 3 at a larger size. delay(k + side
                        // * 8) starts side 1 once side 0 has reached its eighth step.
                        for (int j = 0; j < 16; j++) {
                            double d = 0.6 + j * 0.38;
                            P(x - nx * 0.4 + dx * d, y + 1.4 + dy * d, z - nz * 0.4 + dz * d)
                                    .tile(j > 14 ? 3 : 0).size(j > 14 ? 1f : 0.8f, 0.3f)
                                    .col(A(j % 3 == 0 ? 0xFFFFFF : c[1], 0.9f), A(c[2], 0))
                                    .life(3).delay(k + side * 8);
                        }
                        // One panel per step sits 3.8 out along the direction, faces the
                        // horizontal part of it, and is spun by a.
                        P(x - nx * 0.4 + dx * 3.8, y + 1.4 + dy * 3.8, z - nz * 0.4 + dz * 3.8)
                                .tile(24).plane(-Math.sin(yaw + a), 0, Math.cos(yaw + a))
                                .size(3f, 3.6f).col(A(c[1], 0.7f), A(c[2], 0)).life(10).delay(k + side * 8)
                                .spin((float) a, 0f);
                    }
                }
                // Fifty sparkles lie at radius 3.5 with angle yaw + r() * 2.8 and drift outward,
                // starting after delays of 8 to 17.
                for (int i = 0; i < 50; i++) {
                    double a = yaw + (r() * 2.8);
                    P(x - Math.sin(a) * 3.5, y + 0.5 + rand() * 1.5, z + Math.cos(a) * 3.5)
                            .tile(3).size(0.35f, 0.0f).col(A(0xFFFFFF, 1), A(c[1], 0))
                            .life(30).vel(-Math.sin(a) * 0.08, 0.05, Math.cos(a) * 0.08).delay(8 + rand(10));
                }
                // toll fires 3 units ahead along (nx, nz) with delay 16, the same delay as side
                // 1's last step (k = 8, so 8 + 8).
                toll(s, c, x + nx * 3, y, z + nz * 3, 1.6f, 4, 16);
                shake(x, y, z, 2f, 14);
                return true;
            }
            case "primal_7": {
                // Five lanes are 1.1 apart across the direction and start 1.2 behind the point.
                // Each lane has 12 steps 0.85 apart, reaching about 9.35 forward. delay(st +
                // |lane|) starts the centre lane first and the outer lanes one and two steps
                // later, so the front forms a chevron.
                for (int lane = -2; lane <= 2; lane++) {
                    double off = lane * 1.1;
                    double startX = x - nz * off - nx * 1.2, startZ = z + nx * off - nz * 1.2;
                    for (int st = 0; st < 12; st++) {
                        double d = st * 0.85, rx = startX + nx * d, rz = startZ + nz * d;
                        int dly = st + Math.abs(lane);
                        P(rx, y + 0.4, rz).tile(27).size(1.3f, 1.1f).col(A(c[0], 0.85f), A(c[1], 0))
                                .life(3).delay(dly);
                        P(rx, y + 0.2, rz).tile(0).size(1.8f, 1.2f).col(A(c[1], 0.45f), A(c[1], 0))
                                .life(3).delay(dly);
                        // Dust is added on even steps, and a small shock on steps 0, 3, 6 and 9 of
                        // each lane.
                        if (st % 2 == 0)
                            P(rx, y - 0.4, rz).tile(6).size(1f, 2.6f).col(A(0xB8A880, 0.6f), A(0xB8A880, 0))
                                    .normal().life(34).vel(r() * 0.04, 0.04, r() * 0.04).delay(dly);
                        if (st % 3 == 0) shock(rx, y - 0.55, rz, 0.2f, 1.3f, c[0], 8);
                    }
                }
                shake(x, y, z, 3f, 22);
                return true;
            }
            case "eclipse_7": {
                // A sphere starts 9 units up and falls at 0.32 for a life of 26, which is 26 *
                // 0.32 = 8.32 in all. That brings it close to y + 0.5, where toll fires with delay
                // 26. Forty pieces evenly spaced in angle orbit with it at radius 1.9 and share
                // the same -0.32 fall argument.
                double sx = x, sy = y + 9, sz = z;
                P(sx, sy, sz).tile(1).size(3.2f).col(A(BLACK, 1)).normal().life(26).vel(0, -0.32, 0);
                P(sx, sy, sz).tile(0).size(6f, 5f).col(A(c[1], 0.8f), A(0xFF3050, 0.4f)).life(26).vel(0, -0.32, 0);
                for (int i = 0; i < 40; i++) {
                    double ang = i * Math.PI * 2 / 40;
                    P(sx, sy, sz).tile(5).size(1.2f, 0.5f).col(A(i % 3 == 0 ? 0xFF4060 : c[1], 1), A(BLACK, 0))
                            .life(26).orbit(x, z, ang, 1.9, 0.1, 0, -0.32);
                }
                ring(x, y, z, pw * 2.6f, c[1], 40, 0.06f, true);
                toll(s, c, x, y + 0.5, z, pw * 0.75f, 5, 26);
                // Fifty dark wisps rise from inside radius pw after delays of 26 to 35, so they
                // follow the toll.
                for (int i = 0; i < 50; i++) {
                    double ang = rand() * Math.PI * 2, rad = rand() * pw;
                    P(x + cos(ang) * rad, y, z + sin(ang) * rad)
                            .tile(5).size(1.3f, 0.3f).col(A(BLACK, 0.95f), A(0x200030, 0))
                            .normal().life(30).vel(0, f(0.12f, 0.3f), 0).delay(26 + rand(10));
                }
                shake(x, y, z, 3f, 20);
                return true;
            }
            case "necro_7": {
                // Twelve bone spikes are PI/6 apart with jitter, at radius pw * (0.4 to 1.0). Each
                // has a height from f(1.2, 2.2) and is centred so its base sits 0.1 below y. A tip
                // piece sits at y + h and a rising glow at the base. delay(g % 4) staggers them in
                // groups of four.
                for (int g = 0; g < 12; g++) {
                    double ang = g * Math.PI / 6 + r() * 0.2;
                    double rad = pw * (0.4 + rand() * 0.6);
                    double rx = x + cos(ang) * rad, rz = z + sin(ang) * rad;
                    float h = f(1.2f, 2.2f);
                    P(rx, y + h / 2 - 0.1, rz).tile(7).upright().spin(-1.5708f + (float) r() * 0.6f, 0f)
                            .size(0.2f, h).col(A(BONE, 1), A(0xA89878, 0))
                            .normal().life(40).fadeIn(0.1f).delay(g % 4);
                    P(rx, y + h, rz).tile(26).upright().size(0.2f, 0.9f)
                            .col(A(BONE, 1), A(0xA89878, 0)).normal().life(34).delay(2 + g % 4);
                    P(rx, y + 0.2, rz).tile(5).size(0.6f, 0.1f)
                            .col(A(c[1], 1), A(c[2], 0)).life(20).vel(0, 0.08, 0).delay(g % 4);
                }
                // A tall piece of tile 27 at 2.2 units up starts at delay 4, after the first
                // spikes.
                P(x, y + 2.2, z).tile(27).size(0.5f, 2.6f)
                        .col(A(c[0], 1), A(c[1], 0)).life(20).delay(4);
                ring(x, y, z, pw * 2.4f, c[1], 50, 0.04f, true);
                shake(x, y, z, 1.5f, 12);
                return true;
            }
            case "golden_9": {
                // Two rings at 10 units up turn opposite ways: GOLD at radius pw * 4 and 0xFFFFFF
                // at pw * 2.6.
                ring(x, y + 10, z, pw * 4f, GOLD, 60, 0.04f, true);
                ring(x, y + 10.2, z, pw * 2.6f, 0xFFFFFF, 60, -0.06f, true);
                // Twenty-four GOLD beams run from the ring height down to the ground. Each widens
                // from radius pw * 1.5 at the top to pw * 1.6 at the bottom, and lives 20 to 39.
                for (int k = 0; k < 24; k++) {
                    double ang = rand() * Math.PI * 2;
                    B(x + cos(ang) * pw * 1.5, y + 10, z + sin(ang) * pw * 1.5,
                            x + cos(ang) * pw * 1.6, y, z + sin(ang) * pw * 1.6)
                            .width(0.12f).col(A(GOLD, 0.5f)).life(20 + rand(20));
                }
                // Sixty sparkles fall at 0.06 from 9 units up across a square of half-width pw *
                // 3, with random start spin and delays up to 29.
                for (int i = 0; i < 60; i++)
                    P(x + r() * pw * 3, y + 9, z + r() * pw * 3)
                            .tile(16).size(0.35f).col(A(0xFFFFFF, 1), A(GOLD, 0))
                            .life(70).vel(r() * 0.01, -0.06, r() * 0.01)
                            .spin((float) rand() * 6, 0.05f).delay(rand(30));
                return true;
            }
            case "light_8": {
                // A ring and a 0xFFFFFF glow at 12 units up, with 30 sparkles falling at 0.07 from
                // 11 units up.
                ring(x, y + 12, z, pw * 3.6f, c[1], 60, 0.05f, true);
                glow(x, y + 12, z, pw * 4f, 0xFFFFFF, 0.6f, 50);
                for (int i = 0; i < 30; i++)
                    P(x + r() * pw * 2, y + 11, z + r() * pw * 2)
                            .tile(16).size(0.3f).col(A(0xFFFFFF, 1), A(c[1], 0))
                            .life(60).vel(r() * 0.01, -0.07, r() * 0.01).delay(rand(20));
                return true;
            }
        }
        return false;
    }

    /**
     * Draws the effect held around the caster's field at (x, y, z) on each call. exp is true only
     * at age 1 and runs the entry pieces. dyn is true once age reaches f.life - 1. From ownerYaw
     * comes a forward vector (fdx, fdz) = (-sin yaw, cos yaw) and a sideways one (rtx, rtz) =
     * (-cos yaw, -sin yaw), whose dot product with forward is zero. At yaw 0, forward is +z and
     * the sideways vector is -x. fire_8 uses these to place its wings.
     */
    static boolean aura(String spell, SpellDef s, int[] c, EntitySpellField f,
                        double x, double y, double z, int age) {
        // With f.life 100, dyn is true from age 99 on. water_7 uses it for its closing burst.
        boolean exp = age == 1, dyn = age >= f.life - 1;
        float yaw = ownerYaw(f);
        double fdx = -sin(yaw), fdz = cos(yaw);
        double rtx = -cos(yaw), rtz = -sin(yaw);
        switch (spell) {
            case "fire_8": {
                if (exp) {
                    burst(x, y + 1.2, z, 40, 0.35f, 16, 0.45f, A(c[0], 1), A(c[2], 0), 30, -0.005f);
                    for (int k = 0; k < 3; k++) shock(x, y, z, 0.3f, 2.5f + k, c[k % 2], 12 + k * 4);
                    P(x, y + 1.6, z).tile(0).upright().size(2f, 5f)
                            .col(A(c[0], 0.9f), A(c[1], 0)).life(14);
                    for (int i = 0; i < 30; i++)
                        P(x, y + rand() * 2, z).tile(5).size(0.8f, 0.2f)
                                .col(A(c[1], 1), A(c[2], 0)).life(20)
                                .orbit(x, z, rand() * 6.28, 0.7, 0.3, 0.02, 0.12);
                }
                // flap = sin(age * 0.22) stays between -1 and 1. It is added as flap * fr * 0.75,
                // so the wing tips (fr near 1) move up to 0.75 while the roots barely move.
                float flap = (float) sin(age * 0.22);
                // One wing per side, built from four feather rows that shorten toward the back.
                for (int side = -1; side <= 1; side += 2) {
                    // The wing roots sit 0.32 behind the caster and 0.2 to each side.
                    double bx = x - fdx * 0.32 + rtx * side * 0.2;
                    double bz = z - fdz * 0.32 + rtz * side * 0.2;
                    double wy0 = y + 1.45;
                    // Rows hold 11, 9, 7 and 5 feathers (col = 11 - 2 * row), 32 per wing. fr = (t
                    // + 1) / 11 is the position along the wing, and span = 0.25 + 2.4 fr reaches
                    // 2.65 at t = 10. Each lower row drops by 0.24 + 0.34 fr, sits 0.08 further
                    // back and reaches 10% less far.
                    for (int row = 0; row < 4; row++) {
                        int col = 11 - row * 2;
                        for (int t = 0; t < col; t++) {
                            double fr = (t + 1) / 11.0;
                            double span = 0.25 + fr * 2.4;
                            // The arch peaks where fr * 0.85 * PI equals PI/2, at fr about 0.59,
                            // which puts the wing's high point past its middle.
                            double arch = 0.1 + Math.sin(fr * Math.PI * 0.85) * 0.6;
                            double wy = wy0 + arch + flap * fr * 0.75 - row * (0.24 + fr * 0.34);
                            double back = 0.15 + fr * 0.35 + row * 0.08;
                            double px = bx + rtx * side * span * (1 - row * 0.1) - fdx * back;
                            double pz = bz + rtz * side * span * (1 - row * 0.1) - fdz * back;
                            // Row 0 takes c[0], rows 1 and 2 take c[1], and row 3 takes c[2].
                            int col2 = row == 0 ? c[0] : row <= 2 ? c[1] : c[2];
                            // The last two feathers of rows 0 to 2, and every feather of row 3,
                            // use tile 16. All other feathers use tile 5, and row 0 is drawn a
                            // little smaller.
                            P(px, wy, pz).tile(t < col - 2 && row != 3 ? 5 : 16)
                                    .size(row == 0 ? 0.55f : 0.7f, 0.3f)
                                    .col(A(col2, 0.95f), A(c[2], 0)).life(2).spin((float) (side * 0.6 + row * 0.3), 0f);
                        }
                    }
                    // On even ages each wing drops one spark at a random point along its span,
                    // falling at 0.03 with a life of 24.
                    if (age % 2 == 0) {
                        double t = rand();
                        P(bx + rtx * side * (0.3 + t * 2.3) - fdx * 0.4,
                                wy0 + rand() * 0.6, bz + rtz * side * (0.3 + t * 2.3) - fdz * 0.4)
                                .tile(2).size(0.2f, 0).col(A(0xFFD080, 1), A(c[2], 0))
                                .life(24).vel(r() * 0.02, -0.03, r() * 0.02);
                    }
                }
                // A soft glow sits behind the caster on every call. Rising flames at the feet
                // appear on every third age.
                glow(x - fdx * 0.4, y + 1.3, z - fdz * 0.4, 2.2f, c[1], 0.35f, 2);
                if (age % 3 == 0)
                    P(x + r() * 0.6, y, z + r() * 0.6)
                            .tile(5).size(0.5f, 0.1f).col(A(c[1], 0.9f), A(c[2], 0))
                            .life(12).vel(0, 0.05, 0);
                return true;
            }
            case "water_7": {
                // Entry only: 40 drops start at radius 3 and are pulled toward y + 1, followed by
                // a shock.
                if (exp) {
                    for (int i = 0; i < 40; i++) {
                        double ang = rand() * Math.PI * 2;
                        P(x + cos(ang) * 3, y + rand() * 2.5, z + sin(ang) * 3)
                                .tile(10).size(0.3f).col(A(c[0], 1), A(c[1], 0.5f))
                                .normal().life(25).attract(x, y + 1, z, 0.04f);
                    }
                    shock(x, y, z, 0.3f, 3f, c[0], 12);
                }
                // breathe moves between 0.96 and 1.04, so the sphere's size of 3 changes by up to
                // 0.12 either way.
                float breathe = 1f + 0.04f * (float) sin(age * 0.4);
                P(x, y + 1, z).tile(18).size(3f * breathe).col(A(c[0], 0.55f)).life(2);
                P(x, y + 1, z).tile(0).size(3.4f).col(A(c[1], 0.15f)).life(2);
                // Two lights are PI apart at radius 1.1, turning 0.08 per age step while their
                // height bobs by 0.2.
                for (int k = 0; k < 2; k++) {
                    double ang = age * 0.08 + k * Math.PI;
                    P(x + cos(ang) * 1.1, y + 1.6 + sin(age * 0.05) * 0.2, z + sin(ang) * 1.1)
                            .tile(0).size(0.35f).col(A(0xFFFFFF, 0.8f)).life(2);
                }
                // Every fourth age a bubble rises from near the feet, within r() * 1.2 on each
                // side.
                if (age % 4 == 0)
                    P(x + r() * 1.2, y + 0.2, z + r() * 1.2)
                            .tile(18).size(0.2f, 0.1f).col(A(c[0], 0.9f), A(c[1], 0))
                            .life(30).vel(0, 0.05, 0);
                // When dyn holds, a 50-drop burst marks the end of the aura.
                if (dyn)
                    burst(x, y + 1, z, 50, 0.3f, 10, 0.3f, A(c[0], 1), A(c[1], 0), 24, 0.03f);
                return true;
            }
            case "nature_7": {
                if (exp) {
                    // Entry only: two rings of 8 petals. The second ring is turned by PI/8 so its
                    // petals fall between the first ring's, and it has radius 1.9. delay(ring * 6
                    // + i / 2) uses integer division and gives 0 to 3 for ring 0 and 6 to 9 for
                    // ring 1.
                    for (int ring = 0; ring < 2; ring++)
                        for (int i = 0; i < 8; i++) {
                            double ang = i * Math.PI / 4 + ring * Math.PI / 8, rad = 1 + ring * 0.9;
                            P(x + cos(ang) * rad, y + 0.06 + ring * 0.02, z + sin(ang) * rad)
                                    .tile(17).flat().spin((float) (ang + Math.PI / 2), 0f)
                                    .size(0.2f, 1.9f - ring * 0.2f).col(A(ring == 0 ? 0xFFC0E0 : 0xFF8AC0, 1), A(0xFF9AD0, 0))
                                    .life(60).fadeIn(0.15f).delay(ring * 6 + i / 2);
                        }
                    P(x, y + 0.08, z).tile(0).flat().size(0.5f, 1.8f)
                            .col(A(0xFFF080, 1), A(0xFFE040, 0)).life(60).delay(4);
                    // Fourteen beams rise from the centre to 3 units up, fanning out to radius
                    // 0.4.
                    for (int k = 0; k < 14; k++) {
                        double ang = k * Math.PI / 7;
                        B(x, y, z, x + cos(ang) * 0.4, y + 3, z + sin(ang) * 0.4)
                                .width(0.15f).col(A(c[0], 0.6f)).life(16);
                    }
                }
                // Pollen rises on every second age and an orbiting leaf appears on every third.
                // The leaf's tile and color each depend on a separate rand() test.
                if (age % 2 == 0)
                    P(x + r() * 3, y + 0.2, z + r() * 3)
                            .tile(1).size(0.14f).col(A(0xFFE060, 1), A(0xFFE060, 0))
                            .life(40).vel(r() * 0.01, 0.04, r() * 0.01);
                if (age % 3 == 0)
                    P(x, y + rand() * 2, z).tile(rand() > 0.5 ? 8 : 17).size(0.25f, 0.1f)
                            .col(A(rand() > 0.5 ? c[1] : 0xFF9AD0, 1), A(c[2], 0))
                            .life(26).orbit(x, z, rand() * 6.28, 0.9, 0.12, -0.01, 0.08);
                return true;
            }
            case "earth_7": {
                if (exp) {
                    // Entry only: 26 rocks start at radius 3.5 and are pulled toward y + 1, with a
                    // shock and a shake.
                    for (int i = 0; i < 26; i++) {
                        double ang = rand() * Math.PI * 2;
                        P(x + cos(ang) * 3.5, y + rand() * 2.5, z + sin(ang) * 3.5)
                                .tile(11).size(0.45f, 0.3f).col(A(i % 2 == 0 ? c[1] : c[2], 1))
                                .normal().life(25).attract(x, y + 1, z, 0.04f).spin(0f, 0.3f);
                    }
                    shock(x, y, z, 0.3f, 3.2f, c[0], 14);
                    shake(x, y, z, 1.4f, 10);
                }
                // Three bands sit at heights 0.4, 0.95 and 1.5 and turn at 0.05, 0.07 and 0.09 per
                // age step, with the middle band reversed. The + band term gives each band a
                // different start angle.
                for (int band = 0; band < 3; band++) {
                    double ang = age * (0.05 + band * 0.02) * (band % 2 == 0 ? 1 : -1) + band;
                    // Three stones per band are 2.094 apart (a third of a turn) at radius 0.62.
                    // Each is spun to its own angle.
                    for (int k = 0; k < 3; k++) {
                        double at = ang + k * 2.094;
                        P(x + cos(at) * 0.62, y + 0.4 + band * 0.55, z + sin(at) * 0.62)
                                .tile(11).size(0.42f).col(A(band == 1 ? c[2] : c[1], 1))
                                .normal().life(2).spin((float) at, 0f);
                    }
                }
                // Every sixth age a small fleck falls from 1.6 units up.
                if (age % 6 == 0)
                    P(x + r() * 0.8, y + 1.6, z + r() * 0.8)
                            .tile(1).size(0.08f).col(A(c[0], 1)).normal().life(20).grav(0.01f);
                return true;
            }
            case "light_7": {
                // At entry 60 feathers are placed, and on every 14th age after that 16 fainter,
                // shorter-lived ones. Each lies on a sphere of radius 2.2 around y + 0.2, with
                // tilt up to 1.4 rad from vertical, so the bottom of the sphere stays open. Each
                // faces outward along its own radial normal.
                if (exp || age % 14 == 0) {
                    for (int i = 0; i < (exp ? 60 : 16); i++) {
                        double ang = rand() * Math.PI * 2, tilt = rand() * 1.4;
                        double nx2 = Math.sin(tilt) * cos(ang), ny2 = cos(tilt), nz2 = Math.sin(tilt) * sin(ang);
                        P(x + nx2 * 2.2, y + 0.2 + ny2 * 2.2, z + nz2 * 2.2)
                                .tile(25).plane(nx2, ny2, nz2).size(0.1f, 0.7f)
                                .col(A(GOLD, exp ? 0.9f : 0.5f), A(c[1], 0)).life(exp ? 34 : 18).fadeIn(0.2f);
                    }
                }
                if (exp) {
                    // Entry only: a wide beam from 12 units up down to the point, plus a bright
                    // piece at 2.8 units up.
                    B(x, y + 12, z, x, y, z).width(1.2f).col(A(c[1], 0.6f)).life(16);
                    P(x, y + 2.8, z).tile(20).size(0.4f, 1.6f)
                            .col(A(0xFFFFFF, 1), A(c[1], 0)).life(30);
                }
                // Four GOLD lights are PI/2 apart at radius 1.2 and turn at 0.08 per age step. A
                // flat GOLD piece is held at 2.3 units up.
                for (int k = 0; k < 4; k++) {
                    double ang = age * 0.08 + k * Math.PI / 2;
                    P(x + cos(ang) * 1.2, y + 1, z + sin(ang) * 1.2)
                            .tile(20).size(0.3f).col(A(GOLD, 1)).life(2);
                }
                P(x, y + 2.3, z).tile(4).flat().size(0.75f).col(A(GOLD, 0.95f)).life(2);
                return true;
            }
            case "blood_7": {
                if (exp) {
                    // Entry only: a ring of radius 4 and six fountains PI/3 apart at radius 1.8,
                    // each throwing 12 drops. delay(g * 2) of 0 to 10 sweeps the fountains around
                    // the circle.
                    ring(x, y, z, 4f, c[1], 40, 0.06f, true);
                    for (int g = 0; g < 6; g++) {
                        double ang = g * Math.PI / 3;
                        for (int i = 0; i < 12; i++)
                            P(x + cos(ang) * 1.8, y, z + sin(ang) * 1.8)
                                    .tile(10).size(0.3f).col(A(c[1], 1), A(c[2], 0))
                                    .normal().life(26).vel(r() * 0.05, f(0.2f, 0.45f), r() * 0.05)
                                    .grav(0.03f).delay(g * 2);
                    }
                    P(x, y + 1.2, z).tile(22).size(0.6f, 2f)
                            .col(A(c[1], 1), A(c[2], 0)).life(16);
                }
                // On every second age a blood wisp rises from near the feet.
                if (age % 2 == 0)
                    P(x + r() * 0.8, y, z + r() * 0.8)
                            .tile(5).size(0.5f, 0.1f).col(A(c[1], 0.9f), A(CRIMSON, 0))
                            .normal().life(14).vel(0, 0.07, 0);
                // Two pulses come every 20 ages, at remainders 0 and 5, for example at ages 20 and
                // 25, then 40 and 45.
                if (age % 20 == 0 || age % 20 == 5) {
                    P(x, y + 0.05, z).tile(4).flat().size(0.5f, 3f)
                            .col(A(c[1], 0.8f), A(c[2], 0)).life(10);
                    P(x, y + 1, z).tile(22).size(0.5f, 1.3f)
                            .col(A(c[1], 0.7f), A(c[2], 0)).life(8);
                }
                return true;
            }
            case "primal_8": {
                if (exp) {
                    // Entry only: a tall piece at 2.4 units up and three shocks reaching 2, 3 and
                    // 4.
                    P(x, y + 2.4, z).tile(27).size(0.6f, 3f)
                            .col(A(c[0], 1), A(c[0], 0)).life(18);
                    for (int k = 0; k < 3; k++) shock(x, y, z, 0.3f, 2f + k, c[1], 10 + k * 4);
                }
                if (age % 2 == 0)
                    P(x + r() * 0.7, y + rand() * 1.6, z + r() * 0.7)
                            .tile(5).size(0.45f, 0.1f).col(A(0xE8A040, 0.8f), A(c[2], 0))
                            .life(14).vel(0, 0.05, 0);
                // Once every 15 ages, at ages 7, 22, 37 and so on, a single piece appears at
                // radius 0.9 in a random direction.
                if (age % 15 == 7) {
                    double ang = rand() * 6.28;
                    P(x + cos(ang) * 0.9, y + 1 + rand(), z + sin(ang) * 0.9)
                            .tile(26).size(0.3f, 1f).col(A(c[0], 1), A(c[1], 0))
                            .life(10);
                }
                return true;
            }
            case "eclipse_9": {
                // Entry only: 50 dark pieces orbit at radius 1.4.
                if (exp)
                    for (int i = 0; i < 50; i++)
                        P(x, y, z).tile(5).size(0.9f, 0.2f)
                                .col(A(BLACK, 0.95f), A(0x200030, 0)).normal().life(26)
                                .orbit(x, z, rand() * 6.28, 1.4, 0.25, -0.03, 0.09);
                // On even ages one dark wisp rises at radius 0.45.
                if (age % 2 == 0) {
                    double ang = rand() * Math.PI * 2;
                    P(x + cos(ang) * 0.45, y + rand() * 1.6, z + sin(ang) * 0.45)
                            .tile(5).size(0.55f, 0.1f).col(A(BLACK, 0.9f), A(0x200030, 0))
                            .normal().life(12).vel(0, 0.05, 0);
                }
                // Two pieces are PI apart at radius 1 and turn at 0.1 per age step.
                for (int k = 0; k < 2; k++) {
                    double ang = age * 0.1 + k * Math.PI;
                    P(x + cos(ang) * 1, y + 1.1, z + sin(ang) * 1)
                            .tile(24).size(0.45f).col(A(c[0], 0.9f)).life(2);
                }
                // Sparks are added only when rand(4) is 0.
                if (rand(4) == 0)
                    P(x + r(), y + rand() * 2, z + r())
                            .tile(2).size(0.15f, 0).col(A(0xFF4060, 1), A(c[1], 0))
                            .life(14).vel(0, 0.03, 0);
                return true;
            }
        }
        return false;
    }

    /**
     * Draws the effect over a circular area of radius rad centred at (x, y, z) on each call. As in
     * aura, age sets phases and modulo gates, and age == 1 runs the one-off parts of primal_9 and
     * golden_8. Returns false for a spell without an area case.
     */
    static boolean area(String spell, SpellDef s, int[] c, EntitySpellField f,
                        double x, double y, double z, float rad, int age) {
        switch (spell) {
            case "water_8": {
                // Three pieces are 2.094 apart at radius rad and rotate at 0.12 per age step. The
                // orbit's sixth argument, -rad / 22, adds up to -rad over the life of 22; rad 4
                // gives about -0.18.
                for (int a = 0; a < 3; a++) {
                    double ang = age * 0.12 + a * 2.094;
                    P(x, y + 0.05, z).tile(age % 2 == 0 ? 10 : 0).flat().size(0.7f, 0.4f)
                            .col(A(a == 0 ? c[0] : c[1], 0.85f), A(c[2], 0))
                            .life(22).orbit(x, z, ang, rad, 0.18, -rad / 22.0, 0);
                }
                // Three spray pieces per call orbit close in at radius 0.3 to 0.8, up to 3 units
                // high. The first uses tile 18.
                for (int i = 0; i < 3; i++)
                    P(x, y + rand() * 3, z).tile(i == 0 ? 18 : 10).size(0.3f, 0.1f)
                            .col(A(c[0], 0.9f), A(c[1], 0)).life(16)
                            .orbit(x, z, rand() * 6.28, 0.3 + rand() * 0.5, 0.35, 0, 0.12);
                // Every fourth age a flat ground flash sized rad * 2.2 and rad * 1.6.
                if (age % 4 == 0)
                    P(x, y + 0.04, z).tile(4).flat().size(rad * 2.2f, rad * 1.6f)
                            .col(A(0xFFFFFF, 0.5f), A(c[1], 0)).life(16);
                return true;
            }
            case "nature_8": {
                // Every third age a vine grows at a random point between 0.3 rad and 0.9 rad from
                // the centre. Its 12 segments have v from 0 to 1 and rise to 3 units. The sideways
                // offset, sin and cos of (v * 5 + ang) times 0.4 v, spirals out to 0.4 at the top.
                // Size halves toward the top, and the life of 12 + seg keeps the upper segments
                // longer.
                if (age % 3 == 0) {
                    double ang = rand() * Math.PI * 2, rad2 = rad * (0.3 + rand() * 0.6);
                    double bx = x + cos(ang) * rad2, bz = z + sin(ang) * rad2;
                    for (int seg = 0; seg < 12; seg++) {
                        double v = seg / 11.0;
                        P(bx + Math.sin(v * 5 + ang) * 0.4 * v,
                                y + v * 3, bz + Math.cos(v * 5 + ang) * 0.4 * v)
                                .tile(1).size(0.35f * (float) (1 - v * 0.5)).col(A(0x3A6A20, 1), A(0x2A4A18, 0))
                                .normal().life(12 + seg).fadeIn(0.2f);
                    }
                }
                // Every eighth age one upright spike appears at a random point inside rad.
                if (age % 8 == 0) {
                    double ang = rand() * Math.PI * 2, rad2 = rand() * rad;
                    P(x + cos(ang) * rad2, y + 0.8, z + sin(ang) * rad2)
                            .tile(7).upright().spin(-1.5708f, 0f).size(0.3f, 1.8f)
                            .col(A(c[2], 1), A(c[2], 0)).normal().life(20).fadeIn(0.15f);
                }
                // Two leaves per call orbit at radius rad * (0.4 to 1.0) and up to 3 units high.
                for (int i = 0; i < 2; i++)
                    P(x, y + rand() * 3, z).tile(8).size(0.3f).col(A(c[1], 1), A(c[2], 0))
                            .life(30).orbit(x, z, rand() * 6.28, rad * (0.4 + rand() * 0.6), 0.15, 0, 0.02)
                            .spin(0f, 0.2f);
                return true;
            }
            case "air_6": {
                // Twelve pieces per call are placed up to 9 units high. Their orbit radius 0.4 +
                // 0.45 h and size 1 + 0.06 h both grow with height, so at h 9 the radius is 4.45
                // and the pieces form a widening funnel.
                for (int i = 0; i < 12; i++) {
                    double h = rand() * 9;
                    P(x, y + h, z).tile(i % 3 == 0 ? 19 : 23).size(1f + (float) h * 0.06f, 0.4f)
                            .col(A(c[0], 0.75f), A(c[1], 0)).life(16)
                            .orbit(x, z, rand() * 6.28, 0.4 + h * 0.45, 0.4, 0, 0.04);
                }
                // On even ages one debris piece orbits at radius 1.5 to 4 and up to 6 high. Its
                // tile is 11 or 8 depending on rand().
                if (age % 2 == 0)
                    P(x, y + rand() * 6, z).tile(rand() > 0.5 ? 11 : 8).size(0.25f)
                            .col(A(0x8A7058, 1)).normal().life(30)
                            .orbit(x, z, rand() * 6.28, 1.5 + rand() * 2.5, 0.32, 0, 0.06);
                // Dust at the ground within rad * 2, given an orbit with radius rad * (0.6 to
                // 1.1).
                P(x + r() * rad * 2, y + 0.1, z + r() * rad * 2)
                        .tile(6).size(1f, 2.4f).col(A(0xC8C0B0, 0.4f), A(0xC8C0B0, 0))
                        .life(20).orbit(x, z, rand() * 6.28, rad * (0.6 + rand() * 0.5), 0.2, -0.05, 0.02);
                return true;
            }
            case "shadow_6": {
                // Every fourth age, at a random point inside rad, an upright tile-26 piece rises
                // with a c[1] glow at its base.
                if (age % 4 == 0) {
                    double ang = rand() * Math.PI * 2, rad2 = rand() * rad;
                    double hx = x + cos(ang) * rad2, hz = z + sin(ang) * rad2;
                    P(hx, y + 0.6, hz).tile(26).upright().spin(-1.5708f, 0f).size(0.4f, 1.6f)
                            .col(A(0x1A0828, 1), A(BLACK, 0)).normal().life(18).vel(0, 0.04, 0).fadeIn(0.2f);
                    P(hx, y + 0.6, hz).tile(0).size(1.2f, 0.4f).col(A(c[1], 0.6f), A(c[1], 0)).life(16);
                }
                // A dark mist piece within rad * 2 on every call.
                P(x + r() * rad * 2, y + 0.1, z + r() * rad * 2)
                        .tile(6).size(1.2f, 2f).col(A(c[2], 0.75f), A(BLACK, 0))
                        .normal().life(30).vel(r() * 0.01, 0.01, r() * 0.01);
                // Once every 16 ages, at remainder 3, a thin piece of tile 21 appears between 1
                // and 2 units up.
                if (age % 16 == 3) {
                    P(x + r() * rad * 1.5, y + 1 + rand(), z + r() * rad * 1.5)
                            .tile(21).size(0.1f, 0.6f).col(A(c[0], 1), A(c[1], 0)).life(18);
                }
                // On even ages a streak orbits at radius rad. As in water_8, the -rad / 20
                // argument adds up to -rad over its life of 20.
                if (age % 2 == 0)
                    P(x, y + 0.5, z).tile(23).stretch(3).size(0.3f).col(A(c[1], 0.6f), A(c[1], 0))
                            .life(20).orbit(x, z, rand() * 6.28, rad, 0.1, -rad / 20.0, 0);
                return true;
            }
            case "blood_9": {
                // Every third age a dark cloud piece forms about 6 units up. Three drops per call
                // fall at 0.35 from that height across rad * 2.
                if (age % 3 == 0)
                    P(x, y + 6 + r(), z).tile(6).size(2.4f, 3.5f)
                            .col(A(0x6A0A18, 0.8f), A(0x400610, 0))
                            .normal().life(40).orbit(x, z, rand() * 6.28, rad * (0.3 + rand() * 0.8), 0.04, 0, 0);
                for (int i = 0; i < 3; i++)
                    P(x + r() * rad * 2, y + 6, z + r() * rad * 2)
                            .tile(10).stretch(3).size(0.18f)
                            .col(A(c[1], 1), A(c[2], 0)).normal().life(20)
                            .vel(0, -0.35, 0);
                // Three flat pieces are 2.094 apart at 0.7 rad and turn at 0.2 per age step. Each
                // is spun to three times its angle.
                for (int i = 0; i < 3; i++) {
                    double ang = age * 0.2 + i * 2.094;
                    P(x + cos(ang) * rad * 0.7, y + 1, z + sin(ang) * rad * 0.7)
                            .tile(24).flat().size(1.3f).col(A(c[1], 0.9f))
                            .life(2).spin((float) (ang * 3), 0f);
                }
                // Every tenth age, and only when the field's owner is an EntityPlayer, a mote is
                // drawn toward that owner's position raised by 1. Unlike shadow_8, no
                // nearby-player lookup is made.
                if (age % 10 == 0) {
                    EntityPlayer cam = f.ownerEntity() instanceof EntityPlayer ? (EntityPlayer) f.ownerEntity() : null;
                    if (cam != null)
                        P(x + r() * rad, y + 1, z + r() * rad)
                                .tile(0).size(0.4f, 0.2f).col(A(0xFF3050, 1), A(0xFF3050, 0.4f))
                                .life(40).attract(cam.field_70165_t, cam.field_70163_u + 1, cam.field_70161_v, 0.04f);
                }
                return true;
            }
            case "primal_9": {
                // The ground patch is placed once, at age 1, with life f.life, so it matches the
                // field's own length.
                if (age == 1)
                    P(x, y + 0.03, z).tile(0).flat().size(rad * 2.4f)
                            .col(A(0x2A3A10, 0.85f), A(0x1A2008, 0.6f)).normal().life(f.life);
                // On even ages a small piece appears at the ground within rad * 1.8.
                if (age % 2 == 0) {
                    double rx = x + r() * rad * 1.8, rz = z + r() * rad * 1.8;
                    P(rx, y + 0.05, rz).tile(18).size(0.2f, 0.5f)
                            .col(A(0x8AAA38, 0.9f), A(0x5A6A20, 0)).life(14);
                }
                // A low haze piece within rad * 2 on every call.
                P(x + r() * rad * 2, y + 0.2, z + r() * rad * 2)
                        .tile(6).size(1.4f, 2.4f).col(A(0x6A7A40, 0.4f), A(0x6A7A40, 0))
                        .life(30).vel(r() * 0.01, 0.005, r() * 0.01);
                // Once every 12 ages a BONE fleck rises slowly from inside rad.
                if (age % 12 == 0)
                    P(x + r() * rad, y + 0.2, z + r() * rad)
                            .tile(11).size(0.3f).col(A(BONE, 1))
                            .normal().life(30).vel(0, 0.04, 0).grav(0.002f);
                return true;
            }
            case "golden_8": {
                // Age 1 only: a large 0xFFFFFF glow at 2.4 units up and three GOLD shocks reaching
                // 3, 4 and 5 with lives 12, 16 and 20.
                if (age == 1) {
                    glow(x, y + 2.4, z, 5f, 0xFFFFFF, 1f, 8);
                    for (int k = 0; k < 3; k++) shock(x, y, z, 0.3f, 3f + k, GOLD, 12 + k * 4);
                }
                // A crown of eight GOLD points is PI/4 apart at radius 0.55, 2.35 units up,
                // turning 0.05 per age step, around a flat GOLD piece held at the same height.
                for (int ring = 0; ring < 8; ring++) {
                    double ang = age * 0.05 + ring * Math.PI / 4;
                    P(x + cos(ang) * 0.55, y + 2.35, z + sin(ang) * 0.55)
                            .tile(2).size(0.35f).col(A(GOLD, 1)).life(2);
                }
                P(x, y + 2.35, z).tile(4).flat().size(1.2f).col(A(GOLD, 0.9f)).life(2);
                // Every fourth age a thin ray runs from the crown edge up and outward to radius
                // 0.9 at 3.4 units up.
                if (age % 4 == 0) {
                    double ang = rand() * 6.28;
                    B(x + cos(ang) * 0.55, y + 2.35, z + sin(ang) * 0.55,
                            x + cos(ang) * 0.9, y + 3.4, z + sin(ang) * 0.9)
                            .width(0.08f).col(A(0xFFF0C0, 0.8f)).life(6);
                }
                // On even ages a GOLD mote falls at 0.05 from 3 units up across rad * 1.6.
                if (age % 2 == 0)
                    P(x + r() * rad * 1.6, y + 3, z + r() * rad * 1.6)
                            .tile(1).size(0.15f).col(A(GOLD, 1), A(c[1], 0))
                            .life(40).vel(0, -0.05, 0);
                // Every 20 ages a ground flash of size 0.5 and rad * 2.
                if (age % 20 == 0)
                    P(x, y + 0.05, z).tile(4).flat().size(0.5f, rad * 2f)
                            .col(A(GOLD, 0.7f), A(c[1], 0)).life(14);
                return true;
            }
            case "necro_9": {
                // A green mist piece within rad * 2 on every call.
                P(x + r() * rad * 2, y + 0.5 + rand(), z + r() * rad * 2)
                        .tile(6).size(1.6f, 2.8f).col(A(0x4A8A3A, 0.55f), A(0x2A4A20, 0))
                        .normal().life(40).vel(r() * 0.02, 0.01, r() * 0.02);
                // Two dark specks per call orbit at a radius up to rad, 0.5 to 2 units high. Each
                // speed comes from f(-0.4, 0.4).
                for (int i = 0; i < 2; i++)
                    P(x, y + 0.5 + rand() * 1.5, z).tile(1).size(0.1f)
                            .col(A(0x101008, 1)).normal().life(12)
                            .orbit(x, z, rand() * 6.28, rand() * rad, f(-0.4f, 0.4f), 0, r() * 0.05);
                // Once every 20 ages, at remainder 5, a piece of tile 27 drifts up from 1.5 units
                // up.
                if (age % 20 == 5)
                    P(x + r() * rad, y + 1.5, z + r() * rad)
                            .tile(27).size(0.2f, 1.2f).col(A(c[0], 0.8f), A(c[1], 0))
                            .life(20).vel(0, 0.02, 0);
                // Every third age a drip falls from 2 units up with gravity 0.02.
                if (age % 3 == 0)
                    P(x + r() * rad * 2, y + 2, z + r() * rad * 2)
                            .tile(10).size(0.12f).col(A(0x8AE040, 1)).normal().life(20).grav(0.02f);
                return true;
            }
        }
        return false;
    }

    /**
     * Draws the closing effect of an area spell at its centre with radius rad. water_8 and air_6
     * have their own effects, and five spells share one blast.
     */
    static boolean finale(String spell, SpellDef s, int[] c, EntitySpellField f,
                          double x, double y, double z, float rad) {
        switch (spell) {
            case "water_8": {
                // Sixty splashes are thrown up within rad on each side with gravity 0.04, then a
                // shock reaches rad * 2.2.
                for (int i = 0; i < 60; i++)
                    P(x + r() * rad, y, z + r() * rad)
                            .tile(10).stretch(2).size(0.3f, 0.1f).col(A(c[0], 1), A(c[1], 0))
                            .normal().life(26).vel(r() * 0.1, f(0.3f, 0.7f), r() * 0.1).grav(0.04f);
                shock(x, y - 0.4, z, 0.4f, rad * 2.2f, c[0], 14);
                return true;
            }
            case "air_6": {
                // Seventy streaks up to 8 units high fly out at 0.8 with drag 0.9, followed by a
                // shake of 2 for 12.
                for (int i = 0; i < 70; i++) {
                    double ang = rand() * Math.PI * 2;
                    P(x, y + rand() * 8, z).tile(23).stretch(5).size(0.6f, 0.1f)
                            .col(A(c[0], 0.8f), A(c[1], 0)).life(18).vel(cos(ang) * 0.8, 0.05, sin(ang) * 0.8).drag(0.9f);
                }
                shake(x, y, z, 2f, 12);
                return true;
            }
            // Five spells end with the same blast.
            case "shadow_6": case "blood_9": case "primal_9": case "necro_9": case "nature_8":
                // The blast radius is rad * 0.6, capped at 2.5: rad 3 gives 1.8, and rad 5 gives
                // 3.0, which is cut to 2.5.
                blast(s, c, x, y, z, Math.min(2.5f, rad * 0.6f), 4);
                return true;
        }
        // No closing case matched, so nothing was emitted.
        return false;
    }

}
