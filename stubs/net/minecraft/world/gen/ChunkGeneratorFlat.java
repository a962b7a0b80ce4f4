// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world.gen;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.init.Biomes;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.ChunkPrimer;

/** The flat world: bedrock, two dirt, grass; plains everywhere. */
public class ChunkGeneratorFlat implements IChunkGenerator {
    private final World world;

    /**
     * The seed is ignored and the layers are fixed, while vanilla builds its layers from a flat
     * preset.
     */
    public ChunkGeneratorFlat(World world, long seed) {
        this.world = world;
    }

    @Override
    public Chunk func_185932_a(int x, int z) {
        ChunkPrimer primer = new ChunkPrimer();
        IBlockState[] layers = {Blocks.field_150357_h.func_176223_P(), Blocks.field_150346_d.func_176223_P(), Blocks.field_150346_d.func_176223_P(),
            Blocks.field_150349_c.func_176223_P()};
        for (int y = 0; y < layers.length; ++y)
            for (int i = 0; i < 16; ++i)
                for (int j = 0; j < 16; ++j)
                    primer.func_177855_a(i, y, j, layers[y]);
        Chunk chunk = new Chunk(world, primer, x, z);
        java.util.Arrays.fill(chunk.func_76605_m(), (byte) Biome.func_185362_a(Biomes.field_76772_c));
        chunk.func_76603_b();
        return chunk;
    }

    /**
     * Population does nothing here, while vanilla can add the preset's lakes, structures and
     * decoration.
     */
    @Override public void func_185931_b(int x, int z) { }

    @Override public boolean func_185933_a(Chunk chunk, int x, int z) { return false; }

    @Override
    public List<Biome.SpawnListEntry> func_177458_a(EnumCreatureType type, BlockPos pos) {
        return world.func_180494_b(pos).func_76747_a(type);
    }

    @Override @Nullable
    public BlockPos func_180513_a(World w, String name, BlockPos pos, boolean findUnexplored) { return null; }

    @Override public void func_180514_a(Chunk chunk, int x, int z) { }

    @Override public boolean func_193414_a(World w, String name, BlockPos pos) { return false; }
}
