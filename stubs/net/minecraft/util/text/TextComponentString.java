// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.util.text;

public class TextComponentString extends TextComponentBase {
    private final String text;

    public TextComponentString(String text) { this.text = text; }

    public String func_150265_g() { return text; }   // getText
    @Override public String func_150261_e() { return text; }

    @Override public TextComponentString func_150259_f() {
        TextComponentString copy = new TextComponentString(text);
        copySiblingsAndStyle(copy);
        return copy;
    }

    @Override public boolean equals(Object o) {
        return this == o || o instanceof TextComponentString && text.equals(((TextComponentString) o).text) && super.equals(o);
    }

    @Override public int hashCode() { return 31 * super.hashCode() + text.hashCode(); }

    @Override public String toString() { return "TextComponent{text='" + text + "', siblings=" + field_150264_a + ", style=" + func_150256_b() + '}'; }
}
