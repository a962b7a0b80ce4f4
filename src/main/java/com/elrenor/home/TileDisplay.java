/*
 * Block entity holding one item stack for a display block. It saves the stack under the "Item"
 * key, leaving the key out when the stack is empty. The same tag goes to clients both in chunk
 * data and in update packets. Callers change item and then call sync, which marks the block dirty
 * and sends a block update so clients get the new packet.
 */
package com.elrenor.home;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;

/** TileDisplay - the item mounted into the placed display. */
public class TileDisplay extends TileEntity {

    /**
     * Starts as the empty stack, and reading a tag without the key resets it to empty.
     */
    public ItemStack item = ItemStack.field_190927_a;

    void sync() {
        func_70296_d();
        if (field_145850_b != null) field_145850_b.func_184138_a(field_174879_c,
                field_145850_b.func_180495_p(field_174879_c), field_145850_b.func_180495_p(field_174879_c), 3);
    }

    @Override public void func_145839_a(NBTTagCompound tag) {
        super.func_145839_a(tag);
        // A missing key means empty, so clearing the item on the server also clears it on the
        // client after the next packet.
        item = tag.func_74764_b("Item") ? new ItemStack(tag.func_74775_l("Item")) : ItemStack.field_190927_a;
    }

    @Override public NBTTagCompound func_189515_b(NBTTagCompound tag) {
        super.func_189515_b(tag);
        if (!item.func_190926_b()) tag.func_74782_a("Item", item.func_77955_b(new NBTTagCompound()));
        return tag;
    }

    /**
     * The full save tag is reused, so clients see exactly what is saved.
     */
    @Override public NBTTagCompound func_189517_E_() {
        return func_189515_b(new NBTTagCompound());
    }

    @Override public SPacketUpdateTileEntity func_189518_D_() {
        return new SPacketUpdateTileEntity(field_174879_c, 0, func_189517_E_());
    }

    @Override public void onDataPacket(NetworkManager net,
                                       SPacketUpdateTileEntity packet) {
        func_145839_a(packet.func_148857_g());
    }

}
