/*
 * Draws a paged grid of familiar cells and turns mouse clicks on them into page turns, a selection
 * or the evolution screen. Drawing and clicking locate cells with the same cellX/cellY and onPage
 * helpers, so each hit box matches its drawn cell. The current page is kept in a static field that
 * both paths read. Both paths also read client-side progress, level, evolution and selection
 * fields from other classes. Preview entities are built once in the init method and then reused
 * every frame.
 */
package com.elrenor.client.familiar;

import com.elrenor.ElreNor;
import com.elrenor.client.gear.GuiInventoryMT;
import com.elrenor.familiar.EntityFamiliar;
import com.elrenor.familiar.Evolution;
import com.elrenor.familiar.FamiliarKind;
import com.elrenor.familiar.Familiars;
import com.elrenor.familiar.MessageFamiliar;
import com.elrenor.progress.Progress;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.resources.I18n;
import net.minecraft.init.SoundEvents;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Familiar tome: a paged grid of familiars with real 3D previews via GuiInventory.func_147046_a.
 *  Left-click an unlocked familiar to select it, right-click to open its evolution screen. Locked
 *  familiars show as "?" until the boss that unlocks them has been beaten. */
@SideOnly(Side.CLIENT)
public class GuiFamiliarTome extends GuiScreen {

    /**
     * Cells are 62 by 64 pixels, four per row. Their drawn boxes stop two pixels short of each
     * edge, which leaves a gap between neighbours.
     */
    private static final int CW = 62, CH = 64, COLS = 4;
    private static final int W = 264, H = 226;
    /** Familiar preview entity per kind (built locally, drawn with func_147046_a). */
    private final EntityFamiliar[] preview = new EntityFamiliar[FamiliarKind.values().length];
    /**
     * Twelve cells per page gives three rows: 22 + 3 * 64 = 214 pixels, which fits inside the
     * 226-pixel panel height.
     */
    private static final int PER_PAGE = 12;
    /**
     * Being static, the page survives closing and reopening the tome. It is clamped on every frame
     * in case it no longer fits.
     */
    private static int page;

    /**
     * Ceiling division. For example, 13 kinds gives (13 + 11) / 12 = 2 pages.
     */
    private static int pages() {
        return (FamiliarKind.values().length + PER_PAGE - 1) / PER_PAGE;
    }

    private static boolean onPage(int idx) {
        return idx / PER_PAGE == page;
    }

    /** Familiar index → screen position of its cell's top-left corner on the current page. */
    private int cellX(int x0, int i) {
        // The index is first reduced to its slot on the page, then to a column. For example, index
        // 13 gives slot 1, column 1, so x0 + 8 + 62.
        return x0 + 8 + i % PER_PAGE % COLS * CW;
    }

    private int cellY(int y0, int i) {
        // For example, index 19 gives slot 7 and row 7 / 4 = 1, so y0 + 22 + 64.
        return y0 + 22 + i % PER_PAGE / COLS * CH;
    }

    @Override
    public void func_73866_w_() {
        for (FamiliarKind k : FamiliarKind.values()) {
            preview[k.ordinal()] = EntityFamiliar.preview(field_146297_k.field_71441_e, k);
        }
    }

    @Override
    public boolean func_73868_f() {
        // Returning false keeps the game running while the tome is open.
        return false;
    }

    private boolean unlocked(FamiliarKind k) {
        // A negative boss index means the familiar needs no boss. Otherwise bit k.boss of the
        // bitmask must be set: boss 3 checks the value 8.
        return k.boss < 0 || (Progress.clientBosses & (1 << k.boss)) != 0;
    }

    @Override
    public void func_73863_a(int mx, int my, float pt) {
        this.func_146276_q_();
        int x0 = (field_146294_l - W) / 2, y0 = (field_146295_m - H) / 2;
        // frame: dark outer border + inner ring around the panel
        func_73734_a(x0 - 4, y0 - 4, x0 + W + 4, y0 + H + 4, 0xFF3A2414); // dark outer border
        func_73734_a(x0 - 2, y0 - 2, x0 + W + 2, y0 + H + 2, 0xFF6A4424); // inner ring
        GuiInventoryMT.panel(x0, y0, W, H); // tome interior
        String title = I18n.func_135052_a("gui.elrenor.familiar_tome");
        field_146289_q.func_78276_b(title, x0 + W / 2 - field_146289_q.func_78256_a(title) / 2, y0 + 7, 0x3A2414);

        List<String> tip = new ArrayList<>();
        // Clamps the page into 0 to pages() - 1. With no kinds at all the min gives -1 and the max
        // raises it back to 0.
        page = Math.max(0, Math.min(pages() - 1, page));
        for (FamiliarKind k : FamiliarKind.values()) {
            if (!onPage(k.ordinal())) continue;
            int i = k.ordinal(), cx = cellX(x0, i), cy = cellY(y0, i);
            boolean un = unlocked(k), sel = i == Familiars.clientSel;
            // The hover test uses the same box as the border fill, so the gap between cells never
            // counts as a hit.
            boolean hov = mx >= cx && mx < cx + CW - 2 && my >= cy && my < cy + CH - 2;
            // cell border (highlighted when selected or hovered) and fill
            func_73734_a(cx, cy, cx + CW - 2, cy + CH - 2, sel ? 0xFFE8B030 : hov && un ? 0xFF8A8A8A : 0xFF555555);
            func_73734_a(cx + 1, cy + 1, cx + CW - 3, cy + CH - 3, un ? (sel ? 0xFFFFF0C0 : 0xFFD8D0C0) : 0xFF4A4A4A);
            // 3D preview (or ? if locked)
            if (un) {
                GlStateManager.func_179131_c(1, 1, 1, 1);
                EntityFamiliar f = preview[i];
                // Copies the player's tick count onto the preview so that animation driven by its
                // age keeps moving.
                f.field_70173_aa = field_146297_k.field_71439_g.field_70173_aa;
                // tighter scale for the big beasts so they fit their cell
                float sc = (k == FamiliarKind.EMBERLING || k == FamiliarKind.BEHEMOLING
                        || k == FamiliarKind.DRAGONLING) ? 18f : 22f;
                // The last two offsets are measured from the cell centre to the mouse, so the
                // preview turns to look at the cursor.
                GuiInventory.func_147046_a(cx + CW / 2 - 1, cy + 42, (int) sc, cx + CW / 2 - mx, cy + 20 - my, f);
                String n = fit(I18n.func_135052_a(k.nameKey()), CW - 6);
                field_146289_q.func_78276_b(n, cx + CW / 2 - 1 - field_146289_q.func_78256_a(n) / 2, cy + 45, 0x2A2014);
                int st = Evolution.stage(Familiars.clientEvo[i]);
                // Stage 2 adds one star and stage 3 adds two; stages 1 and below add none.
                String evoPart = st > 1 ? " \u2605" + (st == 3 ? "\u2605" : "") : "";
                String lvl = I18n.func_135052_a("gui.elrenor.familiar_level", Familiars.clientLevels[i]) + evoPart;
                field_146289_q.func_78276_b(lvl, cx + CW / 2 - 1 - field_146289_q.func_78256_a(lvl) / 2, cy + 53, 0x6A5A40);
            } else {
                this.func_73732_a(field_146289_q, "?", cx + CW / 2 - 1, cy + 20, 0x9A9A9A);
                String ul = fit(I18n.func_135052_a("gui.elrenor.familiar_locked"), CW - 6);
                field_146289_q.func_78276_b(ul, cx + CW / 2 - 1 - field_146289_q.func_78256_a(ul) / 2, cy + 45, 0xB0B0B0);
            }
            if (hov) {
                if (un) {
                    tip.add(TextFormatting.YELLOW + I18n.func_135052_a(k.nameKey()) + TextFormatting.GRAY + " - "
                            + I18n.func_135052_a("gui.elrenor.familiar_level", Familiars.clientLevels[i]));
                    tip.add(TextFormatting.GRAY + I18n.func_135052_a("familiar.elrenor." + k.id + ".passive"));
                    tip.add(TextFormatting.AQUA + I18n.func_135052_a("familiar.elrenor." + k.id + ".ability"));
                    tip.add(TextFormatting.DARK_GRAY + I18n.func_135052_a(k.flying ? "gui.elrenor.familiar_flies"
                            : "gui.elrenor.familiar_walks") + ", "
                            + I18n.func_135052_a(k.ranged ? "gui.elrenor.familiar_ranged" : "gui.elrenor.familiar_melee"));
                    if (!sel) {
                        tip.add(TextFormatting.GREEN + I18n.func_135052_a("gui.elrenor.familiar_click"));
                    }
                    int ev = Familiars.clientEvo[i];
                    tip.add(TextFormatting.LIGHT_PURPLE + I18n.func_135052_a("gui.elrenor.evo.stage" + Evolution.stage(ev)));
                    // right-click hint only while a further evolution step has a cost
                    if (Evolution.cost(ev) != null) {
                        tip.add(TextFormatting.DARK_PURPLE + I18n.func_135052_a("gui.elrenor.evo.hint"));
                    }
                } else {
                    // This branch is only reached for locked familiars, so k.boss is zero or more
                    // and indexes the key table.
                    tip.add(TextFormatting.GRAY + I18n.func_135052_a("gui.elrenor.familiar_unlock_by",
                            I18n.func_135052_a(Progress.BOSS_KEYS[k.boss])));
                }
            }
        }
        // page indicator (+ arrows) when familiars span more than one page
        if (pages() > 1) {
            String pg = (page + 1) + "/" + pages();
            // The page number sits near the right edge, left of the right arrow.
            field_146289_q.func_78276_b(pg, x0 + W - 30 - field_146289_q.func_78256_a(pg) / 2, y0 + 7, 0x5A4A30);
            for (int a = 0; a < 2; a++) {
                // The two arrow boxes occupy y0 + 5 to y0 + 16, which is the row the click handler
                // tests.
                int ax = a == 0 ? x0 + 8 : x0 + W - 20, ay = y0 + 5;
                boolean on = mx >= ax && mx < ax + 12 && my >= ay && my < ay + 12;
                func_73734_a(ax, ay, ax + 12, ay + 12, on ? 0xFF8A6A3A : 0xFF6A4424);
                field_146289_q.func_78276_b(a == 0 ? "<" : ">", ax + 4, ay + 2, 0xFFF0C0);
            }
        }
        // key-hint row at the bottom of the panel
        String keys = I18n.func_135052_a("tip.elrenor.familiar_tome.keys");
        field_146289_q.func_78276_b(keys, x0 + W / 2 - field_146289_q.func_78256_a(keys) / 2, y0 + H - 11, 0x5A4A30);
        // Buttons are drawn after the grid, and the tooltip last, so the tooltip stays on top.
        super.func_73863_a(mx, my, pt);
        if (!tip.isEmpty()) {
            this.func_146283_a(tip, mx, my);
        }
    }

    private String fit(String s, int w) {
        // Text that fits is returned unchanged. Otherwise it is trimmed to w - 4 pixels and a dot
        // is added, so with w = 56 the text is cut at 52 pixels.
        return field_146289_q.func_78256_a(s) <= w ? s : field_146289_q.func_78269_a(s, w - 4) + ".";
    }

    @Override
    protected void func_73864_a(int mx, int my, int button) throws IOException {
        // Buttons get the click first. The arrows and cells below are still checked afterwards.
        super.func_73864_a(mx, my, button);
        int x0 = (field_146294_l - W) / 2, y0 = (field_146295_m - H) / 2;
        // page-arrow clicks
        if (pages() > 1 && my >= y0 + 5 && my < y0 + 17) {
            if (mx >= x0 + 8 && mx < x0 + 20) {
                // Adding pages() before the modulo keeps the result non-negative. With two pages,
                // page 0 goes to (0 + 2 - 1) % 2 = 1.
                page = (page + pages() - 1) % pages();
                return;
            }
            if (mx >= x0 + W - 20 && mx < x0 + W - 8) {
                // Going forward from the last page wraps back to page 0.
                page = (page + 1) % pages();
                return;
            }
        }
        for (FamiliarKind k : FamiliarKind.values()) {
            if (!onPage(k.ordinal())) continue;
            int i = k.ordinal(), cx = cellX(x0, i), cy = cellY(y0, i);
            // right-click a familiar → open its training / evolution screen
            if (mx >= cx && mx < cx + CW - 2 && my >= cy && my < cy + CH - 2 && unlocked(k) && button == 1) {
                // Passing this screen in lets the evolution screen refer back to the tome.
                field_146297_k.func_147108_a(new GuiFamiliarEvolve(k, this));
                return;
            }
            // Any other button on an unlocked cell selects that familiar. Locked cells ignore
            // every click.
            if (mx >= cx && mx < cx + CW - 2 && my >= cy && my < cy + CH - 2 && unlocked(k)) {
                // Sends the selected index to the server.
                ElreNor.NETWORK.sendToServer(new MessageFamiliar(4, i));
                Familiars.clientSel = i; // set locally without waiting for the server
                this.field_146297_k.func_147118_V().func_147682_a(PositionedSoundRecord.func_184371_a(SoundEvents.field_191244_bn, 1.4f));
                // Closes the tome once the selection is made.
                this.field_146297_k.func_147108_a(null);
                return;
            }
        }
    }
}
