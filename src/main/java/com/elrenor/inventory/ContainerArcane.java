/*
 * A crafting and tuning container for a magic table: four assembly slots plus a selected catalyst
 * type produce a catalyst item in an output slot, and further slots mirror the foci and runes held
 * on the catalyst stored in the table. Button ids from the client choose the type, add sockets or
 * pages, or inscribe and forget tome spells. Each change to the assembly parts, each type
 * selection and each sync pass calls updateOutput, which runs compute through partState and need.
 * The catalyst, focus and rune slots hold nothing themselves; they read and write the table's
 * stored stack, always replacing it with an edited copy through tile.setFocus.
 */
package com.elrenor.inventory;

import com.elrenor.magic.CatalystType;
import com.elrenor.magic.ItemArcaneUpgrade;
import com.elrenor.magic.ItemCatalyst;
import com.elrenor.magic.ItemFocus;
import com.elrenor.magic.MagicData;
import com.elrenor.magic.RecipeCatalyst;
import com.elrenor.magic.Rune;
import com.elrenor.magic.SpellDef;
import com.elrenor.magic.SpellGroup;
import com.elrenor.magic.Spells;
import com.elrenor.magic.table.TileMagicTable;
import com.elrenor.material.MaterialDef;
import com.elrenor.material.Materials;
import com.elrenor.registry.ModItems;

import java.util.Arrays;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.Items;
import net.minecraft.init.SoundEvents;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IContainerListener;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.inventory.InventoryCraftResult;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ContainerArcane extends Container
{

    /**
     * Container slot indices in the order the constructor adds slots: 0 to 3 assembly parts, 4
     * catalyst, 5 and 9 the two foci, 6 and 7 runes, 8 output, then 36 player slots from 10, so
     * the last index is 45.
     */
    public static final int ASM = 0, CAT = 4, FOCUS = 5, RUNE0 = 6, RUNE1 = 7, OUT = 8, FOCUS2 = 9, PLAYER = 10;
    /**
     * Button ids above the type range 0 to 9; spell buttons occupy SPELL_BTN up to SPELL_BTN + 19.
     */
    public static final int SOCKET_BTN = 98, PAGE_BTN = 99, SPELL_BTN = 100;
    /**
     * Order matters: a type-selection button id and the synced selected value are both indices
     * into this array.
     */
    public static final CatalystType[] TYPES =
    {
        CatalystType.WAND, CatalystType.STAFF_CLAW, CatalystType.STAFF_MOON, CatalystType.STAFF_ROOT, CatalystType.STAFF_CRYSTAL,
        CatalystType.TOME_ARCANE, CatalystType.TOME_SEALED, CatalystType.TOME_LIVING, CatalystType.TOME_CELESTIAL, CatalystType.TOME_ECLIPSE
    };

    public final boolean altar;
    public final TileMagicTable tile;
    private final EntityPlayer player;
    /**
     * The four assembly items; the override recomputes the output whenever this inventory reports
     * a change, so the result slot follows every edit of the parts.
     */
    public final InventoryBasic parts = new InventoryBasic("arcane", false, 4)
    {
        @Override
        public void func_70296_d()
        {
            super.func_70296_d();
            updateOutput();
        }
    };

    private final InventoryCraftResult result = new InventoryCraftResult();
    /**
     * sentSelected starts at -1 so the first sync pass always sends the selection to listeners.
     */
    private int selected, sentSelected = -1;

    /**
     * Tab index read only by tabShows to decide which slots the client draws.
     */
    public int clientTab;

    public ContainerArcane(InventoryPlayer inv, TileMagicTable tile, boolean altar)
    {
        this.tile = tile;
        this.altar = altar;
        this.player = inv.field_70458_d;

        int[][] asm =
        {
            {110, 30},
            {132, 30},
            {110, 52},
            {132, 52}
        };

        // Each assembly slot takes its inventory index i and its position from the matching row of
        // asm.
        for (int i = 0; i < 4; i++)
        {
            func_75146_a(new SlotPart(i, asm[i][0], asm[i][1]));
        }

        // The catalyst slot moves left on the altar layout; all the slots mirroring catalyst data
        // are added in index order so they line up with the constants.
        func_75146_a(new SlotCatalyst(altar ? 40 : 60, 44));
        func_75146_a(new SlotFocus(0, 120, 44));
        func_75146_a(new SlotRune(0, 100, 44));
        func_75146_a(new SlotRune(1, 122, 44));
        func_75146_a(new SlotOut(176, 41));
        func_75146_a(new SlotFocus(1, 144, 44));

        // Main inventory rows use player indices 9 to 35, row by row, and the hotbar below uses 0
        // to 8, giving container slots 10 to 45.
        for (int row = 0; row < 3; row++)
        {
            for (int col = 0; col < 9; col++)
            {
                func_75146_a(new Slot(inv, col + row * 9 + 9, 20 + col * 18, 102 + row * 18));
            }
        }

        for (int col = 0; col < 9; col++)
        {
            func_75146_a(new Slot(inv, col, 20 + col * 18, 160));
        }

        // Fills the output once at construction so an already valid assembly shows a result
        // straight away.
        updateOutput();
    }

    public int getSelected()
    {
        return selected;
    }

    public CatalystType type()
    {
        // Clamps selected into 0..9, so an out-of-range value never indexes past TYPES.
        return TYPES[Math.max(0, Math.min(TYPES.length - 1, selected))];
    }

    public ItemStack catalyst()
    {
        // The stack held by the table is the catalyst that the focus, rune and upgrade logic
        // edits.
        return tile.getFocus();
    }

    public ItemStack getResult()
    {
        return result.func_70301_a(0);
    }

    /**
     * Item count required in assembly slot slot for the current type: a wand needs 1,1,1 and
     * nothing in slot 3; a tome needs 1,2,1,1; any other staff needs 2,2,1,1.
     */
    public int need(int slot)
    {
        CatalystType t = type();

        if (t == CatalystType.WAND)
        {
            return slot < 3 ? 1 : 0;
        }

        if (slot == 0)
        {
            return t.isTome() ? 1 : 2;
        }

        if (slot == 1)
        {
            return 2;
        }

        return 1;
    }

    /**
     * 0 = ok, 1 = missing, 2 = wrong item, 3 = not enough.
     */
    public int partState(int slot)
    {
        // Checks run in order: an unwanted slot must be empty, a wanted one must be filled, then
        // the item kind, and only then the count.
        ItemStack s = parts.func_70301_a(slot);

        if (need(slot) == 0)
        {
            return s.func_190926_b() ? 0 : 2;
        }

        if (s.func_190926_b())
        {
            return 1;
        }

        CatalystType t = type();
        boolean ok;

        // Slot 3 must match the type's key stack; an empty key makes the slot always wrong.
        if (slot == 3)
        {
            ok = !RecipeCatalyst.key(t).func_190926_b() && same(s, RecipeCatalyst.key(t));
        }
        else if (slot == 0 && t.isTome())
        {
            // A tome's first part is one fixed item rather than an identified material.
            ok = s.func_77973_b() == Items.field_151122_aG;
        }
        else
        {
            ok = RecipeCatalyst.identifyMaterial(s) != null;
        }

        if (!ok)
        {
            return 2;
        }

        // A correct item with too few, say 1 where need is 2, gives state 3 instead of 0.
        return s.func_190916_E() < need(slot) ? 3 : 0;
    }

    /**
     * Items must be equal; for the one item compared against Items.field_151100_aR the damage
     * value must also match the key.
     */
    private static boolean same(ItemStack s, ItemStack key)
    {
        return s.func_77973_b() == key.func_77973_b()
            && (key.func_77973_b() != Items.field_151100_aR || s.func_77960_j() == key.func_77960_j());
    }

    private void updateOutput()
    {
        result.func_70299_a(0, compute());
    }

    private ItemStack compute()
    {
        // Any slot not in state 0 leaves the output empty, so a result exists only when all four
        // parts are exact.
        for (int i = 0; i < 4; i++)
        {
            if (partState(i) != 0)
            {
                return ItemStack.field_190927_a;
            }
        }

        CatalystType t = type();
        MaterialDef matA, matB;

        if (t == CatalystType.WAND)
        {
            matA = RecipeCatalyst.identifyMaterial(parts.func_70301_a(0));
            matB = RecipeCatalyst.identifyMaterial(parts.func_70301_a(1));
        }
        else if (t.isTome())
        {
            // Tomes have no first material from the slots; the fixed paper material stands in for
            // the book part, and matB still comes from slot 1.
            matA = Materials.PAPER;
            matB = RecipeCatalyst.identifyMaterial(parts.func_70301_a(1));
        }
        else
        {
            matA = RecipeCatalyst.identifyMaterial(parts.func_70301_a(0));
            matB = RecipeCatalyst.identifyMaterial(parts.func_70301_a(1));
        }

        // Slot 2 always gives the third material; slot 3 is only checked against the key and adds
        // no material.
        MaterialDef matC = RecipeCatalyst.identifyMaterial(parts.func_70301_a(2));

        if (matA == null || matB == null || matC == null)
        {
            return ItemStack.field_190927_a;
        }

        // The output item is looked up per type and tagged with the three materials; nothing is
        // taken from the parts until the output is picked up.
        ItemStack out = new ItemStack(ModItems.CATALYSTS.get(t));
        ItemCatalyst.setMats(out, matA, matB, matC);
        return out;
    }

    @Override
    public boolean func_75140_a(EntityPlayer p, int id)
    {
        // Ids 0 to 9 pick a type on both sides; the client calls this as well, so its predicted
        // output updates at once.
        if (id >= 0 && id < TYPES.length)
        {
            selected = id;
            updateOutput();
            return true;
        }

        if (id == SOCKET_BTN || id == PAGE_BTN)
        {
            // Upgrades are applied only on the server; the client gets false and sees the change
            // through the synced table stack.
            if (p.field_70170_p.field_72995_K)
            {
                return false;
            }
            return upgrade(p, id == SOCKET_BTN);
        }

        // Spell buttons map directly to the tome's school list, so id 103 toggles the fourth
        // spell; ids past the list end are rejected.
        if (id >= SPELL_BTN && id < SPELL_BTN + 20 && !p.field_70170_p.field_72995_K)
        {
            ItemStack cat = catalyst();

            if (!(cat.func_77973_b() instanceof ItemCatalyst) || !((ItemCatalyst) cat.func_77973_b()).type.isTome())
            {
                return false;
            }
            
            ItemCatalyst tome = (ItemCatalyst) cat.func_77973_b();
            // Tomes of the NECRO school cannot be inscribed here.
            if (tome.type.school == SpellGroup.NECRO)
            {
                return false;
            }

            List<SpellDef> list = Spells.of(tome.type.school);
            int i = id - SPELL_BTN;

            if (i >= list.size())
            {
                return false;
            }

            SpellDef s = list.get(i);
            // Edits go to a copy that replaces the table's stack only after each check passes, so
            // a rejected inscription leaves the tome unchanged.
            ItemStack copy = cat.func_77946_l();
            // A spell already in memory is forgotten without any knowledge check; adding one needs
            // the player to know it unless p.field_71075_bZ.field_75098_d is set.
            if (tome.inMemory(copy, s.id))
            {
                tome.forget(copy, s.id);
                p.field_70170_p.func_184133_a(null, tile.func_174877_v(), SoundEvents.field_187629_cO, SoundCategory.BLOCKS, 1.0F, 0.7F);
            }
            else
            {
                if (!p.field_71075_bZ.field_75098_d && !MagicData.knows(p, s))
                {
                    p.func_146105_b(new TextComponentTranslation("msg.elrenor.spell_unknown"), true);
                    return false;
                }

                // inscribe returning false is reported as a full memory and stops here.
                if (!tome.inscribe(copy, s))
                {
                    p.func_146105_b(new TextComponentTranslation("msg.elrenor.memory_full"), true);
                    return false;
                }

                p.field_70170_p.func_184133_a(null, tile.func_174877_v(), SoundEvents.field_190021_aL, SoundCategory.BLOCKS, 1.0F, 1.3F);
            }

            tile.setFocus(copy);
            return true;
        }

        return false;
    }

    private boolean upgrade(EntityPlayer p, boolean socket)
    {
        ItemStack cat = catalyst();

        if (!(cat.func_77973_b() instanceof ItemCatalyst))
        {
            return false;
        }

        boolean tome = ((ItemCatalyst) cat.func_77973_b()).type.isTome();

        // sockets are for staves and wands, pages for tomes
        if (socket == tome)
        {
            return false;
        }

        // Caps: at most 1 socket and at most 4 pages; reaching the cap only sends a message and
        // consumes nothing.
        if (socket ? ItemCatalyst.sockets(cat) >= 1 : ItemCatalyst.pages(cat) >= 4)
        {
            p.func_146105_b(new TextComponentTranslation("msg.elrenor.upgrade_max"), true);
            return false;
        }

        // Upgrade item damage value 1 is a socket, 0 a page.
        int meta = socket ? 1 : 0;

        // The loop stops at the first matching stack; exactly one item is taken from it before the
        // catalyst changes, and nothing is taken when p.field_71075_bZ.field_75098_d is set.
        if (!p.field_71075_bZ.field_75098_d)
        {
            int slot = -1;
            for (int i = 0; i < p.field_71071_by.func_70302_i_() && slot < 0; i++)
            {
                ItemStack s = p.field_71071_by.func_70301_a(i);
                if (s.func_77973_b() == ItemArcaneUpgrade.ITEM && s.func_77960_j() == meta)
                {
                    slot = i;
                }
            }

            if (slot < 0)
            {
                p.func_146105_b(new TextComponentTranslation(socket ? "msg.elrenor.need_socket" : "msg.elrenor.need_page"), true);
                return false;
            }

            p.field_71071_by.func_70298_a(slot, 1);
        }

        ItemStack copy = cat.func_77946_l();
        if (socket)
        {
            ItemCatalyst.addSocket(copy);
        }
        else
        {
            ItemCatalyst.addPage(copy);
        }
        tile.setFocus(copy);
        p.field_70170_p.func_184133_a(null, tile.func_174877_v(), SoundEvents.field_190021_aL, SoundCategory.BLOCKS, 1.0F, 0.8F);
        p.field_70170_p.func_184133_a(null, tile.func_174877_v(), SoundEvents.field_187802_ec, SoundCategory.BLOCKS, 0.6F, 1.4F);
        return true;
    }

    @Override
    public void func_75142_b()
    {
        // Recomputes the output before the base class compares slots, so listeners receive the
        // current result.
        updateOutput();
        super.func_75142_b();

        // The selected type travels as window property 0 and is resent only when it changes.
        if (sentSelected != selected)
        {
            sentSelected = selected;
            for (IContainerListener listener : this.field_75149_d)
            {
                listener.func_71112_a(this, 0, selected);
            }
        }
    }

    @Override
    public void func_75132_a(IContainerListener listener)
    {
        super.func_75132_a(listener);
        // A new listener gets the selection at once, since sentSelected may already equal selected
        // and the next sync pass would skip it.
        listener.func_71112_a(this, 0, selected);
    }

    @SideOnly(Side.CLIENT)
    public void func_75137_b(int id, int data)
    {
        // Values outside 0..9 are ignored so a bad property value cannot select a missing type.
        if (id == 0 && data >= 0 && data < TYPES.length)
        {
            selected = data;
            updateOutput();
        }
    }

    @Override
    public boolean func_75145_c(EntityPlayer p)
    {
        // Usable while the table is not removed and the player's distance measure to the block
        // centre, offset by 0.5 on each axis, is at most 64.
        return !tile.func_145837_r() && p.func_174818_b(tile.func_174877_v().func_177963_a(0.5, 0.5, 0.5)) <= 64.0;
    }

    @Override
    public void func_75134_a(EntityPlayer p)
    {
        super.func_75134_a(p);

        if (!p.field_70170_p.field_72995_K)
        {
            // Only the assembly parts are handed to func_193327_a; the mirrored slots have nothing
            // of their own to return.
            func_193327_a(p, p.field_70170_p, parts);
        }
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer p, int index)
    {
        Slot slot = field_75151_b.get(index);

        if (slot == null || !slot.func_75216_d())
        {
            return ItemStack.field_190927_a;
        }

        ItemStack stack = slot.func_75211_c();
        ItemStack copy = stack.func_77946_l();
        final int end = field_75151_b.size();

        // Indices below PLAYER are container slots and move into the player range; the output
        // merges in reverse and then reports the taken amount through func_75220_a.
        if (index < PLAYER)
        {
            if (index == OUT)
            {
                if (!func_75135_a(stack, PLAYER, end, true))
                {
                    return ItemStack.field_190927_a;
                }

                slot.func_75220_a(stack, copy);
            }
            else if (!func_75135_a(stack, PLAYER, end, false))
            {
                return ItemStack.field_190927_a;
            }

            // mirrored slots: removing clears the entry on the catalyst
            if (index == FOCUS || index == FOCUS2 || index == RUNE0 || index == RUNE1)
            {
                slot.func_75209_a(1);
                return copy;
            }
        }
        else
        {
            boolean moved;

            // Items from the player are routed by kind: catalysts to slot 4; foci to slot 5, then
            // slot 9, then the assembly slots; runes to 6 and 7; anything else to the assembly
            // slots.
            if (stack.func_77973_b() instanceof ItemCatalyst)
            {
                moved = func_75135_a(stack, CAT, FOCUS, false);
            }
            else if (stack.func_77973_b() == ModItems.FOCUS)
            {
                moved = func_75135_a(stack, FOCUS, 6, false) || func_75135_a(stack, FOCUS2, PLAYER, false) || func_75135_a(stack, ASM, CAT, false);
            }
            else if (stack.func_77973_b() == ModItems.RUNE)
            {
                moved = func_75135_a(stack, RUNE0, OUT, false);
            }
            else
            {
                moved = func_75135_a(stack, ASM, CAT, false);
            }

            if (!moved)
            {
                return ItemStack.field_190927_a;
            }
        }

        if (stack.func_190926_b())
        {
            slot.func_75215_d(ItemStack.field_190927_a);
        }
        else
        {
            slot.func_75218_e();
        }

        // An unchanged count means nothing moved, and returning empty stops the repeated transfer
        // of a shift-click.
        if (stack.func_190916_E() == copy.func_190916_E())
        {
            return ItemStack.field_190927_a;
        }

        slot.func_190901_a(p, stack);
        return copy;
    }

    /**
     * On the altar only the catalyst and rune slots are shown; otherwise tab 0 shows assembly and
     * output, tab 1 the catalyst and foci, and any other tab the catalyst alone.
     */
    private boolean tabShows(int slot)
    {
        if (altar)
        {
            return slot == CAT || slot == RUNE0 || slot == RUNE1;
        }

        switch (clientTab)
        {
        case 0:
            return slot < CAT || slot == OUT;
        case 1:
            return slot == CAT || slot == FOCUS || slot == FOCUS2;
        default:
            return slot == CAT;
        }
    }

    private class SlotPart extends Slot
    {
        SlotPart(int i, int x, int y)
        {
            super(parts, i, x, y);
        }

        @SideOnly(Side.CLIENT)
        public boolean func_111238_b()
        {
            // field_75222_d is the container index, which equals the part index here because the
            // part slots were added first.
            return tabShows(this.field_75222_d);
        }
    }

    private class SlotCatalyst extends Slot
    {
        SlotCatalyst(int x, int y)
        {
            // DUMMY is only a placeholder; every accessor below goes straight to the table's
            // stored stack.
            super(DUMMY, 0, x, y);
        }

        @Override
        public ItemStack func_75211_c()
        {
            return tile.getFocus();
        }

        @Override
        public void func_75215_d(ItemStack s)
        {
            tile.setFocus(s);
        }

        @Override
        public ItemStack func_75209_a(int amount)
        {
            ItemStack s = tile.getFocus();

            if (s.func_190926_b())
            {
                return ItemStack.field_190927_a;
            }

            // Splits from the stored stack and writes back either the remainder or an empty stack,
            // so a fully taken catalyst leaves the table empty.
            ItemStack out = s.func_77979_a(amount);
            tile.setFocus(s.func_190926_b() ? ItemStack.field_190927_a : s);
            return out;
        }

        @Override
        public void func_75218_e()
        {
            // A change to this slot marks the table, which owns the catalyst, instead of the
            // placeholder inventory.
            tile.func_70296_d();
        }

        @Override
        public int func_75219_a()
        {
            // Holds a single catalyst.
            return 1;
        }

        @Override
        public boolean func_75214_a(ItemStack s)
        {
            return s.func_77973_b() instanceof ItemCatalyst;
        }

        @Override
        public boolean func_75217_a(IInventory inv, int slotIn)
        {
            // Returning false keeps this slot from claiming to belong to any inventory, including
            // DUMMY.
            return false;
        }

        @SideOnly(Side.CLIENT)
        public boolean func_111238_b()
        {
            return tabShows(CAT);
        }
    }

    private class SlotFocus extends Slot
    {
        /**
         * Which focus entry on the catalyst this slot mirrors: 0 for the base focus, 1 for the
         * socketed one.
         */
        private final int k;

        SlotFocus(int k, int x, int y)
        {
            super(DUMMY, 0, x, y);
            this.k = k;
        }

        /**
         * Focus entries exist only on non-tome catalysts, and entry k above 0 needs at least k
         * sockets, so slot 9 works only after a socket upgrade.
         */
        private boolean staff()
        {
            ItemStack c = catalyst();
            return c.func_77973_b() instanceof ItemCatalyst && !((ItemCatalyst) c.func_77973_b()).type.isTome()
                && (k == 0 || ItemCatalyst.sockets(c) >= k);
        }

        @Override
        public ItemStack func_75211_c()
        {
            ItemStack c = catalyst();
            if (!staff())
            {
                return ItemStack.field_190927_a;
            }
            // A negative group means no focus in this entry; otherwise a one-item focus stack is
            // built from the stored group and tier.
            int g = ItemCatalyst.focusGroup(c, k);
            return g < 0 ? ItemStack.field_190927_a
                : new ItemStack(ModItems.FOCUS, 1, ItemFocus.meta(SpellGroup.byOrdinal(g), ItemCatalyst.focusTier(c, k)));
        }

        @Override
        public void func_75215_d(ItemStack s)
        {
            if (!staff())
            {
                return;
            }
            ItemStack c = catalyst().func_77946_l();
            if (s.func_190926_b())
            {
                // Clearing writes group -1 and tier 1 into the copied catalyst.
                ItemCatalyst.setFocus(c, k, -1, 1);
            }
            else
            {
                ItemCatalyst.setFocus(c, k, ItemFocus.group(s.func_77960_j()).ordinal(), ItemFocus.tier(s.func_77960_j()));
            }
            tile.setFocus(c);
            if (!s.func_190926_b() && !player.field_70170_p.field_72995_K)
            {
                player.field_70170_p.func_184133_a(null, tile.func_174877_v(), SoundEvents.field_187802_ec, SoundCategory.BLOCKS, 0.5F, 1.6F);
            }
        }

        @Override
        public ItemStack func_75209_a(int amount)
        {
            // Ignores amount and takes the whole one-item virtual focus, then clears the entry.
            ItemStack out = func_75211_c();
            if (!out.func_190926_b())
            {
                func_75215_d(ItemStack.field_190927_a);
            }
            return out;
        }

        @Override
        public boolean func_75216_d()
        {
            return !func_75211_c().func_190926_b();
        }

        @Override
        public int func_75219_a()
        {
            return 1;
        }

        @Override
        public boolean func_75214_a(ItemStack s)
        {
            // Accepts a focus only when the entry exists and is empty, so a placed focus never
            // replaces another silently.
            return s.func_77973_b() == ModItems.FOCUS && staff() && func_75211_c().func_190926_b();
        }

        @Override
        public boolean func_75217_a(IInventory inv, int slotIn)
        {
            return false;
        }

        /**
         * Nothing to flag here: putStack already stored the change on the table.
         */
        @Override
        public void func_75218_e()
        {
        }

        @SideOnly(Side.CLIENT)
        public boolean func_111238_b()
        {
            // The socket focus slot is drawn only once the catalyst has enough sockets.
            return tabShows(FOCUS) && (k == 0 || ItemCatalyst.sockets(catalyst()) >= k);
        }
    }

    private class SlotRune extends Slot
    {
        private final int idx;

        SlotRune(int idx, int x, int y)
        {
            super(DUMMY, 0, x, y);
            this.idx = idx;
        }

        /**
         * Any catalyst, tome or not, can carry runes.
         */
        private boolean holder()
        {
            return catalyst().func_77973_b() instanceof ItemCatalyst;
        }

        @Override
        public ItemStack func_75211_c()
        {
            if (!holder())
            {
                return ItemStack.field_190927_a;
            }
            int[] r = Rune.of(catalyst());
            // Rune slot idx shows entry idx of the stored array, or nothing past its end.
            return idx < r.length ? new ItemStack(ModItems.RUNE, 1, r[idx]) : ItemStack.field_190927_a;
        }

        @Override
        public void func_75215_d(ItemStack s)
        {
            if (!holder())
            {
                return;
            }
            ItemStack c = catalyst().func_77946_l();
            int[] r = Rune.of(c);
            int[] out;
            if (s.func_190926_b())
            {
                // Removing shifts later runes down: with runes 4 and 9, clearing slot 0 leaves
                // just 9, which then shows in slot 0.
                if (idx >= r.length)
                {
                    return;
                }
                out = new int[r.length - 1];
                int k = 0;
                for (int i = 0; i < r.length; i++)
                {
                    if (i != idx)
                    {
                        out[k++] = r[i];
                    }
                }
            }
            else
            {
                if (idx < r.length)
                {
                    out = r.clone();
                    out[idx] = s.func_77960_j();
                }
                else
                {
                    // Setting past the end appends, up to two runes; with no runes, placing 7 in
                    // slot 1 stores it as the first entry, so it shows in slot 0.
                    if (r.length >= 2)
                    {
                        return;
                    }
                    out = Arrays.copyOf(r, r.length + 1);
                    out[r.length] = s.func_77960_j();
                }
            }
            // Gives the copy a tag compound first so the Runes array can be written into it.
            if (!c.func_77942_o())
            {
                c.func_77982_d(new NBTTagCompound());
            }
            c.func_77978_p().func_74783_a("Runes", out);
            tile.setFocus(c);
            if (!s.func_190926_b() && !player.field_70170_p.field_72995_K)
            {
                player.field_70170_p.func_184133_a(null, tile.func_174877_v(), SoundEvents.field_187698_i, SoundCategory.BLOCKS, 0.5F, 1.6F);
            }
        }

        @Override
        public ItemStack func_75209_a(int amount)
        {
            ItemStack out = func_75211_c();
            if (!out.func_190926_b())
            {
                func_75215_d(ItemStack.field_190927_a);
            }
            return out;
        }

        @Override
        public boolean func_75216_d()
        {
            return !func_75211_c().func_190926_b();
        }

        @Override
        public int func_75219_a()
        {
            return 1;
        }

        @Override
        public boolean func_75214_a(ItemStack s)
        {
            // Rune damage values must be below 30, and a new rune is accepted only into an
            // existing entry or while fewer than two are stored.
            return s.func_77973_b() == ModItems.RUNE && s.func_77960_j() < 30 && holder()
                && (idx < Rune.of(catalyst()).length || Rune.of(catalyst()).length < 2);
        }

        @Override
        public boolean func_75217_a(IInventory inv, int slotIn)
        {
            return false;
        }

        @Override
        public void func_75218_e()
        {
        }

        @SideOnly(Side.CLIENT)
        public boolean func_111238_b()
        {
            return tabShows(field_75222_d);
        }
    }

    private class SlotOut extends Slot
    {
        SlotOut(int x, int y)
        {
            super(result, 0, x, y);
        }

        @Override
        public boolean func_75214_a(ItemStack s)
        {
            return false;
        }

        @Override
        public ItemStack func_190901_a(EntityPlayer p, ItemStack s)
        {
            // Taking the result consumes exactly need(i) from each part slot, such as 2,2,1,1 for
            // a staff or 1,1,1,0 for a wand.
            for (int i = 0; i < 4; i++)
            {
                if (need(i) > 0)
                {
                    parts.func_70298_a(i, need(i));
                }
            }

            if (!p.field_70170_p.field_72995_K)
            {
                p.field_70170_p.func_184133_a(null, tile.func_174877_v(), SoundEvents.field_190021_aL, SoundCategory.BLOCKS, 1.0F, 1.0F);
            }

            // Recomputing after consumption clears the output, or shows the next result if enough
            // parts remain.
            updateOutput();
            return super.func_190901_a(p, s);
        }

        @SideOnly(Side.CLIENT)
        public boolean func_111238_b()
        {
            return tabShows(OUT);
        }
    }

    // backing inventory for slots that mirror data stored on the table's catalyst
    private static final IInventory DUMMY = new InventoryBasic("mirror", false, 1);
}
