/*
 * Builds one essence fluid per SpellGroup element and a table of melt sources, then answers
 * smeltery queries against them. init must run first: it fills ESSENCE, reusing any fluid already
 * registered under the same name, and appends the source rows that melt scans in order. Until
 * ESSENCE[0] is set, melt returns null. elementOf maps a fluid back to its element, and casting
 * uses it to turn essence on a table over a FOCUS_CAST or field_151069_bo base into a focus or an
 * essence flask.
 */
package com.elrenor.magic;

import com.elrenor.registry.ModItems;
import com.elrenor.smeltery.Molten;
import com.elrenor.smeltery.SmelteryRecipes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;

/**
 * Essence fluids, one per spell element. Listed items melt into essence in the smeltery;
 * focus casts and glass bottles cast the essence back into items.
 */
public final class MagicFluids {
    /**
     * Indexed by SpellGroup.localIndex(), with one slot per ELEMENTS entry; the slots stay null
     * until init runs.
     */
    public static final Fluid[] ESSENCE = new Fluid[SpellGroup.ELEMENTS.length];

    /** Essence needed to cast one focus. */
    public static final int FOCUS_AMOUNT = 576;
    /** Essence needed to fill one flask. */
    public static final int FLASK_AMOUNT = 144;

    /** Melt sources: {item, meta (-1 = any), element, mB}. */
    private static final List<Object[]> SOURCES = new ArrayList<>();
    private static final int UNUSED = 32767;

    /**
     * Callers get a read-only view of the list; the rows themselves are the same Object arrays.
     */
    public static List<Object[]> sources() { return Collections.unmodifiableList(SOURCES); }

    private MagicFluids() {}

    public static void init() {
        for (SpellGroup g : SpellGroup.ELEMENTS) {
            String name = "elrenor_essence_" + g.id;
            Fluid f = FluidRegistry.getFluid(name);
            // Reuses a fluid already registered under this name instead of registering a second
            // one, so a repeated init picks up the existing fluids.
            if (f == null) {
                // The colour gets a fully opaque alpha byte: a g.color of 0x3366ff becomes
                // 0xff3366ff.
                f = new Fluid(name, Molten.STILL, Molten.FLOW)
                        .setColor(0xff000000 | g.color)
                        .setLuminosity(15).setDensity(1500).setViscosity(2500)
                        .setTemperature(900);
                f.setUnlocalizedName("elrenor.essence_" + g.id);
                FluidRegistry.registerFluid(f);
            }
            ESSENCE[g.localIndex()] = f;
        }
        // Each init call appends these rows again, and since melt returns the first match,
        // duplicates do not change its result; a meta of -1 matches any damage value.
        src(Items.field_151065_br, -1, SpellGroup.FIRE, 144);
        src(Items.field_151064_bs, -1, SpellGroup.FIRE, 144);
        src(Items.field_151059_bz, -1, SpellGroup.FIRE, 72);
        src(Items.field_179563_cD, -1, SpellGroup.WATER, 72);
        src(Items.field_151115_aP, -1, SpellGroup.WATER, 36);
        src(Item.func_150898_a(Blocks.field_150360_v), -1, SpellGroup.WATER, 288);
        src(Items.field_151126_ay, -1, SpellGroup.ICE, 36);
        src(Item.func_150898_a(Blocks.field_150432_aD), -1, SpellGroup.ICE, 144);
        src(Item.func_150898_a(Blocks.field_150403_cj), -1, SpellGroup.ICE, 288);
        src(Items.field_151137_ax, -1, SpellGroup.LIGHTNING, 72);
        src(Item.func_150898_a(Blocks.field_150451_bX), -1, SpellGroup.LIGHTNING, 648);
        src(Items.field_151014_N, -1, SpellGroup.NATURE, 18);
        src(Item.func_150898_a(Blocks.field_150345_g), -1, SpellGroup.NATURE, 36);
        src(Item.func_150898_a(Blocks.field_150395_bd), -1, SpellGroup.NATURE, 36);
        src(Items.field_151166_bC, -1, SpellGroup.NATURE, 288);
        src(Items.field_151119_aD, -1, SpellGroup.EARTH, 36);
        src(Item.func_150898_a(Blocks.field_150435_aG), -1, SpellGroup.EARTH, 144);
        src(Items.field_151145_ak, -1, SpellGroup.EARTH, 36);
        src(Items.field_151008_G, -1, SpellGroup.AIR, 72);
        src(Items.field_151073_bk, -1, SpellGroup.AIR, 288);
        src(Items.field_151102_aT, -1, SpellGroup.AIR, 18);
        src(Items.field_151114_aO, -1, SpellGroup.LIGHT, 72);
        src(Item.func_150898_a(Blocks.field_150426_aN), -1, SpellGroup.LIGHT, 288);
        // This item is listed twice with fixed metas 0 and 4 that map to different elements; a -1
        // row for it placed earlier would shadow both, since melt stops at the first match.
        src(Items.field_151100_aR, 0, SpellGroup.SHADOW, 72);
        src(Items.field_151070_bp, -1, SpellGroup.SHADOW, 72);
        src(Items.field_151078_bh, -1, SpellGroup.SHADOW, 18);
        src(Items.field_151100_aR, 4, SpellGroup.ARCANE, 72);
        src(Items.field_151079_bi, -1, SpellGroup.ARCANE, 144);
        src(Items.field_151061_bv, -1, SpellGroup.ARCANE, 288);
    }

    private static void src(Item item, int meta, SpellGroup g, int amount) {
        SOURCES.add(new Object[]{item, meta, g, amount});
    }

    /** Smeltery melt hook: stack -> essence, or null. */
    @Nullable
    public static FluidStack melt(ItemStack stack) {
        // Returns null for an empty stack or before init; the stack size is not read, so a row
        // registered with 288 yields 288 whatever the count.
        if (stack.func_190926_b() || ESSENCE[0] == null) return null;
        for (Object[] s : SOURCES)
            if (stack.func_77973_b() == s[0]
                    && ((int) s[1] < 0 || stack.func_77960_j() == (int) s[1]))
                return new FluidStack(ESSENCE[((SpellGroup) s[2]).localIndex()], (int) s[3]);
        return null;
    }

    @Nullable
    public static SpellGroup elementOf(@Nullable Fluid f) {
        if (f == null) return null;
        for (SpellGroup g : SpellGroup.ELEMENTS) {
            Fluid e = ESSENCE[g.localIndex()];
            // Matches by identity or by fluid name, so a different Fluid object registered under
            // the same name still maps to its element.
            if (e != null && (e == f || e.getName().equals(f.getName()))) return g;
        }
        return null;
    }

    /** Table cast result for an essence fluid and base item. */
    @Nullable
    public static SmelteryRecipes.Casting casting(FluidStack fluid, ItemStack base, boolean basin) {
        SpellGroup g = elementOf(fluid.getFluid());
        // Basin casts and empty bases return null before any base is checked.
        if (g == null || basin || base.func_190926_b()) return null; // focuses (and flasks) cast at the table only
        if (base.func_77973_b() == ModItems.FOCUS_CAST)
            return SmelteryRecipes.make(FOCUS_AMOUNT,
                    new ItemStack(ModItems.FOCUS, 1, ItemFocus.meta(g, 1)), false);
        // The flask costs 144 against the focus's 576, and its essence item reuses
        // ItemFocus.meta(g, 1) as its meta.
        if (base.func_77973_b() == Items.field_151069_bo)
            return SmelteryRecipes.make(FLASK_AMOUNT,
                    new ItemStack(ModItems.ESSENCE, 1, ItemFocus.meta(g, 1)), true);
        return null;
    }

    /**
     * Accepts exactly the two bases that casting handles, without looking at any fluid.
     */
    public static boolean isTableBase(ItemStack s) {
        return s.func_77973_b() == ModItems.FOCUS_CAST || s.func_77973_b() == Items.field_151069_bo;
    }
}
