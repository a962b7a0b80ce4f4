/*
 * Scales DimBoss instances by an ascension level and a random set of affixes, then applies those
 * affixes through Forge event hooks. ascend is the entry point: it stores the level, rolls the
 * affix bitmask, installs attribute modifiers through mod, refills health and calls rename to
 * rebuild the boss bar text. The boss's ascension field and affixes bitmask are the shared state
 * that has, dmgMult, fragments and the tick and hurt handlers read. The tick handler does nothing
 * until ascend has set a level, and the hurt handler's affix checks are false until it has set the
 * mask.
 */
package com.elrenor.citadel;

import com.elrenor.mob.DimBoss;

import java.util.Locale;
import java.util.Random;
import java.util.UUID;

import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.init.MobEffects;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/** The Ascension system - bosses with level-based stat growth and random affixes. */
@Mod.EventBusSubscriber(modid = "elrenor")
public final class Ascension {

    private Ascension() {}

    /** Highest ascension level. */
    public static final int MAX = 10;

    /**
     * Each constant's ordinal is its bit in DimBoss.affixes, so reordering or inserting constants
     * changes the meaning of stored masks; the lowercase name forms the translation key suffix.
     */
    public enum Affix {
        SWIFT,        // +speed
        ARMORED,      // +armour
        VAMPIRIC,     // heals on hit
        THORNS,       // returns melee damage
        FURIOUS;      // berserk at low HP

        public String key() { return "ascension.elrenor.affix." + name().toLowerCase(Locale.ROOT); }
    }

    // attribute modifier UUIDs (stable)
    static final UUID HP     = UUID.fromString("7a1c3e52-4b8d-4f2a-9c61-3d5e8f0a1b21");
    static final UUID ARMOR  = UUID.fromString("7a1c3e52-4b8d-4f2a-9c61-3d5e8f0a1b22");
    static final UUID SPEED  = UUID.fromString("7a1c3e52-4b8d-4f2a-9c61-3d5e8f0a1b23");

    /**
     * Tests the affix's ordinal bit; for example FURIOUS has ordinal 4, so this checks the bit
     * worth 16.
     */
    public static boolean has(DimBoss b, Affix a) {
        return (b.affixes & (1 << a.ordinal())) != 0;
    }

    /** Apply level scaling and random affix selection for the given level,
     *  then restore full health and rebuild the boss bar name. */
    public static void ascend(DimBoss b, int lvl, Random r) {
        // A level of zero or below leaves the boss untouched, with no affixes, no modifiers and no
        // renamed bar.
        if (lvl <= 0) return;
        // Only the stored level is capped at MAX; the affix count and modifier amounts below use
        // lvl as passed.
        b.ascension = Math.min(MAX, lvl);
        // Integer division gives levels 1 and 2 one affix, 3 and 4 two, and 5 upward three.
        int n = Math.min(3, (lvl + 1) / 2); // 1..3 affixes
        b.affixes = 0;
        // Pick more affixes at higher ascension
        while (Integer.bitCount(b.affixes) < n) {
            // Setting a bit that is already chosen leaves the count unchanged, so the loop just
            // rolls again; it ends because the five affixes exceed the three-affix maximum.
            b.affixes |= 1 << r.nextInt(Affix.values().length);
        }
        // Stat progression: HP and armour by level
        mod(b, SharedMonsterAttributes.field_111267_a,
                HP, 0.4 * lvl, 1);
        // Operation 1 multiplies the base value, so at level 5 the HP modifier of 2.0 adds 200
        // percent of base; operation 0 adds a flat amount, so this armour modifier adds 10.
        mod(b, SharedMonsterAttributes.field_188791_g,
                ARMOR, 2.0 * lvl, 0);
        if (has(b, Affix.SWIFT))
            mod(b, SharedMonsterAttributes.field_111263_d, SPEED, 0.25, 1);
        if (has(b, Affix.ARMORED)) {
            // Reuses the ARMOR id on a different attribute; ids only have to be unique within one
            // attribute instance, so this does not clash with the level armour modifier.
            mod(b, SharedMonsterAttributes.field_189429_h, ARMOR, 8, 0);
        }
        // Runs after the modifiers so health is set to the raised maximum rather than the old one.
        b.func_70606_j(b.func_110138_aP());
        rename(b);
    }

    /**
     * Removing any modifier with the same id first keeps ascend repeatable, since an attribute
     * instance rejects a second modifier under an id it already holds; an entity lacking the
     * attribute is skipped silently.
     */
    private static void mod(EntityLivingBase e, IAttribute a,
                            UUID id, double v, int op) {
        IAttributeInstance i = e.func_110148_a(a);
        if (i == null) return;
        if (i.func_111127_a(id) != null) i.func_188479_b(id);
        i.func_111121_a(new AttributeModifier(id, "Ascensao", v, op));
    }

    /** Rebuild the boss bar name: entity name, ascension level and affix list. */
    public static void rename(DimBoss b) {
        TextComponentTranslation n = new TextComponentTranslation(
                "entity." + EntityList.func_75621_b(b) + ".name");
        n.func_150257_a(new TextComponentString(" - "));
        n.func_150257_a(new TextComponentTranslation("ascension.elrenor.level",
                roman(b.ascension)));
        StringBuilder sb = new StringBuilder();
        TextComponentString list = new TextComponentString(" (");
        boolean first = true;
        // Affixes are listed in enum order and joined by commas; first stays true only when no
        // affix matched.
        for (Affix a : Affix.values()) {
            if (has(b, a)) {
                if (!first) list.func_150257_a(new TextComponentString(", "));
                list.func_150257_a(new TextComponentTranslation(a.key()));
                first = false;
            }
        }
        list.func_150257_a(new TextComponentString(")"));
        // A boss with no affixes gets no parenthesised list at all.
        if (!first) n.func_150257_a(list);
        b.bossBar().func_186739_a(n);
        sb.setLength(0);
    }

    public static String roman(int n) {
        String[] r = {"", "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};
        // Clamping to 0..MAX lets any level index the table without throwing.
        return r[Math.max(0, Math.min(MAX, n))];
    }

    /** Damage bonus multiplier from ascension level. */
    public static float dmgMult(DimBoss b) {
        // Adds 15 percent per level, so level 4 gives 1.6; a FURIOUS boss below 40 percent health
        // multiplies that by 1.3, giving 2.08.
        float m = 1 + 0.15F * b.ascension;
        if (has(b, Affix.FURIOUS) && b.func_110143_aJ() < b.func_110138_aP() * 0.4F) m *= 1.3F;
        return m;
    }

    /** Fragment drop count - scales with ascension and boss identity. */
    public static int fragments(DimBoss b) {
        boolean ghanork = b instanceof EntityGhanork;
        // A Ghanork gets one fragment per level on top of a base of two, other bosses one per two
        // levels on top of one; at level 3 that is 5 versus 2.
        return (ghanork ? 2 : 1) + (b.ascension / (ghanork ? 1 : 2));
    }

    /** Drop ascension fragments based on level. */
    public static void dropFragments(DimBoss b) {
        int n = fragments(b);
        if (n > 0) b.func_70099_a(new ItemStack(CitadelReg.FRAGMENT, n), 1);
    }

    // === Affix behaviours (tick and hurt hooks) ===

    @SubscribeEvent
    public static void tick(LivingEvent.LivingUpdateEvent e) {
        if (!(e.getEntityLiving() instanceof DimBoss)) return;
        DimBoss b = (DimBoss) e.getEntityLiving();
        // Runs on the server only, for ascended bosses, and once every 20 ticks of the boss's age,
        // so each effect below fires at that interval.
        if (b.field_70170_p.field_72995_K || b.ascension <= 0 || (b.field_70173_aa % 20) != 0) return;
        if (has(b, Affix.VAMPIRIC) && b.func_110143_aJ() < b.func_110138_aP()) {
            // Restores 0.4 percent of max health per pulse; a boss with 500 max health gains 2.
            b.func_70691_i(b.func_110138_aP() * 0.004F); // small steady regeneration
        }
        if (has(b, Affix.ARMORED)) {
            // The 40-tick duration outlasts the 20-tick interval, so the effect is renewed before
            // it runs out; the last two flags mark it ambient and hide its particles.
            b.func_70690_d(new PotionEffect(MobEffects.field_76429_m, 40, 0, true, false));
        }
        if (has(b, Affix.FURIOUS) && b.func_110143_aJ() < b.func_110138_aP() * 0.4F) {
            // Shows angry particles above the head while the same under-40-percent condition that
            // boosts dmgMult holds.
            Fx.fx(b.field_70170_p, EnumParticleTypes.VILLAGER_ANGRY,
                    b.field_70165_t, b.field_70163_u + b.field_70131_O, b.field_70161_v, 2, 0.5, 0.2, 0.5, 0);
        }
    }

    @SubscribeEvent
    public static void hurt(LivingHurtEvent e) {
        EntityLivingBase v = e.getEntityLiving();
        // Reflection needs the direct source to be a living entity, so a hit through a non-living
        // entity such as a projectile reflects nothing, and hits of the thorns type are not
        // reflected, which stops two reflecting entities from bouncing damage back and forth.
        if (v instanceof DimBoss
                && has((DimBoss) v, Affix.THORNS)
                && e.getSource().func_76364_f() instanceof EntityLivingBase
                && !"thorns".equals(e.getSource().func_76355_l())) {
            EntityLivingBase a = (EntityLivingBase) e.getSource().func_76364_f();
            // Returns 20 percent of the incoming amount with a floor of 1, so a 3-damage hit
            // reflects 1 and a 20-damage hit reflects 4.
            a.func_70097_a(DamageSource.func_92087_a(v),
                    Math.max(1f, e.getAmount() * 0.20f));
        }
        // Vampiric bosses heal from the damage they deal
        if (e.getSource().func_76346_g() instanceof DimBoss) {
            // Uses the true source rather than the direct one, so damage the boss causes through
            // another entity also counts; a 10-damage hit heals 3.
            DimBoss b = (DimBoss) e.getSource().func_76346_g();
            if (has(b, Affix.VAMPIRIC)) b.func_70691_i(e.getAmount() * 0.30F);
        }
    }

    /** Format colour based on ascension level. */
    public static TextFormatting color(int lvl) {
        // Levels 1 to 3 map to gold, 4 to 6 to red and 7 upward to dark red; zero and negative
        // levels also fall to gold.
        return lvl >= 7 ? TextFormatting.DARK_RED
                : lvl >= 4 ? TextFormatting.RED : TextFormatting.GOLD;
    }
}
