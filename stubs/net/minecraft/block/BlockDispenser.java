// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.InventoryHelper;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityDispenser;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** Keeps its 9 slots; it does not dispense (no behaviour registry here). */
public class BlockDispenser extends BlockContainer {
    public static final PropertyDirection field_176441_a = BlockDirectional.field_176387_N;
    /**
     * Only metadata bit 8 sets triggered here; vanilla also flips it when the dispenser gains or
     * loses power.
     */
    public static final PropertyBool field_176440_b = PropertyBool.func_177716_a("triggered");

    public BlockDispenser() {
        super(Material.field_151576_e);
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(field_176441_a, EnumFacing.NORTH).func_177226_a(field_176440_b, false));
    }

    public int func_149738_a(World world) { return 4; }
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        if (world.field_72995_K) return true;
        TileEntity te = world.func_175625_s(pos);
        if (te instanceof TileEntityDispenser) player.func_71007_a((TileEntityDispenser) te);
        return true;
    }
    public TileEntity func_149915_a(World world, int meta) { return new TileEntityDispenser(); }
    public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer) {
        return func_176223_P().func_177226_a(field_176441_a, EnumFacing.func_190914_a(pos, placer)).func_177226_a(field_176440_b, false);
    }
    public void func_180663_b(World world, BlockPos pos, IBlockState state) {
        TileEntity te = world.func_175625_s(pos);
        // Vanilla also updates comparators after dropping the slots, and this stub does not.
        if (te instanceof TileEntityDispenser) InventoryHelper.func_180175_a(world, pos, (TileEntityDispenser) te);
        super.func_180663_b(world, pos, state);
    }
    public IBlockState func_176203_a(int meta) {
        return func_176223_P().func_177226_a(field_176441_a, EnumFacing.func_82600_a(meta & 7)).func_177226_a(field_176440_b, (meta & 8) > 0);
    }
    public int func_176201_c(IBlockState state) {
        int i = state.func_177229_b(field_176441_a).func_176745_a();
        if (state.func_177229_b(field_176440_b)) i |= 8;
        return i;
    }
    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_176441_a, field_176440_b); }
}
