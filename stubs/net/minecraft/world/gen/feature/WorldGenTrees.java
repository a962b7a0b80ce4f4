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

/** The small tree (vanilla shape: a 4-6 high trunk under two wide and two narrow leaf layers). */
public class WorldGenTrees extends WorldGenAbstractTree {
    private static final IBlockState DEFAULT_TRUNK = Blocks.field_150364_r.func_176223_P().func_177226_a(BlockOldLog.field_176301_b, BlockPlanks.EnumType.OAK);
    private static final IBlockState DEFAULT_LEAF = Blocks.field_150362_t.func_176223_P().func_177226_a(BlockOldLeaf.field_176239_P, BlockPlanks.EnumType.OAK).func_177226_a(BlockLeaves.field_176236_b, false);
    private final int minTreeHeight;
    private final boolean vinesGrow;
    private final IBlockState metaWood;
    private final IBlockState metaLeaves;

    public WorldGenTrees(boolean notify) {
        this(notify, 4, DEFAULT_TRUNK, DEFAULT_LEAF, false);
    }

    public WorldGenTrees(boolean notify, int minTreeHeight, IBlockState wood, IBlockState leaves, boolean growVines) {
        super(notify);
        this.minTreeHeight = minTreeHeight;
        this.metaWood = wood;
        this.metaLeaves = leaves;
        this.vinesGrow = growVines;
    }

    @Override
    public boolean func_180709_b(World world, Random rand, BlockPos position) {
        int height = rand.nextInt(3) + minTreeHeight;
        // The room check keeps radius 1 all the way to the top, whereas vanilla widens it to 2 for
        // the top three layers.
        if (!room(world, position, height, 1) || !soil(world, position.func_177977_b())) return false;
        func_175921_a(world, position.func_177977_b());
        for (int y = position.func_177956_o() - 3 + height; y <= position.func_177956_o() + height; ++y) {
            int dy = y - (position.func_177956_o() + height);
            int r = 1 - dy / 2;
            for (int x = -r; x <= r; ++x) {
                for (int z = -r; z <= r; ++z) {
                    if (Math.abs(x) != r || Math.abs(z) != r || rand.nextInt(2) != 0 && dy != 0) {
                        leaf(world, position.func_177982_a(x, y - position.func_177956_o(), z), metaLeaves);
                    }
                }
            }
        }
        // vinesGrow is never read, so no vines or cocoa appear, though vanilla adds them when it
        // is true.
        for (int i = 0; i < height; ++i) wood(world, position.func_177981_b(i), metaWood);
        return true;
    }
}
