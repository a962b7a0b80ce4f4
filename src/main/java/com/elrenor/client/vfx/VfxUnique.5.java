package com.elrenor.client.vfx;

public final class VfxUnique {

    static void twinHit(double sx, double sy, double sz, double tx, double ty, double tz) {
        double dx = tx - sx, dz = tz - sz;
        double len = Math.sqrt(dx * dx + dz * dz) + 1e-4;
        dx /= len; dz /= len;
        // 双星交错：两片星芒在同一平面内以不同角度交叉
        P(tx, ty, tz).tile(24).plane(dx, 0, dz).size(1.8f, 3.0f)
                .col(A(0xFFD060, 0.95f), A(0xFF7A20, 0f)).life(8).spin(0.8f, 0f);
        P(tx, ty, tz).tile(24).plane(dx, 0, dz).size(1.8f, 3.0f)
                .col(A(0xEAF4FF, 0.95f), A(0xA8D8FF, 0f)).life(8).spin(2.3415928f, 0f);
        // 双芒闪爆
        P(tx, ty, tz).tile(40).size(0.6f, 1.6f).col(A(0xFFFFFF, 0.9f), A(0xFFD060, 0f)).life(5);
        // 双色错落飞小星
        for (int i = 0; i < 8; i++) {
            P(tx, ty, tz).tile(i % 2 == 0 ? 35 : 55).size(0.2f, 0.04f)
                    .col(A(i % 2 == 0 ? 0xFFD060 : 0xEAF4FF, 1f), A(i % 2 == 0 ? 0xFF7A20 : 0xA8D8FF, 0f))
                    .life(14).vel(r() * 0.15, f(0.02f, 0.12f), r() * 0.15);
        }
    }

    /** 电弧：从 A 到 B 的锯齿闪电 */
    static void zap(double x0, double y0, double z0, double x1, double y1, double z1,
                    float thick, int life) {
        VfxBeam m = B(x0, y0, z0, x1, y1, z1).width(thick).jag(0.5f, 10)
                .col(A(0x8AC8FF, 1f)).life(life);
        B(x0, y0, z0, x1, y1, z1).width(thick * 0.4f).follow(m)
                .col(A(0xF0F8FF, 1f)).life(life - 1);
        B(x0, y0, z0, x1, y1, z1).width(thick * 3f).follow(m)
                .col(A(0x8AC8FF, 0.2f)).life(life);
    }

    static void thunderThrow(double sx, double sy, double sz, double tx, double ty, double tz,
                             double yaw, double pitch) {
        final double x = sx, y = sy + 1.5, z = sz;
        // 归一化飞行方向
        final double dx = tx - x, dy = ty - y, dz = tz - z;
        final double len = Math.sqrt(dx * dx + dy * dy + dz * dz) + 1e-3;
        final double ux = dx / len, uy = dy / len, uz = dz / len;

        run(new VfxManager.Ticker() {
            double px = x, py = y, pz = z;
            @Override public boolean tick(int age) {
                if (age < 6) {
                    // 弹体沿飞行路径前进
                    double t0 = (age + 1) / 6.0;
                    double nx = x + dx * t0, ny = y + dy * t0, nz = z + dz * t0;
                    // 横向轴：与飞行方向垂直的水平方向
                    double ax = -uz, az = ux;
                    double alen = Math.sqrt(ax * ax + az * az) + 1e-3;
                    P(nx, ny, nz).tile(316)
                            .axes(ax / alen * 0.6, 0, az / alen * 0.6,
                                    ux * 1.8, uy * 1.8, uz * 1.8)
                            .size(1.0f).col(A(0xF0F8FF, 1f), A(0xF0F8FF, 1f)).life(2);
                    P(nx, ny, nz).tile(316)
                            .axes(0, 0.6, 0, ux * 1.8, uy * 1.8, uz * 1.8)
                            .size(1.0f).col(A(0x8AC8FF, 0.8f), A(0x8AC8FF, 0.8f)).life(2);
                    // 弹体内核
                    P(nx, ny, nz).tile(0).size(2f).col(A(0x8AC8FF, 0.6f), A(0x8AC8FF, 0.6f)).life(2);
                    // 沿途电弧串
                    zap(px, py, pz, nx, ny, nz, 0.15f, 5);
                    px = nx; py = ny; pz = nz;
                }
                if (age == 6) {
                    // ---- 命中：天罚雷柱 ----
                    double lx = tx, ly = ty, lz = tz;
                    // 云端多道电弧坠地
                    zap(lx + r2(), ly + 14, lz + r2(), lx, ly, lz, 0.5f, 9);
                    zap(lx + r2() * 2, ly + 14, lz + r2() * 2, lx, ly, lz, 0.25f, 7);
                    // 落点：巨型星芒 + 双层冲击波
                    P(lx, ly + 0.5, lz).tile(40).size(3f, 7f)
                            .col(A(0xF0F8FF, 1f), A(0x8AC8FF, 0f)).life(7);
                    for (int i = 0; i < 2; i++) {
                        P(lx, ly + 0.08, lz).tile(36).flat().size(0.5f, 7f + i * 2)
                                .col(A(0x8AC8FF, 0.9f), A(0x3A5AA8, 0f)).life(12 + i * 3).delay(i * 2);
                    }
                    P(lx, ly + 0.05, lz).tile(37).flat().normal()
                            .size(1f, 3.5f).col(A(0x101420, 0.8f), A(0x101420, 0f)).life(80);
                    // 地面分叉电弧游走
                    for (int i = 0; i < 8; i++) {
                        double a = rnd() * Math.PI * 2.0, d = f(1.5f, 3.5f);
                        zap(lx, ly + 0.2, lz, lx + Math.cos(a) * d, ly + 0.1, lz + Math.sin(a) * d, 0.06f, 6 + ri(4));
                    }
                    // 火星迸射
                    for (int i = 0; i < 16; i++) {
                        P(lx, ly + 0.4, lz).tile(2).stretch(2.0f).size(0.25f, 0.05f)
                                .col(A(0xF0F8FF, 1f), A(0x8AC8FF, 0f))
                                .life(14).vel(r() * 0.5, f(0.1f, 0.4f), r() * 0.5).grav(0.03f);
                    }
                    shake(lx, ly, lz, 1.8f, 12);
                }
                if (age > 6 && age < 30 && age % 4 == 0) {
                    // 持续的地面电弧游走
                    double a = rnd() * Math.PI * 2.0, d = f(0.5f, 2.5f);
                    zap(tx, ty + 0.2, tz, tx + Math.cos(a) * d, ty + 0.1, tz + Math.sin(a) * d, 0.04f, 4);
                }
                return age < 30;
            }
        });
    }

    /** 命中点电弧爆点 */
    static void thunderHit(double x, double y, double z, boolean thirdStage) {
        // 命中点炸开电弧爆点
        int n = thirdStage ? 6 : 2;
        for (int i = 0; i < n; i++) {
            zap(x, y, z, x + r2() * (thirdStage ? 1.4 : 0.8),
                    y + r2() * (thirdStage ? 1.2 : 0.6),
                    z + r2() * (thirdStage ? 1.4 : 0.8), 0.05f, 4);
        }
        P(x, y, z).tile(40).size(thirdStage ? 1.6f : 0.8f, thirdStage ? 3.5f : 1.8f)
                .col(A(0xF0F8FF, 0.9f), A(0x8AC8FF, 0f)).life(5);
        if (thirdStage) {
            P(x, y, z).tile(36).size(0.4f, 3.5f).col(A(0x8AC8FF, 0.9f), A(0x3A5AA8, 0f)).life(8);
            shake(x, y, z, 0.6f, 5);
        }
    }

    /** 玉璧形月华悬于身后上方，随后向前推出月刃 */
    static void paleMoonlight(double x, double y, double z, double yaw) {
        final double fx = -Math.sin(yaw), fz = Math.cos(yaw);
        final double sx = -fz, sz = fx;
        run(new VfxManager.Ticker() {
            @Override public boolean tick(int age) {
                float grow = Math.min(1f, age / 5f);
                float shrink = Math.min(1f, (26 - age) / 8f);
                float scale = grow * shrink;
                double cx = x - fx * 1.5, cy = y + 3.2, cz = z - fz * 1.5;
                // 玉璧
                P(cx, cy, cz).tile(241).size(3.6f * scale).col(A(0xC8E0F8, 1f), A(0xC8E0F8, 1f)).life(2).normal();
                P(cx, cy, cz).tile(230).size(4.6f * scale).col(A(0xA8D8FF, 0.7f), A(0xA8D8FF, 0.7f))
                        .life(2);
                P(cx, cy, cz).tile(0).size(7f * scale).col(A(0xA8D8FF, 0.25f), A(0xA8D8FF, 0.25f))
                        .life(2);
                // 蓄势期月华由璧处流向身侧
                if (age < 6) {
                    for (int i = 0; i < 3; i++) {
                        P(cx + r(), cy + r(), cz + r()).tile(1).size(0.18f, 0.05f)
                                .col(A(0xEAF4FF, 1f), A(0xA8D8FF, 0f)).life(8)
                                .attract(x + sx * 0.4, y + 1.2, z + sz * 0.4, 0.14f);
                    }
                }
                // 月刃前推：沿朝向逐 tick 推进
                if (age >= 6 && age < 20) {
                    double t = age - 6;
                    double dist = 1.0 + t * 0.9;
                    float w = (float) (3.5 + dist * 0.25);
                    double fxw = x + fx * dist, fzw = z + fz * dist, fyw = y + 1.3;
                    // 月刃
                    P(fxw, fyw, fzw).tile(224).axes(fx, 0, fz, sx, 0.15, sz).size(w)
                            .col(A(0xEAF4FF, 1f), A(0xEAF4FF, 1f)).life(2);
                    P(fxw - fx * 0.4, fyw, fzw - fz * 0.4).tile(224).axes(fx, 0, fz, sx, 0.15, sz).size(w * 1.25f)
                            .col(A(0xA8D8FF, 0.55f), A(0xA8D8FF, 0.55f)).life(2);
                    // 拖尾碎晶
                    for (int i = 0; i < 3; i++) {
                        P(fxw + sx * r2() * w * 0.4, y + 0.4 + rnd() * 1.6, fzw + sz * r2() * w * 0.4)
                                .tile(i == 0 ? 55 : 1).size(0.25f, 0.05f)
                                .col(A(0xEAF4FF, 1f), A(0xA8D8FF, 0f))
                                .life(24).vel(fx * 0.05, -0.01, fz * 0.05).spin(0.0f, 0.1f);
                    }
                    // 脚下月影
                    if (age % 2 == 0) {
                        P(fxw, y + 0.05, fzw).tile(56).flat()
                                .size(1f, w * 0.8f).col(A(0xEAF4FF, 0.75f), A(0xA8D8FF, 0f))
                                .life(80).spin((float) (rnd() * 6), 0f);
                    }
                    if (age == 6) shake(x, y, z, 1.0f, 8);
                }
                return age < 26;
            }
        });
    }

    /** 苍月命中：月刃切口，冻结时附加冰霜 */
    static void paleHit(double sx, double sy, double sz, double tx, double ty, double tz,
                        boolean shatter) {
        double dx = tx - sx, dz = tz - sz;
        double len = Math.sqrt(dx * dx + dz * dz) + 1e-4;
        // 月刃切口平面
        P(tx, ty, tz).tile(24).plane(dx / len, 0, dz / len).size(1.4f, 2.4f)
                .col(A(0xEAF4FF, 0.95f), A(0xA8D8FF, 0f)).life(6).spin((float) (1.0 + r()), 0f);
        for (int i = 0; i < 5; i++) {
            P(tx, ty, tz).tile(55).size(0.2f, 0.05f)
                    .col(A(0xEAF4FF, 1f), A(0xA8D8FF, 0f))
                    .life(16).vel(r() * 0.15, f(0.02f, 0.12f), r() * 0.15).spin(0f, 0.2f);
        }
        if (shatter) {
            // 冰晶凝霜 + 月牙冰环
            P(tx, ty - 0.1, tz).tile(57).size(2.4f)
                    .col(A(0xC8F0FF, 0.75f), A(0xC8F0FF, 0f)).life(30).fadeIn(0.05f);
            P(tx, ty - 0.9, tz).tile(56).flat().size(1f, 3f)
                    .col(A(0xEAF4FF, 0.9f), A(0xA8D8FF, 0f)).life(40);
            for (int i = 0; i < 8; i++) {
                P(tx + r(), ty + r(), tz + r()).tile(53).size(0.3f, 0.1f)
                        .col(A(0xD8F4FF, 1f), A(0xA8D8FF, 0f))
                        .life(18).vel(r() * 0.15, 0.1, r() * 0.15).grav(0.02f);
            }
        }
    }

    /** 旋火扇 */
    static void nightFlameFan(double x, double y, double z, double yaw) {
        run(new VfxManager.Ticker() {
            @Override public boolean tick(int age) {
                double r = 1.0 + age * 0.6;
                if (age < 9) {
                    for (int i = 0; i <= 12; i++) {
                        double a = yaw - 1.05 + 2.1 * i / 12.0;
                        double cx = -Math.sin(a), cz = Math.cos(a);
                        P(x + cx * r, y + 1.1 + r() * 0.3, z + cz * r)
                                .tile(i % 3 == 0 ? 33 : 5).size(f(0.8f, 1.3f), 0.3f)
                                .col(A(i % 2 == 0 ? 0xFFD080 : 0xFF8A2A, 0.9f), A(0xC0300C, 0f))
                                .life(8).vel(cx * 0.15, 0.04, cz * 0.15);
                        if (age % 3 == 0) {
                            P(x + cx * r, y + 0.06, z + cz * r).tile(37).flat()
                                    .normal().size(0.9f).col(A(0x1A0E08, 0.6f), A(0x1A0E08, 0f))
                                    .life(60).spin((float) (rnd() * 6), 0f);
                        }
                    }
                }
                if (age == 0) {
                    // 充能焚息：扇形焰幕脉冲
                    for (int i = 0; i < 9; i++) {
                        double a = yaw - 1.05 + 2.1 * i / 8.0;
                        double cx = -Math.sin(a), cz = Math.cos(a);
                        P(x + cx * 1.6, y + 1.2, z + cz * 1.6).tile(24).plane(cx, 0, cz).size(1.4f, 2.2f)
                                .col(A(0xFFD080, 0.95f), A(0xFF8A2A, 0f)).life(7)
                                .delay(i / 3).spin((float) a, 0f);
                    }
                    shake(x, y, z, 0.7f, 6);
                }
                if (age % 2 == 0 && age < 12) {
                    double a = yaw + (r() * 2.1);
                    double cx = -Math.sin(a), cz = Math.cos(a);
                    P(x + cx * r, y + 1.0, z + cz * r)
                            .tile(35).size(0.2f, 0.04f).col(A(0xFFE0A0, 1f), A(0xFF8A2A, 0f))
                            .life(20).vel(cx * 0.05, 0.08, cz * 0.05);
                }
                return age < 12;
            }
        });
    }

    /** 星焰流光束：沿视线方向延伸 20 格 */
    static void nightFlameBeam(double sx, double sy, double sz, double yaw, double pitch) {
        final double dx = -Math.sin(yaw) * Math.cos(pitch);
        final double dy = -Math.sin(pitch);
        final double dz =  Math.cos(yaw) * Math.cos(pitch);
        final double x = sx + dx * 0.8, y = sy + 1.5 + dy * 0.8, z = sz + dz * 0.8;
        final double ex = x + dx * 20, ey = y + dy * 20, ez = z + dz * 20;

        run(new VfxManager.Ticker() {
            @Override public boolean tick(int age) {
                if (age < 4) {
                    // 蓄势：能量向发射点汇聚
                    for (int i = 0; i < 4; i++) {
                        P(x + r2() * 1.5, y + r2() * 1.5, z + r2() * 1.5).tile(3)
                                .size(0.05f, 0.25f).col(A(0xCFE0FF, 1f), A(0x4A60FF, 0f))
                                .life(6).attract(x, y, z, 0.2f);
                    }
                    P(x, y, z).tile(0).size(0.5f + age * 0.3f)
                            .col(A(0x4A60FF, 0.6f), A(0x4A60FF, 0.6f)).life(2);
                    return true;
                }
                if (age < 14) {
                    // 主光柱
                    float w = 0.6f + 0.15f * (float) Math.sin(age * 1.3);
                    B(x, y, z, ex, ey, ez).width(w * 2.2f).col(A(0x4A60FF, 0.45f)).life(2);
                    B(x, y, z, ex, ey, ez).width(w).col(A(0x9AB0FF, 0.85f)).life(2);
                    B(x, y, z, ex, ey, ez).width(w * 0.35f).col(A(0xFFFFFF, 1f)).life(2);
                    // 焰螺拖尾绕流
                    for (int i = 0; i < 6; i++) {
                        double t = rnd() * 20, a = rnd() * Math.PI * 2.0;
                        double ux = -dz, uz = dx;
                        double ul = Math.sqrt(ux * ux + uz * uz) + 1e-3;
                        double ox = (ux / ul) * Math.cos(a) * 0.6, oy = Math.sin(a) * 0.6, oz = (uz / ul) * Math.cos(a) * 0.6;
                        P(x + dx * t + ox, y + dy * t + oy, z + dz * t + oz)
                                .tile(i % 2 == 0 ? 3 : 1).size(0.05f, 0.28f)
                                .col(A(0xCFE0FF, 1f), A(0x4A60FF, 0f))
                                .life(10).vel(dx * 0.1, dy * 0.1, dz * 0.1);
                    }
                    // 前端爆燃
                    P(ex, ey, ez).tile(40).size(1.5f, 3f).col(A(0xCFE0FF, 0.9f), A(0x4A60FF, 0f)).life(3);
                    if (age == 4) shake(sx, sy, sz, 0.8f, 8);
                }
                return age < 14;
            }
        });
    }

    static void nightHit(double sx, double sy, double sz, double tx, double ty, double tz, boolean stage3) {
        double dx = tx - sx, dz = tz - sz;
        double len = Math.sqrt(dx * dx + dz * dz) + 1e-4;
        dx /= len; dz /= len;
        int hot = stage3 ? 0xFFD080 : 0xCFE0FF;
        int cool = stage3 ? 0xFF8A2A : 0x4A60FF;
        P(tx, ty, tz).tile(24).plane(dx, 0, dz).size(1.2f, 2.2f)
                .col(A(hot, 0.95f), A(cool, 0f)).life(6).spin((float) (0.7 + r()), 0f);
        for (int i = 0; i < 6; i++) {
            P(tx, ty, tz).tile(stage3 ? 5 : 3).size(stage3 ? 0.4f : 0.05f, stage3 ? 0.05f : 0.3f)
                    .col(A(hot, 1f), A(cool, 0f))
                    .life(12).vel(r() * 0.2, f(0.02f, 0.15f), r() * 0.2).drag(0.9f);
        }
    }

    /** 守护者射线 */
    static void guardianBeam(double sx, double sy, double sz, double tx, double ty, double tz, float scale) {
        B(sx, sy, sz, tx, ty, tz).width(0.35f * scale)
                .col(A(0x40C8C0, 0.6f)).life(8);
        B(sx, sy, sz, tx, ty, tz).width(0.12f * scale)
                .col(A(0xFFF0A0, 1f)).life(7);
        // 沿途翠光游动
        double dx = tx - sx, dy = ty - sy, dz = tz - sz;
        double len = Math.sqrt(dx * dx + dy * dy + dz * dz) + 1e-3;
        for (double t = 0.5; t < len; t += 0.6) {
            P(sx + dx / len * t, sy + dy / len * t, sz + dz / len * t)
                    .tile(18).size(0.15f, 0.1f).col(A(0xB8FFF4, 0.9f), A(0x40C8C0, 0f))
                    .life(16).vel(r() * 0.02, 0.03, r() * 0.02);
        }
        P(tx, ty, tz).tile(40).size(1.2f * scale, 3f * scale)
                .col(A(0xFFF0A0, 0.9f), A(0x40C8C0, 0f)).life(6);
    }

}
