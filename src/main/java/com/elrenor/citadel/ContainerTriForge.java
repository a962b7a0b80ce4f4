/*
 * Backs a forging screen with three slots for an item, a sigil and fragments, followed by the
 * player's 27 storage and 9 hotbar slots. plan() works out the element, next level and costs from
 * the slot contents, and problem() checks those costs against the fragment stack and the player's
 * experience level. The button handler runs problem() again before applying plan(): it rewrites
 * the item's element, takes one sigil and the fragments, charges levels and plays sounds and
 * particles. Shift-click moves stacks between the forge slots and the player slots.
 */
package com.elrenor.citadel;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** Tri-Forge GUI: raises an item's element level using a sigil, fragments and experience. */
public class ContainerTriForge extends Container {
    /**
     * These are indices into inv, and because the forge slots are added first and in this order,
     * they are also the container slot indices used by the shift-click code.
     */
    public static final int ITEM = 0, SIGIL = 1, FRAG = 2;
    final InventoryBasic inv = new InventoryBasic("triforge", false, 3);
    final World world;
    final BlockPos pos;
    final EntityPlayer player;

    public ContainerTriForge(InventoryPlayer pi, World w, BlockPos pos) {
        this.world = w; this.pos = pos; this.player = pi.field_70458_d;
        func_75146_a(new Slot(inv, ITEM, 80, 22) {
            @Override public boolean func_75214_a(ItemStack s) { return TriElement.accepts(s); }
            @Override public int func_75219_a() { return 1; }
        });
        func_75146_a(new Slot(inv, SIGIL, 44, 52) {
            @Override public boolean func_75214_a(ItemStack s) { return s.func_77973_b() == CitadelReg.SIGIL; }
        });
        func_75146_a(new Slot(inv, FRAG, 116, 52) {
            @Override public boolean func_75214_a(ItemStack s) { return s.func_77973_b() == CitadelReg.FRAGMENT; }
        });
        // Player inventory indices 9-35 become container slots 3-29 and hotbar indices 0-8 become
        // 30-38, so the range 3 to 39 covers every player slot.
        for (int r = 0; r < 3; r++) for (int c = 0; c < 9; c++) func_75146_a(new Slot(pi, 9 + c + r * 9, 8 + c * 18, 98 + r * 18));
        for (int c = 0; c < 9; c++) func_75146_a(new Slot(pi, c, 8 + c * 18, 156));
    }

    /** [element, targetLevel, fragCost, xpCostLevels]; null if the slots don't hold a valid item and sigil, zero costs if already maxed. */
    public int[] plan() {
        ItemStack it = inv.func_70301_a(ITEM), sg = inv.func_70301_a(SIGIL);
        if (it.func_190926_b() || sg.func_190926_b() || !TriElement.accepts(it)) return null;
        // The sigil's damage value picks the element, clamped to 3; for example, a damage value of
        // 7 gives element 3.
        int el = Math.min(3, sg.func_77960_j());
        // An item with a different element counts as level 0, so changing element restarts it at
        // level 1.
        int cur = TriElement.element(it) == el ? TriElement.level(it) : 0;
        // Maxed items get a zero fragment cost, which problem() uses as its maxed signal.
        if (cur >= 3) return new int[]{el, cur, 0, 0};
        int next = cur + 1;
        // Costs scale with the target level: going from level 1 to 2 costs 2 fragments and 10
        // levels, and reaching level 3 costs 3 fragments and 15 levels.
        return new int[]{el, next, next, 5 * next};
    }

    /** Error message if it can't forge, else null. */
    public String problem() {
        int[] p = plan();
        if (p == null) return "triforge.elrenor.need_items";
        if (p[2] == 0) return "triforge.elrenor.maxed";
        if (inv.func_70301_a(FRAG).func_190916_E() < p[2]) return "triforge.elrenor.need_frags";
        // The level check is skipped when the player's capability flag is set, and the handler
        // skips the deduction in the same case.
        if (!player.field_71075_bZ.field_75098_d && player.field_71068_ca < p[3]) return "triforge.elrenor.need_xp";
        return null;
    }

    @Override
    public boolean func_75140_a(EntityPlayer p, int id) {
        // Only button 0 forges. Passing problem() guarantees that plan() below is non-null,
        // affordable and not maxed.
        if (id != 0 || problem() != null) return false;
        int[] pl = plan();
        ItemStack it = inv.func_70301_a(ITEM);
        // The item is modified in place in its slot, not replaced.
        TriElement.set(it, pl[0], pl[1]);
        inv.func_70301_a(SIGIL).func_190918_g(1);
        inv.func_70301_a(FRAG).func_190918_g(pl[2]);
        // The level cost is passed negated.
        if (!p.field_71075_bZ.field_75098_d) p.func_82242_a(-pl[3]);
        inv.func_70296_d();
        world.func_184133_a(null, pos, SoundEvents.field_187698_i, SoundCategory.BLOCKS, 1, 0.6F);
        world.func_184133_a(null, pos, SoundEvents.field_193781_bp, SoundCategory.BLOCKS, 1, 0.8F);
        // Burst of the element's particle, plus a portal whirl.
        Fx.fx(world, Fx.particle(Math.min(2, pl[0])), pos.func_177958_n() + 0.5, pos.func_177956_o() + 1.2, pos.func_177952_p() + 0.5, 30, 0.3, 0.3, 0.3, 0.05);
        Fx.fx(world, EnumParticleTypes.PORTAL, pos.func_177958_n() + 0.5, pos.func_177956_o() + 1.2, pos.func_177952_p() + 0.5, 30, 0.3, 0.3, 0.3, 0.5);
        func_75142_b();
        return true;
    }

    @Override public boolean func_75145_c(EntityPlayer p) {
        // The container stays usable only while the block at pos is still the Tri-Forge and the
        // player is within the distance limit.
        return world.func_180495_p(pos).func_177230_c() == CitadelReg.TRI_FORGE && p.func_70092_e(pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.5, pos.func_177952_p() + 0.5) <= 64;
    }

    @Override public void func_75134_a(EntityPlayer p) { super.func_75134_a(p); if (!world.field_72995_K) func_193327_a(p, world, inv); }

    @Override
    public ItemStack func_82846_b(EntityPlayer p, int index) {
        Slot s = (Slot) field_75151_b.get(index);
        if (s == null || !s.func_75216_d()) return ItemStack.field_190927_a;
        ItemStack st = s.func_75211_c(), copy = st.func_77946_l();
        if (index < 3) {
            // A stack in a forge slot can only go to the player slots.
            if (!func_75135_a(st, 3, 39, true)) return ItemStack.field_190927_a;
        } else {
            // Sigils and fragments are routed only to their own slot. An accepted item moves one
            // at a time with split(1), and only into an empty item slot. Anything else is refused.
            if (st.func_77973_b() == CitadelReg.SIGIL) { if (!func_75135_a(st, SIGIL, SIGIL + 1, false)) return ItemStack.field_190927_a; }
            else if (st.func_77973_b() == CitadelReg.FRAGMENT) { if (!func_75135_a(st, FRAG, FRAG + 1, false)) return ItemStack.field_190927_a; }
            else if (TriElement.accepts(st) && !((Slot) field_75151_b.get(ITEM)).func_75216_d()) { ((Slot) field_75151_b.get(ITEM)).func_75215_d(st.func_77979_a(1)); }
            else return ItemStack.field_190927_a;
        }
        // If the whole stack was moved, the source slot is emptied.
        if (st.func_190926_b()) s.func_75215_d(ItemStack.field_190927_a); else s.func_75218_e();
        return copy;
    }
}
