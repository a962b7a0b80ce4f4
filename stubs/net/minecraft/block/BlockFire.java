// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.block;

import net.minecraft.block.material.MapColor;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyInteger;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

import javax.annotation.Nullable;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Random;

/** Keeps the flammability table (setFireInfo); fire burns out on its tick, it does not spread here. */
public class BlockFire extends Block {
    public static final PropertyInteger field_176543_a = PropertyInteger.func_177719_a("age", 0, 15);
    private final Map<Block, Integer> encouragements = new IdentityHashMap<>();
    private final Map<Block, Integer> flammabilities = new IdentityHashMap<>();

    public BlockFire() {
        super(Material.field_151581_o);
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(field_176543_a, 0));
        func_149675_a(true);
    }

    public static void func_149843_e() {
        BlockFire f = Blocks.field_150480_ab;
        f.func_180686_a(Blocks.field_150344_f, 5, 20);
        f.func_180686_a(Blocks.field_150373_bw, 5, 20);
        f.func_180686_a(Blocks.field_150376_bx, 5, 20);
        f.func_180686_a(Blocks.field_180407_aO, 5, 20);
        f.func_180686_a(Blocks.field_180408_aP, 5, 20);
        f.func_180686_a(Blocks.field_180403_aR, 5, 20);
        f.func_180686_a(Blocks.field_180406_aS, 5, 20);
        f.func_180686_a(Blocks.field_150476_ad, 5, 20);
        f.func_180686_a(Blocks.field_150485_bF, 5, 20);
        f.func_180686_a(Blocks.field_150487_bG, 5, 20);
        f.func_180686_a(Blocks.field_150481_bH, 5, 20);
        f.func_180686_a(Blocks.field_150400_ck, 5, 20);
        f.func_180686_a(Blocks.field_150401_cl, 5, 20);
        f.func_180686_a(Blocks.field_150364_r, 5, 5);
        f.func_180686_a(Blocks.field_150363_s, 5, 5);
        f.func_180686_a(Blocks.field_150362_t, 30, 60);
        f.func_180686_a(Blocks.field_150361_u, 30, 60);
        f.func_180686_a(Blocks.field_150342_X, 30, 20);
        f.func_180686_a(Blocks.field_150329_H, 60, 100);
        f.func_180686_a(Blocks.field_150398_cm, 60, 100);
        f.func_180686_a(Blocks.field_150327_N, 60, 100);
        f.func_180686_a(Blocks.field_150328_O, 60, 100);
        f.func_180686_a(Blocks.field_150330_I, 60, 100);
        f.func_180686_a(Blocks.field_150325_L, 30, 60);
        f.func_180686_a(Blocks.field_150395_bd, 15, 100);
        f.func_180686_a(Blocks.field_150407_cf, 60, 20);
        f.func_180686_a(Blocks.field_150404_cg, 60, 20);
    }

    public void func_180686_a(Block block, int encouragement, int flammability) {
        if (block == Blocks.field_150350_a) throw new IllegalArgumentException("Tried to set air on fire... This is bad.");
        encouragements.put(block, encouragement);
        flammabilities.put(block, flammability);
    }
    public int getFlammability(Block block) { Integer i = flammabilities.get(block); return i == null ? 0 : i; }
    public int getEncouragement(Block block) { Integer i = encouragements.get(block); return i == null ? 0 : i; }

    @Nullable public AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess world, BlockPos pos) { return field_185506_k; }
    public boolean func_149662_c(IBlockState state) { return false; }
    public boolean func_149686_d(IBlockState state) { return false; }
    public int func_149745_a(Random random) { return 0; }
    public int func_149738_a(World world) { return 30; }
    public boolean func_149703_v() { return false; }
    public boolean func_176200_f(IBlockAccess world, BlockPos pos) { return true; }
    public int func_149750_m(IBlockState state) { return 15; }

    public void func_180650_b(World world, BlockPos pos, IBlockState state, Random rand) {
        if (world.field_72995_K) return;
        IBlockState below = world.func_180495_p(pos.func_177977_b());
        // Netherrack and magma under the fire keep it burning for good; Forge's isFireSource also
        // counts bedrock in the End, which this stub does not.
        boolean forever = below.func_177230_c() == Blocks.field_150424_aL || below.func_177230_c() == Blocks.field_189877_df;
        int age = state.func_177229_b(field_176543_a);
        // Fire dies here when the block below is neither solid on top nor listed in the
        // flammability table, or at age 15; vanilla also weighs the neighbouring blocks and rain
        // before putting fire out.
        if (!forever && (age >= 15 || !below.isSideSolid(world, pos.func_177977_b(), EnumFacing.UP) && !canCatchFire(world, pos.func_177977_b()))) {
            world.func_175698_g(pos);
            return;
        }
        // Each tick adds 1 or 2 to the age, because nextInt(3)/2 is 0, 0 or 1: age 0 becomes 1 or
        // 2. Fresh fire reaches 15 after 8 to 15 ticks, spaced 30 to 39 game ticks apart. Vanilla
        // adds only nextInt(3)/2, so its fire often does not age on a tick.
        if (age < 15) world.func_180501_a(pos, state.func_177226_a(field_176543_a, Math.min(15, age + 1 + rand.nextInt(3) / 2)), 4);
        world.func_175684_a(pos, this, func_149738_a(world) + rand.nextInt(10));
    }
    private boolean canCatchFire(IBlockAccess world, BlockPos pos) { return getFlammability(world.func_180495_p(pos).func_177230_c()) > 0; }
    public boolean func_176196_c(World world, BlockPos pos) { return world.func_180495_p(pos.func_177977_b()).isSideSolid(world, pos.func_177977_b(), EnumFacing.UP) || canCatchFire(world, pos.func_177977_b()); }
    public void func_176213_c(World world, BlockPos pos, IBlockState state) {
        if (!func_176196_c(world, pos)) world.func_175698_g(pos);
        else world.func_175684_a(pos, this, func_149738_a(world) + world.field_73012_v.nextInt(10));
    }
    public void func_180634_a(World world, BlockPos pos, IBlockState state, Entity entity) { entity.func_70015_d(8); }
    public MapColor func_180659_g(IBlockState state, IBlockAccess world, BlockPos pos) { return MapColor.field_151656_f; }
    public BlockRenderLayer func_180664_k() { return BlockRenderLayer.CUTOUT; }
    public IBlockState func_176203_a(int meta) { return func_176223_P().func_177226_a(field_176543_a, meta); }
    public int func_176201_c(IBlockState state) { return state.func_177229_b(field_176543_a); }
    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_176543_a); }
    public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) { return BlockFaceShape.UNDEFINED; }
}
