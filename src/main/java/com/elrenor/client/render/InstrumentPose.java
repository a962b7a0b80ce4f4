package com.elrenor.client.render;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelPlayer;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumHandSide;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Poses a player who is playing an instrument.
 * <ol>
 *   <li>Hold-pose arms: the {@link ModelPlayer}'s arm parts are swapped for
 *       {@link Arm} proxies that forward to the original {@link ModelRenderer}
 *       instances and, while an instrument is played, replace the arm angles
 *       with a per-hand pose, synced on every render call.</li>
 *   <li>{@link DrumLayer}: draws the war drum on the front of the chest with a
 *       strap band across the torso, plus the off-hand stick.</li>
 *   <li>Other instruments: vanilla already renders the item in the hand.</li>
 * </ol>
 */
@SideOnly(Side.CLIENT)
public final class InstrumentPose {

    public static final InstrumentPose INSTANCE = new InstrumentPose();

    private InstrumentPose() {
    }

    public static String playing(EntityLivingBase e) {
        if (e == null || !e.func_184587_cr()) return null;
        ItemStack s = e.func_184607_cu();
        if (!InstrumentRender.isInstrument(s)) return null;
        // Drops the first five characters of the registry path so the rest matches the keys of
        // pose(). A path shorter than five characters throws.
        return s.func_77973_b().getRegistryName().func_110623_a().substring(5);
    }

    /**
     * The per-hand hold pose as {@code [hand][xRot, yRot, zRot]} degrees:
     * index 0 = the hand holding the item, 1 = the other hand. Null for
     * unknown instruments.
     */
    public static float[][] pose(String inst, float t) {
        // A switch on a null string throws, so callers must pass a non-null name.
        switch (inst) {
            case "lute": return new float[][]{{-32f + 5f * MathHelper.func_76126_a(t * 1.6f), -38f, 0f}, {-62f + 2f * MathHelper.func_76126_a(t * 0.7f), -18f, 0f}};
            case "harp": return new float[][]{{-40f, -6f, 0f},
                    {-58f + 5f * MathHelper.func_76126_a(t * 1.3f), 22f, 4f * MathHelper.func_76126_a(t * 2.1f)}};
            case "flute": { float s = 1.5f * MathHelper.func_76126_a(t * 0.5f);
                    // Both hands share one offset so they bob together.
                    return new float[][]{{-104f + s, 12f, 0f}, {-108f + s, 52f, 0f}}; }
            case "horn": return new float[][]{{-108f + 1.5f * MathHelper.func_76126_a(t * 0.5f), -42f, 0f}, {-92f, 18f, 0f}};
            case "tambourine": return new float[][]{
                    {-150f + 8f * MathHelper.func_76126_a(t * 2.2f), 8f, 12f * MathHelper.func_76126_a(t * 2.2f)},
                    {-78f + 16f * Math.max(0f, MathHelper.func_76126_a(t * 1.1f)), 36f, 0f}};
            case "war_drum": return new float[][]{
                    {-62f + 20f * Math.max(0f, MathHelper.func_76126_a(t * 0.9f)), -24f, 0f},
                    {-62f + 20f * Math.max(0f, MathHelper.func_76126_a(t * 0.9f + (float) Math.PI)), 24f, 0f}};
            default: return null;
        }
    }

    /**
     * Degrees → the radians ModelRenderer stores. With {@code mirror} the
     * Y/Z components are negated so the pose is mirrored for the other side.
     */
    static float[] rad(float[] d, boolean mirror) {
        // This is π/180, so for example -90° becomes -1.5708 rad.
        final float k = 0.017453292f;
        // X is kept, so the arm pitch is the same on both sides. Only the Y and Z turns flip.
        return mirror ? new float[]{d[0] * k, -d[1] * k, -d[2] * k}
                      : new float[]{d[0] * k, d[1] * k, d[2] * k};
    }

    /** Per-frame rotations (rad) of the right and left arm; null when not playing. */
    static float[] curR, curL;

    // drum placement on the chest: translation x/y/z (model pixels), x-rotation (degrees), scale
    static final float[] DRUM = {0f, 12.6f, -5.4f, 14.0f, 0.62f};

    // ------------------------------------------------------- arm pose proxy

    /** ModelRenderer proxy bound to an arm part; overlays the pose angles when set. */
    static final class Arm extends ModelRenderer {
        final ModelRenderer inner;
        final boolean right;

        Arm(ModelBase m, ModelRenderer inner, boolean right) {
            super(m);
            // Must follow super(m). The inner part keeps its place in the model; the proxy only
            // draws through it.
            m.field_78092_r.remove(this); // not part of the model's own part list
            this.inner = inner;
            this.right = right;
            // The model's arm fields point at this proxy after install, so the model's own
            // animation writes pivot, angles and visibility here. sync() copies them onto the
            // inner part before every draw; the starting values come from the inner part.
            func_78793_a(inner.field_78800_c, inner.field_78797_d, inner.field_78798_e);
            this.field_78806_j = inner.field_78806_j;
        }

        void sync() {
            inner.field_78800_c = field_78800_c;
            inner.field_78797_d = field_78797_d;
            inner.field_78798_e = field_78798_e;
            inner.field_78806_j = field_78806_j;
            inner.field_78807_k = field_78807_k;
            inner.field_82906_o = field_82906_o;
            inner.field_82908_p = field_82908_p;
            inner.field_82907_q = field_82907_q;
            // A non-null pose replaces only the three rotation angles. Pivot, offsets and
            // visibility are always forwarded from the proxy.
            float[] o = right ? curR : curL;
            if (o != null) {
                inner.field_78795_f = o[0];
                inner.field_78796_g = o[1];
                inner.field_78808_h = o[2];
            } else {
                inner.field_78795_f = field_78795_f;
                inner.field_78796_g = field_78796_g;
                inner.field_78808_h = field_78808_h;
            }
        }

        @Override
        public void func_78785_a(float scale) {
            sync();
            inner.func_78785_a(scale);
        }

        @Override
        public void func_78791_b(float scale) {
            sync();
            inner.func_78791_b(scale);
        }

        @Override
        public void func_78794_c(float scale) {
            sync();
            inner.func_78794_c(scale);
        }
    }

    // ------------------------------------------------------------- install

    static boolean wrapped;

    /** Runs once — wraps the arm parts of every player model and adds the drum layer. */
    public static void install() {
        // Only renderers in the skin map at the first call are wrapped and get a drum layer. The
        // flag also keeps the layer from being added twice.
        if (wrapped) return;
        wrapped = true;
        for (RenderPlayer r : Minecraft.func_71410_x().func_175598_ae().getSkinMap().values()) {
            ModelPlayer mp = r.func_177087_b();
            // The instanceof guards keep a proxy from being wrapped in another proxy. Two of the
            // four parts follow curR and two follow curL.
            if (!(mp.field_178723_h instanceof Arm)) mp.field_178723_h = new Arm(mp, mp.field_178723_h, true);
            if (!(mp.field_178724_i instanceof Arm)) mp.field_178724_i = new Arm(mp, mp.field_178724_i, false);
            if (!(mp.field_178732_b instanceof Arm)) mp.field_178732_b = new Arm(mp, mp.field_178732_b, true);
            if (!(mp.field_178734_a instanceof Arm)) mp.field_178734_a = new Arm(mp, mp.field_178734_a, false);
            r.func_177094_a(new DrumLayer(r));
        }
    }

    // ------------------------------------------------------ arm pose swaps

    @SubscribeEvent(priority = EventPriority.LOW)
    public void pre(RenderPlayerEvent.Pre e) {
        EntityPlayer p = e.getEntityPlayer();
        String inst = playing(p);
        if (inst == null) {
            // Cleared here as well as in post() so a pose from an earlier player never carries
            // over to one who is not playing.
            curR = curL = null;
            return;
        }
        float[][] po = pose(inst, p.field_70173_aa + e.getPartialRenderTick());
        boolean holdRight = (p.func_184600_cs() == EnumHand.MAIN_HAND
                ? p.func_184591_cq() : p.func_184591_cq().func_188468_a()) == EnumHandSide.RIGHT;
        if (holdRight) {
            curR = rad(po[0], false);
            curL = rad(po[1], false);
        } else {
            // For the left side the angles are mirrored, so index 0 of the pose still goes to the
            // holding arm.
            curL = rad(po[0], true);
            curR = rad(po[1], true);
        }
    }

    @SubscribeEvent
    public void post(RenderPlayerEvent.Post e) {
        curR = curL = null;
    }

    // ------------------------------------------------------------ drum layer

    static final class DrumLayer implements LayerRenderer<AbstractClientPlayer> {
        private final RenderPlayer render;

        DrumLayer(RenderPlayer render) {
            this.render = render;
        }

        @Override
        public void func_177141_a(AbstractClientPlayer p, float limbSwing, float limbSwingAmount,
                                  float partialTicks, float ageInTicks, float netHeadYaw,
                                  float headPitch, float scale) {
            if (!"war_drum".equals(playing(p)) || InstrumentRender.drumBody == null) return;
            Minecraft mc = Minecraft.func_71410_x();
            ModelPlayer m = render.func_177087_b();
            ItemStack s = p.func_184607_cu();
            boolean holdRight = (p.func_184600_cs() == EnumHand.MAIN_HAND
                    ? p.func_184591_cq() : p.func_184591_cq().func_188468_a()) == EnumHandSide.RIGHT;

            // --- the drum body in front of the chest
            GlStateManager.func_179094_E();
            if (p.func_70093_af()) {
                GlStateManager.func_179109_b(0.0F, 0.2F, 0.0F);
            }
            // follows the torso's movement but not the arms
            m.field_78115_e.func_78794_c(0.0625F);
            // strap band across the torso
            strap(holdRight);
            // Two nested pushes: the inner pop returns to the torso frame and the outer pop to the
            // state on entry. Both pops are needed to keep the matrix stack balanced.
            GlStateManager.func_179094_E();
            // Pixels to block units, for example 12.6 / 16 = 0.7875.
            GlStateManager.func_179109_b(DRUM[0] / 16f, DRUM[1] / 16f, DRUM[2] / 16f);
            GlStateManager.func_179114_b(180.0F, 1.0F, 0.0F, 0.0F); // upside down
            GlStateManager.func_179114_b(DRUM[3], 1.0F, 0.0F, 0.0F);
            GlStateManager.func_179152_a(DRUM[4], DRUM[4], DRUM[4]);
            GlStateManager.func_179091_B();
            mc.func_110434_K().func_110577_a(TextureMap.field_110575_b);
            mc.func_175599_af().func_180454_a(s, InstrumentRender.drumBody);
            GlStateManager.func_179121_F();
            GlStateManager.func_179121_F();

            // --- the stick in the other hand, held in front of the body
            EnumHandSide off = holdRight ? EnumHandSide.LEFT : EnumHandSide.RIGHT;
            boolean left = off == EnumHandSide.LEFT;
            GlStateManager.func_179094_E();
            if (p.func_70093_af()) {
                GlStateManager.func_179109_b(0.0F, 0.2F, 0.0F);
            }
            render.func_177087_b().func_187073_a(0.0625F, off);
            GlStateManager.func_179114_b(-90.0F, 1.0F, 0.0F, 0.0F); // forward and level
            GlStateManager.func_179114_b(180.0F, 0.0F, 1.0F, 0.0F); // turn around
            // One pixel outward on the stick's side.
            GlStateManager.func_179109_b((left ? -1 : 1) / 16f, 0.125F, -0.625F);
            mc.func_175597_ag().func_187462_a(p, s,
                    left ? ItemCameraTransforms.TransformType.THIRD_PERSON_LEFT_HAND
                         : ItemCameraTransforms.TransformType.THIRD_PERSON_RIGHT_HAND, left);
            GlStateManager.func_179121_F();
        }

        /**
         * A strap band from the shoulder down across the chest toward the
         * opposite hip, drawn in the body-part frame (Y-down, model pixels).
         * {@code sx} mirrors it depending on the holding hand.
         */
        static void strap(boolean holdRight) {
            final float sx = holdRight ? 1.0F : -1.0F;
            // Texturing and lighting are off so the flat vertex colour shows. Both are switched
            // back on afterwards regardless of their earlier state.
            GlStateManager.func_179090_x();
            GlStateManager.func_179140_f();
            Tessellator t = Tessellator.func_178181_a();
            BufferBuilder b = t.func_178180_c();
            // Mode 7 is GL_QUADS. The vertices in quad() write position, then colour, then end, so
            // the format has to match that order.
            b.func_181668_a(7, DefaultVertexFormats.field_181706_f);
            // one band on the front and one on the back of the torso (z ±2.15)
            for (float z : new float[]{-2.15F, 2.15F}) {
                float ax = 3.6F * sx, ay = -0.2F;  // shoulder anchor
                float bx = -3.8F * sx, by = 11.5F; // hip, opposite side
                float dx = bx - ax, dy = by - ay;
                // With the fixed anchors dx = -7.4 and dy = 11.7, so l ≈ 13.84. That gives nx ≈
                // -0.76 and ny ≈ -0.48, for a band 1.8 pixels wide.
                float l = (float) Math.sqrt(dx * dx + dy * dy);
                float nx = -dy / l * 0.9F, ny = dx / l * 0.9F; // half-width across the direction
                quad(b, ax - nx, ay - ny, ax + nx, ay + ny, bx + nx, by + ny, bx - nx, by - ny, z);
            }
            t.func_78381_a();
            GlStateManager.func_179145_e();
            GlStateManager.func_179098_w();
        }

        // model-pixel corners of a leather quad emitted in both windings
        static void quad(BufferBuilder b, float x0, float y0, float x1, float y1,
                         float x2, float y2, float x3, float y3, float z) {
            final float k = 1f / 16f;
            final int r = 110, g = 70, bl = 40; // dark leather
            // Eight vertices form two quads with opposite windings over the same four corners.
            b.func_181662_b(x0 * k, y0 * k, z * k).func_181669_b(r, g, bl, 255).func_181675_d();
            b.func_181662_b(x1 * k, y1 * k, z * k).func_181669_b(r, g, bl, 255).func_181675_d();
            b.func_181662_b(x2 * k, y2 * k, z * k).func_181669_b(r, g, bl, 255).func_181675_d();
            b.func_181662_b(x3 * k, y3 * k, z * k).func_181669_b(r, g, bl, 255).func_181675_d();
            // reverse ordering so both faces render with culling
            b.func_181662_b(x3 * k, y3 * k, z * k).func_181669_b(r, g, bl, 255).func_181675_d();
            b.func_181662_b(x2 * k, y2 * k, z * k).func_181669_b(r, g, bl, 255).func_181675_d();
            b.func_181662_b(x1 * k, y1 * k, z * k).func_181669_b(r, g, bl, 255).func_181675_d();
            b.func_181662_b(x0 * k, y0 * k, z * k).func_181669_b(r, g, bl, 255).func_181675_d();
        }

        public boolean func_177142_b() {
            return false;
        }
    }
}
