package com.elrenor.necro;

import com.elrenor.Pvp;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.passive.EntityTameable;
import net.minecraft.entity.player.EntityPlayer;

/**
 * Camada de IA de um SERVO de necromancia: reutiliza o mob vanilla
 * (goals/pathfinding) mas REDIRECIONA o alvo para o lado do dono.
 * Target escolhe o alvo pelo dono, Follow mantem o servo perto do dono e
 * Melee da ataque corpo-a-corpo a mobs que nao tem ataque proprio.
 */
public final class ServantAI {

    private ServantAI() {
    }

    /** Reescreve a AI: descarta os goals de alvo vanilla e injeta os do dono. */
    public static void apply(EntityLiving mob, UUID owner) {
        // Copies the entries first, so removing them does not modify the collection being
        // iterated.
        List<EntityAITasks.EntityAITaskEntry> old = new ArrayList<>(mob.field_70715_bh.field_75782_a);
        for (EntityAITasks.EntityAITaskEntry e : old) {
            mob.field_70715_bh.func_85156_a(e.field_75733_a);
        }
        // zera qualquer alvo antigo ja na troca de IA; o Target reatribui
        // pelo dono logo na sequencia
        mob.func_70624_b(null);
        // Only Target goes into this set, so the servant picks targets solely by the owner's
        // rules.
        mob.field_70715_bh.func_75776_a(1, new Target(mob, owner));
        mob.field_70714_bg.func_75776_a(4, new Follow(mob, owner));
        // mobs sem ataque proprio (nem monstro nem atirador) ganham o Melee
        if (!(mob instanceof EntityMob) && !(mob instanceof net.minecraft.entity.IRangedAttackMob)) {
            // Priority 2 is ahead of Follow's 4 in the same set, so a fight outranks following.
            mob.field_70714_bg.func_75776_a(2, new Melee(mob));
        }
    }

    static EntityPlayer ownerOf(EntityLiving mob, UUID owner) {
        return owner == null ? null : mob.field_70170_p.func_152378_a(owner);
    }

    /**
     * Alvo valido so se: existe, esta vivo, nao e o proprio servo, nao e um
     * servo do MESMO dono, nao e um pet do dono e, se for jogador, o dono
     * precisa ser inimigo dele no PvP.
     */
    static boolean valid(EntityLiving mob, UUID owner, EntityLivingBase t) {
        // Players are judged only by the PvP relation; the servant and pet checks below apply to
        // non-players.
        if (t == null || !t.func_70089_S() || t == mob) return false;
        if (t instanceof EntityPlayer) {
            // With the owner offline, no player is ever a valid target.
            EntityPlayer op = mob.field_70170_p.func_152378_a(owner);
            return op != null && Pvp.enemies(op, (EntityPlayer) t);
        }
        if (SoulBook.servantOf(t, owner)) return false;
        // owner is dereferenced here, so non-player checks expect a non-null owner.
        if (t instanceof EntityTameable && owner.equals(((EntityTameable) t).func_184753_b())) {
            return false; // pet do dono nao e alvo
        }
        return true;
    }

    // ---------- alvo: agressor do dono > alvo do dono > agressor do servo > hostil perto ----------
    static final class Target extends EntityAIBase {
        final EntityLiving mob;
        final UUID owner;
        int scan;

        Target(EntityLiving mob, UUID owner) {
            this.mob = mob;
            this.owner = owner;
            this.func_75248_a(1);
        }

        @Override
        public boolean func_75250_a() {
            // scan starts at 0, so the first call searches at once; after that only every 10th
            // call does.
            if (--scan > 0) return false;
            scan = 10;
            // alvo ATUAL continua valido e perto -> mantem
            EntityLivingBase cur = mob.func_70638_az();
            // 24.0 * 24.0 is compared with squared distance, giving a 24-block radius.
            if (valid(mob, owner, cur) && cur.func_70068_e(mob) < 24.0 * 24.0) return false;

            EntityPlayer p = ownerOf(mob, owner);
            EntityLivingBase pick = null;
            if (p != null) {
                if (valid(mob, owner, p.func_70643_av())) {
                    pick = p.func_70643_av(); // quem bateu no dono
                } else if (valid(mob, owner, p.func_110144_aD())
                        && p.field_70173_aa - p.func_142013_aG() < 200) {
                    pick = p.func_110144_aD(); // quem o dono atacou ha pouco
                }
            }
            if (pick == null && valid(mob, owner, mob.func_70643_av())) {
                pick = mob.func_70643_av(); // quem me bateu
            }
            if (pick == null) {
                // hostil visivel mais proximo
                double best = 14.0 * 14.0;
                for (Entity e : mob.field_70170_p.func_72872_a(EntityLivingBase.class,
                        mob.func_174813_aQ().func_72314_b(14, 6, 14))) {
                    if (e instanceof IMob && valid(mob, owner, (EntityLivingBase) e)
                            && !SoulBook.isServant(e)) {
                        double dd = e.func_70068_e(mob);
                        if (dd < best && mob.func_70635_at().func_75522_a(e)) {
                            best = dd;
                            pick = (EntityLivingBase) e;
                        }
                    }
                }
            }
            if (pick != null) {
                mob.func_70624_b(pick);
            } else if (cur != null && !valid(mob, owner, cur)) {
                mob.func_70624_b(null); // nada valido -> limpa o alvo invalido
            }
            return false; // nunca "ativa" o goal: e reconsulta, nao comportamento
        }
    }

    // ---------- combate corpo-a-corpo para mobs sem ataque proprio ----------
    static final class Melee extends EntityAIBase {
        final EntityLiving mob;
        int cd;

        Melee(EntityLiving mob) {
            this.mob = mob;
            func_75248_a(3);
        }

        @Override public boolean func_75250_a() {
            EntityLivingBase t = mob.func_70638_az();
            return t != null && t.func_70089_S();
        }

        @Override public void func_75246_d() {
            EntityLivingBase t = mob.func_70638_az();
            if (t == null) return;
            mob.func_70671_ap().func_75651_a(t, 30, 30);
            // Operator order gives (2w)^2 + target width + 1.5, compared with squared distance: w
            // = 0.6 and a 0.6 target yield 3.54, about 1.9 blocks.
            double reach = mob.field_70130_N * 2.0F * mob.field_70130_N * 2.0F + t.field_70130_N + 1.5;
            if (mob.func_70068_e(t) > reach) {
                // While out of reach, a new path is set only every 8th tick.
                if (mob.field_70173_aa % 8 == 0) {
                    mob.func_70661_as().func_75497_a(t, 1.25);
                }
                return;
            }
            // cd starts at 0, so the first hit in reach is immediate; then one hit per 20 calls.
            if (--cd > 0) return;
            cd = 20;
            mob.func_184609_a(net.minecraft.util.EnumHand.MAIN_HAND);
            net.minecraft.entity.ai.attributes.IAttributeInstance ad =
                    mob.func_110148_a(net.minecraft.entity.SharedMonsterAttributes.field_111264_e);
            // sem atributo de ataque: dano derivado da vida maxima
            float dmg = ad != null ? (float) ad.func_111126_e() : 2.0F + mob.func_110138_aP() / 8.0F;
            t.func_70097_a(net.minecraft.util.DamageSource.func_76358_a(mob), dmg);
        }

        @Override public void func_75251_c() {
            // Navigation is cleared only for creatures.
            if (mob instanceof EntityCreature) mob.func_70661_as().func_75499_g();
        }
    }

    // ---------- manter-se no dono ----------
    static final class Follow extends EntityAIBase {
        final EntityLiving mob;
        final UUID owner;
        int repath;

        Follow(EntityLiving mob, UUID owner) {
            this.mob = mob;
            this.owner = owner;
            this.func_75248_a(1);
        }

        @Override
        public boolean func_75250_a() {
            EntityPlayer p = ownerOf(mob, owner);
            // A null owner lookup keeps Follow from starting.
            if (p == null || p.func_175149_v() || p.field_71093_bK != mob.field_71093_bK) return false;
            EntityLivingBase t = mob.func_70638_az();
            // A live target within 20 blocks of the owner takes precedence over following.
            if (t != null && t.func_70089_S() && t.func_70068_e(p) < 20.0 * 20.0) return false; // combate > socorro
            // Starts beyond 6 blocks but continues until within 3, so it does not flicker at one
            // threshold.
            return mob.func_70068_e(p) > 6.0 * 6.0;
        }

        @Override
        public boolean func_75253_b() {
            EntityPlayer p = ownerOf(mob, owner);
            return p != null && mob.func_70068_e(p) > 3.0 * 3.0
                    && (mob.func_70638_az() == null || !mob.func_70638_az().func_70089_S());
        }

        @Override
        public void func_75246_d() {
            EntityPlayer p = ownerOf(mob, owner);
            if (p == null) return;
            mob.func_70671_ap().func_75651_a(p, 10, mob.func_70646_bf());
            // Beyond 30 blocks it jumps to within 1.5 blocks of the owner on each horizontal axis,
            // at the owner's height, and the stale path is dropped.
            if (mob.func_70068_e(p) > 30.0 * 30.0) {
                // muito longe: teleporta para perto do dono
                mob.func_70012_b(p.field_70165_t + (mob.func_70681_au().nextDouble() - 0.5) * 3,
                        p.field_70163_u, p.field_70161_v + (mob.func_70681_au().nextDouble() - 0.5) * 3,
                        mob.field_70177_z, 0.0F);
                mob.func_70661_as().func_75499_g();
                return;
            }
            // repath starts at 0, so the first tick paths at once; then every 10 ticks.
            if (--repath <= 0) {
                repath = 10;
                mob.func_70661_as().func_75497_a(p, 1.15D);
            }
        }

        @Override
        public void func_75251_c() {
            mob.func_70661_as().func_75499_g();
        }
    }
}
