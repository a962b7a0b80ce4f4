// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.IResourceManagerReloadListener;

// Text is measured with vanilla's default ASCII glyph widths (formatting codes take no room); drawing is a no-op that
// returns where the text ends, as vanilla's draw calls do.
public class FontRenderer implements IResourceManagerReloadListener {
    public int field_78288_b = 9;   // FONT_HEIGHT
    protected final int[] field_78286_d = new int[256];   // charWidth (including the 1px gap)
    private boolean unicodeFlag;

    public FontRenderer() { func_110549_a(null); }

    public void func_110549_a(IResourceManager resourceManager) {   // onResourceManagerReload: glyph widths
        // These widths are a fixed table. Vanilla measures each glyph in the ascii.png font
        // texture on every reload, so a resource pack's font changes them.
        Arrays.fill(field_78286_d, 6);
        for (char c : "!',.:;i|".toCharArray()) field_78286_d[c] = 2;
        for (char c : "`l".toCharArray()) field_78286_d[c] = 3;
        for (char c : " It[]".toCharArray()) field_78286_d[c] = 4;
        for (char c : "\"()*<>fk{}".toCharArray()) field_78286_d[c] = 5;
        for (char c : "@~".toCharArray()) field_78286_d[c] = 7;
        field_78286_d[167] = -1;   // the formatting sign
    }

    public int func_78263_a(char character) {   // getCharWidth
        if (character == 167) return -1;
        if (character == ' ') return 4;
        // Any code below 256 indexes the table, anything else is 8 wide, and the unicode flag is
        // ignored. Vanilla uses the table only for characters on its own font page with the flag
        // off, and otherwise reads each glyph's width from the unicode size data.
        return character < 256 ? field_78286_d[character] : 8;   // unicode glyphs: about one 8px cell
    }

    public int func_78256_a(String text) {   // getStringWidth
        if (text == null) return 0;
        int width = 0;
        boolean bold = false;
        for (int i = 0; i < text.length(); ++i) {
            char c = text.charAt(i);
            int w = func_78263_a(c);
            if (w < 0 && i < text.length() - 1) {
                char code = Character.toLowerCase(text.charAt(++i));
                if (code == 'l') bold = true;
                else if (code == 'r' || "0123456789abcdef".indexOf(code) >= 0) bold = false;
                w = 0;
            }
            width += w;
            if (bold && w > 0) ++width;
        }
        return width;
    }

    public int func_78276_b(String text, int x, int y, int color) { return func_175065_a(text, (float) x, (float) y, color, false); }   // drawString
    public int func_175063_a(String text, float x, float y, int color) { return func_175065_a(text, x, y, color, true); }              // drawStringWithShadow

    public int func_175065_a(String text, float x, float y, int color, boolean dropShadow) {   // drawString: returns the end x
        if (text == null) return 0;
        return (int) x + func_78256_a(text) + (dropShadow ? 1 : 0);
    }

    public void func_78279_b(String str, int x, int y, int wrapWidth, int textColor) {   // drawSplitString
        for (String line : func_78271_c(str, wrapWidth)) { func_78276_b(line, x, y, textColor); y += field_78288_b; }
    }

    public int func_78267_b(String str, int maxLength) { return field_78288_b * func_78271_c(str, maxLength).size(); }   // getWordWrappedHeight

    public String func_78269_a(String text, int width) { return func_78262_a(text, width, false); }   // trimStringToWidth

    public String func_78262_a(String text, int width, boolean reverse) {
        StringBuilder sb = new StringBuilder();
        int w = 0;
        int start = reverse ? text.length() - 1 : 0, step = reverse ? -1 : 1;
        boolean code = false, bold = false;
        for (int i = start; i >= 0 && i < text.length() && w < width; i += step) {
            char c = text.charAt(i);
            int cw = func_78263_a(c);
            if (code) {
                code = false;
                if (c == 'l' || c == 'L') bold = true; else if (c == 'r' || c == 'R') bold = false;
            } else if (cw < 0) {
                code = true;
            } else {
                w += cw;
                if (bold) ++w;
            }
            if (w > width) break;
            if (reverse) sb.insert(0, c); else sb.append(c);
        }
        return sb.toString();
    }

    // listFormattedStringToWidth: word wrap keeping the formatting of each line's start.
    public List<String> func_78271_c(String str, int wrapWidth) {
        List<String> out = new ArrayList<>();
        String rest = str;
        while (true) {
            int nl = rest.indexOf('\n');
            int cut = sizeStringToWidth(rest, wrapWidth);
            if (nl >= 0 && nl < cut) cut = nl;
            if (rest.length() <= cut) { out.add(rest); break; }
            String line = rest.substring(0, cut);
            char next = rest.charAt(cut);
            boolean skip = next == ' ' || next == '\n';
            out.add(line);
            rest = func_78282_e(line) + rest.substring(cut + (skip ? 1 : 0));
        }
        return out;
    }

    private int sizeStringToWidth(String str, int wrapWidth) {
        int len = str.length(), w = 0, i = 0, lastSpace = -1;
        boolean bold = false, overflow = false;
        for (; i < len; ++i) {
            char c = str.charAt(i);
            if (c == '\n') break;
            if (c == 167 && i < len - 1) {
                char code = Character.toLowerCase(str.charAt(++i));
                if (code == 'l') bold = true; else if (code == 'r' || "0123456789abcdef".indexOf(code) >= 0) bold = false;
                continue;
            }
            if (c == ' ') lastSpace = i;
            w += func_78263_a(c);
            if (bold) ++w;
            if (w > wrapWidth) { overflow = true; break; }
        }
        if (!overflow) return i;
        return lastSpace > 0 ? lastSpace : Math.max(1, i);
    }

    public static String func_78282_e(String text) {   // getFormatFromString: the formatting codes active at the end
        StringBuilder fmt = new StringBuilder();
        int i = -1;
        while ((i = text.indexOf(167, i + 1)) != -1) {
            if (i < text.length() - 1) {
                char c = Character.toLowerCase(text.charAt(i + 1));
                // Here §r empties the result and is dropped, and any other letter after § is kept
                // in lower case. Vanilla appends §r after the codes before it, keeps only colour
                // (0-9, a-f) and style (k-o) codes, and keeps their case.
                if ("0123456789abcdef".indexOf(c) >= 0 || c == 'r') fmt.setLength(0);
                if (c != 'r') fmt.append((char) 167).append(c);
            }
        }
        return fmt.toString();
    }

    public void func_78264_a(boolean unicodeFlagIn) { unicodeFlag = unicodeFlagIn; }   // setUnicodeFlag
    public boolean func_82883_a() { return unicodeFlag; }                             // getUnicodeFlag
}
