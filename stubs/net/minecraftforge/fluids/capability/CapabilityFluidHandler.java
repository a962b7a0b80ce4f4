// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.fluids.capability;

import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityInject;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidTank;
import net.minecraftforge.fluids.IFluidTank;

import java.util.Collections;

/** IFluidHandler as a capability; registers itself (once) when first used, as Forge does at startup. */
public class CapabilityFluidHandler {
    @CapabilityInject(IFluidHandler.class)
    public static Capability<IFluidHandler> FLUID_HANDLER_CAPABILITY = null;
    private static boolean registered;

    static { register(); }

    /**
     * Registers only the block-side handler, while Forge's register also sets up the item
     * fluid-handler capability, which this stub does not have.
     */
    public static synchronized void register() {
        if (registered) return;
        registered = true;
        CapabilityManager.INSTANCE.injectCapabilities(Collections.singletonList(CapabilityFluidHandler.class));
        CapabilityManager.INSTANCE.register(IFluidHandler.class, new Capability.IStorage<IFluidHandler>() {
            @Override public NBTBase writeNBT(Capability<IFluidHandler> capability, IFluidHandler instance, EnumFacing side) {
                if (!(instance instanceof IFluidTank)) throw new RuntimeException("IFluidHandler instance does not implement IFluidTank");
                NBTTagCompound nbt = new NBTTagCompound();
                IFluidTank tank = (IFluidTank) instance;
                if (tank.getFluid() != null) tank.getFluid().writeToNBT(nbt);
                else nbt.func_74778_a("Empty", "");
                nbt.func_74768_a("Capacity", tank.getCapacity());
                return nbt;
            }
            @Override public void readNBT(Capability<IFluidHandler> capability, IFluidHandler instance, EnumFacing side, NBTBase nbt) {
                if (!(instance instanceof FluidTank)) throw new RuntimeException("IFluidHandler instance is not instance of FluidTank");
                NBTTagCompound tags = (NBTTagCompound) nbt;
                FluidTank tank = (FluidTank) instance;
                tank.setCapacity(tags.func_74762_e("Capacity"));
                tank.readFromNBT(tags);
            }
        }, () -> new FluidTank(Fluid.BUCKET_VOLUME));
    }
}
