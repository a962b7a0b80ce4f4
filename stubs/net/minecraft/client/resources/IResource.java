// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.resources;

import java.io.Closeable;
import java.io.InputStream;
import net.minecraft.util.ResourceLocation;

public interface IResource extends Closeable {
    ResourceLocation func_177241_a();   // getResourceLocation
    InputStream func_110527_b();        // getInputStream
    String func_177240_d();             // getResourcePackName
}
