/*
 * Block entity that holds one focus item stack and a flash value, saved under the tag keys Focus
 * and Flash. The same full tag serves as the update tag and as the update packet payload.
 * onDataPacket feeds that tag back through the normal read method, so server save, chunk-load sync
 * and live updates share one format. setFocus is the entry point for changes and pushes each one
 * to clients right away.
 */
package com.elrenor.magic.table;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;

/**
 * 魔导台 tile。
 *
 * setFocus 内除标记脏外还主动 notifyBlockUpdate，让客户端及时拿到新的焦点。
 */
public class TileMagicTable extends TileEntity {

    /**
     * Starts as the empty stack, and read falls back to the empty stack when the Focus key is
     * absent; the empty stack stands for no focus.
     */
    private ItemStack focus = ItemStack.field_190927_a;
    /** 闪光标记，随 NBT 一起保存与同步。 */
    public long flash;

    public ItemStack getFocus() {
        return focus;
    }

    public void setFocus(ItemStack s) {
        focus = s;
        func_70296_d();
        // When the tile has no world yet, only the stored stack changes and no update is sent.
        if (field_145850_b != null) {
            IBlockState st = field_145850_b.func_180495_p(field_174879_c);
            // 立即给客户端发更新包
            field_145850_b.func_184138_a(field_174879_c, st, st, 3);
        }
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound t) {
        super.func_189515_b(t);
        // An empty focus writes no Focus key, and that missing key is how read tells an empty
        // focus from a present one.
        if (!focus.func_190926_b()) t.func_74782_a("Focus", focus.func_77955_b(new NBTTagCompound()));
        t.func_74772_a("Flash", flash);
        return t;
    }

    @Override
    public void func_145839_a(NBTTagCompound t) {
        super.func_145839_a(t);
        // The reset to empty when the key is missing matters on the client: a packet from a tile
        // whose focus was removed carries no Focus key and must clear the old stack.
        focus = t.func_74764_b("Focus") ? new ItemStack(t.func_74775_l("Focus")) : ItemStack.field_190927_a;
        flash = t.func_74763_f("Flash");
    }

    // 把完整 NBT 作为 update tag，区块加载时客户端能立即拿到焦点
    @Override
    public NBTTagCompound func_189517_E_() {
        return func_189515_b(new NBTTagCompound());
    }

    @Nullable
    @Override
    public SPacketUpdateTileEntity func_189518_D_() {
        return new SPacketUpdateTileEntity(this.field_174879_c, 0, func_189517_E_());
    }

    @Override
    public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity pkt) {
        // Reuses the read method on the packet's tag, so a field added to both write and read is
        // synced with no change here.
        func_145839_a(pkt.func_148857_g());
    }
}
