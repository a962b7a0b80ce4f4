/*
 * Builds every block of the mod together with the ItemBlock that places it, as static constants
 * created when the class is first loaded. Fixed blocks are single fields. Ores, metal storage and
 * gem storage get one block per enum constant, kept in EnumMaps and mirrored into the parallel
 * BIG_BLOCKS and BIG_ITEMS lists. Field initializers and the static block run in textual order, so
 * each block exists before the item built from it. The storageItem and oreItem lookups read those
 * maps.
 */
package com.elrenor.registry;

import com.elrenor.block.BlockAssemblyTable;
import com.elrenor.block.BlockPartTable;
import com.elrenor.block.smeltery.BlockCasting;
import com.elrenor.block.smeltery.BlockFaucet;
import com.elrenor.block.smeltery.BlockMetalOre;
import com.elrenor.block.smeltery.BlockMetalStorage;
import com.elrenor.block.smeltery.BlockOreSingle;
import com.elrenor.block.smeltery.BlockSmelteryBase;
import com.elrenor.block.smeltery.BlockSmelteryController;
import com.elrenor.block.smeltery.BlockSmelteryDrain;
import com.elrenor.block.smeltery.BlockSmelteryGlass;
import com.elrenor.block.smeltery.BlockSmelteryTank;
import com.elrenor.block.smeltery.BlockStorageSingle;
import com.elrenor.item.ItemBlockVariants;
import com.elrenor.magic.table.BlockMagicTable;
import com.elrenor.magic.table.BlockRuneAltar;
import com.elrenor.smeltery.Gem;
import com.elrenor.smeltery.Metal;
import com.elrenor.smeltery.OreDef;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;

/**
 * Blocks of the mod, each with its item form.
 */
public final class ModBlocks {
    /**
     * Each item is built right after its block because itemFor copies the block's registry name at
     * that moment, so the block must already hold its name when its item is made.
     */
    public static final BlockPartTable PART_TABLE = new BlockPartTable();
    public static final ItemBlock PART_TABLE_ITEM = itemFor(PART_TABLE);

    // magic tables
    public static final BlockMagicTable MAGIC_TABLE =
            new BlockMagicTable();
    public static final ItemBlock MAGIC_TABLE_ITEM = itemFor(MAGIC_TABLE);
    public static final BlockRuneAltar RUNE_ALTAR =
            new BlockRuneAltar();
    public static final ItemBlock RUNE_ALTAR_ITEM = itemFor(RUNE_ALTAR);

    // modular part assembly
    public static final BlockAssemblyTable ASSEMBLY_TABLE =
            new BlockAssemblyTable();
    public static final ItemBlock ASSEMBLY_TABLE_ITEM = itemFor(ASSEMBLY_TABLE);

    public static final BlockSmelteryBase SMELTERY_BRICKS = new BlockSmelteryBase("smeltery_bricks");
    public static final BlockSmelteryGlass SMELTERY_GLASS = new BlockSmelteryGlass();
    public static final BlockSmelteryController SMELTERY_CONTROLLER = new BlockSmelteryController();
    public static final BlockSmelteryDrain SMELTERY_DRAIN = new BlockSmelteryDrain();
    public static final BlockSmelteryTank SMELTERY_TANK = new BlockSmelteryTank();
    public static final BlockFaucet FAUCET = new BlockFaucet();
    /**
     * Table and basin are both BlockCasting; only the boolean argument tells them apart, false for
     * the table and true for the basin.
     */
    public static final BlockCasting CASTING_TABLE = new BlockCasting(false);
    public static final BlockCasting CASTING_BASIN = new BlockCasting(true);

    public static final ItemBlock SMELTERY_BRICKS_ITEM = itemFor(SMELTERY_BRICKS);
    public static final ItemBlock SMELTERY_GLASS_ITEM = itemFor(SMELTERY_GLASS);
    public static final ItemBlock SMELTERY_CONTROLLER_ITEM = itemFor(SMELTERY_CONTROLLER);
    public static final ItemBlock SMELTERY_DRAIN_ITEM = itemFor(SMELTERY_DRAIN);
    public static final ItemBlock SMELTERY_TANK_ITEM = itemFor(SMELTERY_TANK);
    public static final ItemBlock FAUCET_ITEM = itemFor(FAUCET);
    public static final ItemBlock CASTING_TABLE_ITEM = itemFor(CASTING_TABLE);
    public static final ItemBlock CASTING_BASIN_ITEM = itemFor(CASTING_BASIN);

    // consolidated ore/metal storage blocks + their variant items
    public static final BlockMetalOre ORE = new BlockMetalOre();
    /**
     * Variant names and translation keys come from oreVariants and oreMaterialKeys. Both are
     * indexed by BlockMetalOre.Type ordinal, so slot 0 of each array describes the first Type.
     */
    public static final ItemBlock ORE_ITEM = new ItemBlockVariants(
            ORE, oreVariants(), oreMaterialKeys());
    public static final BlockMetalStorage METAL_BLOCK = new BlockMetalStorage();
    /**
     * Only the first eight Metal constants become variants here; see metalVariants.
     */
    public static final ItemBlock METAL_BLOCK_ITEM = new ItemBlockVariants(
            METAL_BLOCK, metalVariants(), metalMaterialKeys());

    /**
     * SMELTERY_BLOCKS and SMELTERY_ITEMS are parallel arrays: position i of the item array holds
     * the item of block i, so edit both together and keep them in the same order.
     */
    public static final Block[] SMELTERY_BLOCKS = new Block[]{
            SMELTERY_BRICKS, SMELTERY_GLASS, SMELTERY_CONTROLLER, SMELTERY_DRAIN, SMELTERY_TANK,
            FAUCET, CASTING_TABLE, CASTING_BASIN, ORE, METAL_BLOCK
    };
    public static final ItemBlock[] SMELTERY_ITEMS = {
            SMELTERY_BRICKS_ITEM, SMELTERY_GLASS_ITEM, SMELTERY_CONTROLLER_ITEM, SMELTERY_DRAIN_ITEM,
            SMELTERY_TANK_ITEM, FAUCET_ITEM, CASTING_TABLE_ITEM, CASTING_BASIN_ITEM,
            ORE_ITEM, METAL_BLOCK_ITEM
    };

    // one block per ore, non-legacy metal and gem
    public static final Map<Metal, BlockStorageSingle> METAL_BLOCKS = new EnumMap<>(Metal.class);
    public static final Map<Gem, BlockStorageSingle> GEM_BLOCKS = new EnumMap<>(Gem.class);
    public static final Map<OreDef, BlockOreSingle> ORES = new EnumMap<>(OreDef.class);
    /**
     * BIG_BLOCKS and BIG_ITEMS are parallel lists filled only through addBig, in this order: ores,
     * then non-legacy metals, then gems, each in enum order.
     */
    public static final List<Block> BIG_BLOCKS = new ArrayList<>();
    public static final List<ItemBlock> BIG_ITEMS = new ArrayList<>();
    static {
        // Runs after the field initializers above it, so the maps and lists it fills already
        // exist.
        for (OreDef o : OreDef.values()) {
            BlockOreSingle b = new BlockOreSingle(o);
            ORES.put(o, b);
            addBig(b);
        }
        for (Metal m : Metal.values()) {
            if (m.isLegacyBlock()) continue; // legacy metals get no block of their own here
            // The third argument is false for metals and true for gems. A skipped legacy metal
            // gets no METAL_BLOCKS entry.
            BlockStorageSingle b = new BlockStorageSingle(m.id, m.color(), false);
            METAL_BLOCKS.put(m, b);
            addBig(b);
        }
        for (Gem g : Gem.values()) {
            BlockStorageSingle b = new BlockStorageSingle(g.id, g.color(), true);
            GEM_BLOCKS.put(g, b);
            addBig(b);
        }
    }

    /**
     * Adds the block and its item in one call, which keeps index i of BIG_ITEMS belonging to index
     * i of BIG_BLOCKS.
     */
    private static void addBig(Block b) {
        BIG_BLOCKS.add(b);
        BIG_ITEMS.add(itemFor(b));
    }

    /**
     * A legacy metal was never put into METAL_BLOCKS, so get returns null for it, and that null is
     * what reaches Item.func_150898_a.
     */
    public static Item storageItem(Metal m) {
        return Item.func_150898_a(METAL_BLOCKS.get(m));
    }

    public static Item storageItem(Gem g) {
        return Item.func_150898_a(GEM_BLOCKS.get(g));
    }

    /**
     * Every OreDef has an entry, filled by the static block.
     */
    public static Item oreItem(OreDef o) {
        return Item.func_150898_a(ORES.get(o));
    }

    private static String[] oreVariants() {
        // The slot index equals the Type ordinal, so the array follows the declaration order of
        // BlockMetalOre.Type.
        String[] out = new String[BlockMetalOre.Type.values().length];
        for (BlockMetalOre.Type t : BlockMetalOre.Type.values()) out[t.ordinal()] = t.id;
        return out;
    }

    private static String[] oreMaterialKeys() {
        String[] out = new String[BlockMetalOre.Type.values().length];
        for (BlockMetalOre.Type t : BlockMetalOre.Type.values())
            out[t.ordinal()] = "material.elrenor." + t.id + ".name";
        return out;
    }

    private static String[] metalVariants() {
        // Takes the first eight Metal constants in declaration order. If Metal declares fewer than
        // eight, values()[i] throws and the class fails to initialize.
        String[] out = new String[8];
        for (int i = 0; i < out.length; i++) out[i] = Metal.values()[i].id;
        return out;
    }

    private static String[] metalMaterialKeys() {
        String[] out = new String[8];
        // Index i here matches index i in metalVariants because both read Metal.values() in the
        // same order.
        for (int i = 0; i < out.length; i++) out[i] = Metal.values()[i].material.translationKey();
        return out;
    }

    private ModBlocks() {}

    /**
     * Wraps the block in a plain ItemBlock that takes the block's registry name, so the pair
     * registers under one id.
     */
    private static ItemBlock itemFor(Block block) {
        ItemBlock itemBlock = new ItemBlock(block);
        itemBlock.setRegistryName(block.getRegistryName());
        return itemBlock;
    }
}
