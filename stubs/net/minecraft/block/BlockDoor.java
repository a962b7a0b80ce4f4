// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.IStringSerializable;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

import java.util.Random;

public class BlockDoor extends Block {
    public static final PropertyDirection field_176520_a = BlockHorizontal.field_185512_D;
    public static final PropertyBool field_176519_b = PropertyBool.func_177716_a("open");
    public static final PropertyEnum<BlockDoor.EnumHingePosition> field_176521_M = PropertyEnum.func_177709_a("hinge", BlockDoor.EnumHingePosition.class);
    public static final PropertyBool field_176522_N = PropertyBool.func_177716_a("powered");
    public static final PropertyEnum<BlockDoor.EnumDoorHalf> field_176523_O = PropertyEnum.func_177709_a("half", BlockDoor.EnumDoorHalf.class);
    protected static final AxisAlignedBB field_185658_f = new AxisAlignedBB(0.0D, 0.0D, 0.0D, 1.0D, 1.0D, 0.1875D);
    protected static final AxisAlignedBB field_185656_B = new AxisAlignedBB(0.0D, 0.0D, 0.8125D, 1.0D, 1.0D, 1.0D);
    protected static final AxisAlignedBB field_185659_C = new AxisAlignedBB(0.8125D, 0.0D, 0.0D, 1.0D, 1.0D, 1.0D);
    protected static final AxisAlignedBB field_185657_D = new AxisAlignedBB(0.0D, 0.0D, 0.0D, 0.1875D, 1.0D, 1.0D);

    protected BlockDoor(Material material) {
        super(material);
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(field_176520_a, EnumFacing.NORTH).func_177226_a(field_176519_b, false)
                .func_177226_a(field_176521_M, EnumHingePosition.LEFT).func_177226_a(field_176522_N, false).func_177226_a(field_176523_O, EnumDoorHalf.LOWER));
    }

    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
        state = state.func_185899_b(source, pos);
        EnumFacing f = state.func_177229_b(field_176520_a);
        boolean closed = !state.func_177229_b(field_176519_b);
        boolean right = state.func_177229_b(field_176521_M) == EnumHingePosition.RIGHT;
        switch (f) {
            case SOUTH: return closed ? field_185658_f : (right ? field_185657_D : field_185659_C);
            case WEST: return closed ? field_185659_C : (right ? field_185658_f : field_185656_B);
            case NORTH: return closed ? field_185656_B : (right ? field_185659_C : field_185657_D);
            default: return closed ? field_185657_D : (right ? field_185656_B : field_185658_f);
        }
    }

    public boolean func_149662_c(IBlockState state) { return false; }
    public boolean func_176205_b(IBlockAccess world, BlockPos pos) { return func_176514_f(func_176515_e(world, pos)); }
    public boolean func_149686_d(IBlockState state) { return false; }

    /**
     * Unlike vanilla, no open or close sound event is played and no render update is marked once
     * the lower half's open flag has been flipped.
     */
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        if (field_149764_J == Material.field_151573_f) return false;
        BlockPos lower = state.func_177229_b(field_176523_O) == EnumDoorHalf.LOWER ? pos : pos.func_177977_b();
        IBlockState s = pos.equals(lower) ? state : world.func_180495_p(lower);
        if (s.func_177230_c() != this) return false;
        s = s.func_177231_a(field_176519_b);
        world.func_180501_a(lower, s, 10);
        return true;
    }

    /**
     * The sound event vanilla plays when this changes the open flag is left out here too.
     */
    public void func_176512_a(World world, BlockPos pos, boolean open) {
        IBlockState s = world.func_180495_p(pos);
        if (s.func_177230_c() != this) return;
        BlockPos lower = s.func_177229_b(field_176523_O) == EnumDoorHalf.LOWER ? pos : pos.func_177977_b();
        IBlockState ls = pos == lower ? s : world.func_180495_p(lower);
        if (ls.func_177230_c() == this && ls.func_177229_b(field_176519_b) != open) world.func_180501_a(lower, ls.func_177226_a(field_176519_b, open), 10);
    }

    /**
     * Only a missing partner half is handled here, whereas vanilla also breaks and drops the lower
     * half when the block beneath stops giving solid support, and sets powered and opens or closes
     * the door from redstone input.
     */
    public void func_189540_a(IBlockState state, World world, BlockPos pos, Block block, BlockPos fromPos) {
        if (state.func_177229_b(field_176523_O) == EnumDoorHalf.UPPER) {
            if (world.func_180495_p(pos.func_177977_b()).func_177230_c() != this) world.func_175698_g(pos);
        } else if (world.func_180495_p(pos.func_177984_a()).func_177230_c() != this) {
            world.func_175698_g(pos);
            if (!world.field_72995_K) func_176226_b(world, pos, state, 0);
        }
    }

    public Item func_180660_a(IBlockState state, Random rand, int fortune) {
        return state.func_177229_b(field_176523_O) == EnumDoorHalf.UPPER ? Items.field_190931_a : doorItem();
    }
    private Item doorItem() {
        // Every door block here gets one of only two items, where vanilla gives iron and each wood
        // type its own door item.
        return this == Blocks.field_180411_ar ? Items.field_179567_at : Items.field_179570_aq;
    }
    public boolean func_176196_c(World world, BlockPos pos) {
        return pos.func_177956_o() < 255 && world.func_180495_p(pos.func_177977_b()).func_185896_q() && super.func_176196_c(world, pos) && super.func_176196_c(world, pos.func_177984_a());
    }
    public ItemStack func_185473_a(World world, BlockPos pos, IBlockState state) { return new ItemStack(doorItem()); }

    public void func_176208_a(World world, BlockPos pos, IBlockState state, EntityPlayer player) {
        BlockPos below = pos.func_177977_b();
        if (player.field_71075_bZ.field_75098_d && state.func_177229_b(field_176523_O) == EnumDoorHalf.UPPER && world.func_180495_p(below).func_177230_c() == this)
            world.func_175698_g(below);
    }

    public BlockRenderLayer func_180664_k() { return BlockRenderLayer.CUTOUT; }

    public IBlockState func_176221_a(IBlockState state, IBlockAccess world, BlockPos pos) {
        if (state.func_177229_b(field_176523_O) == EnumDoorHalf.LOWER) {
            IBlockState up = world.func_180495_p(pos.func_177984_a());
            if (up.func_177230_c() == this) state = state.func_177226_a(field_176521_M, up.func_177229_b(field_176521_M)).func_177226_a(field_176522_N, up.func_177229_b(field_176522_N));
        } else {
            IBlockState down = world.func_180495_p(pos.func_177977_b());
            if (down.func_177230_c() == this) state = state.func_177226_a(field_176520_a, down.func_177229_b(field_176520_a)).func_177226_a(field_176519_b, down.func_177229_b(field_176519_b));
        }
        return state;
    }

    public IBlockState func_176203_a(int meta) {
        return (meta & 8) > 0
                ? func_176223_P().func_177226_a(field_176523_O, EnumDoorHalf.UPPER).func_177226_a(field_176521_M, (meta & 1) > 0 ? EnumHingePosition.RIGHT : EnumHingePosition.LEFT).func_177226_a(field_176522_N, (meta & 2) > 0)
                : func_176223_P().func_177226_a(field_176523_O, EnumDoorHalf.LOWER).func_177226_a(field_176520_a, EnumFacing.func_176731_b(meta & 3).func_176735_f()).func_177226_a(field_176519_b, (meta & 4) > 0);
    }
    public int func_176201_c(IBlockState state) {
        int i = 0;
        if (state.func_177229_b(field_176523_O) == EnumDoorHalf.UPPER) {
            i |= 8;
            if (state.func_177229_b(field_176521_M) == EnumHingePosition.RIGHT) i |= 1;
            if (state.func_177229_b(field_176522_N)) i |= 2;
        } else {
            i |= state.func_177229_b(field_176520_a).func_176746_e().func_176736_b();
            if (state.func_177229_b(field_176519_b)) i |= 4;
        }
        return i;
    }

    public static int func_176515_e(IBlockAccess world, BlockPos pos) {
        IBlockState s = world.func_180495_p(pos);
        int meta = s.func_177230_c().func_176201_c(s);
        boolean upper = (meta & 8) != 0;
        IBlockState other = world.func_180495_p(upper ? pos.func_177977_b() : pos.func_177984_a());
        int otherMeta = other.func_177230_c().func_176201_c(other);
        int lower = upper ? otherMeta : meta;
        int top = upper ? meta : otherMeta;
        return lower & 7 | (upper ? 8 : 0) | (top & 1) << 4 | (top & 2) << 4;
    }
    public static boolean func_176514_f(int combinedMeta) { return (combinedMeta & 4) != 0; }
    public static boolean func_176511_f(IBlockAccess world, BlockPos pos) { return func_176514_f(func_176515_e(world, pos)); }
    public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) { return BlockFaceShape.UNDEFINED; }

    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_176523_O, field_176520_a, field_176519_b, field_176521_M, field_176522_N); }

    public enum EnumDoorHalf implements IStringSerializable {
        UPPER, LOWER;
        public String toString() { return func_176610_l(); }
        public String func_176610_l() { return this == UPPER ? "upper" : "lower"; }
    }

    public enum EnumHingePosition implements IStringSerializable {
        LEFT, RIGHT;
        public String toString() { return func_176610_l(); }
        public String func_176610_l() { return this == LEFT ? "left" : "right"; }
    }
}
