/*
 * Wardrobe screen that lists one cosmetic category at a time and lets the player pick an unlocked
 * entry, applying it locally and sending it to the server. open stores the unlock bitmasks and
 * choices in static fields, so fresh data reaches an already open wardrobe without rebuilding it.
 * Tab buttons set the category, while the wheel and clicks map onto a ten-row window over the
 * list. Each frame redraws the list, the preview panel and a hover tooltip.
 */
package com.elrenor.client.cosmetic;

import com.elrenor.ElreNor;
import com.elrenor.cosmetic.Cosmetics;
import com.elrenor.cosmetic.MessageCosmeticChoose;
import com.elrenor.quest.Quests;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.client.resources.I18n;
import net.minecraft.init.SoundEvents;

import org.lwjgl.input.Mouse;

/**
 * 衣橱界面：3 个标签（称号/光环/尾迹）+ 滚动清单（已解锁可点选 / 未解锁置灰带 ✖，悬停显示解锁任务）+
 * 右侧试穿面板（所选称号 + 玩家模型 + 当前光环/尾迹名）。不暂停游戏。
 */
public class GuiWardrobe extends GuiScreen {
    /**
     * Bitmask per category: bit i set means entry i is unlocked; indexes 0, 1, 2 follow the tab
     * order.
     */
    static int[] unlocked = new int[3];
    /**
     * Chosen entry per category; open keeps the passed arrays by reference, so clicks write into
     * the caller's array.
     */
    static int[] chosen = new int[3];

    public static void open(int[] u, int[] c) {
        unlocked = u;
        chosen = c;
        // Only a new screen resets tab and scroll; a wardrobe already showing just reads the new
        // arrays on its next frame.
        if (!(Minecraft.func_71410_x().field_71462_r instanceof GuiWardrobe))
            Minecraft.func_71410_x().func_147108_a(new GuiWardrobe());
    }

    int left, top, cat, scroll, hoverIdx = -1;
    static final int W = 300, H = 196, ROW = 14, LIST_W = 160, ROWS = 10;

    /**
     * Centres the 300 by 196 panel and rebuilds the three tab buttons, whose ids 0 to 2 double as
     * category indexes.
     */
    @Override public void func_73866_w_() {
        left = (field_146294_l - W) / 2;
        top = (field_146295_m - H) / 2;
        field_146292_n.clear();
        String[] tabs = {"gui.elrenor.wardrobe.titles", "gui.elrenor.wardrobe.auras",
            "gui.elrenor.wardrobe.trails"};
        for (int i = 0; i < 3; i++)
            field_146292_n.add(new GuiButton(i, left + 6 + i * 54, top + 20, 52, 16, I18n.func_135052_a(tabs[i])));
    }

    @Override protected void func_146284_a(GuiButton b) { cat = b.field_146127_k; scroll = 0; }

    @Override public void func_146274_d() throws IOException {
        super.func_146274_d();
        int d = Mouse.getEventDWheel();
        int n = Cosmetics.list(cat).length;
        // Wheel up moves one row up; scroll stays within 0 to n minus 10, so 14 entries allow
        // offsets 0 to 4, and ten or fewer never scroll.
        if (d != 0) scroll = Math.max(0, Math.min(Math.max(0, n - ROWS), scroll + (d > 0 ? -1 : 1)));
    }

    @Override protected void func_73864_a(int mx, int my, int btn) throws IOException {
        super.func_73864_a(mx, my, btn);
        int x = left + 8, y = top + 42;
        if (mx < x || mx >= x + LIST_W || my < y || my >= y + ROWS * ROW) return;
        // With scroll 2 and the cursor 30 pixels below the list top, 30 / 14 = 2 gives entry 4;
        // rows past the list end or still locked are ignored.
        int i = scroll + (my - y) / ROW;
        if (i < Cosmetics.list(cat).length && (unlocked[cat] & (1 << i)) != 0) {
            chosen[cat] = i;
            ElreNor.NETWORK.sendToServer(new MessageCosmeticChoose(cat, i));
            field_146297_k.func_147118_V().func_147682_a(PositionedSoundRecord.func_184371_a(SoundEvents.field_187909_gi, 1.2F));
        }
    }

    @Override public boolean func_73868_f() { return false; }

    @Override public void func_73863_a(int mx, int my, float pt) {
        func_146276_q_();
        func_73734_a(left - 1, top - 1, left + W + 1, top + H + 1, 0xFF1A1222);
        func_73733_a(left, top, left + W, top + H, 0xFF3A2E4E, 0xFF241A30);
        func_73734_a(left + 6, top + 40, left + LIST_W + 10, top + H - 6, 0x88000000);          // 列表区
        func_73734_a(left + LIST_W + 14, top + 20, left + W - 6, top + H - 6, 0x66000000);      // 试穿区
        field_146289_q.func_175063_a(I18n.func_135052_a("gui.elrenor.wardrobe.title"), left + 8, top + 7, 0xF0D890);
        for (GuiButton b : field_146292_n) b.packedFGColour = b.field_146127_k == cat ? 0xFFD060 : 0;
        String[][] l = Cosmetics.list(cat);
        int x = left + 8, y = top + 42;
        hoverIdx = -1;
        for (int k = 0; k < ROWS && scroll + k < l.length; k++) {
            int i = scroll + k, yy = y + k * ROW;
            // Hover uses a 13-pixel row height, so the one-pixel gap between rows belongs to no
            // row; hoverIdx is reset each frame and read for the tooltip below.
            boolean open = (unlocked[cat] & (1 << i)) != 0, over = mx >= x && mx < x + LIST_W && my >= yy && my < yy + ROW - 1;
            if (over) hoverIdx = i;
            if (chosen[cat] == i) func_73734_a(x, yy, x + LIST_W, yy + ROW - 1, 0x66C060FF);
            else if (over) func_73734_a(x, yy, x + LIST_W, yy + ROW - 1, 0x33FFFFFF);
            String name = I18n.func_135052_a(Cosmetics.key(cat, i));
            // Locked entries are grey, titles take the format code in column 2 of their entry, and
            // other categories are white; the name is cut short to leave room for the mark.
            String col = !open ? "§8" : (cat == 0 ? "§" + l[i][2] : "§f");
            field_146289_q.func_78276_b(field_146289_q.func_78269_a(col + name, LIST_W - 16), x + 3, yy + 3, 0xFFFFFF);
            if (!open) field_146289_q.func_78276_b("✖", x + LIST_W - 10, yy + 3, 0x705060);
            else if (chosen[cat] == i) field_146289_q.func_78276_b("✔", x + LIST_W - 10, yy + 3, 0x80E080);
        }
        // The unlocked count is the number of set bits, shown against the category size.
        int count = Integer.bitCount(unlocked[cat]);
        String c = I18n.func_135052_a("gui.elrenor.wardrobe.count", count, l.length);
        field_146289_q.func_78276_b(c, left + W - 8 - field_146289_q.func_78256_a(c), top + 7, 0xB0A0C0);
        // 试穿面板（所选称号§色 + 名）
        int px = left + LIST_W + 14 + 60, py = top + H - 22;
        // px is the centre of the 120-pixel preview column; the chosen title is trimmed, capped at
        // 116 pixels and centred, and an empty one draws nothing.
        String t = Cosmetics.prefix(chosen[0]).trim();
        if (!t.isEmpty()) {
            int tw = field_146289_q.func_78256_a(t);
            field_146289_q.func_175063_a(field_146289_q.func_78269_a(t, 116), px - Math.min(tw, 116) / 2, top + 26, 0xFFFFFF);
        }
        field_146289_q.func_175063_a(field_146297_k.field_71439_g.func_70005_c_(), px - field_146289_q.func_78256_a(field_146297_k.field_71439_g.func_70005_c_()) / 2, top + 37, 0xFFFFFF);
        // Draws the local player at scale 52, turned toward the cursor by its offset from the
        // preview.
        GuiInventory.func_147046_a(px, py, 52, px - mx, top + 80 - my, field_146297_k.field_71439_g);
        String a = I18n.func_135052_a("gui.elrenor.wardrobe.aura_now", I18n.func_135052_a(Cosmetics.key(1, chosen[1])));
        String r = I18n.func_135052_a("gui.elrenor.wardrobe.trail_now", I18n.func_135052_a(Cosmetics.key(2, chosen[2])));
        field_146289_q.func_78276_b(field_146289_q.func_78269_a(a, 116), left + LIST_W + 18, top + H - 18, 0xC8B8E0);
        field_146289_q.func_78276_b(field_146289_q.func_78269_a(r, 116), left + LIST_W + 18, top + H - 10, 0xC8B8E0);
        super.func_73863_a(mx, my, pt);
        // Drawn after the buttons so the tooltip sits on top; a locked entry names its unlocking
        // quest from column 1, or shows ? when that id is null or unknown.
        if (hoverIdx >= 0) {
            String q = l[hoverIdx][1];
            String tip = (unlocked[cat] & (1 << hoverIdx)) != 0 ? I18n.func_135052_a("gui.elrenor.wardrobe.click")
                : I18n.func_135052_a("gui.elrenor.wardrobe.locked",
                    q == null || Quests.ALL.get(q) == null ? "?" : I18n.func_135052_a(Quests.ALL.get(q).title()));
            func_146283_a(field_146289_q.func_78271_c(tip, 200), mx, my);
        }
    }
}
