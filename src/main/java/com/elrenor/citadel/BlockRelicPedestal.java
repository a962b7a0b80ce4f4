/*
 * A pedestal block whose tile entity stores at most one relic. On the server, a main-hand
 * right-click either hands the stored relic back to an empty hand or, when the pedestal is empty,
 * takes one accepted relic from the hand. Placing a relic also plays a sound and particles and
 * asks CitadelData to check the gate at the tile entity's origin. Breaking the block drops any
 * stored relic, and the client's display particles show whether it is full.
 */
package com.elrenor.citadel;

import com.elrenor.ElreNor;
import com.elrenor.registry.ModSounds;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.ITileEntityProvider;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.init.SoundEvents;
import net.minecraft.inventory.InventoryHelper;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.Explosion;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

/** Relic Pedestal - holds one relic of the kind it wants. Placing a relic
 *  triggers a gate check at the pedestal's origin. */
public class BlockRelicPedestal extends Block implements ITileEntityProvider {

    /**
     * Inset 0.125 on each side and 0.875 tall.
     */
    private static final AxisAlignedBB BOX = new AxisAlignedBB(0.125, 0, 0.125, 0.875, 0.875, 0.875);

    public BlockRelicPedestal() {
        super(Material.field_151576_e);
        setRegistryName("elrenor", "relic_pedestal");
        func_149663_c("elrenor.relic_pedestal");
        func_149647_a(ElreNor.TAB_BLOCKS);
        func_149722_s();
        func_149752_b(6_000_000.0F);
        func_149715_a(0.5F);
    }

    @Override public TileEntity func_149915_a(World w, int meta) { return new TileRelicPedestal(); }

    @Override public boolean func_180639_a(World w, BlockPos pos, IBlockState state, EntityPlayer p,
                                           EnumHand hand, EnumFacing side, float hx, float hy, float hz) {
        // Off-hand clicks end here; the client returns only after the tile check, and both sides
        // consume the click.
        if (hand != EnumHand.MAIN_HAND) return true;
        TileEntity te = w.func_175625_s(pos);
        if (!(te instanceof TileRelicPedestal)) return true;
        if (w.field_72995_K) return true;
        TileRelicPedestal t = (TileRelicPedestal) te;
        ItemStack h = p.func_184586_b(hand);
        // A full pedestal only gives back; a player holding anything gets no response and nothing
        // is swapped.
        if (t.filled()) {
            if (h.func_190926_b()) {
                p.func_184611_a(hand, t.held);
                // Clearing the field after moving the stack to the hand keeps the same stack from
                // sitting in both hand and pedestal; sync pushes the change out.
                t.held = ItemStack.field_190927_a; t.sync();
                w.func_184133_a(null, pos, SoundEvents.field_187629_cO,
                        SoundCategory.BLOCKS, 1f, 0.8f);
            }
            return true;
        }
        // Anything accepts rejects gets a message naming the wanted relic, built from its item id.
        if (!t.accepts(h)) {
            p.func_146105_b(new TextComponentTranslation("msg.elrenor.citadel.pedestal_wants",
                    new TextComponentTranslation("item.elrenor." + t.want().id + ".name")), true);
            return true;
        }
        // Splitting one item off takes it from the player's stack, leaving any rest in hand.
        t.held = h.func_77979_a(1); t.sync();
        // Pitch rises 0.04 per kind, so kind 0 plays at 0.9 and kind 5 at 1.1.
        w.func_184133_a(null, pos, ModSounds.CITADEL_PEDESTAL, SoundCategory.BLOCKS, 1.5f, 0.9f + t.kind * 0.04F);
        // Forty portal particles burst from 1.5 above the centre; afterwards a pedestal whose
        // origin is 0 skips the gate check.
        Fx.fx(w, EnumParticleTypes.PORTAL, pos.func_177958_n() + 0.5, pos.func_177956_o() + 1.5,
                pos.func_177952_p() + 0.5, 40, 0.3, 0.5, 0.3, 0.6);
        // attempt gate opening
        if (t.origin != 0) CitadelData.get(w).checkGate(w, t.originPos());
        return true;
    }

    /**
     * Drops a stored relic one block above before the normal removal, so breaking the block never
     * destroys it.
     */
    @Override public void func_180663_b(World w, BlockPos pos, IBlockState s) {
        TileEntity te = w.func_175625_s(pos);
        if (te instanceof TileRelicPedestal && ((TileRelicPedestal) te).filled())
            InventoryHelper.func_180173_a(w, pos.func_177958_n(), pos.func_177956_o() + 1, pos.func_177952_p(),
                    ((TileRelicPedestal) te).held);
        super.func_180663_b(w, pos, s);
    }

    @Override public Item func_180660_a(IBlockState s, Random r, int fortune) { return Items.field_190931_a; }
    @Override public boolean canEntityDestroy(IBlockState s, IBlockAccess w, BlockPos p, Entity e) { return false; }
    @Override public void onBlockExploded(World w, BlockPos p, Explosion ex) { /* immune */ }
    @Override public AxisAlignedBB func_185496_a(IBlockState s, IBlockAccess w, BlockPos p) { return BOX; }
    @Override public boolean func_149662_c(IBlockState s) { return false; }
    @Override public boolean func_149686_d(IBlockState s) { return false; }

    /**
     * A full pedestal spawns three slowly rising end-rod particles per display tick, an empty one
     * a single falling portal particle, all within 0.3 of the centre and 1.2 above the base.
     */
    @Override public void func_180655_c(IBlockState s, World w, BlockPos p, Random r) {
        TileEntity te = w.func_175625_s(p);
        boolean full = te instanceof TileRelicPedestal && ((TileRelicPedestal) te).filled();
        for (int i = 0; i < (full ? 3 : 1); i++) {
            w.func_175688_a(full ? EnumParticleTypes.END_ROD : EnumParticleTypes.PORTAL,
                    p.func_177958_n() + 0.5 + (r.nextDouble() - 0.5) * 0.6, p.func_177956_o() + 1.2,
                    p.func_177952_p() + 0.5 + (r.nextDouble() - 0.5) * 0.6,
                    0, full ? 0.03 : -0.2, 0);
        }
    }
}
