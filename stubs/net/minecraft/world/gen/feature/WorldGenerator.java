// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world.gen.feature;

import java.util.Random;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public abstract class WorldGenerator {
    private final boolean doBlockNotify;

    public WorldGenerator() {
        this(false);
    }

    public WorldGenerator(boolean notify) {
        this.doBlockNotify = notify;
    }

    /** generate */
    public abstract boolean func_180709_b(World world, Random rand, BlockPos position);

    /** setDecorationDefaults */
    public void func_175904_e() {
    }

    /** setBlockAndNotifyAdequately */
    protected void func_175903_a(World world, BlockPos pos, IBlockState state) {
        if (doBlockNotify) world.func_180501_a(pos, state, 3);
        else world.func_180501_a(pos, state, 2);
    }
}
