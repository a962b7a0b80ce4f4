/*
 * Server-to-client snapshot of every quest's state and progress, with both arrays indexed exactly
 * like Quests.LIST, so client and server need the same quests registered in the same order. send
 * reads the values live and sends them to one player; the client handler swaps them into
 * clientState and clientProg and, if open is set, opens GuiQuests.
 */
package com.elrenor.quest;

import com.elrenor.ElreNor;
import com.elrenor.client.quest.GuiQuests;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/** S→C: LIST-index-aligned state/progress sync (+ flag to open the GUI). */
public class MessageQuests implements IMessage {
    /**
     * Only the journal sends true; check and claim send false, so their syncs refresh data without
     * opening the screen.
     */
    boolean open;
    int[] state, prog;

    public static void send(EntityPlayerMP p, boolean open) {
        MessageQuests m = new MessageQuests();
        m.open = open;
        // Values are read at send time, so they include check's writes only when check ran before
        // this call.
        int n = Quests.LIST.size();
        m.state = new int[n]; m.prog = new int[n];
        for (int i = 0; i < n; i++) {
            Quest q = Quests.LIST.get(i);
            m.state[i] = Quests.state(p, q);
            m.prog[i] = Quests.progress(p, q);
        }
        ElreNor.NETWORK.sendTo(m, p);
    }

    @Override public void fromBytes(ByteBuf b) {
        open = b.readBoolean();
        // The count travels as a short and each state as a byte, which is enough for states 0 to 3
        // and up to 32767 quests; progress keeps a full int.
        int n = b.readShort();
        state = new int[n]; prog = new int[n];
        for (int i = 0; i < n; i++) { state[i] = b.readByte(); prog[i] = b.readInt(); }
    }

    @Override public void toBytes(ByteBuf b) {
        b.writeBoolean(open);
        b.writeShort(state.length);
        for (int i = 0; i < state.length; i++) { b.writeByte(state[i]); b.writeInt(prog[i]); }
    }

    /** Client mirror of the last sync, read by the GUI. */
    public static int[] clientState = new int[0], clientProg = new int[0];

    public static class Handler implements IMessageHandler<MessageQuests, IMessage> {
        @Override public IMessage onMessage(MessageQuests m, MessageContext ctx) {
            // Deferred through func_152344_a instead of being applied inside onMessage; both
            // arrays are replaced before the GUI is opened.
            Minecraft.func_71410_x().func_152344_a(() -> {
                clientState = m.state;
                clientProg = m.prog;
                if (m.open) GuiQuests.open();
            });
            return null;
        }
    }
}
