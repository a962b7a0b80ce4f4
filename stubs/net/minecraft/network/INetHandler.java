// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.network;

/**
 * Lacks vanilla's onDisconnect.
 */
public interface INetHandler {}
