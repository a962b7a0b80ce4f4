/*
 * Carries a category and index from the client to the server, where the handler passes them to
 * Cosmetics.choose. That method's range and unlock checks decide whether the pick is stored.
 */
package com.elrenor.cosmetic;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/** client→server: selects a cosmetic {@code (cat, index)}; the server re-validates unlock and refuses illegal picks. */
public class MessageCosmeticChoose implements IMessage {
    int cat, index;
    public MessageCosmeticChoose() {}

    public MessageCosmeticChoose(int cat, int index) { this.cat = cat; this.index = index; }

    @Override public void fromBytes(ByteBuf b) { cat = b.readByte(); index = b.readByte(); }

    @Override public void toBytes(ByteBuf b) { b.writeByte(cat); b.writeByte(index); }

    public static class Handler implements IMessageHandler<MessageCosmeticChoose, IMessage> {
        @Override public IMessage onMessage(MessageCosmeticChoose m, MessageContext ctx) {
            EntityPlayerMP p = ctx.getServerHandler().field_147369_b;
            // The handler runs off the main thread, so the choice is queued onto the player's
            // server world thread before it touches NBT or the tracker. Returning null sends no
            // reply.
            p.func_71121_q().func_152344_a(() -> Cosmetics.choose(p, m.cat, m.index));
            return null;
        }
    }
}
