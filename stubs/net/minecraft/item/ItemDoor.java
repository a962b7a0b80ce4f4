// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.block.BlockDoor;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class ItemDoor extends Item {
    private final Block field_179236_a;

    public ItemDoor(Block block) { this.field_179236_a = block; }

    public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        if (facing != EnumFacing.UP) return EnumActionResult.FAIL;
        IBlockState clicked = world.func_180495_p(pos);
        if (!clicked.func_177230_c().func_176200_f(world, pos)) pos = pos.func_177972_a(facing);
        ItemStack stack = player.func_184586_b(hand);
        if (player.func_175151_a(pos, facing, stack) && field_179236_a.func_176196_c(world, pos)) {
            EnumFacing f = EnumFacing.func_176733_a(player.field_70177_z);
            int x = f.func_82601_c(), z = f.func_82599_e();
            boolean right = x < 0 && hitZ < 0.5F || x > 0 && hitZ > 0.5F || z < 0 && hitX > 0.5F || z > 0 && hitX < 0.5F;
            func_179235_a(world, pos, f, field_179236_a, right);
            stack.func_190918_g(1);
            return EnumActionResult.SUCCESS;
        }
        return EnumActionResult.FAIL;
    }

    /**
     * The real method also checks the blocks and doors on either side and may switch the hinge.
     * This stub always uses the isRightHinge it is given.
     */
    public static void func_179235_a(World world, BlockPos pos, EnumFacing facing, Block door, boolean isRightHinge) {
        BlockPos upper = pos.func_177984_a();
        IBlockState s = door.func_176223_P().func_177226_a(BlockDoor.field_176520_a, facing)
                .func_177226_a(BlockDoor.field_176521_M, isRightHinge ? BlockDoor.EnumHingePosition.RIGHT : BlockDoor.EnumHingePosition.LEFT)
                .func_177226_a(BlockDoor.field_176522_N, false).func_177226_a(BlockDoor.field_176519_b, false);
        world.func_180501_a(pos, s.func_177226_a(BlockDoor.field_176523_O, BlockDoor.EnumDoorHalf.LOWER), 2);
        world.func_180501_a(upper, s.func_177226_a(BlockDoor.field_176523_O, BlockDoor.EnumDoorHalf.UPPER), 2);
        world.func_175685_c(pos, door, false);
        world.func_175685_c(upper, door, false);
    }
}
