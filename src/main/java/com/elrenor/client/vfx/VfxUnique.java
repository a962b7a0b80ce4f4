package com.elrenor.client.vfx;

public final class VfxUnique {
    private VfxUnique() {}

    private static Vfx P(double x, double y, double z) { return VfxScripts.P(x, y, z); }
    private static VfxBeam B(double x0, double y0, double z0, double x1, double y1, double z1) { return VfxScripts.B(x0, y0, z0, x1, y1, z1); }
    private static int A(int rgb, float a) { return VfxScripts.A(rgb, a); }
    private static double r() { return VfxScripts.r(); }
    private static double r2() { return VfxScripts.r() * 2; }
    private static float f(float a, float b) { return VfxScripts.f(a, b); }
    private static double rnd() { return VfxScripts.R.nextDouble(); }
    private static int ri(int n) { return VfxScripts.R.nextInt(n); }

    private static double cos(double a) { return Math.cos(a); }
    private static double sin(double a) { return Math.sin(a); }

    private static void run(VfxManager.Ticker t) { VfxManager.INSTANCE.run(t); }

    private static void shake(double x, double y, double z, float p, int t) { VfxManager.INSTANCE.shake(x, y, z, p, t); }

    static final int SCYTHE = 242;
    static final int WISP = 239, SMOKE_W = 243, POOL = 238, HALO = 230, SIGIL = 246;
    static final int LICH_V = 0x8A3CE0, LICH_D = 0x2A0A40, LICH_S = 0x9AFFE0, LICH_P = 0xD8B8FF;
    static final int BLD = 13113888, BLDL = 16730688, BLDD = 3802120, BFIRE = 16718368;
    static final int SROT = 16730666, SPET = 16738906, SDEEP = 5900820, SWHITE = 16771296;
    static final int STARW = 16774360, STARB = 9084159, STARV = 2759248, SUNG = 16765024, SUNO = 16742944;
    static final int TBLUE = 9095423, TWHITE = 15792383, TGOLD = 16769136;
    static final int MOON_T = 241, BLADE_T = 224;
    static final int MOONW = 15398143, MOONB = 11065599, MOOND = 3824266;
    static final int NFIRE = 16747050, NBLUE = 4874495, NSTAR = 13623551, NDEEP = 1054776;
    static final int EYE_T = 261;
    static final int AQUA = 4245696, AQUAL = 12124148, PRISM = 5941400, BEAMY = 16773280;
    static final int WSKULL = 303;
    static final int WITHD = 1315866, WITHG = 9079450, WITHB = 8046847;
    static final int DRAGON_T = 315, WING_T = 41;
    static final int DRAGP = 12599551, DRAGL = 15773951, DRAGD = 2755130;
    static final int CORONA_T = 319;
    static final int BSR = 16742960, BSE = 16760928, BSD = 656904;
    static final int MUSH = 325, VEINS_T = 262;
    static final int SPORET = 6353104, SPOREP = 16747224, CAPC = 3844240, MYC = 1989194;
    static final int SPEAR_T = 316, CROSS2 = 231, GODRAY = 211, FEATHER2 = 226, ANGELW = 236, SUNB = 233;
    static final int HOLYW = 16775392, SGOLD = 16765024, SKY = 12577023;
    static final int PAGE = 323, TOME = 324, GLYPH = 247;
    static final int ARCP = 13660415, ARCD = 5906576, PARCH = 15786688, GOLDR = 16767088;
    static final int RIFT = 220;
    static final int VOIDP = 9059583, VOIDL = 14727423, VOIDD = 1312798;
    static final int SKULL_H = 303;
    static final int HELL = 16726544, HORN = 16756832, ASHC = 2759188;
    static final int CRACK2 = 217, RUBBLE = 219, BOULDER = 214;
    static final int LAVA = 16734736, HOT = 16765024, MAGMA = 13117960, ROCKC = 3811874;

    public static boolean play(String key, double x, double y, double z,
                               double tx, double ty, double tz, double yaw, double pitch) {
        switch (key) {
            case "lich_scythe" -> { lichScythe(x, y, z, yaw); return true; }
            case "lich_scythe_hit" -> { lichHit(x, y, z, tx, ty, tz); return true; }
            case "lich_scythe_soul" -> { lichSoulStrike(x, y, z, tx, ty, tz); return true; }
            case "lich_scythe_reap" -> { lichReap(x, y, z, tx, ty, tz); return true; }
            case "colossus_hammer" -> { colossusHammer(x, y, z, yaw); return true; }
            case "colossus_hammer_hit" -> { colossusHit(x, y, z, tx, ty, tz); return true; }
            case "colossus_hammer_quake" -> { colossusQuake(x, y, z, tx, ty, tz); return true; }
            case "behemoth_axe" -> { behemothCharge(x, y, z, yaw); return true; }
            case "herald_blade" -> { heraldStep(x, y, z, tx, ty, tz, yaw); return true; }
            case "archmage_scepter" -> { archmageCircle(x, y, z, yaw); return true; }
            case "seraph_spear" -> { seraphJudgment(x, y, z, tx, ty, tz, yaw); return true; }
            case "matriarch_claws" -> { matriarchBloom(x, y, z, tx, ty, tz); return true; }
            case "blacksun_blade" -> { blacksunEclipse(x, y, z); return true; }
            case "dragon_greatsword" -> { dragonLeap(x, y, z, yaw, pitch); return true; }
            case "wither_flail" -> { witherVolley(x, y, z, yaw); return true; }
            case "night_flame" -> { nightFlameFan(x, y, z, yaw); return true; }
            case "pale_moon" -> { paleMoonlight(x, y, z, yaw); return true; }
            case "thunder_spear" -> { thunderThrow(x, y, z, tx, ty, tz, yaw, pitch); return true; }
            case "twin_sunmoon" -> { twinDance(x, y, z, yaw); return true; }
            case "starfall_ruin" -> { starfall(x, y, z, tx, ty, tz); return true; }
            case "scarlet_fang" -> { scarletDance(x, y, z, yaw); return true; }
            case "blood_trident" -> { bloodNova(x, y, z, yaw); return true; }
            case "blood_trident_spike" -> { bloodSpike(tx, ty, tz); return true; }
            case "blood_trident_hit" -> { bloodHit(x, y, z, tx, ty, tz); return true; }
            case "scarlet_fang_hit" -> { scarletHit(x, y, z, tx, ty, tz); return true; }
            case "scarlet_fang_bloom" -> { scarletBloom(tx, ty - 0.6, tz, 0.45f); return true; }
            case "starfall_ruin_star" -> { starDrop(tx, ty, tz, 1.0f); return true; }
            case "starfall_ruin_hit" -> { starHit(x, y, z, tx, ty, tz); return true; }
            case "twin_sunmoon_hit" -> { twinHit(x, y, z, tx, ty, tz); return true; }
            case "thunder_spear_hit" -> { thunderHit(tx, ty, tz, false); return true; }
            case "thunder_spear_discharge" -> { thunderHit(tx, ty, tz, true); return true; }
            case "thunder_spear_arc" -> { zap(x, y + 1.2, z, tx, ty, tz, 0.12f, 6); thunderHit(tx, ty, tz, false); return true; }
            case "pale_moon_hit" -> { paleHit(x, y, z, tx, ty, tz, false); return true; }
            case "pale_moon_freeze" -> { paleHit(x, y, z, tx, ty, tz, true); return true; }
            case "night_flame_night" -> { nightFlameBeam(x, y, z, yaw, pitch); return true; }
            case "night_flame_hit_fire" -> { nightHit(x, y, z, tx, ty, tz, true); return true; }
            case "night_flame_hit_night" -> { nightHit(x, y, z, tx, ty, tz, false); return true; }
            case "guardian_trident" -> { guardianGaze(x, y, z, tx, ty, tz, yaw); return true; }
            case "guardian_trident_pulse" -> { guardianBeam(x, y + 3.0, z, tx, ty, tz, 0.5f); return true; }
            case "guardian_trident_hit" -> { guardianHit(x, y, z, tx, ty, tz, false); return true; }
            case "guardian_trident_thorns" -> { guardianHit(x, y, z, tx, ty, tz, true); return true; }
            case "wither_flail_hit" -> { witherHit(tx, ty, tz, false); return true; }
            case "wither_flail_burst" -> { witherHit(tx, ty, tz, true); return true; }
            case "dragon_greatsword_land" -> { dragonLand(tx, ty, tz); return true; }
            case "dragon_greatsword_hit" -> { dragonHit(x, y, z, tx, ty, tz, false); return true; }
            case "dragon_greatsword_breath" -> { dragonHit(x, y, z, tx, ty, tz, true); return true; }
            case "blacksun_blade_hit" -> { blacksunHit(x, y, z, tx, ty, tz); return true; }
            case "matriarch_claws_hit" -> { matriarchHit(x, y, z, tx, ty, tz); return true; }
            case "matriarch_claws_bloom" -> { matriarchHit(x, y, z, tx, ty, tz); mushRing(tx, ty - 0.9, tz, 2.2, 7, 0.9f, 30); sporeBurst(tx, ty - 0.4, tz, 1.2f); return true; }
            case "seraph_spear_hit" -> { seraphHit(x, y, z, tx, ty, tz); return true; }
            case "seraph_spear_lance" -> { seraphHit(x, y, z, tx, ty, tz); lightLance(tx, ty - 0.9, tz, 1.0f, 6); return true; }
            case "archmage_scepter_hit" -> { archmageHit(x, y, z, tx, ty, tz); return true; }
            case "archmage_scepter_echo" -> { archmageEcho(x, y, z, tx, ty, tz); return true; }
            case "archmage_scepter_jail" -> { archmageJail(tx, ty, tz); return true; }
            case "herald_blade_hit" -> { heraldHit(x, y, z, tx, ty, tz, false); return true; }
            case "herald_blade_rift" -> { heraldHit(x, y, z, tx, ty, tz, true); return true; }
            case "behemoth_axe_hit" -> { behemothHit(x, y, z, tx, ty, tz); return true; }
        }
        return false;
    }

    static void lichScythe(double x, double y, double z, double yaw) {
        final double R = 4.5;
        P(x, y + 0.04, z).tile(POOL).flat().normal().size(2f, 10.8f).col(A(0x0E0618, 0.85f), A(0x0E0618, 0f)).life(46).spin((float) (rnd() * 6), 0.004f);
        P(x, y + 0.05, z).tile(SIGIL).flat().size(9f, 10.349999f).col(A(LICH_V, 0.9f), A(LICH_D, 0f)).life(40).spin(0, -0.06f).fadeIn(0.1f);
        P(x, y + 0.06, z).tile(HALO).flat().size(1f, 10.349999f).col(A(LICH_S, 0.8f), A(LICH_V, 0f)).life(14);
        run(a -> {
            // one full scythe sweep around the caster over ticks 0..9
            if (a <= 9) {
                double an = yaw + Math.PI / 2 + Math.PI * 2 * a / 9;
                double cx = cos(an), cz = sin(an);
                double hx = x + cx * R * 0.5, hz = z + cz * R * 0.5, hy = y + 1.2;
                double tx = -cz, tz = cx;
                P(hx, hy, hz).tile(SCYTHE).axes(tx * R * 0.8, 0.25, tz * R * 0.8, cx * R * 0.8, 0.6, cz * R * 0.8).size(1f)
                        .col(A(0xF0E4FF, 1f), A(0xF0E4FF, 1f)).life(2);
                P(hx, hy, hz).tile(SCYTHE).axes(tx * R * 0.9, 0.25, tz * R * 0.9, cx * R * 0.9, 0.6, cz * R * 0.9).size(1f)
                        .col(A(LICH_V, 0.7f), A(LICH_V, 0.7f)).life(2);
                for (int i = 0; i < 3; i++) {
                    double b = an - i * 0.22, rr = R * f(0.55f, 1f);
                    P(x + cos(b) * rr, hy + r() * 0.3, z + sin(b) * rr).tile(i == 0 ? 24 : 23).plane(-sin(b), 0, cos(b))
                            .size(i == 0 ? 1.6f : 0.5f, 0.2f).col(A(i == 0 ? LICH_P : LICH_V, 0.8f), A(LICH_D, 0f)).life(10).spin((float) b, 0);
                }
                P(x + cx * R, hy, z + cz * R).tile(SMOKE_W).normal().size(0.8f, 1.6f).col(A(0x1A0A26, 0.3f), A(0x1A0A26, 0f)).life(20).vel(0, 0.03, 0);
            }
            if (a == 9) shake(x, y, z, 0.8f, 6);
            if (a >= 4 && a < 20 && a % 2 == 0) {
                for (int i = 0; i < 2; i++) {
                    double an = rnd() * Math.PI * 2, rr = R * f(0.6f, 1f);
                    double sx = x + cos(an) * rr, sz = z + sin(an) * rr;
                    P(sx, y + 1.0, sz).tile(WISP).size(0.9f, 0.4f).col(A(LICH_S, 1f), A(LICH_V, 0.5f)).life(24).vel(0, 0.12, 0)
                            .attract(x, y + 1.1, z, 0.06f).drag(0.9f).delay(ri(3));
                    P(sx, y + 1.0, sz).tile(27).size(0.35f, 0.1f).col(A(LICH_P, 0.8f), A(LICH_V, 0f)).life(10).vel(0, 0.05, 0);
                }
            }
            if (a == 22) {
                P(x, y + 1.1, z).tile(40).size(1.2f, 3f).col(A(LICH_S, 0.9f), A(LICH_V, 0f)).life(8);
                P(x, y + 0.06, z).tile(36).flat().size(0.4f, 3f).col(A(LICH_S, 0.8f), A(LICH_V, 0f)).life(10);
                for (int i = 0; i < 10; i++) P(x + r() * 0.8, y + rnd() * 1.6, z + r() * 0.8)
                        .tile(i % 3 == 0 ? 20 : 1).size(0.25f, 0.05f).col(A(LICH_S, 1f), A(LICH_V, 0f)).life(18).vel(0, 0.07, 0);
            }
            return a < 22;
        });
    }

    static void lichHit(double x, double y, double z, double tx, double ty, double tz) {
        double dx = tx - x, dz = tz - z, l = Math.sqrt(dx * dx + dz * dz) + 1e-4;
        P(tx, ty, tz).tile(24).plane(dx / l, 0, dz / l).size(1f, 1.8f).col(A(LICH_P, 0.9f), A(LICH_V, 0f)).life(6).spin((float) (rnd() * 6), 0);
        P(tx, ty, tz).tile(SMOKE_W).normal().size(0.5f, 1.1f).col(A(0x1A0A26, 0.6f), A(0x1A0A26, 0f)).life(16).vel(0, 0.04, 0);
        P(tx, ty, tz).tile(WISP).size(0.6f, 0.3f).col(A(LICH_S, 1f), A(LICH_V, 0.5f)).life(22).vel(0, 0.1, 0).attract(x, y + 1.1, z, 0.05f);
    }

    static void lichSoulStrike(double x, double y, double z, double tx, double ty, double tz) {
        lichHit(x, y, z, tx, ty, tz);
        P(tx, ty + 0.2, tz).tile(27).size(0.8f, 1.8f).col(A(LICH_S, 1f), A(LICH_V, 0f)).life(10).vel(0, 0.04, 0);
        P(tx, ty, tz).tile(40).size(1.2f, 2.6f).col(A(LICH_S, 0.9f), A(LICH_V, 0f)).life(6);
        P(tx, ty, tz).tile(36).size(0.3f, 2.6f).col(A(LICH_S, 0.8f), A(LICH_V, 0f)).life(8);
        for (int i = 0; i < 10; i++) P(tx, ty, tz).tile(i % 2 == 0 ? 5 : 1).size(0.35f, 0.05f)
                .col(A(LICH_S, 1f), A(LICH_V, 0f)).life(14).vel(r() * 0.25, f(0.02f, 0.2f), r() * 0.25).drag(0.9f);
    }

    static void lichReap(double x, double y, double z, double tx, double ty, double tz) {
        P(tx, ty, tz).tile(SMOKE_W).normal().size(0.8f, 1.6f).col(A(0x1A0A26, 0.5f), A(0x1A0A26, 0f)).life(20).vel(0, 0.05, 0);
        P(tx, ty + 0.3, tz).tile(WISP).size(1.1f, 0.5f).col(A(LICH_S, 1f), A(LICH_V, 0.6f)).life(34).vel(0, 0.18, 0).attract(x, y + 1.2, z, 0.05f).drag(0.92f);
        for (int i = 0; i < 6; i++) P(tx, ty + 0.3, tz).tile(1).size(0.18f, 0f).col(A(LICH_S, 1f), A(LICH_V, 0f))
                .life(30).vel(r() * 0.1, 0.12, r() * 0.1).attract(x, y + 1.2, z, 0.045f).drag(0.92f).delay(i * 2);
    }
}
