/*
 * Faucet block with a TileFaucet and a horizontal FACING kept in its state. The facing is chosen
 * on placement, is stored in the two low meta bits, and selects one of four narrow selection
 * boxes. A main-hand click calls toggle on the tile and is reported as handled whether or not that
 * call happens.
 */
package com.elrenor.block.smeltery;

import com.elrenor.ElreNor;
import com.elrenor.tile.TileFaucet;

import net.minecraft.block.Block;
import net.minecraft.block.BlockHorizontal;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockFaucet extends Block {
    /**
     * This reuses BlockHorizontal's facing property, so only horizontal directions are valid
     * values.
     */
    public static final PropertyDirection FACING = BlockHorizontal.field_185512_D;
    // indexed by horizontal facing index
    private static final AxisAlignedBB[] BOXES = {
            new AxisAlignedBB(0.25, 0.25, 0.0, 0.75, 0.625, 0.625),
            new AxisAlignedBB(0.375, 0.25, 0.25, 1.0, 0.625, 0.75),
            new AxisAlignedBB(0.25, 0.25, 0.375, 0.75, 0.625, 1.0),
            new AxisAlignedBB(0.0, 0.25, 0.25, 0.625, 0.625, 0.75)
    };

    public BlockFaucet() {
        super(Material.field_151573_f);
        setRegistryName(new ResourceLocation("elrenor", "smeltery_faucet"));
        func_149663_c("elrenor.smeltery_faucet");
        func_149711_c(2f);
        func_149752_b(10f);
        func_149672_a(SoundType.field_185852_e);
        setHarvestLevel("pickaxe", 0);
        func_149647_a(ElreNor.TAB_BLOCKS);
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(FACING, EnumFacing.NORTH));
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player,
                                 EnumHand hand, EnumFacing side, float hx, float hy, float hz) {
        if (hand != EnumHand.MAIN_HAND) return false;
        // toggle runs only when field_72995_K is false, but true is still returned, so the click
        // is consumed either way.
        if (!world.field_72995_K) {
            TileEntity tile = world.func_175625_s(pos);
            // A missing or different tile is ignored silently.
            if (tile instanceof TileFaucet) ((TileFaucet) tile).toggle();
        }
        return true;
    }

    @Override
    public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing side, float hx, float hy, float hz,
                                     int meta, EntityLivingBase placer) {
        // A clicked face that passes the axis test is used as-is. Other faces, such as top or
        // bottom, fall back to the placer's direction, because FACING takes only horizontal
        // values.
        EnumFacing dir = side.func_176740_k().func_176722_c() ? side : placer.func_174811_aO();
        return func_176223_P().func_177226_a(FACING, dir);
    }

    @Override
    public boolean hasTileEntity(IBlockState state) { return true; }

    @Override
    public TileEntity createTileEntity(World world, IBlockState state) { return new TileFaucet(); }

    @Override
    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, FACING); }

    @Override
    public IBlockState func_176203_a(int meta) {
        // Masking with 3 keeps the index in 0..3, so higher meta bits never reach the lookup; for
        // example, meta 6 and meta 2 read as the same facing.
        return func_176223_P().func_177226_a(FACING, EnumFacing.func_176731_b(meta & 3));
    }

    /**
     * This writes the same index that selects BOXES, the inverse of the masked read above, so the
     * written value stays in 0..3.
     */
    @Override
    public int func_176201_c(IBlockState state) { return ((EnumFacing) state.func_177229_b(FACING)).func_176736_b(); }

    @Override
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
        // BOXES is indexed by the facing's index, so the array order must match that index. Every
        // box spans 0.25 to 0.625 vertically and reaches one block edge.
        return BOXES[((EnumFacing) state.func_177229_b(FACING)).func_176736_b()];
    }

    @Override
    public boolean func_149662_c(IBlockState state) { return false; }

    @Override
    public boolean func_149686_d(IBlockState state) { return false; }

    @Override
    public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) {
        // Every face reports UNDEFINED, including the bottom, unlike the casting block.
        return BlockFaceShape.UNDEFINED;
    }
}
