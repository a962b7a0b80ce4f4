// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.network.play;

import net.minecraft.network.INetHandler;

/**
 * Omits vanilla's handlers.
 */
public interface INetHandlerPlayClient extends INetHandler {}
