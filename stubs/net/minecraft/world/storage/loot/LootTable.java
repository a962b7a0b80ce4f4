// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world.storage.loot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

/** A loot table: its pools (mods add theirs in LootTableLoadEvent). */
public class LootTable {
    public static final LootTable field_186464_a = new LootTable(new LootPool[0]); // EMPTY_LOOT_TABLE
    private final List<LootPool> field_186466_c; // pools

    public LootTable(LootPool[] pools) {
        this.field_186466_c = new ArrayList<>();
        Collections.addAll(field_186466_c, pools);
    }

    /** generateLootForPools */
    public List<ItemStack> func_186462_a(Random rand, LootContext context) {
        List<ItemStack> out = new ArrayList<>();
        for (LootPool pool : field_186466_c) pool.func_186449_b(out, rand, context);
        return out;
    }

    /** fillInventory: the loot goes into random empty slots. */
    public void func_186460_a(IInventory inventory, Random rand, LootContext context) {
        List<ItemStack> loot = func_186462_a(rand, context);
        List<Integer> empty = new ArrayList<>();
        for (int i = 0; i < inventory.func_70302_i_(); ++i) if (inventory.func_70301_a(i).func_190926_b()) empty.add(i);
        Collections.shuffle(empty, rand);
        Collections.shuffle(loot, rand);
        for (ItemStack stack : loot) {
            if (empty.isEmpty()) return;
            inventory.func_70299_a(empty.remove(empty.size() - 1), stack);
        }
    }

    public void addPool(LootPool pool) {
        for (LootPool p : field_186466_c) {
            if (p == pool || p.getName().equals(pool.getName())) throw new RuntimeException("Attempted to add a duplicate pool to loot table: " + pool.getName());
        }
        field_186466_c.add(pool);
    }
}
