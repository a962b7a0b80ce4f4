// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.tileentity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.util.ITickable;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import javax.annotation.Nullable;

public class TileEntityMobSpawner extends TileEntity implements ITickable {
    /**
     * Unlike vanilla, whose spawner logic also overrides setNextSpawnData to send a block update
     * at the spawner's position, this logic overrides only the event broadcast, the world and the
     * position, so choosing a new next spawn entry sends no block update here.
     */
    private final MobSpawnerBaseLogic field_145882_a = new MobSpawnerBaseLogic() {
        public void func_98267_a(int id) { field_145850_b.func_175641_c(field_174879_c, net.minecraft.init.Blocks.field_150474_ac, id, 0); }
        public World func_98271_a() { return field_145850_b; }
        public BlockPos func_177221_b() { return field_174879_c; }
    };

    public void func_145839_a(NBTTagCompound compound) {
        super.func_145839_a(compound);
        field_145882_a.func_98270_a(compound);
    }
    public NBTTagCompound func_189515_b(NBTTagCompound compound) {
        super.func_189515_b(compound);
        field_145882_a.func_189530_b(compound);
        return compound;
    }
    public void func_73660_a() { field_145882_a.func_98278_g(); }
    @Nullable public SPacketUpdateTileEntity func_189518_D_() { return new SPacketUpdateTileEntity(field_174879_c, 1, func_189517_E_()); }
    public NBTTagCompound func_189517_E_() {
        NBTTagCompound nbt = func_189515_b(new NBTTagCompound());
        nbt.func_82580_o("SpawnPotentials");
        return nbt;
    }
    public boolean func_145842_c(int id, int type) { return field_145882_a.func_98268_b(id) || super.func_145842_c(id, type); }
    public boolean func_183000_F() { return true; }
    public MobSpawnerBaseLogic func_145881_a() { return field_145882_a; }
}
