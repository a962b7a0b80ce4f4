// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.advancements;

import java.util.*;

/** Which criteria of an advancement are done (requirements: every row needs one done criterion). */
public class AdvancementProgress implements Comparable<AdvancementProgress> {
    private final Map<String, Boolean> field_192110_a = new LinkedHashMap<>();
    private String[][] field_192111_b = new String[0][];

    public void func_192099_a(Collection<String> criteria, String[][] requirements) {
        field_192110_a.keySet().retainAll(criteria);
        for (String c : criteria) field_192110_a.putIfAbsent(c, false);
        field_192111_b = requirements;
    }

    public boolean func_192105_a() {
        if (field_192111_b.length == 0) return false;
        for (String[] row : field_192111_b) {
            boolean any = false;
            for (String c : row) if (Boolean.TRUE.equals(field_192110_a.get(c))) { any = true; break; }
            if (!any) return false;
        }
        return true;
    }
    public boolean func_192108_b() {
        for (boolean b : field_192110_a.values()) if (b) return true;
        return false;
    }
    public boolean func_192109_a(String criterion) {
        Boolean b = field_192110_a.get(criterion);
        if (b == null || b) return false;
        field_192110_a.put(criterion, true);
        return true;
    }
    public boolean func_192101_b(String criterion) {
        Boolean b = field_192110_a.get(criterion);
        if (b == null || !b) return false;
        field_192110_a.put(criterion, false);
        return true;
    }
    public Iterable<String> func_192107_d() {
        List<String> l = new ArrayList<>();
        for (Map.Entry<String, Boolean> e : field_192110_a.entrySet()) if (!e.getValue()) l.add(e.getKey());
        return l;
    }
    public Iterable<String> func_192102_e() {
        List<String> l = new ArrayList<>();
        for (Map.Entry<String, Boolean> e : field_192110_a.entrySet()) if (e.getValue()) l.add(e.getKey());
        return l;
    }
    /**
     * Vanilla counts completed requirement rows out of all rows, whereas this stub counts obtained
     * criteria out of all criteria. With requirements [[a,b]] and only a done, the stub gives 0.5
     * where vanilla gives 1.0.
     */
    public float func_192103_c() {
        if (field_192110_a.isEmpty()) return 0.0F;
        int done = 0;
        for (boolean b : field_192110_a.values()) if (b) done++;
        return (float) done / field_192110_a.size();
    }

    @Override public int compareTo(AdvancementProgress o) { return Float.compare(func_192103_c(), o.func_192103_c()); }
    @Override public String toString() { return "AdvancementProgress{criteria=" + field_192110_a + "}"; }
}
