/*
 * Lists the traits a tool material can carry, with one lowercase string id per constant. In each
 * constant shown, the id is the constant's name in lower case, underscores included, as in ZERO_G
 * and zero_g. The two key methods build translation keys from the id alone. As a result, a trait's
 * display text depends only on that id string, not on where the constant sits in the list.
 */
package com.elrenor.material;

/**
 * 工具材质特性——每个材质可标一个。
 */
public enum Trait {
    /**
     * The declaration order fixes each constant's ordinal. Adding new traits at the end leaves the
     * ordinals of existing ones unchanged, while inserting in the middle shifts every later
     * ordinal.
     */
    ECOLOGICAL("ecological"), FIRM("firm"), MAGNETIC("magnetic"), VALUABLE("valuable"), DURABLE("durable"),
    SHARP("sharp"), VAMPIRIC("vampiric"), HEAVY("heavy"), FLAMING("flaming"), AQUATIC("aquatic"),
    AUTOSMELT("autosmelt"), ACCELERATED("accelerated"), WISE("wise"), LUCKY("lucky"), CRYSTALLINE("crystalline"),
    PRICKLY("prickly"), ENDER("ender"), FREEZING("freezing"), GLOWING("glowing"), BLAZING("blazing"),
    WRITABLE("writable"), AGILE("agile"), BOUNCY("bouncy"), TAUT("taut"), NATURAL("natural"),
    CONDUCTIVE("conductive"), LIGHT("light"), HOLY("holy"), SWIFT("swift"), STURDY("sturdy"),
    LIGHTNING("lightning"), UNBREAKABLE("unbreakable"), EXECUTIONER("executioner"), POISONOUS("poisonous"), STAINLESS("stainless"),
    GALVANIZED("galvanized"), ULTRALIGHT("ultralight"), ARMORED("armored"), HARDENED("hardened"), BLESSED("blessed"),
    LUNAR("lunar"), SOLAR("solar"), EXPLOSIVE("explosive"), IMPACT("impact"), VOID("void"),
    CRUSHING("crushing"), REFLECTIVE("reflective"), SEER("seer"), PURIFYING("purifying"), CHROMED("chromed"),
    ENERGETIC("energetic"), RADIOACTIVE("radioactive"), COMBUSTION("combustion"), PHANTOM("phantom"), FURY("fury"),
    CLARITY("clarity"), SPARK("spark"), RESONANT("resonant"), SHADOW("shadow"), VITAL("vital"),
    PRISMATIC("prismatic"), STATIC("static"), FOSSILIZED("fossilized"), MARITIME("maritime"), HEMORRHAGE("hemorrhage"),
    ZERO_G("zero_g"), CELESTIAL("celestial"), HUNTER("hunter"), DESPERATE("desperate"), FORTUNATE("fortunate"),
    BRUTAL("brutal"), BALANCED("balanced"), PESTILENT("pestilent"), POLISHED("polished"), MALLEABLE("malleable"),
    INSULATED("insulated"), STABLE("stable"), ENCHANTED("enchanted"), AERODYNAMIC("aerodynamic"), PLATED("plated"),
    AURA("aura"), MONSTER_HUNTER("monster_hunter"),
    RADIANT("radiant"),         ERUPTION("eruption"),       DENSE("dense"),             FISSION("fission"),
    COMET("comet"),             DEVOURER("devourer"),       ETERNAL_EDGE("eternal_edge"), MAJESTIC("majestic"),
    ECLIPSE("eclipse"),         AUTOFORGE("autoforge"),     RUNIC("runic"),             TEMPEST("tempest"),
    CATACLYSM("cataclysm"),     HALF_LIFE("half_life"),     FORTRESS("fortress"),       STEADFAST("steadfast"),
    DIVINE("divine"),           SINGULARITY("singularity"), TREASURE("treasure"),       PRIMORDIAL("primordial"),
    SUPERNOVA("supernova");

    /**
     * Keys are built from this id rather than from the ordinal, so reordering constants leaves
     * their translation keys intact. Renaming a constant without its id also keeps the keys.
     */
    public final String id;
    Trait(String id) { this.id = id; }

    /**
     * For SUPERNOVA this gives trait.elrenor.supernova.name.
     */
    public String nameKey() { return "trait.elrenor." + id + ".name"; }
    /**
     * For SUPERNOVA this gives trait.elrenor.supernova.desc, the partner of the name key.
     */
    public String descKey() { return "trait.elrenor." + id + ".desc"; }
}
