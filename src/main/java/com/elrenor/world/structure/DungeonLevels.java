/*
 * Turns a single dungeon level number into everything leveled about underground dungeons.
 * `spawner` writes the level into a spawner's SpawnData, so every mob it spawns carries the `TIER`
 * tag. `join` reads that tag once per mob to raise its stats, add gear and sometimes roll an elite
 * affix stored under `ELITE`. `hurt`, `death` and `drops` then react to those tags. `loot` and the
 * metal helpers build level-based chest pools from the number at the end of `chests/dungeon_tN`
 * table names.
 */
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

    /**
     * Holds only static members and event handlers, so it is never instantiated.
     */
    private DungeonLevels() {}

    /** Stamps a dungeon spawner and its SpawnData with the level. */
    public static void spawner(World world, BlockPos pos, String mob, int tier) {
        // The spawner block is placed first, and its tile entity is then re-read and rewritten. If
        // no spawner tile entity is found there, nothing more is done.
        Structures.spawner(world, pos, mob);
        TileEntity te = world.func_175625_s(pos);
        if (!(te instanceof TileEntityMobSpawner)) return;
        NBTTagCompound nbt = ((TileEntityMobSpawner) te).func_145881_a().func_189530_b(new NBTTagCompound());
        NBTTagCompound sd = new NBTTagCompound();
        sd.func_74778_a("id", mob);
        NBTTagCompound fd = new NBTTagCompound();
        // The level goes under ForgeData so it ends up in the spawned entity's own data, where
        // `join` and `drops` read it.
        fd.func_74768_a(TIER, tier);
        sd.func_74782_a("ForgeData", fd);
        nbt.func_74782_a("SpawnData", sd);
        // SpawnPotentials is replaced with a single weight-1 entry holding a copy of the same
        // SpawnData, so every spawn carries the tier tag.
        NBTTagList pots = new NBTTagList();
        NBTTagCompound one = new NBTTagCompound();
        one.func_74768_a("Weight", 1);
        one.func_74782_a("Entity", sd.func_74737_b());
        pots.func_74742_a(one);
        nbt.func_74782_a("SpawnPotentials", pots);
        // Deeper = meaner: faster, denser, more mobs per spawn.
        nbt.func_74777_a("MinSpawnDelay", (short) (200 - tier * 25));
        // Worked numbers for tier 3: min delay 125, max delay 430, spawn count 4, at most 8
        // nearby, player range 22.
        nbt.func_74777_a("MaxSpawnDelay", (short) (700 - tier * 90));
        nbt.func_74777_a("SpawnCount", (short) (2 + (tier + 1) / 2));
        nbt.func_74777_a("MaxNearbyEntities", (short) (5 + tier));
        nbt.func_74777_a("RequiredPlayerRange", (short) (16 + tier * 2));
        ((TileEntityMobSpawner) te).func_145881_a().func_98270_a(nbt);
        // Marks the tile entity dirty so the rewritten spawner data is saved.
        te.func_70296_d();
    }

    /**
     * These fixed UUIDs identify the dungeon modifiers; `mod` uses them to avoid stacking a second
     * copy.
     */
    static final UUID HP = UUID.fromString("3e1d2c4b-5a69-4f8e-9d7c-6b5a4e3d2c11");
    static final UUID DMG = UUID.fromString("3e1d2c4b-5a69-4f8e-9d7c-6b5a4e3d2c12");
    static final UUID ARM = UUID.fromString("3e1d2c4b-5a69-4f8e-9d7c-6b5a4e3d2c13");
    static final UUID KB = UUID.fromString("3e1d2c4b-5a69-4f8e-9d7c-6b5a4e3d2c14");
    static final UUID SPD = UUID.fromString("3e1d2c4b-5a69-4f8e-9d7c-6b5a4e3d2c15");

    /**
     * Adds a modifier only when the mob has the attribute, no modifier with this UUID exists yet,
     * and the value is non-zero. As a result, tier 0 adds nothing and repeat calls are harmless.
     * Operation 0 adds a flat amount, while 1 scales the base value by a percentage.
     */
    static void mod(EntityLivingBase mob, IAttribute attr, UUID id, String name, double value, int op) {
        IAttributeInstance in = mob.func_110148_a(attr);
        if (in == null || in.func_111127_a(id) != null || value == 0) return;
        in.func_111121_a(new AttributeModifier(id, name, value, op));
    }

    /**
     * There are five gear rows of four pieces each. Columns follow the order of `SLOTS`, and
     * `join` picks a row from the tier.
     */
    static final Item[][] ARMOR = {
        {Items.field_151024_Q, Items.field_151027_R, Items.field_151026_S, Items.field_151021_T},
        {Items.field_151020_U, Items.field_151023_V, Items.field_151022_W, Items.field_151029_X},
        {Items.field_151028_Y, Items.field_151030_Z, Items.field_151165_aa, Items.field_151167_ab},
        {Items.field_151028_Y, Items.field_151163_ad, Items.field_151165_aa, Items.field_151175_af},
        {Items.field_151161_ac, Items.field_151163_ad, Items.field_151173_ae, Items.field_151175_af}
    };
    static final EntityEquipmentSlot[] SLOTS = {
        EntityEquipmentSlot.HEAD, EntityEquipmentSlot.CHEST, EntityEquipmentSlot.LEGS, EntityEquipmentSlot.FEET
    };

    @SubscribeEvent
    public static void join(EntityJoinWorldEvent e) {
        Entity ent = e.getEntity();
        if (e.getWorld().field_72995_K || !(ent instanceof EntityLiving)) return;
        NBTTagCompound d = ent.getEntityData();
        // The MTDunDone flag makes sure a mob is leveled only once, even if it joins a world
        // again.
        if (!d.func_74764_b(TIER) || d.func_74767_n("MTDunDone")) return;
        d.func_74757_a("MTDunDone", true);
        EntityLiving m = (EntityLiving) ent;
        int tier = d.func_74762_e(TIER);

        // Leveled stats: +25% life and +15% damage per tier, plus flat armor and knockback res.
        mod(m, SharedMonsterAttributes.field_111267_a, HP, "Masmorra", 0.25 * tier, 1);
        // Worked numbers for tier 2: +50% health, +30% damage, +3 armor and +0.16 knockback
        // resistance.
        mod(m, SharedMonsterAttributes.field_111264_e, DMG, "Masmorra", 0.15 * tier, 1);
        mod(m, SharedMonsterAttributes.field_188791_g, ARM, "Masmorra", 1.5 * tier, 0);
        mod(m, SharedMonsterAttributes.field_111266_c, KB, "Masmorra", 0.08 * tier, 0);

        // Occasionally a zombie/skeleton walks out geared, deeper = better plate.
        if ((m instanceof EntityZombie || m instanceof AbstractSkeleton) && tier >= 1) {
            for (int i = 0; i < 4; i++) {
                // Each empty slot rolls on its own. The chance is 0.4 at tier 1 and 0.85 at tier
                // 4, and from tier 5 it reaches 1.0, so every empty slot gets a piece.
                if (m.func_70681_au().nextFloat() < 0.25F + 0.15F * tier
                    && m.func_184582_a(SLOTS[i]).func_190926_b()) {
                    // The row is tier-1 or tier, capped at 4. Tier 1 gets row 0 or 1, and tier 5
                    // or deeper always gets row 4.
                    m.func_184201_a(SLOTS[i], new ItemStack(ARMOR[Math.min(4, tier - 1 + m.func_70681_au().nextInt(2))][i]));
                    // Sets a 3% drop chance for the added piece in this slot.
                    m.func_184642_a(SLOTS[i], 0.03F);
                }
            }
            // Zombies from tier 2 get a weapon only if their main hand is empty; tier 4 and deeper
            // get the second item.
            if (m instanceof EntityZombie && tier >= 2
                && m.func_184614_ca().func_190926_b()) {
                m.func_184201_a(EntityEquipmentSlot.MAINHAND,
                    new ItemStack(tier >= 4 ? Items.field_151048_u : Items.field_151040_l));
            }
        }

        // Elites: a chance growing with the tier to roll an affix from ELITES.
        if (tier >= 1 && m.func_70681_au().nextFloat() < 0.07F * tier) {
            // The affix is picked uniformly from `ELITES` and stored on the mob. The combat
            // handlers below look it up on every hit and on death.
            String elite = ELITES[m.func_70681_au().nextInt(ELITES.length)];
            d.func_74778_a(ELITE, elite);
            if (elite.equals("swift")) mod(m, SharedMonsterAttributes.field_111263_d, SPD, "Elite", 0.35, 1);
            if (elite.equals("bulwark")) {
                m.func_70690_d(new PotionEffect(MobEffects.field_76429_m, 1000000, 1, false, false));
                // The second effect's amplifier is tier-1, so it grows with depth.
                m.func_70690_d(new PotionEffect(MobEffects.field_76444_x, 1000000, tier - 1, false, false));
            }
            if (elite.equals("burning")) m.func_70690_d(new PotionEffect(MobEffects.field_76426_n, 1000000, 0, false, false));
            // Elites get an extra +50% health under a UUID of their own, so it stacks with the
            // tier bonus.
            mod(m, SharedMonsterAttributes.field_111267_a, UUID.fromString("3e1d2c4b-5a69-4f8e-9d7c-6b5a4e3d2c16"), "Elite", 0.5, 1);
            m.func_70606_j(m.func_110138_aP());
            // The display name is the translated affix followed by the translated entity name.
            m.func_96094_a(new TextComponentTranslation("elite.elrenor." + elite).func_150260_c()
                + " " + new TextComponentTranslation("entity." + EntityList.func_75621_b(m) + ".name").func_150260_c());
            m.func_110163_bv();
        }
        // Health is reset to the new maximum here, because the health modifiers raise only the cap
        // and would otherwise leave the mob at its old health.
        m.func_70606_j(m.func_110138_aP());
    }

    /**
     * Of these six affixes, burning, frost and vampire act in `hurt` and volatile acts in `death`;
     * swift, bulwark and burning also take effect in `join`.
     */
    public static final String[] ELITES = {"burning", "frost", "swift", "bulwark", "vampire", "volatile"};

    /**
     * Returns the mob's affix, or an empty string for a null entity or a mob without the tag.
     */
    static String elite(Entity e) { return e == null ? "" : e.getEntityData().func_74779_i(ELITE); }

    @SubscribeEvent
    public static void hurt(LivingHurtEvent e) {
        // Uses the attacking entity behind the damage source, so the affix applies only when an
        // elite mob is that entity.
        Entity src = e.getSource().func_76346_g();
        String elite = elite(src);
        if (elite.isEmpty() || !(src instanceof EntityLivingBase)) return;
        EntityLivingBase t = e.getEntityLiving();
        // Burning sets the target alight for 4 seconds, and frost applies a slowness effect for 80
        // ticks. Vampire heals the attacker for half the damage, so a 6-point hit heals 3.
        if (elite.equals("burning")) t.func_70015_d(4);
        else if (elite.equals("frost")) t.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 80, 1));
        else if (elite.equals("vampire")) ((EntityLivingBase) src).func_70691_i(e.getAmount() * 0.5F);
    }

    @SubscribeEvent
    public static void death(LivingDeathEvent e) {
        EntityLivingBase m = e.getEntityLiving();
        if (m.field_70170_p.field_72995_K) return;
        if (elite(m).equals("volatile")) {
            // A volatile elite explodes with strength 2.2, half a block above its feet, when it
            // dies.
            m.field_70170_p.func_72876_a(m, m.field_70165_t, m.field_70163_u + 0.5, m.field_70161_v, 2.2F, false);
        }
    }

    @SubscribeEvent
    public static void drops(LivingDropsEvent e) {
        EntityLivingBase m = e.getEntityLiving();
        // Bonus drops apply only to mobs from leveled spawners and only when the killer is a
        // player.
        if (m.field_70170_p.field_72995_K || !m.getEntityData().func_74764_b(TIER)) return;
        if (!(e.getSource().func_76346_g() instanceof EntityPlayer)) return;
        int lvl = m.getEntityData().func_74762_e(TIER);
        boolean elite = !elite(m).isEmpty();
        // Elites always drop bonus loot; other mobs get it with a chance of 5% per level, so 15%
        // at level 3. The first drop's count is 1 to 1+lvl.
        if (elite || m.func_70681_au().nextFloat() < 0.05F * lvl) {
            m.func_70099_a(new ItemStack(Items.field_151166_bC, 1 + m.func_70681_au().nextInt(1 + lvl)), 0.5F);
            if (elite) {
                // The ingot's metadata is the ordinal of a metal chosen by `metal` for this level.
                m.func_70099_a(new ItemStack(ModItems.INGOT, 1 + m.func_70681_au().nextInt(2), metal(lvl, m.func_70681_au()).ordinal()), 0.5F);
            }
            if (elite && lvl >= 3 && m.func_70681_au().nextFloat() < 0.3F) {
                m.func_70099_a(new ItemStack(Items.field_151045_i), 0.5F);
            }
            // The rune chance is 0.15 for each level above 1, so 30% at level 3 and 45% at level
            // 4.
            if (elite && lvl >= 2 && m.func_70681_au().nextFloat() < 0.15F * (lvl - 1)) {
                m.func_70099_a(ItemEldenRelic.rune(1), 0.5F);
            }
            // Sparkles mark the bonus drop whenever this is a server world.
            if (m.field_70170_p instanceof WorldServer) {
                ((WorldServer) m.field_70170_p).func_175739_a(
                    EnumParticleTypes.VILLAGER_HAPPY,
                    m.field_70165_t, m.field_70163_u + 1, m.field_70161_v, 12, 0.4, 0.5, 0.4, 0);
            }
        }
    }

    /** Whether a metal fits a dungeon of this level, by its harvest level. */
    static boolean metalFits(Metal k, int lvl) {
        // The harvest-level bands overlap, so a metal with harvest level 2 fits levels 1 and 2,
        // and level 3 fits levels 2, 3 and deeper.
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
        // Gathers every metal that fits and picks one uniformly; copper is the fallback when none
        // fit.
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
        if (!rl.func_110624_b().equals("elrenor") || !rl.func_110623_a().startsWith("chests/dungeon_t")) return;
        int lvl;
        try {
            // Reads the level from the table name's suffix, so `chests/dungeon_t3` gives 3. A
            // suffix that is not a number leaves the table unchanged.
            lvl = Integer.parseInt(rl.func_110623_a().substring("chests/dungeon_t".length()));
        } catch (NumberFormatException ex) {
            return;
        }
        List<LootEntry> entries = new ArrayList<>();
        LootCondition[] none = new LootCondition[0];
        for (Metal k : Metal.values()) {
            if (metalFits(k, lvl)) {
                // Each fitting metal is an entry of weight 10 that gives 1 to 2+lvl ingots, with
                // metadata set to the metal's ordinal.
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
                // Every relic item gets weight 1, or weight 2 from level 4.
                entries.add(new LootEntryItem(ir, lvl >= 4 ? 2 : 1, 0, new LootFunction[0], none,
                    "elrenor:lvl_relic_" + ir.kind.id));
            }
            // Summons get weight 2, or 6 from level 4, and a random metadata in the range of
            // `ItemBossSummon.NAMES`.
            entries.add(new LootEntryItem(Mobs.SUMMON, lvl >= 4 ? 6 : 2, 0,
                new LootFunction[] {
                    new SetMetadata(none,
                        new RandomValueRange(0, ItemBossSummon.NAMES.length - 1))
                }, none, "elrenor:lvl_summon"));
        }
        if (lvl >= 2) {
            // The rune weight is 3 for each level above 1, and the count is 1 to lvl-1, so level 3
            // gives weight 6 and 1 or 2 runes.
            entries.add(new LootEntryItem(ItemEldenRelic.INSTANCE, 3 * (lvl - 1), 0,
                new LootFunction[] {
                    new SetCount(none, new RandomValueRange(1, lvl - 1)),
                    // ANCIENT rune only
                    new SetMetadata(none,
                        new RandomValueRange(4))
                }, none, "elrenor:lvl_ancient_rune"));
        }
        // The empty entry's weight shrinks by 3 per level (11 at level 3), which makes real loot
        // likelier deeper down.
        entries.add(new LootEntryEmpty(20 - 3 * lvl, 0, none, "elrenor:lvl_none"));
        // The pool rolls 1 to 1+(lvl+1)/2 times with no bonus rolls, so level 3 rolls 1 to 3
        // times.
        e.getTable().addPool(new LootPool(
            entries.toArray(new LootEntry[0]), none, new RandomValueRange(1, 1 + (lvl + 1) / 2),
            new RandomValueRange(0), "elrenor_biome_level"));
    }


}
