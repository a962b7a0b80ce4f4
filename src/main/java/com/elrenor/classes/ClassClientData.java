package com.elrenor.classes;

/** Client-side mirror of the player's class state. */
public final class ClassClientData {
    public static Classes.Clazz clazz;
    public static int xp, level, points;
    /**
     * Holds exactly six ranks; an index of 6 or more throws.
     */
    public static int[] ranks = new int[6];
    private ClassClientData() {}
}
