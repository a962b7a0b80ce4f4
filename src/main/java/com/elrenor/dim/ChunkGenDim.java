package com.elrenor.dim;

import com.elrenor.world.block.WorldBlocks;

import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.block.state.pattern.BlockMatcher;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldEntitySpawner;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.ChunkPrimer;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraft.world.gen.feature.WorldGenMinable;

/**
 * Shared chunk generator of the dimensions. A subclass shapes each chunk's
 * terrain into a primer and decorates it once its neighbours exist; the biome
 * of every column comes from the dimension's two-biome provider. No vanilla
 * structures.
 */
public abstract class ChunkGenDim implements IChunkGenerator {

    protected final World world;
    protected final BiomeProviderDim biomes;
    protected final long seed;

    public ChunkGenDim(World world, BiomeProviderDim biomeProvider) {
        this.world = world;
        this.biomes = biomeProvider;
        this.seed = world.func_72905_C();
    }

    /** Fill the primer with the terrain of chunk (chunkX, chunkZ). */
    protected abstract void shape(int chunkX, int chunkZ, ChunkPrimer primer);

    /** Trees, flora, landmarks and ores for the chunk whose corner is {@code origin}. */
    protected abstract void decorate(Biome biome, BlockPos origin, Random rng);

    protected static IBlockState WB(String id) {
        return WorldBlocks.state(id);
    }

    /** Place a block without neighbour updates. */
    void set(BlockPos p, IBlockState s) {
        world.func_180501_a(p, s, 2);
    }

    /** {@code veins} veins of {@code size} ore blocks between minY and maxY, only inside {@code stone}. */
    protected void ore(IBlockState ore, int size, int veins, int minY, int maxY, BlockPos origin, Random rng,
                       IBlockState stone) {
        WorldGenMinable gen = new WorldGenMinable(ore, size, BlockMatcher.func_177642_a(stone.func_177230_c()));
        for (int i = 0; i < veins; i++) {
            gen.func_180709_b(world, rng, origin.func_177982_a(8 + rng.nextInt(16),
                    minY + rng.nextInt(maxY - minY + 1), 8 + rng.nextInt(16)));
        }
    }

    @Override
    public Chunk func_185932_a(int x, int z) {
        ChunkPrimer primer = new ChunkPrimer();
        shape(x, z, primer);
        Chunk chunk = new Chunk(world, primer, x, z);
        byte[] ids = chunk.func_76605_m();
        for (int i = 0; i < ids.length; i++) { // index = z << 4 | x
            ids[i] = (byte) Biome.func_185362_a(biomes.pick(x * 16 + (i & 15), z * 16 + (i >> 4)));
        }
        chunk.func_76603_b();
        return chunk;
    }

    @Override
    public void func_185931_b(int x, int z) {
        BlockPos origin = new BlockPos(x * 16, 0, z * 16);
        Biome biome = world.func_180494_b(origin.func_177982_a(16, 0, 16));
        Random rng = new Random(seed);
        long a = rng.nextLong() / 2L * 2L + 1L, b = rng.nextLong() / 2L * 2L + 1L;
        rng.setSeed(x * a + z * b ^ seed);
        decorate(biome, origin, rng);
        WorldEntitySpawner.func_77191_a(world, biome, x * 16 + 8, z * 16 + 8, 16, 16, rng); // initial animals
    }

    @Override
    public boolean func_185933_a(Chunk chunk, int x, int z) { return false; }

    @Override
    public List<Biome.SpawnListEntry> func_177458_a(EnumCreatureType type, BlockPos pos) {
        return world.func_180494_b(pos).func_76747_a(type);
    }

    @Nullable
    @Override
    public BlockPos func_180513_a(World w, String name, BlockPos pos, boolean findUnexplored) { return null; }

    @Override
    public void func_180514_a(Chunk chunk, int x, int z) {}

    @Override
    public boolean func_193414_a(World w, String name, BlockPos pos) { return false; }
}
