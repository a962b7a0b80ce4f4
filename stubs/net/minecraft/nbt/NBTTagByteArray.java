// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class NBTTagByteArray extends NBTBase {
    private byte[] data;

    public NBTTagByteArray(byte[] data) { this.data = data; }

    void func_74734_a(DataOutput out) throws IOException {
        out.writeInt(data.length);
        for (byte v : data) out.writeByte(v);
    }
    void read(DataInput in, int depth) throws IOException {
        data = new byte[in.readInt()];
        for (int i = 0; i < data.length; i++) data[i] = in.readByte();
    }
    public byte func_74732_a() { return 7; }
    public NBTTagByteArray func_74737_b() { return new NBTTagByteArray(data.clone()); }
    public byte[] func_150292_c() { return data; }
    public boolean func_82582_d() { return data.length == 0; }
    @Override public boolean equals(Object o) { return super.equals(o) && Arrays.equals(data, ((NBTTagByteArray) o).data); }
    @Override public int hashCode() { return super.hashCode() ^ Arrays.hashCode(data); }
    /**
     * Prints like [1, 2], while vanilla prints the typed form [B;1B,2B].
     */
    @Override public String toString() { return Arrays.toString(data); }
}
