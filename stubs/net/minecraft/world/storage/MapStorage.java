// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world.storage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.NBTTagCompound;

/**
 * A world's saved data by name. Nothing goes to disk: saveAllData writes each dirty entry's NBT into
 * memory, and getOrLoadData of a name with saved NBT but no live object reads it back into a new one.
 */
public class MapStorage {
    protected Map<String, WorldSavedData> field_75749_b = new HashMap<>(); // loadedDataMap
    private final List<WorldSavedData> field_75750_c = new ArrayList<>(); // loadedDataList
    private final Map<String, Short> field_75748_d = new HashMap<>(); // idCounts
    private final Map<String, NBTTagCompound> saved = new HashMap<>();

    /** getOrLoadData */
    @Nullable
    public WorldSavedData func_75742_a(Class<? extends WorldSavedData> clazz, String name) {
        WorldSavedData data = field_75749_b.get(name);
        if (data != null) return data;
        NBTTagCompound tag = saved.get(name);
        if (tag == null) return null;
        // A class without a constructor taking a String throws out of this method here. Vanilla
        // catches that failure, prints the stack trace and gives null.
        try {
            data = clazz.getConstructor(String.class).newInstance(name);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Failed to instantiate " + clazz, e);
        }
        data.func_76184_a(tag.func_74775_l("data"));
        field_75749_b.put(name, data);
        field_75750_c.add(data);
        return data;
    }

    /** setData */
    public void func_75745_a(String name, WorldSavedData data) {
        WorldSavedData old = field_75749_b.remove(name);
        if (old != null) field_75750_c.remove(old);
        field_75749_b.put(name, data);
        field_75750_c.add(data);
    }

    /** saveAllData: the dirty entries' NBT is kept. */
    public void func_75744_a() {
        for (WorldSavedData data : field_75750_c) {
            if (data.func_76188_b()) {
                NBTTagCompound tag = new NBTTagCompound();
                tag.func_74782_a("data", data.func_189551_b(new NBTTagCompound()));
                saved.put(data.field_76190_i, tag);
                data.func_76186_a(false);
            }
        }
    }

    /** getUniqueDataId */
    public int func_75743_a(String key) {
        Short s = field_75748_d.get(key);
        short next = s == null ? 0 : (short) (s + 1);
        field_75748_d.put(key, next);
        return next;
    }
}
