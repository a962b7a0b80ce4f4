// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.model;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;

// A model part: its boxes, children, rotation point, angles and offsets are kept; render calls draw nothing.
public class ModelRenderer {
    public float field_78801_a = 64.0F;   // textureWidth
    public float field_78799_b = 32.0F;   // textureHeight
    private int field_78803_o, field_78813_p;   // textureOffsetX, textureOffsetY
    public float field_78800_c, field_78797_d, field_78798_e;   // rotationPointX/Y/Z
    public float field_78795_f, field_78796_g, field_78808_h;   // rotateAngleX/Y/Z
    public boolean field_78809_i;           // mirror
    public boolean field_78806_j = true;    // showModel
    public boolean field_78807_k;           // isHidden
    public List<ModelBox> field_78804_l = new ArrayList<>();         // cubeList
    @Nullable public List<ModelRenderer> field_78805_m;              // childModels
    public final String field_78802_n;                                // boxName
    private final ModelBase field_78810_s;                            // baseModel
    public float field_82906_o, field_82908_p, field_82907_q;         // offsetX/Y/Z
    public int renderCount;   // times render was asked for (nothing draws)

    public ModelRenderer(ModelBase model, String boxNameIn) {
        this.field_78810_s = model;
        model.field_78092_r.add(this);
        this.field_78802_n = boxNameIn;
        func_78787_b(model.field_78090_t, model.field_78089_u);
    }

    public ModelRenderer(ModelBase model) { this(model, (String) null); }

    public ModelRenderer(ModelBase model, int texOffX, int texOffY) {
        this(model);
        func_78784_a(texOffX, texOffY);
    }

    public void func_78792_a(ModelRenderer renderer) {   // addChild
        if (field_78805_m == null) field_78805_m = new ArrayList<>();
        field_78805_m.add(renderer);
    }

    public ModelRenderer func_78784_a(int x, int y) { field_78803_o = x; field_78813_p = y; return this; }   // setTextureOffset

    public ModelRenderer func_78786_a(String partName, float offX, float offY, float offZ, int width, int height, int depth) {   // addBox (named)
        partName = field_78802_n + "." + partName;
        TextureOffset t = field_78810_s.func_78084_a(partName);
        func_78784_a(t.field_78783_a, t.field_78782_b);
        field_78804_l.add(new ModelBox(this, field_78803_o, field_78813_p, offX, offY, offZ, width, height, depth, 0.0F).func_78244_a(partName));
        return this;
    }

    public ModelRenderer func_78789_a(float offX, float offY, float offZ, int width, int height, int depth) {   // addBox
        field_78804_l.add(new ModelBox(this, field_78803_o, field_78813_p, offX, offY, offZ, width, height, depth, 0.0F));
        return this;
    }

    public ModelRenderer func_178769_a(float offX, float offY, float offZ, int width, int height, int depth, boolean mirrored) {   // addBox (mirrored)
        field_78804_l.add(new ModelBox(this, field_78803_o, field_78813_p, offX, offY, offZ, width, height, depth, 0.0F, mirrored));
        return this;
    }

    public void func_78790_a(float offX, float offY, float offZ, int width, int height, int depth, float scaleFactor) {   // addBox (grown)
        field_78804_l.add(new ModelBox(this, field_78803_o, field_78813_p, offX, offY, offZ, width, height, depth, scaleFactor));
    }

    public void func_78793_a(float rotationPointXIn, float rotationPointYIn, float rotationPointZIn) {   // setRotationPoint
        field_78800_c = rotationPointXIn; field_78797_d = rotationPointYIn; field_78798_e = rotationPointZIn;
    }

    public void func_78785_a(float scale) {   // render: shown parts (and their children) would draw
        if (field_78807_k || !field_78806_j) return;
        // Only counts here; vanilla would compile and draw this part's boxes before passing the
        // call to its children.
        ++renderCount;
        if (field_78805_m != null) for (ModelRenderer c : field_78805_m) c.func_78785_a(scale);
    }

    /**
     * Only counts a shown part; vanilla would draw its boxes rotated, without its children.
     */
    public void func_78791_b(float scale) { if (!field_78807_k && field_78806_j) ++renderCount; }   // renderWithRotation
    public void func_78794_c(float scale) {}   // postRender: would apply this part's transform to the GL stack

    public ModelRenderer func_78787_b(int textureWidthIn, int textureHeightIn) {   // setTextureSize
        field_78801_a = textureWidthIn; field_78799_b = textureHeightIn;
        return this;
    }
}
