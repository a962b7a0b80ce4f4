// Stand-in for Waila (Hwyla 1.8.x for Minecraft 1.12.2): only what ElreNor uses; state is kept for real, nothing renders.
package mcp.mobius.waila;

import net.minecraftforge.fml.common.Mod;

/** Waila as an installed mod (the stand-in's Loader knows it); what mods reach is in mcp.mobius.waila.api. */
@Mod(modid = "waila", name = "Waila")
public class Waila {}
