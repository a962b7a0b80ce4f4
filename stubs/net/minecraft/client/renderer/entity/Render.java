// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.renderer.entity;

import javax.annotation.Nullable;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public abstract class Render<T extends Entity> {
    protected final RenderManager field_76990_c;   // renderManager
    protected float field_76989_e;                 // shadowSize
    protected float field_76987_f = 1.0F;         // shadowOpaque
    protected boolean field_188301_f;              // renderOutlines

    protected Render(RenderManager renderManager) { this.field_76990_c = renderManager; }

    public void func_188297_a(boolean renderOutlinesIn) { field_188301_f = renderOutlinesIn; }   // setRenderOutlines

    // doRender: nothing draws for a plain entity.
    public void func_76986_a(T entity, double x, double y, double z, float entityYaw, float partialTicks) {}

    @Nullable
    protected abstract ResourceLocation func_110775_a(T entity);   // getEntityTexture

    protected boolean func_180548_c(T entity) {   // bindEntityTexture
        ResourceLocation rl = func_110775_a(entity);
        if (rl == null) return false;
        func_110776_a(rl);
        return true;
    }

    public void func_110776_a(ResourceLocation location) { field_76990_c.field_78724_e.func_110577_a(location); }   // bindTexture

    public FontRenderer func_76983_a() { return field_76990_c.func_78716_a(); }   // getFontRendererFromRenderManager
    public RenderManager func_177068_d() { return field_76990_c; }                // getRenderManager
    public boolean func_188295_H_() { return false; }                             // isMultipass
}
