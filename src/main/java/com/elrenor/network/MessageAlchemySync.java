/*
 * Carries a whole NBT compound of alchemy knowledge to the client, where the handler replaces
 * AlchemyKnowledge.CLIENT with the tag's entries. The tag is written and read with ByteBufUtils,
 * and the client-side update is passed as a lambda to func_152344_a instead of being applied
 * inside onMessage.
 */
package com.elrenor.network;

import com.elrenor.alchemy.AlchemyKnowledge;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/** Client sync of the player's alchemy knowledge. */
public class MessageAlchemySync implements IMessage {

    /**
     * Starts as an empty compound so toBytes has a tag to write even after the no-argument
     * constructor.
     */
    private NBTTagCompound tag = new NBTTagCompound();

    public MessageAlchemySync() { }

    public MessageAlchemySync(NBTTagCompound tag) { this.tag = tag; }

    @Override
    public void fromBytes(ByteBuf buf) {
        NBTTagCompound t = ByteBufUtils.readTag(buf);
        // A null read falls back to an empty tag, so the handler then only clears the client map.
        tag = (t == null ? new NBTTagCompound() : t);
    }

    @Override
    public void toBytes(ByteBuf buf) {
        ByteBufUtils.writeTag(buf, tag);
    }

    public static class Handler implements IMessageHandler<MessageAlchemySync, IMessage> {
        @Override
        public IMessage onMessage(final MessageAlchemySync m, MessageContext ctx) {
            Minecraft.func_71410_x().func_152344_a(() -> {
                // Clearing first makes each sync a full replacement: keys absent from the tag do
                // not survive.
                AlchemyKnowledge.CLIENT.clear();
                for (String k : m.tag.func_150296_c())
                    AlchemyKnowledge.CLIENT.put(k, m.tag.func_74762_e(k));
            });
            return null;
        }
    }
}
