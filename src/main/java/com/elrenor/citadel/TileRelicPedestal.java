/*
 * Stores one relic in a pedestal that accepts a single relic kind and belongs to a dungeon origin.
 * Callers check accepts and filled, change held, then call sync. sync marks the tile dirty and
 * triggers a block update whose packet carries the full saved tag, which onDataPacket loads on the
 * client.
 */
package com.elrenor.citadel;

import com.elrenor.relic.ItemRelic;
import com.elrenor.relic.Relics;

import net.minecraft.block.state.IBlockState;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;

/** Holds the slotted relic for its kind. */
public class TileRelicPedestal extends TileEntity
{
    public int kind;        // Relics.Kind ordinal this pedestal accepts
    public long origin;     // its dungeon's origin-plate pos
    public ItemStack held = ItemStack.field_190927_a;   // the slotted relic stack (never null)

    /**
     * kind is clamped to 0 to 7 before indexing, so a stored 9 picks index 7 and -2 picks index 0.
     */
    public Relics.Kind want() { return Relics.Kind.values()[Math.max(0, Math.min(7, kind))]; }

    public boolean filled() { return !held.func_190926_b(); }

    /** Does this stack fit the slot (a matching relic of the right kind)? */
    public boolean accepts(ItemStack s)
    {
        return s.func_77973_b() instanceof ItemRelic && ((ItemRelic) s.func_77973_b()).kind == want();
    }

    public BlockPos originPos() { return BlockPos.func_177969_a(origin); }

    /** Push the slot state to clients. */
    public void sync()
    {
        func_70296_d();
        // Without a world there is no block to update, so only the dirty flag is set. Flag 3
        // causes a block update and sends it to clients.
        if (field_145850_b != null)
        {
            IBlockState s = field_145850_b.func_180495_p(field_174879_c);
            field_145850_b.func_184138_a(field_174879_c, s, s, 3);
        }
    }

    @Override
    public void func_145839_a(NBTTagCompound c)
    {
        super.func_145839_a(c);
        kind = c.func_74762_e("Kind");
        origin = c.func_74763_f("Origin");
        held = c.func_74764_b("Held") ? new ItemStack(c.func_74775_l("Held")) : ItemStack.field_190927_a;
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound c)
    {
        super.func_189515_b(c);
        c.func_74768_a("Kind", kind);
        c.func_74772_a("Origin", origin);
        // Held is written only when non-empty, and reading falls back to the empty stack when it
        // is missing. Clearing the slot therefore round-trips, and a client receiving a packet
        // without Held empties its copy.
        if (!held.func_190926_b()) c.func_74782_a("Held", held.func_77955_b(new NBTTagCompound()));
        return c;
    }

    @Override
    public NBTTagCompound func_189517_E_() { return func_189515_b(new NBTTagCompound()); }

    @Override
    public SPacketUpdateTileEntity func_189518_D_()
    {
        return new SPacketUpdateTileEntity(field_174879_c, 0, func_189517_E_());
    }

    @Override
    public void onDataPacket(NetworkManager net,
                              SPacketUpdateTileEntity pkt)
    {
        func_145839_a(pkt.func_148857_g());
    }

    @Override
    public AxisAlignedBB getRenderBoundingBox()
    {
        // The render box covers a column one block wide and three tall from the pedestal's
        // position, so culling uses that column rather than the single block.
        return new AxisAlignedBB(field_174879_c, field_174879_c.func_177982_a(1, 3, 1));
    }
}
