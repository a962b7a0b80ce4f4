/*
 * Moves fluid on the server, once per tick, from the fluid handler behind the faucet into the one
 * directly below it, while the pouring flag is set. toggle flips that flag. Each tick, any failed
 * step (no handler, nothing to drain, nothing accepted) clears it again, so pouring stops on its
 * own. Each tick simulates the drain and the fill first, then really drains only what the sink
 * accepted, and fills with exactly what came out. The poured fluid's type is kept in renderFluid
 * and sent to clients via the block update and the same NBT used for saving.
 */
package com.elrenor.tile;

import com.elrenor.block.smeltery.BlockFaucet;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.init.SoundEvents;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ITickable;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.CapabilityFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandler;

/** A faucet pours from a connected tank into whatever fluid handler sits below. */
public class TileFaucet extends TileEntity implements ITickable {
    /**
     * Each tick moves at most this many fluid units.
     */
    private static final int RATE = 12;

    private boolean pouring;
    /** Last poured fluid, synced to the client for the stream. */
    @Nullable public FluidStack renderFluid;

    /** Start or stop pouring. */
    public void toggle() {
        if (pouring) stop();
        else {
            pouring = true;
            field_145850_b.func_184133_a(null, field_174879_c, SoundEvents.field_187662_cZ, SoundCategory.BLOCKS, 0.5f, 1.2f);
            // Runs the first transfer at once. If that fails, pouring stops in the same call.
            func_73660_a();
        }
    }

    private void stop() {
        pouring = false;
        // Clearing the render fluid also triggers a client update.
        setRenderFluid(null);
    }

    @Override
    public void func_73660_a() {
        if (field_145850_b.field_72995_K || !pouring) return;
        // The source is the block opposite the facing, reached through its facing-side face. The
        // sink is the block below, reached through its top face.
        IFluidHandler source = handlerAt(getFacing().func_176734_d(), getFacing());
        IFluidHandler sink = handlerAt(EnumFacing.DOWN, EnumFacing.UP);
        if (source == null || sink == null) { stop(); return; }
        FluidStack drained = source.drain(RATE, false);
        if (drained == null || drained.amount <= 0) { stop(); return; }
        // For example, if the source offers 12 and the sink accepts only 5, the real drain below
        // asks for 5.
        int filled = sink.fill(drained.copy(), false);
        if (filled <= 0) { stop(); return; } // target accepts nothing more
        // Draining a stack of the filled amount means only fluid the sink accepts leaves the
        // source, and what actually came out is what gets filled.
        FluidStack actual = source.drain(new FluidStack(drained, filled), true);
        if (actual == null || actual.amount <= 0) { stop(); return; }
        sink.fill(actual, true);
        // A client update is sent only when the fluid type changes, not on every tick.
        if (renderFluid == null || !renderFluid.isFluidEqual(actual)) setRenderFluid(actual);
    }

    @Nullable
    private IFluidHandler handlerAt(EnumFacing dir, EnumFacing face) {
        // Returns null when there is no tile entity or it lacks the capability on that face.
        TileEntity te = field_145850_b.func_175625_s(field_174879_c.func_177972_a(dir));
        if (te != null && te.hasCapability(CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY, face))
            return te.getCapability(CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY, face);
        return null;
    }

    public EnumFacing getFacing() {
        IBlockState st = field_145850_b.func_180495_p(field_174879_c);
        // Falls back to NORTH when the block here is not a faucet.
        return st.func_177230_c() instanceof BlockFaucet
                ? st.func_177229_b(BlockFaucet.FACING) : EnumFacing.NORTH;
    }

    private void setRenderFluid(@Nullable FluidStack f) {
        // Stored with amount 1, since only the fluid type is used.
        renderFluid = f == null ? null : new FluidStack(f, 1);
        func_70296_d();
        IBlockState st = field_145850_b.func_180495_p(field_174879_c);
        field_145850_b.func_184138_a(field_174879_c, st, st, 3); // sync to clients
    }

    /** Keep the tile entity across state changes of the same block. */
    public boolean shouldRefresh(World world, BlockPos pos,
                                 IBlockState oldState, IBlockState newState) {
        // A state change within the same block keeps this tile, so pouring and the render fluid
        // survive a facing change.
        return oldState.func_177230_c() != newState.func_177230_c();
    }

    // ---- NBT + sync -------------------------------------------------------

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound tag) {
        super.func_189515_b(tag);
        // Saving the flag lets pouring resume after a reload.
        tag.func_74757_a("Pouring", pouring);
        if (renderFluid != null) tag.func_74782_a("Render", renderFluid.writeToNBT(new NBTTagCompound()));
        return tag;
    }

    @Override
    public void func_145839_a(NBTTagCompound tag) {
        super.func_145839_a(tag);
        pouring = tag.func_74767_n("Pouring");
        renderFluid = tag.func_74764_b("Render") ? FluidStack.loadFluidStackFromNBT(tag.func_74775_l("Render")) : null;
    }

    @Override
    public NBTTagCompound func_189517_E_() { return func_189515_b(new NBTTagCompound()); }

    @Override
    @Nullable
    public SPacketUpdateTileEntity func_189518_D_() {
        return new SPacketUpdateTileEntity(field_174879_c, 0, func_189517_E_());
    }

    @Override
    public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity packet) {
        // The client rebuilds pouring and renderFluid from the packet's NBT.
        func_145839_a(packet.func_148857_g());
    }
}
