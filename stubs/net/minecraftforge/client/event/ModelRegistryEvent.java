// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.client.event;

// Fired once at client start so mods register their item models and state mappers (ModelLoader).
public class ModelRegistryEvent extends net.minecraftforge.fml.common.eventhandler.Event {
}
