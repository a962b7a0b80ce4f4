/*
 * A smeltery block with a horizontal facing. The facing is set from the placer and stored in the
 * two low metadata bits, so it survives a save and reload.
 */
package com.elrenor.block.smeltery;

import net.minecraft.block.BlockHorizontal;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** Smeltery wall block that faces the player who placed it; meta bits 0-1 hold the facing. */
public class BlockSmelteryFacing extends BlockSmelteryBase {
    public static final PropertyDirection FACING = BlockHorizontal.field_185512_D;

    public BlockSmelteryFacing(String name) {
        super(name);
        // NORTH is the default state until placement or metadata sets another facing.
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(FACING, EnumFacing.NORTH));
    }

    @Override
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this, FACING);
    }

    @Override
    public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing side, float hx, float hy, float hz,
                                     int meta, EntityLivingBase placer) {
        // The block takes the opposite of the placer's look direction, so its front faces the
        // player.
        return func_176223_P().func_177226_a(FACING, placer.func_174811_aO().func_176734_d());
    }

    @Override
    public IBlockState func_176203_a(int meta) {
        // Only bits 0-1 are read, giving a horizontal index from 0 to 3. Any higher bits are
        // ignored.
        return func_176223_P().func_177226_a(FACING, EnumFacing.func_176731_b(meta & 3));
    }

    @Override
    public int func_176201_c(IBlockState state) {
        // Writes the horizontal index back, which matches what the metadata read above expects.
        return ((EnumFacing) state.func_177229_b(FACING)).func_176736_b();
    }
}
