// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.block.BlockSlab;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class ItemSlab extends ItemBlock {
    private final BlockSlab field_150949_c;
    private final BlockSlab field_179226_c;

    public ItemSlab(Block block, BlockSlab singleSlab, BlockSlab doubleSlab) {
        super(block);
        this.field_150949_c = singleSlab;
        this.field_179226_c = doubleSlab;
        func_77656_e(0);
        func_77627_a(true);
    }

    public int func_77647_b(int damage) { return damage; }
    public String func_77667_c(ItemStack stack) { return field_150949_c.func_150002_b(stack.func_77960_j()); }

    /** Placing a slab on a matching half slab makes the double slab, as vanilla. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        ItemStack stack = player.func_184586_b(hand);
        if (!stack.func_190926_b() && player.func_175151_a(pos.func_177972_a(facing), facing, stack)) {
            Comparable<?> variant = field_150949_c.func_185674_a(stack);
            IBlockState state = world.func_180495_p(pos);
            if (state.func_177230_c() == field_150949_c) {
                IProperty prop = field_150949_c.func_176551_l();
                Comparable<?> v = state.func_177229_b(prop);
                BlockSlab.EnumBlockHalf half = state.func_177229_b(BlockSlab.field_176554_a);
                if ((facing == EnumFacing.UP && half == BlockSlab.EnumBlockHalf.BOTTOM || facing == EnumFacing.DOWN && half == BlockSlab.EnumBlockHalf.TOP) && v == variant) {
                    IBlockState dbl = field_179226_c.func_176223_P().func_177226_a(prop, (Comparable) v);
                    // Before merging, the real method checks that no entity collides with the
                    // double slab and plays the place sound. This stub does neither.
                    if (world.func_180501_a(pos, dbl, 11)) stack.func_190918_g(1);
                    return EnumActionResult.SUCCESS;
                }
            }
        }
        // The real method first tries to merge into a matching half slab beside the clicked face.
        // It also returns FAIL for an empty stack or a denied edit. This stub defers both cases to
        // the block item.
        return super.func_180614_a(player, world, pos, hand, facing, hitX, hitY, hitZ);
    }
}
