/*
 * Catalogues every forgeable tool and weapon as enum constants, each holding its combat stats,
 * mining or area behaviour, special traits and the ordered parts it is built from. Tools and melee
 * weapons use the first constructor, which derives the kind from whether a tool class is given and
 * zeroes every ranged field. Bows and crossbows use the second constructor, which fixes the melee
 * stats to shared constants and stores draw and arrow stats instead. Four static page arrays group
 * the constants, and byIndex turns an ordinal into a constant.
 */
package com.elrenor.tool;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Every forgeable tool and weapon, with its base stats, specials and required parts.
 */
public enum ToolType
{
    // ---- core tools ----
    PICKAXE("pickaxe", "pickaxe", 1.0F, -2.8F, 1.0F, 1.0F, Area.SINGLE, none(), PartType.PICK_HEAD, PartType.HANDLE),
    /**
     * Arguments for this constructor run: name, tool class, base damage, attack speed, durability
     * factor, speed factor, area, specials, then the parts in order.
     */
    AXE("axe", "axe", 5.0F, -3.1F, 1.0F, 1.0F, Area.SINGLE, none(), PartType.AXE_HEAD, PartType.HANDLE),
    SHOVEL("shovel", "shovel", 1.5F, -3.0F, 1.0F, 1.0F, Area.SINGLE, none(), PartType.SHOVEL_HEAD, PartType.HANDLE),

    /**
     * A null tool class gives SWORD the MELEE kind, so isWeapon is true even though it sits among
     * the core tools; it is listed on WEAPON_PAGE.
     */
    SWORD("sword", null, 3.0F, -2.4F, 1.0F, 1.0F, Area.SINGLE, of(WeaponSpecial.SWEEP), PartType.SWORD_BLADE, PartType.HANDLE, PartType.GUARD),
    /**
     * Sharing the "pickaxe" tool class makes HAMMER a TOOL, but with 3x3 area, 2.5 durability
     * factor and 0.6 speed factor instead of the pickaxe's 1.0 values.
     */
    HAMMER("hammer", "pickaxe", 5.0F, -3.4F, 2.5F, 0.6F, Area.AREA_3X3, none(), PartType.HAMMER_HEAD, PartType.HANDLE, PartType.BINDING),
    EXCAVATOR("excavator", "shovel", 3.0F, -3.2F, 2.5F, 0.6F, Area.AREA_3X3, none(), PartType.EXCAVATOR_HEAD, PartType.HANDLE, PartType.BINDING),
    /**
     * TREE is the only area value any constant uses apart from SINGLE and AREA_3X3.
     */
    LUMBER_AXE("lumber_axe", "axe", 6.0F, -3.5F, 2.5F, 0.5F, Area.TREE, none(), PartType.BROAD_AXE_HEAD, PartType.HANDLE, PartType.BINDING),

    // ---- melee weapons ----
    DAGGER("dagger", null, 1.5F, -1.5F, 0.8F, 1.0F, Area.SINGLE, of(WeaponSpecial.BACKSTAB), PartType.DAGGER_BLADE, PartType.HANDLE, PartType.GUARD),
    LONGSWORD("longsword", null, 4.0F, -2.7F, 1.2F, 1.0F, Area.SINGLE, of(WeaponSpecial.REACH, WeaponSpecial.SWEEP), PartType.LONG_BLADE, PartType.HANDLE, PartType.GUARD),
    COLOSSAL("colossal", null, 7.5F, -3.4F, 1.8F, 1.0F, Area.SINGLE, of(WeaponSpecial.CLEAVE, WeaponSpecial.TWO_HANDED, WeaponSpecial.SLOW), PartType.COLOSSAL_BLADE, PartType.LONG_GRIP, PartType.GUARD),
    RAPIER("rapier", null, 2.0F, -1.9F, 0.9F, 1.0F, Area.SINGLE, of(WeaponSpecial.PIERCE), PartType.RAPIER_BLADE, PartType.HANDLE, PartType.CUP_GUARD),
    LONG_RAPIER("long_rapier", null, 3.0F, -2.3F, 1.0F, 1.0F, Area.SINGLE, of(WeaponSpecial.PIERCE, WeaponSpecial.REACH), PartType.LONG_RAPIER_BLADE, PartType.HANDLE, PartType.CUP_GUARD),
    CURVED("curved", null, 2.5F, -2.1F, 1.0F, 1.0F, Area.SINGLE, of(WeaponSpecial.BLEED), PartType.CURVED_BLADE, PartType.HANDLE, PartType.GUARD),
    GREAT_CURVED("great_curved", null, 6.5F, -3.3F, 1.8F, 1.0F, Area.SINGLE, of(WeaponSpecial.BLEED, WeaponSpecial.CLEAVE, WeaponSpecial.TWO_HANDED, WeaponSpecial.SLOW), PartType.GREAT_CURVED_BLADE, PartType.LONG_GRIP, PartType.GUARD),
    KATANA("katana", null, 3.5F, -2.2F, 1.1F, 1.0F, Area.SINGLE, of(WeaponSpecial.BLEED, WeaponSpecial.CRIT), PartType.KATANA_BLADE, PartType.HANDLE, PartType.TSUBA),
    SPEAR("spear", null, 3.0F, -2.3F, 1.0F, 1.0F, Area.SINGLE, of(WeaponSpecial.REACH, WeaponSpecial.CHARGE), PartType.SPEAR_HEAD, PartType.SHAFT, PartType.BINDING),
    GREAT_SPEAR("great_spear", null, 6.0F, -3.2F, 1.6F, 1.0F, Area.SINGLE, of(WeaponSpecial.REACH, WeaponSpecial.HEAVY_CHARGE, WeaponSpecial.TWO_HANDED, WeaponSpecial.SLOW), PartType.GREAT_SPEAR_HEAD, PartType.SHAFT, PartType.BINDING),
    TWINBLADE("twinblade", null, 2.5F, -2.0F, 1.2F, 1.0F, Area.SINGLE, of(WeaponSpecial.DOUBLE_HIT, WeaponSpecial.TWO_HANDED), PartType.TWIN_BLADE, PartType.LONG_GRIP, PartType.GUARD),
    WAR_AXE("war_axe", null, 5.5F, -2.9F, 1.1F, 1.0F, Area.SINGLE, of(WeaponSpecial.SHIELD_BREAK), PartType.WAR_AXE_HEAD, PartType.HANDLE, PartType.BINDING),
    WAR_HAMMER("war_hammer", null, 5.0F, -3.0F, 1.2F, 1.0F, Area.SINGLE, of(WeaponSpecial.STUN), PartType.WAR_HAMMER_HEAD, PartType.HANDLE, PartType.BINDING),
    GREAT_HAMMER("great_hammer", null, 9.0F, -3.5F, 2.0F, 1.0F, Area.SINGLE, of(WeaponSpecial.STUN, WeaponSpecial.CLEAVE, WeaponSpecial.TWO_HANDED, WeaponSpecial.SLOW), PartType.GREAT_HAMMER_HEAD, PartType.SHAFT, PartType.BINDING),
    FLAIL("flail", null, 4.5F, -2.8F, 1.0F, 1.0F, Area.SINGLE, of(WeaponSpecial.SHIELD_IGNORE, WeaponSpecial.WILD), PartType.FLAIL_HEAD, PartType.HANDLE, PartType.CHAIN),
    HALBERD("halberd", null, 6.5F, -3.2F, 1.5F, 1.0F, Area.SINGLE, of(WeaponSpecial.REACH, WeaponSpecial.CLEAVE, WeaponSpecial.TWO_HANDED), PartType.HALBERD_HEAD, PartType.SHAFT, PartType.BINDING),
    SCYTHE("scythe", null, 5.5F, -3.0F, 1.3F, 1.0F, Area.SINGLE, of(WeaponSpecial.REAP, WeaponSpecial.TWO_HANDED), PartType.SCYTHE_BLADE, PartType.SHAFT, PartType.BINDING),
    /**
     * WHIP, CLAWS and CESTUS are the only melee weapons built from two parts rather than three.
     */
    WHIP("whip", null, 2.0F, -2.4F, 1.0F, 1.0F, Area.SINGLE, of(WeaponSpecial.WHIP), PartType.WHIP_LASH, PartType.HANDLE),
    CLAWS("claws", null, 2.0F, -1.4F, 0.9F, 1.0F, Area.SINGLE, of(WeaponSpecial.BLEED), PartType.CLAWS, PartType.HANDLE),
    CESTUS("cestus", null, 2.5F, -1.2F, 1.0F, 1.0F, Area.SINGLE, of(WeaponSpecial.COMBO, WeaponSpecial.AMPLIFY, WeaponSpecial.DUAL, WeaponSpecial.TWO_HANDED), PartType.KNUCKLES, PartType.WRAPS),

    // ---- ranged ----
    SHORTBOW("shortbow", Kind.BOW, 14, 0.85F, 2.6F, 0, none(), PartType.SHORT_LIMBS, PartType.HANDLE, PartType.BOWSTRING),
    /**
     * Ranged arguments run: name, kind, draw time, arrow damage, arrow speed, pierce, specials,
     * then parts.
     */
    BOW("bow", Kind.BOW, 20, 1.0F, 3.0F, 0, none(), PartType.LIMBS, PartType.HANDLE, PartType.BOWSTRING),
    GREATBOW("greatbow", Kind.BOW, 32, 1.7F, 3.5F, 2, of(WeaponSpecial.PIERCING_SHOT, WeaponSpecial.TWO_HANDED, WeaponSpecial.SLOW), PartType.GREAT_LIMBS, PartType.HANDLE, PartType.BOWSTRING),
    CROSSBOW("crossbow", Kind.CROSSBOW, 25, 1.6F, 3.4F, 0, none(), PartType.CROSSBOW_PROD, PartType.STOCK, PartType.BOWSTRING),
    BALLISTA("ballista", Kind.CROSSBOW, 50, 2.6F, 4.0F, 4, of(WeaponSpecial.PIERCING_SHOT, WeaponSpecial.TWO_HANDED, WeaponSpecial.SLOW), PartType.BALLISTA_PROD, PartType.GREAT_STOCK, PartType.BOWSTRING);

    /**
     * The first constructor only ever sets TOOL or MELEE; BOW and CROSSBOW reach a constant only
     * through the ranged constructor.
     */
    public enum Kind { TOOL, MELEE, BOW, CROSSBOW }
    public enum Area { SINGLE, AREA_3X3, TREE }

    public final String name;
    /**
     * This null check is also what isWeapon tests, so every ranged type counts as a weapon too.
     */
    public final String toolClass;        // null for non-std tools (melee, ranged)
    public final float baseDamage;
    public final float attackSpeed;
    public final float durabilityFactor;
    public final float speedFactor;
    public final Area area;
    /**
     * Read-only view over an EnumSet, so has() is a cheap bit test.
     */
    public final Set<WeaponSpecial> specials;
    /**
     * Parts keep the order written in the constant; their count is two or three depending on the
     * type.
     */
    public final PartType[] parts;

    public final Kind kind;
    // Ranged only
    public final int drawTime;
    public final float arrowDamage;
    public final float arrowSpeed;
    /**
     * Zero for every constant except GREATBOW (2) and BALLISTA (4).
     */
    public final int pierce;

    ToolType(String name, String toolClass, float baseDamage, float attackSpeed,
             float durabilityFactor, float speedFactor, Area area,
             Set<WeaponSpecial> specials, PartType... parts)
    {
        this.name = name;
        this.toolClass = toolClass;
        this.baseDamage = baseDamage;
        this.attackSpeed = attackSpeed;
        this.durabilityFactor = durabilityFactor;
        this.speedFactor = speedFactor;
        this.area = area;
        // Wrapping means code holding this field cannot add or remove specials from the shared
        // constant.
        this.specials = Collections.unmodifiableSet(specials);
        this.parts = parts;
        // For example, PICKAXE passes "pickaxe" and becomes TOOL, while DAGGER passes null and
        // becomes MELEE.
        this.kind = toolClass == null ? Kind.MELEE : Kind.TOOL;
        // Zeroed so non-ranged types report no draw time, arrow stats or pierce; isRanged stays
        // false because kind is TOOL or MELEE.
        this.drawTime = 0; this.arrowDamage = 0; this.arrowSpeed = 0; this.pierce = 0;
    }

    ToolType(String name, Kind kind, int drawTime, float arrowDamage, float arrowSpeed,
             int pierce, Set<WeaponSpecial> specials, PartType... parts)
    {
        this.name = name;
        this.toolClass = null;
        // Every ranged type gets the same 0.5 damage and -2.4 attack speed when swung, whatever
        // its arrow stats.
        this.baseDamage = 0.5F;
        this.attackSpeed = -2.4F;
        this.durabilityFactor = 1.0F;
        this.speedFactor = 1.0F;
        this.area = Area.SINGLE;
        this.specials = Collections.unmodifiableSet(specials);
        this.parts = parts;
        this.kind = kind;
        this.drawTime = drawTime;
        this.arrowDamage = arrowDamage;
        this.arrowSpeed = arrowSpeed;
        this.pierce = pierce;
    }

    /**
     * True for MELEE, BOW and CROSSBOW kinds alike, since none of them has a tool class.
     */
    public boolean isWeapon() { return toolClass == null; }
    public boolean isRanged() { return kind == Kind.BOW || kind == Kind.CROSSBOW; }
    public boolean has(WeaponSpecial s) { return specials.contains(s); }

    private static Set<WeaponSpecial> none() { return EnumSet.noneOf(WeaponSpecial.class); }
    /**
     * Requiring a first argument guarantees at least one element, which EnumSet.of needs to infer
     * the enum type.
     */
    private static Set<WeaponSpecial> of(WeaponSpecial a, WeaponSpecial... more) { return EnumSet.of(a, more); }

    /**
     * Together the four pages list all 32 constants once each, but in an order that differs from
     * the declaration order.
     */
    public static final ToolType[] TOOL_PAGE = {PICKAXE, AXE, SHOVEL, HAMMER, EXCAVATOR, LUMBER_AXE};
    /**
     * CLAWS and CESTUS appear here with the blades, while WHIP is grouped on HEAVY_PAGE.
     */
    public static final ToolType[] WEAPON_PAGE = {SWORD, DAGGER, LONGSWORD, COLOSSAL, RAPIER, LONG_RAPIER, CURVED, GREAT_CURVED, KATANA, CLAWS, CESTUS};
    public static final ToolType[] HEAVY_PAGE = {SPEAR, GREAT_SPEAR, TWINBLADE, WAR_AXE, WAR_HAMMER, GREAT_HAMMER, FLAIL, HALBERD, SCYTHE, WHIP};
    public static final ToolType[] RANGED_PAGE = {SHORTBOW, BOW, GREATBOW, CROSSBOW, BALLISTA};

    /** Returns the type with the given ordinal, clamped to the valid range. */
    public static ToolType byIndex(int i)
    {
        // values() builds a fresh array on each call.
        ToolType[] all = values();
        // Out-of-range input is clamped rather than thrown: byIndex(-3) gives PICKAXE, byIndex(99)
        // gives BALLISTA at index 31, and byIndex(4) gives HAMMER.
        return all[Math.max(0, Math.min(all.length - 1, i))];
    }
}
