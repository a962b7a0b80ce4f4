package com.elrenor.armor;

import com.elrenor.material.MaterialDef;
import com.elrenor.material.Materials;
import com.elrenor.progress.GearLevel;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

/**
 * A worn piece: three materials and the stats they make up together.
 *
 * <p>The numbers are derived from the materials: defense mostly from the core, with a
 * fifth from the plates, toughness from the plates, durability from the core scaled
 * by the plates' and lining's handle multipliers.
 *
 * <p>Enchantability is {@code (core.enchantability + lining.enchantability) / 2}.
 */
public final class ArmorStats {
    private static final String TAG_PART = "Part", TAG_MODS = "ArmorMods";

    public final ArmorType type;
    /** Core, plates, lining — in that order. */
    public final MaterialDef[] materials;
    public final Set<ArmorTrait> traits;
    public final Map<ArmorModifier, Integer> modifiers;

    public float armor;
    public float toughness;
    public int durability;

    private ArmorStats(ArmorType type, MaterialDef[] materials,
            Map<ArmorModifier, Integer> modifiers) {
        this.type = type;
        this.materials = materials;
        this.modifiers = modifiers;
        // An EnumSet keeps each trait once, so two parts sharing a trait get its flat bonus only
        // once.
        this.traits = EnumSet.noneOf(ArmorTrait.class);
        for (MaterialDef m : materials) traits.add(ArmorTrait.of(m));

        MaterialDef core = materials[0];
        MaterialDef plates = materials[1];
        MaterialDef lining = materials[2];

        // Example: core and plates both at harvest level 2 with head durability 200 give defense
        // 14 each. On a chestplate that is 14 × 0.40 = 5.6 before traits.
        float def = 0.8f * defense(core) + 0.2f * defense(plates);
        def *= type.weight; // the chestplate weighs most
        if (this.has(ArmorTrait.ARMOR_PLATED))
            def += 1;
        if (this.has(ArmorTrait.CUIRASS))
            def += 1;
        if (this.has(ArmorTrait.CITADEL))
            def += 1;

        float tough = toughness(plates);
        if (has(ArmorTrait.CUT))
            tough += 1f;
        if (has(ArmorTrait.CUIRASS))
            tough += 0.5f;

        float dur = durabilityBase(core);
        // Example: base 200 on a chestplate gives 200 × 16 / 13 ≈ 246.2. Handle multipliers 1.0
        // and 0.8 average to 0.9, giving ≈ 221.5. Reinforced II then gives × 1.6 ≈ 354.
        dur = dur * type.durabilityFactor / 13f;
        dur *= (plates.handleDurabilityMult + lining.handleDurabilityMult) / 2f;
        dur *= 1 + 0.30f * level(ArmorModifier.REINFORCED); // reinforced: +30% per level
        // Applied after the flat trait bonuses and Reinforced, so it scales those as well.
        if (this.has(ArmorTrait.PRIMEVAL)) { // primeval: +10% durability, armor, toughness
            def *= 1.1f;
            tough *= 1.1f;
            dur *= 1.1f;
        }

        // Rounded to one decimal; durability never drops below 1.
        this.armor = Math.round(def * 10) / 10f;
        this.toughness = Math.round(tough * 10) / 10f;
        this.durability = Math.max(1, Math.round(dur));
    }

    // ===== the derivation =====

    /**
     * How much a material protects. A few non-metal materials are hand-set; the rest
     * follow harvest level and head durability, on a log scale so that each doubling
     * of durability adds a fixed step, clamped to 3..28.
     */
    public static float defense(MaterialDef m) {
        switch (m.id) {
            case "leather":
                return 7;
            case "paper":
                return 3;
            case "string":
                return 4;
            case "slime":
                return 6;
            case "vine":
                return 4;
            case "blaze":
                return 9;
            case "gold":
                return 10;
        }
        float dur = Math.max(1, m.headDurability);
        // Example: harvest level 2 and head durability 200 give 5 + 6 + 1.5 × log2(4) = 14.
        // Durability under 50 makes the log term negative.
        float base = 5 + 3 * m.harvestLevel + 1.5f * (float) (Math.log(dur / 50f) / Math.log(2));
        return Math.max(3, Math.min(28, base));
    }

    /** Toughness comes from the harvest level: zero below level 2. */
    public static float toughness(MaterialDef m) {
        // Example: level 2 gives 0.5 and level 3 gives 1.5.
        return m.harvestLevel < 2 ? 0 : m.harvestLevel - 1.5f;
    }

    /** Base durability: hand-set for a few non-metal materials, otherwise the head durability. */
    public static int durabilityBase(MaterialDef m) {
        switch (m.id) {
            case "leather":
                return 80;
            case "paper":
                return 30;
            case "string":
                return 50;
            case "slime":
                return 120;
            case "vine":
                return 50;
            case "blaze":
                return 200;
        }
        return Math.max(30, m.headDurability); // everything else reads its head, floored at 30
    }

    // ===== reading a stack =====

    public boolean has(ArmorTrait trait) {
        return traits.contains(trait);
    }

    public int level(ArmorModifier modifier) {
        Integer level = modifiers.get(modifier);
        return level == null ? 0 : level;
    }

    public int maxSlots() {
        // Ranges from 3 to 6 when a piece carries both Annotated and Runebound.
        return ArmorModifier.SLOTS
                + (this.has(ArmorTrait.ANNOTATED) ? 1 : 0) + (this.has(ArmorTrait.RUNEBOUND) ? 2 : 0);
    }

    public int usedSlots() {
        int used = 0;
        // Each level takes one slot, so the levels are summed rather than the modifiers counted.
        for (int level : modifiers.values())
            used += level;
        return used;
    }

    public int enchantability() {
        // Plates are left out. Integer division truncates, so 7 and 8 give 7.
        return (materials[0].enchantability + materials[2].enchantability) / 2
                + (this.has(ArmorTrait.ENCHANTING) ? 15 : 0); // enchanting: + 15
    }

    // ===== stacks <-> data =====

    /**
     * Reads the part materials and modifiers back off a piece. A piece without a tag
     * reads as iron with a leather lining. Gear level bonuses are added when present.
     */
    public static ArmorStats from(ItemStack stack, ArmorType type) {
        NBTTagCompound tag = stack.func_77978_p();
        MaterialDef[] materials = new MaterialDef[3];
        for (int i = 0; i < 3; i++)
            materials[i] = tag == null
                    ? (i == 2 ? Materials.byId("leather") : Materials.IRON)
                    : Materials.byId(tag.func_74779_i(TAG_PART + i));

        Map<ArmorModifier, Integer> modifiers = new EnumMap<>(ArmorModifier.class);
        if (tag != null) {
            NBTTagCompound mods = tag.func_74775_l(TAG_MODS);
            for (ArmorModifier modifier : ArmorModifier.values()) {
                int level = mods.func_74762_e(modifier.id);
                if (level > 0)
                    modifiers.put(modifier, level);
            }
        }

        ArmorStats st = new ArmorStats(type, materials, modifiers);
        // Added after construction, so gear levels are not scaled by Primeval and the results are
        // not rounded again.
        if (tag != null && tag.func_74764_b("MTLvl")) { // gear level bonuses: durability, defense, toughness
            st.durability = Math.max(1,
                    Math.round(st.durability * GearLevel.mult(stack, GearLevel.Bonus.DURABILITY)));
            st.armor += GearLevel.bonus(stack, GearLevel.Bonus.DEFENSE) * GearLevel.Bonus.DEFENSE.per;
            st.toughness += GearLevel.bonus(stack, GearLevel.Bonus.TOUGHNESS)
                    * GearLevel.Bonus.TOUGHNESS.per;
        }
        return st;
    }

    public static void write(ItemStack stack, MaterialDef core, MaterialDef plates,
            MaterialDef lining) {
        NBTTagCompound tag = tagOf(stack);
        // The key suffixes 0..2 must follow the core, plates, lining order that from reads back by
        // index.
        tag.func_74778_a(TAG_PART + 0, core.id);
        tag.func_74778_a(TAG_PART + 1, plates.id);
        tag.func_74778_a(TAG_PART + 2, lining.id);
    }

    /** Whether {@code modifier} can still go on {@code stack}. */
    public static boolean canApply(ItemStack stack, ArmorType type, ArmorModifier modifier) {
        // Checked before reading the stack, so a wrong-piece modifier is rejected without parsing
        // the tag.
        if (modifier.only != null && modifier.only != type)
            return false;
        ArmorStats stats = from(stack, type);
        if (stats.usedSlots() >= stats.maxSlots() || stats.level(modifier) >= modifier.maxLevel) {
            return false;
        }
        // only one protection type at a time
        boolean protection = modifier == ArmorModifier.PROTECTION
                || modifier == ArmorModifier.FIRE_PROTECTION
                || modifier == ArmorModifier.BLAST_PROTECTION
                || modifier == ArmorModifier.PROJECTILE_PROTECTION;
        if (!protection)
            return true;
        // Raising the same protection type is allowed; only a different protection type already on
        // the piece blocks it.
        for (ArmorModifier other : stats.modifiers.keySet())
            if (other != modifier && (other == ArmorModifier.PROTECTION
                    || other == ArmorModifier.FIRE_PROTECTION
                    || other == ArmorModifier.BLAST_PROTECTION
                    || other == ArmorModifier.PROJECTILE_PROTECTION)) {
                return false;
            }
        return true;
    }

    /**
     * Spends a slot on {@code stack} and, where the modifier has a vanilla enchantment
     * equivalent, raises it to at least the new level.
     */
    public static void apply(ItemStack stack, ArmorModifier modifier) {
        // Performs no slot, level or exclusivity check; callers are expected to have passed
        // canApply first.
        NBTTagCompound mods = tagOf(stack).func_74775_l(TAG_MODS);
        int level = mods.func_74762_e(modifier.id) + 1;
        mods.func_74768_a(modifier.id, level);
        // Written back under TAG_MODS so the raised level stays on the stack whichever compound
        // the read returned.
        tagOf(stack).func_74782_a(TAG_MODS, mods);

        Enchantment enchantment = modifier.enchantment();
        if (enchantment != null) {
            Map<Enchantment, Integer> enchants = EnchantmentHelper.func_82781_a(stack);
            Integer current = enchants.get(enchantment);
            // Keeps a higher existing enchantment level rather than lowering it to the modifier
            // level.
            enchants.put(enchantment, Math.max(level, current == null ? 0 : current));
            EnchantmentHelper.func_82782_a(enchants, stack);
        }
    }

    private static NBTTagCompound tagOf(ItemStack stack) {
        NBTTagCompound tag = stack.func_77978_p();
        if (tag == null) {
            tag = new NBTTagCompound();
            // Attached to the stack so later writes through the returned tag are kept.
            stack.func_77982_d(tag);
        }
        return tag;
    }
}
