// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.renderer.block.model;

import javax.vecmath.Vector3f;

public class ItemTransformVec3f {
    public static final ItemTransformVec3f field_178366_a = new ItemTransformVec3f(new Vector3f(), new Vector3f(), new Vector3f(1.0F, 1.0F, 1.0F));   // DEFAULT
    public final Vector3f field_178364_b;   // rotation (degrees)
    public final Vector3f field_178365_c;   // translation
    public final Vector3f field_178363_d;   // scale

    public ItemTransformVec3f(Vector3f rotation, Vector3f translation, Vector3f scale) {
        this.field_178364_b = new Vector3f(rotation); this.field_178365_c = new Vector3f(translation); this.field_178363_d = new Vector3f(scale);
    }

    @Override
    public boolean equals(Object o) {
        // Here equals accepts subclasses and gives false for null, unlike vanilla, which compares
        // exact classes and so throws on null.
        if (!(o instanceof ItemTransformVec3f)) return false;
        ItemTransformVec3f t = (ItemTransformVec3f) o;
        return field_178364_b.equals(t.field_178364_b) && field_178363_d.equals(t.field_178363_d) && field_178365_c.equals(t.field_178365_c);
    }

    @Override
    public int hashCode() { return 31 * (31 * field_178364_b.hashCode() + field_178365_c.hashCode()) + field_178363_d.hashCode(); }
}
