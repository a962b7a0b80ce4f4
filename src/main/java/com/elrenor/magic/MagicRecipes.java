/*
 * Registers the magic recipes into the given recipe registry in one pass: a RecipeCatalyst for
 * each catalyst type except LUNAR_SCEPTER, a shaped focus cast, essence and focus upgrade chains
 * for each element group, a blank rune, one shapeless recipe per Rune that turns a blank into that
 * rune, and the rune altar. All recipes share the "elrenor:magic" group. Each registry name is a
 * fixed prefix plus a type, group or rune id, which keeps the names distinct. The blank rune is
 * rune item meta 30, and each crafted rune uses its enum ordinal (0 to 29), so the blank and the
 * runes share one item but never one meta.
 */
package com.elrenor.magic;

import com.elrenor.registry.ModBlocks;
import com.elrenor.registry.ModItems;

import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.oredict.ShapedOreRecipe;
import net.minecraftforge.oredict.ShapelessOreRecipe;
import net.minecraftforge.registries.IForgeRegistry;

/**
 * All magic recipes:
 * catalyst grids (shaped), focus crafting chain, rune crafting + blank
 * rune, and the rune altar.
 */
public final class MagicRecipes {
    private MagicRecipes() {}

    /** The ingredient that is combined with a blank rune to craft the given rune. */
    private static Object runeKey(Rune r) {
        switch (r) {
            case MANA:     return new ItemStack(Items.field_151100_aR, 1, 4);
            case EFFICIENCY: return Items.field_151113_aN;
            case ECHO:     return Items.field_151079_bi;
            case POWER:    return Items.field_151065_br;
            case HASTE:    return Items.field_151102_aT;
            case REACH:    return Items.field_151032_g;
            case SIPHON:   return Items.field_151073_bk;
            case WARD:     return Items.field_185159_cQ;
            case FLOW:     return Items.field_179563_cD;
            case FOCUS:    return Items.field_151061_bv;
            case FURY:     return Items.field_151064_bs;
            case CRITICAL: return Items.field_151145_ak;
            case VAMPIRE:  return Items.field_151071_bq;
            case FLAME:    return Items.field_151059_bz;
            case FROST:    return Items.field_151126_ay;
            case THUNDER:  return Items.field_151016_H;
            case VENOM:    return Items.field_151070_bp;
            case REAPER:   return Items.field_151103_aS;
            case BULWARK:  return Blocks.field_150343_Z;
            case THORNS:   return Blocks.field_150434_aF;
            case VIGOR:    return Items.field_151153_ao;
            case REGEN:    return Items.field_151060_bw;
            case STEADY:   return Items.field_151058_ca;
            case DODGE:    return Items.field_151008_G;
            case SWIFT:    return Items.field_179556_br;
            case DIG:      return Items.field_151005_D;
            case FORTUNE:  return Items.field_151166_bC;
            case WISDOM:   return Items.field_151122_aG;
            // As a string this is an ore dictionary name, so any stack registered under that name
            // is accepted, not one specific item.
            case REPAIR:   return "ingotIron";
            default:       return Items.field_151114_aO;
        }
    }

    public static void register(IForgeRegistry<IRecipe> reg) {
        ResourceLocation group = new ResourceLocation("elrenor", "magic");
        for (CatalystType t : CatalystType.values()) {
            // LUNAR_SCEPTER is skipped here; each other type gets its own RecipeCatalyst, and its
            // layout is chosen inside that recipe from the type.
            if (t != CatalystType.LUNAR_SCEPTER) reg.register(new RecipeCatalyst(t));
        }

        reg.register(new ShapedOreRecipe(
                    group, new ItemStack(ModItems.FOCUS_CAST),
                    " G ", "GQG", " G ",
                    'G', "ingotGold", 'Q', "gemQuartz")
                .setRegistryName("elrenor", "focus_cast"));

        // ItemFocus.meta(g, tier) gives the meta for both the focus and the essence stacks, so a
        // focus and an essence of the same group and tier carry the same meta value.
        for (SpellGroup g : SpellGroup.ELEMENTS) {
            ItemStack f1  = new ItemStack(ModItems.FOCUS, 1, ItemFocus.meta(g, 1));
            ItemStack f2  = new ItemStack(ModItems.FOCUS, 1, ItemFocus.meta(g, 2));
            ItemStack f3  = new ItemStack(ModItems.FOCUS, 1, ItemFocus.meta(g, 3));
            ItemStack e1  = new ItemStack(ModItems.ESSENCE, 1, ItemFocus.meta(g, 1));
            ItemStack e2  = new ItemStack(ModItems.ESSENCE, 1, ItemFocus.meta(g, 2));
            ItemStack e3  = new ItemStack(ModItems.ESSENCE, 1, ItemFocus.meta(g, 3));

            /* essence tiers: three of one tier make one of the next */
            reg.register(new ShapelessOreRecipe(group, e2,
                    e1, e1, e1).setRegistryName("elrenor",
                            "essence_" + g.id + "_2"));
            // Chained with the recipe above, nine tier-1 essences become three tier-2, and those
            // become one tier-3.
            reg.register(new ShapelessOreRecipe(group, e3,
                    e2, e2, e2).setRegistryName("elrenor",
                            "essence_" + g.id + "_3"));

            /* focus tier 2: focus 1 + two essence 2 + gold,
             * tier 3: focus 2 + two essence 3 + diamond */
            reg.register(new ShapelessOreRecipe(group, f2,
                    f1, e2, e2, "ingotGold").setRegistryName("elrenor",
                            "focus_" + g.id + "_2"));
            // Each focus upgrade uses up the previous focus. Going from tier 1 to tier 3 therefore
            // costs two tier-2 essences, two tier-3 essences, a gold ingot and a diamond.
            reg.register(new ShapelessOreRecipe(group, f3,
                    f2, e3, e3, "gemDiamond").setRegistryName("elrenor",
                            "focus_" + g.id + "_3"));
        }

        /* blank rune (rune item meta 30) */
        ItemStack blank = new ItemStack(ModItems.RUNE, 4, 30);
        // Four stone around one lapis in a plus shape, with the corners empty, yields a stack of
        // four blanks.
        reg.register(new ShapedOreRecipe(group, blank,
                " S ", "SLS", " S ",
                'S', "stone", 'L', "gemLapis")
            .setRegistryName("elrenor", "rune_blank"));
        for (Rune r : Rune.values()) {
            // Each rune recipe takes one blank (meta 30) plus that rune's runeKey ingredient and
            // outputs the rune item at meta r.ordinal(), registered as rune_<id>.
            reg.register(new ShapelessOreRecipe(group,
                    new ItemStack(ModItems.RUNE, 1, r.ordinal()),
                    new ItemStack(ModItems.RUNE, 1, 30), runeKey(r))
                .setRegistryName("elrenor", "rune_" + r.id));
        }

        // The blank rune goes at the top middle and the diamond in the centre between two of the
        // block ingredient, with a full bottom row of the same block; the top corners stay empty.
        reg.register(new ShapedOreRecipe(group,
                    new ItemStack(ModBlocks.RUNE_ALTAR),
                    " R ", "SDS", "SSS",
                    'R', new ItemStack(ModItems.RUNE, 1, 30),
                    'S', Blocks.field_150417_aV,
                    'D', "gemDiamond")
                .setRegistryName("elrenor", "rune_altar"));
    }
}
