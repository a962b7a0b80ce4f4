package com.elrenor.classes;

import com.elrenor.magic.MagicData;
import com.elrenor.necro.SoulBook;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.effect.EntityLightningBolt;
import net.minecraft.entity.passive.EntityTameable;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.init.SoundEvents;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.world.WorldServer;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Per-class on-hit and defensive effects, applied on each player's hits, projectiles,
 * spells and servants. All values come from {@link ClassAffinity}. Conditional procs
 * roll off the player's RNG; on-kill effects check lethality first.
 */
final class ClassPerkFx {
    private ClassPerkFx() {}

    /**
     * Shorthand for the player's value of one effect; zero or less turns that effect off.
     */
    private static float g(EntityPlayer p, ClassAffinity.Effect e) { return ClassAffinity.get(p, e); }

    private static void slow(EntityLivingBase t, float chance, EntityPlayer p) {
        // Any chance at or below zero never fires, and a chance of 1 or more always fires. Either
        // way the duration is a fixed 40 ticks.
        if (chance > 0 && p.func_70681_au().nextFloat() < chance) {
            t.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 40, 1));
        }
    }
    private static void wither(EntityLivingBase t, float sec) {
        // Seconds become ticks at 20 per second, so 1.5 gives 30 ticks.
        if (sec > 0) t.func_70690_d(new PotionEffect(MobEffects.field_82731_v, Math.round(sec * 20), 0));
    }
    private static void burn(EntityLivingBase t, float sec) {
        // Whole seconds, with a floor of one, so 0.4 gives 1 and 2.6 gives 3.
        if (sec > 0) t.func_70015_d(Math.max(1, Math.round(sec)));
    }
    /** Rolls an on-hit proc chance; true when it fires. */
    private static boolean chance(EntityPlayer p, float c) {
        return c > 0 && p.func_70681_au().nextFloat() < c;
    }
    /** Takes an extra share of the blow straight off health, unless that would leave the target at 1 or less. */
    private static void pierce(EntityLivingBase t, float dmg, float part) {
        // The cut-off is health above extra + 1, so the target is never pushed to 1 or less. With
        // dmg 10 and part 0.3 the extra is 3: health 5 drops to 2, while health 4 is left alone.
        if (part <= 0) return;
        float extra = dmg * part;
        if (t.func_110143_aJ() > extra + 1f) t.func_70606_j(t.func_110143_aJ() - extra);
    }
    /** A cosmetic lightning strike on the target plus a magic hit from the player. */
    private static void storm(EntityPlayer p, EntityLivingBase t, float c) {
        if (!chance(p, c)) return;
        t.field_70170_p.func_72942_c(new EntityLightningBolt(
                t.field_70170_p, t.field_70165_t, t.field_70163_u, t.field_70161_v, true));
        t.field_70172_ad = 0;
        t.func_70097_a(DamageSource.func_76354_b(p, p), 5f);
    }
    /** Chills the target solid for a moment. */
    private static void frost(EntityPlayer p, EntityLivingBase t, float c) {
        if (!chance(p, c)) return;
        t.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 30, 5));
        t.func_70690_d(new PotionEffect(MobEffects.field_76419_f, 30, 2));
        if (t.field_70170_p instanceof WorldServer) {
            ((WorldServer) t.field_70170_p).func_175739_a(
                    EnumParticleTypes.SNOW_SHOVEL,
                    t.field_70165_t, t.field_70163_u + t.field_70131_O / 2f, t.field_70161_v, 20, 0.3, 0.5, 0.3, 0.02);
        }
    }
    /** A hard stagger: heavy slow, weakness, and the target's current path dropped. */
    private static void stun(EntityPlayer p, EntityLivingBase t, float c) {
        // The slow and weakness both last 25 ticks.
        if (!chance(p, c)) return;
        // Slowed near-still and weakened so they can't strike back much.
        // Deliberately short, so it never becomes a lock.
        t.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 25, 9));
        t.func_70690_d(new PotionEffect(MobEffects.field_76437_t, 25, 2));
        if (t instanceof EntityLiving) {
            ((EntityLiving) t).func_70661_as().func_75499_g();
        }
        if (t.field_70170_p instanceof WorldServer) {
            ((WorldServer) t.field_70170_p).func_175739_a(
                    EnumParticleTypes.CRIT, t.field_70165_t, t.field_70163_u + t.field_70131_O + 0.2, t.field_70161_v,
                    10, 0.3, 0.1, 0.3, 0.05);
        }
    }
    /** Weakens the target's next blows. */
    private static void weaken(EntityPlayer p, EntityLivingBase t, float c) {
        if (chance(p, c)) t.func_70690_d(new PotionEffect(MobEffects.field_76437_t, 80, 0));
    }

    /** Poisons the target for a few seconds. */
    private static void poison(EntityLivingBase t, float sec) {
        if (sec > 0) t.func_70690_d(new PotionEffect(MobEffects.field_76436_u, Math.round(sec * 20), 0));
    }

    /** True if this hit would put {@code t} at or below zero. */
    private static boolean kills(EntityLivingBase t, float dmg) {
        return t.func_110143_aJ() - dmg <= 0;
    }

    /**
     * Order matters here. The kills check below reads the target's health after pierce, storm and
     * the other effects above have run.
     */
    static void melee(EntityPlayer p, EntityLivingBase t, float dmg) {
        pierce(t, dmg, g(p, ClassAffinity.Effect.W_PIERCE));
        storm(p, t, g(p, ClassAffinity.Effect.W_STORM));
        stun(p, t, g(p, ClassAffinity.Effect.W_STUN));
        frost(p, t, g(p, ClassAffinity.Effect.W_FROST));
        float sw = g(p, ClassAffinity.Effect.W_SWIFT);
        // Seconds become ticks here too, so 1.5 gives 30 ticks of the buff.
        if (sw > 0) p.func_70690_d(new PotionEffect(MobEffects.field_76424_c, Math.round(sw * 20), 1, true, false));
        if (kills(t, dmg)) p.func_70691_i(g(p, ClassAffinity.Effect.W_KILLHEAL));
        float l = g(p, ClassAffinity.Effect.W_LEECH);
        // Heals a share of the blow, so 8 damage at 0.25 heals 2.
        if (l > 0) p.func_70691_i(dmg * l);
        burn(t, g(p, ClassAffinity.Effect.W_BURN));
        wither(t, g(p, ClassAffinity.Effect.W_WITHER));
        slow(t, g(p, ClassAffinity.Effect.W_SLOW), p);
        float kb = g(p, ClassAffinity.Effect.W_KNOCK);
        // The direction passed is the player's position minus the target's, on x and z.
        if (kb > 0) t.func_70653_a(p, kb, p.field_70165_t - t.field_70165_t, p.field_70161_v - t.field_70161_v);
        float sw2 = g(p, ClassAffinity.Effect.W_SWEEP);
        // One sweep per hit. Damage the cleave causes cannot start a second sweep while this one
        // runs.
        if (sw2 > 0 && !sweeping) {
            sweeping = true;
            try {
                // The search box is the target's box grown by 2.5 each way across and 1 up and
                // down.
                for (EntityLivingBase o : t.field_70170_p.func_72872_a(EntityLivingBase.class,
                        t.func_174813_aQ().func_72314_b(2.5, 1, 2.5))) {
                    // The sweep skips the target itself, the player, team-mates, servants and
                    // tamed animals that are tamed.
                    if (o == t || o == p || o.func_184191_r(p) || SoulBook.isServant(o)) continue;
                    if (o instanceof EntityTameable
                            && ((EntityTameable) o).func_70909_n()) continue;
                    // Each bystander takes dmg times the sweep share, so 6 at 0.5 deals 3.
                    o.func_70097_a(DamageSource.func_76365_a(p), dmg * sw2);
                }
            } finally {
                // Cleared in finally, so an exception thrown mid-sweep cannot block every later
                // sweep.
                sweeping = false;
            }
        }
    }

    /** Reentrancy guard for the sweep cleave, which hits through this same path. */
    private static boolean sweeping;

    static void arrow(EntityPlayer p, EntityLivingBase t, float dmg) {
        float l = g(p, ClassAffinity.Effect.R_LEECH);
        if (l > 0) p.func_70691_i(dmg * l);
        burn(t, g(p, ClassAffinity.Effect.R_BURN));
        float po = g(p, ClassAffinity.Effect.R_POISON);
        // The poison value is in seconds and becomes ticks at 20 per second.
        if (po > 0) t.func_70690_d(new PotionEffect(MobEffects.field_76436_u, Math.round(po * 20), 0));
        slow(t, g(p, ClassAffinity.Effect.R_SLOW), p);
        pierce(t, dmg, g(p, ClassAffinity.Effect.R_PIERCE));
        storm(p, t, g(p, ClassAffinity.Effect.R_STORM));
        wither(t, g(p, ClassAffinity.Effect.R_WITHER));
        frost(p, t, g(p, ClassAffinity.Effect.R_FROST));

        float sw = g(p, ClassAffinity.Effect.R_SWIFT);
        if (sw > 0) p.func_70690_d(new PotionEffect(MobEffects.field_76424_c, Math.round(sw * 20), 1, true, false));
        if (kills(t, dmg)) p.func_70691_i(g(p, ClassAffinity.Effect.R_KILLHEAL));
    }

    static void spell(EntityPlayer p, EntityLivingBase t, float dmg) {
        float l = g(p, ClassAffinity.Effect.M_LEECH);
        if (l > 0) p.func_70691_i(dmg * l);
        burn(t, g(p, ClassAffinity.Effect.M_BURN));
        slow(t, g(p, ClassAffinity.Effect.M_FROST), p);
        pierce(t, dmg, g(p, ClassAffinity.Effect.M_PIERCE));
        storm(p, t, g(p, ClassAffinity.Effect.M_STORM));
        weaken(p, t, g(p, ClassAffinity.Effect.M_WEAKEN));
        poison(t, g(p, ClassAffinity.Effect.M_POISON));
        wither(t, g(p, ClassAffinity.Effect.M_WITHER));
        if (kills(t, dmg)) {
            float m = g(p, ClassAffinity.Effect.M_KILLMANA);
            if (m > 0) {
                // Mana is capped at 100, so 95 plus 10 gives 100. It is only synced when it
                // actually changes.
                MagicData.setMana(p, Math.min(100,
                        MagicData.mana(p) + m));
                MagicData.sync(p);
            }
        }
    }

    /** Applies the owner's necromancer effects to a target hit by one of their servants. */
    static void servant(EntityPlayer owner, EntityLivingBase t) {
        // Servant hits carry no damage figure, so pierce, leech and on-kill effects do not apply
        // here.
        wither(t, g(owner, ClassAffinity.Effect.N_WITHER));
        burn(t, g(owner, ClassAffinity.Effect.N_BURN));
        slow(t, g(owner, ClassAffinity.Effect.N_SLOW), owner);
        frost(owner, t, g(owner, ClassAffinity.Effect.N_FROST));
        storm(owner, t, g(owner, ClassAffinity.Effect.N_STORM));
        poison(t, g(owner, ClassAffinity.Effect.N_POISON));
        weaken(owner, t, g(owner, ClassAffinity.Effect.N_WEAKEN));
    }

    /**
     * Bard's aura: heals and hastens nearby friendly players (the party: anyone sharing
     * the bard's scoreboard team, or the bard alone).
     */
    static void bardAura(EntityPlayer p) {
        float heal = g(p, ClassAffinity.Effect.B_REGEN);
        float sw = g(p, ClassAffinity.Effect.B_SWIFT);
        // Nothing to do, and no search, when both effects are off.
        if (heal <= 0 && sw <= 0) return;
        for (EntityPlayer o : p.field_70170_p.func_72872_a(EntityPlayer.class,
                p.func_174813_aQ().func_186662_g(6))) {
            // The bard always counts. Others count only if they share the bard's team and the bard
            // has a team.
            if (o != p && (!o.func_184191_r(p) || p.func_96124_cp() == null)) continue;
            if (heal > 0) o.func_70691_i(heal);
            if (sw > 0) o.func_70690_d(new PotionEffect(MobEffects.field_76424_c,
                    Math.round(sw * 20), 0, true, false));
        }
    }

    /**
     * Passive defence and thorns: the Bard has a chance to dodge outright, Warrior and
     * Bard guard (plus Necromancer guard with servants, and a Magus ward with enough mana)
     * take a share of each incoming blow, and a thorns value reflects a portion back at
     * the attacker. Runs off the player's hurt event.
     */
    static void defend(EntityPlayer p, LivingHurtEvent e) {
        // The dodge is rolled before the source is checked, so the roll uses up RNG even on hits
        // that cannot be dodged. A dodge also skips mitigation and thorns.
        if (chance(p, g(p, ClassAffinity.Effect.B_DODGE)) && !e.getSource().func_76363_c()) {
            e.setAmount(0f);
            p.field_70170_p.func_184148_a(null, p.field_70165_t, p.field_70163_u, p.field_70161_v, SoundEvents.field_187724_dU,
                    SoundCategory.PLAYERS, 0.8f, 1.4f);
            return;
        }
        // Percentage mitigation: Warrior + Bard guard, Necromancer guard while servants
        // are out, and a Magus ward while at least 50 mana remains.
        float cut = g(p, ClassAffinity.Effect.W_GUARD) + g(p, ClassAffinity.Effect.B_GUARD);
        if (!SoulBook.servants(p).isEmpty()) {
            cut += g(p, ClassAffinity.Effect.N_GUARD);
        }
        if (MagicData.mana(p) >= 50) {
            cut += g(p, ClassAffinity.Effect.M_WARD);
        }
        // Shares add up, so 0.2 plus 0.1 turns a blow of 10 into 7.
        if (cut > 0) e.setAmount(e.getAmount() * (1f - cut));
        // Thorns: reflect a share of a direct blow.
        float th = g(p, ClassAffinity.Effect.W_THORNS) + g(p, ClassAffinity.Effect.B_THORNS);
        Entity src = e.getSource().func_76346_g();
        // Thorns only answer a living attacker that struck directly. A projectile's shooter
        // differs from the direct source, so it is left out.
        if (th > 0 && src instanceof EntityLivingBase && src == e.getSource().func_76364_f()
                && src != p && !"thorns".equals(e.getSource().func_76355_l())) {
            // Tagged "thorns" so reflected damage is never reflected again.
            src.func_70097_a(DamageSource.func_92087_a(p), Math.max(0.5f, e.getAmount() * th));
        }
    }
}
