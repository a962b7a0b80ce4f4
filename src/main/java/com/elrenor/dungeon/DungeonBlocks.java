/*
 * One block class serves both dungeon fixtures, and the exit flag picks the role. On the server, a
 * right click calls Dungeon.leave for the exit or Dungeon.stairs for the stairs. The flag also
 * picks the particle type and the block's shape, a full cube for the exit and a quarter-high slab
 * for the stairs. The id sets the registry name, the translation key and the tooltip key.
 */
package com.elrenor.dungeon;

import com.elrenor.ElreNor;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * The two dungeon fixtures: the descent stairs (guardian-gated) and the
 * return exit. Both are unbreakable.
 */
public class DungeonBlocks extends Block {

    /**
     * Quarter-block-high shape used by the stairs.
     */
    private static final net.minecraft.util.math.AxisAlignedBB LOW =
            new net.minecraft.util.math.AxisAlignedBB(0, 0, 0, 1, 0.25, 1);
    final boolean exit;
    final String id;

    public DungeonBlocks(String id, boolean exit) {
        super(Material.field_151576_e);
        this.id = id;
        this.exit = exit;
        setRegistryName(new net.minecraft.util.ResourceLocation("elrenor", id));
        // The translation key is elrenor.<id>, matching the registry path set just above.
        func_149663_c("elrenor" + "." + id);
        func_149647_a(ElreNor.TAB_MAGIC);
        // Unbreakable by normal mining; the dungeon's break handler covers the rest of the
        // dimension.
        func_149722_s();
        func_149752_b(6_000_000.0F); // explosion-proof
        func_149715_a(0.8F);
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player,
                                 EnumHand hand, EnumFacing side, float hx, float hy, float hz) {
        // Only the server acts, but true is returned on both sides, so the click is consumed and
        // the held item is not used.
        if (!world.field_72995_K && player instanceof EntityPlayerMP) {
            if (exit) {
                Dungeon.leave((EntityPlayerMP) player);
            } else {
                Dungeon.stairs((EntityPlayerMP) player, pos);
            }
        }
        return true;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_180655_c(IBlockState state, World world, BlockPos pos, java.util.Random rand) {
        // Two particles per display tick, at random points in the block raised by 0.3, drifting up
        // at 0.05.
        for (int i = 0; i < 2; ++i) {
            world.func_175688_a(exit ? EnumParticleTypes.PORTAL : EnumParticleTypes.SPELL_WITCH,
                    pos.func_177958_n() + rand.nextDouble(), pos.func_177956_o() + 0.3 + rand.nextDouble(),
                    pos.func_177952_p() + rand.nextDouble(), 0, 0.05, 0);
        }
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_190948_a(ItemStack stack, @Nullable World world, java.util.List<String> tip,
                              net.minecraft.client.util.ITooltipFlag adv) {
        // The tooltip key is tooltip.elrenor.<id>, so each fixture's text follows its id.
        tip.add(TextFormatting.GRAY + net.minecraft.util.text.translation.I18n.func_74838_a("tooltip.elrenor." + id));
    }

    @Deprecated
    @Override
    public net.minecraft.util.math.AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess src, BlockPos pos) {
        // The exit keeps the full cube, and the stairs return LOW, so their shape is only a
        // quarter block high.
        return exit ? field_185505_j : LOW;
    }

    // not a full opaque cube
    @Deprecated
    @Override
    public boolean func_149662_c(IBlockState state) { return false; }

    /**
     * Reports a partial cube, so neighbouring faces are not culled against it.
     */
    @Deprecated
    @Override
    public boolean func_149686_d(IBlockState state) { return false; }

    /**
     * The cutout layer draws transparent texture pixels as holes.
     */
    @Override
    public BlockRenderLayer func_180664_k() { return BlockRenderLayer.CUTOUT; }
}
