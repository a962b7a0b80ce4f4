/*
 * Client screen for ContainerTriForge that draws a 176x180 background, one forge button and a
 * status line, all driven by the container's problem() and plan(). Both are polled every frame, so
 * the button state and the text follow slot changes without extra messages. Pressing the button
 * sends a MessageTableOption with the window id and option 0 to the server.
 */
package com.elrenor.client.citadel;

import com.elrenor.ElreNor;
import com.elrenor.citadel.Ascension;
import com.elrenor.citadel.ContainerTriForge;
import com.elrenor.citadel.TriElement;
import com.elrenor.network.MessageTableOption;

import java.io.IOException;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.resources.I18n;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** The Tri-Forge screen: item above, sigil and fragments beside the forge button, and a line with
 *  the element and level to be forged and its cost, or what is missing. */
@SideOnly(Side.CLIENT)
public class GuiTriForge extends GuiContainer {

    private static final ResourceLocation BG = new ResourceLocation("elrenor", "textures/gui/tri_forge.png");
    private final ContainerTriForge forge;
    private GuiButton button;

    public GuiTriForge(ContainerTriForge c) {
        super(c);
        this.forge = c;
        field_146999_f = 176;
        field_147000_g = 180;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        // Built here rather than in the constructor because the left and top offsets are set by
        // the superclass init; the button is recreated whenever the screen re-initialises.
        button = new GuiButton(0, field_147003_i + 62, field_147009_r + 52, 52, 16, I18n.func_135052_a("triforge.elrenor.forge"));
        field_146292_n.add(button);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float pt) {
        func_146276_q_();
        // Enabled only while problem() returns null, and re-evaluated every frame.
        button.field_146124_l = forge.problem() == null;
        super.func_73863_a(mouseX, mouseY, pt);
        func_191948_b(mouseX, mouseY);
    }

    /**
     * Repeats the problem() check, so a click that arrives after the state has changed sends
     * nothing.
     */
    @Override
    protected void func_146284_a(GuiButton b) throws IOException {
        // the server runs ContainerTriForge.enchantItem(player, 0)
        if (b.field_146127_k == 0 && forge.problem() == null)
            ElreNor.NETWORK.sendToServer(new MessageTableOption(forge.field_75152_c, 0));
    }

    @Override
    protected void func_146976_a(float pt, int mouseX, int mouseY) {
        // Resets the colour to opaque white so earlier GL state does not tint the background.
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        field_146297_k.func_110434_K().func_110577_a(BG);
        func_73729_b(field_147003_i, field_147009_r, 0, 0, field_146999_f, field_147000_g);
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        String title = I18n.func_135052_a("container.elrenor.tri_forge");
        field_146289_q.func_78276_b(title, (field_146999_f - field_146289_q.func_78256_a(title)) / 2, 6, 0x404040);
        String problem = forge.problem();
        int[] p = forge.plan();
        String line;
        // Shows the problem alone when there is no plan or its third entry is 0. Otherwise the
        // plan gives the element index, a level shown as a roman numeral and two cost values, with
        // any problem appended in red.
        if (problem != null && (p == null || p[2] == 0)) line = TextFormatting.DARK_RED + I18n.func_135052_a(problem);
        else {
            line = TriElement.COLORS[p[0]] + I18n.func_135052_a("triforge.elrenor.elem." + TriElement.NAMES[p[0]])
                    + " " + Ascension.roman(p[1]) + TextFormatting.DARK_GRAY + "  "
                    + I18n.func_135052_a("triforge.elrenor.cost", p[2], p[3]);
            if (problem != null) line += TextFormatting.DARK_RED + " - " + I18n.func_135052_a(problem);
        }
        field_146289_q.func_78276_b(line, (field_146999_f - field_146289_q.func_78256_a(line)) / 2, 74, 0x404040);
        field_146289_q.func_78276_b(I18n.func_135052_a("container.inventory"), 8, 87, 0x404040);
    }
}
