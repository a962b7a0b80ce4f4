// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.vertex.VertexFormat;

// Keeps the draw mode, format and the vertices begun/ended; nothing is uploaded to GL.
public class BufferBuilder {
    private boolean isDrawing;
    private int drawMode;
    private VertexFormat vertexFormat;
    private int vertexCount;
    private double xOffset, yOffset, zOffset;

    public BufferBuilder(int bufferSize) {}

    public void func_181668_a(int mode, VertexFormat format) {       // begin
        if (isDrawing) throw new IllegalStateException("Already building!");
        isDrawing = true; drawMode = mode; vertexFormat = format; vertexCount = 0;
    }

    public void func_178977_d() {                                   // finishDrawing (reset)
        isDrawing = false;
    }

    public BufferBuilder func_181662_b(double x, double y, double z) { return this; }     // pos
    public BufferBuilder func_187315_a(double u, double v) { return this; }               // tex
    public BufferBuilder func_181663_c(float x, float y, float z) { return this; }        // normal
    public BufferBuilder func_181666_a(float r, float g, float b, float a) { return this; } // color
    public BufferBuilder func_181669_b(int r, int g, int b, int a) { return this; }       // color
    public BufferBuilder func_187314_a(int u, int v) { return this; }                     // lightmap
    public void func_181675_d() { ++vertexCount; }                                          // endVertex
    public void func_178969_c(double x, double y, double z) { xOffset = x; yOffset = y; zOffset = z; } // setTranslation

    public int func_178989_h() { return vertexCount; }             // getVertexCount
    public int func_178979_i() { return drawMode; }                // getDrawMode
    public VertexFormat func_178973_g() { return vertexFormat; }   // getVertexFormat
    public boolean isDrawing() { return isDrawing; }
}
