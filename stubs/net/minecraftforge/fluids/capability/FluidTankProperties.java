// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.fluids.capability;

import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTankInfo;

import javax.annotation.Nullable;

public class FluidTankProperties implements IFluidTankProperties {
    @Nullable private final FluidStack contents;
    private final int capacity;
    private final boolean canFill;
    private final boolean canDrain;

    public FluidTankProperties(@Nullable FluidStack contents, int capacity) { this(contents, capacity, true, true); }
    public FluidTankProperties(@Nullable FluidStack contents, int capacity, boolean canFill, boolean canDrain) {
        this.contents = contents;
        this.capacity = capacity;
        this.canFill = canFill;
        this.canDrain = canDrain;
    }

    public static FluidTankProperties[] convert(FluidTankInfo[] infos) {
        FluidTankProperties[] p = new FluidTankProperties[infos.length];
        for (int i = 0; i < infos.length; i++) p[i] = new FluidTankProperties(infos[i].fluid, infos[i].capacity);
        return p;
    }

    @Nullable @Override public FluidStack getContents() { return contents == null ? null : contents.copy(); }
    @Override public int getCapacity() { return capacity; }
    @Override public boolean canFill() { return canFill; }
    @Override public boolean canDrain() { return canDrain; }
    @Override public boolean canFillFluidType(FluidStack fluidStack) { return canFill; }
    @Override public boolean canDrainFluidType(FluidStack fluidStack) { return canDrain; }
}
