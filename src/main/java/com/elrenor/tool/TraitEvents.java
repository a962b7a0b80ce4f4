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
    private static final String COMBO_KEY = "elrenorCombo";
    private static final String COMBO_TIME_KEY = "elrenorComboTime";

    private static ToolType heldType(EntityLivingBase entity) {
        ItemStack held = entity.getHeldItemMainhand();
        return held.getItem() instanceof ItemTinkerTool
                ? ((ItemTinkerTool) held.getItem()).getType() : null;
    }

    private static ToolStats heldStats(EntityLivingBase entity) {
        ItemStack held = entity.getHeldItemMainhand();
        return held.getItem() instanceof ItemTinkerTool
                ? ((ItemTinkerTool) held.getItem()).stats(held) : null;
    }

    /** True when the entity carries the trait on an item held in either hand. */
    private static boolean holding(EntityLivingBase entity, Trait trait) {
        for (ItemStack stack : entity.getHeldEquipment()) {
            if (stack.getItem() instanceof ItemTinkerTool
                    && ((ItemTinkerTool) stack.getItem()).stats(stack).has(trait)) {
                return true;
            }
        }
        return false;
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        DamageSource source = event.getSource();
        Entity attacker = source.getTrueSource();
        if (!(attacker instanceof EntityLivingBase) || source.getImmediateSource() != attacker) return;
        EntityLivingBase living = (EntityLivingBase) attacker;
        ToolStats stats = heldStats(living);
        if (stats == null) return;
        ToolType type = heldType(living);
        EntityLivingBase target = event.getEntityLiving();
        float amount = event.getAmount();
        float power = type.has(WeaponSpecial.AMPLIFY) ? 2f : 1f;

        // Per-part: flame ignites, frost chills, withering saps, venom poisons,
        // lifesteal heals, shock arcs to nearby hostiles.
        partEffects(living, target, stats, amount);

        // Passive tool traits, doubled in strength by the amplify special.
        if (stats.has(Trait.SHARP) && living.getRNG().nextFloat() < 0.2f * power) amount *= 1.5f;
        // Crystalline core scales weapon damage
        ItemStack held = living.getHeldItemMainhand();
        amount *= ((ItemTinkerTool) held.getItem()).crystalline(held, stats);
        if (stats.has(Trait.CONDUCTIVE) && living.world.isRainingAt(living.getPosition().up())) amount *= 1f + 0.2f * power;
        if (stats.has(Trait.HOLY) && target.getCreatureAttribute() == EnumCreatureAttribute.UNDEAD) amount *= 1f + 0.5f * power;
        if (stats.has(Trait.EXECUTIONER) && target.getHealth() < target.getMaxHealth() * 0.5f) amount *= 1f + 0.5f * power;
        if (stats.has(Trait.BLAZING) && target.isBurning()) amount *= 1f + 0.3f * power;

        // Special techniques
        if (type.has(WeaponSpecial.CHARGE) && living.isSprinting()) amount *= 1.5f;
        if (type.has(WeaponSpecial.HEAVY_CHARGE) && (living.isSprinting() || living.isRiding())) amount *= 2f;
        if (type.has(WeaponSpecial.WILD)) amount *= 0.5f + living.getRNG().nextFloat() * 1.2f;
        if (type.has(WeaponSpecial.COMBO)) {
            // Consecutive hits within 2s build up to +50%.
            NBTTagCompound persist = living.getEntityData();
            long time = living.world.getTotalWorldTime();
            int combo = time - persist.getLong(COMBO_TIME_KEY) <= 40
                    ? Math.min(5, persist.getInteger(COMBO_KEY) + 1) : 0;
            persist.setInteger(COMBO_KEY, combo);
            persist.setLong(COMBO_TIME_KEY, time);
            amount *= 1f + 0.1f * combo;
        }
        if (type.has(WeaponSpecial.CRIT) && living.getRNG().nextFloat() < 0.15f) amount *= 1.5f;
        if (type.has(WeaponSpecial.BACKSTAB)) {
            // Hits from behind the target deal double damage.
            Vec3d look = target.getLookVec();
            Vec3d toAttacker = new Vec3d(living.posX - target.posX, 0, living.posZ - target.posZ).normalize();
            if (look.x * toAttacker.x + look.z * toAttacker.z < -0.3) amount *= 2f;
        }
        if (type.has(WeaponSpecial.TWO_HANDED) && !living.getHeldItemOffhand().isEmpty()) amount *= 0.5f;
        if (type.has(WeaponSpecial.PIERCE) && !source.isUnblockable()) {
            // Armor-piercing: only part of the damage is reduced by armor.
            float armor = target.getTotalArmorValue();
            float toughness = (float) target.getEntityAttribute(SharedMonsterAttributes.ARMOR_TOUGHNESS).getAttributeValue();
            float vanilla = CombatRules.getDamageAfterAbsorb(amount, armor, toughness);
            if (vanilla > 0 && vanilla < amount) {
                float target2 = 0.6f * vanilla + 0.4f * amount;
                amount *= target2 / vanilla;
            }
        }
        event.setAmount(amount);
        if (stats.has(Trait.VAMPIRIC)) living.heal(Math.max(0.5f, amount * 0.1f * power));
    }

    @SubscribeEvent
    public static void onAttack(LivingAttackEvent event) {
        DamageSource source = event.getSource();
        Entity attacker = source.getTrueSource();
        if (!(attacker instanceof EntityLivingBase) || source.getImmediateSource() != attacker) return;
        ToolType type = heldType((EntityLivingBase) attacker);
        if (!(event.getEntityLiving() instanceof EntityPlayer)) return;
        EntityPlayer target = (EntityPlayer) event.getEntityLiving();
        if (type == null || !target.isActiveItemStackBlocking()) return;
        if (type.has(WeaponSpecial.SHIELD_BREAK)) {
            target.getCooldownTracker().setCooldown(target.getActiveItemStack().getItem(), 100);
            target.resetActiveHand();
            target.world.setEntityState(target, (byte) 30);
        } else if (type.has(WeaponSpecial.SHIELD_IGNORE)) {
            target.resetActiveHand(); // the blow still lands
        }
    }

    // ---- per-tick effects + damage-modifier traits ----

    public static final String BLEED_KEY = "elrenorBleed";
    public static final DamageSource BLEED = new DamageSource(BLEED_KEY) {{ setDamageBypassesArmor(); }};

    @SubscribeEvent
    public static void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
        EntityLivingBase entity = event.getEntityLiving();
        if (entity.world.isRemote) return;
        NBTTagCompound data = entity.getEntityData();
        if (!data.hasKey(BLEED_KEY)) return;
        int ticks = data.getInteger(BLEED_KEY) - 1;
        if (ticks <= 0 || !entity.isEntityAlive()) {
            data.removeTag(BLEED_KEY);
            return;
        }
        data.setInteger(BLEED_KEY, ticks);
        if (ticks % 20 == 0) {
            entity.attackEntityFrom(BLEED, 1f);
            if (entity.world instanceof net.minecraft.world.WorldServer) {
                ((net.minecraft.world.WorldServer) entity.world).spawnParticle(
                        net.minecraft.util.EnumParticleTypes.REDSTONE,
                        entity.posX, entity.posY + entity.height * 0.6, entity.posZ,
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
        if (stats != null && stats.has(Trait.AQUATIC) && player.isInsideOfMaterial(net.minecraft.block.material.Material.WATER)) {
            event.setNewSpeed(event.getNewSpeed() * 5f);
        }
        if (stats != null && stats.has(Trait.CONDUCTIVE) && player.world.isRainingAt(player.getPosition().up())) {
            event.setNewSpeed(event.getNewSpeed() * 1.2f);
        }
    }

    @SubscribeEvent
    public static void onDefend(LivingHurtEvent event) {
        EntityLivingBase victim = event.getEntityLiving();
        DamageSource source = event.getSource();
        Entity attacker = source.getTrueSource();
        if (!victim.world.isRemote && holding(victim, Trait.STURDY)) {
            event.setAmount(event.getAmount() * 0.9f);
        }
        if (!victim.world.isRemote && attacker instanceof EntityLivingBase && attacker != victim
                && source.getImmediateSource() == attacker && !"thorns".equals(source.getDamageType())) {
            if (holding(victim, Trait.PRICKLY)) attacker.attackEntityFrom(DamageSource.causeThornsDamage(victim), 1f);
        }
    }

    @SubscribeEvent
    public static void onFireDamage(LivingAttackEvent event) {
        EntityLivingBase victim = event.getEntityLiving();
        if (event.getSource().isFireDamage() && holding(victim, Trait.BLAZING)) {
            event.setCanceled(true);
            victim.extinguish();
        }
    }

    @SubscribeEvent
    public static void onFall(net.minecraftforge.event.entity.living.LivingFallEvent event) {
        if (holding(event.getEntityLiving(), Trait.BOUNCY)) event.setDamageMultiplier(0f);
    }

    @SubscribeEvent
    public static void onHarvest(net.minecraftforge.event.world.BlockEvent.HarvestDropsEvent event) {
        EntityPlayer player = event.getHarvester();
        if (player == null || event.getWorld().isRemote) return;
        ToolStats stats = heldStats(player);
        if (stats == null) return;
        if (stats.has(Trait.AUTOSMELT) && !event.isSilkTouching()) {
            // Drops come out smelted; a burst of flame particles announces it.
            boolean smelted = false;
            for (int i = 0; i < event.getDrops().size(); i++) {
                ItemStack drop = event.getDrops().get(i);
                net.minecraft.item.ItemStack result = net.minecraft.item.crafting.FurnaceRecipes.instance().getSmeltingResult(drop);
                if (!result.isEmpty()) {
                    net.minecraft.item.ItemStack out = result.copy();
                    out.setCount(Math.min(out.getMaxStackSize(), result.getCount() * drop.getCount()));
                    event.getDrops().set(i, out);
                    smelted = true;
                }
            }
            if (smelted && event.getWorld() instanceof net.minecraft.world.WorldServer) {
                ((net.minecraft.world.WorldServer) event.getWorld()).spawnParticle(
                        net.minecraft.util.EnumParticleTypes.FLAME,
                        event.getPos().getX() + 0.5, event.getPos().getY() + 0.5, event.getPos().getZ() + 0.5,
                        6, 0.25, 0.25, 0.25, 0.01D, new int[0]);
            }
        }
        if (stats.has(Trait.ENDER)) {
            java.util.Iterator<ItemStack> it = event.getDrops().iterator();
            while (it.hasNext()) {
                ItemStack drop = it.next();
                if (player.inventory.addItemStackToInventory(drop) && drop.isEmpty()) it.remove();
            }
        }
    }

    @SubscribeEvent
    public static void onMobDrops(net.minecraftforge.event.entity.living.LivingDropsEvent event) {
        Entity attacker = event.getSource().getTrueSource();
        if (!(attacker instanceof EntityPlayer) || attacker.world.isRemote) return;
        EntityPlayer player = (EntityPlayer) attacker;
        ToolStats stats = heldStats(player);
        if (stats == null || !stats.has(Trait.ENDER)) return;
        java.util.Iterator<net.minecraft.entity.item.EntityItem> it = event.getDrops().iterator();
        while (it.hasNext()) {
            ItemStack drop = it.next().getItem();
            if (player.inventory.addItemStackToInventory(drop) && drop.isEmpty()) it.remove();
        }
    }

    @SubscribeEvent
    public static void onLooting(net.minecraftforge.event.entity.living.LootingLevelEvent event) {
        net.minecraft.util.DamageSource source = event.getDamageSource();
        if (source == null || !(source.getTrueSource() instanceof EntityLivingBase)) return;
        ToolStats stats = heldStats((EntityLivingBase) source.getTrueSource());
        if (stats != null && stats.has(Trait.LUCKY)) event.setLootingLevel(event.getLootingLevel() + 1);
    }

    @SubscribeEvent
    public static void onPickupXp(net.minecraftforge.event.entity.player.PlayerPickupXpEvent event) {
        // Wise tools repair themselves from picked-up experience.
        EntityPlayer player = event.getEntityPlayer();
        net.minecraft.entity.item.EntityXPOrb orb = event.getOrb();
        for (ItemStack stack : player.getHeldEquipment()) {
            if (orb.xpValue > 0 && stack.getItem() instanceof ItemTinkerTool && stack.isItemDamaged()
                    && ((ItemTinkerTool) stack.getItem()).stats(stack).has(Trait.WISE)) {
                int repair = Math.min(orb.xpValue * 2, stack.getItemDamage());
                stack.setItemDamage(stack.getItemDamage() - repair);
                orb.xpValue -= (repair + 1) / 2;
            }
        }
    }

    /** Applies the on-hit modifier effects of the attacker's tool to the target. */
    static void partEffects(EntityLivingBase attacker, EntityLivingBase target, ToolStats stats, float amount) {
        int level;
        if ((level = stats.level(Modifier.FLAME)) > 0) target.setFire(3 * level);
        if ((level = stats.level(Modifier.FROST)) > 0)
            target.addPotionEffect(new PotionEffect(net.minecraft.init.MobEffects.SLOWNESS, 60, level - 1));
        if ((level = stats.level(Modifier.WITHERING)) > 0)
            target.addPotionEffect(new PotionEffect(net.minecraft.init.MobEffects.WITHER, 60, level - 1));
        if ((level = stats.level(Modifier.VENOM)) > 0)
            target.addPotionEffect(new PotionEffect(net.minecraft.init.MobEffects.POISON, 80, level - 1));
        if ((level = stats.level(Modifier.LIFESTEAL)) > 0) attacker.heal(amount * 0.05f * level);
        if ((level = stats.level(Modifier.SHOCK)) > 0 && attacker.getRNG().nextFloat() < 0.15f * level) {
            // Chain to up to two nearby hostiles.
            int n = 0;
            for (EntityLivingBase other : target.world.getEntitiesWithinAABB(EntityLivingBase.class,
                    target.getEntityBoundingBox().grow(3.5), entity -> {
                EntityLivingBase x = (EntityLivingBase) entity;
                return x != attacker && x != target && x.isEntityAlive() && Pvp.hostile(attacker, x)
                        && (x instanceof net.minecraft.entity.monster.IMob || x instanceof EntityPlayer);
            })) {
                if (n++ >= 2) break;
                other.attackEntityFrom(net.minecraft.util.DamageSource.causeIndirectMagicDamage(attacker, attacker), 3f);
                if (other.world instanceof net.minecraft.world.WorldServer) {
                    ((net.minecraft.world.WorldServer) other.world).spawnParticle(
                            net.minecraft.util.EnumParticleTypes.FIREWORKS_SPARK,
                            other.posX, other.posY + 1, other.posZ, 8, 0.2, 0.3, 0.2, 0.05D, new int[0]);
                }
            }
            target.world.playSound(null, target.posX, target.posY, target.posZ,
                    net.minecraft.init.SoundEvents.ENTITY_LIGHTNING_IMPACT,
                    net.minecraft.util.SoundCategory.PLAYERS, 0.3f, 1.8f);
        }
    }
}
