// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.util;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterators;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;
import javax.annotation.Nullable;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3i;

public enum EnumFacing implements IStringSerializable {
    DOWN(0, 1, -1, "down", AxisDirection.NEGATIVE, Axis.Y, new Vec3i(0, -1, 0)),
    UP(1, 0, -1, "up", AxisDirection.POSITIVE, Axis.Y, new Vec3i(0, 1, 0)),
    NORTH(2, 3, 2, "north", AxisDirection.NEGATIVE, Axis.Z, new Vec3i(0, 0, -1)),
    SOUTH(3, 2, 0, "south", AxisDirection.POSITIVE, Axis.Z, new Vec3i(0, 0, 1)),
    WEST(4, 5, 1, "west", AxisDirection.NEGATIVE, Axis.X, new Vec3i(-1, 0, 0)),
    EAST(5, 4, 3, "east", AxisDirection.POSITIVE, Axis.X, new Vec3i(1, 0, 0));

    private final int index, opposite, horizontalIndex;
    private final String name;
    private final Axis axis;
    private final AxisDirection axisDirection;
    private final Vec3i directionVec;

    public static final EnumFacing[] field_82609_l = new EnumFacing[6];   // VALUES, by index
    public static final EnumFacing[] field_176754_o = new EnumFacing[4];  // HORIZONTALS, by horizontal index (S, W, N, E)

    static {
        for (EnumFacing f : values()) {
            field_82609_l[f.index] = f;
            if (f.axis.func_176722_c()) field_176754_o[f.horizontalIndex] = f;
        }
    }

    EnumFacing(int index, int opposite, int horizontalIndex, String name, AxisDirection dir, Axis axis, Vec3i vec) {
        this.index = index; this.opposite = opposite; this.horizontalIndex = horizontalIndex;
        this.name = name; this.axisDirection = dir; this.axis = axis; this.directionVec = vec;
    }

    public int func_176745_a() { return index; }                        // getIndex
    public int func_176736_b() { return horizontalIndex; }              // getHorizontalIndex
    public AxisDirection func_176743_c() { return axisDirection; }      // getAxisDirection
    public EnumFacing func_176734_d() { return field_82609_l[opposite]; }   // getOpposite
    public Axis func_176740_k() { return axis; }                        // getAxis
    public Vec3i func_176730_m() { return directionVec; }               // getDirectionVec
    public int func_82601_c() { return directionVec.func_177958_n(); }  // getFrontOffsetX
    public int func_96559_d() { return directionVec.func_177956_o(); }  // getFrontOffsetY
    public int func_82599_e() { return directionVec.func_177952_p(); }  // getFrontOffsetZ
    public float func_185119_l() { return (float) ((horizontalIndex & 3) * 90); }   // getHorizontalAngle
    public String func_176742_j() { return name; }                      // getName2
    @Override public String func_176610_l() { return name; }            // getName
    @Override public String toString() { return name; }

    /** rotateY: clockwise seen from above (N→E→S→W). */
    public EnumFacing func_176746_e() {
        switch (this) {
            case NORTH: return EAST;
            case EAST: return SOUTH;
            case SOUTH: return WEST;
            case WEST: return NORTH;
            default: throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        }
    }

    /** rotateYCCW. */
    public EnumFacing func_176735_f() {
        switch (this) {
            case NORTH: return WEST;
            case EAST: return NORTH;
            case SOUTH: return EAST;
            case WEST: return SOUTH;
            default: throw new IllegalStateException("Unable to get CCW facing of " + this);
        }
    }

    @Nullable public static EnumFacing func_176739_a(@Nullable String name) {   // byName
        if (name == null) return null;
        for (EnumFacing f : values()) if (f.name.equals(name.toLowerCase(Locale.ROOT))) return f;
        return null;
    }

    public static EnumFacing func_82600_a(int index) { return field_82609_l[Math.abs(index % 6)]; }           // getFront
    public static EnumFacing func_176731_b(int index) { return field_176754_o[Math.abs(index % 4)]; }         // getHorizontal
    public static EnumFacing func_176733_a(double angle) { return func_176731_b((int) Math.floor(angle / 90.0D + 0.5D) & 3); }   // fromAngle
    public static EnumFacing func_176741_a(Random rand) { return values()[rand.nextInt(values().length)]; }  // random

    public static EnumFacing func_176737_a(float x, float y, float z) {   // getFacingFromVector
        EnumFacing best = NORTH;
        float max = Float.MIN_VALUE;
        for (EnumFacing f : values()) {
            float d = x * f.directionVec.func_177958_n() + y * f.directionVec.func_177956_o() + z * f.directionVec.func_177952_p();
            if (d > max) { max = d; best = f; }
        }
        return best;
    }

    /** getDirectionFromEntityLiving: the face a block placed by the entity turns towards it. */
    public static EnumFacing func_190914_a(BlockPos pos, EntityLivingBase placer) {
        if (Math.abs(placer.field_70165_t - (pos.func_177958_n() + 0.5F)) < 2.0D && Math.abs(placer.field_70161_v - (pos.func_177952_p() + 0.5F)) < 2.0D) {
            double eye = placer.field_70163_u + placer.func_70047_e();
            if (eye - pos.func_177956_o() > 2.0D) return UP;
            if (pos.func_177956_o() - eye > 0.0D) return DOWN;
        }
        return placer.func_174811_aO().func_176734_d();
    }

    public static EnumFacing func_181076_a(AxisDirection dir, Axis axis) {   // getFacingFromAxis
        for (EnumFacing f : values()) if (f.axisDirection == dir && f.axis == axis) return f;
        throw new IllegalArgumentException("No such direction: " + dir + " " + axis);
    }

    public enum Axis implements Predicate<EnumFacing>, IStringSerializable {
        X("x", Plane.HORIZONTAL), Y("y", Plane.VERTICAL), Z("z", Plane.HORIZONTAL);

        private final String name;
        private final Plane plane;

        Axis(String name, Plane plane) { this.name = name; this.plane = plane; }

        @Nullable public static Axis func_176717_a(String name) {   // byName
            // A null name throws a NullPointerException in this stub, unlike Minecraft, where the
            // axis lookup by name returns null for a null name.
            for (Axis a : values()) if (a.name.equals(name.toLowerCase(Locale.ROOT))) return a;
            return null;
        }

        public String func_176719_b() { return name; }                      // getName2
        public boolean func_176720_b() { return plane == Plane.VERTICAL; }   // isVertical
        public boolean func_176722_c() { return plane == Plane.HORIZONTAL; } // isHorizontal
        public Plane func_176716_d() { return plane; }                       // getPlane
        @Override public boolean apply(@Nullable EnumFacing f) { return f != null && f.func_176740_k() == this; }
        @Override public String func_176610_l() { return name; }
        @Override public String toString() { return name; }
    }

    public enum AxisDirection {
        POSITIVE(1, "Towards positive"), NEGATIVE(-1, "Towards negative");

        private final int offset;
        private final String description;

        AxisDirection(int offset, String description) { this.offset = offset; this.description = description; }

        public int func_179524_a() { return offset; }   // getOffset
        @Override public String toString() { return description; }
    }

    public enum Plane implements Predicate<EnumFacing>, Iterable<EnumFacing> {
        HORIZONTAL, VERTICAL;

        public EnumFacing[] func_179516_a() {   // facings
            return this == HORIZONTAL ? new EnumFacing[] {NORTH, EAST, SOUTH, WEST} : new EnumFacing[] {UP, DOWN};
        }

        public EnumFacing func_179518_a(Random rand) { EnumFacing[] a = func_179516_a(); return a[rand.nextInt(a.length)]; }   // random
        @Override public boolean apply(@Nullable EnumFacing f) { return f != null && f.func_176740_k().func_176716_d() == this; }
        @Override public Iterator<EnumFacing> iterator() { return Iterators.forArray(func_179516_a()); }
    }
}
