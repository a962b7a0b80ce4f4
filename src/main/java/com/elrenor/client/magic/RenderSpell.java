/*
 * Renders two kinds of spell entities, moving bolts and stationary fields, as camera-facing and
 * flat textured quads drawn in several passes. Each render call first rebuilds a billboard basis
 * from the viewer's look vector and stores it in instance fields, which the sprite, particle and
 * bolt-roll code then read. Every drawing method brackets its work with begin and end, and inside
 * those it repeats the same pattern: bind a per-group texture, start a buffer, emit quads, and
 * draw. Particle scatter comes from a stateless integer hash, so the same entity id, index and
 * tick give the same positions on every frame.
 */
package com.elrenor.client.magic;

import com.elrenor.magic.EntitySpellBolt;
import com.elrenor.magic.EntitySpellField;
import com.elrenor.magic.SpellDef;
import com.elrenor.magic.SpellGroup;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;

public class RenderSpell<T extends Entity> extends Render<T> {

    /**
     * Texture tables are indexed by SpellGroup ordinal, so each group gets one particle atlas, one
     * decal and one impact sheet, all built once from the group id.
     */
    private static final int GROUP_COUNT = SpellGroup.values().length;
    private static final ResourceLocation[] PART = new ResourceLocation[GROUP_COUNT];
    private static final ResourceLocation[] DECAL = new ResourceLocation[GROUP_COUNT];
    private static final ResourceLocation[] IMPACT = new ResourceLocation[GROUP_COUNT];
    static {
        for (SpellGroup g : SpellGroup.values()) {
            PART[g.ordinal()] = new ResourceLocation("elrenor", "textures/spells/particle/" + g.id + ".png");
            DECAL[g.ordinal()] = new ResourceLocation("elrenor", "textures/spells/decal/" + g.id + ".png");
            IMPACT[g.ordinal()] = new ResourceLocation("elrenor", "textures/spells/impact/" + g.id + ".png");
        }
    }

    /**
     * Billboard basis shared by every drawing helper; camera overwrites it at the start of each
     * render call, so it is valid only after that call.
     */
    private Vec3d right, up, look, flatRight;

    public RenderSpell(RenderManager manager) {
        super(manager);
        this.field_76989_e = 0f;
    }

    /** Orthonormal billboard basis: right/up face the camera, flatRight is the horizontal camera right
     *  used for upright (vertical) sprites. */
    private void camera(float pt) {
        // With no view entity the look vector defaults to +Z, so the basis stays defined.
        Entity view = Minecraft.func_71410_x().func_175606_aa();
        Vec3d look;
        if (view != null) {
            look = view.func_70676_i(pt);
        } else {
            look = new Vec3d(0, 0, 1);
        }
        // When this setting equals 2 the look vector is reversed before the basis is built.
        if (this.field_76990_c.field_78733_k != null && this.field_76990_c.field_78733_k.field_74320_O == 2) {
            look = look.func_186678_a(-1);
        }
        this.look = look;
        Vec3d r = look.func_72431_c(new Vec3d(0, 1, 0));
        // When look is nearly vertical the product with world up is close to zero length, so a
        // fixed X axis is used instead of normalizing a near-zero vector.
        right = r.func_189985_c() < 1.0e-6 ? new Vec3d(1, 0, 0) : r.func_72432_b();
        up = right.func_72431_c(look).func_72432_b();
        // (-lz, 0, lx) is horizontal and perpendicular to the horizontal part of look; upright
        // sprites use it so they turn only around the vertical axis.
        Vec3d fr = new Vec3d(-look.field_72449_c, 0, look.field_72450_a);
        flatRight = fr.func_189985_c() < 1.0e-6 ? new Vec3d(1, 0, 0) : fr.func_72432_b();
    }

    /**
     * Forwards to dark unchanged.
     */
    private static boolean isDark(SpellGroup g) { return dark(g); }

    private static boolean dark(SpellGroup g) {
        // Only these three groups use normal alpha blending; all other groups draw additively.
        return g == SpellGroup.SHADOW || g == SpellGroup.ECLIPSE || g == SpellGroup.NECRO;
    }

    /**
     * The blend factors SRC_ALPHA with ONE make glow colours add onto the scene, while the dark
     * groups use ONE_MINUS_SRC_ALPHA so they can darken it. Depth writing is switched off here and
     * switched back on in end, so each begin must be paired with an end; every render path below
     * does so before returning.
     */
    private static void begin(boolean darkEnergy) {
        GlStateManager.func_179140_f();
        GlStateManager.func_179129_p();
        GlStateManager.func_179147_l();
        if (darkEnergy)
            GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        else
            GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
        GlStateManager.func_179092_a(516, 0.003f);
        GlStateManager.func_179132_a(false);
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240f, 240f);
        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
    }

    private static void end() {
        // Puts back the state that begin changed, including the default alpha blend.
        GlStateManager.func_179132_a(true);
        GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        GlStateManager.func_179084_k();
        GlStateManager.func_179089_o();
        GlStateManager.func_179145_e();
        GlStateManager.func_179092_a(516, 0.1f);
    }

    /** Quad centered at (x,y,z) spanned by right/up with half sizes hw/hh, rolled by rot, mapped to UV [u0,u1]x[v0,v1]. */
    private static void quad(BufferBuilder b, double x, double y, double z, Vec3d right, Vec3d up, float hw, float hh, float rot,
                             float u0, float u1, float v0, float v1, float alpha) {
        float cos = MathHelper.func_76134_b(rot), sin = MathHelper.func_76126_a(rot);
        // Corners run top-left, top-right, bottom-right, bottom-left, and the uv rows match them,
        // so the texture is upright when rot is 0.
        float[][] corner = {{-hw, hh}, {hw, hh}, {hw, -hh}, {-hw, -hh}};
        float[][] uv = {{u0, v0}, {u1, v0}, {u1, v1}, {u0, v1}};
        for (int i = 0; i < 4; i++) {
            // Rotates each corner inside the right/up plane. With hw = hh = 1 and rot = 0 the
            // offsets are simply ±right ±up; with rot = π/2 the corner (-1, 1) moves to (-1, -1).
            float rx = corner[i][0] * cos - corner[i][1] * sin;
            float ry = corner[i][0] * sin + corner[i][1] * cos;
            b.func_181662_b(x + right.field_72450_a * rx + up.field_72450_a * ry,
                    y + right.field_72448_b * rx + up.field_72448_b * ry,
                    z + right.field_72449_c * rx + up.field_72449_c * ry)
                    .func_187315_a(uv[i][0], uv[i][1]).func_181666_a(1f, 1f, 1f, alpha).func_181675_d();
        }
    }

    /** One frame of the fx sheet at world position. upright = vertical plane (walls / casts). */
    private void sprite(BufferBuilder b, double x, double y, double z, boolean upright, float size, float rot, int frame, float alpha) {
        // An upright sprite stands on world Y and turns only around it; otherwise the full camera
        // basis is used.
        Vec3d r = upright ? flatRight : right;
        Vec3d u = upright ? new Vec3d(0, 1, 0) : up;
        // The sheet holds four frames side by side, so frame 2 maps to u 0.5..0.75. Callers keep
        // frame in 0..3 with %4.
        float u0 = frame / 4f, u1 = (frame + 1) / 4f;
        quad(b, x, y, z, r, u, size / 2, size / 2, rot, u0, u1, 0f, 1f, alpha);
    }

    /** One tile of the element particle atlas. */
    private void particle(BufferBuilder b, double x, double y, double z, float size, int tile, float alpha) {
        // The atlas holds five tiles across, so tile 4 covers u 0.8..1.0.
        float u0 = tile / 5f, u1 = (tile + 1) / 5f;
        quad(b, x, y, z, right, up, size / 2, size / 2, 0f, u0, u1, 0f, 1f, alpha);
    }

    /** Deterministic 0..1 hash used to scatter particles per spawn id + index (stable across frames). */
    private static float rnd(int i) {
        // Multiplication overflows on purpose as part of the integer mix. The low 16 bits are then
        // divided by 65535, so the result runs from 0 to 1 inclusive; rnd(0) is 0.
        int h = i * 668265261;
        h = h ^ (h >>> 15);
        h = h * 739982445;
        h = h ^ (h >>> 12);
        return ((h & 0xFFFF)) / 65535.0f;
    }

    @Override
    public void func_76986_a(T entity, double x, double y, double z, float yaw, float pt) {
        if (entity == null) return;
        // The basis has to be built before either renderer draws, because they read right and up.
        // Entities of any other type draw nothing.
        camera(pt);
        if (entity instanceof EntitySpellBolt) renderBolt((EntitySpellBolt) entity, x, y, z, pt);
        else if (entity instanceof EntitySpellField) renderField((EntitySpellField) entity, x, y, z, pt);
    }

    @Override
    protected ResourceLocation func_110775_a(T entity) {
        return null;
    }

    private void renderBolt(EntitySpellBolt bolt, double x, double y, double z, float pt) {
        SpellDef def = bolt.def();
        SpellGroup g = def.group;
        // Adding the partial tick gives smooth animation between ticks.
        float t = bolt.field_70173_aa + pt;
        Tessellator tess = Tessellator.func_178181_a();
        BufferBuilder b = tess.func_178180_c();
        begin(dark(g));

        double mx = bolt.field_70159_w, my = bolt.field_70181_x, mz = bolt.field_70179_y;
        // The small constant keeps the later divisions by sp finite when the bolt is at rest.
        double sp = Math.sqrt(mx * mx + my * my + mz * mz) + 1.0e-4;

        // Element trail particle field
        func_110776_a(PART[g.ordinal()]);
        b.func_181668_a(7, DefaultVertexFormats.field_181709_i);
        int trail = 10;
        for (int i = 1; i <= trail; i++) {
            float frac = (float) i / trail;
            // Trail length grows with speed but is capped: at sp = 1 the span is min(3, 2.4) =
            // 2.4, so the last particle (frac 1) sits 2.7 behind the bolt.
            double back = 0.30 + frac * Math.min(3.0, 1.0 + sp * 1.4);
            // Because (int) t is part of the seed, the jitter jumps once per tick, not every
            // frame.
            int seed = bolt.func_145782_y() * 131 + i * 7 + (int) t;
            double jit = 0.22 * frac;
            double px = x - mx / sp * back + (rnd(seed) - 0.5) * jit;
            double py = y - my / sp * back + (rnd(seed + 1) - 0.5) * jit;
            double pz = z - mz / sp * back + (rnd(seed + 2) - 0.5) * jit;
            // Particles shrink to 30% and fade from 0.765 alpha at i = 1 to 0 at i = 10. Every
            // third particle uses tile 4, and the rest cycle through tiles 0..3 over time.
            particle(b, px, py, pz, 0.32f * def.size * (1f - frac * 0.7f), i % 3 == 0 ? 4 : (i + (int) t) % 4, (1f - frac) * 0.85f);
        }
        tess.func_78381_a();

        // Glowing energy core
        func_110776_a(PART[g.ordinal()]);
        b.func_181668_a(7, DefaultVertexFormats.field_181709_i);
        particle(b, x, y, z, 1.7f * def.size, 4, isDark(g) ? 0.30f : 0.40f);
        tess.func_78381_a();

        // Camera-facing decal plane, spinning in flight
        func_110776_a(DECAL[g.ordinal()]);
        b.func_181668_a(7, DefaultVertexFormats.field_181709_i);
        quad(b, x, y, z, right, up, 0.55f * def.size, 0.55f * def.size, t * 0.25f, 0f, 1f, 0f, 1f, 0.75f);
        tess.func_78381_a();

        // Bright FX sprite, rolled to follow the on-screen direction of motion
        double px2 = mx * right.field_72450_a + my * right.field_72448_b + mz * right.field_72449_c;
        double py2 = mx * up.field_72450_a + my * up.field_72448_b + mz * up.field_72449_c;
        float lockRot = (float) (Math.atan2(py2, px2) - Math.PI * 0.25);
        func_110776_a(MagicClient.fx(def));
        b.func_181668_a(7, DefaultVertexFormats.field_181709_i);
        // Casting happens before division, so the frame steps every two ticks: t = 13.7 gives 13 /
        // 2 = 6, and 6 % 4 = 2.
        int fxFrame = (int) t / 2 % 4;
        float fxSize = 1.15f * def.size;
        // The sprite is moved back along the motion by 18% of its size.
        double nudge = fxSize * 0.18;
        sprite(b, x - mx / sp * nudge, y - my / sp * nudge, z - mz / sp * nudge, false,
                fxSize, lockRot, fxFrame, 1.0f);
        tess.func_78381_a();
        end();
    }

    private void renderField(EntitySpellField fld, double x, double y, double z, float pt) {
        SpellDef def = fld.def();
        SpellGroup g = def.group;
        float t = fld.field_70173_aa + pt;
        // A lifetime below 1 is clamped up to 1, so prog never divides by zero.
        float life = Math.max(1, fld.life);
        float prog = MathHelper.func_76131_a(t / life, 0f, 1f);
        // Fades in over the first 4 ticks and out over the last 6. With life 40, both t = 2 and t
        // = 37 give alpha 0.5.
        float alpha = MathHelper.func_76131_a(t / 4f, 0f, 1f) * MathHelper.func_76131_a((life - t) / 6f, 0f, 1f);
        // The frame advances every three ticks.
        int fxFrame = (int) t / 3 % 4;
        Tessellator tess = Tessellator.func_178181_a();
        BufferBuilder b = tess.func_178180_c();
        boolean darkE = dark(g);
        begin(darkE);

        if (fld.circle) {
            // Sigil: a ring plane facing the cast direction plus a smaller counter-rotating ring offset along it
            float pr = fld.yaw * 0.0174533f, pp = fld.pitch * 0.0174533f;
            Vec3d n = new Vec3d(-MathHelper.func_76126_a(pr) * MathHelper.func_76134_b(pp), -MathHelper.func_76126_a(pp),
                    MathHelper.func_76134_b(pr) * MathHelper.func_76134_b(pp));
            Vec3d r0 = n.func_72431_c(new Vec3d(0, 1, 0));
            // Same vertical fallback as in camera, so the ring basis stays defined when n points
            // straight up or down.
            r0 = r0.func_189985_c() < 1.0e-6 ? new Vec3d(1, 0, 0) : r0.func_72432_b();
            Vec3d u0 = r0.func_72431_c(n).func_72432_b();
            // The ring grows from 0.7 to 1.5 times the radius, fast at first because of the square
            // root.
            float ringSize = fld.radius * (0.7f + 0.8f * (float) Math.sqrt(prog));
            func_110776_a(DECAL[g.ordinal()]);
            b.func_181668_a(7, DefaultVertexFormats.field_181709_i);
            quad(b, x, y, z, r0, u0, ringSize, ringSize, t * 0.18f, 0f, 1f, 0f, 1f, (1f - prog) * 0.95f);
            // The second ring sits 0.3 along n at 55% size and spins the other way, faster.
            quad(b, x + n.field_72450_a * 0.3, y + n.field_72448_b * 0.3, z + n.field_72449_c * 0.3, r0, u0, ringSize * 0.55f, ringSize * 0.55f, -t * 0.30f, 0f, 1f, 0f, 1f, (1f - prog) * 0.80f);
            tess.func_78381_a();
            burst(b, tess, fld, g, x, y, z, 0.6f, prog);
            end();
            return;
        }

        if (fld.impact) {
            float size = fld.drawSize();
            func_110776_a(IMPACT[g.ordinal()]);
            b.func_181668_a(7, DefaultVertexFormats.field_181709_i);
            // Steps through the four impact frames as prog rises; prog = 1 would give 4, so it is
            // clamped to 3.
            int f = Math.min(3, (int) (prog * 4));
            quad(b, x, y + 0.35, z, right, up, size / 2, size / 2, 0f, f / 4f, (f + 1) / 4f, 0f, 1f, 1f - prog * 0.5f);
            tess.func_78381_a();
            burst(b, tess, fld, g, x, y, z, fld.radius, prog);
            end();
            return;
        }

        if (!fld.active && fld.follow) {
            func_110776_a(MagicClient.fx(def));
            b.func_181668_a(7, DefaultVertexFormats.field_181709_i);
            // Cast size is def.size × 1.1 clamped to 1.8..2.6, so size 2 gives 2.2.
            float castSize = Math.max(1.8f, Math.min(2.6f, def.size * 1.1f));
            sprite(b, x, y + 1.0, z, false, castSize, 0f, fxFrame, alpha * 0.9f);
            tess.func_78381_a();
            ground(b, tess, g, x, y, z, 0.9f, t, alpha * 0.8f);
            rising(b, tess, fld, g, x, y, z, 0.8f, t, alpha, 2.0f, true);
            end();
            return;
        }

        // Active area = steady fill ring; cloud = expanding puff burst
        float ground = fld.active ? fld.radius : Math.max(0.8f, fld.drawSize() / 2f);
        // A cloud ring grows from half its base size to 1.5 times it while fading out.
        float ringR = fld.active ? ground : ground * (0.5f + prog);
        float ringA = fld.active ? alpha * 0.85f : (1f - prog);
        ground(b, tess, g, x, y, z, ringR, t, ringA);

        if (fld.active) {
            rising(b, tess, fld, g, x, y, z, ground, t, alpha, 1.3f + ground * 0.3f, fld.follow);
        } else {
            burst(b, tess, fld, g, x, y, z, ground, prog);
        }

        // Vertical FX column(s) — upright sprites in the area
        func_110776_a(MagicClient.fx(def));
        b.func_181668_a(7, DefaultVertexFormats.field_181709_i);
        if (def.kind == SpellDef.Kind.WALL) {
            float pr = fld.yaw * 0.0174533f;
            double ox = Math.cos(pr), oz = Math.sin(pr);
            for (int i = -2; i <= 2; i++) {
                // Adding 4 keeps the operand non-negative for i = -2 and -1, so neighbouring wall
                // sprites show different frames.
                int f = (fxFrame + i + 4) % 4;
                // Five upright sprites are spaced 1.15 apart along the (cos yaw, sin yaw) line.
                sprite(b, x + ox * i * 1.15, y + 1.0, z + oz * i * 1.15, true, 2.1f, 0f, f, alpha);
            }
        } else {
            // Sprite height is kept within 1.4..4.8.
            float size = MathHelper.func_76131_a(fld.active ? ground * 1.25f : fld.drawSize(), 1.4f, 4.8f);
            float a = fld.active ? alpha : (1f - prog * prog);
            float scale = fld.active ? 1f : 0.7f + 0.3f * Math.min(1f, prog * 4f);
            // Centring at half the height minus 0.1 puts the sprite's base just below y.
            sprite(b, x, y + size * scale / 2 - 0.1, z, true, size * scale, 0f, fxFrame, a);
            if (fld.active && ground >= 3f && !fld.follow) {
                for (int i = 0; i < 4; i++) {
                    // Four smaller sprites sit 90° apart, starting at 45°, circle slowly, and stay
                    // at 70% of the radius.
                    float ang = i * 1.5708f + t * 0.01f + 0.785f;
                    float s = size * 0.5f;
                    sprite(b, x + Math.cos(ang) * ground * 0.7, y + s / 2 - 0.1, z + Math.sin(ang) * ground * 0.7,
                            true, s, 0f, (fxFrame + i + 1) % 4, alpha * 0.85f);
                }
            }
        }
        tess.func_78381_a();
        end();
    }

    /** Ground decal lying flat at (x,y,z). */
    private void ground(BufferBuilder b, Tessellator tess, SpellGroup g, double x, double y, double z, float size, float t, float alpha) {
        // Almost invisible decals are skipped so no empty pass is drawn.
        if (alpha <= 0.01f) return;
        func_110776_a(DECAL[g.ordinal()]);
        b.func_181668_a(7, DefaultVertexFormats.field_181709_i);
        // Spanned by the world X and Z axes, so the decal lies flat whatever the camera does; the
        // 0.03 lift keeps it just above y.
        quad(b, x, y + 0.03, z, new Vec3d(1, 0, 0), new Vec3d(0, 0, 1), size, size, t * 0.03f, 0f, 1f, 0f, 1f, alpha);
        tess.func_78381_a();
    }

    /** Rising particle motes inside the area. ringOnly = keep them near the rim. */
    private void rising(BufferBuilder b, Tessellator tess, EntitySpellField f, SpellGroup g, double x, double y, double z,
                        float ground, float t, float alpha, float rise, boolean ringOnly) {
        func_110776_a(PART[g.ordinal()]);
        b.func_181668_a(7, DefaultVertexFormats.field_181709_i);
        int seed0 = f.func_145782_y() * 7919;
        // The mote count grows with area and is clamped: ground 2 gives 10, and ground 5 would
        // give 62.5, which is capped to 50.
        int count = (int) MathHelper.func_76131_a(ground * ground * 2.5f, 8f, 50f);
        for (int i = 0; i < count; i++) {
            float period = 30f + rnd(seed0 + i) * 30f;
            // Each mote loops on its own period of 30..60 ticks with a hashed offset, so the motes
            // do not pulse together.
            float phase = ((t / period) + rnd(seed0 + i * 5)) % 1f;
            float ang = rnd(seed0 + i * 11) * 6.2832f + phase * 1.5f;
            // The square root spreads motes evenly over the disc; ringOnly keeps them between 60%
            // and 100% of the radius instead.
            float r = ringOnly ? ground * (0.6f + 0.4f * rnd(seed0 + i * 13)) : ground * (float) Math.sqrt(rnd(seed0 + i * 13));
            double mx = x + MathHelper.func_76134_b(ang) * r;
            double mz = z + MathHelper.func_76126_a(ang) * r;
            double my = y + 0.1 + phase * rise;
            // Alpha ramps up over the first 15% of each loop and then falls linearly to zero at
            // the top.
            float a = alpha * (phase < 0.15f ? phase / 0.15f : 1f - (phase - 0.15f) / 0.85f);
            particle(b, mx, my, mz, 0.14f + 0.16f * (1f - phase), i % 5, a);
        }
        tess.func_78381_a();
    }

    /** Outward particle puff for clouds, impacts and sigils. */
    private void burst(BufferBuilder b, Tessellator tess, EntitySpellField f, SpellGroup g, double x, double y, double z, float ground, float prog) {
        func_110776_a(PART[g.ordinal()]);
        b.func_181668_a(7, DefaultVertexFormats.field_181709_i);
        int seed0 = f.func_145782_y() * 7919;
        // Count is twelve per unit of ground, clamped to 10..40, so a sigil's 0.6 still gets 10
        // particles.
        int count = (int) MathHelper.func_76131_a(ground * 12f, 10f, 40f);
        for (int i = 0; i < count; i++) {
            float ang = rnd(seed0 + i * 3) * 6.2832f;
            float up2 = rnd(seed0 + i * 3 + 1);
            // The outward distance follows sqrt(prog), so the puff spreads quickly at first and
            // then slows.
            float dist = ground * (0.6f + rnd(seed0 + i * 3 + 2) * 0.6f) * (float) Math.sqrt(prog) * 1.2f;
            double mx = x + MathHelper.func_76134_b(ang) * dist;
            double mz = z + MathHelper.func_76126_a(ang) * dist;
            // The height factor prog × (1.4 − prog) peaks at 0.49 when prog is 0.7 and sinks to
            // 0.4 at the end, so particles arc up and settle a little.
            double my = y + 0.3 + up2 * ground * 0.8f * prog * (1.4f - prog);
            // Particles shrink and fade linearly with prog, so they vanish when the field ends.
            particle(b, mx, my, mz, 0.16f + 0.18f * (1f - prog), i % 5, 1f - prog);
        }
        tess.func_78381_a();
    }
}
