// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world.storage;

import net.minecraft.nbt.NBTTagCompound;

/** Data kept with a world under a name (MapStorage), marked dirty when it changes. */
public abstract class WorldSavedData {
    public final String field_76190_i; // mapName
    private boolean field_76189_a; // dirty

    public WorldSavedData(String name) {
        this.field_76190_i = name;
    }

    public abstract void func_76184_a(NBTTagCompound nbt); // readFromNBT

    public abstract NBTTagCompound func_189551_b(NBTTagCompound compound); // writeToNBT

    public void func_76185_a() { func_76186_a(true); } // markDirty

    public void func_76186_a(boolean dirty) { this.field_76189_a = dirty; } // setDirty

    public boolean func_76188_b() { return field_76189_a; } // isDirty
}
