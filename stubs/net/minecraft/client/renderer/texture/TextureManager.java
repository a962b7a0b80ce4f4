// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.IResourceManagerReloadListener;
import net.minecraft.util.ResourceLocation;

// Keeps the loaded textures and the one bound last; nothing is drawn.
public class TextureManager implements IResourceManagerReloadListener {
    private final Map<ResourceLocation, ITextureObject> mapTextureObjects = new HashMap<>();
    private final IResourceManager resourceManager;
    private ResourceLocation bound;

    public TextureManager(IResourceManager resourceManager) { this.resourceManager = resourceManager; }

    public void func_110577_a(ResourceLocation resource) {   // bindTexture
        ITextureObject tex = mapTextureObjects.get(resource);
        if (tex == null) {
            tex = new SimpleTexture(resource);
            func_110579_a(resource, tex);
        }
        bound = resource;
    }

    public ResourceLocation getBoundTexture() { return bound; }

    public boolean func_110580_a(ResourceLocation location, ITickableTextureObject texture) { return func_110579_a(location, texture); } // loadTickableTexture

    public boolean func_110579_a(ResourceLocation location, ITextureObject texture) {   // loadTexture
        boolean ok = true;
        try {
            texture.func_110551_a(resourceManager);
        } catch (IOException | RuntimeException e) {
            texture = TextureUtil.field_111001_a;   // vanilla falls back to the missing texture
            ok = false;
        }
        mapTextureObjects.put(location, texture);
        return ok;
    }

    public ITextureObject func_110581_b(ResourceLocation location) { return mapTextureObjects.get(location); }   // getTexture

    public void func_147645_c(ResourceLocation location) {   // deleteTexture
        ITextureObject tex = mapTextureObjects.remove(location);
        if (tex instanceof AbstractTexture) ((AbstractTexture) tex).func_147631_c();
    }

    public void func_110549_a(IResourceManager rm) {   // onResourceManagerReload: reload every texture
        for (Map.Entry<ResourceLocation, ITextureObject> e : new HashMap<>(mapTextureObjects).entrySet()) func_110579_a(e.getKey(), e.getValue());
    }
}
