/*
 * Part table screen built on GuiWorkTable: pages of part-type buttons, a material slot and an
 * output slot. Button ids are PartType ordinals, which the base class applies and sends when
 * clicked; icon and tooltip read them back through PartType.byIndex. Drawing reads the selected
 * part and material from the container to show the cost against the slot count, ghost items in
 * empty slots and, over an empty output, why nothing is made.
 */
package com.elrenor.gui;

import com.elrenor.inventory.ContainerPartTable;
import com.elrenor.material.MaterialDef;
import com.elrenor.material.Materials;
import com.elrenor.registry.ModItems;
import com.elrenor.tool.PartType;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Part table: part patterns by page, one material slot and the made part. */
@SideOnly(Side.CLIENT)
public class GuiPartTable extends GuiWorkTable {

    /** Pages in the order {@link PartType} documents. */
    private static final PartType[][] PAGES = {
            PartType.TOOL_PAGE, PartType.WEAPON_PAGE, PartType.HEAVY_PAGE, PartType.RANGED_PAGE,
            PartType.ARMOR_PAGE, PartType.GEAR_PAGE, PartType.BARD_PAGE_1, PartType.CLASS_PAGE,
            PartType.BARD_PAGE_2};
    /**
     * Tab captions, index for index with PAGES; both bard pages share one key.
     */
    private static final String[] TAB_KEYS = {
            "gui.elrenor.tab.tools", "gui.elrenor.tab.weapons", "gui.elrenor.tab.heavy",
            "gui.elrenor.tab.ranged", "gui.elrenor.tab.armor", "gui.elrenor.tab.gear",
            "gui.elrenor.tab.bard", "gui.elrenor.tab.class", "gui.elrenor.tab.bard"};

    private final ContainerPartTable parts;

    public GuiPartTable(ContainerPartTable container, InventoryPlayer playerInv) {
        super(container, playerInv, "part_table", "tile.elrenor.part_table.name");
        parts = container;
    }

    /**
     * Turns each page's part types into ordinals that become button ids; the base class treats ids
     * from 1000 up as tabs, so ordinals must stay below that.
     */
    @Override protected int[][] pages() {
        int[][] out = new int[PAGES.length][];
        for (int p = 0; p < PAGES.length; p++) {
            out[p] = new int[PAGES[p].length];
            for (int i = 0; i < PAGES[p].length; i++) out[p][i] = PAGES[p][i].ordinal();
        }
        return out;
    }

    @Override protected ItemStack tabIcon(int page) {
        return part(PAGES[page][0], Materials.IRON);
    }

    @Override protected String tabName(int page) {
        return I18n.func_135052_a(TAB_KEYS[page]);
    }

    /**
     * Five buttons per row on a 22 px pitch: slot 7 is column 2, row 1, at {52, 38}.
     */
    @Override protected int[] buttonPos(int slot) { return new int[] {8 + (slot % 5) * 22, 16 + (slot / 5) * 22}; }

    @Override protected ItemStack buttonIcon(int option) {
        return part(PartType.byIndex(option), Materials.IRON);
    }

    @Override protected List<String> buttonTooltip(int option) {
        PartType part = PartType.byIndex(option);
        List<String> lines = new ArrayList<>();
        lines.add(I18n.func_135052_a("gui.elrenor.part." + part.name));
        lines.add("\u00A77" + I18n.func_135052_a("gui.elrenor.part_cost", part.cost));
        return lines;
    }

    /** Over the empty output: why nothing is made yet. */
    @Override protected List<String> hoverInfo(int x, int y) {
        int ox = ContainerPartTable.OUTPUT_X, oy = ContainerPartTable.OUTPUT_Y;
        // Answers only inside the 16×16 output square while no result is made; otherwise null, so
        // the base class adds nothing.
        if (x < ox || x >= ox + 16 || y < oy || y >= oy + 16 || !container.getResultStack().func_190926_b()) return null;
        PartType part = parts.getSelectedPart();
        MaterialDef m = parts.getMaterial();
        // Reason chosen in order: no material with an empty slot gives missing, no material with
        // an item gives wrong, a cast-only material gives cast_only, a material that can't make
        // this part gives wrong, and anything else gives more.
        String why = m == null ? (input().func_190926_b() ? "gui.elrenor.status.missing" : "gui.elrenor.status.wrong")
                : m.isCastOnly() ? "gui.elrenor.status.cast_only"
                : !m.canMake(part) ? "gui.elrenor.status.wrong" : "gui.elrenor.status.more";
        List<String> l = new ArrayList<>();
        l.add("\u00A7e" + I18n.func_135052_a("gui.elrenor.part." + part.name));
        l.add("\u00A7c" + I18n.func_135052_a(why));
        return l;
    }

    @Override protected void drawExtras(int mouseX, int mouseY) {
        PartType part = parts.getSelectedPart();
        drawRightAligned(I18n.func_135052_a("gui.elrenor.part." + part.name), 192, 6, 0x6A5030);
        int mx = ContainerPartTable.MATERIAL_X, my = ContainerPartTable.MATERIAL_Y;
        // An empty material slot shows a ghost item as a hint.
        if (input().func_190926_b()) drawGhostItem(new ItemStack(Items.field_151145_ak), mx, my);
        // units the part takes, red while the slot holds too few
        drawRightAligned("\u00D7" + part.cost, mx + 17, my + 18,
                input().func_190916_E() >= part.cost ? 0x404040 : 0xA02020);
        // Ghost of the selected part while nothing is made, in the slot's material if it can make
        // the part, otherwise in iron.
        if (container.getResultStack().func_190926_b()) {
            MaterialDef m = parts.getMaterial();
            drawGhostItem(part(part, m != null && m.canMake(part) ? m : Materials.IRON),
                    ContainerPartTable.OUTPUT_X, ContainerPartTable.OUTPUT_Y);
        }
    }

    private ItemStack input() {
        return container.getTable().inventory.getStackInSlot(0);
    }

    /**
     * The damage value picks the material variant.
     */
    private static ItemStack part(PartType part, MaterialDef m) {
        return new ItemStack(ModItems.part(part), 1, m.meta);
    }
}
