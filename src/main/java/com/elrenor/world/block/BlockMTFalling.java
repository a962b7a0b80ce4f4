/*
 * A block built on BlockFalling that fixes its material, sound, a 0.5F value and a shovel harvest
 * level of 0 in the constructor, and accepts every plant on every side.
 */
package com.elrenor.world.block;

import net.minecraft.block.BlockFalling;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraftforge.common.IPlantable;

/**
 * An unstable block that falls by gravity.
 */
public class BlockMTFalling extends BlockFalling {

    public BlockMTFalling() {
        super(Material.field_151595_p);
        this.func_149672_a(SoundType.field_185855_h);
        this.func_149711_c(0.5F);
        this.setHarvestLevel("shovel", 0);
    }

    @Override
    public boolean canSustainPlant(IBlockState state, IBlockAccess world,
        BlockPos pos, EnumFacing direction, IPlantable plantable) {
        // Ignores state, position, direction and plant type, so any IPlantable asking about this
        // block is accepted.
        return true;
    }
}
