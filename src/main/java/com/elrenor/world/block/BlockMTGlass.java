/*
 * A see-through block that reports itself as not opaque and renders in the translucent layer on
 * the client. It also skips drawing the face it shares with a neighbour of the same block, so a
 * wall of it shows no inner faces.
 */
package com.elrenor.world.block;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * A transparent block.
 */
public class BlockMTGlass extends Block {

    public BlockMTGlass() {
        super(Material.field_151588_w);
        this.func_149672_a(SoundType.field_185853_f);
        this.func_149711_c(0.8F);
        this.setHarvestLevel("pickaxe", 0);
    }

    // not opaque
    @Override
    public boolean func_149662_c(IBlockState state) {
        return false;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public BlockRenderLayer func_180664_k() {
        return BlockRenderLayer.TRANSLUCENT; // support transparency
    }

    @SideOnly(Side.CLIENT)
    @Override
    public boolean func_176225_a(IBlockState state, IBlockAccess world,
        BlockPos pos, EnumFacing side) {

        // hide the faces between two adjacent blocks of this glass
        IBlockState other = world.func_180495_p(pos.func_177972_a(side));
        // The test is identity with this, so a separate BlockMTGlass instance counts as a
        // different block and its shared face is still decided by the superclass, as is every face
        // next to any other block.
        return other.func_177230_c() != this && super.func_176225_a(
            state, world, pos, side);
    }
}
