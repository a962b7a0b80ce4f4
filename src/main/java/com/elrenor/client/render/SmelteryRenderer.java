/*
 * Bounds come from the tile's min and max corners as offsets from the tile's own block, and each
 * fluid's layer starts where the previous one ended.
 */
package com.elrenor.client.render;

import com.elrenor.client.FluidRender;
import com.elrenor.tile.TileSmeltery;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * In-world smeltery fluids: each stored fluid is drawn as a horizontal layer, stacked
 * from the bottom of the structure, with a height proportional to its share of the capacity.
 */
@SideOnly(Side.CLIENT)
public class SmelteryRenderer extends TileEntitySpecialRenderer<TileSmeltery> {

  @Override
  public boolean func_188185_a(final TileSmeltery te) {
    // Drawn as a global renderer, so it is not culled with the controller block alone.
    return true;
  }

  @Override
  public void func_192841_a(
      final TileSmeltery te,
      final double x,
      final double y,
      final double z,
      final float partial,
      final int destroyStage,
      final float alpha) {
    if (!te.valid || te.fluids.isEmpty() || te.capacity <= 0)
      return;
    // Offsets are relative to the tile because the matrix is translated to it; e.g. min x 10 with
    // tile x 12 gives -1.999.
    final double x0 = te.min.func_177958_n() - te.func_174877_v().func_177958_n() + 0.001;
    final double z0 = te.min.func_177952_p() - te.func_174877_v().func_177952_p() + 0.001;
    final double x1 = te.max.func_177958_n() - te.func_174877_v().func_177958_n() + 0.999;
    final double z1 = te.max.func_177952_p() - te.func_174877_v().func_177952_p() + 0.999;
    final double yBase = te.min.func_177956_o() - te.func_174877_v().func_177956_o();
    // The block span is inclusive: min y 64 and max y 66 give 3.
    final double height = te.max.func_177956_o() - te.min.func_177956_o() + 1;
    GlStateManager.func_179094_E();
    GlStateManager.func_179137_b(x, y, z);
    FluidRender.begin();
    double level = yBase;
    for (final FluidStack fs : te.fluids) {
      // e.g. 1000 of capacity 4000 over height 3 gives 0.75; tiny amounts still get 0.02 so they
      // stay visible.
      final double h = Math.max(0.02, (double) fs.amount / te.capacity * height);
      // The top is clamped just under the structure's top, while level still advances by the full
      // h.
      FluidRender.cuboid(fs, x0, level, z0, x1, Math.min(yBase + height - 0.001, level + h), z1, false, 1);
      level += h;
    }
    FluidRender.end();
    GlStateManager.func_179121_F();
  }
}
