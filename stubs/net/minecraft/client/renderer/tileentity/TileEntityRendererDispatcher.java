// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.renderer.tileentity;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

// Keeps the special renderer of each tile entity class (ClientRegistry binds the mods' ones here).
public class TileEntityRendererDispatcher {
    public static final TileEntityRendererDispatcher field_147556_a = new TileEntityRendererDispatcher();   // instance
    public final Map<Class<? extends TileEntity>, TileEntitySpecialRenderer<? extends TileEntity>> field_147559_m = new HashMap<>();   // renderers
    private FontRenderer field_147557_n;   // fontRenderer
    public TextureManager field_147553_e;  // renderEngine
    public World field_147550_f;           // world

    private TileEntityRendererDispatcher() {}

    @SuppressWarnings("unchecked")
    @Nullable
    public <T extends TileEntity> TileEntitySpecialRenderer<T> func_147546_a(Class<? extends TileEntity> teClass) {   // getRenderer
        TileEntitySpecialRenderer<? extends TileEntity> r = field_147559_m.get(teClass);
        if (r == null && teClass != TileEntity.class) {
            Class<?> sup = teClass.getSuperclass();
            if (sup != null && TileEntity.class.isAssignableFrom(sup)) {
                r = func_147546_a((Class<? extends TileEntity>) sup);
                field_147559_m.put(teClass, r);
            }
        }
        return (TileEntitySpecialRenderer<T>) r;
    }

    @Nullable
    public <T extends TileEntity> TileEntitySpecialRenderer<T> func_147547_b(@Nullable TileEntity tileEntityIn) {   // getRenderer
        return tileEntityIn == null ? null : func_147546_a(tileEntityIn.getClass());
    }

    public void func_190056_a(World worldIn, TextureManager renderEngineIn, FontRenderer fontRendererIn) {   // prepare (simplified)
        field_147550_f = worldIn; field_147553_e = renderEngineIn; field_147557_n = fontRendererIn;
    }

    public void func_180546_a(TileEntity tileentityIn, float partialTicks, int destroyStage) {   // render at its place
        net.minecraft.util.math.BlockPos pos = tileentityIn.func_174877_v();
        // Passes the block's absolute coordinates; vanilla subtracts the viewer's position, skips
        // tile entities beyond their maximum render distance and sets the light map first.
        func_192854_a(tileentityIn, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), partialTicks, destroyStage, 1.0F);
    }

    public void func_192854_a(TileEntity tileEntityIn, double x, double y, double z, float partialTicks, int destroyStage, float alpha) {   // render
        TileEntitySpecialRenderer<TileEntity> r = func_147547_b(tileEntityIn);
        if (r != null) r.func_192841_a(tileEntityIn, x, y, z, partialTicks, destroyStage, alpha);
    }

    public FontRenderer func_147548_a() { return field_147557_n; }   // getFontRenderer
}
