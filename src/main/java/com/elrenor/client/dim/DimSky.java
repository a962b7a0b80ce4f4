/*
 * Draws custom skies for four dimension variants. Each variant is a shared instance with a fixed
 * mode. The constructor builds a seeded star list once. Each render call then draws, in order: a
 * three-band gradient dome, twinkling stars blended additively, one feature chosen by mode, and
 * finally a reset of the GL state. The feature branches share one pattern: normalise a direction,
 * build an orthonormal in-plane basis u and v around it, and pass that basis to disk.
 */
package com.elrenor.client.dim;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraftforge.client.IRenderHandler;

/**
 * Hand-drawn skies for the mod's dimensions: a gradient dome, stars and a
 * per-mode sky feature (aurora, moon, shooting stars and comet, eclipsed sun).
 */
public class DimSky extends IRenderHandler
{
    /**
     * Mode values are 0 celestial, 1 eclipse, 2 frozen and 3 starfall. The constructor is private,
     * so these four are the only instances, and col and render branch on exactly these values.
     */
    public static final DimSky CELESTIAL = new DimSky(0);
    public static final DimSky ECLIPSE = new DimSky(1);
    public static final DimSky FROZEN = new DimSky(2);
    public static final DimSky STARFALL = new DimSky(3);

    private final int mode;
    private final boolean celestial;
    // {x, y, z, size, twinkle phase}
    private final float[][] stars;

    private DimSky(int mode)
    {
        this.mode = mode;
        this.celestial = mode == 0;
        // The seed depends on mode, so each variant gets its own star layout, and it is identical
        // on every run; mode 2, for example, seeds with 10842 + 6242 = 17084.
        Random r = new Random(10842L + mode * 3121L);
        // Eclipse gets 500 stars, starfall 300, and celestial and frozen 900 each.
        this.stars = new float[mode == 1 ? 500 : mode == 3 ? 300 : 900][];
        for (int i = 0; i < stars.length; i++)
        {
            double x = r.nextGaussian();
            // Taking the absolute value and adding 0.05 keeps y at 0.05 or more, so every star
            // sits above the horizon and the length below can never be zero.
            double y = Math.abs(r.nextGaussian()) * 0.9 + 0.05;
            double z = r.nextGaussian();
            double l = Math.sqrt(x * x + y * y + z * z);
            // The size is in [0.15, 0.5) and is used as the star quad's half-width. The phase is
            // in [0, 1).
            stars[i] = new float[]{(float) (x / l), (float) (y / l), (float) (z / l),
                0.15f + r.nextFloat() * 0.35f, r.nextFloat()};
        }
    }

    /** Sky gradient colours: 0 at the horizon, 1 in between, 2 at the zenith. */
    private float[] col(int i)
    {
        // i must be 0, 1 or 2; any other index throws. The arrays are built anew on every call.
        if (celestial)
            return new float[][]{{0.98f, 0.74f, 0.55f}, {0.70f, 0.45f, 0.80f},
                {0.16f, 0.08f, 0.32f}}[i];
        if (mode == 2)
            return new float[][]{{0.45f, 0.58f, 0.82f}, {0.16f, 0.24f, 0.50f},
                {0.03f, 0.05f, 0.16f}}[i];
        if (mode == 3)
            return new float[][]{{0.95f, 0.45f, 0.18f}, {0.60f, 0.14f, 0.10f},
                {0.18f, 0.03f, 0.06f}}[i];
        // Mode 1 reaches this line because no earlier test matches it.
        return new float[][]{{0.55f, 0.08f, 0.10f}, {0.20f, 0.02f, 0.05f}, {0.03f, 0.01f, 0.03f}}[i];// eclipse
    }

    @Override
    public void render(float pt, WorldClient world, Minecraft mc)
    {
        // The animation clock is a tick count from the world plus the partial tick pt, so motion
        // stays smooth between ticks.
        float time = world.func_82737_E() + pt;

        GlStateManager.func_179106_n();
        GlStateManager.func_179129_p();
        GlStateManager.func_179118_c();
        GlStateManager.func_179090_x();
        GlStateManager.func_179132_a(false);
        GlStateManager.func_179147_l();
        GlStateManager.func_187428_a(GlStateManager.SourceFactor.SRC_ALPHA,
            GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE,
            GlStateManager.DestFactor.ZERO);
        // smooth shading
        GlStateManager.func_179103_j(7425);

        Tessellator t = Tessellator.func_178181_a();
        BufferBuilder b = t.func_178180_c();

        // Gradient dome.
        double[] el = {-0.6, 0.0, 0.35, 1.0};
        final int seg = 32;
        b.func_181668_a(7, DefaultVertexFormats.field_181706_f);
        // The bands are traced as follows. Ring 0 spans y from -0.6 to 0 in flat col(0). Ring 1
        // spans 0 to 0.35, blending col(0) into col(1). Ring 2 spans 0.35 to 1, blending col(1)
        // into col(2).
        for (int ring = 0; ring < 3; ring++)
        {
            float[] c0 = col(Math.max(0, ring - 1));
            float[] c1 = col(Math.min(2, ring));
            if (ring == 0)
                c0 = c1 = col(0);
            for (int i = 0; i < seg; i++)
            {
                // Each of the 32 segments covers 2π/32, about 11.25 degrees of azimuth.
                double a0 = 2 * Math.PI * i / seg, a1 = 2 * Math.PI * (i + 1) / seg;
                // There are four vertices per segment: two on the lower edge, then two on the
                // upper edge in reverse order, so the quad's outline does not cross itself.
                v(b, a0, el[ring], c0, 1f);
                v(b, a1, el[ring], c0, 1f);
                v(b, a1, el[ring + 1], c1, 1f);
                v(b, a0, el[ring + 1], c1, 1f);
            }
        }
        t.func_78381_a();

        // Stars.
        GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA,
            GlStateManager.DestFactor.ONE);
        // With blending set to SRC_ALPHA, ONE just above, overlapping stars add their brightness
        // instead of covering each other.
        b.func_181668_a(7, DefaultVertexFormats.field_181706_f);
        for (float[] s : stars)
        {
            // tw swings between 0.1 and 1.0. Multiplying the phase by 40 spreads the stars' cycles
            // so they do not pulse together.
            float tw = 0.55f + 0.45f * (float) Math.sin(time * 0.05f + s[4] * 40f);
            // Stars sit at radius 100, the same radius v uses for the dome.
            double x = s[0] * 100, y = s[1] * 100, z = s[2] * 100;
            double r = s[3];
            // Eclipse stars use a flat 0.8 factor. Other modes fade stars towards the horizon: y =
            // 0.2 gives 0.44, and the factor reaches 1 once y is about 0.455 or more.
            float a = tw * (mode == 1 ? 0.8f : Math.min(1f, s[1] * 2.2f));
            // Each star is a 2r-wide square lying in a plane of constant z.
            b.func_181662_b(x - r, y - r, z).func_181666_a(1, 1, 1, a).func_181675_d();
            b.func_181662_b(x + r, y - r, z).func_181666_a(1, 1, 1, a).func_181675_d();
            b.func_181662_b(x + r, y + r, z).func_181666_a(1, 1, 1, a).func_181675_d();
            b.func_181662_b(x - r, y + r, z).func_181666_a(1, 1, 1, a).func_181675_d();
        }
        t.func_78381_a();

        if (celestial)
        {
            // Aurora: flowing translucent ribbons.
            float[][] ac = {{0.45f, 1f, 0.85f}, {0.75f, 0.45f, 1f}, {1f, 0.8f, 0.5f}};
            // Each of the three ribbons fills and draws its own batch.
            for (int k = 0; k < 3; k++)
            {
                b.func_181668_a(7, DefaultVertexFormats.field_181706_f);
                int n = 64;
                for (int i = 0; i < n; i++)
                {
                    double a0 = 2 * Math.PI * i / n, a1 = 2 * Math.PI * (i + 1) / n;
                    // Ribbon bases sit at 0.42, 0.50 and 0.58. Each has three wave crests around
                    // the sky, an amplitude of 0.06, and drifts with time; k shifts each ribbon's
                    // phase.
                    double y0 = 0.42 + k * 0.08 + Math.sin(a0 * 3 + time * 0.01 + k) * .06;
                    double y1 = 0.42 + k * 0.08 + Math.sin(a1 * 3 + time * 0.01 + k) * .06;
                    // The lower-edge alpha runs from 0.04 to 0.32 with five bright patches per
                    // circle.
                    float al0 = 0.18f + 0.14f * (float) Math.sin(a0 * 5 + time * .02 + k * 2);
                    float al1 = 0.18f + 0.14f * (float) Math.sin(a1 * 5 + time * .02 + k * 2);
                    v(b, a0, y0, ac[k], al0);
                    v(b, a1, y1, ac[k], al1);
                    // The top edge is 0.14 higher with alpha 0, so each ribbon fades out upwards.
                    // The highest y reached is 0.58 + 0.06 + 0.14 = 0.78.
                    v(b, a1, y1 + 0.14, ac[k], 0f);
                    v(b, a0, y0 + 0.14, ac[k], 0f);
                }
                t.func_78381_a();
            }
        }
        else if (mode == 2)
        {
            // Ice nebula + a full moon with lunar maria.
            double dx = -0.35, dy = 0.55, dz = 0.62;
            double l = Math.sqrt(dx * dx + dy * dy + dz * dz);
            dx /= l;
            dy /= l;
            dz /= l;
            // u = (-dz, 0, dx) is horizontal and perpendicular to d. ul is nonzero because dx and
            // dz are not both zero.
            double ux = -dz, uy = 0, uz = dx, ul = Math.sqrt(ux * ux + uz * uz);
            ux /= ul;
            uz /= ul;
            // v = d × u is a unit vector because d and u are orthonormal, so disk traces true
            // circles.
            double vx = dy * uz - dz * uy, vy = dz * ux - dx * uz, vz = dx * uy - dy * ux;
            double cx = dx * 100, cy = dy * 100, cz = dz * 100;
            // pulse varies between 0.97 and 1.03.
            float pulse = 1f + 0.03f * (float) Math.sin(time * 0.02);
            // nebula glow plane
            disk(b, t, cx, cy, cz, ux, uy, uz, vx, vy, vz, 52f * pulse, 0f,
                new float[]{0.55f, 0.70f, 1f}, 0.35f, 0f);
            // moon body
            GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA,
                GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
            // Blending is normal again here, so the moon, drawn with alpha 1 at its centre and
            // rim, covers the glow drawn before it.
            disk(b, t, cx * .99, cy * .99, cz * .99, ux, uy, uz, vx, vy, vz, 30f, 0f,
                new float[]{0.92f, 0.96f, 1f}, 1f, 1f);
            // Each entry is an offset along u, an offset along v, and a radius, all in the moon's
            // plane.
            float[][] maria = {{-8, 6, 7}, {9, -4, 9}, {-4, -11, 5}, {12, 10, 4}, {2, 2, 4}};
            for (float[] m : maria)
                disk(b, t, cx * .985 + (ux * m[0] + vx * m[1]),
                    cy * .985 + (uy * m[0] + vy * m[1]),
                    cz * .985 + (uz * m[0] + vz * m[1]), ux, uy, uz, vx, vy, vz, m[2], 0f,
                    new float[]{0.62f, 0.72f, 0.9f}, 0.7f, 0f);
        }
        else if (mode == 3)
        {
            // Starfall: shooting stars criss-crossing the dome.
            GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA,
                GlStateManager.DestFactor.ONE);
            b.func_181668_a(7, DefaultVertexFormats.field_181706_f);
            for (int k = 0; k < 14; k++)
            {
                // Each streak repeats every 1/0.004 = 250 time units, offset by 0.137 of a cycle
                // from the previous one. It is visible only while ph ≤ 0.35, which is 87.5 of
                // those units.
                float ph = ((time * 0.004f) + k * 0.137f) % 1f;
                if (ph > 0.35f)
                    continue;
                // f is the streak's progress from 0 to 1. Successive streaks are rotated 2.39996
                // radians apart.
                float f = ph / 0.35f;
                double ang = k * 2.39996;
                // The head falls from elevation 0.85 to 0.25. At f = 0 it is at height 85 and
                // horizontal distance 57.5.
                double el0 = 0.85 - f * 0.6;
                double x0 = Math.cos(ang) * 100 * (1 - el0 * .5);
                double z0 = Math.sin(ang) * 100 * (1 - el0 * .5);
                double y0 = el0 * 100;
                // The tail extends 18 units horizontally at the heading plus 0.5 radians and 14
                // units upward. Its vertices have alpha 0, so it fades out.
                double tx = Math.cos(ang + 0.5) * 18;
                double tz = Math.sin(ang + 0.5) * 18;
                double ty = 14;
                // The brightness rises from 0 to a peak of 1 at f = 0.5 and back to 0.
                float a = (float) Math.sin(f * Math.PI);
                b.func_181662_b(x0 - .6, y0, z0).func_181666_a(1, .85f, .6f, a).func_181675_d();
                b.func_181662_b(x0 + .6, y0, z0).func_181666_a(1, .85f, .6f, a).func_181675_d();
                b.func_181662_b(x0 + tx + .2, y0 + ty, z0 + tz).func_181666_a(1, .40f, .20f, 0f).func_181675_d();
                b.func_181662_b(x0 + tx - .2, y0 + ty, z0 + tz).func_181666_a(1, .40f, .20f, 0f).func_181675_d();
            }
            t.func_78381_a();

            // the comet: a wide coma around a bright head
            double dx = 0.2, dy = 0.7, dz = -0.68;
            // The basis is built as in the frozen branch.
            double l = Math.sqrt(dx * dx + dy * dy + dz * dz);
            dx /= l;
            dy /= l;
            dz /= l;
            double ux = -dz, uy = 0, uz = dx, ul = Math.sqrt(ux * ux + uz * uz);
            ux /= ul;
            uz /= ul;
            double vx = dy * uz - dz * uy, vy = dz * ux - dx * uz, vz = dx * uy - dy * ux;
            // pulse varies between 0.88 and 1.12.
            float pulse = 1f + 0.12f * (float) Math.sin(time * 0.08);
            // With an inner radius of 0, both inner vertices of each quad meet at the centre, so
            // the disk fades from alpha 0.5 at the centre to 0 at the rim.
            disk(b, t, dx * 100, dy * 100, dz * 100, ux, uy, uz, vx, vy, vz, 22f * pulse, 0f,
                new float[]{1f, .25f, .1f}, .5f, 0f); // coma
            disk(b, t, dx * 100, dy * 100, dz * 100, ux, uy, uz, vx, vy, vz, 6f * pulse, 0f,
                new float[]{1f, .9f, .7f}, 1f, .6f); // comet head
        }
        else
        {
            // Eclipsed sun: outer corona, hollow inner corona ring, dark body.
            double dx = 0.55, dy = 0.62, dz = -0.56;
            double l = Math.sqrt(dx * dx + dy * dy + dz * dz);
            dx /= l;
            dy /= l;
            dz /= l;
            double ux = -dz, uy = 0, uz = dx, ul = Math.sqrt(ux * ux + uz * uz);
            ux /= ul;
            uz /= ul;
            double vx = dy * uz - dz * uy, vy = dz * ux - dx * uz, vz = dx * uy - dy * ux;
            double cx = dx * 100, cy = dy * 100, cz = dz * 100;
            // pulse varies between 0.94 and 1.06.
            float pulse = 1f + 0.06f * (float) Math.sin(time * 0.05);
            disk(b, t, cx, cy, cz, ux, uy, uz, vx, vy, vz, 26f * pulse, 0f,
                new float[]{1f, .35f, .12f}, .35f, 0f); // outer corona
            // inner corona ring (hollow)
            disk(b, t, cx, cy, cz, ux, uy, uz, vx, vy, vz, 13.5f, 11f,
                new float[]{1f, .55f, .2f}, 1f, .9f);
            // the black body
            GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA,
                GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
            // This is drawn last with normal blending and alpha 1. Its radius of 11.2 exceeds the
            // ring's inner radius of 11, so it covers the hole's edge.
            disk(b, t, cx * .99, cy * .99, cz * .99, ux, uy, uz, vx, vy, vz, 11.2f, 0f,
                new float[]{.02f, 0f, .02f}, 1f, 1f);
        }

        // Restore GL state for vanilla rendering.
        GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA,
            GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        // These calls undo the changes made at the start of render.
        GlStateManager.func_179132_a(true);
        GlStateManager.func_179098_w();
        GlStateManager.func_179141_d();
        GlStateManager.func_179084_k();
        GlStateManager.func_179089_o();
        GlStateManager.func_179127_m();
    }

    /**
     * Maps an azimuth and a unit-sphere height to a point at radius 100. For example, y = 0.6
     * gives r = 0.8, which is 80 out horizontally and 60 up.
     */
    private static void v(BufferBuilder b, double ang, double y, float[] c, float a)
    {
        // The clamp keeps r at 0 instead of NaN when |y| exceeds 1.
        double r = Math.sqrt(Math.max(0, 1 - y * y));
        b.func_181662_b(Math.cos(ang) * r * 100, y * 100, Math.sin(ang) * r * 100)
            .func_181666_a(c[0], c[1], c[2], a).func_181675_d();
    }

    /** A flat ring in the plane spanned by u and v, from radius `inner` out to `r`. */
    private static void disk(BufferBuilder b, Tessellator t, double cx, double cy, double cz,
                             double ux, double uy, double uz, double vx, double vy, double vz,
                             float r, float inner, float[] c, float aIn, float aOut)
    {
        // Starts and draws its own batch, so it is only called between other batches.
        b.func_181668_a(7, DefaultVertexFormats.field_181706_f);
        int n = 48;
        for (int i = 0; i < n; i++)
        {
            // There are 48 segments of 7.5 degrees. Each point is the centre plus (u cos θ + v sin
            // θ) times the radius, and alpha blends from aIn at the inner edge to aOut at the
            // outer edge.
            double a0 = 2 * Math.PI * i / n, a1 = 2 * Math.PI * (i + 1) / n;
            double c0 = Math.cos(a0), s0 = Math.sin(a0), c1 = Math.cos(a1), s1 = Math.sin(a1);
            b.func_181662_b(cx + (ux * c0 + vx * s0) * inner, cy + (uy * c0 + vy * s0) * inner,
                cz + (uz * c0 + vz * s0) * inner).func_181666_a(c[0], c[1], c[2], aIn).func_181675_d();
            b.func_181662_b(cx + (ux * c1 + vx * s1) * inner, cy + (uy * c1 + vy * s1) * inner,
                cz + (uz * c1 + vz * s1) * inner).func_181666_a(c[0], c[1], c[2], aIn).func_181675_d();
            b.func_181662_b(cx + (ux * c1 + vx * s1) * r, cy + (uy * c1 + vy * s1) * r,
                cz + (uz * c1 + vz * s1) * r).func_181666_a(c[0], c[1], c[2], aOut).func_181675_d();
            b.func_181662_b(cx + (ux * c0 + vx * s0) * r, cy + (uy * c0 + vy * s0) * r,
                cz + (uz * c0 + vz * s0) * r).func_181666_a(c[0], c[1], c[2], aOut).func_181675_d();
        }
        t.func_78381_a();
    }
}
