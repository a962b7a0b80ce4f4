/*
 * Builds a 46-slot inventory screen: four accessory slots and one class-gear slot come from the
 * player's accessory item handler, and the rest come from the player's armor, offhand, main
 * inventory and hotbar. On a shift-click, the transfer method routes a stack by its item type into
 * fixed index ranges. Those ranges depend on the order in which the constructor adds slots, so the
 * two must be changed together.
 */
package com.elrenor.inventory;

import com.elrenor.gear.Accessories;
import com.elrenor.gear.ItemAccessory;
import com.elrenor.gear.ItemClassGear;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.SlotItemHandler;

public class ContainerAccessories extends Container {

	public static final int[][] ACC_POS = { { 152, 8 }, { 152, 26 }, { 152, 44 }, { 152, 62 } };
	public static final int[] CLASS_POS = { 77, 44 };
	/**
	 * This is the container index of the class-gear slot, which is added last, after the 45 slots
	 * before it.
	 */
	public static final int CLASS_INDEX = 45;

	private static final EntityEquipmentSlot[] ARMOR = { EntityEquipmentSlot.HEAD, EntityEquipmentSlot.CHEST,
			EntityEquipmentSlot.LEGS, EntityEquipmentSlot.FEET };

	private final EntityPlayer player;

	public ContainerAccessories(InventoryPlayer inv, EntityPlayer player) {
		this.player = player;

		IItemHandler handler = Accessories.of(player);
		if (handler == null) {
			// With no handler, a new Accessories.Inv is used, so the slot count and indices stay
			// the same.
			handler = new Accessories.Inv();
		}

		// Accessories: indices 0-3
		for (int i = 0; i < 4; ++i) {
			func_75146_a(new SlotItemHandler(handler, i, ACC_POS[i][0], ACC_POS[i][1]));
		}

		// Armor: indices 4-7
		for (int k = 0; k < 4; ++k) {
			final EntityEquipmentSlot es = ARMOR[k];
			// Player inventory indices 36 to 39 run from feet to head, so k=0 (HEAD) maps to 39
			// and k=3 (FEET) maps to 36.
			func_75146_a(new Slot(inv, 36 + (3 - k), 8, 8 + k * 18) {
				@Override
				public int func_75219_a() {
					// Each armor slot holds at most one item.
					return 1;
				}

				@Override
				public boolean func_75214_a(ItemStack s) {
					return s.func_77973_b().isValidArmor(s, es, player);
				}

				@Nullable
				@SideOnly(Side.CLIENT)
				public String func_178171_c() {
					return ItemArmor.field_94603_a[es.func_188454_b()];
				}
			});
		}
		// Offhand: index 8
		func_75146_a(new Slot(inv, 40, 77, 62) {
			@Nullable
			@SideOnly(Side.CLIENT)
			public String func_178171_c() {
				return "minecraft:items/empty_armor_slot_shield";
			}
		});
		// Main inventory: indices 9-35
		for (int r = 0; r < 3; ++r) {
			for (int c = 0; c < 9; ++c) {
				func_75146_a(new Slot(inv, 9 + r * 9 + c, 8 + c * 18, 84 + r * 18));
			}
		}
		// Hotbar: indices 36-44
		for (int c = 0; c < 9; ++c) {
			func_75146_a(new Slot(inv, c, 8 + c * 18, 142));
		}
		// Class gear: index 45
		func_75146_a(new SlotItemHandler(handler, 4, CLASS_POS[0], CLASS_POS[1]));
	}

	@Override
	public boolean func_75145_c(EntityPlayer p) {
		return true;
	}

	@Override
	public ItemStack func_82846_b(EntityPlayer p, int index) {
		Slot slot = (Slot) field_75151_b.get(index);
		if (slot == null || !slot.func_75216_d())
			return ItemStack.field_190927_a;
		ItemStack s = slot.func_75211_c();
		ItemStack copy = s.func_77946_l();

		// Only stacks in the main inventory or hotbar (9 to 44) are routed by type.
		if (index >= 9 && index != CLASS_INDEX) {
			boolean moved = false;
			if (s.func_77973_b() instanceof ItemClassGear) {
				moved = func_75135_a(s, CLASS_INDEX, CLASS_INDEX + 1, false);
			} else if (s.func_77973_b() instanceof ItemAccessory) {
				moved = func_75135_a(s, 0, 4, false);
			}
			if (!moved) {
				EntityEquipmentSlot es = EntityLiving.func_184640_d(s);
				if (es.func_188453_a() == EntityEquipmentSlot.Type.ARMOR) {
					// An armor slot index runs from FEET=0 to HEAD=3, so FEET gives t=7 and HEAD
					// gives t=4, matching the HEAD-to-FEET order of slots 4 to 7.
					int t = 4 + (3 - es.func_188454_b());
					if (!((Slot) field_75151_b.get(t)).func_75216_d()) {
						moved = func_75135_a(s, t, t + 1, false);
					}
				}
			}
			if (!moved) {
				// Anything left over moves between the main inventory (9 to 35) and the hotbar (36
				// to 44).
				if (index < 36)
					moved = func_75135_a(s, 36, 45, false);
				else
					moved = func_75135_a(s, 9, 36, false);
			}
			if (!moved)
				return ItemStack.field_190927_a;
		} else {
			// Stacks from the equipment and class slots fill 9 to 44 starting from the end, so the
			// hotbar fills first.
			if (!func_75135_a(s, 9, 45, true))
				return ItemStack.field_190927_a;
		}
		// An emptied source slot is cleared. Otherwise it is told its contents changed.
		if (s.func_190926_b()) {
			slot.func_75215_d(ItemStack.field_190927_a);
		} else {
			slot.func_75218_e();
		}
		return copy;
	}
}
