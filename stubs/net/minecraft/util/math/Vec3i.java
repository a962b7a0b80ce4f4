// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.util.math;

public class Vec3i implements Comparable<Vec3i> {
    public static final Vec3i field_177959_e = new Vec3i(0, 0, 0);   // NULL_VECTOR

    private final int x, y, z;

    public Vec3i(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    public Vec3i(double x, double y, double z) { this(MathHelper.func_76128_c(x), MathHelper.func_76128_c(y), MathHelper.func_76128_c(z)); }

    public int func_177958_n() { return x; }   // getX
    public int func_177956_o() { return y; }   // getY
    public int func_177952_p() { return z; }   // getZ

    public Vec3i func_177955_d(Vec3i v) {      // crossProduct
        return new Vec3i(func_177956_o() * v.func_177952_p() - func_177952_p() * v.func_177956_o(),
                func_177952_p() * v.func_177958_n() - func_177958_n() * v.func_177952_p(),
                func_177958_n() * v.func_177956_o() - func_177956_o() * v.func_177958_n());
    }

    public double func_185332_f(int x, int y, int z) { return Math.sqrt(func_177954_c(x, y, z)); }   // getDistance

    public double func_177954_c(double x, double y, double z) {   // distanceSq
        double dx = func_177958_n() - x, dy = func_177956_o() - y, dz = func_177952_p() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double func_177957_d(double x, double y, double z) {   // distanceSqToCenter
        double dx = func_177958_n() + 0.5D - x, dy = func_177956_o() + 0.5D - y, dz = func_177952_p() + 0.5D - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double func_177951_i(Vec3i v) { return func_177954_c(v.func_177958_n(), v.func_177956_o(), v.func_177952_p()); }   // distanceSq

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Vec3i)) return false;
        Vec3i v = (Vec3i) o;
        return func_177958_n() == v.func_177958_n() && func_177956_o() == v.func_177956_o() && func_177952_p() == v.func_177952_p();
    }

    @Override public int hashCode() { return (func_177956_o() + func_177952_p() * 31) * 31 + func_177958_n(); }

    @Override public int compareTo(Vec3i o) {
        if (func_177956_o() != o.func_177956_o()) return func_177956_o() - o.func_177956_o();
        if (func_177952_p() != o.func_177952_p()) return func_177952_p() - o.func_177952_p();
        return func_177958_n() - o.func_177958_n();
    }

    @Override public String toString() {
        return getClass().getSimpleName() + "{x=" + func_177958_n() + ", y=" + func_177956_o() + ", z=" + func_177952_p() + "}";
    }
}
