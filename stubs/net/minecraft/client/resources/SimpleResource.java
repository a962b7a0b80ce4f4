// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.resources;

import java.io.IOException;
import java.io.InputStream;
import net.minecraft.util.ResourceLocation;

public class SimpleResource implements IResource {
    private final String packName;
    private final ResourceLocation location;
    private final InputStream stream;

    public SimpleResource(String packName, ResourceLocation location, InputStream stream) {
        this.packName = packName; this.location = location; this.stream = stream;
    }

    public ResourceLocation func_177241_a() { return location; }
    public InputStream func_110527_b() { return stream; }
    public String func_177240_d() { return packName; }
    public void close() throws IOException { stream.close(); }
}
