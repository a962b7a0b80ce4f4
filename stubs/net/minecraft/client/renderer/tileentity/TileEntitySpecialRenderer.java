// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.renderer.tileentity;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public abstract class TileEntitySpecialRenderer<T extends TileEntity> {
    protected TileEntityRendererDispatcher field_147501_a;   // rendererDispatcher

    public void func_192841_a(T te, double x, double y, double z, float partialTicks, int destroyStage, float alpha) {}   // render

    protected void func_147499_a(ResourceLocation location) {   // bindTexture
        TextureManager tm = field_147501_a == null ? null : field_147501_a.field_147553_e;
        if (tm != null) tm.func_110577_a(location);
    }

    protected World func_178459_a() { return field_147501_a.field_147550_f; }   // getWorld

    public void func_147497_a(TileEntityRendererDispatcher rendererDispatcherIn) { field_147501_a = rendererDispatcherIn; }   // setRendererDispatcher

    public FontRenderer func_147498_b() { return field_147501_a.func_147548_a(); }   // getFontRenderer

    public boolean func_188185_a(T te) { return false; }   // isGlobalRenderer
}
