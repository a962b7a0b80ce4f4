package com.elrenor.seal;

import net.minecraft.util.DamageSource;

final class SealDamage {

    private SealDamage() {}

    /** The seal's self-damage; bypasses armor and counts as magic. */
    static final DamageSource SEAL =
            new DamageSource("elrenor.seal").func_76348_h().func_82726_p();
}
