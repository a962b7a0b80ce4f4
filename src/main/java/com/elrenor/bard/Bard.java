/*
 * Runs the bard's songs as static Forge event handlers and helpers. The instrument's three
 * materials give base power, radius and duration scales. Breath lives in each player's entity
 * data, regenerates on player ticks and is pushed to the client when it changes. Each pulse checks
 * the song's cooldown and the breath cost, spends breath, stamps timers, draws a coloured ring,
 * sorts nearby living entities into allies and foes, and then applies that song's effects. The
 * dodge window and the spirit-wolf expiry that pulses write as entity-data ticks are read back by
 * two further event handlers.
 */
package com.elrenor.bard;

import com.elrenor.ElreNor;
import com.elrenor.Pvp;
import com.elrenor.alchemy.PotionMT;
import com.elrenor.classes.ClassAffinity;
import com.elrenor.classes.Classes;
import com.elrenor.gear.GearStats;
import com.elrenor.magic.MagicData;
import com.elrenor.material.MaterialDef;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityOwnable;
import net.minecraft.entity.effect.EntityLightningBolt;
import net.minecraft.entity.monster.EntityIronGolem;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.passive.AbstractHorse;
import net.minecraft.entity.passive.EntityAnimal;
import net.minecraft.entity.passive.EntityOcelot;
import net.minecraft.entity.passive.EntityParrot;
import net.minecraft.entity.passive.EntityTameable;
import net.minecraft.entity.passive.EntityWolf;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.MobEffects;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * The Bard class: breath handling, song pulses and their effects.
 */
@Mod.EventBusSubscriber(modid = "elrenor")
public final class Bard {

    private Bard() {}

    /**
     * Immutable trio of effect scales. pulse builds a second instance with the class multipliers
     * applied to power and radius, and leaves duration as it is.
     */
    public static final class Stats {
        public final float power;
        public final float radius;
        public final float duration;

        Stats(float power, float radius, float duration) {
            this.power = power;
            this.radius = radius;
            this.duration = duration;
        }
    }

    /** Effect scales come from the instrument's three materials. */
    public static Stats stats(ItemStack stack, ItemInstrument item) {
        // Index 0 sets power, index 1 sets radius and index 2 sets duration, so the materials
        // array must hold at least three entries. For example, headDamage 3 and harvestLevel 2
        // give 0.8 + 0.5 + 0.2 = 1.5 power, headSpeed 8 gives 6 + 2.8 = 8.8 radius, and
        // enchantability 20 gives 1.5 duration. Radius reaches its cap of 13 at headSpeed 20, and
        // duration reaches its cap of 2 at enchantability 40.
        MaterialDef[] m = GearStats.from(stack, item.getType()).materials;
        float power = clamp(0.8f + m[0].headDamage / 6f + m[0].harvestLevel * 0.1f, 0.8f, 2.6f);
        float radius = clamp(6f + m[1].headSpeed * 0.35f, 6f, 13f);
        float duration = clamp(1f + m[2].enchantability / 40f, 1f, 2f);
        return new Stats(power, radius, duration);
    }

    /**
     * Assumes a <= b. The upper bound is applied first and then the lower bound, so an input above
     * b returns b and an input below a returns a.
     */
    private static float clamp(float v, float a, float b) {
        return Math.max(a, Math.min(b, v));
    }

    // breath

    public static final int MAX_BREATH = 100;
    /**
     * Starts at the maximum. The code shown here never writes it.
     */
    public static int clientBreath = 100;
    /**
     * The four keys name values stored in entity data. BREATH holds the current breath, and the
     * other three hold absolute world-time ticks: the last pulse, the end of a dodge window and
     * the expiry of a spirit wolf.
     */
    private static final String BREATH = "MTBreath";
    private static final String LAST_PLAY = "MTBreathUse";
    private static final String DODGE = "MTDodge";
    private static final String SPIRIT = "MTSpiritUntil";

    public static int breath(EntityPlayer p) {
        NBTTagCompound d = p.getEntityData();
        // A player with no stored value counts as full, so breath never needs to be initialised.
        return d.func_74764_b(BREATH) ? d.func_74762_e(BREATH) : MAX_BREATH;
    }

    public static void setBreath(EntityPlayer p, int v) {
        // The value is clamped to 0..MAX_BREATH first. An unchanged value then returns early,
        // which skips both the write and the network message. Setting 100 on a player with no
        // stored value therefore stores nothing, and that player still reads as full.
        v = Math.max(0, Math.min(MAX_BREATH, v));
        if (v == breath(p)) return;
        p.getEntityData().func_74768_a(BREATH, v);
        if (p instanceof EntityPlayerMP) {
            ElreNor.NETWORK.sendTo(new MessageBreath(v), (EntityPlayerMP) p);
        }
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent e) {
        EntityPlayer p = e.player;
        // Only END-phase ticks get past this check, only when the world flag is false, and only on
        // every 8th tick of the player's age.
        if (e.phase != TickEvent.Phase.END || p.field_70170_p.field_72995_K || p.field_70173_aa % 8 != 0) return;
        // No breath comes back until 40 ticks have passed since the last pulse. After that, one
        // point is regained per 8 ticks, so refilling from 0 to 100 takes 800 ticks.
        if (p.field_70170_p.func_82737_E() - p.getEntityData().func_74763_f(LAST_PLAY) < 40) return; // pause after performing
        int b = breath(p);
        if (b < MAX_BREATH) setBreath(p, b + 1);
    }

    public static long cooldownLeft(EntityPlayer p, Song s) {
        // The stored value is the absolute tick at which the cooldown ends, and the result is that
        // tick minus the current time, floored at 0. The key includes the song's ordinal, so
        // reordering Song changes which stored cooldown belongs to which song.
        return Math.max(0, p.getEntityData().func_74763_f("MTSongCd" + s.ordinal()) - p.field_70170_p.func_82737_E());
    }

    /** Plays one note of a song, with a note particle above the player. */
    static void note(EntityPlayer p, Song s, int step) {
        // step wraps through the song's notes, so any step count loops the melody.
        int n = s.notes[step % s.notes.length];
        // An equal-tempered pitch factor with note 12 as the base. Note 12 gives 1.0, note 24
        // gives 2.0 and note 0 gives 0.5.
        float pitch = (float) Math.pow(2.0, (n - 12) / 12.0);
        p.field_70170_p.func_184148_a(null, p.field_70165_t, p.field_70163_u + 1, p.field_70161_v, sound(s.instrument),
                SoundCategory.PLAYERS, 1.2f, pitch);
        if (p.field_70170_p instanceof WorldServer) {
            // The angle advances 0.9 radians per step at a radius of 0.6, so successive notes
            // circle above the head. n / 24.0 is passed as an argument to the particle call.
            double a = step * 0.9;
            ((WorldServer) p.field_70170_p).func_175739_a(EnumParticleTypes.NOTE,
                    p.field_70165_t + Math.cos(a) * 0.6, p.field_70163_u + 2.1, p.field_70161_v + Math.sin(a) * 0.6,
                    0, n / 24.0, 0, 0, 1);
        }
    }

    /**
     * Instruments 0 to 4 each have their own sound, and any other value falls through to the
     * default.
     */
    private static SoundEvent sound(int instrument) {
        switch (instrument) {
            case 0:  return SoundEvents.field_193810_ez;
            case 1:  return SoundEvents.field_187676_dE;
            case 2:  return SoundEvents.field_193809_ey;
            case 3:  return SoundEvents.field_187682_dG;
            case 4:  return SoundEvents.field_187679_dF;
            default: return SoundEvents.field_187685_dH;
        }
    }

    // effects

    /** Fires one pulse of a song, applying the class multipliers. */
    static boolean pulse(EntityPlayer p, Song s, Stats base) {
        // Power and radius are scaled by the class before anything is checked. Duration keeps the
        // instrument's value.
        Stats st = new Stats(base.power * Classes.songPower(p),
                base.radius * Classes.songRadius(p), base.duration);
        // The cost is rounded and floored at 1, so even a tiny multiplier still costs breath. A
        // base cost of 10 with a 0.75 multiplier gives round(7.5) = 8, and a base cost of 1 with a
        // 0.3 multiplier gives round(0.3) = 0, which is raised to 1.
        int cost = Math.max(1, Math.round(s.cost * Classes.breathMult(p)));
        World w = p.field_70170_p;

        // The cooldown check comes before the breath check, so a pulse on cooldown fails silently
        // without the no-breath message.
        if (cooldownLeft(p, s) > 0) return false;
        // When the capability flag is set, the breath check and the breath spending below are both
        // skipped.
        if (breath(p) < cost && !p.field_71075_bZ.field_75098_d) {
            p.func_146105_b(new TextComponentTranslation("msg.elrenor.no_breath"), true);
            return false;
        }
        if (!p.field_71075_bZ.field_75098_d) {
            setBreath(p, breath(p) - cost);
            Classes.spentBreath(p, cost);
        }
        // This stamp is written on every successful pulse, which restarts the 40-tick pause that
        // tick() waits out before regenerating.
        p.getEntityData().func_74772_a(LAST_PLAY, w.func_82737_E());
        // Only one-shot songs get a cooldown. It is stored as an end tick computed from seconds ×
        // 20 × the class factor, so 30 seconds with a 0.8 factor ends 480 ticks from now.
        if (s.oneShot()) {
            p.getEntityData().func_74772_a("MTSongCd" + s.ordinal(),
                    w.func_82737_E() + (long) (s.cooldown * 20L * Classes.songCooldown(p)));
        }
        ring(p, s, st.radius);

        List<EntityLivingBase> allies = new ArrayList<>();
        List<EntityLivingBase> foes = new ArrayList<>();
        // The bard counts as its own ally, so buffs aimed at allies also reach the player.
        split(p, st.radius, allies, foes);

        // class extras that apply with any song
        float sere = Classes.val(p, Classes.Perk.SERENADE);
        // Both of these extras act on the allies list before the song's own case, and each applies
        // only when its value is positive.
        if (sere > 0) for (EntityLivingBase a : allies) a.func_70691_i(sere);
        float bh = ClassAffinity.get(p, ClassAffinity.Effect.B_HEAL);
        if (bh > 0) for (EntityLivingBase a : allies) a.func_70691_i(bh);

        // The duration scale of 1 to 2 turns into 80 to 160 ticks of effect time.
        int d = (int) (80 * st.duration);
        // Power of 2.0 or more raises effects to amplifier 1. Below that, amplifier 0 is used.
        int amp = st.power >= 2.0f ? 1 : 0;
        float pw = st.power;

        switch (s) {

            case VIGOR:
                buff(allies, MobEffects.field_76428_l, d, amp);
                break;
            case TRAVELER:
                buff(allies, MobEffects.field_76424_c, d, amp);
                buff(allies, MobEffects.field_76430_j, d, 0);
                for (EntityLivingBase a : allies) {
                    if (a instanceof EntityPlayer) ((EntityPlayer) a).func_71024_bL().func_75113_a(-0.5f);
                }
                break;
            case PROTECTOR:
                buff(allies, MobEffects.field_76429_m, d, amp);
                break;
            case SERENADE:
                for (EntityLivingBase a : allies) {
                    a.func_70691_i(3 * pw);
                    a.func_70674_bp();
                    sparkle(w, a, EnumParticleTypes.HEART, 6);
                }
                for (EntityLivingBase f : foes) {
                    // Only foes under 30% of the value from func_110138_aP are hit, so a foe with
                    // 20 max health is struck only below 6.
                    if (f.func_110143_aJ() < f.func_110138_aP() * 0.3f) {
                        f.func_70097_a(DamageSource.func_76354_b(p, p), 6 * pw);
                        sparkle(w, f, EnumParticleTypes.SPELL_WITCH, 12);
                    }
                }
                break;
            case WAR_RHYTHM:
                buff(allies, MobEffects.field_76420_g, d, amp);
                break;
            case HEAVY_BEAT:
                for (EntityLivingBase f : foes) {
                    f.func_70690_d(new PotionEffect(MobEffects.field_76421_d, d, 1 + amp));
                    f.func_70097_a(DamageSource.func_76365_a(p), 1.5f * pw);
                    push(p, f, 0.5);
                }
                w.func_184148_a(null, p.field_70165_t, p.field_70163_u, p.field_70161_v, SoundEvents.field_187539_bB, SoundCategory.PLAYERS, 0.4f, 1.6f);
                break;
            case MARCH:
                buff(allies, MobEffects.field_76424_c, d, 0);
                buff(allies, MobEffects.field_76422_e, d, amp);
                break;
            case THUNDER: {
                // Only the closest foe is struck. When there are no foes, the bolt and the damage
                // are both skipped.
                EntityLivingBase t = nearest(p, foes);
                if (t != null) {
                    w.func_72942_c(new EntityLightningBolt(w, t.field_70165_t, t.field_70163_u, t.field_70161_v, true));
                    t.func_70097_a(DamageSource.func_76365_a(p).func_76348_h(), 4 * pw);
                    t.func_70015_d(2);
                }
                break;
            }
            case SLEEP:
                for (EntityLivingBase f : foes) {
                    f.func_70690_d(new PotionEffect(MobEffects.field_76421_d, d, 3));
                    f.func_70690_d(new PotionEffect(MobEffects.field_76437_t, d, 1));
                    calm(f);
                    sparkle(w, f, EnumParticleTypes.SPELL_MOB_AMBIENT, 4);
                }
                break;
            case HYPNOTIC:
                for (EntityLivingBase f : foes) {
                    // A foe that is not an EntityLiving, or any foe when fewer than two foes were
                    // found, is skipped entirely, including the effect at the end of this loop.
                    if (!(f instanceof EntityLiving) || foes.size() < 2) continue;
                    // The pick is random among all foes. If it lands on the foe itself, that foe
                    // keeps its target but still receives the effect.
                    EntityLivingBase other = foes.get(w.field_73012_v.nextInt(foes.size()));
                    if (other != f) {
                        ((EntityLiving) f).func_70624_b(other);
                        f.func_70604_c(other);
                    }
                    f.func_70690_d(new PotionEffect(MobEffects.field_76431_k, d, 0));
                }
                break;
            case WIND:
                for (EntityLivingBase f : foes) push(p, f, 1.0 + pw * 0.3);
                buff(allies, MobEffects.field_76424_c, d, 0);
                for (EntityLivingBase a : allies) a.field_70143_R = 0;
                sparkle(w, p, EnumParticleTypes.CLOUD, 20);
                break;
            case CHARM_BEAST:
                // This scans the whole box rather than the split lists, so there is no
                // distance-squared filter and allies are included. Animals also get a chance to be
                // tamed, equal to 0.15 + 0.05 × power, which is 0.225 at power 1.5.
                for (EntityLivingBase e : w.func_72872_a(EntityLivingBase.class, box(p, st.radius))) {
                    if (e instanceof EntityAnimal) {
                        calm(e);
                        tame(p, e, 0.15f + pw * 0.05f);
                        sparkle(w, e, EnumParticleTypes.HEART, 2);
                    } else if (e instanceof EntityLiving
                            && !(e instanceof IMob) && e != p) {
                        calm(e); // non-hostile mobs drop their targets too
                    }
                }
                for (EntityLivingBase f : foes) f.func_70690_d(new PotionEffect(MobEffects.field_76421_d, d, 0));
                break;
            case ARCANE_CHORD:
                for (EntityLivingBase a : allies) {
                    if (a instanceof EntityPlayer) {
                        MagicData.setMana((EntityPlayer) a,
                                MagicData.mana((EntityPlayer) a) + 4 * pw);
                        MagicData.sync((EntityPlayer) a);
                    }
                }
                sparkle(w, p, EnumParticleTypes.ENCHANTMENT_TABLE, 20);
                break;
            case NOTE_SHIELD:
                for (EntityLivingBase a : allies) {
                    PotionEffect cur = a.func_70660_b(MobEffects.field_76444_x);
                    // The shield is reapplied only when it is absent or has fewer than 40 ticks
                    // left. A longer one is left alone whatever its amplifier.
                    if (cur == null || cur.func_76459_b() < 40)
                        a.func_70690_d(new PotionEffect(MobEffects.field_76444_x, d * 2, amp));
                }
                break;
            case STARFALL:
                // Up to three strikes, each at a freshly chosen random foe, so one foe can be hit
                // more than once. An empty foe list skips the loop.
                for (int i = 0; i < 3 && !foes.isEmpty(); i++) {
                    EntityLivingBase t = foes.get(w.field_73012_v.nextInt(foes.size()));
                    t.field_70172_ad = 0;
                    t.func_70097_a(DamageSource.func_76354_b(p, p), 2.5f * pw);
                    if (w instanceof WorldServer) ((WorldServer) w).func_175739_a(EnumParticleTypes.FIREWORKS_SPARK,
                            t.field_70165_t, t.field_70163_u + 3, t.field_70161_v, 12, 0.1, 1.2, 0.1, 0.05);
                }
                break;
            case RESONANCE: // hurts foes, helps allies
                for (EntityLivingBase f : foes) f.func_70097_a(DamageSource.func_76354_b(p, p), 1.5f * pw);
                for (EntityLivingBase a : allies) a.func_70691_i(0.5f * pw);
                sparkle(w, p, EnumParticleTypes.SPELL_INSTANT, 20);
                break;
            case CALL:
                for (EntityLivingBase f : foes)
                    f.func_70690_d(new PotionEffect(MobEffects.field_188423_x, d * 2, 0));
                buff(allies, MobEffects.field_76424_c, d, 0);
                break;
            case ADVANCE:
                buff(allies, MobEffects.field_76424_c, d, 1);
                buff(allies, MobEffects.field_76420_g, d, amp);
                break;
            case ROAR:
                for (EntityLivingBase f : foes) {
                    f.func_70690_d(new PotionEffect(MobEffects.field_76437_t, d, 1));
                    f.func_70690_d(new PotionEffect(MobEffects.field_76421_d, d, 0));
                    calm(f);
                    push(p, f, 0.8);
                }
                w.func_184148_a(null, p.field_70165_t, p.field_70163_u, p.field_70161_v, SoundEvents.field_187861_gG, SoundCategory.PLAYERS, 1.5f, 0.6f);
                break;
            case ANCESTORS: { // summons temporary spirit wolves
                // Three wolves at power 2 or above, otherwise two, each placed at a Gaussian
                // offset from the bard.
                for (int i = 0; i < (pw >= 2 ? 3 : 2); i++) {
                    EntityWolf wolf = new EntityWolf(w);
                    wolf.func_70012_b(p.field_70165_t + w.field_73012_v.nextGaussian(), p.field_70163_u,
                            p.field_70161_v + w.field_73012_v.nextGaussian(), w.field_73012_v.nextFloat() * 360f, 0);
                    wolf.func_193101_c(p);
                    wolf.func_96094_a(new TextComponentTranslation("entity.elrenor.ancestor_wolf.name").func_150260_c());
                    // The expiry is stored as an absolute tick 600 to 1200 ticks ahead, and
                    // spirits() reads it. The 99999-tick effects below outlast that window.
                    wolf.getEntityData().func_74772_a(SPIRIT, w.func_82737_E() + (long) (600 * st.duration));
                    wolf.func_70690_d(new PotionEffect(MobEffects.field_76420_g, 99999, amp));
                    wolf.func_70690_d(new PotionEffect(MobEffects.field_76429_m, 99999, 1));
                    wolf.func_70690_d(new PotionEffect(MobEffects.field_188423_x, 99999, 0, false, false));
                    w.func_72838_d(wolf);
                    sparkle(w, wolf, EnumParticleTypes.SPELL_INSTANT, 15);
                }
                w.func_184148_a(null, p.field_70165_t, p.field_70163_u, p.field_70161_v, SoundEvents.field_189111_gN, SoundCategory.PLAYERS, 2.0f, 0.8f);
                break;
            }

            case FESTIVE:
                buff(allies, MobEffects.field_76422_e, d, amp);
                for (EntityLivingBase a : allies)
                    if (a instanceof EntityPlayer) ((EntityPlayer) a).func_71024_bL().func_75122_a(1, 0.3f * pw);
                break;
            case GYPSY_SPIN:
                for (EntityLivingBase a : allies)
                    a.getEntityData().func_74772_a(DODGE, w.func_82737_E() + d); // read by dodge()
                buff(allies, MobEffects.field_76424_c, d, 0);
                break;
            case DIZZY_RATTLE:
                for (EntityLivingBase f : foes) {
                    f.func_70690_d(new PotionEffect(MobEffects.field_76431_k, d * 2, 0));
                    f.func_70690_d(new PotionEffect(MobEffects.field_76440_q, d, 0));
                    f.func_70690_d(new PotionEffect(MobEffects.field_76421_d, d, 1));
                    if (f instanceof EntityLiving && w.field_73012_v.nextFloat() < 0.4f)
                        ((EntityLiving) f).func_70624_b(null);
                }
                break;
            case PARTY:
                buff(allies, MobEffects.field_76424_c, d, 0);
                buff(allies, MobEffects.field_76430_j, d, 1);
                buff(allies, MobEffects.field_76428_l, d, 0);
                buff(allies, MobEffects.field_188425_z, d, amp);
                if (w instanceof WorldServer) ((WorldServer) w).func_175739_a(EnumParticleTypes.FIREWORKS_SPARK,
                        p.field_70165_t, p.field_70163_u + 2.5, p.field_70161_v, 30, 1.5, 0.5, 1.5, 0.08);
                break;
            case HEARTH:
                buff(allies, MobEffects.field_76426_n, d, 0);
                for (EntityLivingBase a : allies) {
                    if (a instanceof EntityPlayer) ((EntityPlayer) a).func_71024_bL().func_75122_a(1, 0.4f * pw);
                    a.func_70066_B();
                }
                sparkle(w, p, EnumParticleTypes.FLAME, 8);
                break;
            case MENDING_ECHO: // heals and cleanses harmful effects
                for (EntityLivingBase a : allies) {
                    a.func_70691_i(4 * pw);
                    // Harmful potions are collected first and removed in a second loop, so the
                    // active-effect collection is not changed while it is being iterated.
                    List<Potion> bad = new ArrayList<>();
                    for (PotionEffect pe : a.func_70651_bq())
                        if (pe.func_188419_a().func_76398_f()) bad.add(pe.func_188419_a());
                    for (Potion b : bad) a.func_184589_d(b);
                    sparkle(w, a, EnumParticleTypes.VILLAGER_HAPPY, 10);
                }
                break;
            case SIEGE:
                for (EntityLivingBase f : foes) {
                    f.func_70690_d(new PotionEffect(MobEffects.field_76437_t, d, amp));
                    f.field_70172_ad = 0;
                    f.func_70097_a(DamageSource.func_76365_a(p).func_76348_h(), 1.0f * pw);
                }
                break;
            case QUAKE: // toss grounded foes upward
                for (EntityLivingBase f : foes) {
                    // Foes for which this flag is false are skipped. The others get 0.75 added to
                    // their vertical motion before taking damage.
                    if (!f.field_70122_E) continue;
                    f.field_70181_x += 0.75; f.field_70133_I = true;
                    f.func_70097_a(DamageSource.func_76365_a(p), 3f * pw);
                    f.func_70690_d(new PotionEffect(MobEffects.field_76421_d, d, 1));
                }
                w.func_184148_a(null, p.field_70165_t, p.field_70163_u, p.field_70161_v, SoundEvents.field_187539_bB, SoundCategory.PLAYERS, 0.8f, 0.6f);
                if (w instanceof WorldServer) ((WorldServer) w).func_175739_a(EnumParticleTypes.EXPLOSION_NORMAL,
                        p.field_70165_t, p.field_70163_u + 0.2, p.field_70161_v, 30, st.radius * 0.5, 0.1, st.radius * 0.5, 0.05);
                break;
            case FEATHER:
                buff(allies, MobEffects.field_76430_j, d, 1 + amp);
                for (EntityLivingBase a : allies) a.field_70143_R = 0;
                sparkle(w, p, EnumParticleTypes.CLOUD, 6);
                break;
            case SHADOW_TUNE:
                buff(allies, MobEffects.field_76441_p, d, 0);
                for (EntityLivingBase f : foes)
                    if (f instanceof EntityLiving && w.field_73012_v.nextFloat() < 0.3f + 0.1f * pw)
                        ((EntityLiving) f).func_70624_b(null);
                sparkle(w, p, EnumParticleTypes.SMOKE_NORMAL, 12);
                break;
            case MANA_PRELUDE:
                buff(allies, PotionMT.ARCANE, d, amp);
                sparkle(w, p, EnumParticleTypes.ENCHANTMENT_TABLE, 16);
                break;
            case CELESTIAL_CHOIR: // heals allies, burns undead foes
                for (EntityLivingBase a : allies) a.func_70691_i(2 * pw);
                for (EntityLivingBase f : foes) {
                    if (f.func_70662_br()) {
                        f.func_70097_a(DamageSource.func_76354_b(p, p), 6f * pw);
                        f.func_70015_d(3);
                    }
                    if (w instanceof WorldServer) ((WorldServer) w).func_175739_a(EnumParticleTypes.END_ROD,
                            f.field_70165_t, f.field_70163_u + 2.5, f.field_70161_v, 8, 0.1, 0.8, 0.1, 0.02);
                }
                break;
            case IRON_SHOUT:
                buff(allies, MobEffects.field_76429_m, d, amp);
                for (EntityLivingBase a : allies) {
                    PotionEffect cur = a.func_70660_b(MobEffects.field_76444_x);
                    // Same refresh rule as NOTE_SHIELD, but with duration d and amplifier 0.
                    if (cur == null || cur.func_76459_b() < 40)
                        a.func_70690_d(new PotionEffect(MobEffects.field_76444_x, d, 0));
                }
                break;
            case TAUNT: // draws foes onto the bard
                for (EntityLivingBase f : foes) {
                    if (f instanceof EntityLiving)
                        ((EntityLiving) f).func_70624_b(p);
                    f.func_70690_d(new PotionEffect(MobEffects.field_76437_t, d + 40, 1));
                }
                // The bard itself gets this effect for d + 40 ticks, the same length as the effect
                // put on the taunted foes.
                p.func_70690_d(new PotionEffect(MobEffects.field_76429_m, d + 40, 1));
                w.func_184148_a(null, p.field_70165_t, p.field_70163_u, p.field_70161_v, SoundEvents.field_190031_ew,
                        SoundCategory.PLAYERS, 1.2f, 1.0f);
                break;
            case CIRCLE_DANCE:
                for (EntityLivingBase a : allies)
                    a.getEntityData().func_74772_a(DODGE, w.func_82737_E() + d);
                buff(allies, MobEffects.field_76428_l, d, 0);
                break;
            case CARNIVAL: {
                for (EntityLivingBase f : foes) {
                    f.func_70097_a(DamageSource.func_76354_b(p, p), 3f * pw);
                    f.func_70690_d(new PotionEffect(MobEffects.field_76431_k, d, 0));
                    if (w instanceof WorldServer) ((WorldServer) w).func_175739_a(EnumParticleTypes.FIREWORKS_SPARK,
                            f.field_70165_t, f.field_70163_u + 1.5, f.field_70161_v, 15, 0.3, 0.3, 0.3, 0.1);
                }
                buff(allies, MobEffects.field_76424_c, d, 1);
                buff(allies, MobEffects.field_76422_e, d, 1);
                w.func_184148_a(null, p.field_70165_t, p.field_70163_u, p.field_70161_v, SoundEvents.field_187637_bq,
                        SoundCategory.PLAYERS, 1.5f, 1.0f);
                break;
            }
        }
        // Success depends only on passing the cooldown and breath checks, not on whether any
        // entity was affected.
        return true;
    }

    // shared mechanics

    public static boolean isAlly(EntityPlayer bard, EntityLivingBase e) {
        // The checks run in order, and the first one that matches decides. Players are allies
        // unless Pvp marks them as enemies. Entities owned by a player are decided by Pvp.ally.
        // Entities passing the tameable flag, and iron golems passing their flag, count as allies,
        // and everything else does not.
        if (e == bard) return true;
        if (e instanceof EntityPlayer) return !Pvp.enemies(bard, (EntityPlayer) e);
        if (e instanceof IEntityOwnable && ((IEntityOwnable) e).func_70902_q() instanceof EntityPlayer)
            return Pvp.ally(bard, e);
        if (e instanceof EntityTameable && ((EntityTameable) e).func_70909_n()) return true;
        if (e instanceof EntityIronGolem && ((EntityIronGolem) e).func_70850_q()) return true;
        return false;
    }

    public static boolean isFoe(EntityPlayer bard, EntityLivingBase e) {
        // Allies are never foes. Mobs and players that are not allies always are. Any other
        // EntityLiving counts only while its current target is one of the bard's allies, and
        // non-living entities never count.
        if (isAlly(bard, e)) return false;
        if (e instanceof IMob) return true;
        if (e instanceof EntityPlayer) return true;
        if (e instanceof EntityLiving) {
            EntityLivingBase t = ((EntityLiving) e).func_70638_az();
            return t != null && isAlly(bard, t); // targeting an ally counts
        }
        return false;
    }

    static void split(EntityPlayer p, float r, List<EntityLivingBase> allies, List<EntityLivingBase> foes) {
        // The box reaches r horizontally but only 0.6 r vertically, and the distance-squared test
        // then cuts that box down to a sphere of radius r. Entities that are neither allies nor
        // foes are dropped.
        for (EntityLivingBase e : p.field_70170_p.func_72872_a(EntityLivingBase.class, box(p, r))) {
            // Comparing squared distances avoids a square root. Entities for which func_70089_S is
            // false are skipped.
            if (!e.func_70089_S() || e.func_70068_e(p) > r * r) continue;
            if (isAlly(p, e)) allies.add(e);
            else if (isFoe(p, e)) foes.add(e);
        }
    }

    private static AxisAlignedBB box(Entity p, float r) {
        return p.func_174813_aQ().func_72314_b(r, r * 0.6, r);
    }

    /**
     * An existing effect is kept only if its amplifier is strictly higher and it has more than 40
     * ticks left. Otherwise, including at an equal amplifier, the new effect replaces it.
     */
    private static void buff(List<EntityLivingBase> list, Potion pot, int dur, int amp) {
        for (EntityLivingBase e : list) {
            PotionEffect cur = e.func_70660_b(pot);
            if (cur != null && cur.func_76458_c() > amp && cur.func_76459_b() > 40) continue;
            e.func_70690_d(new PotionEffect(pot, dur, amp, true, true));
        }
    }

    /**
     * Clears both targets that these two calls set, so the entity drops its current target.
     */
    private static void calm(EntityLivingBase e) {
        if (e instanceof EntityLiving) ((EntityLiving) e).func_70624_b(null);
        e.func_70604_c(null);
    }

    /**
     * The push is horizontal away from the source with a fixed upward component of 0.25. For dx =
     * 3 and dz = 4, l = 5, so a strength of 0.5 gives (0.3, 0.25, 0.4). The 0.1 floor avoids
     * dividing by zero when the two entities share a spot.
     */
    private static void push(Entity from, EntityLivingBase e, double str) {
        double dx = e.field_70165_t - from.field_70165_t, dz = e.field_70161_v - from.field_70161_v;
        double l = Math.max(0.1, Math.sqrt(dx * dx + dz * dz));
        e.func_70024_g(dx / l * str, 0.25, dz / l * str);
        e.field_70133_I = true;
    }

    /**
     * Compares squared distances. Returns null for an empty list, and on a tie keeps the earlier
     * entry.
     */
    private static EntityLivingBase nearest(EntityPlayer p, List<EntityLivingBase> list) {
        EntityLivingBase best = null;
        double bd = Double.MAX_VALUE;
        for (EntityLivingBase e : list) {
            double d = e.func_70068_e(p);
            if (d < bd) { bd = d; best = e; }
        }
        return best;
    }

    private static void tame(EntityPlayer p, EntityLivingBase e, float chance) {
        // The chance roll comes first. With a chance of 0.225, about 22.5% of calls go on to try
        // taming.
        if (p.func_70681_au().nextFloat() > chance) return;
        // Only wolves, ocelots and parrots for which func_70909_n is false take this branch.
        // Ocelots are also given a variant value from 1 to 3.
        if ((e instanceof EntityWolf
                || e instanceof EntityOcelot
                || e instanceof EntityParrot) && !((EntityTameable) e).func_70909_n()) {
            EntityTameable t = (EntityTameable) e;
            t.func_193101_c(p);
            if (e instanceof EntityOcelot)
                ((EntityOcelot) e).func_70912_b(1 + p.func_70681_au().nextInt(3));
            t.func_70661_as().func_75499_g();
            t.func_70624_b(null);
            t.field_70170_p.func_72960_a(t, (byte) 7); // heart particles
        } else if (e instanceof AbstractHorse
                && !((AbstractHorse) e).func_110248_bS()) {
            ((AbstractHorse) e).func_110263_g(p);
            e.field_70170_p.func_72960_a(e, (byte) 7);
        }
    }

    /**
     * Particles are spawned only on a server world, centred at 60% of the entity's height and
     * spread by half its width and 40% of its height.
     */
    private static void sparkle(World w, Entity e, EnumParticleTypes type, int n) {
        if (w instanceof WorldServer)
            ((WorldServer) w).func_175739_a(type, e.field_70165_t, e.field_70163_u + e.field_70131_O * 0.6, e.field_70161_v,
                    n, e.field_70130_N * 0.5, e.field_70131_O * 0.4, e.field_70130_N * 0.5, 0.05);
    }

    private static void ring(EntityPlayer p, Song s, float r) {
        if (!(p.field_70170_p instanceof WorldServer)) return;
        WorldServer ws = (WorldServer) p.field_70170_p;
        // The song colour is unpacked as 0xRRGGBB into channels from 0 to 1.
        double rr = ((s.color >> 16) & 0xff) / 255.0;
        double gg = ((s.color >> 8) & 0xff) / 255.0;
        double bb = (s.color & 0xff) / 255.0;
        // Five particles per block of radius, spaced evenly round the circle, so a radius of 8
        // gives 40 particles.
        int n = (int) (r * 5);
        for (int i = 0; i < n; i++) {
            double a = i * Math.PI * 2 / n;
            // With a count of 0, the offsets carry the colour. Red is lifted to 0.001 because the
            // dust particle replaces a red of exactly 0 with its default colour.
            ws.func_175739_a(EnumParticleTypes.REDSTONE, p.field_70165_t + Math.cos(a) * r, p.field_70163_u + 0.2,
                    p.field_70161_v + Math.sin(a) * r, 0, Math.max(0.001, rr), gg, bb, 1.0);
        }
    }

    /**
     * While an entity's dodge window is active, attacks that have a source
     * miss it 30% of the time.
     */
    @SubscribeEvent
    public static void dodge(LivingAttackEvent e) {
        EntityLivingBase v = e.getEntityLiving();
        // The window is still open on the very tick it ends. An entity with no stored window is
        // also returned early here while world time is positive.
        if (v.field_70170_p.field_72995_K || v.getEntityData().func_74763_f(DODGE) < v.field_70170_p.func_82737_E()) return;
        // Attacks whose source gives no entity are never dodged, and the rest are cancelled 30% of
        // the time.
        if (e.getSource().func_76346_g() != null && v.func_70681_au().nextFloat() < 0.3f) {
            e.setCanceled(true);
            v.field_70170_p.func_184148_a(null, v.field_70165_t, v.field_70163_u, v.field_70161_v,
                    SoundEvents.field_187724_dU,
                    SoundCategory.PLAYERS, 1.0f, 1.6f);
            sparkle(v.field_70170_p, v, EnumParticleTypes.CLOUD, 6);
        }
    }

    /** Spirit wolves vanish when their time is up. */
    @SubscribeEvent
    public static void spirits(LivingEvent.LivingUpdateEvent e) {
        EntityLivingBase v = e.getEntityLiving();
        // Only wolves are checked, and only when the world flag is false.
        if (v.field_70170_p.field_72995_K || !(v instanceof EntityWolf)) return;
        // Expiry is tested once every 20 ticks of age, so a wolf can outlive its stamp by up to 19
        // ticks.
        if (v.field_70173_aa % 20 != 0) return;
        long until = v.getEntityData().func_74763_f(SPIRIT);
        // A stored value of 0 or less leaves the wolf alone, which keeps ordinary wolves from
        // being removed.
        if (until > 0 && v.field_70170_p.func_82737_E() > until) {
            sparkle(v.field_70170_p, v, EnumParticleTypes.SPELL_INSTANT, 20);
            v.func_70106_y();
        }
    }
}
