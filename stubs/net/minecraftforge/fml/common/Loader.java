// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.fml.common;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;

/** Knows the mods handed to it (addMod, by the launcher) and which one is active while its code runs. */
public class Loader {
    private static final Loader INSTANCE = new Loader();

    private final Map<String, ModContainer> mods = new LinkedHashMap<>();
    private ModContainer active;
    private File configDir = new File("config");

    private Loader() { // the stand-ins of the other mods ElreNor talks to are installed
        addMod(new mcp.mobius.waila.Waila());
        addMod(new portablejim.veinminer.VeinMiner());
    }

    public static Loader instance() { return INSTANCE; }

    public static boolean isModLoaded(String modid) { return INSTANCE.mods.containsKey(modid); }

    /** Stand-in helper: a container for a mod object (its class carries @Mod). */
    public ModContainer addMod(Object mod) {
        Mod m = mod.getClass().getAnnotation(Mod.class);
        if (m == null) throw new IllegalArgumentException(mod.getClass() + " has no @Mod");
        ModContainer mc = new ModContainer() {
            @Override public String getModId() { return m.modid(); }
            @Override public String getName() { return m.name().isEmpty() ? m.modid() : m.name(); }
            @Override public String getVersion() { return m.version(); }
            @Override public Object getMod() { return mod; }
            @Override public String toString() { return "ModContainer{" + m.modid() + "}"; }
        };
        mods.put(m.modid(), mc);
        return mc;
    }

    @Nullable public ModContainer activeModContainer() { return active; }

    public void setActiveModContainer(@Nullable ModContainer container) { active = container; }

    public List<ModContainer> getModList() { return Collections.unmodifiableList(new ArrayList<>(mods.values())); }

    public Map<String, ModContainer> getIndexedModList() { return Collections.unmodifiableMap(mods); }

    public File getConfigDir() { return configDir; }

    /** Stand-in helper: where config files go (default ./config). */
    public void setConfigDir(File dir) { configDir = dir; }
}
