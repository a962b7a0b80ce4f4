/*
 * Spawns decorative particle effects around a player, either as an aura chosen by a kind number or
 * as a footstep trail. Each branch builds one particle through a chained builder on the object
 * returned by spawn, and sets its tile, size, two colours, lifetime and optional motion. All
 * timing comes from the age argument: age modulo a period throttles how often particles appear,
 * and age also drives the orbit angles. The class keeps no state of its own, so each call depends
 * only on its arguments and on the shared randomness behind the VfxScripts helpers.
 */
package com.elrenor.client.vfx;

import net.minecraft.entity.player.EntityPlayer;

public final class VfxCosmetic {
   private VfxCosmetic() {}

   /**
    * These private wrappers only forward to VfxScripts, so the spawn code below stays readable
    * while the behaviour stays in that class.
    */
   private static Vfx spawn(double x, double y, double z) { return VfxScripts.P(x, y, z); }
   private static int withAlpha(int rgb, float alpha) { return VfxScripts.A(rgb, alpha); }
   private static double rand() { return VfxScripts.r(); }
   private static double rand01() { return VfxScripts.R.nextDouble(); }
   private static float randBetween(float lo, float hi) { return VfxScripts.f(lo, hi); }

   public static void aura(EntityPlayer owner, int kind, int age) {
      double x = owner.field_70165_t;
      double y = owner.field_70163_u;
      double z = owner.field_70161_v;
      // The phase is 0.12 radians per age step, so age 10 gives 1.2 rad and one full orbit takes
      // about 52 steps.
      double phase = (double) age * 0.12;
      // The arrow cases do not fall through, and there is no default, so a kind outside 1 to 10
      // spawns nothing.
      switch (kind) {
         case 1 -> {
            if (age % 4 == 0) {
               spawn(x + rand() * 0.8, y + 1.9, z + rand() * 0.8).tile(8)
                  .size(0.25f, 0.15f).col(withAlpha(0x80d050, 1.0f), withAlpha(0x407020, 0.0f)).life(40)
                  .vel(rand() * 0.02, -0.03, rand() * 0.02).spin((float) rand01() * 6f, 0.1f);
            }
         }
         case 2 -> {
            if (age % 2 == 0) {
               spawn(x + rand() * 0.6, y + rand01() * 0.4, z + rand() * 0.6).tile(35)
                  .size(0.18f, 0.04f).col(withAlpha(0xffc060, 1.0f), withAlpha(0xff4010, 0.0f)).life(30)
                  .vel(rand() * 0.01, randBetween(0.03f, 0.07f), rand() * 0.01);
            }
         }
         case 3 -> {
            if (age % 3 == 0) {
               // The height climbs from 0.2 toward 1.8 over 40 steps and then restarts, so age 20
               // puts the particle at y + 1.0 on a circle of radius 0.7.
               spawn(x + Math.cos(phase) * 0.7, y + 0.2 + (age % 40) / 40.0 * 1.6, z + Math.sin(phase) * 0.7)
                  .tile(55).size(0.18f, 0.08f).col(withAlpha(0xe8faff, 1.0f), withAlpha(0x8ae0ff, 0.0f)).life(24);
            }
         }
         case 4 -> {
            if (age % 3 == 0) {
               spawn(x + rand() * 1.2, y + 0.3 + rand01() * 1.8, z + rand() * 1.2)
                  .tile(3).size(0.16f, 0f).col(withAlpha(0xfff0b0, 1.0f), withAlpha(0x6a80ff, 0.0f))
                  .life(20).spin(0f, 0.2f);
            }
         }
         case 5 -> {
            // two particles on opposite sides of the player
            for (int i = 0; i < 2; i++) {
               double angle = phase + i * Math.PI;
               // The gate sits inside the loop but tests only age, so both particles spawn
               // together or neither does.
               if (age % 2 == 0) {
                  spawn(x + Math.cos(angle) * 0.8, y + 1.0 + Math.sin(phase * 0.5) * 0.2, z + Math.sin(angle) * 0.8)
                     .tile(12).size(0.2f, 0.05f).col(withAlpha(0xd060ff, 1.0f), withAlpha(0x5a2aa0, 0.0f)).life(12);
               }
            }
         }
         case 6 -> {
            if (age % 4 == 0) {
               spawn(x + rand() * 0.5, y + 1.2 + rand01() * 0.6, z + rand() * 0.5)
                  .tile(10).size(0.14f, 0.08f).col(withAlpha(0xc8142e, 1.0f), withAlpha(0x5a0010, 0.0f))
                  .life(30).grav(0.01f);
            }
         }
         case 7 -> {
            if (age % 2 == 0) {
               spawn(x + rand() * 0.7, y + rand01() * 1.9, z + rand() * 0.7)
                  .tile(19).size(0.3f, 0.1f).col(withAlpha(0x7a2ad0, 0.8f), withAlpha(0x1a0a24, 0.0f))
                  .life(26).vel(0, 0.01, 0).normal();
            }
         }
         case 8 -> {
            if (age % 3 == 0) {
               spawn(x + rand() * 0.8, y + rand01() * 2.0, z + rand() * 0.8)
                  .tile(2).size(0.12f, 0f).col(withAlpha(0xffe070, 1.0f), withAlpha(0xffb020, 0.0f))
                  .life(18).vel(0, 0.02, 0);
            }
            // On top of the sparks every third step, a larger glow is added once every 20 steps.
            if (age % 20 == 0) VfxScripts.glow(x, y + 1.0, z, 1.8f, 0xffd060, 0.15f, 20);
         }
         case 9 -> {
            // three colours spaced evenly around the player
            int[] cols = {0xff6a1a, 0x8ae0ff, 0x8ae83a};
            for (int i = 0; i < 3; i++) {
               // Offsets of 0, 120 and 240 degrees keep the three colours evenly spaced. There is
               // no age gate, so three short-lived particles appear on every call.
               double angle = phase + i * Math.PI * 2.0 / 3.0;
               spawn(x + Math.cos(angle) * 0.85, y + 1.1 + Math.sin(phase + i) * 0.15, z + Math.sin(angle) * 0.85)
                  .tile(0).size(0.22f, 0.1f).col(withAlpha(cols[i], 1.0f), withAlpha(cols[i], 0.0f)).life(5);
            }
         }
         case 10 -> {
            // One flat rising sheet every 12 steps gives a slow pulse rather than a stream.
            if (age % 12 == 0) {
               spawn(x, y + 0.05, z).tile(4).flat().size(1.2f, 1.8f)
                  .col(withAlpha(0xff4040, 0.6f), withAlpha(0xff4040, 0.0f)).life(24).vel(0, 0.06, 0);
            }
         }
      }
   }

   public static void trail(EntityPlayer owner, int kind, int age) {
      // only while walking on the ground, every other tick
      boolean moving = !(owner.field_70140_Q - owner.field_70141_P < 0.01f);
      // A distance change below 0.01 counts as standing still. Odd ages also return early.
      if (!moving || !owner.field_70122_E || age % 2 != 0) return;
      // The horizontal jitter is drawn once per call and shared by whichever case runs.
      double x = owner.field_70165_t + rand() * 0.2;
      double y = owner.field_70163_u + 0.05;
      double z = owner.field_70161_v + rand() * 0.2;
      switch (kind) {
         case 1 -> spawn(x, y + 0.1, z).tile(2).size(0.12f, 0f)
            .col(withAlpha(0xffd060, 1.0f), withAlpha(0xff6010, 0.0f)).life(14)
            .vel(rand() * 0.05, randBetween(0.03f, 0.08f), rand() * 0.05).grav(0.01f);
         case 2 -> spawn(x, y + 0.02, z).tile(17).flat().size(0.2f, 0.15f)
            .col(withAlpha(0xff90c0, 1.0f), withAlpha(0xff90c0, 0.0f)).life(60).spin((float) rand01() * 6f, 0f);
         case 3 -> spawn(x, y + 0.02, z).tile(56).flat().size(0.4f, 0.3f)
            .col(withAlpha(0xe8faff, 0.8f), withAlpha(0x8ae0ff, 0.0f)).life(50).spin((float) rand01() * 6f, 0f);
         case 4 -> spawn(x, y + 0.1, z).tile(3).size(0.12f, 0f)
            .col(withAlpha(0xfff0b0, 1.0f), withAlpha(0x9a7aff, 0.0f)).life(30).vel(0, 0.01, 0);
         case 5 -> spawn(x, y + 0.1, z).tile(6).size(0.3f, 0.5f)
            .col(withAlpha(0x4a1a90, 0.7f), withAlpha(0x1a0a24, 0.0f)).life(30).vel(0, 0.02, 0).normal();
         case 6 -> {
            // cycles through the colours step by step
            int[] cols = {0xff6a1a, 0x8ae0ff, 0x8ae83a};
            // Only even ages reach this point, so age / 2 advances by one per particle: age 0
            // gives the first colour, age 2 the second, age 4 the third and age 6 the first again.
            int col = cols[(age / 2) % 3];
            spawn(x, y + 0.1, z).tile(0).size(0.2f, 0f).col(withAlpha(col, 1.0f), withAlpha(col, 0.0f)).life(20)
               .vel(0, 0.01, 0);
         }
      }
   }
}
