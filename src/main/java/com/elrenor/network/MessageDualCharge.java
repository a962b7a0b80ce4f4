/*
 * Pushes one charge value to the client, where the handler stores it in the static clientCharge
 * for other code to read.
 */
package com.elrenor.network;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/** Server pushes the dual charge value to the client. */
public class MessageDualCharge implements IMessage {

    /** Last charge received on the client. */
    public static int clientCharge;

    private int value;

    public MessageDualCharge() { }

    public MessageDualCharge(int v) { value = v; }

    /**
     * The value travels as a signed byte, so only -128 to 127 arrive unchanged; 200 would be read
     * back as -56.
     */
    @Override
    public void fromBytes(ByteBuf b) { value = b.readByte(); }

    @Override
    public void toBytes(ByteBuf b) { b.writeByte(value); }

    public static class Handler implements IMessageHandler<MessageDualCharge, IMessage> {
        @Override
        public IMessage onMessage(final MessageDualCharge m, MessageContext ctx) {
            // Assigned directly inside onMessage, with no func_152344_a call around it; the last
            // message received wins.
            clientCharge = m.value;
            return null;
        }
    }
}
