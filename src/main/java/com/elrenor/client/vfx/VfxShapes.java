/*
 * Builds composite particle effects (wings, moon, sun, meteor, phoenix, serpent, hammer, tree) by
 * spawning many Vfx particles through the VfxScripts helpers. Each particle is configured by
 * chained calls for tile, size, colour gradient, lifetime, delay, velocity and spin. Shape methods
 * derive positions from a centre plus a facing angle, and stagger delays so parts appear in
 * sequence. phoenix reuses wings for its pair of wings. Nothing is stored between calls, and the
 * random helpers all draw from the shared VfxScripts.R generator.
 */
package com.elrenor.client.vfx;

/**
 * 组合粒子形体：翅膀、日月、陨星、凤凰、蛇、锤与树。
 */
final class VfxShapes {

    /**
     * Private constructor so the class is used only through its static methods.
     */
    private VfxShapes() {
    }

    /**
     * Short-named forwarders to VfxScripts keep the dense shape formulas readable.
     */
    static Vfx P(double x, double y, double z) {
        return VfxScripts.P(x, y, z);
    }

    static VfxBeam B(double x0, double y0, double z0, double x1, double y1, double z1) {
        return VfxScripts.B(x0, y0, z0, x1, y1, z1);
    }

    static int A(int rgb, float alpha) {
        return VfxScripts.A(rgb, alpha);
    }

    static double r() {
        return VfxScripts.r();
    }

    static float f(float base, float variance) {
        return VfxScripts.f(base, variance);
    }

    static double rnd() {
        // Draws from the shared VfxScripts.R generator, so tree canopies differ on every call.
        return VfxScripts.R.nextDouble();
    }

    static int ri(int n) {
        // Used by tree to add a delay jitter in the range 0 to n minus 1.
        return VfxScripts.R.nextInt(n);
    }

    static double cos(double a) {
        return Math.cos(a);
    }

    static double sin(double a) {
        return Math.sin(a);
    }

    /** 翼展：左右两侧逐行排布的羽片，可选法线光照 */
    static void wings(double x, double y, double z, double yaw, double span,
                              int rows, int cTop, int cMid, int cLow,
                              int body, int feather, float size, int life, int delay, boolean membrane) {
        // Forward vector (fx, fz) and right vector (rx, rz) from yaw; for example, yaw 0 gives
        // forward (0, 1) and right (-1, 0).
        double fx = -sin(yaw), fz = cos(yaw), rx = -cos(yaw), rz = -sin(yaw);
        // side takes only the values -1 and 1, mirroring the same feather layout onto both sides.
        for (int side = -1; side <= 1; side += 2) {
            // 每行比上一行少两片羽，下层行向内收窄
            for (int row = 0; row < rows; row++) {
                // Row 0 has 11 feathers, row 1 has 9, row 2 has 7; from row 6 on, n is zero or
                // negative and the row is skipped.
                int n = 11 - row * 2;
                for (int j = 0; j < n; j++) {
                    // s is divided by 11 in every row, so shorter rows stop early; row 1 ends at s
                    // = 9/11.
                    double s = (j + 1) / 11.0;
                    // 每往下一行，展向距离缩短 10%
                    double taper = 1.0 - row * 0.10;
                    // Feathers begin 0.25 out from the body and reach 0.25 + span at s = 1 in the
                    // top row.
                    double along = 0.25 + s * span;
                    // 沿展向弧形上扬，下层行逐行下压
                    double lift = 0.10 + Math.sin(s * Math.PI * 0.85) * span * 0.26
                            + s * span * 0.20 - row * (0.22 + s * 0.32) * span / 2.4;
                    // 沿展向和行数向后偏移
                    double back = 0.15 + s * 0.35 + row * 0.08;
                    // Spanwise offset along the right vector is mirrored by side and shortened by
                    // taper, then pulled behind the body by back along the forward vector.
                    double px = x + rx * side * along * taper - fx * back;
                    double pz = z + rz * side * along * taper - fz * back;
                    // Top row uses cTop, the last row cLow, and rows between use cMid; with rows =
                    // 1 the first test wins and the only row is cTop.
                    int col = row == 0 ? cTop : row < rows - 1 ? cMid : cLow;
                    // The last two feathers of each row and every feather of the bottom row use
                    // the feather tile. The delay grows with j/2 + row, so the wing unfolds
                    // outward and downward; j = 10 in row 0 starts 5 ticks after delay.
                    Vfx v = P(px, y + lift, pz)
                            .tile(j < n - 2 && row != rows - 1 ? body : feather)
                            .size(size * (row == 0 ? 0.80f : 1.0f), size * 0.50f)
                            // 从行色渐隐到透明的 cLow
                            .col(A(col, 0.95f), A(cLow, 0.0f))
                            .life(life).delay(delay + j / 2 + row)
                            .spin((float) (side * 0.60 + row * 0.30), 0.0f);
                    // normal() gives the membrane variant its lit look.
                    if (membrane) v.normal();
                }
            }
        }
    }

    /** 月亮：暗月为黑色圆盘加亮边，亮月为带斑点的明盘加光晕 */
    static void moon(double x, double y, double z, float r, int light, int corona,
                             boolean gibbous, int life, double drift, int delay) {
        // gibbous selects the dark-moon variant: a black disc framed by glowing rings.
        if (gibbous) {
            // 黑色月面
            P(x, y, z).tile(1).size(r).col(A(0, 1.0f)).normal().life(life)
                    .vel(0, drift, 0).delay(delay).fadeIn(0.15f);
            // 月缘光环
            P(x, y, z).tile(4).size(r * 1.15f).col(A(corona, 0.95f)).life(life)
                    .vel(0, drift, 0).delay(delay).fadeIn(0.15f);
            // Wide glow at 2.2 times the radius, fading to fully transparent.
            P(x, y, z).tile(0).size(r * 2.2f).col(A(corona, 0.55f), A(corona, 0.0f)).life(life)
                    .vel(0, drift, 0).delay(delay);
            // Tile 24 ring in the light colour at 1.2 times the radius, sitting just outside the
            // black face.
            P(x, y, z).tile(24).size(r * 1.20f).col(A(light, 0.90f)).life(life)
                    .vel(0, drift, 0).delay(delay);
        } else {
            // 明亮月面
            P(x, y, z).tile(1).size(r).col(A(light, 1.0f)).normal().life(life)
                    .vel(0, drift, 0).delay(delay).fadeIn(0.15f);
            // 月面斑点
            for (int i = 0; i < 4; i++) {
                // Spot angles are 0.4, 2.1, 3.8 and 5.5 radians.
                double a = i * 1.7 + 0.4;
                // Spot distances from centre are 0.15r, 0.27r, 0.39r and 0.51r, so the spots
                // spiral outward.
                double rr = r * (0.15 + i * 0.12);
                P(x + cos(a) * rr, y + sin(a) * rr, z).tile(1).size(r * 0.14f)
                        .col(A(0xa8b4d0, 0.85f)).normal().life(life).vel(0, drift, 0).delay(delay);
            }
            // Outer glow at 2.4 times the radius; it is slightly wider than the dark moon's.
            P(x, y, z).tile(0).size(r * 2.4f).col(A(corona, 0.50f), A(corona, 0.0f)).life(life)
                    .vel(0, drift, 0).delay(delay);
            // Tile 4 ring at 1.5 times the radius, given a slow spin.
            P(x, y, z).tile(4).size(r * 1.5f).col(A(corona, 0.50f)).life(life)
                    .vel(0, drift, 0).delay(delay).spin(0, 0.02f);
        }
    }

    /** 太阳：日面（可为黑日）+ 日冕光晕 + 一圈向外飘散的光芒 */
    static void sun(double x, double y, double z, float r, int light, int corona,
                            boolean gibbous, int life, int delay) {
        // With gibbous, the face is tile 1 coloured black instead of tile 0 in the light colour.
        P(x, y, z).tile(gibbous ? 1 : 0).size(r).col(A(gibbous ? 0 : light, 1.0f)).life(life).delay(delay).fadeIn(0.15f);
        if (gibbous) {
            // Extra normal-lit black disc stacked on the dark face.
            P(x, y, z).tile(1).size(r).col(A(0, 1.0f)).normal().life(life).delay(delay);
        }
        // 日冕
        P(x, y, z).tile(0).size(r * 2.6f).col(A(corona, 0.60f), A(corona, 0.0f)).life(life).delay(delay);
        // 24 道光芒，每三道一道白色
        for (int i = 0; i < 24; i++) {
            // Rays are 15 degrees apart; i % 3 == 0 makes 8 of the 24 rays white.
            double a = i * Math.PI * 2 / 24;
            // Each ray starts at 0.55r and drifts outward along its own angle at 0.01 per tick.
            // Start delays cycle through 0 to 3.
            P(x + cos(a) * r * 0.55, y + sin(a) * r * 0.55, z).tile(5).size(r * 0.30f, r * 0.10f)
                    .col(A(i % 3 == 0 ? 0xffffff : corona, 1.0f), A(corona, 0.0f))
                    .life(life).delay(delay + i % 4).vel(cos(a) * 0.01, sin(a) * 0.01, 0);
        }
    }

    /** 陨星：沿直线逐 tick 推进的火球核心、光晕、火花与烟尘 */
    static void meteor(double x0, double y0, double z0, double x1, double y1, double z1,
                               int ticks, float r, int core, int tail, int smoke, int delay) {
        // Samples ticks + 1 points, from the start point to the end point inclusive.
        for (int k = 0; k <= ticks; k++) {
            // With ticks = 10 and k = 3, t = 0.3, so this sample sits 30 percent of the way along.
            double t = k / (double) ticks;
            double x = x0 + (x1 - x0) * t, y = y0 + (y1 - y0) * t, z = z0 + (z1 - z0) * t;
            // The core lives only 2 ticks and each sample is delayed by k, so the fireball appears
            // to move one sample per tick.
            P(x, y, z).tile(11).size(r * 0.5f).col(A(0x3a2018, 1.0f))
                    .normal().life(2).delay(delay + k).spin(k * 0.4f, 0);
            // Elongated glow in the tail colour, fading into the smoke colour over 4 ticks.
            P(x, y, z).tile(0).size(r * 1.6f, r * 0.6f).col(A(tail, 0.9f), A(smoke, 0f))
                    .life(4).delay(delay + k);
            // Sparks outlive the core (14 ticks) and rise at 0.03 per tick.
            P(x + r() * 0.3, y + r() * 0.3, z + r() * 0.3).tile(5).size(r * 0.9f, r * 0.2f)
                    .col(A(core, 1.0f), A(smoke, 0f)).life(14).delay(delay + k)
                    .vel(r() * 0.02, 0.03, r() * 0.02);
            // Smoke is added only on even samples and lingers 30 ticks, leaving a trail behind the
            // fireball.
            if (k % 2 == 0) {
                P(x, y, z).tile(6).size(r * 0.7f, r * 1.8f).col(A(0x2a2018, 0.55f), A(0x2a2018, 0f))
                        .normal().life(30).delay(delay + k).vel(r() * 0.02, 0.02, r() * 0.02);
            }
        }
    }

    /** 火凤：身躯 + 凤首 + 尾羽 + 双翼，整体向前上方飞出 */
    static void phoenix(double x, double y, double z, double face, float s,
                                int plume, int flame, int feather, int delay) {
        // Forward vector from face; every body and tail particle shares one velocity, so the
        // figure moves as one piece.
        double fx = -sin(face), fz = cos(face);
        // 身躯
        for (int i = 0; i < 6; i++) {
            // Six body segments spaced 0.25s apart along the forward vector.
            P(x + fx * i * 0.25 * s, y, z + fz * i * 0.25 * s)
                    .tile(5).size(0.9f * s, 0.3f).col(A(flame, 1.0f), A(feather, 0f))
                    .life(26).delay(delay).vel(fx * 0.12, 0.08, fz * 0.12);
        }
        // The head sits 1.6s ahead of and 0.25s above the body origin.
        P(x + fx * 1.6 * s, y + 0.25 * s, z + fz * 1.6 * s).tile(0).size(1.0f * s, 0.4f)
                .col(A(plume, 1.0f), A(flame, 0f)).life(26).delay(delay).vel(fx * 0.12, 0.08, fz * 0.12);
        // 羽流向后交错
        for (int i = 1; i <= 8; i++) {
            // Eight tail plumes trail backward and downward in alternating colours. Their delays i
            // / 3 run 0, 0, 1, 1, 1, 2, 2, 2.
            P(x - fx * i * 0.35 * s, y - i * 0.06 * s, z - fz * i * 0.35 * s)
                    .tile(16).size(0.6f * s, 0.2f)
                    .col(A((i % 2 == 0 ? plume : flame), 1.0f), A(feather, 0f))
                    .life(26).delay(delay + i / 3).vel(fx * 0.12, 0.08, fz * 0.12)
                    .spin(i * 0.4f, 0);
        }
        // 双翼
        wings(x + fx * 0.6 * s, y, z + fz * 0.6 * s, face, 1.8 * s, 3,
                plume, flame, feather, 5, 16, 0.65f * s, 12, delay, false);
    }

    /** 幻蛇：沿前进方向左右摆动、中段拱起的蛇身，末端蛇首与双眼 */
    static void serpent(double x0, double y0, double z0, double fx, double fz,
                                double len, double amp, int velvet, int belly, int eye, int delay, boolean light2) {
        // Segment count is three per unit length, truncated; len 4 gives 12 segments.
        int n = (int) (len * 3);
        for (int i = 0; i < n; i++) {
            // Dividing by n - 1 makes t reach exactly 1 on the last segment.
            double t = i / (double) (n - 1);
            double d = t * len;
            // The vertical arch peaks at amp when t = 0.5 and returns to zero at both ends.
            double wave = sin(t * Math.PI) * amp;
            // The sideways wobble of up to 0.6 is applied along the perpendicular (-fz, fx).
            double wob = sin(t * 9.0) * 0.6;
            double x = x0 + fx * d - fz * wob;
            double z = z0 + fz * d + fx * wob;
            double y = y0 + wave;
            // Segment size shrinks from 1.21 at the tail to 0.66 at the head; every third segment
            // uses the belly colour.
            Vfx v = P(x, y, z).tile(1).size(1.1f * (float) (1.1 - t * 0.5))
                    .col(A(i % 3 == 0 ? belly : velvet, 1.0f))
                    .life(14).delay(delay + i / 2).fadeIn(0.2f);
            if (light2) v.normal();
            P(x, y, z).tile(0).size(1.6f, 0.6f).col(A(velvet, 0.35f), A(velvet, 0f))
                    .life(12).delay(delay + i / 2);
        }
        // 蛇首
        double hx = x0 + fx * len, hz = z0 + fz * len;
        // The head is placed len along the straight forward line, delayed n / 2 so it appears with
        // the last segments.
        P(hx, y0 + 0.3, hz).tile(27).size(1.6f).col(A(velvet, 1.0f)).life(10).delay(delay + n / 2);
        // Eyes sit 0.3 to each side along the perpendicular and 0.5 above y0.
        P(hx - fz * 0.3, y0 + 0.5, hz + fx * 0.3).tile(0).size(0.4f).col(A(eye, 1.0f))
                .life(10).delay(delay + n / 2);
        P(hx + fz * 0.3, y0 + 0.5, hz - fx * 0.3).tile(0).size(0.4f).col(A(eye, 1.0f))
                .life(10).delay(delay + n / 2);
    }

    /** 圣锤：从高空落下的巨锤（锤头 + 锤柄 + 随行光晕） */
    static void hammer(double x, double y, double z, double face, float s,
                               int wood, int iron, int leaf, int ticks, boolean flat) {
        // 从 9 格高处匀速下落，life 结束时恰好落到 y
        double h0 = 9.0, vy = -h0 / ticks;
        // The hammer head is laid out along (cos face, sin face).
        double ax = cos(face), az = sin(face);
        // 锤头：沿朝向的方块群，外缘用 iron 色
        for (int i = -4; i <= 4; i++)
            for (int k = -1; k <= 1; k++) {
                // The head is a 9 by 3 grid with 0.35s spacing. Cells with |i| = 4 or |k| = 1 take
                // iron, leaving only the 7 centre-row cells with |i| below 4 in wood.
                Vfx v = P(x + ax * i * 0.35 * s, y + h0 + k * 0.35 * s, z + az * i * 0.35 * s)
                        .tile(leaf)
                        .size(0.7f * s).col(A(Math.abs(i) == 4 || Math.abs(k) == 1 ? iron : wood, 1.0f))
                        .life(ticks).vel(0, vy, 0);
                // flat adds normal lighting to both the head and the handle.
                if (flat) v.normal();
            }
        // 锤柄从锤头向上延伸
        for (int j = 1; j <= 8; j++) {
            // Eight handle particles rise above the head, starting 0.65s above it and then
            // stepping 0.30s.
            Vfx v = P(x, y + h0 + 0.35 * s + j * 0.30 * s, z).tile(leaf)
                    .size(0.45f * s).col(A(iron, 1.0f))
                    .life(ticks).vel(0, vy, 0);
            if (flat) v.normal();
        }
        // 随锤头下落的光晕
        P(x, y + h0, z).tile(0).size(4.0f * s, 2.0f * s).col(A(wood, 0.6f), A(wood, 0f))
                .life(ticks).vel(0, vy, 0);
    }

    /** 世界树：螺旋上升的树干、随机散布的球形树冠与放射状地面根须 */
    static void tree(double x, double y, double z, float h,
                             int trunk, int leaf, int accent, int life) {
        // Trunk segment count is 3h truncated; segments spiral with radius 0.15 while their size
        // shrinks from 1.3 to 0.7.
        for (int i = 0; i < (int) (h * 3); i++) {
            double t = i / (h * 3.0);
            P(x + sin(t * 6.0) * 0.15, y + t * h, z + cos(t * 6.0) * 0.15)
                    .tile(1).size(1.3f - (float) t * 0.6f).col(A(trunk, 1.0f))
                    .normal().life(life).delay(i / 2).fadeIn(0.1f);
        }
        // 树冠：每四片中一片为发光点缀
        for (int i = 0; i < 70; i++) {
            // a is the azimuth and b the polar angle of a random point on a sphere.
            double a = rnd() * Math.PI * 2, b = rnd() * Math.PI;
            // Canopy radius falls between 0.225h and 0.45h. The vertical part is squashed by 0.55
            // around y + h.
            double rr = h * 0.45 * (0.5 + rnd() * 0.5);
            // Canopy delay is 1.5h plus 0 to 9 ticks, so leaves appear as the trunk finishes. For
            // h = 6, trunk delays run 0 to 8 and canopy delays 9 to 18. Leaves live 10 ticks less
            // than the trunk.
            P(x + sin(b) * cos(a) * rr, y + h + cos(b) * rr * 0.55, z + sin(b) * sin(a) * rr)
                    .tile(i % 4 == 0 ? 0 : 8)
                    .size(i % 4 == 0 ? 0.50f : 0.45f, 0.30f)
                    .col(A(i % 4 == 0 ? accent : leaf, 1.0f), A(leaf, 0.2f))
                    .life(life - 10).delay((int) (h * 1.5) + ri(10)).fadeIn(0.15f)
                    .spin((float) rnd() * 6, 0.02f);
        }
        // 地面根须：7 条向外略微弯出
        for (int k = 0; k < 7; k++) {
            // Seven roots are evenly spaced around the base.
            double a = k * Math.PI * 2 / 7;
            for (int j = 1; j <= 6; j++) {
                // The angle grows by 0.1 per step so each root curves, reaching 2.7 out at j = 6;
                // later steps appear later, so roots grow outward.
                P(x + cos(a + j * 0.1) * j * 0.45, y + 0.05, z + sin(a + j * 0.1) * j * 0.45)
                        .tile(1).flat().size(0.5f)
                        .col(A(trunk, 1.0f)).normal()
                        .life(life).delay(j);
            }
        }
    }
}
