// Stand-in for Waila (Hwyla 1.8.x for Minecraft 1.12.2): only what ElreNor uses; state is kept for real, nothing renders.
package mcp.mobius.waila.api;

/** Waila's settings, handed to the providers (the stand-in has none to give). */
public interface IWailaConfigHandler {}
