// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world.storage.loot;

import java.util.Collection;
import java.util.Random;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.storage.loot.conditions.LootCondition;
import net.minecraft.world.storage.loot.functions.LootFunction;

/** An item, changed by the functions whose conditions hold, split into full stacks. */
public class LootEntryItem extends LootEntry {
    protected final Item field_186368_a; // item
    protected final LootFunction[] field_186369_b; // functions

    public LootEntryItem(Item item, int weight, int quality, LootFunction[] functions, LootCondition[] conditions, String entryName) {
        super(weight, quality, conditions, entryName);
        this.field_186368_a = item;
        this.field_186369_b = functions;
    }

    @Override
    public void func_186363_a(Collection<ItemStack> stacks, Random rand, LootContext context) {
        ItemStack stack = new ItemStack(field_186368_a);
        for (LootFunction f : field_186369_b) {
            if (LootCondition.testAll(f.func_186554_a(), rand, context)) stack = f.func_186553_a(stack, rand, context);
        }
        if (stack.func_190926_b()) return;
        int max = Math.max(1, stack.func_77976_d());
        if (stack.func_190916_E() <= max) {
            stacks.add(stack);
        } else {
            for (int n = stack.func_190916_E(); n > 0; ) {
                ItemStack part = stack.func_77946_l();
                part.func_190920_e(Math.min(max, n));
                n -= part.func_190916_E();
                stacks.add(part);
            }
        }
    }
}
