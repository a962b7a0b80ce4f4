// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.common;

import net.minecraftforge.fml.common.eventhandler.EventBus;

public class MinecraftForge {
    /** The bus of nearly every game event (and of FML's game events in 1.12). */
    public static final EventBus EVENT_BUS = new EventBus();
    /** World generation events (terraingen). */
    public static final EventBus TERRAIN_GEN_BUS = new EventBus();
    /** Ore generation events. */
    public static final EventBus ORE_GEN_BUS = new EventBus();
}
