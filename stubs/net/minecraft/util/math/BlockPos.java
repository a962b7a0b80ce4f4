// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.util.math;

import java.util.Iterator;
import java.util.NoSuchElementException;
import net.minecraft.entity.Entity;
import net.minecraft.util.EnumFacing;

public class BlockPos extends Vec3i {
    public static final BlockPos field_177992_a = new BlockPos(0, 0, 0);   // ORIGIN

    private static final int NUM_X_BITS = 26, NUM_Z_BITS = NUM_X_BITS, NUM_Y_BITS = 64 - NUM_X_BITS - NUM_Z_BITS;
    private static final int Y_SHIFT = NUM_Z_BITS, X_SHIFT = Y_SHIFT + NUM_Y_BITS;
    private static final long X_MASK = (1L << NUM_X_BITS) - 1L, Y_MASK = (1L << NUM_Y_BITS) - 1L, Z_MASK = (1L << NUM_Z_BITS) - 1L;

    public BlockPos(int x, int y, int z) { super(x, y, z); }
    public BlockPos(double x, double y, double z) { super(x, y, z); }
    public BlockPos(Entity e) { this(e.field_70165_t, e.field_70163_u, e.field_70161_v); }
    public BlockPos(Vec3d v) { this(v.field_72450_a, v.field_72448_b, v.field_72449_c); }
    public BlockPos(Vec3i v) { this(v.func_177958_n(), v.func_177956_o(), v.func_177952_p()); }

    public BlockPos func_177963_a(double x, double y, double z) {   // add
        return x == 0 && y == 0 && z == 0 ? this : new BlockPos(func_177958_n() + x, func_177956_o() + y, func_177952_p() + z);
    }

    public BlockPos func_177982_a(int x, int y, int z) {   // add
        return x == 0 && y == 0 && z == 0 ? this : new BlockPos(func_177958_n() + x, func_177956_o() + y, func_177952_p() + z);
    }

    public BlockPos func_177971_a(Vec3i v) { return func_177982_a(v.func_177958_n(), v.func_177956_o(), v.func_177952_p()); }     // add
    public BlockPos func_177973_b(Vec3i v) { return func_177982_a(-v.func_177958_n(), -v.func_177956_o(), -v.func_177952_p()); }  // subtract

    public BlockPos func_177984_a() { return func_177981_b(1); }   // up
    public BlockPos func_177981_b(int n) { return func_177967_a(EnumFacing.UP, n); }
    public BlockPos func_177977_b() { return func_177979_c(1); }   // down
    public BlockPos func_177979_c(int n) { return func_177967_a(EnumFacing.DOWN, n); }
    public BlockPos func_177978_c() { return func_177964_d(1); }   // north
    public BlockPos func_177964_d(int n) { return func_177967_a(EnumFacing.NORTH, n); }
    public BlockPos func_177968_d() { return func_177970_e(1); }   // south
    public BlockPos func_177970_e(int n) { return func_177967_a(EnumFacing.SOUTH, n); }
    public BlockPos func_177976_e() { return func_177985_f(1); }   // west
    public BlockPos func_177985_f(int n) { return func_177967_a(EnumFacing.WEST, n); }
    public BlockPos func_177974_f() { return func_177965_g(1); }   // east
    public BlockPos func_177965_g(int n) { return func_177967_a(EnumFacing.EAST, n); }
    public BlockPos func_177972_a(EnumFacing f) { return func_177967_a(f, 1); }   // offset

    public BlockPos func_177967_a(EnumFacing f, int n) {   // offset
        return n == 0 ? this : new BlockPos(func_177958_n() + f.func_82601_c() * n, func_177956_o() + f.func_96559_d() * n, func_177952_p() + f.func_82599_e() * n);
    }

    public BlockPos func_177955_d(Vec3i v) {   // crossProduct
        return new BlockPos(func_177956_o() * v.func_177952_p() - func_177952_p() * v.func_177956_o(),
                func_177952_p() * v.func_177958_n() - func_177958_n() * v.func_177952_p(),
                func_177958_n() * v.func_177956_o() - func_177956_o() * v.func_177958_n());
    }

    public long func_177986_g() {   // toLong
        return ((long) func_177958_n() & X_MASK) << X_SHIFT | ((long) func_177956_o() & Y_MASK) << Y_SHIFT | ((long) func_177952_p() & Z_MASK);
    }

    public static BlockPos func_177969_a(long l) {   // fromLong
        int x = (int) (l << (64 - X_SHIFT - NUM_X_BITS) >> (64 - NUM_X_BITS));
        int y = (int) (l << (64 - Y_SHIFT - NUM_Y_BITS) >> (64 - NUM_Y_BITS));
        int z = (int) (l << (64 - NUM_Z_BITS) >> (64 - NUM_Z_BITS));
        return new BlockPos(x, y, z);
    }

    public BlockPos func_185334_h() { return this; }   // toImmutable

    /** getAllInBox: every position of the box spanned by the two corners, x fastest, then y, then z. */
    public static Iterable<BlockPos> func_177980_a(BlockPos from, BlockPos to) {
        return box(Math.min(from.func_177958_n(), to.func_177958_n()), Math.min(from.func_177956_o(), to.func_177956_o()), Math.min(from.func_177952_p(), to.func_177952_p()),
                Math.max(from.func_177958_n(), to.func_177958_n()), Math.max(from.func_177956_o(), to.func_177956_o()), Math.max(from.func_177952_p(), to.func_177952_p()), false);
    }

    /** getAllInBoxMutable: as getAllInBox, one MutableBlockPos moved along. */
    public static Iterable<BlockPos.MutableBlockPos> func_177975_b(BlockPos from, BlockPos to) {
        return box(Math.min(from.func_177958_n(), to.func_177958_n()), Math.min(from.func_177956_o(), to.func_177956_o()), Math.min(from.func_177952_p(), to.func_177952_p()),
                Math.max(from.func_177958_n(), to.func_177958_n()), Math.max(from.func_177956_o(), to.func_177956_o()), Math.max(from.func_177952_p(), to.func_177952_p()), true);
    }

    @SuppressWarnings("unchecked")
    private static <T extends BlockPos> Iterable<T> box(int x0, int y0, int z0, int x1, int y1, int z1, boolean mutable) {
        return () -> new Iterator<T>() {
            private final MutableBlockPos cursor = new MutableBlockPos();
            private int x = x0, y = y0, z = z0;
            private boolean done;

            @Override public boolean hasNext() { return !done; }

            @Override public T next() {
                if (done) throw new NoSuchElementException();
                T r = (T) (mutable ? cursor.func_181079_c(x, y, z) : new BlockPos(x, y, z));
                if (x < x1) x++;
                else if (y < y1) { x = x0; y++; }
                else if (z < z1) { x = x0; y = y0; z++; }
                else done = true;
                return r;
            }
        };
    }

    public static class MutableBlockPos extends BlockPos {
        protected int x, y, z;

        public MutableBlockPos() { this(0, 0, 0); }
        public MutableBlockPos(BlockPos pos) { this(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p()); }
        public MutableBlockPos(int x, int y, int z) { super(0, 0, 0); this.x = x; this.y = y; this.z = z; }

        @Override public BlockPos func_177963_a(double x, double y, double z) { return super.func_177963_a(x, y, z).func_185334_h(); }
        @Override public BlockPos func_177982_a(int x, int y, int z) { return super.func_177982_a(x, y, z).func_185334_h(); }
        @Override public BlockPos func_177967_a(EnumFacing f, int n) { return super.func_177967_a(f, n).func_185334_h(); }

        @Override public int func_177958_n() { return x; }
        @Override public int func_177956_o() { return y; }
        @Override public int func_177952_p() { return z; }

        public MutableBlockPos func_181079_c(int x, int y, int z) { this.x = x; this.y = y; this.z = z; return this; }   // setPos
        public MutableBlockPos func_189532_c(double x, double y, double z) {   // setPos
            return func_181079_c(MathHelper.func_76128_c(x), MathHelper.func_76128_c(y), MathHelper.func_76128_c(z));
        }
        public MutableBlockPos func_189535_a(Entity e) { return func_189532_c(e.field_70165_t, e.field_70163_u, e.field_70161_v); }   // setPos
        public MutableBlockPos func_189533_g(Vec3i v) { return func_181079_c(v.func_177958_n(), v.func_177956_o(), v.func_177952_p()); }   // setPos
        public MutableBlockPos func_189536_c(EnumFacing f) { return func_189534_c(f, 1); }   // move
        public MutableBlockPos func_189534_c(EnumFacing f, int n) {   // move
            return func_181079_c(x + f.func_82601_c() * n, y + f.func_96559_d() * n, z + f.func_82599_e() * n);
        }
        public void func_185336_p(int y) { this.y = y; }   // setY
        @Override public BlockPos func_185334_h() { return new BlockPos(this); }   // toImmutable
    }

    /** Pooled mutable position; the pool is simplified to fresh instances (release is a no-op). */
    public static final class PooledMutableBlockPos extends MutableBlockPos {
        private PooledMutableBlockPos(int x, int y, int z) { super(x, y, z); }

        public static PooledMutableBlockPos func_185346_s() { return new PooledMutableBlockPos(0, 0, 0); }   // retain
        public static PooledMutableBlockPos func_185345_c(double x, double y, double z) {   // retain
            return new PooledMutableBlockPos(MathHelper.func_76128_c(x), MathHelper.func_76128_c(y), MathHelper.func_76128_c(z));
        }
        public static PooledMutableBlockPos func_185339_c(Vec3i v) { return new PooledMutableBlockPos(v.func_177958_n(), v.func_177956_o(), v.func_177952_p()); }   // retain
        public static PooledMutableBlockPos func_185342_g(int x, int y, int z) { return new PooledMutableBlockPos(x, y, z); }   // retain
        /**
         * In vanilla, release returns the instance to a shared pool and the retain methods hand
         * pooled instances out again, so a position kept after release can be reused elsewhere.
         * Here every retain builds a new object and nothing is ever reused.
         */
        public void func_185344_t() {}   // release

        @Override public PooledMutableBlockPos func_181079_c(int x, int y, int z) { return (PooledMutableBlockPos) super.func_181079_c(x, y, z); }
        @Override public PooledMutableBlockPos func_189532_c(double x, double y, double z) { return (PooledMutableBlockPos) super.func_189532_c(x, y, z); }
        @Override public PooledMutableBlockPos func_189533_g(Vec3i v) { return (PooledMutableBlockPos) super.func_189533_g(v); }
        @Override public PooledMutableBlockPos func_189536_c(EnumFacing f) { return (PooledMutableBlockPos) super.func_189536_c(f); }
        @Override public PooledMutableBlockPos func_189534_c(EnumFacing f, int n) { return (PooledMutableBlockPos) super.func_189534_c(f, n); }
    }
}
