// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.fluids.capability;

import net.minecraftforge.fluids.FluidStack;

import javax.annotation.Nullable;

public interface IFluidHandler {
    IFluidTankProperties[] getTankProperties();
    int fill(FluidStack resource, boolean doFill);
    @Nullable FluidStack drain(FluidStack resource, boolean doDrain);
    @Nullable FluidStack drain(int maxDrain, boolean doDrain);
}
