/*
 * Lists gem kinds, each with a lowercase id, a capitalised suffix and a MaterialDef that supplies
 * its color. Declaration order matters: byMeta treats a number as an index into values(), so
 * reordering constants changes which gem a stored number means.
 */
package com.elrenor.smeltery;

import com.elrenor.material.MaterialDef;
import com.elrenor.material.Materials;

/** Gemas e seus materiais. */
public enum Gem {
    RUBY("ruby", "Ruby", Materials.RUBY),
    SAPPHIRE("sapphire", "Sapphire", Materials.SAPPHIRE),
    TOPAZ("topaz", "Topaz", Materials.TOPAZ),
    AMETHYST("amethyst", "Amethyst", Materials.AMETHYST),
    ONYX("onyx", "Onyx", Materials.ONYX),
    JADE("jade", "Jade", Materials.JADE),
    OPAL("opal", "Opal", Materials.OPAL),
    TOURMALINE("tourmaline", "Tourmaline", Materials.TOURMALINE),
    AMBER("amber", "Amber", Materials.AMBER),
    AQUAMARINE("aquamarine", "Aquamarine", Materials.AQUAMARINE),
    SANGUINITE("sanguinite", "Sanguinite", Materials.SANGUINITE),
    ASTRALITE("astralite", "Astralite", Materials.ASTRALITE),
    CELESTITE("celestite", "Celestite", Materials.CELESTITE),
    PERIDOT("peridot", "Peridot", Materials.PERIDOT),
    GARNET("garnet", "Garnet", Materials.GARNET),
    CITRINE("citrine", "Citrine", Materials.CITRINE),
    BLACK_DIAMOND("black_diamond", "BlackDiamond", Materials.BLACK_DIAMOND),
    SPINEL("spinel", "Spinel", Materials.SPINEL),
    SULFUR("sulfur", "Sulfur", Materials.SULFUR);

    public final String id;
    public final String oreSuffix;
    public final MaterialDef material;
    /**
     * The material must be non-null, because color() reads it directly.
     */
    Gem(String id, String oreSuffix, MaterialDef material) { this.id = id; this.oreSuffix = oreSuffix; this.material = material; }
    public int color() { return material.color; }
    /**
     * Clamps out-of-range numbers to the ends instead of failing: -3 gives RUBY and 99 gives
     * SULFUR (index 18 of 19).
     */
    public static Gem byMeta(int m) { Gem[] v = values(); return v[Math.max(0, Math.min(v.length - 1, m))]; }
}
