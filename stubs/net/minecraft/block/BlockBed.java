// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.IStringSerializable;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

import java.util.Random;

/** Two-part bed (foot and head); sleeping is the player's business. */
public class BlockBed extends BlockHorizontal {
    public static final PropertyEnum<BlockBed.EnumPartType> field_176472_a = PropertyEnum.func_177709_a("part", BlockBed.EnumPartType.class);
    public static final PropertyBool field_176471_b = PropertyBool.func_177716_a("occupied");
    protected static final AxisAlignedBB field_185513_c = new AxisAlignedBB(0.0D, 0.0D, 0.0D, 1.0D, 0.5625D, 1.0D);

    /**
     * Minecraft's bed keeps its color in a block entity and starts sleep when used; this stub has
     * neither, so a bed here holds no color and using it does nothing bed-specific.
     */
    public BlockBed() {
        super(Material.field_151580_n);
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(field_176472_a, EnumPartType.FOOT).func_177226_a(field_176471_b, false));
    }

    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) { return field_185513_c; }
    public boolean func_149686_d(IBlockState state) { return false; }
    public boolean func_149662_c(IBlockState state) { return false; }
    public Item func_180660_a(IBlockState state, Random rand, int fortune) { return state.func_177229_b(field_176472_a) == EnumPartType.HEAD ? Items.field_190931_a : Items.field_151104_aV; }
    public void func_189540_a(IBlockState state, World world, BlockPos pos, Block block, BlockPos fromPos) {
        EnumFacing f = state.func_177229_b(field_185512_D);
        if (state.func_177229_b(field_176472_a) == EnumPartType.FOOT) {
            if (world.func_180495_p(pos.func_177972_a(f)).func_177230_c() != this) {
                world.func_175698_g(pos);
                if (!world.field_72995_K) func_176226_b(world, pos, state, 0);
            }
        } else if (world.func_180495_p(pos.func_177972_a(f.func_176734_d())).func_177230_c() != this) {
            world.func_175698_g(pos);
        }
    }
    public IBlockState func_176203_a(int meta) {
        EnumFacing f = EnumFacing.func_176731_b(meta);
        return (meta & 8) > 0
                ? func_176223_P().func_177226_a(field_176472_a, EnumPartType.HEAD).func_177226_a(field_185512_D, f).func_177226_a(field_176471_b, (meta & 4) > 0)
                : func_176223_P().func_177226_a(field_176472_a, EnumPartType.FOOT).func_177226_a(field_185512_D, f);
    }
    public int func_176201_c(IBlockState state) {
        int i = state.func_177229_b(field_185512_D).func_176736_b();
        if (state.func_177229_b(field_176472_a) == EnumPartType.HEAD) {
            i |= 8;
            if (state.func_177229_b(field_176471_b)) i |= 4;
        }
        return i;
    }
    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_185512_D, field_176472_a, field_176471_b); }
    public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) { return BlockFaceShape.UNDEFINED; }
    public boolean isBed(IBlockState state, IBlockAccess world, BlockPos pos, net.minecraft.entity.Entity player) { return true; }

    public enum EnumPartType implements IStringSerializable {
        HEAD("head"), FOOT("foot");
        private final String name;
        EnumPartType(String name) { this.name = name; }
        public String toString() { return name; }
        public String func_176610_l() { return name; }
    }
}
