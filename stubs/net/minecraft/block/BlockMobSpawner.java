// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityMobSpawner;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

import java.util.Random;

public class BlockMobSpawner extends BlockContainer {
    public BlockMobSpawner() { super(Material.field_151576_e); }

    public TileEntity func_149915_a(World world, int meta) { return new TileEntityMobSpawner(); }
    public Item func_180660_a(IBlockState state, Random rand, int fortune) { return Items.field_190931_a; }
    public int func_149745_a(Random random) { return 0; }
    public int getExpDrop(IBlockState state, IBlockAccess world, BlockPos pos, int fortune) { return 15 + new Random().nextInt(15) + new Random().nextInt(15); }
    public boolean func_149662_c(IBlockState state) { return false; }
    public BlockRenderLayer func_180664_k() { return BlockRenderLayer.CUTOUT; }
    public ItemStack func_185473_a(World world, BlockPos pos, IBlockState state) { return ItemStack.field_190927_a; }
}
