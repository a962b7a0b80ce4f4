/*
 * Draws a client-side character sheet as a fixed 384×232 card centred on screen, with a player
 * preview, name and health/mana bars on the left and seven selectable content tabs on the right.
 * Each frame, func_73863_a draws the frame, clamps the static scroll offset, scissors the content
 * area and calls one tab routine. The tab routines draw and also append tooltip lines to the
 * shared hover list, which is shown last. Mouse clicks reuse the same geometry through gearClick
 * and classClick, which send choices to the server with ElreNor.NETWORK. Tab, scroll and gear
 * selection are static, so a new sheet opens where the last one was left.
 */
package com.elrenor.client.gear;

import com.elrenor.ElreNor;
import com.elrenor.armor.ArmorTrait;
import com.elrenor.armor.ArmorTraitEvents;
import com.elrenor.bard.Bard;
import com.elrenor.classes.ClassAffinity;
import com.elrenor.classes.ClassClientData;
import com.elrenor.classes.Classes;
import com.elrenor.classes.MessageClassAction;
import com.elrenor.client.bard.BardClient;
import com.elrenor.client.familiar.FamiliarClient;
import com.elrenor.client.magic.GuiAffinity;
import com.elrenor.client.magic.MagicClient;
import com.elrenor.magic.MagicClientData;
import com.elrenor.magic.MagicData;
import com.elrenor.magic.SpellDef;
import com.elrenor.magic.SpellGroup;
import com.elrenor.magic.Spells;
import com.elrenor.material.MaterialDef;
import com.elrenor.material.Materials;
import com.elrenor.network.MessageDualCharge;
import com.elrenor.network.MessageGearChoice;
import com.elrenor.progress.GearLevel;
import com.elrenor.progress.Progress;
import com.elrenor.relic.Relics;
import com.elrenor.tool.DualWield;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

/**
 * The character sheet: a paper-doll preview with health and mana bars on the
 * left, and tabs for attributes, magic, schools, combat, relics, gear levels
 * and class on the right.
 */
@SideOnly(Side.CLIENT)
public class GuiCharacter extends GuiScreen {

    /**
     * Card width and height in GUI pixels; x0/y0 centre this rectangle, and every layout offset
     * below is measured from its top-left corner.
     */
    private static final int W = 384;
    private static final int H = 232;
    /**
     * Width of the left panel; content starts at SIDE + 8 and the tab buttons are SIDE - 12 wide.
     */
    private static final int SIDE = 100;

    // content width
    private static final int CW = 256;
    /**
     * Half of CW, used as the column width wherever content is laid out in two columns.
     */
    private static final int COL = 128;

    /**
     * Tab order is the index used by the drawing switch, contentHeight and the click dispatch (5 =
     * gear level, 6 = class), so reordering entries means updating all three.
     */
    private static final String[] TABS = {
            "gui.elrenor.tab.attributes", "gui.elrenor.tab.magic",
            "gui.elrenor.tab.schools", "gui.elrenor.tab.combat", "gui.elrenor.tab.relics",
            "gui.elrenor.tab.gearlevel", "gui.elrenor.tab.class"};
    /**
     * Accent colour per tab, indexed in parallel with TABS, so both arrays need the same length.
     */
    private static final int[] TAB_COLOR = {0xE05050, 0x5A8AF0, 0xD060FF, 0xE8A838, 0x60C860, 0x40C8E0, 0x7AE08A};
    /**
     * Height of one tab button; tabY spaces them 14 apart, leaving a 1-pixel gap.
     */
    private static final int TAB_H = 13;
    /** selected equipment slot in the gear-level tab */
    private static int gearSel;
    /** The open tab and its scroll position. Static, so they survive
     * reopening the screen. */
    private static int tab;
    /**
     * Kept between 0 and maxScroll() by the wheel handler and re-clamped at the start of each
     * content draw.
     */
    private static int scroll;
    /** top/bottom of the scrollable content area, measured from the card */
    private static final int VIEW_TOP = 19;
    /**
     * Measured up from the card's bottom edge; the visible content band is y0 + 19 to y0 + H - 6.
     */
    private static final int VIEW_BOTTOM = 6;

    /**
     * Captured once when the screen is created, so every tab reads this player object for as long
     * as the sheet is open.
     */
    private final EntityPlayer player;
    /**
     * Tooltip lines gathered while drawing the current frame; cleared at the start of each draw
     * and shown at the end if any were added.
     */
    private final List<String> hover = new ArrayList<>();
    /**
     * Top-left corner of the card, set by func_73866_w_ before the first draw or click uses it.
     */
    private int x0, y0;
    /** spell icons per row within a school */
    private static final int SCHOOL_COLS = 7;

    public GuiCharacter() {
        // The player is read from the client instance when the sheet is built.
        this.player = Minecraft.func_71410_x().field_71439_g;
    }

    public static void open() {
        // Opens a fresh sheet; the static tab, scroll and gear selection carry over from the
        // previous one.
        Minecraft.func_71410_x().func_147108_a(new GuiCharacter());
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        // Centres the card: for example, a 480-wide area gives x0 = (480 - 384) / 2 = 48.
        x0 = (field_146294_l - W) / 2;
        y0 = (field_146295_m - H) / 2;
    }

    @Override
    protected void func_73869_a(char c, int key) throws IOException {
        // the inventory key or the spell book key closes the sheet
        if (key == field_146297_k.field_71474_y.field_151445_Q.func_151463_i()
                || key == MagicClient.BOOK.func_151463_i()) {
            // Closing here and returning skips the tab switching below, so the closing key never
            // also changes the tab.
            field_146297_k.func_147108_a(null);
            return;
        }
        // arrow keys move between tabs
        if (key == Keyboard.KEY_DOWN || key == Keyboard.KEY_RIGHT) {
            // Wraps around in both directions: from tab 6, next gives (6 + 1) % 7 = 0; from tab 0,
            // previous gives (0 + 7 - 1) % 7 = 6.
            tab = (tab + 1) % TABS.length;
        } else if (key == Keyboard.KEY_UP || key == Keyboard.KEY_LEFT) {
            tab = (tab + TABS.length - 1) % TABS.length;
        } else if (key >= Keyboard.KEY_1 && key < Keyboard.KEY_1 + TABS.length) {
            // LWJGL number-key codes run in sequence from KEY_1, so keys 1 to 7 select tabs 0 to
            // 6. Unlike a click, this keeps the old scroll value, which the next draw clamps to
            // the new tab's range.
            tab = key - Keyboard.KEY_1;
        }
        // Passed on to the base handler after tab handling as well, so any keys it handles still
        // work.
        super.func_73869_a(c, key);
    }

    @Override
    protected void func_73864_a(int mx, int my, int button) throws IOException {
        super.func_73864_a(mx, my, button);
        // Only the primary button is handled; the base class has already seen the click.
        if (button != 0) return;
        // the tab list
        for (int i = 0; i < TABS.length; i++) {
            // Same rectangle the draw loop uses for each tab (px equals x0 + 6).
            int tx = x0 + 6;
            int ty = tabY(i);
            if (mx >= tx && mx < tx + SIDE - 12 && my >= ty && my < ty + TAB_H) {
                if (tab != i) {
                    field_146297_k.func_147118_V().func_147682_a(
                            PositionedSoundRecord.func_184371_a(SoundEvents.field_187909_gi, 1.0f));
                }
                // Switching tabs resets scroll; clicking the tab already open leaves it unchanged
                // and plays no sound.
                if (tab != i) scroll = 0;
                tab = i;
            }
        }
        // clicks inside the scrollable view go to the open tab
        if (my < y0 + VIEW_TOP || my > y0 + H - VIEW_BOTTOM) return;
        // cx/cy repeat the content origin from the draw pass, including the scroll offset, so hit
        // tests land on what is drawn.
        int cx = x0 + SIDE + 8;
        int cy = y0 + VIEW_TOP + 3 - scroll;
        // Only the gear-level and class tabs react to clicks; other tabs are display-only.
        if (tab == 5) gearClick(cx, cy, mx, my);
        if (tab == 6) classClick(cx, cy, mx, my);
    }

    /** How tall does the open tab want to be? (Simple tabs fit without scrolling.) */
    private int contentHeight() {
        // Returns the full height of the tab's content in pixels; zero means the tab never
        // scrolls. These figures must follow the layout in the matching draw routines.
        switch (tab) {
            // Matches magic(): element rows start at y + 51 and are 15 apart, plus 2 pixels below
            // the last one.
            case 1: return 51 + SpellGroup.ELEMENTS.length * 15 + 2;
            case 2: { // magic schools: two per row, each a grid of icons
                int h = 14;
                for (int i = 0; i < SpellGroup.SCHOOLS.length; i += 2) {
                    int n = Math.max(Spells.of(SpellGroup.SCHOOLS[i]).size(),
                            i + 1 < SpellGroup.SCHOOLS.length ? Spells.of(SpellGroup.SCHOOLS[i + 1]).size() : 0);
                    // Each pair of schools takes the height of the larger grid. For example, 9 and
                    // 4 spells give n = 9, (9 + 6) / 7 = 2 icon rows, so 14 + 34 + 6 = 54. This is
                    // the same sum schoolRowY builds.
                    h += 14 + (n + SCHOOL_COLS - 1) / SCHOOL_COLS * 17 + 6;
                }
                return h;
            }
            // Relics tab: the boss list starts at y + 73 with 12 rows of 10, ending at 193, plus a
            // small margin.
            case 4: return 197;
            // The class-pick card list (no class yet) reports 0 and does not scroll. Otherwise the
            // effect list starts at y + 196 with 10 pixels per effect, counting at least one line
            // for the "none" text, plus 4.
            case 6: return ClassClientData.clazz == null ? 0
                    : 196 + Math.max(1, ClassAffinity.active(field_146297_k.field_71439_g).size()) * 10 + 4;
            default: return 0;
        }
    }

    private int viewHeight() {
        // Height of the scrollable band: 232 - 19 - 6 - 3 = 204 pixels.
        return H - VIEW_TOP - VIEW_BOTTOM - 3;
    }

    private int maxScroll() {
        // How far the content can move; never negative. For example, a content height of 260 gives
        // 260 - 204 = 56.
        return Math.max(0, contentHeight() - viewHeight());
    }

    @Override
    public void func_146274_d() throws IOException {
        super.func_146274_d();
        // Read after the base handler runs; a zero delta means there was no wheel movement in this
        // event.
        int d = Mouse.getEventDWheel();
        if (d != 0) {
            // Each wheel event moves 14 pixels whatever the delta's size; a positive delta scrolls
            // toward the top, and the result is clamped to 0..maxScroll().
            scroll = Math.max(0, Math.min(maxScroll(), scroll + (d > 0 ? -14 : 14)));
        }
    }

    private int tabY(int i) {
        // Tabs start 132 below the card top, under the preview and bars; the last of seven ends at
        // 132 + 6×14 + 13 = 229, inside the 232-high card.
        return y0 + 132 + i * 14;
    }

    /** One inventory slot, as the slot texture would draw it. */
    public static void slot(int x, int y) {
        // An 18×18 square whose 1-pixel border is drawn by filling a larger lighter square and
        // then a darker one inset by 1.
        Gui.func_73734_a(x, y, x + 18, y + 18, 0xFF3A3A4E);
        Gui.func_73734_a(x + 1, y + 1, x + 17, y + 17, 0xFF12121C);
    }

    @Override
    public void func_73863_a(int mx, int my, float pt) {
        // Lines left over from the last frame are dropped before anything can add new ones.
        hover.clear();
        func_146276_q_();
        // card
        func_73734_a(x0, y0, x0 + W, y0 + H, 0xE0181820);
        // Top edge is highlighted; the other three 1-pixel edges use a darker colour.
        func_73734_a(x0, y0, x0 + W, y0 + 1, 0xFF8070C0);
        func_73734_a(x0, y0 + H - 1, x0 + W, y0 + H, 0xFF3A3458);
        func_73734_a(x0, y0, x0 + 1, y0 + H, 0xFF3A3458);
        func_73734_a(x0 + W - 1, y0, x0 + W, y0 + H, 0xFF3A3458);

        field_146289_q.func_175063_a(I18n.func_135052_a("gui.elrenor.sheet_title"), x0 + 8, y0 + 6, 0xE0D0FF);
        String hint = I18n.func_135052_a("gui.elrenor.sheet_hint");
        // The hint is right-aligned 8 pixels inside the card's right edge by subtracting its
        // measured width.
        field_146289_q.func_78276_b(hint, x0 + W - 8 - field_146289_q.func_78256_a(hint), y0 + 6, 0x7A7A98);

        // left panel: paper doll
        int px = x0 + 6, py = y0 + 20;
        // Vertical divider between the left panel and the content area.
        func_73734_a(x0 + SIDE, y0 + 18, x0 + SIDE + 1, y0 + H - 6, 0xFF2E2A48);
        func_73734_a(px, py, px + SIDE - 12, py + 84, 0xFF0C0C14);
        func_73734_a(px, py, px + SIDE - 12, py + 1, 0xFF3A3458);

        GlStateManager.func_179131_c(1, 1, 1, 1);
        // The preview's look direction is the offset from a point near the preview's head to the
        // mouse, so the model turns toward the cursor.
        GuiInventory.func_147046_a(px + (SIDE - 12) / 2, py + 79, 34,
                px + (SIDE - 12) / 2 - mx, py + 35 - my, player);

        // name + health and mana bars
        String nm = fit(player.func_70005_c_(), SIDE - 12 - 2);
        field_146289_q.func_175063_a(nm, px + (SIDE - 12) / 2 - field_146289_q.func_78256_a(nm) / 2, py + 88, 0xFFFFFF);
        // Health over max health, with the divisor held at 1 or more so a zero max health cannot
        // divide by zero.
        mini(py + 99, 0xD83030, player.func_110143_aJ() / Math.max(1f, player.func_110138_aP()));
        // Mana is shown against a fixed maximum of 100 here and in the magic and attributes tabs.
        mini(py + 105, 0x4A7AF0, MagicClientData.mana / 100f);

        // tabs
        for (int i = 0; i < TABS.length; i++) {
            int tx = px;
            int ty = tabY(i);
            int w = SIDE - 12;
            boolean sel = i == tab;
            // Same hit rectangle as the click handler, so hover highlight and click target match.
            boolean over = mx >= tx && mx < tx + w && my >= ty && my < ty + TAB_H;
            func_73734_a(tx, ty, tx + w, ty + TAB_H,
                    sel ? 0xFF2E2A4C : (over ? 0xFF24223A : 0xFF1A1A28));
            // Colour strip at the left of each tab; the alpha byte is forced to opaque because
            // TAB_COLOR holds RGB only.
            func_73734_a(tx, ty, tx + 3, ty + TAB_H, 0xFF000000 | TAB_COLOR[i]);
            if (sel) func_73734_a(tx + w - 1, ty, tx + w, ty + TAB_H, 0xFF8070C0);
            // Labels are cut to leave room for the colour strip and padding.
            field_146289_q.func_78276_b(fit(I18n.func_135052_a(TABS[i]), w - 14), tx + 8, ty + 3,
                    sel ? 0xFFFFFF : 0x9A9AB8);
        }

        // content
        scroll = Math.max(0, Math.min(maxScroll(), scroll));
        int cx = x0 + SIDE + 8;
        int cy = y0 + VIEW_TOP + 3 - scroll;
        int vy0 = y0 + VIEW_TOP, vy1 = y0 + H - VIEW_BOTTOM;
        // Content can be scrolled partly out of the band, so tooltips are only kept when the mouse
        // is inside it.
        boolean inView = my >= vy0 && my < vy1;
        // Remembers how many lines existed before the content draw, so only the content's lines
        // can be trimmed below.
        int hv = hover.size();
        GlStateManager.func_179131_c(1, 1, 1, 1);
        // MC scissor is in a bottom-left-origin, scale-factored space
        ScaledResolution sr = new ScaledResolution(field_146297_k);
        int sf = sr.func_78325_e();
        GL11.glEnable(GL11.GL_SCISSOR_TEST);
        // For example, with a scale factor of 2 and vy1 = 200, the box's lower edge sits 400
        // window pixels down, and GL gets y = field_71440_d - 400. Width covers W - SIDE - 2 = 282
        // GUI pixels, just inside the divider and right border.
        GL11.glScissor((x0 + SIDE + 1) * sf, field_146297_k.field_71440_d - vy1 * sf,
                (W - SIDE - 2) * sf, (vy1 - vy0) * sf);
        switch (tab) {
            case 0:
                attributes(cx, cy, mx, my);
                break;
            case 1:
                magic(cx, cy, mx, my);
                break;
            case 2:
                schools(cx, cy, mx, my);
                break;
            case 3:
                combat(cx, cy, mx, my);
                break;
            case 5:
                gear(cx, cy, mx, my);
                break;
            case 6:
                classes(cx, cy, mx, my);
                break;
            // Tab 4, the relics tab, is reached through default.
            default:
                relics(cx, cy, mx, my);
                break;
        }
        // Disabled before the scrollbar, base draw and tooltip so they are not clipped to the
        // content box.
        GL11.glDisable(GL11.GL_SCISSOR_TEST);
        // no tips from the content while the mouse is outside the visible area
        if (!inView) {
            while (hover.size() > hv) hover.remove(hover.size() - 1);
        }

        // the scrollbar, if there is anything to scroll
        if (maxScroll() > 0) {
            int bx = x0 + W - 5, by = vy0 + 2, bh = (vy1 - vy0) - 4;
            // Thumb length is proportional to the visible share, but at least 14. For example,
            // track 203, view 204 and content 300 give 203 × 204 / 300 = 138.
            int th = Math.max(14, bh * viewHeight() / contentHeight());
            // Thumb offset follows scroll over maxScroll: with a 138 thumb, maxScroll 96 and
            // scroll 48, it sits (203 - 138) × 48 / 96 = 32 pixels down.
            int ty = by + (bh - th) * scroll / maxScroll();
            func_73734_a(bx, by, bx + 2, vy1 - 2, 0xFF22223A);
            func_73734_a(bx, ty, bx + 2, ty + th, 0xFF8070C0);
        }

        // The base draw runs after the sheet, and the tooltip runs last so it appears on top of
        // everything.
        super.func_73863_a(mx, my, pt);
        if (!hover.isEmpty()) func_146283_a(hover, mx, my);
    }

    private void mini(int y, int color, float f) {
        func_73734_a(x0 + 8, y, x0 + SIDE - 8, y + 4, 0xFF2A2A3A);
        // The fill is 84 pixels at full, the same width as the grey track (SIDE - 16); the
        // fraction is clamped to 0..1, so over-full or negative values stay inside the track.
        func_73734_a(x0 + 8, y, x0 + 8 + (int) (84 * Math.max(0, Math.min(1, f))), y + 4, 0xFF000000 | color);
    }

    // mana, bard breath, and the element affinities with their spells
    private void magic(int x, int y, int mx, int my) {
        // your own mana bar
        field_146289_q.func_78276_b(I18n.func_135052_a("gui.elrenor.attr.mana"), x, y, 0xE4E4F0);
        String m = num(MagicClientData.mana) + " / " + num(100);
        field_146289_q.func_78276_b(m, x + CW - field_146289_q.func_78256_a(m), y, 0xFFFFFF);
        // Same fixed 100 as the side bar; the bar helper clamps the fraction.
        bar(x, y + 10, CW, MagicClientData.mana / 100f, 0x4A7AF0);

        // bard breath
        field_146289_q.func_78276_b(I18n.func_135052_a("gui.elrenor.breath"), x, y + 20, 0xE4E4F0);
        // Breath is printed as the raw value, without num() formatting.
        String b = Bard.clientBreath + " / " + 100;
        field_146289_q.func_78276_b(b, x + CW - field_146289_q.func_78256_a(b), y + 20, 0xFFFFFF);
        bar(x, y + 30, CW, Bard.clientBreath / 100f, 0x58D0B0);

        // In creative mode every spell icon is drawn as available, whatever the level or learned
        // state.
        boolean creative = player.field_71075_bZ.field_75098_d;
        field_146289_q.func_78276_b(I18n.func_135052_a("gui.elrenor.affinity"), x, y + 40, 0xB4B4D0);
        for (int i = 0; i < SpellGroup.ELEMENTS.length; i++) {
            SpellGroup el = SpellGroup.ELEMENTS[i];
            // Row positions must match contentHeight case 1 (51 + i × 15).
            int ry = y + 51 + i * 15;
            int xp = MagicClientData.xp[i];
            // Level comes from the element's XP through MagicData.level.
            int lvl = MagicData.level(xp);
            func_73734_a(x, ry, x + 3, ry + 13, 0xFF000000 | el.color);
            field_146289_q.func_78276_b(fit(I18n.func_135052_a(el.nameKey()), 50), x + 6, ry + 2, 0xE4E4F0);
            // the bar is this level's own stretch
            int next = lvl < MagicData.LEVEL_XP.length
                    ? MagicData.LEVEL_XP[lvl] : MagicData.LEVEL_XP[MagicData.LEVEL_XP.length - 1];
            // Indexes lvl - 1, so this relies on MagicData.level returning at least 1.
            int prev = MagicData.LEVEL_XP[lvl - 1];
            boolean max = lvl >= MagicData.LEVEL_XP.length;
            // Fraction of the way from this level's threshold to the next. For example, thresholds
            // 100 and 250 with 175 XP give 75 / 150 = 0.5, filling 20 of the 40-pixel bar. The
            // max(1, …) keeps a zero gap from dividing by zero.
            float f = max ? 1f : (xp - prev) / (float) Math.max(1, next - prev);
            func_73734_a(x + 58, ry + 4, x + 98, ry + 8, 0xFF2A2A3A);
            func_73734_a(x + 58, ry + 4, x + 58 + (int) (40 * f), ry + 8, 0xFF000000 | el.color);
            field_146289_q.func_78276_b("" + lvl, x + 102, ry + 2, 0xFFFFFF);
            // The hover strip covers the swatch, name, bar and level number (112 pixels); spell
            // icons start at 116 and have their own tips.
            if (mx >= x && mx < x + 112 && my >= ry && my < ry + 13) {
                hover.add(I18n.func_135052_a(el.nameKey()) + " " + lvl
                        + (max ? "" : "  (" + xp + "/" + next + ")"));
            }
            // ...and the spells of that element; dim ones are still locked by level
            List<SpellDef> spells = Spells.of(el);
            for (int k = 0; k < spells.size(); k++) {
                int ix = x + 116 + k * 17;
                // The k-th spell (0-based) needs a level above k: level 1 opens the first spell,
                // level 3 the first three.
                boolean ok = creative || k < lvl;
                icon(spells.get(k), ix, ry - 1, ok);
                // Icons sit one pixel above the row and are 16 high, so the hit box is ry - 1 to
                // ry + 15.
                if (mx >= ix && mx < ix + 16 && my >= ry - 1 && my < ry + 15) {
                    // A null lock key is passed for usable spells; a locked spell passes the
                    // locked key.
                    spellTip(spells.get(k), ok ? null : "gui.elrenor.locked");
                }
            }
        }
    }

    /** The magic schools, two per row, each a grid of its spell icons. */
    private void schools(int x, int y, int mx, int my) {
        boolean creative = player.field_71075_bZ.field_75098_d;

        field_146289_q.func_78276_b(I18n.func_135052_a("gui.elrenor.schools"), x, y, 0xB4B4D0);
        // The count is the length of the learned-spell array, not a count of the icons shown.
        String k = I18n.func_135052_a("gui.elrenor.spells_known", MagicClientData.learned.length);
        field_146289_q.func_78276_b(k, x + CW - field_146289_q.func_78256_a(k), y, 0x9A9AB4);

        for (int i = 0; i < SpellGroup.SCHOOLS.length; i++) {
            SpellGroup el = SpellGroup.SCHOOLS[i];
            // Even-indexed schools go in the left column and odd ones 130 pixels to the right;
            // each pair shares one row.
            int cx = x + (i % 2) * 130;
            int ry = y + 14 + schoolRowY(i / 2);
            func_73734_a(cx, ry, cx + 3, ry + 10, 0xFF000000 | el.color);
            field_146289_q.func_78276_b(fit(I18n.func_135052_a(el.nameKey()), 120), cx + 6, ry + 1, 0xFF000000 | el.color);
            List<SpellDef> spells = Spells.of(el);
            for (int s = 0; s < spells.size(); s++) {
                // Icons fill up to SCHOOL_COLS per line at 17-pixel spacing, then wrap.
                int ix = cx + 2 + (s % SCHOOL_COLS) * 17;
                int iy = ry + 12 + (s / SCHOOL_COLS) * 17;
                // Unlike the element view, a school spell is available only if its id is known (or
                // in creative), not by level.
                boolean ok = creative || MagicClientData.knows(spells.get(s).id);
                icon(spells.get(s), ix, iy, ok);
                if (mx >= ix && mx < ix + 16 && my >= iy && my < iy + 16) {
                    spellTip(spells.get(s), ok ? null : "gui.elrenor.unlearned");
                }
            }
        }
    }

    /**
     * Returns the summed height of all school rows before the given row, using the same per-row
     * formula as contentHeight case 2; for row 0 the loop does not run and it returns 0. Changing
     * one formula without the other breaks scrolling.
     */
    private int schoolRowY(int row) {
        int h = 0;
        // Also stops at the end of SCHOOLS, so a row index past the last pair adds nothing more.
        for (int i = 0; i < row * 2 && i < SpellGroup.SCHOOLS.length; i += 2) {
            int n = Math.max(Spells.of(SpellGroup.SCHOOLS[i]).size(),
                    i + 1 < SpellGroup.SCHOOLS.length ? Spells.of(SpellGroup.SCHOOLS[i + 1]).size() : 0);
            h += 14 + (n + SCHOOL_COLS - 1) / SCHOOL_COLS * 17 + 6;
        }
        return h;
    }

    private void spellTip(SpellDef s, String lockKey) {
        // The lines come from GuiAffinity.spellLines, so this tooltip matches the one built there.
        hover.addAll(GuiAffinity.spellLines(s, lockKey));
    }

    private void icon(SpellDef s, int x, int y, boolean ok) {
        // Binds the spell's texture before drawing, since the draw below uses whatever texture is
        // bound.
        field_146297_k.func_110434_K().func_110577_a(MagicClient.icon(s));
        GlStateManager.func_179147_l();
        if (ok) GlStateManager.func_179131_c(1, 1, 1, 1);
        else GlStateManager.func_179131_c(0.3f, 0.3f, 0.35f, 1);
        Gui.func_146110_a(x, y, 0, 0, 16, 16, 16, 16);
        // Colour is reset after each icon so the dim tint does not carry into later draws.
        GlStateManager.func_179131_c(1, 1, 1, 1);
    }

    private String fit(String s, int w) {
        // Over-wide text is trimmed to w - 4 and given a trailing "." so the result still fits
        // within w; text that fits is returned unchanged.
        return field_146289_q.func_78256_a(s) <= w ? s : field_146289_q.func_78269_a(s, w - 4) + ".";
    }

    // ---- rows ----

    private void row(int x, int y, int color, String name, String value, String note, int mx, int my, List<String> tip) {
        func_73734_a(x, y, x + 3, y + 9, 0xFF000000 | color);
        field_146289_q.func_78276_b(name, x + 6, y + 1, 0xE4E4F0);
        field_146289_q.func_78276_b(value, x + 104, y + 1, 0xFFFFFF);
        if (note != null) {
            field_146289_q.func_78276_b(note, x + CW - field_146289_q.func_78256_a(note), y + 1, 0x9A9AB4);
        }
        // The hover band spans the full content width from y - 1 to y + 10, so adjacent rows 11
        // apart do not overlap; a null tip means no tooltip.
        if (tip != null && mx >= x && mx < x + CW && my >= y - 1 && my < y + 10) {
            hover.addAll(tip);
        }
    }

    private static String num(double v) {
        // Whole numbers within 0.05 print without decimals, others with one: 3.96 becomes "4",
        // 3.94 becomes "3.9".
        return Math.abs(v - Math.round(v)) < 0.05 ? "" + Math.round(v) : String.format("%.1f", v);
    }

    // ---- where every number comes from ----

    private List<String> sources(IAttribute attr, double scale, String unit) {
        List<String> out = new ArrayList<>();
        IAttributeInstance inst = player.func_110148_a(attr);
        // The list stays empty when the player has no instance of the attribute; row() still
        // accepts it and simply adds nothing on hover.
        if (inst == null) return out;
        out.add(TextFormatting.YELLOW + I18n.func_135052_a("attribute.name." + attr.func_111108_a()));
        out.add(TextFormatting.GRAY + I18n.func_135052_a("gui.elrenor.attr.base") + ": "
                + num(inst.func_111125_b() * scale) + unit);
        for (AttributeModifier m : inst.func_111122_c()) {
            String src = m.func_111166_b();
            // Sources are told apart only by the modifier's name prefix or substring; names that
            // match no rule are shown as they are.
            if (src.startsWith("ElreNor gear")) src = I18n.func_135052_a("gui.elrenor.attr.from_gear");
            else if (src.startsWith("Weapon") || src.startsWith("Tool")) src = I18n.func_135052_a("gui.elrenor.attr.from_weapon");
            else if (src.startsWith("Armor")) src = I18n.func_135052_a("gui.elrenor.attr.from_armor");
            else if (src.contains("Dual") || src.contains("dual")) src = I18n.func_135052_a("gui.elrenor.attr.from_dual");
            else if (src.startsWith("Sprinting")) src = I18n.func_135052_a("gui.elrenor.attr.from_sprint");
            else if (src.startsWith("effect.")) src = I18n.func_135052_a(src); // status effects know their own name
            double a = m.func_111164_d();
            // Operation 0 prints as a scaled flat amount; any other operation prints the amount as
            // a percentage, so an amount of 0.15 shows as "+15%". Non-negative values get an
            // explicit "+".
            String v = m.func_111169_c() == 0 ? (a >= 0 ? "+" : "") + num(a * scale) + unit
                    : (a >= 0 ? "+" : "") + num(a * 100) + "%";
            out.add(TextFormatting.GRAY + " " + v + "  " + TextFormatting.DARK_GRAY + src);
        }
        return out;
    }

    private double val(IAttribute a) {
        IAttributeInstance i = player.func_110148_a(a);
        // An absent attribute counts as 0 rather than failing.
        return i == null ? 0 : i.func_111126_e();
    }

    // ---- tabs ----

    private void attributes(int x, int y, int mx, int my) {
        double hp = player.func_110138_aP();
        double speed = val(SharedMonsterAttributes.field_111263_d);
        IAttributeInstance sp = player.func_110148_a(SharedMonsterAttributes.field_111263_d);
        // Current speed relative to base as a percentage: base 0.1 and current 0.13 give +30%.
        // With no instance the value is 0.
        double speedPct = sp == null ? 0 : ((speed / sp.func_111125_b()) - 1.0) * 100.0;
        // For example, a sprinting player at +30% with no other modifiers shows +0%.
        if (player.func_70051_ag()) speedPct -= 30; // leave the sprint boost out
        boolean dual = DualWield.isDual(player);

        row(x, y, 0xD83030, I18n.func_135052_a("gui.elrenor.attr.health"),
                num(hp), num(player.func_110143_aJ()) + " / " + num(hp),
                mx, my, sources(SharedMonsterAttributes.field_111267_a, 1, ""));
        row(x, y + 11, 0x9AA0A8, I18n.func_135052_a("gui.elrenor.attr.armor"),
                num(player.func_70658_aO()), null,
                mx, my, sources(SharedMonsterAttributes.field_188791_g, 1, ""));
        row(x, y + 22, 0x7A9EC8, I18n.func_135052_a("gui.elrenor.attr.toughness"),
                num(val(SharedMonsterAttributes.field_189429_h)), null,
                mx, my, sources(SharedMonsterAttributes.field_189429_h, 1, ""));
        row(x, y + 33, 0xE88838, I18n.func_135052_a("gui.elrenor.attr.damage"),
                num(val(SharedMonsterAttributes.field_111264_e)), null,
                mx, my, sources(SharedMonsterAttributes.field_111264_e, 1, ""));
        row(x, y + 44, 0xE8C838, I18n.func_135052_a("gui.elrenor.attr.attack_speed"),
                num(val(SharedMonsterAttributes.field_188790_f)),
                dual ? I18n.func_135052_a("gui.elrenor.attr.dual_bonus") : null,
                mx, my, sources(SharedMonsterAttributes.field_188790_f, 1, ""));
        row(x, y + 55, 0x70D070, I18n.func_135052_a("gui.elrenor.attr.speed"),
                (speedPct >= 0 ? "+" : "") + num(speedPct) + "%", null,
                mx, my, sources(SharedMonsterAttributes.field_111263_d, 1, ""));
        row(x, y + 66, 0x5A8AF0, I18n.func_135052_a("gui.elrenor.attr.mana"),
                num(MagicClientData.mana) + " / " + num(100), null,
                mx, my, null);
        // The luck row also carries the knockback-resistance value as a percentage in its note.
        row(x, y + 77, 0x60C860, I18n.func_135052_a("gui.elrenor.attr.luck"),
                num(val(SharedMonsterAttributes.field_188792_h)),
                I18n.func_135052_a("gui.elrenor.attr.kb") + " " + num(val(SharedMonsterAttributes.field_111266_c) * 100) + "%",
                mx, my, sources(SharedMonsterAttributes.field_188792_h, 1, ""));

        // active armour traits, strongest first
        field_146289_q.func_78276_b(I18n.func_135052_a("gui.elrenor.active_traits"), x, y + 91, 0xB4B4D0);
        // Per-trait levels indexed by ArmorTrait ordinal; a null result means no traits are
        // listed.
        int[] lv = ArmorTraitEvents.levels(player);
        List<ArmorTrait> act = new ArrayList<>();
        if (lv != null) {
            for (ArmorTrait t : ArmorTrait.values()) if (lv[t.ordinal()] > 0) act.add(t);
        }
        // Sorted by descending level; when lv is null the list is empty and the comparator is
        // never called.
        act.sort((a, b) -> lv[b.ordinal()] - lv[a.ordinal()]);
        if (act.isEmpty()) {
            field_146289_q.func_78276_b(TextFormatting.ITALIC + I18n.func_135052_a("gui.elrenor.no_traits"),
                    x, y + 103, 0x8A8AA4);
        } else {
            // two columns; past six traits the rest are listed in the hover of a "more" entry
            int shown = Math.min(act.size(), act.size() > 6 ? 5 : 6);
            for (int i = 0; i < shown; i++) {
                ArmorTrait t = act.get(i);
                // Even indices on the left and odd on the right, rows 12 apart starting at y +
                // 101.
                int bx = x + (i % 2) * COL;
                int by = y + 101 + (i / 2) * 12;
                func_73734_a(bx, by, bx + COL - 2, by + 11, 0xFF2A2A3C);
                func_73734_a(bx, by, bx + 3, by + 11, 0xFF000000 | traitColor(t));
                String name = fit(I18n.func_135052_a("armortrait.elrenor." + t.id + ".name"), COL - 48) + " "
                        + roman(lv[t.ordinal()]);
                field_146289_q.func_78276_b(name, bx + 5, by + 2, 0xF0F0FA);
                if (mx >= bx && mx < bx + COL - 2 && my >= by && my < by + 11) {
                    hover.add(TextFormatting.YELLOW + I18n.func_135052_a("armortrait.elrenor." + t.id + ".name")
                            + " " + roman(lv[t.ordinal()]));
                    hover.add(TextFormatting.GRAY + I18n.func_135052_a("armortrait.elrenor." + t.id + ".desc"));
                }
            }
            if (act.size() > shown) {
                // This is the cell index 5 would use (right column, third row), which is left free
                // when five are shown.
                int bx = x + COL, by = y + 101 + 2 * 12;
                String more = I18n.func_135052_a("gui.elrenor.more_traits", act.size() - shown);
                field_146289_q.func_78276_b(more, bx + 5, by + 2, 0xB4B4D0);
                if (mx >= bx && mx < bx + COL - 2 && my >= by && my < by + 11) {
                    // The hover for "more" lists every trait not drawn, by name and level only.
                    for (int i = shown; i < act.size(); i++) {
                        ArmorTrait t = act.get(i);
                        hover.add(TextFormatting.GRAY + I18n.func_135052_a("armortrait.elrenor." + t.id + ".name")
                                + " " + roman(lv[t.ordinal()]));
                    }
                }
            }
        }
    }

    private static int traitColor(ArmorTrait t) {
        List<MaterialDef> all = Materials.all();
        int i = t.ordinal();
        // Each trait takes the colour of the material at the same ordinal, so the two lists are
        // paired by order; traits past the end of the material list are grey.
        return i < all.size() ? all.get(i).color : 0x888888;
    }

    static String roman(int n) {
        String[] r = {"", "I", "II", "III", "IV", "V", "VI", "VII", "VIII"};
        // 0 gives an empty string and 1 to 8 give numerals; negative values and 9 or more fall
        // back to plain digits.
        return n >= 0 && n < r.length ? r[n] : String.valueOf(n);
    }

    // ---- gear level ----------------------------------------------------

    private static final EntityEquipmentSlot[] GEAR_SLOTS = {
            EntityEquipmentSlot.MAINHAND, EntityEquipmentSlot.OFFHAND,
            EntityEquipmentSlot.HEAD, EntityEquipmentSlot.CHEST,
            EntityEquipmentSlot.LEGS, EntityEquipmentSlot.FEET};

    private static final String CL = "com.elrenor.classes";

    /**
     * Lists every bonus that fits the item kind, in enum order; gear and gearClick both index this
     * list by screen position, so the two must build it the same way.
     */
    private List<GearLevel.Bonus> bonuses(GearLevel.Kind k) {
        List<GearLevel.Bonus> l = new ArrayList<>();
        // A null kind (an item that cannot level) yields an empty list.
        if (k == null) return l;
        for (GearLevel.Bonus b : GearLevel.Bonus.values()) if (b.fits(k)) l.add(b);
        return l;
    }

    /** The gear-level tab: the equipped items with their levels, and the bonuses the selected one can take. */
    private void gear(int x, int y, int mx, int my) {
        field_146289_q.func_78276_b(I18n.func_135052_a("gui.elrenor.gear_title"), x, y, 0xB4B4D0);

        RenderHelper.func_74520_c();
        for (int i = 0; i < GEAR_SLOTS.length; i++) {
            ItemStack st = player.func_184582_a(GEAR_SLOTS[i]);
            // Rows are 19 apart and 18 high; gearClick uses the same spacing.
            int ry = y + 11 + i * 19;
            boolean sel = i == gearSel;
            boolean over = mx >= x && mx < x + CW && my >= ry && my < ry + 18;
            func_73734_a(x, ry, x + CW, ry + 18, sel ? 0xFF2A2848 : (over ? 0xFF201E34 : 0xFF16161F));
            if (sel) func_73734_a(x, ry, x + 2, ry + 18, 0xFF40C8E0);
            slot(x + 3, ry);
            // Empty slots still get the slot frame but no item render.
            if (!st.func_190926_b()) {
                RenderHelper.func_74520_c();
                field_146297_k.func_175599_af().func_180450_b(st, x + 4, ry + 1);
                RenderHelper.func_74518_a();
            }
            GearLevel.Kind k = GearLevel.kind(st);
            if (k == null) {
                // Items with no gear kind show their name greyed (or "-" when empty) with no
                // level, bar or points.
                field_146289_q.func_78276_b(st.func_190926_b() ? "-" : fit(st.func_82833_r(), 120), x + 26, ry + 5, 0x5A5A70);
            } else {
                int lv = GearLevel.level(st);
                int pts = GearLevel.points(st);
                field_146289_q.func_78276_b(fit(st.func_82833_r(), 120), x + 26, ry + 2, 0xE4E4F0);
                // level on the right, the XP bar under the name
                String l = I18n.func_135052_a("gui.elrenor.gear_lv", lv);
                field_146289_q.func_78276_b(l, x + CW - 4 - field_146289_q.func_78256_a(l), ry + 2,
                        lv >= 15 ? 0xFFD040 : 0x80E0F0);

                float f = lv >= 15 ? 1f
                        : GearLevel.xp(st) / (float) GearLevel.need(lv);
                bar(x + 26, ry + 11, 120, f, 0x40C8E0);
                // the unspent points, blinking
                if (pts > 0) {
                    String p = "+" + pts;
                    // Switches colour every 10 counts of player.field_70173_aa, so each shade
                    // lasts 10 and the cycle 20.
                    boolean blink = (player.field_70173_aa / 10) % 2 == 0;
                    field_146289_q.func_175063_a(p, x + CW - 4 - field_146289_q.func_78256_a(p), ry + 10,
                            blink ? 0xFFE040 : 0xFFB020);
                }
                if (over) {
                    hover.add(st.func_82833_r());
                    hover.add(TextFormatting.GRAY + (lv >= 15 ? "MAX"
                            : GearLevel.xp(st) + " / " + GearLevel.need(lv) + " XP"));
                }
            }
        }
        RenderHelper.func_74518_a();

        // the bonus menu for the selected slot
        ItemStack st = player.func_184582_a(GEAR_SLOTS[gearSel]);
        GearLevel.Kind k = GearLevel.kind(st);
        // Starts 3 pixels under the last slot row: y + 11 + 6 × 19 + 3 = y + 128.
        int by = y + 11 + GEAR_SLOTS.length * 19 + 3;
        if (k == null) {
            field_146289_q.func_78276_b(TextFormatting.ITALIC + I18n.func_135052_a("gui.elrenor.gear_none"),
                    x, by + 2, 0x8A8AA4);
            return;
        }
        int pts = GearLevel.points(st);
        field_146289_q.func_78276_b(I18n.func_135052_a(pts > 0 ? "gui.elrenor.gear_pick"
                : "gui.elrenor.gear_nopts", pts), x, by, pts > 0 ? 0xFFE040 : 0x8A8AA4);

        List<GearLevel.Bonus> list = bonuses(k);
        for (int i = 0; i < list.size(); i++) {
            GearLevel.Bonus b = list.get(i);
            // Two columns 129 apart, each 127 wide (CW / 2 - 1), with rows 15 apart.
            int bx = x + (i % 2) * 129, yy = by + 11 + (i / 2) * 15, bw = CW / 2 - 1;
            int n = GearLevel.bonus(st, b);
            // A bonus can take a point only while the item has points left and the bonus is under
            // its cap.
            boolean can = pts > 0 && n < b.cap();
            boolean over = mx >= bx && mx < bx + bw && my >= yy && my < yy + 14;
            func_73734_a(bx, yy, bx + bw, yy + 14, over && can ? 0xFF2E3A50 : 0xFF1C1C2A);
            func_73734_a(bx, yy, bx + 2, yy + 14, can ? 0xFF40C8E0 : 0xFF3A3A50);
            field_146289_q.func_78276_b(fit(I18n.func_135052_a(b.nameKey()), bw - 34), bx + 5, yy + 3,
                    n > 0 ? 0xE4E4F0 : 0x9A9AB8);
            String c = n + "/" + b.cap();
            // When a "+" is drawn the count moves 9 pixels left to make room for it.
            field_146289_q.func_78276_b(c, bx + bw - 4 - field_146289_q.func_78256_a(c) - (can ? 9 : 0),
                    yy + 3, 0x80E0F0);
            if (can) field_146289_q.func_78276_b("+", bx + bw - 9, yy + 3, over ? 0xFFFFFF : 0xFFE040);
            if (over) {
                hover.add(TextFormatting.AQUA + I18n.func_135052_a(b.nameKey()));
                hover.add(TextFormatting.GRAY + I18n.func_135052_a(b.descKey(),
                        fmt(b, b.per), fmt(b, b.per * n)));
            }
        }
    }

    private static String fmt(GearLevel.Bonus b, float v) {
        // Percent bonuses print rounded ×100 (0.05 gives "5%"); others print as integers when
        // whole and with one decimal otherwise (1.5 gives "1.5").
        if (b.percent()) return Math.round(v * 100) + "%";
        return v == (int) v ? String.valueOf((int) v) : String.format("%.1f", v);
    }

    /**
     * Hit-tests the same rectangles gear() draws: a row click only selects the slot, and a bonus
     * click spends one point.
     */
    private void gearClick(int x, int y, int mx, int my) {
        for (int i = 0; i < GEAR_SLOTS.length; i++) {
            int ry = y + 11 + i * 19;
            if (mx >= x && mx < x + CW && my >= ry && my < ry + 18) {
                gearSel = i;
                // Returns at once, so a click on a row never also counts as a bonus click.
                return;
            }
        }
        ItemStack st = player.func_184582_a(GEAR_SLOTS[gearSel]);
        GearLevel.Kind k = GearLevel.kind(st);
        // Without a kind or unspent points no bonus click does anything, matching the missing "+"
        // in the drawing.
        if (k == null || GearLevel.points(st) <= 0) return;
        int by = y + 11 + GEAR_SLOTS.length * 19 + 3;
        List<GearLevel.Bonus> list = bonuses(k);
        for (int i = 0; i < list.size(); i++) {
            int bx = x + (i % 2) * 129, yy = by + 11 + (i / 2) * 15, bw = CW / 2 - 1;
            if (mx >= bx && mx < bx + bw && my >= yy && my < yy + 14) {
                GearLevel.Bonus b = list.get(i);
                if (GearLevel.bonus(st, b) >= b.cap()) return;
                // tell the server, and do it ourselves too, so it shows at once
                ElreNor.NETWORK.sendToServer(
                        new MessageGearChoice(GEAR_SLOTS[gearSel], b));
                // The local copy is changed only after the message is sent, and only when the
                // count is still below the cap.
                GearLevel.choose(st, b);
                field_146297_k.func_147118_V()
                        .func_147682_a(PositionedSoundRecord.func_184371_a(
                                SoundEvents.field_187802_ec, 1.6f));
                return;
            }
        }
    }

    /** The class tab: pick first, then the levels, the perks, and what it does. */
    private void classes(int x, int y, int mx, int my) {
        // A null class shows the pick list; otherwise the level header, perk tree, class switch
        // and active effects follow.
        Classes.Clazz c = ClassClientData.clazz;
        Classes.Clazz[] all = Classes.Clazz.values();

        if (c == null) {
            field_146289_q.func_78276_b(I18n.func_135052_a("gui.elrenor.class_pick"), x, y, 0xB4B4D0);
            // one card per class, wide enough to read what it means
            for (int i = 0; i < all.length; i++) {
                // Cards are 36 apart and 33 high; classClick uses the same numbers.
                int ry = y + 12 + i * 36;
                boolean over = mx >= x && mx < x + CW && my >= ry && my < ry + 33;
                func_73734_a(x, ry, x + CW, ry + 33, over ? 0xFF24223A : 0xFF16161F);
                func_73734_a(x, ry, x + 3, ry + 33, 0xFF000000 | all[i].color);
                field_146289_q.func_175063_a(I18n.func_135052_a(all[i].nameKey()), x + 7, ry + 3, all[i].color);
                List<String> d = field_146289_q.func_78271_c(I18n.func_135052_a(all[i].descKey()), CW - 12);
                // At most the first two wrapped description lines are drawn, so longer text is cut
                // off on the card.
                for (int k = 0; k < Math.min(2, d.size()); k++) {
                    field_146289_q.func_78276_b(d.get(k), x + 7, ry + 13 + k * 9, 0x9A9AB8);
                }
            }
            return;
        }

        int lv = ClassClientData.level;
        int pts = ClassClientData.points;
        int[] ranks = ClassClientData.ranks;
        // Total ranks spent decides which perk tiers are open.
        int spent = Classes.spent(ranks);

        // header: class, progress, points
        field_146289_q.func_175063_a(I18n.func_135052_a(c.nameKey()), x, y, c.color);
        String l = I18n.func_135052_a("gui.elrenor.gear_lv", lv);
        field_146289_q.func_78276_b(l, x + CW - field_146289_q.func_78256_a(l), y, 0xFFFFFF);
        // Level 20 is treated as the top, with a full bar; below it the fill is XP over
        // Classes.need for the level.
        float f = lv >= 20 ? 1f : ClassClientData.xp / (float) Classes.need(lv);
        bar(x, y + 10, CW, f, c.color);
        String pp = I18n.func_135052_a("gui.elrenor.class_points", pts);
        field_146289_q.func_78276_b(pp, x, y + 18, pts > 0 ? 0xFFE040 : 0x8A8AA4);
        // The XP tooltip covers the progress bar band, y + 9 to y + 16.
        if (mx >= x && mx < x + CW && my >= y + 9 && my < y + 16) {
            hover.add(ClassClientData.xp + " / " + Classes.need(lv) + " XP");
        }

        // the perk tree, three tiers of two
        for (int tier = 0; tier < 3; tier++) {
            int ty = y + 30 + tier * 40;
            // A tier opens once the total spent reaches its entry in TIER_REQ; closed tiers show
            // the requirement next to the title.
            boolean open = spent >= Classes.TIER_REQ[tier];
            String tl = I18n.func_135052_a("gui.elrenor.class_tier", tier + 1) + (open ? ""
                    : "  " + I18n.func_135052_a("gui.elrenor.class_req", Classes.TIER_REQ[tier]));
            field_146289_q.func_78276_b(tl, x, ty, open ? 0xB4B4D0 : 0x6A6A80);
            for (int k = 0; k < 2; k++) {
                // Perk slots run 0 to 5, two per tier; the slot number indexes ranks and is what
                // classClick sends.
                int slot = tier * 2 + k;
                Classes.Perk pk = Classes.Perk.of(c, slot);
                // Slots without a perk for this class are left blank.
                if (pk == null) continue;
                int bx = x + k * 129, by = ty + 10, bw = CW / 2 - 1;
                int r = ranks[slot];
                // A perk takes another rank only in an open tier, with points left and fewer than
                // 3 ranks.
                boolean can = open && pts > 0 && r < 3;
                boolean over = mx >= bx && mx < bx + bw && my >= by && my < by + 27;
                func_73734_a(bx, by, bx + bw, by + 27, over && can ? 0xFF2E3A50 : (r > 0 ? 0xFF22283A : 0xFF16161F));
                func_73734_a(bx, by, bx + 2, by + 27, 0xFF000000 | (open ? c.color : 0x3A3A50));
                field_146289_q.func_78276_b(fit(I18n.func_135052_a(pk.nameKey()), bw - 18), bx + 6, by + 4,
                        open ? (r > 0 ? 0xFFFFFF : 0xC4C4D8) : 0x6A6A80);
                // rank pips
                for (int d = 0; d < 3; d++) {
                    // One pip per possible rank, filled in the class colour for ranks already
                    // taken.
                    func_73734_a(bx + 6 + d * 8, by + 17, bx + 12 + d * 8, by + 21,
                            d < r ? 0xFF000000 | c.color : 0xFF3A3A50);
                }
                // a "+" marks a perk that can take another rank
                if (can) field_146289_q.func_78276_b("+", bx + bw - 10, by + 4, over ? 0xFFFFFF : 0xFFE040);
                if (over) {
                    hover.add(TextFormatting.AQUA + I18n.func_135052_a(pk.nameKey())
                            + TextFormatting.GRAY + " (" + r + "/" + 3 + ")");
                    hover.addAll(field_146289_q.func_78271_c(
                            TextFormatting.GRAY + I18n.func_135052_a(pk.descKey(),
                                    pfmt(pk, pk.per), pfmt(pk, pk.per * r)), 200));
                }
            }
        }

        // switching class - with a warning
        int cy2 = y + 152;
        field_146289_q.func_78276_b(I18n.func_135052_a("gui.elrenor.class_change"), x, cy2, 0x8A8AA4);
        for (int i = 0; i < all.length; i++) {
            // Buttons 44 apart and 42 wide along one row, in enum order.
            int bx = x + i * 44, by = cy2 + 10;
            boolean cur = all[i] == c;
            boolean over = mx >= bx && mx < bx + 42 && my >= by && my < by + 14;
            func_73734_a(bx, by, bx + 42, by + 14, cur ? 0xFF2E2A4C : (over ? 0xFF24223A : 0xFF16161F));
            func_73734_a(bx, by + 13, bx + 42, by + 14, 0xFF000000 | all[i].color);
            field_146289_q.func_78276_b(fit(I18n.func_135052_a(all[i].nameKey()), 38), bx + 3, by + 3,
                    cur ? 0xFFFFFF : 0x9A9AB8);
            // The current class gets no tooltip, since clicking it does nothing.
            if (over && !cur) {
                hover.add(all[i].color == 0 ? "" : I18n.func_135052_a(all[i].nameKey()));
                hover.addAll(field_146289_q.func_78271_c(
                        TextFormatting.GRAY + I18n.func_135052_a(all[i].descKey()), 200));
                hover.add(TextFormatting.RED + I18n.func_135052_a("gui.elrenor.class_change_warn"));
            }
        }

        // the class effects active right now
        int cy3 = cy2 + 32;
        field_146289_q.func_78276_b(I18n.func_135052_a("gui.elrenor.class_props_now"), x, cy3, 0xB4B4D0);
        if (mx >= x && mx < x + CW && my >= cy3 && my < cy3 + 9) {
            hover.addAll(field_146289_q.func_78271_c(
                    TextFormatting.GRAY + I18n.func_135052_a("gui.elrenor.class_props_help"), 200));
        }
        Map<ClassAffinity.Effect, Float> act =
                ClassAffinity.active(field_146297_k.field_71439_g);
        int ly = cy3 + 12;
        if (act.isEmpty()) {
            field_146289_q.func_78276_b(fit(I18n.func_135052_a("gui.elrenor.class_props_none"), CW), x, ly, 0x6A6A80);
        }
        for (Map.Entry<ClassAffinity.Effect, Float> en : act.entrySet()) {
            ClassAffinity.Effect ef = en.getKey();
            // "(max)" appears when the value is within 1e-4 of the effect's cap, which allows for
            // float rounding.
            String v = ef.format(en.getValue()) + (en.getValue() >= ef.cap - 1e-4f ? " (max)" : "");
            func_73734_a(x, ly + 3, x + 3, ly + 6, 0xFF000000 | c.color);
            field_146289_q.func_78276_b(fit(I18n.func_135052_a(ef.key()), CW - 50), x + 6, ly, 0xD8D8E8);
            field_146289_q.func_78276_b(v, x + CW - field_146289_q.func_78256_a(v), ly, 0xE070FF);
            if (mx >= x && mx < x + CW && my >= ly && my < ly + 10) {
                hover.addAll(field_146289_q.func_78271_c(
                        TextFormatting.GRAY + I18n.func_135052_a(ef.key() + ".desc", ef.format(en.getValue())), 200));
            }
            // Each effect takes 10 pixels, the same per-line step used in contentHeight.
            ly += 10;
        }
    }

    private static String pfmt(Classes.Perk p, float v) {
        // Same formatting rules as fmt, applied to perks.
        if (p.percent()) return Math.round(v * 100) + "%";
        return v == (int) v ? String.valueOf((int) v) : String.format("%.1f", v);
    }

    /**
     * Repeats the class tab's geometry for clicks: class cards when none is chosen, otherwise perk
     * boxes and class-switch buttons, each sending a MessageClassAction (0 with a class index, 1
     * with a perk slot).
     */
    private void classClick(int x, int y, int mx, int my) {
        Classes.Clazz c = ClassClientData.clazz;
        Classes.Clazz[] all = Classes.Clazz.values();

        if (c == null) {
            for (int i = 0; i < all.length; i++) {
                int ry = y + 12 + i * 36;
                if (mx >= x && mx < x + CW && my >= ry && my < ry + 33) {
                    // Sends the card's index in Clazz.values() as the class to take.
                    ElreNor.NETWORK.sendToServer(
                            new MessageClassAction(0, i));
                    click();
                }
            }
            return;
        }

        // The message is sent for any click inside a perk box; the tier, points and rank checks
        // used for the "+" are not repeated here.
        for (int slot = 0; slot < 6; slot++) {
            int tier = slot / 2, k = slot % 2;
            // Same formula as the drawing: y + 30 + tier × 40 gives the tier title, and the box
            // sits 10 below it.
            int bx = x + k * 129, by = y + 30 + tier * 40 + 10, bw = CW / 2 - 1;
            if (mx >= bx && mx < bx + bw && my >= by && my < by + 27) {
                ElreNor.NETWORK.sendToServer(
                        new MessageClassAction(1, slot));
                click();
            }
        }

        int cy2 = y + 152;
        for (int i = 0; i < all.length; i++) {
            int bx = x + i * 44, by = cy2 + 10;
            // Switching needs func_146272_n() to hold at click time, and clicks on the current
            // class are ignored.
            if (all[i] != c && mx >= bx && mx < bx + 42 && my >= by && my < by + 14 && func_146272_n()) {
                ElreNor.NETWORK.sendToServer(
                        new MessageClassAction(0, i));
                click();
            }
        }
    }

    private void click() {
        // Plays the same sound used for tab switching.
        field_146297_k.func_147118_V().func_147682_a(
                PositionedSoundRecord.func_184371_a(SoundEvents.field_187909_gi, 1.0f));
    }

    private void bar(int x, int y, int w, float frac, int color) {
        func_73734_a(x, y, x + w, y + 5, 0xFF2A2A3A);
        // A 5-pixel frame with the fill inset 1 pixel, so a full bar is w - 2 wide; the fraction
        // is clamped to 0..1.
        func_73734_a(x + 1, y + 1, x + 1 + (int) ((w - 2) * Math.max(0, Math.min(1, frac))), y + 4, 0xFF000000 | color);
    }

    private void combat(int x, int y, int mx, int my) {
        boolean dual = DualWield.isDual(player);

        field_146289_q.func_78276_b(I18n.func_135052_a("gui.elrenor.dual_title"), x, y, 0xB4B4D0);
        if (dual) {
            // The key is lowercased with Locale.ROOT so its spelling does not depend on the system
            // language.
            String combo = I18n.func_135052_a("combo.elrenor." + DualWield.combo(player).name().toLowerCase(Locale.ROOT));
            row(x, y + 11, 0xE8C838, I18n.func_135052_a("gui.elrenor.dual_combo"),
                    "", combo,
                    mx, my, null);
            row(x, y + 22, 0xE88838, I18n.func_135052_a("gui.elrenor.dual_charge"),
                    MessageDualCharge.clientCharge + " / " + 100, null,
                    mx, my, null);
            // Charge is shown against a fixed 100, in a 58-pixel bar to the right of the value
            // column.
            bar(x + 120, y + 24, 58, MessageDualCharge.clientCharge / 100f, 0xE8A838);
        } else {
            field_146289_q.func_78276_b(TextFormatting.ITALIC + I18n.func_135052_a("gui.elrenor.dual_off"),
                    x, y + 12, 0x8A8AA4);
        }
        // The crit value shown here is fixed: 10% while dual-wielding, otherwise 0%.
        row(x, y + 33, 0xD83030, I18n.func_135052_a("gui.elrenor.crit"),
                (dual ? 10 : 0) + "%", dual ? I18n.func_135052_a("gui.elrenor.crit_dual") : null,
                mx, my, null);

        // the bard's current song
        field_146289_q.func_78276_b(I18n.func_135052_a("gui.elrenor.bard_title"), x, y + 47, 0xB4B4D0);
        String song = BardClient.currentSongName(player);
        if (song != null) {
            row(x, y + 58, 0x58D0B0, I18n.func_135052_a("gui.elrenor.bard_song"), "", song, mx, my, null);
        } else {
            field_146289_q.func_78276_b(TextFormatting.ITALIC + I18n.func_135052_a("gui.elrenor.bard_off"),
                    x, y + 59, 0x8A8AA4);
        }

        // the familiar
        field_146289_q.func_78276_b(I18n.func_135052_a("gui.elrenor.familiar_title"), x, y + 73, 0xB4B4D0);
        // The familiar panel draws itself and may add lines to this screen's hover list.
        FamiliarClient.drawPanel(this, field_146289_q, x, y + 84, mx, my, hover);
    }

    private void relics(int x, int y, int mx, int my) {
        // Bitmask of collected relics: bit n is set when the relic with ordinal n has been found.
        int got = Progress.clientRelics;
        Relics.Kind[] kinds = Relics.Kind.values();
        int n = 0;
        // Counts set bits for the kinds that exist; with got = 5, the kinds with ordinals 0 and 2
        // count, giving 2.
        for (Relics.Kind k : kinds) if ((got & (1 << k.ordinal())) != 0) n++;
        field_146289_q.func_78276_b(I18n.func_135052_a("gui.elrenor.relics_count", n, kinds.length), x, y, 0xB4B4D0);

        // the actual item icons, as the inventory draws a stack
        RenderHelper.func_74520_c();
        for (int i = 0; i < kinds.length; i++) {
            // Four relics per row, 54 apart, each slot inset 12 pixels in its cell and rows 24
            // apart.
            int bx = x + (i % 4) * 54, by = y + 11 + (i / 4) * 24;
            slot(bx + 12, by);
            boolean has = (got & (1 << kinds[i].ordinal())) != 0;
            // A stack is built for every kind, even unfound ones, so the hover for a found relic
            // can use the item's own tooltip.
            ItemStack st = new ItemStack(Relics.get(kinds[i]));
            if (has) {
                field_146297_k.func_175599_af().func_180450_b(st, bx + 13, by + 1);
            } else {
                // Unfound relics show a "?" with lighting switched off for the text, then switched
                // back on for the next item.
                GlStateManager.func_179140_f();
                field_146289_q.func_78276_b("?", bx + 19, by + 5, 0x6A6A84);
                RenderHelper.func_74520_c();
            }
            if (mx >= bx + 12 && mx < bx + 30 && my >= by && my < by + 18) {
                if (has) {
                    hover.addAll(st.func_82840_a(field_146297_k.field_71439_g, ITooltipFlag.TooltipFlags.NORMAL));
                } else {
                    hover.add(TextFormatting.GRAY + I18n.func_135052_a("gui.elrenor.relic_unknown"));
                }
            }
        }
        RenderHelper.func_74518_a();
        GlStateManager.func_179140_f();

        // boss progression
        field_146289_q.func_78276_b(I18n.func_135052_a("gui.elrenor.bosses_defeated"), x, y + 62, 0xB4B4D0);
        for (int i = 0; i < 24; i++) {
            // Bit i of clientBosses marks boss i as defeated; with value 5, bosses 0 and 2 show as
            // defeated. BOSS_KEYS needs an entry for each of the 24 bits.
            boolean d = (Progress.clientBosses & (1 << i)) != 0;
            // Two columns of 12 rows, 10 pixels apart, starting at y + 73.
            int bx = x + (i % 2) * 128, by = y + 73 + (i / 2) * 10;
            func_73734_a(bx, by + 1, bx + 6, by + 7, d ? 0xFF40B040 : 0xFF707070);
            String nm = d ? I18n.func_135052_a(Progress.BOSS_KEYS[i]) : "???";
            field_146289_q.func_78276_b(fit(nm, COL - 48), bx + 9, by, d ? 0xF0F0FA : 0x8A8AA4);
        }
    }
}
