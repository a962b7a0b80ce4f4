// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.inventory;

import net.minecraft.entity.IMerchant;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/** The trade screen: payment slots 0 and 1, result slot 2, then the player's inventory (3..29) and hotbar (30..38). */
public class ContainerMerchant extends Container {
    private final IMerchant field_75178_e;
    private final InventoryMerchant field_75176_f;
    private final World field_75177_g;

    public ContainerMerchant(InventoryPlayer playerInventory, IMerchant merchant, World world) {
        this.field_75178_e = merchant;
        this.field_75177_g = world;
        this.field_75176_f = new InventoryMerchant(playerInventory.field_70458_d, merchant);
        func_75146_a(new Slot(field_75176_f, 0, 36, 53));
        func_75146_a(new Slot(field_75176_f, 1, 62, 53));
        func_75146_a(new SlotMerchantResult(playerInventory.field_70458_d, merchant, field_75176_f, 2, 120, 53));
        for (int i = 0; i < 3; ++i)
            for (int j = 0; j < 9; ++j) func_75146_a(new Slot(playerInventory, j + i * 9 + 9, 8 + j * 18, 84 + i * 18));
        for (int k = 0; k < 9; ++k) func_75146_a(new Slot(playerInventory, k, 8 + k * 18, 142));
    }

    public InventoryMerchant func_75174_d() { return field_75176_f; } // getMerchantInventory

    @Override
    public void func_75130_a(IInventory inventory) {
        field_75176_f.func_70470_g();
        super.func_75130_a(inventory);
    }

    public void func_75175_c(int index) { field_75176_f.func_70471_c(index); } // setCurrentRecipeIndex

    @Override
    public boolean func_75145_c(EntityPlayer player) { return field_75178_e.func_70931_l_() == player; }

    @Override
    public ItemStack func_82846_b(EntityPlayer player, int index) {
        ItemStack copy = ItemStack.field_190927_a;
        Slot slot = field_75151_b.get(index);
        if (slot != null && slot.func_75216_d()) {
            ItemStack s = slot.func_75211_c();
            copy = s.func_77946_l();
            if (index == 2) {
                if (!func_75135_a(s, 3, 39, true)) return ItemStack.field_190927_a;
                slot.func_75220_a(s, copy);
            } else if (index != 0 && index != 1) {
                if (index >= 3 && index < 30) {
                    if (!func_75135_a(s, 30, 39, false)) return ItemStack.field_190927_a;
                } else if (index >= 30 && index < 39 && !func_75135_a(s, 3, 30, false)) {
                    return ItemStack.field_190927_a;
                }
            } else if (!func_75135_a(s, 3, 39, false)) {
                return ItemStack.field_190927_a;
            }
            if (s.func_190926_b()) slot.func_75215_d(ItemStack.field_190927_a);
            else slot.func_75218_e();
            if (s.func_190916_E() == copy.func_190916_E()) return ItemStack.field_190927_a;
            slot.func_190901_a(player, s);
        }
        return copy;
    }

    @Override
    public void func_75134_a(EntityPlayer player) {
        super.func_75134_a(player);
        field_75178_e.func_70932_a_(null);
        if (!field_75177_g.field_72995_K) {
            ItemStack s = field_75176_f.func_70304_b(0);
            if (!s.func_190926_b()) player.func_71019_a(s, false);
            s = field_75176_f.func_70304_b(1);
            if (!s.func_190926_b()) player.func_71019_a(s, false);
        }
    }
}
