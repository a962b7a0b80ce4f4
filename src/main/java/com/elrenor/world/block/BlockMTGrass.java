/*
 * A grass-like block that drops the item of Blocks.field_150346_d instead of itself and accepts a
 * plant only by the plant's EnumPlantType.
 */
package com.elrenor.world.block;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraftforge.common.EnumPlantType;
import net.minecraftforge.common.IPlantable;

/**
 * The top of Earth, the place where life blooms.
 */
public class BlockMTGrass extends Block {

    public BlockMTGrass() {
        super(Material.field_151577_b);
        this.func_149672_a(SoundType.field_185850_c);
        this.func_149711_c(0.6F);
        this.setHarvestLevel("shovel", 0);
    }

    @Override
    public Item func_180660_a(IBlockState state, Random rand, int fortune) {
        // The returned item does not depend on rand or fortune, so it is the same on every call.
        return Item.func_150898_a(Blocks.field_150346_d); // only drop dirt
    }

    @Override
    public boolean canSustainPlant(IBlockState state, IBlockAccess world,
        BlockPos pos, EnumFacing direction, IPlantable plantable) {

        // The plant type is read at the neighbouring position in direction, where the plant would
        // stand, not at this block's own position.
        EnumPlantType plantType = plantable.getPlantType(world, pos.func_177972_a(direction));

        // accept most plains plant and some underground plant (mushroom)
        return (plantType == EnumPlantType.Plains || plantType == EnumPlantType.Cave);
    }
}
