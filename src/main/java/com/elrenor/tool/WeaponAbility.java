/*
 * Gives each melee weapon type an active ability with a fixed cooldown. The entry point is use(),
 * which runs use0() to apply the effect and, only if that succeeds, sends the matching animation
 * through WeaponFx. The abilities are built from shared helpers: dash, area hits, targeting,
 * pulls, thrown projectiles, particles and sounds. Some effects continue after the call through
 * keys in the entity's persistent data: spins, the parry window, fall protection and bleed. The
 * tick and parry event handlers read those keys. The dash landing point is stored in the static
 * LAST_END field, so use0() must run before the animation step that reads it.
 */
package com.elrenor.tool;

import com.elrenor.Pvp;
import com.elrenor.fx.WeaponFx;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.passive.EntityTameable;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.EntityEntryBuilder;

/** Per-weapon-class active abilities and their cooldowns. */
@Mod.EventBusSubscriber(modid = "elrenor")
public final class WeaponAbility {

    /**
     * Only static members are used, so the class is never instantiated.
     */
    private WeaponAbility() {
    }

    /**
     * Registers the projectile entity that throwIt() spawns, with network id 501, tracking range
     * 64, updates every tick and velocity sync turned on.
     */
    @SubscribeEvent
    public static void entities(RegistryEvent.Register<EntityEntry> e) {
        e.getRegistry().register(EntityEntryBuilder.create().entity(EntityAbilityProjectile.class)
                .id(new ResourceLocation("elrenor", "ability_projectile"), 501).name("elrenor.ability_projectile")
                .tracker(64, 1, true).build());
    }

    /** Ability cooldown; 0 means the type has no ability. */
    public static int cooldown(ToolType t) {
        // Any ToolType not listed falls to default and gets 0, which has() and the use0() default
        // branch treat as no ability.
        switch (t) {
            case DAGGER: return 30;
            case SWORD: return 80;
            case LONGSWORD: return 100;
            case COLOSSAL: return 160;
            case RAPIER: return 60;
            case LONG_RAPIER: return 100;
            case CURVED: return 80;
            case GREAT_CURVED: return 120;
            case KATANA: return 140;
            case TWINBLADE: return 140;
            case SPEAR: return 60;
            case GREAT_SPEAR: return 140;
            case HALBERD: return 80;
            case SCYTHE: return 120;
            case WAR_AXE: return 80;
            case WAR_HAMMER: return 100;
            case GREAT_HAMMER: return 200;
            case FLAIL: return 100;
            case WHIP: return 60;
            case CLAWS: return 100;
            case CESTUS: return 40;
            default: return 0;
        }
    }

    /**
     * Tells whether the type has an ability, based only on a positive cooldown.
     */
    public static boolean has(ToolType t) {
        return cooldown(t) > 0;
    }

    /**
     * Reads the player's current attack-damage attribute value; every ability scales its damage
     * from this number.
     */
    private static float dmg(EntityPlayer p) {
        return (float) p.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e();
    }

    /** Where the most recent dash ended. */
    private static Vec3d LAST_END = Vec3d.field_186680_a;

    /**
     * Uses the enum name in lower case with the root locale, so the animation key is the same
     * whatever the locale, e.g. KATANA becomes "katana".
     */
    private static void anim(EntityPlayer p, ToolType t, Vec3d target, float extra) {
        WeaponFx.send(p, t.name().toLowerCase(java.util.Locale.ROOT), target, extra);
    }

    /** Fire the player's ability and send its animation; true if it fired. */
    public static boolean use(EntityPlayer p, ItemStack stack, ToolType t) {
        // The animation is sent only after the effect succeeds, so a failed ability, such as
        // CURVED with no target, produces neither effect nor visuals.
        boolean ok = use0(p, stack, t);
        if (!ok) return false;
        switch (t) {
            case SWORD: case KATANA: case GREAT_SPEAR:
                // LAST_END was just set by dash() inside use0(), so these three dash types animate
                // toward the landing spot, raised one block.
                anim(p, t, LAST_END.func_72441_c(0.0D, 1.0D, 0.0D), 0);
                break;
            case RAPIER: case CURVED: case HALBERD: case WAR_HAMMER: case CLAWS:
                // The target is looked up again after the effect has run, so for RAPIER the search
                // starts from the player's post-dash position and can pick a different mob than
                // use0() hit.
                EntityLivingBase tg = target(p, t == ToolType.HALBERD ? 6.0D : 4.5D);
                // Aims at the target's mid-height; with no target, null is sent.
                anim(p, t, tg != null ? tg.func_174791_d().func_72441_c(0, tg.field_70131_O / 2, 0) : null, 0);
                break;
            // Nothing is sent here: the spins animate from tick(), and SCYTHE already sent its own
            // animation from use0().
            case TWINBLADE: case SCYTHE: case FLAIL:
                break;
            case WHIP:
                EntityLivingBase wt = target(p, 9.0D);
                // Prefers the target's eye position; if there is none, falls back to whatever
                // block a 12-block ray from the eye hits, or null if it hits nothing.
                Vec3d to = wt != null ? wt.func_174824_e(1.0F) : null;
                if (to == null) {
                    RayTraceResult r = p.field_70170_p.func_147447_a(p.func_174824_e(1.0F),
                            p.func_174824_e(1.0F).func_178787_e(p.func_70040_Z().func_186678_a(12)), false, true, false);
                    to = r != null ? r.field_72307_f : null;
                }
                anim(p, t, to, 0);
                break;
            default:
                // Covers DAGGER, LONGSWORD, COLOSSAL, LONG_RAPIER, GREAT_CURVED, SPEAR, WAR_AXE,
                // GREAT_HAMMER and CESTUS, which all animate with no target point.
                anim(p, t, null, 0);
                break;
        }
        return true;
    }

    /** Applies the ability's effect; false if it could not be used. */
    private static boolean use0(EntityPlayer p, ItemStack stack, ToolType t) {
        World w = p.field_70170_p;
        Vec3d look = p.func_70040_Z();
        Vec3d eye = p.func_174824_e(1.0F);
        // Damage is taken once at the start, so every multiplier below scales the same attribute
        // value, e.g. attack 8 gives DAGGER 12 and SPEAR 16.
        float d = dmg(p);
        switch (t) {
            case DAGGER:
                // Throws the held stack in mode 0 at speed 2.2; GREAT_CURVED and CESTUS throw an
                // empty stack in mode 2 instead.
                throwIt(p, stack, 0, d * 1.5F, 2.2F);
                sound(p, SoundEvents.field_187797_fA, 1.4F);
                return true;
            case SWORD:
                dash(p, 5.0D, d, 0.4F);
                return true;
            case LONGSWORD:
                around(p, 3.5D, d, 0.8F);
                fx(w, p.func_174791_d().func_72441_c(0.0D, 1.0D, 0.0D), EnumParticleTypes.SWEEP_ATTACK, 8, 1.5D);
                sound(p, SoundEvents.field_187730_dW, 0.8F);
                return true;
            case COLOSSAL: {
                // quake wave: strong damage + launch near impact
                Vec3d dir = new Vec3d(look.field_72450_a, 0, look.field_72449_c).func_72432_b();
                // Samples 8 points one block apart; each box is 2 blocks wide, so neighbouring
                // boxes overlap and one mob can sit in two or three of them.
                for (int i = 1; i <= 8; i++) {
                    Vec3d c = p.func_174791_d().func_178787_e(dir.func_186678_a(i));
                    for (EntityLivingBase e : w.func_72872_a(EntityLivingBase.class,
                            new AxisAlignedBB(c.field_72450_a - 1.0D, c.field_72448_b - 1.0D, c.field_72449_c - 1.0D,
                                    c.field_72450_a + 1.0D, c.field_72448_b + 2.5D, c.field_72449_c + 1.0D))) {
                        // The MTQuake stamp holds the world time of the last quake hit; a mob
                        // already hit during this world tick and still in hurt time is skipped, so
                        // the overlapping boxes deal damage only once.
                        if (e == p || e instanceof EntityPlayer || (e.field_70172_ad > 0
                                && e.getEntityData().func_74763_f("MTQuake") == w.func_82737_E())) continue;
                        e.getEntityData().func_74772_a("MTQuake", w.func_82737_E());
                        hit(p, e, d, false);
                        // Adds upward speed and flags the velocity as changed so the launch
                        // reaches clients.
                        e.field_70181_x += 0.6D;
                        e.field_70133_I = true;
                    }
                    // Radius 0 means one dust burst on the block under each sample point.
                    quake(w, new BlockPos(c).func_177977_b(), 0);
                }
                sound(p, SoundEvents.field_187539_bB, 0.9F);
                return true;
            }
            case RAPIER: {
                // The dash itself deals no damage and no knockback; the first entity it passed
                // through is struck, or failing that the entity in the aim cone.
                List<EntityLivingBase> l = dash(p, 3.0D, 0.0F, 0.0F);
                EntityLivingBase tg = l.isEmpty() ? target(p, 4.0D) : l.get(0);
                if (tg != null) hit(p, tg, d * 2.0F, true); // pierce through armor
                sound(p, SoundEvents.field_187727_dV, 1.5F);
                return true;
            }
            case LONG_RAPIER:
                // Stores the tick at which the window ends; parry() compares it to the current
                // world time.
                p.getEntityData().func_74772_a("MTParry", w.func_82737_E() + 25); // 1.25s parry window
                sound(p, SoundEvents.field_187767_eL, 1.8F);
                fx(w, eye.func_178787_e(look), EnumParticleTypes.END_ROD, 10, 0.3D);
                return true;
            case CURVED: {
                EntityLivingBase tg = target(p, 4.0D);
                if (tg == null) return false;
                // hit() clears hurt time each time, so all three strikes land: 3 × 0.6 = 1.8×
                // damage, e.g. 18 at attack 10.
                for (int i = 0; i < 3; i++) hit(p, tg, d * 0.6F, false);
                // Overwrites any bleed value already on the target instead of adding to it.
                tg.getEntityData().func_74768_a("elrenorBleed", 80);
                fx(w, tg.func_174791_d().func_72441_c(0, tg.field_70131_O / 2, 0), EnumParticleTypes.SWEEP_ATTACK, 3, 0.4D);
                sound(p, SoundEvents.field_187730_dW, 1.4F);
                return true;
            }
            case GREAT_CURVED:
                throwIt(p, ItemStack.field_190927_a, 2, d * 1.2F, 1.5F);
                sound(p, SoundEvents.field_187730_dW, 0.5F);
                return true;
            case KATANA:
                // Each entity the dash hit gets bleed set to 100.
                for (EntityLivingBase e : dash(p, 7.0D, d * 1.8F, 0.2F)) e.getEntityData().func_74768_a("elrenorBleed", 100);
                sound(p, SoundEvents.field_187718_dS, 1.6F);
                return true;
            case TWINBLADE:
                // the spin's damage ticks are run from tick()
                p.getEntityData().func_74757_a("MTSpinFlail", false);
                p.getEntityData().func_74768_a("MTSpin", 3);
                p.getEntityData().func_74768_a("MTSpinT", 0);
                p.getEntityData().func_74776_a("MTSpinD", d * 0.8F);
                return true;
            case SPEAR:
                throwIt(p, stack, 0, d * 2.0F, 2.6F);
                sound(p, SoundEvents.field_187737_v, 0.7F);
                return true;
            case GREAT_SPEAR:
                dash(p, 8.0D, d * 1.5F, 1.4F);
                return true;
            case HALBERD: {
                EntityLivingBase tg = target(p, 6.0D);
                if (tg == null) return false;
                // Pulls first and then hits, so the slow lands on a target already moving toward
                // the player.
                pull(tg, p, 1.2D);
                hit(p, tg, d * 0.6F, false);
                tg.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 60, 2));
                sound(p, SoundEvents.field_187748_db, 0.8F);
                return true;
            }
            case SCYTHE: {
                int n = around(p, 4.0D, d, 0.5F);
                // Heals one health point per entity hit and sends the same count as the
                // animation's extra value; with no hits it heals 0.
                p.func_70691_i(n);
                WeaponFx.send(p, "scythe", (Vec3d) null, n);
                fx(w, p.func_174791_d().func_72441_c(0.0D, 1.0D, 0.0D), EnumParticleTypes.SWEEP_ATTACK, 10, 2.0D);
                sound(p, SoundEvents.field_187730_dW, 0.6F);
                return true;
            }
            case WAR_AXE:
                throwIt(p, stack, 1, d * 1.2F, 1.4F);
                sound(p, SoundEvents.field_187730_dW, 0.6F);
                return true;
            case WAR_HAMMER: {
                EntityLivingBase tg = target(p, 4.0D);
                if (tg == null) return false;
                hit(p, tg, d * 1.5F, false);
                // 3-second stun
                tg.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 60, 6));
                tg.func_70690_d(new PotionEffect(MobEffects.field_76437_t, 60, 1));
                tg.func_70690_d(new PotionEffect(MobEffects.field_76431_k, 60, 0));
                fx(w, tg.func_174791_d().func_72441_c(0.0D, tg.field_70131_O + 0.3D, 0.0D), EnumParticleTypes.CRIT, 15, 0.3D);
                sound(p, SoundEvents.field_187928_hb, 1.2F);
                return true;
            }
            case GREAT_HAMMER:
                for (EntityLivingBase e : near(p, 5.0D)) {
                    hit(p, e, d * 1.2F, false);
                    e.field_70181_x += 0.7D;
                    e.field_70133_I = true;
                }
                // Radius 4 places dust on up to 49 non-air blocks in a disc around the block under
                // the player.
                quake(w, new BlockPos(p).func_177977_b(), 4);
                sound(p, SoundEvents.field_187539_bB, 0.7F);
                return true;
            case FLAIL:
                // same spin model as TWINBLADE
                p.getEntityData().func_74757_a("MTSpinFlail", true);
                p.getEntityData().func_74768_a("MTSpin", 2);
                p.getEntityData().func_74768_a("MTSpinT", 0);
                p.getEntityData().func_74776_a("MTSpinD", d);
                return true;
            case WHIP: {
                EntityLivingBase tg = target(p, 9.0D);
                if (tg != null) {
                    // Pulls harder than HALBERD (1.4 against 1.2) and slows for 40 ticks.
                    pull(tg, p, 1.4D);
                    tg.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 40, 3));
                    line(w, eye, tg.func_174824_e(1.0F));
                } else {
                    // no target: grapple toward the block being looked at
                    RayTraceResult r = w.func_147447_a(eye, eye.func_178787_e(look.func_186678_a(12)), false, true, false);
                    // Anything other than a block hit, including a miss, fails the ability.
                    if (r == null || r.field_72313_a != RayTraceResult.Type.BLOCK) return false;
                    // Unit vector from feet to the hit point; horizontal speed is 1.6× and
                    // vertical speed is at least 0.5, e.g. a level target gives max(0.5, 0.4) =
                    // 0.5 and a 45° upward target about 1.25.
                    Vec3d to = r.field_72307_f.func_178788_d(p.func_174791_d()).func_72432_b();
                    p.field_70159_w = to.field_72450_a * 1.6D;
                    p.field_70181_x = Math.max(0.5D, to.field_72448_b * 1.2D + 0.4D);
                    p.field_70179_y = to.field_72449_c * 1.6D;
                    p.field_70133_I = true;
                    // Clears the fall already built up and grants 60 ticks in which tick() keeps
                    // clearing it.
                    p.field_70143_R = 0;
                    p.getEntityData().func_74772_a("MTNoFall", w.func_82737_E() + 60);
                    line(w, eye, r.field_72307_f);
                }
                sound(p, SoundEvents.field_193780_J, 0.6F);
                return true;
            }
            case CLAWS: {
                EntityLivingBase tg = target(p, 3.5D);
                if (tg == null) return false;
                for (int i = 0; i < 5; i++) hit(p, tg, d * 0.4F, false);
                tg.getEntityData().func_74768_a("elrenorBleed", 100);
                fx(w, tg.func_174791_d().func_72441_c(0, tg.field_70131_O / 2, 0), EnumParticleTypes.DAMAGE_INDICATOR, 10, 0.4D);
                sound(p, SoundEvents.field_187861_gG, 1.4F);
                return true;
            }
            case CESTUS:
                throwIt(p, ItemStack.field_190927_a, 2, d * 1.2F, 1.8F);
                sound(p, SoundEvents.field_187721_dT, 0.8F);
                fx(w, eye.func_178787_e(look), EnumParticleTypes.EXPLOSION_NORMAL, 6, 0.2D);
                return true;
            // Types without a listed ability return false, so use() fires nothing.
            default:
                return false;
        }
    }

    /**
     * Launches along the player's pitch and yaw with no pitch offset, the given speed and 0.5
     * inaccuracy, then adds the projectile to the world.
     */
    private static void throwIt(EntityPlayer p, ItemStack stack, int mode, float damage, float speed) {
        EntityAbilityProjectile e = new EntityAbilityProjectile(p.field_70170_p, p, stack, mode, damage);
        e.func_184538_a(p, p.field_70125_A, p.field_70177_z, 0.0F, speed, 0.5F);
        p.field_70170_p.func_72838_d(e);
    }

    /** Instant forward leap that damages/knocks entities along the path. */
    private static List<EntityLivingBase> dash(EntityPlayer p, double dist, float damage, float knock) {
        // Moves the player instantly along the flattened look direction. If a block is hit first,
        // the end point is pulled back 0.7 blocks from the hit and dropped to feet height. All
        // hostile, living entities in the inflated start-to-end box are returned so callers can
        // work on them further.
        World w = p.field_70170_p;
        Vec3d look = p.func_70040_Z();
        Vec3d dir = new Vec3d(look.field_72450_a, 0, look.field_72449_c).func_72432_b();
        Vec3d start = p.func_174791_d();
        Vec3d end = start.func_178787_e(dir.func_186678_a(dist));
        // The trace runs half a block above the feet and ignores blocks that have no collision
        // box, so plants do not cut the dash short.
        RayTraceResult r = w.func_147447_a(start.func_72441_c(0, 0.5D, 0), end.func_72441_c(0, 0.5D, 0), false, true, false);
        if (r != null) end = r.field_72307_f.func_178788_d(dir.func_186678_a(0.7D)).func_72441_c(0, -0.5D, 0);
        AxisAlignedBB box = new AxisAlignedBB(start.field_72450_a, start.field_72448_b, start.field_72449_c,
                end.field_72450_a, end.field_72448_b + 2.0D, end.field_72449_c).func_186662_g(1.0D);
        List<EntityLivingBase> l = w.func_175647_a(EntityLivingBase.class, box, e -> e != p && Pvp.hostile(p, e) && e.func_70089_S());
        for (EntityLivingBase e : l) {
            if (damage > 0.0F) hit(p, e, damage, false);
            // Passing the negated direction pushes struck entities forward along the dash.
            if (knock > 0.0F) e.func_70653_a(p, knock, -dir.field_72450_a, -dir.field_72449_c);
        }
        fx(w, start.func_72441_c(0, 1, 0), EnumParticleTypes.CLOUD, 8, 0.3D);
        LAST_END = end; // the animator is driven by this so it lands exactly where the player did
        p.func_70634_a(end.field_72450_a, end.field_72448_b, end.field_72449_c);
        // Resetting the fall distance stops a dash off a ledge from counting earlier fall.
        p.field_70143_R = 0;
        sound(p, SoundEvents.field_187730_dW, 1.2F);
        return l;
    }

    /**
     * The box is expanded only one block vertically and then cut to a true sphere by the
     * squared-distance test, so box corners beyond r are excluded, as are tamed animals whose
     * owner is the caster.
     */
    private static List<EntityLivingBase> near(EntityPlayer p, double r) {
        return p.field_70170_p.func_175647_a(EntityLivingBase.class, p.func_174813_aQ().func_72314_b(r, 1.0D, r),
                e -> e != p && Pvp.hostile(p, e) && e.func_70089_S() && e.func_70068_e(p) <= r * r
                        && (!(e instanceof EntityTameable) || ((EntityTameable) e).func_70902_q() != p));
    }

    /**
     * Hits and knocks back every entity that near() returns, and gives the count so SCYTHE can
     * heal by it.
     */
    private static int around(EntityPlayer p, double r, float damage, float knock) {
        int n = 0;
        for (EntityLivingBase e : near(p, r)) {
            hit(p, e, damage, false);
            // The knockback direction is the caster's position minus the target's, which pushes
            // targets away from the caster.
            e.func_70653_a(p, knock, p.field_70165_t - e.field_70165_t, p.field_70161_v - e.field_70161_v);
            n++;
        }
        return n;
    }

    private static void hit(EntityPlayer p, EntityLivingBase t, float amount, boolean pierce) {
        t.field_70172_ad = 0; // ignore i-frames so signatures always deal their full hit
        // Using a player damage source credits the kill to the player; pierce makes the damage
        // bypass armor.
        DamageSource s = DamageSource.func_76365_a(p);
        if (pierce) s.func_76348_h();
        t.func_70097_a(s, amount);
    }

    /** Yank the target toward the caster. */
    private static void pull(EntityLivingBase t, EntityPlayer p, double force) {
        // Direction is normalized in 3D before scaling, so a target well above or below the caster
        // gets less horizontal pull, while the vertical speed is always a fixed 0.35 hop.
        Vec3d d = p.func_174791_d().func_178788_d(t.func_174791_d()).func_72432_b().func_186678_a(force);
        t.field_70159_w = d.field_72450_a;
        t.field_70181_x = 0.35D;
        t.field_70179_y = d.field_72449_c;
        t.field_70133_I = true;
    }

    /** Visible non-player mob closest to the caster's line of sight. */
    static EntityLivingBase target(EntityPlayer p, double range) {
        // Picks the largest cosine between the look vector and the direction to the target's
        // centre, not the nearest target. The 0.9 floor allows only about 26° off-axis, players
        // are never chosen, and the range is extended by the target's width.
        Vec3d eye = p.func_174824_e(1.0F);
        Vec3d look = p.func_70040_Z();
        EntityLivingBase best = null;
        double bestScore = 0.9D;
        for (EntityLivingBase o : p.field_70170_p.func_72872_a(EntityLivingBase.class, p.func_174813_aQ().func_186662_g(range))) {
            if (o == p || !o.func_70089_S() || o instanceof EntityPlayer) continue;
            Vec3d to = o.func_174791_d().func_72441_c(0, o.field_70131_O / 2, 0).func_178788_d(eye);
            if (to.func_72433_c() > range + o.field_70130_N) continue;
            double dot = to.func_72432_b().func_72430_b(look);
            // The line-of-sight check runs only for candidates that already beat the best score.
            if (dot > bestScore && p.func_70685_l(o)) {
                bestScore = dot;
                best = o;
            }
        }
        return best;
    }

    /** Block-dust particles on the non-air blocks in a disc of radius r around c. */
    private static void quake(World w, BlockPos c, int r) {
        // Particles are spawned from the server world, so client-side calls do nothing.
        if (!(w instanceof WorldServer)) return;
        for (int dx = -r; dx <= r; dx++) {
            for (int dz = -r; dz <= r; dz++) {
                // Keeps offsets inside the circle; r = 0 gives only c itself.
                if (dx * dx + dz * dz <= r * r) {
                    BlockPos b = c.func_177982_a(dx, 0, dz);
                    // Air is skipped because it has no texture to show as dust.
                    if (w.func_175623_d(b)) continue;
                    ((WorldServer) w).func_175739_a(EnumParticleTypes.BLOCK_DUST, b.func_177958_n() + 0.5D,
                            b.func_177956_o() + 1.1D, b.func_177952_p() + 0.5D, 6, 0.3D, 0.1D, 0.3D, 0.1D,
                            Block.func_176210_f(w.func_180495_p(b)));
                }
            }
        }
    }

    /** Crit particles along the whip line; currently disabled. */
    private static void line(World w, Vec3d a, Vec3d b) {
        if (w != null) return;
        Vec3d d = b.func_178788_d(a);
        // Three points per block of length, e.g. a 4-block line gives n = 12 and 13 points;
        // Math.max(1, n) keeps the divisor above zero when the ends are very close.
        int n = (int) (d.func_72433_c() * 3.0D);
        for (int i = 0; i <= n; i++) {
            Vec3d q = a.func_178787_e(d.func_186678_a((double) i / Math.max(1, n)));
            ((WorldServer) w).func_175739_a(EnumParticleTypes.CRIT, q.field_72450_a, q.field_72448_b, q.field_72449_c, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
    }

    private static void fx(World w, Vec3d at, EnumParticleTypes t, int n, double spread) {
        // ability particles are switched off; only BLOCK_DUST gets through
        if (t != EnumParticleTypes.BLOCK_DUST) return;
        // Spawning happens only on the server, from where the particles are sent to clients.
        if (w instanceof WorldServer)
            ((WorldServer) w).func_175739_a(t, at.field_72450_a, at.field_72448_b, at.field_72449_c, n, spread, spread, spread, 0.05D);
    }

    private static void sound(EntityPlayer p, SoundEvent s, float pitch) {
        // No player is excluded, so the caster hears it along with everyone nearby, at full volume
        // and the given pitch.
        p.field_70170_p.func_184148_a(null, p.field_70165_t, p.field_70163_u, p.field_70161_v, s, SoundCategory.PLAYERS, 1.0F, pitch);
    }

    /** Runs the spin damage ticks and the whip grapple's fall-damage grace period. */
    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent e) {
        // Runs once per player tick, in the end phase and on the server only, so the pulses
        // advance once per server tick.
        EntityPlayer p = e.player;
        if (e.phase != TickEvent.Phase.END || p.field_70170_p.field_72995_K) return;
        NBTTagCompound d = p.getEntityData();
        int spins = d.func_74762_e("MTSpin");
        if (spins > 0) {
            // One pulse every 8 ticks: TWINBLADE pulses at ticks 8, 16 and 24, FLAIL at 8 and 16.
            // The counter is not cleared when the spin ends; use0() resets it on the next cast.
            int t = d.func_74762_e("MTSpinT") + 1;
            d.func_74768_a("MTSpinT", t);
            if (t % 8 == 0) {
                around(p, 3.5D, d.func_74760_g("MTSpinD"), 0.6F);
                boolean flail = d.func_74767_n("MTSpinFlail");
                WeaponFx.send(p, "spin", (Vec3d) null, flail ? 1.0F : 0.0F);
                // Pitch rises with the pulses left, e.g. TWINBLADE plays 1.2, 1.1, then 1.0.
                sound(p, SoundEvents.field_187730_dW, 0.9F + spins * 0.1F);
                d.func_74768_a("MTSpin", spins - 1);
            }
        }
        // While the stored expiry is still ahead of world time, fall distance is kept at zero, so
        // landing from the grapple does no damage.
        if (d.func_74764_b("MTNoFall") && d.func_74763_f("MTNoFall") > p.field_70170_p.func_82737_E()) p.field_70143_R = 0;
    }

    /** Long-rapier parry window: negate the next melee hit and riposte. */
    @SubscribeEvent
    public static void parry(LivingAttackEvent e) {
        // Only player victims on the server are handled.
        if (!(e.getEntityLiving() instanceof EntityPlayer) || e.getEntityLiving().field_70170_p.field_72995_K) return;
        EntityPlayer p = (EntityPlayer) e.getEntityLiving();
        // The window stays open through its expiry tick; with no key the stored value reads 0, so
        // no parry happens.
        if (p.getEntityData().func_74763_f("MTParry") < p.field_70170_p.func_82737_E()) return;
        Entity a = e.getSource().func_76346_g();
        // The true attacker must be living and must also be the direct source, which excludes
        // projectiles and damage with no entity.
        if (!(a instanceof EntityLivingBase) || a != e.getSource().func_76364_f()) return;
        // Clearing the window first means a parry blocks only one hit.
        p.getEntityData().func_74772_a("MTParry", 0);
        // Cancelling the attack event stops the incoming hit; the riposte then deals 1.5× the
        // player's attack damage.
        e.setCanceled(true);
        hit(p, (EntityLivingBase) a, dmg(p) * 1.5F, false);
        WeaponFx.send(p, "parry_hit", a, 0.0F);
        sound(p, SoundEvents.field_187767_eL, 1.4F);
        // Shows the parry message in the action bar rather than in chat.
        p.func_146105_b(new TextComponentTranslation("msg.elrenor.parry"), true);
    }
}
