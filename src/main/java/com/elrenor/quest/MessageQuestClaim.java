/*
 * Client-to-server packet that carries one quest id as a UTF-8 string. Its handler takes the
 * player from the connection and passes Quests.claim to func_152344_a on that player's
 * func_71121_q instead of running it inside onMessage; claim itself ignores unknown ids and quests
 * that are not in state 2.
 */
package com.elrenor.quest;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/** C→S: claim a completed quest. */
public class MessageQuestClaim implements IMessage {
    String id;

    /**
     * The no-arg constructor is used when the network layer builds the message before fromBytes
     * fills id.
     */
    public MessageQuestClaim() {}
    public MessageQuestClaim(String id) { this.id = id; }

    @Override public void fromBytes(ByteBuf b) { id = ByteBufUtils.readUTF8String(b); }
    @Override public void toBytes(ByteBuf b) { ByteBufUtils.writeUTF8String(b, id); }

    public static class Handler implements IMessageHandler<MessageQuestClaim, IMessage> {
        @Override public IMessage onMessage(MessageQuestClaim m, MessageContext ctx) {
            // The claimer is the connection's player, never a value read from the packet.
            EntityPlayerMP p = ctx.getServerHandler().field_147369_b;
            p.func_71121_q().func_152344_a(() -> Quests.claim(p, m.id));
            return null;
        }
    }
}
