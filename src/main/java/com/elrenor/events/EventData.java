/*
 * Holds the state of the current world event as saved data attached to one world. get loads that
 * data, or creates and registers an empty instance. The NBT methods copy every field under its own
 * key.
 */
package com.elrenor.events;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.storage.WorldSavedData;

/** Estado persistente dos eventos (1 por mundo, no armazenamento por dimensão). */
public class EventData extends WorldSavedData
{
    public static final String NAME = "elrenor_events";

    /**
     * Values for type. NONE (0) means that no event is running, and a fresh instance also holds 0.
     */
    public static final int NONE = 0;
    public static final int BLOOD = 1;
    public static final int METEOR = 2;
    public static final int RAID = 3;

    public int type;
    public long end;          // worldTime de término
    public long lastDay = -1;
    public BlockPos center = BlockPos.field_177992_a; // centro do evento
    public int wave;          // invasão: onda atual
    public int waveSize;      // invasão: tamanho da onda

    public EventData()
    {
        super(NAME);
    }

    /**
     * A constructor that takes a name, for the storage loader, which builds the class from its
     * saved name.
     */
    public EventData(String name)
    {
        super(name);
    }

    public static EventData get(World w)
    {
        EventData d = (EventData) w.getPerWorldStorage().func_75742_a(EventData.class, NAME);
        if (d == null)
        {
            d = new EventData();
            // Registering the new instance lets the storage return it on later calls and include
            // it when saving.
            w.getPerWorldStorage().func_75745_a(NAME, d);
        }
        return d;
    }

    @Override
    public void func_76184_a(NBTTagCompound nbt)
    {
        this.type = nbt.func_74762_e("Type");
        this.end = nbt.func_74763_f("End");
        this.lastDay = nbt.func_74763_f("LastDay");
        // The center is packed into one long using BlockPos's own encoding and unpacked the same
        // way.
        this.center = BlockPos.func_177969_a(nbt.func_74763_f("Center"));
        this.wave = nbt.func_74762_e("Wave");
        this.waveSize = nbt.func_74762_e("WaveSize");
    }

    @Override
    public NBTTagCompound func_189551_b(NBTTagCompound compound)
    {
        compound.func_74768_a("Type", this.type);
        compound.func_74772_a("End", this.end);
        compound.func_74772_a("LastDay", this.lastDay);
        compound.func_74772_a("Center", this.center.func_177986_g());
        compound.func_74768_a("Wave", this.wave);
        compound.func_74768_a("WaveSize", this.waveSize);
        return compound;
    }
}
