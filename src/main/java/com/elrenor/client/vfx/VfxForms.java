/*
 * Turns one effect message into client-side particles, jagged bolts and camera shake, choosing the
 * script by the message's string key. play first rejects any key without one of its six prefixes
 * and returns false. It then reads the source point, target point, yaw and integer extra and
 * branches on the exact key. Extra picks variants: slash direction, ritual colour, mist colour, or
 * a beast colour pair and intensity worked out by beastCol. The small helpers delegate to
 * VfxScripts, and bat and beam bundle the particle groups that several cases reuse.
 */
package com.elrenor.client.vfx;

import com.elrenor.forms.BeastKind;
import com.elrenor.network.MessageWeaponFx;

/**
 * VFX-скрипти форм, Дракули, істот, звірів і лігва — за ключем повідомления
 * {@link MessageWeaponFx}, зібрані з частинок, дуг і тремтіння камери.
 */
final class VfxForms {
    /**
     * Only static members, so a private constructor keeps the class from being instantiated.
     */
    private VfxForms() {}

    /**
     * Packed colour constants; each use pairs one with a float between 0 and 1 through a(...) to
     * build the two values that col takes.
     */
    static final int ELEC = 0x8AE0FF, ELEC2 = 0xE8FAFF, ELEC_D = 0x2A5AA0;
    static final int FUR = 0x8A8A90, MOON = 0xC8D8FF;
    static final int BLOOD = 0xC0101C, BLOOD2 = 0xFF4050, BLOOD_D = 0x3A0008;
    static final int MIST = 0xB8A8C0, SHADOW = 0x1A0A16;

    // --- Приватні хелпери (частинки) ---

    private static Vfx p(double x, double y, double z) { return VfxScripts.P(x, y, z); }
    /**
     * Short delegates to VfxScripts keep the long builder chains readable; their value ranges are
     * whatever VfxScripts gives.
     */
    private static int a(int c, float al) { return VfxScripts.A(c, al); }
    private static float f(float lo, float hi) { return VfxScripts.f(lo, hi); }
    private static double r() { return VfxScripts.r(); }

    /**
     * Spawns two particles at the same point with the same velocity, drag and life, so the spark
     * travels with the bat body and both vanish together.
     */
    private static void bat(double x, double y, double z, double vx, double vy, double vz, int life) {
        // The starting spin angle is drawn from [0, 6), so bats in one group face different ways.
        p(x, y, z).tile(41).size(f(0.35F, 0.55F), 0.2F).col(a(SHADOW, 1F), a(SHADOW, 0F)).normal().life(life)
                .vel(vx, vy, vz).drag(0.97F).spin((float) VfxScripts.R.nextDouble() * 6F, (float) r() * 0.6F);
        // кривава іскра
        p(x, y, z).tile(1).size(0.08F).col(a(BLOOD2, 1F), a(BLOOD, 0F)).life(life).vel(vx, vy, vz).drag(0.97F);
    }

    /**
     * Scatters n particles at random fractions t along the segment from source to target, jittered
     * around the line and pulled toward the end point, then adds one jagged bolt as the core.
     */
    private static void beam(double x0, double y0, double z0, double x1, double y1, double z1, int n) {
        double dx = x1 - x0, dy = y1 - y0, dz = z1 - z0;
        for (int i = 0; i < n; i++) {
            // t is drawn independently for each particle, so their order along the beam is random
            // and not evenly spaced.
            double t = VfxScripts.R.nextDouble();
            // Every third particle (i = 0, 3, 6, ...) uses tile 10; with n = 14 that gives five
            // tile-10 particles and nine tile-0 ones. Life is 10 to 17, because nextDouble * 8
            // truncates to 0..7.
            p(x0 + dx * t + r() * 0.3, y0 + dy * t + r() * 0.3, z0 + dz * t + r() * 0.3)
                    .tile(i % 3 == 0 ? 10 : 0).size(f(0.12F, 0.28F), 0.05F)
                    .col(a(BLOOD2, 0.9F), a(BLOOD_D, 0F))
                    .life(10 + (int) (VfxScripts.R.nextDouble() * 8)).attract(x1, y1, z1, 0.22F);
        }
        // ядро променю — зигзаг
        VfxScripts.B(x0, y0, z0, x1, y1, z1).width(0.12F).jag(0.25F, 8).life(4).col(a(BLOOD, 0.75F));
    }

    /** Основний і світлий колір звіриної форми: mode = ex % 10; mode 2 і 3 мають власні кольори, інакше — BeastKind.byIndex(ex / 10). */
    static int[] beastCol(int ex) {
        // The last decimal digit of ex is the mode and the remaining digits select the BeastKind.
        // For ex = 41, mode 1 and kind index 4 give that kind's colours; for ex = 42, mode 2
        // returns its fixed pair whatever the kind is.
        int mode = ex % 10;
        if (mode == 2) return new int[]{0xFFC030, 0xFFF4B0};
        if (mode == 3) return new int[]{0xFF4020, 0xFFF0E0};
        // Element 0 is the main colour and element 1 the light one; every case that calls this
        // relies on that order.
        BeastKind k = BeastKind.byIndex(ex / 10);
        return new int[]{k.color, k.light};
    }

    /** Грає VFX-скрипт за ключем; {@code false} — ключ не має жодного з префіксів цього класу. */
    static boolean play(MessageWeaponFx m) {
        // key must be non-null, since startsWith is called on it straight away.
        final String k = m.key;
        if (!k.startsWith("form_") && !k.startsWith("dracula_") && !k.startsWith("lair_")
                && !k.startsWith("creature_") && !k.startsWith("alpha_") && !k.startsWith("beast_"))
            return false;
        // x, y, z is where the effect starts; tx, ty, tz is used only by scripts that reach a
        // target, such as the beams, arcs and ritual.
        double x = m.x, y = m.y, z = m.z, tx = m.tx, ty = m.ty, tz = m.tz;
        // Горизонтальний напрям погляду за yaw.
        double yaw = Math.toRadians(m.yaw), fx = -Math.sin(yaw), fz = Math.cos(yaw);
        // Casting drops any fractional part of extra toward zero, so 2.9 picks the same variant as
        // 2.
        int ex = (int) m.extra;
        // A switch on a String compares with equals, so keys must match exactly, including case.
        switch (k) {
            // === ФОРМА «ТУМАН» ===
            case "form_mist" -> {
                // Only four puffs per message, each with life 20 to 29 and a slow upward drift of
                // 0.01.
                for (int i = 0; i < 4; i++)
                    p(x + r() * 0.8, y + VfxScripts.R.nextDouble() * 1.6, z + r() * 0.8)
                            .tile(6).size(f(0.5F, 0.9F), 1.3F)
                            .col(a(MIST, 0.35F), a(SHADOW, 0F)).normal()
                            .life(20 + (int) (VfxScripts.R.nextDouble() * 10))
                            .vel(r() * 0.02, 0.01, r() * 0.02).spin((float) VfxScripts.R.nextDouble() * 6F, 0.05F);
                // nextDouble() < 0.35 adds one bat in about 35% of messages.
                if (VfxScripts.R.nextDouble() < 0.35)
                    bat(x, y + 1, z, r() * 0.25, f(0.02F, 0.12F), r() * 0.25, 20);
            }
            case "form_mist_burst" -> {
                for (int i = 0; i < 18; i++) {
                    // Each axis speed comes from its own f() draw, so a bat's horizontal direction
                    // only roughly follows ang.
                    double ang = VfxScripts.R.nextDouble() * Math.PI * 2;
                    bat(x, y + 1, z, Math.cos(ang) * f(0.12F, 0.3F), f(0.05F, 0.25F),
                            Math.sin(ang) * f(0.12F, 0.3F), 24 + (int) (VfxScripts.R.nextDouble() * 12));
                }
                for (int i = 0; i < 24; i++)
                    p(x + r(), y + VfxScripts.R.nextDouble() * 1.8, z + r())
                            .tile(34).size(f(0.8F, 1.4F), 2.0F).col(a(MIST, 0.5F), a(SHADOW, 0F)).normal()
                            .life(26).vel(r() * 0.08, 0.02, r() * 0.08);
            }
            case "form_blood_burst" -> {
                // A blood ring spreading out to radius 4.2, a glow raised to chest height, and a
                // 40-particle burst together make the explosion.
                VfxScripts.shock(x, y, z, 0.3F, 4.2F, BLOOD, 12);
                VfxScripts.glow(x, y + 1, z, 3.0F, BLOOD, 0.8F, 8);
                VfxScripts.burst(x, y + 1, z, 40, 0.35F, 10, 0.3F, a(BLOOD2, 1F), a(BLOOD_D, 0F), 22, 0.04F);
                // Ten flat decals spread up to r() * 6 around the point and sit 0.03 above y so
                // they lie on the ground; life 70 keeps them well after the burst has gone.
                for (int i = 0; i < 10; i++)
                    p(x + r() * 6, y + 0.03, z + r() * 6).tile(37).flat().size(f(0.6F, 1.2F))
                            .col(a(BLOOD_D, 0.8F), a(BLOOD_D, 0F)).life(70).normal();
            }
            case "form_drain_start" -> {
                // Marks the drain area with a radius-6 circle at the caster, which the drain beam
                // cases then fill.
                VfxScripts.circle(x, y, z, 6.0F, BLOOD, 60, 0.04F, true);
                VfxScripts.glow(x, y + 1, z, 2.0F, BLOOD2, 0.6F, 12);
            }
            // The player form and the boss share one look: a 14-particle beam to the target plus a
            // short flash at the source.
            case "form_drain", "dracula_drain" -> {
                beam(x, y, z, tx, ty, tz, 14);
                p(x, y, z).tile(0).size(0.8F, 0.2F).col(a(BLOOD2, 0.8F), a(BLOOD, 0F)).life(8);
            }
            case "form_ritual" -> {
                // ex picks the ritual colour: 2 gives BLOOD, 3 gives ELEC, 4 and 5 give fixed
                // literals, and any other value, 0 included, falls to the last literal.
                int c = ex == 2 ? BLOOD : ex == 3 ? ELEC : ex == 4 ? 0xC0A070 : ex == 5 ? 0xFFC040 : 0xC060FF;
                // The circle is drawn 0.95 below y, which puts it under the caster's position.
                VfxScripts.circle(x, y - 0.95, z, 5.0F, c, 80, 0.06F, true);
                for (int i = 0; i < 60; i++) {
                    // Angle steps of 0.35 rad over 60 particles make about 3.3 turns of radius
                    // 1.4, rising 0.06 per step to 3.54 above y.
                    double ang = i * 0.35;
                    p(x + Math.cos(ang) * 1.4, y + i * 0.06, z + Math.sin(ang) * 1.4)
                            .tile(2).size(0.25F, 0.05F).col(a(c, 1F), a(c, 0F)).life(30)
                            .delay(i / 3).attract(tx, ty + 1, tz, 0.08F);
                }
                // Twenty rising particles at the target wait for delay 20, just after the last
                // spiral group starts at 19.
                for (int i = 0; i < 20; i++)
                    p(tx + r(), ty + VfxScripts.R.nextDouble() * 2, tz + r()).tile(0).size(0.6F, 0.1F)
                            .col(a(c, 0.9F), a(c, 0F)).life(40).delay(20).vel(0, 0.05, 0);
                VfxManager.INSTANCE.shake(x, y, z, 0.5F, 20);
            }

            // === DRACULA (боси) ===
            case "dracula_claw" -> {
                // Three parallel strokes offset along the facing by -0.3, 0 and +0.3. ex sets the
                // tilt: 1 gives -0.7 rad, 2 gives 0 (a level slash), and anything else gives +0.7.
                for (int s = 0; s < 3; s++) {
                    double off = (s - 1) * 0.30, ang = ex == 1 ? -0.7 : ex == 2 ? 0 : 0.7;
                    // (ux, uz) is the facing turned 90° in the horizontal plane, scaled by
                    // cos(ang), with uy = sin(ang) lifting it. For ang = 0, u is purely sideways
                    // with uy = 0.
                    double ux = -fz * Math.cos(ang), uy = Math.sin(ang), uz = fx * Math.cos(ang);
                    // Each stroke starts 1.1 back along u and moves at 0.35 along u, so it sweeps
                    // across the front of the boss.
                    p(x + fx * off - ux * 1.1, y + off * 0.3 - uy * 1.1, z + fz * off - uz * 1.1)
                            .tile(23).stretch(4.0F).size(0.22F, 0.05F).col(a(BLOOD2, 1F), a(BLOOD, 0F))
                            .life(7).vel(ux * 0.35, uy * 0.35, uz * 0.35);
                }
                VfxScripts.burst(x, y, z, 10, 0.2F, 10, 0.18F, a(BLOOD2, 1F), a(BLOOD_D, 0F), 14, 0.05F);
            }
            case "dracula_wave" -> VfxScripts.wave(x, y - 1, z, fx, fz, 13.0F, 0.55F, 1.6F, BLOOD2, BLOOD, BLOOD_D, true);
            case "dracula_bats" -> {
                // Twenty-six bats fly out in random directions with life 30 to 49, which makes
                // this a larger swarm than the mist form's bats.
                for (int i = 0; i < 26; i++) {
                    double ang = VfxScripts.R.nextDouble() * Math.PI * 2;
                    bat(x, y, z, Math.cos(ang) * f(0.1F, 0.35F), f(0.0F, 0.3F), Math.sin(ang) * f(0.1F, 0.35F),
                            30 + (int) (VfxScripts.R.nextDouble() * 20));
                }
                VfxScripts.glow(x, y, z, 2.5F, BLOOD, 0.6F, 10);
            }
            case "dracula_mist" -> {
                // ex == 0 tints the mist with MIST; any other ex uses BLOOD.
                for (int i = 0; i < 30; i++)
                    p(x + r() * 1.2, y + VfxScripts.R.nextDouble() * 2.2, z + r() * 1.2)
                            .tile(34).size(f(0.6F, 1.2F), 1.8F).col(a(ex == 0 ? MIST : BLOOD, 0.45F), a(SHADOW, 0F))
                            .normal().life(24 + (int) (VfxScripts.R.nextDouble() * 10))
                            .vel(r() * 0.1, f(0.0F, 0.06F), r() * 0.1).spin((float) VfxScripts.R.nextDouble() * 6F, 0.1F);
                for (int i = 0; i < 8; i++) bat(x, y + 1, z, r() * 0.4, f(0.05F, 0.2F), r() * 0.4, 22);
            }
            case "dracula_wings" -> {
                VfxScripts.shock(x, y, z, 0.5F, 7.0F, BLOOD, 16);
                VfxScripts.glow(x, y + 1.5, z, 5.0F, BLOOD_D, 0.8F, 20);
                // Thirty bats start at wing height, 1.6 above y, with a fixed horizontal speed of
                // 0.4, so they spread out as an even ring.
                for (int i = 0; i < 30; i++) {
                    double ang = VfxScripts.R.nextDouble() * Math.PI * 2;
                    bat(x, y + 1.6, z, Math.cos(ang) * 0.4, f(0.1F, 0.3F), Math.sin(ang) * 0.4, 30);
                }
                VfxManager.INSTANCE.shake(x, y, z, 0.8F, 20);
            }
            case "dracula_mark" -> {
                // Two flat layers at 0.04 and 0.05 above y, so the spinning inner sigil is drawn
                // over the base mark.
                p(x, y + 0.04, z).tile(4).flat().size(2.4F, 1.6F).col(a(BLOOD, 0.9F), a(BLOOD2, 0.4F)).life(22);
                p(x, y + 0.05, z).tile(20).flat().size(1.4F).col(a(BLOOD2, 0.8F), a(BLOOD, 0F)).life(22).spin(0, 0.15F);
            }
            case "dracula_spike" -> {
                // Eight streaks stacked from y + 6 down to y + 1.1, falling at 0.9; delay(i / 3)
                // releases them in groups at delays 0, 0, 0, 1, 1, 1, 2, 2.
                for (int i = 0; i < 8; i++)
                    p(x, y + 6 - i * 0.7, z).tile(23).stretch(3.0F).size(0.35F, 0.2F)
                            .col(a(BLOOD2, 1F), a(BLOOD, 0F)).life(5).delay(i / 3).vel(0, -0.9, 0);
                // The upright spike waits for delay 2, so it appears as the last falling group
                // arrives.
                p(x, y + 0.6, z).tile(7).upright().size(1.2F, 1.6F).col(a(BLOOD, 1F), a(BLOOD_D, 0F))
                        .life(30).delay(2).normal();
                VfxScripts.burst(x, y + 0.3, z, 16, 0.3F, 10, 0.2F, a(BLOOD2, 1F), a(BLOOD_D, 0F), 18, 0.05F);
                VfxScripts.shock(x, y, z, 0.2F, 1.8F, BLOOD, 8);
            }

            // === ЕЛЕКТРИКА / ІСТОТА ===
            case "form_spark" -> { // іскри навколо тіла
                for (int i = 0; i < 3; i++)
                    p(x + r() * 0.8, y + r() * 1.2, z + r() * 0.8).tile(2).size(f(0.15F, 0.3F), 0.05F)
                            .col(a(ELEC2, 1F), a(ELEC, 0F)).life(6).vel(r() * 0.2, r() * 0.2, r() * 0.2);
            }
            case "form_overload", "creature_roar" -> {
                // The shock radius tells the two keys apart: 3.5 for the overload and 7 for the
                // roar; everything else is shared.
                float rad = k.equals("form_overload") ? 3.5F : 7.0F;
                VfxScripts.shock(x, y, z, 0.3F, rad, ELEC, 14);
                VfxScripts.glow(x, y + 1, z, 3.0F, ELEC, 0.9F, 10);
                for (int i = 0; i < 6; i++) { // дуги-зигзаги навколо
                    // Six arcs leave from 1 above the body toward random points at horizontal
                    // radius 3 and height 0 to 3 above y.
                    double a2 = VfxScripts.R.nextDouble() * Math.PI * 2;
                    VfxScripts.B(x, y + 1, z, x + Math.cos(a2) * 3, y + VfxScripts.R.nextDouble() * 3, z + Math.sin(a2) * 3)
                            .width(0.08F).jag(0.5F, 6).life(5).col(a(ELEC2, 0.9F));
                }
                VfxManager.INSTANCE.shake(x, y, z, 0.5F, 12);
            }
            case "form_arc", "creature_arc" -> { // блискавка-дуга до точки удару
                // ex == 1 halves the core width to 0.06. A second, wider and fainter bolt is
                // layered over the same path as a halo.
                VfxScripts.B(x, y, z, tx, ty, tz).width(ex == 1 ? 0.06F : 0.12F).jag(0.45F, 8).life(5)
                        .col(a(ELEC2, 1F));
                VfxScripts.B(x, y, z, tx, ty, tz).width(0.25F).jag(0.3F, 6).life(4).col(a(ELEC, 0.4F));
                VfxScripts.burst(tx, ty, tz, 8, 0.2F, 2, 0.2F, a(ELEC2, 1F), a(ELEC, 0F), 8, 0);
            }
            case "creature_slam" -> {
                VfxScripts.shock(x, y, z, 0.4F, 5.0F, ELEC, 12);
                VfxScripts.burst(x, y + 0.3, z, 30, 0.3F, 11, 0.3F, a(0x6A6A60, 1F), a(0x3A3A30, 0F), 20, 0.05F);
                for (int i = 0; i < 6; i++) {
                    // Six arcs at fixed 60° steps, each reaching radius 4 along the ground at 0.2
                    // above y.
                    double a2 = i * Math.PI / 3;
                    VfxScripts.B(x, y + 0.2, z, x + Math.cos(a2) * 4, y + 0.2, z + Math.sin(a2) * 4)
                            .width(0.08F).jag(0.4F, 6).life(5).col(a(ELEC2, 0.9F));
                }
                VfxManager.INSTANCE.shake(x, y, z, 0.8F, 15);
            }
            case "creature_swing" -> {
                for (int i = 0; i < 14; i++) {
                    // The arc runs from yaw - 1.2 to yaw + 1.14 in 0.18 steps. Positions use
                    // (-sin, cos), the same formula as fx and fz, so the sweep is centred on the
                    // facing at radius 3.2.
                    double a2 = yaw - 1.2 + i * 0.18;
                    p(x - Math.sin(a2) * 3.2, y, z + Math.cos(a2) * 3.2)
                            .tile(23).stretch(3.0F).size(0.3F, 0.08F).col(a(0xE0E8D8, 0.9F), a(ELEC, 0F))
                            .life(6).delay(i / 3).vel(-Math.cos(a2) * 0.2, 0, -Math.sin(a2) * 0.2);
                }
            }
            case "creature_dust" -> {
                // Five low dust puffs per message, spawned 0.1 above y and drifting up at 0.03.
                for (int i = 0; i < 5; i++)
                    p(x + r(), y + 0.1, z + r()).tile(6).size(f(0.5F, 0.9F), 1.4F)
                            .col(a(0x8A7A60, 0.6F), a(0x5A4A30, 0F)).normal().life(20)
                            .vel(r() * 0.05, 0.03, r() * 0.05);
            }
            case "creature_mark" -> { // мітка на землі
                // Same two-layer ground mark as dracula_mark, but larger and in ELEC colours.
                p(x, y + 0.04, z).tile(4).flat().size(3.0F, 2.0F).col(a(ELEC, 0.9F), a(ELEC2, 0.3F)).life(24);
                p(x, y + 0.05, z).tile(25).flat().size(1.6F).col(a(ELEC2, 0.8F), a(ELEC, 0F)).life(24).spin(0, 0.2F);
            }
            case "creature_bolt" -> { // вибух блискавки + опік-пляма
                VfxScripts.shock(x, y, z, 0.2F, 2.6F, ELEC, 10);
                VfxScripts.burst(x, y + 0.5, z, 20, 0.3F, 2, 0.25F, a(ELEC2, 1F), a(ELEC, 0F), 12, 0.02F);
                // Life 90 keeps the scorch decal well after the shock (10) and burst have faded.
                p(x, y + 0.03, z).tile(37).flat().size(2.0F).col(a(0x101010, 0.8F), a(0x101010, 0F)).life(90).normal();
            }

            // === ФОРМА «ВОВК» ===
            case "form_wolf_run" -> {
                // A single dust puff per message, which keeps this running trail light.
                p(x + r() * 0.6, y + 0.1, z + r() * 0.6).tile(6).size(0.5F, 0.9F)
                        .col(a(0x8A7A60, 0.5F), a(0x5A4A30, 0F)).normal().life(14)
                        .vel(r() * 0.04, 0.03, r() * 0.04);
            }
            case "form_wolf_turn", "form_wolf_back" -> { // трансформаційні вибухи
                VfxScripts.burst(x, y + 1, z, 30, 0.25F, 6, 0.5F, a(0x5A4636, 0.8F), a(0x2A2018, 0F), 22, -0.01F);
                // Only the turn into wolf form adds the moon glow and shock; turning back gets
                // just the dust burst.
                if (k.equals("form_wolf_turn")) {
                    VfxScripts.glow(x, y + 1.6, z, 2.5F, MOON, 0.7F, 14);
                    VfxScripts.shock(x, y, z, 0.3F, 4.0F, MOON, 14);
                }
            }
            case "form_howl", "alpha_howl", "alpha_rage" -> {
                // Three rings released at delays 0, 4 and 8, with second size 9, 12 and 15, give
                // expanding pulses from 2 above y.
                for (int i = 0; i < 3; i++)
                    p(x, y + 2, z).tile(4).size(1.0F, 9.0F + i * 3).col(a(MOON, 0.6F), a(MOON, 0F))
                            .life(18).delay(i * 4);
                // alpha_rage widens the shock to 8; both other keys use 6.
                VfxScripts.shock(x, y, z, 0.4F, k.equals("alpha_rage") ? 8.0F : 6.0F, MOON, 16);
                // Camera shake happens only for the two alpha keys.
                if (!k.equals("form_howl")) VfxManager.INSTANCE.shake(x, y, z, 0.6F, 18);
            }
            case "form_claw", "alpha_claw" -> {
                // Unlike dracula_claw there is no level option: ex == 1 gives -0.7 and every other
                // value gives +0.7.
                double ang = ex == 1 ? -0.7 : 0.7;
                for (int s = 0; s < 3; s++) {
                    double off = (s - 1) * 0.30;
                    double ux = -fz * Math.cos(ang), uy = Math.sin(ang), uz = fx * Math.cos(ang);
                    p(x + fx * off - ux * 1.0, y + off * 0.3 - uy * 1.0, z + fz * off - uz * 1.0)
                            .tile(23).stretch(4.0F).size(0.2F, 0.05F).col(a(0xF0EAD8, 1F), a(BLOOD, 0F))
                            .life(6).vel(ux * 0.35, uy * 0.35, uz * 0.35);
                }
                VfxScripts.burst(x, y, z, 6, 0.18F, 10, 0.15F, a(BLOOD2, 1F), a(BLOOD_D, 0F), 12, 0.05F);
            }
            case "alpha_land" -> {
                VfxScripts.shock(x, y, z, 0.3F, 3.6F, 0xA89A80, 10);
                VfxScripts.burst(x, y + 0.2, z, 24, 0.25F, 6, 0.5F, a(0x8A7A60, 0.7F), a(0x5A4A30, 0F), 20, 0F);
                VfxManager.INSTANCE.shake(x, y, z, 0.5F, 10);
            }
            case "alpha_spin" -> {
                for (int i = 0; i < 10; i++) {
                    // Ten streaks 0.63 rad apart cover about 5.67 rad, most of a circle, and ex *
                    // 1.3 rotates the whole ring, so different ex values place it at different
                    // angles.
                    double a2 = ex * 1.3 + i * 0.63;
                    // Velocity (-sin, cos) * 0.3 is tangent to radius 2.6, so the streaks move
                    // around the circle.
                    p(x + Math.cos(a2) * 2.6, y, z + Math.sin(a2) * 2.6)
                            .tile(23).stretch(3.0F).size(0.25F, 0.06F).col(a(0xF0EAD8, 0.9F), a(BLOOD, 0F))
                            .life(5).vel(-Math.sin(a2) * 0.3, 0, Math.cos(a2) * 0.3);
                }
            }
            case "alpha_bite" ->
                    VfxScripts.burst(x, y, z, 18, 0.25F, 10, 0.22F, a(BLOOD2, 1F), a(BLOOD_D, 0F), 18, 0.05F);

            // === ЗВІРИНІ ФОРМИ ===
            case "form_beast_aura" -> {
                int[] c = beastCol(ex);
                int mode = ex % 10;
                // Mode 3 emits four tile-5 particles per message; every other mode emits two
                // tile-0 ones.
                for (int i = 0; i < (mode == 3 ? 4 : 2); i++)
                    p(x + r() * 0.9, y + VfxScripts.R.nextDouble() * 1.9, z + r() * 0.9)
                            .tile(mode == 3 ? 5 : 0).size(f(0.2F, 0.45F), 0.05F).col(a(c[1], 0.9F), a(c[0], 0F))
                            .life(14 + (int) (VfxScripts.R.nextDouble() * 8))
                            .vel(r() * 0.02, f(0.03F, 0.08F), r() * 0.02);
                // Mode 3 also has a 50% chance of a dark smoke puff rising from 1 to 2 above y.
                if (mode == 3 && VfxScripts.R.nextDouble() < 0.5)
                    p(x + r() * 0.6, y + 1 + VfxScripts.R.nextDouble(), z + r() * 0.6)
                            .tile(6).size(0.4F, 0.9F).col(a(0x3A2A2A, 0.5F), a(0x101010, 0F))
                            .normal().life(24).vel(0, 0.06, 0);
            }
            case "form_beast_mode" -> {
                int[] c = beastCol(ex);
                int mode = ex % 10;
                // Intensity grows with mode: shock radius 3 + 1.5 * mode, glow 2 + mode, 30 + 15 *
                // mode particles, and shake 0.3 + 0.2 * mode. For mode 2 that gives radius 6, glow
                // 4, 60 particles and shake 0.7.
                VfxScripts.shock(x, y, z, 0.3F, 3.0F + mode * 1.5F, c[0], 14);
                VfxScripts.glow(x, y + 1, z, 2.0F + mode, c[0], 0.8F, 12);
                for (int i = 0; i < 30 + mode * 15; i++) {
                    double a2 = VfxScripts.R.nextDouble() * Math.PI * 2;
                    p(x + Math.cos(a2) * 0.5, y + 0.2, z + Math.sin(a2) * 0.5)
                            .tile(2).size(0.3F, 0.05F).col(a(c[1], 1F), a(c[0], 0F)).life(20)
                            .vel(Math.cos(a2) * f(0.1F, 0.3F), f(0.15F, 0.5F), Math.sin(a2) * f(0.1F, 0.3F)).grav(0.02F);
                }
                VfxManager.INSTANCE.shake(x, y, z, 0.3F + mode * 0.2F, 14);
            }
            case "form_beast_blast", "beast_blast" -> {
                int[] c = beastCol(ex);
                // A wide main-colour bolt with a narrow light-colour core, both with very little
                // jag so the beam looks almost straight.
                VfxScripts.B(x, y, z, tx, ty, tz).width(0.6F).jag(0.05F, 4).life(10).col(a(c[0], 0.9F));
                VfxScripts.B(x, y, z, tx, ty, tz).width(0.25F).jag(0.02F, 2).life(10).col(a(c[1], 1F));
                double dx = tx - x, dy = ty - y, dz = tz - z; // вздовж променю + вибух у кінці
                // Forty glow particles spread at random along the beam, jittered around it, all
                // with life 14.
                for (int i = 0; i < 40; i++) {
                    double t = VfxScripts.R.nextDouble();
                    p(x + dx * t + r() * 0.5, y + dy * t + r() * 0.5, z + dz * t + r() * 0.5)
                            .tile(0).size(f(0.4F, 0.9F), 0.1F).col(a(c[1], 0.8F), a(c[0], 0F)).life(14);
                }
                // The impact sits at the target; the shock is 0.5 lower and the shake is centred
                // on the target, not the caster.
                VfxScripts.shock(tx, ty - 0.5, tz, 0.4F, 4.0F, c[0], 14);
                VfxScripts.burst(tx, ty, tz, 30, 0.35F, 2, 0.35F, a(c[1], 1F), a(c[0], 0F), 20, 0.02F);
                VfxManager.INSTANCE.shake(tx, ty, tz, 0.7F, 14);
            }
            case "beast_charge" -> { // частинки зі сфери стягуються до центру
                int[] c = beastCol(ex);
                for (int i = 0; i < 24; i++) {
                    // a2 is the azimuth and th the polar angle around the y axis. Drawing th
                    // uniformly puts more points near the top and bottom than on the sides of the
                    // radius-3 sphere.
                    double a2 = VfxScripts.R.nextDouble() * Math.PI * 2, th = VfxScripts.R.nextDouble() * Math.PI;
                    double ox = Math.cos(a2) * Math.sin(th) * 3, oy = Math.cos(th) * 3, oz = Math.sin(a2) * Math.sin(th) * 3;
                    p(x + ox, y + oy, z + oz).tile(0).size(0.35F, 0.1F).col(a(c[1], 0.9F), a(c[0], 0F))
                            .life(18).attract(x, y, z, 0.15F);
                }
                VfxScripts.glow(x, y, z, 2.5F, c[0], 0.8F, 20);
            }
            case "beast_claw" -> {
                int[] c = beastCol(ex);
                for (int s = 0; s < 3; s++) {
                    double off = (s - 1) * 0.35;
                    // The strokes are level and lie along the facing turned 90°; they start 1.3 to
                    // the side at a fixed 0.8 above y and dip slightly at -0.15.
                    double ux = -fz, uz = fx;
                    p(x + fx * off - ux * 1.3, y + 0.8, z + fz * off - uz * 1.3)
                            .tile(23).stretch(4.0F).size(0.3F, 0.06F).col(a(c[1], 1F), a(c[0], 0F))
                            .life(7).vel(ux * 0.4, -0.15, uz * 0.4);
                }
                VfxScripts.burst(x, y, z, 12, 0.2F, 2, 0.2F, a(c[1], 1F), a(c[0], 0F), 12, 0.02F);
            }
            case "beast_tails" -> {
                int[] c = beastCol(ex);
                for (int i = 0; i < 24; i++) {
                    // Twenty-four streaks every 15° at radius 4.5 move tangentially, and i / 6
                    // spreads them over delays 0 to 3.
                    double a2 = i * Math.PI / 12;
                    p(x + Math.cos(a2) * 4.5, y, z + Math.sin(a2) * 4.5)
                            .tile(23).stretch(3.0F).size(0.4F, 0.08F).col(a(c[1], 1F), a(c[0], 0F))
                            .life(8).delay(i / 6).vel(-Math.sin(a2) * 0.4, 0, Math.cos(a2) * 0.4);
                }
                VfxScripts.shock(x, y - 0.9, z, 0.4F, 5.0F, c[0], 12);
            }
            case "beast_nova" -> { // ex >= 100 — посилена нова
                // ex % 100 removes the empowered flag but keeps the mode digit and kind, so 123
                // uses beastCol(23): mode 3 of kind 2.
                int[] c = beastCol(ex % 100);
                // The radius scales the rest: the inner shock at 0.7 (4.9 or 2.52) and the glow at
                // 0.6 (4.2 or 2.16). Empowered also doubles the burst to 60 and raises the shake
                // to 0.9.
                float rad = ex >= 100 ? 7.0F : 3.6F;
                VfxScripts.shock(x, y, z, 0.4F, rad, c[0], 16);
                VfxScripts.shock(x, y, z, 0.2F, rad * 0.7F, c[1], 12);
                VfxScripts.glow(x, y + 1, z, rad * 0.6F, c[0], 0.8F, 14);
                VfxScripts.burst(x, y + 0.5, z, ex >= 100 ? 60 : 30, 0.4F, 0, 0.4F, a(c[1], 1F), a(c[0], 0F), 22, 0F);
                VfxManager.INSTANCE.shake(x, y, z, ex >= 100 ? 0.9F : 0.5F, 16);
            }

            // === ЛІГВО ===
            case "lair_awaken" -> {
                // A radius-6 blood shock plus forty rising shadow puffs within 2 of the point,
                // held together by a 25-long shake, the longest in this class.
                VfxScripts.shock(x, y, z, 0.3F, 6.0F, BLOOD, 18);
                VfxScripts.glow(x, y + 1, z, 4.0F, BLOOD, 0.8F, 20);
                for (int i = 0; i < 40; i++)
                    p(x + r() * 2, y + VfxScripts.R.nextDouble() * 3, z + r() * 2)
                            .tile(34).size(f(0.8F, 1.4F), 2.0F).col(a(SHADOW, 0.6F), a(SHADOW, 0F)).normal()
                            .life(30).vel(r() * 0.1, 0.04, r() * 0.1);
                VfxManager.INSTANCE.shake(x, y, z, 0.6F, 25);
            }
            // A key that passes the prefix check but matches no case shows nothing yet still
            // returns true.
            default -> { // невідомий ключ із відомим префіксом — нічого не грає
            }
        }
        // Reached for every key that passed the prefix check, whether or not any effect was
        // spawned.
        return true;
    }
}
