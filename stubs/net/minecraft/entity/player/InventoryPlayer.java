// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.player;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.NonNullList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentTranslation;

/** 36 main slots (0-8 the hotbar), 4 armor slots (feet..head), 1 off-hand slot, plus the stack held by the mouse. */
public class InventoryPlayer implements IInventory {
    public final NonNullList<ItemStack> field_70462_a = NonNullList.func_191197_a(36, ItemStack.field_190927_a); // mainInventory
    public final NonNullList<ItemStack> field_70460_b = NonNullList.func_191197_a(4, ItemStack.field_190927_a);  // armorInventory
    public final NonNullList<ItemStack> field_184439_c = NonNullList.func_191197_a(1, ItemStack.field_190927_a); // offHandInventory
    private final List<NonNullList<ItemStack>> allInventories = Arrays.asList(field_70462_a, field_70460_b, field_184439_c);
    public int field_70461_c;                          // currentItem
    public EntityPlayer field_70458_d;                 // player
    private ItemStack itemStack = ItemStack.field_190927_a;
    public boolean field_70459_e;                      // inventoryChanged

    public InventoryPlayer(EntityPlayer playerIn) { this.field_70458_d = playerIn; }

    public ItemStack func_70448_g() { return func_184435_e(field_70461_c) ? field_70462_a.get(field_70461_c) : ItemStack.field_190927_a; } // getCurrentItem
    public static int func_70451_h() { return 9; }                      // getHotbarSize
    public static boolean func_184435_e(int index) { return index >= 0 && index < 9; } // isHotbar

    private static boolean stackEqualExact(ItemStack a, ItemStack b) {
        return a.func_77973_b() == b.func_77973_b() && (!a.func_77981_g() || a.func_77960_j() == b.func_77960_j()) && ItemStack.func_77970_a(a, b);
    }

    private boolean canMergeStacks(ItemStack a, ItemStack b) {
        return !a.func_190926_b() && stackEqualExact(a, b) && a.func_77985_e() && a.func_190916_E() < a.func_77976_d() && a.func_190916_E() < func_70297_j_();
    }

    public int func_70447_i() {                                         // getFirstEmptyStack
        for (int i = 0; i < field_70462_a.size(); ++i) if (field_70462_a.get(i).func_190926_b()) return i;
        return -1;
    }

    public int func_184429_b(ItemStack stack) {                         // getSlotFor
        for (int i = 0; i < field_70462_a.size(); ++i) if (!field_70462_a.get(i).func_190926_b() && stackEqualExact(stack, field_70462_a.get(i))) return i;
        return -1;
    }

    /** Removes up to maxCount matching items (item null = any, meta -1 = any, tag null = any); returns how many. */
    public int func_174925_a(@Nullable Item itemIn, int metadataIn, int removeCount, @Nullable NBTTagCompound itemNBT) { // clearMatchingItems
        int removed = 0;
        for (NonNullList<ItemStack> list : allInventories) {
            for (int j = 0; j < list.size(); ++j) {
                ItemStack s = list.get(j);
                if (s.func_190926_b() || itemIn != null && s.func_77973_b() != itemIn || metadataIn > -1 && s.func_77960_j() != metadataIn) continue;
                // The given tag must equal the stack's whole tag here. The real method matches it
                // only partly, through NBTUtil.areNBTEquals, so stacks whose tags hold extra keys
                // are cleared there but skipped here, and the same goes for the mouse stack below.
                if (itemNBT != null && !itemNBT.equals(s.func_77978_p())) continue;
                int k = removeCount <= 0 ? s.func_190916_E() : Math.min(removeCount - removed, s.func_190916_E());
                removed += k;
                if (removeCount != 0) {
                    s.func_190918_g(k);
                    if (s.func_190926_b()) list.set(j, ItemStack.field_190927_a);
                    if (removeCount > 0 && removed >= removeCount) return removed;
                }
            }
        }
        if (!itemStack.func_190926_b() && (itemIn == null || itemStack.func_77973_b() == itemIn) && (metadataIn <= -1 || itemStack.func_77960_j() == metadataIn)
                && (itemNBT == null || itemNBT.equals(itemStack.func_77978_p()))) {
            int k = removeCount <= 0 ? itemStack.func_190916_E() : Math.min(removeCount - removed, itemStack.func_190916_E());
            removed += k;
            if (removeCount != 0) {
                itemStack.func_190918_g(k);
                if (itemStack.func_190926_b()) itemStack = ItemStack.field_190927_a;
            }
        }
        return removed;
    }

    private int storePartialItemStack(ItemStack stack) {
        int i = func_70432_d(stack);
        if (i == -1) i = func_70447_i();
        return i == -1 ? stack.func_190916_E() : addResource(i, stack);
    }

    private int addResource(int slot, ItemStack stack) {
        int count = stack.func_190916_E();
        ItemStack s = func_70301_a(slot);
        if (s.func_190926_b()) {
            s = stack.func_77946_l();
            s.func_190920_e(0);
            func_70299_a(slot, s);
        }
        int room = Math.min(count, s.func_77976_d() - s.func_190916_E());
        room = Math.min(room, func_70297_j_() - s.func_190916_E());
        if (room == 0) return count;
        count -= room;
        // The real method also sets the grown stack's pickup animation counter; nothing does so
        // here.
        s.func_190917_f(room);
        return count;
    }

    public int func_70432_d(ItemStack stack) {                          // storeItemStack
        if (canMergeStacks(func_70301_a(field_70461_c), stack)) return field_70461_c;
        if (canMergeStacks(func_70301_a(40), stack)) return 40;
        for (int i = 0; i < field_70462_a.size(); ++i) if (canMergeStacks(field_70462_a.get(i), stack)) return i;
        return -1;
    }

    /** Ticks every carried stack (Item.onUpdate), and the worn armor (Item.onArmorTick). */
    public void func_70429_k() {                                        // decrementAnimations
        // The real method runs the item update over all three lists, armor included, and passes
        // each stack's index within its own list. Here armor gets only onArmorTick, and the
        // off-hand is given index 40.
        for (int i = 0; i < field_70462_a.size(); ++i) {
            ItemStack s = field_70462_a.get(i);
            if (!s.func_190926_b()) s.func_77973_b().func_77663_a(s, field_70458_d.field_70170_p, field_70458_d, i, field_70461_c == i);
        }
        for (ItemStack s : field_70460_b) if (!s.func_190926_b()) s.func_77973_b().onArmorTick(field_70458_d.field_70170_p, field_70458_d, s);
        for (ItemStack s : field_184439_c) if (!s.func_190926_b()) s.func_77973_b().func_77663_a(s, field_70458_d.field_70170_p, field_70458_d, 40, false);
    }

    public boolean func_70441_a(ItemStack itemStackIn) { return func_191971_c(-1, itemStackIn); } // addItemStackToInventory

    public boolean func_191971_c(int slot, ItemStack stack) {           // add
        // Exceptions propagate unchanged here, while the real method wraps them in a crash report.
        if (stack.func_190926_b()) return false;
        if (stack.func_77951_h()) {
            if (slot == -1) slot = func_70447_i();
            if (slot >= 0) {
                field_70462_a.set(slot, stack.func_77946_l());
                stack.func_190920_e(0);
                return true;
            }
            if (field_70458_d.field_71075_bZ.field_75098_d) {
                stack.func_190920_e(0);
                return true;
            }
            return false;
        }
        int i;
        do {
            i = stack.func_190916_E();
            if (slot == -1) stack.func_190920_e(storePartialItemStack(stack));
            else stack.func_190920_e(addResource(slot, stack));
        } while (!stack.func_190926_b() && stack.func_190916_E() < i);
        if (stack.func_190916_E() == i && field_70458_d.field_71075_bZ.field_75098_d) {
            stack.func_190920_e(0);
            return true;
        }
        return stack.func_190916_E() < i;
    }

    public void func_191975_a(net.minecraft.world.World worldIn, ItemStack stack) { // placeItemBackInInventory
        if (worldIn.field_72995_K) return;
        while (!stack.func_190926_b()) {
            int i = func_70432_d(stack);
            if (i == -1) i = func_70447_i();
            if (i == -1) {
                field_70458_d.func_71019_a(stack, false);
                break;
            }
            int j = stack.func_77976_d() - func_70301_a(i).func_190916_E();
            // When this add succeeds, the real method also sends the player's client a slot update
            // for slot i; here only the inventory changes.
            func_191971_c(i, stack.func_77979_a(j));
        }
    }

    private NonNullList<ItemStack> listFor(int index) {
        for (NonNullList<ItemStack> l : allInventories) {
            if (index < l.size()) return l;
            index -= l.size();
        }
        return null;
    }

    private int localIndex(int index) {
        for (NonNullList<ItemStack> l : allInventories) {
            if (index < l.size()) return index;
            index -= l.size();
        }
        return index;
    }

    public ItemStack func_70298_a(int index, int count) {              // decrStackSize
        NonNullList<ItemStack> l = listFor(index);
        int i = localIndex(index);
        // A count of zero or less still reaches the split here, while the real method returns the
        // empty stack for it.
        return l != null && !l.get(i).func_190926_b() ? l.get(i).func_77979_a(count) : ItemStack.field_190927_a;
    }

    public void func_184437_d(ItemStack stack) {                        // deleteStack
        for (NonNullList<ItemStack> l : allInventories) {
            for (int i = 0; i < l.size(); ++i) {
                // Stops at the first match over all lists, while the real method clears the first
                // match in each list.
                if (l.get(i) == stack) {
                    l.set(i, ItemStack.field_190927_a);
                    return;
                }
            }
        }
    }

    public ItemStack func_70304_b(int index) {                         // removeStackFromSlot
        NonNullList<ItemStack> l = listFor(index);
        int i = localIndex(index);
        if (l != null && !l.get(i).func_190926_b()) {
            ItemStack s = l.get(i);
            l.set(i, ItemStack.field_190927_a);
            return s;
        }
        return ItemStack.field_190927_a;
    }

    public void func_70299_a(int index, ItemStack stack) {              // setInventorySlotContents
        NonNullList<ItemStack> l = listFor(index);
        if (l != null) l.set(localIndex(index), stack);
    }

    public float func_184438_a(net.minecraft.block.state.IBlockState state) { // getDestroySpeed
        ItemStack s = func_70448_g();
        return s.func_190926_b() ? 1.0F : s.func_150997_a(state);
    }

    public NBTTagList func_70442_a(NBTTagList nbtTagListIn) {          // writeToNBT
        for (int i = 0; i < field_70462_a.size(); ++i) addSlot(nbtTagListIn, i, field_70462_a.get(i));
        for (int j = 0; j < field_70460_b.size(); ++j) addSlot(nbtTagListIn, j + 100, field_70460_b.get(j));
        for (int k = 0; k < field_184439_c.size(); ++k) addSlot(nbtTagListIn, k + 150, field_184439_c.get(k));
        return nbtTagListIn;
    }

    private static void addSlot(NBTTagList list, int slot, ItemStack s) {
        if (s.func_190926_b()) return;
        NBTTagCompound c = new NBTTagCompound();
        c.func_74774_a("Slot", (byte) slot);
        s.func_77955_b(c);
        list.func_74742_a(c);
    }

    public void func_70443_b(NBTTagList nbtTagListIn) {                 // readFromNBT
        field_70462_a.clear();
        field_70460_b.clear();
        field_184439_c.clear();
        for (int i = 0; i < nbtTagListIn.func_74745_c(); ++i) {
            NBTTagCompound c = nbtTagListIn.func_150305_b(i);
            int j = c.func_74771_c("Slot") & 255;
            ItemStack s = new ItemStack(c);
            if (s.func_190926_b()) continue;
            if (j < field_70462_a.size()) field_70462_a.set(j, s);
            else if (j >= 100 && j < field_70460_b.size() + 100) field_70460_b.set(j - 100, s);
            else if (j >= 150 && j < field_184439_c.size() + 150) field_184439_c.set(j - 150, s);
        }
    }

    public int func_70302_i_() { return field_70462_a.size() + field_70460_b.size() + field_184439_c.size(); }

    public boolean func_191420_l() {
        for (ItemStack s : field_70462_a) if (!s.func_190926_b()) return false;
        for (ItemStack s : field_70460_b) if (!s.func_190926_b()) return false;
        for (ItemStack s : field_184439_c) if (!s.func_190926_b()) return false;
        return true;
    }

    public ItemStack func_70301_a(int index) {
        NonNullList<ItemStack> l = listFor(index);
        return l == null ? ItemStack.field_190927_a : l.get(localIndex(index));
    }

    public String func_70005_c_() { return "container.inventory"; }
    public boolean func_145818_k_() { return false; }
    public ITextComponent func_145748_c_() { return new TextComponentTranslation(func_70005_c_()); }
    public int func_70297_j_() { return 64; }

    public ItemStack func_70440_f(int slotIn) { return field_70460_b.get(slotIn); } // armorItemInSlot

    /** Wears the armor pieces down by a quarter of the damage (at least 1). */
    public void func_70449_g(float damage) {                            // damageArmor
        damage = damage / 4.0F;
        if (damage < 1.0F) damage = 1.0F;
        for (int i = 0; i < field_70460_b.size(); ++i) {
            ItemStack s = field_70460_b.get(i);
            if (s.func_77973_b() instanceof ItemArmor) s.func_77972_a((int) damage, field_70458_d);
        }
    }

    public void func_70436_m() {                                        // dropAllItems
        for (List<ItemStack> l : allInventories) {
            for (int i = 0; i < l.size(); ++i) {
                ItemStack s = l.get(i);
                if (!s.func_190926_b()) {
                    field_70458_d.func_146097_a(s, true, false);
                    l.set(i, ItemStack.field_190927_a);
                }
            }
        }
    }

    public void func_70296_d() { field_70459_e = true; }
    public void func_70437_b(ItemStack itemStackIn) { itemStack = itemStackIn; } // setItemStack
    public ItemStack func_70445_o() { return itemStack; }                // getItemStack

    public boolean func_70300_a(EntityPlayer player) {
        return !field_70458_d.field_70128_L && player.func_70068_e(field_70458_d) <= 64.0D;
    }

    public boolean func_70431_c(ItemStack itemStackIn) {                // hasItemStack
        // Matches by the exact rule (tags, and metadata only for items with subtypes). The real
        // method uses ItemStack.isItemEqual, which compares item and damage and ignores tags.
        for (List<ItemStack> l : allInventories) for (ItemStack s : l) if (!s.func_190926_b() && stackEqualExact(s, itemStackIn)) return true;
        return false;
    }

    public void func_174889_b(EntityPlayer player) {}
    public void func_174886_c(EntityPlayer player) {}
    public boolean func_94041_b(int index, ItemStack stack) { return true; }

    public void func_70455_b(InventoryPlayer playerInventory) {         // copyInventory
        for (int i = 0; i < func_70302_i_(); ++i) func_70299_a(i, playerInventory.func_70301_a(i));
        field_70461_c = playerInventory.field_70461_c;
    }

    public int func_174887_a_(int id) { return 0; }
    public void func_174885_b(int id, int value) {}
    public int func_174890_g() { return 0; }

    public void func_174888_l() {                                       // clear
        for (List<ItemStack> l : allInventories) l.clear();
    }
}
