/*
 * Applies the combat, mining and drop effects of ItemTinkerTool stacks by reacting to Forge events
 * on the shared event bus. Most handlers read the ToolStats and ToolType of the stack an entity
 * holds through heldStats and heldType, or test either hand through holding, then scale or cancel
 * the event. onHurt chains many damage multipliers and calls partEffects for on-hit effects. State
 * that outlives one event lives in each entity's getEntityData compound: the combo count and time,
 * and a bleed countdown that onLivingUpdate decrements every tick.
 */
package com.elrenor.tool;

import com.elrenor.Pvp;
import com.elrenor.item.ItemTinkerTool;
import com.elrenor.material.Trait;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.EnumCreatureAttribute;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.CombatRules;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Event handlers applying the material traits, modifiers and weapon specials
 * of the held tinker tools.
 */
@Mod.EventBusSubscriber(modid = "elrenor")
public class TraitEvents {
    /**
     * Keys in the attacker's persistent entity data; together they hold the combo level and the
     * world time of the last hit that counted toward it.
     */
    private static final String COMBO_KEY = "elrenorCombo";
    private static final String COMBO_TIME_KEY = "elrenorComboTime";

    /**
     * Returns null when the stack's item is not an ItemTinkerTool. heldStats makes the same check
     * on the same stack, so when one returns non-null the other does too, which is why callers
     * test only stats.
     */
    private static ToolType heldType(EntityLivingBase entity) {
        ItemStack held = entity.func_184614_ca();
        return held.func_77973_b() instanceof ItemTinkerTool
                ? ((ItemTinkerTool) held.func_77973_b()).getType() : null;
    }

    private static ToolStats heldStats(EntityLivingBase entity) {
        ItemStack held = entity.func_184614_ca();
        return held.func_77973_b() instanceof ItemTinkerTool
                ? ((ItemTinkerTool) held.func_77973_b()).stats(held) : null;
    }

    /** True when the entity carries the trait on an item held in either hand. */
    private static boolean holding(EntityLivingBase entity, Trait trait) {
        for (ItemStack stack : entity.func_184214_aD()) {
            if (stack.func_77973_b() instanceof ItemTinkerTool
                    && ((ItemTinkerTool) stack.func_77973_b()).stats(stack).has(trait)) {
                return true;
            }
        }
        return false;
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        DamageSource source = event.getSource();
        Entity attacker = source.func_76346_g();
        // Runs only when the source's two entity accessors return the same living entity; hits
        // where they differ are left untouched.
        if (!(attacker instanceof EntityLivingBase) || source.func_76364_f() != attacker) return;
        EntityLivingBase living = (EntityLivingBase) attacker;
        ToolStats stats = heldStats(living);
        if (stats == null) return;
        ToolType type = heldType(living);
        EntityLivingBase target = event.getEntityLiving();
        float amount = event.getAmount();
        // Amplify doubles only the bonus part of each trait, so HOLY goes from x1.5 to x2, and
        // SHARP's chance from 0.2 to 0.4.
        float power = type.has(WeaponSpecial.AMPLIFY) ? 2f : 1f;

        // Per-part: flame ignites, frost chills, withering saps, venom poisons,
        // lifesteal heals, shock arcs to nearby hostiles.
        partEffects(living, target, stats, amount);

        // Passive tool traits, doubled in strength by the amplify special.
        if (stats.has(Trait.SHARP) && living.func_70681_au().nextFloat() < 0.2f * power) amount *= 1.5f;
        // Crystalline core scales weapon damage
        ItemStack held = living.func_184614_ca();
        // The cast cannot fail: stats is non-null only when this same stack holds an
        // ItemTinkerTool.
        amount *= ((ItemTinkerTool) held.func_77973_b()).crystalline(held, stats);
        if (stats.has(Trait.CONDUCTIVE) && living.field_70170_p.func_175727_C(living.func_180425_c().func_177984_a())) amount *= 1f + 0.2f * power;
        if (stats.has(Trait.HOLY) && target.func_70668_bt() == EnumCreatureAttribute.UNDEAD) amount *= 1f + 0.5f * power;
        // Applies only while the target's health is below half of the value it is compared with,
        // e.g. under 10 when that value is 20.
        if (stats.has(Trait.EXECUTIONER) && target.func_110143_aJ() < target.func_110138_aP() * 0.5f) amount *= 1f + 0.5f * power;
        if (stats.has(Trait.BLAZING) && target.func_70027_ad()) amount *= 1f + 0.3f * power;

        // Special techniques
        if (type.has(WeaponSpecial.CHARGE) && living.func_70051_ag()) amount *= 1.5f;
        if (type.has(WeaponSpecial.HEAVY_CHARGE) && (living.func_70051_ag() || living.func_184218_aH())) amount *= 2f;
        // Scales by a random factor in [0.5, 1.7), since nextFloat is in [0, 1).
        if (type.has(WeaponSpecial.WILD)) amount *= 0.5f + living.func_70681_au().nextFloat() * 1.2f;
        if (type.has(WeaponSpecial.COMBO)) {
            // Consecutive hits within 2s build up to +50%.
            NBTTagCompound persist = living.getEntityData();
            long time = living.field_70170_p.func_82737_E();
            // A hit counts as a continuation when at most 40 ticks have passed since the stored
            // time; otherwise the level drops to 0. Traced: hits at ticks 100, 120 and 150 give
            // levels 1, 2 and 3 when each follows a counted hit, so the third deals x1.3; five
            // quick hits cap at 5, x1.5.
            int combo = time - persist.func_74763_f(COMBO_TIME_KEY) <= 40
                    ? Math.min(5, persist.func_74762_e(COMBO_KEY) + 1) : 0;
            persist.func_74768_a(COMBO_KEY, combo);
            persist.func_74772_a(COMBO_TIME_KEY, time);
            amount *= 1f + 0.1f * combo;
        }
        if (type.has(WeaponSpecial.CRIT) && living.func_70681_au().nextFloat() < 0.15f) amount *= 1.5f;
        if (type.has(WeaponSpecial.BACKSTAB)) {
            // Hits from behind the target deal double damage.
            Vec3d look = target.func_70040_Z();
            Vec3d toAttacker = new Vec3d(living.field_70165_t - target.field_70165_t, 0, living.field_70161_v - target.field_70161_v).func_72432_b();
            // Horizontal dot product of the target's look vector with the unit vector toward the
            // attacker; below -0.3 the attacker stands roughly opposite to where the target faces.
            if (look.field_72450_a * toAttacker.field_72450_a + look.field_72449_c * toAttacker.field_72449_c < -0.3) amount *= 2f;
        }
        if (type.has(WeaponSpecial.TWO_HANDED) && !living.func_184592_cb().func_190926_b()) amount *= 0.5f;
        if (type.has(WeaponSpecial.PIERCE) && !source.func_76363_c()) {
            // Armor-piercing: only part of the damage is reduced by armor.
            float armor = target.func_70658_aO();
            float toughness = (float) target.func_110148_a(SharedMonsterAttributes.field_189429_h).func_111126_e();
            // CombatRules gives the damage left after armor and toughness. The armor-reduced
            // result is then lifted to a 60/40 mix of reduced and raw damage by scaling the raw
            // amount by that ratio. Example: amount 10, vanilla 6 gives target2 7.6, so amount
            // becomes 10 * 7.6 / 6, about 12.67.
            float vanilla = CombatRules.func_189427_a(amount, armor, toughness);
            // Guards against dividing by zero and skips the case where armor removed nothing.
            if (vanilla > 0 && vanilla < amount) {
                float target2 = 0.6f * vanilla + 0.4f * amount;
                amount *= target2 / vanilla;
            }
        }
        event.setAmount(amount);
        // Heals from the final amount after every multiplier, with a floor of 0.5; e.g. 12 damage
        // heals 1.2, or 2.4 when amplified.
        if (stats.has(Trait.VAMPIRIC)) living.func_70691_i(Math.max(0.5f, amount * 0.1f * power));
    }

    @SubscribeEvent
    public static void onAttack(LivingAttackEvent event) {
        DamageSource source = event.getSource();
        Entity attacker = source.func_76346_g();
        // The attacker's type is fetched before the player check, but null is only rejected
        // together with the blocking test on the next lines.
        if (!(attacker instanceof EntityLivingBase) || source.func_76364_f() != attacker) return;
        ToolType type = heldType((EntityLivingBase) attacker);
        if (!(event.getEntityLiving() instanceof EntityPlayer)) return;
        EntityPlayer target = (EntityPlayer) event.getEntityLiving();
        if (type == null || !target.func_184585_cz()) return;
        // SHIELD_BREAK puts the in-use item on a cooldown of 100, ends its use and broadcasts an
        // entity status; SHIELD_IGNORE only ends the use, and SHIELD_BREAK wins when a type has
        // both.
        if (type.has(WeaponSpecial.SHIELD_BREAK)) {
            target.func_184811_cZ().func_185145_a(target.func_184607_cu().func_77973_b(), 100);
            target.func_184602_cy();
            target.field_70170_p.func_72960_a(target, (byte) 30);
        } else if (type.has(WeaponSpecial.SHIELD_IGNORE)) {
            target.func_184602_cy(); // the blow still lands
        }
    }

    // ---- per-tick effects + damage-modifier traits ----

    public static final String BLEED_KEY = "elrenorBleed";
    /**
     * Damage source used for bleed ticks; the initializer block calls a setter on the new instance
     * before it is published.
     */
    public static final DamageSource BLEED = new DamageSource(BLEED_KEY) {{ func_76348_h(); }};

    @SubscribeEvent
    public static void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
        EntityLivingBase entity = event.getEntityLiving();
        if (entity.field_70170_p.field_72995_K) return;
        NBTTagCompound data = entity.getEntityData();
        if (!data.func_74764_b(BLEED_KEY)) return;
        // The stored value is a countdown. Traced from 61: ticks 60, 40 and 20 each deal 1 damage,
        // and reaching 0 removes the key, so three hits in all.
        int ticks = data.func_74762_e(BLEED_KEY) - 1;
        // Dead entities also drop the key, so a countdown never lingers after death.
        if (ticks <= 0 || !entity.func_70089_S()) {
            data.func_82580_o(BLEED_KEY);
            return;
        }
        data.func_74768_a(BLEED_KEY, ticks);
        if (ticks % 20 == 0) {
            entity.func_70097_a(BLEED, 1f);
            if (entity.field_70170_p instanceof net.minecraft.world.WorldServer) {
                ((net.minecraft.world.WorldServer) entity.field_70170_p).func_175739_a(
                        net.minecraft.util.EnumParticleTypes.REDSTONE,
                        entity.field_70165_t, entity.field_70163_u + entity.field_70131_O * 0.6, entity.field_70161_v,
                        8, 0.25, 0.3, 0.25, 0.0, new int[0]);
            }
        }
    }

    @SubscribeEvent
    public static void onBreak(net.minecraftforge.event.world.BlockEvent.BreakEvent event) {
        ToolStats stats = heldStats(event.getPlayer());
        if (stats != null && stats.has(Trait.VALUABLE) && event.getExpToDrop() > 0) {
            // Valuable doubles block experience, quadruples it when amplified.
            ToolType type = heldType(event.getPlayer());
            // Only runs when there is experience, so e.g. 3 becomes 6, or 12 with AMPLIFY.
            event.setExpToDrop(event.getExpToDrop() * (type.has(WeaponSpecial.AMPLIFY) ? 4 : 2));
        }
    }

    @SubscribeEvent
    public static void onExperience(net.minecraftforge.event.entity.living.LivingExperienceDropEvent event) {
        EntityPlayer player = event.getAttackingPlayer();
        if (player == null) return;
        ToolStats stats = heldStats(player);
        if (stats != null && stats.has(Trait.VALUABLE)) {
            ToolType type = heldType(player);
            event.setDroppedExperience(event.getDroppedExperience() * (type.has(WeaponSpecial.AMPLIFY) ? 4 : 2));
        }
    }

    @SubscribeEvent
    public static void onBreakSpeed(net.minecraftforge.event.entity.player.PlayerEvent.BreakSpeed event) {
        EntityPlayer player = event.getEntityPlayer();
        ToolStats stats = heldStats(player);
        // AQUATIC and CONDUCTIVE multiply the same speed in turn, so both together give x6.
        if (stats != null && stats.has(Trait.AQUATIC) && player.func_70055_a(net.minecraft.block.material.Material.field_151586_h)) {
            event.setNewSpeed(event.getNewSpeed() * 5f);
        }
        if (stats != null && stats.has(Trait.CONDUCTIVE) && player.field_70170_p.func_175727_C(player.func_180425_c().func_177984_a())) {
            event.setNewSpeed(event.getNewSpeed() * 1.2f);
        }
    }

    /**
     * Shares LivingHurtEvent with onHurt and sets no priority, so whether the 0.9 factor applies
     * before or after onHurt's multipliers depends on the event bus.
     */
    @SubscribeEvent
    public static void onDefend(LivingHurtEvent event) {
        EntityLivingBase victim = event.getEntityLiving();
        DamageSource source = event.getSource();
        Entity attacker = source.func_76346_g();
        // STURDY counts on either hand, unlike the attack traits, which read only the stack
        // heldStats returns.
        if (!victim.field_70170_p.field_72995_K && holding(victim, Trait.STURDY)) {
            event.setAmount(event.getAmount() * 0.9f);
        }
        if (!victim.field_70170_p.field_72995_K && attacker instanceof EntityLivingBase && attacker != victim
                && source.func_76364_f() == attacker && !"thorns".equals(source.func_76355_l())) {
            if (holding(victim, Trait.PRICKLY)) attacker.func_70097_a(DamageSource.func_92087_a(victim), 1f);
        }
    }

    @SubscribeEvent
    public static void onFireDamage(LivingAttackEvent event) {
        EntityLivingBase victim = event.getEntityLiving();
        if (event.getSource().func_76347_k() && holding(victim, Trait.BLAZING)) {
            // Cancelling stops the fire damage entirely, and the victim is also put out.
            event.setCanceled(true);
            victim.func_70066_B();
        }
    }

    @SubscribeEvent
    public static void onFall(net.minecraftforge.event.entity.living.LivingFallEvent event) {
        // A multiplier of 0 removes all fall damage while BOUNCY is held in either hand.
        if (holding(event.getEntityLiving(), Trait.BOUNCY)) event.setDamageMultiplier(0f);
    }

    @SubscribeEvent
    public static void onHarvest(net.minecraftforge.event.world.BlockEvent.HarvestDropsEvent event) {
        EntityPlayer player = event.getHarvester();
        if (player == null || event.getWorld().field_72995_K) return;
        ToolStats stats = heldStats(player);
        if (stats == null) return;
        // Silk touch turns smelting off. AUTOSMELT runs before ENDER, so smelted results are what
        // get moved to the inventory.
        if (stats.has(Trait.AUTOSMELT) && !event.isSilkTouching()) {
            // Drops come out smelted; a burst of flame particles announces it.
            boolean smelted = false;
            for (int i = 0; i < event.getDrops().size(); i++) {
                ItemStack drop = event.getDrops().get(i);
                net.minecraft.item.ItemStack result = net.minecraft.item.crafting.FurnaceRecipes.func_77602_a().func_151395_a(drop);
                if (!result.func_190926_b()) {
                    net.minecraft.item.ItemStack out = result.func_77946_l();
                    // Count is the smelting result's count times the drop's count, capped at the
                    // max stack size: 3 drops yielding 1 each become 3.
                    out.func_190920_e(Math.min(out.func_77976_d(), result.func_190916_E() * drop.func_190916_E()));
                    event.getDrops().set(i, out);
                    smelted = true;
                }
            }
            if (smelted && event.getWorld() instanceof net.minecraft.world.WorldServer) {
                ((net.minecraft.world.WorldServer) event.getWorld()).func_175739_a(
                        net.minecraft.util.EnumParticleTypes.FLAME,
                        event.getPos().func_177958_n() + 0.5, event.getPos().func_177956_o() + 0.5, event.getPos().func_177952_p() + 0.5,
                        6, 0.25, 0.25, 0.25, 0.01D, new int[0]);
            }
        }
        if (stats.has(Trait.ENDER)) {
            java.util.Iterator<ItemStack> it = event.getDrops().iterator();
            while (it.hasNext()) {
                ItemStack drop = it.next();
                // A drop is removed from the list only when the add returned true and left the
                // stack empty; any other stack stays as a world drop.
                if (player.field_71071_by.func_70441_a(drop) && drop.func_190926_b()) it.remove();
            }
        }
    }

    @SubscribeEvent
    public static void onMobDrops(net.minecraftforge.event.entity.living.LivingDropsEvent event) {
        Entity attacker = event.getSource().func_76346_g();
        // Unlike onHarvest, this needs the true source entity to be a player and skips the client
        // side.
        if (!(attacker instanceof EntityPlayer) || attacker.field_70170_p.field_72995_K) return;
        EntityPlayer player = (EntityPlayer) attacker;
        ToolStats stats = heldStats(player);
        if (stats == null || !stats.has(Trait.ENDER)) return;
        java.util.Iterator<net.minecraft.entity.item.EntityItem> it = event.getDrops().iterator();
        while (it.hasNext()) {
            ItemStack drop = it.next().func_92059_d();
            if (player.field_71071_by.func_70441_a(drop) && drop.func_190926_b()) it.remove();
        }
    }

    @SubscribeEvent
    public static void onLooting(net.minecraftforge.event.entity.living.LootingLevelEvent event) {
        net.minecraft.util.DamageSource source = event.getDamageSource();
        if (source == null || !(source.func_76346_g() instanceof EntityLivingBase)) return;
        ToolStats stats = heldStats((EntityLivingBase) source.func_76346_g());
        // Adds one looting level for LUCKY held by any living killer, not only players.
        if (stats != null && stats.has(Trait.LUCKY)) event.setLootingLevel(event.getLootingLevel() + 1);
    }

    @SubscribeEvent
    public static void onPickupXp(net.minecraftforge.event.entity.player.PlayerPickupXpEvent event) {
        // Wise tools repair themselves from picked-up experience.
        EntityPlayer player = event.getEntityPlayer();
        net.minecraft.entity.item.EntityXPOrb orb = event.getOrb();
        for (ItemStack stack : player.func_184214_aD()) {
            // The orb's value is rechecked per stack, so a second damaged WISE stack only gets
            // what the first one left.
            if (orb.field_70530_e > 0 && stack.func_77973_b() instanceof ItemTinkerTool && stack.func_77951_h()
                    && ((ItemTinkerTool) stack.func_77973_b()).stats(stack).has(Trait.WISE)) {
                // Each experience point repairs 2 durability, and the orb pays half the repair
                // rounded up. Example: an orb of 3 on a stack with damage 4 repairs 4 and keeps 1.
                int repair = Math.min(orb.field_70530_e * 2, stack.func_77952_i());
                stack.func_77964_b(stack.func_77952_i() - repair);
                orb.field_70530_e -= (repair + 1) / 2;
            }
        }
    }

    /** Applies the on-hit modifier effects of the attacker's tool to the target. */
    static void partEffects(EntityLivingBase attacker, EntityLivingBase target, ToolStats stats, float amount) {
        int level;
        // Burn time is 3 per FLAME level.
        if ((level = stats.level(Modifier.FLAME)) > 0) target.func_70015_d(3 * level);
        // The potion amplifier is level minus 1, so level 1 gives the base effect; FROST and
        // WITHERING last 60, VENOM 80.
        if ((level = stats.level(Modifier.FROST)) > 0)
            target.func_70690_d(new PotionEffect(net.minecraft.init.MobEffects.field_76421_d, 60, level - 1));
        if ((level = stats.level(Modifier.WITHERING)) > 0)
            target.func_70690_d(new PotionEffect(net.minecraft.init.MobEffects.field_82731_v, 60, level - 1));
        if ((level = stats.level(Modifier.VENOM)) > 0)
            target.func_70690_d(new PotionEffect(net.minecraft.init.MobEffects.field_76436_u, 80, level - 1));
        // Example: 10 damage at LIFESTEAL level 2 heals 1.
        if ((level = stats.level(Modifier.LIFESTEAL)) > 0) attacker.func_70691_i(amount * 0.05f * level);
        // The chance is 0.15 per level, so level 7 or higher always triggers.
        if ((level = stats.level(Modifier.SHOCK)) > 0 && attacker.func_70681_au().nextFloat() < 0.15f * level) {
            // Chain to up to two nearby hostiles.
            int n = 0;
            // Candidates are living entities in the target's box grown by 3.5, except the attacker
            // and target, that are alive, hostile per Pvp.hostile, and either IMob or players.
            for (EntityLivingBase other : target.field_70170_p.func_175647_a(EntityLivingBase.class,
                    target.func_174813_aQ().func_186662_g(3.5), entity -> {
                EntityLivingBase x = (EntityLivingBase) entity;
                return x != attacker && x != target && x.func_70089_S() && Pvp.hostile(attacker, x)
                        && (x instanceof net.minecraft.entity.monster.IMob || x instanceof EntityPlayer);
            })) {
                // The check runs before each hit: n is 0 and 1 for the first two, and the third
                // candidate breaks the loop, so at most two take 3 damage.
                if (n++ >= 2) break;
                other.func_70097_a(net.minecraft.util.DamageSource.func_76354_b(target, attacker), 3f);
                if (other.field_70170_p instanceof net.minecraft.world.WorldServer) {
                    ((net.minecraft.world.WorldServer) other.field_70170_p).func_175739_a(
                            net.minecraft.util.EnumParticleTypes.FIREWORKS_SPARK,
                            other.field_70165_t, other.field_70163_u + 1, other.field_70161_v, 8, 0.2, 0.3, 0.2, 0.05D, new int[0]);
                }
            }
            // The sound plays whenever SHOCK triggers, even if no entity was in range.
            target.field_70170_p.func_184148_a(null, target.field_70165_t, target.field_70163_u, target.field_70161_v,
                    net.minecraft.init.SoundEvents.field_187752_dd,
                    net.minecraft.util.SoundCategory.PLAYERS, 0.3f, 1.8f);
        }
    }
}
