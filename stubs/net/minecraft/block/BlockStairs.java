// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.block;

import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.IStringSerializable;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

/**
 * Unlike Minecraft's stairs, this stub adds no per-quadrant collision boxes and no rotation or
 * mirroring of facing and shape.
 */
public class BlockStairs extends Block {
    public static final PropertyDirection field_176309_a = BlockHorizontal.field_185512_D;
    public static final PropertyEnum<BlockStairs.EnumHalf> field_176308_b = PropertyEnum.func_177709_a("half", BlockStairs.EnumHalf.class);
    public static final PropertyEnum<BlockStairs.EnumShape> field_176310_M = PropertyEnum.func_177709_a("shape", BlockStairs.EnumShape.class);
    private final Block field_150149_b;
    private final IBlockState field_150151_M;

    protected BlockStairs(IBlockState modelState) {
        super(modelState.func_177230_c().field_149764_J);
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(field_176309_a, EnumFacing.NORTH).func_177226_a(field_176308_b, EnumHalf.BOTTOM).func_177226_a(field_176310_M, EnumShape.STRAIGHT));
        this.field_150149_b = modelState.func_177230_c();
        this.field_150151_M = modelState;
        func_149711_c(field_150149_b.field_149782_v);
        func_149752_b(field_150149_b.field_149781_w / 3.0F);
        func_149672_a(field_150149_b.field_149762_H);
        func_149713_g(255);
    }

    public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) {
        state = func_176221_a(state, world, pos);
        if (face.func_176740_k() == EnumFacing.Axis.Y)
            return face == EnumFacing.UP == (state.func_177229_b(field_176308_b) == EnumHalf.TOP) ? BlockFaceShape.SOLID : BlockFaceShape.UNDEFINED;
        EnumShape shape = state.func_177229_b(field_176310_M);
        if (shape != EnumShape.OUTER_LEFT && shape != EnumShape.OUTER_RIGHT) {
            EnumFacing f = state.func_177229_b(field_176309_a);
            switch (shape) {
                case INNER_RIGHT: return f != face && f != face.func_176735_f() ? BlockFaceShape.UNDEFINED : BlockFaceShape.SOLID;
                case INNER_LEFT: return f != face && f != face.func_176746_e() ? BlockFaceShape.UNDEFINED : BlockFaceShape.SOLID;
                case STRAIGHT: return f == face ? BlockFaceShape.SOLID : BlockFaceShape.UNDEFINED;
                default: return BlockFaceShape.UNDEFINED;
            }
        }
        return BlockFaceShape.UNDEFINED;
    }

    public boolean func_149662_c(IBlockState state) { return false; }
    public boolean func_149686_d(IBlockState state) { return false; }
    /**
     * Only explosion resistance and map color are passed on to the model block here; Minecraft
     * also hands it ticks, clicks, activation, placement and breaking.
     */
    public float func_149638_a(net.minecraft.entity.Entity exploder) { return field_150149_b.func_149638_a(exploder); }
    public boolean func_185481_k(IBlockState state) { return state.func_177229_b(field_176308_b) == EnumHalf.TOP; }
    public net.minecraft.block.material.MapColor func_180659_g(IBlockState state, IBlockAccess world, BlockPos pos) { return field_150149_b.func_180659_g(field_150151_M, world, pos); }

    public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer) {
        IBlockState s = super.func_180642_a(world, pos, facing, hitX, hitY, hitZ, meta, placer);
        s = s.func_177226_a(field_176309_a, placer.func_174811_aO()).func_177226_a(field_176310_M, EnumShape.STRAIGHT);
        return facing != EnumFacing.DOWN && (facing == EnumFacing.UP || hitY <= 0.5D) ? s.func_177226_a(field_176308_b, EnumHalf.BOTTOM) : s.func_177226_a(field_176308_b, EnumHalf.TOP);
    }

    public IBlockState func_176203_a(int meta) {
        return func_176223_P().func_177226_a(field_176308_b, (meta & 4) > 0 ? EnumHalf.TOP : EnumHalf.BOTTOM)
                .func_177226_a(field_176309_a, EnumFacing.func_82600_a(5 - (meta & 3)));
    }
    public int func_176201_c(IBlockState state) {
        int i = 0;
        if (state.func_177229_b(field_176308_b) == EnumHalf.TOP) i |= 4;
        return i | 5 - state.func_177229_b(field_176309_a).func_176745_a();
    }

    public IBlockState func_176221_a(IBlockState state, IBlockAccess world, BlockPos pos) { return state.func_177226_a(field_176310_M, shape(state, world, pos)); }

    private static EnumShape shape(IBlockState state, IBlockAccess world, BlockPos pos) {
        EnumFacing f = state.func_177229_b(field_176309_a);
        IBlockState back = world.func_180495_p(pos.func_177972_a(f));
        if (func_185709_i(back) && state.func_177229_b(field_176308_b) == back.func_177229_b(field_176308_b)) {
            EnumFacing bf = back.func_177229_b(field_176309_a);
            if (bf.func_176740_k() != f.func_176740_k() && isDifferentStairs(state, world, pos, bf.func_176734_d()))
                return bf == f.func_176735_f() ? EnumShape.OUTER_LEFT : EnumShape.OUTER_RIGHT;
        }
        IBlockState front = world.func_180495_p(pos.func_177972_a(f.func_176734_d()));
        if (func_185709_i(front) && state.func_177229_b(field_176308_b) == front.func_177229_b(field_176308_b)) {
            EnumFacing ff = front.func_177229_b(field_176309_a);
            if (ff.func_176740_k() != f.func_176740_k() && isDifferentStairs(state, world, pos, ff))
                return ff == f.func_176735_f() ? EnumShape.INNER_LEFT : EnumShape.INNER_RIGHT;
        }
        return EnumShape.STRAIGHT;
    }

    private static boolean isDifferentStairs(IBlockState state, IBlockAccess world, BlockPos pos, EnumFacing side) {
        IBlockState s = world.func_180495_p(pos.func_177972_a(side));
        return !func_185709_i(s) || s.func_177229_b(field_176309_a) != state.func_177229_b(field_176309_a) || s.func_177229_b(field_176308_b) != state.func_177229_b(field_176308_b);
    }

    public static boolean func_185709_i(IBlockState state) { return state.func_177230_c() instanceof BlockStairs; }

    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_176309_a, field_176308_b, field_176310_M); }

    public enum EnumHalf implements IStringSerializable {
        TOP("top"), BOTTOM("bottom");
        private final String name;
        EnumHalf(String name) { this.name = name; }
        public String toString() { return name; }
        public String func_176610_l() { return name; }
    }

    public enum EnumShape implements IStringSerializable {
        STRAIGHT("straight"), INNER_LEFT("inner_left"), INNER_RIGHT("inner_right"), OUTER_LEFT("outer_left"), OUTER_RIGHT("outer_right");
        private final String name;
        EnumShape(String name) { this.name = name; }
        public String toString() { return name; }
        public String func_176610_l() { return name; }
    }
}
