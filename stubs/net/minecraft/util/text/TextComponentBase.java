// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.util.text;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class TextComponentBase implements ITextComponent {
    protected List<ITextComponent> field_150264_a = new ArrayList<>();   // siblings
    private Style style;

    @Override public ITextComponent func_150257_a(ITextComponent c) {
        c.func_150256_b().func_150221_a(func_150256_b());
        field_150264_a.add(c);
        return this;
    }

    @Override public List<ITextComponent> func_150253_a() { return field_150264_a; }
    @Override public ITextComponent func_150258_a(String text) { return func_150257_a(new TextComponentString(text)); }

    @Override public ITextComponent func_150255_a(Style s) {
        this.style = s;
        for (ITextComponent c : field_150264_a) c.func_150256_b().func_150221_a(func_150256_b());
        return this;
    }

    @Override public Style func_150256_b() {
        if (style == null) {
            style = new Style();
            for (ITextComponent c : field_150264_a) c.func_150256_b().func_150221_a(style);
        }
        return style;
    }

    /** This component, then its siblings depth first. */
    @Override public Iterator<ITextComponent> iterator() {
        // Yields the sibling objects themselves, so changes made through the iterator reach this
        // component; Minecraft's iterator yields copies of the siblings with their styles
        // resolved.
        List<ITextComponent> all = new ArrayList<>();
        all.add(this);
        for (ITextComponent c : field_150264_a) for (ITextComponent d : c) all.add(d);
        return all.iterator();
    }

    @Override public final String func_150260_c() {
        StringBuilder sb = new StringBuilder();
        for (ITextComponent c : this) sb.append(c.func_150261_e());
        return sb.toString();
    }

    @Override public final String func_150254_d() {
        StringBuilder sb = new StringBuilder();
        for (ITextComponent c : this) {
            String text = c.func_150261_e();
            if (!text.isEmpty()) sb.append(c.func_150256_b().func_150218_j()).append(text).append(TextFormatting.RESET);
        }
        return sb.toString();
    }

    protected void copySiblingsAndStyle(TextComponentBase copy) {
        copy.func_150255_a(func_150256_b().func_150232_l());
        for (ITextComponent c : field_150264_a) copy.func_150257_a(c.func_150259_f());
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TextComponentBase)) return false;
        TextComponentBase t = (TextComponentBase) o;
        return field_150264_a.equals(t.field_150264_a) && func_150256_b().equals(t.func_150256_b());
    }

    @Override public int hashCode() { return 31 * func_150256_b().hashCode() + field_150264_a.hashCode(); }

    @Override public String toString() { return "BaseComponent{style=" + style + ", siblings=" + field_150264_a + '}'; }
}
