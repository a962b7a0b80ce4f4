/*
 * Runs the werewolf form through the Forms.Handler callbacks. Tag "S" is 0 or WOLF, "X" holds fury
 * (0..100), "Cd" is the turn cooldown end and "Cd2" is the howl cooldown end. Fury builds at night
 * in human form and from attacks, and is spent on turning (30) or howling (20). In wolf form fury
 * drains on the once-a-second tick, and reaching 0 forces a turn back. turn is the single path in
 * and out of wolf form and sets the cooldown, state, attributes and after-effects.
 */
package com.elrenor.forms;

import com.elrenor.Pvp;
import com.elrenor.fx.WeaponFx;
import com.elrenor.registry.ModSounds;

import java.util.UUID;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

final class Werewolf implements Forms.Handler {
    static final Werewolf INSTANCE = new Werewolf();
    /**
     * This fixed UUID lets attrs find and remove its own armor modifier.
     */
    static final UUID ARMOR = UUID.fromString("7b2d3e51-8a4f-4c2b-ad66-d1ce0f238c01");
    static final UUID STEP = UUID.fromString("7b2d3e51-8a4f-4c2b-ad66-d1ce0f238c02");
    /**
     * Cooldowns are in ticks: 600 for the howl and 200 for turning.
     */
    static final int WOLF = 1, TURN_COST = 30, HOWL_COST = 20, HOWL_CD = 30*20, TURN_CD = 10*20;
    private Werewolf(){}

    // "X" holds the fury level (0..100)
    static int fury(EntityPlayer player){return Forms.tag(player).func_74762_e("X");}
    /**
     * Uses the same clamp as blood. For example, 98 plus 6 stores 100.
     */
    static void addFury(EntityPlayer player,int amount){int v=Math.max(0,Math.min(100,fury(player)+amount));if(v!=fury(player))Forms.setExtra(player,v);}
    /**
     * Night is time of day 13000..23000 inclusive within a 24000-tick day.
     */
    static boolean night(EntityPlayer player){long t=player.field_70170_p.func_72820_D()%24000;return t>=13000&&t<=23000;}
    /**
     * A full moon means night plus moon phase 0.
     */
    static boolean fullMoon(EntityPlayer player){return night(player)&&player.field_70170_p.field_73011_w.func_76559_b(player.field_70170_p.func_72820_D())==0;}
    /**
     * Repeated calls change nothing: the +6 armor modifier is added only if absent and removed
     * only if present. Step height is set to 1.1 in wolf form and to 0.6 otherwise.
     */
    private static void attrs(EntityPlayer player,boolean on){
        IAttributeInstance attr=player.func_110148_a(SharedMonsterAttributes.field_188791_g);
        if(attr!=null){
            AttributeModifier mod=attr.func_111127_a(ARMOR);
            if(on&&mod==null)attr.func_111121_a(new AttributeModifier(ARMOR,"Lobisomem",6,0));
            if(!on&&mod!=null)attr.func_111124_b(mod);
        }
        player.field_70138_W=on?1.1f:.6f;
    }
    @Override public void tick(EntityPlayer player,long time){
        boolean wolf=Forms.tag(player).func_74762_e("S")==WOLF;
        if(wolf&&time%6==0&&player.func_70051_ag())WeaponFx.at(player.field_70170_p,player,"form_wolf_run",player.field_70165_t,player.field_70163_u,player.field_70161_v,0,0,0,player.field_70177_z,0);
        if(time%20!=0)return;
        boolean isNight=night(player);
        if(wolf){
            // Runs every second, but attrs adds the modifier only when it is missing.
            attrs(player,true);
            // An amplifier of 2 gives Strength III under a full moon; otherwise the player gets
            // Strength II.
            int strength=fullMoon(player)?2:1;
            player.func_70690_d(new PotionEffect(MobEffects.field_76420_g,40,strength,true,false));
            player.func_70690_d(new PotionEffect(MobEffects.field_76424_c,40,1,true,false));
            player.func_70690_d(new PotionEffect(MobEffects.field_76430_j,40,1,true,false));
            player.func_70690_d(new PotionEffect(MobEffects.field_76428_l,40,0,true,false));
            player.func_70690_d(new PotionEffect(MobEffects.field_76439_r,300,0,true,false));
            // Inside the once-a-second branch, this drops 1 fury every 3 seconds at night and
            // every second by day. For example, 60 fury lasts 180 seconds at night or 60 seconds
            // by day.
            if(time%(isNight?60:20)==0)addFury(player,-1);
            // Running out of fury reverts the player through turn, which also restarts the turn
            // cooldown.
            if(fury(player)<=0)turn(player,false);
        }else if(isNight){
            player.func_70690_d(new PotionEffect(MobEffects.field_76424_c,40,0,true,false));
            PotionEffect nightVision=player.func_70660_b(MobEffects.field_76439_r);
            if(nightVision==null||nightVision.func_76459_b()<220)player.func_70690_d(new PotionEffect(MobEffects.field_76439_r,400,0,true,false));
            // At night in human form the player gains 1 fury every 5 seconds, or 3 under a full
            // moon.
            if(time%(5*20)==0)addFury(player,fullMoon(player)?3:1);
        }
    }
    /**
     * Used both to transform and to revert. Each call restarts "Cd", so reverting also blocks
     * turning again for 10 seconds.
     */
    static void turn(EntityPlayer player,boolean on){
        Forms.tag(player).func_74772_a("Cd",player.field_70170_p.func_82737_E()+TURN_CD);
        Forms.setState(player,on?WOLF:0);
        attrs(player,on);
        player.field_70170_p.func_184148_a(null,player.field_70165_t,player.field_70163_u,player.field_70161_v,on?ModSounds.WEREWOLF_HOWL:ModSounds.WEREWOLF_TURN,SoundCategory.PLAYERS,on?1.4f:.8f,on?1.1f:1.0f);
        WeaponFx.at(player.field_70170_p,player,on?"form_wolf_turn":"form_wolf_back",player.field_70165_t,player.field_70163_u,player.field_70161_v,0,0,0,player.field_70177_z,0);
        // Reverting strips strength and jump boost and applies 10 seconds of hunger.
        if(!on){
            player.func_184589_d(MobEffects.field_76420_g);player.func_184589_d(MobEffects.field_76430_j);
            player.func_70690_d(new PotionEffect(MobEffects.field_76438_s,200,0));
        }
    }
    /**
     * A plain press toggles the form and a shift press howls. Shift does nothing in human form,
     * and a plain press in wolf form reverts with no cost or cooldown check.
     */
    @Override public void press(EntityPlayer player,boolean shift){
        boolean wolf=Forms.tag(player).func_74762_e("S")==WOLF;
        if(!wolf&&shift)return;
        if(wolf&&!shift){turn(player,false);return;}
        String cdKey=shift?"Cd2":"Cd";
        long left=Forms.tag(player).func_74763_f(cdKey)-player.field_70170_p.func_82737_E();
        // Remaining ticks are rounded up to whole seconds for the message.
        if(left>0){player.func_146105_b(new TextComponentTranslation("msg.elrenor.form.cooldown",(left+19)/20),true);return;}
        int cost=shift?HOWL_COST:TURN_COST;
        if(fury(player)<cost&&!player.func_184812_l_()){player.func_146105_b(new TextComponentTranslation("msg.elrenor.form.werewolf.fury",cost),true);return;}
        if(!player.func_184812_l_())addFury(player,-cost);
        // Turning spends fury here, and turn then sets the turn cooldown.
        if(!shift){turn(player,true);return;}
        Forms.tag(player).func_74772_a("Cd2",player.field_70170_p.func_82737_E()+HOWL_CD);
        player.field_70170_p.func_184148_a(null,player.field_70165_t,player.field_70163_u,player.field_70161_v,ModSounds.WEREWOLF_HOWL,SoundCategory.PLAYERS,2.0f,.9f);
        WeaponFx.at(player.field_70170_p,player,"form_howl",player.field_70165_t,player.field_70163_u,player.field_70161_v,0,0,0,player.field_70177_z,0);
        // Gives slowness II and weakness II for 6 seconds to every hostile living entity within 10
        // blocks of the box.
        for(EntityLivingBase e:player.field_70170_p.func_175647_a(EntityLivingBase.class,player.func_174813_aQ().func_186662_g(10),x->x!=player&&x.func_70089_S()&&Pvp.hostile(player,x))){
            e.func_70690_d(new PotionEffect(MobEffects.field_76421_d,120,1));
            e.func_70690_d(new PotionEffect(MobEffects.field_76437_t,120,1));
        }
        // The howler gains resistance II for 8 seconds.
        player.func_70690_d(new PotionEffect(MobEffects.field_76429_m,160,1));
        Forms.sync(player);
    }
    /**
     * Always removes the armor modifier and resets step height, even when not in wolf form.
     */
    @Override public void stop(EntityPlayer player){if(Forms.tag(player).func_74762_e("S")==WOLF)turn(player,false);attrs(player,false);}
    @Override public float attack(EntityPlayer player,LivingHurtEvent e,float dmg){
        // Projectile and magic hits get no bonus and give no fury.
        if(e.getSource().func_76352_a()||e.getSource().func_82725_o())return dmg;
        boolean wolf=Forms.tag(player).func_74762_e("S")==WOLF;
        // bare-handed claw bonus in wolf form
        if(wolf&&player.func_184614_ca().func_190926_b()){
            dmg+=5;
            WeaponFx.at(player.field_70170_p,player,"form_claw",e.getEntityLiving().field_70165_t,e.getEntityLiving().field_70163_u+e.getEntityLiving().field_70131_O*0.6,e.getEntityLiving().field_70161_v,0,0,0,player.field_70177_z,0);
        }
        // Fury rises by 1 per hit in wolf form and by 2 in human form. A predicted kill adds 6
        // more, judged from target health minus the boosted damage.
        addFury(player,wolf?1:2);
        if(e.getEntityLiving().func_110143_aJ()-dmg<=0)addFury(player,6);
        return dmg;
    }
    /**
     * A stack counts as silver if its registry path or its NBT text contains "silver". An empty
     * stack never counts.
     */
    static boolean silver(ItemStack stack){if(stack.func_190926_b())return false;String name=stack.func_77973_b().getRegistryName()==null?"":stack.func_77973_b().getRegistryName().func_110623_a();return name.contains("silver")||(stack.func_77942_o()&&stack.func_77978_p().toString().contains("silver"));}
    @Override public float defend(EntityPlayer player,LivingHurtEvent e,float dmg){
        DamageSource source=e.getSource();
        // An attacker holding silver doubles the damage, and this is checked before the fall rule.
        if(source.func_76346_g() instanceof EntityLivingBase&&silver(((EntityLivingBase)source.func_76346_g()).func_184614_ca()))return dmg*2;
        // In wolf form fall damage drops by 6, floored at 0, so 10 becomes 4.
        if(source==DamageSource.field_76379_h&&Forms.tag(player).func_74762_e("S")==WOLF)return Math.max(0,dmg-6);
        return dmg;
    }
}
