/*
 * Applies armor trait effects by listening to Forge entity, player, block and world events. Most
 * handlers first call levels, which sums each trait across unbroken modular armor pieces and
 * accessory levels. They then scale chances, damage factors, potion effects or repairs by those
 * levels through lv and chance. onHurt records the victim and the final hit amount in
 * thread-locals, and preventWear reads them when a piece is about to lose durability. Cooldowns
 * and kill stacks live in each entity's NBT data. Explosion motion waits in a static map until the
 * world tick ends, and attribute bonuses are resynced every player tick through setTransient.
 */
package com.elrenor.armor;

import com.elrenor.Pvp;
import com.elrenor.gear.Accessories;
import com.elrenor.item.ItemModularArmor;
import com.elrenor.material.MaterialDef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.EnumCreatureAttribute;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.effect.EntityLightningBolt;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.AbstractSkeleton;
import net.minecraft.entity.monster.EntityEnderman;
import net.minecraft.entity.monster.EntityPigZombie;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.passive.EntityWolf;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.init.MobEffects;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.BiomeDictionary;
import net.minecraftforge.event.entity.EntityStruckByLightningEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingSetAttackTargetEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerPickupXpEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.event.world.ExplosionEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.oredict.OreDictionary;

@Mod.EventBusSubscriber(modid = "elrenor")
public final class ArmorTraitEvents {

    /**
     * A single shared generator serves every roll in chance, the drop choices, the kaleidoscope
     * picks and the teleport targets.
     */
    private static final Random RAND = new Random();
    /**
     * Cached enum values; their count sizes the level array when no accessory array exists.
     */
    private static final ArmorTrait[] TRAITS = ArmorTrait.values();

    /**
     * Fixed ids let setTransient find and replace the same modifier on every tick instead of
     * stacking new ones. Each trait needs its own id because Bastion and Glutton modify the same
     * attribute.
     */
    private static final UUID CONDUCTOR_ID = UUID.fromString("b6d1e1a0-3c2f-4e8a-9a10-11aa22bb33c1");
    private static final UUID BASTION_ID = UUID.fromString("b6d1e1a0-3c2f-4e8a-9a10-11aa22bb33c2");
    private static final UUID GLUTTON_ID = UUID.fromString("b6d1e1a0-3c2f-4e8a-9a10-11aa22bb33c3");

    /** The wearer whose armor is taking damage, and the hit amount (read by preventWear). */
    private static final ThreadLocal<EntityLivingBase> WEARER = new ThreadLocal<>();
    /**
     * When the victim has no trait levels, HIT holds the raw amount; otherwise it holds the
     * reduced amount. Both values stay until the next onHurt on this thread overwrites them.
     */
    private static final ThreadLocal<Float> HIT = new ThreadLocal<>();

    private ArmorTraitEvents() {
    }

    /** Summed trait levels across every equipped piece. */
    public static int[] levels(EntityLivingBase entity) {
        // When an accessory array exists it becomes the accumulator and armor counts are added
        // into it; null means no trait source has been seen yet.
        int[] out = Accessories.levels(entity);
        for (ItemStack s : entity.func_184193_aE()) {
            // Broken pieces contribute nothing. Each trait listed on a piece adds one level, so
            // the same trait on three pieces gives level 3.
            if (s.func_77973_b() instanceof ItemModularArmor && !ItemModularArmor.isBroken(s)) {
                // Created lazily, so an entity with neither accessories nor modular armor gets
                // null. Callers treat null as having no traits, through lv or an explicit check.
                if (out == null) out = new int[TRAITS.length];
                for (ArmorTrait t : ((ItemModularArmor) s.func_77973_b()).stats(s).traits) {
                    out[t.ordinal()]++;
                }
            }
        }
        // each level is capped at 6
        if (out != null) {
            for (int i = 0; i < out.length; i++) {
                // The cap of 6 bounds every level-scaled factor; for example, 0.125 per DIVINITY
                // level removes at most 75% of a hit.
                out[i] = Math.min(out[i], 6);
            }
        }
        return out;
    }

    private static int lv(int[] l, ArmorTrait t) {
        // Null-safe lookup by ordinal; a missing array reads as level 0.
        return l == null ? 0 : l[t.ordinal()];
    }

    private static boolean chance(float p) {
        // A non-positive p returns false without drawing from RAND. A p of 1 or more always
        // succeeds because nextFloat stays below 1. Example: 0.12f * 3 gives a 36% roll.
        return p > 0 && RAND.nextFloat() < p;
    }

    // ---------------------------------------------------------------------------------------
    // Piece-level hooks
    // ---------------------------------------------------------------------------------------

    /** Whether a piece's traits prevent this instance of armor wear. */
    public static boolean preventWear(ItemStack stack, ArmorStats stats, int damage) {
        // The wearer is whoever the last onHurt on this thread recorded. If none was recorded, the
        // level-scaled checks below fall back to level 1 through Math.max.
        EntityLivingBase e = WEARER.get();
        int[] l = e == null ? null : levels(e);
        // Rustproof pieces take no wear at all while the wearer is wet.
        if (stats.has(ArmorTrait.RUSTPROOF) && e != null && e.func_70026_G()) return true;
        Float hit = HIT.get();
        // Tempered pieces ignore wear from hits under 4. The amount compared is the one onHurt
        // stored, which already includes the victim's reductions.
        if (stats.has(ArmorTrait.TEMPERED) && hit != null && hit < 4f) return true;
        // A piece that carries the trait counts as at least level 1 even when no wearer is known.
        // Example: TOUGHENED at summed level 3 skips wear 45% of the time; at the cap of 6, 90%.
        if (stats.has(ArmorTrait.TOUGHENED) && chance(0.15f * Math.max(1, lv(l, ArmorTrait.TOUGHENED)))) return true;
        if (stats.has(ArmorTrait.UNYIELDING) && chance(0.12f * Math.max(1, lv(l, ArmorTrait.UNYIELDING)))) return true;
        return false;
    }

    /** Self-repair ticking for a worn piece. */
    public static void pieceTick(World world, EntityPlayer player, ItemStack stack, ArmorStats stats) {
        // Undamaged pieces skip all repair.
        if (stack.func_77952_i() <= 0) return;
        long time = world.func_82737_E();
        // Photosynthesis repairs one point every 100 world ticks, only in daytime and only when
        // the sky is visible from the player's eye block.
        if (stats.has(ArmorTrait.PHOTOSYNTHESIS) && time % 100L == 0L && world.func_72935_r()
                && world.func_175678_i(new BlockPos(player.field_70165_t,
                player.field_70163_u + player.func_70047_e(), player.field_70161_v))) {
            stack.func_77964_b(stack.func_77952_i() - 1);
        }
        if (stats.has(ArmorTrait.SELF_FORGE)) {
            // Uses the player's summed level, not just this piece; the piece itself guarantees at
            // least 1.
            int n = Math.max(1, lv(levels(player), ArmorTrait.SELF_FORGE));
            // The interval is 160/n ticks with integer division, floored at 20. Level 1 gives 160,
            // level 4 gives 40, level 6 gives 26. All damaged SELF_FORGE pieces repair on the same
            // ticks.
            if (time % Math.max(20, 160 / n) == 0L) {
                stack.func_77964_b(stack.func_77952_i() - 1);
            }
        }
    }

    /**
     * Lowers damage by amount, never below 0, on each worn modular piece that carries the given
     * trait and has damage. Unlike levels, this does not skip broken pieces.
     */
    private static void repairAll(EntityLivingBase e, ArmorTrait trait, int amount) {
        for (ItemStack s : e.func_184193_aE()) {
            if (s.func_77973_b() instanceof ItemModularArmor && s.func_77952_i() > 0
                    && ((ItemModularArmor) s.func_77973_b()).stats(s).has(trait)) {
                s.func_77964_b(Math.max(0, s.func_77952_i() - amount));
            }
        }
    }

    // ---------------------------------------------------------------------------------------
    // Incoming / outgoing damage
    // ---------------------------------------------------------------------------------------

    private static boolean isThorns(DamageSource src) {
        // Detects thorns-tagged sources. Retaliation, nova, meteor and fire bursts all hit through
        // such sources, so this check stops armor-to-armor effects from chaining.
        return src instanceof EntityDamageSource && ((EntityDamageSource) src).func_180139_w();
    }

    private static boolean isMelee(DamageSource src) {
        // Melee means the true source is living and also dealt the hit directly, the hit is not a
        // projectile, and it is not thorns. A skeleton's arrow fails because the immediate source
        // is the arrow.
        return src.func_76346_g() instanceof EntityLivingBase
                && src.func_76364_f() == src.func_76346_g()
                && !src.func_76352_a() && !isThorns(src);
    }

    /**
     * Runs at HIGH priority and cancels whole attacks, so a cancelled hit never reaches the hurt
     * stage. Everything here is server-only.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onAttack(LivingAttackEvent event) {
        EntityLivingBase victim = event.getEntityLiving();
        if (victim.field_70170_p.field_72995_K) return;
        int[] l = levels(victim);
        // An entity with no trait sources has nothing to avoid with.
        if (l == null) return;
        DamageSource src = event.getSource();
        // Two specific built-in damage sources are ignored outright by the matching trait. They
        // are compared by identity before the attacker test, since such sources carry no attacker.
        if (src == DamageSource.field_180137_b && lv(l, ArmorTrait.LIGHTNING_ROD) > 0) {
            event.setCanceled(true);
            return;
        }
        if (src == DamageSource.field_190095_e && lv(l, ArmorTrait.MAGMA_SKIN) > 0) {
            event.setCanceled(true);
            return;
        }
        // Thorns hits and damage without a true attacker pass through uncancelled.
        if (isThorns(src) || src.func_76346_g() == null) return;
        boolean projectile = src.func_76352_a();
        // Projectile avoidance is tried in a fixed order and stops at the first success, so a
        // later trait rolls only after the earlier ones fail. Example with EVENT_HORIZON 2 and
        // DEFLECTING 2: a 24% swallow chance first, then 16% of the remaining 76%.
        if (projectile) {
            Entity proj = src.func_76364_f();
            if (chance(0.12f * lv(l, ArmorTrait.EVENT_HORIZON))) {
                // The projectile entity itself is removed, in addition to the hit being cancelled.
                if (proj != null) proj.func_70106_y();
                spawnParticles(victim, EnumParticleTypes.PORTAL, 20);
                event.setCanceled(true);
                return;
            }
            if (chance(0.08f * lv(l, ArmorTrait.DEFLECTING))) {
                victim.field_70170_p.func_184148_a(null, victim.field_70165_t, victim.field_70163_u,
                        victim.field_70161_v, SoundEvents.field_187767_eL, SoundCategory.PLAYERS, 1f, 1.2f);
                event.setCanceled(true);
                return;
            }
            if (chance(0.08f * lv(l, ArmorTrait.MIRROR))
                    && src.func_76346_g() instanceof EntityLivingBase) {
                // Mirror sends the full incoming amount back to the shooter as thorns damage from
                // the victim. The instanceof test comes after the roll, so the roll is spent even
                // for non-living shooters.
                src.func_76346_g().func_70097_a(DamageSource.func_92087_a(victim), event.getAmount());
                event.setCanceled(true);
                return;
            }
        }
        // These rolls apply to any attack with a true source, melee or ranged, at 4 to 5% per
        // level.
        if (chance(0.04f * lv(l, ArmorTrait.NULLIFY))) {
            spawnParticles(victim, EnumParticleTypes.END_ROD, 12);
            event.setCanceled(true);
            return;
        }
        if (chance(0.04f * lv(l, ArmorTrait.AGILE))) {
            victim.field_70170_p.func_184148_a(null, victim.field_70165_t, victim.field_70163_u,
                    victim.field_70161_v, SoundEvents.field_187733_dX, SoundCategory.PLAYERS, 1f, 1.5f);
            event.setCanceled(true);
            return;
        }
        // Blink cancels only if one of randomTeleport's attempts lands. A failed teleport leaves
        // the hit in place and plays no sound.
        if (chance(0.05f * lv(l, ArmorTrait.BLINK)) && randomTeleport(victim, 5)) {
            victim.field_70170_p.func_184148_a(null, victim.field_70165_t, victim.field_70163_u,
                    victim.field_70161_v, SoundEvents.field_187534_aX, SoundCategory.PLAYERS, 1f, 1f);
            event.setCanceled(true);
        }
    }

    /**
     * LOW priority lets higher-priority hurt listeners adjust the amount first. Three stages run
     * in order: the attacker's outgoing bonuses, then the victim's multiplicative reductions and
     * cap, then the victim's reactive effects.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onHurt(LivingHurtEvent event) {
        EntityLivingBase victim = event.getEntityLiving();
        if (victim.field_70170_p.field_72995_K) return;
        DamageSource src = event.getSource();
        Entity atk = src.func_76346_g();

        // outgoing: the attacker's own traits
        if (atk instanceof EntityLivingBase && !isThorns(src)) {
            EntityLivingBase a = (EntityLivingBase) atk;
            int[] al = levels(a);
            // Outgoing bonuses are summed before multiplying. Example: HONED 2 plus INFERNAL_FURY
            // 1 while the attacker burns gives a factor of 1.14, turning 10 damage into 11.4.
            if (al != null && isMelee(src)) {
                float bonus = 0.03f * lv(al, ArmorTrait.HONED);
                if (a.func_70027_ad()) bonus += 0.08f * lv(al, ArmorTrait.INFERNAL_FURY);
                if (bonus > 0) event.setAmount(event.getAmount() * (1f + bonus));
                int blood = lv(al, ArmorTrait.BLOODLUST);
                // Bloodlust heals the attacker 4% per level of the boosted amount, before the
                // victim's reductions. Example: level 2 on 11.4 heals about 0.91.
                if (blood > 0) a.func_70691_i(event.getAmount() * 0.04f * blood);
            }
        }

        int[] l = levels(victim);
        // Set before the null check, so preventWear always sees the current victim, even one
        // without traits.
        WEARER.set(victim);
        if (l == null) {
            // Without levels, only the raw amount is stored for Tempered, and the event is left
            // unchanged.
            HIT.set(event.getAmount());
            return;
        }
        float amount = event.getAmount();
        float mult = 1f;
        boolean undead = atk instanceof EntityLivingBase
                && ((EntityLivingBase) atk).func_70668_bt() == EnumCreatureAttribute.UNDEAD;

        // Each applicable trait contributes its own factor, and the factors multiply rather than
        // add. Example: STEADY 2 (0.96) with HEAVYSET 2 (0.90) gives 0.864, turning 10 damage into
        // 8.64. No single factor drops below 0.25 at the level cap.
        mult *= 1f - 0.02f * lv(l, ArmorTrait.STEADY);
        if (atk instanceof AbstractSkeleton || atk instanceof EntityZombie) {
            mult *= 1f - 0.08f * lv(l, ArmorTrait.OSSUARY);
        }
        if (src.func_94541_c()) mult *= 1f - 0.10f * lv(l, ArmorTrait.BULWARK);
        // Dimension id -1 is the Nether.
        if (victim.field_71093_bK == -1) mult *= 1f - 0.06f * lv(l, ArmorTrait.NETHER_NATIVE);
        if (victim.func_70090_H()) mult *= 1f - 0.08f * lv(l, ArmorTrait.GUARDIAN);
        if (isMelee(src)) mult *= 1f - 0.03f * lv(l, ArmorTrait.PADDED);
        if (src.func_76352_a()) mult *= 1f - 0.08f * lv(l, ArmorTrait.POLISHED_PLATE);
        boolean day = victim.field_70170_p.func_72935_r();
        // Exactly one of SUNLIT and MOONLIT applies, chosen by the world's daytime flag.
        mult *= 1f - 0.08f * lv(l, day ? ArmorTrait.SUNLIT : ArmorTrait.MOONLIT);
        if (src == DamageSource.field_76371_c) mult *= 1f - 0.10f * lv(l, ArmorTrait.MAGMA_SKIN);
        mult *= 1f - 0.05f * lv(l, ArmorTrait.HEAVYSET);
        // A light level below 7 at the victim's block counts as shade.
        if (victim.field_70170_p.func_175671_l(new BlockPos(victim)) < 7) {
            mult *= 1f - 0.08f * lv(l, ArmorTrait.SHADE);
        }
        if (victim.func_110143_aJ() < 8f) mult *= 1f - 0.12f * lv(l, ArmorTrait.LAST_STAND);
        // Black Plate tests the amount before any reduction, so a hit over 8 raw damage qualifies
        // even if it ends lower.
        if (amount > 8f) mult *= 1f - 0.10f * lv(l, ArmorTrait.BLACK_PLATE);
        if (src.func_76347_k()) mult *= 1f - 0.10f * lv(l, ArmorTrait.HEATPROOF);
        if (undead || atk instanceof EntityEnderman) {
            mult *= 1f - 0.10f * lv(l, ArmorTrait.SLAYER);
        }
        if (undead) mult *= 1f - 0.125f * lv(l, ArmorTrait.DIVINITY);
        // The 0.1 floor keeps at least 10% of the hit however many factors stack.
        amount *= Math.max(0.1f, mult);

        // EQUILIBRIUM: cap a single hit at a fraction of max health
        int eq = lv(l, ArmorTrait.EQUILIBRIUM);
        // The cap is (0.8 − 0.1 × level) of max health, applied after the multiplier. Example:
        // level 3 with 20 max health limits a single hit to 10; level 6 limits it to 4.
        if (eq > 0) amount = Math.min(amount, victim.func_110138_aP() * (0.8f - 0.1f * eq));

        event.setAmount(amount);
        // Overwrites HIT with the final amount that Tempered compares against 4.
        HIT.set(amount);

        // Retaliation below is itself thorns damage from the victim, so returning here stops two
        // trait wearers from trading hits endlessly.
        if (isThorns(src)) return; // no retaliation against thorns damage
        World world = victim.field_70170_p;

        // Self-inflicted damage gets no retaliation but still reaches the area effects further
        // down.
        if (atk instanceof EntityLivingBase && atk != victim) {
            EntityLivingBase a = (EntityLivingBase) atk;
            DamageSource thorns = DamageSource.func_92087_a(victim);
            if (chance(0.10f * lv(l, ArmorTrait.SHARDS))) {
                a.func_70097_a(thorns, 2f);
            }
            // Fixed retaliation on every hit: SPIKY deals 0.5 per level, SACRED deals its level
            // against undead only, FREEZING slows at amplifier level−1, BLAZING ignites for level
            // seconds, and TOXIC_CLOUD poisons for 40 ticks per level.
            if (lv(l, ArmorTrait.SPIKY) > 0) a.func_70097_a(thorns, 0.5f * lv(l, ArmorTrait.SPIKY));
            if (undead && lv(l, ArmorTrait.SACRED) > 0) a.func_70097_a(thorns, lv(l, ArmorTrait.SACRED));
            if (chance(0.08f * lv(l, ArmorTrait.SMOKE))) {
                a.func_70690_d(new PotionEffect(MobEffects.field_76440_q, 60));
            }
            if (lv(l, ArmorTrait.FREEZING) > 0) {
                a.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 60, lv(l, ArmorTrait.FREEZING) - 1));
            }
            if (lv(l, ArmorTrait.BLAZING) > 0) a.func_70015_d(lv(l, ArmorTrait.BLAZING));
            if (chance(0.08f * lv(l, ArmorTrait.STATIC_FIELD))) {
                a.func_70690_d(new PotionEffect(MobEffects.field_76437_t, 60));
            }
            if (chance(0.05f * lv(l, ArmorTrait.ENTRAP))) {
                // Entrap applies slowness at amplifier 9 for 20 ticks, which all but stops the
                // attacker for one second.
                a.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 20, 9));
            }
            if (lv(l, ArmorTrait.TOXIC_CLOUD) > 0) {
                a.func_70690_d(new PotionEffect(MobEffects.field_76436_u, 40 * lv(l, ArmorTrait.TOXIC_CLOUD)));
            }
            if (chance(0.06f * lv(l, ArmorTrait.VACUUM))) {
                // Vacuum moves the attacker up to 16 blocks; if every attempt fails, nothing
                // happens.
                randomTeleport(a, 16);
            }
            if (chance(0.06f * lv(l, ArmorTrait.STORMCALLER))) {
                // The final true argument makes the bolt visual only, so the 5 thorns damage and 3
                // seconds of fire below are the actual harm.
                world.func_72942_c(new EntityLightningBolt(world, a.field_70165_t,
                        a.field_70163_u, a.field_70161_v, true));
                a.func_70097_a(thorns, 5f);
                a.func_70015_d(3);
            }
        }

        if (chance(0.10f * lv(l, ArmorTrait.SHOCKWAVE))) {
            // around excludes the victim and any players it may not attack. The knockback ratios
            // point from each entity toward the victim, which pushes the entities away from the
            // victim.
            for (EntityLivingBase e : around(victim, 3)) {
                e.func_70653_a(victim, 1.2f, victim.field_70165_t - e.field_70165_t,
                        victim.field_70161_v - e.field_70161_v);
            }
            spawnParticles(victim, EnumParticleTypes.EXPLOSION_NORMAL, 10);
        }
        if (chance(0.10f * lv(l, ArmorTrait.RESONANCE))) {
            for (EntityLivingBase e : around(victim, 3)) {
                e.func_70097_a(DamageSource.func_92087_a(victim), 2f);
            }
            world.func_184148_a(null, victim.field_70165_t, victim.field_70163_u, victim.field_70161_v,
                    SoundEvents.field_193808_ex, SoundCategory.PLAYERS, 1f, 0.6f);
        }
        if (chance(0.08f * lv(l, ArmorTrait.FIRESTORM))) {
            // Firestorm deals 3 damage plus 4 seconds of fire on a roll. Erupting needs no roll:
            // any hit still above 6 after reductions triggers 4 damage plus 3 seconds of fire.
            fireBurst(victim, 3, 3f, 4);
        }
        if (amount > 6f && lv(l, ArmorTrait.ERUPTING) > 0) {
            fireBurst(victim, 3, 4f, 3);
        }
        if (chance(0.10f * lv(l, ArmorTrait.GALVANIC))) {
            // Galvanic repairs one point on each worn piece that carries the trait.
            repairAll(victim, ArmorTrait.GALVANIC, 1);
        }
        if (lv(l, ArmorTrait.ADRENALINE) > 0) {
            // Adrenaline gives speed for 40 ticks per level.
            victim.func_70690_d(new PotionEffect(MobEffects.field_76424_c, 40 * lv(l, ArmorTrait.ADRENALINE)));
        }
        int nova = lv(l, ArmorTrait.NOVA);
        // Nova fires when this reduced hit would leave the victim under 6 health.
        if (nova > 0 && victim.func_110143_aJ() - amount < 6f) {
            NBTTagCompound data = victim.getEntityData();
            long now = world.func_82737_E();
            // The cooldown end is stored as an absolute world time in entity NBT. A missing key
            // reads as 0, so the first trigger is immediate. The cooldown is 2400/level ticks:
            // level 1 waits 2400, level 3 waits 800.
            if (now >= data.func_74763_f("elrenorNova")) {
                data.func_74772_a("elrenorNova", now + 2400 / nova);
                // Each entity within 5 blocks takes 6 thorns damage, 5 seconds of fire and a
                // knockback of strength 2.
                for (EntityLivingBase e : around(victim, 5)) {
                    e.func_70097_a(DamageSource.func_92087_a(victim), 6f);
                    e.func_70015_d(5);
                    e.func_70653_a(victim, 2f, victim.field_70165_t - e.field_70165_t,
                            victim.field_70161_v - e.field_70161_v);
                }
                world.func_184148_a(null, victim.field_70165_t, victim.field_70163_u, victim.field_70161_v,
                        SoundEvents.field_187539_bB, SoundCategory.PLAYERS, 1.5f, 0.7f);
                spawnParticles(victim, EnumParticleTypes.EXPLOSION_LARGE, 6);
            }
        }
    }

    // ---------------------------------------------------------------------------------------
    // Deaths & drops
    // ---------------------------------------------------------------------------------------

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        EntityLivingBase victim = event.getEntityLiving();
        if (victim.field_70170_p.field_72995_K) return;
        // l may be null, which lv reads as level 0, so the killer's traits below are still
        // handled.
        int[] l = levels(victim);

        int heav = lv(l, ArmorTrait.HEAVENLY);
        // Heavenly cheats death once per cooldown of 24000/level ticks (level 1: 24000, level 4:
        // 6000). The death is cancelled and health is set to 2 so the entity is no longer at zero,
        // followed by 100 ticks of regeneration and resistance at amplifier 1. The return skips
        // the killer rewards, since nothing died.
        if (heav > 0) {
            NBTTagCompound data = victim.getEntityData();
            long now = victim.field_70170_p.func_82737_E();
            if (now >= data.func_74763_f("elrenorHeaven")) {
                data.func_74772_a("elrenorHeaven", now + 24000 / heav);
                event.setCanceled(true);
                victim.func_70606_j(2f);
                victim.func_70690_d(new PotionEffect(MobEffects.field_76428_l, 100, 1));
                victim.func_70690_d(new PotionEffect(MobEffects.field_76429_m, 100, 1));
                victim.field_70170_p.func_184148_a(null, victim.field_70165_t, victim.field_70163_u,
                        victim.field_70161_v, SoundEvents.field_191263_gW, SoundCategory.PLAYERS, 1f, 1f);
                return;
            }
        }

        Entity killer = event.getSource().func_76346_g();
        if (killer instanceof EntityLivingBase) {
            EntityLivingBase ka = (EntityLivingBase) killer;
            int[] kl = levels(ka);
            // Vitality heals the killer by 2 with a 25% chance per level; from level 4 the roll
            // always succeeds.
            if (chance(0.25f * lv(kl, ArmorTrait.VITALITY))) ka.func_70691_i(2f);
            if (lv(kl, ArmorTrait.GLUTTON) > 0) {
                NBTTagCompound data = ka.getEntityData();
                // Stacks carry over only while the previous 600-tick window is still open;
                // otherwise counting restarts at 1. Example: a kill at time 1000 opens a window to
                // 1600, and a kill at 1500 sees 1600 > 1500, so it reaches 2 stacks with a window
                // to 2100. onPlayerTick turns the stacks into an attribute bonus.
                int stacks = data.func_74763_f("elrenorGlutEnd") > ka.field_70170_p.func_82737_E()
                        ? data.func_74762_e("elrenorGlut") : 0;
                data.func_74768_a("elrenorGlut", Math.min(5, stacks + 1));
                data.func_74772_a("elrenorGlutEnd",
                        ka.field_70170_p.func_82737_E() + 600L);
            }
        }
    }

    @SubscribeEvent
    public static void onDrops(LivingDropsEvent event) {
        Entity killer = event.getSource().func_76346_g();
        // Only living killers count, and players' drops are never changed.
        if (!(killer instanceof EntityLivingBase) || event.getEntityLiving() instanceof EntityPlayer) return;
        int[] l = levels((EntityLivingBase) killer);
        EntityLivingBase victim = event.getEntityLiving();
        // Midas adds a stack of 1 to 3 at 10% per level. Hoard adds one of two items with equal
        // odds. Both drop at the victim's position.
        if (chance(0.10f * lv(l, ArmorTrait.MIDAS))) {
            ItemStack gold = new ItemStack(Items.field_151074_bl, 1 + RAND.nextInt(3));
            event.getDrops().add(new EntityItem(victim.field_70170_p, victim.field_70165_t,
                    victim.field_70163_u, victim.field_70161_v, gold));
        }
        if (chance(0.10f * lv(l, ArmorTrait.HOARD))) {
            ItemStack extra = RAND.nextBoolean() ? new ItemStack(Items.field_151043_k) : new ItemStack(Items.field_151166_bC);
            event.getDrops().add(new EntityItem(victim.field_70170_p, victim.field_70165_t,
                    victim.field_70163_u, victim.field_70161_v, extra));
        }
    }

    @SubscribeEvent
    public static void onExperience(LivingExperienceDropEvent event) {
        EntityPlayer p = event.getAttackingPlayer();
        int h = p == null ? 0 : lv(levels(p), ArmorTrait.HOARD);
        // Hoard also scales experience. Example: level 2 gives a factor of 1.5, so 10 experience
        // becomes 15, rounded to the nearest whole number.
        if (h > 0) event.setDroppedExperience(Math.round(event.getDroppedExperience() * (1f + 0.25f * h)));
    }

    @SubscribeEvent
    public static void onPickupXp(PlayerPickupXpEvent event) {
        int[] l = levels(event.getEntityPlayer());
        if (l == null) return;
        int sage = lv(l, ArmorTrait.SAGE);
        // The orb's value is raised in place during the pickup event, so the boost reaches the
        // player. Example: 7 experience with SAGE 3 becomes round(9.1) = 9.
        if (sage > 0) event.getOrb().field_70530_e = Math.round(event.getOrb().field_70530_e * (1f + 0.1f * sage));
        if (lv(l, ArmorTrait.RECYCLER) > 0) {
            // The repair uses the boosted value, because Sage runs first. Example: a 9-point orb
            // repairs 18 damage on each Recycler piece.
            repairAll(event.getEntityPlayer(), ArmorTrait.RECYCLER, event.getOrb().field_70530_e * 2);
        }
    }

    @SubscribeEvent
    public static void onHarvest(BlockEvent.HarvestDropsEvent event) {
        EntityPlayer p = event.getHarvester();
        // Silk-touch harvests and harvests with no player are left alone.
        if (p == null || event.isSilkTouching()) return;
        int pr = lv(levels(p), ArmorTrait.PROSPECTOR);
        if (pr > 0 && chance(0.05f * pr)) {
            // doubles the drops of blocks registered as "ore*" in the ore dictionary
            ItemStack stack = new ItemStack(event.getState().func_177230_c(), 1,
                    event.getState().func_177230_c().func_180651_a(event.getState()));
            if (stack.func_190926_b()) return;
            boolean ore = false;
            for (int id : OreDictionary.getOreIDs(stack)) {
                if (OreDictionary.getOreName(id).startsWith("ore")) {
                    ore = true;
                    break;
                }
            }
            if (ore) {
                List<ItemStack> drops = event.getDrops();
                // The size is read once, so each original drop is copied exactly once and the
                // appended copies are never revisited.
                int size = drops.size();
                for (int i = 0; i < size; i++) {
                    drops.add(drops.get(i).func_77946_l());
                }
            }
        }
    }

    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        int sp = lv(levels(event.getEntityPlayer()), ArmorTrait.SPARKING);
        // Sparking adds 6% per level to the current break speed.
        if (sp > 0) event.setNewSpeed(event.getNewSpeed() * (1f + 0.06f * sp));
    }

    // ---------------------------------------------------------------------------------------
    // Falling
    // ---------------------------------------------------------------------------------------

    @SubscribeEvent
    public static void onFall(LivingFallEvent event) {
        EntityLivingBase e = event.getEntityLiving();
        // Fall damage and bounce are handled on both sides; Meteor is server-only.
        int[] l = levels(e);
        if (l == null) return;
        // Each factor is clamped at 0 before multiplying. Example: BOUNCY 2 with LOW_GRAVITY 2
        // gives 0.6 × 0.8 = 0.48, and BOUNCY 5 alone removes fall damage.
        float mult = Math.max(0f, 1f - 0.20f * lv(l, ArmorTrait.BOUNCY))
                * Math.max(0f, 1f - 0.10f * lv(l, ArmorTrait.LOW_GRAVITY));
        event.setDamageMultiplier(event.getDamageMultiplier() * mult);
        // After a fall over 3 blocks without sneaking, upward speed is set to 0.25 × √distance,
        // capped at 1.0. A 9-block fall gives 0.75; 16 or more gives 1.0. Flagging the velocity as
        // changed sends the new motion to the client.
        if (lv(l, ArmorTrait.BOUNCY) > 0 && event.getDistance() > 3f && !e.func_70093_af()) {
            e.field_70181_x = Math.min(1.0, 0.25 * Math.sqrt(event.getDistance()));
            e.field_70133_I = true;
        }
        int met = lv(l, ArmorTrait.METEOR);
        if (met > 0 && event.getDistance() > 4f && !e.field_70170_p.field_72995_K) {
            // Impact damage is half the fall distance per level, capped at 20. Example: a 10-block
            // fall with METEOR 2 deals 10 to each entity within 3 blocks.
            float dmg = Math.min(20f, event.getDistance() * 0.5f * met);
            for (EntityLivingBase t : around(e, 3)) {
                t.func_70097_a(DamageSource.func_92087_a(e), dmg);
            }
            spawnParticles(e, EnumParticleTypes.EXPLOSION_LARGE, 3);
            e.field_70170_p.func_184148_a(null, e.field_70165_t, e.field_70163_u, e.field_70161_v,
                    SoundEvents.field_187539_bB, SoundCategory.PLAYERS, 0.8f, 1.3f);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Aggro control, explosions, lightning, ticking
    // ---------------------------------------------------------------------------------------

    @SubscribeEvent
    public static void onLightning(EntityStruckByLightningEvent event) {
        if (event.getEntity() instanceof EntityLivingBase) {
            EntityLivingBase e = (EntityLivingBase) event.getEntity();
            // The strike is cancelled and heals 4 instead. onAttack separately cancels the
            // matching damage source.
            if (lv(levels(e), ArmorTrait.LIGHTNING_ROD) > 0) {
                event.setCanceled(true);
                e.func_70691_i(4f);
            }
        }
    }

    @SubscribeEvent
    public static void onTarget(LivingSetAttackTargetEvent event) {
        // Only AI mobs with a real target are considered. If clearing the target below raises this
        // event again, the null-target guard ends it.
        if (!(event.getEntityLiving() instanceof EntityLiving) || event.getTarget() == null) return;
        EntityLiving mob = (EntityLiving) event.getEntityLiving();
        // With the target's COMMAND level at 2 or more, wolves, zombie pigmen and endermen drop
        // both their attack target and their revenge target.
        if ((mob instanceof EntityWolf || mob instanceof EntityPigZombie || mob instanceof EntityEnderman)
                && lv(levels(event.getTarget()), ArmorTrait.COMMAND) >= 2) {
            mob.func_70624_b(null);
            mob.func_70604_c(null);
        }
    }

    /** Explosions don't throw protected entities. Their motion is remembered here and
        restored at world tick END. */
    private static final Map<Entity, double[]> ANCHORED = new HashMap<>();

    @SubscribeEvent
    public static void onExplosion(ExplosionEvent.Detonate event) {
        for (Entity e : event.getAffectedEntities()) {
            // Saves the current motion of each affected entity with ANCHOR at 2 or more.
            // onWorldTick later restores it, undoing whatever the explosion added.
            if (e instanceof EntityLivingBase && lv(levels((EntityLivingBase) e), ArmorTrait.ANCHOR) >= 2) {
                ANCHORED.put(e, new double[]{e.field_70159_w, e.field_70181_x, e.field_70179_y});
            }
        }
    }

    @SubscribeEvent
    public static void onWorldTick(TickEvent.WorldTickEvent event) {
        // Restores only in the END phase; an empty map exits at once.
        if (event.phase != TickEvent.Phase.END || ANCHORED.isEmpty()) return;
        Iterator<Map.Entry<Entity, double[]>> it = ANCHORED.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Entity, double[]> entry = it.next();
            Entity e = entry.getKey();
            // An entry is restored and removed only during a tick of the entity's own world;
            // entries from other worlds wait. Removing through the iterator avoids concurrent
            // modification.
            if (e.field_70170_p == event.world) {
                e.field_70159_w = entry.getValue()[0];
                e.field_70181_x = entry.getValue()[1];
                e.field_70179_y = entry.getValue()[2];
                e.field_70133_I = true;
                it.remove();
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Movement traits below run on both sides; everything after the remote-world check is
        // server-only.
        if (event.phase != TickEvent.Phase.END) return;
        EntityPlayer p = event.player;
        int[] l = levels(p);

        // continuous movement traits
        if (l != null) {
            if (lv(l, ArmorTrait.CLIMBER) >= 2 && p.field_70123_F) {
                // Against a wall, Climber makes the player rise at 0.2 per tick, or while sneaking
                // stops vertical motion from going negative. Fall distance resets so the climb
                // costs no fall damage.
                p.field_70181_x = p.func_70093_af() ? Math.max(p.field_70181_x, 0.0) : 0.2;
                p.field_70143_R = 0f;
            }
            // Glider limits descent to 0.12 per tick while the player sneaks in the air, and
            // clears accumulated fall distance.
            if (lv(l, ArmorTrait.GLIDER) >= 2 && p.func_70093_af() && !p.field_70122_E && p.field_70181_x < -0.12) {
                p.field_70181_x = -0.12;
                p.field_70143_R = 0f;
            }
            if (lv(l, ArmorTrait.MARINER) >= 4 && p.func_70090_H() && !p.field_70122_E) {
                // At Mariner 4 or higher, horizontal motion grows 5% each tick while the player
                // swims off the ground.
                p.field_70159_w *= 1.05;
                p.field_70179_y *= 1.05;
            }
        }

        if (p.field_70170_p.field_72995_K) return;

        // The weather check uses the block one above the player's position.
        boolean thunder = l != null
                && p.field_70170_p.func_175727_C(new BlockPos(p.field_70165_t,
                p.field_70163_u + 1, p.field_70161_v));
        // These three updates run even when l is null, so an amount of 0 removes a modifier once
        // the armor comes off; they must stay ahead of the return below. Conductor uses operation
        // 2, so level 2 multiplies movement speed by 1.10 while the check holds.
        setTransient(p, SharedMonsterAttributes.field_111263_d, CONDUCTOR_ID, "Conductor",
                thunder ? 0.05 * lv(l, ArmorTrait.CONDUCTOR) : 0, 2);
        // Bastion adds its level as a flat amount (operation 0) while the player sneaks.
        setTransient(p, SharedMonsterAttributes.field_188791_g, BASTION_ID, "Bastion",
                l != null && p.func_70093_af() ? lv(l, ArmorTrait.BASTION) : 0, 0);
        NBTTagCompound data = p.getEntityData();
        // Glutton adds the stack count flat while the window set in onDeath is open. Once it
        // expires, the value falls to 0 and setTransient removes the modifier.
        double glut = l != null && lv(l, ArmorTrait.GLUTTON) > 0
                && data.func_74763_f("elrenorGlutEnd") > p.field_70170_p.func_82737_E()
                ? data.func_74762_e("elrenorGlut") : 0;
        setTransient(p, SharedMonsterAttributes.field_188791_g, GLUTTON_ID, "Glutton", glut, 0);

        if (l == null) return;

        // aura traits
        if (lv(l, ArmorTrait.ATTRACTION) > 0 && p.field_70173_aa % 2 == 0) {
            double range = 2 + lv(l, ArmorTrait.ATTRACTION);
            for (EntityItem it : p.field_70170_p.func_72872_a(EntityItem.class,
                    p.func_174813_aQ().func_186662_g(range))) {
                if (it.func_174874_s()) continue;
                double dx = p.field_70165_t - it.field_70165_t;
                double dy = p.field_70163_u + 0.5 - it.field_70163_u;
                double dz = p.field_70161_v - it.field_70161_v;
                double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
                // Items within 0.5 blocks get no push, which also avoids dividing by zero. Other
                // items gain 0.08 per pull toward a point half a block above the player's feet.
                if (dist > 0.5) {
                    it.field_70159_w += dx / dist * 0.08;
                    it.field_70181_x += dy / dist * 0.08;
                    it.field_70179_y += dz / dist * 0.08;
                }
            }
        }

        int t = p.field_70173_aa;
        // Everything below runs every 10 ticks. Each later interval (20, 40, 80, 600 and the
        // level-based ones) is a multiple of 10, so those checks can still land.
        if (t % 10 != 0) return;
        boolean day = p.field_70170_p.func_72935_r();

        // sustained effects
        if (lv(l, ArmorTrait.PHOSPHOR) >= 2) keep(p, MobEffects.field_76439_r, 0, 300);
        if (lv(l, ArmorTrait.OVERLOAD) > 0 && p.func_110143_aJ() < p.func_110138_aP() * 0.3f) {
            // Overload gives speed while the player is below 30% of max health, at amplifier 1
            // from level 4.
            keep(p, MobEffects.field_76424_c, lv(l, ArmorTrait.OVERLOAD) >= 4 ? 1 : 0, 40);
        }
        // These traits strip effects on the 10-tick cadence rather than blocking them, so an
        // effect can act for up to 10 ticks before removal.
        if (lv(l, ArmorTrait.LEAD_SHIELD) >= 2) p.func_184589_d(MobEffects.field_76436_u);
        if (lv(l, ArmorTrait.LEAD_SHIELD) >= 4) p.func_184589_d(MobEffects.field_82731_v);
        if (lv(l, ArmorTrait.CLEAR_MIND) > 0) {
            p.func_184589_d(MobEffects.field_76440_q);
            p.func_184589_d(MobEffects.field_76431_k);
        }
        if (lv(l, ArmorTrait.UNSHAKEN) >= 2) p.func_184589_d(MobEffects.field_76421_d);
        if (lv(l, ArmorTrait.UNSHAKEN) >= 4) p.func_184589_d(MobEffects.field_76419_f);
        if (lv(l, ArmorTrait.ANCHOR) >= 2) p.func_184589_d(MobEffects.field_188424_y);

        // standing-in-world traits
        if (lv(l, ArmorTrait.SPECTRAL) >= 2 && p.func_70093_af()) {
            keep(p, MobEffects.field_76441_p, 0, 40);
        }
        // Verdant counts grass underfoot, or otherwise a forest or jungle biome.
        if (lv(l, ArmorTrait.VERDANT) >= 2 && onGreen(p)) {
            keep(p, MobEffects.field_76428_l, 0, 60);
        }
        if (lv(l, ArmorTrait.NIGHTFALL) >= 2 && !day) {
            // Nightfall at night gives strength, at amplifier 1 from level 4, plus night vision.
            keep(p, MobEffects.field_76420_g, lv(l, ArmorTrait.NIGHTFALL) >= 4 ? 1 : 0, 60);
            keep(p, MobEffects.field_76439_r, 0, 300);
        }
        if (lv(l, ArmorTrait.DIVINITY) >= 2) keep(p, MobEffects.field_76428_l, 0, 60);
        if (lv(l, ArmorTrait.DIVINITY) >= 4) keep(p, MobEffects.field_76429_m, 0, 60);
        if (lv(l, ArmorTrait.LOW_GRAVITY) >= 2) {
            keep(p, MobEffects.field_76430_j, lv(l, ArmorTrait.LOW_GRAVITY) >= 4 ? 1 : 0, 60);
        }
        if (lv(l, ArmorTrait.MARINER) > 0 && p.func_70090_H()) {
            // Mariner adds 5 air per level every 10 ticks in water, capped at 300.
            p.func_70050_g(Math.min(300, p.func_70086_ai() + 5 * lv(l, ArmorTrait.MARINER)));
        }
        if (lv(l, ArmorTrait.SLOW_BURN) > 0 && p.func_70027_ad()
                && chance(0.2f * lv(l, ArmorTrait.SLOW_BURN))) {
            // Slow Burn puts out fire with a 20% chance per level each 10 ticks; from level 5 it
            // always succeeds.
            p.func_70066_B();
        }
        int hallow = lv(l, ArmorTrait.HALLOWED);
        // Hallowed heals 1 every 120 − 20 × level ticks, floored at 20. Level 1 heals every 100
        // ticks, level 3 every 60, and levels 5 and 6 every 20.
        if (hallow > 0 && t % Math.max(20, 120 - 20 * hallow) == 0) {
            p.func_70691_i(1f);
        }
        if (lv(l, ArmorTrait.HEALING_AURA) > 0 && t % 80 == 0) {
            // The query includes the wearer, so every player in the 6-block box, the wearer too,
            // heals 0.5 per level every 80 ticks.
            for (EntityPlayer ally : p.field_70170_p.func_72872_a(EntityPlayer.class,
                    p.func_174813_aQ().func_186662_g(6))) {
                ally.func_70691_i(0.5f * lv(l, ArmorTrait.HEALING_AURA));
            }
        }

        // every 2s: local AoE auras
        if (t % 40 == 0) {
            if (lv(l, ArmorTrait.SEEING) >= 2) {
                for (EntityLivingBase e : p.field_70170_p.func_72872_a(EntityLivingBase.class,
                        p.func_174813_aQ().func_186662_g(16))) {
                    // Seeing applies a 3-second glowing effect to mobs and PvP-hostile players
                    // within 16 blocks, as an ambient effect without particles.
                    if (e instanceof IMob || (e instanceof EntityPlayer && Pvp.hostile(p, e))) {
                        e.func_70690_d(new PotionEffect(MobEffects.field_188423_x, 60, 0, true, false));
                    }
                }
            }
            if (lv(l, ArmorTrait.IRRADIATED) >= 2) {
                for (EntityLivingBase e : around(p, 3)) {
                    // Irradiated withers the same kinds of targets within 3 blocks for 3 seconds.
                    if (e instanceof IMob || (e instanceof EntityPlayer && Pvp.hostile(p, e))) {
                        e.func_70690_d(new PotionEffect(MobEffects.field_82731_v, 60));
                    }
                }
            }
            if (lv(l, ArmorTrait.SUNFIRE) >= 2 && day) {
                for (EntityLivingBase e : around(p, 5)) {
                    // Sunfire sets undead within 5 blocks on fire for 3 seconds during the day.
                    if (e.func_70668_bt() == EnumCreatureAttribute.UNDEAD) e.func_70015_d(3);
                }
            }
        }

        // every 30s: kaleidoscope rolls a random beneficial effect
        if (lv(l, ArmorTrait.KALEIDOSCOPE) > 0 && t % 600 == 0) {
            // Every 600 ticks, Kaleidoscope picks one of seven effects uniformly for 200 ticks, at
            // amplifier 1 from level 4.
            Potion[] pool = {MobEffects.field_76424_c, MobEffects.field_76420_g, MobEffects.field_76428_l,
                    MobEffects.field_76429_m, MobEffects.field_76422_e, MobEffects.field_76430_j,
                    MobEffects.field_76444_x};
            p.func_70690_d(new PotionEffect(pool[RAND.nextInt(pool.length)], 200,
                    lv(l, ArmorTrait.KALEIDOSCOPE) >= 4 ? 1 : 0));
        }

        // periodic purges
        int clean = lv(l, ArmorTrait.CLEANSING);
        // Cleansing runs every 400 − 60 × level ticks, floored at 100: level 1 every 340 ticks,
        // levels 5 and 6 every 100.
        if (clean > 0 && t % Math.max(100, 400 - 60 * clean) == 0) {
            removeBad(p);
        }
        int decay = lv(l, ArmorTrait.DECAY);
        if (decay > 0 && t % 20 == 0) {
            // Every 20 ticks, Decay trims cut = round(2.4 × level) ticks from each harmful effect:
            // level 1 trims 2, level 3 trims 7, level 6 trims 14.
            int cut = Math.round(2.3999999f * decay);
            // Iterates a copy because effects are removed and re-added inside the loop. Effects no
            // longer than cut run out on their own. Longer ones are replaced by the same effect,
            // amplifier and flags, cut ticks shorter, since removing and re-adding is how a
            // duration gets lowered.
            for (PotionEffect pe : new ArrayList<>(p.func_70651_bq())) {
                if (pe.func_188419_a().func_76398_f() && pe.func_76459_b() > cut) {
                    p.func_184589_d(pe.func_188419_a());
                    p.func_70690_d(new PotionEffect(pe.func_188419_a(), pe.func_76459_b() - cut,
                            pe.func_76458_c(), pe.func_82720_e(), pe.func_188418_e()));
                }
            }
        }
    }

    /** Keeps an ambient effect running; reapplies it when missing, weaker, or about to run out. */
    private static void keep(EntityLivingBase e, Potion potion, int amp, int duration) {
        // Night vision refreshes once below a fixed 220 ticks; other effects refresh at half their
        // duration. Since callers run every 10 ticks, a 60-tick effect is reapplied once it drops
        // under 30, so it never lapses between calls.
        PotionEffect cur = e.func_70660_b(potion);
        int refresh = potion == MobEffects.field_76439_r ? 220 : duration / 2;
        if (cur == null || cur.func_76458_c() < amp || cur.func_76459_b() < refresh) {
            e.func_70690_d(new PotionEffect(potion, duration, amp, true, false));
        }
    }

    // ---------------------------------------------------------------------------------------
    // Shared helpers
    // ---------------------------------------------------------------------------------------

    private static void removeBad(EntityLivingBase e) {
        // Iterates a copy so removal during the loop is allowed; every effect flagged as harmful
        // is removed.
        for (PotionEffect pe : new ArrayList<>(e.func_70651_bq())) {
            if (pe.func_188419_a().func_76398_f()) e.func_184589_d(pe.func_188419_a());
        }
    }

    private static boolean onGreen(EntityPlayer p) {
        // Sampling 0.2 below the feet finds the block stood on even when the feet sit exactly on a
        // block boundary.
        BlockPos below = new BlockPos(p.field_70165_t, p.field_70163_u - 0.2, p.field_70161_v);
        if (p.field_70170_p.func_180495_p(below).func_177230_c() == Blocks.field_150349_c) return true;
        // otherwise any forest or jungle biome counts
        return BiomeDictionary.hasType(p.field_70170_p.func_180494_b(below), BiomeDictionary.Type.FOREST)
                || BiomeDictionary.hasType(p.field_70170_p.func_180494_b(below), BiomeDictionary.Type.JUNGLE);
    }

    private static List<EntityLivingBase> around(EntityLivingBase center, double r) {
        // The area is the entity's bounding box grown by r on every side, so the reach is a box
        // measured from the box edges, not a sphere.
        AxisAlignedBB box = center.func_174813_aQ().func_186662_g(r);
        List<EntityLivingBase> list = center.field_70170_p.func_72872_a(EntityLivingBase.class, box);
        // The center always falls inside its own box, so it is removed explicitly.
        list.remove(center);
        Iterator<EntityLivingBase> it = list.iterator();
        while (it.hasNext()) {
            EntityLivingBase e = it.next();
            if (e instanceof EntityPlayer && center instanceof EntityPlayer
                    && !((EntityPlayer) center).func_96122_a((EntityPlayer) e)) {
                // Players are filtered only when the center is a player; non-player centers keep
                // every player.
                it.remove(); // skip players the center player may not attack
            }
        }
        return list;
    }

    private static void fireBurst(EntityLivingBase center, double r, float damage, int fire) {
        for (EntityLivingBase e : around(center, r)) {
            e.func_70097_a(DamageSource.func_92087_a(center), damage);
            e.func_70015_d(fire);
        }
        center.field_70170_p.func_184148_a(null, center.field_70165_t, center.field_70163_u,
                center.field_70161_v, SoundEvents.field_187606_E, SoundCategory.PLAYERS, 1f, 0.8f);
        spawnParticles(center, EnumParticleTypes.FLAME, 30);
    }

    /**
     * Tries up to 16 random targets. Horizontal offsets are uniform within ±range; the vertical
     * offset is nextInt((int) range) − range/2, which gives −2.5 to 1.5 for range 5 and −8 to 7
     * for range 16. y is kept at 1 or above, and range must be at least 1 for nextInt. Returns
     * whether any attempt succeeded.
     */
    private static boolean randomTeleport(EntityLivingBase e, double range) {
        for (int i = 0; i < 16; i++) {
            double x = e.field_70165_t + (RAND.nextDouble() - 0.5) * 2 * range;
            double y = e.field_70163_u + RAND.nextInt((int) range) - range / 2;
            double z = e.field_70161_v + (RAND.nextDouble() - 0.5) * 2 * range;
            if (e.func_184595_k(x, Math.max(1, y), z)) return true;
        }
        return false;
    }

    private static void spawnParticles(Entity e, EnumParticleTypes type, int count) {
        // Particles spawn only in server worlds, centered at mid-height with a 0.5 spread and 0.05
        // speed; on the client this does nothing.
        if (e.field_70170_p instanceof WorldServer) {
            ((WorldServer) e.field_70170_p).func_175739_a(type, e.field_70165_t,
                    e.field_70163_u + e.field_70131_O / 2, e.field_70161_v, count, 0.5, 0.5, 0.5, 0.05);
        }
    }

    /** (Re)apply or remove a transient attribute modifier, touching it only when it changed. */
    private static void setTransient(EntityLivingBase e, IAttribute attr,
                                     UUID id, String name, double amount, int op) {
        IAttributeInstance inst = e.func_110148_a(attr);
        // Entities lacking the attribute are skipped.
        if (inst == null) return;
        AttributeModifier cur = inst.func_111127_a(id);
        // An unchanged amount returns without touching anything. Otherwise the old modifier is
        // removed first, because an attribute instance rejects a second modifier with the same id.
        if (cur != null && cur.func_111164_d() == amount) return;
        if (cur != null) inst.func_188479_b(id);
        if (amount != 0) {
            // An amount of 0 means removal only. The new modifier is marked unsaved, so it is not
            // stored with the entity and the player tick rebuilds it.
            inst.func_111121_a(new AttributeModifier(id, name, amount, op).func_111168_a(false));
        }
    }

    /** Returns the first material granting this trait, or the first material if none does. */
    public static MaterialDef source(ArmorStats stats, ArmorTrait trait) {
        // Compares each material's trait through ArmorTrait.of. The fallback requires materials to
        // be non-empty.
        for (MaterialDef m : stats.materials) {
            if (ArmorTrait.of(m) == trait) return m;
        }
        return stats.materials[0];
    }

    static boolean isArrow(Entity e) {
        // True only for arrow entities; other projectiles return false.
        return e instanceof EntityArrow;
    }
}
