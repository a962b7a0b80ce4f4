/*
 * Defines the fourteen tool modifiers, each with an id, a source string naming the items that
 * apply it, and a maximum level. fromStack walks the constants in declaration order and calls
 * matches on each. matches splits the source on '|' and hands every alternative to matchOne. The
 * first hit wins, so an item listed under two modifiers resolves to the earlier constant.
 */
package com.elrenor.tool;

import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.OreDictionary;

/**
 * The 14 tool modifiers.
 * matches() lets one data string cover three real sources:
 *  - plain id      → ore-dictionary name
 *  - "item:modid:name"   → any meta
 *  - "item:modid:name@m" → exact meta
 * Several alternatives separated by '|' match if any one does.
 */
public enum Modifier {

    // ---- Blocks, gems and items ----
    HASTE("haste", "blockRedstone", 3),
    SHARPNESS("sharpness", "blockQuartz|item:elrenor:mob_drop@36", 3),
    REINFORCED("reinforced", "gemEmerald|item:elrenor:mob_drop@17", 3),
    FORTUNE("fortune", "blockLapis", 3),
    SILKY("silky", "item:minecraft:slime_ball", 1),

    // ---- Material effects (mob drops) ----
    FLAME("flame", "item:elrenor:mob_drop@0", 2),
    FROST("frost", "item:elrenor:mob_drop@1|item:elrenor:mob_drop@29", 2),
    SHOCK("shock", "item:elrenor:mob_drop@4", 2),
    WITHERING("withering", "item:elrenor:mob_drop@23", 2),
    LIFESTEAL("lifesteal", "item:elrenor:mob_drop@24", 3),
    LOOTING("looting", "item:elrenor:mob_drop@26", 3),
    VENOM("venom", "item:elrenor:mob_drop@27", 2),
    PHANTOM("phantom", "item:elrenor:mob_drop@33", 3),
    IMPACT("impact", "item:elrenor:mob_drop@34", 2);

    /**
     * Base slot count. ToolStats.maxSlots adds trait bonuses to it, and usedSlots sums levels, so
     * each modifier level costs one slot.
     */
    public static final int SLOTS = 3;

    public final String id;
    /** '|'-separated sources; see class doc. */
    public final String source;
    public final int maxLevel;

    Modifier(String id, String source, int maxLevel) {
        this.id = id;
        this.source = source;
        this.maxLevel = maxLevel;
    }

    public String nameKey() {
        return "modifier.elrenor." + id + ".name";
    }

    public boolean matches(ItemStack stack) {
        if (stack.func_190926_b()) return false;
        // The escape is needed because split takes a regex, and a bare '|' would split between
        // every character. Example: "blockQuartz|item:elrenor:mob_drop@36" gives two alternatives.
        for (String src : source.split("\\|")) {
            if (matchOne(src, stack)) return true;
        }
        return false;
    }

    public static boolean matchOne(String src, ItemStack stack) {
        if (src.startsWith("item:")) {
            String name = src.substring(5);
            int meta = -1;
            int at = name.indexOf('@');
            if (at >= 0) {
                // Text after '@' must be an integer, or parseInt throws NumberFormatException. For
                // "item:elrenor:mob_drop@36", name becomes "elrenor:mob_drop" and meta becomes 36.
                meta = Integer.parseInt(name.substring(at + 1));
                name = name.substring(0, at);
            }
            // With no '@', meta stays -1 and any func_77960_j value passes; otherwise that value
            // must equal meta exactly.
            return name.equals(String.valueOf(stack.func_77973_b().getRegistryName()))
                    && (meta < 0 || stack.func_77960_j() == meta);
        }
        // Any source without the "item:" prefix is treated as an ore-dictionary name. It matches
        // if any of the stack's ore ids maps to that exact string.
        for (int oreId : OreDictionary.getOreIDs(stack)) {
            if (src.equals(OreDictionary.getOreName(oreId))) return true;
        }
        return false;
    }

    /** The modifier a stack would apply, or null. */
    public static Modifier fromStack(ItemStack stack) {
        // Returns null when nothing matches. Because FROST lists two metas, either of those mob
        // drops resolves to FROST.
        for (Modifier modifier : values()) {
            if (modifier.matches(stack)) return modifier;
        }
        return null;
    }
}
