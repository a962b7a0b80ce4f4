// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world.storage.loot.conditions;

import java.util.Random;

import net.minecraft.world.storage.loot.LootContext;

public interface LootCondition {
    boolean func_186618_a(Random rand, LootContext context); // testCondition

    /** testAllConditions (vanilla's LootConditionManager). */
    static boolean testAll(LootCondition[] conditions, Random rand, LootContext context) {
        if (conditions == null) return true;
        for (LootCondition c : conditions) if (!c.func_186618_a(rand, context)) return false;
        return true;
    }
}
