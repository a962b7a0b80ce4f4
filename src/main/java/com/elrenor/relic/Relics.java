/*
 * Creates one ItemRelic per Kind when the class loads and registers each of them when Forge fires
 * its Item registry event. Player tick, fall and hurt handlers each look up the relic found by
 * offhand and apply that kind's passive: a refreshed potion effect, removed effects, mana
 * regeneration, a cancelled fall or an effect on a hit target. activate runs a kind's one-shot
 * ability and reports whether it happened. hostiles and foe choose targets for those abilities,
 * and sound, ring and free are small shared helpers.
 */
package com.elrenor.relic;

import com.elrenor.Pvp;
import com.elrenor.magic.MagicData;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityAreaEffectCloud;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityEvokerFangs;
import net.minecraft.init.MobEffects;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/** Eight active relics, each with its own cooldown and passive off-hand effect. */
@Mod.EventBusSubscriber(modid = "elrenor")
public final class Relics {

    /**
     * Each constant pairs a registry-style id with a cooldown, which the constructor parameter
     * names as a count of ticks.
     */
    public enum Kind {
        LICH_CROWN("lich_crown", 300),
        MAGMA_HEART("magma_heart", 240),
        BEHEMOTH_HORN("behemoth_horn", 160),
        HERALD_EYE("herald_eye", 100),
        ARCHMAGE_GRIMOIRE("archmage_grimoire", 120),
        SERAPH_FEATHER("seraph_feather", 200),
        MOTHER_SPORE("mother_spore", 400),
        BLACK_SUN_SHARD("black_sun_shard", 300);

        public final String id;
        public final int cooldown;

        Kind(String id, int cooldownTicks) {
            this.id = id;
            this.cooldown = cooldownTicks;
        }
    }

    /**
     * EnumMap iterates in declaration order, so items registers the relics in the same order as
     * the Kind constants.
     */
    public static final Map<Kind, ItemRelic> ITEMS = new EnumMap<>(Kind.class);

    static {
        // Runs once during class initialisation, so every Kind already has its item before get or
        // items can be reached.
        for (Kind k : Kind.values()) {
            ITEMS.put(k, new ItemRelic(k));
        }
    }

    private Relics() {
    }

    public static Item get(Kind kind) {
        return ITEMS.get(kind);
    }

    /**
     * Registers the exact instances held in ITEMS, so the objects returned by get are the
     * registered ones.
     */
    @SubscribeEvent
    public static void items(RegistryEvent.Register<Item> event) {
        for (ItemRelic r : ITEMS.values()) {
            event.getRegistry().register(r);
        }
    }

    /**
     * Yields null both for a stack whose item is not an ItemRelic and for a null item, because
     * instanceof is false for null.
     */
    private static Kind offhand(EntityPlayer player) {
        ItemStack stack = player.func_184592_cb();
        return stack.func_77973_b() instanceof ItemRelic ? ((ItemRelic) stack.func_77973_b()).kind : null;
    }

    /** Re-grant a potion effect when it is missing, about to run out, or weaker than wanted. */
    private static void keep(EntityPlayer player, Potion potion, int amplifier) {
        PotionEffect current = player.func_70660_b(potion);
        // Because && binds tighter than ||, the 220-tick threshold applies only to field_76439_r,
        // while every potion is refreshed below 40 ticks or when its amplifier is too low. For
        // example, field_76439_r at 210 ticks is re-granted for 300, and another potion at 60
        // ticks is left alone until it falls below 40 and is then re-granted for 100. With checks
        // 10 ticks apart, a held relic's effect is renewed before it lapses.
        if (current == null || current.func_76459_b() < 220 && potion == MobEffects.field_76439_r
                || current.func_76459_b() < 40 || current.func_76458_c() < amplifier) {
            player.func_70690_d(new PotionEffect(potion, potion == MobEffects.field_76439_r ? 300 : 100, amplifier,
                    true, false));
        }
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        EntityPlayer player = event.player;
        // Acts only in the END phase, only when field_72995_K of the player's world is false, and
        // only on every tenth value of field_70173_aa. All of the passives below therefore run at
        // that reduced rate.
        if (event.phase != TickEvent.Phase.END || player.field_70170_p.field_72995_K
                || player.field_70173_aa % 10 != 0) {
            return;
        }
        // A null kind means no relic was found, so nothing is applied. The switch would otherwise
        // throw on a null enum.
        Kind kind = offhand(player);
        if (kind == null) {
            return;
        }
        switch (kind) {
            case LICH_CROWN:
                keep(player, MobEffects.field_76439_r, 0);
                player.func_184589_d(MobEffects.field_82731_v);
                break;
            case MAGMA_HEART:
                keep(player, MobEffects.field_76426_n, 0);
                break;
            case BEHEMOTH_HORN:
                keep(player, MobEffects.field_76420_g, 0);
                break;
            case HERALD_EYE:
                player.func_184589_d(MobEffects.field_188424_y);
                player.func_184589_d(MobEffects.field_76440_q);
                break;
            case ARCHMAGE_GRIMOIRE:
                // Adds 1 per run while mana is below 100, so mana can overshoot slightly. For
                // example, 99.5 becomes 100.5 and then stops growing.
                if (MagicData.mana(player) < 100F) {
                    MagicData.setMana(player, MagicData.mana(player) + 1F);
                    // Syncs only when field_70173_aa is also a multiple of 20, which is every
                    // second mana gain.
                    if (player.field_70173_aa % 20 == 0) {
                        MagicData.sync(player);
                    }
                }
                break;
            case SERAPH_FEATHER:
                keep(player, MobEffects.field_76428_l, 0);
                break;
            case MOTHER_SPORE:
                player.func_184589_d(MobEffects.field_76436_u);
                player.func_184589_d(MobEffects.field_76438_s);
                player.func_184589_d(MobEffects.field_76431_k);
                // 600 is a multiple of 10, so this branch can pass the earlier gate, and it fires
                // once per 600 counts of field_70173_aa.
                if (player.field_70173_aa % 600 == 0) {
                    player.func_71024_bL().func_75122_a(1, 0.5F);
                }
                break;
            case BLACK_SUN_SHARD:
                keep(player, MobEffects.field_76420_g, 0);
                break;
            default:
                break;
        }
    }

    @SubscribeEvent
    public static void fall(LivingFallEvent event) {
        // No side check is made here, so the event is cancelled wherever it fires for a player
        // holding SERAPH_FEATHER.
        if (event.getEntityLiving() instanceof EntityPlayer
                && offhand((EntityPlayer) event.getEntityLiving()) == Kind.SERAPH_FEATHER) {
            event.setCanceled(true);
        }
    }

    /** Black Sun Shard inflicts brief Wither on whatever its bearer strikes directly. */
    @SubscribeEvent
    public static void hurt(LivingHurtEvent event) {
        Entity src = event.getSource().func_76346_g();
        // Requiring both entities from the damage source to be the same object excludes any source
        // where they differ. The field_72995_K check keeps the effect off the client-side world.
        if (src instanceof EntityPlayer && src == event.getSource().func_76364_f()
                && !src.field_70170_p.field_72995_K
                && offhand((EntityPlayer) src) == Kind.BLACK_SUN_SHARD) {
            event.getEntityLiving().func_70690_d(new PotionEffect(MobEffects.field_82731_v, 60, 0));
        }
    }

    /** Living things hostile to the player within a radius (mobs, attackers, and players it is fighting). */
    private static List<EntityLivingBase> hostiles(EntityPlayer player, double radius) {
        // The query box is the player's box grown by radius on every side, which is a cube. The
        // check against radius squared then trims its corners. For example, with radius 8 the
        // limit is 64, so an entity about 7 blocks off on both x and z (7² + 7² = 98) falls inside
        // the box but is dropped.
        List<EntityLivingBase> out = new ArrayList<>();
        for (EntityLivingBase e : player.field_70170_p.func_72872_a(EntityLivingBase.class,
                player.func_174813_aQ().func_186662_g(radius))) {
            if (foe(player, e) && e.func_70068_e(player) <= radius * radius) {
                out.add(e);
            }
        }
        return out;
    }

    /** A living thing hostile to the player: a mob, its attacker, or a player it is fighting. */
    private static boolean foe(EntityPlayer player, EntityLivingBase e) {
        // All the leading tests must pass: e is not the player itself, func_70089_S holds, and
        // Pvp.hostile agrees. After that, any one of three relations is enough: e is an IMob, e's
        // func_70643_av is the player, or e is a player who is the player's own func_70643_av.
        return e != player && e.func_70089_S() && Pvp.hostile(player, e)
                && (e instanceof IMob || e.func_70643_av() == player
                || (e instanceof EntityPlayer && player.func_70643_av() == e));
    }

    /**
     * Plays at the player's coordinates under the PLAYERS category at full volume, with a null
     * first argument.
     */
    private static void sound(EntityPlayer p, SoundEvent s, float pitch) {
        p.field_70170_p.func_184148_a(null, p.field_70165_t, p.field_70163_u, p.field_70161_v, s,
                SoundCategory.PLAYERS, 1F, pitch);
    }

    private static void ring(WorldServer world, EnumParticleTypes type, double x, double y, double z,
                              double radius, int count) {
        for (int i = 0; i < count; i++) {
            // Spaces the points evenly by an angle of 2π/count on a flat circle at height y. A
            // count of 0 draws nothing and never divides.
            double a = i * Math.PI * 2 / count;
            world.func_175739_a(type, x + Math.cos(a) * radius, y, z + Math.sin(a) * radius, 1, 0, 0.1, 0, 0.01);
        }
    }

    /** Performs the relic's active effect. Returns whether it took effect. */
    static boolean activate(Kind kind, EntityPlayer player) {
        // The cast requires a server world, so calling this with a client-side player throws
        // ClassCastException.
        WorldServer world = (WorldServer) player.field_70170_p;
        Vec3d look = player.func_70040_Z();

        switch (kind) {
            case LICH_CROWN: {
                float stolen = 0F;
                for (EntityLivingBase t : hostiles(player, 8)) {
                    // Only hits whose damage call returns true add 2 to stolen.
                    if (t.func_70097_a(DamageSource.func_76354_b(player, player), 4F)) {
                        stolen += 2F;
                        world.func_175739_a(EnumParticleTypes.SPELL_WITCH, t.field_70165_t, t.field_70163_u + 1,
                                t.field_70161_v, 20, 0.3, 0.5, 0.3, 0.05);
                    }
                }
                // Healing is capped at 10, so from five successful hits onward it stays at 10.
                // Three hits heal 6, and no targets heal 0 while still returning true.
                player.func_70691_i(Math.min(10F, stolen));
                world.func_175739_a(EnumParticleTypes.SPELL_WITCH, player.field_70165_t, player.field_70163_u + 1,
                        player.field_70161_v, 40, 0.5, 0.8, 0.5, 0.05);
                sound(player, SoundEvents.field_187925_gy, 1.4F);
                return true;
            }
            case MAGMA_HEART: {
                for (EntityLivingBase t : hostiles(player, 6)) {
                    // Fire is set before the damage call, and each target within 6 blocks takes 5
                    // damage.
                    t.func_70015_d(6);
                    t.func_70097_a(DamageSource.func_76365_a(player).func_76361_j(), 5F);
                }
                // Draws six rings with radii 1 to 6 and 14 to 44 points, since the count is 8 +
                // 6r.
                for (int r = 1; r <= 6; r++) {
                    ring(world, EnumParticleTypes.FLAME, player.field_70165_t, player.field_70163_u + 0.2,
                            player.field_70161_v, r, 8 + r * 6);
                }
                sound(player, SoundEvents.field_187606_E, 0.6F);
                return true;
            }
            case BEHEMOTH_HORN: {
                // Drops the vertical part of the look vector before normalising, so the charge
                // speed of 2.2 is purely horizontal whatever the pitch.
                Vec3d dir = new Vec3d(look.field_72450_a, 0, look.field_72449_c).func_72432_b();
                player.field_70159_w = dir.field_72450_a * 2.2;
                player.field_70179_y = dir.field_72449_c * 2.2;
                player.field_70181_x = 0.25;
                player.field_70133_I = true;
                // Sweep the box covering the charge path, 6 blocks ahead.
                AxisAlignedBB hit = player.func_174813_aQ()
                        .func_111270_a(player.func_174813_aQ()
                                .func_72317_d(dir.field_72450_a * 6, 0, dir.field_72449_c * 6))
                        .func_186662_g(1.2);
                // Targets are hit at once along the whole 6-block path when the ability is used,
                // not when the player reaches them. Only the box and foe limit who is hit; no
                // radius check is made.
                for (EntityLivingBase t : player.field_70170_p.func_72872_a(EntityLivingBase.class, hit)) {
                    if (!foe(player, t)) {
                        continue;
                    }
                    t.func_70097_a(DamageSource.func_76365_a(player), 8F);
                    // Passing the negated charge direction as the knockback vector pushes targets
                    // along the direction of the charge. The extra 0.4 lifts them.
                    t.func_70653_a(player, 1.6F, -dir.field_72450_a, -dir.field_72449_c);
                    t.field_70181_x += 0.4;
                }
                world.func_175739_a(EnumParticleTypes.EXPLOSION_NORMAL, player.field_70165_t,
                        player.field_70163_u + 0.5, player.field_70161_v, 15, 0.5, 0.3, 0.5, 0.05);
                sound(player, SoundEvents.field_187596_cD, 0.6F);
                return true;
            }
            case HERALD_EYE: {
                // Sight blink: up to 32 blocks along the look ray.
                Vec3d eye = player.func_174824_e(1F);
                Vec3d end = eye.func_178787_e(look.func_186678_a(32));
                RayTraceResult hit = player.field_70170_p.func_147447_a(eye, end, false, true, false);
                // A block hit gives the neighbouring block on the struck face, so hitting the top
                // of a block at y=64 gives y=65. A miss uses the block at the full 32-block end
                // point.
                BlockPos target = hit != null && hit.field_72313_a == RayTraceResult.Type.BLOCK
                        ? hit.func_178782_a().func_177972_a(hit.field_178784_b)
                        : new BlockPos(end);
                // Rise to the first spot with two free blocks within a few steps.
                for (int up = 0; up < 3; up++) {
                    // Tries the target and the two blocks above it, needing both bp and the block
                    // over it to be free. If all three fail, false is returned and no teleport
                    // happens.
                    BlockPos bp = target.func_177981_b(up);
                    if (free(player.field_70170_p, bp) && free(player.field_70170_p, bp.func_177984_a())) {
                        world.func_175739_a(EnumParticleTypes.PORTAL, player.field_70165_t,
                                player.field_70163_u + 1, player.field_70161_v, 50, 0.4, 0.9, 0.4, 0.3);
                        player.func_70634_a(bp.func_177958_n() + 0.5, bp.func_177956_o(), bp.func_177952_p() + 0.5);
                        player.field_70143_R = 0F;
                        // Player coordinates are read again after the teleport, so this second
                        // burst marks the arrival point while the first marked the departure
                        // point.
                        world.func_175739_a(EnumParticleTypes.PORTAL, player.field_70165_t,
                                player.field_70163_u + 1, player.field_70161_v, 50, 0.4, 0.9, 0.4, 0.3);
                        sound(player, SoundEvents.field_187534_aX, 1F);
                        return true;
                    }
                }
                return false;
            }
            case ARCHMAGE_GRIMOIRE: {
                // atan2 of z over x gives the horizontal angle in radians, and every fang receives
                // the same value.
                float yaw = (float) Math.atan2(look.field_72449_c, look.field_72450_a);
                Vec3d dir = new Vec3d(look.field_72450_a, 0, look.field_72449_c).func_72432_b();
                // Places twelve fangs 1.25 blocks apart, out to 15 blocks ahead of the player.
                for (int i = 1; i <= 12; i++) {
                    double fx = player.field_70165_t + dir.field_72450_a * i * 1.25;
                    double fz = player.field_70161_v + dir.field_72449_c * i * 1.25;
                    BlockPos bp = new BlockPos(fx, player.field_70163_u + 2, fz);
                    int guard = 0;
                    // Starts 2 above the player's y and steps down at most 6 times while the block
                    // below fails func_185896_q. The lowest possible result is therefore 4 below
                    // the player's y.
                    while (guard++ < 6
                            && !player.field_70170_p.func_180495_p(bp.func_177977_b()).func_185896_q()) {
                        bp = bp.func_177977_b();
                    }
                    // i increases by one per fang and is passed as the sixth constructor argument.
                    player.field_70170_p.func_72838_d(new EntityEvokerFangs(
                            player.field_70170_p, fx, bp.func_177956_o(), fz, yaw, i, player));
                }
                sound(player, SoundEvents.field_191244_bn, 1F);
                return true;
            }
            case SERAPH_FEATHER: {
                // Vertical speed is replaced outright, but horizontal speed is added to the
                // current motion.
                player.field_70181_x = 1.3;
                player.field_70159_w += look.field_72450_a * 0.8;
                player.field_70179_y += look.field_72449_c * 0.8;
                player.field_70133_I = true;
                // Clears field_70143_R, as the HERALD_EYE blink does, before healing 6.
                player.field_70143_R = 0F;
                player.func_70691_i(6F);
                world.func_175739_a(EnumParticleTypes.END_ROD, player.field_70165_t, player.field_70163_u + 0.5,
                        player.field_70161_v, 40, 0.5, 0.3, 0.5, 0.1);
                sound(player, SoundEvents.field_187524_aN, 1.4F);
                return true;
            }
            case MOTHER_SPORE: {
                // The cloud has radius 4 and lasts 200 ticks, carrying field_76428_l for 80 ticks
                // at amplifier 1. The player also heals 4 at once.
                EntityAreaEffectCloud cloud = new EntityAreaEffectCloud(
                        player.field_70170_p, player.field_70165_t, player.field_70163_u, player.field_70161_v);
                cloud.func_184481_a(player);
                cloud.func_184483_a(4F);
                cloud.func_184486_b(200);
                cloud.func_184485_d(0);
                cloud.func_184496_a(new PotionEffect(MobEffects.field_76428_l, 80, 1));
                cloud.func_184482_a(0x80FFE8);
                player.field_70170_p.func_72838_d(cloud);
                player.func_70691_i(4F);
                sound(player, SoundEvents.field_187542_ac, 0.7F);
                return true;
            }
            case BLACK_SUN_SHARD: {
                for (EntityLivingBase t : hostiles(player, 7)) {
                    // The effect is applied before the damage for every foe within 7 blocks:
                    // amplifier 1 for 160 ticks, then 6 damage.
                    t.func_70690_d(new PotionEffect(MobEffects.field_82731_v, 160, 1));
                    t.func_70097_a(DamageSource.func_76354_b(player, player), 6F);
                }
                // Draws seven rings with radii 1 to 7 and 13 to 43 points, since the count is 8 +
                // 5r.
                for (int r = 1; r <= 7; r++) {
                    ring(world, EnumParticleTypes.SMOKE_LARGE, player.field_70165_t, player.field_70163_u + 0.5,
                            player.field_70161_v, r, 8 + r * 5);
                }
                sound(player, SoundEvents.field_187853_gC, 0.7F);
                return true;
            }
            default:
                return false;
        }
    }

    private static boolean free(World world, BlockPos bp) {
        // A position counts as free only when its material passes neither func_76230_c nor
        // func_76224_d. The blink tests both the feet and head positions this way.
        Material m = world.func_180495_p(bp).func_185904_a();
        return !m.func_76230_c() && !m.func_76224_d();
    }
}
