// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.util.math;

import javax.annotation.Nullable;

public class Vec3d {
    public static final Vec3d field_186680_a = new Vec3d(0.0D, 0.0D, 0.0D);   // ZERO

    public final double field_72450_a;   // x
    public final double field_72448_b;   // y
    public final double field_72449_c;   // z

    public Vec3d(double x, double y, double z) {
        if (x == -0.0D) x = 0.0D;
        if (y == -0.0D) y = 0.0D;
        if (z == -0.0D) z = 0.0D;
        this.field_72450_a = x; this.field_72448_b = y; this.field_72449_c = z;
    }

    public Vec3d(Vec3i v) { this(v.func_177958_n(), v.func_177956_o(), v.func_177952_p()); }

    public Vec3d func_72444_a(Vec3d v) { return new Vec3d(v.field_72450_a - field_72450_a, v.field_72448_b - field_72448_b, v.field_72449_c - field_72449_c); }   // subtractReverse

    public Vec3d func_72432_b() {   // normalize
        double d = Math.sqrt(field_72450_a * field_72450_a + field_72448_b * field_72448_b + field_72449_c * field_72449_c);
        return d < 1.0E-4D ? field_186680_a : new Vec3d(field_72450_a / d, field_72448_b / d, field_72449_c / d);
    }

    public double func_72430_b(Vec3d v) { return field_72450_a * v.field_72450_a + field_72448_b * v.field_72448_b + field_72449_c * v.field_72449_c; }   // dotProduct

    public Vec3d func_72431_c(Vec3d v) {   // crossProduct
        return new Vec3d(field_72448_b * v.field_72449_c - field_72449_c * v.field_72448_b,
                field_72449_c * v.field_72450_a - field_72450_a * v.field_72449_c,
                field_72450_a * v.field_72448_b - field_72448_b * v.field_72450_a);
    }

    public Vec3d func_178788_d(Vec3d v) { return func_178786_a(v.field_72450_a, v.field_72448_b, v.field_72449_c); }   // subtract
    public Vec3d func_178786_a(double x, double y, double z) { return func_72441_c(-x, -y, -z); }                       // subtract
    public Vec3d func_178787_e(Vec3d v) { return func_72441_c(v.field_72450_a, v.field_72448_b, v.field_72449_c); }     // add
    public Vec3d func_72441_c(double x, double y, double z) { return new Vec3d(field_72450_a + x, field_72448_b + y, field_72449_c + z); }   // addVector

    public double func_72438_d(Vec3d v) { return Math.sqrt(func_72436_e(v)); }   // distanceTo

    public double func_72436_e(Vec3d v) {   // squareDistanceTo
        return func_186679_c(v.field_72450_a, v.field_72448_b, v.field_72449_c);
    }

    public double func_186679_c(double x, double y, double z) {   // squareDistanceTo
        double dx = x - field_72450_a, dy = y - field_72448_b, dz = z - field_72449_c;
        return dx * dx + dy * dy + dz * dz;
    }

    public Vec3d func_186678_a(double f) { return new Vec3d(field_72450_a * f, field_72448_b * f, field_72449_c * f); }   // scale
    public double func_72433_c() { return Math.sqrt(func_189985_c()); }   // lengthVector
    public double func_189985_c() { return field_72450_a * field_72450_a + field_72448_b * field_72448_b + field_72449_c * field_72449_c; }   // lengthSquared

    /** getIntermediateWithXValue: point on the segment to v where x equals the given value, null when outside. */
    @Nullable public Vec3d func_72429_b(Vec3d v, double x) { return intermediate(v, 0, x); }
    @Nullable public Vec3d func_72435_c(Vec3d v, double y) { return intermediate(v, 1, y); }   // getIntermediateWithYValue
    @Nullable public Vec3d func_72434_d(Vec3d v, double z) { return intermediate(v, 2, z); }   // getIntermediateWithZValue

    @Nullable private Vec3d intermediate(Vec3d v, int axis, double value) {
        double dx = v.field_72450_a - field_72450_a, dy = v.field_72448_b - field_72448_b, dz = v.field_72449_c - field_72449_c;
        double d = axis == 0 ? dx : axis == 1 ? dy : dz;
        double start = axis == 0 ? field_72450_a : axis == 1 ? field_72448_b : field_72449_c;
        if (d * d < 1.0000000116860974E-7D) return null;
        double t = (value - start) / d;
        return t >= 0.0D && t <= 1.0D ? new Vec3d(field_72450_a + dx * t, field_72448_b + dy * t, field_72449_c + dz * t) : null;
    }

    public Vec3d func_178789_a(float pitch) {   // rotatePitch
        float c = MathHelper.func_76134_b(pitch), s = MathHelper.func_76126_a(pitch);
        return new Vec3d(field_72450_a, field_72448_b * c + field_72449_c * s, field_72449_c * c - field_72448_b * s);
    }

    public Vec3d func_178785_b(float yaw) {   // rotateYaw
        float c = MathHelper.func_76134_b(yaw), s = MathHelper.func_76126_a(yaw);
        return new Vec3d(field_72450_a * c + field_72449_c * s, field_72448_b, field_72449_c * c - field_72450_a * s);
    }

    /** fromPitchYaw (degrees). */
    public static Vec3d func_189986_a(float pitch, float yaw) {
        float f = MathHelper.func_76134_b(-yaw * 0.017453292F - (float) Math.PI);
        float f1 = MathHelper.func_76126_a(-yaw * 0.017453292F - (float) Math.PI);
        float f2 = -MathHelper.func_76134_b(-pitch * 0.017453292F);
        float f3 = MathHelper.func_76126_a(-pitch * 0.017453292F);
        return new Vec3d(f1 * f2, f3, f * f2);
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Vec3d)) return false;
        Vec3d v = (Vec3d) o;
        return Double.compare(v.field_72450_a, field_72450_a) == 0 && Double.compare(v.field_72448_b, field_72448_b) == 0 && Double.compare(v.field_72449_c, field_72449_c) == 0;
    }

    @Override public int hashCode() {
        long j = Double.doubleToLongBits(field_72450_a);
        int i = (int) (j ^ j >>> 32);
        j = Double.doubleToLongBits(field_72448_b);
        i = 31 * i + (int) (j ^ j >>> 32);
        j = Double.doubleToLongBits(field_72449_c);
        return 31 * i + (int) (j ^ j >>> 32);
    }

    @Override public String toString() { return "(" + field_72450_a + ", " + field_72448_b + ", " + field_72449_c + ")"; }
}
