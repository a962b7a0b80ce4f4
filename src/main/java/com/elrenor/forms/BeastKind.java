/*
 * Lists the five beast kinds, each with an id used in translation keys, a tail count and two color
 * integers. byIndex clamps any index into range, e.g. -3 gives IGNIVAR and 9 gives NYXARA, so
 * stored indices never throw.
 */
package com.elrenor.forms;

public enum BeastKind
{
    IGNIVAR("ignivar", 3, 0xFF6A1A, 0xFFD060),
    THALASSA("thalassa", 4, 0x2A8AD8, 0x9AE0FF),
    VOLTHAR("volthar", 5, 0xFFD020, 0xFFFFC0),
    GELVORN("gelvorn", 6, 0x8AE0FF, 0xF0FCFF),
    NYXARA("nyxara", 7, 0x8A3AE0, 0xE0B0FF);

    public final String id;
    public final int tails, color, light;

    BeastKind(String id, int tails, int color, int light)
    {
        this.id = id;
        this.tails = tails;
        this.color = color;
        this.light = light;
    }

    public static BeastKind byIndex(int i) { BeastKind[] v = values(); return v[Math.max(0, Math.min(v.length - 1, i))]; }

    public String nameKey() { return "beast.elrenor." + id; }
}
