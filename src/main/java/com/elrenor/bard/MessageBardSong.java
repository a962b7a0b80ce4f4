/*
 * Carries a client's request to change the held instrument's song as one direction byte. On the
 * server it steps the selected song one place forward or back and shows the player the new song's
 * name.
 */
package com.elrenor.bard;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/** Client → server: cycle the song of the held instrument. */
public class MessageBardSong implements IMessage {

    private int dir; // >= 0 next, < 0 previous

    public MessageBardSong() {
    }

    public MessageBardSong(int dir) {
        this.dir = dir;
    }

    @Override
    public void fromBytes(ByteBuf b) {
        // readByte is signed, so a negative dir stays negative, but writeByte keeps only the low 8
        // bits, so 200 would come back as -56.
        dir = b.readByte();
    }

    @Override
    public void toBytes(ByteBuf b) {
        b.writeByte(dir);
    }

    public static class Handler implements IMessageHandler<MessageBardSong, IMessage> {
        @Override
        public IMessage onMessage(MessageBardSong m, MessageContext ctx) {
            EntityPlayerMP p = ctx.getServerHandler().field_147369_b;
            // The change is queued onto the server thread instead of being applied inside the
            // network handler.
            p.func_71121_q().func_152344_a(() -> {
                // The first hand holding an instrument is cycled; any performance in progress stops.
                for (EnumHand h : EnumHand.values()) {
                    ItemStack s = p.func_184586_b(h);
                    if (s.func_77973_b() instanceof ItemInstrument) {
                        // onUsingTick reads the song from the stack on every tick, so stopping
                        // first keeps a running performance from switching songs partway through.
                        if (p.func_184587_cr()) {
                            p.func_184597_cx();
                        }
                        ItemInstrument.cycle(s, m.dir >= 0 ? 1 : -1);
                        // Announce the new song by name (translatable on the client).
                        p.func_146105_b(new TextComponentTranslation("msg.elrenor.song_selected",
                                new TextComponentTranslation(((ItemInstrument) s.func_77973_b()).song(s).nameKey())), true);
                        return;
                    }
                }
            });
            return null;
        }
    }
}
