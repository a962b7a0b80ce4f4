/*
 * Carries no data; receiving it on the server makes the sending player call openGui with
 * ElreNor.instance and GUI id 3.
 */
package com.elrenor.network;

import com.elrenor.ElreNor;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/** The player asks the server to open the ElreNor accessory window. */
public class MessageOpenAccessories implements IMessage {

    public MessageOpenAccessories() { }

    /**
     * Both byte methods are empty because the message's arrival is the whole request.
     */
    @Override
    public void fromBytes(ByteBuf b) {}

    @Override
    public void toBytes(ByteBuf b) {}

    public static class Handler implements IMessageHandler<MessageOpenAccessories, IMessage> {
        @Override
        public IMessage onMessage(MessageOpenAccessories m, MessageContext ctx) {
            final EntityPlayerMP p = ctx.getServerHandler().field_147369_b;
            // The world passed is the player's own field_70170_p, and the block coordinates are
            // all zero, so no position is sent or used here.
            p.func_71121_q().func_152344_a(() ->
                    p.openGui(ElreNor.instance, 3, p.field_70170_p, 0, 0, 0));
            return null;
        }
    }
}
