// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.InventoryHelper;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

/** A single chest (no double-chest pairing here). */
public class BlockChest extends BlockContainer {
    public static final PropertyDirection field_176459_a = BlockHorizontal.field_185512_D;
    protected static final AxisAlignedBB field_185560_g = new AxisAlignedBB(0.0625D, 0.0D, 0.0625D, 0.9375D, 0.875D, 0.9375D);
    public final BlockChest.Type field_149956_a;

    public BlockChest(BlockChest.Type type) {
        super(Material.field_151575_d);
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(field_176459_a, EnumFacing.NORTH));
        this.field_149956_a = type;
    }

    public boolean func_149662_c(IBlockState state) { return false; }
    public boolean func_149686_d(IBlockState state) { return false; }
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) { return field_185560_g; }

    public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer) {
        return func_176223_P().func_177226_a(field_176459_a, placer.func_174811_aO().func_176734_d());
    }
    public void func_180633_a(World world, BlockPos pos, IBlockState state, EntityLivingBase placer, ItemStack stack) {
        world.func_180501_a(pos, state.func_177226_a(field_176459_a, placer.func_174811_aO().func_176734_d()), 3);
        if (stack.func_82837_s()) {
            TileEntity te = world.func_175625_s(pos);
            if (te instanceof TileEntityChest) ((TileEntityChest) te).func_190575_a(stack.func_82833_r());
        }
    }
    public void func_180663_b(World world, BlockPos pos, IBlockState state) {
        TileEntity te = world.func_175625_s(pos);
        // Vanilla also updates comparators after dropping the contents, and this stub does not.
        if (te instanceof TileEntityChest) InventoryHelper.func_180175_a(world, pos, (TileEntityChest) te);
        super.func_180663_b(world, pos, state);
    }
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        if (world.field_72995_K) return true;
        TileEntity te = world.func_175625_s(pos);
        // This opens even under a block that vanilla treats as blocking the lid, or under a
        // sitting ocelot, and it records no statistic.
        if (te instanceof TileEntityChest) player.func_71007_a((TileEntityChest) te);
        return true;
    }
    public TileEntity func_149915_a(World world, int meta) { return new TileEntityChest(); }

    public IBlockState func_176203_a(int meta) {
        EnumFacing f = EnumFacing.func_82600_a(meta);
        if (f.func_176740_k() == EnumFacing.Axis.Y) f = EnumFacing.NORTH;
        return func_176223_P().func_177226_a(field_176459_a, f);
    }
    public int func_176201_c(IBlockState state) { return state.func_177229_b(field_176459_a).func_176745_a(); }
    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_176459_a); }
    public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) { return BlockFaceShape.UNDEFINED; }

    /**
     * TRAP is only stored: unlike vanilla, this stub gives no redstone signal when a trapped chest
     * is opened.
     */
    public enum Type { BASIC, TRAP }
}
