// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.util.text;

import java.util.Arrays;
import java.util.IllegalFormatException;
import net.minecraft.util.text.translation.I18n;

/** Translated through I18n (the LanguageMap) each time its text is asked for; component arguments give their unformatted text. */
public class TextComponentTranslation extends TextComponentBase {
    private final String key;
    private final Object[] formatArgs;

    public TextComponentTranslation(String key, Object... args) {
        this.key = key;
        this.formatArgs = args;
        for (Object o : args) if (o instanceof ITextComponent) ((ITextComponent) o).func_150256_b().func_150221_a(func_150256_b());
    }

    public String func_150268_i() { return key; }          // getKey
    public Object[] func_150271_j() { return formatArgs; }  // getFormatArgs

    /**
     * Builds the whole text with one String.format call, so any specifier works and a component
     * argument adds only its plain text; Minecraft splits the format into parts, accepts only %s
     * and %%, keeps each argument component with its own style, and throws on a bad format where
     * this returns the format.
     */
    @Override public String func_150261_e() {
        String format = I18n.func_94522_b(key) ? I18n.func_74838_a(key) : key;
        if (formatArgs.length == 0) return format;
        Object[] args = new Object[formatArgs.length];
        for (int i = 0; i < args.length; i++) {
            Object o = formatArgs[i];
            args[i] = o instanceof ITextComponent ? ((ITextComponent) o).func_150260_c() : o == null ? "null" : o;
        }
        try {
            return String.format(format, args);
        } catch (IllegalFormatException e) {
            return format;
        }
    }

    @Override public ITextComponent func_150255_a(Style style) {
        super.func_150255_a(style);
        for (Object o : formatArgs) if (o instanceof ITextComponent) ((ITextComponent) o).func_150256_b().func_150221_a(func_150256_b());
        return this;
    }

    @Override public TextComponentTranslation func_150259_f() {
        Object[] args = new Object[formatArgs.length];
        for (int i = 0; i < args.length; i++) args[i] = formatArgs[i] instanceof ITextComponent ? ((ITextComponent) formatArgs[i]).func_150259_f() : formatArgs[i];
        TextComponentTranslation copy = new TextComponentTranslation(key, args);
        copySiblingsAndStyle(copy);
        return copy;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TextComponentTranslation)) return false;
        TextComponentTranslation t = (TextComponentTranslation) o;
        return key.equals(t.key) && Arrays.equals(formatArgs, t.formatArgs) && super.equals(o);
    }

    @Override public int hashCode() { return 31 * (31 * super.hashCode() + key.hashCode()) + Arrays.hashCode(formatArgs); }

    @Override public String toString() {
        return "TranslatableComponent{key='" + key + "', args=" + Arrays.toString(formatArgs) + ", siblings=" + field_150264_a + ", style=" + func_150256_b() + '}';
    }
}
