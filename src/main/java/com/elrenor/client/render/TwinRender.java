/*
 * Renders the twin sun/moon legendary: one item model that shows the sun normally and a moon model
 * for a tagged stack, plus a moon drawn in an empty off hand. bake installs a Wrap whose overrides
 * choose between two CestusRender.Split models by the MTMoon tag, which moon() writes onto its
 * shared stack. The first-person hand handler and the third-person MoonLayer, installed by
 * addLayers, both check paired and then render that moon stack. The off hand thus shows a moon
 * while it actually holds nothing.
 */
package com.elrenor.client.render;

import com.elrenor.legend.Legendary;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;
import javax.vecmath.Matrix4f;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.block.model.ItemOverrideList;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumHandSide;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.client.event.ModelBakeEvent;
import net.minecraftforge.client.event.RenderSpecificHandEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.apache.commons.lang3.tuple.Pair;

/*
 * Twin sun/moon: the sun is drawn in the main hand, and while the off hand is empty
 * a moon copy of the same item is drawn there.
 */
@SideOnly(Side.CLIENT)
public final class TwinRender {

    public static final TwinRender INSTANCE = new TwinRender();

    private TwinRender() {}

    static Item item() { return Legendary.ITEMS.get(Legendary.Kind.TWIN_SUNMOON); }

    /**
     * True when the twin is held in the main hand and the off hand is empty.
     */
    public static boolean paired(EntityLivingBase p) {
        // Only this exact item in the main hand counts. The twin held in the off hand, or any
        // non-empty off-hand stack, makes this false.
        return p.func_184614_ca().func_77973_b() == item() && p.func_184592_cb().func_190926_b();
    }

    /**
     * One lazily built stack is shared by every render call and never replaced after creation.
     */
    private static ItemStack moon;

    static ItemStack moon() {
        if (moon == null) {
            moon = new ItemStack(item());
            // A fresh tag is set before the write, so MTMoon is its only entry and Wrap's override
            // resolves this stack to the moon split.
            moon.func_77982_d(new NBTTagCompound());
            moon.func_77978_p().func_74757_a("MTMoon", true);
        }
        return moon;
    }

    public static void registerVariants() {
        Item i = item();
        ModelLoader.registerItemVariants(i,
                i.getRegistryName(),
                new ResourceLocation("elrenor", "legend_twin_sun"),
                new ResourceLocation("elrenor", "legend_twin_moon"));
    }

    public static void bake(ModelBakeEvent e) {
        ModelResourceLocation mrl = new ModelResourceLocation(item().getRegistryName(), "inventory");
        IBakedModel icon = e.getModelRegistry().func_82594_a(mrl);
        IBakedModel sun = e.getModelRegistry().func_82594_a(new ModelResourceLocation("elrenor:legend_twin_sun", "inventory"));
        IBakedModel moonModel = e.getModelRegistry().func_82594_a(new ModelResourceLocation("elrenor:legend_twin_moon", "inventory"));
        // Any absent model leaves the registry untouched, and the twin keeps its plain inventory
        // model.
        if (icon == null || sun == null || moonModel == null) return;
        e.getModelRegistry().func_82595_a(mrl, new Wrap(icon, sun, moonModel));
    }

    static final class Wrap implements IBakedModel {
        final IBakedModel icon;
        final CestusRender.Split sun, moon;
        final ItemOverrideList overrides;

        Wrap(IBakedModel icon, IBakedModel sunM, IBakedModel moonM) {
            this.icon = icon;
            sun = new CestusRender.Split(icon, sunM);
            // The moon split uses the moon model in both positions, so the moon copy shows that
            // model wherever it is drawn.
            moon = new CestusRender.Split(moonM, moonM);
            overrides = new ItemOverrideList(Collections.emptyList()) {
                @Override
                public IBakedModel handleItemState(IBakedModel p, ItemStack s, @Nullable World w, @Nullable EntityLivingBase en) {
                    // Stacks with no tag, or whose MTMoon entry is false or absent, resolve to the
                    // sun split.
                    return s.func_77942_o() && s.func_77978_p().func_74767_n("MTMoon") ? TwinRender.Wrap.this.moon : TwinRender.Wrap.this.sun;
                }
            };
        }

        @Override
        public List<BakedQuad> func_188616_a(@Nullable IBlockState st, @Nullable EnumFacing f, long rand) {
            return icon.func_188616_a(st, f, rand);
        }
        @Override public boolean func_177555_b() { return icon.func_177555_b(); }
        @Override public boolean func_177556_c() { return icon.func_177556_c(); }
        public boolean func_188618_c() { return false; }
        @Override public TextureAtlasSprite func_177554_e() { return icon.func_177554_e(); }
        @Override public ItemCameraTransforms func_177552_f() { return icon.func_177552_f(); }
        @Override public ItemOverrideList func_188617_f() { return overrides; }
        @Override
        public Pair<? extends IBakedModel, Matrix4f> handlePerspective(ItemCameraTransforms.TransformType t) {
            // Perspective handling goes through the sun split, the same model the override returns
            // for an untagged stack.
            return sun.handlePerspective(t);
        }
    }

    /*
     * First person: while paired, the empty off hand is drawn holding the moon copy
     * instead of the vanilla off-hand render.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public void hand(RenderSpecificHandEvent e) {
        Minecraft mc = Minecraft.func_71410_x();
        EntityPlayerSP player = mc.field_71439_g;
        if (player == null || e.getHand() != EnumHand.OFF_HAND || !paired(player)) return;
        // Cancelling suppresses the default off-hand render for this frame. The moon stack is then
        // drawn in the off hand using the event's pitch, equip progress and partial ticks.
        e.setCanceled(true);
        mc.func_175597_ag().func_187457_a(player, e.getPartialTicks(), e.getInterpolatedPitch(),
                EnumHand.OFF_HAND, player.func_70678_g(e.getPartialTicks()), moon(), e.getEquipProgress());
    }

    /**
     * Third person: adds the moon layer to every player skin renderer.
     */
    public static void addLayers() {
        // Needs the skin map already filled. Each call adds another MoonLayer to every renderer,
        // so a second call would draw the moon twice.
        for (RenderPlayer r : Minecraft.func_71410_x().func_175598_ae().getSkinMap().values()) {
            r.func_177094_a(new MoonLayer(r));
        }
    }

    static final class MoonLayer implements LayerRenderer<AbstractClientPlayer> {

        private final RenderPlayer render;

        MoonLayer(RenderPlayer render) { this.render = render; }

        @Override
        public void func_177141_a(AbstractClientPlayer p, float limbSwing, float limbSwingAmount,
                                  float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
            if (!paired(p)) return;
            EnumHandSide off = p.func_184591_cq().func_188468_a();
            boolean left = off == EnumHandSide.LEFT;

            GlStateManager.func_179094_E();
            // Moves the item to the off-hand arm: a 0.2 shift while func_70093_af is true, the arm
            // transform at scale 0.0625, two rotations, then a 1/16 side shift whose sign follows
            // the hand.
            if (p.func_70093_af()) GlStateManager.func_179109_b(0, 0.2f, 0);
            render.func_177087_b().func_187073_a(0.0625f, off);
            GlStateManager.func_179114_b(-90, 1, 0, 0);
            GlStateManager.func_179114_b(180, 0, 1, 0);
            GlStateManager.func_179109_b((left ? -1 : 1) / 16.0f, 0.125f, -0.625f);
            Minecraft.func_71410_x().func_175597_ag().func_187462_a(p, moon(),
                    left ? ItemCameraTransforms.TransformType.THIRD_PERSON_LEFT_HAND
                            : ItemCameraTransforms.TransformType.THIRD_PERSON_RIGHT_HAND, left);
            // The push and pop pair keeps these transforms from affecting later layers.
            GlStateManager.func_179121_F();
        }

        public boolean func_177142_b() { return false; }
    }
}
