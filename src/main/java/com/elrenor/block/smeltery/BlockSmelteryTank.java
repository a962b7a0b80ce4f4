/*
 * Fuel tank of the smeltery. Each block owns a TileSmelteryTank whose fluid tank is filled and
 * drained by the container in the player's hand. The block gives off light as bright as the fluid
 * inside it, and it renders as a cutout so the window shows through.
 */
package com.elrenor.block.smeltery;

import com.elrenor.tile.TileSmelteryTank;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidUtil;

/** Smeltery fuel tank: a wall block with a glass window, filled and emptied with buckets. */
public class BlockSmelteryTank extends BlockSmelteryBase {
    public BlockSmelteryTank() {
        super("smeltery_tank");
    }

    @Override
    public boolean hasTileEntity(IBlockState state) { return true; }

    @Override
    public TileEntity createTileEntity(World world, IBlockState state) { return new TileSmelteryTank(); }

    // the tank gives its fluid's light (lava glows)
    @Override
    public int getLightValue(IBlockState state, IBlockAccess world, BlockPos pos) {
        // A missing tile, a tile of the wrong type or an empty tank all give light 0.
        TileEntity te = world.func_175625_s(pos);
        FluidStack f = te instanceof TileSmelteryTank ? ((TileSmelteryTank) te).tank.getFluid() : null;
        // The brightness comes from the fluid's own luminosity for that stack.
        return f == null ? 0 : f.getFluid().getLuminosity(f);
    }

    // a fluid container in hand fills or drains the tank
    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player,
                                 EnumHand hand, EnumFacing side, float hx, float hy, float hz) {
        // Forge moves fluid between the held container and the tile's handler. If nothing moved,
        // it returns false and the hand's item use goes ahead.
        return FluidUtil.interactWithFluidHandler(player, hand, world, pos, side);
    }

    /**
     * Not opaque, so blocks behind the window still render.
     */
    @Override
    public boolean func_149662_c(IBlockState state) { return false; }

    @Override
    public BlockRenderLayer func_180664_k() { return BlockRenderLayer.CUTOUT; }
}
