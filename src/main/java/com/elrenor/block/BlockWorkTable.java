/*
 * A shared base for the mod's work tables. Subclasses provide the GUI id and a fresh tile, and
 * this class wires them in. The tile is made through Forge's tile hooks, right-click opens the
 * GUI, and breaking the block spills the tile's item handler before the tile goes away.
 */
package com.elrenor.block;

import com.elrenor.ElreNor;
import com.elrenor.tile.TileWorkTable;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.InventoryHelper;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * A wooden crafting table with its own tile inventory: right-click opens the
 * table's GUI, breaking it drops what was left inside.
 */
public abstract class BlockWorkTable extends Block {

    /**
     * Wood material, hardness 2.5 and the wood sound, shared by every table. The name becomes both
     * the registry path and the translation key.
     */
    protected BlockWorkTable(String name) {
        super(Material.field_151575_d);
        setRegistryName(new ResourceLocation("elrenor", name));
        func_149663_c("elrenor." + name);
        func_149711_c(2.5f);
        func_149672_a(SoundType.field_185848_a);
        func_149647_a(ElreNor.TAB_BLOCKS);
    }

    /** The {@link com.elrenor.gui.GuiHandler} id this table opens. */
    protected abstract int getGuiId();

    /** A fresh tile for this table. */
    protected abstract TileWorkTable createTable();

    @Override
    public boolean hasTileEntity(IBlockState state) { return true; }

    @Override
    public TileEntity createTileEntity(World world, IBlockState state) { return createTable(); }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player,
                                 EnumHand hand, EnumFacing side, float hx, float hy, float hz) {
        // The GUI is opened only on the server, and Forge opens the matching client screen. Both
        // sides return true so the held item is not used as well.
        if (!world.field_72995_K) {
            player.openGui(ElreNor.instance, getGuiId(), world,
                    pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
        }
        return true;
    }

    @Override
    public void func_180663_b(World world, BlockPos pos, IBlockState state) {
        // The tile is read before the super call, because that call removes it and the inventory
        // would be lost.
        TileEntity tile = world.func_175625_s(pos);
        if (tile instanceof TileWorkTable) {
            TileWorkTable table = (TileWorkTable) tile;
            // Every slot is dropped at the block's corner.
            for (int i = 0; i < table.inventory.getSlots(); i++) {
                InventoryHelper.func_180173_a(world, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(),
                        table.inventory.getStackInSlot(i));
            }
        }
        // Vanilla teardown runs last, after the contents are out.
        super.func_180663_b(world, pos, state);
    }
}
