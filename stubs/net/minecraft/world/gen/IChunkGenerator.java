// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world.gen;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.entity.EnumCreatureType;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.Chunk;

public interface IChunkGenerator {
    Chunk func_185932_a(int x, int z); // generateChunk

    void func_185931_b(int x, int z); // populate

    boolean func_185933_a(Chunk chunk, int x, int z); // generateStructures

    List<Biome.SpawnListEntry> func_177458_a(EnumCreatureType type, BlockPos pos); // getPossibleCreatures

    @Nullable
    BlockPos func_180513_a(World world, String structureName, BlockPos position, boolean findUnexplored); // getNearestStructurePos

    void func_180514_a(Chunk chunk, int x, int z); // recreateStructures

    boolean func_193414_a(World world, String structureName, BlockPos pos); // isInsideStructure
}
