// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world.gen.structure;

import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.world.World;
import net.minecraft.world.chunk.ChunkPrimer;

/** Visits the chunks around one being generated, each with its own seeded random (vanilla). */
public class MapGenBase {
    protected int field_75040_a = 8; // range
    protected Random field_75038_b = new Random(); // rand
    protected World field_75039_c; // world

    /** generate */
    public void func_186125_a(World world, int x, int z, @Nullable ChunkPrimer primer) {
        int r = field_75040_a;
        this.field_75039_c = world;
        field_75038_b.setSeed(world.func_72905_C());
        long j = field_75038_b.nextLong(), k = field_75038_b.nextLong();
        for (int cx = x - r; cx <= x + r; ++cx) {
            for (int cz = z - r; cz <= z + r; ++cz) {
                field_75038_b.setSeed((long) cx * j ^ (long) cz * k ^ world.func_72905_C());
                func_180701_a(world, cx, cz, x, z, primer);
            }
        }
    }

    /** recursiveGenerate */
    protected void func_180701_a(World world, int chunkX, int chunkZ, int originalX, int originalZ, @Nullable ChunkPrimer primer) {
    }
}
