// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.fml.common.network;

import net.minecraft.network.INetHandler;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.INetHandlerPlayClient;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.relauncher.Side;

public class FMLNetworkEvent<T extends INetHandler> extends Event {
    public final T handler;
    public final NetworkManager manager;
    private final Class<T> type;

    private FMLNetworkEvent(T thing, Class<T> type, NetworkManager manager) {
        this.handler = thing;
        this.type = type;
        this.manager = manager;
    }

    public T getHandler() { return handler; }
    public NetworkManager getManager() { return manager; }
    public Class<T> getHandlerType() { return type; }
    public Side getSide() { return type == INetHandlerPlayClient.class ? Side.CLIENT : Side.SERVER; }

    /** Fired on the client when it leaves the server. */
    public static class ClientDisconnectionFromServerEvent extends FMLNetworkEvent<INetHandlerPlayClient> {
        public ClientDisconnectionFromServerEvent(NetworkManager manager) {
            super(manager == null ? null : (INetHandlerPlayClient) manager.func_150729_e(), INetHandlerPlayClient.class, manager);
        }
    }
}
