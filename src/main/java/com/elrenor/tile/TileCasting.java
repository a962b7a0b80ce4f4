/*
 * Runs one casting job at a time. Fluid enters only through the fluid capability, and only up to
 * the amount its matching recipe asks for. Once full, a tick countdown starts, and when it ends
 * the recipe output goes into the OUTPUT slot. The recipe depends on the fluid, on whether the
 * tile is a basin, and on the BASE slot contents: molten metals are looked up in SmelteryRecipes,
 * and any other fluid in MagicFluids. Server-side changes go through sync, which marks the tile
 * dirty and sends its full NBT to clients, where the same reader rebuilds the state. Fluid can
 * never be drained back out.
 */
package com.elrenor.tile;

import com.elrenor.magic.MagicFluids;
import com.elrenor.smeltery.Molten;
import com.elrenor.smeltery.SmelteryRecipes;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ITickable;
import net.minecraft.util.SoundCategory;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.CapabilityFluidHandler;
import net.minecraftforge.fluids.capability.FluidTankProperties;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.IFluidTankProperties;
import net.minecraftforge.items.ItemStackHandler;

/**
 * A passive filling surface for the smeltery: a casting table
 * (cast onto the BASE slot) or a casting basin (empty base). Fill it with
 * molten metal through its fluid capability; it solidifies after a
 * cooling period and puts the result into the OUTPUT slot.
 */
public class TileCasting extends TileEntity implements ITickable {

    public static final int BASE = 0;
    public static final int OUTPUT = 1;

    /** false = casting table, true = casting basin. */
    public boolean basin;

    /**
     * Changes to these two slots only mark the tile dirty. They do not push a client update.
     */
    public final ItemStackHandler inventory = new ItemStackHandler(2) {
        @Override
        protected void onContentsChanged(int s) { TileCasting.this.func_70296_d(); }
    };

    @Nullable private FluidStack fluid;
    /**
     * needed is the current recipe's amount, or 0 when empty. While cooling is above zero it
     * counts down ticks and blocks all filling.
     */
    private int needed, cooling;
    public int coolingTotal;

    /**
     * Starts as a table; loading from NBT later overwrites basin with the saved value.
     */
    public TileCasting() { this(false); }

    public TileCasting(boolean basin) { this.basin = basin; }

    public boolean hasFluid() { return fluid != null && fluid.amount > 0; }

    @Nullable
    public FluidStack getFluid() { return fluid; }

    /** 0..1 fill progress for the level bar. */
    public float fillRatio() {
        // For example, 100 held of a 144 recipe gives about 0.69. The needed guard avoids dividing
        // by zero when the tile is empty.
        return fluid == null || needed <= 0 ? 0 : Math.min(1f, (float) fluid.amount / needed);
    }

    /** 0..1 solidification progress. */
    public float coolRatio() {
        // For example, 25 ticks left of 50 gives 0.5. The result is 0 both before cooling starts
        // and after it finishes.
        return coolingTotal <= 0 || cooling <= 0 ? 0 : 1f - (float) cooling / coolingTotal;
    }

    /** The recipe output for the current contents, for the readout. */
    public ItemStack previewOutput() {
        // Any exception from the recipe lookups becomes an empty stack, so the readout cannot
        // fail. It returns the recipe's own output stack without copying it.
        if (fluid == null) return ItemStack.field_190927_a;
        try {
            SmelteryRecipes.Casting c = recipeFor(fluid);
            return c == null ? ItemStack.field_190927_a : c.output;
        } catch (Exception e) { return ItemStack.field_190927_a; }
    }

    @Nullable
    private SmelteryRecipes.Casting recipeFor(FluidStack f) {
        // Fluids with no Molten entry go to MagicFluids, which also receives the base stack and
        // the basin flag.
        Molten m = Molten.byFluid(f.getFluid());
        if (m == null) return MagicFluids.casting(f, inventory.getStackInSlot(BASE), basin);
        if (basin) {
            // The basin only casts onto an empty base slot.
            return inventory.getStackInSlot(BASE).func_190926_b() ? SmelteryRecipes.basin(m) : null;
        }
        // Table recipes depend on both the metal and the item lying in BASE.
        return SmelteryRecipes.table(m, inventory.getStackInSlot(BASE));
    }

    @Override
    public void func_73660_a() {
        // Counts down only on the server and only while a cast is cooling.
        if (field_145850_b.field_72995_K || cooling <= 0) return;
        cooling--;
        if (cooling > 0) {
            // Smoke rises every tenth tick. A 50-tick table cast puffs at 40, 30, 20 and 10, and
            // solidifies at 0.
            if (cooling % 10 == 0 && field_145850_b instanceof WorldServer)
                ((WorldServer) field_145850_b).func_175739_a(EnumParticleTypes.SMOKE_NORMAL,
                        field_174879_c.func_177958_n() + 0.5, field_174879_c.func_177956_o() + 1.05,
                        field_174879_c.func_177952_p() + 0.5, 2, 0.2, 0, 0.2, 0);
            return;
        }
        // Solidify: produce the output (replacing anything unclaimed — the
        // requester checked the slot before filling) and spend the fluid.
        SmelteryRecipes.Casting r = fluid == null ? null : recipeFor(fluid);
        if (r != null) {
            inventory.setStackInSlot(OUTPUT, r.output.func_77946_l());
            // Recipes that consume the base also empty the BASE slot.
            if (r.consumesBase) inventory.setStackInSlot(BASE, ItemStack.field_190927_a);
        }
        fluid = null;
        needed = 0;
        field_145850_b.func_184133_a(null, field_174879_c, SoundEvents.field_187646_bt, SoundCategory.BLOCKS, 0.4f, 1.6f);
        sync();
    }

    public void sync() {
        func_70296_d();
        // On the server, the block update with flag 3 sends the update packet built below to
        // clients.
        if (field_145850_b != null && !field_145850_b.field_72995_K) {
            IBlockState st = field_145850_b.func_180495_p(field_174879_c);
            field_145850_b.func_184138_a(field_174879_c, st, st, 3);
        }
    }

    // ---- fluid handling: only a filling surface --------------------------

    private final IFluidHandler handler = new Handler();

    private class Handler implements IFluidHandler {
        @Override
        public IFluidTankProperties[] getTankProperties() {
            // Reports a copy of the fluid and a capacity of at least 1, since an empty tile has
            // needed 0. Filling is allowed and draining is not.
            return new IFluidTankProperties[] {
                    new FluidTankProperties(fluid == null ? null : fluid.copy(), Math.max(needed, 1), true, false)};
        }

        @Override
        public int fill(FluidStack resource, boolean doFill) {
            if (resource == null || resource.amount <= 0) return 0;
            // Checks run in a fixed order: the output must be collected, no cast may be cooling,
            // and new fluid must match what is already held. Only then is a recipe looked up.
            if (!inventory.getStackInSlot(OUTPUT).func_190926_b()) return 0; // awaiting pickup
            if (cooling > 0) return 0;
            if (fluid != null && !fluid.isFluidEqual(resource)) return 0;
            SmelteryRecipes.Casting recipe = recipeFor(resource);
            if (recipe == null) return 0;
            int have = fluid == null ? 0 : fluid.amount;
            // For example, with a 144 recipe, 100 held and 50 offered, it takes 44. When the tile
            // is already full, take is 0 and the fill is refused.
            int take = Math.min(resource.amount, recipe.amount - have);
            if (take <= 0) return 0;
            // A simulated fill returns the same amount without changing any state.
            if (doFill) {
                needed = recipe.amount;
                fluid = new FluidStack(resource, have + take);
                // Reaching the recipe amount starts the countdown: 90 ticks for a basin, 50 for a
                // table.
                if (fluid.amount >= needed) cooling = coolingTotal = basin ? 90 : 50;
                sync();
            }
            return take;
        }

        @Override
        @Nullable
        public FluidStack drain(FluidStack resource, boolean doDrain) { return null; }

        @Override
        @Nullable
        public FluidStack drain(int maxDrain, boolean doDrain) { return null; }
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound tag) {
        super.func_189515_b(tag);
        tag.func_74757_a("Basin", basin);
        tag.func_74782_a("Inv", inventory.serializeNBT());
        // The fluid is written only when present; the reader turns a missing key into null.
        if (fluid != null) tag.func_74782_a("Fluid", fluid.writeToNBT(new NBTTagCompound()));
        tag.func_74768_a("Needed", needed);
        tag.func_74768_a("Cooling", cooling);
        tag.func_74768_a("CoolingTotal", coolingTotal);
        return tag;
    }

    @Override
    public void func_145839_a(NBTTagCompound tag) {
        super.func_145839_a(tag);
        basin = tag.func_74767_n("Basin");
        inventory.deserializeNBT(tag.func_74775_l("Inv"));
        fluid = tag.func_74764_b("Fluid") ? FluidStack.loadFluidStackFromNBT(tag.func_74775_l("Fluid")) : null;
        needed = tag.func_74762_e("Needed");
        cooling = tag.func_74762_e("Cooling");
        coolingTotal = tag.func_74762_e("CoolingTotal");
    }

    @Override
    public NBTTagCompound func_189517_E_() { return func_189515_b(new NBTTagCompound()); }

    @Override
    @Nullable
    public SPacketUpdateTileEntity func_189518_D_() {
        return new SPacketUpdateTileEntity(field_174879_c, 0, func_189517_E_());
    }

    @Override
    public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity pkt) {
        // The client applies the received packet through the normal NBT reader.
        func_145839_a(pkt.func_148857_g());
    }

    @Override
    public boolean hasCapability(Capability<?> capability, @Nullable EnumFacing facing) {
        // Exposes the fluid handler on every side; facing is ignored.
        return capability == CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY || super.hasCapability(capability, facing);
    }

    @Override
    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T getCapability(Capability<T> capability, @Nullable EnumFacing facing) {
        if (capability == CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY)
            return (T) CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY.cast(handler);
        return super.getCapability(capability, facing);
    }
}
