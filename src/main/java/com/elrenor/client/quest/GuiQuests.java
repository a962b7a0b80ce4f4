/*
 * Shows a two-pane quest journal: a scrolling list of every entry in Quests.LIST and a detail pane
 * for the selected index. All state and progress come from the static client arrays in
 * MessageQuests, read through st and pr. Both return 0 past the arrays' end, so a quest without
 * synced data reads as locked with no progress. sel and scroll are list indexes changed by init,
 * clicks and the mouse wheel. The draw pass reads them and also sets the claim button's
 * visibility, enabled flag and label each frame.
 */
package com.elrenor.client.quest;

import com.elrenor.ElreNor;
import com.elrenor.quest.MessageQuestClaim;
import com.elrenor.quest.MessageQuests;
import com.elrenor.quest.Quest;
import com.elrenor.quest.Quests;

import java.io.IOException;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.resources.I18n;
import net.minecraft.item.ItemStack;

import org.lwjgl.input.Mouse;

/**
 * The Quest Journal. Two panes over the static quest board:
 * a scrollable list and the selected quest's detail. Progress and states come
 * from {@link com.elrenor.quest.MessageQuests}; claiming sends a
 * {@link MessageQuestClaim} to the server.
 */
public class GuiQuests extends GuiScreen {

    /**
     * ROWS rows of ROW px make a 162-px list. LIST_W is the list pane's width, and the rest of W
     * holds the detail pane.
     */
    static final int W = 300, H = 196, ROW = 18, LIST_W = 128, ROWS = 9;
    /**
     * sel indexes Quests.LIST; scroll is the index shown in the top visible row.
     */
    int left, top, sel, scroll;
    GuiButton claim;
    /**
     * Tooltip text for the reward under the cursor; it is cleared at the start of each frame.
     */
    String hover;

    public static void open() {
        // Does nothing if the journal is already showing, so the current selection and scroll are
        // kept.
        if (Minecraft.func_71410_x().field_71462_r instanceof GuiQuests) return;
        Minecraft.func_71410_x().func_147108_a(new GuiQuests());
    }

    @Override public void func_73866_w_() {
        left = (field_146294_l - W) / 2;
        top = (field_146295_m - H) / 2;
        // preselect the first claimable quest, else the first available one
        int first = -1;
        for (int i = 0; i < Quests.LIST.size(); i++) if (st(i) == 2) { first = i; break; }
        if (first < 0) for (int i = 0; i < Quests.LIST.size(); i++) if (st(i) == 1) { first = i; break; }
        // With no claimable and no available quest, first stays -1 and the selection falls back to
        // index 0.
        sel = Math.max(0, first);
        // Scrolls so the selection sits on the third visible row, clamped to the last full page
        // and to 0. Example: 20 quests and sel 15 give min(13, 11) = 11.
        scroll = Math.max(0, Math.min(sel - 2, Quests.LIST.size() - ROWS));
        // Centres the 90-px button in the detail pane, which starts at left + LIST_W + 16 and is W
        // - LIST_W - 24 wide; this places it at left + 173.
        field_146292_n.add(claim = new GuiButton(0, left + LIST_W + 16 + (W - LIST_W - 24) / 2 - 45, top + H - 28, 90, 20,
                I18n.func_135052_a("gui.elrenor.quest.claim")));
    }

    // quest states: 0 locked, 1 available, 2 claimable, 3 claimed
    static int st(int i) { return i < MessageQuests.clientState.length ? MessageQuests.clientState[i] : 0; }
    /**
     * Progress count for quest i, read the same way as st, with 0 past the array's end.
     */
    static int pr(int i) { return i < MessageQuests.clientProg.length ? MessageQuests.clientProg[i] : 0; }

    @Override protected void func_146284_a(GuiButton b) {
        // Sends only the selected quest's id; the draw pass enables the button only for claimable
        // quests.
        if (b.field_146127_k == 0) ElreNor.NETWORK.sendToServer(new MessageQuestClaim(Quests.LIST.get(sel).id));
    }

    @Override public void func_146274_d() throws java.io.IOException {
        super.func_146274_d();
        // Only the sign of the wheel delta is used, so each wheel event moves the list by one row.
        int d = Mouse.getEventDWheel();
        if (d != 0)
            scroll = Math.max(0, Math.min(Math.max(0, Quests.LIST.size() - ROWS), scroll + (d > 0 ? -1 : 1)));
    }

    @Override protected void func_73864_a(int mx, int my, int btn) throws java.io.IOException {
        super.func_73864_a(mx, my, btn);
        int x = left + 8, y = top + 24;
        if (mx >= x && mx < x + LIST_W && my >= y && my < y + ROWS * ROW) {
            // Row under the cursor plus the scroll offset; for example, a click 40 px down with
            // scroll 3 gives 3 + 2 = 5. Clicks below the last quest leave the selection as it was,
            // and locked quests can be selected.
            int i = scroll + (my - y) / ROW;
            if (i < Quests.LIST.size()) sel = i;
        }
    }

    @Override public boolean func_73868_f() { return false; }

    @Override public void func_73863_a(int mx, int my, float pt) {
        func_146276_q_();
        hover = null;
        func_73734_a(left - 1, top - 1, left + W + 1, top + H + 1, 0xFF1A1222);
        func_73733_a(left, top, left + W, top + H, 0xFF3A2E4E, 0xFF241A30);
        func_73734_a(left + 6, top + 22, left + LIST_W + 10, top + H - 6, 0x88000000);
        func_73734_a(left + LIST_W + 14, top + 22, left + W - 6, top + H - 6, 0x66000000);

        String t = I18n.func_135052_a("item.elrenor.quest_journal.name");
        int done = 0;
        // Both claimable and claimed quests count as done.
        for (int i = 0; i < Quests.LIST.size(); i++) if (st(i) >= 2) done++;
        field_146289_q.func_175063_a(t, left + 8, top + 7, 0xF0D890);
        String c = I18n.func_135052_a("gui.elrenor.quest.count", done, Quests.LIST.size());
        field_146289_q.func_78276_b(c, left + W - 8 - field_146289_q.func_78256_a(c), top + 7, 0xB0A0C0);

        // ── quest list ─────────────────────────────────────────────────────
        int x = left + 8, y = top + 24;
        for (int k = 0; k < ROWS && scroll + k < Quests.LIST.size(); k++) {
            int i = scroll + k;
            Quest q = Quests.LIST.get(i);
            int s = st(i), yy = y + k * ROW;
            // The selected row gets the strong highlight; other rows only get a faint one under
            // the cursor.
            if (i == sel) func_73734_a(x, yy, x + LIST_W, yy + ROW - 1, 0x66C060FF);
            else if (mx >= x && mx < x + LIST_W && my >= yy && my < yy + ROW - 1)
                func_73734_a(x, yy, x + LIST_W, yy + ROW - 1, 0x33FFFFFF);
            int col = s == 0 ? 0x707070 : s == 1 ? 0xE0E0E0 : s == 2 ? 0xFFD040 : 0x80E080;
            // Locked quests hide their icon and title, showing "?" and a locked label.
            if (s > 0) item(q.icon(), x + 1, yy + 1); else field_146289_q.func_78276_b("?", x + 6, yy + 5, 0x707070);
            String name = s == 0 ? I18n.func_135052_a("gui.elrenor.quest.locked") : I18n.func_135052_a(q.title());
            // The name is trimmed to LIST_W - 30, which leaves room for the 20-px icon column and
            // the end marker.
            field_146289_q.func_78276_b(field_146289_q.func_78269_a(name, LIST_W - 30), x + 20, yy + 5, col);
            if (s == 2) field_146289_q.func_78276_b("!", x + LIST_W - 8, yy + 5, 0xFFD040);
            if (s == 3) field_146289_q.func_78276_b("\u2714", x + LIST_W - 10, yy + 5, 0x80E080);
        }
        if (Quests.LIST.size() > ROWS) {
            // Thumb height is ROWS / size of the 166-px track, so 18 quests give 83 px. Its offset
            // moves it from the top to 166 - bh as scroll goes from 0 to size - ROWS.
            int bh = 166 * ROWS / Quests.LIST.size();
            int by = top + 22 + (166 - bh) * scroll / Math.max(1, Quests.LIST.size() - ROWS);
            func_73734_a(left + LIST_W + 9, by, left + LIST_W + 11, by + bh, 0xFF8A7AA0);
        }

        // ── detail pane ────────────────────────────────────────────────────
        Quest q = Quests.LIST.get(sel);
        int s = st(sel);
        int dx = left + LIST_W + 18, dw = W - LIST_W - 28, dy = top + 26;
        if (s == 0) {
            // The locked text names the parent quest's title, or an empty string for a quest
            // without a parent, and the claim button is hidden.
            field_146289_q.func_78279_b(I18n.func_135052_a("gui.elrenor.quest.locked_desc",
                new Object[] { q.parent == null ? "" : I18n.func_135052_a(Quests.ALL.get(q.parent).title()) }), dx, dy, dw, 0x909090);
            claim.field_146125_m = false;
        } else {
            item(q.icon(), dx, dy);
            List<String> tl = field_146289_q.func_78271_c(I18n.func_135052_a(q.title()), dw - 20);
            for (int k = 0; k < tl.size(); k++) field_146289_q.func_175063_a(tl.get(k), dx + 20, dy + 4 + k * 9, 0xF0D890);
            // Moves down past the title by at least 20 px, the icon height plus a gap, or further
            // if the title wraps.
            dy += Math.max(20, tl.size() * 9 + 8);

            List<String> dl = field_146289_q.func_78271_c(I18n.func_135052_a(q.desc()), dw);
            // At most 6 description lines are drawn, and dy advances by the same capped count.
            for (int k = 0; k < dl.size() && k < 6; k++) field_146289_q.func_78276_b(dl.get(k), dx, dy + k * 9, 0xD0C8E0);
            dy += Math.min(6, dl.size()) * 9 + 6;

            // progress bar
            int p = s >= 2 ? q.goal : pr(sel);
            func_73734_a(dx, dy, dx + dw, dy + 8, 0xFF1A1222);
            // The fill scales p to the inner width: dw is 144, so 3 of 10 fills 142 * 3 / 10 = 42
            // px.
            func_73734_a(dx + 1, dy + 1, dx + 1 + (dw - 2) * p / Math.max(1, q.goal), dy + 7,
                s >= 2 ? 0xFF60C060 : 0xFFC060FF);
            String ps = p + " / " + q.goal;
            field_146289_q.func_78276_b(ps, dx + (dw - field_146289_q.func_78256_a(ps)) / 2, dy, 0xFFFFFF);
            dy += 14;

            // rewards
            field_146289_q.func_78276_b(I18n.func_135052_a("gui.elrenor.quest.reward"), dx, dy, 0xB0A0C0);
            dy += 10;
            int rx = dx;
            for (ItemStack r : q.rewards()) {
                item(r, rx, dy);
                // Reward icons are 16 px and spaced 20 px apart; the cursor test uses the icon
                // area only.
                if (mx >= rx && mx < rx + 16 && my >= dy && my < dy + 16)
                    hover = r.func_190916_E() + "x " + r.func_82833_r();
                rx += 20;
            }
            String xp = I18n.func_135052_a("gui.elrenor.quest.xp", q.xp);
            // The XP text follows the last reward icon.
            field_146289_q.func_78276_b(xp, rx + 4, dy + 4, 0x80FF60);

            claim.field_146125_m = true;
            // The button stays visible for states 1 to 3 but can only be pressed while the quest
            // is claimable; state 3 relabels it as claimed.
            claim.field_146124_l = s == 2;
            claim.field_146126_j = I18n.func_135052_a(s == 3 ? "gui.elrenor.quest.claimed" : "gui.elrenor.quest.claim");
        }

        super.func_73863_a(mx, my, pt);
        // The reward tooltip is drawn after the buttons so it stays on top.
        if (hover != null) func_146279_a(hover, mx, my);
    }

    /**
     * Draws an item with a count overlay only for stacks above 1. The matrix push and pop and the
     * lighting toggles keep item render state from reaching the text and rectangles drawn next.
     * Empty stacks draw nothing.
     */
    void item(ItemStack s, int x, int y) {
        if (s.func_190926_b()) return;
        GlStateManager.func_179094_E();
        RenderHelper.func_74520_c();
        field_146296_j.func_180450_b(s, x, y);
        field_146296_j.func_180453_a(field_146289_q, s, x, y, s.func_190916_E() > 1 ? String.valueOf(s.func_190916_E()) : null);
        RenderHelper.func_74518_a();
        GlStateManager.func_179140_f();
        GlStateManager.func_179121_F();
    }
}
