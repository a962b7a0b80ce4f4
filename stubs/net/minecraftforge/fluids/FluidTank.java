// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.fluids;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.IFluidTankProperties;

import javax.annotation.Nullable;

public class FluidTank implements IFluidTank, IFluidHandler {
    @Nullable protected FluidStack fluid;
    protected int capacity;
    protected TileEntity tile;
    protected boolean canFill = true;
    protected boolean canDrain = true;
    protected IFluidTankProperties[] tankProperties;

    public FluidTank(int capacity) { this(null, capacity); }
    public FluidTank(@Nullable FluidStack fluidStack, int capacity) {
        this.fluid = fluidStack;
        this.capacity = capacity;
    }
    public FluidTank(net.minecraftforge.fluids.Fluid fluid, int amount, int capacity) { this(new FluidStack(fluid, amount), capacity); }

    public FluidTank readFromNBT(NBTTagCompound nbt) {
        setFluid(nbt.func_74764_b("Empty") ? null : FluidStack.loadFluidStackFromNBT(nbt));
        return this;
    }
    public NBTTagCompound writeToNBT(NBTTagCompound nbt) {
        if (fluid != null) fluid.writeToNBT(nbt);
        else nbt.func_74778_a("Empty", "");
        return nbt;
    }

    @Override @Nullable public FluidStack getFluid() { return fluid; }
    public void setFluid(@Nullable FluidStack fluid) { this.fluid = fluid; }
    @Override public int getFluidAmount() { return fluid == null ? 0 : fluid.amount; }
    @Override public int getCapacity() { return capacity; }
    public void setCapacity(int capacity) { this.capacity = capacity; }
    /**
     * The tile is stored but nothing in this stub reads it; Forge's tank, once a tile is set,
     * fires a FluidFillingEvent after each real fill and a FluidDrainingEvent after each real
     * drain, and this stub fires neither.
     */
    public void setTileEntity(TileEntity tile) { this.tile = tile; }
    @Override public FluidTankInfo getInfo() { return new FluidTankInfo(this); }

    @Override public IFluidTankProperties[] getTankProperties() {
        if (tankProperties == null) tankProperties = new IFluidTankProperties[]{new Properties()};
        return tankProperties;
    }

    @Override public int fill(FluidStack resource, boolean doFill) { return canFillFluidType(resource) ? fillInternal(resource, doFill) : 0; }

    public int fillInternal(FluidStack resource, boolean doFill) {
        if (resource == null || resource.amount <= 0) return 0;
        if (!doFill) {
            if (fluid == null) return Math.min(capacity, resource.amount);
            if (!fluid.isFluidEqual(resource)) return 0;
            return Math.min(capacity - fluid.amount, resource.amount);
        }
        if (fluid == null) {
            fluid = new FluidStack(resource, Math.min(capacity, resource.amount));
            onContentsChanged();
            return fluid.amount;
        }
        if (!fluid.isFluidEqual(resource)) return 0;
        int filled = capacity - fluid.amount;
        if (resource.amount < filled) {
            fluid.amount += resource.amount;
            filled = resource.amount;
        } else {
            fluid.amount = capacity;
        }
        onContentsChanged();
        return filled;
    }

    @Override @Nullable public FluidStack drain(FluidStack resource, boolean doDrain) {
        if (!canDrainFluidType(getFluid())) return null;
        return drainInternal(resource, doDrain);
    }
    @Override @Nullable public FluidStack drain(int maxDrain, boolean doDrain) {
        if (!canDrainFluidType(fluid)) return null;
        return drainInternal(maxDrain, doDrain);
    }
    @Nullable public FluidStack drainInternal(FluidStack resource, boolean doDrain) {
        if (resource == null || !resource.isFluidEqual(getFluid())) return null;
        return drainInternal(resource.amount, doDrain);
    }
    @Nullable public FluidStack drainInternal(int maxDrain, boolean doDrain) {
        if (fluid == null || maxDrain <= 0) return null;
        int drained = Math.min(maxDrain, fluid.amount);
        FluidStack stack = new FluidStack(fluid, drained);
        if (doDrain) {
            fluid.amount -= drained;
            if (fluid.amount <= 0) fluid = null;
            onContentsChanged();
        }
        return stack;
    }

    public boolean canFill() { return canFill; }
    public boolean canDrain() { return canDrain; }
    public void setCanFill(boolean canFill) { this.canFill = canFill; }
    public void setCanDrain(boolean canDrain) { this.canDrain = canDrain; }
    public boolean canFillFluidType(FluidStack fluid) { return canFill(); }
    public boolean canDrainFluidType(@Nullable FluidStack fluid) { return fluid != null && canDrain(); }
    protected void onContentsChanged() {}

    private class Properties implements IFluidTankProperties {
        @Nullable public FluidStack getContents() { return fluid == null ? null : fluid.copy(); }
        public int getCapacity() { return capacity; }
        public boolean canFill() { return FluidTank.this.canFill(); }
        public boolean canDrain() { return FluidTank.this.canDrain(); }
        public boolean canFillFluidType(FluidStack f) { return FluidTank.this.canFillFluidType(f); }
        public boolean canDrainFluidType(FluidStack f) { return FluidTank.this.canDrainFluidType(f); }
    }
}
