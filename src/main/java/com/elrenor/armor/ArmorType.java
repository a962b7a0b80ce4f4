package com.elrenor.armor;

import com.elrenor.tool.PartType;

import net.minecraft.inventory.EntityEquipmentSlot;

/**
 * The four pieces of a wearable set, each with its vanilla equipment slot and the
 * core part it is built from.
 *
 * <p>Every piece is made of three parts: its own core, the shared plates and the
 * shared lining, in that order.
 */
public enum ArmorType {
    /**
     * Weights sum to 1.0 across the four pieces. Durability factors are divided by 13, so boots
     * keep their base durability and the chestplate gets 16/13 of it.
     */
    HELMET("helmet", EntityEquipmentSlot.HEAD, PartType.HELMET_CORE, 0.15f, 11),
    CHESTPLATE("chestplate", EntityEquipmentSlot.CHEST, PartType.CHEST_CORE, 0.40f, 16),
    LEGGINGS("leggings", EntityEquipmentSlot.LEGS, PartType.LEGS_CORE, 0.30f, 15),
    BOOTS("boots", EntityEquipmentSlot.FEET, PartType.BOOTS_CORE, 0.15f, 13),;

    public final String name;
    public final EntityEquipmentSlot slot;
    /** Core, plates, lining — that order, everywhere. */
    public final PartType[] parts;

    /** Scales the combined core and plates defense. */
    public final float weight;

    /** Durability multiplier, relative to 13. */
    public final int durabilityFactor;

    ArmorType(String name, EntityEquipmentSlot slot, PartType core, float weight,
              int durabilityFactor) {
        this.name = name;
        this.slot = slot;
        // This index order must match ArmorStats.materials and the Part0..2 keys.
        this.parts = new PartType[] {core, PartType.ARMOR_PLATES, PartType.ARMOR_LINING};
        this.weight = weight;
        this.durabilityFactor = durabilityFactor;
    }

    public static ArmorType bySlot(EntityEquipmentSlot slot) {
        for (ArmorType type : values())
            if (type.slot == slot)
                return type;
        // Null for slots that hold no armor, such as either hand.
        return null;
    }

    public static ArmorType byIndex(int index) {
        // Out-of-range indexes are clamped to the helmet or the boots, so declaration order
        // matters here.
        return values()[Math.max(0, Math.min(values().length - 1, index))];
    }
}
