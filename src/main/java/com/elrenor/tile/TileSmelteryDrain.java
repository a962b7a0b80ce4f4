/*
 * Lets a wall block expose the fluid handler of the smeltery controller it belongs to. The
 * controller records its position through setMaster on each successful structure check, and every
 * capability query looks that position up again. A handler is given only while a valid
 * TileSmeltery is there. The link is saved to NBT.
 */
package com.elrenor.tile;

import javax.annotation.Nullable;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.fluids.capability.CapabilityFluidHandler;

public class TileSmelteryDrain extends TileEntity {
    @Nullable
    private BlockPos master;

    public void setMaster(BlockPos master) {
        // Marks the tile changed only when the position actually differs.
        if (!master.equals(this.master)) {
            this.master = master;
            func_70296_d();
        }
    }

    @Nullable
    public TileSmeltery getMaster() {
        // Resolved on every call, so a broken or replaced controller stops exposing its fluids
        // even though master stays set.
        if (master == null || field_145850_b == null) {
            return null;
        }

        TileEntity tile = field_145850_b.func_175625_s(master);

        if (tile instanceof TileSmeltery && ((TileSmeltery) tile).valid) {
            return (TileSmeltery) tile;
        }

        return null;
    }

    /* === capability routing === */

    @Override
    public boolean hasCapability(Capability<?> capability, @Nullable EnumFacing facing) {
        if (capability == CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY) {
            // Agrees with getCapability, which returns a handler only in this case.
            return getMaster() != null;
        }

        return super.hasCapability(capability, facing);
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getCapability(Capability<T> capability, @Nullable EnumFacing facing) {
        if (capability == CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY) {
            TileSmeltery master = getMaster();

            return master == null ? null : (T) CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY
                    .cast(master.getFluidHandler());
        }

        return super.getCapability(capability, facing);
    }

    /* === NBT === */

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound tag) {
        super.func_189515_b(tag);

        // An unset master is not written; reading a tag without the key clears the link.
        if (master != null) {
            tag.func_74772_a("Master", master.func_177986_g());
        }

        return tag;
    }

    @Override
    public void func_145839_a(NBTTagCompound tag) {
        super.func_145839_a(tag);
        master = tag.func_74764_b("Master") ? BlockPos.func_177969_a(tag.func_74763_f("Master")) : null;
    }
}
