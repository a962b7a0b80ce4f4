/*
 * A block that is 7/8 of a block tall, slows any entity passed to func_180634_a by halving two of
 * its motion fields on each call, and accepts every plant.
 */
package com.elrenor.world.block;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.common.IPlantable;

/**
 * The muddy thing that hinders the speed of movement.
 */
public class BlockMTMud extends Block {

    // mud is 7/8 of a block tall
    private static final int HEIGHT = 7;

    /**
     * HEIGHT / 8F is float division, giving 7 / 8F = 0.875; integer division 7 / 8 would give 0
     * and a flat box.
     */
    private static final AxisAlignedBB BOX = new AxisAlignedBB(0F, 0F, 0F, 1F,
        HEIGHT / 8F, 1F);

    public BlockMTMud() {
        super(Material.field_151578_c);
        this.func_149672_a(SoundType.field_185859_l);
        this.func_149711_c(0.5F);
        this.setHarvestLevel("shovel", 0);
    }

    @Override
    public AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess world,
        BlockPos pos) {
        // Every state and position shares the same box instance.
        return BOX;
    }

    @Override
    public void func_180634_a(World world, BlockPos pos, IBlockState state,
        Entity entity) {

        // halve the horizontal motion of entities inside
        entity.field_70159_w *= 0.5D;
        // The halving repeats on each call, so a motion of 1.0 drops to 0.5, then 0.25, then 0.125
        // over three calls in a row.
        entity.field_70179_y *= 0.5D;
    }

    @Override
    public boolean canSustainPlant(IBlockState state, IBlockAccess world,
        BlockPos pos, EnumFacing direction, IPlantable plantable) {
        // Ignores every argument and accepts any IPlantable.
        return true;
    }
}
