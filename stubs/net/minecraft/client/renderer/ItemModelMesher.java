// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ModelManager;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.model.ModelLoader;

// Item (+ metadata) -> model location -> baked model, as Forge's ItemModelMesherForge keeps them.
public class ItemModelMesher {
    private final Map<Item, Map<Integer, ModelResourceLocation>> locations = new HashMap<>();
    private final ModelManager field_178090_d;   // modelManager

    public ItemModelMesher(ModelManager modelManager) { this.field_178090_d = modelManager; }

    public void func_178086_a(Item item, int meta, ModelResourceLocation location) {   // register
        locations.computeIfAbsent(item, k -> new HashMap<>()).put(meta, location);
    }

    protected int func_178084_a(ItemStack stack) { return stack.func_77958_k() > 0 ? 0 : stack.func_77960_j(); }   // getMetadata

    @Nullable
    protected IBakedModel func_178087_a(Item item, int meta) {   // getItemModel
        Map<Integer, ModelResourceLocation> m = locations.get(item);
        ModelResourceLocation l = m == null ? null : m.get(meta);
        return l == null ? null : field_178090_d.func_174953_a(l);
    }

    /**
     * Unlike vanilla, which asks the item's registered ItemMeshDefinition for a location before
     * falling back, this stub goes straight from the item and metadata table to the missing model.
     */
    public IBakedModel func_178089_a(ItemStack stack) {   // getItemModel
        IBakedModel model = func_178087_a(stack.func_77973_b(), func_178084_a(stack));
        return model == null ? field_178090_d.func_174951_a() : model;
    }

    @Nullable
    public ModelResourceLocation getLocation(Item item, int meta) {
        Map<Integer, ModelResourceLocation> m = locations.get(item);
        return m == null ? null : m.get(meta);
    }

    public ModelManager func_178083_a() { return field_178090_d; }   // getModelManager

    public void func_178085_b() {   // rebuildCache: the locations ModelLoader was given
        for (Map.Entry<Item, Map<Integer, ModelResourceLocation>> e : ModelLoader.getCustomModels().entrySet())
            for (Map.Entry<Integer, ModelResourceLocation> m : e.getValue().entrySet()) func_178086_a(e.getKey(), m.getKey(), m.getValue());
    }
}
