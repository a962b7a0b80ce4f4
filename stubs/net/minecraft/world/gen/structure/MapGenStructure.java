// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world.gen.structure;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.chunk.ChunkPrimer;

/** A kind of structure: decides where starts are, keeps them, and builds them as chunks populate. */
public abstract class MapGenStructure extends MapGenBase {
    protected final Map<Long, StructureStart> field_75053_d = new HashMap<>(); // structureMap

    private static long key(int x, int z) {
        return (long) x & 4294967295L | ((long) z & 4294967295L) << 32;
    }

    public abstract String func_143025_a(); // getStructureName

    @Override
    protected final synchronized void func_180701_a(World world, int chunkX, int chunkZ, int originalX, int originalZ, @Nullable ChunkPrimer primer) {
        if (!field_75053_d.containsKey(key(chunkX, chunkZ))) {
            field_75038_b.nextInt();
            // Starts live only in this map, whereas vanilla also loads and saves them through the
            // world's structure data.
            if (func_75047_a(chunkX, chunkZ)) field_75053_d.put(key(chunkX, chunkZ), func_75049_b(chunkX, chunkZ));
        }
    }

    /** generateStructure for the chunk: builds the parts of the starts inside it. */
    public synchronized boolean generateStructure(World world, Random rand, int chunkX, int chunkZ) {
        int i = (chunkX << 4) + 8, j = (chunkZ << 4) + 8;
        boolean any = false;
        for (StructureStart start : field_75053_d.values()) {
            // No record is kept of chunks already built, so a second call for the same chunk
            // builds its pieces again, which vanilla prevents.
            if (start.func_75069_d() && start.func_75071_a().func_78885_a(i, j, i + 15, j + 15)) {
                start.func_75068_a(world, rand, new StructureBoundingBox(i, j, i + 15, j + 15));
                any = true;
            }
        }
        return any;
    }

    /** isInsideStructure */
    public boolean func_175795_b(BlockPos pos) {
        return func_175797_c(pos) != null;
    }

    @Nullable
    protected StructureStart func_175797_c(BlockPos pos) { // getStructureAt
        for (StructureStart start : field_75053_d.values()) {
            if (start.func_75069_d() && start.func_75071_a().func_175898_b(pos)) {
                for (StructureComponent c : start.func_186161_c()) if (c.func_74874_b().func_175898_b(pos)) return start;
            }
        }
        return null;
    }

    /** isPositionInStructure */
    public boolean func_175796_a(World world, BlockPos pos) {
        for (StructureStart start : field_75053_d.values()) {
            if (start.func_75069_d() && start.func_75071_a().func_175898_b(pos)) return true;
        }
        return false;
    }

    /** getNearestStructurePos */
    @Nullable
    public abstract BlockPos func_180706_b(World world, BlockPos pos, boolean findUnexplored);

    protected abstract boolean func_75047_a(int chunkX, int chunkZ); // canSpawnStructureAtCoords

    protected abstract StructureStart func_75049_b(int chunkX, int chunkZ); // getStructureStart
}
