/*
 * Sends the client's pick of an equipment slot and a GearLevel.Bonus to the server as their enum
 * ordinals. The server handler turns them back into enum constants, fetches the stack in that slot
 * with func_184582_a and passes it to GearLevel.choose; func_75142_b is called on the player's
 * field_71069_bz only when choose returns true.
 */
package com.elrenor.network;

import com.elrenor.progress.GearLevel;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/** Applies the bonus the player picked for the gear in an equipment slot. */
public class MessageGearChoice implements IMessage {

    private int slot;
    private int bonus;

    public MessageGearChoice() { }

    public MessageGearChoice(EntityEquipmentSlot slot, GearLevel.Bonus bonus) {
        // Ordinals are sent as single bytes, so both enums must keep the same constant order on
        // client and server.
        this.slot = slot.ordinal();
        this.bonus = bonus.ordinal();
    }

    @Override
    public void fromBytes(ByteBuf b) {
        slot = b.readByte();
        bonus = b.readByte();
    }

    @Override
    public void toBytes(ByteBuf b) {
        b.writeByte(slot);
        b.writeByte(bonus);
    }

    public static class Handler implements IMessageHandler<MessageGearChoice, IMessage> {
        @Override
        public IMessage onMessage(final MessageGearChoice m, MessageContext ctx) {
            final EntityPlayerMP p = ctx.getServerHandler().field_147369_b;
            p.func_71121_q().func_152344_a(new Runnable() {
                @Override
                public void run() {
                    // Both indices are range-checked before values()[...] is indexed, since a
                    // signed byte read back may be negative or beyond either enum; such a message
                    // is dropped with nothing changed.
                    if (m.slot < 0 || m.slot >= EntityEquipmentSlot.values().length
                            || m.bonus < 0 || m.bonus >= GearLevel.Bonus.values().length)
                        return;
                    EntityEquipmentSlot s = EntityEquipmentSlot.values()[m.slot];
                    ItemStack st = p.func_184582_a(s);
                    if (GearLevel.choose(st, GearLevel.Bonus.values()[m.bonus]))
                        p.field_71069_bz.func_75142_b();
                }
            });
            return null;
        }
    }
}
