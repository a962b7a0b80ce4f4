package com.elrenor.client.vfx;

/** 고유 기술 전용 비주얼 (각자 다른 모양/연출) + 라바 블롭 빌더 */
public final class VfxUnique {

    /** 별의 심판 — 하늘에서 별이 떨어진다 */
    static void starfall(double x, double y, double z, double tx, double ty, double tz) {
        final double sx = tx + 6, sy = ty + 15, sz = tz - 4;
        run(age -> {
            if (age == 0) {
                P(tx, ty + 0.06, tz).tile(100).flat().size(9f, 9f).col(A(0x8A9CFF, 0.8f), A(0x2A1A50, 0f)).life(20).spin(0, 0.08f).fadeIn(0.2f);
                P(tx, ty + 0.08, tz).tile(50).flat().normal().size(5f, 1f).col(A(0x2A1A50, 0.9f), A(0x000000, 0f)).life(20).spin(0, -0.2f);
                P(tx, ty + 1.0, tz).tile(0).size(6f, 6f).col(A(0x8A9CFF, 0.25f), A(0x8A9CFF, 0.25f)).life(18);
            }
            if (age < 16) {
                for (int i = 0; i < 4; i++) {
                    double an = rnd() * Math.PI * 2, rr = f(5, 9);
                    P(tx + Math.cos(an) * rr, ty + 0.3 + rnd() * 2.5, tz + Math.sin(an) * rr).tile(i % 2 == 0 ? 3 : 23).stretch(1.5f).size(0.35f, 0.1f)
                            .col(A(0xFFF4D8, 1f), A(0x8A9CFF, 0.3f)).life(14).attract(tx, ty + 0.8, tz, 0.09f);
                }
                double t = age / 16.0, mx = sx + (tx - sx) * t * t, my = sy + (ty - sy) * t * t, mz = sz + (tz - sz) * t * t;
                if (age >= 2) {
                    float g = Math.min(1f, (age - 1) / 3f);
                    P(mx, my, mz).tile(33).size(3.4f * g).col(A(0xFFD060, 1f), A(0xFFD060, 1f)).life(2).spin(age * 0.3f, 0);
                    P(mx, my, mz).tile(3).size(4.5f * g).col(A(0xFFF4D8, 1f), A(0xFFF4D8, 1f)).life(2).spin(-age * 0.2f, 0);
                    P(mx, my, mz).tile(0).size(7f * g).col(A(0xFF5A10, 0.5f), A(0xFF5A10, 0.5f)).life(2);
                    for (int i = 0; i < 3; i++) {
                        P(mx + r() * 0.8, my + r() * 0.8, mz + r() * 0.8).tile(5).size(f(1.4f, 2.2f), 0.3f).col(A(0xFFD060, 0.9f), A(0xC82A08, 0f)).life(12);
                        P(mx + r(), my + r(), mz + r()).tile(34).normal().size(1.2f, 2.6f).col(A(0x3A2A30, 0.55f), A(0x1A1420, 0f)).life(30).vel(r() * 0.03, 0.02, r() * 0.03);
                    }
                    P(mx, my, mz).tile(3).size(0.4f, 0.1f).col(A(0xFFF4D8, 1f), A(0x8A9CFF, 0f)).life(16).vel(r() * 0.2, r() * 0.2, r() * 0.2);
                }
            }
            if (age == 16) {
                // 충돌! 기둥 + 화염 + 스파크 + 잔불
                P(tx, ty + 1.5, tz).tile(40).size(4f, 12f).col(A(0xFFFFFF, 1f), A(0xFFD060, 0f)).life(9);
                for (int i = 0; i < 9; i++) {
                    P(tx + r() * 1.5, ty + 0.8 + rnd() * 1.5, tz + r() * 1.5).tile(33).size(f(1.5f, 2.5f), f(4f, 6f))
                            .col(A(i % 3 == 0 ? 0xFFFFFF : 0xFFD060, 1f), A(0xC82A08, 0f)).life(14 + ri(6))
                            .vel(r() * 0.08, f(0.04f, 0.12f), r() * 0.08).spin((float) (rnd() * 6), 0.05f);
                }
                for (int i = 0; i < 6; i++) P(tx, ty + 0.5, tz).tile(23).stretch(3).size(0.6f, 0.1f).col(A(0xFFF4D8, 1f), A(0x8A9CFF, 0f)).life(12).vel(r() * 0.2, f(0.6f, 0.9f), r() * 0.2).drag(0.9f);
                P(tx, ty + 1.5, tz).tile(3).size(3f, 10f).col(A(0xFFF4D8, 1f), A(0x8A9CFF, 0f)).life(12).spin(0, 0.1f);
                for (int i = 0; i < 3; i++) P(tx, ty + 0.1, tz).tile(36).flat().size(0.5f, 12f + i * 3).col(A(i == 1 ? 0x8A9CFF : 0xFFD060, 0.9f), A(0xC82A08, 0f)).life(13 + i * 4).delay(i * 2);
                P(tx, ty + 1.0, tz).tile(36).size(0.5f, 9f).col(A(0xFFF4D8, 0.8f), A(0x8A9CFF, 0f)).life(8);
                P(tx, ty + 0.05, tz).tile(37).flat().normal().size(2f, 10f).col(A(0x140A08, 0.95f), A(0x140A08, 0f)).life(100);
                // 참격 별 표식
                for (int i = 0; i < 7; i++) {
                    double an = i * Math.PI * 2 / 7 + r() * 0.3;
                    P(tx + Math.cos(an) * 2.2, ty + 0.06, tz + Math.sin(an) * 2.2).tile(217).flat().size(3.6f).col(A(0xFF5A10, 0.9f), A(0xC82A08, 0f)).life(90).spin((float) an, 0).fadeIn(0.05f);
                }
                P(tx, ty + 0.07, tz).tile(39).flat().size(1f, 7.5f).col(A(0xFF5A10, 0.95f), A(0xC82A08, 0f)).life(95).spin((float) (rnd() * 6), 0);
                for (int i = 0; i < 22; i++) {
                    double an = rnd() * Math.PI * 2, sp = f(0.15f, 0.4f);
                    if (i % 3 == 0) {
                        lavaBlob(tx, ty + 0.5, tz, Math.cos(an) * sp, f(0.35f, 0.6f), Math.sin(an) * sp, f(0.35f, 0.55f));
                    } else {
                        P(tx, ty + 0.5, tz).tile(i % 3 == 1 ? 219 : 214).normal().size(f(0.3f, 0.7f), 0.25f).col(A(0x4A3A44, 1f), A(0x3A2A22, 0.8f)).life(30)
                                .vel(Math.cos(an) * sp, f(0.3f, 0.6f), Math.sin(an) * sp).grav(0.045f).spin(0, 0.3f);
                    }
                    P(tx, ty + 1.0, tz).tile(3).size(0.5f, 0.1f).col(A(0xFFF4D8, 1f), A(0x8A9CFF, 0f)).life(22).vel(Math.cos(an) * sp * 1.4, f(0.1f, 0.5f), Math.sin(an) * sp * 1.4).drag(0.93f);
                }
                for (int i = 0; i < 10; i++) P(tx + r() * 3, ty + 0.5, tz + r() * 3).tile(34).normal().size(1.4f, 4f).col(A(0x3A2A30, 0.7f), A(0x1A1420, 0f)).life(50).vel(r() * 0.1, 0.07, r() * 0.1).spin((float) (rnd() * 6), 0.01f);
                shake(tx, ty, tz, 3f, 20);
            }
            if (age > 16 && age < 96) {
                if (age % 2 == 0) P(tx + r() * 3.5, ty + 0.2, tz + r() * 3.5).tile(35).size(0.2f, 0.05f).col(A(0xFFD060, 1f), A(0xFF5A10, 0f)).life(24).vel(r() * 0.03, f(0.04f, 0.1f), r() * 0.03);
                if (age % 6 == 0) P(tx + r() * 3f, ty + 0.3, tz + r() * 3f).tile(5).size(f(0.6f, 1f), 0.2f).col(A(0xFFD060, 0.9f), A(0xC82A08, 0f)).life(14).vel(0, 0.06, 0);
                if (age % 10 == 0) lavaBlob(tx + r() * 2.5, ty + 0.2, tz + r() * 2.5, r() * 0.06, f(0.2f, 0.32f), r() * 0.06, 0.3f);
                if (age % 3 == 0) P(tx, ty + 0.4, tz).tile(0).flat().size(7f, 7f).col(A(0xFF5A10, 0.25f), A(0xFF5A10, 0f)).life(4);
            }
            return age < 96;
        });
    }

    /** 별 낙하 — 작은 별이 대상 위치로 떨어진다 */
    static void starDrop(double tx, double ty, double tz, float sc) {
        final double sx = tx + 3, sy = ty + 12, sz = tz - 2;
        run(age -> {
            if (age < 8) {
                double t = (age + 1) / 8.0, mx = sx + (tx - sx) * t, my = sy + (ty - sy) * t, mz = sz + (tz - sz) * t;
                P(mx, my, mz).tile(3).size(1.6f * sc).col(A(0xFFF4D8, 1f), A(0xFFF4D8, 1f)).life(2).spin(age * 0.4f, 0);
                P(mx, my, mz).tile(0).size(2.6f * sc).col(A(0xFF5A10, 0.6f), A(0xFF5A10, 0.6f)).life(2);
                P(mx, my, mz).tile(5).size(1f * sc, 0.2f).col(A(0xFFD060, 0.9f), A(0xC82A08, 0f)).life(10);
                P(mx, my, mz).tile(3).size(0.3f, 0.05f).col(A(0xFFF4D8, 1f), A(0x8A9CFF, 0f)).life(12).vel(r() * 0.1, r() * 0.1, r() * 0.1);
                if (age == 0) P(tx, ty + 0.06, tz).tile(4).flat().size(2.5f * sc, 1.5f * sc).col(A(0x8A9CFF, 0.8f), A(0xFFD060, 0.9f)).life(8);
            }
            if (age == 8) {
                P(tx, ty + 0.8, tz).tile(40).size(2f * sc, 5f * sc).col(A(0xFFFFFF, 1f), A(0xFFD060, 0f)).life(7);
                P(tx, ty + 0.08, tz).tile(36).flat().size(0.4f, 5.5f * sc).col(A(0xFFD060, 0.9f), A(0xC82A08, 0f)).life(10);
                P(tx, ty + 0.05, tz).tile(37).flat().normal().size(1f, 3f * sc).col(A(0x140A08, 0.85f), A(0x140A08, 0f)).life(60);
                P(tx, ty + 0.06, tz).tile(39).flat().size(1f, 2.6f * sc).col(A(0xFF5A10, 0.85f), A(0xC82A08, 0f)).life(40).spin((float) (rnd() * 6), 0);
                for (int i = 0; i < 10; i++) {
                    double an = rnd() * Math.PI * 2, sp = f(0.1f, 0.25f);
                    P(tx, ty + 0.4, tz).tile(i % 2 == 0 ? 3 : 35).size(0.35f, 0.05f).col(A(i % 2 == 0 ? 0xFFF4D8 : 0xFFD060, 1f), A(i % 2 == 0 ? 0x8A9CFF : 0xFF5A10, 0f)).life(18).vel(Math.cos(an) * sp, f(0.15f, 0.35f), Math.sin(an) * sp).grav(0.02f);
                }
                shake(tx, ty, tz, 0.9f, 8);
            }
            return age < 8;
        });
    }

    /** 별 참격 — 대상 위치의 작은 충격 */
    static void starHit(double x, double y, double z, double tx, double ty, double tz) {
        P(tx, ty, tz).tile(40).size(1f, 2.6f).col(A(0xFFF4D8, 0.9f), A(0xFFD060, 0f)).life(5);
        P(tx, ty, tz).tile(36).size(0.4f, 2.4f).col(A(0xFFD060, 0.8f), A(0xC82A08, 0f)).life(7);
        for (int i = 0; i < 8; i++) {
            P(tx, ty, tz).tile(i % 2 == 0 ? 3 : 35).size(0.25f, 0.04f).col(A(i % 2 == 0 ? 0xFFF4D8 : 0xFFD060, 1f), A(i % 2 == 0 ? 0x8A9CFF : 0xFF5A10, 0f)).life(14)
                    .vel(r() * 0.25, f(0.05f, 0.25f), r() * 0.25).grav(0.015f);
        }
        shake(tx, ty, tz, 0.4f, 4);
    }

    /** 쌍둥이 교차 — 태양 구와 달 구가 서로 반대로 돈다 */
    static void twinDance(double x, double y, double z, double yaw) {
        final double R = 4.5;
        run(age -> {
            float g = Math.min(1f, age / 3f) * Math.min(1f, (24 - age) / 6f);
            double as = age * 0.45, am = -age * 0.45 + Math.PI;
            // 태양 구 / 달 구
            P(x + Math.cos(as) * 2.0, y + 1.4, z + Math.sin(as) * 2.0).tile(233).size(2.2f * g).col(A(0xFFD060, 1f), A(0xFFD060, 1f)).life(2).spin(age * 0.1f, 0);
            P(x + Math.cos(am) * 2.0, y + 1.4, z + Math.sin(am) * 2.0).tile(241).size(2f * g).col(A(0xC8E0F8, 1f), A(0xC8E0F8, 1f)).life(2).normal();
            if (age % 2 == 0) {
                // 태양 잔영(금) / 달 잔영(빙청)
                P(x + Math.cos(as) * 2.0, y + 1.4, z + Math.sin(as) * 2.0).tile(5).size(0.5f, 0.1f).col(A(0xFFD060, 0.9f), A(0xFF7A20, 0f)).life(10);
                P(x + Math.cos(am) * 2.0, y + 1.4, z + Math.sin(am) * 2.0).tile(55).size(0.3f, 0.1f).col(A(0xEAF4FF, 1f), A(0xA8D8FF, 0f)).life(14).spin(0, 0.2f);
            }
            if (age == 1 || age == 6 || age == 11) {
                boolean sun = age != 6;
                int c0 = sun ? 0xFFD060 : 0xEAF4FF, c1 = sun ? 0xFF7A20 : 0xA8D8FF;
                for (int i = 0; i < 16; i++) { // 원형 빔
                    double an = yaw + i * Math.PI / 8.0 * (sun ? 1 : -1);
                    double nx = -Math.sin(an), nz = Math.cos(an);
                    P(x + nx * R * 0.6, y + 1.1, z + nz * R * 0.6).tile(24).plane(nx, 0, nz).size(1.6f, 2.2f).col(A(c0, 0.9f), A(c1, 0f)).life(6).delay(i / 4).spin((float) an, 0);
                    P(x + nx * R * 0.85, y + 0.4, z + nz * R * 0.85).tile(sun ? 5 : 55).size(0.6f, 0.1f).col(A(c0, 0.9f), A(c1, 0f)).life(14).vel(nx * 0.06, 0.06, nz * 0.06).delay(i / 4);
                }
                P(x, y + 0.07, z).tile(36).flat().size(0.5f, (float) (R * 2.2f)).col(A(c0, 0.8f), A(c1, 0f)).life(10);
                if (!sun) P(x, y + 0.05, z).tile(56).flat().size(1f, (float) (R * 2)).col(A(0xEAF4FF, 0.7f), A(0xA8D8FF, 0f)).life(60);
                else P(x, y + 0.05, z).tile(37).flat().normal().size(1f, (float) (R * 1.6f)).col(A(0x1A0E08, 0.6f), A(0x1A0E08, 0f)).life(60);
                shake(x, y, z, 0.5f, 4);
            }
            if (age == 16) {
                // 교차 대폭발
                P(x, y + 2.6, z).tile(233).size(1f, 6f).col(A(0xFFD060, 1f), A(0xFF7A20, 0f)).life(12).spin(0, 0.1f);
                P(x, y + 2.6, z).tile(241).size(1f, 5f).col(A(0xEAF4FF, 0.9f), A(0xA8D8FF, 0f)).life(12).normal();
                P(x, y + 2.6, z).tile(40).size(3f, 8f).col(A(0xFFFFFF, 1f), A(0xFFD060, 0f)).life(8);
                for (int i = 0; i < 2; i++) P(x, y + 0.08, z).tile(36).flat().size(0.5f, 11.7f + i * 2).col(A(i == 0 ? 0xFFD060 : 0xA8D8FF, 0.9f), A(i == 0 ? 0xFF7A20 : 0x3A5A8A, 0f)).life(14 + i * 3).delay(i * 2);
                for (int i = 0; i < 24; i++) {
                    double an = rnd() * Math.PI * 2, sp = f(0.15f, 0.35f);
                    boolean sun = i % 2 == 0;
                    P(x, y + 1.5, z).tile(sun ? 5 : 53).size(0.5f, 0.1f).col(A(sun ? 0xFFD060 : 0xEAF4FF, 1f), A(sun ? 0xFF7A20 : 0xA8D8FF, 0f)).life(18).vel(Math.cos(an) * sp, f(-0.05f, 0.2f), Math.sin(an) * sp).drag(0.92f);
                }
                shake(x, y, z, 1.6f, 12);
            }
            return age < 24;
        });
    }

}
