// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.renderer.vertex;

import java.util.ArrayList;
import java.util.List;

public class VertexFormat {
    private final List<VertexFormatElement> elements = new ArrayList<>();
    private final List<Integer> offsets = new ArrayList<>();
    private int vertexSize;
    private int colorElementOffset = -1, normalElementOffset = -1;

    public VertexFormat() {}

    public VertexFormat(VertexFormat other) {
        this();
        for (VertexFormatElement e : other.elements) func_181721_a(e);
    }

    /**
     * Unlike vanilla, which ignores a second position element with a warning, this stub always
     * adds it.
     */
    public VertexFormat func_181721_a(VertexFormatElement element) {  // addElement
        offsets.add(vertexSize);
        if (element.func_177375_c() == VertexFormatElement.EnumUsage.NORMAL) normalElementOffset = vertexSize;
        if (element.func_177375_c() == VertexFormatElement.EnumUsage.COLOR) colorElementOffset = vertexSize;
        elements.add(element);
        vertexSize += element.func_177368_f();
        return this;
    }

    public int func_177345_h() { return elements.size(); }                         // getElementCount
    public VertexFormatElement func_177348_c(int index) { return elements.get(index); } // getElement
    public List<VertexFormatElement> func_177343_g() { return elements; }          // getElements
    public int func_177338_f() { return vertexSize; }                              // getNextOffset (vertex size in bytes)
    public int func_181719_f() { return vertexSize / 4; }                          // getIntegerSize
    public int func_181720_d(int index) { return offsets.get(index); }             // getOffset
    public boolean func_177350_b() { return normalElementOffset >= 0; }            // hasNormal
    public boolean func_177346_d() { return colorElementOffset >= 0; }             // hasColor
    public int getSize() { return vertexSize; }

    @Override
    public boolean equals(Object o) {
        // Compares only the elements' strings, which omit each element's index; vanilla also
        // compares index, offsets and size.
        return o instanceof VertexFormat && ((VertexFormat) o).elements.toString().equals(elements.toString());
    }

    @Override
    public int hashCode() { return elements.toString().hashCode(); }
}
