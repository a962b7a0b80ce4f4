// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.enchantment;

import net.minecraft.block.BlockPumpkin;
import net.minecraft.item.*;

public enum EnumEnchantmentType {
    ALL, ARMOR, ARMOR_FEET, ARMOR_LEGS, ARMOR_CHEST, ARMOR_HEAD, WEAPON, DIGGER, FISHING_ROD, BREAKABLE, BOW, WEARABLE;

    public boolean func_77557_a(Item item) {
        switch (this) {
            // Any item passes here; vanilla's ALL needs another type to accept the item.
            case ALL: return true;
            case ARMOR: return item instanceof ItemArmor;
            case ARMOR_FEET: return item instanceof ItemArmor && ((ItemArmor) item).field_77881_a == net.minecraft.inventory.EntityEquipmentSlot.FEET;
            case ARMOR_LEGS: return item instanceof ItemArmor && ((ItemArmor) item).field_77881_a == net.minecraft.inventory.EntityEquipmentSlot.LEGS;
            case ARMOR_CHEST: return item instanceof ItemArmor && ((ItemArmor) item).field_77881_a == net.minecraft.inventory.EntityEquipmentSlot.CHEST;
            case ARMOR_HEAD: return item instanceof ItemArmor && ((ItemArmor) item).field_77881_a == net.minecraft.inventory.EntityEquipmentSlot.HEAD;
            case WEAPON: return item instanceof ItemSword;
            case DIGGER: return item instanceof ItemTool;
            case FISHING_ROD: return item == net.minecraft.init.Items.field_151112_aM;
            case BREAKABLE: return item.func_77645_m();
            case BOW: return item instanceof ItemBow;
            case WEARABLE: {
                boolean pumpkin = item instanceof ItemBlock && ((ItemBlock) item).func_179223_d() instanceof BlockPumpkin;
                // Vanilla also counts elytra and skulls as wearable.
                return item instanceof ItemArmor || pumpkin;
            }
            default: return false;
        }
    }

}
