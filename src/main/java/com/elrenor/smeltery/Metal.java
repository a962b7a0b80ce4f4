/*
 * Lists the metals and alloys, each with a lowercase id, a capitalised suffix and the MaterialDef
 * that supplies its color. Position in the enum carries meaning. Ordinals serve as meta values,
 * the first LEGACY_BLOCKS constants select the older block, and isAlloy tests ordinal ranges
 * between fixed constants. Inserting or reordering constants therefore shifts all of these. The
 * lowercase id is also returned through IStringSerializable, and Molten uses it to name a fluid
 * for each metal.
 */
package com.elrenor.smeltery;

import com.elrenor.material.MaterialDef;
import com.elrenor.material.Materials;

import net.minecraft.util.IStringSerializable;

public enum Metal implements IStringSerializable {
    COPPER("copper", "Copper", Materials.COPPER),
    TIN("tin", "Tin", Materials.TIN),
    SILVER("silver", "Silver", Materials.SILVER),
    COBALT("cobalt", "Cobalt", Materials.COBALT),
    BRONZE("bronze", "Bronze", Materials.BRONZE),
    ELECTRUM("electrum", "Electrum", Materials.ELECTRUM),
    BLACK_STEEL("black_steel", "BlackSteel", Materials.BLACK_STEEL),
    INFERNITE("infernite", "Infernite", Materials.INFERNITE),
    LEAD("lead", "Lead", Materials.LEAD),
    NICKEL("nickel", "Nickel", Materials.NICKEL),
    ZINC("zinc", "Zinc", Materials.ZINC),
    ALUMINUM("aluminum", "Aluminum", Materials.ALUMINUM),
    TITANIUM("titanium", "Titanium", Materials.TITANIUM),
    TUNGSTEN("tungsten", "Tungsten", Materials.TUNGSTEN),
    PLATINUM("platinum", "Platinum", Materials.PLATINUM),
    MITHRIL("mithril", "Mithril", Materials.MITHRIL),
    ORICHALCUM("orichalcum", "Orichalcum", Materials.ORICHALCUM),
    MAGMATITE("magmatite", "Magmatite", Materials.MAGMATITE),
    ADAMANTITE("adamantite", "Adamantite", Materials.ADAMANTITE),
    VOIDITE("voidite", "Voidite", Materials.VOIDITE),
    OSMIUM("osmium", "Osmium", Materials.OSMIUM),
    IRIDIUM("iridium", "Iridium", Materials.IRIDIUM),
    BISMUTH("bismuth", "Bismuth", Materials.BISMUTH),
    PALLADIUM("palladium", "Palladium", Materials.PALLADIUM),
    CHROME("chrome", "Chrome", Materials.CHROME),
    LITHIUM("lithium", "Lithium", Materials.LITHIUM),
    URANIUM("uranium", "Uranium", Materials.URANIUM),
    IGNITE("ignite", "Ignite", Materials.IGNITE),
    ETHERIUM("etherium", "Etherium", Materials.ETHERIUM),
    BRASS("brass", "Brass", Materials.BRASS),
    PEWTER("pewter", "Pewter", Materials.PEWTER),
    CONSTANTAN("constantan", "Constantan", Materials.CONSTANTAN),
    INVAR("invar", "Invar", Materials.INVAR),
    ROSE_GOLD("rose_gold", "RoseGold", Materials.ROSE_GOLD),
    DURALUMIN("duralumin", "Duralumin", Materials.DURALUMIN),
    TITANIUM_STEEL("titanium_steel", "TitaniumSteel", Materials.TITANIUM_STEEL),
    PLATIRIDIUM("platiridium", "Platiridium", Materials.PLATIRIDIUM),
    MITHRIL_SILVER("mithril_silver", "MithrilSilver", Materials.MITHRIL_SILVER),
    SOLAR_GOLD("solar_gold", "SolarGold", Materials.SOLAR_GOLD),
    VOLCANIC_IRON("volcanic_iron", "VolcanicIron", Materials.VOLCANIC_IRON),
    OSMIRIDIUM("osmiridium", "Osmiridium", Materials.OSMIRIDIUM),
    ATOMIC_STEEL("atomic_steel", "AtomicSteel", Materials.ATOMIC_STEEL),
    STELLAR("stellar", "Stellar", Materials.STELLAR),
    ABYSSAL("abyssal", "Abyssal", Materials.ABYSSAL),
    DAMASCUS("damascus", "Damascus", Materials.DAMASCUS),
    ROYAL_BRONZE("royal_bronze", "RoyalBronze", Materials.ROYAL_BRONZE),
    LUNAR_ALLOY("lunar_alloy", "LunarAlloy", Materials.LUNAR_ALLOY),
    FORGE_HEART("forge_heart", "ForgeHeart", Materials.FORGE_HEART),
    RUNIC_STEEL("runic_steel", "RunicSteel", Materials.RUNIC_STEEL),
    TEMPESTITE("tempestite", "Tempestite", Materials.TEMPESTITE),
    VULCANITE("vulcanite", "Vulcanite", Materials.VULCANITE),
    NUCLEONIUM("nucleonium", "Nucleonium", Materials.NUCLEONIUM),
    BLACK_TITANIUM("black_titanium", "BlackTitanium", Materials.BLACK_TITANIUM),
    ADAMANTINE("adamantine", "Adamantine", Materials.ADAMANTINE),
    CELESTIAL_ORICHALCUM("celestial_orichalcum", "CelestialOrichalcum", Materials.CELESTIAL_ORICHALCUM),
    ABYSSAL_ETHER("abyssal_ether", "AbyssalEther", Materials.ABYSSAL_ETHER),
    ROYAL_AURICALCUM("royal_auricalcum", "RoyalAuricalcum", Materials.ROYAL_AURICALCUM),
    PRIMORDIAL("primordial", "Primordial", Materials.PRIMORDIAL),
    BLACK_STAR("black_star", "BlackStar", Materials.BLACK_STAR);

    /** Os 8 primeiros usam o bloco de metal antigo, com meta 0..7. */
    public static final int LEGACY_BLOCKS = 8;

    /**
     * Lowercase identifier. It is returned by func_176610_l and becomes the "elrenor_<id>" fluid
     * name in Molten.
     */
    public final String id;
    /**
     * Capitalised form of the id, copied into Molten.oreSuffix.
     */
    public final String oreSuffix;
    public final MaterialDef material;

    Metal(String id, String oreSuffix, MaterialDef material) {
        this.id = id;
        this.oreSuffix = oreSuffix;
        this.material = material;
    }

    /**
     * Reads MaterialDef.color, so every constant needs a non-null material.
     */
    public int color() { return material.color; }

    /**
     * True for ordinals 0..7, which are COPPER through INFERNITE; Molten.block() then uses the
     * older block item with the ordinal as meta.
     */
    public boolean isLegacyBlock() { return ordinal() < LEGACY_BLOCKS; }

    /** Ligas: de BRONZE a INFERNITE e de BRASS em diante. */
    public boolean isAlloy() { return (ordinal() >= BRONZE.ordinal() && ordinal() <= INFERNITE.ordinal())
            || ordinal() >= BRASS.ordinal(); }

    /**
     * Returns id, so the serialized name matches the fluid and registry naming.
     */
    @Override
    public String func_176610_l() { return id; }

    /** Metal a partir da meta de um MetaBlock genérico, limitada ao intervalo válido. */
    public static Metal byMeta(int meta) { Metal[] v = values(); return v[Math.max(0, Math.min(v.length - 1, meta))]; }
}
