/*
 * Registers the mod's content with Forge as each registry event fires. Blocks and tile entity
 * classes come first, then items with their ore-dictionary names, then three projectile or spell
 * entities, then crafting recipes. Every handler is static and is reached through the class
 * annotation, so nothing creates an instance. Content comes from static collections on ModBlocks,
 * ModItems, WorldBlocks and WoodSets, which must already be filled when these events run.
 * SmelterySetup and WoodSets add their own ore names and recipes from inside the item and recipe
 * handlers.
 */
package com.elrenor.registry;

import com.elrenor.magic.MagicRecipes;
import com.elrenor.magic.table.TileMagicTable;
import com.elrenor.smeltery.SmelterySetup;
import com.elrenor.tile.TileAssemblyTable;
import com.elrenor.tile.TileCasting;
import com.elrenor.tile.TileFaucet;
import com.elrenor.tile.TilePartTable;
import com.elrenor.tile.TileSmeltery;
import com.elrenor.tile.TileSmelteryDrain;
import com.elrenor.tile.TileSmelteryTank;
import com.elrenor.world.block.WoodSets;
import com.elrenor.world.block.WorldBlocks;

import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.oredict.OreDictionary;
import net.minecraftforge.oredict.ShapedOreRecipe;
import net.minecraftforge.registries.IForgeRegistry;

@Mod.EventBusSubscriber(modid = "elrenor")
public class RegistryHandler {

    @SubscribeEvent
    public static void registerBlocks(RegistryEvent.Register<Block> event) {
        // The table and altar blocks get their item forms in registerItems, so a new block of this
        // kind needs an entry in both handlers.
        event.getRegistry().registerAll(
                ModBlocks.PART_TABLE,
                ModBlocks.ASSEMBLY_TABLE,
                ModBlocks.MAGIC_TABLE,
                ModBlocks.RUNE_ALTAR
        );
        // Map values and sets are copied into arrays because registerAll takes varargs; an empty
        // collection registers nothing.
        event.getRegistry().registerAll(WorldBlocks.BLOCKS.values().toArray(new Block[0]));
        event.getRegistry().registerAll(WoodSets.BLOCKS.toArray(new Block[0]));

        // Tile entity ids are written into saved chunk data, so renaming any of these strings
        // leaves tiles already placed in existing worlds without a matching class.
        GameRegistry.registerTileEntity(TileMagicTable.class,
                new ResourceLocation("elrenor", "magic_table"));
        GameRegistry.registerTileEntity(TilePartTable.class,
                new ResourceLocation("elrenor", "part_table"));
        GameRegistry.registerTileEntity(TileAssemblyTable.class,
                new ResourceLocation("elrenor", "assembly_table"));

        // Smeltery multiblock
        event.getRegistry().registerAll(ModBlocks.SMELTERY_BLOCKS);
        event.getRegistry().registerAll(ModBlocks.BIG_BLOCKS.toArray(new Block[0]));

        GameRegistry.registerTileEntity(TileSmeltery.class,
                new ResourceLocation("elrenor", "smeltery"));
        GameRegistry.registerTileEntity(TileSmelteryDrain.class,
                new ResourceLocation("elrenor", "smeltery_drain"));
        GameRegistry.registerTileEntity(TileSmelteryTank.class,
                new ResourceLocation("elrenor", "smeltery_tank"));
        // The faucet's id carries a smeltery prefix that its class name lacks, and it is the id
        // that is saved.
        GameRegistry.registerTileEntity(TileFaucet.class,
                new ResourceLocation("elrenor", "smeltery_faucet"));
        GameRegistry.registerTileEntity(TileCasting.class,
                new ResourceLocation("elrenor", "casting"));
    }

    @SubscribeEvent
    public static void registerItems(RegistryEvent.Register<Item> event) {
        IForgeRegistry<Item> registry = event.getRegistry();

        // Only the map values are registered; each item supplies its own registry name, and the
        // map keys play no part here.
        for (Item item : ModItems.PARTS.values()) registry.register(item);
        for (Item item : ModItems.TOOLS.values()) registry.register(item);
        for (Item item : ModItems.ARMORS.values()) registry.register(item);
        registry.registerAll(
                ModBlocks.PART_TABLE_ITEM,
                ModBlocks.ASSEMBLY_TABLE_ITEM
        );
        // Smeltery multiblock
        registry.registerAll(ModBlocks.SMELTERY_ITEMS);
        registry.registerAll(
                ModItems.INGOT,
                ModItems.NUGGET,
                ModItems.CAST,
                ModItems.GROUT,
                ModItems.SMELTERY_BRICK
        );
        registry.registerAll(ModBlocks.BIG_ITEMS.toArray(new Item[0]));
        registry.register(ModItems.GEM);
        for (Item item : ModItems.CATALYSTS.values()) registry.register(item);
        // World resource blocks
        registry.registerAll(WorldBlocks.ITEMS.toArray(new Item[0]));
        registry.registerAll(WoodSets.ITEMS.toArray(new Item[0]));

        // Wood-set ore names are added only after the wood-set items above are registered.
        WoodSets.registerOres();

        // Ore-dict registrations for world blocks.
        for (Map.Entry<String, Block> e : WorldBlocks.BLOCKS.entrySet()) {
            // KINDS is read with the same key as the block map. A key missing from KINDS yields
            // null and, like any kind other than LOG or LEAVES, gets no ore name. For example, a
            // LOG entry is listed under logWood, so recipes asking for that name accept it.
            WorldBlocks.Kind k = WorldBlocks.KINDS.get(e.getKey());
            if (k == WorldBlocks.Kind.LOG) OreDictionary.registerOre("logWood", e.getValue());
            else if (k == WorldBlocks.Kind.LEAVES) OreDictionary.registerOre("treeLeaves", e.getValue());
        }
        registry.registerAll(
                ModItems.FOCUS,
                ModItems.SCROLL,
                ModBlocks.MAGIC_TABLE_ITEM,
                ModBlocks.RUNE_ALTAR_ITEM,
                ModItems.RUNE,
                ModItems.ESSENCE,
                ModItems.FOCUS_CAST
        );
        // Smeltery ore names come last, once every item this handler registers exists.
        SmelterySetup.registerOres();
    }

    @SubscribeEvent
    public static void registerEntities(RegistryEvent.Register<net.minecraftforge.fml.common.registry.EntityEntry> event) {
        // Numeric ids 0, 1 and 2 must stay distinct within the mod. Tracker arguments are range in
        // blocks, update interval in ticks and whether velocity is sent; the arrow syncs every 20
        // ticks within 64 blocks.
        event.getRegistry().register(
                net.minecraftforge.fml.common.registry.EntityEntryBuilder.create()
                        .entity(com.elrenor.entity.EntityPiercingArrow.class)
                        .id(new net.minecraft.util.ResourceLocation("elrenor", "piercing_arrow"), 0)
                        .name("elrenor.piercing_arrow")
                        .tracker(64, 20, true)
                        .build());
        // The bolt syncs ten times as often as the arrow, every 2 ticks, out to 80 blocks.
        event.getRegistry().register(
                net.minecraftforge.fml.common.registry.EntityEntryBuilder.create()
                        .entity(com.elrenor.magic.EntitySpellBolt.class)
                        .id(new net.minecraft.util.ResourceLocation("elrenor", "spell_bolt"), 1)
                        .name("elrenor.spell_bolt")
                        .tracker(80, 2, true)
                        .build());
        // The field syncs every 10 ticks and sends no velocity.
        event.getRegistry().register(
                net.minecraftforge.fml.common.registry.EntityEntryBuilder.create()
                        .entity(com.elrenor.magic.EntitySpellField.class)
                        .id(new net.minecraft.util.ResourceLocation("elrenor", "spell_field"), 2)
                        .name("elrenor.spell_field")
                        .tracker(80, 10, false)
                        .build());
    }

    @SubscribeEvent
    public static void registerRecipes(RegistryEvent.Register<IRecipe> event) {
        IForgeRegistry<IRecipe> reg = event.getRegistry();
        // One shared group keeps the three table recipes together in the recipe book.
        ResourceLocation group = new ResourceLocation("elrenor", "tables");
        MagicRecipes.register(reg);
        WoodSets.registerRecipes(reg);
        // String keys are ore-dictionary names, so any item listed under ingotGold or gemLapis
        // fits. The three rows fill a 3x3 grid whose top row uses only its centre slot.
        // setRegistryName is called on every recipe because the registry will not accept an
        // unnamed entry.
        reg.register(new ShapedOreRecipe(group, new ItemStack(ModBlocks.MAGIC_TABLE),
                " B ", "GLG", "OOO",
                'B', Items.field_151122_aG, 'G', "ingotGold", 'L', "gemLapis",
                'O', Blocks.field_150343_Z).setRegistryName("elrenor", "magic_table"));
        // A one-column pattern: the P item sits directly above the C block, in any column of the
        // grid.
        reg.register(new ShapedOreRecipe(group, new ItemStack(ModBlocks.PART_TABLE),
                "P", "C", 'P', Items.field_151121_aF, 'C', Blocks.field_150462_ai)
                .setRegistryName("elrenor", "part_table"));
        // Same two-slot shape as the part table, taking any ore-dictionary iron ingot on top.
        reg.register(new ShapedOreRecipe(group, new ItemStack(ModBlocks.ASSEMBLY_TABLE),
                "I", "C", 'I', "ingotIron", 'C', Blocks.field_150462_ai)
                .setRegistryName("elrenor", "assembly_table"));
        // Smeltery multiblock
        com.elrenor.smeltery.SmelterySetup.registerRecipes(reg);
    }
}
