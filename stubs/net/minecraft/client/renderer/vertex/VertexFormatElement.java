// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.renderer.vertex;

public class VertexFormatElement {
    private final EnumType type;
    private final EnumUsage usage;
    private final int index;
    private final int elementCount;

    public VertexFormatElement(int indexIn, EnumType typeIn, EnumUsage usageIn, int count) {
        // Any usage is kept as given; vanilla forces the usage to UV, with a warning, when a
        // non-UV element has a nonzero index.
        this.index = indexIn; this.type = typeIn; this.usage = usageIn; this.elementCount = count;
    }

    public final EnumType func_177367_b() { return type; }          // getType
    public final EnumUsage func_177375_c() { return usage; }        // getUsage
    public final int func_177370_d() { return elementCount; }       // getElementCount
    public final int func_177369_e() { return index; }              // getIndex
    public final int func_177368_f() { return type.func_177395_a() * elementCount; } // getSize
    public final boolean func_177374_g() { return usage == EnumUsage.POSITION; }    // isPositionElement

    @Override
    public String toString() { return elementCount + "," + usage + "," + type; }

    public enum EnumType {
        FLOAT(4, "Float", 5126), UBYTE(1, "Unsigned Byte", 5121), BYTE(1, "Byte", 5120), USHORT(2, "Unsigned Short", 5123),
        SHORT(2, "Short", 5122), UINT(4, "Unsigned Int", 5125), INT(4, "Int", 5124);
        private final int size;
        private final String displayName;
        private final int glConstant;
        EnumType(int size, String displayName, int glConstant) { this.size = size; this.displayName = displayName; this.glConstant = glConstant; }
        public int func_177395_a() { return size; }          // getSize
        public String func_177396_b() { return displayName; } // getDisplayName
        public int func_177397_c() { return glConstant; }    // getGlConstant
    }

    public enum EnumUsage {
        POSITION("Position"), NORMAL("Normal"), COLOR("Vertex Color"), UV("UV"), MATRIX("Bone Matrix"),
        BLEND_WEIGHT("Blend Weight"), PADDING("Padding"), GENERIC("Generic");
        private final String displayName;
        EnumUsage(String displayName) { this.displayName = displayName; }
        public String func_177384_a() { return displayName; } // getDisplayName
    }
}
