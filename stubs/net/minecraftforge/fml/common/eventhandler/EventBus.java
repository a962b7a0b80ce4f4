// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.ModContainer;

/**
 * Forge's event bus, by reflection instead of ASM. register(Class) takes its public static @SubscribeEvent methods,
 * register(instance) the public instance ones (declared on the class or on a supertype); each takes one Event parameter.
 * post() calls the listeners of the event's class and of its superclasses, by priority (HIGHEST first; within one
 * priority, listeners of a superclass event before those of the subclass, then in registration order), skips cancelled
 * events unless receiveCanceled, and filters GenericEvents by their type argument. Listeners of IContextSetter events
 * (registry events) run with the mod that was active when they were registered as the active mod.
 */
public class EventBus {
    private static final class Listener {
        final Class<?> eventType;
        final Type filter;
        final EventPriority priority;
        final boolean receiveCanceled;
        final MethodHandle handle;
        ModContainer mod;

        Listener(Class<?> eventType, Type filter, SubscribeEvent sub, MethodHandle handle) {
            this.eventType = eventType; this.filter = filter;
            this.priority = sub.priority(); this.receiveCanceled = sub.receiveCanceled(); this.handle = handle;
        }

        void invoke(Event event) throws Throwable {
            if (filter != null && filter != ((IGenericEvent<?>) event).getGenericType()) return;
            if (!(event instanceof IContextSetter)) {
                handle.invoke(event);
                return;
            }
            Loader loader = Loader.instance();
            ModContainer old = loader.activeModContainer();
            loader.setActiveModContainer(mod);
            ((IContextSetter) event).setModContainer(mod);
            try {
                handle.invoke(event);
            } finally {
                loader.setActiveModContainer(old);
            }
        }
    }

    private final Map<Object, List<Listener>> byOwner = new IdentityHashMap<>();
    private final Map<Class<?>, List<Listener>> byEventType = new ConcurrentHashMap<>();
    private final Map<Class<?>, Listener[]> cache = new ConcurrentHashMap<>();

    public synchronized void register(Object target) {
        if (byOwner.containsKey(target)) return;
        boolean isStatic = target instanceof Class;
        Class<?> clazz = isStatic ? (Class<?>) target : target.getClass();
        Set<Class<?>> supers = isStatic ? Collections.singleton(clazz) : allSupertypes(clazz);
        List<Listener> found = new ArrayList<>();
        for (Method method : clazz.getMethods()) {
            if (isStatic != Modifier.isStatic(method.getModifiers())) continue;
            for (Class<?> cls : supers) {
                Method real;
                try {
                    real = cls.getDeclaredMethod(method.getName(), method.getParameterTypes());
                } catch (NoSuchMethodException e) {
                    continue;
                }
                if (!real.isAnnotationPresent(SubscribeEvent.class)) continue;
                Class<?>[] params = method.getParameterTypes();
                if (params.length != 1)
                    throw new IllegalArgumentException("Method " + method + " has @SubscribeEvent annotation, but requires " + params.length + " arguments.  Event handler methods must require a single argument.");
                if (!Event.class.isAssignableFrom(params[0]))
                    throw new IllegalArgumentException("Method " + method + " has @SubscribeEvent annotation, but takes a argument that is not an Event " + params[0]);
                found.add(listener(target, isStatic, method, real));
                break;
            }
        }
        ModContainer mod = Loader.instance().activeModContainer();
        for (Listener l : found) l.mod = mod;
        byOwner.put(target, found);
        for (Listener l : found) byEventType.computeIfAbsent(l.eventType, k -> new ArrayList<>()).add(l);
        cache.clear();
    }

    private static Listener listener(Object target, boolean isStatic, Method method, Method real) {
        Class<?> eventType = method.getParameterTypes()[0];
        Type filter = null;
        if (IGenericEvent.class.isAssignableFrom(eventType)) {
            Type type = real.getGenericParameterTypes()[0];
            if (type instanceof ParameterizedType) {
                filter = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (filter instanceof ParameterizedType) filter = ((ParameterizedType) filter).getRawType();
                if (!(filter instanceof Class)) filter = null;   // wildcard / type variable: every type argument
            }
        }
        try {
            method.setAccessible(true);
            MethodHandle h = MethodHandles.lookup().unreflect(method);
            if (!isStatic) h = h.bindTo(target);
            h = h.asType(h.type().changeParameterType(0, Event.class));
            return new Listener(eventType, filter, real.getAnnotation(SubscribeEvent.class), h);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot access event handler " + method, e);
        }
    }

    private static Set<Class<?>> allSupertypes(Class<?> c) {
        Set<Class<?>> out = new LinkedHashSet<>();
        List<Class<?>> todo = new ArrayList<>();
        todo.add(c);
        while (!todo.isEmpty()) {
            Class<?> k = todo.remove(0);
            if (k == null || !out.add(k)) continue;
            todo.add(k.getSuperclass());
            Collections.addAll(todo, k.getInterfaces());
        }
        return out;
    }

    public synchronized void unregister(Object target) {
        List<Listener> list = byOwner.remove(target);
        if (list == null) return;
        for (Listener l : list) {
            List<Listener> of = byEventType.get(l.eventType);
            if (of != null) of.remove(l);
        }
        cache.clear();
    }

    /** Returns true when the event was cancelled. */
    public boolean post(Event event) {
        Listener[] listeners = cache.computeIfAbsent(event.getClass(), this::build);
        EventPriority phase = null;
        try {
            for (Listener l : listeners) {
                if (l.priority != phase) {
                    phase = l.priority;
                    // Posting the same event object a second time keeps its later phase here,
                    // while Forge's setPhase throws an IllegalArgumentException when asked to move
                    // to an equal or earlier phase.
                    if (event.getPhase() == null || event.getPhase().ordinal() < phase.ordinal()) event.setPhase(phase);
                }
                if (!event.isCanceled() || l.receiveCanceled) l.invoke(event);
            }
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
        return event.isCancelable() && event.isCanceled();
    }

    private synchronized Listener[] build(Class<?> eventClass) {
        List<Class<?>> chain = new ArrayList<>();
        for (Class<?> c = eventClass; c != null && Event.class.isAssignableFrom(c); c = c.getSuperclass()) chain.add(0, c);
        List<Listener> out = new ArrayList<>();
        for (EventPriority p : EventPriority.values())
            for (Class<?> c : chain) {
                List<Listener> of = byEventType.get(c);
                if (of != null) for (Listener l : of) if (l.priority == p) out.add(l);
            }
        return out.toArray(new Listener[0]);
    }
}
