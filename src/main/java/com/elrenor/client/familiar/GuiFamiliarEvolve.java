/*
 * Screen for choosing between the two evolution branches of familiar kind k, reading the current
 * value from the client copy in Familiars. Setup builds two preview entities: the left shows the
 * fury result of next and the right the guard result. When Evolution.cost returns null, both
 * previews show the current value and no buttons are added. A button press sends its id with the
 * kind ordinal in a MessageFamiliar and returns to back, as does key code 1. Drawing recomputes
 * the cost every frame and renders both previews inside the panel.
 */
package com.elrenor.client.familiar;

import com.elrenor.ElreNor;
import com.elrenor.client.gear.GuiInventoryMT;
import com.elrenor.familiar.EntityFamiliar;
import com.elrenor.familiar.Evolution;
import com.elrenor.familiar.FamiliarKind;
import com.elrenor.familiar.Familiars;
import com.elrenor.familiar.MessageFamiliar;

import java.io.IOException;
import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.resources.I18n;

/** Evolution choice screen: previews the fury and guard branches of the
 * next stage side by side and sends the chosen one to the server. */
public class GuiFamiliarEvolve extends GuiScreen {

    static final int W = 260;
    static final int H = 190;
    final FamiliarKind k;
    final GuiScreen back;
    /**
     * Index 0 is fury (left column) and 1 is guard (right). They are filled during setup and read
     * every frame, so drawing relies on setup having run.
     */
    final EntityFamiliar[] pv = new EntityFamiliar[2];

    public GuiFamiliarEvolve(FamiliarKind k, GuiScreen back) { this.k = k; this.back = back; }

    int evo() { return Familiars.clientEvo[k.ordinal()]; }

    // Low two bits hold the stage; bit 4 / bit 8 mark the guard branch
    // taken at stage 2 / stage 3.
    int next(boolean guard) {
        int e = evo(), n = Evolution.stage(e) + 1;
        // Keeps all bits above the stage, writes the incremented stage and adds the branch bit for
        // the new stage. For example, if e is 1 and its stage is 1, guard gives 0 | 2 | 4 = 6 and
        // fury gives 2.
        return (e & ~3) | n | (guard ? (n == 2 ? 4 : 8) : 0);
    }

    @Override
    public void func_73866_w_() {
        int x0 = (field_146294_l - W) / 2, y0 = (field_146295_m - H) / 2;
        // A null cost means there is no further stage: both previews keep the current value and no
        // buttons are created.
        int[] c = Evolution.cost(evo());
        for (int i = 0; i < 2; i++) {
            // Previews are rebuilt each time setup runs, such as after a window resize.
            pv[i] = EntityFamiliar.preview(field_146297_k.field_71441_e, k);
            pv[i].previewEvo(c == null ? evo() : next(i == 1));
        }
        if (c != null) {
            field_146292_n.add(new GuiButton(5, x0 + 14, y0 + H - 28, 110, 20,
                    I18n.func_135052_a("gui.elrenor.evo.choose", I18n.func_135052_a("gui.elrenor.evo.fury"))));
            field_146292_n.add(new GuiButton(6, x0 + W - 124,
                    y0 + H - 28, 110, 20,
                    I18n.func_135052_a("gui.elrenor.evo.choose", I18n.func_135052_a("gui.elrenor.evo.guard"))));
            // Both buttons share one enable flag, which needs the level to reach c[0]; c[1] is
            // only shown in the cost text.
            boolean ok = Familiars.clientLevels[k.ordinal()] >= c[0];
            for (GuiButton b : field_146292_n) b.field_146124_l = ok;
        }
    }

    @Override
    protected void func_146284_a(GuiButton b) {
        // Button id doubles as the familiar action (5 fury, 6 guard).
        ElreNor.NETWORK.sendToServer(new MessageFamiliar(b.field_146127_k, k.ordinal()));
        field_146297_k.func_147108_a(back);
    }

    @Override
    protected void func_73869_a(char c, int key) throws IOException {
        if (key == 1) field_146297_k.func_147108_a(back);
        else super.func_73869_a(c, key);
    }

    @Override
    public boolean func_73868_f() { return false; }

    @Override
    public void func_73863_a(int mx, int my, float pt) {
        func_146276_q_();
        int x0 = (field_146294_l - W) / 2, y0 = (field_146295_m - H) / 2;
        // Rectangles 4 and 2 pixels outside the panel form a dark outer border and a lighter inner
        // one.
        func_73734_a(x0 - 4, y0 - 4, x0 + W + 4, y0 + H + 4, 0xFF3A2414);
        func_73734_a(x0 - 2, y0 - 2, x0 + W + 2, y0 + H + 2, 0xFF6A4424);
        GuiInventoryMT.panel(x0, y0, W, H);

        int[] c = Evolution.cost(evo());
        String t = I18n.func_135052_a(k.nameKey()) + " - "
                + I18n.func_135052_a("gui.elrenor.evo.stage" + Evolution.stage(evo()));
        // The title is centred by subtracting half its width from the panel's middle.
        field_146289_q.func_78276_b(t, x0 + W / 2 - field_146289_q.func_78256_a(t) / 2, y0 + 7, 0x3A2414);
        if (c == null) {
            String s = I18n.func_135052_a("gui.elrenor.evo.max");
            field_146289_q.func_78276_b(s, x0 + W / 2 - field_146289_q.func_78256_a(s) / 2,
                    y0 + H - 22, 0x6A3A8A);
        } else {
            String s = I18n.func_135052_a("gui.elrenor.evo.cost", c[0], c[1]);
            // The cost text wraps at W - 20 pixels, and each line is centred and placed 9 pixels
            // below the one before.
            List<String> l = field_146289_q.func_78271_c(s, W - 20);
            for (int i = 0; i < l.size(); i++)
                field_146289_q.func_78276_b(l.get(i), x0 + W / 2
                        - field_146289_q.func_78256_a(l.get(i)) / 2, y0 + 19 + i * 9, 0x6A5A40);
        }

        // Column centres sit 69 pixels in from each panel edge, and each tinted backing spans 58
        // pixels on either side.
        int[] cols = {x0 + 69, x0 + W - 69};
        for (int i = 0; i < 2; i++) {
            int cx = cols[i];
            func_73734_a(cx - 58, y0 + 40, cx + 58, y0 + H - 32,
                    i == 0 ? 0x33FF6A1A : 0x336AB8FF);  // fury warm / guard cool
            pv[i].field_70173_aa = field_146297_k.field_71439_g.field_70173_aa;
            GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
            // Size is 20 times the evolution scale, cut by 10% for flying kinds, so a scale of 1.5
            // on a flying kind gives 27 after truncation. The mouse offsets from the column centre
            // and from y0 + 70 are passed along with it.
            float pit = 20f * Evolution.scale(pv[i].evo()) * (k.flying ? 0.9f : 1f);
            GuiInventory.func_147046_a(cx, y0 + 96, (int) pit, cx - mx, y0 + 70 - my, pv[i]);
            if (c != null) {
                String n = I18n.func_135052_a(i == 0 ? "gui.elrenor.evo.fury" : "gui.elrenor.evo.guard");
                field_146289_q.func_78276_b(n, cx - field_146289_q.func_78256_a(n) / 2, y0 + 100,
                        i == 0 ? 0xA03A10 : 0x1A5AA0);
                List<String> d = field_146289_q.func_78271_c(I18n.func_135052_a(
                        i == 0 ? "gui.elrenor.evo.fury.desc" : "gui.elrenor.evo.guard.desc"), 110);
                // Descriptions wrap at 110 pixels and stop after five lines, which keeps them
                // inside the column backing that ends at y0 + H - 32.
                for (int j = 0; j < d.size() && j < 5; j++)
                    field_146289_q.func_78276_b(d.get(j), cx - 55, y0 + 111 + j * 9, 0x3A2A1A);
            }
        }
        // The superclass call comes last so the buttons are drawn over the panel and the previews.
        super.func_73863_a(mx, my, pt);
    }
}
