package com.elrenor.client.render;

import com.elrenor.client.FluidRender;
import com.elrenor.tile.TileCasting;
import com.elrenor.tile.TileFaucet;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumParticleTypes;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * TESR for the fluid pouring out of a faucet: a feed cuboid at the spout, a wobbling stream down to
 * the casting below (or one block down) and a splash at the bottom, plus occasional particles.
 */
@SideOnly(Side.CLIENT)
public class FaucetRenderer extends TileEntitySpecialRenderer<TileFaucet> {

    @Override
    public void func_192841_a(TileFaucet te, double x, double y, double z, float partialTicks, int destroyStage, float alpha) {
        // Nothing is drawn while no fluid is set.
        if (te.renderFluid == null) return;
        double end = -1;
        TileEntity below = te.func_145831_w().func_175625_s(te.func_174877_v().func_177977_b());
        if (below instanceof TileCasting) {
            TileCasting c = (TileCasting) below;
            // end is measured from the faucet block's origin, and -1 is the floor of the block
            // below. For a basin, end rises by 11/16 as it fills: -0.75 when empty, -0.40625 at
            // half, -0.0625 when full. For any other casting it stays at 0.04.
            end = c.basin ? -0.75 + c.fillRatio() * (0.0625 * 11) : 0.04;
        }
        // The phase comes from wall-clock milliseconds, so partialTicks plays no part.
        double t = Minecraft.func_71386_F() / 160.0;
        GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(x, y, z);
        FluidRender.begin();
        // The feed at the spout.
        FluidRender.cuboid(te.renderFluid, 0.42, 0.18, 0.42, 0.58, 0.3125, 0.58, true, 1.0F);
        // A stream that tapers as it falls and wobbles sinusoidally - segments whose centre is
        // perturbed along x and z so it reads as moving fluid rather than a pillar.
        int seg = 6;
        for (int i = 0; i < seg; ++i) {
            // Segment i spans y1 down to y0. With end = -1, each of the 6 segments is about 0.197
            // tall.
            double y1 = 0.18 - (0.18 - end) * i / seg;
            double y0 = 0.18 - (0.18 - end) * (i + 1) / seg;
            // The half-width tapers from 0.07 at the top to about 0.049 at the last segment, with
            // a ripple of ±0.006.
            double w = 0.07 - 0.025 * ((double) i / seg) + 0.006 * Math.sin(t + i * 1.7);
            double ox = 0.006 * Math.sin(t * 1.3 + i), oz = 0.006 * Math.cos(t * 1.1 + i * 0.7);
            FluidRender.cuboid(te.renderFluid, 0.5 - w + ox, y0, 0.5 - w + oz, 0.5 + w + ox, y1,
                    0.5 + w + oz, true, 1.0F);
        }
        // The surface the stream lands on - gently breathing radius.
        double r = 0.10 + 0.015 * Math.sin(t * 2.0);
        FluidRender.cuboid(te.renderFluid, 0.5 - r, end, 0.5 - r,
                0.5 + r, end + 0.025, 0.5 + r, false, 0.9F);
        FluidRender.end();
        GlStateManager.func_179121_F();

        // Occasional impact particles where the stream meets the surface.
        if (!Minecraft.func_71410_x().func_147113_T() && te.func_145831_w().field_73012_v.nextInt(5) == 0) {
            Random rnd = te.func_145831_w().field_73012_v;
            te.func_145831_w().func_175688_a(rnd.nextInt(3) == 0 ? EnumParticleTypes.LAVA : EnumParticleTypes.SMOKE_NORMAL,
                    te.func_174877_v().func_177958_n() + 0.5 + (rnd.nextDouble() - 0.5) * 0.15,
                    te.func_174877_v().func_177956_o() + end + 0.05,
                    te.func_174877_v().func_177952_p() + 0.5 + (rnd.nextDouble() - 0.5) * 0.15,
                    0, 0.02, 0);
        }
    }
}
