/*
 * Maps the mod's biomes to block themes and applies those themes while vanilla villages generate.
 * init builds one Theme per biome, mostly through wood(), and stores each with theme(), which
 * skips biomes that fail to resolve. It then registers Events on the terrain-generation bus. When
 * a village asks which block to place, blockId finds the biome's Theme and swap turns the vanilla
 * block into its themed counterpart, keeping orientation properties. mapGen swaps the plain
 * village generator for one built with the configured size, and door and crystal give per-biome
 * values with fallbacks.
 */
package com.elrenor.world.village;

import com.elrenor.MTConfig;
import com.elrenor.world.block.WoodSets;
import com.elrenor.world.block.WorldBlocks;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.BlockDoor;
import net.minecraft.block.BlockLog;
import net.minecraft.block.BlockOldLog;
import net.minecraft.block.BlockPlanks;
import net.minecraft.block.BlockSandStone;
import net.minecraft.block.BlockSlab;
import net.minecraft.block.BlockWoodSlab;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.structure.MapGenVillage;
import net.minecraftforge.common.BiomeManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.terraingen.BiomeEvent;
import net.minecraftforge.event.terraingen.InitMapGenEvent;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/** Themes every vanilla village to match the biome it spawns in. */
public final class Villages {
    /** block replacements used for one biome's villages */
    public static final class Theme {
        /**
         * These stay null on a Theme built with new Theme() until they are set; swap returns
         * whatever state a field holds.
         */
        public IBlockState log, planks, stairs, slab, doubleSlab, fence, stone, stoneStairs;
        /**
         * These defaults apply when a Theme is filled by hand. The crystal default matches the
         * fallback in crystal().
         */
        public Block door = Blocks.field_180413_ao;
        public String crystal = "amethyst_cluster";
    }

    /**
     * Keyed by Biome instance. init fills it, and generation-event handlers read it afterwards.
     */
    static final Map<Biome, Theme> THEMES = new HashMap<>();

    private Villages() {}

    /**
     * Looks up ids in the elrenor namespace; theme treats a null result as an absent biome.
     */
    private static Biome biome(String id) {
        return ForgeRegistries.BIOMES.getValue(new ResourceLocation("elrenor", id));
    }

    /**
     * Builds a Theme from a named wood set. A null stone selects one vanilla default, which some
     * callers in init then overwrite on the returned Theme.
     */
    private static Theme wood(String wood, String stone, IBlockState stoneStairs, String crystal) {
        WoodSets.Wood w = WoodSets.get(wood);
        Theme t = new Theme();
        t.log = WorldBlocks.state(w.log);
        t.planks = w.planks();
        t.stairs = w.stairs.func_176223_P();
        t.slab = w.slab.func_176223_P();
        t.doubleSlab = w.doubleSlab.func_176223_P();
        t.fence = w.fence.func_176223_P();
        t.door = w.door;
        t.stone = stone == null ? net.minecraft.init.Blocks.field_150417_aV.func_176223_P() : WorldBlocks.state(stone);
        t.stoneStairs = stoneStairs;
        t.crystal = crystal;
        return t;
    }

    /**
     * A biome that does not resolve is skipped silently, so it gets no theme and no village
     * spawning. Theming happens whatever the config says, but adding the biome as a village biome
     * depends on the biomeVillages flag.
     */
    private static void theme(String biome, Theme t) {
        Biome b = biome(biome);
        if (b == null) return;
        THEMES.put(b, t);
        if (MTConfig.world.biomeVillages) BiomeManager.addVillageBiome(b, true);
    }

    /**
     * Fills THEMES before Events is registered, so no village block request can arrive before the
     * themes exist. Calling init more than once would register a second handler.
     */
    public static void init() {
        IBlockState brickStairs = net.minecraft.init.Blocks.field_150390_bg.func_176223_P();

        Theme t = wood("arcane", "arcane_rock", net.minecraft.init.Blocks.field_185769_cV.func_176223_P(), "amethyst_cluster");
        theme("arcane_forest", t);

        t = wood("frost", null, brickStairs, "celestite_cluster");
        theme("crystal_tundra", t);

        t = wood("shadow", null, net.minecraft.init.Blocks.field_150387_bl.func_176223_P(), "onyx_cluster");
        // Assigned after wood() so that it replaces the default stone chosen there.
        t.stone = net.minecraft.init.Blocks.field_150385_bj.func_176223_P();
        theme("shadow_lands", t);

        t = wood("golden", null, net.minecraft.init.Blocks.field_150372_bz.func_176223_P(), "citrine_cluster");
        t.stone = net.minecraft.init.Blocks.field_150322_A.func_176223_P()
                .func_177226_a(BlockSandStone.field_176297_a, BlockSandStone.EnumType.SMOOTH);
        theme("golden_fields", t);

        t = wood("storm", "storm_stone_bricks", brickStairs, "topaz_cluster");
        theme("storm_plateau", t);

        t = wood("fungal", null, net.minecraft.init.Blocks.field_150446_ar.func_176223_P(), "amethyst_cluster");
        t.stone = net.minecraft.init.Blocks.field_150341_Y.func_176223_P();
        theme("fungal_grove", t);

        t = wood("dead", "fossil_stone", net.minecraft.init.Blocks.field_150372_bz.func_176223_P(), "onyx_cluster");
        theme("bone_desert", t);

        t = wood("amber", "canyon_stone_red", net.minecraft.init.Blocks.field_180396_cN.func_176223_P(), "citrine_cluster");
        theme("amber_savanna", t);

        t = wood("blossom", null, brickStairs, "amethyst_cluster");
        t.stone = net.minecraft.init.Blocks.field_150417_aV.func_176223_P()
                .func_177226_a(net.minecraft.block.BlockStoneBrick.field_176249_a,
                        net.minecraft.block.BlockStoneBrick.EnumType.MOSSY);
        theme("spirit_blossoms", t);

        t = wood("crimson", null, net.minecraft.init.Blocks.field_150387_bl.func_176223_P(), "ruby_cluster");
        t.stone = net.minecraft.init.Blocks.field_189879_dh.func_176223_P();
        theme("crimson_forest", t);

        t = wood("charred", "basalt", net.minecraft.init.Blocks.field_150387_bl.func_176223_P(), "ruby_cluster");
        theme("volcanic_wastes", t);

        t = wood("azure", null, brickStairs, "sapphire_cluster");
        t.stone = net.minecraft.init.Blocks.field_180397_cI.func_176223_P()
                .func_177226_a(net.minecraft.block.BlockPrismarine.field_176332_a,
                        net.minecraft.block.BlockPrismarine.EnumType.BRICKS);
        theme("sapphire_lakes", t);

        // emerald jungle uses vanilla jungle wood
        t = new Theme();
        t.log = net.minecraft.init.Blocks.field_150364_r.func_176223_P()
                .func_177226_a(BlockOldLog.field_176301_b, BlockPlanks.EnumType.JUNGLE);
        t.planks = net.minecraft.init.Blocks.field_150344_f.func_176223_P()
                .func_177226_a(BlockPlanks.field_176383_a, BlockPlanks.EnumType.JUNGLE);
        t.stairs = net.minecraft.init.Blocks.field_150481_bH.func_176223_P();
        t.slab = net.minecraft.init.Blocks.field_150376_bx.func_176223_P()
                .func_177226_a(BlockWoodSlab.field_176557_b, BlockPlanks.EnumType.JUNGLE);
        t.doubleSlab = net.minecraft.init.Blocks.field_150373_bw.func_176223_P()
                .func_177226_a(BlockWoodSlab.field_176557_b, BlockPlanks.EnumType.JUNGLE);
        t.fence = net.minecraft.init.Blocks.field_180403_aR.func_176223_P();
        t.door = net.minecraft.init.Blocks.field_180411_ar;
        t.stone = WorldBlocks.state("emerald_moss_stone");
        t.stoneStairs = net.minecraft.init.Blocks.field_150446_ar.func_176223_P();
        t.crystal = "emerald_cluster";
        theme("emerald_jungle", t);

        MinecraftForge.TERRAIN_GEN_BUS.register(new Events());
        // The new building pieces are registered only when the config enables them.
        if (MTConfig.world.newVillageBuildings) VillagePieces.register();
    }

    /**
     * Returns null for a null biome or an unthemed one, and callers treat that as leaving vanilla
     * blocks alone.
     */
    public static Theme theme(Biome b) { return b == null ? null : THEMES.get(b); }

    /** themed replacement for a vanilla village block, keeping log axis, slab half and stair properties; null if none */
    static IBlockState swap(Theme t, IBlockState o) {
        Block b = o.func_177230_c();
        // Both log blocks map to the theme log. The original's axis is carried over only when the
        // theme log's block is a BlockLog and the original has that property; otherwise the theme
        // log keeps its own axis.
        if (b == net.minecraft.init.Blocks.field_150364_r || b == net.minecraft.init.Blocks.field_150363_s) {
            return t.log.func_177230_c() instanceof BlockLog && o.func_177227_a().contains(BlockLog.field_176299_a)
                    ? t.log.func_177226_a(BlockLog.field_176299_a, o.func_177229_b(BlockLog.field_176299_a)) : t.log;
        }
        if (b == net.minecraft.init.Blocks.field_150344_f) return t.planks;
        // All six listed stair blocks become the theme's stairs through copy, so facing and the
        // other stair properties are kept.
        if (b == net.minecraft.init.Blocks.field_150476_ad || b == net.minecraft.init.Blocks.field_150485_bF
                || b == net.minecraft.init.Blocks.field_150400_ck || b == net.minecraft.init.Blocks.field_150487_bG
                || b == net.minecraft.init.Blocks.field_150401_cl || b == net.minecraft.init.Blocks.field_150481_bH) {
            return copy(o, t.stairs);
        }
        if (b == net.minecraft.init.Blocks.field_150376_bx) {
            // Keeps the original slab half only if the theme slab declares that property;
            // otherwise the theme slab state is returned as is.
            return t.slab.func_177227_a().contains(BlockSlab.field_176554_a)
                    ? t.slab.func_177226_a(BlockSlab.field_176554_a, o.func_177229_b(BlockSlab.field_176554_a)) : t.slab;
        }
        if (b == net.minecraft.init.Blocks.field_150373_bw) return t.doubleSlab;
        if (b == net.minecraft.init.Blocks.field_180407_aO) return t.fence;
        if (b == net.minecraft.init.Blocks.field_150347_e) return t.stone;
        if (b == net.minecraft.init.Blocks.field_150446_ar) return copy(o, t.stoneStairs);
        // Null tells blockId to leave the vanilla choice untouched.
        return null;
    }

    /**
     * Copies each property of from that to also declares, and leaves every other property of to as
     * it was. When both blocks are stairs, every stair property carries over; when to lacks a
     * property, that value is dropped.
     */
    static IBlockState copy(IBlockState from, IBlockState to) {
        for (IProperty property : from.func_177227_a()) {
            if (to.func_177227_a().contains(property)) {
                to = to.func_177226_a(property, from.func_177229_b(property));
            }
        }
        return to;
    }

    public static final class Events {
        @SubscribeEvent
        public void blockId(BiomeEvent.GetVillageBlockID e) {
            Theme t = theme(e.getBiome());
            if (t == null || e.getOriginal() == null) return;
            IBlockState replacement = swap(t, e.getOriginal());
            if (replacement != null) {
                e.setReplacement(replacement);
                // With Forge, setting the result to DENY is what makes the village builder use the
                // replacement; setReplacement alone does not apply it.
                e.setResult(Event.Result.DENY);
            }
        }

        @SubscribeEvent
        public void mapGen(InitMapGenEvent e) {
            // Leaves the generator alone for structures other than villages, and also when
            // villageSize is 0 or negative, which keeps vanilla sizing.
            if (e.getType() != InitMapGenEvent.EventType.VILLAGE || MTConfig.world.villageSize <= 0) return;
            // The exact class check means a generator that another handler already substituted,
            // including a subclass, is not replaced.
            if (e.getNewGen() == null || e.getNewGen().getClass() != MapGenVillage.class) return;
            Map<String, String> m = new HashMap<>();
            // The village generator reads the "size" key from this map when it is built.
            m.put("size", String.valueOf(MTConfig.world.villageSize));
            e.setNewGen(new MapGenVillage(m));
        }
    }

    static BlockDoor door(Biome b) {
        Theme t = theme(b);
        // Falls back to one vanilla door when the biome has no theme or when the theme's door is
        // not a BlockDoor.
        return t != null && t.door instanceof BlockDoor ? (BlockDoor) t.door : net.minecraft.init.Blocks.field_180413_ao;
    }

    static String crystal(Biome b) {
        Theme t = theme(b);
        // Unthemed biomes get the same crystal name that the Theme field has by default.
        return t == null ? "amethyst_cluster" : t.crystal;
    }
}
