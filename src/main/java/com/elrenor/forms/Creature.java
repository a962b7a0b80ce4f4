/*
 * Runs the creature form's behaviour for a player, driven by the form system through tick, press,
 * attack, defend and stop. A charge value from 0 to 100 is kept in the form tag under "X". It
 * rises once a second under open sky and whenever the player takes damage, and it is spent by the
 * two abilities. The first ability chains arcs between hostiles. The second enters an overload
 * state until the tick stored in "Until", during which melee hits also arc. While the form is
 * held, attrs keeps three attribute modifiers applied, and stop removes them.
 */
package com.elrenor.forms;

import com.elrenor.Pvp;
import com.elrenor.fx.WeaponFx;
import com.elrenor.registry.ModSounds;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Creature: chained arcs between nearby enemies, paid for with charge. State 1
 * ("Overload") adds potion buffs and makes melee hits arc as well.
 *
 * Charge builds each second under open sky (faster in a thunderstorm) and from
 * damage taken.
 */
final class Creature implements Forms.Handler {

    /**
     * Single shared handler; all per-player data lives in the player's form tag, not in this
     * object.
     */
    static final Creature INSTANCE = new Creature();

    /**
     * Fixed modifier ids let mod() find and remove exactly the modifiers it added.
     */
    static final UUID HP = UUID.fromString("6a1c2d40-7f3e-4b1a-9c55-c0ffee127b01");
    static final UUID SPD = UUID.fromString("6a1c2d40-7f3e-4b1a-9c55-c0ffee127b02");
    static final UUID KB = UUID.fromString("6a1c2d40-7f3e-4b1a-9c55-c0ffee127b03");

    static final int OVERLOAD = 1;
    static final int ARC_COST = 30, OVER_COST = 60;
    /**
     * Cooldowns in ticks: 300 is 15 s for the arc and 1200 is 60 s for overload; overload itself
     * lasts 200 ticks, or 10 s.
     */
    static final int ARC_CD = 300, OVER_CD = 1200;
    static final int OVER_TICKS = 200;

    private Creature() {}

    static int charge(EntityPlayer player) { return Forms.tag(player).func_74762_e("X"); }

    static void addCharge(EntityPlayer player, int n) {
        // Clamps to 0..100 and writes only on change. For example, 95 + 10 stores 100, and 0 - 30
        // leaves 0 with no write.
        int c = Math.max(0, Math.min(100, charge(player) + n));
        if (c != charge(player)) Forms.setExtra(player, c);
    }

    private static void mod(EntityPlayer player, IAttribute attr, UUID id, String name, double amount, int op, boolean on) {
        IAttributeInstance i = player.func_110148_a(attr);
        if (i == null) return;
        AttributeModifier m = i.func_111127_a(id);
        // Adds only when absent and removes only when present, so calling this every second is
        // harmless.
        if (on && m == null) i.func_111121_a(new AttributeModifier(id, name, amount, op));
        if (!on && m != null) i.func_111124_b(m);
    }

    static void attrs(EntityPlayer player, boolean on) {
        mod(player, SharedMonsterAttributes.field_111267_a, HP, "Criatura", 12D, 0, on);
        // Operation 0 adds the amount; operation 2 scales the total by 1 + amount, so speed drops
        // by 8%.
        mod(player, SharedMonsterAttributes.field_111263_d, SPD, "Criatura", -0.08D, 2, on);
        mod(player, SharedMonsterAttributes.field_111266_c, KB, "Criatura", 0.8D, 0, on);
        // Removing the +12 max health can leave health above the new maximum, so it is cut down to
        // the maximum.
        if (!on && player.func_110143_aJ() > player.func_110138_aP()) player.func_70606_j(player.func_110138_aP());
    }

    @Override
    public void tick(EntityPlayer player, long now) {
        // State is read once here, so the per-second overload buffs below can still apply on the
        // tick overload ends.
        int state = Forms.tag(player).func_74762_e("S");

        if (state == OVERLOAD) {
            if (now % 4 == 0) WeaponFx.at(player.field_70170_p, player, "form_spark",
                    player.field_70165_t, player.field_70163_u + 1, player.field_70161_v, 0, 0, 0, player.field_70177_z, 0f);
            if (now >= Forms.tag(player).func_74763_f("Until")) {
                Forms.setState(player, 0);
                // Overload ends with 100 ticks of slowness.
                player.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 100, 0));
            }
        }

        // Everything below runs once per second; the 60- and 40-tick potion durations outlast the
        // 20-tick refresh, so they never lapse while the form holds.
        if (now % 20 != 0) return;
        attrs(player, true);
        player.func_70690_d(new PotionEffect(MobEffects.field_76429_m, 60, 0, true, false));
        if (state == OVERLOAD) {
            player.func_70690_d(new PotionEffect(MobEffects.field_76420_g, 40, 1, true, false));
            player.func_70690_d(new PotionEffect(MobEffects.field_76424_c, 40, 1, true, false));
        }
        // Charge builds each second under open sky, faster in a thunderstorm.
        if (player.field_70170_p.func_175678_i(player.func_180425_c().func_177984_a()))
            addCharge(player, player.field_70170_p.func_72911_I() ? 3 : 1);
    }

    @Override
    public void press(EntityPlayer player, boolean ability2) {
        // Both abilities are locked while overload is active.
        if (Forms.tag(player).func_74762_e("S") == OVERLOAD) return;
        String key = ability2 ? "Cd2" : "Cd";
        long left = Forms.tag(player).func_74763_f(key) - player.field_70170_p.func_82737_E();
        if (left > 0) {
            // Converts the remaining ticks to whole seconds, rounding up: 21 ticks left shows 2.
            player.func_146105_b(new TextComponentTranslation("msg.elrenor.form.cooldown", (left + 19) / 20), true);
            return;
        }
        int cost = ability2 ? OVER_COST : ARC_COST;
        // Creative players can use either ability without charge and pay nothing, but cooldowns
        // still apply.
        if (charge(player) < cost && !player.func_184812_l_()) {
            player.func_146105_b(new TextComponentTranslation("msg.elrenor.form.creature.charge", cost), true);
            return;
        }
        if (!player.func_184812_l_()) addCharge(player, -cost);
        long now = player.field_70170_p.func_82737_E();
        if (ability2) {
            Forms.tag(player).func_74772_a("Cd2", now + OVER_CD);
            Forms.tag(player).func_74772_a("Until", now + OVER_TICKS);
            Forms.setState(player, OVERLOAD);
            player.field_70170_p.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v, ModSounds.CREATURE_OVERLOAD, SoundCategory.PLAYERS, 1.2F, 1.0F);
            WeaponFx.at(player.field_70170_p, player, "form_overload", player.field_70165_t, player.field_70163_u, player.field_70161_v, 0, 0, 0, player.field_70177_z, 0f);
        } else {
            Forms.tag(player).func_74772_a("Cd", now + ARC_CD);
            // Arc: up to 5 jumps from the player, 9 blocks each, 8 damage per target.
            int got = chain(player, player, 5, 9F, 8F);
            if (got == 0) player.func_146105_b(new TextComponentTranslation("msg.elrenor.form.no_target"), true);
            Forms.sync(player);
        }
    }

    /**
     * Chains up to {@code max} jumps from {@code origin}, each to the nearest
     * hostile within {@code range} that hasn't been hit yet. Returns how many
     * were hit.
     */
    static int chain(EntityPlayer player, EntityLivingBase origin, int max, float range, float damage) {
        List<EntityLivingBase> hit = new ArrayList<>();
        EntityLivingBase from = origin;
        for (int i = 0; i < max; i++) {
            EntityLivingBase best = null;
            // Starting at range squared means only targets strictly inside the range can be
            // picked.
            double bd = range * range;
            for (EntityLivingBase e : player.field_70170_p.func_175647_a(EntityLivingBase.class,
                    from.func_174813_aQ().func_186662_g(range),
                    x -> x != player && x != origin && x.func_70089_S() && Pvp.hostile(player, x))) {
                // Already-hit targets are skipped so the chain never bounces back; the player and
                // origin are excluded by the filter.
                if (hit.contains(e)) continue;
                double d = e.func_70068_e(from);
                if (d < bd) {
                    bd = d;
                    best = e;
                }
            }
            if (best == null) break;
            WeaponFx.at(player.field_70170_p, player, "form_arc",
                    from.field_70165_t, from.field_70163_u + from.field_70131_O * 0.6, from.field_70161_v,
                    best.field_70165_t, best.field_70163_u + best.field_70131_O * 0.6, best.field_70161_v, 0f, 0f);
            // Chain damage is marked as magic, and attack() ignores magic sources, so an arc hit
            // cannot start another chain.
            best.func_70097_a(DamageSource.func_76365_a(player).func_82726_p(), damage);
            best.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 60, 1));
            hit.add(best);
            from = best;
        }
        if (!hit.isEmpty())
            player.field_70170_p.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v, ModSounds.CREATURE_ARC, SoundCategory.PLAYERS, 1.2F, 1.0F);
        return hit.size();
    }

    @Override public void stop(EntityPlayer player) { attrs(player, false); }

    @Override
    public float attack(EntityPlayer player, LivingHurtEvent evt, float damage) {
        if (Forms.tag(player).func_74762_e("S") == OVERLOAD && !evt.getSource().func_82725_o()
                && !evt.getSource().func_76352_a()) chain(player, evt.getEntityLiving(), 2, 5F, 4F);
        return damage;
    }

    @Override
    public float defend(EntityPlayer player, LivingHurtEvent evt, float damage) {
        DamageSource src = evt.getSource();
        // Lightning fills the charge and does no damage.
        if (src == DamageSource.field_180137_b) {
            // Lightning fills charge to the cap of 100 whatever it held.
            addCharge(player, 100);
            return 0;
        }
        // Fire damage is multiplied by 1.5, e.g. 4 becomes 6, and adds no charge.
        if (src.func_76347_k()) return damage * 1.5F;
        // Rounded damage with a minimum of 1: 0.3 adds 1 and 6.6 adds 7.
        addCharge(player, Math.max(1, Math.round(damage)));  // other damage adds charge
        return damage;
    }
}
