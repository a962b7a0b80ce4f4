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

/** Birch: 5-7 high (up to 13 with the extra random height), leaves as the small tree. */
public class WorldGenBirchTree extends WorldGenAbstractTree {
    private static final IBlockState LOG = Blocks.field_150364_r.func_176223_P().func_177226_a(BlockOldLog.field_176301_b, BlockPlanks.EnumType.BIRCH);
    private static final IBlockState LEAF = Blocks.field_150362_t.func_176223_P().func_177226_a(BlockOldLeaf.field_176239_P, BlockPlanks.EnumType.BIRCH).func_177226_a(BlockLeaves.field_176236_b, false);
    private final boolean useExtraRandomHeight;

    public WorldGenBirchTree(boolean notify, boolean useExtraRandomHeight) {
        super(notify);
        this.useExtraRandomHeight = useExtraRandomHeight;
    }

    @Override
    public boolean func_180709_b(World world, Random rand, BlockPos position) {
        int height = rand.nextInt(3) + 5;
        if (useExtraRandomHeight) height += rand.nextInt(7);
        // room checks radius 1 at every level above the base, while Minecraft's birch widens that
        // check to radius 2 for the top two levels, so trees can fit closer to obstacles here.
        if (!room(world, position, height, 1) || !soil(world, position.func_177977_b())) return false;
        func_175921_a(world, position.func_177977_b());
        for (int y = position.func_177956_o() - 3 + height; y <= position.func_177956_o() + height; ++y) {
            int dy = y - (position.func_177956_o() + height);
            int r = 1 - dy / 2;
            for (int x = -r; x <= r; ++x)
                for (int z = -r; z <= r; ++z)
                    if (Math.abs(x) != r || Math.abs(z) != r || rand.nextInt(2) != 0 && dy != 0)
                        leaf(world, position.func_177982_a(x, y - position.func_177956_o(), z), LEAF);
        }
        // wood also replaces whatever func_150523_a accepts, while Minecraft's birch puts each log
        // only into air or leaves.
        for (int i = 0; i < height; ++i) wood(world, position.func_177981_b(i), LOG);
        return true;
    }
}
