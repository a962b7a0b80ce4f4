/*
 * Lists the custom ores as enum constants, each tied to exactly one Metal or Gem and carrying its
 * world-generation settings: dimension id, height range, average veins per chunk, vein size and an
 * optional biome filter. OreGenerator walks values() for every chunk it generates and reads these
 * fields directly, so a new constant is placed in its dimension once ModBlocks.ORES has a block
 * for it. The accessors return the identity data of whichever of metal or gem is set, so callers
 * need not check which kind an ore is.
 */
package com.elrenor.smeltery;

import com.elrenor.material.MaterialDef;

import javax.annotation.Nullable;

public enum OreDef {
    // metal, gem, dim, minY, maxY, veins, size, harvest, furnace, biomes
    LEAD(Metal.LEAD, null, 0, 20, 60, 7f, 8, 1, true, new String[0]),
    NICKEL(Metal.NICKEL, null, 0, 15, 55, 6f, 7, 2, true, new String[0]),
    ZINC(Metal.ZINC, null, 0, 25, 65, 7f, 8, 1, true, new String[0]),
    ALUMINUM(Metal.ALUMINUM, null, 0, 30, 70, 5f, 7, 1, true, new String[0]),
    TITANIUM(Metal.TITANIUM, null, 0, 8, 35, 4f, 6, 2, true, new String[0]),
    TUNGSTEN(Metal.TUNGSTEN, null, 0, 5, 25, 3f, 5, 3, false, new String[0]),
    PLATINUM(Metal.PLATINUM, null, 0, 5, 25, 2f, 5, 3, false, new String[0]),
    MITHRIL(Metal.MITHRIL, null, 0, 5, 20, 1f, 4, 3, false, new String[0]),
    ORICHALCUM(Metal.ORICHALCUM, null, 0, 5, 20, 1f, 4, 3, false, new String[0]),

    // Gemas
    RUBY(null, Gem.RUBY, 0, 10, 50, 3f, 5, 2, true, new String[]{"SANDY", "MESA"}),
    SAPPHIRE(null, Gem.SAPPHIRE, 0, 10, 50, 3f, 5, 2, true, new String[]{"OCEAN", "BEACH"}),
    TOPAZ(null, Gem.TOPAZ, 0, 10, 50, 3f, 5, 2, true, new String[]{"SAVANNA"}),
    AMETHYST(null, Gem.AMETHYST, 0, 5, 25, 2f, 5, 2, true, new String[0]),
    ONYX(null, Gem.ONYX, 0, 10, 60, 4f, 5, 2, true, new String[]{"MOUNTAIN", "HILLS"}),
    JADE(null, Gem.JADE, 0, 10, 50, 3f, 5, 2, true, new String[]{"JUNGLE"}),
    OPAL(null, Gem.OPAL, 0, 5, 40, 1f, 4, 3, true, new String[0]),
    TOURMALINE(null, Gem.TOURMALINE, 0, 10, 50, 3f, 5, 2, true, new String[]{"SWAMP"}),
    AMBER(null, Gem.AMBER, 0, 20, 60, 3f, 5, 1, true, new String[]{"SANDY"}),
    AQUAMARINE(null, Gem.AQUAMARINE, 0, 10, 50, 3f, 5, 2, true, new String[]{"OCEAN"}),

    // Nether
    MAGMATITE(Metal.MAGMATITE, null, -1, 10, 118, 4f, 6, 3, false, new String[0]),
    /**
     * Gems can live outside the Overworld too; dimension alone decides where an entry is
     * generated, and biomes stays empty so no biome filter applies.
     */
    SANGUINITE(null, Gem.SANGUINITE, -1, 10, 118, 3f, 4, 3, true, new String[0]),
    ADAMANTITE(Metal.ADAMANTITE, null, -1, 5, 30, 1f, 3, 4, false, new String[0]),

    // End
    VOIDITE(Metal.VOIDITE, null, 1, 10, 70, 4f, 5, 3, false, new String[0]),
    ASTRALITE(null, Gem.ASTRALITE, 1, 10, 70, 3f, 4, 3, true, new String[0]),
    CELESTITE(null, Gem.CELESTITE, 1, 10, 70, 3f, 4, 3, true, new String[0]),

    // Metais expandidos, gemas extras
    OSMIUM(Metal.OSMIUM, null, 0, 8, 40, 4f, 6, 2, true, new String[0]),
    IRIDIUM(Metal.IRIDIUM, null, 0, 5, 25, 2f, 4, 3, false, new String[0]),
    BISMUTH(Metal.BISMUTH, null, 0, 15, 55, 4f, 6, 2, true, new String[0]),
    PALLADIUM(Metal.PALLADIUM, null, 0, 5, 30, 2f, 4, 3, false, new String[0]),
    CHROME(Metal.CHROME, null, 0, 15, 50, 4f, 6, 2, true, new String[0]),
    LITHIUM(Metal.LITHIUM, null, 0, 15, 55, 4f, 6, 2, true, new String[0]),
    URANIUM(Metal.URANIUM, null, 0, 5, 25, 2f, 4, 3, false, new String[0]),
    PERIDOT(null, Gem.PERIDOT, 0, 10, 50, 3f, 5, 2, true, new String[]{"PLAINS"}),
    GARNET(null, Gem.GARNET, 0, 10, 50, 3f, 5, 2, true, new String[]{"CONIFEROUS"}),
    CITRINE(null, Gem.CITRINE, 0, 10, 50, 3f, 5, 2, true, new String[]{"FOREST"}),
    /**
     * The only non-whole average in the table: with veins 0.5f a chunk gets no vein, or one vein
     * between Y 2 and 12 when the extra-vein roll passes, which happens half the time.
     */
    BLACK_DIAMOND(null, Gem.BLACK_DIAMOND, 0, 2, 12, 0.5f, 3, 3, true, new String[0]),
    SPINEL(null, Gem.SPINEL, 0, 10, 45, 4f, 5, 2, true, new String[0]),
    SULFUR(null, Gem.SULFUR, -1, 10, 118, 6f, 7, 1, true, new String[0]),
    IGNITE(Metal.IGNITE, null, -1, 10, 118, 3f, 5, 3, false, new String[0]),
    ETHERIUM(Metal.ETHERIUM, null, 1, 10, 70, 2f, 4, 3, false, new String[0]);

    /**
     * Every constant sets exactly one of metal and gem; id, oreSuffix and material read gem
     * whenever metal is null, so they rely on that rule holding.
     */
    @Nullable public final Metal metal;
    @Nullable public final Gem gem;
    /**
     * Dimension id compared with the world's getDimension value in OreGenerator, which only
     * handles 0, -1 and 1.
     */
    public final int dimension;
    /**
     * Inclusive bounds for the vein's starting height.
     */
    public final int minY, maxY;
    /**
     * Average veins per chunk: the whole part is always placed and the fraction is the chance of
     * one extra vein.
     */
    public final float veins;
    /**
     * Vein size handed to WorldGenMinable.
     */
    public final int size;
    public final int harvestLevel;
    public final boolean furnace;
    /**
     * BiomeDictionary type names; empty means every biome, otherwise at least one listed type must
     * match the chunk's biome.
     */
    public final String[] biomes;

    OreDef(@Nullable Metal metal, @Nullable Gem gem, int dimension, int minY, int maxY,
           float veins, int size, int harvestLevel, boolean furnace, String[] biomes) {
        this.metal = metal; this.gem = gem; this.dimension = dimension;
        this.minY = minY; this.maxY = maxY; this.veins = veins;
        this.size = size; this.harvestLevel = harvestLevel; this.furnace = furnace;
        this.biomes = biomes;
    }

    public String id() { return metal != null ? metal.id : gem.id; }
    public String oreSuffix() { return metal != null ? metal.oreSuffix : gem.oreSuffix; }
    public MaterialDef material() { return metal != null ? metal.material : gem.material; }
    public boolean isGem() { return gem != null; }
}
