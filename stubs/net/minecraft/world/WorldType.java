// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world;

/** Level types; only the default terrain and the flat one are generated here. */
public class WorldType {
    public static final WorldType[] field_77139_a = new WorldType[16];
    public static final WorldType field_77137_b = new WorldType(0, "default"); // DEFAULT
    public static final WorldType field_77138_c = new WorldType(1, "flat"); // FLAT

    private final int id;
    private final String name;

    public WorldType(int id, String name) {
        this.id = id;
        this.name = name;
        field_77139_a[id] = this;
    }

    public String func_77127_a() { return name; } // getName
    public int func_82747_f() { return id; } // getId

    public static WorldType func_77130_a(String name) { // parseWorldType
        for (WorldType t : field_77139_a) if (t != null && t.name.equalsIgnoreCase(name)) return t;
        return null;
    }
}
