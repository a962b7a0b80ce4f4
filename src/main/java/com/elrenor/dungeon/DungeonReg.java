/*
 * Holds the dungeon's blocks, key item and dimension type, and registers them. The static fields
 * are built when the class loads, and the subscribed handlers pass them to the block, item and
 * recipe registries. init() registers the dimension type and binds it to Dungeon.id(); TYPE stays
 * null until init() has run.
 */
package com.elrenor.dungeon;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.DimensionType;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.oredict.ShapedOreRecipe;

@Mod.EventBusSubscriber(modid = "elrenor")
public final class DungeonReg
{
    public static DimensionType TYPE;
    private DungeonReg() {}

    public static final ItemDungeonKey KEY = new ItemDungeonKey();
    public static final DungeonBlocks STAIRS = new DungeonBlocks("dungeon_stairs", false);
    public static final DungeonBlocks EXIT = new DungeonBlocks("dungeon_exit", true);
    /**
     * Both the block and item handlers read this array, so a block added here gets its item form
     * too.
     */
    public static final Block[] BLOCKS = {STAIRS, EXIT};

    public static void init()
    {
        TYPE = DimensionType.register("elrenor_infinite_dungeon",
            "_elrenor_dungeon", Dungeon.id(), WorldProviderDungeon.class, false);
        DimensionManager.registerDimension(Dungeon.id(), TYPE);
    }

    @SubscribeEvent
    public static void blocks(RegistryEvent.Register<Block> event)
    {
        event.getRegistry().registerAll(BLOCKS);
    }

    @SubscribeEvent
    public static void items(RegistryEvent.Register<Item> event)
    {
        // Each block gets an ItemBlock under the block's own registry name so it can be held as an
        // item.
        for(Block block : BLOCKS)
            event.getRegistry().register(new ItemBlock(block).setRegistryName(block.getRegistryName()));
        event.getRegistry().register(KEY);
    }

    @SubscribeEvent
    public static void recipes(RegistryEvent.Register<IRecipe> event)
    {
        // Shaped 3x3 recipe for one key. 'G' and 'D' are ore-dictionary names, so any item
        // registered as gold ingot or diamond gem fits those slots.
        event.getRegistry().register(new ShapedOreRecipe(
            new ResourceLocation("elrenor", "dungeon"), new ItemStack(KEY),
            " E ", "GDG", " O ",
            'E', Items.field_151061_bv, 'G', "ingotGold", 'D', "gemDiamond", 'O', Blocks.field_150343_Z)
            .setRegistryName("elrenor", "dungeon_key"));
    }
}
