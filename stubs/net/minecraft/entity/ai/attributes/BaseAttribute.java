// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.ai.attributes;

import javax.annotation.Nullable;

public abstract class BaseAttribute implements IAttribute {
    private final IAttribute parent;
    private final String translationKey;
    private final double defaultValue;
    private boolean shouldWatch;

    protected BaseAttribute(@Nullable IAttribute parentIn, String unlocalizedNameIn, double defaultValueIn) {
        this.parent = parentIn;
        this.translationKey = unlocalizedNameIn;
        this.defaultValue = defaultValueIn;
        if (unlocalizedNameIn == null) throw new IllegalArgumentException("Name cannot be null!");
    }

    public String func_111108_a() { return translationKey; }
    public double func_111110_b() { return defaultValue; }
    public boolean func_111111_c() { return shouldWatch; }
    public BaseAttribute func_111112_h(boolean shouldWatchIn) { shouldWatch = shouldWatchIn; return this; }
    @Nullable public IAttribute func_180372_d() { return parent; }

    @Override public int hashCode() { return translationKey.hashCode(); }
    @Override public boolean equals(Object o) { return o instanceof IAttribute && translationKey.equals(((IAttribute) o).func_111108_a()); }
}
