// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.block.state;

import net.minecraft.block.Block;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public interface IBlockBehaviors {
    boolean func_189547_a(World world, BlockPos pos, int id, int param);
    void func_189546_a(World world, BlockPos pos, Block block, BlockPos fromPos);
}
