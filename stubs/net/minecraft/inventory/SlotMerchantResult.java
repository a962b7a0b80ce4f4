// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.inventory;

import net.minecraft.entity.IMerchant;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.village.MerchantRecipe;

/** The trade's result: taking it pays the price out of the payment slots and tells the merchant the trade was used. */
public class SlotMerchantResult extends Slot {
    private final InventoryMerchant field_75234_h;
    private final EntityPlayer field_75232_b;
    private final IMerchant field_75233_a;

    public SlotMerchantResult(EntityPlayer player, IMerchant merchant, InventoryMerchant merchantInventory, int index, int x, int y) {
        super(merchantInventory, index, x, y);
        this.field_75232_b = player;
        this.field_75233_a = merchant;
        this.field_75234_h = merchantInventory;
    }

    @Override public boolean func_75214_a(ItemStack stack) { return false; }

    @Override
    public ItemStack func_190901_a(EntityPlayer player, ItemStack stack) {
        MerchantRecipe r = field_75234_h.func_70468_h();
        if (r != null) {
            ItemStack a = field_75234_h.func_70301_a(0), b = field_75234_h.func_70301_a(1);
            if (func_75230_a(r, a, b) || func_75230_a(r, b, a)) {
                field_75233_a.func_70933_a(r);
                field_75234_h.func_70299_a(0, a);
                field_75234_h.func_70299_a(1, b);
            }
        }
        return stack;
    }

    /** doTrade: takes the price out of the two stacks if they pay it. */
    private boolean func_75230_a(MerchantRecipe r, ItemStack a, ItemStack b) {
        ItemStack buy1 = r.func_77394_a(), buy2 = r.func_77396_b();
        if (a.func_77973_b() == buy1.func_77973_b() && a.func_190916_E() >= buy1.func_190916_E()) {
            if (!buy2.func_190926_b() && !b.func_190926_b() && buy2.func_77973_b() == b.func_77973_b() && b.func_190916_E() >= buy2.func_190916_E()) {
                a.func_190918_g(buy1.func_190916_E());
                b.func_190918_g(buy2.func_190916_E());
                return true;
            }
            if (buy2.func_190926_b() && b.func_190926_b()) {
                a.func_190918_g(buy1.func_190916_E());
                return true;
            }
        }
        return false;
    }
}
