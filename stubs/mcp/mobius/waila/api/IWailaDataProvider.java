// Stand-in for Waila (Hwyla 1.8.x for Minecraft 1.12.2): only what ElreNor uses; state is kept for real, nothing renders.
package mcp.mobius.waila.api;

import java.util.List;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** A mod's provider of the lines Waila shows for a block. */
public interface IWailaDataProvider {
    /**
     * All five are abstract here; Hwyla gives each a default.
     */
    ItemStack getWailaStack(IWailaDataAccessor accessor, IWailaConfigHandler config);
    List<String> getWailaHead(ItemStack itemStack, List<String> currenttip, IWailaDataAccessor accessor, IWailaConfigHandler config);
    List<String> getWailaBody(ItemStack itemStack, List<String> currenttip, IWailaDataAccessor accessor, IWailaConfigHandler config);
    List<String> getWailaTail(ItemStack itemStack, List<String> currenttip, IWailaDataAccessor accessor, IWailaConfigHandler config);
    NBTTagCompound getNBTData(EntityPlayerMP player, TileEntity te, NBTTagCompound tag, World world, BlockPos pos);
}
