/*
 * A two-page screen drawn every frame from client-side magic data. The first page lists each
 * element with its level, a progress bar toward the next level and the spells it unlocks. The
 * second lists each school with all its spells, brightening the ones the player knows. A static
 * page index, changed by clicking a tab or pressing tab or an arrow key, survives closing and
 * reopening. While a page draws, it collects tooltip lines for whatever sits under the mouse into
 * a list that is drawn last, above everything else.
 */
package com.elrenor.client.magic;

import com.elrenor.magic.SpellDef;
import com.elrenor.magic.SpellGroup;
import com.elrenor.magic.Spells;

import java.io.IOException;

import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;

/** The magic screen: page 1 = element affinity, page 2 = spell schools
 *  and your known spells. */
public class GuiAffinity extends GuiScreen {

    /**
     * W × H is the panel size in GUI pixels; ROW is the height of one element row.
     */
    private static final int W = 320, H = 226, ROW = 18;
    private static int page; // remembered across opens

    @Override
    public boolean func_73868_f() {
        return false;
    }

    /**
     * Centres the panel; for a width of 427, x0 = (427 − 320) / 2 = 53.
     */
    private int x0() {
        return (field_146294_l - W) / 2;
    }

    private int y0() {
        return (field_146295_m - H) / 2;
    }

    /** The two page-tab buttons sit on the right of the title bar. */
    private int tabX(int i) {
        // Tab 0 starts at x0 + 156 and tab 1 at x0 + 234. Each is 76 wide with a 2-pixel gap
        // between them, so the right tab ends 10 pixels from the panel edge.
        return x0() + W - 8 - (2 - i) * 78;
    }

    @Override
    protected void func_73864_a(int mx, int my, int button) throws IOException {
        super.func_73864_a(mx, my, button);
        int ty = y0() + 4;
        for (int i = 0; i < 2; i++) {
            int tx = tabX(i);
            // Clicking the tab already shown does nothing, so the sound plays only when the page
            // actually changes.
            if (mx >= tx && mx < tx + 76 && my >= ty && my < ty + 13 && page != i) {
                page = i;
                field_146297_k.func_147118_V().func_147682_a(PositionedSoundRecord.func_184371_a(
                        net.minecraft.init.SoundEvents.field_187909_gi, 1.0F));
            }
        }
    }

    @Override
    protected void func_73869_a(char c, int key) throws IOException {
        // With two pages, page = 1 − page toggles between 0 and 1, so left and right both simply
        // flip. The superclass still receives every key afterwards.
        if (key == 15 || key == 203 || key == 205) // tab / arrows flip pages
            page = 1 - page;
        super.func_73869_a(c, key);
    }

    @Override
    public void func_73863_a(int mx, int my, float pt) {
        func_146276_q_();
        int x0 = x0(), y0 = y0();
        // Layers from back to front: a 1-pixel border, the panel fill, a top highlight line, and
        // the separator under the title at y0 + 20.
        func_73734_a(x0 - 1, y0 - 1, x0 + W + 1, y0 + H + 1, 0xFF3A3458);
        func_73734_a(x0, y0, x0 + W, y0 + H, 0xF0141420);
        func_73734_a(x0, y0, x0 + W, y0 + 1, 0xFF8070C0);
        func_73734_a(x0 + 6, y0 + 20, x0 + W - 6, y0 + 21, 0xFF2E2A48);

        field_146289_q.func_175063_a(
                net.minecraft.client.resources.I18n.func_135052_a("gui.elrenor.affinity_title"), x0 + 8, y0 + 7, 0xE0D0FF);

        String[] names = {"gui.elrenor.affinity", "gui.elrenor.schools"};
        for (int i = 0; i < 2; i++) {
            int tx = tabX(i), ty = y0 + 4;
            boolean sel = page == i;
            boolean over = mx >= tx && mx < tx + 76 && my >= ty && my < ty + 13;
            func_73734_a(tx, ty, tx + 76, ty + 14, sel ? 0xFF2E2A4C : (over ? 0xFF24223A : 0xFF1A1A28));
            func_73734_a(tx, ty + 13, tx + 76, ty + 14, sel ? 0xFF8070C0 : 0xFF2E2A48);
            // Labels are trimmed to 70 pixels and centred on tx + 38, the middle of the 76-pixel
            // tab.
            String n = field_146289_q.func_78269_a(net.minecraft.client.resources.I18n.func_135052_a(names[i]), 70);
            field_146289_q.func_78276_b(n, tx + 38 - field_146289_q.func_78256_a(n) / 2, ty + 3,
                    sel ? 0xFFFFFF : 0x9A9AB8);
        }

        // Filled by the page methods and drawn after the superclass draw, so tooltips appear above
        // buttons and panel.
        java.util.List<String> hover = new java.util.ArrayList<>();
        if (page == 0) elements(x0, y0 + 26, mx, my, hover);
        else schools(x0, y0 + 26, mx, my, hover);

        // footer: mana pool
        int fy = y0 + H - 14;
        func_73734_a(x0 + 6, fy - 3, x0 + W - 6, fy - 2, 0xFF2E2A48);
        field_146289_q.func_175063_a(net.minecraft.client.resources.I18n
                        .func_135052_a("gui.elrenor.mana", (int) com.elrenor.magic.MagicClientData.mana, 100),
                x0 + 8, fy, 0x70A0FF);
        String hint = net.minecraft.client.resources.I18n.func_135052_a("gui.elrenor.affinity_hint");
        field_146289_q.func_78276_b(hint, x0 + W - 8 - field_146289_q.func_78256_a(hint), fy, 0x6A6A88);

        super.func_73863_a(mx, my, pt);
        if (!hover.isEmpty()) func_146283_a(hover, mx, my);
    }

    /** Page 1: one row per element with its level, XP meter and spells. */
    private void elements(int x0, int y, int mx, int my, java.util.List<String> hover) {
        boolean creative = field_146297_k.field_71439_g.field_71075_bZ.field_75098_d;
        for (int i = 0; i < SpellGroup.ELEMENTS.length; i++) {
            SpellGroup g = SpellGroup.ELEMENTS[i];
            // Rows are ROW = 18 apart starting at y, and even rows get a faint stripe.
            int ry = y + i * ROW;
            if (i % 2 == 0) func_73734_a(x0 + 4, ry - 1, x0 + W - 4, ry + ROW - 2, 0x40242436);

            int xp = com.elrenor.magic.MagicClientData.xp[i];
            int lvl = com.elrenor.magic.MagicData.level(xp);
            // A level at or past the LEVEL_XP length counts as max; the bar is then full and the
            // number turns gold.
            boolean max = lvl >= com.elrenor.magic.MagicData.LEVEL_XP.length;
            func_73734_a(x0 + 8, ry + 1, x0 + 10, ry + 15, 0xFF000000 | g.color);
            field_146289_q.func_175063_a(field_146289_q.func_78269_a(
                    net.minecraft.client.resources.I18n.func_135052_a(g.nameKey()), 58), x0 + 14, ry + 4, g.color);

            // XP meter toward the next level
            int next = max ? com.elrenor.magic.MagicData.LEVEL_XP[com.elrenor.magic.MagicData.LEVEL_XP.length - 1]
                    : com.elrenor.magic.MagicData.LEVEL_XP[lvl];
            // Assumes MagicData.level returns at least 1 here. With prev 100, next 250 and xp 160,
            // f = 60 / 150 = 0.4, and the bar fills (int)(42 × 0.4) = 16 of 42 pixels. Math.max(1,
            // …) avoids division by zero when two thresholds are equal.
            int prev = com.elrenor.magic.MagicData.LEVEL_XP[lvl - 1];
            float f = max ? 1f : (float) (xp - prev) / Math.max(1, next - prev);
            func_73734_a(x0 + 74, ry + 7, x0 + 116, ry + 11, 0xFF2A2A3A);
            func_73734_a(x0 + 74, ry + 7, x0 + 74 + (int) (42 * f), ry + 11, 0xFF000000 | g.color);
            String lv = "" + lvl;
            field_146289_q.func_175063_a(lv, x0 + 128 - field_146289_q.func_78256_a(lv) / 2, ry + 4,
                    max ? 0xFFD050 : 0xFFFFFF);

            // Hovering the name, bar or level area adds one line: the name and level plus either
            // the max label or xp/next.
            if (mx >= x0 + 8 && mx < x0 + 134 && my >= ry && my < ry + 16)
                hover.add(net.minecraft.client.resources.I18n.func_135052_a(g.nameKey()) + " " + lvl
                        + (max ? "  (" + net.minecraft.client.resources.I18n.func_135052_a("gui.elrenor.max") + ")"
                        : "  (" + xp + "/" + next + ")"));

            // the spells this element grants, grey while still locked
            java.util.List<SpellDef> spells = Spells.of(g);
            for (int k = 0; k < spells.size(); k++) {
                int ix = x0 + 140 + k * 21;
                // The spell at position k unlocks once the level exceeds k, so level 1 shows the
                // first spell bright and level 3 the first three. When the creative flag is set,
                // every spell shows as unlocked.
                boolean ok = creative || k < lvl;
                drawIcon(spells.get(k), ix, ry, ok);
                if (mx >= ix && mx < ix + 16 && my >= ry && my < ry + 16)
                    hover.addAll(spellLines(spells.get(k), ok ? null : "gui.elrenor.locked"));
            }
        }
    }

    /** Page 2: every school with ALL its spells — known ones bright. */
    private void schools(int x0, int y, int mx, int my, java.util.List<String> hover) {
        boolean creative = field_146297_k.field_71439_g.field_71075_bZ.field_75098_d;
        // The header total is the length of the learned array. The per-school counts below come
        // from knows() instead, and in creative mode they count every spell.
        String k = net.minecraft.client.resources.I18n.func_135052_a("gui.elrenor.spells_known",
                com.elrenor.magic.MagicClientData.learned.length);
        field_146289_q.func_78276_b(k, x0 + W - 8 - field_146289_q.func_78256_a(k), y, 0x9A9AB4);

        for (int i = 0; i < SpellGroup.SCHOOLS.length; i++) {
            SpellGroup g = SpellGroup.SCHOOLS[i];
            // School rows are 27 tall and start 12 below y, leaving room for the header line.
            int ry = y + 12 + i * 27;
            if (i % 2 == 0) func_73734_a(x0 + 4, ry - 2, x0 + W - 4, ry + 24, 0x40242436);
            func_73734_a(x0 + 8, ry, x0 + 10, ry + 21, 0xFF000000 | g.color);
            field_146289_q.func_175063_a(field_146289_q.func_78269_a(
                    net.minecraft.client.resources.I18n.func_135052_a(g.nameKey()), 104), x0 + 14, ry + 3, g.color);

            java.util.List<SpellDef> spells = Spells.of(g);
            int known = 0;
            for (int s = 0; s < spells.size(); s++) {
                int ix = x0 + 122 + s * 21;
                int iy = ry + 3;
                boolean ok = creative || com.elrenor.magic.MagicClientData.knows(spells.get(s).id);
                if (ok) known++;
                drawIcon(spells.get(s), ix, iy, ok);
                if (mx >= ix && mx < ix + 16 && my >= iy && my < iy + 16)
                    hover.addAll(spellLines(spells.get(s), ok ? null : "gui.elrenor.unlearned"));
            }
            // Shows known/total under the school name, e.g. "2/5".
            field_146289_q.func_78276_b(known + "/" + spells.size(), x0 + 14, ry + 13, 0x6A6A88);
        }
    }

    /** Spell tooltip: name (+ status), exact costs, description. */
    public static java.util.List<String> spellLines(SpellDef s, String lockKey) {
        java.util.List<String> l = new java.util.ArrayList<>();
        // Unlocked spells get a white name; locked ones get a grey name followed by the localized
        // status in dark grey parentheses.
        l.add((lockKey == null ? net.minecraft.util.text.TextFormatting.WHITE : net.minecraft.util.text.TextFormatting.GRAY)
                + net.minecraft.client.resources.I18n.func_135052_a(s.nameKey())
                + (lockKey == null ? "" : net.minecraft.util.text.TextFormatting.DARK_GRAY
                + " (" + net.minecraft.client.resources.I18n.func_135052_a(lockKey) + ")"));
        // Health cost is shown in red and mana in aqua, joined by " + " only when both are
        // positive. If neither is positive, this is an empty string but is still added as a
        // tooltip line.
        String cost = (s.health > 0 ? net.minecraft.util.text.TextFormatting.RED
                + net.minecraft.client.resources.I18n.func_135052_a("gui.elrenor.spell_hp", fmt(s.health))
                + (s.mana > 0 ? " + " : "") : "")
                + (s.mana > 0 ? net.minecraft.util.text.TextFormatting.AQUA
                + net.minecraft.client.resources.I18n.func_135052_a("gui.elrenor.spell_mana", fmt(s.mana)) : "");
        l.add(cost);
        if (s.damage > 0)
            l.add(net.minecraft.util.text.TextFormatting.GOLD
                    + net.minecraft.client.resources.I18n.func_135052_a("gui.elrenor.spell_dmg", fmt(s.damage)));
        // The italic description is added only when the I18n check on its key passes.
        String dk = "spell.elrenor." + s.key() + ".desc";
        if (net.minecraft.client.resources.I18n.func_188566_a(dk))
            l.add(net.minecraft.util.text.TextFormatting.GRAY + ""
                    + net.minecraft.util.text.TextFormatting.ITALIC + net.minecraft.client.resources.I18n.func_135052_a(dk));
        return l;
    }

    private static String fmt(float v) {
        // Whole values print without decimals (3.0 gives "3"); others keep one decimal (2.5 gives
        // "2.5"). Locale.ROOT keeps the dot as the decimal separator whatever the player's
        // language.
        return v == (int) v ? String.valueOf((int) v) : String.format(java.util.Locale.ROOT, "%.1f", v);
    }

    private void drawIcon(SpellDef s, int x, int y, boolean ok) {
        // Draws the full 16 × 16 icon texture, tinted 0.30/0.30/0.35 when locked. The tint is
        // reset to 1,1,1,1 afterwards so text and rectangles drawn later are not dimmed.
        field_146297_k.func_110434_K().func_110577_a(MagicClient.icon(s));
        GlStateManager.func_179147_l();
        if (ok) GlStateManager.func_179131_c(1, 1, 1, 1);
        else GlStateManager.func_179131_c(0.30f, 0.30f, 0.35f, 1f);
        Gui.func_146110_a(x, y, 0, 0, 16, 16, 16, 16);
        GlStateManager.func_179131_c(1, 1, 1, 1);
    }
}
