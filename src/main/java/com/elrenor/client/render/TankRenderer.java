package com.elrenor.client.render;

import com.elrenor.client.FluidRender;
import com.elrenor.tile.TileSmelteryTank;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Draws the held fluid level inside the smeltery tank. */
@SideOnly(Side.CLIENT)
public class TankRenderer extends TileEntitySpecialRenderer<TileSmelteryTank> {
    @Override
    public void func_192841_a(TileSmelteryTank te, double x, double y, double z, float partialTicks, int destroyStage, float alpha) {
        FluidStack fluid = te.tank.getFluid();
        // An empty tank draws nothing, which also keeps ratio from being 0.
        if (fluid == null || fluid.amount <= 0) return;

        double ratio = fluid.amount / (double) te.tank.getCapacity();
        double bottom = 0.0625;                                 // just above floor
        // Half full gives 0.0625 + 0.875 * 0.5 = 0.5.
        double top = bottom + (0.9375 - bottom) * ratio;       // up to just below rim

        // Must be paired with the pop below so the translation does not leak into later renders.
        GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(x, y, z);                 // FluidRender expects block-local coords
        FluidRender.begin();
        // small inset inside the walls
        FluidRender.cuboid(fluid, 0.08, bottom, 0.08, 0.92, top, 0.92, false, 1f);
        FluidRender.end();
        GlStateManager.func_179121_F();
    }
}
