// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.inventory;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;

import javax.annotation.Nullable;

/** The player's own container: 2x2 crafting + result, 4 armor slots, 36 inventory slots and the offhand. */
public class ContainerPlayer extends Container {
    private static final EntityEquipmentSlot[] field_185003_h = {EntityEquipmentSlot.HEAD, EntityEquipmentSlot.CHEST, EntityEquipmentSlot.LEGS, EntityEquipmentSlot.FEET};
    public InventoryCrafting field_75181_e = new InventoryCrafting(this, 2, 2);
    public InventoryCraftResult field_75179_f = new InventoryCraftResult();
    public boolean field_75180_g;
    private final EntityPlayer field_82862_h;

    public ContainerPlayer(InventoryPlayer playerInventory, boolean localWorld, EntityPlayer player) {
        this.field_75180_g = localWorld;
        this.field_82862_h = player;
        func_75146_a(new SlotCrafting(player, field_75181_e, field_75179_f, 0, 154, 28));
        for (int i = 0; i < 2; ++i)
            for (int j = 0; j < 2; ++j)
                func_75146_a(new Slot(field_75181_e, j + i * 2, 98 + j * 18, 18 + i * 18));
        for (int k = 0; k < 4; ++k) {
            final EntityEquipmentSlot slot = field_185003_h[k];
            func_75146_a(new Slot(playerInventory, 36 + (3 - k), 8, 8 + k * 18) {
                @Override public int func_75219_a() { return 1; }
                @Override public boolean func_75214_a(ItemStack stack) { return stack.func_77973_b().isValidArmor(stack, slot, field_82862_h); }
                @Override public boolean func_82869_a(EntityPlayer p) {
                    ItemStack s = func_75211_c();
                    return (s.func_190926_b() || p.func_184812_l_() || !net.minecraft.enchantment.EnchantmentHelper.func_190938_b(s)) && super.func_82869_a(p);
                }
                @Override @Nullable public String func_178171_c() { return net.minecraft.item.ItemArmor.field_94603_a[slot.func_188454_b()]; }
            });
        }
        for (int l = 0; l < 3; ++l)
            for (int j1 = 0; j1 < 9; ++j1)
                func_75146_a(new Slot(playerInventory, j1 + (l + 1) * 9, 8 + j1 * 18, 84 + l * 18));
        for (int i1 = 0; i1 < 9; ++i1)
            func_75146_a(new Slot(playerInventory, i1, 8 + i1 * 18, 142));
        func_75146_a(new Slot(playerInventory, 40, 77, 62) {
            @Override @Nullable public String func_178171_c() { return "minecraft:items/empty_armor_slot_shield"; }
        });
    }

    public void func_75130_a(IInventory inventory) { func_192389_a(field_82862_h.field_70170_p, field_82862_h, field_75181_e, field_75179_f); }

    public void func_75134_a(EntityPlayer player) {
        super.func_75134_a(player);
        field_75179_f.func_174888_l();
        if (!player.field_70170_p.field_72995_K) func_193327_a(player, player.field_70170_p, field_75181_e);
    }

    public boolean func_75145_c(EntityPlayer player) { return true; }

    public ItemStack func_82846_b(EntityPlayer player, int index) {
        ItemStack copy = ItemStack.field_190927_a;
        Slot slot = field_75151_b.get(index);
        if (slot != null && slot.func_75216_d()) {
            ItemStack s = slot.func_75211_c();
            copy = s.func_77946_l();
            EntityEquipmentSlot armor = EntityLiving.func_184640_d(copy);
            if (index == 0) {
                if (!func_75135_a(s, 9, 45, true)) return ItemStack.field_190927_a;
                slot.func_75220_a(s, copy);
            } else if (index >= 1 && index < 5) {
                if (!func_75135_a(s, 9, 45, false)) return ItemStack.field_190927_a;
            } else if (index >= 5 && index < 9) {
                if (!func_75135_a(s, 9, 45, false)) return ItemStack.field_190927_a;
            } else if (armor.func_188453_a() == EntityEquipmentSlot.Type.ARMOR && !field_75151_b.get(8 - armor.func_188454_b()).func_75216_d()) {
                int i = 8 - armor.func_188454_b();
                if (!func_75135_a(s, i, i + 1, false)) return ItemStack.field_190927_a;
            } else if (armor == EntityEquipmentSlot.OFFHAND && !field_75151_b.get(45).func_75216_d()) {
                if (!func_75135_a(s, 45, 46, false)) return ItemStack.field_190927_a;
            } else if (index >= 9 && index < 36) {
                if (!func_75135_a(s, 36, 45, false)) return ItemStack.field_190927_a;
            } else if (index >= 36 && index < 45) {
                if (!func_75135_a(s, 9, 36, false)) return ItemStack.field_190927_a;
            } else if (!func_75135_a(s, 9, 45, false)) {
                return ItemStack.field_190927_a;
            }
            if (s.func_190926_b()) slot.func_75215_d(ItemStack.field_190927_a);
            else slot.func_75218_e();
            if (s.func_190916_E() == copy.func_190916_E()) return ItemStack.field_190927_a;
            ItemStack taken = slot.func_190901_a(player, s);
            if (index == 0) player.func_71019_a(taken, false);
        }
        return copy;
    }

    public boolean func_94530_a(ItemStack stack, Slot slot) { return slot.field_75224_c != field_75179_f && super.func_94530_a(stack, slot); }
}
