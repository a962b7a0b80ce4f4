// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

/**
 * Registers capabilities by interface; the static fields and methods marked @CapabilityInject in the classes handed to
 * injectCapabilities get the Capability when it is registered (at once if it already is).
 */
public enum CapabilityManager {
    /**
     * Keeps one Capability per interface name and hands it to every injection target waiting on
     * that name: register runs the callbacks already queued for it, and addCallback runs a new
     * callback at once if the capability is already registered, so registration and injection may
     * come in either order. Only classes passed to injectCapabilities are seen, and each of them
     * once.
     */
    INSTANCE;

    private final Map<String, Capability<?>> providers = new IdentityHashMap<>();
    private final Map<String, List<Consumer<Capability<?>>>> callbacks = new HashMap<>();
    private final java.util.Set<Class<?>> scanned = new java.util.HashSet<>();

    public synchronized <T> void register(Class<T> type, Capability.IStorage<T> storage, Callable<? extends T> factory) {
        if (type == null || storage == null || factory == null) throw new NullPointerException("Attempted to register a capability with invalid type, storage or factory");
        String realName = type.getName().intern();
        if (providers.containsKey(realName)) throw new IllegalArgumentException("Can not register a capability implementation multiple times: " + realName);
        Capability<T> cap = new Capability<>(realName, storage, factory);
        providers.put(realName, cap);
        List<Consumer<Capability<?>>> list = callbacks.get(realName);
        if (list != null) for (Consumer<Capability<?>> c : list) c.accept(cap);
    }

    @Deprecated
    public synchronized <T> void register(Class<T> type, Capability.IStorage<T> storage, Class<? extends T> implementation) {
        register(type, storage, () -> implementation.getDeclaredConstructor().newInstance());
    }

    /** Stand-in helper (Forge scans the mod jars with ASM): looks at the static @CapabilityInject fields and methods of these classes. */
    public synchronized void injectCapabilities(Iterable<Class<?>> classes) {
        for (Class<?> cls : classes) {
            if (!scanned.add(cls)) continue;
            for (Field f : cls.getDeclaredFields()) {
                CapabilityInject ci = f.getAnnotation(CapabilityInject.class);
                if (ci == null) continue;
                if (!Modifier.isStatic(f.getModifiers())) throw new IllegalArgumentException("@CapabilityInject on a non-static field: " + f);
                f.setAccessible(true);
                addCallback(ci.value().getName().intern(), cap -> {
                    try {
                        f.set(null, cap);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException("Unable to inject capability " + cap.getName() + " into " + f, e);
                    }
                });
            }
            for (Method m : cls.getDeclaredMethods()) {
                CapabilityInject ci = m.getAnnotation(CapabilityInject.class);
                if (ci == null) continue;
                if (!Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 1 || m.getParameterTypes()[0] != Capability.class)
                    throw new IllegalArgumentException("@CapabilityInject method must be static and take one Capability: " + m);
                m.setAccessible(true);
                addCallback(ci.value().getName().intern(), cap -> {
                    try {
                        m.invoke(null, cap);
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException("Unable to inject capability " + cap.getName() + " into " + m, e);
                    }
                });
            }
        }
    }

    private void addCallback(String name, Consumer<Capability<?>> c) {
        callbacks.computeIfAbsent(name, k -> new ArrayList<>()).add(c);
        Capability<?> cap = providers.get(name);
        if (cap != null) c.accept(cap);
    }
}
