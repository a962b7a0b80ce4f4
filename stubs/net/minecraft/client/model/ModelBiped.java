// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.model;

import net.minecraft.entity.Entity;
import net.minecraft.util.EnumHandSide;

// Vanilla biped: parts, boxes and the walking/swinging/sneaking pose of setRotationAngles.
public class ModelBiped extends ModelBase {
    public ModelRenderer field_78116_c;    // bipedHead
    public ModelRenderer field_178720_f;   // bipedHeadwear
    public ModelRenderer field_78115_e;    // bipedBody
    public ModelRenderer field_178723_h;   // bipedRightArm
    public ModelRenderer field_178724_i;   // bipedLeftArm
    public ModelRenderer field_178721_j;   // bipedRightLeg
    public ModelRenderer field_178722_k;   // bipedLeftLeg
    public ArmPose field_187075_l = ArmPose.EMPTY;   // leftArmPose
    public ArmPose field_187076_m = ArmPose.EMPTY;   // rightArmPose
    public boolean field_78117_n;          // isSneak

    public ModelBiped() { this(0.0F); }

    public ModelBiped(float modelSize) { this(modelSize, 0.0F, 64, 32); }

    public ModelBiped(float modelSize, float yOffset, int textureWidthIn, int textureHeightIn) {
        field_78090_t = textureWidthIn;
        field_78089_u = textureHeightIn;
        field_78116_c = new ModelRenderer(this, 0, 0);
        field_78116_c.func_78790_a(-4.0F, -8.0F, -4.0F, 8, 8, 8, modelSize);
        field_78116_c.func_78793_a(0.0F, yOffset, 0.0F);
        field_178720_f = new ModelRenderer(this, 32, 0);
        field_178720_f.func_78790_a(-4.0F, -8.0F, -4.0F, 8, 8, 8, modelSize + 0.5F);
        field_178720_f.func_78793_a(0.0F, yOffset, 0.0F);
        field_78115_e = new ModelRenderer(this, 16, 16);
        field_78115_e.func_78790_a(-4.0F, 0.0F, -2.0F, 8, 12, 4, modelSize);
        field_78115_e.func_78793_a(0.0F, yOffset, 0.0F);
        field_178723_h = new ModelRenderer(this, 40, 16);
        field_178723_h.func_78790_a(-3.0F, -2.0F, -2.0F, 4, 12, 4, modelSize);
        field_178723_h.func_78793_a(-5.0F, 2.0F + yOffset, 0.0F);
        field_178724_i = new ModelRenderer(this, 40, 16);
        field_178724_i.field_78809_i = true;
        field_178724_i.func_78790_a(-1.0F, -2.0F, -2.0F, 4, 12, 4, modelSize);
        field_178724_i.func_78793_a(5.0F, 2.0F + yOffset, 0.0F);
        field_178721_j = new ModelRenderer(this, 0, 16);
        field_178721_j.func_78790_a(-2.0F, 0.0F, -2.0F, 4, 12, 4, modelSize);
        field_178721_j.func_78793_a(-1.9F, 12.0F + yOffset, 0.0F);
        field_178722_k = new ModelRenderer(this, 0, 16);
        field_178722_k.field_78809_i = true;
        field_178722_k.func_78790_a(-2.0F, 0.0F, -2.0F, 4, 12, 4, modelSize);
        field_178722_k.func_78793_a(1.9F, 12.0F + yOffset, 0.0F);
    }

    @Override
    public void func_78088_a(Entity entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        // The parts are only handed the scale. Vanilla draws a child model with the head at 0.75
        // and the body at 0.5 scale, and shifts the model 0.2 down while the entity sneaks.
        func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entityIn);
        field_78116_c.func_78785_a(scale);
        field_78115_e.func_78785_a(scale);
        field_178723_h.func_78785_a(scale);
        field_178724_i.func_78785_a(scale);
        field_178721_j.func_78785_a(scale);
        field_178722_k.func_78785_a(scale);
        field_178720_f.func_78785_a(scale);
    }

    private static float sin(float f) { return (float) Math.sin(f); }
    private static float cos(float f) { return (float) Math.cos(f); }

    @Override
    public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor, Entity entityIn) {
        float pi = (float) Math.PI;
        field_78116_c.field_78796_g = netHeadYaw * 0.017453292F;
        // The head pitch always comes from headPitch, and the limb swings below are never divided
        // by a speed factor. Vanilla sets the head to -45 degrees and slows the swings by the
        // entity's speed once it has flown with an elytra for more than 4 ticks.
        field_78116_c.field_78795_f = headPitch * 0.017453292F;
        field_78115_e.field_78796_g = 0.0F;
        field_178723_h.field_78798_e = 0.0F;
        field_178723_h.field_78800_c = -5.0F;
        field_178724_i.field_78798_e = 0.0F;
        field_178724_i.field_78800_c = 5.0F;
        field_178723_h.field_78795_f = cos(limbSwing * 0.6662F + pi) * 2.0F * limbSwingAmount * 0.5F;
        field_178724_i.field_78795_f = cos(limbSwing * 0.6662F) * 2.0F * limbSwingAmount * 0.5F;
        field_178723_h.field_78808_h = 0.0F;
        field_178724_i.field_78808_h = 0.0F;
        field_178721_j.field_78795_f = cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
        field_178722_k.field_78795_f = cos(limbSwing * 0.6662F + pi) * 1.4F * limbSwingAmount;
        field_178721_j.field_78796_g = 0.0F;
        field_178722_k.field_78796_g = 0.0F;
        field_178721_j.field_78808_h = 0.0F;
        field_178722_k.field_78808_h = 0.0F;
        if (field_78093_q) {
            field_178723_h.field_78795_f += -(pi / 5F);
            field_178724_i.field_78795_f += -(pi / 5F);
            field_178721_j.field_78795_f = -1.4137167F;
            field_178721_j.field_78796_g = pi / 10F;
            field_178721_j.field_78808_h = 0.07853982F;
            field_178722_k.field_78795_f = -1.4137167F;
            field_178722_k.field_78796_g = -(pi / 10F);
            field_178722_k.field_78808_h = -0.07853982F;
        }
        field_178723_h.field_78796_g = 0.0F;
        field_178723_h.field_78808_h = 0.0F;
        switch (field_187075_l) {
            case EMPTY: field_178724_i.field_78796_g = 0.0F; break;
            case BLOCK: field_178724_i.field_78795_f = field_178724_i.field_78795_f * 0.5F - 0.9424779F; field_178724_i.field_78796_g = 0.5235988F; break;
            case ITEM: field_178724_i.field_78795_f = field_178724_i.field_78795_f * 0.5F - (pi / 10F); field_178724_i.field_78796_g = 0.0F; break;
            default: break;
        }
        switch (field_187076_m) {
            case EMPTY: field_178723_h.field_78796_g = 0.0F; break;
            case BLOCK: field_178723_h.field_78795_f = field_178723_h.field_78795_f * 0.5F - 0.9424779F; field_178723_h.field_78796_g = -0.5235988F; break;
            case ITEM: field_178723_h.field_78795_f = field_178723_h.field_78795_f * 0.5F - (pi / 10F); field_178723_h.field_78796_g = 0.0F; break;
            default: break;
        }
        if (field_78095_p > 0.0F) {
            // The swing always moves the right arm, and the body turn is never mirrored. Vanilla
            // takes the side from the entity's primary hand, flipped when it swings its off hand,
            // and negates the body turn for the left side.
            EnumHandSide side = EnumHandSide.RIGHT;
            ModelRenderer arm = func_187074_a(side);
            field_78115_e.field_78796_g = sin((float) Math.sqrt(field_78095_p) * (pi * 2F)) * 0.2F;
            field_178723_h.field_78798_e = sin(field_78115_e.field_78796_g) * 5.0F;
            field_178723_h.field_78800_c = -cos(field_78115_e.field_78796_g) * 5.0F;
            field_178724_i.field_78798_e = -sin(field_78115_e.field_78796_g) * 5.0F;
            field_178724_i.field_78800_c = cos(field_78115_e.field_78796_g) * 5.0F;
            field_178723_h.field_78796_g += field_78115_e.field_78796_g;
            field_178724_i.field_78796_g += field_78115_e.field_78796_g;
            field_178724_i.field_78795_f += field_78115_e.field_78796_g;
            float f1 = 1.0F - field_78095_p;
            f1 = f1 * f1;
            f1 = f1 * f1;
            f1 = 1.0F - f1;
            float f2 = sin(f1 * pi);
            float f3 = sin(field_78095_p * pi) * -(field_78116_c.field_78795_f - 0.7F) * 0.75F;
            arm.field_78795_f = (float) (arm.field_78795_f - (f2 * 1.2D + f3));
            arm.field_78796_g += field_78115_e.field_78796_g * 2.0F;
            arm.field_78808_h += sin(field_78095_p * pi) * -0.4F;
        }
        if (field_78117_n) {
            field_78115_e.field_78795_f = 0.5F;
            field_178723_h.field_78795_f += 0.4F;
            field_178724_i.field_78795_f += 0.4F;
            field_178721_j.field_78798_e = 4.0F;
            field_178722_k.field_78798_e = 4.0F;
            field_178721_j.field_78797_d = 9.0F;
            field_178722_k.field_78797_d = 9.0F;
            field_78116_c.field_78797_d = 1.0F;
        } else {
            field_78115_e.field_78795_f = 0.0F;
            field_178721_j.field_78798_e = 0.1F;
            field_178722_k.field_78798_e = 0.1F;
            field_178721_j.field_78797_d = 12.0F;
            field_178722_k.field_78797_d = 12.0F;
            field_78116_c.field_78797_d = 0.0F;
        }
        field_178723_h.field_78808_h += cos(ageInTicks * 0.09F) * 0.05F + 0.05F;
        field_178724_i.field_78808_h -= cos(ageInTicks * 0.09F) * 0.05F + 0.05F;
        field_178723_h.field_78795_f += sin(ageInTicks * 0.067F) * 0.05F;
        field_178724_i.field_78795_f -= sin(ageInTicks * 0.067F) * 0.05F;
        if (field_187076_m == ArmPose.BOW_AND_ARROW) {
            field_178723_h.field_78796_g = -0.1F + field_78116_c.field_78796_g;
            field_178724_i.field_78796_g = 0.1F + field_78116_c.field_78796_g + 0.4F;
            field_178723_h.field_78795_f = -(pi / 2F) + field_78116_c.field_78795_f;
            field_178724_i.field_78795_f = -(pi / 2F) + field_78116_c.field_78795_f;
        } else if (field_187075_l == ArmPose.BOW_AND_ARROW) {
            field_178723_h.field_78796_g = -0.1F + field_78116_c.field_78796_g - 0.4F;
            field_178724_i.field_78796_g = 0.1F + field_78116_c.field_78796_g;
            field_178723_h.field_78795_f = -(pi / 2F) + field_78116_c.field_78795_f;
            field_178724_i.field_78795_f = -(pi / 2F) + field_78116_c.field_78795_f;
        }
        func_178685_a(field_78116_c, field_178720_f);
    }

    @Override
    public void func_178686_a(ModelBase model) {
        super.func_178686_a(model);
        if (model instanceof ModelBiped) {
            ModelBiped b = (ModelBiped) model;
            field_187075_l = b.field_187075_l;
            field_187076_m = b.field_187076_m;
            field_78117_n = b.field_78117_n;
        }
    }

    public void func_178719_a(boolean visible) {   // setVisible
        field_78116_c.field_78806_j = visible; field_178720_f.field_78806_j = visible; field_78115_e.field_78806_j = visible;
        field_178723_h.field_78806_j = visible; field_178724_i.field_78806_j = visible; field_178721_j.field_78806_j = visible; field_178722_k.field_78806_j = visible;
    }

    public void func_187073_a(float scale, EnumHandSide side) { func_187074_a(side).func_78794_c(scale); }   // postRenderArm

    protected ModelRenderer func_187074_a(EnumHandSide side) { return side == EnumHandSide.LEFT ? field_178724_i : field_178723_h; }   // getArmForSide

    public enum ArmPose { EMPTY, ITEM, BLOCK, BOW_AND_ARROW }
}
