/*
 * Glass smeltery wall, drawn in the cutout layer and not opaque. Shared faces between touching
 * glass blocks are culled so a pane shows no inner seams.
 */
package com.elrenor.block.smeltery;

import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

/** See-through smeltery wall; faces between two glass blocks are not drawn. */
public class BlockSmelteryGlass extends BlockSmelteryBase {
    public BlockSmelteryGlass() {
        super("smeltery_glass", Material.field_151592_s);
        func_149672_a(SoundType.field_185853_f);
    }

    @Override
    public boolean func_149662_c(IBlockState state) { return false; }

    @Override
    public BlockRenderLayer func_180664_k() { return BlockRenderLayer.CUTOUT; }

    @Override
    public boolean func_176225_a(IBlockState state, IBlockAccess world, BlockPos pos, EnumFacing side) {
        // When the neighbour on this side is the same glass, that face is skipped. Otherwise the
        // usual side rule decides.
        if (world.func_180495_p(pos.func_177972_a(side)).func_177230_c() == this) return false;
        return super.func_176225_a(state, world, pos, side);
    }
}
