/*
 * Carries a snapshot of a player's familiar state and copies it into static client-side fields of
 * Familiars. toBytes and fromBytes must keep the same layout: a byte for sel, three ints, a
 * boolean, a byte count n, then n triples of byte level, int xp and byte evo. The handler copies
 * the scalar fields, then copies the per-familiar arrays only as far as both the message and
 * clientLevels reach. A longer message is therefore trimmed, and a shorter one leaves the
 * remaining client entries as they were.
 */
package com.elrenor.familiar;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class MessageFamiliarSync implements IMessage
{
    private int sel, cd, entity, abilityCd;
    private boolean stay;
    private int[] lv, xp, evo;

    /**
     * Empty constructor so the network layer can create an instance before filling it through
     * fromBytes.
     */
    public MessageFamiliarSync() {}

    public MessageFamiliarSync(int sel, int cd, int entity, int abilityCd, boolean stay, int[] lv, int[] xp, int[] evo)
    {
        this.evo = evo;
        this.sel = sel;
        this.cd = cd;
        this.entity = entity;
        this.abilityCd = abilityCd;
        this.stay = stay;
        this.lv = lv;
        this.xp = xp;
    }

    @Override
    public void fromBytes(ByteBuf b)
    {
        // Byte fields read back sign-extended, so a sel, level or evo of 200 written here arrives
        // as -56; only -128 to 127 survive the round trip.
        sel = b.readByte();
        cd = b.readInt();
        entity = b.readInt();
        abilityCd = b.readInt();
        stay = b.readBoolean();
        // The count travels as one signed byte, so the round trip holds only for 0 to 127 entries.
        int n = b.readByte();
        lv = new int[n];
        xp = new int[n];
        evo = new int[n];

        for (int i = 0; i < n; i++)
        {
            lv[i] = b.readByte();
            xp[i] = b.readInt();
            evo[i] = b.readByte();
        }
    }

    @Override
    public void toBytes(ByteBuf b)
    {
        b.writeByte(sel);
        b.writeInt(cd);
        b.writeInt(entity);
        b.writeInt(abilityCd);
        b.writeBoolean(stay);
        // The count comes from lv alone; xp and evo are indexed with the same i, so each must be
        // at least as long as lv.
        b.writeByte(lv.length);

        for (int i = 0; i < lv.length; i++)
        {
            b.writeByte(lv[i]);
            b.writeInt(xp[i]);
            b.writeByte(evo[i]);
        }
    }

    public static class Handler implements IMessageHandler<MessageFamiliarSync, IMessage>
    {
        @Override
        public IMessage onMessage(MessageFamiliarSync m, MessageContext ctx)
        {
            com.elrenor.familiar.Familiars.clientSel = m.sel;
            com.elrenor.familiar.Familiars.clientCd = m.cd;
            com.elrenor.familiar.Familiars.clientEntity = m.entity;
            com.elrenor.familiar.Familiars.clientAbilityCd = m.abilityCd;
            com.elrenor.familiar.Familiars.clientStay = m.stay;

            for (int i = 0; i < m.lv.length && i < com.elrenor.familiar.Familiars.clientLevels.length; i++)
            {
                com.elrenor.familiar.Familiars.clientLevels[i] = m.lv[i];
                com.elrenor.familiar.Familiars.clientXp[i] = m.xp[i];
                com.elrenor.familiar.Familiars.clientEvo[i] = m.evo[i];
            }

            // Returning null sends no reply message.
            return null;
        }
    }
}
