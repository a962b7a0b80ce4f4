// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import java.util.Random;

/** Falls like vanilla's "fallInstantly" mode: the block moves straight down at once (no falling-block entity here). */
public class BlockFalling extends Block {
    public static boolean field_149832_M;

    public BlockFalling() { super(Material.field_151595_p); }
    public BlockFalling(Material material) { super(material); }

    public void func_176213_c(World world, BlockPos pos, IBlockState state) { world.func_175684_a(pos, this, func_149738_a(world)); }
    public void func_189540_a(IBlockState state, World world, BlockPos pos, Block block, BlockPos fromPos) { world.func_175684_a(pos, this, func_149738_a(world)); }
    public void func_180650_b(World world, BlockPos pos, IBlockState state, Random rand) {
        if (!world.field_72995_K) checkFallable(world, pos);
    }

    private void checkFallable(World world, BlockPos pos) {
        if (pos.func_177956_o() <= 0 || !func_185759_i(world.func_180495_p(pos.func_177977_b()))) return;
        IBlockState state = world.func_180495_p(pos);
        world.func_175698_g(pos);
        BlockPos p = pos.func_177977_b();
        while (p.func_177956_o() > 0 && func_185759_i(world.func_180495_p(p))) p = p.func_177977_b();
        if (!func_185759_i(world.func_180495_p(p))) p = p.func_177984_a();
        // The block's current state is placed and the landing hook is called, whereas vanilla's
        // instant fall puts down the default state and calls no landing hook.
        world.func_175656_a(p, state);
        func_176502_a_(world, p, state, world.func_180495_p(p.func_177977_b()));
    }

    public int func_149738_a(World world) { return 2; }

    public static boolean func_185759_i(IBlockState state) {
        Block block = state.func_177230_c();
        Material m = state.func_185904_a();
        return block == Blocks.field_150480_ab || m == Material.field_151579_a || m == Material.field_151586_h || m == Material.field_151587_i;
    }

    public void func_176502_a_(World world, BlockPos pos, IBlockState fallingState, IBlockState hitState) {}
}
