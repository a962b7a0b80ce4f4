// Stand-in for Waila (Hwyla 1.8.x for Minecraft 1.12.2): only what ElreNor uses; state is kept for real, nothing renders.
package mcp.mobius.waila.api;

public class SpecialChars {
    /** A marker in a tooltip line that Waila's overlay draws with the named renderer (waila.stack: an item's icon). */
    public static String getRenderString(String name, String... params) {
        StringBuilder s = new StringBuilder("\u00A4\u00A6{").append(name);   // WailaStyle, WailaRenderer
        for (String p : params) s.append(',').append(p);
        return s.append('}').toString();
    }
}
