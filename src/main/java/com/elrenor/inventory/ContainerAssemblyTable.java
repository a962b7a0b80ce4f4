/*
 * Turns the table's three input slots into one result for the selected option, by building a new
 * piece or by repairing or modifying an existing one. The option index is split into ranges: tool
 * types first, then armor types, gear types and boss weapons, with one repair index last, and
 * every query tests those ranges to decide how the slots are read. `computeOutput` resets and then
 * sets `pendingCost`, which `consumeInputs` later reads, so what a repair consumes depends on the
 * most recent computed output. The overlay queries and the slot filter read the same selection, so
 * they stay in step with what `computeAssembly` and `computeRepair` expect in each slot.
 */
package com.elrenor.inventory;

import com.elrenor.armor.ArmorModifier;
import com.elrenor.armor.ArmorStats;
import com.elrenor.armor.ArmorTrait;
import com.elrenor.armor.ArmorType;
import com.elrenor.gear.Gear;
import com.elrenor.gear.GearStats;
import com.elrenor.gear.GearType;
import com.elrenor.gear.ItemGear;
import com.elrenor.gear.ItemModularShield;
import com.elrenor.item.ItemModularArmor;
import com.elrenor.item.ItemTinkerTool;
import com.elrenor.item.ItemToolPart;
import com.elrenor.material.MaterialDef;
import com.elrenor.material.Materials;
import com.elrenor.material.Trait;
import com.elrenor.registry.ModItems;
import com.elrenor.tile.TileAssemblyTable;
import com.elrenor.tool.Modifier;
import com.elrenor.tool.PartType;
import com.elrenor.tool.ToolStats;
import com.elrenor.tool.ToolType;
import com.elrenor.unique.BossWeapon;
import com.elrenor.unique.ItemBossDrop;
import com.elrenor.unique.ItemBossWeapon;

import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.SlotItemHandler;

/**
 * The Assembly Station: builds tools, armor, gear and boss weapons from
 * three input slots, or repairs and modifies an existing piece. The options
 * run tools, then armor, gear and boss weapons, with repair last.
 */
public class ContainerAssemblyTable extends ContainerWorkTable {

    // the three input slots, to the left of the output
    public static final int[][] SLOT_POS = {{101, 18}, {101, 62}, {101, 40}};
    /**
     * Output slot position, passed to `finishSlots` after the three inputs have been added.
     */
    public static final int OUTPUT_X = 176;
    public static final int OUTPUT_Y = 40;

    /**
     * Each range starts where the one before it ends; for example, with 4 tool types and 4 armor
     * types, option 6 would be armor index 6 - 4 = 2.
     */
    public static final int ARMOR_START = ToolType.values().length;
    public static final int GEAR_START = ARMOR_START + ArmorType.values().length;
    public static final int BOSS_START = GEAR_START + GearType.values().length;
    /**
     * A single index just past the last boss weapon, which is why `optionCount` is `REPAIR + 1`.
     */
    public static final int REPAIR = BOSS_START + BossWeapon.values().length;

    /**
     * Number of items to take from slot 2 in repair mode: 1 for a part swap or a modifier, or the
     * count of repair material actually used; it is 0 for an assembly.
     */
    private int pendingCost;

    public ContainerAssemblyTable(InventoryPlayer playerInv, TileAssemblyTable table) {
        super(table);
        for (int i = 0; i < SLOT_POS.length; i++) {
            // Slot index i is inventory slot i, so slot 0 is at the top, slot 1 at the bottom and
            // slot 2 in the middle, at the output's height.
            func_75146_a(new SlotAssembly(table.inventory, i, SLOT_POS[i][0], SLOT_POS[i][1]));
        }
        finishSlots(playerInv, OUTPUT_X, OUTPUT_Y);
    }

    public boolean isRepairMode() {
        return selected == REPAIR;
    }

    /**
     * No range guard here; callers use it only after repair, boss, gear and armor have been ruled
     * out, so `selected` is below `ARMOR_START`.
     */
    public ToolType getSelectedTool() {
        return ToolType.byIndex(selected);
    }

    /** The selected armor type, or null when an armor piece isn't selected. */
    public ArmorType getSelectedArmor() {
        return isArmor(selected) ? ArmorType.byIndex(selected - ARMOR_START) : null;
    }

    public static boolean isArmor(int option) {
        return option >= ARMOR_START && option < GEAR_START;
    }

    public static boolean isGear(int option) {
        return option >= GEAR_START && option < BOSS_START;
    }

    public static boolean isBoss(int option) {
        return option >= BOSS_START && option < REPAIR;
    }

    /**
     * The selected boss weapon, or null when a boss weapon isn't selected.
     */
    public BossWeapon getSelectedBoss() {
        return isBoss(selected) ? BossWeapon.byIndex(selected - BOSS_START) : null;
    }

    /** The selected gear type, or null when a gear piece isn't selected. */
    public GearType getSelectedGear() {
        return isGear(selected) ? GearType.byIndex(selected - GEAR_START) : null;
    }

    @Override
    public int optionCount() {
        return REPAIR + 1;
    }

    @Override
    protected ItemStack computeOutput() {
        // Cleared first so that a failed or assembly result never leaves a repair cost from an
        // earlier computation.
        pendingCost = 0;
        return isRepairMode() ? computeRepair() : computeAssembly();
    }

    private ItemStack computeAssembly() {
        BossWeapon boss = getSelectedBoss();
        if (boss != null) {
            // every drop for this weapon must be slotted, in any order, once
            boolean[] used = new boolean[3];
            for (int drop : boss.drops()) {
                boolean found = false;
                for (int i = 0; i < 3 && !found; i++) {
                    ItemStack st = table.inventory.getStackInSlot(i);
                    if (!used[i] && st.func_77973_b() instanceof ItemBossDrop
                            && st.func_77960_j() == drop) {
                        used[i] = true;
                        found = true;
                    }
                }
                // One unmatched drop is enough to give no output.
                if (!found) return ItemStack.field_190927_a;
            }
            return ItemBossWeapon.make(boss);
        }
        GearType gear = getSelectedGear();
        if (gear != null) {
            // mixed parts: every configured slot must hold its part
            MaterialDef[] materials = new MaterialDef[3];
            for (int i = 0; i < 3; i++) {
                if (gear.parts[i] == null) continue;
                ItemStack stack = table.inventory.getStackInSlot(i);
                if (!isPart(stack, gear.parts[i])) return ItemStack.field_190927_a;
                materials[i] = ((ItemToolPart) stack.func_77973_b()).getMaterial(stack);
            }
            ItemStack result = new ItemStack(Gear.item(gear));
            GearStats.write(result, materials);
            return result;
        }
        ArmorType armor = getSelectedArmor();
        if (armor != null) {
            // Armor always needs all three slots, each holding the part type its `parts` entry
            // names.
            MaterialDef[] materials = new MaterialDef[3];
            for (int i = 0; i < 3; i++) {
                ItemStack stack = table.inventory.getStackInSlot(i);
                if (!isPart(stack, armor.parts[i])) return ItemStack.field_190927_a;
                materials[i] = ((ItemToolPart) stack.func_77973_b()).getMaterial(stack);
            }
            ItemStack result = new ItemStack(ModItems.armor(armor));
            ArmorStats.write(result, materials[0], materials[1], materials[2]);
            return result;
        }
        ToolType tool = getSelectedTool();
        // A tool reads only its first `parts.length` slots, and the materials keep slot order.
        MaterialDef[] materials = new MaterialDef[tool.parts.length];
        for (int i = 0; i < tool.parts.length; i++) {
            ItemStack stack = table.inventory.getStackInSlot(i);
            if (!isPart(stack, tool.parts[i])) return ItemStack.field_190927_a;
            materials[i] = ((ItemToolPart) stack.func_77973_b()).getMaterial(stack);
        }
        ItemStack result = new ItemStack(ModItems.tool(tool));
        ToolStats.write(result, materials);
        return result;
    }

    private ItemStack computeRepair() {
        // Repair reads slot 0 as the piece and slot 2 as the extra item; slot 1 is never read in
        // this mode.
        ItemStack tool = table.inventory.getStackInSlot(0);
        ItemStack extra = table.inventory.getStackInSlot(2);
        if (tool.func_190926_b() || extra.func_190926_b()) return ItemStack.field_190927_a;
        // A part in slot 2 is tried before material repair or modifiers, for all three kinds of
        // piece.
        if (extra.func_77973_b() instanceof ItemToolPart) {
            // part swap: replace the first differing part of the same type
            ItemToolPart newPart = (ItemToolPart) extra.func_77973_b();
            PartType newType = newPart.getType();
            MaterialDef newMat = newPart.getMaterial(extra);

            PartType[] slots;
            MaterialDef[] mats;
            if (tool.func_77973_b() instanceof ItemTinkerTool) {
                ItemTinkerTool item = (ItemTinkerTool) tool.func_77973_b();
                slots = item.getType().parts;
                // The array is cloned before `mats[at]` is overwritten, so the stats read from the
                // input stack are left unchanged.
                mats = item.stats(tool).materials.clone();
            } else if (tool.func_77973_b() instanceof ItemModularArmor) {
                ItemModularArmor item = (ItemModularArmor) tool.func_77973_b();
                slots = item.getType().parts;
                mats = item.stats(tool).materials.clone();
            } else if (tool.func_77973_b() instanceof ItemModularShield) {
                ItemModularShield item = (ItemModularShield) tool.func_77973_b();
                slots = item.getType().parts;
                mats = item.stats(tool).materials.clone();
            } else {
                return ItemStack.field_190927_a;
            }
            int at = -1;
            // Picks the first slot of the same part type whose material differs; with slot types
            // {A, B, A} and index 0 already using the new material, index 2 is chosen. If every
            // matching slot already uses it, `at` stays -1.
            for (int i = 0; i < slots.length && i < mats.length; i++) {
                if (slots[i] == newType && mats[i] != newMat) {
                    at = i;
                    break;
                }
            }
            if (at < 0) return ItemStack.field_190927_a;

            mats[at] = newMat;
            ItemStack result = tool.func_77946_l();
            if (tool.func_77973_b() instanceof ItemTinkerTool) {
                ToolStats.write(result, mats);
            } else if (tool.func_77973_b() instanceof ItemModularArmor) {
                ArmorStats.write(result, mats[0], mats[1], mats[2]);
            } else {
                // Only a shield reaches this branch, since any other kind returned earlier.
                GearStats.write(result, mats);
            }
            // swapping the head fully repairs; other parts keep the damage,
            // capped below the new maximum
            if (at == 0) {
                result.func_77964_b(0);
            } else {
                // Damage carries over but stays below the new maximum; with damage 50 and a new
                // maximum of 40 it becomes 39, while damage 10 stays 10.
                result.func_77964_b(Math.min(tool.func_77952_i(),
                        Math.max(0, result.func_77958_k() - 1)));
            }
            pendingCost = 1;
            return result;
        }
        if (tool.func_77973_b() instanceof ItemModularArmor && !extra.func_190926_b()) {
            return computeArmorRepair(tool, extra);
        }
        if (tool.func_77973_b() instanceof ItemModularShield && !extra.func_190926_b()) {
            // repaired by the head material: each item restores the head
            // part's share of the durability
            ItemModularShield shield = (ItemModularShield) tool.func_77973_b();
            GearStats gs = shield.stats(tool);
            MaterialDef material = Materials.fromStack(extra);
            if (material == null || material != gs.materials[0]
                    || tool.func_77952_i() <= 0) {
                return ItemStack.field_190927_a;
            }
            // Durability divided by the head part's cost, rounded up and at least 1; for example,
            // durability 250 and cost 3 give 84 per item.
            int perItem = Math.max(1, (int) Math.ceil((double) gs.durability
                    / shield.getType().parts[0].cost));
            // Uses only as many items as the damage needs, up to the stack size; damage 100 with
            // 84 per item uses 2 items, and the damage is clamped at 0.
            int used = Math.min((int) Math.ceil(
                    (double) tool.func_77952_i() / perItem), extra.func_190916_E());
            ItemStack result = tool.func_77946_l();
            result.func_77964_b(Math.max(0, tool.func_77952_i() - used * perItem));
            pendingCost = used;
            return result;
        }
        if (tool.func_77973_b() instanceof ItemTinkerTool && !extra.func_190926_b()) {
            ItemTinkerTool item = (ItemTinkerTool) tool.func_77973_b();
            ToolType type = item.getType();
            ToolStats stats = item.stats(tool);
            MaterialDef material = Materials.fromStack(extra);
            // An undamaged piece, or a material other than the head's, skips self-repair and falls
            // through to the modifier check.
            if (material != null && material == stats.materials[0]
                    && tool.func_77952_i() > 0) {
                // self-repair: each item of the head material restores the
                // head part's share of durability
                int damage = tool.func_77952_i();
                int perItem = Math.max(1, (int) Math.ceil((double) stats.durability
                        / type.parts[0].cost));
                // `MALLEABLE` doubles the restore per item; 84 becomes 168, so damage 100 then
                // needs only 1 item.
                if (stats.has(Trait.MALLEABLE)) perItem *= 2;
                int needed = (int) Math.ceil((double) damage / perItem);
                int used = Math.min(needed, extra.func_190916_E());
                ItemStack result = tool.func_77946_l();
                result.func_77964_b(Math.max(0, damage - used * perItem));
                pendingCost = used;
                return result;
            }
            Modifier modifier = Modifier.fromStack(extra);
            // `canApply` decides whether this modifier may go on this tool; a modifier always
            // costs a single item.
            if (modifier != null && ToolStats.canApply(tool, type, modifier)) {
                ItemStack result = tool.func_77946_l();
                ToolStats.apply(result, modifier);
                pendingCost = 1;
                return result;
            }
            return ItemStack.field_190927_a;
        }
        return ItemStack.field_190927_a;
    }

    // armor self-repair: each item of the head material restores the head
    // part's share of durability, or a compatible modifier applies
    private ItemStack computeArmorRepair(ItemStack tool, ItemStack extra) {
        ItemModularArmor item = (ItemModularArmor) tool.func_77973_b();
        ArmorType type = item.getType();
        ArmorStats stats = item.stats(tool);
        MaterialDef material = Materials.fromStack(extra);
        // Same rule as the tool self-repair, with `PLIABLE` doubling the amount restored per item.
        if (material != null && material == stats.materials[0]
                && tool.func_77952_i() > 0) {
            int damage = tool.func_77952_i();
            int perItem = Math.max(1, (int) Math.ceil((double) stats.durability
                    / type.parts[0].cost));
            if (stats.has(ArmorTrait.PLIABLE)) perItem *= 2;
            int used = Math.min((int) Math.ceil((double) damage / perItem),
                    extra.func_190916_E());
            ItemStack result = tool.func_77946_l();
            result.func_77964_b(Math.max(0, damage - used * perItem));
            pendingCost = used;
            return result;
        }
        ArmorModifier modifier =
                ArmorModifier.fromStack(extra);
        // Tried only when self-repair doesn't apply, mirroring the tool path with the armor
        // modifier set.
        if (modifier != null
                && ArmorStats.canApply(tool, type, modifier)) {
            ItemStack result = tool.func_77946_l();
            ArmorStats.apply(result, modifier);
            pendingCost = 1;
            return result;
        }
        return ItemStack.field_190927_a;
    }

    @Override
    protected void consumeInputs() {
        if (isRepairMode()) {
            // Takes the piece from slot 0 and exactly `pendingCost` items from slot 2, as set by
            // the last `computeOutput`.
            int cost = pendingCost;
            table.inventory.extractItem(0, 1, false);
            table.inventory.extractItem(2, cost, false);
        } else if (getSelectedBoss() != null) {
            // a boss weapon consumes one item from each of the three slots
            for (int i = 0; i < 3; i++) {
                table.inventory.extractItem(i, 1, false);
            }
        } else if ((getSelectedGear() != null)) {
            // Matches `computeAssembly`: only slots with a configured part are consumed, one item
            // each.
            for (int i = 0; i < 3; i++) {
                if (getSelectedGear().parts[i] != null) {
                    table.inventory.extractItem(i, 1, false);
                }
            }
        } else {
            // Armor used three slots and a tool its first `parts.length` slots, mirroring what
            // `computeAssembly` checked.
            int count = getSelectedArmor() != null ? 3 : getSelectedTool().parts.length;
            for (int i = 0; i < count; i++) {
                table.inventory.extractItem(i, 1, false);
            }
        }
    }

    private static boolean isPart(ItemStack stack, PartType type) {
        // False for an empty stack or any item that isn't a tool part, whatever type is asked for.
        return !stack.func_190926_b() && stack.func_77973_b() instanceof ItemToolPart
                && ((ItemToolPart) stack.func_77973_b()).getType() == type;
    }

    // ---- overlay queries ----------------------------------------------

    public boolean slotUsed(int i) {
        // Checks run in the same priority as the other queries: boss, repair (slots 0 and 2),
        // gear, armor, then tool.
        if (getSelectedBoss() != null) return true;
        if (isRepairMode()) return i != 1;
        if (getSelectedGear() != null) return getSelectedGear().parts[i] != null;
        if (getSelectedArmor() != null) return true;
        return i < getSelectedTool().parts.length;
    }

    /** The part a slot currently needs, or null when no particular part is needed. */
    public PartType requiredPart(int i) {
        // Repair and boss weapons take no tool parts, so no slot names a part type for them.
        if (isRepairMode() || getSelectedBoss() != null) return null;
        if (getSelectedGear() != null) return getSelectedGear().parts[i];
        if (getSelectedArmor() != null) return getSelectedArmor().parts[i];
        ToolType t = getSelectedTool();
        return i < t.parts.length ? t.parts[i] : null;
    }

    /** 0 = fine, 1 = item missing, 2 = wrong or unneeded item. */
    public int partState(int i) {
        ItemStack st = table.inventory.getStackInSlot(i);
        // An unused slot is fine only while empty; anything placed there counts as wrong.
        if (!slotUsed(i)) return st.func_190926_b() ? 0 : 2;
        if (st.func_190926_b()) return 1;
        if (getSelectedBoss() != null) {
            if (!(st.func_77973_b() instanceof ItemBossDrop)) return 2;
            // A boss drop is accepted if it matches any of the weapon's drops, without counting
            // duplicates the way `computeAssembly` does.
            for (int drop : getSelectedBoss().drops()) {
                if (st.func_77960_j() == drop) return 0;
            }
            return 2;
        }
        // In repair mode, any non-empty used slot shows as fine; validity there is left to
        // `computeRepair`.
        if (isRepairMode()) return 0;
        return isPart(st, requiredPart(i)) ? 0 : 2;
    }

    private class SlotAssembly extends SlotItemHandler {
        private final int index;

        SlotAssembly(IItemHandler handler, int index, int x, int y) {
            super(handler, index, x, y);
            this.index = index;
        }

        @Override
        public boolean func_75214_a(ItemStack stack) {
            // In repair mode, slot 0 takes a tool, armor or shield, slot 2 takes a material,
            // modifier or part that isn't itself a tool, armor or gear, and slot 1 takes nothing.
            if (isRepairMode()) {
                if (index == 0) {
                    return stack.func_77973_b() instanceof ItemTinkerTool
                            || stack.func_77973_b() instanceof ItemModularArmor
                            || stack.func_77973_b() instanceof ItemModularShield;
                }
                return index == 2
                        && !(stack.func_77973_b() instanceof ItemTinkerTool)
                        && !(stack.func_77973_b() instanceof ItemModularArmor)
                        && !(stack.func_77973_b() instanceof ItemGear)
                        && (Materials.fromStack(stack) != null
                        || Modifier.fromStack(stack) != null
                        || ArmorModifier.fromStack(stack) != null
                        || stack.func_77973_b() instanceof ItemToolPart);
            }
            // Boss weapons accept any boss drop in any slot; which drops are needed is checked
            // only on output.
            if (isBoss(selected)) {
                return stack.func_77973_b() instanceof ItemBossDrop;
            }
            // Otherwise a part may go only in the slot its type's `assemblySlot()` names,
            // whichever tool, armor or gear recipe is selected.
            return stack.func_77973_b() instanceof ItemToolPart
                    && ((ItemToolPart) stack.func_77973_b()).getType().assemblySlot() == index;
        }
    }
}
