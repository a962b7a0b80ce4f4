// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.client.event;

import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ModelManager;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.util.registry.IRegistry;
import net.minecraftforge.client.model.ModelLoader;

public class ModelBakeEvent extends net.minecraftforge.fml.common.eventhandler.Event {
    private final ModelManager modelManager;
    private final IRegistry<ModelResourceLocation, IBakedModel> modelRegistry;
    private final ModelLoader modelLoader;

    public ModelBakeEvent(ModelManager modelManager, IRegistry<ModelResourceLocation, IBakedModel> modelRegistry, ModelLoader modelLoader) {
        this.modelManager = modelManager; this.modelRegistry = modelRegistry; this.modelLoader = modelLoader;
    }

    public ModelManager getModelManager() { return modelManager; }
    public IRegistry<ModelResourceLocation, IBakedModel> getModelRegistry() { return modelRegistry; }
    public ModelLoader getModelLoader() { return modelLoader; }
}
