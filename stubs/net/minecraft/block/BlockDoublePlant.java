// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.IStringSerializable;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

import java.util.Random;

/**
 * Unlike vanilla, which implements IGrowable and Forge's IShearable, this class does neither, so
 * there is no bonemeal growth or shearing here.
 */
public class BlockDoublePlant extends BlockBush {
    public static final PropertyEnum<BlockDoublePlant.EnumPlantType> field_176493_a = PropertyEnum.func_177709_a("variant", BlockDoublePlant.EnumPlantType.class);
    public static final PropertyEnum<BlockDoublePlant.EnumBlockHalf> field_176492_b = PropertyEnum.func_177709_a("half", BlockDoublePlant.EnumBlockHalf.class);
    public static final PropertyEnum<EnumFacing> field_181084_N = BlockHorizontal.field_185512_D;

    public BlockDoublePlant() {
        super(Material.field_151582_l);
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(field_176493_a, EnumPlantType.SUNFLOWER).func_177226_a(field_176492_b, EnumBlockHalf.LOWER).func_177226_a(field_181084_N, EnumFacing.NORTH));
        func_149711_c(0.0F);
        func_149672_a(SoundType.field_185850_c);
    }

    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) { return field_185505_j; }

    private EnumPlantType type(IBlockAccess world, BlockPos pos, IBlockState state) {
        if (state.func_177230_c() == this) {
            state = state.func_185899_b(world, pos);
            return state.func_177229_b(field_176493_a);
        }
        return EnumPlantType.FERN;
    }

    public boolean func_176196_c(World world, BlockPos pos) { return super.func_176196_c(world, pos) && world.func_175623_d(pos.func_177984_a()); }
    public boolean func_176200_f(IBlockAccess world, BlockPos pos) {
        IBlockState s = world.func_180495_p(pos);
        if (s.func_177230_c() != this) return true;
        EnumPlantType t = s.func_185899_b(world, pos).func_177229_b(field_176493_a);
        return t == EnumPlantType.FERN || t == EnumPlantType.GRASS;
    }

    protected void func_176475_e(World world, BlockPos pos, IBlockState state) {
        if (func_180671_f(world, pos, state)) return;
        boolean upper = state.func_177229_b(field_176492_b) == EnumBlockHalf.UPPER;
        BlockPos top = upper ? pos : pos.func_177984_a();
        BlockPos bottom = upper ? pos.func_177977_b() : pos;
        Block topBlock = upper ? this : world.func_180495_p(top).func_177230_c();
        Block bottomBlock = upper ? world.func_180495_p(bottom).func_177230_c() : this;
        if (topBlock == this) world.func_180501_a(top, Blocks.field_150350_a.func_176223_P(), 2);
        if (bottomBlock == this) {
            world.func_180501_a(bottom, Blocks.field_150350_a.func_176223_P(), 3);
            if (!upper) func_176226_b(world, bottom, state, 0);
        }
    }

    public boolean func_180671_f(World world, BlockPos pos, IBlockState state) {
        if (state.func_177230_c() != this) return super.func_180671_f(world, pos, state);
        if (state.func_177229_b(field_176492_b) == EnumBlockHalf.UPPER) return world.func_180495_p(pos.func_177977_b()).func_177230_c() == this;
        IBlockState up = world.func_180495_p(pos.func_177984_a());
        return up.func_177230_c() == this && super.func_180671_f(world, pos, up);
    }

    public Item func_180660_a(IBlockState state, Random rand, int fortune) {
        if (state.func_177229_b(field_176492_b) == EnumBlockHalf.UPPER) return Items.field_190931_a;
        EnumPlantType t = state.func_177229_b(field_176493_a);
        if (t == EnumPlantType.FERN) return Items.field_190931_a;
        if (t == EnumPlantType.GRASS) return rand.nextInt(8) == 0 ? Items.field_151014_N : Items.field_190931_a;
        return super.func_180660_a(state, rand, fortune);
    }
    public int func_180651_a(IBlockState state) {
        return state.func_177229_b(field_176492_b) != EnumBlockHalf.UPPER && state.func_177229_b(field_176493_a) != EnumPlantType.GRASS ? state.func_177229_b(field_176493_a).func_176936_a() : 0;
    }

    /** Places the lower and upper half, as vanilla's placeAt. */
    public void func_176491_a(World world, BlockPos lowerPos, EnumPlantType variant, int flags) {
        world.func_180501_a(lowerPos, func_176223_P().func_177226_a(field_176492_b, EnumBlockHalf.LOWER).func_177226_a(field_176493_a, variant), flags);
        world.func_180501_a(lowerPos.func_177984_a(), func_176223_P().func_177226_a(field_176492_b, EnumBlockHalf.UPPER), flags);
    }

    public void func_180633_a(World world, BlockPos pos, IBlockState state, EntityLivingBase placer, ItemStack stack) {
        world.func_180501_a(pos.func_177984_a(), func_176223_P().func_177226_a(field_176492_b, EnumBlockHalf.UPPER), 2);
    }

    public void func_149666_a(CreativeTabs tab, NonNullList<ItemStack> items) {
        for (EnumPlantType t : EnumPlantType.values()) items.add(new ItemStack(this, 1, t.func_176936_a()));
    }
    public ItemStack func_185473_a(World world, BlockPos pos, IBlockState state) { return new ItemStack(this, 1, type(world, pos, state).func_176936_a()); }

    public IBlockState func_176221_a(IBlockState state, IBlockAccess world, BlockPos pos) {
        if (state.func_177229_b(field_176492_b) == EnumBlockHalf.UPPER) {
            IBlockState below = world.func_180495_p(pos.func_177977_b());
            if (below.func_177230_c() == this) state = state.func_177226_a(field_176493_a, below.func_177229_b(field_176493_a));
        }
        return state;
    }
    public IBlockState func_176203_a(int meta) {
        return (meta & 8) > 0
                ? func_176223_P().func_177226_a(field_176492_b, EnumBlockHalf.UPPER)
                : func_176223_P().func_177226_a(field_176492_b, EnumBlockHalf.LOWER).func_177226_a(field_176493_a, EnumPlantType.func_176938_a(meta & 7));
    }
    public int func_176201_c(IBlockState state) {
        return state.func_177229_b(field_176492_b) == EnumBlockHalf.UPPER
                ? 8 | state.func_177229_b(field_181084_N).func_176736_b()
                : state.func_177229_b(field_176493_a).func_176936_a();
    }
    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_176492_b, field_176493_a, field_181084_N); }

    public enum EnumBlockHalf implements IStringSerializable {
        UPPER, LOWER;
        public String toString() { return func_176610_l(); }
        public String func_176610_l() { return this == UPPER ? "upper" : "lower"; }
    }

    public enum EnumPlantType implements IStringSerializable {
        SUNFLOWER(0, "sunflower"), SYRINGA(1, "syringa"), GRASS(2, "double_grass", "grass"), FERN(3, "double_fern", "fern"), ROSE(4, "double_rose", "rose"), PAEONIA(5, "paeonia");

        private static final EnumPlantType[] META_LOOKUP = new EnumPlantType[values().length];
        private final int meta;
        private final String name;
        private final String unlocalizedName;

        EnumPlantType(int meta, String name) { this(meta, name, name); }
        EnumPlantType(int meta, String name, String unlocalizedName) { this.meta = meta; this.name = name; this.unlocalizedName = unlocalizedName; }

        public int func_176936_a() { return meta; }
        public String toString() { return name; }
        public static EnumPlantType func_176938_a(int meta) {
            if (meta < 0 || meta >= META_LOOKUP.length) meta = 0;
            return META_LOOKUP[meta];
        }
        public String func_176610_l() { return name; }
        public String func_176939_c() { return unlocalizedName; }

        static { for (EnumPlantType t : values()) META_LOOKUP[t.func_176936_a()] = t; }
    }
}
