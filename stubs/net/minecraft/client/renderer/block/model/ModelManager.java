// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.IResourceManagerReloadListener;
import net.minecraft.util.registry.IRegistry;
import net.minecraftforge.client.model.ModelLoader;

// On each resource reload: the ModelLoader gathers the models, the atlas is stitched, the models are baked, ModelBakeEvent is fired.
public class ModelManager implements IResourceManagerReloadListener {
    private IRegistry<ModelResourceLocation, IBakedModel> field_174958_a;   // modelRegistry
    private final TextureMap field_174956_b;                               // texMap
    private IBakedModel field_174955_d;                                    // defaultModel (missing)

    public ModelManager(TextureMap textures) { this.field_174956_b = textures; }

    public void func_110549_a(IResourceManager resourceManager) {
        ModelLoader loader = new ModelLoader(resourceManager, field_174956_b);
        field_174958_a = loader.func_177570_a();   // setupModelRegistry
        field_174955_d = field_174958_a.func_82594_a(ModelBakery.field_177604_a);
        net.minecraftforge.client.ForgeHooksClient.onModelBake(this, field_174958_a, loader);
    }

    public IBakedModel func_174953_a(ModelResourceLocation modelLocation) {   // getModel
        if (field_174958_a == null) return null;
        IBakedModel m = field_174958_a.func_82594_a(modelLocation);
        return m == null ? field_174955_d : m;
    }

    public IBakedModel func_174951_a() { return field_174955_d; }     // getMissingModel
    public TextureMap func_174952_b() { return field_174956_b; }      // getTextureMap
    public IRegistry<ModelResourceLocation, IBakedModel> getModelRegistry() { return field_174958_a; }
}
