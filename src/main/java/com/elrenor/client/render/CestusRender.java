/*
 * Client-side rendering for glove-style weapons, which look different in the inventory and in the
 * hand. registerVariants loads an icon and a _glove model for each such item, and bake then swaps
 * the icon entry in the model registry for a Split that picks between the two by camera transform.
 * renderFirstPerson draws the player's own arm with the glove fitted to it, using a nested push
 * and pop of the matrix. addLayers gives each player renderer a PairLayer, which draws a second
 * cestus on the empty off hand.
 */
package com.elrenor.client.render;

import com.elrenor.item.ItemTinkerTool;
import com.elrenor.registry.ModItems;
import com.elrenor.tool.ToolType;
import com.elrenor.unique.BossWeapon;
import com.elrenor.unique.Unique;

import java.util.Collections;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.model.ModelPlayer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.block.model.ItemOverrideList;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHandSide;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Rendering for glove-style weapons: split icon/glove models, the first-person arm and the paired off-hand cestus. */
@SideOnly(Side.CLIENT)
public final class CestusRender {
    private CestusRender() {}

    public static final ModelResourceLocation ICON =
            new ModelResourceLocation("elrenor:cestus", "inventory");
    public static final ModelResourceLocation GLOVE =
            new ModelResourceLocation("elrenor:cestus_glove", "inventory");

    public static boolean isCestus(ItemStack s) {
        // True only for an ItemTinkerTool of type CESTUS. Claws and the Matriarch Claws give false
        // here but true in isGlove, so only the cestus gets the paired off-hand copy.
        return s.func_77973_b() instanceof ItemTinkerTool && ((ItemTinkerTool) s.func_77973_b()).getType() == ToolType.CESTUS;
    }

    /** Whether the stack is a glove-style weapon (cestus, claws or the Matriarch Claws). */
    public static boolean isGlove(ItemStack s) {
        // Compared by identity before the instanceof test, so the boss weapon counts as a glove
        // whatever class it is.
        if (s.func_77973_b() == Unique.weapon(BossWeapon.MATRIARCH_CLAWS)) return true;
        if (!(s.func_77973_b() instanceof ItemTinkerTool)) return false;
        ToolType t = ((ItemTinkerTool) s.func_77973_b()).getType();
        return t == ToolType.CESTUS || t == ToolType.CLAWS;
    }

    /** Register the icon+glove split models for every glove-style weapon. */
    public static void registerVariants() {
        // Registering both names loads each json under an inventory location, which is where bake
        // looks up the icon and _glove models.
        ModelLoader.registerItemVariants(ModItems.tool(ToolType.CESTUS),
                new ResourceLocation("elrenor", "cestus"),
                new ResourceLocation("elrenor", "cestus_glove"));
        ModelLoader.registerItemVariants(ModItems.tool(ToolType.CLAWS),
                new ResourceLocation("elrenor", "claws"),
                new ResourceLocation("elrenor", "claws_glove"));
        ModelLoader.registerItemVariants(Unique.weapon(BossWeapon.MATRIARCH_CLAWS),
                new ResourceLocation("elrenor", "unique_matriarch_claws"),
                new ResourceLocation("elrenor", "unique_matriarch_claws_glove"));
    }

    /** Wrap the baked models once baking is done. */
    // Register icon+glove split wrappers for each glove-style weapon. Safe no-op for models
    // where the base or _glove json hasn't been provided - wrap is only applied when
    // both variants resolve.
    public static void bake(net.minecraftforge.client.event.ModelBakeEvent e) {
        // Cestus
        IBakedModel icon = e.getModelRegistry().func_82594_a(ICON);
        // Both halves must resolve before the icon entry is replaced; otherwise the registry keeps
        // the plain icon model and no glove view exists for that item.
        IBakedModel glove = e.getModelRegistry().func_82594_a(GLOVE);
        if (icon != null && glove != null)
            e.getModelRegistry().func_82595_a(ICON, new Split(icon, glove));

        // Claws
        net.minecraft.client.renderer.block.model.ModelResourceLocation ci =
                new net.minecraft.client.renderer.block.model.ModelResourceLocation(
                        "elrenor:claws", "inventory");
        net.minecraft.client.renderer.block.model.ModelResourceLocation cg =
                new net.minecraft.client.renderer.block.model.ModelResourceLocation(
                        "elrenor:claws_glove", "inventory");
        // Same pattern as the cestus, built from string locations rather than constants.
        IBakedModel clawsIcon = e.getModelRegistry().func_82594_a(ci);
        IBakedModel clawsGlove = e.getModelRegistry().func_82594_a(cg);
        if (clawsIcon != null && clawsGlove != null)
            e.getModelRegistry().func_82595_a(ci, new Split(clawsIcon, clawsGlove));

        // Matriarch Claws
        net.minecraft.client.renderer.block.model.ModelResourceLocation mi =
                new net.minecraft.client.renderer.block.model.ModelResourceLocation(
                        "elrenor:unique_matriarch_claws", "inventory");
        net.minecraft.client.renderer.block.model.ModelResourceLocation mg =
                new net.minecraft.client.renderer.block.model.ModelResourceLocation(
                        "elrenor:unique_matriarch_claws_glove", "inventory");
        // Same pattern again for the boss weapon's icon and glove pair.
        IBakedModel matriarchIcon = e.getModelRegistry().func_82594_a(mi);
        IBakedModel matriarchGlove = e.getModelRegistry().func_82594_a(mg);
        if (matriarchIcon != null && matriarchGlove != null)
            e.getModelRegistry().func_82595_a(mi, new Split(matriarchIcon, matriarchGlove));
    }

    /**
     * Delegates to one of the two sub-models by transform:
     *   - first and third person hand perspectives -> glove model
     *   - everything else                          -> icon model (inventory, ground, fixed, head)
     * The item overrides always resolve back to this model, so the handlePerspective switch
     * is the only place that picks.
     */
    static final class Split implements net.minecraft.client.renderer.block.model.IBakedModel {
        /**
         * Both models come from the registry during baking; icon supplies every property except
         * the in-hand perspective.
         */
        final net.minecraft.client.renderer.block.model.IBakedModel icon, glove;
        /**
         * Built once per Split and handed out as this model's override list.
         */
        private final ItemOverrideList overrides;
        Split(net.minecraft.client.renderer.block.model.IBakedModel icon,
              net.minecraft.client.renderer.block.model.IBakedModel glove) {
            this.icon = icon; this.glove = glove;
            // Inside the anonymous class, this would mean the ItemOverrideList, so the Split is
            // captured here.
            Split self = this;
            overrides = new ItemOverrideList(Collections.emptyList()) {
                @Override
                public IBakedModel handleItemState(IBakedModel original, ItemStack stack, @Nullable World world,
                        @Nullable EntityLivingBase entity) {
                    // Whatever the stack, the Split itself is returned, so overrides never swap in
                    // another model before handlePerspective runs.
                    return self;
                }
            };
        }
        /**
         * Quads come from icon; when a hand transform is chosen, the renderer draws the glove
         * model returned by handlePerspective instead.
         */
        @Override public java.util.List<net.minecraft.client.renderer.block.model.BakedQuad> func_188616_a(
                @javax.annotation.Nullable net.minecraft.block.state.IBlockState s,
                @javax.annotation.Nullable net.minecraft.util.EnumFacing f, long r) {
            return icon.func_188616_a(s, f, r);
        }
        @Override public boolean func_177555_b() { return icon.func_177555_b(); }
        @Override public boolean func_177556_c() { return icon.func_177556_c(); }
        /**
         * False keeps rendering on the baked-quad path, so the delegated models are actually
         * drawn.
         */
        @Override public boolean func_188618_c() { return false; }
        @Override public net.minecraft.client.renderer.texture.TextureAtlasSprite func_177554_e() {
            return icon.func_177554_e();
        }
        @Override public net.minecraft.client.renderer.block.model.ItemCameraTransforms func_177552_f() {
            return icon.func_177552_f();
        }
        @Override public net.minecraft.client.renderer.block.model.ItemOverrideList func_188617_f() {
            return overrides;
        }
        /**
         * The four hand transforms go to glove, and all others, such as GUI, ground and fixed, go
         * to icon. Each half's own transform matrix comes back with the model.
         */
        @Override public org.apache.commons.lang3.tuple.Pair<? extends IBakedModel, javax.vecmath.Matrix4f>
        handlePerspective(net.minecraft.client.renderer.block.model.ItemCameraTransforms.TransformType t) {
            switch (t) {
                case FIRST_PERSON_RIGHT_HAND:
                case FIRST_PERSON_LEFT_HAND:
                case THIRD_PERSON_RIGHT_HAND:
                case THIRD_PERSON_LEFT_HAND:
                    return glove.handlePerspective(t);
                default:
                    return icon.handlePerspective(t);
            }
        }
    }

    public static void renderFirstPerson(AbstractClientPlayer player, ItemStack stack, EnumHandSide side, float equip, float swing) {
        Minecraft mc = Minecraft.func_71410_x();
        // Any side other than LEFT is treated as right.
        boolean right = side != EnumHandSide.LEFT;
        // Multiplies x offsets and the angles about the y and z axes, mirroring the pose for the
        // left hand.
        float sign = right ? 1F : -1F;

        // Outer matrix push, matched by the pop at the end; the inner push at the arm is popped
        // first.
        GlStateManager.func_179094_E();

        // swing arrives as the swing progress (0..1); the sin curves give the swoop.
        float sqrtSwing = net.minecraft.util.math.MathHelper.func_76129_c(swing);
        // For swing 0.25, sqrtSwing is 0.5, so x = -0.3, y = 0.4·sin(π) = 0 and z = -0.4·sin(π/4)
        // ≈ -0.28. At swing 0 all three are 0.
        float x = -0.3F * MathHelper.func_76126_a(sqrtSwing * (float) Math.PI);
        float y = 0.4F * MathHelper.func_76126_a(sqrtSwing * (float) (Math.PI * 2));
        float z = -0.4F * MathHelper.func_76126_a(swing * (float) Math.PI);
        // At rest, with swing 0 and equip 0, this is (sign·0.64, -0.6, -0.72). Rising equip lowers
        // the arm by 0.6 per unit.
        GlStateManager.func_179109_b(sign * (x + 0.64000005F), y + -0.6F + equip * -0.6F, z + -0.71999997F);
        GlStateManager.func_179114_b(sign * 45F, 0F, 1F, 0F);

        // Squaring swing keeps the roll small early in the swing; the yaw uses the square root, so
        // it peaks sooner.
        float swingRoll = MathHelper.func_76126_a(swing * swing * (float) Math.PI);
        float swingYaw = MathHelper.func_76126_a(sqrtSwing * (float) Math.PI);
        // A full swing turns the arm up to 70° about y and rolls it up to 20° about z.
        GlStateManager.func_179114_b(sign * swingYaw * 70F, 0F, 1F, 0F);
        GlStateManager.func_179114_b(sign * swingRoll * -20F, 0F, 0F, 1F);

        // Render the free arm using the player's skin, turned to face forward.
        mc.func_110434_K().func_110577_a(player.func_110306_p());
        // Fixed offsets and turns that bring the arm model, drawn in its own space, to face
        // forward in view.
        GlStateManager.func_179109_b(sign * -1.0F, 3.6F, 3.5F);
        GlStateManager.func_179114_b(sign * 120.0F, 0F, 0F, 1F);
        GlStateManager.func_179114_b(200.0F, 1F, 0F, 0F);
        GlStateManager.func_179114_b(sign * -135.0F, 0F, 1F, 0F);
        GlStateManager.func_179109_b(sign * 5.6F, 0F, 0F);

        // The cast assumes the renderer for this player is a RenderPlayer.
        RenderPlayer rp = (RenderPlayer) mc.func_175598_ae().<AbstractClientPlayer>func_78713_a(player);
        // Culling stays off only while the arm is drawn and is turned back on straight after.
        GlStateManager.func_179129_p();
        if (right) rp.func_177138_b(player); else rp.func_177139_c(player);
        GlStateManager.func_179089_o();
        ModelPlayer model = rp.func_177087_b();
        GlStateManager.func_179094_E();
        // Moves onto the chosen arm part at one-pixel scale (1/16), so the glove follows that
        // arm's pose.
        if (right) model.field_178723_h.func_78794_c(0.0625F);
        else model.field_178724_i.func_78794_c(0.0625F);
        // Move to the hand and orient the glove along the forearm.
        GlStateManager.func_179114_b(-90F, 1F, 0F, 0F);
        GlStateManager.func_179114_b(180F, 0F, 1F, 0F);
        // Along with the two rotations above, this is the same placement PairLayer uses, so first-
        // and third-person gloves line up.
        GlStateManager.func_179109_b(sign / 16F, 0.125F, -0.625F);
        // Rescaling normals after the earlier transforms keeps the item's lighting correct.
        GlStateManager.func_179091_B();
        // Drawn with the third-person hand transform, so Split hands out the glove model; the
        // left-handed flag is the inverse of right.
        mc.func_175597_ag().func_187462_a(player, stack, right
                ? ItemCameraTransforms.TransformType.THIRD_PERSON_RIGHT_HAND
                : ItemCameraTransforms.TransformType.THIRD_PERSON_LEFT_HAND, !right);
        // Pops the arm-local matrix first, then the outer one below, leaving the stack as it was
        // on entry.
        GlStateManager.func_179121_F();

        GlStateManager.func_179121_F();
    }

    /** Adds our offhand renderer to every player renderer. */
    public static void addLayers() {
        // Each renderer in the skin map gets its own PairLayer, tied to that renderer's model.
        for (RenderPlayer r : Minecraft.func_71410_x().func_175598_ae().getSkinMap().values()) {
            r.func_177094_a(new PairLayer(r));
        }
    }

    /**
     * Draws the main-hand cestus a second time on the off-hand arm, so the player looks armed in
     * both hands.
     */
    static final class PairLayer implements LayerRenderer<AbstractClientPlayer> {
        private final RenderPlayer render;
        PairLayer(RenderPlayer r) { this.render = r; }

        @Override
        public void func_177141_a(AbstractClientPlayer p, float limbSwing, float limbSwingAmount,
                                  float partialTicks, float ageInTicks, float netHeadYaw,
                                  float headPitch, float scale) {
            ItemStack main = p.func_184614_ca();
            // Returns unless the main hand holds a cestus and the off hand is empty, so a real
            // off-hand item is never covered.
            if (!isCestus(main) || !p.func_184592_cb().func_190926_b()) return;
            // The off side is the opposite of the player's main arm, so a left-handed player gets
            // the copy on the right.
            EnumHandSide off = p.func_184591_cq().func_188468_a();
            boolean left = off == EnumHandSide.LEFT;
            // Paired with the pop at the end, so the sneak offset and arm transforms don't leak
            // into later layers.
            GlStateManager.func_179094_E();
            // Follow the lowered body when sneaking.
            if (p.func_70093_af()) GlStateManager.func_179109_b(0F, 0.2F, 0F);
            // Move to the off-hand arm.
            render.func_177087_b().func_187073_a(0.0625F, off);
            // Same transform path the first-person glove uses so both hands look consistent.
            // Mirror x-offset because the left hand sits on the opposite side of the body.
            GlStateManager.func_179114_b(-90F, 1F, 0F, 0F);
            GlStateManager.func_179114_b(180F, 0F, 1F, 0F);
            GlStateManager.func_179109_b(left ? -1 / 16F : 1 / 16F, 0.125F, -0.625F);
            // The main stack is passed for the off hand; the left-handed flag matches the side
            // used in the transform.
            Minecraft.func_71410_x().func_175597_ag()
                    .func_187462_a(p, main, left
                            ? ItemCameraTransforms.TransformType.THIRD_PERSON_LEFT_HAND
                            : ItemCameraTransforms.TransformType.THIRD_PERSON_RIGHT_HAND, left);
            GlStateManager.func_179121_F();
        }

        /**
         * False means this layer is drawn normally and not merged with the player's hurt overlay
         * colour.
         */
        @Override public boolean func_177142_b() { return false; }
    }

    static boolean isPlayer(EntityLivingBase e) { return e instanceof EntityPlayer; }
}
