/*
 * Builds a fixed set of extra cuboids on a 64x64 texture: paired wings with spars along their top
 * edges, back vents with nozzles, arm pads, a spiked back plate, and horns with tips. The
 * constructor sets each box, its texture offset and its pivot once. After that, only flap changes
 * angles. The renderer draws each group after applying a player-model part's transform, so the
 * offsets here are relative to that part's pivot.
 */
package com.elrenor.client.seal;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;

/**
 * 封印形态的附加部件，渲染时挂在玩家模型的身体/头/手臂上；尺寸以原版像素为单位。
 */
public class ModelSealForms extends ModelBase {
    /**
     * Each R/L pair shares one texture region; where the left copy is mirrored, one texture serves
     * both sides.
     */
    public final ModelRenderer wingR, wingL, boneR, boneL, ventR, ventL
            , nozzleR, nozzleL, padR, padL, backPlate, spike1, spike2, spike3
            , hornR, hornL, hornTipR, hornTipL;

    public ModelSealForms() {
        this.field_78090_t = 64;
        this.field_78089_u = 64;

        // The right wing is a zero-depth 14x12 plane that extends toward negative x from its
        // pivot, so it hinges at its inner edge.
        wingR = new ModelRenderer(this, 0, 0); wingR.func_78789_a(-14F, 0F, 0F, 14, 12, 0);
        wingR.func_78793_a(-1.5F, 1F, 2.2F);
        wingL = new ModelRenderer(this, 0, 0); wingL.field_78809_i = true;
        wingL.func_78789_a(0F, 0F, 0F, 14, 12, 0);
        wingL.func_78793_a(1.5F, 1F, 2.2F);
        // Each spar is a 1x1 strip just above the top edge of its wing and shares the wing's
        // pivot, so copying the wing angles keeps it on that edge.
        boneR = new ModelRenderer(this, 0, 14); boneR.func_78789_a(-14F, -1F, -0.5F, 14, 1, 1);
        boneR.func_78793_a(-1.5F, 1F, 2.2F);
        boneL = new ModelRenderer(this, 0, 14); boneL.field_78809_i = true;
        boneL.func_78789_a(0F, -1F, -0.5F, 14, 1, 1);
        boneL.func_78793_a(1.5F, 1F, 2.2F);

        ventR = new ModelRenderer(this, 32, 0); ventR.func_78789_a(-1.5F, -2F, 0F, 3, 6, 3);
        ventR.func_78793_a(-2.2F, 2F, 2F);
        ventL = new ModelRenderer(this, 32, 0); ventL.func_78789_a(-1.5F, -2F, 0F, 3, 6, 3);
        ventL.func_78793_a(2.2F, 2F, 2F);
        // Nozzles sit above the vents (y -4 to -2, against -2 to 4), reach one unit further out on
        // each side, and share the vents' pivots.
        nozzleR = new ModelRenderer(this, 32, 10); nozzleR.func_78789_a(-2F, -4F, -0.5F, 4, 2, 4);
        nozzleR.func_78793_a(-2.2F, 2F, 2F);
        nozzleL = new ModelRenderer(this, 32, 10); nozzleL.func_78789_a(-2F, -4F, -0.5F, 4, 2, 4);
        nozzleL.func_78793_a(2.2F, 2F, 2F);

        // Pads have no pivot set, so they sit at the origin of whatever part they are drawn on;
        // the left box is shifted 2 units to mirror the right one.
        padR = new ModelRenderer(this, 0, 28); padR.func_78789_a(-4F, -3.5F, -3F, 6, 3, 6);
        padL = new ModelRenderer(this, 0, 28); padL.field_78809_i = true;
        padL.func_78789_a(-2F, -3.5F, -3F, 6, 3, 6);

        // The plate spans z 2 to 4, and the three spikes stick out from z 4 to 6 at heights 1, 4
        // and 7.
        backPlate = new ModelRenderer(this, 0, 38); backPlate.func_78789_a(-4.5F, 0F, 2F, 9, 10, 2);
        spike1 = new ModelRenderer(this, 24, 28); spike1.func_78789_a(-0.5F, 1F, 4F, 1, 1, 2);
        spike2 = new ModelRenderer(this, 24, 28); spike2.func_78789_a(-0.5F, 4F, 4F, 1, 1, 2);
        spike3 = new ModelRenderer(this, 24, 28); spike3.func_78789_a(-0.5F, 7F, 4F, 1, 1, 2);

        hornR = new ModelRenderer(this, 32, 20); hornR.func_78789_a(-1F, -3F, -1F, 2, 3, 2);
        hornR.func_78793_a(-3F, -7.5F, -1F); hornR.field_78808_h = -0.5F; hornR.field_78795_f = -0.35F;
        hornTipR = new ModelRenderer(this, 32, 26); hornTipR.func_78789_a(-0.5F, -3F, -0.5F, 1, 3, 1);
        hornTipR.func_78793_a(0F, -2.6F, 0F); hornTipR.field_78795_f = -0.7F;
        // The tip is a child of the horn, so drawing the horn also draws the tip, pivoted near the
        // horn's top (the horn box spans y -3 to 0) and angled further.
        hornR.func_78792_a(hornTipR);
        hornL = new ModelRenderer(this, 32, 20); hornL.field_78809_i = true; hornL.func_78789_a(-1F, -3F, -1F, 2, 3, 2);
        hornL.func_78793_a(3F, -7.5F, -1F); hornL.field_78808_h = 0.5F; hornL.field_78795_f = -0.35F;
        hornTipL = new ModelRenderer(this, 32, 26); hornTipL.field_78809_i = true;
        hornTipL.func_78789_a(-0.5F, -3F, -0.5F, 1, 3, 1);
        hornTipL.func_78793_a(0F, -2.6F, 0F); hornTipL.field_78795_f = -0.7F;
        hornL.func_78792_a(hornTipL);
    }

    /**
     * Call this before each draw, because the angles live on one shared instance. A sine of age
     * gives the beat; flying raises both frequency and swing, so the beat stays within ±0.15 at
     * rest and within ±0.55 in flight.
     */
    public void flap(float age, boolean fly) {
        float beat = (float)Math.sin(age * (fly ? 0.45F : 0.12F)) * (fly ? 0.55F : 0.15F);
        // Left angles are the negatives of the right ones, so the wings move symmetrically around
        // a base of 0.55.
        wingR.field_78796_g = 0.55F + beat; wingL.field_78796_g = -0.55F - beat;
        wingR.field_78808_h = -0.25F; wingL.field_78808_h = 0.25F;
        boneR.field_78796_g = wingR.field_78796_g; boneL.field_78796_g = wingL.field_78796_g;
        boneR.field_78808_h = wingR.field_78808_h; boneL.field_78808_h = wingL.field_78808_h;
    }
}
