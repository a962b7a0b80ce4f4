package com.elrenor.client.vfx;

/**
 * 专属技能的粒子特效,持续部分由 Ticker 逐刻驱动。
 */
public final class VfxUnique {

    // ---------------- matriarchBloom ----------------
    // 从施法者到目标沿地面铺一串灵芝,目标处生成一圈灵芝与持续的孢子雾。
    static void matriarchBloom(double x, double y, double z, double tx, double ty, double tz) {
        final double gy = ty - 0.1, R = 4.0;
        // 沿施法者到目标的方向逐格铺灵芝
        double dx = tx - x, dz = tz - z, l = Math.sqrt(dx * dx + dz * dz) + 1e-3;
        for (int i = 1; i < (int) l; i++) {
            P(x + dx / l * i, y + 0.05, z + dz / l * i).tile(262).flat().size(1.4f)
                    .col(A(0x60F0D0, 0.8f), A(0x1E5A4A, 0)).life(40).spin((float) (rnd() * 6), 0).delay(i);
        }
        // 目标处一圈大灵芝
        for (int i = 0; i < 8; i++) {
            double an = i * Math.PI / 4;
            P(tx + Math.cos(an) * R * 0.5, gy + 0.05, tz + Math.sin(an) * R * 0.5).tile(262).flat().size(3.6f)
                    .col(A(0x60F0D0, 0.7f), A(0x1E5A4A, 0)).life(140).spin((float) an, 0).fadeIn(0.05f);
        }
        mushRing(tx, gy, tz, R, 9, 1.1f, 120);
        run(new VfxManager.Ticker() {
            public boolean tick(int a) {
                float g = Math.min(1, a / 8f) * Math.min(1, (120 + 10 - a) / 12f);
                // 中心主体:两层叠加,随 g 淡入淡出
                P(tx, gy + 1.6 * g, tz).tile(325).upright().size(3.4f * g)
                        .col(A(0x3AA890, 1f), A(0x3AA890, 1f)).life(2).normal();
                P(tx, gy + 1.6 * g, tz).tile(325).upright().size(3.6f * g)
                        .col(A(0x60F0D0, 0.3f), A(0x60F0D0, 0.3f)).life(2);
                // 孢子雾
                if (a % 3 == 0) {
                    double an = rnd() * Math.PI * 2;
                    double rr = Math.sqrt(rnd()) * R;
                    P(tx + Math.cos(an) * rr, gy + 0.6 + rnd(), tz + Math.sin(an) * rr).tile(34).normal()
                            .size(1.4f, 2.8f).col(A(0x2E6A58, 0.4f * g), A(0x1A3A30, 0)).life(36)
                            .vel(r() * 0.02, 0.01, r() * 0.02).fadeIn(0.3f);
                }
                // 上浮光点
                if (a % 2 == 0) {
                    double an = rnd() * Math.PI * 2;
                    double rr = Math.sqrt(rnd()) * R;
                    P(tx + Math.cos(an) * rr, gy + 0.2, tz + Math.sin(an) * rr).tile(1).size(0.18f, 0.05f)
                            .col(A(rnd() < 0.3 ? 0xFF8AD8 : 0x60F0D0, 1f), A(0x60F0D0, 0)).life(34)
                            .vel(r() * 0.02, f(0.02f, 0.05f), r() * 0.02);
                }
                // 每 20 刻一次地面波纹 + 孢子爆发
                if (a > 0 && a % 20 == 0 && a <= 120) {
                    P(tx, gy + 0.08, tz).tile(36).flat().size(0.5f, 8.8f).col(A(0x60F0D0, 0.8f), A(0x1E5A4A, 0)).life(14);
                    sporeBurst(tx, gy + 2.4, tz, 0.6f);
                }
                if (a == 1) sporeBurst(tx, gy + 1.0, tz, 1.6f);
                return a < 130;
            }
        });
    }

    // ---------------- matriarchHit ----------------
    static void matriarchHit(double x, double y, double z, double tx, double ty, double tz) {
        // 3 道平行的斜向抓痕
        double dx = tx - x, dz = tz - z, l = Math.sqrt(dx * dx + dz * dz) + 1e-4;
        double sx = -dz / l, sz = dx / l;           // 垂直方向
        for (int k = -1; k <= 1; k++) {
            double ox = sx * k * 0.2, oz = sz * k * 0.2;
            B(tx + ox - sx * 0.1, ty + 0.6, tz + oz - sz * 0.1, tx + ox + sx * 0.1, ty - 0.6, tz + oz + sz * 0.1)
                    .width(0.08f).col(A(0x60F0D0, 0.95f)).life(5);
        }
        for (int i = 0; i < 5; i++)
            P(tx, ty, tz).tile(1).size(0.18f, 0.05f).col(A(i % 2 == 0 ? 0xFF8AD8 : 0x60F0D0, 1f), A(0x60F0D0, 0))
                    .life(20).vel(r() * 0.15, f(0.02f, 0.1f), r() * 0.15).drag(0.92f);
    }

    // ---------------- lightLance ----------------
    // 光矛从高处落下,第 fall 刻着地:光柱、闪光、地面光圈与碎点,并震屏。
    static void lightLance(double x, double gy, double z, float big, final int fall) {
        run(new VfxManager.Ticker() {
            public boolean tick(int a) {
                if (a < fall) {
                    // 下落中的光矛:两片十字交叉 + 尾迹
                    double hy = gy + 1.6 * big + (fall - a) * 2.2;
                    P(x, hy, z).tile(316).axes(0.5 * big, 0, 0, 0, -1.6 * big, 0).size(1f)
                            .col(A(0xFFF8E0, 1f), A(0xFFF8E0, 1f)).life(2);
                    P(x, hy, z).tile(316).axes(0, 0, 0.5 * big, 0, -1.6 * big, 0).size(1f)
                            .col(A(0xFFD060, 0.7f), A(0xFFD060, 0.7f)).life(2);
                    P(x, hy + 1.5 * big, z).tile(23).stretch(4f).size(0.6f * big, 0.1f)
                            .col(A(0xFFF8E0, 0.8f), A(0xFFD060, 0)).life(6).vel(0, 0.6, 0);
                }
                if (a == fall) {
                    // 着地
                    P(x, gy + 1.6 * big, z).tile(316).axes(0.5 * big, 0, 0, 0, -1.6 * big, 0).size(1f)
                            .col(A(0xFFF8E0, 1f), A(0xFFD060, 0)).life(20);
                    P(x, gy + 0.8, z).tile(40).size(1.5f * big, 4f * big)
                            .col(A(0xFFF8E0, 1f), A(0xFFD060, 0)).life(7);
                    P(x, gy + 1.4, z).tile(231).size(1f, 3.5f * big)
                            .col(A(0xFFF8E0, 1f), A(0xFFD060, 0)).life(12);
                    // 地面光圈
                    P(x, gy + 0.07, z).tile(36).flat().size(0.4f, 3.5f * big)
                            .col(A(0xFFD060, 0.9f), A(0xBFE8FF, 0)).life(12);
                    // 碎点飞散
                    for (int i = 0; i < 8; i++)
                        P(x, gy + 0.5, z).tile(i % 2 == 0 ? 226 : 2).size(0.3f, 0.05f)
                                .col(A(0xFFF8E0, 1f), A(0xFFD060, 0)).life(20)
                                .vel(r() * 0.25, f(0.05f, 0.25f), r() * 0.25).drag(0.9f);
                    shake(x, gy, z, 0.6f * big, 6);
                }
                return a < fall;
            }
        });
    }

    // ---------------- seraphJudgment ----------------
    static void seraphJudgment(double x, double y, double z, double tx, double ty, double tz, final double yaw) {
        final double gy = ty - 0.8;
        // 目标上空两层旋转光环 + 地面法阵
        P(tx, gy + 10, tz).tile(230).flat().size(2, 5).col(A(0xFFD060, 1f), A(0xFFF8E0, 0)).life(30).spin(0, 0.06f).fadeIn(0.1f);
        P(tx, gy + 10, tz).tile(233).flat().size(2, 4).col(A(0xFFF8E0, 0.8f), A(0xFFD060, 0)).life(30).spin(0, -0.04f).fadeIn(0.1f);
        P(tx, gy + 0.05, tz).tile(246).flat().size(4, 5).col(A(0xFFD060, 0.9f), A(0xFFF8E0, 0)).life(30).spin(0, 0.05f);
        // 施法者身后的光翼,朝向随 yaw
        double fx = -Math.sin(yaw), fz = Math.cos(yaw);
        P(x - fx * 0.5, y + 1.6, z - fz * 0.5).tile(236).axes(fz * 2.2, 0, -fx * 2.2, 0, 1.6, 0).size(1f)
                .col(A(0xFFF8E0, 0.8f), A(0xFFD060, 0)).life(22).fadeIn(0.2f);
        lightLance(tx, gy, tz, 2.2f, 8);   // 中央光矛
        run(new VfxManager.Ticker() {
            public boolean tick(int a) {
                // 中央光矛着地后的光柱,逐渐收窄
                if (a >= 8 && a < 22) {
                    float g = Math.min(1f, (22 - a) / 6f);
                    P(tx, gy + 5, tz).tile(211).upright().size(2.4f * g, 10f)
                            .col(A(0xFFF8E0, 0.7f), A(0xFFF8E0, 0.7f)).life(2);
                    P(tx, gy + 5, tz).tile(0).upright().size(3.4f * g, 11f)
                            .col(A(0xFFD060, 0.25f), A(0xFFD060, 0.25f)).life(2);
                    if (a % 2 == 0)
                        P(tx + r() * 1.5, gy + rnd() * 2, tz + r() * 1.5).tile(1).size(0.18f, 0)
                                .col(A(0xFFF8E0, 1f), A(0xFFD060, 0)).life(16).vel(0, 0.15, 0);
                }
                // 周围三支小光矛,间隔 3 刻依次落下
                if (a == 10 || a == 13 || a == 16) {
                    int i = (a - 10) / 3;
                    double an = i * Math.PI * 2 / 3 + yaw;
                    lightLance(tx + Math.cos(an) * 2.2, gy, tz + Math.sin(an) * 2.2, 1f, 5);
                }
                if (a == 8) {   // 施法者身上光点上升
                    for (int i = 0; i < 8; i++)
                        P(x, y + 0.5 + rnd() * 1.5, z).tile(20).size(0.25f, 0.05f)
                                .col(A(0xBFE8FF, 1f), A(0xFFD060, 0)).life(18)
                                .vel(r() * 0.05, 0.06, r() * 0.05);
                }
                return a < 22;
            }
        });
    }

    // ---------------- seraphHit ----------------
    // 命中:沿攻击方向的短光线 + 闪光
    static void seraphHit(double x, double y, double z, double tx, double ty, double tz) {
        double dx = tx - x, dz = tz - z, l = Math.sqrt(dx * dx + dz * dz) + 1e-4;
        dx /= l; dz /= l;
        B(tx - dx * 0.8, ty, tz - dz * 0.8, tx + dx * 1.4, ty, tz + dz * 1.4).width(0.2f).col(A(0xFFD060, 0.8f)).life(5);
        B(tx - dx * 0.8, ty, tz - dz * 0.8, tx + dx * 1.4, ty, tz + dz * 1.4).width(0.06f).col(A(0xFFF8E0, 1f)).life(4);
        P(tx, ty, tz).tile(231).size(0.6f, 1.4f).col(A(0xFFF8E0, 0.9f), A(0xFFD060, 0)).life(7);
    }

    // ---------------- archmageCircle ----------------
    // 脚下两层反向旋转的法阵,头顶悬浮法球与环绕符文
    static void archmageCircle(double x, double y, double z, final double yaw) {
        P(x, y + 0.05, z).tile(246).flat().size(3, 5).col(A(0xD070FF, 0.95f), A(0x5A2090, 0)).life(40).spin(0, 0.08f).fadeIn(0.1f);
        P(x, y + 0.06, z).tile(246).flat().size(6, 9).col(A(0xFFD870, 0.6f), A(0x5A2090, 0)).life(46).spin(0, -0.05f).fadeIn(0.1f);
        run(new VfxManager.Ticker() {
            public boolean tick(int a) {
                float g = Math.min(1f, a / 5f) * Math.min(1f, (40 - a) / 8f);
                P(x, y + 3f + Math.sin(a * 0.15) * 0.1, z).tile(324).size(1.8f * g)   // 法球,上下轻微浮动
                        .col(A(0xF0E2C0, 1f), A(0xF0E2C0, 1f)).life(2).normal();
                P(x, y + 3f, z).tile(0).size(3f * g).col(A(0xD070FF, 0.4f), A(0xD070FF, 0.4f)).life(2);
                if (a < 30 && a % 2 == 0) {    // 绕法球旋转的符文
                    double an = a * 0.5;
                    P(x, y + 3f, z).tile(323).normal().size(0.5f, 0.35f).col(A(0xF0E2C0, 1f), A(0xF0E2C0, 0)).life(30).orbit(x, z, an, 0.6, 0.18, 0.12, -0.06).spin((float) an, 0.2f);
                }
                if (a % 3 == 0) {
                    double an = rnd() * Math.PI * 2, rr = f(2f, 4.2f);
                    P(x + Math.cos(an) * rr, y + 0.1, z + Math.sin(an) * rr)
                            .tile(i(a) ? 247 : 12 + ri(4)).size(0.35f, 0.05f)
                            .col(A(0xFFD870, 1f), A(0xD070FF, 0)).life(26).vel(0, 0.07, 0);
                }
                if (a == 6 || a == 12)
                    P(x, y + 0.08, z).tile(36).flat().size(0.4f, a == 6 ? 4.6f : 8.4f).col(A(0xD070FF, 0.8f), A(0x5A2090, 0)).life(10);
                return a < 40;
            }
        });
    }

    static void archmageJail(double tx, double ty, double tz) {
        double gy = ty - 0.9;
        // 三层叠起的旋转光环 + 地面法阵 + 上升符文
        for (int i = 0; i < 3; i++)
            P(tx, gy + 0.3 + i * 0.6, tz).tile(230).flat().size(1.8f, 0.6f).col(A(0xD070FF, 0.9f), A(0x5A2090, 0)).life(12).delay(i).spin(0, 0.3f);
        P(tx, gy + 0.06, tz).tile(246).flat().size(2.4f, 1.6f).col(A(0xFFD870, 0.9f), A(0xD070FF, 0)).life(18);
        for (int i = 0; i < 8; i++)
            P(tx + r() * 0.8, gy + 0.2, tz + r() * 0.8).tile(12 + ri(4)).size(0.3f, 0.05f)
                    .col(A(0xD070FF, 1f), A(0x5A2090, 0)).life(16).vel(0, 0.1, 0);
    }

    // 命中:星芒闪光 + 符文飞散
    static void archmageHit(double x, double y, double z, double tx, double ty, double tz) {
        P(tx, ty, tz).tile(247).size(0.5f, 1.2f).col(A(0xD070FF, 1f), A(0x5A2090, 0)).life(8).spin((float) (rnd() * 6), 0.1f);
        for (int i = 0; i < 6; i++)
            P(tx, ty, tz).tile(12 + ri(4)).size(0.25f, 0.05f).col(A(0xFFD870, 1f), A(0xD070FF, 0)).life(14)
                    .vel(r() * 0.2, r() * 0.2 + 0.05, r() * 0.2).drag(0.9f);
    }

    // 命中效果 + 沿施法方向由近及远依次出现的 6 个小法阵
    static void archmageEcho(double x, double y, double z, double tx, double ty, double tz) {
        archmageHit(x, y, z, tx, ty, tz);
        double dx = tx - x, dz = tz - z, l = Math.sqrt(dx * dx + dz * dz) + 1e-3;
        for (int i = 0; i < 6; i++) {
            double d = 1.2 + i * 0.9;
            P(x + dx / l * d, y + 0.06, z + dz / l * d).tile(246).flat().size(0.4f, 1.1f)
                    .col(A(0xD070FF, 0.9f), A(0x5A2090, 0)).life(14).delay(i).spin(0, 0.2f);
            P(x + dx / l * d, y + 0.3, z + dz / l * d).tile(247).size(0.4f, 0.1f)
                    .col(A(0xFFD870, 1f), A(0xD070FF, 0)).life(12).vel(0, 0.08, 0).delay(i);
        }
    }

    // 共用:竖直裂口,朝向由 (nx, nz) 决定;外辉、暗核、亮边三层叠加
    static void rift(double x, double y, double z, double nx, double nz, float h, int life, float grow) {
        P(x, y, z).tile(0).axes(nz * h * 0.28, 0, -nx * h * 0.28, 0, h * 0.75, 0).size(1f).col(A(0x8A3CFF, 0.9f), A(0x8A3CFF, 0)).life(life);
        P(x, y, z).tile(220).axes(nz * h * 0.40, 0, -nx * h * 0.40, 0, h * 0.60, 0).size(1f).col(A(0x14081E, 1f), A(0x14081E, grow)).life(life).normal();
        P(x, y, z).tile(220).axes(nz * h * 0.46, 0, -nx * h * 0.46, 0, h * 0.66, 0).size(1f).col(A(0xE0B8FF, 0.7f), A(0x8A3CFF, 0)).life(life);
    }

    // ---------------- heraldStep ----------------
    // 施法者身前开裂口并吸入光点,第 20 刻爆发;目标处闪光后连续三道斜斩。
    static void heraldStep(double x, double y, double z, double tx, double ty, double tz, final double yaw) {
        double fx = -Math.sin(yaw), fz = Math.cos(yaw);
        // 身前竖直光线 + 暗色烟雾
        B(x + fx * 0.6, y + 2.6, z + fz * 0.6, x + fx * 0.6, y - 0.2, z + fz * 0.6).width(0.12f).col(A(0xFFFFFF, 1f)).life(4);
        for (int i = 0; i < 16; i++)
            P(x, y + 0.2 + rnd() * 1.8, z).tile(6).normal().size(0.6f, 1.2f).col(A(0x14081E, 0.8f), A(0x14081E, 0))
                    .life(18).vel(r() * 0.12, 0.02, r() * 0.12);
        // 施法者到目标的连线
        B(x, y + 1.0, z, tx, ty, tz).width(0.25f).col(A(0x8A3CFF, 0.6f)).life(6);
        B(x, y + 1.0, z, tx, ty, tz).width(0.07f).col(A(0xFFFFFF, 1f)).life(4);
        run(new VfxManager.Ticker() {
            public boolean tick(int a) {
                if (a < 20) {
                    // 裂口逐渐张开,四周光点被吸向施法者
                    float g = Math.min(1f, (a + 1) / 4f);
                    rift(x + fx * 0.6, y + 1.1, z + fz * 0.6, fx, fz, 2.6f * g, 2, 1f);
                    if (a % 2 == 0) {
                        double an = rnd() * Math.PI * 2;
                        P(x + Math.cos(an) * 4, y + 0.2 + rnd() * 2, z + Math.sin(an) * 4)
                                .tile(i(a) ? 2 : 1).size(0.2f, 0.05f)
                                .col(A(0xE0B8FF, 1f), A(0x8A3CFF, 0)).life(16)
                                .attract(x, y + 1.1, z, 0.06f);
                    }
                }
                if (a == 20) {   // 爆发:闪光、冲击环、地面波纹、碎点,并震屏
                    P(x, y + 1.1, z).tile(40).size(2.5f, 0.2f)
                            .col(A(0xFFFFFF, 1f), A(0x8A3CFF, 0)).life(6);
                    P(x, y + 1.1, z).tile(36).size(4f, 0.3f)
                            .col(A(0x8A3CFF, 0.9f), A(0x14081E, 0)).life(8);
                    P(x, y + 0.08, z).tile(36).flat().size(9f, 0.3f)
                            .col(A(0x8A3CFF, 0.8f), A(0x14081E, 0)).life(10);
                    for (int i = 0; i < 20; i++)
                        P(x, y + 1.1, z).tile(i % 3 == 0 ? 3 : 2).size(0.3f, 0.05f)
                                .col(A(0xE0B8FF, 1f), A(0x8A3CFF, 0)).life(14)
                                .vel(r() * 0.4, r() * 0.3, r() * 0.4).drag(0.88f);
                    shake(x, y, z, 1f, 8);
                }
                if (a == 1) {   // 目标处闪光、暗雾与地面波纹
                    P(tx, ty, tz).tile(40).size(1.5f, 4f)
                            .col(A(0xE0B8FF, 1f), A(0x8A3CFF, 0)).life(7);
                    P(tx, ty, tz).tile(0).normal().size(2f, 4.5f)
                            .col(A(0x14081E, 0.8f), A(0x14081E, 0)).life(12);
                    P(tx, ty - 0.9, tz).tile(36).flat().size(0.4f, 7f)
                            .col(A(0x8A3CFF, 0.9f), A(0x14081E, 0)).life(12);
                    for (int i = 0; i < 24; i++)
                        P(tx, ty, tz).tile(i % 2 == 0 ? 6 : 2).normal().size(0.5f, 1f)
                                .col(A(i % 2 == 0 ? 0x14081E : 0xE0B8FF, 0.8f), A(0x14081E, 0))
                                .life(20).vel(r() * 0.35, r() * 0.2, r() * 0.35).drag(0.9f);
                }
                // 第 2、4、6 刻各一道斜斩,角度与倾斜依次变化
                if (a >= 2 && a <= 6 && a % 2 == 0) {
                    double an = yaw + (a - 4) * 0.9;
                    double cx = -Math.sin(an) * 2.2, cz = Math.cos(an) * 2.2;
                    double dy = (a == 4 ? 0 : a == 2 ? 1 : -1) * 0.8;
                    B(tx - cx, ty + dy, tz - cz, tx + cx, ty - dy, tz + cz).width(0.3f)
                            .col(A(0x8A3CFF, 0.85f)).life(6);
                    B(tx - cx, ty + dy, tz - cz, tx + cx, ty - dy, tz + cz).width(0.09f)
                            .col(A(0xFFFFFF, 1f)).life(5);
                    shake(tx, ty, tz, 0.5f, 3);
                }
                return a < 21;
            }
        });
    }
}
