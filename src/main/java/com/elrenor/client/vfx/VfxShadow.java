/*
 * Spawns client-side particle effects for shadow-school spells. Small builders (murk, souls,
 * tendril, pool, bats) create particles through VfxScripts.P and its chained setters. The
 * spell-phase entry points (cast, core, trail, impact, once, aura, area, finale) combine those
 * builders per spell key, and each returns true only for keys it handles. Effects that last
 * several ticks are handed to VfxManager.INSTANCE as Tickers, which spawn two-tick particles on
 * each call. The only mutable shared state is the last void-step position and tick, which links
 * two void steps taken in the same tick.
 */
package com.elrenor.client.vfx;

import com.elrenor.magic.EntitySpellField;
import com.elrenor.magic.SpellDef;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;

/**
 * Shadow-school flourishes and themed tile popcorn.
 */
final class VfxShadow {
  private VfxShadow() {}

  // Shadow tiles.
  static final int TENDRIL = 237, POOL = 238, WISP = 239, EYES = 240, MOON = 241,
      SCYTHE = 242, SMOKE_W = 243, BAT = 244, ACCRETION = 245;
  /**
   * Colours are 24-bit RGB values that are always paired with an alpha through A before reaching
   * col().
   */
  static final int VOIDB = 0x0C0816, PURP = 0x9A40FF, DEEPP = 0x4A1A80,
      MAG = 0xD070FF, SOULC = 0xC0A8FF, BLOODR = 0xE0284A;

  /** void ring glyph. */
  static final int HALO_RING = 230;

  /**
   * Short local aliases forward to VfxScripts and VfxManager so the effect code stays compact; r2
   * doubles r, and rnd and ri draw from VfxScripts.R.
   */
  private static Vfx P(double x, double y, double z) { return VfxScripts.P(x, y, z); }
  private static VfxBeam B(double x0, double y0, double z0, double x1, double y1, double z1) { return VfxScripts.B(x0, y0, z0, x1, y1, z1); }
  private static int A(int c, float a) { return VfxScripts.A(c, a); }
  private static double r() { return VfxScripts.r(); }
  private static double r2() { return VfxScripts.r() * 2; }
  private static float f(float lo, float hi) { return VfxScripts.f(lo, hi); }
  private static double rnd() { return VfxScripts.R.nextDouble(); }
  private static int ri(int n) { return VfxScripts.R.nextInt(n); }
  private static double cos(double a) { return Math.cos(a); }
  private static double sin(double a) { return Math.sin(a); }
  private static void run(VfxManager.Ticker t) { VfxManager.INSTANCE.run(t); }
  private static void shake(double x, double y, double z, float p, int t) { VfxManager.INSTANCE.shake(x, y, z, p, t); }

  /** caster chest-center: recorded caster if any, else the nearest player within 40 blocks. */
  static double[] caster(double x, double y, double z) {
    // A recorded caster takes priority over the world search; both branches add 1.2 to the feet
    // height to aim at the chest.
    if (VfxFlourish.REC_CASTER != null)
      return new double[] { VfxFlourish.REC_CASTER[0], VfxFlourish.REC_CASTER[1] + 1.2, VfxFlourish.REC_CASTER[2] };
    Minecraft mc = Minecraft.func_71410_x();
    // Returns null when there is no client or world yet, and also when no player is within range;
    // souls accepts a null target and then skips attraction.
    if (mc == null || mc.field_71441_e == null) return null;
    EntityPlayer p = mc.field_71441_e.func_184137_a(x, y, z, 40, false);
    return p == null ? null : new double[] { p.field_70165_t, p.field_70163_u + 1.2, p.field_70161_v };
  }

  // ============================================================= POPCORN =====

  /** slow drifting violet cloud. */
  static void murk(double x, double y, double z, float size, int life, int delay) {
    // Dark cloud that fades in and drifts, plus a faint violet glow that lives two-thirds as long,
    // e.g. life 30 gives a 20-tick glow through integer division.
    P(x, y, z).tile(34).normal().size(size * 0.5f, size * 1.5f)
        .col(A(VOIDB, 0.75f), A(DEEPP, 0f)).life(life)
        .vel(r() * 0.03, 0.02, r() * 0.03).spin((float) (rnd() * 6), 0.02f).delay(delay).fadeIn(0.15f);
    P(x, y, z).tile(0).size(size * 0.6f, size * 1.4f)
        .col(A(PURP, 0.25f), A(PURP, 0f)).life(life * 2 / 3).delay(delay);
  }

  /**
   * Spawns n rising wisps, each with a glow particle at the same spot; delay i*2 staggers them two
   * ticks apart, and when to is given both particles are pulled toward it with strength 0.05.
   */
  static void souls(double x, double y, double z, int n, double[] to, int col) {
    for (int i = 0; i < n; i++) {
      double sx = x + r() * 0.8, sy = y + rnd(), sz = z + r() * 0.8;
      // The wisp and its glow draw separate random velocities, so the pair can drift apart
      // slightly.
      Vfx v = P(sx, sy, sz).tile(WISP).size(f(0.8f, 1.1f), 0.4f)
          .col(A(col, 1f), A(col, 0.4f)).life(44 + ri(10)).delay(i * 2)
          .vel(r() * 0.12, 0.14, r() * 0.12);
      Vfx gl = P(sx, sy, sz).tile(0).size(1.4f, 0.6f)
          .col(A(col, 0.45f), A(col, 0.1f)).life(44).delay(i * 2)
          .vel(r() * 0.12, 0.14, r() * 0.12);
      if (to != null) { v.attract(to[0], to[1], to[2], 0.05f); gl.attract(to[0], to[1], to[2], 0.05f); }
    }
  }

  /**
   * One strand standing on (x,y,z) that grows and fades as a Ticker; (ax,az) is the horizontal
   * direction its sheets face, and delay holds it back before t starts counting.
   */
  static void tendril(double x, double y, double z, double ax, double az, float h, int life, int delay) {
    run(new VfxManager.Ticker() {
      public boolean tick(int a) {
        int t = a - delay;
        // Before the delay has passed nothing is drawn, but true keeps the ticker alive.
        if (t < 0) return true;
        // k ramps to full height over the first 5 ticks and out shrinks it over the last 6; with
        // life 26, t=23 gives out 0.5 and t=26 gives height 0.
        float k = Math.min(1f, t / 5f), out = Math.min(1f, (life - t) / 6f);
        float hh = h * k * Math.max(0, out);
        // A small sine sway, at most 0.25 radians, rotates (ax,az) about the vertical axis so the
        // strand wavers.
        double sw = sin(t * 0.25) * 0.25;
        double bx = ax * cos(sw) - az * sin(sw), bz = az * cos(sw) + ax * sin(sw);
        // twin-sheet cross so the strand reads round from any angle
        P(x, y + hh * 0.5, z).tile(TENDRIL).axes(bx, 0, bz, 0, 1, 0).size(hh)
            .col(A(VOIDB, 0.95f), A(VOIDB, 0.95f)).life(2).normal();
        P(x, y + hh * 0.5, z).tile(TENDRIL).axes(-bz, 0, bx, 0, 1, 0).size(hh * 0.92f)
            .col(A(VOIDB, 0.85f), A(VOIDB, 0.85f)).life(2).normal();
        P(x, y + hh * 0.5, z).tile(TENDRIL).axes(bx, 0, bz, 0, 1, 0).size(hh * 1.05f)
            .col(A(PURP, 0.35f), A(PURP, 0.35f)).life(2);
        // True through tick life-1 after the delay, false afterwards.
        return t < life;
      }
    });
  }

  /**
   * The dark disc keeps its full life while the violet rim fades out over two-thirds of it; the
   * two spin in opposite directions.
   */
  static void pool(double x, double y, double z, float size, int life) {
    // paired void discs: a dark disc + a brighter rim disc
    P(x, y + 0.03, z).tile(POOL).flat().normal().size(size * 0.3f, size)
        .col(A(VOIDB, 0.92f), A(VOIDB, 0.7f)).life(life).spin((float) (rnd() * 6), 0.005f);
    P(x, y + 0.04, z).tile(POOL).flat().size(size * 0.3f, size * 1.05f)
        .col(A(PURP, 0.4f), A(PURP, 0f)).life(life * 2 / 3).spin((float) (rnd() * 6), -0.005f);
  }

  static void bats(double x, double y, double z, int n) {
    for (int i = 0; i < n; i++) {
      // Each bat gets a random horizontal heading. The x and z speeds are drawn separately, so the
      // actual direction differs slightly from a.
      double a = rnd() * Math.PI * 2;
      P(x, y, z).tile(BAT).normal().size(f(0.4f, 0.6f))
          .col(A(0x140A20, 1f), A(0x140A20, 0.6f)).life(30 + ri(10))
          .vel(cos(a) * f(0.1f, 0.2f), f(0.05f, 0.15f), sin(a) * f(0.1f, 0.2f))
          .spin((float) (r() * 0.4), 0f).delay(ri(6));
    }
  }

  // ======================================================== CONSTRUCT CAST =

  static void cast(Entity pl, double x, double y, double z, double yaw, SpellDef s) {
    // The spell index sets the tier. The pool grows by 0.3 per index and one extra smoke wisp is
    // added per index; e.g. index 4 gives a 3.8 pool and 10 wisps.
    int t = s.index;
    pool(x, y, z, 2.6f + t * 0.3f, 30);
    for (int i = 0; i < 6 + t; i++) {
      double an = rnd() * Math.PI * 2;
      P(x + cos(an) * 0.8, y + 0.1, z + sin(an) * 0.8).tile(SMOKE_W).normal()
          .size(0.4f, 1.2f).col(A(VOIDB, 0.8f), A(DEEPP, 0f)).life(24)
          .vel(0, 0.06, 0).delay(i);
    }
    // Extra layers build up cumulatively: eyes and bats from index 2, the tendril ring from 4, and
    // the moon and halo from 6.
    if (t >= 2) {
      for (int i = 0; i < 4; i++) { // eye sigils
        double an = rnd() * Math.PI * 2, rr = f(2f, 3.5f);
        P(x + cos(an) * rr, y + f(0.6f, 2f), z + sin(an) * rr).tile(EYES)
            .size(0.5f, 0.6f).col(A(MAG, 1f), A(PURP, 0f)).life(30).fadeIn(0.3f).delay(i * 3);
      }
      bats(x, y + 1.5, z, 5 + t);
    }
    if (t >= 4) {
      for (int i = 0; i < 6; i++) { // tendril ring
        // Six tendrils spaced 60 degrees apart at radius 1.5, each facing along the circle's
        // tangent (-sin, cos) and started one tick after the last.
        double an = i * Math.PI / 3 + 0.3;
        tendril(x + cos(an) * 1.5, y, z + sin(an) * 1.5, -sin(an), cos(an), f(1.6f, 2.4f), 26, i);
      }
    }
    if (t >= 6) {
      P(x, y + 7, z).tile(MOON).size(1f, 4f).col(A(0x100818, 1f), A(0x100818, 0.6f)).life(42).normal().fadeIn(0.15f);
      P(x, y + 7, z).tile(HALO_RING).size(1.2f, 5.2f).col(A(MAG, 0.9f), A(PURP, 0f)).life(42).fadeIn(0.15f);
    }
  }

  // ======================================================= CORE MINIONS ====

  static boolean core(String k, double x, double y, double z, double dx, double dy, double dz, float sz, int age) {
    // Draws one frame of a projectile core; every particle lives 2 ticks, so this is expected to
    // run each tick, with age driving spin and pulse.
    switch (k) {
      case "shadow_1": // dark core with a spinning violet rim
        P(x, y, z).tile(0).size(1.4f).col(A(VOIDB, 0.95f), A(VOIDB, 0.95f)).life(2).normal();
        P(x, y, z).tile(36).size(1.3f).col(A(PURP, 0.9f), A(PURP, 0.9f)).life(2).spin(age * 0.3f, 0f);
        return true;
      case "shadow_3": // pulsing dark core with a blood-red rim
        // The core size swings by 0.2 around 1.6 as sin(age*0.8) changes.
        P(x, y, z).tile(0).size(1.6f + (float) sin(age * 0.8) * 0.2f).col(A(VOIDB, 0.9f), A(VOIDB, 0.9f)).life(2).normal();
        P(x, y, z).tile(36).size(1.4f).col(A(BLOODR, 0.9f), A(BLOODR, 0.9f)).life(2).spin(age * 0.4f, 0f);
        P(x, y, z).tile(0).size(2.2f).col(A(BLOODR, 0.35f), A(BLOODR, 0.35f)).life(2);
        return true;
    }
    return false;
  }

  /**
   * i is the trail sample index; puffs are spawned only on even samples to halve their count.
   */
  static boolean trail(String k, double x, double y, double z, double dx, double dy, double dz, float sz, int age, int i) {
    switch (k) {
      case "shadow_1":
      case "shadow_3":
        if (i % 2 == 0)
          P(x + r() * 0.2, y + r() * 0.2, z + r() * 0.2).tile(34).normal().size(0.6f, 1.1f)
              .col(A(VOIDB, 0.7f), A(DEEPP, 0f)).life(14).spin((float) (rnd() * 6), 0.05f);
        // About 30% of calls add a spark, blood red for shadow_3 and magenta for shadow_1.
        if (rnd() < 0.3)
          P(x, y, z).tile(1).size(0.15f, 0f).col(A(k.equals("shadow_3") ? BLOODR : MAG, 1f), A(PURP, 0f))
              .life(12).vel(r() * 0.04, 0.02, r() * 0.04);
        return true;
    }
    return false;
  }

  // ========================================================== CORE IMPACT ==

  static boolean impact(String k, double x, double y, double z, float rad) {
    // Burst at a projectile hit; returns false for keys this school does not draw.
    switch (k) {
      case "shadow_1":
        P(x, y + 0.6, z).tile(40).size(2f, 3.5f).col(A(MAG, 0.9f), A(PURP, 0f)).life(6);
        for (int i = 0; i < 3; i++)
          tendril(x + r2() * 0.6, y, z + r2() * 0.6, 1, 0, f(1f, 1.5f), 14, i);
        for (int i = 0; i < 4; i++) murk(x + r(), y + 0.5, z + r(), 2.2f, 30, i);
        pool(x, y, z, 2.2f, 50);
        // tall axis so the hit reads from across the field
        P(x, y + 0.6, z).tile(36).size(0.4f, 2.6f).col(A(MAG, 0.9f), A(PURP, 0f)).life(8);
        return true;
      case "shadow_3":
        murk(x, y + 0.6, z, 2.4f, 26, 0);
        // Souls stream back toward the caster's chest; if caster finds no one, they simply rise.
        souls(x, y + 0.6, z, 8, caster(x, y, z), BLOODR);
        // one long bloodied line across the struck spot
        P(x, y + 0.6, z).tile(36).size(0.4f, 2.4f).col(A(BLOODR, 0.9f), A(PURP, 0f)).life(8);
        return true;
    }
    return false;
  }

  // =========================================================== FLOURISHES ==

  private static int stepStamp = -100; private static double stepX, stepY, stepZ;

  /**
   * Runs the one-shot flourish for a key. Each case acts only at age 1 and still returns true at
   * other ages, so the key counts as handled without spawning again.
   */
  static boolean once(String k, EntitySpellField f, double x, double y, double z, float rad, float yaw, double fx, double fz, int age) {
    SpellDef s = f.def();
    switch (k) {
      case "shadow_2": // void step: a second step in the same tick leaves a dash trail
        // Void step also writes the stepStamp fields, so it relies on being called once per step
        // in tick order.
        if (age != 1) return true;
        pool(x, y, z, 2.6f, 40);
        for (int i = 0; i < 6; i++)
          murk(x + r(), y + 0.3 + rnd() * 1.5, z + r(), 1.4f, 24, i);
        for (int i = 0; i < 4; i++)
          tendril(x + r2() * 0.8, y, z + r2() * 0.8, 1, 0, f(1f, 1.6f), 14, i);
        bats(x, y + 1, z, 4);
        // A second step in the same tick whose horizontal distance from the first exceeds 1 block
        // draws a trail of 17 puffs from t=0 to t=1 inclusive, raised by 1 block.
        if (stepStamp == VfxManager.TICKS && (stepX - x) * (stepX - x) + (stepZ - z) * (stepZ - z) > 1) {
          for (int i = 0; i <= 16; i++) {
            double t = i / 16.0;
            murk(stepX + (x - stepX) * t, stepY + 1 + (y - stepY) * t, stepZ + (z - stepZ) * t, 1.2f, 14 + i, 0);
          }
          // Resetting the stamp makes the next step start a new pair instead of chaining onto this
          // one.
          stepStamp = -100;
        } else { stepStamp = VfxManager.TICKS; stepX = x; stepY = y; stepZ = z; }
        return true;
      case "shadow_7": { // a dark moon descends and cracks
        if (age != 1) return true;
        // The radius is floored at 4, so a small spell radius still gives a full-size moon.
        final double R = Math.max(4f, s.radius);
        run(new VfxManager.Ticker() {
          public boolean tick(int a) {
            if (a == 0) {
              // Ticker call 0 lays the ground pool and a spinning ring that mark the landing spot.
              pool(x, y, z, (float) R * 2.2f, 80);
              P(x, y + 0.06, z).tile(101).flat().size(1f, (float) R * 2.4f)
                  .col(A(MAG, 0.8f), A(PURP, 0.2f)).life(18).spin(0, -0.1f);
            }
            if (a < 16) {
              double t = a / 15.0; // descends until it lands at tick 16
              // The height eases in quadratically: a=0 gives y+12, a=15 gives y+2, so the fall
              // speeds up toward the ground.
              double hy = y + 12 - 10 * t * t;
              float sz2 = (float) R * 1.6f;
              P(x, hy + sz2 * 0.5, z).tile(241).size(sz2).col(A(0x120A1C, 1f), A(0x120A1C, 1f)).life(2).normal().spin(a * 0.02f, 0);
              P(x, hy + sz2 * 0.5, z).tile(230).size(sz2 * 1.25f).col(A(MAG, 0.9f), A(MAG, 0.9f)).life(2);
              P(x, hy + sz2 * 0.5, z).tile(0).size(sz2 * 1.8f).col(A(PURP, 0.35f), A(PURP, 0.35f)).life(2);
              if (a % 2 == 0) murk(x + r2() * sz2 * 0.4, hy + sz2 * 0.5 + r2(), z + r2() * sz2 * 0.4, 2f, 20, 0);
            }
            // Landing at a=16: shake, expanding rings 2 blocks apart, smoke, eight tendrils 45
            // degrees apart at 0.8R, a flash and souls.
            if (a == 16) {
              shake(x, y, z, 2.6f, 18);
              for (int i = 0; i < 3; i++)
                P(x, y + 0.06, z).tile(36).flat().size(0.5f, (float) R * 2.6f + i * 2)
                    .col(A(MAG, 0.9f), A(PURP, 0f)).life(14 + i * 3).delay(i * 2);
              for (int i = 0; i < 14; i++) { // smoke burst
                double an = rnd() * Math.PI * 2, rr = rnd() * R;
                murk(x + cos(an) * rr, y + 0.5 + rnd() * 2, z + sin(an) * rr, f(2.4f, 3.4f), 40, ri(6));
              }
              for (int i = 0; i < 8; i++) { // shadow hands
                double an = i * Math.PI / 4;
                tendril(x + cos(an) * R * 0.8, y, z + sin(an) * R * 0.8, -sin(an), cos(an), f(2f, 3f), 24, 2 + i);
              }
              P(x, y + 1, z).tile(40).size(5f, 12f).col(A(MAG, 0.95f), A(PURP, 0f)).life(10);
              P(x, y + 1.5, z).tile(0).size((float) R * 3f, (float) R * 4f).col(A(VOIDB, 0.85f), A(VOIDB, 0f)).life(24).normal();
              souls(x, y + 0.5, z, 8, null, SOULC);
            }
            // For ticks 17 to 25 the moon sinks 0.15 per tick while its alpha drops by 0.1, e.g.
            // 0.9 at a=17; returning false from a=26 ends it.
            if (a > 16 && a < 26) {
              P(x, y + 1.2 - (a - 16) * 0.15, z).tile(241).size((float) R * 1.6f).col(A(0x120A1C, 1f - (a - 16) / 10f), A(0x120A1C, 0f)).life(2).normal();
            }
            return a < 26;
          }
        });
        return true;
      }
      case "shadow_8": { // scythes sweep, souls fly to the center
        if (age != 1) return true;
        // Radius floored at 5; cx and cz are copied as finals for the Ticker.
        final double R = Math.max(5f, s.radius);
        final double cx = x, cz = z;
        pool(x, y, z, (float) R * 2f, 50);
        run(new VfxManager.Ticker() {
          public boolean tick(int a) {
            if (a < 14) {
              // The scythe circles at 0.55R, advancing 0.5 radians per tick, which is about one
              // full turn over 14 ticks.
              double an = a * 0.5;
              double px = cx + cos(an) * R * 0.55, pz = cz + sin(an) * R * 0.55;
              P(px, y + 2.6, pz).tile(SCYTHE).size(6.5f).col(A(0xD8D0E8, 1f), A(0xD8D0E8, 1f)).life(2).normal().spin((float) an * 0.5f, 0);
              P(px, y + 2.6, pz).tile(SCYTHE).size(6.9f).col(A(MAG, 0.55f), A(MAG, 0.55f)).life(2).spin((float) an * 0.5f, 0);
              for (int i = 0; i < 4; i++) { // slash arcs
                // Four slash sprites trail the scythe angle in 0.15-radian steps on a wider 0.8R
                // ring, each oriented along its radial direction.
                double b = an - i * 0.15;
                P(cx + cos(b) * R * 0.8, y + 1.4, cz + sin(b) * R * 0.8)
                    .tile(24).plane(cos(b), 0, sin(b)).size(1.6f, 2.2f).col(A(MAG, 0.7f), A(PURP, 0f)).life(6);
              }
            }
            // Two waves at ticks 4 and 9, each spawning 8 single souls between 0.5R and R from the
            // centre and pulling them toward it.
            if (a == 4 || a == 9) {
              double[] to = { cx, y + 1.2, cz };
              for (int i = 0; i < 8; i++) { // souls drawn toward the center
                double an = rnd() * Math.PI * 2, rr = R * (0.5 + rnd() * 0.5);
                souls(cx + cos(an) * rr, y + 0.3, cz + sin(an) * rr, 1, to, SOULC);
              }
            }
            if (a == 14) {
              P(cx, y + 1.2, cz).tile(40).size(3f, 6f).col(A(SOULC, 0.9f), A(PURP, 0f)).life(10);
              shake(cx, y, cz, 1f, 10);
            }
            // The tick-14 flash runs in the same call that returns false, so it is the last frame.
            return a < 14;
          }
        });
        return true;
      }
    }
    return false;
  }

  static boolean aura(String k, EntitySpellField f, double x, double y, double z, int age) {
    switch (k) {
      case "shadow_4": { // follows the owner when there is one
        // Reassigning the parameters makes every particle below follow the owner; without one, the
        // field position is used.
        Entity o = f.ownerEntity();
        if (o != null) { x = o.field_70165_t; y = o.field_70163_u; z = o.field_70161_v; }
        // g fades in over 8 ticks and out over the last 10, capped at 1; e.g. life 100 gives 0.5
        // at age 4 and again at age 95.
        float g = Math.min(Math.min(1f, age / 8f), Math.min(1f, (f.life - age) / 10f));
        if (age == 1) { // the mark appearing: bats scatter, smoke licks up
          for (int i = 0; i < 10; i++) murk(x + r(), y + rnd() * 2, z + r(), 1.4f, 30, i / 2);
          bats(x, y + 1.2, z, 10);
          pool(x, y, z, 2.4f, 40);
        }
        for (int i = 0; i < 2; i++)
          P(x + r() * 0.7, y + 0.3 + rnd() * 1.6, z + r() * 0.7).tile(SMOKE_W).normal()
              .size(0.5f * g, 1f).col(A(VOIDB, 0.55f), A(DEEPP, 0f)).life(18)
              .vel(r() * 0.02, -0.01, r() * 0.02).spin((float) (rnd() * 6), 0.02f);
        // The eye sigil blinks at ages 5, 25, 45 and so on, with its alpha scaled by g.
        if (age % 20 == 5)
          P(x + r2() * 0.3, y + 1.55, z + r2() * 0.3).tile(EYES).size(0.35f, 0.4f)
              .col(A(MAG, g), A(PURP, 0f)).life(14); // the sigil blinking
        if (age % 3 == 0)
          P(x + r2() * 0.5, y + 0.1, z + r2() * 0.5).tile(1).size(0.15f, 0f)
              .col(A(MAG, 0.8f * g), A(PURP, 0f)).life(16).vel(0, 0.03, 0); // sparks drifting up
        return true;
      }
    }
    return false;
  }

  static boolean area(String k, EntitySpellField f, double x, double y, double z, float rad, int age) {
    switch (k) {
      case "shadow_5":
      case "shadow_6": {
        // The area radius is floored at 3; g fades in and out over 10 ticks at each end, with the
        // end taken from f.life.
        double R = Math.max(3f, rad);
        float g = Math.min(Math.min(1f, age / 10f), Math.min(1f, (f.life - age) / 10f));
        if (k.equals("shadow_5")) { // black sun hovering over the area
          double cy = y + 1.8;
          // black disc + counter-rim ring of light, counter-spinning
          P(x, cy, z).tile(245).flat().size((float) R * 1.4f * g).col(A(MAG, 0.95f), A(MAG, 0.95f)).life(2).spin(age * 0.25f, 0);
          P(x, cy, z).tile(245).size((float) R * 1.2f * g).col(A(PURP, 0.5f), A(PURP, 0.5f)).life(2).spin(-age * 0.2f, 0);
          P(x, cy, z).tile(0).size(2.6f * g).col(A(0x000000, 1f), A(0x000000, 1f)).life(2).normal(); // the eclipse core
          P(x, cy, z).tile(1).size(1.6f * g).col(A(0x000000, 1f), A(0x000000, 1f)).life(2).normal();
          // The pulse ring shrinks across each 12-tick cycle, from full size at age%12 0 down to
          // 1/12 at 11, then snaps back.
          P(x, cy, z).tile(36).size((float) R * 2.2f * g * (1 - age % 12 / 12f)).col(A(PURP, 0.4f), A(PURP, 0.4f)).life(2); // pulse
          for (int i = 0; i < 6; i++) { // motes spiraling into the sun
            // Motes start 0.6R to 1.2R out, orbit the centre while closing in, and are pulled
            // gently toward the sun.
            double an = rnd() * Math.PI * 2, rr = R * f(0.6f, 1.2f);
            P(x + cos(an) * rr, cy + r2() * 1.5, z + sin(an) * rr)
                .tile(i % 3 == 0 ? 23 : 1).size(0.3f, 0.05f).col(A(i % 2 == 0 ? MAG : SOULC, 1f), A(PURP, 0f))
                .life(20).orbit(x, z, an, rr, 0.22, -rr / 20, 0).attract(x, cy, z, 0.01f);
          }
          if (age % 4 == 0) murk(x + r2() * R, y + 0.5, z + r2() * R, 1.8f, 20, 0);
        } else { // tendril field with rising eyes
          if (age == 1) {
            // Spawned once at age 1. The pool outlives the field by 20 ticks, and the tendrils end
            // 10 ticks before it, each starting 2 ticks after the last.
            pool(x, y, z, (float) R * 2.3f, f.life + 20);
            for (int i = 0; i < 10; i++) {
              // Taking the square root of the random value spreads tendrils evenly over the disc's
              // area instead of bunching them at the centre.
              double an = rnd() * Math.PI * 2, rr = Math.sqrt(rnd()) * R * 0.9;
              tendril(x + cos(an) * rr, y, z + sin(an) * rr, cos(an), sin(an), f(3f, 4.6f), f.life - 10, i * 2);
            }
          }
          if (age % 3 == 0) murk(x + r2() * R, y + 0.4 + rnd() * 1.5, z + r2() * R, f(2f, 3f), 34, 0);
          // A pair of eyes rises every 12 ticks somewhere between 0.6R and 1.1R out.
          if (age % 12 == 0) {
            double an = rnd() * Math.PI * 2, rr = R * f(0.6f, 1.1f);
            P(x + cos(an) * rr, y + f(0.8f, 2.2f), z + sin(an) * rr).tile(EYES).size(0.5f, 0.7f)
                .col(A(MAG, 1f), A(PURP, 0f)).life(24).fadeIn(0.3f);
          }
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Runs once when an area ends. shadow_5 gets a flash, two rings and a shake before the shared
   * smoke, while shadow_6 gets only the smoke.
   */
  static boolean finale(String k, EntitySpellField f, double x, double y, double z, float rad) {
    switch (k) {
      case "shadow_5": { // closing flash and shake, then smoke
        P(x, y + 1.8, z).tile(40).size(4f, 10f).col(A(MAG, 0.95f), A(PURP, 0f)).life(10);
        for (int i = 0; i < 2; i++)
          P(x, y + 1.8, z).tile(36).size(0.5f, 10f + i * 3).col(A(MAG, 0.9f), A(PURP, 0f)).life(12 + i * 3).delay(i * 2);
        shake(x, y, z, 1.8f, 14);
        for (int i = 0; i < 8; i++) murk(x + r2() * 2, y + 0.5 + rnd() * 2, z + r2() * 2, 2.4f, 34, i);
        return true;
      }
      case "shadow_6": { // closing smoke only
        for (int i = 0; i < 8; i++) murk(x + r2() * 2, y + 0.5 + rnd() * 2, z + r2() * 2, 2.4f, 34, i);
        return true;
      }
    }
    return false;
  }
}
