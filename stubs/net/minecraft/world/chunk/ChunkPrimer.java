// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world.chunk;

import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;

/** A chunk's terrain while it is generated: 16x256x16 block states (null is air). */
public class ChunkPrimer {
    private final IBlockState[] data = new IBlockState[65536];

    private static int index(int x, int y, int z) {
        return x << 12 | z << 8 | y;
    }

    public IBlockState func_177856_a(int x, int y, int z) { // getBlockState
        IBlockState s = data[index(x, y, z)];
        return s == null ? Blocks.field_150350_a.func_176223_P() : s;
    }

    public void func_177855_a(int x, int y, int z, IBlockState state) { // setBlockState
        data[index(x, y, z)] = state;
    }

    /** findGroundBlockIdx: one above the highest non-air block of the column. */
    public int func_186138_a(int x, int z) {
        int base = (x << 12 | z << 8);
        for (int y = 255; y >= 0; y--) {
            IBlockState s = data[base + y];
            if (s != null && s.func_177230_c() != Blocks.field_150350_a) return y + 1;
        }
        return 0;
    }
}
