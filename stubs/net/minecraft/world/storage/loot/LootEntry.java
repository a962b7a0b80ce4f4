// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world.storage.loot;

import java.util.Collection;
import java.util.Random;

import net.minecraft.item.ItemStack;
import net.minecraft.world.storage.loot.conditions.LootCondition;

/** One choice of a pool: its weight (raised by quality times luck) and what it adds. */
public abstract class LootEntry {
    protected final String entryName;
    protected final int field_186364_c; // weight
    protected final int field_186365_d; // quality
    protected final LootCondition[] field_186366_e; // conditions

    protected LootEntry(int weight, int quality, LootCondition[] conditions, String entryName) {
        this.field_186364_c = weight;
        this.field_186365_d = quality;
        this.field_186366_e = conditions;
        this.entryName = entryName;
    }

    public int func_186361_a(float luck) { // getEffectiveWeight
        return Math.max((int) Math.floor(field_186364_c + field_186365_d * luck), 0);
    }

    public String getEntryName() { return entryName; }

    public abstract void func_186363_a(Collection<ItemStack> stacks, Random rand, LootContext context); // addLoot
}
