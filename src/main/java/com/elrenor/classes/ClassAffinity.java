/*
 * Turns a player's equipped gear into class effect magnitudes. Each TABLE row names a material id
 * and five Effect constants, and map() parses these once into a lookup that effect() indexes by
 * class ordinal. compute() rebuilds a per-player Cache from two single stacks, each stack of a
 * collection read from the player, and every accessory slot. For each stack it adds the Effect's
 * base, times the tier scale, times the slot weight, for the stack's main material, then clamps
 * each total to its cap. get() and active() read that cache and report only effects of the
 * player's current class, and dirty() forces the next read to rebuild it.
 */
package com.elrenor.classes;

import com.elrenor.gear.Accessories;
import com.elrenor.gear.ItemGear;
import com.elrenor.item.ItemModularArmor;
import com.elrenor.item.ItemTinkerTool;
import com.elrenor.item.ItemToolPart;
import com.elrenor.magic.ItemCatalyst;
import com.elrenor.material.MaterialDef;
import com.elrenor.material.Materials;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;

/**
 * Class layer: a chosen class draws effects from the materials of the gear
 * equipped on you. Each material maps to one effect per class, taken from the
 * main material of each item; only effects of the player's own class count.
 * Held items, armor and accessories all contribute.
 */
public final class ClassAffinity {
    private ClassAffinity() {}

    /**
     * Each constant belongs to exactly one class, and its ordinal doubles as the index into
     * Cache.v, so adding, removing or reordering constants shifts every cached slot but needs no
     * other change.
     */
    public enum Effect {
        // ---- WARRIOR ----
        W_DAMAGE(Classes.Clazz.WARRIOR,0.06f,0.30f,'%'), W_CRIT(Classes.Clazz.WARRIOR,0.05f,0.25f,'%'), W_LEECH(Classes.Clazz.WARRIOR,0.04f,0.15f,'%'),
        W_BURN(Classes.Clazz.WARRIOR,1.5f,6f,'s'), W_WITHER(Classes.Clazz.WARRIOR,1.5f,6f,'s'), W_SLOW(Classes.Clazz.WARRIOR,0.10f,0.40f,'%'),
        W_EXECUTE(Classes.Clazz.WARRIOR,0.12f,0.50f,'%'), W_RAGE(Classes.Clazz.WARRIOR,0.10f,0.40f,'%'), W_THORNS(Classes.Clazz.WARRIOR,0.08f,0.30f,'%'),
        W_GUARD(Classes.Clazz.WARRIOR,0.03f,0.15f,'%'), W_SWEEP(Classes.Clazz.WARRIOR,0.10f,0.40f,'%'), W_KNOCK(Classes.Clazz.WARRIOR,0.30f,1.2f,'+'),
        W_PIERCE(Classes.Clazz.WARRIOR,0.06f,0.30f,'%'), W_STORM(Classes.Clazz.WARRIOR,0.04f,0.18f,'%'), W_STUN(Classes.Clazz.WARRIOR,0.05f,0.20f,'%'),
        W_FROST(Classes.Clazz.WARRIOR,0.06f,0.25f,'%'), W_KILLHEAL(Classes.Clazz.WARRIOR,1.5f,6f,'h'), W_SWIFT(Classes.Clazz.WARRIOR,1.0f,4f,'s'),
        // ---- MAGE ----
        M_POWER(Classes.Clazz.MAGE,0.06f,0.30f,'%'), M_COST(Classes.Clazz.MAGE,0.05f,0.25f,'%'), M_COOLDOWN(Classes.Clazz.MAGE,0.05f,0.25f,'%'),
        M_REGEN(Classes.Clazz.MAGE,0.10f,0.50f,'%'), M_LEECH(Classes.Clazz.MAGE,0.04f,0.15f,'%'), M_BURN(Classes.Clazz.MAGE,1.5f,6f,'s'),
        M_FROST(Classes.Clazz.MAGE,0.10f,0.40f,'%'), M_ECHO(Classes.Clazz.MAGE,0.03f,0.15f,'%'), M_WARD(Classes.Clazz.MAGE,0.04f,0.20f,'%'),
        M_PIERCE(Classes.Clazz.MAGE,0.06f,0.30f,'%'), M_STORM(Classes.Clazz.MAGE,0.04f,0.18f,'%'), M_WEAKEN(Classes.Clazz.MAGE,0.08f,0.35f,'%'),
        M_KILLMANA(Classes.Clazz.MAGE,3f,12f,'+'), M_POISON(Classes.Clazz.MAGE,1.5f,6f,'s'), M_WITHER(Classes.Clazz.MAGE,1.5f,6f,'s'),
        // ---- BARD ----
        B_POWER(Classes.Clazz.BARD,0.06f,0.30f,'%'), B_RADIUS(Classes.Clazz.BARD,0.08f,0.40f,'%'), B_BREATH(Classes.Clazz.BARD,0.05f,0.25f,'%'),
        B_ENCORE(Classes.Clazz.BARD,0.05f,0.25f,'%'), B_HEAL(Classes.Clazz.BARD,0.5f,2f,'h'), B_GUARD(Classes.Clazz.BARD,0.03f,0.15f,'%'),
        B_THORNS(Classes.Clazz.BARD,0.08f,0.30f,'%'), B_REGEN(Classes.Clazz.BARD,0.5f,2f,'h'), B_SWIFT(Classes.Clazz.BARD,2f,8f,'s'),
        B_DODGE(Classes.Clazz.BARD,0.03f,0.15f,'%'),
        // ---- NECROMANCER ----
        N_POWER(Classes.Clazz.NECROMANCER,0.06f,0.30f,'%'), N_LINK(Classes.Clazz.NECROMANCER,0.03f,0.12f,'%'), N_VIGOR(Classes.Clazz.NECROMANCER,0.08f,0.40f,'%'),
        N_WITHER(Classes.Clazz.NECROMANCER,1.5f,6f,'s'), N_BURN(Classes.Clazz.NECROMANCER,1.5f,6f,'s'), N_COST(Classes.Clazz.NECROMANCER,0.06f,0.30f,'%'),
        N_HARVEST(Classes.Clazz.NECROMANCER,1f,4f,'h'), N_SLOW(Classes.Clazz.NECROMANCER,0.10f,0.40f,'%'), N_FROST(Classes.Clazz.NECROMANCER,0.06f,0.25f,'%'),
        N_STORM(Classes.Clazz.NECROMANCER,0.03f,0.15f,'%'), N_POISON(Classes.Clazz.NECROMANCER,1.5f,6f,'s'), N_WEAKEN(Classes.Clazz.NECROMANCER,0.08f,0.35f,'%'),
        N_GUARD(Classes.Clazz.NECROMANCER,0.03f,0.15f,'%'),
        // ---- RANGER ----
        R_POWER(Classes.Clazz.RANGER,0.06f,0.30f,'%'), R_CRIT(Classes.Clazz.RANGER,0.05f,0.25f,'%'), R_RECOVER(Classes.Clazz.RANGER,0.08f,0.35f,'%'),
        R_BURN(Classes.Clazz.RANGER,1.5f,6f,'s'), R_POISON(Classes.Clazz.RANGER,1.5f,6f,'s'), R_SLOW(Classes.Clazz.RANGER,0.10f,0.40f,'%'),
        R_HUNT(Classes.Clazz.RANGER,0.10f,0.40f,'%'), R_FAR(Classes.Clazz.RANGER,0.08f,0.35f,'%'), R_LEECH(Classes.Clazz.RANGER,0.03f,0.12f,'%'),
        R_PIERCE(Classes.Clazz.RANGER,0.06f,0.30f,'%'), R_STORM(Classes.Clazz.RANGER,0.04f,0.18f,'%'), R_WITHER(Classes.Clazz.RANGER,1.5f,6f,'s'),
        R_FROST(Classes.Clazz.RANGER,0.06f,0.25f,'%'), R_KILLHEAL(Classes.Clazz.RANGER,1.5f,6f,'h'), R_SWIFT(Classes.Clazz.RANGER,1.0f,4f,'s');

        /**
         * base is what one material gives before tier scale and slot weight, and cap is the
         * ceiling applied to the summed total in compute(); unit picks the text form used by
         * format().
         */
        public final Classes.Clazz clazz; public final float base, cap; public final char unit;
        Effect(Classes.Clazz c, float b, float cap, char u){ clazz=c; base=b; this.cap=cap; unit=u; }
        /**
         * Lowercasing with Locale.ROOT keeps the key stable regardless of the default locale, e.g.
         * W_DAMAGE always becomes "matperk.elrenor.w_damage".
         */
        public String key(){ return "matperk.elrenor." + name().toLowerCase(Locale.ROOT); }
        /** human-readable value of a given total magnitude */
        public String format(float v) {
            // '%' treats v as a fraction, so 0.3 prints "30%"; 's' appends seconds, 'h' prints the
            // bare number, and any other unit, such as '+', is prefixed with a plus sign, so
            // W_KNOCK at 0.3 prints "+0.3".
            switch (unit) {
                case '%': return num(v*100f)+"%";
                case 's': return num(v)+"s";
                case 'h': return num(v);
                default:  return "+"+num(v);
            }
        }
    }
    /**
     * Rounds to one decimal and drops the fraction when the result is whole: 30.0 gives "30", 12.5
     * stays "12.5" because Math.round(12.5) is 13, and 0.06 rounds to 0.1.
     */
    static String num(float v){ float r=Math.round(v*10f)/10f; return r==Math.round(r)?String.valueOf(Math.round(r)):String.valueOf(r); }

    /** one row per material id, followed by the effect for each class in Clazz ordinal order */
    private static final String[] TABLE = {
     // wood stone iron gold diamond flint bone obsidian netherrack prismarine
     "wood W_GUARD M_REGEN B_REGEN N_HARVEST R_RECOVER",
     "stone W_STUN M_WARD B_GUARD N_VIGOR R_SLOW",
     "iron W_STUN M_WARD B_POWER N_VIGOR R_POWER",
     "gold W_CRIT M_KILLMANA B_POWER N_LINK R_CRIT",
     "diamond W_DAMAGE M_COST B_ENCORE N_VIGOR R_PIERCE",
     "flint W_PIERCE M_COOLDOWN B_BREATH N_POWER R_PIERCE",
     "bone W_LEECH M_LEECH B_HEAL N_POWER R_KILLHEAL",
     "obsidian W_STUN M_WARD B_GUARD N_GUARD R_FAR",
     "netherrack W_BURN M_BURN B_POWER N_WEAKEN R_BURN",
     "prismarine W_FROST M_FROST B_RADIUS N_FROST R_SLOW",
     // coal redstone lapis emerald quartz cactus ender ice glowstone blaze
     "coal W_BURN M_BURN B_BREATH N_WEAKEN R_BURN",
     "redstone W_STUN M_COOLDOWN B_ENCORE N_POWER R_STORM",
     "lapis W_EXECUTE M_KILLMANA B_RADIUS N_COST R_HUNT",
     "emerald W_CRIT M_ECHO B_REGEN N_HARVEST R_RECOVER",
     "quartz W_CRIT M_PIERCE B_RADIUS N_POWER R_CRIT",
     "cactus W_THORNS M_POISON B_THORNS N_POISON R_POISON",
     "ender W_SWEEP M_COOLDOWN B_DODGE N_LINK R_FAR",
     "ice W_FROST M_FROST B_BREATH N_FROST R_FROST",
     "glowstone W_EXECUTE M_REGEN B_REGEN N_HARVEST R_HUNT",
     "blaze W_BURN M_BURN B_POWER N_BURN R_BURN",
     // paper leather slime string vine
     "paper W_RAGE M_COST B_ENCORE N_COST R_HUNT",
     "leather W_GUARD M_REGEN B_DODGE N_VIGOR R_RECOVER",
     "slime W_KNOCK M_WARD B_DODGE N_SLOW R_SLOW",
     "string W_SWIFT M_COOLDOWN B_SWIFT N_LINK R_RECOVER",
     "vine W_LEECH M_REGEN B_REGEN N_HARVEST R_POISON",
     // copper tin silver cobalt bronze electrum
     "copper W_STORM M_STORM B_RADIUS N_POWER R_STORM",
     "tin W_SWEEP M_COST B_SWIFT N_VIGOR R_FAR",
     "silver W_EXECUTE M_POWER B_HEAL N_LINK R_HUNT",
     "cobalt W_SWEEP M_COOLDOWN B_ENCORE N_POWER R_CRIT",
     "bronze W_STUN M_WARD B_GUARD N_VIGOR R_POWER",
     "electrum W_KNOCK M_STORM B_POWER N_STORM R_CRIT",
     "black_steel W_THORNS M_WARD B_GUARD N_VIGOR R_POWER",
     "infernite W_EXECUTE M_BURN B_POWER N_BURN R_BURN",
     "lead W_WITHER M_WEAKEN B_GUARD N_POISON R_POISON",
     "nickel W_GUARD M_REGEN B_THORNS N_VIGOR R_RECOVER",
     "zinc W_THORNS M_WARD B_THORNS N_LINK R_SLOW",
     "aluminum W_SWIFT M_COOLDOWN B_SWIFT N_POWER R_SWIFT",
     "titanium W_GUARD M_WARD B_GUARD N_GUARD R_POWER",
     "tungsten W_PIERCE M_POWER B_POWER N_VIGOR R_PIERCE",
     "platinum W_CRIT M_ECHO B_HEAL N_LINK R_CRIT",
     "mithril W_SWEEP M_REGEN B_RADIUS N_LINK R_PIERCE",
     "orichalcum W_BURN M_POWER B_POWER N_BURN R_HUNT",
     "magmatite W_STUN M_BURN B_POWER N_BURN R_BURN",
     "adamantite W_PIERCE M_PIERCE B_POWER N_POWER R_PIERCE",
     "voidite W_WITHER M_WITHER B_RADIUS N_WEAKEN R_WITHER",
     "osmium W_STUN M_WARD B_GUARD N_VIGOR R_POWER",
     "iridium W_THORNS M_WARD B_THORNS N_LINK R_CRIT",
     "bismuth W_CRIT M_ECHO B_DODGE N_COST R_HUNT",
     "palladium W_KILLHEAL M_REGEN B_HEAL N_HARVEST R_LEECH",
     "chrome W_THORNS M_STORM B_ENCORE N_POWER R_CRIT",
     "lithium W_SWIFT M_REGEN B_SWIFT N_POWER R_SWIFT",
     "uranium W_WITHER M_WITHER B_POWER N_WITHER R_WITHER",
     "ignite W_BURN M_BURN B_ENCORE N_BURN R_BURN",
     "etherium W_EXECUTE M_PIERCE B_RADIUS N_WEAKEN R_FAR",
     "ruby W_KILLHEAL M_POWER B_POWER N_POWER R_POWER",
     "sapphire W_SLOW M_COST B_BREATH N_FROST R_SLOW",
     "topaz W_STORM M_COOLDOWN B_ENCORE N_POWER R_STORM",
     "amethyst W_SWEEP M_KILLMANA B_RADIUS N_WEAKEN R_HUNT",
     "onyx W_EXECUTE M_WEAKEN B_GUARD N_WEAKEN R_HUNT",
     "jade W_LEECH M_REGEN B_REGEN N_HARVEST R_LEECH",
     "opal W_CRIT M_ECHO B_DODGE N_LINK R_CRIT",
     "tourmaline W_KNOCK M_COOLDOWN B_ENCORE N_STORM R_SLOW",
     "amber W_GUARD M_WARD B_REGEN N_VIGOR R_RECOVER",
     "aquamarine W_FROST M_FROST B_BREATH N_SLOW R_FROST",
     "sanguinite W_KILLHEAL M_LEECH B_HEAL N_LINK R_KILLHEAL",
     "astralite W_SWEEP M_COOLDOWN B_DODGE N_POWER R_SWIFT",
     "celestite W_EXECUTE M_KILLMANA B_HEAL N_HARVEST R_HUNT",
     "peridot W_CRIT M_REGEN B_REGEN N_POWER R_HUNT",
     "garnet W_KILLHEAL M_LEECH B_POWER N_LINK R_KILLHEAL",
     "citrine W_CRIT M_ECHO B_DODGE N_HARVEST R_RECOVER",
     "black_diamond W_PIERCE M_PIERCE B_POWER N_POWER R_CRIT",
     "spinel W_STUN M_COST B_ENCORE N_VIGOR R_POWER",
     "sulfur W_WITHER M_POISON B_POWER N_POISON R_POISON",
     "brass W_THORNS M_COOLDOWN B_THORNS N_VIGOR R_RECOVER",
     "pewter W_GUARD M_REGEN B_REGEN N_VIGOR R_RECOVER",
     "constantan W_GUARD M_STORM B_GUARD N_LINK R_SLOW",
     "invar W_GUARD M_WARD B_GUARD N_VIGOR R_POWER",
     "rose_gold W_CRIT M_ECHO B_REGEN N_LINK R_CRIT",
     "duralumin W_SWIFT M_COOLDOWN B_BREATH N_POWER R_SWIFT",
     "titanium_steel W_THORNS M_WARD B_GUARD N_VIGOR R_POWER",
     "platiridium W_EXECUTE M_KILLMANA B_RADIUS N_LINK R_HUNT",
     "mithril_silver W_EXECUTE M_POWER B_HEAL N_HARVEST R_HUNT",
     "solar_gold W_BURN M_POWER B_HEAL N_BURN R_BURN",
     "volcanic_iron W_BURN M_BURN B_POWER N_BURN R_BURN",
     "osmiridium W_KNOCK M_WARD B_GUARD N_VIGOR R_POWER",
     "atomic_steel W_WITHER M_WITHER B_POWER N_POISON R_POISON",
     "stellar W_SWEEP M_COOLDOWN B_SWIFT N_POWER R_SWIFT",
     "abyssal W_LEECH M_WITHER B_RADIUS N_WITHER R_WITHER",
     "damascus W_PIERCE M_COST B_ENCORE N_POWER R_PIERCE",
     "royal_bronze W_RAGE M_POWER B_POWER N_LINK R_POWER",
     "lunar_alloy W_FROST M_FROST B_RADIUS N_WITHER R_FROST",
     "forge_heart W_BURN M_BURN B_ENCORE N_BURN R_BURN",
     "runic_steel W_CRIT M_ECHO B_ENCORE N_COST R_CRIT",
     "tempestite W_STORM M_STORM B_ENCORE N_STORM R_STORM",
     "vulcanite W_BURN M_BURN B_POWER N_BURN R_BURN",
     "nucleonium W_WITHER M_POISON B_POWER N_WITHER R_WITHER",
     "black_titanium W_STUN M_WARD B_GUARD N_GUARD R_POWER",
     "adamantine W_STUN M_WARD B_GUARD N_GUARD R_POWER",
     "celestial_orichalcum W_EXECUTE M_POWER B_HEAL N_HARVEST R_HUNT",
     "abyssal_ether W_WITHER M_WITHER B_RADIUS N_LINK R_SLOW",
     "royal_auricalcum W_CRIT M_ECHO B_DODGE N_HARVEST R_RECOVER",
     "primordial W_RAGE M_POWER B_POWER N_POWER R_POWER",
     "black_star W_DAMAGE M_POWER B_POWER N_POWER R_CRIT",
    };

    /**
     * Built lazily on the first effect() call and never rebuilt, so edits to TABLE take effect
     * only on a fresh class load.
     */
    private static Map<String, Effect[]> map;
    private static Map<String, Effect[]> map() {
        if (map == null) {
            Map<String, Effect[]> m = new HashMap<>();
            for (String row : TABLE) {
                // Rows are split on single spaces, so each row needs exactly one id followed by
                // five effect names; a short row throws ArrayIndexOutOfBoundsException here, and
                // extra tokens are ignored.
                String[] p = row.split(" ");
                Effect[] e = new Effect[5];
                // Effect.valueOf throws IllegalArgumentException for a misspelled name, which
                // aborts the whole build and leaves map null.
                for (int i = 0; i < 5; i++) e[i] = Effect.valueOf(p[i + 1]);
                // A material id repeated in TABLE keeps only its last row, because put replaces
                // the earlier array.
                m.put(p[0], e);
            }
            // Published only after every row parsed, so a failing row never leaves a half-filled
            // map behind.
            map = m;
        }
        return map;
    }

    /** effect granted to {@code clazz} by {@code mat} (null if either is null or the material has no row) */
    public static Effect effect(MaterialDef mat, Classes.Clazz clazz) {
        if (mat == null || clazz == null) return null;
        // Lookup is by the material's id string, so a material missing from TABLE yields null, and
        // a class whose ordinal is 5 or more would index past the five-entry array.
        Effect[] e = map().get(mat.id);
        return e == null ? null : e[clazz.ordinal()];
    }

    /** mild tier scale so harder ores feel stronger w/o breaking balance */
    public static float scale(MaterialDef mat) {
        // Harvest level is clamped to 0..6, so the scale runs from 0.7 up to 1.6; level 3 gives
        // 0.7 + 0.45 = 1.15, and a negative level is treated as 0.
        return 0.7f + 0.15f * Math.max(0, Math.min(6, mat.harvestLevel)); // harvest 2..6 -> 1.0..1.6
    }

    /** magnitude this single material contributes to the matching class effect */
    public static float value(MaterialDef mat, Classes.Clazz clazz) {
        Effect e = effect(mat, clazz);
        // Example: a harvest-level-3 material mapped to W_DAMAGE gives 0.06 × 1.15 = 0.069; slot
        // weight and cap are not applied here.
        return e == null ? 0f : e.base * scale(mat);
    }

    /** main part material of an ItemStack, or null. */
    public static MaterialDef mainMaterial(ItemStack s) {
        if (s == null || s.func_190926_b()) return null;
        try {
            // The three modular item types each take the first entry of their stats' materials
            // array as the main material.
            if (s.func_77973_b() instanceof ItemTinkerTool)
                return ((ItemTinkerTool) s.func_77973_b()).stats(s).materials[0];
            if (s.func_77973_b() instanceof ItemModularArmor)
                return ((ItemModularArmor) s.func_77973_b()).stats(s).materials[0];
            if (s.func_77973_b() instanceof ItemGear)
                return ((ItemGear) s.func_77973_b()).stats(s).materials[0];
            if (s.func_77973_b() instanceof ItemCatalyst) {
                MaterialDef[] m = ((ItemCatalyst) s.func_77973_b()).mats(s);
                // A catalyst uses its third material when it has at least three, otherwise its
                // first, and yields null for an empty array.
                return m.length > 2 ? m[2] : (m.length > 0 ? m[0] : null);
            }
            return null; // unknown items contribute nothing
        } catch (Throwable t) { return null; }
    }

    /** single material of a loose tool part or a raw material stack */
    public static MaterialDef looseMaterial(ItemStack s) {
        // Unlike mainMaterial, the stack is dereferenced directly here and the tool-part branch
        // sits outside the try, so only Materials.fromStack failures are turned into null.
        if (s.func_190926_b()) return null;
        if (s.func_77973_b() instanceof ItemToolPart)
            return ((ItemToolPart) s.func_77973_b()).getMaterial(s);
        try { return Materials.fromStack(s); } catch (Throwable t) { return null; }
    }

    /** magnitude per effect + the player's class, recomputed at most every 10 ticks */
    private static final class Cache { long tick = -999L; Classes.Clazz clazz; final float[] v = new float[Effect.values().length]; }
    /**
     * Weak keys let a player's entry go away once nothing else references that player object, so
     * no explicit removal is needed.
     */
    private static final Map<EntityPlayer, Cache> CACHE =
            new WeakHashMap<>();

    /** adds the weighted value of the stack's main material to its class effect */
    private static void add(ItemStack s, float weight, Cache c) {
        MaterialDef m = mainMaterial(s);
        Effect e = effect(m, c.clazz);
        // Stacks with no recognised material, or whose material has no row, fall out here because
        // effect() returns null.
        if (e != null) c.v[e.ordinal()] += e.base * scale(m) * weight;
    }

    private static Cache compute(EntityPlayer p) {
        Cache c = CACHE.get(p);
        if (c == null) { c = new Cache(); CACHE.put(p, c); }
        long now = p.field_70170_p.func_82737_E();
        // The absolute difference also keeps the cached values when time moves backwards by fewer
        // than 10 ticks, and a larger jump in either direction triggers a rebuild.
        if (Math.abs(now - c.tick) < 10) return c; // throttle to every 10 ticks
        c.tick = now;
        // Totals are zeroed before the class check, so a player who drops their class reads all
        // zeros rather than stale values.
        Arrays.fill(c.v, 0f);
        c.clazz = Classes.clazz(p);
        if (c.clazz == null) return c; // no class chosen -> no effects
        // The first single stack counts at full weight and the second at half, and each stack in
        // the following collection also counts at half.
        add(p.func_184614_ca(), 1.00f, c);
        add(p.func_184592_cb(), 0.50f, c);
        for (ItemStack a : p.func_184193_aE()) add(a, 0.50f, c);
        IItemHandlerModifiable inv = Accessories.of(p);
        if (inv != null) for (int i = 0; i < inv.getSlots(); i++)
            add(inv.getStackInSlot(i), i == 4 ? 1.00f : 0.50f, c); // slot 4 full, rest half
        for (Effect e : Effect.values())
            c.v[e.ordinal()] = Math.min(e.cap, c.v[e.ordinal()]); // per-effect cap
        return c;
    }

    /** total magnitude of {@code e} for {@code p} (recomputed at most every 10 ticks) */
    public static float get(EntityPlayer p, Effect e) {
        if (p == null) return 0f;
        Cache c = compute(p);
        // An effect of another class reads 0 even if a value was accumulated, and so does every
        // effect when no class is chosen, since c.clazz is then null.
        return c.clazz == e.clazz ? c.v[e.ordinal()] : 0f; // only your class active
    }

    /** all positive effects of the player's class for {@code p} */
    public static Map<Effect, Float> active(EntityPlayer p) {
        // LinkedHashMap keeps enum declaration order, so callers listing the result see effects in
        // the order the constants are declared.
        Map<Effect, Float> out = new LinkedHashMap<>();
        Cache c = compute(p);
        for (Effect e : Effect.values())
            if (c.v[e.ordinal()] > 0f && e.clazz == c.clazz) out.put(e, c.v[e.ordinal()]);
        return out;
    }

    /** call when gear/class changes so the next read recomputes immediately */
    public static void dirty(EntityPlayer p) {
        // Does nothing for a player with no cache yet, since the next compute() creates a fresh
        // Cache whose tick already forces a rebuild.
        Cache c = CACHE.get(p); if (c != null) c.tick = -999L;
    }
}
