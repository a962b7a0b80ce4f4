// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world.storage.loot;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Random;

import net.minecraft.item.ItemStack;
import net.minecraft.world.storage.loot.conditions.LootCondition;

/** A number of rolls (plus bonus rolls times luck), each picking one entry by weight. */
public class LootPool {
    private final List<LootEntry> field_186453_a; // lootEntries
    private final List<LootCondition> field_186454_b; // poolConditions
    private RandomValueRange field_186455_c; // rolls
    private RandomValueRange field_186456_d; // bonusRolls
    private final String name;

    public LootPool(LootEntry[] entries, LootCondition[] conditions, RandomValueRange rolls, RandomValueRange bonusRolls, String name) {
        this.field_186453_a = new ArrayList<>(Arrays.asList(entries));
        this.field_186454_b = new ArrayList<>(Arrays.asList(conditions));
        this.field_186455_c = rolls;
        this.field_186456_d = bonusRolls;
        this.name = name;
    }

    protected void func_186452_a(Collection<ItemStack> stacks, Random rand, LootContext context) { // createLootRoll
        List<LootEntry> list = new ArrayList<>();
        int total = 0;
        for (LootEntry e : field_186453_a) {
            if (LootCondition.testAll(e.field_186366_e, rand, context)) {
                int w = e.func_186361_a(context.func_186491_f());
                if (w > 0) {
                    list.add(e);
                    total += w;
                }
            }
        }
        if (total == 0) return;
        int k = rand.nextInt(total);
        for (LootEntry e : list) {
            k -= e.func_186361_a(context.func_186491_f());
            if (k < 0) {
                e.func_186363_a(stacks, rand, context);
                return;
            }
        }
    }

    public void func_186449_b(Collection<ItemStack> stacks, Random rand, LootContext context) { // generateLoot
        if (!LootCondition.testAll(field_186454_b.toArray(new LootCondition[0]), rand, context)) return;
        int rolls = field_186455_c.func_186511_a(rand) + (int) Math.floor(field_186456_d.func_186507_b(rand) * context.func_186491_f());
        for (int i = 0; i < rolls; ++i) func_186452_a(stacks, rand, context);
    }

    public String getName() { return name; }
}
