// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;
import javax.annotation.Nullable;
import net.minecraft.util.ResourceLocation;

/** Registry by name, insertion-ordered, with int ids (next free id from 0, an override keeps the id it replaces). */
public class ForgeRegistry<V extends IForgeRegistryEntry<V>> implements IForgeRegistry<V> {
    private static final Map<Class<?>, ForgeRegistry<?>> BY_TYPE = new LinkedHashMap<>();
    private static final Map<ResourceLocation, ForgeRegistry<?>> BY_NAME = new LinkedHashMap<>();

    private final ResourceLocation name;
    private final Class<V> superType;
    private final boolean allowOverrides;
    private final int maxId;
    private final Map<ResourceLocation, V> byName = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();
    private final Map<V, Integer> ids = new IdentityHashMap<>();
    private final TreeMap<Integer, V> byId = new TreeMap<>();
    private int nextId;

    public ForgeRegistry(ResourceLocation name, Class<V> superType, int minId, int maxId, boolean allowOverrides) {
        this.name = name; this.superType = superType; this.nextId = minId; this.maxId = maxId; this.allowOverrides = allowOverrides;
        synchronized (BY_TYPE) {
            BY_TYPE.put(superType, this);
            BY_NAME.put(name, this);
        }
    }

    @SuppressWarnings("unchecked")
    @Nullable public static <T extends IForgeRegistryEntry<T>> ForgeRegistry<T> byType(Class<T> type) {
        synchronized (BY_TYPE) { return (ForgeRegistry<T>) BY_TYPE.get(type); }
    }

    @SuppressWarnings("unchecked")
    @Nullable public static <T extends IForgeRegistryEntry<T>> ForgeRegistry<T> byName(ResourceLocation name) {
        synchronized (BY_TYPE) { return (ForgeRegistry<T>) BY_NAME.get(name); }
    }

    @Override public ResourceLocation getRegistryName() { return name; }
    @Override public Class<V> getRegistrySuperType() { return superType; }

    @Override public synchronized void register(V value) { add(-1, value); }

    @SafeVarargs @Override public final void registerAll(V... values) { for (V v : values) register(v); }

    /** Adds value under its registry name; returns its id. */
    public synchronized int add(int id, V value) {
        // Forge's registry also throws an IllegalStateException, saying the object is being added
        // too late, once the registry is locked after registration. This stub never locks, so
        // additions are accepted at any time.
        if (value == null) throw new NullPointerException("Can't add null-object to the registry, name " + name);
        ResourceLocation key = value.getRegistryName();
        if (key == null) throw new NullPointerException("Can't use a null-name for the registry, object " + value + ".");
        if (!superType.isInstance(value)) throw new IllegalArgumentException("Attempted to register " + value + " of a wrong type into " + name);
        V old = byName.get(key);
        if (old == value) return ids.get(value);
        Integer existing = ids.get(value);
        if (existing != null)
            throw new IllegalArgumentException(String.format("The object %s has been registered twice, using the names %s and %s.", value, keys.get(value), key));
        int idToUse = id;
        if (old != null) {
            if (!allowOverrides) throw new IllegalArgumentException(String.format("The name %s has been registered twice, for %s and %s.", key, old, value));
            idToUse = ids.remove(old);
            keys.remove(old);
        } else if (idToUse < 0 || byId.containsKey(idToUse)) {
            while (byId.containsKey(nextId)) nextId++;
            idToUse = nextId;
        }
        if (idToUse > maxId) throw new IllegalStateException("Invalid id " + idToUse + " - maximum id range exceeded for " + name);
        byName.put(key, value);
        keys.put(value, key);
        ids.put(value, idToUse);
        byId.put(idToUse, value);
        return idToUse;
    }

    @Override public synchronized boolean containsKey(ResourceLocation key) { return byName.containsKey(key); }
    @Override public synchronized boolean containsValue(V value) { return keys.containsKey(value); }
    /**
     * An unknown name gives null here, and getID gives -1 for an unknown value. Forge falls back
     * to the registry's default value when one is set, for blocks that is air, for both lookups.
     */
    @Nullable @Override public synchronized V getValue(ResourceLocation key) { return byName.get(key); }
    @Nullable @Override public synchronized ResourceLocation getKey(V value) { return keys.get(value); }
    @Override public synchronized Set<ResourceLocation> getKeys() { return Collections.unmodifiableSet(new java.util.LinkedHashSet<>(byName.keySet())); }
    @Override public synchronized List<V> getValues() { return Collections.unmodifiableList(new ArrayList<>(byName.values())); }
    @Override public Collection<V> getValuesCollection() { return getValues(); }
    @Override public synchronized Set<Entry<ResourceLocation, V>> getEntries() { return Collections.unmodifiableSet(new java.util.LinkedHashMap<>(byName).entrySet()); }
    @Override public Iterator<V> iterator() { return getValues().iterator(); }

    public synchronized int getID(V value) { Integer i = ids.get(value); return i == null ? -1 : i; }
    public synchronized int getID(ResourceLocation key) { V v = byName.get(key); return v == null ? -1 : getID(v); }
    @Nullable public synchronized V getValue(int id) { return byId.get(id); }

    @Override public String toString() { return "ForgeRegistry{" + name + ", " + byName.size() + " entries}"; }
}
