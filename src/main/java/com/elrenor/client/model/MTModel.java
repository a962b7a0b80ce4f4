/*
 * Loads a part tree from a JSON resource on the first render, clears every part's pose, lets an
 * optional Animator pose parts looked up by name through p(), then draws the tree recursively.
 * Each part's translation, rotations and scale are applied inside a pushed matrix that its
 * children inherit, so a child's pose composes with its parent's. Box geometry is emitted as
 * textured quads whose UVs follow a box-unwrap layout divided by the texture size from the JSON.
 * Pose writes to Part fields only count for the frame between reset and draw.
 */
package com.elrenor.client.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.ResourceLocation;

/**
 * JSON-driven Minecraft model with a real bone hierarchy (so children follow
 * parent transforms), loaded from {@code models/entity/<name>.json}. Geometry
 * (pivots, rotations, boxes, hierarchy) is static data; pose is applied at
 * render time by an {@link Animator}.
 */
public class MTModel extends ModelBase {
    /**
     * Pivot (px..pz) and rest rotation (rx..rz) are fixed JSON data, while the public a*, t*, s*
     * and hidden fields are per-frame pose that reset() clears before each animation.
     */
    public static class Part {
        public final String name;
        final float px, py, pz, rx, ry, rz;
        /** Rotations added by the animator (radians). */
        public float ax, ay, az;
        /** Translations added by the animator (model units). */
        public float tx, ty, tz;
        /** Scale (squash/stretch). */
        public float sx = 1, sy = 1, sz = 1;
        public boolean hidden;
        /**
         * Each row is one box in the 11-float layout read by box(); an empty array makes the part
         * a pure transform node for its children.
         */
        final float[][] boxes;
        final List<Part> children = new ArrayList<>();

        Part(String name, float[] piv, float[] rot, float[][] boxes) {
            this.name = name;
            this.px = piv[0];
            this.py = piv[1];
            this.pz = piv[2];
            this.rx = rot[0];
            this.ry = rot[1];
            this.rz = rot[2];
            this.boxes = boxes;
        }

        /**
         * Restores the identity pose for the whole subtree, so a pose left by the previous frame,
         * or by another entity sharing this model, never carries over.
         */
        void reset() {
            ax = ay = az = tx = ty = tz = 0;
            sx = sy = sz = 1;
            hidden = false;
            for (Part c : children) c.reset();
        }
    }

    /** Animates the part hierarchy each frame. {@code t} = age in ticks. */
    public interface Animator {
        void animate(MTModel m, EntityLivingBase e, float limbSwing, float limbAmt, float t, float headYaw, float headPitch, float partial);
    }

    private final ResourceLocation json;
    private final Animator animator;
    private final List<Part> roots = new ArrayList<>();
    /**
     * Flat lookup over the whole tree; a later part with a duplicate name replaces the earlier
     * entry here, though both are still drawn.
     */
    private final Map<String, Part> byName = new HashMap<>();
    /**
     * Defaults used until, or unless, the JSON's tex array is read.
     */
    private int texW = 64, texH = 64;
    private boolean loaded;
    /** Smooth partial tick for the current frame (set before animating). */
    public float partialTicks;

    public MTModel(ResourceLocation json, Animator animator) {
        this.json = json;
        this.animator = animator;
    }

    /** Part by name (or a dummy if missing, so animators never NPE). */
    public Part p(String name) {
        Part part = byName.get(name);
        return part != null ? part : DUMMY;
    }

    /**
     * Shared by all models and never placed in any tree, so it is never drawn or reset and writes
     * to it have no visible effect.
     */
    private static final Part DUMMY = new Part("dummy", new float[]{0, 0, 0}, new float[]{0, 0, 0}, new float[0][]);

    private void load() {
        // Set before reading, so a failed or partial load is not retried every frame and the model
        // keeps whatever roots were read before the error.
        loaded = true;
        try (Reader r = new InputStreamReader(Minecraft.func_71410_x().func_110442_L().func_110536_a(json).func_110527_b(), StandardCharsets.UTF_8)) {
            JsonObject o = new JsonParser().parse(r).getAsJsonObject();
            // Expects a top-level "tex" [width, height] and a "parts" array of root parts; a
            // missing key throws and is caught below.
            JsonArray t = o.getAsJsonArray("tex");
            texW = t.get(0).getAsInt();
            texH = t.get(1).getAsInt();
            for (JsonElement e : o.getAsJsonArray("parts")) roots.add(read(e.getAsJsonObject()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies values in order with no length check; Part's constructor reads indices 0 to 2, so
     * pivot and rot need at least three entries.
     */
    private static float[] arr(JsonArray a) {
        float[] f = new float[a.size()];
        for (int i = 0; i < f.length; i++) f[i] = a.get(i).getAsFloat();
        return f;
    }

    /**
     * Depth-first: registers the part by name, then reads its "children" array, which must be
     * present (empty for leaves) or the read throws.
     */
    private Part read(JsonObject o) {
        JsonArray bs = o.getAsJsonArray("boxes");
        float[][] boxes = new float[bs.size()][];
        for (int i = 0; i < boxes.length; i++) boxes[i] = arr(bs.get(i).getAsJsonArray());
        Part p = new Part(o.get("name").getAsString(), arr(o.getAsJsonArray("pivot")), arr(o.getAsJsonArray("rot")), boxes);
        byName.put(p.name, p);
        for (JsonElement c : o.getAsJsonArray("children")) p.children.add(read(c.getAsJsonObject()));
        return p;
    }

    @Override
    public void func_78088_a(Entity e, float limbSwing, float limbAmount, float age, float headYaw, float headPitch, float scale) {
        if (!loaded) load();
        for (Part r : roots) r.reset();
        // A null animator or a non-living entity renders in the rest pose.
        if (animator != null && e instanceof EntityLivingBase)
            animator.animate(this, (EntityLivingBase) e, limbSwing, limbAmount, age, headYaw, headPitch, partialTicks);
        Tessellator t = Tessellator.func_178181_a();
        for (Part r : roots) draw(t, r, scale);
    }

    private void draw(Tessellator t, Part p, float s) {
        if (p.hidden) return;
        GlStateManager.func_179094_E();
        // Pivot plus animator offset is multiplied by the render scale s, as box vertices are, so
        // JSON units become render units; pivot y 24 with s 0.0625 moves 1.5.
        GlStateManager.func_179109_b((p.px + p.tx) * s, (p.py + p.ty) * s, (p.pz + p.tz) * s);
        // Euler order Z, Y, X.
        if (p.rz + p.az != 0) GlStateManager.func_179114_b((float) Math.toDegrees(p.rz + p.az), 0, 0, 1);
        // Angles are radians (JSON rest plus animator) converted to degrees; an axis whose total
        // is zero is skipped.
        if (p.ry + p.ay != 0) GlStateManager.func_179114_b((float) Math.toDegrees(p.ry + p.ay), 0, 1, 0);
        if (p.rx + p.ax != 0) GlStateManager.func_179114_b((float) Math.toDegrees(p.rx + p.ax), 1, 0, 0);
        // Applied after the rotations, so it stretches along the part's rotated axes and also
        // affects all children.
        if (p.sx != 1 || p.sy != 1 || p.sz != 1) GlStateManager.func_179152_a(p.sx, p.sy, p.sz);

        // Each part with boxes opens and finishes its own batch because the matrix differs between
        // parts.
        if (p.boxes.length > 0) {
            BufferBuilder b = t.func_178180_c();
            // 7 = GL_QUADS
            b.func_181668_a(7, DefaultVertexFormats.field_181703_c);
            for (float[] bx : p.boxes) box(b, bx, s);
            t.func_78381_a();
        }
        // Children are drawn before the pop so they inherit this part's transform; the early
        // return for hidden also hides the whole subtree.
        for (Part c : p.children) draw(t, c, s);
        GlStateManager.func_179121_F();
    }

    /** One box: pos_x,_y,_z,width,height,depth,tex_u,tex_v,cw,ch,cd (origin). */
    private void box(BufferBuilder b, float[] bx, float s) {
        // Corners are found in model units before scaling; for bx = {-4, 0, -2, 8, 12, 4, ...} the
        // box spans x -4..4, y 0..12, z -2..2.
        float x0 = bx[0], y0 = bx[1], z0 = bx[2], x1 = x0 + bx[3], y1 = y0 + bx[4], z1 = z0 + bx[5];
        // cw, ch and cd are texel sizes for the UV layout, independent of the geometric size.
        float u = bx[6], v = bx[7], cw = bx[8], ch = bx[9], cd = bx[10];
        x0 *= s; y0 *= s; z0 *= s; x1 *= s; y1 *= s; z1 *= s;
        float W = texW, H = texH;

        // UV layout: the top strip at v holds the y0 then y1 faces starting at u+cd, and the strip
        // at v+cd runs x1 side, z0, x0 side, z1 left to right; with u=16, cd=4, cw=8 this z0 face
        // takes u 20..28.
        quad(b, x1, y0, z0, x0, y0, z0, x0, y1, z0, x1, y1, z0, (u + cd) / W, (v + cd) / H, (u + cd + cw) / W, (v + cd + ch) / H, 0, 0, -1);
        quad(b, x0, y0, z1, x1, y0, z1, x1, y1, z1, x0, y1, z1, (u + cd + cw + cd) / W, (v + cd) / H, (u + cd + cw + cd + cw) / W, (v + cd + ch) / H, 0, 0, 1);
        quad(b, x0, y0, z0, x0, y0, z1, x0, y1, z1, x0, y1, z0, (u + cd + cw) / W, (v + cd) / H, (u + cd + cw + cd) / W, (v + cd + ch) / H, -1, 0, 0);
        quad(b, x1, y0, z1, x1, y0, z0, x1, y1, z0, x1, y1, z1, u / W, (v + cd) / H, (u + cd) / W, (v + cd + ch) / H, 1, 0, 0);
        quad(b, x1, y0, z1, x0, y0, z1, x0, y0, z0, x1, y0, z0, (u + cd) / W, v / H, (u + cd + cw) / W, (v + cd) / H, 0, -1, 0);
        quad(b, x1, y1, z0, x0, y1, z0, x0, y1, z1, x1, y1, z1, (u + cd + cw) / W, v / H, (u + cd + cw + cw) / W, (v + cd) / H, 0, 1, 0);
    }

    /**
     * Emits corners a, b, c, d with (u0,v0), (u1,v0), (u1,v1), (u0,v1) and one shared normal,
     * matching the position, texture, normal order of the format opened in draw.
     */
    private static void quad(BufferBuilder b, float ax, float ay, float az, float bx, float by, float bz,
                             float cx, float cy, float cz, float dx, float dy, float dz,
                             float u0, float v0, float u1, float v1, float nx, float ny, float nz) {
        b.func_181662_b(ax, ay, az).func_187315_a(u0, v0).func_181663_c(nx, ny, nz).func_181675_d();
        b.func_181662_b(bx, by, bz).func_187315_a(u1, v0).func_181663_c(nx, ny, nz).func_181675_d();
        b.func_181662_b(cx, cy, cz).func_187315_a(u1, v1).func_181663_c(nx, ny, nz).func_181675_d();
        b.func_181662_b(dx, dy, dz).func_187315_a(u0, v1).func_181663_c(nx, ny, nz).func_181675_d();
    }
}
