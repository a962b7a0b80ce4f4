package com.elrenor.seal;

/**
 * The forms a seal can take at stage 3. Each form has a color and an outgoing-damage bonus;
 * forms are started, ticked, defended, and stopped by {@link SealForms}.
 */
public enum SealForm {
    ASH_WINGS("ash_wings", 0xFF6A3A, 0.60F),
    FURNACE("furnace", 0xFFA030, 0.50F),
    CARAPACE("carapace", 0x9A9AB0, 0.40F),
    SHADE("shade", 0x7A50C0, 0.50F),
    /**
     * Declaration order is the stored index (Form minus 1) and the synced index. Reordering or
     * inserting forms changes what existing players have chosen.
     */
    HORNS("horns", 0xC050FF, 0.30F);

    /** Registry-style id ("ash_wings") — also the lang key suffix. */
    public final String id;
    /** Form color. */
    public final int color;
    /** Outgoing-damage bonus at stage 3, used instead of {@code ProfaneSeal.DAMAGE}. */
    public final float damage;

    SealForm(String id, int color, float damage) {
        this.id = id;
        this.color = color;
        this.damage = damage;
    }

    public String nameKey() {
        return "seal.elrenor.form." + id;
    }

    public String descKey() {
        return "seal.elrenor.form." + id + ".desc";
    }

    /**
     * Any out-of-range index, including -1, gives null, which callers treat as no form.
     */
    public static SealForm byIndex(int index) {
        return index < 0 || index >= values().length ? null : values()[index];
    }
}
