// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;

public class NBTTagEnd extends NBTBase {
    void read(DataInput in, int depth) {}
    void func_74734_a(DataOutput out) {}
    public byte func_74732_a() { return 0; }
    public NBTTagEnd func_74737_b() { return new NBTTagEnd(); }
    @Override public String toString() { return "END"; }
}
