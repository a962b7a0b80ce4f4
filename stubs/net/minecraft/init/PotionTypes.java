// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.init;

import net.minecraft.potion.PotionEffect;
import net.minecraft.potion.PotionType;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/** Vanilla potion types the project uses, registered into ForgeRegistries.POTION_TYPES when this class loads. */
public class PotionTypes {
    /**
     * Vanilla looks these up; here class loading registers them.
     */
    public static final PotionType field_185229_a = reg("empty", new PotionType());
    public static final PotionType field_185230_b = reg("water", new PotionType());
    public static final PotionType field_185254_z = reg("poison", new PotionType(new PotionEffect(MobEffects.field_76436_u, 900)));
    public static final PotionType field_185218_A = reg("long_poison", new PotionType("poison", new PotionEffect(MobEffects.field_76436_u, 1800)));
    public static final PotionType field_185219_B = reg("strong_poison", new PotionType("poison", new PotionEffect(MobEffects.field_76436_u, 432, 1)));

    private static PotionType reg(String name, PotionType t) {
        t.setRegistryName("minecraft", name);
        ForgeRegistries.POTION_TYPES.register(t);
        return t;
    }
}
