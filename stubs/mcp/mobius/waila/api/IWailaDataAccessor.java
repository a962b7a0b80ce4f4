// Stand-in for Waila (Hwyla 1.8.x for Minecraft 1.12.2): only what ElreNor uses; state is kept for real, nothing renders.
package mcp.mobius.waila.api;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

/** What a block provider learns of the block looked at. */
public interface IWailaDataAccessor {
    World getWorld();
    Block getBlock();
    IBlockState getBlockState();
    TileEntity getTileEntity();
}
