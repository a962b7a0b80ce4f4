// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.item.crafting;

import com.google.common.collect.Maps;
import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import java.util.Map;

/** Smelting table (input -> result, experience), with the vanilla entries for the items this stand-in has. */
public class FurnaceRecipes {
    private static final FurnaceRecipes field_77606_a = new FurnaceRecipes();
    private final Map<ItemStack, ItemStack> field_77604_b = Maps.newLinkedHashMap();
    private final Map<ItemStack, Float> field_77605_c = Maps.newHashMap();

    public static FurnaceRecipes func_77602_a() { return field_77606_a; }

    private FurnaceRecipes() {
        func_151393_a(Blocks.field_150366_p, new ItemStack(Items.field_151042_j), 0.7F);
        func_151393_a(Blocks.field_150352_o, new ItemStack(Items.field_151043_k), 1.0F);
        func_151393_a(Blocks.field_150482_ag, new ItemStack(Items.field_151045_i), 1.0F);
        func_151393_a(Blocks.field_150354_m, new ItemStack(Blocks.field_150359_w), 0.1F);
        func_151396_a(Items.field_151147_al, new ItemStack(Items.field_151157_am), 0.35F);
        func_151396_a(Items.field_151082_bd, new ItemStack(Items.field_151083_be), 0.35F);
        func_151396_a(Items.field_151076_bf, new ItemStack(Items.field_151077_bg), 0.35F);
        func_151393_a(Blocks.field_150347_e, new ItemStack(Blocks.field_150348_b), 0.1F);
        func_151393_a(Blocks.field_150435_aG, new ItemStack(Blocks.field_150405_ch), 0.35F);
        func_151393_a(Blocks.field_150434_aF, new ItemStack(Items.field_151100_aR, 1, 2), 0.2F);
        func_151393_a(Blocks.field_150364_r, new ItemStack(Items.field_151044_h, 1, 1), 0.15F);
        func_151393_a(Blocks.field_150363_s, new ItemStack(Items.field_151044_h, 1, 1), 0.15F);
        func_151393_a(Blocks.field_150412_bA, new ItemStack(Items.field_151166_bC), 1.0F);
        func_151393_a(Blocks.field_150365_q, new ItemStack(Items.field_151044_h), 0.1F);
        func_151396_a(Items.field_151115_aP, new ItemStack(Items.field_179566_aV), 0.35F);
        func_151396_a(Items.field_185161_cS, new ItemStack(Items.field_185162_cT), 0.1F);
    }

    public void func_151393_a(Block input, ItemStack output, float xp) { func_151396_a(Item.func_150898_a(input), output, xp); }
    public void func_151396_a(Item input, ItemStack output, float xp) { func_151394_a(new ItemStack(input, 1, 32767), output, xp); }
    public void func_151394_a(ItemStack input, ItemStack output, float xp) {
        if (!func_151395_a(input).func_190926_b()) return; // Forge logs "Ignored smelting recipe with conflicting input"
        field_77604_b.put(input, output);
        field_77605_c.put(output, xp);
    }
    public ItemStack func_151395_a(ItemStack input) {
        for (Map.Entry<ItemStack, ItemStack> e : field_77604_b.entrySet()) if (func_151397_a(input, e.getKey())) return e.getValue();
        return ItemStack.field_190927_a;
    }
    private boolean func_151397_a(ItemStack a, ItemStack b) {
        return b.func_77973_b() == a.func_77973_b() && (b.func_77960_j() == 32767 || b.func_77960_j() == a.func_77960_j());
    }
    public Map<ItemStack, ItemStack> func_77599_b() { return field_77604_b; }
    /**
     * Looks only in this table, while Forge first asks the output item for its own smelting
     * experience and uses that unless it is -1.
     */
    public float func_151398_b(ItemStack output) {
        for (Map.Entry<ItemStack, Float> e : field_77605_c.entrySet()) if (func_151397_a(output, e.getKey())) return e.getValue();
        return 0.0F;
    }
}
