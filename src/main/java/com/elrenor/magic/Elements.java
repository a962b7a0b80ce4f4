/*
 * Classifies materials, mobs and damage sources into spell groups and scores spell-versus-mob
 * matchups. A static table, filled once when the class loads, maps material ids to one of ten
 * groups, and of() reads it with EARTH as the fallback. vs() chains the other helpers: mob() finds
 * the target's element, base() folds a sub-school into its parent group, and strong() decides the
 * advantage, which yields 0.5, 1.5 or 1.0. ofDamage() classifies incoming damage and also folds
 * spell groups through base().
 */
package com.elrenor.magic;

import com.elrenor.material.MaterialDef;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.boss.EntityDragon;
import net.minecraft.entity.boss.EntityWither;
import net.minecraft.entity.monster.EntityBlaze;
import net.minecraft.entity.monster.EntityCreeper;
import net.minecraft.entity.monster.EntityEnderman;
import net.minecraft.entity.monster.EntityEndermite;
import net.minecraft.entity.monster.EntityEvoker;
import net.minecraft.entity.monster.EntityGhast;
import net.minecraft.entity.monster.EntityGuardian;
import net.minecraft.entity.monster.EntityIllusionIllager;
import net.minecraft.entity.monster.EntityIronGolem;
import net.minecraft.entity.monster.EntityMagmaCube;
import net.minecraft.entity.monster.EntityPolarBear;
import net.minecraft.entity.monster.EntityShulker;
import net.minecraft.entity.monster.EntitySilverfish;
import net.minecraft.entity.monster.EntitySlime;
import net.minecraft.entity.monster.EntitySnowman;
import net.minecraft.entity.monster.EntitySpider;
import net.minecraft.entity.monster.EntityStray;
import net.minecraft.entity.monster.EntityVex;
import net.minecraft.entity.monster.EntityWitch;
import net.minecraft.entity.passive.EntityBat;
import net.minecraft.entity.passive.EntitySquid;
import net.minecraft.util.DamageSource;

/**
 * Element system: crafting materials map to one of ten spell groups, mobs embody an element,
 * and each group beats some others, giving a damage multiplier for the matchup.
 */
public final class Elements {

    /** Material ids mapped to their spell group. */
    private static final Map<String, SpellGroup> MATERIAL = new HashMap<String, SpellGroup>();

    static {
        // Groups are registered in this order with put, so an id listed under two groups ends up
        // in whichever group is registered later.
        register(SpellGroup.FIRE, "netherrack", "coal", "blaze", "infernite", "magmatite",
                "ignite", "ruby", "garnet", "sulfur", "volcanic_iron",
                "forge_heart", "vulcanite", "sanguinite");
        register(SpellGroup.WATER, "prismarine", "slime", "cobalt", "sapphire", "aquamarine",
                "damascus", "pewter");
        register(SpellGroup.ICE, "diamond", "ice", "invar", "lunar_alloy", "nickel",
                "mithril_silver");
        register(SpellGroup.LIGHTNING, "redstone", "copper", "electrum", "chrome", "lithium",
                "uranium", "topaz", "constantan", "atomic_steel", "tempestite", "nucleonium");
        register(SpellGroup.NATURE, "wood", "emerald", "cactus", "leather", "vine", "jade",
                "amber", "peridot", "primordial", "bronze");
        register(SpellGroup.EARTH, "stone", "iron", "flint", "lead", "tungsten", "adamantite",
                "osmium", "tourmaline", "brass", "titanium_steel", "osmiridium", "adamantine");
        register(SpellGroup.AIR, "paper", "string", "tin", "zinc", "aluminum", "titanium",
                "etherium", "celestite", "duralumin");
        register(SpellGroup.LIGHT, "gold", "quartz", "glowstone", "silver", "platinum",
                "orichalcum", "palladium", "citrine", "rose_gold",
                "solar_gold", "royal_bronze", "celestial_orichalcum", "royal_auricalcum");
        register(SpellGroup.SHADOW, "bone", "obsidian", "black_steel", "voidite", "onyx",
                "black_diamond", "abyssal", "black_titanium", "abyssal_ether",
                "black_star");
        register(SpellGroup.ARCANE, "lapis", "ender", "mithril", "iridium", "bismuth",
                "amethyst", "opal", "astralite", "spinel", "platiridium", "stellar",
                "runic_steel");
    }

    /**
     * Each id overwrites any earlier mapping for that id; calling this with no ids changes
     * nothing.
     */
    private static void register(SpellGroup group, String... ids) {
        for (String id : ids) {
            MATERIAL.put(id, group);
        }
    }

    private Elements() {}

    /**
     * Never returns null: a null material and an id missing from the table both fall back to
     * EARTH. For example, "coal" gives FIRE and an unlisted id gives EARTH.
     */
    public static SpellGroup of(MaterialDef material) {
        SpellGroup group = material == null ? null : MATERIAL.get(material.id);
        return group == null ? SpellGroup.EARTH : group;
    }

    /** Sub-schools count as their base school for the matchup. */
    public static SpellGroup base(SpellGroup group) {
        // The group must be non-null, because a switch on a null enum throws NullPointerException.
        switch (group) {
            case ASTRAL: return SpellGroup.ARCANE;
            case BLOOD: return SpellGroup.SHADOW;
            case PRIMAL: return SpellGroup.NATURE;
            case GOLDEN: return SpellGroup.LIGHT;
            case ECLIPSE: return SpellGroup.SHADOW;
            case NECRO: return SpellGroup.SHADOW;
            // The ten base groups map to themselves, so calling base twice gives the same result
            // as calling it once.
            default: return group;
        }
    }

    /**
     * The element a mob embodies, or null if it has none.
     */
    @Nullable
    public static SpellGroup mob(EntityLivingBase entity) {
        // The checks run top to bottom and the first match wins, so a magma cube is FIRE here
        // before the slime branch can see it.
        if (entity instanceof EntityBlaze || entity instanceof EntityMagmaCube
                || entity instanceof EntityGhast) {
            return SpellGroup.FIRE;
        }
        if (entity instanceof EntityGuardian || entity instanceof EntitySquid) {
            return SpellGroup.WATER;
        }
        if (entity instanceof EntityStray || entity instanceof EntitySnowman
                || entity instanceof EntityPolarBear) {
            return SpellGroup.ICE;
        }
        if (entity instanceof EntityCreeper) {
            return SpellGroup.LIGHTNING;
        }
        // Magma cubes are excluded explicitly, which keeps this branch correct even if it is moved
        // above the FIRE check.
        if (entity instanceof EntitySpider || (entity instanceof EntitySlime && !(entity instanceof EntityMagmaCube))) {
            return SpellGroup.NATURE;
        }
        if (entity instanceof EntitySilverfish || entity instanceof EntityIronGolem) {
            return SpellGroup.EARTH;
        }
        if (entity instanceof EntityBat || entity instanceof EntityVex) {
            return SpellGroup.AIR;
        }
        if (entity instanceof EntityEnderman || entity instanceof EntityEndermite
                || entity instanceof EntityShulker || entity instanceof EntityDragon
                || entity instanceof EntityWitch || entity instanceof EntityEvoker
                || entity instanceof EntityIllusionIllager) {
            return SpellGroup.ARCANE;
        }
        // The Wither, and any remaining entity for which func_70662_br is true, counts as SHADOW;
        // every other entity has no element.
        if (entity instanceof EntityWither || entity.func_70662_br()) {
            return SpellGroup.SHADOW;
        }
        return null;
    }

    /** True when the attacker's group beats the defender's. */
    public static boolean strong(SpellGroup attacker, SpellGroup defender) {
        // The relation is one-way except LIGHT and SHADOW, which beat each other; for example, ICE
        // beats WATER but WATER does not beat ICE. Sub-schools fall to default and return false,
        // so callers pass base groups, as vs does.
        switch (attacker) {
            case FIRE: return defender == SpellGroup.NATURE || defender == SpellGroup.ICE;
            case WATER: return defender == SpellGroup.FIRE || defender == SpellGroup.EARTH;
            case ICE: return defender == SpellGroup.NATURE || defender == SpellGroup.AIR || defender == SpellGroup.WATER;
            case LIGHTNING: return defender == SpellGroup.WATER || defender == SpellGroup.AIR;
            case NATURE: return defender == SpellGroup.WATER || defender == SpellGroup.EARTH;
            case EARTH: return defender == SpellGroup.LIGHTNING || defender == SpellGroup.FIRE;
            case AIR: return defender == SpellGroup.EARTH;
            case LIGHT: return defender == SpellGroup.SHADOW;
            case SHADOW: return defender == SpellGroup.LIGHT || defender == SpellGroup.ARCANE;
            case ARCANE: return defender == SpellGroup.LIGHT;
            default: return false;
        }
    }

    /** Damage multiplier: 1.5× when strong, 0.5× against the same element, 1× otherwise. */
    public static float vs(SpellGroup spell, EntityLivingBase target) {
        // Example: a PRIMAL spell on a spider folds to NATURE and matches it, giving 0.5. A GOLDEN
        // spell on the Wither folds to LIGHT, which beats SHADOW, giving 1.5. An ECLIPSE spell on
        // a blaze folds to SHADOW against FIRE and gives 1.0.
        SpellGroup element = mob(target);
        if (element == null) return 1.0f;
        SpellGroup base = base(spell);
        if (base == element) return 0.5f;
        if (strong(base, element)) return 1.5f;
        return 1.0f;
    }

    /** Element of incoming damage. */
    @Nullable
    public static SpellGroup ofDamage(DamageSource src) {
        // Spell damage is folded to its base group, so callers only ever get one of the ten base
        // groups or null.
        if (src instanceof SpellDamageSource) return base(((SpellDamageSource) src).group);
        // The remaining checks run in order and the first match wins; the middle three compare
        // against specific shared DamageSource instances by identity.
        if (src.func_76347_k()) return SpellGroup.FIRE;
        if (src == DamageSource.field_180137_b) return SpellGroup.LIGHTNING;
        if (src == DamageSource.field_76369_e) return SpellGroup.WATER;
        if (src == DamageSource.field_82727_n) return SpellGroup.SHADOW;
        if (src.func_82725_o()) return SpellGroup.ARCANE;
        return null; // no element
    }
}
