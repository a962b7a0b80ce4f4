/*
 * Supplies three JEI categories, each made of a wrapper class and a category class: alloys from
 * SmelteryRecipes.alloys(), melting from the Molten entries, the ore dictionary and MagicFluids
 * sources, and alchemy from Ingredients.ALL. A wrapper reports its ingredients and draws its text
 * in drawInfo. Its category gives a blank background, draws frames and arrows in drawExtras with
 * the shared helpers, and places slots in setRecipe at the same coordinates as those frames.
 * Moving a frame therefore means moving its slot too. The string constants are the category UIDs
 * that getUid returns.
 */
package com.elrenor.compat.jei;

import com.elrenor.alchemy.AlchemyEffect;
import com.elrenor.alchemy.Ingredients;
import com.elrenor.magic.MagicFluids;
import com.elrenor.smeltery.Molten;
import com.elrenor.smeltery.SmelteryRecipes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mezz.jei.api.IGuiHelper;
import mezz.jei.api.gui.IDrawable;
import mezz.jei.api.gui.IGuiFluidStackGroup;
import mezz.jei.api.gui.IGuiItemStackGroup;
import mezz.jei.api.gui.IRecipeLayout;
import mezz.jei.api.ingredients.IIngredients;
import mezz.jei.api.ingredients.VanillaTypes;
import mezz.jei.api.recipe.IRecipeCategory;
import mezz.jei.api.recipe.IRecipeWrapper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.resources.I18n;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.oredict.OreDictionary;

/**
 * JEI categories for the fluid/alloy subsystem: alloying, melting, and
 * alchemy. All recipes come from the mod's own registries.
 */
final class FluidRecipes {

    private FluidRecipes() {
    }

    /**
     * Each constant is returned by one category's getUid, so recipes must be registered under
     * these same strings.
     */
    static final String ALLOY = "elrenor.alloy";
    static final String MELTING = "elrenor.melting";
    static final String ALCHEMY = "elrenor.alchemy";

    // ---------------------------------------------------------------- helpers
    static void arrow(int x, int y) {
        // The first loop lays 18 one-pixel columns spanning y+3 to y+6 as a thin bar. The second
        // adds five columns from x+17 whose vertical span shrinks by two each step (11, 9, 7, 5,
        // 3) to form a pointed tip.
        for (int i = 0; i < 18; i++) {
            Gui.func_73734_a(x + i, y + 3, x + i + 1, y + 6, 0xFF8B8B8B);
        }
        for (int i = 0; i < 5; i++) {
            Gui.func_73734_a(x + 17 + i, y + i - 1, x + 18 + i, y + 10 - i, 0xFF8B8B8B);
        }
    }

    static void tankFrame(int x, int y, int w, int h) {
        // The outer call covers one extra pixel on every side in the darker colour and the inner
        // call then covers the w×h interior. This order leaves a one-pixel border; swapping the
        // calls would hide the interior.
        Gui.func_73734_a(x - 1, y - 1, x + w + 1, y + h + 1, 0xFF373737);
        Gui.func_73734_a(x, y, x + w, y + h, 0xFF8B8B8B);
    }

    // --------------------------------------------------------------- alloying
    static final class Alloy implements IRecipeWrapper {
        final List<FluidStack> in = new ArrayList<>();
        final FluidStack out;
        /**
         * This is the largest of the output amount and every input amount, used as the shared
         * capacity of all tanks so that levels compare on one scale.
         */
        final int max;

        Alloy(SmelteryRecipes.Alloy a) {
            // Inputs are paired with amounts by index, so a.amounts must be at least as long as
            // a.inputs. Example: inputs of 144 and 144 with an output of 288 gives max = 288, so
            // each input tank shows half full.
            int m = a.outputAmount;
            for (int i = 0; i < a.inputs.length; i++) {
                in.add(new FluidStack(a.inputs[i].fluid, a.amounts[i]));
                m = Math.max(m, a.amounts[i]);
            }
            out = new FluidStack(a.output.fluid, a.outputAmount);
            max = m;
        }

        @Override
        public void getIngredients(IIngredients ing) {
            List<List<FluidStack>> l = new ArrayList<>();
            for (FluidStack f : in)
                l.add(Collections.singletonList(f));
            ing.setInputLists(VanillaTypes.FLUID, l);
            ing.setOutputLists(VanillaTypes.FLUID, Collections.singletonList(Collections.singletonList(out)));
        }

        @Override
        public void drawInfo(Minecraft mc, int w, int h, int mx, int my) {
            for (int i = 0; i < in.size(); i++) {
                String s = in.get(i).amount + "";
                // Each input amount is a bare number drawn at the midpoint of its 18-wide tank (4
                // + i*22 + 9, e.g. 35 for i = 1), shifted left by half of func_78256_a(s).
                mc.field_71466_p.func_78276_b(s, 4 + i * 22 + 9 - mc.field_71466_p.func_78256_a(s) / 2, 46, 0xFF404040);
            }
            String s = out.amount + " mB";
            // The x value 150 is the middle of the output tank, which runs from 141 to 159.
            mc.field_71466_p.func_78276_b(s, 150 - mc.field_71466_p.func_78256_a(s) / 2, 46, 0xFF404040);
        }
    }

    static final class AlloyCategory implements IRecipeCategory<Alloy> {
        private final IDrawable bg;
        private final IDrawable icon;

        AlloyCategory(IGuiHelper gui, ItemStack icon) {
            this.bg = gui.createBlankDrawable(176, 56);
            this.icon = gui.createDrawableIngredient(icon);
        }

        @Override
        public String getUid() {
            return ALLOY;
        }

        @Override
        public String getTitle() {
            return I18n.func_135052_a("jei.elrenor.alloy");
        }

        @Override
        public String getModName() {
            return "Overload";
        }

        @Override
        public IDrawable getBackground() {
            return bg;
        }

        @Override
        public IDrawable getIcon() {
            return icon;
        }

        @Override
        public void drawExtras(Minecraft mc) {
            // A row of input tanks, then the arrow and the output tank.
            for (int i = 0; i < 5; i++) {
                tankFrame(4 + i * 22, 2, 18, 40);
            }
            arrow(114, 16);
            tankFrame(141, 2, 18, 40);
        }

        @Override
        public void setRecipe(IRecipeLayout layout, Alloy r, IIngredients ing) {
            IGuiFluidStackGroup f = layout.getFluidStacks();
            for (int i = 0; i < r.in.size(); i++) {
                // Every slot uses r.max as its capacity, so the heights of the fluid columns
                // compare directly with one another.
                f.init(i, true, 4 + i * 22, 2, 18, 40, r.max, false, null);
            }
            // The output slot index is in.size(), which places it directly after the input slots 0
            // to in.size()-1.
            f.init(r.in.size(), false, 141, 2, 18, 40, r.max, false, null);
            f.set(ing);
        }
    }

    static List<Alloy> alloys() {
        List<Alloy> l = new ArrayList<>();
        for (SmelteryRecipes.Alloy a : SmelteryRecipes.alloys()) {
            // Alloys whose output is null are left out.
            if (a.output != null) {
                l.add(new Alloy(a));
            }
        }
        return l;
    }

    // ----------------------------------------------------------------- melting
    static final class Melt implements IRecipeWrapper {
        /**
         * All stacks in this list fill a single input slot as alternatives, because getIngredients
         * wraps the list as one slot.
         */
        final List<ItemStack> items;
        final FluidStack out;

        Melt(List<ItemStack> items, FluidStack out) {
            this.items = items;
            this.out = out;
        }

        @Override
        public void getIngredients(IIngredients ing) {
            ing.setInputLists(VanillaTypes.ITEM, Collections.singletonList(items));
            ing.setOutputLists(VanillaTypes.FLUID, Collections.singletonList(Collections.singletonList(out)));
        }

        @Override
        public void drawInfo(Minecraft mc, int w, int h, int mx, int my) {
            mc.field_71466_p.func_78276_b(out.amount + " mB", 74, 10, 0xFF404040);
            String t = I18n.func_135052_a("jei.elrenor.melt_time",
                    new Object[] { SmelteryRecipes.meltTime(out.amount) / 20F });
            mc.field_71466_p.func_78276_b(t, 74, 20, 0xFF808080);
        }
    }

    static final class MeltCategory implements IRecipeCategory<Melt> {
        private final IDrawable bg;
        private final IDrawable icon;

        MeltCategory(IGuiHelper gui, ItemStack icon) {
            this.bg = gui.createBlankDrawable(150, 34);
            this.icon = gui.createDrawableIngredient(icon);
        }

        @Override
        public String getUid() {
            return MELTING;
        }

        @Override
        public String getTitle() {
            return I18n.func_135052_a("jei.elrenor.melting");
        }

        @Override
        public String getModName() {
            return "Overload";
        }

        @Override
        public IDrawable getBackground() {
            return bg;
        }

        @Override
        public IDrawable getIcon() {
            return icon;
        }

        @Override
        public void drawExtras(Minecraft mc) {
            arrow(24, 12);
            tankFrame(52, 2, 16, 30);
        }

        @Override
        public void setRecipe(IRecipeLayout layout, Melt r, IIngredients ing) {
            IGuiItemStackGroup g = layout.getItemStacks();
            g.init(0, true, 2, 8);
            g.set(ing);
            IGuiFluidStackGroup f = layout.getFluidStacks();
            // The capacity is at least 144, so small amounts show as part of an ingot-sized tank
            // (16 fills 16/144), while 144 or more fills the tank completely.
            f.init(0, false, 52, 2, 16, 30, Math.max(r.out.amount, 144), false, null);
            f.set(ing);
        }
    }

    /** Everything the smeltery melts: metals, obsidian and magic fluid sources. */
    static List<Melt> melting() {
        List<Melt> l = new ArrayList<>();
        // prefixes and amounts are paired by index. For index 3 ("block"), the 1296 entry is
        // replaced by m.blockAmount().
        String[] prefixes = { "nugget", "ingot", "ore", "block" };
        int[] amounts = { 16, 144, 288, 1296 };
        for (Molten m : Molten.all()) {
            // Molten entries without an ore suffix or a fluid have no ore-dictionary names to look
            // up and are skipped.
            if (m.oreSuffix == null || m.fluid == null) {
                continue;
            }
            for (int i = 0; i < prefixes.length; i++) {
                // Wildcard entries expand to one entry per subtype.
                List<ItemStack> items = expand(OreDictionary.getOres(prefixes[i] + m.oreSuffix));
                // A prefix with no ore-dictionary entries adds no recipe, so a metal without
                // nuggets simply has no nugget entry.
                if (!items.isEmpty()) {
                    l.add(new Melt(items, new FluidStack(m.fluid, i == 3 ? m.blockAmount() : amounts[i])));
                }
            }
        }
        if (Molten.OBSIDIAN != null) {
            // Obsidian is added with a fixed 288 whenever Molten.OBSIDIAN exists, using the stacks
            // registered under "obsidian".
            l.add(new Melt(expand(OreDictionary.getOres("obsidian")), new FluidStack(Molten.OBSIDIAN.fluid, 288)));
        }
        for (Object[] s : MagicFluids.sources()) {
            // Each source array is read as {Item, int meta}. A negative meta is clamped to 0 to
            // give a concrete stack, and the source is shown only if MagicFluids.melt returns a
            // fluid for that stack.
            ItemStack it = new ItemStack((Item) s[0], 1, (int) s[1] < 0 ? 0 : (int) s[1]);
            FluidStack fs = MagicFluids.melt(it);
            if (fs != null) {
                l.add(new Melt(Collections.singletonList(it), fs));
            }
        }
        return l;
    }

    /**
     * Wildcard ({@link OreDictionary#WILDCARD_VALUE}) entries expand to one
     * displayable stack per variant the item lists for the search tab. A
     * wildcard with no listed variants keeps its own (meta-0) stack rather
     * than vanishing.
     */
    private static List<ItemStack> expand(List<ItemStack> ores) {
        // Entries come out in the same order as the input. Stacks that are not wildcards are added
        // as the same instances, not copies.
        List<ItemStack> out = new ArrayList<>();
        for (ItemStack it : ores) {
            if (it.func_77960_j() == OreDictionary.WILDCARD_VALUE) {
                NonNullList<ItemStack> sub = NonNullList.func_191196_a();
                it.func_77973_b().func_150895_a(CreativeTabs.field_78027_g, sub);
                if (sub.isEmpty()) {
                    out.add(new ItemStack(it.func_77973_b()));
                } else {
                    out.addAll(sub);
                }
            } else {
                out.add(it);
            }
        }
        return out;
    }

    // ----------------------------------------------------------------- alchemy
    static final class Alch implements IRecipeWrapper {
        final ItemStack item;
        final AlchemyEffect[] fx;

        Alch(ItemStack item, AlchemyEffect[] fx) {
            this.item = item;
            this.fx = fx;
        }

        @Override
        public void getIngredients(IIngredients ing) {
            ing.setInputLists(VanillaTypes.ITEM, Collections.singletonList(Collections.singletonList(item)));
        }

        @Override
        public void drawInfo(Minecraft mc, int w, int h, int mx, int my) {
            for (int i = 0; i < fx.length; i++) {
                // Any alpha bits in the effect colour are dropped and full opacity is forced, e.g.
                // 0x3366CC becomes 0xFF3366CC, so the swatch always shows.
                int c = 0xFF000000 | (fx[i].color() & 0xFFFFFF);
                // Each effect gets its own row on an 11-pixel pitch, with a 6×6 swatch at x 26 and
                // text at x 36. The fourth row ends at y 42, inside the 46-high background.
                Gui.func_73734_a(26, 3 + i * 11, 32, 9 + i * 11, c);
                // Rows are numbered from 1, and the text colour is one of two values chosen by the
                // effect's good flag.
                mc.field_71466_p.func_78276_b((i + 1) + ". " + I18n.func_135052_a(fx[i].key()), 36, 2 + i * 11,
                        fx[i].good ? 0xFF2E6B2E : 0xFF7A2A2A);
            }
        }
    }

    static final class AlchCategory implements IRecipeCategory<Alch> {
        private final IDrawable bg;
        private final IDrawable icon;

        AlchCategory(IGuiHelper gui, ItemStack icon) {
            this.bg = gui.createBlankDrawable(150, 46);
            this.icon = gui.createDrawableIngredient(icon);
        }

        @Override
        public String getUid() {
            return ALCHEMY;
        }

        @Override
        public String getTitle() {
            return I18n.func_135052_a("jei.elrenor.alchemy");
        }

        @Override
        public String getModName() {
            return "Overload";
        }

        @Override
        public IDrawable getBackground() {
            return bg;
        }

        @Override
        public IDrawable getIcon() {
            return icon;
        }

        @Override
        public void drawExtras(Minecraft mc) {
        }

        @Override
        public void setRecipe(IRecipeLayout layout, Alch r, IIngredients ing) {
            IGuiItemStackGroup g = layout.getItemStacks();
            // The single input slot is the only ingredient this category places; effects are drawn
            // as text by the wrapper rather than as slots.
            g.init(0, true, 2, 14);
            g.set(ing);
        }
    }

    static List<Alch> alchemy() {
        List<Alch> l = new ArrayList<>();
        for (Ingredients.Ingredient i : Ingredients.ALL.values()) {
            ItemStack s = i.stack();
            // Only ingredients whose stack passes the !func_190926_b() check are listed.
            if (!s.func_190926_b()) {
                l.add(new Alch(s, i.effects));
            }
        }
        return l;
    }
}
