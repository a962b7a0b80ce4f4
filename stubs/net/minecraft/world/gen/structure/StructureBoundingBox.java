// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world.gen.structure;

import net.minecraft.nbt.NBTTagIntArray;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.Vec3i;

/** An axis-aligned box of block coordinates (inclusive). */
public class StructureBoundingBox {
    public int field_78897_a, field_78895_b, field_78896_c; // minX, minY, minZ
    public int field_78893_d, field_78894_e, field_78892_f; // maxX, maxY, maxZ

    public StructureBoundingBox() {
    }

    public StructureBoundingBox(int[] coords) {
        if (coords.length == 6) {
            field_78897_a = coords[0]; field_78895_b = coords[1]; field_78896_c = coords[2];
            field_78893_d = coords[3]; field_78894_e = coords[4]; field_78892_f = coords[5];
        }
    }

    public StructureBoundingBox(int x1, int y1, int z1, int x2, int y2, int z2) {
        field_78897_a = x1; field_78895_b = y1; field_78896_c = z1;
        field_78893_d = x2; field_78894_e = y2; field_78892_f = z2;
    }

    public StructureBoundingBox(StructureBoundingBox other) {
        this(other.field_78897_a, other.field_78895_b, other.field_78896_c, other.field_78893_d, other.field_78894_e, other.field_78892_f);
    }

    public StructureBoundingBox(Vec3i a, Vec3i b) {
        this(Math.min(a.func_177958_n(), b.func_177958_n()), Math.min(a.func_177956_o(), b.func_177956_o()), Math.min(a.func_177952_p(), b.func_177952_p()),
                Math.max(a.func_177958_n(), b.func_177958_n()), Math.max(a.func_177956_o(), b.func_177956_o()), Math.max(a.func_177952_p(), b.func_177952_p()));
    }

    public StructureBoundingBox(int x1, int z1, int x2, int z2) {
        this(x1, 1, z1, x2, 512, z2);
    }

    /** getNewBoundingBox: an "empty" box that any expandTo replaces. */
    public static StructureBoundingBox func_78887_a() {
        return new StructureBoundingBox(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /** getComponentToAddBoundingBox: a box of the given size at (x, y, z) turned to face the given way. */
    public static StructureBoundingBox func_175897_a(int x, int y, int z, int offX, int offY, int offZ, int sizeX, int sizeY, int sizeZ, EnumFacing facing) {
        switch (facing) {
            case NORTH:
                return new StructureBoundingBox(x + offX, y + offY, z - sizeZ + 1 + offZ, x + sizeX - 1 + offX, y + sizeY - 1 + offY, z + offZ);
            case SOUTH:
                return new StructureBoundingBox(x + offX, y + offY, z + offZ, x + sizeX - 1 + offX, y + sizeY - 1 + offY, z + sizeZ - 1 + offZ);
            case WEST:
                return new StructureBoundingBox(x - sizeZ + 1 + offZ, y + offY, z + offX, x + offZ, y + sizeY - 1 + offY, z + sizeX - 1 + offX);
            case EAST:
                return new StructureBoundingBox(x + offZ, y + offY, z + offX, x + sizeZ - 1 + offZ, y + sizeY - 1 + offY, z + sizeX - 1 + offX);
            default:
                return new StructureBoundingBox(x + offX, y + offY, z + offZ, x + sizeX - 1 + offX, y + sizeY - 1 + offY, z + sizeZ - 1 + offZ);
        }
    }

    public static StructureBoundingBox func_175899_a(int x1, int y1, int z1, int x2, int y2, int z2) { // createProper
        return new StructureBoundingBox(Math.min(x1, x2), Math.min(y1, y2), Math.min(z1, z2), Math.max(x1, x2), Math.max(y1, y2), Math.max(z1, z2));
    }

    public boolean func_78884_a(StructureBoundingBox b) { // intersectsWith
        return field_78893_d >= b.field_78897_a && field_78897_a <= b.field_78893_d && field_78892_f >= b.field_78896_c
                && field_78896_c <= b.field_78892_f && field_78894_e >= b.field_78895_b && field_78895_b <= b.field_78894_e;
    }

    public boolean func_78885_a(int minX, int minZ, int maxX, int maxZ) { // intersectsWith (xz)
        return field_78893_d >= minX && field_78897_a <= maxX && field_78892_f >= minZ && field_78896_c <= maxZ;
    }

    public void func_78888_b(StructureBoundingBox b) { // expandTo
        field_78897_a = Math.min(field_78897_a, b.field_78897_a);
        field_78895_b = Math.min(field_78895_b, b.field_78895_b);
        field_78896_c = Math.min(field_78896_c, b.field_78896_c);
        field_78893_d = Math.max(field_78893_d, b.field_78893_d);
        field_78894_e = Math.max(field_78894_e, b.field_78894_e);
        field_78892_f = Math.max(field_78892_f, b.field_78892_f);
    }

    public void func_78886_a(int x, int y, int z) { // offset
        field_78897_a += x; field_78895_b += y; field_78896_c += z;
        field_78893_d += x; field_78894_e += y; field_78892_f += z;
    }

    public boolean func_175898_b(Vec3i v) { // isVecInside
        return v.func_177958_n() >= field_78897_a && v.func_177958_n() <= field_78893_d && v.func_177952_p() >= field_78896_c
                && v.func_177952_p() <= field_78892_f && v.func_177956_o() >= field_78895_b && v.func_177956_o() <= field_78894_e;
    }

    /**
     * Minecraft's StructureBoundingBox has no such method; it runs the same test as func_175898_b
     * but takes separate coordinates.
     */
    public boolean isInside(int x, int y, int z) {
        return x >= field_78897_a && x <= field_78893_d && z >= field_78896_c && z <= field_78892_f && y >= field_78895_b && y <= field_78894_e;
    }

    public int func_78883_b() { return field_78893_d - field_78897_a + 1; } // getXSize

    public int func_78882_c() { return field_78894_e - field_78895_b + 1; } // getYSize

    public int func_78880_d() { return field_78892_f - field_78896_c + 1; } // getZSize

    public NBTTagIntArray func_151535_h() { // toNBTTagIntArray
        return new NBTTagIntArray(new int[] {field_78897_a, field_78895_b, field_78896_c, field_78893_d, field_78894_e, field_78892_f});
    }

    /**
     * Minecraft builds this string with a helper that names the fields x0, y0, z0, x1, y1, z1;
     * here it is a plain bracketed list, so the text differs.
     */
    @Override
    public String toString() {
        return "(" + field_78897_a + ", " + field_78895_b + ", " + field_78896_c + "; " + field_78893_d + ", " + field_78894_e + ", " + field_78892_f + ")";
    }
}
