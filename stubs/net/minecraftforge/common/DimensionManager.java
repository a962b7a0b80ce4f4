// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DimensionType;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.DerivedWorldInfo;

/** The registered dimensions and their loaded worlds; a registered dimension's world is created on demand. */
public class DimensionManager {
    private static final Map<Integer, DimensionType> dimensions = new TreeMap<>();
    private static final Map<Integer, WorldServer> worlds = new TreeMap<>();

    static {
        init();
    }

    public static void init() {
        if (!dimensions.isEmpty()) return;
        registerDimension(0, DimensionType.OVERWORLD);
        registerDimension(-1, DimensionType.NETHER);
        registerDimension(1, DimensionType.THE_END);
    }

    public static void registerDimension(int id, DimensionType type) {
        if (dimensions.containsKey(id)) {
            throw new IllegalArgumentException(String.format("Failed to register dimension for id %d, One is already registered", id));
        }
        dimensions.put(id, type);
    }

    public static void unregisterDimension(int id) {
        if (!dimensions.containsKey(id)) {
            throw new IllegalArgumentException(String.format("Failed to unregister dimension for id %d; No provider registered", id));
        }
        dimensions.remove(id);
    }

    public static boolean isDimensionRegistered(int dim) { return dimensions.containsKey(dim); }

    public static DimensionType getProviderType(int dim) {
        if (!dimensions.containsKey(dim)) {
            throw new IllegalArgumentException(String.format("Could not get provider type for dimension %d, does not exist", dim));
        }
        return dimensions.get(dim);
    }

    public static WorldProvider getProvider(int dim) { return getWorld(dim).field_73011_w; }

    public static Integer[] getIDs() { return worlds.keySet().toArray(new Integer[0]); }

    public static Integer[] getStaticDimensionIDs() { return dimensions.keySet().toArray(new Integer[0]); }

    /** Puts (or with null removes) a dimension's world, and refreshes the server's world array. */
    public static void setWorld(int id, @Nullable WorldServer world, @Nullable MinecraftServer server) {
        if (world != null) worlds.put(id, world);
        else worlds.remove(id);
        if (server != null) {
            List<WorldServer> list = new ArrayList<>();
            for (int vanilla : new int[] {0, -1, 1}) if (worlds.containsKey(vanilla)) list.add(worlds.get(vanilla));
            for (Map.Entry<Integer, WorldServer> e : worlds.entrySet()) {
                if (e.getKey() < -1 || e.getKey() > 1) list.add(e.getValue());
            }
            server.field_71305_c = list.toArray(new WorldServer[0]);
        }
    }

    /** Creates the world of a registered dimension, sharing the overworld's info and server. */
    public static void initDimension(int dim) {
        WorldServer overworld = getWorld(0);
        if (overworld == null) throw new RuntimeException("Cannot Hotload Dim: Overworld is not Loaded!");
        if (!dimensions.containsKey(dim)) throw new IllegalArgumentException("Provider type for dimension " + dim + " does not exist!");
        if (worlds.containsKey(dim)) return;
        MinecraftServer server = overworld.func_73046_m();
        // Forge builds a WorldServerMulti tied to the overworld and posts a WorldEvent.Load after
        // init; this stub makes a plain WorldServer over a DerivedWorldInfo and posts no event.
        WorldServer world = new WorldServer(server, new DerivedWorldInfo(overworld.func_72912_H()), dim);
        setWorld(dim, world, server);
        world.func_175643_b();
    }

    @Nullable
    public static WorldServer getWorld(int id) { return worlds.get(id); }

    /**
     * The flag is ignored; in Forge, true also resets the wait of a dimension queued for
     * unloading.
     */
    @Nullable
    public static WorldServer getWorld(int id, boolean resetUnloadDelay) { return worlds.get(id); }

    public static WorldServer[] getWorlds() { return worlds.values().toArray(new WorldServer[0]); }

    public static WorldProvider createProviderFor(int dim) {
        WorldProvider provider = getProviderType(dim).func_186070_d();
        provider.setDimension(dim);
        return provider;
    }

    public static void unloadWorld(int id) {
        WorldServer w = worlds.get(id);
        // Removes the world at once, unsaved and with no unload event; Forge only queues it and
        // unloads it during a later server tick.
        if (w != null) setWorld(id, null, w.func_73046_m());
    }

    public static int getNextFreeDimId() {
        int next = 0;
        while (dimensions.containsKey(next)) next++;
        return next;
    }
}
