/*
 * Builds client-side signature effects for boss-themed unique items out of calls to P and B, which
 * delegate to VfxScripts, with colours produced by A. play maps an action key to its effect and
 * held emits one tick of a held item's idle effect. Both use the caller's caster and target
 * points, and held also uses the caller's age and charge count. Effects of more than one tick are
 * closures handed to VfxManager through run. Each such ticker compares its int argument against
 * fixed milestones and returns a comparison such as a < 22 as its keep-going flag. Pieces such as
 * bloodLance, zap, rift, lavaBlob, geyser, mushRing, sporeBurst and lightLance are shared between
 * several effects.
 */
package com.elrenor.client.vfx;

/**
 * Signature visual effects for unique items.
 */
/**
 * 各独一无二奥义的专属视觉特效。
 */
/** 고유 기술 전용 비주얼 (각자 다른 모양/연출) + 라바 블롭 빌더 */
/**
 * 专属技能的粒子特效,持续部分由 Ticker 逐刻驱动。
 */
/**
 * Per-boss signature effects: hit flashes and ticked multi-stage sequences built from particles
 * and beams.
 */
public final class VfxUnique {
    /**
     * Static-only holder; the private constructor keeps the class from being instantiated.
     */
    private VfxUnique() {}

    /**
     * Short aliases keep the long builder chains compact: P, B, A, r and f forward straight to
     * their VfxScripts counterparts, r2 doubles r(), rnd and ri read VfxScripts.R, and cos and sin
     * forward to Math.
     */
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

    /**
     * run hands a ticker to the single VfxManager instance. Every ticker in this class returns a
     * test of its age against an end tick, and the last milestone branch sits on that end tick, so
     * the final burst is still emitted.
     */
    private static void run(VfxManager.Ticker t) { VfxManager.INSTANCE.run(t); }

    /**
     * Forwards a position, a float and an int tick count to VfxManager.INSTANCE. Call sites scale
     * them with the weight of the moment, for example 3f and 20 for the starfall impact against
     * 0.4f and 4 for a small star hit.
     */
    private static void shake(double x, double y, double z, float p, int t) { VfxManager.INSTANCE.shake(x, y, z, p, t); }

    /**
     * Named tile indices, passed to tile, and 24-bit RGB values, passed as the first argument of
     * A; some are written in decimal and some in hex. Only code that references a name is affected
     * by changing it here, and most methods below pass literal values instead.
     */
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

    /**
     * Dispatches an action key and reports whether it was known; an unknown key falls out of the
     * switch. (x, y, z) is used as the caster or origin, (tx, ty, tz) as the target, and yaw/pitch
     * as facing. Each case forwards only the arguments its effect reads, so callers may pass
     * anything in the others.
     */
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
            // The bloom key lowers the target by 0.6 and uses weight 0.45, so scarletBloom shrinks
            // its sizes, counts and shake. At 0.45 the dust loop runs (int)(6.3) + 3 = 9 times and
            // the skirt loop (int)(18) + 6 = 24 times, against 17 and 46 at weight 1.
            case "scarlet_fang_bloom" -> { scarletBloom(tx, ty - 0.6, tz, 0.45f); return true; }
            case "starfall_ruin_star" -> { starDrop(tx, ty, tz, 1.0f); return true; }
            case "starfall_ruin_hit" -> { starHit(x, y, z, tx, ty, tz); return true; }
            case "twin_sunmoon_hit" -> { twinHit(x, y, z, tx, ty, tz); return true; }
            case "thunder_spear_hit" -> { thunderHit(tx, ty, tz, false); return true; }
            case "thunder_spear_discharge" -> { thunderHit(tx, ty, tz, true); return true; }
            // The arc key draws a zap from 1.2 above the origin to the target and then a plain,
            // non-third-stage thunderHit there, so one chain link looks like a small spear hit.
            case "thunder_spear_arc" -> { zap(x, y + 1.2, z, tx, ty, tz, 0.12f, 6); thunderHit(tx, ty, tz, false); return true; }
            case "pale_moon_hit" -> { paleHit(x, y, z, tx, ty, tz, false); return true; }
            case "pale_moon_freeze" -> { paleHit(x, y, z, tx, ty, tz, true); return true; }
            case "night_flame_night" -> { nightFlameBeam(x, y, z, yaw, pitch); return true; }
            case "night_flame_hit_fire" -> { nightHit(x, y, z, tx, ty, tz, true); return true; }
            case "night_flame_hit_night" -> { nightHit(x, y, z, tx, ty, tz, false); return true; }
            case "guardian_trident" -> { guardianGaze(x, y, z, tx, ty, tz, yaw); return true; }
            // The pulse re-fires the gaze beam from 3 blocks above the origin, the same eye height
            // guardianGaze uses, at half scale, so it lines up with the eye sprite.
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
            // The bloom variant stacks the normal claw hit, a short ring of 7 mushrooms 0.9 below
            // the target held for 30 ticks, and a spore burst 0.4 below the target.
            case "matriarch_claws_bloom" -> { matriarchHit(x, y, z, tx, ty, tz); mushRing(tx, ty - 0.9, tz, 2.2, 7, 0.9f, 30); sporeBurst(tx, ty - 0.4, tz, 1.2f); return true; }
            case "seraph_spear_hit" -> { seraphHit(x, y, z, tx, ty, tz); return true; }
            // The lance variant treats ty − 0.9 as ground height and gives lightLance a 6-tick
            // fall, so the spear lands six ticks after the hit flash.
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

    /**
     * Three ground decals are placed at call time before the ticker starts, at 0.04, 0.05 and 0.06
     * above y so the stacked flat sprites do not share one height. The ticker then runs the blade
     * sweep, the gathering wisps and the closing burst at tick 22.
     */
    static void lichScythe(double x, double y, double z, double yaw) {
        // R is the sweep radius in blocks. Blade sprites are centred at half of it (2.25) and the
        // smoke puffs at the full 4.5.
        final double R = 4.5;
        P(x, y + 0.04, z).tile(POOL).flat().normal().size(2f, 10.8f).col(A(0x0E0618, 0.85f), A(0x0E0618, 0f)).life(46).spin((float) (rnd() * 6), 0.004f);
        P(x, y + 0.05, z).tile(SIGIL).flat().size(9f, 10.349999f).col(A(LICH_V, 0.9f), A(LICH_D, 0f)).life(40).spin(0, -0.06f).fadeIn(0.1f);
        P(x, y + 0.06, z).tile(HALO).flat().size(1f, 10.349999f).col(A(LICH_S, 0.8f), A(LICH_V, 0f)).life(14);
        run(a -> {
            // one full scythe sweep around the caster over ticks 0..9
            if (a <= 9) {
                // The angle covers one full turn over ticks 0..9 in steps of 2π/9 (40°). a = 0
                // gives yaw + π/2 and a = 9 gives yaw + π/2 + 2π, so the first and last blade
                // positions coincide.
                double an = yaw + Math.PI / 2 + Math.PI * 2 * a / 9;
                double cx = cos(an), cz = sin(an);
                double hx = x + cx * R * 0.5, hz = z + cz * R * 0.5, hy = y + 1.2;
                // (tx, tz) is the radial direction (cx, cz) turned 90° in the horizontal plane.
                // The first axes vector of each scythe quad therefore runs along the circle and
                // the second points outward. Both copies live 2 ticks and are re-created every
                // sweep tick at the new angle.
                double tx = -cz, tz = cx;
                P(hx, hy, hz).tile(SCYTHE).axes(tx * R * 0.8, 0.25, tz * R * 0.8, cx * R * 0.8, 0.6, cz * R * 0.8).size(1f)
                        .col(A(0xF0E4FF, 1f), A(0xF0E4FF, 1f)).life(2);
                P(hx, hy, hz).tile(SCYTHE).axes(tx * R * 0.9, 0.25, tz * R * 0.9, cx * R * 0.9, 0.6, cz * R * 0.9).size(1f)
                        .col(A(LICH_V, 0.7f), A(LICH_V, 0.7f)).life(2);
                // Three streaks trail the blade, each 0.22 rad further back, at distance R ×
                // f(0.55f, 1f). Only the leading one (i == 0) gets the larger size and the other
                // tile and colour.
                for (int i = 0; i < 3; i++) {
                    double b = an - i * 0.22, rr = R * f(0.55f, 1f);
                    P(x + cos(b) * rr, hy + r() * 0.3, z + sin(b) * rr).tile(i == 0 ? 24 : 23).plane(-sin(b), 0, cos(b))
                            .size(i == 0 ? 1.6f : 0.5f, 0.2f).col(A(i == 0 ? LICH_P : LICH_V, 0.8f), A(LICH_D, 0f)).life(10).spin((float) b, 0);
                }
                P(x + cx * R, hy, z + cz * R).tile(SMOKE_W).normal().size(0.8f, 1.6f).col(A(0x1A0A26, 0.3f), A(0x1A0A26, 0f)).life(20).vel(0, 0.03, 0);
            }
            // The shake lands on tick 9, the last sweep tick, when the blade closes its circle.
            if (a == 9) shake(x, y, z, 0.8f, 6);
            // On even ticks 4 to 18, two wisps per tick (16 in all) rise from random points on the
            // sweep area. They are pulled back towards 1.1 above the caster with drag 0.9, and
            // delay(ri(3)) staggers their start.
            if (a >= 4 && a < 20 && a % 2 == 0) {
                for (int i = 0; i < 2; i++) {
                    double an = rnd() * Math.PI * 2, rr = R * f(0.6f, 1f);
                    double sx = x + cos(an) * rr, sz = z + sin(an) * rr;
                    P(sx, y + 1.0, sz).tile(WISP).size(0.9f, 0.4f).col(A(LICH_S, 1f), A(LICH_V, 0.5f)).life(24).vel(0, 0.12, 0)
                            .attract(x, y + 1.1, z, 0.06f).drag(0.9f).delay(ri(3));
                    P(sx, y + 1.0, sz).tile(27).size(0.35f, 0.1f).col(A(LICH_P, 0.8f), A(LICH_V, 0f)).life(10).vel(0, 0.05, 0);
                }
            }
            // Tick 22 is the closing burst, four ticks after the last wisps of tick 18, so they
            // have time to converge first. Because the ticker returns a < 22, this branch runs on
            // the final tick.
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
        // Only the horizontal direction from origin to target is used. The 1e-4 added to the
        // length keeps the division finite when the target is straight above or below the origin.
        double dx = tx - x, dz = tz - z, l = Math.sqrt(dx * dx + dz * dz) + 1e-4;
        P(tx, ty, tz).tile(24).plane(dx / l, 0, dz / l).size(1f, 1.8f).col(A(LICH_P, 0.9f), A(LICH_V, 0f)).life(6).spin((float) (rnd() * 6), 0);
        P(tx, ty, tz).tile(SMOKE_W).normal().size(0.5f, 1.1f).col(A(0x1A0A26, 0.6f), A(0x1A0A26, 0f)).life(16).vel(0, 0.04, 0);
        // The wisp rises and is attracted to 1.1 above the origin, so it drifts from the struck
        // point back towards the caster.
        P(tx, ty, tz).tile(WISP).size(0.6f, 0.3f).col(A(LICH_S, 1f), A(LICH_V, 0.5f)).life(22).vel(0, 0.1, 0).attract(x, y + 1.1, z, 0.05f);
    }

    static void lichSoulStrike(double x, double y, double z, double tx, double ty, double tz) {
        // Calls the plain hit first and then layers extra bursts on the same point, so callers get
        // both from one call.
        lichHit(x, y, z, tx, ty, tz);
        P(tx, ty + 0.2, tz).tile(27).size(0.8f, 1.8f).col(A(LICH_S, 1f), A(LICH_V, 0f)).life(10).vel(0, 0.04, 0);
        P(tx, ty, tz).tile(40).size(1.2f, 2.6f).col(A(LICH_S, 0.9f), A(LICH_V, 0f)).life(6);
        P(tx, ty, tz).tile(36).size(0.3f, 2.6f).col(A(LICH_S, 0.8f), A(LICH_V, 0f)).life(8);
        // Ten motes alternate two tiles on even and odd i. They scatter with random horizontal
        // speed and an upward speed of f(0.02f, 0.2f), slowed by drag 0.9.
        for (int i = 0; i < 10; i++) P(tx, ty, tz).tile(i % 2 == 0 ? 5 : 1).size(0.35f, 0.05f)
                .col(A(LICH_S, 1f), A(LICH_V, 0f)).life(14).vel(r() * 0.25, f(0.02f, 0.2f), r() * 0.25).drag(0.9f);
    }

    static void lichReap(double x, double y, double z, double tx, double ty, double tz) {
        P(tx, ty, tz).tile(SMOKE_W).normal().size(0.8f, 1.6f).col(A(0x1A0A26, 0.5f), A(0x1A0A26, 0f)).life(20).vel(0, 0.05, 0);
        // The wisp is larger and longer lived than lichHit's (34 ticks against 22). It rises
        // faster at 0.18 and is pulled back to 1.2 above the origin.
        P(tx, ty + 0.3, tz).tile(WISP).size(1.1f, 0.5f).col(A(LICH_S, 1f), A(LICH_V, 0.6f)).life(34).vel(0, 0.18, 0).attract(x, y + 1.2, z, 0.05f).drag(0.92f);
        // Six small motes follow the same pull but with delay(i * 2), i.e. 0, 2, 4, 6, 8 and 10
        // ticks, so they leave the target in a trickle rather than all at once.
        for (int i = 0; i < 6; i++) P(tx, ty + 0.3, tz).tile(1).size(0.18f, 0f).col(A(LICH_S, 1f), A(LICH_V, 0f))
                .life(30).vel(r() * 0.1, 0.12, r() * 0.1).attract(x, y + 1.2, z, 0.045f).drag(0.92f).delay(i * 2);
    }

    /** Emits one tick of the continuous effect for a held unique item. Returns {@code false}
     * if the key has no held effect. */
    public static boolean held(String key, double x, double y, double z,
                               double ax, double ay, double az, int age, int charges) {
        // Each case ties its emissions to age modulo small periods: age % 4 == 0 fires every
        // fourth call and age % 2 == 0 every other one. The anchor (ax, ay, az) carries most
        // particles, and (x, y, z) positions anything that circles the holder. Sprites with life 2
        // here are redrawn on every call.
        switch (key) {

            case "blood_trident" -> {
                // Three cadences overlap: drips every 4 ticks falling under gravity, sparks every
                // 2 ticks and a faint glow every 8. At multiples of 8 all three fire on the same
                // tick.
                if (age % 4 == 0) {
                    P(ax + r() * 0.2, ay + 0.2 + r() * 0.2, az + r() * 0.2).tile(10).size(0.14f, 0.1f)
                            .col(A(0xC81A20, 1f), A(0x3A0408, 0.8f)).life(20).vel(0, -0.02, 0).grav(0.02f);
                }
                if (age % 2 == 0) {
                    P(ax + r() * 0.3, ay + r() * 0.4, az + r() * 0.3).tile(5).size(0.22f, 0.05f)
                            .col(A(0xFF1A20, 0.9f), A(0x3A0408, 0f)).life(10).vel(0, 0.03, 0);
                }
                // tile(0) with start and end alpha 0.3 to 0 gives a soft pulse every eighth tick;
                // its 10-tick life outlasts the gap, so the pulses overlap slightly.
                if (age % 8 == 0) P(ax, ay, az).tile(0).size(0.7f, 0.4f)
                        .col(A(0xC81A20, 0.3f), A(0xC81A20, 0f)).life(10);
                return true;
            }

            case "scarlet_fang" -> {
                // The petal's first colour switches to the lighter value when age is a multiple of
                // 9. Because petals only spawn when age % 3 == 0, that is every third petal.
                if (age % 3 == 0)
                    P(ax + r() * 0.3, ay + r() * 0.4, az + r() * 0.3).tile(17).size(0.18f, 0.12f)
                            .col(A(age % 9 == 0 ? 0xFFE0D8 : 0xFF6A5A, 1f), A(0xFF4A2A, 0f)).life(30)
                            .vel(r() * 0.02, -0.015, r() * 0.02).spin((float) (rnd() * 6), 0.15f);
                // Every fifth tick a larger, slowly rising puff is added. At multiples of 15 it
                // coincides with a petal.
                if (age % 5 == 0)
                    P(ax + r() * 0.2, ay + r() * 0.2, az + r() * 0.2).tile(6).size(0.3f, 0.6f)
                            .col(A(0xFF4A2A, 0.35f), A(0x5A0A14, 0f)).life(20).vel(0, 0.01, 0);
                return true;
            }

            case "starfall_ruin" -> {
                // one particle circling the anchor point
                double an = age * 0.35;
                // The angle advances 0.35 rad per tick at radius 0.45, about 18 ticks per lap (2π
                // / 0.35 ≈ 17.95). The height bobs with the slower sin(age * 0.1) and amplitude
                // 0.3, so the loop tilts over time.
                P(ax + Math.cos(an) * 0.45, ay + Math.sin(age * 0.1) * 0.3, az + Math.sin(an) * 0.45)
                        .tile(3).size(0.16f, 0.04f).col(A(0xFFF4D8, 1f), A(0x8A9CFF, 0f)).life(10);
                // Falling sparks every third tick and a glow pulse every sixth; both fire on
                // multiples of 6.
                if (age % 3 == 0)
                    P(ax + r() * 0.25, ay - 0.2 + r() * 0.3, az + r() * 0.25).tile(35).size(0.14f, 0.03f)
                            .col(A(0xFFD060, 1f), A(0xFF5A10, 0f)).life(18).vel(0, -0.03, 0);
                if (age % 6 == 0) P(ax, ay, az).tile(0).size(0.6f, 0.3f)
                        .col(A(0xFF5A10, 0.35f), A(0x8A9CFF, 0f)).life(8);
                return true;
            }

            case "twin_sunmoon" -> {
                // The glow alternates colour pairs between emissions: ages divisible by 4 take the
                // first pair and ages that are 2 mod 4 take the second.
                if (age % 2 == 0)
                    P(ax, ay, az).tile(0).size(0.5f)
                            .col(A(age % 4 == 0 ? 0xFFD060 : 0xEAF4FF, 0.35f),
                                    A(age % 4 == 0 ? 0xFF7A20 : 0xA8D8FF, 0f)).life(4);
                // age % 3 != 1 and age % 3 == 1 are complementary, so every tick emits exactly one
                // of the two sparks, two thirds of them rising and one third falling.
                if (age % 3 != 1)
                    P(ax + r() * 0.3, ay + r() * 0.3, az + r() * 0.3).tile(35).size(0.18f, 0.03f)
                            .col(A(0xFFD060, 1f), A(0xFF7A20, 0f)).life(14).vel(0, 0.04, 0);
                if (age % 3 == 1)
                    P(ax + r() * 0.3, ay + r() * 0.3, az + r() * 0.3).tile(55).size(0.14f, 0.04f)
                            .col(A(0xEAF4FF, 1f), A(0xA8D8FF, 0f)).life(16).vel(0, -0.01, 0);
                return true;
            }

            case "thunder_spear" -> {
                // One jittering spark every third tick at the spear tip, 0.2 above the anchor.
                if (age % 3 == 0) P(ax + r() * 0.2, ay + 0.2 + r() * 0.2, az + r() * 0.2)
                        .tile(2).size(0.15f, 0f).col(A(0xF0F8FF, 1f), A(0x8AC8FF, 0f)).life(6)
                        .vel(r() * 0.05, r() * 0.05, r() * 0.05);
                // one orb per charge circling the holder, with occasional small arcs
                for (int i = 0; i < charges; i++) {
                    // Orbs are spread evenly around the holder. With 3 charges the phase offsets
                    // are 0, 2π/3 and 4π/3, and all of them advance 0.2 rad per tick at radius
                    // 0.8, about 31 ticks a lap. Math.max(1, charges) guards the division, though
                    // the loop only runs when charges is at least 1.
                    double oa = age * 0.2 + i * Math.PI * 2 / Math.max(1, charges);
                    double px = x + Math.cos(oa) * 0.8;
                    double pz = z + Math.sin(oa) * 0.8;
                    double py = y + 1.0 + Math.sin(age * 0.3 + i) * 0.3;
                    P(px, py, pz).tile(0).size(0.3f).col(A(0x8AC8FF, 0.8f), A(0x8AC8FF, 0.8f)).life(2);
                    // (age + i) % 4 staggers the small arcs: on any tick only the orbs whose index
                    // matches that phase crackle, rather than all at once.
                    if ((age + i) % 4 == 0)
                        zap(px, py, pz, px + r() * 0.6, py + r() * 0.6, pz + r() * 0.6, 0.03f, 2);
                }
                return true;
            }

            case "pale_moon" -> {
                // Flakes every third tick and a soft glow every fifth; both fire together at
                // multiples of 15.
                if (age % 3 == 0)
                    P(ax + r() * 0.3, ay + r() * 0.3, az + r() * 0.3).tile(55).size(0.15f, 0.05f)
                            .col(A(0xEAF4FF, 1f), A(0xA8D8FF, 0f)).life(20).vel(0, -0.01, 0).spin(0, 0.1f);
                if (age % 5 == 0)
                    P(ax, ay, az).tile(0).size(0.5f, 0.2f)
                            .col(A(0xA8D8FF, 0.4f), A(0xA8D8FF, 0f)).life(8);
                return true;
            }

            case "night_flame" -> {
                // Ticks with age % 3 equal to 0 and 1 alternate two kinds of sparks, and ticks
                // with remainder 2 emit nothing, so the two colours never overlap on one tick.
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
                // Every ninth tick one stretched drop falls under gravity, while the rising mist
                // runs every fourth tick; both fire at multiples of 36.
                if (age % 9 == 0)
                    P(ax, ay, az).tile(51).stretch(2f).size(0.12f, 0.06f)
                            .col(A(0xB8FFF4, 1f), A(0x40C8C0, 0.6f)).life(14).grav(0.03f);
                return true;
            }

            case "wither_flail" -> {
                // One dark puff every third tick drifts upward with a tiny random sideways speed.
                if (age % 3 == 0)
                    P(ax + r() * 0.3, ay + r() * 0.3, az + r() * 0.3).tile(6).normal().size(0.3f, 0.7f)
                            .col(A(0x14141A, 0.6f), A(0x14141A, 0f)).life(20).vel(r() * 0.01, 0.03, r() * 0.01);
                return true;
            }

            case "dragon_greatsword" -> {
                // Smoke every third tick and a sparkle every sixth, both fired at multiples of 6.
                if (age % 3 == 0)
                    P(ax + r() * 0.3, ay + r() * 0.3, az + r() * 0.3).tile(6).size(0.3f, 0.6f)
                            .col(A(0xC040FF, 0.6f), A(0x2A0A3A, 0f)).life(18).vel(r() * 0.01, 0.02, r() * 0.01);
                if (age % 6 == 0)
                    P(ax + r() * 0.3, ay + r() * 0.3, az + r() * 0.3).tile(2).size(0.12f, 0f)
                            .col(A(0xF0B0FF, 1f), A(0xC040FF, 0f)).life(12).vel(0, 0.03, 0);
                return true;
            }

            case "blacksun_blade" -> {
                // Delegates to VfxEclipse's bflame and embers with small sizes, so this item's
                // look follows whatever those helpers emit rather than particles built here.
                if (age % 2 == 0) VfxEclipse.bflame(ax + r() * 0.3, ay + r() * 0.3, az + r() * 0.3, 0.35f, 10, 0.04);
                if (age % 5 == 0) VfxEclipse.embers(ax, ay, az, 1, 0.2, 0.02f);
                return true;
            }

            case "matriarch_claws" -> {
                // Motes spawn every third tick. The first colour uses the other value when age % 6
                // == 0, which is every second mote, and both fade towards the same end colour.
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
                // A single feather is released every 50 ticks (ages 0, 50, 100, ...), spinning
                // slowly as it sinks.
                if (age % 50 == 0)
                    P(ax, ay + 0.3, az).tile(226).size(0.25f, 0.2f)
                            .col(A(0xFFF8E0, 1f), A(0xFFF8E0, 0f)).life(40).vel(r() * 0.02, -0.02, r() * 0.02)
                            .spin((float) (rnd() * 6), 0.1f);
                // Wings appear only while charges is positive; at zero or below the block is
                // skipped.
                if (charges > 0) {
                    // a pair of flapping wings behind the holder, oriented by the holder-to-anchor direction
                    double fx = ax - x, fz = az - z;
                    // The forward vector is the normalised horizontal offset from holder to
                    // anchor. The 0.001 keeps the division finite when the anchor is straight
                    // above the holder.
                    final double l = Math.sqrt(fx * fx + fz * fz) + 0.001;
                    fx /= l;
                    fz /= l;
                    // flap swings the wings' first axis up and down by ±0.2 with sin(age * 0.5),
                    // about one beat every 12.6 ticks.
                    float flap = (float) Math.sin(age * 0.5) * 0.2f;
                    // sd takes −1 and +1. Each wing sits 0.35 behind and 0.75 to one side, and its
                    // outward axis is multiplied by sd, so the two wings open away from each
                    // other.
                    for (int sd = -1; sd <= 1; sd += 2) {
                        P(x - fx * 0.35 + fz * sd * 0.75, y + 1.35, z - fz * 0.35 - fx * sd * 0.75)
                                .tile(41).axes(fz * sd * 0.8, flap, -fx * sd * 0.8, -fx * 0.2, 0.8, -fz * 0.2)
                                .size(1.0f).col(A(0xFFF8E0, 0.75f), A(0xFFF8E0, 0.75f)).life(2);
                    }
                }
                return true;
            }

            case "archmage_scepter" -> {
                // Three runes spaced 2π/3 apart circle the anchor at radius 0.3, advancing 0.15
                // rad per tick, and are redrawn every call.
                for (int i = 0; i < 3; i++) {
                    double oa = age * 0.15 + i * Math.PI * 2 / 3;
                    // The tile steps through four consecutive values every 20 ticks via (i + age /
                    // 20) % 4, and the offset i keeps the three runes on different tiles at any
                    // moment. At age 45, age / 20 = 2, so runes 0, 1 and 2 use tiles 14, 15 and
                    // 12.
                    P(ax + Math.cos(oa) * 0.3, ay + 0.15 + Math.sin(age * 0.2 + i) * 0.05, az + Math.sin(oa) * 0.3)
                            .tile(12 + (i + age / 20) % 4).size(0.12f)
                            .col(A(0xD070FF, 0.9f), A(0xD070FF, 0.9f)).life(2);
                }
                // A page floats away every 40 ticks, at age 0 as well.
                if (age % 40 == 0)
                    P(ax, ay + 0.2, az).tile(323).size(0.25f, 0.2f)
                            .col(A(0xF0E2C0, 1f), A(0xF0E2C0, 0f)).life(30).vel(r() * 0.04, 0.03, r() * 0.04)
                            .spin((float) (rnd() * 6), 0.15f).normal();
                return true;
            }

            case "herald_blade" -> {
                // Falling motes every third tick and a sharp glint every ninth; both fire on
                // multiples of 9.
                if (age % 3 == 0)
                    P(ax + r() * 0.3, ay + r() * 0.3, az + r() * 0.3).tile(1).size(0.14f, 0f)
                            .col(A(0xE0B8FF, 1f), A(0x8A3CFF, 0f)).life(16).vel(0, -0.02, 0);
                if (age % 9 == 0)
                    P(ax + r() * 0.4, ay + r() * 0.4, az + r() * 0.4).tile(3).size(0.05f, 0.3f)
                            .col(A(0xFFFFFF, 1f), A(0xE0B8FF, 0f)).life(8);
                return true;
            }

            case "behemoth_axe" -> {
                // The number of ember streams is 1 + charges. Streams 0 and 1 emit only on even
                // ticks and any beyond them emit every tick. At 3 charges there are 4 streams: two
                // on even ticks only and two on every tick.
                final int streams = 1 + charges;
                for (int i = 0; i < streams; i++) {
                    // Spark size grows by 0.04 per charge, and from 3 charges up the first colour
                    // switches, so the item visibly heats as charges build.
                    if (age % 2 == 0 || i > 1)
                        P(ax + r() * 0.3, ay + r() * 0.2, az + r() * 0.3).tile(5)
                                .size(0.25f + charges * 0.04f, 0.05f)
                                .col(A(charges >= 3 ? 0xFF3A18 : 0xFF9A30, 0.9f), A(0xA01808, 0f))
                                .life(10).vel(0, 0.05, 0);
                }
                // From 3 charges, every tenth tick adds a body glow around the holder and a rising
                // sprite 2.4 above.
                if (charges >= 3 && age % 10 == 0) {
                    P(x, y + 1.0, z).tile(0).size(1.6f, 2.4f)
                            .col(A(0xFF2A10, 0.3f), A(0xFF2A10, 0f)).life(10);
                    P(x, y + 2.4, z).tile(303).size(0.6f, 1.2f)
                            .col(A(0xFF6A20, 0.6f), A(0xFF2A10, 0f)).life(12).vel(0, 0.03, 0);
                }
                return true;
            }

            case "colossus_hammer" -> {
                // Three cadences at once: rising sparks every 2 ticks, a dripping blob under
                // gravity every 7, and smoke every 5.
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
                // Tip sparks on even ticks, independent of charges.
                if (age % 2 == 0)
                    P(ax + r() * 0.2, ay + r() * 0.2, az + r() * 0.2).tile(5).size(0.22f, 0.02f)
                            .col(A(0x9AFFE0, 0.9f), A(0x8A3CE0, 0f)).life(10).vel(0, 0.03, 0);
                for (int i = 0; i < charges; i++) {  // one ghost blade per charge, circling the holder
                    // Ghost blades orbit at radius 0.9 and 0.08 rad per tick (about 79 ticks a
                    // lap), spaced 2π/charges apart. The loop body never runs for zero charges, so
                    // the division is only reached with charges at least 1.
                    double oa = age * 0.08 + i * Math.PI * 2 / charges;
                    double px = x + Math.cos(oa) * 0.9;
                    double pz = z + Math.sin(oa) * 0.9;
                    double py = y + 1.1 + Math.sin(age * 0.1 + i) * 0.25;
                    P(px, py, pz).tile(239).size(0.4f)
                            .col(A(0x9AFFE0, 0.85f), A(0x9AFFE0, 0.85f)).life(2);
                    // age % 3 == i % 3 gives each blade its mote on a different tick of a
                    // three-tick cycle: with 3 blades exactly one sparks per tick, and blades 0
                    // and 3 share a phase.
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
        // Both quads are centred at y + h/2 and differ only in their horizontal axis (x against
        // z), so they cross at right angles. The second calls normal() and uses darker start and
        // end colours. Both take the given life, so the caller sets how long the lance stands and
        // does not redraw it.
        P(x, y + h * 0.5, z).tile(316).axes(w, 0, 0, 0, h, 0).size(1f)
                .col(A(0xFF4A40, 1f), A(0xC81A20, 0.7f)).life(life);
        P(x, y + h * 0.5, z).tile(316).axes(0, 0, w, 0, h, 0).size(1f)
                .col(A(0xC81A20, 1f), A(0x3A0408, 0.7f)).life(life).normal();
    }

    /** Blood nova: a lance drops onto the point, then three blood rings expand outward; runs for 90 ticks. */
    static void bloodNova(double x, double y, double z, double yaw) {
        // RAD holds the three ring radii in blocks. Ring k fires on tick 4 + 6k with RAD[k], so
        // the array needs at least as many entries as the loop bound of 3 below.
        final double[] RAD = {3.0, 5.5, 8.0};
        run(new VfxManager.Ticker() {
            @Override
            public boolean tick(int a) {
                // --- ticks 0..3: the crossed lance falls from above ---
                if (a < 4) {
                    // Height follows a square law: hy − y is (4 − a)² × 0.9, i.e. 14.4, 8.1, 3.6
                    // and 0.9 for ticks 0 to 3, so the lance speeds up as it falls. The 2-tick
                    // sprites are redrawn each tick at the new height.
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
                    // Tick 4 is the impact. Three lances stay for 40 ticks: a tall central one and
                    // two shorter ones offset 0.6 diagonally each way. The ring loop below also
                    // fires its first ring on this same tick.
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
                        // Each fragment takes a random horizontal heading and speed f(0.10f,
                        // 0.35f) plus an upward kick, then falls with gravity 0.04.
                        final double oa = rnd() * Math.PI * 2;
                        final double sp = f(0.10f, 0.35f);
                        P(x, y + 0.6, z).tile(i % 2 == 0 ? 10 : 43).normal()
                                .size(f(0.2f, 0.4f), 0.15f).col(A(0xC81A20, 1f), A(0x3A0408, 0.8f))
                                .life(26).vel(Math.cos(oa) * sp, f(0.3f, 0.6f), Math.sin(oa) * sp)
                                .grav(0.04f);
                    }
                    // This heavy shake coincides with the lighter 0.8 shake that the k = 0 ring
                    // adds on the same tick.
                    shake(x, y, z, 2.0f, 14);
                }
                // --- ticks 5..15: rising blood column ---
                if (a > 4 && a < 16) {
                    // For ticks 5 to 15, three pieces per tick start at random heights up to 7
                    // blocks and rise at 0.2, building the column.
                    for (int i = 0; i < 3; i++) {
                        P(x + r() * 0.6, y + rnd() * 7.0, z + r() * 0.6)
                                .tile(i == 0 ? 33 : 5).size(f(1.0f, 1.6f), 0.3f)
                                .col(A(0xFF1A20, 0.9f), A(0x3A0408, 0f)).life(10)
                                .vel(r() * 0.04, 0.2, r() * 0.04);
                    }
                }
                // --- rings at ticks 4, 10 and 16, each with the next radius from RAD ---
                for (int k = 0; k < 3; k++) {
                    // t0 is 4, 10 and 16, so the rings step outward six ticks apart; the first
                    // shares the impact tick.
                    final int t0 = 4 + k * 6;
                    final double R = RAD[k];
                    if (a == t0) {
                        P(x, y + 0.08, z).tile(36).flat().size((float) R * 0.5f, (float) R * 2.3f)
                                .col(A(0xFF4A40, 0.95f), A(0xC81A20, 0f)).life(8);
                        P(x, y + 0.07, z).tile(37).flat().normal().size(1f, (float) R * 2.0f)
                                .col(A(0x200406, 0.5f), A(0x200406, 0f)).life(60);
                        // Point count scales with radius: (int)(R * 5) gives 15, 27 and 40 points
                        // for radii 3.0, 5.5 and 8.0, keeping spacing near 1.25 blocks. Points
                        // start at yaw and each gets an outward push of 0.05.
                        final int n = (int) (R * 5);
                        for (int i = 0; i < n; i++) {
                            final double oa = yaw + i * Math.PI * 2 / n;
                            final double px = x + Math.cos(oa) * R;
                            final double pz = z + Math.sin(oa) * R;
                            P(px, y + 0.4, pz).tile(5).size(f(1.0f, 1.6f), 0.2f)
                                    .col(A(0xFF1A20, 0.95f), A(0x3A0408, 0f)).life(16)
                                    .vel(Math.cos(oa) * 0.05, f(0.08f, 0.16f), Math.sin(oa) * 0.05);
                            // Every third ring point (i % 3 == 0) also throws a droplet that arcs
                            // under gravity 0.04.
                            if (i % 3 == 0)
                                P(px, y + 0.3, pz).tile(10)
                                        .size(0.25f, 0.10f)
                                        .col(A(0xC81A20, 1f), A(0x3A0408, 0.8f)).life(20)
                                        .vel(r() * 0.10, f(0.2f, 0.35f), r() * 0.10).grav(0.04f);
                        }
                        // Each ring adds its own light shake, three in all.
                        shake(x, y, z, 0.8f, 6);
                    }
                }
                // --- ticks 5..89: lingering sparks around the center ---
                if (a > 4 && a < 90 && a % 3 == 0) {
                    // Ticks divisible by 3 from 6 to 87 add a spark near the centre, and those
                    // divisible by 6 also a larger rising piece. The ticker ends at 90, matching
                    // the 90-tick ground decal laid at impact.
                    P(x + r() * 2.5, y + 0.15, z + r() * 2.5).tile(18).size(0.25f, 0.05f)
                            .col(A(0xFF4A40, 0.9f), A(0xC81A20, 0f)).life(12).vel(0, 0.03, 0);
                    if (a % 6 == 0)
                        P(x + r() * 2.5, y + 0.2, z + r() * 2.5).tile(5).size(0.6f, 0.1f)
                                .col(A(0xFF1A20, 0.8f), A(0x3A0408, 0f)).life(14).vel(0, 0.06, 0);
                }
                // 90 is the last tick, so the lingering phase and the longest decal end together.
                return a < 90;
            }
        });
    }

    // ═══════════════ 血刺一斩 · 鲜血刺柱 ═══════════════
    /** 于落点穿刺喷发尖锐血柱；血柱持续向上喷 + 地面血环扩散。 */
    static void bloodSpike(double cx, double cy, double cz) {
        // The ticker drives only the build-up and the eruption. Age 0 lays the ground marks, ages
        // 0, 2 and 4 raise threads, and age 5 spawns lances and spray. Age 5 is the final tick
        // because the lances carry their own 16 to 18 tick lifetimes.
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
                    // The threads rise from a random point near the centre, using the 0.8 spread
                    // factor.
                    double rr = 0.8;
                    P(cx + r() * rr, cy + 0.15, cz + r() * rr).tile(18).size(0.20F, 0.05F)
                            .col(A(0xFF4A40, 0.9F), A(0xC81A20, 0.0F)).life(8)
                            .vel(0, 0.04, 0);
                }
                // 2) 主血柱喷发（5刻后，鲜血持续向上冲）
                if (age == 5) {
                    // The main lance starts 0.3 below the ground point so its base is hidden, and
                    // stands 18 ticks.
                    bloodLance(cx, cy - 0.3, cz, 3.2F, 1.8F, 18);
                    // 2条小血柱从地表四散喷出
                    for (int i = 0; i < 2; i++) {
                        // The two side lances sit 0.6 from the centre at independent random
                        // angles, shorter (2.2 against 3.2) and thinner than the main one.
                        double ang = rnd() * Math.PI * 2;
                        double rr = 0.6;
                        bloodLance(cx + Math.cos(ang) * rr, cy - 0.3, cz + Math.sin(ang) * rr, 2.2F, 1.3F, 16);
                    }
                    // 闪电斩穿过血柱
                    P(cx, cy + 1.0, cz).tile(40).size(1.2F, 3.5F)
                            .col(A(0xFFD0C0, 0.9F), A(0xFF1A20, 0.0F)).life(6);
                    // 血雾向外炸
                    for (int i = 0; i < 14; i++) {
                        // Fourteen droplets alternate two tiles and arc outward under gravity 0.04
                        // with random sideways speed.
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
        // The target point alone shapes this burst; unlike the plane-based hits elsewhere in the
        // class, nothing here is oriented along the attack.
        P(tx, ty, tz).tile(44).size(0.8F, 1.8F).col(A(0xFF4A40, 0.95F), A(0xC81A20, 0.0F)).life(7);
        P(tx, ty, tz).tile(5).size(0.8F, 0.2F).col(A(0xFF1A20, 0.9F), A(0x3A0408, 0.0F)).life(10)
                .vel(0, 0.06, 0);
        // Eight droplets scatter with random sideways speed and fall under gravity 0.035.
        for (int i = 0; i < 8; i++) {
            P(tx, ty, tz).tile(10).size(0.20F, 0.08F).col(A(0xC81A20, 1.0F), A(0x3A0408, 0.8F)).life(18)
                    .vel(r() * 0.18, f(0.05F, 0.20F), r() * 0.18).grav(0.035F);
        }
    }

    // ═══════════════ 猩红舞斩 · 华丽盛宴舞 ═══════════════
    /** 舞阶：冲刺/回转/裁决的高度。 */
    static double danceH(int age) {
        // Rise phase: a quarter sine over ages 0..5, reaching 1.9 × sin(5π/12) ≈ 1.84 at age 5. At
        // age 3 it is 1.9 × sin(π/4) ≈ 1.34.
        if (age < 6) return 1.9 * Math.sin(age / 6.0 * Math.PI / 2.0);
        // Plateau of 1.9 for ages 6 to 21.
        if (age < 22) return 1.9;
        // Quadratic fall from 22, clamped at 0: age 24 gives 1.9 − 4 × 0.12 = 1.42, and age 26
        // gives 1.9 − 1.92, clamped to 0. That is the tick scarletDance fires its finale.
        return Math.max(0.0, 1.9 - (age - 22) * (age - 22) * 0.12);
    }

    /** 猩红舞斩：红莲起舞 —— 长刺入地、升空华丽回转横斩、佩佩尔裁决。 */
    static void scarletDance(double cx, double cy, double cz, double yaw) {
        // The sequence runs ages 0 to 26: an opening burst, the rising petal swirl, nine circling
        // slashes and then scarletBloom at full weight. Every position uses h, so the whole dance
        // follows danceH's height.
        run(new VfxManager.Ticker() {
            @Override public boolean tick(int age) {
                double h = cy + danceH(age) + 1.0;   // 1m起半步
                // 1) 启动：地表突起长刺 + 樱花涌出
                if (age == 0) {
                    // Age 0 lays a ground ring and throws 20 petals outward; every fourth petal
                    // starts with the lighter colour.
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
                    // Through age 25, three petals per tick start around the current height h and
                    // are put on orbit about the centre with a random phase, so the swirl rises
                    // and sinks with danceH.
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
                    // Consecutive slashes step 2.4 rad around the body from yaw, plus a small
                    // random jitter, so they land far apart: n = 1 is 2.4 rad away and n = 2 is
                    // 4.8 rad away. rr places the arc 1.2 to 2.6 blocks out.
                    double ang = yaw + n * 2.4 + r() * 0.4;
                    double rr = f(1.2F, 2.6F);             // 远离身体的华丽刀弧
                    double sx = cx + Math.cos(ang) * rr, sz = cz + Math.sin(ang) * rr;
                    double sy = h - 0.6 + r() * 0.8;
                    // (px, pz) is the horizontal tangent at that angle and serves as the normal of
                    // the blade plane, so each fan stands edge-on around the body.
                    double px = -Math.sin(ang), pz = Math.cos(ang);

                    // 横斩：以切线方向为法线立起的刀扇，随机倾角
                    float fl = (float) (rnd() * Math.PI * 2);
                    // Both fans are rolled by the same random fl, the outer one by 0.2 more, so
                    // the two layers stay nearly aligned while each slash gets its own tilt.
                    P(sx, sy, sz).tile(24).plane(px, r() * 0.6, pz).size(2.6F, 4.2F)
                            .col(A(0xFFE8E0, 1.0F), A(0xFF4A2A, 0.0F)).life(6).spin(fl, 0F);
                    P(sx, sy, sz).tile(24).plane(px, r() * 0.6, pz).size(2.8F, 4.6F)
                            .col(A(0xFF4A2A, 0.8F), A(0x5A0A14, 0.0F)).life(8).spin(fl + 0.2F, 0F);
                    P(sx, sy, sz).tile(40).size(0.6F, 1.8F)
                            .col(A(0xFFE8E0, 0.9F), A(0xFF4A2A, 0.0F)).life(4);
                    // 横斩斩气
                    for (int i = 0; i < 5; i++) {
                        // Five sparks per slash alternate petal and droplet tiles and scatter with
                        // light gravity.
                        P(sx, sy, sz).tile(i % 2 == 0 ? 17 : 10).size(0.25F, 0.1F)
                                .col(A(0xFF6A5A, 1.0F), A(0x5A0A14, 0.0F)).life(20)
                                .vel(r() * 0.25, f(-0.05F, 0.15F), r() * 0.25).grav(0.01F)
                                .spin((float) (rnd() * 6), 0.2F);
                    }
                    // (age − 5) % 6 == 4 holds at ages 9, 15 and 21, so every third slash adds a
                    // small shake.
                    if ((age - 5) % 6 == 4) shake(cx, cy, cz, 0.5F, 4);
                }
                // 4) 佩佩尔裁决：巨刃 + 樱花/裙摆炸开
                if (age == 26) {
                    // The finale is its own 50-tick ticker at full weight and outlives this one,
                    // which ends on this tick.
                    scarletBloom(cx, cy, cz, 1.0F);
                }
                // Age 26 is the last tick, the same tick danceH first returns 0.
                return age < 26;
            }
        });
    }

    /** 佩佩尔终斩 / 裁决：通天巨刃、于身周炸开的樱花与裙摆。 */
    static void scarletBloom(double cx, double cy, double cz, float wt) {
        // Sizes, spreads, particle counts and shake strength scale with wt, while timings and
        // lifetimes stay fixed, so a small bloom lasts as long as a full one.
        run(new VfxManager.Ticker() {
            @Override public boolean tick(int age) {
                // 0) 身周两圈樱花铺地炸开
                if (age == 0) {
                    for (int gi = 0; gi < 2; gi++) {          // 两层、交错排列
                        for (int i = 0; i < 8; i++) {
                            // Two rings of 8 petals: the outer (gi 0) at angles kπ/4, the inner
                            // shifted by π/8, so the layers interleave. Each petal is spun by its
                            // angle plus π/2 to lie along the ring.
                            double ang = i * Math.PI / 4 + gi * Math.PI / 8;
                            // Radii are 2.2·wt outside and 1.2·wt inside; at wt 0.45 they become
                            // 0.99 and 0.54. The inner layer sits 0.02 higher and lasts 4 ticks
                            // longer.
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
                    // Age 8 is the main strike, eight ticks after the petals open.
                    P(cx, cy + 1.0, cz).tile(40).size(2.0F * wt, 7.0F * wt)
                            .col(A(0xFFE8E0, 1.0F), A(0xFF4A2A, 0.0F)).life(8);          // 中央闪斩
                    // Three ground rings of 9, 11.5 and 14 times wt start 2 ticks apart and live
                    // 12, 16 and 20 ticks, so they read as one ripple running outward.
                    for (int i = 0; i < 3; i++) {
                        P(cx, cy + 0.10, cz).tile(36).flat().size(0.5F, (9.0F + i * 2.5F) * wt)
                                .col(A(i == 1 ? 0xFF6A5A : 0xFF4A2A, 0.9F),
                                        A(0x5A0A14, 0.0F)).life(12 + i * 4).delay(i * 2);
                    }
                    // 2) 地面升起的尘雾
                    for (int i = 0; i < (int) (14F * wt) + 3; i++) {
                        // The + 3 keeps at least three dust puffs however small wt is; puff size
                        // and upward speed also scale with wt.
                        P(cx + r() * 2.0 * wt, cy + 0.3, cz + r() * 2.0 * wt).tile(34).normal().size(1.2F * wt, 3.6F * wt)
                                .col(A(0xFF4A2A, 0.6F), A(0x5A0A14, 0.0F)).life(40)
                                .vel(r() * 0.06, f(0.06F, 0.14F) * wt, r() * 0.06).spin((float) (rnd() * 6), 0.02F);
                    }
                    // 3) 裙摆纱爆开向外转
                    for (int i = 0; i < (int) (40 * wt) + 6; i++) {
                        // The + 6 keeps at least six skirt pieces. Each flies out on a random
                        // heading at f(0.10F, 0.35F) × wt; every third uses the droplet tile and
                        // every fifth the light colour.
                        double ang = rnd() * Math.PI * 2;
                        double sp = f(0.10F, 0.35F) * wt;
                        P(cx, cy + 0.5, cz).tile(i % 3 == 0 ? 10 : 17).size(0.35F, 0.12F)
                                .col(A(i % 5 == 0 ? 0xFFE8E0 : 0xFF6A5A, 1.0F), A(0x5A0A14, 0.0F)).life(30)
                                .vel(Math.cos(ang) * sp, f(0.15F, 0.50F) * wt, Math.sin(ang) * sp).grav(0.02F)
                                .spin((float) (rnd() * 6), 0.2F);
                    }
                    // The ground pool lasts 80 ticks, well past the ticker's end at 50.
                    P(cx, cy + 0.05, cz).tile(37).flat().normal().size(1.0F, 6F * wt)
                            .col(A(0x3A0A10, 0.7F), A(0x3A0A10, 0.0F)).life(80);   // 血池定格4s
                    // Shake strength scales with wt, e.g. 0.72 at the 0.45 weight the bloom key
                    // uses.
                    shake(cx, cy, cz, 1.6F * wt, 12);
                }
                // 4) 持续向上飘散的余雾
                if (age > 8 && age < 50 && age % 4 == 0) {
                    // Drifting haze every fourth tick from 12 to 48, spread over 3·wt around the
                    // centre.
                    P(cx + r() * 3.0 * wt, cy + 0.2, cz + r() * 3.0 * wt).tile(6)
                            .size(0.6F * wt, 1.4F * wt).col(A(0xFF4A2A, 0.4F), A(0x5A0A14, 0.0F)).life(30).vel(0, 0.03, 0);
                }
                // Tick 50 is the last, so the haze stops two ticks before the final multiple of 4
                // it would have reached.
                return age < 50;
            }
        });
    }

    /** 猩红剑命中：剑身立在目标位，朝向飞行方向。 */
    static void scarletHit(double x, double y, double z, double tx, double ty, double tz) {
        // 命中闪沿飞行方向的立身光刃
        double dx0 = tx - x;
        double dz0 = tz - z;
        // The horizontal direction from origin to target becomes the blade plane's normal; 1E-4
        // guards a zero length.
        double l = Math.sqrt(dx0 * dx0 + dz0 * dz0) + 1E-4;
        // fl rolls the blade to a random angle within that plane, so repeated hits do not look
        // identical.
        float fl = (float) (rnd() * Math.PI * 2);
        P(tx, ty, tz).tile(24).plane(dx0 / l, 0, dz0 / l).size(1.4F, 2.4F)
                .col(A(0xFFE8E0, 1.0F), A(0xFF4A2A, 0.0F)).life(6).spin(fl, 0F);
        for (int i = 0; i < 6; i++) {
            P(tx, ty, tz).tile(i % 2 == 0 ? 17 : 10).size(0.22F, 0.08F)
                    .col(A(0xFF6A5A, 1.0F), A(0x5A0A14, 0.0F)).life(18)
                    .vel(r() * 0.15, f(0.02F, 0.12F), r() * 0.15).grav(0.01F).spin((float) (rnd() * 6), 0.2F);
        }
    }

    /** 별의 심판 — 하늘에서 별이 떨어진다 */
    static void starfall(double x, double y, double z, double tx, double ty, double tz) {
        // The star starts at a fixed offset from the target, 6 along +x, 15 up and 4 along −z,
        // regardless of where the caster stands.
        final double sx = tx + 6, sy = ty + 15, sz = tz - 4;
        // Ages 0 to 15 are the fall and age 16 the impact, followed by an aftermath until 96. The
        // ground marks at age 0 warn of the landing spot.
        run(age -> {
            if (age == 0) {
                P(tx, ty + 0.06, tz).tile(100).flat().size(9f, 9f).col(A(0x8A9CFF, 0.8f), A(0x2A1A50, 0f)).life(20).spin(0, 0.08f).fadeIn(0.2f);
                P(tx, ty + 0.08, tz).tile(50).flat().normal().size(5f, 1f).col(A(0x2A1A50, 0.9f), A(0x000000, 0f)).life(20).spin(0, -0.2f);
                P(tx, ty + 1.0, tz).tile(0).size(6f, 6f).col(A(0x8A9CFF, 0.25f), A(0x8A9CFF, 0.25f)).life(18);
            }
            if (age < 16) {
                // For ticks 0..15, four glints per tick appear on a ring f(5, 9) out and are
                // pulled towards 0.8 above the target.
                for (int i = 0; i < 4; i++) {
                    double an = rnd() * Math.PI * 2, rr = f(5, 9);
                    P(tx + Math.cos(an) * rr, ty + 0.3 + rnd() * 2.5, tz + Math.sin(an) * rr).tile(i % 2 == 0 ? 3 : 23).stretch(1.5f).size(0.35f, 0.1f)
                            .col(A(0xFFF4D8, 1f), A(0x8A9CFF, 0.3f)).life(14).attract(tx, ty + 0.8, tz, 0.09f);
                }
                // The star uses t² easing, so it starts slow and speeds up. At age 8, t = 0.5 and
                // t² = 0.25, so it has covered a quarter of the path and sits 11.25 above ty. The
                // path reaches the target at t = 1, age 16, which is the impact tick.
                double t = age / 16.0, mx = sx + (tx - sx) * t * t, my = sy + (ty - sy) * t * t, mz = sz + (tz - sz) * t * t;
                if (age >= 2) {
                    // The star is drawn only from age 2, and g ramps its size from 1/3 at age 2 to
                    // full at age 4 via (age − 1) / 3.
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
                // Nine flame columns of random size rise slightly around the impact. Every third
                // (i % 3 == 0) starts with the brighter colour, and each lives 14 + ri(6) ticks.
                for (int i = 0; i < 9; i++) {
                    P(tx + r() * 1.5, ty + 0.8 + rnd() * 1.5, tz + r() * 1.5).tile(33).size(f(1.5f, 2.5f), f(4f, 6f))
                            .col(A(i % 3 == 0 ? 0xFFFFFF : 0xFFD060, 1f), A(0xC82A08, 0f)).life(14 + ri(6))
                            .vel(r() * 0.08, f(0.04f, 0.12f), r() * 0.08).spin((float) (rnd() * 6), 0.05f);
                }
                // Six streaks shoot up fast (0.6 to 0.9) and are braked by drag 0.9.
                for (int i = 0; i < 6; i++) P(tx, ty + 0.5, tz).tile(23).stretch(3).size(0.6f, 0.1f).col(A(0xFFF4D8, 1f), A(0x8A9CFF, 0f)).life(12).vel(r() * 0.2, f(0.6f, 0.9f), r() * 0.2).drag(0.9f);
                P(tx, ty + 1.5, tz).tile(3).size(3f, 10f).col(A(0xFFF4D8, 1f), A(0x8A9CFF, 0f)).life(12).spin(0, 0.1f);
                // Three ground rings 12, 15 and 18 across start 2 ticks apart with lives of 13, 17
                // and 21.
                for (int i = 0; i < 3; i++) P(tx, ty + 0.1, tz).tile(36).flat().size(0.5f, 12f + i * 3).col(A(i == 1 ? 0x8A9CFF : 0xFFD060, 0.9f), A(0xC82A08, 0f)).life(13 + i * 4).delay(i * 2);
                P(tx, ty + 1.0, tz).tile(36).size(0.5f, 9f).col(A(0xFFF4D8, 0.8f), A(0x8A9CFF, 0f)).life(8);
                P(tx, ty + 0.05, tz).tile(37).flat().normal().size(2f, 10f).col(A(0x140A08, 0.95f), A(0x140A08, 0f)).life(100);
                // 참격 별 표식
                for (int i = 0; i < 7; i++) {
                    // Seven crack decals are spaced 2π/7 apart with a small random jitter, 2.2
                    // from the centre. Each is spun to its own angle and lasts 90 ticks.
                    double an = i * Math.PI * 2 / 7 + r() * 0.3;
                    P(tx + Math.cos(an) * 2.2, ty + 0.06, tz + Math.sin(an) * 2.2).tile(217).flat().size(3.6f).col(A(0xFF5A10, 0.9f), A(0xC82A08, 0f)).life(90).spin((float) an, 0).fadeIn(0.05f);
                }
                P(tx, ty + 0.07, tz).tile(39).flat().size(1f, 7.5f).col(A(0xFF5A10, 0.95f), A(0xC82A08, 0f)).life(95).spin((float) (rnd() * 6), 0);
                // Twenty-two debris pieces: every third (i % 3 == 0, 8 of them) is a lavaBlob and
                // the rest alternate two rock tiles.
                for (int i = 0; i < 22; i++) {
                    double an = rnd() * Math.PI * 2, sp = f(0.15f, 0.4f);
                    if (i % 3 == 0) {
                        lavaBlob(tx, ty + 0.5, tz, Math.cos(an) * sp, f(0.35f, 0.6f), Math.sin(an) * sp, f(0.35f, 0.55f));
                    } else {
                        P(tx, ty + 0.5, tz).tile(i % 3 == 1 ? 219 : 214).normal().size(f(0.3f, 0.7f), 0.25f).col(A(0x4A3A44, 1f), A(0x3A2A22, 0.8f)).life(30)
                                .vel(Math.cos(an) * sp, f(0.3f, 0.6f), Math.sin(an) * sp).grav(0.045f).spin(0, 0.3f);
                    }
                    // Every debris piece also throws a spark on its heading at 1.4 times its
                    // sideways speed, so the sparks outrun the rocks.
                    P(tx, ty + 1.0, tz).tile(3).size(0.5f, 0.1f).col(A(0xFFF4D8, 1f), A(0x8A9CFF, 0f)).life(22).vel(Math.cos(an) * sp * 1.4, f(0.1f, 0.5f), Math.sin(an) * sp * 1.4).drag(0.93f);
                }
                // Ten large smoke puffs spread within the impact area and rise for 50 ticks.
                for (int i = 0; i < 10; i++) P(tx + r() * 3, ty + 0.5, tz + r() * 3).tile(34).normal().size(1.4f, 4f).col(A(0x3A2A30, 0.7f), A(0x1A1420, 0f)).life(50).vel(r() * 0.1, 0.07, r() * 0.1).spin((float) (rnd() * 6), 0.01f);
                // The strongest shake in this class, 3f over 20 ticks.
                shake(tx, ty, tz, 3f, 20);
            }
            // The aftermath runs ticks 17 to 95 at four cadences: embers every 2 ticks, flares
            // every 6, a lava blob every 10 and a ground glow pulse every 3.
            if (age > 16 && age < 96) {
                if (age % 2 == 0) P(tx + r() * 3.5, ty + 0.2, tz + r() * 3.5).tile(35).size(0.2f, 0.05f).col(A(0xFFD060, 1f), A(0xFF5A10, 0f)).life(24).vel(r() * 0.03, f(0.04f, 0.1f), r() * 0.03);
                if (age % 6 == 0) P(tx + r() * 3f, ty + 0.3, tz + r() * 3f).tile(5).size(f(0.6f, 1f), 0.2f).col(A(0xFFD060, 0.9f), A(0xC82A08, 0f)).life(14).vel(0, 0.06, 0);
                if (age % 10 == 0) lavaBlob(tx + r() * 2.5, ty + 0.2, tz + r() * 2.5, r() * 0.06, f(0.2f, 0.32f), r() * 0.06, 0.3f);
                if (age % 3 == 0) P(tx, ty + 0.4, tz).tile(0).flat().size(7f, 7f).col(A(0xFF5A10, 0.25f), A(0xFF5A10, 0f)).life(4);
            }
            // Age 96 ends the ticker, just before the 100-tick scorch decal fades.
            return age < 96;
        });
    }

    /** 별 낙하 — 작은 별이 대상 위치로 떨어진다 */
    static void starDrop(double tx, double ty, double tz, float sc) {
        // A small star falls from a fixed offset (3, 12, −2) relative to the target. sc scales the
        // flight sprites, the ground warning and the impact flash and rings, but not the sparks or
        // the shake.
        final double sx = tx + 3, sy = ty + 12, sz = tz - 2;
        run(age -> {
            if (age < 8) {
                // Motion is linear: t = (age + 1) / 8 reaches 1 at age 7, so the last flight frame
                // already sits on the target and age 8 is the impact.
                double t = (age + 1) / 8.0, mx = sx + (tx - sx) * t, my = sy + (ty - sy) * t, mz = sz + (tz - sz) * t;
                P(mx, my, mz).tile(3).size(1.6f * sc).col(A(0xFFF4D8, 1f), A(0xFFF4D8, 1f)).life(2).spin(age * 0.4f, 0);
                P(mx, my, mz).tile(0).size(2.6f * sc).col(A(0xFF5A10, 0.6f), A(0xFF5A10, 0.6f)).life(2);
                P(mx, my, mz).tile(5).size(1f * sc, 0.2f).col(A(0xFFD060, 0.9f), A(0xC82A08, 0f)).life(10);
                P(mx, my, mz).tile(3).size(0.3f, 0.05f).col(A(0xFFF4D8, 1f), A(0x8A9CFF, 0f)).life(12).vel(r() * 0.1, r() * 0.1, r() * 0.1);
                // The ground warning appears on the first frame only and lasts 8 ticks, fading
                // just as the star lands.
                if (age == 0) P(tx, ty + 0.06, tz).tile(4).flat().size(2.5f * sc, 1.5f * sc).col(A(0x8A9CFF, 0.8f), A(0xFFD060, 0.9f)).life(8);
            }
            if (age == 8) {
                P(tx, ty + 0.8, tz).tile(40).size(2f * sc, 5f * sc).col(A(0xFFFFFF, 1f), A(0xFFD060, 0f)).life(7);
                P(tx, ty + 0.08, tz).tile(36).flat().size(0.4f, 5.5f * sc).col(A(0xFFD060, 0.9f), A(0xC82A08, 0f)).life(10);
                P(tx, ty + 0.05, tz).tile(37).flat().normal().size(1f, 3f * sc).col(A(0x140A08, 0.85f), A(0x140A08, 0f)).life(60);
                P(tx, ty + 0.06, tz).tile(39).flat().size(1f, 2.6f * sc).col(A(0xFF5A10, 0.85f), A(0xC82A08, 0f)).life(40).spin((float) (rnd() * 6), 0);
                // Ten sparks alternate two tile and colour pairs on even and odd i and spray out
                // on random headings.
                for (int i = 0; i < 10; i++) {
                    double an = rnd() * Math.PI * 2, sp = f(0.1f, 0.25f);
                    P(tx, ty + 0.4, tz).tile(i % 2 == 0 ? 3 : 35).size(0.35f, 0.05f).col(A(i % 2 == 0 ? 0xFFF4D8 : 0xFFD060, 1f), A(i % 2 == 0 ? 0x8A9CFF : 0xFF5A10, 0f)).life(18).vel(Math.cos(an) * sp, f(0.15f, 0.35f), Math.sin(an) * sp).grav(0.02f);
                }
                shake(tx, ty, tz, 0.9f, 8);
            }
            // Age 8 is the final tick, so the impact branch runs once.
            return age < 8;
        });
    }

    /** 별 참격 — 대상 위치의 작은 충격 */
    static void starHit(double x, double y, double z, double tx, double ty, double tz) {
        // One-shot burst at the target: the two centre sprites, then 8 sparks alternating two tile
        // and colour pairs under light gravity, and a small shake.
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
        // R sets the radius of the wave rings (0.6R = 2.7 and 0.85R ≈ 3.83) and the ground decals;
        // the two orbs circle at a fixed 2.0.
        final double R = 4.5;
        run(age -> {
            // g ramps in over 3 ticks and out over the last 6 of 24: age 0 gives 0, age 3 gives 1,
            // age 20 gives 4/6 ≈ 0.67, and age 24 would give 0.
            float g = Math.min(1f, age / 3f) * Math.min(1f, (24 - age) / 6f);
            // as and am turn in opposite directions at 0.45 rad per tick, am starting half a turn
            // ahead. Their gap closes at 0.9 rad per tick, so the orbs first meet near age 3.5 and
            // again about every 7 ticks.
            double as = age * 0.45, am = -age * 0.45 + Math.PI;
            // 태양 구 / 달 구
            P(x + Math.cos(as) * 2.0, y + 1.4, z + Math.sin(as) * 2.0).tile(233).size(2.2f * g).col(A(0xFFD060, 1f), A(0xFFD060, 1f)).life(2).spin(age * 0.1f, 0);
            P(x + Math.cos(am) * 2.0, y + 1.4, z + Math.sin(am) * 2.0).tile(241).size(2f * g).col(A(0xC8E0F8, 1f), A(0xC8E0F8, 1f)).life(2).normal();
            // Trails on even ticks only, each fading over its own life.
            if (age % 2 == 0) {
                // 태양 잔영(금) / 달 잔영(빙청)
                P(x + Math.cos(as) * 2.0, y + 1.4, z + Math.sin(as) * 2.0).tile(5).size(0.5f, 0.1f).col(A(0xFFD060, 0.9f), A(0xFF7A20, 0f)).life(10);
                P(x + Math.cos(am) * 2.0, y + 1.4, z + Math.sin(am) * 2.0).tile(55).size(0.3f, 0.1f).col(A(0xEAF4FF, 1f), A(0xA8D8FF, 0f)).life(14).spin(0, 0.2f);
            }
            // Waves fire at ages 1, 6 and 11. Age 6 is the moon wave and the other two are sun
            // waves.
            if (age == 1 || age == 6 || age == 11) {
                boolean sun = age != 6;
                int c0 = sun ? 0xFFD060 : 0xEAF4FF, c1 = sun ? 0xFF7A20 : 0xA8D8FF;
                for (int i = 0; i < 16; i++) { // 원형 빔
                    // The sign flips for the moon, so its 16 blades are laid out in the opposite
                    // angular order, each π/8 apart starting at yaw.
                    double an = yaw + i * Math.PI / 8.0 * (sun ? 1 : -1);
                    double nx = -Math.sin(an), nz = Math.cos(an);
                    // delay(i / 4) releases the 16 blades in four groups of four, 0 to 3 ticks
                    // late, so each wave sweeps around the caster.
                    P(x + nx * R * 0.6, y + 1.1, z + nz * R * 0.6).tile(24).plane(nx, 0, nz).size(1.6f, 2.2f).col(A(c0, 0.9f), A(c1, 0f)).life(6).delay(i / 4).spin((float) an, 0);
                    P(x + nx * R * 0.85, y + 0.4, z + nz * R * 0.85).tile(sun ? 5 : 55).size(0.6f, 0.1f).col(A(c0, 0.9f), A(c1, 0f)).life(14).vel(nx * 0.06, 0.06, nz * 0.06).delay(i / 4);
                }
                // Ground ring diameter is R × 2.2 = 9.9.
                P(x, y + 0.07, z).tile(36).flat().size(0.5f, (float) (R * 2.2f)).col(A(c0, 0.8f), A(c1, 0f)).life(10);
                // The moon wave leaves its own decal and the sun waves a darker one, each for 60
                // ticks, outlasting the 24-tick ticker.
                if (!sun) P(x, y + 0.05, z).tile(56).flat().size(1f, (float) (R * 2)).col(A(0xEAF4FF, 0.7f), A(0xA8D8FF, 0f)).life(60);
                else P(x, y + 0.05, z).tile(37).flat().normal().size(1f, (float) (R * 1.6f)).col(A(0x1A0E08, 0.6f), A(0x1A0E08, 0f)).life(60);
                shake(x, y, z, 0.5f, 4);
            }
            // Age 16 is the crossing blast, after the third wave at 11 and before the fade-out.
            if (age == 16) {
                // 교차 대폭발
                P(x, y + 2.6, z).tile(233).size(1f, 6f).col(A(0xFFD060, 1f), A(0xFF7A20, 0f)).life(12).spin(0, 0.1f);
                P(x, y + 2.6, z).tile(241).size(1f, 5f).col(A(0xEAF4FF, 0.9f), A(0xA8D8FF, 0f)).life(12).normal();
                P(x, y + 2.6, z).tile(40).size(3f, 8f).col(A(0xFFFFFF, 1f), A(0xFFD060, 0f)).life(8);
                // Two rings 11.7 and 13.7 across, 2 ticks apart.
                for (int i = 0; i < 2; i++) P(x, y + 0.08, z).tile(36).flat().size(0.5f, 11.7f + i * 2).col(A(i == 0 ? 0xFFD060 : 0xA8D8FF, 0.9f), A(i == 0 ? 0xFF7A20 : 0x3A5A8A, 0f)).life(14 + i * 3).delay(i * 2);
                // Twenty-four sparks alternate sun and moon styles on even and odd i and fly out
                // on random headings with drag 0.92.
                for (int i = 0; i < 24; i++) {
                    double an = rnd() * Math.PI * 2, sp = f(0.15f, 0.35f);
                    boolean sun = i % 2 == 0;
                    P(x, y + 1.5, z).tile(sun ? 5 : 53).size(0.5f, 0.1f).col(A(sun ? 0xFFD060 : 0xEAF4FF, 1f), A(sun ? 0xFF7A20 : 0xA8D8FF, 0f)).life(18).vel(Math.cos(an) * sp, f(-0.05f, 0.2f), Math.sin(an) * sp).drag(0.92f);
                }
                shake(x, y, z, 1.6f, 12);
            }
            // The ticker ends at 24, where g would reach 0.
            return age < 24;
        });
    }

    static void twinHit(double sx, double sy, double sz, double tx, double ty, double tz) {
        double dx = tx - sx, dz = tz - sz;
        // The horizontal attack direction becomes the shared plane normal for both flares; 1e-4
        // guards a zero length.
        double len = Math.sqrt(dx * dx + dz * dz) + 1e-4;
        dx /= len; dz /= len;
        // 双星交错：两片星芒在同一平面内以不同角度交叉
        P(tx, ty, tz).tile(24).plane(dx, 0, dz).size(1.8f, 3.0f)
                .col(A(0xFFD060, 0.95f), A(0xFF7A20, 0f)).life(8).spin(0.8f, 0f);
        // The spins 0.8 and 2.3415928 add up to π, so the second flare mirrors the first about π/2
        // and the pair forms an X.
        P(tx, ty, tz).tile(24).plane(dx, 0, dz).size(1.8f, 3.0f)
                .col(A(0xEAF4FF, 0.95f), A(0xA8D8FF, 0f)).life(8).spin(2.3415928f, 0f);
        // 双芒闪爆
        P(tx, ty, tz).tile(40).size(0.6f, 1.6f).col(A(0xFFFFFF, 0.9f), A(0xFFD060, 0f)).life(5);
        // 双色错落飞小星
        for (int i = 0; i < 8; i++) {
            // Eight sparks alternate two tile and colour pairs on even and odd i.
            P(tx, ty, tz).tile(i % 2 == 0 ? 35 : 55).size(0.2f, 0.04f)
                    .col(A(i % 2 == 0 ? 0xFFD060 : 0xEAF4FF, 1f), A(i % 2 == 0 ? 0xFF7A20 : 0xA8D8FF, 0f))
                    .life(14).vel(r() * 0.15, f(0.02f, 0.12f), r() * 0.15);
        }
    }

    /** 电弧：从 A 到 B 的锯齿闪电 */
    static void zap(double x0, double y0, double z0, double x1, double y1, double z1,
                    float thick, int life) {
        // The main beam is jagged with jag(0.5f, 10) and holds the full width and life.
        VfxBeam m = B(x0, y0, z0, x1, y1, z1).width(thick).jag(0.5f, 10)
                .col(A(0x8AC8FF, 1f)).life(life);
        // The thin core uses 0.4 of the width and lives one tick less. It is passed the main beam
        // through follow(m), as is the halo below.
        B(x0, y0, z0, x1, y1, z1).width(thick * 0.4f).follow(m)
                .col(A(0xF0F8FF, 1f)).life(life - 1);
        // The wide faint halo is three times the width and shares the full life.
        B(x0, y0, z0, x1, y1, z1).width(thick * 3f).follow(m)
                .col(A(0x8AC8FF, 0.2f)).life(life);
    }

    static void thunderThrow(double sx, double sy, double sz, double tx, double ty, double tz,
                             double yaw, double pitch) {
        // The projectile starts 1.5 above the caster and reaches the target in six steps. Its
        // direction comes from the start and target points rather than from yaw or pitch.
        final double x = sx, y = sy + 1.5, z = sz;
        // 归一化飞行方向
        final double dx = tx - x, dy = ty - y, dz = tz - z;
        // len gets 1e-3 added so a target equal to the start does not divide by zero.
        final double len = Math.sqrt(dx * dx + dy * dy + dz * dz) + 1e-3;
        // (ux, uy, uz) is the unit travel direction and orients the spear quads along the flight.
        final double ux = dx / len, uy = dy / len, uz = dz / len;

        run(new VfxManager.Ticker() {
            // px, py, pz are ticker state holding the previous head position, starting at the
            // launch point, so each tick's zap covers exactly the segment just travelled.
            double px = x, py = y, pz = z;
            @Override public boolean tick(int age) {
                if (age < 6) {
                    // 弹体沿飞行路径前进
                    double t0 = (age + 1) / 6.0;
                    // t0 = (age + 1) / 6 puts the head 1/6 of the way on tick 0 and on the target
                    // on tick 5, one tick before the impact branch.
                    double nx = x + dx * t0, ny = y + dy * t0, nz = z + dz * t0;
                    // 横向轴：与飞行方向垂直的水平方向
                    double ax = -uz, az = ux;
                    // (−uz, ux) is horizontal and perpendicular to the flight. Dividing by its own
                    // length keeps the cross quad 0.6 wide on steep throws, and the 1e-3 avoids
                    // dividing by zero on a vertical one.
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
                    // Storing the new head here is what chains the next tick's arc onto this one.
                    px = nx; py = ny; pz = nz;
                }
                // Age 6 is the impact at the target, after the head has arrived on tick 5.
                if (age == 6) {
                    // ---- 命中：天罚雷柱 ----
                    double lx = tx, ly = ty, lz = tz;
                    // 云端多道电弧坠地
                    zap(lx + r2(), ly + 14, lz + r2(), lx, ly, lz, 0.5f, 9);
                    // Two arcs fall from 14 blocks above the target, from random horizontal
                    // offsets r2() and r2() × 2, so they strike from different sides.
                    zap(lx + r2() * 2, ly + 14, lz + r2() * 2, lx, ly, lz, 0.25f, 7);
                    // 落点：巨型星芒 + 双层冲击波
                    P(lx, ly + 0.5, lz).tile(40).size(3f, 7f)
                            .col(A(0xF0F8FF, 1f), A(0x8AC8FF, 0f)).life(7);
                    // Two ground rings 7 and 9 across start 2 ticks apart.
                    for (int i = 0; i < 2; i++) {
                        P(lx, ly + 0.08, lz).tile(36).flat().size(0.5f, 7f + i * 2)
                                .col(A(0x8AC8FF, 0.9f), A(0x3A5AA8, 0f)).life(12 + i * 3).delay(i * 2);
                    }
                    P(lx, ly + 0.05, lz).tile(37).flat().normal()
                            .size(1f, 3.5f).col(A(0x101420, 0.8f), A(0x101420, 0f)).life(80);
                    // 地面分叉电弧游走
                    for (int i = 0; i < 8; i++) {
                        // Eight ground arcs run to random headings at distance f(1.5f, 3.5f), each
                        // lasting 6 + ri(4) ticks.
                        double a = rnd() * Math.PI * 2.0, d = f(1.5f, 3.5f);
                        zap(lx, ly + 0.2, lz, lx + Math.cos(a) * d, ly + 0.1, lz + Math.sin(a) * d, 0.06f, 6 + ri(4));
                    }
                    // 火星迸射
                    for (int i = 0; i < 16; i++) {
                        // Sixteen stretched sparks spray upward and fall under gravity 0.03.
                        P(lx, ly + 0.4, lz).tile(2).stretch(2.0f).size(0.25f, 0.05f)
                                .col(A(0xF0F8FF, 1f), A(0x8AC8FF, 0f))
                                .life(14).vel(r() * 0.5, f(0.1f, 0.4f), r() * 0.5).grav(0.03f);
                    }
                    shake(lx, ly, lz, 1.8f, 12);
                }
                // After impact, one short arc every 4 ticks (ages 8 to 28) keeps the ground
                // crackling until the ticker ends at 30.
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
        // thirdStage picks the larger variant: 6 arcs instead of 2 with wider random reach, a
        // larger flash, and a ring and shake that only this variant adds.
        for (int i = 0; i < n; i++) {
            zap(x, y, z, x + r2() * (thirdStage ? 1.4 : 0.8),
                    y + r2() * (thirdStage ? 1.2 : 0.6),
                    z + r2() * (thirdStage ? 1.4 : 0.8), 0.05f, 4);
        }
        // Flash size switches between 0.8/1.8 and 1.6/3.5 with the stage flag.
        P(x, y, z).tile(40).size(thirdStage ? 1.6f : 0.8f, thirdStage ? 3.5f : 1.8f)
                .col(A(0xF0F8FF, 0.9f), A(0x8AC8FF, 0f)).life(5);
        if (thirdStage) {
            P(x, y, z).tile(36).size(0.4f, 3.5f).col(A(0x8AC8FF, 0.9f), A(0x3A5AA8, 0f)).life(8);
            shake(x, y, z, 0.6f, 5);
        }
    }

    /** 玉璧形月华悬于身后上方，随后向前推出月刃 */
    static void paleMoonlight(double x, double y, double z, double yaw) {
        // (fx, fz) is the horizontal forward vector from yaw, the same convention the other facing
        // code here uses.
        final double fx = -Math.sin(yaw), fz = Math.cos(yaw);
        // (sx, sz) = (−fz, fx) is the sideways axis and serves as the blade's width direction.
        final double sx = -fz, sz = fx;
        run(new VfxManager.Ticker() {
            @Override public boolean tick(int age) {
                // grow reaches 1 at age 5.
                float grow = Math.min(1f, age / 5f);
                // shrink falls below 1 after age 18 and reaches 0 at 26.
                float shrink = Math.min(1f, (26 - age) / 8f);
                // The product scales the disc: age 0 gives 0, ages 5 to 18 give 1, age 22 gives
                // 0.5, and age 26 would give 0.
                float scale = grow * shrink;
                // The disc hangs 1.5 behind the caster and 3.2 above, computed from the fixed yaw
                // captured at call time.
                double cx = x - fx * 1.5, cy = y + 3.2, cz = z - fz * 1.5;
                // 玉璧
                P(cx, cy, cz).tile(241).size(3.6f * scale).col(A(0xC8E0F8, 1f), A(0xC8E0F8, 1f)).life(2).normal();
                // The three disc layers are 2-tick sprites redrawn every tick at the current
                // scale.
                P(cx, cy, cz).tile(230).size(4.6f * scale).col(A(0xA8D8FF, 0.7f), A(0xA8D8FF, 0.7f))
                        .life(2);
                P(cx, cy, cz).tile(0).size(7f * scale).col(A(0xA8D8FF, 0.25f), A(0xA8D8FF, 0.25f))
                        .life(2);
                // 蓄势期月华由璧处流向身侧
                if (age < 6) {
                    // Ticks 0..5 pull motes from around the disc towards a point 0.4 to the side
                    // at chest height.
                    for (int i = 0; i < 3; i++) {
                        P(cx + r(), cy + r(), cz + r()).tile(1).size(0.18f, 0.05f)
                                .col(A(0xEAF4FF, 1f), A(0xA8D8FF, 0f)).life(8)
                                .attract(x + sx * 0.4, y + 1.2, z + sz * 0.4, 0.14f);
                    }
                }
                // 月刃前推：沿朝向逐 tick 推进
                if (age >= 6 && age < 20) {
                    // t counts push ticks from 0 at age 6.
                    double t = age - 6;
                    // The blade moves 0.9 blocks per tick starting 1 ahead: dist is 1.0 at age 6
                    // and 12.7 at age 19.
                    double dist = 1.0 + t * 0.9;
                    // Width grows with distance, 3.5 + dist × 0.25, i.e. 3.75 at age 6 and about
                    // 6.68 at age 19.
                    float w = (float) (3.5 + dist * 0.25);
                    double fxw = x + fx * dist, fzw = z + fz * dist, fyw = y + 1.3;
                    // 月刃
                    P(fxw, fyw, fzw).tile(224).axes(fx, 0, fz, sx, 0.15, sz).size(w)
                            .col(A(0xEAF4FF, 1f), A(0xEAF4FF, 1f)).life(2);
                    P(fxw - fx * 0.4, fyw, fzw - fz * 0.4).tile(224).axes(fx, 0, fz, sx, 0.15, sz).size(w * 1.25f)
                            .col(A(0xA8D8FF, 0.55f), A(0xA8D8FF, 0.55f)).life(2);
                    // 拖尾碎晶
                    for (int i = 0; i < 3; i++) {
                        // Three crystals per tick spread across the blade's width, using the
                        // sideways axis and ±0.4 of w, and drift slowly forward.
                        P(fxw + sx * r2() * w * 0.4, y + 0.4 + rnd() * 1.6, fzw + sz * r2() * w * 0.4)
                                .tile(i == 0 ? 55 : 1).size(0.25f, 0.05f)
                                .col(A(0xEAF4FF, 1f), A(0xA8D8FF, 0f))
                                .life(24).vel(fx * 0.05, -0.01, fz * 0.05).spin(0.0f, 0.1f);
                    }
                    // 脚下月影
                    if (age % 2 == 0) {
                        // Every even push tick leaves a floor mark under the blade for 80 ticks,
                        // so the path stays marked long after the ticker ends.
                        P(fxw, y + 0.05, fzw).tile(56).flat()
                                .size(1f, w * 0.8f).col(A(0xEAF4FF, 0.75f), A(0xA8D8FF, 0f))
                                .life(80).spin((float) (rnd() * 6), 0f);
                    }
                    // The shake fires once, on the first push tick.
                    if (age == 6) shake(x, y, z, 1.0f, 8);
                }
                // Tick 26 is the last, where scale reaches 0.
                return age < 26;
            }
        });
    }

    /** 苍月命中：月刃切口，冻结时附加冰霜 */
    static void paleHit(double sx, double sy, double sz, double tx, double ty, double tz,
                        boolean shatter) {
        double dx = tx - sx, dz = tz - sz;
        // The horizontal attack direction becomes the cut plane's normal, and 1e-4 guards a zero
        // length. The roll is 1.0 plus a random offset.
        double len = Math.sqrt(dx * dx + dz * dz) + 1e-4;
        // 月刃切口平面
        P(tx, ty, tz).tile(24).plane(dx / len, 0, dz / len).size(1.4f, 2.4f)
                .col(A(0xEAF4FF, 0.95f), A(0xA8D8FF, 0f)).life(6).spin((float) (1.0 + r()), 0f);
        // Five flakes spin as they scatter, for both variants.
        for (int i = 0; i < 5; i++) {
            P(tx, ty, tz).tile(55).size(0.2f, 0.05f)
                    .col(A(0xEAF4FF, 1f), A(0xA8D8FF, 0f))
                    .life(16).vel(r() * 0.15, f(0.02f, 0.12f), r() * 0.15).spin(0f, 0.2f);
        }
        // shatter adds the frost layer on top of the plain cut.
        if (shatter) {
            // 冰晶凝霜 + 月牙冰环
            P(tx, ty - 0.1, tz).tile(57).size(2.4f)
                    .col(A(0xC8F0FF, 0.75f), A(0xC8F0FF, 0f)).life(30).fadeIn(0.05f);
            // ty − 0.9 puts the frost ring near the target's feet, the same offset several other
            // effects here use for ground decals under a target.
            P(tx, ty - 0.9, tz).tile(56).flat().size(1f, 3f)
                    .col(A(0xEAF4FF, 0.9f), A(0xA8D8FF, 0f)).life(40);
            // Eight shards start within a small random offset and arc up under gravity 0.02.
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
                // The fan front moves out 0.6 per tick from radius 1: 1.0 at age 0 and 5.8 at age
                // 8, the last tick it is drawn.
                double r = 1.0 + age * 0.6;
                if (age < 9) {
                    // Thirteen points span yaw ± 1.05 rad. Every third of them uses the other tile
                    // and even points the first colour, and each is pushed outward at 0.15.
                    for (int i = 0; i <= 12; i++) {
                        // i / 12.0 runs 0..1 inclusive, so both fan edges get a point; the pulse
                        // below uses i / 8 over 9 panels for the same span.
                        double a = yaw - 1.05 + 2.1 * i / 12.0;
                        double cx = -Math.sin(a), cz = Math.cos(a);
                        P(x + cx * r, y + 1.1 + r() * 0.3, z + cz * r)
                                .tile(i % 3 == 0 ? 33 : 5).size(f(0.8f, 1.3f), 0.3f)
                                .col(A(i % 2 == 0 ? 0xFFD080 : 0xFF8A2A, 0.9f), A(0xC0300C, 0f))
                                .life(8).vel(cx * 0.15, 0.04, cz * 0.15);
                        // Every third tick each point also leaves a scorch decal for 60 ticks,
                        // marking the fan's sweep on the ground.
                        if (age % 3 == 0) {
                            P(x + cx * r, y + 0.06, z + cz * r).tile(37).flat()
                                    .normal().size(0.9f).col(A(0x1A0E08, 0.6f), A(0x1A0E08, 0f))
                                    .life(60).spin((float) (rnd() * 6), 0f);
                        }
                    }
                }
                // Age 0 adds the panel pulse and the shake on top of the first front.
                if (age == 0) {
                    // 充能焚息：扇形焰幕脉冲
                    for (int i = 0; i < 9; i++) {
                        // delay(i / 3) releases the 9 panels in groups of three, 0, 1 and 2 ticks
                        // late.
                        double a = yaw - 1.05 + 2.1 * i / 8.0;
                        double cx = -Math.sin(a), cz = Math.cos(a);
                        P(x + cx * 1.6, y + 1.2, z + cz * 1.6).tile(24).plane(cx, 0, cz).size(1.4f, 2.2f)
                                .col(A(0xFFD080, 0.95f), A(0xFF8A2A, 0f)).life(7)
                                .delay(i / 3).spin((float) a, 0f);
                    }
                    shake(x, y, z, 0.7f, 6);
                }
                // On even ticks through age 10, one spark rises at the current radius on a random
                // heading around yaw.
                if (age % 2 == 0 && age < 12) {
                    double a = yaw + (r() * 2.1);
                    double cx = -Math.sin(a), cz = Math.cos(a);
                    P(x + cx * r, y + 1.0, z + cz * r)
                            .tile(35).size(0.2f, 0.04f).col(A(0xFFE0A0, 1f), A(0xFF8A2A, 0f))
                            .life(20).vel(cx * 0.05, 0.08, cz * 0.05);
                }
                // Age 12 is the end, three ticks after the last front at age 8, leaving time for
                // the sparks.
                return age < 12;
            }
        });
    }

    /** 星焰流光束：沿视线方向延伸 20 格 */
    static void nightFlameBeam(double sx, double sy, double sz, double yaw, double pitch) {
        // Direction from yaw and pitch with the same sign convention as the other facing code
        // (forward x = −sin yaw). Positive pitch points down because dy = −sin(pitch). yaw 0 and
        // pitch 0 give (0, 0, 1).
        final double dx = -Math.sin(yaw) * Math.cos(pitch);
        final double dy = -Math.sin(pitch);
        final double dz =  Math.cos(yaw) * Math.cos(pitch);
        // The beam starts 0.8 along the direction from a point 1.5 above the caster.
        final double x = sx + dx * 0.8, y = sy + 1.5 + dy * 0.8, z = sz + dz * 0.8;
        // The end point is 20 blocks further along the same unit direction.
        final double ex = x + dx * 20, ey = y + dy * 20, ez = z + dz * 20;

        run(new VfxManager.Ticker() {
            @Override public boolean tick(int age) {
                // Ticks 0..3 only charge: motes are drawn into the muzzle and a glow grows 0.3 per
                // tick. The early return keeps the beam code from running.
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
                    // w wobbles between 0.45 and 0.75 with sin(age * 1.3). The three stacked beams
                    // use 2.2w, w and 0.35w, each lives 2 ticks and is redrawn every tick.
                    B(x, y, z, ex, ey, ez).width(w * 2.2f).col(A(0x4A60FF, 0.45f)).life(2);
                    B(x, y, z, ex, ey, ez).width(w).col(A(0x9AB0FF, 0.85f)).life(2);
                    B(x, y, z, ex, ey, ez).width(w * 0.35f).col(A(0xFFFFFF, 1f)).life(2);
                    // 焰螺拖尾绕流
                    for (int i = 0; i < 6; i++) {
                        // Each spiral mote picks a distance t = rnd() × 20 along the beam and a
                        // random angle.
                        double t = rnd() * 20, a = rnd() * Math.PI * 2.0;
                        double ux = -dz, uz = dx;
                        double ul = Math.sqrt(ux * ux + uz * uz) + 1e-3;
                        // The offset combines the horizontal perpendicular (ux, uz) with the
                        // vertical axis, placing the mote on a 0.6-radius ring around the beam.
                        double ox = (ux / ul) * Math.cos(a) * 0.6, oy = Math.sin(a) * 0.6, oz = (uz / ul) * Math.cos(a) * 0.6;
                        P(x + dx * t + ox, y + dy * t + oy, z + dz * t + oz)
                                .tile(i % 2 == 0 ? 3 : 1).size(0.05f, 0.28f)
                                .col(A(0xCFE0FF, 1f), A(0x4A60FF, 0f))
                                .life(10).vel(dx * 0.1, dy * 0.1, dz * 0.1);
                    }
                    // 前端爆燃
                    P(ex, ey, ez).tile(40).size(1.5f, 3f).col(A(0xCFE0FF, 0.9f), A(0x4A60FF, 0f)).life(3);
                    // The shake comes once, on tick 4, the first beam tick.
                    if (age == 4) shake(sx, sy, sz, 0.8f, 8);
                }
                // Ticks 4 to 13 draw the beam, ten ticks in all, before the ticker ends at 14.
                return age < 14;
            }
        });
    }

    static void nightHit(double sx, double sy, double sz, double tx, double ty, double tz, boolean stage3) {
        double dx = tx - sx, dz = tz - sz;
        // The horizontal attack direction, normalised with a 1e-4 guard, is the plane normal for
        // the flash.
        double len = Math.sqrt(dx * dx + dz * dz) + 1e-4;
        dx /= len; dz /= len;
        // stage3 only swaps the palette and the spark shape.
        int hot = stage3 ? 0xFFD080 : 0xCFE0FF;
        int cool = stage3 ? 0xFF8A2A : 0x4A60FF;
        P(tx, ty, tz).tile(24).plane(dx, 0, dz).size(1.2f, 2.2f)
                .col(A(hot, 0.95f), A(cool, 0f)).life(6).spin((float) (0.7 + r()), 0f);
        for (int i = 0; i < 6; i++) {
            // With stage3, the sparks use tile 5 and the width and height values swap, 0.4 by 0.05
            // instead of 0.05 by 0.3.
            P(tx, ty, tz).tile(stage3 ? 5 : 3).size(stage3 ? 0.4f : 0.05f, stage3 ? 0.05f : 0.3f)
                    .col(A(hot, 1f), A(cool, 0f))
                    .life(12).vel(r() * 0.2, f(0.02f, 0.15f), r() * 0.2).drag(0.9f);
        }
    }

    /** 守护者射线 */
    static void guardianBeam(double sx, double sy, double sz, double tx, double ty, double tz, float scale) {
        // scale sizes the two beams and the end flash, not the motes along the path.
        B(sx, sy, sz, tx, ty, tz).width(0.35f * scale)
                .col(A(0x40C8C0, 0.6f)).life(8);
        B(sx, sy, sz, tx, ty, tz).width(0.12f * scale)
                .col(A(0xFFF0A0, 1f)).life(7);
        // 沿途翠光游动
        double dx = tx - sx, dy = ty - sy, dz = tz - sz;
        double len = Math.sqrt(dx * dx + dy * dy + dz * dz) + 1e-3;
        // Motes are placed every 0.6 blocks, starting 0.5 from the source, while within the
        // length. A 5-block beam gets them at 0.5, 1.1, ..., 4.7, eight in all.
        for (double t = 0.5; t < len; t += 0.6) {
            P(sx + dx / len * t, sy + dy / len * t, sz + dz / len * t)
                    .tile(18).size(0.15f, 0.1f).col(A(0xB8FFF4, 0.9f), A(0x40C8C0, 0f))
                    .life(16).vel(r() * 0.02, 0.03, r() * 0.02);
        }
        P(tx, ty, tz).tile(40).size(1.2f * scale, 3f * scale)
                .col(A(0xFFF0A0, 0.9f), A(0x40C8C0, 0f)).life(6);
    }

    // ==== 守卫者 : 注视(眼部标记+集束) → 光束 ====
    static void guardianGaze(double x, double y, double z, double tx, double ty, double tz, double yaw) {
        // The eye sits 3 above the caster and is captured once, so the whole gaze stays where it
        // started.
        final double ex = x, ey = y + 3.0, ez = z;
        run(new VfxManager.Ticker() {
            public boolean tick(int a) {
                // grow ramps in over 4 ticks and out over the last 6 of 30: a = 2 gives 0.5, a =
                // 4..24 give 1, and a = 27 gives 0.5.
                float grow = Math.min(1f, a / 4f) * Math.min(1f, (30 - a) / 6f);
                // 眼在3米高处
                P(ex, ey, ez).tile(261).size(2.2f * grow).col(A(0x80D8C8,1),A(0x80D8C8,1)).life(2).normal();
                P(ex, ey, ez).tile(0).size(3.4f * grow).col(A(0x40C8C0,0.35f),A(0x40C8C0,0.35f)).life(2);
                // During ticks 0..5, three motes per tick start 2 blocks around the eye and are
                // pulled into it.
                if (a < 6) for (int i=0;i<3;i++){
                    double an=rnd()*Math.PI*2.0;
                    P(ex+Math.cos(an)*2.0, ey+r()*2.0, ez+Math.sin(an)*2.0).tile(2).size(0.2f,0.05f)
                        .col(A(0xFFF0A0,1),A(0x40C8C0,0)).life(8).attract(ex,ey,ez,0.12f);
                }
                // 脚下的地面标记
                if (a==1) {
                    // On tick 1 only, a wide ground ring and a tall sprite at 2 above the caster
                    // mark the start.
                    P(x, y+0.06, z).tile(36).flat().size(0.5f, 20).col(A(0x40C8C0,0.7f),A(0x5AA898,0)).life(20);
                    P(x, y+2.0, z).tile(261).size(1f, 6).col(A(0x40C8C0,0.5f),A(0x40C8C0,0)).life(14);
                }
                // The beam fires at full scale on tick 6, right after the gathering stops, and
                // twice more at 0.6 on ticks 16 and 26.
                if (a==6) guardianBeam(ex,ey,ez,tx,ty,tz,1f);
                if (a==16||a==26) guardianBeam(ex,ey,ez,tx,ty,tz,0.6f);
                // Tick 28 adds a ground ring at the target's feet and 24 shards 15° apart bursting
                // outward, then the gaze fades out by 30.
                if (a==28) { double gy=ty-0.9;
                    P(tx, gy+0.08, tz).tile(46).flat().size(1f,9).col(A(0xB8FFF4,0.9f),A(0x40C8C0,0)).life(16);
                    for (int i=0;i<24;i++){double an=i*Math.PI*2.0/24.0; P(tx+Math.cos(an)*0.8, gy+0.3, tz+Math.sin(an)*0.8).tile(44).size(0.8f,1.6f).col(A(0xB8FFF4,0.85f),A(0x40C8C0,0)).life(14).vel(Math.cos(an)*0.3,0.15,Math.sin(an)*0.3).grav(0.02f);}
                    shake(tx,ty,tz,0.8f,6); }
                return a<30;
            }
        });
    }

    // 命中:碎片拖尾 + 接触闪光(反伤时追加荆刺)
    static void guardianHit(double x, double y, double z, double tx, double ty, double tz, boolean thorns) {
        // Six stretched shards with random spread fall under gravity, for both variants.
        for (int i=0;i<6;i++) P(tx,ty,tz).tile(51).stretch(2f).size(0.15f,0.06f).col(A(0xB8FFF4,1),A(0x40C8C0,0.5f)).life(14).vel(r()*0.25,f(0.05f,0.2f),r()*0.25).grav(0.03f);
        P(tx,ty,tz).tile(44).size(0.6f,1.4f).col(A(0xB8FFF4,0.8f),A(0x40C8C0,0)).life(8);
        // Without thorns the hit stops here.
        if (!thorns) return;
        // 反伤:荆刺向外弹射
        for (int i=0;i<10;i++){double an=i*Math.PI/5.0,el=r()*1.2; double dx=Math.cos(an),dz=Math.sin(an);
            // Thorns add ten spikes spaced π/5 (36°) apart around a full circle. Each gets a
            // random elevation el that raises both its start point and its upward speed, with drag
            // 0.85.
            P(tx+dx*0.4, ty+el*0.3, tz+dz*0.4).tile(53).stretch(2.5f).size(0.35f,0.2f).col(A(0x8AE0D0,1),A(0x5AA898,0)).life(10).vel(dx*0.35,el*0.15,dz*0.35).drag(0.85f);}
        P(tx,ty,tz).tile(36).size(0.3f,3f).col(A(0x40C8C0,0.8f),A(0x5AA898,0)).life(8);
    }

    // ==== 凋零 : 齐射 ====
    static void witherVolley(double x, double y, double z, double yaw) {
        // (fx, fz) is forward from yaw and (sx, sz) the sideways axis, both fixed at call time.
        final double fx=-Math.sin(yaw), fz=Math.cos(yaw), sx=-fz, sz=fx; // 正面朝向+横向
        run(new VfxManager.Ticker() {
            public boolean tick(int a) {
                // grow ramps in over 4 ticks and out over the last 6 of 22.
                float grow = Math.min(1f,a/4f)*Math.min(1f,(22-a)/6f);
                // 身后三个头部, 中间的更高更大
                for (int i=-1;i<=1;i++){
                    // The three heads sit 0.8 behind the caster and 1.3 apart sideways (i = −1, 0,
                    // 1). The middle one is 0.4 higher, larger (2.4 against 1.8) and uses its own
                    // colours.
                    double hx=x - fx*0.8 + sx*i*1.3, hz=z - fz*0.8 + sz*i*1.3, hy=y+2.6 + (i==0?0.4:0);
                    P(hx,hy,hz).tile(27).size((i==0?2.4f:1.8f)*grow).col(A(i==0?0x5A6A80:0x3A3A44,1),A(i==0?0x5A6A80:0x3A3A44,1)).life(2).normal();
                    P(hx,hy,hz).tile(0).size((i==0?2.4f:1.8f)*grow).col(A(i==0?0x7AC8FF:0x8A8A9A,0.25f),A(i==0?0x7AC8FF:0x8A8A9A,0.25f)).life(2); // 外层光晕
                    // Each head trails a puff of smoke on even ticks.
                    if (a%2==0) P(hx,hy,hz).tile(34).normal().size(0.6f,1.6f).col(A(0x14141A,0.55f),A(0x14141A,0)).life(20).vel(r()*0.03,0.04,r()*0.03);}
                // a0/a10两波: 沿朝向喷出烟团
                if (a==0||a==10){ for (int i=0;i<10;i++) P(x+fx*1.0,y+1.5,z+fz*1.0).tile(34).normal().size(0.8f,2f).col(A(0x14141A,0.7f),A(0x14141A,0)).life(22).vel(fx*f(0.1f,0.25f)+r()*0.08,r()*0.06,fz*f(0.1f,0.25f)+r()*0.08);
                    // At ticks 0 and 10, along with ten forward smoke puffs, a ring faces forward
                    // 1.2 ahead and a light shake fires, giving two volleys.
                    P(x+fx*1.2,y+1.5,z+fz*1.2).tile(36).plane(fx,0,fz).size(0.4f,2.4f).col(A(0x8A8A9A,0.8f),A(0x14141A,0)).life(8);
                    shake(x,y,z,0.6f,5);}
                return a<22;
            }
        });
    }

    // 命中:烟雾散开 + 爆发时追加冲击
    static void witherHit(double tx, double ty, double tz, boolean burst) {
        // Four dark puffs and a flash for every hit.
        for (int i=0;i<4;i++) P(tx+r()*0.4, ty+r()*0.4, tz+r()*0.4).tile(6).normal().size(0.5f,1f).col(A(0x14141A,0.7f),A(0x14141A,0)).life(18).vel(r()*0.05,0.04,r()*0.05);
        P(tx,ty,tz).tile(40).size(0.6f,1.4f).col(A(0x8A8A9A,0.8f),A(0x14141A,0)).life(5);
        // Only the burst variant continues, adding the larger flash, a ground ring at the feet and
        // 16 smoke puffs with drag.
        if (!burst) return;
        // 爆发
        P(tx,ty+0.3,tz).tile(27).size(1f,2.6f).col(A(0x5A6A80,1),A(0x14141A,0)).life(10).normal();
        P(tx,ty,tz).tile(40).size(1.6f,4f).col(A(0x7AC8FF,0.9f),A(0x14141A,0)).life(7);
        P(tx,ty-0.9,tz).tile(36).flat().size(0.4f,5).col(A(0x8A8A9A,0.9f),A(0x14141A,0)).life(12);
        for (int i=0;i<16;i++) P(tx,ty,tz).tile(34).normal().size(0.6f,1.8f).col(A(0x14141A,0.75f),A(0x14141A,0)).life(24).vel(r()*0.3,f(0.02f,0.2f),r()*0.3).drag(0.9f);
        shake(tx,ty,tz,1f,8);
    }

    // ==== 龙 : 吐息云 / 飞扑 / 落地 ====
    static void breathCloud(double x, double y, double z, float big, int life) {
        // 缓慢翻滚扩散的雾团
        for (int i=0;i<(int)(6*big);i++)
            P(x+r()*big*2, y+0.3+rnd()*0.6, z+r()*big*2).tile(34).size(1.2f*big,2.6f*big).col(A(0xC040FF,0.45f),A(0x2A0A3A,0)).life(life/2+ri(life/2)).vel(r()*0.03,0.01,r()*0.03).spin((float)(rnd()*6),0.02f).fadeIn(0.2f);
        // 气体颗粒(向上飘)
        for (int i=0;i<(int)(6*big);i++)
            P(x+r()*big*2, y+0.2, z+r()*big*2).tile(2).size(0.15f,0f).col(A(0xF0B0FF,1),A(0xC040FF,0)).life(20).vel(0,0.05,0).delay(ri(life/2));
    }

    // 飞扑: 身后气流 + 地面气爆 + 沿朝向的吐息云 + 速度线
    static void dragonLeap(double x, double y, double z, double yaw, double pitch) {
        // Everything here happens at call time; motion comes from particle lifetimes and delays
        // rather than a ticker. (fx, fz) is forward from yaw and (sx, sz) the side.
        double fx=-Math.sin(yaw), fz=Math.cos(yaw), sx=-fz, sz=fx;
        // 身后气流
        P(x-fx*1.5,y+2.4,z-fz*1.5).tile(315).axes(fx*2.4,0,fz*2.4, 0,2.4,0).size(1f).col(A(0xF0B0FF,0.85f),A(0xC040FF,0)).life(16).fadeIn(0.15f);
        P(x-fx*1.5,y+2.4,z-fz*1.5).tile(0).size(4,5).col(A(0xC040FF,0.4f),A(0xC040FF,0)).life(14);
        // sd takes −1 and +1, mirroring the two side sprites 1.3 out on each side.
        for(int sd=-1;sd<=1;sd+=2) P(x+sx*sd*1.3-fx*0.3,y+1.6,z+sz*sd*1.3-fz*0.3).tile(41).axes(sx*sd*1.4,0.2,sz*sd*1.4, 0,1.4,0).size(1f).col(A(0xF0B0FF,0.8f),A(0xC040FF,0)).life(12);
        // 地面气爆
        P(x,y+0.06,z).tile(36).flat().size(0.5f,4).col(A(0xC040FF,0.9f),A(0x2A0A3A,0)).life(10);
        // Three breath clouds are laid 0, 3 and 6 blocks ahead, each with big 1.0 and life 90.
        for(int i=0;i<3;i++) breathCloud(x+fx*i*3, y, z+fz*i*3, 1.0f,90);
        // Ten streaks step one block forward and 0.25 up each, released in pairs by delay(i / 2).
        for(int i=0;i<10;i++) P(x+fx*i, y+1+i*0.25, z+fz*i).tile(23).stretch(3f).size(0.5f,0.1f).col(A(0xF0B0FF,0.8f),A(0xC040FF,0)).life(8).delay(i/2);
        shake(x,y,z,0.8f,6);
    }

    // 落地: 中心闪光 + 依次扩散的地环 + 地面印记 + 吐息云 + 飞溅
    static void dragonLand(double x, double y, double z) {
        // One-shot landing; the cloud here is larger (big 1.6) but shorter lived (40) than those
        // of the leap.
        P(x,y+0.8,z).tile(40).size(2f,5f).col(A(0xF0B0FF,1),A(0xC040FF,0)).life(7);
        // Three rings 9, 11 and 13 across start 2 ticks apart.
        for(int i=0;i<3;i++) P(x,y+0.07,z).tile(36).flat().size(0.5f,9+i*2).col(A(i==0?0xF0B0FF:0xC040FF,0.9f),A(0x2A0A3A,0)).life(12+i*4).delay(i*2);
        // 持续较久的地面印记
        P(x,y+0.05,z).tile(37).flat().normal().size(1f,6).col(A(0x2A0A3A,0.85f),A(0x2A0A3A,0)).life(80);
        breathCloud(x,y,z, 1.6f,40);
        // Twenty-four sparks fly out on random headings; every third uses the other tile.
        for(int i=0;i<24;i++){ double an=rnd()*Math.PI*2.0, sp=f(0.15f,0.4f); P(x,y+0.4,z).tile(i%3==0?3:2).size(0.25f,0.05f).col(A(0xF0B0FF,1),A(0xC040FF,0)).life(20).vel(Math.cos(an)*sp, f(0.1f,0.35f), Math.sin(an)*sp).grav(0.02f);}
        shake(x,y,z,2f,14);
    }

    // 命中: 撕咬闪光(吐息时追加扇形雾团)
    static void dragonHit(double x, double y, double z, double tx, double ty, double tz, boolean breath) {
        // The horizontal attack direction, normalised with a 0.0001 guard, orients both the bite
        // plane and the breath spray.
        double dx=tx-x, dz=tz-z, l=Math.sqrt(dx*dx+dz*dz)+0.0001; dx/=l; dz/=l;
        P(tx,ty,tz).tile(24).plane(dx,0,dz).size(1.4f,2.6f).col(A(0xF0B0FF,0.9f),A(0xC040FF,0)).life(6).spin((float)(1.5+r()*0.3),0f);
        for(int i=0;i<5;i++) P(tx,ty,tz).tile(2).size(0.18f,0f).col(A(0xF0B0FF,1),A(0xC040FF,0)).life(12).vel(r()*0.2,r()*0.2,r()*0.2);
        // Without breath the hit ends here.
        if (!breath) return;
        // 沿命中方向扇形喷出雾团
        for(int i=0;i<26;i++){
            // Each puff moves along the forward vector plus side times the perpendicular (−dz,
            // dx), with side = r() × 0.8, fanning sideways. With forward (0, 1) and side 0.5 the
            // heading is (−0.5, 1) before scaling by sp.
            double sp=f(0.25f,0.45f), side=r()*0.8;
            Vfx v=P(x+dx*0.8, y+1.3, z+dz*0.8).tile(i%3==0?5:34)
                .size(f(0.6f,1f),f(2f,2.8f))
                .col(A(i%3==0?0xF0B0FF:0xC040FF, i%3==0?0.35f:0.5f), A(0x2A0A3A,0))
                .life(16).vel((dx-dz*side)*sp, r()*0.08, (dz+dx*side)*sp).drag(0.94f).spin((float)(rnd()*6),0.05f);
            // Every third puff (i % 3 == 0, nine of 26) keeps the other tile and lower alpha and
            // skips normal().
            if(i%3!=0) v.normal();
        }
        P(x+dx*1.2, y+1.6, z+dz*1.2).tile(315).axes(dx*1.4,0,dz*1.4, 0,1.4,0).size(1f).col(A(0xF0B0FF,0.7f),A(0xC040FF,0)).life(10);
    }

    // ==== 黑日 : 日食 ====
    static void blacksunEclipse(double x, double y, double z) {
        // R is the reach in blocks of the flame front and of the falling embers.
        double R=10;
        // The starting burst after run() is emitted once during this call, outside the ticker, so
        // it is not repeated on later ticks.
        run(new VfxManager.Ticker(){ public boolean tick(int a){
            // g ramps in over 8 ticks and out over the last 12 of 60 (a = 54 gives 0.5). It scales
            // the sun, the dark curtain and the ground shadow, and sets the embers' start alpha.
            // The sun hangs 5 above y.
            float g=Math.min(1f,a/8f)*Math.min(1f,(60-a)/12f); double ty=y+5;
            // 高悬的黑日
            P(x,ty,z).tile(319).normal().size(3.6f*g).col(A(0xFF7A30,1),A(0xFF7A30,1)).life(2).spin(a*0.02f,0f);
            P(x,ty,z).tile(319).size(4f*g).col(A(0xFFC060,0.55f),A(0xFFC060,0.55f)).life(2).spin(-a*0.03f,0f);
            // 日冕火花
            if (a%3==0){ double an=rnd()*Math.PI*2.0; P(x+Math.cos(an)*1.8,ty+Math.sin(an)*1.8,z).tile(318).normal().size(0.7f,0.2f).col(A(0xFF7A30,1),A(0xD02848,0)).life(12).vel(Math.cos(an)*0.05,Math.sin(an)*0.05,r()*0.03);}
            // 暗色光幕
            P(x,y+2,z).tile(0).normal().upright().size(22f*g,8f).col(A(0x0A0608,0.35f),A(0x0A0608,0.35f)).life(2);
            // 地面阴影
            P(x,y+0.05,z).tile(37).flat().normal().size(20f*g).col(A(0x0A0608,0.7f),A(0x0A0608,0.7f)).life(2);
            // 黑焰自中心向外扩散
            if (a>=4&&a<16){ double rr=R*(a-4)/12.0;
                // The front radius rr = R × (a − 4) / 12 grows over ticks 4..15 from 0 to about
                // 9.17, with ten flames per tick on random headings at that radius. At tick 10, rr
                // is 5 and the ground ring and shake fire.
                for(int i=0;i<10;i++){double an=rnd()*Math.PI*2.0; VfxEclipse.bflame(x+Math.cos(an)*rr,y+0.4,z+Math.sin(an)*rr, f(1f,1.6f),14, 0.08);}
                if (a==10){ P(x,y+0.08,z).tile(36).flat().size(0.5f,24).col(A(0xFF7A30,0.9f),A(0xD02848,0)).life(14); shake(x,y,z,1.6f,12);}}
            // 中心黑焰
            if (a%4==0) VfxEclipse.bflame(x+r()*0.6,y+rnd()*1.6,z+r()*0.6,0.6f,12, 0.07);
            // 飘落的余烬
            if (a%2==0){double an=rnd()*Math.PI*2.0, rr=rnd()*R; P(x+Math.cos(an)*rr,y+6.0,z+Math.sin(an)*rr).tile(35).size(0.22f,0.05f).col(A(0xFFC060,g),A(0xFF7A30,0)).life(30).vel(r()*0.02,-0.12,r()*0.02);}
            // The ticker ends at 60, where g reaches 0.
            return a<60;
        }});
        // 起始爆发
        VfxEclipse.bburst(x,y+1.0,z,1.2f);
    }
    // 命中: 斩击闪光 + 黑焰 + 余烬
    static void blacksunHit(double x, double y, double z, double tx, double ty, double tz) {
        // The horizontal attack direction orients the slash plane; the 0.0001 guards a zero
        // length.
        double dx=tx-x, dz=tz-z, l=Math.sqrt(dx*dx+dz*dz)+0.0001;
        P(tx,ty,tz).tile(24).plane(dx/l,0,dz/l).size(1.4f,2.4f).col(A(0xFF7A30,0.9f),A(0xD02848,0)).life(6).spin((float)(0.6+r()),0f);
        // Four flames and five embers come from VfxEclipse, the same helpers the held blade uses.
        for(int i=0;i<4;i++) VfxEclipse.bflame(tx+r()*0.5,ty-0.5+rnd()*0.8,tz+r()*0.5, f(0.6f,0.9f),12, 0.06);
        VfxEclipse.embers(tx,ty,tz,5,0.3,0.06f);
    }

    // 环形蘑菇圈: 分批长出, 保持hold刻后缩回
    static void mushRing(double x, double gy, double z, double R, int n, float big, int hold) {
        // Positions and size factors are rolled once into arrays of length n before the ticker
        // starts, so each mushroom keeps its spot and size across ticks.
        final double[] px=new double[n]; final double[] pz=new double[n]; final float[] sz=new float[n];
        // Angles are spaced 2π/n with a little jitter and radii are R × f(0.6f, 1f), so the ring
        // is uneven but never collapses to the centre.
        for(int i=0;i<n;i++){ double an=i*Math.PI*2.0/n + r()*0.4, rr=R*f(0.6f,1f); px[i]=x+Math.cos(an)*rr; pz[i]=z+Math.sin(an)*rr; sz[i]=big*f(0.7f,1.2f);}
        run(new VfxManager.Ticker(){ public boolean tick(int a){
            // Mushrooms grow in four batches by i % 4, one tick apart. g = min(1, (a − st + 1)/4)
            // × min(1, (hold + 8 − a)/8). With hold 30 and st 1: a = 1 gives 0.25, a = 4..30 give
            // 1, a = 34 gives 0.5, and a = 38 gives 0, which is skipped.
            for(int i=0;i<n;i++){ int st=i%4; if (a<st) continue; float g=Math.min(1f,(a-st+1)/4f)*Math.min(1f,(hold+8-a)/8f); if (g<=0) continue; float h=1.4f*sz[i]*g;
                // h sets both the sprite size and its centre at gy + h/2, so the base stays on the
                // ground while the mushroom grows and shrinks.
                P(px[i],gy+h*0.5,pz[i]).tile(325).upright().size(h).col(A(0x3AA890,1),A(0x3AA890,1)).life(2).normal();
                P(px[i],gy+h*0.5,pz[i]).tile(325).upright().size(h*1.05f).col(A(0x60F0D0,0.35f),A(0x60F0D0,0.35f)).life(2);
                // a % 6 == i % 6 gives each mushroom one spore every 6 ticks, offset by its index
                // so they do not all puff together.
                if (a%6==i%6) P(px[i],gy+h*0.75,pz[i]).tile(1).size(0.15f,0.05f).col(A(i%3==0?0xFF8AD8:0x60F0D0,1),A(0x60F0D0,0)).life(30).vel(r()*0.02,0.03,r()*0.02);}
            // The ticker ends at hold + 8, after the 8-tick shrink.
            return a<hold+8;
        }});
    }
    // 孢子爆发
    static void sporeBurst(double x, double y, double z, float big) {
        // Counts and spread scale with big: (int)(20 × big) motes gives 12 at 0.6, 24 at 1.2 and
        // 32 at 1.6.
        P(x,y,z).tile(0).size(1.5f*big,4f*big).col(A(0x60F0D0,0.5f),A(0x60F0D0,0)).life(10);
        // Every fourth mote uses the other tile and every third the other start colour, and each
        // lives 30 + ri(10) ticks.
        for(int i=0;i<(int)(20*big);i++) P(x,y,z).tile(i%4==0?3:1).size(0.2f,0.05f).col(A(i%3==0?0xFF8AD8:0x60F0D0,1),A(0x60F0D0,0)).life(30+ri(10)).vel(r()*0.3*big,f(0.02f,0.2f),r()*0.3*big).drag(0.9f);
        for(int i=0;i<4;i++) P(x+r(),y,z+r()).tile(34).normal().size(1f*big,2.4f*big).col(A(0x2E5A4A,0.45f),A(0x1A3A30,0)).life(30).vel(r()*0.04,0.02,r()*0.04);
    }

    // ---------------- matriarchBloom ----------------
    // 从施法者到目标沿地面铺一串灵芝,目标处生成一圈灵芝与持续的孢子雾。
    static void matriarchBloom(double x, double y, double z, double tx, double ty, double tz) {
        // gy is the ground just under the target, and R sets the size of both the mushroom ring
        // and the fog area.
        final double gy = ty - 0.1, R = 4.0;
        // 沿施法者到目标的方向逐格铺灵芝
        double dx = tx - x, dz = tz - z, l = Math.sqrt(dx * dx + dz * dz) + 1e-3;
        // The trail runs from 1 to (int)l − 1 whole blocks along the horizontal direction, with
        // delay(i), so it advances one block per tick. At l = 5.7 it places blocks 1 to 4; under 2
        // blocks apart, nothing is placed.
        for (int i = 1; i < (int) l; i++) {
            P(x + dx / l * i, y + 0.05, z + dz / l * i).tile(262).flat().size(1.4f)
                    .col(A(0x60F0D0, 0.8f), A(0x1E5A4A, 0)).life(40).spin((float) (rnd() * 6), 0).delay(i);
        }
        // 目标处一圈大灵芝
        for (int i = 0; i < 8; i++) {
            // Eight large decals at π/4 steps, R × 0.5 = 2 from the target, each spun to its angle
            // and lasting 140 ticks.
            double an = i * Math.PI / 4;
            P(tx + Math.cos(an) * R * 0.5, gy + 0.05, tz + Math.sin(an) * R * 0.5).tile(262).flat().size(3.6f)
                    .col(A(0x60F0D0, 0.7f), A(0x1E5A4A, 0)).life(140).spin((float) an, 0).fadeIn(0.05f);
        }
        // With hold 120 the ring fades out by tick 128, close to the 130-tick end of the ticker
        // below.
        mushRing(tx, gy, tz, R, 9, 1.1f, 120);
        run(new VfxManager.Ticker() {
            public boolean tick(int a) {
                // g ramps in over 8 ticks and out over the last 12 of 130; it scales the centre
                // mushroom's size and height and the fog's alpha.
                float g = Math.min(1, a / 8f) * Math.min(1, (120 + 10 - a) / 12f);
                // 中心主体:两层叠加,随 g 淡入淡出
                P(tx, gy + 1.6 * g, tz).tile(325).upright().size(3.4f * g)
                        .col(A(0x3AA890, 1f), A(0x3AA890, 1f)).life(2).normal();
                P(tx, gy + 1.6 * g, tz).tile(325).upright().size(3.6f * g)
                        .col(A(0x60F0D0, 0.3f), A(0x60F0D0, 0.3f)).life(2);
                // 孢子雾
                if (a % 3 == 0) {
                    double an = rnd() * Math.PI * 2;
                    // Taking sqrt of the random fraction spreads points evenly over the disc's
                    // area rather than bunching them at the centre.
                    double rr = Math.sqrt(rnd()) * R;
                    P(tx + Math.cos(an) * rr, gy + 0.6 + rnd(), tz + Math.sin(an) * rr).tile(34).normal()
                            .size(1.4f, 2.8f).col(A(0x2E6A58, 0.4f * g), A(0x1A3A30, 0)).life(36)
                            .vel(r() * 0.02, 0.01, r() * 0.02).fadeIn(0.3f);
                }
                // 上浮光点
                if (a % 2 == 0) {
                    double an = rnd() * Math.PI * 2;
                    double rr = Math.sqrt(rnd()) * R;
                    // About 30% of motes, by rnd() < 0.3, take the other start colour.
                    P(tx + Math.cos(an) * rr, gy + 0.2, tz + Math.sin(an) * rr).tile(1).size(0.18f, 0.05f)
                            .col(A(rnd() < 0.3 ? 0xFF8AD8 : 0x60F0D0, 1f), A(0x60F0D0, 0)).life(34)
                            .vel(r() * 0.02, f(0.02f, 0.05f), r() * 0.02);
                }
                // 每 20 刻一次地面波纹 + 孢子爆发
                if (a > 0 && a % 20 == 0 && a <= 120) {
                    // On ticks 20, 40, ..., 120, six pulses in all, a ground ring and a small
                    // spore burst at 2.4 above the ground.
                    P(tx, gy + 0.08, tz).tile(36).flat().size(0.5f, 8.8f).col(A(0x60F0D0, 0.8f), A(0x1E5A4A, 0)).life(14);
                    sporeBurst(tx, gy + 2.4, tz, 0.6f);
                }
                // Tick 1 fires one large burst (big 1.6, 32 motes) just after the centre starts
                // growing.
                if (a == 1) sporeBurst(tx, gy + 1.0, tz, 1.6f);
                // 130 matches the fade window in g.
                return a < 130;
            }
        });
    }

    // ---------------- matriarchHit ----------------
    static void matriarchHit(double x, double y, double z, double tx, double ty, double tz) {
        // 3 道平行的斜向抓痕
        double dx = tx - x, dz = tz - z, l = Math.sqrt(dx * dx + dz * dz) + 1e-4;
        // (sx, sz) is the horizontal unit perpendicular to the attack, used both to space the claw
        // marks and to slant them.
        double sx = -dz / l, sz = dx / l;           // 垂直方向
        // k = −1, 0, 1 gives three parallel marks 0.2 apart along the perpendicular.
        for (int k = -1; k <= 1; k++) {
            double ox = sx * k * 0.2, oz = sz * k * 0.2;
            // Each mark runs from 0.6 above the target, shifted −0.1 sideways, to 0.6 below,
            // shifted +0.1, so all three slant the same way.
            B(tx + ox - sx * 0.1, ty + 0.6, tz + oz - sz * 0.1, tx + ox + sx * 0.1, ty - 0.6, tz + oz + sz * 0.1)
                    .width(0.08f).col(A(0x60F0D0, 0.95f)).life(5);
        }
        // Five motes alternate two start colours and scatter with drag 0.92.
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
                    // hy drops 2.2 per tick: with fall 8 the lance starts 17.6 above its resting
                    // height at a = 0 and is 2.2 above it at a = 7. big scales both quads.
                    P(x, hy, z).tile(316).axes(0.5 * big, 0, 0, 0, -1.6 * big, 0).size(1f)
                            .col(A(0xFFF8E0, 1f), A(0xFFF8E0, 1f)).life(2);
                    P(x, hy, z).tile(316).axes(0, 0, 0.5 * big, 0, -1.6 * big, 0).size(1f)
                            .col(A(0xFFD060, 0.7f), A(0xFFD060, 0.7f)).life(2);
                    P(x, hy + 1.5 * big, z).tile(23).stretch(4f).size(0.6f * big, 0.1f)
                            .col(A(0xFFF8E0, 0.8f), A(0xFFD060, 0)).life(6).vel(0, 0.6, 0);
                }
                // On tick fall the lance lands and is re-placed at gy + 1.6 × big as a 20-tick
                // sprite, so it stays standing after the ticker ends.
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
                    // Shake strength scales with big: 1.32 for the 2.2 central lance and 0.6 for
                    // the small ones.
                    shake(x, gy, z, 0.6f * big, 6);
                }
                // Tick fall is the last, so the landing runs exactly once.
                return a < fall;
            }
        });
    }

    // ---------------- seraphJudgment ----------------
    static void seraphJudgment(double x, double y, double z, double tx, double ty, double tz, final double yaw) {
        // gy is the ground under the target, 0.8 below its reference point.
        final double gy = ty - 0.8;
        // 目标上空两层旋转光环 + 地面法阵
        P(tx, gy + 10, tz).tile(230).flat().size(2, 5).col(A(0xFFD060, 1f), A(0xFFF8E0, 0)).life(30).spin(0, 0.06f).fadeIn(0.1f);
        // The two overhead rings spin in opposite directions and the ground circle turns with
        // them; all three last 30 ticks.
        P(tx, gy + 10, tz).tile(233).flat().size(2, 4).col(A(0xFFF8E0, 0.8f), A(0xFFD060, 0)).life(30).spin(0, -0.04f).fadeIn(0.1f);
        P(tx, gy + 0.05, tz).tile(246).flat().size(4, 5).col(A(0xFFD060, 0.9f), A(0xFFF8E0, 0)).life(30).spin(0, 0.05f);
        // 施法者身后的光翼,朝向随 yaw
        double fx = -Math.sin(yaw), fz = Math.cos(yaw);
        // The wing sprite is 0.5 behind the caster and spans sideways along (fz, −fx), so it faces
        // the same way as yaw.
        P(x - fx * 0.5, y + 1.6, z - fz * 0.5).tile(236).axes(fz * 2.2, 0, -fx * 2.2, 0, 1.6, 0).size(1f)
                .col(A(0xFFF8E0, 0.8f), A(0xFFD060, 0)).life(22).fadeIn(0.2f);
        // The central lance uses big 2.2 and falls for 8 ticks, landing on the same tick the
        // pillar below starts.
        lightLance(tx, gy, tz, 2.2f, 8);   // 中央光矛
        run(new VfxManager.Ticker() {
            public boolean tick(int a) {
                // 中央光矛着地后的光柱,逐渐收窄
                if (a >= 8 && a < 22) {
                    // g narrows the pillar over ticks 16..21: a = 16 gives 1, a = 19 gives 0.5,
                    // and a = 21 gives about 0.17.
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
                    // The small lances fire at ticks 10, 13 and 16, with i = 0, 1, 2. Each sits
                    // 2.2 from the centre at yaw + i × 2π/3, falls for 5 ticks and lands at 15, 18
                    // and 21.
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
                // Tick 22 ends the ticker just as the pillar's g would reach 0.
                return a < 22;
            }
        });
    }

    // ---------------- seraphHit ----------------
    // 命中:沿攻击方向的短光线 + 闪光
    static void seraphHit(double x, double y, double z, double tx, double ty, double tz) {
        // The horizontal attack direction sets the beam line.
        double dx = tx - x, dz = tz - z, l = Math.sqrt(dx * dx + dz * dz) + 1e-4;
        dx /= l; dz /= l;
        // The beams run from 0.8 before the target to 1.4 past it, so the streak extends along the
        // follow-through.
        B(tx - dx * 0.8, ty, tz - dz * 0.8, tx + dx * 1.4, ty, tz + dz * 1.4).width(0.2f).col(A(0xFFD060, 0.8f)).life(5);
        B(tx - dx * 0.8, ty, tz - dz * 0.8, tx + dx * 1.4, ty, tz + dz * 1.4).width(0.06f).col(A(0xFFF8E0, 1f)).life(4);
        P(tx, ty, tz).tile(231).size(0.6f, 1.4f).col(A(0xFFF8E0, 0.9f), A(0xFFD060, 0)).life(7);
    }

    // ---------------- archmageCircle ----------------
    // 脚下两层反向旋转的法阵,头顶悬浮法球与环绕符文
    static void archmageCircle(double x, double y, double z, final double yaw) {
        // Two floor circles spin in opposite directions; the larger one lives 6 ticks longer.
        P(x, y + 0.05, z).tile(246).flat().size(3, 5).col(A(0xD070FF, 0.95f), A(0x5A2090, 0)).life(40).spin(0, 0.08f).fadeIn(0.1f);
        P(x, y + 0.06, z).tile(246).flat().size(6, 9).col(A(0xFFD870, 0.6f), A(0x5A2090, 0)).life(46).spin(0, -0.05f).fadeIn(0.1f);
        run(new VfxManager.Ticker() {
            public boolean tick(int a) {
                // g ramps in over 5 ticks and out over the last 8 of 40.
                float g = Math.min(1f, a / 5f) * Math.min(1f, (40 - a) / 8f);
                P(x, y + 3f + Math.sin(a * 0.15) * 0.1, z).tile(324).size(1.8f * g)   // 法球,上下轻微浮动
                        .col(A(0xF0E2C0, 1f), A(0xF0E2C0, 1f)).life(2).normal();
                P(x, y + 3f, z).tile(0).size(3f * g).col(A(0xD070FF, 0.4f), A(0xD070FF, 0.4f)).life(2);
                // On even ticks 0..28, fifteen runes in all, each starts at the orb and is put on
                // orbit with phase a × 0.5 and its own spin.
                if (a < 30 && a % 2 == 0) {    // 绕法球旋转的符文
                    double an = a * 0.5;
                    P(x, y + 3f, z).tile(323).normal().size(0.5f, 0.35f).col(A(0xF0E2C0, 1f), A(0xF0E2C0, 0)).life(30).orbit(x, z, an, 0.6, 0.18, 0.12, -0.06).spin((float) an, 0.2f);
                }
                if (a % 3 == 0) {
                    // Every third tick a mote rises from a random point f(2f, 4.2f) from the
                    // caster.
                    double an = rnd() * Math.PI * 2, rr = f(2f, 4.2f);
                    // i(a) is true when a % 4 == 0. Combined with the outer a % 3 == 0 this is a %
                    // 12 == 0: ticks 0, 12, 24 and 36 use tile 247 and the others pick from four
                    // tiles starting at 12.
                    P(x + Math.cos(an) * rr, y + 0.1, z + Math.sin(an) * rr)
                            .tile(i(a) ? 247 : 12 + ri(4)).size(0.35f, 0.05f)
                            .col(A(0xFFD870, 1f), A(0xD070FF, 0)).life(26).vel(0, 0.07, 0);
                }
                // Two expanding rings, a small one at tick 6 and a larger one at tick 12.
                if (a == 6 || a == 12)
                    P(x, y + 0.08, z).tile(36).flat().size(0.4f, a == 6 ? 4.6f : 8.4f).col(A(0xD070FF, 0.8f), A(0x5A2090, 0)).life(10);
                return a < 40;
            }
        });
    }

    static void archmageJail(double tx, double ty, double tz) {
        // gy is the ground just under the target.
        double gy = ty - 0.9;
        // 三层叠起的旋转光环 + 地面法阵 + 上升符文
        for (int i = 0; i < 3; i++)
            P(tx, gy + 0.3 + i * 0.6, tz).tile(230).flat().size(1.8f, 0.6f).col(A(0xD070FF, 0.9f), A(0x5A2090, 0)).life(12).delay(i).spin(0, 0.3f);
        // Three rings stack 0.6 apart from 0.3 above the ground and start 0, 1 and 2 ticks late.
        P(tx, gy + 0.06, tz).tile(246).flat().size(2.4f, 1.6f).col(A(0xFFD870, 0.9f), A(0xD070FF, 0)).life(18);
        // Eight runes pick from the four tiles starting at 12 via ri(4) and rise at 0.1.
        for (int i = 0; i < 8; i++)
            P(tx + r() * 0.8, gy + 0.2, tz + r() * 0.8).tile(12 + ri(4)).size(0.3f, 0.05f)
                    .col(A(0xD070FF, 1f), A(0x5A2090, 0)).life(16).vel(0, 0.1, 0);
    }

    // 命中:星芒闪光 + 符文飞散
    static void archmageHit(double x, double y, double z, double tx, double ty, double tz) {
        // The star flash spins at a random start angle.
        P(tx, ty, tz).tile(247).size(0.5f, 1.2f).col(A(0xD070FF, 1f), A(0x5A2090, 0)).life(8).spin((float) (rnd() * 6), 0.1f);
        // Six runes pick from the same four tiles, with an upward bias of 0.05 added to their
        // random speed.
        for (int i = 0; i < 6; i++)
            P(tx, ty, tz).tile(12 + ri(4)).size(0.25f, 0.05f).col(A(0xFFD870, 1f), A(0xD070FF, 0)).life(14)
                    .vel(r() * 0.2, r() * 0.2 + 0.05, r() * 0.2).drag(0.9f);
    }

    // 命中效果 + 沿施法方向由近及远依次出现的 6 个小法阵
    static void archmageEcho(double x, double y, double z, double tx, double ty, double tz) {
        // Calls the plain hit first, then adds the trail from the caster.
        archmageHit(x, y, z, tx, ty, tz);
        // The horizontal direction from caster to target, with a 1e-3 guard on the length.
        double dx = tx - x, dz = tz - z, l = Math.sqrt(dx * dx + dz * dz) + 1e-3;
        for (int i = 0; i < 6; i++) {
            // Six circles sit at d = 1.2 + 0.9i, from 1.2 to 5.7 blocks, each delayed by its index
            // so they appear one per tick outward. They are placed on the caster's ground height,
            // not the target's.
            double d = 1.2 + i * 0.9;
            P(x + dx / l * d, y + 0.06, z + dz / l * d).tile(246).flat().size(0.4f, 1.1f)
                    .col(A(0xD070FF, 0.9f), A(0x5A2090, 0)).life(14).delay(i).spin(0, 0.2f);
            P(x + dx / l * d, y + 0.3, z + dz / l * d).tile(247).size(0.4f, 0.1f)
                    .col(A(0xFFD870, 1f), A(0xD070FF, 0)).life(12).vel(0, 0.08, 0).delay(i);
        }
    }

    // 共用:竖直裂口,朝向由 (nx, nz) 决定;外辉、暗核、亮边三层叠加
    static void rift(double x, double y, double z, double nx, double nz, float h, int life, float grow) {
        // (nz, −nx) is horizontal and perpendicular to (nx, nz), so the rift's width runs across
        // the given direction. The glow layer is 0.28h wide and 0.75h tall.
        P(x, y, z).tile(0).axes(nz * h * 0.28, 0, -nx * h * 0.28, 0, h * 0.75, 0).size(1f).col(A(0x8A3CFF, 0.9f), A(0x8A3CFF, 0)).life(life);
        // The dark core is 0.40h by 0.60h, and grow is passed as its end alpha.
        P(x, y, z).tile(220).axes(nz * h * 0.40, 0, -nx * h * 0.40, 0, h * 0.60, 0).size(1f).col(A(0x14081E, 1f), A(0x14081E, grow)).life(life).normal();
        // The bright edge, 0.46h by 0.66h, is slightly larger than the core so it rims it.
        P(x, y, z).tile(220).axes(nz * h * 0.46, 0, -nx * h * 0.46, 0, h * 0.66, 0).size(1f).col(A(0xE0B8FF, 0.7f), A(0x8A3CFF, 0)).life(life);
    }

    // ---------------- heraldStep ----------------
    // 施法者身前开裂口并吸入光点,第 20 刻爆发;目标处闪光后连续三道斜斩。
    static void heraldStep(double x, double y, double z, double tx, double ty, double tz, final double yaw) {
        // (fx, fz) is forward from yaw; the rift, the vertical line and the slash angles all use
        // it.
        double fx = -Math.sin(yaw), fz = Math.cos(yaw);
        // 身前竖直光线 + 暗色烟雾
        B(x + fx * 0.6, y + 2.6, z + fz * 0.6, x + fx * 0.6, y - 0.2, z + fz * 0.6).width(0.12f).col(A(0xFFFFFF, 1f)).life(4);
        // Sixteen dark puffs rise around the caster, spread over 0.2 to 2.0 in height.
        for (int i = 0; i < 16; i++)
            P(x, y + 0.2 + rnd() * 1.8, z).tile(6).normal().size(0.6f, 1.2f).col(A(0x14081E, 0.8f), A(0x14081E, 0))
                    .life(18).vel(r() * 0.12, 0.02, r() * 0.12);
        // 施法者到目标的连线
        B(x, y + 1.0, z, tx, ty, tz).width(0.25f).col(A(0x8A3CFF, 0.6f)).life(6);
        // The thin bright line lives 4 ticks against 6 for the wider one.
        B(x, y + 1.0, z, tx, ty, tz).width(0.07f).col(A(0xFFFFFF, 1f)).life(4);
        run(new VfxManager.Ticker() {
            public boolean tick(int a) {
                if (a < 20) {
                    // 裂口逐渐张开,四周光点被吸向施法者
                    float g = Math.min(1f, (a + 1) / 4f);
                    // g = min(1, (a + 1)/4) opens the rift over 4 ticks, reaching full height 2.6
                    // at a = 3, and it is redrawn every tick until 19.
                    rift(x + fx * 0.6, y + 1.1, z + fz * 0.6, fx, fz, 2.6f * g, 2, 1f);
                    if (a % 2 == 0) {
                        double an = rnd() * Math.PI * 2;
                        // On even ticks one mote appears 4 blocks out and is pulled to the caster;
                        // i(a) switches its tile on multiples of 4.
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
                    // Twenty sparks burst in all directions with drag 0.88; every third uses the
                    // other tile.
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
                    // The slashes at 2, 4 and 6 take angles yaw − 1.8, yaw and yaw + 1.8, each 2.2
                    // either side of the target.
                    double an = yaw + (a - 4) * 0.9;
                    double cx = -Math.sin(an) * 2.2, cz = Math.cos(an) * 2.2;
                    // dy tilts them: +0.8 at a = 2, flat at 4 and −0.8 at 6, so the three cuts
                    // cross at different slopes.
                    double dy = (a == 4 ? 0 : a == 2 ? 1 : -1) * 0.8;
                    B(tx - cx, ty + dy, tz - cz, tx + cx, ty - dy, tz + cz).width(0.3f)
                            .col(A(0x8A3CFF, 0.85f)).life(6);
                    B(tx - cx, ty + dy, tz - cz, tx + cx, ty - dy, tz + cz).width(0.09f)
                            .col(A(0xFFFFFF, 1f)).life(5);
                    shake(tx, ty, tz, 0.5f, 3);
                }
                // The return allows one more call after the burst on tick 20.
                return a < 21;
            }
        });
    }

    /** True when {@code a} is a multiple of 4. */
    private static boolean i(int a) { return (a % 4) == 0; }

    // ---------------- Herald (lunge + rift cut) ----------------
    /** A blade streak across the lunge + a star point; with riftCut, a rift opens along the cut,
     *  then flashes and throws crossing beams at the target. */
    static void heraldHit(double x, double y, double z, double tx, double ty, double tz,
                          boolean riftCut) {
        double ldx = tx - x, ldz = tz - z, ll = Math.sqrt(ldx * ldx + ldz * ldz) + 1e-4;
        // (nx, nz) is the horizontal lunge direction, and (px, pz) its perpendicular scaled to
        // 0.9, half the streak's length.
        double nx = ldx / ll, nz = ldz / ll, px = -nz * 0.9, pz = nx * 0.9;
        // The cut arc — a perpendicular blade streak opening into a star point.
        double arc = r() * 0.8;
        // arc raises one end of the streak and lowers the other by the same random amount, tilting
        // the cut.
        B(tx - px, ty + arc, tz - pz, tx + px, ty - arc, tz + pz)
                .width(0.18f).col(A(0x8A3CFF, 0.85f)).life(5);
        B(tx - px, ty + arc, tz - pz, tx + px, ty - arc, tz + pz)
                .width(0.05f).col(A(0xFFFFFF, 1f)).life(4);
        for (int i = 0; i < 5; i++) P(tx, ty, tz).tile(1).size(0.15f, 0f)
                .col(A(0xE0B8FF, 1f), A(0x8A3CFF, 0f)).life(12)
                .vel(r() * 0.15, r() * 0.15, r() * 0.15);

        // A plain hit ends here; riftCut adds the ticker.
        if (!riftCut) return;
        final double rcx = tx, rcy = ty, rcz = tz;

        // Rift ripple along the lunge line, then a flash + crossing beams at the target.
        run(new VfxManager.Ticker() {
            @Override public boolean tick(int i) {
                // Ticks 0..7 redraw the rift at the target, growing over 3 ticks to 2.2 via min(1,
                // (i + 1)/3).
                if (i < 8) VfxUnique.rift(rcx, rcy, rcz, nx, nz, 2.2f * Math.min(1f, (i + 1) / 3f), 2, 1f);
                // Tick 8 is the flash and the last tick.
                if (i == 8) {
                    P(rcx, rcy, rcz).tile(40).size(1f, 3f).col(A(0xFFFFFF, 1f), A(0x8A3CFF, 0f)).life(6);
                    for (int k = 0; k < 3; k++) {
                        double an = rnd() * Math.PI, rr = 1.2;
                        // Each beam lies in the vertical plane across the lunge at a random angle
                        // an = rnd() × π, passing through the target, 2.4 long in total.
                        B(rcx - nz * Math.cos(an) * rr, rcy - Math.sin(an) * rr, rcz + nx * Math.cos(an) * rr,
                          rcx + nz * Math.cos(an) * rr, rcy + Math.sin(an) * rr, rcz - nx * Math.cos(an) * rr)
                                .width(0.12f).col(A(0xE0B8FF, 1f)).life(5);
                    }
                    shake(rcx, rcy, rcz, 0.6f, 4);
                }
                return i < 8;
            }
        });
    }

    // ---------------- Behemoth (charge + hit) ----------------
    /** Charge: a flaring wind-up rushing forward with an ember trail and a ground scar, then a
     *  heavy blast, shockwave rings and sparks where the charge ends. */
    static void behemothCharge(double x, double y, double z, double yaw) {
        // Forward and side vectors come from yaw once, so the charge runs straight even if the mob
        // turns.
        final double fx = -Math.sin(yaw), fz = Math.cos(yaw);      // forward
        final double rx = -fz, rz = fx;                            // side
        run(new VfxManager.Ticker() {
            @Override public boolean tick(int i) {
                // The front moves 1.6 blocks per tick, capped at 8: tick 5 reaches the cap, and
                // the slam at tick 6 is placed at the same 8 blocks.
                double d = Math.min(8.0, i * 1.6);                 // rushing forward
                double bx = x + fx * d, bz = z + fz * d;
                // Ticks 0..5 draw the wind-up at the moving front, 1.2 ahead of it.
                if (i <= 5) {   // windup: a flare + an ember trail whipping out to the sides
                    P(bx + fx * 1.2, y + 1.3, bz + fz * 1.2).tile(303).size(2.6f)
                            .col(A(0xFFB060, 0.95f), A(0xFFB060, 0.95f)).life(2);
                    P(bx + fx * 1.2, y + 1.3, bz + fz * 1.2).tile(0).size(3.4f)
                            .col(A(0xFF3A10, 0.45f), A(0xFF3A10, 0.45f)).life(2);
                    P(bx, y + 1f, bz).tile(0).upright().size(1.2f, 2.2f)
                            .col(A(0xFF3A10, 0.4f), A(0xFF3A10, 0f)).life(12);
                    for (int k = 0; k < 6; k++) {
                        // Embers alternate sides on even and odd k at f(0.4f, 1.0f) of the side
                        // vector, and are pushed outward and slightly back.
                        double side = ((k % 2 == 0) ? 1 : -1) * f(0.4f, 1.0f);
                        P(bx + rx * side * 0.6, y + 0.4 + rnd() * 1.4, bz + rz * side * 0.6)
                                .tile(5).size(f(0.7f, 1.1f), 0.2f).col(A(0xFFB060, 0.95f), A(0xFF3A10, 0f))
                                .life(14).vel(rx * side * 0.12 - fx * 0.1, 0.06, rz * side * 0.12 - fz * 0.1);
                    }
                    P(bx, y + 0.2, bz).tile(34).normal().size(0.8f, 2.2f)
                            .col(A(0x4A3A30, 0.5f), A(0x2A1A14, 0f)).life(26)
                            .vel(r() * 0.05, 0.05, r() * 0.05);                 // dust kicked behind
                }
                // On even ticks up to 58, three embers rise at random points along the part of the
                // path covered so far, with r() spread sideways.
                if (i < 60 && i % 2 == 0) {
                    // embers curling up along the charge path
                    for (int k = 0; k < 3; k++) {
                        // The distance is capped at 8 like the front itself, so embers stay on the
                        // path.
                        double t = rnd() * Math.min(8.0, i * 1.6);
                        P(x + fx * t + rx * r() * 1.2, y + 0.3, z + fz * t + rz * r() * 1.2)
                                .tile(5).size(f(0.8f, 1.3f), 0.2f)
                                .col(A(k == 0 ? 0xFFB060 : 0xFF7A20, 0.9f), A(0xFF3A10, 0f))
                                .life(14).vel(0, f(0.08f, 0.16f), 0);
                    }
                }
                if (i == 1) {
                    // the long ground scar carved along the path
                    for (int k = 0; k <= 8; k++) {
                        // Nine scar decals at 1-block steps from 0 to 8, released in pairs by
                        // delay(k / 2), so the scar follows the charge.
                        P(x + fx * k, y + 0.04, z + fz * k).tile(37).flat().normal().size(2f)
                                .col(A(0x1A0E08, 0.85f), A(0x1A0E08, 0f)).life(80)
                                .spin((float) (rnd() * 6.0), 0f).delay(k / 2);
                    }
                }
                // the slam blooms where the charge ends
                if (i == 6) {
                    // The slam centre is 8 blocks ahead, the front's capped distance.
                    double ex = x + fx * 8, ez = z + fz * 8;
                    P(ex, y + 1f, ez).tile(40).size(3f, 7f).col(A(0xFFB060, 1f), A(0xFF3A10, 0f)).life(7);
                    P(ex, y + 1.6, ez).tile(303).size(2.6f, 5f).col(A(0xFFB060, 0.9f), A(0xFF3A10, 0f)).life(10);
                    for (int k = 0; k < 2; k++) {
                        P(ex, y + 0.08, ez).tile(36).flat().size(0.5f, 7f + k * 2)
                                .col(A(0xFFB060, 0.9f), A(0xFF3A10, 0f)).life(12 + k * 3).delay(k * 2);
                    }
                    // Twenty bursts fly out on random headings with drag 0.92; every third uses
                    // the other tile.
                    for (int k = 0; k < 20; k++) {
                        double an = rnd() * Math.PI * 2, sp = f(0.1f, 0.3f);
                        P(ex, y + 0.6, ez).tile(k % 3 == 0 ? 33 : 5).size(f(0.7f, 1.2f), 0.2f)
                                .col(A(0xFFB060, 0.95f), A(0xFF3A10, 0f)).life(16)
                                .vel(Math.cos(an) * sp, f(0.05f, 0.25f), Math.sin(an) * sp).drag(0.92f);
                    }
                    for (int k = 0; k < 12; k++) {
                        P(ex, y + 0.6, ez).tile(35).size(0.22f, 0.04f).col(A(0xFFB060, 1f), A(0xFF3A10, 0f)).life(24)
                                .vel(r() * 0.4, f(0.1f, 0.35f), r() * 0.4).grav(0.02f);
                    }
                    // The shake is centred on the slam point rather than the start.
                    shake(ex, y, ez, 2f, 14);
                }
                // The ticker runs to 60 for the ember trail, long after the slam at 6.
                return i < 60;
            }
        });
    }

    /** A hit along the attack direction — a slash plane, a flash and a spray of sparks. */
    static void behemothHit(double x, double y, double z, double tx, double ty, double tz) {
        // The horizontal attack direction orients the slash and biases the sparks.
        double ldx = tx - x, ldz = tz - z, ll = Math.sqrt(ldx * ldx + ldz * ldz) + 1e-4;
        double nx = ldx / ll, nz = ldz / ll;
        P(tx, ty, tz).tile(24).plane(nx, 0, nz).size(1.2f, 2.2f)
                .col(A(0xFFB060, 0.95f), A(0xFF3A10, 0f)).life(6).spin((float) (0.8 + r()), 0f);
        P(tx, ty, tz).tile(40).size(0.8f, 1.8f).col(A(0xFFB060, 0.8f), A(0xFF3A10, 0f)).life(5);
        for (int k = 0; k < 6; k++) {
            // Spark speed is f(0.15f, 0.3f) along the attack plus random spread, so the spray
            // trails forward; tiles alternate on even and odd k.
            P(tx, ty, tz).tile(k % 2 == 0 ? 5 : 35).size(0.4f, 0.05f).col(A(0xFFB060, 1f), A(0xFF3A10, 0f)).life(14)
                    .vel(nx * f(0.15f, 0.3f) + r() * 0.1, f(0.02f, 0.15f), nz * f(0.15f, 0.3f) + r() * 0.1).drag(0.9f);
        }
    }

    // ---------------- Colossus (lava, geysers, hammer slam) ----------------

    /** A lobbed lava blob: a tumbling molten core plus a soft glow halo, both falling under gravity. */
    static void lavaBlob(double x, double y, double z, double vx, double vy, double vz, float size) {
        // Core and halo get the same velocity and gravity so they travel together; the halo lives
        // 22 ticks against the core's 26, so it fades first.
        P(x, y, z).tile(43).normal().size(size, size * 0.6f).col(A(0xC82A08, 1f), A(0x3A2A22, 0.9f))
                .life(26).vel(vx, vy, vz).grav(0.04f).spin((float) (rnd() * 6), 0.2f);          // molten core
        P(x, y, z).tile(0).size(size * 1.3f, size * 0.5f).col(A(0xFF5A10, 0.7f), A(0xFF5A10, 0f))
                .life(22).vel(vx, vy, vz).grav(0.04f);                                          // glow halo
    }

    /** Magma geyser pillar at (x,z): a glow pool, steam and lava blobs, then a column that rises
     *  towards `h` and shrinks away. */
    static void geyser(double x, double y, double z, float h, int delay) {
        run(new VfxManager.Ticker() {
            @Override public boolean tick(int i) {
                // timeline: rises over 3 ticks, then shrinks until tick 10
                if (i == 0) {
                    // On tick 0 a glow pool, a steam puff and four lava blobs mark the vent.
                    P(x, y + 0.05, z).tile(39).flat().size(1.6f, 2.4f).col(A(0xFFD060, 1f), A(0xFF5A10, 0f)).life(40)
                            .spin((float) (rnd() * 6), 0f);                                     // glow pool
                    P(x, y + 0.2, z).tile(34).normal().size(1.0f, 2.6f).col(A(0x4A3A30, 0.7f), A(0x2A2220, 0f))
                            .life(30).vel(r() * 0.04, 0.05, r() * 0.04);                         // steam
                    // Blob size is f(0.35f, 0.55f) with random sideways speed.
                    for (int j = 0; j < 4; j++) lavaBlob(x, y + 0.3, z, r() * 0.25, f(0.35f, 0.6f), r() * 0.25, f(0.35f, 0.55f));
                }
                if (i < 10) {
                    // u shapes the column: (i + 1)/3 for ticks 0..2, then 1 − (i − 3)/8. i = 0
                    // gives 1/3, i = 2 and 3 give 1, i = 7 gives 0.5, and i = 9 gives 0.25.
                    float u = i < 3 ? (i + 1) / 3f : 1f - (i - 3) / 8f;
                    for (int j = 0; j < 5; j++) {       // roiling column
                        // Five pieces per tick start at random heights up to h × u and rise at
                        // 0.2.
                        double hy = y + rnd() * h * u;
                        P(x + r() * 0.5, hy, z + r() * 0.5).tile(j == 0 ? 33 : 5).size(f(1.3f, 1.9f), 0.4f)
                                .col(A(j == 0 ? 0xFFD060 : 0xFF5A10, 0.95f), A(0xC82A08, 0f)).life(10)
                                .vel(r() * 0.05, 0.2, r() * 0.05);
                    }
                    // The glow column is centred at h × u / 2 and is 1.1 × h × u tall, so it grows
                    // and shrinks from the ground.
                    P(x, y + h * 0.5 * u, z).tile(0).upright().size(1.4f, h * u * 1.1f)
                            .col(A(0xFF5A10, 0.45f), A(0xFF5A10, 0.45f)).life(2);
                    P(x, y + 0.3 + rnd() * h * u, z).tile(35).size(0.2f, 0.05f).col(A(0xFFD060, 1f), A(0xFF5A10, 0f))
                            .life(24).vel(r() * 0.2, f(0.1f, 0.3f), r() * 0.2).grav(0.01f);    // lava flecks
                }
                return i < 10;
            }
        });
    }

    /** Colossus hammer slam: the hammer glow descends ahead of the caster, then the blow lands — a
     *  molten flash, a scorch and cracks, flung stone shards and dust, an expanding ring of embers,
     *  a ring of geysers erupting outward, and embers lingering over the area. */
    static void colossusHammer(double x, double y, double z, double yaw) {
        final double R = 5.5;                       // shockwave reach in blocks
        // Forward from yaw, fixed at call time.
        final double fx = -Math.sin(yaw), fz = Math.cos(yaw);
        final double hx = x + fx * 1.4, hz = z + fz * 1.4;   // where the hammer lands (ahead of the mob)
        run(new VfxManager.Ticker() {
            @Override public boolean tick(int i) {
                if (i < 5) {        // the hammer glow dropping towards the ground
                    // The glow drops with a square law: 1.6 + (5 − i)² × 0.3 above y, i.e. 9.1 at
                    // i = 0 and 1.9 at i = 4.
                    double hy = y + 1.6 + (5 - i) * (5 - i) * 0.3;
                    // gs grows the glow over its first 2 ticks.
                    float gs = Math.min(1f, (i + 1) / 2f);
                    P(hx, hy + 1.4, hz).tile(63).size(4.2f * gs).col(A(0x4A2418, 1f), A(0x4A2418, 1f)).life(2).normal();
                    P(hx, hy + 1.4, hz).tile(63).size(4.6f * gs).col(A(0xFF5A10, 0.3f), A(0xFF5A10, 0.3f)).life(2);
                    P(hx, hy + 2.6, hz).tile(35).size(0.3f, 0.05f).col(A(0xFFD060, 1f), A(0xFF5A10, 0f)).life(10)
                            .vel(r() * 0.1, 0.25, r() * 0.1);
                }
                if (i == 5) {       // =========== IMPACT ===========
                    // molten hammerflash
                    P(hx, y + 1f, hz).tile(40).size(3f, 7f).col(A(0xFFD060, 1f), A(0xFF5A10, 0f)).life(7);
                    // ground scorch + a ring of glowing patches
                    P(hx, y + 0.05, hz).tile(37).flat().normal().size(2f, 12.1f)
                            .col(A(0x1A0E08, 0.9f), A(0x1A0E08, 0f)).life(80);
                    // Six glowing patches sit R × 0.45 ≈ 2.48 from the impact at yaw + jπ/3 with
                    // jitter, each 60 ticks long.
                    for (int j = 0; j < 6; j++) {
                        double ra = yaw + j * Math.PI / 3 + r() * 0.4;
                        P(hx + Math.cos(ra) * R * 0.45, y + 0.06, hz + Math.sin(ra) * R * 0.45).tile(217).flat().size((float) (R * 0.75))
                                .col(A(0xFF5A10, 0.85f), A(0xC82A08, 0f)).life(60).spin((float) ra, 0f).fadeIn(0.05f);
                    }
                    // cracks + fissure rings outward from the impact
                    P(hx, y + 0.07, hz).tile(39).flat().size(1f, 8.8f).col(A(0xFF5A10, 0.9f), A(0xC82A08, 0f)).life(50)
                            .spin((float) (rnd() * 6), 0f);
                    // Three rings 13.2, 15.2 and 17.2 across start 2 ticks apart.
                    for (int j = 0; j < 3; j++) P(hx, y + 0.1, hz).tile(36).flat().size(0.5f, 13.200001f + j * 2)
                            .col(j == 0 ? A(0xFFD060, 0.9f) : A(0xFF5A10, 0.9f), A(0xC82A08, 0f)).life(12 + j * 4).delay(j * 2);
                    // stone shards flung by the blow
                    for (int j = 0; j < 16; j++) {
                        // Sixteen shards alternate two rock tiles and arc out under gravity 0.045.
                        double an = rnd() * Math.PI * 2, sp = f(0.15f, 0.35f);
                        P(hx, y + 0.4, hz).tile(j % 2 == 0 ? 219 : 214).normal().size(f(0.3f, 0.6f), 0.25f)
                                .col(A(0x5A4A40, 1f), A(0x3A2A22, 0.8f)).life(28)
                                .vel(Math.cos(an) * sp, f(0.3f, 0.55f), Math.sin(an) * sp).grav(0.045f).spin(0, 0.3f);
                    }
                    // dust curl off the impact
                    for (int j = 0; j < 8; j++) P(hx + r() * 2, y + 0.4, hz + r() * 2).tile(34).normal().size(1.2f, 3.4f)
                            .col(A(0x4A3A30, 0.65f), A(0x2A2220, 0f)).life(40).vel(r() * 0.08, 0.06, r() * 0.08)
                            .spin((float) (rnd() * 6), 0.01f);
                    // The shake is centred on the mob, not the hammer point.
                    shake(x, y, z, 2.4f, 16);
                }
                // the shockwave ring running outward
                if (i > 5 && i < 14) {
                    // rr = R × (i − 5)/8 runs from 0.6875 at i = 6 to 5.5 at i = 13, so the ring
                    // reaches R on its last tick.
                    double rr = R * (i - 5) / 8.0;
                    for (int j = 0; j < 10; j++) {
                        double ra = rnd() * Math.PI * 2;
                        P(hx + Math.cos(ra) * rr, y + 0.3, hz + Math.sin(ra) * rr).tile(5).size(f(0.7f, 1.1f), 0.2f)
                                .col(A(0xFFD060, 0.9f), A(0xC82A08, 0f)).life(12).vel(0, 0.08, 0);
                    }
                }
                // geysers erupting one by one in a ring around the impact
                if (i >= 7 && i < 19 && (i - 7) % 2 == 0) {
                    int gi = (i - 7) / 2;                              // 0..5
                    double ra = yaw + gi * Math.PI / 3 + 0.5;          // offset from the glow ring
                    // Geysers stand at R × 0.7 = 3.85, further out than the glow ring.
                    double gr = R * 0.7;
                    // Each geyser is its own 10-tick ticker with a random height f(4.5f, 6f), so
                    // the six overlap as they fire two ticks apart.
                    geyser(hx + Math.cos(ra) * gr, y, hz + Math.sin(ra) * gr, f(4.5f, 6f), 0);
                    shake(x, y, z, 0.6f, 4);
                }
                // lingering embers drifting up off the scorched disc
                if (i > 14 && i < 50 && i % 3 == 0) {
                    // From tick 15 to 48, every third tick, one ember rises at a random point
                    // within R of the impact.
                    double ra = rnd() * Math.PI * 2, rr = rnd() * R;
                    P(hx + Math.cos(ra) * rr, y + 0.2, hz + Math.sin(ra) * rr).tile(35).size(0.2f, 0.05f)
                            .col(A(0xFFD060, 1f), A(0xFF5A10, 0f)).life(24).vel(r() * 0.03, 0.08, r() * 0.03);
                }
                // Tick 50 ends the effect, well before the 80-tick scorch fades.
                return i < 50;
            }
        });
    }

    /** Quake strike at the target: the normal hit, plus a glowing crack on the ground below, a ring
     *  of rising ember columns and lava blobs thrown outward. */
    static void colossusQuake(double x, double y, double z, double tx, double ty, double tz) {
        // Calls the normal hit first, then builds the quake around it.
        colossusHit(x, y, z, tx, ty, tz);
        // gy is one block below the target, taken as ground level.
        double gy = ty - 1;
        // ground crack + fissure ring
        P(tx, gy + 0.06, tz).tile(39).flat().size(1, 5).col(A(0xFF5A10, 0.95f), A(0xC82A08, 0f)).life(40)
                .spin((float) (rnd() * 6), 0f);
        P(tx, gy + 0.08, tz).tile(36).flat().size(0.4f, 5.5f).col(A(0xFFD060, 0.9f), A(0xC82A08, 0f)).life(12);
        // Six directions at jπ/3, each jittered by r().
        for (int j = 0; j < 6; j++) {
            double ra = j * Math.PI / 3 + r();
            // Each direction gets a column of three pieces stacked 0.5 apart at radius 1.6,
            // released 0, 1 and 2 ticks late.
            for (int ss = 0; ss < 3; ss++) P(tx + Math.cos(ra) * 1.6, gy + 0.3 + ss * 0.5, tz + Math.sin(ra) * 1.6)
                    .tile(5).size(f(0.8f, 1.2f), 0.2f).col(A(0xFFD060, 0.95f), A(0xC82A08, 0f)).life(12).vel(0, 0.15, 0).delay(ss);
            // One lava blob per direction starts 1.2 out and is pushed outward at 0.1.
            lavaBlob(tx + Math.cos(ra) * 1.2, gy + 0.3, tz + Math.sin(ra) * 1.2, Math.cos(ra) * 0.1, f(0.3f, 0.45f), Math.sin(ra) * 0.1, 0.35f);
        }
        // A stronger shake than colossusHit alone, which has none.
        shake(tx, ty, tz, 1.0f, 8);
    }

    /** Hit on the target: a molten flash, rising embers, a spray of sparks and a glow patch below. */
    static void colossusHit(double x, double y, double z, double tx, double ty, double tz) {
        // Only the target point is used; the flash, three rising embers and eight sparks all start
        // there.
        P(tx, ty, tz).tile(40).size(1.4f, 3f).col(A(0xFFD060, 0.9f), A(0xFF5A10, 0f)).life(5);
        for (int j = 0; j < 3; j++) P(tx + r() * 0.5, ty - 0.4 + rnd() * 0.6, tz + r() * 0.5).tile(5)
                .size(0.7f, 0.2f).col(A(0xFFD060, 0.9f), A(0xC82A08, 0f)).life(14).vel(0, 0.08, 0);
        for (int k = 0; k < 8; k++) P(tx, ty, tz).tile(35).size(0.2f, 0.05f).col(A(0xFFD060, 1f), A(0xFF5A10, 0f)).life(18)
                .vel(r() * 0.3, f(0.05f, 0.25f), r() * 0.3).grav(0.02f);
        // The glow patch sits one block below the target, the same ground offset colossusQuake
        // uses.
        P(tx, ty - 1, tz).tile(39).flat().size(1, 1.6f).col(A(0xFFD060, 0.9f), A(0xFF5A10, 0f)).life(30)
                .spin((float) (rnd() * 6), 0f);
    }
}
