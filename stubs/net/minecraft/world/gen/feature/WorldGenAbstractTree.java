// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world.gen.feature;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public abstract class WorldGenAbstractTree extends WorldGenerator {
    public WorldGenAbstractTree(boolean notify) {
        super(notify);
    }

    /** canGrowInto */
    protected boolean func_150523_a(Block block) {
        Material m = block.func_176223_P().func_185904_a();
        return m == Material.field_151579_a || m == Material.field_151584_j || block == Blocks.field_150349_c || block == Blocks.field_150346_d
                || block == Blocks.field_150364_r || block == Blocks.field_150363_s || block == Blocks.field_150345_g || block == Blocks.field_150395_bd;
    }

    /** generateSaplings */
    public void func_180711_a(World world, Random random, BlockPos pos) {
    }

    /** setDirtAt */
    protected void func_175921_a(World world, BlockPos pos) {
        if (world.func_180495_p(pos).func_177230_c() != Blocks.field_150346_d) func_175903_a(world, pos, Blocks.field_150346_d.func_176223_P());
    }

    /** Forge: isReplaceable */
    public boolean isReplaceable(World world, BlockPos pos) {
        IBlockState state = world.func_180495_p(pos);
        return state.func_185904_a() == Material.field_151579_a || state.func_177230_c().isLeaves(state, world, pos)
                || state.func_185904_a() == Material.field_151575_d || func_150523_a(state.func_177230_c());
    }

    /** The ground a tree can stand on: grass or dirt (also podzol). */
    protected static boolean soil(World world, BlockPos pos) {
        Block b = world.func_180495_p(pos).func_177230_c();
        return b == Blocks.field_150349_c || b == Blocks.field_150346_d || b == Blocks.field_150458_ak;
    }

    /** Leaves go where there is air, leaves or vines. */
    protected void leaf(World world, BlockPos pos, IBlockState leaves) {
        if (pos.func_177956_o() < 0 || pos.func_177956_o() >= 256) return;
        IBlockState s = world.func_180495_p(pos);
        if (s.func_185904_a() == Material.field_151579_a || s.func_185904_a() == Material.field_151584_j || s.func_185904_a() == Material.field_151582_l) {
            func_175903_a(world, pos, leaves);
        }
    }

    /** Trunk blocks replace what a tree can grow into. */
    protected void wood(World world, BlockPos pos, IBlockState log) {
        if (pos.func_177956_o() < 0 || pos.func_177956_o() >= 256) return;
        IBlockState s = world.func_180495_p(pos);
        if (s.func_185904_a() == Material.field_151579_a || s.func_185904_a() == Material.field_151584_j
                || s.func_185904_a() == Material.field_151582_l || func_150523_a(s.func_177230_c())) {
            func_175903_a(world, pos, log);
        }
    }

    /** The column from pos up to pos+height, with a margin, has room for a tree. */
    protected boolean room(World world, BlockPos pos, int height, int radius) {
        if (pos.func_177956_o() < 1 || pos.func_177956_o() + height + 1 > 256) return false;
        for (int y = pos.func_177956_o(); y <= pos.func_177956_o() + 1 + height; ++y) {
            int r = y == pos.func_177956_o() ? 0 : radius;
            for (int x = -r; x <= r; ++x)
                for (int z = -r; z <= r; ++z)
                    if (!isReplaceable(world, new BlockPos(pos.func_177958_n() + x, y, pos.func_177952_p() + z))) return false;
        }
        return true;
    }
}
