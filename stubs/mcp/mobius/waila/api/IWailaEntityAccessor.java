// Stand-in for Waila (Hwyla 1.8.x for Minecraft 1.12.2): only what ElreNor uses; state is kept for real, nothing renders.
package mcp.mobius.waila.api;

import net.minecraft.nbt.NBTTagCompound;

/** What an entity provider learns of the entity looked at: the tag the server's NBT providers filled. */
public interface IWailaEntityAccessor {
    NBTTagCompound getNBTData();
}
