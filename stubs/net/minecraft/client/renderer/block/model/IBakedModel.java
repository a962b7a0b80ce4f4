// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.renderer.block.model;

import java.util.List;
import javax.annotation.Nullable;
import javax.vecmath.Matrix4f;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.client.ForgeHooksClient;
import org.apache.commons.lang3.tuple.Pair;

public interface IBakedModel {
    List<BakedQuad> func_188616_a(@Nullable IBlockState state, @Nullable EnumFacing side, long rand);   // getQuads
    boolean func_177555_b();                  // isAmbientOcclusion
    boolean func_177556_c();                  // isGui3d
    boolean func_188618_c();                  // isBuiltInRenderer
    TextureAtlasSprite func_177554_e();       // getParticleTexture
    @Deprecated
    default ItemCameraTransforms func_177552_f() { return ItemCameraTransforms.field_178357_a; }   // getItemCameraTransforms
    ItemOverrideList func_188617_f();         // getOverrides

    default boolean isAmbientOcclusion(IBlockState state) { return func_177555_b(); }

    default Pair<? extends IBakedModel, Matrix4f> handlePerspective(ItemCameraTransforms.TransformType cameraTransformType) {
        return ForgeHooksClient.handlePerspective(this, cameraTransformType);
    }
}
