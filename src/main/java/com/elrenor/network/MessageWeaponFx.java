/*
 * Carries one weapon visual effect from server to client: a text key, an entity id, six doubles
 * and three floats. The nested handler passes the decoded message to VfxWeapons.play.
 */
package com.elrenor.network;

import com.elrenor.client.vfx.VfxWeapons;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/** Server→client weapon visual effect; played on the client thread. */
public class MessageWeaponFx implements IMessage {

    public String key = "";
    public int entity;
    public double x, y, z, tx, ty, tz;
    public float yaw, pitch, extra;

    public MessageWeaponFx() {}

    /**
     * Reads in exactly the order and widths toBytes writes them: a length-prefixed UTF-8 string,
     * one int, six doubles, then three floats. Any change on one side must be mirrored on the
     * other, or every later field is misread.
     */
    @Override public void fromBytes(ByteBuf b) {
        key = ByteBufUtils.readUTF8String(b);
        entity = b.readInt();
        x = b.readDouble(); y = b.readDouble(); z = b.readDouble();
        tx = b.readDouble(); ty = b.readDouble(); tz = b.readDouble();
        yaw = b.readFloat(); pitch = b.readFloat(); extra = b.readFloat();
    }

    @Override public void toBytes(ByteBuf b) {
        ByteBufUtils.writeUTF8String(b, key);
        b.writeInt(entity);
        b.writeDouble(x); b.writeDouble(y); b.writeDouble(z);
        b.writeDouble(tx); b.writeDouble(ty); b.writeDouble(tz);
        b.writeFloat(yaw); b.writeFloat(pitch); b.writeFloat(extra);
    }

    public static class Handler implements IMessageHandler<MessageWeaponFx, IMessage> {
        @Override public IMessage onMessage(MessageWeaponFx m, MessageContext ctx) {
            // The lambda captures the decoded message and is queued onto the client rather than
            // run here. Returning null sends no reply.
            Minecraft.func_71410_x().func_152344_a(() -> VfxWeapons.play(m));
            return null;
        }
    }
}
