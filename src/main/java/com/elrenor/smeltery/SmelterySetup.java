/*
 * Registers the smeltery content with the game in four separate calls: ore-dictionary names,
 * furnace smelts, one world generator and the crafting recipes. Each metal and gem is identified
 * by its enum ordinal, which also serves as the item metadata for the shared ingot, nugget, gem
 * and legacy block items, so reordering those enums shifts the meaning of every stored stack. The
 * conversion recipes refer to ore-dictionary names rather than to items, and registerOres builds
 * those same names. The class holds only static methods and cannot be instantiated.
 */
package com.elrenor.smeltery;

import com.elrenor.block.smeltery.BlockMetalOre;
import com.elrenor.registry.ModBlocks;
import com.elrenor.registry.ModItems;

import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.oredict.OreDictionary;
import net.minecraftforge.oredict.ShapedOreRecipe;
import net.minecraftforge.oredict.ShapelessOreRecipe;
import net.minecraftforge.registries.IForgeRegistry;

/**
 * Registers the ore-dictionary entries (the glue other mods query through),
 * the furnace smelts, ore generation and the smeltery crafting recipes.
 */
public final class SmelterySetup {
    private SmelterySetup() {}

    /** Ore-dictionary names. */
    public static void registerOres() {
        // Each metal gets three names built on its oreSuffix, with metadata equal to the metal's
        // ordinal. The block name goes through blockOf, so both legacy and standalone storage
        // blocks are registered.
        for (Metal m : Metal.values()) {
            OreDictionary.registerOre("ingot" + m.oreSuffix, new ItemStack(ModItems.INGOT, 1, m.ordinal()));
            OreDictionary.registerOre("nugget" + m.oreSuffix, new ItemStack(ModItems.NUGGET, 1, m.ordinal()));
            OreDictionary.registerOre("block" + m.oreSuffix, blockOf(m));
        }
        for (Gem g : Gem.values()) {
            OreDictionary.registerOre("gem" + g.oreSuffix, new ItemStack(ModItems.GEM, 1, g.ordinal()));
            // Gems always use their own storage block item; unlike metals, there is no
            // shared-block path.
            OreDictionary.registerOre("block" + g.oreSuffix, new ItemStack(ModBlocks.storageItem(g)));
        }
        for (OreDef o : OreDef.values())
            OreDictionary.registerOre("ore" + o.oreSuffix(), new ItemStack(ModBlocks.oreItem(o)));
        // Metal ore block: one meta per type, named after the metal of the same name.
        for (BlockMetalOre.Type t : BlockMetalOre.Type.values()) {
            // Enum valueOf throws IllegalArgumentException when a Type has no Metal constant with
            // an identical name. The stack metadata is the Type's ordinal, while the ore name
            // comes from the Metal, and the two ordinals need not match.
            Metal m = Metal.valueOf(t.name());
            OreDictionary.registerOre("ore" + m.oreSuffix, new ItemStack(ModBlocks.ORE_ITEM, 1, t.ordinal()));
        }
    }

    /** Storage block for a metal; legacy metals use the shared metadata block. */
    public static ItemStack blockOf(Metal m) {
        // For example, a legacy metal with ordinal 3 yields the shared block item at meta 3, while
        // any other metal yields its own block item with default metadata.
        return m.isLegacyBlock()
                ? new ItemStack(ModBlocks.METAL_BLOCK_ITEM, 1, m.ordinal())
                : new ItemStack(ModBlocks.storageItem(m));
    }

    public static void registerSmelting() {
        for (OreDef o : OreDef.values()) {
            // Only ore definitions flagged for the furnace get a smelt; the rest are skipped
            // entirely.
            if (!o.furnace) continue;
            ItemStack out = o.isGem()
                    ? new ItemStack(ModItems.GEM, 1, o.gem.ordinal())
                    : new ItemStack(ModItems.INGOT, 1, o.metal.ordinal());
            // Gem ores give 1.0 experience per smelt and metal ores give 0.7.
            GameRegistry.addSmelting(new ItemStack(ModBlocks.oreItem(o)), out,
                    o.isGem() ? 1.0f : 0.7f);
        }
        GameRegistry.addSmelting(ModItems.GROUT, new ItemStack(ModItems.SMELTERY_BRICK), 0.3f);
        for (BlockMetalOre.Type t : BlockMetalOre.Type.values()) {
            if (t == BlockMetalOre.Type.COBALT) continue; // no furnace recipe for cobalt ore
            Metal m = Metal.valueOf(t.name());
            // The input uses the Type's ordinal as metadata and the output uses the Metal's
            // ordinal, linked through the shared constant name.
            GameRegistry.addSmelting(new ItemStack(ModBlocks.ORE_ITEM, 1, t.ordinal()),
                    new ItemStack(ModItems.INGOT, 1, m.ordinal()), 0.7f);
        }
    }

    public static void registerWorldGen() {
        // The world generator is registered with weight 10.
        GameRegistry.registerWorldGenerator(new OreGenerator(), 10);
    }

    /** Registry-based recipe registration. */
    public static void registerRecipes(IForgeRegistry<IRecipe> reg) {
        // All recipes share this group.
        ResourceLocation grp = new ResourceLocation("elrenor", "smeltery");
        // This is held as Object because the recipe constructors take their pattern keys as Object
        // varargs.
        Object B = ModItems.SMELTERY_BRICK;
        // Two grout come from one craft; two of the three ingredients are ore-dictionary names, so
        // any item registered under them fits.
        add(reg, "grout", new ShapelessOreRecipe(grp, new ItemStack(ModItems.GROUT, 2),
                "sand", "gravel", Items.field_151119_aD));
        add(reg, "smeltery_bricks", new ShapedOreRecipe(grp,
                new ItemStack(ModBlocks.SMELTERY_BRICKS), "BB", "BB", 'B', B));
        add(reg, "smeltery_controller", new ShapedOreRecipe(grp,
                new ItemStack(ModBlocks.SMELTERY_CONTROLLER),
                "BBB", "BFB", "BBB", 'B', B, 'F', Blocks.field_150460_al));
        // The drain uses six bricks in two columns, leaving the middle column empty.
        add(reg, "smeltery_drain", new ShapedOreRecipe(grp,
                new ItemStack(ModBlocks.SMELTERY_DRAIN),
                "B B", "B B", "B B", 'B', B));
        // "blockGlass" is an ore-dictionary name, so any glass registered under it matches.
        add(reg, "smeltery_tank", new ShapedOreRecipe(grp,
                new ItemStack(ModBlocks.SMELTERY_TANK),
                "BBB", "BGB", "BBB", 'B', B, 'G', "blockGlass"));
        add(reg, "smeltery_glass", new ShapedOreRecipe(grp,
                new ItemStack(ModBlocks.SMELTERY_GLASS),
                " B ", "BGB", " B ", 'B', B, 'G', "blockGlass"));
        add(reg, "smeltery_faucet", new ShapedOreRecipe(grp,
                new ItemStack(ModBlocks.FAUCET),
                "B B", " B ", 'B', B));
        add(reg, "casting_table", new ShapedOreRecipe(grp,
                new ItemStack(ModBlocks.CASTING_TABLE),
                "BBB", "B B", "B B", 'B', B));
        add(reg, "casting_basin", new ShapedOreRecipe(grp,
                new ItemStack(ModBlocks.CASTING_BASIN),
                "B B", "B B", "BBB", 'B', B));

        // nugget <-> ingot, block <-> ingot conversions for every metal.
        for (Metal m : Metal.values()) {
            // These names are built exactly as in registerOres, so the recipes match the items
            // registered there plus any other item under the same name.
            String ingot = "ingot" + m.oreSuffix, nug = "nugget" + m.oreSuffix,
                    blk = "block" + m.oreSuffix;
            int meta = m.ordinal();
            // One ingot splits into nine nuggets, and the nine-nugget grid makes the ingot back,
            // so the round trip loses nothing. The block and ingot pair below works the same way.
            add(reg, "nuggets_" + m.id, new ShapelessOreRecipe(grp,
                    new ItemStack(ModItems.NUGGET, 9, meta), ingot));
            add(reg, "ingot_from_nuggets_" + m.id, new ShapedOreRecipe(grp,
                    new ItemStack(ModItems.INGOT, 1, meta),
                    "NNN", "NNN", "NNN", 'N', nug));
            add(reg, "block_" + m.id, new ShapedOreRecipe(grp,
                    blockOf(m), "III", "III", "III", 'I', ingot));
            add(reg, "ingots_from_block_" + m.id, new ShapelessOreRecipe(grp,
                    new ItemStack(ModItems.INGOT, 9, meta), blk));
        }
        // gem <-> storage block conversions for every gem.
        for (Gem g : Gem.values()) {
            String gem = "gem" + g.oreSuffix;
            add(reg, "gemblock_" + g.id, new ShapedOreRecipe(grp,
                    new ItemStack(ModBlocks.storageItem(g)),
                    "GGG", "GGG", "GGG", 'G', gem));
            add(reg, "gems_from_block_" + g.id, new ShapelessOreRecipe(grp,
                    new ItemStack(ModItems.GEM, 9, g.ordinal()),
                    "block" + g.oreSuffix));
        }
    }

    /**
     * Every recipe gets a registry name in the elrenor namespace. The loops append m.id or g.id so
     * that each metal and gem gets distinct names.
     */
    private static void add(IForgeRegistry<IRecipe> reg, String name, IRecipe r) {
        reg.register(r.setRegistryName(new ResourceLocation("elrenor", name)));
    }
}
