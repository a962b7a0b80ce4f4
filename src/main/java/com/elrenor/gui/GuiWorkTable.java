/*
 * Abstract work-table screen: subclasses supply the pages of option ids, their icons, tooltips and
 * button positions, and may add a preview, hover info and extra drawing. setPage rebuilds all
 * buttons for the open page; a click either switches page or applies the option locally and sends
 * it to the server with the window id. Each frame enables every button but the open tab and the
 * selected option, draws icons over the buttons, gathers hover text, then draws the preview and
 * subclass extras in the foreground.
 */
package com.elrenor.gui;

import com.elrenor.ElreNor;
import com.elrenor.inventory.ContainerWorkTable;
import com.elrenor.network.MessageTableOption;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Shared screen of the work tables: a row of page tabs above the window, the
 * option buttons of the open page (button id = container option), an optional
 * item preview and the table's slots.
 */
@SideOnly(Side.CLIENT)
public abstract class GuiWorkTable extends GuiContainer {

    /**
     * Tab buttons take ids from 1000 up, so every option id must stay below 1000 or a click on it
     * would be read as a page change.
     */
    private static final int TAB_ID = 1000;

    protected final ContainerWorkTable container;
    private final InventoryPlayer playerInv;
    private final ResourceLocation tex;
    private final String titleKey;
    /**
     * Open page index, kept across re-inits of the screen.
     */
    private int page;
    /**
     * Tooltip lines, rebuilt from scratch each frame.
     */
    private final List<String> hover = new ArrayList<>();

    protected GuiWorkTable(ContainerWorkTable container, InventoryPlayer playerInv, String texture, String titleKey) {
        super(container);
        this.container = container;
        this.playerInv = playerInv;
        this.tex = new ResourceLocation("elrenor", "textures/gui/" + texture + ".png");
        this.titleKey = titleKey;
        this.field_146999_f = ContainerWorkTable.WIDTH;
        this.field_147000_g = ContainerWorkTable.HEIGHT;
    }

    /** Container options shown on each page. */
    protected abstract int[][] pages();

    protected abstract ItemStack tabIcon(int page);

    protected abstract String tabName(int page);

    /** Position of the n-th button of a page, relative to the window. */
    protected abstract int[] buttonPos(int slot);

    protected abstract ItemStack buttonIcon(int option);

    protected abstract List<String> buttonTooltip(int option);

    /** Preview area {x0, y0, x1, y1}, or null for none. */
    protected int[] previewWindow() {
        return null;
    }

    /** Where the preview item sits in its window: {centre x, centre y, size}. */
    protected int[] previewPlace(int[] w) {
        // Centre of the window and its shorter side: {10, 20, 50, 40} gives {30, 30, 20}.
        return new int[] {(w[0] + w[2]) / 2, (w[1] + w[3]) / 2, Math.min(w[2] - w[0], w[3] - w[1])};
    }

    /** Extra hover lines at a window-relative point, or null. */
    protected List<String> hoverInfo(int x, int y) {
        return null;
    }

    /** Overlay colour laid over ghost items. */
    protected int ghostTint() {
        return 0xA0202020;
    }

    /** Whether the preview is only a ghost (nothing craftable yet). */
    protected boolean previewGhost() {
        return container.getResultStack().func_190926_b();
    }

    protected ItemStack previewStack() {
        return container.getResultStack();
    }

    /** Table-specific drawing over the window, in window coordinates. */
    protected void drawExtras(int mouseX, int mouseY) {
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        // Init recomputes the window origin, so the buttons are laid out again against it on the
        // current page.
        setPage(page);
    }

    private void setPage(int p) {
        page = p;
        // Drops every button, including any a subclass added, before laying out tabs and options
        // again.
        field_146292_n.clear();
        int[][] pages = pages();
        for (int i = 0; i < pages.length; i++) {
            // Tabs run in a row above the window, 22 px apart.
            field_146292_n.add(new GuiButton(TAB_ID + i, field_147003_i + i * 22, field_147009_r - 22, 20, 20, ""));
        }
        for (int i = 0; i < pages[page].length; i++) {
            int[] at = buttonPos(i);
            field_146292_n.add(new GuiButton(pages[page][i], field_147003_i + at[0], field_147009_r + at[1], 20, 20, ""));
        }
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        if (button.field_146127_k >= TAB_ID) {
            setPage(button.field_146127_k - TAB_ID);
            return;
        }
        // Applies the option to the client-side container at once, then sends the same id with the
        // window id to the server.
        container.func_75140_a(field_146297_k.field_71439_g, button.field_146127_k);
        ElreNor.NETWORK.sendToServer(new MessageTableOption(container.field_75152_c, button.field_146127_k));
    }

    @Override
    public void func_73863_a(int mx, int my, float pt) {
        // Disable the open tab and the selected option.
        for (GuiButton button : field_146292_n) {
            // Worked case: tab id 1003 is disabled while page 3 is open, and option 5 while the
            // container's selection is 5.
            button.field_146124_l = button.field_146127_k >= TAB_ID
                    ? button.field_146127_k - TAB_ID != page
                    : button.field_146127_k != container.getSelected();
        }
        func_146276_q_();
        super.func_73863_a(mx, my, pt);

        hover.clear();
        RenderHelper.func_74520_c();
        for (GuiButton button : field_146292_n) {
            boolean tab = button.field_146127_k >= TAB_ID;
            // Icons are drawn after the buttons so they sit on top, inset 2 px.
            field_146296_j.func_180450_b(tab ? tabIcon(button.field_146127_k - TAB_ID) : buttonIcon(button.field_146127_k),
                    button.field_146128_h + 2, button.field_146129_i + 2);
            if (button.func_146115_a()) {
                if (tab) hover.add(tabName(button.field_146127_k - TAB_ID));
                else hover.addAll(buttonTooltip(button.field_146127_k));
            }
        }
        RenderHelper.func_74518_a();
        // Subclass hover info is asked for only when no button is hovered, so button tooltips win.
        if (hover.isEmpty()) {
            List<String> info = hoverInfo(mx - field_147003_i, my - field_147009_r);
            if (info != null) hover.addAll(info);
        }

        func_191948_b(mx, my);
        Slot slot = getSlotUnderMouse();
        // Hover text is held back while the cursor carries an item or the mouse is over a filled
        // slot, where the slot's own tooltip shows.
        if (!hover.isEmpty() && field_146297_k.field_71439_g.field_71071_by.func_70445_o().func_190926_b()
                && (slot == null || !slot.func_75216_d())) {
            func_146283_a(hover, mx, my);
        }
    }

    @Override
    protected void func_146976_a(float pt, int mx, int my) {
        GlStateManager.func_179131_c(1, 1, 1, 1);
        field_146297_k.func_110434_K().func_110577_a(tex);
        func_73729_b(field_147003_i, field_147009_r, 0, 0, field_146999_f, field_147000_g);
    }

    @Override
    protected void func_146979_b(int mx, int my) {
        field_146289_q.func_78276_b(I18n.func_135052_a(titleKey), 8, 6, 0x404040);
        field_146289_q.func_78276_b(playerInv.func_145748_c_().func_150260_c(),
                ContainerWorkTable.INV_X, ContainerWorkTable.INV_Y - 11, 0x404040);

        int[] w = previewWindow();
        // With no preview window the stack is empty, so previewPlace never receives null.
        ItemStack preview = w == null ? ItemStack.field_190927_a : previewStack();
        if (!preview.func_190926_b()) {
            int[] at = previewPlace(w);
            // Scale from the item's 16 px to the wanted size (size 32 gives 2); the translate puts
            // the scaled item's corner at centre minus half the size.
            float k = at[2] / 16F;
            GlStateManager.func_179094_E();
            GlStateManager.func_179109_b(at[0] - at[2] / 2F, at[1] - at[2] / 2F, 0);
            GlStateManager.func_179152_a(k, k, 1);
            RenderHelper.func_74520_c();
            field_146296_j.func_180450_b(preview, 0, 0);
            RenderHelper.func_74518_a();
            GlStateManager.func_179121_F();
            // A ghost preview gets the tint over the whole preview window, with depth test off so
            // it covers the item.
            if (previewGhost()) {
                GlStateManager.func_179140_f();
                GlStateManager.func_179097_i();
                func_73734_a(w[0], w[1], w[2], w[3], ghostTint());
                GlStateManager.func_179126_j();
            }
        }

        // Extras receive mouse coordinates relative to the window.
        drawExtras(mx - field_147003_i, my - field_147009_r);
        GlStateManager.func_179131_c(1, 1, 1, 1);
    }

    protected void drawRightAligned(String s, int right, int y, int color) {
        // Starts at right minus the string width, so the text ends at right.
        field_146289_q.func_78276_b(s, right - field_146289_q.func_78256_a(s), y, color);
    }

    /** Darkens a slot the current recipe doesn't use. */
    protected void drawDisabledSlot(int x, int y) {
        // Lighting and depth test off so the rectangle covers any item drawn in the slot; depth
        // test is switched back on after.
        GlStateManager.func_179140_f();
        GlStateManager.func_179097_i();
        func_73734_a(x, y, x + 16, y + 16, 0xC0201818);
        GlStateManager.func_179126_j();
    }

    /** Draws what belongs in an empty slot, dimmed by {@link #ghostTint()}. */
    protected void drawGhostItem(ItemStack s, int x, int y) {
        RenderHelper.func_74520_c();
        field_146296_j.func_180450_b(s, x, y);
        RenderHelper.func_74518_a();
        // Same overlay as a disabled slot, but in the ghost tint colour.
        GlStateManager.func_179140_f();
        GlStateManager.func_179097_i();
        func_73734_a(x, y, x + 16, y + 16, ghostTint());
        GlStateManager.func_179126_j();
    }
}
