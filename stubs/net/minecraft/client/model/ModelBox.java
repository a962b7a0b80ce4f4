// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.model;

// A box of a model part: its corners (grown by delta; x swapped when mirrored) and texture offset are kept.
public class ModelBox {
    public final float field_78252_a, field_78250_b, field_78251_c;   // posX1, posY1, posZ1
    public final float field_78248_d, field_78249_e, field_78246_f;   // posX2, posY2, posZ2
    public final int texU, texV, dx, dy, dz;
    public final float delta;
    public final boolean mirror;
    public String field_78247_g;   // boxName

    public ModelBox(ModelRenderer renderer, int texU, int texV, float x, float y, float z, int dx, int dy, int dz, float delta) {
        this(renderer, texU, texV, x, y, z, dx, dy, dz, delta, renderer.field_78809_i);
    }

    public ModelBox(ModelRenderer renderer, int texU, int texV, float x, float y, float z, int dx, int dy, int dz, float delta, boolean mirror) {
        this.texU = texU; this.texV = texV; this.dx = dx; this.dy = dy; this.dz = dz; this.delta = delta; this.mirror = mirror;
        float x1 = x - delta, y1 = y - delta, z1 = z - delta;
        float x2 = x + dx + delta, y2 = y + dy + delta, z2 = z + dz + delta;
        if (mirror) { float t = x2; x2 = x1; x1 = t; }
        field_78252_a = x1; field_78250_b = y1; field_78251_c = z1;
        field_78248_d = x2; field_78249_e = y2; field_78246_f = z2;
    }

    public ModelBox func_78244_a(String nameIn) { field_78247_g = nameIn; return this; }   // setBoxName
}
