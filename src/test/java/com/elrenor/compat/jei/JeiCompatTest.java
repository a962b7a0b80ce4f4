/*
 * Loads only the mod's JEI plug-in into a JeiRuntime. It checks that each listed category is
 * registered, has at least one recipe, and that every recipe lays out. It then scans the casting
 * wrappers. Each output in output slot 0 is paired with the input at the same index in input slot
 * 1, to find the iron sword blade and the two iron ingots it is cast from.
 */
package com.elrenor.compat.jei;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.elrenor.ModBoot;
import com.elrenor.material.Materials;
import com.elrenor.registry.ModItems;
import com.elrenor.tool.PartType;

import mezz.jei.JeiRuntime;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.ingredients.VanillaTypes;
import mezz.jei.api.recipe.IRecipeWrapper;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;

/** The mod's JEI plug-in, loaded by the stand-in's JEI runtime: its categories, the table and casting recipes, and their layouts. */
class JeiCompatTest {

    @Test
    void pluginShowsPartCastingAndSmelteryRecipes() {
        ModBoot.server();
        // Because the singleton list holds only JeiCompat, every category and recipe seen here
        // comes from the mod's plug-in.
        JeiRuntime jei = JeiRuntime.load(Collections.<IModPlugin>singletonList(new JeiCompat()));
        // The alloy and melting categories are named by literal uid strings, while the other three
        // use JeiCompat constants.
        for (String uid : new String[]{JeiCompat.PARTS, JeiCompat.ASSEMBLY, JeiCompat.CASTING, "elrenor.alloy", "elrenor.melting"}) {
            assertTrue(jei.getCategories().containsKey(uid), uid);
            assertFalse(jei.getRecipes(uid).isEmpty(), uid);
            // A layout call that throws fails the test for that category.
            for (int i = 0; i < jei.getRecipes(uid).size(); i++) jei.layout(uid, i); // every recipe lays out
        }

        // casting: a sword blade cast and two iron ingots give an iron sword blade
        boolean found = false;
        for (IRecipeWrapper w : jei.getRecipes(JeiCompat.CASTING)) {
            JeiRuntime.Ingredients ing = new JeiRuntime.Ingredients();
            w.getIngredients(ing);
            List<List<ItemStack>> in = ing.getInputs(VanillaTypes.ITEM);
            List<List<ItemStack>> out = ing.getOutputs(VanillaTypes.ITEM);
            // The outputs and the slot-1 inputs are index-aligned, so the k-th output is paired
            // with the k-th input stack.
            for (int k = 0; k < out.get(0).size(); k++) {
                ItemStack o = out.get(0).get(k);
                // A match needs both the sword-blade part item and metadata equal to
                // Materials.IRON.meta.
                if (o.func_77973_b() == ModItems.part(PartType.SWORD_BLADE) && o.func_77960_j() == Materials.IRON.meta) {
                    assertEquals(Items.field_151042_j, in.get(1).get(k).func_77973_b());
                    assertEquals(2, in.get(1).get(k).func_190916_E());
                    found = true;
                }
            }
        }
        // Without this flag, a casting list missing the iron blade would pass, since the asserts
        // run only inside the match.
        assertTrue(found);
    }
}
