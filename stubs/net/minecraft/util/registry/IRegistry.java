// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.util.registry;

import java.util.Set;

public interface IRegistry<K, V> extends Iterable<V> {
    V func_82594_a(K name);                 // getObject
    void func_82595_a(K key, V value);      // putObject
    Set<K> func_148742_b();                 // getKeys
}
