/*
 * Records each lair origin in per-world save data as pending or built, so that each origin is
 * handled once. LairGen.generate calls pending(), LairGen.tick reads pendingList(), and
 * LairGen.place checks height() before calling built(). Each value is {y, builtFlag}, keyed by
 * lair id and origin x and z.
 */
package com.elrenor.lair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.storage.WorldSavedData;

/**
 * Per-world registry of lairs (kind + origin -> settled Y) so building
 * happens once per origin.
 */
public class LairData extends WorldSavedData {

    static final String NAME = "elrenor_lairs";

    final Map<String, int[]> lairs = new HashMap<String, int[]>();

    public LairData(String name) {
        super(name);
    }

    public static LairData get(World world) {
        // Loads the stored instance or creates and registers a new one, so later calls for the
        // same world return the same map.
        LairData data = (LairData) world.getPerWorldStorage().func_75742_a(LairData.class, NAME);
        if (data == null) {
            data = new LairData(NAME);
            world.getPerWorldStorage().func_75745_a(NAME, data);
        }
        return data;
    }

    static String key(Lair lair, BlockPos origin) {
        // The origin's y is left out of the key because pending origins are recorded before their
        // height is known.
        return lair.id + ":" + origin.func_177958_n() + ":" + origin.func_177952_p();
    }

    boolean known(Lair lair, BlockPos origin) {
        return lairs.containsKey(key(lair, origin));
    }

    /** Mark an origin as a pending lair (y 0, built = 0). */
    void pending(Lair lair, BlockPos origin) {
        // Skipping known keys keeps a built entry from being reset to pending.
        if (known(lair, origin))
            return;
        lairs.put(key(lair, origin), new int[] { 0, 0 });
        func_76185_a();
    }

    void built(Lair lair, BlockPos origin, int y) {
        lairs.put(key(lair, origin), new int[] { y, 1 });
        // Marking the data dirty after every change makes the next world save write the map.
        func_76185_a();
    }

    /** Settled build height, or -1 if not built yet. */
    public int height(Lair lair, BlockPos origin) {
        int[] v = lairs.get(key(lair, origin));
        // A pending entry {0, 0} gives -1, while a lair settled at y 0 still reads as built
        // because the flag is checked, not the height.
        return v != null && v[1] == 1 ? v[0] : -1;
    }

    List<Object[]> pendingList() {
        List<Object[]> out = new ArrayList<Object[]>();
        for (Map.Entry<String, int[]> e : lairs.entrySet()) {
            if (e.getValue()[1] != 0)
                continue;
            String[] k = e.getKey().split(":");
            Lair lair = Lair.byId(k[0]);
            // Entries whose lair id no longer resolves are skipped here but stay in the stored
            // map.
            if (lair == null)
                continue;
            out.add(new Object[] { lair,
                    new BlockPos(Integer.parseInt(k[1]), 0, Integer.parseInt(k[2])) });
        }
        return out;
    }

    @Override
    public void func_76184_a(NBTTagCompound c) {
        lairs.clear();
        // Type 10 selects compound tags. A missing Y or D reads back as 0, which is a pending
        // entry at y 0.
        NBTTagList l = c.func_150295_c("L", 10);
        for (int i = 0; i < l.func_74745_c(); i++) {
            NBTTagCompound t = l.func_150305_b(i);
            lairs.put(t.func_74779_i("K"), new int[] { t.func_74762_e("Y"), t.func_74762_e("D") });
        }
    }

    @Override
    public NBTTagCompound func_189551_b(NBTTagCompound c) {
        NBTTagList l = new NBTTagList();
        for (Map.Entry<String, int[]> e : lairs.entrySet()) {
            NBTTagCompound t = new NBTTagCompound();
            t.func_74778_a("K", e.getKey());
            t.func_74768_a("Y", e.getValue()[0]);
            t.func_74768_a("D", e.getValue()[1]);
            l.func_74742_a(t);
        }
        c.func_74782_a("L", l);
        return c;
    }

}
