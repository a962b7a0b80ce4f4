package com.elrenor.magic;

/** Client-side mirror of a player's magic, refreshed by MessageMagicSync. */
public final class MagicClientData {
    private MagicClientData() {}

    public static float mana = 100F;
    public static int[] xp = new int[SpellGroup.ELEMENTS.length];
    /**
     * Empty until the first sync, so knows() is false for every id until then.
     */
    public static int[] learned = new int[0];
    /** Glide end time as sent by the server. */
    public static long glideUntil = 0L;

    public static boolean knows(int id) {
        for (int i : learned) if (i == id) return true;
        return false;
    }

    /**
     * The xp array must be indexed by localIndex within ELEMENTS.
     */
    public static int level(SpellGroup group) { return MagicData.level(xp[group.localIndex()]); }
}
