/*
 * Client-side rendering for player transformation forms, plus block and item model registration.
 * FormClientData, keyed by entity id, supplies each player's form, state, stamina, beast kind and
 * mastery. hud draws an 18-pixel status icon beside the hotbar. wolfRender replaces the whole
 * player render for a werewolf in state 1. FormLayer, attached to every player renderer by init,
 * draws the vampire, creature and beast overlays on top of the normal model. The glow passes
 * switch to additive blending and a 240,240 lightmap, then restore the player's own lightmap and
 * normal blending before returning.
 */
package com.elrenor.client.forms;

import com.elrenor.client.mob.MobAnims6;
import com.elrenor.client.model.MTModel;
import com.elrenor.dungeon.DungeonReg;
import com.elrenor.forms.BeastKind;
import com.elrenor.forms.Form;
import com.elrenor.forms.FormClientData;
import com.elrenor.lair.LairReg;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.model.ModelPlayer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;
import net.minecraftforge.fml.relauncher.Side;

@Mod.EventBusSubscriber(modid = "elrenor", value = Side.CLIENT)
public final class FormsClient {

    private FormsClient() {
    }
    /**
     * Each texture resolves through tex, so "form_vampire" becomes
     * elrenor:textures/entity/form_vampire.png.
     */
    static final ResourceLocation VAMP = tex("form_vampire");

    static final ResourceLocation VAMP_GLOW = tex("form_vampire_glow");

    static final ResourceLocation PARTS = tex("form_parts");

    static final ResourceLocation PARTS_GLOW = tex("form_parts_glow");

    static final ResourceLocation AURA = tex("form_aura");

    static final ResourceLocation CREATURE = tex("form_creature");

    static final ResourceLocation CREATURE_GLOW = tex("form_creature_glow");

    static final ResourceLocation WOLF = tex("werewolf_form");

    static final ResourceLocation WOLF_GLOW = tex("werewolf_form_glow");

    /**
     * WOLF_MODEL is one shared instance, so wolfRender sets its partialTicks field before every
     * draw.
     */
    static final MTModel WOLF_MODEL = new MTModel(
            new ResourceLocation("elrenor", "models/entity/werewolf_form.json"),
            MobAnims6.WOLF_PLAYER);

    /**
     * MODEL is shared by all FormLayer instances; vampire rewrites its cape and collar angles on
     * each render before drawing them.
     */
    static final ModelForms MODEL = new ModelForms();

    static ResourceLocation tex(String name) {
        return new ResourceLocation("elrenor", "textures/entity/" + name + ".png");
    }

    /**
     * Each renderer in the skin map gets its own FormLayer bound to it, so overlays use that
     * renderer's player model; each call adds another layer per renderer.
     */
    public static void init() {
        for (RenderPlayer r : Minecraft.func_71410_x().func_175598_ae().getSkinMap()
                .values()) {
            r.func_177094_a(new FormLayer(r));
        }
    }

    /**
     * Registers an inventory model at metadata 0 for the lair items, the item form of each lair
     * and dungeon block, and the dungeon key.
     */
    @SubscribeEvent
    public static void models(ModelRegistryEvent e) {
        for (Item i : LairReg.ITEMS) {
            reg(i);
        }
        for (Block b : LairReg.BLOCKS) {
            reg(Item.func_150898_a(b));
        }
        for (Block b : DungeonReg.BLOCKS) {
            reg(Item.func_150898_a(b));
        }
        reg(DungeonReg.KEY);
    }

    /**
     * The model location reuses the item's registry name with the "inventory" variant, so each
     * item needs a matching item model under that name.
     */
    private static void reg(Item i) {
        ModelLoader.setCustomModelResourceLocation(i, 0,
                new ModelResourceLocation(i.getRegistryName(), "inventory"));
    }

    /**
     * The cached form data is keyed by entity id, so it is cleared on disconnect to keep entries
     * from one session from being read under another session's ids.
     */
    @SubscribeEvent
    public static void logout(FMLNetworkEvent.ClientDisconnectionFromServerEvent e) {
        FormClientData.clear();
    }

    /**
     * Runs after the hotbar is drawn, so the icon sits on top of it; players with no form or the
     * SEAL form get no icon.
     */
    @SubscribeEvent
    public static void hud(RenderGameOverlayEvent.Post e) {
        if (e.getType() != RenderGameOverlayEvent.ElementType.HOTBAR) {
            return;
        }

        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null) {
            return;
        }

        // Every FormClientData lookup below uses this id.
        int id = mc.field_71439_g.func_145782_y();
        Form f = FormClientData.form(id);
        if (f == Form.NONE || f == Form.SEAL) {
            return;
        }

        ScaledResolution res = e.getResolution();
        // With a scaled width of 427 the icon starts at 213 - 91 - 22 = 100, leaving room for the
        // 18-pixel box left of the hotbar, and sits 20 pixels above the bottom edge.
        int x = res.func_78326_a() / 2 - 91 - 22;
        int y = res.func_78328_b() - 20;
        // shift left to make room for the offhand slot
        if (!mc.field_71439_g.func_184592_cb().func_190926_b()) {
            x -= 29;
        }
        // st selects bright or dim colors, and stam is read as a 0 to 100 value that sets how full
        // each gauge is.
        int st = FormClientData.state(id);
        int stam = FormClientData.extra(id);
        // A positive cd means the cooldown is still running and drives the thin bar at the bottom
        // of the box.
        long cd = FormClientData.cooldownUntil - mc.field_71441_e.func_82737_E();

        Gui.func_73734_a(x, y, x + 18, y + 18, 0xA0101014);

        if (f == Form.VAMPIRE) {
            // blood drop outline: {x offset, y offset, width}, two pixel rows each
            int[][] drop = { { 7, 2, 2 }, { 6, 4, 4 }, { 5, 6, 6 }, { 4, 8, 8 }, { 4, 10, 8 },
                    { 4, 12, 8 }, { 5, 14, 6 } };
            // Rows at or below fill are lit, so the drop fills from the bottom. For example, stam
            // 50 gives fill = 16 - 7 = 9, lighting rows 9 to 15; stam 100 gives 2, lighting every
            // row; stam 0 gives 16, lighting none.
            int fill = 16 - Math.round(stam / 100f * 14f);
            for (int[] d : drop) {
                for (int r = 0; r < 2; r++) {
                    int rr = d[1] + r;
                    // Lit rows use the bright red when the state is non-zero and the darker red
                    // otherwise; unlit rows stay a dark outline tone.
                    int c = rr >= fill ? (st != 0 ? 0xFFFF3040 : 0xFFB01020) : 0xFF3A2026;
                    Gui.func_73734_a(x + 1 + d[0], y + rr, x + 1 + d[0] + d[2], y + rr + 1, c);
                }
            }
            // The number is right-aligned to the box's right edge by subtracting its text width,
            // and drawn 8 pixels above the box.
            String s = String.valueOf(stam);
            mc.field_71466_p.func_175063_a(s, x + 18 - mc.field_71466_p.func_78256_a(s),
                    y - 8, 0xFFE04050);
        }

        if (f == Form.CREATURE || f == Form.WEREWOLF) {
            // Stamina 0 to 100 maps to 0 to 14 rows of the 6-pixel-wide bar, growing up from y+16;
            // stamina 50 fills 7 rows, y+9 to y+16.
            int fill = Math.round(stam / 100f * 14f);
            int c = f == Form.CREATURE ? (st != 0 ? 0xFFB8F4FF : 0xFF4AB0E0)
                    : (st != 0 ? 0xFFFFC040 : 0xFFB07020);
            Gui.func_73734_a(x + 6, y + 2, x + 12, y + 16, 0xFF202028);
            Gui.func_73734_a(x + 6, y + 16 - fill, x + 12, y + 16, c);
            if (f == Form.CREATURE) {
                // Each pair is an x and y offset of a 2x2 white dot, drawn over the creature's
                // bar.
                int[][] dots = { { 9, 3 }, { 8, 5 }, { 7, 7 }, { 9, 8 }, { 8, 10 }, { 7, 12 } };
                for (int[] d : dots) {
                    Gui.func_73734_a(x + d[0], y + d[1], x + d[0] + 2, y + d[1] + 2, 0xC0FFFFFF);
                }
            } else {
                // The werewolf gets three 1-pixel strokes at x+7, x+9 and x+11, each six rows
                // tall.
                for (int i = 0; i < 3; i++) {
                    Gui.func_73734_a(x + 7 + i * 2, y + 4, x + 8 + i * 2, y + 10, 0xC0FFFFFF);
                }
            }
            String s = String.valueOf(stam);
            mc.field_71466_p.func_175063_a(s, x + 18 - mc.field_71466_p.func_78256_a(s),
                    y - 8, f == Form.CREATURE ? 0xFF8AE0FF : 0xFFFFC040);
        }

        if (f == Form.BEAST) {
            BeastKind kd = BeastKind.byIndex(FormClientData.beast(id));
            // States 3 and 2 override the kind's color with fixed colors; otherwise the kind's
            // color is ORed with 0xFF000000 to make it opaque.
            int accent = st == 3 ? 0xFFFF5030 : st == 2 ? 0xFFFFD040 : 0xFF000000 | kd.color;

            int fill = Math.round(stam / 100f * 14f);
            Gui.func_73734_a(x + 2, y + 2, x + 5, y + 16, 0xFF202028);
            Gui.func_73734_a(x + 2, y + 16 - fill, x + 5, y + 16, accent);

            for (int i = 0; i < kd.tails; i++) {
                // The integer division spreads the tails over 9 pixels. Three tails land at
                // offsets 7, 11 and 16, and a single tail uses max(1, 0) = 1 to avoid dividing by
                // zero.
                int tx = x + 7 + i * 9 / Math.max(1, kd.tails - 1);
                // The height works out to 9 minus the distance from the middle index, so three
                // tails are 8, 9 and 8 pixels tall and the center one is tallest.
                int h = 4 + Math.abs(i - kd.tails / 2) * -1 + 5;
                Gui.func_73734_a(tx, y + 15 - h, tx + 1, y + 15,
                        st > 0 ? accent : 0xFF5A5A64);
            }
            int mastery = FormClientData.mastery(id);
            // Below 1000 the mastery shows as a gray percentage (456 shows "45%"); at 1000 or more
            // it shows a gold star. The § codes are Minecraft text formatting codes.
            String s = stam + (mastery < 1000 ? " §7" + (mastery / 10) + "%" : " §6★");
            mc.field_71466_p.func_175063_a(s, x + 18 - mc.field_71466_p.func_78256_a(s),
                    y - 8, 0xFF000000 | kd.light);
        }

        if (cd > 0) {
            // The cooldown bar narrows as time runs out: 16 pixels at 800 or more left, 8 pixels
            // at 400, and so on down to zero.
            Gui.func_73734_a(x + 1, y + 16, x + 1 + (int) Math.min(16, cd * 16 / 800), y + 17,
                    0xFF8A8AA0);
        }
        // All four color components are reset to 1 so later overlay drawing isn't tinted.
        GlStateManager.func_179131_c(1, 1, 1, 1);
    }

    /**
     * Applies only to a werewolf in state 1 while p.func_82150_aj() is false. Cancelling the event
     * replaces the normal player model with WOLF_MODEL, which is drawn twice: once with the base
     * texture and once with the glow texture.
     */
    @SubscribeEvent
    public static void wolfRender(RenderPlayerEvent.Pre e) {
        EntityPlayer p = e.getEntityPlayer();
        if (FormClientData.form(p.func_145782_y()) != Form.WEREWOLF
                || FormClientData.state(p.func_145782_y()) != 1 || p.func_82150_aj()) {
            return;
        }
        e.setCanceled(true);
        float pt = e.getPartialRenderTick();
        Minecraft mc = Minecraft.func_71410_x();
        GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(e.getX(), e.getY(), e.getZ());
        // Each angle is interpolated between its previous and current tick values; prev 10, cur 20
        // and pt 0.25 give 12.5.
        float yaw = p.field_70760_ar + (p.field_70761_aq - p.field_70760_ar) * pt;
        float head = p.field_70758_at + (p.field_70759_as - p.field_70758_at) * pt;
        float pit = p.field_70127_C + (p.field_70125_A - p.field_70127_C) * pt;
        GlStateManager.func_179114_b(180f - yaw, 0, 1, 0);
        GlStateManager.func_179091_B();
        // The negative x and y factors mirror the model on those axes and shrink it to 0.8 of its
        // size.
        GlStateManager.func_179152_a(-0.8f, -0.8f, 0.8f);
        GlStateManager.func_179109_b(0f, -1.501f, 0f);
        float ls = p.field_184618_aE + (p.field_70721_aZ - p.field_184618_aE) * pt;
        float lp = p.field_184619_aG - p.field_70721_aZ * (1f - pt);
        float age = p.field_70173_aa + pt;
        // This must be set before either draw call, because the model instance is shared.
        WOLF_MODEL.partialTicks = pt;
        RenderHelper.func_74519_b();
        mc.func_110434_K().func_110577_a(WOLF);
        GlStateManager.func_179141_d();
        // Head yaw is passed relative to body yaw, and the limb swing amount is capped at 1.
        WOLF_MODEL.func_78088_a(p, lp, Math.min(1f, ls), age, head - yaw, pit, 0.0625f);
        mc.func_110434_K().func_110577_a(WOLF_GLOW);
        GlStateManager.func_179147_l();
        GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA,
                GlStateManager.DestFactor.ONE);
        // The packed brightness is saved so it can be restored after the full-bright glow pass.
        int br = p.func_70070_b();
        // full-bright lightmap for the glow pass
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240f, 240f);
        WOLF_MODEL.func_78088_a(p, lp, Math.min(1f, ls), age, head - yaw, pit, 0.0625f);
        // The packed value splits into two lightmap coordinates: 15728880 gives 15728880 % 65536 =
        // 240 and 15728880 / 65536 = 240.
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, br % 65536, br / 65536);
        GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA,
                GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        GlStateManager.func_179084_k();
        GlStateManager.func_179101_C();
        GlStateManager.func_179121_F();
    }

    /**
     * A render layer that adds form overlays on top of the normal player model, which its renderer
     * has already drawn.
     */
    static final class FormLayer implements LayerRenderer<AbstractClientPlayer> {

        private final RenderPlayer render;

        FormLayer(RenderPlayer r) {
            this.render = r;
        }

        @Override
        public boolean func_177142_b() {
            return false;
        }

        @Override
        public void func_177141_a(AbstractClientPlayer p, float ls, float lsa, float pt, float age,
                float head, float pit, float scale) {
            Form f = FormClientData.form(p.func_145782_y());
            // Only the vampire, creature and beast forms draw here; the werewolf is handled by
            // wolfRender, and nothing is drawn while p.func_82150_aj() is true.
            if (f == Form.NONE || f == Form.SEAL || p.func_82150_aj()) {
                return;
            }
            if (f == Form.VAMPIRE) {
                vampire(p, ls, lsa, pt, age, head, pit, scale);
            }
            if (f == Form.CREATURE) {
                creature(p, ls, lsa, pt, age, head, pit, scale);
            }
            if (f == Form.BEAST) {
                beast(p, ls, lsa, pt, age, head, pit, scale);
            }
        }

        /**
         * Draws nothing in state 0 or below. Otherwise it draws one or two scaled, additive aura
         * copies of the player model, then a fan of glowing tail segments, and restores the depth,
         * lighting, lightmap, color and blend settings it changed.
         */
        private void beast(AbstractClientPlayer p, float ls, float lsa, float pt, float age,
                float head, float pit, float scale) {
            int st = FormClientData.state(p.func_145782_y());
            if (st <= 0) {
                return;
            }
            BeastKind kd = BeastKind.byIndex(FormClientData.beast(p.func_145782_y()));
            // col tints the inner aura and the first two tail segments, and glow tints the outer
            // aura and the last two; states 3 and 2 override the kind's own colors.
            int col = st == 3 ? 0xFF5030 : st == 2 ? 0xFFD040 : kd.color;
            int glow = st == 3 ? 0xFFF4E8 : st == 2 ? 0xFFF6C0 : kd.light;
            ModelPlayer mp = render.func_177087_b();

            GlStateManager.func_179094_E();
            GlStateManager.func_179147_l();
            GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA,
                    GlStateManager.DestFactor.ONE);
            GlStateManager.func_179132_a(false);
            GlStateManager.func_179140_f();
            int b = p.func_70070_b();
            OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240f, 240f);
            render.func_110776_a(AURA);
            // pulse swings between 0.5 and 1.0, and state 3 pulses more than twice as fast as the
            // other states.
            float pulse = 0.75f + 0.25f * MathHelper.func_76126_a(age * (st == 3 ? 0.9f : 0.35f));
            // State 1 gets one aura shell; states 2 and up add a second, larger one at scale 1.12
            // in the glow color.
            int layers = st >= 2 ? 2 : 1;
            for (int i = 0; i < layers; i++) {
                float gs = 1.06f + i * 0.06f;
                GlStateManager.func_179094_E();
                GlStateManager.func_179109_b(0f, -0.06f * i - 0.04f, 0f);
                GlStateManager.func_179152_a(gs, gs, gs);
                int c = i == 0 ? col : glow;
                // The packed RGB is split into components, so 0xFF5030 gives 1.0, 0.314 and 0.188.
                // The inner shell's alpha is 0.45 times pulse and the outer shell's is 0.25 times
                // pulse.
                GlStateManager.func_179131_c(((c >> 16) & 0xFF) / 255f, ((c >> 8) & 0xFF) / 255f,
                        (c & 0xFF) / 255f, (i == 0 ? 0.45f : 0.25f) * pulse);
                mp.func_78088_a(p, ls, lsa, age, head, pit, scale);
                GlStateManager.func_179121_F();
            }

            GlStateManager.func_179094_E();
            if (p.func_70093_af()) {
                GlStateManager.func_179109_b(0f, 0.2f, 0f);
            }
            mp.field_78115_e.func_78794_c(scale);
            // The tail root is placed 10 model units along y and 2 along z from the body part's
            // position.
            GlStateManager.func_179109_b(0f, 10f * scale, 2f * scale);
            int tails = kd.tails;
            for (int t = 0; t < tails; t++) {
                // tails fan out evenly across 120 degrees
                float fan = tails > 1 ? (t - (tails - 1) / 2f) * (120f / (tails - 1)) : 0f;
                GlStateManager.func_179094_E();
                // Each tail sways about its fan angle by up to 8 degrees, with the phase offset by
                // the tail index so the tails don't move together.
                GlStateManager.func_179114_b(fan + MathHelper.func_76126_a(age * 0.15f + t * 1.3f) * 8f, 0, 1, 0);
                // Tails tilt back 35 degrees, 20 more per unit of lsa, with a 6-degree wobble.
                GlStateManager.func_179114_b(-35f - lsa * 20f + MathHelper.func_76134_b(age * 0.12f + t) * 6f, 1, 0,
                        0);

                // Each tail has four chained segments. rel runs 0, 1/3, 2/3 and 1, so alpha fades
                // from 0.75 to 0.55 times pulse toward the tip.
                for (int s = 0; s < 4; s++) {
                    float rel = s / 3f;
                    int c = s < 2 ? col : glow;
                    GlStateManager.func_179131_c(((c >> 16) & 0xFF) / 255f, ((c >> 8) & 0xFF) / 255f,
                            (c & 0xFF) / 255f, (0.75f - rel * 0.2f) * pulse);
                    // Later segments widen up to 1.35 on the first two axes, while the third axis
                    // stays at 1 so the segment length is unchanged.
                    float gs = 1f + rel * 0.35f;
                    GlStateManager.func_179094_E();
                    GlStateManager.func_179152_a(gs, gs, 1f);
                    FormsClient.MODEL.tail.func_78785_a(scale);
                    GlStateManager.func_179121_F();
                    // Moving 5.5 units along z and bending about x by -10 degrees plus or minus 6
                    // puts the next segment at the end of this one, so the transforms build up
                    // along the tail.
                    GlStateManager.func_179109_b(0f, 0f, 5.5f * scale);
                    GlStateManager.func_179114_b(-10f + MathHelper.func_76126_a(age * 0.2f + t + s) * 6f, 1, 0, 0);
                }
                GlStateManager.func_179121_F();
            }
            GlStateManager.func_179121_F();

            // This restores the lightmap saved in b, undoing the 240,240 full-bright setting.
            OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, b % 65536, b / 65536);
            GlStateManager.func_179145_e();
            GlStateManager.func_179132_a(true);
            GlStateManager.func_179131_c(1, 1, 1, 1);
            GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA,
                    GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
            GlStateManager.func_179084_k();
            GlStateManager.func_179121_F();
        }

        /**
         * Draws the creature skin over the player model and attaches the coil parts. It then adds
         * an additive, full-bright glow pass of the skin and the coil tips.
         */
        private void creature(AbstractClientPlayer p, float ls, float lsa, float pt, float age,
                float head, float pit, float scale) {
            ModelPlayer mp = render.func_177087_b();
            // In state 1 the glow alpha pulses between 0.4 and 1.0; in any other state it stays at
            // 0.75.
            boolean over = FormClientData.state(p.func_145782_y()) == 1;

            GlStateManager.func_179094_E();
            GlStateManager.func_179147_l();
            // Color uses normal alpha blending, while the separate alpha factors ONE and ZERO
            // write the source alpha straight through.
            GlStateManager.func_187428_a(GlStateManager.SourceFactor.SRC_ALPHA,
                    GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE,
                    GlStateManager.DestFactor.ZERO);
            render.func_110776_a(CREATURE);
            mp.func_78088_a(p, ls, lsa, age, head, pit, scale);
            render.func_110776_a(PARTS);

            GlStateManager.func_179094_E();
            // When p.func_70093_af() is true, the attached parts are offset by 0.2 on y, as they
            // are in the beast and vampire paths.
            if (p.func_70093_af()) {
                GlStateManager.func_179109_b(0f, 0.2f, 0f);
            }
            mp.field_78115_e.func_78794_c(scale);
            FormsClient.MODEL.coilR.func_78785_a(scale);
            FormsClient.MODEL.coilL.func_78785_a(scale);
            GlStateManager.func_179121_F();

            GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA,
                    GlStateManager.DestFactor.ONE);
            int b = p.func_70070_b();
            OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240f, 240f);
            GlStateManager.func_179131_c(1, 1, 1, over ? 0.7f + 0.3f * MathHelper.func_76126_a(age * 1.3f) : 0.75f);
            render.func_110776_a(CREATURE_GLOW);
            mp.func_78088_a(p, ls, lsa, age, head, pit, scale);

            render.func_110776_a(PARTS_GLOW);
            GlStateManager.func_179094_E();
            if (p.func_70093_af()) {
                GlStateManager.func_179109_b(0f, 0.2f, 0f);
            }
            mp.field_78115_e.func_78794_c(scale);
            FormsClient.MODEL.tipR.func_78785_a(scale);
            FormsClient.MODEL.tipL.func_78785_a(scale);
            GlStateManager.func_179121_F();
            OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, b % 65536, b / 65536);
            GlStateManager.func_179131_c(1, 1, 1, 1);
            GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA,
                    GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
            GlStateManager.func_179084_k();
            GlStateManager.func_179121_F();
        }

        /**
         * Draws the vampire skin, a cape whose swing follows the player's movement, and a
         * fixed-angle collar. It then adds a pulsing, additive, full-bright glow pass on
         * mp.field_78116_c alone.
         */
        private void vampire(AbstractClientPlayer p, float ls, float lsa, float pt, float age,
                float head, float pit, float scale) {
            ModelPlayer mp = render.func_177087_b();

            GlStateManager.func_179094_E();
            GlStateManager.func_179147_l();
            GlStateManager.func_187428_a(GlStateManager.SourceFactor.SRC_ALPHA,
                    GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE,
                    GlStateManager.DestFactor.ZERO);
            render.func_110776_a(VAMP);
            mp.func_78088_a(p, ls, lsa, age, head, pit, scale);

            render.func_110776_a(PARTS);
            GlStateManager.func_179094_E();
            if (p.func_70093_af()) {
                GlStateManager.func_179109_b(0f, 0.2f, 0f);
            }
            mp.field_78115_e.func_78794_c(scale);

            // cape swing from the lag between the chasing (cloak) position and the player
            double dx = p.field_71091_bM + (p.field_71094_bP - p.field_71091_bM) * pt
                    - (p.field_70169_q + (p.field_70165_t - p.field_70169_q) * pt);
            double dz = p.field_71097_bO + (p.field_71085_bR - p.field_71097_bO) * pt
                    - (p.field_70166_s + (p.field_70161_v - p.field_70166_s) * pt);
            float yaw = p.field_70760_ar + (p.field_70761_aq - p.field_70760_ar) * pt;
            // fx and fz form a unit vector from the body yaw; 0.017453292 is pi/180, which
            // converts degrees to radians.
            double fx = MathHelper.func_76126_a(yaw * 0.017453292f);
            double fz = -MathHelper.func_76134_b(yaw * 0.017453292f);
            // The lag is projected onto that vector and scaled by 100, then clamped so the cape
            // never swings forward and never goes past 110.
            float back = (float) (dx * fx + dz * fz) * 100f;
            back = MathHelper.func_76131_a(back, 0f, 110f);
            // A back value of 40 gives 6 + 20 = 26 degrees, about 0.454 radians. The angle peaks
            // at 6 + 55 + 25 = 86 degrees when p.func_70093_af() is true.
            FormsClient.MODEL.cape.field_78795_f = (6f + back / 2f + (p.func_70093_af() ? 25f : 0f))
                    * 0.017453292f;
            FormsClient.MODEL.cape.func_78785_a(scale);

            // The collar angles are written on every render because MODEL is shared and other code
            // may change its parts.
            FormsClient.MODEL.collar.field_78795_f = -0.25f;
            FormsClient.MODEL.collar.func_78785_a(scale);
            FormsClient.MODEL.collarR.field_78796_g = 0.35f;
            FormsClient.MODEL.collarL.field_78796_g = -0.35f;
            FormsClient.MODEL.collarR.func_78785_a(scale);
            FormsClient.MODEL.collarL.func_78785_a(scale);
            GlStateManager.func_179121_F();

            render.func_110776_a(VAMP_GLOW);
            GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA,
                    GlStateManager.DestFactor.ONE);
            int b = p.func_70070_b();
            OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240f, 240f);
            // The glow alpha slowly pulses between 0.6 and 1.0 as age advances.
            GlStateManager.func_179131_c(1, 1, 1, 0.8f + 0.2f * MathHelper.func_76126_a(age / 8f));
            mp.field_78116_c.func_78785_a(scale);
            OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, b % 65536, b / 65536);
            GlStateManager.func_179131_c(1, 1, 1, 1);
            GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA,
                    GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
            GlStateManager.func_179084_k();
            GlStateManager.func_179121_F();
        }
    }
}
