/*
 * Keeps one record per player UUID in world save data and gives each player a unique slot number
 * the first time that player is seen. get() finds or creates the single instance in the world's
 * map storage. of() creates or refreshes a record, and reached() builds on it to keep the best
 * floor. Changes flag the data for saving, and the two NBT methods convert the map and the slot
 * counter to and from a tag list.
 */
package com.elrenor.dungeon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.world.World;
import net.minecraft.world.storage.MapStorage;
import net.minecraft.world.storage.WorldSavedData;

/** Saved per-player dungeon state: name, best floor reached, run count and a floor slot index. */
public class DungeonData extends WorldSavedData
{
    /**
     * Storage key used by get() both to look up and to register the instance, so data saved under
     * a different key would not be found.
     */
    static final String NAME = "elrenor_infinite_dungeon";

    /**
     * One player's record; of() and reached() change its public fields in place.
     */
    public static final class Entry
    {
        public String name = "?";
        public int best;
        public int runs;
        /**
         * Negative means no slot yet; of() replaces it with the next counter value.
         */
        public int slot = -1;
    }

    final Map<UUID, Entry> players = new HashMap<UUID, Entry>();
    /**
     * Next slot to hand out; it only grows here, so two players never get the same slot from one
     * instance.
     */
    int nextSlot;

    public DungeonData(String name) { super(name); }

    /**
     * Returns the instance stored for this world, creating and registering an empty one on the
     * first call so later calls get the same object.
     */
    public static DungeonData get(World world)
    {
        MapStorage storage = world.func_175693_T();
        DungeonData data = (DungeonData) storage.func_75742_a(DungeonData.class, NAME);
        if(data == null)
        {
            data = new DungeonData(NAME);
            storage.func_75745_a(NAME, data);
        }
        return data;
    }

    /**
     * Creates the record on first sight, updates the name only when one is given (null keeps the
     * old name), and gives it a slot if it has none; the data is flagged for saving on every call.
     */
    public Entry of(UUID id, String name)
    {
        Entry entry = this.players.get(id);
        if(entry == null)
            this.players.put(id, entry = new Entry());
        if(name != null)
            entry.name = name;
        if(entry.slot < 0)
            entry.slot = this.nextSlot++;
        func_76185_a();
        return entry;
    }

    /** @return true if this is a new personal best */
    public boolean reached(UUID id, String name, int floor)
    {
        Entry entry = of(id, name);
        // Equal or lower floors are not records: with best 4, floor 4 returns false, while floor 5
        // stores 5 and returns true.
        if(floor <= entry.best)
            return false;
        entry.best = floor;
        func_76185_a();
        return true;
    }

    /**
     * count must not be negative. Example: bests 7, 0 and 3 with count 5 give the entries with 7
     * and then 3, because players with no floor are dropped.
     */
    public List<Entry> top(int count)
    {
        List<Entry> list = new ArrayList<Entry>(this.players.values());
        list.removeIf(e -> e.best <= 0);
        list.sort((x, y) -> y.best - x.best);
        // The result is a view over a fresh local list, so removing and sorting never touch the
        // stored map.
        return list.subList(0, Math.min(count, list.size()));
    }

    @Override
    public void func_76184_a(NBTTagCompound compound)
    {
        // Clears first so that loading replaces the records rather than merging them.
        this.players.clear();
        this.nextSlot = compound.func_74762_e("Next");
        NBTTagList list = compound.func_150295_c("P", 10);
        for(int index = 0; index < list.func_74745_c(); ++index)
        {
            NBTTagCompound tag = list.func_150305_b(index);
            Entry entry = new Entry();
            entry.name = tag.func_74779_i("N");
            entry.best = tag.func_74762_e("B");
            entry.runs = tag.func_74762_e("R");
            entry.slot = tag.func_74762_e("S");
            this.players.put(tag.func_186857_a("U"), entry);
        }
    }

    @Override
    public NBTTagCompound func_189551_b(NBTTagCompound compound)
    {
        // These tag keys must match the ones read above.
        compound.func_74768_a("Next", this.nextSlot);
        NBTTagList list = new NBTTagList();
        for(Map.Entry<UUID, Entry> e : this.players.entrySet())
        {
            NBTTagCompound tag = new NBTTagCompound();
            tag.func_186854_a("U", e.getKey());
            tag.func_74778_a("N", e.getValue().name);
            tag.func_74768_a("B", e.getValue().best);
            tag.func_74768_a("R", e.getValue().runs);
            tag.func_74768_a("S", e.getValue().slot);
            list.func_74742_a(tag);
        }
        compound.func_74782_a("P", list);
        return compound;
    }
}
