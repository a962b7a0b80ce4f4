/*
 * Turns one tool part type into an item whose metadata holds a material index. The creative tab
 * lists one stack per material that can make this part, getMaterial maps a stack's metadata back
 * to its material, and the display name feeds the translated material name into the part's own
 * translation.
 */
package com.elrenor.item;

import com.elrenor.ElreNor;
import com.elrenor.material.MaterialDef;
import com.elrenor.material.Materials;
import com.elrenor.tool.PartType;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.translation.I18n;

/** A head/handle: {@code meta} = material index. */
public class ItemToolPart extends Item {

    private final PartType type;

    public ItemToolPart(PartType type) {
        this.type = type;
        setRegistryName(new ResourceLocation("elrenor", type.name));
        func_77655_b("elrenor." + type.name);
        // Subtypes are on and max damage is zero, so metadata carries the material rather than
        // wear.
        func_77627_a(true);
        func_77656_e(0);
        func_77637_a(ElreNor.TAB_PARTS);
    }

    public PartType getType() { return type; }

    public MaterialDef getMaterial(ItemStack stack) {
        return Materials.byMeta(stack.func_77960_j());
    }

    @Override
    public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> out) {
        // Adds nothing when filling a tab this item does not belong to.
        if (!func_194125_a(tab)) return;
        for (MaterialDef m : Materials.all()) {
            if (m.canMake(type)) out.add(new ItemStack(this, 1, m.meta));
        }
    }

    // The material's name is passed into the part's translation.
    @Override
    public String func_77653_i(ItemStack stack) {
        String mat = I18n.func_74838_a(getMaterial(stack).translationKey());
        return I18n.func_74837_a(func_77658_a() + ".name", mat).trim();
    }
}
