// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public abstract class ModelBase {
    public float field_78095_p;            // swingProgress
    public boolean field_78093_q;          // isRiding
    public boolean field_78091_s = true;   // isChild
    public List<ModelRenderer> field_78092_r = new ArrayList<>();   // boxList
    private final Map<String, TextureOffset> field_78094_a = new HashMap<>();   // modelTextureMap
    public int field_78090_t = 64;   // textureWidth
    public int field_78089_u = 32;   // textureHeight

    public void func_78088_a(Entity entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {}   // render
    public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor, Entity entityIn) {}   // setRotationAngles
    public void func_78086_a(EntityLivingBase entitylivingbaseIn, float limbSwing, float limbSwingAmount, float partialTickTime) {}   // setLivingAnimations

    public ModelRenderer func_85181_a(Random rand) { return field_78092_r.get(rand.nextInt(field_78092_r.size())); }   // getRandomModelBox

    protected void func_78085_a(String partName, int x, int y) { field_78094_a.put(partName, new TextureOffset(x, y)); }   // setTextureOffset
    public TextureOffset func_78084_a(String partName) { return field_78094_a.get(partName); }                          // getTextureOffset

    public static void func_178685_a(ModelRenderer source, ModelRenderer dest) {   // copyModelAngles
        dest.field_78795_f = source.field_78795_f; dest.field_78796_g = source.field_78796_g; dest.field_78808_h = source.field_78808_h;
        dest.field_78800_c = source.field_78800_c; dest.field_78797_d = source.field_78797_d; dest.field_78798_e = source.field_78798_e;
    }

    public void func_178686_a(ModelBase model) {   // setModelAttributes
        field_78095_p = model.field_78095_p; field_78093_q = model.field_78093_q; field_78091_s = model.field_78091_s;
    }
}
