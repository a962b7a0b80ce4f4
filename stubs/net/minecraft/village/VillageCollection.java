// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.village;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.storage.WorldSavedData;

/** A world's villages (saved data "villages"). */
public class VillageCollection extends WorldSavedData {
    private World world;
    private final List<Village> villageList = new ArrayList<>();
    private int tickCounter;

    public VillageCollection(String name) {
        super(name);
    }

    public VillageCollection(World world) {
        super(func_176062_a(world.field_73011_w));
        this.world = world;
        this.func_76185_a();
    }

    public static String func_176062_a(WorldProvider provider) { // fileNameForProvider
        return "villages" + provider.func_186058_p().func_186067_c();
    }

    public void func_82566_a(World world) { // setWorldsForAll
        this.world = world;
        for (Village v : villageList) v.func_82691_a(world);
    }

    /** tick */
    public void func_75544_a() {
        // Only the counter advances here; Minecraft's tick also drops emptied villages, builds
        // villages from newly found doors and marks the data dirty every 400 ticks.
        ++tickCounter;
        for (Village v : villageList) v.func_75560_a(tickCounter);
    }

    /** Adds the village of a generated village structure unless one already holds that centre. */
    public void addVillageAt(BlockPos center, int radius) {
        // A centre strictly inside an existing village's radius is skipped, so overlapping
        // structures share one village; Minecraft has no such method and makes villages from
        // doors.
        for (Village v : villageList) if (v.func_179866_a(center)) return;
        villageList.add(new Village(world, center, radius));
        func_76185_a();
    }

    public List<Village> func_75540_b() { return villageList; } // getVillageList

    /** getNearestVillage: the closest village whose radius (plus the given one) reaches the position. */
    @Nullable
    public Village func_176056_a(BlockPos pos, int radius) {
        Village best = null;
        double bestDist = Float.MAX_VALUE;
        for (Village v : villageList) {
            double d = v.func_180608_a().func_177951_i(pos);
            if (d < bestDist) {
                float r = (float) (radius + v.func_75568_b());
                if (d <= (double) (r * r)) {
                    best = v;
                    bestDist = d;
                }
            }
        }
        return best;
    }

    @Override
    public void func_76184_a(NBTTagCompound nbt) {
        tickCounter = nbt.func_74762_e("Tick");
        villageList.clear();
        NBTTagList list = nbt.func_150295_c("Villages", 10);
        for (int i = 0; i < list.func_74745_c(); ++i) {
            Village v = new Village();
            v.func_82690_a(list.func_150305_b(i));
            villageList.add(v);
        }
    }

    @Override
    public NBTTagCompound func_189551_b(NBTTagCompound compound) {
        compound.func_74768_a("Tick", tickCounter);
        NBTTagList list = new NBTTagList();
        for (Village v : villageList) {
            NBTTagCompound tag = new NBTTagCompound();
            v.func_82689_b(tag);
            list.func_74742_a(tag);
        }
        compound.func_74782_a("Villages", list);
        return compound;
    }
}
