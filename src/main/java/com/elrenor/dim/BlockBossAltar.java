/*
 * Defines an altar block whose state packs a boss index 0–3 and an ACTIVE flag into metadata.
 * Active altars cannot be broken, give more light and emit particles. The constructor takes a
 * registry id, a summonBase and a names array, so the class can register more than one altar set.
 * names feed the item translation keys, and summonBase selects the particle mapping. Each altar
 * creates a TileBossAltar, and ItemAltar carries the boss index as item damage for drops,
 * pick-block and the creative list.
 */
package com.elrenor.dim;

import com.elrenor.ElreNor;

import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.ITileEntityProvider;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.properties.PropertyInteger;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Boss summoning altar. Metadata picks one of four bosses; the ACTIVE flag marks an unspent
 * altar, which glows, emits particles and cannot be broken.
 */
public class BlockBossAltar extends Block implements ITileEntityProvider {

    /**
     * Index order matches the BOSS property and item metadata.
     */
    public static final String[] NAMES = { "archmage", "seraph", "matriarch", "avatar" };
    /** Alternate set of boss names. */
    public static final String[] NAMES2 = { "selene", "kharos", "vespera", "vharok" };

    /**
     * Range 0–3 fits the low two metadata bits.
     */
    public static final PropertyInteger BOSS = PropertyInteger.func_177719_a("boss", 0, 3);
    public static final PropertyBool ACTIVE = PropertyBool.func_177716_a("active");

    /**
     * 4 for the default altar; any other value switches the particle styles in the display tick.
     */
    public final int summonBase;
    public final String[] names;

    public BlockBossAltar() { this("boss_altar", 4, NAMES); }

    public BlockBossAltar(String id, int summonBase, String[] names) {
        super(Material.field_151576_e);
        this.summonBase = summonBase;
        this.names = names;
        setRegistryName("elrenor", id);
        func_149663_c("elrenor." + id);
        func_149672_a(SoundType.field_185851_d);
        // Huge explosion resistance so blasts cannot remove the altar.
        func_149752_b(6_000_000f); // blast-proof
        // Hardness 5 applies only once spent; the hardness override returns -1 while active.
        func_149711_c(5f);
        func_149647_a(ElreNor.TAB_BLOCKS);
        // Defaults to boss 0, active.
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(BOSS, 0).func_177226_a(ACTIVE, true));
    }

    @Override protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, BOSS, ACTIVE); }

    @Override public IBlockState func_176203_a(int meta) {
        // Low two bits pick the boss, and bit 4 set means spent, so metadata 0–3 are active altars
        // and e.g. 6 is boss 2, spent.
        return func_176223_P().func_177226_a(BOSS, meta & 3).func_177226_a(ACTIVE, (meta & 4) == 0);
    }

    @Override public int func_176201_c(IBlockState state) {
        // Inverse of the decoding above, e.g. boss 1 spent encodes as 5.
        return state.func_177229_b(BOSS) | (state.func_177229_b(ACTIVE) ? 0 : 4);
    }

    /**
     * Only the boss index drops, so the item never carries the spent flag.
     */
    @Override public int func_180651_a(IBlockState state) { return state.func_177229_b(BOSS); }

    @Override public float func_176195_g(IBlockState state, World world, BlockPos pos) {
        // -1 makes an active altar unbreakable; once spent it mines like hardness 5.
        return state.func_177229_b(ACTIVE) ? -1f : 5f;
    }

    @Override public int getLightValue(IBlockState state, IBlockAccess world, BlockPos pos) {
        return state.func_177229_b(ACTIVE) ? 12 : 3; // glowing while unspent
    }

    @Override public ItemStack getPickBlock(IBlockState state, RayTraceResult target, World world, BlockPos pos, EntityPlayer player) {
        return new ItemStack(this, 1, state.func_177229_b(BOSS));
    }

    @Override public void func_149666_a(CreativeTabs tab, NonNullList<ItemStack> items) {
        // One active variant per boss, metadata 0 to 3.
        for (int i = 0; i < 4; i++) items.add(new ItemStack(this, 1, i));
    }

    @Nullable @Override public TileEntity func_149915_a(World world, int meta) { return new TileBossAltar(); }

    @Override @SideOnly(Side.CLIENT)
    public void func_180655_c(IBlockState state, World world, BlockPos pos, Random rand) {
        // Spent altars show no particles.
        if (!state.func_177229_b(ACTIVE)) return;
        int b = state.func_177229_b(BOSS);
        // For altar sets other than the default, boss b maps through {0,3,2,3}, e.g. b=1 uses
        // style 3, flame.
        int boss = summonBase != 4 ? new int[] { 0, 3, 2, 3 }[b] : b; // other altar sets reuse the base particle styles
        EnumParticleTypes type = boss == 0 ? EnumParticleTypes.SPELL_WITCH :
                boss == 1 ? EnumParticleTypes.END_ROD : boss == 2 ? EnumParticleTypes.SPELL_MOB_AMBIENT : EnumParticleTypes.FLAME;
        for (int i = 0; i < 3; i++) {
            // Random angle places each particle on a 0.7-block ring above the altar, drifting
            // upward.
            double a = rand.nextDouble() * Math.PI * 2;
            world.func_175688_a(type, pos.func_177958_n() + 0.5 + Math.cos(a) * 0.7,
                    pos.func_177956_o() + 1.1 + rand.nextDouble() * 0.6,
                    pos.func_177952_p() + 0.5 + Math.sin(a) * 0.7, 0, 0.03, 0);
        }
    }

    /** Item form with one named variant per boss. */
    public static class ItemAltar extends ItemBlock {
        public ItemAltar(Block block) {
            super(block);
            // Marks the item as having subtypes and no durability, so damage acts purely as the
            // boss variant.
            func_77627_a(true);
            func_77656_e(0);
            setRegistryName(block.getRegistryName());
        }

        /**
         * Keeps only the boss bits, so a placed altar always starts active.
         */
        @Override public int func_77647_b(int meta) { return meta & 3; }

        @Override public String func_77667_c(ItemStack stack) {
            // Name follows the owning block's names array, e.g. NAMES2 with damage 2 gives
            // tile.elrenor.boss_altar_vespera.
            return "tile.elrenor.boss_altar_" + ((BlockBossAltar) field_150939_a).names[stack.func_77960_j() & 3];
        }
    }

    /** Item factory for this block. */
    public static Item item(Block block) { return new ItemAltar(block); }
}
