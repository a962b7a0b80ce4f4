package com.elrenor.armor;

import com.elrenor.tool.Modifier;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.init.Enchantments;
import net.minecraft.item.ItemStack;

/**
 * The armor modifiers: what can be put on a worn piece, each costing one modifier
 * slot per level.
 *
 * <p>{@code source} lists the accepted items, separated by {@code |}: either an ore
 * dictionary name or {@code item:domain:name@meta}, matched by
 * {@link Modifier#matchOne}. {@link #maxLevel} caps the stacking and {@link #only}
 * restricts a modifier to one piece.
 */
public enum ArmorModifier {
    /**
     * Earlier constants win in fromStack, so an item listed under two modifiers always applies the
     * first one declared. The separator is a literal "|", never a regex.
     */
    PROTECTION("protection", "blockIron|item:elrenor:mob_drop@6", 4, null),
    FIRE_PROTECTION("fire_protection", "item:minecraft:magma_cream|item:elrenor:mob_drop@8", 4,
            null),
    BLAST_PROTECTION("blast_protection", "item:minecraft:tnt", 4, null),
    PROJECTILE_PROTECTION("projectile_protection", "item:minecraft:arrow", 4, null),
    THORNS("thorns", "item:minecraft:fish@3|item:elrenor:mob_drop@30", 3, null),
    REINFORCED("reinforced", "gemEmerald|item:elrenor:mob_drop@17", 3, null),

    FEATHER_FALLING("feather_falling",
            "item:minecraft:feather|item:elrenor:mob_drop@16"
                    + "|item:elrenor:mob_drop@19|item:elrenor:mob_drop@31", 4, ArmorType.BOOTS),
    RESPIRATION("respiration", "item:minecraft:sponge|item:elrenor:mob_drop@14", 3,
            ArmorType.HELMET);

    /** Every piece allows three modifier slots. */
    public static final int SLOTS = 3;

    /**
     * Used both in the translation key and as the key that stores the level on the stack, so
     * renaming it drops levels already applied.
     */
    public final String id;
    public final String source;
    /**
     * Enforced by ArmorStats.canApply.
     */
    public final int maxLevel;
    /** The single piece this modifier goes on, or {@code null} for any piece. */
    public final ArmorType only;

    ArmorModifier(String id, String source, int maxLevel, ArmorType only) {
        this.id = id;
        this.source = source;
        this.maxLevel = maxLevel;
        this.only = only;
    }

    public String nameKey() {
        return "armormodifier.elrenor." + id + ".name";
    }

    /**
     * The vanilla enchantment this modifier also grants, or {@code null} for those
     * without one (Reinforced).
     */
    public Enchantment enchantment() {
        // Reinforced falls to the default and grants no enchantment; a new constant without a case
        // behaves the same way.
        switch (this) {
            case PROTECTION:
                return Enchantments.field_180310_c;
            case FIRE_PROTECTION:
                return Enchantments.field_77329_d;
            case BLAST_PROTECTION:
                return Enchantments.field_185297_d;
            case PROJECTILE_PROTECTION:
                return Enchantments.field_180308_g;
            case THORNS:
                return Enchantments.field_92091_k;
            case FEATHER_FALLING:
                return Enchantments.field_180309_e;
            case RESPIRATION:
                return Enchantments.field_185298_f;
            default:
                return null;
        }
    }

    /** True when {@code stack} is one of the items this modifier accepts. */
    public boolean matches(ItemStack stack) {
        // An empty stack never matches, even against a source that an empty item would otherwise
        // satisfy.
        if (stack.func_190926_b()) {
            return false;
        }
        // split takes a regex, so the bar is escaped; a bare "|" would split between every
        // character.
        for (String src : source.split("\\|")) {
            if (Modifier.matchOne(src, stack)) {
                return true;
            }
        }
        return false;
    }

    /** The modifier {@code stack} would apply, if it is one. */
    public static ArmorModifier fromStack(ItemStack stack) {
        for (ArmorModifier modifier : values()) {
            if (modifier.matches(stack)) {
                return modifier;
            }
        }
        // Null when no modifier accepts the item; callers must check for it.
        return null;
    }
}
