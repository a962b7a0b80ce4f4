/*
 * Carries either a floating damage number or a hitbox outline from server to client and forwards
 * it to VfxManager.INSTANCE. The factories damage and hitbox fill only the fields their kind uses.
 * toBytes and fromBytes share a layout that starts with kind and position and then branches on
 * kind, and the handler branches the same way to pick the VfxManager call.
 */
package com.elrenor.network;

import com.elrenor.client.vfx.VfxManager;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Renders a short-lived visual on the receiving client: a damage number
 * or a temporary hitbox.
 */
public class MessageFx implements IMessage {

    public int kind; // 0 = damage number, 1 = temporary hitbox
    public int shape;
    public int color;
    public int life;
    public double x, y, z, r, yaw, ang, len;
    public float amount;
    public boolean crit;

    public static MessageFx damage(double x, double y, double z, float amount, int color, boolean crit) {
        MessageFx m = new MessageFx();
        m.kind = 0;
        m.x = x;
        m.y = y;
        m.z = z;
        m.amount = amount;
        m.color = color;
        m.crit = crit;
        return m;
    }

    public static MessageFx hitbox(int shape, double x, double y, double z, double r, double yaw, double ang,
            double len) {
        MessageFx m = new MessageFx();
        m.kind = 1;
        m.shape = shape;
        m.x = x;
        m.y = y;
        m.z = z;
        m.r = r;
        m.yaw = yaw;
        m.ang = ang;
        m.len = len;
        m.life = 40;
        return m;
    }

    @Override
    public void fromBytes(ByteBuf b) {
        kind = b.readByte();
        x = b.readDouble();
        y = b.readDouble();
        z = b.readDouble();
        // Any kind other than 0 is read as a hitbox, so these branches must stay in the same field
        // order as in toBytes.
        if (kind == 0) {
            amount = b.readFloat();
            color = b.readInt();
            crit = b.readBoolean();
        } else {
            shape = b.readByte();
            r = b.readFloat();
            yaw = b.readFloat();
            ang = b.readFloat();
            len = b.readFloat();
        }
    }

    @Override
    public void toBytes(ByteBuf b) {
        b.writeByte(kind);
        b.writeDouble(x);
        b.writeDouble(y);
        b.writeDouble(z);
        // Damage numbers send amount, color and crit; only the hitbox branch sends shape and the
        // four geometry values.
        if (kind == 0) {
            b.writeFloat(amount);
            b.writeInt(color);
            b.writeBoolean(crit);
        } else {
            // shape goes as a signed byte, so values above 127 come back negative.
            b.writeByte(shape);
            // The geometry is narrowed from double to float on the wire, so r, yaw, ang and len
            // arrive with float precision while x, y and z keep full double precision.
            b.writeFloat((float) r);
            b.writeFloat((float) yaw);
            b.writeFloat((float) ang);
            b.writeFloat((float) len);
        }
    }

    public static class Handler implements IMessageHandler<MessageFx, IMessage> {
        @Override
        public IMessage onMessage(final MessageFx m, MessageContext ctx) {
            Minecraft.func_71410_x().func_152344_a(() -> {
                VfxManager v = VfxManager.INSTANCE;
                if (m.kind == 0)
                    v.damageNumber(m.x, m.y, m.z, m.amount, m.color, m.crit);
                else
                    v.hitbox(m.shape, m.x, m.y, m.z, m.r, m.yaw, m.ang, m.len, m.life);
            });
            return null;
        }
    }
}
