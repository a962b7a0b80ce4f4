// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world.gen.feature;

import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** A huge mushroom: a stem of 4-6 blocks under a flat (brown) or domed (red) cap. */
public class WorldGenBigMushroom extends WorldGenerator {
    @Nullable
    private final Block mushroomType;

    public WorldGenBigMushroom(Block block) {
        super(true);
        this.mushroomType = block;
    }

    public WorldGenBigMushroom() {
        super(false);
        this.mushroomType = null;
    }

    @Override
    public boolean func_180709_b(World world, Random rand, BlockPos position) {
        Block block = mushroomType != null ? mushroomType : rand.nextBoolean() ? Blocks.field_150420_aW : Blocks.field_150419_aX;
        int height = rand.nextInt(3) + 4;
        if (rand.nextInt(12) == 0) height *= 2;
        if (position.func_177956_o() < 1 || position.func_177956_o() + height + 1 >= 256) return false;
        Block ground = world.func_180495_p(position.func_177977_b()).func_177230_c();
        if (ground != Blocks.field_150346_d && ground != Blocks.field_150349_c && ground != Blocks.field_150391_bh) return false;
        // Only the stem's own column is checked for air or leaves, while vanilla also checks a
        // square of radius 3 around it from the fourth block up.
        for (int y = 0; y <= height; ++y) {
            Material m = world.func_180495_p(position.func_177981_b(y)).func_185904_a();
            if (m != Material.field_151579_a && m != Material.field_151584_j) return false;
        }
        boolean brown = block == Blocks.field_150420_aW;
        int capY = position.func_177956_o() + height;
        int lowest = brown ? capY : capY - 3;
        for (int y = lowest; y <= capY; ++y) {
            int r = brown ? 3 : (y < capY ? 2 : 1);
            for (int x = -r; x <= r; ++x) {
                for (int z = -r; z <= r; ++z) {
                    boolean corner = Math.abs(x) == r && Math.abs(z) == r;
                    if (corner && (brown || y == capY)) continue;
                    if (!brown && y < capY && Math.abs(x) < r && Math.abs(z) < r) continue; // red caps are hollow
                    BlockPos p = new BlockPos(position.func_177958_n() + x, y, position.func_177952_p() + z);
                    if (!world.func_180495_p(p).func_185904_a().func_76230_c() || world.func_175623_d(p)) {
                        // Cap and stem blocks all take the mushroom's default state, whereas
                        // vanilla sets each block's variant (stem, edge, corner or centre).
                        func_175903_a(world, p, block.func_176223_P());
                    }
                }
            }
        }
        for (int y = 0; y < height; ++y) {
            BlockPos p = position.func_177981_b(y);
            if (world.func_175623_d(p) || world.func_180495_p(p).func_185904_a() == Material.field_151584_j) func_175903_a(world, p, block.func_176223_P());
        }
        return true;
    }
}
