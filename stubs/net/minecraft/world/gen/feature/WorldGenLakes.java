// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world.gen.feature;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** A lake (vanilla's algorithm: a blob of ellipsoids carved into the ground and filled to half height). */
public class WorldGenLakes extends WorldGenerator {
    private final Block block;

    public WorldGenLakes(Block block) {
        this.block = block;
    }

    @Override
    public boolean func_180709_b(World world, Random rand, BlockPos position) {
        for (position = position.func_177982_a(-8, 0, -8); position.func_177956_o() > 5 && world.func_175623_d(position); position = position.func_177977_b()) ;
        if (position.func_177956_o() <= 4) return false;
        position = position.func_177979_c(4);
        boolean[] shape = new boolean[2048];
        int blobs = rand.nextInt(4) + 4;
        for (int j = 0; j < blobs; ++j) {
            double d0 = rand.nextDouble() * 6.0D + 3.0D, d1 = rand.nextDouble() * 4.0D + 2.0D, d2 = rand.nextDouble() * 6.0D + 3.0D;
            double d3 = rand.nextDouble() * (16.0D - d0 - 2.0D) + 1.0D + d0 / 2.0D;
            double d4 = rand.nextDouble() * (8.0D - d1 - 4.0D) + 2.0D + d1 / 2.0D;
            double d5 = rand.nextDouble() * (16.0D - d2 - 2.0D) + 1.0D + d2 / 2.0D;
            for (int l = 1; l < 15; ++l)
                for (int i1 = 1; i1 < 15; ++i1)
                    for (int j1 = 1; j1 < 7; ++j1) {
                        double d6 = ((double) l - d3) / (d0 / 2.0D), d7 = ((double) j1 - d4) / (d1 / 2.0D), d8 = ((double) i1 - d5) / (d2 / 2.0D);
                        if (d6 * d6 + d7 * d7 + d8 * d8 < 1.0D) shape[(l * 16 + i1) * 8 + j1] = true;
                    }
        }
        for (int k1 = 0; k1 < 16; ++k1)
            for (int l2 = 0; l2 < 16; ++l2)
                for (int k = 0; k < 8; ++k) {
                    boolean edge = !shape[(k1 * 16 + l2) * 8 + k] && (k1 < 15 && shape[((k1 + 1) * 16 + l2) * 8 + k]
                            || k1 > 0 && shape[((k1 - 1) * 16 + l2) * 8 + k] || l2 < 15 && shape[(k1 * 16 + l2 + 1) * 8 + k]
                            || l2 > 0 && shape[(k1 * 16 + (l2 - 1)) * 8 + k] || k < 7 && shape[(k1 * 16 + l2) * 8 + k + 1]
                            || k > 0 && shape[(k1 * 16 + l2) * 8 + (k - 1)]);
                    if (edge) {
                        Material m = world.func_180495_p(position.func_177982_a(k1, k, l2)).func_185904_a();
                        if (k >= 4 && m.func_76224_d()) return false;
                        if (k < 4 && !m.func_76220_a() && world.func_180495_p(position.func_177982_a(k1, k, l2)).func_177230_c() != block) return false;
                    }
                }
        for (int l1 = 0; l1 < 16; ++l1)
            for (int i3 = 0; i3 < 16; ++i3)
                for (int i4 = 0; i4 < 8; ++i4)
                    if (shape[(l1 * 16 + i3) * 8 + i4]) {
                        world.func_180501_a(position.func_177982_a(l1, i4, i3), i4 >= 4 ? Blocks.field_150350_a.func_176223_P() : block.func_176223_P(), 2);
                    }
        for (int i2 = 0; i2 < 16; ++i2)
            for (int j3 = 0; j3 < 16; ++j3)
                for (int j4 = 4; j4 < 8; ++j4)
                    if (shape[(i2 * 16 + j3) * 8 + j4]) {
                        BlockPos p = position.func_177982_a(i2, j4 - 1, j3);
                        if (world.func_180495_p(p).func_177230_c() == Blocks.field_150346_d && world.func_175678_i(position.func_177982_a(i2, j4, j3))) {
                            // The biome's top block is placed as it is, while vanilla lays grass
                            // unless that top block is mycelium.
                            world.func_180501_a(p, world.func_180494_b(p).field_76752_A, 2);
                        }
                    }
        // The method ends after the grass pass. Lava lakes get no stone shell and water lakes get
        // no ice, though vanilla adds both.
        return true;
    }
}
