package com.elrenor.client.vfx;

/**
 * Signature visual effects for unique items.
 */
public final class VfxUnique {

    /** Emits one tick of the continuous effect for a held unique item. Returns {@code false}
     * if the key has no held effect. */
    public static boolean held(String key, double x, double y, double z,
                               double ax, double ay, double az, int age, int charges) {
        switch (key) {

            case "blood_trident" -> {
                if (age % 4 == 0) {
                    P(ax + r() * 0.2, ay + 0.2 + r() * 0.2, az + r() * 0.2).tile(10).size(0.14f, 0.1f)
                            .col(A(0xC81A20, 1f), A(0x3A0408, 0.8f)).life(20).vel(0, -0.02, 0).grav(0.02f);
                }
                if (age % 2 == 0) {
                    P(ax + r() * 0.3, ay + r() * 0.4, az + r() * 0.3).tile(5).size(0.22f, 0.05f)
                            .col(A(0xFF1A20, 0.9f), A(0x3A0408, 0f)).life(10).vel(0, 0.03, 0);
                }
                if (age % 8 == 0) P(ax, ay, az).tile(0).size(0.7f, 0.4f)
                        .col(A(0xC81A20, 0.3f), A(0xC81A20, 0f)).life(10);
                return true;
            }

            case "scarlet_fang" -> {
                if (age % 3 == 0)
                    P(ax + r() * 0.3, ay + r() * 0.4, az + r() * 0.3).tile(17).size(0.18f, 0.12f)
                            .col(A(age % 9 == 0 ? 0xFFE0D8 : 0xFF6A5A, 1f), A(0xFF4A2A, 0f)).life(30)
                            .vel(r() * 0.02, -0.015, r() * 0.02).spin((float) (rnd() * 6), 0.15f);
                if (age % 5 == 0)
                    P(ax + r() * 0.2, ay + r() * 0.2, az + r() * 0.2).tile(6).size(0.3f, 0.6f)
                            .col(A(0xFF4A2A, 0.35f), A(0x5A0A14, 0f)).life(20).vel(0, 0.01, 0);
                return true;
            }

            case "starfall_ruin" -> {
                // one particle circling the anchor point
                double an = age * 0.35;
                P(ax + Math.cos(an) * 0.45, ay + Math.sin(age * 0.1) * 0.3, az + Math.sin(an) * 0.45)
                        .tile(3).size(0.16f, 0.04f).col(A(0xFFF4D8, 1f), A(0x8A9CFF, 0f)).life(10);
                if (age % 3 == 0)
                    P(ax + r() * 0.25, ay - 0.2 + r() * 0.3, az + r() * 0.25).tile(35).size(0.14f, 0.03f)
                            .col(A(0xFFD060, 1f), A(0xFF5A10, 0f)).life(18).vel(0, -0.03, 0);
                if (age % 6 == 0) P(ax, ay, az).tile(0).size(0.6f, 0.3f)
                        .col(A(0xFF5A10, 0.35f), A(0x8A9CFF, 0f)).life(8);
                return true;
            }

            case "twin_sunmoon" -> {
                if (age % 2 == 0)
                    P(ax, ay, az).tile(0).size(0.5f)
                            .col(A(age % 4 == 0 ? 0xFFD060 : 0xEAF4FF, 0.35f),
                                    A(age % 4 == 0 ? 0xFF7A20 : 0xA8D8FF, 0f)).life(4);
                if (age % 3 != 1)
                    P(ax + r() * 0.3, ay + r() * 0.3, az + r() * 0.3).tile(35).size(0.18f, 0.03f)
                            .col(A(0xFFD060, 1f), A(0xFF7A20, 0f)).life(14).vel(0, 0.04, 0);
                if (age % 3 == 1)
                    P(ax + r() * 0.3, ay + r() * 0.3, az + r() * 0.3).tile(55).size(0.14f, 0.04f)
                            .col(A(0xEAF4FF, 1f), A(0xA8D8FF, 0f)).life(16).vel(0, -0.01, 0);
                return true;
            }

            case "thunder_spear" -> {
                if (age % 3 == 0) P(ax + r() * 0.2, ay + 0.2 + r() * 0.2, az + r() * 0.2)
                        .tile(2).size(0.15f, 0f).col(A(0xF0F8FF, 1f), A(0x8AC8FF, 0f)).life(6)
                        .vel(r() * 0.05, r() * 0.05, r() * 0.05);
                // one orb per charge circling the holder, with occasional small arcs
                for (int i = 0; i < charges; i++) {
                    double oa = age * 0.2 + i * Math.PI * 2 / Math.max(1, charges);
                    double px = x + Math.cos(oa) * 0.8;
                    double pz = z + Math.sin(oa) * 0.8;
                    double py = y + 1.0 + Math.sin(age * 0.3 + i) * 0.3;
                    P(px, py, pz).tile(0).size(0.3f).col(A(0x8AC8FF, 0.8f), A(0x8AC8FF, 0.8f)).life(2);
                    if ((age + i) % 4 == 0)
                        zap(px, py, pz, px + r() * 0.6, py + r() * 0.6, pz + r() * 0.6, 0.03f, 2);
                }
                return true;
            }

            case "pale_moon" -> {
                if (age % 3 == 0)
                    P(ax + r() * 0.3, ay + r() * 0.3, az + r() * 0.3).tile(55).size(0.15f, 0.05f)
                            .col(A(0xEAF4FF, 1f), A(0xA8D8FF, 0f)).life(20).vel(0, -0.01, 0).spin(0, 0.1f);
                if (age % 5 == 0)
                    P(ax, ay, az).tile(0).size(0.5f, 0.2f)
                            .col(A(0xA8D8FF, 0.4f), A(0xA8D8FF, 0f)).life(8);
                return true;
            }

            case "night_flame" -> {
                if (age % 3 == 0)
                    P(ax + r() * 0.2, ay + r() * 0.2, az + r() * 0.2).tile(5).size(0.22f, 0.03f)
                            .col(A(0xFF8A2A, 0.9f), A(0xC0300C, 0f)).life(10).vel(0, 0.04, 0);
                if (age % 3 == 1)
                    P(ax + r() * 0.3, ay + r() * 0.3, az + r() * 0.3).tile(3).size(0.05f, 0.22f)
                            .col(A(0xCFE0FF, 1f), A(0x4A60FF, 0f)).life(10);
                return true;
            }

            case "guardian_trident" -> {
                if (age % 4 == 0)
                    P(ax + r() * 0.3, ay + r() * 0.3, az + r() * 0.3).tile(18).size(0.12f, 0.1f)
                            .col(A(0xB8FFF4, 0.9f), A(0xB8FFF4, 0f)).life(20).vel(0, 0.04, 0);
                if (age % 9 == 0)
                    P(ax, ay, az).tile(51).stretch(2f).size(0.12f, 0.06f)
                            .col(A(0xB8FFF4, 1f), A(0x40C8C0, 0.6f)).life(14).grav(0.03f);
                return true;
            }

            case "wither_flail" -> {
                if (age % 3 == 0)
                    P(ax + r() * 0.3, ay + r() * 0.3, az + r() * 0.3).tile(6).normal().size(0.3f, 0.7f)
                            .col(A(0x14141A, 0.6f), A(0x14141A, 0f)).life(20).vel(r() * 0.01, 0.03, r() * 0.01);
                return true;
            }

            case "dragon_greatsword" -> {
                if (age % 3 == 0)
                    P(ax + r() * 0.3, ay + r() * 0.3, az + r() * 0.3).tile(6).size(0.3f, 0.6f)
                            .col(A(0xC040FF, 0.6f), A(0x2A0A3A, 0f)).life(18).vel(r() * 0.01, 0.02, r() * 0.01);
                if (age % 6 == 0)
                    P(ax + r() * 0.3, ay + r() * 0.3, az + r() * 0.3).tile(2).size(0.12f, 0f)
                            .col(A(0xF0B0FF, 1f), A(0xC040FF, 0f)).life(12).vel(0, 0.03, 0);
                return true;
            }

            case "blacksun_blade" -> {
                if (age % 2 == 0) VfxEclipse.bflame(ax + r() * 0.3, ay + r() * 0.3, az + r() * 0.3, 0.35f, 10, 0.04);
                if (age % 5 == 0) VfxEclipse.embers(ax, ay, az, 1, 0.2, 0.02f);
                return true;
            }

            case "matriarch_claws" -> {
                if (age % 3 == 0)
                    P(ax + r() * 0.3, ay + r() * 0.3, az + r() * 0.3).tile(1).size(0.14f, 0.05f)
                            .col(A(age % 6 == 0 ? 0xFF8AD8 : 0x60F0D0, 1f), A(0x60F0D0, 0f)).life(30)
                            .vel(r() * 0.01, 0.015, r() * 0.01);
                return true;
            }

            case "seraph_spear" -> {
                if (age % 3 == 0)
                    P(ax + r() * 0.2, ay + 0.3 + r() * 0.2, az + r() * 0.2).tile(1).size(0.14f, 0f)
                            .col(A(0xFFF8E0, 1f), A(0xFFD060, 0f)).life(14).vel(0, 0.03, 0);
                if (age % 50 == 0)
                    P(ax, ay + 0.3, az).tile(226).size(0.25f, 0.2f)
                            .col(A(0xFFF8E0, 1f), A(0xFFF8E0, 0f)).life(40).vel(r() * 0.02, -0.02, r() * 0.02)
                            .spin((float) (rnd() * 6), 0.1f);
                if (charges > 0) {
                    // a pair of flapping wings behind the holder, oriented by the holder-to-anchor direction
                    double fx = ax - x, fz = az - z;
                    final double l = Math.sqrt(fx * fx + fz * fz) + 0.001;
                    fx /= l;
                    fz /= l;
                    float flap = (float) Math.sin(age * 0.5) * 0.2f;
                    for (int sd = -1; sd <= 1; sd += 2) {
                        P(x - fx * 0.35 + fz * sd * 0.75, y + 1.35, z - fz * 0.35 - fx * sd * 0.75)
                                .tile(41).axes(fz * sd * 0.8, flap, -fx * sd * 0.8, -fx * 0.2, 0.8, -fz * 0.2)
                                .size(1.0f).col(A(0xFFF8E0, 0.75f), A(0xFFF8E0, 0.75f)).life(2);
                    }
                }
                return true;
            }

            case "archmage_scepter" -> {
                for (int i = 0; i < 3; i++) {
                    double oa = age * 0.15 + i * Math.PI * 2 / 3;
                    P(ax + Math.cos(oa) * 0.3, ay + 0.15 + Math.sin(age * 0.2 + i) * 0.05, az + Math.sin(oa) * 0.3)
                            .tile(12 + (i + age / 20) % 4).size(0.12f)
                            .col(A(0xD070FF, 0.9f), A(0xD070FF, 0.9f)).life(2);
                }
                if (age % 40 == 0)
                    P(ax, ay + 0.2, az).tile(323).size(0.25f, 0.2f)
                            .col(A(0xF0E2C0, 1f), A(0xF0E2C0, 0f)).life(30).vel(r() * 0.04, 0.03, r() * 0.04)
                            .spin((float) (rnd() * 6), 0.15f).normal();
                return true;
            }

            case "herald_blade" -> {
                if (age % 3 == 0)
                    P(ax + r() * 0.3, ay + r() * 0.3, az + r() * 0.3).tile(1).size(0.14f, 0f)
                            .col(A(0xE0B8FF, 1f), A(0x8A3CFF, 0f)).life(16).vel(0, -0.02, 0);
                if (age % 9 == 0)
                    P(ax + r() * 0.4, ay + r() * 0.4, az + r() * 0.4).tile(3).size(0.05f, 0.3f)
                            .col(A(0xFFFFFF, 1f), A(0xE0B8FF, 0f)).life(8);
                return true;
            }

            case "behemoth_axe" -> {
                final int streams = 1 + charges;
                for (int i = 0; i < streams; i++) {
                    if (age % 2 == 0 || i > 1)
                        P(ax + r() * 0.3, ay + r() * 0.2, az + r() * 0.3).tile(5)
                                .size(0.25f + charges * 0.04f, 0.05f)
                                .col(A(charges >= 3 ? 0xFF3A18 : 0xFF9A30, 0.9f), A(0xA01808, 0f))
                                .life(10).vel(0, 0.05, 0);
                }
                if (charges >= 3 && age % 10 == 0) {
                    P(x, y + 1.0, z).tile(0).size(1.6f, 2.4f)
                            .col(A(0xFF2A10, 0.3f), A(0xFF2A10, 0f)).life(10);
                    P(x, y + 2.4, z).tile(303).size(0.6f, 1.2f)
                            .col(A(0xFF6A20, 0.6f), A(0xFF2A10, 0f)).life(12).vel(0, 0.03, 0);
                }
                return true;
            }

            case "colossus_hammer" -> {
                if (age % 2 == 0)
                    P(ax + r() * 0.25, ay + r() * 0.2, az + r() * 0.25).tile(35).size(0.2f, 0.04f)
                            .col(A(0xFFD060, 1f), A(0xFF5A10, 0f)).life(18).vel(r() * 0.02, 0.05, r() * 0.02);
                if (age % 7 == 0)
                    P(ax, ay - 0.1, az).tile(43).normal().size(0.18f, 0.1f)
                            .col(A(0xFF5A10, 1f), A(0xC82A08, 0.8f)).life(16).grav(0.03f);
                if (age % 5 == 0)
                    P(ax, ay + 0.2, az).tile(6).normal().size(0.3f, 0.7f)
                            .col(A(0x3A302A, 0.35f), A(0x3A302A, 0f)).life(20).vel(0, 0.04, 0);
                return true;
            }

            case "lich_scythe" -> {
                if (age % 2 == 0)
                    P(ax + r() * 0.2, ay + r() * 0.2, az + r() * 0.2).tile(5).size(0.22f, 0.02f)
                            .col(A(0x9AFFE0, 0.9f), A(0x8A3CE0, 0f)).life(10).vel(0, 0.03, 0);
                for (int i = 0; i < charges; i++) {  // one ghost blade per charge, circling the holder
                    double oa = age * 0.08 + i * Math.PI * 2 / charges;
                    double px = x + Math.cos(oa) * 0.9;
                    double pz = z + Math.sin(oa) * 0.9;
                    double py = y + 1.1 + Math.sin(age * 0.1 + i) * 0.25;
                    P(px, py, pz).tile(239).size(0.4f)
                            .col(A(0x9AFFE0, 0.85f), A(0x9AFFE0, 0.85f)).life(2);
                    if (age % 3 == i % 3)
                        P(px, py, pz).tile(1).size(0.12f, 0f).col(A(0x9AFFE0, 0.8f), A(0x8A3CE0, 0f))
                                .life(10);
                }
                return true;
            }
        }
        return false;
    }

    // ==================================================================
    // Blood-themed set-pieces
    // ==================================================================

    /** Two crossed crimson quads standing at (x, y, z), {@code h} tall and {@code w} wide. */
    static void bloodLance(double x, double y, double z, float h, float w, int life) {
        P(x, y + h * 0.5, z).tile(316).axes(w, 0, 0, 0, h, 0).size(1f)
                .col(A(0xFF4A40, 1f), A(0xC81A20, 0.7f)).life(life);
        P(x, y + h * 0.5, z).tile(316).axes(0, 0, w, 0, h, 0).size(1f)
                .col(A(0xC81A20, 1f), A(0x3A0408, 0.7f)).life(life).normal();
    }

    /** Blood nova: a lance drops onto the point, then three blood rings expand outward; runs for 90 ticks. */
    static void bloodNova(double x, double y, double z, double yaw) {
        final double[] RAD = {3.0, 5.5, 8.0};
        run(new VfxManager.Ticker() {
            @Override
            public boolean tick(int a) {
                // --- ticks 0..3: the crossed lance falls from above ---
                if (a < 4) {
                    double hy = y + (4 - a) * (4 - a) * 0.9;
                    P(x, hy + 2.5, z).tile(316)
                            .axes(0, 0, 3.6, 0, -6.0, 0).size(1f)
                            .col(A(0xFF4A40, 1f), A(0xFF4A40, 1f)).life(2);
                    P(x, hy + 2.5, z).tile(316)
                            .axes(3.6, 0, 0, 0, -6.0, 0).size(1f)
                            .col(A(0xC81A20, 1f), A(0xC81A20, 1f)).life(2).normal();
                    P(x, hy + 2.5, z).tile(0).size(3.0f)
                            .col(A(0xFF1A20, 0.4f), A(0xFF1A20, 0.4f)).life(2);
                }
                if (a == 4) {
                    bloodLance(x, y - 0.2, z, 4.2f, 2.2f, 40);
                    bloodLance(x + 0.6, y - 0.2, z + 0.6, 3.0f, 1.6f, 40);
                    bloodLance(x - 0.6, y - 0.2, z - 0.6, 3.0f, 1.6f, 40);
                    // vertical beams from 9 blocks up down to the impact point
                    B(x, y + 9.0, z, x, y, z).width(1.2f).col(A(0xFF1A20, 0.9f)).life(12);
                    B(x, y + 9.0, z, x, y, z).width(0.5f).col(A(0xFFD0C0, 0.9f)).life(8);
                    // impact flash and ground decals
                    P(x, y + 1.0, z).tile(40).size(3.0f, 8.0f)
                            .col(A(0xFFE0D0, 1f), A(0xFF1A20, 0f)).life(8);
                    P(x, y + 0.05, z).tile(43).flat().normal().size(1f, 5.0f)
                            .col(A(0xC81A20, 0.95f), A(0x3A0408, 0f)).life(90).fadeIn(0.05f);
                    P(x, y + 0.06, z).tile(39).flat().size(1f, 6.0f)
                            .col(A(0xFF1A20, 0.9f), A(0x3A0408, 0f)).life(70).spin((float) (rnd() * 6), 0f);
                    for (int i = 0; i < 24; i++) {  // 24 fragments thrown outward in random directions
                        final double oa = rnd() * Math.PI * 2;
                        final double sp = f(0.10f, 0.35f);
                        P(x, y + 0.6, z).tile(i % 2 == 0 ? 10 : 43).normal()
                                .size(f(0.2f, 0.4f), 0.15f).col(A(0xC81A20, 1f), A(0x3A0408, 0.8f))
                                .life(26).vel(Math.cos(oa) * sp, f(0.3f, 0.6f), Math.sin(oa) * sp)
                                .grav(0.04f);
                    }
                    shake(x, y, z, 2.0f, 14);
                }
                // --- ticks 5..15: rising blood column ---
                if (a > 4 && a < 16) {
                    for (int i = 0; i < 3; i++) {
                        P(x + r() * 0.6, y + rnd() * 7.0, z + r() * 0.6)
                                .tile(i == 0 ? 33 : 5).size(f(1.0f, 1.6f), 0.3f)
                                .col(A(0xFF1A20, 0.9f), A(0x3A0408, 0f)).life(10)
                                .vel(r() * 0.04, 0.2, r() * 0.04);
                    }
                }
                // --- rings at ticks 4, 10 and 16, each with the next radius from RAD ---
                for (int k = 0; k < 3; k++) {
                    final int t0 = 4 + k * 6;
                    final double R = RAD[k];
                    if (a == t0) {
                        P(x, y + 0.08, z).tile(36).flat().size((float) R * 0.5f, (float) R * 2.3f)
                                .col(A(0xFF4A40, 0.95f), A(0xC81A20, 0f)).life(8);
                        P(x, y + 0.07, z).tile(37).flat().normal().size(1f, (float) R * 2.0f)
                                .col(A(0x200406, 0.5f), A(0x200406, 0f)).life(60);
                        final int n = (int) (R * 5);
                        for (int i = 0; i < n; i++) {
                            final double oa = yaw + i * Math.PI * 2 / n;
                            final double px = x + Math.cos(oa) * R;
                            final double pz = z + Math.sin(oa) * R;
                            P(px, y + 0.4, pz).tile(5).size(f(1.0f, 1.6f), 0.2f)
                                    .col(A(0xFF1A20, 0.95f), A(0x3A0408, 0f)).life(16)
                                    .vel(Math.cos(oa) * 0.05, f(0.08f, 0.16f), Math.sin(oa) * 0.05);
                            if (i % 3 == 0)
                                P(px, y + 0.3, pz).tile(10)
                                        .size(0.25f, 0.10f)
                                        .col(A(0xC81A20, 1f), A(0x3A0408, 0.8f)).life(20)
                                        .vel(r() * 0.10, f(0.2f, 0.35f), r() * 0.10).grav(0.04f);
                        }
                        shake(x, y, z, 0.8f, 6);
                    }
                }
                // --- ticks 5..89: lingering sparks around the center ---
                if (a > 4 && a < 90 && a % 3 == 0) {
                    P(x + r() * 2.5, y + 0.15, z + r() * 2.5).tile(18).size(0.25f, 0.05f)
                            .col(A(0xFF4A40, 0.9f), A(0xC81A20, 0f)).life(12).vel(0, 0.03, 0);
                    if (a % 6 == 0)
                        P(x + r() * 2.5, y + 0.2, z + r() * 2.5).tile(5).size(0.6f, 0.1f)
                                .col(A(0xFF1A20, 0.8f), A(0x3A0408, 0f)).life(14).vel(0, 0.06, 0);
                }
                return a < 90;
            }
        });
    }

}
