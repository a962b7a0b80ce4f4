// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.model;

import net.minecraft.entity.Entity;

public class ModelBook extends ModelBase {
    public ModelRenderer field_78102_a = new ModelRenderer(this).func_78784_a(0, 0).func_78789_a(-6.0F, -5.0F, 0.0F, 6, 10, 0);     // coverRight
    public ModelRenderer field_78100_b = new ModelRenderer(this).func_78784_a(16, 0).func_78789_a(0.0F, -5.0F, 0.0F, 6, 10, 0);     // coverLeft
    public ModelRenderer field_78101_c = new ModelRenderer(this).func_78784_a(0, 10).func_78789_a(0.0F, -4.0F, -0.99F, 5, 8, 1);    // pagesRight
    public ModelRenderer field_78098_d = new ModelRenderer(this).func_78784_a(12, 10).func_78789_a(0.0F, -4.0F, -0.01F, 5, 8, 1);   // pagesLeft
    public ModelRenderer field_78099_e = new ModelRenderer(this).func_78784_a(24, 10).func_78789_a(0.0F, -4.0F, 0.0F, 5, 8, 0);     // flippingPageRight
    public ModelRenderer field_78096_f = new ModelRenderer(this).func_78784_a(24, 10).func_78789_a(0.0F, -4.0F, 0.0F, 5, 8, 0);     // flippingPageLeft
    public ModelRenderer field_78097_g = new ModelRenderer(this).func_78784_a(12, 0).func_78789_a(-1.0F, -5.0F, 0.0F, 2, 10, 0);    // bookSpine

    public ModelBook() {
        field_78102_a.func_78793_a(0.0F, 0.0F, -1.0F);
        field_78100_b.func_78793_a(0.0F, 0.0F, 1.0F);
        field_78097_g.field_78796_g = (float) Math.PI / 2F;
    }

    @Override
    public void func_78088_a(Entity entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entityIn);
        field_78102_a.func_78785_a(scale);
        field_78100_b.func_78785_a(scale);
        field_78097_g.func_78785_a(scale);
        field_78101_c.func_78785_a(scale);
        field_78098_d.func_78785_a(scale);
        field_78099_e.func_78785_a(scale);
        field_78096_f.func_78785_a(scale);
    }

    // The book's pose: limbSwing = time, limbSwingAmount/ageInTicks = the two page flips, netHeadYaw = how far it is open.
    @Override
    public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor, Entity entityIn) {
        // Math.sin gives the exact sine in this stub, where Minecraft's book model uses
        // MathHelper.sin, a table lookup, so these angles can differ slightly.
        float f = ((float) Math.sin(limbSwing * 0.02F) * 0.1F + 1.25F) * netHeadYaw;
        field_78102_a.field_78796_g = (float) Math.PI + f;
        field_78100_b.field_78796_g = -f;
        field_78101_c.field_78796_g = f;
        field_78098_d.field_78796_g = -f;
        field_78099_e.field_78796_g = f - f * 2.0F * limbSwingAmount;
        field_78096_f.field_78796_g = f - f * 2.0F * ageInTicks;
        field_78101_c.field_78800_c = (float) Math.sin(f);
        field_78098_d.field_78800_c = (float) Math.sin(f);
        field_78099_e.field_78800_c = (float) Math.sin(f);
        field_78096_f.field_78800_c = (float) Math.sin(f);
    }
}
