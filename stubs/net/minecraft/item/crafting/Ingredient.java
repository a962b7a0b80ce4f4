// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.item.crafting;

import com.google.common.base.Predicate;
import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

import javax.annotation.Nullable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Matches stacks of the same item with the same metadata (32767 matches any), as vanilla. */
public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient field_193370_a = new Ingredient(new ItemStack[0]) {
        // A null stack counts as a match here, while vanilla's empty ingredient calls isEmpty on
        // its argument and so throws on null.
        @Override public boolean apply(@Nullable ItemStack stack) { return stack == null || stack.func_190926_b(); }
    };
    private final ItemStack[] field_193371_b;

    protected Ingredient(ItemStack... stacks) { this.field_193371_b = stacks; }
    protected Ingredient(int size) { this(new ItemStack[size]); }

    public ItemStack[] func_193365_a() { return field_193371_b; }

    @Override public boolean apply(@Nullable ItemStack stack) {
        if (stack == null) return false;
        for (ItemStack s : field_193371_b) {
            if (s.func_77973_b() == stack.func_77973_b()) {
                int meta = s.func_77960_j();
                if (meta == 32767 || meta == stack.func_77960_j()) return true;
            }
        }
        return false;
    }

    public boolean isSimple() { return true; }

    public static Ingredient func_193367_a(Item item) { return func_193369_a(new ItemStack(item, 1, 32767)); }
    public static Ingredient func_193368_a(Item... items) {
        ItemStack[] stacks = new ItemStack[items.length];
        for (int i = 0; i < items.length; ++i) stacks[i] = new ItemStack(items[i]);
        return func_193369_a(stacks);
    }
    public static Ingredient func_193369_a(ItemStack... stacks) {
        if (stacks.length > 0) for (ItemStack s : stacks) if (!s.func_190926_b()) return new Ingredient(stacks);
        return field_193370_a;
    }
    public static Ingredient fromStacks(ItemStack... stacks) { return func_193369_a(stacks); }
    public static Ingredient merge(java.util.Collection<Ingredient> parts) {
        List<ItemStack> l = new ArrayList<>();
        for (Ingredient i : parts) l.addAll(Arrays.asList(i.func_193365_a()));
        return func_193369_a(l.toArray(new ItemStack[0]));
    }
}
