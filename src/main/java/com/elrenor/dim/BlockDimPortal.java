/*
 * Builds a portal block that moves server-side players between the overworld and the dimension id
 * it was built with. On leaving the overworld, DimTeleporter.saveReturn stores the portal position
 * before changeDimension runs with a DimTeleporter for the target. The player's portal cooldown
 * field guards against immediate re-entry after arrival. The block has no collision box, renders
 * translucent and drops nothing.
 */
package com.elrenor.dim;

import com.elrenor.ElreNor;

import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * The challenge-dimension portal. A player standing in it travels from the overworld to this
 * portal's dimension, or from that dimension back to the overworld.
 */
public class BlockDimPortal extends Block {

    /**
     * Destination dimension id; also selects the particle type.
     */
    public final int dim;

    public BlockDimPortal(String id, int dimId) {
        super(Material.field_151567_E);
        this.dim = dimId;
        setRegistryName("elrenor", id);
        func_149663_c("elrenor." + id);
        func_149715_a(0.8f);
        // Hardness -1 makes the portal unbreakable.
        func_149711_c(-1f);
        func_149752_b(6_000_000f);
        func_149672_a(SoundType.field_185853_f);
        func_149647_a(ElreNor.TAB_BLOCKS);
    }

    /**
     * No collision box, so players walk into the block and trigger collision.
     */
    @Nullable @Override public AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess world, BlockPos pos) { return field_185506_k; }

    @Override public boolean func_149662_c(IBlockState state) { return false; }

    @Override public boolean func_149686_d(IBlockState state) { return false; }

    @Override public int func_149745_a(Random random) { return 0; }

    @Override @SideOnly(Side.CLIENT) public BlockRenderLayer func_180664_k() { return BlockRenderLayer.TRANSLUCENT; }

    @Override @SideOnly(Side.CLIENT)
    public boolean func_176225_a(IBlockState state, IBlockAccess world, BlockPos pos, EnumFacing side) {
        // Hides faces shared with neighbouring portal blocks so the translucent interior is not
        // drawn.
        return world.func_180495_p(pos.func_177972_a(side)).func_177230_c() != this && super.func_176225_a(state, world, pos, side);
    }

    @Override
    public void func_180634_a(World world, BlockPos pos, IBlockState state, Entity entity) {
        // Ignores client worlds, non-players, and players riding or being ridden.
        if (world.field_72995_K || !(entity instanceof EntityPlayerMP) || entity.func_184218_aH() || entity.func_184207_aI()) return;
        EntityPlayerMP player = (EntityPlayerMP) entity;
        // While the cooldown is running, standing in the portal keeps resetting it to 40, so the
        // player must step out and let it count down before travelling again.
        if (player.field_71088_bW > 0) {
            player.field_71088_bW = 40;
            return;
        }
        player.field_71088_bW = 80;
        // From this portal's dimension the target is 0; from any other dimension, including
        // non-overworld ones, it is dim.
        int target = player.field_71093_bK == dim ? 0 : dim;
        // The return point is recorded only when leaving the overworld.
        if (player.field_71093_bK == 0) DimTeleporter.saveReturn(player, pos);
        player.changeDimension(target, new DimTeleporter(target));
    }

    @Override @SideOnly(Side.CLIENT)
    public void func_180655_c(IBlockState state, World world, BlockPos pos, Random rand) {
        // Particle type follows the destination: witch spell for celestial, firework sparks for
        // frozen, flame for starfall, portal otherwise.
        for (int i = 0; i < 3; i++) world.func_175688_a(
                dim == Dims.CELESTIAL_ID ? EnumParticleTypes.SPELL_WITCH
                        : dim == Dims.FROZEN_ID ? EnumParticleTypes.FIREWORKS_SPARK
                        : dim == Dims.STARFALL_ID ? EnumParticleTypes.FLAME : EnumParticleTypes.PORTAL,
                pos.func_177958_n() + rand.nextDouble(), pos.func_177956_o() + rand.nextDouble(), pos.func_177952_p() + rand.nextDouble(),
                (rand.nextDouble() - 0.5) * 0.4, 0.1, (rand.nextDouble() - 0.5) * 0.4);
    }

    @Override public ItemStack getPickBlock(IBlockState state, RayTraceResult target, World world, BlockPos pos, EntityPlayer player) {
        // Pick-block yields an empty stack.
        return ItemStack.field_190927_a;
    }
}
