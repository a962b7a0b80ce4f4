// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world.gen.structure.template;

/** Where structure templates are read from; no template files are loaded here. */
public class TemplateManager {
    private final String baseFolder;

    public TemplateManager(String baseFolder) {
        this.baseFolder = baseFolder;
    }

    public String getBaseFolder() { return baseFolder; }
}
