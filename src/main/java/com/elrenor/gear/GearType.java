package com.elrenor.gear;

import com.elrenor.classes.Classes;
import com.elrenor.tool.PartType;

/**
 * The three shield shapes, three accessories, six instruments and five
 * class-gear pieces. Each type names up to three parts, a main and a
 * secondary level, and a durability multiplier.
 */
public enum GearType {

    /**
     * byIndex works on ordinals, so inserting or reordering constants changes which type a given
     * index returns.
     */
    BUCKLER("buckler", Kind.SHIELD, 2, 1, 1.00f, PartType.BUCKLER_PLATE, PartType.SHIELD_RIM, PartType.SHIELD_BOSS),
    HEATER ("heater",  Kind.SHIELD, 2, 1, 2.00f, PartType.SHIELD_PLATE, PartType.SHIELD_RIM, PartType.SHIELD_BOSS),
    TOWER  ("tower",   Kind.SHIELD, 2, 1, 3.50f, PartType.TOWER_PLATE,  PartType.SHIELD_RIM, PartType.SHIELD_BOSS),

    /**
     * A null part marks an unused slot; partCount skips it, so RING and AMULET each count 2 parts.
     */
    RING   ("ring",     Kind.ACCESSORY, 1, 0, 0f, PartType.RING_GEM,   PartType.RING_BAND,  null),
    AMULET ("amulet",   Kind.ACCESSORY, 2, 0, 0f, PartType.PENDANT,    null,                PartType.CHAIN),
    BELT   ("belt",     Kind.ACCESSORY, 1, 1, 0f, PartType.BUCKLE,     PartType.BELT_STRAP, null),

    /**
     * instrumentIndex subtracts LUTE's ordinal, so the six instruments must stay contiguous and in
     * this order (TAMBOURINE gives 5).
     */
    LUTE     ("lute",      Kind.INSTRUMENT, 1, 0, 0f, PartType.LUTE_BODY,   PartType.LUTE_NECK,  PartType.LUTE_STRINGS),
    WAR_DRUM ("war_drum",  Kind.INSTRUMENT, 1, 0, 0f, PartType.DRUM_SHELL,  PartType.DRUM_SKIN,  PartType.DRUM_STICKS),
    FLUTE    ("flute",     Kind.INSTRUMENT, 1, 0, 0f, PartType.FLUTE_TUBE,  PartType.FLUTE_MOUTH, PartType.FLUTE_TRIM),
    HARP     ("harp",      Kind.INSTRUMENT, 1, 0, 0f, PartType.HARP_FRAME,  PartType.HARP_PILLAR, PartType.HARP_STRINGS),
    HORN     ("horn",      Kind.INSTRUMENT, 1, 0, 0f, PartType.HORN_TUBE,   PartType.HORN_BELL,   PartType.HORN_MOUTH),
    TAMBOURINE("tambourine",Kind.INSTRUMENT,1, 0, 0f, PartType.TAMB_FRAME,  PartType.TAMB_SKIN,   PartType.TAMB_JINGLES),

    WAR_BANNER   ("war_banner",    Kind.CLASS, 2, 1, 0f, PartType.BANNER_CLOTH, PartType.BANNER_POLE, PartType.BANNER_CREST),
    ARCANE_ORB   ("arcane_orb",    Kind.CLASS, 2, 1, 0f, PartType.ORB_CORE,     PartType.ORB_CAGE,    PartType.ORB_BASE),
    QUIVER       ("quiver",        Kind.CLASS, 2, 1, 0f, PartType.QUIVER_BODY,  PartType.QUIVER_STRAP,PartType.QUIVER_TRIM),
    SOUL_LANTERN ("soul_lantern",  Kind.CLASS, 2, 1, 0f, PartType.LANTERN_FLAME,PartType.LANTERN_CAGE,PartType.LANTERN_HANDLE),
    SONGBOOK     ("songbook",      Kind.CLASS, 2, 1, 0f, PartType.SONGBOOK_COVER,PartType.SONGBOOK_PAGES,PartType.SONGBOOK_CLASP);

    public enum Kind { SHIELD, ACCESSORY, INSTRUMENT, CLASS }

    public final String name;
    public final Kind kind;
    public final boolean shield;
    public final int mainLevel;
    public final int secondLevel;
    public final float durabilityMult;
    /** The type's parts; null = unused slot. */
    public final PartType[] parts;

    GearType(String name, Kind kind, int mainLevel, int secondLevel, float durabilityMult, PartType... parts) {
        this.name = name;
        this.kind = kind;
        // Derived from kind, so it is true for exactly the three shield types.
        this.shield = kind == Kind.SHIELD;
        this.mainLevel = mainLevel;
        this.secondLevel = secondLevel;
        this.durabilityMult = durabilityMult;
        this.parts = parts;
    }

    public boolean instrument() { return kind == Kind.INSTRUMENT; }

    /** Instruments only: lute=0 .. tambourine=5; -1 for other types. */
    public int instrumentIndex() { return instrument() ? ordinal() - LUTE.ordinal() : -1; }

    /** True for the five class-gear types. */
    public boolean classGear() { return kind == Kind.CLASS; }

    /** The class this piece belongs to, or null for non-class types. */
    public Classes.Clazz clazz() {
        // Non-class types fall to default and return null, so callers must check before use.
        switch (this) {
            case WAR_BANNER:   return Classes.Clazz.WARRIOR;
            case ARCANE_ORB:   return Classes.Clazz.MAGE;
            case QUIVER:       return Classes.Clazz.RANGER;
            case SOUL_LANTERN: return Classes.Clazz.NECROMANCER;
            case SONGBOOK:     return Classes.Clazz.BARD;
            default:           return null;
        }
    }

    public int partCount() {
        int n = 0;
        // Counts only non-null entries, so the result ranges from 1 to 3, never 0 for the declared
        // types.
        for (PartType p : parts) if (p != null) n++;
        return n;
    }

    public static final GearType[] EQUIPMENT = { BUCKLER, HEATER, TOWER, RING, AMULET, BELT };

    /** The six instrument forms, lute first. */
    public static final GearType[] INSTRUMENTS = { LUTE, WAR_DRUM, FLUTE, HARP, HORN, TAMBOURINE };

    /** The class-gear types (War Banner, Arcane Orb, Quiver, Soul Lantern, Songbook). */
    public static final GearType[] CLASS_GEAR = { WAR_BANNER, ARCANE_ORB, QUIVER, SOUL_LANTERN, SONGBOOK };

    /** Lookup by ordinal, clamped to the valid range. */
    public static GearType byIndex(int i) {
        GearType[] v = values();
        // Out-of-range input is clamped rather than thrown: -3 gives BUCKLER and 99 gives
        // SONGBOOK, the last of the 17 values.
        return v[Math.max(0, Math.min(v.length - 1, i))];
    }

    /** Whether this type may be worn in the given accessory slot. */
    public boolean fitsSlot(int slot) {
        switch (this) {
            // Slots 0 and 1 both accept rings, so two rings can be worn at once. Shields and
            // instruments fit no slot.
            case RING:   return slot == 0 || slot == 1;
            case AMULET: return slot == 2;
            case BELT:   return slot == 3;
            // All five class-gear types share slot 4, so only one class piece can be worn at a
            // time.
            case WAR_BANNER: case ARCANE_ORB: case QUIVER: case SOUL_LANTERN: case SONGBOOK:
                return slot == 4;
            default:     return false;
        }
    }
}
