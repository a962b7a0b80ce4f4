// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world.gen.feature;

import java.util.Random;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** Trees with a 2x2 trunk. */
public abstract class WorldGenHugeTrees extends WorldGenAbstractTree {
    protected final int field_76522_a; // baseHeight
    protected final IBlockState field_76520_b; // woodMetadata
    protected final IBlockState field_76521_c; // leavesMetadata
    protected int field_150538_d; // extraRandomHeight

    public WorldGenHugeTrees(boolean notify, int baseHeight, int extraRandomHeight, IBlockState wood, IBlockState leaves) {
        super(notify);
        this.field_76522_a = baseHeight;
        this.field_150538_d = extraRandomHeight;
        this.field_76520_b = wood;
        this.field_76521_c = leaves;
    }

    /** getHeight */
    protected int func_150533_a(Random rand) {
        int i = rand.nextInt(3) + field_76522_a;
        if (field_150538_d > 1) i += rand.nextInt(field_150538_d);
        return i;
    }

    /** ensureGrowable: room for the trunk and ground of grass or dirt under all four columns. */
    protected boolean func_175929_a(World world, Random rand, BlockPos pos, int height) {
        if (!room(world, pos, height, 1)) return false;
        BlockPos down = pos.func_177977_b();
        if (!soil(world, down) || !soil(world, down.func_177974_f()) || !soil(world, down.func_177968_d()) || !soil(world, down.func_177968_d().func_177974_f())) {
            return false;
        }
        func_175921_a(world, down);
        func_175921_a(world, down.func_177974_f());
        func_175921_a(world, down.func_177968_d());
        func_175921_a(world, down.func_177968_d().func_177974_f());
        return true;
    }

    /** growLeavesLayer: a disc of leaves */
    protected void func_175925_a(World world, BlockPos center, int width) {
        int r2 = width * width;
        for (int x = -width; x <= width; ++x)
            for (int z = -width; z <= width; ++z)
                if (x * x + z * z <= r2) leaf(world, center.func_177982_a(x, 0, z), field_76521_c);
    }
}
