// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.stats;

import net.minecraft.util.text.ITextComponent;

/** A statistic: its id and display name (counts are kept by the player). */
public class StatBase {
    public final String field_75975_e;
    private final ITextComponent field_75978_a;
    public boolean field_75972_f;

    public StatBase(String id, ITextComponent name) {
        this.field_75975_e = id;
        this.field_75978_a = name;
    }

    public StatBase func_75971_g() { return this; }
    public StatBase func_75966_h() { field_75972_f = true; return this; }
    public ITextComponent func_150951_e() { return field_75978_a.func_150259_f(); }
    @Override public boolean equals(Object o) { return this == o || o instanceof StatBase && field_75975_e.equals(((StatBase) o).field_75975_e); }
    @Override public int hashCode() { return field_75975_e.hashCode(); }
    @Override public String toString() { return "Stat{id=" + field_75975_e + "}"; }
}
