package com.elrenor.magic;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.util.EntityDamageSourceIndirect;

/**
 * Indirect damage from a spell, credited to the caster and carrying the
 * spell's element group.
 */
public class SpellDamageSource extends EntityDamageSourceIndirect {
    public final SpellGroup group;

    /**
     * The owner may be null. Every spell shares the "elrenor.spell" key, and group records the
     * element.
     */
    public SpellDamageSource(Entity direct, @Nullable Entity owner, SpellGroup group) {
        super("elrenor.spell", direct, owner);
        this.group = group;
        func_82726_p();
    }
}
