/*
 * Defines the fixed table of tool materials and the lookups over it. Each public constant is built
 * through add, which wraps its fourteen arguments in a MaterialDef and appends it to the shared
 * ALL list, so once class initialization finishes the list holds every material in declaration
 * order. byMeta and byId search that list linearly and fall back to WOOD when nothing matches.
 * fromStack maps an ItemStack to a material in two passes: first the stack's registry name against
 * sources prefixed with "item:", then its ore-dictionary names against the sources, returning null
 * when neither pass matches. all exposes the same list read-only.
 */
package com.elrenor.material;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.oredict.OreDictionary;

/**
 * Holds only static state and has a private constructor, so every MaterialDef reachable from here
 * is one of the constants below.
 */
public final class Materials {

    /**
     * Must stay declared above every constant, because Java runs static initializers in textual
     * order. If this line moved below WOOD, the first add call would find ALL still null and class
     * initialization would fail. Its order is declaration order, which decides which entry wins
     * when several could match a lookup.
     */
    private static final List<MaterialDef> ALL = new ArrayList<>();

    /**
     * Arguments are positional in add's parameter order. For WOOD: id "wood", meta 0, color,
     * chatColor GOLD, headDura 59, headSpeed 2.0, headDamage 0.0, harvestLevel 0, handleDuraMult
     * 1.1, handleSpeedMult 1.0, enchant 15, trait ECOLOGICAL, source "plankWood", castUnits 3.
     * WOOD is also the fallback of byMeta and byId, so it has to remain defined.
     */
    public static final MaterialDef WOOD = add("wood", 0, 0x9C7C47, TextFormatting.GOLD,
            59, 2.0f, 0.0f, 0, 1.1f, 1.0f, 15, Trait.ECOLOGICAL, "plankWood", 3);
    public static final MaterialDef STONE = add("stone", 1, 0x8C8C8C, TextFormatting.GRAY,
            131, 4.0f, 1.0f, 1, 0.9f, 0.95f, 5, Trait.FIRM, "cobblestone", 3);
    public static final MaterialDef IRON = add("iron", 2, 0xDCDCDC, TextFormatting.WHITE,
            250, 6.0f, 2.0f, 2, 1.2f, 0.9f, 14, Trait.MAGNETIC, "ingotIron", 11);
    public static final MaterialDef GOLD = add("gold", 3, 0xF5D63D, TextFormatting.YELLOW,
            32, 12.0f, 0.0f, 0, 0.6f, 1.3f, 22, Trait.VALUABLE, "ingotGold", 11);
    public static final MaterialDef DIAMOND = add("diamond", 4, 0x5BE0D6, TextFormatting.AQUA,
            1561, 8.0f, 3.0f, 3, 1.5f, 1.0f, 10, Trait.DURABLE, "gemDiamond", 3);
    /**
     * The "item:" prefix on this source makes fromStack compare it with an item's registry name in
     * its first pass, instead of treating it as an ore-dictionary name.
     */
    public static final MaterialDef FLINT = add("flint", 5, 0x6E6A66, TextFormatting.DARK_GRAY,
            150, 5.0f, 2.0f, 1, 0.6f, 1.0f, 5, Trait.SHARP, "item:minecraft:flint", 3);
    /**
     * A source without the "item:" prefix, such as "bone" here, is matched only in fromStack's
     * second pass, by exact equality with one of the stack's ore-dictionary names.
     */
    public static final MaterialDef BONE = add("bone", 6, 0xE9E5D0, TextFormatting.WHITE,
            200, 5.0f, 1.5f, 1, 1.1f, 1.05f, 12, Trait.VAMPIRIC, "bone", 3);

    public static final MaterialDef OBSIDIAN = add("obsidian", 7, 0x46325F, TextFormatting.DARK_PURPLE,
            900, 3.5f, 3.0f, 3, 0.9f, 0.8f, 8, Trait.HEAVY, "obsidian", 11);
    public static final MaterialDef NETHERRACK = add("netherrack", 8, 0x9A4040, TextFormatting.RED,
            270, 4.5f, 2.0f, 1, 0.85f, 1.0f, 10, Trait.FLAMING, "netherrack", 3);
    public static final MaterialDef PRISMARINE = add("prismarine", 9, 0x6FB8A6, TextFormatting.DARK_AQUA,
            430, 6.0f, 2.5f, 2, 0.95f, 1.0f, 14, Trait.AQUATIC, "gemPrismarine", 3);
    public static final MaterialDef COAL = add("coal", 10, 0x2E2E2E, TextFormatting.DARK_GRAY,
            110, 4.0f, 1.0f, 1, 0.8f, 1.0f, 5, Trait.AUTOSMELT, "item:minecraft:coal", 3);
    public static final MaterialDef REDSTONE = add("redstone", 11, 0xC81E1E, TextFormatting.DARK_RED,
            180, 7.5f, 1.5f, 2, 0.9f, 1.15f, 12, Trait.ACCELERATED, "dustRedstone", 3);
    public static final MaterialDef LAPIS = add("lapis", 12, 0x2A4FC0, TextFormatting.BLUE,
            200, 5.5f, 1.5f, 2, 1.0f, 1.0f, 25, Trait.WISE, "gemLapis", 3);
    public static final MaterialDef EMERALD = add("emerald", 13, 0x2ED36A, TextFormatting.GREEN,
            1200, 8.5f, 2.5f, 3, 1.3f, 1.0f, 16, Trait.LUCKY, "gemEmerald", 3);
    public static final MaterialDef QUARTZ = add("quartz", 14, 0xEDE6DC, TextFormatting.WHITE,
            420, 6.5f, 3.5f, 2, 0.8f, 1.0f, 12, Trait.CRYSTALLINE, "gemQuartz", 3);
    public static final MaterialDef CACTUS = add("cactus", 15, 0x5C8A2E, TextFormatting.DARK_GREEN,
            160, 4.5f, 2.0f, 1, 0.9f, 1.0f, 8, Trait.PRICKLY, "item:minecraft:cactus", 3);
    public static final MaterialDef ENDER = add("ender", 16, 0x1F6B5E, TextFormatting.DARK_AQUA,
            600, 7.0f, 2.5f, 2, 1.0f, 1.05f, 16, Trait.ENDER, "enderpearl", 3);
    public static final MaterialDef ICE = add("ice", 17, 0x9CC4F5, TextFormatting.AQUA,
            220, 6.0f, 2.0f, 1, 0.8f, 1.0f, 8, Trait.FREEZING, "item:minecraft:packed_ice", 3);
    public static final MaterialDef GLOWSTONE = add("glowstone", 18, 0xF2C55A, TextFormatting.YELLOW,
            160, 6.0f, 1.5f, 1, 0.7f, 1.1f, 14, Trait.GLOWING, "dustGlowstone", 3);
    /**
     * BLAZE through VINE pass zero for headDura, headSpeed, headDamage and harvestLevel. They
     * differ only in handle multipliers, enchant, trait, source and castUnits, each with an
     * "item:" source.
     */
    public static final MaterialDef BLAZE = add("blaze", 19, 0xFFB020, TextFormatting.GOLD,
            0, 0f, 0f, 0, 1.3f, 1.1f, 14, Trait.BLAZING, "item:minecraft:blaze_rod", 2);
    public static final MaterialDef PAPER = add("paper", 20, 0xF4F4EC, TextFormatting.WHITE,
            0, 0f, 0f, 0, 0.5f, 1.1f, 20, Trait.WRITABLE, "item:minecraft:paper", 2);
    public static final MaterialDef LEATHER = add("leather", 21, 0x8B4E2A, TextFormatting.GOLD,
            0, 0f, 0f, 0, 1.0f, 1.05f, 10, Trait.AGILE, "item:minecraft:leather", 2);
    public static final MaterialDef SLIME = add("slime", 22, 0x7BD46A, TextFormatting.GREEN,
            0, 0f, 0f, 0, 1.4f, 0.9f, 10, Trait.BOUNCY, "item:minecraft:slime_ball", 6);
    public static final MaterialDef STRING = add("string", 23, 0xF0F0F0, TextFormatting.WHITE,
            0, 0f, 0f, 0, 1.0f, 1.0f, 10, Trait.TAUT, "item:minecraft:string", 4);
    public static final MaterialDef VINE = add("vine", 24, 0x3E7A1E, TextFormatting.DARK_GREEN,
            0, 0f, 0f, 0, 1.0f, 1.0f, 10, Trait.NATURAL, "item:minecraft:vine", 4);

    /**
     * Equals 11, the same castUnits value IRON, GOLD and OBSIDIAN pass as a literal. As a static
     * final int with a constant initializer it is a compile-time constant, so the constants below
     * read it regardless of initialization order. Editing it changes castUnits only for COPPER
     * through INFERNITE.
     */
    private static final int METAL = 11;
    public static final MaterialDef COPPER = add("copper", 25, 0xE0804A, TextFormatting.GOLD,
            210, 5.5f, 2.0f, 1, 1.05f, 1.0f, 14, Trait.CONDUCTIVE, "ingotCopper", METAL);
    public static final MaterialDef TIN = add("tin", 26, 0xC8CDD6, TextFormatting.GRAY,
            180, 6.0f, 1.5f, 1, 0.95f, 1.1f, 12, Trait.LIGHT, "ingotTin", METAL);
    public static final MaterialDef SILVER = add("silver", 27, 0xE6F0FA, TextFormatting.WHITE,
            300, 7.0f, 2.5f, 2, 1.0f, 1.05f, 20, Trait.HOLY, "ingotSilver", METAL);
    public static final MaterialDef COBALT = add("cobalt", 28, 0x2E6FE0, TextFormatting.BLUE,
            800, 12.0f, 3.0f, 3, 0.9f, 1.25f, 14, Trait.SWIFT, "ingotCobalt", METAL);
    public static final MaterialDef BRONZE = add("bronze", 29, 0xCD8F45, TextFormatting.GOLD,
            550, 6.5f, 2.5f, 2, 1.25f, 1.0f, 12, Trait.STURDY, "ingotBronze", METAL);
    public static final MaterialDef ELECTRUM = add("electrum", 30, 0xE8D77A, TextFormatting.YELLOW,
            220, 11.0f, 2.0f, 2, 0.8f, 1.2f, 25, Trait.LIGHTNING, "ingotElectrum", METAL);
    public static final MaterialDef BLACK_STEEL = add("black_steel", 31, 0x4A4258, TextFormatting.DARK_PURPLE,
            1400, 6.0f, 3.5f, 3, 1.4f, 0.9f, 10, Trait.UNBREAKABLE, "ingotBlackSteel", METAL);
    public static final MaterialDef INFERNITE = add("infernite", 32, 0xB0204C, TextFormatting.RED,
            1800, 9.0f, 4.5f, 3, 1.3f, 1.1f, 16, Trait.EXECUTIONER, "ingotInfernite", METAL);

    /**
     * A separate constant that also equals 11, named by every ingot material from LEAD to
     * BLACK_STAR. The gem entries placed among them pass the literal 3 instead, so changing this
     * value leaves those gems untouched.
     */
    private static final int CAST_METAL = 11;
    /**
     * The meta values run 0 to 102 without gaps, each equal to the entry's index in ALL, although
     * no lookup relies on that. Meta and id must each stay unique: byMeta and byId return the
     * first match, so a duplicate would make the later material unreachable through that lookup.
     */
    public static final MaterialDef LEAD = add("lead", 33, 0x5E6A86, TextFormatting.DARK_GRAY,
            200, 4.5f, 2.0f, 1, 1.1f, 0.95f, 10, Trait.POISONOUS, "ingotLead", CAST_METAL);
    public static final MaterialDef NICKEL = add("nickel", 34, 0xD8D29A, TextFormatting.GRAY,
            260, 6.0f, 2.0f, 2, 1.05f, 1.0f, 12, Trait.STAINLESS, "ingotNickel", CAST_METAL);
    public static final MaterialDef ZINC = add("zinc", 35, 0xA6C9BE, TextFormatting.GRAY,
            190, 5.5f, 1.5f, 1, 1.0f, 1.05f, 12, Trait.GALVANIZED, "ingotZinc", CAST_METAL);
    public static final MaterialDef ALUMINUM = add("aluminum", 36, 0xE4E4EC, TextFormatting.WHITE,
            160, 7.0f, 1.5f, 1, 0.85f, 1.2f, 16, Trait.ULTRALIGHT, "ingotAluminum", CAST_METAL);
    public static final MaterialDef TITANIUM = add("titanium", 37, 0xB8A8E0, TextFormatting.GRAY,
            600, 7.0f, 2.5f, 2, 1.3f, 1.0f, 14, Trait.ARMORED, "ingotTitanium", CAST_METAL);
    public static final MaterialDef TUNGSTEN = add("tungsten", 38, 0x5A6476, TextFormatting.DARK_GRAY,
            900, 7.5f, 3.0f, 3, 1.2f, 0.9f, 8, Trait.HARDENED, "ingotTungsten", CAST_METAL);
    public static final MaterialDef PLATINUM = add("platinum", 39, 0xDDF0FF, TextFormatting.WHITE,
            500, 9.0f, 2.5f, 3, 1.1f, 1.1f, 24, Trait.BLESSED, "ingotPlatinum", CAST_METAL);
    public static final MaterialDef MITHRIL = add("mithril", 40, 0x7FD8FF, TextFormatting.AQUA,
            1100, 10.0f, 3.5f, 3, 1.2f, 1.15f, 22, Trait.LUNAR, "ingotMithril", CAST_METAL);
    public static final MaterialDef ORICHALCUM = add("orichalcum", 41, 0xE8962C, TextFormatting.GOLD,
            1000, 9.0f, 3.5f, 3, 1.2f, 1.1f, 20, Trait.SOLAR, "ingotOrichalcum", CAST_METAL);
    public static final MaterialDef MAGMATITE = add("magmatite", 42, 0xFF7A1A, TextFormatting.GOLD,
            650, 7.5f, 3.0f, 3, 1.0f, 1.0f, 12, Trait.EXPLOSIVE, "ingotMagmatite", CAST_METAL);
    public static final MaterialDef ADAMANTITE = add("adamantite", 43, 0x5B3AA8, TextFormatting.DARK_GRAY,
            2000, 9.0f, 4.5f, 4, 1.5f, 1.0f, 14, Trait.IMPACT, "ingotAdamantite", CAST_METAL);
    public static final MaterialDef VOIDITE = add("voidite", 44, 0x4A2078, TextFormatting.DARK_GRAY,
            1100, 8.5f, 3.5f, 3, 1.1f, 1.1f, 18, Trait.VOID, "ingotVoidite", CAST_METAL);
    public static final MaterialDef OSMIUM = add("osmium", 45, 0x7C93B8, TextFormatting.GRAY,
            700, 6.5f, 3.0f, 3, 1.3f, 0.9f, 10, Trait.CRUSHING, "ingotOsmium", CAST_METAL);
    public static final MaterialDef IRIDIUM = add("iridium", 46, 0xE0F0D8, TextFormatting.WHITE,
            900, 8.0f, 3.0f, 3, 1.25f, 1.0f, 16, Trait.REFLECTIVE, "ingotIridium", CAST_METAL);
    public static final MaterialDef BISMUTH = add("bismuth", 47, 0xD4A5E8, TextFormatting.GRAY,
            300, 6.5f, 2.0f, 2, 0.9f, 1.1f, 18, Trait.SEER, "ingotBismuth", CAST_METAL);
    public static final MaterialDef PALLADIUM = add("palladium", 48, 0xF0E4C8, TextFormatting.WHITE,
            550, 8.0f, 2.5f, 3, 1.1f, 1.1f, 20, Trait.PURIFYING, "ingotPalladium", CAST_METAL);
    public static final MaterialDef CHROME = add("chrome", 49, 0xD0E0F0, TextFormatting.WHITE,
            450, 8.0f, 2.5f, 2, 1.15f, 1.05f, 12, Trait.CHROMED, "ingotChrome", CAST_METAL);

    public static final MaterialDef LITHIUM = add("lithium", 50, 0xF5C6D6, TextFormatting.WHITE,
            220, 8.5f, 1.5f, 2, 0.8f, 1.25f, 14, Trait.ENERGETIC, "ingotLithium", CAST_METAL);
    public static final MaterialDef URANIUM = add("uranium", 51, 0x7CFF4A, TextFormatting.GREEN,
            800, 7.0f, 3.5f, 3, 1.0f, 0.95f, 8, Trait.RADIOACTIVE, "ingotUranium", CAST_METAL);
    public static final MaterialDef IGNITE = add("ignite", 52, 0xFF4A20, TextFormatting.RED,
            700, 8.0f, 3.5f, 3, 1.0f, 1.05f, 14, Trait.COMBUSTION, "ingotIgnite", CAST_METAL);
    public static final MaterialDef ETHERIUM = add("etherium", 53, 0x9FFFE8, TextFormatting.AQUA,
            1200, 10.0f, 3.0f, 3, 1.1f, 1.2f, 22, Trait.PHANTOM, "ingotEtherium", CAST_METAL);
    /**
     * Gem entries use "gem…" ore-dictionary sources with castUnits 3, so fromStack resolves them
     * only through their ore-dictionary names.
     */
    public static final MaterialDef RUBY = add("ruby", 54, 0xE0203A, TextFormatting.RED,
            700, 7.5f, 3.0f, 3, 1.0f, 1.0f, 12, Trait.FURY, "gemRuby", 3);
    public static final MaterialDef SAPPHIRE = add("sapphire", 55, 0x3058E0, TextFormatting.BLUE,
            750, 7.5f, 2.5f, 3, 1.1f, 1.0f, 14, Trait.CLARITY, "gemSapphire", 3);
    public static final MaterialDef TOPAZ = add("topaz", 56, 0xF2B630, TextFormatting.GOLD,
            500, 7.0f, 2.5f, 2, 1.0f, 1.05f, 14, Trait.SPARK, "gemTopaz", 3);
    public static final MaterialDef AMETHYST = add("amethyst", 57, 0x9B5DE5, TextFormatting.BLUE,
            450, 7.0f, 2.5f, 2, 0.95f, 1.05f, 18, Trait.RESONANT, "gemAmethyst", 3);
    public static final MaterialDef ONYX = add("onyx", 58, 0x34343E, TextFormatting.DARK_GRAY,
            600, 6.5f, 3.0f, 3, 1.1f, 1.0f, 10, Trait.SHADOW, "gemOnyx", 3);
    public static final MaterialDef JADE = add("jade", 59, 0x3DBE7A, TextFormatting.GREEN,
            400, 6.5f, 2.0f, 2, 1.05f, 1.0f, 16, Trait.VITAL, "gemJade", 3);
    public static final MaterialDef OPAL = add("opal", 60, 0xE8DCF4, TextFormatting.WHITE,
            550, 7.5f, 2.5f, 3, 1.0f, 1.05f, 22, Trait.PRISMATIC, "gemOpal", 3);
    public static final MaterialDef TOURMALINE = add("tourmaline", 61, 0xE05AA0, TextFormatting.RED,
            450, 7.0f, 2.5f, 2, 1.0f, 1.0f, 14, Trait.STATIC, "gemTourmaline", 3);
    public static final MaterialDef AMBER = add("amber", 62, 0xE8901A, TextFormatting.GOLD,
            300, 6.0f, 1.5f, 2, 0.9f, 1.0f, 16, Trait.FOSSILIZED, "gemAmber", 3);
    public static final MaterialDef AQUAMARINE = add("aquamarine", 63, 0x6FE0D8, TextFormatting.AQUA,
            500, 7.0f, 2.0f, 2, 1.0f, 1.05f, 16, Trait.MARITIME, "gemAquamarine", 3);
    public static final MaterialDef SANGUINITE = add("sanguinite", 64, 0xB0102A, TextFormatting.DARK_RED,
            750, 8.0f, 3.5f, 3, 1.0f, 1.0f, 12, Trait.HEMORRHAGE, "gemSanguinite", 3);
    public static final MaterialDef ASTRALITE = add("astralite", 65, 0xB8A0FF, TextFormatting.GRAY,
            900, 9.0f, 3.0f, 3, 1.05f, 1.1f, 20, Trait.ZERO_G, "gemAstralite", 3);
    public static final MaterialDef CELESTITE = add("celestite", 66, 0x5FB8FF, TextFormatting.AQUA,
            850, 9.5f, 2.5f, 3, 1.0f, 1.15f, 20, Trait.CELESTIAL, "gemCelestite", 3);
    public static final MaterialDef PERIDOT = add("peridot", 67, 0xA6E04A, TextFormatting.GREEN,
            400, 6.5f, 2.0f, 2, 1.0f, 1.0f, 14, Trait.HUNTER, "gemPeridot", 3);
    public static final MaterialDef GARNET = add("garnet", 68, 0x9E2038, TextFormatting.DARK_RED,
            550, 7.0f, 3.0f, 2, 1.0f, 1.05f, 12, Trait.DESPERATE, "gemGarnet", 3);
    public static final MaterialDef CITRINE = add("citrine", 69, 0xF8D04A, TextFormatting.YELLOW,
            400, 7.0f, 2.0f, 2, 1.0f, 1.0f, 18, Trait.FORTUNATE, "gemCitrine", 3);
    public static final MaterialDef BLACK_DIAMOND = add("black_diamond", 70, 0x3A3A4E, TextFormatting.DARK_GRAY,
            2200, 8.5f, 4.0f, 4, 1.6f, 1.0f, 12, Trait.BRUTAL, "gemBlackDiamond", 3);
    public static final MaterialDef SPINEL = add("spinel", 71, 0xFF5A7A, TextFormatting.RED,
            500, 7.5f, 2.5f, 2, 1.0f, 1.05f, 14, Trait.BALANCED, "gemSpinel", 3);
    public static final MaterialDef SULFUR = add("sulfur", 72, 0xE8D840, TextFormatting.YELLOW,
            350, 6.0f, 2.0f, 2, 0.9f, 1.0f, 10, Trait.PESTILENT, "gemSulfur", 3);

    public static final MaterialDef BRASS = add("brass", 73, 0xD8B048, TextFormatting.GOLD,
            500, 7.0f, 2.5f, 2, 1.15f, 1.0f, 18, Trait.POLISHED, "ingotBrass", CAST_METAL);
    public static final MaterialDef PEWTER = add("pewter", 74, 0x9AA4A8, TextFormatting.GRAY,
            450, 6.0f, 2.5f, 2, 1.2f, 1.0f, 14, Trait.MALLEABLE, "ingotPewter", CAST_METAL);
    public static final MaterialDef CONSTANTAN = add("constantan", 75, 0xD89060, TextFormatting.RED,
            550, 6.5f, 2.5f, 2, 1.15f, 1.0f, 14, Trait.INSULATED, "ingotConstantan", CAST_METAL);
    public static final MaterialDef INVAR = add("invar", 76, 0xB4BCAC, TextFormatting.GRAY,
            700, 6.5f, 3.0f, 3, 1.25f, 0.95f, 12, Trait.STABLE, "ingotInvar", CAST_METAL);
    public static final MaterialDef ROSE_GOLD = add("rose_gold", 77, 0xF0A090, TextFormatting.GRAY,
            350, 11.0f, 2.0f, 2, 0.9f, 1.25f, 30, Trait.ENCHANTED, "ingotRoseGold", CAST_METAL);
    public static final MaterialDef DURALUMIN = add("duralumin", 78, 0xC8CCD8, TextFormatting.GRAY,
            550, 8.0f, 2.5f, 2, 1.0f, 1.2f, 16, Trait.AERODYNAMIC, "ingotDuralumin", CAST_METAL);
    public static final MaterialDef TITANIUM_STEEL = add("titanium_steel", 79, 0x9CA8C0, TextFormatting.GRAY,
            1200, 7.5f, 3.5f, 3, 1.4f, 1.0f, 14, Trait.PLATED, "ingotTitaniumSteel", CAST_METAL);
    public static final MaterialDef PLATIRIDIUM = add("platiridium", 80, 0xE6F0F0, TextFormatting.WHITE,
            1100, 9.0f, 3.5f, 3, 1.25f, 1.1f, 22, Trait.AURA, "ingotPlatiridium", CAST_METAL);
    public static final MaterialDef MITHRIL_SILVER = add("mithril_silver", 81, 0xA8E8FF, TextFormatting.AQUA,
            1300, 10.0f, 4.0f, 3, 1.25f, 1.15f, 22, Trait.MONSTER_HUNTER, "ingotMithrilSilver", CAST_METAL);

    public static final MaterialDef SOLAR_GOLD = add("solar_gold", 82, 0xFFC040, TextFormatting.YELLOW,
            1100, 10.0f, 4.0f, 3, 1.2f, 1.15f, 24, Trait.RADIANT, "ingotSolarGold", CAST_METAL);
    public static final MaterialDef VOLCANIC_IRON = add("volcanic_iron", 83, 0xD0502A, TextFormatting.RED,
            1000, 8.0f, 4.0f, 3, 1.2f, 1.0f, 12, Trait.ERUPTION, "ingotVolcanicIron", CAST_METAL);
    public static final MaterialDef OSMIRIDIUM = add("osmiridium", 84, 0x8090A8, TextFormatting.GRAY,
            1500, 7.5f, 4.0f, 3, 1.4f, 0.9f, 12, Trait.DENSE, "ingotOsmiridium", CAST_METAL);
    public static final MaterialDef ATOMIC_STEEL = add("atomic_steel", 85, 0x5AC040, TextFormatting.GREEN,
            1300, 8.0f, 4.0f, 3, 1.2f, 1.0f, 10, Trait.FISSION, "ingotAtomicSteel", CAST_METAL);
    public static final MaterialDef STELLAR = add("stellar", 86, 0x9FF0F8, TextFormatting.AQUA,
            1600, 11.0f, 4.0f, 3, 1.25f, 1.2f, 24, Trait.COMET, "ingotStellar", CAST_METAL);
    public static final MaterialDef ABYSSAL = add("abyssal", 87, 0x3E2A6A, TextFormatting.DARK_GRAY,
            2400, 9.5f, 5.0f, 4, 1.5f, 1.05f, 16, Trait.DEVOURER, "ingotAbyssal", CAST_METAL);
    public static final MaterialDef DAMASCUS = add("damascus", 88, 0xA0A8B0, TextFormatting.GRAY,
            2200, 9.0f, 5.0f, 4, 1.5f, 1.05f, 16, Trait.ETERNAL_EDGE, "ingotDamascus", CAST_METAL);
    public static final MaterialDef ROYAL_BRONZE = add("royal_bronze", 89, 0xE0A848, TextFormatting.GOLD,
            2000, 9.0f, 4.5f, 4, 1.45f, 1.05f, 22, Trait.MAJESTIC, "ingotRoyalBronze", CAST_METAL);
    public static final MaterialDef LUNAR_ALLOY = add("lunar_alloy", 90, 0xC8D8FF, TextFormatting.WHITE,
            2300, 11.0f, 5.0f, 4, 1.45f, 1.15f, 24, Trait.ECLIPSE, "ingotLunarAlloy", CAST_METAL);
    public static final MaterialDef FORGE_HEART = add("forge_heart", 91, 0xE07840, TextFormatting.RED,
            2400, 9.0f, 4.5f, 4, 1.5f, 1.05f, 18, Trait.AUTOFORGE, "ingotForgeHeart", CAST_METAL);
    public static final MaterialDef RUNIC_STEEL = add("runic_steel", 92, 0x6A5AA0, TextFormatting.DARK_GRAY,
            2300, 9.5f, 5.0f, 4, 1.5f, 1.05f, 28, Trait.RUNIC, "ingotRunicSteel", CAST_METAL);
    public static final MaterialDef TEMPESTITE = add("tempestite", 93, 0x80C8FF, TextFormatting.AQUA,
            2100, 12.0f, 5.0f, 4, 1.4f, 1.2f, 20, Trait.TEMPEST, "ingotTempestite", CAST_METAL);
    public static final MaterialDef VULCANITE = add("vulcanite", 94, 0xFF5020, TextFormatting.RED,
            2400, 10.0f, 5.5f, 4, 1.45f, 1.05f, 14, Trait.CATACLYSM, "ingotVulcanite", CAST_METAL);
    public static final MaterialDef NUCLEONIUM = add("nucleonium", 95, 0x60FF40, TextFormatting.GREEN,
            2500, 9.5f, 5.5f, 4, 1.45f, 1.0f, 12, Trait.HALF_LIFE, "ingotNucleonium", CAST_METAL);

    public static final MaterialDef BLACK_TITANIUM = add("black_titanium", 96, 0x505868, TextFormatting.DARK_GRAY,
            2800, 9.0f, 5.0f, 4, 1.6f, 1.0f, 14, Trait.FORTRESS, "ingotBlackTitanium", CAST_METAL);
    public static final MaterialDef ADAMANTINE = add("adamantine", 97, 0x7A50D0, TextFormatting.BLUE,
            3000, 10.0f, 5.5f, 4, 1.6f, 1.05f, 16, Trait.STEADFAST, "ingotAdamantine", CAST_METAL);
    public static final MaterialDef CELESTIAL_ORICHALCUM = add("celestial_orichalcum", 98, 0xFFE890, TextFormatting.YELLOW,
            3800, 13.0f, 7.0f, 5, 1.7f, 1.2f, 30, Trait.DIVINE, "ingotCelestialOrichalcum", CAST_METAL);
    public static final MaterialDef ABYSSAL_ETHER = add("abyssal_ether", 99, 0x4A2A88, TextFormatting.DARK_GRAY,
            4200, 12.0f, 7.5f, 5, 1.75f, 1.15f, 24, Trait.SINGULARITY, "ingotAbyssalEther", CAST_METAL);
    public static final MaterialDef ROYAL_AURICALCUM = add("royal_auricalcum", 100, 0xFFD040, TextFormatting.YELLOW,
            3500, 14.0f, 6.5f, 5, 1.6f, 1.25f, 35, Trait.TREASURE, "ingotRoyalAuricalcum", CAST_METAL);
    public static final MaterialDef PRIMORDIAL = add("primordial", 101, 0xB89878, TextFormatting.GRAY,
            4000, 12.0f, 7.0f, 5, 1.75f, 1.15f, 25, Trait.PRIMORDIAL, "ingotPrimordial", CAST_METAL);
    /**
     * Last entry, with the highest meta (102) and the largest headDura (5000) in the table. A
     * material added after it is appended to the end of ALL and should take meta 103 to keep the
     * sequence.
     */
    public static final MaterialDef BLACK_STAR = add("black_star", 102, 0x3A1458, TextFormatting.DARK_GRAY,
            5000, 13.0f, 8.0f, 5, 1.8f, 1.2f, 25, Trait.SUPERNOVA, "ingotBlackStar", CAST_METAL);

    // ---- Registry ----
    private Materials() {}

    /**
     * Called only from the static field initializers above, so ALL is filled exactly once during
     * class initialization and is never modified afterwards.
     */
    private static MaterialDef add(String id, int meta, int color, TextFormatting chatColor,
                                   int headDura, float headSpeed, float headDamage, int harvestLevel,
                                   float handleDuraMult, float handleSpeedMult, int enchant,
                                   Trait trait, String source, int castUnits) {
        // Forwards the arguments to MaterialDef in the same order they were received. A swapped
        // pair of same-typed arguments, such as headSpeed and headDamage, would still compile, so
        // edits must keep the positions aligned.
        MaterialDef material = new MaterialDef(id, meta, color, chatColor, headDura, headSpeed,
                headDamage, harvestLevel, handleDuraMult, handleSpeedMult, enchant, trait,
                source, castUnits);
        // Appending here, and returning the same object, makes each public constant and its list
        // entry one identical instance. That lets callers compare the result of byMeta, byId or
        // fromStack with a constant using ==.
        ALL.add(material);
        return material;
    }

    public static List<MaterialDef> all() {
        // Wraps ALL in a new unmodifiable view on each call. Callers can iterate or index it, but
        // add or remove on the result throws UnsupportedOperationException. The view still reads
        // through to ALL itself.
        return Collections.unmodifiableList(ALL);
    }

    /**
     * Scans ALL in declaration order and returns the first entry whose meta equals the argument.
     * An unknown value such as 103 or -1 yields WOOD rather than null, so a caller that needs to
     * detect bad input must compare the returned meta with what it passed.
     */
    public static MaterialDef byMeta(int meta) {
        for (MaterialDef m : ALL) {
            // With the sequence 0 to 102, meta 2 is found on the third iteration and returns IRON.
            if (m.meta == meta) return m;
        }
        // Fallback for any meta no entry carries. Because WOOD is a real material, callers never
        // receive null from this method.
        return WOOD;
    }

    /**
     * Linear scan comparing ids with case-sensitive equals, so "iron" finds IRON but "Iron" or
     * "IRON" finds nothing and falls through to WOOD.
     */
    public static MaterialDef byId(String id) {
        for (MaterialDef m : ALL) {
            // The first matching entry wins. Ids are unique in the table above, so at most one
            // entry can match as it stands.
            if (m.id.equals(id)) return m;
        }
        // Same WOOD fallback as byMeta: an unmatched id is indistinguishable from "wood" unless
        // the caller checks the returned id.
        return WOOD;
    }

    /** Resolves the material for a stack via explicit item sources, then ore-dict
     * bindings. Null when the stack is no known material. */
    public static MaterialDef fromStack(ItemStack stack) {
        // Returns null before touching the item when func_190926_b reports true for the stack. The
        // stack reference itself must not be null, since a method is called on it here.
        if (stack.func_190926_b()) return null;
        // The registry name of the item from func_77973_b is turned into text so it can be
        // compared with the part of an "item:" source after the prefix. A null registry name
        // becomes the string "null", which no source in the table matches.
        String itemName = String.valueOf(stack.func_77973_b().getRegistryName());
        // The first pass takes priority. A stack whose item matches an "item:" source resolves
        // here, even if it also carries an ore name bound to another material.
        for (MaterialDef m : ALL) {
            // substring(5) drops the five characters of "item:", so "item:minecraft:coal" is
            // compared as "minecraft:coal". Sources without the prefix are skipped by the
            // startsWith check.
            if (m.source.startsWith("item:") && m.source.substring(5).equals(itemName)) {
                return m;
            }
        }
        // The second pass loops over the stack's ore IDs in the order getOreIDs returns them, with
        // the materials as the inner loop. So the first ore ID that any material binds decides the
        // result. If a stack carried both "ingotCopper" and "ingotBronze", whichever ID came first
        // in the array would win. A stack with no ore IDs skips this loop entirely.
        for (int oreId : OreDictionary.getOreIDs(stack)) {
            String dictName = OreDictionary.getOreName(oreId);
            // Compares the full source, prefix included. An "item:" source can therefore match
            // here only if an ore name itself begins with "item:".
            for (MaterialDef m : ALL) {
                if (m.source.equals(dictName)) return m;
            }
        }
        // Unlike byMeta and byId there is no WOOD fallback. Callers must handle null for stacks
        // that match no item source and no ore-dictionary source.
        return null;
    }
}
