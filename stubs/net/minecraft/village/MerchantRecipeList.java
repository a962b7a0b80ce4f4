// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.village;

import java.util.ArrayList;

import javax.annotation.Nullable;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

/** A merchant's trades. */
public class MerchantRecipeList extends ArrayList<MerchantRecipe> {
    public MerchantRecipeList() {
    }

    public MerchantRecipeList(NBTTagCompound tag) {
        func_77201_a(tag);
    }

    /** canRecipeBeUsed: the trade at index (or the first that fits) whose price the two stacks pay. */
    @Nullable
    public MerchantRecipe func_180494_a(ItemStack first, ItemStack second, int index) {
        if (index > 0 && index < size()) {
            MerchantRecipe r = get(index);
            // At a chosen index only the items and tags are checked here; Minecraft also requires
            // each offered stack to hold at least the price's count.
            return pays(first, r.func_77394_a()) && (!r.func_77398_c() && second.func_190926_b() || r.func_77398_c() && pays(second, r.func_77396_b()))
                    ? r : null;
        }
        for (MerchantRecipe r : this) {
            if (pays(first, r.func_77394_a()) && first.func_190916_E() >= r.func_77394_a().func_190916_E()
                    && (!r.func_77398_c() && second.func_190926_b() || r.func_77398_c() && pays(second, r.func_77396_b())
                    && second.func_190916_E() >= r.func_77396_b().func_190916_E())) {
                return r;
            }
        }
        return null;
    }

    private static boolean pays(ItemStack offered, ItemStack price) {
        // Tags must be fully equal here; Minecraft also accepts an offered stack whose tags hold
        // the price's tags plus others.
        return offered.func_77973_b() == price.func_77973_b() && offered.func_77952_i() == price.func_77952_i()
                && (!price.func_77942_o() || offered.func_77942_o() && price.func_77978_p().equals(offered.func_77978_p()));
    }

    /** readRecipiesFromTags */
    public void func_77201_a(NBTTagCompound tag) {
        NBTTagList list = tag.func_150295_c("Recipes", 10);
        for (int i = 0; i < list.func_74745_c(); ++i) add(new MerchantRecipe(list.func_150305_b(i)));
    }

    /** getRecipiesAsTags */
    public NBTTagCompound func_77202_a() {
        NBTTagCompound tag = new NBTTagCompound();
        NBTTagList list = new NBTTagList();
        for (MerchantRecipe r : this) list.func_74742_a(r.func_77395_g());
        tag.func_74782_a("Recipes", list);
        return tag;
    }
}
