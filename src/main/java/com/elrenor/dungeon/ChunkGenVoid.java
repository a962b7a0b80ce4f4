/*
 * Generates chunks that hold only air and one fixed biome. Every other generator hook does nothing
 * or returns an empty answer, so there is no population, no structure and no spawn list.
 */
package com.elrenor.dungeon;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.entity.EnumCreatureType;
import net.minecraft.init.Biomes;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.ChunkPrimer;
import net.minecraft.world.gen.IChunkGenerator;

/**
 * Empty void: every chunk is generated as air with a single biome; no
 * decoration, structures, spawns or terrain.
 */
public class ChunkGenVoid implements IChunkGenerator {

    private final World world;

    public ChunkGenVoid(World world) {
        this.world = world;
    }

    @Override
    public Chunk func_185932_a(int x, int z) {
        // A fresh primer holds no blocks, so the chunk built from it is all air.
        ChunkPrimer primer = new ChunkPrimer();
        Chunk chunk = new Chunk(this.world, primer, x, z);
        // The biome id is looked up once per chunk and written into each entry of the chunk's
        // biome array.
        byte biomeId = (byte) Biome.func_185362_a(Biomes.field_185440_P);
        byte[] biomes = chunk.func_76605_m();
        for (int i = 0; i < biomes.length; ++i) {
            biomes[i] = biomeId;
        }
        // Sky light is computed after the chunk is built, so the empty columns are lit before the
        // chunk is returned.
        chunk.func_76603_b();
        return chunk;
    }

    @Override
    public void func_185931_b(int x, int z) {}

    @Override
    public boolean func_185933_a(Chunk chunk, int x, int z) { return false; }

    @Override
    public List<Biome.SpawnListEntry> func_177458_a(EnumCreatureType creatureType, BlockPos pos) {
        // An empty list means no creature type has anything to spawn here.
        return Collections.emptyList();
    }

    @Nullable
    @Override
    public BlockPos func_180513_a(World worldIn, String structureName, BlockPos position, boolean findUnexplored) {
        // Null tells callers that no structure of any name can be found.
        return null;
    }

    @Override
    public void func_180514_a(Chunk chunk, int x, int z) {}

    @Override
    public boolean func_193414_a(World worldIn, String structureName, BlockPos pos) { return false; }
}
