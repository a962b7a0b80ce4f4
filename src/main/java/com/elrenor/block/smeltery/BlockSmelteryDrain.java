/*
 * Facing smeltery block named "smeltery_drain" whose only added behavior is creating a
 * TileSmelteryDrain for each placed block.
 */
package com.elrenor.block.smeltery;

import com.elrenor.tile.TileSmelteryDrain;

import net.minecraft.block.state.IBlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public class BlockSmelteryDrain extends BlockSmelteryFacing {
    public BlockSmelteryDrain() {
        super("smeltery_drain");
    }

    /**
     * createTileEntity below is used only because this returns true.
     */
    @Override
    public boolean hasTileEntity(IBlockState state) { return true; }

    @Override
    public TileEntity createTileEntity(World world, IBlockState state) { return new TileSmelteryDrain(); }
}
