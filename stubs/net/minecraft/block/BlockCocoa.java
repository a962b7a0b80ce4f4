// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyInteger;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

import java.util.Random;

public class BlockCocoa extends BlockHorizontal {
    public static final PropertyInteger field_176501_a = PropertyInteger.func_177719_a("age", 0, 2);

    public BlockCocoa() {
        super(Material.field_151585_k);
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(field_185512_D, EnumFacing.NORTH).func_177226_a(field_176501_a, 0));
        func_149675_a(true);
    }

    /**
     * Vanilla first drops the pod if it can no longer stay on its jungle log; here it keeps
     * growing regardless.
     */
    public void func_180650_b(World world, BlockPos pos, IBlockState state, Random rand) {
        int age = state.func_177229_b(field_176501_a);
        if (age < 2 && rand.nextInt(5) == 0) world.func_180501_a(pos, state.func_177226_a(field_176501_a, age + 1), 2);
    }
    public boolean func_149686_d(IBlockState state) { return false; }
    public boolean func_149662_c(IBlockState state) { return false; }
    public Item func_180660_a(IBlockState state, Random rand, int fortune) { return Items.field_151100_aR; }
    public int func_149745_a(Random random) { return 1; }
    public int func_180651_a(IBlockState state) { return 3; } // brown dye
    public void getDrops(net.minecraft.util.NonNullList<net.minecraft.item.ItemStack> drops, IBlockAccess world, BlockPos pos, IBlockState state, int fortune) {
        int n = state.func_177229_b(field_176501_a) >= 2 ? 3 : 1;
        // Vanilla adds separate single dye stacks, three when fully grown, while this stub adds
        // one stack of that size.
        drops.add(new net.minecraft.item.ItemStack(Items.field_151100_aR, n, 3));
    }
    public BlockRenderLayer func_180664_k() { return BlockRenderLayer.CUTOUT; }
    public IBlockState func_176203_a(int meta) { return func_176223_P().func_177226_a(field_185512_D, EnumFacing.func_176731_b(meta)).func_177226_a(field_176501_a, (meta & 15) >> 2); }
    public int func_176201_c(IBlockState state) { return state.func_177229_b(field_185512_D).func_176736_b() | state.func_177229_b(field_176501_a) << 2; }
    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_185512_D, field_176501_a); }
    public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) { return BlockFaceShape.UNDEFINED; }
}
