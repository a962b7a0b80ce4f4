/*
 * Sends the player's breath from server to client as one unsigned byte and stores it in
 * Bard.clientBreath.
 */
package com.elrenor.bard;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/** Server → client: sync the player's breath. */
public class MessageBreath implements IMessage {

    private int value;

    public MessageBreath() {
    }

    public MessageBreath(int v) {
        this.value = v;
    }

    @Override
    public void fromBytes(ByteBuf b) {
        // Masking with 0xFF reads the byte as 0..255, so a breath of 300 would arrive as 44.
        value = b.readByte() & 0xFF;
    }

    @Override
    public void toBytes(ByteBuf b) {
        b.writeByte(value);
    }

    public static class Handler implements IMessageHandler<MessageBreath, IMessage> {
        @Override
        public IMessage onMessage(MessageBreath m, MessageContext ctx) {
            // The static field is set straight from the network handler, not queued.
            Bard.clientBreath = m.value;
            return null;
        }
    }
}
