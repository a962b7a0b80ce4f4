/*
 * Asks the server to step the active spell of a catalyst the player holds, calling
 * ItemCatalyst.cycle with the player, the stack and the signed delta.
 */
package com.elrenor.network;

import com.elrenor.magic.ItemCatalyst;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/** Cycles the held catalyst's active spell. */
public class MessageSelectSpell implements IMessage {

    private int delta;

    public MessageSelectSpell() { }

    public MessageSelectSpell(int delta) { this.delta = delta; }

    @Override
    public void fromBytes(ByteBuf buf) {
        // delta is a signed byte, so a negative value such as -1 survives the round trip.
        delta = buf.readByte();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeByte(delta);
    }

    public static class Handler implements IMessageHandler<MessageSelectSpell, IMessage> {
        @Override
        public IMessage onMessage(final MessageSelectSpell m, MessageContext ctx) {
            final EntityPlayerMP p = ctx.getServerHandler().field_147369_b;
            p.func_71121_q().func_152344_a(() -> {
                ItemStack held = p.func_184614_ca();
                // The main hand is checked first and the off hand only if the main hand holds no
                // catalyst, so with catalysts in both hands the main-hand one is cycled.
                if (!(held.func_77973_b() instanceof ItemCatalyst))
                    held = p.func_184592_cb();
                // Checked again because the off-hand stack may not be a catalyst either; then
                // nothing happens.
                if (held.func_77973_b() instanceof ItemCatalyst)
                    ((ItemCatalyst) held.func_77973_b()).cycle(p, held, m.delta);
            });
            return null;
        }
    }
}
