// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagInt extends NBTPrimitive {
    private int data;

    NBTTagInt() {}
    public NBTTagInt(int data) { this.data = data; }

    void func_74734_a(DataOutput out) throws IOException { out.writeInt(data); }
    void read(DataInput in, int depth) throws IOException { data = in.readInt(); }
    public byte func_74732_a() { return 3; }
    public NBTTagInt func_74737_b() { return new NBTTagInt(data); }
    public long func_150291_c() { return (long) data; }
    public int func_150287_d() { return (int) data; }
    public short func_150289_e() { return (short) data; }
    public byte func_150290_f() { return (byte) data; }
    public double func_150286_g() { return (double) data; }
    public float func_150288_h() { return (float) data; }
    @Override public boolean equals(Object o) { return super.equals(o) && ((NBTTagInt) o).data == data; }
    /**
     * Hashes the int as a double, so values differ from vanilla's plain xor with the int, though
     * equal tags still hash alike.
     */
    @Override public int hashCode() { return super.hashCode() ^ Double.hashCode(data); }
    @Override public String toString() { return String.valueOf(data) + ""; }
}
