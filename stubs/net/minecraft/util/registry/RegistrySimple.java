// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.util.registry;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class RegistrySimple<K, V> implements IRegistry<K, V> {
    protected final Map<K, V> field_82596_a = new LinkedHashMap<>();   // registryObjects

    public V func_82594_a(K name) { return field_82596_a.get(name); }
    public void func_82595_a(K key, V value) { field_82596_a.put(key, value); }
    public Set<K> func_148742_b() { return Collections.unmodifiableSet(field_82596_a.keySet()); }
    public boolean func_148741_d(K key) { return field_82596_a.containsKey(key); }   // containsKey
    public Iterator<V> iterator() { return field_82596_a.values().iterator(); }
}
