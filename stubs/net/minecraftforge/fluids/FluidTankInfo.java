// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.fluids;

import javax.annotation.Nullable;

public final class FluidTankInfo {
    @Nullable public final FluidStack fluid;
    public final int capacity;

    public FluidTankInfo(@Nullable FluidStack fluid, int capacity) {
        this.fluid = fluid;
        this.capacity = capacity;
    }
    public FluidTankInfo(IFluidTank tank) {
        this.fluid = tank.getFluid();
        this.capacity = tank.getCapacity();
    }
}
