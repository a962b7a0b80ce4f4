/*
 * Equips rings, amulets, belts and class gear on right-click by scanning the player's accessory
 * handler from slot 0 upward and placing the held stack into the first empty slot its gear type
 * accepts.
 */
package com.elrenor.gear;

import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.items.IItemHandlerModifiable;

/**
 * Rings, amulets, belts and class gear. Right-clicking equips the item into
 * the first free accessory slot its {@link GearType} fits.
 */
public class ItemAccessory extends ItemGear {

    public ItemAccessory(GearType type) { super(type); }

    @Override
    public ActionResult<ItemStack> func_77659_a(World w, EntityPlayer p, EnumHand hand) {
        ItemStack s = p.func_184586_b(hand);
        IItemHandlerModifiable inv = Accessories.of(p);
        // With no accessory handler the use passes, so other handling of the click can continue.
        if (inv == null) return new ActionResult<ItemStack>(EnumActionResult.PASS, s);
        for (int i = 0; i < inv.getSlots(); i++) {
            // A ring fits slots 0 and 1, so with slot 0 filled it lands in slot 1.
            if (!type.fitsSlot(i)) continue;
            ItemStack cur = inv.getStackInSlot(i);
            if (cur.func_190926_b()) {
                // Only the server changes the inventory; the client still plays the sound and
                // reports SUCCESS.
                if (!w.field_72995_K) {
                    inv.setStackInSlot(i, s.func_77946_l());
                    s.func_190918_g(1);
                }
                p.func_184185_a(SoundEvents.field_187713_n, 1.0F, 1.2F);
                return new ActionResult<ItemStack>(EnumActionResult.SUCCESS, s);
            }
        }
        // Reached when every fitting slot is full or the type fits no slot, as with shields and
        // instruments.
        return new ActionResult<ItemStack>(EnumActionResult.FAIL, s);
    }

    @Override
    protected void extraInfo(ItemStack s, GearStats g, List<String> tip) {
        // For an amulet the key is "tooltip.elrenor.accessory_amulet".
        tip.add(TextFormatting.GOLD + I18n.func_74838_a("tooltip.elrenor.accessory_" + type.name));
    }
}
