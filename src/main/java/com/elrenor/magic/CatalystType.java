package com.elrenor.magic;

/**
 * Each constant lists its multipliers in constructor order: power, cooldown, cost, area.
 */
public enum CatalystType {

    /** Generic caster, no school. */
    WAND("wand", null, 0.85f, 0.8f, 0.9f, 1.0f),
    /** Staves: no school, no cooldown. */
    STAFF_CLAW("staff_claw", null, 1.3f, 1.0f, 1.0f, 1.0f),
    STAFF_MOON("staff_moon", null, 1.0f, 0.6f, 1.0f, 1.0f),
    STAFF_ROOT("staff_root", null, 1.0f, 1.0f, 0.7f, 1.0f),
    STAFF_CRYSTAL("staff_crystal", null, 1.0f, 1.0f, 1.0f, 1.35f),
    /** School tomes: each bound to one spell school. */
    TOME_ARCANE("tome_arcane", SpellGroup.ASTRAL, 1.2f, 1.0f, 1.0f, 1.0f),
    TOME_SEALED("tome_sealed", SpellGroup.BLOOD, 1.0f, 1.0f, 0.75f, 1.0f),
    TOME_LIVING("tome_living", SpellGroup.PRIMAL, 1.0f, 1.0f, 1.0f, 1.0f),
    TOME_CELESTIAL("tome_celestial", SpellGroup.GOLDEN, 1.0f, 0.6f, 1.0f, 1.0f),
    TOME_ECLIPSE("tome_eclipse", SpellGroup.ECLIPSE, 1.15f, 1.0f, 1.0f, 1.1f),
    TOME_NECRO("soul_book", SpellGroup.NECRO, 1.0f, 0.9f, 0.9f, 1.0f),
    LUNAR_SCEPTER("lunar_scepter", SpellGroup.ASTRAL, 2.2f, 0.5f, 0.5f, 1.6f);

    /**
     * The id string need not match the constant name: TOME_NECRO uses "soul_book".
     */
    public final String name;
    public final SpellGroup school;
    public final float power, cooldown, cost, area;

    CatalystType(String name, SpellGroup school, float power, float cooldown, float cost, float area) {
        this.name = name;
        this.school = school;
        this.power = power;
        this.cooldown = cooldown;
        this.cost = cost;
        this.area = area;
    }

    /**
     * True for any constant with a school, so LUNAR_SCEPTER counts as a tome too.
     */
    public boolean isTome() {
        return school != null;
    }

    /** Only the Living Tome echoes casts. */
    public boolean echoes() {
        return this == TOME_LIVING;
    }

    /** The staves and the Lunar Scepter cast without cooldown. */
    public boolean noCooldown() {
        return this == STAFF_CLAW || this == STAFF_MOON || this == STAFF_ROOT
                || this == STAFF_CRYSTAL || this == LUNAR_SCEPTER;
    }

    /** Only the root staff grants the regeneration bonus. */
    public boolean regenBonus() {
        return this == STAFF_ROOT;
    }
}
