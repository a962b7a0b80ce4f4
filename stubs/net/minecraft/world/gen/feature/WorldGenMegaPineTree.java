// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world.gen.feature;

import java.util.Random;

import net.minecraft.block.BlockDirt;
import net.minecraft.block.BlockLeaves;
import net.minecraft.block.BlockOldLeaf;
import net.minecraft.block.BlockOldLog;
import net.minecraft.block.BlockPlanks;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** The mega spruce: a 2x2 trunk with a narrow cone of leaves; podzol around the foot. */
public class WorldGenMegaPineTree extends WorldGenHugeTrees {
    private static final IBlockState TRUNK = Blocks.field_150364_r.func_176223_P().func_177226_a(BlockOldLog.field_176301_b, BlockPlanks.EnumType.SPRUCE);
    private static final IBlockState LEAF = Blocks.field_150362_t.func_176223_P().func_177226_a(BlockOldLeaf.field_176239_P, BlockPlanks.EnumType.SPRUCE).func_177226_a(BlockLeaves.field_176236_b, false);
    private final boolean useBaseHeight;

    public WorldGenMegaPineTree(boolean notify, boolean useBaseHeight) {
        super(notify, 13, 15, TRUNK, LEAF);
        this.useBaseHeight = useBaseHeight;
    }

    @Override
    public boolean func_180709_b(World world, Random rand, BlockPos position) {
        int height = func_150533_a(rand);
        if (!func_175929_a(world, rand, position, height)) return false;
        int top = position.func_177956_o() + height;
        int crown = useBaseHeight ? rand.nextInt(5) + 10 : rand.nextInt(3) + 5;
        int width = 0;
        for (int y = top - crown; y <= top; ++y) {
            int r = (int) Math.floor((float) (top - y) / (float) crown * 3.5F);
            func_175925_a(world, new BlockPos(position.func_177958_n(), y, position.func_177952_p()), r + (((top - y) & 1) == 0 ? 1 : 0));
            width = Math.max(width, r);
        }
        for (int i = 0; i < height; ++i) {
            BlockPos p = position.func_177981_b(i);
            wood(world, p, field_76520_b);
            wood(world, p.func_177974_f(), field_76520_b);
            wood(world, p.func_177968_d(), field_76520_b);
            wood(world, p.func_177968_d().func_177974_f(), field_76520_b);
        }
        // Podzol is laid here during generation, with random gaps in a 6x6 square around the
        // trunk. Vanilla lays its podzol circles in the sapling step (func_180711_a) instead, and
        // that step is empty in this stub's base class.
        IBlockState podzol = Blocks.field_150346_d.func_176223_P().func_177226_a(BlockDirt.field_176386_a, BlockDirt.DirtType.PODZOL);
        for (int x = -2; x <= 3; ++x) {
            for (int z = -2; z <= 3; ++z) {
                if (Math.abs(x) == 2 && Math.abs(z) == 2 || rand.nextInt(3) == 0) continue;
                BlockPos g = world.func_175645_m(position.func_177982_a(x, 0, z)).func_177977_b();
                if (world.func_180495_p(g).func_177230_c() == Blocks.field_150349_c || world.func_180495_p(g).func_177230_c() == Blocks.field_150346_d) {
                    func_175903_a(world, g, podzol);
                }
            }
        }
        return true;
    }
}
