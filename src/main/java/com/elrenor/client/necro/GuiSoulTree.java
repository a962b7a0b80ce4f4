/*
 * Draws the three-branch soul skill tree for the Soul Book in the chosen hand, or for one found on
 * the player, and lets a click buy a node rank. The screen keeps no tree state of its own. Each
 * frame and each click re-read the level, points, harvest total and ranks from the book stack.
 * Node positions come only from nx and ny, and both the click handler and the renderer use them,
 * so the hit boxes match the drawn boxes. The draw pass layers the panel, progress bar, headers,
 * links, nodes, buttons and then the tooltip, so later layers cover earlier ones.
 */
package com.elrenor.client.necro;

import com.elrenor.ElreNor;
import com.elrenor.necro.SoulBook;
import com.elrenor.necro.SoulTree;
import com.elrenor.network.MessageSoulAction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.resources.I18n;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Soul skill tree screen. Three branches of upgrades bought with tree points;
 * clicking a node upgrades it locally and sends the upgrade to the server.
 * The back button returns to [GuiSoulBook]. */
@SideOnly(Side.CLIENT)
public class GuiSoulTree extends GuiScreen {

    /**
     * The panel is W by H pixels and each node is a BOX-pixel square. Branch centres sit 92 px
     * apart starting at left + 48, which puts them at 48, 140 and 232 inside the 280-px panel.
     */
    private static final int W = 280, H = 200, BOX = 22;
    /**
     * The hand the screen was opened for; it is handed back to GuiSoulBook and sent with every
     * upgrade message.
     */
    private final EnumHand hand;
    /**
     * Top-left corner of the panel, set when the screen is initialised; nx, ny and every draw call
     * offset from it.
     */
    private int left, top;

    public GuiSoulTree(EnumHand hand) { this.hand = hand; }

    /**
     * Uses the stack in the given hand if it is the Soul Book item; otherwise it asks
     * SoulBook.find to look on the player. An empty result makes the draw pass close the screen.
     */
    ItemStack book() {
        ItemStack s = field_146297_k.field_71439_g.func_184586_b(hand);
        return s.func_77973_b() == SoulBook.BOOK ? s : SoulBook.find(field_146297_k.field_71439_g);
    }

    /**
     * Left edge of a node box is its branch centre minus half the box width; for example, branch 1
     * gives left + 48 + 92 - 11 = left + 129.
     */
    int nx(SoulTree.Node n) { return left + 48 + n.branch * 92 - BOX / 2; }
    /**
     * Rows are 32 px apart, which leaves a 10-px gap between 22-px boxes for the link bar; row 2
     * starts at top + 110.
     */
    int ny(SoulTree.Node n) { return top + 46 + n.row * 32; }

    /**
     * Nodes in this set store their value as a fraction and are shown as a percentage; fmt depends
     * on this test.
     */
    static boolean percent(SoulTree.Node n) {
        return n == SoulTree.Node.VIGOR || n == SoulTree.Node.BULWARK || n == SoulTree.Node.UNDYING
            || n == SoulTree.Node.FANGS || n == SoulTree.Node.SWIFT || n == SoulTree.Node.REAPER;
    }
    /**
     * Percent nodes are scaled by 100 and rounded, so 0.15 gives "15%". COMMAND is rounded to a
     * whole number. Other whole values print with no decimals and the rest with one decimal, so
     * 2.5 gives "2.5". String.format uses the default locale.
     */
    static String fmt(SoulTree.Node n, float v) {
        if (percent(n)) return Math.round(v * 100) + "%";
        if (n == SoulTree.Node.COMMAND) return Math.round(v) + "";
        return v == (int) v ? (int) v + "" : String.format("%.1f", v);
    }

    /**
     * Centres the panel on the current screen size, then rebuilds the button list with only the
     * back button.
     */
    @Override public void func_73866_w_() {
        left = (field_146294_l - W) / 2;
        top = (field_146295_m - H) / 2;
        field_146292_n.clear();
        field_146292_n.add(new GuiButton(0, left + W - 70, top + H - 24, 62, 20, I18n.func_135052_a("gui.elrenor.soultree.back")));
    }

    @Override protected void func_146284_a(GuiButton b) throws IOException {
        // Id 0 is the back button; it reopens the book screen with the same hand.
        if (b.field_146127_k == 0) field_146297_k.func_147108_a(new GuiSoulBook(hand));
    }

    /**
     * Every node whose box contains the click is handled, with inclusive start and exclusive end
     * bounds. A node that cannot be upgraded only plays a low-pitched failure sound.
     */
    @Override protected void func_73864_a(int mx, int my, int button) throws IOException {
        // Calling super first lets the back button react to the same click.
        super.func_73864_a(mx, my, button);
        ItemStack book = book();
        for (SoulTree.Node n : SoulTree.Node.values()) {
            if (mx >= nx(n) && mx < nx(n) + BOX && my >= ny(n) && my < ny(n) + BOX) {
                if (SoulTree.canUpgrade(book, n)) {
                    // The client copy of the book is upgraded at once, so the next frame shows the
                    // new rank. The message then carries action 3, the node id and the hand.
                    SoulTree.upgrade(book, n);
                    ElreNor.NETWORK.sendToServer(new MessageSoulAction(3, n.id(), 0, hand));
                    field_146297_k.field_71439_g.func_184185_a(SoundEvents.field_187909_gi, 0.7F, 1.3F);
                } else {
                    field_146297_k.field_71439_g.func_184185_a(SoundEvents.field_187679_dF, 0.5F, 0.6F);
                }
            }
        }
    }

    @Override public void func_73863_a(int mx, int my, float pt) {
        func_146276_q_();
        ItemStack book = book();
        // With no book there is nothing to read, so the screen closes itself and returns before
        // any SoulTree call.
        if (book.func_190926_b()) { field_146297_k.func_147108_a(null); return; }

        func_73734_a(left - 4, top - 4, left + W + 4, top + H + 4, 0xFF1C2A20);
        func_73734_a(left - 2, top - 2, left + W + 2, top + H + 2, 0xFF6AD890);
        func_73734_a(left, top, left + W, top + H, 0xFF13201A);
        func_73733_a(left + 4, top + 4, left + W - 4, top + H - 4, 0xFF22322A, 0xFF141E18);

        int lvl = SoulTree.level(book), pts = SoulTree.points(book), h = SoulTree.harvested(book);
        func_73731_b(field_146289_q, "\u00a7a" + I18n.func_135052_a("gui.elrenor.soultree.title"), left + 10, top + 9, 0xFFFFFF);
        String lv = I18n.func_135052_a("gui.elrenor.soultree.level", lvl) + "   "
            + (pts > 0 ? "\u00a7e" : "\u00a77") + I18n.func_135052_a("gui.elrenor.soultree.points", pts);
        // Right-aligns the level and points text 10 px inside the panel edge by subtracting its
        // measured width.
        field_146289_q.func_78276_b(lv, left + W - 10 - field_146289_q.func_78256_a(lv), top + 9, 0xD8F0E0);

        // progress bar toward the next level
        int a = SoulTree.need(lvl), b = SoulTree.need(lvl + 1);
        // The fill fraction runs from the harvest needed for this level (a) to that for the next
        // (b), capped at 1; Math.max(1, ..) avoids dividing by a zero span. Example: a=10, b=30,
        // h=25 gives 15/20 = 0.75.
        float fr = Math.min(1F, (float) (h - a) / Math.max(1, b - a));
        func_73734_a(left + 10, top + 21, left + W - 10, top + 25, 0xFF0A120D);
        // 260 is W - 20, the width of the bar track, so 0.75 fills 195 px.
        func_73734_a(left + 10, top + 21, left + 10 + (int) (260 * fr), top + 25, 0xFF6AD890);
        String prog = I18n.func_135052_a("gui.elrenor.soultree.next", h, b);
        field_146289_q.func_78276_b("\u00a78" + prog, left + W / 2 - field_146289_q.func_78256_a(prog) / 2, top + 28, 0xFFFFFF);

        // branch headers
        for (int br = 0; br < 3; br++) {
            String bn = I18n.func_135052_a("gui.elrenor.soultree.branch." + SoulTree.BRANCH[br]);
            // Uses the same branch-centre formula as nx without the half-box shift, so each header
            // is centred over its column.
            int cx = left + 48 + br * 92;
            field_146289_q.func_78276_b(bn, cx - field_146289_q.func_78256_a(bn) / 2, top + 39, SoulTree.BRANCH_COLOR[br]);
        }

        // links
        for (SoulTree.Node n : SoulTree.Node.values()) {
            SoulTree.Node p = n.parent();
            // Root nodes have no parent and so get no link bar.
            if (p == null) continue;
            int x = nx(n) + BOX / 2;
            boolean on = SoulTree.rank(book, p) > 0;
            // A 2-px bar runs at the child's centre x from just below the parent's box to just
            // above the child's box. It takes the branch colour once the parent has any rank.
            func_73734_a(x - 1, ny(p) + BOX + 1, x + 1, ny(n) - 1, on ? (0xFF000000 | SoulTree.BRANCH_COLOR[n.branch]) : 0xFF34443A);
        }

        // nodes
        SoulTree.Node hover = null;
        for (SoulTree.Node n : SoulTree.Node.values()) {
            int x = nx(n), y = ny(n);
            int r = SoulTree.rank(book, n);
            boolean can = SoulTree.canUpgrade(book, n), max = r >= n.max;
            // Branch colours are stored without alpha, so an opaque alpha byte is ORed in before
            // they are used as a rectangle colour.
            int col = 0xFF000000 | SoulTree.BRANCH_COLOR[n.branch];
            // Border priority: maxed wins, then owned, then affordable, else the dim locked edge.
            int edge = max ? 0xFFFFD860 : r > 0 ? col : can ? 0xFF8AA894 : 0xFF2C3A32;
            func_73734_a(x - 1, y - 1, x + BOX + 1, y + BOX + 1, edge);
            func_73734_a(x, y, x + BOX, y + BOX, r > 0 ? 0xFF203026 : 0xFF0E1611);
            // Affordable nodes get a translucent overlay on alternate 10-tick spans of world time,
            // so they blink.
            if (can && (field_146297_k.field_71441_e.func_82737_E() / 10 % 2 == 0)) func_73734_a(x, y, x + BOX, y + BOX, 0x30FFFFFF);
            // Item lighting is on only while the icon renders and is turned off before more flat
            // rectangles are drawn.
            RenderHelper.func_74520_c();
            field_146296_j.func_180450_b(n.icon(), x + 3, y + 3);
            RenderHelper.func_74518_a();
            // Nodes with no rank that cannot be bought get a dark veil, drawn after the icon so
            // that it dims it.
            if (r == 0 && !can) func_73734_a(x, y, x + BOX, y + BOX, 0x90101810);
            String rt = r + "/" + n.max;
            field_146289_q.func_78276_b(rt, x + BOX + 4, y + 7, max ? 0xFFD860 : r > 0 ? 0xD8F0E0 : 0x708878);
            // If more than one box holds the cursor, the last node in iteration order becomes the
            // hover target.
            if (mx >= x && mx < x + BOX && my >= y && my < y + BOX) hover = n;
        }

        // Buttons are drawn after the nodes but before the tooltip, so the tooltip stays on top.
        super.func_73863_a(mx, my, pt);

        // The hint wraps at 190 px, so it ends at left + 200, clear of the back button at left +
        // 210.
        field_146289_q.func_78279_b("\u00a78" + I18n.func_135052_a("gui.elrenor.soultree.hint"), left + 10, top + H - 22, 190, 0xFFFFFF);

        if (hover != null) {
            List<String> tip = new ArrayList<>();
            int r = SoulTree.rank(book, hover);
            tip.add("\u00a7f" + I18n.func_135052_a("soultree.elrenor." + hover.id()) + " \u00a77(" + r + "/" + hover.max + ")");
            // The description gets two values: one rank's value, and value times rank. Math.max(1,
            // r) makes rank 0 show one rank's worth. Example: per 0.05 on a percent node at rank 3
            // gives "5%" and "15%".
            for (String l : field_146289_q.func_78271_c(
                    I18n.func_135052_a("soultree.elrenor." + hover.id() + ".desc", fmt(hover, hover.per), fmt(hover, hover.per * Math.max(1, r))), 180))
                tip.add("\u00a77" + l);
            SoulTree.Node p = hover.parent();
            // Only the first matching status line is added: maxed, then missing parent rank, then
            // no points, else the click hint.
            if (r >= hover.max) tip.add("\u00a76" + I18n.func_135052_a("gui.elrenor.soultree.maxed"));
            else if (p != null && SoulTree.rank(book, p) <= 0)
                tip.add("\u00a7c" + I18n.func_135052_a("gui.elrenor.soultree.needs", I18n.func_135052_a("soultree.elrenor." + p.id())));
            else if (SoulTree.points(book) <= 0) tip.add("\u00a7c" + I18n.func_135052_a("gui.elrenor.soultree.nopoints"));
            else tip.add("\u00a7a" + I18n.func_135052_a("gui.elrenor.soultree.click"));
            func_146283_a(tip, mx, my);
            // Lighting is switched off after the tooltip so that state does not carry into later
            // drawing.
            GlStateManager.func_179140_f();
        }
    }

    /**
     * The game keeps running while this screen is open.
     */
    @Override public boolean func_73868_f() { return false; }

    /**
     * Replaces whatever screen is currently shown.
     */
    public static void open(EnumHand hand) { Minecraft.func_71410_x().func_147108_a(new GuiSoulTree(hand)); }
}
