/*
 * Holds one spell's definition: its group, zero-based index, kind, costs, tuning numbers,
 * behaviour flags, effect amplifiers and buff lists. Instances are built through the
 * package-private constructor and chained setters that each return this, so a definition is
 * assembled in one expression. The nested Buff type applies a potion effect scaled by a soul tier
 * read from a stack's "SoulTier" tag.
 */
package com.elrenor.magic;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;

/**
 * A spell: its group, index within the group, execution kind and tuning
 * values.
 */
public class SpellDef {
    public enum Kind {
        BOLT, MULTI, RAIN, CHAIN, CONE,
        AREA, FIELD, WALL,
        HEAL, BUFF, DASH, TELEPORT,
        LEAP, SUMMON
    }

    /** effects a spell applies, each with an amplifier */
    public enum Fx {
        BURN, SLOW, FREEZE, POISON, WITHER, BLIND, WEAK, NAUSEA,
        LEVITATE, KNOCK, KNOCKUP, PULL, LIFESTEAL, BLACKFLAME, ROOT, DISPEL,
        HOLY, EXTINGUISH, HEAL_ALLY
    }

    /**
     * A potion with a base duration in seconds and a base amplifier; applyBuff scales both.
     */
    public static class Buff {
        public final Potion potion;
        public final int seconds, amp;
        Buff(Potion p, int s, int a) { potion = p; seconds = s; amp = a; }

        /**
         * Adds 25% of the base per soul tier. For example, base 4 at tier 2 gives 4 + 4 * 0.5 = 6,
         * and tier 0 returns the base unchanged.
         */
        public float calculateFinalEffect(float baseEffect, int soulTier) {
            return baseEffect + (baseEffect * (soulTier * 0.25F));
        }

        public void applyBuff(EntityPlayer player, ItemStack phylactery) {
            // The tier stays 1 unless the stack is non-null, passes both guards and has a
            // "SoulTier" entry. So even without a phylactery the effect is raised by 25%.
            int tier = 1;
            if (phylactery != null && !phylactery.func_190926_b() && phylactery.func_77942_o()) {
                if (phylactery.func_77978_p().func_74764_b("SoulTier")) tier = phylactery.func_77978_p().func_74762_e("SoulTier");
            }
            
            float finalAmp = calculateFinalEffect(this.amp, tier);
            float finalSeconds = calculateFinalEffect(this.seconds, tier);
            
            // Seconds become ticks at 20 per second, and both values are truncated by the int
            // casts. For example, seconds 10 and amp 1 at tier 1 give 12.5 s, i.e. 250 ticks, and
            // an amplifier of 1.25 truncated to 1.
            player.func_70690_d(new PotionEffect(this.potion, (int)(finalSeconds * 20), (int)finalAmp));
        }
    }

    public final SpellGroup group;
    public final int index; /* 0-based; key() shows it 1-based */
    /**
     * Neither the constructor nor any setter here sets this, so it stays 0 until assigned
     * directly.
     */
    public int id;
    public final Kind kind;

    /* cost */
    public float mana, health;

    /* tuning */
    public float damage, radius = 0, speed = 1.6F, heal;
    /**
     * A spell keeps these defaults when its builder chain skips the matching setter: cooldown 20,
     * count 1, range 24, speed 1.6.
     */
    public int cooldown = 20, duration = 0, count = 1, range = 24;

    /* physics / cast behavior flags */
    public boolean self, homing, lightning, stoneWall, glide, holyWeapon;
    public boolean cleanse, recoil, follow, pierce, gravity;
    public float size = 1;

    /* summons */
    public int minion;

    /* behavior */
    public final Map<Fx, Integer> fx = new EnumMap<>(Fx.class); /* amp */
    public final List<Buff> buffs = new ArrayList<>();
    public final List<Buff> selfDebuffs = new ArrayList<>();

    SpellDef(SpellGroup group, int index, Kind kind) {
        this.group = group;
        this.index = index;
        this.kind = kind;
    }

    /**
     * For example, group id "x" with index 0 gives "x_1".
     */
    public String key() {
        return group.id + "_" + (index + 1);
    }

    public String nameKey() {
        return "spell.elrenor." + key();
    }

    public boolean has(Fx f) { return fx.containsKey(f); }
    public int fx(Fx f) { Integer a = fx.get(f); return a == null ? 0 : a; }

    /* --- builder-style setters --- */
    SpellDef mana(float v) { mana = v; return this; }
    SpellDef hp(float v) { health = v; return this; }
    SpellDef dmg(float v) { damage = v; return this; }
    SpellDef r(float v) { radius = v; return this; }
    SpellDef cd(int v) { cooldown = v; return this; }
    SpellDef dur(int v) { duration = v; return this; }
    SpellDef n(int v) { count = v; return this; }
    SpellDef spd(float v) { speed = v; return this; }
    SpellDef size(float v) { size = v; return this; }
    SpellDef heal(float v) { heal = v; return this; }
    SpellDef range(int v) { range = v; return this; }
    SpellDef minion(int v) { minion = v; return this; }
    SpellDef self() { self = true; return this; }
    SpellDef homing() { homing = true; return this; }

    /** sets a behavior flag by name; unknown names throw */
    SpellDef flag(String f) {
        // Each name sets exactly one boolean; "stone" and "holy" set stoneWall and holyWeapon. A
        // misspelt name fails while the spell is being defined rather than being ignored.
        switch (f) {
            case "lightning": lightning = true; break;
            case "stone": stoneWall = true; break;
            case "glide": glide = true; break;
            case "holy": holyWeapon = true; break;
            case "cleanse": cleanse = true; break;
            case "recoil": recoil = true; break;
            case "follow": follow = true; break;
            case "pierce": pierce = true; break;
            case "gravity": gravity = true; break;
            default: throw new IllegalArgumentException(f);
        }
        return this;
    }
    /**
     * Calling this again for the same effect replaces the earlier amplifier, since the map holds
     * one value per effect.
     */
    SpellDef fx(Fx f, int amp) { fx.put(f, amp); return this; }
    SpellDef buff(Potion p, int s, int a) {
        // Buffs accumulate in call order, duplicates included.
        buffs.add(new Buff(p, s, a));
        return this;
    }
    SpellDef debuffSelf(Potion p, int s, int a) {
        // Self-debuffs use the same Buff type, so applyBuff scales them by soul tier in the same
        // way.
        selfDebuffs.add(new Buff(p, s, a));
        return this;
    }
}
