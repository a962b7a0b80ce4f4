package com.elrenor.client.familiar;

import com.elrenor.client.model.MTModel;
import com.elrenor.client.model.RenderMT;
import com.elrenor.familiar.EntityFamiliar;
import com.elrenor.familiar.Evolution;
import com.elrenor.familiar.FamiliarKind;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Familiar renderer: delegates to one RenderMT per kind, scaled by evolution stage, and adds the
 *  crown and ring of evolved familiars. */
@SideOnly(Side.CLIENT)
public class RenderFamiliar extends Render<EntityFamiliar> {

    /**
     * Indexed by FamiliarKind ordinal.
     */
    private final RenderMT<EntityFamiliar>[] sub;
    /** Evolution crown + ring meshes, one pair per branch (0 fury / 1 guard) — only drawn once the
     *  familiar has evolved to stage 2 / stage 3. */
    private final RenderMT<EntityFamiliar>[] crown;
    private final RenderMT<EntityFamiliar>[] ring;

    @SuppressWarnings("unchecked")
    public RenderFamiliar(RenderManager rm) {
        super(rm);
        FamiliarKind[] ks = FamiliarKind.values();
        this.sub = new RenderMT[ks.length];
        for (FamiliarKind k : ks) {
            // the big beasts render chunkier so they read as substantial
            float scale = k == FamiliarKind.EMBERLING || k == FamiliarKind.BEHEMOLING ? 0.85f
                    : k == FamiliarKind.DRAGONLING ? 0.7f : 0.78f;
            this.sub[k.ordinal()] = new RenderMT<>(rm, "familiar_" + k.id, anim(k), 0.3f, scale);
        }
        this.field_76989_e = 0.3f;

        // evolution decorations — a crown above the head and a floating ring at the waist, one
        // pair per branch; their animators only add spin/bob.
        this.crown = new RenderMT[2];
        this.ring = new RenderMT[2];
        for (int b = 0; b < 2; b++) {
            String br = b == 0 ? "fury" : "guard";
            this.crown[b] = new RenderMT<>(rm, "familiar_crown_" + br,
                    (m, e, ls, la, age, yaw, pitch, pt) -> m.p("crown").ay = age * 0.05f, 0f, 0.7f);
            this.ring[b] = new RenderMT<>(rm, "familiar_ring_" + br, (m, e, ls, la, age, yaw, pitch, pt) -> {
                m.p("ring").ay = -age * 0.04f;
                // Bobs ±0.8 units, with a period of about 78.5 ticks.
                m.p("ring").ty = MathHelper.func_76126_a(age * 0.08f) * 0.8f;
            }, 0f, 0.7f);
        }
    }

    /** Per-kind animation: fliers bob and drift (spirits also spin), walkers sway and bounce with
     *  their stride, and an active action pulses the body. */
    static MTModel.Animator anim(FamiliarKind k) {
        return (m, e, ls, la, age, yaw, pitch, pt) -> {
            MTModel.Part b = m.p("body");
            // Entities that are not familiars animate with no action.
            int act = e instanceof EntityFamiliar ? ((EntityFamiliar) e).action() : 0;
            if (k.flying) {
                b.ty = -MathHelper.func_76126_a(age * 0.12f) * 0.9f;       // bob
                b.az = MathHelper.func_76126_a(age * 0.07f) * 0.06f;     // drift
                if (k == FamiliarKind.SPARK || k == FamiliarKind.ECLIPSE_SPARK) {
                    b.ay = age * 0.06f;                             // spirits spin
                }
            } else {
                // walk cycle
                b.az = MathHelper.func_76134_b(ls * 0.9f) * 0.12f * la;
                // The absolute sine gives two upward hops per stride cycle. It is scaled by la, so
                // a familiar standing still does not bounce.
                b.ty = -Math.abs(MathHelper.func_76126_a(ls * 0.9f)) * 1.2f * la;
            }
            // action pose — a squash pulse, leaning forward for action 1
            if (act > 0) {
                // Pulses scale by ±12%, repeating about every 5.2 ticks.
                float s = 1f + 0.12f * MathHelper.func_76126_a(age * 1.2f);
                b.sz = b.sy = b.sx = s;
                // Any action other than 1 leaves the body upright.
                b.ax = act == 1 ? -0.25f : 0f;
            }
        };
    }

    @Override
    public void func_76986_a(EntityFamiliar f, double x, double y, double z, float yaw, float pt) {
        int evo = f.evo();
        int st = Evolution.stage(evo);
        float es = Evolution.scale(evo);
        // Push and pop enclose the translate and the evolution scale, so neither leaks into other
        // renders.
        GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(x, y, z);
        // Scales about the entity origin, so the crown and ring offsets below grow with the body.
        GlStateManager.func_179152_a(es, es, es);  // grow by evolution stage
        sub[f.kind().ordinal()].func_76986_a(f, 0, 0, 0, yaw, pt);
        if (st >= 2) {
            // Selects 0 for fury or 1 for guard, indexing crown and ring.
            int br = Evolution.guardian(evo, st) ? 1 : 0;
            // crown floats above the head; the ring sits around the torso
            float bob = f.kind().flying
                    ? -MathHelper.func_76126_a((f.field_70173_aa + pt) * 0.12f) * 0.06f : 0f;
            // Sits at 1.05 times entity height plus 0.08. Fliers add a bob in phase with the
            // body's age * 0.12 bob.
            crown[br].func_76986_a(f, 0, f.field_70131_O * 1.05 + 0.08 + bob, 0, yaw, pt);
            if (st >= 3) {
                ring[br].func_76986_a(f, 0, f.field_70131_O * 0.45 + bob, 0, yaw, pt);
            }
        }
        GlStateManager.func_179121_F();
    }

    @Override
    protected ResourceLocation func_110775_a(EntityFamiliar e) {
        return null;
    }

    public static void register() {
        RenderingRegistry.registerEntityRenderingHandler(EntityFamiliar.class, RenderFamiliar::new);
    }
}
