// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.client.model.pipeline;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.vertex.VertexFormat;
import net.minecraft.client.renderer.vertex.VertexFormatElement;
import net.minecraft.util.EnumFacing;

// A quad kept as floats [vertex][element][component]; the packed int data is made from them as Forge's LightUtil.pack does.
public class UnpackedBakedQuad extends BakedQuad {
    protected final float[][][] unpackedData;

    public UnpackedBakedQuad(float[][][] unpackedData, int tint, EnumFacing orientation, TextureAtlasSprite texture, boolean applyDiffuseLighting, VertexFormat format) {
        // Packs once, here, into the parent's vertex data, so later writes to the array from
        // getUnpackedData never reach the packed ints; Forge's class packs lazily on the first
        // getVertexData call, so writes made before that call do show there.
        super(pack(unpackedData, format), tint, orientation, texture, applyDiffuseLighting, format);
        this.unpackedData = unpackedData;
    }

    public float[][][] getUnpackedData() { return unpackedData; }

    /**
     * Forge keeps this packing in LightUtil.pack and gives this class no static pack method.
     */
    public static int[] pack(float[][][] data, VertexFormat format) {
        int size = format.func_181719_f();
        int[] out = new int[size * 4];
        for (int v = 0; v < 4; v++) {
            for (int e = 0; e < format.func_177345_h(); e++) packElement(data[v][e], format, e, out, v * size);
        }
        return out;
    }

    private static void packElement(float[] from, VertexFormat format, int e, int[] to, int base) {
        VertexFormatElement el = format.func_177348_c(e);
        int offset = format.func_181720_d(e);
        int typeSize = el.func_177367_b().func_177395_a();
        for (int i = 0; i < el.func_177370_d(); i++) {
            float f = i < from.length ? from[i] : 0;
            int pos = offset + i * typeSize;
            int index = base + (pos >> 2);
            int shift = (pos & 3) * 8;
            int bits;
            switch (el.func_177367_b()) {
                case FLOAT: to[index] = Float.floatToRawIntBits(f); continue;
                case UBYTE: case BYTE: bits = Math.round(f * (el.func_177367_b() == VertexFormatElement.EnumType.UBYTE ? 255 : 127)) & 0xFF; break;
                case USHORT: case SHORT: bits = Math.round(f * (el.func_177367_b() == VertexFormatElement.EnumType.USHORT ? 65535 : 32767)) & 0xFFFF; break;
                default: to[index] = Math.round(f); continue;
            }
            to[index] &= ~((typeSize == 1 ? 0xFF : 0xFFFF) << shift);
            to[index] |= bits << shift;
        }
    }

    public static class Builder {
        private final VertexFormat format;
        private final float[][][] unpackedData;
        private int tint = -1;
        private EnumFacing orientation;
        private TextureAtlasSprite texture;
        private boolean applyDiffuseLighting = true;
        private int vertices = 0;
        private int elements = 0;
        private boolean full = false;

        public Builder(VertexFormat format) {
            this.format = format;
            this.unpackedData = new float[4][format.func_177345_h()][4];
        }

        public VertexFormat getVertexFormat() { return format; }
        public void setQuadTint(int tint) { this.tint = tint; }
        public void setQuadOrientation(EnumFacing orientation) { this.orientation = orientation; }
        public void setTexture(TextureAtlasSprite texture) { this.texture = texture; }
        public void setApplyDiffuseLighting(boolean diffuse) { this.applyDiffuseLighting = diffuse; }

        public void put(int element, float... data) {
            for (int i = 0; i < 4; i++) unpackedData[vertices][element][i] = i < data.length ? data[i] : 0;
            elements++;
            if (elements == format.func_177345_h()) { vertices++; elements = 0; }
            if (vertices == 4) full = true;
        }

        public UnpackedBakedQuad build() {
            if (!full) throw new IllegalStateException("not enough data");
            return new UnpackedBakedQuad(unpackedData, tint, orientation, texture, applyDiffuseLighting, format);
        }
    }
}
