// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.items;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityInject;
import net.minecraftforge.common.capabilities.CapabilityManager;

import java.util.Collections;

/** IItemHandler as a capability; registers itself (once) when first used, as Forge does at startup. */
public class CapabilityItemHandler {
    @CapabilityInject(IItemHandler.class)
    public static Capability<IItemHandler> ITEM_HANDLER_CAPABILITY = null;
    private static boolean registered;

    static { register(); }

    public static synchronized void register() {
        // Later calls do nothing here; Forge's register() has no such flag, so a second call there
        // reaches the capability manager again.
        if (registered) return;
        registered = true;
        CapabilityManager.INSTANCE.injectCapabilities(Collections.singletonList(CapabilityItemHandler.class));
        CapabilityManager.INSTANCE.register(IItemHandler.class, new Capability.IStorage<IItemHandler>() {
            @Override public NBTBase writeNBT(Capability<IItemHandler> capability, IItemHandler instance, EnumFacing side) {
                NBTTagList list = new NBTTagList();
                for (int i = 0; i < instance.getSlots(); i++) {
                    ItemStack s = instance.getStackInSlot(i);
                    if (!s.func_190926_b()) {
                        NBTTagCompound tag = new NBTTagCompound();
                        tag.func_74768_a("Slot", i);
                        s.func_77955_b(tag);
                        list.func_74742_a(tag);
                    }
                }
                return list;
            }
            @Override public void readNBT(Capability<IItemHandler> capability, IItemHandler instance, EnumFacing side, NBTBase base) {
                if (!(instance instanceof IItemHandlerModifiable)) throw new RuntimeException("IItemHandler instance does not implement IItemHandlerModifiable");
                IItemHandlerModifiable mod = (IItemHandlerModifiable) instance;
                NBTTagList list = (NBTTagList) base;
                for (int i = 0; i < list.func_74745_c(); i++) {
                    NBTTagCompound tag = list.func_150305_b(i);
                    int slot = tag.func_74762_e("Slot");
                    if (slot >= 0 && slot < instance.getSlots()) mod.setStackInSlot(slot, new ItemStack(tag));
                }
            }
        }, ItemStackHandler::new);
    }
}
