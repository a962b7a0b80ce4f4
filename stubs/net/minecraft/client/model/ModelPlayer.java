// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.model;

import net.minecraft.entity.Entity;
import net.minecraft.util.EnumHandSide;

public class ModelPlayer extends ModelBiped {
    public ModelRenderer field_178734_a;   // bipedLeftArmwear
    public ModelRenderer field_178732_b;   // bipedRightArmwear
    public ModelRenderer field_178733_c;   // bipedLeftLegwear
    public ModelRenderer field_178731_d;   // bipedRightLegwear
    public ModelRenderer field_178730_v;   // bipedBodyWear
    private final ModelRenderer field_178729_w;   // bipedCape
    private final ModelRenderer field_178736_x;   // bipedDeadmau5Head
    private final boolean field_178735_y;         // smallArms

    public ModelPlayer(float modelSize, boolean smallArmsIn) {
        super(modelSize, 0.0F, 64, 64);
        field_178735_y = smallArmsIn;
        field_178736_x = new ModelRenderer(this, 24, 0);
        field_178736_x.func_78790_a(-3.0F, -6.0F, -1.0F, 6, 6, 1, modelSize);
        field_178729_w = new ModelRenderer(this, 0, 0);
        field_178729_w.func_78787_b(64, 32);
        field_178729_w.func_78790_a(-5.0F, 0.0F, -1.0F, 10, 16, 1, modelSize);
        if (smallArmsIn) {
            field_178724_i = new ModelRenderer(this, 32, 48);
            field_178724_i.func_78790_a(-1.0F, -2.0F, -2.0F, 3, 12, 4, modelSize);
            field_178724_i.func_78793_a(5.0F, 2.5F, 0.0F);
            field_178723_h = new ModelRenderer(this, 40, 16);
            field_178723_h.func_78790_a(-2.0F, -2.0F, -2.0F, 3, 12, 4, modelSize);
            field_178723_h.func_78793_a(-5.0F, 2.5F, 0.0F);
            field_178734_a = new ModelRenderer(this, 48, 48);
            field_178734_a.func_78790_a(-1.0F, -2.0F, -2.0F, 3, 12, 4, modelSize + 0.25F);
            field_178734_a.func_78793_a(5.0F, 2.5F, 0.0F);
            field_178732_b = new ModelRenderer(this, 40, 32);
            field_178732_b.func_78790_a(-2.0F, -2.0F, -2.0F, 3, 12, 4, modelSize + 0.25F);
            field_178732_b.func_78793_a(-5.0F, 2.5F, 10.0F);
        } else {
            field_178724_i = new ModelRenderer(this, 32, 48);
            field_178724_i.func_78790_a(-1.0F, -2.0F, -2.0F, 4, 12, 4, modelSize);
            field_178724_i.func_78793_a(5.0F, 2.0F, 0.0F);
            field_178734_a = new ModelRenderer(this, 48, 48);
            field_178734_a.func_78790_a(-1.0F, -2.0F, -2.0F, 4, 12, 4, modelSize + 0.25F);
            field_178734_a.func_78793_a(5.0F, 2.0F, 0.0F);
            field_178732_b = new ModelRenderer(this, 40, 32);
            field_178732_b.func_78790_a(-3.0F, -2.0F, -2.0F, 4, 12, 4, modelSize + 0.25F);
            field_178732_b.func_78793_a(-5.0F, 2.0F, 10.0F);
        }
        field_178722_k = new ModelRenderer(this, 16, 48);
        field_178722_k.func_78790_a(-2.0F, 0.0F, -2.0F, 4, 12, 4, modelSize);
        field_178722_k.func_78793_a(1.9F, 12.0F, 0.0F);
        field_178733_c = new ModelRenderer(this, 0, 48);
        field_178733_c.func_78790_a(-2.0F, 0.0F, -2.0F, 4, 12, 4, modelSize + 0.25F);
        field_178733_c.func_78793_a(1.9F, 12.0F, 0.0F);
        field_178731_d = new ModelRenderer(this, 0, 32);
        field_178731_d.func_78790_a(-2.0F, 0.0F, -2.0F, 4, 12, 4, modelSize + 0.25F);
        field_178731_d.func_78793_a(-1.9F, 12.0F, 0.0F);
        field_178730_v = new ModelRenderer(this, 16, 32);
        field_178730_v.func_78790_a(-4.0F, 0.0F, -2.0F, 8, 12, 4, modelSize + 0.25F);
        field_178730_v.func_78793_a(0.0F, 0.0F, 0.0F);
    }

    @Override
    public void func_78088_a(Entity entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        super.func_78088_a(entityIn, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
        // The wear layers get no GL transform in this stub, unlike Minecraft, which halves them
        // for a child model and moves them 0.2 along y for a sneaking entity.
        field_178733_c.func_78785_a(scale);
        field_178731_d.func_78785_a(scale);
        field_178734_a.func_78785_a(scale);
        field_178732_b.func_78785_a(scale);
        field_178730_v.func_78785_a(scale);
    }

    /**
     * The copied head angles and rotation point are left as they are in this stub, unlike
     * Minecraft, which then sets the extra head's rotation point x and y to 0.
     */
    public void func_178727_b(float scale) { func_178685_a(field_78116_c, field_178736_x); field_178736_x.func_78785_a(scale); }   // renderDeadmau5Head
    public void func_178728_c(float scale) { field_178729_w.func_78785_a(scale); }                                                 // renderCape

    @Override
    public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor, Entity entityIn) {
        super.func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scaleFactor, entityIn);
        func_178685_a(field_178722_k, field_178733_c);
        func_178685_a(field_178721_j, field_178731_d);
        func_178685_a(field_178724_i, field_178734_a);
        func_178685_a(field_178723_h, field_178732_b);
        func_178685_a(field_78115_e, field_178730_v);
        field_178729_w.field_78797_d = field_78117_n ? 2.0F : 0.0F;
    }

    public void func_178725_a() { field_178723_h.func_78785_a(0.0625F); field_178732_b.func_78785_a(0.0625F); }   // renderRightArm
    public void func_178726_b() { field_178724_i.func_78785_a(0.0625F); field_178734_a.func_78785_a(0.0625F); }   // renderLeftArm

    @Override
    public void func_178719_a(boolean visible) {
        super.func_178719_a(visible);
        field_178734_a.field_78806_j = visible; field_178732_b.field_78806_j = visible; field_178733_c.field_78806_j = visible;
        field_178731_d.field_78806_j = visible; field_178730_v.field_78806_j = visible; field_178729_w.field_78806_j = visible; field_178736_x.field_78806_j = visible;
    }

    @Override
    public void func_187073_a(float scale, EnumHandSide side) {
        ModelRenderer arm = func_187074_a(side);
        if (field_178735_y) {
            float f = 0.5F * (side == EnumHandSide.RIGHT ? 1 : -1);
            arm.field_78800_c += f;
            arm.func_78794_c(scale);
            arm.field_78800_c -= f;
        } else {
            arm.func_78794_c(scale);
        }
    }
}
