// Stand-in for Waila (Hwyla 1.8.x for Minecraft 1.12.2): only what ElreNor uses; state is kept for real, nothing renders.
package mcp.mobius.waila.api;

import java.util.List;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/** A mod's provider of the lines Waila shows for an entity, and of the tag the server sends for it. */
public interface IWailaEntityProvider {
    /**
     * All five are abstract here; Hwyla gives each a default.
     */
    Entity getWailaOverride(IWailaEntityAccessor accessor, IWailaConfigHandler config);
    List<String> getWailaHead(Entity entity, List<String> currenttip, IWailaEntityAccessor accessor, IWailaConfigHandler config);
    List<String> getWailaBody(Entity entity, List<String> currenttip, IWailaEntityAccessor accessor, IWailaConfigHandler config);
    List<String> getWailaTail(Entity entity, List<String> currenttip, IWailaEntityAccessor accessor, IWailaConfigHandler config);
    NBTTagCompound getNBTData(EntityPlayerMP player, Entity ent, NBTTagCompound tag, World world);
}
