/*
 * A network message that carries the active event type to the client. The handler stores the type
 * in the static clientType, where client code can read it.
 */
package com.elrenor.events;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/** Servidor→cliente: tipo do evento ativo (0=nenhum). */
public class MessageWorldEvent implements IMessage
{
    int type;

    public MessageWorldEvent()
    {
    }

    public MessageWorldEvent(int type)
    {
        this.type = type;
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        // Sent as a single byte, which is enough for the event codes 0 to 3.
        this.type = buf.readByte();
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeByte(this.type);
    }


    public static class Handler implements IMessageHandler<MessageWorldEvent, IMessage>
    {
        @Override
        public IMessage onMessage(MessageWorldEvent message, MessageContext ctx)
        {
            // The write is scheduled on the client main thread, rather than run on the network
            // thread that calls onMessage.
            Minecraft.func_71410_x().func_152343_a(() -> clientType = message.type);
            return null;
        }
    }

    public static int clientType;
}
