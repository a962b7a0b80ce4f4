/*
 * Carries one player's seal state from server to client: entity id, mark flag, stage, cooldown and
 * form, or, when choose is set, only a request to open the form-selection screen. The handler
 * hands the work to the client main thread, where it either opens that screen or stores the state
 * in SealClientData.
 */
package com.elrenor.seal;

import com.elrenor.client.seal.SealClient;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * S2C: synchronizes the seal state of one player.
 * When {@link #choose} is set it only opens the form-selection screen.
 */
public class MessageSealSync implements IMessage {

    private int entity;
    /**
     * Stage and form travel as single bytes, so only values from -128 to 127 arrive unchanged; for
     * example, 200 is read back as -56.
     */
    private int stage;
    private int cooldown;
    private int form;
    private boolean has;
    private boolean choose;

    public MessageSealSync() {}

    public MessageSealSync(int entity, boolean has, int stage, int cooldown,
                           int form, boolean choose) {
        this.entity = entity;
        this.has = has;
        this.stage = stage;
        this.cooldown = cooldown;
        this.form = form;
        this.choose = choose;
    }

    /**
     * Must read fields in exactly the order toBytes writes them, 12 bytes in all.
     */
    @Override
    public void fromBytes(ByteBuf buf) {
        entity = buf.readInt();
        has = buf.readBoolean();
        stage = buf.readByte();
        cooldown = buf.readInt();
        form = buf.readByte();
        choose = buf.readBoolean();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(entity);
        buf.writeBoolean(has);
        buf.writeByte(stage);
        buf.writeInt(cooldown);
        buf.writeByte(form);
        buf.writeBoolean(choose);
    }

    public static class Handler implements IMessageHandler<MessageSealSync, IMessage> {
        @Override
        public IMessage onMessage(MessageSealSync message, MessageContext ctx) {
            Minecraft mc = Minecraft.func_71410_x();
            // The handler runs off the client main thread, so the reads of the player and world
            // are scheduled onto it.
            mc.func_152344_a(new Runnable() {
                @Override
                public void run() {
                    // A choose message stores nothing, so its other fields are ignored.
                    if (message.choose) {
                        // form selection
                        SealClient.openChoose();
                        return;
                    }
                    SealClientData.set(message.entity, message.has,
                            message.stage, message.form);
                    // convert the cooldown (ticks from now) to an absolute time,
                    // measured in the client's total world time
                    if (mc.field_71439_g != null && mc.field_71439_g.func_145782_y() == message.entity
                            && mc.field_71441_e != null) {
                        SealClientData.cooldownUntil = mc.field_71441_e.func_82737_E()
                                + message.cooldown;
                    }
                }
            });
            return null;
        }
    }
}
