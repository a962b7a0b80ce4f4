// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NBTTagList extends NBTBase implements Iterable<NBTBase> {
    private List<NBTBase> tagList = new ArrayList<>();
    private byte tagType = 0;

    void func_74734_a(DataOutput out) throws IOException {
        tagType = tagList.isEmpty() ? 0 : tagList.get(0).func_74732_a();
        out.writeByte(tagType);
        out.writeInt(tagList.size());
        for (NBTBase t : tagList) t.func_74734_a(out);
    }

    void read(DataInput in, int depth) throws IOException {
        if (depth > 512) throw new RuntimeException("Tried to read NBT tag with too high complexity, depth > 512");
        tagType = in.readByte();
        int n = in.readInt();
        if (tagType == 0 && n > 0) throw new RuntimeException("Missing type on ListTag");
        tagList = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            NBTBase t = NBTBase.func_150284_a(tagType);
            t.read(in, depth + 1);
            tagList.add(t);
        }
    }

    public byte func_74732_a() { return 9; }

    public void func_74742_a(NBTBase nbt) {
        // An end tag is dropped silently here, where vanilla logs a warning before ignoring it.
        if (nbt.func_74732_a() == 0) return;
        if (tagType == 0) tagType = nbt.func_74732_a();
        else if (tagType != nbt.func_74732_a()) return; // vanilla logs and ignores a mismatched tag
        tagList.add(nbt);
    }

    public void func_150304_a(int idx, NBTBase nbt) {
        // Out-of-range indexes and end tags are dropped silently here, where vanilla logs a
        // warning for each.
        if (nbt.func_74732_a() == 0 || idx < 0 || idx >= tagList.size()) return;
        if (tagType == 0) tagType = nbt.func_74732_a();
        else if (tagType != nbt.func_74732_a()) return;
        tagList.set(idx, nbt);
    }

    public NBTBase func_74744_a(int i) { return tagList.remove(i); }
    public boolean func_82582_d() { return tagList.isEmpty(); }

    public NBTTagCompound func_150305_b(int i) {
        if (i >= 0 && i < tagList.size() && tagList.get(i).func_74732_a() == 10) return (NBTTagCompound) tagList.get(i);
        return new NBTTagCompound();
    }
    public int func_186858_c(int i) {
        if (i >= 0 && i < tagList.size() && tagList.get(i).func_74732_a() == 3) return ((NBTTagInt) tagList.get(i)).func_150287_d();
        return 0;
    }
    public int[] func_150306_c(int i) {
        if (i >= 0 && i < tagList.size() && tagList.get(i).func_74732_a() == 11) return ((NBTTagIntArray) tagList.get(i)).func_150302_c();
        return new int[0];
    }
    public double func_150309_d(int i) {
        if (i >= 0 && i < tagList.size() && tagList.get(i).func_74732_a() == 6) return ((NBTTagDouble) tagList.get(i)).func_150286_g();
        return 0;
    }
    public float func_150308_e(int i) {
        if (i >= 0 && i < tagList.size() && tagList.get(i).func_74732_a() == 5) return ((NBTTagFloat) tagList.get(i)).func_150288_h();
        return 0;
    }
    public String func_150307_f(int i) {
        if (i < 0 || i >= tagList.size()) return "";
        NBTBase t = tagList.get(i);
        return t.func_74732_a() == 8 ? t.func_150285_a_() : t.toString();
    }
    public NBTBase func_179238_g(int i) { return i >= 0 && i < tagList.size() ? tagList.get(i) : new NBTTagEnd(); }
    public int func_74745_c() { return tagList.size(); }
    public int func_150303_d() { return tagType; }

    public NBTTagList func_74737_b() {
        NBTTagList l = new NBTTagList();
        l.tagType = tagType;
        for (NBTBase t : tagList) l.tagList.add(t.func_74737_b());
        return l;
    }

    @Override public Iterator<NBTBase> iterator() { return tagList.iterator(); }
    @Override public boolean equals(Object o) { return super.equals(o) && tagType == ((NBTTagList) o).tagType && tagList.equals(((NBTTagList) o).tagList); }
    @Override public int hashCode() { return super.hashCode() ^ tagList.hashCode(); }
    /**
     * Joins with a comma and space, as [a, b], while vanilla joins with a bare comma, as [a,b].
     */
    @Override public String toString() { return tagList.toString(); }
}
