// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.fml.common.network.simpleimpl;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.lang.reflect.Constructor;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.registry.EntityRegistry;
import net.minecraftforge.fml.relauncher.Side;

/**
 * A message channel without a network: each send writes the message (discriminator byte, then toBytes) into a ByteBuf,
 * makes a new instance of its class and reads it back with fromBytes, then calls the handler registered for the receiving
 * side. Client-bound messages reach the local client (when the physical side is the client) if its player
 * (NetworkRegistry.INSTANCE.getLocalPlayer()) is among the targets; server-bound ones come from that player.
 */
public class SimpleNetworkWrapper {
    private final String channelName;
    private final Map<Integer, Class<? extends IMessage>> byDiscriminator = new HashMap<>();
    private final Map<Class<? extends IMessage>, Integer> discriminators = new HashMap<>();
    private final Map<Side, Map<Class<? extends IMessage>, IMessageHandler<? super IMessage, ? extends IMessage>>> handlers = new EnumMap<>(Side.class);

    public SimpleNetworkWrapper(String channelName) {
        this.channelName = channelName;
        handlers.put(Side.CLIENT, new HashMap<>());
        handlers.put(Side.SERVER, new HashMap<>());
    }

    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(Class<? extends IMessageHandler<REQ, REPLY>> messageHandler, Class<REQ> requestMessageType,
                                                                              int discriminator, Side side) {
        registerMessage(instantiate(messageHandler), requestMessageType, discriminator, side);
    }

    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(IMessageHandler<? super REQ, ? extends REPLY> messageHandler, Class<REQ> requestMessageType,
                                                                              int discriminator, Side side) {
        byDiscriminator.put(discriminator & 0xFF, requestMessageType);
        discriminators.put(requestMessageType, discriminator & 0xFF);
        handlers.get(side).putIfAbsent(requestMessageType, (IMessageHandler<? super IMessage, ? extends IMessage>) messageHandler);
    }

    public void sendToAll(IMessage message) { toClient(message, true); }

    public void sendTo(IMessage message, EntityPlayerMP player) { toClient(message, player != null && player == local()); }

    public void sendToAllAround(IMessage message, NetworkRegistry.TargetPoint point) {
        EntityPlayerMP p = local();
        toClient(message, p != null && p.field_71093_bK == point.dimension && sq(p, point.x, point.y, point.z) < point.range * point.range);
    }

    public void sendToAllTracking(IMessage message, NetworkRegistry.TargetPoint point) { sendToAllAround(message, point); }

    /** Players that track the entity: the local player if it is another entity within its tracking range (64 blocks when unregistered). */
    public void sendToAllTracking(IMessage message, Entity entity) {
        EntityPlayerMP p = local();
        EntityRegistry.EntityRegistration reg = EntityRegistry.instance().lookupModSpawn(entity.getClass(), true);
        double range = reg != null ? reg.getTrackingRange() : 64;
        toClient(message, p != null && p != entity && p.field_71093_bK == entity.field_71093_bK
                && sq(p, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v) <= range * range);
    }

    public void sendToDimension(IMessage message, int dimensionId) {
        EntityPlayerMP p = local();
        toClient(message, p != null && p.field_71093_bK == dimensionId);
    }

    /** From the local client to the server, as the local player. */
    public void sendToServer(IMessage message) {
        EntityPlayerMP p = local();
        IMessage copy = transfer(message);
        if (p == null) return;   // no player connected: nobody sends it
        NetHandlerPlayServer connection = p.field_71135_a != null ? p.field_71135_a : new NetHandlerPlayServer(null, null, p);
        IMessage reply = deliver(copy, new MessageContext(connection, Side.SERVER));
        if (reply != null) sendTo(reply, p);
    }

    private void toClient(IMessage message, boolean reachesLocalClient) {
        IMessage copy = transfer(message);
        if (!reachesLocalClient || FMLCommonHandler.instance().getSide() != Side.CLIENT) return;
        IMessage reply = deliver(copy, new MessageContext(null, Side.CLIENT));
        if (reply != null) sendToServer(reply);
    }

    private IMessage deliver(IMessage message, MessageContext ctx) {
        IMessageHandler<? super IMessage, ? extends IMessage> h = handlers.get(ctx.side).get(message.getClass());
        if (h == null) throw new IllegalStateException("No " + ctx.side + " handler for " + message.getClass().getName() + " on channel " + channelName);
        FMLCommonHandler fml = FMLCommonHandler.instance();
        Side before = fml.getEffectiveSide();
        fml.setEffectiveSide(ctx.side);
        try {
            return h.onMessage(message, ctx);
        } finally {
            fml.setEffectiveSide(before);
        }
    }

    /** Encodes the message and decodes it into a new instance, as the channel codec does. */
    private IMessage transfer(IMessage message) {
        Integer disc = discriminators.get(message.getClass());
        if (disc == null) throw new IllegalArgumentException("Undefined discriminator for message type " + message.getClass().getName() + " in channel " + channelName);
        ByteBuf buf = Unpooled.buffer();
        try {
            buf.writeByte(disc);
            message.toBytes(buf);
            IMessage copy = instantiate(byDiscriminator.get((int) buf.readUnsignedByte()));
            copy.fromBytes(buf);
            return copy;
        } finally {
            buf.release();
        }
    }

    private static <T> T instantiate(Class<? extends T> cls) {
        try {
            Constructor<? extends T> c = cls.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create " + cls.getName() + " (it needs a constructor without arguments)", e);
        }
    }

    private static EntityPlayerMP local() { return NetworkRegistry.INSTANCE.getLocalPlayer(); }

    private static double sq(Entity e, double x, double y, double z) {
        double dx = e.field_70165_t - x, dy = e.field_70163_u - y, dz = e.field_70161_v - z;
        return dx * dx + dy * dy + dz * dz;
    }
}
