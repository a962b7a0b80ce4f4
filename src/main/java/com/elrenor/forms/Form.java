/*
 * Lists the forms; their order is meaningful, since stored indices and ordinals are mapped back
 * through byIndex.
 */
package com.elrenor.forms;

/**
 * The forms a player can take.
 */
public enum Form {
    NONE("none"),
    SEAL("seal"),
    VAMPIRE("vampire"),
    CREATURE("creature"),
    WEREWOLF("werewolf"),
    BEAST("beast");

    public final String id;

    Form(String id) {
        this.id = id;
    }

    public String nameKey() {
        return "form.elrenor." + id;
    }

    public static Form byIndex(int i) {
        Form[] all = values();
        // Out-of-range indices, including negatives, map to NONE instead of throwing.
        return i < 0 || i >= all.length ? NONE : all[i];
    }
}
