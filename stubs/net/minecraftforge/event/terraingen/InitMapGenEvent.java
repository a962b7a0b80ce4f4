// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.event.terraingen;

import net.minecraft.world.gen.structure.MapGenBase;
import net.minecraftforge.fml.common.eventhandler.Event;

/** Fired (on TERRAIN_GEN_BUS) when a chunk generator makes one of its map generators; it may be replaced. */
public class InitMapGenEvent extends Event {
    public enum EventType { CAVE, MINESHAFT, NETHER_BRIDGE, NETHER_CAVE, RAVINE, SCATTERED_FEATURE, STRONGHOLD, VILLAGE, OCEAN_MONUMENT, WOODLAND_MANSION, END_CITY, CUSTOM }

    private final EventType type;
    private final MapGenBase originalGen;
    private MapGenBase newGen;

    public InitMapGenEvent(EventType type, MapGenBase original) {
        this.type = type;
        this.originalGen = original;
        this.newGen = original;
    }

    public EventType getType() { return type; }

    public MapGenBase getOriginalGen() { return originalGen; }

    public MapGenBase getNewGen() { return newGen; }

    public void setNewGen(MapGenBase newGen) { this.newGen = newGen; }
}
