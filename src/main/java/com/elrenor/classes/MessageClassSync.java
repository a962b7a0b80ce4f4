/*
 * Serializes a player's class index, xp, level, points and six rank values into a Netty buffer,
 * and on receipt copies them into the static ClassClientData fields. fromBytes must read in
 * exactly the order and widths toBytes writes: class, level, points and each rank travel as single
 * bytes, and xp as a four-byte int. The handler does not apply the values itself; it queues a task
 * that writes them on the client.
 */
package com.elrenor.classes;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/** Carries the class, xp, level, points and ranks snapshot to the client. */
public class MessageClassSync implements IMessage {

    private int c;
    private int xp;
    private int level;
    private int points;
    private int[] ranks = new int[6];

    public MessageClassSync() {}

    public MessageClassSync(int c, int xp, int level, int points, int[] ranks) {
        this.c = c; this.xp = xp; this.level = level; this.points = points; this.ranks = ranks;
    }

    @Override public void fromBytes(ByteBuf b) {
        // readByte is signed, so a class index written above 127 comes back negative, and the
        // handler then maps it to no class.
        c = b.readByte();
        xp = b.readInt();
        level = b.readByte();
        points = b.readByte();
        for (int i = 0; i < 6; i++) ranks[i] = b.readByte();
    }

    @Override public void toBytes(ByteBuf b) {
        b.writeByte(c);
        b.writeInt(xp);
        b.writeByte(level);
        b.writeByte(points);
        // Short rank arrays are padded with zeros so the reader always finds six bytes, and
        // entries past index 5 are dropped.
        for (int i = 0; i < 6; i++) b.writeByte(i < ranks.length ? ranks[i] : 0);
    }

    public static class Handler implements IMessageHandler<MessageClassSync, IMessage> {
        @Override
        public IMessage onMessage(final MessageClassSync m, MessageContext ctx) {
            // The update is handed to the Minecraft instance as a Runnable rather than applied
            // here on the network thread.
            Minecraft.func_71410_x().func_152344_a(new Runnable() {
                @Override public void run() {
                    // Class indices are 1-based, so 0 means no class and c = 1 selects
                    // Clazz.values()[0]; an index above the enum size also yields null.
                    ClassClientData.clazz = (m.c > 0 && m.c <= Classes.Clazz.values().length)
                            ? Classes.Clazz.values()[m.c - 1] : null;
                    ClassClientData.xp = m.xp;
                    ClassClientData.level = m.level;
                    ClassClientData.points = m.points;
                    // The clone gives ClassClientData its own array, separate from the message's.
                    ClassClientData.ranks = m.ranks.clone();
                }
            });
            // No reply message is sent back.
            return null;
        }
    }
}
