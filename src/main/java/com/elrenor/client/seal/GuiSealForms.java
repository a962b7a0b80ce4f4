/*
 * Shows a centred panel that lists every SealForm as a clickable row, with its name, damage bonus
 * and wrapped description, plus one confirm button. The layout fields left, top and h are computed
 * in the layout pass, and drawing and click handling both use them, so the two agree on where each
 * row is. A click inside a row stores its index in sel. The button stays disabled until sel is
 * set; pressing it sends that index to the server and closes the screen, and the game keeps
 * running while the screen is open.
 */
package com.elrenor.client.seal;

import com.elrenor.ElreNor;
import com.elrenor.seal.MessageSeal;
import com.elrenor.seal.SealForm;

import java.io.IOException;
import java.util.List;

import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.resources.I18n;
import net.minecraft.init.SoundEvents;

/**
 * 封印形态选择界面。面板固定宽 W、行高 ROW：绘制和点击共用同一套度量。
 */
public class GuiSealForms extends GuiScreen {
    /**
     * W is the panel width and ROW the step between rows; each row is drawn ROW - 2 px tall, which
     * leaves a 2 px gap.
     */
    private static final int W = 280, ROW = 34;
    /**
     * sel stays -1 until a row is clicked; left, top and h are only valid after the layout method
     * has run.
     */
    private int sel = -1, left, top, h;

    @Override
    public void func_73866_w_() {
        // Height is a 26 px header, one ROW per form and a 30 px footer for the button, so 5 forms
        // would give 26 + 170 + 30 = 226.
        h = 26 + SealForm.values().length * ROW + 30;
        left = (this.field_146294_l - W) / 2;
        // Clamped so the panel starts at least 4 px from the top when the screen is shorter than
        // the panel.
        top = Math.max(4, (this.field_146295_m - h) / 2);
        // The list is cleared first because this runs again whenever the screen is laid out again,
        // and buttons would otherwise pile up.
        this.field_146292_n.clear();
        // Id 0 is what the action handler checks; the button is 100 px wide, centred, and sits 24
        // px above the panel bottom.
        this.field_146292_n.add(new GuiButton(0, left + W / 2 - 50, top + h - 24, 100, 20,
                I18n.func_135052_a("gui.elrenor.seal.choose")));
    }

    @Override
    public void func_73863_a(int mx, int my, float pt) {
        this.func_146276_q_();
        this.func_73734_a(left - 2, top - 2, left + W + 2, top + h + 2, 0xFF3A1020);
        this.func_73734_a(left, top, left + W, top + h, 0xF0140C18);

        String t = I18n.func_135052_a("gui.elrenor.seal.title");
        this.field_146289_q.func_175063_a(t, left + W / 2 - this.field_146289_q.func_78256_a(t) / 2,
                top + 6, 0xFF6A7A);
        small(I18n.func_135052_a("gui.elrenor.seal.warn"), left + 8, top + 16, W - 16, 0x9A8AA8, 1);

        SealForm[] all = SealForm.values();
        for (int i = 0; i < all.length; i++) {
            int y = top + 26 + i * ROW;
            // This hover rectangle must match the one in the mouse handler, or the highlighted
            // area and the clickable area would differ.
            boolean over = mx >= left + 4 && mx < left + W - 4 && my >= y && my < y + ROW - 2;
            this.func_73734_a(left + 4, y, left + W - 4, y + ROW - 2,
                    i == sel ? 0xFF3A2440 : (over ? 0xFF261A2C : 0xFF1C1420));
            // Form colours carry no alpha, so 0xFF000000 is ORed in to make them opaque; this
            // fills a 3 px strip along the row's left edge.
            this.func_73734_a(left + 4, y, left + 7, y + ROW - 2, 0xFF000000 | all[i].color);
            if (i == sel) {
                this.func_73734_a(left + 4, y, left + W - 4, y + 1, 0xFF000000 | all[i].color);
                this.func_73734_a(left + 4, y + ROW - 3, left + W - 4, y + ROW - 2, 0xFF000000 | all[i].color);
            }
            this.field_146289_q.func_175063_a(I18n.func_135052_a(all[i].nameKey()), left + 12, y + 4, all[i].color);
            // Damage is a fraction shown as a percent, so 0.35 becomes +35%, right-aligned 10 px
            // inside the panel edge.
            String dmg = "+" + Math.round(all[i].damage * 100) + "%";
            this.field_146289_q.func_78276_b(dmg, left + W - 10 - this.field_146289_q.func_78256_a(dmg), y + 4, 0xE08080);
            small(I18n.func_135052_a(all[i].descKey()), left + 12, y + 14, W - 24, 0xC8C0D0, 2);
        }
        ((GuiButton) this.field_146292_n.get(0)).field_146124_l = sel >= 0;
        // The confirm button's enabled flag is set from sel just before this call draws the
        // buttons, so it can't be pressed with nothing chosen.
        super.func_73863_a(mx, my, pt);
    }

    /** 以 0.75 缩放绘制的小字，按 maxW 折行，最多 maxLines 行。 */
    private void small(String s, int x, int y, int maxW, int argb, int maxLines) {
        final float k = 0.75F;
        // Wraps at maxW divided by the scale so the scaled text fits maxW on screen; maxW 264
        // wraps at 352 unscaled units.
        List<String> l = this.field_146289_q.func_78271_c(s, (int)(maxW / k));
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(x, y, 0);
        GlStateManager.func_179152_a(k, k, 1);
        for (int i = 0; i < Math.min(maxLines, l.size()); i++) {
            // Lines sit 9 units apart in scaled space, about 6.75 screen px; wrapped lines beyond
            // maxLines are dropped.
            this.field_146289_q.func_78276_b(l.get(i), 0, i * 9, argb);
        }
        GlStateManager.func_179121_F();
    }

    @Override
    protected void func_73864_a(int mx, int my, int b) throws IOException {
        for (int i = 0; i < SealForm.values().length; i++) {
            int y = top + 26 + i * ROW;
            // A click inside a row selects it and plays the click sound; clicks anywhere else
            // leave sel unchanged.
            if (mx >= left + 4 && mx < left + W - 4 && my >= y && my < y + ROW - 2) {
                sel = i;
                this.field_146297_k.func_147118_V().func_147682_a(
                        PositionedSoundRecord.func_184371_a(SoundEvents.field_187909_gi, 1.0F));
            }
        }
        super.func_73864_a(mx, my, b);
    }

    @Override
    protected void func_146284_a(GuiButton b) {
        if (b.field_146127_k == 0 && sel >= 0) {
            // The row's position in SealForm.values() is what gets sent, so the meaning of the
            // message depends on that enum order.
            ElreNor.NETWORK.sendToServer(MessageSeal.choose(sel));
            // Passing null closes this screen and returns to the game.
            this.field_146297_k.func_147108_a(null);
        }
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }
}
