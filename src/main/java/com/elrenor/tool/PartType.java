/*
 * Lists every craftable part, each with a name for its language key, a texture name and a material
 * cost. Declaration order matters, because assemblySlot and isArmor compare ordinals against
 * LUTE_BODY and HELMET_CORE, and role builds on both. Inserting or moving a constant therefore
 * shifts the slot and role of later parts. byIndex turns a stored index back into a constant. The
 * page arrays group constants for display, and a part may appear on several pages, as HANDLE does
 * on three and CHAIN on two.
 */
package com.elrenor.tool;

/**
 * Parts of the tool system, addressed by ordinal.
 * Page order:
 *
 *  1. TOOL_PAGE    — TOOL PARTS
 *  2. WEAPON_PAGE  — SWORD PARTS
 *  3. HEAVY_PAGE   — HEAVY MELEE
 *  4. RANGED_PAGE  — RANGED PARTS
 *  5. ARMOR_PAGE   — ARMOR CORES
 *  6. GEAR_PAGE    — GEAR (shields, rings, belts, chains)
 *  7. BARD_PAGE_1  — BARD: INSTRUMENT PARTS (lute, drum, flute)
 *  8. CLASS_PAGE   — CLASS ITEMS (banner, orb, quiver, lantern, songbook)
 *  9. BARD_PAGE_2  — BARD: MORE INSTRUMENT PARTS (harp, horn, tambourine)
 *
 * cost = material units for one part.
 */
public enum PartType {

    // ---- Tool and basic weapon parts ----
    PICK_HEAD("pick_head", "pickaxe_head", 3),
    AXE_HEAD("axe_head", "axe_head", 3),
    SHOVEL_HEAD("shovel_head", "shovel_head", 1),
    SWORD_BLADE("sword_blade", "sword_blade", 2),
    GUARD("guard", "guard", 1),
    HANDLE("handle", "handle", 1),
    HAMMER_HEAD("hammer_head", "hammer_head", 8),
    EXCAVATOR_HEAD("excavator_head", "excavator_head", 8),
    BROAD_AXE_HEAD("broad_axe_head", "broad_axe_head", 8),
    BINDING("binding", "binding", 3),

    // ---- SWORD PARTS ----
    DAGGER_BLADE("dagger_blade", "dagger_blade", 1),
    LONG_BLADE("long_blade", "long_blade", 3),
    COLOSSAL_BLADE("colossal_blade", "colossal_blade", 6),
    RAPIER_BLADE("rapier_blade", "rapier_blade", 2),
    LONG_RAPIER_BLADE("long_rapier_blade", "long_rapier_blade", 3),
    CURVED_BLADE("curved_blade", "curved_blade", 2),
    GREAT_CURVED_BLADE("great_curved_blade", "great_curved_blade", 6),
    KATANA_BLADE("katana_blade", "katana_blade", 3),
    CUP_GUARD("cup_guard", "cup_guard", 1),
    TSUBA("tsuba", "tsuba", 1),
    LONG_GRIP("long_grip", "long_grip", 2),

    // ---- HEAVY_PAGE: HEAVY MELEE ----
    SPEAR_HEAD("spear_head", "spear_head", 2),
    GREAT_SPEAR_HEAD("great_spear_head", "great_spear_head", 5),
    TWIN_BLADE("twin_blade", "twin_blade", 4),
    WAR_AXE_HEAD("war_axe_head", "war_axe_head", 4),
    WAR_HAMMER_HEAD("war_hammer_head", "war_hammer_head", 4),
    GREAT_HAMMER_HEAD("great_hammer_head", "great_hammer_head", 8),
    FLAIL_HEAD("flail_head", "flail_head", 3),
    HALBERD_HEAD("halberd_head", "halberd_head", 5),
    SCYTHE_BLADE("scythe_blade", "scythe_blade", 5),
    WHIP_LASH("whip_lash", "whip_lash", 3),
    CLAWS("claw_blades", "claws", 3),
    KNUCKLES("knuckles", "knuckles", 2),
    SHAFT("shaft", "shaft", 2),
    CHAIN("chain", "chain", 2),
    WRAPS("wraps", "cestus_wraps", 2),

    // ---- RANGED_PAGE: RANGED PARTS ----
    SHORT_LIMBS("short_limbs", "shortbow_limbs", 3),
    LIMBS("limbs", "bow_limbs", 4),
    GREAT_LIMBS("great_limbs", "greatbow_limbs", 6),
    CROSSBOW_PROD("crossbow_prod", "crossbow_prod", 4),
    BALLISTA_PROD("ballista_prod", "ballista_prod", 7),
    STOCK("stock", "crossbow_stock", 3),
    GREAT_STOCK("great_stock", "ballista_stock", 5),
    BOWSTRING("bowstring", "bowstring", 1),

    // ---- ARMOR_PAGE: ARMOR CORES ----
    HELMET_CORE("helmet_core", "helmet_core", 5),
    CHEST_CORE("chest_core", "chest_core", 8),
    LEGS_CORE("legs_core", "legs_core", 7),
    BOOTS_CORE("boots_core", "boots_core", 4),
    ARMOR_PLATES("armor_plates", "armor_plates", 3),
    ARMOR_LINING("armor_lining", "armor_lining", 2),

    // ---- GEAR_PAGE: GEAR ----
    SHIELD_PLATE("shield_plate", "shield_plate", 6),
    BUCKLER_PLATE("buckler_plate", "buckler_plate", 4),
    TOWER_PLATE("tower_plate", "tower_plate", 9),
    SHIELD_RIM("shield_rim", "shield_rim", 2),
    SHIELD_BOSS("shield_boss", "shield_boss", 1),
    RING_GEM("ring_gem", "ring_gem", 1),
    RING_BAND("ring_band", "ring_band", 1),
    PENDANT("pendant", "amulet_pendant", 2),
    BELT_STRAP("belt_strap", "belt_strap", 2),
    BUCKLE("buckle", "belt_buckle", 1),

    // ---- BARD_PAGE_1: BARD INSTRUMENTS (lute, drum, flute) ----
    LUTE_BODY("lute_body", "lute_body", 4),
    LUTE_NECK("lute_neck", "lute_neck", 2),
    LUTE_STRINGS("lute_strings", "lute_strings", 1),
    DRUM_SHELL("drum_shell", "war_drum_shell", 5),
    DRUM_SKIN("drum_skin", "war_drum_skin", 2),
    DRUM_STICKS("drum_sticks", "war_drum_sticks", 1),
    FLUTE_TUBE("flute_tube", "flute_tube", 3),
    FLUTE_MOUTH("flute_mouth", "flute_mouth", 1),
    FLUTE_TRIM("flute_trim", "flute_trim", 1),

    // ---- BARD_PAGE_2: MORE BARD INSTRUMENTS (harp, horn, tambourine) ----
    HARP_FRAME("harp_frame", "harp_frame", 5),
    HARP_PILLAR("harp_pillar", "harp_pillar", 2),
    HARP_STRINGS("harp_strings", "harp_strings", 1),
    HORN_TUBE("horn_tube", "horn_tube", 3),
    HORN_BELL("horn_bell", "horn_bell", 2),
    HORN_MOUTH("horn_mouth", "horn_mouth", 1),
    TAMB_FRAME("tambourine_frame", "tambourine_frame", 2),
    TAMB_SKIN("tambourine_skin", "tambourine_skin", 2),
    TAMB_JINGLES("tambourine_jingles", "tambourine_jingles", 1),

    // ---- CLASS_PAGE: CLASS ITEMS ----
    BANNER_CLOTH("banner_cloth", "banner_cloth", 4),
    BANNER_POLE("banner_pole", "banner_pole", 2),
    BANNER_CREST("banner_crest", "banner_crest", 1),
    ORB_CORE("orb_core", "orb_core", 3),
    ORB_CAGE("orb_cage", "orb_cage", 2),
    ORB_BASE("orb_base", "orb_base", 2),
    QUIVER_BODY("quiver_body", "quiver_body", 4),
    QUIVER_STRAP("quiver_strap", "quiver_strap", 2),
    QUIVER_TRIM("quiver_trim", "quiver_trim", 1),
    LANTERN_FLAME("lantern_flame", "lantern_flame", 2),
    LANTERN_CAGE("lantern_cage", "lantern_cage", 3),
    LANTERN_HANDLE("lantern_handle", "lantern_handle", 1),
    SONGBOOK_COVER("songbook_cover", "songbook_cover", 3),
    SONGBOOK_PAGES("songbook_pages", "songbook_pages", 2),
    SONGBOOK_CLASP("songbook_clasp", "songbook_clasp", 1);

    /**
     * Feeds shortNameKey. It can differ from texture: CLAWS is named "claw_blades" but uses the
     * texture "claws".
     */
    public final String name;
    /** Texture name of the part item. */
    public final String texture;
    /**
     * Material units consumed per part, ranging here from 1 up to 9 for TOWER_PLATE.
     */
    public final int cost;

    PartType(String name, String texture, int cost) {
        this.name = name;
        this.texture = texture;
        this.cost = cost;
    }

    public String shortNameKey() {
        return "partname.elrenor." + name;
    }

    /**
     * Slot index (0, 1 or 2) of this part in an assembled item. Parts from
     * LUTE_BODY on come in groups of three and take slots 0, 1, 2 in turn.
     */
    public int assemblySlot() {
        // Relies on every constant from LUTE_BODY to the end being declared in threes, in slot
        // order. That declaration order is bard 1, bard 2, then class, not the page order in the
        // class doc. Example: DRUM_SKIN is 4 after LUTE_BODY, and 4 % 3 = 1; SONGBOOK_CLASP is 32
        // after, giving slot 2.
        if (ordinal() >= LUTE_BODY.ordinal()) return (ordinal() - LUTE_BODY.ordinal()) % 3;
        // Before LUTE_BODY, only the parts named in these cases leave slot 0. Every other earlier
        // part falls to the default, for example SPEAR_HEAD, CHEST_CORE and TOWER_PLATE.
        switch (this) {
            case HANDLE: case LONG_GRIP: case SHAFT: case WRAPS: case STOCK: case GREAT_STOCK: return 1;
            case BINDING: case GUARD: case CUP_GUARD: case TSUBA: case CHAIN: case BOWSTRING: return 2;
            case ARMOR_PLATES: case SHIELD_RIM: case RING_BAND: case BELT_STRAP: return 1;
            case SHIELD_BOSS: return 2;
            case ARMOR_LINING: return 2;
            default: return 0; // blade / head / core / plate / prod / limbs / gem / pendant / buckle…
        }
    }

    /**
     * Slot role: 7 for armor and every part after it, 4 for the bowstring,
     * 1 for the chain and slot-0 parts, 2 for the rest.
     */
    public int role() {
        // Tested first, so armor parts get 7 whatever their slot. Because HELMET_CORE precedes the
        // gear, bard and class parts, SHIELD_PLATE, RING_GEM and LUTE_BODY also return 7 and never
        // reach the checks below.
        if (isArmor()) return 7;
        if (this == BOWSTRING) return 4;
        // CHAIN sits in slot 2 yet gets 1 here. HANDLE (slot 1) and BINDING (slot 2) fall through
        // to 2.
        if (this == CHAIN || assemblySlot() == 0) return 1;
        return 2;
    }

    public boolean isArmor() {
        // A pure ordinal test. It therefore holds for every gear, bard and class part too, not
        // only for the cores, plates and lining.
        return ordinal() >= HELMET_CORE.ordinal();
    }

    public static PartType byIndex(int index) {
        PartType[] values = values();
        // Clamps rather than throwing, so a bad stored index still yields a real part. An index of
        // -5 gives PICK_HEAD, and any index past the end gives SONGBOOK_CLASP.
        return values[Math.max(0, Math.min(values.length - 1, index))];
    }

    // ---- Page groupings ----
    public static final PartType[] TOOL_PAGE = {PICK_HEAD, AXE_HEAD, SHOVEL_HEAD, HAMMER_HEAD, EXCAVATOR_HEAD, BROAD_AXE_HEAD, HANDLE, BINDING};
    public static final PartType[] WEAPON_PAGE = {
        SWORD_BLADE, DAGGER_BLADE, LONG_BLADE, COLOSSAL_BLADE, RAPIER_BLADE,
        LONG_RAPIER_BLADE, CURVED_BLADE, GREAT_CURVED_BLADE, KATANA_BLADE,
        GUARD, CUP_GUARD, TSUBA, LONG_GRIP, HANDLE};
    public static final PartType[] HEAVY_PAGE = {
        SPEAR_HEAD, GREAT_SPEAR_HEAD, TWIN_BLADE, WAR_AXE_HEAD, WAR_HAMMER_HEAD,
        GREAT_HAMMER_HEAD, FLAIL_HEAD, HALBERD_HEAD, SCYTHE_BLADE, WHIP_LASH,
        CLAWS, KNUCKLES, SHAFT, CHAIN, WRAPS};
    public static final PartType[] RANGED_PAGE = {
        SHORT_LIMBS, LIMBS, GREAT_LIMBS, CROSSBOW_PROD, BALLISTA_PROD,
        STOCK, GREAT_STOCK, BOWSTRING, HANDLE};
    public static final PartType[] ARMOR_PAGE = {
        HELMET_CORE, CHEST_CORE, LEGS_CORE, BOOTS_CORE, ARMOR_PLATES, ARMOR_LINING};
    public static final PartType[] GEAR_PAGE = {
        BUCKLER_PLATE, SHIELD_PLATE, TOWER_PLATE, SHIELD_RIM, SHIELD_BOSS,
        RING_GEM, RING_BAND, PENDANT, CHAIN, BELT_STRAP, BUCKLE};
    /**
     * The bard and class arrays run in triples matching assemblySlot's arithmetic, so entry i in
     * each of them has slot i % 3.
     */
    public static final PartType[] BARD_PAGE_1 = {
        LUTE_BODY, LUTE_NECK, LUTE_STRINGS,
        DRUM_SHELL, DRUM_SKIN, DRUM_STICKS,
        FLUTE_TUBE, FLUTE_MOUTH, FLUTE_TRIM};
    public static final PartType[] CLASS_PAGE = {
        BANNER_CLOTH, BANNER_POLE, BANNER_CREST,
        ORB_CORE, ORB_CAGE, ORB_BASE,
        QUIVER_BODY, QUIVER_STRAP, QUIVER_TRIM,
        LANTERN_FLAME, LANTERN_CAGE, LANTERN_HANDLE,
        SONGBOOK_COVER, SONGBOOK_PAGES, SONGBOOK_CLASP};
    public static final PartType[] BARD_PAGE_2 = {
        HARP_FRAME, HARP_PILLAR, HARP_STRINGS,
        HORN_TUBE, HORN_BELL, HORN_MOUTH,
        TAMB_FRAME, TAMB_SKIN, TAMB_JINGLES};
}
