// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.renderer.block.model;

public class ItemCameraTransforms {
    public static final ItemCameraTransforms field_178357_a = new ItemCameraTransforms();   // DEFAULT
    public final ItemTransformVec3f field_188036_k, field_188037_l, field_188038_m, field_188039_n;   // third/first person left/right
    public final ItemTransformVec3f field_178353_d, field_178354_e, field_181699_o, field_181700_p;   // head, gui, ground, fixed

    private ItemCameraTransforms() {
        this(ItemTransformVec3f.field_178366_a, ItemTransformVec3f.field_178366_a, ItemTransformVec3f.field_178366_a, ItemTransformVec3f.field_178366_a,
             ItemTransformVec3f.field_178366_a, ItemTransformVec3f.field_178366_a, ItemTransformVec3f.field_178366_a, ItemTransformVec3f.field_178366_a);
    }

    public ItemCameraTransforms(ItemCameraTransforms t) {
        this(t.field_188036_k, t.field_188037_l, t.field_188038_m, t.field_188039_n, t.field_178353_d, t.field_178354_e, t.field_181699_o, t.field_181700_p);
    }

    public ItemCameraTransforms(ItemTransformVec3f thirdLeft, ItemTransformVec3f thirdRight, ItemTransformVec3f firstLeft, ItemTransformVec3f firstRight,
                                ItemTransformVec3f head, ItemTransformVec3f gui, ItemTransformVec3f ground, ItemTransformVec3f fixed) {
        field_188036_k = thirdLeft; field_188037_l = thirdRight; field_188038_m = firstLeft; field_188039_n = firstRight;
        field_178353_d = head; field_178354_e = gui; field_181699_o = ground; field_181700_p = fixed;
    }

    public ItemTransformVec3f func_181688_b(TransformType type) {   // getTransform
        switch (type) {
            case THIRD_PERSON_LEFT_HAND: return field_188036_k;
            case THIRD_PERSON_RIGHT_HAND: return field_188037_l;
            case FIRST_PERSON_LEFT_HAND: return field_188038_m;
            case FIRST_PERSON_RIGHT_HAND: return field_188039_n;
            case HEAD: return field_178353_d;
            case GUI: return field_178354_e;
            case GROUND: return field_181699_o;
            case FIXED: return field_181700_p;
            default: return ItemTransformVec3f.field_178366_a;
        }
    }

    public boolean func_181687_c(TransformType type) { return func_181688_b(type) != ItemTransformVec3f.field_178366_a; }   // hasCustomTransform

    public enum TransformType {
        NONE, THIRD_PERSON_LEFT_HAND, THIRD_PERSON_RIGHT_HAND, FIRST_PERSON_LEFT_HAND, FIRST_PERSON_RIGHT_HAND, HEAD, GUI, GROUND, FIXED
    }
}
