// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.block;

import net.minecraft.block.material.MapColor;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Unlike Minecraft's pumpkin, this stub has no onBlockAdded, so placing it never assembles a snow
 * golem or iron golem.
 */
public class BlockPumpkin extends BlockHorizontal {
    public BlockPumpkin() {
        super(Material.field_151572_C, MapColor.field_151676_q);
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(field_185512_D, EnumFacing.NORTH));
    }

    public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer) {
        return func_176223_P().func_177226_a(field_185512_D, placer.func_174811_aO().func_176734_d());
    }
    public IBlockState func_176203_a(int meta) { return func_176223_P().func_177226_a(field_185512_D, EnumFacing.func_176731_b(meta)); }
    public int func_176201_c(IBlockState state) { return state.func_177229_b(field_185512_D).func_176736_b(); }
    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_185512_D); }
}
