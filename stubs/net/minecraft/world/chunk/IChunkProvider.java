// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world.chunk;

import javax.annotation.Nullable;

public interface IChunkProvider {
    @Nullable
    Chunk func_186026_b(int x, int z); // getLoadedChunk

    Chunk func_186025_d(int x, int z); // provideChunk

    boolean func_73156_b(); // tick

    String func_73148_d(); // makeString

    boolean func_191062_e(int x, int z); // isChunkGeneratedAt
}
