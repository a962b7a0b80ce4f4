// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.network;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.play.INetHandlerPlayServer;
import net.minecraft.server.MinecraftServer;

/** A player's server-side connection; no packets travel here, it ties the player to the server. */
public class NetHandlerPlayServer implements INetHandlerPlayServer {
    public final NetworkManager field_147371_a;   // netManager
    private final MinecraftServer field_147367_d;  // server
    public EntityPlayerMP field_147369_b;         // player

    public NetHandlerPlayServer(MinecraftServer server, NetworkManager networkManagerIn, EntityPlayerMP playerIn) {
        this.field_147367_d = server;
        this.field_147371_a = networkManagerIn;
        this.field_147369_b = playerIn;
        playerIn.field_71135_a = this;
    }

    /** setPlayerLocation: moves the player there at once. */
    public void func_147364_a(double x, double y, double z, float yaw, float pitch) {
        field_147369_b.func_70012_b(x, y, z, yaw, pitch);
    }
}
