// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.fluids;

import javax.annotation.Nullable;

public interface IFluidTank {
    @Nullable FluidStack getFluid();
    int getFluidAmount();
    int getCapacity();
    FluidTankInfo getInfo();
    int fill(FluidStack resource, boolean doFill);
    @Nullable FluidStack drain(int maxDrain, boolean doDrain);
}
