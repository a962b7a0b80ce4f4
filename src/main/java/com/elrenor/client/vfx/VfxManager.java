/*
 * Client-side spell visuals kept in one shared instance: particles, beams, scripted tickers,
 * floating damage numbers, debug hitbox shapes and a camera shake. Callers add entries through the
 * spawn methods, and each list has its own cap. On each unpaused client tick at END phase, the
 * tick handler runs the tickers first, then ages particles, beams, the shake, text and shapes. The
 * render handlers then draw what is left, with positions interpolated by partial ticks and taken
 * relative to the camera. When no world is loaded, particles, beams and tickers are dropped.
 */
package com.elrenor.client.vfx;

import com.elrenor.magic.EntitySpellBolt;
import com.elrenor.magic.EntitySpellField;
import com.elrenor.magic.SpellDef;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ActiveRenderInfo;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Efeitos visuais do cliente: partículas, beams, tremor de câmera, números de dano
 * e o visualizador de hitbox. O ticking acontece no tick do cliente; o desenho agrupa
 * as partículas por (aditivo, textura): um begin/draw por grupo, com lightmap fixo.
 */
public final class VfxManager {

    /**
     * The only instance, since the constructor is private; the event methods must be registered on
     * this object.
     */
    public static final VfxManager INSTANCE = new VfxManager();

    /** Atlas principal 8x8, o de círculos/rings 2x1 e os atlas 2 e 3 (8x8). */
    private static final ResourceLocation ATLAS = new ResourceLocation("elrenor", "textures/spells/vfx_atlas.png");
    /**
     * render() binds these by texture index 0..3 in the order ATLAS, CIRCLES, ATLAS2, ATLAS3,
     * which is the same numbering sheet() returns.
     */
    private static final ResourceLocation CIRCLES = new ResourceLocation("elrenor", "textures/spells/vfx_circles.png");
    private static final ResourceLocation ATLAS2 = new ResourceLocation("elrenor", "textures/spells/vfx_atlas2.png");
    private static final ResourceLocation ATLAS3 = new ResourceLocation("elrenor", "textures/spells/vfx_atlas3.png");

    /** Teto de partículas vivas. */
    private static final int MAX = 6000;

    /**
     * Filled by spawn() up to MAX, pruned in tick() once Vfx.tick() returns false, and read by
     * render().
     */
    private final List<Vfx> parts = new ArrayList<>();
    /**
     * Filled by beam() up to 400 entries and pruned the same way as parts.
     */
    private final List<VfxBeam> beams = new ArrayList<>();

    /**
     * Câmera shake: pico, duração total, ticks restantes. Aplicado no CameraSetup.
     * Maior pico vence; decai linearmente.
     */
    private float shakePower;
    /**
     * shakeTicks counts down once per unpaused tick; together with shakeTotal it gives the current
     * amplitude, shakePower * shakeTicks / shakeTotal.
     */
    private int shakeTicks;
    private int shakeTotal;

    /** Sacode a tela pelo impacto, com falloff por distância (24 blocos máx). */
    public void shake(double x, double y, double z, float power, int ticks) {
        // Counts every call, including calls that return early and shakes that lose to the one
        // already running.
        SHAKES++;
        if (Minecraft.func_71410_x() == null) return;
        Entity view = Minecraft.func_71410_x().func_175606_aa();
        if (view == null) return;
        double d = view.func_70011_f(x, y, z);
        // Linear falloff: power 6 at 12 blocks gives 6 * (1 - 0.5) = 3; at 24 blocks or more the
        // result is 0.
        float p = power * (float) Math.max(0, 1.0 - d / 24.0);
        // Compares against the current decayed amplitude, not the starting peak. For example, peak
        // 4 with 5 of 10 ticks left is 2, so an incoming 3 replaces it and both counters restart;
        // an equal value does not. max(1, ...) keeps the divisor nonzero before any shake has
        // started.
        if (p > shakePower * shakeTicks / Math.max(1f, shakeTotal)) {
            shakePower = p;
            shakeTicks = shakeTotal = ticks;
        }
    }

    @SubscribeEvent
    public void camera(EntityViewRenderEvent.CameraSetup e) {
        // A positive shakeTicks means shake() set shakeTotal to the same positive value, so the
        // division below never divides by zero.
        if (shakeTicks <= 0) return;
        float a = shakePower * shakeTicks / shakeTotal;
        Random r = new Random();
        // Yaw and pitch each get a random offset in [-a/2, a/2) every frame; roll gets 60% of that
        // range.
        e.setYaw(e.getYaw() + (r.nextFloat() - 0.5f) * a);
        e.setPitch(e.getPitch() + (r.nextFloat() - 0.5f) * a);
        e.setRoll(e.getRoll() + (r.nextFloat() - 0.5f) * a * 0.6f);
    }

    /** Números de dano: sobem, com leve pop e fade no final. */
    private static class Txt { double x, y, z; String text; int color; int age, life = 28; float scale; }
    private final List<Txt> texts = new ArrayList<>();

    /**
     * Scatters x and z by up to ±0.3. Amounts of 10 or more are rounded to an integer (12.6
     * becomes "13"); smaller ones keep one decimal (7.46 becomes "7.5", with the default locale's
     * separator). A crit appends "!" and uses the larger scale.
     */
    public void damageNumber(double x, double y, double z, float amount, int color, boolean crit) {
        Txt t = new Txt();
        java.util.Random r = new java.util.Random();
        t.x = x + (r.nextDouble() - 0.5) * 0.6;
        t.y = y;
        t.z = z + (r.nextDouble() - 0.5) * 0.6;
        t.text = (amount >= 10 ? String.valueOf(Math.round(amount)) : String.format("%.1f", amount)) + (crit ? "!" : "");
        t.color = color;
        t.scale = crit ? 0.040f : 0.028f;
        // Once 200 numbers are alive, new ones are discarded.
        if (texts.size() < 200) texts.add(t);
    }

    /** Formas de hitbox de ataque, mostradas pelo visualizador de debug. */
    private static class Shape { int type; double x, y, z, r, yaw, ang, len; int age, life; }
    private final List<Shape> shapes = new ArrayList<>();

    public static int SHAKES;

    /**
     * Shapes are recorded and aged even while DEBUG is off; at most 100 are kept.
     */
    public void hitbox(int type, double x, double y, double z, double r, double yaw, double ang, double len, int life) {
        Shape s = new Shape();
        s.type = type;
        s.x = x;
        s.y = y;
        s.z = z;
        s.r = r;
        s.yaw = yaw;
        s.ang = ang;
        s.len = len;
        s.life = life;
        if (shapes.size() < 100) shapes.add(s);
    }

    private VfxManager() {
    }

    /** Roteiro do efeito: {@code tick(age)} roda 1x/tick enquanto o jogo não está pausado
     *  (exceção = para), até devolver {@code false}. */
    public interface Ticker {
        /**
         * age is 0 on the call made by run(), then 1, 2, ... on later ticks; returning false
         * removes the ticker.
         */
        boolean tick(int age);
    }

    /**
     * Parallel to tickerAge: index i of both lists describes the same ticker, so they are always
     * added to and removed from together.
     */
    private final List<Ticker> tickers = new ArrayList<>();
    private final List<Integer> tickerAge = new ArrayList<>();
    /** Contador de ticks dos efeitos: não avança com o jogo pausado. */
    public static int TICKS;

    /**
     * Runs tick(0) right away on the caller's path; an exception from that first call is not
     * caught here and reaches the caller. The ticker is kept only if that call returns true.
     * Because the check is strictly greater than 200, the list can reach 201 entries.
     */
    public void run(Ticker t) {
        if (tickers.size() > 200) return; // teto de tickers ativos
        if (t.tick(0)) {
            tickers.add(t);
            tickerAge.add(0);
        }
    }

    /**
     * Walks backwards, so remove(i) only shifts entries already visited. A ticker that calls run()
     * during its own tick is appended past the starting index, so it is not ticked again in this
     * pass.
     */
    void tickTickers() {
        TICKS++;
        for (int i = tickers.size() - 1; i >= 0; i--) {
            int a = tickerAge.get(i) + 1;
            tickerAge.set(i, a);
            boolean alive;
            try {
                alive = tickers.get(i).tick(a);
            } catch (RuntimeException ex) {
                // Only RuntimeException is caught; Errors still propagate out of the tick handler.
                alive = false; // exceção encerra o ticker
            }
            if (!alive) {
                tickers.remove(i);
                tickerAge.remove(i);
            }
        }
    }

    /** Cria uma partícula; acima do teto ela é devolvida mas não entra na lista. */
    public Vfx spawn(double x, double y, double z) {
        Vfx v = new Vfx(x, y, z);
        // At the cap, the caller still gets an object to configure, but it is never ticked or
        // drawn.
        if (parts.size() < MAX) parts.add(v);
        return v;
    }

    /**
     * Same contract as spawn(), with a cap of 400 beams.
     */
    public VfxBeam beam(double x0, double y0, double z0, double x1, double y1, double z1) {
        VfxBeam b = new VfxBeam(x0, y0, z0, x1, y1, z1);
        if (beams.size() < 400) beams.add(b);
        return b;
    }

    @SubscribeEvent
    public void tick(TickEvent.ClientTickEvent e) {
        // Handles only the END phase, so the work runs once per client tick.
        if (e.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.func_71410_x();
        // With no world, particles, beams and tickers are cleared. Texts, shapes and the shake
        // state are left as they are and do not age until ticking resumes.
        if (mc.field_71441_e == null) {
            parts.clear();
            beams.clear();
            tickers.clear();
            tickerAge.clear();
            return;
        }
        // Jogo pausado: os efeitos congelam junto.
        if (mc.func_147113_T()) return;
        // Tickers run before the particle pass, so particles they spawn this tick are appended to
        // parts and get their first tick in the loop just below.
        tickTickers();
        Iterator<Vfx> it = parts.iterator();
        while (it.hasNext())
            if (!it.next().tick()) it.remove();
        Iterator<VfxBeam> it1 = beams.iterator();
        while (it1.hasNext())
            if (!it1.next().tick()) it1.remove();
        // Decays the shake by one step per unpaused tick; camera() reads the new amplitude on
        // every frame.
        if (shakeTicks > 0) shakeTicks--;
        VfxScripts.INSTANCE.tickPending();
        // Números de dano: sobem e somem. Mesma gating de pausa das partículas.
        Iterator<Txt> it2 = texts.iterator();
        while (it2.hasNext()) {
            Txt t = it2.next();
            // Rises 0.045 at age 0, and the step shrinks linearly toward 0. Over 28 ticks that
            // adds up to 0.045 * 14.5, about 0.65 blocks.
            t.y += 0.045 * (1f - t.age / (float) t.life); // sobe, freando
            if (++t.age >= t.life) it2.remove();
        }
        Iterator<Shape> it3 = shapes.iterator();
        while (it3.hasNext()) if (++it3.next().age >= 40) it3.remove();
    }

    /** 0/1/2/3 = sheet; tile ≥100 = atlas de rings 2x1; ≥200 = atlas2 8x8; ≥300 = atlas3 8x8. */
    static int sheet(int tile) {
        // Examples: tile 5 is sheet 0, 101 is sheet 1, 250 is sheet 2 and 305 is sheet 3.
        return tile >= 300 ? 3 : tile >= 200 ? 2 : tile >= 100 ? 1 : 0;
    }

    /** Interpola um canal (deslocado por shift) entre duas cores ARGB, em 0..1. */
    private static float lerpC(int c0, int c1, float t, int shift) {
        // Example: alpha 0xff in c0 and 0 in c1 at t = 0.5 gives 127.5 / 255 = 0.5.
        return ((c0 >>> shift & 0xff) * (1f - t) + (c1 >>> shift & 0xff) * t) / 255f;
    }

    /** Números de dano voltados para a câmera e, com DEBUG ligado, as hitboxes. */
    @SubscribeEvent
    public void renderExtras(RenderWorldLastEvent e) {
        Minecraft mc = Minecraft.func_71410_x();
        Entity view = mc.func_175606_aa();
        // Returns early when there is no text and the debug view is off.
        if (view == null || (texts.isEmpty() && !DEBUG)) return;
        float pt = e.getPartialTicks();
        // The view entity's position blended from its previous to its current value by partial
        // ticks; everything below is drawn relative to this point.
        double cx = view.field_70142_S + (view.field_70165_t - view.field_70142_S) * pt;
        double cy = view.field_70137_T + (view.field_70163_u - view.field_70137_T) * pt;
        double cz = view.field_70136_U + (view.field_70161_v - view.field_70136_U) * pt;
        if (DEBUG) drawHitboxes(mc, pt, cx, cy, cz);
        RenderManager rm = mc.func_175598_ae();
        for (Txt t : texts) {
            // Full alpha for the first 4 ticks, then a linear fall to 0 at life. Age 16 gives 1 -
            // 12/24 = 0.5. At age 27 it is about 0.04, so the number is skipped.
            float a = t.age < 4 ? 1f : 1f - (t.age - 4) / (float) (t.life - 4);
            if (a <= 0.05f) continue;
            GlStateManager.func_179094_E();
            // Moves to the number's position, then turns it to face the camera using the render
            // manager's two view angles. The second angle's sign flips when
            // mc.field_71474_y.field_74320_O is 2.
            GlStateManager.func_179137_b(t.x - cx, t.y - cy, t.z - cz);
            GlStateManager.func_179114_b(-rm.field_78735_i, 0, 1, 0);
            GlStateManager.func_179114_b((mc.field_71474_y.field_74320_O == 2 ? -1 : 1) * rm.field_78732_j, 1, 0, 0);
            // Scale factor 1.6, 1.4 and 1.2 for ages 0 to 2, then 1.
            float pop = t.age < 3 ? 1.6f - t.age * 0.2f : 1f; // nasce maior e assenta
            // The negative X and Y scales flip the font's screen axes into world space; pop
            // multiplies all three axes equally.
            GlStateManager.func_179152_a(-t.scale * pop, -t.scale * pop, t.scale * pop);
            GlStateManager.func_179140_f();
            GlStateManager.func_179147_l();
            GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
            GlStateManager.func_179132_a(false);
            int w = mc.field_71466_p.func_78256_a(t.text);
            // The alpha byte never goes below 5, so the color's top byte stays nonzero even on the
            // faintest frame.
            int alpha = Math.max(5, (int) (a * 255)) << 24;
            // A dark copy is drawn one unit to the right and down first, and the colored text is
            // drawn over it.
            mc.field_71466_p.func_175065_a(t.text, -w / 2 + 1, 1, alpha | 0x202020, false); // sombra
            mc.field_71466_p.func_175065_a(t.text, -w / 2, 0, alpha | (t.color & 0xffffff), false);
            GlStateManager.func_179132_a(true);
            GlStateManager.func_179084_k();
            GlStateManager.func_179145_e();
            GlStateManager.func_179121_F();
        }
        // Resets the global color after the loop so later rendering is not tinted.
        GlStateManager.func_179131_c(1, 1, 1, 1);
    }

    /** Hitbox visualizer — toggle {@link #DEBUG}. Desenha as caixas dos bolts, os raios
     *  das magias e as formas registradas por {@link #hitbox} por 40 ticks, em linhas. */
    public static boolean DEBUG;

    /**
     * Writes every debug line into one line batch and issues a single draw at the end. Texture and
     * lighting are switched off while drawing and restored afterwards, in reverse order.
     */
    private void drawHitboxes(Minecraft mc, float pt, double cx, double cy, double cz) {
        GlStateManager.func_179094_E();
        GlStateManager.func_179090_x();  // sem textura: cor pura
        GlStateManager.func_179140_f();
        GlStateManager.func_179147_l();
        GlStateManager.func_187441_d(2f);
        GlStateManager.func_179132_a(false);
        Tessellator t = Tessellator.func_178181_a();
        BufferBuilder b = t.func_178180_c();
        b.func_181668_a(1, DefaultVertexFormats.field_181706_f); // GL_LINES + POSITION_COLOR
        // Walks every loaded entity on each frame; only spell bolts and spell fields draw
        // anything.
        for (Entity en : mc.field_71441_e.field_72996_f) {
            double ex = en.field_70142_S + (en.field_70165_t - en.field_70142_S) * pt - cx;
            double ey = en.field_70137_T + (en.field_70163_u - en.field_70137_T) * pt - cy;
            double ez = en.field_70136_U + (en.field_70161_v - en.field_70136_U) * pt - cz;
            if (en instanceof EntitySpellBolt) {
                EntitySpellBolt bo = (EntitySpellBolt) en;
                // Half-size grows with the spell's size: size 2 gives 0.55 + 0.3 = 0.85, a cube
                // 1.7 blocks wide.
                double h = 0.55 + 0.15 * bo.def().size;
                box(b, ex - h, ey - h, ez - h, ex + h, ey + h, ez + h, 1f, 0.3f, 0.3f);
                if (bo.def().radius > 0)
                    circle(b, ex, ey, ez, bo.def().radius, 1f, 0.6f, 0.2f); // raio AoE
            } else if (en instanceof EntitySpellField) {
                EntitySpellField f = (EntitySpellField) en;
                // Inactive fields draw no outline.
                if (!f.active) continue;
                if (f.def().kind == SpellDef.Kind.WALL) {
                    // muralha: as duas faces longas, embaixo e em cima
                    double yaw = Math.toRadians(f.yaw);
                    // Half-length 2.6 along the yaw direction and half-depth 1.2 across it; at yaw
                    // 0 the long axis is X and the depth is along Z.
                    double sx = Math.cos(yaw) * 2.6, sz = Math.sin(yaw) * 2.6;   // comprimento
                    double nx = -Math.sin(yaw) * 1.2, nz = Math.cos(yaw) * 1.2;  // profundidade
                    // Only the two long edges are drawn, at heights 0.1 and 2.5; the short ends
                    // stay open.
                    for (double hy : new double[]{0.1, 2.5}) {
                        line(b, ex - sx - nx, ey + hy, ez - sz - nz, ex + sx - nx, ey + hy, ez + sz - nz, 1, 0.4f, 0.2f);
                        line(b, ex - sx + nx, ey + hy, ez - sz + nz, ex + sx + nx, ey + hy, ez + sz + nz, 1, 0.4f, 0.2f);
                    }
                } else {
                    circle(b, ex, ey + 0.1, ez, f.radius, 1f, 0.3f, 0.3f);  // raio embaixo
                    circle(b, ex, ey + 2.5, ez, f.radius, 1f, 0.3f, 0.3f);  // e em cima
                }
            }
        }
        for (Shape s : shapes) {
            // a runs from 1 to 0 over 40 ticks and fades the green channel (type 0) or blue
            // channel (type 1); line alpha stays at 0.9.
            float a = 1f - s.age / 40f;
            double x = s.x - cx, y = s.y - cy, z = s.z - cz;
            if (s.type == 0) { // cilindro
                circle(b, x, y + 0.1, z, s.r, 1f, 1f * a, 0.2f);
                circle(b, x, y + 2.2, z, s.r, 1f, 1f * a, 0.2f);
            } else if (s.type == 1) { // arco frontal: borda + os dois raios de borda
                double yaw = Math.toRadians(s.yaw);
                int n = 16;
                double prevX = 0, prevZ = 0;
                for (int i = 0; i <= n; i++) {
                    // Sweeps from yaw + π/2 - ang to yaw + π/2 + ang in 16 steps, so ang is the
                    // half-width in radians; π/4 draws a 90° arc.
                    double ang = yaw + Math.PI / 2 - s.ang + 2 * s.ang * i / n;
                    double px = x + Math.cos(ang) * s.r, pz = z + Math.sin(ang) * s.r;
                    // Spokes from the center are drawn at the first and last samples only; after
                    // that, each sample joins the previous one with a chord.
                    if (i == 0 || i == n) line(b, x, y + 1, z, px, y + 1, pz, 0.3f, 1f, 1f * a);
                    if (i > 0) line(b, prevX, y + 1, prevZ, px, y + 1, pz, 0.3f, 1f, 1f * a);
                    prevX = px;
                    prevZ = pz;
                }
            } else if (s.type == 3) { // coluna: caixa de altura len
                // Upright box from y to y + len, with half-width r on X and Z.
                box(b, x - s.r, y, z - s.r, x + s.r, y + s.len, z + s.r, 0.6f, 0.4f, 1f);
            }
        }
        // A single draw for every line queued above.
        t.func_78381_a();
        GlStateManager.func_179132_a(true);
        GlStateManager.func_179098_w();
        GlStateManager.func_179084_k();
        GlStateManager.func_179145_e();
        GlStateManager.func_179121_F();
    }

    /**
     * Two vertices per line with a fixed alpha of 0.9, matching the position-plus-color format
     * begun in drawHitboxes().
     */
    private static void line(BufferBuilder b, double x0, double y0, double z0, double x1, double y1, double z1,
                             float r, float g, float bl) {
        b.func_181662_b(x0, y0, z0).func_181666_a(r, g, bl, 0.9f).func_181675_d();
        b.func_181662_b(x1, y1, z1).func_181666_a(r, g, bl, 0.9f).func_181675_d();
    }

    /**
     * A 32-segment polygon in the horizontal plane at height y.
     */
    private static void circle(BufferBuilder b, double x, double y, double z, double rad, float r, float g, float bl) {
        int n = 32;
        for (int i = 0; i < n; i++) {
            double a0 = i * Math.PI * 2 / n, a1 = (i + 1) * Math.PI * 2 / n;
            line(b, x + Math.cos(a0) * rad, y, z + Math.sin(a0) * rad,
                    x + Math.cos(a1) * rad, y, z + Math.sin(a1) * rad, r, g, bl);
        }
    }

    private static void box(BufferBuilder b, double x0, double y0, double z0, double x1, double y1, double z1,
                            float r, float g, float bl) {
        // Corners 0 to 3 form the bottom face and 4 to 7 the top; the edge list gives the bottom
        // ring, the top ring and four uprights, 12 lines in all.
        double[][] c = {{x0, y0, z0}, {x1, y0, z0}, {x1, y0, z1}, {x0, y0, z1},
                {x0, y1, z0}, {x1, y1, z0}, {x1, y1, z1}, {x0, y1, z1}};
        int[][] e = {{0, 1}, {1, 2}, {2, 3}, {3, 0}, {4, 5}, {5, 6}, {6, 7}, {7, 4}, {0, 4}, {1, 5}, {2, 6}, {3, 7}};
        for (int[] k : e) line(b, c[k[0]][0], c[k[0]][1], c[k[0]][2], c[k[1]][0], c[k[1]][1], c[k[1]][2], r, g, bl);
    }

    /**
     * Draws all particles and beams in up to eight batches, two blend passes times four textures.
     */
    @SubscribeEvent
    public void render(RenderWorldLastEvent e) {
        // Nada vivo: sai sem mexer em estado de GL.
        if (parts.isEmpty() && beams.isEmpty()) return;
        Minecraft mc = Minecraft.func_71410_x();
        Entity view = mc.func_175606_aa();
        if (view == null) return;
        float pt = e.getPartialTicks();
        double cx = view.field_70142_S + (view.field_70165_t - view.field_70142_S) * pt;
        double cy = view.field_70137_T + (view.field_70163_u - view.field_70137_T) * pt;
        double cz = view.field_70136_U + (view.field_70161_v - view.field_70136_U) * pt;
        // Vetor de visão calculado uma vez por frame; orienta os modos que dependem da câmera.
        Vec3d look = view.func_70676_i(pt);
        // The look vector is negated when mc.field_71474_y.field_74320_O is 2, the same condition
        // that flips pitch in renderExtras().
        if (mc.field_71474_y.field_74320_O == 2) look = look.func_186678_a(-1);

        GlStateManager.func_179094_E();
        GlStateManager.func_179140_f();
        GlStateManager.func_179129_p(); // sem culling: quads visíveis dos dois lados
        GlStateManager.func_179147_l();
        GlStateManager.func_179132_a(false);
        GlStateManager.func_179092_a(516, 0.003f); // alpha test GL_GREATER 0.003
        // Lightmap fixo no brilho máximo: partículas não escurecem com a iluminação.
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240f, 240f);
        GlStateManager.func_179131_c(1, 1, 1, 1);
        Tessellator t = Tessellator.func_178181_a();
        BufferBuilder b = t.func_178180_c();
        // Dois passes: blend normal primeiro, aditivo por cima.
        for (int pass = 0; pass < 2; pass++) {
        boolean additive = pass == 1;
        if (additive)
            GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
        else
            GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        // Every (pass, texture) pair begins and draws a batch even when nothing matches it.
        for (int tex = 0; tex < 4; tex++) { // agrupado por (aditivo, textura)
            mc.func_110434_K().func_110577_a(tex == 0 ? ATLAS
                    : tex == 1 ? CIRCLES : tex == 2 ? ATLAS2 : ATLAS3);
            // quad() and drawBeam() emit four vertices per shape, each with position, UV and
            // color, matching the format begun here.
            b.func_181668_a(7, DefaultVertexFormats.field_181709_i);
            // Particles with delay > 0 exist and may be ticking, but they are not drawn yet.
            for (Vfx v : parts)
                if (v.delay <= 0 && v.add == additive && sheet(v.tile) == tex) draw(b, v, pt, cx, cy, cz, look);
            // Beams usam o atlas principal.
            if (tex == 0)
                for (VfxBeam bm : beams) if (bm.add == additive && bm.pts != null) drawBeam(b, bm, cx, cy, cz, look);
            t.func_78381_a();
        }
        }

        // Restores blend, depth writes, culling, lighting and the default alpha threshold before
        // popping the matrix.
        GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        GlStateManager.func_179132_a(true);
        GlStateManager.func_179084_k();
        GlStateManager.func_179089_o();
        GlStateManager.func_179145_e();
        GlStateManager.func_179092_a(516, 0.1f); // alpha test padrão
        GlStateManager.func_179121_F();
    }

    private void draw(BufferBuilder b, Vfx v, float pt, double cx, double cy, double cz, Vec3d look) {
        // Life progress clamped to 1: age 10, life 20 and pt 0.5 give 0.525. Size and each color
        // channel interpolate from the start value to the end value by this t.
        float t = Math.min(1f, (v.age + pt) / v.life);
        float size = v.s0 + (v.s1 - v.s0) * t;
        float r = lerpC(v.c0, v.c1, t, 16), g = lerpC(v.c0, v.c1, t, 8), bl = lerpC(v.c0, v.c1, t, 0);
        float a = lerpC(v.c0, v.c1, t, 24);
        // fade de entrada: alpha sobe de 0 até o início da vida passar de fadeIn
        if (v.fadeIn > 0 && t < v.fadeIn) a *= t / v.fadeIn;
        if (a <= 0.004f || size <= 0) return;
        // Position interpolated from last tick to this tick, relative to the camera.
        double x = v.px + (v.x - v.px) * pt - cx;
        double y = v.py + (v.y - v.py) * pt - cy;
        double z = v.pz + (v.z - v.pz) * pt - cz;
        float u0, u1, v0, v1;
        // Tile 213 gives i = 13, column 5 and row 1, so u0 = 0.625 and v0 = 0.125; tile 313 uses
        // the same cell on atlas3.
        if (v.tile >= 200) {
            int i = (v.tile - 200) % 100; // atlas2/atlas3: faixas de 100
            u0 = (i % 8) / 8f;
            u1 = u0 + 0.125f;
            v0 = (i / 8 / 8f);
            v1 = v0 + 0.125f;
        } else if (v.tile >= 100) {
            // The ring sheet has two halves: tile 100 maps to u 0 to 0.5 and tile 101 to u 0.5 to
            // 1.
            int i = v.tile - 100;
            u0 = i * 0.5f;
            u1 = u0 + 0.5f;
            v0 = 0;
            v1 = 1;
        } else {
            u0 = (v.tile % 8) / 8f;
            u1 = u0 + 0.125f;
            v0 = (v.tile / 8 / 8f);
            v1 = v0 + 0.125f;
        }
        // The corners sit at ±A ±B, so with orthogonal axes of length h the quad's side is 2h =
        // size.
        double h = size / 2;
        // Rotation is pushed forward within the frame by spin times the partial tick.
        float rot = v.rot + v.spin * pt;
        // Cada modo só calcula os eixos A e B; quad() monta o quadrado.
        switch (v.mode) {
            case 2 -> { // horizontal: dois eixos no chão, a cara só olha o céu
                double c = Math.cos(rot), s = Math.sin(rot);
                double ax = c * h, ay = 0, az = s * h;
                double bx = -s * h, by = 0, bz = c * h;
                quad(b, x, y, z, ax, ay, az, bx, by, bz, u0, u1, v0, v1, r, g, bl, a);
            }
            // The direction is last tick's displacement; a particle that is not moving falls back
            // to straight up.
            case 1 -> { // alongado na direção do movimento, face voltada para a câmera
                double sx = v.x - v.px, sy = v.y - v.py, sz = v.z - v.pz; // deslocamento do último tick
                double len = Math.sqrt(sx * sx + sy * sy + sz * sz);
                if (len < 1e-4) {
                    sx = 0;
                    sy = 1;
                    sz = 0;
                    len = 1;
                }
                sx /= len;
                sy /= len;
                sz /= len;
                // side = dir × look. The 1e-6 keeps the division finite when dir is parallel to
                // look, and the width then collapses toward 0.
                double wx = sy * look.field_72449_c - sz * look.field_72448_b; // side = dir × look
                double wy = sz * look.field_72450_a - sx * look.field_72449_c;
                double wz = sx * look.field_72448_b - sy * look.field_72450_a;
                double wl = Math.sqrt(wx * wx + wy * wy + wz * wz) + 1e-6;
                // Length along the motion lies between h and h * stretch. With h 0.5, stretch 3
                // and a step of 0.1: min(3, 2.2) = 2.2, so L = 1.1.
                double L = h * Math.max(1, Math.min(v.stretch, 1 + len * v.stretch * 4));
                double ax = sx * L, ay = sy * L, az = sz * L;
                double bx = wx / wl * h, by = wy / wl * h, bz = wz / wl * h;
                quad(b, x, y, z, ax, ay, az, bx, by, bz, u0, u1, v0, v1, r, g, bl, a);
            }
            case 3 -> { // orientado: plano perpendicular à normal (nx, ny, nz)
                Vec3d n = new Vec3d(v.nx, v.ny, v.nz).func_72432_b();
                // rr is n × up; when n is vertical the cross product is near zero and the X axis
                // is used instead. uu = rr × n completes the frame in the plane, and rot turns it.
                Vec3d rr = n.func_72431_c(new Vec3d(0, 1, 0));
                rr = rr.func_189985_c() < 1e-6 ? new Vec3d(1, 0, 0) : rr.func_72432_b();
                Vec3d uu = rr.func_72431_c(n).func_72432_b();
                double c = Math.cos(rot), s = Math.sin(rot);
                double ax = (rr.field_72450_a * c + uu.field_72450_a * s) * h;
                double ay = (rr.field_72448_b * c + uu.field_72448_b * s) * h;
                double az = (rr.field_72449_c * c + uu.field_72449_c * s) * h;
                double bx = (-rr.field_72450_a * s + uu.field_72450_a * c) * h;
                double by = (-rr.field_72448_b * s + uu.field_72448_b * c) * h;
                double bz = (-rr.field_72449_c * s + uu.field_72449_c * c) * h;
                quad(b, x, y, z, ax, ay, az, bx, by, bz, u0, u1, v0, v1, r, g, bl, a);
            }
            case 4 -> { // billboard só no eixo Y: gira com o yaw da câmera, fica em pé
                // The horizontal perpendicular of the look vector; B points straight up, so the
                // quad stays upright.
                double fx = -look.field_72449_c, fz = look.field_72450_a; // horizontal da câmera
                double fl = Math.sqrt(fx * fx + fz * fz) + 1e-6;
                double ax = fx / fl * h, ay = 0, az = fz / fl * h;
                double bx = 0, by = h, bz = 0;
                quad(b, x, y, z, ax, ay, az, bx, by, bz, u0, u1, v0, v1, r, g, bl, a);
            }
            // The axes come straight from the particle's qa and qb values; they are not normalized
            // here.
            case 5 -> { // eixos dados pela própria partícula (qa/qb), escalados por meio tamanho
                quad(b, x, y, z, v.qax * h, v.qay * h, v.qaz * h, v.qbx * h, v.qby * h, v.qbz * h, u0, u1, v0, v1, r, g, bl, a);
            }
            default -> { // voltado para a câmera
                float rX = ActiveRenderInfo.func_178808_b();
                float rZ = ActiveRenderInfo.func_178803_d();
                float rYZ = ActiveRenderInfo.func_178805_e();
                float rXY = ActiveRenderInfo.func_178807_f();
                float rXZ = ActiveRenderInfo.func_178809_c();
                double c = Math.cos(rot), s = Math.sin(rot);
                // The right axis is built from rX and rZ, and the up axis from rYZ, rXZ and rXY;
                // both are then turned by rot.
                double Rx = rX, Ry = 0, Rz = rZ, Ux = rYZ, Uy = rXZ, Uz = rXY;
                double ax = (Rx * c + Ux * s) * h, ay = (Ry * c + Uy * s) * h, az = (Rz * c + Uz * s) * h;
                double bx = (-Rx * s + Ux * c) * h, by = (-Ry * s + Uy * c) * h, bz = (-Rz * s + Uz * c) * h;
                quad(b, x, y, z, ax, ay, az, bx, by, bz, u0, u1, v0, v1, r, g, bl, a);
            }
        }
    }

    /** Quad centrado em (x, y, z), cantos em ±A ±B, com o UV do tile. */
    private static void quad(BufferBuilder b, double x, double y, double z,
                             double ax, double ay, double az, double bx, double by, double bz,
                             float u0, float u1, float v0, float v1, float r, float g, float bl, float a) {
        // Corners go -A+B, +A+B, +A-B, -A-B, winding around the quad; the +B edge gets v0 and the
        // -B edge gets v1.
        b.func_181662_b(x - ax + bx, y - ay + by, z - az + bz).func_187315_a(u0, v0).func_181666_a(r, g, bl, a).func_181675_d();
        b.func_181662_b(x + ax + bx, y + ay + by, z + az + bz).func_187315_a(u1, v0).func_181666_a(r, g, bl, a).func_181675_d();
        b.func_181662_b(x + ax - bx, y + ay - by, z + az - bz).func_187315_a(u1, v1).func_181666_a(r, g, bl, a).func_181675_d();
        b.func_181662_b(x - ax - bx, y - ay - by, z - az - bz).func_187315_a(u0, v1).func_181666_a(r, g, bl, a).func_181675_d();
    }

    /**
     * Each segment is its own quad, with no joins between them. Reads pts up to index 3 * segs +
     * 2, so pts must hold at least segs + 1 points.
     */
    private static void drawBeam(BufferBuilder b, VfxBeam bm, double cx, double cy, double cz, Vec3d look) {
        float fade = 1f - bm.age / (float) bm.life;
        float r = ((bm.color >> 16) & 0xff) / 255f, g = ((bm.color >> 8) & 0xff) / 255f, bl = (bm.color & 0xff) / 255f;
        float a = ((bm.color >>> 24) & 0xff) / 255f * fade;
        // u = 0.0625 is the middle of tile 0's column; V spans 0 to 0.125, the full tile height,
        // across the beam's width.
        float uc = (4 / 8f) / 8f; // coluna central do tile 0 do atlas principal
        for (int i = 0; i < bm.segs; i++) {
            double x0 = bm.pts[i * 3] - cx, y0 = bm.pts[i * 3 + 1] - cy, z0 = bm.pts[i * 3 + 2] - cz;
            double x1 = bm.pts[i * 3 + 3] - cx, y1 = bm.pts[i * 3 + 4] - cy, z1 = bm.pts[i * 3 + 5] - cz;
            // largura perpendicular ao trecho e à câmera, face voltada pra câmera
            double dx = x1 - x0, dy = y1 - y0, dz = z1 - z0;
            // Width axis = segment × look, normalized and scaled by width, so the beam is 2 *
            // width across and faces the camera.
            double wx = dy * look.field_72449_c - dz * look.field_72448_b;
            double wy = dz * look.field_72450_a - dx * look.field_72449_c;
            double wz = dx * look.field_72448_b - dy * look.field_72450_a;
            double wl = Math.sqrt(wx * wx + wy * wy + wz * wz) + 1e-6;
            wx = wx / wl * bm.width;
            wy = wy / wl * bm.width;
            wz = wz / wl * bm.width;
            b.func_181662_b(x0 - wx, y0 - wy, z0 - wz).func_187315_a(uc, 0f).func_181666_a(r, g, bl, a).func_181675_d();
            b.func_181662_b(x0 + wx, y0 + wy, z0 + wz).func_187315_a(uc, 0.125f).func_181666_a(r, g, bl, a).func_181675_d();
            b.func_181662_b(x1 + wx, y1 + wy, z1 + wz).func_187315_a(uc, 0.125f).func_181666_a(r, g, bl, a).func_181675_d();
            b.func_181662_b(x1 - wx, y1 - wy, z1 - wz).func_187315_a(uc, 0f).func_181666_a(r, g, bl, a).func_181675_d();
        }
    }

}
