// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import net.minecraft.util.ResourceLocation;

// Resources are read from the classpath: /assets/<domain>/<path> (the mod's own resources are the only pack here).
public class SimpleReloadableResourceManager implements IReloadableResourceManager {
    private final List<IResourceManagerReloadListener> reloadListeners = new ArrayList<>();

    public Set<String> func_135055_a() { return Locale.classpathDomains(); }

    public IResource func_110536_a(ResourceLocation location) throws IOException {
        InputStream in = open(location);
        if (in == null) throw new FileNotFoundException(location.toString());
        return new SimpleResource("classpath", location, in);
    }

    public List<IResource> func_135056_b(ResourceLocation location) throws IOException {
        return Collections.singletonList(func_110536_a(location));
    }

    public static InputStream open(ResourceLocation location) {
        String path = "assets/" + location.func_110624_b() + "/" + location.func_110623_a();
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl == null) cl = SimpleReloadableResourceManager.class.getClassLoader();
        return cl.getResourceAsStream(path);
    }

    // Reloading: the listeners run again in registration order (the lang table first, as vanilla's LanguageManager is registered first).
    public void func_110541_a(List<?> resourcesPacksList) {
        I18n.field_135054_a.func_135022_a(this, Collections.singletonList("en_us"));
        I18n.func_135051_a(I18n.field_135054_a);
        for (IResourceManagerReloadListener l : new ArrayList<>(reloadListeners)) l.func_110549_a(this);
    }

    public void func_110542_a(IResourceManagerReloadListener reloadListener) {
        reloadListeners.add(reloadListener);
        reloadListener.func_110549_a(this);
    }

    public List<IResourceManagerReloadListener> getReloadListeners() { return reloadListeners; }
}
