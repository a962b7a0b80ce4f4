// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.fml.common.network;

import javax.annotation.Nullable;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public interface IGuiHandler {
    /** The Container for the server side. */
    @Nullable Object getServerGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z);

    /** The GuiScreen for the client side. */
    @Nullable Object getClientGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z);
}
