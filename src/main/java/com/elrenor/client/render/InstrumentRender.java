package com.elrenor.client.render;

import com.elrenor.gear.Gear;
import com.elrenor.gear.ItemGear;

import java.nio.FloatBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;
import javax.vecmath.Matrix4f;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.model.ModelPlayer;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.block.model.ItemOverrideList;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumHandSide;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.client.event.ModelBakeEvent;
import net.minecraftforge.client.event.RenderSpecificHandEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.apache.commons.lang3.tuple.Pair;
import org.lwjgl.BufferUtils;

/**
 * Instruments being played — shown 3D in hand, with a first-person pose that draws
 * the instrument and both arms.
 */
@SideOnly(Side.CLIENT)
public final class InstrumentRender {

  /**
   * hand and tick are instance handlers, so this single instance is what gets registered.
   */
  public static final InstrumentRender INSTANCE = new InstrumentRender();

  static final Set<String> NAMES = new HashSet<String>(
      Arrays.asList("gear_lute", "gear_flute", "gear_horn", "gear_harp", "gear_tambourine", "gear_war_drum"));

  private InstrumentRender() {}

  static boolean isInstrument(final ItemStack stack) {
    return stack.func_77973_b() instanceof ItemGear
        && NAMES.contains(stack.func_77973_b().getRegistryName().func_110623_a());
  }

  /** The entity is actively using an item of the same kind as the given stack. */
  static boolean playing(final EntityLivingBase e, final ItemStack main) {
    // Only the item is compared, so any stack of it counts; a null entity gives false and
    // therefore the idle model.
    return e != null && e.func_184587_cr() && e.func_184607_cu().func_77973_b() == main.func_77973_b();
  }

  // --- models / events ---------------------------------------------------------------

  public static void registerVariants() {
    for (final ItemGear gear : Gear.ITEMS.values()) {
      final String n = gear.getRegistryName().func_110623_a();
      // These _3d and _3d_play names must match the ones bake looks up, or those models are never
      // baked.
      if (NAMES.contains(n)) ModelLoader.registerItemVariants(gear,
          gear.getRegistryName(),
          new ResourceLocation("elrenor", n + "_3d"),
          new ResourceLocation("elrenor", n + "_3d_play"));
      if (n.equals("gear_war_drum")) ModelLoader.registerItemVariants(gear,
          new ResourceLocation("elrenor", "gear_war_drum_body"));
    }
  }

  public static void bake(final ModelBakeEvent event) {
    // Re-read on every bake; stays null if the body model is missing, and the drum is then drawn
    // without its body.
    drumBody = event.getModelRegistry()
        .func_82594_a(new ModelResourceLocation("elrenor:gear_war_drum_body", "inventory"));
    for (final ItemGear gear : Gear.ITEMS.values()) {
      final String n = gear.getRegistryName().func_110623_a();
      if (!NAMES.contains(n)) continue;
      final ModelResourceLocation vMain = new ModelResourceLocation(gear.getRegistryName(), "inventory");
      final IBakedModel icon = event.getModelRegistry().func_82594_a(vMain);
      final IBakedModel idle = event.getModelRegistry()
          .func_82594_a(new ModelResourceLocation("elrenor:" + n + "_3d", "inventory"));
      final IBakedModel play = event.getModelRegistry()
          .func_82594_a(new ModelResourceLocation("elrenor:" + n + "_3d_play", "inventory"));
      // Wrapped only when all three models exist; otherwise the plain icon model stays registered.
      if (icon != null && idle != null && play != null)
        event.getModelRegistry().func_82595_a(vMain, new Wrap(icon, idle, play));
    }
  }

  /** 2D icon as the base model; in hand the 3D model, idle or played. */
  static final class Wrap implements IBakedModel {
    final IBakedModel icon;
    final CestusRender.Split idle, play;
    final ItemOverrideList overrides;

    Wrap(final IBakedModel icon, final IBakedModel idle, final IBakedModel play) {
      this.icon = icon;
      this.idle = new CestusRender.Split(icon, idle);
      this.play = new CestusRender.Split(icon, play);
      // Chosen on each render from the holder, so the model switches as soon as use starts or
      // stops.
      overrides = new ItemOverrideList(Collections.emptyList()) {
        @Override
        public IBakedModel handleItemState(final IBakedModel o, final ItemStack s, @Nullable final World w, @Nullable final EntityLivingBase en) {
          return playing(en, s) ? Wrap.this.play : Wrap.this.idle;
        }
      };
    }

    @Override public List<BakedQuad> func_188616_a(@Nullable IBlockState st, @Nullable EnumFacing f, long r) {
      return icon.func_188616_a(st, f, r);
    }
    @Override public boolean func_177555_b() { return icon.func_177555_b(); }
    @Override public boolean func_177556_c() { return icon.func_177556_c(); }
    @Override public boolean func_188618_c() { return false; }
    @Override public TextureAtlasSprite func_177554_e() { return icon.func_177554_e(); }
    @Override public ItemCameraTransforms func_177552_f() { return icon.func_177552_f(); }
    @Override public ItemOverrideList func_188617_f() { return overrides; }

    @Override
    public Pair<? extends IBakedModel, Matrix4f> handlePerspective(final ItemCameraTransforms.TransformType t) {
      // perspective handling always goes through the idle model
      return idle.handlePerspective(t);
    }
  }

  // --- first-person held pose --------------------------------------------------------

  // grip points in held-item space ([right-hand, left-hand])
  static final Map<String, float[][]> GRIP = new HashMap<String, float[][]>();
  static {
    // Row 0 is the active arm's target, row 1 the other arm's; x is negated through S for a
    // left-side active hand. Keys are the NAMES entries without "gear_" and must match what
    // InstrumentPose.playing returns.
    GRIP.put("lute", new float[][] { { 0.1876F, -0.2785F, -0.6435F }, { -0.1491F, -0.1658F, -0.7958F } });
    GRIP.put("harp", new float[][] { { 0.3000F, -0.3600F, -0.8200F }, { 0.1498F, -0.2492F, -0.8522F } });
    GRIP.put("flute", new float[][] { { 0.3696F, -0.2470F, -0.6324F }, { 0.1435F, -0.2244F, -0.5533F } });
    GRIP.put("horn", new float[][] { { 0.0880F, -0.1347F, -0.7942F }, { 0.1964F, -0.1310F, -0.9805F } });
    GRIP.put("tambourine", new float[][] { { 0.4728F, -0.0259F, -0.8068F }, { 0.2195F, 0.0272F, -0.8243F } });
    // drum: each stick held near its hand.
    GRIP.put("war_drum", new float[][] { { 0.24F, -0.26F, -0.66F }, { -0.24F, -0.26F, -0.66F } });
  }
  // pivot of the tambourine shake, held-item space.
  static final float[] TAMB_C = { 0.3F, 0.0F, -0.85F };
  // war drum: placement of its body in first person.
  static final float[] DRUM_FP = { 0.0F, -0.52F, -0.82F, -55.0F, 0.8F }; // dx, dy, dz, xRot, scale
  static final float ARM_LEN = 0.62F;
  static IBakedModel drumBody;

  /**
   * HIGH priority runs this before default-priority listeners of the same event.
   */
  @SubscribeEvent(priority = EventPriority.HIGH)
  public void hand(final RenderSpecificHandEvent event) {
    final Minecraft mc = Minecraft.func_71410_x();
    final EntityPlayerSP p = mc.field_71439_g;
    final String inst = InstrumentPose.playing(p);
    // Any of these returns leaves the vanilla hand rendering in place.
    if (p == null || inst == null || !GRIP.containsKey(inst)) return;

    event.setCanceled(true); // hide the vanilla pose
    // Both hand events are cancelled, but drawing happens only on the active hand's event, so the
    // two-handed pose is drawn once per frame.
    if (event.getHand() != p.func_184600_cs()) return; // shaping the whole two-handed pose once

    final ItemStack s = p.func_184607_cu();
    // True when the active hand is on the right: the main hand takes the primary side, the off
    // hand the opposite one.
    final boolean right = (p.func_184600_cs() == EnumHand.MAIN_HAND ? p.func_184591_cq() : p.func_184591_cq().func_188468_a())
        == EnumHandSide.RIGHT;
    // S mirrors every x offset, grip and pivot, which are all written for a right-side active
    // hand.
    final float S = right ? 1.0F : -1.0F;
    // Ticks plus partial tick, so sin(t*k) has a period of 2π/k ticks; the lute's 1.6 gives about
    // 3.9 ticks.
    final float t = p.field_70173_aa + event.getPartialTicks();
    final float[][] g = GRIP.get(inst);

    // visual animation: o / off offset the main-hand and off-hand items, D / OD the main and off arms,
    // plus an optional item rotation (tambourine shake). All offsets are smooth sinusoids.
    float[] o = { 0, 0, 0 }, off = { 0, 0, 0 };
    float rot = 0;
    final float[] D = { 0, 0, 0 }, OD = { 0, 0, 0 };
    switch (inst) {
      case "lute": { // strumming: the strumming arm moves in z + rises a touch
        float a = MathHelper.func_76126_a(t * 1.6F);
        D[0] = 0.0F;
        D[1] = 0.025F * a;
        D[2] = 0.010F * a; // main (strumming) hand: z range + a small lift
        OD[0] = 0.008F * MathHelper.func_76126_a(t * 0.7F);
        OD[1] = 0.006F * MathHelper.func_76126_a(t * 1.4F);  // off hand: a gentle lift, not just a sway
        break;
      }
      case "harp": {
        // plucking: only the off hand moves
        float a = MathHelper.func_76126_a(t * 1.3F);
        OD[0] = 0.020F * a;
        OD[1] = 0.025F * MathHelper.func_76126_a(t * 2.1F);/* a gentle top-pluck sway, not just a lift */
        break;
      }
      case "flute": { // the flute sways; both hands follow it with a small finger motion
        float y = 0.006F * MathHelper.func_76126_a(t * 0.5F);
        o[1] = y;
        D[1] = y + 0.004F * MathHelper.func_76126_a(t * 3.0F);
        OD[1] = y + 0.004F * MathHelper.func_76126_a(t * 3.0F + 1.0F);
        break;
      }
      case "horn": { // the horn and both hands sway together in y and z
        float y = 0.006F * MathHelper.func_76126_a(t * 0.5F), z = 0.004F * MathHelper.func_76126_a(t * 0.5F);
        o[1] = y; o[2] = z;
        D[1] = y; D[2] = z; OD[1] = y; OD[2] = z; // both hands move together
        break;
      }
      case "tambourine": {
        // Same frequency and phase as D[0], so the ±10-degree tilt and the hand's ±0.01 shake peak
        // together.
        rot = 10.0F * MathHelper.func_76126_a(t * 2.2F);
        D[0] = 0.010F * MathHelper.func_76126_a(t * 2.2F); // main hand shakes, with a smooth spin about the face
        o[0] = D[0];
        float raise = Math.max(0, MathHelper.func_76126_a(t * 1.1F)); // off hand swings out and back
        OD[0] = 0.060F * raise;
        OD[1] = 0.010F * raise;
        break;
      }
      case "war_drum": { // rhythmic drumming: each hand's drumstick beats by itself (alternating)
        // Negative halves clamp to 0, so each stick lifts up to 0.05 for half of a roughly 7-tick
        // cycle and rests the other half; the π shift makes the sticks alternate.
        float b1 = 0.050F * Math.max(0, MathHelper.func_76126_a(t * 0.9F));            // main
        float b2 = 0.050F * Math.max(0, MathHelper.func_76126_a(t * 0.9F + (float) Math.PI)); // off — opposite phase
        o[1] = b1;
        off[1] = b2;
        D[1] = b1;
        OD[1] = b2;
        break;
      }
    }

    // outer push: wraps the items and both arms
    GlStateManager.func_179094_E();
    // This inner matrix covers only the main item and is popped before the arms, so o never moves
    // them; arms get their motion through D and OD instead.
    GlStateManager.func_179094_E();
    GlStateManager.func_179109_b(S * o[0], o[1], o[2]);
    // smooth spin about the item's face centre, applied only while shaking
    if (rot != 0) {
      // Translate to the pivot, rotate, translate back, so the spin is about TAMB_C, not the
      // origin; S flips both pivot x and angle for a left-side hand.
      GlStateManager.func_179109_b(S * TAMB_C[0], TAMB_C[1], TAMB_C[2]);
      GlStateManager.func_179114_b(S * rot, 0, 0, 1);
      GlStateManager.func_179109_b(-S * TAMB_C[0], -TAMB_C[1], -TAMB_C[2]);
    }
    // re-centre the item in front of and below the eye
    GlStateManager.func_179109_b(S * 0.56F, -0.52F, -0.72F);
    mc.func_175597_ag().func_187462_a(p, s,
        right ? ItemCameraTransforms.TransformType.FIRST_PERSON_RIGHT_HAND
          : ItemCameraTransforms.TransformType.FIRST_PERSON_LEFT_HAND, !right);
    GlStateManager.func_179121_F();
    // war drum: a second stick in the off hand plus the drum body
    if (inst.equals("war_drum")) {
      // the stick in the off hand, mirrored
      GlStateManager.func_179094_E();
      // Opposite x sign and opposite transform type mirror the main stick into the other hand.
      GlStateManager.func_179109_b(-S * off[0], off[1], off[2]);
      GlStateManager.func_179109_b(-S * 0.56F, -0.52F, -0.72F);
      mc.func_175597_ag().func_187462_a(p, s, right ? ItemCameraTransforms.TransformType.FIRST_PERSON_LEFT_HAND
          : ItemCameraTransforms.TransformType.FIRST_PERSON_RIGHT_HAND, right);
      GlStateManager.func_179121_F();
      if (drumBody != null) {
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(DRUM_FP[0], DRUM_FP[1], DRUM_FP[2]);
        GlStateManager.func_179114_b(DRUM_FP[3], 1, 0, 0);
        GlStateManager.func_179152_a(DRUM_FP[4], DRUM_FP[4], DRUM_FP[4]);
        GlStateManager.func_179091_B();
        mc.func_110434_K().func_110577_a(TextureMap.field_110575_b);
        mc.func_175599_af().func_180454_a(s, drumBody);
        GlStateManager.func_179121_F();
      }
    }

    float[] tMain = { S * (g[0][0] + D[0]), g[0][1] + D[1], g[0][2] + D[2] };
    // The main-hand target turns by the same angle about the same pivot as the item, so the hand
    // stays on the shaking rim; the off hand does not turn.
    if (rot != 0) tMain = rotZ(tMain, new float[] { S * TAMB_C[0], TAMB_C[1], TAMB_C[2] }, S * rot);
    float[] tOff = { S * (g[1][0] + OD[0]), g[1][1] + OD[1], g[1][2] + OD[2] };
    arm(mc, p, right, tMain);
    arm(mc, p, !right, tOff);
    GlStateManager.func_179121_F(); // undoes the outer push above
  }

  /** rotate a point about a held-item-space centre by deg about +Z. */
  static float[] rotZ(final float[] v, final float[] c, final float deg) {
    final float r = deg * 0.017453292F, cs = MathHelper.func_76134_b(r), sn = MathHelper.func_76126_a(r);
    final float x = v[0] - c[0], y = v[1] - c[1];
    // Only x and y turn; z passes through. Example: v = (1, 0, 5), c = (0, 0, 0), deg = 90 gives
    // (0, 1, 5).
    return new float[] { c[0] + x * cs - y * sn, c[1] + x * sn + y * cs, v[2] };
  }

  // Draws the player model's arm and sleeve with the arm's +y along SHOULDER->target and its hand end
  // pinned at the target.
  static void arm(final Minecraft mc, final AbstractClientPlayer p, final boolean isRight, final float[] T) {
    final float[] SH = { isRight ? 0.8F : -0.8F, -1.4F, -0.3F };   // shoulder position
    float ax = T[0] - SH[0], ay = T[1] - SH[1], az = T[2] - SH[2];
    final float L = MathHelper.func_76129_c(ax * ax + ay * ay + az * az); ax /= L; ay /= L; az /= L;
    // u = (-ay, ax, 0) is perpendicular to a and has no z part, keeping the arm's side axis level.
    float ux = -ay, uy = ax; // horizontal side vector -> the bone's roll never twists
    final float u = MathHelper.func_76129_c(ux * ux + uy * uy); ux /= u; uy /= u;
    // Negating u also negates v (v = u × a), which is a 180-degree roll about a rather than a
    // mirror, so face winding is unchanged.
    if (!isRight) { ux = -ux; uy = -uy; }                          // mirror the roll for a left-hand bone
    final float vx = uy * az - 0 * ay, vy = 0 * ax - ux * az, vz = ux * ay - uy * ax;

    final float s = 0.82666665F, x = (isRight ? -1 : 1) / 16F, y = 0.625F;
    // c is chosen so the arm-space point (x, y, 0) lands exactly on T, because T = c + s*(u*x +
    // a*y); the hand end stays pinned whatever the arm's length.
    final float cx = T[0] - s * (ux * x + ax * y), cy = T[1] - s * (uy * x + ay * y), cz = T[2] - s * (0 * x + az * y);
    final FloatBuffer buf = BufferUtils.createFloatBuffer(16);
    // Column-major: columns u, a, v scaled by s, then the translation c, so the arm's +x follows
    // u, +y runs shoulder to target and +z follows v.
    buf.put(new float[] { s * ux, s * uy, s * 0, 0, s * ax, s * ay, s * az, 0, s * vx, s * vy, s * vz, 0, cx, cy, cz, 1 });
    buf.flip();

    final RenderPlayer rp = (RenderPlayer) (Object) mc.func_175598_ae().func_78713_a(p);
    final ModelPlayer mp = rp.func_177087_b();
    final ModelRenderer arm = isRight ? mp.field_178723_h : mp.field_178724_i;
    final ModelRenderer sleeve = isRight ? mp.field_178732_b : mp.field_178734_a;
    GlStateManager.func_179094_E();
    GlStateManager.func_179110_a(buf);
    GlStateManager.func_179091_B();
    GlStateManager.func_179129_p();
    GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
    mc.func_110434_K().func_110577_a(p.func_110306_p());
    // The arm and sleeve belong to the player model shared with every other draw of it. Their
    // pivot and angles are zeroed only for this draw so the matrix alone places them, then
    // restored; left at zero they would pose the arm wrongly elsewhere.
    for (final ModelRenderer part : new ModelRenderer[] { arm, sleeve }) {
      final float ox = part.field_78800_c, oy = part.field_78797_d, oz = part.field_78798_e;
      final float orx = part.field_78795_f, ory = part.field_78796_g, orz = part.field_78808_h;
      part.func_78793_a(0, 0, 0);
      part.field_78808_h = part.field_78796_g = part.field_78795_f = 0;
      part.func_78785_a(0.0625F);
      part.func_78793_a(ox, oy, oz);
      part.field_78795_f = orx;
      part.field_78796_g = ory;
      part.field_78808_h = orz;
    }
    GlStateManager.func_179089_o();
    GlStateManager.func_179121_F();
  }

  // --- subtle band particles ---------------------------------------------------------

  @SubscribeEvent
  public void tick(final TickEvent.ClientTickEvent event) {
    final Minecraft mc = Minecraft.func_71410_x();
    // Once per tick at END, skipped while paused or without a world or player.
    if (event.phase != TickEvent.Phase.END || mc.field_71441_e == null || mc.func_147113_T() || mc.field_71439_g == null)
      return;
    for (final EntityPlayer p : mc.field_71441_e.field_73010_i) {
      // Skips players not using an instrument, farther than 48 blocks (compared squared) or off a
      // multiple-of-6 tick, so each player emits at most one note every 6 ticks.
      if (!p.func_184587_cr() || !isInstrument(p.func_184607_cu()) || p.func_70068_e(mc.field_71439_g) > 48 * 48
          || p.field_70173_aa % 6 != 0)
        continue;
      final Vec3d d = p.func_70040_Z();
      // 0.6 ahead along the horizontal look, jittered ±0.3 in x and z, and from 0.2 below to 0.4
      // above eye height.
      final double x = p.field_70165_t + d.field_72450_a * 0.6 + (p.func_70681_au().nextDouble() - 0.5) * 0.6;
      final double y = p.field_70163_u + p.func_70047_e() - 0.2 + p.func_70681_au().nextDouble() * 0.6;
      final double z = p.field_70161_v + d.field_72449_c * 0.6 + (p.func_70681_au().nextDouble() - 0.5) * 0.6;
      // nextInt(25)/24.0 gives one of 25 evenly spaced values from 0 to 1.
      mc.field_71441_e.func_175688_a(EnumParticleTypes.NOTE, x, y, z, p.func_70681_au().nextInt(25) / 24.0, 0, 0);
    }
  }
}
