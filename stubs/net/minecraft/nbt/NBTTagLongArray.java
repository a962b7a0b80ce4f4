// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class NBTTagLongArray extends NBTBase {
    private long[] data;

    public NBTTagLongArray(long[] data) { this.data = data; }

    void func_74734_a(DataOutput out) throws IOException {
        out.writeInt(data.length);
        for (long v : data) out.writeLong(v);
    }
    void read(DataInput in, int depth) throws IOException {
        data = new long[in.readInt()];
        for (int i = 0; i < data.length; i++) data[i] = in.readLong();
    }
    public byte func_74732_a() { return 12; }
    public NBTTagLongArray func_74737_b() { return new NBTTagLongArray(data.clone()); }
    public long[] getLongArray() { return data; }
    public boolean func_82582_d() { return data.length == 0; }
    @Override public boolean equals(Object o) { return super.equals(o) && Arrays.equals(data, ((NBTTagLongArray) o).data); }
    @Override public int hashCode() { return super.hashCode() ^ Arrays.hashCode(data); }
    /**
     * Prints like [1, 2], while vanilla prints the typed form [L;1L,2L].
     */
    @Override public String toString() { return Arrays.toString(data); }
}
