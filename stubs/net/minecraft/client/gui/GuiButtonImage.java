// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;

public class GuiButtonImage extends GuiButton {
    private final ResourceLocation field_191750_o;   // resourceLocation
    private final int field_191747_p, field_191748_q, field_191749_r;   // xTexStart, yTexStart, yDiffText

    public GuiButtonImage(int buttonId, int xIn, int yIn, int widthIn, int heightIn, int xTexStartIn, int yTexStartIn, int yDiffTextIn, ResourceLocation resourceLocationIn) {
        super(buttonId, xIn, yIn, widthIn, heightIn, "");
        this.field_191747_p = xTexStartIn; this.field_191748_q = yTexStartIn; this.field_191749_r = yDiffTextIn; this.field_191750_o = resourceLocationIn;
    }

    public void func_191746_c(int xIn, int yIn) { field_146128_h = xIn; field_146129_i = yIn; }   // setPosition

    @Override
    public void func_191745_a(Minecraft mc, int mouseX, int mouseY, float partialTicks) {
        if (field_146125_m) {
            field_146123_n = mouseX >= field_146128_h && mouseY >= field_146129_i && mouseX < field_146128_h + field_146120_f && mouseY < field_146129_i + field_146121_g;
            // Vanilla then draws the quad from the texture start, shifted down by yDiffText while
            // hovered; here only the texture bind happens.
            mc.func_110434_K().func_110577_a(field_191750_o);
        }
    }
}
