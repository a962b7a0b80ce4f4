// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.client.renderer.vertex.VertexFormat;
import net.minecraft.util.EnumFacing;

public class BakedQuad {
    protected final int[] field_178215_a;        // vertexData
    protected final int field_178213_b;          // tintIndex
    protected final EnumFacing field_178214_c;   // face
    protected final TextureAtlasSprite field_187509_d;   // sprite
    protected final VertexFormat format;
    protected final boolean applyDiffuseLighting;

    public BakedQuad(int[] vertexDataIn, int tintIndexIn, EnumFacing faceIn, TextureAtlasSprite spriteIn) {
        this(vertexDataIn, tintIndexIn, faceIn, spriteIn, true, DefaultVertexFormats.field_176599_b);
    }

    public BakedQuad(int[] vertexDataIn, int tintIndexIn, EnumFacing faceIn, TextureAtlasSprite spriteIn, boolean applyDiffuseLighting, VertexFormat format) {
        this.field_178215_a = vertexDataIn; this.field_178213_b = tintIndexIn; this.field_178214_c = faceIn;
        this.field_187509_d = spriteIn; this.applyDiffuseLighting = applyDiffuseLighting; this.format = format;
    }

    public TextureAtlasSprite func_187508_a() { return field_187509_d; }   // getSprite
    public int[] func_178209_a() { return field_178215_a; }               // getVertexData
    public boolean func_178212_b() { return field_178213_b != -1; }       // hasTintIndex
    public int func_178211_c() { return field_178213_b; }                 // getTintIndex
    public EnumFacing func_178210_d() { return field_178214_c; }          // getFace
    public VertexFormat getFormat() { return format; }
    public boolean shouldApplyDiffuseLighting() { return applyDiffuseLighting; }
}
