package com.elrenor;

import com.elrenor.necro.SoulBook;

import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityOwnable;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/** A regra única de PvP das habilidades do mod (feitiços, canções, servos, familiares,
 *  relíquias e formas), lida de MTConfig.pvp: jogadores só se acertam quando o PvP do
 *  servidor está ligado e a config permite; times do /team são aliados. */
@Mod.EventBusSubscriber(modid = "elrenor")
public final class Pvp {

    private Pvp() {}

    /** As habilidades do mod podem acertar jogadores neste mundo? */
    public static boolean enabled(World w) {
        MinecraftServer s = w.func_73046_m();
        return MTConfig.pvp.abilities && s != null && s.func_71219_W();
    }

    /** O jogador por trás de uma entidade: ele mesmo, o dono de um pet/familiar ou de um servo; senão null. */
    public static EntityPlayer owner(Entity e) {
        if (e == null) return null;
        if (e instanceof EntityPlayer) return (EntityPlayer) e;
        if (e instanceof IEntityOwnable && ((IEntityOwnable) e).func_70902_q() instanceof EntityPlayer)
            return (EntityPlayer) ((IEntityOwnable) e).func_70902_q();
        UUID id = SoulBook.owner(e);
        return id == null ? null : e.field_70170_p.func_152378_a(id);
    }

    /** Dois jogadores diferentes que podem se ferir: PvP ligado e fora do mesmo time. */
    public static boolean enemies(EntityPlayer a, EntityPlayer b) {
        return a != b && enabled(a.field_70170_p) && !a.func_184191_r(b);
    }

    /** A habilidade de {@code attacker} pode ferir {@code target}? Nunca a si mesmo nem aos próprios
     *  pets e servos; jogadores e as criaturas deles só quando os donos são inimigos. */
    public static boolean hostile(EntityLivingBase attacker, EntityLivingBase target) {
        if (target == attacker) return false;
        EntityPlayer pt = owner(target);
        if (pt == null) return true;
        EntityPlayer pa = owner(attacker);
        if (pa == null) return true;
        return pa != pt && enemies(pa, pt);
    }

    /** Dano de um jogador (ou das criaturas dele) em outro jogador: servos, familiares e montarias
     *  × minionDamage, habilidades × abilityDamage (golpe normal e flecha não mudam); depois o teto maxHit. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void hurt(LivingHurtEvent e) {
        DamageSource src = e.getSource();
        Entity direct = src.func_76364_f(), from = src.func_76346_g();
        EntityPlayer pa = owner(from);
        if (pa == null || pa == e.getEntityLiving() || !(e.getEntityLiving() instanceof EntityPlayer)) return;
        float amount = e.getAmount();
        if (from != pa || direct != pa && owner(direct) == pa)
            amount *= MTConfig.pvp.minionDamage;
        else if (!(direct == pa && "player".equals(src.func_76355_l())) && !(direct instanceof EntityArrow))
            amount *= MTConfig.pvp.abilityDamage;
        e.setAmount(MTConfig.pvp.maxHit > 0 ? Math.min(amount, (float) MTConfig.pvp.maxHit) : amount);
    }

    /** Aliado do jogador: ele mesmo, quem está no time dele, os próprios pets e servos, e os jogadores
     *  (e as criaturas deles) que não são inimigos. */
    public static boolean ally(EntityPlayer p, EntityLivingBase t) {
        if (t == p || p.func_184191_r(t)) return true;
        EntityPlayer o = owner(t);
        return o != null && (o == p || !enemies(p, o));
    }
}
