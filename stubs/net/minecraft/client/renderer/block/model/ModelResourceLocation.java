// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.renderer.block.model;

import java.util.Locale;
import net.minecraft.util.ResourceLocation;

public class ModelResourceLocation extends ResourceLocation {
    private final String variant;

    public ModelResourceLocation(String pathIn) {
        this(pathIn.contains("#") ? pathIn.substring(0, pathIn.indexOf('#')) : pathIn,
             pathIn.contains("#") ? pathIn.substring(pathIn.indexOf('#') + 1) : "normal");
    }

    public ModelResourceLocation(ResourceLocation location, String variantIn) {
        this(location.toString(), variantIn);
    }

    public ModelResourceLocation(String location, String variantIn) {
        super(location);
        this.variant = variantIn == null || variantIn.isEmpty() ? "normal" : variantIn.toLowerCase(Locale.ROOT);
    }

    public String func_177518_c() { return variant; }   // getVariant

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ModelResourceLocation) || !super.equals(o)) return false;
        return variant.equals(((ModelResourceLocation) o).variant);
    }

    @Override
    public int hashCode() { return 31 * super.hashCode() + variant.hashCode(); }

    @Override
    public String toString() { return super.toString() + '#' + variant; }
}
