// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.Type;

/** An event whose listeners are also picked by its type argument (e.g. RegistryEvent.Register&lt;Block&gt;). */
public class GenericEvent<T> extends Event implements IGenericEvent<T> {
    private Class<T> type;

    public GenericEvent() {}

    protected GenericEvent(Class<T> type) { this.type = type; }

    @Override public Type getGenericType() { return type; }
}
