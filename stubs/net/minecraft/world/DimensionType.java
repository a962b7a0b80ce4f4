// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum DimensionType {
    OVERWORLD(0, "overworld", "", WorldProviderSurface.class),
    NETHER(-1, "the_nether", "_nether", WorldProviderHell.class),
    THE_END(1, "the_end", "_end", WorldProviderEnd.class);

    private static final List<DimensionType> ALL = new ArrayList<>(Arrays.asList(values()));

    private int id;
    private String name;
    private String suffix;
    private Class<? extends WorldProvider> clazz;
    private boolean shouldLoadSpawn;

    DimensionType(int id, String name, String suffix, Class<? extends WorldProvider> clazz) {
        this.id = id;
        this.name = name;
        this.suffix = suffix;
        this.clazz = clazz;
        this.shouldLoadSpawn = id == 0;
    }

    public int func_186068_a() { return id; } // getId

    public String func_186065_b() { return name; } // getName

    public String func_186067_c() { return suffix; } // getSuffix

    public boolean shouldLoadSpawn() { return shouldLoadSpawn; }

    /** createDimension: a new provider of this type. */
    public WorldProvider func_186070_d() {
        try {
            return clazz.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new Error("Could not create new dimension", e);
        }
    }

    public static DimensionType func_186069_a(int id) { // getById
        for (DimensionType t : ALL) if (t.id == id) return t;
        throw new IllegalArgumentException("Invalid dimension id " + id);
    }

    public static DimensionType func_193417_a(String name) { // byName
        for (DimensionType t : ALL) if (t.name.equals(name)) return t;
        throw new IllegalArgumentException("Invalid dimension " + name);
    }

    /** Forge: adds a dimension type (a new constant of this enum, made at run time as EnumHelper does). */
    public static DimensionType register(String name, String suffix, int id, Class<? extends WorldProvider> provider, boolean keepLoaded) {
        String enumName = name.replace(" ", "_").toLowerCase();
        try {
            Field uf = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            uf.setAccessible(true);
            sun.misc.Unsafe unsafe = (sun.misc.Unsafe) uf.get(null);
            DimensionType t = (DimensionType) unsafe.allocateInstance(DimensionType.class);
            unsafe.putObject(t, unsafe.objectFieldOffset(Enum.class.getDeclaredField("name")), enumName);
            unsafe.putInt(t, unsafe.objectFieldOffset(Enum.class.getDeclaredField("ordinal")), ALL.size());
            t.id = id;
            t.name = name;
            t.suffix = suffix;
            t.clazz = provider;
            t.shouldLoadSpawn = keepLoaded;
            // A registered type joins only the ALL list used by the lookups here, so values() and
            // valueOf never return it; Forge's EnumHelper adds the new constant to the enum's own
            // values.
            ALL.add(t);
            return t;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not add dimension type " + name, e);
        }
    }
}
