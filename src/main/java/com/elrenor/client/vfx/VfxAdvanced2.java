package com.elrenor.client.vfx;

import static com.elrenor.client.vfx.VfxShapes.A;
import static com.elrenor.client.vfx.VfxShapes.B;
import static com.elrenor.client.vfx.VfxShapes.P;

import com.elrenor.magic.EntitySpellField;
import com.elrenor.magic.SpellDef;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

/** VFX scripts for the second batch of advanced spell keys. */
final class VfxAdvanced2 {

	/**
	 * No instances; every member is static.
	 */
	private VfxAdvanced2() {}
	
	private static final int BLACK = 0x000000;
	private static final int GOLD = 0xFFD050;
	private static final int WHITE = 0xFFFFFF;

	// short aliases for the shared helpers
	private static void glow(double x, double y, double z, float size, int col, float a, int life) { VfxScripts.glow(x, y, z, size, col, a, life); }
	private static void shock(double x, double y, double z, float r0, float r1, int col, int life) { VfxScripts.shock(x, y, z, r0, r1, col, life); }
	private static Vfx circle(double x, double y, double z, float size, int col, int life, float spin, boolean complex) {
		return VfxScripts.circle(x, y, z, size, col, life, spin, complex);
	}
	private static void burst(double x, double y, double z, int n, float speed, int tile, float size, int c0, int c1, int life, float grav) {
		VfxScripts.burst(x, y, z, n, speed, tile, size, c0, c1, life, grav);
	}
	private static void explode(SpellDef s, int[] c, double x, double y, double z, float rad, int lvl) {
		VfxScripts.INSTANCE.explode(s, c, x, y, z, rad, lvl);
	}
	/**
	 * Same as explode but passes d through as a delay.
	 */
	private static void later(SpellDef s, int[] c, double x, double y, double z, float rad, int lvl, int d) {
		VfxScripts.INSTANCE.explodeLater(s, c, x, y, z, rad, lvl, d);
	}
	private static void shake(double x, double y, double z, float p, int t) { VfxManager.INSTANCE.shake(x, y, z, p, t); }

	// SUSTAINED CORE
	static boolean core(String k, SpellDef s, int[] c, double x, double y, double z, double dx, double dy, double dz, float sz, int age) {
		// Returns true only for keys handled here and false for every other key. Each of the
		// switches below follows the same rule. The closing "}}" ends the last case block and the
		// switch together.
		switch (k) {
		case "fire_6": { // phoenix: body, flame arms and wings
			// (ox, oz) is (dx, dz) turned 90° in the horizontal plane. If the direction is
			// straight up or down, both are 0 and the arms and wings collapse onto the centre
			// line.
			double ox = -dz, oz = dx;
			glow(x, y, z, 3.2f, c[1], 0.9f, 2);
			P(x, y, z).tile(27).size(1.6f).col(A(c[0], 1f)).life(2);          // fire heart
			for (int h = -1; h <= 1; h += 2) {                                 // two dancing flame arms
				P(x - dx * 0.3 + ox * h * 0.5, y + 0.6, z - dz * 0.3 + oz * h * 0.5)
					.tile(5).stretch(2f).size(0.6f, 0.2f).col(A(c[0], 1f), A(c[2], 0f)).life(3)
					.vel(-dx * 0.1, 0.05, -dz * 0.1);
				P(x + ox * h * 0.25, y + 0.15, z + oz * h * 0.25).tile(0).size(0.35f)
					.col(A(0xFFFF80, 1f)).life(2);
			}
			// wings: a flat arc fanning to each side, flapping on age
			float flap = (float) VfxShapes.sin(age * 0.6) * 0.7f;
			for (int side = -1; side <= 1; side += 2)
				for (int j = 1; j <= 7; j++) {
					// t runs from 1/7 to 1. The tip feather (j = 7) sits 1.4 back and 2.4 to the
					// side, and j 6 and 7 use tile 16 for the tips. The flap is scaled by t, so
					// the wing root barely moves.
					double t = j / 7.0;
					P(x - dx * (0.8 + t * 0.6) + ox * side * t * 2.4,
						y + flap * t + VfxShapes.sin(t * Math.PI) * 0.4,
						z - dz * (0.8 + t * 0.6) + oz * side * t * 2.4)
						.tile(j > 5 ? 16 : 5).size(0.8f, 0.3f)
						.col(A(j % 2 == 0 ? c[0] : c[1], 0.95f), A(c[2], 0f)).life(2);
				}
			return true;
		}
		case "water_6": { // dragon-head wave + current
			P(x - dx * 0.8, y - dy * 0.8, z - dz * 0.8).tile(7).stretch(8f).size(1.2f) // water-dragon body
				.col(A(c[0], 1f)).life(2).vel(dx * 0.01, dy * 0.01, dz * 0.01);
			double ox = -dz, oz = dx;
			for (int p = -1; p <= 1; p++) // three flowing manes
				P(x + ox * p * 0.35, y + Math.abs(p) * -0.1, z + oz * p * 0.35).tile(7).stretch(3f).size(0.6f)
					.col(A(WHITE, 1f)).life(2).vel(dx * 0.01, dy * 0.01, dz * 0.01);
			P(x - dx * 0.5, y, z - dz * 0.5).tile(4).plane(dx, dy, dz).size(1.4f) // spinning tidal ring
				.col(A(c[1], 0.8f)).life(2).spin(age * 0.5f, 0f);
			glow(x, y, z, 2.2f, c[1], 0.7f, 2);
			return true;
		}
		case "ice_7": { // frost crystal avatar
			for (int i = 0; i < 6; i++) { // 6 orbiting ice shards, each turned by its orbit angle
				// Six shards sit 60° apart and advance 0.2 rad per age. The height uses sin(1.3a),
				// so the bob runs out of step with the orbit.
				double a = i * Math.PI / 3 + age * 0.2;
				P(x + VfxShapes.cos(a) * 0.8, y + VfxShapes.sin(a * 1.3) * 0.5, z + VfxShapes.sin(a) * 0.8)
					.tile(7).size(1.4f, 1f).col(A(WHITE, 1f)).life(2).spin((float) a, 0f);
			}
			P(x, y, z).tile(1).size(2.4f).col(A(c[1], 1f)).normal().life(2); // crystal heart (normal light)
			glow(x, y, z, 6f, c[1], 0.8f, 2);
			P(x, y, z).tile(4).plane(dx, dy, dz).size(4f).col(A(c[0], 0.6f)).life(2).spin(age * 0.2f, 0f); // blizzard corona
			return true;
		}
		case "earth_8": { // tectonic titan
			P(x, y, z).tile(11).size(4.4f).col(A(c[2], 1f)).normal().life(2).spin(age * 0.15f, 0f); // core
			for (int i = 0; i < 5; i++) { // 5 orbiting boulders
				// 1.256 is about 2π/5, which spaces the five boulders evenly around the circle.
				double a = age * 0.25 + i * 1.256;
				P(x + VfxShapes.cos(a) * 2.3, y + VfxShapes.sin(a) * 0.8, z + VfxShapes.sin(a) * 2.3)
					.tile(11).size(1.1f).col(A(c[1], 1f)).normal().life(2).spin((float) a, 0f);
			}
			return true;
		}
		case "astral_8": { // cosmic star + collapsing horizon
			P(x, y, z).tile(3).size(1.2f).col(A(WHITE, 1f)).life(2).spin(age * 0.3f, 0f); // lens star
			glow(x, y, z, 2.4f, c[1], 0.9f, 2);
			P(x, y, z).tile(20).size(1.6f).col(A(c[0], 0.6f)).life(2).spin(-age * 0.2f, 0f); // accretion haze
			return true;
		}}
		return false;
	}

	// PROJECTILE TRAIL
	static boolean trail(String k, SpellDef s, int[] c, double x, double y, double z, double dx, double dy, double dz, float sz, int age, int i) {
		switch (k) {
		case "fire_6": { // meteor trail: fire ribbon + flying embers
			// Adding i to the phase gives each trail point its own sideways offset, so the ribbon
			// snakes. The offset runs along (-dz, dx), perpendicular to the flight.
			double w = VfxShapes.sin(age * 0.5 + i * 0.5) * 0.5;
			P(x - dz * w, y + w * 0.4, z + dx * w).tile(5).size(1.4f, 0.4f) // wide fiery plane ribbon
				.col(A(c[1], 1f), A(c[2], 0f)).life(16).vel(0, 0.02, 0);
			P(x - dz * w, y + w * 0.4, z + dx * w).tile(0).size(1.8f, 0.4f)
				.col(A(c[2], 0.5f), A(c[2], 0f)).life(12);
			if (VfxShapes.ri(2) == 0)
				P(x, y, z).tile(2).size(0.22f, 0f)
					.col(A(c[0], 1f), A(c[2], 0f)).life(24)
					.vel(VfxShapes.r() * 0.08, VfxShapes.r() * 0.08, VfxShapes.r() * 0.08).grav(0.006f);
			return true;
		}
		case "water_6": { // wave trail: rolling foam + spray
			P(x, y, z).tile(i % 2 == 0 ? 18 : 10).size(0.3f, 0.1f)
				.col(A(c[0], 0.9f), A(c[1], 0f)).life(20)
				.vel(VfxShapes.r() * 0.03, 0.02, VfxShapes.r() * 0.03);
			P(x, y, z).tile(23).stretch(4f).size(0.5f) // streaked foam in flow
				.col(A(c[1], 0.6f), A(c[2], 0f)).life(8).vel(dx * 0.03, dy * 0.03, dz * 0.03);
			return true;
		}
		case "ice_7": { // frost mist + drifting crystals
			P(x + VfxShapes.r() * 1.2, y + VfxShapes.r() * 1.2, z + VfxShapes.r() * 1.2)
				.tile(i % 2 == 0 ? 9 : 6).size(i % 2 == 0 ? 0.3f : 1.4f, i % 2 == 0 ? 2f : 2f)
				.col(A(0xE8F6FF, 0.6f), A(c[1], 0f)).life(30)
				.vel(VfxShapes.r() * 0.02, 0.01, VfxShapes.r() * 0.02);
			return true;
		}
		case "earth_8": { // falling rock avatar trail: loose rubble falling behind
			P(x + VfxShapes.r() * 2.0, y + VfxShapes.r() * 2.0, z + VfxShapes.r() * 2.0)
				.tile(6).size(1.6f, 3.4f).col(A(c[0], 0.6f), A(c[0], 0f)).normal()
				.life(40).vel(VfxShapes.r() * 0.02, 0.02, VfxShapes.r() * 0.02);
			if (VfxShapes.ri(2) == 0)
				P(x, y, z).tile(11).size(0.4f).col(A(c[2], 1f)).normal().life(30)
					.vel(VfxShapes.r() * 0.15, 0.05, VfxShapes.r() * 0.15).grav(0.030f).spin(0f, 0.3f); // a tumbling boulder
			return true;
		}
		case "astral_8": { // event-horizon trail: light bending + falling matter
			// Only index 0 draws the streak, so there is one per call rather than one per trail
			// point.
			if (i == 0) // long gravity-warp streak behind
				B(x, y, z, x - dx * 1.5, y - dy * 1.5, z - dz * 1.5)
					.width(0.06f).col(A(c[0], 0.9f)).life(40);
			if (VfxShapes.ri(2) == 0) // sparks of falling matter
				P(x + VfxShapes.r() * 0.3, y + VfxShapes.r() * 0.3, z + VfxShapes.r() * 0.3)
					.tile(3).size(0.2f, 0f)
					.col(A(WHITE, 1f), A(c[1], 0f)).life(40);
			return true;
		}}
		return false;
	}

	// IMPACT
	static boolean impact(String k, SpellDef s, int[] c, double x, double y, double z, float rad) {
		switch (k) {
		case "fire_6": { // fiery crater: ring, fire column, embers
			explode(s, c, x, y, z, 2.6f, 5);
			for (int i = 0; i < 120; i++) { // flames swirling up around the column
				// h scales rnd() by 7 and sets both the start height (h * 0.1) and the orbit
				// radius (0.5 + 0.3h), so higher flames circle wider. The colour switches to c[0]
				// above h = 4.
				double h = VfxShapes.rnd() * 7.0;
				P(x, y + h * 0.1, z).tile(5).size(VfxShapes.f(1f, 1.6f), 0.3f)
					.col(A(h > 4 ? c[0] : c[1], 1f), A(c[2], 0f)).life(16 + VfxShapes.ri(8))
					.delay(VfxShapes.ri(10))
					.orbit(x, z, VfxShapes.rnd() * 6.28, 0.5 + h * 0.3, 0.32, 0.010, VfxShapes.f(0.25f, 0.5f));
			}
			shake(x, y, z, 3f, 18);
			return true;
		}
		case "water_6": { // tidal wave: curtain up, crash down, ripples
			for (int i = 0; i < 90; i++) {
				P(x + VfxShapes.r() * 0.8, y - 0.3, z + VfxShapes.r() * 0.8)
					.tile(i % 3 == 0 ? 18 : 10).stretch(2f).size(0.4f, 0.1f)
					.col(A(c[0], 1f), A(c[1], 0f)).normal().life(26 + VfxShapes.ri(10))
					.vel(VfxShapes.r() * 0.12, VfxShapes.f(0.4f, 0.9f), VfxShapes.r() * 0.12)
					.grav(0.04f).delay(VfxShapes.ri(6));
			}
			for (int i = 0; i < 3; i++)
				shock(x, y - 0.3, z, 0.3f, 3f + i, c[i % 2], 12 + i * 4);
			explode(s, c, x, y, z, 1.4f, 3);
			return true;
		}
		case "ice_7": { // winter spike field + shatter
			explode(s, c, x, y, z, 3f, 5);
			for (int i = 0; i < 20; i++) { // ring of ice spikes erupting
				// Twenty spikes sit 18° apart, each at a random distance from 2.0 to 4.5. -1.5708
				// is -π/2, and delay(i % 5) releases them in staggered groups of 0 to 4 ticks.
				double a = i * Math.PI / 10, rr = 2.0 + VfxShapes.rnd() * 2.5;
				P(x + VfxShapes.cos(a) * rr, y + 0.6, z + VfxShapes.sin(a) * rr)
					.tile(7).upright().spin(-1.5708f + (float) (VfxShapes.cos(a) * 0.5), 0f)
					.size(0.3f, VfxShapes.f(1.6f, 2.8f))
					.col(A(WHITE, 0.95f), A(c[1], 0.1f)).life(70).fadeIn(0.08f)
					.delay(i % 5);
			}
			burst(x, y, z, 80, 0.3f, 9, 0.35f, A(WHITE, 1f), A(c[1], 0f), 60, 0.004f);
			shake(x, y, z, 4f, 26);
			return true;
		}
		case "earth_8": { // titan impact: slam, shockwaves, dust columns
			explode(s, c, x, y, z, 3.2f, 5);
			burst(x, y, z, 60, 0.6f, 11, 0.45f, A(c[1], 1f), A(c[2], 1f), 50, 0.04f);
			for (int i = 0; i < 4; i++)
				shock(x, y - 0.3, z, 0.5f + i, 5f + i * 1.5f, c[0], 14 + i * 5);
			for (int i = 0; i < 24; i++) { // dust columns rising from the ground
				P(x + VfxShapes.r() * 4, y, z + VfxShapes.r() * 4).tile(6).size(2.2f, 5f)
					.col(A(c[0], 0.75f), A(c[0], 0f)).normal().life(90)
					.vel(VfxShapes.r() * 0.04, VfxShapes.f(0.03f, 0.08f), VfxShapes.r() * 0.04).delay(3);
			}
			shake(x, y, z, 6f, 40);
			return true;
		}
		case "astral_8": { // supernova: particle ejecta, core flare, explosion
			burst(x, y, z, 24, 0.25f, 3, 0.3f, A(WHITE, 1f), A(c[1], 0f), 30, 0);
			P(x, y, z).tile(3).size(0.6f, 3f).col(A(WHITE, 1f), A(c[1], 0f)).life(14).spin(0, 0.2f);
			explode(s, c, x, y, z, 1.2f, 3);
			return true;
		}}
		return false;
	}

	// ONCE
	static boolean once(String k, SpellDef s, int[] c, EntitySpellField f, double x, double y, double z, float rad, float yaw, double fx, double fz, int age) {
		switch (k) {
		case "water_7": { // tidal dragon serpent: crashes through and dies
			// The spawn point sits one step behind (x, z). The serpent is drawn at sx + 2f, which
			// is x + fx, and the spray at sx + 3f, which is x + 2fx.
			double sx = x - fx * 1.0, sz = z - fz * 1.0; // actual spawn point
			VfxShapes.serpent(sx + fx * 2.0, y - 1.0, sz + fz * 2.0, fx, fz, 10, 5.5, c[1], c[0], 0xFFE060, 0, true);
			VfxScripts.wave(sx, y - 0.6, sz, fx, fz, 12f, 0.8f, 3.4f, c[0], c[1], c[2], false);
			for (int i = 0; i < 60; i++) { // crash spray
				P(sx + fx * 3.0 + VfxShapes.r() * 2, y - 0.6, sz + fz * 3.0 + VfxShapes.r() * 2)
					.tile(10).stretch(2f).size(0.35f, 0.1f)
					.col(A(c[0], 1f), A(c[1], 0f)).normal().life(30)
					.vel(VfxShapes.r() * 0.15, VfxShapes.f(0.5f, 0.9f), VfxShapes.r() * 0.15)
					.grav(0.04f).delay(VfxShapes.ri(8));
			}
			shake(x, y, z, 3f, 30);
			return true;
		}
		case "ice_7": { // everfrost field: frost wall above, shards falling
			circle(x, y + 14, z, rad * 3f, c[1], 50, 0.06f, true); // suspended wall
			for (int i = 0; i < 6; i++) { // icicle roots to the wall
				double a = VfxShapes.rnd() * Math.PI * 2;
				B(x, y + 14, z, x + VfxShapes.cos(a) * rad * 2, y + 14 + VfxShapes.r(), z + VfxShapes.sin(a) * rad * 2)
					.width(0.12f).jag(0.5f, 6).col(A(WHITE, 0.9f)).life(30);
			}
			for (int i = 0; i < 80; i++) // shards falling
				P(x + VfxShapes.r() * rad * 3, y + 13, z + VfxShapes.r() * rad * 3)
					.tile(9).size(0.25f, 0.1f)
					.col(A(WHITE, 1f), A(c[1], 0f)).life(50)
					.vel(0.02, -0.2, 0.01).delay(VfxShapes.ri(40)); // staggered icy fall
			circle(x, y, z, rad * 2.4f, c[1], 50, -0.04f, true); // glyph circle on the ground
			return true;
		}
		case "ice_8": { // eternal winter: ice spike forest, whiteout, blizzard
			glow(x, y + 1, z, rad * 4f, WHITE, 1f, 6); // spell-site flash
			P(x, y + 1, z).tile(4).size(0.5f, rad * 5f).col(A(c[0], 1f), A(c[1], 0f)).life(16); // light pillar
			circle(x, y, z, rad * 2.6f, c[1], 70, 0.01f, true);
			for (int i = 0; i < 12; i++) { // ice spread along the ground
				// Twelve spokes sit 30° apart, with eight points per spoke from rad/8 out to rad.
				// delay(j) spreads the ice outward one point per tick.
				double a = i * Math.PI / 6;
				for (int j = 1; j <= 8; j++)
					P(x + VfxShapes.cos(a) * j * rad / 8, y + 0.05, z + VfxShapes.sin(a) * j * rad / 8)
						.tile(9).flat().size(0.5f).col(A(WHITE, 0.9f), A(c[1], 0f)).life(70).delay(j);
			}
			for (int i = 0; i < 26; i++) { // the forest: upright blades, faded in (planted, not popping)
				// rr cycles through 0.5, 0.7 and 0.9 of rad with i % 3, interleaving three rings.
				// The y offset of h / 2 lifts each blade by half its height, and the tilt
				// alternates ±0.3.
				double a = i * Math.PI * 2 / 26, rr = rad * (0.5 + (i % 3) * 0.2);
				float h = VfxShapes.f(2.4f, 4f);
				P(x + VfxShapes.cos(a) * rr, y + h / 2, z + VfxShapes.sin(a) * rr)
					.tile(7).upright().spin(-1.5708f + (float) (0.3 * (i % 2 == 0 ? 1 : -1)), 0f)
					.size(0.2f, h).col(A(WHITE, 0.95f), A(c[1], 0.2f)).life(60).fadeIn(0.08f)
					.delay(4 + i % 8); // staggered rise — a wave of growth
			}
			for (int i = 0; i < 40; i++) // blizzard
				P(x + VfxShapes.r() * rad * 2, y + VfxShapes.rnd() * 3, z + VfxShapes.r() * rad * 2)
					.tile(6).size(1.2f, 2.4f).col(A(0xE8F6FF, 0.4f), A(c[1], 0f)).life(60)
					.delay(VfxShapes.ri(20));
			// The delay of 60 matches the forest's life of 60.
			later(s, c, x, y + 1.5, z, rad * 0.6f, 5, 60);
			shake(x, y, z, 2f, 20);
			return true;
		}
		case "lightning_7": { // Thor meteor: staff-axis thunder hammer + stormburst + scorch
			// f.yaw is converted from degrees to radians before the hammer call.
			VfxShapes.hammer(x, y, z, Math.toRadians(f.yaw), 1.4f, 0xFFF4A0, 0xB0C8FF, 0, 12, false); // the strike
			for (int i = 0; i < 4; i++)
				B(x + VfxShapes.r() * 3, y + 12, z + VfxShapes.r() * 3, x + VfxShapes.r() * 3, y + 9, z + VfxShapes.r() * 3)
					.width(0.08f).jag(0.5f, 6).col(A(0xC8D8FF, 1f)).life(12); // fork screen
			// The delay of 12 is the same as the 12 passed to the hammer above.
			later(s, c, x, y + 0.4, z, rad * 0.6f, 5, 12);
			for (int i = 0; i < 12; i++) { double a = i * Math.PI / 6;
				B(x, y + 0.2, z, x + VfxShapes.cos(a) * rad * 1.4, y + 0.2, z + VfxShapes.sin(a) * rad * 1.4)
					.width(0.08f).jag(0.4f, 8).col(A(c[1], 1f)).life(10); }
			for (int i = 0; i < 3; i++)
				shock(x, y, z, 0.4f, rad * (1.5f + 0.6f * i), c[1], 14 + i * 4);
			shake(x, y, z, 3.5f, 24);
			return true;
		}
		case "earth_6": { // dino rider stomp: falling boulders and a ring crack
			double fy = y + 10.0;
			// Each boulder falls 0.72 per tick for a life of 14 ticks, which is 10.08 in total, so
			// one starting near y + 10 ends near ground level. The delayed explosion and the crack
			// delays use the same 14, so change all of them together.
			for (int i = 0; i < 40; i++) { // falling rock storm
				double a = VfxShapes.rnd() * Math.PI * 2, b = VfxShapes.rnd() * Math.PI;
				// The cube root pushes the random radius outward so the rocks do not bunch at the
				// centre. The vertical spread is 1.2 times the horizontal.
				double rr = 1.6 * Math.cbrt(VfxShapes.rnd());
				P(x + VfxShapes.sin(b) * VfxShapes.cos(a) * rr, fy + VfxShapes.cos(b) * rr * 1.2,
					z + VfxShapes.sin(b) * VfxShapes.sin(a) * rr)
					.tile(11).size(VfxShapes.f(0.7f, 1.2f))
					.col(A(i % 3 == 0 ? c[2] : c[1], 1f)).normal().life(14)
					.vel(0, -0.72, 0).spin((float) VfxShapes.rnd() * 6f, 0); // tumbling boulders
			}
			for (int q = 0; q < 4; q++) // a row of four boulders on top
				P(x + -1.1 + q * 0.7, fy + 1.4, z).tile(11).size(0.9f).col(A(c[2], 1f)).normal().life(14)
					.vel(0, -0.72, 0);
			later(s, c, x, y + 0.3, z, rad * 0.7f, 5, 14);
			for (int i = 0; i < 12; i++) { double a = i * Math.PI / 6; // the crack rends open and stays
				for (int h = 0; h < 4; h++)
					P(x + VfxShapes.cos(a) * rad * 0.9, y + h * 0.5, z + VfxShapes.sin(a) * rad * 0.9)
						.tile(11).size(0.7f - h * 0.1f).col(A(c[1], 1f)).normal().life(30)
						.delay(14 + h).fadeIn(0.1f); }
			shake(x, y, z, 5f, 30);
			return true;
		}
		case "earth_7": { // dino rider mount: forward stomp crack with erupting boulders
			for (int st = 1; st <= 14; st++) {
				// The crack advances 0.85 per step starting 0.8 behind (x, z). Step 1 lands 0.05
				// ahead and step 14 lands 11.1 ahead, and delay(st) makes it open one step per
				// tick.
				double d = st * 0.85, px = x - fx * 0.8 + fx * d, pz = z - fz * 0.8 + fz * d;
				double w = VfxShapes.sin(st * 1.7) * 0.2;
				P(px - fz * w, y - 0.55, pz + fx * w).tile(0).flat().size(1.1f, 0.9f)
					.col(A(0xFF6A2A, 0.95f), A(0x401008, 0f)).life(60).delay(st);
				for (int side = -1; side <= 1; side += 2)
					for (int h = 0; h < 3; h++) { // boulders erupt grinding along the crack
						// Boulders sit 0.9 to each side of the crack. Sizes are 0.75, 0.6 and
						// 0.45, and delay st + h raises each stack bottom first.
						P(px - fz * side * 0.9, y - 0.5 + h * 0.5, pz + fx * side * 0.9)
							.tile(11).size(0.75f - h * 0.15f).col(A(c[h % 2 == 0 ? 1 : 2], 1f)).normal()
							.life(34 - h * 3).delay(st + h).fadeIn(0.1f);
					}
				P(px, y - 0.3, pz).tile(6).size(1.2f, 3f) // jets of rock dust
					.col(A(c[0], 0.6f), A(c[0], 0f)).normal().life(40)
					.vel(VfxShapes.r() * 0.03, 0.06, VfxShapes.r() * 0.03).delay(st);
				if (st % 3 == 0)
					P(px, y - 0.5, pz).tile(5).size(0.9f, 0.3f) // stomp kicks up a tongue of flame
						.col(A(0xFFC060, 1f), A(0xC0300C, 0f)).life(20).vel(0, 0.2, 0).delay(st);
			}
			shake(x, y, z, 3.5f, 26);
			return true;
		}
		case "earth_8": { // basalt bulwark falling
			circle(x, y + 14, z, rad * 3f, c[1], 60, 0.03f, true); // suspended layer
			for (int i = 0; i < 40; i++) // grinding debris
				P(x + VfxShapes.r() * rad * 2, y + 13, z + VfxShapes.r() * rad * 2).tile(11).size(0.3f)
					.col(A(c[1], 1f)).normal().life(40).vel(0, -0.3, 0).delay(VfxShapes.ri(40));
			circle(x, y, z, rad * 2.4f, c[2], 50, -0.03f, false);
			return true;
		}
		case "air_6": { // Torr's eye: inward tornado, lifting mini tornados
			for (int i = 0; i < 90; i++) { // streaks pulled inward to the eye
				double a = VfxShapes.rnd() * Math.PI * 2, b = VfxShapes.rnd() * Math.PI;
				// Every streak starts on the same squashed shell: rad * 1.4 across and 0.84 * rad
				// up and down around y + 1.
				double rr = rad * 1.4;
				P(x + VfxShapes.sin(b) * VfxShapes.cos(a) * rr, y + 1.0 + VfxShapes.cos(b) * rr * 0.6,
					z + VfxShapes.sin(b) * VfxShapes.sin(a) * rr)
					.tile(23).stretch(4f).size(0.45f, 0.1f) // spiral streaks
					.col(A(WHITE, 0.85f), A(c[1], 0f)).life(18)
					.attract(x, y + 1.0, z, 0.06f).delay(VfxShapes.ri(6));
			}
			for (int i = 0; i < 4; i++) // lifting funnels
				P(x, y + 1.0, z).tile(4).size(rad * (3f - i * 0.6f), 0.3f)
					.col(A(c[0], 0.7f), A(c[1], 0f)).life(16).delay(i * 2);
			for (int i = 0; i < 20; i++) // debris in the vortex
				P(x + VfxShapes.r() * rad, y + 0.2, z + VfxShapes.r() * rad).tile(VfxShapes.rnd() > 0.5 ? 11 : 8)
					.size(0.3f).col(A(0x8A7058, 1f)).normal().life(30)
					.vel(0, 0.12, 0).attract(x, y + 1.5, z, 0.02f);
			later(s, c, x, y + 1.0, z, rad * 0.6f, 4, 16);
			return true;
		}
		case "air_8": { // mach shear: shock lines along the path
			for (int st = 0; st < 12; st++) {
				// The tube steps run from d = 1.0 to 13.1, with one step per tick, and the six
				// layers reach up to y + 6.6. The line below spans 1 to 14 along the same path.
				double d = 1.0 + st * 1.1;
				for (int h = 0; h < 6; h++) // hollow tornado tube marching forward
					P(x + fx * d, y - 0.4 + h * 1.4, z + fz * d).tile(24).plane(fx, 0, fz).size(2.8f, 3.4f)
						.col(A(h % 2 == 0 ? WHITE : c[1], 0.85f), A(c[2], 0f)).life(6)
						.delay(st).spin((float) (h * 0.4), 0f);
				for (int j = 0; j < 5; j++) // dragged debris
					P(x + fx * d + VfxShapes.r() * 2, y + VfxShapes.rnd() * 6.0, z + fz * d + VfxShapes.r() * 2)
						.tile(23).stretch(5f).size(0.5f, 0.1f)
						.col(A(WHITE, 0.8f), A(c[1], 0f)).life(10)
						.vel(fx * 0.8, 0, fz * 0.8).delay(st);
			}
			B(x + fx, y - 0.5, z + fz, x + fx * 14.0, y + 8.0, z + fz * 14.0)
				.width(0.3f).col(A(WHITE, 0.9f)).life(14); // vacuum tunnel line
			shake(x, y, z, 2.5f, 16);
			return true;
		}
		case "shadow_7": { // eclipse drop: dark moon, umbra, shadow roots
			VfxShapes.moon(x, y + 10, z, 3.2f, 0xE0B0FF, 0x8A3CE0, true, 24, -0.38, 0); // waning dark crescent
			for (int i = 0; i < 30; i++) // orbiting night particles
				P(x, y + 10, z).tile(6).size(1.2f, 2f)
					.col(A(0x1A0828, 0.9f), A(BLACK, 0f)).normal().life(24)
					.orbit(x, z, VfxShapes.rnd() * 6.28, 2.2, 0.12, 0, -0.38);
			P(x, y + 0.05, z).tile(0).flat().size(0.5f, rad * 2.6f) // blackened ground
				.col(A(BLACK, 0.9f), A(BLACK, 0.3f)).normal().life(30);
			// The delay of 24 lines up with the roots' delay(24).
			later(s, c, x, y + 0.8, z, rad * 0.7f, 5, 24);
			for (int i = 0; i < 16; i++) { double a = i * Math.PI / 8; // shadow roots
				P(x + VfxShapes.cos(a) * 1.5, y + 0.4, z + VfxShapes.sin(a) * 1.5)
					.tile(26).upright().spin(-1.5708f, 0).size(0.4f, 2.2f)
					.col(A(0x1A0828, 1f), A(BLACK, 0f)).normal()
					.life(20).delay(24).vel(VfxShapes.cos(a) * 0.1, 0.05, VfxShapes.sin(a) * 0.1); }
			shake(x, y, z, 3f, 22);
			return true;
		}
		case "golden_7": { // golden hammer: pentagram above, hammer strike, light rays and lines
			circle(x, y + 11, z, rad * 2.6f, GOLD, 24, 0.08f, true); // pentagram above
			VfxShapes.hammer(x, y, z, Math.toRadians(f.yaw), 1.5f, GOLD, WHITE, 0, 14, false);
			// The hammer, this explosion and the ground rays all key off 14. The rays start at 15
			// to 22.
			later(s, c, x, y + 0.4, z, rad * 0.7f, 5, 14);
			for (int i = 0; i < 4; i++) { double a = i * Math.PI / 2; // light rays along the ground
				for (int j = 1; j <= 8; j++)
					P(x + VfxShapes.cos(a) * j * 0.6, y + 0.05, z + VfxShapes.sin(a) * j * 0.6)
						.tile(0).flat().size(0.9f, 0.5f).col(A(GOLD, 0.9f), A(c[2], 0f)).life(40).delay(14 + j); }
			for (int i = 0; i < 3; i++)
				B(x + VfxShapes.r() * 4, y + 14, z + VfxShapes.r() * 4, x + VfxShapes.r() * 4, y, z + VfxShapes.r() * 4)
					.width(0.25f).col(A(GOLD, 0.7f)).life(16); // divine descent lines
			shake(x, y, z, 3f, 20);
			return true;
		}
		case "eclipse_9": { // corona field: sun, eclipsing disc, shadow rings, dark ejecta
			VfxShapes.sun(x, y + 10, z, 5f, 0xFFF0A0, 0xFF8030, false, 30, 0);
			// The disc starts 4.0 to the +x side and moves -0.2 per tick, so it covers the sun
			// after 20 ticks. The later explosion and the ejecta (delay 22) follow just after
			// that.
			P(x + 4.0, y + 10, z).tile(1).size(5f).col(A(BLACK, 1f)).normal().life(40) // eclipsing moon
				.vel(-0.2, 0.0, 0.0).delay(0);
			for (int i = 0; i < 4; i++) // shadow ring cascade
				P(x, y + 0.05, z).tile(0).flat().size(1f, rad * (2f + i * 0.6f))
					.col(A(BLACK, 0.8f), A(BLACK, 0f)).normal().life(40 + i * 8).delay(10 + i * 3);
			later(s, c, x, y + 1.0, z, rad * 0.6f, 5, 22);
			for (int i = 0; i < 80; i++) { // dark flames spilling outward and slowing down
				// drag(0.92) slows each flame as it spreads outward.
				double a = VfxShapes.rnd() * Math.PI * 2, sp = VfxShapes.f(0.2f, 0.5f);
				P(x, y + 0.5, z).tile(5).size(1.2f, 0.3f)
					.col(A(BLACK, 0.95f), A(0x200030, 0f)).normal().life(24)
					.vel(VfxShapes.cos(a) * sp, VfxShapes.f(0.02f, 0.15f), VfxShapes.sin(a) * sp)
					.delay(22).drag(0.92f);
			}
			shake(x, y, z, 4f, 30);
			return true;
		}}
		return false;
	}

	// AURA
	static boolean aura(String k, SpellDef s, int[] c, EntitySpellField f, double x, double y, double z, int age) {
		// Only "light_8" is drawn here; every other key returns false.
		if (!k.equals("light_8")) return false;
		Entity o = f.ownerEntity();
		// A living owner's float field is scaled by 0.0174533 (π/180) to get radians. Any other
		// owner, including a null one, gives 0, so the wings then face +z.
		float by = o instanceof EntityLivingBase ? ((EntityLivingBase) o).field_70761_aq * 0.0174533f : 0;
		// The beam, the rings and the burst run only on the first age.
		if (age == 1) { // sunfall descent + holy nova
			B(x, y + 14, z, x, y, z).width(1.4f).col(A(WHITE, 0.7f)).life(16);
			for (int i = 0; i < 3; i++) shock(x, y, z, 0.3f, 3f + i, GOLD, 12 + i * 4);
			VfxScripts.burst(x, y + 1.5, z, 40, 0.3f, 16, 0.4f, A(WHITE, 1f), A(GOLD, 0f), 40, 0.003f);
		}
		// two seraph wings beating behind, spread along the owner's body facing
		float flap = (float) VfxShapes.sin(age * 0.18);
		// (fx, fz) is the forward unit vector for that angle and (rx, rz) is perpendicular to it.
		// Their dot product, -sin·cos + cos·sin, is always 0. At angle 0 forward is +z and (rx,
		// rz) is (-1, 0).
		double fx = -VfxShapes.sin(by), fz = VfxShapes.cos(by);
		double rx = -VfxShapes.cos(by), rz = -VfxShapes.sin(by);
		for (int side = -1; side <= 1; side += 2)
			for (int row = 0; row < 4; row++) { // flight feathers, four layers deep
				// The rows hold 11, 9, 7 and 5 feathers. t always divides by 11, so shorter rows
				// also reach less far out. Row 3 stops at t = 5/11, a span of about 1.43 before
				// the row scale.
				int n = 11 - row * 2;
				for (int j = 0; j < n; j++) {
					double t = (j + 1) / 11.0;
					// quill spreads outward and arches up, lower rows hang lower
					double span = 0.25 + t * 2.6;
					double lift = 0.15 + VfxShapes.sin(t * Math.PI * 0.85) * 0.7 + flap * t * 0.6
						- row * (0.24 + t * 0.34);
					// The feathers start 0.35 behind the centre and sweep a further 0.15 to 0.45
					// back along the quill.
					double px = x - fx * 0.35 + rx * side * span * (1 - row * 0.1) - fx * (0.15 + t * 0.3);
					double pz = z - fz * 0.35 + rz * side * span * (1 - row * 0.1) - fz * (0.15 + t * 0.3);
					P(px, y + 1.5 + lift, pz).tile(16).size(0.65f, 0.30f) // light-plane feathers
						.col(A(row == 0 ? GOLD : WHITE, 0.95f),
							A(GOLD, 0f)).life(2).spin((float) (side * 0.6 + row * 0.3), 0f);
				}
			}
		P(x, y + 2.3, z).tile(4).flat().size(0.8f).col(A(GOLD, 1f)).life(2); // halo
		if (age % 3 == 0)
			P(x + VfxShapes.r() * 2, y + 2.5, z + VfxShapes.r() * 2).tile(16).size(0.3f) // feather fall
				.col(A(WHITE, 1f), A(GOLD, 0f)).life(40).vel(VfxShapes.r() * 0.01, -0.03, VfxShapes.r() * 0.01)
				.spin((float) VfxShapes.rnd() * 6, 0.05f);
		return true;
	}

	// AREA
	static boolean area(String k, SpellDef s, int[] c, EntitySpellField f, double x, double y, double z, float rad, int age) {
		switch (k) {
		case "nature_8": { // Tree of Life: tree, falling leaves and blossoms, pollen, climbing vines (canopy at +6)
			// The tree is spawned once, with the field's full life, so it lasts as long as the
			// field.
			if (age == 1)
				VfxShapes.tree(x, y, z, 7f, 0x5A3A1A, c[1], 0xE8FF80, f.life);
			// leaf/blossom particles drifting down from the canopy
			if (age % 2 == 0)
				P(x + VfxShapes.r() * rad * 2, y + 6.0 + VfxShapes.rnd(), z + VfxShapes.r() * rad * 2)
					.tile(VfxShapes.rnd() > 0.3 ? 8 : 17).size(0.3f)
					.col(A(VfxShapes.rnd() > 0.3 ? c[1] : 0xFF9AD0, 1f), A(c[2], 0f)).life(60)
					.vel(VfxShapes.r() * 0.02, -0.06, VfxShapes.r() * 0.02).spin(0f, 0.1f);
			// pollen motes rising slowly
			if (age % 3 == 0)
				P(x + VfxShapes.r() * rad * 2, y + 0.3 + VfxShapes.rnd() * 2, z + VfxShapes.r() * rad * 2)
					.tile(0).size(0.3f).col(A(0xE8FF80, 1f), A(0xE8FF80, 0f)).life(40)
					.vel(VfxShapes.r() * 0.02, 0.02, VfxShapes.r() * 0.02);
			// a vine spirals up from a random spot every 6 ticks
			if (age % 6 == 0) {
				double a = VfxShapes.rnd() * Math.PI * 2, rr = rad * (0.4 + VfxShapes.rnd() * 0.5);
				for (int i = 0; i < 12; i++) {
					// t runs 0 to 1 over 12 points, climbing to 2.8 and shrinking to half size. A
					// life of 12 + i keeps the upper points alive longest.
					double t = i / 11.0;
					P(x + VfxShapes.cos(a) * rr + VfxShapes.sin(t * 5) * 0.3, y + t * 2.8,
						z + VfxShapes.sin(a) * rr + VfxShapes.cos(t * 5) * 0.3)
						.tile(1).size(0.35f * (float) (1.0 - t * 0.5)).col(A(0x3A6A20, 1f)).normal()
						.life(12 + i).fadeIn(0.2f);
				}
			}
			return true;
		}
		case "arcane_7": {
			if (age == 1) {
				circle(x, y, z, rad * 2.4f, c[1], f.life, 0.004f, true); // outer seal
				// i % 4 cycles the runes through tiles 12 to 15.
				for (int i = 0; i < 12; i++) { double a = i * Math.PI / 6; // rune ring (tiles 12–15)
					P(x + VfxShapes.cos(a) * rad * 0.9, y + 0.1, z + VfxShapes.sin(a) * rad * 0.9)
						.tile(12 + i % 4).flat().size(0.6f).col(A(c[0], 1f)).life(f.life); }
				for (int i = 0; i < 24; i++) // floating motes (tile 25 + runes)
					P(x + VfxShapes.r() * rad * 2, y + 0.5 + VfxShapes.rnd() * 2.5, z + VfxShapes.r() * rad * 2)
						.tile(i % 3 == 0 ? 25 : 12 + VfxShapes.ri(4)).size(0.3f)
						.col(A(c[0], 0.9f)).life(f.life).fadeIn(0.1f);
			}
			// two clock hands sweeping the seal at different speeds
			double h = age * 0.02, m = age * 0.12;
			B(x, y + 0.15, z, x + VfxShapes.cos(h) * rad * 0.55, y + 0.15, z + VfxShapes.sin(h) * rad * 0.55)
				.width(0.18f).col(A(c[0], 0.9f)).life(2);
			B(x, y + 0.15, z, x + VfxShapes.cos(m) * rad * 0.85, y + 0.15, z + VfxShapes.sin(m) * rad * 0.85)
				.width(0.1f).col(A(WHITE, 0.9f)).life(2);
			if (age % 10 == 0) // periodic flash
				P(x, y + 1.5, z).tile(4).plane(VfxShapes.cos(age * 0.1), 0, VfxShapes.sin(age * 0.1))
					.size(rad * 1.6f).col(A(c[1], 0.4f), A(c[1], 0f)).life(14);
			return true;
		}
		case "arcane_8": { // Gravity singularity
			P(x, y + 1.5, z).tile(1).size(2.4f).col(A(BLACK, 1f)).normal().life(2); // event-horizon sphere
			glow(x, y + 1.5, z, 4f, c[1], 0.8f, 2);
			P(x, y + 1.5, z).tile(4).size(3.4f).col(A(c[0], 0.7f)).life(2).spin(age * 0.2f, 0f); // accretion disk
			for (int i = 0; i < 8; i++) // disk debris orbiting + falling inward
				P(x, y + 1.5 + VfxShapes.r() * 0.2, z).tile(i % 2 == 0 ? 3 : 23).size(0.35f, 0.05f)
					.col(A(c[0], 1f), A(c[1], 0f)).life(30).orbit(x, z, VfxShapes.rnd() * 6.28, rad, 0.25, -rad / 30.0, 0);
			// lightning crawling out from the core every other tick
			if (age % 2 == 0)
				B(x, y + 1.5, z, x + VfxShapes.r() * rad * 2, y + 1.5 + VfxShapes.r() * 2, z + VfxShapes.r() * rad * 2)
					.width(0.05f).jag(0.3f, 6).col(A(c[1], 1f)).life(4);
			// runes pulled into the singularity
			if (age % 6 == 0)
				P(x + VfxShapes.r() * rad * 2, y + VfxShapes.rnd() * 2, z + VfxShapes.r() * rad * 2)
					.tile(12 + VfxShapes.ri(4)).size(0.3f).col(A(c[0], 1f), A(c[1], 0.4f)).life(20)
					.attract(x, y + 1.5, z, 0.05f);
			return true;
		}
		case "blood_7": // Bloodmoon: moon rises, then hangs above the field
			if (age == 1) {
				VfxShapes.moon(x, y + 1, z, 2.6f, 0xFF4050, 0xD01830, false, 12, 0.45, 0); // rising crimson
				for (int i = 0; i < 3; i++) shock(x, y, z, 0.3f, rad * (1f + 0.4f * i), c[1], 14 + i * 4);
			}
			// the moon held aloft after the climb
			if (age > 10 && age % 2 == 0)
				VfxShapes.moon(x, y + 6.5, z, 2.6f, 0xFF4050, 0xD01830, false, 3, 0.0, 0);
			// red mist drifting over the ground
			if (age % 2 == 0)
				P(x + VfxShapes.r()*rad*2, y + 0.2, z + VfxShapes.r()*rad*2).tile(6).size(1.2f, 2.2f)
					.col(A(c[1], 0.4f), A(c[2], 0f)).normal().life(30).vel(VfxShapes.r()*0.01, 0.01, VfxShapes.r()*0.01);
			// blood drops drawn toward the center
			if (age % 8 == 0) {
				double a = VfxShapes.rnd() * Math.PI * 2, rr = rad * (0.4 + VfxShapes.rnd() * 0.6);
				P(x + VfxShapes.cos(a) * rr, y + 1.0, z + VfxShapes.sin(a) * rr).tile(0).size(0.4f, 0.2f)
					.col(A(0xFF3050, 1f), A(0xFF3050, 0.4f)).life(30)
					.attract(x, y + 1.0, z, 0.05f);
			}
			return true;
		}
		return false;
	}

	// FINALE
	static boolean finale(String k, SpellDef s, int[] c, EntitySpellField f, double x, double y, double z, float rad) {
		switch (k) {
		case "nature_8": // Tree of Life: blossoms burst from the canopy
			VfxScripts.burst(x, y + 6, z, 80, 0.35f, 17, 0.35f, A(0xFF9AD0, 1f), A(c[1], 0f), 60, 0.004f);
			return true;
		case "arcane_8": // Singularity implosion: singularity collapses into a supernova flash
			// The explosion sits at y + 1.5, the same height as the singularity drawn each age.
			explode(s, c, x, y + 1.5, z, rad * 0.6f, 5);
			for (int i = 0; i < 3; i++) {
				// The ring sizes are rad times 3, 4.5 and 6, three ticks apart, and only the first
				// ring is white.
				P(x, y + 0.1, z).tile(4).flat().size(0.5f, rad * (3f + i * 1.5f))
					.col(A(i == 0 ? WHITE : c[1], 0.9f), A(c[1], 0f)).life(16 + i * 4).delay(i * 3);
			}
			shake(x, y, z, 4f, 26);
			return true;
		case "arcane_7": // seal breaks into a rune burst
			VfxScripts.burst(x, y + 1, z, 40, 0.3f, 12, 0.3f, A(c[0], 1f), A(c[1], 0f), 24, 0);
			return true;
		}
		return false;
	}
}
