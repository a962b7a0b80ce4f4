// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.fml.common.network;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.ModContainer;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;

/**
 * Channels and gui handlers. There is no real network: the stand-in has one local client at most, whose player on the
 * server is the local player given here (the launcher's single player); messages go between it and the server in-process.
 */
public enum NetworkRegistry {
    INSTANCE;

    private final Map<String, SimpleNetworkWrapper> channels = new LinkedHashMap<>();
    private final Map<Object, IGuiHandler> serverGuiHandlers = new HashMap<>();
    private EntityPlayerMP localPlayer;

    public static class TargetPoint {
        public final double x, y, z, range;
        public final int dimension;

        public TargetPoint(int dimension, double x, double y, double z, double range) {
            this.x = x; this.y = y; this.z = z; this.range = range; this.dimension = dimension;
        }
    }

    public SimpleNetworkWrapper newSimpleChannel(String name) {
        if (channels.containsKey(name)) throw new RuntimeException("That channel is already registered: " + name);
        SimpleNetworkWrapper w = new SimpleNetworkWrapper(name);
        channels.put(name, w);
        return w;
    }

    public boolean hasChannel(String name) { return channels.containsKey(name); }

    /** Stand-in helper: the server player of the local client (null when no client is connected). */
    public void setLocalPlayer(@Nullable EntityPlayerMP player) { localPlayer = player; }

    @Nullable public EntityPlayerMP getLocalPlayer() { return localPlayer; }

    public void registerGuiHandler(Object mod, IGuiHandler handler) { serverGuiHandlers.put(modKey(mod), handler); }

    /** Stand-in helper for EntityPlayer.openGui: the container (server) or the screen (client) of the mod's gui handler. */
    @Nullable
    public Object getGuiElement(boolean server, Object mod, int id, EntityPlayer player, World world, int x, int y, int z) {
        IGuiHandler h = serverGuiHandlers.get(modKey(mod));
        if (h == null) return null;
        return server ? h.getServerGuiElement(id, player, world, x, y, z) : h.getClientGuiElement(id, player, world, x, y, z);
    }

    /** A mod is known by its id: a String, a ModContainer or an object whose class carries @Mod. */
    private static Object modKey(Object mod) {
        if (mod instanceof String) return mod;
        if (mod instanceof ModContainer) return ((ModContainer) mod).getModId();
        Mod m = mod == null ? null : mod.getClass().getAnnotation(Mod.class);
        return m != null ? m.modid() : mod;
    }
}
