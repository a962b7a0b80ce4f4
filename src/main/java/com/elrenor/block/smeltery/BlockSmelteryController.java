/*
 * Smeltery controller: a facing block that adds an ACTIVE flag, emits light 13 while active, and
 * owns a TileSmeltery. A click rechecks the structure and opens GUI 2. Breaking the block spills
 * the tile's item slots before the parent handling runs.
 */
package com.elrenor.block.smeltery;

import com.elrenor.ElreNor;
import com.elrenor.tile.TileSmeltery;

import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.InventoryHelper;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockSmelteryController extends BlockSmelteryFacing {
    public static final PropertyBool ACTIVE = PropertyBool.func_177716_a("active");

    public BlockSmelteryController() {
        super("smeltery_controller");
        // Both properties are set in the default state because the container below declares FACING
        // and ACTIVE.
        func_180632_j(field_176227_L.func_177621_b()
                .func_177226_a(FACING, EnumFacing.NORTH)
                .func_177226_a(ACTIVE, false));
    }

    @Override
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this, FACING, ACTIVE);
    }

    // meta bit 4 stores the active flag on top of the facing bits
    @Override
    public IBlockState func_176203_a(int meta) {
        // The parent decodes the facing from the same meta first, and then bit 4 sets ACTIVE; for
        // example, meta 6 is active, with whatever facing the parent reads from 6.
        return super.func_176203_a(meta).func_177226_a(ACTIVE, (meta & 4) != 0);
    }

    @Override
    public int func_176201_c(IBlockState state) {
        // Adds 4 onto the parent's facing meta with a bitwise OR, so that meta must stay below 4
        // for the flag to round-trip.
        return super.func_176201_c(state) | (((Boolean) state.func_177229_b(ACTIVE)) ? 4 : 0);
    }

    @Override
    public int getLightValue(IBlockState state, IBlockAccess world, BlockPos pos) {
        return ((Boolean) state.func_177229_b(ACTIVE)) ? 13 : 0;
    }

    @Override
    public boolean hasTileEntity(IBlockState state) { return true; }

    @Override
    public TileEntity createTileEntity(World world, IBlockState state) { return new TileSmeltery(); }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player,
                                 EnumHand hand, EnumFacing side, float hx, float hy, float hz) {
        // The structure is rechecked on every click before GUI 2 opens. Both happen only when
        // field_72995_K is false, but true is returned regardless.
        if (!world.field_72995_K) {
            TileEntity tile = world.func_175625_s(pos);
            if (tile instanceof TileSmeltery) ((TileSmeltery) tile).checkStructure();
            // The GUI opens even when the tile is missing or is not a TileSmeltery.
            player.openGui(ElreNor.instance, 2, world,
                    pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
        }
        return true;
    }

    @Override
    public void func_180663_b(World world, BlockPos pos, IBlockState state) {
        TileEntity tile = world.func_175625_s(pos);
        if (tile instanceof TileSmeltery) {
            TileSmeltery smeltery = (TileSmeltery) tile;
            for (int i = 0; i < smeltery.items.getSlots(); i++) {
                InventoryHelper.func_180173_a(world, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(),
                        smeltery.items.getStackInSlot(i));
            }
        }
        // The parent call stays last, so the tile is still present for the loop above.
        super.func_180663_b(world, pos, state);
    }
}
