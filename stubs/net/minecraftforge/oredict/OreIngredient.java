// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.oredict;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.util.NonNullList;

import javax.annotation.Nullable;

/** Matches any stack registered in the ore dictionary under the name (read live, as Forge does). */
public class OreIngredient extends Ingredient {
    private final NonNullList<ItemStack> ores;

    public OreIngredient(String ore) {
        super(0);
        this.ores = OreDictionary.getOres(ore);
    }

    @Override public ItemStack[] func_193365_a() { return ores.toArray(new ItemStack[0]); }
    @Override public boolean apply(@Nullable ItemStack input) {
        if (input == null) return false;
        for (ItemStack target : ores) if (OreDictionary.itemMatches(target, input, false)) return true;
        return false;
    }
    @Override public boolean isSimple() { return false; }
}
