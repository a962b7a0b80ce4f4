/*
 * Registers one RenderMT for each critter class listed in Critters.ALL and Critters2.ALL, each
 * with an animator that anim builds for its id. anim sorts ids into walkers, flapping fliers and
 * gliders using the FLY and GLIDE sets. The lambda it returns poses legs, head, wings, body and
 * tail from walk, age and look values each time it runs. register also shrinks models for which
 * func_70631_g_ is true and binds critter drop metadata to item models.
 */
package com.elrenor.client.mob;

import com.elrenor.client.model.MTModel;
import com.elrenor.client.model.RenderMT;
import com.elrenor.mob.neutral.Critters;
import com.elrenor.mob.neutral.Critters2;
import com.elrenor.mob.neutral.ItemCritterDrop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntityTameable;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.client.registry.RenderingRegistry;

/** Registers renderers for the ambient neutral critters (Critters + Critters2). */
public final class NeutralRenders {

    private NeutralRenders() {}

    // ids that animate wings and bob up and down in the air
    private static final Set<String> FLY = new HashSet<>(Arrays.asList(
            "lunar_moth", "giant_firefly", "snow_owl", "golden_bee", "spirit_koi",
            "mana_jelly", "eclipse_raven", "void_moth", "sky_ray", "bone_vulture"));
    // fliers that glide with a slow, small wing motion instead of flapping
    private static final Set<String> GLIDE = new HashSet<>(Arrays.asList(
            "sky_ray", "bone_vulture", "spirit_koi"));

    /** Shared pose for all neutral critters; fliers also move their wings and bob. */
    static MTModel.Animator anim(final String id) {
        final boolean fly = FLY.contains(id);
        final boolean glide = GLIDE.contains(id);
        return (m, e, ls, lsa, age, yaw, pitch, pt) -> {
            boolean sit = e instanceof EntityTameable && ((EntityTameable) e).func_70906_o();
            // Legs 0 and 3 swing together, opposite legs 1 and 2. The swing is scaled by lsa, so w
            // is 0 when lsa is 0.
            float w = MathHelper.func_76134_b(ls * 0.6662f) * 1.1f * lsa;
            m.p("leg0").ax = w;
            m.p("leg1").ax = -w;
            m.p("leg2").ax = -w;
            m.p("leg3").ax = w;
            // Sitting overrides the walk swing set just above: the body drops by 2, legs 0 and 1
            // go to -1.2, and legs 2 and 3 go to 1.2.
            if (sit) {
                m.p("body").ty = 2f;
                m.p("leg0").ax = m.p("leg1").ax = -1.2f;
                m.p("leg2").ax = m.p("leg3").ax = 1.2f;
            }
            // 0.0174533 converts degrees to radians, so a 45 degree yaw turns the head by about
            // 0.628 after the 0.8 factor.
            m.p("head").ay = yaw * 0.0174533f * 0.8f;
            m.p("head").ax = pitch * 0.0174533f * 0.6f;
            if (fly) {
                // Gliders use a slow, small swing (rate 0.12, size 0.25). Moths, golden_bee and
                // giant_firefly flap at rate 1.6 and other fliers at 0.7, both with size 0.7. The
                // wings get k and -k, so they mirror each other.
                float k = glide
                        ? MathHelper.func_76126_a(age * 0.12f) * 0.25f                 // glide: gentle wing motion only
                        : MathHelper.func_76126_a(age * ((id.endsWith("moth") || id.equals("golden_bee") || id.equals("giant_firefly")) ? 1.6f : 0.7f)) * 0.7f;
                m.p("wing_l").az = k;
                m.p("wing_r").az = -k;
                // This bob overwrites the body offset, so a flier that also counts as sitting
                // keeps the bob rather than the lowered seat.
                m.p("body").ty = -MathHelper.func_76126_a(age * 0.1f) * 0.8f;
                if (id.equals("mana_jelly")) {
                    // With the MathHelper term as t, p = 1 + 0.08t and sy = 2 - p, so the body
                    // widens exactly as much as it flattens; t = 1 gives 1.08 sideways and 0.92
                    // tall.
                    float p = 1f + MathHelper.func_76126_a(age * 0.15f) * 0.08f;
                    m.p("body").sx = m.p("body").sz = p;
                    m.p("body").sy = 2f - p;
                }
            }
            // The tail sway applies to every id, fliers included.
            m.p("tail").ay = MathHelper.func_76126_a(age * 0.15f) * 0.3f;
            // A frog pitches its body by -0.3 whenever field_70122_E is false.
            if (id.equals("bog_frog") && !e.field_70122_E) {
                m.p("body").ax = -0.3f;
            }
        };
    }

    public static void register() {
        // The rows are copied into an ArrayList because a list from Arrays.asList cannot grow.
        // Rows are {class, id, ...}, and only the first two cells are read.
        List<Object[]> all = new ArrayList<>(Arrays.asList(Critters.ALL));
        all.addAll(Arrays.asList(Critters2.ALL));
        for (Object[] o : all) {
            final Class<? extends EntityLiving> c = (Class<? extends EntityLiving>) o[0];
            final String id = (String) o[1];
            // The shadow is 0.5 for every critter, and only moss_bear (1.1) and sky_ray (1.2) get
            // a scale other than 1.0.
            final float sc = id.equals("moss_bear") ? 1.1f : id.equals("sky_ray") ? 1.2f : 1.0f;
            RenderingRegistry.registerEntityRenderingHandler(c,
                    m -> new RenderMT<EntityLiving>(m, id, anim(id), 0.5f, sc) {
                        @Override
                        protected void func_77041_b(EntityLiving e2, float pt) {
                            // The extra 0.55 scale is applied after the superclass step, whenever
                            // func_70631_g_ is true.
                            super.func_77041_b(e2, pt);
                            if (e2.func_70631_g_()) {
                                GlStateManager.func_179152_a(0.55f, 0.55f, 0.55f);
                            }
                        }
                    });
        }
        // Metadata i on Critters.DROP maps to elrenor:critter_ plus NAMES[i], so the order of
        // NAMES fixes which model each value shows.
        for (int i = 0; i < ItemCritterDrop.NAMES.length; i++) {
            ModelLoader.setCustomModelResourceLocation(Critters.DROP, i,
                    new ModelResourceLocation("elrenor:critter_" + ItemCritterDrop.NAMES[i], "inventory"));
        }
    }

    @SuppressWarnings("unused")
    static boolean unused(EntityLivingBase e) { return e == null; }
}
