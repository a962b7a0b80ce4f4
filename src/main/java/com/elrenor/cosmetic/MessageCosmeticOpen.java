/*
 * Carries the three unlock bitmasks (title, aura, trail) and the three chosen indices to the
 * client. The handler then opens the Wardrobe GUI on the client thread with those two arrays.
 */
package com.elrenor.cosmetic;

import com.elrenor.client.cosmetic.GuiWardrobe;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/** server→client: opens the Wardrobe -- available unlocks and chosen items per category. */
public class MessageCosmeticOpen implements IMessage {
    public int[] unlocked = new int[3], chosen = new int[3];

    public MessageCosmeticOpen() {}

    MessageCosmeticOpen(int t, int a, int r, int[] chosen) {
        this.unlocked = new int[]{t, a, r};
        this.chosen = chosen;
    }

    /**
     * Reads in the same order toBytes writes: three ints, then three bytes, filled into the arrays
     * the no-arg constructor allocated. The masks need a full int because bit i stands for index
     * i, while chosen indices fit in a byte.
     */
    @Override public void fromBytes(ByteBuf b) {
        for (int i = 0; i < 3; i++) unlocked[i] = b.readInt();
        for (int i = 0; i < 3; i++) chosen[i] = b.readByte();
    }

    @Override public void toBytes(ByteBuf b) {
        for (int i = 0; i < 3; i++) b.writeInt(unlocked[i]);
        for (int i = 0; i < 3; i++) b.writeByte(chosen[i]);
    }

    public static class Handler implements IMessageHandler<MessageCosmeticOpen, IMessage> {
        @Override public IMessage onMessage(MessageCosmeticOpen m, MessageContext ctx) {
            Minecraft.func_71410_x().func_152344_a(() -> GuiWardrobe.open(m.unlocked, m.chosen));
            return null;
        }
    }
}
