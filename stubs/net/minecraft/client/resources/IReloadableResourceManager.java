// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.resources;

public interface IReloadableResourceManager extends IResourceManager {
    void func_110541_a(java.util.List<?> resourcesPacksList);               // reloadResources
    void func_110542_a(IResourceManagerReloadListener reloadListener);      // registerReloadListener
}
