/*
 * Carries a class GUI request from client to server as two bytes. The handler passes it to
 * Classes.action on the server thread, where all checks happen.
 */
package com.elrenor.classes;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class MessageClassAction implements IMessage {

    private int action, arg;

    public MessageClassAction() {}

    public MessageClassAction(int action, int arg) { this.action = action; this.arg = arg; }

    @Override
    public void fromBytes(ByteBuf b) { action = b.readByte(); arg = b.readByte(); }

    @Override
    public void toBytes(ByteBuf b) { b.writeByte(action); b.writeByte(arg); }

    public static class Handler implements IMessageHandler<MessageClassAction, IMessage> {
        @Override
        public IMessage onMessage(final MessageClassAction m, MessageContext ctx) {
            final EntityPlayerMP p = ctx.getServerHandler().field_147369_b;
            // Forge runs message handlers off the main server thread, so the work is queued onto
            // it.
            p.func_71121_q().func_152344_a(new Runnable() {
                @Override
                public void run() { Classes.action(p, m.action, m.arg); }
            });
            return null;
        }
    }
}
