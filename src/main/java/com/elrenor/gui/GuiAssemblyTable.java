/*
 * The assembly table screen. It lays out tabbed pages of design buttons and, from the container's
 * current selection, fills in the button icons, the tooltips, the result preview and the per-slot
 * hints. Each button is an int index. Tool designs use their raw ToolType ordinal. Armor, gear and
 * boss designs are offset by ARMOR_START, GEAR_START and BOSS_START, and REPAIR is one shared
 * constant. The decoders test REPAIR, then isArmor, isGear and isBoss, and only then fall back to
 * treating the index as a tool ordinal. Every preview and hover query reads live state from the
 * `assembly` container, so the screen keeps no selection of its own.
 */
package com.elrenor.gui;

import com.elrenor.armor.ArmorStats;
import com.elrenor.armor.ArmorType;
import com.elrenor.gear.Gear;
import com.elrenor.gear.GearStats;
import com.elrenor.gear.GearType;
import com.elrenor.material.Materials;
import com.elrenor.registry.ModItems;
import com.elrenor.tool.ToolStats;
import com.elrenor.tool.ToolType;
import com.elrenor.unique.BossWeapon;
import com.elrenor.unique.ItemBossDrop;
import com.elrenor.unique.ItemBossWeapon;

import java.util.List;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Assembly table: list of tool designs + live preview. */
@SideOnly(Side.CLIENT)
public class GuiAssemblyTable extends GuiWorkTable {

    /**
     * Indexed directly by page number in tabName, so entry k must describe the k-th array returned
     * by pages(). There are nine keys for nine pages.
     */
    private static final String[] TAB_KEYS = {
            "gui.elrenor.tab.tools", "gui.elrenor.tab.weapons",
            "gui.elrenor.tab.heavy", "gui.elrenor.tab.ranged",
            "gui.elrenor.tab.armor", "gui.elrenor.tab.gear",
            "gui.elrenor.tab.bard", "gui.elrenor.tab.unique",
            "gui.elrenor.tab.class"};

    /**
     * The same container passed to super, kept with its concrete type so the screen can query
     * selection, result, repair mode and per-slot part state.
     */
    private final com.elrenor.inventory.ContainerAssemblyTable assembly;

    public GuiAssemblyTable(com.elrenor.inventory.ContainerAssemblyTable container, InventoryPlayer playerInv) {
        super(container, playerInv, "assembly_table", "tile.elrenor.assembly_table.name");
        assembly = container;
    }

    /**
     * Page order is fixed: 0–3 are tool pages, 4 armor, 5 gear, 6 instruments, 7 boss relics and 8
     * class gear. tabIcon hard-codes these positions, so reordering here means updating tabIcon
     * and TAB_KEYS too.
     */
    @Override protected int[][] pages() {
        return new int[][] {withRepair(ToolType.TOOL_PAGE), withRepair(ToolType.WEAPON_PAGE),
                withRepair(ToolType.HEAVY_PAGE), withRepair(ToolType.RANGED_PAGE),
                armorPage(), gearPage(), bardPage(), bossPage(), classPage()};
    }

    /**
     * Gear buttons are GEAR_START plus the enum ordinal of each EQUIPMENT entry, so the indices
     * follow the full GearType order even though only a subset is listed. REPAIR is appended as
     * the last button.
     */
    private static int[] gearPage() {
        GearType[] g = GearType.EQUIPMENT;
        int[] out = new int[g.length + 1];
        for (int i = 0; i < g.length; i++) out[i] = com.elrenor.inventory.ContainerAssemblyTable.GEAR_START + g[i].ordinal();
        out[g.length] = com.elrenor.inventory.ContainerAssemblyTable.REPAIR;
        return out;
    }
    /**
     * Same encoding as gearPage but without a repair button.
     */
    private static int[] bardPage() {
        GearType[] g = GearType.INSTRUMENTS;
        int[] out = new int[g.length];
        for (int i = 0; i < g.length; i++) out[i] = com.elrenor.inventory.ContainerAssemblyTable.GEAR_START + g[i].ordinal();
        return out;
    }
    /**
     * Same encoding as bardPage, over CLASS_GEAR.
     */
    private static int[] classPage() {
        GearType[] g = GearType.CLASS_GEAR;
        int[] out = new int[g.length];
        for (int i = 0; i < g.length; i++) out[i] = com.elrenor.inventory.ContainerAssemblyTable.GEAR_START + g[i].ordinal();
        return out;
    }
    /**
     * Boss buttons are contiguous from BOSS_START, one per BossWeapon constant in declaration
     * order, which is what BossWeapon.byIndex is later given after subtracting BOSS_START.
     */
    private static int[] bossPage() {
        int n = BossWeapon.values().length;
        int[] out = new int[n];
        for (int i = 0; i < n; i++) out[i] = com.elrenor.inventory.ContainerAssemblyTable.BOSS_START + i;
        return out;
    }

    /**
     * Builds the gear item and lets GearStats.sample fill in display stats for that type.
     */
    private static ItemStack sampleGear(GearType type) {
        return GearStats.sample(new ItemStack(Gear.item(type)), type);
    }

    /**
     * Armor buttons run ARMOR_START to ARMOR_START+n-1, one per ArmorType, then REPAIR. With four
     * armor types the array has five entries.
     */
    private static int[] armorPage() {
        int n = ArmorType.values().length;
        int[] out = new int[n + 1];
        for (int i = 0; i < n; i++) out[i] = com.elrenor.inventory.ContainerAssemblyTable.ARMOR_START + i;
        out[n] = com.elrenor.inventory.ContainerAssemblyTable.REPAIR;
        return out;
    }

    /** Simple sample armor: iron plates + leather lining. */
    private static ItemStack sampleArmor(ArmorType type) {
        // The three materials match the ghost hints in drawExtras, where slots 0 and 1 show iron
        // and slot 2 shows leather.
        ItemStack icon = new ItemStack(ModItems.armor(type));
        ArmorStats.write(icon, Materials.IRON, Materials.IRON, Materials.byId("leather"));
        return icon;
    }

    /**
     * Tool buttons carry no offset: the index is the ToolType ordinal itself. Decoding depends on
     * the armor/gear/boss range checks running first in buttonIcon and buttonTooltip.
     */
    private static int[] withRepair(ToolType[] tools) {
        int[] out = new int[tools.length + 1];
        for (int i = 0; i < tools.length; i++) out[i] = tools[i].ordinal();
        out[tools.length] = com.elrenor.inventory.ContainerAssemblyTable.REPAIR;
        return out;
    }

    /**
     * Pages 4–8 are handled by explicit checks, so only pages 0–3 reach the icons array. Any page
     * above 8 would index past its end.
     */
    @Override protected net.minecraft.item.ItemStack tabIcon(int page) {
        if (page == 4) return sampleArmor(ArmorType.CHESTPLATE);
        if (page == 5) return sampleGear(GearType.HEATER);
        if (page == 6) return sampleGear(GearType.LUTE);         // instruments tab
        if (page == 8) return sampleGear(GearType.WAR_BANNER);   // class-gear tab
        if (page == 7) return com.elrenor.unique.ItemBossWeapon.make(
                com.elrenor.unique.BossWeapon.DRAGON_GREATSWORD); // boss tab = relic
        // One icon per tool page, in the tool, weapon, heavy, ranged order used by pages().
        ToolType[] icons = {ToolType.PICKAXE, ToolType.SWORD, ToolType.WAR_AXE, ToolType.BOW};
        return sampleTool(icons[page]);
    }

    @Override protected String tabName(int page) {
        return I18n.func_135052_a(TAB_KEYS[page]);
    }

    /**
     * A four-column grid with a 22 px pitch from (8,16). For example, slot 5 is column 1, row 1,
     * giving (30, 38).
     */
    @Override protected int[] buttonPos(int slot) { return new int[] {8 + (slot % 4) * 22, 16 + (slot / 4) * 22}; }

    /** Simple sample tool: iron + wood (+ gold for three-part designs). */
    private static ItemStack sampleTool(ToolType tool) {
        // One material is written per part. Designs with more than two parts get gold as the
        // third, so the sample has a value for every part.
        ItemStack icon = new ItemStack(ModItems.tool(tool));
        if (tool.parts.length > 2) ToolStats.write(icon, Materials.IRON, Materials.WOOD, Materials.GOLD);
        else ToolStats.write(icon, Materials.IRON, Materials.WOOD);
        return icon;
    }

    /**
     * Decodes the button index in the same order as buttonTooltip. Anything not matched by REPAIR
     * or the three range checks is treated as a tool ordinal.
     */
    @Override protected ItemStack buttonIcon(int i) {
        if (i == com.elrenor.inventory.ContainerAssemblyTable.REPAIR) return new ItemStack(Blocks.field_150467_bQ);
        if (com.elrenor.inventory.ContainerAssemblyTable.isArmor(i))
            return sampleArmor(ArmorType.byIndex(i - com.elrenor.inventory.ContainerAssemblyTable.ARMOR_START));
        if (com.elrenor.inventory.ContainerAssemblyTable.isGear(i))
            return sampleGear(GearType.byIndex(i - com.elrenor.inventory.ContainerAssemblyTable.GEAR_START));
        if (com.elrenor.inventory.ContainerAssemblyTable.isBoss(i))
            return com.elrenor.unique.ItemBossWeapon.make(
                    BossWeapon.byIndex(i - com.elrenor.inventory.ContainerAssemblyTable.BOSS_START));
        return sampleTool(ToolType.byIndex(i));
    }

    /**
     * Lines are prefixed with Minecraft section-sign colour codes (§7 grey, §8 dark grey, §9 blue,
     * §b aqua, §5 purple, §6 gold). Each branch returns early, so only one kind of entry is built.
     */
    @Override protected List<String> buttonTooltip(int i) {
        java.util.List<String> lines = new java.util.ArrayList<>();
        if (i == com.elrenor.inventory.ContainerAssemblyTable.REPAIR) {
            lines.add(I18n.func_135052_a("gui.elrenor.repair"));
            lines.add("\u00A77" + I18n.func_135052_a("gui.elrenor.repair.help1"));
            lines.add("\u00A77" + I18n.func_135052_a("gui.elrenor.repair.help2"));
            lines.add("\u00A7b" + I18n.func_135052_a("gui.elrenor.repair.help3"));
            lines.add("\u00A78" + I18n.func_135052_a("gui.elrenor.repair.help4"));
            return lines;
        }
        if (com.elrenor.inventory.ContainerAssemblyTable.isArmor(i)) {
            ArmorType armor = ArmorType.byIndex(i - com.elrenor.inventory.ContainerAssemblyTable.ARMOR_START);
            lines.add(I18n.func_135052_a("gui.elrenor.armor." + armor.name)); // pretty names on hover
            for (com.elrenor.tool.PartType part : armor.parts)
                lines.add("\u00A77- " + I18n.func_135052_a("gui.elrenor.part." + part.name)); // part names on hover too
            return lines;
        }
        if (com.elrenor.inventory.ContainerAssemblyTable.isGear(i)) {
            GearType gear = GearType.byIndex(i - com.elrenor.inventory.ContainerAssemblyTable.GEAR_START);
            lines.add(I18n.func_135052_a("gui.elrenor.gear." + gear.name));
            for (com.elrenor.tool.PartType part : gear.parts)
                if (part != null) lines.add("\u00A77- " + I18n.func_135052_a("gui.elrenor.part." + part.name));
            // what it actually does, phrased by what it is
            String kind = gear.shield ? "shield_" : gear.instrument() ? "instrument_" : "accessory_";
            // The key prefix is chosen by precedence, shield before instrument before accessory. A
            // non-shield instrument resolves to tooltip.elrenor.instrument_ followed by its name.
            lines.add("\u00A79" + I18n.func_135052_a("tooltip.elrenor." + kind + gear.name)); // pretty effect on hover
            return lines;
        }
        if (com.elrenor.inventory.ContainerAssemblyTable.isBoss(i)) {
            BossWeapon bw = BossWeapon.byIndex(i - com.elrenor.inventory.ContainerAssemblyTable.BOSS_START);
            lines.add("\u00A75" + I18n.func_135052_a("item.elrenor.unique_" + bw.id + ".name"));
            // Lists one line per required boss drop, in the same order the slots expect them in
            // hoverInfo and drawExtras.
            for (int d : bw.drops())
                lines.add("\u00A77- " + I18n.func_135052_a("item.elrenor.boss_drop." + ItemBossDrop.name(d) + ".name"));
            lines.add("\u00A76" + I18n.func_135052_a("item.elrenor.unique_" + bw.id + ".ability")); // pretty ability blurb
            return lines;
        }
        ToolType tool = ToolType.byIndex(i);
        lines.add(I18n.func_135052_a("gui.elrenor.tool." + tool.name)); // pretty name
        for (com.elrenor.tool.PartType part : tool.parts)
            lines.add("\u00A77- " + I18n.func_135052_a("gui.elrenor.part." + part.name)); // each part by name
        // Single-target tools get no area line. Other areas use the lower-cased enum name as the
        // key suffix.
        if (tool.area != com.elrenor.tool.ToolType.Area.SINGLE) // area note on hover
            lines.add("\u00A79" + I18n.func_135052_a("gui.elrenor.area." + tool.area.name().toLowerCase()));
        return lines;
    }

    @Override protected int[] previewWindow() { return new int[] {120, 15, 168, 85}; }
    /**
     * Ignores w and returns a fixed centre and size. (144, 50) is the midpoint of the preview
     * window (120..168, 15..85).
     */
    @Override protected int[] previewPlace(int[] w) { return new int[] {144, 50, 48}; }
    @Override protected java.util.List<String> hoverInfo(int x, int y) {
        // Inclusive bounds on the same rectangle as previewWindow. The two must change together or
        // hovering will not match the drawn box.
        boolean hover = x >= 120 && x <= 168 && y >= 15 && y <= 85;
        if (!hover) return null;
        java.util.List<String> l = new java.util.ArrayList<>();
        // "Ready" means the container currently yields a result stack. It colours the title green
        // instead of yellow and picks the closing status line.
        boolean ready = !assembly.getResultStack().func_190926_b();
        l.add((ready ? "\u00A7a" : "\u00A7e") + modeName());
        if (assembly.isRepairMode()) {
            l.add("\u00A77" + I18n.func_135052_a("gui.elrenor.repair.help1"));
            l.add("\u00A77" + I18n.func_135052_a("gui.elrenor.repair.help2"));
            l.add("\u00A7b" + I18n.func_135052_a("gui.elrenor.repair.help3"));
            // The failure note appears only when both the tool slot (0) and the material slot (2)
            // are filled yet no result exists, so an incomplete setup shows no error.
            if (!ready && !assembly.getTable().inventory.getStackInSlot(0).func_190926_b()
                    && !assembly.getTable().inventory.getStackInSlot(2).func_190926_b())
                l.add("\u00A7c" + I18n.func_135052_a("gui.elrenor.status.repair_bad"));
            return l;
        }
        for (int i = 0; i < 3; i++) { // the verdict for each slot
            // A slot the recipe does not use is reported only when its state is 2, so an empty
            // unused slot adds no line.
            if (!assembly.slotUsed(i)) { // unused slot — say so only while a bad part is in it
                if (assembly.partState(i) == 2) l.add("\u00A7c\u2718 " + I18n.func_135052_a("gui.elrenor.status.unused"));
                continue;
            }
            // The label falls back in order: the required part type, then the selected boss's i-th
            // drop, and otherwise "?".
            com.elrenor.tool.PartType need = assembly.requiredPart(i);
            String name; // what belongs here by name
            if (need != null) name = I18n.func_135052_a("gui.elrenor.part." + need.name);
            else if (assembly.getSelectedBoss() != null)
                name = I18n.func_135052_a("item.elrenor.boss_drop."
                        + ItemBossDrop.name(assembly.getSelectedBoss().drops()[i]) + ".name");
            else name = "?";
            int st = assembly.partState(i);
            // State 0 shows a check mark and state 1 a grey bullet marked missing. Any other value
            // renders as a red cross marked wrong.
            l.add(st == 0 ? "\u00A7a\u2714 " + name
                    : st == 1 ? "\u00A77\u2022 " + name + " \u00A78(" + I18n.func_135052_a("gui.elrenor.status.missing") + ")"
                    : "\u00A7c\u2718 " + name + " \u00A78(" + I18n.func_135052_a("gui.elrenor.status.wrong") + ")");
        }
        l.add(ready ? "\u00A7a" + I18n.func_135052_a("gui.elrenor.status.ready")
                : "\u00A78" + I18n.func_135052_a("gui.elrenor.status.hint"));
        return l;
    }

    /**
     * Checks repair, armor, gear and boss in that order, then falls back to the selected tool. The
     * fallback needs getSelectedTool() to be non-null whenever nothing else is selected.
     */
    private String modeName() { // what the preview names the recipe
        if (assembly.isRepairMode()) return I18n.func_135052_a("gui.elrenor.repair");
        if (assembly.getSelectedArmor() != null) return I18n.func_135052_a("gui.elrenor.armor." + assembly.getSelectedArmor().name);
        if (assembly.getSelectedGear() != null) return I18n.func_135052_a("gui.elrenor.gear." + assembly.getSelectedGear().name);
        if (assembly.getSelectedBoss() != null) return I18n.func_135052_a("item.elrenor.unique_" + assembly.getSelectedBoss().id + ".name");
        return I18n.func_135052_a("gui.elrenor.tool." + assembly.getSelectedTool().name);
    }

    @Override protected int ghostTint() { return 0x8C181C22; }

    /**
     * The preview is drawn as a ghost exactly when there is no real result to show.
     */
    @Override protected boolean previewGhost() { return assembly.getResultStack().func_190926_b(); }

    /**
     * Shows the real result if there is one. Otherwise it falls back to a sample of the current
     * selection, in the same repair, boss, armor, gear, tool order as buttonIcon.
     */
    @Override protected net.minecraft.item.ItemStack previewStack() {
        ItemStack out = assembly.getResultStack();
        if (!out.func_190926_b()) return out;
        if (assembly.isRepairMode()) { // repair ghosts the tool waiting in slot 0
            ItemStack t = assembly.getTable().inventory.getStackInSlot(0);
            // With no tool inserted yet, repair mode shows the same block used for the repair
            // button.
            return t.func_190926_b() ? new ItemStack(Blocks.field_150467_bQ) : t;
        }
        if (assembly.getSelectedBoss() != null) // boss page ghosts the relic itself
            return ItemBossWeapon.make(assembly.getSelectedBoss());
        if (assembly.getSelectedArmor() != null) return sampleArmor(assembly.getSelectedArmor());
        if (assembly.getSelectedGear() != null) return sampleGear(assembly.getSelectedGear()); // gear preview = real gear item
        return sampleTool(assembly.getSelectedTool()); // blueprint sample, not the part list
    }

    @Override protected void drawExtras(int mouseX, int mouseY) {
        String mode = modeName(); // title beside the table name, shrunk if it does not fit
        // The space left is the 192 px title row minus the table name and 8 px margins on each
        // side. A name 80 px wide leaves 96 px for the mode title.
        int avail = 192 - (8 + this.field_146289_q.func_78256_a(
                I18n.func_135052_a("tile.elrenor.assembly_table.name")) + 8);
        int mw = this.field_146289_q.func_78256_a(mode);
        if (mw <= avail) drawRightAligned(mode, 192, 6, 0x6A5030);
        else { float k = 0.75f; String m = this.field_146289_q.func_78269_a(mode, (int) (avail / k));
            GlStateManager.func_179094_E(); GlStateManager.func_179109_b(192f - this.field_146289_q.func_78256_a(m) * k, 7f, 0f);
            GlStateManager.func_179152_a(k, k, 1f); this.field_146289_q.func_78276_b(m, 0, 0, 0x6A5030); GlStateManager.func_179121_F(); }
        GlStateManager.func_179094_E(); // hints for each input slot
        // Alpha blending is enabled for the translucent ghost items and the red overlay. The state
        // set up here is reversed after the loop.
        GlStateManager.func_179147_l();
        GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA,
                GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        net.minecraft.client.renderer.RenderHelper.func_74520_c();
        // For each input slot, the index i addresses the table inventory, the boss drop list and
        // the part arrays alike. Every selected design must therefore supply an entry for each
        // SLOT_POS position it reads.
        for (int i = 0; i < com.elrenor.inventory.ContainerAssemblyTable.SLOT_POS.length; i++) {
            int x = com.elrenor.inventory.ContainerAssemblyTable.SLOT_POS[i][0];
            int y = com.elrenor.inventory.ContainerAssemblyTable.SLOT_POS[i][1];
            boolean empty = assembly.getTable().inventory.getStackInSlot(i).func_190926_b();
            net.minecraft.item.ItemStack ghost = net.minecraft.item.ItemStack.field_190927_a; boolean used;
            if (assembly.getSelectedBoss() != null) { // boss page: each slot wants a boss drop
                // Boss recipes use every slot, and each slot's hint is the drop item it expects.
                used = true; ghost = com.elrenor.unique.Unique.drop(assembly.getSelectedBoss().drops()[i]);
            } else if (assembly.isRepairMode()) {
                // Repair leaves the middle slot unused. The hints are a sample pickaxe for slot 0
                // and a fixed vanilla item for slot 2.
                used = i != 1; // tool in slot 0, repair material in slot 2
                ghost = i == 0 ? sampleTool(ToolType.PICKAXE)
                        : new ItemStack(Items.field_151042_j);
            } else if (assembly.getSelectedGear() != null) {
                com.elrenor.tool.PartType part = assembly.getSelectedGear().parts[i];
                // A null part marks the slot unused, so it is greyed out while empty.
                used = part != null;
                if (used) ghost = new ItemStack(com.elrenor.registry.ModItems.part(part), 1,
                        com.elrenor.material.Materials.IRON.meta); // what to slot
            } else if (assembly.getSelectedArmor() != null) {// armor: all slots used, lining in leather
                ArmorType armor = assembly.getSelectedArmor();
                used = true;
                // Slot 2 hints leather and the others iron, the same materials sampleArmor uses.
                ghost = new ItemStack(com.elrenor.registry.ModItems.part(armor.parts[i]), 1,
                        i == 2 ? com.elrenor.material.Materials.byId("leather").meta
                                : com.elrenor.material.Materials.IRON.meta);
            } else {
                ToolType tool = assembly.getSelectedTool();
                // Slots past the tool's part count are unused. A two-part tool greys out slot 2.
                used = i < tool.parts.length;
                if (used) ghost = new ItemStack(com.elrenor.registry.ModItems.part(tool.parts[i]), 1,
                        com.elrenor.material.Materials.IRON.meta); // what to slot
            }
            int state = assembly.partState(i); // 0 ok / 1 missing / 2 wrong
            // Drawing priority: an empty unused slot is greyed, any other empty slot shows its
            // ghost, and a filled slot is tinted red only when its state is 2. This applies even
            // if the slot is unused.
            if (!used && empty) { drawDisabledSlot(x, y); continue; }
            if (empty) { drawGhostItem(ghost, x, y); continue; }
            if (state == 2) { // wrong part: red overlay on the slot
                // Render state is switched around the fill so the translucent red square is drawn
                // over the item in the slot. The later call restores it.
                GlStateManager.func_179140_f(); GlStateManager.func_179097_i();
                func_73734_a(x, y, x + 16, y + 16, 0x70FF2020);
                GlStateManager.func_179126_j();
            }
        }
        RenderHelper.func_74518_a();
        GlStateManager.func_179084_k();
        GlStateManager.func_179121_F();
    }
}
