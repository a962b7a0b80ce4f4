package com.elrenor.world.block;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

/**
 * A thin layer (like petals) lying on the block below; it drops as an item
 * once that block is gone.
 */
public class BlockMTCarpet extends Block {

    // one sixteenth of a block tall
    private static final AxisAlignedBB BOX = new AxisAlignedBB(0F, 0F, 0F, 1F, 1F / 16F, 1F);

    public BlockMTCarpet() {
        super(Material.field_151593_r);
        this.func_149672_a(SoundType.field_185850_c);
        this.func_149711_c(0.1F);
    }

    @Override
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess world, BlockPos pos) {
        return BOX;
    }

    // not opaque, not a full cube
    @Override
    public boolean func_149662_c(IBlockState state) {
        return false;
    }

    @Override
    public boolean func_149686_d(IBlockState state) {
        return false;
    }

    // needs something under it
    @Override
    public boolean func_176196_c(World world, BlockPos pos) {
        return super.func_176196_c(world, pos) && !world.func_175623_d(pos.func_177977_b());
    }

    @Override
    public void func_189540_a(IBlockState state, World world, BlockPos pos, Block block, BlockPos from) {
        if (world.func_175623_d(pos.func_177977_b())) {
            this.func_176226_b(world, pos, state, 0);
            world.func_175698_g(pos);
        }
    }
}
