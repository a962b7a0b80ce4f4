// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

import java.util.*;

public abstract class BlockLeaves extends Block {
    public static final PropertyBool field_176237_a = PropertyBool.func_177716_a("decayable");
    public static final PropertyBool field_176236_b = PropertyBool.func_177716_a("check_decay");
    protected boolean field_185686_c = true;

    public BlockLeaves() {
        super(Material.field_151584_j);
        func_149675_a(true);
        func_149711_c(0.2F);
        func_149713_g(1);
        func_149672_a(SoundType.field_185850_c);
    }

    public void func_180663_b(World world, BlockPos pos, IBlockState state) {
        // Wakes leaves in a 5×5×5 cube; vanilla wakes only the 3×3×3 cube around the broken leaf.
        for (BlockPos p : BlockPos.func_177980_a(pos.func_177982_a(-2, -2, -2), pos.func_177982_a(2, 2, 2))) {
            IBlockState s = world.func_180495_p(p);
            if (s.func_177230_c().isLeaves(s, world, p)) s.func_177230_c().beginLeavesDecay(s, world, p);
        }
    }

    /** Vanilla decays leaves with no log within 4 blocks through leaves; same search, as a breadth-first walk. */
    public void func_180650_b(World world, BlockPos pos, IBlockState state, Random rand) {
        if (world.field_72995_K || !state.func_177229_b(field_176236_b) || !state.func_177229_b(field_176237_a)) return;
        Set<BlockPos> seen = new HashSet<>();
        Deque<BlockPos> queue = new ArrayDeque<>();
        queue.add(pos);
        seen.add(pos);
        while (!queue.isEmpty()) {
            BlockPos p = queue.poll();
            for (EnumFacing f : EnumFacing.values()) {
                BlockPos q = p.func_177972_a(f);
                // The limit is the Manhattan distance from the ticking leaf, not the length of the
                // leaf path. A log at distance 4 counts even when it is reached by a winding path
                // of six leaves, where vanilla's four-step walk through leaves would let the leaf
                // decay.
                if (Math.abs(q.func_177958_n() - pos.func_177958_n()) + Math.abs(q.func_177956_o() - pos.func_177956_o()) + Math.abs(q.func_177952_p() - pos.func_177952_p()) > 4 || !seen.add(q)) continue;
                IBlockState s = world.func_180495_p(q);
                if (s.func_177230_c().canSustainLeaves(s, world, q)) {
                    world.func_180501_a(pos, state.func_177226_a(field_176236_b, false), 4);
                    return;
                }
                if (s.func_177230_c().isLeaves(s, world, q)) queue.add(q);
            }
        }
        func_176226_b(world, pos, state, 0);
        world.func_175698_g(pos);
    }

    public int func_149745_a(Random random) { return random.nextInt(20) == 0 ? 1 : 0; }
    public Item func_180660_a(IBlockState state, Random rand, int fortune) { return Item.func_150898_a(Blocks.field_150345_g); }
    protected int func_176232_d(IBlockState state) { return 20; }
    public boolean func_149662_c(IBlockState state) { return !field_185686_c; }
    public BlockRenderLayer func_180664_k() { return field_185686_c ? BlockRenderLayer.CUTOUT_MIPPED : BlockRenderLayer.SOLID; }
    public abstract BlockPlanks.EnumType func_176233_b(int meta);

    public boolean isLeaves(IBlockState state, IBlockAccess world, BlockPos pos) { return true; }
    public void beginLeavesDecay(IBlockState state, World world, BlockPos pos) {
        if (!state.func_177229_b(field_176236_b)) world.func_180501_a(pos, state.func_177226_a(field_176236_b, true), 4);
    }
}
