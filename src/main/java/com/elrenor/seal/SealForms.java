/*
 * Applies a seal form's effects to a player. start and stop bracket a form. tick runs every game
 * tick with a tick counter, hit rescales the player's outgoing damage, defend reacts to incoming
 * damage, and rocket gives a push. start sets a player flag and adds attribute modifiers under the
 * fixed UUIDs ProfaneSeal.KB and ProfaneSeal.SLOW. stop removes both modifiers and one potion
 * effect whatever form ends, so it also clears leftovers from a different form. Timers are kept as
 * world total-time values in the player's entity NBT under "MTSealFallSafe" and "MTSealBoom".
 * Potion effects are applied on any side, but particles only spawn when the world is a
 * WorldServer.
 */
package com.elrenor.seal;

import com.elrenor.Pvp;

import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.init.SoundEvents;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.WorldServer;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/** Efeitos passivos e ativos de cada molde de Selo Profano. */
final class SealForms {
    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private SealForms() {}

    static void start(EntityPlayer p, SealForm f) {
        // Players for whom field_75098_d or func_175149_v is true are left alone, and stop() and
        // tick() use the same test, so a flag start() never set is never cleared.
        if (f == SealForm.ASH_WINGS && !p.field_71075_bZ.field_75098_d && !p.func_175149_v()) {
            p.field_71075_bZ.field_75101_c = true;                      // voo liberado
            p.func_71016_p();
        }
        if (f == SealForm.CARAPACE) {
            // Operation 0 adds the amount to the base value and operation 2 multiplies the final
            // value by (1 + amount), so -0.25 with op 2 gives 0.75 of the value (for example 0.1
            // becomes 0.075).
            mod(p, SharedMonsterAttributes.field_111266_c, ProfaneSeal.KB, 1.0, 0);
            mod(p, SharedMonsterAttributes.field_111263_d, ProfaneSeal.SLOW, -0.25, 2);
        }
    }

    static void stop(EntityPlayer p, SealForm f) {
        if (f == SealForm.ASH_WINGS || f == SealForm.FURNACE) {
            // Both flying forms record a deadline 160 ticks ahead; stopping at world time 1000
            // stores 1160.
            p.getEntityData().func_74772_a("MTSealFallSafe", p.field_70170_p.func_82737_E() + 160L);
        }
        if (f == SealForm.ASH_WINGS && !p.field_71075_bZ.field_75098_d && !p.func_175149_v()) {
            p.field_71075_bZ.field_75101_c = false;
            p.field_71075_bZ.field_75100_b = false;
            p.func_71016_p();
        }
        // An amount of 0 makes mod() only remove, so these undo CARAPACE's modifiers for any form
        // and do nothing when none are present.
        mod(p, SharedMonsterAttributes.field_111266_c, ProfaneSeal.KB, 0, 0);
        mod(p, SharedMonsterAttributes.field_111263_d, ProfaneSeal.SLOW, 0, 2);
        // Removes the same effect that SHADE's tick applies, so it cannot outlast the form.
        p.func_184589_d(MobEffects.field_76441_p);
    }

    /**
     * Replaces the modifier under the given UUID. A null attribute instance makes it a no-op. Any
     * old modifier with that id is removed first, so repeated start() calls never stack two
     * modifiers under one UUID. A zero amount means remove only.
     */
    private static void mod(EntityPlayer p, IAttribute attr,
                            UUID id, double amount, int op) {
        IAttributeInstance inst = p.func_110148_a(attr);
        if (inst == null) return;
        AttributeModifier old = inst.func_111127_a(id);
        if (old != null) inst.func_111124_b(old);
        if (amount != 0) inst.func_111121_a(new AttributeModifier(id, "Selo Profano", amount, op));
    }

    /**
     * Called with an increasing tick counter t; a null form does nothing. Every 20 ticks it
     * reapplies effects lasting 40 ticks, so they overlap and never lapse while the form stays
     * active.
     */
    static void tick(EntityPlayer p, SealForm f, long t) {
        if (f == null) return;
        // ws is null when the world is not a WorldServer; the potion part still runs, but the
        // particle part after it is skipped.
        WorldServer ws = p.field_70170_p instanceof WorldServer ? (WorldServer) p.field_70170_p : null;
        if (t % 20 == 0) {
            switch (f) {
                case ASH_WINGS:
                    // Sets the flag again each second if something else cleared it, using the same
                    // exemptions as start().
                    if (!p.field_71075_bZ.field_75098_d && !p.func_175149_v()
                        && !p.field_71075_bZ.field_75101_c) {
                        p.field_71075_bZ.field_75101_c = true;
                        p.func_71016_p();
                    }
                    break;
                case FURNACE:
                    // Arguments are duration 40 ticks, amplifier 0, then the booleans true and
                    // false.
                    p.func_70690_d(new PotionEffect(MobEffects.field_76426_n, 40, 0, true, false));
                    break;
                case CARAPACE:
                    // Amplifier 1 is the second level of the effect.
                    p.func_70690_d(new PotionEffect(MobEffects.field_76429_m, 40, 1, true, false));
                    break;
                case SHADE:
                    p.func_70690_d(new PotionEffect(MobEffects.field_76441_p, 40, 0, true, false));
                    p.func_70690_d(new PotionEffect(MobEffects.field_76424_c, 40, 2, true, false));
                    break;
                case HORNS:
                    // This is nested inside the 20-tick check, so it runs every 40 ticks. The
                    // 60-tick effect outlasts the period, so nearby targets keep it continuously.
                    if (t % 40 == 0) {
                        for (EntityLivingBase m : p.field_70170_p.func_72872_a(EntityLivingBase.class,
                                p.func_174813_aQ().func_186662_g(5.0))) {
                            // Targets are living entities within the player's box grown by 5 on
                            // every side. The player is excluded, and a target must be an IMob or
                            // a player for whom Pvp.hostile is true.
                            if (m != p && (m instanceof IMob || (m instanceof EntityPlayer
                                    && Pvp.hostile(p, m))))
                                m.func_70690_d(new PotionEffect(MobEffects.field_82731_v, 60, 0));
                        }
                    }
                    break;
                default: break;
            }
        }
        if (ws == null) return;
        // The angle is in degrees. The base point lies 0.35 blocks against the direction (-sin,
        // cos); for an angle of 0, bx = x and bz = z - 0.35.
        double yaw = Math.toRadians(p.field_70761_aq);
        double bx = p.field_70165_t + Math.sin(yaw) * 0.35;
        double bz = p.field_70161_v - Math.cos(yaw) * 0.35;
        switch (f) {
            case ASH_WINGS:
                if (t % 3 == 0)
                    ws.func_175739_a(EnumParticleTypes.FLAME, bx, p.field_70163_u + 1.4, bz, 2, 0.6, 0.3, 0.6, 0.01, new int[0]);
                break;
            case FURNACE:
                // s takes -1 and +1, giving two emitters 0.18 blocks either side of the base
                // point. For an angle of 0 they sit at bx ± 0.18 with sz = bz.
                for (int s = -1; s <= 1; s += 2) {
                    double sx = bx + Math.cos(yaw) * 0.18 * s;
                    double sz = bz + Math.sin(yaw) * 0.18 * s;
                    ws.func_175739_a(EnumParticleTypes.FLAME, sx, p.field_70163_u + 1.65, sz, 1, 0.02, 0.05, 0.02, 0.02, new int[0]);
                    // Large smoke is added on even ticks only, above each flame.
                    if (t % 2 == 0)
                        ws.func_175739_a(EnumParticleTypes.SMOKE_LARGE, sx, p.field_70163_u + 1.8, sz, 1, 0.05, 0.1, 0.05, 0.01, new int[0]);
                }
                break;
            case CARAPACE:
                if (t % 10 == 0)
                    ws.func_175739_a(EnumParticleTypes.CRIT, p.field_70165_t, p.field_70163_u + 1.2, p.field_70161_v, 2, 0.4, 0.5, 0.4, 0.05, new int[0]);
                break;
            case SHADE:
                // SHADE emits particles every tick, with no modulus.
                ws.func_175739_a(EnumParticleTypes.SMOKE_LARGE, p.field_70165_t, p.field_70163_u + 0.9, p.field_70161_v, 3, 0.3, 0.6, 0.3, 0.01, new int[0]);
                break;
            case HORNS:
                if (t % 2 == 0)
                    ws.func_175739_a(EnumParticleTypes.ENCHANTMENT_TABLE, p.field_70165_t, p.field_70163_u + 2.1, p.field_70161_v, 3, 0.6, 0.3, 0.6, 0.3, new int[0]);
                break;
            default: break;
        }
    }

    /**
     * Returns the damage after the form's changes; forms without a case return it unchanged. melee
     * is true only when the source's func_76364_f() is the player itself.
     */
    static float hit(EntityPlayer p, SealForm f, EntityLivingBase t, float dmg, DamageSource src) {
        boolean melee = src.func_76364_f() == p;
        switch (f) {
            case ASH_WINGS:
                // Applies a 1.5× bonus while field_70181_x is below -0.3; for example, 8 damage
                // becomes 12.
                if (melee && p.field_70181_x < -0.3) dmg *= 1.5f;
                break;
            case FURNACE:
                // Every FURNACE hit calls func_70015_d(5) on the target, melee or not; only the
                // explosion needs melee.
                t.func_70015_d(5);
                // Uses a 60-tick cooldown: last at 1000, a hit at 1059 does nothing and one at
                // 1060 triggers. The new timestamp is stored before the explosion.
                if (melee && p.field_70170_p.func_82737_E() - p.getEntityData().func_74763_f("MTSealBoom") >= 60) {
                    p.getEntityData().func_74772_a("MTSealBoom", p.field_70170_p.func_82737_E());
                    p.field_70170_p.func_72885_a(p, t.field_70165_t, t.field_70163_u + 0.5, t.field_70161_v, 1.6f, false, false);
                }
                break;
            case HORNS: break;
            case SHADE: {
                Vec3d look = t.func_70040_Z();
                // to is the horizontal unit vector from the target toward the player. Only the x
                // and z of the target's look vector enter the dot product.
                Vec3d to = new Vec3d(p.field_70165_t - t.field_70165_t, 0, p.field_70161_v - t.field_70161_v).func_72432_b();
                // A dot product below -0.3 means the target faces away from the player. For
                // example, a target looking +x with the player on its -x side gives -1, so the
                // damage doubles.
                if (melee && look.field_72450_a * to.field_72450_a + look.field_72449_c * to.field_72449_c < -0.3) {
                    dmg *= 2.0f;
                    p.field_70170_p.func_184148_a(null, t.field_70165_t, t.field_70163_u, t.field_70161_v,
                        SoundEvents.field_187718_dS, SoundCategory.PLAYERS, 1f, 0.6f);
                }
                // Heals 15% of the final damage on every SHADE hit, melee or not; for example, 10
                // doubled to 20 heals 3.
                p.func_70691_i(dmg * 0.15f);
                break;
            }
            default: break;
        }
        return dmg;
    }

    /**
     * For CARAPACE, returns 40% of the incoming amount, with a minimum of 1, to the attacker. For
     * example, 10 returns 4 and 1 returns 1.
     */
    static void defend(EntityPlayer p, SealForm f, LivingHurtEvent e) {
        if (f == SealForm.CARAPACE) {
            Entity src = e.getSource().func_76346_g();
            // Requires the true and direct sources to be the same living entity, so indirect hits
            // are not returned. Hits of type "thorns" are skipped, so damage of that type is never
            // bounced back again.
            if (src instanceof EntityLivingBase && src == e.getSource().func_76364_f()
                    && !"thorns".equals(e.getSource().func_76355_l()))
                src.func_70097_a(DamageSource.func_92087_a(p), Math.max(1f, e.getAmount() * 0.4f));
        }
    }

    /** Propulsor: impulso na direção do olhar. */
    static void rocket(EntityPlayer p) {
        // Adds 1.4× the look vector's x and z to motion plus a fixed 0.45 upward; the look's y
        // component is ignored.
        if (!p.func_70051_ag()) return;                                // exige sprint
        Vec3d look = p.func_70040_Z();
        p.field_70159_w += look.field_72450_a * 1.4;
        p.field_70179_y += look.field_72449_c * 1.4;
        p.field_70181_x += 0.45;
        p.field_70133_I = true;
        p.field_70170_p.func_184148_a(null, p.field_70165_t, p.field_70163_u, p.field_70161_v,
            SoundEvents.field_187606_E, SoundCategory.PLAYERS, 0.8f, 0.7f);
        // Particles are only spawned when the world is a WorldServer.
        if (p.field_70170_p instanceof WorldServer)
            ((WorldServer) p.field_70170_p).func_175739_a(EnumParticleTypes.FLAME, p.field_70165_t, p.field_70163_u + 1.0, p.field_70161_v, 25, 0.3, 0.4, 0.3, 0.08, new int[0]);
    }
}
