// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.stats;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextComponentTranslation;

import javax.annotation.Nullable;
import java.util.HashMap;
import java.util.Map;

/** Per item use / break / craft statistics, made when first asked for and kept by id. */
public class StatList {
    private static final Map<String, StatBase> field_188093_a = new HashMap<>();

    @Nullable public static StatBase func_188057_b(Item item) { return stat("stat.useItem.", item); }
    @Nullable public static StatBase func_188059_c(Item item) { return stat("stat.breakItem.", item); }
    @Nullable public static StatBase func_188060_a(Item item) { return stat("stat.craftItem.", item); }
    @Nullable public static StatBase func_188055_a(Block block) { return stat("stat.mineBlock.", Item.func_150898_a(block)); }
    @Nullable public static StatBase func_151177_a(String id) { return field_188093_a.get(id); }

    @Nullable private static StatBase stat(String prefix, Item item) {
        ResourceLocation rl = item == null ? null : item.getRegistryName();
        if (rl == null) return null;
        String id = prefix + rl.toString().replace(':', '.');
        return field_188093_a.computeIfAbsent(id, k -> new StatBase(k, new TextComponentTranslation(prefix + "name", item.func_77658_a())));
    }
}
