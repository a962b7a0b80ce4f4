// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.fluids.capability;

import net.minecraftforge.fluids.FluidStack;

import javax.annotation.Nullable;

public interface IFluidTankProperties {
    @Nullable FluidStack getContents();
    int getCapacity();
    boolean canFill();
    boolean canDrain();
    boolean canFillFluidType(FluidStack fluidStack);
    boolean canDrainFluidType(FluidStack fluidStack);
}
