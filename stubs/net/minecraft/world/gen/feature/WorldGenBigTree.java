// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world.gen.feature;

import java.util.Random;

import net.minecraft.block.BlockLeaves;
import net.minecraft.block.BlockOldLeaf;
import net.minecraft.block.BlockOldLog;
import net.minecraft.block.BlockPlanks;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** The big oak, simplified: a tall trunk with a few branches, each ending in a round leaf cluster. */
public class WorldGenBigTree extends WorldGenAbstractTree {
    private static final IBlockState LOG = Blocks.field_150364_r.func_176223_P().func_177226_a(BlockOldLog.field_176301_b, BlockPlanks.EnumType.OAK);
    private static final IBlockState LEAF = Blocks.field_150362_t.func_176223_P().func_177226_a(BlockOldLeaf.field_176239_P, BlockPlanks.EnumType.OAK).func_177226_a(BlockLeaves.field_176236_b, false);

    public WorldGenBigTree(boolean notify) {
        super(notify);
    }

    private void cluster(World world, BlockPos c) {
        for (int y = 0; y < 4; ++y) {
            int r = y == 0 || y == 3 ? 2 : 3;
            for (int x = -r; x <= r; ++x)
                for (int z = -r; z <= r; ++z)
                    if (x * x + z * z <= r * r) leaf(world, c.func_177982_a(x, y, z), LEAF);
        }
    }

    @Override
    public boolean func_180709_b(World world, Random rand, BlockPos position) {
        int height = 5 + rand.nextInt(12);
        // Any blocked block in the column rejects the tree outright, while vanilla shortens the
        // tree to the free height when at least 6 blocks are free.
        if (!room(world, position, height, 0) || !soil(world, position.func_177977_b())) return false;
        func_175921_a(world, position.func_177977_b());
        int branches = 2 + rand.nextInt(3);
        for (int b = 0; b < branches; ++b) {
            int by = height / 2 + rand.nextInt(Math.max(1, height / 2));
            double a = rand.nextDouble() * Math.PI * 2;
            int len = 2 + rand.nextInt(3);
            BlockPos end = position.func_177982_a((int) Math.round(Math.cos(a) * len), by, (int) Math.round(Math.sin(a) * len));
            for (int i = 1; i <= len; ++i) {
                // Branch logs keep the upright default axis, whereas vanilla turns limb logs along
                // their direction.
                wood(world, position.func_177982_a((int) Math.round(Math.cos(a) * i), by - len + i, (int) Math.round(Math.sin(a) * i)), LOG);
            }
            cluster(world, end);
        }
        cluster(world, position.func_177981_b(height - 1));
        for (int i = 0; i < height; ++i) wood(world, position.func_177981_b(i), LOG);
        return true;
    }
}
