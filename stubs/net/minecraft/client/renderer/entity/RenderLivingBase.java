// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.entity.EntityLivingBase;

// doRender poses the model from the entity as vanilla does (swing, limb swing, head yaw/pitch, age) and runs the
// model's render and the layers; nothing is drawn.
public abstract class RenderLivingBase<T extends EntityLivingBase> extends Render<T> {
    protected ModelBase field_77045_g;   // mainModel
    protected List<LayerRenderer<T>> field_177097_h = new ArrayList<>();   // layerRenderers

    public RenderLivingBase(RenderManager renderManagerIn, ModelBase modelBaseIn, float shadowSizeIn) {
        super(renderManagerIn);
        this.field_77045_g = modelBaseIn;
        this.field_76989_e = shadowSizeIn;
    }

    @SuppressWarnings("unchecked")
    public <V extends EntityLivingBase, U extends LayerRenderer<V>> boolean func_177094_a(U layer) {   // addLayer
        return field_177097_h.add((LayerRenderer<T>) layer);
    }

    public ModelBase func_177087_b() { return field_77045_g; }   // getMainModel

    protected float func_77034_a(float prev, float cur, float partialTicks) {   // interpolateRotation
        float f = cur - prev;
        while (f < -180.0F) f += 360.0F;
        while (f >= 180.0F) f -= 360.0F;
        return prev + partialTicks * f;
    }

    protected float func_77044_a(T livingBase, float partialTickTime) { return livingBase.func_70678_g(partialTickTime); }   // getSwingProgress
    protected float func_77040_d(T livingBase, float partialTicks) { return livingBase.field_70173_aa + partialTicks; }   // handleRotationFloat
    protected void func_77041_b(T entitylivingbaseIn, float partialTickTime) {}   // preRenderCallback

    // renderModel: the texture is bound and the model's render runs (it draws nothing here).
    protected void func_77036_a(T entitylivingbaseIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor) {
        // Vanilla still renders an invisible entity, translucent, when the viewing player can see
        // it, while here any invisible entity is skipped.
        if (!entitylivingbaseIn.func_82150_aj() && func_180548_c(entitylivingbaseIn))
            field_77045_g.func_78088_a(entitylivingbaseIn, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scaleFactor);
    }

    @Override
    public void func_76986_a(T entity, double x, double y, double z, float entityYaw, float partialTicks) {
        if (field_77045_g == null) return;
        field_77045_g.field_78095_p = func_77044_a(entity, partialTicks);
        field_77045_g.field_78093_q = entity.func_184218_aH();
        float bodyYaw = func_77034_a(entity.field_70760_ar, entity.field_70761_aq, partialTicks);
        float headYaw = func_77034_a(entity.field_70758_at, entity.field_70759_as, partialTicks);
        float netHeadYaw = headYaw - bodyYaw;
        float pitch = entity.field_70127_C + (entity.field_70125_A - entity.field_70127_C) * partialTicks;
        float age = func_77040_d(entity, partialTicks);
        func_77041_b(entity, partialTicks);
        // Vanilla leaves swing and swingAmount at zero while the entity rides and triples swing
        // for a child, while here both always come from the limb fields, and the model's child
        // flag is never set.
        float swingAmount = entity.field_184618_aE + (entity.field_70721_aZ - entity.field_184618_aE) * partialTicks;
        float swing = entity.field_184619_aG - entity.field_70721_aZ * (1.0F - partialTicks);
        if (swingAmount > 1.0F) swingAmount = 1.0F;
        field_77045_g.func_78086_a(entity, swing, swingAmount, partialTicks);
        field_77045_g.func_78087_a(swing, swingAmount, age, netHeadYaw, pitch, 0.0625F, entity);
        func_77036_a(entity, swing, swingAmount, age, netHeadYaw, pitch, 0.0625F);
        for (LayerRenderer<T> layer : field_177097_h) layer.func_177141_a(entity, swing, swingAmount, partialTicks, age, netHeadYaw, pitch, 0.0625F);
        super.func_76986_a(entity, x, y, z, entityYaw, partialTicks);
    }
}
