/*
 * Keeps client-side form data per entity id as a packed int array, and decodes the form, state,
 * beast kind, mastery and extra value from it. An unknown entity reads as NONE or 0.
 */
package com.elrenor.forms;

import java.util.HashMap;
import java.util.Map;

/**
 * Client-side mirror of every player's form data.
 */
public final class FormClientData {

    private FormClientData() {
    }

    /** entity id -> [form index, flags, extra]. flags: bits 0-7 state, 8-11 beast, 12 and up mastery. */
    static final Map<Integer, int[]> DATA = new HashMap<>();

    public static long cooldownUntil;

    public static Form form(int entity) {
        int[] d = DATA.get(entity);
        return d == null ? Form.NONE : Form.byIndex(d[0]);
    }

    public static int state(int entity) {
        int[] d = DATA.get(entity);
        // Example flags 0x2305: the low byte gives state 5, bits 8 to 11 give beast 3, and
        // shifting right by 12 gives mastery 2.
        return d == null ? 0 : d[1] & 0xFF;
    }

    public static int beast(int entity) {
        int[] d = DATA.get(entity);
        return d == null ? 0 : (d[1] >> 8) & 0xF;
    }

    public static int mastery(int entity) {
        int[] d = DATA.get(entity);
        return d == null ? 0 : d[1] >> 12;
    }

    public static int extra(int entity) {
        int[] d = DATA.get(entity);
        return d == null ? 0 : d[2];
    }

    public static void clear() {
        DATA.clear();
    }
}
