// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.network.datasync;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.entity.Entity;

/** Keeps an entity's synced values; there is no network, so the one copy serves both sides. */
public class EntityDataManager {
    private static final Map<Class<? extends Entity>, Integer> NEXT_ID_MAP = new HashMap<>();
    private final Entity entity;
    private final Map<Integer, DataEntry<?>> entries = new HashMap<>();
    private boolean dirty;

    public EntityDataManager(Entity entityIn) { this.entity = entityIn; }

    /** Ids count up along the class hierarchy, as vanilla does. */
    public static <T> DataParameter<T> func_187226_a(Class<? extends Entity> clazz, DataSerializer<T> serializer) {
        int j;
        if (NEXT_ID_MAP.containsKey(clazz)) {
            j = NEXT_ID_MAP.get(clazz) + 1;
        } else {
            int i = 0;
            Class<?> c = clazz;
            while (c != Entity.class && c != null) {
                c = c.getSuperclass();
                if (NEXT_ID_MAP.containsKey(c)) { i = NEXT_ID_MAP.get(c) + 1; break; }
            }
            j = i;
        }
        if (j > 254) throw new IllegalArgumentException("Data value id is too big with " + j + "! (Max is 254)");
        NEXT_ID_MAP.put(clazz, j);
        return serializer.func_187161_a(j);
    }

    public <T> void func_187214_a(DataParameter<T> key, T value) {
        int i = key.func_187155_a();
        // Only a repeated id is rejected here; vanilla register also throws for an id above 254
        // and for a serializer that is not registered.
        if (entries.containsKey(i)) throw new IllegalArgumentException("Duplicate id value for " + i + "!");
        entries.put(i, new DataEntry<>(key, value));
    }

    @SuppressWarnings("unchecked")
    private <T> DataEntry<T> getEntry(DataParameter<T> key) {
        DataEntry<T> e = (DataEntry<T>) entries.get(key.func_187155_a());
        if (e == null) throw new IllegalArgumentException("Unregistered data parameter id " + key.func_187155_a() + " in " + entity.getClass().getName());
        return e;
    }

    public <T> T func_187225_a(DataParameter<T> key) { return getEntry(key).value; }

    public <T> void func_187227_b(DataParameter<T> key, T value) {
        DataEntry<T> e = getEntry(key);
        if (!Objects.equals(value, e.value)) {
            e.value = value;
            e.dirty = true;
            dirty = true;
            entity.func_184206_a(key);
        }
    }

    public <T> void func_187217_b(DataParameter<T> key) { getEntry(key).dirty = true; dirty = true; }
    public boolean func_187223_a() { return dirty; }
    public boolean func_187228_d() { return entries.isEmpty(); }

    /** Dirty entries, cleared afterwards (what would be sent to clients). */
    public List<DataEntry<?>> func_187221_b() {
        List<DataEntry<?>> list = new ArrayList<>();
        if (dirty) {
            for (DataEntry<?> e : entries.values()) if (e.dirty) { e.dirty = false; list.add(e); }
        }
        dirty = false;
        return list;
    }

    public static class DataEntry<T> {
        private final DataParameter<T> key;
        private T value;
        private boolean dirty = true;

        public DataEntry(DataParameter<T> keyIn, T valueIn) { this.key = keyIn; this.value = valueIn; }
        public DataParameter<T> func_187205_a() { return key; }
        public T func_187206_b() { return value; }
        public void func_187210_a(T valueIn) { value = valueIn; }
    }
}
