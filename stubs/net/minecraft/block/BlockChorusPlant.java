// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.block;

import net.minecraft.block.material.MapColor;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

import java.util.Random;

public class BlockChorusPlant extends Block {
    /**
     * Unlike vanilla, this stub has no side connection states, and the plant never breaks when its
     * support goes.
     */
    public BlockChorusPlant() { super(Material.field_151585_k, MapColor.field_151678_z); }

    public Item func_180660_a(IBlockState state, Random rand, int fortune) { return Items.field_185161_cS; }
    public int func_149745_a(Random random) { return random.nextInt(2); }
    public boolean func_149686_d(IBlockState state) { return false; }
    public boolean func_149662_c(IBlockState state) { return false; }
    public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) { return BlockFaceShape.UNDEFINED; }
}
