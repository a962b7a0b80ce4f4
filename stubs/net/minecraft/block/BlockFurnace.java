// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import java.util.Random;

/** Facing furnace block (no smelting tile entity here; FurnaceRecipes holds the recipes). */
public class BlockFurnace extends BlockHorizontal {
    private final boolean field_149932_b;

    public BlockFurnace(boolean lit) {
        super(Material.field_151576_e);
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(field_185512_D, EnumFacing.NORTH));
        this.field_149932_b = lit;
    }

    public Item func_180660_a(IBlockState state, Random rand, int fortune) { return Item.func_150898_a(Blocks.field_150460_al); }
    /**
     * Facing comes only from the placer; vanilla also turns a newly added furnace away from solid
     * neighbours in onBlockAdded.
     */
    public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer) {
        return func_176223_P().func_177226_a(field_185512_D, placer.func_174811_aO().func_176734_d());
    }
    public ItemStack func_185473_a(World world, BlockPos pos, IBlockState state) { return new ItemStack(Blocks.field_150460_al); }
    public int func_149750_m(IBlockState state) { return field_149932_b ? 13 : 0; }
    public IBlockState func_176203_a(int meta) {
        EnumFacing f = EnumFacing.func_82600_a(meta);
        if (f.func_176740_k() == EnumFacing.Axis.Y) f = EnumFacing.NORTH;
        return func_176223_P().func_177226_a(field_185512_D, f);
    }
    public int func_176201_c(IBlockState state) { return state.func_177229_b(field_185512_D).func_176745_a(); }
    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_185512_D); }
}
