/*
 * Runs the vampire form through the Forms.Handler callbacks. tick applies the timed and
 * once-a-second effects, press starts or cancels the two abilities, and attack and defend adjust
 * hurt events. All per-player state lives in the Forms tag: "S" is the active ability (0, MIST or
 * DRAIN), "Until" is its end time, "Cd" and "Cd2" are cooldown end times, and "X" is blood. Blood
 * is spent by press, earned by attack and bloodOnKill, and lost in sunlight. Mist always ends
 * through endMist, so its cooldown, flight reset and fall grace are applied together.
 */
package com.elrenor.forms;

import com.elrenor.Pvp;
import com.elrenor.fx.WeaponFx;
import com.elrenor.registry.ModSounds;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

final class Vampire implements Forms.Handler {
    static final Vampire INSTANCE = new Vampire();
    /**
     * Durations are in ticks at 20 per second, so mist lasts 120 ticks and drain lasts 60.
     */
    static final int MIST = 1, DRAIN = 2, MIST_TICKS = 6*20, DRAIN_TICKS = 3*20;
    /**
     * Costs are in blood points. Cooldowns are tick offsets (800 and 500) added to the world total
     * time.
     */
    static final int MIST_COST = 25, DRAIN_COST = 20, MIST_CD = 40*20, DRAIN_CD = 25*20;
    private Vampire(){}

    // "X" holds the blood level (0..100)
    static int blood(EntityPlayer player){return Forms.tag(player).func_74762_e("X");}
    /**
     * Clamps the new level into 0..100 and writes through Forms.setExtra only when it changed. For
     * example, 95 plus 10 stores 100, and 0 minus 1 writes nothing.
     */
    static void addBlood(EntityPlayer player,int amount){
        int v=Math.max(0,Math.min(100,blood(player)+amount));
        if(v!=blood(player))Forms.setExtra(player,v);
    }
    /**
     * True only when the world provider checks pass, it is day, it is not raining, and the block
     * at eye height can see the sky. A roof or rain therefore shields the player.
     */
    static boolean sun(EntityPlayer player){
        return player.field_70170_p.field_73011_w.func_191066_m()&&!player.field_70170_p.field_73011_w.func_177495_o()&&player.field_70170_p.func_72935_r()&&!player.field_70170_p.func_72896_J()&&player.field_70170_p.func_175678_i(new BlockPos(player.field_70165_t,player.field_70163_u+player.func_70047_e(),player.field_70161_v));
    }
    /**
     * "Until" is set from the world total time in press, so the time passed in here must be on
     * that same clock for the end checks to fire.
     */
    @Override public void tick(EntityPlayer player,long time){
        int state=Forms.tag(player).func_74762_e("S");
        long until=Forms.tag(player).func_74763_f("Until");
        if(state==MIST){
            // Fall distance is reset every tick while in mist, so flying around builds no fall
            // damage.
            player.field_70143_R=0;
            if(time%3==0)WeaponFx.at(player.field_70170_p,player,"form_mist",player.field_70165_t,player.field_70163_u,player.field_70161_v,0,0,0,player.field_70177_z,0);
            // A natural expiry passes burst true, so it deals the same damage burst as a manual
            // cancel.
            if(time>=until)endMist(player,true);
        }else if(state==DRAIN){
            if(time%10==0)drainPulse(player);
            // Drain ends by clearing the state only; its cooldown was already set when it was
            // cast.
            if(time>=until)Forms.setState(player,0);
        }
        // The rest runs once every 20 ticks. Effects last 60 ticks, so each refresh overlaps the
        // last one and they never lapse.
        if(time%20!=0)return;
        PotionEffect nightVision=player.func_70660_b(MobEffects.field_76439_r);
        // Night vision is topped up to 400 ticks only when fewer than 220 remain, rather than
        // being re-applied every second.
        if(nightVision==null||nightVision.func_76459_b()<220)player.func_70690_d(new PotionEffect(MobEffects.field_76439_r,400,0,true,false));
        player.func_184589_d(MobEffects.field_76436_u);
        player.func_184589_d(MobEffects.field_82731_v);
        // It counts as night whenever the daytime check fails, or in a world without sky light.
        boolean night=!player.field_70170_p.func_72935_r()||!player.field_70170_p.field_73011_w.func_191066_m();
        if(night){
            // Strength rises to level II at 50 blood or more. At 49 blood it stays at level I.
            player.func_70690_d(new PotionEffect(MobEffects.field_76420_g,60,blood(player)>=50?1:0,true,false));
            player.func_70690_d(new PotionEffect(MobEffects.field_76424_c,60,0,true,false));
        }
        // Mist form skips all the sunlight penalties.
        if(sun(player)&&state!=MIST){
            player.func_70690_d(new PotionEffect(MobEffects.field_76437_t,60,0,true,false));
            player.func_70690_d(new PotionEffect(MobEffects.field_76421_d,60,0,true,false));
            // Burning for 3 seconds needs an empty head slot, no fire resistance and a
            // non-creative player. A helmet stops the fire but not the weakness and slowness.
            if(player.func_184582_a(EntityEquipmentSlot.HEAD).func_190926_b()&&!player.func_70644_a(MobEffects.field_76426_n)&&!player.func_184812_l_()){
                player.func_70015_d(3);
                // The warning is sent only every 200 ticks, so it shows every 10 seconds instead
                // of every second.
                if(time%200==0)player.func_146105_b(new TextComponentTranslation("msg.elrenor.form.vampire.sun"),true);
            }
            // This also needs time to be a multiple of 600, so the player loses one blood per 30
            // seconds in the sun.
            if(time%(30*20)==0)addBlood(player,-1);
        }
    }
    /**
     * A plain press casts or cancels mist, and a shift press casts drain. The checks run in order:
     * cancel, busy, cooldown, cost, then activation.
     */
    @Override public void press(EntityPlayer player,boolean shift){
        int state=Forms.tag(player).func_74762_e("S");
        // Cancelling early still triggers the burst and starts the mist cooldown.
        if(state==MIST&&!shift){endMist(player,true);return;}
        if(state!=0)return;
        String cdKey=shift?"Cd2":"Cd";
        long left=Forms.tag(player).func_74763_f(cdKey)-player.field_70170_p.func_82737_E();
        // Remaining ticks are rounded up to whole seconds. For example, 21 ticks left shows
        // (21+19)/20 = 2.
        if(left>0){player.func_146105_b(new TextComponentTranslation("msg.elrenor.form.cooldown",(left+19)/20),true);return;}
        int cost=shift?DRAIN_COST:MIST_COST;
        // Creative players skip both the blood check and the spend.
        if(blood(player)<cost&&!player.func_184812_l_()){player.func_146105_b(new TextComponentTranslation("msg.elrenor.form.vampire.blood",cost),true);return;}
        if(!player.func_184812_l_())addBlood(player,-cost);
        long now=player.field_70170_p.func_82737_E();
        if(shift){
            // The drain cooldown starts at cast time, while the mist cooldown starts only in
            // endMist.
            Forms.tag(player).func_74772_a("Cd2",now+DRAIN_CD);
            Forms.tag(player).func_74772_a("Until",now+DRAIN_TICKS);
            Forms.setState(player,DRAIN);
            player.field_70170_p.func_184148_a(null,player.field_70165_t,player.field_70163_u,player.field_70161_v,ModSounds.VAMPIRE_DRAIN,SoundCategory.PLAYERS,1.2f,1.0f);
            WeaponFx.at(player.field_70170_p,player,"form_drain_start",player.field_70165_t,player.field_70163_u,player.field_70161_v,0,0,0,player.field_70177_z,0);
        }else{
            Forms.tag(player).func_74772_a("Until",now+MIST_TICKS);
            Forms.setState(player,MIST);
            // Invisibility runs 5 ticks past the mist so it does not drop before tick ends the
            // form; endMist removes it in any case.
            player.func_70690_d(new PotionEffect(MobEffects.field_76441_p,MIST_TICKS+5,0,false,false));
            // mist form flies
            player.field_71075_bZ.field_75101_c=true;
            player.field_71075_bZ.field_75100_b=true;
            // Sends the changed flight abilities to the client.
            player.func_71016_p();
            player.field_70170_p.func_184148_a(null,player.field_70165_t,player.field_70163_u,player.field_70161_v,ModSounds.VAMPIRE_MIST,SoundCategory.PLAYERS,1.2f,1.0f);
            WeaponFx.at(player.field_70170_p,player,"form_mist_burst",player.field_70165_t,player.field_70163_u,player.field_70161_v,0,0,0,player.field_70177_z,0);
        }
    }
    /**
     * stop passes burst false, so leaving the form skips the damage and heal and keeps only the
     * cleanup.
     */
    private void endMist(EntityPlayer player,boolean burst){
        Forms.tag(player).func_74772_a("Cd",player.field_70170_p.func_82737_E()+MIST_CD);
        Forms.setState(player,0);
        player.func_184589_d(MobEffects.field_76441_p);
        // Creative and spectator players keep their flight.
        if(!player.func_184812_l_()&&!player.func_175149_v()){
            player.field_71075_bZ.field_75101_c=false;player.field_71075_bZ.field_75100_b=false;player.func_71016_p();
        }
        // fall damage is ignored until this world time
        player.getEntityData().func_74772_a("MTFormFallSafe",player.field_70170_p.func_82737_E()+100);
        if(!burst)return;
        // Each living entity within 4 blocks of the bounding box that Pvp.hostile accepts takes 8
        // magic player damage. Each hit that lands adds 1.5 to the heal.
        float heal=0;for(EntityLivingBase e:player.field_70170_p.func_175647_a(EntityLivingBase.class,player.func_174813_aQ().func_186662_g(4),x->x!=player&&x.func_70089_S()&&Pvp.hostile(player,x))){
            if(e.func_70097_a(DamageSource.func_76365_a(player).func_82726_p(),8f))heal+=1.5f;
        }
        // The heal is capped at 8. For example, six hits give 9, which is clamped to 8.
        player.func_70691_i(Math.min(8,heal));
        player.field_70170_p.func_184148_a(null,player.field_70165_t,player.field_70163_u,player.field_70161_v,ModSounds.VAMPIRE_BURST,SoundCategory.PLAYERS,1.4f,1.0f);
        WeaponFx.at(player.field_70170_p,player,"form_blood_burst",player.field_70165_t,player.field_70163_u,player.field_70161_v,0,0,0,player.field_70177_z,0);
    }
    /**
     * Called every 10 ticks during drain. It deals 2.5 damage to each hostile entity within 6
     * blocks and heals 1 per landed hit, capped at 4.
     */
    private void drainPulse(EntityPlayer player){
        float total=0;for(EntityLivingBase e:player.field_70170_p.func_175647_a(EntityLivingBase.class,player.func_174813_aQ().func_186662_g(6),x->x!=player&&x.func_70089_S()&&Pvp.hostile(player,x))){
            // The box grown by 6 reaches its corners beyond 6 blocks, so a squared distance over
            // 36 rejects those entities. Hits that fail to land give no heal and no effect.
            if(e.func_70068_e(player)>36||!e.func_70097_a(DamageSource.func_76365_a(player).func_82726_p(),2.5f))continue;
            // The effect runs from the target's mid-height to one block above the player's feet.
            total++;WeaponFx.at(player.field_70170_p,player,"form_drain",e.field_70165_t,e.field_70163_u+e.field_70131_O/2,e.field_70161_v,player.field_70165_t,player.field_70163_u+1,player.field_70161_v,0,0);
        }
        if(total>0)player.func_70691_i(Math.min(4,total));
    }
    /**
     * Leaving the form removes night vision and ends mist without the burst.
     */
    @Override public void stop(EntityPlayer player){if(Forms.tag(player).func_74762_e("S")==MIST)endMist(player,false);player.func_184589_d(MobEffects.field_76439_r);}
    /**
     * Projectile and magic hits give no heal and no blood.
     */
    @Override public float attack(EntityPlayer player,LivingHurtEvent e,float dmg){
        if(e.getSource().func_76352_a()||e.getSource().func_82725_o())return dmg;
        // Heals 15% of the damage and adds damage/3 rounded, with a minimum of 1. For example, 10
        // damage heals 1.5 and adds 3 blood, and 1 damage adds 1.
        player.func_70691_i(dmg*.15f);addBlood(player,Math.max(1,Math.round(dmg/3f)));
        // A predicted kill adds 8 more blood, judged from the target's health before this damage.
        if(e.getEntityLiving().func_110143_aJ()-dmg<=0)addBlood(player,8);
        return dmg;
    }
    /**
     * The rules are checked in order and the first match decides the result.
     */
    @Override public float defend(EntityPlayer player,LivingHurtEvent e,float dmg){
        DamageSource source=e.getSource();
        // Returns 0 for one fixed damage source, and for indirect magic while the player has
        // poison.
        if((source==DamageSource.field_82727_n||(source.func_76355_l().equals("indirectMagic")&&player.func_70644_a(MobEffects.field_76436_u))))return 0;
        if(source==DamageSource.field_76379_h){
            long safe=player.getEntityData().func_74763_f("MTFormFallSafe");
            // Inside the 100-tick grace set by endMist, fall damage is cancelled; outside it, fall
            // damage is halved.
            if(safe>=player.field_70170_p.func_82737_E())return 0;
            return dmg*.5f;
        }
        if(Forms.tag(player).func_74762_e("S")==MIST&&source.func_76352_a())return 0;
        // Fire damage takes 25% extra, so 8 becomes 10.
        if(source.func_76347_k())return dmg*1.25f;
        return dmg;
    }
    /**
     * Adds 4 blood, separate from the 8 that attack grants on a predicted kill.
     */
    static void bloodOnKill(EntityPlayerMP player){addBlood(player,4);}
}
