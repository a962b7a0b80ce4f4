// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.init.SoundEvents;
import net.minecraft.util.ResourceLocation;

public class GuiButton extends Gui {
    protected static final ResourceLocation field_146122_a = new ResourceLocation("textures/gui/widgets.png");   // BUTTON_TEXTURES
    public int field_146120_f;    // width
    public int field_146121_g;    // height
    public int field_146128_h;    // x
    public int field_146129_i;    // y
    public String field_146126_j; // displayString
    public int field_146127_k;    // id
    public boolean field_146124_l = true;   // enabled
    public boolean field_146125_m = true;   // visible
    protected boolean field_146123_n;       // hovered
    public int packedFGColour;

    public GuiButton(int buttonId, int x, int y, String buttonText) { this(buttonId, x, y, 200, 20, buttonText); }

    public GuiButton(int buttonId, int x, int y, int widthIn, int heightIn, String buttonText) {
        this.field_146127_k = buttonId; this.field_146128_h = x; this.field_146129_i = y;
        this.field_146120_f = widthIn; this.field_146121_g = heightIn; this.field_146126_j = buttonText;
    }

    protected int func_146114_a(boolean mouseOver) {   // getHoverState
        return !field_146124_l ? 0 : mouseOver ? 2 : 1;
    }

    // drawButton: nothing renders; the hover state is updated as vanilla does.
    public void func_191745_a(Minecraft mc, int mouseX, int mouseY, float partialTicks) {
        if (field_146125_m) {
            // Vanilla also binds the widgets texture, picks a texture row from the hover state and
            // draws the label in packedFGColour or a state colour; here only the hover flag is set
            // and mouseDragged runs.
            field_146123_n = mouseX >= field_146128_h && mouseY >= field_146129_i && mouseX < field_146128_h + field_146120_f && mouseY < field_146129_i + field_146121_g;
            func_146119_b(mc, mouseX, mouseY);
        }
    }

    protected void func_146119_b(Minecraft mc, int mouseX, int mouseY) {}   // mouseDragged
    public void func_146118_a(int mouseX, int mouseY) {}                    // mouseReleased

    public boolean func_146116_c(Minecraft mc, int mouseX, int mouseY) {   // mousePressed
        return field_146124_l && field_146125_m && mouseX >= field_146128_h && mouseY >= field_146129_i
                && mouseX < field_146128_h + field_146120_f && mouseY < field_146129_i + field_146121_g;
    }

    public boolean func_146115_a() { return field_146123_n; }   // isMouseOver
    public void func_146111_b(int mouseX, int mouseY) {}        // drawButtonForegroundLayer

    public void func_146113_a(SoundHandler soundHandlerIn) {   // playPressSound
        soundHandlerIn.func_147682_a(PositionedSoundRecord.func_184371_a(SoundEvents.field_187909_gi, 1.0F));
    }

    public int func_146117_b() { return field_146120_f; }   // getButtonWidth
    public void setWidth(int width) { this.field_146120_f = width; }
}
