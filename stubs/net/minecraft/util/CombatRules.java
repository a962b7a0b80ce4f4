// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.util;

import net.minecraft.util.math.MathHelper;

public class CombatRules {
    /** Damage left after armor (vanilla formula). */
    public static float func_189427_a(float damage, float totalArmor, float toughnessAttribute) {
        float f = 2.0F + toughnessAttribute / 4.0F;
        float f1 = MathHelper.func_76131_a(totalArmor - damage / f, totalArmor * 0.2F, 20.0F);
        return damage * (1.0F - f1 / 25.0F);
    }

    /** Damage left after enchantment protection (vanilla formula). */
    public static float func_188401_b(float damage, float enchantModifiers) {
        float f = MathHelper.func_76131_a(enchantModifiers, 0.0F, 20.0F);
        return damage * (1.0F - f / 25.0F);
    }
}
