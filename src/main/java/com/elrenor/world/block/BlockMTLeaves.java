/*
 * Leaves that, on random ticks, remove themselves when no wood block lies within RANGE in any
 * axis. A DECAYABLE flag gates this check and is stored in metadata as 0 for true and 1 for false.
 * The default state has the flag true, while the state from func_180642_a has it false, so blocks
 * made through that call never decay. MTConfig.world.leafDecay can turn the check off for all of
 * them. Drops come from a 1 in 8 item choice and a 1 in 3 quantity roll.
 */
package com.elrenor.world.block;

import com.elrenor.MTConfig;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Leaves that decay when no logs are around
 */
public class BlockMTLeaves extends Block {

    public static final PropertyBool DECAYABLE = PropertyBool.func_177716_a(
        "decayable");

    /** the longest distance from a log that leaves can stay */
    private static final int RANGE = 6;

    public BlockMTLeaves() {
        super(Material.field_151584_j);
        this.func_149672_a(SoundType.field_185850_c);
        this.func_149711_c(0.2F);
        this.func_149713_g(1);
        this.func_149675_a(true);
        // The default state starts with DECAYABLE true, which matches metadata 0 in func_176203_a.
        this.func_180632_j(this.field_176227_L.func_177621_b().func_177226_a(
            DECAYABLE, true));
    }

    @Override
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this, DECAYABLE);
    }

    @Override
    public IBlockState func_176203_a(int meta) {
        // Only metadata 0 gives true; every other value, including stray ones such as 5, gives
        // false, so the 0 or 1 written by func_176201_c reads back unchanged.
        return this.func_176223_P().func_177226_a(DECAYABLE, meta == 0);
    }

    @Override
    public int func_176201_c(IBlockState s) {
        return ((Boolean) s.func_177229_b(DECAYABLE)) ? 0 : 1;
    }

    @Override
    public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing facing,
        float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer) {

        // Ignores every argument and returns the non-decaying state, so these blocks are skipped
        // by func_180650_b.
        return this.func_176223_P().func_177226_a(DECAYABLE, false);
    }

    @Override
    public int func_180651_a(IBlockState s) {
        return 0; // no different colors for leaves
    }

    @Override
    public void func_180650_b(World world, BlockPos pos, IBlockState state, Random random) {
        // Stops when world.field_72995_K is set, when the leaves are not decayable, or when the
        // config flag is off; only the remaining case runs the log search.
        if(world.field_72995_K || !state.func_177229_b(DECAYABLE) ||
            !MTConfig.world.leafDecay) return;

        if(!hasLogNear(world, pos)) {
            // The drop call runs before the block is cleared at pos, while the state passed in
            // still describes it.
            this.func_176226_b(world, pos, state, 0);
            world.func_175698_g(pos); // disappear
        }
    }

    /** whether there is a log block near the position */
    private static boolean hasLogNear(World world, BlockPos center) {
        // treat an area that is not fully loaded as having a log
        if(!world.func_175707_a(center.func_177982_a(-RANGE, -RANGE, -RANGE),
            center.func_177982_a(RANGE, RANGE, RANGE))) return true;

        // One mutable position is reused for every lookup instead of making a new BlockPos per
        // cell; it is overwritten on each step, so it must not be kept past the loop.
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
        // search outward, one cube shell at a time
        for(int distance = 1; distance <= RANGE; distance++)
            for(int x = -distance; x <= distance; x++)
                for(int y = -distance; y <= distance; y++)
                    for(int z = -distance; z <= distance; z++) {
                        // Each pass d walks the whole (2d+1)^3 cube but keeps only cells whose
                        // largest axis offset equals d, so each cell is checked once and nearer
                        // wood is found first. For d=1 that is 27-1=26 cells, for d=2 125-27=98,
                        // and over RANGE=6 it is 13^3-1=2196 cells out of 4752 loop iterations.
                        if(Math.max(Math.abs(x), Math.max(Math.abs(y),
                            Math.abs(z))) != distance) continue;
                        mutablePos.func_181079_c(center.func_177958_n() + x,
                            center.func_177956_o() + y, center.func_177952_p() + z);
                        IBlockState state = world.func_180495_p(mutablePos);

                        // Any block whose isWood returns true here counts, not only BlockMTLog.
                        if(state.func_177230_c().isWood(world, mutablePos))
                            return true; // only care about wood log block itself
                    }

        // Reached only after all 2196 cells in a fully loaded area held no wood.
        return false; // no log found nearby
    }

    @Override
    public void func_180663_b(World world, BlockPos pos, IBlockState state) {
        super.func_180663_b(world, pos, state);
    }

    @Override
    public Item func_180660_a(IBlockState state, Random rand, int fortune) {
        // nextInt(8)==0 holds one time in eight and returns Items.field_151055_y; the other seven
        // in eight return the block's own item.
        return (rand.nextInt(8) == 0) ? Items.field_151055_y : Item.func_150898_a(this);
    }

    @Override
    public int func_149745_a(Random random) {
        return random.nextInt(3) == 0 ? 1 : 0; // one in three chance to drop one
    }

    @Override
    public boolean func_149662_c(IBlockState state) {
        return false; // not opaque
    }

    @SideOnly(Side.CLIENT)
    @Override
    public BlockRenderLayer func_180664_k() {
        // Uses CUTOUT_MIPPED rather than the translucent layer that BlockMTGlass uses.
        return BlockRenderLayer.CUTOUT_MIPPED;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public boolean func_176225_a(IBlockState state, IBlockAccess world,
        BlockPos pos, EnumFacing side) {
        // Returns true for every side, even between two leaves, unlike BlockMTGlass, which hides
        // its shared faces.
        return true;
    }

    @Override
    public boolean isLeaves(IBlockState state, IBlockAccess world, BlockPos pos) {
        // Returns true for every state and position.
        return true;
    }
}
