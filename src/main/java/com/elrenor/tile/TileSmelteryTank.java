/*
 * Holds up to 4000 mB of one fluid and exposes it through the Forge fluid-handler capability. Each
 * tank change marks the tile dirty and, on the server, triggers a block update so clients get the
 * tank NBT by packet. onDataPacket reads that NBT back and rechecks lighting.
 */
package com.elrenor.tile;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.fluids.FluidTank;
import net.minecraftforge.fluids.capability.CapabilityFluidHandler;

public class TileSmelteryTank extends TileEntity {

    public static final int CAPACITY = 4000;

    /**
     * This subclass hooks every fill and drain; without it, changes would be neither saved nor
     * sent to clients.
     */
    public final FluidTank tank = new FluidTank(CAPACITY) {
        @Override
        protected void onContentsChanged() {
            func_70296_d();
            // Skips the sync before the tile has a world and on the client, whose contents come
            // from packets.
            if (field_145850_b != null && !field_145850_b.field_72995_K) {
                IBlockState state = field_145850_b.func_180495_p(field_174879_c);
                // Same state as old and new with flag 3 asks for a client resend without altering
                // the block.
                field_145850_b.func_184138_a(field_174879_c, state, state, 3);
                field_145850_b.func_175664_x(field_174879_c);
            }
        }
    };

    public TileSmelteryTank() {
        tank.setTileEntity(this);
    }

    @Override
    public boolean hasCapability(Capability<?> capability, @Nullable EnumFacing facing) {
        // facing is ignored, so any side, or null, reaches the same tank.
        if (capability == CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY) {
            return true;
        }
        return super.hasCapability(capability, facing);
    }

    @Nullable
    @Override
    public <T> T getCapability(Capability<T> capability, @Nullable EnumFacing facing) {
        if (capability == CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY) {
            return CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY.cast(tank);
        }
        return super.getCapability(capability, facing);
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound compound) {
        super.func_189515_b(compound);
        tank.writeToNBT(compound);
        return compound;
    }

    @Override
    public void func_145839_a(NBTTagCompound compound) {
        super.func_145839_a(compound);
        tank.readFromNBT(compound);
    }

    @Override
    public NBTTagCompound func_189517_E_() {
        return func_189515_b(new NBTTagCompound());
    }

    @Nullable
    @Override
    public SPacketUpdateTileEntity func_189518_D_() {
        // The packet carries only the tank fields, not the rest of the tile's saved data.
        return new SPacketUpdateTileEntity(field_174879_c, 0, tank.writeToNBT(new NBTTagCompound()));
    }

    @Override
    public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity packet) {
        tank.readFromNBT(packet.func_148857_g());
        if (field_145850_b != null) {
            field_145850_b.func_175664_x(field_174879_c);
        }
    }
}
