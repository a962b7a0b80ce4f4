// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.renderer;

public class Tessellator {
    private static final Tessellator INSTANCE = new Tessellator(2097152);
    private final BufferBuilder buffer;

    public Tessellator(int bufferSize) { this.buffer = new BufferBuilder(bufferSize); }

    public static Tessellator func_178181_a() { return INSTANCE; }   // getInstance

    public BufferBuilder func_178180_c() { return buffer; }          // getBuffer

    // draw: nothing renders; the buffer is finished and reset.
    public void func_78381_a() { buffer.func_178977_d(); }
}
