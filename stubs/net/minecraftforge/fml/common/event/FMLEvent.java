// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.fml.common.event;

/** Lifecycle events, handed to the @Mod.EventHandler methods of the mod class (by the launcher). */
public class FMLEvent {
    public final String description() {
        String cn = getClass().getName();
        return cn.substring(cn.lastIndexOf('.') + 4, cn.length() - 5);
    }
}
