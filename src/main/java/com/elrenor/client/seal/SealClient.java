/*
 * Client-side wiring for the seal: registers the key and item models, forwards key presses to the
 * server, draws a HUD icon, and adds a render layer to players. Per-player seal state is read from
 * SealClientData by entity id and is cleared on disconnect. init must run once the player
 * renderers exist, because it adds a SealLayer to each of them. The layer redraws the player model
 * with stage textures and, at stage 3, adds ModelSealForms parts for the chosen form; openChoose
 * opens the GuiSealForms picker.
 */
package com.elrenor.client.seal;

import com.elrenor.ElreNor;
import com.elrenor.magic.ItemArcaneUpgrade;
import com.elrenor.seal.MessageSeal;
import com.elrenor.seal.ProfaneSeal;
import com.elrenor.seal.SealClientData;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.model.ModelPlayer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;
import net.minecraftforge.fml.relauncher.Side;

import org.lwjgl.input.Keyboard;

/** 客户端专属：按键、HUD 与玩家印记渲染。 */
@Mod.EventBusSubscriber(value = Side.CLIENT, modid = "elrenor")
public final class SealClient {
    private SealClient() {}

    public static final KeyBinding KEY = new KeyBinding("key.elrenor.seal",
            Keyboard.KEY_B, "key.categories.elrenor");
    /**
     * Indexed by seal stage 0 to 3; the layer clamps the stage before indexing.
     */
    private static final ResourceLocation[] TEX = new ResourceLocation[4], GLOW = new ResourceLocation[4];
    private static final ResourceLocation FORMS =
            new ResourceLocation("elrenor", "textures/entity/profane_forms.png");
    private static final ResourceLocation FORMS_GLOW =
            new ResourceLocation("elrenor", "textures/entity/profane_forms_glow.png");
    /**
     * One model instance serves every player, and flap rewrites its angles before each draw.
     */
    private static final ModelSealForms PARTS = new ModelSealForms();
    static {
        for (int i = 0; i < 4; i++) {
            TEX[i] = new ResourceLocation("elrenor", "textures/entity/profane_seal_" + i + ".png");
            GLOW[i] = new ResourceLocation("elrenor", "textures/entity/profane_seal_glow_" + i + ".png");
        }
    }

    public static void init() {
        ClientRegistry.registerKeyBinding(KEY);
        // The skin map holds one renderer per skin type, so each gets its own layer bound to that
        // renderer.
        for (RenderPlayer r : Minecraft.func_71410_x().func_175598_ae().getSkinMap().values()) {
            r.func_177094_a(new SealLayer(r));
        }
    }

    @SubscribeEvent
    public static void models(ModelRegistryEvent e) {
        ModelLoader.setCustomModelResourceLocation(ProfaneSeal.ALTAR_ITEM, 0,
                new ModelResourceLocation(ProfaneSeal.ALTAR_ITEM.getRegistryName(), "inventory"));
        ModelLoader.setCustomModelResourceLocation(ProfaneSeal.CHALICE, 0,
                new ModelResourceLocation(ProfaneSeal.CHALICE.getRegistryName(), "inventory"));
        // 每个 meta 使用 NAMES[i] 对应的物品模型
        for (int i = 0; i < ItemArcaneUpgrade.NAMES.length; i++) {
            ModelLoader.setCustomModelResourceLocation(ItemArcaneUpgrade.ITEM, i,
                    new ModelResourceLocation("elrenor:" + ItemArcaneUpgrade.NAMES[i], "inventory"));
        }
    }

    @SubscribeEvent
    public static void key(InputEvent.KeyInputEvent e) {
        // Each pressed check consumes one queued press; the null check drops presses while no
        // player exists.
        if (KEY.func_151468_f() && Minecraft.func_71410_x().field_71439_g != null) {
            // The message carries only whether shift is held at the moment of the press.
            ElreNor.NETWORK.sendToServer(new MessageSeal(GuiScreen.func_146272_n()));
        }
    }

    @SubscribeEvent
    public static void logout(FMLNetworkEvent.ClientDisconnectionFromServerEvent e) {
        // Dropping cached seal data on disconnect keeps it from carrying over to the next server.
        SealClientData.clear();
    }

    /** HUD：快捷栏左侧的印记图标。 */
    @SubscribeEvent
    public static void hud(RenderGameOverlayEvent.Post e) {
        // Drawn once per frame right after the hotbar, and only when the local player has seal
        // data.
        if (e.getType() != RenderGameOverlayEvent.ElementType.HOTBAR) return;
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null || !SealClientData.has(mc.field_71439_g.func_145782_y())) return;
        ScaledResolution sr = e.getResolution();
        int st = SealClientData.stage(mc.field_71439_g.func_145782_y());
        // 91 is half the hotbar width, and 22 more puts the 18 px icon just left of it, 20 px
        // above the bottom edge.
        int x = sr.func_78326_a() / 2 - 91 - 22, y = sr.func_78328_b() - 20;
        // A held off-hand item shows a slot in that spot, so the icon moves 29 px further left.
        if (!mc.field_71439_g.func_184592_cb().func_190926_b()) x -= 29;
        // Remaining cooldown in ticks; zero or less means it has ended.
        long cd = SealClientData.cooldownUntil - mc.field_71441_e.func_82737_E();
        // Each stage has its own colour; stage 0 is grey while cooling and dark red when ready.
        int ring = st == 3 ? 0xFFFF3050 : st == 2 ? 0xFFB050FF : st == 1 ? 0xFFE03030 : (cd > 0 ? 0xFF4A4A50 : 0xFF7A2030);
        // Active stages pulse between 0.2 and 1.0; at pulse 0.6 the alpha byte becomes 153.
        float pulse = st > 0 ? 0.6F + 0.4F * (float)Math.sin(mc.field_71441_e.func_82737_E() / 3.0) : 1F;
        Gui.func_73734_a(x, y, x + 18, y + 18, 0xA0101014);
        // The pulse replaces the alpha byte, while stage 0 keeps the opaque ring colour.
        int c = st > 0 ? ((int)(pulse * 255) << 24) | (ring & 0xFFFFFF) : ring;
        // Offsets of nine 2x2 dots that make up the icon inside the 18 px box.
        int[][] px = {{6,4},{10,4},{8,7},{6,10},{10,10},{4,7},{12,7},{8,3},{8,11}};
        for (int[] p : px) Gui.func_73734_a(x + 1 + p[0], y + 1 + p[1], x + 3 + p[0], y + 3 + p[1], c);
        if (cd > 0 && st == 0) {
            // The bar is full at 1200 ticks or more; 600 ticks left gives 8 of 16 px.
            int w = (int)(16f * Math.min(1f, cd / 1200f));
            Gui.func_73734_a(x + 1, y + 16, x + 1 + w, y + 17, 0xFF8A8AA0);
        }
        String rom = st == 3 ? "III" : (st == 2 ? "II" : "I");
        if (st > 0) mc.field_71466_p.func_175063_a(rom, x + 18 - mc.field_71466_p.func_78256_a(rom),
                y - 8, st == 3 ? 0xFFFF5050 : ring);
        // Colour is reset so later overlay drawing isn't tinted.
        GlStateManager.func_179131_c(1F, 1F, 1F, 1F);
    }

    /** 玩家皮肤之上的印记贴图与发光层；隐身时仅第三阶段的形态 3 仍绘制。 */
    static final class SealLayer implements LayerRenderer<AbstractClientPlayer> {
        private final RenderPlayer render;
        SealLayer(RenderPlayer render) { this.render = render; }

        @Override
        public void func_177141_a(AbstractClientPlayer p, float limbSwing, float limbSwingAmount
                , float partialTicks, float age, float yaw, float pitch, float scale) {
            // Skipped without seal data; while invisible, only stage 3 with form 3 goes on, and
            // then only the seal passes draw, since forms returns early for form 3.
            if (!SealClientData.has(p.func_145782_y())
                    || (p.func_82150_aj() && (SealClientData.stage(p.func_145782_y()) != 3
                    || SealClientData.form(p.func_145782_y()) != 3))) return;
            // Clamped so an out-of-range stage still indexes the 4-entry texture arrays.
            int st = Math.max(0, Math.min(3, SealClientData.stage(p.func_145782_y())));
            GlStateManager.func_179094_E();
            GlStateManager.func_179147_l();
            GlStateManager.func_187428_a(GlStateManager.SourceFactor.SRC_ALPHA
                    , GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE
                    , GlStateManager.DestFactor.ZERO);
            GlStateManager.func_179131_c(1F, 1F, 1F, 1F);
            // First pass redraws the whole player model in the same pose, with the stage texture
            // and normal blending.
            render.func_110776_a(TEX[st]);
            render.func_177087_b().func_78088_a(p, limbSwing, limbSwingAmount
                    , age, yaw, pitch, scale);

            render.func_110776_a(GLOW[st]);
            // The glow pass blends additively; while invisible, depth writes are turned off so the
            // glow leaves the depth buffer alone.
            GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA
                    , GlStateManager.DestFactor.ONE);
            GlStateManager.func_179132_a(!p.func_82150_aj());
            // The player's packed light is saved so it can be restored after the glow is drawn at
            // full brightness (240, 240).
            int light = p.func_70070_b();
            OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240F, 240F);
            // Only stage 0 has a fixed alpha; the sine term belongs to the other branch, giving
            // 0.25 to 0.85 at stage 1 and 0.4 to 1.0 at stages 2 and 3, pulsing faster at stage 2.
            float a = st == 0 ? 0.35F : (st == 1 ? 0.55F : 0.7F)
                    + 0.3F * (float)Math.sin(age / (st == 2 ? 3F : 6F));
            GlStateManager.func_179131_c(1F, 1F, 1F, a);
            render.func_177087_b().func_78088_a(p, limbSwing, limbSwingAmount
                    , age, yaw, pitch, scale);
            // The low 16 bits and the quotient by 65536 give back the two lightmap coordinates.
            OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, light % 65536, light / 65536);
            GlStateManager.func_179131_c(1F, 1F, 1F, 1F);
            GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA
                    , GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
            // Normal blending and depth writes are restored before the form parts, so they start
            // from that state.
            GlStateManager.func_179132_a(true);
            if (st == 3) forms(p, SealClientData.form(p.func_145782_y()), age, scale, light);
            // Blending stays on through forms and is only turned off here, after it returns.
            GlStateManager.func_179084_k();
            GlStateManager.func_179121_F();
        }

        private void forms(AbstractClientPlayer p, int form, float age, float scale, int light) {
            // Form 3 and negative values have no parts; other unmatched forms reach the default
            // case and draw nothing.
            if (form < 0 || form == 3) return;
            ModelPlayer m = render.func_177087_b();
            PARTS.flap(age, p.field_71075_bZ.field_75100_b); // 飞行时振翅更快
            // Pass 0 draws the parts with their base texture; pass 1 draws the same geometry again
            // with the glow texture, additively, at full brightness, with alpha pulsing from 0.4
            // to 1.0.
            for (int pass = 0; pass < 2; pass++) {
                render.func_110776_a(pass == 0 ? FORMS : FORMS_GLOW);
                if (pass == 1) {
                    GlStateManager.func_179147_l();
                    GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA
                            , GlStateManager.DestFactor.ONE);
                    OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240F, 240F);
                    GlStateManager.func_179131_c(1F, 1F, 1F
                            , 0.7F + 0.3F * (float)Math.sin(age / 4F));
                }
                GlStateManager.func_179094_E();
                // While sneaking, the parts move down 0.2 to follow the lowered model.
                if (p.func_70093_af()) GlStateManager.func_179109_b(0, 0.2F, 0);
                switch (form) {
                    case 0:
                        GlStateManager.func_179094_E();
                        // Applying this player-model part's transform makes the parts follow its
                        // position and rotation.
                        m.field_78115_e.func_78794_c(scale);
                        GlStateManager.func_179129_p(); // 翅膀是零厚度平面，关闭背面剔除
                        PARTS.wingR.func_78785_a(scale); PARTS.wingL.func_78785_a(scale);
                        PARTS.boneR.func_78785_a(scale); PARTS.boneL.func_78785_a(scale);
                        GlStateManager.func_179089_o();
                        GlStateManager.func_179121_F();
                        break;
                    case 1:
                        GlStateManager.func_179094_E();
                        m.field_78115_e.func_78794_c(scale);
                        PARTS.ventR.func_78785_a(scale); PARTS.ventL.func_78785_a(scale);
                        PARTS.nozzleR.func_78785_a(scale); PARTS.nozzleL.func_78785_a(scale);
                        GlStateManager.func_179121_F();
                        break;
                    case 2:
                        GlStateManager.func_179094_E();
                        m.field_78115_e.func_78794_c(scale);
                        PARTS.backPlate.func_78785_a(scale); PARTS.spike1.func_78785_a(scale);
                        PARTS.spike2.func_78785_a(scale); PARTS.spike3.func_78785_a(scale);
                        GlStateManager.func_179121_F();
                        GlStateManager.func_179094_E();
                        // Each pad is drawn after a separate player-model part's transform, so it
                        // moves with that part.
                        m.field_178723_h.func_78794_c(scale); PARTS.padR.func_78785_a(scale);
                        GlStateManager.func_179121_F();
                        GlStateManager.func_179094_E();
                        m.field_178724_i.func_78794_c(scale); PARTS.padL.func_78785_a(scale);
                        GlStateManager.func_179121_F();
                        break;
                    case 4:
                        GlStateManager.func_179094_E();
                        m.field_78116_c.func_78794_c(scale);
                        // The tips draw as children of the horns.
                        PARTS.hornR.func_78785_a(scale); PARTS.hornL.func_78785_a(scale);
                        GlStateManager.func_179121_F();
                        break;
                    default: break;
                }
                // Pops the per-pass matrix pushed before the sneak offset.
                GlStateManager.func_179121_F();
            }
            // Restores the light, colour and blend function that the glow pass changed.
            OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, light % 65536, light / 65536);
            GlStateManager.func_179131_c(1F, 1F, 1F, 1F);
            GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA
                    , GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        }

        @Override public boolean func_177142_b() { return false; }
    }

    public static void openChoose() {
        // Only opens the picker; the choice itself is sent from that screen.
        Minecraft.func_71410_x().func_147108_a(new GuiSealForms());
    }
}
