// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.block.state;

import net.minecraft.block.material.EnumPushReaction;
import net.minecraft.block.material.MapColor;
import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

import javax.annotation.Nullable;
import java.util.List;

/**
 * Declares only part of Minecraft's IBlockProperties; for example, the real interface also
 * declares getRenderType, which has no counterpart here, so code calling it will not compile
 * against this stub.
 */
public interface IBlockProperties {
    Material func_185904_a();
    boolean func_185913_b();
    boolean func_189884_a(Entity entity);
    int func_185891_c();
    int getLightOpacity(IBlockAccess world, BlockPos pos);
    int func_185906_d();
    int getLightValue(IBlockAccess world, BlockPos pos);
    boolean func_185916_f();
    MapColor func_185909_g(IBlockAccess world, BlockPos pos);
    boolean func_185917_h();
    boolean func_185898_k();
    boolean func_185915_l();
    boolean func_185897_m();
    int func_185911_a(IBlockAccess world, BlockPos pos, EnumFacing side);
    int func_185893_b(IBlockAccess world, BlockPos pos, EnumFacing side);
    float func_185887_b(World world, BlockPos pos);
    float func_185903_a(EntityPlayer player, World world, BlockPos pos);
    EnumPushReaction func_185905_o();
    IBlockState func_185899_b(IBlockAccess world, BlockPos pos);
    AxisAlignedBB func_185918_c(World world, BlockPos pos);
    boolean func_185894_c(IBlockAccess world, BlockPos pos, EnumFacing side);
    boolean func_185914_p();
    @Nullable AxisAlignedBB func_185890_d(IBlockAccess world, BlockPos pos);
    void func_185908_a(World world, BlockPos pos, AxisAlignedBB entityBox, List<AxisAlignedBB> boxes, @Nullable Entity entity, boolean actualState);
    AxisAlignedBB func_185900_c(IBlockAccess world, BlockPos pos);
    boolean func_185896_q();
    boolean doesSideBlockRendering(IBlockAccess world, BlockPos pos, EnumFacing side);
    boolean isSideSolid(IBlockAccess world, BlockPos pos, EnumFacing side);
    BlockFaceShape func_193401_d(IBlockAccess world, BlockPos pos, EnumFacing facing);
}
