package com.elrenor.alchemy;

import java.util.Locale;

import net.minecraft.init.MobEffects;
import net.minecraft.potion.Potion;

/**
 * The effects an alchemy ingredient can imbue, each backed by a potion: whether it is beneficial,
 * its base duration in seconds (0 = instant) and the highest amplifier a brew may reach.
 */
public enum AlchemyEffect {
    ABSORB(MobEffects.field_76444_x, true, 60, 2),
    ARCANE(PotionMT.ARCANE, true, 60, 2),
    BLIND(MobEffects.field_76440_q, false, 15, 0),
    FIRE_RES(MobEffects.field_76426_n, true, 120, 0),
    GLOW(MobEffects.field_188423_x, true, 60, 0),
    HARM(MobEffects.field_76433_i, false, 0, 1),
    HASTE(MobEffects.field_76422_e, true, 90, 1),
    HEAL(MobEffects.field_76432_h, true, 0, 1),
    HEALTH_BOOST(MobEffects.field_180152_w, true, 90, 2),
    HUNGER(MobEffects.field_76438_s, false, 20, 1),
    INVIS(MobEffects.field_76441_p, true, 120, 0),
    JUMP(MobEffects.field_76430_j, true, 90, 1),
    LEVITATION(MobEffects.field_188424_y, false, 8, 1),
    LUCK(MobEffects.field_188425_z, true, 120, 1),
    MANA(PotionMT.MANA, true, 20, 2),
    NAUSEA(MobEffects.field_76431_k, false, 10, 0),
    NIGHT_VISION(MobEffects.field_76439_r, true, 120, 0),
    POISON(MobEffects.field_76436_u, false, 15, 1),
    REGEN(MobEffects.field_76428_l, true, 30, 1),
    RESIST(MobEffects.field_76429_m, true, 60, 2),
    SATURATION(MobEffects.field_76443_y, true, 0, 1),
    SLOW(MobEffects.field_76421_d, false, 30, 2),
    SPEED(MobEffects.field_76424_c, true, 90, 2),
    STRENGTH(MobEffects.field_76420_g, true, 90, 1),
    WATER_BREATH(MobEffects.field_76427_o, true, 120, 0),
    WEAKNESS(MobEffects.field_76437_t, false, 30, 1),
    WITHER(MobEffects.field_82731_v, false, 10, 1);

    private final Potion potion;
    /** Beneficial (tooltip in blue) or harmful (red). */
    public final boolean good;
    /** Base duration in seconds; 0 for instant effects. */
    public final int seconds;
    /** Highest amplifier a brew can give it. */
    public final int maxAmp;

    AlchemyEffect(Potion potion, boolean good, int seconds, int maxAmp) {
        this.potion = potion;
        this.good = good;
        this.seconds = seconds;
        this.maxAmp = maxAmp;
    }

    /** The potion behind the effect. */
    public Potion potion() { return potion; }

    /** The potion's liquid color. */
    public int color() { return potion.func_76401_j(); }

    /** Lang key of the effect's name. */
    public String key() { return "alchemy.elrenor.effect." + name().toLowerCase(Locale.ROOT); }

    /** The effect stored under this name in NBT, or null. */
    public static AlchemyEffect byName(String name) {
        for (AlchemyEffect e : values()) if (e.name().equals(name)) return e;
        return null;
    }
}
