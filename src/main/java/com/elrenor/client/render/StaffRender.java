/*
 * Gives each staff-type catalyst a flat inventory icon and 3D hand models, and emits spell-group
 * effects at staff tips. registerVariants must run before model baking so the _3d and _3d_f models
 * get loaded. bake then swaps each staff's inventory model for a Wrap, which resolves each stack
 * to a CestusRender.Split pairing the icon with the plain or focused hand model. Once subscribed,
 * the instance's tick handler walks nearby players every client tick, computes a tip position with
 * tip and passes it, with the group and cast state, to VfxScripts.
 */
package com.elrenor.client.render;

import com.elrenor.client.vfx.VfxScripts;
import com.elrenor.magic.ItemCatalyst;
import com.elrenor.magic.SpellGroup;
import com.elrenor.registry.ModItems;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;
import javax.vecmath.Matrix4f;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.block.model.ItemOverrideList;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumHandSide;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.client.event.ModelBakeEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.apache.commons.lang3.tuple.Pair;

@SideOnly(Side.CLIENT)
public final class StaffRender {

    public static final StaffRender INSTANCE = new StaffRender();

    private StaffRender() {}

    /**
     * A staff is any ItemCatalyst whose type is not a tome, so tick and both model steps skip
     * tomes and non-catalyst items alike.
     */
    static boolean isStaff(Item i) { return i instanceof ItemCatalyst && !((ItemCatalyst) i).type.isTome(); }

    public static void registerVariants() {
        for (Item i : ModItems.CATALYSTS.values()) {
            if (!isStaff(i)) continue;
            // Both extra variants reuse the registry path. For example, a path fire_staff gives
            // elrenor:fire_staff_3d and elrenor:fire_staff_3d_f, always in the elrenor domain.
            String n = i.getRegistryName().func_110623_a();
            ModelLoader.registerItemVariants(i,
                    i.getRegistryName(),
                    new ResourceLocation("elrenor", n + "_3d"),
                    new ResourceLocation("elrenor", n + "_3d_f"));
        }
    }

    public static void bake(ModelBakeEvent e) {
        for (Item i : ModItems.CATALYSTS.values()) {
            if (!isStaff(i)) continue;
            String n = i.getRegistryName().func_110623_a();
            ModelResourceLocation mrl = new ModelResourceLocation(i.getRegistryName(), "inventory");
            IBakedModel icon = e.getModelRegistry().func_82594_a(mrl);
            IBakedModel hand = e.getModelRegistry().func_82594_a(new ModelResourceLocation("elrenor:" + n + "_3d", "inventory"));
            IBakedModel handF = e.getModelRegistry().func_82594_a(new ModelResourceLocation("elrenor:" + n + "_3d_f", "inventory"));
            // A staff missing any of the three models keeps its original inventory model, so no
            // Wrap is ever built around a null delegate.
            if (icon == null || hand == null || handF == null) continue;
            e.getModelRegistry().func_82595_a(mrl, new Wrap(icon, hand, handF));
        }
    }

    static final class Wrap implements IBakedModel {
        final IBakedModel icon, hand, handF;
        /**
         * Keyed by the model that the icon's own overrides resolve to, so each icon variant gets
         * its pair of Split models built once and reused on later frames.
         */
        final Map<IBakedModel, IBakedModel[]> cache = new HashMap<>();
        final ItemOverrideList overrides;

        Wrap(IBakedModel icon, IBakedModel hand, IBakedModel handF) {
            this.icon = icon; this.hand = hand; this.handF = handF;
            overrides = new ItemOverrideList(Collections.emptyList()) {
                @Override
                public IBakedModel handleItemState(IBakedModel p, ItemStack s, @Nullable World w, @Nullable EntityLivingBase en) {
                    // Lets the icon's own override list pick the variant first, so overrides
                    // defined on the flat icon still take effect.
                    IBakedModel ic = icon.func_188617_f().handleItemState(icon, s, w, en);
                    IBakedModel[] pair = cache.get(ic);
                    if (pair == null) {
                        pair = new IBakedModel[] {
                                new CestusRender.Split(ic, hand),
                                new CestusRender.Split(ic, handF) };
                        cache.put(ic, pair);
                    }
                    // Index 0 holds the plain hand model and index 1 the _3d_f one. A non-negative
                    // focusGroup picks the focused model, matching the f < 0 skip in tick.
                    return pair[ItemCatalyst.focusGroup(s) >= 0 ? 1 : 0];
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
            // The four hand contexts take the 3D model's transforms, and every other context keeps
            // the icon's.
            switch (t) {
                case THIRD_PERSON_LEFT_HAND:
                case THIRD_PERSON_RIGHT_HAND:
                case FIRST_PERSON_LEFT_HAND:
                case FIRST_PERSON_RIGHT_HAND:
                    return hand.handlePerspective(t);
                default:
                    return icon.handlePerspective(t);
            }
        }
    }

    /* ---- vfx emission ---- */

    @SubscribeEvent
    public void tick(TickEvent.ClientTickEvent e) {
        Minecraft mc = Minecraft.func_71410_x();
        // Runs only in the END phase, and returns early while either client field is null or
        // func_147113_T returns true.
        if (e.phase != TickEvent.Phase.END || mc.field_71441_e == null || mc.func_147113_T() || mc.field_71439_g == null) return;
        for (EntityPlayer p : mc.field_71441_e.field_73010_i) {
            // Players whose func_70068_e value to the local player exceeds 40 squared, or for whom
            // func_82150_aj is true, emit nothing.
            if (p.func_70068_e(mc.field_71439_g) > 40 * 40 || p.func_82150_aj()) continue;
            for (EnumHand h : EnumHand.values()) {
                ItemStack s = p.func_184586_b(h);
                if (!isStaff(s.func_77973_b())) continue;
                int f = ItemCatalyst.focusGroup(s);
                // A negative focus group means no effect for this hand. Both hands are checked, so
                // a player holding two focused staffs emits twice per tick.
                if (f < 0) continue;
                SpellGroup g = SpellGroup.byOrdinal(f);
                Vec3d tip = tip(mc, p, h, ((ItemCatalyst) s.func_77973_b()).type.name.equals("wand"));
                // A cast is flagged only for the hand that is swinging, and only while
                // field_110158_av is exactly 1. Any other counter value reports false.
                boolean cast = p.field_82175_bq && p.field_184622_au == h && p.field_110158_av == 1;
                VfxScripts.INSTANCE.staffTip(g, tip.field_72450_a, tip.field_72448_b, tip.field_72449_c, cast,
                        p.func_70040_Z(), p.field_70173_aa);
            }
        }
    }

    /**
     * Approximate world position of the staff tip: camera-relative in first person,
     * body-yaw based otherwise.
     */
    static Vec3d tip(Minecraft mc, EntityPlayer p, EnumHand h, boolean wand) {
        // Off-hand stacks sit on the side opposite the primary hand. For a player whose primary
        // side is LEFT, the main hand gives sgn -1 and the off hand +1.
        EnumHandSide side = h == EnumHand.MAIN_HAND ? p.func_184591_cq() : p.func_184591_cq().func_188468_a();
        double sgn = side == EnumHandSide.RIGHT ? 1 : -1;
        // Only the local player with field_74320_O at 0 takes the camera-relative path. Other
        // players, and other values of that field, fall through to the body-yaw estimate.
        if (p == mc.field_71439_g && mc.field_71474_y.field_74320_O == 0) {
            Vec3d eye = p.func_174824_e(1f);
            Vec3d look = p.func_70040_Z();
            Vec3d right = new Vec3d(-look.field_72449_c, 0, look.field_72450_a).func_72432_b();
            // Worked case: looking along +z, right is (-1,0,0) and right cross look is (0,1,0),
            // negated to (0,-1,0). A staff tip therefore lands 0.12 below the aim line and a wand
            // tip 0.12 above it.
            Vec3d up = right.func_72431_c(look).func_72432_b().func_186678_a(-1);
            return eye.func_178787_e(look.func_186678_a(1.0))
                    .func_178787_e(right.func_186678_a(0.42 * sgn))
                    .func_178787_e(up.func_186678_a(wand ? -0.12 : 0.12));
        }
        // Converts body yaw from degrees to radians. At yaw 0, forward is (0,1) and right is
        // (-1,0) in x/z, so a right-side tip sits 0.42 toward -x and 0.30 toward +z of the feet.
        float yaw = p.field_70761_aq * 0.017453292f;
        double fx = -MathHelper.func_76126_a(yaw);
        double fz = MathHelper.func_76134_b(yaw);
        double rx = -MathHelper.func_76134_b(yaw), rz = -MathHelper.func_76126_a(yaw);
        // The tip is 1.85 above the feet, or 1.55 while func_70093_af is true, and a wand lowers
        // it by another 0.45.
        double y = p.field_70163_u + (p.func_70093_af() ? 1.55 : 1.85) - (wand ? 0.45 : 0);
        return new Vec3d(p.field_70165_t + rx * 0.42 * sgn + fx * 0.30,
                y, p.field_70161_v + rz * 0.42 * sgn + fz * 0.30);
    }
}
