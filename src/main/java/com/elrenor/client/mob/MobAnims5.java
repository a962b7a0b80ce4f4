package com.elrenor.client.mob;

import com.elrenor.citadel.CitadelGuardian;
import com.elrenor.citadel.EntityGhanork;
import com.elrenor.client.model.MTModel;
import com.elrenor.mount.EntityMount;
import com.elrenor.mount.Mounts;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.math.MathHelper;

/** Animators for the Ghanork, the templars (Forger/Sentinel/Matron), the Echo and the
 *  mounts (beasts/Lizard/Drake). Parts are looked up by name; attack poses are blended
 *  in with the smooth-ease helpers below. */
public final class MobAnims5 {

    private MobAnims5() {}

    /**
     * Clamps x to 0..1, then applies smoothstep 3x² − 2x³, so poses start and stop with zero
     * speed. For example, ease(0.25) = 0.0625 × 2.5 = 0.15625.
     */
    static float ease(float x) { x = net.minecraft.util.math.MathHelper.func_76131_a(x, 0, 1); return x * x * (3 - 2 * x); }
    /**
     * Maps t in [a, b] to an eased 0..1. It is 0 before a and 1 after b. a must differ from b, and
     * every call here passes a < b. For example, seg(0.55, 0.5, 0.6) = ease(0.5) = 0.5.
     */
    static float seg(float t, float a, float b) { return ease((t - a) / (b - a)); }
    private static final float PI = (float) Math.PI;

    // ===================== THE GHANORK — colossal shield-bearing bruiser =====================
    public static final MTModel.Animator GHANORK = (m, e, ls, la, age, yaw, pitch, pt) -> {
        // Anything that is not an EntityGhanork keeps a = 0 and t = 0, so only the idle pose
        // plays.
        int a = 0; float t = 0;
        if (e instanceof EntityGhanork) { EntityGhanork g = (EntityGhanork) e; a = g.attack(); t = g.attackProgress(pt); }
        // During an attack the walk swing drops to 30%, so the stride does not fight the attack
        // pose.
        final float swing = a == 0 ? la : la * 0.3f;
        // Multiplying by swing means a standing mob (la = 0) keeps w at 0 and its legs neutral.
        final float w = MathHelper.func_76134_b(ls * 0.5f) * swing;
        // br stays in -1..1, so every breathing term below is a small fixed-size oscillation.
        final float br = MathHelper.func_76126_a(age * 0.06f); // heavy lumbering bob
        MTModel.Part body = m.p("body"), chest = m.p("chest"), head = m.p("head"), jaw = m.p("jaw");
        MTModel.Part ar = m.p("arm_r"), al = m.p("arm_l"), fr = m.p("forearm_r"), fl = m.p("forearm_l");
        MTModel.Part hr = m.p("hammer_r"), hl = m.p("hammer_l"), lr = m.p("leg_r"), ll = m.p("leg_l");
        lr.ax = w * 0.75f; ll.ax = -w * 0.75f; // slow pillar-leg stride
        // The absolute value of the sine repeats twice per stride cycle, giving one dip per
        // footfall of either leg.
        body.ty = Math.abs(MathHelper.func_76126_a(ls * 0.5f)) * 1.2f * swing; // heavy footfall
        chest.ax = 0.10f + br * 0.02f; chest.sy = 1.0f + br * 0.012f; // barrel breathing
        // arms held forward and slightly out
        ar.ax = -0.15f - w * 0.3f; ar.az = 0.18f + br * 0.03f;
        al.ax = -0.15f + w * 0.3f; al.az = -0.18f - br * 0.03f;
        fl.ax = -0.55f; fr.ax = -0.55f; hl.ax = 0.9f; hr.ax = 0.9f;
        // The head follows pitch only when idle. 0.0174533 converts degrees to radians.
        head.ax = -0.05f + (a == 0 ? pitch * 0.0174533f * 0.6f : 0.0f);
        // Yaw is clamped to ±50° before conversion, so the head never turns past about 0.87 rad.
        head.ay = a == 0 ? MathHelper.func_76131_a(yaw, -50f, 50f) * 0.0174533f : 0.0f;
        // Using abs(br) keeps the jaw at or above 0.02, so it only opens further and never closes
        // past rest.
        jaw.ax = 0.02f + Math.abs(br) * 0.03f;
        m.p("loin_f").ax = -w * 0.35f - 0.05f; m.p("loin_b").ax = w * 0.35f + 0.05f;
        m.p("pelt").ax = 0.05f + la * 0.25f;

        // This runs after the base pose on purpose. Most cases add with += on top of it, while
        // plain = assignments replace it. Any other value of a leaves just the base pose.
        switch (a) {
            case 1: { // SLAM — lift high, smash the ground
                // Each "x * (1 - later)" product rises with one segment and is cancelled by a
                // later one. For example, at t = 0.55: up = 1, dn = 0.5, bk = 0, so ar.ax gains
                // -2.9 × 0.5 + 0.5 × 0.5 = -1.2.
                float up = seg(t, 0.0f, 0.5f), dn = seg(t, 0.5f, 0.6f), bk = seg(t, 0.72f, 1.0f);
                float k1 = up * (1 - bk), k2 = dn * (1 - bk);
                ar.ax += -2.9f * k1 * (1 - dn) + 0.5f * k2;              // haul the stone arm up, then CRASH down
                ar.az += -0.10f * k1;                                        // tuck in as it rises
                fr.ax += 0.35f * k1 - 0.10f * k2;
                hr.ax += -0.9f * k1 + 0.2f * k2;                             // knuckles cock under, then open into the slam
                chest.ax += -0.30f * k1 * (1 - dn) + 0.50f * k2;             // rear back, then drive forward into it
                chest.ay = -0.25f * k1 * (1 - dn);                            // twist to the strike side
                body.ty += 2.2f * k2;                                         // the landing compresses the whole body
                lr.ax += -0.35f * k2; ll.ax += 0.35f * k2;                    // planting weight
                al.ax += -0.5f * k1; al.az += -0.35f * k1;                    // the other arm braces back
                jaw.ax += 0.20f * k2;                                         // bellow on impact
                break;
            }
            case 2: { // SHIELD SWEEP — the full heavy wind-up, then a low horizontal whip
                float wd = seg(t, 0.0f, 0.45f), st = seg(t, 0.45f, 0.62f), k = 1.0f - seg(t, 0.75f, 1.0f);
                // With wd = 1 and st = 0, chest.ay = 0.95. Once st = 1, it reaches -0.95, a 1.9
                // rad whip across.
                chest.ay = (0.95f * wd - 1.9f * st) * k;                      // turn away then WHIP across
                al.ax += -1.45f * wd * k; al.az += -0.40f * wd * k;          // wind the left arm back
                al.ay = (0.4f * wd - 0.8f * st) * k;                          // sweeps level
                fl.ax += 0.45f * wd * k; hl.ax += -0.9f * wd * k;             // forearm + knuckles streamline behind
                ar.ax += -0.4f * wd * k; ar.az += 0.5f * wd * k;              // off-arm counter-weights out
                ll.ax += -0.25f * st * k; lr.ax += 0.25f * st * k;            // bodyweight transfers across
                body.ty += 1.2f * st * k;
                break;
            }
            case 3: { // STONESKIN — crouch down and spin once
                float cr = seg(t, 0.0f, 0.22f), sp = seg(t, 0.22f, 0.86f), k = 1.0f - seg(t, 0.86f, 1.0f);
                // sp reaches 1 at t = 0.86, so the turn ends at exactly 2π and faces the same way
                // as at the start.
                body.ay = sp * 2.0f * PI;                                       // one full turn
                body.ty += 1.8f * cr * k;                                       // squat low
                ar.ax += -1.3f * cr * k; ar.az += 1.35f * cr * k;              // both stone arms sweep wide
                al.ax += -1.3f * cr * k; al.az += -1.35f * cr * k;
                fr.ax += 0.5f * cr * k; fl.ax += 0.5f * cr * k;
                head.ax += 0.25f * cr * k;                                     // tuck the head
                head.ay = MathHelper.func_76126_a(sp * PI * 2.0f) * 0.25f * k; // a slow look around
                chest.ax += 0.25f * cr * k;                                    // braced, weight set forward
                break;
            }
            case 4: { // BULWARK SPIN — armored whirl, hammer the ground
                float cr = seg(t, 0.0f, 0.15f), sp = seg(t, 0.15f, 0.9f), k = 1.0f - seg(t, 0.9f, 1.0f);
                // Four whole turns (8π) also end aligned with the starting facing.
                body.ay = sp * 4.0f * 2.0f * PI;                               // four turns on the heel
                body.ty += 0.8f * cr * k;                                      // hunker down to anchor the turn
                ar.ax += -1.5f * cr * k; ar.az += 1.45f * cr * k;              // arms sweep wide level
                al.ax += -1.5f * cr * k; al.az += -1.45f * cr * k;
                fr.ax += 0.2f * k; fl.ax += 0.2f * k;
                hr.ax += -0.9f * cr * k; hl.ax += -0.9f * cr * k;
                head.ax += -0.2f * cr * k;
                m.p("pelt").ax += 0.9f * cr * k;                               // the pelt whips out on the spin
                break;
            }
            case 5: { // MOUNTAIN CRASH — crouch, leap, drive down into the landing
                // The crouch eases in over 0..0.25 and is gone by 0.32, handing off to air, which
                // rises from 0.25. sl takes over as air fades over 0.72..0.8.
                float cr = seg(t, 0.0f, 0.25f) * (1.0f - seg(t, 0.25f, 0.32f));
                float air = seg(t, 0.25f, 0.40f) * (1.0f - seg(t, 0.72f, 0.8f));
                float sl = seg(t, 0.72f, 0.80f) * (1.0f - seg(t, 0.85f, 1.0f));
                body.ty += 3.0f * cr + 2.5f * sl;                              // big heave, then crouch into the landing
                lr.ax += -0.9f * cr - 0.8f * air; ll.ax += -0.9f * cr - 0.5f * air;   // tuck the legs in the air
                ar.ax += -2.8f * air + 0.4f * sl; ar.az += 0.2f * air;
                al.ax += -2.8f * air + 0.4f * sl; al.az += -0.2f * air;
                fr.ax += 0.3f * air; fl.ax += 0.3f * air;
                hr.ax += -1.1f * air; hl.ax += -1.1f * air;
                chest.ax += 0.5f * cr - 0.3f * air + 0.6f * sl;                // wind up, then drive hard down
                break;
            }
            case 6: {  // SHIELD RAM — hunker down and charge forward
                float k = seg(t, 0.0f, 0.25f) * (1.0f - seg(t, 0.80f, 1.0f));
                // The shake is driven by age rather than t, so it runs at a fixed rate however
                // long the charge lasts.
                final float sh = MathHelper.func_76126_a(age * 2.2f) * 0.04f * k;  // fast shake while charging
                chest.ax += -0.45f * k + sh;                                  // shoulder dips into the charge
                head.ax += -0.55f * k;
                jaw.ax += 0.45f * k;                                          // a war-shout
                ar.ax += -0.7f * k; ar.az += 1.2f * k + sh;                   // both arms brace up and out
                al.ax += -0.7f * k; al.az += -1.2f * k - sh;
                fr.ax += -0.50f * k; fl.ax += -0.50f * k;
                break;
            }
            case 7: { // PRIMORDIAL IMPACT — the ground-breaker
                float up = seg(t, 0.0f, 0.45f), dn = seg(t, 0.45f, 0.58f), k = 1.0f - seg(t, 0.7f, 1.0f);
                float a2 = (-2.6f * up + 2.2f * dn) * k;                       // both arms haul high then CRASH
                ar.ax += a2; al.ax += a2; ar.az += -0.25f * up * k; al.az += 0.25f * up * k;
                fr.ax += 0.3f * up * k; fl.ax += 0.3f * up * k;
                hr.ax += (-0.8f * up + 0.4f * dn) * k; hl.ax += (-0.8f * up + 0.4f * dn) * k;
                chest.ax += (-0.3f * up + 0.75f * dn) * k;                     // rear back, then ram the fists down
                body.ty += 2.5f * dn * k;                                      // the impact rattles the whole body
                break;
            }
        }
    };

    // ---- shared templar state helpers (read the CitadelGuardian interface)
    private static int atk(EntityLivingBase e) { return e instanceof CitadelGuardian ? ((CitadelGuardian) e).attack() : 0; }
    /**
     * Non-guardians return progress 0, and atk returns 0, so the templar animators fall back to
     * idle.
     */
    private static float prog(EntityLivingBase e, float pt) { return e instanceof CitadelGuardian ? ((CitadelGuardian) e).attackProgress(pt) : 0; }

    // ===================== THE FORGER — heavy plate smith =====================
    public static final MTModel.Animator FORGER = (m, e, ls, la, age, yaw, pitch, pt) -> {
        // Plain int and float values, read once, so every case below sees the same frame's attack
        // state.
        final int a = atk(e); final float t = prog(e, pt);
        final float swing = a == 0 ? la : la * 0.3f;
        final float w = MathHelper.func_76134_b(ls * 0.45f) * swing;
        final float br = MathHelper.func_76126_a(age * 0.07f); // heavy smith's breath
        MTModel.Part body = m.p("body"), chest = m.p("chest"), ar = m.p("arm_r"), al = m.p("arm_l"), fr = m.p("forearm_r"), fl = m.p("forearm_l");
        m.p("leg_r").ax = w * 0.6f; m.p("leg_l").ax = -w * 0.6f; // deliberate plodding stride
        body.ty = Math.abs(MathHelper.func_76126_a(ls * 0.45f)) * 1.0f * la; body.az = w * 0.06f; // side-lean with the heavy footfall
        chest.ax = 0.08f + br * 0.02f;                       // slow smith's breath
        ar.ax = -w * 0.4f; al.ax = w * 0.4f; ar.az = 0.12f; al.az = -0.12f; // rest: arms out
        fr.ax = -0.25f; fl.ax = -0.45f;                       // a touch of bend at the elbows
        m.p("head").ay = a == 0 ? MathHelper.func_76131_a(yaw, -40f, 40f) * 0.0174533f : 0.0f;

        switch (a) {
            case 1: { // HAMMER SLAM — raise high, hammer down
                float up = seg(t, 0.0f, 0.45f), dn = seg(t, 0.45f, 0.55f), k = 1.0f - seg(t, 0.75f, 1.0f);
                // At full wind-up (up = 1, dn = 0) the arm sits at -2.8. After the drop (dn = 1)
                // it sits at +0.3.
                ar.ax += (-2.8f * up * (1 - dn) + 0.3f * dn) * k; // big overhead, then down
                fr.ax += 0.3f * up * k;                             // wind the hammer back
                chest.ax += (-0.25f * up * (1 - dn) + 0.45f * dn) * k; // lean back, then into the strike
                body.ty += 2.0f * dn * k;                           // recoil
                break;
            }
            case 2: { // CALIPER SWEEP — wide forehand
                float wd = seg(t, 0.0f, 0.35f), th = seg(t, 0.35f, 0.5f), k = 1.0f - seg(t, 0.8f, 1.0f);
                al.ax += (-2.2f * wd + 1.6f * th) * k;              // left hand sweeps across
                fl.ax += (-0.4f * wd + 0.3f * th) * k;
                chest.ay = (-0.4f * wd + 0.5f * th) * k;            // body counter-turn
                break;
            }
            case 3: { // TEMPER — hunch in, then a tremor
                // in peaks at t = 0.2 and out takes over by 0.3, so the hunch flips into the
                // tremor pose within a tenth of the attack.
                float in = seg(t, 0.0f, 0.2f), out = seg(t, 0.2f, 0.3f), k = 1.0f - seg(t, 0.85f, 1.0f);
                // The tremor term is scaled by out, so it only appears after the hunch has
                // released.
                chest.ax += (-0.35f * in * (1 - out) + 0.3f * out) * k
                          + MathHelper.func_76126_a(age * 1.5f) * 0.02f * out * k; // tremor
                ar.az += 0.5f * out * k; al.az -= 0.5f * out * k;
                ar.ax += -0.4f * out * k; al.ax += -0.4f * out * k;
                m.p("head").ax = -0.3f * out * k;
                break;
            }
            case 4: { // ANCHOR STRIKE — stomp the ground
                float up = seg(t, 0.0f, 0.4f), dn = seg(t, 0.4f, 0.52f), k = 1.0f - seg(t, 0.75f, 1.0f);
                m.p("leg_r").ax += -1.2f * up * (1 - dn) * k;       // raise the leg, then stomp
                body.ty += 1.5f * dn * k;
                ar.az += 0.4f * up * k; al.az -= 0.4f * up * k;
                break;
            }
        }
    };

    // ===================== THE SENTINEL — lancer =====================
    public static final MTModel.Animator SENTINEL = (m, e, ls, la, age, yaw, pitch, pt) -> {
        final int a = atk(e); final float t = prog(e, pt);
        final float swing = a == 0 ? la : la * 0.3f;
        final float w = MathHelper.func_76134_b(ls * 0.6662f) * swing;
        final float br = MathHelper.func_76126_a(age * 0.08f);  // disciplined breath
        MTModel.Part body = m.p("body"), chest = m.p("chest"), ar = m.p("arm_r"), al = m.p("arm_l");
        m.p("leg_r").ax = w * 0.9f; m.p("leg_l").ax = -w * 0.9f; // stride
        ar.ax = -0.35f - w * 0.2f; al.ax = -0.25f + w * 0.2f;     // rest: lance arm forward
        al.ay = 0.15f;
        chest.ax = 0.05f + br * 0.015f;                       // a restrained guard's breath
        m.p("cape").ax = 0.1f + la * 0.5f + MathHelper.func_76126_a(age * 0.09f) * 0.05f; // cape streams back
        m.p("head").ay = a == 0 ? MathHelper.func_76131_a(yaw, -50f, 50f) * 0.0174533f : 0.0f;
        m.p("head").ax = a == 0 ? pitch * 0.0174533f * 0.6f : 0.0f;

        switch (a) {
            case 1: { // CHARGE — withdraw lance, then drive forward
                float back = seg(t, 0.0f, 0.35f), go = seg(t, 0.35f, 0.45f), k = 1.0f - seg(t, 0.7f, 1.0f);
                ar.ax += (0.15f * back * (1 - go) - 0.3f * go) * k; // lance back, then thrust
                // This is a translation, not a rotation. It runs from -3 at full withdrawal to +3
                // once go = 1.
                ar.tz = (-3.0f * back * (1 - go) + 3.0f * go) * k;  // poke out as it comes forward
                chest.ax += (-0.15f * back + 0.4f * go) * k;
                chest.ay = (0.4f * back * (1 - go) - 0.3f * go) * k; // twist the lance in
                m.p("leg_r").ax += -0.6f * go * k; m.p("leg_l").ax += 0.5f * go * k; // lunge
                break;
            }
            case 2: { // BANNER CAPTURE — raise, plant the standard
                float up = seg(t, 0.0f, 0.5f), dn = seg(t, 0.5f, 0.62f), k = 1.0f - seg(t, 0.8f, 1.0f);
                ar.ax += (-2.6f * up * (1 - dn) + 0.8f * dn) * k; // drive the standard aloft, then down
                m.p("lance").ax = (-1.3f * up * (1 - dn) + 1.4f * dn) * k; // raised → planted
                body.ty = 1.6f * dn * k;
                m.p("leg_r").ax += -0.5f * dn * k; m.p("leg_l").ax += 0.5f * dn * k;
                break;
            }
            case 3: { // LANCEWARD — draw in, hold form
                // Ramps in by t = 0.12 and holds until 0.9, so the guard stance covers almost the
                // whole attack.
                float k = seg(t, 0.0f, 0.12f) * (1.0f - seg(t, 0.9f, 1.0f));
                al.ax += -0.90f * k; al.ay += -0.70f * k;          // draw the left arm across
                body.ty = 1.2f * k;
                m.p("leg_r").ax += 0.4f * k; m.p("leg_l").ax += -0.5f * k; // set the stance
                chest.ax += 0.20f * k;
                break;
            }
            case 4: { // PIKE SWEEP — level the lance, clearing all sides
                float k = seg(t, 0.0f, 0.25f) * (1.0f - seg(t, 0.85f, 1.0f));
                // Three 0.05-wide windows with no easing, so each kick is an instant 0.25 step,
                // times k.
                float kick = (t > 0.40f && t < 0.45f) || (t > 0.57f && t < 0.62f) || (t > 0.73f && t < 0.78f) ? 0.25f : 0.0f;
                ar.ax += (-1.6f + kick) * k;                       // lance held level, snapping up in three short kicks
                m.p("lance").ax = -0.2f * k;                       // keep it level through the turn
                chest.ay = -0.3f * k;                              // the guard twists with the pike
                break;
            }
        }
    };

    // ===================== THE MATRON — silk-bound spinner =====================
    public static final MTModel.Animator MATRON = (m, e, ls, la, age, yaw, pitch, pt) -> {
        final int a = atk(e); final float t = prog(e, pt);
        final float br = MathHelper.func_76126_a(age * 0.10f); // breathing
        MTModel.Part torso = m.p("torso"), abd = m.p("abdomen"), body = m.p("body");
        // Legs 0..3 and 4..7 are the two mirrored sides. The i < 4 sign below flips their z
        // direction.
        for (int i = 0; i < 8; i++) { // all 8 legs chitter-step
            // The product of three signs gives legs 0..7 the phases +, −, −, +, −, +, +, −, so
            // neighbouring legs step opposite each other.
            final float ph = (i % 2 == 0 ? 1 : -1) * ((i / 2) % 2 == 0 ? 1 : -1) * (i < 4 ? 1 : -1);
            m.p("leg" + i).ay = ph * MathHelper.func_76134_b(ls * 1.1f) * 0.4f * la;
            // max(0, …) lifts each leg only on the positive half of its cycle. The + i offsets
            // every leg by i radians so they do not lift together.
            m.p("leg" + i).az = (i < 4 ? 1 : -1) * Math.max(0, MathHelper.func_76126_a(ls * 1.1f + i)) * 0.3f * la;
        }
        abd.ax = 0.05f + br * 0.04f;                          // bloated abdomen heaves
        torso.ax = -0.05f + br * 0.02f;
        m.p("arm_r").ax = -0.5f + MathHelper.func_76126_a(age * 0.12f) * 0.1f; // fangs open/close
        m.p("arm_l").ax = -0.5f - MathHelper.func_76126_a(age * 0.12f) * 0.1f;
        m.p("head").ay = a == 0 ? MathHelper.func_76131_a(yaw, -60f, 60f) * 0.0174533f : 0.0f;
        m.p("head").ax = a == 0 ? pitch * 0.0174533f * 0.6f : 0.0f;

        switch (a) {
            case 1: { // VENOM SPIT — rear up, spit
                float b = seg(t, 0.0f, 0.4f), f = seg(t, 0.4f, 0.52f), k = 1.0f - seg(t, 0.75f, 1.0f);
                torso.ax += (-0.5f * b * (1 - f) + 0.5f * f) * k; // rear up, then spit forward
                // The head's pitch tracking is already 0 whenever a ≠ 0, so plain assignment here
                // loses nothing.
                m.p("head").ax = (-0.3f * b + 0.4f * f) * k;      // head back, then extend to spit
                break;
            }
            case 2: { // SILK WEB — raise the abdomen, heave a web up
                float k = seg(t, 0.0f, 0.4f) * (1.0f - seg(t, 0.75f, 1.0f));
                abd.ax += -0.7f * k;                              // abdomen strains skyward to spin
                body.ty = 1.2f * k;
                m.p("arm_r").ax += -1.2f * k; m.p("arm_l").ax += -1.2f * k; // pedipalps throw the silk
                break;
            }
            case 3: { // SILK CAGE — pulse the abdomen
                float k = seg(t, 0.0f, 0.3f) * (1.0f - seg(t, 0.8f, 1.0f));
                // At k = 1 the scale throbs between 1.04 and 1.20 (1 + 0.12 ± 0.08). At k = 0 it
                // is exactly 1.
                float s = 1.0f + MathHelper.func_76126_a(age * 0.9f) * 0.08f * k + 0.12f * k; // swell and throb
                abd.sz = s; abd.sy = s; abd.sx = s;
                torso.ax += -0.4f * k;
                m.p("arm_r").az = 0.8f * k; m.p("arm_l").az = -0.8f * k;
                break;
            }
            case 4: { // MEDITATE / TURTLE — crouch, leap, land
                float cr = seg(t, 0.0f, 0.25f) * (1.0f - seg(t, 0.25f, 0.32f));
                float air = seg(t, 0.25f, 0.35f) * (1.0f - seg(t, 0.65f, 0.72f));
                body.ty = 2.5f * cr;                              // crouch before the jump
                // The same side sign as the idle legs, so both halves splay outward in the air and
                // draw inward in the crouch.
                for (int i = 0; i < 8; i++) m.p("leg" + i).az += (i < 4 ? 1 : -1) * (0.5f * air - 0.2f * cr);
                m.p("arm_r").ax += -2.0f * air; m.p("arm_l").ax += -2.0f * air;
                torso.ax += -0.3f * air;
                break;
            }
        }
    };

    // ===================== ECHO — hovering caster =====================
    public static final MTModel.Animator ECHO = (m, e, ls, la, age, yaw, pitch, pt) -> {
        final int a = atk(e); final float t = prog(e, pt);
        MTModel.Part body = m.p("body"), ar = m.p("arm_r"), al = m.p("arm_l");
        // The body floats between -2.2 and 0.2 on ty, centred one unit up.
        body.ty = -MathHelper.func_76126_a(age * 0.08f) * 1.2f - 1.0f; // hovering bob
        body.ax = la * 0.3f;                                   // lean into movement
        m.p("orbit").ay = age * 0.06f;                          // the orbiting parts spin
        ar.ax = -0.3f + MathHelper.func_76126_a(age * 0.07f) * 0.08f;
        al.ax = -0.3f - MathHelper.func_76126_a(age * 0.07f) * 0.08f;
        ar.az = 0.2f; al.az = -0.2f;
        m.p("hood").ay = a == 0 ? MathHelper.func_76131_a(yaw, -50f, 50f) * 0.0174533f : 0.0f;

        switch (a) {
            case 1: { // CRIMSON VOLLEY — gather, then snap the hands out in turn
                float c = seg(t, 0.2f, 0.45f), s1 = seg(t, 0.45f, 0.55f), s2 = seg(t, 0.6f, 0.7f), k = 1.0f - seg(t, 0.8f, 1.0f);
                ar.ax += -1.6f * c * k; al.ax += -1.6f * c * k; // gather in front
                ar.ay = (-1.0f * c + 1.8f * s1) * k;           // snap right
                al.ay = (1.0f * c - 1.8f * s2) * k;            // snap left — alternating volley
                m.p("chest").ay = (0.4f * s1 - 0.8f * s2) * k;
                break;
            }
            case 2: { // AURA WALL — two-handed
                float k = seg(t, 0.0f, 0.25f) * (1.0f - seg(t, 0.85f, 1.0f));
                ar.ax += -2.7f * k; al.ax += -2.7f * k;        // raise both hands
                ar.az += 0.3f * k; al.az -= 0.3f * k;
                m.p("hood").ax = -0.4f * k;
                break;
            }
            case 3: { // STAR-STOP — spin, flare outward
                float k = seg(t, 0.0f, 0.4f) * (1.0f - seg(t, 0.85f, 1.0f));
                // The whirl spans t = 0.3..0.7 and ends at exactly one turn, so the facing matches
                // at the end.
                ar.az += 1.3f * k; al.az -= 1.3f * k; body.ay = seg(t, 0.3f, 0.7f) * PI * 2.0f; // flare out + whirl
                break;
            }
            case 4: { // PIERCE JAVELIN — arms out and forward, one spin
                float k = seg(t, 0.0f, 0.3f) * (1.0f - seg(t, 0.8f, 1.0f));
                ar.az += 1.4f * k; al.az -= 1.4f * k;
                ar.ax += -1.4f * k; al.ax += -1.4f * k;        // both hands point forward
                body.ay = seg(t, 0.3f, 0.6f) * PI * 2.0f;
                break;
            }
        }
    };

    // ===================== MOUNTS (Lizard / beasts / Drake) — ambient gait =====================
    public static final MTModel.Animator MOUNT = (m, e, ls, la, age, yaw, pitch, pt) -> {
        // These defaults leave any entity that is not an EntityMount unsaddled and unarmoured.
        boolean saddled = false, armored = false, flying = false, lizard = e instanceof Mounts.Lizard;
        if (e instanceof EntityMount) { EntityMount mt = (EntityMount) e; saddled = mt.func_110257_ck(); armored = mt.armored(); }
        // Only Drakes can be flying. Every other mount always takes the ground branch with the
        // wings folded.
        if (e instanceof Mounts.Drake) flying = !e.field_70122_E && e.func_184207_aI();
        m.p("saddle").hidden = !saddled;          // tack matches saddle/armor state
        m.p("armor").hidden = !armored;

        // A higher rate gives lizards more stride cycles for the same walk distance.
        final float sp = lizard ? 0.9f : 0.6662f;             // lizards trot quicker
        final float w = MathHelper.func_76134_b(ls * sp) * 1.1f * la;
        if (flying) {                                     // tuck the legs in flight
            // Chained assignment sets both front legs to -0.9 and both back legs to +0.9.
            m.p("leg_fl").ax = m.p("leg_fr").ax = -0.9f; m.p("leg_bl").ax = m.p("leg_br").ax = 0.9f;
        } else {
            // Diagonal pairs share a phase: front-left with back-right, front-right with
            // back-left.
            m.p("leg_fl").ax = w; m.p("leg_br").ax = w;   // diagonal gait
            m.p("leg_fr").ax = -w; m.p("leg_bl").ax = -w;
        }
        if (lizard) { m.p("body").ay = MathHelper.func_76126_a(ls * sp) * 0.12f * la; // sinuous side-to-side
            // abs(w) splays each leg outward at both ends of its swing. The left side is negative
            // and the right side positive.
            m.p("leg_fl").az = m.p("leg_bl").az = -Math.abs(w) * 0.3f;  // legs sprawl laterally
            m.p("leg_fr").az = m.p("leg_br").az = Math.abs(w) * 0.3f; }
        m.p("head").ay = MathHelper.func_76131_a(yaw, -40f, 40f) * 0.0174533f;
        m.p("head").ax = pitch * 0.0174533f * 0.5f + MathHelper.func_76126_a(ls * sp * 2) * 0.05f * la; // head bob
        m.p("tail").ay = MathHelper.func_76126_a(age * 0.12f + ls * 0.3f) * (lizard ? 0.35f : 0.2f);   // tail swish
        m.p("tail").ax = flying ? -0.2f : 0.1f;
        // This uses the same age × 0.35 rate as the body bob below, so the body rises and falls in
        // step with the wingbeat.
        final float flap = flying ? MathHelper.func_76126_a(age * 0.35f) * 0.9f : 0.0f;   // WING FLAP
        // On the ground fold = 1.15 and flap = 0, giving wing az = ∓0.23 and ay = ±1.035. In
        // flight fold is 0 and flap swings ±0.9.
        final float fold = flying ? 0.0f : 1.15f;                                          // fold back on the ground
        m.p("wing_l").az = -flap - fold * 0.2f; m.p("wing_r").az = flap + fold * 0.2f;
        m.p("wing_l").ay = fold * 0.9f; m.p("wing_r").ay = -fold * 0.9f;
        m.p("neck").ax = flying ? 0.35f : 0.0f;           // a drake's neck cants forward in flight
        m.p("body").ty = flying ? MathHelper.func_76126_a(age * 0.35f) * 0.6f : 0.0f; // bob with the wingbeat
    };
}
