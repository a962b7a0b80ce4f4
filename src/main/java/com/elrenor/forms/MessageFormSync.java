/*
 * Carries one player's form ordinal, packed state word, remaining cooldown and extra value from
 * the server to clients, keyed by entity id. The client handler stores the form, state and extra
 * under that id in FormClientData. When the id is the local player's, it also turns the relative
 * cooldown into an absolute client world time.
 */
package com.elrenor.forms;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/** Synchronizes form state to clients. */
public class MessageFormSync implements IMessage {

    int entity;
    int form;
    int state;
    int cd;
    int extra;

    /**
     * The network framework needs a no-argument constructor to create the message before fromBytes
     * fills it.
     */
    public MessageFormSync() {}

    MessageFormSync(int entity, int form, int state, int cd, int extra) {
        this.entity = entity;
        this.form = form;
        this.state = state;
        this.cd = cd;
        this.extra = extra;
    }

    @Override
    public void fromBytes(ByteBuf b) {
        entity = b.readInt();
        // The read order must mirror toBytes: form travels as a single byte and the other fields
        // as four-byte ints, 17 bytes in all.
        form = b.readByte();
        state = b.readInt();
        cd = b.readInt();
        extra = b.readInt();
    }

    @Override
    public void toBytes(ByteBuf b) {
        b.writeInt(entity);
        b.writeByte(form);
        b.writeInt(state);
        b.writeInt(cd);
        b.writeInt(extra);
    }

    public static class Handler implements IMessageHandler<MessageFormSync, IMessage> {
        @Override
        public IMessage onMessage(MessageFormSync m, MessageContext ctx) {
            // The update is queued onto the client's main thread because network handlers run on a
            // separate thread.
            Minecraft.func_71410_x().func_152344_a(() -> {
                FormClientData.DATA.put(m.entity, new int[]{ m.form, m.state, m.extra });
                Minecraft mc = Minecraft.func_71410_x();
                // The cooldown is kept only for the local player: cd 200 arriving at client world
                // time 5000 sets cooldownUntil to 5200.
                if (mc.field_71439_g != null && mc.field_71439_g.func_145782_y() == m.entity && mc.field_71441_e != null)
                    FormClientData.cooldownUntil = mc.field_71441_e.func_82737_E() + m.cd;
            });
            // No reply message is sent.
            return null;
        }
    }
}
