package com.elrenor.inventory;

import com.elrenor.material.MaterialDef;
import com.elrenor.material.Materials;
import com.elrenor.registry.ModItems;
import com.elrenor.tile.TilePartTable;
import com.elrenor.tool.PartType;

import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.SlotItemHandler;

/**
 * The Part Station: one material slot over every part recipe. A part needs
 * enough of a material that can make it and isn't cast-only.
 */
public class ContainerPartTable extends ContainerWorkTable {

    // the material slot sits just left of the output
    public static final int MATERIAL_X = 134;
    public static final int MATERIAL_Y = 40;
    public static final int OUTPUT_X = 176;
    public static final int OUTPUT_Y = 40;

    public ContainerPartTable(InventoryPlayer playerInv, TilePartTable table) {
        super(table);
        func_75146_a(new SlotMaterial(
                table.inventory, 0, MATERIAL_X, MATERIAL_Y));
        finishSlots(playerInv, OUTPUT_X, OUTPUT_Y);
    }

    /** The part the selected option corresponds to. */
    public PartType getSelectedPart() {
        return PartType.byIndex(selected);
    }

    public MaterialDef getMaterial() {
        return Materials.fromStack(table.inventory.getStackInSlot(0));
    }

    @Override
    public int optionCount() {
        return PartType.values().length;
    }

    @Override
    protected ItemStack computeOutput() {
        ItemStack input = table.inventory.getStackInSlot(0);
        MaterialDef material = Materials.fromStack(input);
        PartType part = getSelectedPart();
        // Cast-only materials, and materials that can't make this part, give no output.
        if (material == null || material.isCastOnly()
                || !material.canMake(part)
                || input.func_190916_E() < part.cost) {
            return ItemStack.field_190927_a;
        }
        // The part's metadata records its material.
        return new ItemStack(ModItems.part(part), 1, material.meta);
    }

    @Override
    protected void consumeInputs() {
        // Takes exactly the count checked in computeOutput.
        table.inventory.extractItem(0, getSelectedPart().cost, false);
    }

    /** The material input: accepts anything that resolves to a material. */
    private static class SlotMaterial extends SlotItemHandler {
        SlotMaterial(IItemHandler handler, int index, int x, int y) {
            super(handler, index, x, y);
        }

        @Override
        public boolean func_75214_a(ItemStack stack) {
            // Any stack that resolves to a material is accepted, including cast-only ones;
            // computeOutput rejects those.
            return Materials.fromStack(stack) != null;
        }
    }
}
