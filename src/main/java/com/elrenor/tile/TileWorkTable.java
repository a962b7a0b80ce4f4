/*
 * Base for tiles with an item inventory whose slot count each subclass sets through the
 * constructor. Any slot change marks the tile dirty, and the inventory is saved and loaded as an
 * "Inventory" sub-compound. isUsableByPlayer lets open containers close once the tile is replaced
 * or the player is too far away.
 */
package com.elrenor.tile;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.items.ItemStackHandler;

public abstract class TileWorkTable extends TileEntity {

    public final ItemStackHandler inventory;

    protected TileWorkTable(int size) {
        inventory = new ItemStackHandler(size) {
            @Override
            protected void onContentsChanged(int slot) {
                func_70296_d();
            }
        };
    }

    @Override
    public void func_145839_a(NBTTagCompound compound) {
        super.func_145839_a(compound);
        inventory.deserializeNBT(compound.func_74775_l("Inventory"));
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound compound) {
        super.func_189515_b(compound);
        compound.func_74782_a("Inventory", inventory.serializeNBT());
        return compound;
    }

    public boolean isUsableByPlayer(EntityPlayer player) {
        // 64 is a squared distance, so the player must be within 8 blocks of the block centre.
        return field_145850_b.func_175625_s(field_174879_c) == this
                && player.func_70092_e(field_174879_c.func_177958_n() + 0.5, field_174879_c.func_177956_o() + 0.5,
                field_174879_c.func_177952_p() + 0.5) <= 64;
    }
}
