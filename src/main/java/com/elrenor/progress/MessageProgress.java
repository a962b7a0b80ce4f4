/*
 * Sends a player's two progress bitmasks, bosses and relics, from server to client. Its handler
 * copies them into Progress.clientBosses and Progress.clientRelics.
 */
package com.elrenor.progress;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/** Server→client sync of the boss and relic bitmasks. */
public class MessageProgress implements IMessage {

    private int bosses;
    private int relics;

    public MessageProgress() {}

    public MessageProgress(int b, int r) { bosses = b; relics = r; }

    /**
     * Two ints in a fixed order, bosses first, matching toBytes.
     */
    @Override public void fromBytes(ByteBuf b) { bosses = b.readInt(); relics = b.readInt(); }

    @Override public void toBytes(ByteBuf b) { b.writeInt(bosses); b.writeInt(relics); }

    public static class Handler implements IMessageHandler<MessageProgress, IMessage> {
        @Override public IMessage onMessage(MessageProgress m, MessageContext ctx) {
            // Both masks are overwritten whole, so each sync replaces the client's view instead of
            // merging into it.
            Progress.clientBosses = m.bosses;
            Progress.clientRelics = m.relics;
            return null;
        }
    }
}
