// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.resources;

import java.io.IOException;
import java.util.List;
import java.util.Set;
import net.minecraft.util.ResourceLocation;

public interface IResourceManager {
    Set<String> func_135055_a();                                               // getResourceDomains
    IResource func_110536_a(ResourceLocation location) throws IOException;      // getResource
    List<IResource> func_135056_b(ResourceLocation location) throws IOException; // getAllResources
}
