// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextComponentTranslation;

import java.util.ArrayList;
import java.util.List;

public class InventoryBasic implements IInventory {
    private String field_70483_a;
    private final int field_70481_b;
    private final NonNullList<ItemStack> field_70482_c;
    private List<IInventoryChangedListener> field_70480_d;
    private boolean field_94051_e;

    public InventoryBasic(String title, boolean customName, int slotCount) {
        this.field_70483_a = title;
        this.field_94051_e = customName;
        this.field_70481_b = slotCount;
        this.field_70482_c = NonNullList.func_191197_a(slotCount, ItemStack.field_190927_a);
    }
    public InventoryBasic(ITextComponent title, int slotCount) { this(title.func_150260_c(), true, slotCount); }

    public void func_110134_a(IInventoryChangedListener listener) {
        if (field_70480_d == null) field_70480_d = new ArrayList<>();
        field_70480_d.add(listener);
    }
    /**
     * Vanilla removes the listener without a null check, so it throws a NullPointerException when
     * no listener was ever added; this stub returns quietly instead.
     */
    public void func_110132_b(IInventoryChangedListener listener) { if (field_70480_d != null) field_70480_d.remove(listener); }

    public ItemStack func_70301_a(int index) { return index >= 0 && index < field_70482_c.size() ? field_70482_c.get(index) : ItemStack.field_190927_a; }
    public ItemStack func_70298_a(int index, int count) {
        ItemStack s = ItemStackHelper.func_188382_a(field_70482_c, index, count);
        if (!s.func_190926_b()) func_70296_d();
        return s;
    }
    /** Adds as much of the stack as fits; returns what is left over. */
    public ItemStack func_174894_a(ItemStack stack) {
        ItemStack rest = stack.func_77946_l();
        for (int i = 0; i < field_70481_b; ++i) {
            ItemStack s = func_70301_a(i);
            if (s.func_190926_b()) {
                func_70299_a(i, rest);
                return ItemStack.field_190927_a;
            }
            if (ItemStack.func_179545_c(s, rest) && ItemStack.func_77970_a(s, rest)) {
                int max = Math.min(func_70297_j_(), s.func_77976_d());
                int n = Math.min(rest.func_190916_E(), max - s.func_190916_E());
                if (n > 0) {
                    s.func_190917_f(n);
                    rest.func_190918_g(n);
                    if (rest.func_190926_b()) {
                        func_70296_d();
                        return ItemStack.field_190927_a;
                    }
                }
            }
        }
        if (rest.func_190916_E() != stack.func_190916_E()) func_70296_d();
        return rest;
    }
    public ItemStack func_70304_b(int index) {
        ItemStack s = field_70482_c.get(index);
        if (s.func_190926_b()) return ItemStack.field_190927_a;
        field_70482_c.set(index, ItemStack.field_190927_a);
        return s;
    }
    public void func_70299_a(int index, ItemStack stack) {
        field_70482_c.set(index, stack);
        if (!stack.func_190926_b() && stack.func_190916_E() > func_70297_j_()) stack.func_190920_e(func_70297_j_());
        func_70296_d();
    }
    public int func_70302_i_() { return field_70481_b; }
    public boolean func_191420_l() {
        for (ItemStack s : field_70482_c) if (!s.func_190926_b()) return false;
        return true;
    }
    public String func_70005_c_() { return field_70483_a; }
    public boolean func_145818_k_() { return field_94051_e; }
    public void func_110133_a(String title) { field_94051_e = true; field_70483_a = title; }
    public ITextComponent func_145748_c_() { return func_145818_k_() ? new TextComponentString(func_70005_c_()) : new TextComponentTranslation(func_70005_c_()); }
    public int func_70297_j_() { return 64; }
    public void func_70296_d() {
        if (field_70480_d != null) for (IInventoryChangedListener l : new ArrayList<>(field_70480_d)) l.func_76316_a(this);
    }
    public boolean func_70300_a(EntityPlayer player) { return true; }
    public void func_174889_b(EntityPlayer player) {}
    public void func_174886_c(EntityPlayer player) {}
    public boolean func_94041_b(int index, ItemStack stack) { return true; }
    public int func_174887_a_(int id) { return 0; }
    public void func_174885_b(int id, int value) {}
    public int func_174890_g() { return 0; }
    public void func_174888_l() { field_70482_c.clear(); }
}
