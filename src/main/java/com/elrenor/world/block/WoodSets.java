/*
 * Builds twelve wood families when the class loads, each with planks, stairs, a half and a double
 * slab, fence, gate, door, trapdoor, button and pressure plate, and collects the blocks and their
 * items in BLOCKS and ITEMS. registerOres, fire and registerRecipes then walk ALL in insertion
 * order to add ore dictionary names, fire spread values and crafting recipes. registerRecipes also
 * needs each family's log id to exist in WorldBlocks. The block subclasses at the end set
 * hardness, sound and drops, and the shared Slab class serves both slab forms, telling them apart
 * by which subclass answers the double-slab check.
 */
package com.elrenor.world.block;

import com.elrenor.ElreNor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockButtonWood;
import net.minecraft.block.BlockDoor;
import net.minecraft.block.BlockFence;
import net.minecraft.block.BlockFenceGate;
import net.minecraft.block.BlockPlanks;
import net.minecraft.block.BlockPressurePlate;
import net.minecraft.block.BlockSlab;
import net.minecraft.block.BlockStairs;
import net.minecraft.block.BlockTrapDoor;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.MapColor;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemDoor;
import net.minecraft.item.ItemSlab;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.util.IStringSerializable;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.oredict.OreDictionary;
import net.minecraftforge.oredict.ShapedOreRecipe;
import net.minecraftforge.oredict.ShapelessOreRecipe;
import net.minecraftforge.registries.IForgeRegistry;

/**
 * Famílias de madeira: cada "tipo" gera plank + stairs + slab/double_slab +
 * fence + fence_gate + door + trapdoor + button + pressure_plate e receitas.
 */
public final class WoodSets {

    /** Registro de uma família de madeira, com os blocos criados. */
    public static final class Wood {
        /**
         * Prefix for every registry name in the family, e.g. "arcane" gives arcane_planks,
         * arcane_stairs, arcane_door and so on.
         */
        public final String id;
        /**
         * Looked up with WorldBlocks.get in registerRecipes, which throws if the id is not
         * registered there.
         */
        public final String log;     // id do WorldBlocks (log)
        /**
         * Passed to the planks, slab, fence and plate constructors; the gate, door, trapdoor and
         * button take no colour.
         */
        public final MapColor color; // cor dos planks
        // blocos
        public Block planks, stairs, fence, gate, door, trapdoor, button, plate;
        /**
         * Both Slab objects point their half field at the half slab, so either one drops and picks
         * as the half-slab item.
         */
        public Slab slab, doubleSlab;
        /**
         * An ItemDoor rather than an ItemBlock, because the door block is registered without an
         * item of its own.
         */
        public Item doorItem;
        /**
         * Package-private, so only wood() creates families.
         */
        Wood(String id, String log, MapColor color) {
            this.id = id; this.log = log; this.color = color;
        }
        /** Estado padrão dos planks. */
        public IBlockState planks() { return planks.func_176223_P(); }
    }

    /**
     * Keyed by family id; insertion order is the order of the static block, and that sets the
     * order of ore, fire and recipe registration.
     */
    public static final Map<String, Wood> ALL = new LinkedHashMap<>();
    /**
     * Every block from every family, the double slab included, in creation order.
     */
    public static final List<Block> BLOCKS = new ArrayList<>();
    /**
     * ItemBlocks from block(), plus the ItemSlab and ItemDoor that wood() appends directly.
     */
    public static final List<Item> ITEMS = new ArrayList<>();

    private WoodSets() {}
    /**
     * Returns null for an unknown id, unlike WorldBlocks.get, which throws.
     */
    public static Wood get(String id) { return ALL.get(id); }

    // ------------------------------------------------------------------
    // Registro
    // ------------------------------------------------------------------
    private static <T extends Block> T block(String name, T b, boolean item) {
        // Gives the block the elrenor registry name, the translation key "elrenor.<name>" and the
        // mod's blocks tab, then appends it to BLOCKS; with item true, a plain ItemBlock sharing
        // the registry name goes to ITEMS. Returning T keeps the concrete type, which wood() needs
        // for Slab and Door.
        b.setRegistryName("elrenor", name);
        b.func_149663_c("elrenor." + name);
        b.func_149647_a(ElreNor.TAB_BLOCKS);
        BLOCKS.add(b);
        if (item) {
            ItemBlock ib = new ItemBlock(b);
            ib.setRegistryName(b.getRegistryName());
            ITEMS.add(ib);
        }
        return b;
    }

    static {
        // Runs once on class load, and each call builds one whole family; shadow and charred pass
        // the same map colour.
        wood("arcane", "arcane_log", MapColor.field_151678_z);
        wood("shadow", "shadow_log", MapColor.field_151646_E);
        wood("golden", "golden_log", MapColor.field_151647_F);
        wood("dead", "dead_log", MapColor.field_151670_w);
        wood("amber", "amber_log", MapColor.field_151676_q);
        wood("blossom", "blossom_log", MapColor.field_151671_v);
        wood("crimson", "crimson_log", MapColor.field_151645_D);
        wood("frost", "frost_log", MapColor.field_151657_g);
        wood("azure", "azure_log", MapColor.field_151679_y);
        wood("storm", "storm_log", MapColor.field_151665_m);
        wood("charred", "charred_log", MapColor.field_151646_E);
        // The fungal family uses the mushroom_stem block as its log instead of a *_log id.
        wood("fungal", "mushroom_stem", MapColor.field_151680_x);
    }

    private static void wood(String id, String log, MapColor color) {
        Wood w = new Wood(id, log, color);
        // Planks must exist first, because the stairs below take their default state as model.
        w.planks = block(id + "_planks", new Planks(color), true);
        w.stairs = block(id + "_stairs", new Stairs(w.planks.func_176223_P()), true);

        // Neither slab gets an ItemBlock from block(); one ItemSlab that knows both forms is built
        // below.
        Slab half = block(id + "_slab", new Slab.Half(color), false);
        Slab dbl = block(id + "_double_slab", new Slab.Double(color), false);
        // Clearing the creative tab keeps the double slab out of the creative menu.
        dbl.func_149647_a(null);
        dbl.half = half; half.half = half;
        w.slab = half; w.doubleSlab = dbl;
        // ItemSlab gets the block, the half and the double, and it shares the half slab's registry
        // name, so placing one half slab onto a matching one yields dbl.
        ItemSlab is = new ItemSlab(half, half, dbl);
        is.setRegistryName(half.getRegistryName());
        ITEMS.add(is);

        w.fence = block(id + "_fence", new Fence(color), true);
        w.gate = block(id + "_fence_gate", new Gate(), true);

        // The door is registered without an ItemBlock; the ItemDoor below is given the same
        // registry name, translation key and tab by hand.
        Door door = block(id + "_door", new Door(), false);
        w.door = door;
        ItemDoor di = new ItemDoor(door);
        di.setRegistryName("elrenor", id + "_door");
        di.func_77655_b("elrenor." + id + "_door");
        di.func_77637_a(ElreNor.TAB_BLOCKS);
        // Also stored on the block, because Door's drop and pick-block methods read it.
        door.item = di; w.doorItem = di;
        ITEMS.add(di);

        w.trapdoor = block(id + "_trapdoor", new TrapDoor(), true);
        w.button = block(id + "_button", new Button(), true);
        w.plate = block(id + "_pressure_plate", new Plate(color), true);

        // Added to ALL only at the end, so ALL holds only fully built families.
        ALL.put(id, w);
    }

    // ------------------------------------------------------------------
    // Ore dictionary e inflamabilidade
    // ------------------------------------------------------------------
    public static void registerOres() {
        // The door entry uses the item, since the door block has no ItemBlock; the other entries
        // use the blocks.
        for (Wood w : ALL.values()) {
            OreDictionary.registerOre("plankWood", w.planks);
            OreDictionary.registerOre("slabWood", w.slab);
            OreDictionary.registerOre("stairWood", w.stairs);
            OreDictionary.registerOre("fenceWood", w.fence);
            OreDictionary.registerOre("fenceGateWood", w.gate);
            OreDictionary.registerOre("doorWood", w.doorItem);
            OreDictionary.registerOre("trapdoorWood", w.trapdoor);
        }
    }

    /** Torna os blocos de madeira inflamáveis. */
    public static void fire() {
        // Each listed block gets 5 and 20 as the fire block's encouragement and flammability
        // values; doors, trapdoors, buttons and plates get none.
        for (Wood w : ALL.values()) {
            Blocks.field_150480_ab.func_180686_a(w.planks, 5, 20);
            Blocks.field_150480_ab.func_180686_a(w.stairs, 5, 20);
            Blocks.field_150480_ab.func_180686_a(w.slab, 5, 20);
            Blocks.field_150480_ab.func_180686_a(w.doubleSlab, 5, 20);
            Blocks.field_150480_ab.func_180686_a(w.fence, 5, 20);
            Blocks.field_150480_ab.func_180686_a(w.gate, 5, 20);
        }
    }

    // ------------------------------------------------------------------
    // Receitas
    // ------------------------------------------------------------------
    public static void registerRecipes(IForgeRegistry<IRecipe> reg) {
        // One shared recipe group, so the recipe book shows all wood recipes together.
        final ResourceLocation g = new ResourceLocation("elrenor", "wood");
        for (Wood w : ALL.values()) {
            // Throws IllegalArgumentException for an unregistered log id; every log id passed in
            // the static block above is registered in WorldBlocks.
            Block log = WorldBlocks.get(w.log);
            // Recipe names use the family id, except the planks recipe, which is named after the
            // log id.
            String p = w.id;
            // log -> 4 planks
            reg.register(new ShapelessOreRecipe(g, new ItemStack(w.planks, 4), log)
                    .setRegistryName("elrenor", "planks_from_" + w.log));
            // stairs (4)
            reg.register(new ShapedOreRecipe(g, new ItemStack(w.stairs, 4),
                    "P  ", "PP ", "PPP", 'P', w.planks)
                    .setRegistryName("elrenor", p + "_stairs"));
            // slab (6)
            reg.register(new ShapedOreRecipe(g, new ItemStack(w.slab, 6),
                    "PPP", 'P', w.planks)
                    .setRegistryName("elrenor", p + "_slab"));
            // fence (3) com sticks
            reg.register(new ShapedOreRecipe(g, new ItemStack(w.fence, 3),
                    "PSP", "PSP", 'P', w.planks, 'S', "stickWood")
                    .setRegistryName("elrenor", p + "_fence"));
            // fence gate
            reg.register(new ShapedOreRecipe(g, new ItemStack(w.gate),
                    "SPS", "SPS", 'P', w.planks, 'S', "stickWood")
                    .setRegistryName("elrenor", p + "_fence_gate"));
            // door (3): 2x3
            reg.register(new ShapedOreRecipe(g, new ItemStack(w.doorItem, 3),
                    "PP", "PP", "PP", 'P', w.planks)
                    .setRegistryName("elrenor", p + "_door"));
            // trapdoor (2)
            reg.register(new ShapedOreRecipe(g, new ItemStack(w.trapdoor, 2),
                    "PPP", "PPP", 'P', w.planks)
                    .setRegistryName("elrenor", p + "_trapdoor"));
            // button
            reg.register(new ShapelessOreRecipe(g, new ItemStack(w.button), w.planks)
                    .setRegistryName("elrenor", p + "_button"));
            // pressure plate
            reg.register(new ShapedOreRecipe(g, new ItemStack(w.plate), "PP", 'P', w.planks)
                    .setRegistryName("elrenor", p + "_pressure_plate"));
        }
    }

    // ------------------------------------------------------------------
    // Tipos de bloco de madeira
    // ------------------------------------------------------------------
    public static class Planks extends Block {
        /**
         * Hardness 2 and resistance 5 with wood sound, harvestable with an axe at level 0; stairs,
         * fence, gate and slabs repeat the same hardness and resistance.
         */
        Planks(MapColor c) {
            super(Material.field_151575_d, c);
            func_149711_c(2.0F); func_149752_b(5.0F);
            func_149672_a(SoundType.field_185848_a);
            setHarvestLevel("axe", 0);
        }
    }

    /** Escada que usa o modelo dos planks. */
    public static class Stairs extends BlockStairs {
        /**
         * The flag set last makes the stairs take lighting from neighbouring blocks so their
         * partial shape does not render dark.
         */
        Stairs(IBlockState model) {
            super(model);
            func_149711_c(2.0F); func_149752_b(5.0F);
            func_149672_a(SoundType.field_185848_a);
            this.field_149783_u = true;
        }
    }

    public static class Fence extends BlockFence {
        Fence(MapColor c) {
            super(Material.field_151575_d, c);
            func_149711_c(2.0F); func_149752_b(5.0F);
            func_149672_a(SoundType.field_185848_a);
        }
    }

    public static class Gate extends BlockFenceGate {
        Gate() {
            // The parent requires a plank type and always gets oak here, so the gate's map colour
            // follows oak rather than the family colour.
            super(BlockPlanks.EnumType.OAK);
            func_149711_c(2.0F); func_149752_b(5.0F);
            func_149672_a(SoundType.field_185848_a);
        }
    }

    /** Porta: 2 blocos; o item é atribuído após criação. */
    public static class Door extends BlockDoor {
        /**
         * Null until wood() assigns the ItemDoor right after construction.
         */
        Item item;
        Door() {
            super(Material.field_151575_d);
            func_149711_c(3.0F);
            func_149672_a(SoundType.field_185848_a);
            func_149649_H();
        }
        /**
         * Only the lower half drops the door item and the upper half returns air, so breaking a
         * door yields exactly one item.
         */
        @Override public Item func_180660_a(IBlockState state, Random rand, int fortune) {
            return state.func_177229_b(field_176523_O) == BlockDoor.EnumDoorHalf.UPPER ? Items.field_190931_a : item;
        }
        /**
         * Pick-block returns the door item, because the block has no ItemBlock of its own.
         */
        @Override public ItemStack func_185473_a(World worldIn, BlockPos pos, IBlockState state) {
            return new ItemStack(item);
        }
    }

    public static class TrapDoor extends BlockTrapDoor {
        TrapDoor() {
            super(Material.field_151575_d);
            func_149711_c(3.0F);
            func_149672_a(SoundType.field_185848_a);
            func_149649_H();
        }
    }

    public static class Button extends BlockButtonWood {
        Button() {
            // Only hardness 0.5 and wood sound are set; everything else comes from the wooden
            // button parent.
            func_149711_c(0.5F);
            func_149672_a(SoundType.field_185848_a);
        }
    }

    public static class Plate extends BlockPressurePlate {
        Plate(MapColor c) {
            // EVERYTHING sensitivity lets any entity, dropped items included, press the plate, not
            // just mobs.
            super(Material.field_151575_d, BlockPressurePlate.Sensitivity.EVERYTHING);
            func_149711_c(0.5F);
            func_149672_a(SoundType.field_185848_a);
        }
    }

    // ------------------------------------------------------------------
    // Slab genérico: metade e dupla compartilham a classe.
    // ------------------------------------------------------------------
    public static abstract class Slab extends BlockSlab {

        /**
         * BlockSlab requires a variant property, so a one-value enum is supplied; its name
         * "default" is what appears in the block state.
         */
        public enum Variant implements IStringSerializable {
            DEFAULT;
            public String func_176610_l() { return "default"; }
        }

        public static final PropertyEnum<Variant> VARIANT =
                PropertyEnum.func_177709_a("variant", Variant.class);
        /**
         * Points at the half slab for both forms; drop and pick-block read it.
         */
        Slab half;

        Slab(MapColor c) {
            super(Material.field_151575_d, c);
            // Built from the container that the parent constructor created through func_180661_e,
            // which already calls the double check; Half and Double answer with constants, so the
            // check works before their own constructors run.
            IBlockState s = field_176227_L.func_177621_b().func_177226_a(VARIANT, Variant.DEFAULT);
            // Only the half slab has the half property, and it starts as a bottom slab.
            if (!func_176552_j()) s = s.func_177226_a(field_176554_a, BlockSlab.EnumBlockHalf.BOTTOM);
            func_180632_j(s);
            func_149711_c(2.0F); func_149752_b(5.0F);
            func_149672_a(SoundType.field_185848_a);
            // Half slabs take neighbour lighting; the full double block does not.
            this.field_149783_u = !func_176552_j();
        }

        @Override
        protected BlockStateContainer func_180661_e() {
            // Double slabs leave out the half property and so have a single state, while half
            // slabs combine half and variant.
            return func_176552_j() ? new BlockStateContainer(this, VARIANT)
                    : new BlockStateContainer(this, field_176554_a, VARIANT);
        }

        @Override
        public IBlockState func_176203_a(int meta) {
            // Bit 8 of meta marks the top half: meta 8 gives TOP and meta 0 gives BOTTOM; double
            // slabs ignore meta.
            IBlockState s = func_176223_P();
            return func_176552_j() ? s
                    : s.func_177226_a(field_176554_a, (meta & 8) != 0 ? EnumBlockHalf.TOP : EnumBlockHalf.BOTTOM);
        }

        @Override
        public int func_176201_c(IBlockState state) {
            // The inverse of the method above: a top half slab stores 8, and a bottom half or any
            // double slab stores 0.
            return func_176552_j() || state.func_177229_b(field_176554_a) == EnumBlockHalf.BOTTOM ? 0 : 8;
        }

        /**
         * Every meta maps to the one translation key, since there is only one variant.
         */
        @Override public String func_150002_b(int meta) { return super.func_149739_a(); }
        @Override public IProperty<?> func_176551_l() { return VARIANT; }
        @Override public Comparable<?> func_185674_a(ItemStack stack) { return Variant.DEFAULT; }
        /**
         * Both forms drop the half-slab item; with the quantity below, a double slab breaks into
         * two halves and a half slab into one.
         */
        @Override public Item func_180660_a(IBlockState state, Random rand, int fortune) {
            return Item.func_150898_a(half);
        }
        @Override public int func_149745_a(Random random) { return func_176552_j() ? 2 : 1; }
        @Override public ItemStack func_185473_a(World worldIn, BlockPos pos, IBlockState state) {
            return new ItemStack(half);
        }

        /**
         * Returning a constant is what lets the shared constructor ask for it while the parent is
         * still being built.
         */
        public static class Half extends Slab { Half(MapColor c) { super(c); } @Override public boolean func_176552_j() { return false; } }
        public static class Double extends Slab { Double(MapColor c) { super(c); } @Override public boolean func_176552_j() { return true; } }
    }
}
