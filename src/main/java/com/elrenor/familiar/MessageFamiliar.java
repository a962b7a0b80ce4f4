/*
 * Carries one familiar command from client to server as an action code plus an integer argument;
 * the handler runs Familiars.command on the server thread.
 */
package com.elrenor.familiar;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/** Familiar commands the client sends to the server. */
public class MessageFamiliar implements IMessage {

    public static final int ATTACK = 0;
    public static final int STAY = 1;
    public static final int ABILITY = 2;
    public static final int RECALL = 3;
    public static final int SELECT = 4;   // arg = the kind index
    /**
     * Evolve a kind; arg = the kind index. EVOLVE_B passes {@code true} to
     * {@link Evolution#evolve}, EVOLVE_A passes {@code false}.
     */
    public static final int EVOLVE_A = 5;
    public static final int EVOLVE_B = 6;

    private int action;
    /**
     * Entity id for ATTACK, kind index for SELECT and the evolve actions; unused by the other
     * actions.
     */
    private int arg;

    public MessageFamiliar() {
    }

    public MessageFamiliar(int action, int arg) {
        this.action = action;
        this.arg = arg;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // The action travels as a single signed byte, so codes must fit in -128..127; the argument
        // is a full int.
        action = buf.readByte();
        arg = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeByte(action);
        buf.writeInt(arg);
    }

    public static class Handler implements IMessageHandler<MessageFamiliar, IMessage> {
        @Override
        public IMessage onMessage(MessageFamiliar message, MessageContext ctx) {
            // The player comes from the connection, not from the packet.
            EntityPlayerMP p = ctx.getServerHandler().field_147369_b;
            // Network handlers run off the main thread, so the command is queued onto the server
            // thread rather than run directly.
            p.func_71121_q().func_152344_a(
                    () -> Familiars.command(p, message.action, message.arg));
            // No reply is sent.
            return null;
        }
    }
}
