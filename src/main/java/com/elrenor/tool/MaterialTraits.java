/*
 * Applies the effects of tool traits. onHit and onHeld are public entry points with no event
 * subscription: their caller passes in the tool, its stack and its ToolStats. The annotated static
 * handlers react to Forge events for damage, attacks, deaths, drops, experience, break speed and
 * critical hits, and find the tool through heldStats or holding. Each method checks Trait flags
 * one after another, so several traits on one tool stack their effects. Counters for ERUPTION,
 * SUPERNOVA, DEVOURER and COMBUSTION live in entity NBT data under the key constants and carry
 * over between calls; for example, onKill writes DEVOURER stacks and onAttackerHurt reads them.
 */
package com.elrenor.tool;

import com.elrenor.item.ItemTinkerTool;
import com.elrenor.material.Trait;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.EnumCreatureAttribute;
import net.minecraft.entity.effect.EntityLightningBolt;
import net.minecraft.entity.item.EntityArmorStand;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.EntityEnderman;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.passive.EntityAnimal;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/** Central event handling for every tool trait. */
@Mod.EventBusSubscriber(modid = "elrenor")
public final class MaterialTraits
{
    /**
     * ERUPTION keeps two values on the attacker's entity data: the current chain count and the
     * world time of the last hit in the chain.
     */
    private static final String ERUPTION_KEY = "elrenorEruption";
    private static final String ERUPTION_TIME_KEY = "elrenorEruptionTime";
    /**
     * SUPERNOVA hit count, stored on the attacker with no time window, so it only resets when it
     * reaches 10.
     */
    private static final String SUPERNOVA_KEY = "elrenorSupernova";
    /**
     * DEVOURER stack count and the world time at which those stacks expire, both kept on the
     * killer.
     */
    private static final String DEVOUR_KEY = "elrenorDevour";
    private static final String DEVOUR_TIME_KEY = "elrenorDevourTime";
    /**
     * Kept on the target: the world time at which COMBUSTION first saw it burning.
     */
    private static final String BURN_KEY = "elrenorBurnStart";

    /**
     * Holds only static members and is never instantiated.
     */
    private MaterialTraits()
    {
    }

    /**
     * Traits are checked in a fixed order and every matching one fires. base is attackDamage + 1
     * and scales the splash damage: with attackDamage 6, base is 7, so IMPACT deals 3.5 and
     * RESONANT 2.1 to each creature within 2 blocks. Potion durations are in ticks.
     */
    public static void onHit(ItemTinkerTool tool, ItemStack stack, ToolStats stats,
                             EntityLivingBase target, EntityLivingBase attacker)
    {
        World world = attacker.field_70170_p;
        Random random = attacker.func_70681_au();
        float base = stats.attackDamage + 1.0F;
        if (stats.has(Trait.POISONOUS))
        {
            effect(target, MobEffects.field_76436_u, 60, 0);
        }
        if (stats.has(Trait.RADIOACTIVE))
        {
            effect(target, MobEffects.field_82731_v, 60, 0);
        }
        if (stats.has(Trait.HALF_LIFE))
        {
            effect(target, MobEffects.field_82731_v, 80, 1);
            effect(target, MobEffects.field_76436_u, 80, 0);
        }
        if (stats.has(Trait.SHADOW))
        {
            effect(target, MobEffects.field_76440_q, 40, 0);
        }
        if (stats.has(Trait.STATIC))
        {
            effect(target, MobEffects.field_76437_t, 60, 0);
        }
        if (stats.has(Trait.ZERO_G))
        {
            effect(target, MobEffects.field_188424_y, 40, 0);
        }
        if (stats.has(Trait.PESTILENT))
        {
            effect(target, MobEffects.field_76436_u, 60, 0);
            target.func_70015_d(3);
        }
        if (stats.has(Trait.HEMORRHAGE))
        {
            // Only sets a counter of 100 on the target under "elrenorBleed"; nothing in this class
            // reads that key.
            target.getEntityData().func_74768_a("elrenorBleed", 100);
        }
        if (stats.has(Trait.PRISMATIC))
        {
            // nextInt(8) returns 0 to 7 with equal odds, so each outcome has a one-in-eight
            // chance; 7 falls through to the default branch.
            switch (random.nextInt(8))
            {
                case 0:
                    effect(target, MobEffects.field_76436_u, 60, 0);
                    break;
                case 1:
                    effect(target, MobEffects.field_76421_d, 60, 1);
                    break;
                case 2:
                    effect(target, MobEffects.field_76437_t, 60, 0);
                    break;
                case 3:
                    effect(target, MobEffects.field_188423_x, 100, 0);
                    break;
                case 4:
                    effect(target, MobEffects.field_188424_y, 20, 0);
                    break;
                case 5:
                    effect(target, MobEffects.field_82731_v, 40, 0);
                    break;
                case 6:
                    target.func_70015_d(3);
                    break;
                default:
                    effect(target, MobEffects.field_76440_q, 40, 0);
                    break;
            }
        }
        if (stats.has(Trait.RADIANT) && target.func_70668_bt() == EnumCreatureAttribute.UNDEAD)
        {
            target.func_70015_d(5);
        }
        // Ten percent chance of a strength 1.0 explosion at the vertical middle of the target,
        // which is its height field_70131_O times 0.5.
        if (stats.has(Trait.EXPLOSIVE) && random.nextFloat() < 0.10F)
        {
            world.func_72885_a(attacker, target.field_70165_t, target.field_70163_u + target.field_70131_O * 0.5D,
                    target.field_70161_v, 1.0F, false, false);
        }
        if (stats.has(Trait.IMPACT))
        {
            tool.damageAround(attacker, target, 2.0D, 0.50F * base);
        }
        if (stats.has(Trait.RESONANT))
        {
            tool.damageAround(attacker, target, 2.0D, 0.30F * base);
        }
        // Skipped when the target fails func_70089_S, so the roll is not spent on it.
        if (stats.has(Trait.VOID) && random.nextFloat() < 0.15F && target.func_70089_S())
        {
            teleportAway(target, random);
        }
        if (stats.has(Trait.SPARK))
        {
            // Hits at most the 2 creatures closest to the target within 5 blocks; the target
            // itself is excluded by around.
            List<EntityLivingBase> victims = nearest(attacker, target, 5.0D, 2);
            for (EntityLivingBase victim : victims)
            {
                victim.func_70097_a(source(attacker), 0.40F * base);
                particles(world, EnumParticleTypes.CRIT_MAGIC, victim, 8);
            }
        }
        // Twenty percent chance: lightning strikes the target and then up to 3 of the nearest
        // creatures within 6 blocks.
        if (stats.has(Trait.TEMPEST) && random.nextFloat() < 0.20F)
        {
            strike(world, target);
            for (EntityLivingBase victim : nearest(attacker, target, 6.0D, 3))
            {
                strike(world, victim);
            }
        }
        if (stats.has(Trait.CATACLYSM))
        {
            // Every creature that around accepts within 3 blocks gets func_70015_d(4) and a flat 2
            // damage; the target is not in that list.
            for (EntityLivingBase victim : around(attacker, target, 3.0D))
            {
                victim.func_70015_d(4);
                victim.func_70097_a(source(attacker), 2.0F);
            }
            particles(world, EnumParticleTypes.FLAME, target, 30);
        }
        if (stats.has(Trait.SINGULARITY))
        {
            // Pull nearby creatures towards the target
            for (EntityLivingBase victim : around(attacker, target, 6.0D))
            {
                // Adds a horizontal unit vector toward the target, scaled by 0.70, plus 0.15
                // upward. For dx 3 and dz 4 the distance is 5, adding 0.42 to x and 0.56 to z. The
                // 0.5 floor stops a victim standing on the target from dividing by zero.
                double dx = target.field_70165_t - victim.field_70165_t;
                double dz = target.field_70161_v - victim.field_70161_v;
                double distance = Math.max(0.5D, Math.sqrt(dx * dx + dz * dz));
                victim.field_70159_w += dx / distance * 0.70D;
                victim.field_70179_y += dz / distance * 0.70D;
                victim.field_70181_x += 0.15D;
                victim.field_70133_I = true;
            }
            particles(world, EnumParticleTypes.PORTAL, target, 40);
        }
        if (stats.has(Trait.AURA))
        {
            // Each player within 6 blocks of the attacker, the attacker included if it is a
            // player, receives func_70691_i(1.0).
            for (EntityPlayer player : world.func_72872_a(EntityPlayer.class,
                    attacker.func_174813_aQ().func_186662_g(6.0D)))
            {
                player.func_70691_i(1.0F);
            }
        }
        if (stats.has(Trait.ERUPTION))
        {
            // A hit within 60 ticks of the previous stored time continues the chain; a longer gap
            // restarts it at 1. A missing time reads as 0, so the first hit normally starts at 1.
            // The time is stored on every hit, so each hit reopens the window. The fifth chained
            // hit sets off a 1.8 explosion and stores 0.
            NBTTagCompound data = attacker.getEntityData();
            long time = world.func_82737_E();
            int hits = time - data.func_74763_f(ERUPTION_TIME_KEY) <= 60L
                    ? data.func_74762_e(ERUPTION_KEY) + 1 : 1;
            data.func_74772_a(ERUPTION_TIME_KEY, time);
            if (hits >= 5)
            {
                hits = 0;
                world.func_72885_a(attacker, target.field_70165_t, target.field_70163_u + 0.5D, target.field_70161_v,
                        1.8F, false, false);
            }
            data.func_74768_a(ERUPTION_KEY, hits);
        }
        if (stats.has(Trait.SUPERNOVA))
        {
            // The tenth hit deals 10 damage to the target and to everything around it within 5
            // blocks, then stores 0. field_70172_ad is set to 0 right before each of those hits.
            NBTTagCompound data = attacker.getEntityData();
            int hits = data.func_74762_e(SUPERNOVA_KEY) + 1;
            if (hits >= 10)
            {
                hits = 0;
                for (EntityLivingBase victim : around(attacker, target, 5.0D))
                {
                    victim.field_70172_ad = 0;
                    victim.func_70097_a(source(attacker), 10.0F);
                }
                target.field_70172_ad = 0;
                target.func_70097_a(source(attacker), 10.0F);
                // Particles are sent only through a WorldServer, so this does nothing on a client
                // world.
                if (world instanceof WorldServer)
                {
                    ((WorldServer) world).func_175739_a(EnumParticleTypes.EXPLOSION_HUGE,
                            target.field_70165_t, target.field_70163_u + 1.0D, target.field_70161_v,
                            2, 0.5D, 0.5D, 0.5D, 0.0D);
                }
                world.func_184148_a(null, target.field_70165_t, target.field_70163_u, target.field_70161_v,
                        SoundEvents.field_187539_bB, SoundCategory.PLAYERS, 1.2F, 0.7F);
            }
            data.func_74768_a(SUPERNOVA_KEY, hits);
        }
    }

    /**
     * AUTOFORGE runs on every 40-tick boundary, even when the tool is not selected, and lowers the
     * damage value by 1. Everything after the early return runs only while selected and on 20-tick
     * boundaries. The inner 40, 60 and 100 checks can only be true there because they are
     * multiples of 20; for example, BLESSED heals on ticks 60, 120 and so on.
     */
    public static void onHeld(ItemTinkerTool tool, ItemStack stack, ToolStats stats,
                              World world, EntityLivingBase wielder, boolean selected)
    {
        long tick = world.func_82737_E();
        if (stats.has(Trait.AUTOFORGE) && stack.func_77951_h() && tick % 40L == 0L)
        {
            stack.func_77964_b(stack.func_77952_i() - 1);
        }
        if (!selected || tick % 20L != 0L)
        {
            return;
        }
        // True whenever func_72935_r is false; ECLIPSE here and LUNAR and ECLIPSE in
        // onAttackerHurt use it.
        boolean darkEnough = !world.func_72935_r();
        if (stats.has(Trait.BLESSED) && tick % 60L == 0L)
        {
            wielder.func_70691_i(1.0F);
        }
        if (stats.has(Trait.DIVINE))
        {
            if (tick % 40L == 0L)
            {
                wielder.func_70691_i(1.0F);
            }
            nightVision(wielder);
        }
        // All these cases share nightVision, which only reapplies when the effect is running low,
        // so repeated calls do not stack.
        if (stats.has(Trait.CLARITY) || stats.has(Trait.RADIANT)
                || (stats.has(Trait.ECLIPSE) && darkEnough))
        {
            nightVision(wielder);
        }
        if (stats.has(Trait.MARITIME) && wielder.func_70090_H())
        {
            quietEffect(wielder, MobEffects.field_76427_o, 60, 0);
        }
        if (stats.has(Trait.FORTUNATE))
        {
            quietEffect(wielder, MobEffects.field_188425_z, 60, 0);
        }
        if (stats.has(Trait.PHANTOM) && wielder.func_70093_af())
        {
            quietEffect(wielder, MobEffects.field_76441_p, 30, 0);
        }
        if (stats.has(Trait.DESPERATE) && wielder.func_110143_aJ() < wielder.func_110138_aP() * 0.40F)
        {
            quietEffect(wielder, MobEffects.field_76422_e, 30, 1);
        }
        // Every IMob within 16 blocks gets a 30-tick effect with the two flags set true and false.
        // It is refreshed every 20 ticks, so it never lapses while the tool is held.
        if (stats.has(Trait.SEER))
        {
            for (EntityLivingBase creature : world.func_72872_a(EntityLivingBase.class,
                    wielder.func_174813_aQ().func_186662_g(16.0D)))
            {
                if (creature instanceof IMob)
                {
                    creature.func_70690_d(new PotionEffect(MobEffects.field_188423_x, 30, 0, true, false));
                }
            }
        }
        if (stats.has(Trait.PURIFYING) && tick % 100L == 0L)
        {
            // Effects that pass func_76398_f are collected first and removed afterwards, so the
            // collection being iterated is not changed during the loop.
            List<Potion> harmful = new ArrayList<>();
            for (PotionEffect effect : wielder.func_70651_bq())
            {
                if (effect.func_188419_a().func_76398_f())
                {
                    harmful.add(effect.func_188419_a());
                }
            }
            for (Potion potion : harmful)
            {
                wielder.func_184589_d(potion);
            }
        }
    }

    /**
     * Only melee-style hits count: the true source and the immediate source must be the same
     * entity, which excludes projectiles. The multiplier traits multiply together. For example,
     * LUNAR plus ECLIPSE at night gives 1.5 × 1.6 = 2.4. FURY at half health gives 1 + 0.5 × 0.5 =
     * 1.25.
     */
    @SubscribeEvent
    public static void onAttackerHurt(LivingHurtEvent event)
    {
        DamageSource source = event.getSource();
        Entity admitted = source.func_76346_g();
        if (!(admitted instanceof EntityLivingBase) || source.func_76364_f() != admitted)
        {
            return;
        }
        EntityLivingBase attacker = (EntityLivingBase) admitted;
        ItemStack hand = attacker.func_184614_ca();
        if (!(hand.func_77973_b() instanceof ItemTinkerTool))
        {
            return;
        }
        ToolStats stats = ((ItemTinkerTool) hand.func_77973_b()).stats(hand);
        EntityLivingBase target = event.getEntityLiving();
        World world = attacker.field_70170_p;
        boolean darkEnough = !world.func_72935_r();
        float damage = event.getAmount();
        float scale = 1.0F;
        if (stats.has(Trait.LUNAR) && darkEnough)
        {
            scale *= 1.5F;
        }
        if (stats.has(Trait.SOLAR) && !darkEnough)
        {
            scale *= 1.3F;
        }
        if (stats.has(Trait.ECLIPSE) && darkEnough)
        {
            scale *= 1.6F;
        }
        if (stats.has(Trait.FURY))
        {
            scale *= 1.0F + 0.50F * (1.0F - attacker.func_110143_aJ() / attacker.func_110138_aP());
        }
        if (stats.has(Trait.HUNTER) && target instanceof EntityAnimal)
        {
            scale *= 1.5F;
        }
        if (stats.has(Trait.BALANCED))
        {
            scale *= 1.10F;
        }
        if (stats.has(Trait.PRIMORDIAL))
        {
            scale *= 1.10F;
        }
        if (stats.has(Trait.DENSE))
        {
            scale *= 1.40F;
        }
        boolean undead = target.func_70668_bt() == EnumCreatureAttribute.UNDEAD;
        if (stats.has(Trait.MONSTER_HUNTER) && (undead || target instanceof EntityEnderman))
        {
            scale *= 1.75F;
        }
        if (stats.has(Trait.DIVINE) && undead)
        {
            scale *= 1.5F;
        }
        // Applies while the attacker has a positive field_70143_R and field_70122_E is false.
        if (stats.has(Trait.COMET) && attacker.field_70143_R > 0.0F && !attacker.field_70122_E)
        {
            scale *= 2.0F;
        }
        if (stats.has(Trait.FISSION) && attacker.func_70681_au().nextFloat() < 0.05F)
        {
            scale *= 3.0F;
        }
        // The start time is stored on the first burning hit. The bonus is 10% per whole second
        // burnt plus 10%, capped at 60%. After 45 ticks, burnt is 2, so the scale is 1.30; from
        // 100 ticks on, it stays at 1.60. The key is removed once the target stops burning, so the
        // next fire starts again at 10%.
        if (stats.has(Trait.COMBUSTION))
        {
            NBTTagCompound data = target.getEntityData();
            if (target.func_70027_ad())
            {
                if (!data.func_74764_b(BURN_KEY))
                {
                    data.func_74772_a(BURN_KEY, world.func_82737_E());
                }
                long burnt = (world.func_82737_E() - data.func_74763_f(BURN_KEY)) / 20L;
                scale *= 1.0F + Math.min(0.60F, 0.10F * (burnt + 1L));
            }
            else
            {
                data.func_82580_o(BURN_KEY);
            }
        }
        // CRUSHING and DEVOURER are added after scaling, so the multipliers do not grow them.
        // CRUSHING adds a quarter of func_70658_aO; a value of 20 adds 5.
        damage *= scale;
        if (stats.has(Trait.CRUSHING))
        {
            damage += target.func_70658_aO() * 0.25F;
        }
        // Adds one flat point per stack, but only until the expiry time written by onKill.
        if (stats.has(Trait.DEVOURER))
        {
            NBTTagCompound data = attacker.getEntityData();
            if (world.func_82737_E() <= data.func_74763_f(DEVOUR_TIME_KEY))
            {
                damage += data.func_74762_e(DEVOUR_KEY);
            }
        }
        event.setAmount(damage);
    }

    /**
     * Runs only on the server. REFLECTIVE cancels a func_76352_a attack 25% of the time. INSULATED
     * cancels attacks from field_180137_b, the same source strike uses, so an INSULATED holder
     * ignores TEMPEST bolts.
     */
    @SubscribeEvent
    public static void onDefend(LivingAttackEvent event)
    {
        EntityLivingBase entity = event.getEntityLiving();
        DamageSource source = event.getSource();
        if (entity.field_70170_p.field_72995_K)
        {
            return;
        }
        if (source.func_76352_a() && holding(entity, Trait.REFLECTIVE)
                && entity.func_70681_au().nextFloat() < 0.25F)
        {
            event.setCanceled(true);
            return;
        }
        if (source == DamageSource.field_180137_b && holding(entity, Trait.INSULATED))
        {
            event.setCanceled(true);
        }
    }

    /**
     * INSULATED halves any damage whose source passes func_76347_k. This also applies when the
     * source is not cancelled by onDefend.
     */
    @SubscribeEvent
    public static void onFireHurt(LivingHurtEvent event)
    {
        if (event.getSource().func_76347_k() && holding(event.getEntityLiving(), Trait.INSULATED))
        {
            event.setAmount(event.getAmount() * 0.5F);
        }
    }

    /**
     * Reads only the killer's main-hand tool. DEVOURER keeps its existing stacks if the kill comes
     * before expiry, otherwise it restarts at 0. It then adds one stack, capped at 5, and sets
     * expiry 600 ticks from now. Three kills ten seconds apart give +3 damage until 600 ticks
     * after the last one.
     */
    @SubscribeEvent
    public static void onKill(LivingDeathEvent event)
    {
        Entity entity = event.getSource().func_76346_g();
        if (!(entity instanceof EntityLivingBase) || entity.field_70170_p.field_72995_K)
        {
            return;
        }
        EntityLivingBase attacker = (EntityLivingBase) entity;
        ToolStats stats = heldStats(attacker);
        if (stats == null)
        {
            return;
        }
        if (stats.has(Trait.ENERGETIC))
        {
            attacker.func_70690_d(new PotionEffect(MobEffects.field_76424_c, 60, 1));
        }
        if (stats.has(Trait.VITAL))
        {
            attacker.func_70691_i(2.0F);
        }
        if (stats.has(Trait.DEVOURER))
        {
            NBTTagCompound data = attacker.getEntityData();
            long now = attacker.field_70170_p.func_82737_E();
            int stacks = now <= data.func_74763_f(DEVOUR_TIME_KEY) ? data.func_74762_e(DEVOUR_KEY) : 0;
            data.func_74768_a(DEVOUR_KEY, Math.min(5, stacks + 1));
            data.func_74772_a(DEVOUR_TIME_KEY, now + 600L);
        }
    }

    /**
     * TREASURE doubles every drop. The copies are built in a separate list and added after the
     * loop, so the list of drops is not changed while it is being read; each copy gets its own
     * stack through func_77946_l.
     */
    @SubscribeEvent
    public static void onDrops(LivingDropsEvent event)
    {
        Entity entity = event.getSource().func_76346_g();
        if (!(entity instanceof EntityLivingBase) || entity.field_70170_p.field_72995_K)
        {
            return;
        }
        ToolStats stats = heldStats((EntityLivingBase) entity);
        if (stats == null || !stats.has(Trait.TREASURE))
        {
            return;
        }
        List<EntityItem> copies = new ArrayList<>();
        for (EntityItem drop : event.getDrops())
        {
            EntityItem copy = new EntityItem(drop.field_70170_p, drop.field_70165_t, drop.field_70163_u,
                    drop.field_70161_v, drop.func_92059_d().func_77946_l());
            copy.func_174869_p();
            copies.add(copy);
        }
        event.getDrops().addAll(copies);
    }

    /**
     * The multipliers combine: POLISHED 1.25, TREASURE 2, both together 2.5. With both, 7
     * experience becomes round(17.5) = 18. The amount is only rewritten when a trait raised the
     * multiplier.
     */
    @SubscribeEvent
    public static void onMobExperience(LivingExperienceDropEvent event)
    {
        EntityPlayer player = event.getAttackingPlayer();
        ToolStats stats = player == null ? null : heldStats(player);
        if (stats == null)
        {
            return;
        }
        float multiplier = 1.0F;
        if (stats.has(Trait.POLISHED))
        {
            multiplier *= 1.25F;
        }
        if (stats.has(Trait.TREASURE))
        {
            multiplier *= 2.0F;
        }
        if (multiplier > 1.0F)
        {
            event.setDroppedExperience(Math.round(event.getDroppedExperience() * multiplier));
        }
    }

    /**
     * FOSSILIZED raises a positive block experience by half, rounded: 3 becomes round(4.5) = 5.
     * Zero stays untouched.
     */
    @SubscribeEvent
    public static void onBlockExperience(BlockEvent.BreakEvent event)
    {
        ToolStats stats = heldStats(event.getPlayer());
        if (stats != null && stats.has(Trait.FOSSILIZED) && event.getExpToDrop() > 0)
        {
            event.setExpToDrop(Math.round(event.getExpToDrop() * 1.5F));
        }
    }

    /**
     * Each bonus reads the current new speed before multiplying, so they compound. A block with
     * func_185887_b of at least 5, broken above y 100 with both traits, is mined six times faster.
     */
    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event)
    {
        EntityPlayer player = event.getEntityPlayer();
        ToolStats stats = heldStats(player);
        if (stats == null)
        {
            return;
        }
        BlockPos pos = event.getPos();
        if (stats.has(Trait.HARDENED) && pos != null
                && event.getState().func_185887_b(player.field_70170_p, pos) >= 5.0F)
        {
            event.setNewSpeed(event.getNewSpeed() * 3.0F);
        }
        if (stats.has(Trait.CELESTIAL) && player.field_70163_u > 100.0D)
        {
            event.setNewSpeed(event.getNewSpeed() * 2.0F);
        }
    }

    /**
     * Sets the modifier to 2.0 only on critical hits that vanilla rules already granted; other
     * hits are left as they are.
     */
    @SubscribeEvent
    public static void onCritical(CriticalHitEvent event)
    {
        ToolStats stats = heldStats(event.getEntityPlayer());
        if (stats != null && stats.has(Trait.BRUTAL) && event.isVanillaCritical())
        {
            event.setDamageModifier(2.0F);
        }
    }

    /**
     * Looks only at the stack from func_184614_ca. Returns null when that stack is not an
     * ItemTinkerTool, and every caller checks for that null.
     */
    private static ToolStats heldStats(EntityLivingBase entity)
    {
        ItemStack held = entity.func_184614_ca();
        return held.func_77973_b() instanceof ItemTinkerTool
                ? ((ItemTinkerTool) held.func_77973_b()).stats(held) : null;
    }

    /**
     * Unlike heldStats, this checks every stack that func_184214_aD returns and stops at the first
     * tool that has the trait.
     */
    private static boolean holding(EntityLivingBase entity, Trait trait)
    {
        for (ItemStack stack : entity.func_184214_aD())
        {
            if (stack.func_77973_b() instanceof ItemTinkerTool
                    && ((ItemTinkerTool) stack.func_77973_b()).stats(stack).has(trait))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Plain effect with the default flags, used for effects on targets.
     */
    private static void effect(EntityLivingBase target, Potion potion, int ticks, int level)
    {
        target.func_70690_d(new PotionEffect(potion, ticks, level));
    }

    /**
     * Passes true and false as the two extra PotionEffect flags; all effects on the wielder and
     * the SEER effect use this form.
     */
    private static void quietEffect(EntityLivingBase target, Potion potion, int ticks, int level)
    {
        target.func_70690_d(new PotionEffect(potion, ticks, level, true, false));
    }

    /**
     * Reapplies for 320 ticks only when the effect is absent or has under 240 ticks left. When
     * onHeld calls it every 20 ticks, the refresh happens once the time left drops to 220.
     */
    private static void nightVision(EntityLivingBase holder)
    {
        PotionEffect current = holder.func_70660_b(MobEffects.field_76439_r);
        if (current == null || current.func_76459_b() < 240)
        {
            quietEffect(holder, MobEffects.field_76439_r, 320, 0);
        }
    }

    /**
     * Gives player attackers their player-specific source and every other attacker the mob source,
     * so trait damage is attributed to the wielder.
     */
    private static DamageSource source(EntityLivingBase attacker)
    {
        return attacker instanceof EntityPlayer
                ? DamageSource.func_76365_a((EntityPlayer) attacker)
                : DamageSource.func_76358_a(attacker);
    }

    /**
     * Grows the target's box by radius horizontally and by 1.5 vertically. Skips the attacker, the
     * target, anything func_184191_r marks as the attacker's team, armor stands, and anything
     * failing func_70089_S. Callers therefore handle the target separately.
     */
    private static List<EntityLivingBase> around(EntityLivingBase attacker, EntityLivingBase target,
                                                 double radius)
    {
        List<EntityLivingBase> found = new ArrayList<>();
        AxisAlignedBB box = target.func_174813_aQ().func_72314_b(radius, 1.5D, radius);
        for (EntityLivingBase candidate
                : target.field_70170_p.func_72872_a(EntityLivingBase.class, box))
        {
            if (candidate != attacker && candidate != target
                    && !attacker.func_184191_r(candidate)
                    && !(candidate instanceof EntityArmorStand)
                    && candidate.func_70089_S())
            {
                found.add(candidate);
            }
        }
        return found;
    }

    /**
     * Sorts by squared distance to the target, nearest first. When more than count creatures are
     * found, it returns a subList view of the first count.
     */
    private static List<EntityLivingBase> nearest(EntityLivingBase attacker, EntityLivingBase target,
                                                  double radius, int count)
    {
        List<EntityLivingBase> nearby = around(attacker, target, radius);
        final EntityLivingBase center = target;
        Collections.sort(nearby, new Comparator<EntityLivingBase>()
        {
            @Override
            public int compare(EntityLivingBase a, EntityLivingBase b)
            {
                return Double.compare(a.func_70068_e(center), b.func_70068_e(center));
            }
        });
        return nearby.size() > count ? nearby.subList(0, count) : nearby;
    }

    /**
     * Spawns the lightning entity, then sets field_70172_ad to 0 so the extra 5 damage is not
     * blocked by a hit from just before.
     */
    private static void strike(World world, EntityLivingBase target)
    {
        world.func_72942_c(new EntityLightningBolt(world, target.field_70165_t, target.field_70163_u,
                target.field_70161_v, true));
        target.field_70172_ad = 0;
        target.func_70097_a(DamageSource.field_180137_b, 5.0F);
    }

    /**
     * Makes up to 16 attempts at random spots within ±8 blocks horizontally and −4 to +4
     * vertically. The sound plays at the old position only after func_184595_k succeeds; if every
     * attempt fails, the target stays put.
     */
    private static void teleportAway(EntityLivingBase target, Random random)
    {
        double x0 = target.field_70165_t;
        double y0 = target.field_70163_u;
        double z0 = target.field_70161_v;
        for (int i = 0; i < 16; i++)
        {
            double x = x0 + (random.nextDouble() - 0.5D) * 16.0D;
            double y = y0 + random.nextInt(9) - 4.0D;
            double z = z0 + (random.nextDouble() - 0.5D) * 16.0D;
            if (target.func_184595_k(x, y, z))
            {
                target.field_70170_p.func_184148_a(null, x0, y0, z0, SoundEvents.field_187534_aX,
                        SoundCategory.HOSTILE, 1.0F, 1.0F);
                return;
            }
        }
    }

    /**
     * Spawns count particles at the entity's mid-height, with a 0.4 spread on each axis and 0.05
     * speed; only a WorldServer produces them.
     */
    private static void particles(World world, EnumParticleTypes type, Entity at, int count)
    {
        if (world instanceof WorldServer)
        {
            ((WorldServer) world).func_175739_a(type, at.field_70165_t, at.field_70163_u + at.field_70131_O * 0.5D,
                    at.field_70161_v, count, 0.4D, 0.4D, 0.4D, 0.05D);
        }
    }
}
