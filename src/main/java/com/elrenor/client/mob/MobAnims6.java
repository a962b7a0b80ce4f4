/*
 * Pose functions for five rigs. Each one is an MTModel.Animator lambda that, on every call, writes
 * rotations (ax, ay, az), a vertical offset (ty), scale and visibility onto model parts looked up
 * by name. Each lambda first builds a baseline pose from limb swing (ls, la), age and head yaw and
 * pitch. It then adds offsets for the current attack, using an attack id and a progress value t
 * read from the entity when it is the matching lair type; for any other entity atk stays 0 and
 * only the baseline applies. ALPHA and WOLF_PLAYER share wolfBase for their baseline, and seg and
 * ease delegate to MobAnims5. The baseline must be written before the switch, because most attack
 * offsets use += on it.
 */
package com.elrenor.client.mob;

import com.elrenor.client.model.MTModel;
import com.elrenor.client.model.MTModel.Part;
import com.elrenor.lair.EntityAlpha;
import com.elrenor.lair.EntityBeast;
import com.elrenor.lair.EntityCreature;
import com.elrenor.lair.EntityDracula;

import net.minecraft.util.math.MathHelper;

/** Animators for Dracula, the creature, the Alpha, the werewolf player and the beast. */
public final class MobAnims6 {
    private MobAnims6() {}

    /**
     * Both helpers forward to MobAnims5, so every attack window in this class is shaped by that
     * class's curves.
     */
    static float ease(float x) { return MobAnims5.ease(x); }
    static float seg(float t, float a, float b) { return MobAnims5.seg(t, a, b); }

    // ---------------- Dracula ----------------

    public static final MTModel.Animator DRACULA = (m, e, ls, la, age, yaw, pitch, pt) -> {
        // These defaults give any entity that is not an EntityDracula the plain walking pose: no
        // attack, t of 0 and wings hidden.
        int atk = 0; float t = 0f; boolean wings = false;
        if (e instanceof EntityDracula) {
            EntityDracula d = (EntityDracula) e;
            atk = d.attack(); t = d.attackProgress(pt); wings = d.wings();
        }
        // During any attack the stride is cut to 30%, so an la of 1.0 becomes 0.3 and the legs
        // barely move while the arms act.
        float walk = (atk == 0) ? la : la * 0.3f;
        // w is the signed stride term. Legs and arms apply it with opposite signs, so each limb
        // swings against its partner.
        float w = MathHelper.func_76134_b(ls * 0.6662f) * walk;
        // br is a slow age-driven oscillation. It adds small motion to the chest, forearms and
        // cape even when standing still.
        float br = MathHelper.func_76126_a(age * 0.05f);
        boolean air = !e.field_70122_E;

        Part body = m.p("body"), chest = m.p("chest"), head = m.p("head"), jaw = m.p("jaw");
        Part cape = m.p("cape"), collar = m.p("collar");
        Part ar = m.p("arm_r"), al = m.p("arm_l");
        Part fr = m.p("forearm_r"), fl = m.p("forearm_l");
        Part hr = m.p("hand_r"), hl = m.p("hand_l");
        Part lr = m.p("leg_r"), ll = m.p("leg_l");
        Part wr = m.p("wing_r"), wl = m.p("wing_l");

        lr.ax = w * 0.9f; ll.ax = -w * 0.9f;
        chest.ax = 0.06f + br * 0.015f;
        ar.ax = -0.25f - w * 0.35f; al.ax = -0.25f + w * 0.35f;
        ar.az = 0.12f; al.az = -0.12f;
        fr.ax = fl.ax = -0.7f + br * 0.05f;
        hl.ax = 0.25f; hr.ax = 0.25f;
        // The head follows pitch and yaw only while idle. 0.0174533 is π/180 and turns degrees
        // into radians, so yaw bounded to ±60 gives at most about ±1.047 rad.
        head.ax = (atk == 0) ? pitch * 0.0174533f * 0.8f : 0f;
        head.ay = (atk == 0) ? MathHelper.func_76131_a(yaw, -60f, 60f) * 0.0174533f : 0f;

        // Cape trails with motion and billows out while airborne.
        cape.ax = 0.08f + la * 0.55f + Math.abs(br) * 0.04f + (air ? 0.5f : 0f);
        // Long coattails swing with the stride.
        m.p("coat_b").ax = 0.05f + la * 0.35f;
        // coat_r reacts only to positive w and coat_l only to negative w, so the tails alternate.
        // With w = 0.5, coat_r gets -0.28 and coat_l stays at -0.03.
        m.p("coat_r").ax = -Math.max(0f, w) * 0.5f - 0.03f;
        m.p("coat_l").ax = Math.min(0f, w) * 0.5f - 0.03f;
        jaw.ax = 0.02f;

        // Wings: shown only when unfurled, flap harder when airborne.
        wr.hidden = wl.hidden = !wings;
        if (wings) {
            // When airborne the flap runs at rate 0.45 with amplitude 0.55; on the ground it is a
            // faint 0.08 by 0.08 stir.
            float flap = air ? MathHelper.func_76126_a(age * 0.45f) * 0.55f : MathHelper.func_76126_a(age * 0.08f) * 0.08f;
            // The fold is applied as mirrored y rotation: 0.15 spreads the wings in the air, while
            // 0.75 keeps them swept back on the ground.
            float fold = air ? 0.15f : 0.75f;
            wr.ay = fold; wl.ay = -fold;
            wr.az = 0.25f + flap; wl.az = -0.25f - flap;
            cape.ax += 0.25f;
        }

        // Each case adds to the baseline with +=, except fields such as chest.ay and arm ay, which
        // are assigned outright and so replace any earlier value.
        switch (atk) {
            case 1: { // four-step strike: R hook, R thrust, L hook, L thrust
                // r1*(1-r2) lets the hook term give way to the thrust term. Once r2 reaches 1,
                // only the -0.6 thrust part remains on the right arm; l1 and l2 repeat this later
                // for the left.
                float r1 = seg(t, 0f, 0.18f), r2 = seg(t, 0.18f, 0.30f);
                float l1 = seg(t, 0.35f, 0.52f), l2 = seg(t, 0.52f, 0.66f);
                // Every offset in this case is multiplied by bk, so the closing window from 0.8 to
                // 1 controls how the pose returns to baseline.
                float bk = 1f - seg(t, 0.8f, 1f);
                ar.ax += (-2.3f * r1 * (1f - r2) - 0.6f * r2) * bk;
                ar.az += (0.9f * r1 * (1f - r2) - 0.6f * r2) * bk;
                fr.ax += 0.6f * r1 * (1f - r2) * bk;
                al.ax += (-2.3f * l1 * (1f - l2) - 0.6f * l2) * bk;
                al.az += (-0.9f * l1 * (1f - l2) + 0.6f * l2) * bk;
                fl.ax += 0.6f * l1 * (1f - l2) * bk;
                // The chest twist combines a turn toward each hook with a counter-turn on each
                // thrust, so the torso follows whichever arm is striking.
                chest.ay = (0.45f * r1 - 0.9f * r2 * (1f - l1) * 0.5f
                        - 0.45f * l1 + 0.6f * l2) * bk;
                chest.ax += 0.18f * (r2 + l2) * bk;
                cape.ax += 0.3f * (r2 + l2) * bk;
                break;
            }
            case 2: { // reach: arms sweep out and release, chest arches
                // wd drives the outward sweep and rl the release. Their opposite-signed ay terms
                // swing the arms out and then back across.
                float wd = seg(t, 0f, 0.4f), rl = seg(t, 0.4f, 0.52f);
                float bk = 1f - seg(t, 0.75f, 1f);
                ar.ax += (-1.3f * wd + 0.3f * rl) * bk;
                al.ax += (-1.3f * wd + 0.3f * rl) * bk;
                ar.ay = (0.9f * wd - 1.6f * rl) * bk;
                al.ay = (-0.9f * wd + 1.6f * rl) * bk;
                ar.az += (0.9f * rl) * bk; al.az += (-0.9f * rl) * bk;
                chest.ax += (0.25f * wd - 0.3f * rl) * bk;
                cape.ax += (0.2f * wd + 0.9f * rl) * bk;
                head.ax += -0.2f * rl * bk;
                break;
            }
            case 3: { // coat shroud: both arms raised, cape billows out
                // One rise window and one return window scale every offset, so all raised parts
                // move together.
                float up = seg(t, 0f, 0.27f), bk = 1f - seg(t, 0.7f, 1f);
                ar.ax += -2.6f * up * bk; al.ax += -2.6f * up * bk;
                ar.az += 0.55f * up * bk; al.az += -0.55f * up * bk;
                fr.ax += 0.5f * up * bk; fl.ax += 0.5f * up * bk;
                cape.ax += 1.1f * up * bk;
                collar.ax = -0.2f * up * bk;
                head.ax += -0.4f * up * bk;
                jaw.ax += 0.3f * up * bk;
                break;
            }
            case 4: { // mist veil: cape wrap -> body shrinks away -> returns -> wind-up and strike
                float wrap = seg(t, 0f, 0.08f);
                float gone = seg(t, 0.06f, 0.15f), back = seg(t, 0.36f, 0.45f);
                float wu = seg(t, 0.45f, 0.65f), st = seg(t, 0.65f, 0.74f);
                float bk = 1f - seg(t, 0.85f, 1f);
                // The body shrinks only while gone is up and back is still down. With gone = 1 and
                // back = 0, sc = 1 - 0.95 = 0.05.
                float sc = 1f - gone * (1f - back) * 0.95f;
                body.sx = body.sy = body.sz = sc;
                // Lowering by (1 - sc) * 16 keeps the shrinking body grounded. At sc = 0.05, ty is
                // 15.2.
                body.ty = (1f - sc) * 16f;
                // The wrap terms are scaled by (1 - back), not bk, so the cape wrap ends when the
                // body returns, before the strike begins.
                ar.ax += -1.2f * wrap * (1f - back); al.ax += -1.2f * wrap * (1f - back);
                ar.ay = 0.8f * wrap * (1f - back); al.ay = -0.8f * wrap * (1f - back);
                cape.ax += -0.3f * wrap * (1f - back);
                // This second addition to ar.ax stacks the wind-up and strike on top of whatever
                // wrap remains.
                ar.ax += (-2.4f * wu * (1f - st) - 0.4f * st) * bk;
                ar.az += (0.8f * wu * (1f - st) - 0.7f * st) * bk;
                chest.ay = (0.5f * wu - 1.0f * st) * bk;
                break;
            }
            case 5: { // conduct: right hand held out with a tremor
                // k is the product of a fade-in over 0 to 0.12 and a fade-out over 0.9 to 1, so
                // the held pose holds steady between them.
                float k = seg(t, 0f, 0.12f) * (1f - seg(t, 0.9f, 1f));
                // The same tremor tr is added to both the arm and the hand, so they shake in step.
                // It is also scaled by k and so is absent outside the held pose.
                float tr = MathHelper.func_76126_a(age * 1.7f) * 0.04f * k;
                ar.ax += -1.35f * k + tr;
                ar.ay = -0.20f * k;
                fr.ax += 0.65f * k;
                hr.ax += -0.4f * k + tr;
                al.ax += -0.60f * k;
                al.az += 0.5f * k;
                fl.ax += -0.8f * k;
                chest.ax += -0.12f * k;
                head.ax += 0.10f * k;
                jaw.ax += 0.25f * k;
                cape.ax += 0.25f * k;
                break;
            }
            case 6: { // echo chant: head up, jaw opens, arms spread
                float k = seg(t, 0f, 0.12f) * (1f - seg(t, 0.85f, 1f));
                float sh = MathHelper.func_76126_a(age * 1.4f) * 0.06f * k;
                head.ax += -0.55f * k + sh;
                jaw.ax += 0.45f * k + Math.abs(sh) * 2f;
                chest.ax += -0.25f * k;
                ar.ax += -0.4f * k; al.ax += -0.4f * k;
                ar.az += 1.2f * k; al.az += -1.2f * k;
                fr.ax += 0.4f * k; fl.ax += 0.4f * k;
                cape.ax += 0.6f * k;
                if (wings) {
                    // With wings out, the fold ay is replaced by 0.75*(1-op), so the wings open
                    // fully (ay of 0) once op reaches 1.
                    float op = seg(t, 0.1f, 0.35f);
                    wr.ay = 0.75f * (1f - op); wl.ay = -0.75f * (1f - op);
                    wr.az += 0.35f * op + sh; wl.az += -0.35f * op - sh;
                }
                break;
            }
            case 7: { // blood lash: heavy right swipe + cape sweep
                // The arm rises over 0 to 0.30, holds, then drops over 0.55 to 0.66; (1 - dn)
                // removes the raise as the drop takes over.
                float up = seg(t, 0f, 0.30f), dn = seg(t, 0.55f, 0.66f);
                float bk = 1f - seg(t, 0.80f, 1f);
                ar.ax += (-3.0f * up * (1f - dn) - 0.9f * dn) * bk;
                ar.az += (0.15f * up) * bk;
                fr.ax += 0.6f * up * (1f - dn) * bk;
                al.az += -0.6f * up * bk;
                head.ax += (-0.45f * up * (1f - dn) + 0.15f * dn) * bk;
                chest.ax += (-0.15f * up + 0.30f * dn) * bk;
                cape.ax += 0.5f * up * bk;
                break;
            }
            default: break;
        }
    };

    // ---------------- Creature ----------------

    public static final MTModel.Animator CREATURE = (m, e, ls, la, age, yaw, pitch, pt) -> {
        // These defaults give any entity that is not an EntityCreature the walking pose with no
        // attack and no rage jitter.
        int atk = 0; float t = 0f; boolean rage = false;
        if (e instanceof EntityCreature) {
            EntityCreature c = (EntityCreature) e;
            atk = c.attack(); t = c.attackProgress(pt); rage = c.enraged();
        }
        // Attack 3 keeps the full stride, so the legs keep running through the pounce; every other
        // attack cuts it to 30%.
        float walk = (atk == 0 || atk == 3) ? la : la * 0.3f;
        float w = MathHelper.func_76134_b(ls * 0.5f) * walk;
        float br = MathHelper.func_76126_a(age * 0.05f);

        Part body = m.p("body"), chest = m.p("chest"), head = m.p("head");
        Part jaw = m.p("jaw");
        Part ar = m.p("arm_r"), al = m.p("arm_l");
        Part fr = m.p("forearm_r"), fl = m.p("forearm_l");
        Part lr = m.p("leg_r"), ll = m.p("leg_l");

        lr.ax = w * 0.7f; ll.ax = -w * 0.7f;
        // Fluid prowl: body counter-bounces, shoulders sway.
        body.ty = Math.abs(MathHelper.func_76126_a(ls * 0.5f)) * 1.4f * walk;
        chest.ax = 0.22f + br * 0.02f;
        // The chest roll runs at half the stride rate (ls * 0.25 against 0.5), so it completes one
        // sway every two steps.
        chest.az = MathHelper.func_76126_a(ls * 0.25f) * 0.06f * walk;
        ar.ax = -0.10f - w * 0.4f; al.ax = -0.10f + w * 0.4f;
        ar.az = 0.12f; al.az = -0.12f;
        fl.ax = -0.35f; fr.ax = -0.35f;
        // The constant -0.2 keeps the head lowered, and pitch adds to it only while idle.
        head.ax = -0.2f + ((atk == 0) ? pitch * 0.0174533f * 0.6f : 0f);
        head.ay = (atk == 0) ? MathHelper.func_76131_a(yaw, -50f, 50f) * 0.0174533f : 0f;
        head.az = MathHelper.func_76126_a(age * 0.03f) * 0.06f;
        jaw.ax = 0.05f + Math.abs(br) * 0.04f;
        m.p("coat_b").ax = 0.08f + la * 0.4f;

        // While enraged, a fast jitter j is added equally to chest.ay and head.ax. Its amplitude
        // is 0.03 rad.
        if (rage) { float j = MathHelper.func_76126_a(age * 2.3f) * 0.03f; chest.ay += j; head.ax += j; }

        switch (atk) {
            case 1: { // claw slash: double cross
                float up = seg(t, 0f, 0.45f), dn = seg(t, 0.45f, 0.55f);
                float bk = 1f - seg(t, 0.75f, 1f);
                // k1 holds the raised pose until dn takes over and k2 drives the downward cross;
                // both fade with bk.
                float k1 = up * (1f - dn) * bk, k2 = dn * bk;
                ar.ax += -3.0f * k1 - 1.0f * k2; al.ax += -3.0f * k1 - 1.0f * k2;
                ar.az += -0.3f * k1; al.az += 0.3f * k1;
                fr.ax += 0.3f * k1; fl.ax += 0.3f * k1;
                chest.ax += -0.35f * k1 + 0.6f * k2;
                body.ty += 2.5f * k2; // lunge step
                jaw.ax += 0.3f * k1;
                break;
            }
            case 2: { // rending lunge
                float wd = seg(t, 0f, 0.35f), st = seg(t, 0.35f, 0.5f);
                float bk = 1f - seg(t, 0.7f, 1f);
                chest.ay = (-0.9f * wd + 1.6f * st) * bk;
                ar.ax += -1.4f * wd * bk; ar.az += (1.2f * wd - 0.6f * st) * bk;
                ar.ay = (0.6f * wd - 1.4f * st) * bk; al.ax += -0.4f * wd * bk;
                break;
            }
            case 3: { // pounce
                // Arm and chest offsets start only at t = 0.12 and are gone by 0.80, while the
                // legs keep their full stride throughout.
                float k = seg(t, 0.12f, 0.20f) * (1f - seg(t, 0.72f, 0.80f));
                chest.ax += 0.45f * k; chest.ay = -0.4f * k;
                ar.ax += -0.8f * k; al.ax += 0.6f * k;
                head.ax += -0.3f * k;
                break;
            }
            case 4: { // war cry
                float up = seg(t, 0f, 0.25f), bk = 1f - seg(t, 0.75f, 1f);
                // The shake sh is added to the right arm and subtracted from the left, so the
                // raised arms tremble in opposite directions.
                float sh = MathHelper.func_76126_a(age * 1.8f) * 0.05f * up;
                ar.ax += (-2.8f + sh) * up * bk; al.ax += (-2.8f - sh) * up * bk;
                ar.az += 0.4f * up * bk; al.az += -0.4f * up * bk;
                chest.ax += -0.4f * up * bk;
                head.ax += -0.6f * up * bk;
                jaw.ax += 0.4f * up * bk;
                break;
            }
            case 5: { // wide disengage leaps
                // The arms lift between 0.15 and 0.45 and fall away over 0.75 to 1.
                float k = seg(t, 0.15f, 0.45f) * (1f - seg(t, 0.75f, 1f));
                ar.ax += -1.5f * k; al.ax += -1.5f * k;
                ar.ay = 0.3f * k; al.ay = -0.3f * k;
                fr.ax += 0.3f * k; fl.ax += 0.3f * k;
                chest.ax += -0.15f * k;
                break;
            }
            case 6: { // shriek
                // The pose fades in over 0 to 0.12 and out over 0.85 to 1; sh adds a head shake
                // only while k is up.
                float k = seg(t, 0f, 0.12f) * (1f - seg(t, 0.85f, 1f));
                float sh = MathHelper.func_76126_a(age * 2.0f) * 0.05f * k;
                chest.ax += -0.4f * k;
                head.ax += -0.7f * k + sh;
                jaw.ax += 0.55f * k;
                ar.az += 1.0f * k; al.az += -1.0f * k;
                ar.ax += -0.6f * k; al.ax += -0.6f * k;
                fr.ax += -0.6f * k; fl.ax += -0.6f * k;
                break;
            }
            default: break;
        }
    };

    // ---------------- Alpha (EntityAlpha) ----------------

    /** Shared locomotion + baseline pose for the wolf-family models. */
    static void wolfBase(MTModel m, float ls, float la, float age, float yaw, float pitch, boolean look) {
        // wolfBase writes the baseline pose for every wolf-family part and assigns, not adds, its
        // values. Callers must therefore apply their own offsets after calling it. The look flag
        // turns pitch and yaw tracking on or off.
        float w = MathHelper.func_76134_b(ls * 0.6662f) * la;
        float br = MathHelper.func_76126_a(age * 0.07f);
        Part chest = m.p("chest"), head = m.p("head");
        // Both thighs carry a -0.20 forward bias on top of the opposite-signed stride.
        m.p("thigh_r").ax = w * 0.9f - 0.20f; m.p("thigh_l").ax = -w * 0.9f - 0.20f;
        // Each shin bends only during its own half of the stride, when w has the matching sign,
        // and otherwise rests at 0.25.
        m.p("shin_r").ax = 0.25f + Math.max(0f, -w) * 0.7f;
        m.p("shin_l").ax = 0.25f + Math.max(0f, w) * 0.7f;
        m.p("foot_r").ax = -0.05f; m.p("foot_l").ax = -0.05f;
        // The body bob uses the absolute value of the stride wave, so it never goes negative and
        // peaks twice per cycle.
        m.p("body").ty = Math.abs(MathHelper.func_76126_a(ls * 0.6662f)) * 1.2f * la;
        chest.ax = 0.42f + la * 0.25f + br * 0.03f;
        // Faster movement tips the head further back against the chest lean: at la = 1, the chest
        // gets +0.25 and the head -0.20.
        head.ax = -0.42f - la * 0.20f + (look ? pitch * 0.0174533f * 0.7f : 0f);
        head.ay = look ? MathHelper.func_76131_a(yaw, -60f, 60f) * 0.0174533f : 0f;
        m.p("arm_r").ax = -0.35f - w * 0.8f; m.p("arm_l").ax = -0.35f + w * 0.8f;
        m.p("arm_r").az = 0.15f; m.p("arm_l").az = -0.15f;
        m.p("forearm_r").ax = m.p("forearm_l").ax = -0.5f;
        m.p("tail").ax = -0.2f + la * 0.5f + br * 0.05f;
        m.p("tail").ay = MathHelper.func_76126_a(age * 0.12f) * 0.25f;
        m.p("jaw").ax = 0.05f + Math.abs(br) * 0.05f;
        // The two ears share a rate, but the left is shifted by 1 rad and mirrored, so they twitch
        // out of step.
        m.p("ear_r").az = MathHelper.func_76126_a(age * 0.09f) * 0.06f;
        m.p("ear_l").az = -MathHelper.func_76126_a(age * 0.09f + 1f) * 0.06f;
    }

    public static final MTModel.Animator ALPHA = (m, e, ls, la, age, yaw, pitch, pt) -> {
        int atk = 0; float t = 0f; boolean rage = false;
        if (e instanceof EntityAlpha) {
            EntityAlpha a = (EntityAlpha) e;
            atk = a.attack(); t = a.attackProgress(pt); rage = a.enraged();
        }
        // During an attack wolfBase gets 30% of la and look set to false, so the head stops
        // tracking while an attack plays.
        wolfBase(m, ls, (atk == 0) ? la : la * 0.3f, age, yaw, pitch, atk == 0);

        Part chest = m.p("chest"), head = m.p("head"), jaw = m.p("jaw");
        Part ar = m.p("arm_r"), al = m.p("arm_l"), fr = m.p("forearm_r"), fl = m.p("forearm_l");

        // Rage scales the body by 1.12 on all three axes and opens the jaw 0.10 further on top of
        // the baseline.
        if (rage) { // enraged: larger build + jaw gape
            m.p("body").sx = m.p("body").sy = m.p("body").sz = 1.12f;
            jaw.ax += 0.10f;
        }

        switch (atk) {
            case 1: { // shred: alternating swipes
                float r1 = seg(t, 0f, 0.25f), r2 = seg(t, 0.25f, 0.35f);
                float l1 = seg(t, 0.40f, 0.60f), l2 = seg(t, 0.60f, 0.70f);
                float bk = 1f - seg(t, 0.82f, 1f);
                ar.ax += (-2.4f * r1 * (1f - r2) - 0.3f * r2) * bk;
                ar.az += (0.8f * r1 * (1f - r2) - 0.7f * r2) * bk;
                al.ax += (-2.4f * l1 * (1f - l2) - 0.3f * l2) * bk;
                al.az += (-0.8f * l1 * (1f - l2) + 0.7f * l2) * bk;
                // Chest twist follows the swipes: positive on the right hook, back on its
                // follow-through, negative on the left hook, back again.
                chest.ay = (0.4f * r1 - 0.4f * r2 - 0.4f * l1 + 0.4f * l2) * bk;
                // The jaw opens as each hook winds up. Halving the sum of r1 and l1 caps it at 0.3
                // when both are at 1.
                jaw.ax += 0.3f * bk * (r1 + l1) * 0.5f;
                break;
            }
            case 2: { // leap slam: crouch, leap, landing smash
                // crouch, air and land are separate fade-in, fade-out windows that overlap
                // slightly (0.25–0.30 and 0.70–0.75), so the phases blend instead of snapping.
                float crouch = seg(t, 0f, 0.20f) * (1f - seg(t, 0.20f, 0.30f));
                float air = seg(t, 0.25f, 0.35f) * (1f - seg(t, 0.68f, 0.75f));
                float land = seg(t, 0.70f, 0.76f) * (1f - seg(t, 0.85f, 1f));
                m.p("body").ty += 3.0f * crouch + 2.0f * land;
                chest.ax += 0.4f * crouch + 0.3f * air;
                ar.ax += -2.6f * air - 1.2f * land; al.ax += -2.6f * air - 1.2f * land;
                m.p("thigh_r").ax += -1.0f * air; m.p("thigh_l").ax += 0.6f * air;
                jaw.ax += 0.4f * air;
                break;
            }
            case 3: { // bay: long howl
                float k = seg(t, 0f, 0.20f) * (1f - seg(t, 0.85f, 1f));
                float sh = MathHelper.func_76126_a(age * 1.6f) * 0.04f * k;
                chest.ax += -0.55f * k;
                head.ax += -0.9f * k + sh;
                jaw.ax += 0.55f * k;
                ar.az += 0.6f * k; al.az += -0.6f * k;
                break;
            }
            case 4: { // spin with arms out
                float k = seg(t, 0.10f, 0.20f) * (1f - seg(t, 0.82f, 0.95f));
                // The spin angle grows with t itself and is scaled by k. At t = 0.5 and k = 1 that
                // is 3π, one and a half turns.
                m.p("body").ay = t * 6f * (float) Math.PI * k;
                ar.az += 1.3f * k; al.az += -1.3f * k;
                ar.ax += -0.6f * k; al.ax += -0.6f * k;
                break;
            }
            case 5: { // snap-lash: step + whipping jaw snap
                float wd = seg(t, 0f, 0.40f), st = seg(t, 0.45f, 0.55f);
                float bk = 1f - seg(t, 0.75f, 1f);
                chest.ax += (-0.2f * wd + 0.6f * st) * bk;
                head.ax += 0.2f * st * bk;
                // The jaw opens during the wind-up and snaps shut as st rises, since (1 - st)
                // removes it.
                jaw.ax += 0.7f * wd * (1f - st) * bk;
                ar.ax += -1.2f * wd * bk; al.ax += -1.2f * wd * bk;
                ar.ay = -0.4f * wd * bk; al.ay = 0.4f * wd * bk;
                break;
            }
            case 6: { // call of the wolf
                float k = seg(t, 0f, 0.15f) * (1f - seg(t, 0.85f, 1f));
                float sh = MathHelper.func_76126_a(age * 2.0f) * 0.06f * k;
                chest.ax += -0.5f * k + sh;
                head.ax += -0.8f * k;
                jaw.ax += 0.6f * k;
                ar.az += 1.1f * k; al.az += -1.1f * k;
                fr.ax += -0.6f * k; fl.ax += -0.6f * k;
                break;
            }
            default: break;
        }
    };

    // ---------------- Werewolf player ----------------

    public static final MTModel.Animator WOLF_PLAYER = (m, e, ls, la, age, yaw, pitch, pt) -> {
        // WOLF_PLAYER reads the entity without a type check and always passes the full la with
        // look tracking on.
        wolfBase(m, ls, la, age, yaw, pitch, true);
        // Offsets are applied only while sw is above 0.
        float sw = e.func_70678_g(pt);
        if (sw > 0f) { // claw swing
            // k comes from func_76126_a of sw*π and drives the arm, chest twist and jaw; the arm's
            // az uses twice that angle.
            float k = MathHelper.func_76126_a(sw * (float) Math.PI);
            m.p("arm_r").ax += -2.0f * k;
            m.p("arm_r").az += -0.5f * MathHelper.func_76126_a(sw * (float) Math.PI * 2f);
            m.p("chest").ay = 0.3f * k;
            m.p("jaw").ax += 0.3f * k;
        }
        // When func_70093_af() is true, the chest tilts 0.3 further forward.
        if (e.func_70093_af()) m.p("chest").ax += 0.3f;
        // When field_70122_E is false, the right thigh lifts 0.5 and the left drops 0.3.
        if (!e.field_70122_E) { m.p("thigh_r").ax -= 0.5f; m.p("thigh_l").ax += 0.3f; }
    };

    // ---------------- Beast ----------------

    public static final MTModel.Animator BEAST = (m, e, ls, la, age, yaw, pitch, pt) -> {
        // These defaults give any entity that is not an EntityBeast the walking pose with a slow
        // tail.
        int atk = 0; float t = 0f; boolean rage = false;
        if (e instanceof EntityBeast) {
            EntityBeast b = (EntityBeast) e;
            atk = b.attack(); t = b.attackProgress(pt); rage = b.enraged();
        }
        // Attack 2 keeps the full stride like idle walking; every other attack cuts it to 30%.
        float walk = (atk == 0 || atk == 2) ? la : la * 0.3f;
        float w = MathHelper.func_76134_b(ls * 0.6f) * walk;
        float br = MathHelper.func_76126_a(age * 0.06f);

        Part body = m.p("body"), head = m.p("head"), jaw = m.p("jaw"), neck = m.p("neck");
        Part fr = m.p("leg_fr"), fl = m.p("leg_fl"), brr = m.p("leg_br"), bl = m.p("leg_bl");
        // Front-right and back-left share one sign and the other diagonal the opposite, giving a
        // diagonal gait.
        fr.ax = w * 0.8f; bl.ax = w * 0.8f; fl.ax = -w * 0.8f; brr.ax = -w * 0.8f;
        body.ty = Math.abs(MathHelper.func_76126_a(ls * 0.6f)) * 1.0f * walk;
        neck.ax = br * 0.03f;
        head.ax = (atk == 0) ? pitch * 0.0174533f * 0.6f : 0f;
        head.ay = (atk == 0) ? MathHelper.func_76131_a(yaw, -50f, 50f) * 0.0174533f : 0f;
        jaw.ax = 0.04f + Math.abs(br) * 0.05f;
        // Tail sways faster while enraged.
        float sp = rage ? 0.22f : 0.12f;
        // Seven segments tail0 through tail6 each get a phase offset of 1.3 rad on ay and 0.9 rad
        // on ax, so a wave runs down the tail. Movement lifts every segment by la * 0.15.
        for (int i = 0; i < 7; i++) {
            Part tl = m.p("tail" + i);
            tl.ay = MathHelper.func_76126_a(age * sp + i * 1.3f) * 0.14f;
            tl.ax = MathHelper.func_76134_b(age * sp * 0.8f + i * 0.9f) * 0.10f - la * 0.15f;
        }

        switch (atk) {
            case 1: { // maul: front-leg slam
                float up = seg(t, 0f, 0.30f), dn = seg(t, 0.30f, 0.42f);
                float bk = 1f - seg(t, 0.70f, 1f);
                fr.ax += (-1.6f * up * (1f - dn) + 0.3f * dn) * bk;
                // fr.az is assigned here rather than added, since the baseline never sets it.
                fr.az = 0.30f * up * bk;
                body.ax = (-0.15f * up + 0.10f * dn) * bk;
                jaw.ax += 0.4f * up * bk;
                break;
            }
            case 2: { // ground stomp: crouch, leap
                float crouch = seg(t, 0f, 0.20f) * (1f - seg(t, 0.20f, 0.30f));
                float air = seg(t, 0.25f, 0.35f) * (1f - seg(t, 0.70f, 0.78f));
                body.ty += 3.0f * crouch;
                fr.ax += -1.2f * air; fl.ax += -1.2f * air;
                brr.ax += 0.9f * air; bl.ax += 0.9f * air;
                jaw.ax += 0.5f * air;
                break;
            }
            case 3: { // tail spin
                float k = seg(t, 0.15f, 0.50f) * (1f - seg(t, 0.80f, 1f));
                // body.ay reaches 2π, one full turn, when k is at 1 between t = 0.50 and 0.80.
                body.ay = k * (float) Math.PI * 2f;
                for (int i = 0; i < 7; i++) m.p("tail" + i).ax += -0.4f * k;
                break;
            }
            case 4: { // roar
                float k = seg(t, 0f, 0.40f) * (1f - seg(t, 0.75f, 1f));
                neck.ax += 0.25f * k;
                head.ax += -0.15f * k;
                jaw.ax += 0.7f * k;
                for (int i = 0; i < 7; i++) m.p("tail" + i).ax += -0.5f * k;
                fr.ax += -0.3f * k; fl.ax += -0.3f * k;
                body.ty += 1.2f * k;
                break;
            }
            case 5: { // trample charge
                float up = seg(t, 0f, 0.45f), dn = seg(t, 0.50f, 0.58f);
                float bk = 1f - seg(t, 0.75f, 1f);
                // The body pitches forward only during the wind-up, since (1 - dn) removes the
                // pitch as the drop lands.
                body.ax = (-0.6f * up * (1f - dn)) * bk;
                fr.ax += -1.0f * up * (1f - dn) * bk; fl.ax += -1.0f * up * (1f - dn) * bk;
                body.ty += 2.0f * dn * bk;
                jaw.ax += 0.4f * up * bk;
                break;
            }
            case 6: { // raised head shake + jaw snap
                float k = seg(t, 0f, 0.15f) * (1f - seg(t, 0.85f, 1f));
                float sh = MathHelper.func_76126_a(age * 1.8f) * 0.05f * k;
                neck.ax += -0.5f * k;
                head.ax += -0.5f * k + sh;
                jaw.ax += 0.7f * k;
                // body.ax is assigned here, tilting the whole body back by up to 0.2 rad while the
                // neck and head rise.
                body.ax = -0.2f * k;
                for (int i = 0; i < 7; i++) m.p("tail" + i).ax += -0.6f * k;
                break;
            }
            default: break;
        }
    };
}
