// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.registry.IRegistry;
import net.minecraft.util.registry.RegistrySimple;

public class ModelBakery {
    public static final ModelResourceLocation field_177604_a = new ModelResourceLocation("builtin/missing", "missing");   // MODEL_MISSING
    protected final IResourceManager field_177598_f;   // resourceManager
    protected final TextureMap field_177609_j;         // textureMap
    protected final RegistrySimple<ModelResourceLocation, IBakedModel> field_177605_n = new RegistrySimple<>();   // bakedRegistry

    public ModelBakery(IResourceManager resourceManagerIn, TextureMap textureMapIn) {
        this.field_177598_f = resourceManagerIn; this.field_177609_j = textureMapIn;
    }

    public IRegistry<ModelResourceLocation, IBakedModel> func_177570_a() { return field_177605_n; }   // setupModelRegistry
}
