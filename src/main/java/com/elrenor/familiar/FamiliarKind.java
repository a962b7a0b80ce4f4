/*
 * A fixed list of companion species with their base stats, plus lookups by ordinal or by boss
 * index. It also gives the per-level formulas for XP, health and damage.
 */
package com.elrenor.familiar;

/** Espécies de companheiros. */
public enum FamiliarKind
{
    /**
     * Arguments in order: id, boss index, flying, ranged, base health, base damage, ability
     * cooldown and colour.
     */
    SPARK("spark", -1, true, false, 16, 2.0f, 30, 0xB0F4FF),
    LICHLING("lichling", 0, false, true, 20, 3.5f, 25, 0xC080FF),
    EMBERLING("emberling", 1, false, false, 36, 4.0f, 20, 0xFF6A1A),
    BEHEMOLING("behemoling", 2, false, false, 30, 5.0f, 30, 0xFF5010),
    HERALDLING("heraldling", 3, true, false, 22, 4.5f, 12, 0xC060FF),
    APPRENTICE("apprentice", 4, false, true, 20, 3.5f, 18, 0x60E0FF),
    CHERUB("cherub", 5, true, true, 18, 3.0f, 25, 0xFFF4B0),
    SPROUT("sprout", 6, false, false, 26, 3.5f, 22, 0x80FFE8),
    ECLIPSE_SPARK("eclipse_spark", 7, true, true, 22, 4.0f, 20, 0xFF5020),
    DRAGONLING("dragonling", 8, true, true, 30, 5.5f, 22, 0xC070FF),
    WITHERLING("witherling", 9, true, true, 30, 5.5f, 18, 0x9AA0FF),
    WARDENLING("wardenling", 10, true, true, 28, 5.0f, 20, 0xE07020);

    public static final int MAX_LEVEL = 20;

    public final String id;
    public final int boss;
    public final boolean flying;
    public final boolean ranged;
    public final float baseHealth;
    public final float baseDamage;
    public final int abilityCooldown;
    public final int color;

    FamiliarKind(String id, int boss, boolean flying, boolean ranged, float hp, float dmg, int cd, int color)
    {
        this.id = id;
        this.boss = boss;
        this.flying = flying;
        this.ranged = ranged;
        this.baseHealth = hp;
        this.baseDamage = dmg;
        this.abilityCooldown = cd;
        this.color = color;
    }

    public String nameKey()
    {
        return "familiar.elrenor." + this.id + ".name";
    }

    public static FamiliarKind byIndex(int i)
    {
        FamiliarKind[] v = values();
        // An out-of-range index is clamped rather than rejected: -5 gives SPARK and 99 gives
        // WARDENLING.
        return v[Math.max(0, Math.min(v.length - 1, i))];
    }

    public static FamiliarKind byBoss(int bossIndex)
    {
        for (FamiliarKind k : values())
        {
            // Returns the first constant with that boss index, or null if none matches; byBoss(-1)
            // returns SPARK.
            if (k.boss == bossIndex) return k;
        }
        return null;
    }

    /** XP necessária para subir DE `level` → próximo. */
    public static int xpFor(int level)
    {
        // Level 0 needs 20 XP to advance, and level 19 needs 305.
        return 20 + level * 15;
    }

    public float health(int level)
    {
        // Health grows by 10% of the base per level: SPARK at level 20 has 16 * 3.0 = 48.
        return this.baseHealth * (1f + 0.10f * level);
    }

    public float damage(int level)
    {
        // Damage grows by 8% per level: DRAGONLING at level 10 deals 5.5 * 1.8 = 9.9.
        return this.baseDamage * (1f + 0.08f * level);
    }
}
