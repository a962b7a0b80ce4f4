// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.fluids;

import net.minecraft.nbt.NBTTagCompound;

import javax.annotation.Nullable;

public class FluidStack {
    public int amount;
    @Nullable public NBTTagCompound tag;
    /**
     * Holds the Fluid object itself, whereas Forge's FluidStack keeps a registry delegate and
     * resolves it in each getFluid call, so a substituted fluid would show through in Forge but
     * not here.
     */
    private final Fluid fluid;

    public FluidStack(Fluid fluid, int amount) {
        if (fluid == null) throw new IllegalArgumentException("Cannot create a fluidstack from a null fluid");
        if (!FluidRegistry.isFluidRegistered(fluid)) throw new IllegalArgumentException("Cannot create a fluidstack from an unregistered fluid " + fluid.getName());
        this.fluid = fluid;
        this.amount = amount;
    }
    public FluidStack(Fluid fluid, int amount, @Nullable NBTTagCompound nbt) {
        this(fluid, amount);
        if (nbt != null) tag = nbt.func_74737_b();
    }
    public FluidStack(FluidStack stack, int amount) { this(stack.getFluid(), amount, stack.tag); }

    @Nullable public static FluidStack loadFluidStackFromNBT(@Nullable NBTTagCompound nbt) {
        if (nbt == null) return null;
        if (!nbt.func_150297_b("FluidName", 8)) return null;
        Fluid f = FluidRegistry.getFluid(nbt.func_74779_i("FluidName"));
        if (f == null) return null;
        FluidStack stack = new FluidStack(f, nbt.func_74762_e("Amount"));
        if (nbt.func_74764_b("Tag")) stack.tag = nbt.func_74775_l("Tag");
        return stack;
    }

    public NBTTagCompound writeToNBT(NBTTagCompound nbt) {
        nbt.func_74778_a("FluidName", FluidRegistry.getFluidName(getFluid()));
        nbt.func_74768_a("Amount", amount);
        if (tag != null) nbt.func_74782_a("Tag", tag);
        return nbt;
    }

    public final Fluid getFluid() { return fluid; }
    public String getLocalizedName() { return getFluid().getLocalizedName(this); }
    public String getUnlocalizedName() { return getFluid().getUnlocalizedName(this); }
    public FluidStack copy() { return new FluidStack(getFluid(), amount, tag); }

    public boolean isFluidEqual(@Nullable FluidStack other) { return other != null && getFluid() == other.getFluid() && isFluidStackTagEqual(other); }
    private boolean isFluidStackTagEqual(FluidStack other) { return tag == null ? other.tag == null : other.tag != null && tag.equals(other.tag); }
    public static boolean areFluidStackTagsEqual(@Nullable FluidStack a, @Nullable FluidStack b) {
        return a == null && b == null || a != null && b != null && a.isFluidStackTagEqual(b);
    }
    public boolean containsFluid(@Nullable FluidStack other) { return isFluidEqual(other) && amount >= other.amount; }
    public boolean isFluidStackIdentical(@Nullable FluidStack other) { return isFluidEqual(other) && amount == other.amount; }

    @Override public final int hashCode() {
        int code = 1;
        code = 31 * code + getFluid().hashCode();
        code = 31 * code + amount;
        if (tag != null) code = 31 * code + tag.hashCode();
        return code;
    }
    @Override public final boolean equals(Object o) { return o instanceof FluidStack && isFluidEqual((FluidStack) o); }
    @Override public String toString() { return amount + "x" + fluid.getName(); }
}
