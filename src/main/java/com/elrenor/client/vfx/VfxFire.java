package com.elrenor.client.vfx;

import com.elrenor.magic.EntitySpellField;
import com.elrenor.magic.SpellDef;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

/**
 * Fire-element VFX: shared primitives (flash, flame tongues, smoke, embers, rings, scorch marks, explosions, wings,
 * meteors, phoenix) and the per-spell hooks fire_1 … fire_8.
 * <p>
 * VFX only, no state.
 */
final class VfxFire {
	private VfxFire() {}

	private static Vfx P(double x, double y, double z) { return VfxScripts.P(x, y, z); }
	private static int A(int rgb, float a) { return VfxScripts.A(rgb, a); }
	private static double r() { return VfxScripts.r(); }
	private static float f(float a, float b) { return VfxScripts.f(a, b); }
	private static double rnd() { return VfxScripts.R.nextDouble(); }
	private static int ri(int n) { return VfxScripts.R.nextInt(n); }
	private static double cos(double a) { return Math.cos(a); }
	private static double sin(double a) { return Math.sin(a); }
	private static void shake(double x, double y, double z, float p, int t) { VfxManager.INSTANCE.shake(x, y, z, p, t); }

	/** Shared fire palette. */
	static final int WHITE = 0xFFF8E0, YEL = 0xFFD848, ORA = 0xFF8A1C, RED = 0xE0380C, DEEP = 0x8A1A06, SMOKE = 0x2C2622, ASH = 0x5A524C;

	// ==================== VFX Primitives ====================

	/** Flash: white-yellow burst → orange-red afterglow. */
	static void flash(double x, double y, double z, float size, int life) {
		P(x, y, z).tile(40).size(size, size * 1.4F).col(A(WHITE, 0.9F), A(YEL, 0)).life(life).spin((float)(rnd() * 6), 0.02F);
		P(x, y, z).tile(0).size(size * 1.6F, size * 2.2F).col(A(ORA, 0.5F), A(RED, 0)).life(life + 4);
	}

	/** Flame tongue: a rising flame, yellow fading to red. */
	static Vfx tongue(double x, double y, double z, float size, int life, double vy) {
		return P(x, y, z).tile(32).size(size, size * 0.35F).col(A(YEL, 1), A(RED, 0)).life(life).vel(r() * 0.01, vy, r() * 0.01).spin((float)(r() * 0.25), 0);
	}

	/** Rising smoke puff, dark smoke fading to ash. */
	static void smoke(double x, double y, double z, float size, int life, double vy, int delay) {
		P(x, y, z).tile(34).normal().size(size, size * 2.4F).col(A(SMOKE, 0.75F), A(ASH, 0)).life(life).vel(r() * 0.02, vy, r() * 0.02).spin((float)(rnd() * 6), (float)(r() * 0.03)).delay(delay).fadeIn(0.15F);
	}

	/** Embers: thrown outward and upward, then pulled down by gravity. */
	static void embers(double x, double y, double z, int n, float speed, int life) {
		for (int i = 0; i < n; i++) {
			// up is in [0.3, 1]. Steeper embers lose horizontal speed: up 1 gives half speed
			// sideways and 1.2× speed upward.
			double a = VfxScripts.R.nextDouble() * Math.PI * 2, up = VfxScripts.f(0.3F, 1);
			// Life is spread over [life/2, life·3/2). With life 30, that is 15 to 44 ticks.
			P(x, y, z).tile(35).size(VfxScripts.f(0.12F, 0.28F), 0.03F).col(A(WHITE, 1), A(ORA, 0)).life(life / 2 + VfxScripts.R.nextInt(life)).vel(Math.cos(a) * speed * (1 - up * 0.5), up * speed * 1.2, Math.sin(a) * speed * (1 - up * 0.5)).grav(0.025F).drag(0.96F);
		}
	}

	/** Shockwave ring: flat ring on the ground growing from r0 to r1. */
	static void shockRing(double x, double y, double z, float r0, float r1, int col, int life, int delay) {
		// The ring sits at +0.06, above the scorch patch (+0.03) and its glow (+0.05).
		P(x, y + 0.06, z).tile(36).flat().size(r0 * 2, r1 * 2).col(A(col, 0.95F), A(col, 0)).life(life).delay(delay);
	}

	/** Scorch mark: dark burnt patch + orange heat glow. */
	static void scorch(double x, double y, double z, float size, int life) {
		P(x, y + 0.03, z).tile(37).flat().normal().size(size).col(A(0x100806, 0.85F), A(0x100806, 0)).life(life).spin((float)(rnd() * 6), 0).fadeIn(0.05F);
		// The heat glow lives two thirds as long as the burnt patch, so the patch outlasts it.
		P(x, y + 0.05, z).tile(39).flat().size(size * 0.9F).col(A(ORA, 0.9F), A(DEEP, 0)).life(life * 2 / 3).spin((float)(rnd() * 6), 0);
	}

	/** Explosion: flash, shake, rings, scorch and embers, then a growing fireball, a smoke column and ground flames. */
	static void explosion(double x, double y, double z, float big) {
		flash(x, y + 0.5, z, 3.5F * big, 6);
		// Shake duration scales with size; the int cast truncates, so big 1.3 shakes for 13 ticks.
		VfxFire.shake(x, y, z, 1.2F * big, (int)(10 * big));
		shockRing(x, y, z, 0.4F, 5.0F * big, ORA, 12, 0);
		shockRing(x, y, z, 0.3F, 3.2F * big, YEL, 9, 1);
		scorch(x, y, z, 3.2F * big, 90);
		embers(x, y + 0.4, z, (int)(40 * big), 0.42F * big, 30);
		VfxManager.INSTANCE.run(new VfxManager.Ticker() {
			@Override public boolean tick(int age) {
				if (age < 7) {
					// k goes from 1/7 at age 0 to 1 at age 6, so the fireball radius grows each
					// tick.
					float k = (age + 1) / 7F;
					// Fireball: puffs spread over a growing hemisphere; white core at first, then yellow, orange and red
					for (int i = 0; i < 10; i++) {
						// rr is k·1.8·big scaled by 0.6–1.1. With big 1 at full k, puffs land
						// 1.08–1.98 blocks out.
						double a = rnd() * Math.PI * 2, b = rnd() * Math.PI - Math.PI / 2, rr = k * 1.8 * big * (0.6 + rnd() * 0.5);
						double px = x + Math.cos(a) * Math.cos(b) * rr, py = y + 0.6 * big + Math.sin(b) * rr * 0.8 + k * 0.6 * big, pz = z + Math.sin(a) * Math.cos(b) * rr;
						// By index: puffs 0–1 are white only on ages 0–1, then yellow like 2–3.
						// Puffs 4–7 are orange and 8–9 red.
						int c0 = (age < 2 && i < 2) ? WHITE : (i < 4 ? YEL : (i < 8 ? ORA : RED));
						VfxFire.P(px, py, pz).tile(33).size(VfxFire.f(1.4F, 2.2F) * big, VfxFire.f(2.4F, 3.4F) * big).col(A(c0, 0.6F), A(DEEP, 0)).life(12 + VfxFire.ri(8)).vel(Math.cos(a) * 0.04 * big, 0.05 + rnd() * 0.04, Math.sin(a) * 0.04 * big).spin((float)(rnd() * 6), (float)(r() * 0.08));
					}
				}
				// Smoke column from tick 3, widened by extra puffs around it after tick 10
				if (age >= 3 && age < 22 && age % 2 == 0) {
					// Height is 0 at age 3 and stops at 3.2·big from age 13 on.
					double h = Math.min(age - 3, 10) * 0.32 * big; // column height grows, then holds
					smoke(x + r() * 0.6 * big, y + 0.8 + h, z + r() * 0.6 * big, VfxFire.f(1.6F, 2.4F) * big, 46 + VfxFire.ri(16), 0.06 + rnd() * 0.04, 0);
					if (age > 10) for (int i = 0; i < 2; i++) {
						double a = rnd() * Math.PI * 2;
						smoke(x + Math.cos(a) * 1.2 * big, y + 0.8 + h, z + Math.sin(a) * 1.2 * big, VfxFire.f(2.0F, 3.0F) * big, 40, 0.03, 0);
					}
				}
				// Ground flames during the first 14 ticks
				if (age < 14) {
					for (int i = 0; i < 2; i++) {
						double a = rnd() * Math.PI * 2, rr = rnd() * 2.2 * big;
						tongue(x + Math.cos(a) * rr, y + 0.1, z + Math.sin(a) * rr, VfxFire.f(0.9F, 1.6F) * big, 14 + VfxFire.ri(8), 0.06);
					}
				}
				// The ticker ends once age reaches 24. The last puffs come at age 21, from the
				// smoke.
				return age < 24;
			}
		});
	}

	// ==================== Composite Shapes ====================

	/** One flame wing in local space: a is the span direction, b is perpendicular to it. Angles are in radians; side is -1 (left) or 1 (right). */
	/** Uses three sparks per wing by default. */
	static void wing(double x, double y, double z, double yaw, int side, double span, double flap, double sweep, float alpha, int c0, int c1, int c2) { wing(x, y, z, yaw, side, span, flap, sweep, alpha, c0, c1, c2, 3); }

	static void wing(double x, double y, double z, double yaw, int side, double span, double flap, double sweep, float alpha, int c0, int c1, int c2, int sparks) {
		// Forward from yaw: yaw 0 gives (0, 1), i.e. facing +z. The right vector below is forward
		// turned a quarter turn, (−1, 0) for yaw 0.
		double fx = -Math.sin(yaw), fz = Math.cos(yaw);
		double rx = -fz, rz = fx; // Right vector
		// Span direction: sideways, swept back by `sweep`
		double dx = rx * side * Math.cos(sweep) - fx * Math.sin(sweep), dz = rz * side * Math.cos(sweep) - fz * Math.sin(sweep);
		// d is a unit vector, so a and b are both unit length and perpendicular (a·b = −sin·cos +
		// sin·cos = 0). Both tilt together as flap changes.
		double ax = dx * Math.cos(flap), ay = Math.sin(flap), az = dz * Math.cos(flap); // span direction raised by `flap`
		double bx = -dx * Math.sin(flap), by = Math.cos(flap), bz = -dz * Math.sin(flap); // perpendicular to the span
		double h = span / 2;
		double ox = x + rx * side * 0.18 - fx * 0.25, oz = z + rz * side * 0.18 - fz * 0.25; // Wing root, slightly to the side and behind
		double cx = ox + ax * h, cy = y + ay * h, cz = oz + az * h;
		float s = (float) span;
		// Wing body: outer fringe, main layer and inner layer on tile 41
		P(cx, cy, cz).tile(41).axes(ax, ay, az, bx, by, bz).size(s * 1.08F).col(A(c2, 0.45F * alpha), A(c2, 0.45F * alpha)).life(2);
		P(cx, cy, cz).tile(41).axes(ax, ay, az, bx, by, bz).size(s).col(A(c1, 0.9F * alpha), A(c1, 0.9F * alpha)).life(2);
		P(cx - ax * 0.08, cy - ay * 0.08 + 0.05, cz - az * 0.08).tile(41).axes(ax, ay, az, bx, by, bz).size(s * 0.86F).col(A(c0, 0.55F * alpha), A(c0, 0.55F * alpha)).life(2);
		// Flame tongues at random points on the wing
		for (int i = 0; i < sparks; i++) {
			// dn is never positive, so sparks land on the −b side of the wing, up to 0.3 of the
			// span away from the span line.
			double t = VfxScripts.R.nextDouble(), dn = -VfxScripts.R.nextDouble() * 0.3;
			double px = ox + ax * span * t + bx * span * dn, py = y + ay * span * t + by * span * dn, pz = oz + az * span * t + bz * span * dn;
			// Each spark is drawn with probability alpha, so a nearly folded wing sheds few
			// flames. Spark size has a floor of 0.4 of the base range for short spans.
			if (VfxScripts.R.nextDouble() < alpha) VfxFire.tongue(px, py, pz, VfxScripts.f(0.35F, 0.7F) * (float) Math.max(0.4, span / 2.6), 8 + VfxScripts.R.nextInt(6), 0.04);
		}
		// The chance scales with alpha, up to 35% per call on a fully open wing.
		if (VfxScripts.R.nextDouble() < 0.35 * alpha) { // Occasional falling feather below the wing
			// Feathers come only from the outer 70% of the span.
			double t = 0.3 + VfxScripts.R.nextDouble() * 0.7;
			P(ox + ax * span * t, y + ay * span * t - span * 0.3, oz + az * span * t).tile(38).size(VfxScripts.f(0.3F, 0.5F), 0.1F).col(A(c1, 1), A(c2, 0)).life(26).vel(r() * 0.02, -0.03, r() * 0.02).spin((float)(VfxScripts.R.nextDouble() * 6), 0.12F);
		}
	}

	/** Wings: open over 8 ticks, flap, fold again over the last 8 ticks. If follow is set they move and turn with that entity. */
	static void wingsTicker(Entity follow, double x0, double y0, double z0, double yaw0, double span, int life, int c0, int c1, int c2) {
		VfxManager.INSTANCE.run(new VfxManager.Ticker() {
			@Override public boolean tick(int age) {
				// The followed entity's position is re-read every tick, so the wings track it.
				// Without an entity, the fixed start point is used.
				double x = follow != null ? follow.field_70165_t : x0, y = follow != null ? follow.field_70163_u : y0, z = follow != null ? follow.field_70161_v : z0;
				// Living entities provide their body yaw; otherwise the yaw given at the start is used
				double yaw = follow instanceof EntityLivingBase ? Math.toRadians(((EntityLivingBase)follow).field_70761_aq) : yaw0;
				// k is the smaller of the opening and closing ramps, clamped at 0 once age passes
				// life, and ease = k²(3−2k) smooths it. With life 30: age 4 gives k 0.5 and ease
				// 0.5, ages 8–22 give 1, and age 26 gives 0.5 again. This needs life of at least
				// 16 to ever reach full opening.
				double open = Math.min(1, age / 8D), close = Math.min(1, (life - age) / 8D), k = Math.max(0, Math.min(open, close)), ease = k * k * (3 - 2 * k); // 0 = folded, 1 = fully open
				double flap = 0.15 + 0.35 * VfxFire.sin(age * 0.35) * ease, sweep = 0.95 - 0.6 * ease; // Flap grows and sweep-back shrinks as the wings open
				// Span grows from a quarter to full as ease rises. Alpha never drops below 0.2, so
				// folded wings stay faintly visible.
				for (int s = -1; s <= 1; s += 2) VfxFire.wing(x, y + 1.35, z, yaw, s, span * (0.25 + 0.75 * ease), flap, sweep, (float) Math.max(0.2, ease), c0, c1, c2);
				// Fully open: burst of 8 feathers per side
				if (age == 8) for (int s = -1; s <= 1; s += 2) {
					double fx = -VfxFire.sin(yaw), fz = VfxFire.cos(yaw);
					for (int i = 0; i < 8; i++) VfxFire.P(x - fz * s * (0.5 + rnd() * span), y + 1.4 + rnd() * span * 0.5, z + fx * s * (0.5 + rnd() * span)).tile(38).size(0.5F, 0.1F).col(A(c1, 1), A(c2, 0)).life(30 + VfxFire.ri(10)).vel(-fz * s * 0.05 + r() * 0.03, 0.02, fx * s * 0.05 + r() * 0.03).spin((float)(rnd() * 6), 0.1F);
				}
				return age < life;
			}
		});
	}

	/** Meteor: dark stone core + fire glow + flame tail and smoke, flying from (x0,y0,z0) to (x1,y1,z1); optional explosion on landing. */
	static void meteor(double x0, double y0, double z0, double x1, double y1, double z1, int ticks, float size, int delay, boolean explode) {
		VfxManager.INSTANCE.run(new VfxManager.Ticker() {
			@Override public boolean tick(int age) {
				int a = age - delay;
				// Before the delay has passed, the ticker stays alive but draws nothing.
				if (a < 0) return true;
				// t is clamped to 1 so the body stops on the target. t0 is the previous tick's
				// fraction, clamped to 0 so the first drawn tick has a zero-length tail at the
				// start point. With ticks 16 and a = 8: t = 0.5, t0 = 0.4375.
				double t = Math.min(1, (double)a / ticks), t0 = Math.max(0, (double)(a - 1) / ticks);
				double x = x0 + (x1 - x0) * t, y = y0 + (y1 - y0) * t, z = z0 + (z1 - z0) * t;
				double px = x0 + (x1 - x0) * t0, py = y0 + (y1 - y0) * t0, pz = z0 + (z1 - z0) * t0; // Previous tick's position, for the tail
				// Body: dark stone core + yellow fire + orange halo
				VfxFire.P(x, y, z).tile(11).normal().size(size * 0.9F).col(A(0x3A1A10, 1), A(0x3A1A10, 1)).life(2).spin(a * 0.3F, 0);
				VfxFire.P(x, y, z).tile(33).size(size * 2.2F).col(A(YEL, 0.95F), A(YEL, 0.95F)).life(2).spin(a * 0.2F, 0);
				VfxFire.P(x, y, z).tile(0).size(size * 4.0F).col(A(ORA, 0.7F), A(ORA, 0.7F)).life(2);
				// Flame tail: puffs scattered between the previous and the current position
				for (int i = 0; i < 4; i++) {
					double k = VfxFire.rnd();
					double qx = px + (x - px) * k, qy = py + (y - py) * k, qz = pz + (z - pz) * k;
					VfxFire.P(qx + VfxFire.r() * 0.3 * size, qy + VfxFire.r() * 0.3 * size, qz + VfxFire.r() * 0.3 * size).tile(33).size(size * VfxFire.f(1.4F, 2.0F), size * 0.3F).col(A(i == 0 ? WHITE : ORA, 0.95F), A(RED, 0)).life(10 + VfxFire.ri(8)).spin((float)(VfxFire.rnd() * 6), 0.1F);
				}
				// Smoke is left at the previous position on even ticks only.
				if (a % 2 == 0) VfxFire.smoke(px, py, pz, size * 1.8F, 34, 0.01, 0);
				// Spark shed every tick
				VfxFire.P(x, y, z).tile(35).size(0.2F, 0).col(A(WHITE, 1), A(ORA, 0)).life(20).vel(VfxFire.r() * 0.1, VfxFire.r() * 0.1, VfxFire.r() * 0.1).grav(0.01F);
				// Reached when a equals ticks, which is the tick where t first hits 1. The
				// optional explosion sits on the end point, and returning false ends the ticker.
				if (a >= ticks) {
					if (explode) VfxFire.explosion(x1, y1, z1, size * 0.8F);
					return false;
				}
				return true;
			}
		});
	}

	/** Phoenix: layered bird-shaped flame (tile 42) that slowly rises, sheds flame tongues and bursts into feathers and a flash at the end; starts after delay ticks. */
	static void phoenix(double x, double y, double z, float scale, int life, int delay) {
		VfxManager.INSTANCE.run(new VfxManager.Ticker() {
			@Override public boolean tick(int age) {
				int a = age - delay;
				if (a < 0) return true;
				// Fade in over 6 ticks, out over the last 8
				float k = Math.min(1, a / 6F), out = Math.min(1, (life - a) / 8F), al = Math.max(0, Math.min(k, out));
				// The phoenix rises 0.04 per tick; over 34 ticks that is 1.36 blocks.
				double py = y + a * 0.04; // Slow rise
				float flap = 1 + 0.12F * (float) VfxFire.sin(a * 0.5); // Pulsing size
				// Red outer layer, orange body, yellow inner layer, white core glow
				VfxFire.P(x, py, z).tile(42).size(scale * 3.6F * flap, scale * 3.6F * flap).col(A(RED, 0.5F * al), A(RED, 0.5F * al)).life(2);
				VfxFire.P(x, py, z).tile(42).size(scale * 3.2F * flap).col(A(ORA, 0.95F * al), A(ORA, 0.95F * al)).life(2);
				VfxFire.P(x, py + 0.05, z).tile(42).size(scale * 2.6F * flap).col(A(YEL, 0.7F * al), A(YEL, 0.7F * al)).life(2);
				VfxFire.P(x, py + 0.2 * scale, z).tile(0).size(scale * 2.2F).col(A(WHITE, 0.6F * al), A(WHITE, 0.6F * al)).life(2);
				// Flame tongues shed from the body
				for (int i = 0; i < 3; i++) VfxFire.tongue(x + VfxFire.r() * 1.6 * scale, py - 0.3 * scale + VfxFire.r() * 0.6, z + VfxFire.r() * 0.4, VfxFire.f(0.4F, 0.8F) * scale, 10, 0.05);
				// Final burst of feathers and a flash
				if (a == life - 2) {
					for (int i = 0; i < 26; i++) VfxFire.P(x + VfxFire.r() * 2 * scale, py + VfxFire.r() * scale, z + VfxFire.r() * 0.5).tile(38).size(0.5F * scale, 0.1F).col(A(YEL, 1), A(RED, 0)).life(30 + VfxFire.ri(14)).vel(VfxFire.r() * 0.12, VfxFire.rnd() * 0.08, VfxFire.r() * 0.12).drag(0.94F).grav(0.004F).spin((float)(rnd() * 6), 0.15F);
					VfxFire.flash(x, py, z, 2.4F * scale, 6);
				}
				return a < life;
			}
		});
	}

	// ==================== Spell Cast ====================

	/** Cast effect scaled by spell index: ground glow, ring and orbiting flames; wings from index 2 (except 7), meteors from 4, a phoenix from 6. */
	static void cast(Entity player, double x, double y, double z, double yaw, SpellDef spell) {
		int tier = spell.index;
		double fx = -Math.sin(yaw), fz = Math.cos(yaw);
		// Ground glow + ring, both growing with the index
		P(x, y + 0.05, z).tile(39).flat().size(0.5F, 2.6F + tier * 0.3F).col(A(ORA, 0.9F), A(DEEP, 0)).life(24).spin((float)(rnd() * 6), 0);
		shockRing(x, y, z, 0.3F, 1.8F + tier * 0.3F, YEL, 12, 0);
		// Flame count grows by 4 per tier, 18 at tier 0. Integer i / 3 staggers them in groups of
		// three, so tier 0 delays run 0–5.
		for (int i = 0; i < (18 + tier * 4); i++) P(x, y + 0.1, z).tile(32).size(f(0.5F, 0.8F), 0.1F).col(A(YEL, 1), A(RED, 0)).life(18 + ri(8)).orbit(x, z, i * 0.7, 0.75, 0.24, 0.012, 0.09).delay(i / 3);
		// Wings, larger and longer with the index
		if (tier >= 2 && tier != 7) wingsTicker(player, x, y, z, yaw, 1.6 + tier * 0.18, 30 + tier * 2, YEL, ORA, RED);
		// Up to 4 meteors falling from behind the caster, staggered by 4 ticks
		if (tier >= 4) for (int i = 0; i < Math.min(4, tier - 2); i++) {
			double side = (i - 1.5) * 4;
			// Lane centre: the right vector times side, minus 14 blocks of forward.
			double sx = x - fz * side - fx * 14, sz = z + fx * side - fz * 14; // 14 blocks behind, spread sideways
			// Each meteor starts 6 blocks to the right of its lane, 18 + 2i above the caster. It
			// lands 4 to the left, 4 further back and 3 above the caster, over 16 ticks. It starts
			// 4 ticks after the previous one and does not explode.
			meteor(sx - fz * 6, y + 18 + i * 2, sz + fx * 6, sx + fz * 4 - fx * 4, y + 3, sz - fx * 4 - fz * 4, 16, 0.8F + tier * 0.06F, i * 4, false);
		}
		// Phoenix above and slightly behind the caster
		if (tier >= 6) phoenix(x - fx * 0.6, y + 3.4, z - fz * 0.6, 1F + (tier - 6) * 0.15F, 34, 6);
	}

	// ==================== Element Hooks ====================

	/** Projectile core drawn every tick. */
	static boolean core(String kind, int[] colors, double x, double y, double z, double dx, double dy, double dz, float scale, int age) {
		// Returns false for kinds this element does not draw.
		switch (kind) {
			case "fire_1":
				P(x, y, z).tile(40).size(0.9F).col(A(WHITE, 1), A(YEL, 0.6F)).life(2).spin(age * 0.4F, 0);
				P(x, y, z).tile(33).size(0.7F).col(A(ORA, 0.9F), A(ORA, 0.9F)).life(2).spin(age * 0.3F, 0);
				return true;
			case "fire_2":
				// Fireball: counter-rotating red, orange and yellow layers, white core, wide glow
				P(x, y, z).tile(33).size(1.9F * scale).col(A(RED, 0.75F), A(RED, 0.75F)).life(2).spin(age * 0.15F, 0);
				P(x, y, z).tile(33).size(1.4F * scale).col(A(ORA, 1), A(ORA, 1)).life(2).spin(-age * 0.25F, 0);
				P(x, y, z).tile(33).size(0.85F * scale).col(A(YEL, 1), A(YEL, 1)).life(2).spin(age * 0.35F, 0);
				P(x, y, z).tile(0).size(0.6F * scale).col(A(WHITE, 1), A(WHITE, 1)).life(2);
				P(x, y, z).tile(0).size(3.4F * scale).col(A(ORA, 0.35F), A(ORA, 0.35F)).life(2);
				// Four flames circling the core and trailing behind it
				for (int i = 0; i < 4; i++) {
					double a = age * 0.7 + i * Math.PI / 2;
					P(x + Math.cos(a) * 0.45 * scale, y + Math.sin(a) * 0.45 * scale, z).tile(32).size(0.7F * scale, 0.2F).col(A(YEL, 1), A(RED, 0)).life(6).vel(-dx * 0.25, 0.04 - dy * 0.25, -dz * 0.25);
				}
				return true;
			case "fire_4":
				// Burning rock: dark stone + orange glow + yellow fire + wide halo
				P(x, y, z).tile(11).normal().size(0.9F * scale).col(A(0x3A1A10, 1), A(0x3A1A10, 1)).life(2).spin(age * 0.3F, 0);
				P(x, y, z).tile(39).size(0.95F * scale).col(A(ORA, 1), A(ORA, 1)).life(2).spin(age * 0.3F, 0);
				P(x, y + 0.2, z).tile(33).size(2.0F * scale).col(A(YEL, 0.8F), A(YEL, 0.8F)).life(2).spin(age * 0.2F, 0);
				P(x, y, z).tile(0).size(4.0F * scale).col(A(ORA, 0.5F), A(ORA, 0.5F)).life(2);
				return true;
			case "fire_6": {
				// Fire bird facing its flight direction: body, head, eyes, crest, beak flame and flapping wings
				double l = Math.sqrt(dx * dx + dz * dz) + 1e-4, hx = dx / l, hz = dz / l, rx = -hz, rz = hx;
				P(x, y, z).tile(0).size(5F).col(A(ORA, 0.45F), A(ORA, 0.45F)).life(2);
				P(x, y, z).tile(33).size(2.6F).col(A(RED, 0.9F), A(RED, 0.9F)).life(2).spin(age * 0.2F, 0);
				P(x + hx * 0.7, y - 0.05, z + hz * 0.7).tile(33).size(1.9F).col(A(ORA, 1), A(ORA, 1)).life(2).spin(-age * 0.3F, 0);
				P(x + hx * 1.25, y + 0.1, z + hz * 1.25).tile(33).size(1.2F).col(A(YEL, 1), A(YEL, 1)).life(2).spin(age * 0.4F, 0);
				P(x + hx * 1.0, y - 0.55, z + hz * 1.0).tile(33).size(1.2F).col(A(ORA, 0.9F), A(ORA, 0.9F)).life(2).spin(age * 0.3F, 0);
				P(x + hx * 1.15, y - 0.25, z + hz * 1.15).tile(0).size(1.3F).col(A(WHITE, 1), A(WHITE, 1)).life(2);
				for (int s = -1; s <= 1; s += 2) {
					P(x + rx * s * 0.42 + hx * 0.35, y + 0.28, z + rz * s * 0.42 + hz * 0.35).tile(35).size(0.5F).col(A(0xFFFF80, 1), A(0xFFFF80, 1)).life(2);
					for (int i = 0; i < 4; i++) P(x + rx * s * (0.4 + i * 0.12) - hx * i * 0.28, y + 0.45 + i * 0.22, z + rz * s * (0.4 + i * 0.12) - hz * i * 0.28).tile(32).size(0.55F - i * 0.08F).col(A(YEL, 1), A(YEL, 1)).life(2);
				}
				P(x + hx * 1.2, y - 0.2, z + hz * 1.2).tile(32).size(0.9F, 0.2F).col(A(YEL, 1), A(RED, 0)).life(7).vel(hx * 0.3 + r() * 0.05, r() * 0.05, hz * 0.3 + r() * 0.05);
				// atan2(−hx, hz) inverts the wing's forward formula (−sin yaw, cos yaw), so the
				// wings face the flight heading. They are placed 2 blocks behind the body with a
				// single spark each.
				double yaw = Math.atan2(-hx, hz), flap = 0.5 * Math.sin(age * 0.6);
				for (int s = -1; s <= 1; s += 2) wing(x - hx * 2, y - 0.9, z - hz * 2, yaw, s, 3.4, flap, 0.35, 1F, YEL, ORA, RED, 1);
				return true;
			}
			default:
				return false;
		}
	}

	/** Trail drawn behind a projectile; i is the trail segment index. */
	static boolean trail(String kind, int[] colors, double x, double y, double z, double dx, double dy, double dz, float scale, int age, int i) {
		switch (kind) {
			case "fire_1":
				// Flames appear on even segments only; sparks appear on about 30% of segments.
				if (i % 2 == 0) P(x, y, z).tile(32).size(0.5F, 0.05F).col(A(YEL, 1), A(RED, 0)).life(7).vel(r() * 0.02, 0.03, r() * 0.02);
				if (rnd() < 0.3) P(x, y, z).tile(35).size(0.14F, 0).col(A(WHITE, 1), A(ORA, 0)).life(16).vel(r() * 0.05, 0.03, r() * 0.05).grav(0.012F);
				return true;
			case "fire_2":
				if (i % 2 == 0) P(x + r() * 0.2, y + r() * 0.2, z + r() * 0.2).tile(33).size(1.2F * scale, 0.2F).col(A(ORA, 0.9F), A(RED, 0)).life(10 + ri(4)).vel(r() * 0.02, 0.04, r() * 0.02).spin((float)(rnd() * 6), 0.1F);
				if (i % 3 == 0) smoke(x, y, z, 0.8F * scale, 28, 0.03, 2);
				if (rnd() < 0.4) P(x, y, z).tile(35).size(0.16F, 0).col(A(WHITE, 1), A(ORA, 0)).life(18).vel(r() * 0.06, 0.04, r() * 0.06).grav(0.012F);
				return true;
			case "fire_4":
				P(x + r() * 0.3, y + r() * 0.3, z + r() * 0.3).tile(33).size(1.6F * scale, 0.3F).col(A(i % 3 == 0 ? WHITE : ORA, 0.95F), A(RED, 0)).life(9 + ri(5)).spin((float)(rnd() * 6), 0.1F);
				if (i % 2 == 0) smoke(x, y + 0.3, z, 1.4F * scale, 36, 0.01, 1);
				return true;
			case "fire_6": {
				// Same horizontal heading as the core, with the same 1e-4 guard against vertical
				// motion.
				double len = Math.sqrt(dx * dx + dz * dz) + 1e-4, hx = dx / len, hz = dz / len, rx = -hz, rz = hx; // Sideways direction
				// The phase shifts by 0.6 per segment, so the sway travels along the trail as a
				// wave instead of moving all segments in step.
				double w = Math.sin(age * 0.5 - i * 0.6) * 0.7; // sideways sway along the trail
				P(x + rx * w, y + Math.cos(age * 0.4 - i * 0.5) * 0.3, z + rz * w).tile(33).size(1.7F, 0.6F).col(A(ORA, 1), A(RED, 0)).life(12).spin((float)(rnd() * 6), 0.05F);
				if (i % 2 == 0) P(x + rx * w, y + 0.5, z + rz * w).tile(32).size(0.8F, 0.2F).col(A(YEL, 1), A(RED, 0)).life(9).vel(0, 0.07, 0); // Rising flame
				if (i % 3 == 0) smoke(x, y + 0.6, z, 1.2F, 30, 0.04, 3);
				return true;
			}
			default:
				return false;
		}
	}

	/** Impact of a projectile. */
	static boolean impact(String kind, int[] colors, double x, double y, double z, float rad) {
		switch (kind) {
			case "fire_1":
				flash(x, y + 0.3, z, 1.8F, 5);
				shockRing(x, y, z, 0.2F, 1.8F, YEL, 8, 0);
				embers(x, y + 0.3, z, 24, 0.26F, 20);
				for (int i = 0; i < 8; i++) tongue(x + r() * 0.6, y + 0.1, z + r() * 0.6, f(0.5F, 0.8F), 10 + ri(6), 0.05);
				smoke(x, y + 0.5, z, 0.9F, 26, 0.04, 2); scorch(x, y, z, 1.2F, 50);
				return true;
			case "fire_2":
				// Explosion size is at least 1.3 and follows rad / 2 once rad exceeds 2.6.
				explosion(x, y, z, Math.max(1.3F, rad / 2F));
				return true;
			case "fire_4":
				// Explosion size is at least 1.1 and follows rad / 1.6 once rad exceeds 1.76.
				explosion(x, y, z, Math.max(1.1F, rad / 1.6F));
				// Rock chunks thrown up and falling back
				for (int i = 0; i < 12; i++) {
					double a = rnd() * Math.PI * 2;
					P(x, y + 0.4, z).tile(11).normal().size(f(0.3F, 0.6F)).col(A(0x4A2A1A, 1), A(0x4A2A1A, 0.8F)).life(24 + VfxFire.ri(10)).vel(Math.cos(a) * f(0.12F, 0.3F), f(0.3F, 0.55F), Math.sin(a) * f(0.12F, 0.3F)).grav(0.04F).spin((float)(rnd() * 6), (float)(r() * 0.4));
				}
				for (int i = 0; i < 20; i++) { double a = rnd() * Math.PI * 2; P(x, y + 0.3, z).tile(10).size(f(0.2F, 0.35F), 0.05F).col(A(YEL, 1), A(RED, 0)).life(20 + ri(8)).vel(Math.cos(a) * f(0.1F, 0.25F), f(0.25F, 0.5F), Math.sin(a) * f(0.1F, 0.25F)).grav(0.035F); }
				return true;
			case "fire_6":
				explosion(x, y, z, 1.8F);
				// Radii are 7, 9.5 and 12, started at delays 0, 4 and 8.
				for (int i = 0; i < 3; i++) shockRing(x, y, z, 0.5F, 7F + i * 2.5F, i == 1 ? YEL : ORA, 16, i * 4); // Three staggered rings
				// Spiralling fire column for 30 ticks
				VfxManager.INSTANCE.run(new VfxManager.Ticker() {
					@Override public boolean tick(int age) {
						// Fade over ages 0–6, then hold, then fall off after 22: age 3 gives 0.5,
						// age 26 gives 0.5, age 30 gives 0.
						float k = age < 6 ? age / 6F : (age > 22 ? (30 - age) / 8F : 1F);
						for (int i = 0; i < 8; i++) {
							// Eight flames 0.785 rad apart cover one full turn. Each flame's
							// radius grows with its random height h, up to 0.5 + 6.5·0.3 = 2.45 at
							// the top.
							double h = rnd() * 6.5, a = age * 0.5 + i * 0.785 + h * 0.7, rr = 0.5 + h * 0.3;
							P(x + Math.cos(a) * rr, y + h, z + Math.sin(a) * rr).tile(i % 2 == 0 ? 33 : 32).size(f(1.3F, 2F) * k, 0.4F).col(A(i == 0 ? WHITE : (i < 4 ? YEL : ORA), 0.8F), A(RED, 0)).life(10).orbit(x, z, a, rr, 0.3, 0.01, 0.12);
						}
						if (age % 3 == 0) smoke(x + r(), y + 7, z + r(), 2.4F, 40, 0.05, 0);
						return age < 30;
					}
				});
				return true;
			default:
				return false;
		}
	}

	/** One-off field effect, started at age 1. fire_7: charge (ticks 0–11), eruption at tick 12, fire pillar until 34, smoke until 50. */
	static boolean once(String kind, int[] colors, EntitySpellField field, double x, double y, double z, float rad, float yaw, double fx, double fz, int age) {
		switch (kind) {
			case "fire_7": {
				// Any other age still reports the kind as handled, so the ticker below is started
				// once per field.
				if (age != 1) return true; // Only started once
				// Radius has a floor of 2.5 even for small fields.
				double radius = Math.max(2.5, rad);
				VfxManager.INSTANCE.run(new VfxManager.Ticker() {
					@Override public boolean tick(int a) {
						if (a == 0) {
							// Rune circle + glowing ground
							P(x, y + 0.05, z).tile(101).flat().size(0.5F, (float) radius * 2.4F).col(A(ORA, 0.9F), A(RED, 0.3F)).life(16).spin(0, 0.12F);
							P(x, y + 0.04, z).tile(39).flat().size(1, (float) radius * 2.2F).col(A(ORA, 1), A(DEEP, 0)).life(60).spin((float)(rnd() * 6), 0);
						}
						if (a < 12) {
							// Charge: rising sparks, small stone chips and light shakes
							for (int i = 0; i < 3; i++) {
								double an = rnd() * Math.PI * 2, rr = rnd() * radius;
								P(x + Math.cos(an) * rr, y + 0.1, z + Math.sin(an) * rr).tile(35).size(0.2F, 0).col(A(WHITE, 1), A(ORA, 0)).life(16).vel(0, f(0.05F, 0.12F), 0);
								if (a % 3 == 0) P(x + Math.cos(an) * rr, y + 0.1, z + Math.sin(an) * rr).tile(11).normal().size(0.25F).col(A(0x5A3A2A, 1), A(0x5A3A2A, 1)).life(10).vel(0, 0.18, 0).grav(0.04F);
							}
							if (a % 4 == 0) VfxFire.shake(x, y, z, 0.3F, 4);
						}
						if (a == 12) {
							// Eruption: flash, rings, strong shake and flying rocks
							flash(x, y + 1.0, z, 5.0F, 6);
							shockRing(x, y, z, 0.5F, (float) radius * 2.6F, YEL, 14, 0);
							shockRing(x, y, z, 0.5F, (float) radius * 1.8F, ORA, 10, 2);
							VfxFire.shake(x, y, z, 2.2F, 16);
							for (int i = 0; i < 16; i++) {
								double an = rnd() * Math.PI * 2;
								P(x, y + 0.5, z).tile(11).normal().size(f(0.35F, 0.7F)).col(A(0x4A2A1A, 1), A(0x4A2A1A, 1)).life(30).vel(Math.cos(an) * f(0.1F, 0.25F), f(0.5F, 0.8F), Math.sin(an) * f(0.1F, 0.25F)).grav(0.045F).spin((float)(rnd() * 6), 0.3F);
							}
						}
						if (a >= 12 && a < 34) {
							// Fire pillar, fading in over 4 ticks and out over the last 6
							float k = a < 16 ? (a - 11) / 5F : (a > 28 ? (34 - a) / 6F : 1F);
							for (int i = 0; i < 12; i++) {
								double an = rnd() * Math.PI * 2 + a * 0.4, rr = rnd() * radius * 0.55;
								P(x + Math.cos(an) * rr, y + rnd() * 1.5, z + Math.sin(an) * rr).tile(32).size(f(1.6F, 2.6F) * k, 0.3F).col(A(YEL, 1), A(RED, 0)).life(12 + ri(6)).vel(-Math.sin(an) * 0.08, f(0.55F, 0.85F), Math.cos(an) * 0.08);
							}
							for (int i = 0; i < 3; i++) {
								P(x + r() * radius * 0.4, y + rnd() * 10, z + r() * radius * 0.4).tile(33).size(f(1.8F, 2.8F) * k, 0.5F).col(A(i == 0 ? WHITE : ORA, 1), A(RED, 0)).life(10).vel(0, 0.5, 0).spin((float)(rnd() * 6), 0.1F);
							}
							// Twisting flame layers stacked up to 12 blocks
							for (int h = 0; h < 12; h++) {
								// Each layer's radius swings between 0.33 and 0.63 of the field
								// radius. It is then drawn at 0.45 of that from the axis.
								double an = a * 0.6 + h * 0.9, rr = radius * 0.6 * (0.8 + 0.25 * Math.sin(h + a * 0.3));
								P(x + Math.cos(an) * rr * 0.45, y + h * 1.0 + rnd() * 0.5, z + Math.sin(an) * rr * 0.45).tile(33).size((float)(rr * 2.6) * k).col(A(h < 3 ? YEL : ORA, 0.55F), A(h < 3 ? YEL : ORA, 0.55F)).life(2).spin(a * 0.2F + h, 0);
							}
							// Upright glow along the pillar's axis
							P(x, y + 6, z).tile(0).upright().size((float) radius * 1.6F * k, 14F * k).col(A(ORA, 0.4F), A(ORA, 0.4F)).life(2);
							P(x, y + 6, z).tile(0).upright().size((float) radius * 0.6F * k, 13F * k).col(A(WHITE, 0.5F), A(WHITE, 0.5F)).life(2);
						}
						// Smoke starts at 28, overlapping the pillar's fade-out, and continues on
						// even ticks until 48.
						if (a >= 28 && a < 50 && a % 2 == 0) {
							// Smoke after the pillar
							smoke(x + r() * radius * 0.5, y + 4 + rnd() * 8, z + r() * radius * 0.5, f(2, 3), 50, 0.06, 0);
						}
						// The scorch appears at tick 30 while the pillar is still fading.
						if (a == 30) scorch(x, y, z, (float) radius * 2.0F, 100);
						return a < 50;
					}
				});
				return true;
			}
			default:
				return false;
		}
	}

	/** Field effect drawn every tick. */
	static boolean area(String kind, int[] colors, EntitySpellField field, double x, double y, double z, float rad, int age) {
		switch (kind) {
			case "fire_3": {
				// Line of fire across the field's facing direction
				double yaw = Math.toRadians(field.yaw), rx = -Math.cos(yaw), rz = -Math.sin(yaw); // Line direction, perpendicular to the facing
				// Half-length is at least 3 blocks; a radius of 4 gives 6, a 12-block line.
				double half = Math.max(3, rad * 1.5);
				float grow = Math.min(1, age / 8F);
				if (age == 1) {
					// Scorch marks along the line, rings spreading from the centre
					for (int i = -6; i <= 6; i++) scorch(x + rx * half * i / 6, y, z + rz * half * i / 6, 1.6F, field.life);
					// Delay |i| starts the centre ring first and the outer ones a tick later per
					// step, so the rings spread outward to both ends.
					for (int i = -5; i <= 5; i++) shockRing(x + rx * half * i / 5, y, z + rz * half * i / 5, 0.2F, 1.4F, YEL, 10, Math.abs(i));
				}
				for (int i = 0; i < 12; i++) {
					double t = r() * 2 * half;
					tongue(x + rx * t + r() * 0.4, y + 0.1, z + rz * t + r() * 0.4, f(1.6F, 2.6F) * (0.4F + 0.6F * grow), 14 + ri(8), f(0.14F, 0.22F) * grow);
				}
				for (int i = 0; i < 3; i++) { double t = r() * 2 * half; P(x + rx * t, y + 0.5, z + rz * t).tile(33).size(f(1.6F, 2.2F), 0.6F).col(A(i == 0 ? YEL : ORA, 0.8F), A(RED, 0)).life(12).vel(0, 0.07, 0).spin((float)(rnd() * 6), 0.1F); }
				if (age % 2 == 0) smoke(x + rx * r() * 2 * half, y + 3.6 * grow, z + rz * r() * 2 * half, f(1.6F, 2.4F), 44, 0.05, 0);
				for (int i = 0; i < 2; i++) P(x + rx * r() * 2 * half, y + 1 + rnd() * 2, z + rz * r() * 2 * half).tile(35).size(0.2F, 0).col(A(WHITE, 1), A(ORA, 0)).life(30).vel(r() * 0.06, f(0.06F, 0.16F), r() * 0.06); // Rising sparks
				P(x, y + 1.6, z).tile(0).upright().size((float) half * 2.6F, 4.5F).col(A(ORA, 0.22F * grow), A(ORA, 0.22F * grow)).life(2); // faint heat
				return true;
			}
			case "fire_5": {
				// Ring of fire with a spiralling flame column in the middle
				double r = Math.max(3, rad);
				// Flame size and column height grow over the first 15 ticks.
				float grow = Math.min(1, age / 15F);
				if (age == 1) {
					P(x, y + 0.04, z).tile(39).flat().size(1, (float) r * 2.3F).col(A(ORA, 1), A(DEEP, 0.4F)).life(field.life).spin((float)(rnd() * 6), 0.002F).fadeIn(0.05F);
					// The scorched ground outlasts the field by 40 ticks.
					P(x, y + 0.03, z).tile(37).flat().normal().size((float) r * 2.4F).col(A(0x140806, 0.8F), A(0x140806, 0)).life(field.life + 40).fadeIn(0.05F); // Scorched ground
					flash(x, y + 1, z, 4F, 6); shake(x, y, z, 1.4F, 12);
				}
				// Flames along the edge, plus some scattered inside
				for (int i = 0; i < 9; i++) {
					double an = age * 0.06 + rnd() * Math.PI * 2;
					tongue(x + Math.cos(an) * r, y + 0.1, z + Math.sin(an) * r, VfxScripts.f(2, 3) * grow, 14 + VfxScripts.R.nextInt(6), 0.14);
				}
				for (int i = 0; i < 6; i++) {
					double an = rnd() * Math.PI * 2, rr = rnd() * r * 0.9;
					tongue(x + Math.cos(an) * rr, y + 0.1, z + Math.sin(an) * rr, VfxScripts.f(1.4F, 2.2F) * grow, 12 + VfxScripts.R.nextInt(6), 0.1);
				}
				if (age % 2 == 0) for (int i = 0; i < 3; i++) { double an = rnd() * Math.PI * 2, rr = rnd() * r * 0.8; P(x + Math.cos(an) * rr, y + 0.5, z + Math.sin(an) * rr).tile(33).size(VfxScripts.f(1.8F, 2.6F) * grow, 0.6F).col(A(ORA, 0.7F), A(RED, 0)).life(14).vel(0, 0.06, 0).spin((float)(rnd() * 6), 0.1F); }
				for (int h = 0; h < 10; h++) { // Spiralling column, widening with height
					// Layer heights scale with grow, so the column rises from the ground. Radius
					// widens 0.3 per block of height.
					double hh = h * 0.9 * grow, an = age * 0.5 + h * 0.8, rr = 0.4 + hh * 0.3;
					// q = 0 and q = 1 draw two puffs on opposite sides of the spiral.
					for (int q = 0; q < 2; q++) P(x + Math.cos(an + q * Math.PI) * rr, y + hh, z + Math.sin(an + q * Math.PI) * rr).tile(33).size((float)(1.2 + hh * 0.25)).col(A(h < 2 ? WHITE : (h < 5 ? YEL : ORA), 0.7F), A(h < 2 ? WHITE : (h < 5 ? YEL : ORA), 0.7F)).life(2).spin(age * 0.3F + h, 0);
					P(x + Math.cos(an + 1.6) * rr, y + hh, z + Math.sin(an + 1.6) * rr).tile(32).size(VfxScripts.f(1.2F, 1.8F), 0.3F).col(A(YEL, 1), A(RED, 0)).life(8).orbit(x, z, an + 1.6, rr, 0.35, 0.02, 0.1);
				}
				if (age % 3 == 0) smoke(x + r() * 1.5, y + 8F * grow, z + r() * 1.5, VfxScripts.f(2.2F, 3), 46, 0.05, 0);
				if (age % 2 == 0) { double an = rnd() * Math.PI * 2, rr = rnd() * r; P(x + Math.cos(an) * rr, y + 9, z + Math.sin(an) * rr).tile(33).size(0.7F, 0.5F).col(A(YEL, 1), A(ORA, 0.8F)).life(16).vel(0, -0.55, 0); } // Fire falling from above
				P(x, y + 0.6, z).tile(0).flat().size((float) r * 2.6F).col(A(ORA, 0.3F * grow), A(ORA, 0.3F * grow)).life(2); // ground glow
				return true;
			}
			default:
				return false;
		}
	}

	/** Field end effect. */
	static boolean finale(String kind, int[] colors, EntitySpellField field, double x, double y, double z, float rad) {
		switch (kind) {
			case "fire_3": {
				// Embers and smoke along the line
				double yaw = Math.toRadians(field.yaw), rx = -Math.cos(yaw), rz = -Math.sin(yaw);
				double half = Math.max(3, rad * 1.5);
				for (int i = -4; i <= 4; i++) {
					embers(x + rx * half * i / 4, y + 1, z + rz * half * i / 4, 6, 0.18F, 24);
					smoke(x + rx * half * i / 4, y + 1.2, z + rz * half * i / 4, 1.6F, 36, 0.04, ri(4));
				}
				return true;
			}
			case "fire_5":
				explosion(x, y, z, 2F);
				meteor(x + 6, y + 16, z - 4, x, y, z, 10, 1.4F, 0, false); // Meteor falling into the centre
				return true;
			default:
				return false;
		}
	}

	/** fire_8: wings on the owner (or at the field if there is none), with an opening burst and phoenix on the first tick. */
	static boolean aura(String kind, int[] colors, EntitySpellField field, double x, double y, double z, int age) {
		// Only fire_8 is drawn here; every other kind returns false.
		if (!kind.equals("fire_8")) return false;
		// With no owner, the field's own position and yaw are used. A non-living owner moves the
		// wings but keeps the field's yaw.
		Entity e = field.ownerEntity();
		double yaw = e instanceof EntityLivingBase ? Math.toRadians(((EntityLivingBase)e).field_70761_aq) : Math.toRadians(field.yaw);
		if (e != null) { x = e.field_70165_t; y = e.field_70163_u; z = e.field_70161_v; }
		// Opening: flash, ring, orbiting flames and a phoenix
		if (age == 1) {
			flash(x, y + 1.0, z, 3.0F, 6);
			shockRing(x, y, z, 0.4F, 5.0F, YEL, 14, 0);
			for (int i = 0; i < 40; i++) P(x, y + 0.1, z).tile(32).size(f(0.8F, 1.3F), 0.2F).col(A(YEL, 1), A(RED, 0)).life(20 + ri(8)).orbit(x, z, i * 0.5, 0.9, 0.28, 0.01, 0.14).delay(i / 4);
			phoenix(x, y + 0.6, z, 1.1F, 18, 0);
		}
		// Same smoothstep as the wing ticker, with 12-tick ramps. With field.life 100: age 6 gives
		// 0.5, age 94 gives 0.5, and the wings stay full between ages 12 and 88.
		double open = Math.min(1, age / 12D), close = Math.min(1, (field.life - age) / 12D), k = Math.max(0, Math.min(open, close)), ease = k * k * (3 - 2 * k); // Open over 12 ticks, fold over the last 12
		double flap = 0.25 + 0.3 * Math.sin(age * 0.18), sweep = 0.75 - 0.45 * ease;
		// Span ranges from 0.56 blocks when folded to 2.8 when open. Alpha has a floor of 0.15.
		for (int s = -1; s <= 1; s += 2) wing(x, y + 1.35, z, yaw, s, 2.8 * (0.2 + 0.8 * ease), flap, sweep, (float) Math.max(0.15, ease), YEL, ORA, RED);
		if (age % 3 == 0) P(x + r() * 0.4, y + 0.2, z + r() * 0.4).tile(32).size(0.6F, 0.1F).col(A(YEL, 0.9F), A(RED, 0)).life(10).vel(0, 0.04, 0);
		if (age % 2 == 0) P(x + r() * 0.5, y + 1 + r() * 0.6, z + r() * 0.5).tile(35).size(0.15F, 0).col(A(WHITE, 1), A(ORA, 0)).life(20).vel(r() * 0.02, 0.04, r() * 0.02);
		return true;
	}
}
