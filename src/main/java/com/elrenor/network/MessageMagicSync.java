/*
 * Copies the player's mana, an xp array, a list of learned ids and a glide time from server to
 * client, where the handler writes them into the static fields of MagicClientData. Each array is
 * prefixed by its length, so fromBytes must read the fields in exactly the order toBytes writes
 * them.
 */
package com.elrenor.network;

import com.elrenor.magic.MagicClientData;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/** Mana/XP/learned/glide sync. */
public class MessageMagicSync implements IMessage {

    private float mana;
    /**
     * Empty arrays let a default-constructed message be written without a null check.
     */
    private int[] xp = new int[0], learned = new int[0];
    private long glide;

    public MessageMagicSync() { }

    public MessageMagicSync(float mana, int[] xp, int[] learned, long glide) {
        this.mana = mana;
        this.xp = xp;
        this.learned = learned;
        this.glide = glide;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        mana = buf.readFloat();
        // The xp count is a signed byte and the learned count a signed short, so xp fits at most
        // 127 entries and learned at most 32767; each learned value is also cut to 16 bits and
        // read back signed.
        xp = new int[buf.readByte()];
        for (int i = 0; i < xp.length; i++)
            xp[i] = buf.readInt();
        learned = new int[buf.readShort()];
        for (int i = 0; i < learned.length; i++)
            learned[i] = buf.readShort();
        glide = buf.readLong();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeFloat(mana);
        buf.writeByte(xp.length);
        for (int v : xp)
            buf.writeInt(v);
        buf.writeShort(learned.length);
        for (int v : learned)
            buf.writeShort(v);
        buf.writeLong(glide);
    }

    public static class Handler implements IMessageHandler<MessageMagicSync, IMessage> {
        @Override
        public IMessage onMessage(final MessageMagicSync m, MessageContext ctx) {
            Minecraft.func_71410_x().func_152344_a(() -> {
                MagicClientData.mana = m.mana;
                // xp is replaced only when the incoming array has the same length as the one
                // already on the client, so a mismatched array is ignored while the other three
                // fields are still applied.
                if (m.xp.length == MagicClientData.xp.length)
                    MagicClientData.xp = m.xp;
                MagicClientData.learned = m.learned;
                MagicClientData.glideUntil = m.glide;
            });
            return null;
        }
    }
}
