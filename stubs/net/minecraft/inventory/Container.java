// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.inventory;

import com.google.common.collect.Sets;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;

import javax.annotation.Nullable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Slots over inventories; moves stacks between them (clicks, shift-clicks, merging) and tells its listeners of changes. */
public abstract class Container {
    public NonNullList<ItemStack> field_75153_a = NonNullList.func_191196_a();
    public List<Slot> field_75151_b = new ArrayList<>();
    public int field_75152_c;
    private int field_94536_g;
    private int field_94535_f = -1;
    private final Set<Slot> field_94537_h = Sets.newHashSet();
    protected List<IContainerListener> field_75149_d = new ArrayList<>();
    private final Set<EntityPlayer> field_75148_f = Sets.newHashSet();

    protected Slot func_75146_a(Slot slot) {
        slot.field_75222_d = field_75151_b.size();
        field_75151_b.add(slot);
        field_75153_a.add(ItemStack.field_190927_a);
        return slot;
    }

    public void func_75132_a(IContainerListener listener) {
        if (field_75149_d.contains(listener)) throw new IllegalArgumentException("Listener already listening");
        field_75149_d.add(listener);
        listener.func_71110_a(this, func_75138_a());
        func_75142_b();
    }
    public void func_82847_b(IContainerListener listener) { field_75149_d.remove(listener); }

    public NonNullList<ItemStack> func_75138_a() {
        NonNullList<ItemStack> list = NonNullList.func_191196_a();
        for (Slot s : field_75151_b) list.add(s.func_75211_c());
        return list;
    }

    public void func_75142_b() {
        for (int i = 0; i < field_75151_b.size(); ++i) {
            ItemStack now = field_75151_b.get(i).func_75211_c();
            ItemStack before = field_75153_a.get(i);
            if (!ItemStack.func_77989_b(before, now)) {
                boolean client = ItemStack.areItemStacksEqualUsingNBTShareTag(before, now);
                before = now.func_190926_b() ? ItemStack.field_190927_a : now.func_77946_l();
                field_75153_a.set(i, before);
                if (!client) for (IContainerListener l : field_75149_d) l.func_71111_a(this, i, before);
            }
        }
    }

    public boolean func_75140_a(EntityPlayer player, int id) { return false; }

    @Nullable public Slot func_75147_a(IInventory inv, int slotIn) {
        for (Slot s : field_75151_b) if (s.func_75217_a(inv, slotIn)) return s;
        return null;
    }
    public Slot func_75139_a(int slotId) { return field_75151_b.get(slotId); }

    public ItemStack func_82846_b(EntityPlayer player, int index) {
        Slot slot = field_75151_b.get(index);
        return slot != null ? slot.func_75211_c() : ItemStack.field_190927_a;
    }

    /** Vanilla slotClick: pick up / put down, shift-click, hotbar swap, clone, throw, drag and collect. */
    public ItemStack func_184996_a(int slotId, int dragType, ClickType clickType, EntityPlayer player) {
        ItemStack result = ItemStack.field_190927_a;
        InventoryPlayer inv = player.field_71071_by;
        if (clickType == ClickType.QUICK_CRAFT) {
            int prevStage = field_94536_g;
            field_94536_g = dragType & 3;
            if ((prevStage != 1 || field_94536_g != 2) && prevStage != field_94536_g) {
                resetDrag();
            } else if (inv.func_70445_o().func_190926_b()) {
                resetDrag();
            } else if (field_94536_g == 0) {
                field_94535_f = dragType >> 2 & 3;
                // Any drag mode up to 2 starts a drag here. Vanilla's isValidDragMode allows mode
                // 2 (one full stack per slot) only for a player in creative mode, so in this stub
                // a survival player can start that drag too. Mode 3 still resets the drag.
                if (field_94535_f <= 2) {
                    field_94536_g = 1;
                    field_94537_h.clear();
                } else {
                    resetDrag();
                }
            } else if (field_94536_g == 1) {
                Slot slot = field_75151_b.get(slotId);
                ItemStack held = inv.func_70445_o();
                if (slot != null && func_94527_a(slot, held, true) && slot.func_75214_a(held) && (field_94535_f == 2 || held.func_190916_E() > field_94537_h.size()) && func_94531_b(slot))
                    field_94537_h.add(slot);
            } else if (field_94536_g == 2) {
                if (!field_94537_h.isEmpty()) {
                    ItemStack held = inv.func_70445_o().func_77946_l();
                    int left = inv.func_70445_o().func_190916_E();
                    for (Slot slot : field_94537_h) {
                        ItemStack cur = inv.func_70445_o();
                        if (slot != null && func_94527_a(slot, cur, true) && slot.func_75214_a(cur) && (field_94535_f == 2 || cur.func_190916_E() >= field_94537_h.size()) && func_94531_b(slot)) {
                            ItemStack put = held.func_77946_l();
                            int already = slot.func_75216_d() ? slot.func_75211_c().func_190916_E() : 0;
                            func_94525_a(field_94537_h, field_94535_f, put, already);
                            int max = Math.min(put.func_77976_d(), slot.func_178170_b(put));
                            if (put.func_190916_E() > max) put.func_190920_e(max);
                            left -= put.func_190916_E() - already;
                            slot.func_75215_d(put);
                        }
                    }
                    held.func_190920_e(left);
                    inv.func_70437_b(held);
                }
                resetDrag();
            } else {
                resetDrag();
            }
        } else if (field_94536_g != 0) {
            resetDrag();
        } else if ((clickType == ClickType.PICKUP || clickType == ClickType.QUICK_MOVE) && (dragType == 0 || dragType == 1)) {
            if (slotId == -999) {
                if (!inv.func_70445_o().func_190926_b()) {
                    if (dragType == 0) {
                        player.func_71019_a(inv.func_70445_o(), true);
                        inv.func_70437_b(ItemStack.field_190927_a);
                    }
                    if (dragType == 1) player.func_71019_a(inv.func_70445_o().func_77979_a(1), true);
                }
            } else if (clickType == ClickType.QUICK_MOVE) {
                if (slotId < 0) return ItemStack.field_190927_a;
                Slot slot = field_75151_b.get(slotId);
                if (slot == null || !slot.func_82869_a(player)) return ItemStack.field_190927_a;
                for (ItemStack moved = func_82846_b(player, slotId); !moved.func_190926_b() && ItemStack.func_179545_c(slot.func_75211_c(), moved); moved = func_82846_b(player, slotId))
                    result = moved.func_77946_l();
            } else {
                if (slotId < 0) return ItemStack.field_190927_a;
                Slot slot = field_75151_b.get(slotId);
                if (slot != null) {
                    ItemStack inSlot = slot.func_75211_c();
                    ItemStack held = inv.func_70445_o();
                    if (!inSlot.func_190926_b()) result = inSlot.func_77946_l();
                    if (inSlot.func_190926_b()) {
                        if (!held.func_190926_b() && slot.func_75214_a(held)) {
                            int n = dragType == 0 ? held.func_190916_E() : 1;
                            if (n > slot.func_178170_b(held)) n = slot.func_178170_b(held);
                            slot.func_75215_d(held.func_77979_a(n));
                        }
                    } else if (slot.func_82869_a(player)) {
                        if (held.func_190926_b()) {
                            if (inSlot.func_190926_b()) {
                                slot.func_75215_d(ItemStack.field_190927_a);
                                inv.func_70437_b(ItemStack.field_190927_a);
                            } else {
                                int n = dragType == 0 ? inSlot.func_190916_E() : (inSlot.func_190916_E() + 1) / 2;
                                inv.func_70437_b(slot.func_75209_a(n));
                                if (inSlot.func_190926_b()) slot.func_75215_d(ItemStack.field_190927_a);
                                slot.func_190901_a(player, inv.func_70445_o());
                            }
                        } else if (slot.func_75214_a(held)) {
                            if (inSlot.func_77973_b() == held.func_77973_b() && inSlot.func_77960_j() == held.func_77960_j() && ItemStack.func_77970_a(inSlot, held)) {
                                int n = dragType == 0 ? held.func_190916_E() : 1;
                                if (n > slot.func_178170_b(held) - inSlot.func_190916_E()) n = slot.func_178170_b(held) - inSlot.func_190916_E();
                                if (n > held.func_77976_d() - inSlot.func_190916_E()) n = held.func_77976_d() - inSlot.func_190916_E();
                                held.func_190918_g(n);
                                inSlot.func_190917_f(n);
                            } else if (held.func_190916_E() <= slot.func_178170_b(held)) {
                                slot.func_75215_d(held);
                                inv.func_70437_b(inSlot);
                            }
                        } else if (inSlot.func_77973_b() == held.func_77973_b() && held.func_77976_d() > 1 && (!inSlot.func_77981_g() || inSlot.func_77960_j() == held.func_77960_j()) && ItemStack.func_77970_a(inSlot, held) && !inSlot.func_190926_b()) {
                            int n = inSlot.func_190916_E();
                            if (n + held.func_190916_E() <= held.func_77976_d()) {
                                held.func_190917_f(n);
                                inSlot = slot.func_75209_a(n);
                                if (inSlot.func_190926_b()) slot.func_75215_d(ItemStack.field_190927_a);
                                slot.func_190901_a(player, inv.func_70445_o());
                            }
                        }
                    }
                    slot.func_75218_e();
                }
            }
        } else if (clickType == ClickType.SWAP && dragType >= 0 && dragType < 9) {
            Slot slot = field_75151_b.get(slotId);
            ItemStack hotbar = inv.func_70301_a(dragType);
            ItemStack inSlot = slot.func_75211_c();
            if (!hotbar.func_190926_b() || !inSlot.func_190926_b()) {
                if (hotbar.func_190926_b()) {
                    if (slot.func_82869_a(player)) {
                        // Before emptying the slot, vanilla calls func_190900_b with the moved
                        // stack's count; this stub skips that call. So a crafting result taken by
                        // a hotbar swap adds nothing to SlotCrafting's crafted count before
                        // func_190901_a reads it.
                        inv.func_70299_a(dragType, inSlot);
                        slot.func_75215_d(ItemStack.field_190927_a);
                        slot.func_190901_a(player, inSlot);
                    }
                } else if (inSlot.func_190926_b()) {
                    if (slot.func_75214_a(hotbar)) {
                        int max = slot.func_178170_b(hotbar);
                        if (hotbar.func_190916_E() > max) slot.func_75215_d(hotbar.func_77979_a(max));
                        else {
                            slot.func_75215_d(hotbar);
                            inv.func_70299_a(dragType, ItemStack.field_190927_a);
                        }
                    }
                } else if (slot.func_82869_a(player) && slot.func_75214_a(hotbar)) {
                    int max = slot.func_178170_b(hotbar);
                    if (hotbar.func_190916_E() > max) {
                        slot.func_75215_d(hotbar.func_77979_a(max));
                        slot.func_190901_a(player, inSlot);
                        if (!inv.func_70441_a(inSlot)) player.func_71019_a(inSlot, true);
                    } else {
                        slot.func_75215_d(hotbar);
                        inv.func_70299_a(dragType, inSlot);
                        slot.func_190901_a(player, inSlot);
                    }
                }
            }
        } else if (clickType == ClickType.CLONE && player.field_71075_bZ.field_75098_d && inv.func_70445_o().func_190926_b() && slotId >= 0) {
            Slot slot = field_75151_b.get(slotId);
            if (slot != null && slot.func_75216_d()) {
                ItemStack c = slot.func_75211_c().func_77946_l();
                c.func_190920_e(c.func_77976_d());
                inv.func_70437_b(c);
            }
        } else if (clickType == ClickType.THROW && inv.func_70445_o().func_190926_b() && slotId >= 0) {
            Slot slot = field_75151_b.get(slotId);
            if (slot != null && slot.func_75216_d() && slot.func_82869_a(player)) {
                ItemStack dropped = slot.func_75209_a(dragType == 0 ? 1 : slot.func_75211_c().func_190916_E());
                slot.func_190901_a(player, dropped);
                player.func_71019_a(dropped, true);
            }
        } else if (clickType == ClickType.PICKUP_ALL && slotId >= 0) {
            Slot slot = field_75151_b.get(slotId);
            ItemStack held = inv.func_70445_o();
            if (!held.func_190926_b() && (slot == null || !slot.func_75216_d() || !slot.func_82869_a(player))) {
                int start = dragType == 0 ? 0 : field_75151_b.size() - 1;
                int step = dragType == 0 ? 1 : -1;
                for (int pass = 0; pass < 2; ++pass) {
                    for (int k = start; k >= 0 && k < field_75151_b.size() && held.func_190916_E() < held.func_77976_d(); k += step) {
                        Slot s = field_75151_b.get(k);
                        if (s.func_75216_d() && func_94527_a(s, held, true) && s.func_82869_a(player) && func_94530_a(held, s)) {
                            ItemStack st = s.func_75211_c();
                            if (pass != 0 || st.func_190916_E() != st.func_77976_d()) {
                                int n = Math.min(held.func_77976_d() - held.func_190916_E(), st.func_190916_E());
                                ItemStack taken = s.func_75209_a(n);
                                held.func_190917_f(n);
                                if (taken.func_190926_b()) s.func_75215_d(ItemStack.field_190927_a);
                                s.func_190901_a(player, taken);
                            }
                        }
                    }
                }
            }
            func_75142_b();
        }
        return result;
    }

    private void resetDrag() {
        field_94536_g = 0;
        field_94537_h.clear();
    }

    public static boolean func_94527_a(@Nullable Slot slot, ItemStack stack, boolean stackSizeMatters) {
        boolean empty = slot == null || !slot.func_75216_d();
        if (!empty && ItemStack.func_179545_c(stack, slot.func_75211_c()) && ItemStack.func_77970_a(slot.func_75211_c(), stack))
            return slot.func_75211_c().func_190916_E() + (stackSizeMatters ? 0 : stack.func_190916_E()) <= stack.func_77976_d();
        return empty;
    }
    public static void func_94525_a(Set<Slot> dragSlots, int dragMode, ItemStack stack, int slotStackSize) {
        switch (dragMode) {
            case 0: stack.func_190920_e(MathHelper.func_76141_d((float) stack.func_190916_E() / (float) dragSlots.size())); break;
            case 1: stack.func_190920_e(1); break;
            case 2: stack.func_190920_e(stack.func_77973_b().getItemStackLimit(stack)); break;
            default: break;
        }
        stack.func_190917_f(slotStackSize);
    }
    public boolean func_94531_b(Slot slot) { return true; }
    public boolean func_94530_a(ItemStack stack, Slot slot) { return true; }

    public void func_75134_a(EntityPlayer player) {
        InventoryPlayer inv = player.field_71071_by;
        if (!inv.func_70445_o().func_190926_b()) {
            player.func_71019_a(inv.func_70445_o(), false);
            inv.func_70437_b(ItemStack.field_190927_a);
        }
    }

    /** Returns what is left in the inventory to the player (or drops it), as vanilla's clearContainer. */
    protected void func_193327_a(EntityPlayer player, World world, IInventory inventory) {
        if (!player.func_70089_S() || player instanceof EntityPlayerMP && ((EntityPlayerMP) player).func_193105_t()) {
            for (int j = 0; j < inventory.func_70302_i_(); ++j) player.func_71019_a(inventory.func_70304_b(j), false);
        } else {
            for (int i = 0; i < inventory.func_70302_i_(); ++i) player.field_71071_by.func_191975_a(world, inventory.func_70304_b(i));
        }
    }

    public void func_75130_a(IInventory inventory) { func_75142_b(); }
    public void func_75141_a(int slotId, ItemStack stack) { func_75139_a(slotId).func_75215_d(stack); }
    public void func_190896_a(List<ItemStack> stacks) { for (int i = 0; i < stacks.size(); ++i) func_75139_a(i).func_75215_d(stacks.get(i)); }
    public void func_75137_b(int id, int data) {}
    /**
     * Vanilla keeps a separate short transaction counter for this. The stub increments the
     * drag-stage field instead, so each call also changes the drag state that func_184996_a reads
     * for QUICK_CRAFT clicks, and the ids start from whatever value that field holds.
     */
    public short func_75136_a(InventoryPlayer inv) { return (short) ++field_94536_g; }
    public boolean func_75129_b(EntityPlayer player) { return !field_75148_f.contains(player); }
    public void func_75128_a(EntityPlayer player, boolean canCraft) {
        if (canCraft) field_75148_f.remove(player);
        else field_75148_f.add(player);
    }
    public abstract boolean func_75145_c(EntityPlayer player);

    /** Moves the stack into slots [start, end), first merging with equal stacks, as vanilla's mergeItemStack. */
    protected boolean func_75135_a(ItemStack stack, int startIndex, int endIndex, boolean reverseDirection) {
        boolean moved = false;
        int i = reverseDirection ? endIndex - 1 : startIndex;
        if (stack.func_77985_e()) {
            while (!stack.func_190926_b() && (reverseDirection ? i >= startIndex : i < endIndex)) {
                Slot slot = field_75151_b.get(i);
                ItemStack s = slot.func_75211_c();
                if (!s.func_190926_b() && s.func_77973_b() == stack.func_77973_b() && (!stack.func_77981_g() || stack.func_77960_j() == s.func_77960_j()) && ItemStack.func_77970_a(stack, s)) {
                    int total = s.func_190916_E() + stack.func_190916_E();
                    int max = Math.min(slot.func_75219_a(), stack.func_77976_d());
                    if (total <= max) {
                        stack.func_190920_e(0);
                        s.func_190920_e(total);
                        slot.func_75218_e();
                        moved = true;
                    } else if (s.func_190916_E() < max) {
                        stack.func_190918_g(max - s.func_190916_E());
                        s.func_190920_e(max);
                        slot.func_75218_e();
                        moved = true;
                    }
                }
                i += reverseDirection ? -1 : 1;
            }
        }
        if (!stack.func_190926_b()) {
            i = reverseDirection ? endIndex - 1 : startIndex;
            while (reverseDirection ? i >= startIndex : i < endIndex) {
                Slot slot = field_75151_b.get(i);
                ItemStack s = slot.func_75211_c();
                if (s.func_190926_b() && slot.func_75214_a(stack)) {
                    if (stack.func_190916_E() > slot.func_75219_a()) slot.func_75215_d(stack.func_77979_a(slot.func_75219_a()));
                    else slot.func_75215_d(stack.func_77979_a(stack.func_190916_E()));
                    slot.func_75218_e();
                    moved = true;
                    break;
                }
                i += reverseDirection ? -1 : 1;
            }
        }
        return moved;
    }

    public static int func_94529_b(int clickedButton) { return clickedButton >> 2 & 3; }
    public static int func_94532_c(int eventButton) { return eventButton & 3; }
    public static int func_94534_d(int button, int mode) { return button & 3 | (mode & 3) << 2; }

    public static int func_178144_a(@Nullable net.minecraft.tileentity.TileEntity te) { return te instanceof IInventory ? func_94526_b((IInventory) te) : 0; }
    public static int func_94526_b(@Nullable IInventory inv) {
        if (inv == null) return 0;
        int filled = 0;
        float f = 0.0F;
        for (int j = 0; j < inv.func_70302_i_(); ++j) {
            ItemStack s = inv.func_70301_a(j);
            if (!s.func_190926_b()) {
                f += (float) s.func_190916_E() / (float) Math.min(inv.func_70297_j_(), s.func_77976_d());
                ++filled;
            }
        }
        f = f / (float) inv.func_70302_i_();
        return MathHelper.func_76141_d(f * 14.0F) + (filled > 0 ? 1 : 0);
    }

    /** Updates the result slot from the grid with the first matching registered recipe, as vanilla. */
    protected void func_192389_a(World world, EntityPlayer player, InventoryCrafting craftMatrix, InventoryCraftResult craftResult) {
        if (world.field_72995_K) return;
        ItemStack out = ItemStack.field_190927_a;
        IRecipe recipe = net.minecraft.item.crafting.CraftingManager.func_192413_b(craftMatrix, world);
        // Unlike vanilla, nothing checks the doLimitedCrafting game rule or the player's recipe
        // book. Vanilla shows a non-dynamic recipe's result only when that rule is off or the
        // recipe is unlocked; this stub shows the result of any matching recipe.
        if (recipe != null) {
            craftResult.func_193056_a(recipe);
            out = recipe.func_77572_b(craftMatrix);
        }
        // Vanilla also casts the player to EntityPlayerMP and sends it a set-slot packet for slot
        // 0 of this window. The stub only sets the result inventory and sends nothing.
        craftResult.func_70299_a(0, out);
    }
}
