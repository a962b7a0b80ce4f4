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
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

import javax.annotation.Nullable;
import java.util.Random;

/** Liquids keep their level; they do not flow here (no fluid simulation). */
public abstract class BlockLiquid extends Block {
    public static final PropertyInteger field_176367_b = PropertyInteger.func_177719_a("level", 0, 15);

    /**
     * Lava and water meeting do not harden into cobblestone or obsidian here; vanilla's
     * onBlockAdded and neighbour checks do this.
     */
    protected BlockLiquid(Material material) {
        super(material);
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(field_176367_b, 0));
        func_149675_a(true);
    }

    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) { return field_185505_j; }
    @Nullable public AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess world, BlockPos pos) { return field_185506_k; }
    public boolean func_176205_b(IBlockAccess world, BlockPos pos) { return field_149764_J != Material.field_151587_i; }
    public static float func_149801_b(int meta) {
        if (meta >= 8) meta = 0;
        return (meta + 1) / 9.0F;
    }
    public boolean func_149686_d(IBlockState state) { return false; }
    public boolean func_149662_c(IBlockState state) { return false; }
    public boolean func_176209_a(IBlockState state, boolean hitIfLiquid) { return hitIfLiquid && state.func_177229_b(field_176367_b) == 0; }
    public Item func_180660_a(IBlockState state, Random rand, int fortune) { return Items.field_190931_a; }
    public int func_149745_a(Random random) { return 0; }
    /**
     * Lava always gives 30; vanilla gives lava 10 in the Nether.
     */
    public int func_149738_a(World world) { return field_149764_J == Material.field_151586_h ? 5 : 30; }
    public BlockRenderLayer func_180664_k() { return field_149764_J == Material.field_151586_h ? BlockRenderLayer.TRANSLUCENT : BlockRenderLayer.SOLID; }
    public IBlockState func_176203_a(int meta) { return func_176223_P().func_177226_a(field_176367_b, meta); }
    public int func_176201_c(IBlockState state) { return state.func_177229_b(field_176367_b); }
    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_176367_b); }
    public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) { return BlockFaceShape.UNDEFINED; }
    public int func_149750_m(IBlockState state) { return field_149764_J == Material.field_151587_i ? 15 : super.func_149750_m(state); }

    public static BlockDynamicLiquid func_176361_a(Material material) {
        if (material == Material.field_151586_h) return (BlockDynamicLiquid) net.minecraft.init.Blocks.field_150358_i;
        if (material == Material.field_151587_i) return (BlockDynamicLiquid) net.minecraft.init.Blocks.field_150356_k;
        throw new IllegalArgumentException("Invalid material");
    }
    public static BlockStaticLiquid func_176363_b(Material material) {
        if (material == Material.field_151586_h) return (BlockStaticLiquid) net.minecraft.init.Blocks.field_150355_j;
        if (material == Material.field_151587_i) return (BlockStaticLiquid) net.minecraft.init.Blocks.field_150353_l;
        throw new IllegalArgumentException("Invalid material");
    }
}
