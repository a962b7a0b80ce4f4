/*
 * Draws the alchemy cauldron's contents. The liquid surface is one textured quad tinted with the
 * tile's liquidColor, with a scrolling texture, at a height that rises with the water level. When
 * the tile is done, the colour pulses. Before that, each stored ingredient's item is drawn
 * circling just above the surface.
 */
package com.elrenor.client.alchemy;

import com.elrenor.alchemy.Ingredients;
import com.elrenor.alchemy.TileAlchemyCauldron;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

/** Renderiza o líquido e os itens flutuando dentro do caldeirão. */
public class RenderCauldron extends TileEntitySpecialRenderer<TileAlchemyCauldron> {

  private static final ResourceLocation LIQUID =
      new ResourceLocation("elrenor", "textures/blocks/alchemy_liquid.png");

  @Override
  public void func_192841_a(TileAlchemyCauldron te, double x, double y, double z,
      float pt, int destroy, float alpha) {
    // An empty cauldron draws nothing. The return comes before any state change, so nothing has to
    // be undone.
    if (te.water <= 0) {
      return;
    }
    // World time plus the partial tick keeps every animation below smooth between ticks.
    float time = te.func_145831_w().func_82737_E() + pt;
    // water / 3.0 makes 3 the full level. For water 3: 0.25 + 1.0 * 0.75 - 0.06 = 0.94. For water
    // 1: 0.25 + (0.15 + 0.2833) * 0.75 - 0.06 = 0.515.
    double h = 0.25D + (0.15 + 0.85 * (te.water / 3.0)) * 0.75D - 0.06D;
    int c = te.liquidColor();
    // Unpacks the red, green and blue bytes of the packed colour into 0..1. Any alpha byte is
    // ignored; the quad uses a fixed alpha of 0.88 instead.
    float r = (c >> 16 & 255) / 255.0F;
    float g = (c >> 8 & 255) / 255.0F;
    float b = (c & 255) / 255.0F;

    GlStateManager.func_179094_E();
    GlStateManager.func_179137_b(x, y, z);
    GlStateManager.func_179140_f();
    GlStateManager.func_179147_l();
    GlStateManager.func_179112_b(770, 771);
    func_147499_a(LIQUID);

    // Brilho de "pronto" pulsando.
    float glowBoost = te.done ? 0.15F * (float) Math.sin(time * 0.15) : 0;
    Tessellator t = Tessellator.func_178181_a();
    BufferBuilder bb = t.func_178180_c();
    bb.func_181668_a(7, DefaultVertexFormats.field_181709_i);
    // The surface spans 0.125 to 0.875 on X and Z, so it stays inside the cauldron walls.
    double lo = 0.125;
    double hi = 0.875;
    // The texture offset grows by 0.01 per tick and wraps at 1, scrolling the texture diagonally.
    // Each vertex then samples a 0.75-wide UV window starting at that offset.
    double off = (time * 0.01) % 1.0D;
    float a = 0.88F;
    // The pulse can be between -0.15 and +0.15 per channel, and each channel is capped at 1.
    float rr = Math.min(1, r + glowBoost);
    float gg = Math.min(1, g + glowBoost);
    float bl = Math.min(1, b + glowBoost);
    // The four corners are all at height h, going lo/lo, lo/hi, hi/hi, hi/lo around the square.
    bb.func_181662_b(lo, h, lo).func_187315_a(off, off).func_181666_a(rr, gg, bl, a)
        .func_181675_d();
    bb.func_181662_b(lo, h, hi).func_187315_a(off, off + 0.75).func_181666_a(rr, gg, bl, a)
        .func_181675_d();
    bb.func_181662_b(hi, h, hi).func_187315_a(off + 0.75, off + 0.75)
        .func_181666_a(rr, gg, bl, a).func_181675_d();
    bb.func_181662_b(hi, h, lo).func_187315_a(off + 0.75, off).func_181666_a(rr, gg, bl, a)
        .func_181675_d();
    t.func_78381_a();
    GlStateManager.func_179145_e();

    // Itens flutuando girando no líquido.
    int n = te.ingredients.size();
    // Floating items are hidden once the brew is done, leaving only the pulsing liquid.
    if (n > 0 && !te.done) {
      func_147499_a(TextureMap.field_110575_b);
      RenderHelper.func_74519_b();
      for (int i = 0; i < n; i++) {
        // Keys that do not resolve, or that give an empty stack, are skipped. They still count in
        // n and i, so the remaining items keep their slot spacing.
        Ingredients.Ingredient ing = Ingredients.byKey(te.ingredients.get(i));
        if (ing == null) {
          continue;
        }
        ItemStack s = ing.stack();
        if (s.func_190926_b()) {
          continue;
        }
        // Items are spaced evenly around the circle. With n = 3 the offsets are 0, 2.09 and 4.19
        // rad, and the whole ring turns 0.03 rad per tick.
        double ang = time * 0.03 + i * 2 * Math.PI / n;
        GlStateManager.func_179094_E();
        // Orbit radius is 0.22 around the block centre. Each item bobs ±0.015 around h + 0.03,
        // phase-shifted by its index.
        GlStateManager.func_179137_b(0.5 + Math.cos(ang) * 0.22,
            h + 0.03 + Math.sin(time * 0.1 + i) * 0.015, 0.5 + Math.sin(ang) * 0.22);
        // Converts -ang to degrees so each item turns with its position on the orbit. It is then
        // tilted 70 degrees about X and scaled to 0.32.
        GlStateManager.func_179114_b((float) (-ang * 180 / Math.PI), 0, 1, 0);
        GlStateManager.func_179114_b(70, 1, 0, 0);
        GlStateManager.func_179139_a(0.32, 0.32, 0.32);
        Minecraft.func_71410_x().func_175599_af()
            .func_181564_a(s, ItemCameraTransforms.TransformType.FIXED);
        GlStateManager.func_179121_F();
      }
      RenderHelper.func_74518_a();
    }

    GlStateManager.func_179084_k();
    GlStateManager.func_179121_F();
  }
}
