/*
 * Packs a player's entity id and chosen title, aura and trail indices. broadcast sends them to
 * that player and to every player the server world's tracker lists for them. On receipt the client
 * stores them in CLIENT, keyed by entity id. clientTitle and client read that map, so the
 * client-side name event can add the synced title, and the handler refreshes the display name as
 * soon as an update lands.
 */
package com.elrenor.cosmetic;

import com.elrenor.ElreNor;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/** server→client: a player's chosen cosmetics. Sent on login/respawn/dimension change (so others see you),
 *  when tracking starts and after choosing. */
public class MessageCosmeticSync implements IMessage {
    int entity, title, aura, trail;

    static MessageCosmeticSync of(EntityPlayerMP p) {
        MessageCosmeticSync m = new MessageCosmeticSync();
        int[] c = Cosmetics.chosen(p);
        m.entity = p.func_145782_y(); m.title = c[0]; m.aura = c[1]; m.trail = c[2];
        return m;
    }

    static void broadcast(EntityPlayerMP p) {
        MessageCosmeticSync m = of(p);
        ElreNor.NETWORK.sendTo(m, p); // to yourself (choose -> prefix refreshes)
        // The tracker list is only reachable from a WorldServer. Players who start tracking later
        // get the data from Cosmetics.track instead.
        if (p.field_70170_p instanceof WorldServer) // to everyone tracking you
            for (EntityPlayer o : ((WorldServer) p.field_70170_p).func_73039_n().getTrackingPlayers(p))
                if (o instanceof EntityPlayerMP) ElreNor.NETWORK.sendTo(m, (EntityPlayerMP) o);
    }

    @Override public void fromBytes(ByteBuf b) { entity = b.readInt(); title = b.readByte(); aura = b.readByte(); trail = b.readByte(); }

    @Override public void toBytes(ByteBuf b) { b.writeInt(entity); b.writeByte(title); b.writeByte(aura); b.writeByte(trail); }

    /** client: cosmetics seen of other players, so the chat name shows the title. */
    public static final Map<Integer, int[]> CLIENT = new HashMap<>();

    /**
     * Returns 0, which means no title prefix, for any entity that has not been synced yet.
     */
    public static int clientTitle(EntityPlayer p) { int[] c = CLIENT.get(p.func_145782_y()); return c == null ? 0 : c[0]; }

    public static int[] client(EntityPlayer p) { return CLIENT.get(p.func_145782_y()); }

    public static class Handler implements IMessageHandler<MessageCosmeticSync, IMessage> {
        @Override public IMessage onMessage(MessageCosmeticSync m, MessageContext ctx) {
            // Runs on the client main thread. The map entry is stored even when the entity isn't
            // loaded, so a later name event can still read it.
            Minecraft.func_71410_x().func_152344_a(() -> {
                MessageCosmeticSync.CLIENT.put(m.entity, new int[]{m.title, m.aura, m.trail});
                WorldClient w = Minecraft.func_71410_x().field_71441_e;
                if (w != null && w.func_73045_a(m.entity) instanceof EntityPlayer) ((EntityPlayer) w.func_73045_a(m.entity)).refreshDisplayName(); // immediate chat name
            });
            return null;
        }
    }
}
