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
import net.minecraftforge.common.crafting.IShapedRecipe;

import javax.annotation.Nullable;
import java.util.*;

public class ShapedOreRecipe extends net.minecraftforge.registries.IForgeRegistryEntry.Impl<IRecipe> implements IShapedRecipe {
    public static final int MAX_CRAFT_GRID_WIDTH = 3;
    public static final int MAX_CRAFT_GRID_HEIGHT = 3;

    protected ItemStack output = ItemStack.field_190927_a;
    protected NonNullList<Ingredient> input = null;
    protected int width = 0;
    protected int height = 0;
    protected boolean mirrored = true;
    protected ResourceLocation group;

    public ShapedOreRecipe(ResourceLocation group, Block result, Object... recipe) { this(group, new ItemStack(result), recipe); }
    public ShapedOreRecipe(ResourceLocation group, Item result, Object... recipe) { this(group, new ItemStack(result), recipe); }

    /** Parses the Forge recipe layout: [mirrored,] rows (or a String[]), then char/ingredient pairs. */
    public ShapedOreRecipe(ResourceLocation group, ItemStack result, Object... recipe) {
        this.group = group;
        this.output = result.func_77946_l();
        int idx = 0;
        if (recipe.length > 0 && recipe[idx] instanceof Boolean) {
            mirrored = (Boolean) recipe[idx];
            idx++;
        }
        List<String> rows = new ArrayList<>();
        if (recipe[idx] instanceof String[]) {
            rows.addAll(Arrays.asList((String[]) recipe[idx++]));
        } else {
            while (idx < recipe.length && recipe[idx] instanceof String) rows.add((String) recipe[idx++]);
        }
        if (rows.isEmpty()) throw new RuntimeException("Invalid shaped recipe: no pattern for " + result);
        height = rows.size();
        width = rows.get(0).length();
        for (String r : rows) if (r.length() != width) throw new RuntimeException("Invalid shaped ore recipe: Each row must be the same length");
        Map<Character, Ingredient> keys = new HashMap<>();
        keys.put(' ', Ingredient.field_193370_a);
        for (; idx + 1 < recipe.length; idx += 2) {
            Character c = (Character) recipe[idx];
            if (c == ' ') throw new RuntimeException("Invalid key entry: ' ' is a reserved symbol.");
            Ingredient ing = getIngredient(recipe[idx + 1]);
            if (ing == null) throw new RuntimeException("Invalid shaped ore recipe: " + Arrays.toString(recipe) + " for " + result);
            keys.put(c, ing);
        }
        input = NonNullList.func_191197_a(width * height, Ingredient.field_193370_a);
        // Forge's shaped parsing also throws when the key defines a symbol that the pattern never
        // uses. Here an unused key entry is kept in the map and ignored, so such a recipe still
        // builds.
        int x = 0;
        for (String r : rows) {
            for (char c : r.toCharArray()) {
                Ingredient ing = keys.get(c);
                if (ing == null) throw new IllegalArgumentException("Pattern references symbol '" + c + "' but it's not defined in the key");
                input.set(x++, ing);
            }
        }
    }

    @Nullable public static Ingredient getIngredient(Object obj) {
        if (obj instanceof Ingredient) return (Ingredient) obj;
        if (obj instanceof ItemStack) return Ingredient.func_193369_a(((ItemStack) obj).func_77946_l());
        if (obj instanceof Item) return Ingredient.func_193369_a(new ItemStack((Item) obj, 1, OreDictionary.WILDCARD_VALUE));
        if (obj instanceof Block) return Ingredient.func_193369_a(new ItemStack((Block) obj, 1, OreDictionary.WILDCARD_VALUE));
        if (obj instanceof String) return new OreIngredient((String) obj);
        return null;
    }

    public ItemStack func_77572_b(InventoryCrafting inv) { return output.func_77946_l(); }
    public ItemStack func_77571_b() { return output; }

    public boolean func_77569_a(InventoryCrafting inv, World world) {
        for (int x = 0; x <= inv.func_174922_i() - width; x++) {
            for (int y = 0; y <= inv.func_174923_h() - height; ++y) {
                if (checkMatch(inv, x, y, false)) return true;
                if (mirrored && checkMatch(inv, x, y, true)) return true;
            }
        }
        return false;
    }

    protected boolean checkMatch(InventoryCrafting inv, int startX, int startY, boolean mirror) {
        for (int x = 0; x < inv.func_174922_i(); x++) {
            for (int y = 0; y < inv.func_174923_h(); y++) {
                int subX = x - startX;
                int subY = y - startY;
                Ingredient target = Ingredient.field_193370_a;
                if (subX >= 0 && subY >= 0 && subX < width && subY < height)
                    target = mirror ? input.get(width - subX - 1 + subY * width) : input.get(subX + subY * width);
                if (!target.apply(inv.func_70463_b(x, y))) return false;
            }
        }
        return true;
    }

    public ShapedOreRecipe setMirrored(boolean mirror) { mirrored = mirror; return this; }
    public NonNullList<Ingredient> func_192400_c() { return input; }
    public String func_193358_e() { return group == null ? "" : group.toString(); }
    public boolean func_194133_a(int p1, int p2) { return p1 >= width && p2 >= height; }
    public int getRecipeWidth() { return width; }
    public int getRecipeHeight() { return height; }
}
