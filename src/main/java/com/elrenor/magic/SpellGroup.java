/*
 * Defines sixteen spell groups, each with a string id for its translation key, an RGB colour and
 * an element flag. The first ten constants are elements and the last six are schools. The two
 * static pools mirror that split, so localIndex can turn an ordinal into a slot within the group's
 * own pool.
 */
package com.elrenor.magic;

/**
 * 法术流派。
 *
 * - 元素流派 (element=true)：10 种属性系
 * - 秘典流派 (element=false)：6 种
 */
public enum SpellGroup {
    FIRE("fire", 0xFF6A1A, true), WATER("water", 0x2E8BFF, true), ICE("ice", 0x9AE0FF, true),
    LIGHTNING("lightning", 0xF8D838, true), NATURE("nature", 0x4CC850, true), EARTH("earth", 0xA07848, true),
    AIR("air", 0xC8EEE0, true), LIGHT("light", 0xFFE890, true), SHADOW("shadow", 0x8A3CE0, true),
    ARCANE("arcane", 0xD060FF, true),

    ASTRAL("astral", 0x5AB0FF, false), BLOOD("blood", 0xD01830, false), PRIMAL("primal", 0x8AAA38, false),
    GOLDEN("golden", 0xFFC838, false), ECLIPSE("eclipse", 0x9A40D0, false), NECRO("necro", 0x6AD890, false);

    /** 元素流派池。 */
    public static final SpellGroup[] ELEMENTS = {FIRE, WATER, ICE, LIGHTNING, NATURE, EARTH, AIR, LIGHT, SHADOW, ARCANE};
    /** 秘典流派池。 */
    public static final SpellGroup[] SCHOOLS = {ASTRAL, BLOOD, PRIMAL, GOLDEN, ECLIPSE, NECRO};

    public final String id;
    /** 该流派的代表色（RGB）。 */
    public final int color;
    public final boolean element;

    SpellGroup(String id, int color, boolean element) {
        this.id = id;
        this.color = color;
        this.element = element;
    }

    public String nameKey() {
        return "spellgroup.elrenor." + id;
    }

    /** 在所属流派池内的下标。 */
    public int localIndex() {
        // This relies on every element constant being declared before every school constant. BLOOD
        // has ordinal 11, so its local index is 11 - 10 = 1, which is its slot in SCHOOLS.
        return element ? ordinal() : ordinal() - ELEMENTS.length;
    }

    public static SpellGroup byOrdinal(int i) {
        SpellGroup[] v = values();
        // Out-of-range input is clamped instead of throwing: -3 yields FIRE and 99 yields NECRO.
        return v[Math.max(0, Math.min(v.length - 1, i))];
    }
}
