package com.elrenor.seal;

import com.elrenor.forms.Forms;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * C2S: client requests a seal operation. Form selection uses {@link #form}
 * {@code >= 0}; otherwise it is a key press carrying {@link #off}.
 */
public class MessageSeal implements IMessage {

    private boolean off;
    /**
     * -1 makes both the key-press constructor and the no-argument one decode as key presses.
     */
    private int form = -1;

    public MessageSeal() {}

    /** Key press. */
    public MessageSeal(boolean off) { this.off = off; }

    /** Form selection (form index). */
    public static MessageSeal choose(int form) {
        MessageSeal message = new MessageSeal(false);
        message.form = form;
        return message;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        off = buf.readBoolean();
        // Read back signed from one byte, so -1 survives the trip. Form indexes must stay within 0
        // to 127, or they arrive negative and are handled as key presses.
        form = buf.readByte();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeBoolean(off);
        buf.writeByte(form);
    }

    public static class Handler implements IMessageHandler<MessageSeal, IMessage> {
        @Override
        public IMessage onMessage(MessageSeal message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            // Deferred so that seal and form state change on the server's main thread, not the
            // network thread.
            player.func_71121_q().func_152344_a(new Runnable() {
                @Override
                public void run() {
                    // A form choice is passed on whether or not the player is marked.
                    if (message.form >= 0) {
                        ProfaneSeal.chooseForm(player, message.form);
                    } else if (ProfaneSeal.has(player)) {
                        // marked players: the key drives only the seal
                        ProfaneSeal.press(player, message.off);
                    } else {
                        // otherwise the key goes to Forms
                        Forms.press(player, message.off);
                    }
                }
            });
            // No reply is sent.
            return null;
        }
    }
}
