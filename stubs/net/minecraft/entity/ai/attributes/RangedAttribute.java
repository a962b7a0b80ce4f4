// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.ai.attributes;

import javax.annotation.Nullable;

public class RangedAttribute extends BaseAttribute {
    private final double minimumValue;
    private final double maximumValue;
    private String description;

    public RangedAttribute(@Nullable IAttribute parentIn, String unlocalizedNameIn, double defaultValue, double minimumValueIn, double maximumValueIn) {
        super(parentIn, unlocalizedNameIn, defaultValue);
        this.minimumValue = minimumValueIn;
        this.maximumValue = maximumValueIn;
        if (minimumValueIn > maximumValueIn) throw new IllegalArgumentException("Minimum value cannot be bigger than maximum value!");
        if (defaultValue < minimumValueIn) throw new IllegalArgumentException("Default value cannot be lower than minimum value!");
        if (defaultValue > maximumValueIn) throw new IllegalArgumentException("Default value cannot be bigger than maximum value!");
    }

    public RangedAttribute func_111117_a(String descriptionIn) { description = descriptionIn; return this; }
    public String func_111116_f() { return description; }

    public double func_111109_a(double value) {
        if (Double.isNaN(value)) value = minimumValue;
        return Math.max(minimumValue, Math.min(maximumValue, value));
    }
}
