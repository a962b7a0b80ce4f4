// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.common.capabilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.util.INBTSerializable;

/** The providers an AttachCapabilitiesEvent gathered (after the parent); asks them in order and saves the serializable ones by key. */
public final class CapabilityDispatcher implements ICapabilitySerializable<NBTTagCompound> {
    private final ICapabilityProvider[] caps;
    private final INBTSerializable<NBTBase>[] writers;
    private final String[] names;

    public CapabilityDispatcher(Map<ResourceLocation, ICapabilityProvider> list) { this(list, null); }

    @SuppressWarnings("unchecked")
    public CapabilityDispatcher(Map<ResourceLocation, ICapabilityProvider> list, @Nullable ICapabilityProvider parent) {
        List<ICapabilityProvider> lstCaps = new ArrayList<>();
        List<INBTSerializable<NBTBase>> lstWriters = new ArrayList<>();
        List<String> lstNames = new ArrayList<>();
        if (parent != null) {
            lstCaps.add(parent);
            if (parent instanceof INBTSerializable) {
                lstWriters.add((INBTSerializable<NBTBase>) parent);
                lstNames.add("Parent");
            }
        }
        for (Map.Entry<ResourceLocation, ICapabilityProvider> entry : list.entrySet()) {
            ICapabilityProvider prov = entry.getValue();
            lstCaps.add(prov);
            if (prov instanceof INBTSerializable) {
                lstWriters.add((INBTSerializable<NBTBase>) prov);
                lstNames.add(entry.getKey().toString());
            }
        }
        caps = lstCaps.toArray(new ICapabilityProvider[0]);
        writers = lstWriters.toArray(new INBTSerializable[0]);
        names = lstNames.toArray(new String[0]);
    }

    @Override public boolean hasCapability(Capability<?> capability, @Nullable EnumFacing facing) {
        for (ICapabilityProvider cap : caps) if (cap.hasCapability(capability, facing)) return true;
        return false;
    }

    @Nullable @Override public <T> T getCapability(Capability<T> capability, @Nullable EnumFacing facing) {
        for (ICapabilityProvider cap : caps) {
            T ret = cap.getCapability(capability, facing);
            if (ret != null) return ret;
        }
        return null;
    }

    @Override public NBTTagCompound serializeNBT() {
        NBTTagCompound nbt = new NBTTagCompound();
        for (int x = 0; x < writers.length; x++) nbt.func_74782_a(names[x], writers[x].serializeNBT());
        return nbt;
    }

    @Override public void deserializeNBT(NBTTagCompound nbt) {
        for (int x = 0; x < writers.length; x++) if (nbt.func_74764_b(names[x])) writers[x].deserializeNBT(nbt.func_74781_a(names[x]));
    }

    /** Same capabilities, saving to equal NBT (used when stacks are compared). */
    public boolean areCompatible(@Nullable CapabilityDispatcher other) {
        if (other == null) return writers.length == 0;
        if (writers.length == 0) return other.writers.length == 0;
        return serializeNBT().equals(other.serializeNBT());
    }
}
