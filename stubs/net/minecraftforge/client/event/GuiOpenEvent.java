// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiScreen;

@net.minecraftforge.fml.common.eventhandler.Cancelable
public class GuiOpenEvent extends net.minecraftforge.fml.common.eventhandler.Event {
    private GuiScreen gui;
    public GuiOpenEvent(GuiScreen gui) { this.gui = gui; }
    public GuiScreen getGui() { return gui; }
    public void setGui(GuiScreen gui) { this.gui = gui; }
}
