// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.block;

import net.minecraft.block.material.MapColor;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Unlike Minecraft, which swaps the X and Z axes when a pillar is rotated a quarter turn, this
 * stub adds no rotation override.
 */
public class BlockRotatedPillar extends Block {
    public static final PropertyEnum<EnumFacing.Axis> field_176298_M = PropertyEnum.func_177709_a("axis", EnumFacing.Axis.class);

    protected BlockRotatedPillar(Material material) { this(material, material.func_151565_r()); }
    protected BlockRotatedPillar(Material material, MapColor color) {
        super(material, color);
    }

    public IBlockState func_176203_a(int meta) {
        EnumFacing.Axis a = (meta & 12) == 4 ? EnumFacing.Axis.X : (meta & 12) == 8 ? EnumFacing.Axis.Z : EnumFacing.Axis.Y;
        return func_176223_P().func_177226_a(field_176298_M, a);
    }
    public int func_176201_c(IBlockState state) {
        EnumFacing.Axis a = state.func_177229_b(field_176298_M);
        return a == EnumFacing.Axis.X ? 4 : a == EnumFacing.Axis.Z ? 8 : 0;
    }
    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_176298_M); }
    public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer) {
        return super.func_180642_a(world, pos, facing, hitX, hitY, hitZ, meta, placer).func_177226_a(field_176298_M, facing.func_176740_k());
    }
}
