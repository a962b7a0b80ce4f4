/*
 * Weapon trait ids as a fixed set of constants. Each constant carries a lower-case id string, and
 * nameKey prefixes that id to form the constant's translation key.
 */
package com.elrenor.tool;

/** Weapon trait ids, translated by {@code special.elrenor.<id>}. */
public enum WeaponSpecial {
    BACKSTAB("backstab"),
    SWEEP("sweep"),
    REACH("reach"),
    CLEAVE("cleave"),
    PIERCE("pierce"),
    BLEED("bleed"),
    CRIT("crit"),
    TWO_HANDED("two_handed"),
    SLOW("slow"),
    CHARGE("charge"),
    HEAVY_CHARGE("heavy_charge"),
    DOUBLE_HIT("double_hit"),
    SHIELD_BREAK("shield_break"),
    STUN("stun"),
    SHIELD_IGNORE("shield_ignore"),
    WILD("wild"),
    REAP("reap"),
    WHIP("whip"),
    COMBO("combo"),
    AMPLIFY("amplify"),
    DUAL("dual"),
    PIERCING_SHOT("piercing_shot");

    public final String id;

    WeaponSpecial(String id) {
        this.id = id;
    }

    /**
     * For example, CRIT yields special.elrenor.crit, so changing an id changes the key that is
     * looked up.
     */
    public String nameKey() {
        return "special.elrenor." + id;
    }
}
