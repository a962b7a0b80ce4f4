// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.renderer;

import net.minecraft.inventory.Container;

// Vanilla shifts the GUI right when potion effects are shown; the effect list is not drawn here.
public abstract class InventoryEffectRenderer extends net.minecraft.client.gui.inventory.GuiContainer {
    protected boolean field_147045_u;   // hasActivePotionEffects

    public InventoryEffectRenderer(Container inventorySlotsIn) { super(inventorySlotsIn); }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        field_147045_u = !field_146297_k.field_71439_g.func_70651_bq().isEmpty();
    }
}
