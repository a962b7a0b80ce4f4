package com.elrenor.magic;

/**
 * Per-tick visual effect hooks for spell bolts and spell fields, reached through Holder.hook.
 */
public interface MagicFx {
    void boltTick(EntitySpellBolt bolt);
    void fieldTick(EntitySpellField field);

    /**
     * hook stays null until something assigns it.
     */
    class Holder { public static MagicFx hook; }
}
