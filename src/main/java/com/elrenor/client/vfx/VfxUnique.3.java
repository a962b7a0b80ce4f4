package com.elrenor.client.vfx;

/**
 * 各独一无二奥义的专属视觉特效。
 */
public final class VfxUnique {

    // ═══════════════ 血刺一斩 · 鲜血刺柱 ═══════════════
    /** 于落点穿刺喷发尖锐血柱；血柱持续向上喷 + 地面血环扩散。 */
    static void bloodSpike(double cx, double cy, double cz) {
        run(new VfxManager.Ticker() {
            @Override public boolean tick(int age) {
                // 0) 地面血环 + 闪烁立管 —— 瞬间出现
                if (age == 0) {
                    P(cx, cy + 0.06, cz).tile(43).flat().normal().size(0.30F, 2.6F)
                            .col(A(0xC81A20, 0.95F), A(0x3A0408, 0.0F)).life(40);
                    P(cx, cy + 0.07, cz).tile(4).flat().size(2.6F, 1.6F)
                            .col(A(0xFF4A40, 0.9F), A(0xFF1A20, 0.8F)).life(6);
                }
                // 1) 蓄力：地表升起血丝
                if (age < 5 && age % 2 == 0) {
                    double rr = 0.8;
                    P(cx + r() * rr, cy + 0.15, cz + r() * rr).tile(18).size(0.20F, 0.05F)
                            .col(A(0xFF4A40, 0.9F), A(0xC81A20, 0.0F)).life(8)
                            .vel(0, 0.04, 0);
                }
                // 2) 主血柱喷发（5刻后，鲜血持续向上冲）
                if (age == 5) {
                    bloodLance(cx, cy - 0.3, cz, 3.2F, 1.8F, 18);
                    // 2条小血柱从地表四散喷出
                    for (int i = 0; i < 2; i++) {
                        double ang = rnd() * Math.PI * 2;
                        double rr = 0.6;
                        bloodLance(cx + Math.cos(ang) * rr, cy - 0.3, cz + Math.sin(ang) * rr, 2.2F, 1.3F, 16);
                    }
                    // 闪电斩穿过血柱
                    P(cx, cy + 1.0, cz).tile(40).size(1.2F, 3.5F)
                            .col(A(0xFFD0C0, 0.9F), A(0xFF1A20, 0.0F)).life(6);
                    // 血雾向外炸
                    for (int i = 0; i < 14; i++) {
                        P(cx, cy + 0.5, cz).tile(i % 2 == 0 ? 10 : 44).size(0.30F, 0.12F)
                                .col(A(0xC81A20, 1.0F), A(0x3A0408, 0.8F)).life(24)
                                .vel(r() * 0.25, f(0.30F, 0.60F), r() * 0.25).grav(0.04F);
                    }
                    shake(cx, cy, cz, 0.7F, 6);
                }
                return age < 5;   // 血柱本身已在 bloodLance 内自管
            }
        });
    }

    // ═══════════════ 血刃命中 ═══════════════
    /** 血刃命中闪：在目标身上炸开。 */
    static void bloodHit(double fx, double fy, double fz, double tx, double ty, double tz) {
        P(tx, ty, tz).tile(44).size(0.8F, 1.8F).col(A(0xFF4A40, 0.95F), A(0xC81A20, 0.0F)).life(7);
        P(tx, ty, tz).tile(5).size(0.8F, 0.2F).col(A(0xFF1A20, 0.9F), A(0x3A0408, 0.0F)).life(10)
                .vel(0, 0.06, 0);
        for (int i = 0; i < 8; i++) {
            P(tx, ty, tz).tile(10).size(0.20F, 0.08F).col(A(0xC81A20, 1.0F), A(0x3A0408, 0.8F)).life(18)
                    .vel(r() * 0.18, f(0.05F, 0.20F), r() * 0.18).grav(0.035F);
        }
    }

    // ═══════════════ 猩红舞斩 · 华丽盛宴舞 ═══════════════
    /** 舞阶：冲刺/回转/裁决的高度。 */
    static double danceH(int age) {
        if (age < 6) return 1.9 * Math.sin(age / 6.0 * Math.PI / 2.0);
        if (age < 22) return 1.9;
        return Math.max(0.0, 1.9 - (age - 22) * (age - 22) * 0.12);
    }

    /** 猩红舞斩：红莲起舞 —— 长刺入地、升空华丽回转横斩、佩佩尔裁决。 */
    static void scarletDance(double cx, double cy, double cz, double yaw) {
        run(new VfxManager.Ticker() {
            @Override public boolean tick(int age) {
                double h = cy + danceH(age) + 1.0;   // 1m起半步
                // 1) 启动：地表突起长刺 + 樱花涌出
                if (age == 0) {
                    P(cx, cy + 0.06, cz).tile(36).flat().size(0.4F, 4.0F)
                            .col(A(0xFF4A2A, 0.9F), A(0x5A0A14, 0.0F)).life(10);
                    for (int i = 0; i < 20; i++) {
                        P(cx, cy + 0.3, cz).tile(17).size(0.30F, 0.15F)
                                .col(A(i % 4 == 0 ? 0xFFE8E0 : 0xFF6A5A, 1.0F), A(0xFF4A2A, 0.0F)).life(30)
                                .vel(r() * 0.3, f(0.05F, 0.30F), r() * 0.3).drag(0.90F).spin((float) (rnd() * 6), 0.2F);
                    }
                }
                // 2) 升空：樱花绕身旋起
                if (age < 26) {
                    for (int i = 0; i < 3; i++) {
                        P(cx, h - 0.6 + r(), cz).tile(17).size(0.28F, 0.15F)
                                .col(A(i == 0 ? 0xFFE8E0 : 0xFF6A5A, 1.0F), A(0xFF4A2A, 0.0F)).life(18)
                                .orbit(cx, cz, rnd() * 6.28, f(1.2F, 4.0F), 0.35, 0.02, f(-0.02F, 0.02F))
                                .spin((float) (rnd() * 6), 0.2F);
                    }
                }
                // 3) 华丽回转横斩：每2刻一斩，围绕身体一圈
                if (age >= 5 && age <= 21 && (age - 5) % 2 == 0) {
                    int n = (age - 5) / 2;                 // 第几斩
                    double ang = yaw + n * 2.4 + r() * 0.4;
                    double rr = f(1.2F, 2.6F);             // 远离身体的华丽刀弧
                    double sx = cx + Math.cos(ang) * rr, sz = cz + Math.sin(ang) * rr;
                    double sy = h - 0.6 + r() * 0.8;
                    double px = -Math.sin(ang), pz = Math.cos(ang);

                    // 横斩：以切线方向为法线立起的刀扇，随机倾角
                    float fl = (float) (rnd() * Math.PI * 2);
                    P(sx, sy, sz).tile(24).plane(px, r() * 0.6, pz).size(2.6F, 4.2F)
                            .col(A(0xFFE8E0, 1.0F), A(0xFF4A2A, 0.0F)).life(6).spin(fl, 0F);
                    P(sx, sy, sz).tile(24).plane(px, r() * 0.6, pz).size(2.8F, 4.6F)
                            .col(A(0xFF4A2A, 0.8F), A(0x5A0A14, 0.0F)).life(8).spin(fl + 0.2F, 0F);
                    P(sx, sy, sz).tile(40).size(0.6F, 1.8F)
                            .col(A(0xFFE8E0, 0.9F), A(0xFF4A2A, 0.0F)).life(4);
                    // 横斩斩气
                    for (int i = 0; i < 5; i++) {
                        P(sx, sy, sz).tile(i % 2 == 0 ? 17 : 10).size(0.25F, 0.1F)
                                .col(A(0xFF6A5A, 1.0F), A(0x5A0A14, 0.0F)).life(20)
                                .vel(r() * 0.25, f(-0.05F, 0.15F), r() * 0.25).grav(0.01F)
                                .spin((float) (rnd() * 6), 0.2F);
                    }
                    if ((age - 5) % 6 == 4) shake(cx, cy, cz, 0.5F, 4);
                }
                // 4) 佩佩尔裁决：巨刃 + 樱花/裙摆炸开
                if (age == 26) {
                    scarletBloom(cx, cy, cz, 1.0F);
                }
                return age < 26;
            }
        });
    }

    /** 佩佩尔终斩 / 裁决：通天巨刃、于身周炸开的樱花与裙摆。 */
    static void scarletBloom(double cx, double cy, double cz, float wt) {
        run(new VfxManager.Ticker() {
            @Override public boolean tick(int age) {
                // 0) 身周两圈樱花铺地炸开
                if (age == 0) {
                    for (int gi = 0; gi < 2; gi++) {          // 两层、交错排列
                        for (int i = 0; i < 8; i++) {
                            double ang = i * Math.PI / 4 + gi * Math.PI / 8;
                            float dd = (gi == 0 ? 2.2F : 1.2F) * wt;
                            P(cx + Math.cos(ang) * dd, cy + 0.08 + gi * 0.02, cz + Math.sin(ang) * dd).tile(17).flat()
                                    .size(0.5F * wt, (gi == 0 ? 3.6F : 2.4F) * wt).col(A(gi == 0 ? 0xFF6A5A : 0xFFA090, 1.0F),
                                    A(0xFF4A2A, 0.0F)).life(30 + gi * 4).spin((float) (ang + Math.PI / 2), 0F).fadeIn(0.1F);
                            P(cx + Math.cos(ang) * dd, cy + 0.30, cz + Math.sin(ang) * dd).tile(0).size(1.2F * wt, 0.4F)
                                    .col(A(0xFF4A2A, 0.5F), A(0xFF4A2A, 0.0F)).life(20);
                        }
                    }
                    P(cx, cy + 0.10, cz).tile(0).flat().size(1.0F * wt, 2.0F * wt)
                            .col(A(0xFFE8E0, 0.9F), A(0xFF4A2A, 0.0F)).life(14);
                }
                // 1) 8刻 —— 通天巨刃触地拔起
                if (age == 8) {
                    P(cx, cy + 1.0, cz).tile(40).size(2.0F * wt, 7.0F * wt)
                            .col(A(0xFFE8E0, 1.0F), A(0xFF4A2A, 0.0F)).life(8);          // 中央闪斩
                    for (int i = 0; i < 3; i++) {
                        P(cx, cy + 0.10, cz).tile(36).flat().size(0.5F, (9.0F + i * 2.5F) * wt)
                                .col(A(i == 1 ? 0xFF6A5A : 0xFF4A2A, 0.9F),
                                        A(0x5A0A14, 0.0F)).life(12 + i * 4).delay(i * 2);
                    }
                    // 2) 地面升起的尘雾
                    for (int i = 0; i < (int) (14F * wt) + 3; i++) {
                        P(cx + r() * 2.0 * wt, cy + 0.3, cz + r() * 2.0 * wt).tile(34).normal().size(1.2F * wt, 3.6F * wt)
                                .col(A(0xFF4A2A, 0.6F), A(0x5A0A14, 0.0F)).life(40)
                                .vel(r() * 0.06, f(0.06F, 0.14F) * wt, r() * 0.06).spin((float) (rnd() * 6), 0.02F);
                    }
                    // 3) 裙摆纱爆开向外转
                    for (int i = 0; i < (int) (40 * wt) + 6; i++) {
                        double ang = rnd() * Math.PI * 2;
                        double sp = f(0.10F, 0.35F) * wt;
                        P(cx, cy + 0.5, cz).tile(i % 3 == 0 ? 10 : 17).size(0.35F, 0.12F)
                                .col(A(i % 5 == 0 ? 0xFFE8E0 : 0xFF6A5A, 1.0F), A(0x5A0A14, 0.0F)).life(30)
                                .vel(Math.cos(ang) * sp, f(0.15F, 0.50F) * wt, Math.sin(ang) * sp).grav(0.02F)
                                .spin((float) (rnd() * 6), 0.2F);
                    }
                    P(cx, cy + 0.05, cz).tile(37).flat().normal().size(1.0F, 6F * wt)
                            .col(A(0x3A0A10, 0.7F), A(0x3A0A10, 0.0F)).life(80);   // 血池定格4s
                    shake(cx, cy, cz, 1.6F * wt, 12);
                }
                // 4) 持续向上飘散的余雾
                if (age > 8 && age < 50 && age % 4 == 0) {
                    P(cx + r() * 3.0 * wt, cy + 0.2, cz + r() * 3.0 * wt).tile(6)
                            .size(0.6F * wt, 1.4F * wt).col(A(0xFF4A2A, 0.4F), A(0x5A0A14, 0.0F)).life(30).vel(0, 0.03, 0);
                }
                return age < 50;
            }
        });
    }

    /** 猩红剑命中：剑身立在目标位，朝向飞行方向。 */
    static void scarletHit(double x, double y, double z, double tx, double ty, double tz) {
        // 命中闪沿飞行方向的立身光刃
        double dx0 = tx - x;
        double dz0 = tz - z;
        double l = Math.sqrt(dx0 * dx0 + dz0 * dz0) + 1E-4;
        float fl = (float) (rnd() * Math.PI * 2);
        P(tx, ty, tz).tile(24).plane(dx0 / l, 0, dz0 / l).size(1.4F, 2.4F)
                .col(A(0xFFE8E0, 1.0F), A(0xFF4A2A, 0.0F)).life(6).spin(fl, 0F);
        for (int i = 0; i < 6; i++) {
            P(tx, ty, tz).tile(i % 2 == 0 ? 17 : 10).size(0.22F, 0.08F)
                    .col(A(0xFF6A5A, 1.0F), A(0x5A0A14, 0.0F)).life(18)
                    .vel(r() * 0.15, f(0.02F, 0.12F), r() * 0.15).grav(0.01F).spin((float) (rnd() * 6), 0.2F);
        }
    }

}
