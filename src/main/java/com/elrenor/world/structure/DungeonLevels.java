package com.elrenor.world.structure;

import com.elrenor.mob.ItemBossSummon;
import com.elrenor.mob.ItemEldenRelic;
import com.elrenor.mob.Mobs;
import com.elrenor.registry.ModItems;
import com.elrenor.relic.ItemRelic;
import com.elrenor.relic.Relics;
import com.elrenor.smeltery.Metal;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.monster.AbstractSkeleton;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.potion.PotionEffect;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityMobSpawner;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.loot.LootEntry;
import net.minecraft.world.storage.loot.LootEntryEmpty;
import net.minecraft.world.storage.loot.LootEntryItem;
import net.minecraft.world.storage.loot.LootPool;
import net.minecraft.world.storage.loot.RandomValueRange;
import net.minecraft.world.storage.loot.conditions.LootCondition;
import net.minecraft.world.storage.loot.functions.LootFunction;
import net.minecraft.world.storage.loot.functions.SetCount;
import net.minecraft.world.storage.loot.functions.SetMetadata;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Level system for the underground dungeons.
 *
 * A dungeon spawner stamped through {@link #spawner} writes {@code MTDungeonTier}
 * into its SpawnData. Everything else — monster stats, occasional equipment and
 * elites, elite drops and leveled loot chests — is derived from that one tag,
 * which survives on the spawned mobs.
 */
@Mod.EventBusSubscriber(modid = "elrenor")
public final class DungeonLevels {
    /** Entity NBT tag carrying the dungeon level. */
    public static final String TIER = "MTDungeonTier";
    /** Entity NBT tag with the elite/affix id, if any. */
    public static final String ELITE = "MTElite";

    private DungeonLevels() {}

    /** Stamps a dungeon spawner and its SpawnData with the level. */
    public static void spawner(World world, BlockPos pos, String mob, int tier) {
        Structures.spawner(world, pos, mob);
        TileEntity te = world.getTileEntity(pos);
        if (!(te instanceof TileEntityMobSpawner)) return;
        NBTTagCompound nbt = ((TileEntityMobSpawner) te).getSpawnerBaseLogic().writeToNBT(new NBTTagCompound());
        NBTTagCompound sd = new NBTTagCompound();
        sd.setString("id", mob);
        NBTTagCompound fd = new NBTTagCompound();
        fd.setInteger(TIER, tier);
        sd.setTag("ForgeData", fd);
        nbt.setTag("SpawnData", sd);
        NBTTagList pots = new NBTTagList();
        NBTTagCompound one = new NBTTagCompound();
        one.setInteger("Weight", 1);
        one.setTag("Entity", sd.copy());
        pots.appendTag(one);
        nbt.setTag("SpawnPotentials", pots);
        // Deeper = meaner: faster, denser, more mobs per spawn.
        nbt.setShort("MinSpawnDelay", (short) (200 - tier * 25));
        nbt.setShort("MaxSpawnDelay", (short) (700 - tier * 90));
        nbt.setShort("SpawnCount", (short) (2 + (tier + 1) / 2));
        nbt.setShort("MaxNearbyEntities", (short) (5 + tier));
        nbt.setShort("RequiredPlayerRange", (short) (16 + tier * 2));
        ((TileEntityMobSpawner) te).getSpawnerBaseLogic().readFromNBT(nbt);
        te.markDirty();
    }

    static final UUID HP = UUID.fromString("3e1d2c4b-5a69-4f8e-9d7c-6b5a4e3d2c11");
    static final UUID DMG = UUID.fromString("3e1d2c4b-5a69-4f8e-9d7c-6b5a4e3d2c12");
    static final UUID ARM = UUID.fromString("3e1d2c4b-5a69-4f8e-9d7c-6b5a4e3d2c13");
    static final UUID KB = UUID.fromString("3e1d2c4b-5a69-4f8e-9d7c-6b5a4e3d2c14");
    static final UUID SPD = UUID.fromString("3e1d2c4b-5a69-4f8e-9d7c-6b5a4e3d2c15");

    static void mod(EntityLivingBase mob, IAttribute attr, UUID id, String name, double value, int op) {
        IAttributeInstance in = mob.getEntityAttribute(attr);
        if (in == null || in.getModifier(id) != null || value == 0) return;
        in.applyModifier(new AttributeModifier(id, name, value, op));
    }

    static final Item[][] ARMOR = {
        {Items.LEATHER_HELMET, Items.LEATHER_CHESTPLATE, Items.LEATHER_LEGGINGS, Items.LEATHER_BOOTS},
        {Items.CHAINMAIL_HELMET, Items.CHAINMAIL_CHESTPLATE, Items.CHAINMAIL_LEGGINGS, Items.CHAINMAIL_BOOTS},
        {Items.IRON_HELMET, Items.IRON_CHESTPLATE, Items.IRON_LEGGINGS, Items.IRON_BOOTS},
        {Items.IRON_HELMET, Items.DIAMOND_CHESTPLATE, Items.IRON_LEGGINGS, Items.DIAMOND_BOOTS},
        {Items.DIAMOND_HELMET, Items.DIAMOND_CHESTPLATE, Items.DIAMOND_LEGGINGS, Items.DIAMOND_BOOTS}
    };
    static final EntityEquipmentSlot[] SLOTS = {
        EntityEquipmentSlot.HEAD, EntityEquipmentSlot.CHEST, EntityEquipmentSlot.LEGS, EntityEquipmentSlot.FEET
    };

    @SubscribeEvent
    public static void join(EntityJoinWorldEvent e) {
        Entity ent = e.getEntity();
        if (e.getWorld().isRemote || !(ent instanceof EntityLiving)) return;
        NBTTagCompound d = ent.getEntityData();
        if (!d.hasKey(TIER) || d.getBoolean("MTDunDone")) return;
        d.setBoolean("MTDunDone", true);
        EntityLiving m = (EntityLiving) ent;
        int tier = d.getInteger(TIER);

        // Leveled stats: +25% life and +15% damage per tier, plus flat armor and knockback res.
        mod(m, SharedMonsterAttributes.MAX_HEALTH, HP, "Masmorra", 0.25 * tier, 1);
        mod(m, SharedMonsterAttributes.ATTACK_DAMAGE, DMG, "Masmorra", 0.15 * tier, 1);
        mod(m, SharedMonsterAttributes.ARMOR, ARM, "Masmorra", 1.5 * tier, 0);
        mod(m, SharedMonsterAttributes.KNOCKBACK_RESISTANCE, KB, "Masmorra", 0.08 * tier, 0);

        // Occasionally a zombie/skeleton walks out geared, deeper = better plate.
        if ((m instanceof EntityZombie || m instanceof AbstractSkeleton) && tier >= 1) {
            for (int i = 0; i < 4; i++) {
                if (m.getRNG().nextFloat() < 0.25F + 0.15F * tier
                    && m.getItemStackFromSlot(SLOTS[i]).isEmpty()) {
                    m.setItemStackToSlot(SLOTS[i], new ItemStack(ARMOR[Math.min(4, tier - 1 + m.getRNG().nextInt(2))][i]));
                    m.setDropChance(SLOTS[i], 0.03F);
                }
            }
            if (m instanceof EntityZombie && tier >= 2
                && m.getHeldItemMainhand().isEmpty()) {
                m.setItemStackToSlot(EntityEquipmentSlot.MAINHAND,
                    new ItemStack(tier >= 4 ? Items.DIAMOND_SWORD : Items.IRON_SWORD));
            }
        }

        // Elites: a chance growing with the tier to roll an affix from ELITES.
        if (tier >= 1 && m.getRNG().nextFloat() < 0.07F * tier) {
            String elite = ELITES[m.getRNG().nextInt(ELITES.length)];
            d.setString(ELITE, elite);
            if (elite.equals("swift")) mod(m, SharedMonsterAttributes.MOVEMENT_SPEED, SPD, "Elite", 0.35, 1);
            if (elite.equals("bulwark")) {
                m.addPotionEffect(new PotionEffect(MobEffects.RESISTANCE, 1000000, 1, false, false));
                m.addPotionEffect(new PotionEffect(MobEffects.ABSORPTION, 1000000, tier - 1, false, false));
            }
            if (elite.equals("burning")) m.addPotionEffect(new PotionEffect(MobEffects.FIRE_RESISTANCE, 1000000, 0, false, false));
            mod(m, SharedMonsterAttributes.MAX_HEALTH, UUID.fromString("3e1d2c4b-5a69-4f8e-9d7c-6b5a4e3d2c16"), "Elite", 0.5, 1);
            m.setHealth(m.getMaxHealth());
            m.setCustomNameTag(new TextComponentTranslation("elite.elrenor." + elite).getUnformattedText()
                + " " + new TextComponentTranslation("entity." + EntityList.getEntityString(m) + ".name").getUnformattedText());
            m.enablePersistence();
        }
        m.setHealth(m.getMaxHealth());
    }

    public static final String[] ELITES = {"burning", "frost", "swift", "bulwark", "vampire", "volatile"};

    static String elite(Entity e) { return e == null ? "" : e.getEntityData().getString(ELITE); }

    @SubscribeEvent
    public static void hurt(LivingHurtEvent e) {
        Entity src = e.getSource().getTrueSource();
        String elite = elite(src);
        if (elite.isEmpty() || !(src instanceof EntityLivingBase)) return;
        EntityLivingBase t = e.getEntityLiving();
        if (elite.equals("burning")) t.setFire(4);
        else if (elite.equals("frost")) t.addPotionEffect(new PotionEffect(MobEffects.SLOWNESS, 80, 1));
        else if (elite.equals("vampire")) ((EntityLivingBase) src).heal(e.getAmount() * 0.5F);
    }

    @SubscribeEvent
    public static void death(LivingDeathEvent e) {
        EntityLivingBase m = e.getEntityLiving();
        if (m.world.isRemote) return;
        if (elite(m).equals("volatile")) {
            m.world.createExplosion(m, m.posX, m.posY + 0.5, m.posZ, 2.2F, false);
        }
    }

    @SubscribeEvent
    public static void drops(LivingDropsEvent e) {
        EntityLivingBase m = e.getEntityLiving();
        if (m.world.isRemote || !m.getEntityData().hasKey(TIER)) return;
        if (!(e.getSource().getTrueSource() instanceof EntityPlayer)) return;
        int lvl = m.getEntityData().getInteger(TIER);
        boolean elite = !elite(m).isEmpty();
        if (elite || m.getRNG().nextFloat() < 0.05F * lvl) {
            m.entityDropItem(new ItemStack(Items.EMERALD, 1 + m.getRNG().nextInt(1 + lvl)), 0.5F);
            if (elite) {
                m.entityDropItem(new ItemStack(ModItems.INGOT, 1 + m.getRNG().nextInt(2), metal(lvl, m.getRNG()).ordinal()), 0.5F);
            }
            if (elite && lvl >= 3 && m.getRNG().nextFloat() < 0.3F) {
                m.entityDropItem(new ItemStack(Items.DIAMOND), 0.5F);
            }
            if (elite && lvl >= 2 && m.getRNG().nextFloat() < 0.15F * (lvl - 1)) {
                m.entityDropItem(ItemEldenRelic.rune(1), 0.5F);
            }
            if (m.world instanceof WorldServer) {
                ((WorldServer) m.world).spawnParticle(
                    EnumParticleTypes.VILLAGER_HAPPY,
                    m.posX, m.posY + 1, m.posZ, 12, 0.4, 0.5, 0.4, 0);
            }
        }
    }

    /** Whether a metal fits a dungeon of this level, by its harvest level. */
    static boolean metalFits(Metal k, int lvl) {
        int h = k.material.harvestLevel;
        switch (lvl) {
            case 0: return h <= 1;
            case 1: return h <= 2;
            case 2: return h >= 2 && h <= 3;
            case 3: return h >= 3 && h <= 4;
            default: return h >= 3;
        }
    }

    /** A random metal a dungeon of this level may drop; copper if none fits. */
    static Metal metal(int lvl, Random r) {
        List<Metal> ok = new ArrayList<>();
        for (Metal k : Metal.values()) {
            if (metalFits(k, lvl)) ok.add(k);
        }
        if (ok.isEmpty()) return Metal.COPPER;
        return ok.get(r.nextInt(ok.size()));
    }

    /**
     * Leveled dungeon chests: adds a pool to the {@code chests/dungeon_tN} tables
     * with ingots of the metals fitting the level, relics and boss summons from
     * level 3, ancient runes from level 2 and an empty entry.
     */
    @SubscribeEvent
    public static void loot(LootTableLoadEvent e) {
        ResourceLocation rl = e.getName();
        if (!rl.getNamespace().equals("elrenor") || !rl.getPath().startsWith("chests/dungeon_t")) return;
        int lvl;
        try {
            lvl = Integer.parseInt(rl.getPath().substring("chests/dungeon_t".length()));
        } catch (NumberFormatException ex) {
            return;
        }
        List<LootEntry> entries = new ArrayList<>();
        LootCondition[] none = new LootCondition[0];
        for (Metal k : Metal.values()) {
            if (metalFits(k, lvl)) {
                entries.add(new LootEntryItem(ModItems.INGOT, 10, 0,
                    new LootFunction[] {
                        new SetCount(none,
                            new RandomValueRange(1, 2 + lvl)),
                        new SetMetadata(none,
                            new RandomValueRange(k.ordinal()))
                    }, none, "elrenor:lvl_ingot_" + k.id));
            }
        }
        if (lvl >= 3) {
            for (ItemRelic ir : Relics.ITEMS.values()) {
                entries.add(new LootEntryItem(ir, lvl >= 4 ? 2 : 1, 0, new LootFunction[0], none,
                    "elrenor:lvl_relic_" + ir.kind.id));
            }
            entries.add(new LootEntryItem(Mobs.SUMMON, lvl >= 4 ? 6 : 2, 0,
                new LootFunction[] {
                    new SetMetadata(none,
                        new RandomValueRange(0, ItemBossSummon.NAMES.length - 1))
                }, none, "elrenor:lvl_summon"));
        }
        if (lvl >= 2) {
            entries.add(new LootEntryItem(ItemEldenRelic.INSTANCE, 3 * (lvl - 1), 0,
                new LootFunction[] {
                    new SetCount(none, new RandomValueRange(1, lvl - 1)),
                    // ANCIENT rune only
                    new SetMetadata(none,
                        new RandomValueRange(4))
                }, none, "elrenor:lvl_ancient_rune"));
        }
        entries.add(new LootEntryEmpty(20 - 3 * lvl, 0, none, "elrenor:lvl_none"));
        e.getTable().addPool(new LootPool(
            entries.toArray(new LootEntry[0]), none, new RandomValueRange(1, 1 + (lvl + 1) / 2),
            new RandomValueRange(0), "elrenor_biome_level"));
    }


}
