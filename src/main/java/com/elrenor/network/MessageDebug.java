/*
 * Sends one boolean from client to server, which stores it on the sending player's entity data
 * under the key MTDebug.
 */
package com.elrenor.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/** Client toggle for the player's debug flag. */
public class MessageDebug implements IMessage {

    private boolean on;

    public MessageDebug() { }

    public MessageDebug(boolean on) { this.on = on; }

    @Override
    public void fromBytes(ByteBuf b) { on = b.readBoolean(); }

    @Override
    public void toBytes(ByteBuf b) { b.writeBoolean(on); }

    public static class Handler implements IMessageHandler<MessageDebug, IMessage> {
        @Override
        public IMessage onMessage(final MessageDebug m, MessageContext ctx) {
            // The player comes from the server handler, so the flag is only ever set on whoever
            // sent the message.
            final EntityPlayerMP p = ctx.getServerHandler().field_147369_b;
            // The write is handed to func_152344_a on the player's world; a later message with
            // false overwrites the same key.
            p.func_71121_q().func_152344_a(() -> p.getEntityData().func_74757_a("MTDebug", m.on));
            return null;
        }
    }
}
