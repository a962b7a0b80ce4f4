// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.renderer.texture;

import java.util.concurrent.atomic.AtomicInteger;

// No GL here: texture ids are handed out by a counter.
public abstract class AbstractTexture implements ITextureObject {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    protected int field_110553_a = -1;   // glTextureId
    protected boolean field_174940_b, field_174941_c, field_174938_d, field_174939_e;   // blur, mipmap, blurLast, mipmapLast

    public void func_174937_a(boolean blur, boolean mipmap) { field_174940_b = blur; field_174941_c = mipmap; }  // setBlurMipmapDirect

    public void func_174936_b(boolean blur, boolean mipmap) {
        field_174938_d = field_174940_b; field_174939_e = field_174941_c;
        func_174937_a(blur, mipmap);
    }

    public void func_174935_a() { func_174937_a(field_174938_d, field_174939_e); }

    public int func_110552_b() {
        if (field_110553_a == -1) field_110553_a = NEXT_ID.getAndIncrement();
        return field_110553_a;
    }

    /**
     * Only forgets the id; vanilla also deletes the GL texture.
     */
    public void func_147631_c() { field_110553_a = -1; }   // deleteGlTexture
}
