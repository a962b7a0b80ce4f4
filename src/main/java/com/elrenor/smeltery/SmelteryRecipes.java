/*
 * Holds the static recipe rules for melting items into fluids, combining fluids into alloys and
 * pouring fluids on the casting table or basin. melt sorts a stack into a fixed chain of cases:
 * tool part, tool, armor, magic item, then ore dictionary names, stopping at the first case that
 * applies and merging equal fluids into one FluidStack. The alloy list is built on first use from
 * Molten lookups and sorted so recipes with more inputs come first. table and basin return a
 * Casting with the fluid cost and result, or null when nothing may be poured.
 */
package com.elrenor.smeltery;

import com.elrenor.armor.ArmorStats;
import com.elrenor.item.ItemCast;
import com.elrenor.item.ItemModularArmor;
import com.elrenor.item.ItemTinkerTool;
import com.elrenor.item.ItemToolPart;
import com.elrenor.magic.MagicFluids;
import com.elrenor.material.MaterialDef;
import com.elrenor.registry.ModItems;
import com.elrenor.tool.PartType;
import com.elrenor.tool.ToolStats;
import com.elrenor.tool.ToolType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.oredict.OreDictionary;

/**
 * Receitas do que a smeltery derrete e do que a mesa de fundição produz.
 * Cada unidade de custo de peça vale 144mb.
 */
public final class SmelteryRecipes {

    private SmelteryRecipes() {}

    /** Fluidos derretidos por uma pilha. Vazia = não derrete. */
    public static List<FluidStack> melt(ItemStack stack) {
        List<FluidStack> out = new ArrayList<>();
        if (stack.func_190926_b()) return out;

        // Peça de ferramenta: o metal dentro.
        if (stack.func_77973_b() instanceof ItemToolPart) {
            ItemToolPart part = (ItemToolPart) stack.func_77973_b();
            // Cost is in part units and addMaterial converts it, so a cost-2 part of a castable
            // metal yields 288 mB.
            addMaterial(out, part.getMaterial(stack), part.getType().cost);
            return out;
        }

        if (stack.func_77973_b() instanceof ItemTinkerTool) {
            ToolType type = ((ItemTinkerTool) stack.func_77973_b()).getType();
            // stats.materials lines up index by index with type.parts, so each part melts by its
            // own material and cost; two parts of one metal with costs 2 and 1 merge into a single
            // 432 mB stack.
            ToolStats stats = ToolStats.from(stack, type);
            for (int i = 0; i < type.parts.length; i++)
                addMaterial(out, stats.materials[i], type.parts[i].cost);
            return out;
        }

        if (stack.func_77973_b() instanceof ItemModularArmor) {
            ItemModularArmor armor = (ItemModularArmor) stack.func_77973_b();
            ArmorStats stats = armor.stats(stack);
            // Exactly three parts are read, so the armor type's parts and the stats' materials
            // must each hold at least three entries.
            for (int i = 0; i < 3; i++)
                addMaterial(out, stats.materials[i], armor.getType().parts[i].cost);
            return out;
        }

        // Itens de magia têm o próprio fluido.
        FluidStack magic = MagicFluids.melt(stack);
        // Magic items take precedence over ore dictionary names and yield only their own fluid.
        if (magic != null) {
            out.add(magic);
            return out;
        }

        // Ore names are tried in the order getOreIDs gives; the first name that maps to a fluid
        // ends the search, so this path yields at most one fluid.
        for (int id : OreDictionary.getOreIDs(stack)) {
            String name = OreDictionary.getOreName(id);

            // A stack tagged obsidian melts to 288 mB of OBSIDIAN whatever other names it carries.
            if ("obsidian".equals(name)) {
                add(out, Molten.OBSIDIAN, 288);
                return out;
            }

            // Tags de metal: prefixo (ore/ingot/nugget/block) + sufixo do fluido.
            for (Molten molten : Molten.all()) {
                if (molten.oreSuffix == null || !name.endsWith(molten.oreSuffix)) continue;
                // For a suffix X, the name ingotX leaves the prefix ingot and gives 144 mB; blockX
                // gives 1296, nine ingots; oreX gives 288; nuggetX gives 16.
                String prefix = name.substring(0, name.length() - molten.oreSuffix.length());
                int amount = "ore".equals(prefix) ? 288
                        : "ingot".equals(prefix) ? 144
                        : "nugget".equals(prefix) ? 16
                        : "block".equals(prefix) ? 1296
                        : 0;
                // An unlisted prefix such as dust gives 0, so the scan goes on through other
                // Molten entries and other names instead of returning.
                if (amount > 0) {
                    add(out, molten, amount);
                    return out;
                }
            }
        }
        return out;
    }

    public static boolean canMelt(ItemStack stack) {
        // Runs the full melt lookup and keeps only whether anything came out.
        return !melt(stack).isEmpty();
    }

    /** Volume total de uma lista de derretidos. */
    public static int total(List<FluidStack> fluids) {
        int total = 0;
        for (FluidStack f : fluids) total += f.amount;
        return total;
    }

    /** Tempo de derretimento em ticks, pelo volume total. */
    public static int meltTime(int millibuckets) {
        // Integer division: 144 mB takes 30 + 24 = 54 ticks, 1296 mB takes 30 + 216 = 246, and
        // even 0 mB takes 30.
        return 30 + millibuckets / 6;
    }

    private static void addMaterial(List<FluidStack> out, MaterialDef material, int cost) {
        // Materials that are not cast-only add nothing, so a tool made only of them melts to an
        // empty list and canMelt reports false.
        if (!material.isCastOnly()) return; // só materiais de fundição derretem
        Molten molten = Molten.byMaterial(material);
        // A material with no Molten entry also adds nothing.
        if (molten != null) add(out, molten, cost * 144);
    }

    private static void add(List<FluidStack> out, Molten molten, int amount) {
        // Merges by fluid identity, so a list built through add holds at most one stack per fluid,
        // in first-seen order.
        for (FluidStack f : out) {
            if (f.getFluid() == molten.fluid) {
                f.amount += amount;
                return;
            }
        }
        out.add(new FluidStack(molten.fluid, amount));
    }

    // ── Ligas ───────────────────────────────────────────────────────────────

    /** Uma liga: fluidos de entrada combinados viram o output. */
    public static final class Alloy {
        /**
         * inputs and amounts pair by index; outputAmount is the yield stored alongside them.
         */
        public final Molten output;
        public final int outputAmount;
        public final Molten[] inputs;
        public final int[] amounts;

        Alloy(Molten output, int outputAmount, Molten[] inputs, int[] amounts) {
            this.output = output;
            this.outputAmount = outputAmount;
            this.inputs = inputs;
            this.amounts = amounts;
        }
    }

    /**
     * Filled on the first alloys() call and returned unchanged afterwards; both alloy helpers
     * append to it, so they can only run inside that initialisation.
     */
    private static List<Alloy> alloys;

    public static List<Alloy> alloys() {
        if (alloys == null) {
            alloys = new ArrayList<>();
            // Ligas dos metais da base.
            alloy(Metal.BRONZE, 64, new Molten[]{ Molten.byMetal(Metal.COPPER), Molten.byMetal(Metal.TIN) }, 48, 16);
            alloy(Metal.ELECTRUM, 32, new Molten[]{ Molten.GOLD, Molten.byMetal(Metal.SILVER) }, 16, 16);
            alloy(Metal.BLACK_STEEL, 32, new Molten[]{ Molten.IRON, Molten.OBSIDIAN }, 16, 16);
            alloy(Metal.INFERNITE, 16, new Molten[]{ Molten.byMetal(Metal.COBALT), Molten.byMetal(Metal.BLACK_STEEL) }, 16, 16);

            // Duas entradas
            alloy("brass", 64, "copper", 48, "zinc", 16);
            alloy("pewter", 32, "tin", 16, "lead", 16);
            alloy("constantan", 32, "copper", 16, "nickel", 16);
            alloy("invar", 48, "iron", 32, "nickel", 16);
            alloy("rose_gold", 32, "gold", 16, "copper", 16);
            alloy("duralumin", 64, "aluminum", 48, "copper", 16);
            alloy("titanium_steel", 32, "titanium", 16, "iron", 16);
            alloy("platiridium", 32, "platinum", 16, "iridium", 16);
            alloy("mithril_silver", 32, "mithril", 16, "silver", 16);
            alloy("solar_gold", 32, "orichalcum", 16, "gold", 16);
            alloy("volcanic_iron", 32, "magmatite", 16, "iron", 16);
            alloy("osmiridium", 32, "osmium", 16, "iridium", 16);
            alloy("atomic_steel", 32, "uranium", 16, "iron", 16);
            alloy("stellar", 32, "etherium", 16, "mithril", 16);
            alloy("abyssal", 32, "adamantite", 16, "voidite", 16);

            // Três entradas
            alloy("damascus", 48, "iron", 16, "nickel", 16, "chrome", 16);
            alloy("royal_bronze", 48, "copper", 16, "tin", 16, "gold", 16);
            alloy("lunar_alloy", 48, "silver", 16, "mithril", 16, "platinum", 16);
            alloy("forge_heart", 48, "iron", 16, "gold", 16, "copper", 16);
            alloy("runic_steel", 48, "black_steel", 16, "palladium", 16, "bismuth", 16);
            alloy("tempestite", 48, "electrum", 16, "lithium", 16, "copper", 16);
            alloy("vulcanite", 48, "ignite", 16, "magmatite", 16, "volcanic_iron", 16);
            alloy("nucleonium", 48, "uranium", 16, "lead", 16, "tungsten", 16);
            alloy("black_titanium", 48, "titanium_steel", 16, "black_steel", 16, "osmium", 16);
            alloy("adamantine", 48, "adamantite", 16, "tungsten", 16, "osmium", 16);

            // Quatro entradas
            alloy("celestial_orichalcum", 32, "orichalcum", 16, "mithril", 16, "platinum", 16, "etherium", 16);
            alloy("abyssal_ether", 32, "voidite", 16, "etherium", 16, "adamantite", 16, "infernite", 16);
            alloy("royal_auricalcum", 32, "gold", 16, "rose_gold", 16, "electrum", 16, "platinum", 16);

            // Mais ligas
            alloy("primordial", 40, "iron", 16, "copper", 16, "tin", 16, "lead", 16, "zinc", 16);
            alloy("black_star", 32, "infernite", 16, "abyssal", 16, "stellar", 16, "vulcanite", 16);

            // Ligas com mais entradas primeiro: a receita mais específica
            // deve ganhar da mais curta.
            Collections.sort(alloys, new Comparator<Alloy>() {
                @Override
                public int compare(Alloy a, Alloy b) {
                    // A negative result sorts a before b, giving descending input counts.
                    return b.inputs.length - a.inputs.length;
                }
            });
        }
        return alloys;
    }

    private static void alloy(String output, int outputAmount, Object... recipe) {
        // The count is recipe.length / 2, so an odd-length recipe drops its trailing entry.
        Molten[] inputs = new Molten[recipe.length / 2];
        int[] amounts = new int[inputs.length];
        for (int i = 0; i < inputs.length; i++) {
            inputs[i] = Molten.byId((String) recipe[i * 2]);
            // Amounts arrive autoboxed as Integer through the Object varargs.
            amounts[i] = (Integer) recipe[i * 2 + 1];
            // An unknown input id stops the whole initialisation with an exception naming the
            // alloy and the id.
            if (inputs[i] == null)
                throw new IllegalStateException("Liga " + output + ": metal desconhecido " + recipe[i * 2]);
        }
        alloys.add(new Alloy(Molten.byId(output), outputAmount, inputs, amounts));
    }

    private static void alloy(Metal output, int outputAmount, Molten[] inputs, int... amounts) {
        // For recipes whose inputs are already resolved Molten values; amounts pair with inputs by
        // index.
        alloys.add(new Alloy(Molten.byMetal(output), outputAmount, inputs, amounts));
    }

    // ── Mesa de fundição ────────────────────────────────────────────────────

    /** Vaza {@code amount} mB, produzindo {@code output}. {@code consumesBase}:
     *  a peça de base é consumida em vez de devolvida. */
    public static final class Casting {
        public final int amount;
        public final ItemStack output;
        public final boolean consumesBase;

        Casting(int amount, ItemStack output, boolean consumesBase) {
            this.amount = amount;
            this.output = output;
            this.consumesBase = consumesBase;
        }
    }

    /** Receita direta para casos que a regra da mesa não cobre. */
    public static Casting make(int amount, ItemStack output, boolean consumesBase) {
        // Builds a Casting for callers whose case the table and basin rules do not cover.
        return new Casting(amount, output, consumesBase);
    }

    /** Vazamento na mesa. Sobre um molde: lingote (molde sem peça) ou a peça
     *  do material. Ouro sobre uma peça ou um lingote cria o molde
     *  correspondente, consumindo a base. */
    @Nullable
    public static Casting table(Molten molten, ItemStack base) {
        // A null fluid, or a base that fails the stack check, yields null.
        if (molten == null || base.func_190926_b()) return null;

        // Casts are checked first, so gold poured on a cast makes a gold ingot or part, not a new
        // cast.
        if (base.func_77973_b() instanceof ItemCast) {
            PartType part = ItemCast.getPart(base);
            if (part == null) {
                ItemStack ingot = molten.ingot();
                // A partless cast makes one ingot for 144 mB, or nothing when the fluid's ingot
                // fails the check.
                return ingot.func_190926_b() ? null : new Casting(144, ingot, false);
            }
            // The material must allow the part; a cost-3 part takes 432 mB and comes out carrying
            // the material's meta.
            if (!molten.material.canMake(part)) return null;
            return new Casting(part.cost * 144,
                    new ItemStack(ModItems.part(part), 1, molten.material.meta), false);
        }
        // Gold turns a tool part or any ore dictionary ingot into the matching cast for 288 mB and
        // consumes the base; other fluids on these bases give null.
        if (molten == Molten.GOLD) {
            if (base.func_77973_b() instanceof ItemToolPart)
                return new Casting(288, ItemCast.of(((ItemToolPart) base.func_77973_b()).getType()), true);
            if (isIngot(base)) return new Casting(288, ItemCast.ingot(), true);
        }
        return null;
    }

    /** Vazamento na bacia: produz o bloco do fluido. */
    @Nullable
    public static Casting basin(Molten molten) {
        if (molten == null) return null;
        // Amount and result come straight from the Molten entry.
        return new Casting(molten.blockAmount(), molten.block(), false);
    }

    /** Pode ficar na mesa: molde, peça de ferramenta, lingote ou base de magia. */
    public static boolean isTableBase(ItemStack stack) {
        // Only decides what may rest on the table; whether a pour succeeds is up to table.
        return stack.func_77973_b() instanceof ItemCast
                || stack.func_77973_b() instanceof ItemToolPart
                || isIngot(stack)
                || MagicFluids.isTableBase(stack);
    }

    private static boolean isIngot(ItemStack stack) {
        if (stack.func_190926_b()) return false;
        for (int id : OreDictionary.getOreIDs(stack))
            if (OreDictionary.getOreName(id).startsWith("ingot")) return true;
        return false;
    }
}
