// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.fml.common.event;

import java.io.File;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.ModContainer;

public class FMLPreInitializationEvent extends FMLStateEvent {
    public File getModConfigurationDirectory() { return Loader.instance().getConfigDir(); }

    /** config/&lt;active mod id&gt;.cfg */
    public File getSuggestedConfigurationFile() { return new File(getModConfigurationDirectory(), modId() + ".cfg"); }

    public Logger getModLog() { return LogManager.getLogger(modId()); }

    private static String modId() {
        ModContainer mc = Loader.instance().activeModContainer();
        return mc == null ? "minecraft" : mc.getModId();
    }
}
