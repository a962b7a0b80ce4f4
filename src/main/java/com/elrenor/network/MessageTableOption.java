/*
 * Sends the client's chosen option for an open crafting container to the server, identified by the
 * container's window id. The handler drops the request unless the player's current container
 * field_71070_bA matches that id, func_175149_v is false and the container is one of the four
 * table types. It then makes four container calls in a fixed order, ending with func_71110_a.
 */
package com.elrenor.network;

import com.elrenor.citadel.ContainerTriForge;
import com.elrenor.inventory.ContainerArcane;
import com.elrenor.inventory.ContainerSmeltery;
import com.elrenor.inventory.ContainerWorkTable;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.Container;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/** Chosen option for an open crafting-table container; checks the window id
 *  and container type on the server. */
public class MessageTableOption implements IMessage {

    /**
     * Both are full ints on the wire, so any option value arrives as sent; what it means is left
     * to the container's func_75140_a.
     */
    private int window, option;

    public MessageTableOption() { }

    public MessageTableOption(int window, int option) {
        this.window = window;
        this.option = option;
    }

    @Override
    public void fromBytes(ByteBuf b) {
        window = b.readInt();
        option = b.readInt();
    }

    @Override
    public void toBytes(ByteBuf b) {
        b.writeInt(window);
        b.writeInt(option);
    }

    public static class Handler implements IMessageHandler<MessageTableOption, IMessage> {
        @Override
        public IMessage onMessage(final MessageTableOption m, MessageContext ctx) {
            final EntityPlayerMP p = ctx.getServerHandler().field_147369_b;
            p.func_71121_q().func_152344_a(new Runnable() {
                @Override
                public void run() {
                    Container c = p.field_71070_bA;
                    // Matching the window id drops options sent for a screen that is no longer the
                    // player's open container.
                    if (c == null || c.field_75152_c != m.window || p.func_175149_v()) return;
                    boolean table = c instanceof ContainerWorkTable
                            || c instanceof ContainerArcane
                            || c instanceof ContainerSmeltery
                            || c instanceof ContainerTriForge;
                    if (!table) return;
                    // The order is func_75128_a with true, then func_75140_a with the option, then
                    // func_75142_b, then func_71110_a with the result of func_75138_a, so the
                    // option is applied before the two closing calls.
                    c.func_75128_a(p, true);
                    c.func_75140_a(p, m.option);
                    c.func_75142_b();
                    p.func_71110_a(c, c.func_75138_a());
                }
            });
            return null;
        }
    }
}
