/*
 * Implements the mold item, with one metadata value per mold: 0 is the ingot cast, and p+1 is the
 * p-th PartType. The constructor stores itself in a static field that the of and ingot factories
 * use, so these only work after the item has been built. Names, model names, the creative list and
 * the cost tooltip all use the same metadata-to-part mapping.
 */
package com.elrenor.item;

import com.elrenor.ElreNor;
import com.elrenor.tool.PartType;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** molds; meta 0 = ingot cast, meta p+1 = PartType.values()[p] */
public class ItemCast extends Item {

    public static final String NAME = "cast";

    /**
     * This is set by the constructor; if more than one instance were built, the last one would be
     * used.
     */
    private static ItemCast instance;

    public ItemCast() {
        instance = this;
        setRegistryName(new ResourceLocation("elrenor", NAME));
        func_77655_b("elrenor." + NAME);
        func_77627_a(true);
        func_77656_e(0);
        func_77625_d(16);
        func_77637_a(ElreNor.TAB_PARTS);
    }

    /** null for the ingot cast */
    @Nullable
    public static PartType getPart(ItemStack stack) {
        int meta = stack.func_77960_j();
        // Any metadata outside 1..PartType count, including 0 and negative values, yields null and
        // is treated as the ingot cast; for example, meta 3 gives values()[2].
        if (meta <= 0 || meta > PartType.values().length) return null;
        return PartType.values()[meta - 1];
    }

    public static ItemStack of(PartType part) {
        // This is the inverse of getPart; the ordinal is shifted by one because meta 0 is reserved
        // for the ingot cast.
        return new ItemStack(instance, 1, part.ordinal() + 1);
    }

    public static ItemStack ingot() {
        return new ItemStack(instance, 1, 0);
    }

    /** model name for the given meta */
    public static String modelName(int meta) {
        // Uses the same range check as getPart, so out-of-range metadata maps to "cast_ingot".
        PartType part = meta > 0 && meta <= PartType.values().length
                ? PartType.values()[meta - 1] : null;
        return NAME + "_" + (part == null ? "ingot" : part.name);
    }

    @Override
    public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> items) {
        if (!func_194125_a(tab)) return;
        // The ingot cast comes first, followed by one cast per part in declaration order, with
        // metadata 1..N.
        items.add(ingot());
        for (PartType part : PartType.values())
            items.add(of(part));
    }

    @Override
    public String func_77653_i(ItemStack stack) {
        PartType part = getPart(stack);
        String what = part == null
                ? I18n.func_74838_a("item.elrenor.cast.ingot")
                : I18n.func_74838_a("gui.elrenor.part." + part.name);
        // The translated ingot or part name is inserted into the shared cast name format.
        return I18n.func_74837_a("item.elrenor.cast.name", what).trim();
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, @Nullable World worldIn, List<String> tooltip,
                             ITooltipFlag flagIn) {
        PartType part = getPart(stack);
        // The ingot cast shows a cost of 1, and a part cast shows its part's cost.
        int ingots = part == null ? 1 : part.cost;
        tooltip.add(TextFormatting.GRAY
                + I18n.func_74837_a("tooltip.elrenor.cast_cost", ingots));
    }
}
