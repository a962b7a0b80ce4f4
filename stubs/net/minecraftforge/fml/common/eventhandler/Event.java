// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class Event {
    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
    public @interface HasResult {}

    public enum Result { DENY, DEFAULT, ALLOW }

    private boolean isCanceled = false;
    private Result result = Result.DEFAULT;
    private EventPriority phase = null;

    public Event() {}

    /** True when this class or a superclass is marked @Cancelable (Forge adds the override by ASM). */
    public boolean isCancelable() { return marked(Cancelable.class); }

    public boolean isCanceled() { return isCanceled; }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) throw new UnsupportedOperationException("Attempted to call Event#setCanceled() on a non-cancelable event of type: " + getClass().getName());
        isCanceled = cancel;
    }

    public boolean hasResult() { return marked(HasResult.class); }

    public Result getResult() { return result; }

    public void setResult(Result value) { result = value; }

    public EventPriority getPhase() { return phase; }

    public void setPhase(EventPriority value) {
        if (value == null) throw new NullPointerException("setPhase argument must not be null");
        int prev = phase == null ? -1 : phase.ordinal();
        if (prev >= value.ordinal()) throw new IllegalArgumentException("Attempted to set event phase to " + value + " when already " + phase);
        phase = value;
    }

    private boolean marked(Class<? extends java.lang.annotation.Annotation> a) {
        return (a == Cancelable.class ? CANCELABLE : HAS_RESULT).get(getClass());
    }

    private static final ClassValue<Boolean> CANCELABLE = new Marked(Cancelable.class), HAS_RESULT = new Marked(HasResult.class);

    private static final class Marked extends ClassValue<Boolean> {
        private final Class<? extends java.lang.annotation.Annotation> a;

        Marked(Class<? extends java.lang.annotation.Annotation> a) { this.a = a; }

        @Override protected Boolean computeValue(Class<?> type) {
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) if (c.isAnnotationPresent(a)) return true;
            return false;
        }
    }
}
