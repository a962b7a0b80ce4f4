// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.util.text;

import java.util.Objects;
import javax.annotation.Nullable;

/** Colour and decorations; unset values are taken from the parent style (the root has none). */
public class Style {
    private Style parentStyle;
    private TextFormatting color;
    private Boolean bold, italic, underlined, strikethrough, obfuscated;
    private String insertion;

    private static final Style ROOT = new Style() {
        @Override public TextFormatting func_150215_a() { return null; }
        @Override public boolean func_150223_b() { return false; }
        @Override public boolean func_150242_c() { return false; }
        @Override public boolean func_150236_d() { return false; }
        @Override public boolean func_150234_e() { return false; }
        @Override public boolean func_150233_f() { return false; }
        @Override public String func_179986_j() { return null; }
        @Override public Style func_150221_a(Style parent) { return this; }
        @Override public String toString() { return "Style.ROOT"; }
    };

    @Nullable public TextFormatting func_150215_a() { return color == null ? parent().func_150215_a() : color; }   // getColor
    public boolean func_150223_b() { return bold == null ? parent().func_150223_b() : bold; }                  // getBold
    public boolean func_150242_c() { return italic == null ? parent().func_150242_c() : italic; }              // getItalic
    public boolean func_150236_d() { return strikethrough == null ? parent().func_150236_d() : strikethrough; } // getStrikethrough
    public boolean func_150234_e() { return underlined == null ? parent().func_150234_e() : underlined; }      // getUnderlined
    public boolean func_150233_f() { return obfuscated == null ? parent().func_150233_f() : obfuscated; }      // getObfuscated
    @Nullable public String func_179986_j() { return insertion == null ? parent().func_179986_j() : insertion; }   // getInsertion

    public boolean func_150229_g() {   // isEmpty
        return bold == null && italic == null && strikethrough == null && underlined == null && obfuscated == null && color == null && insertion == null;
    }

    public Style func_150238_a(TextFormatting c) { color = c; return this; }           // setColor
    public Style func_150227_a(Boolean b) { bold = b; return this; }                    // setBold
    public Style func_150217_b(Boolean b) { italic = b; return this; }                  // setItalic
    public Style func_150225_c(Boolean b) { strikethrough = b; return this; }           // setStrikethrough
    public Style func_150228_d(Boolean b) { underlined = b; return this; }              // setUnderlined
    public Style func_150237_e(Boolean b) { obfuscated = b; return this; }              // setObfuscated
    public Style func_179989_a(String s) { insertion = s; return this; }                // setInsertion
    public Style func_150221_a(Style parent) { parentStyle = parent; return this; }     // setParentStyle

    /** getFormattingCode: the § codes that give this style. */
    public String func_150218_j() {
        if (func_150229_g()) return parentStyle != null ? parentStyle.func_150218_j() : "";
        StringBuilder sb = new StringBuilder();
        if (func_150215_a() != null) sb.append(func_150215_a());
        if (func_150223_b()) sb.append(TextFormatting.BOLD);
        if (func_150242_c()) sb.append(TextFormatting.ITALIC);
        if (func_150234_e()) sb.append(TextFormatting.UNDERLINE);
        if (func_150233_f()) sb.append(TextFormatting.OBFUSCATED);
        if (func_150236_d()) sb.append(TextFormatting.STRIKETHROUGH);
        return sb.toString();
    }

    private Style parent() { return parentStyle == null ? ROOT : parentStyle; }

    /** createShallowCopy: same own values and parent. */
    public Style func_150232_l() {
        Style s = new Style();
        s.color = color; s.bold = bold; s.italic = italic; s.underlined = underlined; s.strikethrough = strikethrough;
        s.obfuscated = obfuscated; s.insertion = insertion; s.parentStyle = parentStyle;
        return s;
    }

    /** createDeepCopy: values resolved through the parents. */
    public Style func_150206_m() {
        // The copy gets colour, decorations and insertion resolved through the parents, and no
        // parent; Minecraft's deep copy also carries the click and hover events, which this stub
        // leaves out.
        Style s = new Style();
        s.func_150227_a(func_150223_b()); s.func_150217_b(func_150242_c()); s.func_150225_c(func_150236_d());
        s.func_150228_d(func_150234_e()); s.func_150237_e(func_150233_f()); s.func_150238_a(func_150215_a()); s.func_179989_a(func_179986_j());
        return s;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Style)) return false;
        Style s = (Style) o;
        // Equality compares only colour, the five decorations and insertion, each resolved through
        // the parents; Minecraft's Style also compares click and hover events, which this stub
        // does not have.
        return func_150223_b() == s.func_150223_b() && func_150215_a() == s.func_150215_a() && func_150242_c() == s.func_150242_c()
                && func_150233_f() == s.func_150233_f() && func_150236_d() == s.func_150236_d() && func_150234_e() == s.func_150234_e()
                && Objects.equals(func_179986_j(), s.func_179986_j());
    }

    @Override public int hashCode() { return Objects.hash(color, bold, italic, underlined, strikethrough, obfuscated, insertion); }

    @Override public String toString() {
        return "Style{hasParent=" + (parentStyle != null) + ", color=" + color + ", bold=" + bold + ", italic=" + italic + ", underlined=" + underlined
                + ", obfuscated=" + obfuscated + ", insertion=" + insertion + '}';
    }
}
