/*
 * Drives first-person rendering of held weapons on the client. A high-priority hand-render handler
 * picks a path for each stack: a custom draw for whip, flail and heavy crossbow, a timed ability
 * motion, a boss or legendary swing, or it leaves the event uncanceled for default rendering.
 * Custom paths push a matrix, apply the shared side offset plus their own transforms and draw the
 * item. For whip, flail and boss trails they also build camera-space point lists that ribbon draws
 * as strips. Static maps keyed by item or hand carry cooldown edges and crossbow firing moments
 * across frames, and a client tick handler spawns held-weapon effects for nearby players.
 */
package com.elrenor.client.render;

import com.elrenor.client.vfx.VfxUnique;
import com.elrenor.item.ItemTinkerRanged;
import com.elrenor.item.ItemTinkerTool;
import com.elrenor.legend.ItemLegendary;
import com.elrenor.registry.ModItems;
import com.elrenor.tool.ToolType;
import com.elrenor.unique.BossWeapon;
import com.elrenor.unique.ItemBossWeapon;
import com.elrenor.unique.Unique;

import java.nio.FloatBuffer;

import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.client.event.RenderSpecificHandEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

/**
 * 武器第一人称渲染动画：点击=挥舞，持续技=专属招式。
 */
@Mod.EventBusSubscriber(modid = "elrenor", value = Side.CLIENT)
public final class WeaponAnims {

    /**
     * Only static members are used; the class is never instantiated.
     */
    private WeaponAnims() {}

    /**
     * Registers extra model names for the whip, flail and wither flail items so their accessory
     * models (handle alone, ball alone) are known alongside the full model; bake later fetches the
     * handle and ball ones under the inventory variant.
     */
    public static void registerVariants() {
        // 鞭 / 链枷 / 凋零链枷：整件模型 + 独立配件（手柄、球体）
        ModelLoader.registerItemVariants(ModItems.tool(ToolType.WHIP),
                rl("whip"), rl("whip_handle_only"));
        ModelLoader.registerItemVariants(ModItems.tool(ToolType.FLAIL),
                rl("flail"), rl("flail_handle_only"), rl("flail_ball3d"));
        ModelLoader.registerItemVariants(Unique.weapon(BossWeapon.WITHER_FLAIL),
                rl("unique_wither_flail"), rl("unique_wither_flail_handle"), rl("unique_wither_flail_ball3d"));
    }

    /**
     * Builds locations in the elrenor domain, the same domain bake spells out as the "elrenor:"
     * prefix.
     */
    private static ResourceLocation rl(String s) {
        return new ResourceLocation("elrenor", s);
    }

    // ========== 鞭/链枷的独立配件模型 ==========
    static net.minecraft.client.renderer.block.model.IBakedModel whipHandle, flailHandle, flailBall, witherHandle, witherBall;

    /**
     * Stores the five accessory models in the static fields that hand and the flail calls read.
     * While a field is still null, hand skips the matching whip or flail branch and the stack
     * falls through to the later checks.
     */
    public static void bake(net.minecraftforge.client.event.ModelBakeEvent e) {
        whipHandle = e.getModelRegistry().func_82594_a(new net.minecraft.client.renderer.block.model.ModelResourceLocation("elrenor:whip_handle_only", "inventory"));
        flailHandle = e.getModelRegistry().func_82594_a(new net.minecraft.client.renderer.block.model.ModelResourceLocation("elrenor:flail_handle_only", "inventory"));
        flailBall = e.getModelRegistry().func_82594_a(new net.minecraft.client.renderer.block.model.ModelResourceLocation("elrenor:flail_ball3d", "inventory"));
        witherHandle = e.getModelRegistry().func_82594_a(new net.minecraft.client.renderer.block.model.ModelResourceLocation("elrenor:unique_wither_flail_handle", "inventory"));
        witherBall = e.getModelRegistry().func_82594_a(new net.minecraft.client.renderer.block.model.ModelResourceLocation("elrenor:unique_wither_flail_ball3d", "inventory"));
    }

    /**
     * Yields the tool type only for tinker tools and null for any other item; callers compare with
     * ==, so null simply matches no branch.
     */
    static ToolType type(ItemStack s) {
        return s.func_77973_b() instanceof ItemTinkerTool ? ((ItemTinkerTool) s.func_77973_b()).getType() : null;
    }

    /**
     * Smoothstep: t is clamped to 0..1, then 3t²−2t³ is returned, giving 0→0, 0.5→0.5, 1→1 with
     * zero slope at both ends; e.g. t=0.25 gives 0.0625·2.5 = 0.15625. Because of the clamp,
     * callers can pass phase fractions that run below 0 or past 1 and get a flat 0 or 1.
     */
    private static float ease(float t) {
        t = MathHelper.func_76131_a(t, 0, 1);
        return t * t * (3 - 2 * t);
    }

    /**
     * Reads the colour of material slot part from the tool's stats; any exception on the way (item
     * not a tinker tool, a null link, index out of range) returns def instead.
     */
    private static int matColor(ItemStack s, int part, int def) {
        try {
            return ((ItemTinkerTool) s.func_77973_b()).stats(s).materials[part].color;
        } catch (Exception ex) {
            return def;
        }
    }

    // ========== 原版第一人称变换 ==========

    /** transformSideFirstPerson */
    private static void side(float f, float equip) {
        // Base hand offset that every motion here applies first, so its own moves stack on top. x
        // is scaled by f to mirror the left hand, and y drops 0.6 per unit of equip; e.g. equip
        // 0.5 puts y at −0.82.
        GlStateManager.func_179109_b(f * 0.56F, -0.52F + equip * -0.6F, -0.72F);
    }

    /** 原版挥动变换，f=手方向 ±1，方向差异都 ×f */
    private static void vanillaSwing(float f, float swing, float equip) {
        // 砍击弧（swingProgress 驱动）
        float a = -0.4F * MathHelper.func_76126_a(MathHelper.func_76129_c(swing) * 3.1415927F);
        // The square root of swing makes a and b move fast early: a peaks at swing 0.25 (sqrt
        // 0.5), while b runs a full sine period in sqrt(swing), positive until swing 0.25 and
        // negative after; c is a plain half-sine peaking at swing 0.5.
        float b = 0.2F * MathHelper.func_76126_a(MathHelper.func_76129_c(swing) * 3.1415927F * 2.0F);
        float c = -0.2F * MathHelper.func_76126_a(swing * 3.1415927F);
        // Applied before side, so this arc offset sits in the outer frame; x is mirrored by f.
        GlStateManager.func_179109_b(f * a, b, c);
        side(f, equip);
        float s1 = MathHelper.func_76126_a(swing * swing * 3.1415927F);
        // At swing 0 this yaw of f·45° is cancelled exactly by the final f·−45° turn, so the
        // resting pose is pure side(); in between, the roll and pitch act in a frame turned by up
        // to 45°, reduced by 20·sin(π·swing²).
        GlStateManager.func_179114_b(f * (45.0F + s1 * -20.0F), 0.0F, 1.0F, 0.0F);
        float s2 = MathHelper.func_76126_a(MathHelper.func_76129_c(swing) * 3.1415927F);
        GlStateManager.func_179114_b(f * s2 * -20.0F, 0.0F, 0.0F, 1.0F);
        // Pitch reaches −80° where sqrt(swing) = 0.5, i.e. swing 0.25, and returns to 0 at swing 0
        // and 1.
        GlStateManager.func_179114_b(s2 * -80.0F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(f * -45.0F, 0.0F, 1.0F, 0.0F);
    }

    // ========== 物品模型渲染 ==========

    private static final float PI = 3.1415927F;

    /**
     * Binds the block/item atlas, sets up GL state, then under a pushed matrix applies the camera
     * transform for t and left and draws the stack with the given baked model in place of its own.
     * The pop keeps that transform from leaking into the caller; whip and flail reapply it
     * themselves when they need handle-local points in camera space.
     */
    private static void renderModel(ItemStack s, net.minecraft.client.renderer.block.model.IBakedModel model,
            net.minecraft.client.renderer.block.model.ItemCameraTransforms.TransformType t, boolean left) {
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.func_71410_x();
        mc.func_110434_K().func_110577_a(net.minecraft.client.renderer.texture.TextureMap.field_110575_b);
        GlStateManager.func_179091_B();
        GlStateManager.func_179094_E();
        // The returned model is the one drawn, since the camera-transform hook may swap it for
        // this perspective.
        model = ForgeHooksClient.handleCameraTransforms(model, t, left);
        mc.func_175599_af().func_180454_a(s, model);
        GlStateManager.func_179121_F();
    }

    /** 相机空间带状条（矩阵置单位，点即相机坐标） */
    private static void ribbon(net.minecraft.util.math.Vec3d[] pts, double w0, double w1,
            float r, float g, float b, float a0, float a1, boolean glow, int stripes) {
        // Draws a strip through pts in camera space. At each point, the half-width vector is the
        // cross product of the local direction with the view ray, so the strip turns its face to
        // the camera. Width and alpha interpolate linearly from w0/a0 at the first point to w1/a1
        // at the last. k = i/(n−1) needs at least two points; the callers here pass 9, 10, 18 or
        // 28.
        net.minecraft.client.renderer.Tessellator t = net.minecraft.client.renderer.Tessellator.func_178181_a();
        net.minecraft.client.renderer.BufferBuilder bb = t.func_178180_c();
        GlStateManager.func_179094_E();
        // The matrix is reset so pts are used directly as camera coordinates; the matching pop at
        // the end restores the caller's matrix.
        org.lwjgl.opengl.GL11.glLoadIdentity();
        GlStateManager.func_179090_x();
        GlStateManager.func_179140_f();
        GlStateManager.func_179129_p();
        GlStateManager.func_179147_l();
        if (glow) {
            // Source-alpha with a constant-one destination adds colour, so overlapping glow strips
            // brighten instead of covering each other.
            GlStateManager.func_179112_b(770, 1); // 加色混合发光
        } else {
            GlStateManager.func_179112_b(770, 771);
        }
        // Solid strips still write depth; glow strips do not, so their faint tails never occlude
        // what is drawn after them.
        GlStateManager.func_179132_a(!glow); // 发光带不写深度
        bb.func_181668_a(8, net.minecraft.client.renderer.vertex.DefaultVertexFormats.field_181706_f);
        int n = pts.length;
        for (int i = 0; i < n; i++) {
            net.minecraft.util.math.Vec3d p = pts[i];
            // Neighbour difference: interior points use next minus previous, and the clamped
            // indices make the ends one-sided, so point 0 uses pts[1]−pts[0] and the last point
            // uses last minus second-to-last.
            net.minecraft.util.math.Vec3d d = pts[Math.min(n - 1, i + 1)].func_178788_d(pts[Math.max(0, i - 1)]);
            // With the camera at the origin, the normalised point is the view ray toward it.
            net.minecraft.util.math.Vec3d view = p.func_72432_b(); // 相机在原点
            net.minecraft.util.math.Vec3d side = d.func_72431_c(view);
            // A zero or view-parallel direction (e.g. two equal points) makes the cross product
            // vanish; falling back to straight up keeps the normalisation from dividing by zero.
            if (side.func_189985_c() < 1.0e-9) side = new net.minecraft.util.math.Vec3d(0, 1, 0);
            double k = (double) i / (n - 1);
            // Half of the interpolated width; e.g. the whip's w0 0.05 and w1 0.012 give width
            // 0.031 at k=0.5, so each edge sits 0.0155 from the centre.
            side = side.func_72432_b().func_186678_a((w0 + (w1 - w0) * k) * 0.5);
            // Any stripes > 0 only switches the banding on: points come in pairs, i=0,1 darkened
            // to 0.72, i=2,3 full, i=4,5 dark, and so on.
            float sh = (stripes > 0 && (i / 2) % 2 == 0) ? 0.72F : 1.0F; // 麻花纹
            float a = a0 + (a1 - a0) * (float) k;
            bb.func_181662_b(p.field_72450_a - side.field_72450_a, p.field_72448_b - side.field_72448_b, p.field_72449_c - side.field_72449_c)
                    .func_181666_a(r * sh, g * sh, b * sh, a).func_181675_d();
            // Each point emits two vertices, one per edge; this second edge is 0.8 as bright so
            // the two sides shade differently.
            bb.func_181662_b(p.field_72450_a + side.field_72450_a, p.field_72448_b + side.field_72448_b, p.field_72449_c + side.field_72449_c)
                    .func_181666_a(r * sh * 0.8F, g * sh * 0.8F, b * sh * 0.8F, a).func_181675_d();
        }
        t.func_78381_a();
        // State is put back after drawing: depth writes on, ordinary alpha blending, then the
        // re-enables matching the earlier switches, with the matrix popped last.
        GlStateManager.func_179132_a(true);
        GlStateManager.func_179112_b(770, 771);
        GlStateManager.func_179084_k();
        GlStateManager.func_179089_o();
        GlStateManager.func_179098_w();
        GlStateManager.func_179121_F();
    }

    /**
     * Quadratic Bézier with the control point as the middle argument: (1−t)²a + 2(1−t)t·c + t²b.
     * t=0 returns a, t=1 returns b, and t=0.5 gives a/4 + c/2 + b/4.
     */
    private static net.minecraft.util.math.Vec3d bez(net.minecraft.util.math.Vec3d a, net.minecraft.util.math.Vec3d c, net.minecraft.util.math.Vec3d b, double t) {
        double u = 1 - t;
        return a.func_186678_a(u * u).func_178787_e(c.func_186678_a(2 * u * t)).func_178787_e(b.func_186678_a(t * t));
    }

    // ========== 持续技 ==========

    private static final java.util.Map<net.minecraft.item.Item, Float> lastCd = new java.util.HashMap<>();
    /**
     * Keyed by Item, not stack, so two stacks of one item share their cooldown sample and start
     * time. lastCd holds the last sampled cooldown fraction, and abilityStart holds the world time
     * at which a fresh cooldown was seen.
     */
    private static final java.util.Map<net.minecraft.item.Item, Long> abilityStart = new java.util.HashMap<>();
    /**
     * Per-hand crossbow state: wasLoaded is the previous frame's loaded flag, and recoil is the
     * world time of the last loaded→unloaded change.
     */
    private static final java.util.Map<net.minecraft.util.EnumHand, Boolean> wasLoaded = new java.util.HashMap<>();
    private static final java.util.Map<net.minecraft.util.EnumHand, Long> recoil = new java.util.HashMap<>();
    private static boolean cracked;

    /** 持续技播放进度：刚触发(cd涨满)起 14t；-1=未播放 */
        private static float abilityT(net.minecraft.entity.player.EntityPlayer p, net.minecraft.item.Item it, float pt) {
        // A start is recorded on the cooldown's rising edge: above 0.9 now while the previous
        // sample was missing or below 0.5. Every call overwrites lastCd, so a later call in the
        // same cooldown sees a high last value and does not restart. Example: a start at world
        // time 100, now 107, partial 0.5 gives (7.5)/14 ≈ 0.536; from 14 ticks on, the result is
        // −1 again.
        float cd = p.func_184811_cZ().func_185143_a(it, pt);
        Float last = lastCd.get(it);
        if (cd > 0.9f && (last == null || last < 0.5f))
            abilityStart.put(it, p.field_70170_p.func_82737_E());
        lastCd.put(it, cd);
        Long st = abilityStart.get(it);
        if (st == null) return -1;
        // Adding the partial tick makes the progress advance smoothly between game ticks.
        float t = (p.field_70170_p.func_82737_E() - st + pt) / 14f;
        return t >= 0 && t <= 1 ? t : -1;
    }

    /**
     * Motion families for the ability animation; abilityMotion has a case for each, with RAISE
     * taken by its default branch.
     */
    enum Style { THRUST, THROW, SPIN, SLAM, HOOK, FLURRY, RAISE }

    /**
     * Boss weapons are matched by kind first, and every kind not listed gets RAISE, so a boss
     * weapon always has a style. Tinker tools map by tool type. Other items and unlisted types
     * return null, which hand reads as no ability motion.
     */
    static Style style(ItemStack s) {
        if (s.func_77973_b() instanceof ItemBossWeapon) {
            switch (((ItemBossWeapon) s.func_77973_b()).kind) {
                case LICH_SCYTHE:
                case WITHER_FLAIL: return Style.SPIN;
                case COLOSSUS_HAMMER:
                case DRAGON_GREATSWORD: return Style.SLAM;
                case BEHEMOTH_AXE: return Style.THRUST;
                case HERALD_BLADE:
                case MATRIARCH_CLAWS: return Style.FLURRY;
                case GUARDIAN_TRIDENT: return Style.THROW;
                default: return Style.RAISE; // 其余：举起
            }
        }
        ToolType t = type(s);
        if (t == null) return null;
        switch (t) {
            case SWORD: case GREAT_SPEAR: case KATANA: case RAPIER: return Style.THRUST;
            case DAGGER: case SPEAR: case WAR_AXE: case CESTUS: case GREAT_CURVED: return Style.THROW;
            case LONGSWORD: case SCYTHE: case TWINBLADE: case FLAIL: return Style.SPIN;
            case COLOSSAL: case GREAT_HAMMER: case WAR_HAMMER: return Style.SLAM;
            case HALBERD: case WHIP: return Style.HOOK;
            case CURVED: case CLAWS: return Style.FLURRY;
            case LONG_RAPIER: return Style.RAISE;
            default: return null; // 无持续技动作
        }
    }

    /** 持续技动作（叠加在 side(f) 之后），t=0..1 */
    private static void abilityMotion(Style st, float f, float t, float equip) {
        // t comes from abilityT. Each case derives phase weights from t and applies offsets and
        // rotations on top of side(), mirrored by f; e, the eased t, drives SPIN.
        side(f, equip);
        float e = ease(t);
        switch (st) {
            case THRUST: {
                // back rises linearly to 1 at t=0.3, then falls linearly to 0 at t=1. fwd stays 0
                // until 0.3, then is a sine bump peaking at t=0.65. At t=0.65, back is 0.5 and fwd
                // is 1, so z = 0.125 − 0.7 = −0.575 and the pitch is −50°.
                float back = t < 0.3f ? t / 0.3f : 1 - (t - 0.3f) / 0.7f;
                float fwd = t < 0.3f ? 0 : MathHelper.func_76126_a((t - 0.3f) / 0.7f * PI);
                GlStateManager.func_179109_b(-f * 0.15f * fwd, 0.05f * fwd, 0.25f * back - 0.7f * fwd);
                GlStateManager.func_179114_b(-50 * fwd, 1, 0, 0);
                GlStateManager.func_179114_b(f * 20 * fwd, 0, 1, 0);
                break;
            }
            case THROW: {
                // wind eases up over 0–0.4, then back down over 0.4–0.6; ease clamps it to 0 after
                // that. out is a sine bump over 0.4–1 peaking at 0.7. At t=0.5 both are 0.5, so
                // the pitch is 60·0.5 − 70·0.5 = −5°.
                float wind = t < 0.4f ? ease(t / 0.4f) : 1 - ease((t - 0.4f) / 0.20f);
                float out = t < 0.4f ? 0 : MathHelper.func_76126_a(MathHelper.func_76131_a((t - 0.4f) / 0.60f, 0, 1) * PI);
                GlStateManager.func_179109_b(f * -0.1f * out, 0.25f * wind - 0.2f * out, 0.2f * wind - 0.6f * out);
                GlStateManager.func_179114_b(60 * wind - 70 * out, 1, 0, 0);
                break;
            }
            case SPIN:
                // One full roll of 360·e, mirrored by f. The sideways and upward drift follow
                // sin(e·π), peaking mid-spin and zero at both ends, while z stays at −0.1.
                GlStateManager.func_179109_b(-f * 0.35f * MathHelper.func_76126_a(e * PI), 0.15f * MathHelper.func_76126_a(e * PI), -0.1f);
                GlStateManager.func_179114_b(f * 360 * e, 0, 0, 1);
                break;
            case SLAM: {
                // up rises over 0–0.45 and falls over 0.45–0.6. down rises over the same 0.45–0.6
                // window, then eases off across the remaining 0.4. At t=0.6, up is 0 and down is
                // 1, giving a pitch of −85° and y −0.25.
                float up = t < 0.45f ? ease(t / 0.45f) : 1 - ease((t - 0.45f) / 0.15f);
                float down = t < 0.45f ? 0 : (t < 0.60f ? ease((t - 0.45f) / 0.15f) : 1 - ease((t - 0.60f) / 0.40f));
                GlStateManager.func_179109_b(-f * 0.20f * (up + down), 0.45f * up - 0.25f * down, -0.2f * down);
                GlStateManager.func_179114_b(70 * up - 85 * down, 1, 0, 0);
                break;
            }
            case HOOK: {
                // out follows a quarter sine to 1 at t=0.5, then is scaled by 1−ease over the
                // second half. z also gets a full sine period over t 0.5–1, +0.25 at t=0.75. At
                // t=0.75, out is 0.5 and z = −0.25 + 0.25 = 0.
                float out = MathHelper.func_76126_a(MathHelper.func_76131_a(t / 0.5f, 0, 1) * PI * 0.5f) * (t < 0.5f ? 1 : 1 - ease((t - 0.5f) / 0.5f));
                GlStateManager.func_179109_b(-f * 0.1f * out, 0.1f * out, -0.5f * out + 0.25f * (t > 0.5f ? MathHelper.func_76126_a((t - 0.5f) * 2 * PI) : 0));
                GlStateManager.func_179114_b(-40 * out, 1, 0, 0);
                break;
            }
            case FLURRY: {
                // w runs three full sine periods over t (6π), damped linearly by 1−t so later
                // strikes are smaller. Lift and pitch use |w| and keep one sign, while the x
                // offset and the roll alternate.
                float w = MathHelper.func_76126_a(t * PI * 6) * (1 - t);
                GlStateManager.func_179109_b(-f * 0.25f * w, 0.1f * Math.abs(w), -0.25f * (1 - t) * MathHelper.func_76126_a(t * PI));
                GlStateManager.func_179114_b(f * 50 * w, 0, 0, 1);
                GlStateManager.func_179114_b(-30 * Math.abs(w), 1, 0, 0);
                break;
            }
            default: { // RAISE：缓举高 → 缓落
                // A single sine bump that is highest at t=0.5 and zero at both ends.
                float up = MathHelper.func_76126_a(MathHelper.func_76131_a(t, 0, 1) * PI);
                GlStateManager.func_179109_b(-f * 0.30f * up, 0.35f * up, -0.15f * up);
                GlStateManager.func_179114_b(f * -25 * up, 0, 0, 1);
                GlStateManager.func_179114_b(25 * up, 1, 0, 0);
                break;
            }
        }
    }

    // ========== 统一手持分发 ==========
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void hand(RenderSpecificHandEvent e) {
        // Branch order matters. Whip, flail, wither flail and crossbow each cancel the event and
        // draw themselves. Cestus, claws and gloves return uncanceled, and only then are the
        // ability progress, legendary swing and boss path considered.
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.func_71410_x();
        net.minecraft.client.entity.EntityPlayerSP player = mc.field_71439_g;
        ItemStack s = e.getItemStack();
        if (player == null || s.func_190926_b()) return;
        // The main hand takes the player's main arm side, the off hand the opposite, so f and the
        // transform type follow the screen side rather than the hand slot.
        net.minecraft.util.EnumHandSide side = e.getHand() == net.minecraft.util.EnumHand.MAIN_HAND
                ? player.func_184591_cq() : player.func_184591_cq().func_188468_a();
        boolean right = side == net.minecraft.util.EnumHandSide.RIGHT, left = !right;
        float f = right ? 1F : -1F;
        float pt = e.getPartialTicks(), swing = e.getSwingProgress(), equip = e.getEquipProgress();
        net.minecraft.client.renderer.block.model.ItemCameraTransforms.TransformType tt =
                right ? net.minecraft.client.renderer.block.model.ItemCameraTransforms.TransformType.FIRST_PERSON_RIGHT_HAND
                      : net.minecraft.client.renderer.block.model.ItemCameraTransforms.TransformType.FIRST_PERSON_LEFT_HAND;
        ToolType type = type(s);
        boolean unique = s.func_77973_b() instanceof ItemBossWeapon;
        // 鞭 / 链枷：手柄模型 + 相机空间绳索/链条
        if (type == ToolType.WHIP && whipHandle != null) {
            e.setCanceled(true);
            whip(player, s, f, swing, equip, pt, tt, left);
            return;
        }
        if (type == ToolType.FLAIL && flailHandle != null && flailBall != null) {
            e.setCanceled(true);
            // Chain colour comes from material slot 2, with a grey fallback; the ball is drawn at
            // scale 0.2.
            flail(player, s, f, swing, equip, pt, tt, left, flailHandle, flailBall, matColor(s, 2, 0xA0A0A8), 0.2F);
            return;
        }
        if (unique && ((ItemBossWeapon) s.func_77973_b()).kind == BossWeapon.WITHER_FLAIL && witherHandle != null
                && witherBall != null) {
            e.setCanceled(true);
            // The wither flail uses a fixed chain colour and a larger 0.26 ball scale.
            flail(player, s, f, swing, equip, pt, tt, left, witherHandle, witherBall, 0x4A4A56, 0.26F);
            return;
        }
        if (type == ToolType.BALLISTA) {
            e.setCanceled(true);
            crossbow(player, s, e.getHand(), f, equip, pt, tt, left);
            return;
        }
        // 拳套/爪类不在此处理
        if (type == ToolType.CESTUS || type == ToolType.CLAWS) return;
        if (CestusRender.isGlove(s)) return;
        Style st = style(s);
        // Progress is sampled only for the main hand and only for items with a style; every other
        // case gets −1. Since abilityT updates lastCd only when called, its edge detection runs
        // solely through the main hand.
        float at = (st != null && e.getHand() == net.minecraft.util.EnumHand.MAIN_HAND) ? abilityT(player, s.func_77973_b(), pt) : -1;
        // 传说武器专属挥舞（持续技期间让路）
        if (s.func_77973_b() instanceof ItemLegendary && at < 0) {
            com.elrenor.legend.Legendary.Kind lk = ((ItemLegendary) s.func_77973_b()).kind;
            // The push comes before legendSwing because that method applies its transforms
            // directly; when it returns false it has applied none, and the pop at the end of this
            // block restores the matrix unchanged.
            GlStateManager.func_179094_E();
            if (legendSwing(lk, f, swing, equip)) {
                e.setCanceled(true);
                mc.func_175597_ag().func_187462_a(player, s, tt, left);
                GlStateManager.func_179121_F();
                return;
            }
            GlStateManager.func_179121_F();
            // 无专属挥舞 → 继续往下判断
        }
        // 非 unique 且无持续技 → 交给原版渲染
        if (at < 0 && !unique) return;
        e.setCanceled(true);
        GlStateManager.func_179094_E();
        // The ability motion takes precedence. Otherwise boss weapons try uniqueSwing, and kinds
        // with no case there fall back to vanillaSwing, since the event is already canceled and
        // nothing else will animate them.
        if (at >= 0) abilityMotion(st, f, at, equip);
        else if (!unique || !uniqueSwing(((ItemBossWeapon) s.func_77973_b()).kind, f, swing, equip))
            vanillaSwing(f, swing, equip);
        mc.func_175597_ag().func_187462_a(player, s, tt, left);
        GlStateManager.func_179121_F();
        // The trail is drawn after the pop and uses the ability progress when one is active,
        // otherwise the swing progress; ribbon resets the matrix, so the item's transforms never
        // reach it.
        if (unique) uniqueTrail(player, (ItemBossWeapon) s.func_77973_b(), f, at >= 0 ? at : swing, at >= 0);
    }

    /** 鞭：手柄按模型渲染，鞭身为从握柄尖端拉出的相机空间带状条；挥出到底时爆出暴击粒子 */
    private static void whip(AbstractClientPlayer p, ItemStack s, float f, float swing, float equip, float pt,
            net.minecraft.client.renderer.block.model.ItemCameraTransforms.TransformType tt, boolean left) {
        // wind rises over swing 0–0.22 and falls over 0.22–0.4. out stays 0 until 0.22, reaches 1
        // at 0.5, then eases back to 0 by 1. At swing 0.3, wind ≈ 1 − 0.417 = 0.583 and out ≈
        // 0.198.
        float wind = swing <= 0 ? 0 : swing < 0.22f ? ease(swing / 0.22f) : swing < 0.4f ? 1 - ease((swing - 0.22f) / 0.18f) : 0;
        float out = swing <= 0 ? 0 : swing < 0.22f ? 0 : swing < 0.5f ? ease((swing - 0.22f) / 0.28f) : 1 - ease((swing - 0.5f) / 0.5f);
        // Time in ticks including the partial tick, used by the idle sway.
        float time = p.field_70173_aa + pt;
        GlStateManager.func_179094_E();
        side(f, equip);
        // 手持把：上挥 → 猛甩 → 归静
        GlStateManager.func_179109_b(f * -0.05F * out, 0.12F * wind - 0.05F * out, 0.10F * wind - 0.15F * out);
        GlStateManager.func_179114_b(45 * wind - 35 * out, 1, 0, 0);
        GlStateManager.func_179114_b(f * -10 * out, 0, 1, 0);
        // renderModel pops its own matrix, so the outer push still holds side() plus the wind/out
        // transforms for the point lookup below.
        renderModel(s, whipHandle, tt, left);
        // 握柄尖端与尾端换算到相机空间，鞭身沿二者方向拉出
        GlStateManager.func_179094_E();
        // Reapplying the handle's camera transform inside a second push lets toCamera turn
        // handle-local points into camera coordinates. The two pops then restore the caller's
        // matrix before ribbon draws. The butt-to-tip direction is the handle's axis.
        ForgeHooksClient.handleCameraTransforms(whipHandle, tt, left);
        net.minecraft.util.math.Vec3d tip = toCamera(-0.15625, -0.15625, 0.0);
        net.minecraft.util.math.Vec3d butt = toCamera(-0.4375, -0.4375, 0.0);
        GlStateManager.func_179121_F();
        GlStateManager.func_179121_F();
        // Lash colour comes from material slot 0, with a brown fallback, unpacked into 0..1
        // channels.
        int col = matColor(s, 0, 0x6A4428);
        float r = ((col >> 16) & 255) / 255f, g = ((col >> 8) & 255) / 255f, b = (col & 255) / 255f;
        // The fully extended lash ends at target, L units straight ahead along −z; n points sample
        // it.
        double L = 5.5;
        int n = 28;
        net.minecraft.util.math.Vec3d[] pts = new net.minecraft.util.math.Vec3d[n];
        net.minecraft.util.math.Vec3d dir = tip.func_178788_d(butt).func_72432_b();
        net.minecraft.util.math.Vec3d target = new net.minecraft.util.math.Vec3d(0, -0.05, -L);
        for (int i = 0; i < n; i++) {
            double k = (double) i / (n - 1);
            double sway = Math.sin(time * 0.12 + k * 3.0) * 0.03 * k;
            // Resting shape hanging from the tip: a short extension along the handle axis, a droop
            // of −0.55k², and a sway that grows with k. At k=1 it sits at tip + 0.12·dir + (sway,
            // −0.6, 0.12).
            net.minecraft.util.math.Vec3d idle = tip.func_178787_e(dir.func_186678_a(0.12 * k)).func_72441_c(sway, -0.55 * k * k - 0.05 * k, 0.12 * k);
            // The control point lies 40% of the way from tip to target and is raised by
            // 0.9(1−out)+0.25, so the curve arches high early and flattens to a 0.25 rise at full
            // extension.
            net.minecraft.util.math.Vec3d ctrl = tip.func_178787_e(target.func_178788_d(tip).func_186678_a(0.4)).func_72441_c(0, 0.9 * (1 - out) + 0.25, 0);
            net.minecraft.util.math.Vec3d hit = bez(tip, ctrl, target, k);
            // Zero when out is 0, and its amplitude fades to zero at the far end through the 1−k
            // factor.
            double wave = Math.sin(k * 10 - out * 14) * 0.06 * out * (1 - k); // 挥出时鞭身波动
            hit = hit.func_72441_c(wave, wave * 0.6, 0);
            // Blends the resting and extended shapes by out; during wind-up every point is pulled
            // up and back in proportion to its position along the lash.
            net.minecraft.util.math.Vec3d q = idle.func_186678_a(1 - out).func_178787_e(hit.func_186678_a(out));
            if (wind > 0) q = q.func_72441_c(0, 0.25 * wind * k, 0.3 * wind * k);
            pts[i] = q;
        }
        ribbon(pts, 0.05, 0.012, r, g, b, 1f, 1f, false, 1);
        // The burst fires once per swing, while out exceeds 0.95 around swing 0.5: six crit
        // particles 5.2 blocks along the look from the eyes. The cracked flag blocks repeats until
        // swing drops to 0.05 or below, which re-arms it.
        if (out > 0.95f && !cracked) {
            cracked = true;
            net.minecraft.util.math.Vec3d eye = p.func_174824_e(pt);
            net.minecraft.util.math.Vec3d look = p.func_70676_i(pt);
            net.minecraft.util.math.Vec3d at = eye.func_178787_e(look.func_186678_a(5.2));
            for (int i = 0; i < 6; i++) p.field_70170_p.func_175688_a(net.minecraft.util.EnumParticleTypes.CRIT, at.field_72450_a, at.field_72448_b, at.field_72449_c,
                    (p.func_70681_au().nextDouble() - 0.5) * 0.3, 0.1, (p.func_70681_au().nextDouble() - 0.5) * 0.3, new int[0]);
        }
        if (swing <= 0.05f) cracked = false;
    }

    /**
     * Reads the current modelview matrix, in OpenGL's column-major order, and transforms (x, y, z,
     * 1); m[12..14] are the translation, and w is dropped. The shared buffer is cleared first so
     * each read starts at position 0.
     */
    private static net.minecraft.util.math.Vec3d toCamera(double x, double y, double z) {
        MV.clear();
        org.lwjgl.opengl.GL11.glGetFloat(org.lwjgl.opengl.GL11.GL_MODELVIEW_MATRIX, MV);
        float[] m = new float[16];
        MV.get(m);
        return new net.minecraft.util.math.Vec3d(
                m[0] * x + m[4] * y + m[8] * z + m[12],
                m[1] * x + m[5] * y + m[9] * z + m[13],
                m[2] * x + m[6] * y + m[10] * z + m[14]);
    }

    /** 链枷：手柄按模型渲染，链条为相机空间带状条，球体单独渲染在链端；挥舞时带发光拖尾 */
    private static void flail(AbstractClientPlayer p, ItemStack s, float f, float swing, float equip, float pt,
            net.minecraft.client.renderer.block.model.ItemCameraTransforms.TransformType tt, boolean left,
            net.minecraft.client.renderer.block.model.IBakedModel flailHandle, net.minecraft.client.renderer.block.model.IBakedModel flailBall, int cm, float ballScale) {
        // lift is a sine bump over swing 0–0.6 and stays 0 after it.
        float time = p.field_70173_aa + pt;
        GlStateManager.func_179094_E();
        side(f, equip);
        float lift = swing <= 0 ? 0 : MathHelper.func_76126_a(MathHelper.func_76131_a(swing / 0.6f, 0, 1) * PI);
        GlStateManager.func_179109_b(f * -0.08F * lift, 0.12F * lift, -0.10F * lift);
        GlStateManager.func_179114_b(-25 * lift, 1, 0, 0);
        renderModel(s, flailHandle, tt, left);
        // 链条吊点：手柄局部坐标 → 相机空间
        GlStateManager.func_179094_E();
        ForgeHooksClient.handleCameraTransforms(flailHandle, tt, left);
        // The chain's hanging point, in handle-local coordinates, converted to camera space the
        // same way the whip converts its tip.
        net.minecraft.util.math.Vec3d anc = toCamera(-0.03125, -0.03125, 0);
        GlStateManager.func_179121_F();
        GlStateManager.func_179121_F();
        double L = 0.42;
        double a; // 攻击：绕吊点大幅甩动；静止：轻摆 + 随走动摆动
        // While attacking, the angle is eased swing times 0.92 of a full turn; e.g. swing 0.5
        // gives 0.5·2π·0.92 ≈ 2.89 rad. At rest, it is a small time-based sway plus a second term
        // scaled by two player fields.
        if (swing > 0) { float k = ease(swing); a = k * 2 * Math.PI * 0.92; }
        else a = Math.sin(time * 0.15) * 0.18 + p.field_70721_aZ * Math.sin(p.field_184619_aG * 0.66) * 0.35;
        double sideways = swing > 0 ? -f * 0.12 * Math.sin(a * 0.5) : Math.sin(time * 0.1) * 0.03;
        // The ball moves on a circle of radius L in the y–z plane: a=0 hangs straight below the
        // anchor, and a=π/2 sits L along +z.
        net.minecraft.util.math.Vec3d ball = anc.func_178787_e(new net.minecraft.util.math.Vec3d(sideways, -Math.cos(a) * L, Math.sin(a) * L));
        float r = ((cm >> 16) & 255) / 255f, g = ((cm >> 8) & 255) / 255f, b = (cm & 255) / 255f;
        int n = 9;
        net.minecraft.util.math.Vec3d[] pts = new net.minecraft.util.math.Vec3d[n];
        // The chain's control point is the midpoint, sagging 0.04 at rest and straight while
        // swinging.
        net.minecraft.util.math.Vec3d mid = anc.func_178787_e(ball).func_186678_a(0.5).func_72441_c(0, swing > 0 ? 0 : -0.04, 0);
        for (int i = 0; i < n; i++) pts[i] = bez(anc, mid, ball, (double) i / (n - 1));
        ribbon(pts, 0.035, 0.035, r, g, b, 1f, 1f, false, 1);
        // The trail samples 10 angles stepping back 0.12 rad each, from a−1.08 up to a. Width
        // 0.02→0.16 and alpha 0→0.35 leave the tail faint and the end at the ball widest.
        if (swing > 0.05f && swing < 0.9f) {
            net.minecraft.util.math.Vec3d[] trail = new net.minecraft.util.math.Vec3d[10];
            for (int i = 0; i < 10; i++) {
                double aa = a - (9 - i) * 0.12;
                trail[i] = anc.func_178787_e(new net.minecraft.util.math.Vec3d(sideways, -Math.cos(aa) * L, Math.sin(aa) * L));
            }
            ribbon(trail, 0.02, 0.16, 1f, 1f, 1f, 0f, 0.35f, true, 0);
        }
        // 球体：置于链端并自旋
        GlStateManager.func_179094_E();
        // The matrix is reset to identity, so the translation places the ball directly at its
        // camera-space position; the spin combines 1.5× the swing angle with time·4°.
        GL11.glLoadIdentity();
        GlStateManager.func_179137_b(ball.field_72450_a, ball.field_72448_b, ball.field_72449_c);
        GlStateManager.func_179114_b((float) Math.toDegrees(a) * 1.5f + time * 4, 0.3f, 1f, 0.2f);
        GlStateManager.func_179152_a(ballScale, ballScale, ballScale);
        GlStateManager.func_179091_B();
        net.minecraft.client.Minecraft.func_71410_x().func_110434_K().func_110577_a(net.minecraft.client.renderer.texture.TextureMap.field_110575_b);
        net.minecraft.client.Minecraft.func_71410_x().func_175599_af().func_180454_a(s, flailBall);
        GlStateManager.func_179121_F();
    }

    /** 重弩：蓄力时上抬并轻颤，装填后轻微浮动；由已装填变为未装填时记下时刻，叠加一次快速反冲 */
    private static void crossbow(AbstractClientPlayer p, ItemStack s, net.minecraft.util.EnumHand hand, float f, float equip, float pt,
            net.minecraft.client.renderer.block.model.ItemCameraTransforms.TransformType tt, boolean left) {
        // Edge detection is per hand: a change from loaded to not loaded stores the current world
        // time in recoil. On the first frame there is no previous value, so no recoil starts.
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.func_71410_x();
        boolean loaded = ItemTinkerRanged.isLoaded(s);
        Boolean was = wasLoaded.get(hand);
        long now = p.field_70170_p.func_82737_E();
        if (was != null && was && !loaded) recoil.put(hand, now);
        wasLoaded.put(hand, loaded);
        GlStateManager.func_179094_E();
        side(f, equip);
        // The draw pose applies only while this hand is in use and unloaded. k is the elapsed use
        // time over the draw ticks, clamped to 0..1; e.g. 10 of 20 ticks gives 0.5. The shake
        // starts past k=0.2, with amplitude 0.008k.
        if (p.func_184587_cr() && p.func_184600_cs() == hand && !loaded) {
            ToolType t = type(s);
            int draw = ItemTinkerRanged.drawTicks(t, com.elrenor.tool.ToolStats.from(s, t));
            float k = net.minecraft.util.math.MathHelper.func_76131_a((s.func_77988_m() - p.func_184605_cv() + pt) / draw, 0, 1);
            float shake = k > 0.2f ? net.minecraft.util.math.MathHelper.func_76126_a((p.field_70173_aa + pt) * 2.2f) * 0.008f * k : 0;
            GlStateManager.func_179109_b(f * -0.05f * k + shake, -0.12f * net.minecraft.util.math.MathHelper.func_76126_a(k * PI) - 0.04f * k, 0.08f * k);
            GlStateManager.func_179114_b(25 * net.minecraft.util.math.MathHelper.func_76126_a(k * PI), 1, 0, 0);
            GlStateManager.func_179114_b(f * 15 * k, 0, 0, 1);
        } else if (loaded) {
            // A loaded crossbow just bobs slightly, ±0.006 in y.
            GlStateManager.func_179109_b(0, net.minecraft.util.math.MathHelper.func_76126_a((p.field_70173_aa + pt) * 0.08f) * 0.006f, 0);
        }
        // 释放反冲（7t 快衰减）
        Long rc = recoil.get(hand);
        if (rc != null) {
            // kick = (1−k)² falls from 1 at firing to 0 at 7 ticks; at 3.5 ticks it is 0.25,
            // giving z +0.055 and pitch −4.5°. The stored time is never cleared; once k ≥ 1 it has
            // no effect.
            float k = (now - rc + pt) / 7f;
            if (k < 1) {
                float kick = (1 - k) * (1 - k);
                GlStateManager.func_179109_b(0, 0.04f * kick, 0.22f * kick);
                GlStateManager.func_179114_b(-18 * kick, 1, 0, 0);
            }
        }
        mc.func_175597_ag().func_187462_a(p, s, tt, left);
        GlStateManager.func_179121_F();
    }

    // ========== Boss 独有招牌挥舞 ==========
    private static boolean uniqueSwing(BossWeapon w, float f, float swing, float equip) {
        // Each case splits swing into phases with ease-based weights, applies side() plus its
        // transforms and returns true. Kinds without a case return false having applied nothing,
        // so the caller can run vanillaSwing inside the same pushed matrix.
        switch (w) {
            case LICH_SCYTHE: { // 镰刀收割：冷弧横扫
                // wind covers 0–0.18, sweep 0.18–0.62 and back 0.62–1. k follows wind during the
                // wind-up and 1−back afterwards, and is forced to 0 at swing 0. At swing 0.4,
                // sweep = 0.5, so the yaw is f·−47.5°.
                float wind = swing < 0.18f ? ease(swing / 0.18f) : 0, sweep = swing < 0.18f ? 0 : (swing < 0.62f ? ease((swing - 0.18f) / 0.44f) : 1), back = swing < 0.62f ? 0 : ease((swing - 0.62f) / 0.38f);
                float k = (wind > 0 ? wind : (1 - back)) * (swing > 0 ? 1 : 0);
                side(f, equip);
                float yaw = 35 * wind - 95 * sweep * (1 - back);
                GlStateManager.func_179109_b(f * (0.18f * wind - 0.45f * sweep * (1 - back)), 0.12f * k, -0.25f * sweep * (1 - back));
                GlStateManager.func_179114_b(f * yaw, 0, 1, 0);
                GlStateManager.func_179114_b(f * -25 * k, 0, 0, 1);
                GlStateManager.func_179114_b(-20 * sweep * (1 - back), 1, 0, 0);
                return true;
            }
            case COLOSSUS_HAMMER: { // 举锤 → 重砸（前伸、下压）
                // up rises over 0–0.32 and falls over 0.32–0.46. down rises over the same
                // 0.32–0.46 window, then eases off until 1; at swing 0.46 the pitch is −75°.
                float up = swing < 0.32f ? ease(swing / 0.32f) : (swing < 0.46f ? 1 - ease((swing - 0.32f) / 0.14f) : 0);
                float down = swing < 0.32f ? 0 : (swing < 0.46f ? ease((swing - 0.32f) / 0.14f) : 1 - ease((swing - 0.46f) / 0.54f));
                side(f, equip);
                GlStateManager.func_179109_b(-f * 0.15f * (up + down), 0.40f * up - 0.30f * down, 0.15f * up - 0.25f * down);
                GlStateManager.func_179114_b(65 * up - 75 * down, 1, 0, 0);
                GlStateManager.func_179114_b(f * 10 * down, 0, 0, 1);
                return true;
            }
            case DRAGON_GREATSWORD: { // 龙息重斩：上扬 → 劈落
                // Same rise-then-strike shape as the hammer, with the peak at 0.35 and the strike
                // complete at 0.50, reaching a pitch of −90°.
                float up = swing < 0.35f ? ease(swing / 0.35f) : (swing < 0.50f ? 1 - ease((swing - 0.35f) / 0.15f) : 0);
                float down = swing < 0.35f ? 0 : (swing < 0.50f ? ease((swing - 0.35f) / 0.15f) : 1 - ease((swing - 0.50f) / 0.50f));
                side(f, equip);
                GlStateManager.func_179109_b(-f * 0.22f * (up + down), 0.45f * up - 0.20f * down, 0.10f * up - 0.35f * down);
                GlStateManager.func_179114_b(80 * up - 90 * down, 1, 0, 0);
                GlStateManager.func_179114_b(f * -20 * (up + down), 0, 1, 0);
                return true;
            }
            case BEHEMOTH_AXE: { // 重斧压劈
                // c is the chop, faded by back from swing 0.5 on, so the strike pose holds only
                // briefly at 0.5.
                float wind = swing < 0.25f ? ease(swing / 0.25f) : 0, chop = swing < 0.25f ? 0 : (swing < 0.5f ? ease((swing - 0.25f) / 0.25f) : 1), back = swing < 0.5f ? 0 : ease((swing - 0.5f) / 0.5f);
                float c = chop * (1 - back);
                side(f, equip);
                GlStateManager.func_179109_b(f * (0.10f * wind - 0.35f * c), 0.30f * wind - 0.25f * c, 0.10f * wind - 0.20f * c);
                GlStateManager.func_179114_b(55 * wind - 70 * c, 1, 0, 0);
                GlStateManager.func_179114_b(f * (-30 * wind + 45 * c), 0, 0, 1);
                GlStateManager.func_179114_b(f * (20 * wind - 30 * c), 0, 1, 0);
                return true;
            }
            case HERALD_BLADE: { // 横劈光刃
                // The roll uses (out + c)·(1−back); back is 0 until 0.40, so the full −70° roll
                // holds between the wind-out and the recovery.
                float out = swing < 0.12f ? ease(swing / 0.12f) : 0, cut = swing < 0.12f ? 0 : (swing < 0.40f ? ease((swing - 0.12f) / 0.28f) : 1), back = swing < 0.40f ? 0 : ease((swing - 0.40f) / 0.6f);
                float c = cut * (1 - back);
                side(f, equip);
                GlStateManager.func_179109_b(f * (0.15f * out - 0.50f * c), 0.05f * out + 0.08f * c, -0.25f * c);
                GlStateManager.func_179114_b(f * (40 * out - 110 * c), 0, 1, 0);
                GlStateManager.func_179114_b(f * -70 * (out + c) * (1 - back), 0, 0, 1);
                return true;
            }
            case MATRIARCH_CLAWS: { // 双爪：双段拉扯
                // Two sine bumps, k1 over 0–0.4 and k2 over 0.3–0.75, overlapping in 0.3–0.4; the
                // roll 40(k1−k2) flips direction between them.
                float k1 = swing < 0.4f ? net.minecraft.util.math.MathHelper.func_76126_a(swing / 0.4f * PI) : 0;
                float k2 = swing < 0.3f ? 0 : (swing < 0.75f ? net.minecraft.util.math.MathHelper.func_76126_a((swing - 0.3f) / 0.45f * PI) : 0);
                side(f, equip);
                GlStateManager.func_179109_b(-f * 0.3f * k1 + f * 0.1f * k2, 0.15f * (k1 + k2) - 0.2f * (k1 + k2) * 0.5f, -0.3f * (k1 + k2));
                GlStateManager.func_179114_b(-50 * (k1 + k2), 1, 0, 0);
                GlStateManager.func_179114_b(f * (40 * k1 - 40 * k2), 0, 0, 1);
                return true;
            }
            case GUARDIAN_TRIDENT: { // 蓄力突刺
                // pull draws back over 0–0.22, and thrust peaks at 0.45 and then eases off; the
                // yaw turns up to f·90° at full thrust.
                float pull = swing < 0.22f ? ease(swing / 0.22f) : 0, thrust = swing < 0.22f ? 0 : (swing < 0.45f ? ease((swing - 0.22f) / 0.23f) : 1 - ease((swing - 0.45f) / 0.55f));
                side(f, equip);
                GlStateManager.func_179109_b(-f * 0.1f * thrust, 0.05f * thrust, 0.2f * pull - 0.7f * thrust);
                GlStateManager.func_179114_b(-70 * (pull + thrust), 1, 0, 0);
                GlStateManager.func_179114_b(f * 90 * thrust, 0, 1, 0);
                return true;
            }
            case BLACKSUN_BLADE: { // 向下斜切
                // wind 0–0.3, cut 0.3–0.58 and back 0.58–1; c = cut·(1−back) carries the diagonal
                // cut with its −120° yaw.
                float wind = swing < 0.3f ? ease(swing / 0.3f) : 0, cut = swing < 0.3f ? 0 : (swing < 0.58f ? ease((swing - 0.3f) / 0.28f) : 1), back = swing < 0.58f ? 0 : ease((swing - 0.58f) / 0.42f);
                float c = cut * (1 - back);
                side(f, equip);
                GlStateManager.func_179109_b(f * (0.25f * wind - 0.55f * c), 0.20f * wind - 0.05f * c, 0.15f * wind - 0.30f * c);
                GlStateManager.func_179114_b(f * (55 * wind - 120 * c), 0, 1, 0);
                GlStateManager.func_179114_b(f * -55 * (wind + c), 0, 0, 1);
                GlStateManager.func_179114_b(20 * wind - 15 * c, 1, 0, 0);
                return true;
            }
            case SERAPH_SPEAR: { // 长矛刺突
                // The same pull-then-thrust pattern as the trident, with a deeper −0.75 reach and
                // a smaller 12° yaw.
                float pull = swing < 0.2f ? ease(swing / 0.2f) : 0, thrust = swing < 0.2f ? 0 : (swing < 0.42f ? ease((swing - 0.2f) / 0.22f) : 1 - ease((swing - 0.42f) / 0.58f));
                side(f, equip);
                GlStateManager.func_179109_b(-f * 0.12f * thrust, 0.04f * thrust, 0.22f * pull - 0.75f * thrust);
                GlStateManager.func_179114_b(-75 * (pull + thrust), 1, 0, 0);
                GlStateManager.func_179114_b(f * 12 * thrust, 0, 1, 0);
                return true;
            }
            case ARCHMAGE_SCEPTER: { // 转杖 → 杖点
                float t = swing;
                // twirl reaches a full 360° at swing 0.45, after which the rotation term is forced
                // to 0; since 360° and 0° coincide, the switch is seamless. point rises over
                // 0.3–0.55 and fades by 1.
                float twirl = t < 0.45f ? ease(t / 0.45f) : 1, point = t < 0.3f ? 0 : (t < 0.55f ? ease((t - 0.3f) / 0.25f) : 1 - ease((t - 0.55f) / 0.45f));
                side(f, equip);
                GlStateManager.func_179109_b(-f * 0.10f * point, 0.10f * point, -0.35f * point);
                GlStateManager.func_179114_b(f * 360 * twirl * (t < 0.45f ? 1 : 0), 0, 1, 0);
                GlStateManager.func_179114_b(-60 * point, 1, 0, 0);
                return true;
            }
            default: return false;
        }
    }

    /** 传说武器专属挥舞；未覆盖者 false 退 vanilla swing */
    private static boolean legendSwing(com.elrenor.legend.Legendary.Kind k, float f, float swing, float equip) {
        // Same phase pattern as uniqueSwing; the default returns false without touching the
        // matrix, so hand's surrounding pop leaves it unchanged.
        switch (k) {
            case THUNDER_SPEAR: { // 贯刺
                // pull covers 0–0.18, thrust peaks at 0.36, then the weapon recovers until 1; the
                // reach is −0.85 in z.
                float pull = swing < 0.18f ? ease(swing / 0.18f) : 0,
                        thrust = swing < 0.18f ? 0 : (swing < 0.36f ? ease((swing - 0.18f) / 0.18f) : 1 - ease((swing - 0.36f) / 0.64f));
                side(f, equip);
                GlStateManager.func_179109_b(-f * 0.08f * thrust, 0.06f * thrust, 0.25f * pull - 0.85f * thrust);
                GlStateManager.func_179114_b(-80 * (pull + thrust), 1, 0, 0);
                return true;
            }
            case PALE_MOON: { // 横斩扫掠
                // wind 0–0.25, cut 0.25–0.55 and back 0.55–1; the pitch goes from −40° at wind to
                // +70° at full cut.
                float wind = swing < 0.25f ? ease(swing / 0.25f) : 0, cut = swing < 0.25f ? 0 : (swing < 0.55f ? ease((swing - 0.25f) / 0.30f) : 1), back = swing < 0.55f ? 0 : ease((swing - 0.55f) / 0.45f);
                float c = cut * (1 - back);
                side(f, equip);
                GlStateManager.func_179109_b(f * (-0.25f * wind + 0.25f * c), -0.20f * wind + 0.30f * c, -0.25f * c);
                GlStateManager.func_179114_b(-40 * wind + 70 * c, 1, 0, 0);
                GlStateManager.func_179114_b(f * (50 * wind - 50 * c), 0, 0, 1);
                return true;
            }
            case BLOOD_TRIDENT: { // 举叉 → 猛扎
                // stab is complete at 0.40 but back starts only at 0.50, so the stab pose holds
                // for 0.1; the lift's pitch term is multiplied by 1−stab and disappears as the
                // stab lands.
                float lift = swing < 0.22f ? ease(swing / 0.22f) : 0,
                        stab = swing < 0.22f ? 0 : (swing < 0.40f ? ease((swing - 0.22f) / 0.18f) : 1),
                        back = swing < 0.50f ? 0 : ease((swing - 0.50f) / 0.50f);
                float s2 = stab * (1 - back);
                side(f, equip);
                GlStateManager.func_179109_b(f * -0.05f * lift, 0.30f * lift - 0.15f * s2, 0.20f * lift - 0.80f * s2);
                GlStateManager.func_179114_b(40 * lift * (1 - stab) - 95 * s2, 1, 0, 0);
                GlStateManager.func_179114_b(f * 25 * s2, 0, 1, 0);
                return true;
            }
            case SCARLET_FANG: { // 快速横抓
                // The cut is complete at 0.30 and holds until back begins at 0.40.
                float wind = swing < 0.10f ? ease(swing / 0.10f) : 0, cut = swing < 0.10f ? 0 : (swing < 0.30f ? ease((swing - 0.10f) / 0.20f) : 1),
                        back = swing < 0.40f ? 0 : ease((swing - 0.40f) / 0.60f);
                float c = cut * (1 - back);
                side(f, equip);
                GlStateManager.func_179109_b(f * (0.15f * wind - 0.50f * c), -0.15f * wind + 0.25f * c, -0.30f * c);
                GlStateManager.func_179114_b(f * (25 * wind - 100 * c), 0, 1, 0);
                GlStateManager.func_179114_b(f * (20 * wind - 45 * c), 0, 0, 1);
                GlStateManager.func_179114_b(-30 * c, 1, 0, 0);
                return true;
            }
            case STARFALL_RUIN: { // 举锤重落（落点震颤）
                // slam is linear rather than eased; the shake, 0.02·sin(swing·300), acts only
                // between swing 0.5 and 0.6, just after impact.
                float lift = swing < 0.35f ? ease(swing / 0.35f) : 0, slam = swing < 0.35f ? 0 : (swing < 0.50f ? (swing - 0.35f) / 0.15f : 1),
                        back = swing < 0.60f ? 0 : ease((swing - 0.60f) / 0.40f);
                float d = slam * (1 - back);
                float shake = swing > 0.5f && swing < 0.6f ? (float) Math.sin(swing * 300) * 0.02f : 0;
                side(f, equip);
                GlStateManager.func_179109_b(f * 0.05f * lift + shake, 0.35f * lift - 0.30f * d, 0.15f * lift - 0.35f * d);
                GlStateManager.func_179114_b(70 * lift * (1 - slam) - 75 * d, 1, 0, 0);
                GlStateManager.func_179114_b(f * 10 * lift, 0, 0, 1);
                return true;
            }
            case TWIN_SUNMOON: { // 交错横斩
                // wind 0–0.12, cut 0.12–0.38 and back 0.38–1; y moves only during the wind-up.
                float wind = swing < 0.12f ? ease(swing / 0.12f) : 0, cut = swing < 0.12f ? 0 : (swing < 0.38f ? ease((swing - 0.12f) / 0.26f) : 1),
                        back = swing < 0.38f ? 0 : ease((swing - 0.38f) / 0.62f);
                float c = cut * (1 - back);
                side(f, equip);
                GlStateManager.func_179109_b(f * (0.20f * wind - 0.45f * c), 0.05f * wind, -0.20f * c);
                GlStateManager.func_179114_b(f * (40 * wind - 95 * c), 0, 1, 0);
                GlStateManager.func_179114_b(-25 * c, 1, 0, 0);
                GlStateManager.func_179114_b(f * (-20 * c), 0, 0, 1);
                return true;
            }
            case NIGHT_FLAME: { // 大回环斩
                // wind 0–0.15, cut 0.15–0.45 and back 0.45–1; every rotation axis reverses sign
                // between the wind-up and the cut.
                float wind = swing < 0.15f ? ease(swing / 0.15f) : 0, cut = swing < 0.15f ? 0 : (swing < 0.45f ? ease((swing - 0.15f) / 0.30f) : 1),
                        back = swing < 0.45f ? 0 : ease((swing - 0.45f) / 0.55f);
                float c = cut * (1 - back);
                side(f, equip);
                GlStateManager.func_179109_b(f * (0.12f * wind - 0.40f * c), 0.18f * wind - 0.20f * c, -0.25f * c);
                GlStateManager.func_179114_b(f * (30 * wind - 80 * c), 0, 1, 0);
                GlStateManager.func_179114_b(f * (-35 * wind + 50 * c), 0, 0, 1);
                GlStateManager.func_179114_b(30 * wind - 40 * c, 1, 0, 0);
                return true;
            }
            default: return false;
        }
    }

    /** Boss 武器主题色（挥舞拖影） */
    static int uniqueColor(BossWeapon w) {
        // Packed 0xRRGGBB values, unpacked into channels by uniqueTrail; kinds not listed use the
        // default colour.
        switch (w) {
            case LICH_SCYTHE: return 0x7AF0FF;
            case WITHER_FLAIL: return 0x8A8A9A;
            case COLOSSUS_HAMMER: return 0xFF7A20;
            case DRAGON_GREATSWORD: return 0xD040FF;
            case BEHEMOTH_AXE: return 0xFF4020;
            case HERALD_BLADE: return 0xB060FF;
            case MATRIARCH_CLAWS: return 0x60E0B0;
            case BLACKSUN_BLADE: return 0xFF5020;
            case SERAPH_SPEAR: return 0xFFF0A0;
            case ARCHMAGE_SCEPTER: return 0xD070FF;
            default: return 0x40E0D0;
        }
    }
    static net.minecraft.util.EnumParticleTypes uniqueParticle(BossWeapon w) {
        // Fallback particle types, used by tick only when VfxUnique.held returns false.
        switch (w) {
            case LICH_SCYTHE: return net.minecraft.util.EnumParticleTypes.SPELL_WITCH;
            case WITHER_FLAIL: return net.minecraft.util.EnumParticleTypes.SMOKE_LARGE;
            case COLOSSUS_HAMMER: return net.minecraft.util.EnumParticleTypes.LAVA;
            case DRAGON_GREATSWORD: return net.minecraft.util.EnumParticleTypes.DRAGON_BREATH;
            case BEHEMOTH_AXE: return net.minecraft.util.EnumParticleTypes.FLAME;
            case HERALD_BLADE: return net.minecraft.util.EnumParticleTypes.PORTAL;
            case MATRIARCH_CLAWS: return net.minecraft.util.EnumParticleTypes.VILLAGER_HAPPY;
            case BLACKSUN_BLADE: return net.minecraft.util.EnumParticleTypes.FLAME;
            case SERAPH_SPEAR: return net.minecraft.util.EnumParticleTypes.END_ROD;
            case ARCHMAGE_SCEPTER: return net.minecraft.util.EnumParticleTypes.ENCHANTMENT_TABLE;
            default: return net.minecraft.util.EnumParticleTypes.CRIT_MAGIC;
        }
    }

    /**
     * Boss 武器挥舞拖影：沿挥舞弧线画一条主题色发光带。
     * 弧线直接以相机空间坐标给出，固定在画面前方。
     */
    private static void uniqueTrail(AbstractClientPlayer p, ItemBossWeapon item, float f, float t, boolean ability) {
        // The trail shows only for progress strictly between 0.02 and 0.85.
        if (t <= 0.02f || t >= 0.85f) return;
        int c = uniqueColor(item.kind);
        float r = ((c >> 16) & 255) / 255f, g = ((c >> 8) & 255) / 255f, b = (c & 255) / 255f;
        // 拖尾头部随进度前移，尾部跟随
        int n = 18;
        net.minecraft.util.math.Vec3d[] pts = new net.minecraft.util.math.Vec3d[n];
        // head advances with progress, and start trails it by 0.55 but never drops below 0. At
        // t=0.33, head is 0.6 and start 0.05, so the arc angle runs from 59° to 158° for the right
        // hand.
        double head = Math.min(1.0, t / 0.55), start = Math.max(0.0, head - 0.55);
        for (int i = 0; i < n; i++) {
            double k = start + (head - start) * i / (n - 1);
            // The right-hand arc goes from 50° to 230°; the left-hand arc mirrors it, from 130°
            // down to −50°.
            double ang = Math.toRadians(f > 0 ? 50 + 180 * k : 130 - 180 * k); // 右手/左手镜像的弧
            double rad = ability ? 0.75 : 0.60; // 持续技放大
            // Vertical extent is flattened to 0.55 of the radius and sinks 0.25 over the arc; z
            // bulges 0.15 further away mid-arc.
            pts[i] = new net.minecraft.util.math.Vec3d(f * 0.08 + Math.cos(ang) * rad, -0.05 + Math.sin(ang) * rad * 0.55 - 0.25 * k, -0.95 - 0.15 * Math.sin(k * Math.PI));
        }
        // Overall alpha fades linearly to 0 at t=0.85; e.g. an ordinary swing at 0.425 gives
        // 0.5·0.6 = 0.3. ribbon then fades it from 0 at the tail to this value at the head.
        float a = (1 - t / 0.85f) * (ability ? 0.85f : 0.6f);
        ribbon(pts, 0.010, ability ? 0.22 : 0.14, r, g, b, 0f, a, true, 0);
    }

    @SubscribeEvent
    public static void tick(net.minecraftforge.fml.common.gameevent.TickEvent.ClientTickEvent e) {
        // Runs only in the end phase and with a local player present; each nearby player's
        // main-hand stack is examined.
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.func_71410_x();
        if (e.phase != net.minecraftforge.fml.common.gameevent.TickEvent.Phase.END || mc.field_71439_g == null || mc.func_147113_T()) return;
        for (net.minecraft.entity.player.EntityPlayer p : mc.field_71441_e.field_73010_i) {
            ItemStack s = p.func_184614_ca();
            // 传说武器：手持特效交给 VfxUnique
            if (s.func_77973_b() instanceof ItemLegendary && p.func_70068_e(mc.field_71439_g) < 2304) {
                net.minecraft.util.math.Vec3d lk = p.func_70676_i(1.0F);
                // Horizontal perpendicular of the look, (−z, 0, x) normalised; e.g. a look of (0,
                // 0, 1) gives (−1, 0, 0).
                net.minecraft.util.math.Vec3d rv = new net.minecraft.util.math.Vec3d(-lk.field_72449_c, 0, lk.field_72450_a).func_72432_b();
                // First person means the local player with the view setting at 0; the anchor then
                // sits farther out (0.7), wider (0.42) and higher (−0.3).
                boolean fp1 = p == mc.field_71439_g && mc.field_71474_y.field_74320_O == 0;
                net.minecraft.util.math.Vec3d at1 = p.func_174824_e(1.0F).func_178787_e(lk.func_186678_a(fp1 ? 0.7 : 0.4))
                        .func_178787_e(rv.func_186678_a(fp1 ? 0.42 : 0.35)).func_72441_c(0, fp1 ? -0.3 : -0.6, 0);
                com.elrenor.client.vfx.VfxUnique.held(((ItemLegendary) s.func_77973_b()).kind.id, p.field_70165_t, p.field_70163_u - (fp1 ? 0.5 : 0), p.field_70161_v,
                        at1.field_72450_a, at1.field_72448_b, at1.field_72449_c, p.field_70173_aa, s.func_77942_o() ? s.func_77978_p().func_74762_e("Static") : 0);
                continue;
            }
            if (!(s.func_77973_b() instanceof ItemBossWeapon) || p.func_70068_e(mc.field_71439_g) > 2304) continue;
            BossWeapon w = ((ItemBossWeapon) s.func_77973_b()).kind;
            net.minecraft.util.math.Vec3d look = p.func_70676_i(1.0F);
            net.minecraft.util.math.Vec3d rightV = new net.minecraft.util.math.Vec3d(-look.field_72449_c, 0, look.field_72450_a).func_72432_b();
            boolean fp = p == mc.field_71439_g && mc.field_71474_y.field_74320_O == 0;
            net.minecraft.util.math.Vec3d at = p.func_174824_e(1.0F).func_178787_e(look.func_186678_a(fp ? 0.7 : 0.4)).func_178787_e(rightV.func_186678_a(fp ? 0.42 : 0.35)).func_72441_c(0, fp ? -0.3 : -0.6, 0);
            // The mode passed to the effect: SERAPH_SPEAR gives 1 while falling fast in the air,
            // BEHEMOTH_AXE gives round(furyBonus·10) (e.g. 0.35 → 4), and every other kind gives
            // the stack's soul count.
            int mode = w == BossWeapon.SERAPH_SPEAR ? (p.field_70181_x < -0.3 && !p.field_70122_E ? 1 : 0) // 空中快速下落
                    : w == BossWeapon.BEHEMOTH_AXE ? Math.round(Unique.furyBonus(p) * 10) : ItemBossWeapon.souls(s);
            double sp = 0.15;
            if (VfxUnique.held(w.id, p.field_70165_t, p.field_70163_u - (fp ? 0.5 : 0), p.field_70161_v,
                    at.field_72450_a, at.field_72448_b, at.field_72449_c, p.field_70173_aa, mode)) continue;
            // When held returns false, one particle is spawned every third tick of the player's
            // age, jittered up to ±0.075 on each axis.
            if (p.field_70173_aa % 3 != 0) continue; // VfxUnique 未处理时的兜底粒子
            p.field_70170_p.func_175688_a(uniqueParticle(w),
                    at.field_72450_a + (p.func_70681_au().nextDouble() - 0.5) * sp, at.field_72448_b + (p.func_70681_au().nextDouble() - 0.5) * sp, at.field_72449_c + (p.func_70681_au().nextDouble() - 0.5) * sp, 0, 0.01, 0, new int[0]);
        }
    }

    /**
     * A single buffer shared by every toCamera call and cleared before each matrix read.
     */
    private static final FloatBuffer MV = BufferUtils.createFloatBuffer(16);
}
