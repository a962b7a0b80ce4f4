// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import javax.annotation.Nullable;
import java.util.List;

public class ItemBlock extends Item {
    protected final Block field_150939_a;

    public ItemBlock(Block block) {
        this.field_150939_a = block;
        func_179214_a(block, this);
    }

    public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        IBlockState clicked = world.func_180495_p(pos);
        if (!clicked.func_177230_c().func_176200_f(world, pos)) pos = pos.func_177972_a(facing);
        ItemStack stack = player.func_184586_b(hand);
        if (!stack.func_190926_b() && player.func_175151_a(pos, facing, stack) && world.func_190527_a(field_150939_a, pos, false, facing, null)) {
            int meta = func_77647_b(stack.func_77960_j());
            IBlockState state = field_150939_a.getStateForPlacement(world, pos, facing, hitX, hitY, hitZ, meta, player, hand);
            // Minecraft plays the placed block's sound before shrinking the stack; this stub plays
            // none.
            if (placeBlockAt(stack, player, world, pos, facing, hitX, hitY, hitZ, state)) {
                stack.func_190918_g(1);
            }
            return EnumActionResult.SUCCESS;
        }
        return EnumActionResult.FAIL;
    }

    /**
     * The player argument is ignored here; Minecraft refuses the merge on the server for tile
     * entities that only operators may set, unless the player can use command blocks.
     */
    public static boolean func_179224_a(World world, @Nullable EntityPlayer player, BlockPos pos, ItemStack stack) {
        if (world.func_73046_m() == null || !stack.func_77942_o() || !stack.func_77978_p().func_150297_b("BlockEntityTag", 10)) return false;
        net.minecraft.tileentity.TileEntity te = world.func_175625_s(pos);
        if (te == null) return false;
        net.minecraft.nbt.NBTTagCompound current = te.func_189515_b(new net.minecraft.nbt.NBTTagCompound());
        net.minecraft.nbt.NBTTagCompound merged = current.func_74737_b();
        merged.func_179237_a(stack.func_77978_p().func_74775_l("BlockEntityTag"));
        merged.func_74768_a("x", pos.func_177958_n());
        merged.func_74768_a("y", pos.func_177956_o());
        merged.func_74768_a("z", pos.func_177952_p());
        if (merged.equals(current)) return false;
        te.func_145839_a(merged);
        te.func_70296_d();
        return true;
    }

    public String func_77667_c(ItemStack stack) { return field_150939_a.func_149739_a(); }
    public String func_77658_a() { return field_150939_a.func_149739_a(); }
    public CreativeTabs func_77640_w() { return field_150939_a.func_149708_J(); }
    public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> items) { if (func_194125_a(tab)) field_150939_a.func_149666_a(tab, items); }
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
        super.func_77624_a(stack, world, tooltip, flag);
        field_150939_a.func_190948_a(stack, world, tooltip, flag);
    }
    public Block func_179223_d() { return field_150939_a; }

    /** Forge: places the state and runs the block's placement hooks. */
    public boolean placeBlockAt(ItemStack stack, EntityPlayer player, World world, BlockPos pos, EnumFacing side, float hitX, float hitY, float hitZ, IBlockState newState) {
        // Forge also fires the placed-block advancement trigger for server players after
        // onBlockPlacedBy; this stub does not.
        if (!world.func_180501_a(pos, newState, 11)) return false;
        IBlockState state = world.func_180495_p(pos);
        if (state.func_177230_c() == field_150939_a) {
            func_179224_a(world, player, pos, stack);
            field_150939_a.func_180633_a(world, pos, state, player, stack);
        }
        return true;
    }
}
