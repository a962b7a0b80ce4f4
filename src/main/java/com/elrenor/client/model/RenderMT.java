/*
 * Renders a living entity with an MTModel built from a name-derived JSON path, a base texture, and
 * a second emissive pass with the matching _glow texture. Before the model draws, the partial tick
 * is handed to the model and the optional y shift and uniform scale are applied. The glow layer
 * changes blending, depth writes, lighting and the lightmap, then puts each back after drawing the
 * model again.
 */
package com.elrenor.client.model;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.entity.RenderLiving;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.entity.EntityLiving;
import net.minecraft.util.ResourceLocation;

/** Generic renderer for any MT creature: name selects JSON model + base texture + glow texture. */
public class RenderMT<T extends EntityLiving> extends RenderLiving<T> {
    /**
     * Both textures are derived from the same name given to the constructor.
     */
    private final ResourceLocation tex, glow;
    private final float scale;
    /** Vertical shift (subtracted from y) applied before the renderer's scale. */
    public float yOffset;

    public RenderMT(RenderManager m, String name, MTModel.Animator anim, float shadow, float scale) {
        super(m, new MTModel(new ResourceLocation("elrenor", "models/entity/" + name + ".json"), anim), shadow);
        this.tex = new ResourceLocation("elrenor", "textures/entity/" + name + ".png");
        this.glow = new ResourceLocation("elrenor", "textures/entity/" + name + "_glow.png");
        this.scale = scale;

        // Emissive pass: additive blend of the _glow texture, unlit (full bright), no depth write while invisible.
        func_177094_a(new LayerRenderer<T>() {
            @Override
            public void func_177141_a(T e, float ls, float la, float pt, float age, float hy, float hp, float s) {
                // Draws the same model a second time with additive blending, so black glow texels
                // add nothing to the base pass.
                func_110776_a(glow);
                GlStateManager.func_179147_l();
                GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
                // Depth writes stay on for visible entities and are turned off while the entity is
                // invisible.
                GlStateManager.func_179132_a(!e.func_82150_aj());
                GlStateManager.func_179140_f();
                // 0xF0F0 splits into 240 for both lightmap coordinates via % 65536 and / 65536,
                // the brightest values.
                int light = 0xF0F0;
                OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, light % 65536, light / 65536);
                GlStateManager.func_179131_c(1, 1, 1, 1);
                func_177087_b().func_78088_a(e, ls, la, age, hy, hp, s);
                // Restores the entity's own packed brightness, split the same way, so rendering
                // after this layer is lit normally.
                int i = e.func_70070_b();
                OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, i % 65536, i / 65536);
                GlStateManager.func_179145_e();
                GlStateManager.func_179132_a(true);
                GlStateManager.func_179084_k();
            }

            @Override
            public boolean func_177142_b() {
                return false;
            }
        });
    }

    @Override
    protected ResourceLocation func_110775_a(T e) {
        return tex;
    }

    /**
     * The model reads partialTicks during its next render, so it is set here before the model
     * draws.
     */
    @Override
    protected void func_77041_b(T e, float pt) {
        ((MTModel) func_177087_b()).partialTicks = pt;
        if (yOffset != 0) GlStateManager.func_179109_b(0, -yOffset, 0);
        if (scale != 1) GlStateManager.func_179152_a(scale, scale, scale);
    }
}
