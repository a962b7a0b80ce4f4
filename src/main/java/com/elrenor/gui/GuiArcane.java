/*
 * Client screen for a magic crafting block that works either as a three-tab arcane table or as a
 * single rune altar view. The GUI is rebuilt on init, and on every frame it sets button states,
 * draws the background and the foreground, and then shows a tooltip. The per-view foreground
 * painters (assemble, focus, spells, runes) draw text, tints and home-made buttons, and they add
 * tooltip lines to the shared hover list that the frame shows at its end. Clicks on the home-made
 * buttons and spell rows are handled in the mouse handler using the same rectangles the painters
 * drew. Each click goes to the server as a MessageTableOption carrying the window id and a numeric
 * option.
 */
package com.elrenor.gui;

import com.elrenor.ElreNor;
import com.elrenor.client.guide.GuiGuide;
import com.elrenor.inventory.ContainerArcane;
import com.elrenor.magic.CatalystType;
import com.elrenor.magic.ItemCatalyst;
import com.elrenor.magic.ItemFocus;
import com.elrenor.magic.MagicClientData;
import com.elrenor.magic.RecipeCatalyst;
import com.elrenor.magic.Rune;
import com.elrenor.magic.SpellDef;
import com.elrenor.magic.SpellGroup;
import com.elrenor.magic.Spells;
import com.elrenor.network.MessageTableOption;
import com.elrenor.registry.ModItems;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.resources.I18n;
import net.minecraft.init.Items;
import net.minecraft.init.SoundEvents;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Tabbed arcane table GUI (assemble / focus / spells), or the single rune altar view. */
@SideOnly(Side.CLIENT)
public class GuiArcane extends GuiContainer {

    /**
     * Button ids at or above this value are tab buttons (tab = id − 200), and ids below it index
     * ContainerArcane.TYPES. The click and draw code tell the two kinds apart only by this
     * threshold.
     */
    private static final int TAB_ID = 200;

    private final ContainerArcane container;
    /**
     * Picked once in the constructor from container.altar, so one screen instance never switches
     * between the altar and table textures.
     */
    private final ResourceLocation tex;
    /**
     * Kept across re-inits so a window resize reopens the same tab. It is mirrored into
     * container.clientTab by setTab.
     */
    private int tab;
    /**
     * Tooltip lines collected during one frame. They are cleared at the start of each frame and
     * filled by the foreground painters and the button hover checks.
     */
    private final List<String> hover = new ArrayList<>();

    public GuiArcane(ContainerArcane container) {
        super(container);
        this.container = container;
        this.tex = new ResourceLocation("elrenor", "textures/gui/" +
                (container.altar ? "rune_altar" : "arcane_table") + ".png");
        // Panel size 200×184, matching the texture region drawn in the background layer.
        this.field_146999_f = 200;
        this.field_147000_g = 184;
    }

    private int tabs() {
        // The altar has no tabs, so no tab buttons or tab icons are created or drawn.
        return container.altar ? 0 : 3;
    }

    @Override
    public void func_73866_w_() {
        // Buttons are rebuilt here rather than in the constructor because their positions depend
        // on the panel's screen offset, which changes on every resize.
        super.func_73866_w_();
        field_146292_n.clear();
        setTab(tab);
    }

    private void setTab(int t) {
        // The container also gets the tab, so both sides agree on which view is active.
        tab = t;
        container.clientTab = t;
        // Move the catalyst slot to where the active view expects it.
        Slot cat = container.field_75151_b.get(4);
        if (container.altar) {
            cat.field_75223_e = 40;
            cat.field_75221_f = 44;
        } else if (t == 1) {
            cat.field_75223_e = 60;
            cat.field_75221_f = 44;
        } else {
            cat.field_75223_e = 14;
            cat.field_75221_f = 22;
        }
        // The list is cleared again here because setTab is also called from a tab click, not only
        // from init.
        field_146292_n.clear();
        for (int p = 0; p < tabs(); p++) {
            // Tabs hang to the left of the panel, stacked 22 px apart. For example, tab 2 sits at
            // y = top + 60.
            field_146292_n.add(new GuiButton(TAB_ID + p, field_147003_i - 22, field_147009_r + 16 + p * 22, 20, 20, ""));
        }
        // Type-select buttons only live on the assemble tab.
        if (!container.altar && t == 0) {
            for (int i = 0; i < ContainerArcane.TYPES.length; i++) {
                // Four columns at a 22 px pitch. For example, type 5 gets column 1, row 1, which
                // is offset (30, 40) from the panel corner.
                field_146292_n.add(new GuiButton(i, field_147003_i + 8 + (i % 4) * 22, field_147009_r + 18 + (i / 4) * 22, 20, 20, ""));
            }
        }
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        if (button.field_146127_k >= TAB_ID) {
            // Tab switching is purely local and sends nothing to the server.
            setTab(button.field_146127_k - TAB_ID);
            return;
        }
        // The option is applied to the local container first so the view updates at once, and the
        // same id is then sent with the window id so the server does the same.
        container.func_75140_a(field_146297_k.field_71439_g, button.field_146127_k);
        ElreNor.NETWORK.sendToServer(new MessageTableOption(container.field_75152_c, button.field_146127_k));
    }

    private static ItemStack sample(CatalystType type) {
        return new ItemStack(ModItems.CATALYSTS.get(type));
    }

    private ItemStack tabIcon(int p) {
        if (p == 0) return sample(CatalystType.STAFF_CRYSTAL);
        // The focus tab's icon is a tier-3 focus of the first element group.
        if (p == 1) return new ItemStack(ModItems.FOCUS, 1, ItemFocus.meta(SpellGroup.ELEMENTS[0], 3));
        return sample(CatalystType.TOME_ARCANE);
    }

    @Override
    public void func_73863_a(int mx, int my, float pt) {
        // Disable the button of the open tab and of the selected type.
        for (GuiButton button : field_146292_n) {
            // Tab buttons are disabled when their tab is open, and type buttons are disabled when
            // their type is the selected one. A disabled button doesn't fire, so a click on the
            // current choice sends nothing.
            button.field_146124_l = button.field_146127_k >= TAB_ID
                    ? button.field_146127_k - TAB_ID != tab
                    : button.field_146127_k != container.getSelected();
        }
        // Must be cleared before super draws the foreground layer, because that layer's painters
        // append to this list.
        hover.clear();

        func_146276_q_();
        super.func_73863_a(mx, my, pt);

        RenderHelper.func_74520_c();
        for (int p = 0; p < tabs(); p++) {
            // Icons sit 2 px inside each 20 px tab button, which is drawn with an empty label.
            field_146296_j.func_180450_b(tabIcon(p), field_147003_i - 20, field_147009_r + 18 + p * 22);
        }
        RenderHelper.func_74518_a();

        for (GuiButton button : field_146292_n) {
            if (!button.func_146115_a()) continue;
            if (button.field_146127_k >= TAB_ID) {
                hover.add(I18n.func_135052_a("gui.elrenor.arcane.tab" + (button.field_146127_k - TAB_ID)));
            } else {
                CatalystType type = ContainerArcane.TYPES[button.field_146127_k];
                hover.add(sample(type).func_82833_r());
                hover.add(TextFormatting.GRAY + I18n.func_135052_a("gui.elrenor.arcane.type." + type.name));
            }
        }
        func_191948_b(mx, my);
        // Our tooltip is shown only when nothing is held on the cursor and no filled slot is under
        // the mouse. Otherwise it would overlap the item tooltip drawn just above.
        if (!hover.isEmpty() && field_146297_k.field_71439_g.field_71071_by.func_70445_o().func_190926_b()
                && (getSlotUnderMouse() == null || !getSlotUnderMouse().func_75216_d())) {
            List<String> w = new ArrayList<>();
            for (String l : hover) {
                // Wrapping to 200 px drops the line's leading formatting on continuation lines.
                // Each fragment is re-prefixed with that formatting unless it already starts with
                // a formatting code.
                String fmt = FontRenderer.func_78282_e(l);
                for (String s : field_146289_q.func_78271_c(l, 200)) {
                    w.add(s.startsWith("\u00a7") ? s : fmt + s);
                }
            }
            func_146283_a(w, mx, my);
        }
    }

    private void slotFrame(int x, int y) {
        // Draws an 18×18 slot border from texture (200,0), one pixel outside the 16×16 slot area.
        func_73729_b(field_147003_i + x - 1, field_147009_r + y - 1, 200, 0, 18, 18);
    }

    /** Highlighted frame for the main magic slot on the active tab. */
    private void magicFrame(int x, int y) {
        // Uses a 22×22 piece at (228,20), drawn 3 px outside the slot. The coordinates passed in
        // must match where setTab put slot 4.
        func_73729_b(field_147003_i + x - 3, field_147009_r + y - 3, 228, 20, 22, 22);
    }

    @Override
    protected void func_146976_a(float pt, int mx, int my) {
        GlStateManager.func_179131_c(1, 1, 1, 1);
        field_146297_k.func_110434_K().func_110577_a(tex);
        func_73729_b(field_147003_i, field_147009_r, 0, 0, field_146999_f, field_147000_g);
        // The altar draws its fixed layout and returns early, skipping the tab layouts.
        if (container.altar) {
            magicFrame(40, 44);
            slotFrame(100, 44);
            slotFrame(122, 44);
            func_73729_b(field_147003_i + 66, field_147009_r + 48, 200, 50, 16, 9);
            return;
        }
        if (tab == 0) {
            // Frames follow the live positions of slots 0–3 instead of fixed numbers.
            for (int i = 0; i < 4; i++) {
                Slot s = container.field_75151_b.get(i);
                slotFrame(s.field_75223_e, s.field_75221_f);
            }
            func_73729_b(field_147003_i + 155, field_147009_r + 45, 200, 50, 16, 9);
            func_73729_b(field_147003_i + 172, field_147009_r + 37, 200, 20, 26, 26);
        } else if (tab == 1) {
            magicFrame(60, 44);
            slotFrame(120, 44);
            // The second focus frame only appears once the staff has a socket, matching the second
            // focus slot handled in focus().
            if (ItemCatalyst.sockets(container.catalyst()) > 0) slotFrame(144, 44);
            func_73729_b(field_147003_i + 86, field_147009_r + 48, 200, 50, 16, 9);
        } else {
            magicFrame(14, 22);
        }
    }

    @Override
    protected void func_146979_b(int mx, int my) {
        String title = I18n.func_135052_a(container.altar ? "tile.elrenor.rune_altar.name"
                : "tile.elrenor.magic_table.name");
        field_146289_q.func_78276_b(title, 8, 6, 0x3A2E4A);
        field_146289_q.func_78276_b(field_146297_k.field_71439_g.field_71071_by.func_145748_c_().func_150260_c(), 20, 91, 0x3A2E4A);

        // The foreground layer draws in panel-relative coordinates, so the mouse is shifted by the
        // panel offset. All hit tests in the painters use these relative values.
        int rx = mx - field_147003_i, ry = my - field_147009_r;
        if (container.altar) runes(rx, ry);
        else if (tab == 0) assemble(rx, ry, title);
        else if (tab == 1) focus(rx, ry);
        else spells(rx, ry);
        // Resets the color, because the painters leave tinted state behind.
        GlStateManager.func_179131_c(1, 1, 1, 1);
    }

    /** Word-wrapped text at reduced scale. */
    private int small(String s, int x, int y, int w, int color, int maxLines) {
        // Text is drawn at 75% scale, so the wrap width is divided by k to give w on screen. For
        // example, w = 90 wraps at 120 unscaled pixels.
        float k = 0.75F;
        List<String> lines = field_146289_q.func_78271_c(s, (int) (w / k));
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(x, y, 0);
        GlStateManager.func_179152_a(k, k, 1);
        int n = Math.min(maxLines, lines.size());
        for (int i = 0; i < n; i++) field_146289_q.func_78276_b(lines.get(i), 0, i * 9, color);
        GlStateManager.func_179121_F();
        // Returns the on-screen height used. For example, 2 lines give (int)(2·9·0.75) = 13. The
        // runes view uses this to stack entries.
        return (int) (n * 9 * k);
    }

    /**
     * Draws an item and then a translucent dark overlay so it reads as a placeholder. Depth is
     * turned off for the overlay so it covers the item model.
     */
    private void ghost(ItemStack s, int x, int y) {
        RenderHelper.func_74520_c();
        field_146296_j.func_180450_b(s, x, y);
        RenderHelper.func_74518_a();
        GlStateManager.func_179140_f();
        GlStateManager.func_179097_i();
        func_73734_a(x, y, x + 16, y + 16, 0xA0303040);
        GlStateManager.func_179126_j();
    }

    private void tint(int x, int y, int color) {
        GlStateManager.func_179140_f();
        GlStateManager.func_179097_i();
        func_73734_a(x, y, x + 16, y + 16, color);
        GlStateManager.func_179126_j();
    }

    /**
     * Half-open rectangle test: x and y are inclusive, while x+w and y+h are exclusive.
     */
    private static boolean in(int mx, int my, int x, int y, int w, int h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    /**
     * Names the role of assembly slot i for the current type. Slot 0 is a book or shaft, slot 1 is
     * a tip (wands), a cover (tomes) or a crown, slot 2 is a seal or gem, and slot 3 is always the
     * key.
     */
    private String slotLabel(int i) {
        CatalystType type = container.type();
        if (i == 0) return I18n.func_135052_a(type.isTome() ? "gui.elrenor.arcane.book" : "gui.elrenor.arcane.shaft");
        if (i == 1) return I18n.func_135052_a(type == CatalystType.WAND ? "gui.elrenor.arcane.tip"
                : type.isTome() ? "gui.elrenor.arcane.cover" : "gui.elrenor.arcane.crown");
        if (i == 2) return I18n.func_135052_a(type.isTome() ? "gui.elrenor.arcane.seal" : "gui.elrenor.arcane.gem");
        return I18n.func_135052_a("gui.elrenor.arcane.key");
    }

    /**
     * Placeholder items for empty assembly slots, in the same slot order as slotLabel: book or
     * stick, gold ingot, emerald, then the type's key item from RecipeCatalyst.
     */
    private ItemStack slotGhost(int i) {
        CatalystType type = container.type();
        if (i == 0) return type.isTome() ? new ItemStack(Items.field_151122_aG) : new ItemStack(Items.field_151055_y);
        if (i == 1) return new ItemStack(Items.field_151043_k);
        if (i == 2) return new ItemStack(Items.field_151166_bC);
        return RecipeCatalyst.key(type);
    }

    private void assemble(int mx, int my, String title) {
        CatalystType type = container.type();
        String name = sample(type).func_82833_r();
        // Draw the type name beside the title; shrink it when it doesn't fit.
        int avail = 192 - (8 + field_146289_q.func_78256_a(title) + 8);
        if (field_146289_q.func_78256_a(name) <= avail) {
            field_146289_q.func_78276_b(name, 192 - field_146289_q.func_78256_a(name), 6, 0x6A4A9A);
        } else {
            // The name is right-aligned by its scaled width, capped at avail. For example, if the
            // name is 120 px wide and avail is 96, the scaled width is 90, so x = 102.
            small(name, 192 - Math.min(avail, (int) (field_146289_q.func_78256_a(name) * 0.75F)),
                    7, avail, 0x6A4A9A, 1);
        }

        for (int i = 0; i < 4; i++) {
            Slot s = container.field_75151_b.get(i);
            // need is the required count for this slot, and 0 means the current type doesn't use
            // the slot. partState is read as 2 for a wrong item and 3 for too few. The checklist
            // below marks 0 as done.
            int need = container.need(i);
            int st = container.partState(i);
            if (need == 0) {
                // Unused slot: dark when empty, red when something is in it.
                if (s.func_75216_d())
                    tint(s.field_75223_e, s.field_75221_f, 0x70FF2020);
                else
                    tint(s.field_75223_e, s.field_75221_f, 0xC0201828);
            } else if (!s.func_75216_d()) {
                ghost(slotGhost(i), s.field_75223_e, s.field_75221_f);
            } else if (st == 2) {
                tint(s.field_75223_e, s.field_75221_f, 0x70FF2020);
            } else if (st == 3) {
                // Right item, but not enough of it.
                tint(s.field_75223_e, s.field_75221_f, 0x60FFC020);
            }
            // The count badge is drawn with depth off so it shows above the slot's item.
            if (need > 1) {
                GlStateManager.func_179097_i();
                small("\u00a7f\u00d7" + need, s.field_75223_e + 11, s.field_75221_f - 7, 20, 0xFFFFFF, 1);
                GlStateManager.func_179126_j();
            }
            // Help tooltips only appear over empty slots, since a filled slot shows the item's own
            // tooltip.
            if (in(mx, my, s.field_75223_e, s.field_75221_f, 16, 16) && !s.func_75216_d()) {
                if (need == 0) {
                    hover.add(TextFormatting.DARK_GRAY + I18n.func_135052_a("gui.elrenor.status.unused"));
                } else {
                    hover.add(TextFormatting.YELLOW + slotLabel(i) + (need > 1 ? " \u00d7" + need : ""));
                    hover.add(TextFormatting.GRAY + I18n.func_135052_a(
                            i == 3 ? "gui.elrenor.arcane.key_help"
                                    : (i == 0 && type.isTome() ? "gui.elrenor.arcane.book_help" : "gui.elrenor.arcane.mat_help"),
                            slotGhost(i).func_82833_r()));
                }
            }
        }

        // A non-empty result stack counts as the recipe being complete.
        boolean ready = !container.getResult().func_190926_b();
        small(ready ? "\u00a72" + I18n.func_135052_a("gui.elrenor.status.ready") : I18n.func_135052_a("gui.elrenor.arcane.asm_hint"),
                104, 74, 90, 0xC8B8E8, 3);
        // The checklist appears over the status text, or, while incomplete, also over the region
        // at (150,36) next to the result area drawn in the background.
        if (in(mx, my, 104, 72, 92, 22) || (in(mx, my, 150, 36, 46, 26) && !ready)) {
            hover.add((ready ? TextFormatting.GREEN : TextFormatting.YELLOW) + name);
            for (int i = 0; i < 4; i++) {
                if (container.need(i) == 0) continue;
                int st = container.partState(i);
                // Each required slot gets a green, gray or red marker by state. States 2 and 3
                // also get a dark suffix saying wrong or more.
                hover.add((st == 0 ? "\u00a7a\u2714 " : st == 1 ? "\u00a77\u2022 " : "\u00a7c\u2718 ")
                        + slotLabel(i) + (container.need(i) > 1 ? " \u00d7" + container.need(i) : "")
                        + (st == 2 ? " \u00a78(" + I18n.func_135052_a("gui.elrenor.status.wrong") + ")"
                        : st == 3 ? " \u00a78(" + I18n.func_135052_a("gui.elrenor.arcane.more") + ")" : ""));
            }
        }
    }

    private void focus(int mx, int my) {
        ItemStack cat = container.catalyst();
        String msg;
        // The status message is checked in order: empty, not a catalyst, a tome (tomes take no
        // focus), and then a staff without or with a focus. The focus case shows the group name
        // and the tier as a roman numeral.
        if (cat.func_190926_b()) {
            msg = I18n.func_135052_a("gui.elrenor.arcane.focus_empty");
        } else if (!(cat.func_77973_b() instanceof ItemCatalyst)) {
            msg = "\u00a7c" + I18n.func_135052_a("gui.elrenor.arcane.not_magic");
        } else if (((ItemCatalyst) cat.func_77973_b()).type.isTome()) {
            msg = I18n.func_135052_a("gui.elrenor.arcane.tome_no_focus");
        } else {
            int g = ItemCatalyst.focusGroup(cat);
            msg = g < 0 ? I18n.func_135052_a("gui.elrenor.arcane.focus_none")
                    : I18n.func_135052_a("gui.elrenor.arcane.focus_now",
                    I18n.func_135052_a(SpellGroup.byOrdinal(g).nameKey()),
                    ItemFocus.roman(ItemCatalyst.focusTier(cat)));
        }
        small(I18n.func_135052_a("gui.elrenor.arcane.staff"), 52, 30, 50, 0xC8B8E8, 1);
        small(I18n.func_135052_a("gui.elrenor.arcane.focus"), 116, 30, 50, 0xC8B8E8, 1);
        small(msg, 10, 68, 182, 0xE0D8F0, 3);

        Slot f = container.field_75151_b.get(5);
        // Ghost focus in the empty focus slot of a staff.
        if (!f.func_75216_d() && cat.func_77973_b() instanceof ItemCatalyst
                && !((ItemCatalyst) cat.func_77973_b()).type.isTome()) {
            // The placeholder is a tier-1 focus of the first element group, shown only for a
            // non-tome catalyst.
            ghost(new ItemStack(ModItems.FOCUS, 1, ItemFocus.meta(SpellGroup.ELEMENTS[0], 1)),
                    f.field_75223_e, f.field_75221_f);
        }
        if (in(mx, my, 120, 44, 16, 16) && !f.func_75216_d()) {
            hover.add(TextFormatting.GRAY + I18n.func_135052_a("gui.elrenor.arcane.focus_help"));
        }

        // A staff without a socket gets an add-socket button; with one, a second focus slot.
        boolean staff = cat.func_77973_b() instanceof ItemCatalyst
                && !((ItemCatalyst) cat.func_77973_b()).type.isTome();
        // This rectangle (140,44,52,16) must stay identical to the socket hit test in the mouse
        // handler, because smallButton only draws.
        if (staff && ItemCatalyst.sockets(cat) < 1) {
            smallButton(140, 44, 52, 16, I18n.func_135052_a("gui.elrenor.arcane.add_socket"), mx, my);
            if (in(mx, my, 140, 44, 52, 16)) {
                hover.add(TextFormatting.LIGHT_PURPLE + I18n.func_135052_a("item.elrenor.arcane_socket.name"));
                hover.add(TextFormatting.GRAY + I18n.func_135052_a("gui.elrenor.arcane.socket_help"));
            }
        } else if (staff) {
            small(I18n.func_135052_a("gui.elrenor.arcane.focus2"), 140, 30, 54, 0xC8B8E8, 1);
            // Slot 9 is the second focus slot, which is only offered once a socket exists.
            Slot f2 = container.field_75151_b.get(9);
            if (in(mx, my, 144, 44, 16, 16) && !f2.func_75216_d()) {
                hover.add(TextFormatting.GRAY + I18n.func_135052_a("gui.elrenor.arcane.focus2_help"));
            }
        }

        if (in(mx, my, 60, 44, 16, 16) && cat.func_190926_b()) {
            hover.add(TextFormatting.GRAY + I18n.func_135052_a("gui.elrenor.arcane.cat_help"));
        }
    }

    private int spellAt(int mx, int my) {
        for (int i = 0; i < 10; i++) {
            // Rows fill column-first: index i sits in column i/5 and row i%5. For example, i = 7
            // gives (116, 52). This must match the layout loop in spells(). The result can be 0–9
            // even when the list has fewer spells.
            int x = 38 + (i / 5) * 78, y = 26 + (i % 5) * 13;
            if (in(mx, my, x, y, 76, 12)) return i;
        }
        return -1;
    }

    private void spells(int mx, int my) {
        ItemStack cat = container.catalyst();
        if (cat.func_77973_b() instanceof ItemCatalyst && ((ItemCatalyst) cat.func_77973_b()).type.isTome()) {
            ItemCatalyst tome = (ItemCatalyst) cat.func_77973_b();
            // Tomes can receive pages until they have 4. The button rectangle must match the page
            // hit test in the mouse handler.
            if (ItemCatalyst.pages(cat) < 4) {
                smallButton(146, 13, 48, 11, I18n.func_135052_a("gui.elrenor.arcane.add_page"), mx, my);
                if (in(mx, my, 146, 13, 48, 11)) {
                    hover.add(TextFormatting.LIGHT_PURPLE + I18n.func_135052_a("item.elrenor.arcane_page.name")
                            + TextFormatting.DARK_GRAY + " (" + ItemCatalyst.pages(cat) + "/" + 4 + ")");
                    hover.add(TextFormatting.GRAY + I18n.func_135052_a("gui.elrenor.arcane.page_help"));
                }
            }
            // Tomes of this school show a fixed text instead of a spell list, and nothing more is
            // drawn.
            if (tome.type.school == SpellGroup.NECRO) {
                small(I18n.func_135052_a("gui.elrenor.arcane.necro_book"), 38, 26, 154, 0xE0D8F0, 6);
                return;
            }

            List<SpellDef> list = Spells.of(tome.type.school);
            // Shows how many spells are inscribed in the tome's memory against the number of
            // memory slots it has.
            String mem = I18n.func_135052_a("gui.elrenor.arcane.memory", ItemCatalyst.memory(cat).length,
                    tome.memorySlots(cat));
            small(mem, 38, 17, 150, 0xC8B8E8, 1);

            int over = spellAt(mx, my);
            // Two columns of five spell rows.
            for (int i = 0; i < Math.min(10, list.size()); i++) {
                SpellDef s = list.get(i);
                int x = 38 + (i / 5) * 78, y = 26 + (i % 5) * 13;
                boolean on = tome.inMemory(cat, s.id);
                // Creative mode treats every spell as known.
                boolean known = field_146297_k.field_71439_g.field_71075_bZ.field_75098_d || MagicClientData.knows(s.id);
                // Row shading in priority order: hovered, then in memory (green), then the default
                // dark.
                func_73734_a(x, y, x + 76, y + 12,
                        over == i ? 0x50FFFFFF : (on ? 0x4040C060 : 0x30000000));
                func_73734_a(x + 2, y + 3, x + 8, y + 9, on ? 0xFF60E080 : (known ? 0xFF6A6A80 : 0xFF3A3A44));
                small(I18n.func_135052_a(s.nameKey()), x + 11, y + 3, 64,
                        on ? 0xFFFFFF : (known ? 0xC8C8D8 : 0x707080), 1);
                if (over == i) {
                    hover.add((on ? TextFormatting.GREEN : (known ? TextFormatting.WHITE : TextFormatting.GRAY))
                            + I18n.func_135052_a(s.nameKey()));
                    hover.add(GuiGuide.describe(s));
                    hover.add(TextFormatting.DARK_GRAY + I18n.func_135052_a(on ? "gui.elrenor.arcane.click_forget"
                            : (known ? "gui.elrenor.arcane.click_inscribe" : "gui.elrenor.arcane.unknown")));
                }
            }
            return;
        }

        // Reached for any catalyst that isn't a tome, including an empty slot.
        small(I18n.func_135052_a("gui.elrenor.arcane.spells_empty"), 38, 26, 154, 0xE0D8F0, 6);
        if (in(mx, my, 14, 22, 16, 16) && cat.func_190926_b()) {
            hover.add(TextFormatting.GRAY + I18n.func_135052_a("gui.elrenor.arcane.cat_help"));
        }
    }

    private void runes(int mx, int my) {
        ItemStack cat = container.catalyst();
        small(I18n.func_135052_a("gui.elrenor.arcane.item"), 30, 28, 60, 0xE0D0C0, 1);
        small(I18n.func_135052_a("gui.elrenor.arcane.rune_slots"), 98, 28, 80, 0xE0D0C0, 1);

        if (!(cat.func_77973_b() instanceof ItemCatalyst)) {
            small(I18n.func_135052_a(cat.func_190926_b() ? "gui.elrenor.arcane.runes_empty" : "gui.elrenor.arcane.not_magic"),
                    10, 68, 182, 0xF0E6D8, 3);
            return;
        }
        // Rune ids from the item. Each id is turned into a Rune through byMeta and listed with its
        // name and description.
        int[] r = Rune.of(cat);
        int y = 66;
        if (r.length == 0) small(I18n.func_135052_a("gui.elrenor.arcane.runes_none"), 10, y, 182, 0xF0E6D8, 3);
        for (int i = 0; i < r.length; i++) {
            Rune rune = Rune.byMeta(r[i]);
            // Each entry takes up to 2 lines, and y moves by the rendered height plus a 2 px gap.
            y += small("\u00a7l" + I18n.func_135052_a(rune.nameKey()) + "\u00a7r: " + I18n.func_135052_a(rune.descKey()),
                    10, y, 182, 0xFF000000 | mixLight(rune.color), 2) + 2;
        }
        for (int i = 0; i < 2; i++) {
            // Slots 6 and 7 are the rune slots.
            Slot s = container.field_75151_b.get(6 + i);
            if (in(mx, my, s.field_75223_e, s.field_75221_f, 16, 16) && !s.func_75216_d()) {
                hover.add(TextFormatting.GRAY + I18n.func_135052_a("gui.elrenor.arcane.rune_help"));
            }
        }
    }

    /** Blends a color halfway towards white. */
    private static int mixLight(int color) {
        int r = (color >> 16) & 0xFF, g = (color >> 8) & 0xFF, b = color & 0xFF;
        // Each channel becomes (c+255)/2. For example, 0x204080 becomes 0x8F9FBF.
        return (((r + 255) / 2) << 16) | (((g + 255) / 2) << 8) | ((b + 255) / 2);
    }

    /** Small labeled button; the caller keeps a mirror rect for clicks. */
    private void smallButton(int x, int y, int w, int h, String label, int mx, int my) {
        boolean over = in(mx, my, x, y, w, h);
        func_73734_a(x, y, x + w, y + h, over ? 0xFF7A5AB0 : 0xFF4A3A70);
        func_73734_a(x, y, x + w, y + 1, 0xFFB898F0);
        func_73734_a(x, y + h - 1, x + w, y + h, 0xFF2A1E40);
        float k = 0.75F;
        // The label is trimmed to fit the button at 75% scale. For example, w = 52 allows 64
        // unscaled pixels.
        String t = field_146289_q.func_78269_a(label, (int) ((w - 4) / k));
        GlStateManager.func_179094_E();
        // Horizontally centered from the scaled text width, and vertically centered on a 6 px text
        // height.
        GlStateManager.func_179109_b(x + w / 2F - field_146289_q.func_78256_a(t) * k / 2F, y + (h - 6) / 2F, 0);
        GlStateManager.func_179152_a(k, k, 1);
        field_146289_q.func_78276_b(t, 0, 0, 0xFFFFFF);
        GlStateManager.func_179121_F();
    }

    private void sendButton(int id) {
        ElreNor.NETWORK.sendToServer(new MessageTableOption(container.field_75152_c, id));
        // Plays the standard button click locally, since these buttons aren't GuiButtons and get
        // no sound of their own.
        field_146297_k.func_147118_V().func_147682_a(PositionedSoundRecord.func_184371_a(
                SoundEvents.field_187909_gi, 1));
    }

    @Override
    protected void func_73864_a(int mx, int my, int button) throws IOException {
        ItemStack cc = container.catalyst();
        int rx = mx - field_147003_i, ry = my - field_147009_r;
        // Home-made buttons are tested before the slots, so a hit returns before super can treat
        // the click as a slot click.
        if (!container.altar && cc.func_77973_b() instanceof ItemCatalyst) {
            boolean tome = ((ItemCatalyst) cc.func_77973_b()).type.isTome();
            // The conditions repeat the ones in focus() that decide whether the add-socket button
            // is drawn, so clicks only land when the button is visible.
            if (tab == 1 && !tome && ItemCatalyst.sockets(cc) < 1
                    && in(rx, ry, 140, 44, 52, 16)) {
                sendButton(98);
                return;
            }
            if (tab == 2 && tome && ItemCatalyst.pages(cc) < 4
                    && in(rx, ry, 146, 13, 48, 11)) {
                sendButton(99);
                return;
            }
        }
        if (!container.altar && tab == 2) {
            int i = spellAt(mx - field_147003_i, my - field_147009_r);
            ItemStack cat = container.catalyst();
            // spellAt can return a row index past the end of a short spell list, so the index is
            // also checked against the school's list size. Spell options are sent as 100 + row
            // index.
            if (i >= 0 && cat.func_77973_b() instanceof ItemCatalyst
                    && ((ItemCatalyst) cat.func_77973_b()).type.isTome()
                    && i < Spells.of(((ItemCatalyst) cat.func_77973_b()).type.school).size()) {
                ElreNor.NETWORK.sendToServer(new MessageTableOption(container.field_75152_c, 100 + i));
                field_146297_k.func_147118_V().func_147682_a(PositionedSoundRecord
                        .func_184371_a(SoundEvents.field_187909_gi, 1));
                return;
            }
        }
        // Any click not taken by a custom control falls through to normal slot and button
        // handling.
        super.func_73864_a(mx, my, button);
    }
}
