/*
 * Implements a shaped catalyst recipe per CatalystType whose output carries three materials read
 * from the 3x3 grid rather than fixed ingredients. read() is the shared core: the match check and
 * the crafted result both call it, and a null from it means no match. It picks the wand, tome or
 * staff layout from the type, checks which cells must be empty or filled, and checks the tome book
 * or the staff or tome key. It then maps the remaining stacks to MaterialDef through
 * identifyMaterial. exampleGrid() describes the same layouts as lists of sample stacks, and the
 * ingredient list turns these into one ingredient per cell.
 */
package com.elrenor.magic;

import com.elrenor.material.MaterialDef;
import com.elrenor.material.Materials;
import com.elrenor.registry.ModItems;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.oredict.OreDictionary;
import net.minecraftforge.registries.IForgeRegistryEntry;

/**
 * Shaped catalyst recipe whose result materials are read from the grid
 * (wand, tome or staff layout). The example grid is shared by the crafting
 * check and the recipe display.
 */
public class RecipeCatalyst extends IForgeRegistryEntry.Impl<IRecipe> implements IRecipe {
    /**
     * Selects the layout branch in read(), the key stack, the example grid and the output item.
     */
    private final CatalystType type;

    public RecipeCatalyst(CatalystType type) {
        this.type = type;
        // The name depends only on type.name, so there is one recipe name per catalyst type.
        setRegistryName(new ResourceLocation("elrenor", "catalyst_" + type.name));
    }

    public CatalystType type() { return type; }

    /** material choices per slot of the 3x3 crafting grid, in the layout
     *  read() expects for a wand, a tome or a staff. */
    public static List<List<ItemStack>> exampleGrid(CatalystType t) {
        List<ItemStack> shaft = Arrays.asList(new ItemStack(Items.field_151055_y), new ItemStack(Items.field_151103_aS),
                new ItemStack(Items.field_151042_j), new ItemStack(Items.field_151072_bj));
        List<ItemStack> crown = Arrays.asList(new ItemStack(Items.field_151043_k),
                new ItemStack(Items.field_151042_j), new ItemStack(Items.field_151128_bU));
        List<ItemStack> gem = Arrays.asList(new ItemStack(Items.field_151166_bC),
                new ItemStack(Items.field_151045_i), new ItemStack(Items.field_151100_aR, 1, 4),
                new ItemStack(Items.field_151128_bU));
        List<ItemStack> cover = Arrays.asList(new ItemStack(Items.field_151116_aA),
                new ItemStack(Items.field_151043_k), new ItemStack(Items.field_151042_j));
        List<ItemStack> none = Collections.emptyList();
        // key(t) is empty for a wand, but the wand grid does not use this list.
        List<ItemStack> key = Collections.singletonList(key(t));
        if (t == CatalystType.WAND) {
            return Arrays.asList(none, none, gem,
                                 none, crown, none,
                                 shaft, none, none);
        }
        // The tome test runs before the staff fallback, so every type that is neither WAND nor a
        // tome gets the staff grid.
        if (t.isTome()) {
            return Arrays.asList(none, gem, none,
                                 cover, Collections.singletonList(new ItemStack(Items.field_151122_aG)), cover,
                                 none, key, none);
        }
        /* staff: key in the top-left corner */
        return Arrays.asList(key,  crown, gem,
                             none, shaft, crown,
                             shaft, none, none);
    }

    /* --- shared crafting logic --- */

    /** exampleGrid() as ingredients; each slot accepts any of its listed
     *  stacks, empty slots use the empty ingredient. */
    @Override public NonNullList<Ingredient> func_192400_c() {
        NonNullList<Ingredient> out = NonNullList.func_191196_a();
        // Since exampleGrid() returns nine lists, the ingredient list has nine entries in the same
        // row-major order.
        for (List<ItemStack> l : exampleGrid(type)) {
            out.add(l.isEmpty() ? Ingredient.field_193370_a
                                : Ingredient.func_193369_a(l.toArray(new ItemStack[0])));
        }
        return out;
    }

    /** the key item a staff or tome recipe requires; empty for other types */
    public static ItemStack key(CatalystType t) {
        // Only the staff and tome types listed here have a key. WAND and any other type get the
        // empty stack, which isKey rejects, so a type that reaches the staff branch of read()
        // without an entry here can never match.
        switch (t) {
            case STAFF_CLAW:    return new ItemStack(Items.field_151145_ak);
            case STAFF_MOON:    return new ItemStack(Items.field_151079_bi);
            case STAFF_ROOT:    return new ItemStack(Blocks.field_150345_g);
            case STAFF_CRYSTAL: return new ItemStack(Items.field_151128_bU);
            case TOME_ARCANE:   return new ItemStack(Items.field_151100_aR, 1, 4);
            case TOME_SEALED:   return new ItemStack(Blocks.field_150411_aY);
            case TOME_LIVING:   return new ItemStack(Blocks.field_150395_bd);
            case TOME_CELESTIAL:return new ItemStack(Items.field_151114_aO);
            case TOME_ECLIPSE:  return new ItemStack(Items.field_151059_bz);
            case TOME_NECRO:    return new ItemStack(Items.field_151144_bL, 1, 0);
            default:            return ItemStack.field_190927_a;
        }
    }

    /**
     * Both stacks must be non-empty and hold the same item. Metadata is compared only when the
     * key's item is the one used for TOME_ARCANE's meta-4 key. Every other key accepts any
     * metadata, including TOME_NECRO's meta-0 stack.
     */
    private static boolean isKey(ItemStack s, ItemStack key) {
        if (s.func_190926_b() || key.func_190926_b() || s.func_77973_b() != key.func_77973_b()) return false;
        return key.func_77973_b() != Items.field_151100_aR || s.func_77960_j() == key.func_77960_j();
    }

    /** maps a stack to a MaterialDef (extended ingredient tables). null = not accepted */
    public static MaterialDef identifyMaterial(ItemStack stack) {
        if (stack.func_190926_b()) return null;

        // Lookup order decides overlaps: Materials.fromStack is tried first, then the fixed item
        // checks, then ore dictionary names, and the first hit returns.
        MaterialDef def = Materials.fromStack(stack);
        if (def != null) return def;

        Item item = stack.func_77973_b();
        if (item == Items.field_151055_y)           return Materials.byId("wood");
        if (item == Items.field_151043_k)           return Materials.byId("gold");
        if (item == Items.field_151042_j)           return Materials.byId("iron");
        if (item == Items.field_151103_aS)          return Materials.byId("bone");
        if (item == Items.field_151121_aF)          return Materials.byId("paper");
        if (item == Items.field_151116_aA)          return Materials.byId("leather");
        if (item == Items.field_151156_bN)          return Materials.byId("black_star");
        // Block materials are matched by comparing against the item form of the block.
        if (item == Item.func_150898_a(Blocks.field_150395_bd))   return Materials.byId("vine");
        if (item == Item.func_150898_a(Blocks.field_150343_Z))    return Materials.byId("obsidian");

        // A stack with several ore names maps to the first recognised name in the order getOreIDs
        // returns them.
        for (int id : OreDictionary.getOreIDs(stack)) {
            String name = OreDictionary.getOreName(id);
            if (name.equals("gemRuby"))     return Materials.byId("ruby");
            if (name.equals("gemAmethyst")) return Materials.byId("amethyst");
            if (name.equals("gemJade"))     return Materials.byId("jade");
            if (name.equals("gemCelestite"))return Materials.byId("celestite");
            if (name.equals("gemOnyx"))     return Materials.byId("onyx");
            if (name.equals("gemEmerald"))  return Materials.byId("emerald");
            if (name.equals("gemLapis"))    return Materials.byId("lapis");
            if (name.equals("ingotSilver")) return Materials.byId("silver");
            if (name.equals("ingotCobalt")) return Materials.byId("cobalt");
            // Two ore names lead to the same black_steel material.
            if (name.equals("ingotBlackSteel") || name.equals("ingotSteel"))
                return Materials.byId("black_steel");
        }
        // A null here makes read() reject the whole grid.
        return null;
    }

    /** @return the three materials for ItemCatalyst.setMats, or null for "not this recipe" */
    private MaterialDef[] read(InventoryCrafting inv) {
        // Both size values must be at least 3 before the fixed 3x3 reads below, so a smaller
        // inventory never matches.
        if (inv.func_174922_i() < 3 || inv.func_174923_h() < 3) return null;
        // g is indexed [row][column], so g[y][x] holds the stack at column x of row y.
        ItemStack[][] g = new ItemStack[3][3];
        for (int y = 0; y < 3; y++)
            for (int x = 0; x < 3; x++)
                g[y][x] = inv.func_70463_b(x, y);

        // The pattern XX. / X.X / .XX leaves exactly three filled cells, g[0][2], g[1][1] and
        // g[2][0], which form a diagonal.
        if (type == CatalystType.WAND) {
            /* shaft bottom-left, crown in the centre, gem top-right */
            if (!empty(g, "XX.", "X.X", ".XX")) return null;
            MaterialDef s = identifyMaterial(g[2][0]), t = identifyMaterial(g[1][1]),
                        gem = identifyMaterial(g[0][2]);
            // One unrecognised cell is enough to reject the grid.
            return (s == null || t == null || gem == null) ? null : new MaterialDef[]{s, t, gem};
        }

        if (type.isTome()) {
            /* book in the centre, covers left and right, seal on top, key below; corners empty */
            if (!empty(g, "X.X", "...", "X.X")
                    || g[1][1].func_77973_b() != Items.field_151122_aG
                    || !isKey(g[2][1], key(type))) return null;
            MaterialDef c1 = identifyMaterial(g[1][0]), c2 = identifyMaterial(g[1][2]),
                        seal = identifyMaterial(g[0][1]);
            // The two covers must resolve to the identical MaterialDef object, because the check
            // uses !=. A tome's first material is PAPER no matter what the grid holds.
            return (c1 == null || c1 != c2 || seal == null) ? null
                : new MaterialDef[]{Materials.PAPER, c1, seal};
        }

        /* staff: key top-left, gem top-right, shafts in the centre and bottom-left,
         * crowns top-middle and middle-right */
        if (!empty(g, "...", "X..", ".XX")) return null;
        // The pattern above leaves the whole top row, g[1][1], g[1][2] and g[2][0] filled. The key
        // must sit at g[0][0], so a type with no key entry returns null here.
        if (!isKey(g[0][0], key(type))) return null;
        MaterialDef s1 = identifyMaterial(g[1][1]), s2 = identifyMaterial(g[2][0]);
        MaterialDef c1 = identifyMaterial(g[0][1]), c2 = identifyMaterial(g[1][2]);
        MaterialDef gem = identifyMaterial(g[0][2]);
        // The shafts (g[1][1], g[2][0]) and the crowns (g[0][1], g[1][2]) must each resolve to one
        // shared MaterialDef object; for example, one wood shaft and one bone shaft fail.
        if (s1 == null || s1 != s2 || c1 == null || c1 != c2 || gem == null) return null;
        return new MaterialDef[]{s1, c1, gem};
    }

    /** cells marked X must be empty, all other cells must be filled */
    private static boolean empty(ItemStack[][] g, String... rows) {
        // Compares each cell's emptiness with whether its pattern character is 'X', so any other
        // character means "filled". The caller must pass three row strings of at least three
        // characters each.
        for (int y = 0; y < 3; y++)
            for (int x = 0; x < 3; x++)
                if ((rows[y].charAt(x) == 'X') != g[y][x].func_190926_b()) return false;
        return true;
    }

    @Override
    public boolean func_77569_a(InventoryCrafting inv, World world) {
        // Matches exactly when read() yields materials, so matching and crafting use one decision.
        return read(inv) != null;
    }

    @Override
    public ItemStack func_77572_b(InventoryCrafting inv) {
        // The grid is read again rather than reusing the match result, so the output reflects the
        // grid as it is at crafting time.
        MaterialDef[] m = read(inv);
        if (m == null) return ItemStack.field_190927_a;
        ItemStack out = new ItemStack(item());
        ItemCatalyst.setMats(out, m[0], m[1], m[2]);
        return out;
    }

    @Override
    public ItemStack func_77571_b() {
        // The display output has no materials set, because there is no grid to read them from.
        return new ItemStack(item());
    }

    private Item item() {
        // Supplies the same item for the crafted result and the display stack, keyed by this
        // recipe's type.
        return ModItems.CATALYSTS.get(type);
    }

    @Override
    public boolean func_194133_a(int width, int height) {
        // A 3x3 grid is required, the same size the guard in read() demands.
        return width >= 3 && height >= 3;
    }

    @Override
    public boolean func_192399_d() {
        return true;
    }
}
