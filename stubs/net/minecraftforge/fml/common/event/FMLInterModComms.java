// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.fml.common.event;

import com.google.common.collect.ImmutableList;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.ModContainer;

/** Messages between mods, kept per receiving mod id until it fetches them. */
public class FMLInterModComms {
    private static final Map<String, List<IMCMessage>> modMessages = new LinkedHashMap<>();

    public static final class IMCMessage {
        private String sender;
        public final String key;
        private final Object value;

        private IMCMessage(String key, Object value) {
            this.key = key;
            this.value = value;
        }

        public String getSender() { return sender; }
        public Class<?> getMessageType() { return value.getClass(); }
        public boolean isStringMessage() { return value instanceof String; }
        public boolean isItemStackMessage() { return value instanceof ItemStack; }
        public boolean isNBTMessage() { return value instanceof NBTTagCompound; }
        public boolean isResourceLocationMessage() { return value instanceof ResourceLocation; }
        public String getStringValue() { return (String) value; }
        public ItemStack getItemStackValue() { return (ItemStack) value; }
        public NBTTagCompound getNBTValue() { return (NBTTagCompound) value; }
        public ResourceLocation getResourceLocationValue() { return (ResourceLocation) value; }
        @Override public String toString() { return sender + ":" + key + "=" + value; }
    }

    /** Handed to each mod after init (by the launcher), as Forge does: the messages sent to it. */
    public static class IMCEvent extends FMLEvent {
        private final ImmutableList<IMCMessage> messages;

        /**
         * This constructor takes the receiving mod's queued messages as soon as the event is
         * built, so messages sent after that point reach only a later fetchRuntimeMessages call;
         * Forge's event takes them instead on the first getMessages call.
         */
        public IMCEvent(ModContainer mc) { messages = fetchRuntimeMessages(mc); }

        public ImmutableList<IMCMessage> getMessages() { return messages; }
    }

    public static boolean sendMessage(String modId, String key, NBTTagCompound value) { return enqueue(modId, new IMCMessage(key, value)); }
    public static boolean sendMessage(String modId, String key, ItemStack value) { return enqueue(modId, new IMCMessage(key, value)); }
    public static boolean sendMessage(String modId, String key, String value) { return enqueue(modId, new IMCMessage(key, value)); }
    public static boolean sendMessage(String modId, String key, ResourceLocation value) { return enqueue(modId, new IMCMessage(key, value)); }

    private static synchronized boolean enqueue(String modId, IMCMessage message) {
        ModContainer mc = Loader.instance().activeModContainer();
        if (mc == null) return false;
        message.sender = mc.getModId();
        modMessages.computeIfAbsent(modId, k -> new ArrayList<>()).add(message);
        return Loader.isModLoaded(modId) && !modId.equals(mc.getModId());
    }

    /** The messages sent to this mod so far (taken out of the queue). */
    public static synchronized ImmutableList<IMCMessage> fetchRuntimeMessages(Object forMod) {
        String id = forMod instanceof String ? (String) forMod : forMod instanceof ModContainer ? ((ModContainer) forMod).getModId()
                : forMod.getClass().getAnnotation(net.minecraftforge.fml.common.Mod.class).modid();
        List<IMCMessage> l = modMessages.remove(id);
        return l == null ? ImmutableList.of() : ImmutableList.copyOf(l);
    }
}
