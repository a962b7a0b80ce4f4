/*
 * Client-only screen for a soul book, with a scrollable left list and a right detail panel that
 * switch between four modes: souls, fusion, spells and loadouts. The book stack is looked up again
 * on each action and each frame through book(). Clicks and button presses may change that stack
 * directly through SoulBook for instant feedback, then call send, which posts a MessageSoulAction
 * made of an action code, an id string, a count and the hand to the server. Each draw rebuilds the
 * rows, clamps the scroll, paints the rows, the scrollbar, the mode's detail panel, the buttons
 * and the hint, then shows whatever tooltip the pass stored in hoverTip. loadSlot is read from the
 * book's active loadout on the first labels() call, and previews keeps one entity per soul id
 * across frames.
 */
package com.elrenor.client.necro;

import com.elrenor.ElreNor;
import com.elrenor.magic.ItemCatalyst;
import com.elrenor.magic.SpellDef;
import com.elrenor.necro.SoulBook;
import com.elrenor.necro.SoulFusion;
import com.elrenor.necro.SoulTree;
import com.elrenor.network.MessageSoulAction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.input.Mouse;

/**
 * 灵魂书 GUI —— 灵魂列表 + 炼金 / 法术 / 召唤方案三个子页
 */
@SideOnly(Side.CLIENT)
public class GuiSoulBook extends GuiScreen {

    /**
     * The panel is 300x220 px, and the list shows 12 rows of 13 px each, so the list area is 156
     * px tall from top+32.
     */
    private static final int W = 300, H = 220, ROW = 13, ROWS = 12;
    private static final int SOULS = 0, FUSE = 1, SPELLS = 2, LOADOUT = 3;
    /**
     * The hand is used by book() to find the stack and is sent with each message, so the server
     * can resolve the same stack.
     */
    private final EnumHand hand;
    private int left, top, scroll;
    /**
     * loadSlot of -1 means the slot is not yet read from the book, and labels() fills it in on the
     * first call.
     */
    private int mode = SOULS, spellSel = 0, loadSlot = -1;
    /**
     * Failed entity creations are stored as null, so containsKey tells "not tried yet" apart from
     * "tried and failed".
     */
    private final Map<String, Entity> previews = new HashMap<>();
    /**
     * Cleared at the start of each draw and overwritten by whichever hovered element is drawn
     * last, then rendered as the final step of the draw.
     */
    private String hoverTip;

    public static void open(EnumHand hand) { Minecraft.func_71410_x().func_147108_a(new GuiSoulBook(hand)); }

    public GuiSoulBook(EnumHand hand) { this.hand = hand; }

    /**
     * The held stack is used only when its item is SoulBook.BOOK, otherwise SoulBook.find searches
     * the player; an empty result makes the draw close the screen.
     */
    ItemStack book() {
        ItemStack s = field_146297_k.field_71439_g.func_184586_b(hand);
        return s.func_77973_b() == SoulBook.BOOK ? s : SoulBook.find(field_146297_k.field_71439_g);
    }

    /**
     * Builds the translation key "entity.<name>.name" from the EntityList lookup of the id, so the
     * list shows the localized mob name.
     */
    static String name(String id) {
        return I18n.func_135052_a("entity." + EntityList.func_191302_a(new ResourceLocation(id)) + ".name");
    }

    @Override
    public void func_73866_w_() {
        // Centers the panel, e.g. a 400 px wide screen gives left = (400-300)/2 = 50.
        left = (field_146294_l - W) / 2;
        top = (field_146295_m - H) / 2;
        // Init can run more than once, so the list is cleared first to avoid stacking duplicate
        // buttons.
        field_146292_n.clear();
        // Buttons 0 and 1 share the first row, 2 spans the full 140 px, 3 and 7 form the third
        // row, and 5, 6 and 4 form the last row; buttons 5, 6 and 7 start blank and get their text
        // from labels().
        int bx = left + 154, by = top + 128;
        field_146292_n.add(new GuiButton(0, bx, by, 69, 20, I18n.func_135052_a("gui.elrenor.soul.summon1")));
        field_146292_n.add(new GuiButton(1, bx + 71, by, 69, 20, I18n.func_135052_a("gui.elrenor.soul.summon5")));
        field_146292_n.add(new GuiButton(2, bx, by + 22, 140, 20, I18n.func_135052_a("gui.elrenor.soul.summon_all")));
        field_146292_n.add(new GuiButton(3, bx, by + 44, 93, 20, I18n.func_135052_a("gui.elrenor.soul.recall")));
        field_146292_n.add(new GuiButton(7, bx + 95, by + 44, 45, 20, ""));
        field_146292_n.add(new GuiButton(5, bx, by + 66, 45, 20, ""));
        field_146292_n.add(new GuiButton(6, bx + 47, by + 66, 46, 20, ""));
        field_146292_n.add(new GuiButton(4, bx + 95, by + 66, 45, 20, I18n.func_135052_a("gui.elrenor.soul.tree_short")));
        // Called last so the mode-dependent text replaces the initial captions.
        labels();
    }

    /** 标签按 mode 刷新 */
    private void labels() {
        if (loadSlot < 0) loadSlot = SoulBook.activeLoadout(book());
        boolean lo = mode == LOADOUT;
        for (GuiButton b : field_146292_n) {
            String t = null;
            // In loadout mode, buttons 0 to 2 change meaning to summon by loadout, clear the
            // loadout and set it as the key loadout, while their captions in the other modes stay
            // the summon ones.
            if (b.field_146127_k == 0) t = I18n.func_135052_a(lo ? "gui.elrenor.soul.load_summon" : "gui.elrenor.soul.summon1");
            if (b.field_146127_k == 1) t = I18n.func_135052_a(lo ? "gui.elrenor.soul.load_clear" : "gui.elrenor.soul.summon5");
            if (b.field_146127_k == 2) t = I18n.func_135052_a(lo ? "gui.elrenor.soul.load_key" : "gui.elrenor.soul.summon_all");
            if (b.field_146127_k == 3) t = I18n.func_135052_a("gui.elrenor.soul.recall");
            // The tab button of the active mode gets a colour prefix so the current page stands
            // out.
            if (b.field_146127_k == 5) t = (mode == FUSE ? "§6" : "") + I18n.func_135052_a("gui.elrenor.soul.fuse");
            if (b.field_146127_k == 6) t = (mode == SPELLS ? "§d" : "") + I18n.func_135052_a("gui.elrenor.soul.spells");
            if (b.field_146127_k == 7) t = (lo ? "§b" : "") + I18n.func_135052_a("gui.elrenor.soul.loadouts");
            if (b.field_146127_k == 4) t = I18n.func_135052_a("gui.elrenor.soul.tree_short");
            // Six px are left for the button's own padding before truncation.
            if (t != null) b.field_146126_j = fit(t, b.field_146120_f - 6);
        }
    }

    /** 文字超宽截断 */
    private String fit(String t, int w) {
        // Returns the text unchanged until the font renderer exists; otherwise it trims the text
        // so that the text plus ".." fits within w.
        if (field_146289_q == null || field_146289_q.func_78256_a(t) <= w) return t;
        return field_146289_q.func_78269_a(t, w - field_146289_q.func_78256_a("..")) + "..";
    }

    @Override
    protected void func_146284_a(GuiButton b) throws IOException {
        ItemStack book = book();
        String sel = SoulBook.selected(book);
        // Only ids 0 to 2 are taken over in loadout mode, and ids 3 to 7 fall through to the
        // normal switch.
        if (mode == LOADOUT && b.field_146127_k <= 2) {
            String k = String.valueOf(loadSlot);
            if (b.field_146127_k == 0) send(9, k, 0);            // 按方案召唤
            // Clears locally as well as sending action 8, so the panel empties at once instead of
            // waiting for the server.
            if (b.field_146127_k == 1) { SoulBook.loadoutClear(book, loadSlot); send(8, k, 0); }
            if (b.field_146127_k == 2) { SoulBook.setActiveLoadout(book, loadSlot); send(10, k, 0); }
            return;
        }
        switch (b.field_146127_k) {
            case 0:
                send(1, sel, 1);
                break;                                                       // 召唤1
            case 1:
                send(1, sel, 5);
                break;                                                       // 召唤5
            case 2:
                // Sends the whole stock of the selected kind; send drops the message when that
                // count is 0 or nothing is selected.
                send(1, sel, SoulBook.count(book, sel));
                break; // 全部
            case 3:
                send(2, "", 0);
                break;                                                       // 召回
            case 4:
                field_146297_k.func_147108_a(new GuiSoulTree(hand));
                break;                  // 强化树
            case 5:
                // Pressing the active mode's button again returns to SOULS; scroll is reset
                // because the row list changes with the mode.
                mode = mode == FUSE ? SOULS : FUSE;
                scroll = 0;
                labels();
                break;
            case 6:
                mode = mode == SPELLS ? SOULS : SPELLS;
                scroll = 0;
                labels();
                break;   // 法术书页
            case 7:
                mode = mode == LOADOUT ? SOULS : LOADOUT;
                scroll = 0;
                labels();
                break;   // 召唤方案
        }
    }

    void send(int action, String id, int n) {
        // Only summon requests (action 1) are filtered, and every other action is sent even with
        // an empty id.
        if (action == 1 && (id.isEmpty() || n <= 0)) return;
        ElreNor.NETWORK.sendToServer(new MessageSoulAction(action, id, n, hand));
    }

    /** 左列表的行: 灵魂 / 法术索引 */
    private List<String> rows() {
        // In SPELLS mode the rows are the index strings "0" to "n-1"; the click handler sends them
        // as the id for action 5, and the draw turns them back into spells through scroll+i.
        if (mode != SPELLS) return SoulBook.kindsSorted(book());
        List<String> l = new ArrayList<>();
        for (int i = 0; i < SoulFusion.spells().size(); i++) l.add(String.valueOf(i));
        return l;
    }

    @Override
    protected void func_73864_a(int mx, int my, int button) throws IOException {
        // The base handler runs first so button presses are handled before any row hit test.
        super.func_73864_a(mx, my, button);
        // A click on a loadout tab is consumed and never reaches the list below.
        if (mode == LOADOUT && clickLoadoutTabs(mx, my)) return;
        List<String> rows = rows();
        int lx = left + 10, ly = top + 32;
        // The hit area is 130 px wide and ROWS*ROW = 156 px tall, from (left+10, top+32).
        if (mx < lx || mx >= lx + 130 || my < ly || my >= ly + ROWS * ROW) return;
        // E.g. my = ly+30 gives row 30/13 = 2, plus scroll.
        int i = scroll + (my - ly) / ROW;
        if (i < 0 || i >= rows.size()) return;
        ItemStack book = book();
        String id = rows.get(i);
        if (mode == LOADOUT) {
            // 左键 +1 (Shift +5) / 右键 -1 (Shift -64)
            int d = button == 1 ? (func_146272_n() ? -64 : -1) : (func_146272_n() ? 5 : 1);
            SoulBook.loadoutAdd(book, loadSlot, id, d);
            // The loadout slot and the soul id travel together in one string as "slot|id".
            send(7, loadSlot + "|" + id, d);
        } else if (mode == SOULS && button == 1) {
            SoulBook.toggleFavorite(book, id);
            send(6, id, 0);                 // 右键收藏
        } else if (mode == SPELLS) {
            spellSel = i;                    // 法术书页: 选中, 已解锁则发送写入/擦除
            // Clicking a spell always selects it, but sends only for unlocked ones.
            if (SoulFusion.unlocked(book, i)) send(5, id, 0);
        } else if (mode == FUSE && !id.equals(SoulBook.selected(book)) && !SoulBook.selected(book).isEmpty()) {
            // 炼金页: 左键单个, Shift 十个 → 这个种类喂当前选中种类
            send(4, id, func_146272_n() ? 10 : 1);
        } else {
            // Reached for other clicks in SOULS, and in FUSE when the clicked kind is already
            // selected or nothing is selected, so in FUSE such a click picks the target instead of
            // feeding it.
            SoulBook.select(book, id);                 // 选中种类
            send(0, id, 0);
        }
        // The click sound plays for any click that landed on an existing row.
        field_146297_k.field_71439_g.func_184185_a(
                SoundEvents.field_187909_gi, 0.6f, 1.0f);
    }

    @Override
    public void func_146274_d() throws IOException {
        super.func_146274_d();
        int d = Mouse.getEventDWheel();
        // Each wheel notch moves one row, up decreasing scroll, clamped to [0, rows-12]; e.g. 20
        // rows allow scroll 0 to 8.
        if (d != 0) scroll = Math.max(0, Math.min(Math.max(0, rows().size() - ROWS), scroll + (d > 0 ? -1 : 1)));
    }

    private static String roman(int n) {
        // The level is clamped to 0 to 5, and 0 maps to the empty string so uninfused kinds get no
        // suffix.
        return new String[]{"", "I", "II", "III", "IV", "V"}[Math.max(0, Math.min(5, n))];
    }

    @Override
    public void func_73863_a(int mx, int my, float pt) {
        func_146276_q_();
        hoverTip = null;
        ItemStack book = book();
        // No book found anywhere, so the screen closes before anything else is drawn.
        if (book.func_190926_b()) {
            field_146297_k.func_147108_a(null);
            return;
        }
        // 外框: 边框颜色随子页变化
        func_73734_a(left - 4, top - 4, left + W + 4, top + H + 4, 0xFF1C2A20);
        // The inner border colour marks the current mode: gold for fusion, purple for spells, blue
        // for loadouts, green for souls.
        func_73734_a(left - 2, top - 2, left + W + 2, top + H + 2,
                mode == FUSE ? 0xFFD8A040 : mode == SPELLS ? 0xFFB070E0 : mode == LOADOUT ? 0xFF60B8E8 : 0xFF6AD890);
        func_73734_a(left, top, left + W, top + H, 0xFF13201A);
        // 左列表板 · 右详情板
        func_73733_a(left + 4, top + 4, left + 146, top + H - 4, 0xFF2A3A2E, 0xFF1A261E);
        func_73733_a(left + 150, top + 4, left + W - 4, top + H - 4, 0xFF2A3A2E, 0xFF1A261E);
        func_73734_a(left + 146, top + 4, left + 150, top + H - 4, 0xFF0C140F);   // 中缝

        // 标题
        String title = mode == LOADOUT ? "§b" + I18n.func_135052_a("gui.elrenor.soul.load_title")
                : mode == FUSE ? "§6" + I18n.func_135052_a("gui.elrenor.soul.fuse_title")
                : mode == SPELLS ? "§d" + I18n.func_135052_a("gui.elrenor.soul.spells_title")
                : "§a" + I18n.func_135052_a("gui.elrenor.soul.title");
        func_73732_a(field_146289_q, title, left + W / 4, top + 9, 0xFFFFFF);
        // The spells page shows used/total memory slots, and the other pages show the total soul
        // count.
        String sub = mode == SPELLS
                ? I18n.func_135052_a("gui.elrenor.soul.spell_slots",
                ItemCatalyst.memory(book).length,
                ((ItemCatalyst) SoulBook.BOOK).memorySlots(book))
                : I18n.func_135052_a("gui.elrenor.soul.total", SoulBook.total(book));
        func_73732_a(field_146289_q, "§7" + sub, left + W / 4, top + 20, 0xFFFFFF);

        List<String> rows = rows();
        String sel = SoulBook.selected(book);
        int lx = left + 10, ly = top + 32;
        if (rows.isEmpty())
            field_146289_q.func_78279_b("§7" + I18n.func_135052_a("gui.elrenor.soul.empty"), lx, ly, 126, 0xFFFFFF);

        // Clamped again every frame because the row count can shrink between a wheel event and the
        // draw.
        scroll = Math.max(0, Math.min(scroll, Math.max(0, rows.size() - ROWS)));
        for (int i = 0; i < ROWS && scroll + i < rows.size(); i++) {
            String id = rows.get(scroll + i);
            int y = ly + i * ROW;
            boolean hover = mx >= lx && mx < lx + 128 && my >= y && my < y + ROW;
            if (mode == SPELLS) {
                // si is the absolute spell index, the same number the row string holds.
                int si = scroll + i;
                SpellDef s = SoulFusion.spells().get(si);
                boolean open = SoulFusion.unlocked(book, si);
                boolean on = ((ItemCatalyst) SoulBook.BOOK).inMemory(book, s.id);
                // The selected spell keeps its highlight whether hovered or not, and hover only
                // tints the other rows.
                if (si == spellSel) func_73734_a(lx - 2, y - 1, lx + 128, y + ROW - 1, 0x60B070E0);
                else if (hover) func_73734_a(lx - 2, y - 1, lx + 128, y + ROW - 1, 0x40FFFFFF);
                String n = I18n.func_135052_a(s.nameKey());
                // Names wider than 92 px are cut to 88 px plus "..", leaving room for the status
                // text on the right.
                if (field_146289_q.func_78256_a(n) > 92) n = field_146289_q.func_78269_a(n, 88) + "..";
                // Locked spells are grey, spells written to memory are light purple, and free
                // spells are pale green.
                field_146289_q.func_78276_b(n, lx, y + 2, !open ? 0x607068 : on ? 0xE8C8FF : 0xD8E8DC);
                // A locked spell shows the book level it needs from SPELL_LEVEL, a written one
                // shows a check mark, and a free one shows nothing.
                String st = !open ? I18n.func_135052_a("gui.elrenor.soul.spell_lv", SoulFusion.SPELL_LEVEL[si])
                        : on ? "✔" : "";
                field_146289_q.func_78276_b(st, lx + 126 - field_146289_q.func_78256_a(st), y + 2,
                        !open ? 0x806050 : 0xB070E0);
                if (hover) hoverTip = I18n.func_135052_a(!open ? "gui.elrenor.soul.spell_locked"
                        : on ? "gui.elrenor.soul.spell_erase" : "gui.elrenor.soul.spell_write");
                // Spell rows skip all the soul-specific drawing below.
                continue;
            }
            // The tier indexes TIER_COLOR for the dot and VALUE for the feed tooltip.
            int tier = SoulFusion.tier(field_146297_k.field_71441_e, id);
            int lv = SoulFusion.level(book, id);
            boolean on = id.equals(sel);
            if (on) func_73734_a(lx - 2, y - 1, lx + 128, y + ROW - 1, mode == FUSE ? 0x80D8A040 : 0x806AD890);
            else if (hover) func_73734_a(lx - 2, y - 1, lx + 128, y + ROW - 1, 0x40FFFFFF);
            // 阶位彩点
            func_73734_a(lx, y + 3, lx + 4, y + 7, 0xFF000000 | SoulFusion.TIER_COLOR[tier]);
            String n = name(id);
            String lvs = lv > 0 ? " §6" + roman(lv) : "";
            boolean fav = SoulBook.favorite(book, id);
            // The star sits left of the count, at lx+114 minus the widths of the star and of
            // "x<count>".
            if (fav) field_146289_q.func_78276_b("★", lx + 114 - field_146289_q.func_78256_a("★")
                    - field_146289_q.func_78256_a("x" + SoulBook.count(book, id)), y + 2, 0xF0D040);
            if (mode == LOADOUT) {
                // In loadout mode, the quantity planned in the slot being edited is added to the
                // suffix as "+q".
                int q = SoulBook.loadout(book, loadSlot).func_74762_e(id);
                if (q > 0) lvs += " §b+" + q;
            }
            // The name budget is 84 px (76 with a star) minus the suffix width; a wider name is
            // cut 4 px shorter and gets "..".
            int maxW = (fav ? 76 : 84) - field_146289_q.func_78256_a(lvs);
            if (field_146289_q.func_78256_a(n) > maxW)
                n = field_146289_q.func_78269_a(n, maxW - 4) + "..";
            field_146289_q.func_78276_b(n + lvs, lx + 7, y + 2, on ? 0xE8FFE0 : 0xB8D8C0);
            String c = "x" + SoulBook.count(book, id);
            field_146289_q.func_78276_b(c, lx + 126 - field_146289_q.func_78256_a(c), y + 2, 0x6AD890);
            if (hover && mode == SOULS)
                hoverTip = I18n.func_135052_a(fav ? "gui.elrenor.soul.unfav_tip" : "gui.elrenor.soul.fav_tip");
            if (hover && mode == LOADOUT)
                hoverTip = I18n.func_135052_a("gui.elrenor.soul.load_tip");
            // The feed tooltip appears only in FUSE, on a row other than the selected one, and
            // only when a target is selected, the same conditions the click handler uses.
            if (hover && mode == FUSE && !on && !sel.isEmpty())
                hoverTip = I18n.func_135052_a("gui.elrenor.soul.feed_tip", SoulFusion.VALUE[tier],
                        I18n.func_135052_a("gui.elrenor.soul.tier" + tier), name(sel));
        }
        if (rows.size() > ROWS) {
            // The knob height is proportional to the visible share with a 10 px minimum, e.g. 24
            // rows give 156*12/24 = 78 px.
            int bh = ROWS * ROW, kh = Math.max(10, bh * ROWS / rows.size());
            // E.g. 24 rows at scroll 6 place the knob at ly + (156-78)*6/12 = ly+39; Math.max
            // avoids a zero divisor.
            int ky = ly + (bh - kh) * scroll / Math.max(1, rows.size() - ROWS);
            func_73734_a(left + 140, ly, left + 142, ly + bh, 0x40000000);
            func_73734_a(left + 140, ky, left + 142, ky + kh, 0xFF6AD890);
        }

        // 右详情板
        int cx = left + 224;
        // SOULS and FUSE share the soul detail panel, which is drawn only while a kind is
        // selected.
        if (mode == SPELLS) drawSpellInfo(book, cx);
        else if (mode == LOADOUT) drawLoadout(book, cx, mx, my);
        else if (!sel.isEmpty()) drawSoulInfo(book, sel, cx, mx, my);

        // Buttons are drawn after the panels so they sit on top, and the hint follows, scaled to
        // 0.75.
        super.func_73863_a(mx, my, pt);
        String hint = I18n.func_135052_a(mode == LOADOUT ? "gui.elrenor.soul.load_hint"
                : mode == FUSE ? "gui.elrenor.soul.fuse_hint"
                : mode == SPELLS ? "gui.elrenor.soul.spells_hint" : "gui.elrenor.soul.hint");
        GlStateManager.func_179094_E();
        // Translation and scale are pushed and popped around the hint so later drawing is
        // unaffected; the 172 wrap width is in scaled units.
        GlStateManager.func_179109_b(left + 10, top + H - 26, 0);
        GlStateManager.func_179152_a(0.75f, 0.75f, 1.0f);
        field_146289_q.func_78279_b("§8" + hint, 0, 0, 172, 0xFFFFFF);
        GlStateManager.func_179121_F();
        // The tooltip is drawn last so it covers the buttons and panels, wrapped at 180 px.
        if (hoverTip != null) func_146283_a(field_146289_q.func_78271_c(hoverTip, 180), mx, my);
    }

    /** 召唤页详情: 名字 / 库存 / 阶位 / 注灵进度 / 实体预览 */
    private void drawSoulInfo(ItemStack book, String sel, int cx, int mx, int my) {
        int tier = SoulFusion.tier(field_146297_k.field_71441_e, sel);
        int lv = SoulFusion.level(book, sel);
        int pts = SoulFusion.points(book, sel);
        func_73732_a(field_146289_q, "§f" + field_146289_q.func_78269_a(name(sel), 136), cx, top + 10, 0xFFFFFF);
        func_73732_a(field_146289_q, "§a" + I18n.func_135052_a("gui.elrenor.soul.stock", SoulBook.count(book, sel)), cx, top + 21, 0xFFFFFF);
        func_73732_a(field_146289_q, I18n.func_135052_a("gui.elrenor.soul.tier" + tier), cx, top + 32, SoulFusion.TIER_COLOR[tier]);

        String inf = lv > 0 ? I18n.func_135052_a("gui.elrenor.soul.infused", roman(lv))
                : I18n.func_135052_a("gui.elrenor.soul.not_infused");
        func_73732_a(field_146289_q, "§6" + inf, cx, top + 43, 0xFFFFFF);

        // 进度条: 距下一级多少聚合点
        int bx = cx - 50, by = top + 54;
        // from and to bracket the current level in LEVEL_AT; at MAX, to is pts itself.
        int from = lv == 0 ? 0 : SoulFusion.LEVEL_AT[lv - 1], to = lv >= SoulFusion.MAX ? pts : SoulFusion.LEVEL_AT[lv];
        // E.g. from 10, to 30 and pts 20 give f = 0.5 and a 50 px bar; at MAX the bar is full, and
        // Math.max(1, …) guards against equal thresholds.
        float f = lv >= SoulFusion.MAX ? 1f : (float) (pts - from) / Math.max(1, to - from);
        func_73734_a(bx - 1, by - 1, bx + 101, by + 4, 0xFF0C140F);
        func_73734_a(bx, by, bx + (int) (100 * f), by + 3, 0xFFD8A040);
        // The bonus lines scale with the level, e.g. level 2 gives 30, 24 and 4.
        if (mx >= bx && mx <= bx + 100 && my >= by - 2 && my <= by + 5)
            hoverTip = lv >= SoulFusion.MAX ? I18n.func_135052_a("gui.elrenor.soul.infuse_max")
                    : I18n.func_135052_a("gui.elrenor.soul.infuse_pts", pts, to) + "\n"
                    + I18n.func_135052_a("gui.elrenor.soul.infuse_bonus", 15 * lv, 12 * lv, 2 * lv);

        // 灵魂实体预览 (创建失败也缓存, 不再重试)
        Entity e = previews.get(sel);
        // Creation is tried once per id; an exception or a null result is cached as null so it is
        // not retried every frame.
        if (e == null && !previews.containsKey(sel)) {
            try {
                e = EntityList.func_188429_b(new ResourceLocation(sel), field_146297_k.field_71441_e);
            }
            catch (Throwable t) {
                e = null;
            }
            previews.put(sel, e);
        }
        int cy = top + 122;
        if (e instanceof EntityLivingBase) {
            float size = Math.max(e.field_70131_O, e.field_70130_N);
            // The scale is 52 divided by the larger of height and width (floored at 0.5), clamped
            // to 8 to 26, e.g. size 2 gives 26 and size 4 gives 13.
            int scale = (int) Math.max(8, Math.min(26, 52f / Math.max(0.5f, size)));
            GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
            try {
                // The look offsets are taken relative to the mouse, so the preview turns toward
                // the cursor.
                GuiInventory.func_147046_a(cx, cy, scale, cx - mx, cy - 40 - my, (EntityLivingBase) e);
            }
            catch (Throwable ignored) {}
        }
    }

    /** 方案页标签点选: 切槽位 */
    private boolean clickLoadoutTabs(int mx, int my) {
        // The three tabs are 42x14 px, spaced 46 px apart from left+158, matching the boxes drawn
        // in drawLoadout.
        for (int i = 0; i < 3; i++) {
            int x = left + 158 + i * 46, y = top + 8;
            if (mx >= x && mx < x + 42 && my >= y && my < y + 14) {
                // This changes only which slot is edited; the active loadout changes only through
                // button 2.
                loadSlot = i;
                field_146297_k.field_71439_g.func_184185_a(
                        SoundEvents.field_187909_gi, 0.6f, 1.0f);
                return true;
            }
        }
        return false;
    }

    /** 召唤方案面板: 三档标签 + 选中档列表 */
    private void drawLoadout(ItemStack book, int cx, int mx, int my) {
        // The active loadout's tab is marked with a star and, on hover, with a tooltip.
        int on = SoulBook.activeLoadout(book);
        for (int i = 0; i < 3; i++) {
            int x = left + 158 + i * 46, y = top + 8;
            boolean cur = i == loadSlot, hov = mx >= x && mx < x + 42 && my >= y && my < y + 14;
            func_73734_a(x, y, x + 42, y + 14, cur ? 0xFF60B8E8 : hov ? 0xFF3A5A6A : 0xFF24343A);
            String t = fit(I18n.func_135052_a("gui.elrenor.soul.load_n", i + 1)
                    + (i == on ? " ★" : ""), 40);
            func_73732_a(field_146289_q, t, x + 21, y + 3, cur ? 0x10202A : 0xC8E8F0);
            if (hov && i == on) hoverTip = I18n.func_135052_a("gui.elrenor.soul.load_on_tip");
        }
        NBTTagCompound t = SoulBook.loadout(book, loadSlot);
        List<String> ids = new ArrayList<>(t.func_150296_c());
        // Keys are sorted so the entry order stays stable between frames.
        Collections.sort(ids);
        int y = top + 28;
        // Shows the slot's current size against a displayed cap of 64.
        func_73732_a(field_146289_q, "§7" + fit(I18n.func_135052_a("gui.elrenor.soul.load_size",
                SoulBook.loadoutSize(book, loadSlot), 64), 136), cx, y, 0xFFFFFF);
        y += 13;
        if (ids.isEmpty()) {
            field_146289_q.func_78279_b("§8" + I18n.func_135052_a("gui.elrenor.soul.load_empty"), cx - 66, y, 132, 0xFFFFFF);
            return;
        }
        int shown = 0;
        for (String id : ids) {
            // At most six entries are listed, and the rest are summarized, e.g. 9 ids show 6 lines
            // plus "3 more".
            if (shown == 6) {
                func_73732_a(field_146289_q, "§8" + I18n.func_135052_a("gui.elrenor.soul.load_more", ids.size() - 6), cx, y, 0xFFFFFF);
                break;
            }
            int want = t.func_74762_e(id), have = SoulBook.count(book, id);
            // Green when the stock covers the plan, red otherwise; e.g. have 3, want 5 gives a red
            // "3/5".
            String q = (have >= want ? "§a" : "§c") + Math.min(have, want) + "/" + want;
            // The name gets 132 px minus the count width and a 6 px gap.
            String n = fit(name(id), 132 - field_146289_q.func_78256_a(q) - 6);
            field_146289_q.func_78276_b(n, cx - 66, y, 0xD8ECF4);
            field_146289_q.func_78276_b(q, cx + 66 - field_146289_q.func_78256_a(q), y, 0xFFFFFF);
            y += 12;
            shown++;
        }
    }

    /** 法术书页详情: 名字 / 写入状态 / 法力冷却 / 描述 */
    private void drawSpellInfo(ItemStack book, int cx) {
        List<SpellDef> list = SoulFusion.spells();
        // The index is clamped so a stale selection still picks a valid spell from the list.
        SpellDef s = list.get(Math.max(0, Math.min(list.size() - 1, spellSel)));
        boolean open = SoulFusion.unlocked(book, spellSel);
        func_73732_a(field_146289_q, "§d" + field_146289_q.func_78269_a(I18n.func_135052_a(s.nameKey()), 136), cx, top + 10, 0xFFFFFF);
        func_73732_a(field_146289_q, "§7" + I18n.func_135052_a("gui.elrenor.soul.book_level", SoulTree.level(book)), cx, top + 22, 0xFFFFFF);
        String state = !open ? "§c" + I18n.func_135052_a("gui.elrenor.soul.spell_lv", SoulFusion.SPELL_LEVEL[spellSel])
                : ((ItemCatalyst) SoulBook.BOOK).inMemory(book, s.id)
                ? "§a" + I18n.func_135052_a("gui.elrenor.soul.spell_written")
                : "§f" + I18n.func_135052_a("gui.elrenor.soul.spell_free");
        func_73732_a(field_146289_q, state, cx, top + 34, 0xFFFFFF);
        // The cooldown is shown divided by 20, e.g. 60 becomes 3.0.
        String info = I18n.func_135052_a("gui.elrenor.soul.spell_mana", (int) s.mana, s.cooldown / 20f);
        func_73732_a(field_146289_q, "§b" + info, cx, top + 46, 0xFFFFFF);
        String dk = s.nameKey() + ".desc";
        // The description is drawn only when its ".desc" translation key exists, so spells without
        // one show no raw key.
        if (I18n.func_188566_a(dk))
            field_146289_q.func_78279_b("§7" + I18n.func_135052_a(dk), cx - 68, top + 60, 136, 0xFFFFFF);
    }

    @Override
    public boolean func_73868_f() { return false; }
}
