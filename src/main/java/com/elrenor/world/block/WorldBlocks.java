/*
 * Registers every world block when the class loads, storing each under a string id in BLOCKS, its
 * category in KINDS and a matching ItemBlock in ITEMS. The per-category helpers build the concrete
 * block, set its light level and pass it to add, which applies the shared registry name,
 * translation key and creative tab. Lookups go through get, which throws for unknown ids, and
 * state, which returns the default state; WoodSets uses get to find each wood family's log.
 */
package com.elrenor.world.block;

import com.elrenor.ElreNor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.item.ItemBlock;

/**
 * Blocos do world gen, registrados por id com uma categoria (enum Kind).
 * Cada bloco ganha também o seu ItemBlock.
 */
public final class WorldBlocks {

    /** Categoria de cada bloco. */
    public enum Kind { GRASS, STONE, PILLAR, FALLING, LOG, LEAVES, PLANT, CRYSTAL, GLASS,
        /**
         * Only a tag stored in KINDS; nothing in this class branches on it.
         */
        CARPET, MUD, CAP }

    /**
     * Insertion order follows the static block, so iteration lists blocks in the order they are
     * declared.
     */
    public static final Map<String, Block> BLOCKS = new LinkedHashMap<>();
    /**
     * Same keys as BLOCKS, filled in the same add call.
     */
    public static final Map<String, Kind> KINDS = new LinkedHashMap<>();
    /**
     * One ItemBlock for every block, in registration order; no block here is left without an item.
     */
    public static final List<ItemBlock> ITEMS = new ArrayList<>();

    private WorldBlocks() {}

    /**
     * Fails with the unknown id in the message rather than returning null, so a misspelt id stops
     * at the lookup.
     */
    public static Block get(String id) {
        Block b = BLOCKS.get(id);
        if (b == null) throw new IllegalArgumentException("bloco desconhecido: " + id);
        return b;
    }

    /**
     * Throws just like get for an unknown id.
     */
    public static IBlockState state(String id) { return get(id).func_176223_P(); }

    /**
     * Ids must be unique: a repeated id would replace the entries in both maps while ITEMS still
     * gained a second ItemBlock.
     */
    private static Block add(String id, Kind kind, Block b) {
        b.setRegistryName("elrenor", id);
        b.func_149663_c("elrenor." + id);
        b.func_149647_a(ElreNor.TAB_BLOCKS);
        BLOCKS.put(id, b);
        KINDS.put(id, kind);
        ItemBlock item = new ItemBlock(b);
        item.setRegistryName(b.getRegistryName());
        ITEMS.add(item);
        return b;
    }

    // ---- helpers por categoria (cada um gera bloco + item) ----
    private static void grass(String id) { add(id, Kind.GRASS, new BlockMTGrass()); }
    /**
     * The light argument is a 0-1 fraction that the block setter scales by 15 and truncates, so
     * 0.5f gives light level 7 and 0.3f gives 4.
     */
    private static void stone(String id, float light) {
        add(id, Kind.STONE, new BlockMTStone(Material.field_151576_e, SoundType.field_185851_d, 1.5f)
                .func_149715_a(light));
    }
    /**
     * The same block as stone() without light, but tagged PILLAR.
     */
    private static void pillar(String id) { add(id, Kind.PILLAR,
            new BlockMTStone(Material.field_151576_e, SoundType.field_185851_d, 1.5f)); }
    private static void falling(String id) { add(id, Kind.FALLING, new BlockMTFalling()); }
    private static void log(String id) { add(id, Kind.LOG, new BlockMTLog()); }
    private static void leaves(String id, float light) { add(id, Kind.LEAVES,
            new BlockMTLeaves().func_149715_a(light)); }
    /**
     * nasce is passed as BlockMTPlant's second flag; crystal() builds the same class with true and
     * false instead.
     */
    private static void plant(String id, float light, boolean nasce) {
        add(id, Kind.PLANT, new BlockMTPlant(false, nasce).func_149715_a(light)); }
    private static void crystal(String id, float light) { add(id, Kind.CRYSTAL,
            new BlockMTPlant(true, false).func_149715_a(light)); }
    private static void glass(String id, float light) { add(id, Kind.GLASS,
            new BlockMTGlass().func_149715_a(light)); }

    // registro de todos os blocos do mundo
    static {
        // ===== 1. Floresta Arcana =====
        grass("arcane_grass");
        // This and the other *_log ids, plus mushroom_stem, are the logs that the WoodSets
        // families look up when their recipes are registered.
        log("arcane_log");
        leaves("arcane_leaves", 0.2f);
        plant("glowshroom", 0.7f, false);
        crystal("amethyst_cluster", 0.4f);
        pillar("basalt"); falling("ash"); stone("magma_rock", 0.5f);
        plant("cinder_bloom", 0.4f, false); crystal("ruby_cluster", 0.4f);

        // ===== 2. Tundra Cristalina =====
        grass("frost_grass");
        glass("crystal_ice", 0.2f);
        plant("frost_flower", 0.2f, false);
        crystal("celestite_cluster", 0.5f);

        // ===== 3. Restos de Sombra =====
        grass("shadow_grass");
        log("shadow_log");
        leaves("shadow_leaves", 0.0f);
        plant("shadow_thorn", 0.0f, true);
        crystal("onyx_cluster", 0.1f);

        // ===== 4. Reinado Dourado =====
        grass("golden_grass");
        log("golden_log");
        leaves("golden_leaves", 0.3f);
        plant("light_lily", 0.6f, false);
        crystal("citrine_cluster", 0.5f);

        // ===== 5. Pântano Podre =====
        add("rot_mud", Kind.MUD, new BlockMTMud());
        log("dead_log");
        // rot_moss needs its own material, sound and 0.6f third argument, so it goes straight to
        // add instead of stone().
        add("rot_moss", Kind.STONE, new BlockMTStone(Material.field_151577_b, SoundType.field_185850_c, 0.6f));
        plant("rot_reed", 0.0f, false); plant("rot_bloom", 0.2f, false);

        // ===== 6. Planícies Tempestuosas =====
        stone("storm_stone", 0.3f);
        stone("storm_stone_bricks", 0.0f);
        grass("storm_grass");
        crystal("topaz_cluster", 0.5f);

        // ===== 7. Terra do Cânion =====
        stone("canyon_stone", 0.0f); stone("canyon_stone_red", 0.0f);
        stone("canyon_stone_pale", 0.0f);
        plant("dry_bush", 0.0f, false);

        // ===== 8. Mar de Safira =====
        falling("sapphire_sand");
        grass("sapphire_grass");
        plant("water_lily", 0.3f, false); crystal("sapphire_cluster", 0.5f);

        // ===== 9. Ilhas Flutuantes =====
        stone("sky_stone", 0.0f); stone("sky_stone_bricks", 0.0f);
        grass("wind_grass");
        plant("sky_bloom", 0.3f, false);

        // ===== 10. Floresta Sombria =====
        grass("fungal_turf");
        // Tagged STONE, yet it also serves as the fungal wood family's log in WoodSets.
        add("mushroom_stem", Kind.STONE, new BlockMTStone(Material.field_151575_d, SoundType.field_185848_a, 1.0f));
        add("mushroom_cap", Kind.CAP, new BlockMTStone(Material.field_151575_d, SoundType.field_185848_a, 0.4f));
        // The light setter is chained onto the block before add; 0.9f times 15 truncates to light
        // level 13, while the plain cap above stays dark.
        add("mushroom_cap_glow", Kind.CAP, new BlockMTStone(Material.field_151575_d, SoundType.field_185848_a, 0.4f).func_149715_a(0.9f));
        plant("tiny_shroom", 0.3f, false);

        // ===== 11. Cemitério de Monstros =====
        falling("bone_sand");
        stone("fossil_stone", 0.0f);
        plant("bone_shrub", 0.0f, true);

        // ===== 12. Coração Esmeralda =====
        stone("emerald_moss_stone", 0.2f);
        grass("jungle_turf");
        crystal("emerald_cluster", 0.5f);
        plant("jungle_bloom", 0.2f, false);

        // ===== 13. Oásis Âmbar =====
        grass("amber_grass");
        log("amber_log"); leaves("amber_leaves", 0.0f); glass("amber_resin", 0.4f);

        // ===== 14. Jardins das Fadas =====
        log("blossom_log"); leaves("blossom_leaves", 0.1f);
        add("petal_carpet", Kind.CARPET, new BlockMTCarpet());
        plant("spirit_flower", 0.5f, false);

        // ===== 15. Deserto Eterno =====
        grass("crimson_grass");
        log("crimson_log"); leaves("crimson_leaves", 0.0f);
        plant("blood_rose", 0.2f, false);

        // extras (variações/biomas derivados)
        leaves("arcane_leaves_blue", 0.2f);
        leaves("golden_leaves_pale", 0.2f);
        leaves("blossom_leaves_white", 0.1f);
        leaves("blossom_leaves_lilac", 0.1f);
        leaves("amber_leaves_yellow", 0.0f);
        leaves("crimson_leaves_orange", 0.0f);
        leaves("shadow_leaves_glow", 0.5f);
        leaves("frost_leaves", 0.1f);
        leaves("azure_leaves", 0.1f);
        leaves("cloud_leaves", 0.2f);
        leaves("storm_leaves", 0.0f);
        leaves("emerald_leaves", 0.1f);
        // troncos extras
        log("frost_log"); log("azure_log"); log("storm_log"); log("charred_log");
        // cogumelos por variante
        add("mushroom_cap_violet", Kind.CAP, new BlockMTStone(Material.field_151575_d, SoundType.field_185848_a, 0.4f).func_149715_a(0.3f));
        add("mushroom_cap_red", Kind.CAP, new BlockMTStone(Material.field_151575_d, SoundType.field_185848_a, 0.4f));
        // plantas de ambiente/interior
        plant("mana_bloom", 0.5f, false);
        plant("starpetal", 0.3f, false);
        plant("ember_lotus", 0.5f, false);
        plant("ash_fern", 0.0f, false);
        plant("snow_bell", 0.1f, false);
        plant("frost_mint", 0.0f, false);
        plant("nightshade", 0.0f, false);
        plant("wraith_orchid", 0.2f, false);
        plant("sun_daisy", 0.2f, false);
        plant("goldenrod", 0.0f, false);
        plant("bog_pitcher", 0.0f, false);
        plant("marsh_mallow", 0.0f, false);
        plant("thunder_thistle", 0.2f, true);
        plant("storm_sage", 0.0f, false);
        plant("desert_rose", 0.0f, false);
        plant("tide_lotus", 0.3f, false);
        plant("cloud_puff", 0.0f, false);
        plant("spore_lantern", 0.6f, false);
        plant("bone_lily", 0.0f, false);
        plant("venom_orchid", 0.0f, false);
        plant("amber_thistle", 0.0f, true);
        plant("moonpetal", 0.4f, false);
        plant("heartbloom", 0.1f, false);
        plant("wild_sage", 0.0f, false);
        plant("lavender", 0.0f, false);
        plant("edelweiss", 0.0f, false);
        plant("mandrake", 0.0f, false);
        plant("aloe", 0.0f, false);
        plant("frostberry", 0.0f, false);
        plant("fire_tulip", 0.2f, false);
        // biomas / estruturas / abismo / eclipse
        grass("celestial_grass");
        stone("sky_marble", 0.0f); stone("sky_marble_bricks", 0.0f);
        stone("arcane_rock", 0.0f);
        glass("cloud", 0.1f);
        // 0.9f gives light level 13, among the brightest blocks registered here.
        crystal("mana_crystal", 0.9f);
        stone("celestial_frame", 0.6f);
        stone("abyss_stone", 0.0f);
        falling("obsidian_sand");
        falling("silver_sand");
        // Reuses the mud block with light 0.6f, which becomes level 9, under the MUD tag.
        add("blood_pool", Kind.MUD, new BlockMTMud().func_149715_a(0.6f));
        crystal("eclipse_crystal", 0.8f);
        stone("blood_brick", 0.0f);
        stone("eclipse_frame", 0.5f);
        plant("abyss_spore", 0.7f, false);
    }
}
