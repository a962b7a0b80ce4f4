// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.fml.common.eventhandler;

import net.minecraftforge.fml.common.ModContainer;

/** Events of this kind run each listener with its owner mod as the active mod container. */
public interface IContextSetter {
    /**
     * This stub ignores the mod, unlike Forge, which makes it the active mod container.
     */
    default void setModContainer(ModContainer mod) {}
}
