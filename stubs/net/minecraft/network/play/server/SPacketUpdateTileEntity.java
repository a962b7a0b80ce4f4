// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.network.play.server;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;

/** A tile entity's update: its position, a type id and its NBT (handed to onDataPacket in-process). */
public class SPacketUpdateTileEntity {
    /**
     * Implements no Packet, unlike vanilla; never serialized.
     */
    private BlockPos field_179824_a;
    private int field_148859_d;
    private NBTTagCompound field_148860_e;

    public SPacketUpdateTileEntity() {}
    public SPacketUpdateTileEntity(BlockPos pos, int type, NBTTagCompound nbt) {
        this.field_179824_a = pos;
        this.field_148859_d = type;
        this.field_148860_e = nbt;
    }

    public BlockPos func_179823_a() { return field_179824_a; }
    public int func_148853_f() { return field_148859_d; }
    public NBTTagCompound func_148857_g() { return field_148860_e; }
}
