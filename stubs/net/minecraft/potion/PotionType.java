// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.potion;

import java.util.List;

import javax.annotation.Nullable;

import com.google.common.collect.ImmutableList;

import net.minecraft.init.PotionTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class PotionType extends IForgeRegistryEntry.Impl<PotionType> {
    private final String baseName;
    private final ImmutableList<PotionEffect> effects;

    public PotionType(PotionEffect... effectsIn) { this(null, effectsIn); }

    public PotionType(@Nullable String baseNameIn, PotionEffect... effectsIn) {
        this.baseName = baseNameIn;
        this.effects = ImmutableList.copyOf(effectsIn);
    }

    /** Registered type by name; the empty type when there is none (defaulted registry). */
    public static PotionType func_185168_a(String name) {
        PotionType t = ForgeRegistries.POTION_TYPES.getValue(new ResourceLocation(name));
        return t != null ? t : PotionTypes.field_185229_a;
    }

    public String func_185174_b(String prefix) {
        if (baseName != null) return prefix + baseName;
        ResourceLocation rl = getRegistryName();
        return prefix + (rl == null ? "empty" : rl.func_110623_a());
    }

    public List<PotionEffect> func_185170_a() { return effects; }

    public boolean func_185172_c() {
        for (PotionEffect e : effects) if (e.func_188419_a().func_76403_b()) return true;
        return false;
    }
}
