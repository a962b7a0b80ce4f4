/*
 * Server-side listener that adds two reactions to attacks on an entity that is holding up a
 * modular shield that is not broken. It measures the horizontal angle between the defender's
 * facing and the damage origin, then tries a buckler parry first and a tower side-block second.
 * Each reaction cancels the attack event, and any attack that matches neither passes through
 * unchanged.
 */
package com.elrenor.gear;

import com.elrenor.MTConfig;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.MobEffects;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.WorldServer;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber(modid = "elrenor")
public final class ShieldEvents {
    private ShieldEvents() {}

    /** Horizontal angle between the defender's facing and the incoming
     *  damage direction (0 = straight on, 180 = from behind). */
    private static double angle(EntityLivingBase def, Vec3d from) {
        Vec3d look = def.func_70676_i(1F);
        // Both vectors are flattened to the horizontal plane so height differences do not affect
        // the angle.
        Vec3d to = from.func_178788_d(def.func_174791_d()).func_72432_b();
        Vec3d f = new Vec3d(to.field_72450_a, 0, to.field_72449_c).func_72432_b();
        Vec3d l = new Vec3d(look.field_72450_a, 0, look.field_72449_c).func_72432_b();
        // Dot product of two unit vectors; e.g. facing (0,0,1) with damage from (1,0,0) gives 0,
        // i.e. 90 degrees.
        double d = f.field_72450_a * l.field_72450_a + f.field_72449_c * l.field_72449_c;
        // Clamping keeps rounding error from pushing acos outside its domain and returning NaN.
        return Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, d))));
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void attack(LivingAttackEvent e) {
        EntityLivingBase def = e.getEntityLiving();
        // Runs only on the server, which also makes the WorldServer cast below valid, and only
        // while the defender is using an item.
        if (def.field_70170_p.field_72995_K || !def.func_184587_cr()) return;
        ItemStack shield = def.func_184607_cu();
        if (!(shield.func_77973_b() instanceof ItemModularShield)
                || ItemModularShield.isBroken(shield)) return;
        DamageSource src = e.getSource();
        if (src.func_76363_c()) return; // unblockable damage
        Vec3d origin = src.func_188404_v(); // where the damage came from
        // Damage with no known origin has no angle, so neither reaction can apply.
        if (origin == null) return;

        GearType type = ((ItemModularShield) shield.func_77973_b()).getType();
        int activeTicks = def.func_184612_cw();
        double a = angle(def, origin);

        // buckler parry: shortly after raising, attack from the front,
        // direct hits by a living attacker only
        if (type == GearType.BUCKLER && activeTicks >= 3 && activeTicks <= 5 + MTConfig.gear.parryWindow
                && a < 90) {
            Entity att = src.func_76346_g();
            if (att instanceof EntityLivingBase && att == src.func_76364_f()) {
                EntityLivingBase attacker = (EntityLivingBase) att;
                attacker.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 50, 3));
                attacker.func_70690_d(new PotionEffect(MobEffects.field_76437_t, 50, 1));
                // Knocks the attacker back along the line from attacker to defender, pushing it
                // away.
                attacker.func_70653_a(def, 1F,
                        def.field_70165_t - attacker.field_70165_t,
                        def.field_70161_v - attacker.field_70161_v);
                def.field_70170_p.func_184148_a(null, def.field_70165_t, def.field_70163_u, def.field_70161_v,
                        SoundEvents.field_187692_g, SoundCategory.PLAYERS, 0.6F, 1.8F);
                ((WorldServer) def.field_70170_p).func_175739_a(EnumParticleTypes.CRIT,
                        attacker.field_70165_t, attacker.field_70163_u + attacker.field_70131_O * 0.7,
                        attacker.field_70161_v, 20, 0.3, 0.3, 0.3, 0.2);
                // Cancelling drops the whole attack, so the defender takes nothing and the shield
                // takes no damage.
                e.setCanceled(true);
                return;
            }
        }

        // tower shield: after 5+ ticks it also stops projectiles and explosions
        // from the side, at a durability cost
        if (type == GearType.TOWER && activeTicks >= 5
                && (src.func_76352_a() || src.func_94541_c()) && a >= 90 && a < 135) {
            // The cast applies before the division, so 7.5 damage costs 1 + 7/2 = 4 durability.
            shield.func_77972_a(1 + (int) e.getAmount() / 2, def);
            def.field_70170_p.func_184148_a(null, def.field_70165_t, def.field_70163_u, def.field_70161_v,
                    SoundEvents.field_187767_eL, SoundCategory.PLAYERS, 1F, 0.8F);
            e.setCanceled(true);
        }
    }

}
