// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyInteger;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import java.util.Random;

/** Ages on its ticks and turns into water, as vanilla frosted ice does (light level is not modelled). */
public class BlockFrostedIce extends Block {
    public static final PropertyInteger field_185682_a = PropertyInteger.func_177719_a("age", 0, 3);

    public BlockFrostedIce() {
        super(Material.field_151588_w);
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(field_185682_a, 0));
        this.field_149765_K = 0.98F;
        func_149675_a(true);
    }

    public void func_176213_c(World world, BlockPos pos, IBlockState state) { world.func_175684_a(pos, this, 20 + world.field_73012_v.nextInt(20)); }
    public void func_180650_b(World world, BlockPos pos, IBlockState state, Random rand) {
        if (world.field_72995_K) return;
        int age = state.func_177229_b(field_185682_a);
        // Ages on every scheduled tick without fail; vanilla ages only one time in three or when
        // fewer than four neighbours are frosted ice, melts neighbours as it goes, and becomes air
        // rather than water where water vaporizes.
        if (age < 3) {
            world.func_180501_a(pos, state.func_177226_a(field_185682_a, age + 1), 2);
            world.func_175684_a(pos, this, 20 + rand.nextInt(20));
        } else {
            world.func_175656_a(pos, Blocks.field_150355_j.func_176223_P());
        }
    }
    public boolean func_149662_c(IBlockState state) { return false; }
    public int func_149745_a(Random random) { return 0; }
    public int func_176201_c(IBlockState state) { return state.func_177229_b(field_185682_a); }
    public IBlockState func_176203_a(int meta) { return func_176223_P().func_177226_a(field_185682_a, Math.max(0, Math.min(3, meta))); }
    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_185682_a); }
    public ItemStack func_185473_a(World world, BlockPos pos, IBlockState state) { return ItemStack.field_190927_a; }
}
