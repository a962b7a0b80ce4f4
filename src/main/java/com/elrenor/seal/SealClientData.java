/*
 * Mirrors each player's seal state on the client, keyed by entity id. set stores or removes an
 * entry, and has, stage and form read it back, with defaults for ids that have no entry.
 */
package com.elrenor.seal;

import java.util.HashMap;
import java.util.Map;

/** Client-side mirror of every player's seal state, fed by {@link MessageSealSync}. */
public final class SealClientData {

    private SealClientData() {}

    private static final Map<Integer, int[]> DATA = new HashMap<Integer, int[]>();
    public static long cooldownUntil;

    static void set(int entityId, boolean has, int stage, int form) {
        // A player without the seal keeps no entry, so has returns false and stage and form fall
        // back to 0 and -1.
        if (!has) {
            DATA.remove(entityId);
        } else {
            DATA.put(entityId, new int[] {1, stage, form});
        }
    }

    public static boolean has(int entityId) {
        return DATA.containsKey(entityId);
    }

    public static int stage(int entityId) {
        final int[] v = DATA.get(entityId);
        return v == null ? 0 : v[1];
    }

    /** Chalice form ordinal, or -1. */
    public static int form(int entityId) {
        final int[] v = DATA.get(entityId);
        // -1 means no form, which SealForm.byIndex turns into null.
        return v == null ? -1 : v[2];
    }

    public static void clear() {
        DATA.clear();
    }
}
