package com.elrenor.bard;

/**
 * The Bard's playable songs — six per instrument. The first block holds four
 * songs per instrument (24 total), grouped by instrument; the second block
 * holds two more per instrument.
 */
public enum Song {
    /**
     * Arguments are the instrument, id, color, cost and cooldown, then the melody notes. The
     * declaration order is what of() indexes by. The first 24 entries form groups of four per
     * instrument, in instrument order, so inserting or reordering a constant breaks song lookup.
     */
    VIGOR (0, "vigor",        0xE05050, 5, 0,  12, 16, 19, 16, 12, 14, 16, 12),
    TRAVELER(0, "traveler",   0x70D070, 4, 0,  7, 11, 14, 11, 9, 12, 16, 12),
    PROTECTOR(0,"protector",  0x9AB0D8, 6, 0,  5, 9, 12, 17, 12, 9, 5, 9),
    /**
     * A cooldown above 0 makes this a one-shot song.
     */
    SERENADE(0, "serenade",   0xF0A0D0, 30, 20, 19, 17, 16, 14, 12, 16, 19, 24),
    WAR_RHYTHM(1,"war_rhythm",0xD04030, 5, 0, 0, 0, 7, 0, 0, 0, 7, 12),
    HEAVY_BEAT(1,"heavy_beat",0x8A6A4A, 6, 0, 0, 12, 0, 12, 0, 12, 0, 0),
    MARCH     (1,"march",     0xE0B040, 4, 0, 0, 7, 0, 7, 0, 7, 12, 7),
    THUNDER   (1,"thunder",   0xF0E060, 9, 0, 0, 0, 0, 12, 0, 0, 0, 24),
    SLEEP     (2,"sleep",     0x9A80E0, 6, 0, 12, 11, 9, 7, 9, 11, 12, 7),
    HYPNOTIC  (2,"hypnotic",  0xD060D0, 8, 0, 13, 17, 13, 18, 13, 17, 13, 20),
    WIND      (2,"wind",      0xC8EEF0, 5, 0, 19, 21, 23, 21, 19, 17, 19, 24),
    CHARM_BEAST(2,"charm_beast", 0x88C860, 7, 0,  7, 12, 14, 12, 7, 9, 11, 12),
    ARCANE_CHORD(3,"arcane_chord",0x6A8AF8, 5, 0,  12, 16, 19, 24, 19, 16, 12, 7),
    NOTE_SHIELD(3,"note_shield", 0xF0E0A0, 6, 0,  9, 12, 16, 12, 9, 12, 16, 21),
    STARFALL  (3,"starfall",  0xFFF0B0, 8, 0,  24, 21, 19, 16, 14, 12, 9, 7),
    RESONANCE (3,"resonance", 0xB070FF, 7, 0,  12, 19, 12, 19, 14, 21, 14, 21),
    CALL      (4,"call",      0xE8C060, 4, 0,  7, 7, 12, 12, 7, 7, 12, 19),
    ADVANCE   (4,"advance",   0xF08040, 6, 0,  12, 12, 14, 16, 12, 16, 19, 24),
    ROAR      (4,"roar",      0xA04020, 7, 0,  0, 0, 1, 0, 0, 0, 1, 6),
    ANCESTORS(4,"ancestors",  0xC0D8E8, 35, 45,  0, 7, 12, 7, 12, 19, 12, 24),
    FESTIVE   (5,"festive",   0xF8C040, 4, 0,  12, 14, 16, 12, 16, 17, 19, 16),
    GYPSY_SPIN(5,"gypsy_spin",0xE070A0, 6, 0,  16, 19, 16, 19, 21, 19, 16, 12),
    DIZZY_RATTLE(5,"dizzy_rattle",0x90B040, 7, 0,  13, 14, 13, 14, 15, 14, 13, 12),
    PARTY     (5,"party",     0xFF9AE0, 9, 0,  12, 16, 19, 16, 21, 19, 16, 24),

    // Two extra songs per instrument, indexed after the first 24.
    HEARTH     (0, "hearth",       0xF0A060, 4, 0,  7,11,14,12,11,9,7,4),
    /**
     * The extra block is in pairs per instrument, in the same instrument order, starting at
     * ordinal 24.
     */
    MENDING_ECHO(0,"mending_echo", 0x80F0C0, 10, 20,12,16,19,23,19,16,12,24),
    SIEGE      (1, "siege",        0x7A5040, 6, 0,  0,0,5,0,0,5,0,7),
    QUAKE      (1, "quake",        0xA08060, 10, 15,0,0,0,0,12,0,0,0),
    FEATHER    (2, "feather",      0xE8F8FF, 4, 0,  19,23,24,23,19,21,23,24),
    SHADOW_TUNE(2, "shadow_tune",  0x504070, 8, 0,  6,9,6,10,6,9,13,6),
    MANA_PRELUDE(3,"mana_prelude", 0x8A70F0, 6, 0,  12,14,16,19,21,19,16,14),
    CELESTIAL_CHOIR(3,"celestial_choir",0xFFF8D0, 12, 25,12,16,19,24,19,24,19,24),
    IRON_SHOUT (4, "iron_shout",   0xA8B0C0, 6, 0,  5,5,10,10,5,5,12,12),
    TAUNT      (4, "taunt",        0xE04040, 8, 12, 0,12,0,12,0,12,7,0),
    CIRCLE_DANCE(5,"circle_dance", 0xF0D070, 5, 0,  12,14,16,14,12,14,16,19),
    CARNIVAL   (5, "carnival",     0xFF70C0, 12, 20,12,16,19,24,21,19,24,24),
    ;

    /** Songs per instrument — every instrument plays the same count. */
    public static final int PER = 6;

    /**
     * of() finds songs by position, not by this field. The field must match the constant's block.
     */
    public final int instrument; // 0..5
    public final String id;      // used in the lang keys
    public final int color;
    /** Breath needed to start playing the song. */
    public final int cost;
    /** Seconds of lockout after a one-shot song fires (0 = the song loops). */
    public final int cooldown;
    /** Note pitches of the song's melody. */
    public final int[] notes;

    Song(int instrument, String id, int color, int cost, int cooldown, int... notes) {
        this.instrument = instrument;
        this.id = id;
        this.color = color;
        this.cost = cost;
        this.cooldown = cooldown;
        this.notes = notes;
    }

    /** A song with a {@link #cooldown} > 0 fires once; everything else loops. */
    public boolean oneShot() {
        return cooldown > 0;
    }

    /** Lang key of this song's in-game name. */
    public String nameKey() {
        return "song.elrenor." + id + ".name";
    }

    /** Lang key of this song's effect description. */
    public String descKey() {
        return "song.elrenor." + id + ".desc";
    }

    /** The song for an instrument (clamped to 0..5) + the selected index, treated as
     *  a ring over {@link #PER}. Indices 0..3 come from the instrument's block in the
     *  first 24 songs; 4 and 5 from its pair in the extra block. */
    public static Song of(int instrument, int index) {
        // Out-of-range instruments clamp: 9 becomes 5 and -1 becomes 0.
        int i = Math.max(0, Math.min(5, instrument));
        int k = ((index % PER) + PER) % PER;
        // For example, instrument 2 with index 1 gives ordinal 9, HYPNOTIC. Instrument 2 with
        // index 5 gives 24 + 4 + 1 = 29, SHADOW_TUNE.
        return k < 4 ? values()[i * 4 + k] : values()[24 + i * 2 + (k - 4)];
    }
}
