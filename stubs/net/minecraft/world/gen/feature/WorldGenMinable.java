// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world.gen.feature;

import java.util.Random;

import com.google.common.base.Predicate;

import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;

/** An ore vein (vanilla's algorithm: spheres along a random line, replacing the target blocks). */
public class WorldGenMinable extends WorldGenerator {
    private final IBlockState oreBlock;
    private final int numberOfBlocks;
    private final Predicate<IBlockState> predicate;

    public WorldGenMinable(IBlockState state, int blockCount) {
        // The default target is any stone block, polished variants included, whereas vanilla's
        // default accepts only the natural variants (stone, granite, diorite, andesite).
        this(state, blockCount, s -> s != null && s.func_177230_c() == Blocks.field_150348_b);
    }

    public WorldGenMinable(IBlockState state, int blockCount, Predicate<IBlockState> target) {
        this.oreBlock = state;
        this.numberOfBlocks = blockCount;
        this.predicate = target;
    }

    @Override
    public boolean func_180709_b(World world, Random rand, BlockPos position) {
        float f = rand.nextFloat() * (float) Math.PI;
        double d0 = (float) (position.func_177958_n() + 8) + MathHelper.func_76126_a(f) * (float) numberOfBlocks / 8.0F;
        double d1 = (float) (position.func_177958_n() + 8) - MathHelper.func_76126_a(f) * (float) numberOfBlocks / 8.0F;
        double d2 = (float) (position.func_177952_p() + 8) + MathHelper.func_76134_b(f) * (float) numberOfBlocks / 8.0F;
        double d3 = (float) (position.func_177952_p() + 8) - MathHelper.func_76134_b(f) * (float) numberOfBlocks / 8.0F;
        double d4 = position.func_177956_o() + rand.nextInt(3) - 2;
        double d5 = position.func_177956_o() + rand.nextInt(3) - 2;
        for (int i = 0; i < numberOfBlocks; ++i) {
            float f1 = (float) i / (float) numberOfBlocks;
            double d6 = d0 + (d1 - d0) * (double) f1;
            double d7 = d4 + (d5 - d4) * (double) f1;
            double d8 = d2 + (d3 - d2) * (double) f1;
            double d9 = rand.nextDouble() * (double) numberOfBlocks / 16.0D;
            double d10 = (double) (MathHelper.func_76126_a((float) Math.PI * f1) + 1.0F) * d9 + 1.0D;
            double d11 = (double) (MathHelper.func_76126_a((float) Math.PI * f1) + 1.0F) * d9 + 1.0D;
            int j = MathHelper.func_76128_c(d6 - d10 / 2.0D), k = MathHelper.func_76128_c(d7 - d11 / 2.0D), l = MathHelper.func_76128_c(d8 - d10 / 2.0D);
            int i1 = MathHelper.func_76128_c(d6 + d10 / 2.0D), j1 = MathHelper.func_76128_c(d7 + d11 / 2.0D), k1 = MathHelper.func_76128_c(d8 + d10 / 2.0D);
            for (int l1 = j; l1 <= i1; ++l1) {
                double d12 = ((double) l1 + 0.5D - d6) / (d10 / 2.0D);
                if (d12 * d12 >= 1.0D) continue;
                for (int i2 = k; i2 <= j1; ++i2) {
                    double d13 = ((double) i2 + 0.5D - d7) / (d11 / 2.0D);
                    if (d12 * d12 + d13 * d13 >= 1.0D) continue;
                    for (int j2 = l; j2 <= k1; ++j2) {
                        double d14 = ((double) j2 + 0.5D - d8) / (d10 / 2.0D);
                        if (d12 * d12 + d13 * d13 + d14 * d14 < 1.0D) {
                            BlockPos p = new BlockPos(l1, i2, j2);
                            if (i2 >= 0 && i2 < 256 && predicate.apply(world.func_180495_p(p))) world.func_180501_a(p, oreBlock, 2);
                        }
                    }
                }
            }
        }
        return true;
    }
}
