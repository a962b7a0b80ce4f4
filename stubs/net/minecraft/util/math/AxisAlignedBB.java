// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.util.math;

import javax.annotation.Nullable;
import net.minecraft.util.EnumFacing;

public class AxisAlignedBB {
    public final double field_72340_a;   // minX
    public final double field_72338_b;   // minY
    public final double field_72339_c;   // minZ
    public final double field_72336_d;   // maxX
    public final double field_72337_e;   // maxY
    public final double field_72334_f;   // maxZ

    public AxisAlignedBB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.field_72340_a = Math.min(x1, x2); this.field_72338_b = Math.min(y1, y2); this.field_72339_c = Math.min(z1, z2);
        this.field_72336_d = Math.max(x1, x2); this.field_72337_e = Math.max(y1, y2); this.field_72334_f = Math.max(z1, z2);
    }

    public AxisAlignedBB(BlockPos pos) { this(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), pos.func_177958_n() + 1, pos.func_177956_o() + 1, pos.func_177952_p() + 1); }
    public AxisAlignedBB(BlockPos a, BlockPos b) { this(a.func_177958_n(), a.func_177956_o(), a.func_177952_p(), b.func_177958_n(), b.func_177956_o(), b.func_177952_p()); }
    public AxisAlignedBB(Vec3d a, Vec3d b) { this(a.field_72450_a, a.field_72448_b, a.field_72449_c, b.field_72450_a, b.field_72448_b, b.field_72449_c); }

    public AxisAlignedBB func_186666_e(double y2) { return new AxisAlignedBB(field_72340_a, field_72338_b, field_72339_c, field_72336_d, y2, field_72334_f); }   // setMaxY

    /** expand: stretches the side each sign points to. */
    public AxisAlignedBB func_72321_a(double x, double y, double z) {
        double x0 = field_72340_a, y0 = field_72338_b, z0 = field_72339_c, x1 = field_72336_d, y1 = field_72337_e, z1 = field_72334_f;
        if (x < 0) x0 += x; else x1 += x;
        if (y < 0) y0 += y; else y1 += y;
        if (z < 0) z0 += z; else z1 += z;
        return new AxisAlignedBB(x0, y0, z0, x1, y1, z1);
    }

    /** contract: the opposite of expand. */
    public AxisAlignedBB func_191195_a(double x, double y, double z) {
        double x0 = field_72340_a, y0 = field_72338_b, z0 = field_72339_c, x1 = field_72336_d, y1 = field_72337_e, z1 = field_72334_f;
        if (x < 0) x0 -= x; else if (x > 0) x1 -= x;
        if (y < 0) y0 -= y; else if (y > 0) y1 -= y;
        if (z < 0) z0 -= z; else if (z > 0) z1 -= z;
        return new AxisAlignedBB(x0, y0, z0, x1, y1, z1);
    }

    public AxisAlignedBB func_72314_b(double x, double y, double z) {   // grow
        return new AxisAlignedBB(field_72340_a - x, field_72338_b - y, field_72339_c - z, field_72336_d + x, field_72337_e + y, field_72334_f + z);
    }

    public AxisAlignedBB func_186662_g(double v) { return func_72314_b(v, v, v); }   // grow
    public AxisAlignedBB func_186664_h(double v) { return func_72314_b(-v, -v, -v); }   // shrink

    public AxisAlignedBB func_191500_a(AxisAlignedBB o) {   // intersect
        return new AxisAlignedBB(Math.max(field_72340_a, o.field_72340_a), Math.max(field_72338_b, o.field_72338_b), Math.max(field_72339_c, o.field_72339_c),
                Math.min(field_72336_d, o.field_72336_d), Math.min(field_72337_e, o.field_72337_e), Math.min(field_72334_f, o.field_72334_f));
    }

    public AxisAlignedBB func_111270_a(AxisAlignedBB o) {   // union
        return new AxisAlignedBB(Math.min(field_72340_a, o.field_72340_a), Math.min(field_72338_b, o.field_72338_b), Math.min(field_72339_c, o.field_72339_c),
                Math.max(field_72336_d, o.field_72336_d), Math.max(field_72337_e, o.field_72337_e), Math.max(field_72334_f, o.field_72334_f));
    }

    public AxisAlignedBB func_72317_d(double x, double y, double z) {   // offset
        return new AxisAlignedBB(field_72340_a + x, field_72338_b + y, field_72339_c + z, field_72336_d + x, field_72337_e + y, field_72334_f + z);
    }

    public AxisAlignedBB func_186670_a(BlockPos p) { return func_72317_d(p.func_177958_n(), p.func_177956_o(), p.func_177952_p()); }   // offset
    public AxisAlignedBB func_191194_a(Vec3d v) { return func_72317_d(v.field_72450_a, v.field_72448_b, v.field_72449_c); }   // offset

    /** calculateXOffset: how far along x this box may move by dx before touching o. */
    public double func_72316_a(AxisAlignedBB o, double dx) {
        if (o.field_72337_e > field_72338_b && o.field_72338_b < field_72337_e && o.field_72334_f > field_72339_c && o.field_72339_c < field_72334_f) {
            if (dx > 0 && o.field_72336_d <= field_72340_a) dx = Math.min(dx, field_72340_a - o.field_72336_d);
            else if (dx < 0 && o.field_72340_a >= field_72336_d) dx = Math.max(dx, field_72336_d - o.field_72340_a);
        }
        return dx;
    }

    public double func_72323_b(AxisAlignedBB o, double dy) {   // calculateYOffset
        if (o.field_72336_d > field_72340_a && o.field_72340_a < field_72336_d && o.field_72334_f > field_72339_c && o.field_72339_c < field_72334_f) {
            if (dy > 0 && o.field_72337_e <= field_72338_b) dy = Math.min(dy, field_72338_b - o.field_72337_e);
            else if (dy < 0 && o.field_72338_b >= field_72337_e) dy = Math.max(dy, field_72337_e - o.field_72338_b);
        }
        return dy;
    }

    public double func_72322_c(AxisAlignedBB o, double dz) {   // calculateZOffset
        if (o.field_72336_d > field_72340_a && o.field_72340_a < field_72336_d && o.field_72337_e > field_72338_b && o.field_72338_b < field_72337_e) {
            if (dz > 0 && o.field_72334_f <= field_72339_c) dz = Math.min(dz, field_72339_c - o.field_72334_f);
            else if (dz < 0 && o.field_72339_c >= field_72334_f) dz = Math.max(dz, field_72334_f - o.field_72339_c);
        }
        return dz;
    }

    public boolean func_72326_a(AxisAlignedBB o) { return func_186668_a(o.field_72340_a, o.field_72338_b, o.field_72339_c, o.field_72336_d, o.field_72337_e, o.field_72334_f); }   // intersects

    public boolean func_186668_a(double x1, double y1, double z1, double x2, double y2, double z2) {   // intersects
        return field_72340_a < x2 && field_72336_d > x1 && field_72338_b < y2 && field_72337_e > y1 && field_72339_c < z2 && field_72334_f > z1;
    }

    public boolean func_189973_a(Vec3d a, Vec3d b) {   // intersects (segment box)
        return func_186668_a(Math.min(a.field_72450_a, b.field_72450_a), Math.min(a.field_72448_b, b.field_72448_b), Math.min(a.field_72449_c, b.field_72449_c),
                Math.max(a.field_72450_a, b.field_72450_a), Math.max(a.field_72448_b, b.field_72448_b), Math.max(a.field_72449_c, b.field_72449_c));
    }

    public boolean func_72318_a(Vec3d v) {   // contains
        return v.field_72450_a > field_72340_a && v.field_72450_a < field_72336_d && v.field_72448_b > field_72338_b && v.field_72448_b < field_72337_e
                && v.field_72449_c > field_72339_c && v.field_72449_c < field_72334_f;
    }

    public double func_72320_b() { return (field_72336_d - field_72340_a + field_72337_e - field_72338_b + field_72334_f - field_72339_c) / 3.0D; }   // getAverageEdgeLength

    public Vec3d func_189972_c() {   // getCenter
        return new Vec3d(field_72340_a + (field_72336_d - field_72340_a) * 0.5D, field_72338_b + (field_72337_e - field_72338_b) * 0.5D, field_72339_c + (field_72334_f - field_72339_c) * 0.5D);
    }

    /** calculateIntercept: the nearest point where the segment a→b enters this box, with its face; null when it misses. */
    @Nullable public RayTraceResult func_72327_a(Vec3d a, Vec3d b) {
        Vec3d best = null;
        EnumFacing side = null;
        Vec3d[] hits = {
            a.func_72429_b(b, field_72340_a), a.func_72429_b(b, field_72336_d),
            a.func_72435_c(b, field_72338_b), a.func_72435_c(b, field_72337_e),
            a.func_72434_d(b, field_72339_c), a.func_72434_d(b, field_72334_f)};
        EnumFacing[] faces = {EnumFacing.WEST, EnumFacing.EAST, EnumFacing.DOWN, EnumFacing.UP, EnumFacing.NORTH, EnumFacing.SOUTH};
        for (int i = 0; i < 6; i++) {
            Vec3d h = hits[i];
            if (h == null) continue;
            boolean in = i < 2 ? inYZ(h) : i < 4 ? inXZ(h) : inXY(h);
            if (in && (best == null || a.func_72436_e(h) < a.func_72436_e(best))) { best = h; side = faces[i]; }
        }
        return best == null ? null : new RayTraceResult(best, side);
    }

    private boolean inYZ(Vec3d v) { return v.field_72448_b >= field_72338_b && v.field_72448_b <= field_72337_e && v.field_72449_c >= field_72339_c && v.field_72449_c <= field_72334_f; }
    private boolean inXZ(Vec3d v) { return v.field_72450_a >= field_72340_a && v.field_72450_a <= field_72336_d && v.field_72449_c >= field_72339_c && v.field_72449_c <= field_72334_f; }
    private boolean inXY(Vec3d v) { return v.field_72450_a >= field_72340_a && v.field_72450_a <= field_72336_d && v.field_72448_b >= field_72338_b && v.field_72448_b <= field_72337_e; }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AxisAlignedBB)) return false;
        AxisAlignedBB b = (AxisAlignedBB) o;
        // Vanilla compares each bound with Double.compare, so there 0.0 and -0.0 count as
        // different and NaN equals NaN. With == here it is the other way round in both cases.
        return field_72340_a == b.field_72340_a && field_72338_b == b.field_72338_b && field_72339_c == b.field_72339_c
                && field_72336_d == b.field_72336_d && field_72337_e == b.field_72337_e && field_72334_f == b.field_72334_f;
    }

    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new double[] {field_72340_a, field_72338_b, field_72339_c, field_72336_d, field_72337_e, field_72334_f});
    }

    @Override public String toString() {
        return "box[" + field_72340_a + ", " + field_72338_b + ", " + field_72339_c + " -> " + field_72336_d + ", " + field_72337_e + ", " + field_72334_f + "]";
    }
}
