package com.elrenor.client.render;

import com.elrenor.client.FluidRender;
import com.elrenor.tile.TileCasting;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumParticleTypes;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import org.lwjgl.opengl.GL11;

/**
 * TESR de la mesa y la cuenca de colado.
 * <p>Dibuja el fluido vertido, la vista previa del resultado al enfriar, el resultado terminado, partículas mientras se llena y vapor al enfriar.
 */
@SideOnly(Side.CLIENT)
public class CastingRenderer extends TileEntitySpecialRenderer<TileCasting> {

    private static final float S = 0.875f;

    /**
     * Silueta 2D de un objeto.
     * <p>Máscara n×n de píxeles opacos; order da los índices de las casillas en orden de llenado, desde el centro hacia fuera.
     */
    static final class Shape {

        int n;
        int[] order;
        boolean[] mask;
    }

    private static final Map<String, Shape> SHAPES = new HashMap<>();

    /**
     * Shape del objeto o null (sin sprites, tamaño fuera de 1..64, silueta vacía o fallo).
     * La silueta sale de los sprites del modelo del objeto; se cachea por item y metadato.
     */
    static Shape shape(ItemStack item) {
        // The key joins registry name and metadata, so variants of one item get their own
        // silhouette.
        String key = item.func_77973_b().getRegistryName() + "@" + item.func_77960_j();
        // containsKey is needed because null is cached too; a failed item returns null at once and
        // is never rebuilt.
        if (SHAPES.containsKey(key)) return SHAPES.get(key);
        Shape sh = null;
        try {
            IBakedModel m = Minecraft.func_71410_x().func_175599_af().func_184393_a(item, null, null);
            List<BakedQuad> qs = m.func_188616_a(null, null, 0L);
            int n = 0;
            List<TextureAtlasSprite> sprites = new ArrayList<>();
            for (BakedQuad q : qs) if (q.func_187508_a() != null && !sprites.contains(q.func_187508_a())) sprites.add(q.func_187508_a());
            // When no quad carries a sprite, the single sprite from func_177554_e is used instead.
            if (sprites.isEmpty() && m.func_177554_e() != null) sprites.add(m.func_177554_e());
            for (TextureAtlasSprite s : sprites) n = Math.max(n, s.func_94211_a());   // ancho del sprite más grande
            // A width of 0 or over 64 caches null, which keeps the mask at most 64×64 cells.
            if (n <= 0 || n > 64) {
                SHAPES.put(key, null);
                return null;
            }
            sh = new Shape();
            sh.n = n;
            sh.mask = new boolean[n * n];
            for (TextureAtlasSprite s : sprites) {     // cada píxel opaco del sprite marca un bloque k×k de la máscara
                // Sprites where func_110970_k returns 0 are skipped, since the next line reads
                // frame 0.
                if (s.func_110970_k() == 0) continue;
                int[] px = s.func_147965_a(0)[0];
                int w = s.func_94211_a();
                // This is the scale factor up to the largest sprite, for example n=32 and w=16
                // gives k=2, so each pixel fills a 2×2 block. Math.max guards against division by
                // zero.
                int k = n / Math.max(1, w);
                // Only the first w*w pixels are read, which is one square frame. A pixel counts as
                // opaque when its alpha byte is above 40.
                for (int i = 0; i < px.length && i < w * w; i++)
                    if (((px[i] >>> 24) & 0xff) > 40)
                        for (int a = 0; a < k; a++) for (int b = 0; b < k; b++) sh.mask[(i % w) * k + a + ((i / w) * k + b) * n] = true;
            }
            // casilla de salida: la opaca más cercana al centro
            int seed = -1;
            // The distance is measured to (n/2, n/2). With n=16, cell 136 (u=8, v=8) is at
            // distance 0 and wins.
            double mejor = 1e9;
            for (int i = 0; i < n * n; i++) if (sh.mask[i]) {
                double du = (i % n) - n / 2.0, dv = (i / n) - n / 2.0;
                if (du * du + dv * dv < mejor) { mejor = du * du + dv * dv; seed = i; }
            }
            // recorrido en anchura con 8 vecinos; las casillas no alcanzadas van al final
            List<Integer> ord = new ArrayList<>();
            if (seed >= 0) {
                boolean[] vis = new boolean[n * n];
                ArrayDeque<Integer> q = new ArrayDeque<>();
                q.add(seed);
                vis[seed] = true;
                while (!q.isEmpty()) {
                    int c = q.poll();
                    ord.add(c);
                    int u = c % n, v = c / n;
                    // Diagonal neighbours are included, so cells touching only at a corner still
                    // fill as one region.
                    for (int[] d : new int[][]{{1,0},{-1,0},{0,1},{0,-1},{1,1},{-1,-1},{1,-1},{-1,1}}) {
                        int uu = u + d[0], vv = v + d[1];
                        if (uu < 0 || vv < 0 || uu >= n || vv >= n) continue;
                        int j = uu + vv * n;
                        if (sh.mask[j] && !vis[j]) { vis[j] = true; q.add(j); }
                    }
                }
                // Islands the search cannot reach are appended in index order, so order holds
                // every opaque cell exactly once.
                for (int i = 0; i < n * n; i++) if (sh.mask[i] && !vis[i]) ord.add(i);
            }
            sh.order = new int[ord.size()];
            for (int i = 0; i < ord.size(); i++) sh.order[i] = ord.get(i);
            // An empty mask gives null, and the table then draws the flat layer instead.
            if (sh.order.length == 0) sh = null;
        } catch (Throwable t) {
            // Any failure while reading the model is cached as null like the other rejects.
            sh = null;
        }
        SHAPES.put(key, sh);
        return sh;
    }

    @Override
    public void func_192841_a(TileCasting te, double x, double y, double z, float partialTicks, int destroyStage, float alpha) {
        ItemStack base = te.inventory.getStackInSlot(0);
        ItemStack output = te.inventory.getStackInSlot(1);
        FluidStack fluid = te.getFluid();
        float fill = te.fillRatio();
        float cool = te.coolRatio();
        // Cooling needs a full fill; a partial fill keeps pouring particles.
        boolean cooling = fill >= 1f && fluid != null;   // enfriando = lleno y con fluido

        // Every push here must be matched by the pop at the end of the method.
        GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(x, y, z);

        if (te.basin) {
            // Cuenca
            ItemStack preview = fluid != null ? te.previewOutput() : ItemStack.field_190927_a;
            // The preview appears once cool passes 0.15, when the fluid alpha is still 1 -
            // 0.15*1.25 = 0.81, so the fluid fades over it.
            if (cooling && !preview.func_190926_b() && cool > 0.15f) {
                renderItem(preview, 0.5, 0.60, 0.5, 1.45f, false);   // vista previa del resultado mientras se enfría
            }
            if (fluid != null) {
                // The fluid top runs from 0.25 at fill 0 to 0.9375 at fill 1.
                double top = 0.25 + fill * 0.6875;   // altura del fluido: desde el fondo 0.25 hasta lleno
                // The fluid is fully gone at cool = 0.8, and alpha is clamped to 0 after that.
                float a = cooling ? Math.max(0f, 1f - cool * 1.25f) : 1f;   // el fluido se desvanece al enfriar
                if (a > 0.01f) {
                    FluidRender.begin();
                    FluidRender.cuboid(fluid, 0.126, 0.25, 0.126, 0.874, top, 0.874, false, a);
                    FluidRender.end();
                }
                if (!cooling) particles(te, 0.5, top + 0.02, 0.5, true);
                else steam(te, 0.5, top, 0.5, cool);
            }
            if (!output.func_190926_b()) {
                renderItem(output, 0.5, 0.60, 0.5, 1.45f, false);
            }
        } else {
            // Mesa: molde acostado sobre la tabla
            if (!base.func_190926_b()) {
                renderItem(base, 0.5, 1.03, 0.5, S, true);
            }
            ItemStack preview = fluid != null ? te.previewOutput() : ItemStack.field_190927_a;
            // objetos que no son bloques: el fluido sigue su silueta; bloques: caja simple
            Shape sh = (!preview.func_190926_b() && !(preview.func_77973_b() instanceof ItemBlock)) ? shape(preview) : null;
            if (cooling && !preview.func_190926_b() && cool > 0.1f) {
                renderItem(preview, 0.5, 1.045, 0.5, S, true);
            }
            if (!output.func_190926_b()) {
                renderItem(output, 0.5, 1.045, 0.5, S, true);
            }
            if (fluid != null) {
                // Here the fluid is gone at cool ≈ 0.87.
                float a = cooling ? Math.max(0f, 1f - cool * 1.15f) : 1f;   // el fluido se desvanece al enfriar
                if (sh != null) {
                    // casillas llenas según el llenado; al enfriar, todas y sin ondas
                    if (a > 0.01f) drawShape(fluid, sh, cooling ? sh.order.length : (int) Math.ceil(sh.order.length * fill), a, cooling ? 0f : 1f);
                } else {
                    // capa plana que sube un poco y se vuelve más opaca al llenarse
                    FluidRender.begin();
                    // The layer rises from 1.01 to 1.06 while its alpha goes from 0.5 to 1.0,
                    // times a.
                    double h = 1.01 + 0.05 * fill;
                    FluidRender.cuboid(fluid, 0.125, 1.005, 0.125, 0.875, h, 0.875, false, (0.5f + 0.5f * fill) * a);
                    FluidRender.end();
                }
                if (!cooling) particles(te, 0.5, 1.08, 0.5, false);
                else steam(te, 0.5, 1.07, 0.5, cool);
            }
        }

        GlStateManager.func_179121_F();
    }

    /**
     * Dibuja las primeras {@code count} casillas de la silueta como columnas de fluido con la textura del fluido.
     * <p>Las últimas casillas llenadas forman el frente, que ondula y brilla en proporción a {@code humedo} (0 = quieto).
     */
    private void drawShape(FluidStack fluid, Shape sh, int count, float alpha, float humedo) {
        int n = sh.n;
        boolean[] on = new boolean[n * n];
        for (int i = 0; i < count && i < sh.order.length; i++) on[sh.order[i]] = true;
        // frente de llenado: las últimas casillas llenadas, al menos 3
        int borde = Math.max(3, sh.order.length / 12);
        // The front always ends at the last filled cell, so it moves outward as count grows.
        int frente0 = Math.max(0, count - borde);
        boolean[] goteo = new boolean[n * n];
        for (int i = frente0; i < count && i < sh.order.length; i++) goteo[sh.order[i]] = true;

        TextureAtlasSprite sprite = FluidRender.still(fluid);
        int color = fluid.getFluid().getColor(fluid);
        int r = (color >> 16) & 0xff, g = (color >> 8) & 0xff, b = color & 0xff;
        // For example, with n=16 a cell is 0.875/16 ≈ 0.055 blocks wide, and the whole shape spans
        // 0.0625..0.9375.
        double p = S / n;                // lado de una casilla
        double y0 = 1.04, y1 = 1.075;    // base y tapa de las columnas
        long t = Minecraft.func_71386_F();
        FluidRender.begin();
        Tessellator tess = Tessellator.func_178181_a();
        BufferBuilder buf = tess.func_178180_c();
        // QUADS mode: every face below adds exactly four vertices.
        buf.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181709_i);
        for (int i = 0; i < n * n; i++) {
            if (!on[i]) continue;
            int u = i % n, v = i / n;
            // Because x is mirrored, u=0 lands at the high-x edge. That is why the u-1 neighbour's
            // face is drawn at xb.
            double xa = 0.5 - ((u + 1.0) / n - 0.5) * S, xb = xa + p;     // eje x invertido respecto a la textura
            double za = 0.5 + (v / (double) n - 0.5) * S, zb = za + p;
            // onda solo en el frente y solo mientras el fluido está húmedo
            double topY = y1 + (goteo[i] ? 0.012 * humedo * (1.0 + Math.sin(t / 120.0 + i)) : 0.0);
            int res = (goteo[i] && humedo > 0f) ? 40 : 0;   // brillo del frente
            // Brightening is clamped so a channel never passes 255.
            int rr = Math.min(255, r + res), gg = Math.min(255, g + res), bb = Math.min(255, b + res);
            int aa = (int) (alpha * 255);
            // trozo de la textura del fluido que corresponde a la casilla
            double tu0 = sprite.func_94214_a(u * 16.0 / n), tu1 = sprite.func_94214_a((u + 1) * 16.0 / n);
            double tv0 = sprite.func_94207_b(v * 16.0 / n), tv1 = sprite.func_94207_b((v + 1) * 16.0 / n);
            buf.func_181662_b(xa, topY, za).func_187315_a(tu0, tv0).func_181669_b(rr, gg, bb, aa).func_181675_d();
            buf.func_181662_b(xa, topY, zb).func_187315_a(tu0, tv1).func_181669_b(rr, gg, bb, aa).func_181675_d();
            buf.func_181662_b(xb, topY, zb).func_187315_a(tu1, tv1).func_181669_b(rr, gg, bb, aa).func_181675_d();
            buf.func_181662_b(xb, topY, za).func_187315_a(tu1, tv0).func_181669_b(rr, gg, bb, aa).func_181675_d();
            // caras laterales donde no hay vecina llena, a 3/4 de luminosidad
            int dr = rr * 3 / 4, dg = gg * 3 / 4, db = bb * 3 / 4;
            // The u and v edge tests run first, which stops i-1 and i+1 wrapping into another row
            // and stops i±n leaving the array.
            if (u == 0 || !on[i - 1]) side(buf, xb, za, xb, zb, y0, topY, tu0, tu1, tv0, tv1, dr, dg, db, aa);
            if (u == n - 1 || !on[i + 1]) side(buf, xa, za, xa, zb, y0, topY, tu0, tu1, tv0, tv1, dr, dg, db, aa);
            if (v == 0 || !on[i - n]) side(buf, xa, za, xb, za, y0, topY, tu0, tu1, tv0, tv1, dr, dg, db, aa);
            if (v == n - 1 || !on[i + n]) side(buf, xa, zb, xb, zb, y0, topY, tu0, tu1, tv0, tv1, dr, dg, db, aa);
        }
        // The buffer is drawn before FluidRender.end so the fluid state set by begin still
        // applies.
        tess.func_78381_a();
        FluidRender.end();
    }

    static private void side(BufferBuilder buf, double xa, double za, double xb, double zb, double y0, double y1,
                             double u0, double u1, double v0, double v1, int r, int g, int b, int a) {
        buf.func_181662_b(xa, y0, za).func_187315_a(u0, v1).func_181669_b(r, g, b, a).func_181675_d();
        buf.func_181662_b(xa, y1, za).func_187315_a(u0, v0).func_181669_b(r, g, b, a).func_181675_d();
        buf.func_181662_b(xb, y1, zb).func_187315_a(u1, v0).func_181669_b(r, g, b, a).func_181675_d();
        buf.func_181662_b(xb, y0, zb).func_187315_a(u1, v1).func_181669_b(r, g, b, a).func_181675_d();
    }

    private void particles(TileCasting te, double x, double y, double z, boolean basin) {
        if (Minecraft.func_71410_x().func_147113_T()) return;
        // Smoke spawns on about 1 in 4 frames for the basin and 1 in 6 for the table.
        if (te.func_145831_w().field_73012_v.nextInt(basin ? 4 : 6) != 0) return;
        double px = te.func_174877_v().func_177958_n() + x;
        double py = te.func_174877_v().func_177956_o() + y;
        double pz = te.func_174877_v().func_177952_p() + z;
        Random rnd = te.func_145831_w().field_73012_v;
        // Each puff is offset up to ±0.1 on x and z.
        te.func_145831_w().func_175688_a(EnumParticleTypes.SMOKE_NORMAL, px + (rnd.nextDouble() - 0.5) * 0.2, py, pz + (rnd.nextDouble() - 0.5) * 0.2, 0.0, 0.02, 0.0, new int[0]);
    }

    private void steam(TileCasting te, double x, double y, double z, float cool) {
        if (Minecraft.func_71410_x().func_147113_T()) return;
        // The spawn chance is 0.35*(1 - cool): 35% at cool 0, 17.5% at 0.5 and none at 1.
        if (te.func_145831_w().field_73012_v.nextFloat() > 0.35f * (1f - cool)) return;   // mucho vapor al inicio, casi nada al final
        Random rnd = te.func_145831_w().field_73012_v;
        te.func_145831_w().func_175688_a(EnumParticleTypes.CLOUD,
                te.func_174877_v().func_177958_n() + x + (rnd.nextDouble() - 0.5) * 0.6,
                te.func_174877_v().func_177956_o() + y,
                te.func_174877_v().func_177952_p() + z + (rnd.nextDouble() - 0.5) * 0.6,
                0.0, 0.03, 0.0, new int[0]);
    }

    private void renderItem(ItemStack stack, double x, double y, double z, float scale, boolean lying) {
        GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(x, y, z);
        // los objetos planos se acuestan; los bloques se dibujan de pie
        if (lying && !(stack.func_77973_b() instanceof ItemBlock)) GlStateManager.func_179114_b(-90F, 1F, 0F, 0F);
        GlStateManager.func_179152_a(scale, scale, scale);
        RenderHelper.func_74519_b();
        Minecraft.func_71410_x().func_175599_af().func_181564_a(stack, ItemCameraTransforms.TransformType.FIXED);
        GlStateManager.func_179121_F();
    }
}
