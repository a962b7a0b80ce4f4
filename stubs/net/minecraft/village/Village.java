// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.village;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** A village: its centre and radius (here villages are the generated village structures, not found from doors). */
public class Village {
    private World world;
    private BlockPos center = BlockPos.field_177992_a;
    private int villageRadius;
    private int tickCounter;

    public Village() {
    }

    public Village(World world) {
        this.world = world;
    }

    public Village(World world, BlockPos center, int radius) {
        this.world = world;
        this.center = center;
        this.villageRadius = radius;
    }

    public void func_82691_a(World world) { this.world = world; } // setWorld

    public void func_75560_a(int tick) { this.tickCounter = tick; } // tick

    public BlockPos func_180608_a() { return center; } // getCenter

    public int func_75568_b() { return villageRadius; } // getVillageRadius

    public boolean func_179866_a(BlockPos pos) { // isBlockPosWithinSqVillageRadius
        return center.func_177951_i(pos) < (double) (villageRadius * villageRadius);
    }

    /** readVillageDataFromNBT */
    public void func_82690_a(NBTTagCompound tag) {
        villageRadius = tag.func_74762_e("Radius");
        tickCounter = tag.func_74762_e("Tick");
        center = new BlockPos(tag.func_74762_e("CX"), tag.func_74762_e("CY"), tag.func_74762_e("CZ"));
    }

    /** writeVillageDataToNBT */
    public void func_82689_b(NBTTagCompound tag) {
        tag.func_74768_a("Radius", villageRadius);
        tag.func_74768_a("Tick", tickCounter);
        tag.func_74768_a("CX", center.func_177958_n());
        tag.func_74768_a("CY", center.func_177956_o());
        tag.func_74768_a("CZ", center.func_177952_p());
    }
}
