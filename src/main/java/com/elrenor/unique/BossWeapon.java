package com.elrenor.unique;

/**
 * The eleven unique boss weapons. Each is tied to a boss index, whose three
 * drop materials it lists.
 */
public enum BossWeapon {
    LICH_SCYTHE("lich_scythe", 0, 12.0f, -2.8f, 2200, 8),
    COLOSSUS_HAMMER("colossus_hammer", 1, 15.0f, -3.1f, 2600, 10),
    BEHEMOTH_AXE("behemoth_axe", 2, 14.0f, -2.9f, 2400, 8),
    HERALD_BLADE("herald_blade", 3, 11.0f, -2.1f, 2400, 6),
    ARCHMAGE_SCEPTER("archmage_scepter", 4, 9.0f, -2.5f, 2000, 10),
    SERAPH_SPEAR("seraph_spear", 5, 13.0f, -2.6f, 2800, 12),
    MATRIARCH_CLAWS("matriarch_claws", 6, 10.0f, -2.0f, 2600, 12),
    BLACKSUN_BLADE("blacksun_blade", 7, 16.0f, -2.6f, 3200, 20),
    DRAGON_GREATSWORD("dragon_greatsword", 8, 18.0f, -3.0f, 3600, 14),
    WITHER_FLAIL("wither_flail", 9, 15.0f, -3.0f, 3000, 8),
    GUARDIAN_TRIDENT("guardian_trident", 10, 13.0f, -2.6f, 2600, 10);

    public final String id;
    /** Owning boss index; its drop materials are metas boss * 3 to boss * 3 + 2. */
    public final int boss;
    public final float damage;
    public final float speed;
    public final int durability;
    /** Ability cooldown. */
    public final int cooldown;

    BossWeapon(String id, int boss, float damage, float speed, int durability, int cooldown) {
        this.id = id;
        this.boss = boss;
        this.damage = damage;
        this.speed = speed;
        this.durability = durability;
        this.cooldown = cooldown;
    }

    /** Material meta ids dropped by this weapon's origin boss. */
    public int[] drops() {
        // Each boss owns three consecutive metas. Boss 7 gives 21, 22 and 23, which must line up
        // with the groups of three in ItemBossDrop.NAMES.
        int b = boss * 3;
        return new int[]{b, b + 1, b + 2};
    }

    /**
     * Returns null when no weapon carries that boss index, so callers must check the result.
     */
    public static BossWeapon byBoss(int boss) {
        for (BossWeapon w : values()) {
            if (w.boss == boss) return w;
        }
        return null;
    }

    public static BossWeapon byIndex(int i) {
        BossWeapon[] v = values();
        // Out-of-range input is clamped instead of throwing: -1 gives LICH_SCYTHE and 99 gives
        // GUARDIAN_TRIDENT.
        return v[Math.max(0, Math.min(v.length - 1, i))];
    }
}
