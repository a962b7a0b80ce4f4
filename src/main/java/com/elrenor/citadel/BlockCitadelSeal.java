/*
 * A translucent, unbreakable barrier block that drops nothing and, on the server, answers a
 * main-hand right-click only with a status message. The keep flag chooses between the keep wording
 * and the gate wording. On the client, faces touching another seal are culled so a wall of seals
 * renders as one surface, and portal particles drift from it now and then.
 */
package com.elrenor.citadel;

import com.elrenor.ElreNor;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.Explosion;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Indestructible translucent seal for Citadel gates and the keep.
 *  Right-clicking only tells the player that it is sealed. */
public class BlockCitadelSeal extends Block {

    /**
     * Fixed at construction; true sends the keep-sealed message, false the gate-sealed one.
     */
    public final boolean keep;

    public BlockCitadelSeal(String id, boolean keep) {
        super(Material.field_175972_I);
        this.keep = keep;
        setRegistryName("elrenor", id);
        func_149663_c("elrenor." + id);
        func_149647_a(ElreNor.TAB_BLOCKS);
        func_149722_s();
        func_149752_b(6_000_000.0F);
        func_149715_a(0.8F);
    }

    @Override public Item func_180660_a(IBlockState s, Random r, int fortune) { return Items.field_190931_a; }

    @Override public boolean func_180639_a(World w, BlockPos pos, IBlockState state, EntityPlayer p,
                                           EnumHand hand, EnumFacing side, float hx, float hy, float hz) {
        // Returns true even when skipped, so the click is consumed and no item use follows.
        if (w.field_72995_K || hand != EnumHand.MAIN_HAND) return true;
        p.func_146105_b(new TextComponentTranslation(
                keep ? "msg.elrenor.citadel.keep_sealed" : "msg.elrenor.citadel.gate_sealed"), true);
        return true;
    }

    @Override public boolean canEntityDestroy(IBlockState s, IBlockAccess w, BlockPos p, Entity e) { return false; }
    @Override public void onBlockExploded(World w, BlockPos p, Explosion ex) { /* immune */ }
    @Override public boolean func_149662_c(IBlockState s) { return false; }
    @Override public boolean func_149686_d(IBlockState s) { return false; }

    @SideOnly(Side.CLIENT)
    @Override public BlockRenderLayer func_180664_k() {
        // The translucent layer blends the texture's alpha instead of drawing the block solid.
        return BlockRenderLayer.TRANSLUCENT;
    }

    /**
     * Because the test uses instanceof, a gate seal and a keep seal side by side also hide their
     * shared faces; against any other neighbour the parent's rule decides.
     */
    @SideOnly(Side.CLIENT)
    @Override public boolean func_176225_a(IBlockState s, IBlockAccess w, BlockPos pos, EnumFacing side) {
        // hide faces between adjacent seal blocks
        return !(w.func_180495_p(pos.func_177972_a(side)).func_177230_c() instanceof BlockCitadelSeal)
                && super.func_176225_a(s, w, pos, side);
    }

    @SideOnly(Side.CLIENT)
    @Override public void func_180655_c(IBlockState s, World w, BlockPos p, Random r) {
        // About one display tick in four spawns a portal particle at a random point inside the
        // block, drifting sideways by up to 0.25 each way with no vertical speed.
        if (r.nextInt(4) == 0)
            w.func_175688_a(EnumParticleTypes.PORTAL,
                    p.func_177958_n() + r.nextDouble(), p.func_177956_o() + r.nextDouble(),
                    p.func_177952_p() + r.nextDouble(),
                    (r.nextDouble() - 0.5) * 0.5, 0, (r.nextDouble() - 0.5) * 0.5);
    }
}
