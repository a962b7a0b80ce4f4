// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

import javax.annotation.Nullable;
import java.util.Random;

/** Pressed on use, released after its tick rate (scheduled on the world). */
public abstract class BlockButton extends BlockDirectional {
    public static final PropertyBool field_176584_b = PropertyBool.func_177716_a("powered");
    private final boolean field_150047_a;

    protected BlockButton(boolean wooden) {
        super(Material.field_151594_q);
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(field_176387_N, EnumFacing.NORTH).func_177226_a(field_176584_b, false));
        func_149675_a(true);
        this.field_150047_a = wooden;
    }

    @Nullable public AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess world, BlockPos pos) { return field_185506_k; }
    public int func_149738_a(World world) { return field_150047_a ? 30 : 20; }
    public boolean func_149662_c(IBlockState state) { return false; }
    public boolean func_149686_d(IBlockState state) { return false; }
    /**
     * Only a solid face on the block behind counts here, while vanilla also makes exceptions for
     * particular blocks, such as letting an upward-facing button sit on a hopper.
     */
    public boolean func_176198_a(World world, BlockPos pos, EnumFacing side) {
        BlockPos back = pos.func_177972_a(side.func_176734_d());
        return world.func_180495_p(back).func_193401_d(world, back, side) == BlockFaceShape.SOLID;
    }
    /**
     * This always takes the clicked face, even where the button cannot attach there; vanilla falls
     * back to facing DOWN in that case.
     */
    public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer) {
        return func_176223_P().func_177226_a(field_176387_N, facing).func_177226_a(field_176584_b, false);
    }
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
        EnumFacing f = state.func_177229_b(field_176387_N);
        double d = state.func_177229_b(field_176584_b) ? 0.0625D : 0.125D;
        switch (f) {
            case EAST: return new AxisAlignedBB(0.0D, 0.375D, 0.3125D, d, 0.625D, 0.6875D);
            case WEST: return new AxisAlignedBB(1.0D - d, 0.375D, 0.3125D, 1.0D, 0.625D, 0.6875D);
            case SOUTH: return new AxisAlignedBB(0.3125D, 0.375D, 0.0D, 0.6875D, 0.625D, d);
            case NORTH: return new AxisAlignedBB(0.3125D, 0.375D, 1.0D - d, 0.6875D, 0.625D, 1.0D);
            case UP: return new AxisAlignedBB(0.3125D, 0.0D, 0.375D, 0.6875D, d, 0.625D);
            default: return new AxisAlignedBB(0.3125D, 1.0D - d, 0.375D, 0.6875D, 1.0D, 0.625D);
        }
    }
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        if (state.func_177229_b(field_176584_b)) return true;
        world.func_180501_a(pos, state.func_177226_a(field_176584_b, true), 3);
        // Unlike vanilla, no click sound plays and the neighbours of the block the button is
        // attached to are not updated.
        world.func_175684_a(pos, this, func_149738_a(world));
        return true;
    }
    public void func_180650_b(World world, BlockPos pos, IBlockState state, Random rand) {
        // This releases wooden buttons even while an arrow rests on them, which vanilla does not,
        // and it plays no sound and gives no attached-block update.
        if (!world.field_72995_K && state.func_177229_b(field_176584_b)) world.func_175656_a(pos, state.func_177226_a(field_176584_b, false));
    }
    public int func_180656_a(IBlockState state, IBlockAccess world, BlockPos pos, EnumFacing side) { return state.func_177229_b(field_176584_b) ? 15 : 0; }
    public int func_176211_b(IBlockState state, IBlockAccess world, BlockPos pos, EnumFacing side) {
        return state.func_177229_b(field_176584_b) && state.func_177229_b(field_176387_N) == side ? 15 : 0;
    }
    public boolean func_149744_f(IBlockState state) { return true; }
    public IBlockState func_176203_a(int meta) {
        EnumFacing f;
        switch (meta & 7) {
            case 0: f = EnumFacing.DOWN; break;
            case 1: f = EnumFacing.EAST; break;
            case 2: f = EnumFacing.WEST; break;
            case 3: f = EnumFacing.SOUTH; break;
            case 4: f = EnumFacing.NORTH; break;
            default: f = EnumFacing.UP;
        }
        return func_176223_P().func_177226_a(field_176387_N, f).func_177226_a(field_176584_b, (meta & 8) > 0);
    }
    public int func_176201_c(IBlockState state) {
        int i;
        switch (state.func_177229_b(field_176387_N)) {
            case EAST: i = 1; break;
            case WEST: i = 2; break;
            case SOUTH: i = 3; break;
            case NORTH: i = 4; break;
            case UP: i = 5; break;
            default: i = 0;
        }
        if (state.func_177229_b(field_176584_b)) i |= 8;
        return i;
    }
    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_176387_N, field_176584_b); }
    public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) { return BlockFaceShape.UNDEFINED; }
}
