// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.inventory;

import javax.annotation.Nullable;

import net.minecraft.entity.IMerchant;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.village.MerchantRecipeList;

/** The trade screen's two payment slots and the result slot; the result follows the merchant's trade the payment fits. */
public class InventoryMerchant implements IInventory {
    private final IMerchant field_70476_a;
    private final NonNullList<ItemStack> field_70474_b = NonNullList.func_191197_a(3, ItemStack.field_190927_a);
    private final EntityPlayer field_70475_c;
    private MerchantRecipe field_70472_d;
    private int field_70473_e;

    public InventoryMerchant(EntityPlayer player, IMerchant merchant) {
        this.field_70475_c = player;
        this.field_70476_a = merchant;
    }

    public int func_70302_i_() { return field_70474_b.size(); }
    public boolean func_191420_l() {
        for (ItemStack s : field_70474_b) if (!s.func_190926_b()) return false;
        return true;
    }
    public ItemStack func_70301_a(int index) { return field_70474_b.get(index); }

    public ItemStack func_70298_a(int index, int count) {
        ItemStack s = field_70474_b.get(index);
        if (index == 2 && !s.func_190926_b()) return ItemStackHelper.func_188382_a(field_70474_b, index, s.func_190916_E());
        ItemStack taken = ItemStackHelper.func_188382_a(field_70474_b, index, count);
        if (!taken.func_190926_b() && (index == 0 || index == 1)) func_70470_g();
        return taken;
    }

    public ItemStack func_70304_b(int index) { return ItemStackHelper.func_188383_a(field_70474_b, index); }

    public void func_70299_a(int index, ItemStack stack) {
        field_70474_b.set(index, stack);
        if (!stack.func_190926_b() && stack.func_190916_E() > func_70297_j_()) stack.func_190920_e(func_70297_j_());
        if (index == 0 || index == 1) func_70470_g();
    }

    public int func_70297_j_() { return 64; }
    public void func_70296_d() { func_70470_g(); }
    public boolean func_70300_a(EntityPlayer player) { return field_70476_a.func_70931_l_() == player; }
    public void func_174889_b(EntityPlayer player) {}
    public void func_174886_c(EntityPlayer player) {}
    public boolean func_94041_b(int index, ItemStack stack) { return true; }
    public int func_174887_a_(int id) { return 0; }
    public void func_174885_b(int id, int value) {}
    public int func_174890_g() { return 0; }
    public void func_174888_l() { field_70474_b.clear(); }
    public String func_70005_c_() { return "mob.villager"; }
    public boolean func_145818_k_() { return false; }
    public ITextComponent func_145748_c_() { return new TextComponentTranslation(func_70005_c_()); }

    /** resetRecipeAndSlots: finds the trade the payment fits and shows what it sells in the result slot. */
    public void func_70470_g() {
        field_70472_d = null;
        ItemStack a = field_70474_b.get(0), b = field_70474_b.get(1);
        if (a.func_190926_b()) { a = b; b = ItemStack.field_190927_a; }
        if (a.func_190926_b()) {
            func_70299_a(2, ItemStack.field_190927_a);
            // Returns here without calling the merchant's func_110297_a_ when both payment slots
            // are empty. Vanilla's resetRecipeAndSlots still makes that call with the emptied
            // result slot, so in this stub the merchant is not told the result went empty.
            return;
        }
        MerchantRecipeList list = field_70476_a.func_70934_b(field_70475_c);
        if (list != null) {
            MerchantRecipe r = list.func_180494_a(a, b, field_70473_e);
            if ((r == null || r.func_82784_g()) && !b.func_190926_b()) r = list.func_180494_a(b, a, field_70473_e);
            if (r != null && !r.func_82784_g()) {
                field_70472_d = r;
                func_70299_a(2, r.func_77397_d().func_77946_l());
            } else {
                func_70299_a(2, ItemStack.field_190927_a);
            }
        }
        field_70476_a.func_110297_a_(func_70301_a(2));
    }

    @Nullable public MerchantRecipe func_70468_h() { return field_70472_d; } // getCurrentRecipe

    public void func_70471_c(int index) {                                  // setCurrentRecipeIndex
        field_70473_e = index;
        func_70470_g();
    }
}
