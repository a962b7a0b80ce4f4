// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.network.datasync;

/**
 * Omits buffer read/write.
 */
public interface DataSerializer<T> {
    DataParameter<T> func_187161_a(int id);
    T func_192717_a(T value); // copyValue
}
