// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world.storage.loot;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.util.ResourceLocation;

/** The known loot table names. */
public class LootTableList {
    private static final Set<ResourceLocation> LOOT_TABLES = new LinkedHashSet<>();
    private static final Set<ResourceLocation> READ_ONLY_LOOT_TABLES = Collections.unmodifiableSet(LOOT_TABLES);
    public static final ResourceLocation field_186419_a = func_186373_a("empty"); // EMPTY
    public static final ResourceLocation field_186423_e = func_186373_a("chests/village_blacksmith"); // CHESTS_VILLAGE_BLACKSMITH

    private static ResourceLocation func_186373_a(String id) { // register (minecraft)
        return func_186375_a(new ResourceLocation("minecraft", id));
    }

    public static ResourceLocation func_186375_a(ResourceLocation id) { // register
        if (LOOT_TABLES.add(id)) return id;
        throw new IllegalArgumentException(id + " is already a registered built-in loot table");
    }

    public static Set<ResourceLocation> func_186374_a() { return READ_ONLY_LOOT_TABLES; } // getAll
}
