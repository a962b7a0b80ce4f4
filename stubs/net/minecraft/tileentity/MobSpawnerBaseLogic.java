// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.tileentity;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import javax.annotation.Nullable;

/** Spawns its entity type around the spawner while a player is near, on vanilla's delays and limits. */
public abstract class MobSpawnerBaseLogic {
    private int field_98286_b = 20;
    /**
     * Vanilla reads this id from the SpawnData compound and also keeps a weighted SpawnPotentials
     * list; this stub holds the id apart from the data and has no potentials.
     */
    private ResourceLocation entityId = new ResourceLocation("pig");
    private NBTTagCompound spawnData = new NBTTagCompound(); // the spawned entity's own NBT (SpawnData), e.g. its ForgeData
    private int field_98283_g = 200;
    private int field_98293_h = 800;
    private int field_98294_i = 4;
    private int field_98292_k = 6;
    private int field_98289_l = 16;
    private int field_98290_m = 4;

    @Nullable public ResourceLocation func_190895_g() { return entityId; }
    public void func_190894_a(@Nullable ResourceLocation id) { if (id != null) entityId = id; }

    private boolean func_98279_f() {
        BlockPos pos = func_177221_b();
        return func_98271_a().func_175636_b(pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.5D, pos.func_177952_p() + 0.5D, field_98289_l);
    }

    public void func_98278_g() {
        World world = func_98271_a();
        if (!func_98279_f() || world.field_72995_K) return;
        BlockPos pos = func_177221_b();
        if (field_98286_b == -1) func_98273_j();
        if (field_98286_b > 0) {
            --field_98286_b;
            return;
        }
        boolean spawned = false;
        for (int i = 0; i < field_98294_i; ++i) {
            NBTTagCompound data = spawnData.func_74737_b();
            data.func_74778_a("id", entityId.toString());
            // Unlike vanilla, a "Pos" list in the data does not set the spawn position here, and
            // passengers are not spawned with the entity.
            Entity entity = EntityList.func_75615_a(data, world);
            if (entity == null) return;
            double x = pos.func_177958_n() + (world.field_73012_v.nextDouble() - world.field_73012_v.nextDouble()) * field_98290_m + 0.5D;
            double y = pos.func_177956_o() + world.field_73012_v.nextInt(3) - 1;
            double z = pos.func_177952_p() + (world.field_73012_v.nextDouble() - world.field_73012_v.nextDouble()) * field_98290_m + 0.5D;
            int nearby = world.func_72872_a(entity.getClass(), new AxisAlignedBB(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(),
                    pos.func_177958_n() + 1, pos.func_177956_o() + 1, pos.func_177952_p() + 1).func_186662_g(field_98290_m)).size();
            if (nearby >= field_98292_k) {
                func_98273_j();
                return;
            }
            entity.func_70012_b(x, y, z, world.field_73012_v.nextFloat() * 360.0F, 0.0F);
            if (entity instanceof EntityLiving) {
                EntityLiving living = (EntityLiving) entity;
                // Vanilla asks Forge's CheckSpawn event here, whose default is these same two
                // checks; this stub fires no event and also skips Forge's SpecialSpawn event.
                if (!living.func_70601_bi() || !living.func_70058_J()) continue;
                if (data.func_186856_d() == 1) living.func_180482_a(world.func_175649_E(new BlockPos(entity)), null); // only a bare id rolls its spawn data
            }
            world.func_72838_d(entity);
            if (entity instanceof EntityLiving) ((EntityLiving) entity).func_70656_aK();
            spawned = true;
        }
        if (spawned) func_98273_j();
    }

    private void func_98273_j() {
        field_98286_b = field_98293_h <= field_98283_g ? field_98283_g : field_98283_g + func_98271_a().field_73012_v.nextInt(field_98293_h - field_98283_g);
        func_98267_a(1);
    }

    public void func_98270_a(NBTTagCompound nbt) {
        field_98286_b = nbt.func_74765_d("Delay");
        if (nbt.func_150297_b("SpawnData", 10)) {
            spawnData = nbt.func_74775_l("SpawnData").func_74737_b();
            String id = spawnData.func_74779_i("id");
            if (!id.isEmpty()) entityId = new ResourceLocation(id);
        }
        if (nbt.func_150297_b("MinSpawnDelay", 99)) {
            field_98283_g = nbt.func_74765_d("MinSpawnDelay");
            field_98293_h = nbt.func_74765_d("MaxSpawnDelay");
            field_98294_i = nbt.func_74765_d("SpawnCount");
        }
        if (nbt.func_150297_b("MaxNearbyEntities", 99)) {
            field_98292_k = nbt.func_74765_d("MaxNearbyEntities");
            field_98289_l = nbt.func_74765_d("RequiredPlayerRange");
        }
        if (nbt.func_150297_b("SpawnRange", 99)) field_98290_m = nbt.func_74765_d("SpawnRange");
    }

    public NBTTagCompound func_189530_b(NBTTagCompound nbt) {
        nbt.func_74777_a("Delay", (short) field_98286_b);
        nbt.func_74777_a("MinSpawnDelay", (short) field_98283_g);
        nbt.func_74777_a("MaxSpawnDelay", (short) field_98293_h);
        nbt.func_74777_a("SpawnCount", (short) field_98294_i);
        nbt.func_74777_a("MaxNearbyEntities", (short) field_98292_k);
        nbt.func_74777_a("RequiredPlayerRange", (short) field_98289_l);
        nbt.func_74777_a("SpawnRange", (short) field_98290_m);
        NBTTagCompound data = spawnData.func_74737_b();
        data.func_74778_a("id", entityId.toString());
        // Vanilla also writes a SpawnPotentials list; this stub writes none.
        nbt.func_74782_a("SpawnData", data);
        return nbt;
    }

    public boolean func_98268_b(int id) {
        if (id == 1 && func_98271_a().field_72995_K) {
            field_98286_b = field_98283_g;
            return true;
        }
        return false;
    }

    public abstract void func_98267_a(int id);
    public abstract World func_98271_a();
    public abstract BlockPos func_177221_b();
    @Nullable public Entity getSpawnerEntity() { return null; }
}
