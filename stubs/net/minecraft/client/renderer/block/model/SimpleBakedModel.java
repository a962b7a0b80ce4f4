// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.renderer.block.model;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.EnumFacing;

public class SimpleBakedModel implements IBakedModel {
    protected final List<BakedQuad> field_177563_a;                    // generalQuads
    protected final Map<EnumFacing, List<BakedQuad>> field_177561_b;   // faceQuads
    protected final boolean field_177562_c, field_177559_d;            // ambientOcclusion, gui3d
    protected final TextureAtlasSprite field_177560_e;                 // texture
    protected final ItemCameraTransforms field_177558_f;               // cameraTransforms
    protected final ItemOverrideList field_188621_g;                   // itemOverrideList

    public SimpleBakedModel(List<BakedQuad> generalQuadsIn, Map<EnumFacing, List<BakedQuad>> faceQuadsIn, boolean ambientOcclusionIn, boolean gui3dIn,
                            TextureAtlasSprite textureIn, ItemCameraTransforms cameraTransformsIn, ItemOverrideList itemOverrideListIn) {
        field_177563_a = generalQuadsIn; field_177561_b = faceQuadsIn; field_177562_c = ambientOcclusionIn; field_177559_d = gui3dIn;
        field_177560_e = textureIn; field_177558_f = cameraTransformsIn; field_188621_g = itemOverrideListIn;
    }

    public List<BakedQuad> func_188616_a(@Nullable IBlockState state, @Nullable EnumFacing side, long rand) {
        // A side missing from the map gives a fresh empty list here, where vanilla returns the
        // map's null; the Builder fills all six sides, so this only shows with a map passed to the
        // constructor directly.
        return side == null ? field_177563_a : field_177561_b.getOrDefault(side, new ArrayList<>());
    }

    public boolean func_177555_b() { return field_177562_c; }
    public boolean func_177556_c() { return field_177559_d; }
    public boolean func_188618_c() { return false; }
    public TextureAtlasSprite func_177554_e() { return field_177560_e; }
    public ItemCameraTransforms func_177552_f() { return field_177558_f; }
    public ItemOverrideList func_188617_f() { return field_188621_g; }

    public static class Builder {
        private final List<BakedQuad> builderGeneralQuads = new ArrayList<>();
        private final Map<EnumFacing, List<BakedQuad>> builderFaceQuads = new EnumMap<>(EnumFacing.class);
        private final ItemOverrideList builderItemOverrideList;
        private final boolean builderAmbientOcclusion, builderGui3d;
        private final ItemCameraTransforms builderCameraTransforms;
        private TextureAtlasSprite builderTexture;

        public Builder(boolean ambientOcclusion, boolean gui3d, ItemCameraTransforms transforms, ItemOverrideList overrides) {
            for (EnumFacing f : EnumFacing.values()) builderFaceQuads.put(f, new ArrayList<>());
            builderAmbientOcclusion = ambientOcclusion; builderGui3d = gui3d; builderCameraTransforms = transforms; builderItemOverrideList = overrides;
        }

        public Builder func_177650_a(EnumFacing facing, BakedQuad quad) { builderFaceQuads.get(facing).add(quad); return this; }   // addFaceQuad
        public Builder func_177648_a(BakedQuad quad) { builderGeneralQuads.add(quad); return this; }                               // addGeneralQuad
        public Builder func_177646_a(TextureAtlasSprite texture) { builderTexture = texture; return this; }                        // setTexture

        public IBakedModel func_177645_b() {   // makeBakedModel
            if (builderTexture == null) throw new RuntimeException("Missing particle!");
            return new SimpleBakedModel(builderGeneralQuads, builderFaceQuads, builderAmbientOcclusion, builderGui3d, builderTexture, builderCameraTransforms, builderItemOverrideList);
        }
    }
}
