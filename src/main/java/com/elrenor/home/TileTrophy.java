/*
 * Block entity that stores which trophy a pedestal shows, as an integer where -1 means none. It
 * always writes the "Boss" key and reads -1 when the key is absent. The same tag is sent in chunk
 * data and in update packets, and onDataPacket applies it on the client. Callers set boss and then
 * call sync, which marks the block dirty and sends a block update.
 */
package com.elrenor.home;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.AxisAlignedBB;

/** TileTrophy - which boss head the pedestal shows (-1 = no trophy). */
public class TileTrophy extends TileEntity {

    public int boss = -1;

    void sync() {
        func_70296_d();
        if (field_145850_b != null) field_145850_b.func_184138_a(field_174879_c,
                field_145850_b.func_180495_p(field_174879_c), field_145850_b.func_180495_p(field_174879_c), 3);
    }

    @Override public void func_145839_a(NBTTagCompound tag) {
        super.func_145839_a(tag);
        // A missing key falls back to -1, so tags saved without it load as an empty pedestal.
        boss = tag.func_74764_b("Boss") ? tag.func_74762_e("Boss") : -1;
    }

    @Override public NBTTagCompound func_189515_b(NBTTagCompound tag) {
        super.func_189515_b(tag);
        // Writes -1 as well, so an empty pedestal sends a value that clears the client's copy.
        tag.func_74768_a("Boss", boss);
        return tag;
    }

    @Override public NBTTagCompound func_189517_E_() {
        return func_189515_b(new NBTTagCompound());
    }

    /**
     * The update packet carries the full save tag, and onDataPacket reads it back through the same
     * read method.
     */
    @Override public SPacketUpdateTileEntity func_189518_D_() {
        return new SPacketUpdateTileEntity(field_174879_c, 0, func_189517_E_());
    }

    @Override public void onDataPacket(NetworkManager net,
                                       SPacketUpdateTileEntity packet) {
        func_145839_a(packet.func_148857_g());
    }

    // The render box reaches three blocks up from the pedestal.
    @Override public AxisAlignedBB getRenderBoundingBox() {
        // Spans one block across, from the pedestal's corner up to three blocks high, so the head
        // drawn above the pedestal is not culled.
        return new AxisAlignedBB(field_174879_c, field_174879_c.func_177982_a(1, 3, 1));
    }
}
