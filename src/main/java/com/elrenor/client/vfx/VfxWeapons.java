/*
 * Draws client-side visual effects for weapon abilities: projTick draws a per-tick trail for an
 * ability projectile based on its mode, and play draws an effect for a received MessageWeaponFx
 * chosen by its key. play first derives horizontal forward and look vectors from the message's yaw
 * and pitch, plus an approximate hand point. It then offers the message to VfxCitadel, VfxForms
 * and VfxUnique, and the switch here runs only if none of them returns true. Each effect chains
 * settings onto objects returned by VfxScripts factories and uses delay values to stage its parts
 * in time. The private helpers arc, slashLine, afterimages and rockSpike build shapes that several
 * cases reuse.
 */
package com.elrenor.client.vfx;

import com.elrenor.magic.Spells;
import com.elrenor.network.MessageWeaponFx;
import com.elrenor.tool.EntityAbilityProjectile;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;

/** 각 무기의 어빌리티 이펙트 구현부. 키(key)별 독자 VFX. */
public final class VfxWeapons {
	/**
	 * Plain RGB ints. Inside col(...) calls they are wrapped by A with a separate alpha, while
	 * circle and shock receive them raw; the second col argument usually repeats a color at alpha
	 * 0.
	 */
	private static final int STEEL = 0xE8F0FF;
	private static final int BLOOD = 0xD01830;
	private static final int GOLD = 0xFFD050;
	private static final int FIRE = 0xFF7A18;
	private static final int EMBER = 0xFFF2B0;
	private static final int VOID = 0xB060FF;
	private static final int SOUL = 0xC080FF;
	private static final int DUST = 0xC8B898;
	private static final int BLACK = 0x000000;

	/**
	 * The class holds only static methods, so the constructor is private.
	 */
	private VfxWeapons() {}

	/**
	 * These one-line helpers forward unchanged to VfxScripts or VfxManager, so the long effect
	 * chains below stay short; the behaviour lives in those classes.
	 */
	private static Vfx P(double x, double y, double z) { return VfxScripts.P(x, y, z); }

	private static VfxBeam B(double x0, double y0, double z0, double x1, double y1, double z1) { return VfxScripts.B(x0, y0, z0, x1, y1, z1); }

	private static int A(int rgb, float a) { return VfxScripts.A(rgb, a); }

	private static double r() { return VfxScripts.r(); }

	private static float f(float a, float b) { return VfxScripts.f(a, b); }

	/**
	 * rnd and ri draw from the shared VfxScripts.R generator, so repeated calls with the same
	 * message give different scatter.
	 */
	private static double rnd() { return VfxScripts.R.nextDouble(); }

	private static int ri(int n) { return VfxScripts.R.nextInt(n); }

	/**
	 * Every angle passed here is in radians; play converts the message's yaw and pitch before
	 * using them.
	 */
	private static double cos(double a) { return Math.cos(a); }

	private static double sin(double a) { return Math.sin(a); }

	private static void glow(double x, double y, double z, float size, int col, float a, int life) { VfxScripts.glow(x, y, z, size, col, a, life); }

	private static void shock(double x, double y, double z, float r0, float r1, int col, int life) { VfxScripts.shock(x, y, z, r0, r1, col, life); }

	private static Vfx circle(double x, double y, double z, float size, int col, int life, float spin, boolean complex) {
		return VfxScripts.circle(x, y, z, size, col, life, spin, complex);
	}

	private static void burst(double x, double y, double z, int n, float speed, int tile, float size,
							  int c0, int c1, int life, float grav) {
		VfxScripts.burst(x, y, z, n, speed, tile, size, c0, c1, life, grav);
	}

	private static void shake(double x, double y, double z, float p, int t) { VfxManager.INSTANCE.shake(x, y, z, p, t); }

	/** 호(arc)형 휘두름 스위프. */
	private static void arc(double x, double y, double z, double a0, double a1, double rad, int steps, int col, int edge,
							float size, int delay0) {
		// Sweeps steps points from angle a0 to a1 at radius rad around (x, z), placing a plane
		// mark and a streak at each. t runs from 0 to 1, and Math.max stops steps = 1 from
		// dividing by zero (t stays 0). Example: steps 10 with a0 = yaw - 1.2 and a1 = yaw + 1.2;
		// i = 5 gives t = 5/9 and a ≈ yaw + 0.133, and its delay is delay0 + 2 because i / 2 is
		// integer division, which staggers the points in pairs.
		for (int i = 0; i < steps; i++) {
			double t = i / (double) Math.max(1, steps - 1);
			double a = a0 + (a1 - a0) * t;
			// (-sin a, cos a) follows the same convention as play's fx and fz, so a = yaw points
			// straight ahead of the caster; y rises by up to 0.3 over the sweep.
			double nx = -sin(a);
			double nz = cos(a);
			P(x + nx * rad, y + t * 0.3, z + nz * rad).tile(24).plane(nx, 0, nz)
					.size(size, size * 1.3F).col(A(edge, 0.95F), A(col, 0)).life(7).delay(delay0 + i / 2)
					.spin((float) a, 0);
			// The streak velocity (-cos a, -sin a) * 0.12 is perpendicular to the radius
			// direction, so it runs tangent to the circle.
			P(x + nx * rad, y + t * 0.3, z + nz * rad).tile(23).stretch(3F).size(0.5F, 0.1F)
					.col(A(col, 0.8F), A(col, 0)).life(8).delay(delay0 + i / 2).vel(-cos(a) * 0.12, 0, -sin(a) * 0.12);
		}
	}

	/** 베기 선: 색 빔 위에 흰 심선. */
	private static void slashLine(double x0, double y0, double z0, double x1, double y1, double z1, int col, float width,
								  int life) {
		// Two beams cover the same segment: a colored beam at full width and a white core at 0.35
		// of that width whose life is one shorter, so the core ends first.
		B(x0, y0, z0, x1, y1, z1).width(width).col(A(col, 0.9F)).life(life);
		B(x0, y0, z0, x1, y1, z1).width(width * 0.35F).col(A(0xFFFFFF, 1)).life(life - 1);
	}

	/** 두 지점 사이를 보간한 잔상. */
	private static void afterimages(double x0, double y0, double z0, double x1, double y1, double z1, int col, int n) {
		// Places n images on the straight line between the points, with t from 0 to 1 and Math.max
		// guarding n = 1. Each image is lifted 1.0 above the interpolated y, so callers pass the
		// target y minus 1.0. Alpha rises with t, from 0.55 * 0.3 = 0.165 to 0.55 * 1.3 = 0.715,
		// and life grows by 2 per image, so later images last longer.
		for (int i = 0; i < n; i++) {
			double t = i / (double) Math.max(1, n - 1);
			P(x0 + (x1 - x0) * t, y0 + 1.0 + (y1 - y0) * t, z0 + (z1 - z0) * t).tile(0).upright()
					.size(0.9F, 2.0F).col(A(col, 0.55F * (float) (0.3 + t)), A(col, 0)).life(10 + i * 2);
		}
	}

	/** 바닥에서 치솟는 암석 기둥. */
	private static void rockSpike(double x, double y, double z, float h, int col, int delay) {
		// The segment count is h / 0.4 truncated, and each segment sits 0.4 higher than the last.
		// Per segment, size shrinks by 0.04, life drops by one and delay rises by one, so the
		// column builds upward. Example: h = 1.76 gives 4 segments at heights 0, 0.4, 0.8 and 1.2,
		// with sizes 0.55 down to 0.43.
		for (int i = 0; i < (int) (h / 0.4F); i++) {
			P(x + r() * 0.2, y + i * 0.4, z + r() * 0.2).tile(11).size(0.55F - i * 0.04F)
					.col(A(col, 1)).normal().life(30 - i).delay(delay + i).fadeIn(0.1F);
		}
		// A single dust puff at the base starts at the same delay as the lowest segment.
		P(x, y + 0.2, z).tile(6).size(0.8F, 2.0F).col(A(DUST, 0.6F), A(DUST, 0))
				.normal().life(26).vel(r() * 0.03, 0.05, r() * 0.03).delay(delay);
	}

	// ================= 발사체 =================

	public static void projTick(EntityAbilityProjectile e) {
		// Reads the projectile's position fields, mode and age; age drives the every-other-update
		// puffs and the mode-1 spin.
		double x = e.field_70165_t;
		double y = e.field_70163_u;
		double z = e.field_70161_v;
		int m = e.mode();
		int age = e.field_70173_aa;
		// Mode 2 draws a wide slash facing the horizontal travel direction, mode 1 a spinning flat
		// mark with a trailing streak, and any other mode a thin streak plus a spark.
		if (m == 2) { // 슬래시 파
			double vx = e.field_70159_w;
			double vz = e.field_70179_y;
			// l is the horizontal speed plus 1e-4, so zero horizontal velocity still divides
			// safely; (vx / l, vz / l) is then close to a unit facing vector.
			double l = Math.sqrt(vx * vx + vz * vz) + 1e-4;
			P(x, y + 0.3, z).tile(24).plane(vx / l, 0, vz / l).size(2.4F)
					.col(A(STEEL, 0.9F)).life(2);
			P(x, y + 0.3, z).tile(24).plane(vx / l, 0, vz / l).size(3.2F)
					.col(A(0x9AC8FF, 0.45F)).life(2);
			// Three streaks are scattered sideways along (-vz / l, vx / l), the horizontal
			// perpendicular to travel, and they drift against the velocity.
			for (int i = 0; i < 3; i++) {
				P(x - vz / l * r() * 2.4, y + 0.3 + r() * 0.6, z + vx / l * r() * 2.4)
						.tile(23).stretch(3F).size(0.4F, 0.1F).col(A(STEEL, 0.8F), A(0x9AC8FF, 0))
						.life(8).vel(-vx * 0.1, 0, -vz * 0.1);
			}
			// Dust spawns only when age is even, which halves its rate.
			if (age % 2 == 0) {
				P(x, y - 0.2, z).tile(6).size(0.8F, 1.6F).col(A(DUST, 0.4F), A(DUST, 0))
						.life(16).vel(r() * 0.03, 0.03, r() * 0.03);
			}
		} else if (m == 1) {
			P(x, y, z).tile(4).flat().size(1.6F).col(A(STEEL, 0.6F)).life(2).spin(age * 0.8F, 0);
			P(x, y, z).tile(23).stretch(3F).size(0.5F, 0.1F)
					.col(A(STEEL, 0.7F), A(STEEL, 0)).life(6).vel(-e.field_70159_w * 0.2, 0, -e.field_70179_y * 0.2);
		} else {
			// The streak velocity is the full 3D velocity negated and scaled by 0.05, so it also
			// trails behind on vertical travel.
			P(x, y, z).tile(23).stretch(4F).size(0.35F, 0.05F)
					.col(A(STEEL, 0.8F), A(STEEL, 0)).life(6).vel(-e.field_70159_w * 0.05, -e.field_70181_x * 0.05, -e.field_70179_y * 0.05);
			if (age % 2 == 0) {
				P(x, y, z).tile(2).size(0.15F, 0).col(A(0xFFFFFF, 1), A(STEEL, 0)).life(8);
			}
		}
	}

	// ================= 공격(Weapon Fx) =================

	public static void play(MessageWeaponFx m) {
		// Nothing is drawn while this client field is null; the same field is used below to look
		// up m.entity.
		if (Minecraft.func_71410_x().field_71441_e == null) return;
		double x = m.x, y = m.y, z = m.z;
		double tx = m.tx, ty = m.ty, tz = m.tz;
		// The message carries yaw and pitch in degrees.
		double yaw = Math.toRadians(m.yaw);
		double pitch = Math.toRadians(m.pitch);
		// Example: yaw 0 gives forward (0, 1) in x and z, and yaw 90 degrees gives (-1, 0).
		double fx = -sin(yaw), fz = cos(yaw); // 수평 전방
		// The look vector folds in pitch and has length 1. At pitch 0 it matches the horizontal
		// forward with ly 0; at pitch 90 degrees ly is -1 and lx and lz are about 0.
		double lx = -sin(yaw) * cos(pitch), ly = -sin(pitch), lz = cos(yaw) * cos(pitch); // 시선 전방
		// Thrust, beam and whip effects start from this fixed point 1.5 above the message
		// position, not from the entity.
		double ex = x, ey = y + 1.5, ez = z; // 손 위치(근사)
		// pl can be null; the two cases that read it, class_lantern and matriarch_claws, check it
		// first.
		Entity pl = Minecraft.func_71410_x().field_71441_e.func_73045_a(m.entity);

		// Order matters here: VfxCitadel, then VfxForms, then VfxUnique each get the message, and
		// the first to return true ends play, so a key they handle never reaches the switch.
		// VfxUnique receives only the key and the derived positions and angles.
		if (VfxCitadel.play(m)) return;
		if (VfxForms.play(m)) return;
		if (VfxUnique.play(m.key, x, y, z, tx, ty, tz, yaw, pitch)) return;
		switch (m.key) {
			// 깃발
			case "class_banner" : {
				for (int i = 0; i < 14; i++)
					P(x + fx * 0.8, y + i * 0.3, z + fz * 0.8).tile(0).size(0.25F, 0.4F)
							.col(A(GOLD, 1), A(0xFF7030, 0)).life(50).delay(i / 2).fadeIn(0.2F);
				for (int c = 0; c < 6; c++)
					for (int r = 0; r < 4; r++) { // 물결 깃발 천
						// (-fz, fx) is sideways to the facing, so the columns step out from 0.4 to
						// 0.4 + 5 * 0.38 = 2.3. Rows hang down from y + 3.8 in steps of 0.38,
						// sin(c * 0.9) bends each column into a wave, and each column starts one
						// delay later than the last (6 + c).
						double bx = x + fx * 0.8 - fz * (0.4 + c * 0.38);
						double bz = z + fz * 0.8 + fx * (0.4 + c * 0.38);
						P(bx, y + 3.8 - r * 0.38 + sin(c * 0.9) * 0.15, bz).tile(0).size(0.5F, 0.3F)
								.col(A(0xE03028, 0.95F), A(0x801010, 0)).life(46).delay(6 + c).fadeIn(0.15F)
								.vel(0, 0.004 * sin(c + r), 0);
					}
				// This point sits 1.3 to the side at height 3.3, along the cloth's top, and
				// appears at delay 10.
				P(x + fx * 0.8 - fz * 1.3, y + 3.3, z + fz * 0.8 + fx * 1.3).tile(3)
						.size(0.9F, 0.3F).col(A(GOLD, 1), A(GOLD, 0)).life(40).delay(10)
						.spin(0, 0.1F);
				// Four rings stack 0.3 apart and grow to 9, 10.5, 12 and 13.5, alternating two
				// colors by parity.
				for (int i = 0; i < 4; i++) // 고무 충격파
					shock(x, y + 0.6 + i * 0.3, z, 0.5F, 9F + i * 1.5F, i % 2 == 0 ? 0xFF6030 : GOLD, 14 + i * 3);
				for (int i = 0; i < 3; i++)
					P(x, y + 0.1, z).tile(4).flat().size(1.0F, 16F + i * 3)
							.col(A(0xFF5020, 0.8F), A(0xFF5020, 0)).life(18 + i * 4).delay(i * 3);
				// 40 embers start at a random angle and a radius from f(1, 8), with start delays
				// from ri(14), that is 0 to 13.
				for (int i = 0; i < 40; i++) { // 솟아오르는 불씨
					double a = rnd() * Math.PI * 2, rr = f(1, 8);
					P(x + cos(a) * rr, y + 0.2, z + sin(a) * rr).tile(5).size(0.35F, 0.1F)
							.col(A(0xFFB040, 1), A(0xFF3010, 0)).life(30).vel(0, f(0.06F, 0.14F), 0).delay(ri(14));
				}
				shake(x, y, z, 1.2F, 14);
				break;
			}

			// 오브
			case "class_orb" : {
				// The rings at heights 0.8, 1.5 and 2.2 shrink from 2.4 to 1.9 to 1.4 and
				// alternate tile and spin direction by parity.
				circle(x, y, z, 4F, 0x60A0FF, 50, 0.12F, true); // 마법진
				for (int i = 0; i < 3; i++) {
					P(x, y + 0.8 + i * 0.7, z).tile(i % 2 == 0 ? 100 : 101).flat().size(2.4F - i * 0.5F)
							.col(A(0x90C0FF, 0.9F), A(0x6040FF, 0)).life(44).delay(i * 5).spin(0, i % 2 == 0 ? 0.2F : -0.25F).fadeIn(0.2F);
				}
				// 70 motes start on a ring with radius f(3, 7), at random heights up to 3, and are
				// drawn toward y + 1.2, where the central flash and burst sit. Every third mote
				// takes one of the tiles 12 to 15 through ri(4).
				for (int i = 0; i < 70; i++) { // 마나 흡입
					double a = rnd() * Math.PI * 2, rr = f(3, 7);
					P(x + cos(a) * rr, y + rnd() * 3, z + sin(a) * rr).tile(i % 3 == 0 ? 12 + ri(4) : 1)
							.size(0.22F, 0.05F).col(A(0xB8D8FF, 1), A(0x5070FF, 0)).life(30).attract(x, y + 1.2, z, 0.06F)
							.delay(ri(18));
				}
				// Four beams run up to y + 7, narrowing from 0.6 to 0.24; the last is white and
				// each start is jittered slightly.
				for (int i = 0; i < 4; i++)
					B(x + r() * 0.2, y, z + r() * 0.2, x, y + 7, z).width(0.6F - i * 0.12F).col(A(i == 3 ? 0xFFFFFF : 0x70A8FF, 0.9F)).life(22).jag(0.05F, 8);
				P(x, y + 1.2, z).tile(0).size(3.5F, 0.5F).col(A(0x80B0FF, 0.9F), A(0x4060FF, 0)).life(30);
				burst(x, y + 1.2, z, 30, 0.25F, 3, 0.25F, A(0xFFFFFF, 1), A(0x80A0FF, 0), 26, 0);
				break;
			}

			// 화살통
			case "class_quiver" : {
				// The zone is centered on the aim point (tx, ty, tz), not on the caster.
				circle(tx, ty + 0.05, tz, 7F, GOLD, 50, 0.05F, false); // 사격 구역
				P(tx, ty + 0.06, tz).tile(0).flat().size(8F).col(A(0x302010, 0.5F), A(0x302010, 0)).normal().life(50);
				P(tx, ty + 18, tz).tile(4).flat().size(2F, 9F).col(A(GOLD, 0.8F), A(GOLD, 0)).life(30); // 하강 빔
				// Each of 36 arrows falls from ty + 18 with vertical velocity -2 and life 9. Its
				// impact mark is delayed by d + 9, and 9 equals the drop of 18 divided by the
				// speed 2. Every third arrow also raises dust at that moment.
				for (int i = 0; i < 36; i++) {
					double ox = tx + r() * 7, oz = tz + r() * 7;
					int d = ri(18);
					P(ox, ty + 18, oz).tile(23).stretch(6F).size(0.18F, 0.05F).col(A(0xFFF4C0, 1), A(GOLD, 0)).life(9).vel(0, -2, 0).delay(d);
					P(ox, ty + 0.1, oz).tile(2).size(0.3F, 0).col(A(0xFFFFFF, 1), A(GOLD, 0)).life(8).delay(d + 9); // 착탄
					if (i % 3 == 0) P(ox, ty + 0.2, oz).tile(6).size(0.6F, 1.2F).col(A(DUST, 0.5F), A(DUST, 0)).life(18).vel(r() * 0.03, 0.03, r() * 0.03).delay(d + 9);
				}
				// Points i = 0 to 11 run from the hand toward a spot 1 above the target, lifted by
				// sin(i / 12 * pi) * 3 into an arc that peaks 3 high at i = 6; each point has a
				// delay one greater than the last.
				for (int i = 0; i < 12; i++) // 시전자에서 목표까지의 궤적
					P(ex + (tx - ex) * i / 12.0, ey + (ty + 1 - ey) * i / 12.0 + sin(i / 12.0 * Math.PI) * 3, ez + (tz - ez) * i / 12.0)
							.tile(1).size(0.18F).col(A(GOLD, 1), A(GOLD, 0)).life(14).delay(i);
				break;
			}

			// 랜턴
			case "class_lantern" : {
				// Draws a light sphere, a circle spinning the other way, two spiral rings, lights
				// flying to nearby living entities, and rising specks.
				P(x, y + 1.2, z).tile(0).size(4F, 0.5F).col(A(0x60F0FF, 0.9F), A(0x2080A0, 0)).life(30); // 빛 구
				circle(x, y, z, 6F, 0x50E0F0, 50, -0.08F, true);
				for (int i = 0; i < 48; i++) { // 상승 소용돌이 선
					// i / 24 is integer division. Points 0 to 23 form the lower ring (y + 0.6,
					// radius 1.6, rate 0.18) and points 24 to 47 the upper ring (y + 1.6, radius
					// 2.7, rate -0.15), so the two rings turn opposite ways. Each ring repeats the
					// same 24 angles 15 degrees apart, and delay i / 6 spreads the points over 0
					// to 7.
					double a = i * Math.PI * 2 / 24.0;
					P(x, y + 0.6 + i / 24 * 1.0, z).tile(i % 4 == 0 ? 27 : 5).size(i % 4 == 0 ? 0.45F : 0.4F, 0.1F)
							.col(A(0x9AF8FF, 1), A(0x2090C0, 0)).life(40).orbit(x, z, a, 1.6 + i / 24 * 1.1, (i / 24 == 0 ? 0.18 : -0.15), 0.02, 0.05).delay(i / 6);
				}
				// Rechecks the client field and pl before asking that field for the entities near
				// pl's box with the value 16; only EntityLiving results get lights.
				if (Minecraft.func_71410_x().field_71441_e != null && pl != null)
					for (Entity e : Minecraft.func_71410_x().field_71441_e.func_72839_b(pl, pl.func_174813_aQ().func_186662_g(16))) { // 주변 생명체로 향하는 빛
						if (!(e instanceof EntityLiving)) continue;
						// The aim point is the entity position raised by half of field_70131_O;
						// six motes per entity start at the sphere and are drawn there with delays
						// 10 to 20.
						double hx = e.field_70165_t, hy = e.field_70163_u + e.field_70131_O / 2F, hz = e.field_70161_v;
						for (int i = 0; i < 6; i++)
							P(x, y + 1.2, z).tile(5).size(0.3F, 0.1F).col(A(0x9AF8FF, 1), A(0x2090C0, 0))
									.life(22).attract(hx, hy, hz, 0.08F).delay(10 + i * 2);
					}
				for (int i = 0; i < 30; i++)
					P(x + r() * 6, y + 0.1, z + r() * 6).tile(5).size(0.5F, 0.1F).col(A(0x60E8FF, 1), A(0x104050, 0))
							.life(30).vel(0, f(0.03F, 0.08F), 0).delay(ri(20));
				break;
			}

			// 음악책
			case "class_songbook" : {
				for (int s = 0; s < 5; s++) // 오선
					for (int i = 0; i < 40; i++) {
						double a = i * Math.PI * 2 / 40.0;
						P(x, y + 0.6 + s * 0.22, z).tile(1).size(0.12F).col(A(GOLD, 0.95F), A(GOLD, 0))
								.life(40).orbit(x, z, a, 2.6, 0.08, 0.008, 0.01).delay(s);
					}
				// Notes fly off in a random horizontal direction with drag 0.92 and alternate
				// between two colors by parity.
				for (int i = 0; i < 40; i++) { // 음표 폭발
					double a = rnd() * Math.PI * 2;
					P(x, y + 1.4, z).tile(12 + ri(4)).size(0.4F, 0.15F)
							.col(A(i % 2 == 0 ? 0x80FFD0 : GOLD, 1), A(0x58D0B0, 0)).life(36)
							.vel(cos(a) * f(0.12F, 0.3F), f(0.04F, 0.16F), sin(a) * f(0.12F, 0.3F)).drag(0.92F).delay(ri(10));
				}
				// The waves grow to 6, 8.5 and 11, and only the middle one is GOLD.
				for (int i = 0; i < 3; i++) // 사운드웨이브
					shock(x, y + 1, z, 0.5F, 6F + i * 2.5F, i == 1 ? GOLD : 0x80FFD0, 16 + i * 4);
				P(x, y + 1.4, z).tile(0).size(3F, 0.4F).col(A(0xE0FFF0, 0.9F), A(0x58D0B0, 0)).life(24);
				break;
			}

			case "dagger" :
			case "spear" :
			// Three look-aligned marks sit at 0.8, 1.4 and 2.0 along the look vector from the
			// hand, each longer and one delay later than the last, followed by a burst one unit
			// out.
			case "war_axe" : { // 찌르기
				for (int i = 0; i < 3; i++)
					P(ex + lx * (0.8 + i * 0.6), ey + ly * (0.8 + i * 0.6), ez + lz * (0.8 + i * 0.6))
							.tile(4).plane(lx, ly, lz).size(0.3F, 0.9F + i * 0.3F)
							.col(A(STEEL, 0.7F), A(STEEL, 0)).life(8).delay(i);
				burst(ex + lx, ey + ly, ez + lz, 10, 0.15F, 23, 0.3F, A(STEEL, 0.8F), A(STEEL, 0), 8, 0);
				break;
			}
			case "great_curved" :
				// Sweeps 2.4 radians centered on the facing, at radius 1.6 with 10 points.
				arc(x, y + 1, z, yaw - 1.2, yaw + 1.2, 1.6, 10, 0x9AC8FF, STEEL, 1.6F, 0);
				break;

			case "cestus" : {
				// A flash sits one unit along the look vector, and the four trail marks at 1 to 4
				// units grow by 0.5 each.
				glow(ex + lx, ey + ly, ez + lz, 1.4F, 0xFFFFFF, 1, 3);
				for (int i = 0; i < 4; i++) // 잽 트레일
					P(ex + lx * (1 + i), ey + ly * (1 + i), ez + lz * (1 + i)).tile(4).plane(lx, ly, lz)
							.size(0.4F, 1.4F + i * 0.5F).col(A(0xFFE0B0, 0.8F), A(0xFFE0B0, 0)).life(8).delay(i);
				burst(ex + lx, ey + ly, ez + lz, 14, 0.25F, 6, 0.6F, A(DUST, 0.6F), A(DUST, 0), 14, 0);
				shake(x, y, z, 0.8F, 6);
				break;
			}

			case "sword" :
			case "great_spear" : { // 갭 클로저
				// great_spear gets a warmer color, six images instead of four, a wider line and a
				// forward shockwave with shake at the target; sword gets only the lighter form.
				boolean big = m.key.equals("great_spear");
				afterimages(x, y, z, tx, ty - 1.0, tz, big ? 0xFFC060 : STEEL, big ? 6 : 4); // 돌진 잔상
				slashLine(x, y + 1.0, z, tx, ty, tz, big ? 0xFFC060 : 0x9AC8FF, big ? 0.35F : 0.2F, 6);
				// 20 streaks sit at random fractions of the caster-to-target line in x and z, at
				// random heights up to 1.6, and move along the facing.
				for (int i = 0; i < 20; i++) {
					double t = rnd();
					P(x + (tx - x) * t + r() * 0.6, y + 0.2 + rnd() * 1.6, z + (tz - z) * t + r() * 0.6)
							.tile(23).stretch(4F).size(0.4F, 0.1F).col(A(0xFFFFFF, 0.8F), A(STEEL, 0)).life(8)
							.vel(fx * 0.3, 0, fz * 0.3);
				}
				if (big) { // 전방 충격파
					for (int i = 0; i < 3; i++)
						P(tx + fx * 0.5, ty, tz + fz * 0.5).tile(4).plane(fx, 0, fz).size(0.4F, 1.6F + i)
								.col(A(0xFFC060, 0.8F), A(FIRE, 0)).life(10).delay(i * 2).vel(fx * 0.25, 0, fz * 0.25);
					shake(tx, ty, tz, 1.2F, 8);
				}
				break;
			}

			case "katana" : {
				// A thin white slash and five afterimages come first; the cut marks follow at
				// delays 5, 7 and 9, at angles yaw - 0.9, yaw and yaw + 0.9, with a burst at the
				// target.
				slashLine(x, y + 1.0, z, tx, ty, tz, 0xFFFFFF, 0.12F, 4);
				afterimages(x, y, z, tx, ty - 1.0, tz, 0xFFE0E8, 5); // 발도 잔상
				for (int i = 0; i < 3; i++) { // 벤 자국
					double a = yaw + (i - 1) * 0.9;
					P(tx, ty, tz).tile(24).plane(-sin(a), 0.4, cos(a)).size(0.5F, 3.2F)
							.col(A(BLOOD, 1), A(0x400610, 0)).life(10).delay(5 + i * 2).spin((float) (i * 1.1), 0);
				}
				burst(tx, ty, tz, 24, 0.3F, 10, 0.2F, A(BLOOD, 1), A(0x400610, 0), 20, 0.03F);
				// 16 particles scattered around the target sink slowly with random spin, all
				// starting at delay 5.
				for (int i = 0; i < 16; i++) // 흩날리는 입자
					P(tx + r() * 2, ty + rnd() * 1.5, tz + r() * 2).tile(17).size(0.25F)
							.col(A(0xFFB8D0, 1), A(0xFF7090, 0)).life(40).vel(r() * 0.03, -0.01, r() * 0.03).spin((float) rnd() * 6, 0.1F).delay(5);
				break;
			}

			case "rapier" : { // 찌르기
				// The line starts half a unit along the look vector from the hand and ends at the
				// target, where a spinning flash and a look-aligned mark follow.
				slashLine(ex + lx * 0.5, ey + ly * 0.5, ez + lz * 0.5, tx, ty, tz, 0xC8E0FF, 0.1F, 5);
				P(tx, ty, tz).tile(3).size(0.3F, 1.6F).col(A(0xFFFFFF, 1), A(0xC8E0FF, 0)).life(10).spin(0, 0.3F);
				P(tx, ty, tz).tile(4).plane(lx, ly, lz).size(0.2F, 1.4F).col(A(0xC8E0FF, 0.9F), A(0xC8E0FF, 0)).life(8);
				break;
			}

			case "long_rapier" : {
				// Two marks sit 1.2 along the look vector and 0.2 lower, both with life 25; a
				// short spinning flash sits at 1.0.
				P(ex + lx * 1.2, ey + ly * 1.2 - 0.2, ez + lz * 1.2).tile(25).plane(lx, ly, lz)
						.size(0.4F, 2.2F).col(A(0xC8E0FF, 0.9F), A(0x6A9AFF, 0)).life(25).fadeIn(0.1F);
				P(ex + lx * 1.2, ey + ly * 1.2 - 0.2, ez + lz * 1.2).tile(4).plane(lx, ly, lz)
						.size(2.4F).col(A(0xFFFFFF, 0.7F), A(0x6A9AFF, 0)).life(25).spin(0, 0.1F);
				P(ex + lx, ey + ly, ez + lz).tile(3).size(0.2F, 1.2F).col(A(0xFFFFFF, 1), A(0xFFFFFF, 0)).life(8).spin(0, 0.4F);
				break;
			}

			case "parry_hit" : { // 패링
				// Drawn only at the target point.
				burst(tx, ty, tz, 20, 0.3F, 2, 0.25F, A(0xFFF0C0, 1), A(GOLD, 0), 14, 0.02F);
				P(tx, ty, tz).tile(20).size(0.3F, 1.8F).col(A(0xFFFFFF, 1), A(GOLD, 0)).life(8);
				break;
			}

			case "longsword" : // 회전 베기
				// A full turn from yaw to yaw + 2 pi, with 16 points at radius 2.2, plus a ground
				// ring around the caster.
				arc(x, y + 1, z, yaw, yaw + Math.PI * 2, 2.2, 16, 0x9AC8FF, STEEL, 1.5F, 0);
				shock(x, y + 0.05, z, 0.4F, 4F, STEEL, 10);
				break;
			case "scythe" :
				arc(x, y + 1, z, yaw - Math.PI, yaw + Math.PI, 2.6, 16, 0x6A3A8A, 0xD8B0FF, 1.8F, 0);
				// The count is Math.max(4, m.extra * 4) truncated, so extra 0 or below gives 4 and
				// extra 2.5 gives 10. The particles spawn on a radius-3 ring and are drawn to the
				// caster.
				for (int i = 0; i < (int) Math.max(4.0F, m.extra * 4.0F); i++) { // 영혼 빨아들임
					double a = rnd() * Math.PI * 2;
					P(x + cos(a) * 3, y + 1 + rnd(), z + sin(a) * 3).tile(0).size(0.35F, 0.15F)
							.col(A(0x80FF90, 1), A(0x80FF90, 0.4F)).life(40).delay(6).attract(x, y + 1, z, 0.04F);
				}
				break;
			case "curved" :
				// Three cut marks fan out at yaw - 0.8, yaw and yaw + 0.8 with y tilts of -0.6, 0
				// and 0.6, two delays apart.
				for (int i = 0; i < 3; i++) {
					double a = yaw + (i - 1) * 0.8;
					P(tx, ty, tz).tile(24).plane(-sin(a), (i - 1) * 0.6, cos(a)).size(0.5F, 2.6F)
							.col(A(STEEL, 1), A(0x9AC8FF, 0)).life(7).delay(i * 2).spin((float) (i * 1.3), 0);
				}
				burst(tx, ty, tz, 14, 0.25F, 10, 0.18F, A(BLOOD, 1), A(0x400610, 0), 18, 0.03F);
				break;
			case "claws" : // 할퀴기
				// Five marks are jittered around the target, two delays apart, each with random
				// spin.
				for (int i = 0; i < 5; i++)
					P(tx + r() * 0.6, ty + r() * 0.6, tz + r() * 0.6).tile(26).size(0.5F, 1.6F)
							.col(A(0xFFE0E0, 1), A(BLOOD, 0)).life(8).delay(i * 2).spin((float) (rnd() * 6), 0);
				burst(tx, ty, tz, 20, 0.3F, 10, 0.2F, A(BLOOD, 1), A(0x400610, 0), 20, 0.03F);
				break;

			case "halberd" : {
				// Points i = 0 to 14 run from 0.3 below the hand to the target. Odd points add 0.8
				// to the plane's y, alternating the orientation, and delay i / 3 reveals them in
				// groups of three.
				for (int i = 0; i <= 14; i++) {
					double t = i / 14.0;
					P(ex + (tx - ex) * t, ey - 0.3 + (ty - ey + 0.3) * t, ez + (tz - ez) * t).tile(4)
							.plane(lx, ly + (i % 2) * 0.8, lz).size(0.28F).col(A(0xA0A8B8, 1), A(0x606878, 0))
							.normal().life(10).delay(i / 3);
				}
				// Streaks at the target drift back toward the hand horizontally, at 0.08 of the
				// offset.
				for (int i = 0; i < 10; i++)
					P(tx, ty, tz).tile(23).stretch(4F).size(0.4F, 0.1F).col(A(STEEL, 0.8F), A(STEEL, 0)).life(10).vel((ex - tx) * 0.08, 0, (ez - tz) * 0.08).delay(3);
				break;
			}
			case "whip" : { // 채찍: 끝으로 갈수록 감쇠하는 파동선
				// 27 points run along the hand-to-target line with a wave w = sin(3 pi t) * 0.35 *
				// (1 - t) that fades to 0 at the tip. Example: t = 1/6 gives w = 0.35 * 5/6 ≈
				// 0.29. w raises y and shifts each point sideways along (-dz, dx) * 0.2. Delay i /
				// 5 runs 0 to 5, so the tip crack at delay 5 appears with the last segment.
				int n = 26;
				double dx = tx - ex, dy = ty - ey, dz = tz - ez;
				for (int i = 0; i <= n; i++) {
					double t = i / (double) n, w = sin(t * Math.PI * 3) * 0.35 * (1 - t);
					P(ex + dx * t - dz * w * 0.2, ey - 0.3 + dy * t + w, ez + dz * t + dx * w * 0.2).tile(1)
							.size(0.14F).col(A(0x8A5A30, 1)).normal().life(6).delay(i / 5);
				}
				P(tx, ty, tz).tile(3).size(0.2F, 1.4F).col(A(0xFFFFFF, 1), A(0xFFE0B0, 0)).life(6).delay(5); // 탁
				burst(tx, ty, tz, 10, 0.2F, 2, 0.2F, A(0xFFF0C0, 1), A(GOLD, 0), 10, 0);
				break;
			}

			case "war_hammer" :
				// The shockwave sits 0.9 below ty, and the five stars are spaced 1.2566 (2 pi / 5)
				// apart around the orbit.
				shock(tx, ty - 0.9, tz, 0.3F, 2.8F, DUST, 10);
				for (int i = 0; i < 5; i++) // 충격 별
					P(tx, ty + 1.1, tz).tile(3).size(0.25F).col(A(0xFFF080, 1), A(GOLD, 0)).life(50).orbit(tx, tz, i * 1.2566, 0.5, 0.2, 0, 0);
				burst(tx, ty, tz, 14, 0.25F, 11, 0.2F, A(0x8A7A60, 1), A(0x8A7A60, 1), 20, 0.04F);
				shake(tx, ty, tz, 1.2F, 8);
				break;
			case "great_hammer" : {
				// Three rings, each starting and ending one unit wider than the last and lasting
				// four longer.
				for (int i = 0; i < 3; i++) shock(x, y + 0.05, z, 0.3F + i, 5F + i, DUST, 12 + i * 4);
				for (int i = 0; i < 10; i++) { // 원형 암석 기둥
					// Ten spikes sit 36 degrees apart on radius 3, each with a height from f(0.8,
					// 1.6) and a start delay from ri(4), that is 0 to 3.
					double a = i * Math.PI / 5;
					rockSpike(x + cos(a) * 3, y, z + sin(a) * 3, f(0.8F, 1.6F), 0x8A7A60, ri(4));
				}
				shake(x, y, z, 2.5F, 16);
				break;
			}
			case "colossal" : // 직선 암석 기둥
				// Spikes stand 1 to 8 units straight ahead with height 0.8 + 0.12 i and delay i,
				// so the line erupts outward; their color alternates by parity.
				for (int i = 1; i <= 8; i++)
					rockSpike(x + fx * i, y, z + fz * i, 0.8F + i * 0.12F, i % 2 == 0 ? 0x8A7A60 : 0x6A5A48, i);
				shake(x, y, z, 2F, 14);
				break;
			case "spin" : { // 회전참
				// extra above 0.5 picks the flail form: a wider radius, another color, larger
				// marks, and eight head marks 45 degrees apart on the radius-2.8 circle.
				boolean flail = m.extra > 0.5F;
				arc(x, y + 1, z, yaw, yaw + Math.PI * 2, flail ? 2.8 : 2.2, 12, flail ? 0xFFC060 : 0x9AC8FF,
						STEEL, flail ? 1.8F : 1.4F, 0);
				if (flail)
					for (int i = 0; i < 8; i++) {
						double a = yaw + i * Math.PI / 4;
						P(x - sin(a) * 2.8, y + 1, z + cos(a) * 2.8).tile(11).size(0.4F)
								.col(A(0x505868, 1)).normal().life(3).delay(i / 2);
					}
				break;
			}

			case "lich_scythe" : {
				// A full sweep at radius 3.2 with 18 points; circle is called on VfxScripts
				// directly, the same target as the helper.
				arc(x, y + 1, z, yaw, yaw + Math.PI * 2, 3.2, 18, 0x6A2A9A, SOUL, 2F, 0);
				VfxScripts.circle(x, y, z, 7F, 0x8A3CE0, 30, 0.08F, true); // 마법진
				// 24 particles on a radius-4.5 ring are drawn to the caster, starting at delays 4
				// to 9.
				for (int i = 0; i < 24; i++) { // 끌려오는 영혼
					double a = rnd() * Math.PI * 2;
					P(x + cos(a) * 4.5, y + 0.5 + rnd() * 1.5, z + sin(a) * 4.5)
							.tile(i % 4 == 0 ? 27 : 0).size(0.4F, 0.15F)
							.col(A(SOUL, 1), A(0x6A2A9A, 0.3F)).life(40).delay(4 + ri(6))
							.attract(x, y + 1, z, 0.04F);
				}
				break;
			}
			case "colossus_hammer" : { // 충격파 후 8방향 분출
				// Three rings come first, then eight vents 45 degrees apart at radius 3.2. Vent g
				// is delayed by g, so the vents fire around the circle in turn. Every third of a
				// vent's 12 particles uses a darker color and gravity 0.03; the others rise
				// without gravity.
				for (int i = 0; i < 3; i++) shock(x, y + 0.05, z, 0.4F + i, 5.5F + i, FIRE, 12 + i * 4);
				for (int g = 0; g < 8; g++) {
					double a = g * Math.PI / 4, gx = x + cos(a) * 3.2, gz = z + sin(a) * 3.2;
					for (int i = 0; i < 12; i++)
						P(gx + r() * 0.4, y, gz + r() * 0.4)
								.tile(i % 3 == 0 ? 11 : 5)
								.size(i % 3 == 0 ? 0.25F : 1F, 0.3F).col(A(i % 3 == 0 ? 0x301810 : EMBER, 1), A(0xC0300C, 0))
								.life(22).vel(r() * 0.06, f(0.35F, 0.6F), r() * 0.06).grav(i % 3 == 0 ? 0.03F : 0)
								.drag(0.93F).delay(g);
				}
				P(x, y + 0.03, z).tile(0).flat().size(8F).col(A(FIRE, 0.8F), A(0xC0300C, 0)).life(40);
				shake(x, y, z, 3F, 20);
				break;
			}
			case "behemoth_axe" : {
				// Each of 8 steps ahead gets four rising embers and a ground scorch, both delayed
				// by the distance i; the afterimages run 6 units forward.
				for (int i = 1; i <= 8; i++) {
					double px = x + fx * i, pz = z + fz * i;
					for (int j = 0; j < 4; j++)
						P(px + r() * 0.8, y, pz + r() * 0.8).tile(5).size(1.1F, 0.3F)
								.col(A(EMBER, 1), A(0xC0300C, 0)).life(24).vel(0, f(0.1F, 0.22F), 0).delay(i);
					P(px, y + 0.03, pz).tile(0).flat().size(1.8F, 1.2F).col(A(FIRE, 0.8F), A(0xC0300C, 0)).life(50).delay(i);
				}
				afterimages(x, y, z, x + fx * 6, y, z + fz * 6, FIRE, 5);
				P(x + fx * 2, y + 1.5, z + fz * 2).tile(27).size(0.6F, 2.4F).col(A(EMBER, 1), A(FIRE, 0)).life(14);
				shake(x, y, z, 1.5F, 10);
				break;
			}
			case "herald_blade" : {
				P(x, y + 1, z).tile(101).plane(fx, 0, fz).size(0.3F, 3F).col(A(VOID, 1), A(0x30104A, 0)).life(16).spin(0, 0.3F);
				burst(x, y + 1, z, 30, 0.3F, 6, 0.8F, A(0x30104A, 0.9F), A(BLACK, 0), 24, 0);
				// 40 particles are placed on an ellipsoid around the target (horizontal radius
				// 3.5, vertical 2) and drawn inward.
				for (int i = 0; i < 40; i++) { // 목표로 수렴
					double a = rnd() * Math.PI * 2, b = rnd() * Math.PI;
					P(tx + sin(b) * cos(a) * 3.5, ty + cos(b) * 2, tz + sin(b) * sin(a) * 3.5)
							.tile(i % 2 == 0 ? 2 : 0).size(0.3F, 0.1F)
							.col(A(0xE0B0FF, 1), A(VOID, 0.5F)).life(14).attract(tx, ty, tz, 0.07F);
				}
				// Passes a delayed explosion to VfxScripts.INSTANCE with Spells.get(0) and a
				// three-color palette; VfxScripts interprets the numeric arguments.
				VfxScripts.INSTANCE.explodeLater(Spells.get(0),
						new int[] {0xE0B0FF, VOID, 0x30104A}, tx, ty, tz, 2.2F, 3, 10);
				break;
			}
			case "archmage_scepter" : {
				// Two circles of size 5 and 9 spin in opposite directions; 30 motes rise from
				// radius f(2, 4.2).
				circle(x, y, z, 5F, 0xC060FF, 40, 0.1F, true);
				circle(x, y, z, 9F, 0x8A3CE0, 45, -0.06F, true);
				for (int i = 0; i < 30; i++) {
					double a = rnd() * Math.PI * 2, rr = f(2, 4.2F);
					P(x + cos(a) * rr, y + 0.1, z + sin(a) * rr).tile(12 + ri(4)).size(0.3F, 0.05F)
							.col(A(0xFFD8FF, 1), A(0xC060FF, 0)).life(30).vel(0, 0.06, 0).delay(ri(10));
				}
				break;
			}
			case "seraph_spear" : {
				// Four beams drop from 16 above to 0.8 below the target, narrowing from 1.0 to
				// 0.34; the last is white.
				for (int i = 0; i < 4; i++)
					B(tx + r() * 0.3, ty + 16, tz + r() * 0.3, tx, ty - 0.8, tz).width(1.0F - i * 0.22F)
							.col(A(i == 3 ? 0xFFFFFF : 0xFFE890, 1)).life(16);
				// s = -1 and 1 mirror two wings along (-fz, fx). Each wing has 10 points reaching
				// 0.5 to 2.9 out and arching up by sin(t pi) * 1.2, highest mid-wing.
				for (int s = -1; s <= 1; s += 2)
					for (int j = 0; j < 10; j++) { // 날개
						double t = j / 9.0;
						P(tx - fz * s * (0.5 + t * 2.4), ty + 1 + sin(t * Math.PI) * 1.2, tz + fx * s * (0.5 + t * 2.4))
								.tile(16).size(0.5F, 0.3F).col(A(0xFFFFFF, 1), A(0xFFE890, 0)).life(24).delay(j / 2);
					}
				circle(tx, ty - 0.8, tz, 6F, 0xFFE890, 40, 0.05F, true);
				burst(tx, ty, tz, 40, 0.3F, 16, 0.35F, A(0xFFFFFF, 1), A(0xFFE890, 0), 40, 0.004F);
				break;
			}
			case "matriarch_claws" : {
				// Nine pillars appear at random points within 3.5 of the target, two delays apart;
				// 50 drifting motes follow across a wider area.
				for (int i = 0; i < 9; i++) {
					double a = rnd() * Math.PI * 2, rr = rnd() * 3.5;
					P(tx + cos(a) * rr, ty + 0.5, tz + sin(a) * rr).tile(0).size(0.3F, 1.2F)
							.col(A(0x60F0D0, 1), A(0x60F0D0, 0)).life(30).delay(i * 2);
				}
				for (int i = 0; i < 50; i++) // 안개
					P(tx + r() * 7, ty + rnd() * 2.5, tz + r() * 7).tile(1).size(0.18F)
							.col(A(0x90FFE0, 1), A(0x60F0D0, 0)).life(60).vel(r() * 0.02, 0.02, r() * 0.02).delay(ri(20));
				// Orbits are centered on pl's current position and are drawn only when pl was
				// found.
				if (pl != null)
					for (int i = 0; i < 14; i++) // 시전자 주위 회전
						P(pl.field_70165_t, pl.field_70163_u + rnd() * 2, pl.field_70161_v).tile(8).size(0.25F)
								.col(A(0x9AFF80, 1), A(0x60F0D0, 0)).life(30)
								.orbit(pl.field_70165_t, pl.field_70161_v, rnd() * 6.28, 0.8, 0.15, -0.01, 0.06);
				break;
			}
			case "blacksun_blade" : { // 흑일
				// A black core and a larger glow sit 5 above the caster.
				P(x, y + 5, z).tile(1).size(2.4F).col(A(BLACK, 1)).normal().life(60); // 검은 태양
				P(x, y + 5, z).tile(0).size(5F, 4F).col(A(0xFF4060, 0.8F), A(0x8A28C0, 0.3F)).life(60);
				// The 40 fragment angles i * 0.157 cover about one full turn (40 * 0.157 ≈ 6.28)
				// on a radius-1.5 orbit.
				for (int i = 0; i < 40; i++) { // 회전 파편
					P(x, y + 5, z).tile(5).size(0.9F, 0.4F)
							.col(A(0xFF4060, 1), A(BLACK, 0)).life(30).orbit(x, z, i * 0.157, 1.5, 0.08, 0, 0).delay(ri(20));
				}
				// Three ground rings widen to 20, 24 and 28, four delays apart.
				for (int i = 0; i < 3; i++)
					P(x, y + 0.05, z).tile(0).flat().size(1F, 20F + i * 4).col(A(BLACK, 0.7F), A(BLACK, 0)).normal().life(30 + i * 10).delay(i * 4);
				shake(x, y, z, 1.5F, 20);
				break;
			}

			case "dragon_greatsword" : {
				// Mirrored wings with 9 points per side and t = j / 8, reaching 0.6 to 3.6 out and
				// peaking at height 2.8 at j = 4.
				for (int s = -1; s <= 1; s += 2)
					for (int j = 0; j < 9; j++) { // 날개
						double t = j / 8.0;
						P(x - fz * s * (0.6 + t * 3), y + 1.6 + sin(t * Math.PI) * 1.2, z + fx * s * (0.6 + t * 3))
								.tile(16).size(0.7F, 0.4F).col(A(0xE080FF, 0.9F), A(0x6A20A0, 0)).life(16);
					}
				for (int i = 0; i < 40; i++) { // 연기
					P(x + r() * 2, y + 0.5 + rnd(), z + r() * 2).tile(6).size(1.2F, 2.6F)
							.col(A(0xC040E0, 0.6F), A(0x400A60, 0)).life(60).vel(r() * 0.03, 0.02, r() * 0.03).delay(ri(10));
				}
				shake(x, y, z, 1.5F, 10);
				break;
			}

			case "wither_flail" : {
				// Three marks at yaw - 0.25, yaw and yaw + 0.25, placed 1.5 from the hand; only
				// the center one uses the light color.
				for (int i = -1; i <= 1; i++) {
					double a = yaw + i * 0.25;
					P(ex - sin(a) * 1.5, ey, ez + cos(a) * 1.5).tile(27).size(0.4F, 1.4F)
							.col(A(i == 0 ? 0x80B0FF : 0x303030, 1), A(0, 0)).life(10);
				}
				burst(ex + lx, ey, ez + lz, 30, 0.2F, 6, 0.7F, A(0x101010, 0.9F), A(0, 0), 24, -0.004F);
				break;
			}

			case "guardian_trident" : {
				// Three layered beams start just below the hand and narrow from 0.3 to 0.21 to
				// 0.12, with lives 12, 11 and 10.
				for (int i = 0; i < 3; i++)
					B(ex, ey - 0.2, ez, tx, ty, tz).width(0.3F - i * 0.09F)
							.col(A(i == 2 ? 0xFFFFFF : i == 1 ? 0x60F0FF : 0x8A40C0, 1)).life(12 - i);
				// d is the 3D hand-to-target distance, and one particle is placed every 0.6 along
				// it. Example: d = 3 gives s = 0, 0.6, …, 2.4, five particles; d = 0 gives none,
				// so t is never divided by zero.
				double d = Math.sqrt((tx - ex) * (tx - ex) + (ty - ey) * (ty - ey) + (tz - ez) * (tz - ez));
				for (double s = 0; s < d; s += 0.6) { // 해류
					double t = s / d;
					P(ex + (tx - ex) * t + r() * 0.3, ey + (ty - ey) * t + r() * 0.3, ez + (tz - ez) * t + r() * 0.3)
							.tile(18).size(0.2F, 0.05F).col(A(0x9AF0FF, 1), A(0x60F0FF, 0)).life(20).vel(0, 0.03, 0);
				}
				P(ex + lx * 0.6, ey + ly * 0.6, ez + lz * 0.6).tile(21).size(0.3F, 1.6F)
						.col(A(0x60F0FF, 1), A(0x60F0FF, 0)).life(14);
				burst(tx, ty, tz, 20, 0.2F, 0, 0.3F, A(0x60F0FF, 1), A(0x8A40C0, 0), 16, 0);
				break;
			}
			case "night_flame" : {
				// A 1.8-radian sweep, then 30 flames launched from below the hand at speed 0.4
				// toward yaw plus r() * 1.8; every third flame uses another tile and color.
				arc(x, y + 1, z, yaw - 0.9, yaw + 0.9, 2.2, 10, 0x2C3A7A, 0xFF7A1A, 1.8F, 0);
				for (int i = 0; i < 30; i++) { // 부채꼴 화염
					double a = yaw + r() * 1.8;
					P(ex, ey - 0.3, ez).tile(i % 3 == 0 ? 3 : 5).size(0.6F, 0.2F)
							.col(A(i % 3 == 0 ? 0xCFE0FF : FIRE, 1), A(0xC0300C, 0)).life(18)
							.vel(-sin(a) * 0.4, f(-0.02F, 0.08F), cos(a) * 0.4).drag(0.92F);
				}
				break;
			}
			case "pale_moon" : // 창백한 달
				// Only a sweep: 2.2 radians at radius 2.0, slightly higher than the other arcs.
				arc(x, y + 1.2, z, yaw - 1.1, yaw + 1.1, 2.0, 10, 0x86BEF0, 0xFFFFFF, 2F, 0);
				break;
			case "thunder_spear" : {
				// Three jagged beams run from 0.6 ahead of the hand in x and z to the target, with
				// the last one white; after the ring, six thin branches shoot from the target in
				// random directions.
				for (int i = 0; i < 3; i++) // 번개
					B(ex + lx * 0.6, ey, ez + lz * 0.6, tx, ty, tz).width(0.14F - i * 0.04F).jag(0.4F, 12)
							.col(A(i == 2 ? 0xFFFFFF : 0xFFE860, 1)).life(10);
				shock(tx, ty, tz, 0.3F, 3.5F, 0xFFE860, 12);
				for (int i = 0; i < 6; i++)
					B(tx, ty, tz, tx + r() * 5, ty + r() * 2, tz + r() * 5).width(0.05F).jag(0.35F, 6).col(A(0xFFFFFF, 1)).life(7);
				break;
			}
			case "twin_sunmoon" : // 해와 달의 역방향 회전
				// Both sweeps cover a full turn around the same center. The second runs from yaw +
				// 2 pi back to yaw, so it turns the other way, and it starts 2 delays later,
				// higher and tighter.
				arc(x, y + 0.9, z, yaw, yaw + Math.PI * 2, 2.6, 14, FIRE, EMBER, 1.6F, 0);
				arc(x, y + 1.3, z, yaw + Math.PI * 2, yaw, 2.2, 14, 0x86BEF0, 0xFFFFFF, 1.6F, 2);
				break;
			case "starfall_ruin" : { // 파국의 혜성
				// 50 particles on a ring with radius f(4, 9) are drawn toward y + 1.
				for (int i = 0; i < 50; i++) {
					double a = rnd() * Math.PI * 2, rr = f(4, 9);
					P(x + cos(a) * rr, y + 0.5 + rnd() * 2, z + sin(a) * rr)
							.tile(i % 2 == 0 ? 3 : 23).size(0.35F, 0.1F)
							.col(A(0xFFFFFF, 1), A(0xFF6A2A, 0.4F)).life(16).attract(x, y + 1, z, 0.07F);
				}
				for (int i = 0; i < 8; i++) { // 낙하하는 혜성
					// Eight points with t = i / 7 run from (x + 3, y + 14, z + 2) down to the
					// caster, one per delay from 6 to 13.
					double t = i / 7.0;
					P(x + 3 - t * 3, y + 14 - t * 14, z + 2 - t * 2).tile(0).size(2.2F, 0.6F)
							.col(A(0xFFE0B0, 1), A(0xFF6A2A, 0)).life(5).delay(6 + i);
					P(x + 3 - t * 3, y + 14 - t * 14, z + 2 - t * 2).tile(5).size(1.6F, 0.4F)
							.col(A(FIRE, 1), A(0xC0300C, 0)).life(14).delay(6 + i).vel(0, 0.05, 0); // 궤적
				}
				// A delayed explosion at y + 0.5, with Spells.get(3) and a three-color palette;
				// VfxScripts interprets the numbers.
				VfxScripts.INSTANCE.explodeLater(Spells.get(3),
						new int[] {EMBER, 0xFF6A2A, 0x6E2010}, x, y + 0.5, z, 2.6F, 5, 14);
				// 12 rays 30 degrees apart, each with 5 marks at 0.7 spacing out to 3.5. Mark j
				// appears at delay 14 + j, that is 15 to 19, after the last comet point at 13.
				for (int i = 0; i < 12; i++) { // 방사형 균열
					double a = i * Math.PI / 6;
					for (int j = 1; j <= 5; j++)
						P(x + cos(a) * j * 0.7, y + 0.03, z + sin(a) * j * 0.7)
								.tile(0).flat().size(0.9F, 0.6F).col(A(0xFF6A2A, 0.9F), A(0x6E2010, 0))
								.life(50).delay(14 + j);
				}
				break;
			}

			case "scarlet_fang" : { // 주홍의 3연참
				// Three arcs are centered 1, 2.2 and 3.4 ahead and rise 0.3 per layer. The start
				// angle advances 2.1 radians per layer, each arc sweeps 1.6 pi with 8 points, and
				// delay0 k * 4 staggers the layers.
				for (int k = 0; k < 3; k++) { // 3겹 참격파
					double cx = x + fx * (1 + k * 1.2), cz = z + fz * (1 + k * 1.2);
					arc(cx, y + 0.8 + k * 0.3, cz, yaw + k * 2.1, yaw + k * 2.1 + Math.PI * 1.6, 1.8, 8,
							BLOOD, 0xFFB0A0, 1.4F, k * 4);
				}
				// 40 particles orbit the point 2 ahead at radii from f(0.8, 2.6); every third one
				// is white.
				for (int i = 0; i < 40; i++)
					P(x + fx * 2, y + rnd() * 2, z + fz * 2).tile(17).size(0.3F)
							.col(A(i % 3 == 0 ? 0xFFFFFF : 0xFF5A48, 1), A(BLOOD, 0)).life(40)
							.orbit(x + fx * 2, z + fz * 2, rnd() * 6.28, f(0.8F, 2.6F), 0.2, 0.02, 0.03).delay(ri(10));
				break;
			}

			case "blood_trident" : {
				// A beam drops from 6 above to the caster; the three rings grow to 6, 7 and 8.
				B(x, y + 6, z, x, y, z).width(0.6F).col(A(BLOOD, 0.9F)).life(10); // 피의 창
				for (int i = 0; i < 3; i++) shock(x, y + 0.05, z, 0.4F + i, 6F + i, i == 1 ? 0xFF3A2A : BLOOD, 12 + i * 4);
				// 60 particles burst outward at speeds from f(0.15, 0.45) with drag 0.9; odd
				// indices use another tile and gravity 0.03.
				for (int i = 0; i < 60; i++) { // 피 분수
					double a = rnd() * Math.PI * 2, sp = f(0.15F, 0.45F);
					P(x, y + 0.3, z).tile(i % 2 == 0 ? 5 : 10).size(0.8F, 0.2F)
							.col(A(i % 2 == 0 ? 0xFF3A2A : BLOOD, 1), A(0x400610, 0)).life(20)
							.vel(cos(a) * sp, f(0.05F, 0.2F), sin(a) * sp).drag(0.9F).grav(i % 2 == 0 ? 0 : 0.03F);
				}
				circle(x, y, z, 10F, BLOOD, 40, 0.06F, true);
				// Positive extra adds 12 particles drawn to the caster, starting at delay 8.
				if (m.extra > 0)
					for (int i = 0; i < 12; i++)
						P(x + r() * 6, y + 1, z + r() * 6).tile(0).size(0.35F, 0.15F)
								.col(A(0xFF3050, 1), A(0xFF3050, 0.4F)).life(40).delay(8)
								.attract(x, y + 1, z, 0.05F);
				shake(x, y, z, 2F, 14);
				break;
			}

			// A key that no case matches, here or in the three earlier handlers, draws nothing.
			default :
				break;
		}
	}
}
