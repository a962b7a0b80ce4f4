// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.oredict;

import net.minecraft.block.Block;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShapelessOreRecipe extends net.minecraftforge.registries.IForgeRegistryEntry.Impl<IRecipe> implements IRecipe {
    protected ItemStack output = ItemStack.field_190927_a;
    protected NonNullList<Ingredient> input = NonNullList.func_191196_a();
    protected ResourceLocation group;
    /**
     * The flag is worked out but never consulted when matching here. Forge's matches sends the
     * stacks through RecipeItemHelper when every ingredient is simple, and uses its bipartite
     * matcher only otherwise.
     */
    protected boolean isSimple = true;

    public ShapelessOreRecipe(ResourceLocation group, Block result, Object... recipe) { this(group, new ItemStack(result), recipe); }
    public ShapelessOreRecipe(ResourceLocation group, Item result, Object... recipe) { this(group, new ItemStack(result), recipe); }
    public ShapelessOreRecipe(ResourceLocation group, NonNullList<Ingredient> input, ItemStack result) {
        this.group = group;
        this.output = result.func_77946_l();
        this.input = input;
        for (Ingredient i : input) isSimple &= i.isSimple();
    }
    public ShapelessOreRecipe(ResourceLocation group, ItemStack result, Object... recipe) {
        this.group = group;
        this.output = result.func_77946_l();
        for (Object in : recipe) {
            Ingredient ing = ShapedOreRecipe.getIngredient(in);
            if (ing == null) throw new RuntimeException("Invalid shapeless ore recipe: " + Arrays.toString(recipe) + " for " + result);
            input.add(ing);
            isSimple &= ing.isSimple();
        }
    }

    public ItemStack func_77571_b() { return output; }
    public ItemStack func_77572_b(InventoryCrafting inv) { return output.func_77946_l(); }

    /** Every grid stack is used by exactly one ingredient (a bipartite match, as Forge's RecipeMatcher). */
    public boolean func_77569_a(InventoryCrafting inv, World world) {
        List<ItemStack> items = new ArrayList<>();
        for (int i = 0; i < inv.func_70302_i_(); ++i) {
            ItemStack s = inv.func_70301_a(i);
            if (!s.func_190926_b()) items.add(s);
        }
        if (items.size() != input.size()) return false;
        return match(items, new boolean[input.size()], 0);
    }

    private boolean match(List<ItemStack> items, boolean[] used, int index) {
        if (index == items.size()) return true;
        for (int j = 0; j < input.size(); j++) {
            if (!used[j] && input.get(j).apply(items.get(index))) {
                used[j] = true;
                if (match(items, used, index + 1)) return true;
                used[j] = false;
            }
        }
        return false;
    }

    public NonNullList<Ingredient> func_192400_c() { return input; }
    public String func_193358_e() { return group == null ? "" : group.toString(); }
    public boolean func_194133_a(int width, int height) { return width * height >= input.size(); }
}
